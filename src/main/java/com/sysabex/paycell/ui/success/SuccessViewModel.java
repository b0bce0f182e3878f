/*
 * Immutable model read by SuccessPresenter.init. All six values are fixed in the constructor and
 * are only read back through getters. Because it is Serializable it can be passed as a serialized
 * screen argument.
 */
package com.sysabex.paycell.ui.success;

import com.sysabex.paycell.data.models.common.NavigateModel;

import java.io.Serializable;

/**
 * What a result page shows: texts, its button and where the button leads, and whether a
 * return-home link is offered.
 */
public class SuccessViewModel implements Serializable {
    private final String title;
    private final String header;
    private final String message;
    /**
     * Null or empty hides the button, and navigateModel is then never handed to the view.
     */
    private final String buttonText;
    private final NavigateModel navigateModel;
    /**
     * True makes the button secondary and shows the return-home link and divider; false keeps a
     * primary button with both hidden.
     */
    private final boolean returnHome;

    public SuccessViewModel(String title, String header, String message, String buttonText, NavigateModel navigateModel, boolean returnHome) {
        this.title = title;
        this.header = header;
        this.message = message;
        this.buttonText = buttonText;
        this.navigateModel = navigateModel;
        this.returnHome = returnHome;
    }

    public String getTitle() {
        return title;
    }

    public String getHeader() {
        return header;
    }

    public String getMessage() {
        return message;
    }

    public String getButtonText() {
        return buttonText;
    }

    public NavigateModel getNavigateModel() {
        return navigateModel;
    }

    public boolean isReturnHome() {
        return returnHome;
    }
}
