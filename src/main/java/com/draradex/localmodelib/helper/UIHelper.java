/*
 * Builds the text and the option lists for the local-mode settings screens, keyed by the Command
 * enum. createInputCommandTitle and createInputCommandHint give the title and hint for commands
 * entered as free input, and return null for commands they do not handle. createListPopBean turns
 * a command chosen from a list into ListPopBean entries. Each entry pairs a localized label with a
 * write frame already built for the device address passed in. All three methods switch on the
 * enum, so a null command throws NullPointerException.
 */
package com.draradex.localmodelib.helper;

import android.content.Context;

import com.draradex.localmodelib.R;
import com.draradex.localmodelib.bean.ListPopBean;
import com.draradex.localmodelib.constant.Command;
import com.draradex.localmodelib.net.netty.codec.frame.FrameModbusWriteMulti;

import java.util.ArrayList;
import java.util.List;

public class UIHelper {
    /**
     * Each listed command maps to one string resource. Any command not listed, such as
     * COUNTRY_LANGUAGE, which createListPopBean handles, returns null, so the caller must check
     * for null before showing the title.
     */
    public static String createInputCommandTitle(Context context, Command type) {
        String title;
        switch (type) {
            case COUNTRY_SWITCH_DELAY:
                //Switch delay
                title = context.getString(R.string.localmode_country_setting_activity_3);
                break;
            case KEY_DATA_TOTAL_ENERGY_OFFSET:
                //Total Energy Offset
                title = context.getString(R.string.localmode_keydata_setting_activity_7);
                break;
            case GRID_V_1_UPPER_LIMIT:
                //Upper limit of grid vlatage 1
                title = context.getString(R.string.localmode_country_setting_activity_4);
                break;
            case GRID_V_2_UPPER_LIMIT:
                //Upper limit of grid vlatage 2
                title = context.getString(R.string.localmode_country_setting_activity_5);
                break;
            // The lower voltage limits and both frequency limits continue the same country-setting
            // resource sequence, 6 through 11, with one resource per command.
            case GRID_V_1_FLOOR_LIMIT:
                title = context.getString(R.string.localmode_country_setting_activity_6);
                break;
            case GRID_V_2_FLOOR_LIMIT:
                title = context.getString(R.string.localmode_country_setting_activity_7);
                break;
            case GRID_FRE_1_UPPER_LIMIT:
                title = context.getString(R.string.localmode_country_setting_activity_8);
                break;
            case GRID_FRE_2_UPPER_LIMIT:
                title = context.getString(R.string.localmode_country_setting_activity_9);
                break;
            case GRID_FRE_1_FLOOR_LIMIT:
                title = context.getString(R.string.localmode_country_setting_activity_10);
                break;
            case GRID_FRE_2_FLOOR_LIMIT:
                title = context.getString(R.string.localmode_country_setting_activity_11);
                break;
            // The general settings draw on a separate common-setting resource group, using entries
            // 4, 5 and 8.
            case GENERAL_ACTIVE_POWER_SETTING:
                //Active Power Rate Set
                title = context.getString(R.string.localmode_common_setting_activity_4);
                break;
            case GENERAL_PF_SETTINGS:
                //PF set
                title = context.getString(R.string.localmode_common_setting_activity_5);
                break;
            case GENERAL_ANTI_BACKFLOW:
                //ANTI-BACKFLOW
                title = context.getString(R.string.localmode_common_setting_activity_8);
                break;
            default:
                title = null;
                break;
        }
        return title;
    }

    /**
     * Paired case labels share one result. Only COUNTRY_SWITCH_DELAY and
     * KEY_DATA_TOTAL_ENERGY_OFFSET read a localized hint. The other listed commands return a
     * literal from the code, and unlisted commands return null, which is a different result from
     * that literal.
     */
    public static String createInputCommandHint(Context context, Command type) {
        String title;
        switch (type) {
            case COUNTRY_SWITCH_DELAY:
                title = context.getString(R.string.localmode_hint_1);
                break;
            case KEY_DATA_TOTAL_ENERGY_OFFSET:
                title = context.getString(R.string.localmode_hint_2);
                break;
            case GRID_V_1_UPPER_LIMIT:
            case GRID_V_2_UPPER_LIMIT:
                title = "";
                break;
            case GRID_V_1_FLOOR_LIMIT:
            case GRID_V_2_FLOOR_LIMIT:
                title = "";
                break;
            case GRID_FRE_1_UPPER_LIMIT:
            case GRID_FRE_2_UPPER_LIMIT:
                title = "";
                break;
            case GRID_FRE_1_FLOOR_LIMIT:
            case GRID_FRE_2_FLOOR_LIMIT:
                title = "";
                break;
            case GENERAL_ACTIVE_POWER_SETTING:
                title = "";
                break;
            case GENERAL_PF_SETTINGS:
                title = "";
                break;
            case GENERAL_ANTI_BACKFLOW:
                title = "";
                break;
            default:
                title = null;
                break;
        }
        return title;
    }

    /**
     * The address string is parsed once and reused for every frame, so null or non-numeric text
     * throws NumberFormatException before any list is built. A command with no case returns an
     * empty list, not null. The order of the add calls sets the order of the options, so a label's
     * position decides which frame it sends.
     */
    public static List<ListPopBean> createListPopBean(Context context, String deliveryAddress,Command type) {
        int delivery = Integer.parseInt(deliveryAddress);
        List<ListPopBean> listPopBeans = new ArrayList<>();
        switch (type) {
            // Enable and disable pair: label command_1 goes with true and command_2 with false,
            // and CommandHelper builds both frames. KEY_DATA_CTRL_FLAG,
            // KEY_DATA_INVERTOR_RESET_ENABLE and KEY_DATA_QUICK_CTRL_ENABLE follow the same
            // pattern.
            case COUNTRY_LANGUAGE:
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_1), CommandHelper.createLanguageEnable(delivery, true)));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_2), CommandHelper.createLanguageEnable(delivery, false)));
                break;
            case COUNTRY_LAW:
                // Seventeen options, command_3 through command_19, all written to register address
                // 0x2104 through create10Frame. Every frame is built now, whether or not the user
                // picks it.
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_3), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2104, new byte[]{})));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_4), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2104, new byte[]{})));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_5), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2104, new byte[]{})));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_6), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2104, new byte[]{})));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_7), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2104, new byte[]{})));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_8), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2104, new byte[]{})));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_9), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2104, new byte[]{})));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_10), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2104, new byte[]{})));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_11), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2104, new byte[]{})));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_12), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2104, new byte[]{})));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_13), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2104, new byte[]{})));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_14), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2104, new byte[]{})));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_15), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2104, new byte[]{})));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_16), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2104, new byte[]{})));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_17), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2104, new byte[]{})));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_18), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2104, new byte[]{})));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_19), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2104, new byte[]{})));
                break;
            // Same true and false pattern, with frames from CommandHelper.createCtrlFlag.
            case KEY_DATA_CTRL_FLAG:
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_1), CommandHelper.createCtrlFlag(delivery, true)));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_2), CommandHelper.createCtrlFlag(delivery, false)));
                break;
            // Same pattern, with frames from CommandHelper.createResetEnable.
            case KEY_DATA_INVERTOR_RESET_ENABLE:
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_1), CommandHelper.createResetEnable(delivery, true)));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_2), CommandHelper.createResetEnable(delivery, false)));
                break;
            // These frames are built directly rather than through CommandHelper. The disable
            // option sends CommandHelper.DISABLE as its payload to 0x2109.
            case KEY_DATA_CLEAR_RECORD_ENABLE:
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_1), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2109, new byte[]{})));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_2), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2109, CommandHelper.DISABLE)));
                break;
            // Same shape as the clear-record pair, but for address 0x210F.
            case KEY_DATA_TOTAL_ENERGY_OFFSET_ENABLE:
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_1), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x210F, new byte[]{})));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_2), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x210F, CommandHelper.DISABLE)));
                break;
            // Same true and false pattern, with frames from CommandHelper.createQuickCtrlEnable.
            case KEY_DATA_QUICK_CTRL_ENABLE:
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_1), CommandHelper.createQuickCtrlEnable(delivery, true)));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_2), CommandHelper.createQuickCtrlEnable(delivery, false)));
                break;
            // Two options, command_20 and command_21, both written to 0x2119.
            case GENERAL_SWITCH:
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_20), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2119, new byte[]{})));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_21), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2119, new byte[]{})));
                break;
            // Nine entries, all written to 0x214D. Only the first has a localized label, and the
            // other eight use a literal label from the code.
            case SELF_CHECK_SET:
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_22), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x214D, new byte[]{})));
                listPopBeans.add(new ListPopBean("", FrameModbusWriteMulti.create10Frame(delivery, (short) 0x214D, new byte[]{})));
                listPopBeans.add(new ListPopBean("", FrameModbusWriteMulti.create10Frame(delivery, (short) 0x214D, new byte[]{})));
                listPopBeans.add(new ListPopBean("", FrameModbusWriteMulti.create10Frame(delivery, (short) 0x214D, new byte[]{})));
                listPopBeans.add(new ListPopBean("", FrameModbusWriteMulti.create10Frame(delivery, (short) 0x214D, new byte[]{})));
                listPopBeans.add(new ListPopBean("", FrameModbusWriteMulti.create10Frame(delivery, (short) 0x214D, new byte[]{})));
                listPopBeans.add(new ListPopBean("", FrameModbusWriteMulti.create10Frame(delivery, (short) 0x214D, new byte[]{})));
                listPopBeans.add(new ListPopBean("", FrameModbusWriteMulti.create10Frame(delivery, (short) 0x214D, new byte[]{})));
                listPopBeans.add(new ListPopBean("", FrameModbusWriteMulti.create10Frame(delivery, (short) 0x214D, new byte[]{})));
                break;
            // Five options, command_26 through command_30, all written to 0x2120.
            case GENERAL_REACTIVE_POWER_MODE_CONTRAL:
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_26), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2120, new byte[]{})));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_27), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2120, new byte[]{})));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_28), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2120, new byte[]{})));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_29), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2120, new byte[]{})));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_30), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2120, new byte[]{})));
                break;
            // Reuses the enable and disable labels command_1 and command_2, but builds the frames
            // for 0x2152 directly instead of through CommandHelper.
            case GENERAL_AI:
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_1), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2152, new byte[]{})));
                listPopBeans.add(new ListPopBean(context.getString(R.string.localmode_command_2), FrameModbusWriteMulti.create10Frame(delivery, (short) 0x2152, new byte[]{})));
                break;
        }
        return listPopBeans;
    }
}
