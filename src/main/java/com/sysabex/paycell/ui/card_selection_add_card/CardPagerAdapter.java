/*
 * Builds one set of input widgets up front and lays them onto three pager pages: page 0 holds the
 * number field and a scan image, page 1 the holder field, and page 2 the expiry text and the
 * agreement box. Text changes on the two fields go to InputListener with their page index, and the
 * expiry is picked through a DatePickerDialog. The owner reports the shown page through
 * onPageSelected, so isCurrentPageValid checks the right page. The widgets outlive their pages, so
 * typed values survive paging and are read back through the getters.
 */
package com.sysabex.paycell.ui.card_selection_add_card;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.sysabex.paycell.R;
import com.sysabex.paycell.util.CardBinUtils;
import com.sysabex.paycell.util.LocalizedStrings;

import java.util.Calendar;

/** The add-card form's pages: the card number (with the scan button), the holder's name, and the expiry date with the agreement. */
public class CardPagerAdapter extends PagerAdapter {
    /** Told what is typed on a page: 0 the number, 1 the holder. */
    public interface InputListener {
        void onInput(int page, String text);
    }

    private final Context context;
    private final InputListener inputListener;
    private final DatePickerDialog.OnDateSetListener dateListener;
    private final TextView.OnEditorActionListener actionListener;
    private final CompoundButton.OnCheckedChangeListener checkListener;
    private final View.OnClickListener scanListener;
    /**
     * Created once in the constructor and reused each time its page is instantiated; destroyItem
     * detaches these widgets so they can be added again.
     */
    private final EditText number;
    private final EditText holder;
    private final TextView expiry;
    /**
     * Protected so that a subclass can preset the box's state.
     */
    protected final CheckBox agreement;
    /**
     * Index of the page last reported through onPageSelected; it starts at 0 and picks the branch
     * taken in isCurrentPageValid.
     */
    protected int current;

    public CardPagerAdapter(Context context, InputListener inputListener, DatePickerDialog.OnDateSetListener dateListener,
                            TextView.OnEditorActionListener actionListener, CompoundButton.OnCheckedChangeListener checkListener,
                            View.OnClickListener scanListener) {
        this.context = context;
        this.inputListener = inputListener;
        this.dateListener = dateListener;
        this.actionListener = actionListener;
        this.checkListener = checkListener;
        this.scanListener = scanListener;
        number = input(0, InputType.TYPE_CLASS_NUMBER, "paycell_card_selection_add_card_number_hint");
        holder = input(1, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME, "paycell_card_selection_add_card_holder_hint");
        expiry = new TextView(context);
        expiry.setHint(LocalizedStrings.getString("paycell_card_selection_add_card_expiry_hint"));
        // The picker opens on the first day of the current month. The chosen date is written as
        // MM/YY before the outer listener hears of it, adding one to the picker's 0-based month:
        // month 8 with a year ending in 29 gives 09/29.
        expiry.setOnClickListener(v -> {
            Calendar now = Calendar.getInstance();
            new DatePickerDialog(context, (picker, year, month, day) -> {
                expiry.setText(String.format(java.util.Locale.US, "%02d/%02d", month + 1, year % 100));
                dateListener.onDateSet(picker, year, month, day);
            }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1).show();
        });
        agreement = new CheckBox(context);
        agreement.setText(LocalizedStrings.getString("paycell_card_selection_add_card_agreement"));
        agreement.setOnCheckedChangeListener(checkListener);
    }

    /**
     * Builds the field for the given page. Every text change, including a setText from
     * setCardNumberInput or clear, reports the full text to InputListener, tagged with that page
     * index.
     */
    private EditText input(int page, int type, String hint) {
        EditText input = new EditText(context);
        input.setInputType(type);
        input.setHint(LocalizedStrings.getString(hint));
        input.setOnEditorActionListener(actionListener);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                inputListener.onInput(page, s.toString());
            }
        });
        return input;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        // Any position other than 0 or 1 builds the expiry page; getCount limits positions to 0
        // through 2.
        if (position == 0) {
            page.addView(number);
            ImageView scan = new ImageView(context);
            scan.setImageResource(R.drawable.ic_gray_placeholder);
            scan.setOnClickListener(scanListener);
            page.addView(scan);
        } else if (position == 1) {
            page.addView(holder);
        } else {
            page.addView(expiry);
            page.addView(agreement);
        }
        container.addView(page);
        return page;
    }

    /**
     * The shared widgets must be detached from the page, because a view that still has a parent
     * cannot be added to the next page built for this position.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewGroup) object).removeAllViews();
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page layout itself, so the key and the view are the same
        // object.
        return view == object;
    }

    public void onPageSelected(int position) {
        current = position;
    }

    /** Once the card is checked its fields are kept as they are. */
    public void setPagingEnabled(boolean enabled) {
        // Toggles only the four input widgets; the scan image and the pager's swiping are not
        // touched here.
        for (View field : new View[]{number, holder, expiry, agreement}) {
            field.setEnabled(enabled);
        }
    }

    public void setCardNumberInput(String text) {
        number.setText(text);
    }

    public void setCardHolderInput(String text) {
        holder.setText(text);
    }

    /**
     * Emptying the two text fields triggers InputListener with empty text for pages 0 and 1.
     */
    public void clear() {
        number.setText("");
        holder.setText("");
        expiry.setText("");
        agreement.setChecked(false);
    }

    public void reset() {
        clear();
        // Moves the validity check back to page 0; the pager itself is not scrolled here.
        current = 0;
        setPagingEnabled(true);
    }

    public String getCardNumber() {
        // Spaces are stripped, so "1234 5678" comes back as "12345678".
        return number.getText().toString().replace(" ", "");
    }

    public String getCardName() {
        return holder.getText().toString().trim();
    }

    public String getCardExpiryDate() {
        return expiry.getText().toString();
    }

    /** The number passes its check digit; the name has two letters or more; the expiry is set and the agreement accepted. */
    public boolean isCurrentPageValid() {
        switch (current) {
            case 0:
                return CardBinUtils.isValidCardNumber(getCardNumber());
            case 1:
                return getCardName().length() >= 2;
            default:
                return !getCardExpiryDate().isEmpty() && agreement.isChecked();
        }
    }
}
