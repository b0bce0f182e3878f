/*
 * An image view that hosts an IndeterminateDrawable built from its XML attributes. It runs the
 * drawable's animation only while the view is attached and itself VISIBLE. updateAnimation() is
 * rechecked on attach, on each setVisibility() and when the drawable is replaced, and detaching
 * stops the animation. The view's size is passed to the drawable as its bounds, and fadeIn() and
 * fadeOut() animate alpha and switch visibility to match.
 */
package com.lanmezo.universal.ui;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

import com.lanmezo.universal.R;

public class IndeterminateImageView extends AppCompatImageView {

    @Nullable
    private IndeterminateDrawable indeterminateDrawable;
    
    public IndeterminateImageView( Context context ) {
        super( context );
        applyAttributes( null, 0 );
    }

    private final Rect bounds = new Rect(  );
    /**
     * Starts when not started, attached and VISIBLE. Stops when started and either detached or not
     * VISIBLE. For example, setVisibility(GONE) while attached stops the spinner, and
     * setVisibility(VISIBLE) starts it again.
     */
    private void updateAnimation() {

        if  ( null == indeterminateDrawable )
            return;

        final boolean attached = ViewCompat.isAttachedToWindow( this );
        final int visibility = getVisibility( );

        if  ( !indeterminateDrawable.isStarted()  && attached && visibility == VISIBLE  ) {
            indeterminateDrawable.start();
        } else if  ( indeterminateDrawable.isStarted() && ( !attached || visibility != VISIBLE  ) ) {
            indeterminateDrawable.stop( );
        }

    }

    /**
     * Fade out the view
     * @param gone true if the view should be GONE at the end, false if INVISIBLE
     */
    public void fadeOut(boolean gone) {
        final int visibility = getVisibility();
        // Returns only when the view already has the target visibility. An INVISIBLE view asked to
        // go GONE still fades and then becomes GONE.
        if (visibility == (gone ? GONE : INVISIBLE)) // Already invisible or gone
            return;
        // The view stays VISIBLE, with the spinner running, until the fade ends and the listener
        // sets the final visibility.
        animate().alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(gone ? GONE : INVISIBLE);
            }
        });
    }

    /**
     * Fade in the view
     */
    public void fadeIn() {
        if ( getVisibility() == VISIBLE  ) { // Already visible
            // A running fade-out is turned back to opaque and its listener dropped.
            animate().alpha(1).setListener( null );
            return;
        }
        // Alpha is set to zero before the view becomes visible, so it fades up from transparent
        // instead of showing at once.
        setAlpha( 0f );
        setVisibility( VISIBLE );
        // The animator keeps its listener across animations, so clearing it stops a previous
        // fadeOut() listener from hiding the view when this fade-in ends.
        animate().alpha(1).setListener( null );
    }


    @Nullable
    public IndeterminateDrawable getIndeterminateDrawable() {
        return indeterminateDrawable;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow( );
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow( );
        // Stops the animation on detach regardless of visibility. Reattaching starts it again
        // through onAttachedToWindow().
        if  ( null != indeterminateDrawable && indeterminateDrawable.isStarted() )
            indeterminateDrawable.stop( );
    }

    @Override
    protected void onSizeChanged( int w, int h, int oldw, int oldh ) {
        super.onSizeChanged( w, h, oldw, oldh );
        // The full view rectangle is passed to the drawable, which centers and insets its own
        // square inside it.
        bounds.set( 0, 0, w, h );
        if  ( null != indeterminateDrawable )
            indeterminateDrawable.onBoundsChange( bounds );
    }

    public void setIndeterminateDrawable(@Nullable IndeterminateDrawable indeterminateDrawable) {
        // Passing null clears the image, and updateAnimation() then returns early.
        setImageDrawable( indeterminateDrawable );
        this.indeterminateDrawable = indeterminateDrawable;
        updateAnimation(  );
    }

    @Override
    public void setVisibility( int visibility ) {
        super.setVisibility( visibility );
        updateAnimation();
    }


    private void applyAttributes( AttributeSet attrs, int defStyle ) {

        //Skip the indeterminate drawable in edit mode
        if ( isInEditMode() )
            return;

        // Each attribute overrides the builder default only when it is present, and the array is
        // recycled before the drawable is built.
        final TypedArray styledAttributes = getContext().obtainStyledAttributes( attrs, R.styleable.universal_IndeterminateImageView, defStyle, 0 );
        final IndeterminateDrawable.Builder indeterminateDrawableBuilder = new IndeterminateDrawable.Builder( getContext() );

        if  ( styledAttributes.hasValue( R.styleable.universal_IndeterminateImageView_indeterminate_color ) )
            indeterminateDrawableBuilder.setColor( styledAttributes.getColor( R.styleable.universal_IndeterminateImageView_indeterminate_color, Color.BLACK ) );

        if  ( styledAttributes.hasValue( R.styleable.universal_IndeterminateImageView_indeterminate_padding ) )
            indeterminateDrawableBuilder.setPadding( styledAttributes.getDimensionPixelSize( R.styleable.universal_IndeterminateImageView_indeterminate_padding, 0 ) );

        if  ( styledAttributes.hasValue( R.styleable.universal_IndeterminateImageView_indeterminate_strokeWidth ) )
            indeterminateDrawableBuilder.setStrokeWidth( styledAttributes.getDimension( R.styleable.universal_IndeterminateImageView_indeterminate_strokeWidth, 0 ) );

        if  ( styledAttributes.hasValue( R.styleable.universal_IndeterminateImageView_indeterminate_rotationDuration ) )
            indeterminateDrawableBuilder.setRotationDuration( styledAttributes.getInt( R.styleable.universal_IndeterminateImageView_indeterminate_rotationDuration, 0 ) );

        if  ( styledAttributes.hasValue( R.styleable.universal_IndeterminateImageView_indeterminate_sweepDuration ) )
            indeterminateDrawableBuilder.setSweepDuration( styledAttributes.getInt( R.styleable.universal_IndeterminateImageView_indeterminate_sweepDuration, 0 ) );

        styledAttributes.recycle();
        setIndeterminateDrawable( indeterminateDrawableBuilder.build() );
    }

    public IndeterminateImageView( Context context, AttributeSet attrs ) {
        super( context, attrs );
        applyAttributes( attrs, 0 );
    }

    public IndeterminateImageView( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
        applyAttributes( attrs, defStyle );
    }
}
