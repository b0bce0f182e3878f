/*
 * Names which AR popup to report (install, update, success or cancel) as a JSON payload with one
 * "type" field. Only the four shared instances exist, because the constructor is private.
 */
package com.lanmezo.universal.ar;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.internal.ReflectionUtils;
import com.squareup.moshi.Json;

@Keep
public final class ArPopup {

    public static final ArPopup INSTALL = new ArPopup(Type.INSTALL);
    public static final ArPopup UPDATE = new ArPopup(Type.UPDATE);
    public static final ArPopup SUCCESS = new ArPopup(Type.SUCCESS);
    public static final ArPopup CANCEL = new ArPopup(Type.CANCEL);

    @Json(name = "type")
    @Nullable
    private final Type type;

    private ArPopup(@Nullable Type type) {
        this.type = type;
    }

    @NonNull
    public String toJson() {
        // Serialization is left to the shared reflection helper, given this class and this
        // instance; the type is written by its @Json name, for example "install".
        return ReflectionUtils.toJson(ArPopup.class, this);
    }

    public enum Type {

        @Json(name = "install")
        INSTALL,
        @Json(name = "update")
        UPDATE,
        @Json(name = "success")
        SUCCESS,
        @Json(name = "cancel")
        CANCEL;
    }
}
