/*
 * Stand-in for the phone that hosts the app: Robolectric plays the Android device. main() starts
 * the app as a launcher tap does (the manifest's Application, then its MAIN/LAUNCHER activity),
 * prints the texts on the screen and writes a PNG of it to target/screen.png. The device log
 * (logcat) goes to standard output. The stand-in cloud server and data logger run beside it: before
 * the app starts, the phone's stored settings point the app at them (preferences "basePath",
 * "acraurl1", "logger_host", "logger_port", "logger_udp_port"). The logger plays the device family
 * given by -Dfamily (default 830C).
 */
package com.draradex.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draradex.logger.DataLogger;
import com.draradex.server.CloudServer;
import com.draradex.solarmanpro.base.MyApplication;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Phone.App.class)
public class Phone {

    /** The app's Application, started once the phone's settings are in place. */
    public static class App extends MyApplication {

        static CloudServer server;
        static DataLogger logger;

        @Override
        public void onCreate() {
            server = CloudServer.start();
            logger = DataLogger.start(System.getProperty("family", "830C"));
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("basePath", server.url())
                    .putString("acraurl1", server.url() + "/acra/CrashApiAction/appid1")
                    .putString("logger_host", "127.0.0.1")
                    .putString("logger_port", String.valueOf(logger.port()))
                    .putString("logger_udp_port", String.valueOf(logger.udpPort()))
                    .commit();
            super.onCreate();
        }
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== cloud server stand-in at " + App.server.url() + ", data logger stand-in ("
                + System.getProperty("family", "830C") + ") at 127.0.0.1:" + App.logger.port());
        System.out.println("== application " + app.getClass().getName() + " started, locale "
                + app.getResources().getConfiguration().getLocales().get(0));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("== the manifest names no launcher activity yet");
            return;
        }
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        ShadowLooper.idleMainLooper();
        View decor = activity.getWindow().getDecorView();
        System.out.println("== screen " + cls.getName());
        printTexts(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== wrote target/screen.png");
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
