package com.draradex.dylocalmode.util;

/**
 * The 830C text helpers (empty checks, split, trailing-zero removal), plus joining a range of a
 * reply's hex bytes.
 */
public class TextUtil extends com.draradex.yst830c.util.TextUtil {

    /**
     * The elements from index from to index to, both included, joined: {"A5","17","00"} with 1, 2
     * gives "1700". An empty range (to below from) gives "".
     */
    public static String getContentFromBytes(String[] bytes, int from, int to) {
        // Both indexes must lie inside the array; an index outside it throws
        // ArrayIndexOutOfBoundsException.
        StringBuilder builder = new StringBuilder();
        for (int i = from; i <= to; i++) {
            builder.append(bytes[i]);
        }
        return builder.toString();
    }
}
