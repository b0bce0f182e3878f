package com.sysabex.paycell.widgets.new_design;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

/** A card holding an image (a QR code or barcode), which can be shown faded. */
public class CardImageView extends CardView {
    private final ImageView imageView;

    public CardImageView(Context context) {
        this(context, null);
    }

    public CardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView);
    }

    public void setImage(Bitmap image) {
        imageView.setImageBitmap(image);
    }

    public void setAlphaForImage(float alpha) {
        imageView.setAlpha(alpha);
    }
}
