/*
 * Shows a forgot-PIN screen for one mail address and asks its presenter to send a reset mail when
 * the send button is tapped. newInstance stores the address under the "mail" key. onViewReady
 * reads it back, displays it and passes it to the presenter's init, which happens before any click
 * can reach sendMail. While resumed, the fragment registers itself as the MainActivity listener so
 * that doBack can pop it, and it drops that registration on pause. When onResetSuccess is called,
 * the screen leaves itself and opens the success screen with the same address.
 */
package com.sysabex.paycell.ui.forgot_pin;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.Navigation;

public final class ForgotPinFragment extends BaseFragment<ForgotPinView, ForgotPinPresenter> implements ForgotPinView, MainActivity.MainActivityListener {
    @BindView(R.id.fragment_forgot_pin_send_btn)
    Button btnSend;
    @BindView(R.id.fragment_forgot_pin_mail_tv)
    TextView tvMail;
    private ForgotPinComponent component;
    /**
     * Copy of the "mail" argument, kept so that onResetSuccess can pass the same address on to the
     * success screen.
     */
    private String mail;
    private Activity activity;

    public static ForgotPinFragment newInstance(String mail) {
        ForgotPinFragment fragment = new ForgotPinFragment();
        Bundle b = new Bundle();
        b.putString("mail", mail);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // Arguments exist only when the fragment was built with newInstance; otherwise
        // getArguments returns null and this line throws.
        this.mail = this.getArguments().getString("mail");
        this.tvMail.setText(this.mail);
        this.getPresenter().init(this.getContext(), this.mail);
        this.btnSend.setText(this.getText("paycell_forgot_pin_send_mail_text"));
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getActivity().getWindow().setStatusBarColor(this.getResources().getColor(R.color.newux_90_transparent));
        }

    }

    @OnClick({R.id.fragment_forgot_pin_close_iv})
    public void closeClicked() {
        // The close icon and doBack both pop the back stack immediately, so the previous screen is
        // restored before the call returns.
        this.getFragmentManager().popBackStackImmediate();
    }

    @Override
    public void doBack() {
        this.getFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onPause() {
        // Clearing the listener on pause means back presses routed through MainActivity reach this
        // fragment only while it is on screen.
        super.onPause();
        ((MainActivity)this.getActivity()).setMainActivityListener((MainActivity.MainActivityListener)null);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)this.getActivity()).setMainActivityListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick({R.id.fragment_forgot_pin_send_btn})
    public void sendClicked() {
        this.getPresenter().sendMail();
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.FORGOT_PIN;
    }

    @Override
    public void onResetSuccess() {
        this.hideLoading();
        this.navigateBack();
        // The success screen gets the same mail string that was shown here as its newInstance
        // argument.
        this.navigate(Navigation.ScreenType.FORGOT_PIN_SUCCESS, this.mail);
    }

    @Override
    public ForgotPinPresenter createPresenter() {
        return this.component.presenter();
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // createPresenter reads this component, so injectComponent must run before the presenter
        // is created.
        this.component = DaggerForgotPinComponent.builder().appComponent(appComponent).build();
        this.component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forgot_pin;
    }
}
