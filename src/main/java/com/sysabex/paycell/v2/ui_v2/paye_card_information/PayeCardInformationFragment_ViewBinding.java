/*
 * Binds PayeCardInformationFragment's two card input views and its toolbar from the inflated
 * layout, and routes debounced clicks on the back icon to backClicked. unbind clears those fields
 * and the listener, and throws IllegalStateException if it is called a second time.
 */
package com.sysabex.paycell.v2.ui_v2.paye_card_information;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.ErrorableInputView;

public class PayeCardInformationFragment_ViewBinding extends BaseFragment_ViewBinding {
    private PayeCardInformationFragment target;

    private View backView;

    @UiThread
    public PayeCardInformationFragment_ViewBinding(final PayeCardInformationFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws, quoting the field name, if the id is absent or the view is not of
        // the given class.
        target.payeCardNo = (ErrorableInputView) Utils.findRequiredViewAsType(source, R.id.fragment_paye_card_information_card_number, "field 'payeCardNo'", ErrorableInputView.class);
        target.istanbulCardNo = (ErrorableInputView) Utils.findRequiredViewAsType(source, R.id.fragment_paye_card_information_istanbul_card_no, "field 'istanbulCardNo'", ErrorableInputView.class);
        target.toolbar = (Toolbar) Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        View view;
        // Only the back icon gets a listener; the toolbar is bound as a field only.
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
        PayeCardInformationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is nulled first, so any later unbind call fails at the check above.
        this.target = null;

        target.payeCardNo = null;
        target.istanbulCardNo = null;
        target.toolbar = null;
        backView.setOnClickListener(null);
        backView = null;

        super.unbind();
    }
}
