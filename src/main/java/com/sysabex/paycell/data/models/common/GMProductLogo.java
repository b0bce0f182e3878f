/*
 * A read-only pair of an image name and an image URL, shaped like GMCategoryLogo.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class GMProductLogo implements Serializable {
    private String imgName;
    private String imgUrl;

    public String getImgName() {
        return imgName;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
