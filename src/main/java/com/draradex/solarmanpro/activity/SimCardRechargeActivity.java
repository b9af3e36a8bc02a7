/*
 * Shows a web page for topping up a SIM card inside a WebView that is created in code and added to
 * a layout container. onCreate reads the title extra and the logged-in user's ids, then afterView
 * configures the WebView, builds the page URL from those ids and loads it, and only then attaches
 * the two client callbacks. The chrome client drives the progress bar. The view client keeps
 * navigation inside the WebView, hands payment-app links to the system and sets the header title
 * from each finished page. The lifecycle methods pause, resume and destroy the WebView in step
 * with the activity.
 */
package com.draradex.solarmanpro.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.ExceptionUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.view.ClickableWebView;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

import java.util.HashMap;
import java.util.Map;

public class SimCardRechargeActivity extends AbstractActivity {

    @BindView(R.id.btnBack)
    SubImageButton btnBack;
    @BindView(R.id.btnClose)
    SubImageButton btnClose;
    @BindView(R.id.tvTitle)
    SubTextView tvTitle;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Bound to the view with id webView but typed as a FrameLayout: it is only the container, and
     * the real WebView is created and added in afterView.
     */
    @BindView(R.id.webView)
    FrameLayout lyWebView;
    /**
     * Assigned in afterView, so it is null until onCreate has run; onResume and onPause check for
     * null, while onDestroy and onBackKey assume it is set.
     */
    private WebView webView;

    private String baseUrl = "https://www.portal.example/download/h5/recharge/#";

    private String url = "";
    /**
     * Both ids default to -1 when UserDao returns no user, and that -1 is then sent unchanged in
     * the query string.
     */
    private long uid;
    private long companyId;
    private String title;

    /**
     * Opens this screen with the given title under the "title" extra, which onCreate reads back.
     */
    public static void startFrom(Activity activity, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        AppUtil.startActivity_(activity, SimCardRechargeActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sim_card_recharge_activity);
        ButterKnife.bind(this);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // A missing title key falls back to the default recharge title string; with no extras
            // at all, title stays null.
            title = bundle.getString("title", getResources().getString(R.string.sim_card_recharge_activity_1));
        }

        UserBean userBean = UserDao.getInStance().getUserBean();
        uid = userBean == null ? -1 : userBean.getUid();
        companyId = userBean == null ? -1 : userBean.getCompanyId();
        // Must run after uid and companyId are read, because afterView puts them into the URL.
        afterView();
    }

    private void afterView() {
        webView = new ClickableWebView(this);
        lyWebView.addView(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);// 支持缩放
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        // These settings stop the WebView from storing form passwords and from reading local
        // files, including through file URLs.
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // On KitKat and later, images load straight away; on older versions they are held back
        // until onPageFinished turns image loading on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(webSettings.getMixedContentMode());
        }

        // 初始缩放比例 25%
        webView.setInitialScale(25);
        webView.requestFocus();

        baseUrl = "https://www.portal.example/download/h5/recharge/#";
        // Example: companyId 7 and uid 42 give
        // .../recharge/#/appCharge?companyId=7&userId=42&platformType=11&fromApp=android, so the
        // route and its parameters sit inside the URL fragment.
        url = baseUrl + "/appCharge?companyId=" + companyId + "&userId=" + uid + "&platformType=11&fromApp=android";

        if (url != null && !url.equals("")) {
            webView.loadUrl(url);
        }

        // Shows the extra's title until the first page finishes, when onPageFinished replaces it
        // with the page's own title.
        tvTitle.setText(StringUtil.formatStr(title, ""));
        webView.setWebViewClient(new SubWebViewClient());
        webView.setWebChromeClient(new SubWebChromeClient());

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its container before destroy is called on it.
        lyWebView.removeAllViews();
        webView.destroy();
    }

    @Override
    public void onBackKey() {
        // Steps back through the page history first, so the activity only closes once the WebView
        // has no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackKey();
        }
    }

    @OnClick(R.id.btnBack)
    void onBack() {
        // Takes the same route as the hardware back key, history first.
        onBackKey();
    }

    @OnClick(R.id.btnClose)
    void onClose() {
        // Closes the screen at once, whatever the page history.
        AppUtil.finish_(mPActivity);
    }

    private class SubWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            // Progress runs from 0 to 100; at 100 the bar is hidden, and nothing in this class
            // makes it visible again.
            if (progress < 100) {
                progressBar.setProgress(progress);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }

    }

    private class SubWebViewClient extends WebViewClient {

        /**
         * String-based form of the callback; the request-based overload below applies the same
         * rules to the same URL string.
         */
        public boolean shouldOverrideUrlLoading(WebView webView, String urlStr) {
            // An empty URL falls through to the default handling. Every other URL that parses
            // returns true, so the WebView never loads it on its own; the branches decide whether
            // it is reloaded, passed to another app or dropped.
            if (!"".equals(urlStr)) {
                Uri uri = Uri.parse(urlStr);
                if (uri == null) {
                    return false;
                }
                // Pages on this payment host are reloaded with a fixed Referer header added.
                if (urlStr.contains("wx.tenpay.com")) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "https://pay.merchant.example");
                    webView.loadUrl(urlStr, extraHeaders);
                    return true;
                }// 处理支付宝回调
                else if (urlStr.startsWith("alipays://") || urlStr.startsWith("alipay://")) {
                    try {
                        // The scheme is handed to the system as a view intent. If no installed app
                        // accepts it, startActivity throws, so a toast is shown instead and true
                        // is still returned, keeping the WebView from trying the link.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        ToastUtil.showShort(mAppContext, getResources().getString(R.string.webviewactivity_tips_1));
                        ExceptionUtil.handleException(e);
                        return true;
                    }
                } else if (urlStr.startsWith("weixin://wap/pay?")) {
                    try {
                        // Same hand-off as the scheme branch above, with its own toast text when
                        // no app accepts the link.
                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                        startActivity(in);
                        return true;
                    } catch (Exception e) {
                        ToastUtil.showShort(mAppContext, getResources().getString(R.string.webviewactivity_tips_2));
                        ExceptionUtil.handleException(e);
                        return true;
                    }
                } else if (urlStr.startsWith("http") || urlStr.startsWith("https")) {
                    // Any URL starting with http, which includes https, is loaded again in this
                    // same WebView.
                    webView.loadUrl(urlStr);
                    return true;
                } else {
                    // Every other scheme is swallowed: true is returned and nothing is loaded.
                    return true;
                }
            }

            return super.shouldOverrideUrlLoading(webView, urlStr);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String urlStr;
            // getUrl is read from Lollipop on; on older versions the request's toString is used as
            // the URL string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                urlStr = request.getUrl().toString();
            } else {
                urlStr = request.toString();
            }
            if (!"".equals(urlStr)) {
                Uri uri = Uri.parse(urlStr);
                if (uri == null) {
                    return false;
                }
                // From here on, the branches repeat the string form: Referer rewrite, payment-app
                // intents, http reloads, and everything else dropped.
                if (urlStr.contains("wx.tenpay.com")) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "https://pay.merchant.example");
                    view.loadUrl(urlStr, extraHeaders);
                    return true;
                }// 处理支付宝回调
                else if (urlStr.startsWith("alipays://") || urlStr.startsWith("alipay://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        ToastUtil.showShort(mAppContext, getResources().getString(R.string.webviewactivity_tips_1));
                        ExceptionUtil.handleException(e);
                        return true;
                    }
                } else if (urlStr.startsWith("weixin://wap/pay?")) {
                    try {
                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                        startActivity(in);
                        return true;
                    } catch (Exception e) {
                        ToastUtil.showShort(mAppContext, getResources().getString(R.string.webviewactivity_tips_2));
                        ExceptionUtil.handleException(e);
                        return true;
                    }
                } else if (urlStr.startsWith("http") || urlStr.startsWith("https")) {
                    view.loadUrl(urlStr);
                    return true;
                } else {
                    return true;
                }
            }

            return super.shouldOverrideUrlLoading(view, request);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            // 页面加载完成后再加载图片
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }

            // The header follows the title of each finished page, passed to formatStr with the
            // default recharge title as its second argument.
            String titleInfo = view.getTitle();
            tvTitle.setText(StringUtil.formatStr(titleInfo, getResources().getString(R.string.sim_card_recharge_activity_1)));
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

            // The base WebViewClient cancels the request on an SSL error, so the page does not
            // load; the toast tells the user the certificate check failed.
            super.onReceivedSslError(view, handler, error);
            ToastUtil.showShort(mAppContext, view.getContext().getString(R.string.ssl_authentication_failed));
        }

    }

}
