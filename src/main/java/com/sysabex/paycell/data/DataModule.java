package com.sysabex.paycell.data;

import android.app.Application;

import com.squareup.picasso.Picasso;

/**
 * Builds the data-side objects the app shares; DataModule_ProvidePicassoFactory calls it.
 */
public class DataModule {

    public Picasso providePicasso(Application app) {
        return new Picasso.Builder(app).build();
    }
}
