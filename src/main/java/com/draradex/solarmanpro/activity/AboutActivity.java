/*
 * Shows the app's version and routes three rows to a feedback screen, the privacy statement and an
 * app-store page. startFrom passes an avatar URL in the intent, which onCreate stores for the
 * feedback screen. ButterKnife.bind fills the view fields and wires the row clicks to onFeedback,
 * onPrivacy, onScope and onBack, so it must run after setContentView. onPrivacy picks the Chinese
 * or English privacy page by the app language. onScope tries a store app first and falls back to a
 * web page, handling a missing store app both before and after the launch attempt.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.ExceptionUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

import java.util.HashMap;
import java.util.Map;

public class AboutActivity extends AbstractActivity {

    // url of company web
    private final String functionUrl = "http://www.vendor.example/product.html";
    // 问题反馈-常见问题
    private final String faqUrl = "http://www.vendor.example/questions-2.html";
    // 隐私声明-中文
    private static final String PRIVACYURL_ZH = "https://www.vendor.example/privacy.html";
    // 隐私声明-英文
    private final String PRIVACYURL_EN = "https://www.vendor.example/en/privacy.html";
    private final String officeUrl = "http://www.vendor.example";
    // url of company weibo
    private final String weboUrl = "http://weibo.example/u/vendor";


    SubImageButton btnBack;
    RelativeLayout toolbar;
    ImageView ivApp;
    SubTextView tvName;
    SubTextView tvVersion;
    LinearLayout ly3;
    LinearLayout ly4;
    LinearLayout ly5;
    private String url;//用户头像url


    /**
     * Stores the avatar URL under the "url" key that onCreate reads back.
     */
    public static void startFrom(Activity context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        AppUtil.startActivity_(context, AboutActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        setContentView(R.layout.about_activity);
        ButterKnife.bind(this);
        // Runs after bind because tvVersion stays null until the binding sets it.
        tvVersion.setText(AppUtil.getVersion(mAppContext));
    }

    void onFeedback() {
        //开始反馈界面前传入设置
        //配置头像url,分别为用户和反馈客服的头像
        Map<String, String> extInfo = new HashMap<>();
        // All entries must be passed through setUICustomInfo before openFeedbackActivity so the
        // feedback screen opens with these texts and colors.
        extInfo.put("enableAudio", "1"); //录音功能的开启，1开启0关闭
        // A missing URL becomes an empty string so no null is stored; the same URL serves as the
        // avatar for both the user and the support side.
        extInfo.put("avatar", url == null ? "" : url);
        extInfo.put("toAvatar", url == null ? "" : url);

        extInfo.put("themeColor", "#0084ff"); //主题颜色设置
        extInfo.put("hideLoginSuccess", "true");  //是否隐藏反馈界面登录成功的提示，输入true代表隐藏，false代表不隐藏
        extInfo.put("profilePlaceholder", mAppContext.getString(R.string.aboutactivity_9)); //进入反馈界面后，用户头像的占位图
        extInfo.put("profileTitle", mAppContext.getString(R.string.aboutactivity_10));//头像大图界面的标题
        extInfo.put("chatInputPlaceholder", mAppContext.getString(R.string.aboutactivity_11)); //输入框的占位符
        extInfo.put("profileUpdateTitle", mAppContext.getString(R.string.aboutactivity_12));//修改用户名界面的标题
        extInfo.put("profileUpdateDesc", mAppContext.getString(R.string.aboutactivity_13)); // 修改用户名界面的描述
        extInfo.put("profileUpdatePlaceholder",
                mAppContext.getString(R.string.aboutactivity_14)); // 修改用户名界面的输入框占位图
        extInfo.put("profileUpdateCancelBtnText", mAppContext.getString(R.string.aboutactivity_15)); // 修改用户名界面的“取消”按钮文字
        extInfo.put("profileUpdateConfirmBtnText", mAppContext.getString(R.string.aboutactivity_16)); // 修改用户名界面的“确定”按钮文字
        extInfo.put("sendBtnText", mAppContext.getString(R.string.aboutactivity_17)); // 发送按钮文字
        extInfo.put("pageTitle", mAppContext.getString(R.string.aboutactivity_18)); // 反馈界面的标题
        extInfo.put("photoFromCamera", mAppContext.getString(R.string.aboutactivity_19)); // “拍照”描述文字
        extInfo.put("photoFromAlbum", mAppContext.getString(R.string.aboutactivity_20)); // “从手机相册选择”描述文字
        extInfo.put("voiceContent", mAppContext.getString(R.string.aboutactivity_21)); // 按住录音说明
        extInfo.put("voiceCancelContent", mAppContext.getString(R.string.aboutactivity_22)); // 上滑取消发送说明
        extInfo.put("voiceReleaseContent", mAppContext.getString(R.string.aboutactivity_23)); // 松开发送说明
        FeedbackAPI.setUICustomInfo(extInfo);
        String errorMessage = FeedbackAPI.openFeedbackActivity(this);

        // Only a non-empty return value is treated as an error, and its text is shown as a short
        // toast.
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtil.showShort(mAppContext, errorMessage);
        }

    }

    void onPrivacy() {
        int lan = AppUtil.getLanInt(mPActivity);
        // Language code 1 selects the Chinese privacy page; every other value, including unknown
        // ones, gets the English page.
        boolean isCN = lan == 1 ? true:false;
        WebViewActivity.startFrom(mPActivity, mAppContext.getString(R.string.aboutactivity_24), isCN ? PRIVACYURL_ZH : PRIVACYURL_EN);
    }

    void onScope() {
        Intent marketInt = new Intent();
        marketInt.setAction(Intent.ACTION_VIEW);
        // The market URI names this app's own package, and setClassName pins the intent to one
        // store app's link activity, so resolveActivity returns null when that app is not
        // installed.
        marketInt.setData(Uri.parse("market://details?id=" + getPackageName()));
        marketInt.setClassName("com.tencent.android.qqdownloader",
                "com.tencent.pangu.link.LinkProxyActivity");

        try {

            if (marketInt.resolveActivity(getPackageManager()) != null) {
                AppUtil.startActivity_(this, marketInt);
            } else {
                // The fallback opens the store's web page for this package in any app that can
                // view it; if none can, a toast with text 25 is shown.
                Intent http = new Intent();
                http.setAction(Intent.ACTION_VIEW);
                http.setData(Uri
                        .parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.draradex.solarmanpro"));
                if (http.resolveActivity(getPackageManager()) != null) {
                    startActivity(http);
                } else {
                    ToastUtil.showShort(mAppContext,
                            mAppContext.getString(R.string.aboutactivity_25));
                }
            }


        } catch (Exception e) {
            // The inner try covers failures in the fallback itself, including a null exception
            // message, which makes contains throw and sends the error to the inner catch.
            try {
                // A launch failure whose message names the store package gets the same web
                // fallback, with toast text 26 when nothing can open the page; every other
                // exception goes to ExceptionUtil.
                if (e instanceof ActivityNotFoundException && e.getMessage().contains
                        ("tencent")) {
                    Intent http = new Intent();
                    http.setAction(Intent.ACTION_VIEW);
                    http.setData(Uri
                            .parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.draradex" +
                                    ".solarmanpro"));
                    if (http.resolveActivity(getPackageManager()) != null) {
                        startActivity(http);
                    } else {
                        ToastUtil.showShort(mAppContext,
                                mAppContext.getString(R.string.aboutactivity_26));
                    }
                } else {
                    ExceptionUtil.handleException(e);
                }
            } catch (Exception e1) {
                ExceptionUtil.handleException(e1);
            }

        }
    }


    void onBack() {
        // Bound to the back button; closing goes through AppUtil.finish_.
        AppUtil.finish_(mPActivity);
    }
}
