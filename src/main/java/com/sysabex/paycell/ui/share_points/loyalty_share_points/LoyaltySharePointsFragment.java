/*
 * Decides whether the user's remaining loyalty points cover the price of the first eligible
 * catalog item, and if so lets them pick a recipient number. onViewReady asks the presenter for
 * the bonus. onBonusReceived stores the remaining amount and only then requests the eligible
 * catalog, so the amount is already set when onEligibleCatalogReceived compares it with the price.
 * With enough points the items group and an NDContactFragment picker are shown; with too few, a
 * no-data state quoting the price is shown. Every number the picker hands back is checked with
 * isValidMsisdn, then either sent on as a TransferModel to the SELECT_POINT page or answered with
 * the invalid-contact dialog.
 */
package com.sysabex.paycell.ui.share_points.loyalty_share_points;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.CardContact;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.EligibleCatalogCategory;
import com.sysabex.paycell.data.models.response.GetBonusBonus;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.new_ux_qr.model.QRCodeSource;
import com.sysabex.paycell.ui.share_points.nd_contact.NDContactFragment;
import com.sysabex.paycell.ui.share_points.nd_contact.SendListener;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.data.models.common.Contact;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.new_design.PrimaryButton;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Acts as the contact picker's selection listener and send listener, and through a lambda its
 * navigator, so every pick comes back into this fragment.
 */
public class LoyaltySharePointsFragment extends BaseFragment<LoyaltySharePointsView, LoyaltySharePointsPresenter> implements LoyaltySharePointsView, NDContactFragment.ContactSelectionListener, SendListener {

    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.iv_help)
    ImageView info_iv;

    @BindView(R.id.g_no_data)
    Group gNoData;

    @BindView(R.id.g_no_data_btn)
    Group gNodataBtn;

    @BindView(R.id.cl_top_no_data)
    ConstraintLayout noDataTop;
    @BindView(R.id.g_all_items)
    Group gAllItems;
    @BindView(R.id.iv_no_data)
    AppCompatImageView noDataImage;
    @BindView(R.id.tv_no_data)
    RobotoBoldTextView tvNoData;
    @BindView(R.id.bt_no_data)
    PrimaryButton btnNoData;
    @BindView(R.id.nd_contact_fr)
    FrameLayout container;
    @BindView(R.id.paycell_loyalty_toolbar_text)
    FuturaBoldTextView toolbarTv;
    //DI
    private LoyaltySharePointsComponent component;
    /**
     * Points left on the user's bonus, set in onBonusReceived. It is BigDecimal.ZERO when no bonus
     * came back, and it is compared against catalogPrice.
     */
    private BigDecimal remainingAmount;
    /**
     * Price of the first catalog in the eligible list. It decides which view state is shown and
     * fills the [X] placeholder of the no-data text.
     */
    private BigDecimal catalogPrice;

    @OnClick(R.id.iv_back)
    public void onBackIvClicked() {
        doBack();
    }

    /**
     * Shows a non-cancelable error dialog with one OK button by navigating to the DIALOG screen
     * with the built dialog.
     */
    private void showErrorDialog() {
        DialogBuilder dialog = (DialogBuilder) DialogBuilder.create()
                .setType("ERROR")
                .setTitle(getText("paycell_internet_connection_error_title"))
                .setCancelable(false)
                .setMessage(getText("paycell_app_card_share_msısdn_error_msg"))
                .setPositiveButtonText(getText("paycell_filter_ok_button"));
        navigate(ScreenType.DIALOG, dialog);
    }

    /**
     * Returns the map's entries as a plain Object array re-sorted by value, so {a=1, b=3, c=2}
     * gives b=3, c=2, a=1. Each element is cast back to Map.Entry inside the comparator because
     * toArray carries no element type.
     */
    private Object[] sortEntries(HashMap<String, Integer> result) {

        Object[] entries = result.entrySet().toArray();

        // The highest count first.
        Arrays.sort(entries, (e1, e2) -> ((java.util.Map.Entry<String, Integer>) e2).getValue() - ((java.util.Map.Entry<String, Integer>) e1).getValue());
        return entries;
    }

    private void doBack() {
        navigateBack();
    }
    /**
     * Tags the model with the SELECT_POINT page, then hands it to navigate; every valid pick on
     * this screen ends here.
     */
    private void proceedWithModel(TransferModel transferModel) {
        transferModel.setPage(ScreenType.SELECT_POINT);
        navigate(transferModel);
    }

    public static LoyaltySharePointsFragment newInstance() {
        return new LoyaltySharePointsFragment();
    }

    @Override
    public void onPhoneNumberSelected(String phoneNumber) {
        handlePhoneNumber(phoneNumber);
    }

    /**
     * Handles a number typed into the picker rather than chosen from contacts. Once isValidMsisdn
     * passes, it builds a contact with empty name, surname, full name and image, marked with
     * setIsPassNumber(true), so only the phone goes forward.
     */
    private void handlePhoneNumber(String phoneNumber) {
        if (!AppUtils.isValidMsisdn(phoneNumber)) {
            showInvalidContactDialog();
        } else {
            CardContact cardContact = new CardContact();
            cardContact.setFullName("");
            cardContact.setImageUri("");
            cardContact.setName("");
            cardContact.setSurname("");
            cardContact.setIsPassNumber(true);
            cardContact.setPhone(phoneNumber);
            TransferModel transferModel = new TransferModel();
            transferModel.setCardContact(cardContact);

            proceedWithModel(transferModel);
        }

    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.LOYALTY_SHARE_POINTS;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_loyalty_share_points;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // Starts the load chain; the eligible catalog is requested later from onBonusReceived, not
        // here.
        getPresenter().loadBonus(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Relies on injectComponent having already built component; the presenter comes from that
     * component.
     */
    @Override
    public LoyaltySharePointsPresenter createPresenter() {
        return component.presenter();
    }


    /**
     * When the middle, first and last names are all null, the full name is a single space rather
     * than empty. An empty or null last name becomes an empty surname.
     */
    private void buildContact(Contact addressChangeListener, String phoneNumber) {
        CardContact cardContact = new CardContact();
        if (addressChangeListener.getMiddleName() == null && addressChangeListener.getFirstName() == null && addressChangeListener.getLastName() == null) {
            cardContact.setFullName(" ");
        } else {
            cardContact.setFullName(addressChangeListener.getDisplayName());
        }
        cardContact.setImageUri(addressChangeListener.getPhotoUri());
        cardContact.setName(addressChangeListener.getFirstName());
        if (TextUtils.isEmpty(addressChangeListener.getLastName())) {
            cardContact.setSurname("");
        } else {
            cardContact.setSurname(addressChangeListener.getLastName());
        }

        cardContact.setPhone(phoneNumber);
        // Validation uses the phoneNumber argument, the number the picker chose for this contact,
        // not one read back from the Contact.
        validateAndProceed(cardContact, phoneNumber);

    }

    @Override
    public void onContactSelected(CardContact cardContact, int position) {
        // A contact from the picker's own list already carries its phone, so that is the number
        // validated.
        validateAndProceed(cardContact, cardContact.getPhone());

    }

    /**
     * Shared check for both contact paths. A number failing isValidMsisdn shows the
     * invalid-contact dialog and nothing is navigated; otherwise the contact is wrapped in a new
     * TransferModel.
     */
    private void validateAndProceed(CardContact cardContact, String phoneNumber) {
        if (!AppUtils.isValidMsisdn(phoneNumber)) {
            showInvalidContactDialog();
        } else {
            TransferModel transferModel = new TransferModel();
            transferModel.setCardContact(cardContact);
            proceedWithModel(transferModel);
        }
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // Builds this screen's Dagger component on top of the app component and injects the
        // fragment; createPresenter later reads the presenter from it.
        component = DaggerLoyaltySharePointsComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public void onBonusReceived(GetBonusBonus bonus) {
        // A null bonus counts as zero points, so with any positive catalog price the no-data state
        // follows.
        remainingAmount = bonus == null ? BigDecimal.ZERO : bonus.getRemainingAmount();
        getPresenter().loadEligibleCatalog();
    }
    public String getNoDataText() {
        String str = getText("paycell_loyalty_sharepoint_nodata_text");
        // String.valueOf gives the BigDecimal's own text, scale included: a price of 250.00 turns
        // "[X]" into "250.00".
        return str.replace("[X]", String.valueOf(catalogPrice));
    }

    @Override
    public void onEligibleCatalogReceived(EligibleCatalogCategory eligibleCatalogCategory) {
        // When AppUtils.isEmpty reports no catalogs, neither view state is set and the layout
        // keeps its defaults.
        if (!AppUtils.isEmpty(eligibleCatalogCategory.getCatalogs())) {
            catalogPrice = eligibleCatalogCategory.getCatalogs().get(0).getPrice();
            // compareTo returns -1, 0 or 1, so "> -1" means remaining >= price. A remaining 300
            // against a price of 300 gives 0 and shows the picker; 299 gives -1 and shows the
            // no-data state.
            if (remainingAmount.compareTo(catalogPrice) > -1) {
                showAllItems();
            } else {
                showNoData();
            }
        }
    }
    /**
     * Enough-points state: switches the header, shows the items group, hides both no-data groups
     * and attaches the contact picker.
     */
    public void showAllItems() {
        toolbarTv.setText(getText("paycell_loyalty_sharepoint_select_phone_number_header"));
        gAllItems.setVisibility(View.VISIBLE);
        gNoData.setVisibility(View.GONE);
        gNodataBtn.setVisibility(View.GONE);
        addContactFragment();

    }

    public void addContactFragment() {

        NDContactFragment fragment = new NDContactFragment();
        // The listeners are plain fields of the picker, wired before it is added, so no tap on it
        // finds them unset. commitAllowingStateLoss lets the add go through even after state was
        // saved, but the add may not survive a restore.
        fragment.setContactListener(this);
        fragment.setSendListener(this);
        fragment.setNavigator((contact, number, imageView, showNDAlert) -> buildContact(contact, number));
        // commitNow runs the transaction synchronously, so the picker is attached by the time
        // onQrResult is called on it below.
        getFragmentManager().beginTransaction()
                .add(R.id.nd_contact_fr, fragment, "contact").commitNowAllowingStateLoss();
        // The picker's QR button reads the number from a QR code.
        fragment.onQrResult(new QRCodeSource());
    }


    /**
     * Not-enough-points state: the header and message mention the catalog price and the share
     * image is set. The items group and every no-data button are hidden.
     */
    public void showNoData() {
        toolbarTv.setText(getText("paycell_loyalty_sharepoint_nodata_header"));
        tvNoData.setText(getNoDataText());
        noDataImage.setImageResource(R.drawable.ic_share_min_point);
        //remove nodata button
        gNoData.setVisibility(View.VISIBLE);
        gAllItems.setVisibility(View.GONE);
        btnNoData.setVisibility(View.GONE);
        gNodataBtn.setVisibility(View.GONE);


    }
    /**
     * Non-cancelable error dialog for a number that fails isValidMsisdn; the typed-number path and
     * the contact path both use it.
     */
    public void showInvalidContactDialog() {
        DialogBuilder dialog = (DialogBuilder) DialogBuilder.create()
                .setType("ERROR")
                .setTitle(getText("paycell_internet_connection_error_title"))
                .setCancelable(false)
                .setMessage(getText("paycell_money_transfer_invalid_contact"))
                .setPositiveButtonText(getText("paycell_filter_ok_button"));
        navigate(ScreenType.DIALOG, dialog);
    }


    @OnClick(R.id.iv_help)
    public void onHelpClicked() {
        getPresenter().showHelp();
    }
}
