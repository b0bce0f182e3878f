/*
 * Base activity that builds each screen in a fixed order on create and sends page navigation and
 * back presses through the support fragment manager. Subclasses supply the layout, injection and
 * presenter. Navigation requests go to Navigation, and back-stack entries and fragment tags are
 * matched by the ScreenType's name.
 */
package com.sysabex.paycell.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation;
import com.sysabex.paycell.util.Navigation.NavigationRequest;
import com.sysabex.paycell.util.Navigation.ScreenType;

/**
 * Base of the app's activities: layout, injection, presenter, and the fragment pages it hosts.
 */
public abstract class BaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity {
    private P presenter;

    protected abstract void injectComponent(AppComponent component);

    public abstract P createPresenter();

    public abstract int getLayoutId();

    public void initWithIntent(Intent intent, Bundle savedInstanceState) {
    }

    public void onPostLoad() {
    }

    public boolean usesDefaultToolbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound after setContentView so ButterKnife can find them. Injection comes
        // before createPresenter so a subclass can build its presenter from injected objects.
        // initWithIntent and onPostLoad run last, with the presenter already set.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        injectComponent(AppContext.getAppComponent());
        presenter = createPresenter();
        initWithIntent(getIntent(), savedInstanceState);
        onPostLoad();
    }

    public P getPresenter() {
        return presenter;
    }

    public String getText(String key) {
        return LocalizedStrings.getString(key);
    }

    public Context getContext() {
        return this;
    }

    public void changeStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void openPage(ScreenType screenType, Object... args) {
        navigate(new NavigationRequest(screenType, args));
    }

    public void navigate(NavigationRequest request) {
        Navigation.navigate(this, request);
    }

    public void openWebPage(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void navigateBack() {
        FragmentManager manager = getSupportFragmentManager();
        // With more than one entry the top page is popped; otherwise the activity finishes rather
        // than leaving its container empty. For example, 2 entries become 1, while 1 entry
        // finishes the activity.
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStack();
        } else {
            finish();
        }
    }

    public void popBackTo(ScreenType screenType) {
        // Flag 0 pops the entries above the one named after the screen type and keeps that entry.
        // If no entry carries that name, nothing is popped.
        getSupportFragmentManager().popBackStack(screenType.name(), 0);
    }

    public boolean isScreenShown(ScreenType screenType) {
        // The tag is the screen type's name. isAdded rules out a fragment that is found by tag but
        // is not currently added to the activity.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(screenType.name());
        return fragment != null && fragment.isAdded();
    }
}
