/*
 * Binds SendGiftSuccessFragment's GIF image view and its return-home text view, and sends
 * debounced clicks on that text view to onClickBackHomeButton. unbind may be called once: it nulls
 * both fields, detaches the click listener through the stored backToHomeView and then calls the
 * base unbind.
 */
package com.sysabex.paycell.ui.send_gift.send_gift_success;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.droidsonroids.gif.GifImageView;

public final class SendGiftSuccessFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SendGiftSuccessFragment target;

  private View backToHomeView;

  @UiThread
  public SendGiftSuccessFragment_ViewBinding(final SendGiftSuccessFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.fragment_send_gift_success_image_iv, "field 'gifImageView'", GifImageView.class);
    // The return-home view is fetched once and used both as the TextView field and as the click
    // target. The lookup fails with the quoted description if the id is absent.
    view = Utils.findRequiredView(source, R.id.fragment_send_gift_success_return_home, "field 'backToHomeTv' and method 'onClickBackHomeButton'");
    target.backToHomeTv = Utils.castView(view, R.id.fragment_send_gift_success_return_home, "field 'backToHomeTv'", TextView.class);
    backToHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackHomeButton();
      }
    });
  }

  @Override
  public void unbind() {
    SendGiftSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifImageView = null;
    target.backToHomeTv = null;

    // The listener captures the fragment, so it is detached here to stop the view from keeping the
    // fragment reachable.
    backToHomeView.setOnClickListener(null);
    backToHomeView = null;

    super.unbind();
  }
}
