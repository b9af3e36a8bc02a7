/*
 * Static wrappers that do arithmetic in BigDecimal and convert back, truncating toward zero
 * (RoundingMode.DOWN) unless a method uses HALF_UP or takes a mode. Inputs enter in three ways
 * with different values: the string form of a float or double and BigDecimal.valueOf(double) give
 * its shortest decimal text, while new BigDecimal(float/double) keeps the exact binary value. A
 * zero divisor throws ArithmeticException. Non-numeric text, including "NaN" or "Infinity" from a
 * number's string form, throws NumberFormatException everywhere except formatBigDecimal.
 */
package com.draradex.solarmanpro.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BigDecimalUtil {

    /**
     * Truncates to four places: divide(10, 3) gives 3.3333, and divide(-10, 3) gives -3.3333,
     * because DOWN cuts toward zero.
     */
    public static double divide(double dividend, double divisor) {
        BigDecimal dividend2 = BigDecimal.valueOf(dividend);
        BigDecimal divisor2 = BigDecimal.valueOf(divisor);
        return dividend2.divide(divisor2, 4, RoundingMode.DOWN).doubleValue();
    }

    /**
     * The floats widen to double before valueOf, so 0.1f enters as 0.10000000149011612 rather than
     * 0.1.
     */
    public static float divide(float dividend, float divisor) {
        BigDecimal dividend2 = BigDecimal.valueOf(dividend);
        BigDecimal divisor2 = BigDecimal.valueOf(divisor);
        return dividend2.divide(divisor2, 4, RoundingMode.DOWN).floatValue();
    }

    /**
     * Concatenating with "" gives Double.toString text, so 0.1 enters as exactly 0.1; the caller
     * picks the scale.
     */
    public static double divide(double dividend, double divisor, int scale) {
        BigDecimal dividend2 = new BigDecimal(dividend + "");
        BigDecimal divisor2 = new BigDecimal(divisor + "");
        return dividend2.divide(divisor2, scale, RoundingMode.DOWN).doubleValue();
    }

    /**
     * Integer inputs are exact; the quotient is truncated to six places (divide(1, 3) gives
     * 0.333333) before conversion to float.
     */
    public static float divide(int dividend, int divisor) {
        BigDecimal dividend2 = new BigDecimal(dividend);
        BigDecimal divisor2 = new BigDecimal(divisor);
        return dividend2.divide(divisor2, 6, RoundingMode.DOWN).floatValue();
    }

    public static float divide(int dividend, int divisor, int scale) {
        BigDecimal dividend2 = new BigDecimal(dividend);
        BigDecimal divisor2 = new BigDecimal(divisor);
        return dividend2.divide(divisor2, scale, RoundingMode.DOWN).floatValue();
    }

    public static float divide(float dividend, float divisor, int scale) {
        BigDecimal dividend2 = new BigDecimal(dividend + "");
        BigDecimal divisor2 = new BigDecimal(divisor + "");
        return dividend2.divide(divisor2, scale, RoundingMode.DOWN).floatValue();
    }

    /**
     * The caller's mode is applied; RoundingMode.UNNECESSARY throws ArithmeticException whenever
     * the quotient needs rounding.
     */
    public static float divide(float dividend, float divisor, int scale, RoundingMode mode) {
        BigDecimal dividend2 = new BigDecimal(dividend + "");
        BigDecimal divisor2 = new BigDecimal(divisor + "");
        return dividend2.divide(divisor2, scale, mode).floatValue();
    }


    /**
     * Returns a BigDecimal, so no precision is lost to a primitive. A null argument becomes the
     * text "null", which the constructor rejects with NumberFormatException.
     */
    public static BigDecimal divide(String dividend, String divisor, int scale) {
        BigDecimal dividend2 = new BigDecimal(dividend + "");
        BigDecimal divisor2 = new BigDecimal(divisor + "");
        return dividend2.divide(divisor2, scale, RoundingMode.DOWN);
    }

    /**
     * Truncates after subtracting: ("5.678", "1.2", 1) gives 4.478, which becomes 4.4.
     */
    public static BigDecimal subtract(String num1, String num2, int scale) {
        BigDecimal num1Big = new BigDecimal(num1 + "");
        BigDecimal num2Big = new BigDecimal(num2 + "");
        return num1Big.subtract(num2Big).setScale(scale, RoundingMode.DOWN);
    }

    /**
     * Long inputs give a whole difference, so the scale only adds zeros. If the result falls
     * outside long range, longValue keeps only the low 64 bits.
     */
    public static long subtract(long num1, long num2, int scale) {
        BigDecimal num1Big = new BigDecimal(num1 + "");
        BigDecimal num2Big = new BigDecimal(num2 + "");
        return num1Big.subtract(num2Big).setScale(scale, RoundingMode.DOWN).longValue();
    }

    /**
     * For example, ("1.25", "0.5", 1) gives 0.625, truncated to 0.6.
     */
    public static BigDecimal multiply(String num1, String num2, int scale) {
        BigDecimal num1Big = new BigDecimal(num1 + "");
        BigDecimal num2Big = new BigDecimal(num2 + "");
        return num1Big.multiply(num2Big).setScale(scale, RoundingMode.DOWN);
    }

    public static BigDecimal multiply(String num1, String num2) {
        BigDecimal num1Big = new BigDecimal(num1 + "");
        BigDecimal num2Big = new BigDecimal(num2 + "");
        return num1Big.multiply(num2Big).setScale(4, RoundingMode.DOWN);
    }

    /**
     * Floats enter through their string text, so 0.1f multiplies as 0.1; the product is truncated
     * to four places.
     */
    public static BigDecimal multiply(float num1, float num2) {
        BigDecimal num1Big = new BigDecimal(num1 + "");
        BigDecimal num2Big = new BigDecimal(num2 + "");
        return num1Big.multiply(num2Big).setScale(4, RoundingMode.DOWN);
    }

    public static BigDecimal multiply(double num1, double num2) {
        BigDecimal num1Big = new BigDecimal(num1 + "");
        BigDecimal num2Big = new BigDecimal(num2 + "");
        return num1Big.multiply(num2Big).setScale(4, RoundingMode.DOWN);
    }

    /**
     * Same as the two-argument version below, but the caller sets the scale instead of 2.
     */
    public static float multiplyFloat(float num1, float num2, int scale) {
        // Building from the string form of the float uses its shortest decimal text, so 0.1f
        // stays exactly 0.1.
        BigDecimal num1Big = new BigDecimal(num1 + "");
        BigDecimal num2Big = new BigDecimal(num2 + "");
        return num1Big.multiply(num2Big).setScale(scale, RoundingMode.DOWN).floatValue();
    }

    public static float multiplyFloat(float num1, float num2) {
        BigDecimal num1Big = new BigDecimal(num1 + "");
        BigDecimal num2Big = new BigDecimal(num2 + "");
        return num1Big.multiply(num2Big).setScale(2, RoundingMode.DOWN).floatValue();
    }

    /**
     * Unlike multiplyFloat, this uses the exact binary value of each float, so 0.1f enters as
     * 0.100000001490116119384765625. The product is then rounded half-up to two places.
     */
    public static float multiplyFloatHalfUp(float num1, float num2) {
        BigDecimal num1Big = new BigDecimal(num1);
        BigDecimal num2Big = new BigDecimal(num2);
        // ROUND_HALF_UP is the int constant matching RoundingMode.HALF_UP.
        return num1Big.multiply(num2Big).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }


    public static double multiply(double num1, double num2, int scale) {
        BigDecimal num1Big = new BigDecimal(num1 + "");
        BigDecimal num2Big = new BigDecimal(num2 + "");
        return num1Big.multiply(num2Big).setScale(scale, RoundingMode.DOWN).doubleValue();
    }

    public static float multiplyFloatHalfUp(float num1, float num2, int scale) {
        BigDecimal num1Big = new BigDecimal(num1);
        BigDecimal num2Big = new BigDecimal(num2);
        return num1Big.multiply(num2Big).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * The product of two longs is exact in BigDecimal, but longValue keeps only the low 64 bits
     * when it exceeds long range. add below behaves the same way.
     */
    public static long multiply(long num1, long num2) {
        BigDecimal num1Big = new BigDecimal(num1 + "");
        BigDecimal num2Big = new BigDecimal(num2 + "");
        return num1Big.multiply(num2Big).setScale(0, RoundingMode.DOWN).longValue();
    }

    public static long add(long num1, long num2) {
        BigDecimal num1Big = new BigDecimal(num1 + "");
        BigDecimal num2Big = new BigDecimal(num2 + "");
        return num1Big.add(num2Big).setScale(0, RoundingMode.DOWN).longValue();
    }

    /**
     * Truncates to six places: add(0.1, 0.2) gives exactly 0.3, where plain double addition gives
     * 0.30000000000000004.
     */
    public static double add(double num1, double num2) {
        BigDecimal num1Big = new BigDecimal(num1 + "");
        BigDecimal num2Big = new BigDecimal(num2 + "");
        return num1Big.add(num2Big).setScale(6, RoundingMode.DOWN).doubleValue();
    }

    public static float add(float num1, float num2) {
        BigDecimal num1Big = new BigDecimal(num1 + "");
        BigDecimal num2Big = new BigDecimal(num2 + "");
        return num1Big.add(num2Big).setScale(6, RoundingMode.DOWN).floatValue();
    }

    public static double add(double num1, double num2, int scale) {
        BigDecimal num1Big = new BigDecimal(num1 + "");
        BigDecimal num2Big = new BigDecimal(num2 + "");
        return num1Big.add(num2Big).setScale(scale, RoundingMode.DOWN).doubleValue();
    }

    /**
     *保留小数位数
     * @param value 要保留的值
     * @param num   保留小数位数
     */
    public static double keepDecimal(double value, int num){
        // valueOf supplies the shortest decimal text before truncation, so keepDecimal(2.789, 2)
        // gives 2.78 and keepDecimal(-2.789, 2) gives -2.78.
        return getValueWithScale(BigDecimal.valueOf(value), num).doubleValue();
    }

    public static float keepDecimal(float value, int num){
        // The float's string text is used, so 1.1f is treated as 1.1 before truncation.
        return getValueWithScale(new BigDecimal(value + ""), num).floatValue();
    }


    /**
     *
     * @param bigDecimal            要保留的值
     * @param scale                 保留小数位数
     */
    public static String getNoScientificValueWithScale(BigDecimal bigDecimal, int scale){
        // toPlainString avoids exponent notation: 1E+3 prints as "1000", and 1.5E-7 at scale 8
        // prints as "0.00000015".
        BigDecimal var = bigDecimal.setScale(scale, RoundingMode.DOWN);
        return var.toPlainString();
    }

    public static String getNoScientificValueWithScale(String bigDecimal, int scale){
        // A null string throws NullPointerException and non-numeric text throws
        // NumberFormatException.
        BigDecimal var = new BigDecimal(bigDecimal);
        var = var.setScale(scale, RoundingMode.DOWN);
        return var.toPlainString();
    }

    public static BigDecimal getValueWithScale(BigDecimal bigDecimal, int scale) {
        return bigDecimal.setScale(scale, RoundingMode.DOWN);
    }

    public static int getNumberDecimalDigits(String bigDecimal) {
        return getNumberDecimalDigits(new BigDecimal(bigDecimal));
    }

    /**
     * Counts the characters after the point in the plain form, so trailing zeros count: "1.500"
     * gives 3, and "1E+2" (plain "100") gives 0.
     */
    public static int getNumberDecimalDigits(BigDecimal bigDecimal) {
        String value = bigDecimal.toPlainString();
        int index = value.indexOf(".");
        if (index > 0){
            return value.length() - 1 - index;
        }else{
            return 0;
        }
    }

    /**
     * Null, empty, "-" and "--" return the default without logging. Both parses sit inside the
     * try, so text either parser rejects, such as "abc", " 1" or "NaN", is logged and also gives
     * the default. The default enters through its string form, so 0.0 becomes a BigDecimal of 0.0
     * with scale 1.
     */
    public static BigDecimal formatBigDecimal(String data, double defaultVlue ) {
        if (data != null && !data.equals("") && !data.equals("-") && !data.equals("--")) {
            try {
                Double.parseDouble(data);
                return new BigDecimal(data);
            }catch (NumberFormatException e){
                ExceptionUtil.handleException(e);
                return new BigDecimal(defaultVlue + "");
            }
        } else {
            return new BigDecimal(defaultVlue + "");
        }

    }
    public static BigDecimal formatBigDecimal(String data) {
        return formatBigDecimal(data, 0d);
    }


}
