/*
 * Exercises custom widgets built directly on the test application context, with no activity. Each
 * test constructs one view, drives it through its setters, child views or callbacks, and asserts
 * on the text shown, the visibility or the calls recorded. LocalizedStrings is static and is
 * shared between tests, so every test that depends on it sets its own texts first.
 */
package com.sysabex.paycell.widgets;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.picker.datepicker.DatePickerView;

import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.v2.widgets.PaymentMethodComponent;
import com.sysabex.paycell.data.models.common.PaymentMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * 99 still fits and shows as digits, 100 is past the limit and shows "...", and 0 hides the
     * count but keeps its space (INVISIBLE, not GONE).
     */
    @Test
    public void notificationBadgeShowsCountUpToItsLimit() {
        PaycellNotificationImageView bell = new PaycellNotificationImageView(context);
        TextView count = bell.findViewById(R.id.tv_count);
        bell.setText(99);
        assertEquals("99", count.getText().toString());
        bell.setText(100);
        assertEquals("...", count.getText().toString());
        bell.setText(0);
        assertEquals(View.INVISIBLE, count.getVisibility());
    }

    /**
     * GregorianCalendar months start at 0, so (2017, 2, 5) is 5 March. Clicking the container
     * opens the dialog, the positive button confirms it, and idling the looper lets the result
     * reach the view. The day is shown unpadded and the month padded: "5/03/2017".
     */
    @Test
    public void datePickerShowsThePickedDate() {
        DatePickerView picker = new DatePickerView(context);
        picker.setShowDaySpinner(true);
        picker.setMinDateValues(2000, 0, 1);
        picker.setDefaultDate(new java.util.GregorianCalendar(2017, 2, 5));
        picker.findViewById(R.id.container).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("5/03/2017", picker.getDateText());
        picker.setShowDaySpinner(false);
        // Without the day spinner, onDateSet's month 10 is shown as 11 and the year as two digits,
        // giving "11/23".
        picker.onDateSet(null, 2023, 10, 1);
        assertEquals("11/23", picker.getDateText());
    }

    /**
     * Alphanumeric mode with the excluded start "TR" turns "TR12 34-ab" into "1234ab": the leading
     * TR, the space and the hyphen go.
     */
    @Test
    public void textInputKeepsLettersAndDigitsAndDropsTheExcludedStart() {
        TextInputView input = new TextInputView(context);
        input.setOnlyAlfanumericInput(true);
        input.setExcludeAtStart("TR");
        input.setInputText("TR12 34-ab");
        assertEquals("1234ab", input.getText());
        // Allowing the empty char keeps the space, and the start text is put in front: "12 34"
        // becomes "TR12 34".
        input.setAllowEmptyChar(true);
        input.setStartText("TR");
        input.setInputText("12 34");
        assertEquals("TR12 34", input.getText());
    }

    /**
     * 1500 is outside the 0 to 999 range, so the value in kuruş reads "0". Then 12 whole and "5"
     * in the fraction field give 1250 kuruş, or "12.50".
     */
    @Test
    public void moneyInputKeepsItsRangeAndGivesKurus() {
        MoneyInputView money = new MoneyInputView(context);
        money.setRange(0, 999);
        money.getIntegerEditText().setText("1500");
        assertEquals("0", money.getPennyValue());
        money.getIntegerEditText().setText("12");
        ((TextView) ((android.view.ViewGroup) money.getIntegerEditText().getParent()).getChildAt(2)).setText("5");
        assertEquals("1250", money.getPennyValue());
        assertEquals("12.50", money.getMoneyValueWithTwoDigit());
    }

    /**
     * Step 3 is the last one: nextStep stays at 3. After a reset, previousStep cannot go below 1.
     */
    @Test
    public void stepIndicatorStaysWithinItsSteps() {
        PaycellStepIndicator steps = new PaycellStepIndicator(context);
        steps.setFirstSubHeader("Ali");
        steps.setCurrentStep(3);
        steps.nextStep();
        assertEquals(3, steps.getCurrentStep());
        steps.resetToFirstStep();
        assertEquals(1, steps.getCurrentStep());
        steps.previousStep();
        assertEquals(1, steps.getCurrentStep());
    }

    /**
     * The android:tag attribute carries a text key. A key found in LocalizedStrings shows its text
     * ("Tamam"), and an unknown key is shown as the key itself.
     */
    @Test
    public void textViewShowsTheTextOfItsKey() {
        LocalizedStrings.setTexts(Collections.singletonMap("paycell_ok", "Tamam"));
        TextView known = new RobotoBoldTextView(context, Robolectric.buildAttributeSet().addAttribute(android.R.attr.tag, "paycell_ok").build());
        TextView unknown = new PaycellTextView(context, Robolectric.buildAttributeSet().addAttribute(android.R.attr.tag, "no_such_key").build());
        assertEquals("Tamam", known.getText().toString());
        assertEquals("no_such_key", unknown.getText().toString());
    }

    @Test
    public void addressInputCountsTheCharactersLeft() {
        AddressInputView input = new AddressInputView(context);
        // Built in code, the view is not inflated from XML, so onFinishInflate is called by hand
        // to set it up.
        input.onFinishInflate();
        input.setMaxLenght(10);
        input.setText("abc");
        // With a maximum of 10 and "abc" typed, 10 - 3 = 7 characters are left. The counter's
        // label key has no text here, so it shows as the key.
        assertEquals("7 paycell_money_transfer_amount_message_count", ((TextView) input.findViewById(R.id.tv_counter)).getText().toString());
    }

    @Test
    public void phoneShowsInGroupsAndReportsWhenComplete() {
        SingleLinePhoneEditText phone = new SingleLinePhoneEditText(context);
        List<String> states = new ArrayList<>();
        phone.setStateListener(new SingleLinePhoneEditText.PhoneStateListener() {
            public void onPhoneIncomplete() { states.add("incomplete"); }
            public void onPhoneComplete() { states.add("complete"); }
        });
        // Nine digits leave the number incomplete, and the tenth completes it. The digits spread
        // over the group views so that the third holds "45" and the fourth "67".
        phone.getEditText().append("532123456");
        phone.getEditText().append("7");
        assertEquals("complete", states.get(states.size() - 1));
        assertEquals("45", ((TextView) phone.findViewById(R.id.etPhone_tv3)).getText().toString());
        assertEquals("67", ((TextView) phone.findViewById(R.id.etPhone_tv4)).getText().toString());
    }

    /**
     * Three items are collapsed (the last argument is false), so only two rows show in the second
     * child. The first row, built from a null method, reports add = true when tapped.
     */
    @Test
    public void collapsedMethodListShowsTwoRowsAndTheAddRowAsksForACard() {
        PaymentMethodComponent.PaymentMethodRowListView list = new PaymentMethodComponent.PaymentMethodRowListView(context);
        ArrayList<PaymentMethodComponent.PaymentMethodItem> items = new ArrayList<>();
        items.add(new PaymentMethodComponent.PaymentMethodItem((PaymentMethod) null, 7));
        items.add(new PaymentMethodComponent.PaymentMethodItem(new PaymentMethod(), 7));
        items.add(new PaymentMethodComponent.PaymentMethodItem(new PaymentMethod(), 7));
        List<Boolean> addRequests = new ArrayList<>();
        list.setItemsExpanded(items, (method, icon, add) -> addRequests.add(add), false);
        android.view.ViewGroup rows = (android.view.ViewGroup) list.getChildAt(1);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(0).performClick();
        assertEquals(Collections.singletonList(true), addRequests);
    }

    @Test
    public void paycellInputIsFilledOnlyWithTextAndReportsChanges() {
        // The view needs an AppCompat theme, so it gets a themed wrapper instead of the bare
        // application context.
        PaycellInputView input = new PaycellInputView(new android.view.ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_NoActionBar));
        int[] changes = {0};
        input.setListener(() -> changes[0]++);
        input.setMaxLength(3);
        // Only spaces do not count as filled. "Ayşe" is cut to the 3-character limit, and each of
        // the two setText calls is reported once.
        input.etInput.setText("   ");
        assertEquals(false, input.isFilled());
        input.etInput.setText("Ayşe");
        assertEquals("Ayş", input.etInput.getText().toString());
        assertEquals(true, input.isFilled());
        assertEquals(2, changes[0]);
    }
    @Test
    public void monthPickerPassesOnlyMonthsOfTheLastTwelve() {
        // With the texts null, the month name passed to the listener is its key, numbered from 1
        // (month + 1).
        LocalizedStrings.setTexts(null); // no texts: the month names are their keys
        FilterMonthPicker picker = new FilterMonthPicker(context);
        List<String> picked = new ArrayList<>();
        picker.setMonthPickerClickListener((name, year, month) -> picked.add(name + " " + year));
        java.util.Calendar now = java.util.Calendar.getInstance();
        int year = now.get(java.util.Calendar.YEAR), month = now.get(java.util.Calendar.MONTH);
        // The same month a year back is outside the last twelve, so the listener is not called.
        // The current month passes with its year.
        picker.selectMonth(month, year - 1);
        assertEquals(0, picked.size());
        picker.selectMonth(month, year);
        assertEquals(Collections.singletonList("paycell_filter_categories_month_" + (month + 1) + " " + year), picked);
    }
}
