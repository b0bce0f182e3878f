package com.sysabex.paycell;

import android.app.Application;

import com.squareup.picasso.Picasso;
import com.sysabex.paycell.data.Session;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.helpers.events.EventBus;

import dagger.BindsInstance;
import dagger.Component;

/**
 * The app's Dagger component; screen components depend on it for what their presenters take.
 */
@Component(modules = AppModule.class)
public interface AppComponent {
    Application application();

    Session getSession();

    ApiClient apiClient();

    EventBus eventBus();

    Picasso picasso();

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(Application application);

        AppComponent build();
    }
}
