/*
 * Holds the texts and flags the result page renders, set by subclasses in their constructors, and
 * the actions its buttons run. The default primary action returns to the transactions screen: it
 * pops back if that screen is in the back stack and opens it otherwise. The secondary and home
 * actions reuse it unless overridden. Being Serializable, a model travels in fragment arguments.
 * copyText, onActivityResult and handleResponse are hooks that do nothing here.
 */
package com.sysabex.paycell.ui.common_success;

import android.content.Context;
import android.content.Intent;

import com.sysabex.paycell.base.ViewAction;
import com.sysabex.paycell.data.models.common.NavigateModel;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.io.Serializable;

/**
 * What the common result page shows and what its buttons do. By default every button goes home.
 * Type 2 shows the success card, type 4 the code to copy.
 */
public abstract class SuccessViewModel implements Serializable {
    /**
     * A CharSequence, unlike the header, so a styled title can be passed.
     */
    private CharSequence toolbarTitle;
    private String header;
    private CharSequence message;
    private String primaryButtonText;
    private String secondaryButtonText;
    private String returnHomeText;
    private String code;
    /**
     * 0 unless set; the page hides its success card only when this is 4.
     */
    private int type;
    /**
     * Turned on only by applySingleButtonLayout; when true, the page hides the divider between the
     * buttons.
     */
    private boolean singleButton;
    /**
     * Read by subclasses whose actions need the flow's pages, such as returning to the first page
     * of the flow.
     */
    private NavigateModel navigateModel;

    public void setToolbarTitle(CharSequence toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setPrimaryButtonText(String primaryButtonText) {
        this.primaryButtonText = primaryButtonText;
    }

    public void setSecondaryButtonText(String secondaryButtonText) {
        this.secondaryButtonText = secondaryButtonText;
    }

    public void setReturnHomeText(String returnHomeText) {
        this.returnHomeText = returnHomeText;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Shows only the button that has a text. */
    public void applySingleButtonLayout() {
        // No method in this class turns the flag off again.
        singleButton = true;
    }

    public void setNavigateModel(NavigateModel navigateModel) {
        this.navigateModel = navigateModel;
    }

    public NavigateModel getNavigateModel() {
        return navigateModel;
    }

    public CharSequence getToolbarTitle() {
        return toolbarTitle;
    }

    public String getHeader() {
        return header;
    }

    public CharSequence getMessage() {
        return message;
    }

    public String getPrimaryButtonText() {
        return primaryButtonText;
    }

    public String getSecondaryButtonText() {
        return secondaryButtonText;
    }

    public String getReturnHomeText() {
        return returnHomeText;
    }

    public String getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public boolean isSingleButton() {
        return singleButton;
    }

    ViewAction<SuccessView> getPrimaryAction() {
        return viewHost -> {
            // Popping back keeps the existing transactions screen instead of opening it anew.
            if (viewHost.isInBackStack(ScreenType.TRANSACTIONS_MAIN_2)) {
                viewHost.popBackStackTo(ScreenType.TRANSACTIONS_MAIN_2);
            } else {
                // An empty argument array is passed explicitly for the varargs.
                viewHost.navigate(ScreenType.TRANSACTIONS_MAIN_2, new Object[0]);
            }
        };
    }

    ViewAction<SuccessView> getSecondaryAction() {
        // Secondary and home both call getPrimaryAction, so a subclass that overrides only that
        // method changes all three; e.g. in AddCardSuccessViewModel, back also pops to the first
        // flow page.
        return getPrimaryAction();
    }

    ViewAction<SuccessView> getHomeAction() {
        return getPrimaryAction();
    }

    void copyText(Context context, String code) {
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Sends the model's requests; the answers come back to handleResponse. */
    SuccessRequests getRequestHandler() {
        // Each call builds a new SuccessRequests bound to this model.
        return new SuccessRequests(this);
    }

    /** Shows the model's errors. */
    SuccessRequests getErrorEmitter() {
        // The same type as the request handler; its emit method shows an error as a toast.
        return new SuccessRequests(this);
    }

    /** An answer of the server to a request this model made through the page's presenter. */
    public void handleResponse(Object response) {
    }
}
