/*
 * Builds a contact list from the device, filters it as the search text changes, and reports a
 * choice through OnContactSelectedListener with a normalized number. refresh rebuilds the adapter
 * and the permission reminder; it runs when the view is set up and after every permission answer.
 * Tapping a contact with one number reports it at once; otherwise a dialog lists the numbers and
 * reports the one picked. A typed number is reported only when it normalizes to ten characters.
 */
package com.sysabex.paycell.ui.payment.new_ui_recharge_package.contact;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.models.common.Contact;
import com.sysabex.paycell.data.models.common.ContactNumber;
import com.sysabex.paycell.data.models.common.ContactPhone;
import com.sysabex.paycell.data.models.common.ContactUser;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.adapters.ContactAdapter;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.adapters.DialogContactNumberAdapter;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners.ContactSelectionListener;
import com.sysabex.paycell.util.ContactUtils;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.RobotoEditText;
import com.sysabex.paycell.widgets.TextCircularImageView;
import com.sysabex.paycell.widgets.indexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * The contact picker of a send-money page: the device's contacts with a search, or a number typed
 * in the search field. A contact with several numbers asks which one.
 */
public class ContactFragment extends BaseFragment<Object, BasePresenter<Object>> implements ContactSelectionListener {
    /** Told the chosen contact (null for a typed number), its number, the tapped view and whether it was picked from the list. */
    public interface OnContactSelectedListener {
        void onContactSelected(Contact contact, String msisdn, View view, boolean fromList);
    }

    @BindView(R.id.layout_send_money_contact_selection_recyclerview)
    IndexFastScrollRecyclerView contactRecyclerView;
    @BindView(R.id.tv_enter_number)
    FuturaBoldTextView enterNumberTextView;
    @BindView(R.id.fragment_send_money_search)
    RobotoEditText searchView;
    @BindView(R.id.reminder_text_hyperlink_tv)
    TextView contactsPermissionReminderHyperlink;
    @BindView(R.id.contact_reminder_permission_rl)
    RelativeLayout contactsPermissionReminderRl;
    @BindView(R.id.no_searched_contact_text_tv)
    TextView noSearchedContactText;
    View qrView;
    View ivClear;
    @BindView(R.id.layout_text_area)
    RelativeLayout textArea;
    @BindView(R.id.img_search)
    AppCompatImageView ivSearch;
    @BindView(R.id.layout_search_area)
    RelativeLayout searchAreRl;

    /**
     * May stay null; each report checks it first, so a selection made before it is set is lost.
     */
    private OnContactSelectedListener listener;
    /**
     * Null until the first refresh; the text watcher checks for that, and each refresh replaces
     * the adapter.
     */
    private ContactAdapter adapter;
    /**
     * Held here because setHeaderTitle can run before the views exist; onViewReady applies it.
     */
    private String headerTitle;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact;
    }

    /** The title over the list, shown in the empty search field. */
    public void setHeaderTitle(String title) {
        headerTitle = title;
        // Before binding the field is null, so only the stored title is kept and onViewReady
        // applies it later.
        if (searchView != null) {
            searchView.setHint(title);
        }
    }

    public void setOnContactSelectedListener(OnContactSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        contactRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        enterNumberTextView.setText(getText("paycell_send_money_enter_number"));
        searchView.setHint(headerTitle);
        contactsPermissionReminderHyperlink.setText(getText("paycell_contact_permission_reminder"));
        noSearchedContactText.setText(getText("paycell_contact_not_found"));
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (adapter != null) {
                    // Each change refilters whichever adapter the latest refresh installed.
                    adapter.getFilter().filter(s);
                }
            }
        });
        // Runs after the watcher is attached, so the first adapter exists before any typing is
        // filtered.
        refresh();
    }

    /** Reads the contacts again (after the permission was given). */
    public void refresh() {
        // Without a view there are no bound widgets to update, for example when a permission
        // answer arrives late, so nothing is done.
        if (getView() == null) {
            return;
        }
        boolean allowed = ContactUtils.canReadContacts(requireContext());
        contactsPermissionReminderRl.setVisibility(allowed ? View.GONE : View.VISIBLE);
        // Contacts are read even when the reminder is shown.
        List<Contact> contacts = ContactUtils.getContacts(requireContext());
        // Each refresh builds a new adapter that reports taps back to this fragment.
        adapter = new ContactAdapter(contacts, new String[0], new ArrayList<>(), this);
        contactRecyclerView.setAdapter(adapter);
        // The not-found message stays hidden until a search reports no match.
        noSearchedContactText.setVisibility(View.GONE);
    }

    @Override
    public void onContactSelected(Contact contact, TextCircularImageView image) {
        List<ContactPhone> numbers = contact.getNumbers();
        // Exactly one number skips the dialog; zero or several numbers open it, and zero gives an
        // empty list.
        if (numbers.size() == 1) {
            select(contact, numbers.get(0).getPhone(), image);
            return;
        }
        ContactUser user = new ContactUser();
        user.setContactName(contact.getDisplayName());
        // Each phone becomes a ContactNumber, the row type the dialog adapter shows.
        ArrayList<ContactNumber> list = new ArrayList<>();
        for (ContactPhone phone : numbers) {
            list.add(new ContactNumber(phone.getPhone(), ""));
        }
        user.setContactNumberList(list);
        RecyclerView choices = new RecyclerView(requireContext());
        choices.setLayoutManager(new LinearLayoutManager(getContext()));
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setTitle(contact.getDisplayName()).setView(choices).create();
        // The dialog is dismissed before the number is reported, so the listener can open another
        // screen without the dialog left over it.
        choices.setAdapter(new DialogContactNumberAdapter(user, (position, number) -> {
            dialog.dismiss();
            select(contact, number.getNumber(), image);
        }, true));
        dialog.show();
    }

    private void select(Contact contact, String number, View view) {
        if (listener != null) {
            // Picks from the list pass fromList true and the tapped avatar as the view.
            listener.onContactSelected(contact, ContactUtils.normalizePhoneNumber(number), view, true);
        }
    }

    @Override
    public void onNoContactsFound() {
        noSearchedContactText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onContactsFound() {
        noSearchedContactText.setVisibility(View.GONE);
    }

    /** The number typed in the search field. */
    public void onPhoneEntryClick() {
        String number = ContactUtils.normalizePhoneNumber(searchView.getText().toString());
        // Example: a normalized number of 10 characters is reported; 9 or 11 characters are
        // ignored without a message.
        if (number.length() == 10 && listener != null) {
            // A typed number has no contact, so contact is null and the enter-number label is
            // passed as the view.
            listener.onContactSelected(null, number, enterNumberTextView, false);
        }
    }

    public void onPermReminderHyperTxtClicked() {
        // The answer comes back through onRequestPermissionsResult with this request code.
        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, getRequestCode());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Refreshes whatever the answer was; canReadContacts then decides whether the reminder
        // stays visible.
        refresh();
    }

    /** A scanned code names the number: the send-money page's QR scanner opens it. */
    public void onClickedQr() {
        navigate(com.sysabex.paycell.util.Navigation.ScreenType.ND_SCAN_QR_CODE);
    }

    public void onClickedClear() {
        // Clearing fires afterTextChanged, so the adapter filter runs again with empty text.
        searchView.setText("");
    }
}
