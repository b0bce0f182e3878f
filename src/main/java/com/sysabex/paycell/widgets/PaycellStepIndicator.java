package com.sysabex.paycell.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Three numbered steps with labels; the steps before the current one show as done, the current
 * one as active, the rest as waiting. The first two steps can show a sub header (the chosen value).
 */
public class PaycellStepIndicator extends LinearLayout {
    private static final int STEPS = 3;
    private static final int DONE = Color.rgb(0, 160, 80), ACTIVE = Color.BLACK, WAITING = Color.LTGRAY;
    private final RobotoBoldTextView[] labels = new RobotoBoldTextView[STEPS];
    private final RobotoTextView[] subHeaders = new RobotoTextView[STEPS];
    private int currentStep = 1;

    public PaycellStepIndicator(Context context) {
        this(context, null);
    }

    public PaycellStepIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < STEPS; i++) {
            LinearLayout step = new LinearLayout(context);
            step.setOrientation(VERTICAL);
            labels[i] = new RobotoBoldTextView(context);
            labels[i].setText(String.valueOf(i + 1));
            subHeaders[i] = new RobotoTextView(context);
            subHeaders[i].setVisibility(View.GONE);
            step.addView(labels[i]);
            step.addView(subHeaders[i]);
            addView(step, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setCurrentStep(1);
    }

    public void setStepLabels(String first, String second, String third) {
        String[] texts = {first, second, third};
        for (int i = 0; i < STEPS; i++) {
            labels[i].setText((i + 1) + " " + texts[i]);
        }
    }

    /** Steps count from 1; a step outside 1..3 is kept within it. */
    public void setCurrentStep(int step) {
        currentStep = Math.max(1, Math.min(STEPS, step));
        for (int i = 0; i < STEPS; i++) {
            labels[i].setTextColor(i + 1 < currentStep ? DONE : i + 1 == currentStep ? ACTIVE : WAITING);
            labels[i].setSelected(i + 1 == currentStep);
        }
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void nextStep() {
        setCurrentStep(currentStep + 1);
    }

    public void previousStep() {
        setCurrentStep(currentStep - 1);
    }

    public void completeFirstStep() {
        setCurrentStep(Math.max(currentStep, 2));
    }

    /** Goes back to a step: the sub headers of it and the steps after it are cleared. */
    public void resetToFirstStep() {
        resetTo(1);
    }

    public void resetToSecondStep() {
        resetTo(2);
    }

    public void resetToThirdStep() {
        resetTo(3);
    }

    private void resetTo(int step) {
        for (int i = step - 1; i < STEPS; i++) {
            setSubHeader(i, null);
        }
        setCurrentStep(step);
    }

    public void setFirstSubHeader(String text) {
        setSubHeader(0, text);
    }

    public void setSecondSubHeader(String text) {
        setSubHeader(1, text);
    }

    private void setSubHeader(int index, String text) {
        subHeaders[index].setText(text);
        subHeaders[index].setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
