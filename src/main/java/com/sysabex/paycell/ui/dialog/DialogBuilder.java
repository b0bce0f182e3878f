/*
 * Collects every setting of the app-wide popup in package-private fields that DialogFragment reads
 * directly when it lays out the popup. Each setter stores one value and returns the same builder,
 * so calls chain after create(). The builder stays shared state while the popup is open:
 * DialogFragment writes the agreement ticks and the typed text back into it. The screen that built
 * it can therefore read getInputText() afterwards, and each DialogResult takes its input from it.
 */
package com.sysabex.paycell.ui.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.sysabex.paycell.widgets.CardInputView;

/**
 * Describes the app-wide popup: its type, texts, buttons and their listeners. Screens show it
 * with navigate(ScreenType.DIALOG, builder), which opens a DialogFragment for it.
 */
public class DialogBuilder {

    /** Hands the popup's card input to the screen when it is shown. */
    public interface CardInputListener {
        void onCardInputReady(CardInputView cardInputView);
    }

    public interface TcknInputListener {
        void onTcknChanged(String tckn);
    }

    public interface InputChangeListener {
        void onInputChanged(String text);
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Only the prefix matters to DialogFragment: a value starting with "V2_" picks the v2 card,
     * and anything else, including null, picks the classic one.
     */
    String type;
    CharSequence title;
    CharSequence subtitle;
    CharSequence message;
    /**
     * When false, the message stays hidden even if its text is set; titleVisible below does the
     * same for the title.
     */
    boolean messageVisible = true;
    boolean titleVisible = true;
    /**
     * -1 keeps the layout's own gravity; any other value is passed to setGravity on the message
     * view.
     */
    int messageGravity = -1;
    /**
     * 0 leaves the default color; any other value colors the header and, when the text input is
     * shown, the typed text.
     */
    int textColor;
    /**
     * Drawn only when above zero, so the default 0 shows no icon; showIcon false can still hide an
     * icon that is set.
     */
    int icon;
    boolean showIcon = true;
    /**
     * The contact image is visible only when photoUri or contactName is set; a placeholder alone
     * does not show it.
     */
    String photoUri;
    Drawable photoPlaceholder;
    String contactName;
    /**
     * The default true lets back close the popup; a tap outside also needs canceledOnTouchOutside,
     * which defaults to false.
     */
    boolean cancelable = true;
    boolean canceledOnTouchOutside;
    /**
     * Lets back close the popup even when cancelable is false.
     */
    boolean dismissOnBack;
    /**
     * Governs the positive and negative buttons only; the close icon closes the popup regardless
     * of this flag.
     */
    boolean dismissOnClick = true;
    boolean showCloseButton;
    /**
     * Hides the negative button even when negativeButtonText is set; without that text the button
     * is hidden anyway.
     */
    boolean singleButton;
    /**
     * Null falls back to the popup's default done text.
     */
    CharSequence positiveButtonText;
    CharSequence negativeButtonText;
    /**
     * Combined with the agreement rule: the button is enabled only when this is true and either
     * eulaCheckRequired is false or eulaChecked is true.
     */
    boolean positiveButtonEnabled = true;
    View.OnClickListener positiveClickListener;
    View.OnClickListener negativeClickListener;
    View.OnClickListener closeClickListener;
    View.OnClickListener actionClickListener;
    /**
     * Gets a DialogResult from both buttons and from close-icon, back and outside-tap closes. On
     * those closes it runs before dismissListener; on the positive button with dismissOnClick true
     * it runs after it.
     */
    DialogListener resultListener;
    /**
     * Called on each dismiss(), including when the popup is already detached and nothing is
     * popped.
     */
    DismissListener dismissListener;
    /**
     * A width in pixels for the container's layout params; 0 keeps the layout's width, and
     * fullWidth true overrides it with MATCH_PARENT.
     */
    int width;
    boolean fullWidth;
    /**
     * When non-null, the web view is shown and this address is loaded once during setup.
     */
    String url;
    /**
     * Adds 48 dp of top and bottom padding, for example 96 px at density 2.
     */
    boolean largeVerticalPadding;
    /**
     * Read once when the popup is laid out; changing it after that has no effect.
     */
    boolean listenForUpdates;
    boolean showEula;
    /**
     * Text of the first checkbox, used only when firstAgreementText is null.
     */
    CharSequence eulaText;
    /**
     * Starting tick of whichever box gates the positive button: the first box without
     * firstAgreementText, the second box with it. It is updated as the user ticks.
     */
    boolean eulaChecked;
    boolean eulaCheckRequired;
    /**
     * Starting and live tick of the first box when firstAgreementText is set; it never gates the
     * positive button.
     */
    boolean kvkkChecked;
    /**
     * When set, replaces eulaText on the first checkbox and moves the EULA tick to the second box.
     */
    CharSequence firstAgreementText;
    CharSequence secondAgreementText;
    /**
     * Header, hint, max length, starting text and autoFocus are applied only when this is true.
     */
    boolean inputEnabled;
    CharSequence inputHeader;
    CharSequence inputHint;
    /**
     * Starting text, which the popup then overwrites with the live input on each change.
     */
    CharSequence inputText;
    /**
     * 0 or less sets no limit of its own.
     */
    int inputMaxLength;
    boolean autoFocus;
    InputChangeListener inputChangeListener;
    /**
     * Non-null shows the ID input, capped at 11 characters, and this listener receives its text on
     * each change.
     */
    TcknInputListener tcknInputListener;
    boolean addSourceMode;
    /**
     * Non-null shows the card input and receives it during popup setup, before any user action.
     */
    CardInputListener cardInputListener;

    /**
     * Starts from the field defaults: cancelable, dismiss on click, title and message visible,
     * positive button enabled, icon shown.
     */
    public static DialogBuilder create() {
        return new DialogBuilder();
    }

    public DialogBuilder setType(String type) {
        this.type = type;
        return this;
    }

    public String getType() {
        return type;
    }

    public DialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
        return this;
    }

    public DialogBuilder setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setMessageVisible(boolean messageVisible) {
        this.messageVisible = messageVisible;
        return this;
    }

    public DialogBuilder setMessageGravity(int messageGravity) {
        this.messageGravity = messageGravity;
        return this;
    }

    public DialogBuilder setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /** The icon drawable; -1 shows none. */
    public DialogBuilder setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public DialogBuilder setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    public DialogBuilder setPhoto(String photoUri, Drawable placeholder) {
        this.photoUri = photoUri;
        this.photoPlaceholder = placeholder;
        return this;
    }

    public DialogBuilder setContactName(String contactName) {
        this.contactName = contactName;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public DialogBuilder setDismissOnBack(boolean dismissOnBack) {
        this.dismissOnBack = dismissOnBack;
        return this;
    }

    /** Whether a button click closes the popup. */
    public DialogBuilder setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
        return this;
    }

    public DialogBuilder setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    public DialogBuilder setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
        return this;
    }

    public DialogBuilder setPositiveButtonText(CharSequence positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
        return this;
    }

    public DialogBuilder setNegativeButtonText(CharSequence negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
        return this;
    }

    public DialogBuilder setPositiveButtonEnabled(boolean positiveButtonEnabled) {
        this.positiveButtonEnabled = positiveButtonEnabled;
        return this;
    }

    public DialogBuilder setPositiveClickListener(View.OnClickListener listener) {
        this.positiveClickListener = listener;
        return this;
    }

    public DialogBuilder setNegativeClickListener(View.OnClickListener listener) {
        this.negativeClickListener = listener;
        return this;
    }

    public DialogBuilder setCloseClickListener(View.OnClickListener listener) {
        this.closeClickListener = listener;
        return this;
    }

    /** Hears a tap on the popup's agreement text. */
    public DialogBuilder setActionClickListener(View.OnClickListener listener) {
        this.actionClickListener = listener;
        return this;
    }

    public DialogBuilder setResultListener(DialogListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    public DialogBuilder setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public DialogBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public DialogBuilder setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
        return this;
    }

    /** A page shown in the popup's web view. */
    public DialogBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public DialogBuilder setLargeVerticalPadding(boolean largeVerticalPadding) {
        this.largeVerticalPadding = largeVerticalPadding;
        return this;
    }

    /** Lets the open popup take a new positive button text from a local broadcast. */
    public DialogBuilder setListenForUpdates(boolean listenForUpdates) {
        this.listenForUpdates = listenForUpdates;
        return this;
    }

    public DialogBuilder setShowEula(boolean showEula) {
        this.showEula = showEula;
        return this;
    }

    public DialogBuilder setEulaText(CharSequence eulaText) {
        this.eulaText = eulaText;
        return this;
    }

    public DialogBuilder setEulaChecked(boolean eulaChecked) {
        this.eulaChecked = eulaChecked;
        return this;
    }

    /** The positive button waits for the agreement box to be ticked. */
    public DialogBuilder setEulaCheckRequired(boolean eulaCheckRequired) {
        this.eulaCheckRequired = eulaCheckRequired;
        return this;
    }

    public DialogBuilder setKvkkChecked(boolean kvkkChecked) {
        this.kvkkChecked = kvkkChecked;
        return this;
    }

    public DialogBuilder setFirstAgreementText(CharSequence firstAgreementText) {
        this.firstAgreementText = firstAgreementText;
        return this;
    }

    public DialogBuilder setSecondAgreementText(CharSequence secondAgreementText) {
        this.secondAgreementText = secondAgreementText;
        return this;
    }

    public DialogBuilder setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
        return this;
    }

    public DialogBuilder setInputHeader(CharSequence inputHeader) {
        this.inputHeader = inputHeader;
        return this;
    }

    public DialogBuilder setInputHint(CharSequence inputHint) {
        this.inputHint = inputHint;
        return this;
    }

    public DialogBuilder setInputText(CharSequence inputText) {
        this.inputText = inputText;
        return this;
    }

    /** The text in the input, kept as the user types. */
    public String getInputText() {
        // Never null: an unset input gives an empty string, which DialogResult then carries.
        return inputText != null ? inputText.toString() : "";
    }

    public DialogBuilder setInputMaxLength(int inputMaxLength) {
        this.inputMaxLength = inputMaxLength;
        return this;
    }

    public DialogBuilder setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
        return this;
    }

    public DialogBuilder setInputChangeListener(InputChangeListener inputChangeListener) {
        this.inputChangeListener = inputChangeListener;
        return this;
    }

    public DialogBuilder setTcknInputListener(TcknInputListener tcknInputListener) {
        this.tcknInputListener = tcknInputListener;
        return this;
    }

    /** Shows the card input for picking a payment source; true when the user has none yet. */
    public DialogBuilder setAddSourceMode(boolean addSourceMode) {
        this.addSourceMode = addSourceMode;
        return this;
    }

    public DialogBuilder setCardInputListener(CardInputListener cardInputListener) {
        this.cardInputListener = cardInputListener;
        return this;
    }
}
