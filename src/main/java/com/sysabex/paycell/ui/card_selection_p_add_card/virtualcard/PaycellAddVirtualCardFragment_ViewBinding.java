/*
 * Connects the fragment's annotated fields and click handlers to the views of its inflated layout.
 * The constructor looks up each required view by id and casts it to the field's type. It also
 * installs debouncing click listeners that call onClickedContinue and onClickedBack. unbind
 * reverses all of this and may run only once per binding, since it keeps the target and the two
 * clicked views just so it can release them.
 */
package com.sysabex.paycell.ui.card_selection_p_add_card.virtualcard;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.TextInputView;

public final class PaycellAddVirtualCardFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Cleared in unbind; null marks the binding as already released.
     */
    private PaycellAddVirtualCardFragment target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View continueButtonView;
    private View backButtonView;


    @UiThread
    public PaycellAddVirtualCardFragment_ViewBinding(PaycellAddVirtualCardFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails when the id is missing from the layout or the view has another type;
        // the description string names the field in that failure.
        target.tbAddCard = Utils.findRequiredViewAsType(source, R.id.tbAddCard, "field 'tbAddCard'", Toolbar.class);
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
        target.tvCardExpiryDate = Utils.findRequiredViewAsType(source, R.id.tvCardExpiryDate, "field 'tvCardExpiryDate'", TextView.class);
        target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", TextView.class);
        target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", TextView.class);
        target.tivCardName = Utils.findRequiredViewAsType(source, R.id.tivCardName, "field 'tivCardName'", TextInputView.class);
        target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
        // llEula is declared as a plain View, so only its presence is checked, not its type.
        target.llEula = Utils.findRequiredView(source, R.id.llEula, "field 'llEula'");
        target.cbEula = Utils.findRequiredViewAsType(source, R.id.cbEula, "field 'cbEula'", CheckBox.class);
        target.tvEula = Utils.findRequiredViewAsType(source, R.id.tvEula, "field 'tvEula'", TextView.class);

        // Continue is both a field and a click target, so it is looked up once and then cast for
        // the field.
        View btnContinueView = Utils.findRequiredView(source, R.id.btnContinue,
                "field 'btnContinue' and method 'onClickedContinue'");
        target.btnContinue = Utils.castView(btnContinueView,
                R.id.btnContinue, "field 'btnContinue'", Button.class);
        this.continueButtonView = btnContinueView;
        // The debouncing listener drops taps that arrive while an earlier one is still pending, so
        // quick repeated taps call onClickedContinue once.
        btnContinueView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedContinue();
            }
        });

        // Back has no field, only a click handler.
        View ivBackView = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickedBack'");
        this.backButtonView = ivBackView;
        ivBackView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedBack();
            }
        });
    }

    @Override
    public void unbind() {
        PaycellAddVirtualCardFragment target = this.target;

        // A second unbind throws rather than passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Nulling the fields lets the views be collected while the fragment object itself lives
        // on.
        target.tbAddCard = null;
        target.tvHeader = null;
        target.tvCardExpiryDate = null;
        target.tvCardName = null;
        target.tvCardNumber = null;
        target.tivCardName = null;
        target.llInfo = null;
        target.tvInfo = null;
        target.llEula = null;
        target.cbEula = null;
        target.tvEula = null;
        target.btnContinue = null;


        // Listeners are removed so the views no longer hold a reference back to the fragment.
        this.continueButtonView.setOnClickListener(null);
        this.continueButtonView = null;

        this.backButtonView.setOnClickListener(null);
        this.backButtonView = null;

        super.unbind();
    }
}
