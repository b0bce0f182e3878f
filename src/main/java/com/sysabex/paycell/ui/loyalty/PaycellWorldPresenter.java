/*
 * Switches the page shown inside the tab's child container by replacing the fragment there. It is
 * driven by the segmented control's listener and by the first load.
 */
package com.sysabex.paycell.ui.loyalty;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.sysabex.paycell.App;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.ui.loyalty_rewards.LoyaltyRewardsFragment;
import com.sysabex.paycell.ui.offer_campaign.OfferCampaignFragment;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.widgets.new_design.SegmentedControlView;

import javax.inject.Inject;

/** The loyalty tab: segment 0 shows the rewards page, segment 1 the campaigns, in the child container. */
public class PaycellWorldPresenter extends BasePresenter<PaycellWorldView> {
    @Inject
    public PaycellWorldPresenter() {
    }

    public SegmentedControlView.ChangeListener getSegmentChangeListener() {
        // Each change of segment builds a fresh page, and any index other than 0, e.g. 1 or 2,
        // gives the campaigns page.
        return this::showSegment;
    }

    /** Opens the rewards page when no page is shown yet. */
    public void loadData() {
        // A page already in the container, e.g. after the view was recreated, is kept instead of
        // being reset to rewards.
        if (getView().getChildFragmentManager().findFragmentById(R.id.child_frag_container) == null) {
            showSegment(0);
        }
    }

    private void showSegment(int index) {
        Fragment page = index == 0 ? new LoyaltyRewardsFragment() : OfferCampaignFragment.newInstance();
        getView().getChildFragmentManager().beginTransaction()
                .replace(R.id.child_frag_container, page).commitAllowingStateLoss();
    }

    public void showHelp() {
        getView().showMessage(LocalizedStrings.getString("paycell_loyalty_help"), null, false);
    }

    public void logPageView(int pageNameResId) {
        // Writes to the debug log under the tag Analytics; no analytics service is called here.
        Log.d("Analytics", "pageView " + App.getInstance().getString(pageNameResId));
    }
}
