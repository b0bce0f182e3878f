/*
 * Binds QRCodeFragment's scanner, toolbar and title views and wires its back and gallery buttons,
 * alongside the views the base binding handles. The constructor calls the base first and then
 * assigns the fields. unbind clears the fields and click listeners and then hands over to the
 * base.
 */
package com.sysabex.paycell.ui.new_ux_qr;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public final class QRCodeFragment_ViewBinding extends BaseFragment_ViewBinding {
    private QRCodeFragment target;

    private View backButton;

    private View galleryButton;

    @UiThread
    public QRCodeFragment_ViewBinding(final QRCodeFragment target, View source) {
        super(target, source);
        this.target = target;

        target.scannerDBV = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'scannerDBV'", DecoratedBarcodeView.class);
        target.toolbarText = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'toolbarText'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        backButton = Utils.findRequiredView(source, R.id.iv_back, "method 'backPress'");
        // The debouncing listener drops a click that follows too quickly on another, so a fast
        // double tap calls backPress once.
        backButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backPress();
            }
        });

        galleryButton = Utils.findRequiredView(source, R.id.btnGallery, "method 'onClickedGallery'");
        galleryButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedGallery();
            }
        });
    }

    @Override
    public void unbind() {
        QRCodeFragment target = this.target;
        // A second unbind throws, because target was nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.scannerDBV = null;
        target.toolbarText = null;
        target.toolbar = null;

        // Removing the listeners drops their references to the fragment before the button fields
        // are cleared.
        backButton.setOnClickListener(null);
        backButton = null;
        galleryButton.setOnClickListener(null);
        galleryButton = null;

        // The base runs last, after this class has released its own fields.
        super.unbind();
    }
}
