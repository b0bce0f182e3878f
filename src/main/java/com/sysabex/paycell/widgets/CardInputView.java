/*
 * Builds a vertical widget in code: a title, a row with bank icon, card name and details, brand
 * icon and a localized change action, and a no-data text. setForNoData and showCardInfo switch
 * which of the card row and the no-data text is visible, and reset returns it to an empty card
 * row.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysabex.paycell.util.LocalizedStrings;

/**
 * The chosen payment method: a title, the card's name and details with bank and brand icons, and
 * a change action. With no method it shows a no-data text instead of the card.
 */
public class CardInputView extends LinearLayout {
    private final RobotoTextView titleView;
    private final LinearLayout cardLayout;
    private final ImageView bankIcon;
    private final ImageView brandIcon;
    private final RobotoBoldTextView cardTitle;
    private final RobotoTextView cardDescription;
    private final RobotoTextView noDataView;
    private final RobotoBoldTextView changeButton;

    public CardInputView(Context context) {
        this(context, null);
    }

    public CardInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new RobotoTextView(context);
        cardLayout = new LinearLayout(context);
        bankIcon = new ImageView(context);
        brandIcon = new ImageView(context);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        cardTitle = new RobotoBoldTextView(context);
        cardDescription = new RobotoTextView(context);
        texts.addView(cardTitle);
        texts.addView(cardDescription);
        changeButton = new RobotoBoldTextView(context);
        changeButton.setText(LocalizedStrings.getString("paycell_change"));
        cardLayout.addView(bankIcon);
        // The weighted text column takes the width the icons and change action leave.
        cardLayout.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        cardLayout.addView(brandIcon);
        cardLayout.addView(changeButton);
        noDataView = new RobotoTextView(context);
        addView(titleView);
        addView(cardLayout);
        addView(noDataView);
        // Starts with the card row shown and empty.
        reset();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCardInfo(String title, String description) {
        cardTitle.setText(title);
        cardDescription.setText(description);
    }

    /**
     * Both arguments are drawable resource ids.
     */
    public void setCardIcons(int bankIconRes, int brandIconRes) {
        bankIcon.setImageResource(bankIconRes);
        brandIcon.setImageResource(brandIconRes);
    }

    public void setOnChangeClickListener(View.OnClickListener listener) {
        changeButton.setOnClickListener(listener);
    }

    /**
     * The change action sits in the card row, so it is hidden here too.
     */
    public void setForNoData(String text) {
        noDataView.setText(text);
        noDataView.setVisibility(VISIBLE);
        cardLayout.setVisibility(GONE);
    }

    public void showCardInfo() {
        noDataView.setVisibility(GONE);
        cardLayout.setVisibility(VISIBLE);
    }

    /**
     * Clears the texts and icons and shows the card row again; the no-data text keeps its last
     * value, only hidden.
     */
    public void reset() {
        setCardInfo(null, null);
        bankIcon.setImageDrawable(null);
        brandIcon.setImageDrawable(null);
        showCardInfo();
    }
}
