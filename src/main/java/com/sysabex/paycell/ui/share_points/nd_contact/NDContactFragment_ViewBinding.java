/*
 * Looks up each bound view of NDContactFragment by id in the given root and assigns it to the
 * fragment's field. It also attaches click handlers to the reminder view, the QR button and the
 * settings button, calling clickOpenSettingsBtn, onClickedQr and onPermReminderHyperTxtClicked.
 * The handlers use DebouncingOnClickListener, which drops rapid repeat taps. Lookups throw if a
 * view is missing or has the wrong type, naming the field in the message. unbind undoes all of
 * this once; calling it a second time throws IllegalStateException.
 */
package com.sysabex.paycell.ui.share_points.nd_contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.RobotoEditText;
import com.sysabex.paycell.widgets.indexfastscrollrecycler.IndexFastScrollRecyclerView;
import com.sysabex.paycell.widgets.new_design.contact_view.CardContactListView;

public class NDContactFragment_ViewBinding extends BaseFragment_ViewBinding {
  private NDContactFragment target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View reminderView;

  private View qrButton;

  private View settingsButton;

  @UiThread
  public NDContactFragment_ViewBinding(final NDContactFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.contactRecyclerView = Utils.findRequiredViewAsType(source, com.sysabex.paycell.R.id.layout_send_money_contact_selection_recyclerview, "field 'contactRecyclerView'", IndexFastScrollRecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, com.sysabex.paycell.R.id.nd_contact_search, "field 'searchView'", RobotoEditText.class);
    // One lookup serves both the field and its click handler, and the description names both for
    // the error message.
    view = Utils.findRequiredView(source, com.sysabex.paycell.R.id.reminder_text_view, "field 'reminderPermissionView' and method 'clickOpenSettingsBtn'");
    target.reminderPermissionView = Utils.castView(view, com.sysabex.paycell.R.id.reminder_text_view, "field 'reminderPermissionView'", CardContactListView.class);
    reminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOpenSettingsBtn();
      }
    });
    target.noSearchedContactText = Utils.findRequiredViewAsType(source, com.sysabex.paycell.R.id.no_searched_contact_text_tv, "field 'noSearchedContactText'", TextView.class);
    target.contactListHeader = Utils.findRequiredViewAsType(source, com.sysabex.paycell.R.id.contact_list_header, "field 'contactListHeader'", CardContactListView.class);
    view = Utils.findRequiredView(source, com.sysabex.paycell.R.id.nd_img_get_phonenumber_qr, "field 'qrView' and method 'onClickedQr'");
    target.qrView = Utils.castView(view, com.sysabex.paycell.R.id.nd_img_get_phonenumber_qr, "field 'qrView'", FuturaBoldButton.class);
    qrButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedQr(p0);
      }
    });
    target.searchAreRl = Utils.findRequiredViewAsType(source, com.sysabex.paycell.R.id.layout_search_area, "field 'searchAreRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, com.sysabex.paycell.R.id.settings_button_top_rl, "field 'settingsBtnRl' and method 'onPermReminderHyperTxtClicked'");
    target.settingsBtnRl = Utils.castView(view, com.sysabex.paycell.R.id.settings_button_top_rl, "field 'settingsBtnRl'", FuturaBoldButton.class);
    settingsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPermReminderHyperTxtClicked();
      }
    });
    target.arrowIv = Utils.findRequiredViewAsType(source, com.sysabex.paycell.R.id.nd_arrow_img, "field 'arrowIv'", ImageView.class);
    target.arrowRl = Utils.findRequiredViewAsType(source, com.sysabex.paycell.R.id.nd_arrow_rl, "field 'arrowRl'", RelativeLayout.class);
    target.favList = Utils.findRequiredViewAsType(source, com.sysabex.paycell.R.id.fav_list, "field 'favList'", CardContactListView.class);
  }

  @Override
  public void unbind() {
    NDContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind hits the check above and throws.
    this.target = null;

    target.contactRecyclerView = null;
    target.searchView = null;
    target.reminderPermissionView = null;
    target.noSearchedContactText = null;
    target.contactListHeader = null;
    target.qrView = null;
    target.searchAreRl = null;
    target.settingsBtnRl = null;
    target.arrowIv = null;
    target.arrowRl = null;
    target.favList = null;

    reminderView.setOnClickListener(null);
    reminderView = null;
    qrButton.setOnClickListener(null);
    qrButton = null;
    settingsButton.setOnClickListener(null);
    settingsButton = null;

    // Fields are nulled and listeners removed before the base class unbinds its own views.
    super.unbind();
  }
}
