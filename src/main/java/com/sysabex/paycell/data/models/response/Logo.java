/*
 * Holds one image URL string, read-only and null until filled.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class Logo implements Serializable {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
