package com.sysabex.paycell.ui.testEmptyUi;

/**
 * A sample card of the demo stack: a title, a place and an image address.
 */
public class Card {
    final String name;
    final String city;
    final String url;

    public Card(String name, String city, String url) {
        this.name = name;
        this.city = city;
        this.url = url;
    }
}
