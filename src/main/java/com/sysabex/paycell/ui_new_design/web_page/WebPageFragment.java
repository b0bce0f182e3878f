/*
 * Shows web content in a WebView with JavaScript enabled, either from an address passed to
 * newInstance or from the HTML text and toolbar title of a TransferModel. HTML text is written to
 * a private file and loaded by its file URL. Navigation to any other address is handed to the base
 * activity instead of loading in place. The back icon navigates back, and the WebView is destroyed
 * with the view.
 */
package com.sysabex.paycell.ui_new_design.web_page;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class WebPageFragment
        extends BaseFragment<WebPageView, WebPagePresenter>
        implements WebPageView,
        DialogActivity.DialogBackListener {

    @BindView(R.id.wv_content)
    WebView wvContent;

    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private WebPageComponent component;

    private static String writeHtmlToFile(Context context, String html) {

        try {
            String file_name = "webpageContent.html";
            try (FileOutputStream outputStream = context.openFileOutput(file_name, Context.MODE_PRIVATE)) {
                outputStream.write(html.getBytes());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        String filePath = "file://" + context.getFilesDir().getAbsolutePath() + "/" + "webpageContent.html";

        return filePath;
    }

    private void loadContent(String filePath) {

        WebSettings webSettings = wvContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);

        wvContent.setWebViewClient(new android.webkit.WebViewClient() {
            // The page itself loads here; a link out of it opens in the browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This is an exact string match against the loaded URL, so any other spelling of
                // the same address is treated as a link out.
                if (url.equals(filePath)) {
                    return false;
                }
                getBaseActivity().openWebPage(url);
                return true;
            }
        });

        wvContent.loadUrl(filePath);
    }

    public static WebPageFragment newInstance(TransferModel transferModel) {
        WebPageFragment fragment = new WebPageFragment();
        Bundle arguments = new Bundle();
        // The model travels as a Serializable argument, so TransferModel must stay serializable.
        arguments.putSerializable("transferModel", transferModel);
        fragment.setArguments(arguments);
        return fragment;
    }

    /** The page at the address. */
    public static WebPageFragment newInstance(String url) {
        WebPageFragment fragment = new WebPageFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // The url argument wins when present; otherwise a transferModel argument is expected, and
        // without one onTransferLoaded receives null.
        if (getArguments().getString("url") != null) {
            loadContent(getArguments().getString("url"));
        } else {
            onTransferLoaded((TransferModel) getArguments().getSerializable("transferModel"));
        }
    }

    @Override
    public WebPagePresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getPageNameResId() {
        return R.string.PAGE_WEBPAGE;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerWebPageComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nd_fragment_webpage;

    }


    @OnClick(R.id.iv_back)
    @Override
    public void doDialogBack() {
        navigateBack();
    }

    public void showContent(String fileName) {
        // The argument is the HTML text itself, written to the file before loading.
        loadContent(writeHtmlToFile(getContext(), fileName));
    }

    @Override
    public void onTransferLoaded(TransferModel transferModel) {
        // Only this path sets a toolbar title; pages opened by address leave it untouched.
        tvToolbar.setText(transferModel.getToolbarTitle());
        showContent(transferModel.getContent());
    }

    @Override
    public void onDestroyView() {
        destroyWebView(wvContent);
        super.onDestroyView();
    }

}
