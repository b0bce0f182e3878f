/*
 * Binds NoDataFragment's back icon, toolbar title, description text, homepage link and try-again
 * button, and ties three of them to fragment methods through debounced click listeners. The
 * clickable views are also kept in backView, homepageView and tryAgainView so unbind can detach
 * their listeners before dropping every reference. The base binding runs first on construction and
 * last on unbind.
 */
package com.sysabex.paycell.ui.simple_kyc.no_data;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.new_design.PrimaryButton;

public class NoDataFragment_ViewBinding extends BaseFragment_ViewBinding {
  private NoDataFragment target;

  private View backView;

  private View homepageView;

  private View tryAgainView;

  @UiThread
  public NoDataFragment_ViewBinding(NoDataFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Taps map as follows: the back icon calls onClickedBankList, the homepage text
    // navigateWallet, and the try-again button onClickedBack.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivback' and method 'onClickedBankList'");
    target.ivback = Utils.castView(view, R.id.iv_back, "field 'ivback'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap runs the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedBankList();
      }
    });
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", PaycellTextView.class);
    target.nodataDesc = Utils.findRequiredViewAsType(source, R.id.no_data_desc, "field 'nodataDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_homepage, "field 'txthomepage' and method 'navigateWallet'");
    target.txthomepage = Utils.castView(view, R.id.txt_homepage, "field 'txthomepage'", PaycellTextView.class);
    homepageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateWallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tryagain, "field 'btn_tryagain' and method 'onClickedBack'");
    target.btn_tryagain = Utils.castView(view, R.id.btn_tryagain, "field 'btn_tryagain'", PrimaryButton.class);
    tryAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedBack();
      }
    });
  }

  @Override
  public void unbind() {
    NoDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivback = null;
    target.tvToolbar = null;
    target.nodataDesc = null;
    target.txthomepage = null;
    target.btn_tryagain = null;

    // Listeners are removed from the views themselves, so no later click can call into the
    // fragment after its fields are cleared.
    backView.setOnClickListener(null);
    backView = null;
    homepageView.setOnClickListener(null);
    homepageView = null;
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;

    // Called last, so the base binding clears its own fields only after this class has finished.
    super.unbind();
  }
}
