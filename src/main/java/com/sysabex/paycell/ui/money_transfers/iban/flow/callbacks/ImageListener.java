/*
 * Callback that hands a receiver's picture, as a bitmap, to the listener.
 */
package com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks;

import android.graphics.Bitmap;

/** The receiver's picture. */
public interface ImageListener {
    void setReceiverImage(Bitmap receiverBitmap);
}
