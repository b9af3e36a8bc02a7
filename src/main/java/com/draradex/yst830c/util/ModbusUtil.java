/*
 * Hex-text helpers for building and checking frames: left zero padding to a byte width, reversing
 * byte order, a CRC-16 over raw bytes and an 8-bit additive checksum. Text inputs hold two hex
 * digits per byte.
 */
package com.draradex.yst830c.util;

public class ModbusUtil {

    /**
     * 长度不足length，在左侧补"0"
     */
    public static String polishing(String data, int length) {
        if (TextUtil.isEmpty(data) || length == 0) {
            return null;
        }
        // length counts bytes, so "1F" padded to 2 becomes "001F"; text already that long comes
        // back unchanged.
        StringBuilder stringBuilder = new StringBuilder(data);
        while (stringBuilder.length() < (length * 2)) {
            stringBuilder.insert(0, "0");
        }
        return stringBuilder.toString();
    }

    /**
     * 低字节放前面，高字节放后面
     */
    public static String sortFromLowToHigh(String data) {
        if (TextUtil.isEmpty(data)) {
            return null;
        }

        // Odd-length text makes split return null, so the method returns null; "1234" becomes
        // "3412".
        String[] messages = TextUtil.split(data, 2);
        if (messages == null) {
            return null;
        }

        for (int i = 0, j = messages.length - 1; i < j; i++, j--) {
            String temp = messages[j];
            messages[j] = messages[i];
            messages[i] = temp;
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (String message : messages) {
            stringBuilder.append(message);
        }

        return stringBuilder.toString();
    }

    /**
     * 获取CRC校验码，以十六进制字符串返回
     */
    public static String getCRC(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return "";
        // Modbus CRC-16: start value 0xFFFF and reflected polynomial 0xA001, worked bit by bit
        // from the low end.
        int CRC = 0x0000ffff;
        int POLYNOMIAL = 0x0000a001;
        int i, j;
        for (i = 0; i < bytes.length; i++) {
            // Masking with 0xFF keeps negative bytes from sign-extending into the upper bits.
            CRC ^= ((int) bytes[i] & 0x000000ff);
            for (j = 0; j < 8; j++) {
                if ((CRC & 0x00000001) != 0) {
                    CRC >>= 1;
                    CRC ^= POLYNOMIAL;
                } else {
                    CRC >>= 1;
                }
            }
        }
        // No zero padding and lowercase letters, so a CRC of 0x0A1B comes back as "a1b"; empty or
        // null input gives "" rather than a CRC.
        return Integer.toHexString(CRC);
    }

    /**
     * 计算按字节累加的校验和（取低8位）
     */
    public static String getChecksum(String data) {
        if (TextUtil.isEmpty(data)) {
            return "";
        }
        int length = data.length();
        int sum = 0;
        String string = null;
        // data needs an even number of hex digits, since each step takes two characters. Example:
        // "01FF02" sums 1+255+2=258, and 258%256=2 is padded to "02".
        for (int i = 0; i < length; i += 2) {
            String s = data.substring(i, i + 2);
            System.out.println(s);
            sum += Integer.parseInt(s, 16);
        }
        string = Integer.toHexString(sum % 256);
        if (string.length() < 2) {
            string = "0" + string;
        }
        return string;
    }
}
