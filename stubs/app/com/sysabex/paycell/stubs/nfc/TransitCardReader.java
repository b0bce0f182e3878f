package com.sysabex.paycell.stubs.nfc;

import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for the phone's NFC reader and the Istanbulkart held to it (the android.nfc IsoDep
 * exchange with the card): a card is held with present(number) and taken away with take(); a page
 * that reads hears of the card held, on the main thread.
 */
public final class TransitCardReader {
    /** Told the number of the card held to the phone. */
    public interface Listener {
        void onCardRead(String cardNumber);
    }

    private static String card;
    private static Listener listener;

    private TransitCardReader() {
    }

    public static synchronized void present(String cardNumber) {
        card = cardNumber;
        deliver();
    }

    public static synchronized void take() {
        card = null;
    }

    public static synchronized void startReading(Listener reader) {
        listener = reader;
        deliver();
    }

    public static synchronized void stopReading(Listener reader) {
        if (listener == reader) {
            listener = null;
        }
    }

    private static void deliver() {
        Listener reader = listener;
        String number = card;
        if (reader != null && number != null) {
            new Handler(Looper.getMainLooper()).post(() -> reader.onCardRead(number));
        }
    }
}
