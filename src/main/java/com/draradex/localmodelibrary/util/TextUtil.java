package com.draradex.localmodelibrary.util;

import android.util.SparseArray;

import java.util.List;

/**
 * Text helpers of the local-mode library: empty checks, and cutting a hex frame into equal
 * pieces and joining a range of them back. localmodelibrary2's and sdrlocalmode's TextUtil
 * extend this one.
 */
public class TextUtil {

    /**
     * Protected, not private, so the TextUtil classes of the other libraries can extend this one;
     * every member here is static.
     */
    protected TextUtil() {
    }

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    public static boolean isEmpty(Object[] objects) {
        return objects == null || objects.length == 0;
    }

    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }

    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public static boolean isEmpty(SparseArray sparseArray) {
        return sparseArray == null || sparseArray.size() == 0;
    }

    /**
     * Splits into pieces of equal length: "AABBCC" with length 2 gives AA, BB, CC. Null when the
     * message is empty, length is 0 or the length does not divide the message.
     */
    public static String[] split(String message, int length) {
        // A length of 0 is refused before the modulo runs, because message.length() % 0 would
        // throw. "AABBC" with 2 leaves 1 over and gives null.
        if (isEmpty(message) || length == 0 || message.length() % length > 0) {
            return null;
        }
        // "AABBCC" with 2 gives 6 / 2 = 3 pieces; a length above the message length never reaches
        // this point, since the modulo is then nonzero.
        String[] pieces = new String[message.length() / length];
        for (int i = 0; i < pieces.length; i++) {
            pieces[i] = message.substring(i * length, (i + 1) * length);
        }
        return pieces;
    }

    /**
     * The pieces from index start to index end (both included) joined: {"AA","BB","CC"} with 1, 2
     * gives "BBCC".
     */
    public static String getContent(String[] array, int start, int end) {
        StringBuilder builder = new StringBuilder();
        // Both bounds are included; an index outside the array throws, and start above end gives
        // "".
        for (int i = start; i <= end; i++) {
            builder.append(array[i]);
        }
        return builder.toString();
    }
}
