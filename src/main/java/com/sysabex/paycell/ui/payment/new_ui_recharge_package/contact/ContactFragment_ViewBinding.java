/*
 * Connects ContactFragment's contact list, search area and permission reminder to the layout. The
 * constructor assigns each view it finds to a fragment field. Four of those views also get a
 * debounced click listener: the enter-number text calls onPhoneEntryClick, the reminder hyperlink
 * calls onPermReminderHyperTxtClicked, the QR image calls onClickedQr and the clear icon calls
 * onClickedClear. unbind clears all eleven fields, removes the four listeners and then runs the
 * base unbind. It may be called only once per binding.
 */
package com.sysabex.paycell.ui.payment.new_ui_recharge_package.contact;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.RobotoEditText;
import com.sysabex.paycell.widgets.indexfastscrollrecycler.IndexFastScrollRecyclerView;

public class ContactFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ContactFragment target;

  /**
   * Points to the same view as target.enterNumberTextView. This separate reference lets unbind
   * remove the listener after the fragment field has already been set to null.
   */
  private View enterNumberView;

  private View permissionReminderView;

  private View qrClickView;

  private View clearView;

  @UiThread
  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    super(target, source);

    this.target = target;

    target.contactRecyclerView = Utils.findRequiredViewAsType(
        source, R.id.layout_send_money_contact_selection_recyclerview, "field 'contactRecyclerView'", IndexFastScrollRecyclerView.class);
    View view;
    // A single lookup serves both a field and a click handler, so the description names both; it
    // appears in the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_enter_number, "field 'enterNumberTextView' and method 'onPhoneEntryClick'");
    // castView checks that the view already found is a FuturaBoldTextView and fails with the field
    // description if it is not.
    target.enterNumberTextView = Utils.castView(view, R.id.tv_enter_number, "field 'enterNumberTextView'", FuturaBoldTextView.class);
    enterNumberView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onPhoneEntryClick();
          }
        }
    );
    target.searchView = Utils.findRequiredViewAsType(source, R.id.fragment_send_money_search, "field 'searchView'", RobotoEditText.class);
    view = Utils.findRequiredView(source, R.id.reminder_text_hyperlink_tv, "field 'contactsPermissionReminderHyperlink' and method 'onPermReminderHyperTxtClicked'");
    target.contactsPermissionReminderHyperlink = Utils.castView(view, R.id.reminder_text_hyperlink_tv, "field 'contactsPermissionReminderHyperlink'", TextView.class);
    permissionReminderView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onPermReminderHyperTxtClicked();
          }
        }
    );
    target.contactsPermissionReminderRl = Utils.findRequiredViewAsType(
        source, R.id.contact_reminder_permission_rl, "field 'contactsPermissionReminderRl'", RelativeLayout.class);
    target.noSearchedContactText = Utils.findRequiredViewAsType(
        source, R.id.no_searched_contact_text_tv, "field 'noSearchedContactText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_send_money_qr, "field 'qrView' and method 'onClickedQr'");
    // The QR and clear views are assigned as plain View objects, so they need no castView step,
    // unlike the two text views above.
    target.qrView = view;
    qrClickView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickedQr();
          }
        }
    );
    view = Utils.findRequiredView(source, R.id.img_search_clear, "field 'ivClear' and method 'onClickedClear'");
    target.ivClear = view;
    clearView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickedClear();
          }
        }
    );
    target.textArea = Utils.findRequiredViewAsType(source, R.id.layout_text_area, "field 'textArea'", RelativeLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'ivSearch'", AppCompatImageView.class);
    target.searchAreRl = Utils.findRequiredViewAsType(source, R.id.layout_search_area, "field 'searchAreRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactRecyclerView = null;
    target.enterNumberTextView = null;
    target.searchView = null;
    target.contactsPermissionReminderHyperlink = null;
    target.contactsPermissionReminderRl = null;
    target.noSearchedContactText = null;
    target.qrView = null;
    target.ivClear = null;
    target.textArea = null;
    target.ivSearch = null;
    target.searchAreRl = null;

    // The anonymous listeners capture the final target parameter, so removing them here stops
    // these views from holding the fragment. The binding's own references are used because the
    // matching fragment fields were nulled above.
    enterNumberView.setOnClickListener(null);
    enterNumberView = null;
    permissionReminderView.setOnClickListener(null);
    permissionReminderView = null;
    qrClickView.setOnClickListener(null);
    qrClickView = null;
    clearView.setOnClickListener(null);
    clearView = null;

    super.unbind();
  }
}
