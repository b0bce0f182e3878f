/*
 * Shows the user's financell credits either as a list or, when there are none, as a no-data panel
 * whose texts depend on whether a limit exists and on the account's operator and type. The mode
 * comes from a single Boolean argument read in onResume. In manual service call mode the no-data
 * panel is shown at once with hasLimit forced true. Otherwise the fragment registers a "FINANCELL"
 * local broadcast receiver and leaves the views to refreshContent, which reads them from
 * SessionManager. loadLimitState sets hasLimit and financellKvkkShown, which the binding methods
 * and the limit button handler then read, so it has to run before them; receivers are removed in
 * onStop and the host listener in onPause.
 */
package com.sysabex.paycell.ui.my_financell_list_new_ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.CreditInfoNew;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.request.GetAvailableLimitResponse;
import com.sysabex.paycell.data.models.response.GetAccountResponse;
import com.sysabex.paycell.data.models.response.GetCreditsInDetailResponse;
import com.sysabex.paycell.managers.PaycellManagerHub;
import com.sysabex.paycell.managers.SessionManager;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.adapter.paymentmethod.PaymentMethodAdapter;
import com.sysabex.paycell.widgets.adapter.paymentmethod.PaymentMethodMapper;

import java.util.ArrayList;

/**
 * Acts as the view for FinancellPresenter and as the listener for MainActivity or DialogActivity,
 * whichever hosts it; onResume attaches it outside manual mode and onPause detaches it.
 */
public class MyFinancellListFragment extends BaseFragment<FinancellView, FinancellPresenter> implements FinancellView, MainActivity.MainActivityListener, BaseFragment.BackHandler, DialogActivity.DialogBackListener {

    private static final String MANUAL_SERVICE_CALL_KEY = "MANUEL_SERVICE_CALL_KEY";
    private static final String SERVICE_CODE_FINANCELL = "199";

    @BindView(R.id.fragment_financell_list_no_data_frame_rl) ViewGroup noDataFrameRl;
    @BindView(R.id.fragment_financell_list_data_frame_rl) ViewGroup dataFrameRl;

    @BindView(R.id.fragment_financell_list_rv) RecyclerView rvFinancellList;

    @BindView(R.id.fragment_finacell_data_learn_limit_btn) FuturaBoldButton dataLimitBtn;

    @BindView(R.id.fragment_finacell_no_data_title_tv) FuturaBoldTextView noDataTitleTv;
    @BindView(R.id.fragment_finacell_no_data_message_tv) RobotoTextView noDataMessageTv;
    @BindView(R.id.fragment_finacell_no_data_url_tv) RobotoTextView noDataUrlTv;
    @BindView(R.id.fragment_finacell_no_data_watch_tutorial_fl) FrameLayout videoFl;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_no_data) Toolbar toolbarNoData;

    private FinancellComponent financellComponent;

    /**
     * True when a usable available limit exists, and always true in manual mode; only
     * loadLimitState sets it, and it picks the no-data texts and whether the limit button is
     * shown.
     */
    private boolean hasLimit = false;
    /**
     * Copied from the session's account response in loadLimitState and cleared by onKvkkApproved;
     * while true, the limit button opens the eula dialog instead of going on.
     */
    private boolean financellKvkkShown = false;

    /**
     * Read again from the arguments on every onResume; it stays false when the key is missing.
     */
    private boolean manualServiceCall = false;

    /**
     * Built with this fragment so its broadcasts can reach it; registered for "FINANCELL" in
     * onResume outside manual mode or on the manual limit-button path, and removed in onStop.
     */
    BroadcastReceiver financellReceiver = new FinancellReceiver(this);

    BroadcastReceiver backStackReceiver = new BackStackReceiver(this);


    /********************************************* LIFE CYCLE ********************************************/

    public static MyFinancellListFragment newInstance(Object... params) {
        MyFinancellListFragment fragment = new MyFinancellListFragment();

        Bundle args = new Bundle(1);

        // Only a single Boolean parameter is stored. No parameters, several, or a non-Boolean
        // leave the bundle empty, so onResume reads false: newInstance(true) turns on manual mode,
        // while newInstance("true") does not.
        if(params != null && params.length == 1) {
            Object paramManualServiceCall = params[0];
            if(paramManualServiceCall instanceof Boolean) {
                args.putBoolean(MANUAL_SERVICE_CALL_KEY, (Boolean) paramManualServiceCall);
            }
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override public FinancellPresenter createPresenter() {
        return FinancellPresenter.newInstance();
    }

    @Override public void injectComponent(@NonNull AppComponent appComponent) {
        financellComponent = DaggerFinancellComponent.builder().appComponent(appComponent).build();
        financellComponent.inject(this);
    }

    @Override public int getLayoutId() {
        return R.layout.new_ui_fragment_my_financell_list;
    }

    @Override public void onViewReady(Bundle savedInstanceState) {
        // Sets the base class's backHandler field to this fragment; only the no-data toolbar is
        // set up here.
        backHandler = this;
        setupToolbar(toolbarNoData);
    }

    /********************************************* PRIVATE ********************************************/

    private void loadLimitState() {
        // The Kvkk flag is read before the manual-mode return so it is refreshed in both modes;
        // with no account response it keeps its previous value.
        GetAvailableLimitResponse creditsResponse = SessionManager.getInstance().getAvailableLimitResponse();
        if (SessionManager.getInstance().getAccountResponse() != null) {
            financellKvkkShown = SessionManager.getInstance().getAccountResponse().isShowFinancellKvkk();
        }

        // Manual mode treats the limit as present without looking at the response.
        if (manualServiceCall) {
            hasLimit = true;
            return;
        }

        // A null response, an empty limit or "0" sets hasLimit to false, so a true from an earlier
        // call does not stay. "0.00" is not equal to "0" and counts as a limit.
        hasLimit = !(creditsResponse == null
                || TextUtils.isEmpty(creditsResponse.getAvailableLimit())
                || creditsResponse.getAvailableLimit().equalsIgnoreCase("0"));
    }

    /**
     * Picks one of six title, message and url text triples. hasLimit chooses the extra_desc set or
     * the credits_no_data set; within it, an operatorId other than 1 picks the first group,
     * accountType "1" the last, and anything else or a null account the middle one. For example,
     * hasLimit true with operatorId 1 and accountType "2" gives extra_desc1 to 3.
     */
    private void bindNoDataText() {

        GetAvailableLimitResponse creditsResponse = SessionManager.getInstance().getAvailableLimitResponse();
        GetAccountResponse accountResponse = SessionManager.getInstance().getAccountResponse();

        // In manual mode the account from AppContext decides the texts instead of the session's
        // account response.
        if (manualServiceCall) {
            accountResponse = AppContext.getInstance().getAccount();
        }

        if (hasLimit) {

            if (accountResponse != null && accountResponse.getOperatorId() != 1) {
                noDataTitleTv.setText(getText("financell_no_data_text_extra_desc4"));
                noDataMessageTv.setText(getText("financell_no_data_text_extra_desc5"));
                noDataUrlTv.setText(getText("financell_no_data_text_extra_desc6"));
            } else {
                if (accountResponse == null || !TextUtils.equals(accountResponse.getAccountType(), "1")) {
                    noDataTitleTv.setText(getText("financell_no_data_text_extra_desc1"));
                    noDataMessageTv.setText(getText("financell_no_data_text_extra_desc2"));
                    noDataUrlTv.setText(getText("financell_no_data_text_extra_desc3"));
                } else {
                    noDataTitleTv.setText(getText("financell_no_data_text_extra_desc7"));
                    noDataMessageTv.setText(getText("financell_no_data_text_extra_desc8"));
                    noDataUrlTv.setText(getText("financell_no_data_text_extra_desc9"));
                }
            }

        } else {

            if (accountResponse != null && accountResponse.getOperatorId() != 1) {
                noDataTitleTv.setText(getText("financell_credits_no_data_nonturkcell_text"));
                noDataMessageTv.setText(getText("financell_credits_no_data_nonturkcell_sub_text"));
                noDataUrlTv.setText(getText("financell_credits_no_data_nonturkcell_desc"));
            } else {
                if (accountResponse == null || !TextUtils.equals(accountResponse.getAccountType(), "1")) {
                    noDataTitleTv.setText(getText("financell_credits_no_data_corp_text"));
                    noDataMessageTv.setText(getText("financell_credits_no_data_corp_sub_text"));
                    noDataUrlTv.setText(getText("financell_credits_no_data_corp_desc"));
                } else {
                    noDataTitleTv.setText(getText("financell_credits_no_data_text"));
                    noDataMessageTv.setText(getText("financell_credits_no_data_sub_text"));
                    noDataUrlTv.setText(getText("financell_credits_no_data_desc"));
                }
            }

        }
    }

    /**
     * Runs from the eula dialog's positive button and hands the approval to the presenter.
     */
    private void requestPersonalDataEula() {
        getPresenter().approvePersonalDataEula(getContext());
    }

    private void  onEulaAccepted() {
    }

    /**
     * Package-private so other classes in this package can close the screen; loading is hidden
     * before the pop.
     */
    final void closeAndBack() {
        hideLoading();
        doBack();
    }

    /**
     * Outside manual mode, fills the screen from the session's credits; a missing response or an
     * empty credit list shows the no-data panel. In manual mode nothing is drawn: it goes straight
     * to the limit screen or to an error dialog.
     */
    final void refreshContent() {
        if(manualServiceCall) {
            GetAvailableLimitResponse limitResponse = SessionManager.getInstance().getAvailableLimitResponse();
            // Only null or exactly "0" counts as no limit here, so both an empty string and "0.00"
            // navigate.
            if(limitResponse != null && limitResponse.getAvailableLimit() != null && !limitResponse.getAvailableLimit().equals("0")) {
                navigate(ScreenType.MY_FINANCELL_LIST_WITH_LIMIT);
            }else {
                showErrorDialog();
            }
        } else {
            // Must come before showContent because both bindList and bindNoDataText read hasLimit.
            loadLimitState();
            GetCreditsInDetailResponse creditsResponse = SessionManager.getInstance().getCreditsInDetailResponse();
            if (AppUtils.isEmpty(creditsResponse) || AppUtils.isEmpty(creditsResponse.getCredits())) {
                showContent(true, null);
            } else {
                showContent(false, creditsResponse.getCredits());
            }
            // Runs once the visible panel is bound, whichever branch was taken.
            onContentLoaded();
        }
    }

    /**
     * A non-cancelable confirmation showing the page at the configured eula URL; positive requests
     * approval through the presenter and negative calls onEulaAccepted.
     */
    private void showEulaDialog() {

        // 275 dp converted with the system display density: density 2.0 gives 550 px, and 2.625
        // gives 721.875, rounded to 722.
        int dialogWidth = Math.round(275 * Resources.getSystem().getDisplayMetrics().density);

        DialogBuilder dialogBuilder = DialogBuilder.create()
                .setType("CONFIRMATION")
                .setTitle(getText("paycell_financell_personal_data_eula_title"))
                .setTextColor(Color.parseColor("#000000"))
                .setWidth(dialogWidth)
                .setUrl(AppContext.getInstance().getConfig().getPaycellPersonalDataEulaURLFinancell())
                .setNegativeButtonText(getText("paycell_popup_cancel_text"))
                .setPositiveButtonText(getText("paycell_popup_done_text"))
                .setCancelable(false)
                .setNegativeClickListener(view -> onEulaAccepted())
                .setPositiveClickListener(view -> requestPersonalDataEula());

        // Shown by navigating to the DIALOG screen with the builder as its only argument.
        navigate(ScreenType.DIALOG, new Object[]{dialogBuilder});
    }

    /**
     * A cancelable error dialog, used when no usable limit is found and for back presses in manual
     * mode.
     */
    private void showErrorDialog() {

        DialogBuilder dialogBuilder = DialogBuilder.create()
                .setType("ERROR")
                .setTitle(getText("paycell_financell_errormessage_header"))
                .setMessage(getText("paycell_financell_errormessage_text"))
                .setCancelable(true);

        navigate(ScreenType.DIALOG, new Object[]{dialogBuilder});
    }

    private void openDetail(PaymentMethod method) {
        navigate(ScreenType.MY_FINANCELL_DETAIL, method);
    }

    /**
     * Each toolbar has its own back and help icons, so each of these handlers is bound to two ids.
     */
    @OnClick({R.id.iv_back, R.id.iv_back_no_data}) public void onBackIvClicked() {
        doBack();
    }

    @OnClick({R.id.iv_help, R.id.iv_help_no_data}) public void onMoreInfoClicked() {
        getPresenter().showMoreInfo();
    }


    /**
     * Maps the credits to PaymentMethod items. The adapter is created on the first bind, and later
     * binds only replace its items, keeping the same click handler. This method shows the limit
     * button when hasLimit is true and never hides it.
     */
    private void bindList(ArrayList<CreditInfoNew> credits) {
        ArrayList<PaymentMethod> methodList = PaymentMethodMapper.toPaymentMethods(credits);
        if(rvFinancellList.getAdapter() == null) {
            rvFinancellList.setAdapter(new PaymentMethodAdapter(1
                    , methodList, (paymentMethod, view) -> openDetail(paymentMethod)));
        } else {
            ((PaymentMethodAdapter)rvFinancellList.getAdapter()).setItems(methodList);
        }

        if(hasLimit) {
            dataLimitBtn.setVisibility(View.VISIBLE);
            dataLimitBtn.setText(getText("financell_show_limits_text"));
            // setOnClickListener replaces the earlier listener, so repeated binds do not stack
            // handlers.
            dataLimitBtn.setOnClickListener(view -> onLimitButtonClicked());
        }
    }


    /**
     * Starts at the time the fragment object is created, so a click within the first second after
     * that is also ignored.
     */
    private long lastClickTime = System.currentTimeMillis();
    private long clickIntervalMs = 1000;
    /**
     * Does nothing when hasLimit is false. A pending Kvkk flag opens the eula dialog first.
     * Without it, manual mode starts a fresh service call, and the normal mode opens the limit
     * screen or the error dialog.
     */
    private void onLimitButtonClicked() {

        // ignore repeated clicks within the interval
        long currentTime = System.currentTimeMillis();
        // Example: after a click accepted at 0 ms, a click at 600 ms is dropped and lastClickTime
        // stays 0, so a click at 1000 ms goes through because 1000 is not below 1000.
        if ((currentTime - lastClickTime) < clickIntervalMs){ return; }
        lastClickTime = currentTime;

        if (hasLimit && financellKvkkShown) {
            showEulaDialog();

        }else if (hasLimit && !financellKvkkShown) {
            if (manualServiceCall) {

                Context context = getActivity().getApplicationContext();
                // LocalBroadcastManager keeps one entry per register call, so removing first keeps
                // a single registration when the button is pressed more than once; it is
                // registered before the service call starts.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(financellReceiver);
                LocalBroadcastManager.getInstance(context).registerReceiver(financellReceiver,new IntentFilter("FINANCELL"));

                FinancellServiceCaller.call(getContext(), SERVICE_CODE_FINANCELL);
            }else {
                GetAvailableLimitResponse availableLimitResponse = SessionManager.getInstance().getAvailableLimitResponse();
                if(availableLimitResponse != null && availableLimitResponse.getAvailableLimit() != null && !availableLimitResponse.getAvailableLimit().equals("0")) {
                    navigate(ScreenType.MY_FINANCELL_LIST_WITH_LIMIT);

                }else {
                    showErrorDialog();
                }
            }
        }
    }

    /**
     * In manual mode back does not leave the screen but shows the error dialog; otherwise loading
     * is hidden and the fragment is popped.
     */
    final void onNoDataBack() {
            if(manualServiceCall) {
                showErrorDialog();
            }else {
                hideLoading();
                doBack();
            }
    }

    /**
     * Hides both panels first so exactly one ends up visible, then binds that one and logs the
     * matching analytics event. creditList is read only when noData is false, so null is fine with
     * true.
     */
    private void showContent(boolean noData, ArrayList<CreditInfoNew> creditList) {
        noDataFrameRl.setVisibility(View.GONE);
        dataFrameRl.setVisibility(View.GONE);

        setNoDataMode(noData);

        if (noData) {
            bindNoDataText();
            noDataFrameRl.setVisibility(View.VISIBLE);
            AnalyticsTracker.getInstance().logEmptyFinancellList();
        } else {
            bindList(creditList);
            dataFrameRl.setVisibility(View.VISIBLE);
            AnalyticsTracker.getInstance().logFinancellList();
        }
    }

    /* ********************************************** INTERFACE METHODS ********************************************** */

    @Override public void onKvkkApproved() {
        // The next limit-button click skips the eula dialog. The session copy is cleared too,
        // since loadLimitState reads the flag again from the session's account response.
        financellKvkkShown = false;
        SessionManager.getInstance().clearFinancellKvkk();
    }

    @Override public void openLimitScreen() {
        // Ignored in manual mode.
        if(!manualServiceCall) {
            navigate(ScreenType.MY_FINANCELL_LIST_WITH_LIMIT);
        }
    }

    /**
     * A warning message type of "5" opens the more-info screen through the presenter; the result
     * is false in every case.
     */
    @Override public boolean checkWarnings() {
        String sysabexWarningCode = PaycellManagerHub.warningManager.getWarningCode();
        if(AppUtils.equalsAny((CharSequence) PaycellManagerHub.warningManager.getWarningMessageType(), new CharSequence[]{"5"})) {
            onMoreInfoClicked();
        }else if(AppUtils.matchesAny(sysabexWarningCode, new int[]{10919})) {
        }
        return false;
    }

    @Override public void doBack() {
        // popBackStackImmediate runs the pop before returning rather than scheduling it.
        getFragmentManager().popBackStackImmediate();
    }

    /* ---------------------------------------------- lifecycle ---------------------------------------------- */

    @Override public void onPause() {
        super.onPause();
        // Detaches from whichever host type is present, so the host stops calling this fragment
        // while it is paused.
        if(getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) null);
        else if(getActivity() instanceof DialogActivity)
            ((DialogActivity) getActivity()).setBackListener((DialogActivity.DialogBackListener) null);
    }

    @Override public boolean onBackPressed() {
        onNoDataBack();
        // Returns true whatever onNoDataBack did.
        return true;
    }

    @Override public void doDialogBack() {
        // Back from DialogActivity goes straight to doBack, skipping the manual-mode error dialog
        // in onNoDataBack.
        doBack();
    }

    @Override public void onResume() {
        super.onResume();
        Bundle args = getArguments();

        // Arguments are read again on each resume, so the mode follows whatever is currently in
        // the bundle.
        if(args != null ) {
            manualServiceCall = args.getBoolean(MANUAL_SERVICE_CALL_KEY,false);
        }

        if(!manualServiceCall) {
            // Unregistering first avoids a duplicate entry, and so double delivery, when the
            // fragment resumes more than once.
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(financellReceiver);
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(financellReceiver,new IntentFilter("FINANCELL"));

            getAnalytics().trackScreen(ScreenType.NEW_UI_MY_FINANCELL_LIST.toString());
            if(getActivity() instanceof DialogActivity)
                ((DialogActivity) getActivity()).setBackListener((DialogActivity.DialogBackListener) this);
            else if(getActivity() instanceof MainActivity)
                ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) this);
        }else {
            // Shows the no-data panel straight away with hasLimit true, so the extra_desc texts
            // are used; no receiver, screen tracking or host listener is set up in this mode.
            loadLimitState();
            showContent(true, null);
            onContentLoaded();
        }

        // Registered in both modes and, like financellReceiver, removed in onStop.
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).unregisterReceiver(backStackReceiver);
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).registerReceiver(backStackReceiver, new IntentFilter("nav_backstack_financell_list"));
    }

    @Override public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).unregisterReceiver(financellReceiver);
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).unregisterReceiver(backStackReceiver);
    }

    @Override public ScreenType getScreenType() {
        return ScreenType.NEW_UI_MY_FINANCELL_LIST;
    }
}
