package com.draradex.local.base.util;

import com.draradex.localmodelibrary2.util.FileUtil;

/**
 * Reads text files from the app's assets; the same reader as localmodelibrary2's {@link FileUtil}.
 */
public class FileUtils extends FileUtil {

    /**
     * Protected: reached through its inherited members and by subclasses, not created from
     * outside.
     */
    protected FileUtils() {
    }
}
