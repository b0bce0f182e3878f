/*
 * Pairs a profession id with its title; both stay null after the no-argument constructor, and
 * there are no setters.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class ProfessionList implements Serializable {
    private String id;
    private String title;

    public ProfessionList() {
    }

    public ProfessionList(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
