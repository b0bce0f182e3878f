package com.sysabex.paycell.util.config.model;

import java.io.Serializable;

/** The page shown over a card application menu that has nothing to show yet. */
public class OverlayConfig implements Serializable {
    private String toolbarTitle;
    private String imageUrl;
    private String body;
    private String secondBody;
    private String buttonText;

    public String getToolbarTitle() {
        return toolbarTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBody() {
        return body;
    }

    public String getSecondBody() {
        return secondBody;
    }

    public String getButtonText() {
        return buttonText;
    }
}
