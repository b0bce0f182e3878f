/*
 * Shows the merchants handed over in a serialized TransferModel and sends taps, help and tutorial
 * display to a Dagger-built presenter. newInstance stores the model in the arguments, and
 * onViewReady reads it back. The list then goes to the presenter and is filtered and rendered in a
 * RecyclerView; the fragment registers as the back handler and starts the presenter. A receiver
 * built around this fragment is registered for the "FINANCELL" action only between onResume and
 * onPause. The back-press handler can also select a merchant whose id the manager hub holds, with
 * no tap from the user.
 */
package com.sysabex.paycell.ui.new_financell_selection;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.managers.PaycellManagerHub;
import com.sysabex.paycell.ui.new_financell_selection.adapters.FinancellSelectionAdapter;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.data.helpers.DeviceHelper;
import com.sysabex.paycell.util.LoadingUtils;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.PaycellBottomSheetFragment;
import com.sysabex.paycell.widgets.SpacingItemDecoration;
import com.sysabex.paycell.widgets.models.TutorialBullet;

import java.util.ArrayList;
import java.util.Iterator;

public final class FinancellSelectionFragment extends BaseFragment<FinancellSelectionView, FinancellSelectionPresenter> implements FinancellSelectionView, FinancellSelectionAdapter.OnMerchantClickListener, BaseFragment.BackHandler {

    @BindView(R.id.recycler_financell_selection)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * newInstance and onViewReady both use this key, so the model written by one is the one read
     * by the other.
     */
    public static final String TRANSFER_MODEL_BUNDLE_KEY = "BUNDLE_TRANSFER_MODEL_BILL";
    private ArrayList<AppMerchant> merchants;
    private FinancellSelectionAdapter adapter;
    private FinancellSelectionComponent component;

    public static FinancellSelectionFragment newInstance(final TransferModel model) {
        FinancellSelectionFragment fragment = new FinancellSelectionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TRANSFER_MODEL_BUNDLE_KEY, model);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Merchant 348 is only kept for operator 1
    private void filterMerchants(final ArrayList<AppMerchant> appMerchants) {
        // Removal goes through the iterator, because removing inside a for-each would throw
        // ConcurrentModificationException. For example, operator 2 with ids [12, 348, 383] ends
        // with [12, 383]; the list is changed in place.
        if (AppContext.getInstance().getUser().getOperatorId() != 1 && !AppUtils.isEmpty(appMerchants)) {
            for (Iterator<AppMerchant> iterator = appMerchants.iterator(); iterator.hasNext(); ) {
                if (iterator.next().getId() == 348) {
                    iterator.remove();
                }
            }
        }

    }

    final void handleNavigationEvent(String text) {
        // Null text is ignored, and the match is case-sensitive: "open_nav" navigates, while "NAV"
        // does not.
        if (text != null && text.contains("nav")) {
            handleNavigation();
        }
    }

    /** The service check is done: the credit list opens with its answers already loaded. */
    private void onServiceChecked() {
        handleNavigation();
    }

    private void handleNavigation() {
        navigate(ScreenType.NEW_UI_MY_FINANCELL_LIST, true);
    }

    /**
     * Created with the fragment but listening only while it is resumed; see onResume and onPause.
     */
    BroadcastReceiver receiver = new FinancellNavigationReceiver(this);

    /**
     * Every branch returns false. The checks run in order: a deep link to screen 19911 stops everything, then
     * status "5" starts a service check, and only then is a stored merchant id selected.
     */
    @Override
    public boolean onBackPressed() {
        // All three values are read before any check, from the hub's shared push data and its
        // singleton.
        String screenCode = PaycellManagerHub.pushData.getErrorCode();
        String selectedMerchant = PaycellManagerHub.getInstance().getMerchantId();
        String merchantPackageStatus = PaycellManagerHub.pushData.getSubProductId();
        if (AppUtils.matchesAny(screenCode, new int[]{19911})) {
            return false;
        }
        // Only the exact string "5" starts the check; "05" or " 5" fall through. onServiceChecked
        // is passed as the callback, so navigation happens only once the check reports back.
        if (!TextUtils.isEmpty(merchantPackageStatus) && "5".equals(merchantPackageStatus)) {
            ((FinancellSelectionPresenter) presenter).serviceChecker.check(this, LoadingUtils.FINANCELL, this::onServiceChecked);
            return false;
        }
        if (!AppUtils.isEmpty(selectedMerchant)) {
            int merchantId = DeviceHelper.parseInt(selectedMerchant);
            // Merchant 383 is chosen only when the account manager reports eligibility; otherwise
            // nothing is selected.
            if (merchantId == 383 && !((FinancellSelectionPresenter) presenter).accountManager.isEligible()) {
                return false;
            }
            // An id the app context does not know gives null, and then nothing is selected. A
            // known one goes through onMerchantClick, the same path as a tap in the list.
            AppMerchant merchant = AppContext.getInstance().getMerchant(merchantId);

            if (merchant != null) {
                onMerchantClick(merchant);
            }
        }
        return false;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.FINANCELL_SELECTION;
    }

    @Override
    public void onViewReady(Bundle bundle) {
        // Without a context the fragment is not attached, so nothing is read, bound or started.
        if (getContext() == null) {
            return;
        }

        Bundle args = getArguments();
        if (args != null) {
            TransferModel model = (TransferModel) args.getSerializable(TRANSFER_MODEL_BUNDLE_KEY);
            merchants = model.getAppMerchants();
        }
        // init receives the list before showMerchants filters it, and start runs only after the
        // list is shown.
        getPresenter().init(getContext(), merchants);
        showMerchants(merchants);
        // Registers this fragment as the base class's back handler, which leads to onBackPressed
        // above.
        backHandler = this;
        getPresenter().start();

        if (getPresenter().shouldShowTutorial()) {
            showBottomSheet(createTutorialBottomSheet());
        }

        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.black_old));
        }
    }

    @Override
    public FinancellSelectionPresenter createPresenter() {
        // Uses the component built in injectComponent, so this works only after injection has run.
        return component.presenter();
    }

    @Override
    protected void injectComponent(final AppComponent component) {
        // The feature component is built on top of the app component; inject then fills this
        // fragment's injected members.
        this.component = DaggerFinancellSelectionComponent.builder().appComponent(component).build();
        this.component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_financell_selection;
    }

    public PaycellBottomSheetFragment createTutorialBottomSheet() {
        PaycellBottomSheetFragment tutorialBottomSheet = new PaycellBottomSheetFragment();
        ArrayList<TutorialBullet> data = new ArrayList<>();
        // Each icon is paired with the title and text keys of the same index, giving four bullets
        // in order.
        data.add(new TutorialBullet(R.drawable.financell_bottom_sheet_ic1, getText("financell_transactions_tutorial_title_1"), getText("financell_transactions_tutorial_text_1")));
        data.add(new TutorialBullet(R.drawable.financell_bottom_sheet_ic2, getText("financell_transactions_tutorial_title_2"), getText("financell_transactions_tutorial_text_2")));
        data.add(new TutorialBullet(R.drawable.financell_bottom_sheet_ic3, getText("financell_transactions_tutorial_title_3"), getText("financell_transactions_tutorial_text_3")));
        data.add(new TutorialBullet(R.drawable.financell_bottom_sheet_ic4, getText("financell_transactions_tutorial_title_4"), getText("financell_transactions_tutorial_text_4")));
        tutorialBottomSheet.tutorialBullets = data;
        tutorialBottomSheet.setSheetType(3);
        tutorialBottomSheet.setTitle(getText("financell_transactions_tutorial_header"));
        tutorialBottomSheet.setButtonText(getText("financell_transactions_tutorial_button"));
        // The sheet's button calls the sheet's own onButtonClick.
        tutorialBottomSheet.setButtonClickListener(tutorialBottomSheet::onButtonClick);
        return tutorialBottomSheet;
    }

    public void showBottomSheet(PaycellBottomSheetFragment tutorialBottomSheet) {
        tutorialBottomSheet.show(getParentFragmentManager(), tutorialBottomSheet.getTag());
    }

    @Override
    public void onMerchantClick(AppMerchant merchant) {
        getPresenter().onMerchantSelected(merchant);
    }

    public void showMerchants(ArrayList<AppMerchant> appMerchants) {
        filterMerchants(appMerchants);
        // Spacing is 32 on all four sides, and the count is taken after filtering; three merchants
        // with 348 removed give 2.
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(32, 32, 32, 32, appMerchants.size());
        adapter = new FinancellSelectionAdapter(appMerchants, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(itemDecoration);
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        // Two entries are popped synchronously, one after the other, so back leaves two screens at
        // once while this page is still held (an exit animation); a page the first pop took off
        // its manager has left alone.
        getFragmentManager().popBackStackImmediate();
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStackImmediate();
        }
    }

    @OnClick(R.id.iv_help)
    public void onMoreInfoClicked() {
        getPresenter().onHelpClicked();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with registration in onResume, so broadcasts are received only while the fragment
        // is resumed. Both calls go through the application context.
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).registerReceiver(receiver, new IntentFilter("FINANCELL"));
    }
}
