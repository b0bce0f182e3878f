package com.lanmezo.universal.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The name a type is known by on the platform's API.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiName {
    String name();
}
