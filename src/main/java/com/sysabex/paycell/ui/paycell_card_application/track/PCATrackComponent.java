/*
 * Dagger component giving the tracking page its presenter and injecting its fragment.
 */
package com.sysabex.paycell.ui.paycell_card_application.track;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface PCATrackComponent {
    void inject(PCATrackFragment fragment);

    PCATrackPresenter presenter();
}
