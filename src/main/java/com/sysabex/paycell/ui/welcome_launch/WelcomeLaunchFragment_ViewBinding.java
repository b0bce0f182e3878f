/*
 * Binds the welcome launch fragment's pager, body layout, step label, skip link and sign-up button
 * into its fields, and routes clicks on the last two to the same signUpClicked method. Each
 * clickable view is also kept here so unbind can remove its listener after nulling the fragment
 * fields. unbind throws if called a second time.
 */
package com.sysabex.paycell.ui.welcome_launch;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public final class WelcomeLaunchFragment_ViewBinding extends BaseFragment_ViewBinding {
  private WelcomeLaunchFragment target;

  private View skipClickTarget;

  private View signUpClickTarget;

  @UiThread
  public WelcomeLaunchFragment_ViewBinding(final WelcomeLaunchFragment target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_welcome_launch_viewpager, "field 'viewPager'", ViewPager.class);
    target.rlBody = Utils.findRequiredViewAsType(source, R.id.fragment_welcome_launch_body_rl, "field 'rlBody'", RelativeLayout.class);
    target.stepPage = Utils.findRequiredViewAsType(source, R.id.fragment_welcome_launch_step, "field 'stepPage'", TextView.class);
    View view;
    // The skip link is a TextView, yet a click on it triggers signUpClicked exactly as the button
    // does.
    view = Utils.findRequiredView(source, R.id.fragment_welcome_launch_skip, "field 'skipBtn' and method 'signUpClicked'");
    target.skipBtn = Utils.castView(view, R.id.fragment_welcome_launch_skip, "field 'skipBtn'", TextView.class);
    skipClickTarget = view;
    // Debounced, so a second tap that arrives before clicks are re-enabled does not navigate
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_welcome_launch_sign_up_btn, "field 'btnSignUp' and method 'signUpClicked'");
    target.btnSignUp = Utils.castView(view, R.id.fragment_welcome_launch_sign_up_btn, "field 'btnSignUp'", Button.class);
    signUpClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUpClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeLaunchFragment target = this.target;
    // Throws when bindings were already cleared, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rlBody = null;
    target.stepPage = null;
    target.skipBtn = null;
    target.btnSignUp = null;

    // Both listeners capture target, so they are removed before the binding drops its view
    // references.
    skipClickTarget.setOnClickListener(null);
    skipClickTarget = null;
    signUpClickTarget.setOnClickListener(null);
    signUpClickTarget = null;

    super.unbind();
  }
}
