/*
 * Connects PCATrackFragment's seven view fields to its layout and routes clicks on the track
 * button, back icon and help icon to the fragment's handlers. The constructor resolves each view
 * by id through Utils, which throws when a required view is missing or of the wrong type, and it
 * keeps the three clickable views so unbind can detach their listeners. unbind nulls target first,
 * so it succeeds only once, clears every field and listener, then calls the superclass.
 */
package com.sysabex.paycell.ui.paycell_card_application.track;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import com.airbnb.lottie.LottieAnimationView;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.PaycellButton;
import com.sysabex.paycell.widgets.PaycellTextView;

public final class PCATrackFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Non-null between construction and unbind, and serves as the marker that bindings are still
     * active.
     */
    private PCATrackFragment target;

    /**
     * Held because the back and help icons have no fragment field, so unbind needs these
     * references to remove their listeners.
     */
    private View btnView;
    private View backView;
    private View helpView;

    @UiThread
    public PCATrackFragment_ViewBinding(final PCATrackFragment target, View source) {
        super(target, source);

        this.target = target;

        target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", PaycellTextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", PaycellTextView.class);
        target.lottieAv = Utils.findRequiredViewAsType(source, R.id.lottie_av, "field 'lottieAv'", LottieAnimationView.class);
        target.body1Tv = Utils.findRequiredViewAsType(source, R.id.body1_tv, "field 'body1Tv'", PaycellTextView.class);
        // The divider field is a plain View, so no type cast is needed after the lookup.
        target.lineView = Utils.findRequiredView(source, R.id.line, "field 'lineView'");
        target.body2Tv = Utils.findRequiredViewAsType(source, R.id.body2_tv, "field 'body2Tv'", PaycellTextView.class);
        View view;
        // A single lookup feeds both the trackBtn field and its click listener; castView checks
        // the PaycellButton type.
        view = Utils.findRequiredView(source, R.id.track_btn, "field 'trackBtn' and method 'onTrackBtnClicked'");
        target.trackBtn = Utils.castView(view, R.id.track_btn, "field 'trackBtn'", PaycellButton.class);
        btnView = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // reset on the main thread, so a double tap calls onTrackBtnClicked once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTrackBtnClicked();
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
        // Copied to a local so the field can be nulled immediately and a second unbind fails at
        // the check.
        PCATrackFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbar = null;
        target.titleTv = null;
        target.lottieAv = null;
        target.body1Tv = null;
        target.lineView = null;
        target.body2Tv = null;
        target.trackBtn = null;

        // The anonymous listeners capture the fragment, so clearing them stops these views from
        // keeping it reachable.
        btnView.setOnClickListener(null);
        btnView = null;
        backView.setOnClickListener(null);
        backView = null;
        helpView.setOnClickListener(null);
        helpView = null;

        // The superclass releases its own bindings after this class has cleared everything it set.
        super.unbind();
    }
}
