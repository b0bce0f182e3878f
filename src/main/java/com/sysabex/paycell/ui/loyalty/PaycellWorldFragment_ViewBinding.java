/*
 * Binds the control, closed text and container views into `PaycellWorldFragment`, and routes
 * debounced help-icon taps to `onHelpClicked`. `unbind` clears those fields, detaches the listener
 * and defers to the base binding, and throws if it is called twice.
 */
package com.sysabex.paycell.ui.loyalty;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.new_design.SegmentedControlView;

public class PaycellWorldFragment_ViewBinding extends BaseFragment_ViewBinding {
    private PaycellWorldFragment target;

    /**
     * Kept only so `unbind` can detach the help listener.
     */
    private View help;

    @UiThread
    public PaycellWorldFragment_ViewBinding(PaycellWorldFragment target, View source) {
        super(target, source);
        this.target = target;

        target.scv = Utils.findRequiredViewAsType(source, R.id.scv_top, "field 'scv'", SegmentedControlView.class);
        target.tvLoyaltyCloseTv = Utils.findRequiredViewAsType(source, R.id.loyalty_closed_tv, "field 'tvLoyaltyCloseTv'", TextView.class);
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.child_frag_container, "field 'viewGroup'", ViewGroup.class);

        View view = Utils.findRequiredView(source, R.id.iv_help, "method 'onHelpClicked'");
        help = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelpClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PaycellWorldFragment target = this.target;
        // Null means the bindings were already released by an earlier `unbind`.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}

        this.target = null;

        target.scv = null;
        target.tvLoyaltyCloseTv = null;
        target.viewGroup = null;

        help.setOnClickListener(null);
        help = null;

        // The base class releases inherited fields after this class's own.
        super.unbind();
    }
}
