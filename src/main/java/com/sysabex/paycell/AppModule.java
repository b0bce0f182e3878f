package com.sysabex.paycell;

import com.sysabex.paycell.data.Session;
import com.sysabex.paycell.data.api.ApiClient;

import dagger.Module;
import dagger.Provides;

/**
 * The app-wide objects: one session and one backend client for the whole process.
 */
@Module
public class AppModule {
    private final Session session = new Session();
    private final ApiClient apiClient = new ApiClient(session);

    @Provides
    Session session() {
        return session;
    }

    @Provides
    ApiClient apiClient() {
        return apiClient;
    }
}
