/*
 * Shows the lottery-ticket screen. Once the view is ready it asks the presenter to load content,
 * and `bindContent` fills the toolbar, texts, punchcard, info texts and confirm button from a
 * `LotteryTicketContent.Content`. The confirm button opens the campaign form with request code
 * 6001, and a `RESULT_OK` answer for that code is passed to the presenter as a completed form. The
 * info link and the first visit both open a bottom sheet from the presenter's factory.
 * `injectComponent` must run before `createPresenter`, because `createPresenter` reads the
 * component it builds.
 */
package com.sysabex.paycell.ui.lottery_ticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.R;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.data.model.LotteryTicketContent;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.v2.widgets.InfoTextView;
import com.sysabex.paycell.widgets.PaycellBottomSheetFragment;
import com.sysabex.paycell.widgets.PaycellButton;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.PunchcardView;

public final class LotteryTicketFragment extends BaseFragment<LotteryTicketView, LotteryTicketPresenter> implements LotteryTicketView, BaseFragment.BackHandler {

    /**
     * Key for the first-visit flag in the "paycell_app" preferences file; once it is true, the
     * tutorial sheet no longer opens by itself.
     */
    private static final String TUTORIAL_SHOWN_KEY = "KEY_LOTTERY_TUTORIAL_IS_SHOWN";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;

    @BindView(R.id.iv_help)
    ImageView ivHelp;

    @BindView(R.id.text1)
    PaycellTextView text1;

    @BindView(R.id.text2)
    PaycellTextView text2;

    @BindView(R.id.punchcard)
    PunchcardView punchcardView;

    @BindView(R.id.infoText1)
    InfoTextView infoText1;

    @BindView(R.id.infoText2)
    InfoTextView infoText2;

    @BindView(R.id.button_confirm)
    PaycellButton buttonConfirm;

    @BindView(R.id.iv_sticky)
    ImageView ivSticky;

    /**
     * Built in `injectComponent`; `createPresenter` dereferences it, so calling that method
     * earlier fails with a null pointer.
     */
    private LotteryTicketComponent component;

    private void showBottomSheet() {
        PaycellBottomSheetFragment bottomSheetFragment = presenter.bottomSheetFactory.createBottomSheet();
        bottomSheetFragment.show(getParentFragmentManager(), bottomSheetFragment.getTag());
    }

    /**
     * The parameters are ignored; the fragment always gets an empty arguments bundle.
     */
    public static LotteryTicketFragment newInstance(Object... params) {
        LotteryTicketFragment fragment = new LotteryTicketFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 6001 is the same code the confirm button passes to `navigateForResult`, so only that
        // form's successful return reaches the presenter; cancelled results and other codes fall
        // through.
        if (requestCode == 6001 && resultCode == Activity.RESULT_OK) {
            getPresenter().onCampaignFormCompleted();
        }
    }

    @OnClick(R.id.iv_back)
    public void onClickedBack() {
        navigateBack();
    }

    @OnClick(R.id.iv_help)
    public void onHelpClicked() {
        getPresenter().showHelp();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.LOTTERY_TICKET;
    }

    @Override
    public LotteryTicketPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // Registers this fragment as the back handler; its `onBackPressed` returns false, so it
        // reports every back press as not handled.
        backHandler = this;
        getPresenter().loadContent(getContext());

        AppUtils.configureActivity(getActivity());
    }

    @Override
    public void bindContent(LotteryTicketContent.Content content) {
        tvToolbar.setText(content.getTitle());

        text1.setText(content.getDescription());

        text2.setText(content.getInfoLinkText());
        // Each call replaces the previous listener, so binding content again never stacks
        // handlers.
        text2.setOnClickListener(v -> {
            AnalyticsTracker.getInstance().logLotteryInfoClicked();
            showBottomSheet();
        });

        punchcardView.bind(content.getPunchcardData());
        punchcardView.setBottomText(content.getPunchcardBottomText());

        infoText1.setInfoText(content.getInfoText1());
        infoText2.setInfoText(content.getInfoText2());
        // The second info text is removed from the layout (GONE) when the content flag is false,
        // so it takes no space.
        infoText2.setVisibility(content.isInfoText2Visible() ? View.VISIBLE : View.GONE);

        buttonConfirm.setText(content.getButtonText());
        buttonConfirm.setVisibility(content.isButtonVisible() ? View.VISIBLE : View.GONE);
        // The sticky image follows the button's visibility, so both show or hide together.
        ivSticky.setVisibility(content.isButtonVisible() ? View.VISIBLE : View.GONE);
        buttonConfirm.setOnClickListener(v -> {
            AnalyticsTracker.getInstance().logLotteryConfirmClicked();
            // Sends the content's campaign data to the form; the answer comes back through
            // `onActivityResult` under request code 6001.
            navigateForResult(ScreenType.CAMPAIGN_FORM, 6001, content.getCampaignData());
        });

        // The tutorial sheet opens by itself only on the first visit
        SharedPreferences prefs = getContext().getSharedPreferences("paycell_app", Context.MODE_PRIVATE);
        // A missing key reads as false, so the first bind on a fresh install shows the sheet. The
        // flag is then saved with `apply`, an asynchronous write, so later binds skip the sheet.
        if (!prefs.getBoolean(TUTORIAL_SHOWN_KEY, false)) {
            showBottomSheet();
            prefs.edit().putBoolean(TUTORIAL_SHOWN_KEY, true).apply();
        }
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // Builds the screen's component on top of the app component and injects this fragment's
        // dependencies.
        component = DaggerLotteryTicketComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public boolean onBackPressed() {
        // Never consumes the back press.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lottery_ticket;
    }
}
