package com.draradex.commonutil.apputil;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of the app's open activities, used to close several screens at once. Activities are
 * pushed by their onCreate; the first push registers lifecycle callbacks on the Application so
 * that a destroyed activity leaves the stack by itself.
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    /** Bottom of the stack first, top last. */
    private final List<Activity> stack = new ArrayList<>();
    private boolean callbacksRegistered;

    private ActivityManager() {
    }

    public static ActivityManager getStackManager() {
        return INSTANCE;
    }

    /** Puts the activity on top of the stack; an activity already in the stack is not added twice. */
    public synchronized void pushActivity(Activity activity) {
        if (!callbacksRegistered) {
            // Registered once per process, on the first pushed activity's Application. The flag is
            // only read and written under this lock.
            activity.getApplication().registerActivityLifecycleCallbacks(new RemoveOnDestroy());
            callbacksRegistered = true;
        }
        // Activity does not override equals, so this tests identity. The same instance pushed
        // twice stays at its first position.
        if (!stack.contains(activity)) {
            stack.add(activity);
        }
    }

    /** The activity on top of the stack, or null when the stack is empty. */
    public synchronized Activity currentActivity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * Finishes every activity above the topmost instance of {@code cls}, which stays open on top.
     * Nothing happens when no instance of {@code cls} is in the stack.
     */
    public synchronized void popTopActivitys(Class<?> cls) {
        int index = topIndexOf(cls);
        if (index >= 0) {
            // Adding one to index keeps the found instance open; popTopActivitysTill passes the
            // index itself to close it too.
            popAbove(index + 1);
        }
    }

    /**
     * Finishes every activity above the topmost instance of {@code cls} and that instance too.
     * Nothing happens when no instance of {@code cls} is in the stack.
     */
    public synchronized void popTopActivitysTill(Class<?> cls) {
        int index = topIndexOf(cls);
        if (index >= 0) {
            popAbove(index);
        }
    }

    private int topIndexOf(Class<?> cls) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            // Exact class match, so instances of a subclass of cls are not found.
            if (stack.get(i).getClass() == cls) {
                return i;
            }
        }
        return -1;
    }

    /** Finishes and removes the activities from {@code fromIndex} to the top, top first. */
    private void popAbove(int fromIndex) {
        while (stack.size() > fromIndex) {
            // Removed before finish, so the later onActivityDestroyed finds nothing to remove.
            Activity activity = stack.remove(stack.size() - 1);
            // Skips activities that are already closing, so none is finished twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private synchronized void remove(Activity activity) {
        // Synchronized on the manager, so a destroy callback cannot interleave with a push or pop.
        stack.remove(activity);
    }

    private class RemoveOnDestroy implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityDestroyed(Activity activity) {
            remove(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
