/*
 * Second step of the allowance card flow. It reads the contact's number and optional name from its
 * arguments and shows them in the header. Every change of the name field or the agreement checkbox
 * goes to the presenter, which decides whether Continue is enabled. Continue sends the stored
 * number and the typed name to the presenter, and once the card is made the home screen opens.
 * injectComponent must build the Dagger component before createPresenter asks it for the
 * presenter.
 */
package com.sysabex.paycell.ui.allowence_card.allowence_card_entry_alias;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.SingleHeaderView;
import com.sysabex.paycell.widgets.TextInputView;
import com.sysabex.paycell.widgets.launcher.ActivityLauncher;

/** The second page of giving a contact an allowance card: the card's name and the agreement. */
public class AllowenceCardEntryAliasFragment extends BaseFragment<AllowenceCardEntryAliasView, AllowenceCardEntryAliasPresenter>
        implements AllowenceCardEntryAliasView {
    SingleHeaderView shvAllowenceCard;
    View llEula;
    TextInputView textInputView;
    TextView titleTextView;
    FuturaBoldButton continueButton;
    CheckBox cbEula;
    TextView tvEula;
    Toolbar toolbar;
    private AllowenceCardEntryAliasComponent component;

    /** args: the contact's number, then its name (or null). */
    public static AllowenceCardEntryAliasFragment newInstance(Object... args) {
        AllowenceCardEntryAliasFragment fragment = new AllowenceCardEntryAliasFragment();
        Bundle bundle = new Bundle();
        // args[0] must be the number as a String; an empty args array or a non-String first value
        // throws here.
        bundle.putString("msisdn", (String) args[0]);
        // The name is optional: with a single argument it is stored as null.
        bundle.putString("name", args.length > 1 ? (String) args[1] : null);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerAllowenceCardEntryAliasComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public AllowenceCardEntryAliasPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_allowence_card_entry_alias;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.ALLOWENCE_CARD_ENTRY_ALIAS;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        String msisdn = requireArguments().getString("msisdn");
        String name = requireArguments().getString("name");
        titleTextView.setText(getText("paycell_allowence_card_title"));
        // Without a name, both header lines show the formatted number.
        shvAllowenceCard.setTexts(name != null ? name : AmountFormatter.formatPhoneNumber(msisdn), AmountFormatter.formatPhoneNumber(msisdn));
        tvEula.setText(getText("paycell_allowence_card_eula"));
        continueButton.setText(getText("paycell_allowence_card_continue"));
        textInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                getPresenter().onInputChanged(s.toString(), cbEula.isChecked());
            }
        });
        // Both listeners send the current text and the checkbox state together, so the presenter
        // always judges the pair; this one reads the text from the field, and the text watcher
        // reads the box.
        cbEula.setOnCheckedChangeListener((button, checked) -> getPresenter().onInputChanged(textInputView.getText(), checked));
        // Continue starts disabled until the first change lets the presenter decide; an empty name
        // with an unticked box would fail its check anyway.
        setContinueEnabled(false);
    }

    @Override
    public void setContinueEnabled(boolean enabled) {
        continueButton.setEnabled(enabled);
    }

    @Override
    public void onCardCreated() {
        // Finishing the flow opens the home screen instead of stepping back through the pages.
        ActivityLauncher.openHome(getContext());
    }

    public void btnAllowenceCardContinueClicked() {
        // The number is read again from the arguments; the presenter trims the typed name before
        // sending it.
        getPresenter().createCard(requireArguments().getString("msisdn"), textInputView.getText());
    }

    public void backClicked() {
        navigateBack();
    }
}
