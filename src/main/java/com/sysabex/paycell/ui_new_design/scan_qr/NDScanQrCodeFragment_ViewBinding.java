/*
 * Binds the barcode scanner view into NDScanQrCodeFragment and routes taps on the gallery button,
 * through a debouncing listener, to onClickedGallery. unbind then releases both, and it may be
 * called only once.
 */
package com.sysabex.paycell.ui_new_design.scan_qr;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public final class NDScanQrCodeFragment_ViewBinding extends BaseFragment_ViewBinding {
    private NDScanQrCodeFragment target;
    /**
     * Kept only so unbind can remove the click listener, because the button has no field in the
     * fragment.
     */
    private View galleryButton;

    @UiThread
    public NDScanQrCodeFragment_ViewBinding(final NDScanQrCodeFragment target, View view) {
        super(target, view);
        this.target = target;
        target.scannerDBV = Utils.findRequiredViewAsType(view, R.id.barcode_scanner, "field 'scannerDBV'", DecoratedBarcodeView.class);
        (galleryButton = Utils.findRequiredView(view, R.id.btnGallery, "method 'onClickedGallery'")).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedGallery();
            }
        });
    }

    @Override
    public void unbind() {
        NDScanQrCodeFragment target = this.target;
        // A second unbind throws, since target is set to null right below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.scannerDBV = null;
        galleryButton.setOnClickListener(null);
        galleryButton = null;
        super.unbind();
    }
}
