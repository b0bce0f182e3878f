/*
 * Builds the add-money screen. It reads the app-wide merchant list, keeps the merchants of
 * category 19 whose id is 401 or 402, and shows them in a vertical list through
 * RechargeMenuAdapter. A tapped merchant comes back through onMerchantClick and goes to the
 * presenter, and the back icon leaves the screen. injectComponent must run before createPresenter,
 * because the presenter is taken from the component it builds.
 */
package com.sysabex.paycell.ui.simple_kyc.para_yukle;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.ui.simple_kyc.adapters.RechargeMenuAdapter;
import com.sysabex.paycell.util.Navigation;
import com.sysabex.paycell.widgets.FuturaBoldTextView;

import java.util.ArrayList;

public class RechargeMenuFragment extends BaseFragment<RechargeMenuView, RechargeMenuPresenter> implements RechargeMenuView, RechargeMenuAdapter.MerchantClickListener {

    private RechargeMenuAdapter adapter;
    private ArrayList<AppMerchant> merchants;

    @BindView(R.id.tv_toolbar)
    FuturaBoldTextView tvToolbar;

    @BindView(R.id.recharge_menu_recycler)
    RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.item_recharge;
    }

    @Override
    public void onViewReady(Bundle bundle) {
        tvToolbar.setText(getText("paycell_addmoney_nav_title"));
        ArrayList<AppMerchant> appMerchants = AppContext.getInstance().getAppData().getAppMerchants();
        ArrayList<AppMerchant> merchantsList = new ArrayList<>();
        // A null or empty app list skips filtering, and the screen shows an empty list.
        if (appMerchants != null && !appMerchants.isEmpty()) {
            // only merchants 401 and 402 of category 19 are listed
            ArrayList<AppMerchant> jetAppMerchants = filterByCategory(appMerchants, 19);
            for (int i = 0; i < jetAppMerchants.size(); i++) {
                int merchantId = jetAppMerchants.get(i).getId();
                // Row order follows the app list. For example, category-19 ids 402, 17 and 401
                // give the rows 402 then 401.
                if (merchantId == 401 || merchantId == 402) {
                    merchantsList.add(jetAppMerchants.get(i));
                }
            }
        }
        showMerchants(merchantsList);
    }

    @Override
    public void onMerchantClick(AppMerchant merchant) {
        getPresenter().onMerchantSelected(merchant);
    }

    /**
     * Returns the merchants whose category id list contains categoryId, in input order, and skips
     * any merchant with a null list. The inner loop has no break, so a merchant that lists the
     * same category twice is added twice.
     */
    public ArrayList<AppMerchant> filterByCategory(ArrayList<AppMerchant> merchantsList, int categoryId) {
        ArrayList<AppMerchant> filteredList = new ArrayList<>();
        for (int i = 0; i < merchantsList.size(); i++) {
            if (merchantsList.get(i).getCategoryIdList() != null) {
                for (int j = 0; j < merchantsList.get(i).getCategoryIdList().size(); j++) {
                    if (categoryId == merchantsList.get(i).getCategoryIdList().get(j)) {
                        filteredList.add(merchantsList.get(i));
                    }
                }
            }
        }
        return filteredList;
    }

    public void doBack() {
        navigateBack();
    }

    public void showMerchants(ArrayList<AppMerchant> merchants) {
        // Each call makes a new adapter that replaces the earlier one, so calling again rebuilds
        // the whole list.
        this.adapter = new RechargeMenuAdapter(merchants, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @OnClick(R.id.iv_back)
    public void onClickedBack() {
        doBack();
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.RECHARGE_MENU;
    }

    @Override
    public RechargeMenuPresenter createPresenter() {
        return component.presenter();
    }

    RechargeMenuComponent component;

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds this screen's component on top of the app component and injects the fragment. The
        // kept component is later asked for the presenter.
        component = DaggerRechargeMenuComponent.builder()
                .appComponent(appComponent)
                .build();
        component.inject(this);
    }

    /**
     * The arguments are not read, so every call returns a plain new fragment.
     */
    public static RechargeMenuFragment newInstance(Object... args) {
        return new RechargeMenuFragment();
    }
}
