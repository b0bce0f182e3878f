/*
 * Connects the fragment's annotated fields and handlers to views in the inflated layout, the way
 * ButterKnife bindings work. The constructor looks up each required view, assigns it to the target
 * field and attaches listeners, and unbind undoes all of it. Clicks on the toolbar cancel text and
 * the back icon go to closePage and onClickBackButton, and pager selections go to onPageChange.
 * The views that carry listeners are kept in fields so that unbind can detach them.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets_sell_flow;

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

public class DASellFlowFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private DASellFlowFragment target;

    private View toolbarCancelView;
    private View pagerView;
    private ViewPager.OnPageChangeListener pageListener;
    private View backView;

    @UiThread
    public DASellFlowFragment_ViewBinding(final DASellFlowFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A missing id makes the lookup fail, and the description string names the field and
        // method in the error.
        view = Utils.findRequiredView(source, R.id.toolbar_click_text, "field 'toolbarCancelText' and method 'closePage'");
        target.toolbarCancelText = Utils.castView(view, R.id.toolbar_click_text, "field 'toolbarCancelText'", TextView.class);
        toolbarCancelView = view;
        // The debouncing listener drops rapid repeat clicks, so closePage is not run twice for one
        // double tap.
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
        pagerView = view;
        // Only onPageSelected is overridden, so scroll events are ignored and onPageChange runs
        // once per selected page.
        pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                target.onPageChange(position);
            }
        };
        ((ViewPager) view).addOnPageChangeListener(pageListener);

        target.stepIndicator = Utils.findRequiredViewAsType(source, R.id.step_indicator, "field 'stepIndicator'", PaycellStepIndicator.class);
        target.infoHeaderTv = Utils.findRequiredViewAsType(source, R.id.info_header_tv, "field 'infoHeaderTv'", TextView.class);
        target.infoHeaderTv2 = Utils.findRequiredViewAsType(source, R.id.info_header_tv_2, "field 'infoHeaderTv2'", TextView.class);

        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBackButton'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBackButton();
            }
        });
    }

    @Override
    public void unbind() {
        DASellFlowFragment target = this.target;
        // Calling unbind twice throws instead of clearing again.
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
        target.infoHeaderTv2 = null;

        // Listeners are detached before the view references are dropped, so clicks or page changes
        // arriving later can no longer reach the fragment.
        toolbarCancelView.setOnClickListener(null);
        toolbarCancelView = null;

        ((ViewPager) pagerView).removeOnPageChangeListener(pageListener);
        pageListener = null;
        pagerView = null;

        backView.setOnClickListener(null);
        backView = null;

        super.unbind();
    }
}
