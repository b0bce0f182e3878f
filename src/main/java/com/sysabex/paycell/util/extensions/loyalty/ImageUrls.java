package com.sysabex.paycell.util.extensions.loyalty;

import com.sysabex.paycell.data.models.response.Image;
import com.sysabex.paycell.data.models.response.LoyaltyCatalog;

/** Picks a catalog item's image of one size. */
public final class ImageUrls {
    private ImageUrls() {
    }

    /** The URL of the item's image of this size, or null when it has none. */
    public static String getUrl(LoyaltyCatalog catalog, ImageSize size) {
        if (catalog.getImages() != null) {
            for (Image image : catalog.getImages()) {
                if (size.name().equalsIgnoreCase(image.getImageType())) {
                    return image.getImageUrl();
                }
            }
        }
        return null;
    }
}
