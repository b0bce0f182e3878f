/*
 * Runs the add-card screen, where the user enters a card number, holder name and expiry date on
 * swipeable pager pages while a card preview mirrors the input, and every decision is left to the
 * presenter. newInstance packs either an account response or a card-generation response with card
 * products into the fragment arguments, and onViewReady unpacks them into the presenter before
 * calling its init. The presenter then drives the view through the PaycellAddCardView callbacks,
 * most of which read or write the pager adapter or the preview views. Results from the card
 * scanner and from the follow-up request screen come back through onActivityResult and are routed
 * to the presenter. Outcomes are reported either to a target fragment or to the host activity.
 */
package com.sysabex.paycell.ui.card_selection_p_add_card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.Analytics;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.component.ColoredPageIndicator;
import com.sysabex.paycell.data.models.response.ActivatePrepaidCardResponse;
import com.sysabex.paycell.data.models.response.GenerateCardResponse;
import com.sysabex.paycell.data.models.response.GetAccountResponse;
import com.sysabex.paycell.data.models.response.GetCardProductsResponse;
import com.sysabex.paycell.data.models.response.InitGenerateCardResponse;
import com.sysabex.paycell.managers.SessionManager;
import com.sysabex.paycell.ui.card_selection_add_card.CardPagerAdapter;
import com.sysabex.paycell.ui.card_selection_p_add_card.model.OrderedCardParams;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.CardBinUtils;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.AmountTextWatcher;
import com.sysabex.paycell.widgets.ScrollLimitWrapContentViewPager;
import com.sysabex.paycell.widgets.cardscan.CardScanOptions;

import io.card.payment.CreditCard;

import java.util.HashMap;

/**
 * Implements the back-listener interfaces of both host activities, so the same fragment can sit in
 * MainActivity or DialogActivity, and in both cases back presses end in onClickedBack and the
 * presenter.
 */
public final class PaycellAddCardFragment extends BaseFragment<PaycellAddCardView, PaycellAddCardPresenter> implements
		PaycellAddCardView, MainActivity.MainActivityListener, DialogActivity.DialogBackListener {

	@BindView(R.id.tbAddCard)
	protected Toolbar tbAddCard;
	@BindView(R.id.tvHeader)
	protected TextView tvHeader;

	// add card
	@BindView(R.id.hsvTouchIntercept)
	protected HorizontalScrollView hsvTouchIntercept;
	@BindView(R.id.ivCardImage)
	protected ImageView ivCardImage;
	@BindView(R.id.tvCardExpiryDate)
	protected TextView tvCardExpiryDate;
	@BindView(R.id.tvCardName)
	protected TextView tvCardName;
	@BindView(R.id.tvCardNumber)
	protected TextView tvCardNumber;
	@BindView(R.id.indicator)
	protected ColoredPageIndicator indicator;
	@BindView(R.id.vpAddCard)
	protected ScrollLimitWrapContentViewPager vpAddCard;
	@BindView(R.id.btnContinue)
	protected Button btnContinue;

	/**
	 * Argument keys written by newInstance and read by onViewReady; both sides must use the same
	 * keys.
	 */
	public static final String ORDERED_CARD_PARAMS_KEY = "OrderedCardParams_KEY";
	public static final String IS_SHARE_KEY = "IS_SHARE_KEY";
	public static final String ACCOUNT_RESPONSE_KEY = "ACCOUNT_RESPONSE_KEY";
	public static final String GENERATE_CARD_RESPONSE_KEY = "GENERATE_CARD_RESPONSE_KEY";
	public static final String CARD_PRODUCTS_RESPONSE_KEY = "CARD_PRODUCTS_RESPONSE_KEY";

	/**
	 * The two request codes let onActivityResult tell a card scanner result apart from the result
	 * of the screen tied to getRequestCode.
	 */
	private static final int CARD_SCAN_REQUEST_CODE = 4900;
	private static final int CARD_SELECTION_REQUEST_CODE = 4910;

	/**
	 * Swaps the card brand image after every edit of the preview number, stripping spaces first so
	 * a grouped number is looked up as a plain digit string.
	 */
	private TextWatcher cardInputWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			ivCardImage.setImageResource(CardBinUtils.getCardImageResource(s.toString().replace(" ", "")));
		}
	};

	/**
	 * Created once and reused; setupCardInput removes it before adding it again, so repeated setup
	 * never stacks two copies.
	 */
	private AmountTextWatcher cardNumberWatcher;

	/**
	 * Kept so setupPages can detach the previous listener when it installs a new adapter.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener;

	/**
	 * Set in injectComponent and read by createPresenter, so injection has to run before the
	 * presenter is created, otherwise this field is still null.
	 */
	private PaycellAddCardComponent presenterHolder;

	/**
	 * Reads params by position. Index 0 chooses the flow, index 1 holds the card products in the
	 * generation flow or the share flag in the account flow, and index 2 holds optional
	 * OrderedCardParams. For example, (account, true, orderParams) stores the account,
	 * IS_SHARE_KEY true and the order params. Arguments are attached only when one flow is
	 * complete; otherwise the fragment has no arguments and onViewReady returns early, dropping
	 * any share flag or order params that were read.
	 */
	public static PaycellAddCardFragment newInstance(Object... params) {
		PaycellAddCardFragment fragment = new PaycellAddCardFragment();
		Bundle argument = new Bundle();

		InitGenerateCardResponse initGenerateCardResponse = null;
		GetAccountResponse getAccountResponse = null;
		GetCardProductsResponse getCardProductsResponse = null;

		if (params[0] instanceof GetAccountResponse) {
			getAccountResponse = (GetAccountResponse) params[0];
		}
		else if (params[0] instanceof InitGenerateCardResponse) {
			initGenerateCardResponse = (InitGenerateCardResponse) params[0];
			getCardProductsResponse = (GetCardProductsResponse) params[1];
		}

		// In the generation flow params[1] was already cast to the products response, so this
		// check can only pass in the account flow.
		if (params.length > 1 && params[1] instanceof Boolean) {
			argument.putBoolean(IS_SHARE_KEY, (Boolean) params[1]);
		}
		if (params.length > 2 && params[2] instanceof OrderedCardParams) {
			argument.putSerializable(ORDERED_CARD_PARAMS_KEY,
					(OrderedCardParams) params[2]);
		}
		if (getAccountResponse != null) {
			argument.putSerializable(ACCOUNT_RESPONSE_KEY,
					getAccountResponse);
			fragment.setArguments(argument);
		}
		else if (initGenerateCardResponse != null && getCardProductsResponse != null) {
			argument.putSerializable(GENERATE_CARD_RESPONSE_KEY,
					initGenerateCardResponse);
			argument.putSerializable(CARD_PRODUCTS_RESPONSE_KEY,
					getCardProductsResponse);
			fragment.setArguments(argument);
		}

		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_paycell_add_card;
	}

	@Override
	public void onViewReady(Bundle savedInstanceState) {
		// Order matters here. Order params reach the presenter before setupCardInput, while
		// account or generation data and the share flag are all handed over before init, which is
		// called last.
		final Bundle argument = getArguments();

		if (argument == null) {
			return;
		}
		if (argument.containsKey(ORDERED_CARD_PARAMS_KEY)) {
			final OrderedCardParams orderedCardParams = (OrderedCardParams) argument
					.getSerializable(ORDERED_CARD_PARAMS_KEY);
			getPresenter().setOrderedCardParams(orderedCardParams);
		}
		setupCardInput();

		if (argument.containsKey(ACCOUNT_RESPONSE_KEY)) {
			final GetAccountResponse accountResponse = (GetAccountResponse) argument
					.getSerializable(ACCOUNT_RESPONSE_KEY);
			getPresenter().setAccount(accountResponse);
		}
		else if (argument.containsKey(GENERATE_CARD_RESPONSE_KEY)) {
			final InitGenerateCardResponse initGenerateCardResponse = (InitGenerateCardResponse) argument
					.getSerializable(GENERATE_CARD_RESPONSE_KEY);
			final GetCardProductsResponse getCardProductsResponse = (GetCardProductsResponse) argument
					.getSerializable(CARD_PRODUCTS_RESPONSE_KEY);
			getPresenter().setGenerateCardData(initGenerateCardResponse,
					getCardProductsResponse);
		}

		if (argument.containsKey(IS_SHARE_KEY)) {
			final Boolean isShare = argument.getBoolean(IS_SHARE_KEY);
			getPresenter().setShare(isShare);
		}

		getPresenter().init(getContext());
	}

	@Override
	public PaycellAddCardPresenter createPresenter() {
		return presenterHolder.presenter();
	}

	@Override
	public void injectComponent(@NonNull AppComponent appComponent) {
		// Builds this screen's component on top of the app component and injects this fragment;
		// the built component is kept for createPresenter.
		presenterHolder = DaggerPaycellAddCardComponent.builder()
				.appComponent(appComponent)
				.build();
		presenterHolder.inject(this);
	}

	@Override
	public void doBack() {
		onClickedBack();
	}

	@Override
	public void doDialogBack() {
		onClickedBack();
	}

	private void setupCardInput() {
		// Forces three indicator dots regardless of what the pager reports.
		indicator.setForcedItemCount(3);

		if (cardNumberWatcher == null) {
			cardNumberWatcher = new AmountTextWatcher(tvCardNumber);
		}
		else {
			tvCardNumber.removeTextChangedListener(cardNumberWatcher);
		}
		tvCardNumber.addTextChangedListener(cardNumberWatcher);

		// Removing first keeps this watcher attached exactly once when setup runs again.
		tvCardNumber.removeTextChangedListener(cardInputWatcher);
		tvCardNumber.addTextChangedListener(cardInputWatcher);

		// Returning true consumes every touch, so the scroll view over the card preview never
		// scrolls itself; the gesture moves the pager instead.
		hsvTouchIntercept.setOnTouchListener((v, event) -> {
			vpAddCard.onTouchEvent(event);
			return true;
		});

		AmountFormatter.applyStyle(tvCardName);
		AmountFormatter.applyStyle(tvCardNumber);

		// Single-page mode locks the pager and hides the dots; setupPages later jumps to the third
		// page for the same mode.
		if (presenter.isSinglePageMode()) {
			vpAddCard.disablePaging();
			indicator.setVisibility(View.INVISIBLE);
		}

		// how far the pager may be swiped ahead, depending on the entered card data
		vpAddCard.setScrollLimiter(() -> {
			// The allowance is the current child's measured width times the adapter's width
			// fraction for the next page. Example: a 1000 px child and a next-page width of 0.9
			// give 900 px once the number is complete and valid, 1800 px when a name is also
			// present, and 0 otherwise, so later pages stay locked until earlier input passes.
			final int selectedPagePosition = vpAddCard
					.getCurrentItem() + 1;
			final float afterWeight = vpAddCard.getAdapter().getPageWidth(selectedPagePosition);
			final int currentViewWidth = vpAddCard.getChildAt(vpAddCard.getCurrentItem())
					.getMeasuredWidth();
			final float afterWeightViewWidth = currentViewWidth * afterWeight;

			// Reads the presenter's cardNumber and cardName fields, not the views, so the limit
			// follows whatever the presenter currently holds.
			if (presenter.isCardNumberComplete(presenter.cardNumber)
					&& presenter.isCardNumberValid(presenter.cardNumber)) {
				if (TextUtils.isEmpty(presenter.cardName)) {
					return (int) afterWeightViewWidth;
				}

				return (int) (afterWeightViewWidth * 2.0F);
			}

			return 0;
		});

	}

	/**
	 * Forwards a page change to the adapter only when it is the Paycell adapter; any other adapter
	 * type is ignored.
	 */
	final void selectCardPage(final int position) {
		final PagerAdapter adapter = vpAddCard.getAdapter();

		if (adapter instanceof PaycellCardPagerAdapter) {
			CardPagerAdapter cardPagerAdapter = (PaycellCardPagerAdapter) adapter;
			cardPagerAdapter.onPageSelected(position);
		}
	}

	@Override
	public void onGenerateCardSuccess(final GenerateCardResponse generateCardResponse) {
		refreshAccountData();
	}

	@Override
	public void setExpiryDate(final String expiryDate) {
		tvCardExpiryDate.setText(expiryDate);
	}

	@Override
	public void showInvalidCardDialog() {
		// The dialog can only be closed through its single button, whose click tells the presenter
		// the invalid card was acknowledged; it is shown by navigating to the dialog screen type.
		final DialogBuilder dialogBuilder = ((DialogBuilder) DialogBuilder.create()
				.setTitle("ERROR")
				.setMessage((CharSequence) getText("Eklemiş olduğunuz kart harçlık kart olarak tanımlanamamaktadır"))
				.setCancelable(false)
				.setSingleButton(true)
				.setPositiveButtonText(getText("paycell_popup_done_text")))
				.setPositiveClickListener(v -> {
					getPresenter().onInvalidCardConfirmed();
				});
		navigate(ScreenType.DIALOG, new Object[]{dialogBuilder});
	}

	private void showCardValidationError() {
		final String message = getText("paycell_creditcard_3d_validation_error");
		showMessage(message, null, false);
	}

	@Override
	public void onValidationFailed() {
		// Besides showing the message, clears the loading indicator and the analytics processing
		// flag.
		showCardValidationError();
		hideLoading();
		Analytics.getInstance().setProcessing(false);
	}

	@Override
	public void setupPages(final boolean cvvVisible, final String cvvError,
			final boolean isShare) {
		// Builds a fresh adapter on each call. Page text, scan taps, date picks, share toggles and
		// page back taps go to the presenter, while a page's keyboard action takes the same path
		// as the continue button. The picker reports year, month, day, but the presenter takes
		// day, month, year.
		final PaycellCardPagerAdapter paycellCardPagerAdapter = new PaycellCardPagerAdapter(getContext(),
				(page, text) -> presenter.onCardInput(page, text), v -> presenter.onScanClicked(),
				(view, year, monthOfYear, dayOfMonth) -> presenter.onExpiryDateSelected(dayOfMonth, monthOfYear, year),
				(v, actionId, event) -> {
					onClickedContinue();
					return true;
				},
				(button, isShareChecked) -> presenter.onShareCheckedChanged(isShareChecked),
				view -> onBackButtonClicked(view), isShare);
		vpAddCard.setAdapter(paycellCardPagerAdapter);
		// Removing the old listener before adding a new one means one callback per page change: it
		// first updates the adapter's page state, then notifies the presenter.
		if (pageChangeListener != null) {
			vpAddCard.removeOnPageChangeListener(pageChangeListener);
		}
		pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectCardPage(position);
				presenter.onPageSelected(position);
			}
		};
		vpAddCard.addOnPageChangeListener(pageChangeListener);
		indicator.setViewPager(vpAddCard);

		if (presenter.isSinglePageMode()) {
			goToThirdPage();
		}
	}

	private void onBackButtonClicked(View v) {
		presenter.onPageBackClicked();
	}

	@Override
	public void setHeader(final String header) {
		tvHeader.setText(header);
	}

	@Override
	public void disableScrolling() {
		// Paging is toggled on the adapter, not on the pager itself; with an adapter of another
		// type the call does nothing.
		final PagerAdapter adapter = vpAddCard.getAdapter();
		if (adapter instanceof CardPagerAdapter) {
			((CardPagerAdapter) adapter).setPagingEnabled(false);
		}
	}

	@Override
	public void enableScrolling() {
		final PagerAdapter adapter = vpAddCard.getAdapter();
		if (adapter instanceof CardPagerAdapter) {
			((CardPagerAdapter) adapter).setPagingEnabled(true);
		}
	}

	@Override
	public void goToNextPage() {
		// No bounds check is made here; ViewPager clamps an index outside its page range.
		vpAddCard.setCurrentItem(vpAddCard.getCurrentItem() + 1);
	}

	@Override
	public void goToPreviousPage() {
		vpAddCard.setCurrentItem(vpAddCard.getCurrentItem() - 1);
	}

	@OnClick(R.id.ivBack)
	public void onClickedBack() {
		presenter.onBackClicked();
	}

	@OnClick(R.id.btnContinue)
	public void onClickedContinue() {
		presenter.onContinueClicked();
	}

	@Override
	public void goToThirdPage() {
		vpAddCard.setCurrentItem(2);
	}

	@Override
	public String getCardNumber() {
		// Each of these getters returns an empty string while no Paycell adapter is installed.
		final PagerAdapter adapter = vpAddCard.getAdapter();
		if (adapter instanceof PaycellCardPagerAdapter) {
			return ((PaycellCardPagerAdapter) adapter).getCardNumber();
		}
		return "";
	}

	@Override
	public String getCardName() {
		final PagerAdapter adapter = vpAddCard.getAdapter();
		if (adapter instanceof PaycellCardPagerAdapter) {
			return ((PaycellCardPagerAdapter) adapter).getCardName();
		}
		return "";
	}

	@Override
	public String getExpiryDate() {
		final PagerAdapter adapter = vpAddCard.getAdapter();
		if (adapter instanceof PaycellCardPagerAdapter) {
			return ((PaycellCardPagerAdapter) adapter).getCardExpiryDate();
		}
		return "";
	}

	@Override
	public int getRequestCode() {
		// Results arriving under this code are mapped in onActivityResult to the presenter's
		// confirm or cancel calls.
		return CARD_SELECTION_REQUEST_CODE;
	}

	@Override
	public void refreshAccountData() {
		// Calls refresh, then recurses while needsRefresh stays true, so the method returns only
		// once the session manager reports no pending refresh.
		SessionManager.getInstance().refresh();
		// repeats while the session manager still asks for a refresh
		if (SessionManager.getInstance().needsRefresh()) {
			refreshAccountData();
		}
	}

	@Override
	public void onCardGenerated(final GenerateCardResponse pCards) {
		// Both generation callbacks end in the same account refresh.
		refreshAccountData();
	}

	@Override
	public void onAccountLoaded(final GetAccountResponse account) {

	}

	@Override
	public void onPrepaidCardActivated(final ActivatePrepaidCardResponse activatePrepaidCardResponse,
			final String activationCode) {

	}

	@Override
	public void onCardDataReceived(final String cardHolderName, final String pan,
			final String cardExpire, final String headerText, final String continueText) {

	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A scan result is accepted only when the scanner returned data carrying the scan extra; a
		// scan that returns no data is ignored.
		if (requestCode == CARD_SCAN_REQUEST_CODE && data != null &&
				data.hasExtra(io.card.payment.CardIOActivity.EXTRA_SCAN_RESULT)) {

			CreditCard scanResult = data.getParcelableExtra(io.card.payment.CardIOActivity.EXTRA_SCAN_RESULT);
			presenter.onCardScanned(scanResult);
		}

		// Checked separately from the scanner branch; result codes other than OK and CANCELED
		// reach neither presenter method.
		if (requestCode == getRequestCode()) {
			if (resultCode == Activity.RESULT_OK) {
				presenter.onRequestConfirmed();
			} else if (resultCode == Activity.RESULT_CANCELED) {
				presenter.onRequestCancelled();
			}
		}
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
	public void startCardScanner(final HashMap<String, Object> params) {
		// The presenter's scanner options are copied into the intent extras, and the result comes
		// back to onActivityResult under the scan request code.
		final Intent intent = new Intent(getContext(), io.card.payment.CardIOActivity.class);
		CardScanOptions.putExtras(intent, params);
		startActivityForResult(intent, CARD_SCAN_REQUEST_CODE);
	}

	@Override
	public void setCardName(final String cardName) {
		final PagerAdapter adapter = vpAddCard.getAdapter();
		if (adapter instanceof PaycellCardPagerAdapter) {
			((PaycellCardPagerAdapter) adapter).setCardHolderInput(cardName);
		}
	}

	@Override
	public void setCardInput(final String cardNumber) {
		final PagerAdapter adapter = vpAddCard.getAdapter();
		if (adapter instanceof PaycellCardPagerAdapter) {
			((PaycellCardPagerAdapter) adapter).setCardNumberInput(cardNumber);
		}
	}

	@Override
	public boolean isCardInputValid() {
		final PagerAdapter adapter = vpAddCard.getAdapter();
		if (adapter instanceof PaycellCardPagerAdapter) {
			return ((PaycellCardPagerAdapter) adapter).isCurrentPageValid();
		}
		return false;
	}

	@Override
	public void clearCardInputs() {
		final PagerAdapter adapter = vpAddCard.getAdapter();
		// Does nothing while no adapter is set.
		if (adapter != null) {
			((PaycellCardPagerAdapter) adapter).clear();
		}
	}

	@Override
	public void clearCardPages() {
		final PagerAdapter adapter = vpAddCard.getAdapter();
		if (adapter != null) {
			((PaycellCardPagerAdapter) adapter).reset();
		}
	}

	@Override
	public void setCardHolderName(final String name) {
		tvCardName.setText(name);
	}

	@Override
	public void setCardNumber(final String cardNumber) {
		// Setting text here also fires both preview watchers, so the brand image updates together
		// with the number.
		tvCardNumber.setText(cardNumber);
	}

	@Override
	public void setContinueText(final String continueText) {
		btnContinue.setText(continueText);
	}

	@Override
	public void navigateBack() {
		// Inside the main activity this fragment is a back-stack entry and is popped at once; in
		// any other host the whole activity is finished.
		if (getActivity() instanceof MainActivity) {
			getFragmentManager().popBackStackImmediate();
		}
		else {
			finishActivity();
		}
	}

	@Override
	public void setResultAndFinish(final boolean success) {
		// Only reports the outcome. In the main activity it calls the target fragment's
		// onActivityResult directly, with the target request code and an empty intent, and returns
		// silently when no target is set. In any other host it sets the activity result, reusing
		// the activity's launch intent as the result data.
		final Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		if (activity instanceof MainActivity) {
			if (getTargetFragment() == null) {
				return;
			}
			final Intent data = new Intent();
			if (success) {
				getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
			}
			else {
				getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, data);
			}
		}
		else {
			final Intent intent = activity.getIntent();
			if (success) {
				activity.setResult(Activity.RESULT_OK, intent);
			}
			else {
				activity.setResult(Activity.RESULT_CANCELED, intent);
			}
		}
	}

	@Override
	public ScreenType getScreenType() {
		return ScreenType.PAYCELL_ADD_CARD;
	}

	@Override
	public void onDataLoadedEmpty() {

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Clears the listener set in onResume; any host that is not the main activity is treated
		// as a DialogActivity.
		final Activity activity = getActivity();

		if (activity instanceof MainActivity) {
			((MainActivity) activity).setMainActivityListener(null);
		}
		else
		{
			((DialogActivity) activity).setBackListener(null);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Registering here and clearing in onPause limits the time in which the host forwards back
		// presses to this fragment to the resumed period.
		final Activity activity = getActivity();
		if (activity instanceof MainActivity) {
			((MainActivity) activity).setMainActivityListener(this);
		}
		else {
			((DialogActivity) activity).setBackListener(this);
		}
	}

}
