/*
 * Binds the views of MyWalletCardsFragment's layout and wires both add-card buttons to the
 * fragment's onAddCardClicked. The constructor first lets BaseFragment_ViewBinding bind its part,
 * then fills the frame, icon, button and list fields and attaches debouncing click listeners.
 * unbind reverses this and calls the base unbind last. The two button views are kept in fields
 * only so their listeners can be removed later.
 */
package com.sysabex.paycell.v2.ui_v2.my_wallet_cards;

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

public final class MyWalletCardsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyWalletCardsFragment target;

  /**
   * Kept so unbind can detach this view's click listener after the fragment's own field is
   * cleared.
   */
  private View addCardDataView;

  private View addCardNoDataView;

  @UiThread
  public MyWalletCardsFragment_ViewBinding(final MyWalletCardsFragment target, View source) {
    // The base binding runs first here, and unbind mirrors that order by calling super.unbind at
    // the very end.
    super(target, source);
    this.target = target;

    target.dataFrame = Utils.findRequiredViewAsType(source, R.id.fragment_my_wallet_cards_cl, "field 'dataFrame'", ViewGroup.class);
    target.noDataFrame = Utils.findRequiredViewAsType(source, R.id.fragment_my_wallet_cards_no_data_frame, "field 'noDataFrame'", ViewGroup.class);
    target.loadingDataFrame = Utils.findRequiredViewAsType(source, R.id.fragment_my_wallet_cards_loading_frame, "field 'loadingDataFrame'", ViewGroup.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.my_wallet_loading_icon, "field 'progress'", ImageView.class);
    target.myWalletNoDataIc = Utils.findRequiredViewAsType(source, R.id.my_wallet_no_data_icon, "field 'myWalletNoDataIc'", ImageView.class);
    View view;
    // The view is looked up with findRequiredView and then cast, rather than in one typed lookup,
    // because the same view both fills a field and receives a listener.
    view = Utils.findRequiredView(source, R.id.my_wallet_data_add_card_btn, "field 'btnAddCardData' and method 'onAddCardClicked'");
    target.btnAddCardData = Utils.castView(view, R.id.my_wallet_data_add_card_btn, "field 'btnAddCardData'", Button.class);
    addCardDataView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow one it has just handled
    // before the main thread moves on, guarding against duplicate calls from one quick burst of
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCardClicked();
      }
    });
    // The no-data button reaches the same handler, so the empty state and the filled state start
    // the same add-card flow.
    view = Utils.findRequiredView(source, R.id.my_wallet_no_data_btn, "field 'btnAddCardNoData' and method 'onAddCardClicked'");
    target.btnAddCardNoData = Utils.castView(view, R.id.my_wallet_no_data_btn, "field 'btnAddCardNoData'", Button.class);
    addCardNoDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCardClicked();
      }
    });
    target.cardPaymentMethodRowListView = Utils.findRequiredViewAsType(source, R.id.fragment_my_wallet_cards_recyclerview, "field 'cardPaymentMethodRowListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyWalletCardsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataFrame = null;
    target.noDataFrame = null;
    target.loadingDataFrame = null;
    target.progress = null;
    target.myWalletNoDataIc = null;
    target.btnAddCardData = null;
    target.btnAddCardNoData = null;
    target.cardPaymentMethodRowListView = null;

    // Listeners are removed before the view references are dropped. The anonymous listeners
    // capture target, so leaving them attached would keep the fragment reachable from its views.
    addCardDataView.setOnClickListener(null);
    addCardDataView = null;
    addCardNoDataView.setOnClickListener(null);
    addCardNoDataView = null;

    super.unbind();
  }
}
