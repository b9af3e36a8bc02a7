package com.draradex.solarmanpro.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.ImageRequestBean;
import com.draradex.solarmanpro.util.LoadImageUtil;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads a banner page: an ImageRequestBean's URL (or a plain URL string) through the image
 * loader, with the banner placeholder while it loads or when it fails.
 */
public class BannerImageAdapter extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Any other path is turned into text with String.valueOf, so a null path becomes the text
        // "null".
        String url = path instanceof ImageRequestBean ? ((ImageRequestBean) path).getUrl() : String.valueOf(path);
        // Cropped so the picture fills the whole banner.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LoadImageUtil.loadImage(url, imageView, R.drawable.ic_banner_default, ImageScaleType.EXACTLY);
    }
}
