/*
 * Starts the app process: on API 24 and above it records the device's first locale as a numeric
 * language code under LAN_DEFAULT, then applies the user's saved code from LAN to the app
 * resources. After that it starts push, routing, logging, activity-result, feedback, image-loading
 * and crash-reporting libraries in turn. The codes are 0 for automatic, 1 for Chinese, 2 for
 * English and 10 for Portuguese. attachBaseContext applies the saved language before onCreate
 * runs, and onConfigurationChanged applies it again, so system configuration changes do not undo
 * the choice.
 */
package com.draradex.solarmanpro.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.draradex.basecomponent.util.LanguageUtil;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.JpushUtil;
import com.draradex.solarmanpro.util.MeasureUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.orhanobut.logger.Logger;

import java.util.Locale;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.config.ACRAConfigurationException;
import org.acra.config.ConfigurationBuilder;
import org.acra.sender.HttpSender;

import rx_activity_result.RxActivityResult;

public class MyApplication extends MultiDexApplication {

    /**
     * Stays null until onCreate assigns it, so getAppContext and setApplicationLanguage must not
     * be used before then.
     */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because every later step in onCreate reads appContext.
        appContext = getApplicationContext();
        //初始化手机默认语言
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // LocaleList exists only from API 24; on older devices LAN_DEFAULT is not written
            // here.
            LocaleList localeList = LocaleList.getDefault();
            if (!localeList.isEmpty() && localeList.get(0) != null) {
                // Only the language part is used, so a locale such as zh_TW still maps to code 1.
                String language = localeList.get(0).getLanguage();
                // 语言为空时按中文处理
                switch (language == null ? "zh" : language) {
                    //中文
                    case "zh":
                        SharedPrefUtil.putInt(appContext, SharedPreKey.LAN_DEFAULT, 1);
                        break;
                    //英文
                    case "en":
                        SharedPrefUtil.putInt(appContext, SharedPreKey.LAN_DEFAULT, 2);
                        break;

                    //葡萄牙
                    case "pt":
                        SharedPrefUtil.putInt(appContext, SharedPreKey.LAN_DEFAULT, 10);
                        break;
                    default:
                        // Any other language, for example "de", is stored as 0, meaning automatic.
                        SharedPrefUtil.putInt(appContext, SharedPreKey.LAN_DEFAULT, 0);
                        break;
                }
            }
        }

        // Reads LAN, the user's own choice, not the LAN_DEFAULT just written; with no saved value
        // the default 0 selects the system locale.
        setApplicationLanguage(SharedPrefUtil.getInt(appContext, SharedPreKey.LAN, 0));

        //关闭debug模式
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // The same push serial is passed as both the alias and the tag, and JPush must already be
        // initialised above.
        JpushUtil.setMyAliasAndTags(appContext, AppUtil.getPushSn(appContext), AppUtil.getPushSn(appContext));
        ARouter.init(this);
        String TAG = "AppLog";
        // With method count 1 each log line shows a single stack frame, tagged "AppLog".
        Logger.init(TAG)
                .methodOffset(0)
                .methodCount(1);


        //注册rx_activity_result,这个库封装了onActivityResult
        RxActivityResult.register(this);

        //意见反馈
        FeedbackAPI.initAnnoy(this, "YOUR_FEEDBACK_APP_KEY");

        //初始化ImageLoader
        initImageLoader(appContext);


        // The crash-report endpoint can be overridden through the "acraurl1" preference; otherwise
        // the built-in default is used.
        String url = SharedPrefUtil.getString(appContext, "acraurl1", "http://203.0.113.10:8080/acra/CrashApiAction/appid1");
        try {
            // Reports are sent as JSON with no user prompt; a configuration error is only printed,
            // and startup carries on.
            ACRA.init(this, new ConfigurationBuilder(this)
                    .setFormUri(url)
                    .setReportType(HttpSender.Type.JSON)//设置发送格式
                    .setReportingInteractionMode(ReportingInteractionMode.SILENT)
                    .build());
        } catch (ACRAConfigurationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the global ImageLoader setup once; it must run before any image is displayed through
     * ImageLoader.getInstance().
     */
    private void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you may tune some of them,
        // or you can create default configuration by
        //  ImageLoaderConfiguration.createDefault(this);
        // method.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPoolSize(3);
        // NORM_PRIORITY - 2 gives priority 3, so the three download threads run below normal UI
        // work.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // Decoded bitmaps held in memory are capped at the screen size; both contexts are the same
        // application context when called from onCreate.
        config.memoryCacheExtraOptions(MeasureUtil.getScreenWidth(context), MeasureUtil.getScreenHeight(appContext));
        // Keeps only one decoded size per image URI in memory.
        config.denyCacheImageMultipleSizesInMemory();

        //最大内存百分之30
        int memoryCacheSize = (int) Math.round(Runtime.getRuntime().maxMemory() * 0.3);
        // The value is 30% of the maximum heap, for example 268435456 bytes × 0.3 = 80530637 bytes
        // after rounding; the same size is given to the cache instance below.
        config.memoryCacheSize(memoryCacheSize);
        config.memoryCache(new UsingFreqLimitedMemoryCache(memoryCacheSize));

        //本地缓存大小50M
        config.diskCacheExtraOptions(MeasureUtil.getScreenWidth(context), MeasureUtil.getScreenHeight(appContext), null);
        // 50 × 1024 × 1024 = 52428800 bytes.
        int diskCacheSize = 50 * 1024 * 1024;
        config.diskCacheSize(diskCacheSize);

        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());//将保存的时候的URI名称用MD5 加密
        // The most recently queued request is processed first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);

        //最大缓存100个文件
        config.diskCacheFileCount(100);
        // Both connect and read timeouts are 15000 ms.
        config.imageDownloader(new BaseImageDownloader(context, 15 * 1000, 15 * 1000)); // connectTimeout (15 s), readTimeout (15 s)
        // 使用简单的实例化来获取Option
        config.defaultDisplayImageOptions(DisplayImageOptions.createSimple());
        config.writeDebugLogs();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
    }


    /**
     * 设置语言类型
     */
    public void setApplicationLanguage(int language) {
        // Maps the code to a Locale and applies it to the application Resources; a code it does
        // not know, such as 5, keeps Locale.getDefault().
        Resources resources = appContext.getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        Locale locale = Locale.getDefault();
        //自动
        if (language == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and above, automatic mode uses LanguageUtil's idea of the
                // system-preferred locale rather than the process default.
                locale = LanguageUtil.getSystemPreferredLanguage(appContext);
            } else {
                locale = Locale.getDefault();
            }
        } else if (language == 1) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (language == 2) {
            locale = Locale.ENGLISH;
        } else if (language == 10) {
            locale = new Locale("pt");
        }
        // The legacy field is set for every API level; the newer setters below only run where they
        // exist.
        config.locale = locale;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        }
        // On API 24 and above the process-wide default LocaleList and Locale are replaced as well,
        // so code reading the defaults sees the chosen language.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            appContext.getApplicationContext().createConfigurationContext(config);
            Locale.setDefault(locale);
        }
        // Pushes the edited configuration back into the shared Resources, and only from this point
        // are strings resolved in the new language.
        resources.updateConfiguration(config, dm);

    }

    /**
     * Runs before onCreate, so appContext is still null; the saved code is read through the
     * incoming base context instead.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LanguageUtil.attachBaseContext(base, SharedPrefUtil.getInt(base, SharedPreKey.LAN, 0)));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A system configuration change resets the resources, so the saved language code is
        // applied again.
        LanguageUtil.attachBaseContext(appContext, SharedPrefUtil.getInt(appContext, SharedPreKey.LAN, 0));
    }

}
