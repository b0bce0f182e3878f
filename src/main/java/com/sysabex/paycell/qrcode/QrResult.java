package com.sysabex.paycell.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.sysabex.paycell.AppContext;

/**
 * The signed-in user's own QR and barcode, made once per user and shared by the pages that show
 * them. The QR reads "PAYCELL:" and the user's number, as the server resolves a scanned code.
 */
public final class QrResult {
    public enum QrType {
        MONEY_TRANSFER
    }

    private static final QrResult INSTANCE = new QrResult();
    private String text;
    private Bitmap qrImage;
    private Bitmap barcodeImage;

    private QrResult() {
    }

    public static QrResult getInstance() {
        return INSTANCE;
    }

    private static String textOf(QrType type) {
        String msisdn = AppContext.getSession().getMsisdn();
        return msisdn != null ? "PAYCELL:" + msisdn : null;
    }

    /** The images are ready for the user now signed in. */
    public boolean isReady() {
        return qrImage != null && text != null && text.equals(textOf(QrType.MONEY_TRANSFER));
    }

    /** False when no user is signed in or the code cannot be drawn. */
    public boolean generate(int width, int height, QrType type) {
        String content = textOf(type);
        if (content == null) {
            return false;
        }
        try {
            BarcodeEncoder encoder = new BarcodeEncoder();
            qrImage = encoder.encodeBitmap(content, BarcodeFormat.QR_CODE, width, height);
            barcodeImage = encoder.encodeBitmap(content.substring(8), BarcodeFormat.CODE_128, width, height / 3);
            text = content;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public Bitmap getQrImage() {
        return qrImage;
    }

    public Bitmap getBarcodeImage() {
        return barcodeImage;
    }
}
