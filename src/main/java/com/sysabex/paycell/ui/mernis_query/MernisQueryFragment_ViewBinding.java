/*
 * Binds MernisQueryFragment's view fields from the inflated layout and wires the back icon to
 * onClickedBack, then undoes both in unbind. The constructor resolves each view by id and type and
 * fails at once if a view is missing or of another type. unbind clears the same fields and the
 * click listener, and may be called only once.
 */
package com.sysabex.paycell.ui.mernis_query;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.NumericInputView;
import com.sysabex.paycell.widgets.TextInputView;
import com.sysabex.paycell.widgets.picker.datepicker.DatePickerView;

public class MernisQueryFragment_ViewBinding extends BaseFragment_ViewBinding {
    private MernisQueryFragment target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View backButton;

    /**
     * @param target Target class for view binding.
     * @param source Source view hierarchy for view lookups.
     */
    @UiThread
    public MernisQueryFragment_ViewBinding(final MernisQueryFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.nivTckn = Utils.findRequiredViewAsType(source, R.id.niv_mernis_query_tckn, "field 'nivTckn'", NumericInputView.class);
        target.tivName = Utils.findRequiredViewAsType(source, R.id.tiv_mernis_query_name, "field 'tivName'", TextInputView.class);
        target.tivSurname = Utils.findRequiredViewAsType(source, R.id.tiv_mernis_query_surname, "field 'tivSurname'", TextInputView.class);
        target.dpvDate = Utils.findRequiredViewAsType(source, R.id.dpv_mernis_query, "field 'dpvDate'", DatePickerView.class);
        target.btnVerify = Utils.findRequiredViewAsType(source, R.id.button_verify, "field 'btnVerify'", FuturaBoldButton.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'toolbarTitle'", FuturaBoldTextView.class);
        // Looked up by id but not kept as a fragment field; only its click is bound.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedBack'");
        backButton = view;
        // DebouncingOnClickListener drops clicks that follow each other too quickly, so a fast
        // double tap does not run two back actions.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickedBack();
          }
        });
    }

    @Override
    public void unbind() {
        MernisQueryFragment target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;


        target.toolbar = null;
        target.nivTckn = null;
        target.tivName = null;
        target.tivSurname = null;
        target.dpvDate = null;
        target.btnVerify = null;
        target.toolbarTitle = null;


        ((View) this.backButton).setOnClickListener(null);
        this.backButton = null;

        // The base binding is released last, after this class's own fields and listener.
        super.unbind();
    }
}
