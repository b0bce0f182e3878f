/*
 * Combines Volley's success and error callbacks so one object gets either the string response or
 * the error.
 */
package com.obsalio;

import com.android.volley.Response;

interface VolleyListener extends Response.Listener<String>, Response.ErrorListener {
}
