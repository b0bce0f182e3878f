/*
 * Shows the list of banks for identity verification and runs the identity check for the bank the
 * user picks. An integer mode passed through newInstance picks the header texts, the tutorial
 * sheet and where back navigation goes: modes 0 and 3 share one set of texts, and modes 1 and 2
 * share another. onViewReady asks the presenter to load banks, and showBanks, onVerifyFailed and
 * showMernisFailDialog display the outcomes. Picking a bank opens a confirmation sheet with the
 * user's name and masked TCKN, and its continue button hands that bank to the presenter's
 * verifyIdentity. While resumed, the fragment registers itself as the host activity's back
 * listener, and it unregisters on pause.
 */
package com.sysabex.paycell.ui.simple_kyc;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.common.kycBankDetailModel;
import com.sysabex.paycell.data.models.response.GetKycBankDetailResponse;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.simple_kyc.adapters.BankListAdapter;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.Navigation;
import com.sysabex.paycell.widgets.PaycellBottomSheetFragment;
import com.sysabex.paycell.widgets.PaycellButton;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.launcher.ActivityLauncher;
import com.sysabex.paycell.widgets.models.TutorialBullet;

import java.util.ArrayList;
import java.util.Calendar;

public class BankListFragment extends BaseFragment<BankListView, BankListPresenter> implements BankListView, BankListAdapter.OnBankClickListener, DialogActivity.DialogBackListener, MainActivity.MainActivityListener {

    /**
     * Built in injectComponent. createPresenter reads the presenter from it, so injection must
     * happen before the presenter is created.
     */
    BankListComponent component;

    BankListAdapter adapter;

    @BindView(R.id.iv_back)
    ImageView ivback;

    @BindView(R.id.tv_toolbar)
    PaycellTextView tvToolbar;

    @BindView(R.id.bank_detail_info_header_tv)
    PaycellTextView infoheader;

    @BindView(R.id.bank_detail_info_header_tvlink)
    PaycellTextView header_tvlink;

    @BindView(R.id.bank_detail_recyclerview)
    RecyclerView bankRecyclerView;

    /**
     * Overwritten from the current user each time onBankSelected runs. tckn keeps the unmasked
     * value, and only the masked form goes to the sheet.
     */
    String lastName;
    String tckn;

    PaycellBottomSheetFragment bottomSheet;

    /**
     * Flow selector read from the arguments in onViewReady. It stays 0 when the fragment has no
     * arguments.
     */
    int mode;
    ArrayList<kycBankDetailModel> banks = new ArrayList<>();

    /**
     * Starts at the current date and is overwritten by each date the user picks, so the next
     * picker opens on the last chosen date.
     */
    final Calendar calendar = Calendar.getInstance();

    DatePickerDialog.OnDateSetListener dateSetListener;

    public BankListFragment() {
        dateSetListener = (view, year, month, day) -> calendar.set(year, month, day);
    }

    /**
     * Bound to the header link, and also reused by the identity sheet's info button.
     */
    @OnClick(R.id.bank_detail_info_header_tvlink)
    public void InfoClick() {
        PaycellBottomSheetFragment tutorialSheet = createTutorialSheet();
        showBottomSheet(tutorialSheet);
    }

    public void showDatePicker() {
        new DatePickerDialog(getContext(), dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Mode 2 and mode 3 leave through the launcher's return helpers whatever the host is.
     * Otherwise the host decides, and each host's listener is cleared before its onBackPressed
     * runs. A host that is neither MainActivity nor DialogActivity gets no back action.
     */
    public void handleBack(){
        if(mode ==2){
            ActivityLauncher.returnFromAddMoneyFlow(getContext());
        } else if(mode ==3){
            ActivityLauncher.returnFromKycFlow(getContext());
        }else if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) null);
            ((MainActivity) getActivity()).onBackPressed();
        } else if (getActivity() instanceof DialogActivity) {
            ((DialogActivity) getActivity()).setBackListener((DialogActivity.DialogBackListener) null);
            ((DialogActivity) getActivity()).onBackPressed();
        }
    }

    /**
     * A mode outside 0 to 3 returns a sheet with no type, listener or content set.
     */
    public PaycellBottomSheetFragment createTutorialSheet() {
        PaycellBottomSheetFragment sheet = new PaycellBottomSheetFragment();

        ArrayList<TutorialBullet> bullets = new ArrayList<>();
        // Modes 0 and 3 show the identity tutorial, modes 1 and 2 the add money sheet
        if (mode != 0 && mode != 3) {
            if (mode == 1 || mode == 2) {
                // The add money sheet gets only a type, a listener and cancelability. No bullets,
                // title or button text are set for it.
                sheet.setSheetType(10);
                sheet.setButtonClickListener(sheet::onButtonClick);
                sheet.setCancelableSheet(true);
            }
        } else {
            // The four bullets each pair a drawable with a text key, and they appear in the order
            // they are added.
            bullets.add(new TutorialBullet(R.drawable.kyc_tutorial_1, getText("paycell_simple_kyc_tutorial_bullet_1_desc")));
            bullets.add(new TutorialBullet(R.drawable.kyc_tutorial_2, getText("paycell_simple_kyc_tutorial_bullet_2_desc")));
            bullets.add(new TutorialBullet(R.drawable.kyc_tutorial_3, getText("paycell_simple_kyc_tutorial_bullet_3_desc")));
            bullets.add(new TutorialBullet(R.drawable.kyc_tutorial_4, getText("paycell_simple_kyc_tutorial_bullet_4_desc")));

            sheet.setTitle(getText("paycell_simple_kyc_tutorial_title"));
            sheet.tutorialBullets = bullets;

            sheet.setSheetType(9);
            sheet.setButtonText(getText("paycell_simple_kyc_addmoney_tutorial_button"));
            sheet.setFooterText(getText("paycell_simple_kyc_tutorial_bullet_5_desc"));
            sheet.setButtonClickListener(sheet::onButtonClick);
            sheet.setCancelableSheet(true);
        }

        return sheet;
    }

    @Override
    public void onVerifyFailed(@NonNull kycBankDetailModel bank) {
        // The dialog cannot be cancelled. Its OK button reopens the identity sheet for the same
        // bank through onBankSelected, so the check can be tried again.
        DialogBuilder builder = ((DialogBuilder) DialogBuilder.create()
                .setTitle((CharSequence) getText("paycell_mt_iban_mernis_verify_fail_header_text"))
                .setMessage((CharSequence) getText("paycell_mt_iban_mernis_verify_fail_text"))
                .setType("INF")
                .setIcon(-1)
                .setPositiveButtonText((CharSequence) getText("paycell_info_popup_ok_button_kyc"))
                .setCancelable(false)
                .setShowCloseButton(true))
                .setPositiveClickListener(view -> {
                    onBankSelected(bank);
                });
        // The builder is the only argument passed for the DIALOG screen.
        navigate(Navigation.ScreenType.DIALOG, new Object[]{builder});
    }

    @Override
    public void onBankDetailSelected(@NonNull kycBankDetailModel bank) {
        // The bank and the current mode go to the detail screen, in that order.
        navigate(Navigation.ScreenType.BANK_DETAIL, new Object[]{bank, mode});

    }

    /**
     * args[0] must be an Integer mode, or the cast throws. An empty array also throws. The mode is
     * stored as a Serializable under the key data, which onViewReady reads back.
     */
    public static BankListFragment newInstance(Object... args) {
        BankListFragment bankList = new BankListFragment();
        Bundle data = new Bundle();
        data.putSerializable("data", ((Integer) args[0]));
        bankList.setArguments(data);
        return bankList;
    }

    @NonNull
    @Override
    public BankListPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bank_detail_list;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // Without arguments, mode keeps its current value, which is 0 for a new instance.
        if (getArguments() != null) {
            if (getArguments() != null) {
                mode = (Integer) getArguments().getSerializable("data");
            }
        }

        // Modes 0 and 3 use the KYC texts, and modes 1 and 2 use the add money texts. Any other
        // value leaves the layout's own texts in place.
        if (mode != 0 && mode != 3) {
            if (mode == 1 || mode == 2) {
                tvToolbar.setText(getText("paycell_simple_kyc_addmoney_header_title_text"));
                header_tvlink.setText(getText("paycell_simple_kyc_addmoney_verify_id_text"));
                infoheader.setText(getText("paycell_simple_kyc_addmoney_description_text"));
            }
        } else {
            tvToolbar.setText(getText("paycell_kyc_nav_title"));
            header_tvlink.setText(getText("paycell_simple_kyc_verify_id_text"));
            infoheader.setText(getText("paycell_simple_kyc_description_text"));
        }

        // Bank loading is requested every time the view becomes ready, after the header texts are
        // set.
        getPresenter().loadBanks();

    }

    @OnClick(R.id.iv_back)
    public void onClickedBack() {
        handleBack();
    }


    @Override
    public void injectComponent(AppComponent appComponent) {
        component = DaggerBankListComponent.builder()
                .appComponent(appComponent)
                .build();
        component.inject(this);
    }

    @Override
    public void showBanks(@Nullable GetKycBankDetailResponse response) {
        // A null response or a null bank list leaves the list showing whatever it showed before.
        if (response != null && response.getBanks() != null) {

            // Each call builds a new layout manager and adapter, which replace any earlier ones.
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            bankRecyclerView.setLayoutManager(llm);
            adapter = new BankListAdapter(response.getBanks());
            adapter.notifyDataSetChanged();
            adapter.setOnBankClickListener(this);
            bankRecyclerView.setAdapter(adapter);

        }

    }


    public void showBottomSheet(PaycellBottomSheetFragment paycellBottomSheetFragment) {
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme is customised.
        paycellBottomSheetFragment.setStyle(0, R.style.BottomSheetDialogTheme);
        // The sheet is shown on the parent fragment manager, under whatever tag it already
        // carries.
        paycellBottomSheetFragment.show(getParentFragmentManager(), paycellBottomSheetFragment.getTag());
    }

    @Override
    public void onBankSelected(kycBankDetailModel bank) {

        // The names and TCKN are read again from the current user on every selection.
        String firstName = AppContext.getInstance().getUser().getFirstName();
        lastName = AppContext.getInstance().getUser().getLastName();

        tckn = AppContext.getInstance().getUser().getTckn();
        String maskedTCno = AppUtils.maskTckn(tckn);

        // Kept in a field so the continue lambda dismisses this same sheet.
        bottomSheet = new PaycellBottomSheetFragment();
        bottomSheet.setSheetType(7);
        bottomSheet.setTitle(getText("Kimlik Bilgilerinizi Doğrulayınız"));
        bottomSheet.setButtonText(getText("paycell_simple_kyc_continue_button_text"));

        // A missing first name, last name or TCKN leaves that sheet field unset.
        if (firstName != null)
            bottomSheet.setFirstName(firstName);
        if (lastName != null)
            bottomSheet.setLastName(lastName);
        if (tckn != null)
            bottomSheet.setTckn(maskedTCno);

        // The sheet is dismissed before the presenter is asked to verify the selected bank.
        bottomSheet.continueClickListener = v -> {
            bottomSheet.dismissSheet();
            getPresenter().verifyIdentity(bank);
        };

        // The info button opens the current mode's tutorial sheet on top.
        bottomSheet.infoClickListener = v -> InfoClick();

        showBottomSheet(bottomSheet);

    }

    /**
     * Back presses routed through MainActivity end in handleBack.
     */
    @Override
    public void doBack() {
        handleBack();
    }

    /**
     * Back presses routed through DialogActivity end in handleBack.
     */
    @Override
    public void doDialogBack() {
        handleBack();
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.KYC_BANK_LIST;
    }

    /**
     * Unregistering on pause stops a fragment that is not in the foreground from receiving the
     * activity's back presses. onResume registers it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        // With no host activity there is nothing to unregister.
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof DialogActivity) {
            ((DialogActivity) getActivity()).setBackListener((DialogActivity.DialogBackListener) null);
        } else if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof DialogActivity) {
            ((DialogActivity) getActivity()).setBackListener((DialogActivity.DialogBackListener) this);
        } else if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) this);
        }
    }


    /**
     * Returns the mode read in onViewReady, or 0 before that.
     */
    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public void showMernisFailDialog() {
        // The dialog is built from a custom layout. It is created before the listeners are set, so
        // both lambdas can dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View v = getLayoutInflater().inflate(R.layout.fragment_dialog_banklist, null);
        builder.setView(v);


        RobotoBoldTextView messageheader = v.findViewById(R.id.v2_popup_header_tv);
        RobotoTextView messageText = v.findViewById(R.id.v2_popup_message_tv);
        messageheader.setText(getText("paycell_mernis_fail_popup_title"));
        messageText.setText(getText("paycell_mernis_fail_popup_text"));
        PaycellButton continueButton = v.findViewById(R.id.v2_popup_positive_button);
        continueButton.setText(getText("paycell_mernis_fail_popup_button_title"));

        AlertDialog dialog = builder.create();
        continueButton.setOnClickListener(view -> {
            dialog.dismiss();
            // Continue opens the MERNIS query screen with an empty transfer model.
            navigate(Navigation.ScreenType.MERNIS_QUERY, new TransferModel());
        });
        AppCompatImageView infoButton = v.findViewById(R.id.v2_popup_close_iv);
        // The close icon only dismisses the dialog, without navigating.
        infoButton.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

}
