/*
 * Runs the 3D flow for a payment or a newly added card inside a WebView. It reads the session id
 * and payment context from the fragment arguments and hands the context to the presenter. It then
 * posts the session id to AppState.threeDUrl through a self-submitting HTML form.
 * PageWebViewClient watches finished page loads, and once a URL containing
 * AppState.threeDCallbackUrl loads, it asks the presenter to complete the flow for that session.
 * While started, the fragment is the host activity's back listener. The fromAddCard flag decides
 * whether each exit pops both this screen and the add-card screen, or pops one screen or finishes
 * the activity.
 */
package com.sysabex.paycell.ui.payment.threed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppState;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.AppPaymentFlowItem;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class ThreeDFragment extends BaseFragment<ThreeDView, ThreeDPresenter> implements ThreeDView, MainActivity.MainActivityListener, DialogActivity.DialogBackListener {
    @BindView(R.id.fragment_three_d_wv)
    WebView webViewThreeD;
    /**
     * Built in injectComponent and read by createPresenter, so injection has to happen before the
     * presenter is created.
     */
    private ThreeDComponent component;
    /**
     * Saved in onViewReady and used in onStart to register the back listener again after each
     * stop.
     */
    private Activity activity;
    private AppMerchant merchant;
    /**
     * Selects the add-card branch or the payment branch in every back, close and done handler
     * below.
     */
    private boolean fromAddCard;
    private String refNumber;
    private String sessionId;
    private PaymentMethod paymentMethod;
    private AppPaymentFlowItem flowItem;
    private String paymentType;

    /**
     * In the add-card flow, the two immediate pops remove this screen and the add-card screen
     * before the success screen is pushed, so it lands on whatever was below them. Otherwise only
     * this screen is popped.
     */
    @Override
    public void onAddCardDone() {
        if (fromAddCard) {
            getFragmentManager().popBackStackImmediate(); //pop frag threed
            getFragmentManager().popBackStackImmediate(); //pop frag addcard
            navigate(ScreenType.ADD_CARD_SUCCESS, paymentMethod.getPaymentMethodNumber(), paymentMethod.getAlias(), paymentMethod.getStatementDate(), true);
        } else
            getFragmentManager().popBackStackImmediate();
    }

    /**
     * Unlike doBack, closing from the add-card flow pops both screens without showing the success
     * screen. Outside that flow it finishes the whole activity.
     */
    @OnClick(R.id.fragment_three_d_cancel_iv)
    public void closeClicked() {
        if (fromAddCard) {
            getFragmentManager().popBackStackImmediate(); //pop frag threed
            getFragmentManager().popBackStackImmediate(); //pop frag addcard
        } else
            getActivity().finish();
    }

    /**
     * Back handling registered with MainActivity. It follows the same add-card branch as
     * onAddCardDone, but otherwise finishes the activity instead of popping a single screen.
     */
    @Override
    public void doBack() {
        if (fromAddCard) {
            getFragmentManager().popBackStackImmediate(); //pop frag threed
            getFragmentManager().popBackStackImmediate(); //pop frag addcard
            navigate(ScreenType.ADD_CARD_SUCCESS, paymentMethod.getPaymentMethodNumber(), paymentMethod.getAlias(), paymentMethod.getStatementDate(), true);
        } else
            getActivity().finish();
    }

    /**
     * Same behaviour as doBack, for when the host is a DialogActivity.
     */
    @Override
    public void doDialogBack() {
        if (fromAddCard) {
            getFragmentManager().popBackStackImmediate(); //pop frag threed
            getFragmentManager().popBackStackImmediate(); //pop frag addcard
            navigate(ScreenType.ADD_CARD_SUCCESS, paymentMethod.getPaymentMethodNumber(), paymentMethod.getAlias(), paymentMethod.getStatementDate(), true);
        } else
            getActivity().finish();
    }

    /**
     * The header back button only pops screens. It never finishes the activity or shows the
     * add-card success screen.
     */
    @OnClick(R.id.customHeader_back_button)
    public void onBackClicked() {
        if (fromAddCard) {
            getFragmentManager().popBackStackImmediate(); //pop frag threed
            getFragmentManager().popBackStackImmediate(); //pop frag addcard
        } else
            getFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onDestroyView() {
        // The WebView is handed to destroyWebView before the base class's view teardown runs.
        destroyWebView(webViewThreeD);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers again on every start because onStop clears the listener. activity is set only
        // in onViewReady, and a host of neither type gets no listener here.
        if (activity instanceof MainActivity)
            ((MainActivity) activity).setMainActivityListener((MainActivity.MainActivityListener) this);
        else if (activity instanceof DialogActivity)
            ((DialogActivity) activity).setBackListener((DialogActivity.DialogBackListener) this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Once the fragment is detached, there is no window or host left to update.
        if (getActivity() == null) return;
        // Puts back pan mode, undoing the resize mode that onViewReady sets for this screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // remove the back listener
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) null);
        else
            ((DialogActivity) getActivity()).setBackListener((DialogActivity.DialogBackListener) null);
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.PAYMENT_THREED;
    }

    public ThreeDFragment() {
        super();
    }

    /**
     * Packs every input into the argument bundle under the keys that onViewReady reads back, so
     * the key strings in both places have to match.
     */
    public static ThreeDFragment newInstance(final String threeDSessionId, final PaymentMethod paymentMethod, final String paymentType,
                                             final AppPaymentFlowItem appPaymentFlowItem, final String refNumber,
                                             final boolean isFromAddCard, final AppMerchant appMerchant) {
        final ThreeDFragment fragment = new ThreeDFragment();
        Bundle args = new Bundle();
        args.putString("threeDSessionId", threeDSessionId);
        args.putSerializable("paymentMethod", paymentMethod);
        args.putString("paymentType", paymentType);
        args.putSerializable("appPaymentFlowItem", appPaymentFlowItem);
        args.putString("refNumber", refNumber);
        args.putBoolean("isFromAddCard", isFromAddCard);
        args.putSerializable("appMerchant", appMerchant);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ThreeDPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(final Bundle savedInstanceState) {
        // Resize mode makes the window shrink for the keyboard while this screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The session id is used twice: once in the form post, and again when the callback page
        // triggers completeThreeD.
        sessionId = getArguments().getString("threeDSessionId");
        paymentMethod = (PaymentMethod) getArguments().getSerializable("paymentMethod");
        paymentType = getArguments().getString("paymentType");
        flowItem = (AppPaymentFlowItem) getArguments().getSerializable("appPaymentFlowItem");
        refNumber = getArguments().getString("refNumber");
        fromAddCard = getArguments().getBoolean("isFromAddCard");
        merchant = (AppMerchant) getArguments().getSerializable("appMerchant");
        activity = getActivity();
        // register this fragment as the back listener
        if (activity instanceof MainActivity)
            ((MainActivity) activity).setMainActivityListener((MainActivity.MainActivityListener) this);
        else
            ((DialogActivity) activity).setBackListener((DialogActivity.DialogBackListener) this);

        // The presenter is initialized before the form is loaded, so it already holds the payment
        // context by the time onPageFinished can call completeThreeD.
        getPresenter().initialize(getContext(), paymentType, flowItem, refNumber, paymentMethod, merchant, fromAddCard);
        final WebSettings webSettings = webViewThreeD.getSettings();// get Settings object
        // JavaScript has to be on because the form is submitted by the body's onload handler.
        webSettings.setJavaScriptEnabled(true); // enable javascript
        webSettings.setBuiltInZoomControls(true); // enable zoom
        webSettings.setLoadsImagesAutomatically(true); // to load images from Internet
        webViewThreeD.setHorizontalScrollBarEnabled(true); // show horizontal scroll bar
        webViewThreeD.setPadding(0, 0, 0, 0); // remove empty space
        // The client is set before any loading starts, so no page in the chain, including the
        // callback, is missed.
        webViewThreeD.setWebViewClient(new PageWebViewClient()); // track page changes in webview
        // Passing true also removes the disk cache, so pages from an earlier session are not
        // reused.
        webViewThreeD.clearCache(true);
        // The form carries a single hidden field named threeDSessionId.
        Map<String, String> postData = new HashMap<>();
        postData.put("threeDSessionId", sessionId);
        Collection<Map.Entry<String, String>> collection = postData.entrySet();
        loadFormPost(webViewThreeD, AppState.threeDUrl, collection);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_three_d;
    }

    @Override
    public void injectComponent(@NonNull AppComponent parentComponent) {
        component = DaggerThreeDComponent.builder().appComponent(parentComponent).build();
        component.inject(this);
    }

    /**
     * Lets a WebView make a POST by building a page whose body onload submits one form with
     * destURL as its action and one hidden input per entry. For example, an entry
     * threeDSessionId=abc becomes <input name='threeDSessionId' type='hidden' value='abc' />.
     * Because String.valueOf is used, a null key or value is written as the text null.
     */
    public void loadFormPost(WebView webView,
                             String destURL,
                             Collection<Map.Entry<String, String>> data) {
        StringBuilder builder = new StringBuilder();

        //Wrap a minimal HTML document around the form
        builder.append("<html><head></head>");
        builder.append("<body onload='form1.submit()'>");

        //Add the form element
        builder.append(String.format("<form id='form1' action='%s' method='%s'>", TextUtils.htmlEncode(String.valueOf(destURL)), "post"));
        for (final Map.Entry<String, String> entry : data)
            //Add all parameters as hidden elements
            builder.append(String.format("<input name='%s' type='hidden' value='%s' />", TextUtils.htmlEncode(String.valueOf(entry.getKey())), TextUtils.htmlEncode(String.valueOf(entry.getValue()))));
        builder.append("</form></body></html>");

        // The page is loaded as inline data with no base URL. The real network request comes from
        // the form submit that onload triggers.
        webView.loadDataWithBaseURL(null, builder.toString(), "text/html", "UTF-8", null);
    }

    public class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false lets the WebView follow every navigation itself, so onPageFinished
            // sees each page in the chain, including the callback.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // No completion is attempted when no presenter is attached. The callback is matched
            // with contains, so a callback URL that carries extra query text still counts.
            if (getPresenter() == null) return;
            // the 3D flow is done once the callback URL is reached
            if (url.contains(AppState.threeDCallbackUrl))
                getPresenter().completeThreeD(sessionId);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    }
}
