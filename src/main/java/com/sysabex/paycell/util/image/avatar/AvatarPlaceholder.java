/*
 * Draws a placeholder avatar for a contact. create() derives the initials from the two names, and
 * draw() fills a light gray circle inside the bounds and centers the white initials in it.
 * setAlpha changes both paints, while setColorFilter tints only the circle.
 */
package com.sysabex.paycell.util.image.avatar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.sysabex.paycell.util.AmountFormatter;

/** A contact without a photo: a round badge with the initials of the first and last name. */
public final class AvatarPlaceholder extends Drawable {
    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String initials;

    private AvatarPlaceholder(String initials) {
        this.initials = initials;
        circle.setColor(Color.LTGRAY);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public static AvatarPlaceholder create(String firstName, String lastName) {
        return new AvatarPlaceholder(AmountFormatter.getInitials(firstName, lastName));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The radius is half the shorter side, so the circle fits the bounds; 100×80 bounds give a
        // radius of 40.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circle);
        // The text size scales with the badge: 0.8 × 40 = 32 in that example.
        text.setTextSize(radius * 0.8f);
        // ascent is negative and descent positive, so subtracting their average from the center
        // puts the glyphs' vertical middle on the center.
        canvas.drawText(initials, bounds.exactCenterX(), bounds.exactCenterY() - (text.descent() + text.ascent()) / 2, text);
    }

    @Override
    public void setAlpha(int alpha) {
        circle.setAlpha(alpha);
        text.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circle.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The corners outside the circle stay undrawn, so the drawable is never fully opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
