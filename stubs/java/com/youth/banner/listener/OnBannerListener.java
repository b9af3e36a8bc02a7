/* Stand-in for the banner library com.youth.banner 1.4.x: hears taps on banner images. */
package com.youth.banner.listener;

/** A banner image was tapped; position is its index in the list given to setImages. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
