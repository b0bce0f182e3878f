/*
 * Binds the card-list fragment's title, card recycler view and toolbar, plus three clickable
 * controls: history, add-new-card and back. Each control gets a debounced listener that forwards
 * to onClickHistoryButton, addNewCardClicked or backPressed on the fragment, and its View is also
 * kept here. unbind reverses all of it in one pass: it sets the fragment fields to null, removes
 * the three listeners, then lets the base binding unbind. Calling it again throws.
 */
package com.sysabex.paycell.ui.istanbulkart.card_list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldTextView;

public final class IstanbulkartListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private IstanbulkartListFragment target;

  /**
   * Refers to the same view as the fragment's historyBtn; both come from the single lookup in the
   * constructor.
   */
  private View historyButtonView;

  private View addButtonView;

  private View backButtonView;

  @UiThread
  public IstanbulkartListFragment_ViewBinding(final IstanbulkartListFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'titleTextView'", FuturaBoldTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_istanbulkart, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_history, "field 'historyBtn' and method 'onClickHistoryButton'");
    target.historyBtn = Utils.castView(view, R.id.iv_history, "field 'historyBtn'", ImageView.class);
    historyButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHistoryButton();
      }
    });
    // The add control must be a Button in the layout, because the cast below rejects any other
    // type. Its listener calls addNewCardClicked.
    view = Utils.findRequiredView(source, R.id.fragment_istanbulkart_list_add_new_card_btn, "field 'addButton' and method 'addNewCardClicked'");
    target.addButton = Utils.castView(view, R.id.fragment_istanbulkart_list_add_new_card_btn, "field 'addButton'", Button.class);
    addButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewCardClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Only the click handler is bound for the back icon, so the fragment has no field to null for
    // it in unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backPressed'");
    backButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPressed();
      }
    });
  }

  @Override
  public void unbind() {
    IstanbulkartListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.recyclerView = null;
    target.historyBtn = null;
    target.addButton = null;
    target.toolbar = null;

    // All three stored views are set unconditionally in the constructor, so each is non-null the
    // first time unbind gets this far.
    historyButtonView.setOnClickListener(null);
    historyButtonView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    super.unbind();
  }
}
