/*
 * Extracts a data-logger serial, and optionally a password, from scanned text. Both methods clean
 * the serial the same way: they strip leading non-digits, remove Chinese characters, then drop one
 * leading zero.
 */
package com.draradex.solarmanpro.util;

public class DataLoggerUtil {

    /**
     * 去掉开头的非数字字符和中文字符, 并去掉开头的一个 "0"
     * @param scanResult 扫描结果
     */
    public static String getDataLoggerSnFromScanResult(String scanResult) {
        if(scanResult == null){
            return "";
        }
        // For example, "SN:0123中45" becomes "0123中45", then "012345", then "12345". Chinese text
        // before the first digit is already gone after the prefix strip.
        String tmpSn = scanResult.replaceAll("^[^0-9]*", "").replaceAll("[\\u4e00-\\u9fa5]", "");
        if(tmpSn != null && tmpSn.length() > 0 && tmpSn.charAt(0) == '0'){
            tmpSn = tmpSn.substring(1, tmpSn.length());
        }
        return tmpSn;
    }

    /**
     * scanResult must be non-null, since contains is called on it directly. Field 0 is cleaned as
     * the serial, and field 1 is returned unchanged as the password, or empty when absent; later
     * fields are ignored.
     */
    public static String[] getDataLoggerAndPwdSnFromScanResult(String scanResult) {
        String[] resultArr = new String[2];
        String tmpPwd = "";
        String tmpSn;
        if(scanResult.contains(",")){
            // split drops trailing empty strings, so "0123," yields one field and an empty
            // password. ",abc" gives an empty serial and "abc".
            String[] tmpArr = scanResult.split(",");
            tmpSn = tmpArr[0];
            if(tmpArr.length > 1){
                tmpPwd = tmpArr[1];
            }
        }else{
            tmpSn = scanResult;
        }

        tmpSn = tmpSn.replaceAll("^[^0-9]*", "").replaceAll("[\\u4e00-\\u9fa5]", "");
        if(tmpSn != null && tmpSn.length() > 0 && tmpSn.charAt(0) == '0'){
            resultArr[0] = tmpSn.substring(1, tmpSn.length());
        }else{
            resultArr[0] = tmpSn;
        }

        resultArr[1] = tmpPwd;

        return resultArr;
    }

}
