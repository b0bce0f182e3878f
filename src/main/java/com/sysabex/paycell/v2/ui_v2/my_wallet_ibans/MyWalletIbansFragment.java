/*
 * Shows the user's saved IBANs as a stack of cards and runs the delete, share or transfer action
 * picked on the selected card. A successful favourites result builds a StackCardLayoutManager and
 * a MyWalletIbansAdapter over the list. The layout manager reports the selected index, which is
 * stored as selectedFavourite and its record id, and the adapter reports the picked action to
 * onTransactionSelected. Deleting and reloading go through the presenter, while add-IBAN and
 * transfer first check account verification or KYC status and show a dialog when the check fails.
 * injectComponent must run before createPresenter, which reads the component it builds.
 */
package com.sysabex.paycell.v2.ui_v2.my_wallet_ibans;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.colendi.oldubil.di.view.StackCardLayoutManager;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.FavouriteModel;
import com.sysabex.paycell.data.models.common.NavigateModel;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.MoneyTransferGetFavouritesResponse;
import com.sysabex.paycell.managers.DialogInfo;
import com.sysabex.paycell.managers.DialogInfoBuilder;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.data.DataResource;
import com.sysabex.paycell.util.config.remote.FeatureFlags;
import com.sysabex.paycell.util.data.config.ItemCallback;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.v2.ui_v2.my_payment_methods.adapter.WalletTransaction;
import com.sysabex.paycell.v2.ui_v2.my_wallet_ibans.adapter.MyWalletIbansAdapter;
import com.sysabex.paycell.widgets.PaycellBottomSheetFragment;
import com.sysabex.paycell.widgets.launcher.ActivityLauncher;

import kotlin.Unit;

import java.util.ArrayList;

public class MyWalletIbansFragment extends BaseFragment<MyWalletIbansView, MyWalletIbansPresenter> implements MyWalletIbansView, BaseFragment.BackHandler {

    private MyWalletIbansComponent ibansComponent;
    /**
     * Minimum gap, in milliseconds, between accepted card actions in isClickAllowed.
     */
    private static final long CLICK_INTERVAL_MS = 1000L;

    @BindView(R.id.fragment_my_wallet_ibans_recyclerview)
    RecyclerView rvIbans;

    private MyWalletIbansAdapter adapter;

    @BindView(R.id.fragment_my_wallet_ibans_cl)
    ViewGroup dataFrame;

    @BindView(R.id.fragment_my_wallet_ibans_no_data_frame)
    ViewGroup noDataFrame;

    @BindView(R.id.fragment_my_wallet_ibans_loading_frame)
    ViewGroup loadingDataFrame;

    @BindView(R.id.my_wallet_loading_icon)
    ImageView progress;

    @BindView(R.id.my_wallet_no_data_icon)
    ImageView myWalletNoDataIc;

    @BindView(R.id.my_wallet_data_add_iban_btn)
    Button btnAddIbanData;

    @BindView(R.id.my_wallet_no_data_btn)
    Button btnAddIbanNoData;

    /**
     * Null until a successful load, and reset to null at the start of every result; the selection
     * listener and onTransactionSelected return early while it is null.
     */
    private ArrayList<FavouriteModel> favourites = null;
    private StackCardLayoutManager layoutManager;
    private FavouriteModel selectedFavourite;
    /**
     * Survives reloads, since onFavouritesLoaded does not clear it, and setupSelection uses it to
     * scroll back to the same IBAN.
     */
    private String selectedRecordId;
    private ItemCallback itemCallback;
    /**
     * Starts at construction time, so card actions in the first second after the fragment is
     * created are ignored as well.
     */
    private long lastClickTime = System.currentTimeMillis();
    String emptyText = "";

    public static MyWalletIbansFragment newInstance(Object... args) {
        MyWalletIbansFragment fragment = new MyWalletIbansFragment();

        Bundle args1 = new Bundle();
        fragment.setArguments(args1);
        return fragment;
    }

    @Override
    protected void onSessionActive() {
        getPresenter().loadFavourites();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void injectComponent(AppComponent component) {
        ibansComponent = DaggerMyWalletIbansComponent.builder()
                .appComponent(component)
                .build();
        ibansComponent.inject(this);
    }

    @Override
    public void onFavouritesLoaded(DataResource<MoneyTransferGetFavouritesResponse> result) {
        // Both frames are reset first, so a result that is not a success leaves the data frame
        // visible with favourites cleared.
        noDataFrame.setVisibility(View.GONE);
        dataFrame.setVisibility(View.VISIBLE);
        favourites = null;

        if (!(result instanceof DataResource.Success)) {
            return;
        }

        favourites = ((MoneyTransferGetFavouritesResponse) ((DataResource.Success) result).getData()).getFavourites();
        if (favourites.size() > 0) {
            dataFrame.setVisibility(View.VISIBLE);
            noDataFrame.setVisibility(View.GONE);

            // A new layout manager and adapter are built on every non-empty load, so
            // setupSelection has to register the listener again on the new manager.
            layoutManager = new StackCardLayoutManager(AppUtils.dpToPx(110.0F), false);

            rvIbans.setLayoutManager(layoutManager);

            adapter = new MyWalletIbansAdapter(favourites, transaction -> onTransactionSelected(transaction), layoutManager);
            rvIbans.setAdapter(adapter);
            // Called last so the listener and the restore step act on the manager that was just
            // attached.
            setupSelection();
        } else if (favourites.size() == 0) {
            showNoData();
        }
    }

    @Override
    public ItemCallback getItemCallback() {
        // Built once: the first call also runs setupPage, and later calls return the stored
        // callback, which reloads favourites.
        if (itemCallback == null) {
            setupPage();
            itemCallback = () -> getPresenter().loadFavourites();
        }
        return itemCallback;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // Starts fetching the loading icon as soon as the view is ready, and registers this
        // fragment as the base fragment's backHandler.
        loadLoadingIcon();
        backHandler = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_wallet_ibans;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.MY_WALLET_IBANS;
    }

    @Override
    public MyWalletIbansPresenter createPresenter() {
        return ibansComponent.presenter();
    }

    @OnClick({R.id.my_wallet_data_add_iban_btn, R.id.my_wallet_no_data_btn})
    public void onClickedAddIban() {
        // Verified accounts go straight to saved-IBAN creation with a success page. Others get the
        // verification dialog, whose button leads through navigateToMernisQuery to the same
        // creation screen.
        if (AppContext.getInstance().getAccount().isVerified()) {
            TransferModel model = new TransferModel();
            model.setShowSuccessPage(true);
            navigate(ScreenType.CREATE_SAVED_IBAN, model);
        }
        else {
            showVerifyFailDialog();
        }
    }

    private void showNoData() {
        dataFrame.setVisibility(View.GONE);
        noDataFrame.setVisibility(View.VISIBLE);
        // The icon URL comes from a remote feature flag; if Picasso cannot load it, the bundled
        // wallet_iban_no_data_icon is shown instead.
        String icUrl = FeatureFlags.getString(FeatureFlags.AutofillKey.WALLET_IBAN_NO_DATA_ICON);
        com.squareup.picasso.Picasso.with(getContext())
                .load(icUrl)
                .error(R.drawable.wallet_iban_no_data_icon)
                .into(myWalletNoDataIc);
    }

    private void loadLoadingIcon() {
        // Glide is bound to this fragment, so the request follows the fragment's lifecycle;
        // onLoadCleared leaves the current drawable in place.
        Glide.with(this)
                .load(FeatureFlags.getString(FeatureFlags.AutofillKey.WALLET_LOADING_ICON))
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                        progress.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    private void setupSelection() {
        // The listener receives the selected card index, or -1 for no selection. On -1 only
        // selectedRecordId is cleared, and selectedFavourite keeps its previous value.
        layoutManager.setOnCardSelectedListener(integer -> {
            if (favourites == null) {
                return Unit.INSTANCE;
            }
            if (integer != -1) {
                selectedFavourite = favourites.get(integer);
                selectedRecordId = selectedFavourite.getIbanRecordId();
            } else {
                selectedRecordId = null;
            }
            return Unit.INSTANCE;
        });

        // Restore the previously selected IBAN card, if it is still in the list
        if (selectedRecordId != null) {
            // Example: the card with record id R was at index 3 and the reload returns it at index
            // 2, so the manager scrolls to 2. If R is no longer found, the finder gives -1 and
            // nothing scrolls.
            int recordIndex = com.sysabex.paycell.ui.loyalty_coupons.adapter.RecordIndexFinder.findRecordIndex(favourites, selectedRecordId);
            if (recordIndex != -1) {
                layoutManager.scrollToCard(recordIndex);
            }
        }
    }

    @Override
    public void showBottomSheet(PaycellBottomSheetFragment paycellBottomSheetFragment) {
        paycellBottomSheetFragment.show(getParentFragmentManager(), paycellBottomSheetFragment.getTag());
        // The sheet's button both closes the sheet and reloads the list, so favourites are fetched
        // again once the sheet is dismissed.
        paycellBottomSheetFragment.setButtonClickListener(v -> {
            paycellBottomSheetFragment.dismissSheet();
            getPresenter().loadFavourites();
        });
    }

    private void onTransactionSelected(WalletTransaction walletTransaction) {
        // Taps within one second of the last accepted tap are dropped before any other check runs.
        if(!isClickAllowed())
            return;

        if (favourites == null)
            return;

        // With a single IBAN, that entry becomes the selection, whatever the listener last
        // reported.
        if (favourites.size() == 1) {
            selectedFavourite = favourites.get(0);
        }

        // Action types: 2 goes to the presenter's delete path, 11 shares the IBAN text and 3
        // starts a transfer; any other value does nothing.
        if (walletTransaction.getType() == 2) {
            AnalyticsTracker.getInstance().logIbanDelete();
            getPresenter().onDeleteClicked(selectedFavourite);

        } else if (walletTransaction.getType() == 11) {
            AnalyticsTracker.getInstance().logIbanShare();
            shareIban(selectedFavourite.getIban());

        } else if (walletTransaction.getType() == 3 ) {
            AnalyticsTracker.getInstance().logIbanTransfer();
            // KYC status is checked first. Without it, the favourite's name and surname must each
            // equal the account's first and last name ignoring case, so a favourite stored in
            // capitals still matches.
            boolean kycStatus = AppContext.getInstance().getAccount().isCustomerKycStatus();
            String customerFirstName = AppContext.getInstance().getAccount().getFirstName();
            String customerLastName = AppContext.getInstance().getAccount().getLastName();

            // Without KYC, only IBANs held in the customer's own name are allowed
            if (kycStatus || (customerFirstName.equalsIgnoreCase(selectedFavourite.getName()) &&
                    customerLastName.equalsIgnoreCase(selectedFavourite.getSurname()))) {

                showIbanEvent(selectedFavourite.getIbanRecordId());
            }
            else {
                showKycFailDialog();
            }
        }
    }

    private void shareIban(String iban) {

        // ACTION_SEND with text/plain lets the user pick any app that accepts text, and the IBAN
        // string is the whole message.
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");

        String shareBody = iban;
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(intent, this.getText("paycell_app_save_iban_share_ibans_other_app_text")));
    }

    private void showIbanEvent(String ibanRecordId) {
        // The request code and screen id are fixed values passed through to ActivityLauncher, and
        // the record id travels as the itemIdNew extra.
        DialogInfo dialogInfo = DialogInfoBuilder.create()
                .setRequestCode(10201)
                .setScreenId(38)
                .putExtra("itemIdNew", ibanRecordId)
                .build();

        ActivityLauncher.launch(getContext(), dialogInfo);
    }

    private void navigateToMernisQuery() {
        // Returns when the view is gone, since a dialog click can arrive after the fragment's view
        // has been destroyed.
        if(getView() == null)
            return;

        // Builds a nested route: the query screen receives a TransferModel holding a NavigateModel
        // for saved-IBAN creation, with this screen marked as the first page of the flow.
        TransferModel registerIbanModel = new TransferModel();

        registerIbanModel.setShowSuccessPage(true);
        NavigateModel registerIbanNavigate = new NavigateModel(ScreenType.CREATE_SAVED_IBAN, registerIbanModel);
        registerIbanNavigate.setFirstFlowPage(getScreenType());

        TransferModel verifyFailNavigate = new TransferModel();
        verifyFailNavigate.setNavigateModel(registerIbanNavigate);

        navigate(ScreenType.MERNIS_QUERY, verifyFailNavigate);
    }


    public void showKycFailDialog() {
        DialogBuilder dialog = ((DialogBuilder) DialogBuilder
                .create()
                .setTitle(this.getText("paycell_mt_iban_mernis_verify_fail_header_text"))
                .setMessage(this.getText("paycell_send_money_kyc"))
                .setType("INF")
                .setIcon(-1)
                .setPositiveButtonText(this.getText("Kimliğimi Doğrula"))
                .setShowCloseButton(false)
                .setDismissOnClick(true))
                .setPositiveClickListener(v -> {
                    navigate(ScreenType.KYC_BANK_LIST, new Object[]{0});
                });

        navigate(ScreenType.DIALOG, new Object[]{dialog});
    }

    /**
     * Example: if the last accepted tap was at 5000 ms, a tap at 5600 is refused and lastClickTime
     * stays at 5000. A tap at 6100 is then accepted and becomes the new reference, so refused taps
     * never extend the wait.
     */
    public boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        if(currentTime - lastClickTime < CLICK_INTERVAL_MS)
            return false;
        lastClickTime = currentTime;
        return true;
    }

    public void showVerifyFailDialog() {
        if(this.getView() == null)
            return;
        DialogBuilder dialog = ((DialogBuilder) DialogBuilder
                .create()
                .setType("ERROR")
                .setTitle(this.getText("paycell_mt_iban_mernis_verify_fail_header_text"))
                .setMessage(this.getText("paycell_mt_iban_mernis_verify_fail_text"))
                .setShowIcon(true)
                .setCancelable(true)
                .setPositiveButtonText(this.getText("paycell_mt_iban_mernis_verify_fail_button")))
                .setPositiveClickListener(v -> {
                    navigateToMernisQuery();
                });

        navigate(ScreenType.DIALOG, new Object[]{dialog});
    }

    public void showDeleteConfirm(FavouriteModel selectedFavourite) {
        String message = this.getText("paycell_app_save_iban_delete_pop_up_text");
        // Replaces the [X] placeholder with the favourite's name, or removes it when the name is
        // null.
        message = message.replace("[X]", selectedFavourite.getFavouriteName() == null ? "" : selectedFavourite.getFavouriteName());

        DialogBuilder dialog = ((DialogBuilder) DialogBuilder.create()
                .setMessage(message)
                .setType("CONFIRMATION")
                .setTitleVisible(false)
                .setNegativeButtonText(this.getText("paycell_app_save_iban_delete_pop_up_cancel_btn"))
                .setPositiveButtonText(this.getText("paycell_app_save_iban_delete_pop_up_delete_btn")))
                .setPositiveClickListener((v) -> {
                    getPresenter().deleteFavourite(selectedFavourite);
                });

        navigate(ScreenType.DIALOG, new Object[]{dialog});
    }
}
