/*
 * Shows the gift products of one category and lets the user pay for one with their card bonus.
 * newInstance packs the product list, category, campaign and bonus into the arguments, and
 * onViewReady reads them back before it draws the category header, the continue button state and
 * the product list. The adapter reports taps through onProductClick, which records the choice.
 * Continue opens a confirmation dialog, whose continue action asks the presenter to pay with the
 * bonus. The presenter reports success through onPaymentSuccess, which moves on to the success
 * screen.
 */
package com.sysabex.paycell.ui.pcard_gift.campaign_selection;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.GMCategory;
import com.sysabex.paycell.data.models.common.GMCategoryLogo;
import com.sysabex.paycell.data.models.common.GMProduct;
import com.sysabex.paycell.data.models.common.GMProductLogo;
import com.sysabex.paycell.data.models.common.PaycellCardBonus;
import com.sysabex.paycell.data.models.response.LoyaltyCampaign;
import com.sysabex.paycell.data.models.response.PayWithBonusResponse;
import com.sysabex.paycell.ui.pcard_gift.adapter.GiftMoneyProductAdapter;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widget.dialog.gift.GiftMoneyConfirmDialog;

import java.util.ArrayList;

public class GiftMoneyCampaignSelectionFragment extends BaseFragment<CampaignSelectionView, CampaignSelectionPresenter> implements CampaignSelectionView, GiftMoneyProductAdapter.ProductClickListener {
    private CampaignSelectionComponent presenterComponent;

    @BindView(R.id.fragment_gm_campaign_selection_back_iv)
    ImageView ivBack;
    @BindView(R.id.fragment_gm_campaign_selection_close_iv)
    ImageView ivClose;
    @BindView(R.id.fragment_gm_campaign_selection_name_tv)
    TextView tvName;
    @BindView(R.id.fragment_gm_campaign_selection_detail_tv)
    TextView tvDetail;
    @BindView(R.id.fragment_gm_campaign_selection_list_rv)
    RecyclerView rvCampaignList;
    @BindView(R.id.fragment_gm_campaign_selection_logo_iv)
    ImageView ivLogo;
    @BindView(R.id.fragment_gm_campaign_continue_btn)
    Button continueBtn;

    /**
     * Filled only in onViewReady from the fragment arguments; the header, affordability and
     * payment methods read them and need that step to have run first.
     */
    private ArrayList<GMProduct> products;
    private GiftMoneyProductAdapter productAdapter;
    LoyaltyCampaign campaign;
    private GMCategory category;
    private PaycellCardBonus bonus;
    /**
     * Written only by onProductClick; selectedProduct stays null until the adapter reports a tap,
     * and until then continue does nothing.
     */
    int selectedPosition = 0;
    GMProduct selectedProduct;
    GiftMoneyConfirmDialog confirmDialog;

    /**
     * Enables continue when at least one product is affordable; it runs only from
     * showCategoryHeader, so later taps do not change the button state.
     */
    private void updateContinueButton() {
        if (hasAffordableProduct()) {
            continueBtn.setEnabled(true);
        } else {
            continueBtn.setEnabled(false);
        }
    }

    /**
     * Returns at the first affordable product; an empty list gives false.
     */
    private boolean hasAffordableProduct() {
        boolean result = false;
        for (GMProduct product : products) {
            if (isAffordable(product)) {
                result = true;
                break;
            }
        }

        return result;
    }

    private void showCategoryHeader() {
        // The no-argument toUpperCase uses the device's default locale.
        tvName.setText(category.getCategoryName().toUpperCase());
        Picasso.with(getContext()).load(getCategoryLogoUrl(category)).into(ivLogo);
        updateContinueButton();
    }

    public void setupProductList() {
        // The adapter gets the current selection index and the bonus as well as the products, and
        // calls back into onProductClick.
        productAdapter = new GiftMoneyProductAdapter(getContext(), products, selectedPosition, bonus);
        productAdapter.setListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvCampaignList.setLayoutManager(layoutManager);
        rvCampaignList.setClipToPadding(false);
        rvCampaignList.setAdapter(productAdapter);
    }

    /**
     * A new dialog is built on each call; its description takes the message text with the
     * package-name placeholder replaced by the selected product's name.
     */
    public void showPayConfirmDialog() {
        confirmDialog = new GiftMoneyConfirmDialog(getContext());

        ImageView ivClose = (ImageView) confirmDialog.findViewById(R.id.dialog_gm_confim_close_iv);
        LinearLayout llContinue = (LinearLayout) confirmDialog.findViewById(R.id.dialog_gm_continue_ll);
        TextView tvDesc = (TextView) confirmDialog.findViewById(R.id.dialog_gm_desc_tv);
        TextView tvTitle = (TextView) confirmDialog.findViewById(R.id.dialog_gm_title_tv);
        ImageView ivLogo = (ImageView) confirmDialog.findViewById(R.id.dialog_gm_logo_iv);

        String descText = getText("paycell_gift_pay_info").replace("#{packageName}", selectedProduct.getProductName());
        tvDesc.setText(descText);

        Picasso.with(getContext()).load(getProductLogoUrl(selectedProduct)).into(ivLogo);

        ivClose.setOnClickListener(v -> confirmDialog.dismiss());
        // The dialog is dismissed before the payment request starts; the outcome comes back
        // through onPaymentSuccess.
        llContinue.setOnClickListener(v -> {
            confirmDialog.dismiss();
            getPresenter().payWithBonus(campaign, selectedProduct);
        });
        confirmDialog.show();
    }

    /**
     * Back and close act the same way: both pop the back stack at once rather than scheduling the
     * pop.
     */
    @OnClick(R.id.fragment_gm_campaign_selection_back_iv)
    public void onBackClicked() {
        getFragmentManager().popBackStackImmediate();
    }

    @OnClick(R.id.fragment_gm_campaign_selection_close_iv)
    public void onCloseClicked() {
        getFragmentManager().popBackStackImmediate();
    }

    @OnClick(R.id.fragment_gm_campaign_continue_btn)
    public void onContinueClicked() {
        // Checks affordability again and needs a product chosen through the adapter; otherwise the
        // click is ignored.
        if (hasAffordableProduct() && selectedProduct != null) {
            showPayConfirmDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshScreen();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.GM_CAMPAIGN_SELECTION;
    }

    /**
     * Expects exactly four parameters in the order products, category, campaign, bonus, as
     * GiftMoneyMainFragment.onCategoryClick passes them; fewer throw
     * ArrayIndexOutOfBoundsException, and wrong types fail the casts.
     */
    public static GiftMoneyCampaignSelectionFragment newInstance(Object... params) {
        GiftMoneyCampaignSelectionFragment fragment = new GiftMoneyCampaignSelectionFragment();
        Bundle bundle = new Bundle();

        ArrayList<GMProduct> products = (ArrayList<GMProduct>) params[0];
        GMCategory selectedCategory = (GMCategory) params[1];
        LoyaltyCampaign campaign = (LoyaltyCampaign) params[2];
        PaycellCardBonus bonus = (PaycellCardBonus) params[3];

        bundle.putSerializable("products", products);
        bundle.putSerializable("category", selectedCategory);
        bundle.putSerializable("campaign", campaign);
        bundle.putSerializable("paycellCardBonus", bonus);

        fragment.setArguments(bundle);

        return fragment;
    }

    // Unparsable amounts count as not affordable.
    private boolean isAffordable(GMProduct product) {
        boolean result = false;

        try {
            double bonusAmount = Double.parseDouble(bonus.getAmount());
            double productAmount = Double.parseDouble(product.getPrice());

            // The comparison is strict: a bonus of "50" against a price of "50" is not affordable,
            // while "50.5" against "50" is. A null bonus or price throws, and the catch turns that
            // into false.
            if (bonusAmount > productAmount) {
                result = true;
            }
        } catch (Exception e) {

        }

        return result;
    }

    @Override
    public CampaignSelectionPresenter createPresenter() {
        return presenterComponent.presenter();
    }

    @Override
    public void injectComponent(@NonNull AppComponent parentComponent) {
        // createPresenter reads presenterComponent, so this must run before the presenter is
        // requested.
        this.presenterComponent = DaggerCampaignSelectionComponent.builder().appComponent(parentComponent).build();
        this.presenterComponent.inject(this);
    }


    @Override
    public void onViewReady(Bundle bundle) {
        // The keys must match those written in newInstance; a missing key leaves the field null.
        products = (ArrayList<GMProduct>) getArguments().getSerializable("products");
        campaign = (LoyaltyCampaign) getArguments().getSerializable("campaign");
        category = (GMCategory) getArguments().getSerializable("category");
        bonus = (PaycellCardBonus) getArguments().getSerializable("paycellCardBonus");

        // The presenter is set up first, then the header (which also sets the button state), then
        // the list.
        getPresenter().init(getContext());

        showCategoryHeader();
        refreshScreen();
        setupProductList();
    }

    /**
     * Uses the first logo named exactly "MAIN" and returns null when no logo matches;
     * getProductLogoUrl follows the same rule for products.
     */
    private String getCategoryLogoUrl(GMCategory gmCategory) {
        for (GMCategoryLogo logo : gmCategory.getCategoryLogos()) {
            if (logo.getImgName().equals("MAIN")) {
                return logo.getImgUrl();
            }
        }

        return null;
    }

    private String getProductLogoUrl(GMProduct product) {
        for (GMProductLogo logo : product.getProductLogos()) {
            if (logo.getImgName().equals("MAIN")) {
                return logo.getImgUrl();
            }
        }

        return null;
    }

    @Override
    public void onProductClick(GMProduct product, int position) {
        this.selectedProduct = product;
        this.selectedPosition = position;
    }

    @Override
    public void onPaymentSuccess(PayWithBonusResponse response) {

        // Passes the product chosen before payment, the server response and the category on to the
        // success screen.
        navigate(ScreenType.GM_PRODUCT_SUCCESS, selectedProduct, response, category);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gm_campaign_selection;
    }
}
