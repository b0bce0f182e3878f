/*
 * Builds a bottom sheet in code that collects identity fields, income fields, or both, depending
 * on the type. Each field's value lives in the values array until its EditText exists. After that,
 * the setters write to both places and the getters read the EditText. The confirm, date and skip
 * taps are forwarded to the three public Runnables, and any of them may be left null.
 */
package com.sysabex.paycell.widgets;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sysabex.paycell.util.LocalizedStrings;

/**
 * Asks for identity (type 7), identity with profession and salary (type 12) or profession and
 * salary only (type 11). The values may be set before the sheet is shown.
 */
public class MernisIncomeBottomSheetFragment extends BottomSheetDialogFragment {
    /**
     * Only these two values narrow the form. Any other type, such as 12, shows all six fields.
     */
    private static final int TYPE_IDENTITY = 7, TYPE_INCOME = 11;

    public Runnable onConfirmListener;
    public Runnable onDateClickListener;
    public Runnable onSkipListener;
    private int type;
    private String title, buttonText, warningTitle;
    /**
     * Both arrays are indexed by the constants below. An entry of inputs stays null while its
     * field is hidden or before onCreateView has run.
     */
    private final String[] values = new String[6];
    private final EditText[] inputs = new EditText[6];
    private static final int FIRST_NAME = 0, LAST_NAME = 1, IDENTITY_NO = 2, PROFESSION = 3, SALARY = 4, BIRTH_DATE = 5;

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setWarningTitle(String warningTitle) {
        this.warningTitle = warningTitle;
    }

    public void setFirstName(String value) {
        set(FIRST_NAME, value);
    }

    public void setLastName(String value) {
        set(LAST_NAME, value);
    }

    public void setIdentityNo(String value) {
        set(IDENTITY_NO, value);
    }

    public void setProfession(String value) {
        set(PROFESSION, value);
    }

    public void setSalary(String value) {
        set(SALARY, value);
    }

    public void setBirthDate(String value) {
        set(BIRTH_DATE, value);
    }

    public String getBirthDate() {
        return get(BIRTH_DATE);
    }

    public String getFirstName() {
        return get(FIRST_NAME);
    }

    public String getLastName() {
        return get(LAST_NAME);
    }

    public String getIdentityNo() {
        return get(IDENTITY_NO);
    }

    /** The salary typed, or null when it is empty or not a number. */
    public Long getSalary() {
        // When the view is not built and no salary was set, get returns null and trim throws. That
        // exception is caught here too, so the result is null. Input " 1500 " gives 1500.
        try {
            return Long.parseLong(get(SALARY).trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void dismissSheet() {
        // Allows the dismissal to go ahead even after the host's state has been saved, instead of
        // throwing.
        dismissAllowingStateLoss();
    }

    /**
     * The value is always stored, so a view built later starts from it through onCreateView.
     */
    private void set(int field, String value) {
        values[field] = value;
        if (inputs[field] != null) {
            inputs[field].setText(value);
        }
    }

    private String get(int field) {
        // Once a field's input exists, the text on screen wins over the stored value. Later typing
        // is never copied back into values.
        return inputs[field] != null ? inputs[field].getText().toString() : values[field];
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        RobotoBoldTextView titleView = new RobotoBoldTextView(getContext());
        titleView.setText(title);
        root.addView(titleView);
        if (warningTitle != null) {
            RobotoTextView warning = new RobotoTextView(getContext());
            warning.setText(warningTitle);
            root.addView(warning);
        }
        // Type 7 gives name, surname, identity number and birth date. Type 11 gives profession and
        // salary. Type 12 gives all six fields.
        boolean identity = type != TYPE_INCOME, income = type != TYPE_IDENTITY;
        String[] hints = {"paycell_mernis_name", "paycell_mernis_surname", "paycell_mernis_tckn", "paycell_mernis_profession", "paycell_mernis_salary", "paycell_mernis_birth_date"};
        // Birth date follows the identity flag, not the income flag.
        boolean[] shown = {identity, identity, identity, income, income, identity};
        for (int i = 0; i < inputs.length; i++) {
            if (!shown[i]) {
                continue;
            }
            inputs[i] = new RobotoEditText(getContext());
            inputs[i].setHint(LocalizedStrings.getString(hints[i]));
            // Fills the new field from any value set before the sheet was shown.
            inputs[i].setText(values[i]);
            root.addView(inputs[i]);
        }
        if (inputs[SALARY] != null) {
            // A number-only keyboard keeps the salary parseable by getSalary in most cases.
            inputs[SALARY].setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (inputs[PROFESSION] != null) {
            // Profession and birth date can't be typed into, so their text comes through the
            // setters. A tap on the birth date goes to onDateClickListener.
            inputs[PROFESSION].setFocusable(false);
        }
        if (inputs[BIRTH_DATE] != null) {
            inputs[BIRTH_DATE].setFocusable(false);
            inputs[BIRTH_DATE].setOnClickListener(v -> run(onDateClickListener));
        }
        PaycellButton button = new PaycellButton(getContext());
        button.setText(buttonText);
        // The listener field is read at tap time, so the Runnables may be assigned after the view
        // is built.
        button.setOnClickListener(v -> run(onConfirmListener));
        RobotoTextView skip = new RobotoTextView(getContext());
        skip.setText(LocalizedStrings.getString("paycell_mernis_skip"));
        skip.setOnClickListener(v -> run(onSkipListener));
        root.addView(button);
        root.addView(skip);
        return root;
    }

    private static void run(Runnable listener) {
        if (listener != null) {
            listener.run();
        }
    }
}
