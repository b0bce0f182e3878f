/*
 * While the page is resumed, a transit card reader listener is registered, and each number it
 * reports opens the load balance page straight away with that number. The typed path adds the card
 * on the server first, but nothing is sent here, and this class never calls the presenter it
 * creates. The manual-entry handler opens the card number page instead.
 */
package com.sysabex.paycell.ui.istanbulkart.card_informations_with_nfc;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.stubs.nfc.TransitCardReader;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;

import pl.droidsonroids.gif.GifImageView;

/** Reads the transit card held to the phone and opens its load; its number can be typed instead. */
public final class IstanbulkartInformationsWithNFCFragment extends BaseFragment<IstanbulkartInformationsWithNFCView, IstanbulkartInformationsWithNFCPresenter>
        implements IstanbulkartInformationsWithNFCView {
    FuturaBoldTextView toolbarTitleTextView;
    RobotoBoldTextView titleTextView;
    RobotoTextView subtitleTextView;
    GifImageView gifImageView;
    FuturaBoldTextView manuelEnterTextView;
    Toolbar toolbar;
    /**
     * Built in injectComponent and read by createPresenter, so injection must come first.
     */
    private IstanbulkartInformationsWithNFCComponent component;
    /**
     * A field, so that startReading and stopReading receive the same listener instance.
     */
    private final TransitCardReader.Listener reader = cardNumber -> navigate(ScreenType.ISTANBULKART_LOAD_BALANCE, cardNumber);

    public static IstanbulkartInformationsWithNFCFragment newInstance() {
        return new IstanbulkartInformationsWithNFCFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_istanbulkart_informations_with_nfc;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerIstanbulkartInformationsWithNFCComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public IstanbulkartInformationsWithNFCPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        toolbarTitleTextView.setText(getText("paycell_istanbulkart_nfc_toolbar"));
        titleTextView.setText(getText("paycell_istanbulkart_nfc_title"));
        subtitleTextView.setText(getText("paycell_istanbulkart_nfc_subtitle"));
        manuelEnterTextView.setText(getText("paycell_istanbulkart_nfc_manual_enter"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading starts after super.onResume and stops before super.onPause, so the listener is
        // registered only while the page is resumed.
        TransitCardReader.startReading(reader);
    }

    @Override
    public void onPause() {
        TransitCardReader.stopReading(reader);
        super.onPause();
    }

    public void onClickManuelEnterButtonClicked() {
        // No argument is passed along to the number page.
        navigate(ScreenType.ISTANBULKART_CARD_INFORMATIONS);
    }

    public void backButtonClicked() {
        // Going back leaves it to onPause to stop reading.
        navigateBack();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.ISTANBULKART_NFC_INFORMATIONS;
    }
}
