/* Stand-in for Android-PickerView (com.bigkoo.pickerview 3.x): the hook for a caller's own picker layout. */
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Receives the picker's content after the caller's layout was inflated into it, so the caller can
 * wire its own buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
