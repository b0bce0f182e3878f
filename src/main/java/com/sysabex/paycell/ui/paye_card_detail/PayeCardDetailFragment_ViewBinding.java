/*
 * Binds the detail fragment's views and clicks with ButterKnife. The constructor looks up each
 * view by id in the inflated layout, casts it to the field's type, stores it on the fragment and
 * attaches debounced click listeners that call the fragment's onViewClicked handlers. unbind
 * reverses this by clearing every field and listener, and it can run only once per binding. The
 * base class binds before these steps and unbinds after them.
 */
package com.sysabex.paycell.ui.paye_card_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.FuturaMedTextView;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;

public final class PayeCardDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held so unbind can clear the fragment's fields; null after unbind marks the binding as
   * cleared.
   */
  private PayeCardDetailFragment target;

  /**
   * Clickable views are kept only to remove their listeners on unbind.
   */
  private View historyClickView;

  private View blackClickView;

  private View changeUiClickView;

  private View backClickView;

  private View settingsClickView;

  @UiThread
  public PayeCardDetailFragment_ViewBinding(PayeCardDetailFragment target, View source) {
    // The base binding runs first here and its unbind runs last, so the two orders mirror each
    // other.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and names the quoted field in the message.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", RobotoBoldTextView.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tvCurrency'", FuturaMedTextView.class);
    target.tvStaticAmount = Utils.findRequiredViewAsType(source, R.id.tv_static_amount, "field 'tvStaticAmount'", RobotoTextView.class);
    target.clAmount = Utils.findRequiredViewAsType(source, R.id.cl_amount, "field 'clAmount'", ConstraintLayout.class);
    target.ivPayeCard = Utils.findRequiredViewAsType(source, R.id.iv_paye_card, "field 'ivPayeCard'", AppCompatImageView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", RobotoTextView.class);
    target.tvSicilNumber = Utils.findRequiredViewAsType(source, R.id.tv_sicil_number, "field 'tvSicilNumber'", RobotoTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", RobotoTextView.class);
    target.cvPayeCard = Utils.findRequiredViewAsType(source, R.id.cv_paye_card, "field 'cvPayeCard'", CardView.class);
    target.topSpace = Utils.findRequiredViewAsType(source, R.id.topSpace, "field 'topSpace'", Space.class);
    target.appCompatImageView2 = Utils.findRequiredViewAsType(source, R.id.appCompatImageView2, "field 'appCompatImageView2'", AppCompatImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // Clickable views are found untyped first, so the same View can be cast for the field and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.bt_history, "field 'btHistory' and method 'onViewClicked'");
    target.btHistory = Utils.castView(view, R.id.bt_history, "field 'btHistory'", FuturaBoldButton.class);
    historyClickView = view;
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled, such as a rapid double tap.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_black, "field 'btBlack' and method 'onViewClicked'");
    target.btBlack = Utils.castView(view, R.id.bt_black, "field 'btBlack'", FuturaBoldButton.class);
    blackClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", RobotoTextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
    target.tv_static_ist_card_number = Utils.findRequiredViewAsType(source, R.id.tv_static_ist_card_number, "field 'tv_static_ist_card_number'", RobotoTextView.class);
    target.tv_ist_card_number = Utils.findRequiredViewAsType(source, R.id.tv_ist_card_number, "field 'tv_ist_card_number'", RobotoBoldTextView.class);
    target.cl_paye_card_back = Utils.findRequiredViewAsType(source, R.id.cl_paye_card_back, "field 'cl_paye_card_back'", ConstraintLayout.class);
    target.cl_paye_card_front = Utils.findRequiredViewAsType(source, R.id.cl_paye_card_front, "field 'cl_paye_card_front'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_change_ui, "field 'btChangUi' and method 'onViewClicked'");
    target.btChangUi = Utils.castView(view, R.id.bt_change_ui, "field 'btChangUi'", ImageView.class);
    changeUiClickView = view;
    // The change-ui button calls the no-argument onViewClicked. The other four pass the clicked
    // view so the fragment can dispatch on its id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Back and settings are needed only for their listeners, so no fragment field is assigned for
    // them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_settings, "method 'onViewClicked'");
    settingsClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayeCardDetailFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that belong to a layout being
    // torn down.
    target.tvAmount = null;
    target.tvCurrency = null;
    target.tvStaticAmount = null;
    target.clAmount = null;
    target.ivPayeCard = null;
    target.tvCardNumber = null;
    target.tvSicilNumber = null;
    target.tvName = null;
    target.cvPayeCard = null;
    target.topSpace = null;
    target.appCompatImageView2 = null;
    target.toolbar = null;
    target.btHistory = null;
    target.btBlack = null;
    target.linearLayout = null;
    target.tvInfo = null;
    target.llInfo = null;
    target.tv_static_ist_card_number = null;
    target.tv_ist_card_number = null;
    target.cl_paye_card_back = null;
    target.cl_paye_card_front = null;
    target.btChangUi = null;

    // Each listener captures the fragment as target, so removing the listeners ends the views'
    // references back to it.
    historyClickView.setOnClickListener(null);
    historyClickView = null;
    blackClickView.setOnClickListener(null);
    blackClickView = null;
    changeUiClickView.setOnClickListener(null);
    changeUiClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    settingsClickView.setOnClickListener(null);
    settingsClickView = null;

    // The base unbind runs last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
