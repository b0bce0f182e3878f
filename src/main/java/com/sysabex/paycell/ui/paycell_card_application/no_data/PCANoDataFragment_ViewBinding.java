/*
 * Connects PCANoDataFragment's fields to the views in its layout and routes clicks on the action
 * button, back icon and help icon to the fragment's handlers. The constructor looks each view up
 * by id in the source view through Utils, which throws when a required view is absent or has the
 * wrong type. The three clickable views are kept in fields so unbind can detach their listeners;
 * unbind clears target first, so a second call throws, and it hands over to the superclass last.
 */
package com.sysabex.paycell.ui.paycell_card_application.no_data;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.PaycellButton;
import com.sysabex.paycell.widgets.PaycellTextView;

public final class PCANoDataFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Non-null from construction until unbind; doubles as the flag that tells unbind whether
     * bindings are still in place.
     */
    private PCANoDataFragment target;

    /**
     * Kept because iv_back and iv_help have no field on the fragment, so these references are the
     * only way for unbind to reach their listeners.
     */
    private View btnView;
    private View backView;
    private View helpView;

    @UiThread
    public PCANoDataFragment_ViewBinding(final PCANoDataFragment target, View source) {
        super(target, source);

        this.target = target;

        target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", PaycellTextView.class);
        target.noDataIv = Utils.findRequiredViewAsType(source, R.id.no_data_iv, "field 'noDataIv'", ImageView.class);
        target.body1tv = Utils.findRequiredViewAsType(source, R.id.no_data_body_1_tv, "field 'body1tv'", PaycellTextView.class);
        target.body2Tv = Utils.findRequiredViewAsType(source, R.id.no_data_body_2_tv, "field 'body2Tv'", PaycellTextView.class);
        View view;
        // One lookup serves both the field and the click listener; castView then checks the found
        // view is a PaycellButton.
        view = Utils.findRequiredView(source, R.id.no_data_btn, "field 'noDataBtn' and method 'onBtnClicked'");
        target.noDataBtn = Utils.castView(view, R.id.no_data_btn, "field 'noDataBtn'", PaycellButton.class);
        btnView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous
        // accepted click has been reset on the main thread, so a double tap yields one
        // onBtnClicked.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedBack'");
        backView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_help, "method 'onHelpClicked'");
        helpView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelpClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local so the field can be nulled at once, making any repeated unbind fail at
        // the check below.
        PCANoDataFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbar = null;
        target.noDataIv = null;
        target.body1tv = null;
        target.body2Tv = null;
        target.noDataBtn = null;

        // The anonymous listeners hold the fragment, so removing them stops these views from
        // keeping it reachable after unbinding.
        btnView.setOnClickListener(null);
        btnView = null;
        backView.setOnClickListener(null);
        backView = null;
        helpView.setOnClickListener(null);
        helpView = null;

        // Runs after this class's own fields are cleared, so the superclass releases its bindings
        // last.
        super.unbind();
    }
}
