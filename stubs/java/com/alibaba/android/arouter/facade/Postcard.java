/*
 * Stand-in for ARouter (com.alibaba:arouter-api): the route request built by
 * ARouter.build(...), with the with*() forms and navigation forms the app calls.
 */
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;

/**
 * A path and group plus the extras and intent flags to start the routed activity with. Each
 * with*() call adds to it and returns it, so calls chain; navigation() hands it to ARouter.
 */
public final class Postcard {

    private final String path;
    private final String group;
    private final Bundle extras = new Bundle();
    private int flags;

    public Postcard(String path, String group) {
        this.path = path;
        this.group = group;
    }

    public String getPath() {
        return path;
    }

    public String getGroup() {
        return group;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public Postcard withParcelable(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    /** Replaces the intent flags (Intent.FLAG_ACTIVITY_*). */
    public Postcard withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    /** Starts the routed activity from the application context; returns null. */
    public Object navigation() {
        return ARouter.getInstance().navigation(null, this, -1);
    }

    /** Starts the routed activity from {@code activity} for a result with {@code requestCode}. */
    public void navigation(Activity activity, int requestCode) {
        ARouter.getInstance().navigation(activity, this, requestCode);
    }
}
