/*
 * Ties OtpFragment to its layout: the constructor fills the four view fields and wires debounced
 * clicks on the resend text to onTimerClicked and on the back icon to backIconClicked. unbind
 * reverses this by nulling the fields and removing both listeners, and it throws if it is called a
 * second time. Because the fields are nulled, the fragment's countdown callbacks check tvTimer and
 * tvInfo before using them.
 */
package com.sysabex.paycell.ui.otp;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.OtpCustomView;

public final class OtpFragment_ViewBinding extends BaseFragment_ViewBinding {
    private OtpFragment target;

    private View resendView;
    private View backView;

    @UiThread
    public OtpFragment_ViewBinding(final OtpFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.otpView = Utils.findRequiredViewAsType(source, R.id.fragment_otp_otp_view, "field 'otpView'", OtpCustomView.class);
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.fragment_otp_timer_tv, "field 'tvTimer'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.fragment_otp_info_tv, "field 'tvInfo'", TextView.class);
        // This view is both stored in the tvResend field and given the resend click handler, and
        // it is kept in resendView so unbind can detach that listener.
        view = Utils.findRequiredView(source, R.id.fragment_otp_resend, "field 'tvResend' and method 'onTimerClicked'");
        target.tvResend = Utils.castView(view, R.id.fragment_otp_resend, "field 'tvResend'", TextView.class);
        resendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimerClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_otp_back_iv, "method 'backIconClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backIconClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OtpFragment target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first is what lets a repeated call reach the IllegalStateException
        // above.
        this.target = null;
        target.otpView = null;
        target.tvTimer = null;
        target.tvInfo = null;
        target.tvResend = null;

        resendView.setOnClickListener(null);
        resendView = null;

        backView.setOnClickListener(null);
        backView = null;

        super.unbind();
    }
}
