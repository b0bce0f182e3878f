/*
 * Connects the fragment's fields to the views in its layout and routes their clicks to its handler
 * methods, then undoes both links. The constructor first passes target and source to
 * BaseFragment_ViewBinding. It then looks up each required view by ID, casts it to the field's
 * type and assigns it on the target. For the clickable views it also keeps the view here and
 * attaches a debouncing listener that calls the matching method. unbind may run only once: it
 * nulls the target's fields, detaches every listener and then calls the base unbind.
 */
package com.sysabex.paycell.ui.share_points.add_note_share_point;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoEditText;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.new_design.ContactInfoWithCircularIconView;
import com.sysabex.paycell.widgets.new_design.ContactInfoWithIconView;
import com.sysabex.paycell.widgets.new_design.PrimaryButton;
import com.sysabex.paycell.widgets.new_design.SharePointView;

public final class AddNoteSharePointsFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Set in the constructor and cleared by unbind; a null value means the bindings are already
     * gone.
     */
    private AddNoteSharePointsFragment target;

    /**
     * These saved views let unbind detach the click listeners even after the target's own fields
     * have been set to null.
     */
    private View phoneNumberView;

    private View phoneNumberIconViewView;

    private View pointView;

    private View addNoteView;

    private View defaultNote1View;

    private View defaultNote2View;

    private View defaultNote3View;

    private View sendBtnView;

    private View backView;

    private View helpView;

    private View editIcView;

    private View confirmationTextView;

    /**
     * Each description string names the field and method involved; the library puts it in the
     * exception message when the view is missing or has the wrong type.
     */
    @UiThread
    public AddNoteSharePointsFragment_ViewBinding(final AddNoteSharePointsFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Both contact rows are bound this way, although bindRecipientInfo makes only one of them
        // visible; each calls a handler that pops two back-stack entries.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.add_note_contact_phone_number, "field 'phoneNumber' and method 'clickedContactArea'");
        target.phoneNumber = butterknife.internal.Utils.castView(view, R.id.add_note_contact_phone_number, "field 'phoneNumber'", ContactInfoWithCircularIconView.class);
        phoneNumberView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a rapid double tap calls the handler once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickedContactArea();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.add_note_contact_phone_number_icon, "field 'phoneNumberIconView' and method 'clickedContactWithIconArea'");
        target.phoneNumberIconView = butterknife.internal.Utils.castView(view, R.id.add_note_contact_phone_number_icon, "field 'phoneNumberIconView'", ContactInfoWithIconView.class);
        phoneNumberIconViewView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickedContactWithIconArea();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.add_note_point, "field 'pointCV' and method 'clickedPointArea'");
        target.pointCV = butterknife.internal.Utils.castView(view, R.id.add_note_point, "field 'pointCV'", ContactInfoWithIconView.class);
        pointView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickedPointArea();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.add_note_tv, "field 'addNoteTv' and method 'clickedAddNote'");
        target.addNoteTv = butterknife.internal.Utils.castView(view, R.id.add_note_tv, "field 'addNoteTv'", RobotoTextView.class);
        addNoteView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickedAddNote();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.default_note_1, "field 'defaultNote1' and method 'clickedDefaultNote1'");
        target.defaultNote1 = butterknife.internal.Utils.castView(view, R.id.default_note_1, "field 'defaultNote1'", SharePointView.class);
        defaultNote1View = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickedDefaultNote1();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.default_note_2, "field 'defaultNote2' and method 'clickedDefaultNote2'");
        target.defaultNote2 = butterknife.internal.Utils.castView(view, R.id.default_note_2, "field 'defaultNote2'", SharePointView.class);
        defaultNote2View = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickedDefaultNote2();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.default_note_3, "field 'defaultNote3' and method 'clickedDefaultNote3'");
        target.defaultNote3 = butterknife.internal.Utils.castView(view, R.id.default_note_3, "field 'defaultNote3'", SharePointView.class);
        defaultNote3View = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickedDefaultNote3();
            }
        });
        // The edit field has no click handler, so it is found and cast in one call and is not kept
        // here for unbind.
        target.sharePointEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_note_share_points_edit_text, "field 'sharePointEditText'", RobotoEditText.class);
        // Send triggers the presenter call in sendBtnClicked; debouncing keeps a double tap from
        // starting two shares.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.select_point_send_btn, "field 'selectPointSendBtn' and method 'sendBtnClicked'");
        target.selectPointSendBtn = butterknife.internal.Utils.castView(view, R.id.select_point_send_btn, "field 'selectPointSendBtn'", PrimaryButton.class);
        sendBtnView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendBtnClicked();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onBackIvClicked'");
        target.backIv = butterknife.internal.Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
        backView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackIvClicked();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_help, "field 'info_iv' and method 'onHelpClicked'");
        target.info_iv = butterknife.internal.Utils.castView(view, R.id.iv_help, "field 'info_iv'", ImageView.class);
        helpView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelpClicked();
            }
        });
        // The edit icon calls editIcClicked, which does nothing until a note has been confirmed.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.edit_ic, "field 'editIc' and method 'editIcClicked'");
        target.editIc = butterknife.internal.Utils.castView(view, R.id.edit_ic, "field 'editIc'", ImageView.class);
        editIcView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editIcClicked();
            }
        });
        // Layout containers that are only resized or shown and hidden, so they are bound without
        // listeners.
        target.topLL = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.default_note_top_ll, "field 'topLL'", LinearLayout.class);
        target.searchTopRl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_search_area, "field 'searchTopRl'", RelativeLayout.class);
        // The confirmation label is bound last and calls clickedConfirmationText, whose behavior
        // depends on whether the field is empty.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.add_note_share_points_confirmation_text, "field 'confirmationText' and method 'clickedConfirmationText'");
        target.confirmationText = butterknife.internal.Utils.castView(view, R.id.add_note_share_points_confirmation_text, "field 'confirmationText'", RobotoBoldTextView.class);
        confirmationTextView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickedConfirmationText();
            }
        });
    }

    /**
     * A second call throws, because target is cleared before any other work is done.
     */
    @Override
    public void unbind() {
        AddNoteSharePointsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the fragment's references to views that belong to its
        // destroyed layout.
        target.phoneNumber = null;
        target.phoneNumberIconView = null;
        target.pointCV = null;
        target.addNoteTv = null;
        target.defaultNote1 = null;
        target.defaultNote2 = null;
        target.defaultNote3 = null;
        target.sharePointEditText = null;
        target.selectPointSendBtn = null;
        target.backIv = null;
        target.info_iv = null;
        target.editIc = null;
        target.topLL = null;
        target.searchTopRl = null;
        target.confirmationText = null;

        // Removing each listener drops the view's reference to the anonymous listener, and with it
        // the reference back to the fragment.
        phoneNumberView.setOnClickListener(null);
        phoneNumberView = null;
        phoneNumberIconViewView.setOnClickListener(null);
        phoneNumberIconViewView = null;
        pointView.setOnClickListener(null);
        pointView = null;
        addNoteView.setOnClickListener(null);
        addNoteView = null;
        defaultNote1View.setOnClickListener(null);
        defaultNote1View = null;
        defaultNote2View.setOnClickListener(null);
        defaultNote2View = null;
        defaultNote3View.setOnClickListener(null);
        defaultNote3View = null;
        sendBtnView.setOnClickListener(null);
        sendBtnView = null;
        backView.setOnClickListener(null);
        backView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        editIcView.setOnClickListener(null);
        editIcView = null;
        confirmationTextView.setOnClickListener(null);
        confirmationTextView = null;

        // The base class is unbound last, after this class's own fields and listeners have been
        // cleared.
        super.unbind();
    }
}
