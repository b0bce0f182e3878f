/*
 * Hosts a child contact picker and turns a picked number into one of three outcomes chosen by the
 * arguments newInstance packed: for merchant id 30 it navigates to an allowance request screen
 * unless the number is the user's own, when the provider flag reads true it asks the presenter to
 * validate the number, and otherwise it hands the number to the target fragment through
 * onActivityResult. The Dagger component built in injectComponent supplies the presenter, which
 * holds the merchant id between onViewReady and each selection.
 */
package com.sysabex.paycell.ui.payment.paycell_newux_contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.ContactUser;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.data.models.common.Contact;
import com.sysabex.paycell.ui.payment.new_ui_recharge_package.contact.ContactFragment;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.Navigation.ScreenType;

public class PaycellNewUxContactsFragment extends BaseFragment<PaycellNewUxContactsView, PaycellNewUxContactsPresenter>
        implements PaycellNewUxContactsView, DialogActivity.DialogBackListener {
    /*
     * View tanımlamaları BEGIN
     * */
    @BindView(R.id.tv_toolbar)
    TextView toolbarTitleTv;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /*
     * View tanımlamaları END
     * */
    private String selectedMsisdn;
    public static final String EXTRA_CONTACT = "CONTACT";
    private ContactsComponent component;
    /**
     * Request code that returnResult passes to the target fragment's onActivityResult.
     */
    public static final int REQUEST_CODE_CONTACT = 122;
    /**
     * Read from the arguments in onViewReady; when true, returnResult also leaves the screen.
     * Stays false when the fragment was created without arguments.
     */
    private boolean closePageOnResult;
    private ContactFragment contactFragment;
    private String sysabexProvider;


    /**
     * Only data[0] is read and it must be a TransferModel or the cast throws; with null or empty
     * data no arguments are set and onViewReady skips reading them. The bundle keys here must
     * match those read in onViewReady.
     */
    public static PaycellNewUxContactsFragment newInstance(Object... data) {
        PaycellNewUxContactsFragment fragment = new PaycellNewUxContactsFragment();
        if (data != null && data.length > 0) {
            Bundle bundle = new Bundle();
            TransferModel transferModel = (TransferModel) data[0];
            bundle.putInt("appMerchantId", (int) transferModel.getAppMerchantId());
            bundle.putBoolean("closePageOnActivityResult", transferModel.isClosePageOnActivityResult());
            bundle.putString("isSysabexProvider", transferModel.getIsSysabexProvider());
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    private String contactTitle(int merchantId) {
        return getText("paycell_game_pin_contact_title");
    }

    @Override
    public void showInfoDialog() {
        DialogBuilder dialogBuilder = (DialogBuilder) DialogBuilder.create().setType("V2_INFO").setCancelable(true)
                .setTitle((CharSequence) getText("Uyar\u0131"))
                .setMessage((CharSequence) getText("paycell_marketplace_br1_text"))
                .setPositiveButtonText(getText("Devam Et"));
        navigate(ScreenType.DIALOG, new Object[]{dialogBuilder});
    }

    /*
     * View onClick listener'ları BEGIN
     * */
    @Override
    @OnClick(R.id.iv_back)
    public void doDialogBack() {
        // With more than one entry the top one is popped synchronously; otherwise the activity
        // finishes with a fade, so a count of 1 finishes rather than emptying the stack.
        FragmentManager manager = getFragmentManager();
        int count = manager.getBackStackEntryCount();
        if (count > 1) {
            manager.popBackStackImmediate();
        } else {
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        }
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.PAYCELL_NEWUX_V2_CONTACT;
    }

    @Override
    public void returnResult() {
        // Which analytics event is sent depends on the presenter's data manager feature flag; the
        // result itself is the same in both cases.
        PaycellNewUxContactsPresenter presenter = getPresenter();
        if (presenter.dataManager.isFeatureEnabled()) {
            AnalyticsTracker.getInstance().sendContactSelectionEvent();
        } else {
            AnalyticsTracker.getInstance().sendDefaultContactSelectionEvent();
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_CONTACT, selectedMsisdn);
        // The result is delivered by calling the target fragment's onActivityResult directly, so a
        // target fragment must have been set on this one; selectedMsisdn was stored by
        // onContactSelected beforehand.
        Fragment targetFragment = getTargetFragment();
        targetFragment.onActivityResult(REQUEST_CODE_CONTACT, Activity.RESULT_OK, intent);
        if (closePageOnResult){
            doDialogBack();
        }
    }

    @Override
    public void setTitle(String profileCardTitle, String headerTitle) {
        // Only the first argument is shown; headerTitle does not affect this view.
        toolbarTitleTv.setText(profileCardTitle);
    }
    /*
     * View onClick listener'ları END
     * */

    /*
     * BaseFragment metotları BEGIN
     * */
    @Override
    public PaycellNewUxContactsPresenter createPresenter() {
        // component is assigned in injectComponent, so that must run before this.
        return component.presenter();
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        component = DaggerContactsComponent.builder()
                .appComponent(appComponent)
                .build();
        component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paycell_newux_contacts;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {

        // The contact picker is a child fragment declared in this layout, so it is found by id
        // rather than added here; the lines below assume it exists.
        contactFragment = (ContactFragment) getChildFragmentManager().findFragmentById(R.id.paycell_contact_fragment);
        if (getArguments() != null) {
            closePageOnResult = getArguments().getBoolean("closePageOnActivityResult");
            sysabexProvider = getArguments().getString("isSysabexProvider");

            getPresenter().setMerchantId(getArguments().getInt("appMerchantId"));
        }
        contactFragment.setHeaderTitle(contactTitle(getPresenter().getMerchantId()));

        contactFragment.setOnContactSelectedListener((contactItem, msisdn, itemView, isSelected) -> {
            onContactSelected(contactItem,msisdn);
        });
    }

    private void onContactSelected(Contact contactItem, String msisdn) {
        // Stored before branching because returnResult reads this field rather than taking the
        // number as an argument.
        selectedMsisdn = msisdn;
        //if para sorgulama için
        if (getPresenter().getMerchantId() == 30) {
            TransferModel model = new TransferModel();
            model.setPage(ScreenType.ALLOWANCE_REQUEST);
            model.setMsisdn(msisdn);

            ContactUser contactUser = new ContactUser();
            contactUser.setSinglePhoneNumber(msisdn);
            if (contactItem != null) {
                contactUser.setContactName(contactItem.getDisplayName());
                contactUser.setPhotoUri(contactItem.getPhotoUri());
            }
            model.setContactUser(contactUser);

            // selecting one's own number is rejected
            if (msisdn.equals(AppContext.getInstance().getUser().getMsisdn())) {
                navigate(ScreenType.DIALOG, DialogBuilder.create().setType("ERROR")
                        .setTitle((CharSequence) getText("paycell_internet_connection_error_title"))
                        .setMessage((CharSequence) getText("paycell_request_money_ms\u0131sdn_error_msg")));
            } else {
                navigate(model);
            }
        } else if("true".equalsIgnoreCase(sysabexProvider)){
                getPresenter().validateMsisdn(msisdn);
        }else {
            returnResult();
        }
    }
}
