/*
 * Lists one contact's phone numbers in a dialog. The constructor hands the contact's number list
 * and the click listener to BaseDialogAdapter. Each row is inflated from its item layout, binds
 * its views by id and shows one number's text.
 */
package com.sysabex.paycell.ui.share_points.nd_contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.ContactNumber;
import com.sysabex.paycell.data.models.common.ContactUser;
import com.sysabex.paycell.ui.dialog.BaseDialogAdapter;
import com.sysabex.paycell.ui.dialog.BaseDialogViewHolder;
import com.sysabex.paycell.widgets.ItemClickListener;

public class NDDialogContactNumberAdapter extends BaseDialogAdapter<NDDialogContactNumberAdapter.ViewHolder, ContactNumber> {

    private final ContactUser contactUser;

    public NDDialogContactNumberAdapter(ContactUser contactUser, ItemClickListener<ContactNumber> listener) {
        // contactUser must be non-null, since its number list is read before the field is stored.
        super(contactUser.getContactNumberList(), listener);
        this.contactUser = contactUser;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nd_dialog_contact_number, parent, false));
    }

    class ViewHolder extends BaseDialogViewHolder<ContactNumber> {

        @BindView(R.id.nd_ivRight)
        ImageView ivRight;
        @BindView(R.id.nd_tvNumber)
        TextView tvNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds ivRight and tvNumber by id; bind reads tvNumber, so this must run first.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(ContactNumber contactNumber) {
            super.bind(contactNumber);
            tvNumber.setText(contactNumber.getNumber());
        }
    }
}
