/*
 * The amount comes from the arguments set by newInstance and fills the message text in
 * onViewReady. While the page is resumed, a transit card reader listener is registered, and each
 * card number it reports goes to the presenter's writeLoads. That call either moves to the success
 * page or shows an error. injectComponent must run before createPresenter, since the presenter
 * comes from the component it builds.
 */
package com.sysabex.paycell.ui.istanbulkart.balance_update;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.SingleHeaderView;

/** Tells that the paid load waits to be written onto the transit card, and writes it when the card is held to the phone. */
public final class IstanbulkartBalanceUpdateFragment extends BaseFragment<IstanbulkartBalanceUpdateView, IstanbulkartBalanceUpdatePresenter> implements IstanbulkartBalanceUpdateView {
    FuturaBoldTextView titleTextView;
    SingleHeaderView singleHeaderView;
    RobotoTextView messageTextView;
    Toolbar toolbar;
    /**
     * Built in injectComponent; createPresenter throws NullPointerException if called before it.
     */
    private IstanbulkartBalanceUpdateComponent component;

    /** The amount is the load's, as shown ("50,00"). */
    public static IstanbulkartBalanceUpdateFragment newInstance(String amount) {
        IstanbulkartBalanceUpdateFragment fragment = new IstanbulkartBalanceUpdateFragment();
        Bundle args = new Bundle();
        args.putString("amount", amount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_istanbulkart_balance_update;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerIstanbulkartBalanceUpdateComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public IstanbulkartBalanceUpdatePresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        titleTextView.setText(getText("paycell_istanbulkart_balance_update_toolbar"));
        singleHeaderView.setSingleHeader(getText("paycell_istanbulkart_balance_update_header"));
        // A fragment created without newInstance has no arguments and throws here.
        messageTextView.setText(getFormattedText("paycell_istanbulkart_balance_update_message", getArguments().getString("amount")));
    }

    /**
     * Kept in a field so that stopReading gets the same listener instance that startReading
     * received.
     */
    private final com.sysabex.paycell.stubs.nfc.TransitCardReader.Listener reader = cardNumber -> getPresenter().writeLoads(cardNumber);

    @Override
    public void onResume() {
        super.onResume();
        com.sysabex.paycell.stubs.nfc.TransitCardReader.startReading(reader);
    }

    @Override
    public void onPause() {
        // Reading is stopped before super.onPause, mirroring onResume, which starts it after
        // super.onResume.
        com.sysabex.paycell.stubs.nfc.TransitCardReader.stopReading(reader);
        super.onPause();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.ISTANBULKART_BALANCE_UPDATE;
    }
}
