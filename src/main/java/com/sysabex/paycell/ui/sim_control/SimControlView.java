/*
 * Lists what the SIM check page offers its presenter: texts, the result step, notifying its target
 * and going back.
 */
package com.sysabex.paycell.ui.sim_control;

public interface SimControlView {
    void showTexts();

    void showStep(int step);

    void notifyTargetFragment();

    void goBack();
}
