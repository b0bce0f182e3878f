/*
 * Wires the fragment's views for ButterKnife. The constructor finds each required view by id and
 * stores it in the matching fragment field, then attaches a debouncing click listener to the back
 * icon that calls backClicked. unbind reverses these steps and then hands off to the base binding.
 * findRequiredViewAsType throws if an id is missing from the layout or the view has the wrong
 * type, and it names the field in the message.
 */
package com.sysabex.paycell.ui.manage_account.paycell_virtual_card_details;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.ErrorableInputView;

public class PVirtualCardDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private PVirtualCardDetailsFragment target;

    private View backView;

    @UiThread
    public PVirtualCardDetailsFragment_ViewBinding(final PVirtualCardDetailsFragment target, View source) {
        super(target, source);

        this.target = target;

        target.cardNumberEiv = Utils.findRequiredViewAsType(source, R.id.fragment_p_virtual_card_details_card_number, "field 'cardNumberEiv'", ErrorableInputView.class);
        target.sktEiv = Utils.findRequiredViewAsType(source, R.id.fragment_p_virtual_card_details_skt, "field 'sktEiv'", ErrorableInputView.class);
        target.cvvEiv = Utils.findRequiredViewAsType(source, R.id.fragment_p_virtual_card_details_cvv, "field 'cvvEiv'", ErrorableInputView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClicked();
            }
        });

    }

    @Override
    public void unbind() {

        PVirtualCardDetailsFragment target = this.target;
        // target is cleared right after this check, so a second unbind throws here instead of
        // touching stale fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.cardNumberEiv = null;
        target.sktEiv = null;
        target.cvvEiv = null;
        target.toolbar = null;

        // Dropping the listener stops the anonymous class from holding on to the fragment after
        // unbind.
        backView.setOnClickListener(null);
        backView = null;

        super.unbind();
    }

}
