/*
 * Runs the SIM check screen: once the view is ready it asks the presenter to start the check, and
 * the presenter calls back into showTexts and showStep to drive what is shown. showStep delays
 * each requested step by two seconds on the main looper and records it in pendingSteps. This lets
 * onStop cancel the delayed work and onStart post it again with a fresh delay. Step 1 reports
 * RESULT_OK to the target fragment and pops this fragment off the back stack, while steps 2 and 3
 * only switch which layout is visible. The repeat button restarts the check or, with no
 * connection, shows an error dialog that finishes the activity.
 */
package com.sysabex.paycell.ui.sim_control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.NetworkUtils;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.PaycellTextView;

public class SimControlFragment extends BaseFragment<SimControlView, SimControlPresenter> implements SimControlView, MainActivity.MainActivityListener {

    @BindView(R.id.layout_step_1)
    ConstraintLayout layoutStep1;
    @BindView(R.id.layout_step_2)
    ConstraintLayout layoutStep2;
    @BindView(R.id.layout_step_3)
    ConstraintLayout layoutStep3;

    @BindView(R.id.tv_sim_title_2)
    PaycellTextView tvSimTitle2;
    @BindView(R.id.tv_sim_title)
    PaycellTextView tvSimTitle;
    @BindView(R.id.tv_sim_title_subtitle)
    PaycellTextView tvSimSubTitle;
    @BindView(R.id.btn_wifi_settings)
    FuturaBoldTextView btnWifiSettings;

    @BindView(R.id.tv_sim_title_3)
    PaycellTextView tvSimTitle3;
    @BindView(R.id.tv_sim_title_subtitle_3)
    PaycellTextView tvSimSubTitle3;
    @BindView(R.id.btn_ok)
    Button btnOk;

    @BindView(R.id.btn_repeat)
    Button btnRepeat;

    @BindView(R.id.sim_lottie_view)
    LottieAnimationView simLottieView;

    /**
     * Filled by injectComponent and read by createPresenter, so injection has to run first or the
     * presenter cannot be created.
     */
    SimControlComponent presenterComponent;
    /**
     * Tied to the main looper, so step runnables change views on the UI thread; onStart and onStop
     * clear every callback on it.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Steps posted but not yet shown, in posting order; onStart posts them again. */
    final List<Integer> pendingSteps = new ArrayList<>();

    // NEW INSTATNCE METHOD
    public static SimControlFragment newInstance() {
        return new SimControlFragment();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        getPresenter().startSimControl(getContext());
    }

    // HANDLE WIFI SETTINGS BUTTON
    @OnClick(R.id.btn_wifi_settings)
    public void goWifiSettings() {
        // Start wifi settings activity
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    @OnClick(R.id.btn_ok)
    public void okClick() {
        getPresenter().onOkClick();
    }

    @Override
    public void notifyTargetFragment() {
        // With no target fragment nothing is reported; otherwise the target's onActivityResult is
        // called directly with RESULT_OK, an empty intent and the request code that was set along
        // with the target.
        if (getTargetFragment() == null) {
            return;
        }
        Intent intent = new Intent();
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
    }

    //Sim Kontrolü sırasında görsel Text'lerin gösterilmesi
    @Override
    public void showTexts() {
        //1-step 1 layout visible
        layoutStep1.setVisibility(View.VISIBLE);
        //2-set texts
        tvSimTitle.setText(getText("paycell_simcontrol_mess"));
        tvSimTitle2.setText(getText("paycell_simcontrol_wifi_mes"));
        tvSimSubTitle.setText(getText("paycell_simcontrol_wifi_sub_mes"));
        btnWifiSettings.setText(getText("paycell_simcontrol_setting"));
        btnRepeat.setText(getText("paycell_simcontrol_try_again"));
        //3-set texts
        tvSimTitle3.setText(getText("paycell_simcontrol_fail_title"));
        tvSimSubTitle3.setText(getText("paycell_simcontrol_fail_mess"));
        btnOk.setText(getText("paycell_simcontrol_fail_button"));
    }

    @Override
    public void showStep(int step) {
        // Recorded before posting so onStart can post it again if the fragment stops before the
        // delay ends.
        pendingSteps.add(step);
        mainHandler.postDelayed(()-> {
            // Every step uses the same 2000 ms delay, so runnables fire in posting order and index
            // 0 holds this step. Example: showStep(2) then showStep(3) leave [2, 3]; two seconds
            // later the first runnable removes 2 and shows layout 2, then the second removes 3 and
            // shows layout 3.
            pendingSteps.remove(0);
            //hide layouts
            layoutStep1.setVisibility(View.GONE);
            layoutStep2.setVisibility(View.GONE);
            layoutStep3.setVisibility(View.GONE);

            if (step == 1) {
                layoutStep1.setVisibility(View.VISIBLE);
                // Only step 1 leaves the screen: the target is told first, then the back stack is
                // popped.
                notifyTargetFragment();
                goBack();
            } else if (step == 2) {
                layoutStep2.setVisibility(View.VISIBLE);
            } else if (step == 3) {
                layoutStep3.setVisibility(View.VISIBLE);
            }
        }, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses a handler on the calling thread's looper, not mainHandler, so onStop does not
        // cancel this keyboard hiding.
        new Handler().postDelayed(()->{
            KeyboardUtils.hideKeyboard(getContext());
        },500);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A step posted while stopped is still queued; it is dropped here and posted once again.
        mainHandler.removeCallbacksAndMessages(null);
        // Cleared before reposting because showStep adds each step back; without the clear every
        // step would be listed twice. Reposted steps start their full two-second delay again.
        List<Integer> steps = new ArrayList<>(pendingSteps);
        pendingSteps.clear();
        for (int pendingStep : steps) {
            showStep(pendingStep);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Keeps delayed steps from changing layouts or popping the back stack while stopped; their
        // entries stay in pendingSteps for onStart.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.btn_repeat)
    public void repeatClick() {
        //kontrollerden önce internet kontrolü
        if( NetworkUtils.isConnected(getContext()) ) {
            // restart sim control
            getPresenter().startSimControl(getContext());
        } else {
            // Without a connection the check is not restarted; this dialog cannot be dismissed by
            // cancelling, and its single button finishes the whole activity.
            DialogBuilder errorDialogBuilder = DialogBuilder.create()
                    .setType("ERROR")
                    .setTitle("paycell_internet_connection_error_title")
                    .setMessage("paycell_internet_connection_error_message")
                    .setCancelable(false)
                    .setSingleButton(true)
                    .setPositiveClickListener(view -> {
                        finishActivity();
                    });
            navigate(ScreenType.DIALOG, errorDialogBuilder);
        }
    }

    @Override
    public void doBack() {
        // not implemented
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.SIM_CONTROL;
    }

    @Override
    public void goBack() {
        getFragmentManager().popBackStack();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sim_control;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        presenterComponent = DaggerSimControlComponent
                .builder()
                .appComponent(appComponent)
                .build();

        presenterComponent.inject(this);
    }

    @Override
    public SimControlPresenter createPresenter() {
        return presenterComponent.presenter();
    }

}
