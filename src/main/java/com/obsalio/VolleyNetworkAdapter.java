/*
 * Sends each RequestSpec by wrapping it in a VolleyRequest with the given listener and adding it
 * to a single RequestQueue. The queue is built and started on the first send, with a disk cache in
 * an "obsalio" folder under the app's cache directory and a HttpURLConnection-based stack. send is
 * synchronized, so two first calls can't build two queues.
 */
package com.obsalio;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/** Sends requests through one Volley queue; answers arrive on the main thread. */
class VolleyNetworkAdapter implements NetworkAdapter {
    private final Context context;
    /**
     * Null until the first send, then reused for every later request made through this adapter.
     */
    private RequestQueue requestQueue;

    VolleyNetworkAdapter(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void send(RequestSpec requestSpec, VolleyListener listener) {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "obsalio")), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        requestQueue.add(new VolleyRequest(requestSpec, listener));
    }
}
