/*
 * Dagger component, built on AppComponent, that injects the face settings fragment and supplies
 * its presenter.
 */
package com.sysabex.paycell.ui.face_recognition.face_definition_info;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface FaceDefinitionComponent {
    void inject(FaceDefinitionInfoFragment fragment);

    FaceDefinitionPresenter presenter();
}
