package com.sysabex.paycell.widgets.carousel_selection;

import com.sysabex.paycell.data.models.common.PaymentMethod;

/** The payment method carousel's callbacks. */
public final class CarouselSelection {
    private CarouselSelection() {
    }

    /** Told which card is shown in the middle of the carousel; by default it does nothing with it. */
    public static class CarouselListener {
        public void onCentered(PaymentMethod method) {
        }
    }

    /** Told which card was picked, or that the add-card entry was. */
    public interface PickListener {
        void onPicked(PaymentMethod method, boolean isAddCard);
    }
}
