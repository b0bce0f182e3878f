/*
 * Connects a CampaignDetailFragment to its inflated layout. The constructor looks up each required
 * view by resource id, stores it on the fragment's fields, and wires three clickable views to
 * fragment methods through debouncing listeners. unbind reverses this: it nulls the fragment's
 * fields, detaches the listeners and then delegates to the base binding. The constructor runs on
 * the UI thread, and unbind can succeed only once per instance.
 */
package com.sysabex.paycell.ui.my_campaign_detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public class CampaignDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the bound fragment until unbind sets it to null, which is how unbind detects a second
   * call.
   */
  private CampaignDetailFragment target;

  /**
   * Clickable views are also kept here so unbind can remove their listeners; for the back button
   * this binding holds the only reference, because the fragment has no field for it.
   */
  private View btGoView;

  private View shareCampaignView;

  private View backButtonView;

  @UiThread
  public CampaignDetailFragment_ViewBinding(final CampaignDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if source lacks the id, and the quoted text names the field in
    // that error message.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header2, "field 'ivHeader'", ImageView.class);
    target.backView = Utils.findRequiredView(source, R.id.iv_header, "field 'backView'");
    target.tvHeadline = Utils.findRequiredViewAsType(source, R.id.tv_headline, "field 'tvHeadline'", TextView.class);
    target.tvSpecialInfo = Utils.findRequiredViewAsType(source, R.id.tv_special_info, "field 'tvSpecialInfo'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tvExpireTime'", TextView.class);
    target.wvDetail = Utils.findRequiredViewAsType(source, R.id.wv_detail, "field 'wvDetail'", WebView.class);
    // The go button is looked up once and serves both as the btGo field and as the click source;
    // castView checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.bt_go, "field 'btGo' and method 'onVisitMerchantClicked'");
    target.btGo = Utils.castView(view, R.id.bt_go, "field 'btGo'", Button.class);
    btGoView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous one is
    // handled, so a quick double tap calls onVisitMerchantClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVisitMerchantClicked();
      }
    });
    target.buttonShadow = Utils.findRequiredViewAsType(source, R.id.sticky_button_background, "field 'buttonShadow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_share2, "field 'shareCampaignIv' and method 'createFirebaseDynamicLink'");
    target.shareCampaignIv = Utils.castView(view, R.id.iv_share2, "field 'shareCampaignIv'", ImageView.class);
    shareCampaignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createFirebaseDynamicLink();
      }
    });
    // iv_back is bound for clicks only, so the lookup text names just the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CampaignDetailFragment target = this.target;
    // A second unbind fails here instead of reaching the listener views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.backView = null;
    target.tvHeadline = null;
    target.tvSpecialInfo = null;
    target.tvTitle = null;
    target.tvExpireTime = null;
    target.wvDetail = null;
    target.btGo = null;
    target.buttonShadow = null;
    target.shareCampaignIv = null;

    // Removing the listeners drops the anonymous listeners' reference to the fragment held by
    // these views.
    btGoView.setOnClickListener(null);
    btGoView = null;
    shareCampaignView.setOnClickListener(null);
    shareCampaignView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
