/*
 * Shows one of several bottom sheet parts, picked by an int type that the caller sets before the
 * sheet is shown. The setters and the two show methods only store values in fields. onViewCreated
 * hides every part, fills the one for the current type from those fields and then runs onOpened.
 * So any value set after the view exists is not shown. Buttons go through buttonClicked, the close
 * icon goes to the close listener or dismisses, and onDestroyView runs onClosed before releasing
 * the bindings.
 */
package com.sysabex.paycell.widgets;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sysabex.paycell.R;
import com.sysabex.paycell.ui.card_request.address_select.RequestCardAddressSelectListView;
import com.sysabex.paycell.widgets.carousel_selection.PaycellCarouselSelectionView;
import com.sysabex.paycell.widgets.models.TutorialBullet;

import com.sysabex.paycell.data.models.common.Address;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.ui.card_request.address_select.AddressItem;
import com.sysabex.paycell.v2.widgets.PaymentMethodComponent.PaymentMethodItem;
import com.sysabex.paycell.widgets.carousel_selection.CarouselConfig;
import com.sysabex.paycell.widgets.carousel_selection.CarouselSelection;
import java.util.ArrayList;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The app's bottom sheet. Its type picks the part shown: a tutorial list with a title (3), payment
 * methods (4), addresses (5), the identity check (7), tutorial bullets with a footer (9), the add
 * money steps (10); any other type shows a header and a message.
 */
public class PaycellBottomSheetFragment extends BottomSheetDialogFragment {
    /**
     * These are the values the switch in onViewCreated tests. Any other value, including the
     * default 0 when no type was set, shows the plain header and message part.
     */
    public static final int TYPE_TUTORIAL = 3, TYPE_PAYMENT_METHODS = 4, TYPE_ADDRESSES = 5,
            TYPE_IDENTITY = 7, TYPE_TUTORIAL_BULLETS = 9, TYPE_ADD_MONEY = 10;

    /**
     * The views of the sheet's layout, kept as fields. onViewCreated uses them to hide every part
     * and then show and fill the one for the type.
     */
    RecyclerView rvBottomSheet;
    ImageView ivClose;
    ImageView ivTopBlack;
    ConstraintLayout listLayout;
    ConstraintLayout textLayout;
    PaycellTextView textHeader;
    PaycellTextView textMessage;
    PaycellButton button;
    PaycellTextView headerbanklist;
    Button buttonscroll;
    ConstraintLayout listWithTitleLayout;
    PaycellTextView tvListHeader;
    RecyclerView rvBottomSheetWithTitle;
    PaycellButton buttonForList;
    ConstraintLayout rootCr;
    CoordinatorLayout root;
    ConstraintLayout carouselLayout;
    PaycellCarouselSelectionView paycellCarouselSelectionView;
    ConstraintLayout addressSelectionLayout;
    PaycellTextView tvListHeaderAddressSelect;
    RequestCardAddressSelectListView rvAddressSelect;
    PaycellButton buttonForAddressSelect;
    TouchEventInterceptorLayout lll2;
    ConstraintLayout mernislayoutfrg;
    PaycellTextView txtmernisheader;
    PaycellInputView txtmernisname;
    PaycellInputView txtmernissoyad;
    EditText txtmernisdyili;
    PaycellInputView txtmerniskimlikno;
    NestedScrollView addbankscroll;
    ProgressBar progressbank;
    PaycellButton btnmernisverify;
    PaycellTextView txtaddbankheader;
    PaycellTextView txtaddbankheader2;
    PaycellTextView txtaddbankheader3;
    PaycellTextView txtaddbankheader4;
    PaycellTextView txtaddbankdesc1;
    PaycellTextView txtaddbankdesc2;
    PaycellTextView txtaddbankdesc3;
    PaycellTextView txtaddbankdesc4;
    ImageView imgaddbank1;
    ImageView imgaddbank2;
    ImageView imgaddbank3;
    ImageView imgaddbank4;
    ConstraintLayout listWithTitleLayoutWithOnlyText;
    PaycellTextView tvListHeaderOnlyText;
    RecyclerView rvBottomSheetWithTitleOnlyText;
    TextView onlyTextInfo;
    Button buttonForListOnlyText;

    /** The bullets of the tutorial types (3 and 9), shown in the order given. */
    public ArrayList<TutorialBullet> tutorialBullets = new ArrayList<>();
    /**
     * Read only by buttonClicked, and only for the identity type. When it is null, that type's
     * button falls through to the button listener.
     */
    public View.OnClickListener continueClickListener;
    public View.OnClickListener infoClickListener;
    /**
     * Run at the end of onViewCreated, after the part for the type has been filled.
     */
    public Runnable onOpened;
    /**
     * Run in onDestroyView, before the view bindings are released.
     */
    public Runnable onClosed;

    /**
     * Starts at 0, which falls into the default text part.
     */
    private int sheetType;
    private String title;
    private CharSequence message;
    /**
     * When null, showPart leaves the layout's own button text in place.
     */
    private String buttonText;
    private String footerText;
    /**
     * Copied into the identity input fields only in onViewCreated, so setting them later does not
     * change the shown fields.
     */
    private String firstName, lastName, tckn;
    private View.OnClickListener buttonClickListener;
    /**
     * When set, the close icon runs this instead of dismissing, so the listener must dismiss the
     * sheet itself if it should close.
     */
    private Runnable onCloseListener;
    private Unbinder unbinder;
    private ArrayList<PaymentMethod> methods;
    private CarouselConfig carouselConfig;
    private CarouselSelection.PickListener methodListener;
    private ArrayList<Address> addresses;
    private AddressPickListener addressListener;

    /** Told which address was picked, or (with isAdd) that a new one is to be added. */
    public interface AddressPickListener {
        void onPicked(PaymentMethodItem address, boolean isAdd);
    }

    /** Type 4: the first count of the cards to pick from, under the header, with the add-card entry unless the config hides it. */
    public void showPaymentMethods(ArrayList<PaymentMethod> items, int count, String header, CarouselConfig config,
                                   CarouselSelection.CarouselListener carouselListener, CarouselSelection.PickListener listener) {
        sheetType = TYPE_PAYMENT_METHODS;
        title = header;
        // Keeps the first count items. For example, 5 items with count 3 keep 3, and count 8 keeps
        // all 5. A negative count makes subList throw, because the end would be below the start.
        // The new list means later changes to items do not reach the sheet.
        methods = new ArrayList<>(items.subList(0, Math.min(count, items.size())));
        carouselConfig = config;
        methodListener = listener;
        // The carousel listener is told about the first method right away, while the sheet is
        // being set up. It is not told when the sheet is shown, and it is not told at all for an
        // empty list. It is not stored.
        if (!methods.isEmpty()) {
            carouselListener.onCentered(methods.get(0));
        }
    }

    /** Type 5: the addresses to pick from, under the title; the button adds one. */
    public void showAddresses(ArrayList<Address> items, int addAddressPosition, String header, AddressPickListener listener) {
        sheetType = TYPE_ADDRESSES;
        title = header;
        // The position works as a count limit. For example, 4 addresses with position 2 keep the
        // first two.
        addresses = new ArrayList<>(items.subList(0, Math.min(addAddressPosition, items.size())));
        addressListener = listener;
        // This replaces any button text set earlier. A setButtonText call made after this replaces
        // it in turn.
        buttonText = com.sysabex.paycell.util.LocalizedStrings.getString("paycell_add_address");
        // The add button reports no address with isAdd set.
        buttonClickListener = v -> listener.onPicked(null, true);
    }

    private void showMethods() {
        paycellCarouselSelectionView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each method gets one row, plus a trailing add-card row unless the config hides it. For
        // example, 3 methods give 4 rows, with the add-card row at position 3.
        int rows = methods.size() + (carouselConfig.hideAddCard ? 0 : 1);
        paycellCarouselSelectionView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // A position past the methods binds null, which marks the add-card row.
                PaymentMethod method = position < methods.size() ? methods.get(position) : null;
                ((TextView) holder.itemView).setText(method == null ? com.sysabex.paycell.util.LocalizedStrings.getString("paycell_add_card")
                        : (method.getAlias() == null ? "" : method.getAlias() + " ") + method.getPaymentMethodNumber());
                // The add-card row reports null with true. A method row reports its method with
                // false.
                holder.itemView.setOnClickListener(v -> methodListener.onPicked(method, method == null));
            }

            @Override
            public int getItemCount() {
                return rows;
            }
        });
    }

    private void showAddressList() {
        // Builds one address row for each kept address, in the same order, so a row's index
        // matches its address.
        ArrayList<AddressItem> rows = new ArrayList<>();
        for (Address address : addresses) {
            rows.add(new AddressItem(address.getAlias(), address.getDescription(), 0, false));
        }
        buttonForAddressSelect.setOnClickListener(buttonClickListener);
        // Maps the picked row back to its address by the row's index in rows, then wraps it for
        // the listener with isAdd false.
        rvAddressSelect.bindAddresses(rows, item -> addressListener.onPicked(new PaymentMethodItem(addresses.get(rows.indexOf(item)), 0), false));
    }

    public void setSheetType(int sheetType) {
        this.sheetType = sheetType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setTckn(String tckn) {
        this.tckn = tckn;
    }

    public void setCancelableSheet(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        this.buttonClickListener = listener;
    }

    public void setOnCloseListener(Runnable listener) {
        this.onCloseListener = listener;
    }

    /** The default button action: closes the sheet. */
    public void onButtonClick(View v) {
        // Closes the sheet through dismissSheet, so it does nothing when the fragment is not
        // added.
        dismissSheet();
    }

    public void dismissSheet() {
        // The isAdded check makes calls before attach or after removal do nothing. Dismissing
        // while allowing state loss still works after the state has been saved.
        if (isAdded()) dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paycell_bottom_sheet, container, false);
        // The unbinder is kept so that onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivClose.setOnClickListener(v -> {
            if (onCloseListener != null) onCloseListener.run();
            else dismissSheet();
        });
        // Every part is hidden first so that only the part chosen below is visible.
        View[] parts = {textLayout, listWithTitleLayout, carouselLayout, addressSelectionLayout, mernislayoutfrg, listWithTitleLayoutWithOnlyText, addbankscroll, listLayout};
        for (View part : parts) part.setVisibility(View.GONE);
        switch (sheetType) {
            case TYPE_TUTORIAL:
                showPart(listWithTitleLayout, tvListHeader, buttonForList);
                showBullets(rvBottomSheetWithTitle);
                break;
            case TYPE_PAYMENT_METHODS:
                // This part does not go through showPart, so the stored title and button text are
                // not put on it.
                carouselLayout.setVisibility(View.VISIBLE);
                showMethods();
                break;
            case TYPE_ADDRESSES:
                showPart(addressSelectionLayout, tvListHeaderAddressSelect, buttonForAddressSelect);
                showAddressList();
                break;
            case TYPE_IDENTITY:
                showPart(mernislayoutfrg, txtmernisheader, btnmernisverify);
                // Fills the identity fields from the stored first name, last name and number.
                txtmernisname.etInput.setText(firstName);
                txtmernissoyad.etInput.setText(lastName);
                txtmerniskimlikno.etInput.setText(tckn);
                break;
            case TYPE_TUTORIAL_BULLETS:
                showPart(listWithTitleLayoutWithOnlyText, tvListHeaderOnlyText, buttonForListOnlyText);
                // The footer text is used only by this type.
                onlyTextInfo.setText(footerText);
                showBullets(rvBottomSheetWithTitleOnlyText);
                break;
            case TYPE_ADD_MONEY:
                // Sets only the header and button of the add money part. Its step texts and images
                // keep whatever the layout gives them.
                showPart(addbankscroll, headerbanklist, buttonscroll);
                break;
            default:
                showPart(textLayout, textHeader, button);
                textMessage.setText(message);
        }
        // Runs after the part is filled, so onOpened sees the final views.
        if (onOpened != null) onOpened.run();
    }

    private void showPart(View part, TextView header, TextView partButton) {
        part.setVisibility(View.VISIBLE);
        header.setText(title);
        // A null button text keeps the layout's text. Any other text replaces it.
        if (buttonText != null) partButton.setText(buttonText);
    }

    private void showBullets(RecyclerView list) {
        // The adapter reads tutorialBullets at bind time. Its row count is the list's size.
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Builds each row with the icon first and the text second. onBindViewHolder finds
                // them by those child positions.
                LinearLayout row = new LinearLayout(parent.getContext());
                row.addView(new ImageView(parent.getContext()));
                row.addView(new TextView(parent.getContext()));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TutorialBullet bullet = tutorialBullets.get(position);
                LinearLayout row = (LinearLayout) holder.itemView;
                ((ImageView) row.getChildAt(0)).setImageResource(bullet.getIconRes());
                ((TextView) row.getChildAt(1)).setText(bullet.getTitle() == null ? bullet.getText() : bullet.getTitle() + "\n" + bullet.getText());
            }

            @Override
            public int getItemCount() {
                return tutorialBullets.size();
            }
        });
    }

    /** The identity type's continue goes to its own listener; every other button to the button listener. */
    public void buttonClicked(View v) {
        // For the identity type with no continue listener, the press falls back to the button
        // listener, and then to dismissing.
        if (sheetType == TYPE_IDENTITY && continueClickListener != null) {
            continueClickListener.onClick(v);
        } else if (buttonClickListener != null) {
            buttonClickListener.onClick(v);
        } else {
            dismissSheet();
        }
    }

    /** Picks the birth date of the identity check. */
    public void pickerClicked(View v) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Opens at today's date. The picker's month counts from 0, so 1 is added. For example, day
        // 5 with month index 2 gives 05.03 followed by the four-digit year.
        new DatePickerDialog(requireContext(), (picker, year, month, day) ->
                txtmernisdyili.setText(String.format(java.util.Locale.US, "%02d.%02d.%04d", day, month + 1, year)),
                now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH), now.get(java.util.Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDestroyView() {
        // onClosed runs first, while the view is still bound. super runs last.
        if (onClosed != null) onClosed.run();
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }
}
