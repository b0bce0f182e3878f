/*
 * Wires DABuyFlowFragment's fields and handlers to its layout. The constructor finds each required
 * view by id and casts it to the field's type. It attaches debounced click listeners to the
 * toolbar cancel text and the back icon, and a page-selected listener on the pager that calls
 * onPageChange. Each view with a listener is kept so unbind can detach it. unbind nulls the
 * fragment's fields and listeners, then runs the base unbinding. A second call throws.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets_buy_flow;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.PaycellStepIndicator;

public class DABuyFlowFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * unbind nulls this, and a null value marks the bindings as cleared.
     */
    private DABuyFlowFragment target;

    private View toolbarCancelView;

    private ViewPager.OnPageChangeListener pageChangeListener;

    private View backView;

    @UiThread
    public DABuyFlowFragment_ViewBinding(final DABuyFlowFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The description string goes into the error raised if the view is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.toolbar_click_text, "field 'toolbarCancelText' and method 'closePage'");
        target.toolbarCancelText = Utils.castView(view, R.id.toolbar_click_text, "field 'toolbarCancelText'", TextView.class);
        toolbarCancelView = view;
        // Debouncing drops rapid repeat clicks before they reach closePage.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closePage();
            }
        });
        target.toolbarText = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'toolbarText'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivHelp = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'ivHelp'", ImageView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.child_frag_container, "field 'frameLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager' and method 'onPageChange'");
        target.viewPager = Utils.castView(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        viewPagerView = view;
        // Only page selection is forwarded. Scroll and state events are ignored.
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                target.onPageChange(position);
            }
        };
        ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
        target.stepIndicator = Utils.findRequiredViewAsType(source, R.id.step_indicator, "field 'stepIndicator'", PaycellStepIndicator.class);
        target.infoHeaderTv = Utils.findRequiredViewAsType(source, R.id.info_header_tv, "field 'infoHeaderTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBackButton'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBackButton();
            }
        });
    }

    /**
     * Assigned in the constructor and used by unbind to detach the page listener.
     */
    private View viewPagerView;

    @Override
    public void unbind() {
        DABuyFlowFragment target = this.target;
        // A second unbind fails here instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarCancelText = null;
        target.toolbarText = null;
        target.toolbar = null;
        target.ivHelp = null;
        target.frameLayout = null;
        target.viewPager = null;
        target.stepIndicator = null;
        target.infoHeaderTv = null;

        // Detaching the listeners stops the views calling into the fragment once its fields are
        // null.
        toolbarCancelView.setOnClickListener(null);
        toolbarCancelView = null;
        ((ViewPager) viewPagerView).removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = null;
        viewPagerView = null;
        backView.setOnClickListener(null);
        backView = null;

        super.unbind();
    }
}
