package com.draradex.localmodelibrary2.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads text files from the app's assets.
 */
public class FileUtil {

    protected FileUtil() {
    }

    /** The UTF-8 text of the asset, or "" when it cannot be read. */
    public static String readTxtFromAssets(Context context, String fileName) {
        // try-with-resources closes the stream on every path, including the IOException one.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads 4096-byte chunks until -1, because a single read may return fewer bytes than
            // the asset holds.
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
