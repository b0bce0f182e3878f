/*
 * Fills a test screen with the app's custom input widgets and sample data. After injection builds
 * the component that supplies the presenter, onViewReady gives the presenter the context and runs
 * one setup method per widget, each setting titles, hints, items or limits. Two buttons switch the
 * error state of the text input and the date picker together, and picking an item in the picker
 * shows a toast.
 */
package com.sysabex.paycell.ui.ui_components_test;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.MoneyInputView;
import com.sysabex.paycell.widgets.CardInputView;
import com.sysabex.paycell.widgets.CardRowListView;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.MultiHeaderView;
import com.sysabex.paycell.widgets.NumericInputView;
import com.sysabex.paycell.widgets.PickerInputView;
import com.sysabex.paycell.widgets.RowListItem;
import com.sysabex.paycell.widgets.TextInputView;
import com.sysabex.paycell.widgets.picker.datepicker.DatePickerView;
import com.sysabex.paycell.widgets.spinnerdatepicker.DatePicker;
import com.sysabex.paycell.widgets.spinnerdatepicker.DatePickerCallbacks;

import java.util.ArrayList;
import java.util.Calendar;

public class NewUITestFragment
  extends BaseFragment<NewUIView, NewUIPresenter>
  implements NewUIView, DatePickerCallbacks.OnDateSetListener
{
  @BindView(R.id.amount_inputview)
  MoneyInputView amountInputView;
  @BindView(R.id.button_hide)
  FuturaBoldButton buttonHide;
  @BindView(R.id.button_show)
  FuturaBoldButton buttonShow;
  @BindView(R.id.card_inputview)
  CardInputView cardInputView;

  @BindView(R.id.date_pickerview)
  DatePickerView datePickerView;
  private NewUIComponent component;

  @BindView(R.id.money_input_view)
  MoneyInputView moneyInputView;
  @BindView(R.id.multi_header_view)
  MultiHeaderView multiHeaderView;

  @BindView(R.id.numeric_inputview)
  NumericInputView numericInputView;

  @BindView(R.id.picker_inputview)
  PickerInputView pickerInputView;

  @BindView(R.id.card_rowlist)
  CardRowListView rowListView;

  @BindView(R.id.text_inputview)
  TextInputView textInputView;

  private void setupAmountInput()
  {
    amountInputView.setCurrency("TL");
  }

  /**
   * The show button puts the text input into its warning state and the date picker into its error
   * state; the hide button clears both, so the two widgets change state as a pair.
   */
  private void setupButtons()
  {
    buttonShow.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        textInputView.showWarning();
        datePickerView.showError();
      }
    });
    buttonHide.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        textInputView.clearError();
        datePickerView.clearError();
      }
    });
  }

  private void setupCardInput()
  {
    cardInputView.setTitle("CardInputView Title");
    cardInputView.setCardInfo("Ayla Demir", "1111 2222 3333 4444");
  }

  private void setupRowList()
  {
    rowListView.setTitle("Title");
    ArrayList<RowListItem> localArrayList = new ArrayList<>();
    localArrayList.add(new RowListItem("Key", "500", 2));
    localArrayList.add(new RowListItem("Key", "200", 1));
    localArrayList.add(new RowListItem("Key", "Value", 0));
    rowListView.setItems(localArrayList);
  }

  /**
   * Calendar months are zero-based, and with the default lenient Calendar day 0 rolls back to the
   * last day of the previous month, so set(y, 10, 0) lands on the last day of month index 9. The
   * default uses month 11, day 0, which falls after the minimum and before the maximum. Each
   * Calendar also keeps the current time of day.
   */
  private void setupDatePicker()
  {
    datePickerView.setWarningMessage("Error Message");
    datePickerView.setTitle("Son Kullanma Tarihi");
    Calendar localCalendar1 = Calendar.getInstance();
    localCalendar1.set(2020, 10, 0);
    datePickerView.setMaxDate(localCalendar1);
    Calendar localCalendar2 = Calendar.getInstance();
    localCalendar2.set(2019, 10, 0);
    datePickerView.setMinDate(localCalendar2);
    Calendar localCalendar3 = Calendar.getInstance();
    localCalendar3.set(2019, 11, 0);
    datePickerView.setDefaultDate(localCalendar3);
  }

  private void setupMoneyInput()
  {
    // Only this money input gets a range of 0 to 999; amountInputView is configured separately and
    // receives just a currency.
    moneyInputView.setRange(0, 999);
  }

  private void setupMultiHeader()
  {
    multiHeaderView.setTexts("Acme Credit", "05000000000", "Test", "Message");
  }

  private void setupNumericInput()
  {
    numericInputView.setTitle("NumericInputView Title");
    numericInputView.setHint("NumericInputView Hint");
    numericInputView.setInfoIconVisibility(0);
  }

  private void setupPickerInput()
  {
    ArrayList<String> localArrayList = new ArrayList<>();
    localArrayList.add("A");
    localArrayList.add("B");
    localArrayList.add("C");
    localArrayList.add("D");
    localArrayList.add("E");
    pickerInputView.setItems(localArrayList);
    // The listener gets the selected item's position and text and shows both in a toast; duration
    // 0 is Toast.LENGTH_SHORT.
    pickerInputView.setOnPickerItemSelectedListener((position, text) ->
        Toast.makeText(getContext(), "Position : " + position + " Text : " + text, 0).show());
  }

  private void setupTextInput()
  {
    textInputView.setWarningMessage("Error Message");
    textInputView.setTitle("TextInputView Title");
    textInputView.setHint("TextInputView Hint");
    textInputView.setInfoIconVisibility(0);
    textInputView.setStartText("TR");
  }

  /**
   * Ignores its varargs and sets no arguments bundle on the returned fragment.
   */
  public static NewUITestFragment newInstance(Object... paramArrayOfObject)
  {
    new Bundle();
    return new NewUITestFragment();
  }

  /**
   * Depends on component, which only injectComponent assigns.
   */
  @Override
  public NewUIPresenter createPresenter()
  {
    return component.presenter();
  }

  @Override
  public int getLayoutId()
  {
    return R.layout.layout_new_ui_test;
  }

  @Override
  public ScreenType getScreenType()
  {
    return ScreenType.NEW_UI_TEST;
  }

  @Override
  public void onDateSet(DatePicker paramDatePicker, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  /**
   * Every setup call dereferences bound views, so this must run after view binding; setupButtons
   * only attaches listeners, so its place in the order does not affect the other setups.
   */
  @Override
  public void onViewReady(Bundle paramBundle)
  {
    getPresenter().setContext(getContext());
    setupButtons();
    setupMultiHeader();
    setupTextInput();
    setupNumericInput();
    setupCardInput();
    setupAmountInput();
    setupPickerInput();
    setupRowList();
    setupDatePicker();
    setupMoneyInput();
  }

  @Override
  public void injectComponent(@NonNull AppComponent paramAppComponent)
  {
    // Builds this screen's component on top of the app component and injects the fragment; the
    // same component later supplies the presenter.
    this.component = DaggerNewUIComponent.builder().appComponent(paramAppComponent).build();
    this.component.inject(this);
  }
}
