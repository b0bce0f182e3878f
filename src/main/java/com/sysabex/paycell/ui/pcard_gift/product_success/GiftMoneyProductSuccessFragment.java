/*
 * Shows the result screen after a gift-money product is obtained with bonus. The product, the
 * bonus payment response and the category travel into the fragment as Serializable arguments. They
 * are read back in onViewReady and written into the bound text views. The close icon and the host
 * dialog's back press both end in the presenter's onBackClicked. The back press reaches this
 * fragment only while it is resumed, because it registers itself with the DialogActivity in
 * onResume and unregisters in onPause.
 */
package com.sysabex.paycell.ui.pcard_gift.product_success;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.GMCategory;
import com.sysabex.paycell.data.models.common.GMProduct;
import com.sysabex.paycell.data.models.response.PayWithBonusResponse;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.Navigation;

public final class GiftMoneyProductSuccessFragment extends BaseFragment<GiftMoneyProductSuccessView, GiftMoneyProductSuccessPresenter>
        implements GiftMoneyProductSuccessView, DialogActivity.DialogBackListener {
    private GiftMoneyProductSuccessComponent component;

    @BindView(R.id.fragment_gm_product_close_iv)
    ImageView ivClose;

    @BindView(R.id.fragment_gm_product_success_title)
    TextView tvTitle;

    @BindView(R.id.fragment_gm_product_amount_tv)
    TextView tvAmount;

    @BindView(R.id.fragment_gm_product_currency_tv)
    TextView tvCurrency;

    @BindView(R.id.fragment_gm_product_detail_tv)
    TextView tvProductDetail;

    @BindView(R.id.fragment_gm_product_success_info_tv)
    TextView tvSuccessInfo;

    GMProduct product;
    PayWithBonusResponse response;
    GMCategory category;
    /**
     * Needs product and response already read from the arguments. The price goes through
     * AmountFormatter, while the name, currency and success message are shown as given.
     */
    private void showProductDetails() {
        tvProductDetail.setText(product.getProductName());
        tvAmount.setText(AmountFormatter.format(product.getPrice()));
        tvCurrency.setText(product.getCurrency());
        tvSuccessInfo.setText(response.getSuccessMessage());
    }

    // Expects the product, the bonus payment response and the category, in this order
    public static GiftMoneyProductSuccessFragment newInstance(Object... args){
        // Fewer than three args throws ArrayIndexOutOfBoundsException, and a wrong type at any
        // position throws ClassCastException. The bundle keys here must match the ones read in
        // onViewReady.
        GiftMoneyProductSuccessFragment fragment = new GiftMoneyProductSuccessFragment();
        Bundle bundle = new Bundle();
        GMProduct product= (GMProduct) args[0];
        PayWithBonusResponse response = (PayWithBonusResponse) args[1];
        GMCategory category = (GMCategory) args[2];
        bundle.putSerializable("obtainedProduct",product);
        bundle.putSerializable("payWithBonusResponse",response);
        bundle.putSerializable("category",category);
        fragment.setArguments(bundle);
        return fragment;
    }


    @OnClick(R.id.fragment_gm_product_close_iv)
    public void onCloseClicked(){
        doDialogBack();
    }

    @Override
    public void doDialogBack() {
        // Both the close icon and the dialog's back press land here, so any back handling belongs
        // in the presenter.
        getPresenter().onBackClicked();
    }

    @Override
    public void close() {
        // Implements the view's close request by leaving this screen through the base fragment's
        // back navigation.
        navigateBack();
    }

    @Override
    public void onPause() {
        // The host must be a DialogActivity or the cast fails. Clearing the listener on pause
        // means the dialog's back press no longer reaches this fragment once it is not in front.
        super.onPause();
        ((DialogActivity) getActivity()).setBackListener((DialogActivity.DialogBackListener) null);
    }

    @Override
    public void onResume() {
        // Registering again on each resume restores the back handling removed in onPause.
        super.onResume();
        ((DialogActivity) getActivity()).setBackListener(this);
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.GM_PRODUCT_SUCCESS;
    }

    @Override
    public GiftMoneyProductSuccessPresenter createPresenter() {
        // component is set only in injectComponent, so that must run first or this throws
        // NullPointerException.
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle bundle) {
        // The presenter is started before the fields below are filled from the arguments.
        getPresenter().start();
        product= (GMProduct) getArguments().getSerializable("obtainedProduct");
        response = (PayWithBonusResponse) getArguments().getSerializable("payWithBonusResponse");
        category=  (GMCategory) getArguments().getSerializable("category");
        getActivity();


        // Views are filled only after all three fields are restored. onContentLoaded follows once
        // the content is set.
        showProductDetails();
        onContentLoaded();
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // The built component is kept for createPresenter, and inject fills this fragment's
        // injected members.
        component = DaggerGiftMoneyProductSuccessComponent.builder()
                .appComponent(appComponent)
                .build();
        component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gm_product_success;
    }

}
