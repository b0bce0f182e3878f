/*
 * Binds NDShowQrCodeFragment's seven view fields to views looked up by id in the inflated layout,
 * and releases them on unbind. The base binding class handles the inherited bindings through
 * super, both when binding and when unbinding.
 */
package com.sysabex.paycell.ui_new_design.show_qr;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.new_design.CardImageView;

public final class NDShowQrCodeFragment_ViewBinding extends BaseFragment_ViewBinding {
    private NDShowQrCodeFragment target;

    /**
     * Each lookup is required: a missing id or a view of another type makes Butter Knife throw
     * with the quoted field name, so the layout ids and widget types must match these fields.
     */
    @UiThread
    public NDShowQrCodeFragment_ViewBinding(NDShowQrCodeFragment target, View source) {
        super(target, source);

        this.target = target;

        target.barcodeCii = Utils.findRequiredViewAsType(source, R.id.cii_barcode, "field 'barcodeCii'", CardImageView.class);
        target.qrCodeCii = Utils.findRequiredViewAsType(source, R.id.cii_qr_code, "field 'qrCodeCii'", CardImageView.class);
        target.subHeaderTv = Utils.findRequiredViewAsType(source, R.id.sub_header_tv, "field 'subHeaderTv'", RobotoTextView.class);
        target.headerTv = Utils.findRequiredViewAsType(source, R.id.header_tv, "field 'headerTv'", RobotoBoldTextView.class);
        target.accountIdTv = Utils.findRequiredViewAsType(source, R.id.accountId_tv, "field 'accountIdTv'", RobotoBoldTextView.class);
        target.timerTv = Utils.findRequiredViewAsType(source, R.id.timer_tv, "field 'timerTv'", RobotoTextView.class);
        target.paymentCodeTv = Utils.findRequiredViewAsType(source, R.id.paymentCode_tv, "field 'paymentCodeTv'", RobotoBoldTextView.class);
    }

    @Override
    public void unbind() {
        NDShowQrCodeFragment target = this.target;
        // A second unbind throws because the target is cleared on the first call; the fields are
        // nulled before super.unbind releases the inherited bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.barcodeCii = null;
        target.qrCodeCii = null;
        target.subHeaderTv = null;
        target.headerTv = null;
        target.accountIdTv = null;
        target.timerTv = null;
        target.paymentCodeTv = null;

        super.unbind();
    }
}
