/*
 * Holds one ObsalioPushObject through a getter and setter; unlike the other models here, it does
 * not implement Serializable.
 */
package com.sysabex.paycell.data.models.common;

import com.obsalio.ObsalioPushObject;

public class StackViewItem {
    private ObsalioPushObject obsalioPushObject;

    public ObsalioPushObject getObsalioPushObject() {
        return obsalioPushObject;
    }

    public void setObsalioPushObject(ObsalioPushObject obsalioPushObject) {
        this.obsalioPushObject = obsalioPushObject;
    }
}
