/*
 * Shows a one-time animated success screen after a mail is sent and offers two exits: the OK
 * button pops the back stack, and the main-page button opens the home screen. OK also sets the
 * shared Analytics mail-sent flag before popping; FinancellPaymentPlanFragment reads and clears
 * that flag in its onResume. While resumed, the fragment registers itself as the back handler with
 * whichever host it sits in (MainActivity or DialogActivity) and removes itself on pause. Both
 * back paths go through goBack.
 */
package com.sysabex.paycell.ui.my_financell_detail.mail_success;

import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.Analytics;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.launcher.ActivityLauncher;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SuccessFragment extends BaseFragment<SuccessView, SuccessPresenter>
        implements SuccessView, MainActivity.MainActivityListener, DialogActivity.DialogBackListener {
    @BindView(R.id.fragment_success_image_iv)
    GifImageView gifImageView;

    SuccessComponent component;

    /**
     * Decodes the success GIF and sets a loop count of 1 so it plays once. If decoding throws
     * IOException, the error is logged and gifDrawable stays null, so the view is given a null
     * drawable and shows no image.
     */
    private void setupGif() {
        GifDrawable gifDrawable = null;

        try {
            gifDrawable = new GifDrawable(getResources(), R.drawable.success);
            gifDrawable.setLoopCount(1);
        } catch (IOException e) {
            Log.e(SuccessFragment.class.getSimpleName(), Log.getStackTraceString(e));
        }

        gifImageView.setImageDrawable(gifDrawable);
    }

    public static SuccessFragment newInstance() {
        SuccessFragment fragment = new SuccessFragment();
        // An empty argument bundle is attached so getArguments() returns a bundle instead of null.
        fragment.setArguments(new Bundle());

        return fragment;
    }

    public void goBack() {
        // Pops synchronously and leaves the mail-sent flag untouched, unlike finishWithSuccess.
        getFragmentManager().popBackStackImmediate();
    }

    public void finishWithSuccess() {
        // The flag is set before the pop so a screen resumed by the pop, such as the payment plan
        // screen, finds it already true in its onResume.
        Analytics.getInstance().setMailSent(true);

        getFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        setupGif();
    }

    @Override
    public void doBack() {
        goBack();
    }

    @Override
    public void doDialogBack() {
        goBack();
    }

    @OnClick(R.id.fragment_success_main_page_btn)
    public void onMainPageBtnClicked() {
        // Leaves the mail-sent flag unset, so no refresh is triggered by this path.
        ActivityLauncher.openHome(getContext());
    }

    @OnClick(R.id.fragment_success_ok_btn)
    public void onOkBtnClicked() {
        finishWithSuccess();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only the host types checked here are unregistered; any other host is left alone.
        // Clearing the listener stops the host from routing back presses to a paused fragment.
        if(getActivity() instanceof MainActivity)
            ((MainActivity)getActivity()).setMainActivityListener(null);
        else if(getActivity() instanceof DialogActivity)
            ((DialogActivity) getActivity()).setBackListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        if(getActivity() instanceof MainActivity)
            ((MainActivity)getActivity()).setMainActivityListener(this);
        else if(getActivity() instanceof DialogActivity)
            ((DialogActivity) getActivity()).setBackListener(this);
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.FINANCELL_MAIL_SUCCESS;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // createPresenter reads component, so this must run before it; otherwise component is
        // still null.
        component = DaggerSuccessComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public SuccessPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_financell_mail_success;
    }
}
