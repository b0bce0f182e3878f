/*
 * Shows a list of contacts in a RecyclerView. Rows come from filteredContacts, a working list that
 * starts as a copy of the full list and is replaced by ContactFilter. The filter matches a query
 * against each contact's display name and its phones and emails, and it reports through
 * ContactSelectionListener whether any contact remains. Section labels and start positions come
 * from the caller for fast-scroll indexing. Each row reports a tap as a selection, with clicks
 * throttled by one timestamp shared across all rows.
 */
package com.sysabex.paycell.ui.money_transfers.send_money.flow.adapters;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.Contact;
import com.sysabex.paycell.data.models.common.ContactPhone;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners.ContactSelectionListener;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.StringMatcher;
import com.sysabex.paycell.util.contacts.avatar.ContactInitials;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.TextCircularImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> implements SectionIndexer, Filterable {
    /**
     * Full, unfiltered list. It is the source for every search, and the list restored when the
     * query is empty.
     */
    private List<Contact> contacts;
    private List<Contact> filteredContacts;
    private String[] sectionLabels;
    private ArrayList<Integer> sectionPositions;
    private ContactSelectionListener contactSelectionListener;
    private ContactFilter contactFilter;
    /**
     * Starts at construction time, so taps in the first 1000 ms after the adapter is created are
     * ignored as well. The value is shared by all rows, so a tap on one row also blocks taps on
     * every other row for that interval.
     */
    private long lastClickTime = System.currentTimeMillis();
    private long clickIntervalMillis = 1000L;

    public ContactAdapter(List<Contact> contacts, String[] sectionLabels, ArrayList<Integer> sectionPositions, ContactSelectionListener contactSelectionListener) {
        this.contacts = contacts;
        this.filteredContacts = new ArrayList<>(contacts);
        this.sectionLabels = sectionLabels;
        this.sectionPositions = sectionPositions;
        this.contactSelectionListener = contactSelectionListener;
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
    public int getPositionForSection(int section) {
        // Maps a section index to the first adapter position of that section. An index outside
        // sectionPositions makes ArrayList.get throw.
        return sectionPositions.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0, so an indexer that relies on this reverse lookup
        // always highlights the first label.
        return 0;
    }

    @Override
    public Object[] getSections() {
        return sectionLabels;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_contact_new_ui, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactAdapter.ViewHolder holder, int position) {
        // The holder's current adapter position is used to pick the contact, not the position
        // argument.
        int itemPosition = holder.getAdapterPosition();
        holder.bind(filteredContacts.get(itemPosition));
    }

    public class ContactFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (TextUtils.isEmpty(constraint)) {
                // -1 marks an empty query; publishResults then restores the full list
                results.count = -1;
                return results;
            } else {
                // The query is lowercased here. The name, phone and email values are passed to
                // StringMatcher as they are.
                String queryString = constraint.toString().toLowerCase();

                LinkedHashMap<String, List<Contact>> myCategorisedMerchantsIds = new LinkedHashMap<String, List<Contact>>(contacts.size());
                List<Contact> myMerchants = new ArrayList<>();

                for (int i = 0, fullListSize = contacts.size(); i < fullListSize; i++) {
                    Contact contact = contacts.get(i);
                    List<ContactPhone> numbers = contact.getNumbers();

                    boolean found = false;

                    // The name check sits inside the loop over numbers, so a contact with an empty
                    // numbers list is never matched, not even by name. A contact with numbers is
                    // tested by name on the first pass.
                    for (int j = 0, contactSize = numbers.size(); j < contactSize; j++) {
                        if (StringMatcher.matches(contact.getDisplayName(), queryString)) {
                            myMerchants.add(contact);
                            found = true;
                        } else {
                            String tel = numbers.get(j).getPhone();
                            String mail = numbers.get(j).getEmail();
                            if (StringMatcher.matches(tel, queryString)) {
                                myMerchants.add(contact);
                                found = true;
                            } else if (StringMatcher.matches(mail, queryString)) {
                                myMerchants.add(contact);
                                found = true;
                            }
                        }
                        // Stops at the first hit, so each contact is added at most once even if
                        // its name and several numbers all match.
                        if (found) {
                            break;
                        }
                    }
                }
                // The matches are wrapped in a single-entry map under "appMerchants", and
                // publishResults reads them back with the same key. count is the number of matched
                // contacts, and 0 is a valid result.
                myCategorisedMerchantsIds.put("appMerchants", myMerchants);
                results.values = myCategorisedMerchantsIds;
                results.count = myMerchants.size();
                return results;
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.count == -1) {
                // Restores the full list itself rather than a copy, so filteredContacts and
                // contacts are then the same object.
                filteredContacts = contacts;
            } else {
                LinkedHashMap<String, List<Contact>> categorisedResults = (LinkedHashMap<String, List<Contact>>) results.values;
                filteredContacts = categorisedResults.get("appMerchants");
            }
            notifyDataSetChanged();
            // The listener is told after the refresh whether the list is empty. Both the -1
            // restore and an empty match go through this check.
            if (filteredContacts.size() == 0) {
                contactSelectionListener.onNoContactsFound();
            } else {
                contactSelectionListener.onContactsFound();
            }
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_contact_name_tv)
        RobotoTextView tvContactName;
        @BindView(R.id.item_contact_number_tv)
        RobotoTextView tvNumber;
        @BindView(R.id.item_contact_photo_img)
        TextCircularImageView imgPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Contact viewModel) {
            itemView.setOnClickListener(v -> {
                // Ignore clicks arriving within clickIntervalMillis of the last accepted one
                long currentTime = System.currentTimeMillis();
                // With clickIntervalMillis at 1000: if the last accepted tap was at 5000, a tap at
                // 5600 gives 600 < 1000 and is dropped, while a tap at 6100 gives 1100 and is
                // accepted and becomes the new reference.
                if (currentTime - lastClickTime < clickIntervalMillis) {
                    return;
                } else {
                    lastClickTime = currentTime;
                    contactSelectionListener.onContactSelected(viewModel, imgPhoto);
                }
            });
            // The localized no-name text is shown only when all four name parts are null.
            // Otherwise the display name is used.
            if (viewModel.getFirstName() == null && viewModel.getLastName() == null && viewModel.getMiddleName() == null && viewModel.getNickname() == null) {
                tvContactName.setText(LocalizedStrings.getString("paycell_contact_noname"));
            } else {
                tvContactName.setText(viewModel.getDisplayName());
            }

            bindPhoto(viewModel);
        }

        private void bindPhoto(Contact contact) {
            if (contact.getPhotoUri() != null) {
                imgPhoto.setImageURI(Uri.parse(contact.getPhotoUri()));
                // The text is cleared because holders are reused, and a previous contact's
                // initials would otherwise stay on top of the photo.
                imgPhoto.setText("");
            } else {
                String photoLetter = ContactInitials.getInitials(contact);

                // Falls back to the generic profile icon when there are no initials, and otherwise
                // draws the initials on a round background.
                if (TextUtils.isEmpty(photoLetter)) {
                    imgPhoto.setImageResource(R.drawable.nd_profile_icon);
                    imgPhoto.setText("");
                } else {
                    imgPhoto.setImageResource(R.drawable.nd_white_round);
                    imgPhoto.setText(photoLetter);
                }
            }
        }
    }
}
