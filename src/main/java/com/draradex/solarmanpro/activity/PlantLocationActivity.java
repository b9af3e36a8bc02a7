/*
 * Shows where a plant is from the plant info passed in the "info" extra. A WebView built in code
 * loads a web map at the plant's latitude and longitude, and the page's load progress drives a
 * progress bar. onNav hands the same position and the plant's name to any app that handles a geo:
 * URI. onDestroy detaches and destroys the WebView.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.http.api.retBean.GetPlantInfoRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.SubButton;
import com.draradex.solarmanpro.widget.SubToolbar;

import java.util.Locale;

/**
 * Where a plant is: a web map centred on the plant, and a button that hands the plant's position
 * to a navigation app on the phone.
 */
public class PlantLocationActivity extends AbstractActivity {

    /** The web map; %1$f latitude, %2$f longitude. */
    static final String MAP_URL = "https://www.openstreetmap.org/?mlat=%1$.6f&mlon=%2$.6f#map=16/%1$.6f/%2$.6f";

    SubButton btnNav;
    LinearLayout lyNavigation;
    LinearLayout lyRoot;
    FrameLayout lyWebView;
    ProgressBar progressBar;
    SubToolbar toolbar;
    View divideLine;

    private GetPlantInfoRetBean info;
    private WebView webView;

    public static void startByNavigation(Activity activity, GetPlantInfoRetBean info) {
        Bundle bundle = new Bundle();
        // The "info" key must match the one onCreate reads back.
        bundle.putParcelable("info", info);
        AppUtil.startActivity_(activity, PlantLocationActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plant_location_activity);
        ButterKnife.bind(this);
        info = getIntent().getParcelableExtra("info");
        // Without a plant the screen closes before the WebView exists; webView stays null, which
        // onDestroy checks.
        if (info == null || info.getPlant() == null) {
            AppUtil.finish_(mPActivity);
            return;
        }
        toolbar.setMidText(info.getPlant().getName());
        // Created in code and put into lyWebView so that onDestroy can detach it from its parent
        // before destroying it.
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once loading reaches 100 and shows again for any later load.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        lyWebView.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(mapUrl());
    }

    String mapUrl() {
        // Locale.US keeps a decimal point in every locale. Example: lat 31.2304 and lon 121.4737
        // give mlat=31.230400&mlon=121.473700#map=16/31.230400/121.473700.
        return String.format(Locale.US, MAP_URL, info.getPlant().getLat(), info.getPlant().getLon());
    }

    /** Opens the phone's navigation (geo: intent) to the plant; a toast when no app can. */
    void onNav() {
        GetPlantInfoRetBean.PlantEntity plant = info.getPlant();
        // The name is URI-encoded so that spaces or parentheses in it do not break the label part
        // of the query; "Roof A" becomes "Roof%20A".
        Uri geo = Uri.parse(String.format(Locale.US, "geo:%1$.6f,%2$.6f?q=%1$.6f,%2$.6f(%3$s)",
                plant.getLat(), plant.getLon(), Uri.encode(plant.getName())));
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, geo));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showViewToastShort(mAppContext, getString(R.string.plant_location_no_navigation), -1);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            lyWebView.removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }
}
