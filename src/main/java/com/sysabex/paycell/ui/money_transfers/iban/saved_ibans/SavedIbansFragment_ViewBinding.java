/*
 * Wires SavedIbansFragment to its layout. The constructor looks up the list and toolbar, then
 * attaches debounced click listeners to the add-receiver button and the back icon, which call the
 * fragment's handlers. unbind undoes all of this and can run once; a second call throws. The
 * parent binding runs first on bind and last on unbind.
 */
package com.sysabex.paycell.ui.money_transfers.iban.saved_ibans;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public class SavedIbansFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SavedIbansFragment target;

  /**
   * Kept so unbind can detach the click listeners.
   */
  private View newIbanButtonView;

  private View backButtonView;

  @UiThread
  public SavedIbansFragment_ViewBinding(final SavedIbansFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A view that is missing, or is of another type, fails here with an exception rather than
    // later.
    target.rvSavedIbans = Utils.findRequiredViewAsType(source, R.id.recycler_saved_ibans, "field 'rvSavedIbans'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_new_receiver_add, "method 'onClickNewIbanButton'");
    newIbanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNewIbanButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBackButton'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackButton();
      }
    });
  }

  @Override
  public void unbind() {
    SavedIbansFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSavedIbans = null;
    target.toolbar = null;

    newIbanButtonView.setOnClickListener(null);
    newIbanButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    super.unbind();
  }
}
