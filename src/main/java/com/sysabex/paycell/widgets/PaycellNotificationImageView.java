/*
 * Shows a notification count badge built from an inflated layout whose count text view is looked
 * up once during construction. Each constructor funnels into the three-argument one, so every
 * instance inflates its layout exactly once. setText then maps a count to badge text or hides the
 * badge.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysabex.paycell.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Bildirim icon
 */
public final class PaycellNotificationImageView extends RelativeLayout {
    /**
     * Null until initView runs; setText relies on the constructor having set it.
     */
    private TextView countTextView;

    private final void initView() {
        // Attaching to this view makes the inflated layout its children, so the count view can be
        // found from here.
        LayoutInflater.from(this.getContext()).inflate(R.layout.paycell_notification_comp, this, true);
        this.countTextView = (TextView) this.findViewById(R.id.tv_count);
    }


    /**
     * Bildirim sayısını gösterir. 0'dan büyüklerde sayı, 99'dan büyüklerde ise "..." gösterir
     */
    public final void setText(int count) {
        // Made visible first so the hidden case below only needs to undo it, e.g. 150 shows "...",
        // 7 shows "7", and 0 or a negative count hides it.
        this.countTextView.setVisibility(View.VISIBLE);
        if (count > 99) {
            this.countTextView.setText("...");
        } else if (count > 0) {
            this.countTextView.setText(String.valueOf(count));
        } else {
            // INVISIBLE keeps the badge's space in the layout, unlike GONE.
            this.countTextView.setVisibility(View.INVISIBLE);
        }
    }

    public PaycellNotificationImageView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView();
    }

    public PaycellNotificationImageView(@NotNull Context context, @Nullable AttributeSet attrs) {
        // Delegating with style 0 makes every constructor reach the one that calls initView.
        this(context, attrs, 0);
    }

    public PaycellNotificationImageView(@NotNull Context context) {
        this(context, null, 0);
    }
}
