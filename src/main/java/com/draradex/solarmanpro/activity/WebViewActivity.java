/*
 * Displays a web page in a WebView under a title, both taken from the intent. A WebViewClient
 * keeps every link inside the view and shows the progress bar from page start to page finish. A
 * WebChromeClient feeds the load percentage into that bar. The back button and the back key both
 * go through onBackKey, which steps back through the page history before leaving the screen.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

/**
 * Shows the web page at the given URL (the privacy notice, a banner's page) under the given
 * title. Links open in the same view; back goes back in the page history first.
 */
public class WebViewActivity extends AbstractActivity {

    /**
     * ButterKnife.bind in onCreate assigns these fields, so they cannot be private.
     */
    @BindView(R.id.btnBack)
    SubImageButton btnBack;
    @BindView(R.id.tvTitle)
    SubTextView tvTitle;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView webView;

    public static void startFrom(Activity activity, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        AppUtil.startActivity_(activity, WebViewActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_activity);
        ButterKnife.bind(this);
        tvTitle.setText(StringUtil.formatStr(getIntent().getStringExtra("title"), ""));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lays the page out at its own width, then zooms out to
        // fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation in this view instead of
                // handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100, which matches ProgressBar's default maximum.
                progressBar.setProgress(newProgress);
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without a url extra, the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackKey() {
        // Walks back through the page history. Only on the first page does the base handling close
        // the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackKey();
        }
    }

    @OnClick(R.id.btnBack)
    void onBack() {
        onBackKey();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources when the screen is destroyed.
        webView.destroy();
        super.onDestroy();
    }
}
