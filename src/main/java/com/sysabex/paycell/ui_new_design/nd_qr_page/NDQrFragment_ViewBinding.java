/*
 * Binds NDQrFragment's layout views into its fields and connects the share and back icons to the
 * fragment's click handlers, then undoes all of it in unbind. The base binding runs first in the
 * constructor. unbind may run only once and clears this class's fields before delegating to the
 * base.
 */
package com.sysabex.paycell.ui_new_design.nd_qr_page;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.new_design.SegmentedControlView;

public final class NDQrFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Bound fragment, set to null by unbind so a second unbind is detected.
     */
    private NDQrFragment qrFragment;
    private View shareView;
    private View backView;

    @UiThread
    public NDQrFragment_ViewBinding(final NDQrFragment qrFragment, View view) {
        super(qrFragment, view);
        this.qrFragment = qrFragment;
        // A missing iv_share in the layout throws here at bind time, and the description string is
        // used in that exception.
        View shareView = Utils.findRequiredView(view, R.id.iv_share, "field 'shareIv' and method 'onShareClicked'");
        qrFragment.shareIv = Utils.castView(shareView, R.id.iv_share, "field 'shareIv'", ImageView.class);
        this.shareView = shareView;
        // The debouncing listener drops rapid repeat taps, so onShareClicked does not fire twice
        // for one gesture.
        shareView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                qrFragment.onShareClicked();
            }
        });
        qrFragment.toolbarTitleTv = Utils.findRequiredViewAsType(view, R.id.tv_toolbar, "field 'toolbarTitleTv'", FuturaBoldTextView.class);
        qrFragment.topScv = Utils.findRequiredViewAsType(view, R.id.top_scv, "field 'topScv'", SegmentedControlView.class);
        // The back icon gets no field in the fragment; backView keeps it only so unbind can remove
        // its listener.
        qrFragment.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        (backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onBackClicked'")).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                qrFragment.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        NDQrFragment qrFragment = this.qrFragment;
        if (qrFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so any later call fails the check above.
        this.qrFragment = null;
        qrFragment.shareIv = null;
        qrFragment.toolbarTitleTv = null;
        qrFragment.topScv = null;
        qrFragment.toolbar = null;
        shareView.setOnClickListener(null);
        shareView = null;
        backView.setOnClickListener(null);
        backView = null;
        super.unbind();
    }
}
