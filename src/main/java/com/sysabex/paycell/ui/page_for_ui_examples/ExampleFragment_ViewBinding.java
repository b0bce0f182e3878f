/*
 * Fills ExampleFragment's four view fields from the layout when it is constructed, and clears them
 * in unbind. No click handlers are attached, so unbind only nulls fields before delegating to the
 * base class; a second unbind throws IllegalStateException because target is already null.
 */
package com.sysabex.paycell.ui.page_for_ui_examples;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.CardSelectionItemView;
import com.sysabex.paycell.widgets.PaycellInputView;

public class ExampleFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ExampleFragment target;

    @UiThread
    public ExampleFragment_ViewBinding(ExampleFragment target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup is required, so a layout without one of these ids fails here instead of
        // leaving a field null.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardSelectionItemView.class);
        target.inputView = Utils.findRequiredViewAsType(source, R.id.input, "field 'inputView'", PaycellInputView.class);
        target.inputView2 = Utils.findRequiredViewAsType(source, R.id.input2, "field 'inputView2'", PaycellInputView.class);
        target.inputView3 = Utils.findRequiredViewAsType(source, R.id.input3, "field 'inputView3'", PaycellInputView.class);


    }

    @Override
    public void unbind() {
        ExampleFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.cardView = null;
        target.inputView = null;
        target.inputView2 = null;
        target.inputView3 = null;
        super.unbind();
    }
}
