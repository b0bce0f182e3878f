/*
 * Switches between two states within one inflated layout. setItems shows the header and the
 * contact list and hides the no-data panel; setupNoData does the reverse and fills the panel from
 * a NoDataModel. Item taps go straight to the inner ContactListView's listener.
 */
package com.sysabex.paycell.widgets.new_design.contact_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.CardContact;

import java.util.List;

import butterknife.ButterKnife;

/** A card of contacts under a title, or, with no contacts to show, a no-data panel. */
public class CardContactListView extends FrameLayout {
    ContactListView cardContactListView;
    CardHeaderView cardHeaderView;
    ContactSettingsView contactSettingsView;
    ConstraintLayout contactListCardView;

    public CardContactListView(Context context) {
        this(context, null);
    }

    public CardContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_card_contact_list, this);
        ButterKnife.bind(this);
        // Starts in the list state, with the no-data panel hidden until setupNoData is called.
        contactSettingsView.setVisibility(GONE);
    }

    public void setTitle(String title) {
        cardHeaderView.setTitle(title);
    }

    public void setItems(List<CardContact> contacts) {
        cardContactListView.setItems(contacts);
        cardContactListView.setVisibility(VISIBLE);
        cardHeaderView.setVisibility(VISIBLE);
        contactSettingsView.setVisibility(GONE);
    }

    public void setCardContactListItemClickListener(ContactListView.ItemSelectListener listener) {
        cardContactListView.setItemSelectListener(listener);
    }

    public void setupNoData(NoDataModel model) {
        // Copies the model's icon, title and three description lines into the panel.
        contactSettingsView.setTexts(model.iconRes, model.title, model.desc1, model.desc2, model.desc3);
        contactSettingsView.setVisibility(VISIBLE);
        cardContactListView.setVisibility(GONE);
        cardHeaderView.setVisibility(GONE);
    }

    /** Margins in dp around the card. */
    public void setMargins(int left, int top, int right, int bottom) {
        // If the layout params cannot hold margins, or are not yet set because the view has no
        // parent, the call does nothing.
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            // Multiplies dp by screen density and truncates: at density 2.75, 16 dp becomes 44 px
            // and 5 dp becomes 13 px.
            float d = getResources().getDisplayMetrics().density;
            ((ViewGroup.MarginLayoutParams) getLayoutParams()).setMargins((int) (left * d), (int) (top * d), (int) (right * d), (int) (bottom * d));
            requestLayout();
        }
    }
}
