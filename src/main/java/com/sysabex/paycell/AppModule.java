/*
 * Hands out one Session, ApiClient and EventBus, each created with the module, so every injection
 * through a component built on this module shares them. Picasso is built only when first asked
 * for, from DataModule's factory with the component's Application, and then reused.
 */
package com.sysabex.paycell;

import android.app.Application;

import com.squareup.picasso.Picasso;
import com.sysabex.paycell.data.DataModule;
import com.sysabex.paycell.data.DataModule_ProvidePicassoFactory;
import com.sysabex.paycell.data.Session;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.helpers.events.EventBus;

import dagger.Module;
import dagger.Provides;

/**
 * The app-wide objects, one each for the whole process: session, backend client, event bus and
 * image loader.
 */
@Module
public class AppModule {
    private final Session session = new Session();
    /**
     * Field initializers run in order, so session already exists here and the client wraps that
     * same Session the module provides.
     */
    private final ApiClient apiClient = new ApiClient(session);
    private final DataModule dataModule = new DataModule();
    private final EventBus eventBus = new EventBus();
    private Picasso picasso;

    @Provides
    Session session() {
        return session;
    }

    @Provides
    ApiClient apiClient() {
        return apiClient;
    }

    @Provides
    EventBus eventBus() {
        return eventBus;
    }

    @Provides
    synchronized Picasso picasso(Application app) {
        if (picasso == null) {
            picasso = DataModule_ProvidePicassoFactory.providePicasso(dataModule, app);
        }
        return picasso;
    }
}
