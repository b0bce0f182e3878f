package com.sysabex.paycell.ui.money_transfers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.CardBinUtils;
import com.sysabex.paycell.widgets.TextCircularImageView;

/**
 * The four pages of a transfer flow: two list pages (the sender's cards, the receiver), the amount
 * page and the summary with the fee. Each flow's adapter says what its pages show and do.
 */
public abstract class TransferPagesAdapter extends PagerAdapter {
    /** A tapped row with its picture. */
    protected interface RowClick {
        void onClick(TextCircularImageView image);
    }

    protected final Context context;
    protected final View[] pages = new View[4];

    protected TransferPagesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = createPage(container, position);
        pages[position] = page;
        container.addView(page);
        onPageCreated(page, position);
        bind(position);
        return page;
    }

    /** A list page for the first two steps, the amount page for the others. */
    protected View createPage(ViewGroup container, int position) {
        return LayoutInflater.from(context).inflate(position < 2 ? R.layout.page_transfer_list : R.layout.page_transfer_amount, container, false);
    }

    /** Sets the page's listeners. */
    protected abstract void onPageCreated(View page, int position);

    /** Shows the flow's state on the page, when it is made. */
    protected abstract void bind(int position);

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        pages[position] = null;
    }

    /** Binds every page again. */
    public void refresh() {
        for (int i = 0; i < pages.length; i++) {
            bind(i);
        }
    }

    /** The amount page (inputs and continue) or the summary page (the text and the confirm). */
    protected static void bindAmountPage(View page, boolean summary, String title, CharSequence summaryText) {
        int inputs = summary ? View.GONE : View.VISIBLE;
        page.findViewById(R.id.et_transfer_amount).setVisibility(inputs);
        page.findViewById(R.id.et_transfer_description).setVisibility(inputs);
        page.findViewById(R.id.btn_transfer_continue).setVisibility(inputs);
        page.findViewById(R.id.tv_transfer_summary).setVisibility(summary ? View.VISIBLE : View.GONE);
        page.findViewById(R.id.btn_transfer_confirm).setVisibility(summary ? View.VISIBLE : View.GONE);
        ((TextView) page.findViewById(R.id.tv_transfer_page_title)).setText(title);
        if (summary && summaryText != null) {
            ((TextView) page.findViewById(R.id.tv_transfer_summary)).setText(summaryText);
        }
    }

    /** A row of a list page: a picture (an icon, or the title's first letter), a title and a text. */
    protected void addRow(LinearLayout list, String title, String text, int icon, boolean selected, RowClick click) {
        View row = LayoutInflater.from(context).inflate(R.layout.item_transfer_card, list, false);
        TextCircularImageView image = row.findViewById(R.id.iv_transfer_item);
        if (icon != 0) {
            image.setImageResource(icon);
        } else {
            image.setText(title == null || title.isEmpty() ? "" : title.substring(0, 1));
        }
        ((TextView) row.findViewById(R.id.tv_transfer_item_title)).setText(title);
        ((TextView) row.findViewById(R.id.tv_transfer_item_text)).setText(text);
        row.setSelected(selected);
        row.setOnClickListener(v -> click.onClick(image));
        list.addView(row);
    }

    /** A row for one of the user's cards with its remaining money. */
    protected void addCardRow(LinearLayout list, PaymentMethod card, boolean selected, RowClick click) {
        addRow(list, AmountFormatter.formatCardNumber(card.getPaymentMethodNumber()), AmountFormatter.format(card.getRemainingLimit()) + " TL",
                CardBinUtils.getBankLogo(card), selected, click);
    }
}
