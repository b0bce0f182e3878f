/*
 * Builds one numeric text field per listener and reports every edit to the listener at the same
 * position. Page 0 hints at the card number, and every later page hints at the transit card
 * number. The page count equals the number of listeners, so passing two listeners gives two pages.
 */
package com.sysabex.paycell.ui.paye_card_add;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.sysabex.paycell.util.LocalizedStrings;

import java.util.function.Consumer;

/** The Paye card form's two pages: the card's number, then its transit card's number; each tells its listener what is typed. */
public class PayeCardAddPagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Entry i receives the text typed on page i.
     */
    private final Consumer<String>[] listeners;

    @SafeVarargs
    public PayeCardAddPagerAdapter(Context context, Consumer<String>... listeners) {
        this.context = context;
        this.listeners = listeners;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint(LocalizedStrings.getString(position == 0 ? "paycell_paye_add_card_number_hint" : "paycell_paye_add_card_ist_number_hint"));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sends the whole current text after each change, e.g. typing "12" calls the
                // listener with "1" and then "12".
                listeners[position].accept(s.toString());
            }
        });
        // The field is both the page's view and its key, which isViewFromObject matches by
        // identity.
        container.addView(input);
        return input;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem returned as the key.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return listeners.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
