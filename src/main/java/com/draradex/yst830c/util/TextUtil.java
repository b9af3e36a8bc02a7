/*
 * Null-or-empty checks for arrays, strings, lists and SparseArrays, plus small text helpers:
 * trimming a number's trailing zeros, removing regex matches and cutting text into fixed-width
 * pieces.
 */
package com.draradex.yst830c.util;

import android.util.SparseArray;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {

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
     * 去掉数字尾巴为0的位
     */
    public static String subZeroAndDot(double doubleValue) {
        // Example: 12.50 gives "12.5" and 3.0 gives "3"; text in scientific notation such as
        // "1.0E7" is left as is, since stripping its zeros would change the value.
        String result = String.valueOf(doubleValue);
        if (result.indexOf(".") > 0 && result.indexOf("E") < 0) {
            result = result.replaceAll("0+?$", "");
            result = result.replaceAll("[.]$", "");
        }
        return result;
    }

    /**
     * 文本中特殊字符的清除
     */
    public static String specialCharacterRemoval(String message, String regEx) {
        if (isEmpty(message) || isEmpty(regEx)) {
            return null;
        }

        Pattern pattern = Pattern.compile(regEx);

        Matcher matcher = pattern.matcher(message);

        // Every match of regEx is removed and the rest is trimmed; an invalid pattern makes
        // Pattern.compile throw.
        return matcher.replaceAll("").trim();
    }

    public static String[] split(String message, int length) {
        if (isEmpty(message) || length == 0) {
            return null;
        }
        // Returns null unless the text divides evenly into pieces of the given length.
        if ((message.length() % length) > 0) {
            return null;
        }

        int i = message.length() / length - 1;

        StringBuilder stringBuilder = new StringBuilder(message);

        for (int j = 0; j < i; j++) {
            // Each earlier comma shifts later positions by one, hence + j: "0A1B2C" with length 2
            // becomes "0A,1B2C", then "0A,1B,2C". A comma already in message would give extra
            // pieces.
            stringBuilder.insert((length * (j + 1)) + j, ",");
        }

        return stringBuilder.toString().split(",");
    }
}
