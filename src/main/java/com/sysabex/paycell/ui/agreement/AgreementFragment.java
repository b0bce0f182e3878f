/*
 * Shows an agreement web page. newInstance puts the address and title into the fragment's
 * arguments, and onViewReady reads them back to set the title text and load the page in the web
 * view.
 */
package com.sysabex.paycell.ui.agreement;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.util.Navigation.ScreenType;

/** An agreement's page (AGREEMENT): the page at its address under its title; the close icon goes back. */
public class AgreementFragment extends BaseFragment<Object, BasePresenter<Object>> {

    /**
     * The "url" and "title" keys must match the ones onViewReady reads. Arguments are kept when
     * the system recreates the fragment.
     */
    public static AgreementFragment newInstance(String url, String title) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        AgreementFragment fragment = new AgreementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_agreement;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.AGREEMENT;
    }

    /**
     * Runs once the layout exists, since it calls getView(). It needs the arguments that
     * newInstance sets.
     */
    @Override
    public void onViewReady(Bundle savedInstanceState) {
        ((TextView) getView().findViewById(R.id.fragment_agreement_title_tv)).setText(getArguments().getString("title"));
        ((WebView) getView().findViewById(R.id.fragment_agreement_wv)).loadUrl(getArguments().getString("url"));
        getView().findViewById(R.id.iv_close).setOnClickListener(v -> navigateBack());
    }
}
