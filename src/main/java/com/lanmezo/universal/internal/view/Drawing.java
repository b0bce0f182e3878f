/*
 * Keeps two layers of annotations, the local user's and the peer's, each a list of stroke paths,
 * one open stroke and a pointer dot. Callers feed points through the perform methods: successive
 * draws extend the open stroke, a drop ends it, and a pointer ends it and moves the dot. draw
 * renders the local layer, then the remote one over it, in the colours configure picks by role.
 * The area variants scale from the size last given to onSizeChanged, so nothing shows through them
 * until that has been called with a non-zero size.
 */
package com.lanmezo.universal.internal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.session.CallSession.CallSessionRole;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotations drawn over a video or a shared picture: the local user's and the peer's strokes
 * and pointers, in the coordinates of the view they are drawn on.
 */
public class Drawing {

    private static final int HOST_COLOR = Color.RED;
    private static final int GUEST_COLOR = Color.BLUE;

    private final Layer local;
    private final Layer remote;
    private int width;
    private int height;

    public Drawing(@NonNull Context context) {
        final float density = context.getResources().getDisplayMetrics().density;
        local = new Layer(density);
        remote = new Layer(density);
        // Starts as a guest, local blue and remote red, until configure is told otherwise.
        configure(CallSessionRole.GUEST);
    }

    /** Each side draws in its role's colour. */
    public void configure(@Nullable CallSessionRole role) {
        // Any role but HOST, null included, takes the guest colours.
        final boolean host = role == CallSessionRole.HOST;
        local.paint.setColor(host ? HOST_COLOR : GUEST_COLOR);
        remote.paint.setColor(host ? GUEST_COLOR : HOST_COLOR);
    }

    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean isLocalActive() {
        // True from a stroke's first draw until its drop or a pointer.
        return local.current != null;
    }

    public void erase() {
        local.clear();
        remote.clear();
    }

    public void performLocalDraw(float x, float y) {
        local.draw(x, y);
    }

    public void performLocalDrop(float x, float y) {
        local.drop(x, y);
    }

    public void performLocalPointer(float x, float y) {
        local.point(x, y);
    }

    public void performRemoteDraw(float x, float y) {
        remote.draw(x, y);
    }

    public void performRemoteDrop(float x, float y) {
        remote.drop(x, y);
    }

    public void performRemotePointer(float x, float y) {
        remote.point(x, y);
    }

    public void draw(@NonNull Canvas canvas) {
        local.render(canvas);
        remote.render(canvas);
    }

    /** Draws scaled from this drawing's size onto the given area of the canvas. */
    public void draw(@NonNull Canvas canvas, @NonNull Rect area) {
        draw(canvas, new RectF(area));
    }

    public void draw(@NonNull Canvas canvas, @NonNull RectF area) {
        // With no size yet the scale below would divide by zero, so nothing is drawn.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Saving and restoring keeps this translate and scale from affecting later drawing on the
        // same canvas.
        final int save = canvas.save();
        canvas.translate(area.left, area.top);
        // E.g. a 200x100 drawing into a 400x400 area scales by 2 across and 4 down.
        canvas.scale(area.width() / width, area.height() / height);
        draw(canvas);
        canvas.restoreToCount(save);
    }

    private static final class Layer {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final List<Path> strokes = new ArrayList<>();
        final float radius;
        @Nullable
        Path current;
        float pointerX = -1;
        float pointerY = -1;

        Layer(float density) {
            // Sizes are in dp converted by density, e.g. at density 2 the dot radius is 12px and
            // the stroke 6px wide.
            radius = 6 * density;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3 * density);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        void draw(float x, float y) {
            // The first point starts a path and adds it to the list at once, so the stroke renders
            // while it grows.
            if (current == null) {
                current = new Path();
                current.moveTo(x, y);
                strokes.add(current);
            } else {
                current.lineTo(x, y);
            }
        }

        void drop(float x, float y) {
            // A drop with no open stroke adds nothing; it only leaves current null.
            if (current != null) {
                current.lineTo(x, y);
            }
            current = null;
        }

        void point(float x, float y) {
            // Pointing ends any open stroke, so the next draw starts a new path.
            current = null;
            pointerX = x;
            pointerY = y;
        }

        void clear() {
            strokes.clear();
            current = null;
            // -1 hides the pointer; render draws the dot only at non-negative coordinates.
            pointerX = pointerY = -1;
        }

        void render(Canvas canvas) {
            for (Path path : strokes) {
                canvas.drawPath(path, paint);
            }
            if (pointerX >= 0 && pointerY >= 0) {
                canvas.drawCircle(pointerX, pointerY, radius, paint);
            }
        }
    }
}
