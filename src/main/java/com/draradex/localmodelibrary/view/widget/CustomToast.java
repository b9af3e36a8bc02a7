/*
 * Builds a toast whose view is a centred TextView with white text on the toast background. The
 * Builder collects the context, message and duration, and build() passes the builder itself to the
 * protected constructor. The constructor reads those fields once, so changing the builder after
 * build() does not change that toast.
 */
package com.draradex.localmodelibrary.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.draradex.commonwidget.R;

/**
 * A short message over the screen, built with {@link Builder}: text and duration
 * ({@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}).
 */
public class CustomToast {

    private final Toast toast;

    /**
     * Protected, so a toast comes only from a Builder's build(), here or in a subclass.
     */
    protected CustomToast(Builder builder) {
        TextView text = new TextView(builder.context);
        text.setText(builder.message);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundResource(R.drawable.localmode_lib_bg_toast);
        text.setTextColor(builder.context.getResources().getColor(android.R.color.white));
        // One dimension pads all four sides.
        int padding = builder.context.getResources().getDimensionPixelSize(R.dimen.localmode_lib_padding);
        text.setPadding(padding, padding, padding, padding);
        toast = new Toast(builder.context);
        toast.setView(text);
        toast.setDuration(builder.duration);
    }

    public void show() {
        toast.show();
    }

    /** Builds a toast. */
    public static class Builder {

        private final Context context;
        private String message;
        /**
         * Stays LENGTH_SHORT unless duration() is called.
         */
        private int duration = Toast.LENGTH_SHORT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public CustomToast build() {
            return new CustomToast(this);
        }
    }
}
