/*
 * A circular indeterminate spinner drawn as a single stroked arc. Builder collects the paint,
 * padding and durations. The constructor turns them into one AnimatorSet of three endlessly
 * repeating ObjectAnimators, which drive startAngle, endAngle and rotation through the public
 * setters with those names. Each setter invalidates the drawable, and draw() renders the arc from
 * the current values inside a square computed in onBoundsChange(). The hosting view must call
 * start() and stop() to run the animation.
 */
package com.lanmezo.universal.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.lanmezo.universal.R;

/**
 * ObjectAnimator finds setStartAngle, setEndAngle and setRotation by name through reflection, so
 * the class is kept from being stripped or renamed by code shrinking.
 */
@Keep
public class IndeterminateDrawable  extends Drawable implements Animatable {

    /**
     * Added to the stroke half-width so the round stroke stays a little inside the bounds and is
     * not clipped at the edge.
     */
    private static final float EXTRA_PADDING_SAFE_ZONE = 0.5f;

    private final Paint paint;
    private final RectF drawingBounds = new RectF();
    private final float padding;
    private final Animator animator;
    private float startAngle;
    private float endAngle;
    private float rotation;

    public static class Builder {

        @NonNull
        private final DisplayMetrics metrics;
        @NonNull
        private final Paint paint;

        @Dimension(unit = Dimension.PX)
        private float padding = 0;
        /**
         * Defaults are in milliseconds. The rotation default, 6665, equals five default sweep
         * durations of 1333.
         */
        private int sweepDuration = 1333;
        private int rotationDuration = 6665;


        public Builder( @NonNull Context context ) {

            //Get system metrics
            metrics = context.getResources( ).getDisplayMetrics( );

            //Init main paint object
            paint = new Paint( Paint.ANTI_ALIAS_FLAG );
            paint.setStyle( Paint.Style.STROKE );
            paint.setStrokeCap( Paint.Cap.ROUND );

            //Apply default width ( you might change it by calling #setStrokeWidthDp( )
            paint.setStrokeWidth( TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 4f, metrics ) );

            //Apply default color from theme
            final TypedValue value = new TypedValue();
            // Falls back to black when the theme does not resolve colorAccent.
            paint.setColor(   context.getTheme().resolveAttribute( R.attr.colorAccent, value, true ) ? value.data : Color.BLACK );


        }

        public Builder setSweepDuration( int duration ) {
            this.sweepDuration = duration;
            return this;
        }

        /**
         * The drawable keeps this builder's Paint object itself, so changing the color or stroke
         * on the builder after build() also changes drawables already built.
         */
        public IndeterminateDrawable build() {
            return new IndeterminateDrawable( this );
        }

        /**
         * Converts dp to pixels with the display metrics captured in the constructor. setPadding()
         * takes raw pixels, and whichever setter is called last wins.
         */
        public Builder setPaddingDp( @Dimension( unit = Dimension.DP ) int dp ) {
            this.padding = TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, dp, metrics );
            return this;
        }

        public Builder setRotationDuration( int rotationDuration ) {
            this.rotationDuration = rotationDuration;
            return this;
        }

        public Builder setStrokeWidthDp( @Dimension( unit = Dimension.DP )  int strokeWidth ) {
            paint.setStrokeWidth( TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, strokeWidth, metrics ) );
            return this;
        }

        public Builder setColor( @ColorInt int color ) {
            paint.setColor(  color );
            return this;
        }


        public Builder setStrokeWidth( @Dimension( unit = Dimension.PX ) float strokeWidth ) {
            paint.setStrokeWidth( strokeWidth );
            return this;
        }


        public Builder setPadding( @Dimension( unit = Dimension.PX ) float padding ) {
            this.padding = padding;
            return this;
        }
    }


    private static final class Animations {

        private static final String START_ANGLE_PROPERTY = "startAngle";
        private static final String END_ANGLE_PROPERTY = "endAngle";
        private static final String ROTATION_PROPERTY = "rotation";

        private static final float FULL_CIRCLE = 360f;
        //Sweep degrees, one less than a full circle
        private static final float SWEEP_DEGREES = FULL_CIRCLE - 1;
        /**
         * Two full turns minus one degree, cast to int, giving 719.
         */
        private static final int ROTATION_DEGREES = (int) ( FULL_CIRCLE * 2 - 1 );

        /**
         * The path runs straight to (0.5, 0.1), so the end angle covers only 10% (36 degrees) in
         * the first half of a sweep and the rest in the second half.
         */
        private static Interpolator createEndInterpolator() {
            final Path path = new Path();
            path.lineTo( 0.5f, 0.1f );
            path.cubicTo( 0.7f, 0.15f, 0.6f, 0.75f, 1, 1 );
            return PathInterpolatorCompat.create( path );
        }

        /**
         * The curve reaches (0.5, 0.85) first, so the start angle covers about 85% of its 359
         * degrees in the first half of a sweep and then eases toward the end.
         */
        private static Interpolator createStartInterpolator() {
            final Path path = new Path();
            path.cubicTo( 0.3f, 0.0f, 0.1f, 0.75f, 0.5f, 0.85f );
            path.lineTo( 1f, 1f );
            return PathInterpolatorCompat.create( path );
        }

        private static Animator createRotationAnimator(IndeterminateDrawable drawable, Builder builder) {
            final ObjectAnimator animator = ObjectAnimator.ofFloat( drawable, ROTATION_PROPERTY, 0f, ROTATION_DEGREES );
            animator.setDuration( builder.rotationDuration );
            animator.setRepeatMode( ValueAnimator.RESTART );
            animator.setRepeatCount( ValueAnimator.INFINITE );
            animator.setInterpolator( new LinearInterpolator() );
            return animator;
        }

        private static Animator createStartAngleAnimator(IndeterminateDrawable drawable, Builder builder) {
            final ObjectAnimator animator = ObjectAnimator.ofFloat( drawable, START_ANGLE_PROPERTY, 0f, SWEEP_DEGREES );
            animator.setDuration( builder.sweepDuration );
            animator.setRepeatCount( ValueAnimator.INFINITE );
            animator.setRepeatMode( ValueAnimator.RESTART );
            animator.setInterpolator( createStartInterpolator() );
            return animator;
        }


        private static Animator createEndAngleAnimator(IndeterminateDrawable drawable, Builder builder) {
            final ObjectAnimator animator = ObjectAnimator.ofFloat( drawable, END_ANGLE_PROPERTY, 0f, FULL_CIRCLE );
            animator.setDuration( builder.sweepDuration );
            animator.setRepeatCount( ValueAnimator.INFINITE );
            animator.setRepeatMode( ValueAnimator.RESTART );
            animator.setInterpolator ( createEndInterpolator() );
            return animator;
        }

        static Animator createAnimator( IndeterminateDrawable drawable, Builder builder ) {
            final AnimatorSet set = new AnimatorSet(  );
            // All three run at once. The two angle animators share the sweep duration and restart
            // together, so each cycle begins at 0 and 0 and ends at 359 and 360, while the
            // rotation repeats independently on its own period.
            set.playTogether( createStartAngleAnimator( drawable, builder ), createEndAngleAnimator( drawable, builder ), createRotationAnimator( drawable, builder ) );
            return set;
        }



    }

    @Override
    public void draw( @NonNull Canvas canvas) {

        // The arc starts at the rotation plus the start angle, with a sweep of the gap between the
        // two angles. Passing false for useCenter draws only the stroked arc, with no wedge to the
        // center.
        canvas.drawArc( drawingBounds, rotation + startAngle, ( endAngle - startAngle )  , false, paint );


    }

    @Override
    public int getOpacity( ) {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        // Animatable.isRunning() reports the animator's running state. IndeterminateImageView
        // relies on isStarted() instead.
        return animator.isRunning();
    }

    public boolean isStarted() {
        return animator.isStarted();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange( bounds );
        drawingBounds.set( bounds );

        // Centers a square inside non-square bounds. For 200x100 bounds and padding 4.5, fixX is
        // 50 and fixY is 0, so the insets are 54.5 and 4.5, leaving a 91x91 square.
        final float fixX = Math.max( 0f, ( bounds.width( ) - bounds.height( ) ) / 2f );
        final float fixY = Math.max( 0f, ( bounds.height( ) - bounds.width( ) ) / 2f );
        drawingBounds.inset( fixX + padding, fixY + padding );
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha( alpha );
    }

    @Override
    public void setColorFilter( ColorFilter colorFilter) {
        paint.setColorFilter( colorFilter );
    }

    /**
     * Setters for ObjectAnimator. Each one triggers a redraw with the new value.
     */
    public void setEndAngle( float angle ) {
        this.endAngle = angle;
        invalidateSelf( );
    }

    public void setRotation( float rotation ) {
        this.rotation = rotation;
        invalidateSelf( );
    }

    public void setStartAngle( float angle ) {
        this.startAngle = angle;
        invalidateSelf( );
    }

    @Override
    public void start() {
        // The guard keeps repeated start() calls from restarting the animation mid-cycle.
        if ( !animator.isStarted() )
            animator.start( );
    }


    @Override
    public void stop() {
        if ( animator.isStarted() )
            animator.end( );
    }


    private IndeterminateDrawable( Builder builder ) {
        this.paint = builder.paint;
        // For example, with a default stroke of 4dp at density 2 (8px) and no builder padding, the
        // padding is 0 + 4 + 0.5 = 4.5px.
        this.padding = builder.padding + paint.getStrokeWidth( ) / 2f + EXTRA_PADDING_SAFE_ZONE;
        this.animator = Animations.createAnimator( this, builder );
    }
}
