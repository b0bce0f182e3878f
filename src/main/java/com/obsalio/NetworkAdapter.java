/*
 * Sends one request and reports its outcome to a Volley-style listener.
 */
package com.obsalio;

interface NetworkAdapter {
    void send(RequestSpec requestSpec, VolleyListener listener);
}
