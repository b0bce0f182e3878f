/*
 * Records finger strokes into one Path that is drawn on screen and can be rendered into a
 * white-backed bitmap. A stroke counts only once the finger lifts: signed then turns true and the
 * listener hears onSignatureChanged. clear empties the path, resets the flag and reports
 * onSignatureCleared.
 */
package com.lanmezo.universal.internal.proposition;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A pad the user signs on with a finger.
 */
public class SignatureView extends View {

    public interface SignatureListener {
        void onSignatureChanged();

        void onSignatureCleared();
    }

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * True once at least one stroke has ended since creation or the last clear.
     */
    private boolean signed;
    @Nullable
    private SignatureListener listener;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width is 4 density-independent pixels, e.g. 8 px on a screen of density 2.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.BLACK);
    }

    public void setSignatureListener(@Nullable SignatureListener listener) {
        this.listener = listener;
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public boolean isSigned() {
        return signed;
    }

    public void clear() {
        path.reset();
        signed = false;
        invalidate();
        if (listener != null) {
            listener.onSignatureCleared();
        }
    }

    /**
     * The signature on a white background, as large as the pad.
     */
    @NonNull
    public Bitmap getBitmap() {
        // Sized at least 1 by 1, because creating a bitmap with a zero side throws, as it would
        // before the view is laid out.
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Uses the same paint as the screen, so the current color and width carry into the image.
        canvas.drawPath(path, paint);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled pad refuses the gesture, so its touches go to the views behind it.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                // Returning true on DOWN is what makes the view receive the MOVE and UP events of
                // the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                invalidate();
                return true;
            // CANCEL and other actions fall to default, so a cancelled stroke stays in the path
            // without marking the pad signed.
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                signed = true;
                invalidate();
                if (listener != null) {
                    listener.onSignatureChanged();
                }
                return true;
            default:
                return false;
        }
    }
}
