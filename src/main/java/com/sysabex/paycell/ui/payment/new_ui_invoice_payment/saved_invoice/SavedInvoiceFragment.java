/*
 * Shows the user's registered invoices for one category, taken from the fragment arguments or
 * handed back by the presenter, and routes list actions to SavedInvoicePresenter. showInvoiceList
 * stores every subscriber number in shared preferences, then filters and sorts the list by
 * category. It then either builds a new adapter or, if nothing is left, starts a new bill once.
 * Delete and rename go through dialogs to the presenter, and their results reload the list; a
 * deleted number is also dropped from preferences through the subscriberNo field set at
 * confirmation. The fragment is the host activity's back listener only between onResume and
 * onPause.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.saved_invoice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.FacebookSdk;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.CorporationInfo;
import com.sysabex.paycell.data.models.common.RegisteredInvoiceModel;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.DeleteSavedInvoiceResponse;
import com.sysabex.paycell.data.models.response.InvoiceListResponse;
import com.sysabex.paycell.data.models.response.UpdateSavedInvoiceResponse;
import com.sysabex.paycell.managers.DialogInfo;
import com.sysabex.paycell.managers.DialogInfoBuilder;
import com.sysabex.paycell.managers.PaycellManagerHub;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.payment.new_ui_invoice_payment.saved_invoice.adapter.RegisteredInvoiceAdapter;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.config.remote.FeatureFlags;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.SpacingItemDecoration;
import com.sysabex.paycell.widgets.launcher.ActivityLauncher;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the user's registered invoices for one category. It handles select, delete and rename
 * actions, and asks for a new bill of the merchant when the list is empty.
 */
public class SavedInvoiceFragment extends BaseFragment<SavedInvoiceView, SavedInvoicePresenter>
        implements SavedInvoiceView, BaseFragment.BackHandler, RegisteredInvoiceAdapter.OnInvoiceClickListener, DialogActivity.DialogBackListener, MainActivity.MainActivityListener, RegisteredInvoiceAdapter.OnInvoiceDeleteListener, RegisteredInvoiceAdapter.OnInvoiceSaveListener {

    /**
     * Current response; once showInvoiceList has run it holds only this category's sorted
     * invoices.
     */
    private InvoiceListResponse invoiceListResponse;

    @BindView(R.id.iv_history)
    ImageView ivHistoryButton;

    @BindView(R.id.recycler_saved_invoice)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.btn_new_invoice_transaction)
    FuturaBoldButton newInvoiceButton;

    RegisteredInvoiceAdapter invoiceAdapter;

    /**
     * Set when a delete is confirmed and read later by onInvoiceDeleted to remove the matching
     * preference key.
     */
    String subscriberNo;

    /**
     * Rename text, seeded from the chosen invoice and updated on each input change; the update
     * request itself sends the dialog's current input.
     */
    String recordName;
    private int categoryId;

    private long appMerchantId;

    private SavedInvoiceComponent component;

    private boolean previousPaymentsEnabled;

    /**
     * Makes an empty list start a new bill at most once per fragment instance.
     */
    boolean dialogShown = false;

    /**
     * Static, so the last selected invoice is shared by every instance of this fragment.
     */
    private static RegisteredInvoiceModel selectedInvoice;

    private SharedPreferences preferences;

    @Override
    public int getLayoutId() {
        return R.layout.layout_new_ui_saved_invoice;
    }

    /**
     * Deletes the preference keyed by this subscriber number, undoing saveSubscriberNumbers for
     * one entry; commit writes synchronously before returning.
     */
    private void removeSavedSubscriber(String subscriberNo){

        preferences = getContext().getSharedPreferences("paycell_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.remove(subscriberNo);

        editor.commit();
    }

    private void showInvoices(InvoiceListResponse response){
        AnalyticsTracker.getInstance().trackSavedInvoicesShown();

        // A new adapter is built on every call, with this fragment as its click, delete and edit
        // listener.
        invoiceAdapter = new RegisteredInvoiceAdapter(response);
        invoiceAdapter.setItemClickListener(this);
        invoiceAdapter.setDeleteListener(this);
        invoiceAdapter.setEditListener(this);
        recyclerView.setAdapter(invoiceAdapter);

        if (recyclerView.getItemDecorationCount() != 0) {
            // Iterate through all item decorations and remove them
            for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
                recyclerView.removeItemDecorationAt(i);
            }
        }

        // The decoration gets 100dp converted to pixels and the current item count, so it is
        // rebuilt whenever the list is shown again.
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, 0, 0, (int) AppUtils.dpToPx(100.0f), response.getRegisteredInvoice().size()));

        hideLoading();
    }

    /**
     * Each subscriber number is stored as both key and value in the private "paycell_app"
     * preferences, and a duplicate simply overwrites its key. This runs before filtering, so
     * numbers from every category are kept.
     */
    private void saveSubscriberNumbers(InvoiceListResponse response){

        preferences = getContext().getSharedPreferences("paycell_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        for (RegisteredInvoiceModel model : response.getRegisteredInvoice()) {
            editor.putString(model.getSubscriberNo1(), model.getSubscriberNo1());
        }

        editor.commit();

    }

    /**
     * The argument keys here must match the ones read in onViewReady; the response travels as
     * Serializable and is cast back there.
     */
    public static SavedInvoiceFragment newInstance(TransferModel model) {

        SavedInvoiceFragment fragment = new SavedInvoiceFragment();

        Bundle args = new Bundle();
        args.putSerializable("invoiceListResponse", model.getInvoiceListResponse());
        args.putInt("categoryId", model.getCategoryId());
        args.putLong("appMerchantId", model.getAppMerchantId());

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Posts a local broadcast with action "custom-event-name" carrying the situation string, using
     * the application context obtained from FacebookSdk.
     */
    final void sendBroadcastEvent(String situation) {
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("situation", situation);
        LocalBroadcastManager.getInstance(FacebookSdk.getApplicationContext()).sendBroadcast(intent);
    }

    public void showNoInvoiceScreen(){

        // Passes the category and merchant ids to the launched dialog screen so it can offer a
        // bill for the same merchant.
        DialogInfo dialogInfo = DialogInfoBuilder
                .create()
                .setScreenId(10201)
                .setCategoryId(categoryId)
                .putExtra("appMerchantId", appMerchantId)
                .build();

        ActivityLauncher.launch(getContext(), dialogInfo);

    }

    @OnClick(R.id.iv_back)
    void backPressed() {
        navigateBack();
    }

    @Override
    public void doBack() {
        // Clears the static active flag on NDContactPresenter before leaving; the dialog back path
        // routes here too.
        NDContactPresenter.active = false;
        navigateBack();
    }

    @Override
    public void doDialogBack() {
        doBack();
    }

    @OnClick(R.id.iv_history)
    public void onHistoryButtonClicked() {

        getPresenter().openPaymentHistory();

    }

    @OnClick(R.id.btn_new_invoice_transaction)
    public void onNewBillClicked() {
        AnalyticsTracker.getInstance().trackNewInvoiceClicked();
        getPresenter().startNewInvoice(categoryId, appMerchantId);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Listeners are dropped on pause and set again on resume, so the activity calls back only
        // while this fragment is in the foreground.
        if (getActivity() instanceof DialogActivity) {
            ((DialogActivity) getActivity()).setBackListener(null);
        } else if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() instanceof DialogActivity) {
            ((DialogActivity) getActivity()).setBackListener(this);
        } else if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) this);
        }
    }

    @Override
    public boolean onBackPressed() {
        // With a pending request in PaycellManagerHub, back starts a new bill instead and reports
        // the press as handled; otherwise it returns false and leaves the press to other handling.
        if (!TextUtils.isEmpty(PaycellManagerHub.getInstance().getPendingRequest())) {
            onNewBillClicked();
            return true;
        }
        return false;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.NEW_UI_SAVED_INVOICE;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        backHandler = this;
        getPresenter().setContext(getContext());

        // An existing response is kept, so only a fresh instance reads it from the arguments.
        if (invoiceListResponse == null)
            invoiceListResponse = (InvoiceListResponse) getArguments().getSerializable("invoiceListResponse");

        // These must be read before showInvoiceList, which filters on categoryId and may ask for
        // a new bill of appMerchantId.
        categoryId = getArguments().getInt("categoryId");
        appMerchantId = getArguments().getLong("appMerchantId");

        // UI
        showInvoiceList(invoiceListResponse);

        previousPaymentsEnabled = FeatureFlags.isEnabled(FeatureFlags.AutofillKey.PREVIOUS_PAYMENTS);

        // The history button is only ever made visible here, for category 1 with the flag on;
        // otherwise it keeps the layout's own visibility.
        if (previousPaymentsEnabled && categoryId == 1) {
            ivHistoryButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public SavedInvoicePresenter createPresenter() {
        // Relies on injectComponent having set component first; otherwise this throws
        // NullPointerException.
        return component.presenter();
    }

    @Override
    public void onInvoiceSelected(RegisteredInvoiceModel model) {
        // Stored before the lookups, so it changes even when no merchant is found.
        selectedInvoice = model;

        CorporationInfo corporationInfo = AppContext.getInstance().getCorporationStore().getFirstCorporationInfoByCorpCode((int) model.getCorpCode());
        AppMerchant appMerchant = AppContext.getInstance().getMerchantStore().findAppMerchantWithVendorId(corporationInfo);

        // Only when both the corporation for the invoice's corp code and its merchant are found is
        // the merchant id copied onto the corporation and the invoice selected; otherwise the tap
        // does nothing more.
        if (corporationInfo != null && appMerchant != null) {
            corporationInfo.setAppMerchantId(appMerchant.getId());

            getPresenter().selectInvoice(corporationInfo, selectedInvoice);

            AnalyticsTracker.getInstance().trackInvoiceSelected(appMerchant.getCpgwCorpCode());
        }
    }

    @Override
    public void onDeleteInvoiceClicked(RegisteredInvoiceModel model) {
        AnalyticsTracker.getInstance().trackDeleteInvoiceClicked();
        // A non-cancelable confirmation, so the delete is sent only from the positive button.
        DialogBuilder dialog = DialogBuilder.create()
                .setMessage(getText("paycell_delete_invoice_popup_description"))
                .setType("CONFIRMATION")
                .setNegativeButtonText(getText("paycell_delete_invoice_popup_nok_button"))
                .setPositiveButtonText(getText("paycell_delete_invoice_popup_ok_button"))
                .setCancelable(false)
                .setPositiveClickListener(v -> {                     // Delete

                    long corpCode = model.getCorpCode();
                    // Saved in the field so onInvoiceDeleted can later remove this number from
                    // preferences.
                    subscriberNo = model.getSubscriberNo1();
                    String subscriberNo2 = model.getSubscriberNo2();

                    getPresenter().deleteInvoice(corpCode, subscriberNo, subscriberNo2);
                    hideLoading();
                });

        navigate(ScreenType.DIALOG, dialog);
    }

    @Override
    public void showInvoiceList(InvoiceListResponse response) {
        invoiceListResponse = response;

        saveSubscriberNumbers(invoiceListResponse);

        ArrayList<RegisteredInvoiceModel> registeredInvoiceListResponse;

        // Each branch reads a different remote corp code with its own flag: for example,
        // categoryId 27 fetches with CPGW_SUPERONLINE_CORP_CODE and true, while any category other
        // than 24 or 27 uses CPGW_ISTANBULKART_CORP_CODE and false.
        if (categoryId == 24) {
            registeredInvoiceListResponse = invoiceListResponse
                    .fetch(FeatureFlags.getInt(FeatureFlags.AutofillKey.CPGW_SYSABEX_CORP_CODE), true);
        } else if (categoryId == 27) {
            registeredInvoiceListResponse = invoiceListResponse
                    .fetch(FeatureFlags.getInt(FeatureFlags.AutofillKey.CPGW_SUPERONLINE_CORP_CODE), true);
        } else {
            registeredInvoiceListResponse = invoiceListResponse.fetch(FeatureFlags.getInt(FeatureFlags.AutofillKey.CPGW_ISTANBULKART_CORP_CODE), false);
        }

        // Sorts by RegisteredInvoiceModel's natural ordering, so the model must be Comparable.
        Collections.sort(registeredInvoiceListResponse);

        // The filtered list replaces the response's own list, so later reads of
        // invoiceListResponse see only this category.
        invoiceListResponse.setRegisteredInvoice(registeredInvoiceListResponse);

        // An empty result asks for a new bill of the merchant once, and the list is left as it was.
        if (invoiceListResponse.getRegisteredInvoice().size() > 0) {

            showInvoices(invoiceListResponse);

        } else if (!dialogShown) {

            dialogShown = true;
            getPresenter().startNewInvoice(categoryId, appMerchantId);

        }
    }

    @Override
    public void onInvoiceUpdated(UpdateSavedInvoiceResponse response) {

        // A successful rename reloads the invoices through the presenter with an empty argument.
        getPresenter().loadInvoices("");
    }

    @Override
    public void onInvoiceDeleted(DeleteSavedInvoiceResponse response) {

        // Uses the number stored when the delete was confirmed, then reloads the list.
        removeSavedSubscriber(subscriberNo);

        getPresenter().loadInvoices("");
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // Must run before createPresenter, which takes the presenter from the component built
        // here.
        component = DaggerSavedInvoiceComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public void onSaveInvoiceClicked(RegisteredInvoiceModel model) {
        AnalyticsTracker.getInstance().trackEditInvoiceClicked();

        // Seeds the rename field with the current alias; the dialog caps input at 50 characters.
        recordName = model.getRecordName();

        DialogBuilder dialog = DialogBuilder.create();

        dialog.setMessage(getText("paycell_save_invoice_popup_title"))
                .setInputHeader(getText("paycell_save_invoice_popup_alias_label"))
                .setInputHint(getText("paycell_save_invoice_popup_alias_hint"))
                .setType("SAVE")
                .setInputEnabled(true)
                .setInputMaxLength(50)
                .setInputText(recordName)
                .setTextColor(ContextCompat.getColor(getContext(), R.color.white))
                .setCancelable(false)
                .setNegativeButtonText(getText("paycell_delete_invoice_popup_nok_button"))
                .setNegativeClickListener(view -> {

                })
                .setTextColor(Color.WHITE)
                .setInputChangeListener(text -> recordName = text)
                .setPositiveButtonText(getText("paycell_save_invoice_popup_ok_button"))
                .setDismissOnClick(true)
                .setPositiveClickListener(v -> {
                    long corpCode = model.getCorpCode();
                    boolean notification = model.getNotification();
                    String subscriberNo1 = model.getSubscriberNo1();
                    String subscriberNo2 = model.getSubscriberNo2();

                    // Sends the dialog's current input as the new alias and keeps the invoice's
                    // notification flag and subscriber numbers unchanged.
                    getPresenter().updateInvoice(corpCode, notification, dialog.getInputText(), subscriberNo1, subscriberNo2);
                });

        navigate(ScreenType.DIALOG, dialog);
    }
}
