package com.draradex.solarmanpro.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Shows a request in progress on a button: the button is disabled and emptied while a spinning
 * mark (an ImageView laid over it) is shown, then restored with a label.
 */
public class ProgressUtil {

    private ProgressUtil() {
    }

    /** Disables and empties the button and spins the mark over it. */
    public static void enableProgress(Button button, ImageView progress) {
        // The button is disabled first, so it cannot be tapped again while the request runs.
        button.setEnabled(false);
        // The label is cleared under the mark, so disableProgress must be given the label to show
        // again.
        button.setText("");
        progress.setVisibility(View.VISIBLE);
        // The rotation pivots on the mark's own centre (0.5, 0.5), making one turn per second at
        // constant speed until cleared.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        progress.startAnimation(rotate);
    }

    /** Stops and hides the mark and gives the button back its label, enabled. */
    public static void disableProgress(Button button, ImageView progress, String text) {
        // The infinite rotation ends only through clearAnimation.
        progress.clearAnimation();
        progress.setVisibility(View.GONE);
        button.setEnabled(true);
        button.setText(text);
    }
}
