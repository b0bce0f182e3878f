/*
 * Lets the user enter a money amount and hands the result back to the fragment that opened this
 * screen. An AmountLimits object passed through newInstance supplies the texts and the min and max
 * bounds. onViewReady gives the limits to the presenter, then fills the toolbar, header, button
 * and money input from them. Each text change revalidates the amount against those bounds, enables
 * the primary button only for a valid amount, and colors the input by whether it is zero.
 * returnResult delivers an AmountResult through the target fragment's onActivityResult, and
 * closeScreen hides the keyboard and pops the screen.
 */
package com.sysabex.paycell.ui.generic_page.generic_amount_input;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.Navigation;
import com.sysabex.paycell.widgets.MoneyInputView;
import com.sysabex.paycell.widgets.SingleHeaderView;

public final class GAmountInputFragment extends BaseFragment<AmountInputView, AmountInputPresenter> implements AmountInputView {
    /**
     * Extra key for the AmountResult that returnResult places in the intent.
     */
    public static final String RESULT_KEY = "AMOUNT_INPUT_RESULT_KEY";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar)
    TextView navTv;
    @BindView(R.id.shv)
    SingleHeaderView shv;
    @BindView(R.id.money_input_view)
    MoneyInputView moneyInputView;
    @BindView(R.id.primary_btn)
    Button primaryBtn;
    private AmountComponent component;

    private void refreshInputColor() {
        // Colors by the whole money value: exactly zero is dimmed to gray, and anything else gets
        // the primary color, even an amount below the minimum.
        if (this.moneyInputView.getMoneyValue().doubleValue() == 0.0D) {
            this.dimInput(this.moneyInputView);
        } else {
            this.highlightInput(this.moneyInputView);
        }

    }

    public static GAmountInputFragment newInstance(AmountLimits limits) {
        GAmountInputFragment fragment = new GAmountInputFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("limitsModel", limits);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindLimits(AmountLimits l) {
        this.moneyInputView.setCurrency("TL");
        this.moneyInputView.setTitleText(l.getInputTitle());
        this.moneyInputView.setWarningMessage(l.getWarningMessage());
        // The widget gets the fixed range 0 to 99999 whatever the limits say; the AmountLimits
        // bounds are applied only in validateAmount.
        this.moneyInputView.setRange(0, 99999);
        // The emitted value is ignored and the penny string is re-read from the widget. The null
        // check skips changes that arrive once the bound view field has been cleared.
        this.moneyInputView.textChanges().subscribe((penny) -> {
            if (this.moneyInputView != null) {
                GAmountInputFragment.ValidationResult res = this.validateAmount(l, this.moneyInputView.getPennyValue());
                // Only VALID enables the button. ZERO keeps it disabled without a warning, while
                // LOWER, GREATER and UNKNOWN also show the warning. For example, with min "10" and
                // max "500", an input of 5 gives LOWER, so the button is disabled and the warning
                // is shown.
                this.primaryBtn.setEnabled(res == GAmountInputFragment.ValidationResult.VALID);
                if (res == GAmountInputFragment.ValidationResult.VALID || res == GAmountInputFragment.ValidationResult.ZERO) {
                    this.moneyInputView.hideWarning();
                } else {
                    this.moneyInputView.showWarning();
                }

                this.refreshInputColor();
            }
        });
        // The keyboard opens on the integer part of the input as soon as the limits are bound.
        KeyboardUtils.showKeyboard(this.moneyInputView.getIntegerEditText());
    }

    private void populateLimits(AmountLimits l) {
        this.navTv.setText(l.getToolbarTitle());
        this.shv.setTexts(l.getHeaderTitle(), l.getHeaderDescription());
        this.primaryBtn.setText(l.getButtonText());
        this.bindLimits(l);
    }

    @OnClick({R.id.iv_back})
    public void backIvClicked() {
        this.presenter.onBackClicked();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick({R.id.primary_btn})
    public void onPrimaryBtnClicked() {
        // Sends the raw penny string from the widget; the button is enabled only while the last
        // validation returned VALID.
        this.presenter.onAmountConfirmed(this.moneyInputView.getPennyValue());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.G_AMOUNT_INPUT;
    }

    @Override
    public void closeScreen() {
        KeyboardUtils.hideKeyboard(this.getContext());
        // The keyboard is hidden first so that it does not stay open over the screen underneath
        // after the pop.
        this.getFragmentManager().popBackStackImmediate();
    }

    @Override
    public AmountInputPresenter createPresenter() {
        return this.component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // The limits reach the presenter before the views are filled from them.
        AmountLimits limits = (AmountLimits)this.getArguments().getSerializable("limitsModel");
        this.getPresenter().init(this.getContext(), limits);
        this.populateLimits(limits);
    }

    /**
     * All three strings are parsed as doubles, and any parse failure, including a null from the
     * limits, lands in the catch as UNKNOWN. For example, "12.50" with min "10" and max "500" has
     * whole part 12, which is neither below 10 nor above 500, so it is VALID. "0.75" has whole
     * part 0, so it gives ZERO even when min is "0.5".
     */
    private GAmountInputFragment.ValidationResult validateAmount(AmountLimits limits, String penny) {
        try {
            double pennyDouble = Double.parseDouble(penny);
            double minDbl = Double.parseDouble(limits.getMinAmount());
            double maxDbl = Double.parseDouble(limits.getMaxAmount());
            // Only the whole part decides whether the amount counts as zero
            double pennyInteger = (double)((int)pennyDouble);
            if (pennyInteger == 0.0D) {
                return GAmountInputFragment.ValidationResult.ZERO;
            } else if (pennyDouble < minDbl) {
                return GAmountInputFragment.ValidationResult.LOWER;
            } else {
                // Both bounds are inclusive: a value equal to min or max is VALID.
                return pennyDouble > maxDbl ? GAmountInputFragment.ValidationResult.GREATER : GAmountInputFragment.ValidationResult.VALID;
            }
        } catch (Exception e) {
            return GAmountInputFragment.ValidationResult.UNKNOWN;
        }
    }

    private void highlightInput(MoneyInputView input) {
        input.setLayoutColor(ContextCompat.getColor(this.getContext(), R.color.colorPrimary));
    }

    private void dimInput(MoneyInputView input) {
        input.setLayoutColor(ContextCompat.getColor(this.getContext(), R.color.text_gray));
    }

    @Override
    public void returnResult(AmountResult result) {
        // Without a target fragment, the result is dropped and nothing is delivered.
        if (this.getTargetFragment() != null) {
            Intent intent = new Intent();
            intent.putExtra("AMOUNT_INPUT_RESULT_KEY", result);
            // -1 is Activity.RESULT_OK, 0 is Activity.RESULT_CANCELED
            int responseCode = result.isSuccess() ? -1 : 0;
            // Calls the target's onActivityResult directly, passing back the request code that was
            // set along with the target fragment.
            this.getTargetFragment().onActivityResult(this.getTargetRequestCode(), responseCode, intent);
        }
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        this.component = DaggerAmountComponent.builder().appComponent(appComponent).build();
        this.component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_g_amount_input;
    }

    /**
     * Outcome of validateAmount: ZERO when the whole part is zero, LOWER and GREATER for values
     * outside the bounds, and UNKNOWN when any string fails to parse.
     */
    enum ValidationResult {
        ZERO,
        VALID,
        LOWER,
        GREATER,
        UNKNOWN
    }
}
