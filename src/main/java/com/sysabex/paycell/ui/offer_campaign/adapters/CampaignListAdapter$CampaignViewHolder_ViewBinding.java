/*
 * Connects the ten view fields of one campaign card holder to views in the card layout by ID, and
 * unbind clears them again. The pairing follows the holder's @BindView annotations: ivImage comes
 * from iv_image2 and backView from iv_image, not the other way round.
 */
package com.sysabex.paycell.ui.offer_campaign.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class CampaignListAdapter$CampaignViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the view holder until unbind; null afterwards marks the bindings as cleared.
     */
    private CampaignListAdapter.CampaignViewHolder holder;

    @UiThread
    public CampaignListAdapter$CampaignViewHolder_ViewBinding(CampaignListAdapter.CampaignViewHolder source, View view) {
        this.holder = source;

        source.ivImage = Utils.findRequiredViewAsType(view, R.id.iv_image2, "field 'ivImage'", ImageView.class);
        // backView is looked up as a plain View with no cast, since only its background color is
        // changed.
        source.backView = Utils.findRequiredView(view, R.id.iv_image, "field 'backView'");

        source.ivLogo = Utils.findRequiredViewAsType(view, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        source.tvSpecialInfo = Utils.findRequiredViewAsType(view, R.id.tv_special_info, "field 'tvSpecialInfo'", TextView.class);
        source.tvNew = Utils.findRequiredViewAsType(view, R.id.tv_new, "field 'tvNew'", TextView.class);
        source.tvCampaignDetail = Utils.findRequiredViewAsType(view, R.id.tv_campaign_detail, "field 'tvCampaignDetail'", TextView.class);
        source.tvRemainingDate = Utils.findRequiredViewAsType(view, R.id.tv_remaining_date, "field 'tvRemainingDate'", TextView.class);
        source.btEnroll = Utils.findRequiredViewAsType(view, R.id.bt_enroll, "field 'btEnroll'", Button.class);
        source.tvEnroll = Utils.findRequiredViewAsType(view, R.id.tv_enroll, "field 'tvEnroll'", TextView.class);
        source.tvExpired = Utils.findRequiredViewAsType(view, R.id.tv_expired, "field 'tvExpired'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The method implements Unbinder directly, so there is no parent binding to release after
        // these fields.
        CampaignListAdapter.CampaignViewHolder target = this.holder;

        // Calling unbind twice throws rather than clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        target.ivImage = null;
        target.backView = null;
        target.ivLogo = null;
        target.tvSpecialInfo = null;
        target.tvNew = null;
        target.tvCampaignDetail = null;
        target.tvRemainingDate = null;
        target.btEnroll = null;
        target.tvEnroll = null;
        target.tvExpired = null;
    }
}
