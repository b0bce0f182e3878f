/*
 * Holds the texts and the animation name for one step of the card application's tracking page, and
 * each getter returns its field unchanged. Because it is Serializable, an instance can be put
 * whole into an Intent or a Bundle.
 */
package com.sysabex.paycell.util.config.model;

import java.io.Serializable;

/** What the tracking page shows for the card application's current step. */
public class TrackData implements Serializable {
    /**
     * No field is assigned in this class, so each stays null until it is filled from outside.
     */
    private String analyticsName;
    private String toolbarTitle;
    private String title;
    private String animationName;
    private String body;
    private String secondBody;
    private String buttonText;

    public String getAnalyticsName() {
        return analyticsName;
    }

    public String getToolbarTitle() {
        return toolbarTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getAnimationName() {
        return animationName;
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
