package com.sysabex.paycell.ui.loyalty_shake.controller;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Wiggles the gift box (the bound view) inside the page: a slow sway while it waits to be shaken,
 * a fast one while the result is awaited.
 */
public class ShakeController {
    private final View root;
    private final View bound;
    private ObjectAnimator animator;
    private ShakeState state = ShakeState.STEP_ONE;

    public ShakeController(View root, View bound) {
        this.root = root;
        this.bound = bound;
    }

    public void setState(ShakeState state) {
        this.state = state;
        start();
    }

    public void start() {
        cancel();
        animator = ObjectAnimator.ofFloat(bound, "rotation", -8f, 8f);
        animator.setDuration(state == ShakeState.WAITING ? 80 : 400);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void pause() {
        if (animator != null) {
            animator.pause();
        }
    }

    /** Stops the sway and puts the box upright. */
    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        bound.setRotation(0f);
    }

    public View getAnimatedView() {
        return bound;
    }
}
