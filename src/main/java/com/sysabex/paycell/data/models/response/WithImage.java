package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

/** An item shown by its picture (banners, highlights). */
public interface WithImage extends Serializable {
    String getImageUrl();
}
