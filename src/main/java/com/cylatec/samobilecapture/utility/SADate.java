package com.cylatec.samobilecapture.utility;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A calendar day; month runs 1 to 12.
 */
@Keep
public class SADate implements Serializable {
    private final int day;
    private final int month;
    private final int year;

    public SADate(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public int getDay() { return day; }

    public int getMonth() { return month; }

    public int getYear() { return year; }

    /**
     * Reads "dd.MM.yyyy" (also with '/' or '-'); null when the text is no such date.
     */
    public static SADate parse(String text) {
        if (text == null || !text.matches("\\d{1,2}[./-]\\d{1,2}[./-]\\d{4}")) {
            return null;
        }
        String[] parts = text.split("[./-]");
        return new SADate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }
}
