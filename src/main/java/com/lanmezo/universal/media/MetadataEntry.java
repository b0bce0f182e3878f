package com.lanmezo.universal.media;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * What the agent assigns to a saved picture (UHD_ASSIGN): the picture's key, its cloud group and
 * its number.
 */
public class MetadataEntry {

    @NonNull
    private final JSONObject json;

    public MetadataEntry(@NonNull JSONObject json) {
        this.json = json;
    }

    public String getKey() {
        return json.optString("key");
    }

    public String getCloudGroup() {
        return json.optString("cloudGroup", null);
    }

    public int getNumber() {
        return json.optInt("number");
    }
}
