/*
 * Screen that lists the merchant card types passed in its arguments and hands the user's choice to
 * the presenter. onViewReady reads a TransferModel from the arguments, may filter the merchants,
 * and builds the list. The presenter then calls back through CardTypeView to open the add-card
 * flow, a verification-failure dialog or a dialog activity. Results from that activity come back
 * in onActivityResult under two request codes, and shouldContinue turns two specific last-error
 * codes into presenter calls. Back handling is registered with the host activity in onResume and
 * removed in onPause.
 */
package com.sysabex.paycell.ui.card_selection_p_add_card.card_type;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.R;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.NavigateModel;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.GetAppMerchantsResponse;
import com.sysabex.paycell.managers.PaycellManagerHub;
import com.sysabex.paycell.managers.AppManager;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public final class PaycellCardTypeFragment extends BaseFragment<CardTypeView, CardTypePresenter> implements CardTypeView, BaseFragment.BackHandler, MainActivity.MainActivityListener, DialogActivity.DialogBackListener {

    /**
     * Returned by getRequestCode; a RESULT_OK under this code calls presenter.onDialogResult.
     */
    public static final int REQUEST_CODE_ADD_CARD = 25;
    /**
     * Returned by getSecondRequestCode; a RESULT_OK under this code calls
     * presenter.onSecondRequestResult.
     */
    public static final int REQUEST_CODE_VERIFY = 26;
    /**
     * Request code used for the add-card navigation in showAddCardPage.
     */
    private static final int REQUEST_CODE_CARD_SELECTION = 899;

    private static final String MERCHANT_RESPONSE_KEY = "APP_MERCHANT_RESPONSE_KEY";

    /**
     * Built in injectComponent, and createPresenter reads the presenter from it, so injection has
     * to happen before the presenter is created.
     */
    private CardTypeComponent component;

    @BindView(R.id.rvCardTypes)
    protected RecyclerView rvCardTypes;

    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;

    /**
     * Read from the transfer model. When true, the toolbar shows the add-card text and the
     * merchant with id 380 is left out of the list.
     */
    private boolean hideAddIbanMenu = false;

    /**
     * Only the first argument is used, and it must be a TransferModel or the cast throws. With no
     * arguments there is no bundle, and onViewReady builds nothing.
     */
    public static PaycellCardTypeFragment newInstance(Object... objects) {
        PaycellCardTypeFragment fragment = new PaycellCardTypeFragment();
        if (objects != null && objects.length > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("transfer_model", (TransferModel) objects[0]);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    private void setupCardTypes(List<AppMerchant> merchants) {
        // The same 16dp inset is used on all four sides and passed to the decoration together with
        // the item count. Each call adds one more decoration, so this should run once per view.
        int inset = AppUtils.dpToPx(16.0F);
        RecyclerView.ItemDecoration spacingDecoration = new SpacingItemDecoration(inset, inset, inset, inset, merchants.size());
        rvCardTypes.addItemDecoration(spacingDecoration);

        rvCardTypes.setLayoutManager(new LinearLayoutManager(getContext()));
        // The clicked row's index is dropped here; only the merchant goes to the presenter.
        CardTypeAdapter cardTypeAdapter = new CardTypeAdapter(merchants, (pos, merchant) -> {
            onMerchantSelected(merchant);
        });
        rvCardTypes.setAdapter(cardTypeAdapter);
    }

    /**
     * Returns a new list and leaves the input unchanged. For ids 12, 380 and 7 the result holds 12
     * and 7.
     */
    private List<AppMerchant> filterMerchants(List<AppMerchant> merchants) {
        List<AppMerchant> filtered = new ArrayList<>();
        for (AppMerchant merchant : merchants) {
            if (merchant.getId() != 380) {
                filtered.add(merchant);
            }
        }
        return filtered;
    }

    private void onMerchantSelected(AppMerchant merchant) {
        presenter.selectMerchant(merchant);
    }

    /**
     * Navigates to the add-card screen for a result under REQUEST_CODE_CARD_SELECTION. It tells
     * the common success page that this screen started the flow.
     */
    @Override
    public void showAddCardPage() {
        TransferModel transferModel = new TransferModel();
        transferModel.setPage(ScreenType.CARD_SELECTION_ADD_CARD);
        transferModel.setRequestCode(REQUEST_CODE_CARD_SELECTION);

        NavigateModel successPageModel = new NavigateModel(ScreenType.SUCCESS_COMMON);
        successPageModel.setFirstFlowPage(getScreenType());

        navigateForResult(ScreenType.CARD_SELECTION_ADD_CARD, REQUEST_CODE_CARD_SELECTION, true, successPageModel);
    }

    @Override
    public void showVerifyFailDialog() {
        // The dialog needs a live view; without one the call does nothing.
        if (getView() == null) {
            return;
        }
        // Builds a cancelable single-button error dialog whose title, message and button text are
        // looked up by string key. Its positive button starts openSavedIbanFlow.
        DialogBuilder dialogBuilder = ((DialogBuilder) DialogBuilder.create()
                .setType("ERROR")
                .setTitle((CharSequence) getText("paycell_mt_iban_mernis_verify_fail_header_text"))
                .setMessage((CharSequence) getText("paycell_mt_iban_mernis_verify_fail_text"))
                .setSingleButton(true)
                .setCancelable(true)
                .setPositiveButtonText(getText("paycell_mt_iban_mernis_verify_fail_button")))
                .setPositiveClickListener(view -> {
                    openSavedIbanFlow();
                });

        navigate(ScreenType.DIALOG, dialogBuilder);
    }

    private void openSavedIbanFlow() {
        if (getView() == null) {
            return;
        }
        // The saved IBAN model, which asks for a success page and records this screen as the start
        // of the flow, is nested inside the model sent to the MERNIS query screen.
        TransferModel savedIbanTransferModel = new TransferModel();
        savedIbanTransferModel.setShowSuccessPage(true);

        NavigateModel navigateModel = new NavigateModel(ScreenType.CREATE_SAVED_IBAN, savedIbanTransferModel);
        navigateModel.setFirstFlowPage(getScreenType());

        TransferModel transferModel = new TransferModel();
        transferModel.setNavigateModel(navigateModel);

        navigate(ScreenType.MERNIS_QUERY, transferModel);
    }

    @Override
    public void startDialog(TransferModel transferModel) {
        // The dialog activity is started under getRequestCode, so its OK result reaches
        // presenter.onDialogResult. The fade transition is set right after the start call, as
        // Android requires.
        Activity activity = getBaseActivity();
        Intent intent = DialogActivity.newIntent(activity, transferModel);
        startActivityForResult(intent, getRequestCode());
        activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerCardTypeComponent.builder()
                .appComponent(appComponent)
                .build();

        component.inject(this);
    }

    @Override
    public void doBack() {
        onClickedBack();
    }

    @Override
    public void doDialogBack() {
        onClickedBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is forwarded. Other result codes, and request codes other than these two,
        // get only the super call.
        if (requestCode == getRequestCode()) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.onDialogResult();
            }
        } else if (requestCode == getSecondRequestCode()) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.onSecondRequestResult();
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onClickedBack() {
        // getFragmentManager can return null once the fragment is detached, and then nothing is
        // popped.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.popBackStack();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The back listener is cleared while paused so this fragment gets no back events then.
        // onResume sets it again on whichever of the two host activity types holds the fragment.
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
        AppManager.getInstance().onScreenResumed();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean shouldContinue() {
        // Reads the last error code from the shared manager hub. 20717 goes to
        // presenter.onVerifyFailed and 20718 to presenter.onRetryRequested, and both return false.
        // Any other code returns true.
        String resultCode = PaycellManagerHub.instance.getLastErrorCode();
        if (AppUtils.matchesAny(resultCode, new int[]{20717})) {
            presenter.onVerifyFailed();
            return false;
        } else if (AppUtils.matchesAny(resultCode, new int[]{20718})) {
            presenter.onRetryRequested();
            return false;
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paycell_card_type;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.PAYCELL_CARD_TYPE;
    }

    @Override
    public boolean onBackPressed() {
        // The back press is always consumed and turned into a back-stack pop.
        onClickedBack();
        return true;
    }

    @Override
    public void onViewReady(Bundle bundle) {
        // Set first, so back handling works even when the method returns early.
        backHandler = this;
        // Without a transfer_model argument nothing is set up, and the list stays empty.
        if (getArguments() != null && getArguments().containsKey("transfer_model")) {
            TransferModel transferModel = (TransferModel) getArguments().getSerializable("transfer_model");
            GetAppMerchantsResponse merchantsResponse = transferModel.getGetAppMerchantsResponse();
            hideAddIbanMenu = transferModel.isHideAddIbanMenu();

            // With no merchant response, hideAddIbanMenu has already been read, but the toolbar
            // text, presenter context and list are left unset.
            if (merchantsResponse == null) {
                return;
            }
            getPresenter().setContext(getContext());

            List<AppMerchant> merchants = merchantsResponse.getAppMerchants();
            // A null merchant list is replaced by an empty one, because setupCardTypes calls size
            // on it.
            if (merchants == null) {
                merchants = new ArrayList<>();
            }

            tvToolbar.setText(getText(hideAddIbanMenu ? "paycell_add_card_text" : "paycell_add_card_iban_text"));

            // With the flag set, the filtered copy is shown; otherwise the response's own list is
            // passed to the adapter.
            setupCardTypes(hideAddIbanMenu ? filterMerchants(merchants) : merchants);
        }
    }

    @Override
    public CardTypePresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CODE_ADD_CARD;
    }

    @Override
    public int getSecondRequestCode() {
        return REQUEST_CODE_VERIFY;
    }
}
