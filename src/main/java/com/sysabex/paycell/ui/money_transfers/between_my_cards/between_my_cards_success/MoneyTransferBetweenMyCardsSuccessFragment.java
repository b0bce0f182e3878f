/*
 * Shows the result screen after a transfer between the user's own cards: a success animation
 * played once, a localized return-home button, and the transfer response read from the arguments.
 * onViewReady sets up the views, stores the response, initializes the presenter and then hides the
 * keyboard. The return-home button opens home through ActivityLauncher, and doBack pops this
 * screen off the back stack. Before the view is torn down, the fragment is unregistered from the
 * presenter's events.
 */
package com.sysabex.paycell.ui.money_transfers.between_my_cards.between_my_cards_success;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.response.MoneyTransferCompleteResponse;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.Navigation;
import com.sysabex.paycell.widgets.launcher.ActivityLauncher;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MoneyTransferBetweenMyCardsSuccessFragment extends BaseFragment<MoneyTransferSuccessView, MoneyTransferSuccessPresenter>
        implements MoneyTransferSuccessView, MainActivity.MainActivityListener {

    /**
     * Bundle key used by both newInstance and readArguments.
     */
    private static final String transferCompleteKey = "BUNDLE_KEY_MONEY_TRANSFER_COMPLETE";

    /**
     * Component
     */
    private MoneyTransferSuccessComponent component;

    @BindView(R.id.fragment_money_transfer_between_my_cards_success_image_iv)
    GifImageView gifImageView;

    /**
     * Set only by readArguments; stays null when the fragment has no arguments.
     */
    private MoneyTransferCompleteResponse completeResponse;

    private void readArguments() {

        if (getArguments() == null) {
            return;
        }

        completeResponse = (MoneyTransferCompleteResponse) getArguments().getSerializable(transferCompleteKey);
    }

    /**
     * params[0] must be a MoneyTransferCompleteResponse: any other type fails the cast, and an
     * empty array throws.
     */
    public static MoneyTransferBetweenMyCardsSuccessFragment newInstance(Object... params) {

        MoneyTransferBetweenMyCardsSuccessFragment fragment = new MoneyTransferBetweenMyCardsSuccessFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(transferCompleteKey, (MoneyTransferCompleteResponse) params[0]);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The GIF is set to play a single loop. If the resource cannot be read, the error is logged
     * and a null drawable is put on the view, leaving it empty rather than stopping the screen.
     */
    private void loadSuccessGif() {

        GifDrawable gifFromResource = null;

        try {
            gifFromResource = new GifDrawable(getResources(), R.drawable.success);

            gifFromResource.setLoopCount(1);
        } catch (IOException e) {

            Log.e(MoneyTransferBetweenMyCardsSuccessFragment.class.getSimpleName(), Log.getStackTraceString(e));

        }

        gifImageView.setImageDrawable(gifFromResource);
    }

    @Override
    public void doBack() {
        // Pops the top back-stack entry at once instead of scheduling the pop.
        getFragmentManager().popBackStackImmediate();
    }

    @OnClick(R.id.fragment_money_transfer_between_my_cards_success_return_home)
    public void onClickBackHomeButton(View view) {
        ActivityLauncher.openHome(view.getContext());
    }

    @Override
    public void onDestroyView(){

       // Unregisters before super.onDestroyView so the presenter's events are no longer delivered
       // to this fragment once its views are gone.
       presenter.events.unregister(this);

        super.onDestroyView();
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.MONEY_TRANSFER_BETWEEN_MY_CARDS_SUCCESS;
    }

    @Override
    public MoneyTransferSuccessPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_money_transfer_between_my_cards_success;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {

        // The animation and the button label are set before the arguments are read.
        loadSuccessGif();
        ((TextView) getView().findViewById(R.id.fragment_money_transfer_between_my_cards_success_return_home)).setText(getText("paycell_return_home"));

        readArguments();

        // init receives only the context; the response read just above is not passed to it.
        getPresenter().init(getContext());

        // The keyboard is hidden only when an activity is attached.
        if (getActivity() == null) {
            return;
        }

        KeyboardUtils.hideKeyboard(getActivity());

    }

    @Override
    public void injectComponent(@NonNull AppComponent applicationComponent) {
        // Builds the Dagger component and injects this fragment; createPresenter reads the
        // presenter from it, so this has to run first.
        component = DaggerMoneyTransferSuccessComponent.builder()
                .appComponent(applicationComponent)
                .build();

        component.inject(this);
    }
}
