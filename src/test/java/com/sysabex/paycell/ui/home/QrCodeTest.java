/*
 * Checks the QR scanner page reached from the share-points contact picker, which runs in a
 * separate DialogActivity started from the loyalty page. The test builds that activity from the
 * intent the main activity started and opens the scanner. It then feeds bitmaps straight to the
 * page's decode observable instead of the camera, with the presenter's read handler as the
 * subscriber. A blank bitmap must leave the no-code message in the scanner's status view, and a
 * generated QR must move on to choosing points.
 */
package com.sysabex.paycell.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.new_ux_qr.QRCodeFragment;
import com.sysabex.paycell.ui.share_points.select_points_share_points.SelectPointFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The QR scanner page, from the share-points contact picker's QR button: it reads a picture with zxing and hands the number back to the picker. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest extends SignedInTest {
    @Test
    public void pictureOfAQrIsReadAndItsNumberTaken() throws Exception {
        openOperation("Paycell World");
        assertTrue(await(() -> activity.findViewById(R.id.tv_share_points) != null));
        activity.findViewById(R.id.tv_share_points).performClick();
        // Robolectric only records started activities, so the intent is taken from the shadow and
        // the DialogActivity is built and set up from it.
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(await(() -> dialog.findViewById(R.id.nd_img_get_phonenumber_qr) != null && dialog.findViewById(R.id.nd_img_get_phonenumber_qr).isShown()));
        dialog.findViewById(R.id.nd_img_get_phonenumber_qr).performClick();
        assertTrue(await(() -> dialog.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof QRCodeFragment));
        QRCodeFragment page = (QRCodeFragment) dialog.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("Scan QR code", ((TextView) dialog.findViewById(R.id.tv_toolbar)).getText().toString());

        // A fresh 200 by 200 bitmap holds no code, so decoding it runs the failure path.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        page.decodeObservable(blank).subscribe(page.getPresenter()::onQrCodeRead);
        assertTrue(await(() -> "No QR code found. Please try again.".contentEquals(((DecoratedBarcodeView) dialog.findViewById(R.id.barcode_scanner)).getStatusView().getText())));

        // zxing's encoder draws a 300 by 300 QR of a ten-digit mobile number, which the page's
        // decoder must read back.
        Bitmap qr = new BarcodeEncoder().encodeBitmap("5339876543", BarcodeFormat.QR_CODE, 300, 300);
        page.decodeObservable(qr).subscribe(page.getPresenter()::onQrCodeRead);
        // The scanned number is taken at once: the points to share with it are picked next.
        assertTrue(await(() -> dialog.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SelectPointFragment));
    }
}
