/*
 * Binds CorporationTypeFragment's views and two click handlers on top of the base fragment
 * bindings set up by the superclass constructor. The search-cancel image and the back button each
 * get a DebouncingOnClickListener that forwards to the fragment's handler. Both clickable views
 * are kept in fields so unbind can detach their listeners. unbind clears the fields, removes the
 * listeners and then calls super.unbind; calling it a second time throws IllegalStateException.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.sgk_payment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.indexfastscrollrecycler.IndexFastScrollRecyclerView;

public final class CorporationTypeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CorporationTypeFragment target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View viewSearchCancel;

  private View viewBack;

  @UiThread
  public CorporationTypeFragment_ViewBinding(final CorporationTypeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvAllCorp = Utils.findRequiredViewAsType(source, R.id.fragment_invoice_corporation_type_tv_all_corp, "field 'tvAllCorp'", TextView.class);
    View view;
    // Looked up and cast in two steps because this one view serves both a field and a click
    // method, and the message string names both for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.fragment_invoice_corporation_type_iv_search_cancel, "field 'ivSearchCancel' and method 'onClickedClearSearch'");
    target.ivSearchCancel = Utils.castView(view, R.id.fragment_invoice_corporation_type_iv_search_cancel, "field 'ivSearchCancel'", ImageView.class);
    viewSearchCancel = view;
    // The debouncing wrapper drops rapid repeat taps before forwarding to the fragment. The
    // listener captures the target, so it must be detached in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedClearSearch();
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.fragment_invoice_corporation_type_et_search, "field 'etSearch'", EditText.class);
    target.rvCorporations = Utils.findRequiredViewAsType(source, R.id.fragment_invoice_corporation_type_rv_corporations, "field 'rvCorporations'", IndexFastScrollRecyclerView.class);
    target.tvEmptyList = Utils.findRequiredViewAsType(source, R.id.fragment_invoice_corporation_type_tv_empty_list, "field 'tvEmptyList'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The back button has no field in the fragment; it is bound only for its click method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedBack();
      }
    });
  }

  @Override
  public void unbind() {
    CorporationTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAllCorp = null;
    target.ivSearchCancel = null;
    target.etSearch = null;
    target.rvCorporations = null;
    target.tvEmptyList = null;
    target.titleTv = null;
    target.toolbar = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listeners after unbinding.
    viewSearchCancel.setOnClickListener(null);
    viewSearchCancel = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // The superclass bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
