/*
 * Connects the fragment's layout to its fields and click handlers. The constructor looks up each
 * view by id, failing if a required view is missing, and assigns it to the matching fragment
 * field. The Continue, Edit and back views get debounced click listeners that call
 * onClickedSaveIban, onEditIbanClicked and backPressed. The clickable views are kept so that
 * unbind can detach their listeners and clear the fragment fields.
 */
package com.sysabex.paycell.ui.money_transfers.iban.create_saved_iban;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.SingleHeaderView;
import com.sysabex.paycell.widgets.TextInputView;

public final class CreateSavedIbanFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CreateSavedIbanFragment target;

  private View viewContinue;

  private View viewEditIban;

  private View viewBack;

  @UiThread
  public CreateSavedIbanFragment_ViewBinding(final CreateSavedIbanFragment target, View source) {
    super(target, source);

    this.target = target;

    // Shared holder for views that also receive click listeners; each one is copied to its own
    // field so unbind can reach it.
    View view;
    target.layoutNewIban = Utils.findRequiredViewAsType(source, R.id.layout_new_iban, "field 'layoutNewIban'", ScrollView.class);
    target.shvCreateSavedIban = Utils.findRequiredViewAsType(source, R.id.shv_fragment_create_saved_iban, "field 'shvCreateSavedIban'", SingleHeaderView.class);
    target.tivRecordName = Utils.findRequiredViewAsType(source, R.id.tiv_saved_iban_record_name, "field 'tivRecordName'", TextInputView.class);
    target.layoutInformation = Utils.findRequiredViewAsType(source, R.id.layout_saved_iban_record_info, "field 'layoutInformation'", ViewGroup.class);
    target.tivIban = Utils.findRequiredViewAsType(source, R.id.tiv_saved_iban_number, "field 'tivIban'", TextInputView.class);
    target.tvRecordInfo = Utils.findRequiredViewAsType(source, R.id.tv_saved_iban_record_info, "field 'tvRecordInfo'", TextView.class);
    target.tivName = Utils.findRequiredViewAsType(source, R.id.tiv_saved_iban_name, "field 'tivName'", TextInputView.class);
    target.tivSurName = Utils.findRequiredViewAsType(source, R.id.tiv_saved_iban_surname, "field 'tivSurName'", TextInputView.class);
    view = Utils.findRequiredView(source, R.id.button_saved_iban_continue, "field 'btnContinue' and method 'onClickedSaveIban'");
    target.btnContinue = Utils.castView(view, R.id.button_saved_iban_continue, "field 'btnContinue'", Button.class);
    viewContinue = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap cannot send two save
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedSaveIban();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_edit_saved_iban, "field 'btnEditIban' and method 'onEditIbanClicked'");
    target.btnEditIban = Utils.castView(view, R.id.button_edit_saved_iban, "field 'btnEditIban'", Button.class);
    viewEditIban = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditIbanClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The back icon is bound only for its click handler and has no matching fragment field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backPressed'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPressed();
      }
    });
  }

  /**
   * Clears the target first, so a second unbind throws IllegalStateException. After this, the
   * fragment's strong view fields are null, and its weak references may still point to the views
   * until they are collected.
   */
  @Override
  public void unbind() {
    CreateSavedIbanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutNewIban = null;
    target.shvCreateSavedIban = null;
    target.tivRecordName = null;
    target.layoutInformation = null;
    target.tivIban = null;
    target.tvRecordInfo = null;
    target.tivName = null;
    target.tivSurName = null;
    target.btnContinue = null;
    target.btnEditIban = null;
    target.toolbar = null;

    // Detaches the click listeners so that the views no longer hold the fragment through the
    // anonymous listener classes.
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewEditIban.setOnClickListener(null);
    viewEditIban = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    super.unbind();
  }
}
