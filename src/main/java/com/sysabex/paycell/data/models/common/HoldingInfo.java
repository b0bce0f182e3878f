/*
 * A read-only title, description and image URL; with no setters, the values arrive by
 * deserialization or reflection.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class HoldingInfo implements Serializable {
    private String title;
    private String description;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
