/*
 * Binds NotificationCenterFragment's views and back buttons from its inflated layout, after
 * BaseFragment_ViewBinding has bound the base fields. The constructor fills nine view fields by
 * id. It attaches debounced click listeners to two back icons, and both call onBackIvClicked.
 * unbind nulls those fields, detaches the listeners and then unbinds the base. Because target is
 * cleared first, each binding can be unbound only once.
 */
package com.sysabex.paycell.ui.notifications.notification_center;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public class NotificationCenterFragment_ViewBinding extends BaseFragment_ViewBinding {

    /**
     * Null after unbind, so a second unbind throws.
     */
    private NotificationCenterFragment target;
    /**
     * Kept so that unbind can remove the listener set on each back icon.
     */
    private View backView;
    private View noDataBackView;

    @UiThread
    public NotificationCenterFragment_ViewBinding(NotificationCenterFragment target, View source) {
        // The base binding runs first, so base fields are already set when these lookups start.
        super(target, source);
        this.target = target;

        target.notificationCenterRv = Utils.findRequiredViewAsType((View) source
                , R.id.fragment_notification_center_rv
                , "field 'notificationCenterRv'"
                , RecyclerView.class);
        target.notificationCenterTabl = Utils.findRequiredViewAsType((View) source
                , R.id.fragment_notification_center_tabl
                , "field 'notificationCenterTabl'"
                , TabLayout.class);
        target.notificationCenterVp = Utils.findRequiredViewAsType((View) source
                , R.id.fragment_notification_center_vp
                , "field 'notificationCenterVp'"
                , ViewPager.class);
        target.dataFrameRl = Utils.findRequiredViewAsType((View) source
                , R.id.fragment_notification_center_data_frame_rl
                , "field 'dataFrameRl'"
                , ViewGroup.class);
        target.noDataFrameRl = Utils.findRequiredViewAsType((View) source
                , R.id.fragment_notification_center_no_data_frame_rl
                , "field 'noDataFrameRl'"
                , ViewGroup.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType((View) source
                , R.id.swipeContainer
                , "field 'swipeRefreshLayout'"
                , SwipeRefreshLayout.class);
        target.swipeRefresh2Layout = Utils.findRequiredViewAsType((View) source
                , R.id.swipeContainer2
                , "field 'swipeRefresh2Layout'"
                , SwipeRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType((View) source
                , R.id.toolbar
                , "field 'toolbar'"
                , Toolbar.class);
        target.toolbarNoData = Utils.findRequiredViewAsType((View) source
                , R.id.toolbar_no_data
                , "field 'toolbarNoData'"
                , Toolbar.class);
        // No class check is needed because only a click listener is attached. The quoted method
        // name goes into the error when the id is missing.
        backView = Utils.findRequiredView((View) source
                , R.id.iv_back
                , "method 'onBackIvClicked'");
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap does not call onBackIvClicked twice.
        backView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackIvClicked();
            }
        });
        noDataBackView = Utils.findRequiredView((View) source
                , R.id.iv_back_no_data
                , "method 'onBackIvClicked'");
        noDataBackView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackIvClicked();
            }
        });
    }

    @Override
    public void unbind() {
        NotificationCenterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.notificationCenterRv = null;
        target.notificationCenterTabl = null;
        target.notificationCenterVp = null;
        target.dataFrameRl = null;
        target.noDataFrameRl = null;
        target.swipeRefreshLayout = null;
        target.swipeRefresh2Layout = null;
        target.toolbar = null;
        target.toolbarNoData = null;

        // The listeners are removed before the references are dropped, so the views stop holding
        // the fragment through them.
        backView.setOnClickListener(null);
        backView = null;
        noDataBackView.setOnClickListener(null);
        noDataBackView = null;

        // The base is unbound last, the reverse of the constructor's order.
        super.unbind();
    }

}
