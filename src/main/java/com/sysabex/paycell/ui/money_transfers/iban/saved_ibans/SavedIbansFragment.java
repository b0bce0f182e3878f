/*
 * Lists the user's saved IBAN recipients and lets them pick one, edit or delete one by swiping its
 * row, add a new one, or go back to money transfer selection. newInstance stores the favourites
 * response and the payment-methods response in the arguments. onViewReady reads them back and
 * hands them to the presenter. The SavedIbansView methods implemented here (setupLayoutManager,
 * showSavedIbans, updateSavedIbans, updateProfileImage) fill and refresh the list. Row actions
 * arrive through SwipeItemListener, and an edit returns its updated list in onActivityResult. Back
 * presses from a MainActivity or DialogActivity host reach this fragment only while it is resumed,
 * because the listener is set in onResume and cleared in onPause.
 */
package com.sysabex.paycell.ui.money_transfers.iban.saved_ibans;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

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
import com.sysabex.paycell.ui.money_transfers.iban.saved_ibans.adapters.SavedIbansWithSwipeAdapter;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.TextCircularImageView;
import com.sysabex.paycell.widgets.SpacingItemDecoration;

import java.util.ArrayList;

public class SavedIbansFragment extends BaseFragment<SavedIbansView, SavedIbansPresenter> implements SavedIbansView, MainActivity.MainActivityListener, DialogActivity.DialogBackListener, SavedIbansWithSwipeAdapter.SwipeItemListener {
    /**
     * Request code used when opening the edit screen; onActivityResult ignores results that carry
     * any other code.
     */
    public static final int REQUEST_CODE = 28;
    @BindView(R.id.recycler_saved_ibans)
    RecyclerView rvSavedIbans;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Built in injectComponent, and createPresenter reads the presenter from it, so injection has
     * to run before the presenter is created.
     */
    private SavedIbansComponent component;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_saved_ibans;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerSavedIbansComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public SavedIbansPresenter createPresenter() {
        return component.presenter();
    }
    /**
     * Clears the same listener that registerActivityListener set, choosing by host type; a host of
     * any other type is left alone.
     */
    private void unregisterActivityListener() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setMainActivityListener((MainActivity.MainActivityListener) null);
        } else if (activity instanceof DialogActivity) {
            ((DialogActivity) activity).setBackListener((DialogActivity.DialogBackListener) null);
        }
    }

    /**
     * With no arguments the presenter is never initialized. Either extra may be null if the
     * TransferModel held null, and it is passed on as is.
     */
    private void loadSavedIbans() {
        Bundle extras = getArguments();

        if (extras != null) {
            MoneyTransferGetFavouritesResponse moneyTransferGetFavouritesResponse = (MoneyTransferGetFavouritesResponse) extras.getSerializable("BUNDLE_SAVED_IBANS");
            PaymentMethodsResponse paymentMethodsResponse = (PaymentMethodsResponse) extras.getSerializable("BUNDLE_PAYMENT_METHODS_RESPONSE");
            getPresenter().initialize(getContext(), moneyTransferGetFavouritesResponse, paymentMethodsResponse);
        }
    }

    private void registerActivityListener() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setMainActivityListener((MainActivity.MainActivityListener) this);
        } else if (activity instanceof DialogActivity) {
            ((DialogActivity) activity).setBackListener((DialogActivity.DialogBackListener) this);
        }
    }

    /**
     * Redraws the rows only once an adapter exists and at least one item decoration has been
     * added, which showSavedIbans and the first updateSavedIbans call both do; before that it does
     * nothing.
     */
    @Override
    public void notifyAdapterChanged() {
        if(rvSavedIbans.getAdapter() != null && rvSavedIbans.getItemDecorationCount() != 0) {
            rvSavedIbans.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Both keys must match the ones loadSavedIbans reads back.
     */
    public static SavedIbansFragment newInstance(TransferModel transferModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_SAVED_IBANS", transferModel.getMoneyTransferGetFavouritesResponse());
        bundle.putSerializable("BUNDLE_PAYMENT_METHODS_RESPONSE", transferModel.getPaymentMethodsResponse());

        SavedIbansFragment savedIbansFragment = new SavedIbansFragment();
        savedIbansFragment.setArguments(bundle);

        return savedIbansFragment;
    }

    @Override
    public void onViewReady(Bundle bundle) {
        loadSavedIbans();
    }

    /**
     * Opens the create screen prefilled with this row's model; its answer comes back through
     * onActivityResult under REQUEST_CODE.
     */
    @Override
    public void onEditClick(FavouriteModel favouriteModel) {
        TransferModel transferModel = new TransferModel();
        transferModel.setFavouriteModel(favouriteModel);

        navigateForResult(ScreenType.CREATE_SAVED_IBAN, REQUEST_CODE, transferModel);
    }

    /**
     * Only the model reaches the presenter; the avatar view is not used.
     */
    @Override
    public void onItemClick(FavouriteModel favouriteModel, TextCircularImageView imgProfile) {
        getPresenter().onSavedIbanSelected(favouriteModel);
    }

    @Override
    public void doBack() {
        navigateToSelection();
    }

    @Override
    public void doDialogBack() {
        navigateToSelection();
    }

    @Override
    public void showSavedIbans(ArrayList<FavouriteModel> favourites) {
        // Unlike updateSavedIbans, this always adds a spacing decoration and installs a new
        // adapter without checking for an existing one. The spacing values are 30, 30, 20 and 100
        // dp converted to pixels, followed by the current item count.
        rvSavedIbans.addItemDecoration(
                new SpacingItemDecoration(
                        30,
                        30,
                        20,
                        (int) AppUtils.dpToPx(100.0F),
                        favourites.size()));

        rvSavedIbans.setAdapter(new SavedIbansWithSwipeAdapter(favourites, this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only results from the screen started with REQUEST_CODE whose intent carries
        // CREATE_SAVED_IBAN_KEY; other results fall through untouched.
        if (requestCode == REQUEST_CODE && data.hasExtra("CREATE_SAVED_IBAN_KEY")) {
            if (resultCode == Activity.RESULT_OK) {
                // On success the returned response becomes the presenter's state first, and then
                // its favourites replace the rows, so both hold the same list.
                MoneyTransferGetFavouritesResponse response = (MoneyTransferGetFavouritesResponse) data.getSerializableExtra("CREATE_SAVED_IBAN_KEY");
                getPresenter().setFavouritesResponse(response);
                updateSavedIbans(response.getFavourites());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // On cancel the list stays as it was and the rows are only redrawn.
                notifyAdapterChanged();
            }
        }
    }


    @OnClick(R.id.iv_back)
    public void onClickBackButton() {
        navigateToSelection();
    }

    @OnClick(R.id.btn_new_receiver_add)
    public void onClickNewIbanButton() {
        getPresenter().onNewIbanClick();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops a host back press from reaching this fragment while it is not in the foreground.
        unregisterActivityListener();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registers again on every resume, so back presses are routed here once more after
        // returning from a screen opened on top.
        registerActivityListener();
    }

    @Override
    public void updateSavedIbans(ArrayList<FavouriteModel> savedIbans) {
        // The first call builds the decoration and adapter just as showSavedIbans does. Later
        // calls only swap the adapter's list, so this path adds the decoration once.
        if(rvSavedIbans.getAdapter() == null) {
            rvSavedIbans.addItemDecoration(
                    new SpacingItemDecoration(
                            30,
                            30,
                            20,
                            (int) AppUtils.dpToPx(100.0F),
                            savedIbans.size()));

            rvSavedIbans.setAdapter(new SavedIbansWithSwipeAdapter(savedIbans, this));
        } else {
            ((SavedIbansWithSwipeAdapter) rvSavedIbans.getAdapter()).setItems(savedIbans);
        }

    }

    @Override
    public void setupLayoutManager() {
        // The RecyclerView lays out nothing until a layout manager is set, so this has to happen
        // before any rows can appear.
        rvSavedIbans.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void navigateToSelection() {
        // Shared by the back icon and both host back callbacks.
        popBackTo(ScreenType.MONEY_TRANSFER_SELECTION);
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.SAVED_IBANS;
    }

    @Override
    public void updateProfileImage(Bitmap profileBitmap) {
        // Does nothing until a SavedIbansWithSwipeAdapter is installed, so a photo delivered
        // before the list is shown is dropped.
        RecyclerView.Adapter adapter = rvSavedIbans.getAdapter();
        if(adapter instanceof SavedIbansWithSwipeAdapter) {
            ((SavedIbansWithSwipeAdapter) adapter).setProfileBitmap(profileBitmap);
        }
    }

    @Override
    public void onDeleteClick(FavouriteModel itemToRemove) {
        // Any [X] in the localized text is replaced by the favourite's name. For a text such as
        // "Delete [X]?" and the name Rent, it becomes "Delete Rent?"; a null name gives "Delete
        // ?".
        String messageText = getText("paycell_app_save_iban_delete_pop_up_text");
        messageText = messageText.replace("[X]", itemToRemove.getFavouriteName() == null ? "" : itemToRemove.getFavouriteName());

        // The confirmation cannot be dismissed by tapping outside it. Only the delete button gets
        // a listener here, which asks the presenter to delete this item; cancel has none set here.
        DialogBuilder dialogBuilder = ((DialogBuilder) DialogBuilder.create()
                .setMessage(messageText)
                .setType("CONFIRMATION")
                .setCancelable(false)
                .setNegativeButtonText(getText("paycell_app_save_iban_delete_pop_up_cancel_btn"))
                .setPositiveButtonText(getText("paycell_app_save_iban_delete_pop_up_delete_btn")))
                .setPositiveClickListener(view -> getPresenter().deleteSavedIban(itemToRemove));

        navigate(ScreenType.DIALOG, dialogBuilder);
    }
}
