/*
 * Extracts the read reply's business payload from a full frame: slave address, function code and
 * value length sit at elements 25 to 27, followed by value elements whose count comes from the
 * value length, and a CRC four and three elements from the end. The pieces are joined back into
 * the field text through setField. A failed size check returns early and leaves the field unset.
 */
package com.draradex.localmode.order.reply;

import com.draradex.localmode.order.base.BusinessField;
import com.draradex.localmodelibrary.util.NumericUtil;
import com.draradex.localmodelibrary.util.TextUtil;

public final class ReplyReadBusinessField extends BusinessField {

    private String slaveAddress;
    private String functionCode;
    private String valueLength;
    private String value;
    private String crc;

    public ReplyReadBusinessField(String content) {
        String[] splitContent = TextUtil.split(content.toUpperCase(), 2);
        if (TextUtil.isEmpty(splitContent) || splitContent.length < 32)
            return;

        //slave address
        slaveAddress = splitContent[25];

        //function code
        functionCode = splitContent[26];

        //value length
        valueLength = splitContent[27];
        // Example: value length "04" gives 4, so the value spans elements 28 to 31 and must end
        // before the CRC; a 36-element frame passes (32 is not above 32), a shorter one returns.
        if (28 + NumericUtil.hexToDec_Unsigned(valueLength) > splitContent.length - 4)
            return;

        //value
        setValue(splitContent);

        //CRC
        setCRC(splitContent);

        setField(slaveAddress + functionCode + valueLength + value + crc);
    }


    public String getValueLength() {
        return valueLength;
    }

    public String getValue() {
        return value;
    }


    private void setValue(String[] splitContent) {
        value = TextUtil.getContent(splitContent, 28, 28 + NumericUtil.hexToDec_Unsigned(valueLength) - 1);
    }

    /**
     * The last two elements are checksum and end code, so the CRC is the pair just before them; in
     * a 36-element frame that is elements 32 and 33.
     */
    private void setCRC(String[] splitContent) {
        crc = TextUtil.getContent(splitContent, splitContent.length - 4, splitContent.length - 3);
    }
}
