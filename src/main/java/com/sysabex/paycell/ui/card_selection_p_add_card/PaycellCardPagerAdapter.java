package com.sysabex.paycell.ui.card_selection_p_add_card;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sysabex.paycell.R;
import com.sysabex.paycell.ui.card_selection_add_card.CardPagerAdapter;

/** The card pages of the app's own card; the agreement box is the share choice, and each page after the first has a back arrow. */
public class PaycellCardPagerAdapter extends CardPagerAdapter {
    private final View.OnClickListener backListener;

    public PaycellCardPagerAdapter(Context context, InputListener inputListener, View.OnClickListener scanListener,
                                   DatePickerDialog.OnDateSetListener dateListener, TextView.OnEditorActionListener actionListener,
                                   CompoundButton.OnCheckedChangeListener shareListener, View.OnClickListener backListener, boolean isShare) {
        super(context, inputListener, dateListener, actionListener, shareListener, scanListener);
        this.backListener = backListener;
        agreement.setChecked(isShare);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LinearLayout page = (LinearLayout) super.instantiateItem(container, position);
        if (position > 0) {
            ImageView back = new ImageView(container.getContext());
            back.setImageResource(R.drawable.core_close);
            back.setOnClickListener(backListener);
            page.addView(back, 0);
        }
        return page;
    }

    /** Sharing is a choice: the last page needs only the expiry date. */
    @Override
    public boolean isCurrentPageValid() {
        return current == 2 ? !getCardExpiryDate().isEmpty() : super.isCurrentPageValid();
    }
}
