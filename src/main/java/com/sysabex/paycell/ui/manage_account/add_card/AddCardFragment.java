/*
 * Lets the user add a payment card through number, name and expiry fields, an agreement checkbox
 * and an optional camera scan, which together set four flags that turn on the save button. On save
 * the fields are checked again, the input is stored through the presenter and the card is checked.
 * The view callbacks then open the success screen, ask for 3D Secure confirmation or show an
 * error. The fragment registers as the back-press listener of its host activity, MainActivity or
 * DialogActivity, in onViewReady and onStart, and unregisters in onStop. Presenter and balance
 * loader come from a Dagger component built in injectComponent.
 */
package com.sysabex.paycell.ui.manage_account.add_card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.AppState;
import com.sysabex.paycell.Analytics;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.CardBinUtils;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.data.loader.balance.BalanceLoader;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.DateSelectorDialog;
import com.sysabex.paycell.widgets.ErrorableInputView;
import com.sysabex.paycell.widgets.TextInputListener;

import io.card.payment.CreditCard;

import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.inject.Inject;

public final class AddCardFragment extends BaseFragment<AddCardView, AddCardPresenter> implements AddCardView, MainActivity.MainActivityListener, DialogActivity.DialogBackListener {

    @BindView(R.id.fragment_add_card_card_number_eiv)
    ErrorableInputView errIvCardNumber;
    @BindView(R.id.fragment_add_card_card_name_eiv)
    ErrorableInputView errIvCardName;
    @BindView(R.id.fragment_add_card_skt_eiv)
    ErrorableInputView errIvSkt;
    @BindView(R.id.fragment_add_card_eula_ll)
    LinearLayout llEula;
    @BindView(R.id.fragment_add_card_eula_cb)
    CheckBox cbEula;
    @BindView(R.id.fragment_add_card_eula_tv)
    TextView tvEula;
    @BindView(R.id.fragment_add_card_save_rl)
    RelativeLayout flSave;
    @BindView(R.id.fragment_add_card_save_tv)
    TextView tvSave;
    /**
     * Kept so openDateDialog can tell whether a dialog is already on screen.
     */
    DateSelectorDialog dateDialog;
    /**
     * Each of the four readiness flags is written by one listener in initListeners. saveEnabled is
     * set only in enableSaveIfReady and nothing here sets it back to false.
     */
    boolean eulaAccepted = false;
    boolean saveEnabled = false;
    boolean cardNumberValid = false;
    boolean cardNameValid = false;
    boolean expiryDateSelected = false;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fragment_add_card_brand_iv)
    ImageView ivBrand;
    @BindView(R.id.lock_icon)
    ImageView lockIv;
    /**
     * Reloaded after a card is added and each time the 3D Secure dialog opens.
     */
    @Inject
    BalanceLoader balanceLoader;
    private AddCardComponent component;
    /**
     * Set in onViewReady; the lifecycle and back-press methods check its type to reach the host's
     * listener setter.
     */
    private Activity activity;


    /**
     * Joins five text parts into one sentence, colours parts 1, 3 and 5 black and makes part 2 a
     * link. Only part 3 falls back to an empty string when its text is missing.
     */
    private void setupEulaText() {
        String tail = getText("paycell_account_management_add_credit_card_eula_3") != null ? getText("paycell_account_management_add_credit_card_eula_3") : "";

        String finalText = getText("paycell_account_management_add_credit_card_eula_1") +
                getText("paycell_account_management_add_credit_card_eula_2") +
                tail +
                getText("paycell_account_management_add_credit_card_eula_4") +
                getText("paycell_account_management_add_credit_card_eula_5");


        SpannableString eulaText = new SpannableString(finalText);


        // Each bound is a running sum of part lengths. With lengths 10, 20, 5, 8 and 6 the bounds
        // are 10, 30, 35, 43 and 49. Black spans cover 0–10, 30–35 and 43–49, the link covers
        // 10–30, and 35–43 keeps the view's default colour.
        int lastIndex = getText("paycell_account_management_add_credit_card_eula_1").length();
        int startNewIndex = getText("paycell_account_management_add_credit_card_eula_1").length() + getText("paycell_account_management_add_credit_card_eula_2").length();
        int newIndex = getText("paycell_account_management_add_credit_card_eula_1").length() + getText("paycell_account_management_add_credit_card_eula_2").length() + tail.length();
        int startLastIndex = getText("paycell_account_management_add_credit_card_eula_1").length() + getText("paycell_account_management_add_credit_card_eula_2").length() + tail.length() + getText("paycell_account_management_add_credit_card_eula_4").length();
        int lastIndx = getText("paycell_account_management_add_credit_card_eula_1").length() + getText("paycell_account_management_add_credit_card_eula_2").length() + tail.length() + getText("paycell_account_management_add_credit_card_eula_4").length() + getText("paycell_account_management_add_credit_card_eula_5").length();

        eulaText.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        eulaText.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), startNewIndex, newIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        eulaText.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), startLastIndex, lastIndx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // the second part of the text is the clickable agreement link
        eulaText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The URL is read from the global agreement info at tap time, not when the text is
                // built.
                getBaseActivity().openWebPage(AppContext.getInstance().getEulaInfo().getCardEulaUrl());
            }
        }, getText("paycell_account_management_add_credit_card_eula_1").length(), getText("paycell_account_management_add_credit_card_eula_1").length() + getText("paycell_account_management_add_credit_card_eula_2").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        tvEula.setText(eulaText);

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // link would do nothing.
        tvEula.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showThreeDError() {
        showMessage(getText("paycell_creditcard_3d_validation_error"), null, false);
    }

    private void initListeners() {
        KeyboardUtils.hideKeyboard(getContext());

        // The expiry field takes no typing, so its text comes only from the date dialog or a scan
        // result.
        errIvSkt.disableTyping();
        // The flag follows the field, which the date dialog or the card scanner fills.
        errIvSkt.getEditText().addTextChangedListener(new TextInputListener() {
            @Override
            public void afterTextChanged(Editable s) {
                expiryDateSelected = s.length() > 0;
                enableSaveIfReady();
            }
        });

        // Runs on each card-number change and judges the digits with CardBinUtils, so the flag can
        // drop back to false while the user edits.
        errIvCardNumber.setCardNumberListener(cardNumber -> {
            cardNumberValid = CardBinUtils.isValidCardNumber(cardNumber);
            enableSaveIfReady();
        });

        errIvCardName.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        errIvCardNumber.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);

        // Next on the number field moves focus to the name field. Returning true stops the default
        // handling.
        errIvCardNumber.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                errIvCardName.getEditText().requestFocus();
                return true;
            }
            return false;
        });

        setupEulaText();

        cbEula.setOnCheckedChangeListener((buttonView, isChecked) -> {
            eulaAccepted = isChecked;
            enableSaveIfReady();
        });

        errIvCardName.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A name of only spaces counts as empty.
                cardNameValid = s.toString().trim().length() > 0;
                enableSaveIfReady();
            }
        });
    }

    public static AddCardFragment newInstance() {
        return new AddCardFragment();
    }

    /**
     * The guard stops a second tap from stacking another dialog over one that is already open.
     */
    final void openDateDialog() {

        if (dateDialog != null && dateDialog.isShowing()) {
            return;
        }

        dateDialog = new DateSelectorDialog(new ContextThemeWrapper(getContext(), R.style.DialogSlideAnim));
        dateDialog.getWindow().setGravity(Gravity.BOTTOM);
        dateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dateDialog.setOnDateSelectedListener((month, year) -> {
            errIvSkt.clearError();
            // Month 3, year 2027 gives "03/27". Locale.US keeps the digits ASCII so later "/"
            // splitting and length checks see five characters.
            errIvSkt.setText(String.format(java.util.Locale.US, "%02d/%02d", month, year % 100));
        });
        dateDialog.show();
    }

    /**
     * Used after 3D Secure confirmation. It parses "03/27" into month "03" and year "27" as
     * submitCard does, but calls addCard with the name and the agreement id instead of checkCard.
     */
    public void submitCardWithThreeDSecure() {
        String[] parts = errIvSkt.getText().split(Pattern.quote("/"));
        String ccExpiryMonth = parts[0];
        String ccExpiryYear = parts[1];
        getPresenter().saveCardInput(errIvCardNumber.getText(),
                errIvCardName.getTextRaw(),
                errIvSkt.getText());
        // The card number goes to the presenter with its grouping spaces removed.
        getPresenter().addCard(errIvCardName.getTextRaw(), errIvCardNumber.getText().replace(" ", ""),
                ccExpiryMonth, ccExpiryYear, AppContext.getInstance().getEulaInfo().getEulaId());
    }

    public void submitCard() {
        String[] parts = errIvSkt.getText().split(Pattern.quote("/"));
        String ccExpiryMonth = parts[0];
        String ccExpiryYear = parts[1];
        getPresenter().saveCardInput(errIvCardNumber.getText(),
                errIvCardName.getTextRaw(),
                errIvSkt.getText());
        getPresenter().checkCard(errIvCardNumber.getText().replace(" ", ""),
                ccExpiryMonth, ccExpiryYear);
    }

    @OnClick(R.id.fragment_add_card_camera_iv)
    public void cameraClicked() {
        // Request code 4300 is matched in onActivityResult to read the scan result.
        startActivityForResult(getPresenter().getScanIntent(), 4300);

    }

    @OnClick(R.id.fragment_add_card_back_iv)
    public void closeClicked() {
        getFragmentManager().popBackStackImmediate();
    }

    @Override
    public void doBack() {
        getFragmentManager().popBackStackImmediate();
    }

    @Override
    public void doDialogBack() {
        // Removes this fragment as the host's listener before popping it. The null check on
        // getFragmentManager covers a fragment that is no longer attached.
        if (activity instanceof MainActivity)
            ((MainActivity) activity).setMainActivityListener(null);
        else if (activity instanceof DialogActivity)
            ((DialogActivity) activity).setBackListener(null);

        if (getFragmentManager() != null)
            getFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the card scanner started in cameraClicked
        if (requestCode == 4300) {
            // If the scanner returns no data or no scan extra, the form is left unchanged.
            if (data != null && data.hasExtra("io.card.payment.scanResult")) {
                CreditCard scanResult = data.getParcelableExtra("io.card.payment.scanResult");


                errIvCardNumber.clearError();
                errIvCardNumber.setText(scanResult.getFormattedCardNumber());

                errIvCardName.clearError();
                // The scan gives no name, so the field is emptied. Its watcher then sets
                // cardNameValid to false.
                errIvCardName.setText("");

                errIvSkt.clearError();
                String dateStr = null;
                // Expiry month 7, year 2026 gives "07/26", using the last two digits of a
                // four-digit year. Otherwise dateStr stays null.
                if (scanResult.isExpiryValid()) {
                    String month = String.valueOf(scanResult.expiryMonth).length() == 1 ? "0" + String.valueOf(scanResult.expiryMonth) : String.valueOf(scanResult.expiryMonth);
                    dateStr = month + "/" + String.valueOf(scanResult.expiryYear).substring(2, 4);
                }
                // Setting the field fires its watcher, so expiryDateSelected follows whether a
                // date was written.
                errIvSkt.setText(dateStr);

                String cardNumber = scanResult.getFormattedCardNumber().replace(" ", "");

                ArrayList<String> binList = AppContext.getInstance().getConfig().getPaycellCardBinList();


                // The brand comes from the spaceless number and the configured BIN list. Any brand
                // not listed shows the default card icon.
                switch (CardBinUtils.getCardBrand(cardNumber, binList)) {
                    case AMERICAN_EXPRESS:
                        ivBrand.setImageResource(R.drawable.amex);
                        break;
                    case MASTERCARD:
                        ivBrand.setImageResource(R.drawable.mastercard);
                        break;
                    case VISA:
                        ivBrand.setImageResource(R.drawable.visa);
                        break;
                    case MAESTRO:
                        ivBrand.setImageResource(R.drawable.maestro);
                        break;
                    default:
                        ivBrand.setImageResource(R.drawable.ico_kart_bos_aktif);
                        break;

                }
            }
        } else if (requestCode == 101) {
            // Done on the success page: back past this form to the page that started adding.
            if (activity instanceof MainActivity)
                navigateBack();
            else
                finishActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers again on each start, because onStop removes the listener whenever the fragment
        // leaves the screen.
        if (activity instanceof MainActivity)
            ((MainActivity) activity).setMainActivityListener((MainActivity.MainActivityListener) this);
        else if (activity instanceof DialogActivity)
            ((DialogActivity) activity).setBackListener((DialogActivity.DialogBackListener) this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // With a null activity neither listener is touched.
        if (activity != null)
            if (activity instanceof MainActivity)
                ((MainActivity) activity).setMainActivityListener(null);
            else if (activity instanceof DialogActivity)
                ((DialogActivity) activity).setBackListener(null);
    }

    @OnClick(R.id.fragment_add_card_save_rl)
    public void saveClicked() {
        // Because saveEnabled stays true once set, every field is checked again here. An error
        // shows on each bad field at once, not only on the first.
        if (saveEnabled && eulaAccepted) {
            boolean isOkey = true;

            if (TextUtils.isEmpty(errIvCardName.getText())) {
                errIvCardName.setError(getText("paycell_valid_card_name_warning_message"));
                isOkey = false;
            } else errIvCardName.clearError();

            // The length includes grouping spaces. If it reaches 14, only the spaceless digits go
            // to CardBinUtils.
            if (errIvCardNumber.getText().length() < 14) {
                errIvCardNumber.setError(getText("paycell_valid_card_no_warning_message"));
                isOkey = false;
            } else if (CardBinUtils.isValidCardNumber(errIvCardNumber.getText().replace(" ", ""))) {
                errIvCardNumber.clearError();
            } else {
                errIvCardNumber.setError(getText("paycell_valid_card_no_warning_message"));
                isOkey = false;
            }

            // A full "MM/YY" date is five characters, so a shorter text means no complete date.
            if (errIvSkt.getText().length() < 5) {
                errIvSkt.setError(getText("paycell_valid_card_date_warning_message"));
                isOkey = false;
            } else errIvSkt.clearError();

            // submitCard runs only when all three fields passed. Otherwise the errors stay visible
            // and nothing is sent.
            if (isOkey) {
                submitCard();
            }

        }
    }

    @OnClick(R.id.fragment_add_card_skt_eiv)
    public void sktClicked() {
        openDateDialog();
        // The flag is set once the field holds a date. The save button is
        // enabled only when all four flags are true.
    }

    private void enableSaveIfReady() {
        // This only switches the button on. When a flag turns false, the look and saveEnabled stay
        // as they are.
        if (cardNameValid && cardNumberValid && expiryDateSelected && eulaAccepted) {

            // setBackground exists from API 16. Older devices use setBackgroundDrawable with the
            // same drawables.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                flSave.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.nd_gradient_btn_rounded_enabled, null));
                lockIv.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.kilit, null));
            } else {
                flSave.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.nd_gradient_btn_rounded_enabled, null));
                lockIv.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.kilit, null));
            }

            tvSave.setTextColor(Color.parseColor("#FFFFFF"));
            saveEnabled = true;

        }
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.ADD_CARD;
    }

    /**
     * Pops two back-stack entries before navigating. The final true in the arguments marks this
     * path, while onCardAdded passes false.
     */
    public void onCardAddedWithSuccess(String birthDate, String maskedPan, String ownerName) {
        AppState.isAddingCard = false;

        getFragmentManager().popBackStackImmediate();
        getFragmentManager().popBackStackImmediate();

        hideLoading();

        Analytics.getInstance().setPendingRefresh(false);
        navigate(ScreenType.ADD_CARD_SUCCESS, new Object[]{birthDate, maskedPan, ownerName, true});
    }

    @Override
    public AddCardPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // Global AppState marks that adding is under way and that this screen was opened. The
        // success and failure callbacks clear isAddingCard.
        AppState.isAddingCard = true;
        AppState.addCardVisited = true;
        getPresenter().init(getContext());

        initListeners();

        // Captured after initListeners. The listeners set up there use only views and flags, not
        // the activity.
        activity = getActivity();

        errIvCardNumber.setHint(getText("paycell_add_card_card_number_text"));
        errIvCardName.setHint(getText("paycell_add_card_card_name_text"));
        errIvSkt.setHint(getText("paycell_add_card_skt_text"));

        // Any host that is not MainActivity is cast to DialogActivity.
        if (activity instanceof MainActivity)
            ((MainActivity) activity).setMainActivityListener((MainActivity.MainActivityListener) this);
        else
            ((DialogActivity) activity).setBackListener((DialogActivity.DialogBackListener) this);
    }

    @Override
    public void onCardAdded(String birthDate, String maskedPan, String ownerName, String price, String rideCount) {
        // Request code 101 brings control back to onActivityResult, which leaves this form when
        // the success screen ends.
        navigateForResult(ScreenType.ADD_CARD_SUCCESS, 101, birthDate, maskedPan, ownerName, false);
        balanceLoader.load(getBaseActivity());
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // Must run before createPresenter, since component is null until it is built here.
        component = DaggerAddCardComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_card;
    }

    @Override
    public void showThreeDDialog(final String maskedPan, final String status, final String transactionId, final String orderId, final String threeDSessionId) {

        // Cancelling, by the close icon or by a system cancel, runs the listener and shows the 3D
        // error. Confirm uses dismiss, which does not fire the cancel listener, and then submits
        // through addCard.
        ThreeDSecureDialog dialog = new ThreeDSecureDialog(getContext());

        dialog.setOnCancelListener(d -> showThreeDError());

        dialog.show();

        // The close icon and confirm button are looked up only after show().
        ImageView ivClose = dialog.findViewById(R.id.dialog_threed_close_iv);


        ivClose.setOnClickListener(v -> dialog.cancel());

        LinearLayout btnConfirm = dialog.findViewById(R.id.dialog_threed_confirm_button);


        btnConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            submitCardWithThreeDSecure();
        });


        balanceLoader.load(getBaseActivity());
    }

    @Override
    public void onCardAddFailed(String successResponseCode, String message, String additionalData) {
        AppState.isAddingCard = false;
        getFragmentManager().popBackStackImmediate();
        getFragmentManager().popBackStackImmediate();

        hideLoading();

        Analytics.getInstance().setPendingRefresh(false);
        showThreeDError();
    }
}
