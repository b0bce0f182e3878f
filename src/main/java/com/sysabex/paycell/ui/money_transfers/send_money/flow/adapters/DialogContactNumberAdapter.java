/*
 * Lists the phone numbers of one contact in a dialog. The adapter passes the contact's number list
 * and the click listener to BaseDialogAdapter and inflates one of two row layouts, chosen by a
 * flag set at construction. Each row shows the formatted number and, when the chosen layout has a
 * title view, the number's type.
 */
package com.sysabex.paycell.ui.money_transfers.send_money.flow.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.ContactNumber;
import com.sysabex.paycell.data.models.common.ContactUser;
import com.sysabex.paycell.ui.dialog.BaseDialogViewHolder;
import com.sysabex.paycell.ui.dialog.BaseDialogAdapter;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.widgets.ItemClickListener;

public class DialogContactNumberAdapter extends BaseDialogAdapter<DialogContactNumberAdapter.ViewHolder, ContactNumber> {
    private final ContactUser contactUser;
    private final boolean chooseLayout;

    /**
     * The list shown is the one returned by contactUser.getContactNumberList() at construction.
     * chooseLayout picks the row layout for every row of this adapter.
     */
    public DialogContactNumberAdapter(ContactUser contactUser, ItemClickListener<ContactNumber> clickListener, boolean chooseLayout) {
        super(contactUser.getContactNumberList(), clickListener);
        this.contactUser = contactUser;
        this.chooseLayout = chooseLayout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        if (chooseLayout) {
            View view = layoutInflater.inflate(R.layout.item_dialog_choose_contact_number_item, parent, false);
            return new ViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.item_dialog_contact_number, parent, false);
            return new ViewHolder(view);

        }
    }

    class ViewHolder extends BaseDialogViewHolder<ContactNumber> {

        @BindView(R.id.ivRight)
        ImageView ivRight;

        @BindView(R.id.tvTitle)
        @Nullable
        TextView tvTitle;

        @BindView(R.id.tvNumber)
        TextView tvNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(ContactNumber model) {
            // The base holder's bind runs first, before this holder fills in the number and title
            // views.
            super.bind(model);

            // The raw number is passed through AmountFormatter.formatPhoneNumber before display.
            tvNumber.setText(AmountFormatter.formatPhoneNumber(model.getNumber()));
            // The title is set only when the current layout provides it.
            if (tvTitle != null) {
                tvTitle.setText(model.getNumberType());
            }
        }
    }
}
