/*
 * Inflates a header layout and fills it from a HeaderModel, loads the picture by URL with Picasso,
 * and shows the two sell lines only after setBalance.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sysabex.paycell.R;

import butterknife.ButterKnife;

/**
 * The head of a digital asset screen: the asset's picture and name with its total, profit and
 * percentage; on the sell flow the balance and cost instead.
 */
public class DigitalAssetHeaderView extends FrameLayout {
    /**
     * Immutable values for one header; empty hides the numbers, and profitable picks their colour.
     */
    public static class HeaderModel {
        final String title, total, profit, percentage;
        final boolean empty, profitable;

        public HeaderModel(String title, String total, String profit, String percentage, boolean empty, boolean profitable) {
            this.title = title;
            this.total = total;
            this.profit = profit;
            this.percentage = percentage;
            this.empty = empty;
            this.profitable = profitable;
        }
    }

    TextView tvHeader1;
    TextView tvHeader2;
    TextView tvHeader3;
    TextView tvHeader4;
    TextCircularImageView circularImageView;
    TextView tvSellHeader1;
    TextView tvSellHeader2;
    View bottomLine;

    public DigitalAssetHeaderView(Context context) {
        this(context, null);
    }

    public DigitalAssetHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_digital_asset_header, this);
        ButterKnife.bind(this);
        // The sell lines stay hidden until setBalance; nothing here hides them again.
        tvSellHeader1.setVisibility(GONE);
        tvSellHeader2.setVisibility(GONE);
    }

    /** An empty holding shows only the title; profit shows green, loss red. */
    public void setHeaderModel(HeaderModel model) {
        tvHeader1.setText(model.title);
        tvHeader2.setText(model.total);
        tvHeader3.setText(model.profit);
        tvHeader4.setText(model.percentage);
        int visibility = model.empty ? GONE : VISIBLE;
        tvHeader2.setVisibility(visibility);
        tvHeader3.setVisibility(visibility);
        tvHeader4.setVisibility(visibility);
        // An empty model also hides the bottom line.
        bottomLine.setVisibility(visibility);
        int color = model.profitable ? 0xFF00A050 : 0xFFE5233D;
        // The colour is set even when the lines are hidden, so it is already right if a later
        // model shows them.
        tvHeader3.setTextColor(color);
        tvHeader4.setTextColor(color);
    }

    public void setImageUrl(String url) {
        // A null or empty URL leaves the current picture in place; otherwise Picasso loads the
        // image into the view asynchronously.
        if (url != null && !url.isEmpty()) {
            Picasso.with(getContext()).load(url).into(circularImageView);
        }
    }

    public void setBalance(String balance, String cost) {
        tvSellHeader1.setText(balance);
        tvSellHeader2.setText(cost);
        tvSellHeader1.setVisibility(VISIBLE);
        tvSellHeader2.setVisibility(VISIBLE);
    }
}
