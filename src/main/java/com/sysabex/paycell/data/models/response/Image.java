/*
 * One image entry made of a type string and a URL string, both read-only here.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class Image implements Serializable {
    private String imageType;
    private String imageUrl;

    public String getImageType() {
        return imageType;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
