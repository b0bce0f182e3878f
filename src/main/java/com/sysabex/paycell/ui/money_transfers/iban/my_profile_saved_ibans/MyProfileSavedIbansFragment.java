/*
 * Shows the user's saved IBAN favourites in a list, or an empty-state frame when there are none,
 * and lets the user edit, delete, add or share them. Favourites arrive from the arguments bundle,
 * from the create or edit screen's result, or through onFavouritesLoaded. Each path ends in
 * refreshFavourites, which picks either the list frame or the empty frame and rebuilds the
 * adapter. Sharing is driven by three flags: handleSelectionAction maps a named action onto
 * radioButtonsVisible, shareMode and allSelected plus an adapter radio mode, then redraws the
 * select-all link and the buttons. Back presses from MainActivity or DialogActivity reach this
 * fragment only between onResume and onPause, and they leave share mode before the fragment is
 * popped.
 */
package com.sysabex.paycell.ui.money_transfers.iban.my_profile_saved_ibans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.FavouriteModel;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.MoneyTransferGetFavouritesResponse;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.money_transfers.iban.my_profile_saved_ibans.adapter.MyProfileSavedIbansAdapter;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.Navigation;
import com.sysabex.paycell.widgets.SpacingItemDecoration;

import java.util.ArrayList;

public final class MyProfileSavedIbansFragment extends BaseFragment<SavedIbansView, SavedIbansPresenter> implements SavedIbansView, MainActivity.MainActivityListener, DialogActivity.DialogBackListener, MyProfileSavedIbansAdapter.OnSavedIbanActionListener {

    /**
     * Request code for the create or edit saved IBAN screen; onActivityResult reacts only to
     * results carrying this code.
     */
    public static final int CREATE_SAVED_IBAN_REQUEST_CODE = 25;

    /**
     * Whether the adapter currently shows selection radios; the cancel and share-icon actions
     * toggle it, and updateSelectAllText hides the link while it is false.
     */
    private boolean radioButtonsVisible = false;
    /**
     * True while the share bar replaces the add button; doDialogBack uses it to leave share mode
     * instead of popping the fragment.
     */
    private boolean shareMode = false;
    /**
     * When true, the next tap on the select-all link selects every row and the link shows the
     * select-all text; when false, the tap deselects them and the link shows the deselect text.
     */
    private boolean allSelected = false;

    @BindView(R.id.recycler_saved_ibans)
    RecyclerView rvSavedIbans;
    @BindView(R.id.btn_new_receiver_add)
    Button addIbanButton;
    @BindView(R.id.fragment_profile_saved_ibans_share_button)
    Button shareButton;
    @BindView(R.id.fragment_my_profile_saved_ibans_bottom_rl)
    RelativeLayout shareButtonsRl;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_no_data)
    Toolbar toolbarNoData;
    @BindView(R.id.select_all_tiv)
    TextView selectAllTiv;
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.iv_share)
    ImageView shareIcon;
    @BindView(R.id.fragment_saved_ibans_no_data_message_tv)
    TextView noDataMessageTv;
    @BindView(R.id.fragment_saved_ibans_no_data_sub_header_tv)
    TextView noDataInfoMessageTv;
    @BindView(R.id.fragment_saved_ibans_no_data_body_ll)
    ViewGroup noDataFrame;
    @BindView(R.id.fragment_saved_ibans_body_ll)
    ViewGroup dataFrame;

    private MyProfileSavedIbansAdapter adapter;
    /**
     * The latest favourites response; it is null until the arguments or a result supply one, so
     * every use is guarded by hasFavourites or AppUtils.isEmpty.
     */
    private MoneyTransferGetFavouritesResponse favouritesResponse;
    /**
     * Built in injectComponent and read by createPresenter, so injection must happen before the
     * presenter is created.
     */
    private MyProfileSavedIbansComponent presenterComponent;

    @Override
    public void onEditClicked(FavouriteModel favouriteModel) {
        // Wraps the tapped favourite in a TransferModel so the create screen opens with it for
        // editing; its result returns under CREATE_SAVED_IBAN_REQUEST_CODE.
        TransferModel transferModel = new TransferModel();
        transferModel.setFavouriteModel(favouriteModel);
        navigateForResult(Navigation.ScreenType.CREATE_SAVED_IBAN, CREATE_SAVED_IBAN_REQUEST_CODE, transferModel);
    }

    @OnClick(R.id.fragment_profile_saved_ibans_cancel_share_button)
    public void cancelShareButtonClicked() {
        handleSelectionAction("cancelShareButtonClicked");
    }

    @Override
    public void doBack() {
        doDialogBack();
    }

    @Override
    public void doDialogBack() {
        // In share mode, back only exits share mode. For example, after shareIconClicked both
        // flags are true; back sets shareMode false and radioButtonsVisible true, so the cancel
        // action takes its visible branch, hides the radios, and updateShareMode hides the share
        // bar.
        if (shareMode) {
            shareMode = false;
            radioButtonsVisible = true;
            cancelShareButtonClicked();
        } else {
            // Outside share mode, the fragment is removed from the back stack at once.
            getFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void setupList(ArrayList<FavouriteModel> favourites) {
        // A new adapter is built on every call, replacing the previous adapter and any selection
        // state it held.
        adapter = new MyProfileSavedIbansAdapter(favourites, this);
        setupLayoutManager();
        adapter.notifyDataSetChanged();
        rvSavedIbans.setAdapter(adapter);
        // Existing decorations are removed before a new one is added, so spacing from an earlier
        // load is not stacked on top of this one.
        if (rvSavedIbans.getItemDecorationCount() != 0) {
            for (int i = 0; i < rvSavedIbans.getItemDecorationCount(); i++)
                rvSavedIbans.removeItemDecorationAt(i);
        }
        // The decoration takes this list's size and a 100dp value converted to pixels, so it has
        // to be rebuilt whenever the favourites change, as this method does.
        rvSavedIbans.addItemDecoration(new SpacingItemDecoration(30, 30, 0, (int) AppUtils.dpToPx(100.0F), favourites.size()));
        // A plain Handler posts to the calling thread's looper, so DelayedRunnable runs about 100
        // ms later on the thread that called setupList.
        new Handler().postDelayed(new DelayedRunnable(this), 100);
    }

    @Override
    public void refreshAdapter() {
        // Notifies only once a list has gone through setupList; the decoration count is used as
        // the sign that it has.
        if (rvSavedIbans.getAdapter() != null && rvSavedIbans.getItemDecorationCount() != 0) {
            rvSavedIbans.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void navigateToSavedIbans() {
        navigate(Navigation.ScreenType.MY_PROFILE_SAVED_IBANS);
    }

    @Override
    public void navigateToMoneyTransferSelection() {
        navigate(Navigation.ScreenType.MONEY_TRANSFER_SELECTION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After super, results with any other request code are ignored.
        if (requestCode == CREATE_SAVED_IBAN_REQUEST_CODE) {
            if (data.hasExtra("CREATE_SAVED_IBAN_KEY")) {
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK, the returned response replaces the current one and the screen
                    // is redrawn through onFavouritesLoaded; on RESULT_CANCELED, the existing list
                    // is only re-notified.
                    favouritesResponse = (MoneyTransferGetFavouritesResponse) data.getSerializableExtra("CREATE_SAVED_IBAN_KEY");
                    onFavouritesLoaded(favouritesResponse);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    refreshAdapter();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_profile_saved_ibans;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // The component is built from the app component; createPresenter depends on it, so this
        // must run first.
        presenterComponent =
                DaggerMyProfileSavedIbansComponent.builder()
                        .appComponent(appComponent)
                        .build();

        presenterComponent.inject(this);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // The empty-state toolbar is set first; if favourites exist, refreshFavourites switches to
        // the list toolbar through setNoDataState.
        setupToolbar(toolbarNoData);
        // readArguments must run before refreshFavourites because it fills the favouritesResponse
        // that refreshFavourites reads.
        readArguments();
        refreshFavourites();
    }

    @OnClick({R.id.iv_back, R.id.tv_back})
    public void onClickBackButton() {
        doDialogBack();
    }

    @OnClick({R.id.btn_new_receiver_add, R.id.btn_no_data_new_iban})
    public void onClickNoDataNewIbanButton() {
        // Opens the create screen without a favourite, unlike onEditClicked; the result returns
        // under the same request code.
        navigateForResult(Navigation.ScreenType.CREATE_SAVED_IBAN, CREATE_SAVED_IBAN_REQUEST_CODE);
    }

    @OnClick(R.id.select_all_tiv)
    public void selectAllTivClicked() {
        handleSelectionAction("selectAllTivClicked");
    }

    @OnClick(R.id.fragment_profile_saved_ibans_share_button)
    public void shareButtonClicked() {
        // Sharing needs both an attached adapter and a non-empty response; the text comes from the
        // adapter's getShareText.
        if (rvSavedIbans.getAdapter() != null && !AppUtils.isEmpty(favouritesResponse)) {
            shareText(((MyProfileSavedIbansAdapter) rvSavedIbans.getAdapter()).getShareText());
        }
    }

    /**
     * Shares saved iban(s).
     */
    private void shareText(String message) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        // The chooser title is looked up through getText like the other screen texts.
        startActivity(Intent.createChooser(sendIntent, getText("paycell_app_save_iban_share_ibans_other_app_text")));
    }

    @OnClick(R.id.iv_share)
    public void shareIconClicked() {
        handleSelectionAction("shareIconClicked");
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.MY_PROFILE_SAVED_IBANS;
    }

    @Override
    public void onResume() {
        super.onResume();
        registerActivityListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        clearActivityListener();
    }

    private void updateSelectAllText() {
        // The text follows allSelected, and the link is hidden whenever the radios are hidden.
        selectAllTiv.setText(allSelected ? getText("paycell_app_save_iban_share_all_iban_link") : getText("paycell_app_save_iban_share_all_iban_link_deselect"));
        selectAllTiv.setVisibility(radioButtonsVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSelectionChanged(boolean isSelectionCreated, int selectedCount) {
        // Example: if a selection is created, allSelected becomes false and the deselect text is
        // shown, so the next tap on the link deselects.
        if (isSelectionCreated) {
            allSelected = false;
            selectAllTiv.setText(getText("paycell_app_save_iban_share_all_iban_link_deselect"));
        } else {
            allSelected = true;
            selectAllTiv.setText(getText("paycell_app_save_iban_share_all_iban_link"));
        }

        // Share is enabled exactly when at least one row is selected.
        if (selectedCount == 0) {
            shareButton.setEnabled(false);
        } else {
            shareButton.setEnabled(true);
        }
    }

    /**
     * Registers activity listener.
     */
    private void registerActivityListener() {
        FragmentActivity activity = getActivity();

        // Only these two host types are checked; under any other activity no back listener is
        // registered, so back does not reach doDialogBack through the host.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setMainActivityListener(this);
        } else if (activity instanceof DialogActivity) {
            ((DialogActivity) activity).setBackListener(this);
        }
    }

    /**
     * Clears activity listener.
     */
    private void clearActivityListener() {
        FragmentActivity activity = getActivity();

        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setMainActivityListener(null);
        } else if (activity instanceof DialogActivity) {
            ((DialogActivity) activity).setBackListener(null);
        }
    }

    /**
     * Should be called to update the visibility of action buttons (Share and New Saved Ibans) according to share mode.
     */
    private void updateShareMode() {
        // Exactly one of the share icon and the share bar is visible, and the add button follows
        // the share icon.
        if (shareMode) {
            shareIcon.setVisibility(View.GONE);
            shareButtonsRl.setVisibility(View.VISIBLE);
            addIbanButton.setVisibility(View.GONE);
        } else {
            shareIcon.setVisibility(View.VISIBLE);
            shareButtonsRl.setVisibility(View.GONE);
            addIbanButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles selection action.
     *
     * @param action Selection action
     */
    private void handleSelectionAction(String action) {
        // If no adapter is attached yet but data exists, this call only creates and attaches the
        // adapter: the action itself is not applied and nothing is redrawn. For example,
        // shareIconClicked before setupList leaves the radios hidden.
        if (rvSavedIbans.getAdapter() == null && !AppUtils.isEmpty(favouritesResponse)) {
            adapter = new MyProfileSavedIbansAdapter(
                    favouritesResponse.getFavourites(),
                    this);
            setupLayoutManager();
            rvSavedIbans.setAdapter(adapter);
            rvSavedIbans.setNestedScrollingEnabled(false);
        } else if (!AppUtils.isEmpty(favouritesResponse)) {
            // Each case sets the flags and passes a radio mode string to the adapter; an unknown
            // action changes nothing but still redraws.
            switch (action) {
                case "selectAllTivClicked":
                    // Example: when allSelected is true, the adapter selects all and share is
                    // enabled; the flag then turns false, so the link reads deselect for the next
                    // tap.
                    if (allSelected) {
                        allSelected = false;
                        shareButton.setEnabled(true);
                        ((MyProfileSavedIbansAdapter) rvSavedIbans.getAdapter()).setRadioMode("SELECT_ALL_RADIO_BUTTONS");
                    } else {
                        allSelected = true;
                        shareButton.setEnabled(false);
                        ((MyProfileSavedIbansAdapter) rvSavedIbans.getAdapter()).setRadioMode("DESELECT_ALL_RADIO_BUTTONS");
                    }
                    break;
                case "cancelShareButtonClicked":
                    // Cancel resets the link to select-all and disables share; the radios toggle
                    // from their current visibility.
                    allSelected = true;
                    shareMode = false;
                    backIv.setVisibility(View.VISIBLE);
                    shareButton.setEnabled(false);

                    if (radioButtonsVisible) {
                        radioButtonsVisible = false;
                        ((MyProfileSavedIbansAdapter) rvSavedIbans.getAdapter()).setRadioMode("HIDE_RADIO_BUTTONS");
                    } else {
                        radioButtonsVisible = true;
                        ((MyProfileSavedIbansAdapter) rvSavedIbans.getAdapter()).setRadioMode("SHOW_RADIO_BUTTONS");
                    }
                    break;
                case "shareIconClicked":
                    allSelected = true;
                    // When the radios are hidden, this enters share mode and hides the back icon;
                    // when they are shown, it leaves share mode and hides the radios.
                    if (radioButtonsVisible) {
                        radioButtonsVisible = false;
                        shareMode = false;
                        ((MyProfileSavedIbansAdapter) rvSavedIbans.getAdapter()).setRadioMode("HIDE_RADIO_BUTTONS");
                    } else {
                        radioButtonsVisible = true;
                        shareMode = true;
                        backIv.setVisibility(View.GONE);
                        ((MyProfileSavedIbansAdapter) rvSavedIbans.getAdapter()).setRadioMode("SHOW_RADIO_BUTTONS");
                    }
                    break;
                case "deleteCancelButtonClicked":
                    ((MyProfileSavedIbansAdapter) rvSavedIbans.getAdapter()).setRadioMode("HIDE_RADIO_BUTTONS");
                    break;
                default:
                    break;
            }

            // The redraw follows each applied action so the link text and buttons match the new
            // flags.
            updateSelectAllText();
            updateShareMode();
        }
    }

    @Override
    public void setupLayoutManager() {
        rvSavedIbans.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Sets no data texts according to string list of the system.
     */
    private void setNoDataTexts() {
        noDataMessageTv.setText(getText("paycell_app_save_iban_info_text"));
        noDataInfoMessageTv.setText(getText("paycell_app_save_iban_no_iban_text"));
    }

    private void refreshFavourites() {
        // The else-if tests the negation, so exactly one branch runs.
        if (hasFavourites(favouritesResponse)) {
            updateView(false, favouritesResponse.getFavourites());
        } else if (!hasFavourites(favouritesResponse)) {
            updateView(true, null);
        }
    }

    /**
     * Reads arguments.
     */
    private void readArguments() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            // Either extra may be absent, in which case getSerializable returns null and null is
            // passed on to the presenter.
            favouritesResponse = (MoneyTransferGetFavouritesResponse) bundle.getSerializable("BUNDLE_SAVED_IBANS");
            PaymentMethodsResponse paymentMethodsResponse = (PaymentMethodsResponse) bundle.getSerializable("BUNDLE_PAYMENT_METHODS_RESPONSE");
            // The presenter is initialised only when arguments exist.
            getPresenter().initialize(getContext(), favouritesResponse, paymentMethodsResponse);
        }
    }

    @Override
    public SavedIbansPresenter createPresenter() {
        return presenterComponent.presenter();
    }

    @Override
    public void onItemClicked(FavouriteModel favouriteModel) {
        // Tapping a row outside share mode enters it through the share-icon action; in share mode,
        // this method does nothing.
        if (!shareMode) shareIconClicked();
    }

    @Override
    public void onFavouritesLoaded(MoneyTransferGetFavouritesResponse moneyTransferGetFavouritesResponse) {
        this.favouritesResponse = moneyTransferGetFavouritesResponse;
        refreshFavourites();
    }

    @Override
    public void onDeleteClicked(FavouriteModel favouriteModel) {
        String text = getText("paycell_app_save_iban_delete_pop_up_text");
        // The "[X]" placeholder in the message is replaced by the favourite's name, or by empty
        // text when the name is null.
        text = text.replace("[X]", favouriteModel.getFavouriteName() == null ? "" : favouriteModel.getFavouriteName());

        // The confirmation dialog cannot be cancelled from outside; its cancel button goes to
        // onDeleteCancelled, and its delete button passes the favourite to the presenter's
        // deleteFavourite.
        navigate(Navigation.ScreenType.DIALOG,
                ((DialogBuilder) DialogBuilder.create()
                        .setMessage(text)
                        .setType("CONFIRMATION")
                        .setCancelable(false)
                        .setNegativeButtonText(getText("paycell_app_save_iban_delete_pop_up_cancel_btn"))
                        .setPositiveButtonText(getText("paycell_app_save_iban_delete_pop_up_delete_btn")))
                        .setNegativeClickListener(view -> onDeleteCancelled())
                        .setPositiveClickListener(view -> {
                            getPresenter().deleteFavourite(favouriteModel);
                        }));
    }

    /**
     * Updates views.
     *
     * @param isNoData Whether no data or not
     * @param favourites Favourites
     */
    private void updateView(boolean isNoData, ArrayList<FavouriteModel> favourites) {
        // Both frames are hidden first so that exactly one is made visible below, and the link
        // text is reset to its select-all form.
        noDataFrame.setVisibility(View.GONE);
        dataFrame.setVisibility(View.GONE);
        selectAllTiv.setText(getText("paycell_app_save_iban_share_all_iban_link"));
        setNoDataState(isNoData);

        if (isNoData) {
            setNoDataTexts();
            noDataFrame.setVisibility(View.VISIBLE);
        } else {
            showFavourites(favourites);
            dataFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows favourites to user.
     *
     * @param favourites Favourites
     */
    /** The toolbar of the frame shown (the list's or the empty state's) becomes the action bar. */
    private void setNoDataState(boolean isNoData) {
        setupToolbar(isNoData ? toolbarNoData : toolbar);
    }

    private void showFavourites(ArrayList<FavouriteModel> favourites) {
        // The add button gets its label before setupList rebuilds the adapter for these
        // favourites.
        addIbanButton.setText(getText("paycell_app_save_iban_new_iban_btn"));
        setupList(favourites);
    }

    /**
     * Returns whether has favourites or not.
     *
     * @param favouritesResponse Favourites
     * @return Has favourite iban(s) or not
     */
    private boolean hasFavourites(MoneyTransferGetFavouritesResponse favouritesResponse) {
        // A null response and an empty favourites list both count as having no favourites.
        return favouritesResponse != null && !AppUtils.isEmpty(favouritesResponse.getFavourites());
    }

    /**
     * Should be called if delete action is cancelled.
     */
    private void onDeleteCancelled() {
        handleSelectionAction("deleteCancelButtonClicked");
    }

    /**
     * Stores both parts of the transfer model under the keys that readArguments reads back, so the
     * keys must stay in step.
     */
    public static MyProfileSavedIbansFragment newInstance(TransferModel transferModelObj) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_SAVED_IBANS", transferModelObj.getMoneyTransferGetFavouritesResponse());
        bundle.putSerializable("BUNDLE_PAYMENT_METHODS_RESPONSE", transferModelObj.getPaymentMethodsResponse());
        MyProfileSavedIbansFragment myProfileSavedIbansFragment = new MyProfileSavedIbansFragment();
        myProfileSavedIbansFragment.setArguments(bundle);
        return myProfileSavedIbansFragment;
    }
}
