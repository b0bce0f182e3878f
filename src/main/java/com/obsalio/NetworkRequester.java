package com.obsalio;

interface NetworkRequester {
    /** The callback (may be null) gets the answer body, or null when the request failed. */
    void request(RequestSpec requestSpec, Callback callback);

    interface Callback {
        void onResult(String response);
    }
}
