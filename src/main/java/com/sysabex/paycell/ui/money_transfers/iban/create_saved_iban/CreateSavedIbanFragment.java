/*
 * Lets the user add a saved IBAN record, or edit one passed in through the arguments, using four
 * text fields: record name, IBAN, first name and surname. newInstance packs the favourite model
 * and a success-page flag into arguments. onViewReady then initialises the presenter and calls
 * initViews, which keeps weak references to the bound views and prefills the fields in edit mode.
 * Per-field fill flags drive updateButtonsState, which enables or disables the Continue and Edit
 * buttons. Save and edit clicks go to the presenter. finishWithResult reports back to the target
 * fragment and pops the back stack.
 */
package com.sysabex.paycell.ui.money_transfers.iban.create_saved_iban;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.FavouriteModel;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.MoneyTransferGetFavouritesResponse;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.Navigation;
import com.sysabex.paycell.widgets.SingleHeaderView;
import com.sysabex.paycell.widgets.TextInputView;

import java.lang.ref.WeakReference;

/**
 * Fragment for adding saved Ibans for Iban Money Transfers.
 */

public final class CreateSavedIbanFragment extends BaseFragment<CreateSavedIbanView, CreateSavedIbanPresenter>
        implements CreateSavedIbanView, MainActivity.MainActivityListener, DialogActivity.DialogBackListener {

    /**
     * Intent extra key under which finishWithResult stores the favourites response, which may be
     * null, for the target fragment.
     */
    public static final String RESULT_KEY = "CREATE_SAVED_IBAN_KEY";

    /**
     * A null transferModel still yields an empty, non-null arguments bundle, so initViews and
     * onViewReady can read arguments without a null check; favouriteModel is then null and the
     * screen opens in create mode.
     */
    public static CreateSavedIbanFragment newInstance(TransferModel transferModel) {
        CreateSavedIbanFragment fragment = new CreateSavedIbanFragment();
        Bundle args = new Bundle();
        if (transferModel != null) {
            args.putSerializable("favouriteModel", transferModel.getFavouriteModel());
            args.putBoolean("showSuccessPage", transferModel.isShowSuccessPage());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.layout_new_iban)
    ScrollView layoutNewIban;
    @BindView(R.id.shv_fragment_create_saved_iban)
    SingleHeaderView shvCreateSavedIban;
    @BindView(R.id.tiv_saved_iban_record_name)
    TextInputView tivRecordName;
    @BindView(R.id.layout_saved_iban_record_info)
    ViewGroup layoutInformation;
    @BindView(R.id.tiv_saved_iban_number)
    TextInputView tivIban;
    @BindView(R.id.tv_saved_iban_record_info)
    TextView tvRecordInfo;
    @BindView(R.id.tiv_saved_iban_name)
    TextInputView tivName;
    @BindView(R.id.tiv_saved_iban_surname)
    TextInputView tivSurName;
    @BindView(R.id.button_saved_iban_continue)
    Button btnContinue;
    @BindView(R.id.button_edit_saved_iban)
    Button btnEditIban;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    private CreateSavedIbanComponent component;

    /**
     * Weak copies of the bound views; every helper below checks both that the reference was
     * created by initViews and that the view has not been collected before using it.
     */
    private WeakReference<ScrollView> newIbanLayoutRef;
    private WeakReference<TextInputView> recordNameRef;
    private WeakReference<TextInputView> ibanRef;
    private WeakReference<TextInputView> nameRef;
    private WeakReference<TextInputView> surnameRef;
    private WeakReference<Button> continueButtonRef;
    private WeakReference<Button> editButtonRef;
    private WeakReference<ViewGroup> infoLayoutRef;

    private boolean isCustomerKyc;

    /**
     * Package-private state, reachable from same-package classes such as the text watchers built
     * with this fragment; the four filled flags and editMode feed updateButtonsState.
     */
    FavouriteModel favouriteModel;
    boolean ibanFilled = false;
    boolean nameFilled = false;
    boolean surnameFilled  = false;
    boolean recordNameFilled = false;
    boolean editMode = false;
    boolean termsAccepted = false;

    /**
     * Enables both buttons only when every field flag is true, and in edit mode also requires
     * termsAccepted. For example, in create mode with only the IBAN and names filled,
     * recordNameFilled is false and both buttons are disabled.
     */
    final void updateButtonsState() {
        if(editMode) {
            if (recordNameFilled && nameFilled && surnameFilled && ibanFilled && termsAccepted) {
                validateAndEnableButtons();
            } else {
                if (continueButtonRef != null) {
                    Button btnContinue = continueButtonRef.get();
                    Button editIban = editButtonRef.get();
                    if (btnContinue != null && editIban != null) {
                        btnContinue.setEnabled(false);
                        editIban.setEnabled(false);
                    }
                }
            }
        } else {
            if (recordNameFilled && nameFilled && surnameFilled && ibanFilled ) {
                validateAndEnableButtons();
            } else {
                if (continueButtonRef != null) {
                    Button btnContinue = continueButtonRef.get();
                    Button editIban = editButtonRef.get();
                    if (btnContinue != null && editIban != null) {
                        btnContinue.setEnabled(false);
                        editIban.setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * Returns without changes if any reference or view is gone; otherwise clears all four field
     * errors before enabling the buttons, so a stale error never sits next to an enabled button.
     */
    private void validateAndEnableButtons() {
        if (ibanRef == null || nameRef == null || surnameRef == null || recordNameRef == null || continueButtonRef == null)
            return;
        TextInputView recordName = recordNameRef.get();
        TextInputView iban = ibanRef.get();
        TextInputView name = nameRef.get();
        TextInputView surname = surnameRef.get();
        Button btnContinue = continueButtonRef.get();
        Button btnEditIban = editButtonRef.get();
        if (iban == null || name == null || surname == null || recordName == null || btnContinue == null || btnEditIban == null)
            return;

        recordName.clearError();
        iban.clearError();
        name.clearError();
        surname.clearError();
        btnContinue.setEnabled(true);
        btnEditIban.setEnabled(true);
    }

    private void setupRecordNameField() {
        tivRecordName.setTitle(getText("paycell_app_save_iban_new_iban_name_title"));
        tivRecordName.setHint(getText("paycell_app_save_iban_new_iban_name_hint"));
        // Caps the record name at 30 characters, the same limit used for the name and surname
        // fields.
        tivRecordName.setMaxLength(30);
        tivRecordName.addTextChangedListener(new RecordNameTextWatcher(this));
    }

    /**
     * The IBAN field is alphanumeric and keeps "TR" at the start when focused while excluding it
     * from the typed value. This is why edit mode strips the first two characters of the stored
     * IBAN before filling the field.
     */
    private void setupIbanField() {
        tivIban.setAllowEmptyChar(true);
        tivIban.setOnlyAlfanumericInput(true);
        tivIban.requestFocus();
        tivIban.setExcludeAtStart("TR");
        tivIban.setStartTextOnFocused("TR");
        tivIban.setInfoIconClickListener(view -> tivIban.showInfo());
        tivIban.setTitle(getText("paycell_app_save_iban_new_iban_title"));
        tivIban.setHint(getText("paycell_app_save_iban_new_iban_hint"));
        tivIban.setHelperText(getText("paycell_app_save_iban_new_iban_hint"));
        tivIban.addTextChangedListener(new IbanTextWatcher(this));


    }

    /**
     * For self-IBAN-only users, the account first name is locked into the field and nameFilled is
     * set without typing. If the account name is empty, the field stays editable and starts blank.
     * Other users always get an empty, editable field.
     */
    private void setupNameField() {
        tivName.reset();
        tivName.setTitle(getText("paycell_app_save_iban_new_iban_user_name_title"));
        tivName.setHint(getText("paycell_app_save_iban_new_iban_user_name_hint"));
        tivName.setMaxLength(30);
        if (isSelfIbanOnlyUser()) {
            String name = AppContext.getInstance().getAccount().getFirstName();
            if (TextUtils.isEmpty(name)) {
                tivName.setInputEnabled(true);
            } else {
                tivName.setInputText(name);
                tivName.setInputColor(ContextCompat.getColor(getActivity(), R.color.newux_ghost_btn_text));
                nameFilled = true;
                tivName.setInputEnabled(false);
            }
        } else {
            tivName.setInputEnabled(true);
            tivName.setInputText("");
        }

        tivName.addTextChangedListener(new NameTextWatcher(this));
    }

    /**
     * Mirrors setupNameField for the surname, setting surnameFilled when the account surname is
     * locked in.
     */
    private void setupSurnameField() {
        tivSurName.reset();
        tivSurName.setTitle(getText("paycell_app_save_iban_new_iban_user_surname_title"));
        tivSurName.setHint(getText("paycell_app_save_iban_new_iban_user_surname_hint"));
        tivSurName.setMaxLength(30);
        if (isSelfIbanOnlyUser()) {
            String surname = AppContext.getInstance().getAccount().getLastName();
            if (TextUtils.isEmpty(surname)) {
                tivSurName.setInputEnabled(true);
            } else {
                tivSurName.setInputText(surname);
                tivSurName.setInputColor(ContextCompat.getColor(getActivity(), R.color.newux_ghost_btn_text));
                surnameFilled = true;
                tivSurName.setInputEnabled(false);
            }
        } else {
            tivSurName.setInputEnabled(true);
            tivSurName.setInputText("");
        }

        tivSurName.addTextChangedListener(new SurnameTextWatcher(this));
    }

    /**
     * Must run after view binding, because it wraps the bound views in weak references and
     * configures them.
     */
    private void initViews() {
        favouriteModel = (FavouriteModel) getArguments().getSerializable("favouriteModel");
        newIbanLayoutRef = new WeakReference<>(layoutNewIban);
        recordNameRef = new WeakReference<>(tivRecordName);
        ibanRef = new WeakReference<>(tivIban);
        nameRef = new WeakReference<>(tivName);
        surnameRef = new WeakReference<>(tivSurName);
        continueButtonRef = new WeakReference<>(btnContinue);
        editButtonRef = new WeakReference<>(btnEditIban);
        infoLayoutRef = new WeakReference<>(layoutInformation);
        shvCreateSavedIban.setSingleHeader(getText("paycell_app_save_iban_new_iban_sub_header"));

        tivRecordName.setClearIconVisibility(View.GONE);
        tivIban.setClearIconVisibility(View.GONE);
        tivName.setClearIconVisibility(View.GONE);
        tivSurName.setClearIconVisibility(View.GONE);

        // The setup calls run before the edit-mode prefill, so the prefilled values are written
        // after each field's watcher is attached.
        setupRecordNameField();
        setupIbanField();
        setupNameField();
        setupSurnameField();

        // Edit mode: the saved record fills the fields, ibanFilled is forced to true, and the Edit
        // button replaces Continue.
        if (favouriteModel != null){
            editMode = true;
            tivRecordName.setInputText(favouriteModel.getAlias());
            ibanFilled = true;
            // Drops the first two characters, which the field re-adds on its own; a stored IBAN
            // "TR1234" is shown as "1234".
            tivIban.setInputText(favouriteModel.getIban().substring(2, favouriteModel.getIban().length()));
            tivName.setInputText(favouriteModel.getName());
            tivSurName.setInputText(favouriteModel.getSurname());
            btnContinue.setVisibility(View.GONE);
            btnEditIban.setVisibility(View.VISIBLE);
        }

    }

    private boolean isSelfIbanOnlyUser() {
        return AppContext.getInstance().getConfig().isSelfIbanOnly();
    }

    final void clearRecordNameError() {
        if (recordNameRef == null) return;
        TextInputView recordName = recordNameRef.get();
        if (recordName == null) return;
        recordName.clearError();
    }

    final void clearIbanError() {
        if (ibanRef == null) return;
        TextInputView iban = ibanRef.get();
        if (iban == null) return;
        iban.clearError();
    }

    final void clearNameError() {
        if (nameRef == null) return;
        TextInputView name = nameRef.get();
        if (name == null) return;
        name.clearError();
    }

    final void clearSurnameError() {
        if (surnameRef == null) return;
        TextInputView surname = surnameRef.get();
        if (surname == null) return;
        surname.clearError();
    }

    /**
     * Marks the IBAN field invalid and disables both action buttons until a later
     * updateButtonsState call re-enables them.
     */
    final void showIbanError() {
        if (ibanRef == null || continueButtonRef == null) return;
        TextInputView inputIban = ibanRef.get();
        Button btnContinue = continueButtonRef.get();
        Button btnEditIban = editButtonRef.get();
        if (inputIban == null || btnContinue == null || btnEditIban == null) return;
        inputIban.setError(getText("paycell_mt_iban_money_transfer_iban_validation_error_message"));
        btnContinue.setEnabled(false);
        btnEditIban.setEnabled(false);
    }

    private void showNameError() {
        if (nameRef == null || continueButtonRef == null) return;
        TextInputView inputName = nameRef.get();
        Button btnContinue = continueButtonRef.get();
        Button btnEditIban = editButtonRef.get();

        if (inputName == null || btnContinue == null || btnEditIban == null) return;
        inputName.setError(getText("paycell_mt_iban_money_transfer_name_validation_error_message"));
        btnContinue.setEnabled(false);
        btnEditIban.setEnabled(false);
    }

    private void showSurnameError() {
        if (surnameRef == null || continueButtonRef == null) return;
        TextInputView inputSurname = surnameRef.get();
        Button btnContinue = continueButtonRef.get();

        if (inputSurname == null || btnContinue == null) return;
        inputSurname.setError(getText("paycell_mt_iban_money_transfer_surname_validation_error_message"));
        btnContinue.setEnabled(false);
    }

    /**
     * Non-dismissable single-button dialog whose positive action opens the KYC bank list screen;
     * it is itself shown by navigating to the DIALOG screen type.
     */
    public void showKycDialog(){
        DialogBuilder dialogBuilder = ((DialogBuilder) DialogBuilder.create()
                .setTitle(getText("paycell_mt_iban_mernis_verify_fail_header_text"))
                .setMessage(getText("paycell_send_money_kyc"))
                .setType("INF")
                .setIcon(-1)
                .setPositiveButtonText(getText("Kimli\u011fimi Do\u011frula"))
                .setCancelable(false)
                .setSingleButton(true))
                .setPositiveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigate(Navigation.ScreenType.KYC_BANK_LIST, 0);
                    }
                });
        navigate(Navigation.ScreenType.DIALOG, dialogBuilder);

    }

    @OnClick(R.id.iv_back)
    void backPressed() {
        doBack();
    }

    @Override
    public void doBack() {
        doDialogBack();
    }

    /**
     * Back from the toolbar icon, the main activity or the dialog activity ends up here and
     * reports RESULT_CANCELED with no response.
     */
    @Override
    public void doDialogBack() {
        finishWithResult(false, null);
    }


    /**
     * Users without KYC status may save only IBANs in their own account name. For example, account
     * "Ali"/"Veli" with fields "ali"/"veli" passes the case-insensitive check and saves, while any
     * other name shows the KYC dialog. A null account name never matches, because
     * equalsIgnoreCase(null) is false.
     */
    @OnClick(R.id.button_saved_iban_continue)
    public void onClickedSaveIban() {
        isCustomerKyc = AppContext.getInstance().getAccount().isCustomerKycStatus();
        String name = AppContext.getInstance().getAccount().getFirstName();
        String surName = AppContext.getInstance().getAccount().getLastName();
        if (!isCustomerKyc && (!tivName.getText().equalsIgnoreCase(name) || !tivSurName.getText().equalsIgnoreCase(surName))){
            showKycDialog();
        } else{
            getPresenter().saveIban(tivRecordName.getText(), tivIban.getText(), tivName.getText(), tivSurName.getText());
        }
    }

    /**
     * Relies on favouriteModel, set from the arguments in initViews, to supply the record id for
     * the update.
     */
    @OnClick(R.id.button_edit_saved_iban)
    public void onEditIbanClicked() {
        getPresenter().editIban(tivRecordName.getText(),tivIban.getText(), tivName.getText(), tivSurName.getText(), favouriteModel.getIbanRecordId());
    }

    /**
     * Unregisters from whichever host activity type is present so that back events do not reach a
     * paused fragment; onResume registers it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() instanceof DialogActivity) {
            ((DialogActivity) getActivity()).setBackListener(null);
        } else if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMainActivityListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof DialogActivity) {
            ((DialogActivity) getActivity()).setBackListener(this);
        } else if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMainActivityListener(this);
        }

        // Re-applies the "TR" start exclusion when the screen returns to the foreground, guarded
        // because the bound field may already be cleared.
        if ( tivIban != null) {
            tivIban.setExcludeAtStart("TR");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.CREATE_SAVED_IBAN;
    }

    public void closeFragment() {
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_create_saved_iban;
    }

    /**
     * Uses the component that injectComponent builds, so injection must happen before the
     * presenter is created.
     */
    @Override
    public CreateSavedIbanPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle arguments) {
        // Initialises the presenter with the success-page flag, which defaults to false when
        // absent, before initViews fills the views.
        getPresenter().init(getContext(), getArguments().getBoolean("showSuccessPage", false));
        initViews();

    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        component = DaggerCreateSavedIbanComponent.builder()
                .appComponent(appComponent)
                .build();

        component.inject(this);
    }

    /**
     * Sends the result to the target fragment, if any: backed=true reports RESULT_OK and false
     * reports RESULT_CANCELED, with the response under RESULT_KEY. The fragment then closes
     * whether or not a target exists.
     */
    @Override
    public void finishWithResult(boolean backed, MoneyTransferGetFavouritesResponse moneyTransferGetFavouritesResponse) {
        if (getTargetFragment() != null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(RESULT_KEY, moneyTransferGetFavouritesResponse);
            if (backed) {
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, resultIntent);
            } else {
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, resultIntent);
            }

        }
        closeFragment();
    }

}
