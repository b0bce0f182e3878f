/*
 * Form for adding a Paycell card: number, holder name, an expiry picked from a date dialog or the
 * card scanner, the owner's identity number, and a fee field that only shows a value. saveClicked
 * checks every field, stores the identity number on the presenter and asks it to check the card.
 * The presenter then calls showThreeDDialog, and its confirm button sends addCard. onCardAdded
 * opens the success page for a result, and when that page returns this form leaves the stack too.
 */
package com.sysabex.paycell.ui.manage_account.add_paycell_card;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.ui.manage_account.add_card.AddCardPresenter;
import com.sysabex.paycell.ui.manage_account.add_card.AddCardView;
import com.sysabex.paycell.ui.manage_account.add_card.DaggerAddCardComponent;
import com.sysabex.paycell.ui.manage_account.add_card.ThreeDSecureDialog;
import com.sysabex.paycell.util.CardBinUtils;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.DateSelectorDialog;
import com.sysabex.paycell.widgets.ErrorableInputView;

import io.card.payment.CreditCard;

/** Adds a Paycell card: number, name, expiry and the owner's TCKN, with the card fee shown; checked, then 3-D confirmed. */
public final class AddPaycellCardFragment extends BaseFragment<AddCardView, AddCardPresenter> implements AddCardView {
    ErrorableInputView errIvCardNumber;
    ErrorableInputView errIvCardName;
    ErrorableInputView errIvSkt;
    ErrorableInputView errIvTckn;
    LinearLayout llTcknContainer;
    ImageView ivBrand;
    CheckBox cbEula;
    TextView tvEula;
    LinearLayout llEula;
    RelativeLayout flSave;
    TextView tvSave;
    ImageView lockIv;
    LinearLayout llBody;
    LinearLayout cardNumberContainerLl;
    LinearLayout cardFeeContainerLl;
    ErrorableInputView cardFeeErrIv;
    LinearLayout sktContainerLl;
    LinearLayout cardNameContainerLl;
    ImageView cameraIv;
    TextView titleTv;
    Toolbar toolbar;
    /**
     * Kept so that tapping the expiry field while the dialog is showing opens no second dialog.
     */
    DateSelectorDialog dateDialog;
    private AddCardPresenter presenter;

    public static AddPaycellCardFragment newInstance() {
        return new AddPaycellCardFragment();
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // Builds the add-card component and keeps only its presenter, which createPresenter
        // returns; nothing is injected into this fragment's fields.
        presenter = DaggerAddCardComponent.builder().appComponent(appComponent).build().presenter();
    }

    @Override
    public AddCardPresenter createPresenter() {
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_paycell_card;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.ADD_PAYCELL_CARD;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        getPresenter().init(getContext());
        titleTv.setText(getText("paycell_add_paycell_card_title"));
        errIvCardNumber.setHint(getText("paycell_add_card_card_number_text"));
        errIvCardName.setHint(getText("paycell_add_card_card_name_text"));
        errIvSkt.setHint(getText("paycell_add_card_skt_text"));
        errIvTckn.setHint(getText("paycell_add_paycell_card_tckn_text"));
        cardFeeErrIv.setHint(getText("paycell_add_paycell_card_fee_text"));
        // Expiry comes only from the date dialog or a scan, and the fee field only shows a value,
        // so neither can be typed.
        errIvSkt.disableTyping();
        cardFeeErrIv.disableTyping();
    }

    public void sktClicked() {
        if (dateDialog != null && dateDialog.isShowing()) {
            return;
        }
        dateDialog = new DateSelectorDialog(new ContextThemeWrapper(getContext(), R.style.DialogSlideAnim));
        dateDialog.getWindow().setGravity(Gravity.BOTTOM);
        dateDialog.setOnDateSelectedListener((month, year) -> {
            errIvSkt.clearError();
            // The month is padded to two digits and the year cut to its last two, for example
            // month 3 and a year ending in 27 give 03/27, the shape saveClicked checks.
            errIvSkt.setText(String.format(java.util.Locale.US, "%02d/%02d", month, year % 100));
        });
        dateDialog.show();
    }

    public void cameraClicked() {
        // Request code 4300 marks the scan so onActivityResult can tell its result apart.
        startActivityForResult(getPresenter().getScanIntent(), 4300);
    }

    public void closeClicked() {
        getFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data or no scan extra is ignored and leaves the fields as they were.
        if (requestCode == 4300 && data != null && data.hasExtra("io.card.payment.scanResult")) {
            CreditCard scan = data.getParcelableExtra("io.card.payment.scanResult");
            errIvCardNumber.setText(scan.getFormattedCardNumber());
            // The expiry is filled only when the scan read a valid one; otherwise the field keeps
            // its value.
            if (scan.isExpiryValid()) {
                errIvSkt.setText(String.format(java.util.Locale.US, "%02d/%02d", scan.expiryMonth, scan.expiryYear % 100));
            }
        } else if (requestCode == 101) {
            // Done on the success page: back past this form to the page that started adding.
            navigateBack();
        }
    }

    public void saveClicked() {
        // Save does nothing, and shows no message, until the agreement box is ticked.
        if (!cbEula.isChecked()) {
            return;
        }
        // Uses &= instead of && so every field is checked and each invalid one shows its error at
        // once.
        boolean ok = check(errIvCardName, !errIvCardName.getTextRaw().trim().isEmpty(), "paycell_valid_card_name_warning_message");
        // Spaces from formatting are removed before the number check and again before sending.
        ok &= check(errIvCardNumber, CardBinUtils.isValidCardNumber(errIvCardNumber.getText().replace(" ", "")), "paycell_valid_card_no_warning_message");
        // Only the shape of two digits, a slash and two digits is checked, not the month's range.
        ok &= check(errIvSkt, errIvSkt.getText().matches("\\d{2}/\\d{2}"), "paycell_valid_card_date_warning_message");
        // Eleven digits with a non-zero first digit: a 1 followed by ten digits passes, and a 0
        // followed by ten digits fails.
        ok &= check(errIvTckn, errIvTckn.getTextRaw().matches("[1-9]\\d{10}"), "paycell_valid_tckn_warning_message");
        if (ok) {
            // The check above allows only one slash, so index 0 is the month and index 1 is the
            // two-digit year.
            String[] expiry = errIvSkt.getText().split("/");
            // Set before checkCard because the presenter copies it into each request it sends.
            getPresenter().tckn = errIvTckn.getTextRaw();
            getPresenter().checkCard(errIvCardNumber.getText().replace(" ", ""), expiry[0], expiry[1]);
        }
    }

    /**
     * Shows or clears the field's error and returns the validity, so saveClicked can combine the
     * results.
     */
    private boolean check(ErrorableInputView field, boolean valid, String errorKey) {
        if (valid) {
            field.clearError();
        } else {
            field.setError(getText(errorKey));
        }
        return valid;
    }

    @Override
    public void showThreeDDialog(String maskedPan, String status, String transactionId, String orderId, String threeDSessionId) {
        ThreeDSecureDialog dialog = new ThreeDSecureDialog(getContext());
        // Cancelling, by the close icon or by back, shows the validation error and adds no card.
        dialog.setOnCancelListener(d -> showMessage(getText("paycell_creditcard_3d_validation_error"), null, false));
        dialog.show();
        dialog.findViewById(R.id.dialog_threed_close_iv).setOnClickListener(v -> dialog.cancel());
        dialog.findViewById(R.id.dialog_threed_confirm_button).setOnClickListener(v -> {
            // dismiss rather than cancel, so the cancel listener's error is not shown on confirm.
            dialog.dismiss();
            // The card details are read again from the form; the presenter adds the orderId it
            // kept from the check.
            String[] expiry = errIvSkt.getText().split("/");
            getPresenter().addCard(errIvCardName.getTextRaw(), errIvCardNumber.getText().replace(" ", ""),
                    expiry[0], expiry[1], AppContext.getInstance().getEulaInfo().getEulaId());
        });
    }

    @Override
    public void onCardAdded(String birthDate, String maskedPan, String ownerName, String price, String rideCount) {
        // Request code 101 makes the success page's return close this form in onActivityResult;
        // the trailing false goes to that page with the card details.
        navigateForResult(ScreenType.ADD_CARD_SUCCESS, 101, birthDate, maskedPan, ownerName, false);
    }

    @Override
    public void onCardAddFailed(String successResponseCode, String message, String additionalData) {
        // Any failure shows the same generic validation error, not the message passed in.
        showMessage(getText("paycell_creditcard_3d_validation_error"), null, false);
    }
}
