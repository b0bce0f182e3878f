/*
 * Turns a screen type plus positional arguments into a page fragment and shows it in the
 * activity's fragment container. A caller builds a NavigationRequest, may set its action and a
 * target fragment, and passes it to navigate. navigate asks the request for its fragment, which
 * the request builds once through createFragment; its switch casts the arguments by position into
 * each page's factory or bundle. navigate then adds or replaces the fragment under the screen
 * type's name, used as both fragment tag and back-stack name. It returns false when the type has
 * no page.
 */
package com.sysabex.paycell.util;

import com.sysabex.paycell.ui.new_ux_qr.QRCodeFragment;
import com.sysabex.paycell.ui.new_ux_qr.model.QRCodeSource;
import com.sysabex.paycell.ui_new_design.web_page.WebPageFragment;
import com.sysabex.paycell.ui.v2_transactions.super_app.all_operations.AllOperations2Fragment;
import com.sysabex.paycell.ui.notifications.notification_center.NotificationCenterFragment;
import com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main.TransactionsMain2Fragment;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sysabex.paycell.R;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.data.models.common.AuthState;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.model.passcode.PasscodePageModel;
import com.sysabex.paycell.ui.my_profile_verification.ProfileVerificationFragment;
import com.sysabex.paycell.ui.card_request.address_add.AddressAddFragment;
import com.sysabex.paycell.ui.credit_card_settings.card_alias.CardAliasFragment;
import com.sysabex.paycell.v2.ui_v2.paye_card_information.PayeCardInformationFragment;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.VirtualPaycellCard;
import com.sysabex.paycell.ui.manage_account.paycell_virtual_card_details.PVirtualCardDetailsFragment;
import com.sysabex.paycell.ui.istanbulkart.card_registration.IstanbulkartCardRegistrationFragment;
import com.sysabex.paycell.ui.istanbulkart.payment_history.IstanbulkartPaymentHistoryFragment;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog.DialogFragment;
import com.sysabex.paycell.ui.otp.OtpFragment;
import com.sysabex.paycell.ui.passcode.login_passcode.LoginPasscodeFragment;
import com.sysabex.paycell.ui.passcode.new_pin.choose_passcode_2.ChoosePasscode2Fragment;
import com.sysabex.paycell.ui.passcode.new_pin.confirm_passcode_2.ConfirmPasscode2Fragment;
import com.sysabex.paycell.ui.payment.new_ui_invoice_payment.sysabex_bill_transaction_selection.SysabexBillTransactionSelectionFragment;
import com.sysabex.paycell.ui.phone_number.PhoneNumberFragment;
import com.sysabex.paycell.ui.common_success.SuccessViewModel;
import com.sysabex.paycell.ui.money_transfers.money_transfer_selection.MoneyTransferSelectionFragment;
import com.sysabex.paycell.ui.money_transfers.iban.create_saved_iban.CreateSavedIbanFragment;
import com.sysabex.paycell.ui.money_transfers.iban.my_profile_saved_ibans.MyProfileSavedIbansFragment;
import com.sysabex.paycell.ui.money_transfers.iban.saved_ibans.SavedIbansFragment;
import com.sysabex.paycell.ui.money_transfers.iban.flow.models.ReceiverDetail;
import com.sysabex.paycell.ui.money_transfers.iban.success.MoneyTransferToIbanSuccessFragment;
import com.sysabex.paycell.ui.allowance_confirm.AllowanceConfirmModel;
import com.sysabex.paycell.ui.allowance_confirm.ConfirmAllowanceFragment;
import com.sysabex.paycell.ui.allowance_request.RequestAllowanceFragment;
import com.sysabex.paycell.ui.money_transfers.between_my_cards.between_my_cards_success.MoneyTransferBetweenMyCardsSuccessFragment;
import com.sysabex.paycell.ui.page_for_ui_examples.ExampleFragment;
import com.sysabex.paycell.ui.share_points.select_points_share_points.SelectPointFragment;
import com.sysabex.paycell.ui.testEmptyUi.TestEmptyFragment;
import com.sysabex.paycell.ui.ui_components_test.NewUITestFragment;
import com.sysabex.paycell.ui.welcome_launch.WelcomeLaunchFragment;

/**
 * The app's pages: each ScreenType opens its fragment in the activity's fragment container.
 */
public final class Navigation {

    private Navigation() {
    }

    /**
     * Constants with no case in createFragment, such as ADD_SMART_CARD or MY_CAROUSEL, reach its
     * default and get no fragment, so navigate logs an error and returns false for them. Several
     * constants share one page.
     */
    public enum ScreenType {
        ADDRESS_ADD, CHOOSE_PASSCODE_2, LOGIN_PASSCODE, ADD_CARD, ADD_PAYCELL_CARD, ADD_CARD_SUCCESS, ADD_CARD_SUCCESS_3D, ADD_NOTE_SHARE_POINTS,
        ADD_SMART_CARD, AGREEMENT, ALLOWANCE_CONFIRM, ALLOWANCE_REQUEST, ALLOWENCE_CARD_CONTACTS, ALLOWENCE_CARD_ENTRY_ALIAS, BANK_DETAIL,
        BILL_VERIFICATION, BILL_VERIFY, BURGER_KING, CAMPAIGN_DETAIL, CAMPAIGN_FORM,
        CARD_ALIAS, CARD_SELECTION, CARD_SELECTION_ADD_CARD, CHANGE_LANGUAGE, CONFIRM_PASSCODE_2,
        CREATE_FACE_DEFINITION, CREATE_PAYMENT_ORDER, CREATE_SAVED_IBAN, DIALOG, EXAMPLE,
        FACE_DEFINITION_INFO, FINANCELL_MAIL_SUCCESS, FINANCELL_PAYMENT_PLAN, FINANCELL_SELECTION, FORGOT_PIN,
        FORGOT_PIN_SUCCESS, GM_CAMPAIGN_SELECTION, GM_MAIN, GM_PRODUCT_SUCCESS, GM_TOPUP_SUCCESS, G_AMOUNT_INPUT,
        HELP_AND_SUPPORT, IMAGE_CROP, INAPP_WEBVIEW, INVOICE_SUCCESS, ISTANBULKART_CARD_REGISTRATION,
        ISTANBULKART_LIST,
        ISTANBULKART_BALANCE_UPDATE,
        ISTANBULKART_CARD_INFORMATIONS,
        ISTANBULKART_LOAD_BALANCE,
        ISTANBULKART_COMPLETE_PAYMENT, ISTANBULKART_SUCCESS_PAYMENT, ISTANBULKART_NFC_INFORMATIONS, ISTANBULKART_NFC_LOAD_SUCCESS,
        ISTANBULKART_PAYMENT_HISTORY, KYC_BANK_LIST, KYC_TIMER_DIALOG, LOTTERY_TICKET, LOYALTY_SHAKE, LOYALTY_SHARE_POINTS,
        INVOICE_LAST_PAYMENTS,
        MAKE_PAYMENT, NO_INVOICE, NEW_UI_INVOICE_SUCCESS, INVOICE_LAST_PAYMENTS_DETAIL,
        INVOICE_ORDER_SUCCESS, INVOICE_PAYMENT_ORDERS, NETFLIX, CORPORATION_TYPE,
        CHOOSE_ACCOUNT, SYSABEX_PACKAGES, PACKAGE_PAYMENT, RECHARGE_SUCCESS, RECHARGE_CONTACTS, PLATE_LIST, ADD_PLATE,
        LOYALTY_SHAKE_SUCCESS,
        MANAGE_SERVICES, MARKET_PLACE, MERNIS_QUERY, MONEY_TRANSFER_BETWEEN_MY_CARDS, MONEY_TRANSFER_BETWEEN_MY_CARDS_SUCCESS,
        MONEY_TRANSFER_SELECTION, MONEY_TRANSFER_TO_IBAN, MONEY_TRANSFER_TO_IBAN_SUCCESS, MY_CAROUSEL, MY_FINANCELL_DETAIL,
        MY_FINANCELL_LIST_WITH_LIMIT, MY_OFFERS, MY_PERSONAL_INFO, MY_PROFILE, MY_PROFILE_SAVED_IBANS,
        MY_WALLET_CARDS, MY_WALLET_PAYCELL_ACCOUNT, PAYCELL_CARD_TOP_UP_CARD_SELECTION,
        MY_WALLET_IBANS, MY_WALLET_OTHER_OPERATIONS, ND_CONTACT, ND_QR, ND_SCAN_QR_CODE,
        ND_SHOW_QR_CODE, NEW_UI_FINANCELL_DEBT_INQUIRY, NEW_UI_MY_FINANCELL_LIST, NEW_UI_SAVED_INVOICE, NEW_UI_TEST,
        NEW_UX_ALL_OPERATIONS_2, NEW_UX_CONTACTS, NEW_UX_QR_CODE, NOTIFICATION_CENTER, OFFER_CAMPAIGN,
        OTP_VALIDATION, PAGE_AMOUNT_INPUT, PAGE_DA_BUY_FLOW, PAGE_DA_SELL_FLOW, PAGE_V2_CARD_LIST,
        PAYCELL_ADD_CARD, PAYCELL_ADD_VIRTUAL_CARD, PAYCELL_CARD_CHOOSE_BALANCE, PAYCELL_CARD_TYPE, PAYCELL_NEWUX_V2_CONTACT,
        PAYCELL_SEND_MONEY, PAYCELL_WORLD, PAYCELL_WORLD_DETAIL, PAYE_CARD_ADD, PAYE_CARD_DETAIL, PAYE_CARD_INFORMATION,
        PAYMENT_OPTIONS, PAYMENT_SELECTION, PAYMENT_THREED, PCA_ENTRY, PCA_NO_DATA,
        PCA_TRACK, PERSONAL_INFO, PHONE_NUMBER, PHONE_NUMBER_WITH_NO_BACK_STACK, PROFILE_VERIFICATION,
        PROFILE_VERIFICATION_RESULT, PROFILE_VERIFICATION_SUCCESS, PROFILE_VERIFICATION_SUCCESS_CONTINUE, P_VIRTUAL_CARD_DETAILS, QR_SCAN,
        RECHARGE_MENU, REFERRAL_ACTIVATE_CODE, REFERRAL_INVITE_FRIENDS, SAVED_IBANS, SELECT_POINT,
        SEND_ALLOWANCE, SEND_GIFT, SEND_GIFT_SUCCESS, SEND_MONEY, SIM_CONTROL, SUCCESS, SUCCESS_COMMON, SYSABEX_BILL_TRANSACTION_SELECTION,
        KYC_NO_DATA,
        TEST_EMPTY, TRANSACTIONS_MAIN_2, TRANSACTION_AND_TICKETS, TRANSACTION_SUMMARY, WELCOME_LAUNCH_PAGE,
        PAGE_DIGITAL_ASSETS, PAGE_DIGITAL_ASSETS_ALL_LIST, PAGE_DIGITAL_ASSETS_DETAIL,
        WELCOME_FEATURE, CHOOSE_PASSCODE;

        /** The tag of the screen's fragment and back-stack entry. */
        public String getTag() {
            // The tag is the constant's own name, for example "SAVED_IBANS", so renaming a
            // constant changes the tag its fragment and back-stack entry are found under.
            return name();
        }
    }

    /**
     * ADD puts the new page over the pages already in the container, and REPLACE removes them
     * first. navigate adds DIALOG, CREATE_SAVED_IBAN and KYC_TIMER_DIALOG whatever the request
     * says.
     */
    public enum NavigationAction {
        ADD, REPLACE
    }

    /** A page to open: its screen type and arguments, how it is put in, and who gets its result. */
    public static class NavigationRequest {
        private final ScreenType screenType;
        /**
         * Read by position through arg(). The constructor turns a null array into an empty one, so
         * arg() needs only its length check.
         */
        private final Object[] args;
        /**
         * Stays REPLACE unless setAction changes it before navigate runs.
         */
        private NavigationAction action = NavigationAction.REPLACE;
        /**
         * Passed with requestCode to setTargetFragment on each getFragment call once set. Null
         * means no target is set.
         */
        private Fragment target;
        private int requestCode;
        /**
         * Built on the first getFragment call and reused afterwards, so setup done on it before
         * navigate is kept.
         */
        private Fragment fragment;

        /**
         * The varargs let callers list a page's arguments in the order its case in createFragment
         * reads them.
         */
        public NavigationRequest(ScreenType screenType, Object... args) {
            this.screenType = screenType;
            // Only a null array becomes empty. A single null Object passed as the argument gives a
            // one-element array that holds null.
            this.args = args != null ? args : new Object[0];
        }

        public ScreenType getScreenType() {
            return screenType;
        }

        /**
         * This is the request's own array, not a copy, so changes to it before the fragment is
         * built reach createFragment.
         */
        public Object[] getArgs() {
            return args;
        }

        public NavigationAction getAction() {
            return action;
        }

        public void setAction(NavigationAction action) {
            // It has effect only if set before navigate, and it is ignored for the three screen
            // types that navigate always adds.
            this.action = action;
        }

        public void setTarget(Fragment target, int requestCode) {
            // The target is applied on each getFragment call, including the one navigate makes, so
            // setting it after an earlier call still reaches the fragment.
            this.target = target;
            this.requestCode = requestCode;
        }

        /** The fragment of the screen (made once, so the caller may set it up before it opens), or null when no screen of that type is in the app. */
        public Fragment getFragment() {
            // A null result from createFragment is not cached, so each later call tries again and
            // gets null again.
            if (fragment == null) {
                fragment = createFragment(screenType, args);
            }
            // setTargetFragment runs on every call, so repeated calls set the same target again.
            if (fragment != null && target != null) {
                fragment.setTargetFragment(target, requestCode);
            }
            return fragment;
        }
    }

    private static Object arg(Object[] args, int index) {
        // A missing trailing argument reads as null. With args {"x"}, arg(args, 1) is null, so
        // factories get null instead of an index error, and casts of null pass.
        return args.length > index ? args[index] : null;
    }

    /** The fragment with the page's transfer model as its "transferModel" argument. */
    private static Fragment withTransferModel(Fragment fragment, Object transferModel) {
        Bundle bundle = new Bundle();
        // A first argument of another type throws ClassCastException here. Null is stored as a
        // null value under the key.
        bundle.putSerializable("transferModel", (TransferModel) transferModel);
        // setArguments replaces any bundle the fragment already had.
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each case casts the arguments by position to what its page's factory takes, so the order of
     * the caller's arguments is that case's contract. A value of the wrong type throws
     * ClassCastException. Cases that pass the whole array leave the reading to the page, and
     * screen types with no case return null.
     */
    static Fragment createFragment(ScreenType screenType, Object[] args) {
        switch (screenType) {
            case PHONE_NUMBER:
            case PHONE_NUMBER_WITH_NO_BACK_STACK:
                // Both phone number screens build the same page and differ only in navigate. The
                // third argument is true unless it is exactly Boolean.FALSE, so {number, state}
                // with no third value passes true.
                return PhoneNumberFragment.newInstance((String) arg(args, 0), (AuthState) arg(args, 1),
                        !Boolean.FALSE.equals(arg(args, 2)));
            case OTP_VALIDATION:
                // Only the first argument is read, as a String, and it is null when absent.
                return OtpFragment.newInstance((String) arg(args, 0));
            case CHOOSE_PASSCODE_2:
                // The passcode page gets its transfer model through the fragment's bundle under
                // "transferModel", not through newInstance.
                return withTransferModel(ChoosePasscode2Fragment.newInstance(), arg(args, 0));
            case CONFIRM_PASSCODE_2:
                return ConfirmPasscode2Fragment.newInstance((PasscodePageModel) arg(args, 0));
            case LOGIN_PASSCODE:
                return LoginPasscodeFragment.newInstance();
            case SYSABEX_BILL_TRANSACTION_SELECTION:
                // This is the same page as TRANSACTION_AND_TICKETS, here with the caller's
                // transfer model.
                return SysabexBillTransactionSelectionFragment.newInstance((TransferModel) arg(args, 0));
            case TRANSACTION_AND_TICKETS:
                // Reuses the bill transaction selection page with a null transfer model, and any
                // arguments are ignored.
                return SysabexBillTransactionSelectionFragment.newInstance(null);
            case ND_SCAN_QR_CODE:
                // The first argument is cast to QRCodeSource, the same type NEW_UX_QR_CODE reads
                // for a different page.
                return com.sysabex.paycell.ui_new_design.scan_qr.NDScanQrCodeFragment.newInstance((QRCodeSource) arg(args, 0));
            case CARD_ALIAS:
                // Two strings by position, passed in that order to the alias page.
                return CardAliasFragment.newInstance((String) arg(args, 0), (String) arg(args, 1));
            case ISTANBULKART_CARD_REGISTRATION:
                return IstanbulkartCardRegistrationFragment.newInstance();
            case ISTANBULKART_PAYMENT_HISTORY:
                return IstanbulkartPaymentHistoryFragment.newInstance();
            case PAYE_CARD_INFORMATION:
                return PayeCardInformationFragment.newInstance((PaymentMethod) arg(args, 0));
            case P_VIRTUAL_CARD_DETAILS:
                return PVirtualCardDetailsFragment.newInstance((VirtualPaycellCard) arg(args, 0));
            case ADD_CARD:
                // The add-card pages take no arguments, and anything sent is ignored.
                return com.sysabex.paycell.ui.manage_account.add_card.AddCardFragment.newInstance();
            case ADD_PAYCELL_CARD:
                return com.sysabex.paycell.ui.manage_account.add_paycell_card.AddPaycellCardFragment.newInstance();
            // The first argument is required here. Unlike most cases, its absence makes the first
            // getter call throw NullPointerException instead of passing null on.
            case PAYCELL_ADD_VIRTUAL_CARD:
                // Home's virtual-card link sends the two answers in a transfer model.
                return com.sysabex.paycell.ui.card_selection_p_add_card.virtualcard.PaycellAddVirtualCardFragment.newInstance(
                        ((TransferModel) arg(args, 0)).getInitGenerateCardResponse(), ((TransferModel) arg(args, 0)).getCardProductsResponse());
            case ISTANBULKART_LIST:
                return com.sysabex.paycell.ui.istanbulkart.card_list.IstanbulkartListFragment.newInstance();
            case ISTANBULKART_CARD_INFORMATIONS:
                return com.sysabex.paycell.ui.istanbulkart.card_informations.IstanbulkartInformationsFragment.newInstance();
            case ISTANBULKART_BALANCE_UPDATE:
                // The two Istanbulkart balance pages each take one String as their first argument.
                return com.sysabex.paycell.ui.istanbulkart.balance_update.IstanbulkartBalanceUpdateFragment.newInstance((String) arg(args, 0));
            case ISTANBULKART_LOAD_BALANCE:
                return com.sysabex.paycell.ui.istanbulkart.load_balance.LoadBalanceFragment.newInstance((String) arg(args, 0));
            case PAYE_CARD_DETAIL:
                // PAYE_CARD_DETAIL, PCA_ENTRY and PCA_TRACK pass the whole argument array on, as
                // many later cases do, so their pages decide how to read it.
                return com.sysabex.paycell.ui.paye_card_detail.PayeCardDetailFragment.newInstance(args);
            case PCA_ENTRY:
                return com.sysabex.paycell.ui.paycell_card_application.entry.PCAEntryFragment.newInstance(args);
            case PCA_NO_DATA:
                // The first argument is cast to the configured menu type.
                return com.sysabex.paycell.ui.paycell_card_application.no_data.PCANoDataFragment.newInstance((com.sysabex.paycell.util.config.model.PcaMenuType) arg(args, 0));
            case PCA_TRACK:
                return com.sysabex.paycell.ui.paycell_card_application.track.PCATrackFragment.newInstance(args);
            case ADDRESS_ADD:
                return AddressAddFragment.newInstance();
            case SUCCESS_COMMON:
                // Takes the common_success SuccessViewModel; the SUCCESS case below takes a
                // different SuccessViewModel class from the success package.
                return com.sysabex.paycell.ui.common_success.SuccessFragment.newInstance((SuccessViewModel) arg(args, 0));
            case WELCOME_LAUNCH_PAGE:
                return WelcomeLaunchFragment.newInstance();
            case MONEY_TRANSFER_SELECTION:
                // The first argument is passed on without a cast.
                return MoneyTransferSelectionFragment.newInstance(arg(args, 0));
            case EXAMPLE:
                return ExampleFragment.newInstance(args);
            case SELECT_POINT:
                return SelectPointFragment.newInstance(args);
            case TEST_EMPTY:
                return TestEmptyFragment.newInstance();
            case NEW_UI_TEST:
                return NewUITestFragment.newInstance(args);
            case PROFILE_VERIFICATION:
                return ProfileVerificationFragment.newInstance();
            case NEW_UX_ALL_OPERATIONS_2:
                return AllOperations2Fragment.newInstance(args);
            // MARKET_PLACE and INAPP_WEBVIEW share this branch. A null or absent first argument is
            // not a String, so it goes to the TransferModel factory as null.
            case MARKET_PLACE:
            case INAPP_WEBVIEW:
                // The page's content in a transfer model, or the address of a page (the market place's site).
                return arg(args, 0) instanceof String ? WebPageFragment.newInstance((String) arg(args, 0))
                        : WebPageFragment.newInstance((TransferModel) arg(args, 0));
            case NEW_UX_QR_CODE:
                return QRCodeFragment.newInstance((QRCodeSource) arg(args, 0));
            case NOTIFICATION_CENTER:
                return NotificationCenterFragment.newInstance();
            case TRANSACTIONS_MAIN_2:
                return TransactionsMain2Fragment.newInstance();
            case DIALOG:
                // navigate always adds this page over the current one, whatever the request's
                // action.
                return DialogFragment.newInstance((DialogBuilder) arg(args, 0));
            case NEW_UI_SAVED_INVOICE:
                return com.sysabex.paycell.ui.payment.new_ui_invoice_payment.saved_invoice.SavedInvoiceFragment.newInstance((TransferModel) arg(args, 0));
            case SAVED_IBANS:
                return SavedIbansFragment.newInstance((TransferModel) arg(args, 0));
            case CREATE_SAVED_IBAN:
                // This is another page that navigate always adds instead of replacing, so the page
                // under it stays in the container.
                return CreateSavedIbanFragment.newInstance((TransferModel) arg(args, 0));
            case MY_PROFILE_SAVED_IBANS:
                return MyProfileSavedIbansFragment.newInstance((TransferModel) arg(args, 0));
            case MONEY_TRANSFER_TO_IBAN:
                return com.sysabex.paycell.ui.money_transfers.iban.flow.MoneyTransferToIbanFragment.newInstance((TransferModel) arg(args, 0));
            case MONEY_TRANSFER_TO_IBAN_SUCCESS:
                // The receiver detail is the only argument read.
                return MoneyTransferToIbanSuccessFragment.newInstance((ReceiverDetail) arg(args, 0));
            case MAKE_PAYMENT:
                return com.sysabex.paycell.ui.make_payment.MakePaymentFragment.newInstance(args);
            case NO_INVOICE:
                return com.sysabex.paycell.ui.payment.new_ui_invoice_payment.no_invoice.NoInvoiceFragment.newInstance(args);
            case NEW_UI_INVOICE_SUCCESS:
                return com.sysabex.paycell.ui.payment.new_ui_invoice_payment.invoice_success.InvoiceSuccessFragment.newInstance(args);
            case INVOICE_LAST_PAYMENTS:
                return com.sysabex.paycell.ui.payment.new_ui_invoice_payment.last_payments.InvoiceLastPaymentsFragment.newInstance();
            case CHOOSE_ACCOUNT:
                return com.sysabex.paycell.ui.payment.new_ui_recharge_package.choose_account.ChooseAccountFragment.newInstance();
            case SYSABEX_PACKAGES:
                return com.sysabex.paycell.ui.payment.new_ui_recharge_package.recharge_package.SysabexPackagesFragment.newInstance((String) arg(args, 0));
            case PACKAGE_PAYMENT:
                return com.sysabex.paycell.ui.payment.new_ui_recharge_package.package_payment.PackagePaymentFragment.newInstance(args);
            case RECHARGE_SUCCESS:
                return com.sysabex.paycell.ui.payment.recharge_package.success.RechargeSuccessFragment.newInstance(args);
            case PLATE_LIST:
                return com.sysabex.paycell.ui.payment.fuel_payment.plate_list.PlateListFragment.newInstance();
            case ADD_PLATE:
                return com.sysabex.paycell.ui.payment.fuel_payment.new_ui_add_plate.AddPlateFragment.newInstance();
            case BURGER_KING:
                return com.sysabex.paycell.ui.burger_king.BurgerKingFragment.newInstance(args);
            case LOTTERY_TICKET:
                return com.sysabex.paycell.ui.lottery_ticket.LotteryTicketFragment.newInstance(args);
            case INVOICE_LAST_PAYMENTS_DETAIL:
                // The first argument must be a LastPayment from the last payments presenter.
                return com.sysabex.paycell.ui.payment.new_ui_invoice_payment.last_payments_detail.InvoiceLastPaymentsDetailFragment.newInstance(
                        (com.sysabex.paycell.ui.payment.new_ui_invoice_payment.last_payments.InvoiceLastPaymentsPresenter.LastPayment) arg(args, 0));
            case INVOICE_ORDER_SUCCESS:
                return com.sysabex.paycell.ui.payment.new_ui_invoice_payment.invoice_order_success.InvoiceOrderSuccessFragment.newInstance((String) arg(args, 0));
            case INVOICE_PAYMENT_ORDERS:
                return com.sysabex.paycell.ui.payment.new_ui_invoice_payment.invoice_payment_orders.InvoicePaymentOrdersFragment.newInstance();
            case RECHARGE_CONTACTS:
                return com.sysabex.paycell.ui.payment.new_ui_recharge_package.contacts.ContactsFragment.newInstance();
            // Unlike arg(), this length check keeps a first argument that is present but null, so
            // {null} gives a null transfer model. Only an empty array gets a new TransferModel.
            case NETFLIX:
                // The page lays itself out from its transfer model: an operation of home opens it with an empty one.
                return withTransferModel(new com.sysabex.paycell.ui.netflix.NetflixFragment(), args.length > 0 ? args[0] : new TransferModel());
            case INVOICE_SUCCESS:
                return com.sysabex.paycell.ui.payment.invoice_payment.invoice_success.InvoiceSuccessFragment.newInstance(args);
            case CORPORATION_TYPE:
                return com.sysabex.paycell.ui.payment.new_ui_invoice_payment.sgk_payment.CorporationTypeFragment.newInstance();
            case BILL_VERIFY:
                return com.sysabex.paycell.ui.my_bill_verification.BillVerifyFragment.newInstance(args);
            case CREATE_PAYMENT_ORDER:
                return com.sysabex.paycell.ui.payment.new_ui_invoice_payment.create_payment_order.CreatePaymentOrderFragment.newInstance((TransferModel) arg(args, 0));
            case PAYMENT_OPTIONS:
                return com.sysabex.paycell.ui.payment.payment_options.PaymentOptionsFragment.newInstance(args);
            case PAYMENT_THREED:
                // Seven arguments by position: String, PaymentMethod, String, flow item, String,
                // flag and merchant. The flag is true only for Boolean.TRUE, so null or a missing
                // sixth argument means false, the opposite default of the phone number flag.
                return com.sysabex.paycell.ui.payment.threed.ThreeDFragment.newInstance((String) arg(args, 0), (PaymentMethod) arg(args, 1),
                        (String) arg(args, 2), (com.sysabex.paycell.data.models.response.AppPaymentFlowItem) arg(args, 3), (String) arg(args, 4),
                        Boolean.TRUE.equals(arg(args, 5)), (com.sysabex.paycell.data.models.response.AppMerchant) arg(args, 6));
            case PAYCELL_WORLD:
                return com.sysabex.paycell.ui.loyalty.PaycellWorldFragment.newInstance(args);
            case PAYCELL_WORLD_DETAIL:
                // PAYCELL_WORLD_DETAIL, LOYALTY_SHAKE and LOYALTY_SHAKE_SUCCESS use the
                // no-argument constructor and get their transfer model only through the bundle.
                return withTransferModel(new com.sysabex.paycell.ui.loyalty_detail.PaycellWorldDetailFragment(), arg(args, 0));
            case ADD_NOTE_SHARE_POINTS:
                return com.sysabex.paycell.ui.share_points.add_note_share_point.AddNoteSharePointsFragment.newInstance(args);
            case LOYALTY_SHAKE:
                return withTransferModel(new com.sysabex.paycell.ui.loyalty_shake.LoyaltyShakeFragment(), arg(args, 0));
            case LOYALTY_SHAKE_SUCCESS:
                return withTransferModel(new com.sysabex.paycell.ui.loyalty_shake.shake_success.LoyaltyShakeSuccessFragment(), arg(args, 0));
            case OFFER_CAMPAIGN:
                return com.sysabex.paycell.ui.offer_campaign.OfferCampaignFragment.newInstance();
            case CAMPAIGN_DETAIL:
                return com.sysabex.paycell.ui.my_campaign_detail.CampaignDetailFragment.newInstance(args);
            case CAMPAIGN_FORM:
                return com.sysabex.paycell.ui.offer_campaign.form.CampaignFormFragment.newInstance((String) arg(args, 0));
            case GM_MAIN:
                return com.sysabex.paycell.ui.pcard_gift.main.GiftMoneyMainFragment.newInstance(args);
            case GM_CAMPAIGN_SELECTION:
                return com.sysabex.paycell.ui.pcard_gift.campaign_selection.GiftMoneyCampaignSelectionFragment.newInstance(args);
            case GM_PRODUCT_SUCCESS:
                return com.sysabex.paycell.ui.pcard_gift.product_success.GiftMoneyProductSuccessFragment.newInstance(args);
            case GM_TOPUP_SUCCESS:
                return com.sysabex.paycell.ui.pcard_gift.success.GiftMoneyTopupSuccessFragment.newInstance(args);
            case LOYALTY_SHARE_POINTS:
                return com.sysabex.paycell.ui.share_points.loyalty_share_points.LoyaltySharePointsFragment.newInstance();
            case MY_OFFERS:
                return com.sysabex.paycell.ui.my_offers.MyOffersFragment.newInstance();
            case FORGOT_PIN:
                // FORGOT_PIN and FORGOT_PIN_SUCCESS each take one String as the first argument.
                return com.sysabex.paycell.ui.forgot_pin.ForgotPinFragment.newInstance((String) arg(args, 0));
            case FORGOT_PIN_SUCCESS:
                return com.sysabex.paycell.ui.forgot_pin.forgot_success.ForgotPinSuccessFragment.newInstance((String) arg(args, 0));
            case FINANCELL_SELECTION:
                return com.sysabex.paycell.ui.new_financell_selection.FinancellSelectionFragment.newInstance((TransferModel) arg(args, 0));
            case NEW_UI_MY_FINANCELL_LIST:
                return com.sysabex.paycell.ui.my_financell_list_new_ui.MyFinancellListFragment.newInstance(args);
            case MY_FINANCELL_LIST_WITH_LIMIT:
                return com.sysabex.paycell.ui.my_financell_list_with_limit.MyFinancellListWithLimitFragment.newInstance();
            case MY_FINANCELL_DETAIL:
                // The first argument must be a PaymentMethod, as for PAYE_CARD_INFORMATION.
                return com.sysabex.paycell.ui.my_financell_detail.MyFinancellDetailFragment.newInstance((PaymentMethod) arg(args, 0));
            case FINANCELL_PAYMENT_PLAN:
                return com.sysabex.paycell.ui.my_financell_detail.payment_plan.FinancellPaymentPlanFragment.newInstance((String) arg(args, 0), (String) arg(args, 1));
            case FINANCELL_MAIL_SUCCESS:
                // This is yet another SuccessFragment class, from the mail_success package, and it
                // is built without arguments.
                return com.sysabex.paycell.ui.my_financell_detail.mail_success.SuccessFragment.newInstance();
            case NEW_UI_FINANCELL_DEBT_INQUIRY:
                return com.sysabex.paycell.ui.manage_account.new_ui_financell_transactions.debt_inquiry.FinancellDebtInquiryFragment.newInstance(args);
            case G_AMOUNT_INPUT:
                // The first argument must be the AmountLimits of the generic amount page.
                return com.sysabex.paycell.ui.generic_page.generic_amount_input.GAmountInputFragment.newInstance(
                        (com.sysabex.paycell.ui.generic_page.generic_amount_input.AmountLimits) arg(args, 0));
            case MANAGE_SERVICES:
            // MANAGE_SERVICES and PAYMENT_SELECTION open the same smart-card payment selection
            // page with the same arguments.
            case PAYMENT_SELECTION:
                return com.sysabex.paycell.ui.manage_account.manage_services.payment_selection.SmartCardPaymentSelectionFragment.newInstance(args);
            case ALLOWANCE_REQUEST:
                return RequestAllowanceFragment.newInstance(args);
            case ALLOWANCE_CONFIRM:
                // Only the confirm page takes a typed model; the request page above reads the
                // whole array.
                return ConfirmAllowanceFragment.newInstance((AllowanceConfirmModel) arg(args, 0));
            case ALLOWENCE_CARD_CONTACTS:
                return com.sysabex.paycell.ui.allowence_card.AllowenceCardContactsFragment.newInstance(args);
            case ALLOWENCE_CARD_ENTRY_ALIAS:
                return com.sysabex.paycell.ui.allowence_card.allowence_card_entry_alias.AllowenceCardEntryAliasFragment.newInstance(args);
            case NEW_UX_CONTACTS:
            // Both contact screen types open the same contacts page.
            case PAYCELL_NEWUX_V2_CONTACT:
                return com.sysabex.paycell.ui.payment.paycell_newux_contacts.PaycellNewUxContactsFragment.newInstance(args);
            case SEND_ALLOWANCE:
                return com.sysabex.paycell.ui.send_allowance.SendAllowanceFragment.newInstance(args);
            case SEND_GIFT:
                return com.sysabex.paycell.ui.send_gift.SendGiftFragment.newInstance(args);
            case SEND_GIFT_SUCCESS:
                return com.sysabex.paycell.ui.send_gift.send_gift_success.SendGiftSuccessFragment.newInstance(args);
            case SEND_MONEY:
                return com.sysabex.paycell.ui.money_transfers.send_money.flow.SendMoneyFragment.newInstance(args);
            case MONEY_TRANSFER_BETWEEN_MY_CARDS:
                return com.sysabex.paycell.ui.money_transfers.between_my_cards.flow.MoneyTransferBetweenMyCardsFragment.newInstance(args);
            case MONEY_TRANSFER_BETWEEN_MY_CARDS_SUCCESS:
                // The first argument is passed on without a cast.
                return MoneyTransferBetweenMyCardsSuccessFragment.newInstance(arg(args, 0));
            case PAGE_DIGITAL_ASSETS:
                // Built with the no-argument constructor, so any request arguments are ignored, as
                // for PAGE_AMOUNT_INPUT and PAGE_V2_CARD_LIST.
                return new com.sysabex.paycell.v2.ui_v2.digital_assets.DigitalAssetsFragment();
            case PAGE_DIGITAL_ASSETS_ALL_LIST:
                // The two digital assets sub-pages get their transfer model through the bundle, as
                // the other withTransferModel pages do.
                return withTransferModel(new com.sysabex.paycell.v2.ui_v2.digital_assets.all_list.DigitalAssetsAllListFragment(), arg(args, 0));
            case PAGE_DIGITAL_ASSETS_DETAIL:
                return withTransferModel(new com.sysabex.paycell.v2.ui_v2.digital_assets.detail.DigitalAssetsDetailFragment(), arg(args, 0));
            case PAGE_DA_BUY_FLOW:
                return com.sysabex.paycell.v2.ui_v2.digital_assets_buy_flow.DABuyFlowFragment.newInstance();
            case PAGE_DA_SELL_FLOW:
                return com.sysabex.paycell.v2.ui_v2.digital_assets_sell_flow.DASellFlowFragment.newInstance();
            case PAGE_AMOUNT_INPUT:
                return new com.sysabex.paycell.v2.ui_v2.amount_input.AmountInputFragment();
            case HELP_AND_SUPPORT:
                return com.sysabex.paycell.ui.manage_account.help_support.HelpAndSupportFragment.newInstance();
            case CHANGE_LANGUAGE:
                return com.sysabex.paycell.ui.manage_account.change_language.ChangeLanguageFragment.newInstance();
            case REFERRAL_INVITE_FRIENDS:
                return com.sysabex.paycell.ui.manage_account.invite_friend.InviteFriendFragment.newInstance(args);
            case REFERRAL_ACTIVATE_CODE:
                return com.sysabex.paycell.ui.manage_account.activate_code.ActivateCodeFragment.newInstance();
            case PERSONAL_INFO:
                // PERSONAL_INFO and MY_PERSONAL_INFO both take the account detail answer as the
                // first argument but open different pages.
                return com.sysabex.paycell.ui.manage_account.personal_info.PersonalInformationFragment.newInstance(
                        (com.sysabex.paycell.data.models.response.GetAccountDetailResponse) arg(args, 0));
            case MERNIS_QUERY:
                return com.sysabex.paycell.ui.mernis_query.MernisQueryFragment.newInstance(args);
            case KYC_TIMER_DIALOG:
                // The second argument is cast to Integer and passed as it is, so an absent one
                // arrives as null. navigate always adds this page over the current one.
                return com.sysabex.paycell.ui.kyc.kyc_timer_dialog.KycTimerDialogFragment.newInstance(
                        (com.sysabex.paycell.ui.kyc.kyc_timer_dialog.KycTimerDialogModel) arg(args, 0), (Integer) arg(args, 1));
            case BILL_VERIFICATION:
                return com.sysabex.paycell.ui.kyc.bill_verification.BillVerificationFragment.newInstance(args);
            case SUCCESS:
                // This SUCCESS takes the SuccessViewModel of the success package, not the
                // common_success one used by SUCCESS_COMMON, and a model of the other class throws
                // ClassCastException.
                return com.sysabex.paycell.ui.success.SuccessFragment.newInstance((com.sysabex.paycell.ui.success.SuccessViewModel) arg(args, 0));
            case SIM_CONTROL:
                return com.sysabex.paycell.ui.sim_control.SimControlFragment.newInstance();
            case PROFILE_VERIFICATION_SUCCESS_CONTINUE:
                return com.sysabex.paycell.ui.kyc.profile_verification_continue.ProfileVerificationContinueFragment.newInstance(args);
            case PROFILE_VERIFICATION_RESULT:
            // Both screen types show the common success page with a new profile verification
            // model, and any arguments are ignored.
            case PROFILE_VERIFICATION_SUCCESS:
                return com.sysabex.paycell.ui.common_success.SuccessFragment.newInstance(new com.sysabex.paycell.ui.common_success.ProfileVerificationSuccessViewModel());
            case AGREEMENT:
                return com.sysabex.paycell.ui.agreement.AgreementFragment.newInstance((String) arg(args, 0), (String) arg(args, 1));
            case IMAGE_CROP:
                return com.sysabex.paycell.ui.image_crop.ImageCropFragment.newInstance(args);
            case WELCOME_FEATURE:
                return com.sysabex.paycell.ui.welcome_feature.WelcomeFeatureFragment.newInstance();
            case CHOOSE_PASSCODE:
                // Opens a different page from CHOOSE_PASSCODE_2, with no arguments and no transfer
                // model.
                return com.sysabex.paycell.ui.passcode.choose_passcode.ChoosePasscodeFragment.newInstance();
            case ND_QR:
                return com.sysabex.paycell.ui_new_design.nd_qr_page.NDQrFragment.newInstance((TransferModel) arg(args, 0));
            case QR_SCAN:
                return com.sysabex.paycell.ui.qr_scan.QRScanFragment.newInstance(args);
            case MY_PROFILE:
                return com.sysabex.paycell.ui.my_profile.MyProfileFragment.newInstance(args);
            case MY_PERSONAL_INFO:
                return com.sysabex.paycell.ui.my_personal_info.MyPersonalInfoFragment.newInstance(
                        (com.sysabex.paycell.data.models.response.GetAccountDetailResponse) arg(args, 0));
            case RECHARGE_MENU:
                return com.sysabex.paycell.ui.simple_kyc.para_yukle.RechargeMenuFragment.newInstance(args);
            case KYC_BANK_LIST:
                return com.sysabex.paycell.ui.simple_kyc.BankListFragment.newInstance(args);
            case BANK_DETAIL:
                return com.sysabex.paycell.ui.simple_kyc.BankDetailFragment.newInstance(args);
            case CREATE_FACE_DEFINITION:
                // Two strings by position, in the order the face definition page's factory takes
                // them.
                return com.sysabex.paycell.ui.face_recognition.face_definition.CreateFaceDefinitionFragment.newInstance((String) arg(args, 0), (String) arg(args, 1));
            case FACE_DEFINITION_INFO:
                return com.sysabex.paycell.ui.face_recognition.face_definition_info.FaceDefinitionInfoFragment.newInstance((TransferModel) arg(args, 0));
            case KYC_NO_DATA:
                return com.sysabex.paycell.ui.simple_kyc.no_data.NoDataFragment.newInstance(args);
            case MY_WALLET_CARDS:
                return com.sysabex.paycell.v2.ui_v2.my_wallet_cards.MyWalletCardsFragment.newInstance();
            case MY_WALLET_PAYCELL_ACCOUNT:
                return com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account.MyWalletPaycellAccountFragment.newInstance();
            case PAYCELL_SEND_MONEY:
                return com.sysabex.paycell.ui.paycell_v2_send_money.PaycellSendMoneyFragment.newInstance(args);
            case MY_WALLET_IBANS:
                return com.sysabex.paycell.v2.ui_v2.my_wallet_ibans.MyWalletIbansFragment.newInstance(args);
            case MY_WALLET_OTHER_OPERATIONS:
                return com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account_other_operations.OtherOperationsFragment.newInstance((TransferModel) arg(args, 0));
            case TRANSACTION_SUMMARY:
                return com.sysabex.paycell.ui.paycell_card_application.transaction_summary.TransactionSummaryFragment.newInstance(args);
            case CARD_SELECTION:
                return com.sysabex.paycell.ui.card_selection.CardSelectionFragment.newInstance(args);
            case PAYE_CARD_ADD:
                return com.sysabex.paycell.ui.paye_card_add.PayeCardAddFragment.newInstance(args);
            case ISTANBULKART_COMPLETE_PAYMENT:
                // Three strings by position, and any missing one is passed as null.
                return com.sysabex.paycell.ui.istanbulkart.complete_payment.CompletePaymentFragment.newInstance((String) arg(args, 0), (String) arg(args, 1), (String) arg(args, 2));
            case ISTANBULKART_SUCCESS_PAYMENT:
                return com.sysabex.paycell.ui.istanbulkart.success_payment.SuccessPaymentFragment.newInstance((String) arg(args, 0));
            case ISTANBULKART_NFC_INFORMATIONS:
                return com.sysabex.paycell.ui.istanbulkart.card_informations_with_nfc.IstanbulkartInformationsWithNFCFragment.newInstance();
            case ISTANBULKART_NFC_LOAD_SUCCESS:
                return com.sysabex.paycell.ui.istanbulkart.nfc_load_success.NfcLoadSuccessPaymentFragment.newInstance((String) arg(args, 0), (String) arg(args, 1));
            case PAYCELL_CARD_TOP_UP_CARD_SELECTION:
                return com.sysabex.paycell.ui.paycell_card_top_up.card_selection.PaycellCardTopUpCardSelectionFragment.newInstance();
            case ADD_CARD_SUCCESS:
            // Only arguments 1 and 3 are read: the text under the header, and the flag, which is
            // true only for Boolean.TRUE. Arguments 0 and 2 are not read here. Title, header and
            // button come from LocalizedStrings, which shows a key itself when it has no text for
            // it.
            case ADD_CARD_SUCCESS_3D:
                // The added card's masked number, after its owner's birth date; the trailing flag offers the return-home link.
                return com.sysabex.paycell.ui.success.SuccessFragment.newInstance(new com.sysabex.paycell.ui.success.SuccessViewModel(
                        LocalizedStrings.getString("paycell_add_card_success_title"), LocalizedStrings.getString("paycell_add_card_success_header"),
                        (String) arg(args, 1), LocalizedStrings.getString("paycell_add_card_success_button"), new com.sysabex.paycell.data.models.common.NavigateModel(null), Boolean.TRUE.equals(arg(args, 3))));
            case CARD_SELECTION_ADD_CARD:
                return com.sysabex.paycell.ui.card_selection_add_card.CardSelectionAddCardFragment.newInstance(args);
            // With no arguments, or with a TransferModel first, the page gets a one-element array
            // holding the current account from AppContext instead of the request's arguments. Any
            // other arguments are passed on unchanged.
            case PAYCELL_ADD_CARD:
                // Opened with a transfer model (the delivered card of the application), it activates the user's card.
                return com.sysabex.paycell.ui.card_selection_p_add_card.PaycellAddCardFragment.newInstance(
                        args.length == 0 || args[0] instanceof TransferModel ? new Object[]{com.sysabex.paycell.AppContext.getInstance().getAccount()} : args);
            case PAYCELL_CARD_TYPE:
                return com.sysabex.paycell.ui.card_selection_p_add_card.card_type.PaycellCardTypeFragment.newInstance(args);
            case PAGE_V2_CARD_LIST:
                return new com.sysabex.paycell.v2.ui_v2.v2_card_list.PaycellCardListFragment();
            default:
                // Null here makes navigate log the screen type and return false without a
                // transaction.
                return null;
        }
    }

    /** Opens the request's page (a dialog, a new saved IBAN or the call timer over the current one); a page opened with no back stack first clears the back stack and is not put on it. */
    public static boolean navigate(FragmentActivity activity, NavigationRequest request) {
        // Building the fragment here also applies a target set on the request.
        Fragment fragment = request.getFragment();
        if (fragment == null) {
            // Logged under the tag "Navigation"; nothing is shown and the back stack is untouched.
            Log.e(Navigation.class.getSimpleName(), "No page for screen " + request.getScreenType());
            return false;
        }
        // The activity's support fragment manager owns the container and the back stack this
        // method changes.
        FragmentManager manager = activity.getSupportFragmentManager();
        if (request.getScreenType() == ScreenType.PHONE_NUMBER_WITH_NO_BACK_STACK) {
            // Pops every back-stack entry at once and synchronously, since a null name with
            // POP_BACK_STACK_INCLUSIVE means all of them. This runs before the new transaction
            // starts, so no earlier page is left to go back to.
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // The screen type's name serves as both fragment tag and back-stack name, so a page can be
        // found, or popped to, by that name.
        String tag = request.getScreenType().getTag();
        // For the no-back-stack screen, the pop above has already finished before this transaction
        // begins.
        FragmentTransaction transaction = manager.beginTransaction();
        // DIALOG, CREATE_SAVED_IBAN and KYC_TIMER_DIALOG are always added, which leaves the
        // current page in the container under them. Other screens are added only when the request
        // asks for ADD.
        if (request.getAction() == NavigationAction.ADD || request.getScreenType() == ScreenType.DIALOG
                || request.getScreenType() == ScreenType.CREATE_SAVED_IBAN
                || request.getScreenType() == ScreenType.KYC_TIMER_DIALOG) {
            transaction.add(R.id.fragment_container, fragment, tag);
        } else {
            // replace removes every fragment now in the container before adding the new one. With
            // the back-stack entry below, going back brings them back.
            transaction.replace(R.id.fragment_container, fragment, tag);
        }
        // All other screens, added or replaced, get a back-stack entry, so back reverses this
        // transaction. The no-back-stack phone number page leaves no entry, so back from it has
        // nothing to pop.
        if (request.getScreenType() != ScreenType.PHONE_NUMBER_WITH_NO_BACK_STACK) {
            transaction.addToBackStack(tag);
        }
        // The commit is scheduled, not run, so the page appears only once the manager runs pending
        // transactions, and true means only that it was scheduled. Allowing state loss lets the
        // commit go through after the activity has saved its state, but then the change is lost if
        // the activity is later restored from that state.
        transaction.commitAllowingStateLoss();
        return true;
    }
}
