package com.lanmezo.universal.consent;

import com.squareup.moshi.Json;

/**
 * A usecase's consent texts for a participant.
 */
public class Consent {
    @Json(name = "title")
    public String title;
    @Json(name = "message")
    public String message;
    @Json(name = "link")
    public String link;
}
