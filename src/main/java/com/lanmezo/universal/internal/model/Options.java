package com.lanmezo.universal.internal.model;

import com.squareup.moshi.Json;

/**
 * A usecase's proposition template: its title and accept-button text.
 */
public class Options {
    @Json(name = "title")
    public String title;
    @Json(name = "accept_text")
    public String acceptText;
}
