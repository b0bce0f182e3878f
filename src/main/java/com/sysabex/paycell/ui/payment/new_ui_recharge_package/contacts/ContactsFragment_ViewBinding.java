/*
 * Connects a ContactsFragment to its inflated layout: the constructor looks up the toolbar title,
 * header view and toolbar by id, assigns them to the fragment's fields, and routes debounced
 * clicks on the back icon to doDialogBack. unbind reverses each step and then lets the base
 * binding clear its own part, so the constructor must run before unbind and unbind may run only
 * once.
 */
package com.sysabex.paycell.ui.payment.new_ui_recharge_package.contacts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.SingleHeaderView;

public final class ContactsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ContactsFragment target;

  private View backView;

  @UiThread
  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'toolbarTitleTv'", TextView.class);
    target.shv = Utils.findRequiredViewAsType(source, R.id.fragment_contacts_shv, "field 'shv'", SingleHeaderView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'doDialogBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.doDialogBack();
        }
    });
  }

  @Override
  public void unbind() {
    final ContactsFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitleTv = null;
    target.shv = null;
    target.toolbar = null;

    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
