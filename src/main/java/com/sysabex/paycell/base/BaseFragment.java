package com.sysabex.paycell.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.AppState;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.Navigation.NavigationRequest;
import com.sysabex.paycell.util.Navigation.ScreenType;

/**
 * Base of every screen: injection, presenter, layout and binding, and the services screens call
 * (texts, navigation, loading, messages).
 */
public abstract class BaseFragment<V, P extends BasePresenter<V>> extends Fragment {
    protected P presenter;
    protected BackHandler backHandler;
    private Unbinder unbinder;
    /** The page that was made ready last. */
    protected static BaseFragment<?, ?> currentFragment;

    /** A screen that consumes the back press itself answers true. */
    public interface BackHandler {
        boolean onBackPressed();
    }

    protected void injectComponent(@NonNull AppComponent appComponent) {
    }

    public P createPresenter() {
        return null;
    }

    public abstract int getLayoutId();

    public void onViewReady(Bundle savedInstanceState) {
    }

    /** Shows the page's state again; a page with state to redraw overrides this. */
    public void refreshScreen() {
    }

    /** Loads the page's content again after a failed load. */
    protected void onRetry() {
    }

    public ScreenType getScreenType() {
        return null;
    }

    public int getPageNameResId() {
        return 0;
    }

    public int getRequestCode() {
        return 0;
    }

    public void cleanUp() {
    }

    /** The "transferModel" argument the page was opened with, or null. */
    public TransferModel getTransferModel() {
        return getArguments() != null ? (TransferModel) getArguments().getSerializable("transferModel") : null;
    }

    /** Gets the page's transfer model, when it has one, before onViewReady. */
    public void onTransferModelReceived(TransferModel model) {
    }

    /** A v2 page drawn without the activity's toolbar answers false. */
    public boolean hasToolbar() {
        return true;
    }

    /** Runs as the page closes itself. */
    protected void onPageClosing() {
        hideKeyboard();
    }

    /** Moving content (sliders, timers) stops while the page is covered and starts again after. */
    public void pauseContent() {
    }

    public void resumeContent() {
    }

    /** A page that listens to the app's events starts and stops listening here. */
    protected void registerEvents() {
    }

    protected void unregisterEvents() {
    }

    /** The benefit button shows only to a signed-in user whose account the app has. */
    protected boolean isBenefitAllowed() {
        return AppContext.getInstance().getAccount() != null;
    }

    /** The page's own setup before its data loads (none by default). */
    protected void setupPage() {
    }

    /** The page is shown again after being hidden. */
    protected void onFragmentVisible() {
    }

    /** The page is hidden while its view stays. */
    protected void onFragmentHidden() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onFragmentHidden();
        } else {
            onFragmentVisible();
        }
    }

    /** Runs on each resume while a user's session is open. */
    protected void onSessionActive() {
    }

    /** The page is in front again (after a dialog or a page over it). */
    public void onScreenResumed() {
        AppContext.getInstance().setCurrentScreen(getScreenType());
    }

    /** Closes the dialog activity the page is shown in. */
    public void closeDialog() {
        if (getActivity() instanceof com.sysabex.paycell.ui.dialog_activity.DialogActivity) {
            ((com.sysabex.paycell.ui.dialog_activity.DialogActivity) getActivity()).closeScreen();
        }
    }

    public BackHandler getBackHandler() {
        return backHandler;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter reads the component, so injection runs first.
        injectComponent(AppContext.getAppComponent());
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // A page back from the back stack gets its presenter's answers again.
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        TransferModel transferModel = getTransferModel();
        if (transferModel != null) {
            onTransferModelReceived(transferModel);
        }
        onViewReady(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getScreenType() != null) {
            AppContext.getInstance().setCurrentScreen(getScreenType());
        }
        if (AppContext.getSession().getMsisdn() != null) {
            onSessionActive();
        }
    }

    @Override
    public void onDestroyView() {
        cleanUp();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /** The name analytics knows the screen by. */
    public String getTrackingTag() {
        return getScreenType() != null ? getScreenType().getTag() : getClass().getSimpleName();
    }

    /** A flow interrupted for this page goes on: the page's activity closes and the flow underneath is shown again. */
    protected void handlePendingAction() {
        AppState.flowPending = false;
        finishActivity();
    }

    public P getPresenter() {
        return presenter;
    }

    public String getText(String key) {
        return LocalizedStrings.getString(key);
    }

    public String getFormattedText(String key, Object... args) {
        return LocalizedStrings.format(key, args).toString();
    }

    /** The text of the key; with html set, its markup is rendered to plain text. */
    public String getStyledText(String key, boolean html) {
        String text = getText(key);
        return html ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString() : text;
    }

    /** The manager this page was added to (AndroidX fragment 1.1 calls it requireFragmentManager). */
    public FragmentManager getParentFragmentManager() {
        return requireFragmentManager();
    }

    public BaseActivity<?, ?> getBaseActivity() {
        return (BaseActivity<?, ?>) getActivity();
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    public LifecycleOwner getLifecycleOwner() {
        return getViewLifecycleOwner();
    }

    public void navigate(ScreenType screenType, Object... args) {
        getBaseActivity().openPage(screenType, args);
    }

    /** Opens the model's page with the model as its argument. */
    public void navigate(TransferModel transferModel) {
        navigate(transferModel.getPage(), transferModel);
    }

    public void navigate(NavigationRequest request) {
        getBaseActivity().navigate(request);
    }

    /** Opens the screen with this one as its target, so its result comes back here. */
    public void navigateForResult(ScreenType screenType, int requestCode, Object... args) {
        NavigationRequest request = new NavigationRequest(screenType, args);
        request.setTarget(this, requestCode);
        getBaseActivity().navigate(request);
    }

    public void navigateBack() {
        getBaseActivity().navigateBack();
    }

    public void popBackTo(ScreenType screenType) {
        getBaseActivity().popBackTo(screenType);
    }

    public boolean isScreenShown(ScreenType screenType) {
        return getBaseActivity().isScreenShown(screenType);
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void showLoading() {
        getBaseActivity().showLoading();
    }

    public void hideLoading() {
        if (getBaseActivity() != null) {
            getBaseActivity().hideLoading();
        }
    }

    /** Shows the message in a dialog; a full message cannot be dismissed by touching outside. */
    public void showMessage(String message, String title, boolean full) {
        new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setCancelable(!full)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The page's content is shown: the loading indicator goes. */
    public void onContentLoaded() {
        hideLoading();
    }

    /** A page without data shows a light status bar. */
    public void setNoDataMode(boolean noData) {
        setStatusBarColor(noData ? android.R.color.white : android.R.color.black);
    }

    /** The session has a signed-in user; a page that waits for one overrides this. */
    public void onUserLoggedIn() {
    }

    public AnalyticsTracker getAnalytics() {
        return AnalyticsTracker.getInstance();
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getActivity());
    }

    /** A page with its own title and close button keeps the base class away from its toolbar. */
    public boolean isToolbarEnabled() {
        return true;
    }

    public void setupToolbar(Toolbar toolbar) {
        if (isToolbarEnabled()) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        }
    }

    public void setStatusBarColor(int colorRes) {
        getBaseActivity().changeStatusBarColor(colorRes);
    }

    public void destroyWebView(WebView webView) {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
    }

    /** Decodes the image file scaled down by a power of two to about the given size. */
    public Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
