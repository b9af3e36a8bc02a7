/*
 * Builds Modbus request frames for the inverter's settings registers. Read frames use function 03
 * with a register address and count fixed per command. Write frames use function 10 at the same
 * addresses, with caller bytes, an empty payload, or the four-byte DISABLE array for boolean
 * switches. Methods that take a String deviceId parse it with Integer.parseInt, which throws
 * NumberFormatException unless it is a decimal integer. The boolean helpers take the numeric
 * address directly. A command with no matching case yields null instead of a frame, so callers
 * must check the result.
 */
package com.draradex.localmodelib.helper;

import android.content.Context;

import com.draradex.localmodelib.constant.Command;
import com.draradex.localmodelib.net.netty.codec.frame.Frame;
import com.draradex.localmodelib.net.netty.codec.frame.FrameModbusRead;
import com.draradex.localmodelib.net.netty.codec.frame.FrameModbusWriteMulti;

/**
 * 创建消息体协助类
 */
public class CommandHelper {
    /**
     * Four zero bytes, written as the false value by the switch helpers below; their true value is
     * an empty payload instead.
     */
    public static final byte[] DISABLE = new byte[]{0x00, 0x00, 0x00, 0x00};

    /**
     * Maps a command to the register block it reads. For example, deviceId "1" with
     * KEY_DATA_CTRL_FLAG gives a function 03 frame for unit 1 at 0x2000 with count 2. Commands not
     * listed, such as GENERAL_DRM, return null, and a null command throws NullPointerException
     * from the enum switch.
     */
    public static Frame createReadFrame(Context context, String deviceId, Command command){
        int id = Integer.parseInt(deviceId);
        Frame frame = null;
        switch (command){
            case KEY_DATA_CTRL_FLAG:
                frame = FrameModbusRead.create03Frame(id, (short) 0x2000, (short) 0x02);
                break;
            case KEY_DATA_INVERTOR_RESET_ENABLE:
                frame = FrameModbusRead.create03Frame(id, (short) 0x2106, (short) 0x02);
                break;
            case KEY_DATA_PARAM_RESTORE_DEFAULTS:
                frame = FrameModbusRead.create03Frame(id, (short) 0x2108, (short) 0x01);
                break;
            case KEY_DATA_CLEAR_RECORD_ENABLE:
                frame = FrameModbusRead.create03Frame(id, (short) 0x2109, (short) 0x02);
                break;
            case KEY_DATA_CLEAR_RECORD:
                frame = FrameModbusRead.create03Frame(id, (short) 0x210B, (short) 0x01);
                break;
            case KEY_DATA_TOTAL_ENERGY_OFFSET_ENABLE:
                frame = FrameModbusRead.create03Frame(id, (short) 0x210F, (short) 0x02);
                break;
            case KEY_DATA_TOTAL_ENERGY_OFFSET:
                frame = FrameModbusRead.create03Frame(id, (short) 0x2111, (short) 0x01);
                break;
            case KEY_DATA_QUICK_CTRL_ENABLE:
                frame = FrameModbusRead.create03Frame(id, (short) 0x2112, (short) 0x02);
                break;
            case GENERAL_SYSTEM_TIME:
                // The system time read spans three registers, the largest count of any case in
                // this switch.
                frame = FrameModbusRead.create03Frame(id, (short) 0x2114, (short) 0x03);
                break;
            case GENERAL_SWITCH:
                frame = FrameModbusRead.create03Frame(id, (short) 0x2119, (short) 0x01);
                break;
            case GENERAL_ACTIVE_POWER_SETTING:
                frame = FrameModbusRead.create03Frame(id, (short) 0x211C, (short) 0x01);
                break;
            case GENERAL_REACTIVE_POWER_MODE_CONTRAL:
                frame = FrameModbusRead.create03Frame(id, (short) 0x2120, (short) 0x01);
                break;
            case GENERAL_PF_SETTINGS:
                frame = FrameModbusRead.create03Frame(id, (short) 0x2121, (short) 0x01);
                break;
            case GENERAL_ANTI_BACKFLOW:
                frame = FrameModbusRead.create03Frame(id, (short) 0x2157, (short) 0x01);
                break;
            case GENERAL_AI:
                frame = FrameModbusRead.create03Frame(id, (short) 0x2152, (short) 0x01);
                break;
            case SELF_CHECK_SET:
                frame = FrameModbusRead.create03Frame(id, (short) 0x214D, (short) 0x01);
                break;


            // Country settings follow; COUNTRY_LANGUAGE reads 0x2102, the same address that
            // createLanguageEnable writes.
            case COUNTRY_LANGUAGE:
                frame = FrameModbusRead.create03Frame(id, (short) 0x2102, (short) 0x02);
                break;
            case COUNTRY_LAW:
                frame = FrameModbusRead.create03Frame(id, (short) 0x2104, (short) 0x01);
                break;
            case COUNTRY_SWITCH_DELAY:
                frame = FrameModbusRead.create03Frame(id, (short) 0x211A, (short) 0x01);
                break;
            case GRID_V_1_UPPER_LIMIT:
                frame = FrameModbusRead.create03Frame(id, (short) 0x2125, (short) 0x01);
                break;
            case GRID_V_2_UPPER_LIMIT:
                frame = FrameModbusRead.create03Frame(id, (short) 0x2126, (short) 0x01);
                break;
            case GRID_V_1_FLOOR_LIMIT:
                frame = FrameModbusRead.create03Frame(id, (short) 0x2128, (short) 0x01);
                break;
            case GRID_V_2_FLOOR_LIMIT:
                frame = FrameModbusRead.create03Frame(id, (short) 0x2129, (short) 0x01);
                break;
            case GRID_FRE_1_UPPER_LIMIT:
                frame = FrameModbusRead.create03Frame(id, (short) 0x2132, (short) 0x01);
                break;
            case GRID_FRE_2_UPPER_LIMIT:
                frame = FrameModbusRead.create03Frame(id, (short) 0x2133, (short) 0x01);
                break;
            case GRID_FRE_1_FLOOR_LIMIT:
                frame = FrameModbusRead.create03Frame(id, (short) 0x2135, (short) 0x01);
                break;
            case GRID_FRE_2_FLOOR_LIMIT:
                frame = FrameModbusRead.create03Frame(id, (short) 0x2136, (short) 0x01);
                break;
        }
        return frame;
    }

    /**
     * Writes caller bytes with function 10 at the same address the read uses for that command, so
     * a value read and written back targets one register block. Only the listed commands accept a
     * value. Others, including ones readable above such as GENERAL_SWITCH, return null.
     */
    public static Frame createWriteFrame(Context context, String deviceId, Command command, byte[] value){
        int id = Integer.parseInt(deviceId);
        Frame frame = null;
        switch (command){
            case KEY_DATA_TOTAL_ENERGY_OFFSET:
                frame = FrameModbusWriteMulti.create10Frame(id, (short) 0x2111, value);
                break;
            case GENERAL_SYSTEM_TIME:
                frame = FrameModbusWriteMulti.create10Frame(id, (short) 0x2114, value);
                break;
            case GENERAL_PF_SETTINGS:
                frame = FrameModbusWriteMulti.create10Frame(id, (short) 0x2121, value);
                break;
            case GENERAL_ACTIVE_POWER_SETTING:
                frame = FrameModbusWriteMulti.create10Frame(id, (short) 0x211C, value);
                break;
            case GENERAL_ANTI_BACKFLOW:
                frame = FrameModbusWriteMulti.create10Frame(id, (short) 0x2157, value);
                break;
            case COUNTRY_SWITCH_DELAY:
                frame = FrameModbusWriteMulti.create10Frame(id, (short) 0x211A, value);
                break;
            case GRID_V_1_UPPER_LIMIT:
                frame = FrameModbusWriteMulti.create10Frame(id, (short) 0x2125, value);
                break;
            case GRID_V_2_UPPER_LIMIT:
                frame = FrameModbusWriteMulti.create10Frame(id, (short) 0x2126, value);
                break;
            case GRID_V_1_FLOOR_LIMIT:
                frame = FrameModbusWriteMulti.create10Frame(id, (short) 0x2128, value);
                break;
            case GRID_V_2_FLOOR_LIMIT:
                frame = FrameModbusWriteMulti.create10Frame(id, (short) 0x2129, value);
                break;
            case GRID_FRE_1_UPPER_LIMIT:
                frame = FrameModbusWriteMulti.create10Frame(id, (short) 0x2132, value);
                break;
            case GRID_FRE_2_UPPER_LIMIT:
                frame = FrameModbusWriteMulti.create10Frame(id, (short) 0x2133, value);
                break;
            case GRID_FRE_1_FLOOR_LIMIT:
                frame = FrameModbusWriteMulti.create10Frame(id, (short) 0x2135, value);
                break;
            case GRID_FRE_2_FLOOR_LIMIT:
                frame = FrameModbusWriteMulti.create10Frame(id, (short) 0x2136, value);
                break;
        }
        return frame;
    }

    /**
     * Covers action commands written with an empty payload. GENERAL_DRM appears only here, while
     * KEY_DATA_PARAM_RESTORE_DEFAULTS and KEY_DATA_CLEAR_RECORD reuse their read addresses. Any
     * other command returns null.
     */
    public static Frame createWriteFrame(String deviceId, Command command){
        int id = Integer.parseInt(deviceId);
        Frame frame = null;
        switch (command){
            case KEY_DATA_PARAM_RESTORE_DEFAULTS:
                frame = FrameModbusWriteMulti.create10Frame(id, (short) 0x2108, new byte[]{});
                break;
            case KEY_DATA_CLEAR_RECORD:
                frame = FrameModbusWriteMulti.create10Frame(id, (short) 0x210B, new byte[]{});
                break;
            case GENERAL_DRM:
                frame = FrameModbusWriteMulti.create10Frame(id, (short) 0x214F, new byte[]{});
                break;
        }
        return frame;
    }

    /**
     * true writes an empty payload and false writes DISABLE to 0x2000, the register
     * KEY_DATA_CTRL_FLAG reads back. Here address is the numeric device id, not a register.
     */
    public static Frame createCtrlFlag(int address, boolean value){
        if (value){
            return FrameModbusWriteMulti.create10Frame(address, (short) 0x2000, new byte[]{});
        } else {
            return FrameModbusWriteMulti.create10Frame(address, (short) 0x2000, DISABLE);
        }
    }

    /**
     * Same true/false pattern at 0x2102, which COUNTRY_LANGUAGE reads back.
     */
    public static Frame createLanguageEnable(int address, boolean value){
        if (value){
            return FrameModbusWriteMulti.create10Frame(address, (short) 0x2102, new byte[]{});
        } else {
            return FrameModbusWriteMulti.create10Frame(address, (short) 0x2102, DISABLE);
        }
    }

    /**
     * Same true/false pattern at 0x2112, which KEY_DATA_QUICK_CTRL_ENABLE reads back.
     */
    public static Frame createQuickCtrlEnable(int address, boolean value){
        if (value){
            return FrameModbusWriteMulti.create10Frame(address, (short) 0x2112, new byte[]{});
        } else {
            return FrameModbusWriteMulti.create10Frame(address, (short) 0x2112, DISABLE);
        }
    }

    /**
     * Same true/false pattern at 0x2106, which KEY_DATA_INVERTOR_RESET_ENABLE reads back.
     */
    public static Frame createResetEnable(int address, boolean value){
        if (value){
            return FrameModbusWriteMulti.create10Frame(address, (short) 0x2106, new byte[]{});
        } else {
            return FrameModbusWriteMulti.create10Frame(address, (short) 0x2106, DISABLE);
        }
    }

    /**
     * Writes caller bytes to 0x2120, the register GENERAL_REACTIVE_POWER_MODE_CONTRAL reads.
     * createWriteFrame has no case for that command, so this is the only way to write it.
     */
    public static Frame createReactivePowerMode(int address, byte[] value){
        return FrameModbusWriteMulti.create10Frame(address, (short) 0x2120, value);
    }
}
