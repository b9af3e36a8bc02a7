/*
 * Forwards the host's resume and pause events to JavaScript. The constructor registers the module
 * as a lifecycle listener on the React context, and each callback then sends a map whose lifecycle
 * entry names the event.
 */
package com.taltafen.module.lifecycle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.taltafen.util.RNUtil;

public class LifecycleModule extends ReactContextBaseJavaModule implements LifecycleEventListener {
    private ReactApplicationContext mReactContext;

    public LifecycleModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
        // This registration is what makes the callbacks below fire at all.
        mReactContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        return "NativeLifecycleModule";
    }

    @Override
    public void onHostResume() {
        WritableMap params = Arguments.createMap();
        params.putString("lifecycle", "onHostResume");
        // Resume and pause use the same event name, so JS tells them apart only by the lifecycle
        // value.
        RNUtil.sendEvent(mReactContext, "Solarman_Resp", params);
    }

    @Override
    public void onHostPause() {
        WritableMap params = Arguments.createMap();
        params.putString("lifecycle", "onHostPause");
        RNUtil.sendEvent(mReactContext, "Solarman_Resp", params);
    }

    /**
     * Destroy sends no event to JS.
     */
    @Override
    public void onHostDestroy() {

    }
}
