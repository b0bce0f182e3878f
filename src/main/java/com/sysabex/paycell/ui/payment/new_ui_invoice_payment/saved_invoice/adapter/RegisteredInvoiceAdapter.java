/*
 * Shows each registered invoice in an InvoiceListResponse as a swipeable row whose edit and delete
 * buttons are revealed by swiping. onCreateViewHolder inflates the row and sets its SwipeLayout
 * mode. onBindViewHolder fills in the corporation, sector badge, record name and subscriber
 * number, then wires listeners that pass the model at the bound position to one of three callback
 * interfaces set through setters. A swipe listener toggles the row's tag so that a tap made while
 * the row is open does not select it. The delete and edit listeners must be set before those
 * buttons can be tapped.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.saved_invoice.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.CorporationInfo;
import com.sysabex.paycell.data.models.common.RegisteredInvoiceModel;
import com.sysabex.paycell.data.models.common.SectorInfo;
import com.sysabex.paycell.data.models.response.InvoiceListResponse;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.SectorStyleUtil;
import com.sysabex.paycell.widgets.CorporationCategoryView;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;

public class RegisteredInvoiceAdapter extends RecyclerView.Adapter<RegisteredInvoiceAdapter.FirstItemViewHolder> {
    private OnInvoiceClickListener itemClickListener;
    private OnInvoiceSaveListener editListener;
    private OnInvoiceDeleteListener deleteListener;
    /**
     * Kept by reference, not copied: count, bind and every click read the current contents of this
     * response's list.
     */
    private InvoiceListResponse invoiceListResponse;

    public RegisteredInvoiceAdapter(InvoiceListResponse invoiceListResponse) {
        this.invoiceListResponse = invoiceListResponse;
    }

    public void setItemClickListener(OnInvoiceClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the registered-invoice list, so that list must be non-null
        // whenever the RecyclerView asks for it.
        return invoiceListResponse.getRegisteredInvoice().size();
    }

    public void setEditListener(OnInvoiceSaveListener editListener) {
        this.editListener = editListener;
    }

    @Override
    public FirstItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_registered_invoice, parent, false);
        SwipeLayout sl = (SwipeLayout) view.findViewById(R.id.swipe_item);
        // LayDown mode keeps the edit and delete buttons still beneath the row while the surface
        // slides away to reveal them.
        sl.setShowMode(SwipeLayout.ShowMode.LayDown);
        return new FirstItemViewHolder(view);
    }

    public void setDeleteListener(OnInvoiceDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onBindViewHolder(final FirstItemViewHolder holder, final int position) {
        CorporationInfo corporationInfo;
        // Button captions are reapplied on every bind from the localized string table.
        holder.editSavedInvoice.setText(LocalizedStrings.getString("paycell_app_update_order_option"));
        holder.deleteSavedInvoice.setText(LocalizedStrings.getString("paycell_app_cancel_order_option"));
        // If the list or the entry at this position is null, nothing below runs, and a recycled
        // row keeps its previous contents and listeners.
        if (invoiceListResponse != null && invoiceListResponse.getRegisteredInvoice() != null && invoiceListResponse.getRegisteredInvoice().get(position) != null) {
            final RegisteredInvoiceModel registeredInvoiceModel = invoiceListResponse.getRegisteredInvoice().get(position);
            // The corporation code is cast to int for the lookup. The result may be null, which
            // the name check below handles by showing an empty string.
            corporationInfo = AppContext.getInstance().getCorporationStore().getFirstCorporationInfoByCorpCode((int) registeredInvoiceModel.getCorpCode());
            SectorInfo sectorInfo = AppContext.getInstance().getSectorManager().getSectorInfoByCorporation(corporationInfo);
            holder.invoiceTypeImage.setCategory(SectorStyleUtil.getIconRes(sectorInfo), sectorInfo.getSector());
            holder.invoiceTypeImage.setTextColorRes(SectorStyleUtil.getTextColorRes(sectorInfo));
            holder.invoiceTypeImage.setSizes(12, 16);
            if (corporationInfo != null) {
                holder.corpTextView.setText(corporationInfo.getCorpName());
            } else {
                holder.corpTextView.setText("");
            }
            holder.titleTextView.setText(registeredInvoiceModel.getRecordName());
            // Builds the number line. For example, "5321" and "77" give "5321/77". If the first
            // number is empty, the second is ignored and the first is shown as is.
            String subscriberNo1 = registeredInvoiceModel.getSubscriberNo1();
            if (!TextUtils.isEmpty(subscriberNo1)) {
                String subscriberNo2 = registeredInvoiceModel.getSubscriberNo2();
                if (!TextUtils.isEmpty(subscriberNo2)) {
                    subscriberNo1 = subscriberNo1 + "/" + subscriberNo2;
                }
            }
            holder.cardNoTextView.setText(subscriberNo1);
            // INVISIBLE keeps the value block's space in the row. GONE removes the notification
            // icon from the layout entirely.
            holder.valueLayout.setVisibility(View.INVISIBLE);
            holder.notificationImageView.setVisibility(View.GONE);
            SwipeLayout swipeLayout = ((SwipeLayout) holder.itemView);
            // Rows are recycled, so the listener from the previous bind is removed first.
            // Otherwise every bind would add one more listener to the same SwipeLayout.
            if (holder.swipeListener != null) {
                swipeLayout.removeSwipeListener(holder.swipeListener);
            }
            holder.swipeListener = new SwipeLayout.SwipeListener() {
                // While the row is swiped open, a tap on it does not select the bill.
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    layout.setTag(false);
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    // Once the row is fully closed, taps select the bill again.
                    layout.setTag(true);
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                }
            };
            swipeLayout.addSwipeListener(holder.swipeListener);
            // Each lambda captures the position at bind time but reads the model from the list
            // when clicked, so it returns whatever sits at that index then.
            swipeLayout.setOnClickListener(view -> {
                // Clicks are ignored only while the tag is explicitly false
                if (view.getTag() != null && !((Boolean) view.getTag())) {
                    return;
                }
                // A row that was never swiped has a null tag and counts as clickable. With no item
                // listener set, the tap does nothing.
                if (itemClickListener != null) {
                    itemClickListener.onInvoiceSelected(invoiceListResponse.getRegisteredInvoice().get(position));
                }
            });
            // Delete and edit call their listeners directly, so both must be set before the rows
            // are shown.
            holder.deleteSavedInvoice.setOnClickListener(view -> deleteListener.onDeleteInvoiceClicked(invoiceListResponse.getRegisteredInvoice().get(position)));
            holder.editSavedInvoice.setOnClickListener(view -> editListener.onSaveInvoiceClicked(invoiceListResponse.getRegisteredInvoice().get(position)));
        }
    }

    /**
     * Called when a closed row is tapped, with the model at that row's position.
     */
    public interface OnInvoiceClickListener {
        public void onInvoiceSelected(RegisteredInvoiceModel registeredInvoiceModel);
    }

    /**
     * Called from the edit button revealed by swiping.
     */
    public interface OnInvoiceSaveListener {
        public void onSaveInvoiceClicked(RegisteredInvoiceModel registeredInvoiceModel);
    }

    /**
     * Called from the delete button revealed by swiping.
     */
    public interface OnInvoiceDeleteListener {
        public void onDeleteInvoiceClicked(RegisteredInvoiceModel registeredInvoiceModel);
    }

    /**
     * The bound fields are filled by ButterKnife.bind in the constructor, through the matching
     * view-binding class.
     */
    class FirstItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_registered_invoice_title)
        RobotoBoldTextView titleTextView;
        @BindView(R.id.tv_registered_invoice_corp)
        RobotoTextView corpTextView;
        @BindView(R.id.tv_registered_invoice_card_no)
        RobotoTextView cardNoTextView;
        @BindView(R.id.tv_value)
        RobotoTextView valueTextView;
        @BindView(R.id.tv_currency)
        RobotoTextView currencyTextView;
        @BindView(R.id.layout_value)
        RelativeLayout valueLayout;
        @BindView(R.id.img_registered_invoice_notification)
        AppCompatImageView notificationImageView;
        @BindView(R.id.img_registered_invoice_icon)
        CorporationCategoryView invoiceTypeImage;
        @BindView(R.id.delete_saved_invoice)
        Button deleteSavedInvoice;
        @BindView(R.id.edit_saved_invoice)
        Button editSavedInvoice;
        /**
         * The listener currently attached to this row's SwipeLayout, kept so the next bind can
         * detach it before adding a new one.
         */
        SwipeLayout.SwipeListener swipeListener;


        FirstItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
