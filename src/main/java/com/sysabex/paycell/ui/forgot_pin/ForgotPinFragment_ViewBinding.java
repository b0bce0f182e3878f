/*
 * Connects ForgotPinFragment to its layout through ButterKnife. The constructor looks up the mail
 * TextView and the send Button, stores them in the fragment's fields, and attaches debouncing
 * click listeners that call sendClicked and closeClicked. The two clickable views are kept here so
 * that unbind can detach their listeners and clear the fragment's fields before the base binding
 * cleans up. A second call to unbind throws, because target is already null.
 */
package com.sysabex.paycell.ui.forgot_pin;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public final class ForgotPinFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ForgotPinFragment target;
    private View sendButtonView;
    private View closeButtonView;

    @UiThread
    public ForgotPinFragment_ViewBinding(final ForgotPinFragment target, View view) {
        super(target, view);
        this.target = target;
        target.tvMail = Utils.findRequiredViewAsType(view, R.id.fragment_forgot_pin_mail_tv, "field 'tvMail'", TextView.class);
        // The send button is both a bound field and a click target, so one lookup serves both, and
        // the description names each use for error messages.
        View boundView = Utils.findRequiredView(view, R.id.fragment_forgot_pin_send_btn, "field 'btnSend' and method 'sendClicked'");
        target.btnSend = Utils.castView(boundView, R.id.fragment_forgot_pin_send_btn, "field 'btnSend'", Button.class);
        this.sendButtonView = boundView;
        boundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendClicked();
            }
        });
        // The close icon is only a click target, so it is looked up without a cast and never
        // stored on the fragment.
        boundView = Utils.findRequiredView(view, R.id.fragment_forgot_pin_close_iv, "method 'closeClicked'");
        this.closeButtonView = boundView;
        boundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ForgotPinFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvMail = null;
            target.btnSend = null;
            // Removing the listeners drops the fragment reference that each anonymous listener
            // captured.
            this.sendButtonView.setOnClickListener(null);
            this.sendButtonView = null;
            this.closeButtonView.setOnClickListener(null);
            this.closeButtonView = null;
            super.unbind();
        }
    }
}
