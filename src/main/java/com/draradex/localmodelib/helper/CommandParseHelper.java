/*
 * Turns raw Modbus reply frames from a device into display results. Each parser unboxes the Byte[]
 * through ByteUtils and gives result code -1 when the converted array is null or has four bytes or
 * fewer. It then compares byte 1 with the request's function code with its high bit set, to spot
 * an exception reply. For a normal reply, the data bytes after the byte-count field are decoded
 * according to the Command the caller passes, giving a ModbusRetBean with code 1 and a localized
 * string, a scaled number with unit, or "--". The two Italian self-test parsers decode a fixed
 * 66-byte block of eight protection stages into ItalySelfTestRTLvBean rows. All methods are static
 * and keep no state; the Context is used only to look up string resources.
 */
package com.draradex.localmodelib.helper;

import android.content.Context;

import com.draradex.commonutil.javautil.BigDecimalUtils;
import com.draradex.localmodelib.R;
import com.draradex.localmodelib.bean.ItalySelfTestRTLvBean;
import com.draradex.localmodelib.constant.Command;
import com.draradex.localmodelib.net.netty.retBean.ItalySelfTestRetBean;
import com.draradex.localmodelib.net.netty.retBean.ModbusRetBean;
import com.draradex.localmodelib.util.ByteUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 命令解析器
 */

public class CommandParseHelper {
    /**
     * 解析 0x10 指令和解结果
     */
    public static ModbusRetBean parse10Return(Context context, Command command, Byte[] data) {
        // Handles the reply to a Modbus 0x10 write. The frame is read as address, function byte,
        // then payload, and only the function byte and, on exception, the exception code are
        // looked at, so the echoed register address and count are not compared with the request.
        byte[] odata = ByteUtils.BytesTobytes(data);
        // At least four bytes are needed before bytes 1 and 2 are read; a null or shorter frame
        // falls through to the -1 result with localmode_error_1 at the end.
        if (odata != null && odata.length > 3) {
            // 0x90 is 0x10 with the high bit set, the Modbus marker of an exception reply to
            // function 0x10. The cast turns it into the signed byte -112, so the == test against
            // odata[1], also a signed byte, matches.
            byte errorFlag = (byte) 0x90;
            byte dataFlag = (byte) 0x10;

            // Exception path: byte 2 holds the device's exception code, which
            // ModbusHelper.parseErrorCode turns into the message text.
            if (odata[1] == errorFlag) {//需要自己根据情况来处理错误码
                byte errorCode = odata[2];
                // The result code is the raw exception byte from the device, except that exception
                // code 1 is reported as -1 so it never equals the success code 1. Other device
                // exceptions stay apart from the local -1 error.
                return new ModbusRetBean(errorCode == 1 ? -1 : errorCode, ModbusHelper.parseErrorCode(context, errorCode));
            } else if (odata[1] == dataFlag) {//正常
                // A normal echo of function 0x10 means the write was accepted; result code 1 marks
                // success in every parser of this class.
                return new ModbusRetBean(1, context.getString(R.string.localmode_common_default_1));
            } else {
                // Any other function byte is reported as success with the same text as a proper
                // echo, so a reply to some other request is not told apart here.
                return new ModbusRetBean(1, context.getString(R.string.localmode_common_default_1));
            }
        }
        // Result for null or too-short frames; -1 is also what exception code 1 maps to, so
        // callers cannot tell these two apart by the code alone.
        return new ModbusRetBean(-1, context.getString(R.string.localmode_error_1));
    }

    /**
     * 解析 0x03 指令和解结果码
     */
    public static ModbusRetBean parse03Return(Context context, Command command, Byte[] data) {
        // Handles a Modbus 0x03 holding-register read. A normal frame is address, function, byte
        // count, then that many data bytes; the method slices out the data and picks a decoder
        // from the Command the caller sent, since the reply itself does not say which registers it
        // holds.
        byte[] odata = ByteUtils.BytesTobytes(data);
        if (odata != null && odata.length > 3) {
            // 0x83 is 0x03 with the exception bit set.
            byte errorFlag = (byte) 0x83;
            if (odata[1] == errorFlag) {//需要自己根据情况来处理错误码
                byte errorCode = odata[2];
                return new ModbusRetBean(errorCode == 1 ? -1 : errorCode, ModbusHelper.parseErrorCode(context, errorCode));

            } else {//其余情况，需要根据内容进行判断
                // In a normal reply byte 2 is the count of data bytes that follow.
                byte dataLen = odata[2];
                // copyOfRange always returns exactly dataLen bytes for a non-negative count; if
                // the frame holds fewer than 3 + dataLen bytes, the missing tail comes back as
                // zero bytes.
                byte[] content = Arrays.copyOfRange(odata, 3, 3 + dataLen);
                // Most cases compare this hex text of the whole payload with fixed lowercase
                // patterns, so matching relies on bytesToHexString giving lowercase digits, and a
                // payload of another length never matches and takes that case's default.
                String hexStringContent = ByteUtils.bytesToHexString(content);
                // Every case below returns; a Command with no case here ends at the "--" result
                // after the switch.
                switch (command) {
                    case COUNTRY_LANGUAGE: {
                        // Only this exact four-byte payload gives localmode_command_1; any other
                        // payload, including an empty one, gives localmode_command_2.
                        if (hexStringContent.equals("45415354")) {
                            return new ModbusRetBean(1, context.getString(R.string.localmode_command_1));
                        }
                        return new ModbusRetBean(1, context.getString(R.string.localmode_command_2));
                    }
                    case KEY_DATA_TOTAL_ENERGY_OFFSET: {     // 累计发电度数位置
                        // Reads the first two payload bytes through bytes2SignedShort as a value
                        // in tenths: raw 125 becomes 12.5 and raw -30 becomes -3. Only the first
                        // register is used even if more bytes arrived.
                        short resultShort = ByteUtils.bytes2SignedShort(content, 0);
                        BigDecimal decimal = new BigDecimal(resultShort + "");
                        decimal = BigDecimalUtils.divide(decimal, new BigDecimal("10"), 1);
                        return new ModbusRetBean(1, decimal.toPlainString());
                    }
                    case KEY_DATA_CLEAR_RECORD_ENABLE: {
                        // Two-step mapping: the hex payload picks 1 for the on pattern or 2 for
                        // the off pattern, and 2 is also the fallback, then the number picks the
                        // text, command_1 for 1 and command_2 for 2. An unrecognized payload
                        // therefore reads as the off state, not as the neutral default text.
                        int value = 2;
                        switch (hexStringContent) {
                            case "00434c52":
                                value = 2;
                                break;
                            case "48434c52":
                                value = 1;
                                break;
                            default:
                                value = 2;
                                break;
                        }
                        switch (value) {
                            case 2:
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_2));
                            case 1:
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_1));
                            default:
                                return new ModbusRetBean(1, context.getString(R.string.localmode_common_default));
                        }
                    }
                    case KEY_DATA_TOTAL_ENERGY_OFFSET_ENABLE: {
                        // Same two-step mapping as the clear-record flag, with its own pair of
                        // four-byte patterns; unmatched content also reports localmode_command_2.
                        int value = 2;
                        switch (hexStringContent) {
                            case "00434f4e":
                                value = 2;
                                break;
                            case "45434f4d":
                                value = 1;
                                break;
                            default:
                                value = 2;
                                break;
                        }
                        switch (value) {
                            case 2:
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_2));
                            case 1:
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_1));
                            default:
                                return new ModbusRetBean(1, context.getString(R.string.localmode_common_default));
                        }
                    }
                    case KEY_DATA_CTRL_FLAG: {     // key data ctrl flag
                        // Same two-step mapping; the off pattern is the same bytes as the
                        // clear-record off pattern, and the on pattern is the same bytes matched
                        // for COUNTRY_LANGUAGE.
                        int value = 2;
                        switch (hexStringContent) {
                            case "00434c52":
                                value = 2;
                                break;
                            case "45415354":
                                value = 1;
                                break;
                            default:
                                value = 2;
                                break;
                        }
                        switch (value) {
                            case 2:
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_2));
                            case 1:
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_1));
                            default:
                                return new ModbusRetBean(1, context.getString(R.string.localmode_common_default));
                        }
                    }

                    case KEY_DATA_INVERTOR_RESET_ENABLE: {     // 远程复位使能
                        // Same two-step mapping with the reset-enable pair of patterns; anything
                        // unmatched reads as the off state.
                        int value = 2;
                        switch (hexStringContent) {
                            case "00524542":
                                value = 2;
                                break;
                            case "52454346":
                                value = 1;
                                break;
                            default:
                                value = 2;
                                break;
                        }
                        switch (value) {
                            case 2:
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_2));
                            case 1:
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_1));
                            default:
                                return new ModbusRetBean(1, context.getString(R.string.localmode_common_default));
                        }
                    }

                    case KEY_DATA_QUICK_CTRL_ENABLE: { // 快捷控制使能
                        // Same two-step mapping with the quick-control pair of patterns; anything
                        // unmatched reads as the off state.
                        int value = 2;
                        switch (hexStringContent) {
                            case "00505752":
                                value = 2;
                                break;
                            case "45534554":
                                value = 1;
                                break;
                            default:
                                value = 2;
                                break;
                        }

                        switch (value) {
                            case 2:
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_2));
                            case 1:
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_1));
                            default:
                                return new ModbusRetBean(1, context.getString(R.string.localmode_common_default));
                        }
                    }

                    case GENERAL_AI: {
                        // Single 16-bit register: 0x00AA gives command_1 and 0x0055 gives
                        // command_2. Unlike the four-byte flags above, any other value gets the
                        // neutral localmode_common_default text rather than the off text.
                        switch (hexStringContent) {
                            case "00aa": {
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_1));
                            }
                            case "0055": {
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_2));
                            }
                        }
                        return new ModbusRetBean(1, context.getString(R.string.localmode_common_default));
                    }

                    case GENERAL_REACTIVE_POWER_MODE_CONTRAL: {
                        // Four mode codes 0x00A1 to 0x00A4 map in order to command_27 to
                        // command_30, and 0x0055 maps to command_26; any other value gets the
                        // default text.
                        switch (hexStringContent) {
                            case "00a1":
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_27));
                            case "00a2":
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_28));
                            case "00a3":
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_29));
                            case "00a4":
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_30));
                            case "0055":
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_26));
                            default:
                                return new ModbusRetBean(1, context.getString(R.string.localmode_common_default));
                        }
                    }
                    case SELF_CHECK_SET: { // 自检试验设置
                        // Value 0 gives localmode_command_22; values 1 to 8 give stage labels in
                        // the same order as the eight rows built by parseItalySelfTestRt, so
                        // 0x0003 names the third row, 59.S1.
                        switch (hexStringContent) {
                            case "0000":
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_22));
                            case "0001":
                                return new ModbusRetBean(1, "27.S1");
                            case "0002":
                                return new ModbusRetBean(1, "27.S2");
                            case "0003":
                                return new ModbusRetBean(1, "59.S1");
                            case "0004":
                                return new ModbusRetBean(1, "59.S2");
                            case "0005":
                                return new ModbusRetBean(1, "81<S1");
                            case "0006":
                                return new ModbusRetBean(1, "81<S2");
                            case "0007":
                                return new ModbusRetBean(1, "81>S1");
                            case "0008":
                                return new ModbusRetBean(1, "81>S2");
                            default:
                                return new ModbusRetBean(1, context.getString(R.string.localmode_common_default));
                        }
                    }

                    case GENERAL_SWITCH: { // 用户开关
                        // Three-way mapping: 0x00AE gives 1 and command_24, 0x00AF gives 0 and
                        // command_23, and anything else gives -1 and the default text.
                        int value = -1;
                        switch (hexStringContent) {
                            case "00ae":
                                value = 1;
                                break;
                            case "00af":
                                value = 0;
                                break;
                            default:
                                value = -1;
                                break;
                        }
                        switch (value) {
                            case 1:
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_24));
                            case 0:
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_23));
                            default:
                                return new ModbusRetBean(1, context.getString(R.string.localmode_common_default));
                        }
                    }
                    case GENERAL_SYSTEM_TIME: { // 日期与时间设置
                        // Date and time decoding is handed entirely to
                        // ModbusParseHelper.parseDateTimeFromBytes, and whatever string it returns
                        // is passed on with code 1.
                        String dateTime = ModbusParseHelper.parseDateTimeFromBytes(content);
                        return new ModbusRetBean(1, dateTime);
                    }

                    case GENERAL_ANTI_BACKFLOW: {  // 防逆流点

                        // Signed register in tenths, so a negative setting keeps its sign: raw
                        // 0xFFCE is -50 and becomes -5.
                        short resultShort = ByteUtils.bytes2SignedShort(content, 0);
                        BigDecimal decimal = new BigDecimal(resultShort + "");
                        decimal = BigDecimalUtils.divide(decimal, new BigDecimal("10"), 1);
                        return new ModbusRetBean(1, decimal.toPlainString() + "");
                    }

                    case GENERAL_PF_SETTINGS: {  // 功率因设置

                        // Signed register in thousandths, divided at scale 3: raw 1000 means 1 and
                        // raw -900 means -0.9, the sign coming from the signed read.
                        short resultShort = ByteUtils.bytes2SignedShort(content, 0);
                        BigDecimal decimal = new BigDecimal(resultShort + "");
                        decimal = BigDecimalUtils.divide(decimal, new BigDecimal("1000"), 3);
                        return new ModbusRetBean(1, decimal.toPlainString() + "");
                    }

                    case GENERAL_ACTIVE_POWER_SETTING: {  // 有功功率调节

                        // Read unsigned and divided by 10 at scale 0, so the result is a whole
                        // percent and any tenths are rounded as BigDecimalUtils decides: raw 1000
                        // gives "100%". At scale 0, the plain toString used here prints the same
                        // digits as toPlainString.
                        int resultInt = ByteUtils.bytes2UnsignedShort(content, 0);
                        BigDecimal decimal = new BigDecimal(resultInt + "");
                        decimal = BigDecimalUtils.divide(decimal, new BigDecimal("10"), 0);
                        return new ModbusRetBean(1, decimal + "%");
                    }

                    case GRID_FRE_1_UPPER_LIMIT:
                    case GRID_FRE_2_UPPER_LIMIT:
                    case GRID_FRE_1_FLOOR_LIMIT:
                    case GRID_FRE_2_FLOOR_LIMIT: {
                        // All four frequency limits share one decoder: signed hundredths with "Hz"
                        // appended, so raw 5050 means 50.5 Hz. The signed read tops out at 32767,
                        // which is 327.67 Hz.
                        short resultShort = ByteUtils.bytes2SignedShort(content, 0);
                        BigDecimal decimal = new BigDecimal(resultShort + "");
                        decimal = BigDecimalUtils.divide(decimal, new BigDecimal("100"), 2);
                        return new ModbusRetBean(1, decimal.toPlainString() + "Hz");
                    }

                    case GRID_V_1_UPPER_LIMIT:
                    case GRID_V_2_UPPER_LIMIT:
                    case GRID_V_1_FLOOR_LIMIT:
                    case GRID_V_2_FLOOR_LIMIT: {

                        // All four voltage limits share one decoder: signed tenths with "V"
                        // appended, so raw 2530 means 253 V.
                        short resultShort = ByteUtils.bytes2SignedShort(content, 0);
                        BigDecimal decimal = new BigDecimal(resultShort + "");
                        decimal = BigDecimalUtils.divide(decimal, new BigDecimal("10"), 1);
                        return new ModbusRetBean(1, decimal.toPlainString() + "V");
                    }

                    case COUNTRY_SWITCH_DELAY: {

                        // The unsigned register is returned as a bare integer with no scaling and
                        // no unit, so any unit is up to the caller.
                        return new ModbusRetBean(1, ByteUtils.bytes2UnsignedShort(content, 0) + "");
                    }

                    case COUNTRY_LAW: {
                        // Recomputes the same hex text as hexStringContent. The law codes are not
                        // contiguous: values with no entry, such as 0x0004 or 0x0009, take the
                        // default text, and each code maps to its own string whatever order the
                        // cases are written in.
                        String sdata = ByteUtils.bytesToHexString(content);
                        switch (sdata) {
                            case "0000": {
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_3));
                            }
                            case "0001": {
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_4));
                            }
                            case "0002": {
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_5));
                            }
                            case "0003": {
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_6));
                            }
                            case "0005": {
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_7));
                            }
                            case "0006": {
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_8));
                            }
                            case "0007": {
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_9));
                            }
                            case "0008": {
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_10));
                            }
                            case "000c": {
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_11));
                            }
                            case "000f": {
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_13));
                            }
                            case "000e": {
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_12));
                            }
                            case "0012": {
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_14));
                            }
                            case "0013": {
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_15));
                            }
                            case "0015": {
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_16));
                            }
                            case "0016": {
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_17));
                            }
                            case "0017": {
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_18));
                            }
                            case "003d": {
                                return new ModbusRetBean(1, context.getString(R.string.localmode_command_19));
                            }

                        }
                        // Reached for any law code not listed above.
                        return new ModbusRetBean(1, context.getString(R.string.localmode_common_default));
                    }

                }
                // Code 1 with "--" means the read succeeded but this Command has no decoder in
                // this switch, so the code alone cannot tell it from a decoded value.
                return new ModbusRetBean(1, "--");
            }
        }
        return new ModbusRetBean(-1, context.getString(R.string.localmode_error_1));
    }

    /**
     * 解析 0x04 指令和解结果码
     */
    public static ModbusRetBean parse04Return(Context context, Command command, Byte[] data) {
        // Handles a Modbus 0x04 input-register read, with the same frame checks as parse03Return;
        // only the two text-valued commands are decoded.
        byte[] odata = ByteUtils.BytesTobytes(data);
        if (odata != null && odata.length > 3) {
            // 0x84 is 0x04 with the exception bit set.
            byte errorFlag = (byte) 0x84;
            if (odata[1] == errorFlag) {//需要自己根据情况来处理错误码
                byte errorCode = odata[2];
                return new ModbusRetBean(errorCode == 1 ? -1 : errorCode, ModbusHelper.parseErrorCode(context, errorCode));

            } else {//其余情况，需要根据内容进行判断
                // Same slicing as parse03Return: byte count in byte 2, data from byte 3 on.
                byte dataLen = odata[2];
                byte[] content = Arrays.copyOfRange(odata, 3, 3 + dataLen);

                switch (command) {
                    case FIRMWARE_VERSION:      // 软件版本号
                    case INVERTOR_SN: {     // SN
                        try {
                            // Firmware version and serial number are both read as ASCII text:
                            // control bytes go through ByteUtils.filterCTRLCode, and trim then
                            // drops leading and trailing characters up to U+0020, so register
                            // padding does not reach the display. Every Java platform must support
                            // US-ASCII, so the catch is not expected to run; if it did, break
                            // leads to the "--" result.
                            String sn = new String(ByteUtils.filterCTRLCode(content), "US-ASCII").trim();
                            return new ModbusRetBean(1, sn);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        break;
                    }

                }
                // Other commands, and the two text commands after a decoding exception, end here
                // with code 1 and "--".
                return new ModbusRetBean(1, "--");
            }
        }
        // Result for null or too-short frames, as in the other parsers.
        return new ModbusRetBean(-1, context.getString(R.string.localmode_error_1));
    }

    /**
     * 解析气意大利自检结果
     *
     * @return ItalySelfTestRetBean
     */
    public static ItalySelfTestRetBean parseItalySelfTestRt(Context context, Byte[] data) {

        // Decodes an Italian self-test result block. It checks for exception replies under 0x84,
        // so it expects the block to come from a 0x04 read; the payload is one 16-bit state word
        // followed by eight stages of four 16-bit words each, in the stage order 27.S1 to 81>S2.
        byte[] odata = ByteUtils.BytesTobytes(data);
        byte errorCode;
        if (odata != null && odata.length > 3) {
            byte errorFlag = (byte) 0x84;
            // On an exception reply only the result code and message are set; no state and no row
            // list are assigned.
            if (odata[1] == errorFlag) {//需要自己根据情况来处理错误码
                ItalySelfTestRetBean italySelfTestRetBean = new ItalySelfTestRetBean();
                errorCode = odata[2];
                italySelfTestRetBean.setResultCode(errorCode == 1 ? -1 : errorCode);
                italySelfTestRetBean.setContent(ModbusHelper.parseErrorCode(context, errorCode));
                return italySelfTestRetBean;
            } else {//其余情况，需要根据内容进行判断
                byte dataLen = odata[2];
                // For a non-negative count, content.length equals dataLen, so the size check below
                // tests the declared byte count.
                byte[] content = Arrays.copyOfRange(odata, 3, 3 + dataLen);
                ItalySelfTestRetBean italySelfTestRetBean = new ItalySelfTestRetBean();
                // 66 bytes = 2 state bytes + 8 stages × 4 words × 2 bytes. Any other count gives
                // code -1 and localmode_error_3 with no state or rows, and an exact 66 keeps every
                // slice below in range.
                if (content.length == 66) {
                    italySelfTestRetBean.setResultCode(1);
                    // The state word is kept as raw hex on the bean so callers can branch on it,
                    // while content gets display text: 0x00AA, 0x0055, 0x00A1 and 0x00A2 each have
                    // a string, and any other state gets the default text.
                    String selfTestState = ByteUtils.bytesToHexString(Arrays.copyOfRange(content, 0, 2));
                    italySelfTestRetBean.setSelfTestState(selfTestState);
                    switch (selfTestState) {
                        case "00aa":
                            italySelfTestRetBean.setContent(context.getString(R.string.localmode_italy_self_test_result_1));
                            break;
                        case "0055":
                            italySelfTestRetBean.setContent(context.getString(R.string.localmode_italy_self_test_result_2));
                            break;
                        case "00a1":
                            italySelfTestRetBean.setContent(context.getString(R.string.localmode_italy_self_test_result_3));
                            break;
                        case "00a2":
                            italySelfTestRetBean.setContent(context.getString(R.string.localmode_italy_self_test_result_4));
                            break;
                        default:
                            italySelfTestRetBean.setContent(context.getString(R.string.localmode_common_default));
                            break;
                    }
                    // The list is attached before it is filled; the bean holds the same list
                    // object, so rows added afterwards show up in it.
                    List<ItalySelfTestRTLvBean> items = new ArrayList<>();
                    italySelfTestRetBean.setItalySelfTestRTLvBeans(items);

                    // Stage k, counted from 0, covers bytes 2 + 8k up to 10 + 8k: limit value,
                    // limit time, trip value, trip time, each two bytes. For this first stage k =
                    // 0, so bytes 2 to 9. Each row is added before its fields are set; it is the
                    // same object, so the later setters still show.
                    ItalySelfTestRTLvBean itemS1 = new ItalySelfTestRTLvBean();
                    items.add(itemS1);
                    int limitValueS1 = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 2, 4), 0);
                    // Voltage stages hold unsigned tenths of a volt divided at scale 1, so raw
                    // 2070 means 207 V; the two time words are printed as read, in ms, through %d.
                    itemS1.setLimitValue(String.format("27.S1 Limit Value: %sV", BigDecimalUtils.divide(new BigDecimal(limitValueS1 + ""), new BigDecimal("10"), 1).toPlainString()));
                    itemS1.setLimitTime(String.format("27.S1 Limit Time: %dms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 4, 6), 0)));
                    int tripValue = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 6, 8), 0);
                    itemS1.setTripValue(String.format("27.S1 Trip Value: %sV", BigDecimalUtils.divide(new BigDecimal(tripValue + ""), new BigDecimal("10"), 1).toPlainString()));
                    itemS1.setTripTime(String.format("27.S1 Trip Time: %dms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 8, 10), 0)));

                    // Second stage, k = 1, bytes 10 to 17, same voltage scaling.
                    ItalySelfTestRTLvBean itemS2 = new ItalySelfTestRTLvBean();
                    items.add(itemS2);
                    int limitValueS2 = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 10, 12), 0);
                    itemS2.setLimitValue(String.format("27.S2 Limit Value: %sV", BigDecimalUtils.divide(new BigDecimal(limitValueS2 + ""), new BigDecimal("10"), 1).toPlainString()));
                    itemS2.setLimitTime(String.format("27.S2 Limit Time: %dms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 12, 14), 0)));
                    tripValue = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 14, 16), 0);
                    itemS2.setTripValue(String.format("27.S2 Trip Value: %sV", BigDecimalUtils.divide(new BigDecimal(tripValue + ""), new BigDecimal("10"), 1).toPlainString()));
                    itemS2.setTripTime(String.format("27.S2 Trip Time: %dms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 16, 18), 0)));

                    // Third stage, k = 2, bytes 18 to 25, same voltage scaling under the 59
                    // labels.
                    ItalySelfTestRTLvBean itemS3 = new ItalySelfTestRTLvBean();
                    items.add(itemS3);
                    int limitValueS3 = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 18, 20), 0);
                    itemS3.setLimitValue(String.format("59.S1 Limit Value: %sV", BigDecimalUtils.divide(new BigDecimal(limitValueS3 + ""), new BigDecimal("10"), 1).toPlainString()));
                    itemS3.setLimitTime(String.format("59.S1 Limit Time: %dms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 20, 22), 0)));
                    tripValue = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 22, 24), 0);
                    itemS3.setTripValue(String.format("59.S1 Trip Value: %sV", BigDecimalUtils.divide(new BigDecimal(tripValue + ""), new BigDecimal("10"), 1).toPlainString()));
                    itemS3.setTripTime(String.format("59.S1 Trip Time: %dms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 24, 26), 0)));

                    // Fourth stage, k = 3, bytes 26 to 33, last of the voltage stages.
                    ItalySelfTestRTLvBean itemS4 = new ItalySelfTestRTLvBean();
                    items.add(itemS4);
                    int limitValueS4 = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 26, 28), 0);
                    itemS4.setLimitValue(String.format("59.S2 Limit Value: %sV", BigDecimalUtils.divide(new BigDecimal(limitValueS4 + ""), new BigDecimal("10"), 1).toPlainString()));
                    itemS4.setLimitTime(String.format("59.S2 Limit Time: %dms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 28, 30), 0)));
                    tripValue = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 30, 32), 0);
                    itemS4.setTripValue(String.format("59.S2 Trip Value: %sV", BigDecimalUtils.divide(new BigDecimal(tripValue + ""), new BigDecimal("10"), 1).toPlainString()));
                    itemS4.setTripTime(String.format("59.S2 Trip Time: %dms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 32, 34), 0)));

                    // Fifth stage, k = 4, bytes 34 to 41. From here on the values are frequencies
                    // in thousandths of a hertz, divided by 1000 at scale 3, so raw 49800 means
                    // 49.8 Hz. The unsigned read matters here, as 50 Hz is raw 50000, above the
                    // signed 16-bit maximum of 32767.
                    ItalySelfTestRTLvBean itemS5 = new ItalySelfTestRTLvBean();
                    items.add(itemS5);
                    int limitValueS5 = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 34, 36), 0);
                    itemS5.setLimitValue(String.format("81<S1 Limit Value: %sHz", BigDecimalUtils.divide(new BigDecimal(limitValueS5 + ""), new BigDecimal("1000"), 3).toPlainString()));
                    itemS5.setLimitTime(String.format("81<S1 Limit Time: %dms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 36, 38), 0)));
                    tripValue = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 38, 40), 0);
                    itemS5.setTripValue(String.format("81<S1 Trip Value: %sHz", BigDecimalUtils.divide(new BigDecimal(tripValue + ""), new BigDecimal("1000"), 3).toPlainString()));
                    itemS5.setTripTime(String.format("81<S1 Trip Time: %dms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 40, 42), 0)));

                    // Sixth stage, k = 5, bytes 42 to 49, same frequency scaling.
                    ItalySelfTestRTLvBean itemS6 = new ItalySelfTestRTLvBean();
                    items.add(itemS6);
                    int limitValueS6 = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 42, 44), 0);
                    itemS6.setLimitValue(String.format("81<S2 Limit Value: %sHz", BigDecimalUtils.divide(new BigDecimal(limitValueS6 + ""), new BigDecimal("1000"), 3).toPlainString()));
                    itemS6.setLimitTime(String.format("81<S2 Limit Time: %dms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 44, 46), 0)));
                    tripValue = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 46, 48), 0);
                    itemS6.setTripValue(String.format("81<S2 Trip Value: %sHz", BigDecimalUtils.divide(new BigDecimal(tripValue + ""), new BigDecimal("1000"), 3).toPlainString()));
                    itemS6.setTripTime(String.format("81<S2 Trip Time: %dms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 48, 50), 0)));

                    // Seventh stage, k = 6, bytes 50 to 57, same frequency scaling.
                    ItalySelfTestRTLvBean itemS7 = new ItalySelfTestRTLvBean();
                    items.add(itemS7);
                    int limitValueS7 = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 50, 52), 0);
                    itemS7.setLimitValue(String.format("81>S1 Limit Value: %sHz", BigDecimalUtils.divide(new BigDecimal(limitValueS7 + ""), new BigDecimal("1000"), 3).toPlainString()));
                    itemS7.setLimitTime(String.format("81>S1 Limit Time: %dms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 52, 54), 0)));
                    tripValue = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 54, 56), 0);
                    itemS7.setTripValue(String.format("81>S1 Trip Value: %sHz", BigDecimalUtils.divide(new BigDecimal(tripValue + ""), new BigDecimal("1000"), 3).toPlainString()));
                    itemS7.setTripTime(String.format("81>S1 Trip Time: %dms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 56, 58), 0)));

                    // Eighth and last stage, k = 7, bytes 58 to 65, ending exactly at the 66-byte
                    // limit checked above.
                    ItalySelfTestRTLvBean itemS8 = new ItalySelfTestRTLvBean();
                    items.add(itemS8);
                    int limitValueS8 = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 58, 60), 0);
                    itemS8.setLimitValue(String.format("81>S2 Limit Value: %sHz", BigDecimalUtils.divide(new BigDecimal(limitValueS8 + ""), new BigDecimal("1000"), 3).toPlainString()));
                    itemS8.setLimitTime(String.format("81>S2 Limit Time: %dms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 60, 62), 0)));
                    tripValue = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 62, 64), 0);
                    itemS8.setTripValue(String.format("81>S2 Trip Value: %sHz", BigDecimalUtils.divide(new BigDecimal(tripValue + ""), new BigDecimal("1000"), 3).toPlainString()));
                    itemS8.setTripTime(String.format("81>S2 Trip Time: %dms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 64, 66), 0)));
                } else {
                    // Wrong payload size: failure code -1 with its own message, distinct from the
                    // short-frame message used below.
                    italySelfTestRetBean.setResultCode(-1);
                    italySelfTestRetBean.setContent(context.getString(R.string.localmode_error_3));
                }
                return italySelfTestRetBean;
            }
        }
        // Null or too-short frame: failure code -1 with localmode_error_1, and no state or rows.
        ItalySelfTestRetBean italySelfTestRetBean = new ItalySelfTestRetBean();
        italySelfTestRetBean.setResultCode(-1);
        italySelfTestRetBean.setContent(context.getString(R.string.localmode_error_1));
        return italySelfTestRetBean;
    }


    /**
     * 解析气意大利自检结果（只含数值和单位）
     *
     * @return ItalySelfTestRetBean
     */
    public static ItalySelfTestRetBean parseItalySelfTestRtOnlyValue(Context context, Byte[] data) {

        // Gives the same result as parseItalySelfTestRt, with the same frame checks, 66-byte
        // layout, state text and byte offsets, except that each row field holds only the number
        // and unit, such as "207.0V" or "40ms", without the stage label.
        byte[] odata = ByteUtils.BytesTobytes(data);
        byte errorCode;
        if (odata != null && odata.length > 3) {
            byte errorFlag = (byte) 0x84;
            // Exception reply handled exactly as in parseItalySelfTestRt: code and message only.
            if (odata[1] == errorFlag) {//需要自己根据情况来处理错误码
                ItalySelfTestRetBean italySelfTestRetBean = new ItalySelfTestRetBean();
                errorCode = odata[2];
                italySelfTestRetBean.setResultCode(errorCode == 1 ? -1 : errorCode);
                italySelfTestRetBean.setContent(ModbusHelper.parseErrorCode(context, errorCode));
                return italySelfTestRetBean;
            } else {//其余情况，需要根据内容进行判断
                byte dataLen = odata[2];
                byte[] content = Arrays.copyOfRange(odata, 3, 3 + dataLen);
                ItalySelfTestRetBean italySelfTestRetBean = new ItalySelfTestRetBean();
                // Same 66-byte size rule: one state word plus eight stages of four words.
                if (content.length == 66) {
                    italySelfTestRetBean.setResultCode(1);
                    String selfTestState = ByteUtils.bytesToHexString(Arrays.copyOfRange(content, 0, 2));
                    italySelfTestRetBean.setSelfTestState(selfTestState);
                    // Same state texts as the labelled version; the raw hex state is also stored
                    // on the bean.
                    switch (selfTestState) {
                        case "00aa":
                            italySelfTestRetBean.setContent(context.getString(R.string.localmode_italy_self_test_result_1));
                            break;
                        case "0055":
                            italySelfTestRetBean.setContent(context.getString(R.string.localmode_italy_self_test_result_2));
                            break;
                        case "00a1":
                            italySelfTestRetBean.setContent(context.getString(R.string.localmode_italy_self_test_result_3));
                            break;
                        case "00a2":
                            italySelfTestRetBean.setContent(context.getString(R.string.localmode_italy_self_test_result_4));
                            break;
                        default:
                            italySelfTestRetBean.setContent(context.getString(R.string.localmode_common_default));
                            break;
                    }
                    List<ItalySelfTestRTLvBean> items = new ArrayList<>();
                    italySelfTestRetBean.setItalySelfTestRTLvBeans(items);

                    // First stage, bytes 2 to 9; the time words go through %s on the int, which
                    // prints the same digits as %d.
                    ItalySelfTestRTLvBean itemS1 = new ItalySelfTestRTLvBean();
                    items.add(itemS1);
                    int limitValueS1 = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 2, 4), 0);
                    itemS1.setLimitValue(String.format("%sV", BigDecimalUtils.divide(new BigDecimal(limitValueS1 + ""), new BigDecimal("10"), 1).toPlainString()));
                    itemS1.setLimitTime(String.format("%sms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 4, 6), 0)));
                    int tripValue = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 6, 8), 0);
                    itemS1.setTripValue(String.format("%sV", BigDecimalUtils.divide(new BigDecimal(tripValue + ""), new BigDecimal("10"), 1).toPlainString()));
                    itemS1.setTripTime(String.format("%sms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 8, 10), 0)));

                    // Second stage, bytes 10 to 17, tenths of a volt.
                    ItalySelfTestRTLvBean itemS2 = new ItalySelfTestRTLvBean();
                    items.add(itemS2);
                    int limitValueS2 = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 10, 12), 0);
                    itemS2.setLimitValue(String.format("%sV", BigDecimalUtils.divide(new BigDecimal(limitValueS2 + ""), new BigDecimal("10"), 1).toPlainString()));
                    itemS2.setLimitTime(String.format("%sms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 12, 14), 0)));
                    tripValue = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 14, 16), 0);
                    itemS2.setTripValue(String.format("%sV", BigDecimalUtils.divide(new BigDecimal(tripValue + ""), new BigDecimal("10"), 1).toPlainString()));
                    itemS2.setTripTime(String.format("%sms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 16, 18), 0)));

                    // Third stage, bytes 18 to 25, tenths of a volt.
                    ItalySelfTestRTLvBean itemS3 = new ItalySelfTestRTLvBean();
                    items.add(itemS3);
                    int limitValueS3 = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 18, 20), 0);
                    itemS3.setLimitValue(String.format("%sV", BigDecimalUtils.divide(new BigDecimal(limitValueS3 + ""), new BigDecimal("10"), 1).toPlainString()));
                    itemS3.setLimitTime(String.format("%sms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 20, 22), 0)));
                    tripValue = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 22, 24), 0);
                    itemS3.setTripValue(String.format("%sV", BigDecimalUtils.divide(new BigDecimal(tripValue + ""), new BigDecimal("10"), 1).toPlainString()));
                    itemS3.setTripTime(String.format("%sms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 24, 26), 0)));

                    // Fourth stage, bytes 26 to 33, the last voltage stage.
                    ItalySelfTestRTLvBean itemS4 = new ItalySelfTestRTLvBean();
                    items.add(itemS4);
                    int limitValueS4 = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 26, 28), 0);
                    itemS4.setLimitValue(String.format("%sV", BigDecimalUtils.divide(new BigDecimal(limitValueS4 + ""), new BigDecimal("10"), 1).toPlainString()));
                    itemS4.setLimitTime(String.format("%sms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 28, 30), 0)));
                    tripValue = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 30, 32), 0);
                    itemS4.setTripValue(String.format("%sV", BigDecimalUtils.divide(new BigDecimal(tripValue + ""), new BigDecimal("10"), 1).toPlainString()));
                    itemS4.setTripTime(String.format("%sms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 32, 34), 0)));

                    // Fifth stage, bytes 34 to 41, the first frequency stage, in thousandths of a
                    // hertz read unsigned.
                    ItalySelfTestRTLvBean itemS5 = new ItalySelfTestRTLvBean();
                    items.add(itemS5);
                    int limitValueS5 = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 34, 36), 0);
                    itemS5.setLimitValue(String.format("%sHz", BigDecimalUtils.divide(new BigDecimal(limitValueS5 + ""), new BigDecimal("1000"), 3).toPlainString()));
                    itemS5.setLimitTime(String.format("%sms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 36, 38), 0)));
                    tripValue = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 38, 40), 0);
                    itemS5.setTripValue(String.format("%sHz", BigDecimalUtils.divide(new BigDecimal(tripValue + ""), new BigDecimal("1000"), 3).toPlainString()));
                    itemS5.setTripTime(String.format("%sms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 40, 42), 0)));

                    // Sixth stage, bytes 42 to 49, frequency.
                    ItalySelfTestRTLvBean itemS6 = new ItalySelfTestRTLvBean();
                    items.add(itemS6);
                    int limitValueS6 = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 42, 44), 0);
                    itemS6.setLimitValue(String.format("%sHz", BigDecimalUtils.divide(new BigDecimal(limitValueS6 + ""), new BigDecimal("1000"), 3).toPlainString()));
                    itemS6.setLimitTime(String.format("%sms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 44, 46), 0)));
                    tripValue = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 46, 48), 0);
                    itemS6.setTripValue(String.format("%sHz", BigDecimalUtils.divide(new BigDecimal(tripValue + ""), new BigDecimal("1000"), 3).toPlainString()));
                    itemS6.setTripTime(String.format("%sms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 48, 50), 0)));

                    // Seventh stage, bytes 50 to 57, frequency.
                    ItalySelfTestRTLvBean itemS7 = new ItalySelfTestRTLvBean();
                    items.add(itemS7);
                    int limitValueS7 = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 50, 52), 0);
                    itemS7.setLimitValue(String.format("%sHz", BigDecimalUtils.divide(new BigDecimal(limitValueS7 + ""), new BigDecimal("1000"), 3).toPlainString()));
                    itemS7.setLimitTime(String.format("%sms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 52, 54), 0)));
                    tripValue = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 54, 56), 0);
                    itemS7.setTripValue(String.format("%sHz", BigDecimalUtils.divide(new BigDecimal(tripValue + ""), new BigDecimal("1000"), 3).toPlainString()));
                    itemS7.setTripTime(String.format("%sms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 56, 58), 0)));

                    // Eighth stage, bytes 58 to 65, ending at the 66-byte limit.
                    ItalySelfTestRTLvBean itemS8 = new ItalySelfTestRTLvBean();
                    items.add(itemS8);
                    int limitValueS8 = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 58, 60), 0);
                    itemS8.setLimitValue(String.format("%sHz", BigDecimalUtils.divide(new BigDecimal(limitValueS8 + ""), new BigDecimal("1000"), 3).toPlainString()));
                    itemS8.setLimitTime(String.format("%sms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 60, 62), 0)));
                    tripValue = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 62, 64), 0);
                    itemS8.setTripValue(String.format("%sHz", BigDecimalUtils.divide(new BigDecimal(tripValue + ""), new BigDecimal("1000"), 3).toPlainString()));
                    itemS8.setTripTime(String.format("%sms", ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(content, 64, 66), 0)));
                } else {
                    // Wrong payload size gives code -1 and localmode_error_3, as in the labelled
                    // version.
                    italySelfTestRetBean.setResultCode(-1);
                    italySelfTestRetBean.setContent(context.getString(R.string.localmode_error_3));
                }
                return italySelfTestRetBean;
            }
        }
        // Null or too-short frame gives code -1 and localmode_error_1, with no state and no rows.
        ItalySelfTestRetBean italySelfTestRetBean = new ItalySelfTestRetBean();
        italySelfTestRetBean.setResultCode(-1);
        italySelfTestRetBean.setContent(context.getString(R.string.localmode_error_1));
        return italySelfTestRetBean;
    }
}
