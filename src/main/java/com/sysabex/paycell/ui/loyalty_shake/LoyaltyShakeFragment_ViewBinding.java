/*
 * Binds the fragment's layout views and three click handlers, matching its BindView and OnClick
 * annotations. The constructor receives the fragment and its inflated root and calls super first
 * so the base bindings exist. It then assigns each view field by resource id and routes the close,
 * error-close and retry clicks to the fragment's handlers. unbind reverses this once: it nulls the
 * fields, detaches the listeners, then calls super.unbind.
 */
package com.sysabex.paycell.ui.loyalty_shake;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public final class LoyaltyShakeFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Cleared by unbind, which uses null as the sign that bindings were already released.
     */
    private LoyaltyShakeFragment target;

    /**
     * The click views are kept so unbind can remove their listeners.
     */
    private View closeIconView;

    private View errorCloseView;

    private View errorRetryView;

    @UiThread
    public LoyaltyShakeFragment_ViewBinding(LoyaltyShakeFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type; the quoted text names the field in that error.
        target.stepOne = Utils.findRequiredViewAsType(source, R.id.step_one_group, "field 'stepOne'", Group.class);
        target.smallBgIv = Utils.findRequiredViewAsType(source, R.id.small_iv, "field 'smallBgIv'", ImageView.class);
        target.rotatingSmallPIv = Utils.findRequiredViewAsType(source, R.id.rotating_small_p_iv, "field 'rotatingSmallPIv'", ImageView.class);
        target.stepInt = Utils.findRequiredViewAsType(source, R.id.step_int_group, "field 'stepInt'", Group.class);
        target.bgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
        target.stepOneTexts = Utils.findRequiredViewAsType(source, R.id.step_one_texts, "field 'stepOneTexts'", Group.class);
        target.whiteView = Utils.findRequiredView(source, R.id.white_view, "field 'whiteView'");
        target.shakeTv = Utils.findRequiredViewAsType(source, R.id.shake_tv, "field 'shakeTv'", TextView.class);
        target.headerTv = Utils.findRequiredViewAsType(source, R.id.header_tv, "field 'headerTv'", TextView.class);
        target.fake = Utils.findRequiredViewAsType(source, R.id.ff, "field 'fake'", ImageView.class);
        target.curveIv = Utils.findRequiredViewAsType(source, R.id.curve_iv, "field 'curveIv'", ImageView.class);
        target.bottom_gl = Utils.findRequiredView(source, R.id.bottom_gl, "field 'bottom_gl'");
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", ConstraintLayout.class);
        target.boundIv = Utils.findRequiredView(source, R.id.bound_iv, "field 'boundIv'");
        target.errorGroup = Utils.findRequiredViewAsType(source, R.id.group_error, "field 'errorGroup'", Group.class);

        closeIconView = Utils.findRequiredView(source, R.id.close_iv, "method 'onCloseIvClicked'");
        // A DebouncingOnClickListener drops a click that arrives before an earlier click has
        // finished being handled, so a quick double tap calls the handler once.
        closeIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseIvClicked();
            }
        });

        errorCloseView = Utils.findRequiredView(source, R.id.error_close_iv, "method 'onErrorCloseIvClicked'");
        errorCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onErrorCloseIvClicked();
            }
        });

        errorRetryView = Utils.findRequiredView(source, R.id.error_retry_btn, "method 'onErrorRetryBtnClicked'");
        errorRetryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onErrorRetryBtnClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LoyaltyShakeFragment target = this.target;
        // A second unbind fails instead of silently running again on views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stepOne = null;
        target.smallBgIv = null;
        target.rotatingSmallPIv = null;
        target.stepInt = null;
        target.bgIv = null;
        target.stepOneTexts = null;
        target.whiteView = null;
        target.shakeTv = null;
        target.headerTv = null;
        target.fake = null;
        target.curveIv = null;
        target.bottom_gl = null;
        target.rootView = null;
        target.boundIv = null;
        target.errorGroup = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the fragment.
        closeIconView.setOnClickListener(null);
        closeIconView = null;
        errorCloseView.setOnClickListener(null);
        errorCloseView = null;
        errorRetryView.setOnClickListener(null);
        errorRetryView = null;

        // The base class is unbound last, after this class has cleared its own fields.
        super.unbind();
    }
}
