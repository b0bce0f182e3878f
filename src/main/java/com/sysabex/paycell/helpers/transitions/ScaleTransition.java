/*
 * Transition that records each view's scaleX and scaleY before and after a scene change and
 * animates between the two. Both capture hooks run the same helper, so the start and end maps
 * always hold the same two keys. createAnimator reads those keys back and plays two
 * ObjectAnimators together on the end view.
 */
package com.sysabex.paycell.helpers.transitions;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.transition.Transition;
import androidx.transition.TransitionValues;

/** Animates a view's scale between the two layouts of a transition. */
public class ScaleTransition extends Transition {
    /**
     * The prefixed keys keep these entries apart from other values stored in the same map.
     */
    private static final String SCALE_X = "paycell:scale:x";
    private static final String SCALE_Y = "paycell:scale:y";

    /**
     * Stores boxed Floats, which createAnimator later unboxes with a cast.
     */
    private static void capture(TransitionValues values) {
        values.values.put(SCALE_X, values.view.getScaleX());
        values.values.put(SCALE_Y, values.view.getScaleY());
    }

    @Override
    public void captureStartValues(@NonNull TransitionValues transitionValues) {
        capture(transitionValues);
    }

    @Override
    public void captureEndValues(@NonNull TransitionValues transitionValues) {
        capture(transitionValues);
    }

    @Override
    public Animator createAnimator(@NonNull ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // A missing side means the view was present in only one scene, so no scale animation is
        // made for it.
        if (startValues == null || endValues == null) {
            return null;
        }
        // The cast from Object to float unboxes a Float. A missing key would throw here, but
        // capture always puts both keys.
        float startX = (float) startValues.values.get(SCALE_X);
        float startY = (float) startValues.values.get(SCALE_Y);
        float endX = (float) endValues.values.get(SCALE_X);
        float endY = (float) endValues.values.get(SCALE_Y);
        // Equal scales leave nothing to animate, so returning null skips this view.
        if (startX == endX && startY == endY) {
            return null;
        }
        // Animates the end view. For a start of 1.0 and an end of 0.5, both axes shrink from 1.0
        // to 0.5 at the same time.
        View view = endValues.view;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, startX, endX), ObjectAnimator.ofFloat(view, View.SCALE_Y, startY, endY));
        return set;
    }
}
