/*
 * Shows a screen to confirm a money request to a contact and sends that request either through a
 * dialog or through a shared link. newInstance stores an AllowanceConfirmModel in the arguments.
 * onViewReady reads it into pageBuilder, shows the optional message and the phone and amount rows,
 * and preselects the whatsapp channel with the push switch on. When selectedChannelId is -1, the
 * continue button opens a dialog whose approve button calls the presenter's requestMoney with a
 * final 0. Otherwise it builds a link from the active account's msisdn through Firebase Dynamic
 * Links, opens the chosen app through shareViaChannel, and lets sendPushRequest call requestMoney
 * with a final 1 before moving to the success screen.
 */
package com.sysabex.paycell.ui.allowance_confirm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.base.ErrorEvent;
import com.sysabex.paycell.data.models.common.ContactUser;
import com.sysabex.paycell.data.models.response.GetAccountResponse;
import com.sysabex.paycell.ui.common_success.RequestAllowanceSuccessViewModel;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.config.remote.FeatureFlags;
import com.sysabex.paycell.widgets.CardRowListView;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.RowListItem;
import com.sysabex.paycell.widgets.SingleHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ConfirmAllowanceView so the presenter can report back through onRequestComplete.
 */
public final class ConfirmAllowanceFragment extends BaseFragment<ConfirmAllowanceView, ConfirmAllowancePresenter> implements ConfirmAllowanceView {
    /**
     * These fields are filled by ConfirmAllowanceFragment_ViewBinding from the layout and set back
     * to null by its unbind.
     */
    @BindView(R.id.layout_message_area_confirm) ViewGroup messageAreaLl;
    @BindView(R.id.tv_confirm_message) RobotoTextView messageTv;
    @BindView(R.id.fragment_confirm_allowance_shv) SingleHeaderView singleHeaderView;
    @BindView(R.id.fragment_confirm_allowance_crlv) CardRowListView weakCrl;
    @BindView(R.id.fragment_confirm_allowance_push_enable_sw) SwitchCompat pushSw;
    @BindView(R.id.fragment_confirm_allowance_continue_btn) Button continueBtn;

    @BindView(R.id.whatsapp_iv) ImageView whatsappIv;
    @BindView(R.id.bip_iv) ImageView bipIv;
    @BindView(R.id.sms_iv) ImageView smsIv;

    @BindView(R.id.fragment_send_allowance_payment_agreement_rl) ViewGroup notifRl;
    @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * Bundle key that newInstance writes the model under and onViewReady reads it from.
     */
    private static final String ARG_PAGE_BUILDER = "confirmAllowancePageBuilder";

    /**
     * Set in onViewReady and read by almost every later step; any method run before onViewReady
     * would find it null.
     */
    private AllowanceConfirmModel pageBuilder;

    /**
     * Null until injectComponent runs. createPresenter reads it, so injection has to happen first.
     */
    private ConfirmAllowanceComponent presenterComponent;

    /**
     * -1 means no channel is chosen; otherwise this holds the view id of the chosen icon, which
     * shareViaChannel compares against the three channel ids.
     */
    private int selectedChannelId = -1;

    /**
     * Clicking the channel that is already selected does nothing. Otherwise the id is stored, the
     * chosen icon gets alpha 1 and the other two get 0.4; for example, tapping bip_iv gives 0.4,
     * 1, 0.4. selectDefaultChannel also calls this directly.
     */
    @OnClick({R.id.whatsapp_iv, R.id.bip_iv, R.id.sms_iv})
    void onChannelSelected(View selected) {
        // This local shadows the field, so the field is written only through
        // this.selectedChannelId.
        int selectedChannelId = selected.getId();
        if (!isChannelSelected(selectedChannelId)) {
            this.selectedChannelId = selectedChannelId;

            if (isChannelSelected(R.id.whatsapp_iv)) {
                setChannelAlpha(1f, 0.4f, 0.4f);
            } else if (isChannelSelected(R.id.bip_iv)) {
                setChannelAlpha(0.4f, 1f, 0.4f);
            } else if (isChannelSelected(R.id.sms_iv)) {
                setChannelAlpha(0.4f, 0.4f, 1f);
            }
        }
    }

    private boolean isChannelSelected(int channelId) {
        return selectedChannelId == channelId;
    }

    /**
     * Arguments are in icon order: whatsapp, bip, sms.
     */
    private void setChannelAlpha(float whatsappAlpha, float bipAlpha, float smsHalpha) {
        whatsappIv.setAlpha(whatsappAlpha);
        bipIv.setAlpha(bipAlpha);
        smsIv.setAlpha(smsHalpha);
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.ALLOWANCE_CONFIRM;
    }

    @Override
    public ConfirmAllowancePresenter createPresenter() {
        return presenterComponent.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_confirm_allowance;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        presenterComponent = DaggerConfirmAllowanceComponent.builder()
                .appComponent(appComponent)
                .build();

        presenterComponent.inject(this);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // Only arguments written by newInstance carry ARG_PAGE_BUILDER. setupViews reads
        // pageBuilder, so it must run after this line.
        pageBuilder = (AllowanceConfirmModel) getArguments().getSerializable(ARG_PAGE_BUILDER);
        setupViews();
    }

    @Override
    public void onRequestComplete(boolean requestStatus) {
        hideLoading();

        navigate(ScreenType.SUCCESS_COMMON, new RequestAllowanceSuccessViewModel(requestStatus));
    }

    /**
     * The model is stored as a Serializable, and onViewReady casts it back to
     * AllowanceConfirmModel.
     */
    public static ConfirmAllowanceFragment newInstance(AllowanceConfirmModel confirmModel) {
        ConfirmAllowanceFragment fragment = new ConfirmAllowanceFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PAGE_BUILDER, confirmModel);

        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.fragment_confirm_allowance_continue_btn)
    void continueButtonClick() {
        // No share channel selected: ask the contact directly
        if (isChannelSelected(-1)) {
            continueWithContact();
        } else {
            requestMoneyShare();
        }
    }

    @OnClick(R.id.iv_back)
    public void doDialogBack() {
        // popBackStackImmediate pops the top back-stack entry right away instead of scheduling the
        // pop.
        getFragmentManager().popBackStackImmediate();
    }

    private void setupViews() {
        // selectDefaultChannel runs last because it changes the alpha of the channel icons and the
        // state of the push switch.
        showMessage();
        showCardRows();
        selectDefaultChannel();
    }

    private void selectDefaultChannel() {
        // selectedChannelId starts at -1, so this call always stores whatsapp_iv and dims bip and
        // sms.
        onChannelSelected(whatsappIv);
        // The switch starts checked, so sendPushRequest calls the presenter unless the user turns
        // the switch off.
        pushSw.setChecked(true);
    }

    private void showMessage() {
        // TextUtils.isEmpty treats null and empty alike, so a missing message hides the whole
        // message area.
        if (TextUtils.isEmpty(pageBuilder.getMessage())) {
            messageAreaLl.setVisibility(View.GONE);
        } else {
            messageTv.setText(pageBuilder.getMessage());
            messageAreaLl.setVisibility(View.VISIBLE);
        }
    }

    private void showCardRows() {
        // Skipped when the list view is null. Otherwise it shows two rows: the contact's formatted
        // number with a leading 0, and the amount string exactly as the model holds it.
        if (weakCrl != null) {
            List<RowListItem> rowListItems = new ArrayList<>();

            rowListItems.add(new RowListItem(getText("paycell_request_money_cardview_msisdn_text"), "0" + AmountFormatter.formatPhoneNumber(pageBuilder.getContactUser().getSinglePhoneNumber()), 0));
            rowListItems.add(new RowListItem(getText("paycell_request_money_cardview_amount_text"), pageBuilder.getAmount(), 1));

            weakCrl.setItems(rowListItems);
        }
    }

    private void continueWithContact() {
        // If a name or a photo is known, the dialog also gets the contact name, which can still be
        // null when only the photo is set.
        if (hasContactInfo()) {
            showContactRequest(pageBuilder.getContactUser());
        } else  {
            showAmountDialog(pageBuilder.getContactUser().getSinglePhoneNumber());
        }
    }

    private boolean hasContactInfo() {
        return pageBuilder.getContactUser().getContactName() != null || pageBuilder.getContactUser().getPhotoUri() != null;
    }

    private void showContactRequest(ContactUser contactUser) {
        DialogBuilder amountDialog = applyContactName(createAmountDialog(contactUser.getSinglePhoneNumber()), contactUser);

        navigate(ScreenType.DIALOG, amountDialog);
    }

    private void showAmountDialog(String booklet) {
        DialogBuilder amountDialog = createAmountDialog(booklet);

        navigate(ScreenType.DIALOG, amountDialog);
    }

    /**
     * booklet is the contact's single phone number in both callers. In the title template, [X]
     * becomes the formatted number and [Y] becomes the amount. The message line shows only when
     * the message is non-empty, and the dialog can be closed only through its buttons; cancel adds
     * no action.
     */
    private DialogBuilder createAmountDialog(String booklet) {
        return DialogBuilder.create()
                .setType("ALLOWENCE_CONTACTS")
                .setSubtitle(AmountFormatter.formatPhoneNumber(booklet))
                .setTextColor(ContextCompat.getColor(getContext(), R.color.newux_black))
                .setMessageVisible(!TextUtils.isEmpty(pageBuilder.getMessage()))
                .setMessage(pageBuilder.getMessage())
                .setCancelable(false)
                .setIcon(R.drawable.nd_ic_question_mark)
                .setNegativeButtonText(getText("paycell_card_share_cancel_btn"))
                .setPositiveButtonText(getText("paycell_card_share_user_approval_dialog_approve_btn"))
                .setTitle(getText("paycell_request_money_enter_amount_popup_title").replace("[X]", AmountFormatter.formatPhoneNumber(booklet)).replace("[Y]", pageBuilder.getAmount()))
                .setNegativeClickListener(view -> {})
                .setPositiveClickListener(view -> {
                    // On this path, the only hideLoading in this class is the one in
                    // onRequestComplete.
                    showLoading();
                    // Same request as sendPushRequest, but it passes the booklet number and ends
                    // with 0 instead of 1.
                    getPresenter().requestMoney(booklet, pageBuilder.getAmount(), pageBuilder.getMessage(), getText("money_request_notif_key"), 0);
                });
    }

    private DialogBuilder applyContactName(DialogBuilder amountDialog, ContactUser contactUser) {
        return amountDialog.setContactName(contactUser.getContactName());
    }

    /**
     * Null params means there is no active account or it has no msisdn; the error is reported with
     * an empty message and no link is built.
     */
    private void requestMoneyShare() {
        AllowanceParams params = createRequestParams();

        if (params == null) {
            getPresenter().getErrorHandler().handle(new ErrorEvent(""));
        } else {
            createDynamicLink(params);
        }
    }

    /**
     * Returns null unless the active account has an msisdn. amount and message come from the page,
     * msisdn and d hold the account's own msisdn.
     */
    private AllowanceParams createRequestParams() {
        AllowanceParams params = new AllowanceParams();
        GetAccountResponse activeAccount = AppContext.getInstance().getAccount();
        if(activeAccount != null && activeAccount.getMsisdn() != null) {
            String owner = activeAccount.getMsisdn();
            params.msisdn = owner;
            params.d = owner;
            params.amount = pageBuilder.getAmount();
            params.message = pageBuilder.getMessage();
            return params;
        }
        return null;
    }

    private void createDynamicLink(AllowanceParams params) {
        // Loading is shown before the async link request, and the listener below hides it on both
        // success and failure.
        showLoading();

        // appendQueryParameter encodes each value. displayText repeats the msisdn.
        Uri link = new Uri.Builder()
                .scheme("https")
                .authority("www.payments.example")
                .path("/harclikIste")
                .appendQueryParameter("amount", params.amount)
                .appendQueryParameter("msisdn", params.msisdn)
                .appendQueryParameter("message", params.message)
                .appendQueryParameter("displayText", params.msisdn)
                .build();

        // The listener is not tied to an Activity, so this callback, and the dismissDialog in it,
        // still runs if the activity stops before the task finishes.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(link)
                .setDomainUriPrefix("https://links.example")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.example.payments").build())
                .setIosParameters(new DynamicLink.IosParameters.Builder("com.example.payments").setAppStoreId("YOUR_APP_STORE_ID").build())
                .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
                .addOnCompleteListener((Task<ShortDynamicLink> task) -> {
                    hideLoading();
                    if (task.isSuccessful()) {
                        // The short link is always requested, but the feature flag below decides
                        // whether the short link or the locally built deeplink goes into the
                        // message.
                        Uri deeplink = task.getResult().getShortLink();

                        // The message is shared to the contact's number, while the link itself
                        // carries the account's own msisdn from params.
                        String selectedMsisdn = pageBuilder.getContactUser().getSinglePhoneNumber();
                        String message = pageBuilder.getMessage();

                        String contactNumber = selectedMsisdn;

                        shareViaChannel(contactNumber, FeatureFlags.isEnabled(FeatureFlags.AutofillKey.REQUEST_MONEY_LINK_TYPE_FIREBASE) ? buildShareMessage(deeplink.toString(), message) : buildShareMessage(buildDeeplink(params), message));
                    } else {
                        // A failed link task reports an error with an empty message and shares
                        // nothing.
                        getPresenter().getErrorHandler().handle(new ErrorEvent(""));
                    }
                });
    }

    /**
     * Uri.encode escapes '[' and ']', so an inserted value cannot form a placeholder that a later
     * replace would hit; for example, a message "[T]" becomes "%5BT%5D" and stays as text.
     */
    private String buildDeeplink(AllowanceParams params) {
        // Each value is encoded with Uri.encode before it goes into the URL. A null message in c
        // becomes an empty value.
        String DEEPLINK_FORMAT = "https://payments.example/deeplink?isRM=YES&amount=[X]&msisdn=[Y]&message=[Z]&displayText=[T]";
        return DEEPLINK_FORMAT
                .replace("[X]", Uri.encode(params.amount)).replace("[Y]", Uri.encode(params.msisdn))
                .replace("[Z]", params.message == null ? "" : Uri.encode(params.message))
                .replace("[T]", Uri.encode(params.msisdn));
    }

    /**
     * A null or empty message picks the template with only [Link]. Otherwise [Link] is replaced
     * first, with two leading spaces, and then [X] with the raw message, so a message containing
     * "[Link]" stays as written.
     */
    private String buildShareMessage(String deeplink, String message) {
        if (TextUtils.isEmpty(message)) {
            return getText("paycell_request_money_social_message").replace("[Link]", deeplink);
        } else {
            return getText("paycell_request_money_social_message_with_custom_message")
                    .replace("[Link]", "  " + deeplink)
                    .replace("[X]", message);
        }
    }

    /**
     * If selectedChannelId matches none of the three ids, nothing is shared and no push request is
     * sent, even though loading has already been hidden.
     */
    private void shareViaChannel(String contactMsisdn, String message) {
        if (isChannelSelected(R.id.whatsapp_iv)) {
            shareViaWhatsapp(contactMsisdn, message);
        } else if (isChannelSelected(R.id.bip_iv)) {
            shareViaBip(contactMsisdn, message);
        } else if (isChannelSelected(R.id.sms_iv)) {
            shareViaSms(contactMsisdn, message);
        }
    }

    /**
     * Analytics and the push request run only when an SMS app resolves; otherwise the missing-app
     * error is shown. Any exception here, including one from parseAmount, shows the
     * missing-app error.
     */
    private void shareViaSms(String contactMsisdn, String message) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            // The contact number goes into an smsto URI with +90 in front, and the message goes in
            // the sms_body extra.
            sendIntent.setData(Uri.parse("smsto:+90" + contactMsisdn));
            sendIntent.putExtra("sms_body", message);
            if (sendIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                AnalyticsTracker.getInstance().trackSmsShare(AmountFormatter.parseAmount(pageBuilder.getAmount()));
                // sendPushRequest navigates to the success screen before startActivity opens the
                // SMS app.
                sendPushRequest();
                startActivity(sendIntent);
            } else {
                showMessage(getText("paycell_request_money_you_have_not_this_app_error_text"), null, false);
            }
        } catch (Exception e) {
            showMessage(getText("paycell_request_money_you_have_not_this_app_error_text"), null, false);
        }
    }

    private void shareViaBip(String contactMsisdn, String message) {
        // The app is checked by package name. If it is not installed, only the missing-app message
        // is shown, with no analytics and no push request.
        if (AppUtils.isAppInstalled(getContext(), "com.sysabex.bip")) {
            AnalyticsTracker.getInstance().trackBipShare(AmountFormatter.parseAmount(pageBuilder.getAmount()));
            // As in the SMS path, the push request and the success navigation happen before the
            // external app is started.
            sendPushRequest();

            // The URL template comes from remote config. [X] becomes the contact number and [Y]
            // the encoded message.
            Uri deeplink = Uri.parse(FeatureFlags.getString(FeatureFlags.AutofillKey.BIP_URL_ANDROID).replace("[X]", contactMsisdn).replace("[Y]", Uri.encode(message)));
            Intent intent = new Intent(Intent.ACTION_VIEW, deeplink);
            startActivity(intent);
        } else {
            showMessage(getText("paycell_request_money_you_have_not_this_app_error_text"), null, false);
        }
    }

    private void shareViaWhatsapp(String contactMsisdn, String message) {
        // Same flow as shareViaBip, but with the whatsapp package and the WP_URL_ANDROID template.
        // Nothing here is wrapped in try, so an exception from parseAmount or from the remote
        // template propagates.
        if (AppUtils.isAppInstalled(getContext(), "com.whatsapp")) {
            String amount = pageBuilder.getAmount();

            AnalyticsTracker.getInstance().trackWhatsappShare(AmountFormatter.parseAmount(amount));

            sendPushRequest();

            String deeplink2 = FeatureFlags.getString(FeatureFlags.AutofillKey.WP_URL_ANDROID);
            // [X] gets the contact number as is, and [Y] gets the Uri-encoded message.
            Uri deeplink = Uri.parse(deeplink2.replace("[X]", contactMsisdn).replace("[Y]", Uri.encode(message)));
            Intent intent = new Intent(Intent.ACTION_VIEW, deeplink);
            startActivity(intent);
        } else {
            showMessage(getText("paycell_request_money_you_have_not_this_app_error_text"), null, false);
        }
    }

    private void sendPushRequest() {
        // The push request with final argument 1 depends on the switch, but
        // onRequestComplete(true) runs either way, so every share that reaches this method ends on
        // the success screen.
        if(pushSw.isChecked()) {
            getPresenter().requestMoney(pageBuilder.getContactUser().getSinglePhoneNumber(), pageBuilder.getAmount(), pageBuilder.getMessage(), getText("money_request_notif_key"), 1);
        }
        onRequestComplete(true);
    }

    /**
     * Non-static inner holder of plain strings, filled only by createRequestParams and read by
     * createDynamicLink and buildDeeplink.
     */
    class AllowanceParams {
        String amount;
        String msisdn;
        String message;
        String d;
    }
}
