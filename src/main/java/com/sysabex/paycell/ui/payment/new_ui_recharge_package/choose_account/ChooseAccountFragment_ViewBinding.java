/*
 * Connects ChooseAccountFragment to its layout. The constructor finds two avatar images, a name
 * label, the toolbar title, a header widget and the toolbar, and stores them in the fragment. It
 * then adds debounced click listeners: the back icon calls doDialogBack, and both the myself and
 * others cards call onViewClicked with the tapped view, so the fragment tells the cards apart by
 * that argument. unbind nulls the fields, removes the three listeners and then calls the base
 * binding. Every lookup is required, so a missing id fails during construction.
 */
package com.sysabex.paycell.ui.payment.new_ui_recharge_package.choose_account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.SingleHeaderView;
import com.sysabex.paycell.widgets.TextCircularImageView;

public final class ChooseAccountFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ChooseAccountFragment target;

  /**
   * Each clickable view gets its own field because the local variable view is reused for all three
   * lookups, and unbind needs each one to remove its listener.
   */
  private View backView;

  private View myselfView;

  private View othersView;

  @UiThread
  public ChooseAccountFragment_ViewBinding(final ChooseAccountFragment target, View source) {
    super(target, source);

    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.fragment_choose_iv_myself, "field 'userAvatar'", TextCircularImageView.class);
    target.userAvatarTV = Utils.findRequiredViewAsType(source, R.id.fragment_choose_tv_myself, "field 'userAvatarTV'", TextView.class);
    target.othersAvatar = Utils.findRequiredViewAsType(source, R.id.fragment_choose_iv_others, "field 'othersAvatar'", TextCircularImageView.class);
    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'toolbarTitleTv'", TextView.class);
    target.shv = Utils.findRequiredViewAsType(source, R.id.fragment_choose_shv, "field 'shv'", SingleHeaderView.class);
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
    view = Utils.findRequiredView(source, R.id.fragment_choose_cv_myself, "method 'onViewClicked'");
    myselfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the card that was tapped, either fragment_choose_cv_myself or
        // fragment_choose_cv_others, because the same handler serves both.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_choose_cv_others, "method 'onViewClicked'");
    othersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseAccountFragment target = this.target;
    // A repeated unbind throws here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.userAvatarTV = null;
    target.othersAvatar = null;
    target.toolbarTitleTv = null;
    target.shv = null;
    target.toolbar = null;

    // Listeners are removed through the binding's own references; the fragment has no fields for
    // these three clickable views.
    backView.setOnClickListener(null);
    backView = null;
    myselfView.setOnClickListener(null);
    myselfView = null;
    othersView.setOnClickListener(null);
    othersView = null;

    super.unbind();
  }
}
