/*
 * Connects the rewards fragment to its inflated layout. The constructor looks up each required
 * view by id and stores it in the fragment's fields. The share-points text and icon both get a
 * click listener calling onClickSharePoints, and the no-data button calls onRefresh. unbind nulls
 * every field and detaches the three listeners; after it runs, the fragment's delayed scroll sees
 * a null nsvRoot and skips. A second unbind throws.
 */
package com.sysabex.paycell.ui.loyalty_rewards;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public final class LoyaltyRewardsFragment_ViewBinding extends BaseFragment_ViewBinding
{
    /**
     * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
     */
    private LoyaltyRewardsFragment target;
    /**
     * The three clickable views are kept only so unbind can detach their listeners.
     */
    private View                   sharePointsTextView;
    private View                   sharePointsIconView;
    private View                   refreshView;

    @UiThread
    public LoyaltyRewardsFragment_ViewBinding(final LoyaltyRewardsFragment target, View source)
    {
        super(target, source);

        this.target = target;

        // Each lookup fails with an error naming the quoted field if the id is missing or the view
        // has another type.
        target.nsvRoot = Utils.findRequiredViewAsType(source, R.id.nsv_root, "field 'nsvRoot'", NestedScrollView.class);
        target.gAllItems = Utils.findRequiredViewAsType(source, R.id.g_all_items, "field 'gAllItems'", Group.class);
        target.gNoData = Utils.findRequiredViewAsType(source, R.id.g_no_data, "field 'gNoData'", Group.class);
        target.gNodataBtn = Utils.findRequiredViewAsType(source, R.id.g_no_data_btn, "field 'gNodataBtn'", Group.class);
        target.tvBonus = Utils.findRequiredViewAsType(source, R.id.tv_bonus, "field 'tvBonus'", TextView.class);
        target.tvBonusExpireInfo = Utils.findRequiredViewAsType(source, R.id.tv_bonus_expire_info, "field 'tvBonusExpireInfo'", TextView.class);
        target.vpHighlight = Utils.findRequiredViewAsType(source, R.id.vp_highlight, "field 'vpHighlight'", ViewPager.class);
        target.tlHighlight = Utils.findRequiredViewAsType(source, R.id.tl_highlight, "field 'tlHighlight'", TabLayout.class);
        target.rvPackageGroup = Utils.findRequiredViewAsType(source, R.id.rv_package_group, "field 'rvPackageGroup'", RecyclerView.class);
        View view;
        // The text and the icon are separate views, each with its own listener, and both lead to
        // the same handler.
        view = Utils.findRequiredView(source, R.id.tv_share_points, "method 'onClickSharePoints'");
        sharePointsTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSharePoints();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share_points, "method 'onClickSharePoints'");
        sharePointsIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSharePoints();
            }
        });
        // The refresh button has no fragment field; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.bt_no_data, "method 'onRefresh'");
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRefresh();
            }
        });
    }

    @Override
    public void unbind()
    {
        // The target is copied to a local so its fields can be cleared after the member is nulled.
        LoyaltyRewardsFragment target = this.target;
        if ( target == null )
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the member first makes any later unbind call hit the exception above.
        this.target = null;

        target.nsvRoot = null;
        target.gAllItems = null;
        target.gNoData = null;
        target.gNodataBtn = null;
        target.tvBonus = null;
        target.tvBonusExpireInfo = null;
        target.vpHighlight = null;
        target.tlHighlight = null;
        target.rvPackageGroup = null;

        // Detaching the listeners releases the anonymous classes that hold the captured fragment.
        sharePointsTextView.setOnClickListener(null);
        sharePointsTextView = null;
        sharePointsIconView.setOnClickListener(null);
        sharePointsIconView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;

        // Base cleanup runs after this class's own fields and listeners are released.
        super.unbind();
    }
}
