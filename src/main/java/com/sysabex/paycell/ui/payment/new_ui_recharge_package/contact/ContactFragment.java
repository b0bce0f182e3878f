package com.sysabex.paycell.ui.payment.new_ui_recharge_package.contact;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.RobotoEditText;
import com.sysabex.paycell.widgets.indexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The phone's contacts, searched by name or number, or a number typed in; the host gets the mobile number chosen. */
public class ContactFragment extends BaseFragment<Object, BasePresenter<Object>> {
    private static final int REQUEST_CONTACTS = 3102;

    /** The host of the list: it gets the mobile number chosen. */
    public interface OnNumberSelectedListener {
        void onNumberSelected(String msisdn);
    }

    IndexFastScrollRecyclerView contactRecyclerView;
    FuturaBoldTextView enterNumberTextView;
    RobotoEditText searchView;
    TextView contactsPermissionReminderHyperlink;
    RelativeLayout contactsPermissionReminderRl;
    TextView noSearchedContactText;
    View qrView;
    View ivClear;
    RelativeLayout textArea;
    AppCompatImageView ivSearch;
    RelativeLayout searchAreRl;

    /** Name and number of each contact with a phone number. */
    private final List<String[]> contacts = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        enterNumberTextView.setText(getText("paycell_contact_enter_number"));
        contactsPermissionReminderHyperlink.setText(getText("paycell_contact_permission_reminder"));
        searchView.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                showContacts(s.toString().trim().toLowerCase());
            }
        });
        loadContacts();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        loadContacts();
    }

    private void loadContacts() {
        boolean granted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        contactsPermissionReminderRl.setVisibility(granted ? View.GONE : View.VISIBLE);
        contacts.clear();
        if (granted) {
            try (Cursor cursor = requireContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    contacts.add(new String[]{cursor.getString(0), cursor.getString(1)});
                }
            }
        }
        showContacts(searchView.getText().toString().trim().toLowerCase());
    }

    private void showContacts(String query) {
        List<String[]> shown = new ArrayList<>();
        for (String[] contact : contacts) {
            if (String.valueOf(contact[0]).toLowerCase().contains(query) || contact[1].replaceAll("\\D", "").contains(query)) {
                shown.add(contact);
            }
        }
        noSearchedContactText.setVisibility(shown.isEmpty() && !query.isEmpty() ? View.VISIBLE : View.GONE);
        noSearchedContactText.setText(getText("paycell_contact_not_found"));
        contactRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(shown.get(position)[0] + "  " + shown.get(position)[1]);
                holder.itemView.setOnClickListener(v -> select(shown.get(holder.getAdapterPosition())[1]));
            }

            @Override
            public int getItemCount() {
                return shown.size();
            }
        });
    }

    /** A Turkish mobile number in any writing (+90, 0 or none before the 10 digits starting with 5). */
    private void select(String number) {
        String digits = number.replaceAll("\\D", "");
        String msisdn = digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
        if (!msisdn.matches("5\\d{9}") || !digits.matches("(90|0)?5\\d{9}")) {
            noSearchedContactText.setText(getText("paycell_contact_invalid_number"));
            noSearchedContactText.setVisibility(View.VISIBLE);
            return;
        }
        if (getParentFragment() instanceof OnNumberSelectedListener) {
            ((OnNumberSelectedListener) getParentFragment()).onNumberSelected(msisdn);
        }
    }

    void onPhoneEntryClick() {
        select(searchView.getText().toString());
    }

    void onPermReminderHyperTxtClicked() {
        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
    }

    void onClickedQr() {
        navigate(ScreenType.QR_SCAN);
    }

    void onClickedClear() {
        searchView.setText("");
    }
}
