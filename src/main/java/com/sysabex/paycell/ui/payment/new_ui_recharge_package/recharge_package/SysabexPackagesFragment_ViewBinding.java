/*
 * Binds a SysabexPackagesFragment to its layout: the constructor fills the fragment's header,
 * list, message, toolbar and empty-state fields by id and attaches debounced click listeners that
 * send continue taps to onFragmentSysabexPackagesContinueBtnClicked and back taps to doDialogBack.
 * unbind nulls the same fields, detaches both listeners through the views kept here, and then
 * delegates to the base binding; it may run only once after construction.
 */
package com.sysabex.paycell.ui.payment.new_ui_recharge_package.recharge_package;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.SingleHeaderView;

public final class SysabexPackagesFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SysabexPackagesFragment target;

  private View continueView;

  private View backView;

  @UiThread
  public SysabexPackagesFragment_ViewBinding(final SysabexPackagesFragment target, View source) {
    super(target, source);

    this.target = target;

    target.headerTv = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'headerTv'", TextView.class);
    target.shv = Utils.findRequiredViewAsType(source, R.id.fragment_sysabex_packages_shv, "field 'shv'", SingleHeaderView.class);
    target.packagesRv = Utils.findRequiredViewAsType(source, R.id.fragment_sysabex_packages_rv, "field 'packagesRv'", RecyclerView.class);
    View view;
    // The continue button is both a field and a click source, so a single lookup is cast to Button
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.fragment_sysabex_packages_continue_btn, "field 'continueButton' and method 'onFragmentSysabexPackagesContinueBtnClicked'");
    target.continueButton = Utils.castView(view, R.id.fragment_sysabex_packages_continue_btn, "field 'continueButton'", Button.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onFragmentSysabexPackagesContinueBtnClicked();
        }
    });
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.fragment_sysabex_packages_message_tv, "field 'messageTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Both Group ids are required, so the layout must define them alongside the RecyclerView.
    target.gNoData = Utils.findRequiredViewAsType(source, R.id.g_no_data, "field 'gNoData'", Group.class);
    target.gNodataBtn = Utils.findRequiredViewAsType(source, R.id.g_no_data_btn, "field 'gNodataBtn'", Group.class);
    target.noDataImage = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'noDataImage'", AppCompatImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", RobotoBoldTextView.class);
    // The back icon has no fragment field; backView is the only reference, and unbind needs it to
    // detach the listener.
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
    final SysabexPackagesFragment target = this.target;
    // A second unbind throws here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTv = null;
    target.shv = null;
    target.packagesRv = null;
    target.continueButton = null;
    target.messageTv = null;
    target.toolbar = null;
    target.gNoData = null;
    target.gNodataBtn = null;
    target.noDataImage = null;
    target.tvNoData = null;

    // Detaching the listeners removes the views' references to closures that capture the fragment.
    continueView.setOnClickListener(null);
    continueView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Base binding cleanup runs after this class's own fields are cleared.
    super.unbind();
  }
}
