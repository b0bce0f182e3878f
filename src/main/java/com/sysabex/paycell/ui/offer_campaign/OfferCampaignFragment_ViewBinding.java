/*
 * Connects each view field of OfferCampaignFragment to the view with the matching ID in the
 * inflated layout, after the base class has done its own binding. unbind later clears those
 * fields, so a maintainer adding a @BindView field there must add it here in both places.
 */
package com.sysabex.paycell.ui.offer_campaign;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.new_design.PrimaryButton;
import com.sysabex.paycell.widgets.new_design.SegmentedControlView;

public final class OfferCampaignFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Holds the fragment only until unbind, which sets it to null to mark the bindings as
     * released.
     */
    private OfferCampaignFragment target;

    @UiThread
    public OfferCampaignFragment_ViewBinding(OfferCampaignFragment target, View source) {
        // The base binding runs first, so fields declared in the base fragment are ready before
        // this class's fields are set.
        super(target, source);

        this.target = target;

        // containerData needs no cast because the field is a plain View. The other lookups also
        // check the type, and ButterKnife throws if an ID is missing or has the wrong type, naming
        // the field in the message.
        target.containerData = Utils.findRequiredView(source, R.id.ll_data, "field 'containerData'");
        target.containerError = Utils.findRequiredViewAsType(source, R.id.g_no_data, "field 'containerError'", Group.class);
        target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivError'", AppCompatImageView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvError'", PaycellTextView.class);
        target.btError = Utils.findRequiredViewAsType(source, R.id.bt_no_data, "field 'btError'", PrimaryButton.class);
        target.scv = Utils.findRequiredViewAsType(source, R.id.scv_top, "field 'scv'", SegmentedControlView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.rvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rvTag'", RecyclerView.class);
        target.rvCampaign = Utils.findRequiredViewAsType(source, R.id.fragment_campaign_rv, "field 'rvCampaign'", RecyclerView.class);
        target.noDataFrame = Utils.findRequiredViewAsType(source, R.id.fragment_campaign_no_data, "field 'noDataFrame'", ViewGroup.class);
        target.tvNoDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_nodata_title, "field 'tvNoDataTitle'", TextView.class);
        target.tvNoDataDescription = Utils.findRequiredViewAsType(source, R.id.tv_nodata_desc, "field 'tvNoDataDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        OfferCampaignFragment target = this.target;
        // A second unbind throws instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every view field releases the view hierarchy; after this, fragment code that
        // touches these fields sees null, which is why onBackPressed checks scv.
        target.containerData = null;
        target.containerError = null;
        target.ivError = null;
        target.tvError = null;
        target.btError = null;
        target.scv = null;
        target.appBarLayout = null;
        target.rvTag = null;
        target.rvCampaign = null;
        target.noDataFrame = null;
        target.tvNoDataTitle = null;
        target.tvNoDataDescription = null;

        // The base fields are cleared last, mirroring the constructor, which bound them first.
        super.unbind();
    }
}
