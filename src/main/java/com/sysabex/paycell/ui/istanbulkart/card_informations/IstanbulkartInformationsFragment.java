/*
 * onViewReady fills in the page texts. The continue handler passes the typed number, trimmed, to
 * the presenter, which adds the card and opens its load page on success. The back handler only
 * leaves the page. createPresenter draws the presenter from the component built in
 * injectComponent, so injection has to come first.
 */
package com.sysabex.paycell.ui.istanbulkart.card_informations;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.TextInputView;

/** Adds a transit card by the number printed on it. */
public final class IstanbulkartInformationsFragment extends BaseFragment<IstanbulkartInformationsView, IstanbulkartInformationsPresenter> implements IstanbulkartInformationsView {
    /**
     * These views are filled in onViewReady; continueButton and scanTextView only get texts, and
     * no listeners are attached in this class.
     */
    FuturaBoldTextView titleTextView;
    AppCompatImageView headerImageView;
    TextInputView textInputView;
    AppCompatTextView infoTextView;
    FuturaBoldButton continueButton;
    FuturaBoldTextView scanTextView;
    Toolbar toolbar;
    /**
     * Null until injectComponent runs; createPresenter reads it.
     */
    private IstanbulkartInformationsComponent component;

    public static IstanbulkartInformationsFragment newInstance() {
        return new IstanbulkartInformationsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_istanbulkart_informations;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerIstanbulkartInformationsComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public IstanbulkartInformationsPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        titleTextView.setText(getText("paycell_istanbulkart_informations_toolbar"));
        textInputView.setTitle(getText("paycell_istanbulkart_informations_card_number"));
        infoTextView.setText(getText("paycell_istanbulkart_informations_info"));
        scanTextView.setText(getText("paycell_istanbulkart_informations_scan"));
        continueButton.setText(getText("paycell_istanbulkart_informations_continue"));
    }

    public void onClickContinueButton() {
        // Only the surrounding spaces are removed; an empty or partly typed number is still sent,
        // and any rejection comes back as the server's message.
        getPresenter().addCard(textInputView.getText().trim());
    }

    public void onClickBackButton() {
        // Nothing is sent when going back.
        navigateBack();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.ISTANBULKART_CARD_INFORMATIONS;
    }
}
