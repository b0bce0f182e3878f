/*
 * Connects GiftMoneyCampaignSelectionFragment to its layout with ButterKnife. The constructor
 * finds each required view by id, stores it in the matching fragment field, and attaches debounced
 * click listeners that call the fragment's back, close and continue handlers. unbind reverses
 * this: it clears the fields and listeners and then calls the base class unbind.
 */
package com.sysabex.paycell.ui.pcard_gift.campaign_selection;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public class GiftMoneyCampaignSelectionFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and cleared in unbind; a null value means the bindings have already
   * been released.
   */
  private GiftMoneyCampaignSelectionFragment target;

  /**
   * Kept only so that unbind can detach the click listener from this view.
   */
  private View closeView;

  private View backView;

  private View continueView;

  @UiThread
  public GiftMoneyCampaignSelectionFragment_ViewBinding(final GiftMoneyCampaignSelectionFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with the given description when the layout has
    // no view with this id, so a missing view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.fragment_gm_campaign_selection_close_iv, "field 'ivClose' and method 'onCloseClicked'");
    target.ivClose = Utils.castView(view, R.id.fragment_gm_campaign_selection_close_iv, "field 'ivClose'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener drops clicks that follow another click too closely, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_gm_campaign_selection_back_iv, "field 'ivBack' and method 'onBackClicked'");
    target.ivBack = Utils.castView(view, R.id.fragment_gm_campaign_selection_back_iv, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.fragment_gm_campaign_selection_name_tv, "field 'tvName'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.fragment_gm_campaign_selection_detail_tv, "field 'tvDetail'", TextView.class);
    target.rvCampaignList = Utils.findRequiredViewAsType(source, R.id.fragment_gm_campaign_selection_list_rv, "field 'rvCampaignList'", RecyclerView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.fragment_gm_campaign_selection_logo_iv, "field 'ivLogo'", ImageView.class);
    // The continue button both fills continueBtn and gets a listener; this listener is the only
    // path into onContinueClicked.
    view = Utils.findRequiredView(source, R.id.fragment_gm_campaign_continue_btn, "field 'continueBtn' and method 'onContinueClicked'");
    target.continueBtn = Utils.castView(view, R.id.fragment_gm_campaign_continue_btn, "field 'continueBtn'", Button.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GiftMoneyCampaignSelectionFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivBack = null;
    target.tvName = null;
    target.tvDetail = null;
    target.rvCampaignList = null;
    target.ivLogo = null;
    target.continueBtn = null;

    // The listeners are removed from the stored views as well as the fields being nulled, so the
    // views no longer call into the fragment.
    closeView.setOnClickListener(null);
    closeView = null;
    backView.setOnClickListener(null);
    backView = null;
    continueView.setOnClickListener(null);
    continueView = null;

    super.unbind();
  }
}
