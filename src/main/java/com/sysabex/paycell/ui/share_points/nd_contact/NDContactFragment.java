/*
 * Shows a contact picker for sending points: a search box for typing a phone number, the device's
 * contacts sorted and grouped by first letter, and up to two most-used numbers read from shared
 * preferences. Contacts load only once READ_CONTACTS is granted. Until then a reminder view
 * replaces the list, and its settings button either asks again or opens the app's system settings
 * page. Each edit of the search text updates the arrow, input filters, typeface, list filter and
 * number validation. A valid number arms the arrow, which hands the number to sendListener when
 * tapped. QR scanning goes through the presenter, and results come back through onActivityResult.
 */
package com.sysabex.paycell.ui.share_points.nd_contact;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.CardContact;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.new_ux_qr.model.QRCodeSource;
import com.sysabex.paycell.util.ContactUtils;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.PhoneNumberUtils;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.data.models.common.Contact;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.RobotoEditText;
import com.sysabex.paycell.widgets.TextCircularImageView;
import com.sysabex.paycell.widgets.indexfastscrollrecycler.IndexFastScrollRecyclerView;
import com.sysabex.paycell.widgets.new_design.contact_view.NoDataModel;
import com.sysabex.paycell.widgets.new_design.contact_view.CardContactListView;
import com.sysabex.paycell.widgets.new_design.contact_view.ContactListView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Acts as its own view, contact-flow listener, item-select listener, send listener and contact
 * callback, so the adapter and presenter call back into this one object.
 */
public class NDContactFragment extends BaseFragment<NDContactView, NDContactPresenter> implements NDContactView, ContactFlowListener, ContactListView.ItemSelectListener, SendListener, ContactCallback {

    @BindView(R.id.layout_search_area)
    RelativeLayout searchAreRl;
    @BindView(R.id.layout_send_money_contact_selection_recyclerview)
    IndexFastScrollRecyclerView contactRecyclerView;
    @BindView(R.id.fav_list)
    CardContactListView favList;
    @BindView(R.id.nd_contact_search)
    RobotoEditText searchView;
    @BindView(R.id.contact_list_header)
    CardContactListView contactListHeader;
    @BindView(R.id.reminder_text_view)
    CardContactListView reminderPermissionView;
    @BindView(R.id.settings_button_top_rl)
    FuturaBoldButton settingsBtnRl;
    @BindView(R.id.no_searched_contact_text_tv)
    TextView noSearchedContactText;
    @BindView(R.id.nd_img_get_phonenumber_qr)
    FuturaBoldButton qrView;
    @BindView(R.id.nd_arrow_img)
    ImageView arrowIv;
    @BindView(R.id.nd_arrow_rl)
    RelativeLayout arrowRl;
    /**
     * Set through setNavigator; openContact calls it directly, so it must be set before any
     * contact row is tapped.
     */
    NDContactNavigator navigator;
    NDContactAdapter contactAdapter;
    NDContactComponent presenterComponent;
    /**
     * Receives the chosen number when the armed arrow is tapped, or at once in QR mode; it must be
     * set before either happens.
     */
    public SendListener sendListener;
    public ContactCallback contactCallback;
    /**
     * Receives favorite card taps; onFavoriteClicked calls it directly, so it must be set before
     * favorites are tapped.
     */
    public ContactSelectionListener contactListener;
    /**
     * Gates showFavorites. It starts true, requestContactsPermission sets it false and
     * loadContacts sets it true again, so favorites are built only once contacts have loaded or
     * when no activity was attached.
     */
    boolean contactsLoaded = true;
    /**
     * Set by onClickedQr; while true, a valid number is passed on at once instead of arming the
     * arrow.
     */
    boolean qrMode = false;
    private String pendingSearchText;
    /**
     * Holds a READ_CONTACTS flag that requestPermissionFromSettings writes after asking; once it
     * is set, requestContactsPermission shows the reminder instead of asking again.
     */
    private SharedPreferences mPermissionStatus;
    /**
     * Stores per-number counts under keys made of the prefix lsp followed by the number;
     * loadFavoriteNumbers reads them.
     */
    private final String prefsName = "paycell_app_loyalty_shared_point";
    /**
     * True after the app details settings page was opened; onResume rechecks the permission while
     * it stays true.
     */
    private boolean sentToSettings = false;

    public void setNavigator(NDContactNavigator navigator) {
        this.navigator = navigator;
    }

    /**
     * Text setup and the search watcher come first, then the permission check, which may load
     * contacts and install the adapter before showFavorites runs.
     */
    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // Permission Check
        mPermissionStatus = getContext().getSharedPreferences("permissionStatus", Activity.MODE_PRIVATE);
        searchView.setHint(getText("paycell_loyalty_sharepoint_input_hint"));
        favList.setTitle(getText("paycell_loyalty_last_transactions"));
        contactListHeader.setTitle(getText("paycell_loyalty_contacts"));
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit runs these steps in order: arrow visibility, length filter, typeface,
                // list filter, then validation that colours and arms or disarms the arrow.
                String text = s.toString();
                updateArrowVisibility(text);
                applyInputFilters(text);
                updateSearchTypeface(text);
                // Only showContacts sets the adapter, so until contacts load the typed text
                // filters nothing.
                if (contactRecyclerView.getAdapter() != null) {
                    ((NDContactAdapter) contactRecyclerView.getAdapter()).getFilter().filter(text);
                }
                validateSearchInput(text);
            }
        });
        requestContactsPermission();
        showFavorites();

    }

    /**
     * Shows the arrow whenever the box holds any text; its colour and clickability are set
     * separately by validation.
     */
    final void updateArrowVisibility(String text) {
        if (text.length() == 0) {
            arrowIv.setVisibility(View.GONE);
        } else {
            arrowIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Installs a digit-only filter plus a length cap chosen by the first character: 10 when it is
     * 5, 11 when it is 0, one more for the leading 0. Any other first character, or empty text,
     * keeps the filters set before. Example: typing 0 caps the box at 11 characters. Filters act
     * on later edits, not on text already in the box.
     */
    final void applyInputFilters(String text) {
        // Only digits can be typed.
        InputFilter searchFilter = (source, start, end, dest, dstart, dend) -> source.toString().replaceAll("\\D", "");
        if (text.length() != 0) {
            if (text.substring(0, 1).equals("5")) {
                searchView.setFilters(new InputFilter[]{searchFilter, new InputFilter.LengthFilter(10)});
            }
            if (text.substring(0, 1).equals("0")) {
                searchView.setFilters(new InputFilter[]{searchFilter, new InputFilter.LengthFilter(11)});
            }
        }
    }



    /**
     * Returns whatever ContactUtils matches for the number; an empty list means no device contact
     * has it.
     */
    private List<Contact> lookupContacts(String number) {
        List<Contact> contactItems = new ArrayList<>();
        contactItems = ContactUtils.findContactsByNumber(number);
        return contactItems;
    }

    /**
     * Colours the arrow green and binds a click listener that captures this number. A later valid
     * number replaces the listener, and failed validation only makes the arrow unclickable.
     */
    private void enableArrow(String number) {
        arrowIv.setColorFilter(ContextCompat.getColor(getContext(), R.color.nd_mainGreen));
        arrowRl.setClickable(true);
        arrowRl.setOnClickListener(v -> sendListener.onPhoneNumberSelected(number));
    }

    /**
     * Pairs each favorite number with the first device contact that has it, taking names and photo
     * from that contact. A number with no match still gets a card, with empty names and a null
     * photo. Card order follows loadFavoriteNumbers, most used first.
     */
    final List<CardContact> buildFavoriteContacts() {
        ArrayList<String> favList = loadFavoriteNumbers();
        List<CardContact> cardContactList = new ArrayList<>();
        for (final String number : favList) {
            List<Contact> contactItemList = lookupContacts(number);
            if (contactItemList.size() > 0) {
                Contact contactItem = contactItemList.get(0);
                cardContactList.add(new CardContact(contactItem.getDisplayName(), contactItem.getFirstName(), contactItem.getLastName(), number, contactItem.getPhotoUri()));
            } else {
                cardContactList.add(new CardContact("", "", "", number, null));
            }
        }
        return cardContactList;
    }

    /**
     * Collects every lsp-prefixed key and maps the number after the prefix to its stored int
     * count. It then sorts by count and returns at most the top two. It also shows favList when at
     * least one number is found and hides it otherwise. Example: lsp111=4, lsp222=9, lsp333=1 give
     * [222, 111].
     */
    private ArrayList<String> loadFavoriteNumbers() {
        ArrayList<String> favoriteNumbers = new ArrayList<>();
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        Set<String> keys = sharedPreferences.getAll().keySet();
        HashMap<String, Integer> pairs = new HashMap<>();
        for (String key : keys) {
            if (key.startsWith("lsp")) {
                int value = sharedPreferences.getInt(key, 0);
                pairs.put(key.split("lsp")[1], value);
            }
        }
        Object[] arr = sortFavoriteEntries(pairs);

        if (arr.length > 1) {
            favList.setVisibility(View.VISIBLE);
            String firstKey = ((Map.Entry) arr[0]).getKey().toString();
            String secondKey = ((Map.Entry) arr[1]).getKey().toString();
            favoriteNumbers.add(firstKey);
            favoriteNumbers.add(secondKey);
        } else if (arr.length == 1) {
            favList.setVisibility(View.VISIBLE);
            String firstKey = ((Map.Entry) arr[0]).getKey().toString();
            favoriteNumbers.add(firstKey);
        } else {
            favList.setVisibility(View.GONE);
        }
        return favoriteNumbers;
    }

    /**
     * Does nothing while contactsLoaded is false; otherwise it refreshes the cards and routes card
     * taps to onFavoriteClicked.
     */
    private void showFavorites() {
        if (contactsLoaded) {
            List<CardContact> cardContactList = buildFavoriteContacts();
            favList.setItems(cardContactList);
            favList.setCardContactListItemClickListener(this::onFavoriteClicked);
        }
    }

    /**
     * Sorts contacts by display name with a Turkish-locale collator. It then records each new
     * uppercase first letter and the index where it first appears, giving the adapter its index
     * titles and their start positions. Because the list is sorted, each letter's contacts sit
     * together. Example: Ali, Ayşe, Can give sections [A, C] and indexes [0, 2]. Each display name
     * must be non-empty, since charAt(0) is read.
     */
    private void showContacts(List<Contact> contactItems) {
        Collections.sort(contactItems, (a1, a2) -> {
            String name1 = a1.getDisplayName();
            String name2 = a2.getDisplayName();
            return Collator.getInstance(new Locale("tr", "TR")).compare(name1, name2);
        });
        List<String> sectionTitletList = new ArrayList<>(26);
        ArrayList<Integer> sectionIndexList = new ArrayList<>(26);
        int size = contactItems.size();
        char firstCharTitle;
        for (int i = 0; i < size; i++) {
            firstCharTitle = contactItems.get(i).getDisplayName().charAt(0);
            String preLetter = String.valueOf(firstCharTitle).toUpperCase();
            if (!sectionTitletList.contains(preLetter)) {
                sectionTitletList.add(preLetter);
                sectionIndexList.add(i);
            }

        }
        final String[] sections = sectionTitletList.toArray(new String[0]);
        NDContactAdapter adapter = new NDContactAdapter(contactItems, sections, sectionIndexList, this);
        // Replaces any earlier adapter with one holding the full sorted list; the fragment is then
        // registered for number selection and contact taps.
        contactRecyclerView.setAdapter(adapter);
        contactRecyclerView.setNestedScrollingEnabled(false);
        ((NDContactAdapter) contactRecyclerView.getAdapter()).setPhoneSelectListener(this);
        ((NDContactAdapter) contactRecyclerView.getAdapter()).setContactCallback(this);
        animateRecyclerView(contactRecyclerView);
    }

    /**
     * Bold while text is present; an empty box goes back to the default typeface by passing null.
     */
    public void updateSearchTypeface(String visibleText) {
        if (visibleText.length() > 0) {
            searchView.setTypeface(searchView.getTypeface(), Typeface.BOLD);
        } else {
            searchView.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Accepts digit-only text in two shapes: 11 characters starting with 0, checked without the 0,
     * or exactly 10 characters. The checked number must pass PhoneNumberUtils.isValidMobileNumber
     * and differ from the signed-in user's msisdn. Example: 05321234567 checks 5321234567. A
     * passing number is sent at once in QR mode and arms the arrow otherwise. Any other text,
     * including empty text, greys the arrow and makes it unclickable.
     */
    public void validateSearchInput(String text) {
        String msisdn = AppContext.getInstance().getUser().getMsisdn();
        if (TextUtils.isDigitsOnly(text)) {
            if (text.length() > 0 && text.substring(0, 1).equals("0")) {
                if (text.length() == 11 && PhoneNumberUtils.isValidMobileNumber(text.substring(1)) && !text.substring(1).equals(msisdn)) {
                    if (qrMode) {
                        onPhoneNumberSelected(text.substring(1));
                    } else {
                        enableArrow(text.substring(1));
                    }
                } else {
                    arrowIv.setColorFilter(ContextCompat.getColor(getContext(), R.color.nd_share_points_arrow_color));
                    arrowRl.setClickable(false);
                }
            } else {
                if (text.length() == 10 && PhoneNumberUtils.isValidMobileNumber(text) && !text.equals(msisdn)) {
                    if (qrMode) {
                        // On the 10-digit path in QR mode, the top back-stack entry is popped
                        // before the number is passed on.
                        getFragmentManager().popBackStackImmediate();
                        onPhoneNumberSelected(text);
                    } else {
                        enableArrow(text);
                    }
                } else {
                    arrowIv.setColorFilter(ContextCompat.getColor(getContext(), R.color.nd_share_points_arrow_color));
                    arrowRl.setClickable(false);
                }
            }
        } else {
            arrowIv.setColorFilter(ContextCompat.getColor(getContext(), R.color.nd_share_points_arrow_color));
            arrowRl.setClickable(false);
        }
    }

    /**
     * Does nothing without an attached activity. A granted permission loads contacts straight
     * away. When Android asks for a rationale, or the stored flag shows the user was already
     * asked, the reminder is shown. Otherwise the system dialog opens, and the answer arrives in
     * onRequestPermissionsResult under code 101.
     */
    public void requestContactsPermission() {
        if (getActivity() != null) {
            // Cleared first so the showFavorites call that follows in onViewReady does nothing
            // unless loadContacts runs and sets it back.
            contactsLoaded = false;
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.READ_CONTACTS)) {
                    showPermissionReminder();
                } else if (mPermissionStatus.getBoolean(Manifest.permission.READ_CONTACTS, false)) {
                    //Permission was asked before and denied with 'Dont Ask Again'
                    showPermissionReminder();
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 101);
                }
            } else {
                loadContacts();
            }
        }
    }

    /**
     * Shows the list, restores touch focus on the search box and hides the reminder; it does not
     * load contacts itself.
     */
    public void showContactList() {
        contactRecyclerView.setVisibility(View.VISIBLE);
        searchView.setFocusableInTouchMode(true);
        reminderPermissionView.setVisibility(View.GONE);
    }

    /**
     * Sets contactsLoaded before showFavorites so favorites are built, and wraps the work between
     * showLoading and onContentLoaded.
     */
    public void loadContacts() {
        showLoading();
        contactsLoaded = true;
        contactListHeader.setVisibility(View.VISIBLE);
        showContacts(ContactUtils.getContacts("+90", "05"));
        loadFavoriteNumbers();
        showFavorites();
        onContentLoaded();

    }

    /**
     * Handles the reminder's settings button. With a rationale it asks again. When the stored flag
     * is set, it opens this app's details page in system settings under code 102, shows a toast
     * and marks sentToSettings. Otherwise it asks. After any of these the flag is saved as true,
     * so a later call without a rationale goes to settings.
     */
    public void requestPermissionFromSettings() {
        if (getActivity() != null) {
            contactsLoaded = true;
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.READ_CONTACTS)) {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 101);
                } else if (mPermissionStatus.getBoolean(Manifest.permission.READ_CONTACTS, false)) {
                    //Previously Permission Request was cancelled with 'Dont Ask Again',
                    // Redirect to Settings after showing Information about why you need the permission
                    sentToSettings = true;
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 102);
                    Toast.makeText(getActivity(), getText("paycell_contact_permission_desc_text"), Toast.LENGTH_LONG).show();
                } else {
                    //just request the permission
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 101);
                }
                SharedPreferences.Editor editor = mPermissionStatus.edit();//Save that the Permission has been asked once already!
                editor.putBoolean(Manifest.permission.READ_CONTACTS, true);
                // commit writes synchronously, so the flag is stored before any permission result
                // comes back.
                editor.commit();
            } else {
                loadContacts();
            }
        }

    }

    /**
     * Swaps the contact list for the reminder view. The search box stays focusable, so a number
     * can still be typed and sent without contact access.
     */
    public void showPermissionReminder() {
        contactsLoaded = false;
        contactRecyclerView.setVisibility(View.GONE);
        searchView.setFocusable(true);
        searchView.setClickable(true);
        searchView.setFocusableInTouchMode(true);
        contactListHeader.setVisibility(View.GONE);
        noSearchedContactText.setVisibility(View.GONE);
        reminderPermissionView.setVisibility(View.VISIBLE);
        setupReminderView();
    }

    /**
     * Fills the reminder with an icon, a header, three text lines and a button label, all taken
     * from localized text keys.
     */
    public void setupReminderView() {
        NoDataModel reminderComponent = new NoDataModel(R.drawable.new_design_contact_settings_ic, getText("paycell_loyalty_allowcontacs_header"),
                getText("paycell_loyalty_allowcontacs_text1"), getText("paycell_loyalty_allowcontacs_text2"), getText("paycell_loyalty_allowcontacs_text3"),
                R.drawable.new_design_contact_settings_ic, getText("paycell_loyalty_allowcontacs_button"));
        reminderPermissionView.setupNoData(reminderComponent);
        reminderPermissionView.setMargins(0, 45, 0, 0);

    }

    @Override
    public void showConnectionError() {
        // Hides the keyboard, then opens an error dialog through navigate.
        KeyboardUtils.hideKeyboard(getContext());
        navigate(ScreenType.DIALOG, DialogBuilder.create()
                .setType("ERROR")
                .setTitle((CharSequence) getText("paycell_internet_connection_error_title"))
                .setMessage((CharSequence) getText("paycell_share_point_qr_same_error")));
    }

    /**
     * Opens the model's page for a result under code 54; onActivityResult reads that result and
     * passes it to the presenter.
     */
    @Override
    public void showTransferPage(TransferModel model) {
        navigateForResult(model.getPage(), 54, model.getQrCodeViewModel());
    }

    @OnClick(R.id.nd_img_get_phonenumber_qr)
    public void onClickedQr(View v) {
        // Switches to QR mode before the presenter starts scanning, so a number that later reaches
        // validation or onPhoneNumberSelected is sent at once.
        qrMode = true;
        getPresenter().startQrScan();
    }

    @OnClick(R.id.settings_button_top_rl)
    public void onPermReminderHyperTxtClicked() {
        requestPermissionFromSettings();
        // The list is shown right after the request; if permission is then denied,
        // onRequestPermissionsResult or onResume swaps it back for the reminder.
        showContactList();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 101 is handled; any entry other than PERMISSION_GRANTED, or no entry at all,
        // shows the reminder, and otherwise contacts load.
        if (requestCode == 101) {
            // An empty result means the request was cancelled
            boolean allPermissionsGranted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
            if (allPermissionsGranted) {
                loadContacts();
            } else {
                showPermissionReminder();
            }
        }
    }

    /**
     * Code 102 returns from the settings page and loads contacts only if permission is now held;
     * onResume runs the same check through sentToSettings. Code 54 returns from the transfer page:
     * on RESULT_OK the BARCODE_TEXT_KEY extra is passed to the presenter as text, and on any other
     * result null is passed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            if (getActivity() != null) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED) {
                    // User has allowed permission in settings
                    loadContacts();
                }
            }
        } else if (requestCode == 54) {
            if (resultCode == Activity.RESULT_OK) {
                String phoneNumber = String.valueOf(data.getExtras().get("BARCODE_TEXT_KEY"));
                getPresenter().onBarcodeResult(phoneNumber);
            } else {
                getPresenter().onBarcodeResult((String) null);
            }
        }
    }

    @OnClick (R.id.reminder_text_view)
    public void clickOpenSettingsBtn(){

    }

    @Override
    public void onResume() {
        super.onResume();
        // While sentToSettings is set, each resume rechecks the permission. Granted loads contacts
        // and clears the flag. Denied shows the reminder and keeps the flag, so the next resume
        // checks again.
        if (sentToSettings) {
            if (getActivity() != null) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED) {
                    //User has allowed permission from settings
                    loadContacts();
                    sentToSettings = false;
                } else {
                    //Just Show the Reminder Views, User Didn't allow permissions
                    showPermissionReminder();
                }
            }
        }
        // Clearing the box runs the text watcher with empty text, which hides and disables the
        // arrow, restores the normal typeface and clears the list filter.
        searchView.setText("");
    }

    /**
     * Sets the same grey colour and unclickable state that failed validation sets; the old click
     * listener stays attached but cannot fire.
     */
    @Override
    public void disableArrow() {
        arrowIv.setColorFilter(ContextCompat.getColor(getContext(), R.color.nd_share_points_arrow_color));
        arrowRl.setClickable(false);
    }

    /**
     * Setting text runs the watcher, so the new text is filtered and validated and may arm the
     * arrow or, in QR mode, be sent.
     */
    @Override
    public void setSearchText(String someText) {
        searchView.setText(someText);
    }

    /**
     * Replaces the list, header and favorites with the no-result text.
     */
    @Override
    public void showEmptyState() {
        noSearchedContactText.setVisibility(View.VISIBLE);
        contactRecyclerView.setVisibility(View.GONE);
        contactListHeader.setVisibility(View.GONE);
        favList.setVisibility(View.GONE);
    }

    /**
     * Restores the list and header; favList stays hidden until loadFavoriteNumbers shows it again.
     */
    @Override
    public void hideEmptyState() {
        noSearchedContactText.setVisibility(View.GONE);
        contactRecyclerView.setVisibility(View.VISIBLE);
        contactListHeader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPhoneNumberSelected(String number) {
        // Outside QR mode this only arms the arrow; the number is sent from the listener built
        // armed here. In QR mode sendListener must already be set.
        if (qrMode) {
            sendListener.onPhoneNumberSelected(number);
        } else {
            arrowIv.setColorFilter(ContextCompat.getColor(getContext(), R.color.nd_mainGreen));
            arrowRl.setClickable(true);
            arrowRl.setOnClickListener(v -> sendListener.onPhoneNumberSelected(number));
        }

    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.ND_CONTACT;
    }

    public void setPendingSearchText(String text) {
        pendingSearchText = text;
    }

    /**
     * A null code hides the QR button and a non-null one shows it; the presenter receives the
     * value either way.
     */
    public void onQrResult(QRCodeSource qrCode) {
        boolean canBePurchased = (qrCode != null);
        qrView.setVisibility(canBePurchased ? View.VISIBLE : View.GONE);
        getPresenter().setQrCode(qrCode);
    }

    /**
     * presenterComponent comes from injectComponent, which must run first.
     */
    @Override
    public NDContactPresenter createPresenter() {
        return presenterComponent.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.nd_fragment_contact;
    }

    /**
     * Builds the component from the app component, then injects dependencies into this fragment.
     */
    @Override
    public void injectComponent(AppComponent appComponent) {
        presenterComponent = DaggerNDContactComponent.builder()
                .appComponent(appComponent)
                .build();
        presenterComponent.inject(this);
    }

    /**
     * Receives a tapped favorite card and its position in the card list.
     */
    public interface ContactSelectionListener {
        void onContactSelected(CardContact model, int position);
    }

    /**
     * Ranks entries by their count, highest first. loadFavoriteNumbers takes
     * the first two as the top favorites.
     */
    private Object[] sortFavoriteEntries(HashMap<String, Integer> pairs){
        // Arrays.sort is stable, so equal counts keep the HashMap's iteration order, which is not
        // defined. For counts 4 and 9, comparing the 4 entry with the 9 entry returns 9 - 4 = 5,
        // so 9 is placed first.
        Object[] a = pairs.entrySet().toArray();
        // The most used number first.
        Arrays.sort(a, (e1, e2) -> ((Map.Entry<String, Integer>) e2).getValue() - ((Map.Entry<String, Integer>) e1).getValue());
        return a;
    }

    /**
     * Logs the tap. A contact with more than one number goes to the presenter so one can be
     * picked; a contact with one number opens directly with showNDAlert false.
     */
    @Override
    public void onContactClicked(Contact contactItem, TextCircularImageView imageView) {
        AnalyticsTracker.getInstance().trackContactClick();
        if (ContactUtils.getPhoneNumberCount(contactItem) > 1) {
            getPresenter().showContactNumbers(getContext(), contactItem, imageView);
        } else {
            openContact(contactItem, ContactUtils.getPhoneNumber(contactItem), imageView, false);
        }
    }

    /**
     * Forwards straight to contactListener, which must be set.
     */
    @Override
    public void onFavoriteClicked(CardContact item, int position) {
        contactListener.onContactSelected(item, position);
    }

    public void setContactListener(ContactSelectionListener contactListener) {
        this.contactListener = contactListener;
    }

    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * Hides the keyboard and normalizes the number with ContactUtils before the navigator opens
     * the contact.
     */
    @Override
    public void openContact(Contact contactItem, String phoneNumber, TextCircularImageView imageView, boolean showNDAlert) {
        KeyboardUtils.hideKeyboard(getContext());
        navigator.openContact(contactItem, ContactUtils.normalizePhoneNumber(phoneNumber), imageView, showNDAlert);
    }

    /**
     * Returns a copy of s with c inserted before index position. Position must be between 0 and
     * s.length(), or StringBuilder throws StringIndexOutOfBoundsException. Example: s 532, c a
     * space, position 1 gives 5 32.
     */
    public String insertCharAt(String s, char c, int position) {
        StringBuilder sb = new StringBuilder(s);
        sb.insert(position, c);
        return sb.toString();
    }

    /**
     * Loads the layout animation resource and sets it on the list, then notifies a data change so
     * the next layout pass plays it.
     */
    private void animateRecyclerView(RecyclerView recyclerView) {

        Context context = recyclerView.getContext();

        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom);

        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();

    }

}
