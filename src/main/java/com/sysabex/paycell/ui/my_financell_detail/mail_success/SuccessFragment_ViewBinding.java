/*
 * Connects SuccessFragment to its inflated layout: it assigns the GIF view field and attaches
 * click listeners on the two buttons that call onMainPageBtnClicked and onOkBtnClicked. It keeps
 * the button views so unbind can remove those listeners and clear the fields, then it hands off to
 * the base binding.
 */
package com.sysabex.paycell.ui.my_financell_detail.mail_success;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

import pl.droidsonroids.gif.GifImageView;

public class SuccessFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SuccessFragment target;

  private View mainPageBtn;

  private View okBtn;

  @UiThread
  public SuccessFragment_ViewBinding(final SuccessFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is absent or not a GifImageView, with the quoted text naming the field.
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.fragment_success_image_iv, "field 'gifImageView'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_success_main_page_btn, "method 'onMainPageBtnClicked'");
    mainPageBtn = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not pop the back
    // stack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainPageBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_success_ok_btn, "method 'onOkBtnClicked'");
    okBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SuccessFragment target = this.target;
    // A second unbind fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifImageView = null;

    // Removing the listeners drops their captured reference to the fragment.
    mainPageBtn.setOnClickListener(null);
    mainPageBtn = null;
    okBtn.setOnClickListener(null);
    okBtn = null;

    super.unbind();
  }
}
