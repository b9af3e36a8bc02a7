/*
 * Stand-in for ARouter (com.alibaba:arouter-api): the served library looks for its generated
 * route tables by scanning the app's dex files, which do not exist under Robolectric. This router
 * instead reads @Route from the class files of the activities the app's manifest declares.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Path-based activity router. {@link #init} builds the route table from the manifest's activities
 * that carry {@code @Route(path, group)}; {@link #build} makes a {@link Postcard} whose
 * {@code navigation()} starts the matching activity; {@link #inject} fills {@code @Autowired}
 * fields from the activity's intent extras.
 */
public final class ARouter {

    private static final String TAG = "ARouter::";
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static final String AUTOWIRED = "Lcom/alibaba/android/arouter/facade/annotation/Autowired;";

    private static ARouter instance;

    private final Application application;
    /** Path to {group, activity class name}. */
    private final Map<String, String[]> routes = new HashMap<>();

    private ARouter(Application application) {
        this.application = application;
    }

    /**
     * Builds the route table. Each call starts afresh with the given application, since Robolectric
     * creates a new Application for every test.
     */
    public static synchronized void init(Application application) {
        ARouter router = new ARouter(application);
        router.loadRoutes();
        instance = router;
    }

    public static ARouter getInstance() {
        if (instance == null) {
            // The library throws its own InitException with this message. This stub throws
            // IllegalStateException, so code that catches InitException will not catch it here.
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return instance;
    }

    /** A postcard for {@code path}, in the group named by the path's first segment. */
    public Postcard build(String path) {
        return build(path, defaultGroup(path));
    }

    public Postcard build(String path, String group) {
        return new Postcard(path, group);
    }

    /**
     * Sets each {@code @Autowired} field of {@code target} (an Activity), and of its own
     * superclasses, from the intent extra named by the annotation's name() or else the field's
     * name. A missing extra, or one of another type, leaves the field as it is.
     */
    public void inject(Object target) {
        // The library also injects fragments, from their arguments. This stub handles activities
        // only and just logs any other target.
        if (!(target instanceof Activity)) {
            Log.w(TAG, "inject supports activities only: " + target);
            return;
        }
        Bundle extras = ((Activity) target).getIntent().getExtras();
        if (extras == null) {
            return;
        }
        for (Class<?> type = target.getClass(); !isFrameworkClass(type.getName()); type = type.getSuperclass()) {
            ClassAnnotations annotations = readClass(type.getClassLoader(), type.getName(), AUTOWIRED);
            if (annotations == null) {
                continue;
            }
            for (Map.Entry<String, Map<String, String>> entry : annotations.onFields.entrySet()) {
                String name = entry.getValue().get("name");
                setField(target, type, entry.getKey(),
                        extras.get(name == null || name.isEmpty() ? entry.getKey() : name));
            }
        }
    }

    /**
     * Starts the activity routed to {@code postcard}'s path and group, with its extras and flags.
     * With no {@code context} the application context is used (adding FLAG_ACTIVITY_NEW_TASK);
     * a request code of 0 or more on an Activity context starts it for a result. A path with no
     * route is only logged. Always returns null (activities have no navigation result).
     */
    public Object navigation(Context context, final Postcard postcard, final int requestCode) {
        // No interceptors, degrade service or lost-route callback run here, unlike the library. A
        // postcard goes straight to the route table, and a miss is only logged.
        String[] route = routes.get(postcard.getPath());
        if (route == null || !route[0].equals(postcard.getGroup())) {
            Log.w(TAG, "There's no route matched! Path = [" + postcard.getPath()
                    + "], Group = [" + postcard.getGroup() + "]");
            return null;
        }
        final Context from = context == null ? application : context;
        final Intent intent = new Intent().setClassName(application.getPackageName(), route[1]);
        intent.putExtras(postcard.getExtras());
        if (postcard.getFlags() != 0) {
            intent.setFlags(postcard.getFlags());
        }
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (requestCode >= 0 && from instanceof Activity) {
                    ((Activity) from).startActivityForResult(intent, requestCode);
                } else {
                    from.startActivity(intent);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            new Handler(Looper.getMainLooper()).post(start);
        }
        return null;
    }

    /** Reads @Route from every activity the app's manifest declares. */
    private void loadRoutes() {
        PackageInfo info;
        try {
            info = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Cannot read the app's activities", e);
            return;
        }
        if (info.activities == null) {
            return;
        }
        ClassLoader loader = application.getClass().getClassLoader();
        for (ActivityInfo activity : info.activities) {
            ClassAnnotations annotations = readClass(loader, activity.name, ROUTE);
            if (annotations == null || annotations.onClass == null) {
                continue;
            }
            String path = annotations.onClass.get("path");
            String group = annotations.onClass.get("group");
            if (group == null || group.isEmpty()) {
                group = defaultGroup(path);
            }
            routes.put(path, new String[]{group, activity.name});
            Log.i(TAG, "Route " + path + " (" + group + ") -> " + activity.name);
        }
    }

    /** Parses a class's file for one annotation type; null if the class file cannot be read. */
    private static ClassAnnotations readClass(ClassLoader loader, String className, String descriptor) {
        InputStream in = loader.getResourceAsStream(className.replace('.', '/') + ".class");
        if (in == null) {
            Log.w(TAG, "No class file for " + className);
            return null;
        }
        try {
            return ClassAnnotations.read(in, descriptor);
        } catch (IOException e) {
            Log.w(TAG, "Cannot read the class file of " + className, e);
            return null;
        }
    }

    /** The first segment of a path such as "/main/activity/X": here "main". */
    private static String defaultGroup(String path) {
        // Nothing checks that the path starts with '/'. The library rejects such a path, while
        // here the first character is simply dropped: "main/x" gives group "ain".
        int end = path.indexOf('/', 1);
        return end < 0 ? path.substring(1) : path.substring(1, end);
    }

    private static boolean isFrameworkClass(String name) {
        return name.startsWith("android.") || name.startsWith("java.");
    }

    /** Sets the field if {@code value} fits its type (primitives by their wrapper class). */
    private static void setField(Object target, Class<?> owner, String fieldName, Object value) {
        if (value == null) {
            return;
        }
        try {
            Field field = owner.getDeclaredField(fieldName);
            if (!box(field.getType()).isInstance(value)) {
                Log.w(TAG, "Extra " + fieldName + " is a " + value.getClass().getName()
                        + ", not a " + field.getType().getName());
                return;
            }
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "Cannot set " + owner.getName() + "." + fieldName, e);
        }
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
