/*
 * Draws a punch card as a vertical stack: a horizontal row of square slots and a text line under
 * it. Each bind rebuilds the row. It creates getSize() slots, selects the first getPunched() of
 * them and gives those the punched drawable, and gives the rest the empty one.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.data.model.LotteryTicketContent;

/** A punch card: a row of slots, the punched ones selected and filled, with a text below. */
public class PunchcardView extends LinearLayout {
    private final LinearLayout slots;
    private final TextView bottomText;

    public PunchcardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        slots = new LinearLayout(context);
        addView(slots);
        bottomText = new TextView(context);
        addView(bottomText);
    }

    public void bind(LotteryTicketContent.PunchcardData data) {
        // Clearing first lets bind run again without slots piling up. Null data leaves the row
        // empty because the loop condition stops before the first slot.
        slots.removeAllViews();
        // Each slot is 32 dp square, converted to pixels once per bind.
        int size = AppUtils.dpToPx(32);
        for (int i = 0; data != null && i < data.getSize(); i++) {
            View slot = new View(getContext());
            // Example: size 5 and punched 2 give slots 0 and 1 punched and slots 2 to 4 empty. A
            // punched count above the size punches every slot.
            slot.setSelected(i < data.getPunched());
            slot.setBackgroundResource(slot.isSelected() ? R.drawable.punchcard_punched : R.drawable.punchcard_empty);
            slots.addView(slot, new LayoutParams(size, size));
        }
    }

    public void setBottomText(String text) {
        bottomText.setText(text);
    }
}
