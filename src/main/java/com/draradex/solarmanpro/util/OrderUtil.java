package com.draradex.solarmanpro.util;

import android.content.Context;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.FileItemEntity;
import com.draradex.solarmanpro.bean.order.OrderTimeAxisItemEntity;
import com.draradex.solarmanpro.http.api.retBean.GetOrderDetailRetBean;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Names and icons of the work order codes (type, status, grade, time axis actions, the client a
 * step was done from), and the conversion of the server's time axis into what the time axis list
 * shows. Unknown codes give an empty name.
 */
public class OrderUtil {

    /** Order types 1..4, in the order the create screen offers them. */
    public static final int[] TYPES = {1, 2, 3, 4};
    /** Grades 1 urgent, 2 high, 3 normal. */
    public static final int[] GRADES = {1, 2, 3};

    /**
     * code is 1-based, so code 1 takes names[0]; 0, negatives and codes past the end give "".
     */
    private static String name(Context context, int code, int... names) {
        return code >= 1 && code <= names.length ? context.getString(names[code - 1]) : "";
    }

    public static String getTypeName(Context context, int type) {
        return name(context, type, R.string.ord_type_1, R.string.ord_type_2, R.string.ord_type_3, R.string.ord_type_4);
    }

    public static String getStatusName(Context context, int status) {
        return name(context, status, R.string.ord_status_1, R.string.ord_status_2, R.string.ord_status_3,
                R.string.ord_status_4, R.string.ord_status_5);
    }

    public static String getGradeName(Context context, int grade) {
        return name(context, grade, R.string.ord_grade_1, R.string.ord_grade_2, R.string.ord_grade_3);
    }

    /** 1 created, 2 edited, 3 status changed. */
    public static String getActionDescByType(Context context, int actionType) {
        return name(context, actionType, R.string.ord_action_1, R.string.ord_action_2, R.string.ord_action_3);
    }

    /** What a change line changes: 1 the status, 2 the order's values; 0 nothing. */
    public static String getReplyTypeDescByType(Context context, int replyType) {
        return name(context, replyType, R.string.ord_reply_1, R.string.ord_reply_2);
    }

    /** 1 Android, 2 iOS, 3 web. */
    public static int getOrderEquipmentIconByType(int equipmentType) {
        // Codes other than 2 and 3, including unknown ones, get the Android icon.
        switch (equipmentType) {
            case 2:
                return R.drawable.ic_order_ios;
            case 3:
                return R.drawable.ic_order_web;
            default:
                return R.drawable.ic_order_android;
        }
    }

    /**
     * The time axis entries of the server's records: times shown in the phone's zone, the action
     * named, status numbers of a status change named, attachments typed by their extension.
     */
    public static List<OrderTimeAxisItemEntity> toTimeAxis(Context context, List<GetOrderDetailRetBean.RecordEntity> records) {
        List<OrderTimeAxisItemEntity> list = new ArrayList<>();
        // A null list gives an empty list rather than null.
        if (records == null) {
            return list;
        }
        // There is one entry per record, in the server's order; nothing is sorted or filtered.
        for (GetOrderDetailRetBean.RecordEntity r : records) {
            OrderTimeAxisItemEntity e = new OrderTimeAxisItemEntity();
            e.setUserName(r.getUserName());
            e.setUserUrl(r.getUserUrl());
            e.setCreateTime(localTime(r.getCreateTime()));
            e.setActionType(r.getActionType());
            e.setActionDesc(getActionDescByType(context, r.getActionType()));
            e.setReplyType(r.getReplyType());
            e.setDescInfo(r.getDescInfo());
            e.setModifyReason(r.getModifyReason());
            // For a status change, the old and new values are status numbers and are shown by
            // name; a non-numeric value becomes 0 and so an empty name.
            if (r.getReplyType() == 1) {
                e.setOldDesc(getStatusName(context, StringUtil.getIntValue(r.getOldDesc(), 0)));
                e.setNewDesc(getStatusName(context, StringUtil.getIntValue(r.getNewDesc(), 0)));
            } else {
                // Other changes keep the server's text as it is.
                e.setOldDesc(r.getOldDesc());
                e.setNewDesc(r.getNewDesc());
            }
            e.setEquipmentType(r.getEquipmentType());
            e.setEquipmentName(r.getEquipmentName());
            e.setLocation(r.getLocation());
            // Attachments are rebuilt so each one is typed from its path's extension; a null list
            // becomes an empty one, so entities are never null.
            List<FileItemEntity> files = new ArrayList<>();
            if (r.getFiles() != null) {
                for (FileItemEntity f : r.getFiles()) {
                    files.add(new FileItemEntity(f.getName(), f.getPath(), FileUtil.getUrlTypeByUrl(f.getPath())));
                }
            }
            e.setEntities(files);
            list.add(e);
        }
        return list;
    }

    /** A server time ("yyyy-MM-dd HH:mm:ss", GMT) in the phone's zone as "yyyy/MM/dd HH:mm". */
    public static String localTime(String time) {
        // A null or empty time gives "" without calling the parser.
        if (time == null || time.isEmpty()) {
            return "";
        }
        // Seconds are dropped: 08:30:00 GMT shows as 16:30 on a phone in UTC+8, and the date moves
        // too when the shift crosses midnight.
        return DateTimeUtil.changeStringFormat(time, "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("GMT+0"),
                "yyyy/MM/dd HH:mm", TimeZone.getDefault());
    }
}
