/*
 * Binds the welcome feature fragment's root, view pager, page indicator, title and logo into its
 * fields, and attaches debounced click listeners to the start and close controls. Those two
 * controls get no field on the fragment, so the binding keeps the only references it needs to
 * detach them in unbind. unbind also nulls the fragment fields and may run only once.
 */
package com.sysabex.paycell.ui.welcome_feature;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.component.CirclePageIndicator;

public final class WelcomeFeatureFragment_ViewBinding extends BaseFragment_ViewBinding {
  private WelcomeFeatureFragment target;

  private View startClickTarget;

  private View closeClickTarget;

  @UiThread
  public WelcomeFeatureFragment_ViewBinding(final WelcomeFeatureFragment target, View source) {
    super(target, source);

    this.target = target;

    // root is bound as a plain View, so no type check applies to it.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_shell_welcome_viewpager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.fragment_shell_welcome_indicator, "field 'indicator'", CirclePageIndicator.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.fragment_shell_welcome_title_textview, "field 'tvTitle'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.fragment_shell_welcome_iv, "field 'ivLogo'", ImageView.class);
    View view;
    // The description names only the method because this view gets a listener but no field.
    view = Utils.findRequiredView(source, R.id.fragment_shell_welcome_save_rl, "method 'startClicked'");
    startClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_shell_welcome_close_iv, "method 'closeClicked'");
    closeClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeFeatureFragment target = this.target;
    // Throws on a second call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.viewPager = null;
    target.indicator = null;
    target.tvTitle = null;
    target.ivLogo = null;

    // Detaching the listeners drops the fragment reference that each anonymous listener captured.
    startClickTarget.setOnClickListener(null);
    startClickTarget = null;
    closeClickTarget.setOnClickListener(null);
    closeClickTarget = null;

    super.unbind();
  }
}
