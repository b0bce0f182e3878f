/*
 * Shows a screen where the user names a new virtual card and accepts its agreement, acting as a
 * passive view that the presenter drives. The two server responses arrive in the argument bundle
 * and are handed to the presenter in onViewReady before it is told the view is ready. The
 * presenter then fills the widgets through the show, hide and set methods. Input flows back the
 * other way: each edit of the name field, each toggle of the agreement checkbox and each tap on
 * continue or back goes to the presenter. While resumed, the fragment registers with a
 * MainActivity or DialogActivity host so back presses reach the presenter too, and it unregisters
 * on pause.
 */
package com.sysabex.paycell.ui.card_selection_p_add_card.virtualcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import android.text.Editable;
import android.text.style.ClickableSpan;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.Analytics;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.response.GetCardProductsResponse;
import com.sysabex.paycell.data.models.response.InitGenerateCardResponse;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.TextInputView;

public final class PaycellAddVirtualCardFragment extends BaseFragment<PaycellAddVirtualCardView, PaycellAddVirtualCardPresenter>
        implements PaycellAddVirtualCardView, MainActivity.MainActivityListener, DialogActivity.DialogBackListener {

    /**
     * Bundle keys shared by newInstance and onViewReady; both sides must use the same constant, or
     * the responses come back null.
     */
    public static final String GENERATE_CARD_RESPONSE_KEY_NAME = "GENERATE_CARD_RESPONSE_KEY";
    public static final String CARD_PRODUCTS_RESPONSE_KEY_NAME = "CARD_PRODUCTS_RESPONSE_KEY";

    /**
     * Request code matched in onActivityResult; results that carry any other code are ignored
     * here.
     */
    private static final int requestCode = 5910;

    @BindView(R.id.tbAddCard)
    protected Toolbar tbAddCard;

    @BindView(R.id.tvCardExpiryDate)
    protected TextView tvCardExpiryDate;

    @BindView(R.id.tvCardName)
    protected TextView tvCardName;

    @BindView(R.id.tivCardName)
    protected TextInputView tivCardName;

    @BindView(R.id.llInfo)
    protected LinearLayout llInfo;

    @BindView(R.id.tvInfo)
    protected TextView tvInfo;

    @BindView(R.id.llEula)
    protected View llEula;

    @BindView(R.id.btnContinue)
    protected Button btnContinue;

    @BindView(R.id.tvHeader)
    protected TextView tvHeader;

    @BindView(R.id.cbEula)
    protected CheckBox cbEula;

    @BindView(R.id.tvEula)
    protected TextView tvEula;

    @BindView(R.id.tvCardNumber)
    protected TextView tvCardNumber;

    /**
     * One watcher instance is kept in a field so setupViews can remove it before adding it, which
     * keeps it attached at most once.
     */
    private TextWatcher cardNameWatcher;
    /**
     * Built in injectComponent; createPresenter reads the presenter from it, so injection has to
     * run before the presenter is created.
     */
    private PaycellAddVirtualCardComponent presenterComponent;


    public PaycellAddVirtualCardFragment() {
        // The watcher is created in the constructor, so it already exists when setupViews attaches
        // it; only afterTextChanged does work, and it passes the whole current text rather than
        // the changed range.
        cardNameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                getPresenter().onCardNameChanged(s.toString());
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only these two host types are wired up; any other host activity gets no listener.
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setMainActivityListener((MainActivity.MainActivityListener) this);
        } else if (activity instanceof DialogActivity) {
            ((DialogActivity) activity).setBackListener((DialogActivity.DialogBackListener) this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume so the host stops holding and calling this fragment while it is paused.
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setMainActivityListener((MainActivity.MainActivityListener) null);
        } else if (activity instanceof DialogActivity) {
            ((DialogActivity) activity).setBackListener((DialogActivity.DialogBackListener) null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Packs both responses as Serializable arguments in a Bundle sized for these two entries; a
     * null response is stored as is and read back as null in onViewReady.
     */
    public static PaycellAddVirtualCardFragment newInstance(InitGenerateCardResponse generateCardResponse, GetCardProductsResponse getCardProductsResponse) {
        PaycellAddVirtualCardFragment fragment = new PaycellAddVirtualCardFragment();
        Bundle bundle = new Bundle(2);
        bundle.putSerializable(GENERATE_CARD_RESPONSE_KEY_NAME, generateCardResponse);
        bundle.putSerializable(CARD_PRODUCTS_RESPONSE_KEY_NAME, getCardProductsResponse);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // With no arguments the method returns before setupViews, so no listeners are attached and
        // the presenter is never told the view is ready.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        InitGenerateCardResponse cardResponse = (InitGenerateCardResponse)
                bundle.getSerializable(GENERATE_CARD_RESPONSE_KEY_NAME);

        GetCardProductsResponse getCardProductsResponse = (GetCardProductsResponse)
                bundle.getSerializable(CARD_PRODUCTS_RESPONSE_KEY_NAME);
        // Card data reaches the presenter first because the presenter's onViewReady works from it;
        // setupViews runs in between, so any checked state the presenter sets already fires the
        // checkbox listener.
        presenter.setCardData(cardResponse, getCardProductsResponse);
        setupViews();
        getPresenter().onViewReady(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paycell_add_virtual_card;
    }

    @Override
    public void injectComponent(@NonNull AppComponent applicationComponent) {
        // Builds the screen's component on top of the application component and injects this
        // fragment from it.
        presenterComponent = DaggerPaycellAddVirtualCardComponent.builder()
                .appComponent(applicationComponent)
                .build();
        presenterComponent.inject(this);
    }

    private void setupViews() {
        // Removing before adding means repeated setup never registers the watcher twice, which
        // would send each edit to the presenter twice.
        tivCardName.removeTextChangedListener(cardNameWatcher);
        tivCardName.addTextChangedListener(cardNameWatcher);

        // Tapping anywhere on the agreement row flips the checkbox; the presenter learns of the
        // change through the checked-change listener below, not from this click.
        llEula.setOnClickListener(view -> {
            boolean isCheckActive = cbEula.isChecked();
            cbEula.setChecked(!isCheckActive);

        });
        cbEula.setOnCheckedChangeListener((button, isChecked) ->
           getPresenter().onEulaCheckedChanged(isChecked));
        // Title and hint use the same text key.
        tivCardName.setTitle(getText("paycell_addCard_card_name_title"));
        tivCardName.setHint(getText("paycell_addCard_card_name_title"));
    }

    @Override
    public boolean isEulaChecked() {
        return cbEula.isChecked();
    }

    @Override
    public void setContinueText(String continueText) {
        btnContinue.setText(continueText);
    }

    @Override
    public void enableContinueButton() {
        btnContinue.setEnabled(true);
    }

    @Override
    public void disableContinueButton() {
        btnContinue.setEnabled(false);
    }

    @Override
    public void setHeader(String headerText) {
        tvHeader.setText(headerText);
    }

    @Override
    public void setCardName(String cardName) {
        tvCardName.setText(cardName);
    }

    @Override
    public void setCardNameInput(String input) {
        tivCardName.setInputText(input);
    }

    @Override
    public String getCardName() {
        return tivCardName.getText();
    }

    @Override
    public void hideInfo() {
        llInfo.setVisibility(View.GONE);
    }

    @Override
    public void showInfo() {
        llInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEula() {
        llEula.setVisibility(View.GONE);
    }

    @Override
    public void setEulaChecked(boolean isEulaChecked) {
        cbEula.setChecked(isEulaChecked);
    }

    @Override
    public void showEula() {
        llEula.setVisibility(View.VISIBLE);
    }

    @Override
    public void setInfoText(String info) {
        tvInfo.setText(info);
    }

    @Override
    public PaycellAddVirtualCardPresenter createPresenter() {
        // Needs presenterComponent from injectComponent, so injection must have happened before
        // this is called.
        return presenterComponent.presenter();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.PAYCELL_ADD_VIRTUAL_CARD;
    }

    /**
     * The movement method is what lets the clickable spans in the built text receive taps.
     */
    @Override
    public void setEulaText(boolean withDigital) {
        CharSequence text = buildEulaText(withDigital);

        tvEula.setText(text);
        tvEula.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public CharSequence buildEulaText(boolean withDigital) {
        // One colour is shared by every foreground span below.
        int color = Color.parseColor("#646773");

        // Only part 1 goes through getStyledText; the other parts use plain getText.
        String part1 = getStyledText("paycell_payment_card_eula_part_1", false);
        String part2 = getText("paycell_payment_card_eula_part_2");
        String part3 = getText("paycell_payment_card_eula_part_3");
        String part4 = getText("paycell_payment_card_eula_part_4");
        String part5 = getText("paycell_payment_card_eula_part_5");

        SpannableString spannableString;

        // With withDigital the five parts are joined and alternate roles: parts 1, 3 and 5 are
        // coloured, part 2 opens the personal data agreement address from config and part 4 opens
        // the card agreement address. Offsets are running sums of the part lengths; lengths 10, 5,
        // 8, 6 and 4 give boundaries 10, 15, 23, 29 and 33, so the links cover 10 to 15 and 23 to
        // 29.
        if (withDigital) {
            String eula = part1 + part2 + part3 + part4 + part5;
            spannableString = new SpannableString(eula);

            int afterPart1 = part1.length();
            int afterPart2 = afterPart1 + part2.length();
            int afterPart3 = afterPart2 + part3.length();
            int afterPart4 = afterPart3 + part4.length();
            int afterPart5 = afterPart4 + part5.length();

            ForegroundColorSpan part1Color = new ForegroundColorSpan(color);
            ForegroundColorSpan part3Color = new ForegroundColorSpan(color);
            ForegroundColorSpan part5Color = new ForegroundColorSpan(color);

            spannableString.setSpan(part1Color, 0, afterPart1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(part3Color, afterPart2, afterPart3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(part5Color, afterPart4, afterPart5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Both addresses are read from AppContext when a link is tapped, not when the text is
            // built.
            ClickableSpan less = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    getBaseActivity().openWebPage(AppContext.getInstance().getConfig().getPaycellPersonalDataEulaURL());
                }
            };
            ClickableSpan prp = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    getBaseActivity().openWebPage(AppContext.getInstance().getEulaInfo().getCardEulaUrl());
                }
            };

            spannableString.setSpan(less, afterPart1, afterPart2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(prp, afterPart3, afterPart4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Otherwise only parts 4 and 5 are shown, with part 4 as the card agreement link and
            // part 5 coloured; part 4 lengths 6 and part 5 length 4 give a link over 0 to 6 and
            // colour over 6 to 10. A null part 4 becomes empty, leaving the link zero-width.
            if (part4 == null) {
                part4 = "";
            }
            String eula = part4 + part5;
            spannableString = new SpannableString(eula);

            int afterPart4 = part4.length();
            int afterPart5 = afterPart4 + part5.length();

            ForegroundColorSpan part4Color = new ForegroundColorSpan(color);
            ForegroundColorSpan part5Color = new ForegroundColorSpan(color);

            spannableString.setSpan(part4Color, 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(part5Color, 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(color), afterPart4, afterPart5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ClickableSpan digitalAssetsView = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    getBaseActivity().openWebPage(AppContext.getInstance().getEulaInfo().getCardEulaUrl());
                }
            };
            spannableString.setSpan(digitalAssetsView, 0, afterPart4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * RESULT_OK reports validation success to the presenter and RESULT_CANCELED reports
     * cancellation; any other result code for this request is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PaycellAddVirtualCardFragment.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.onValidationSucceeded();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                presenter.onValidationCancelled();
            }
        }
    }

    /**
     * Shows the validation error, removes the loading indicator and clears the analytics
     * in-progress flag, so the failed attempt no longer counts as running.
     */
    @Override
    public void onCardGenerationFailed() {
        showCardValidationError();
        hideLoading();
        Analytics.getInstance().setInProgress(false);
    }

    private void showCardValidationError() {
        showMessage(getText("paycell_creditcard_3d_validation_error"), null, false);
    }

    /**
     * Builds an error-type dialog whose only button hides the loading indicator, then opens it
     * through the DIALOG screen route.
     */
    @Override
    public void showErrorPopup(String errorText) {

        DialogBuilder dialogBuilder = DialogBuilder.create()
                .setMessage((CharSequence) errorText).setType("ERROR")
                .setPositiveButtonText(getText("paycell_popup_done_text"))
                .setPositiveClickListener(v -> hideLoading());

        navigate(ScreenType.DIALOG, dialogBuilder);
    }

    @OnClick(R.id.ivBack)
    public void onClickedBack() {
        presenter.onBackClicked();
    }

    @OnClick(R.id.btnContinue)
    public void onClickedContinue() {
        presenter.onContinueClicked();
    }

    /**
     * Back from either host takes the same path as the on-screen back icon, so the presenter alone
     * decides what back does.
     */
    @Override
    public void doBack() {
        onClickedBack();
    }

    @Override
    public void doDialogBack() {
        onClickedBack();
    }

    /**
     * Inside MainActivity the screen is a back-stack entry and is popped at once; in any other
     * host the whole activity is finished.
     */
    @Override
    public void goBack() {
        if (getActivity() instanceof MainActivity) {
            getFragmentManager().popBackStackImmediate();
        } else {
            finishActivity();
        }
    }
}
