/*
 * Decodes a self-test report read over Modbus into an ItalySelfTestRetBean.
 * parseItalySelfTestReport checks the frame and turns an exception reply into an error code and
 * message. Otherwise it cuts out the data bytes, which must number exactly 54: a six-byte
 * timestamp handed to parseDateTimeFromBytes, then eight six-byte records. The records are read in
 * order by advancing one shared offset, and parseStepResult maps the last field of each record.
 * Result code 1 marks a decoded report and -1 a general failure, with the message or timestamp
 * carried in the content field.
 */
package com.draradex.localmodelib.helper;

import android.content.Context;

import com.draradex.commonutil.javautil.BigDecimalUtils;
import com.draradex.localmodelib.R;
import com.draradex.localmodelib.bean.ItalySelfTestRTLvBean;
import com.draradex.localmodelib.net.netty.retBean.ItalySelfTestRetBean;
import com.draradex.localmodelib.util.ByteUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ModbusParseHelper {

    /**
     * Reads the first six bytes as signed values in the order year, month, day, hour, minute,
     * second and passes them to String.format. Any extra bytes are ignored, and a null or shorter
     * array throws IllegalArgumentException instead of returning a value.
     */
    public static String parseDateTimeFromBytes(byte[] bytes) {
        if (bytes == null || bytes.length < 6) {
            throw new IllegalArgumentException("bytes leng less than 6, can not be pressed to dateTime");
        }
        int y = bytes[0];
        int mon = bytes[1];
        int d = bytes[2];
        int h = bytes[3];
        int min = bytes[4];
        int se = bytes[5];

        return String.format("", y, mon, d, h, min, se);
    }

    /**
     * Takes the hex text of a two-byte field and compares it with fixed codes. "0055" gives
     * "failed", the other listed code gives "succeed", and any other text gives "Unknow". These
     * results are fixed strings, not localized resources.
     */
    public static String parseStepResult(Context context, String hexString) {
        String stepResult;
        switch (hexString) {
            case "0055":
                stepResult = "failed";
                break;
            case "":
                stepResult = "succeed";
                break;
            default:
                stepResult = "Unknow";
                break;
        }
        return stepResult;
    }

    /**
     * Reads the frame as follows: byte 1 is the function byte, byte 2 is either an exception code
     * or the data byte count, and the data starts at byte 3. Each return path builds a new bean,
     * and only the full-length path sets the record list.
     */
    public static ItalySelfTestRetBean parseItalySelfTestReport(Context context, Byte[] input) {
        // The boxed input is unboxed first, so the null test below covers whatever BytesTobytes
        // returns. Three bytes or fewer leave nothing past the header to read.
        byte[] bytes = ByteUtils.BytesTobytes(input);
        if (bytes == null || bytes.length <= 3) {
            ItalySelfTestRetBean retBean = new ItalySelfTestRetBean();
            retBean.setResultCode(-1);
            retBean.setContent(context.getString(R.string.localmode_error_1));
            return retBean;
        }
        byte statusType = bytes[1];
        // In Modbus an exception reply sets the high bit of the function code, so 0x84 is the
        // error form of function 0x04. Byte 2 then holds the exception code. The cast is needed
        // because Java bytes are signed and the int 0x84 is 132, which would never equal a byte.
        if(statusType==((byte) 0x84)){
            //失败：
            ItalySelfTestRetBean retBean = new ItalySelfTestRetBean();
            // Exception code 1 is turned into -1 because 1 is the success code set below. Other
            // codes pass through unchanged, so code 2 gives result code 2, with its text looked up
            // by ModbusHelper.parseErrorCode.
            retBean.setResultCode(bytes[2] == 1 ? -1 : bytes[2]);
            retBean.setContent(ModbusHelper.parseErrorCode(context,bytes[2]));
            return retBean;
        }
        // The count is a signed byte, so a value above 127 reads as negative, and copyOfRange then
        // throws IllegalArgumentException. A count larger than the bytes actually present is
        // padded with zeros by copyOfRange. The length test below therefore checks the declared
        // count, not the bytes received.
        byte len = bytes[2];
        byte[] ret = Arrays.copyOfRange(bytes, 3, 3 + len);

        ItalySelfTestRetBean retBean = new ItalySelfTestRetBean();
        // 6 timestamp bytes plus 8 records of 6 bytes each (three 2-byte fields) gives 54. Any
        // other count goes to the error branch, and with exactly 54 every slice below stays inside
        // ret.
        int realDataLen = 6 + 8 * 6;
        if (ret.length == realDataLen) {
            retBean.setResultCode(1);
            byte[] dateTimeBytes = Arrays.copyOfRange(ret, 0, 6);
            String dateTime = parseDateTimeFromBytes(dateTimeBytes);
            retBean.setContent(dateTime);
            List<ItalySelfTestRTLvBean> selfTestRTLvBeanList = new ArrayList<>();
            retBean.setItalySelfTestRTLvBeans(selfTestRTLvBeanList);
            // pos is the one cursor shared by all record blocks, and each field advances it by 2.
            // The blocks must therefore keep this order. Record n, counting from 0, starts at 6 +
            // 6n, and pos ends at 54 after the eighth record.
            int pos = 6;
            {
                // First record, ret[6..11]. Beans are added in read order, so a bean's list index
                // matches its record position.
                ItalySelfTestRTLvBean selfTestRTLvBean = new ItalySelfTestRTLvBean();
                selfTestRTLvBeanList.add(selfTestRTLvBean);
                //trip value
                {
                    int tripValue = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(ret, pos, pos + 2), 0);
                    pos += 2;
                    BigDecimal tripValueBigNumber = new BigDecimal(tripValue + "");
                    // With one decimal kept, a raw 2305 becomes 230.5. toPlainString keeps the
                    // text free of exponent notation.
                    BigDecimal divideResult = BigDecimalUtils.divide(tripValueBigNumber, new BigDecimal("10"), 1);
                    selfTestRTLvBean.setTripValue(divideResult.toPlainString() + "");
                }

                //trip time
                {
                    // Trip time is stored as the raw unsigned number, 0 to 65535, with no scaling.
                    int tripTime = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(ret, pos, pos + 2), 0);
                    pos += 2;
                    selfTestRTLvBean.setTripTime(tripTime + "");
                }

                //stepResult
                {
                    // The two bytes are turned into hex text before mapping. pos advances after
                    // the read so that the next record's trip value starts right after this field.
                    String result = parseStepResult(context, ByteUtils.bytesToHexString(Arrays.copyOfRange(ret, pos, pos + 2)));
                    pos += 2;
                    selfTestRTLvBean.setStepResult(result);
                }
            }
            {
                // Second record, ret[12..17], with the same layout and scaling as the first.
                ItalySelfTestRTLvBean selfTestRTLvBean = new ItalySelfTestRTLvBean();
                selfTestRTLvBeanList.add(selfTestRTLvBean);

                //trip value
                {
                    int tripValue = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(ret, pos, pos + 2), 0);
                    pos += 2;
                    BigDecimal tripValueBigNumber = new BigDecimal(tripValue + "");
                    BigDecimal divideResult = BigDecimalUtils.divide(tripValueBigNumber, new BigDecimal("10"), 1);
                    selfTestRTLvBean.setTripValue(divideResult.toPlainString() + "");
                }

                //trip time
                {
                    int tripTime = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(ret, pos, pos + 2), 0);
                    pos += 2;
                    selfTestRTLvBean.setTripTime(tripTime + "");
                }

                //stepResult
                {
                    String result = parseStepResult(context, ByteUtils.bytesToHexString(Arrays.copyOfRange(ret, pos, pos + 2)));
                    pos += 2;
                    selfTestRTLvBean.setStepResult(result);
                }
            }

            {
                // Third record, ret[18..23].
                ItalySelfTestRTLvBean selfTestRTLvBean = new ItalySelfTestRTLvBean();
                selfTestRTLvBeanList.add(selfTestRTLvBean);

                //trip value
                {
                    int tripValue = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(ret, pos, pos + 2), 0);
                    pos += 2;
                    BigDecimal tripValueBigNumber = new BigDecimal(tripValue + "");
                    BigDecimal divideResult = BigDecimalUtils.divide(tripValueBigNumber, new BigDecimal("10"), 1);
                    selfTestRTLvBean.setTripValue(divideResult.toPlainString() + "");
                }

                //trip time
                {
                    int tripTime = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(ret, pos, pos + 2), 0);
                    pos += 2;
                    selfTestRTLvBean.setTripTime(tripTime + "");
                }

                //stepResult
                {
                    String result = parseStepResult(context, ByteUtils.bytesToHexString(Arrays.copyOfRange(ret, pos, pos + 2)));
                    pos += 2;
                    selfTestRTLvBean.setStepResult(result);
                }
            }

            {
                // Fourth record, ret[24..29].
                ItalySelfTestRTLvBean selfTestRTLvBean = new ItalySelfTestRTLvBean();
                selfTestRTLvBeanList.add(selfTestRTLvBean);

                //trip value
                {
                    int tripValue = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(ret, pos, pos + 2), 0);
                    pos += 2;
                    BigDecimal tripValueBigNumber = new BigDecimal(tripValue + "");
                    BigDecimal divideResult = BigDecimalUtils.divide(tripValueBigNumber, new BigDecimal("10"), 1);
                    selfTestRTLvBean.setTripValue(divideResult.toPlainString() + "");
                }

                //trip time
                {
                    int tripTime = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(ret, pos, pos + 2), 0);
                    pos += 2;
                    selfTestRTLvBean.setTripTime(tripTime + "");
                }

                //stepResult
                {
                    String result = parseStepResult(context, ByteUtils.bytesToHexString(Arrays.copyOfRange(ret, pos, pos + 2)));
                    pos += 2;
                    selfTestRTLvBean.setStepResult(result);
                }
            }

            {
                // Fifth record, ret[30..35].
                ItalySelfTestRTLvBean selfTestRTLvBean = new ItalySelfTestRTLvBean();
                selfTestRTLvBeanList.add(selfTestRTLvBean);

                //trip value
                {
                    int tripValue = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(ret, pos, pos + 2), 0);
                    pos += 2;
                    BigDecimal tripValueBigNumber = new BigDecimal(tripValue + "");
                    BigDecimal divideResult = BigDecimalUtils.divide(tripValueBigNumber, new BigDecimal("10"), 1);
                    selfTestRTLvBean.setTripValue(divideResult.toPlainString() + "");
                }

                //trip time
                {
                    int tripTime = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(ret, pos, pos + 2), 0);
                    pos += 2;
                    selfTestRTLvBean.setTripTime(tripTime + "");
                }

                //stepResult
                {
                    String result = parseStepResult(context, ByteUtils.bytesToHexString(Arrays.copyOfRange(ret, pos, pos + 2)));
                    pos += 2;
                    selfTestRTLvBean.setStepResult(result);
                }
            }

            {
                // Sixth record, ret[36..41].
                ItalySelfTestRTLvBean selfTestRTLvBean = new ItalySelfTestRTLvBean();
                selfTestRTLvBeanList.add(selfTestRTLvBean);

                //trip value
                {
                    int tripValue = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(ret, pos, pos + 2), 0);
                    pos += 2;
                    BigDecimal tripValueBigNumber = new BigDecimal(tripValue + "");
                    BigDecimal divideResult = BigDecimalUtils.divide(tripValueBigNumber, new BigDecimal("10"), 1);
                    selfTestRTLvBean.setTripValue(divideResult.toPlainString() + "");
                }

                //trip time
                {
                    int tripTime = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(ret, pos, pos + 2), 0);
                    pos += 2;
                    selfTestRTLvBean.setTripTime(tripTime + "");
                }

                //stepResult
                {
                    String result = parseStepResult(context, ByteUtils.bytesToHexString(Arrays.copyOfRange(ret, pos, pos + 2)));
                    pos += 2;
                    selfTestRTLvBean.setStepResult(result);
                }
            }

            {
                // Seventh record, ret[42..47].
                ItalySelfTestRTLvBean selfTestRTLvBean = new ItalySelfTestRTLvBean();
                selfTestRTLvBeanList.add(selfTestRTLvBean);

                //trip value
                {
                    int tripValue = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(ret, pos, pos + 2), 0);
                    pos += 2;
                    BigDecimal tripValueBigNumber = new BigDecimal(tripValue + "");
                    BigDecimal divideResult = BigDecimalUtils.divide(tripValueBigNumber, new BigDecimal("10"), 1);
                    selfTestRTLvBean.setTripValue(divideResult.toPlainString() + "");
                }

                //trip time
                {
                    int tripTime = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(ret, pos, pos + 2), 0);
                    pos += 2;
                    selfTestRTLvBean.setTripTime(tripTime + "");
                }

                //stepResult
                {
                    String result = parseStepResult(context, ByteUtils.bytesToHexString(Arrays.copyOfRange(ret, pos, pos + 2)));
                    pos += 2;
                    selfTestRTLvBean.setStepResult(result);
                }
            }

            {
                // Eighth and last record, ret[48..53]. After its step result pos reaches 54, the
                // end of ret.
                ItalySelfTestRTLvBean selfTestRTLvBean = new ItalySelfTestRTLvBean();
                selfTestRTLvBeanList.add(selfTestRTLvBean);

                //trip value
                {
                    int tripValue = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(ret, pos, pos + 2), 0);
                    pos += 2;
                    BigDecimal tripValueBigNumber = new BigDecimal(tripValue + "");
                    BigDecimal divideResult = BigDecimalUtils.divide(tripValueBigNumber, new BigDecimal("10"), 1);
                    selfTestRTLvBean.setTripValue(divideResult.toPlainString() + "");
                }

                //trip time
                {
                    int tripTime = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(ret, pos, pos + 2), 0);
                    pos += 2;
                    selfTestRTLvBean.setTripTime(tripTime + "");
                }

                //stepResult
                {
                    String result = parseStepResult(context, ByteUtils.bytesToHexString(Arrays.copyOfRange(ret, pos, pos + 2)));
                    pos += 2;
                    selfTestRTLvBean.setStepResult(result);
                }
            }


        } else {
            // Reached whenever the declared data count is not 54, which includes a normal reply of
            // another size. It sets result code -1 and the localized message localmode_error_4,
            // with no timestamp and no records.
            retBean.setResultCode(-1);
            retBean.setContent(context.getString(R.string.localmode_error_4));
        }

        return retBean;
    }

}
