package com.lanmezo.universal.internal.model;

import com.squareup.moshi.Json;

/**
 * Where and in which format a usecase saves pictures.
 */
public class PictureSettings {
    public enum Media {
        @Json(name = "local") LOCAL, @Json(name = "cloud") CLOUD
    }

    public enum Type {
        @Json(name = "jpg") JPG, @Json(name = "png") PNG
    }

    @Json(name = "media")
    public Media media;
    @Json(name = "type")
    public Type type;
}
