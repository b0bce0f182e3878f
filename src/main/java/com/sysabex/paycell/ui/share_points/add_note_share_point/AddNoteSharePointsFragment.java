/*
 * Shows the screen where the user adds an optional note before sharing loyalty points with a
 * recipient held in a TransferModel argument. newInstance stores the model in the arguments.
 * onViewReady reads it back, fills in the recipient and amount rows, and wires the note field's
 * Done action and text watcher. The note area switches between a collapsed state (note caption,
 * edit icon, send button) and an edit state (three preset notes, edit field, keyboard), and
 * isNoteConfirmed records whether the typed text was accepted. Send hands the phone, amount,
 * catalog code, currency and note to the presenter; a successful result bumps a per-recipient
 * counter in SharedPreferences and opens the common success screen.
 */
package com.sysabex.paycell.ui.share_points.add_note_share_point;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.R;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.EligibleCatalogCategory;
import com.sysabex.paycell.data.models.response.LoyaltyPaymentResponse;
import com.sysabex.paycell.ui.common_success.SharePointsSuccessViewModel;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.share_points.select_points_share_points.SelectPointsModel;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.data.DataResource;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoEditText;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.new_design.ContactInfoWithCircularIconView;
import com.sysabex.paycell.widgets.new_design.ContactInfoWithIconView;
import com.sysabex.paycell.widgets.new_design.PrimaryButton;
import com.sysabex.paycell.widgets.new_design.SharePointView;
import com.sysabex.paycell.widgets.new_design.utils.ViewUtils;

import java.math.BigDecimal;

public final class AddNoteSharePointsFragment extends BaseFragment<AddNoteSharePointsView, AddNoteSharePointsPresenter>
        implements AddNoteSharePointsView, MainActivity.MainActivityListener, DialogActivity.DialogBackListener {

    /**
     * Read from the "transferModel" argument in onViewReady; the recipient getters below take the
     * name, phone and amount from it, so it must be set before any of them runs.
     */
    TransferModel transferModel;

    @BindView(R.id.add_note_contact_phone_number)
    ContactInfoWithCircularIconView phoneNumber;

    @BindView(R.id.add_note_contact_phone_number_icon)
    ContactInfoWithIconView phoneNumberIconView;

    @BindView(R.id.add_note_point)
    ContactInfoWithIconView pointCV;

    @BindView(R.id.add_note_tv)
    RobotoTextView addNoteTv;

    @BindView(R.id.default_note_1)
    SharePointView defaultNote1;

    @BindView(R.id.default_note_2)
    SharePointView defaultNote2;

    @BindView(R.id.default_note_3)
    SharePointView defaultNote3;

    @BindView(R.id.add_note_share_points_edit_text)
    RobotoEditText sharePointEditText;

    @BindView(R.id.select_point_send_btn)
    PrimaryButton selectPointSendBtn;

    @BindView(R.id.iv_back)
    ImageView backIv;

    @BindView(R.id.iv_help)
    ImageView info_iv;

    @BindView(R.id.edit_ic)
    ImageView editIc;

    @BindView(R.id.default_note_top_ll)
    LinearLayout topLL;

    @BindView(R.id.layout_search_area)
    RelativeLayout searchTopRl;
    @BindView(R.id.add_note_share_points_confirmation_text)
    RobotoBoldTextView confirmationText;

    boolean isFirstNoteSelected = false;
    boolean isSecondNoteSelected = false;
    boolean isThirdNoteSelected = false;

    EligibleCatalogCategory selectedCatalogCategory;

    private AddNoteSharePointsComponent component;

    SelectPointsModel selectPointsModel;

    /**
     * SharedPreferences file used by isNoteSaved, incrementNoteCount and markNoteUsed; each key is
     * "lsp" followed by the recipient phone number.
     */
    private final String sharedPrefsName = "paycell_app_loyalty_shared_point";
    /**
     * Set to true by showConfirmedNote and to false by exitNoteEditMode; editIcClicked ignores
     * taps while it is false.
     */
    boolean isNoteConfirmed = false;

    /**
     * Only a call with exactly one argument stores it, and that argument is cast to TransferModel.
     * With any other count the bundle stays empty and onViewReady reads a null model.
     */
    public static AddNoteSharePointsFragment newInstance(Object... args) {
        AddNoteSharePointsFragment addNoteSharePointsFragment = new AddNoteSharePointsFragment();
        Bundle args2 = new Bundle();
        if (args.length == 1) {
            args2.putSerializable("transferModel", (TransferModel) args[0]);
        }
        addNoteSharePointsFragment.setArguments(args2);
        return addNoteSharePointsFragment;
    }

    /**
     * A missing key reads as 0, so this is true only once a non-zero count has been stored for
     * that phone number.
     */
    private boolean isNoteSaved(String recipient) {
        SharedPreferences prefs = getContext().getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        return prefs.getInt("lsp" + recipient, 0) != 0;
    }

    // Counts the successful shares per recipient in the shared preferences.
    private void recordNoteUsage(String recipient) {
        // The first successful share writes 1 through markNoteUsed and each later one adds one, so
        // after three shares to the same number the stored value is 3.
        if (isNoteSaved(recipient)) {
            incrementNoteCount(recipient);
        } else {
            markNoteUsed(recipient);
        }
    }

    /**
     * Read-modify-write on the same key; apply updates the in-memory preferences at once and
     * writes to disk in the background.
     */
    private void incrementNoteCount(String recipient) {
        SharedPreferences prefs = getContext().getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("lsp" + recipient, prefs.getInt("lsp" + recipient, 0) + 1);
        editor.apply();
    }

    @OnClick({R.id.add_note_tv})
    public void clickedAddNote() {
        enterNoteEditMode();
    }

    /**
     * The label works as cancel while the field is empty and as OK once it has text (see the text
     * watcher). Empty restores the "add note" row; non-empty confirms the text. Both paths then
     * collapse the edit views and bring back the send button.
     */
    @OnClick({R.id.add_note_share_points_confirmation_text})
    public void clickedConfirmationText() {
        if (sharePointEditText.length() == 0) {
            hideKeyboard(getContext(), sharePointEditText);
            exitNoteEditMode();
            editIc.setVisibility(View.VISIBLE);
        } else {
            showConfirmedNote();
        }
        hideNoteViews();
        hideKeyboardAndClearFocus();
        selectPointSendBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Pops two back-stack entries, whereas tapping the amount row pops only one.
     */
    @OnClick({R.id.add_note_contact_phone_number})
    public void clickedContactArea() {
        doBack();
        doBack();
    }

    @OnClick({R.id.add_note_contact_phone_number_icon})
    public void clickedContactWithIconArea() {
        doBack();
        doBack();
    }

    @OnClick({R.id.add_note_point})
    public void clickedPointArea() {
        doBack();
    }

    @OnClick({R.id.default_note_1})
    public void clickedDefaultNote1() {
        onNoteClicked(defaultNote1);
    }

    @OnClick({R.id.default_note_2})
    public void clickedDefaultNote2() {
        onNoteClicked(defaultNote2);
    }

    @OnClick({R.id.default_note_3})
    public void clickedDefaultNote3() {
        onNoteClicked(defaultNote3);
    }

    /**
     * popBackStackImmediate runs the pop synchronously, so two calls in a row remove two entries
     * before the click handler returns.
     */
    @Override
    public void doBack() {
        getFragmentManager().popBackStackImmediate();
    }

    @Override
    public void doDialogBack() {
        getFragmentManager().popBackStackImmediate();
    }

    /**
     * Acts only after a note was confirmed; until then the icon shows a right arrow and taps do
     * nothing. Unlike enterNoteEditMode, it leaves the note caption visible above the field.
     */
    @OnClick({R.id.edit_ic})
    public void editIcClicked() {
        if (!isNoteConfirmed) return;
        selectPointSendBtn.setVisibility(View.GONE);
        showDefaultNotes();
        showEditFields();
        showKeyboard(sharePointEditText);
        sharePointEditText.requestFocus();
        sharePointEditText.setCursorVisible(true);
        // A bottom margin of 5 gives the preset notes room in the edit state; both collapsed
        // states use -55.
        ViewUtils.setMargins(topLL, 0, 15, 0, 5);
    }

    @OnClick({R.id.iv_back})
    public void onBackIvClicked() {
        hideKeyboard(getContext(), sharePointEditText);
        doBack();
    }

    @OnClick({R.id.iv_help})
    public void onHelpClicked() {
        getPresenter().showHelp();
    }

    /**
     * Clears the back listener so activity back events stop reaching this fragment while it is
     * paused. Any host other than MainActivity is cast to DialogActivity.
     */
    @Override
    public void onPause() {
        super.onPause();
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof MainActivity) {
            ((MainActivity) fragmentActivity).setMainActivityListener(null);
        } else {
            ((DialogActivity) fragmentActivity).setBackListener(null);
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        hideKeyboard(getContext(), sharePointEditText);
    }

    /**
     * Registers this fragment as the back listener again, and switches the window to resize mode
     * so the layout shrinks above the keyboard while the note is being edited.
     */
    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof MainActivity) {
            ((MainActivity) fragmentActivity).setMainActivityListener(this);
        } else {
            ((DialogActivity) fragmentActivity).setBackListener(this);
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * getContext returns null once the fragment is detached, and then the window is left alone.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (getContext() == null) {
            return;
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onActivityBackPressed() {
        // System back hides the note views and brings back the note row and send button; it does
        // not leave the screen.
        hideNoteViews();
        // The text, the confirmation flag and the margins stay as they were, so a typed but
        // unconfirmed note is still sent when the send button is tapped.
        addNoteTv.setVisibility(View.VISIBLE);
        editIc.setVisibility(View.VISIBLE);
        selectPointSendBtn.setVisibility(View.VISIBLE);
    }

    /**
     * The note is whatever the edit field currently holds, confirmed or not; an empty field sends
     * "". The presenter's outcome is handled in onSharePointsResult.
     */
    @OnClick({R.id.select_point_send_btn})
    public void sendBtnClicked() {
        AnalyticsTracker.getInstance().trackSendClicked();

        String catalogCode = transferModel.getCatalog().getCatalogCode();
        String currency = transferModel.getCatalog().getCurrency();
        String note = "";
        if(sharePointEditText.getText().length()>0)
        {
            note = sharePointEditText.getText().toString();
        }

        getPresenter().sharePoints(getSelectedUserMsisdn(), getSelectedPoints(), catalogCode, currency, note);
    }

    private String getSelectedUserName() {
        return transferModel.getSharePointsSelectedUserInfo().getName();
    }

    private String getSelectedUserTitle() {
        return transferModel.getSharePointsSelectedUserInfo().getFullName();
    }

    private String getSelectedUserMsisdn() {
        return transferModel.getSharePointsSelectedUserInfo().getPhone();
    }

    /**
     * The amount is formatted for display in bindRecipientInfo and passed as a plain string to the
     * success screen.
     */
    private BigDecimal getSelectedPoints() {
        return transferModel.getSharePointsSelectedUserInfo().getAmount();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.ADD_NOTE_SHARE_POINTS;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_note_share_points;
    }

    /**
     * Changes only the look of the note; the callers reset its clicked flag.
     */
    private void disableNoteView(SharePointView noteView) {
        noteView.setBackgroundResource(R.drawable.new_design_share_point_gradient_btn_disabled);
        noteView.setTextColor(getResources().getColor(R.color.nd_share_points_notes_gray_color));
    }

    /**
     * Uses INVISIBLE rather than GONE, so these views keep their space in the layout. It returns
     * early when there is no activity, because hiding the keyboard needs one.
     */
    private void hideNoteViews() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        KeyboardUtils.hideKeyboard(activity);
        defaultNote1.setVisibility(View.INVISIBLE);
        defaultNote2.setVisibility(View.INVISIBLE);
        defaultNote3.setVisibility(View.INVISIBLE);
        sharePointEditText.setVisibility(View.INVISIBLE);
        searchTopRl.setVisibility(View.INVISIBLE);
    }

    /**
     * Must run before createPresenter, which reads the component built here.
     */
    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerAddNoteSharePointsComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public AddNoteSharePointsPresenter createPresenter() {
        return component.presenter();
    }

    /**
     * transferModel has to be read before setupTexts, because bindRecipientInfo and
     * getSelectedPoints dereference it.
     */
    @Override
    public void onViewReady(Bundle savedInstance) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getPresenter().init(getContext());
        transferModel = (TransferModel) getArguments().getSerializable("transferModel");
        setupTexts();
        sharePointEditText.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's Done key does the same as tapping the confirmation label: text
            // confirms the note, an empty field restores the default row, and both paths collapse
            // the editor and return true to consume the action.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (sharePointEditText.getText().length() > 0) {
                    showConfirmedNote();
                } else if (sharePointEditText.getText().length() == 0) {
                    exitNoteEditMode();
                }
                hideNoteViews();
                hideKeyboardAndClearFocus();
                selectPointSendBtn.setVisibility(View.VISIBLE);
                return true;
            }
            return false;
        });
        sharePointEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every text change, including text set by onNoteClicked and cleared by
                // resetNoteSelection. The label shows OK when the field has text and cancel when
                // it is empty, matching the branches in clickedConfirmationText.
                confirmationText.setText(getText(s.length() > 0 ? "paycell_loyalty_sharepoint_addnote_okbutton" : "paycell_loyalty_sharepoint_addnote_cancelbutton"));
            }
        });
    }

    /**
     * Restores the default green "add note" caption and the right-arrow icon, and clears
     * isNoteConfirmed, so the edit icon no longer reopens the editor. It uses the same collapsed
     * bottom margin as showConfirmedNote.
     */
    private void exitNoteEditMode() {
        addNoteTv.setText(getText("paycell_loyalty_sharepoint_addnote_button"));
        confirmationText.setText(getText("paycell_loyalty_sharepoint_addnote_cancelbutton"));
        addNoteTv.setTextColor(ContextCompat.getColor(getContext(), R.color.nd_mainGreen));
        editIc.setImageResource(R.drawable.ic_right_arrow);
        isNoteConfirmed = false;
        addNoteTv.setVisibility(View.VISIBLE);

        ViewUtils.setMargins(topLL, 0, 15, 0, -55);
    }

    private void setupTexts() {
        sharePointEditText.setHint(getText("paycell_loyalty_sharepoint_addnote_hint"));
        confirmationText.setText(getText("paycell_loyalty_sharepoint_addnote_cancelbutton"));
        bindRecipientInfo();
        applyDefaultNoteStyle();
        setDefaultNoteTexts();
    }

    /**
     * Copies the field text into the caption, turns it gray and switches the icon to the edit
     * pencil. The note-added event is tracked on every confirmation, including a repeat after
     * editing.
     */
    private void showConfirmedNote() {
        AnalyticsTracker.getInstance().trackNoteAdded();
        confirmationText.setText(getText("paycell_loyalty_sharepoint_addnote_okbutton"));
        addNoteTv.setText(sharePointEditText.getText());
        addNoteTv.setVisibility(View.VISIBLE);
        editIc.setVisibility(View.VISIBLE);
        addNoteTv.setTextColor(ContextCompat.getColor(getContext(), R.color.gray1));
        editIc.setImageResource(R.drawable.nd_share_point_edit_ic);
        isNoteConfirmed = true;
        ViewUtils.setMargins(topLL, 0, 15, 0, -55);
    }

    /**
     * Pass-number contacts use the icon view with a user icon; other contacts use the circular
     * view. One view is shown and the other set to GONE. Without a card contact both keep their
     * layout visibility.
     */
    private void bindRecipientInfo() {
        if (transferModel != null && transferModel.getCardContact() != null) {
            if (transferModel.getCardContact().getIsPassNumber()) {
                phoneNumberIconView.bindContact(transferModel.getCardContact(), getText("paycell_loyalty_sharepoint_toMsisdn_title"));
                phoneNumberIconView.setVisibility(View.VISIBLE);
                phoneNumberIconView.setImageResource(R.drawable.share_points_user_ic);
                phoneNumber.setVisibility(View.GONE);
            } else {
                phoneNumber.bindContact(transferModel.getCardContact(), getText("paycell_loyalty_sharepoint_toMsisdn_title"));
                phoneNumber.setVisibility(View.VISIBLE);
                phoneNumberIconView.setVisibility(View.GONE);
            }
        }
        // The amount row reads the formatted points, a space and the currency label, with an empty
        // third argument.
        pointCV.bindInfo(getText("paycell_loyalty_sharepoint_amount_title"), AmountFormatter.format(getSelectedPoints()) + " " + getText("paycell_loyalty_sharepoint_currency_point"), "");
        pointCV.setImageResource(R.drawable.share_points_amount_ic);
    }

    private void applyDefaultNoteStyle() {
        defaultNote1.setTextSize(10);
        defaultNote2.setTextSize(10);
        defaultNote3.setTextSize(10);
        defaultNote1.setBoldTextColor(ContextCompat.getColor(getContext(), R.color.nd_primary_btn_disabled_text));
        defaultNote2.setBoldTextColor(ContextCompat.getColor(getContext(), R.color.nd_primary_btn_disabled_text));
        defaultNote3.setBoldTextColor(ContextCompat.getColor(getContext(), R.color.nd_primary_btn_disabled_text));
    }

    private void setDefaultNoteTexts() {
        String note1 = getText("paycell_loyalty_sharepoint_defaultnote1");
        String note2 = getText("paycell_loyalty_sharepoint_defaultnote2");
        String note3 = getText("paycell_loyalty_sharepoint_defaultnote3");

        defaultNote1.setText(note1);
        defaultNote2.setText(note2);
        defaultNote3.setText(note3);
    }

    private void showDefaultNotes() {
        defaultNote1.setVisibility(View.VISIBLE);
        defaultNote2.setVisibility(View.VISIBLE);
        defaultNote3.setVisibility(View.VISIBLE);
    }

    private void showEditFields() {
        sharePointEditText.setVisibility(View.VISIBLE);
        searchTopRl.setVisibility(View.VISIBLE);
    }

    private void enableNoteView(SharePointView noteView) {
        noteView.setTextColor(getResources().getColor(R.color.black));
        noteView.setBackgroundResource(R.drawable.new_design_share_point_gradient_btn_enabled);
    }

    /**
     * Hides the caption, the edit icon and the send button so that only the note controls are
     * active. Send comes back only through confirm, Done or system back.
     */
    private void enterNoteEditMode() {
        addNoteTv.setVisibility(View.GONE);
        editIc.setVisibility(View.GONE);
        selectPointSendBtn.setVisibility(View.GONE);
        showDefaultNotes();
        showEditFields();
        showKeyboard(sharePointEditText);
        sharePointEditText.requestFocus();
        sharePointEditText.setCursorVisible(true);

        ViewUtils.setMargins(topLL, 0, 15, 0, 5);
    }

    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        // SHOW_FORCED keeps the keyboard open until it is explicitly hidden, which the collapse
        // paths and onPause do.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Any result that is not Success is only tracked as a failure, and the user stays on this
     * screen. On success the usage counter is written before leaving. toPlainString avoids
     * exponent notation, so an amount of 1E+3 is passed as "1000".
     */
    @Override
    public void onSharePointsResult(DataResource<LoyaltyPaymentResponse> share) {
        if (share instanceof DataResource.Success) {
            AnalyticsTracker.getInstance().trackShareSuccess();

            String recipientMsisdn = getSelectedUserMsisdn();
            recordNoteUsage(recipientMsisdn);

            SharePointsSuccessViewModel vm = new SharePointsSuccessViewModel(
                    getSelectedPoints().toPlainString(),
                    getRecipientDisplayName()
            );

            navigate(ScreenType.SUCCESS_COMMON, vm);

        } else {
            AnalyticsTracker.getInstance().trackShareFailure();
        }
    }
    /**
     * TextUtils.isEmpty treats null as empty, so a missing or blank name falls back to the phone
     * number.
     */
    public String getRecipientDisplayName() {
        return !TextUtils.isEmpty(getSelectedUserName()) ? getSelectedUserName() : getSelectedUserMsisdn();
    }

    /**
     * Always writes 1, starting the count for a recipient that had no stored value.
     */
    private void markNoteUsed(String recipient) {
        SharedPreferences prefs = getContext().getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("lsp" + recipient, 1);
        editor.apply();
    }

    private void hideKeyboardAndClearFocus() {
        KeyboardUtils.hideKeyboard(getContext());
        sharePointEditText.clearFocus();
    }

    /**
     * Example: with nothing selected, tapping note 2 highlights it, fills the field with its text,
     * puts the cursor at the end, grays out notes 1 and 3 and clears their flags, and finally sets
     * note 2's flag. Tapping note 2 again clears the field and grays all three notes. Tapping note
     * 3 while note 2 is selected moves the selection to note 3.
     */
    public void onNoteClicked(SharePointView view) {
        String noteText = view.getTextDefault();

        if (view.isClicked()) {
            resetNoteSelection();
        } else {
            enableNoteView(view);
            sharePointEditText.setText(noteText);
            sharePointEditText.setSelection(noteText.length());

            if (view == defaultNote1) {
                disableOtherNotes(defaultNote2, defaultNote3);
            } else if (view == defaultNote2) {
                disableOtherNotes(defaultNote1, defaultNote3);
            } else if (view == defaultNote3) {
                disableOtherNotes(defaultNote1, defaultNote2);
            }
        }
        // The flag is flipped after the branch, so the branch above sees the state from before the
        // tap.
        view.setIsClicked(!view.isClicked());
    }

    private void disableOtherNotes(SharePointView noteView1, SharePointView noteView2) {
        disableNoteView(noteView1);
        disableNoteView(noteView2);
        noteView1.setIsClicked(false);
        noteView2.setIsClicked(false);
    }

    /**
     * Clearing the text makes the watcher show the cancel label. Selecting a note clears the other
     * two flags, so only the tapped note's flag is left set, and the caller flips it.
     */
    private void resetNoteSelection() {
        sharePointEditText.setText("");
        disableNoteView(defaultNote1);
        disableNoteView(defaultNote2);
        disableNoteView(defaultNote3);
    }

    /**
     * Takes the window token from the given view; a view that is not attached has no token to
     * close the keyboard with.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
