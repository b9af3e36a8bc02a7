package com.draradex.solarmanpro.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.draradex.solarmanpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Loads pictures into ImageViews through Universal Image Loader (memory and disk cached) and
 * manages UIL's disk cache.
 */
public class LoadImageUtil {

    private LoadImageUtil() {
    }

    /** Loads url into imageView, showing defaultRes while loading, for an empty url and on failure. */
    public static void loadImage(String url, ImageView imageView, int defaultRes, ImageScaleType scaleType) {
        // The same picture is used while loading, for an empty url and on failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .imageScaleType(scaleType)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /** Loads url into imageView with no placeholder picture. */
    public static void loadImage(String url, ImageView imageView, ImageScaleType scaleType) {
        // This caches in memory and on disk like the overload above, but sets no placeholder
        // pictures.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(scaleType)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * A plant picture thumbnail: the file saved in the disk cache under diskCacheKey when there is
     * one (a picture picked on this phone), otherwise url.
     */
    public static void loadStationPicThumb(String diskCacheKey, String url, ImageView imageView) {
        String uri = url;
        // A cached file under diskCacheKey takes the place of url; an empty key skips the lookup.
        if (!TextUtils.isEmpty(diskCacheKey)) {
            File file = ImageLoader.getInstance().getDiskCache().get(diskCacheKey);
            // The cached file is used only if it still exists; otherwise url is loaded.
            if (file != null && file.exists()) {
                uri = "file://" + file.getAbsolutePath();
            }
        }
        loadImage(uri, imageView, R.drawable.ic_stationpic_thumb, ImageScaleType.EXACTLY);
    }

    /** The disk cache key under which the user's portrait picked on this phone is saved. */
    public static String createPortraitTag(long uid) {
        // For example, uid 42 gives "portrait_42"; saving and reading the portrait must use the
        // same key.
        return "portrait_" + uid;
    }

    /** The size of UIL's disk cache, e.g. "0KB", "12.5KB", "3.21MB". */
    public static String getDiskCacheSize() {
        // The size is summed over every file in the cache directory, whatever key it was saved
        // under.
        long bytes = directorySize(ImageLoader.getInstance().getDiskCache().getDirectory());
        // Up to two decimals with trailing zeros dropped, using the default locale's decimal
        // separator.
        DecimalFormat format = new DecimalFormat("#0.##");
        // Each unit is 1024 of the one below: 12800 bytes give "12.5KB", 1048576 bytes give "1MB",
        // and 0 bytes give "0KB".
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return format.format(kb) + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return format.format(mb) + "MB";
        }
        return format.format(mb / 1024) + "GB";
    }

    /**
     * This removes every cached file, including station pictures and portraits saved under their
     * keys, so loadStationPicThumb falls back to url afterwards.
     */
    public static void clearDiskCache() {
        ImageLoader.getInstance().clearDiskCache();
    }

    private static long directorySize(File dir) {
        long size = 0;
        // listFiles gives null for a missing or unreadable directory; that counts as 0 bytes.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            // Subdirectories are summed recursively.
            size += file.isDirectory() ? directorySize(file) : file.length();
        }
        return size;
    }
}
