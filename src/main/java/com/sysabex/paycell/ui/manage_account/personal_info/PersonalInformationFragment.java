/*
 * Shows and edits the account's email and address, switching one screen between a view mode (text
 * views plus a verified indicator) and an edit mode (edit texts). The account detail arrives in
 * the arguments and is read in onViewReady, which first offers the mail verification dialog when
 * the email is unverified and then fills the view mode. The edit label toggles editMode. Entering
 * edit mode copies the stored values into the edit texts. Pressing the label again either sends
 * changed values to the presenter or, when nothing changed, calls saveChanges, which writes the
 * edit texts back into the account detail and returns to view mode.
 */
package com.sysabex.paycell.ui.manage_account.personal_info;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.response.GetAccountDetailResponse;
import com.sysabex.paycell.ui.mail.MailSentDialog;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.Navigation;

public final class PersonalInformationFragment extends BaseFragment<PersonalInformationView, PersonalInformationPresenter> implements PersonalInformationView {

    @BindView(R.id.fragment_personal_info_mail_tv)
    TextView tvMail;
    @BindView(R.id.fragment_personal_info_verify_tv)
    TextView tvVerify;
    @BindView(R.id.fragment_personal_info_address_tv)
    TextView tvAddress;
    @BindView(R.id.fragment_personal_info_mail_et)
    EditText etMail;
    @BindView(R.id.fragment_personal_info_address_et)
    EditText etAddress;
    @BindView(R.id.fragment_personal_info_edit_tv)
    TextView tvEdit;
    @BindView(R.id.fragment_personal_info_validate_iv)
    ImageView ivValidate;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private PersonalInformationComponent component;
    /**
     * Shared by both modes: showViewFields reads it, saveChanges writes it and hasChanges compares
     * against it.
     */
    private GetAccountDetailResponse accountDetail;

    String pendingEmail = "";
    String pendingAddress = "";
    private boolean mailChanged = false;
    /**
     * True while the edit texts are visible; editClicked reads it to choose between entering edit
     * mode and submitting.
     */
    private boolean editMode = false;



    @Override
    public void injectComponent(@NonNull AppComponent pAppComponent) {
        component = DaggerPersonalInformationComponent
                .builder()
                .appComponent(pAppComponent)
                .build();
        component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_information;
    }

    @Override
    public PersonalInformationPresenter createPresenter() {
        return component.presenter();
    }

    private void checkEmailVerification() {
        if (!accountDetail.isEmailVerified())
            showMailVerificationDialog(accountDetail.getEmail());
    }

    /**
     * Compares the edited text with the stored values. A null stored email counts as "". The
     * address is already non-null here, because showViewFields replaces null with "".
     */
    private boolean hasChanges() {
        String storedEmail = accountDetail.getEmail() == null ? "" : accountDetail.getEmail();
        boolean emailChanged = !storedEmail.equals(etMail.getText().toString());
        return (!accountDetail.getAddress().equals(etAddress.getText().toString())) || emailChanged;
    }

    private void showEditFields() {
        if (accountDetail.getEmail() != null)
            etMail.setText(accountDetail.getEmail());
        // An empty stored address is not copied, so the field keeps whatever text it already had.
        if (accountDetail.getAddress() != null && !accountDetail.getAddress().equals(""))
            etAddress.setText(accountDetail.getAddress());

        tvVerify.setVisibility(View.GONE);
        ivValidate.setVisibility(View.GONE);
        tvMail.setVisibility(View.GONE);
        tvAddress.setVisibility(View.GONE);
        etMail.setVisibility(View.VISIBLE);
        etAddress.setVisibility(View.VISIBLE);
    }

    private void showViewFields() {
        if (accountDetail.getEmail() != null)
            tvMail.setText(accountDetail.getEmail());
        if (accountDetail.getAddress() != null)
            tvAddress.setText(accountDetail.getAddress());
        else
            accountDetail.setAddress("");

        // The verified state picks the label text, its color and whether the check icon shows;
        // showEditFields hides both.
        if (accountDetail.isEmailVerified()) {
            tvVerify.setText(getText("paycell_personal_info_verified_text"));
            tvVerify.setTextColor(Color.parseColor("#1BB54A"));
            ivValidate.setVisibility(View.VISIBLE);
        } else {
            tvVerify.setText(getText("paycell_personal_info_verify_text"));
            tvVerify.setTextColor(Color.parseColor("#3FB0E8"));
            ivValidate.setVisibility(View.GONE);
        }

        tvVerify.setVisibility(View.VISIBLE);
        tvMail.setVisibility(View.VISIBLE);
        tvAddress.setVisibility(View.VISIBLE);
        etMail.setVisibility(View.GONE);
        etAddress.setVisibility(View.GONE);
    }

    public static PersonalInformationFragment newInstance(GetAccountDetailResponse getAccountDetailResponse) {
        PersonalInformationFragment fragment = new PersonalInformationFragment();
        Bundle args = new Bundle();
        args.putSerializable("getAccountDetailResponse", getAccountDetailResponse);
        fragment.setArguments(args);
        return fragment;

    }

    @OnClick(R.id.iv_back)
    public void backClicked() {
        // The soft keyboard opened for the edit texts is closed before the screen is popped.
        KeyboardUtils.hideKeyboard(getContext());
        getFragmentManager().popBackStackImmediate();
    }

    @Override
    public void goBack() {
        // View callback that pops without hiding the keyboard, unlike backClicked.
        getFragmentManager().popBackStackImmediate();
    }

    @OnClick(R.id.fragment_personal_info_edit_tv)
    public void editClicked() {
        KeyboardUtils.hideKeyboard(getContext());
        String currentText = "";

        if (editMode) {
            if (hasChanges()) {
                String emailData = etMail.getText().toString();
                String addressData = etAddress.getText().toString();
                // An empty email is rejected with a message and editMode stays true, so the user
                // remains in edit mode.
                if (emailData.equalsIgnoreCase("")) {
                    showMessage(getText("personal_info_email_errort"), null, true);
                } else {
                    // The email is only sent when it differs from the current one
                    if (!emailData.equals(accountDetail.getEmail())) {
                        currentText = etMail.getText().toString();
                    }
                    // With stored email a@x and the address changed to Street 5, an unchanged
                    // email sends ("", "Street 5") and an email edited to b@x sends ("b@x",
                    // "Street 5"). This branch leaves editMode true; only saveChanges switches it
                    // back.
                    getPresenter().updatePersonalInfo(currentText, addressData);
                }
            } else {
                // With nothing changed, saving just rewrites the same values and returns to view
                // mode.
                saveChanges();
            }
        } else {
            tvEdit.setText(getText("paycell_personal_info_done_text"));
            showEditFields();
            editMode = true;
        }
    }

    @Override
    public void saveChanges() {
        // The edit texts become the stored values, so a later hasChanges compares against what was
        // last saved.
        accountDetail.setEmail(etMail.getText().toString());
        accountDetail.setAddress(etAddress.getText().toString());
        showViewFields();
        tvEdit.setText(getText("paycell_personal_info_edit_text"));
        editMode = false;
    }

    @Override
    public void showMailVerificationDialog(String email) {
        // show() comes before the lookups because a Dialog runs its onCreate on first show, so
        // views set up there can only be found afterwards.
        MailSentDialog dialog = new MailSentDialog(getContext(), email, "NOCHECK");
        dialog.show();
        TextView title = dialog.findViewById(R.id.dialog_mail_sent_title_tv);
        TextView info = dialog.findViewById(R.id.dialog_mail_sent_info_tv);
        TextView verify = dialog.findViewById(R.id.dialog_mail_sent_verify_tv);
        TextView resend = dialog.findViewById(R.id.dialog_mail_resend_tv);

        title.setText(getText("paycell_check_your_mail_text_checkStatusDisabled"));
        info.setText(getText("paycell_email_info_text_checkStatusDisabled"));
        verify.setText(getText("paycell_verify_text_checkStatusDisabled"));
        resend.setText(getText("paycell_email_didnt_get_text_checkStatusDisabled"));

        ImageView closeIv = dialog.findViewById(R.id.dialog_mail_sent_close_iv);
        closeIv.setOnClickListener(view -> dialog.dismiss());
        TextView resendTv = dialog.findViewById(R.id.dialog_mail_resend_tv);
        TextView infoTv = dialog.findViewById(R.id.dialog_mail_sent_info_tv);
        resendTv.setOnClickListener(view -> {
            getPresenter().resendVerificationMail(getContext(), infoTv);
            dialog.onMailResent();
        });
        // Not cancelable, so back presses and outside taps leave it open; the close icon's dismiss
        // is the exit that this method wires.
        dialog.setCancelable(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.PERSONAL_INFO;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        getPresenter().setContext(getContext());
        accountDetail = (GetAccountDetailResponse) getArguments().getSerializable("getAccountDetailResponse");
        // The verification dialog is offered each time the view is created, before the fields are
        // filled.
        checkEmailVerification();
        showViewFields();
    }
}
