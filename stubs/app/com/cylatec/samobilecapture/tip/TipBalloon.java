// Stands in for the tooltip library that the SDK carries under this name (a target tooltip: a
// balloon with an arrow pointing at a view, closed after a time or by a tap). This one shows the
// text in a PopupWindow above or below the anchor.
package com.cylatec.samobilecapture.tip;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylatec.samobilecapture.config.SATipConfig;

public class TipBalloon {

    /** Log level of the library; 0 logs nothing. */
    public static int displayMode = 0;

    public enum Gravity {
        TOP, BOTTOM
    }

    public static class AnimationBuilder {
        public static final AnimationBuilder DEFAULT = new AnimationBuilder();
    }

    public static class ClosePolicy {
        boolean insideCloses;
        boolean outsideCloses;

        /**
         * Here the consume flag is dropped and only whether a touch closes the balloon is kept,
         * whereas the library also uses it to decide whether that touch is consumed.
         */
        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            insideCloses = close;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            outsideCloses = close;
            return this;
        }
    }

    public static class Builder {
        View anchor;
        Gravity gravity = Gravity.TOP;
        long activateDelay;
        long showDelay;
        CharSequence text;
        int maxWidth = -1;
        ClosePolicy closePolicy = new ClosePolicy();
        long showDuration;

        public Builder(int id) {
        }

        public Builder anchor(View view, Gravity gravity) { anchor = view; this.gravity = gravity; return this; }

        public Builder activateDelay(long millis) { activateDelay = millis; return this; }

        public Builder showDelay(long millis) { showDelay = millis; return this; }

        public Builder text(CharSequence text) { this.text = text; return this; }

        /**
         * This and the overlay and floating-animation options below are ignored, so the popup is
         * plain text, unlike the library, whose balloon points an arrow at the anchor and can show
         * an overlay and float.
         */
        public Builder withArrow(boolean arrow) { return this; }

        public Builder withOverlay(boolean overlay) { return this; }

        public Builder maxWidth(int maxWidth) { this.maxWidth = maxWidth; return this; }

        public Builder floatingAnimation(AnimationBuilder animation) { return this; }

        public Builder closePolicy(ClosePolicy policy, long showDuration) { closePolicy = policy; this.showDuration = showDuration; return this; }

        public Builder build() { return this; }
    }

    private final Activity activity;
    private final Builder builder;

    private TipBalloon(Activity activity, Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    public static TipBalloon make(Activity activity, Builder builder) {
        return new TipBalloon(activity, builder);
    }

    public void show() {
        SATipConfig config = SATipConfig.createTipConfig(activity);
        TextView textView = new TextView(activity);
        textView.setText(builder.text);
        textView.setTextSize(config.getTitleFontSize());
        textView.setTextColor(config.getContentColor());
        textView.setBackgroundColor(config.getBackgroundColor());
        textView.setPadding(24, 16, 24, 16);
        if (builder.maxWidth > 0) {
            textView.setMaxWidth(builder.maxWidth);
        }
        PopupWindow popup = new PopupWindow(textView, -2, -2);
        popup.setOutsideTouchable(builder.closePolicy.outsideCloses);
        if (builder.closePolicy.insideCloses) {
            textView.setOnClickListener(v -> popup.dismiss());
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            if (activity.isFinishing() || builder.anchor.getWindowToken() == null) {
                return;
            }
            textView.measure(0, 0);
            int y = builder.gravity == Gravity.TOP ? -(builder.anchor.getHeight() + textView.getMeasuredHeight()) : 0;
            popup.showAsDropDown(builder.anchor, 0, y);
            if (builder.showDuration > 0) {
                handler.postDelayed(popup::dismiss, builder.showDuration);
            }
        }, builder.activateDelay + builder.showDelay);
    }
}
