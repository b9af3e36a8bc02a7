package com.draradex.local.base.util;

import java.math.BigInteger;

/**
 * Hex-string conversions for register values and V5/Modbus frames: decimal to fixed-width hex
 * (unsigned U and two's-complement S forms of 8, 16, 32 and 64 bits) and back, hex to text,
 * hex to binary strings and single bits, the Modbus CRC-16, the V5 checksum and byte reversal.
 * Hex output is upper case. Binary strings are written most significant bit first, and bit
 * index 0 is the rightmost character. The {@code reverse} flag of the binary conversions means
 * the hex is little-endian: its bytes are reversed before (or after) the conversion.
 * The localmodelibrary2 HexConversionUtil delegates its matching conversions here.
 */
public class HexConversionUtils {

    private HexConversionUtils() {
    }

    public static String decToHex_U8(int value) {
        // Only the low 8 bits are kept: 300 gives "2C", -1 gives "FF".
        return toHex(value & 0xFFL, 2);
    }

    public static String decToHex_U16(int value) {
        // -2 gives "FFFE"; 70000 gives "1170".
        return toHex(value & 0xFFFFL, 4);
    }

    public static String decToHex_U32(long value) {
        // -1 gives "FFFFFFFF".
        return toHex(value & 0xFFFFFFFFL, 8);
    }

    public static String decToHex_U64(long value) {
        // No mask: a negative value comes out as its 16-digit two's-complement form, -1 as sixteen
        // F's.
        return toHex(value, 16);
    }

    public static String decToHex_S8(int value) {
        // Two's complement has the same bits as the unsigned mask, so the S forms delegate: S8 of
        // -1 gives "FF".
        return decToHex_U8(value);
    }

    public static String decToHex_S16(int value) {
        return decToHex_U16(value);
    }

    public static String decToHex_S32(int value) {
        return decToHex_U32(value);
    }

    public static String decToHex_S64(long value) {
        return decToHex_U64(value);
    }

    /** Empty text reads as 0. */
    public static int hexToDec_U8(String hex) {
        // Only the low byte is kept: "1FF" gives 255.
        return (int) (parse(hex) & 0xFF);
    }

    public static int hexToDec_U16(String hex) {
        return (int) (parse(hex) & 0xFFFF);
    }

    public static long hexToDec_U32(String hex) {
        return parse(hex) & 0xFFFFFFFFL;
    }

    public static long hexToDec_U64(String hex) {
        // Values above 2^63 - 1 come back as the negative long with the same bits.
        return parse(hex);
    }

    public static int hexToDec_S8(String hex) {
        // The byte cast sign-extends: "FF" gives -1, "80" gives -128, "7F" gives 127.
        return (byte) parse(hex);
    }

    public static int hexToDec_S16(String hex) {
        // "FFFE" gives -2.
        return (short) parse(hex);
    }

    public static int hexToDec_S32(String hex) {
        // "FFFFFFFF" gives -1.
        return (int) parse(hex);
    }

    public static long hexToDec_S64(String hex) {
        return parse(hex);
    }

    /** Each byte is one character; NUL padding is dropped and the text trimmed: "41420000" gives "AB". */
    public static String hexToText(String hex) {
        String[] bytes = splitString(hex);
        // Empty or odd-length hex yields "".
        if (bytes == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (String b : bytes) {
            int c = Integer.parseInt(b, 16);
            // NUL bytes are skipped anywhere in the text, not only at the end.
            if (c != 0) {
                text.append((char) c);
            }
        }
        return text.toString().trim();
    }

    public static String hexToBinary_8(String hex, boolean reverse) {
        return hexToBinary(hex, 8, reverse);
    }

    public static String hexToBinary_16(String hex, boolean reverse) {
        return hexToBinary(hex, 16, reverse);
    }

    public static String hexToBinary_32(String hex, boolean reverse) {
        return hexToBinary(hex, 32, reverse);
    }

    public static String hexToBinary_64(String hex, boolean reverse) {
        return hexToBinary(hex, 64, reverse);
    }

    public static String binaryToHex_8(String binary, boolean reverse) {
        return binaryToHex(binary, 8, reverse);
    }

    public static String binaryToHex_16(String binary, boolean reverse) {
        return binaryToHex(binary, 16, reverse);
    }

    public static String binaryToHex_32(String binary, boolean reverse) {
        return binaryToHex(binary, 32, reverse);
    }

    public static String binaryToHex_64(String binary, boolean reverse) {
        return binaryToHex(binary, 64, reverse);
    }

    /** Bit {@code index} of a binary string, counted from the right: bit 0 of "0101" is set. */
    public static boolean getBitValue(String binary, int index) {
        int position = binary.length() - 1 - index;
        // An index past the left end reads as 0.
        return position >= 0 && binary.charAt(position) == '1';
    }

    /** The binary string with bit {@code index} (counted from the right) set or cleared. */
    public static String setBitValue(String binary, int index, boolean value) {
        int position = binary.length() - 1 - index;
        // An index past the left end leaves the string unchanged.
        if (position < 0) {
            return binary;
        }
        StringBuilder builder = new StringBuilder(binary);
        builder.setCharAt(position, value ? '1' : '0');
        return builder.toString();
    }

    /**
     * Modbus CRC-16 (initial 0xFFFF, reflected polynomial 0xA001) over the bytes of a hex string,
     * as 4 hex digits, high byte first; frames carry it low byte first (see {@link #reverseHex}).
     */
    public static String getCRC16(String hex) {
        // "010300000001" gives "0A84", carried in the frame as "840A". Empty or odd-length input
        // gives "FFFF".
        String[] bytes = splitString(hex);
        int crc = 0xFFFF;
        if (bytes != null) {
            for (String b : bytes) {
                crc ^= Integer.parseInt(b, 16);
                for (int i = 0; i < 8; i++) {
                    // crc never exceeds 0xFFFF, so the shift stays positive.
                    crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
                }
            }
        }
        return toHex(crc, 4);
    }

    /** The V5 checksum: the sum of the bytes of a hex string, modulo 256, as 2 hex digits. */
    public static String getChecksum(String hex) {
        int sum = 0;
        String[] bytes = splitString(hex);
        if (bytes != null) {
            for (String b : bytes) {
                sum += Integer.parseInt(b, 16);
            }
        }
        // "A5FF" sums to 0x1A4 and gives "A4"; empty input gives "00".
        return toHex(sum & 0xFF, 2);
    }

    /** The bytes of a hex string in reverse order: "12345678" gives "78563412". */
    public static String reverseHex(String hex) {
        String[] bytes = splitString(hex);
        if (bytes == null) {
            // Empty or odd-length input comes back unchanged.
            return hex;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = bytes.length - 1; i >= 0; i--) {
            builder.append(bytes[i]);
        }
        return builder.toString();
    }

    /** The hex string cut into bytes ("A515" gives "A5", "15"); null when empty or of odd length. */
    public static String[] splitString(String hex) {
        // The characters are not checked to be hex digits; bad ones fail later when parsed.
        if (hex == null || hex.isEmpty() || hex.length() % 2 != 0) {
            return null;
        }
        String[] bytes = new String[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = hex.substring(i * 2, i * 2 + 2);
        }
        return bytes;
    }

    private static long parse(String hex) {
        if (hex == null || hex.isEmpty()) {
            return 0;
        }
        // Longer input keeps only the low 64 bits. A character that is not a hex digit throws
        // NumberFormatException.
        return new BigInteger(hex, 16).longValue();
    }

    private static String toHex(long value, int digits) {
        StringBuilder hex = new StringBuilder(Long.toHexString(value).toUpperCase());
        while (hex.length() < digits) {
            hex.insert(0, '0');
        }
        // Pads on the left, then keeps the rightmost digits, so wider values are cut: 0x12C to 2
        // digits gives "2C".
        return hex.substring(hex.length() - digits);
    }

    private static String hexToBinary(String hex, int bits, boolean reverse) {
        if (hex == null || hex.isEmpty()) {
            return null;
        }
        // With reverse the bytes are swapped before parsing: "0100" for 16 bits gives
        // "0000000000000001".
        String value = reverse ? reverseHex(hex) : hex;
        StringBuilder binary = new StringBuilder(new BigInteger(value, 16).toString(2));
        while (binary.length() < bits) {
            binary.insert(0, '0');
        }
        // "1F" for 8 bits gives "00011111"; wider input keeps only the low bits.
        return binary.substring(binary.length() - bits);
    }

    private static String binaryToHex(String binary, int bits, boolean reverse) {
        if (binary == null || binary.isEmpty()) {
            return null;
        }
        String hex = toHex(new BigInteger(binary, 2).longValue(), bits / 4);
        // With reverse the bytes are swapped after formatting: "1" for 16 bits gives "0001", then
        // "0100".
        return reverse ? reverseHex(hex) : hex;
    }
}
