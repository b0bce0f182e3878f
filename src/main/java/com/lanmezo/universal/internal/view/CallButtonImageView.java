/*
 * A call button image whose enabled state also controls how it looks. Disabling it shrinks its
 * layout weight to 0, fades it out and slides it off by twice the bar height; enabling it reverses
 * this. The first setEnabled() call applies the target values at once, and later changes are
 * animated. An optional ColorStateList tint is re-applied whenever the drawable state changes.
 */
package com.lanmezo.universal.internal.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.lanmezo.universal.R;

public class CallButtonImageView extends AppCompatImageView {
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator();
    private static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();

    /**
     * Never started; setEnabled() stores it only as a non-null marker meaning the first call has
     * happened.
     */
    private static final AnimatorSet sharedAnimator = new AnimatorSet();

    @Nullable
    private AnimatorSet animator; // null until the first setEnabled call, so the initial state is applied without animation
    private CallButton type;
    private ColorStateList colorFilter;

    public CallButtonImageView(Context context) {
        super(context);
    }

    public CallButtonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallButtonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    private AnimatorSet createAnimator(boolean enabled) {
        AnimatorSet set = new AnimatorSet();
        // The "weight" property goes through getWeight/setWeight by reflection, which is why both
        // are kept; with one target value, the start value comes from getWeight().
        ObjectAnimator weight = ObjectAnimator.ofFloat(this, "weight", getWeightTarget(enabled));
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", getAlphaTarget(enabled));
        ObjectAnimator y = ObjectAnimator.ofFloat(this, "translationY", getTranslationTarget(enabled));
        set.playTogether(weight, alpha, y);
        if (enabled) {
            // An overshoot makes an appearing button bounce past full size; a disappearing one
            // speeds up as it leaves.
            set.setInterpolator(OVERSHOOT_INTERPOLATOR);
        } else {
            set.setInterpolator(ACCELERATE_INTERPOLATOR);
        }
        return set;
    }

    private void applyColorFilter() {
        int color = colorFilter.getColorForState(getDrawableState(), 0);
        setColorFilter(color);
    }

    private float getAlphaTarget(boolean enabled) {
        return enabled ? 1 : 0;
    }

    private float getTranslationTarget(boolean enabled) {
        ViewGroup.LayoutParams params = getLayoutParams();
        boolean like_top = false;
        if (params instanceof LinearLayout.LayoutParams) {
            like_top = ((LinearLayout.LayoutParams) params).gravity == Gravity.TOP;
        }
        float size = getResources().getDimension(R.dimen.universal_call_button_bar_height);
        // For example, with a bar height of 56 px a disabled button moves to -112 when its gravity
        // is TOP, and to 112 otherwise.
        return enabled ? 0 : 2 * (like_top ? -size : size);
    }

    private float getWeightTarget(boolean enabled) {
        return enabled ? 1 : 0;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // This can run from the superclass constructor before a filter is set, so the null check
        // is needed.
        if (colorFilter != null && colorFilter.isStateful()) {
            applyColorFilter();
        }
    }

    public CallButton getType() {
        return type;
    }

    @Keep
    public float getWeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            return ((LinearLayout.LayoutParams) params).weight;
        }
        // Used when the layout params are not LinearLayout params, so the animator still gets a
        // start value that matches the state.
        return isEnabled() ? 1 : 0;
    }

    public void setColorFilter(@Nullable ColorStateList colorFilter) {
        this.colorFilter = colorFilter;
        if (colorFilter == null) {
            super.setColorFilter(null);
        } else {
            int color = colorFilter.getColorForState(getDrawableState(), 0);
            super.setColorFilter(color);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        boolean changed = enabled != isEnabled();
        super.setEnabled(enabled);
        // Disabled buttons also stop taking focus.
        super.setFocusable(enabled);
        if (changed) {
            // A running animation is cancelled so that two animators do not fight over the same
            // properties.
            if (animator != null && animator.isStarted()) {
                animator.cancel();
            }
            if (animator == null) {
                setWeight(getWeightTarget(enabled));
                setAlpha(getAlphaTarget(enabled));
                setTranslationY(getTranslationTarget(enabled));
            } else {
                animator = createAnimator(enabled);
                animator.start();
            }
        }
        // Set even when the state did not change, so only the very first call applies values
        // without animation.
        if (animator == null) {
            animator = sharedAnimator;
        }
    }

    public void setType(CallButton type) {
        this.type = type;
        setImageResource(type.drawable);
    }

    @Keep
    public void setWeight(float weight) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) params;
            // Layout is requested only on a real change, and on the parent, because weight is
            // divided up by the parent LinearLayout.
            if (p.weight != weight) {
                p.weight = weight;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestLayout();
                }
            }
        }
    }
}
