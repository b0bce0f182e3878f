/*
 * Presents the card-registration screen as a view whose texts are set through setter methods the
 * presenter calls. injectComponent builds a Dagger component from the app component and injects
 * this fragment. createPresenter then takes the presenter from that component, so injection must
 * happen before the presenter is requested. When the view is ready, the presenter is initialized
 * with the context. The shown methods only write labels and titles; none read what the user
 * enters.
 */
package com.sysabex.paycell.ui.istanbulkart.card_registration;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.NumericInputView;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.SingleHeaderView;
import com.sysabex.paycell.widgets.TextInputView;
import com.sysabex.paycell.widgets.picker.datepicker.DatePickerView;

public final class IstanbulkartCardRegistrationFragment extends BaseFragment<IstanbulkartCardRegistrationView, IstanbulkartCardRegistrationPresenter> implements IstanbulkartCardRegistrationView {
  @BindView(R.id.tv_toolbar)
  FuturaBoldTextView toolbarTextView;

  @BindView(R.id.single_header_view)
  SingleHeaderView singleHeaderView;

  @BindView(R.id.tv_card_registration_info_message)
  RobotoTextView infoMessageTextView;

  @BindView(R.id.tiv_card_registration_name)
  TextInputView nameTextInputView;

  @BindView(R.id.niv_card_registration_tckn)
  NumericInputView tcknNumericInputView;

  @BindView(R.id.dpv_card_registration_birthday)
  DatePickerView datePickerView;

  @BindView(R.id.tiv_card_registration_place_of_birth)
  TextInputView placeTextInputView;

  @BindView(R.id.btn_card_registration_continue)
  FuturaBoldButton continueButton;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  /**
   * Assigned in injectComponent and null until then, so calling createPresenter before injection
   * throws a NullPointerException.
   */
  private IstanbulkartCardRegistrationComponent component;

  /**
   * Takes no arguments and sets no bundle, so the screen carries no launch state.
   */
  public static IstanbulkartCardRegistrationFragment newInstance() {
    return new IstanbulkartCardRegistrationFragment();
  }

  @Override
  public void setToolbarTitle(String title) {
    this.toolbarTextView.setText(title);
  }

  @Override
  public void setHeader(String title, String subtitle) {
    this.singleHeaderView.setTexts(title, subtitle);
  }

  @Override
  public void setInfoMessage(String message) {
    this.infoMessageTextView.setText(message);
  }

  @Override
  public void setNameTitle(String name) {
    this.nameTextInputView.setTitle(name);
  }

  @Override
  public void setTcknTitle(String title) {
    this.tcknNumericInputView.setTitle(title);
  }

  @Override
  public void setBirthdayTitle(String title) {
    this.datePickerView.setTitle(title);
  }

  @Override
  public void setDaySpinnerVisible(boolean visible) {
    this.datePickerView.setShowDaySpinner(visible);
  }

  @Override
  public void setPlaceOfBirthTitle(String placeTitle) {
    this.placeTextInputView.setTitle(placeTitle);
  }

  @Override
  public void setContinueButtonText(String text) {
    this.continueButton.setText(text);
  }

  @Override
  public void onViewReady(Bundle savedInstanceState) {
    // getContext() is null when the fragment is detached, so initialize receives whatever the
    // attachment state is at this point.
    this.getPresenter().initialize(getContext());
  }

  @Override
  public ScreenType getScreenType() {
    // Identifies this screen with a fixed ScreenType value.
    return ScreenType.ISTANBULKART_CARD_REGISTRATION;
  }

  @NonNull
  @Override
  public IstanbulkartCardRegistrationPresenter createPresenter() {
    return this.component.presenter();
  }

  @Override
  public int getLayoutId() {
    // This layout must contain every id bound by @BindView above, because the binding requires
    // each one and throws when any is absent.
    return R.layout.layout_istanbulkart_card_registration;
  }

  @Override
  public void injectComponent(@NonNull AppComponent appComponent) {
    // The component depends on the app component, so appComponent must be supplied before build.
    // inject then fills this fragment's injected members.
    this.component = DaggerIstanbulkartCardRegistrationComponent.builder()
        .appComponent(appComponent)
        .build();
    this.component.inject(this);
  }
}
