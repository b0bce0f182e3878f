package com.sysabex.paycell.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.new_ux_qr.QRCodeFragment;
import com.sysabex.paycell.ui.new_ux_qr.model.QRCodeSource;
import com.sysabex.paycell.util.Navigation.ScreenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The QR scanner page reads a picture with zxing and hands the text back. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest extends SignedInTest {
    @Test
    public void pictureOfAQrIsReadAndReturned() throws Exception {
        QRCodeSource source = new QRCodeSource();
        source.setTitle("Pay with QR");
        activity.openPage(ScreenType.NEW_UX_QR_CODE, source);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof QRCodeFragment));
        QRCodeFragment page = (QRCodeFragment) activity.getCurrentFragment();
        assertEquals("Pay with QR", ((TextView) activity.findViewById(R.id.tv_toolbar)).getText().toString());

        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        page.decodeObservable(blank).subscribe(page.getPresenter()::onQrCodeRead);
        assertTrue(await(() -> !activity.isFinishing()));

        Bitmap qr = new BarcodeEncoder().encodeBitmap("5321234567", BarcodeFormat.QR_CODE, 300, 300);
        page.decodeObservable(qr).subscribe(page.getPresenter()::onQrCodeRead);
        assertTrue(await(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("5321234567", shadowOf(activity).getResultIntent().getStringExtra("BARCODE_TEXT_KEY"));
    }
}
