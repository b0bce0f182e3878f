/*
 * Shows the contact list in a RecyclerView and filters it as the user types. allContacts stays as
 * given, while filteredContacts holds the rows shown; it starts as a copy and is replaced by each
 * published filter result. ContactFilter matches the query against display names, phones and
 * emails. After each result the same query runs through checkPhoneNumber, which either passes a
 * valid number to the SendListener or asks ContactCallback to disable the arrow. Row taps go to
 * the ContactFlowListener, throttled by one click time that every row shares.
 */
package com.sysabex.paycell.ui.share_points.nd_contact;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;


import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.StringMatcher;
import com.sysabex.paycell.data.models.common.Contact;
import com.sysabex.paycell.data.models.common.ContactPhone;
import com.sysabex.paycell.util.contacts.avatar.ContactInitials;
import com.sysabex.paycell.widgets.TextCircularImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class NDContactAdapter extends RecyclerView.Adapter<NDContactAdapter.ViewHolder> implements SectionIndexer, Filterable {

    /**
     * Receives numbers that pass checkPhoneNumber; dispatchPhoneSelected calls it directly, so it
     * has to be set before a filter result is published.
     */
    public SendListener phoneSelectListener;
    /**
     * Told to disable the arrow whenever the typed text is not a usable number.
     */
    public ContactCallback contactCallback;
    private List<Contact> allContacts;
    /**
     * Rows shown. After an empty query this is the allContacts list itself rather than a copy.
     */
    private List<Contact> filteredContacts;
    private String[] sectionLabels;
    /**
     * Start row of each section, indexed the same way as sectionLabels.
     */
    private ArrayList<Integer> sectionPositions;
    private ContactFlowListener flowListener;
    private ContactFilter contactFilter;

    /**
     * Starts at the construction time, so taps within the first second after the adapter is built
     * are ignored. This single value is shared by all rows.
     */
    private long lastClickTime = System.currentTimeMillis();
    private long clickDelayMillis = 1000L;

    public NDContactAdapter(List<Contact> allContacts, String[] sectionLabels, ArrayList<Integer> sectionPositions, ContactFlowListener flowListener) {
        this.allContacts = allContacts;
        // Copied, so the shown list starts with every contact but is a separate list from
        // allContacts.
        this.filteredContacts = new ArrayList<>(allContacts);
        this.sectionLabels = sectionLabels;
        this.sectionPositions = sectionPositions;
        this.flowListener = flowListener;
        this.contactFilter = new ContactFilter();
    }

    @Override
    public Filter getFilter() {
        return contactFilter;
    }

    @Override
    public int getItemCount() {
        return filteredContacts.size();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Looks up the start row by section index; an index outside sectionPositions throws
        // IndexOutOfBoundsException.
        return sectionPositions.get(sectionIndex);
    }

    @Override
    public Object[] getSections() {
        return sectionLabels;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0, whatever label the row falls under.
        return 0;
    }

    private void dispatchPhoneSelected(String phoneNumber) {
        phoneSelectListener.onPhoneNumberSelected(phoneNumber);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        ViewHolder vh;
        // Every row, whatever its viewType, gets a SharePointsContactViewHolder, which is what
        // lets onBindViewHolder cast without checking.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_contact_item_view, parent, false);
        vh = new SharePointsContactViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(NDContactAdapter.ViewHolder holder, int position) {
        SharePointsContactViewHolder vh = (SharePointsContactViewHolder) holder;
        // When the middle, first and last names are all null, the localized no-name text is shown instead of
        // the display name. bind repeats this through ViewHolder's fields, which point to the same views.
        if (filteredContacts.get(position).getMiddleName() == null && filteredContacts.get(position).getFirstName() == null && filteredContacts.get(position).getLastName() == null) {
            vh.tvContactName.setText(LocalizedStrings.getString("paycell_contact_noname"));
        } else {
            vh.tvContactName.setText(filteredContacts.get(position).getDisplayName());
        }
        // bind sets the click listener and the photo as well as the name.
        holder.bind(filteredContacts.get(holder.getAdapterPosition()));
    }

    /**
     * Base row holder. ButterKnife fills its name, number and photo fields in the constructor, and
     * bind wires each row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_contact_name_tv)
        TextView tvContactName;

        @BindView(R.id.item_contact_number_tv)
        TextView tvNumber;
        @BindView(R.id.item_contact_photo_img)
        TextCircularImageView imgPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A photo URI wins and clears the text. Without one, the initials from ContactInitials are
         * drawn at size 40 on the white round background; with no initials the default profile
         * icon is used. Text is set in every branch, so a recycled row never keeps the previous
         * contact's initials.
         */
        private void bindPhoto(Contact addressChangeListener) {

            if (addressChangeListener.getPhotoUri() != null) {
                imgPhoto.setImageURI(Uri.parse(addressChangeListener.getPhotoUri()));
                imgPhoto.setText("");
            } else {
                String initials = ContactInitials.getInitials(addressChangeListener);
                if (TextUtils.isEmpty(initials)) {
                    imgPhoto.setImageResource(R.drawable.nd_profile_icon);
                    imgPhoto.setText("");
                } else {
                    imgPhoto.setImageDrawable(
                            AppCompatResources.getDrawable(imgPhoto.getContext(), R.drawable.nd_white_round));
                    imgPhoto.setTextSize(40);
                    imgPhoto.setText(initials);

                }
            }


        }

        public void bind(Contact addressChangeListener) {
            itemView.setOnClickListener(v -> {
                long currentClickTime = System.currentTimeMillis();
                // Throttle: with the last accepted tap at 10,000 ms, a tap at 10,600 ms (600 <
                // 1000) is dropped and leaves lastClickTime unchanged. A tap at 11,000 ms is
                // accepted and becomes the new reference.
                if (currentClickTime - lastClickTime < clickDelayMillis) {
                    return;
                }
                lastClickTime = currentClickTime;

                // The photo view is passed along with the contact.
                flowListener.onContactClicked(addressChangeListener, imgPhoto);
            });
            if (addressChangeListener.getMiddleName() == null && addressChangeListener.getFirstName() == null && addressChangeListener.getLastName() == null) {
                tvContactName.setText(LocalizedStrings.getString("paycell_contact_noname"));

            } else {
                tvContactName.setText(addressChangeListener.getDisplayName());
            }


            bindPhoto(addressChangeListener);
        }

    }

    /**
     * Redeclares the parent's name, number and photo fields under the same names and ids, and adds
     * the bottom view. Code reading the fields through this type sees these; code in ViewHolder
     * sees the parent's.
     */
    public class SharePointsContactViewHolder extends ViewHolder {
        @BindView(R.id.contact_bottom_view)
        View contactBottomView;
        @BindView(R.id.item_contact_photo_img)
        TextCircularImageView imgPhoto;
        @BindView(R.id.item_contact_name_tv)
        TextView tvContactName;
        @BindView(R.id.item_contact_number_tv)
        TextView tvNumber;
        public SharePointsContactViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ContactFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on Filter's worker thread; only publishResults touches the adapter's list and
            // views.
            FilterResults filterResults = new FilterResults();

            if (TextUtils.isEmpty(constraint)) {
                // -1 stands for an empty query, which publishResults turns into the full list.
                filterResults.count = -1;
                return filterResults;
            } else {

                //Search Contacts From List By Name or Phone Numbers
                final String filterPattern = constraint.toString().toLowerCase();
                // The matches travel in this map under a single "appMerchants" key, which
                // publishResults reads back.
                LinkedHashMap<String, List<Contact>> searchMap = new LinkedHashMap<>(allContacts.size());
                List<Contact> searchContact = new ArrayList<>();

                for (int i = 0; i < allContacts.size(); i++) {
                    boolean isContains = false;
                    Contact appMerchant = allContacts.get(i);
                    List<ContactPhone> appMerchantBillList = appMerchant.getNumbers();
                    // A contact is only checked while iterating its numbers, so a contact whose number list is
                    // empty never matches, not even by name. The break after the first hit adds
                    // each contact at most once.
                    for (int j = 0; j < appMerchantBillList.size(); j++) {

                        // The display name is tested first. Only when it misses are this number's
                        // phone and then its email tried.
                        if (StringMatcher.matches(appMerchant.getDisplayName(), filterPattern)) {
                            searchContact.add(appMerchant);
                            isContains = true;
                        } else {
                            ContactPhone addressChangeItem = appMerchantBillList.get(j);
                            String type = addressChangeItem.getPhone();
                            String text = addressChangeItem.getEmail();
                            if (StringMatcher.matches(type, filterPattern)) {
                                searchContact.add(appMerchant);
                                isContains = true;
                            } else if (StringMatcher.matches(text, filterPattern)) {
                                searchContact.add(appMerchant);
                                isContains = true;
                            }
                        }
                        if (isContains) {
                            break;
                        }
                    }

                }
                searchMap.put("appMerchants", searchContact);
                filterResults.values = searchMap;
                filterResults.count = searchContact.size();
            }

            return filterResults;


        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The -1 sentinel, not a count of 0, tells an empty query apart from a query with no
            // matches.
            if (results.count == -1) {
                filteredContacts = allContacts;
            } else {
                filteredContacts = ((LinkedHashMap<String, List<Contact>>) results.values).get("appMerchants");
            }
            notifyDataSetChanged();
            // The query goes to checkPhoneNumber whether or not any contacts matched. An empty
            // query always ends in disableArrow.
            if (filteredContacts.size() == 0) {
                // No matches shows the empty state; any match hides it.
                flowListener.showEmptyState();
                String phoneNumber = constraint.toString();
                checkPhoneNumber(phoneNumber);
            } else {
                String phoneNumber = constraint.toString();
                checkPhoneNumber(phoneNumber);
                flowListener.hideEmptyState();
            }
        }
    }

    /**
     * Set by whoever owns the adapter; there is no default listener.
     */
    public void setPhoneSelectListener(SendListener phoneSelectListener) {
        this.phoneSelectListener = phoneSelectListener;
    }

    public void setContactCallback(ContactCallback contactCallback) {
        this.contactCallback = contactCallback;
    }

    /**
     * Accepts either 11 digits with a leading 0, which is dropped, or exactly 10 digits. For
     * example, "01234567890" is checked as "1234567890", while a 10-digit input starting with 0 is
     * rejected. The number must pass isValidMsisdn and differ from the current user's msisdn. Any
     * other input, including empty or non-digit text, calls disableArrow.
     */
    public void checkPhoneNumber(String number) {
        // The user's own msisdn is read on every call, so the comparison follows the current user.
        String clearMsisdn = AppContext.getInstance().getUser().getMsisdn();
        if (TextUtils.isDigitsOnly(number)) {
            // The length check keeps substring(0, 1) off an empty string, which
            // TextUtils.isDigitsOnly accepts.
            if (number.length() > 0 && number.substring(0, 1).equals("0")) {
                if (number.length() == 11) {

                    String inputMsisdn = number.substring(1);
                    if (AppUtils.isValidMsisdn(inputMsisdn) && !inputMsisdn.equals(clearMsisdn)) {
                        // The number goes on without its leading 0, the same 10 digits that were
                        // validated.
                        dispatchPhoneSelected(number.substring(1));
                    } else {
                        contactCallback.disableArrow();
                    }
                } else {
                    contactCallback.disableArrow();
                }
            } else if (number.length() == 10) {
                if (AppUtils.isValidMsisdn(number) && !number.equals(clearMsisdn)) {
                    dispatchPhoneSelected(number);
                } else {
                    contactCallback.disableArrow();
                }
            } else {
                contactCallback.disableArrow();
            }
        } else {
            contactCallback.disableArrow();
        }
    }


}
