/*
 * Loads the company's insurance web page for the current user into a WebView with JavaScript and
 * DOM storage turned on. A progress bar shows while loading is below 100. The address carries the
 * company and user ids from UserDao, or -1 for each when no user is stored. Back walks the
 * WebView's history first, and onDestroy releases the WebView.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.widget.SubToolbar;

/**
 * The plant insurance page (Chinese only, see InnerAppHelper): the insurance web page for the
 * user's company, in a WebView. Back steps through the page history before closing the screen.
 */
public class InsuranceActivity extends AbstractActivity {

    /**
     * Root of the page. onCreate appends the route and query after its trailing "#".
     */
    static final String BASE_URL = "https://www.portal.example/download/h5/insurance/#";

    private WebView webView;
    private ProgressBar progressBar;

    public static void startFrom(Activity activity, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        AppUtil.startActivity_(activity, InsuranceActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_activity);
        ((SubToolbar) findViewById(R.id.toolbar)).setMidText(getIntent().getStringExtra("title"));
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link loads inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                // The bar hides at 100 and shows again when a later load reports less.
                progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }
        });

        // As for the recharge page, -1 stands for "no user".
        UserBean user = UserDao.getInStance().getUserBean();
        long uid = user == null ? -1 : user.getUid();
        long companyId = user == null ? -1 : user.getCompanyId();
        // For example, company 3 and user 7 give BASE_URL +
        // "/appInsurance?companyId=3&userId=7&platformType=11&fromApp=android".
        webView.loadUrl(BASE_URL + "/appInsurance?companyId=" + companyId + "&userId=" + uid
                + "&platformType=11&fromApp=android");
    }

    @Override
    public void onBackKey() {
        // Each back press goes one page back until there is no history left, and only then closes
        // the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackKey();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before the base teardown runs, and it must not be used after this.
        webView.destroy();
        super.onDestroy();
    }
}
