/*
 * Runs the add-card screen as the passive view of CardSelectionAddCardPresenter. Input from the
 * CardPagerAdapter callbacks and the buttons goes to the presenter. The presenter calls back
 * through the CardSelectionAddCardView methods to fill the card preview, change pages, enable or
 * disable continue, and finish. onViewReady sets up the views, reads the newInstance arguments and
 * then calls presenter init. While resumed, the fragment is the back listener of its host, which
 * is MainActivity or DialogActivity. The result goes to the target fragment or to the host
 * activity, depending on the host and the trigger flag.
 */
package com.sysabex.paycell.ui.card_selection_add_card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.R;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.component.ColoredPageIndicator;
import com.sysabex.paycell.data.models.common.NavigateModel;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.CardBinUtils;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.AmountTextWatcher;
import com.sysabex.paycell.widgets.ScrollLimitWrapContentViewPager;
import com.sysabex.paycell.widgets.cardscan.CardScanOptions;
import com.sysabex.paycell.Analytics;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.HashMap;

public final class CardSelectionAddCardFragment extends BaseFragment<CardSelectionAddCardView,CardSelectionAddCardPresenter> implements CardSelectionAddCardView, MainActivity.MainActivityListener, DialogActivity.DialogBackListener{
    /**
     * Bundle key for the trigger flag. When it is true, the visible and hidden callbacks are
     * skipped, the result goes to the target fragment, and goBack pops the back stack instead of
     * finishing a DialogActivity.
     */
    public static final String TRIGGER_FRAGMENT_ARG = "IS_TRIGGER_FRAGMENT";
    /**
     * Request code for the CardIOActivity scan started in startCardScan. onActivityResult matches
     * the scan result against it.
     */
    private static final int SCAN_REQUEST_CODE = 4900;

    /**
     * Exposed through getRequestCode; onActivityResult passes results that carry this code to the
     * presenter's add-card handlers.
     */
    private static final int ADD_CARD_REQUEST_CODE = 4910;
    /**
     * Bundle key for the optional NavigateModel passed to newInstance and later returned by
     * getNavigateModel.
     */
    private static final String NAVIGATE_MODEL_ARG = "NAVIGATE_MODEL";
    @BindView(R.id.btnContinue)
    protected Button btnContinue;
    @BindView(R.id.hsvTouchIntercept)
    protected HorizontalScrollView hsvTouchIntercept;
    @BindView(R.id.indicator)
    protected ColoredPageIndicator indicator;
    @BindView(R.id.ivCardImage)
    protected ImageView ivCardImage;
    @BindView(R.id.tvCardNumber)
    protected TextView tvCardNumber;
    @BindView(R.id.tvCardName)
    protected TextView tvCardName;
    @BindView(R.id.tvCardExpiryDate)
    protected TextView tvCardExpiryDate;
    @BindView(R.id.vpAddCard)
    protected ScrollLimitWrapContentViewPager vpAddCard;
    @BindView(R.id.tv_toolbar)
    protected TextView tvHeader;
    @BindView(R.id.tv3DPaymentMessage)
    protected TextView tv3DPaymentMessage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Stays false until onViewReady reads the arguments, and also stays false when no boolean was
     * passed.
     */
    private boolean isTriggerFragment;
    private CardSelectionComponent component;
    @Nullable
    private NavigateModel navigateModel;
    /**
     * Created once and reused, so a second setupViews run reattaches the same watcher instead of
     * adding another one.
     */
    private AmountTextWatcher cardNumberWatcher;
    /**
     * Refreshes the card brand image from the preview number after every change, so the image
     * follows both typed and scanned numbers.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            setCardImage(s.toString());
        }
    };

    private void setupViews() {
        // The indicator gets a fixed count of three pages.
        indicator.setForcedItemCount(3);
        // Removing before adding keeps exactly one registration of each watcher on tvCardNumber,
        // even when setupViews runs again on a recreated view.
        if (cardNumberWatcher == null) {
            cardNumberWatcher = new AmountTextWatcher(tvCardNumber);
        } else {
            tvCardNumber.removeTextChangedListener(cardNumberWatcher);
        }
        tvCardNumber.addTextChangedListener(cardNumberWatcher);
        tvCardNumber.removeTextChangedListener(textWatcher);
        tvCardNumber.addTextChangedListener(textWatcher);
        // Every touch on the horizontal scroll view is forwarded to the pager and consumed by
        // returning true, so swipes over the preview move the pager rather than the scroll view.
        if (hsvTouchIntercept != null && vpAddCard != null){
            hsvTouchIntercept.setOnTouchListener((view, motionEvent) -> {
                if (motionEvent != null && vpAddCard != null){
                    vpAddCard.onTouchEvent(motionEvent);
                }
                return true;
            });
        }
        AmountFormatter.applyStyle(tvCardName);
        AmountFormatter.applyStyle(tvCardNumber);
        AmountFormatter.applyStyle(tvCardExpiryDate);

        // Scrolling forward is allowed only as far as the entered data is valid
        vpAddCard.setScrollLimiter(() -> {
            // Returns 0 when the number is empty or invalid, one page width when only the number
            // is valid, and two page widths once a holder name is also set. Example: with a page
            // width of 1.0 and a child 1000 px wide, the results are 0, 1000 and 2000.
            int i = vpAddCard.getCurrentItem() + 1;
            float pageWidth = vpAddCard.getAdapter().getPageWidth(i);
            float maxPossibleScrollEnd = pageWidth * vpAddCard.getChildAt(vpAddCard.getCurrentItem()).getMeasuredWidth();
            final String cardNumber = presenter.cardNumber;
            if (TextUtils.isEmpty(cardNumber) || !presenter.isCardNumberValid(cardNumber)) {
                return 0;
            }
            if (TextUtils.isEmpty(presenter.cardHolderName)) {
                return (int) maxPossibleScrollEnd;
            } else {
                return (int) (maxPossibleScrollEnd * 2);
            }
        });
    }

    /**
     * Passes the selected page position to the pager adapter.
     * @param position Selected page position
     */
    final void notifyPageSelected(int position) {
        PagerAdapter adapter = vpAddCard.getAdapter();
        // instanceof is false for a null adapter, so this does nothing before setupPager has set
        // the adapter.
        if (adapter instanceof CardPagerAdapter) {
            ((CardPagerAdapter) adapter).onPageSelected(position);
        }
    }

    /**
     * Shows an error dialog for a failed 3D validation of the card.
     */
    private void showCardValidationError() {
        // The title is the literal "ERROR", while the message and button text come from getText
        // keys. The dialog opens by navigating to the DIALOG screen with the builder as the only
        // data item.
        DialogBuilder dialog = DialogBuilder.create().setTitle("ERROR")
                .setMessage((CharSequence) getText("paycell_creditcard_3d_validation_error"))
                .setPositiveButtonText(getText("paycell_popup_done_text"));
            navigate(ScreenType.DIALOG, new Object[]{dialog});
    }

    /**
     * The clicked view is ignored, so every adapter click is reported to the presenter the same
     * way.
     */
    private void onAdapterClick(View view) {
        presenter.onAdapterViewClicked();
    }

    @Override
    public void setupPager() {
        // Text from page 0 goes to the presenter as the card number, and text from any other page
        // as the holder name. The date picker's (year, month, day) arguments are passed on in
        // (day, month, year) order.
        vpAddCard.setAdapter(new CardPagerAdapter(getContext(), (page, text) -> {
                    if (page == 0) {
                        presenter.onCardNumberInput(text);
                    } else {
                        presenter.onCardHolderInput(text);
                    }
                },
                (picker, year, month, day) -> presenter.onExpiryDateSelected(day, month, year),
                (textView, actionId, event) -> {
                    // An editor action on an input acts like the continue button. Returning true
                    // marks the action as handled.
                    presenter.onContinueClicked();
                    return true;
                },
                (button, isChecked) -> presenter.onCheckChanged(isChecked),
                view -> onAdapterClick(view)));
        // The adapter is told about the page change before the presenter, so adapter page state is
        // current when the presenter reacts.
        vpAddCard.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyPageSelected(position);
                presenter.onPageSelected(position);
            }
        });
        // The indicator is attached only after the adapter is set, so it binds to a pager that
        // already has pages.
        indicator.setViewPager(vpAddCard);
    }

    @Override
    public void hide3DPaymentMessage() {
        tv3DPaymentMessage.setVisibility(View.GONE);
    }

    @Override
    public void show3DPaymentMessage() {
        tv3DPaymentMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void set3DPaymentMessage(String text) {
        tv3DPaymentMessage.setText(text);
    }

    /**
     * Writes into the pager's input field. setCardNumber changes only the preview text.
     */
    @Override
    public void setCardNumberInput(String text) {
        PagerAdapter adapter = vpAddCard.getAdapter();
        if (adapter instanceof CardPagerAdapter) {
            ((CardPagerAdapter) adapter).setCardNumberInput(text);
        }
    }

    @Override
    public void setCardHolderInput(String text) {
        PagerAdapter adapter = vpAddCard.getAdapter();
        if (adapter instanceof CardPagerAdapter) {
            ((CardPagerAdapter) adapter).setCardHolderInput(text);
        }
    }

    /**
     * Updating the preview runs the watchers attached in setupViews, and textWatcher then
     * refreshes the brand image.
     */
    @Override
    public void setCardNumber(String cardNumber) {
        tvCardNumber.setText(cardNumber);
    }

    @Override
    public void clearCardFields() {
        PagerAdapter adapter = vpAddCard.getAdapter();
        // This checks only for null, not the adapter type, before clearing the inputs.
        if (adapter != null) {
            ((CardPagerAdapter) adapter).clear();
        }
    }

    @Override
    public void setCardName(String cardName) {
        tvCardName.setText(cardName);
    }

    @Override
    public void setCardImage(String cardImage) {
        // CardBinUtils picks the image resource from the given text; textWatcher calls this with
        // the full preview text.
        ivCardImage.setImageResource(CardBinUtils.getCardImageResource(cardImage));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan is handled only when the returned intent carries the CardIO result extra. A
        // result with no data is ignored.
        if (requestCode == SCAN_REQUEST_CODE && data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            presenter.onCardScanned(scanResult);
        }
        // This check is independent of the scan check above. Result codes other than OK and
        // CANCELED are ignored for add-card requests.
        if(requestCode == ADD_CARD_REQUEST_CODE){
            if(resultCode == Activity.RESULT_OK){
                presenter.onAddCardResultOk();
            } else if (resultCode == Activity.RESULT_CANCELED){
                presenter.onAddCardResultCanceled();
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onClickedBack() {
        presenter.onBackClicked();
    }

    @OnClick(R.id.btnContinue)
    public void onClickedContinue() {
        presenter.onContinueClicked();
    }

    @Override
    public void showNextPage() {
        // ViewPager clamps indexes that are out of range, so calling this on the last page, or
        // showPreviousPage on the first, leaves the page unchanged.
        vpAddCard.setCurrentItem(vpAddCard.getCurrentItem() + 1);
    }

    @Override
    public void showPreviousPage() {
        vpAddCard.setCurrentItem(vpAddCard.getCurrentItem() - 1);
    }

    @Override
    public void enableContinue() {
        btnContinue.setEnabled(true);
    }

    @Override
    public void disableContinue() {
        btnContinue.setEnabled(false);
    }

    @Override
    public void onPause() {
        // The host's listener is cleared before super.onPause, so back presses stop reaching this
        // fragment while it is paused. Hosts other than MainActivity are treated as
        // DialogActivity.
        final FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setMainActivityListener(null);
        } else {
            ((DialogActivity) activity).setBackListener(null);
        }
        if (!isTriggerFragment) {
            onFragmentHidden();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trigger fragments skip the visibility callbacks on resume, as they do in onPause.
        if (!isTriggerFragment) {
            onFragmentVisible();
        }
        // The listener is registered again after super.onResume, which pairs with the removal in
        // onPause.
        final FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setMainActivityListener(this);
        } else {
            ((DialogActivity) activity).setBackListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.CARD_SELECTION_ADD_CARD;
    }

    @Override
    public void setHeaderText(String text) {
        tvHeader.setText(text);
    }

    @Override
    public void disablePaging() {
        final PagerAdapter adapter = vpAddCard.getAdapter();
        if (adapter instanceof CardPagerAdapter) {
            ((CardPagerAdapter) adapter).setPagingEnabled(false);
        }
    }

    @Override
    public String getCardNumber() {
        // Returns an empty string, not null, before the pager has a CardPagerAdapter.
        final PagerAdapter adapter = vpAddCard.getAdapter();
        if (adapter instanceof CardPagerAdapter) {
            return ((CardPagerAdapter) adapter).getCardNumber();
        }
        return "";
    }

    @Override
    public String getCardName() {
        final PagerAdapter adapter = vpAddCard.getAdapter();
        if (adapter instanceof CardPagerAdapter) {
            return ((CardPagerAdapter) adapter).getCardName();
        }
        return "";
    }

    @Override
    public String getCardExpiryDate() {
        final PagerAdapter adapter = vpAddCard.getAdapter();
        if (adapter instanceof CardPagerAdapter) {
            return ((CardPagerAdapter) adapter).getCardExpiryDate();
        }
        return "";
    }

    @Override
    public void setCardExpiryDate(String cardExpiryDate) {
        tvCardExpiryDate.setText(cardExpiryDate);
    }

    @Override
    public void setContinueText(String text) {
        btnContinue.setText(text);
    }

    @Override
    public void resetPages() {
        if (vpAddCard.getAdapter() != null) {
            ((CardPagerAdapter) vpAddCard.getAdapter()).reset();
        }
    }

    @Override
    public boolean isCurrentPageValid() {
        // Reports false when no CardPagerAdapter is set, so a missing adapter counts as an invalid
        // page.
        final PagerAdapter adapter = vpAddCard.getAdapter();
        if (adapter instanceof CardPagerAdapter) {
            return ((CardPagerAdapter) adapter).isCurrentPageValid();
        }
        return false;
    }

    @Override
    public void enablePaging() {
        final PagerAdapter adapter = vpAddCard.getAdapter();
        if (adapter instanceof CardPagerAdapter) {
            ((CardPagerAdapter) adapter).setPagingEnabled(true);
        }
    }

    @Override
    public void onCardValidationFailed() {
        // The error dialog is requested first, then the loading indicator is hidden, and analytics
        // records the card as not validated.
        showCardValidationError();
        hideLoading();

        Analytics.getInstance().setCardValidated(false);
    }

    @Override
    public void finishWithResult(boolean isSuccess) {
        // Does nothing once the fragment is detached from its activity.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // With a MainActivity host or a trigger flag, the result goes straight to the target
        // fragment's onActivityResult with its target request code and an empty intent. Without a
        // target, nothing is reported.
        if (activity instanceof MainActivity || isTriggerFragment) {
            if (getTargetFragment() == null) {
                return;
            }

            final Intent intent = new Intent();

            if (isSuccess) {
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            } else {
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, intent);
            }
        } else {
            // Otherwise the host activity gets the result with its own launch intent. The activity
            // is not finished here; goBack does that.
            final Intent intent = activity.getIntent();
            if (isSuccess) {
                activity.setResult(Activity.RESULT_OK, intent);
            } else {
                activity.setResult(Activity.RESULT_CANCELED, intent);
            }
        }
    }

    @Override
    public CardSelectionAddCardPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_card_selection_add_card;
    }

    /**
     * When data[0] is a Boolean, it becomes the trigger flag, and data[1] may add a NavigateModel.
     * When data[0] is a NavigateModel, only the model is stored. Example: {true, model} sets both
     * keys, while {model} sets only the model key. Null, empty or other data leaves the fragment
     * with no arguments.
     */
    public static CardSelectionAddCardFragment newInstance(Object[] data) {
        final CardSelectionAddCardFragment fragment = new CardSelectionAddCardFragment();

        if (data != null && data.length > 0) {
            if (data[0] instanceof Boolean) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(TRIGGER_FRAGMENT_ARG, (boolean) data[0]);
                if (data.length > 1 && data[1] instanceof NavigateModel) {
                    bundle.putSerializable(NAVIGATE_MODEL_ARG, ((NavigateModel) data[1]));
                }
                fragment.setArguments(bundle);

            } else if (data[0] instanceof NavigateModel) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(NAVIGATE_MODEL_ARG, ((NavigateModel) data[0]));
                fragment.setArguments(bundle);
            }
        }

        return fragment;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // A new component is built from the app component on each injection. createPresenter reads
        // this component, so it depends on injectComponent having run first.
        component = DaggerCardSelectionComponent.builder()
                .appComponent(appComponent)
                .build();

        component.inject(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewReady(Bundle savedInstanceState) {
        setupViews();

        // Arguments are read after setupViews and before presenter init, so getNavigateModel
        // already returns the passed model when init runs.
        if (getArguments() != null) {
            isTriggerFragment = getArguments().getBoolean(TRIGGER_FRAGMENT_ARG, false);
            if (getArguments().containsKey(NAVIGATE_MODEL_ARG)) {
                navigateModel = ((NavigateModel) getArguments().getSerializable(NAVIGATE_MODEL_ARG));
            }
        }

        getPresenter().init(getContext());
    }

    /**
     * Host back presses, from either activity type, use the same presenter path as the toolbar
     * back icon.
     */
    @Override
    public void doBack() {
        onClickedBack();
    }

    @Override
    public void doDialogBack() {
        onClickedBack();
    }

    /**
     * Sets up and starts the credit card scanner activity.
     */
    @Override
    public void startCardScan(HashMap<String, Object> builder) {
        // CardScanOptions copies the options map into the intent's extras. The scan result comes
        // back through onActivityResult under SCAN_REQUEST_CODE.
        final Intent scanIntent = new Intent(getContext(), CardIOActivity.class);
        CardScanOptions.putExtras(scanIntent, builder);
        startActivityForResult(scanIntent, SCAN_REQUEST_CODE);
    }

    @Override
    public int getRequestCode() {
        return ADD_CARD_REQUEST_CODE;
    }

    @Nullable
    @Override
    public NavigateModel getNavigateModel() {
        return navigateModel;
    }

    @Override
    public void goBack() {
        // MainActivity always pops the back stack. DialogActivity pops it for trigger fragments
        // and otherwise finishes the activity. Any other host does nothing.
        final FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            getFragmentManager().popBackStackImmediate();
        } else if (activity instanceof DialogActivity) {
            if (isTriggerFragment) {
                getFragmentManager().popBackStackImmediate();
            } else {
                finishActivity();
            }
        }
    }
}
