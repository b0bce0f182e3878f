/*
 * Lets the user pick how many loyalty points to share with a contact, then passes the choice on to
 * the add-note screen. The arguments carry a TransferModel, and its contact is shown in the
 * header. When the view is ready, the presenter loads the bonus; showBonus stores and displays the
 * remaining balance, then requests the eligible catalogs, and showCatalogs builds the grid
 * adapter. selectedPosition and selectedCatalog hold the choice, and onPointSelected and onResume
 * keep them in step with the adapter highlight and the continue button. Continue packs the contact
 * and the chosen catalog into a new TransferModel and navigates on.
 */
package com.sysabex.paycell.ui.share_points.select_points_share_points;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.CardContact;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.EligibleCatalogCategory;
import com.sysabex.paycell.data.models.response.GetBonusBonus;
import com.sysabex.paycell.data.models.response.LoyaltyCatalog;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.new_design.ContactInfoWithCircularIconView;
import com.sysabex.paycell.widgets.new_design.ContactInfoWithIconView;
import com.sysabex.paycell.widgets.new_design.PrimaryButton;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class SelectPointFragment extends BaseFragment<SelectPointView, SelectPointPresenter> implements SelectPointView {
    @BindView(R.id.contact_info_icon)
    ContactInfoWithIconView contactInfoIcon;
    @BindView(R.id.contact_info)
    ContactInfoWithCircularIconView contactInfoWithCircularIconView;
    @BindView(R.id.share_points_rv)
    RecyclerView pointsRv;
    @BindView(R.id.select_point_continue_btn)
    PrimaryButton continueBtn;
    @BindView(R.id.select_point_total_point_descripiton_tv)
    RobotoTextView totalPointDescriptionText;
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.iv_help)
    ImageView infoIv;
    private SelectPointComponent component;
    CardContact cardContact;
    /**
     * Set from the contact in readCardContact; decides which of the two contact header views
     * updateContactInfo shows.
     */
    boolean isPassNumber = false;
    /**
     * Remaining balance set by showBonus; it is shown in the header and given to the adapter as
     * the price limit for clickable cards.
     */
    BigDecimal totalAmount;
    EligibleCatalogCategory catalogCategory;
    ArrayList<LoyaltyCatalog> catalogs;
    /**
     * -1 means nothing is selected; showCatalogs sets 0 on its own when there is exactly one
     * catalog.
     */
    private int selectedPosition = -1;
    /**
     * Catalog behind selectedPosition, or null when nothing is selected; clickedContinueBtn uses
     * it only when there is more than one catalog.
     */
    LoyaltyCatalog selectedCatalog;
    SelectPointAdapter adapter;

    /**
     * Needs the transferModel argument stored by newInstance. It also sets isPassNumber as a side
     * effect, so it must run before updateContactInfo.
     */
    private CardContact readCardContact(){
        TransferModel transferModel = (TransferModel)getArguments().getSerializable("transferModel");
        CardContact cardContactObj = transferModel.getCardContact();
        isPassNumber = cardContactObj.getIsPassNumber();
        return cardContactObj;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_point;
    }

    private String getContactPhone(){
        return cardContact.getPhone();
    }

    private String getContactFullName(){
        return cardContact.getFullName();
    }

    private String getContactName(){
        return cardContact.getName();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the selection together with the adapter's highlighted row, selectedCatalog and
        // the continue button so they stay in step.
        selectedPosition = -1;
        selectedCatalog = null;
        continueBtn.setEnabled(false);
        if(adapter != null){
            adapter.updateSelection(selectedPosition);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows exactly one of the two contact views: the icon variant with a fixed user image for
     * pass-number contacts, and the circular variant otherwise.
     */
    private void updateContactInfo(){
        if(isPassNumber){
            contactInfoIcon.bindContact(cardContact, getText("paycell_loyalty_sharepoint_toMsisdn_title"));
            contactInfoIcon.setVisibility(View.VISIBLE);
            contactInfoWithCircularIconView.setVisibility(View.GONE);
            contactInfoIcon.setImageResource(R.drawable.share_points_user_ic);
        }else{
            contactInfoWithCircularIconView.bindContact(cardContact, getText("paycell_loyalty_sharepoint_toMsisdn_title"));
            contactInfoWithCircularIconView.setVisibility(View.VISIBLE);
            contactInfoIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the formatted balance in place of the #point placeholder in the localized template,
     * then makes that text bold. The bold span starts at the first place the formatted value
     * appears in the final text and runs for its length.
     */
    private void showTotalPoints(){
        String point = AmountFormatter.format(totalAmount);
        String showTotalPointText = getText("paycell_loyalty_sharepoint_total_point_text");
        String show = showTotalPointText.replace("#point", point);
        SpannableString spannableString = new SpannableString(show);
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(bold, show.indexOf(point), show.indexOf(point) + point.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalPointDescriptionText.setText(spannableString);
    }

    /**
     * Stores the TransferModel only when exactly one argument is passed; the cast throws
     * ClassCastException if that argument has another type.
     */
    public static SelectPointFragment newInstance(Object... objArr) {
        SelectPointFragment selectPointFragment = new SelectPointFragment();
        Bundle bundle = new Bundle();
        if (objArr.length == 1) {
            bundle.putSerializable("transferModel", (TransferModel)objArr[0]);
        }

        selectPointFragment.setArguments(bundle);
        return selectPointFragment;
    }

    /**
     * The contact header is filled straight from the arguments and does not depend on the bonus
     * and catalog data the presenter loads.
     */
    @Override
    public void onViewReady(Bundle bundle) {
        getPresenter().loadBonus(getContext());
        cardContact = readCardContact();
        updateContactInfo();
    }

    /**
     * Tapping either contact header does the same as the back icon.
     */
    @OnClick({R.id.contact_info})
    public void clickedContactArea(){
        doBack();
    }

    @OnClick({R.id.contact_info_icon})
    public void clickedContactIconViewArea(){
        doBack();
    }

    private void doBack(){
        navigateBack();
    }

    /**
     * With a single catalog, the first catalog is sent whatever selectedCatalog holds, which
     * matches the automatic selection in showCatalogs. With more catalogs, continue is enabled
     * only in onPointSelected, at the moment selectedCatalog is set, so it is non-null here.
     */
    @OnClick({R.id.select_point_continue_btn})
    public void clickedContinueBtn(){

        AnalyticsTracker.getInstance().trackSelectPointContinue();

        TransferModel transferModel = new TransferModel();
        if(catalogs.size() == 1){
            LoyaltyCatalog loyaltyCatalog = catalogCategory.getCatalogs().get(0);
            transferModel.setSharePointsSelectedUserInfo(buildSharePointsRequest(loyaltyCatalog));
            transferModel.setCatalog(catalogCategory.getCatalogs().get(0));
        }else{
            SelectPointsModel selectPointsModel = buildSharePointsRequest(selectedCatalog);
            transferModel.setSharePointsSelectedUserInfo(selectPointsModel);
            transferModel.setCatalog(selectedCatalog);
        }
        transferModel.setCardContact(cardContact);
        navigateToAddNote(transferModel);
    }

    private void navigateToAddNote(TransferModel transferModel){
        navigate(ScreenType.ADD_NOTE_SHARE_POINTS, new Object[]{transferModel});
    }

    /**
     * createPresenter reads the presenter from the component built here, so this must run before
     * it.
     */
    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerSelectPointComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }


    @Override
    public ScreenType getScreenType() {
        return ScreenType.SELECT_POINT;
    }

    @Override
    public SelectPointPresenter createPresenter() {
        return component.presenter();
    }

    /**
     * totalAmount is set before catalogs are requested, so the adapter built in showCatalogs
     * receives the balance it compares prices against.
     */
    @Override
    public void showBonus(GetBonusBonus getBonusBonus) {
        totalAmount = getBonusBonus.getRemainingAmount();
        showTotalPoints();
        getPresenter().loadEligibleCatalogs();
    }

    /**
     * A null category leaves the grid without an adapter. With exactly one catalog, that catalog
     * is preselected and continue is enabled before setupRecyclerView, so the adapter gets
     * position 0 from the start.
     */
    @Override
    public void showCatalogs(EligibleCatalogCategory eligibleCatalogCategory) {
        catalogCategory = eligibleCatalogCategory;
        if(catalogCategory != null){
            catalogs = catalogCategory.getCatalogs();

            if(catalogs.size() == 1){
                continueBtn.setEnabled(true);
                selectedPosition = 0;
            }

            setupRecyclerView(catalogs);
        }
    }


    @OnClick({R.id.iv_back})
    public void onBackIvClicked() {
        doBack();
    }

    @OnClick({R.id.iv_help})
    public void onHelpClicked() {
        getPresenter().showHelp();
    }

    /**
     * Taps are routed to onPointSelected. selectedPosition is handed over before the adapter is
     * attached, so the first bind already shows it.
     */
    private void setupRecyclerView(ArrayList<LoyaltyCatalog> catalogs){
        adapter = new SelectPointAdapter(getContext(), catalogs, (integer, loyaltyCatalog) -> onPointSelected(integer, loyaltyCatalog), totalAmount);
        adapter.setSelectedPosition(selectedPosition);
        pointsRv.setAdapter(adapter);
        // Column count is the item count capped at 3. Two items give 2 columns and five give 3.
        // An empty list still gets 1 column, because GridLayoutManager requires at least one span.
        pointsRv.setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, Math.min(catalogs.size(), 3))));
        pointsRv.setItemAnimator(new DefaultItemAnimator());
    }

    // Tapping the selected item again clears the selection
    private void onPointSelected(int pos, LoyaltyCatalog catalog){
        // Example: with 2 selected, tapping 2 sets -1, clears selectedCatalog and disables
        // continue. Tapping 5 instead selects 5, and the adapter redraws rows 2 and 5.
        int position = pos;
        if(selectedPosition == position){
            continueBtn.setEnabled(false);
            position = -1;
            selectedCatalog = null;
        }else{
            continueBtn.setEnabled(true);
            selectedCatalog = catalog;
        }

        selectedPosition = position;
        if(adapter != null){
            adapter.updateSelection(selectedPosition);
        }
    }

    /**
     * Builds the summary passed to the next screen from the contact and the catalog price, with
     * fixed amount and user icons; loyaltyCatalog must be non-null.
     */
    private SelectPointsModel buildSharePointsRequest(LoyaltyCatalog loyaltyCatalog){
        SelectPointsModel selectPointsModel = new SelectPointsModel();
        selectPointsModel.setPhone(getContactPhone());
        selectPointsModel.setAmount(loyaltyCatalog.getPrice());
        selectPointsModel.setAmountIcon(R.drawable.share_points_amount_ic);
        selectPointsModel.setUserIcon(R.drawable.share_points_user_ic);
        selectPointsModel.setName(getContactName());
        selectPointsModel.setFullName(getContactFullName());
        return selectPointsModel;
    }
}
