package com.sysabex.paycell.util.config.remote;

/** The titles of a paged flow's pages, in order. */
public class PageConfig {
    private final String[] titles;

    public PageConfig(String... titles) {
        this.titles = titles;
    }

    public String getTitle(int position) {
        return titles[position];
    }
}
