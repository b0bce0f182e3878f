/*
 * Lets the user enter an amount and an optional short message to request money from one contact,
 * then sends them on to a confirmation screen. newInstance stores the contact from a TransferModel
 * in the arguments, and onViewReady reads it back, fills the texts and quick messages, and watches
 * the amount input to turn the continue button on or off. The two dialog builders call the
 * presenter's requestAllowance after showing a loading state, and showSuccess hides that state and
 * opens the common success screen. createPresenter reads the component that injectComponent
 * builds, so injection has to come first.
 */
package com.sysabex.paycell.ui.allowance_request;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.ContactUser;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.allowance_confirm.AllowanceConfirmModel;
import com.sysabex.paycell.ui.common_success.RequestAllowanceSuccessViewModel;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.adapters.QuickMessageAdapter;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.image.avatar.AvatarPlaceholder;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.MessageInputView;
import com.sysabex.paycell.widgets.MoneyInputView;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.SingleHeaderView;

import java.util.ArrayList;
import java.util.List;

public final class RequestAllowanceFragment extends BaseFragment<RequestAllowanceView, RequestAllowancePresenter> implements RequestAllowanceView, DialogActivity.DialogBackListener {

    /**
     * Despite its name, this key stores the whole ContactUser, not a phone number string;
     * newInstance writes it and onViewReady reads it.
     */
    private static final String MSISDN_ARG_KEY = "ARG_MSISDN";
    @BindView(R.id.fragment_request_allowance_shv)
    SingleHeaderView singleHeaderView;
    @BindView(R.id.tv_toolbar)
    FuturaBoldTextView tvHeader;
    @BindView(R.id.button_amount_continue)
    FuturaBoldButton continueButton;
    @BindView(R.id.miv_iban_amount)
    MoneyInputView etAmount;
    @BindView(R.id.tv_message_title)
    RobotoBoldTextView tvMessageTitle;
    @BindView(R.id.rv_quick_message)
    RecyclerView rvQuickMessage;
    @BindView(R.id.miv_quick_message)
    MessageInputView etMessage;
    @BindView(R.id.tv_info)
    RobotoTextView tvAmountInfo;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private RequestAllowanceComponent component;
    /**
     * Stays null until onViewReady reads it from the arguments; continueButtonClick passes it into
     * the confirm model.
     */
    ContactUser contactUser;

    /**
     * The header subtitle shows the contact's number formatted through AmountFormatter, and every
     * label comes from getText keys.
     */
    private void setupViews(String msisdn) {
        etAmount.setEditable(true);
        tvAmountInfo.setText(getText("paycell_request_money_enter_amount_info_text"));
        tvHeader.setText(getText("paycell_request_money_contacts_navigation_title"));

        singleHeaderView.setTexts(getText("paycell_request_money_enter_amount_header_title"), AmountFormatter.formatPhoneNumber(msisdn));
        etAmount.setTitleText(getText("paycell_request_money_enter_amount_input_title_text"));
        etAmount.setWarningMessage(getText("paycell_request_money_enter_amount_info_text"));
        tvMessageTitle.setText(getText("paycell_request_money_enter_amount_message_header_text"));
        continueButton.setText(getText("paycell_request_money_enter_amount_continue_button_text"));
        // No amount yet: the button waits for one in range.
        continueButton.setEnabled(false);
        etMessage.setTitle(getText("paycell_request_money_input_message_title"));
        // The message can be at most 30 characters, and a minimum of 0 makes it optional.
        etMessage.setMaxLenght(30);
        etMessage.setMinLength(0);
    }

    /**
     * Fills the title's [X] with the formatted number and [Y] with the two-digit amount. Approving
     * shows the loading state and sends the request with the current amount and message, and
     * showSuccess later hides it. The negative listener does nothing itself.
     */
    private void showRequestDialog(String msisdn) {
        DialogBuilder dialog = DialogBuilder.create()
                .setType("ALLOWENCE_CONTACTS")
                .setSubtitle(AmountFormatter.formatPhoneNumber(msisdn))
                .setMessageVisible(!TextUtils.isEmpty(etMessage.getText()))
                .setMessage(etMessage.getText())
                .setTextColor(ContextCompat.getColor(getContext(), R.color.newux_black))
                .setTitle(getText("paycell_request_money_enter_amount_popup_title")
                        .replace("[X]", AmountFormatter.formatPhoneNumber(msisdn))
                        .replace("[Y]", etAmount.getMoneyValueWithTwoDigit()))
                .setCancelable(false)
                .setNegativeButtonText(getText("paycell_card_share_cancel_btn"))
                .setNegativeClickListener(v -> {
                }).setPositiveButtonText(getText("paycell_card_share_user_approval_dialog_approve_btn"))
                .setPositiveClickListener(v -> {
                    showLoading();
                    getPresenter().requestAllowance(msisdn, etAmount.getMoneyValueWithTwoDigit(), etMessage.getText(),
                            getText("money_request_notif_key"));
                });
        navigate(ScreenType.DIALOG, dialog);
    }

    /**
     * Parses the min and max texts and the penny value as ints and compares them, so both bounds
     * count as in range. For example, with min "100", a penny value of "50" gives 100 > 50, which
     * is out of range, while "100" is in range. A string that is not a plain integer makes
     * parseInt throw NumberFormatException.
     */
    private boolean isAmountOutOfRange() {
        return (Integer.parseInt(getText("paycell_request_money_enter_amount_min")) > Integer.parseInt(etAmount.getPennyValue()) ||
                Integer.parseInt(getText("paycell_request_money_enter_amount_max")) < Integer.parseInt(etAmount.getPennyValue()));
    }

    /**
     * Tapping one of the four fixed suggestions passes it to etMessage::setText, which replaces
     * whatever message was typed before.
     */
    private void setupQuickMessages() {
        List<String> messages = new ArrayList<>();
        messages.add(getText("paycell_request_money_message1_text"));
        messages.add(getText("paycell_request_money_message2_text"));
        messages.add(getText("paycell_request_money_message3_text"));
        messages.add(getText("paycell_request_money_message4_text"));
        QuickMessageAdapter adapter = new QuickMessageAdapter(messages, etMessage::setText, false, false);
        rvQuickMessage.setAdapter(adapter);
    }

    /**
     * Puts the formatted min and max in place of (x) and (y) in the warning text. Turning the
     * button off stops an out-of-range amount from reaching the confirm screen.
     */
    private void showAmountRangeWarning() {
        etAmount.setWarningMessage(
                getText("paycell_request_money_amount_lower_upper_text")
                        .replace("(x)", AmountFormatter.formatCommissionAmount(getText("paycell_request_money_enter_amount_min")))
                        .replace("(y)", AmountFormatter.formatCommissionAmount(getText("paycell_request_money_enter_amount_max")))
        );
        etAmount.showWarning();
        continueButton.setEnabled(false);
    }

    /**
     * The first argument has to be a TransferModel, or the cast throws ClassCastException. With no
     * arguments the bundle stays empty, but onViewReady still expects the contact under
     * MSISDN_ARG_KEY.
     */
    public static RequestAllowanceFragment newInstance(Object... objects) {
        RequestAllowanceFragment fragment = new RequestAllowanceFragment();
        Bundle args = new Bundle();
        if (objects != null && objects.length > 0) {
            args.putSerializable(MSISDN_ARG_KEY, ((TransferModel) objects[0]).getContactUser());
        }
        fragment.setArguments(args);
        return fragment;
    }

    private void applyGrayLayout(MoneyInputView moneyInputView) {
        moneyInputView.setLayoutColor(ContextCompat.getColor(getActivity(), R.color.text_gray));
    }

    /**
     * Runs on every text change: a value of exactly zero turns the layout gray, and any other
     * value turns it black.
     */
    private void updateAmountLayout(MoneyInputView moneyInputView) {
        if (moneyInputView.getMoneyValue().doubleValue() == 0) {
            applyGrayLayout(moneyInputView);
        } else {
            applyBlackLayout(moneyInputView);
        }
    }

    /**
     * Sends no request itself. It records the analytics event and hands the contact, message and
     * two-digit amount to the confirm screen. The text watcher in onViewReady enables the button
     * only for an in-range, non-zero amount.
     */
    @OnClick(R.id.button_amount_continue)
    void continueButtonClick() {
        AnalyticsTracker.getInstance().trackRequestAllowanceContinue();
        AllowanceConfirmModel model = new AllowanceConfirmModel(this.contactUser, etMessage.getText(), etAmount.getMoneyValueWithTwoDigit());
        navigate(ScreenType.ALLOWANCE_CONFIRM, model);
    }

    /**
     * Both the back icon click and DialogBackListener end here and pop the back stack at once.
     */
    @OnClick(R.id.iv_back)
    @Override
    public void doDialogBack() {
        getFragmentManager().popBackStackImmediate();
    }

    @Override
    public void showSuccess() {
        hideLoading();
        navigate(ScreenType.SUCCESS_COMMON, new RequestAllowanceSuccessViewModel(false));
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.ALLOWANCE_REQUEST;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        this.component = DaggerRequestAllowanceComponent.builder()
                .appComponent(appComponent)
                .build();
        this.component.inject(this);
    }

    @Override
    public RequestAllowancePresenter createPresenter() {
        return this.component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstance) {
        // The contact has to be read first because setupViews needs its single phone number.
        this.contactUser = (ContactUser) getArguments().getSerializable(MSISDN_ARG_KEY);
        setupViews(this.contactUser.getSinglePhoneNumber());
        setupQuickMessages();
        // On each change this recolors the layout and then picks one of three states: idle,
        // warning or ready.
        etAmount.textChanges().subscribe(value -> {
            updateAmountLayout(etAmount);
            // Empty or zero input hides the warning and disables the button.
            if (TextUtils.isEmpty(value) || TextUtils.equals(value, "0.0") || TextUtils.equals(value, "0,0")) {
                etAmount.hideWarning();
                continueButton.setEnabled(false);
            } else if (isAmountOutOfRange()) {
                showAmountRangeWarning();
            } else {
                etAmount.hideWarning();
                continueButton.setEnabled(true);
            }
        });
        // This range is set on the input view only, while isAmountOutOfRange checks the separate
        // min and max texts.
        etAmount.setRange(0, 9999);
    }

    private void applyBlackLayout(MoneyInputView moneyInputView) {
        moneyInputView.setLayoutColor(ContextCompat.getColor(getActivity(), R.color.text_black));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_request_allowance;
    }

    /**
     * Works like showRequestDialog but takes a ContactUser, so the dialog also shows the contact's
     * name and a photo with a placeholder built from the name. The request is sent to the
     * contact's single phone number.
     */
    private void showContactRequestDialog(ContactUser user) {
        DialogBuilder dialog = DialogBuilder.create()
                .setType("ALLOWENCE_CONTACTS")
                .setContactName(user.getContactName())
                .setTextColor(ContextCompat.getColor(getContext(), R.color.newux_black))
                .setSubtitle(AmountFormatter.formatPhoneNumber(user.getSinglePhoneNumber()))
                .setMessageVisible(!TextUtils.isEmpty(etMessage.getText()))
                .setMessage(etMessage.getText())
                .setTitle(getText("paycell_request_money_enter_amount_popup_title")
                        .replace("[X]", AmountFormatter.formatPhoneNumber(user.getSinglePhoneNumber()))
                        .replace("[Y]", etAmount.getMoneyValueWithTwoDigit()))
                .setPhoto(user.getPhotoUri(), AvatarPlaceholder.create(user.getContactName(), ""))
                .setCancelable(false)
                .setNegativeButtonText(getText("paycell_card_share_cancel_btn"))
                .setNegativeClickListener(v -> {
                }).setPositiveButtonText(getText("paycell_card_share_user_approval_dialog_approve_btn"))
                .setPositiveClickListener(v -> {
                    showLoading();
                    getPresenter().requestAllowance(user.getSinglePhoneNumber(), etAmount.getMoneyValueWithTwoDigit(), etMessage.getText(),
                            getText("money_request_notif_key"));
                });
        navigate(ScreenType.DIALOG, dialog);
    }
}
