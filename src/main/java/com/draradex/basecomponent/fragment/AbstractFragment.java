package com.draradex.basecomponent.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.draradex.basecomponent.activity.AbstractActivity;

/**
 * Base of the screens' fragments. While attached, {@link #mPActivity} is the host activity typed as
 * {@code A} and {@link #mAppContext} the application context. Hosts call {@link #onUpdate()} when the
 * fragment's tab is selected or its data should be reloaded.
 *
 * @param <A> the host activity type
 */
public abstract class AbstractFragment<A extends AbstractActivity> extends Fragment {

    protected A mPActivity;
    protected Context mAppContext;

    @Override
    @SuppressWarnings("unchecked")
    public void onAttach(Context context) {
        super.onAttach(context);
        // A is erased to AbstractActivity, so a host of another type throws ClassCastException on
        // attach.
        mPActivity = (A) getActivity();
        mAppContext = context.getApplicationContext();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment holds no activity; code running after detach sees null.
        // mAppContext stays set.
        mPActivity = null;
    }

    /**
     * Asks the fragment to refresh its content; the default does nothing.
     */
    public void onUpdate() {
    }

    /**
     * Called when the fragment's tab is tapped again while shown; the default refreshes through
     * {@link #onUpdate()}.
     */
    public void onDoubleClickedUpdate() {
        // Subclasses can override this to react to a repeated tap differently from a plain
        // refresh.
        onUpdate();
    }
}
