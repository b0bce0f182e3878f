/*
 * Inflates its layout into itself and binds the background, name and number views through
 * ButterKnife. setCardInfo fills them, and the no-name switch shows or hides only the holder's
 * name.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sysabex.paycell.R;

import butterknife.ButterKnife;

/** The preview of the card being applied for: its picture, number and (unless no-name) holder. */
public class PCAEntryCardView extends FrameLayout {
    /**
     * Left non-private so ButterKnife's generated binding can assign them.
     */
    ImageView ivBackground;
    TextView tvNameSurname;
    TextView tvCardNumber;

    public PCAEntryCardView(Context context) {
        this(context, null);
    }

    public PCAEntryCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_pca_entry_card, this);
        // Binding must come after the inflate, or the fields stay null.
        ButterKnife.bind(this);
    }

    public void setCardInfo(String cardNumber, String name, String imageUrl) {
        tvCardNumber.setText(cardNumber);
        tvNameSurname.setText(name);
        // A null or empty URL keeps whatever picture is already shown.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.with(getContext()).load(imageUrl).into(ivBackground);
        }
    }

    public void setNoNameCard(boolean noName) {
        if (noName) {
            showNoNameCard();
        } else {
            showNamedCard();
        }
    }

    public void showNoNameCard() {
        // INVISIBLE rather than GONE keeps the name's space, so the number doesn't shift.
        tvNameSurname.setVisibility(INVISIBLE);
    }

    public void showNamedCard() {
        tvNameSurname.setVisibility(VISIBLE);
    }
}
