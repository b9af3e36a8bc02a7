package com.draradex.localmodelibrary.util;

import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

public final class NumericUtil {

    /**
     * bytes -> hex
     *
     * @param bytes 字节数
     * @return hex
     */
    public static String bytesToHex(byte[] bytes) {
        // Each byte is masked with 0xFF so that negative bytes become 00 to ff. Values below 0x10
        // get a leading zero, so the output is always two hex digits per byte.
        if (TextUtil.isEmpty(bytes)) {
            return null;
        }

        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            String str = Integer.toHexString(b & 0xFF);
            if (str.length() < 2) {
                hex.append(0);
            }
            hex.append(str);
        }

        return hex.toString();
    }

    /**
     * hex -> bytes
     *
     * @param hex 十六进制
     * @return bytes
     */
    public static byte[] hexToBytes(String hex) {
        if (TextUtil.isEmpty(hex)) {
            return null;
        }

        byte[] bytes;
        int len = hex.length();
        // An odd-length string is padded with a leading 0. For example, "abc" is read as "0abc"
        // and gives two bytes.
        if (len % 2 == 1) {
            len += 1;
            bytes = new byte[len / 2];
            hex = "0" + hex;
        } else {
            bytes = new byte[len / 2];
        }
        int start = 0;
        int end;
        int i = 0;
        while (start < len) {
            end = start + 2;
            bytes[i] = NumericUtil.HexToByte(hex.substring(start, end));
            start = end;
            ++i;
        }
        return bytes;
    }

    private static byte HexToByte(String hex) {
        byte result;
        result =
                (byte) Integer.parseInt(hex, 16);
        return result;
    }

    /**
     * hex 前面补0填充到length字节
     *
     * @param hex
     * @param length 字节长度
     * @return length 字节的hex
     */
    public static String hexFill(String hex, int length) {
        if (TextUtil.isEmpty(hex)) {
            return null;
        }
        // A length of 0 is treated as 2 bytes. Longer input is never truncated, only left-padded
        // to length*2 characters.
        if (length == 0) {
            length = 2;
        }

        StringBuilder hexBuilder = new StringBuilder(hex);
        while (hexBuilder.length() < length * 2) {
            hexBuilder.insert(0, "0");
        }

        String fillHex = hexBuilder.toString();
        return fillHex;
    }

    /**
     * 2字节:有符号short 十进制 转换成 十六进制
     *
     * @param decValue (-32768~32767)
     * @return 0xFFFF
     * @explain 算法:4字节的二进制数 & 0x0000FFFF,然后转换成十六进制
     */
    public static String decToHex_Signed(int decValue) {
        // The mask keeps the low 16 bits, so -1 gives "ffff". Without it, toHexString would give 8
        // digits for negative values.
        return hexFill((Integer.toHexString(decValue & 0x0000FFFF)), 2);
    }

    /**
     * 无符号int 十进制 转换成 十六进制
     *
     * @param decValue 0~65535
     * @return 0xFFFF->65535
     */
    public static String decToHex_Unsigned(int decValue) {
        // There is no mask, so a negative value gives 8 hex digits rather than 4.
        return hexFill((Integer.toHexString(decValue)), 2);
    }

    /**
     * 2字节:有符号short 十六进制 转换成 十进制数
     *
     * @param hexValue 0xFFFF
     * @return (-32768~32767)
     * @explain 算法:Integer.valueOf(hexValue, 16).shortValue()
     */
    public static short hexToDec_Signed(String hexValue) {
        if (TextUtil.isEmpty(hexValue)) {
            return 0;
        }

        Integer sign = Integer.valueOf(hexValue, 16);
        // shortValue reinterprets the low 16 bits as signed. For example, "ffff" gives -1.
        return sign.shortValue();
    }


    /**
     * 2字节:无符号int 十六进制 转换成 十进制数
     *
     * @param hexValue 0xFFFF
     * @return 0~65535
     * @explain 算法:Integer.valueOf(hexValue, 16).intValue()
     */
    public static int hexToDec_Unsigned(String hexValue) {
        if (TextUtil.isEmpty(hexValue)) {
            return 0;
        }

        Integer rs = Integer.valueOf(hexValue, 16);
        return rs.intValue();
    }


    /**
     * 4字节:有符号int 十六进制 转换成 十进制数
     *
     * @param hexValue 0xFFFFFFFF
     * @return -2147483648~2147483647
     * @explain BigInteger bignum = new BigInteger(hexValue, 16);
     */
    public static int hexToDec_I32(String hexValue) {
        BigInteger bigInteger = new BigInteger(hexValue, 16);
        return bigInteger.intValue();
    }

    /**
     * 4字节:有符号int 十进制 转换成 十六进制
     *
     * @param decValue -2147483648~2147483647
     * @return 0xFFFFFFFF
     * @explain 算法:Integer.toHexString(decValue)，然后填充到4字节
     */
    public static String decToHex_I32(int decValue) {
        // A negative int already gives 8 digits from toHexString, so the two's complement form
        // comes out directly. For example, -2 gives "fffffffe".
        return hexFill(Integer.toHexString(decValue), 4);
    }

    /**
     * 4字节:无符号long 十六进制 转换成 十进制数
     *
     * @param hexValue 0xFFFFFFFF
     * @return 0~4294967295
     * @explain BigInteger bignum = new BigInteger(hexValue, 16)
     */
    public static long hexToDec_U32(String hexValue) {
        BigInteger bignum = new BigInteger(hexValue, 16);
        // A value of up to 32 bits fits in a long without turning negative.
        return bignum.longValue();
    }

    /**
     * 4字节:无符号long 十进制 转换成 十六进制
     *
     * @param decValue 0~4294967295
     * @return 0xFFFFFFFF
     */
    public static String decToHex_U32(long decValue) {
        return hexFill(Long.toHexString(decValue), 4);
    }

    /**
     * 十六进制 转 二进制
     *
     * @param hex       0xffff
     * @param maxLength 16
     * @return 1111111111111111
     */
    public static String hexToBinary(String hex, int maxLength) {
        // An odd maxLength returns null. The binary string is left-padded with zeros up to
        // maxLength but never cut.
        if (TextUtil.isEmpty(hex) || (maxLength % 2 > 0)) {
            return null;
        }

        int dec = hexToDec_Unsigned(hex);
        String binary = Integer.toBinaryString(dec);
        //补0
        if (binary.length() < maxLength) {
            int xLength = maxLength - binary.length();
            StringBuilder builder = new StringBuilder(binary);
            for (int i = 0; i < xLength; i++) {
                builder.insert(0, "0");
            }
            binary = builder.toString();
        }

        return binary;
    }

    /**
     * 十六进制转二进制，且反转
     *
     * @param hex       0xFF00
     * @param maxLength 16
     * @return 0000000011111111
     */
    public static String hexToBinaryWidthReverse(String hex, int maxLength) {
        String binary = hexToBinary(hex, maxLength);
        if (TextUtil.isEmpty(binary)) {
            return null;
        }
        StringBuilder bu = new StringBuilder(TextUtils.getReverse(binary, 0, binary.length()));
        return bu.toString();
    }

    /**
     * 二进制 转 十六进制
     */
    public static String binaryToHex(String binary) {
        if (TextUtil.isEmpty(binary))
            return null;

        // Integer.parseInt takes at most 31 significant bits, so a 32-digit string with the top
        // bit set throws. The output has no zero padding.
        int dec = Integer.parseInt(binary, 2);
        return Integer.toHexString(dec);
    }

    /**
     * 十六进制 转 String
     */
    public static String hexToString(String hex) {
        byte[] values = hexToBytes(hex);
        return new String(values, StandardCharsets.UTF_8);
    }

    /**
     * String 转 十六进制
     */
    public static String stringToHex(String str) {
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);

        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Each UTF-8 byte is written as two hex digits. For example, '\n' gives "0a", so the
            // output can be split back into bytes by hexToString.
            String s = Integer.toHexString(b & 0xFF);
            if (s.length() < 2) {
                hex.append(0);
            }
            hex.append(s);
        }

        return hex.toString();
    }

    /**
     * CRC16
     */
    public static String getCRC16(byte[] array) {
        if (TextUtil.isEmpty(array)) {
            return null;
        }

        // Modbus-style CRC-16 with init 0xFFFF and reflected polynomial 0xA001. The hex result is
        // not zero-padded.
        int crc = 0xffff;//初始值
        for (int i = 0; i < array.length; i++) {
            crc = crc ^ (array[i] & 0xff);
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x01) != 0) {
                    crc = (crc >> 1) ^ 0xa001;
                } else {
                    crc = crc >> 1;
                }
            }
        }

        return Integer.toHexString(crc);
    }

    /**
     * 校验和
     */
    public static String getChecksum(String orderContent) {
        if (TextUtil.isEmpty(orderContent)) {
            return null;
        }

        int sum = 0;
        //调式指令内容长度（报文的十六进制字符数量）
        int orderLen = orderContent.length();
        // The input is assumed to have an even length. An odd length makes the last substring run
        // past the end.
        for (int start = 0, end; start < orderLen; start = end) {
            end = start + 2;
            sum += Integer.parseInt(orderContent.substring(start, end), 16);
        }

        // The checksum is the sum of the bytes modulo 256. For example, "ff02" gives 0x101 % 256,
        // which is "01".
        String hex = Integer.toHexString(sum % 256);
        hex = hex.length() < 2 ? "0" + hex : hex;
        return hex;
    }

    /**
     * 16进制字串反转
     */
    public static String hexReverseOrder(String hex) {
        // Fewer than two bytes, or an empty string, returns null.
        if (TextUtil.isEmpty(hex) || hex.length() < 4) {
            return null;
        }

        String fillHex = hex;
        //不足1字节，前面补零
        if (hex.length() % 2 > 0) {
            // For an odd length, hexFill pads one leading zero to reach a whole number of bytes.
            fillHex = hexFill(hex, (hex.length() + 1) / 2);
        }

        String[] split = TextUtil.split(fillHex, 2);
        if (TextUtil.isEmpty(split)) {
            return null;
        }

        // Swaps byte pairs end to end, so "1234" becomes "3412". This reverses the byte order.
        for (int i = 0, j = split.length - 1; i < j; i++, j--) {
            String temp = split[j];
            split[j] = split[i];
            split[i] = temp;
        }

        StringBuilder newHex = new StringBuilder();
        for (String str : split) {
            newHex.append(str);
        }

        return newHex.toString();
    }
}
