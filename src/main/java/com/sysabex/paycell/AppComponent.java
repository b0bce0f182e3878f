package com.sysabex.paycell;

import android.app.Application;

import dagger.BindsInstance;
import dagger.Component;

/**
 * The app's Dagger component; screen components depend on it for what their presenters take.
 */
@Component
public interface AppComponent {
    Application application();

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(Application application);

        AppComponent build();
    }
}
