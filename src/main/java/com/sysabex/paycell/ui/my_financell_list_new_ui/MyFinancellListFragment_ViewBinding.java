/*
 * Binds MyFinancellListFragment's ten view fields and four click handlers to the views in a given
 * layout, and undoes both in unbind. The constructor runs on the UI thread once the layout exists.
 * unbind works only once, because a second call throws IllegalStateException.
 */
package com.sysabex.paycell.ui.my_financell_list_new_ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;

public class MyFinancellListFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private MyFinancellListFragment target;

  private View helpView;

  private View helpNoDataView;

  private View backView;

  private View backNoDataView;

  /**
   * Every lookup is a required one, so a missing id or a view of the wrong type makes ButterKnife
   * throw here, naming the quoted field or method, rather than leaving a null field.
   */
  @UiThread
  public MyFinancellListFragment_ViewBinding(final MyFinancellListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.noDataFrameRl = Utils.findRequiredViewAsType(source, R.id.fragment_financell_list_no_data_frame_rl, "field 'noDataFrameRl'", ViewGroup.class);
    target.dataFrameRl = Utils.findRequiredViewAsType(source, R.id.fragment_financell_list_data_frame_rl, "field 'dataFrameRl'", ViewGroup.class);
    target.rvFinancellList = Utils.findRequiredViewAsType(source, R.id.fragment_financell_list_rv, "field 'rvFinancellList'", RecyclerView.class);
    target.dataLimitBtn = Utils.findRequiredViewAsType(source, R.id.fragment_finacell_data_learn_limit_btn, "field 'dataLimitBtn'", FuturaBoldButton.class);
    target.noDataTitleTv = Utils.findRequiredViewAsType(source, R.id.fragment_finacell_no_data_title_tv, "field 'noDataTitleTv'", FuturaBoldTextView.class);
    target.noDataMessageTv = Utils.findRequiredViewAsType(source, R.id.fragment_finacell_no_data_message_tv, "field 'noDataMessageTv'", RobotoTextView.class);
    target.noDataUrlTv = Utils.findRequiredViewAsType(source, R.id.fragment_finacell_no_data_url_tv, "field 'noDataUrlTv'", RobotoTextView.class);
    target.videoFl = Utils.findRequiredViewAsType(source, R.id.fragment_finacell_no_data_watch_tutorial_fl, "field 'videoFl'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarNoData = Utils.findRequiredViewAsType(source, R.id.toolbar_no_data, "field 'toolbarNoData'", Toolbar.class);

    // Each clicked view is kept in a field so unbind() can later remove its listener.
    View view;
    // Help and back each appear in both toolbars, so each fragment handler is wired to two views.
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onMoreInfoClicked'");
    helpView = view;
    // DebouncingOnClickListener ignores a click that comes before the re-enable posted by the
    // previous debounced click has run on the main thread, so one tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help_no_data, "method 'onMoreInfoClicked'");
    helpNoDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackIvClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackIvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_no_data, "method 'onBackIvClicked'");
    backNoDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackIvClicked();
      }
    });
  }

  /**
   * Clears every fragment field set by the constructor and detaches the four click listeners, then
   * calls super.unbind().
   */
  @Override
  public void unbind() {
    MyFinancellListFragment target = this.target;
    // A second call stops here instead of reaching setOnClickListener on view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment no longer refers to any of the bound views.
    target.noDataFrameRl = null;
    target.dataFrameRl = null;
    target.rvFinancellList = null;
    target.dataLimitBtn = null;
    target.noDataTitleTv = null;
    target.noDataMessageTv = null;
    target.noDataUrlTv = null;
    target.videoFl = null;
    target.toolbar = null;
    target.toolbarNoData = null;

    // Each listener refers to the fragment through target, so removing it drops the view's link
    // back to the fragment.
    helpView.setOnClickListener(null);
    helpView = null;
    helpNoDataView.setOnClickListener(null);
    helpNoDataView = null;
    backView.setOnClickListener(null);
    backView = null;
    backNoDataView.setOnClickListener(null);
    backNoDataView = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
