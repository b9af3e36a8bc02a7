package com.draradex.localmodelibrary2.view.widget;

import android.content.Context;

/**
 * The short message of localmodelibrary2 screens; the same toast as localmodelibrary's, whose
 * builder here gives this type.
 */
public class CustomToast extends com.draradex.localmodelibrary.view.widget.CustomToast {

    protected CustomToast(Builder builder) {
        super(builder);
    }

    /** Builds a toast. */
    public static class Builder extends com.draradex.localmodelibrary.view.widget.CustomToast.Builder {

        public Builder(Context context) {
            super(context);
        }

        /**
         * Overridden only to narrow the return type, so chained calls keep this Builder and
         * build() gives this package's CustomToast.
         */
        @Override
        public Builder message(String message) {
            super.message(message);
            return this;
        }

        @Override
        public Builder duration(int duration) {
            super.duration(duration);
            return this;
        }

        @Override
        public CustomToast build() {
            return new CustomToast(this);
        }
    }
}
