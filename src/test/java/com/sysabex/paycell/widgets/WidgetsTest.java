package com.sysabex.paycell.widgets;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.picker.datepicker.DatePickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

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
        picker.onDateSet(null, 2023, 10, 1);
        assertEquals("11/23", picker.getDateText());
    }

    @Test
    public void textInputKeepsLettersAndDigitsAndDropsTheExcludedStart() {
        TextInputView input = new TextInputView(context);
        input.setOnlyAlfanumericInput(true);
        input.setExcludeAtStart("TR");
        input.setInputText("TR12 34-ab");
        assertEquals("1234ab", input.getText());
        input.setAllowEmptyChar(true);
        input.setStartText("TR");
        input.setInputText("12 34");
        assertEquals("TR12 34", input.getText());
    }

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
}
