package com.sysabex.paycell.ui.my_profile_verification;

import com.sysabex.paycell.R;
import com.sysabex.paycell.util.LocalizedStrings;

import java.util.ArrayList;

/**
 * One step of the identity check as the step list shows it. Its texts are looked up by key; the
 * last step is the selfie, titled as the video call when the agent takes it.
 */
public class ProfileVerificationStep {
    StepType type;
    int imageResId;
    private String key;
    private int number;
    private boolean enabled;
    private boolean selected;
    private boolean completed;
    private String currentText;
    private int currentIcon;

    public ProfileVerificationStep() {
    }

    private ProfileVerificationStep(StepType type, String key, int number) {
        this.type = type;
        this.key = key;
        this.number = number;
        this.imageResId = R.drawable.kyc_step;
    }

    /** The three steps; the given type only names the last one (video call or selfie). */
    public ArrayList<ProfileVerificationStep> createSteps(StepType stepType) {
        ArrayList<ProfileVerificationStep> steps = new ArrayList<>();
        steps.add(new ProfileVerificationStep(StepType.ID_CARD_FRONT, "paycell_kyc_step_id_card", 1));
        steps.add(new ProfileVerificationStep(StepType.BILL, "paycell_kyc_step_bill", 2));
        steps.add(new ProfileVerificationStep(StepType.SELFIE, stepType == StepType.LANMEZO ? "paycell_kyc_step_video_call" : "paycell_kyc_step_selfie", 3));
        return steps;
    }

    public String getTitle() {
        return LocalizedStrings.getString(key + "_title");
    }

    public String getStepText() {
        return String.valueOf(number);
    }

    public String getDescription() {
        return LocalizedStrings.getString(key + "_desc");
    }

    public String getButtonText() {
        return LocalizedStrings.getString(key + "_button");
    }

    public int getActiveIcon() {
        return imageResId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getCurrentText() {
        return currentText;
    }

    public void setCurrentText(String currentText) {
        this.currentText = currentText;
    }

    public int getCurrentIcon() {
        return currentIcon;
    }

    public void setCurrentIcon(int currentIcon) {
        this.currentIcon = currentIcon;
    }
}
