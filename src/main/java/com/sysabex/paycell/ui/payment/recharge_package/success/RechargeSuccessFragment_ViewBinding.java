/*
 * Binds the recharge success screen's views into a RechargeSuccessFragment, wires its close
 * button, and undoes both in unbind. The constructor looks up each required view in the inflated
 * layout and stores it in the fragment's fields. It also keeps the target and the close view so
 * unbind can clear them later. The base class is given the same fragment and root view through the
 * super calls in both directions. unbind may run only once per binding, because a second call
 * throws.
 */
package com.sysabex.paycell.ui.payment.recharge_package.success;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public final class RechargeSuccessFragment_ViewBinding extends BaseFragment_ViewBinding {

    private RechargeSuccessFragment target;
    private View closeView;

    @UiThread
    public RechargeSuccessFragment_ViewBinding(final RechargeSuccessFragment rechargeSuccessFragment, View view) {
        super(rechargeSuccessFragment, view);
        this.target = rechargeSuccessFragment;
        // Each required lookup throws if the id is not found under the root view or the view is
        // not a TextView, and the quoted text names the field in that error.
        rechargeSuccessFragment.tvPackageName = Utils.findRequiredViewAsType(view, R.id.fragment_recharge_result_package_name_tv, "field 'tvPackageName'", TextView.class);
        rechargeSuccessFragment.tvPhoneNumber = Utils.findRequiredViewAsType(view, R.id.fragment_recharge_result_phone_tv, "field 'tvPhoneNumber'", TextView.class);
        rechargeSuccessFragment.tvCurrency = Utils.findRequiredViewAsType(view, R.id.fragment_recharge_result_currency_tv, "field 'tvCurrency'", TextView.class);
        rechargeSuccessFragment.tvTitle = Utils.findRequiredViewAsType(view, R.id.fragment_recharge_success_name_tv, "field 'tvTitle'", TextView.class);
        rechargeSuccessFragment.tvDetail = Utils.findRequiredViewAsType(view, R.id.fragment_recharge_payment_success, "field 'tvDetail'", TextView.class);
        rechargeSuccessFragment.tvPackageTitle = Utils.findRequiredViewAsType(view, R.id.fragment_recharge_product, "field 'tvPackageTitle'", TextView.class);
        rechargeSuccessFragment.tvPhoneTitle = Utils.findRequiredViewAsType(view, R.id.fragment_recharge_number, "field 'tvPhoneTitle'", TextView.class);
        rechargeSuccessFragment.ivLogo = Utils.findRequiredViewAsType(view, R.id.fragment_merchant_products_logo_iv, "field 'ivLogo'", ImageView.class);
        // The close view is kept in a field so that unbind can detach its click listener again.
        View closeButton = Utils.findRequiredView(view, R.id.fragment_recharge_success_close_iv, "method 'onCancelClicked'");
        this.closeView = closeButton;
        // The debouncing listener ignores taps that arrive while an earlier click is still being
        // handled, so a quick double tap calls onCancelClicked only once.
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                rechargeSuccessFragment.onCancelClicked();
            }
        });
    }

    @Override
    public void unbind() {
        RechargeSuccessFragment target = this.target;
        // A null target means unbind has already run, so a second call fails loudly instead of
        // passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later unbind call hits the check above.
        this.target = null;
        target.tvPackageName = null;
        target.tvPhoneNumber = null;
        target.tvCurrency = null;
        target.tvTitle = null;
        target.tvDetail = null;
        target.tvPackageTitle = null;
        target.tvPhoneTitle = null;
        target.ivLogo = null;
        // Removing the listener drops the anonymous class's reference to the fragment, so the
        // button no longer keeps the fragment reachable.
        this.closeView.setOnClickListener(null);
        this.closeView = null;
        // Base-class bindings are released last, after this class's own fields have been cleared.
        super.unbind();
    }
}
