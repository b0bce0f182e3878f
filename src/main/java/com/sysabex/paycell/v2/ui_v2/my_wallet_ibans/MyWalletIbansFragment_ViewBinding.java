/*
 * Binds MyWalletIbansFragment's @BindView fields and its @OnClick method onClickedAddIban to the
 * views of the IBAN wallet layout. The constructor lets BaseFragment_ViewBinding bind first, then
 * fills the frames, icons and buttons, and gives both add-IBAN buttons a debouncing listener that
 * calls the same method. unbind clears the fields, detaches both listeners and ends with the base
 * unbind.
 */
package com.sysabex.paycell.v2.ui_v2.my_wallet_ibans;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public class MyWalletIbansFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyWalletIbansFragment target;

  /**
   * Held only so unbind can remove the listener from the add button shown in the data state.
   */
  private View addIbanDataView;

  private View addIbanNoDataView;

  @UiThread
  public MyWalletIbansFragment_ViewBinding(final MyWalletIbansFragment target, View source) {
    super(target, source);
    this.target = target;

    target.dataFrame = Utils.findRequiredViewAsType(source, R.id.fragment_my_wallet_ibans_cl, "field 'dataFrame'", ViewGroup.class);
    target.noDataFrame = Utils.findRequiredViewAsType(source, R.id.fragment_my_wallet_ibans_no_data_frame, "field 'noDataFrame'", ViewGroup.class);
    target.loadingDataFrame = Utils.findRequiredViewAsType(source, R.id.fragment_my_wallet_ibans_loading_frame, "field 'loadingDataFrame'", ViewGroup.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.my_wallet_loading_icon, "field 'progress'", ImageView.class);
    target.myWalletNoDataIc = Utils.findRequiredViewAsType(source, R.id.my_wallet_no_data_icon, "field 'myWalletNoDataIc'", ImageView.class);
    View view;
    // The lookup message names both the field and the method, so a missing id reports everything
    // it would have broken.
    view = Utils.findRequiredView(source, R.id.my_wallet_data_add_iban_btn, "field 'btnAddIbanData' and method 'onClickedAddIban'");
    target.btnAddIbanData = Utils.castView(view, R.id.my_wallet_data_add_iban_btn, "field 'btnAddIbanData'", Button.class);
    addIbanDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedAddIban();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_wallet_no_data_btn, "field 'btnAddIbanNoData' and method 'onClickedAddIban'");
    target.btnAddIbanNoData = Utils.castView(view, R.id.my_wallet_no_data_btn, "field 'btnAddIbanNoData'", Button.class);
    addIbanNoDataView = view;
    // Both add buttons, in the list state and in the empty state, end in onClickedAddIban, which
    // itself checks account verification before navigating.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedAddIban();
      }
    });
    target.rvIbans = Utils.findRequiredViewAsType(source, R.id.fragment_my_wallet_ibans_recyclerview, "field 'rvIbans'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyWalletIbansFragment target = this.target;
    // Throws on a second unbind; clearing target on the next line is what makes this check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataFrame = null;
    target.noDataFrame = null;
    target.loadingDataFrame = null;
    target.progress = null;
    target.myWalletNoDataIc = null;
    target.btnAddIbanData = null;
    target.btnAddIbanNoData = null;
    target.rvIbans = null;

    // Detaching the listeners stops the anonymous classes, which hold target, from keeping the
    // fragment alive through the button views.
    addIbanDataView.setOnClickListener(null);
    addIbanDataView = null;
    addIbanNoDataView.setOnClickListener(null);
    addIbanNoDataView = null;

    super.unbind();
  }
}
