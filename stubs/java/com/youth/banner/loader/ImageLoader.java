/* Stand-in for the banner library com.youth.banner 1.4.x: the caller's image loading hook. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Makes the view for one banner page and loads an image (whatever object the caller put in the
 * list) into it.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
