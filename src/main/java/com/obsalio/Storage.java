/*
 * Minimal string key-value store that the SDK's state is kept in.
 */
package com.obsalio;

interface Storage {
    String getString(String key);

    void putString(String key, String value);
}
