/*
 * Lets the user edit a saved payment method's alias, next to an agreement checkbox whose linked
 * text opens the card agreement dialog. newInstance stores the payment method type and id in the
 * arguments, and onViewReady reads them back and asks the presenter to load that method. The
 * CardAliasView methods (alias text, EULA visibility and checkbox state, continue button,
 * navigation) are the surface through which the presenter can update the screen. Alias edits flow
 * back to the presenter through a text listener that is attached only between onResume and
 * onPause. injectComponent must run before createPresenter, because the presenter is taken from
 * the component it builds.
 */
package com.sysabex.paycell.ui.credit_card_settings.card_alias;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.ui.agreement.dialog.AgreementDialog;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.widgets.SingleHeaderView;
import com.sysabex.paycell.widgets.TextInputView;
import com.sysabex.paycell.widgets.TextInputListener;

public class CardAliasFragment extends BaseFragment<CardAliasView, CardAliasPresenter> implements CardAliasView {

    @BindView(R.id.tivCardAlias) protected TextInputView tivCardAlias;
    @BindView(R.id.llEula) protected ViewGroup llEula;
    @BindView(R.id.cbEula) protected CheckBox cbEula;
    @BindView(R.id.tvEula) protected TextView tvEula;
    @BindView(R.id.btnContinue) protected Button btnContinue;
    @BindView(R.id.shvCardAlias) protected SingleHeaderView shvCardAlias;
    @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * Stays null until injectComponent builds it, so createPresenter called earlier would have
     * nothing to read the presenter from.
     */
    protected CardAliasComponent component;

    /**
     * Both values are set only in onViewReady, and only when the arguments hold the id key;
     * otherwise they stay null.
     */
    private String paymentMethodType;
    private String paymentMethodId;

    /**
     * Forwards every alias edit to the presenter as a String. onResume and onPause add and remove
     * this same instance, so the pause removes exactly what the resume attached.
     */
    private TextInputListener inputListener = new TextInputListener() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            getPresenter().onAliasChanged(s.toString());
        }
    };

    private static final String paymentMethodTypeKey = "PAYMENT_METHOD_TYPE_KEY";
    private static final String paymentMethodIdKey = "PAYMENT_METHOD_ID_KEY";

    @Override
    public void onPause() {
        // Removed before the superclass pause, so no edit from here on reaches the presenter; text
        // placed in the field while the listener is off, for example through setAlias, is not
        // reported as a change.
        tivCardAlias.removeTextChangedListener(inputListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added after the superclass resume, mirroring onPause, so each pause and resume cycle
        // leaves exactly one listener attached.
        tivCardAlias.addTextChangedListener(inputListener);
    }

    @Override
    public CardAliasPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        component =
                DaggerCardAliasComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    public static CardAliasFragment newInstance(String paymentType, String paymentId) {
        CardAliasFragment fragment = new CardAliasFragment();

        Bundle bundle = new Bundle();
        // Both values are stored even when null. Bundle.containsKey is true for a key mapped to
        // null, so a null id still passes the check in onViewReady and is handed to the presenter.
        bundle.putString(paymentMethodTypeKey, paymentType);
        bundle.putString(paymentMethodIdKey, paymentId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override public void onViewReady(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments or without the id key, the header and input texts are not set and the
        // presenter is never asked to load anything.
        if (arguments != null && arguments.containsKey(paymentMethodIdKey)) {// read payment method type and id from the arguments
            paymentMethodType = arguments.getString(paymentMethodTypeKey);
            paymentMethodId = arguments.getString(paymentMethodIdKey);
            getPresenter().loadPaymentMethod(getContext(), paymentMethodId, paymentMethodType);
            shvCardAlias.setSingleHeader(getText("paycell_card_update_alias_header_text"));
            tivCardAlias.setTitle(getText("paycell_card_update_alias_input_header"));
            tivCardAlias.setHint(getText("paycell_card_update_alias_header_text"));
            tivCardAlias.setOnlyAlfanumericInput(true);
        }
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_card_alias;
    }

    @Override public void setAlias(String paymentAlias) {
        tivCardAlias.setInputText(paymentAlias);
    }

    @Override public String getAlias() {
        return tivCardAlias.getText();
    }

    /**
     * Only records the analytics event; this handler does not itself leave the screen.
     */
    @OnClick(R.id.iv_back) public void onBackClicked() {
        AnalyticsTracker.trackBackClicked();
    }

    @Override
    public void goBackImmediately() {
        // popBackStackImmediate pops synchronously, so the pop has already run when this returns;
        // with no FragmentManager, for example when detached, nothing happens.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) return;
        fragmentManager.popBackStackImmediate();
    }

    @Override
    public void navigateBack() {
        // Nested in a BaseFragment, the parent's manager pops its back stack asynchronously. With
        // no parent, only the back analytics event is recorded, and any other parent type leaves
        // the screen as it is.
        Fragment fragment = getParentFragment();
        if (fragment instanceof BaseFragment) {
            FragmentManager fragmentManager = fragment.getFragmentManager();
            if (fragmentManager == null) return;
            fragmentManager.popBackStack();
        } else {
            if (fragment == null) {
                onBackClicked();
            }
        }
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.CARD_ALIAS;
    }

    /**
     * The presenter decides what Continue does; the view exposes the alias and checkbox state
     * through getAlias and isEulaChecked.
     */
    @OnClick(R.id.btnContinue) public void onClickedCardAlias() {
        getPresenter().onContinueClicked();
    }

    @Override public boolean isEulaChecked() {
        return cbEula.isChecked();
    }

    @Override public void uncheckEula() {
        cbEula.setChecked(false);
    }

    @Override public void checkEula() {
        cbEula.setChecked(true);
    }

    @Override public void disableContinueButton() {
        btnContinue.setEnabled(false);
    }

    @Override public void enableContinueButton() {
        btnContinue.setEnabled(true);
    }

    /**
     * Joins two texts into one sentence: the first part becomes a link that opens the agreement
     * dialog and the second part gets the fixed color. Example: with parts of 10 and 5 characters,
     * the text is 15 long, the click span covers 0 to 10 and the color span covers 10 to 15.
     */
    private CharSequence buildEulaText() {
        int spanColor = Color.parseColor("#646773");
        String firstPart = getText("paycell_payment_card_eula_part_4");
        String secondPart = getText("paycell_payment_card_eula_part_5");
        String text = firstPart + secondPart;
        SpannableString spannableString = new SpannableString(text);
        int firstPartLength = firstPart.length();
        int secondPartLength = secondPart.length();

        int colorStartIndex = 0;
        int endStartIndex = firstPartLength + colorStartIndex;


        spannableString.setSpan(new ForegroundColorSpan(spanColor), 0, colorStartIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(spanColor), 0, colorStartIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(spanColor), endStartIndex, endStartIndex + secondPartLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // the first part is clickable
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showEulaDialog();
            }
        }, 0, endStartIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;

    }

    @Override public void hideEulaView() {
        llEula.setVisibility(View.GONE);
    }

    @Override public void showEulaView() {
        llEula.setVisibility(View.VISIBLE);
    }

    @Override public void showEulaText() {
        tvEula.setText(buildEulaText());
        // LinkMovementMethod routes taps to the ClickableSpan; without it the text shows, but
        // tapping the link never calls showEulaDialog.
        tvEula.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens the agreement dialog with the card EULA address from the app config. Its close and
     * accept views each record their own analytics event before dismissing it.
     */
    final void showEulaDialog() {
        final AgreementDialog agreementDialog = new AgreementDialog(getContext(), AppContext.getInstance().getConfig().getEula().getCardEulaUrl(), null, getText("paycell_engagement_card"));
        agreementDialog.show();
        // Both ids must exist in the dialog's layout, or the listener setup below has no view to
        // attach to.
        ImageView ivClose = agreementDialog.findViewById(R.id.iv_close);
        TextView tvAccept = agreementDialog.findViewById(R.id.fragment_agreement_dialog_accept_tv);

        ivClose.setOnClickListener(view -> {
            trackDialogClosed();
            agreementDialog.dismiss();
        });
        tvAccept.setOnClickListener(view -> {
            trackDialogAccepted();
            agreementDialog.dismiss();
        });


        // Afterwards, any fragment tagged as the DIALOG screen is removed. commitAllowingStateLoss
        // lets this go through even after the activity has saved its state, but the removal is
        // then not part of that saved state.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(ScreenType.DIALOG.getTag());
        if (fragment == null) return;
        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    private void trackDialogClosed() {
        AnalyticsTracker.trackEulaDialogClosed();
    }

    private void trackDialogAccepted() {
        AnalyticsTracker.trackEulaDialogAccepted();
    }

    /**
     * Only reports to analytics. setChecked fires this listener whenever the state actually
     * changes, so checkEula and uncheckEula are tracked as well.
     */
    @OnCheckedChanged(R.id.cbEula) void onEulaChanged(CompoundButton buttonView, boolean isChecked) {
        AnalyticsTracker.trackEulaCheckedChanged(isChecked);
    }


}
