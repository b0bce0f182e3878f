package com.sysabex.paycell.widgets.carousel_selection;

/** How a payment method carousel shows: with the add-card entry hidden, looping, and with balances. */
public class CarouselConfig {
    public final boolean hideAddCard;
    public final boolean loop;
    public final boolean showBalance;

    public CarouselConfig(boolean hideAddCard, boolean loop, boolean showBalance) {
        this.hideAddCard = hideAddCard;
        this.loop = loop;
        this.showBalance = showBalance;
    }
}
