/*
 * Dagger component on AppComponent that injects CreateFaceDefinitionFragment and provides
 * CreateFaceDefinitionPresenter.
 */
package com.sysabex.paycell.ui.face_recognition.face_definition;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface CreateFaceDefinitionComponent {
    void inject(CreateFaceDefinitionFragment fragment);

    CreateFaceDefinitionPresenter presenter();
}
