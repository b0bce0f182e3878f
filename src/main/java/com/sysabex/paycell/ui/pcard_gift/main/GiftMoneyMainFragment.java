/*
 * Main gift money screen: it shows the user's bonus amount, its currency and its expiry, and lists
 * the product categories. newInstance copies the campaign and the products response out of a
 * TransferModel into the arguments. onViewReady reads them back, fills the category list and the
 * amount views, and then starts the presenter. A tap on a category collects that category's
 * products and opens the campaign selection screen with them, the campaign and the bonus built
 * here. Back and the dialog back callback both leave the screen.
 */
package com.sysabex.paycell.ui.pcard_gift.main;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.GMCategory;
import com.sysabex.paycell.data.models.common.GMProduct;
import com.sysabex.paycell.data.models.common.PaycellCardBonus;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.GetPaycellProductsResponse;
import com.sysabex.paycell.data.models.response.LoyaltyCampaign;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.pcard_gift.adapter.GiftMoneyCategoryAdapter;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.DateUtils;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.ArrayList;
import java.util.Date;

public class GiftMoneyMainFragment extends BaseFragment<MainView, MainPresenter> implements MainView, GiftMoneyCategoryAdapter.CategoryClickListener, DialogActivity.DialogBackListener {
    private MainComponent presenterComponent;

    @BindView(R.id.fragment_gm_main_amount_tv)
    TextView tvAmount;
    @BindView(R.id.fragment_gm_main_currency_tv)
    TextView tvCurrency;
    @BindView(R.id.fragment_gm_main_manage_container_rl)
    ViewGroup gmManageContainer;
    @BindView(R.id.fragment_gm_product_selection_list_rv)
    RecyclerView rvProductList;
    @BindView(R.id.fragment_gm_main_amount_title_tv)
    TextView tvAmountTitle;
    @BindView(R.id.fragment_gm_main_expire_title_tv)
    TextView tvExpireTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private GiftMoneyCategoryAdapter categoryAdapter;
    /**
     * Read from the arguments in onViewReady; createBonus and getProductsForCategory depend on it
     * being set.
     */
    GetPaycellProductsResponse productsResponse;
    private LoyaltyCampaign campaign;
    private PaycellCardBonus bonus;
    private GMCategory selectedCategory;
    private int selectedPosition = 0;

    /**
     * Builds a new bonus on every call: the user's card bonus, the campaign's end date and the
     * fixed currency "TL".
     */
    private PaycellCardBonus createBonus() {
        PaycellCardBonus paycellCardBonus = new PaycellCardBonus();
        paycellCardBonus.setExpireDate(campaign.getEndDate());
        paycellCardBonus.setCurrency("TL");
        paycellCardBonus.setAmount(productsResponse.getBonusAmount());

        return paycellCardBonus;
    }

    /**
     * Rebuilds bonus on each call, so the value later passed to the selection screen is the one
     * made here.
     */
    private void updateAmountViews() {
        bonus = createBonus();

        if (bonus != null) {
            String amountTitleOrg = getText("paycell_gift_selection_amount_title");
            // Keeps the title text before its first colon, so a text "Amount: x" shows as
            // "Amount"; the text must contain a colon, because indexOf returns -1 otherwise and
            // substring throws.
            String amountTitle = amountTitleOrg.substring(0, amountTitleOrg.indexOf(":"));

            tvAmountTitle.setText(amountTitle);
            tvAmount.setText(AmountFormatter.format(bonus.getAmount()));
            tvCurrency.setText(bonus.getCurrency());

            Date expireDate = DateUtils.parseDate(bonus.getExpireDate());
            int year = DateUtils.getYear(expireDate);
            // The month from DateUtils is shifted by one before the parts are joined as
            // day.month.year; with a day of 7 and a month value of 0, the date starts "7.1.".
            int month = DateUtils.getMonth(expireDate) + 1;
            int day = DateUtils.getDay(expireDate);
            String date = day + "." + month + "." + year;

            String expireTitleOrg = getText("paycell_gift_selection_expire_title");
            // The formatted date replaces the expire-date placeholder in the message text.
            String expireTitle = expireTitleOrg.replace("#{expire_date}", date);
            tvExpireTitle.setText(expireTitle);
        }
    }

    public static GiftMoneyMainFragment newInstance(Object... params) {
        GiftMoneyMainFragment fragment = new GiftMoneyMainFragment();
        Bundle bundle = new Bundle();

        // Arguments are set only when a TransferModel with a products response is passed;
        // onViewReady reads them without a check, so the fragment must be created with one.
        if (params.length > 0) {
            TransferModel transferModel = (TransferModel) params[0];

            if (transferModel != null && transferModel.getGetPaycellProductsResponse() != null) {
                LoyaltyCampaign campaign = transferModel.getCampaign();
                GetPaycellProductsResponse productsResponse = transferModel.getGetPaycellProductsResponse();

                bundle.putSerializable("campaign", campaign);
                bundle.putSerializable("paycellProductsResponse", productsResponse);
                fragment.setArguments(bundle);
            }
        }

        return fragment;
    }

    @Override
    public void doDialogBack() {
        navigateBack();
    }

    /**
     * The adapter reports taps to onCategoryClick through this fragment.
     */
    public void setupCategoryList(ArrayList<GMCategory> categories) {
        categoryAdapter = new GiftMoneyCategoryAdapter(getContext(), categories);
        categoryAdapter.setListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvProductList.setLayoutManager(layoutManager);
        rvProductList.setClipToPadding(false);
        rvProductList.setAdapter(categoryAdapter);
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        doDialogBack();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.GM_MAIN;
    }

    @Override
    public MainPresenter createPresenter() {
        return presenterComponent.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        campaign = (LoyaltyCampaign) getArguments().getSerializable("campaign");
        productsResponse = (GetPaycellProductsResponse) getArguments().getSerializable("paycellProductsResponse");

        // The category list is filled before the amount views and before the presenter starts.
        setupCategoryList(productsResponse.getCategories());
        updateAmountViews();
        getPresenter().init(getContext());
    }

    /**
     * Matches products to the category by category id. It returns null rather than an empty list
     * when nothing matches, and onCategoryClick relies on that to skip navigation.
     */
    private ArrayList<GMProduct> getProductsForCategory(GMCategory gmCategory) {
        ArrayList<GMProduct> categoryProducts = new ArrayList<>();

        for (GMProduct product : productsResponse.getPaycellProducts()) {
            if (gmCategory.getCategoryId() == product.getCategoryId()) {
                categoryProducts.add(product);
            }
        }

        if (categoryProducts.size() == 0)
            return null;

        return categoryProducts;
    }

    @Override
    public void onCategoryClick(GMCategory gmCategory, int pos) {
        this.selectedCategory = gmCategory;
        this.selectedPosition = pos;

        ArrayList<GMProduct> categoryProducts = getProductsForCategory(this.selectedCategory);

        if (categoryProducts != null) {
            // The array order (products, category, campaign, bonus) is the order
            // GiftMoneyCampaignSelectionFragment.newInstance reads.
            navigate(ScreenType.GM_CAMPAIGN_SELECTION, new Object[]{categoryProducts, gmCategory, campaign, bonus});
        }
    }

    @Override
    public void injectComponent(@NonNull AppComponent parentComponent) {
        // createPresenter reads presenterComponent, so injection must come first.
        this.presenterComponent = DaggerMainComponent.builder().appComponent(parentComponent).build();
        this.presenterComponent.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gm_main;
    }

}
