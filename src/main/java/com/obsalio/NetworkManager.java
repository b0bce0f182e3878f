/*
 * Sends each request through the network adapter and reports every outcome to the response
 * listener before the caller's callback. A failed request with no callback is saved by the
 * persistence adapter. After any later success, each saved request that takeAll returns is sent
 * again with no callback, so one that fails again is saved again.
 */
package com.obsalio;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Sends requests through the network adapter. A failed request nobody waits for (an event) is kept
 * by the persistence adapter and sent again after the next request that gets through.
 */
@Singleton
class NetworkManager implements NetworkRequester {
    private final PersistenceAdapter persistenceAdapter;
    private final NetworkAdapter networkAdapter;
    private final OnNetworkResponseListener listener;

    @Inject
    NetworkManager(Context context, PersistenceAdapter persistenceAdapter, NetworkAdapter networkAdapter,
                   StateManager stateManager, Gson gson, OnNetworkResponseListener listener) {
        this.persistenceAdapter = persistenceAdapter;
        this.networkAdapter = networkAdapter;
        this.listener = listener;
    }

    @Override
    public void request(final RequestSpec requestSpec, final Callback callback) {
        networkAdapter.send(requestSpec, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // The listener always hears first and the callback second; only after both does a
                // success flush the saved requests.
                listener.onNetworkResponse(requestSpec, response);
                if (callback != null) {
                    callback.onResult(response);
                }
                // Each request takeAll returns is resent with a null callback. A resend that
                // succeeds triggers another takeAll, and one that fails is saved again through
                // onErrorResponse.
                for (RequestSpec pending : persistenceAdapter.takeAll()) {
                    request(pending, null);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A null response tells the listener the request failed.
                listener.onNetworkResponse(requestSpec, null);
                if (callback != null) {
                    callback.onResult(null);
                } else {
                    persistenceAdapter.save(requestSpec);
                }
            }
        });
    }

    interface OnNetworkResponseListener {
        /** response is null when the request failed. */
        void onNetworkResponse(RequestSpec requestSpec, String response);
    }
}
