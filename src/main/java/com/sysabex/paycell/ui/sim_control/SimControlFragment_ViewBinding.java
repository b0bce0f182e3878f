/*
 * Connects SimControlFragment to its layout. The constructor looks up each required view by id and
 * stores it in the matching fragment field. It also attaches debounced click listeners that call
 * goWifiSettings, repeatClick and okClick. unbind undoes this by nulling the fragment's view
 * fields, detaching the three listeners and then delegating to the base binding; it may run only
 * once per binding.
 */
package com.sysabex.paycell.ui.sim_control;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.PaycellTextView;

public class SimControlFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held until unbind, which sets it to null and uses that null as the sign that the bindings are
   * already released.
   */
  private SimControlFragment target;

  /**
   * Each clickable view is kept in its own field so unbind can remove the listener from the same
   * view that received it.
   */
  private View viewWifiSettings;

  private View viewRepeat;

  private View viewOk;

  @UiThread
  public SimControlFragment_ViewBinding(final SimControlFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // Each lookup fails when the id is missing from the layout or the view has a different type;
    // the quoted text names the field in that failure.
    target.simLottieView = Utils.findRequiredViewAsType(source, R.id.sim_lottie_view, "field 'simLottieView'", LottieAnimationView.class);
    target.tvSimTitle = Utils.findRequiredViewAsType(source, R.id.tv_sim_title, "field 'tvSimTitle'", PaycellTextView.class);
    target.tvSimTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_sim_title_2, "field 'tvSimTitle2'", PaycellTextView.class);
    target.tvSimSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sim_title_subtitle, "field 'tvSimSubTitle'", PaycellTextView.class);
    // Views that are both a field and a click target are found once as a plain View, then cast for
    // the field and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_wifi_settings, "field 'btnWifiSettings' and method 'goWifiSettings'");
    target.btnWifiSettings = Utils.castView(view, R.id.btn_wifi_settings, "field 'btnWifiSettings'", FuturaBoldTextView.class);
    viewWifiSettings = view;
    // The debouncing listener ignores clicks that arrive before the re-enable runnable it posts
    // has run, so a quick double tap reaches goWifiSettings once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goWifiSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_repeat, "field 'btnRepeat' and method 'repeatClick'");
    target.btnRepeat = Utils.castView(view, R.id.btn_repeat, "field 'btnRepeat'", Button.class);
    viewRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repeatClick();
      }
    });
    target.tvSimTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_sim_title_3, "field 'tvSimTitle3'", PaycellTextView.class);
    target.tvSimSubTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_sim_title_subtitle_3, "field 'tvSimSubTitle3'", PaycellTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'okClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okClick();
      }
    });
    target.layoutStep1 = Utils.findRequiredViewAsType(source, R.id.layout_step_1, "field 'layoutStep1'", ConstraintLayout.class);
    target.layoutStep2 = Utils.findRequiredViewAsType(source, R.id.layout_step_2, "field 'layoutStep2'", ConstraintLayout.class);
    target.layoutStep3 = Utils.findRequiredViewAsType(source, R.id.layout_step_3, "field 'layoutStep3'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SimControlFragment target = this.target;
    // A second unbind throws instead of touching fields and views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simLottieView = null;
    target.tvSimTitle = null;
    target.tvSimTitle2 = null;
    target.tvSimSubTitle = null;
    target.btnWifiSettings = null;
    target.btnRepeat = null;
    target.tvSimTitle3 = null;
    target.tvSimSubTitle3 = null;
    target.btnOk = null;
    target.layoutStep1 = null;
    target.layoutStep2 = null;
    target.layoutStep3 = null;

    // Removing the listeners stops the views from holding callbacks into the fragment after the
    // binding is released; the base unbind runs last.
    viewWifiSettings.setOnClickListener(null);
    viewWifiSettings = null;
    viewRepeat.setOnClickListener(null);
    viewRepeat = null;
    viewOk.setOnClickListener(null);
    viewOk = null;

    super.unbind();
  }
}
