/*
 * Shows where a data collector sits on a map by loading a web page in an embedded WebView. The
 * page's query string carries the collector's coordinates from the launching intent, the UI
 * language and a map-region code. On create the activity builds and configures the WebView, then
 * sets up a replayed stream that asks for fine location permission and, once it is granted, takes
 * one device fix. startLocate consumes that stream, picks the region from the fix, or from the
 * language when there is no fix, and only then calls loadUrl. A plain permission refusal closes
 * the screen. A refusal the user asked never to repeat goes into a one-second debounced subject
 * that shows a single dialog leading to the app settings.
 */
package com.draradex.solarmanpro.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.CoordinateConverter;
import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.gis.exception.LocationFailedException;
import com.draradex.gis.location.amap.OnSubscribeAmapLocation;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.dialog.CustomAlertDialog;
import com.draradex.solarmanpro.exception.PermissionRefuseException;
import com.draradex.solarmanpro.exception.PermissionRefusedNeverAskException;
import com.draradex.solarmanpro.rxjava.transformer.PermissionTransformer;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.CompatUtil;
import com.draradex.solarmanpro.util.ExceptionUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.view.ClickableWebView;
import com.draradex.solarmanpro.widget.SubToolbar;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class CollectorInMapActivity extends AbstractActivity {

  /**
   * Fed when permission was refused for good; its debounced subscriber opens the settings dialog,
   * so a burst of items within one second yields one dialog.
   */
  private PublishSubject<? extends AMapLocation> dialogSubject;
  /**
   * Permission request followed by one location fix, replayed so a later subscriber still gets the
   * result; connected in onCreate.
   */
  private ConnectableObservable<AMapLocation> locateObservable;
  /**
   * Non-null only while the settings dialog is showing; the dismiss listener resets it, which
   * stops a second dialog from stacking on the first.
   */
  private CustomAlertDialog permissionDialog;
  private WebView webView;
  /**
   * Language code put into the page URL: zh when the app language index is 1, en for any other
   * index.
   */
  private String language = "zh";
  /**
   * Region code for the page: starts from the stored preference, but startLocate always sets it to
   * 1 or 2 before loadUrl runs.
   */
  private int local = 1;

  /**
   * 采集器sn码
   */
  private String collectorSn = "";

  /**
   * Filled by the generated view binding during ButterKnife.bind and null before that call.
   */
  SubToolbar toolbar;
  ProgressBar progressBar;
  View divideLine;
  FrameLayout lyWebView;
  LinearLayout lyRoot;

  /**
   * Collector coordinates from the intent, defaulting to 0 when absent; they are copied into the
   * page URL as they are.
   */
  private double lat;
  private double lng;

  /**
   * Packs the serial and the coordinates under the keys that onCreate reads back: collectorSn, lat
   * and lng.
   */
  public static void startForm(Activity from, String collectorSn,double lat,double lng) {
    Bundle bundle = new Bundle();
    bundle.putString("collectorSn", collectorSn);
    bundle.putDouble("lat", lat);
    bundle.putDouble("lng", lng);
    AppUtil.startActivity_(from, CollectorInMapActivity.class, bundle);
  }

  /**
   * The subject is created here so it already exists when onCreate subscribes to it.
   */
  public CollectorInMapActivity(){
    this.dialogSubject = PublishSubject.create();
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.collector_in_map_activity);
    ButterKnife.bind(this);

    ActivityManager.getStackManager().pushActivity(this);



    // Stored region preference with default 1; it only matters until startLocate picks the region
    // from the location result.
    local = SharedPrefUtil.getInt(mAppContext, SharedPreKey.LOCATION, 1);

    Intent intent = getIntent();
    collectorSn = intent.getStringExtra("collectorSn");
    lat = intent.getDoubleExtra("lat",0);
    lng = intent.getDoubleExtra("lng",0);

    if (AppUtil.getLanInt(mAppContext) == 1) {
      language = "zh";
    } else {
      language = "en";
    }

    // 创建WebView
    webView = new ClickableWebView(this);
    lyWebView.addView(webView);

    // 对WebView进行设置
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.getDatabasePath();
    webSettings.setDomStorageEnabled(true);
    webSettings.setDatabaseEnabled(true);
    webSettings.setAppCacheEnabled(true);
    // 打开本地缓存
    webSettings.setAppCacheEnabled(true);
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    webSettings.setUseWideViewPort(true);
    webSettings.setSupportZoom(false);
    webSettings.setGeolocationEnabled(true);
    // 设置可以支持缩放
    webSettings.setBuiltInZoomControls(true);
    // Below KitKat images start disabled, and SubWebViewClient.onPageFinished switches them on
    // once the page has finished loading.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      webSettings.setLoadsImagesAutomatically(true);
    } else {
      webSettings.setLoadsImagesAutomatically(false);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      int mode = webSettings.getMixedContentMode();
      webSettings.setMixedContentMode(mode);
    }
    // 设置网页加载时的初始缩放比例为25%
    webView.setInitialScale(25);
    webView.requestFocus();
    webView.setWebViewClient(new SubWebViewClient());
    webView.setWebChromeClient(new SubWebChromeClient());

    // Location permission is requested through RxPermissions with a retry transformer that gets
    // this activity, the count 1 and four message strings; startLocate's error handler sorts
    // refusals by exception type.
    RxPermissions rxPermissions = new RxPermissions(mPActivity);
    locateObservable = rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
            .compose(PermissionTransformer.<Permission>retryTransformer(
                    this,
                    1,
                    mAppContext.getString(R.string.plantlocationactivity_1),
                    mAppContext.getString(R.string.plantlocationactivity_2),
                    mAppContext.getString(R.string.plantlocationactivity_3),
                    mAppContext.getString(R.string.plantlocationactivity_4)
                            ))
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(new Func1<Permission, Observable<AMapLocation>>() {
              @Override
              public Observable<AMapLocation> call(Permission permission) {
                // Asks for a single high-accuracy fix with address lookup and an active Wi-Fi
                // scan, without preferring GPS, and with a 10000 ms network timeout; the fix runs
                // on the io scheduler.
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setNeedAddress(true);
                option.setOnceLocation(true);
                option.setWifiActiveScan(true);
                option.setOnceLocationLatest(false);
                option.setGpsFirst(false);
                option.setHttpTimeOut(10000);
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                return OnSubscribeAmapLocation.createObservable(CollectorInMapActivity.this, option)
                        .subscribeOn(Schedulers.io());
              }
            }).replay();
    locateObservable.connect();

    // debounce(1, SECONDS) emits only after a full second with no new item, so repeated permanent
    // refusals collapse into one dialog; the null payload itself is ignored.
    dialogSubject.debounce(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<AMapLocation>() {
              @Override
              public void call(AMapLocation aMapLocation) {
                if (permissionDialog == null) {
                  permissionDialog = new CustomAlertDialog.Builder(mPActivity)
                          .setTitle(mAppContext.getString(R.string.plantlocationactivity_5))
                          .setMessage(mAppContext.getString(R.string.plantlocationactivity_6))
                          .setPositiveButton(mAppContext.getString(R.string.plantlocationactivity_7), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                              // Opens this app's settings page, using the package of the R class
                              // as the app id, with request code 10.
                              Intent intent = CompatUtil.openApplicationSettings(R.class.getPackage().getName());
                              mPActivity.startActivityForResult(intent, 10);
                            }
                          })
                          .setNegativeButton(mAppContext.getString(R.string.plantlocationactivity_8), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                              ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.plantlocationactivity_9), -1);
                              // Refusing to go to settings shows a short toast and closes the
                              // screen.
                              AppUtil.finish_(mPActivity);
                            }
                          })
                          .create();
                  permissionDialog.show();
                  permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                      permissionDialog = null;
                    }
                  });
                }
              }
            });
    startLocate();
  }

  private void startLocate() {
    // Each error is turned into a single null item, so the subscriber below still runs, with null
    // meaning no usable fix. A plain refusal toasts and finishes the screen, a permanent refusal
    // triggers the settings dialog, and a failed fix is reported and toasted. Any other error
    // falls through to null without a message.
    locateObservable.onErrorResumeNext(
            new Func1<Throwable, Observable<? extends AMapLocation>>() {
              @Override
              public Observable<? extends AMapLocation> call(Throwable throwable) {
                if (throwable instanceof PermissionRefuseException) {
                  ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.plantlocationactivity_12), -1);
                  AppUtil.finish_(mPActivity);
                } else if (throwable instanceof PermissionRefusedNeverAskException) {
                  dialogSubject.onNext(null);
                } else if (throwable instanceof LocationFailedException) {
                  ExceptionUtil.handleException((LocationFailedException) throwable);
                  ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.plantlocationactivity_13), -1);
                }
                return Observable.just(null);
              }
            }
    ).observeOn(AndroidSchedulers.mainThread()).compose(this.<AMapLocation>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
            new Action1<AMapLocation>() {
              @Override
              public void call(AMapLocation location) {

                // An errorCode of 0 is a successful fix; the region then follows
                // isAMapDataAvailable for the device's own position, not the collector's lat and
                // lng. For example, a fix inside the covered area gives region 1.
                if(location!=null && location.getErrorCode()==0){
                  CoordinateConverter converter = new CoordinateConverter(mAppContext);
                  if(CoordinateConverter.isAMapDataAvailable(location.getLatitude(), location.getLongitude())){
                    local = 1;
                  }else{
                    local = 2;
                  }
                }else{
                  // With no usable fix the region follows the app language instead: index 1 gives
                  // region 1, and any other index gives 2.
                  if(AppUtil.getLanInt(mAppContext)==1){
                  //定位失败,按默认区域加载
                    local = 1;
                  }else{
                    local = 2;
                  }
                }

                loadUrl();
              }
            }
    ,new Action1<Throwable>() {
              @Override
              public void call(Throwable throwable) {

              }
            });


  }
  private void loadUrl() {

      // Example: local 1, language en, lat 22.5 and lng 113.9 give the query
      // local=1&language=en&lat=22.5&lng=113.9; the doubles use Java's default string form.
      String  url="https://cdn.vendor.example/app/v_1_2_8/collector-gps-iframe-app.html?"
      + "local=" + local
              + "&language=" + language
              + "&lat=" + lat
              + "&lng=" + lng ;
      webView.loadUrl(url);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {

    return super.dispatchKeyEvent(event);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // After the superclass has run, the WebView is detached from its container and then destroyed.
    lyWebView.removeAllViews();
    webView.destroy();
  }

  @Override
  public void onBackKey() {
    // Back first walks the WebView's history, so pages opened inside the map are stepped back one
    // by one before the screen itself closes.
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackKey();
    }
  }

  /**
   * WebViewClient内部类
   *
   */
  private class SubWebViewClient extends WebViewClient {

    /**
     * Every navigated link loads in this same WebView; returning true tells the WebView that the
     * load was handled here.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      view.loadUrl(url);
      return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      // Switches image loading on after the page finishes when it was held off below KitKat; on
      // newer versions the flag is already true.
      if (!view.getSettings().getLoadsImagesAutomatically()) {
        view.getSettings().setLoadsImagesAutomatically(true);
      }
      super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {

    }


  }

  private class SubWebChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
      // Below 100 the bar shows the current progress; at 100 the bar is hidden and the divider is
      // shown.
      if (newProgress < 100) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(newProgress);
      } else {
        divideLine.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
      }
    }
  }
}
