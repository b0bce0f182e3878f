/*
 * Shows one loyalty catalog menu for a merchant. newInstance puts the catalog into the fragment
 * arguments, onViewReady reads it back and hands it to the presenter, and showMerchant later
 * renders prices, title, description and a header image from it. User actions (next, back, help)
 * are forwarded to the presenter, and next is also logged to analytics. The Dagger component built
 * in injectComponent supplies the presenter in createPresenter, so injection must happen before
 * the presenter is created.
 */
package com.sysabex.paycell.ui.burger_king;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sysabex.paycell.R;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.Image;
import com.sysabex.paycell.data.models.response.LoyaltyCatalog;
import com.sysabex.paycell.helpers.dimens.DimenUtils;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.new_design.PrimaryButton;

import java.util.ArrayList;

public class BurgerKingFragment extends BaseFragment<BurgerKingView, BurgerKingPresenter> implements BurgerKingView, MainActivity.MainActivityListener {
    BurgerKingComponent component;
    /**
     * Set in onViewReady and read by showMerchant; it stays null when the fragment has no
     * arguments.
     */
    private LoyaltyCatalog catalog;

    @BindView(R.id.burger_king_header_image)
    ImageView headerImageView;
    @BindView(R.id.menu_price)
    PaycellTextView menuPrice;
    @BindView(R.id.menu_discount_price)
    PaycellTextView menuDiscountPrice;
    @BindView(R.id.menu_title)
    PaycellTextView menuTitle;
    @BindView(R.id.menu_desc)
    PaycellTextView menuDesc;
    @BindView(R.id.btn_next)
    PrimaryButton btnNext;
    @BindView(R.id.tv_toolbar)
    FuturaBoldTextView tvToolbar;

    public static BurgerKingFragment newInstance(Object... params) {
        BurgerKingFragment instance = new BurgerKingFragment();
        Bundle bundle = new Bundle();
        // Only the first argument is used. It must be a LoyaltyCatalog or the cast throws, and a
        // call with no arguments throws on the index.
        bundle.putSerializable("catalog", (LoyaltyCatalog) params[0]);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void showNoDataError() {
        // Builds a non-cancelable, single-button error dialog, which is shown through the
        // navigation layer as a dialog screen.
        DialogBuilder builder = (DialogBuilder) DialogBuilder.create()
                .setType("V2_ERROR")
                .setMessage(getText("mp_internal_dcb_selection_no_data_text"))
                .setCancelable(false)
                .setSingleButton(true)
                .setPositiveButtonText(getText("mp_internal_dcb_selection_no_data_button"));
        navigate(ScreenType.DIALOG, builder);
    }

    @Override
    public void doBack() {
        presenter.onBackPressed();
    }

    @OnClick(R.id.btn_next)
    public void nextClick() {
        // The current selection is turned into a string and logged before the presenter acts on
        // the click.
        AnalyticsTracker.getInstance().trackNextClick(String.valueOf(presenter.selection.getValue()));
        presenter.onNextClicked();
    }

    @OnClick(R.id.iv_back)
    public void onClickedBack() {
        doBack();
    }

    @OnClick(R.id.iv_help)
    public void onHelpClicked() {
        getPresenter().onHelpClicked();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.BURGER_KING;
    }

    @Override
    public BurgerKingPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle bundle) {
        if (getArguments() != null)
            catalog = (LoyaltyCatalog) getArguments().getSerializable("catalog");

        getPresenter().setCatalog(catalog);
    }

    @Override
    public void injectComponent(AppComponent parentComponent) {
        component = DaggerBurgerKingComponent
                .builder()
                .appComponent(parentComponent)
                .build();

        component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_burger_king;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showMerchant(AppMerchant merchant) {
        // The market price is shown struck through, beside the discounted total set below; OR-ing
        // in the flag keeps the view's existing paint flags.
        menuPrice.setText("₺" + DimenUtils.formatAmount(AmountFormatter.format(catalog.getMarketPrice())));
        menuPrice.setPaintFlags(menuPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        menuDiscountPrice.setText("₺" + DimenUtils.formatAmount(AmountFormatter.format(catalog.getTotalMarketDiscountedPrice())));
        tvToolbar.setText(merchant.getName());
        btnNext.setText(getText("paycell_market_place_internal_payment_button_text"));
        menuTitle.setText(catalog.getCatalogName());
        // Only the first UI info entry supplies the description; when there is none, the text is
        // left unchanged.
        if (!AppUtils.isEmpty(catalog.getCatalogUIInfos()))
            menuDesc.setText(catalog.getCatalogUIInfos().get(0).getDescription());
        loadHeaderImage(catalog.getImages());
    }

    /**
     * Loads the first image whose type is LARGE, ignoring case, and then stops. A null type
     * compares as false, and when nothing matches no image is loaded.
     */
    private void loadHeaderImage(ArrayList<Image> images) {
        for (Image image : images) {
            if ("LARGE".equalsIgnoreCase(image.getImageType())) {
                Glide.with(this)
                        .load(image.getImageUrl())
                        .into(headerImageView);
                break;
            }
        }
    }
}
