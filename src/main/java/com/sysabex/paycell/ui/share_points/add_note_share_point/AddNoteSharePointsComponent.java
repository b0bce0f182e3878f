/*
 * Dagger component built on AppComponent's bindings: it injects the note page's fragment and
 * supplies that page's presenter.
 */
package com.sysabex.paycell.ui.share_points.add_note_share_point;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface AddNoteSharePointsComponent {
    void inject(AddNoteSharePointsFragment fragment);

    AddNoteSharePointsPresenter presenter();
}
