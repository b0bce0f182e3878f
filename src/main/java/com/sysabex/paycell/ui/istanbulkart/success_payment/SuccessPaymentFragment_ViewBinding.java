/*
 * Looks up the success screen's views in the given root view and stores them in the fragment's
 * fields. It also connects four clickable views to the fragment's handler methods through
 * debouncing click listeners. The fragment can only use those fields after the constructor has
 * run. unbind reverses the work: it nulls the fields, removes the listeners and then calls the
 * base binding's unbind. This object keeps its own references to the four clickable views, so
 * unbind can still detach their listeners after the fragment fields are cleared.
 */
package com.sysabex.paycell.ui.istanbulkart.success_payment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

import pl.droidsonroids.gif.GifImageView;

public final class SuccessPaymentFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind, where a null value means the bindings were
   * already cleared.
   */
  private SuccessPaymentFragment target;

  /**
   * Kept apart from target.primaryButton so unbind can still remove the listener after that
   * fragment field is nulled.
   */
  private View primaryButtonView;

  private View secondaryButtonView;

  private View returnHomeView;

  private View backButtonView;

  @UiThread
  public SuccessPaymentFragment_ViewBinding(final SuccessPaymentFragment target, View source) {
    // The base binding gets the same target and source first, so its own fields are bound before
    // this subclass's fields.
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing from source or the view is not
    // of the given class. The string names the field for that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvTitle'", TextView.class);
    target.tvSuccessHeader = Utils.findRequiredViewAsType(source, R.id.fragment_istanbulkart_success_header_tv, "field 'tvSuccessHeader'", TextView.class);
    target.tvSuccessMessage = Utils.findRequiredViewAsType(source, R.id.fragment_istanbulkart_success_message_tv, "field 'tvSuccessMessage'", TextView.class);
    target.tvSuccessMessage2 = Utils.findRequiredViewAsType(source, R.id.fragment_istanbulkart_success_message_2_tv, "field 'tvSuccessMessage2'", TextView.class);
    target.tvSuccessMessageExplanation = Utils.findRequiredViewAsType(source, R.id.fragment_istanbulkart_success_message_explanation_tv, "field 'tvSuccessMessageExplanation'", TextView.class);
    // The view is looked up once and used for both the field cast and the click listener, so the
    // description names both uses in case the lookup fails.
    view = Utils.findRequiredView(source, R.id.fragment_istanbulkart_primary_button, "field 'primaryButton' and method 'onPrimaryClick'");
    target.primaryButton = Utils.castView(view, R.id.fragment_istanbulkart_primary_button, "field 'primaryButton'", Button.class);
    primaryButtonView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
    // onPrimaryClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrimaryClick();
            }
        });
    view = Utils.findRequiredView(source, R.id.fragment_istanbulkart_secondary_button, "field 'secondaryButton' and method 'onSecondaryClick'");
    target.secondaryButton = Utils.castView(view, R.id.fragment_istanbulkart_secondary_button, "field 'secondaryButton'", Button.class);
    secondaryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSecondaryClick();
            }
        });
    view = Utils.findRequiredView(source, R.id.tvReturnHome, "field 'tvReturnHome' and method 'navigateHome'");
    target.tvReturnHome = Utils.castView(view, R.id.tvReturnHome, "field 'tvReturnHome'", TextView.class);
    returnHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigateHome();
            }
        });
    target.imgGifiCardPhone = Utils.findRequiredViewAsType(source, R.id.img_card_phone, "field 'imgGifiCardPhone'", GifImageView.class);
    // divider is bound as a plain View, with no cast to a subclass.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backButton' and method 'backButtonClicked'");
    target.backButton = Utils.castView(view, R.id.iv_back, "field 'backButton'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backButtonClicked();
            }
        });
  }

  @Override
  public void unbind() {
    SuccessPaymentFragment target = this.target;
    // Makes a second unbind call fail fast instead of running into the views that were already
    // nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSuccessHeader = null;
    target.tvSuccessMessage = null;
    target.tvSuccessMessage2 = null;
    target.tvSuccessMessageExplanation = null;
    target.primaryButton = null;
    target.secondaryButton = null;
    target.tvReturnHome = null;
    target.imgGifiCardPhone = null;
    target.divider = null;
    target.toolbar = null;
    target.backButton = null;

    // Clearing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reach it.
    primaryButtonView.setOnClickListener(null);
    primaryButtonView = null;
    secondaryButtonView.setOnClickListener(null);
    secondaryButtonView = null;
    returnHomeView.setOnClickListener(null);
    returnHomeView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    // The base unbind runs last, after this subclass has released its own fields.
    super.unbind();
  }
}
