/*
 * Shows the confirmation screen after a PIN reset mail was sent, displaying the address that
 * newInstance stored under the "mail" key. onViewReady initialises the presenter with the context
 * before the address is shown. The "send again" text asks the presenter to resend the mail. The
 * close icon leaves through navigateBack. The presenter comes from a Dagger component, so
 * injectComponent must build it before createPresenter reads it.
 */
package com.sysabex.paycell.ui.forgot_pin.forgot_success;

import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.util.Navigation;

public final class ForgotPinSuccessFragment extends BaseFragment<ForgotPinSuccessView, ForgotPinSuccessPresenter> implements ForgotPinSuccessView {
    @BindView(R.id.fragment_forgot_pin_success_mail_tv)
    TextView tvMail;
    private ForgotPinSuccessComponent component;

    public static ForgotPinSuccessFragment newInstance(String mail) {
        ForgotPinSuccessFragment fragment = new ForgotPinSuccessFragment();
        Bundle b = new Bundle();
        b.putString("mail", mail);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        this.getPresenter().init(this.getContext());
        // The address is read from the arguments only for display; it is not kept in a field, and
        // the presenter's init does not receive it.
        this.tvMail.setText(this.getArguments().getString("mail"));
        // Same API 21 guard as the forgot-PIN screen, because setStatusBarColor is unavailable
        // below Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getActivity().getWindow().setStatusBarColor(this.getResources().getColor(R.color.newux_90_transparent));
        }

    }

    @OnClick({R.id.fragment_forgot_pin_success_close_iv})
    public void closeClicked() {
        // Unlike the forgot-PIN screen, close goes through navigateBack instead of popping the
        // back stack itself.
        this.navigateBack();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick({R.id.fragment_forgot_pin_success_send_again_tv})
    public void sendAgainClicked() {
        this.getPresenter().resendMail();
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.FORGOT_PIN_SUCCESS;
    }

    @Override
    public ForgotPinSuccessPresenter createPresenter() {
        return this.component.presenter();
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        this.component = DaggerForgotPinSuccessComponent.builder().appComponent(appComponent).build();
        this.component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forgot_pin_success;
    }
}
