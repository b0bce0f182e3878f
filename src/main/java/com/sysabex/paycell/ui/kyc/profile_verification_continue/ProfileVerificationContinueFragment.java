/*
 * Shows a fixed message saying account verification has started, then sends the user home from the
 * back key or the return-home link. When the view is ready it starts the presenter and refreshes
 * the session. If the session still reports that it needs a refresh, it asks the presenter to
 * reload the user info. Back handling is registered with whichever host activity is present, but
 * only while the fragment is resumed.
 */
package com.sysabex.paycell.ui.kyc.profile_verification_continue;

import android.os.Bundle;
import android.text.SpannableString;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.managers.SessionManager;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.Navigation;
import com.sysabex.paycell.widgets.launcher.ActivityLauncher;

public final class ProfileVerificationContinueFragment extends BaseFragment<ProfileVerificationView, ProfileVerificationPresenter>
        implements ProfileVerificationView, MainActivity.MainActivityListener, DialogActivity.DialogBackListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.fragment_profile_verification_continue_return_home)
    TextView backToHomeTv;

    @BindView(R.id.fragment_profile_verification_continue_message_tv)
    TextView continueMessageTv;

    private ProfileVerificationComponent component;

    /**
     * The text is fixed in code, not taken from a string resource, so it does not follow the
     * device language.
     */
    private void showContinueMessage() {
        SpannableString message = new SpannableString("Hesap doğrulaması sürecini başlattınız, " +
                "doğrulandığınıda size bilgi vereceğiz.\n \nDoğrulama işlemi limitlerinizi yükseltmenizi sağlar.");
        continueMessageTv.setText(message);
    }

    /**
     * The params are ignored; the fragment carries no arguments.
     */
    public static ProfileVerificationContinueFragment newInstance(Object... params) {
        final ProfileVerificationContinueFragment fragment = new ProfileVerificationContinueFragment();
        return fragment;
    }

    /**
     * Opens the home screen directly through ActivityLauncher, with no dialog; every back route
     * and the return-home link end here.
     */
    public void showBackDialog() {
        ActivityLauncher.openHome(getContext());
    }

    @Override
    public void doBack() {
        showBackDialog();
    }

    @Override
    public void doDialogBack() {
        showBackDialog();
    }

    @Override
    public void onPause() {
        super.onPause();

        // DialogActivity is checked first; only one host gets its listener cleared, mirroring the
        // registration in onResume.
        if (getActivity() instanceof DialogActivity) {
            ((DialogActivity) getActivity()).setBackListener((DialogActivity.DialogBackListener) null);
        } else if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) null);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered only while resumed, so back presses reach this fragment only when it is in
        // front.
        if (getActivity() instanceof DialogActivity) {
            ((DialogActivity) getActivity()).setBackListener((DialogActivity.DialogBackListener) this);
        } else if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getContext() == null) return;
    }

    @OnClick(R.id.fragment_profile_verification_continue_return_home)
    public void setBackHomeClickListener() {
        showBackDialog();
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.PROFILE_VERIFICATION_SUCCESS_CONTINUE;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // The presenter is started before the context check, so it runs even if the fragment has
        // already been detached.
        getPresenter().start(getContext());
        if(getContext() == null){
            return;
        }
        SessionManager.getInstance().refresh();
        // Checked right after refresh(), so the presenter is asked to reload only when the session
        // still wants a refresh.
        if (SessionManager.getInstance().needsRefresh()) {
            refreshUserInfo();
        }
        // Shown whether or not a reload was requested.
        showContinueMessage();

    }

    /** Loads the account again when the session's copy could not be refreshed. */
    private void refreshUserInfo() {
        getPresenter().refreshUserInfo();
    }

    @Override
    public ProfileVerificationPresenter createPresenter() {
        // Reads the component built in injectComponent, which must therefore run first.
        return component.presenter();
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerProfileVerificationComponent.builder()
                .appComponent(appComponent)
                .build();
        component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_verification_success_continue;
    }
}
