/*
 * Binds WebPageFragment's title, WebView and toolbar fields to views looked up by id, and routes
 * clicks on the back icon to doDialogBack; unbind reverses both.
 */
package com.sysabex.paycell.ui_new_design.web_page;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public final class WebPageFragment_ViewBinding extends BaseFragment_ViewBinding {
    private WebPageFragment target;

    private View backView;

    @UiThread
    public WebPageFragment_ViewBinding(final WebPageFragment target, View source) {
        super(target, source);

        this.target = target;

        target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
        target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        // Kept in a field so unbind can remove its click listener.
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'doDialogBack'");

        // Butter Knife's debouncing listener drops clicks that follow closely on an earlier one,
        // so a rapid double tap does not call doDialogBack twice.
        backView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doDialogBack();
            }
        });
    }

    @Override
    public void unbind() {
        WebPageFragment target = this.target;
        // Unbinding twice throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbar = null;
        target.wvContent = null;
        target.toolbar = null;

        backView.setOnClickListener(null);
        backView = null;

        super.unbind();
    }
}
