/*
 * Binds the views of ForgotPinSuccessFragment through ButterKnife. The constructor assigns the
 * mail TextView to the fragment's field. It also attaches debouncing click listeners that call
 * sendAgainClicked on the send-again text and closeClicked on the close icon. Those two views are
 * held only so that unbind can remove their listeners. unbind clears the fragment's field and
 * these references before calling the base unbind, and it throws if called again once target is
 * null.
 */
package com.sysabex.paycell.ui.forgot_pin.forgot_success;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public final class ForgotPinSuccessFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ForgotPinSuccessFragment target;
    private View sendAgainView;
    private View closeView;

    @UiThread
    public ForgotPinSuccessFragment_ViewBinding(final ForgotPinSuccessFragment target, View view) {
        super(target, view);
        this.target = target;
        target.tvMail = Utils.findRequiredViewAsType(view, R.id.fragment_forgot_pin_success_mail_tv, "field 'tvMail'", TextView.class);
        // The send-again view is needed only as a click target, so it is looked up without a cast
        // and never stored on the fragment.
        View boundView = Utils.findRequiredView(view, R.id.fragment_forgot_pin_success_send_again_tv, "method 'sendAgainClicked'");
        this.sendAgainView = boundView;
        boundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendAgainClicked();
            }
        });
        boundView = Utils.findRequiredView(view, R.id.fragment_forgot_pin_success_close_iv, "method 'closeClicked'");
        this.closeView = boundView;
        boundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ForgotPinSuccessFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvMail = null;
            // Detaching each listener drops its captured reference to the fragment, so the views
            // no longer reach it after unbind.
            this.sendAgainView.setOnClickListener(null);
            this.sendAgainView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            super.unbind();
        }
    }
}
