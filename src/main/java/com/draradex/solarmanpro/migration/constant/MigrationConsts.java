/*
 * Collects the migration module's status codes 0 to 5 and three string keys for prompt flags. It
 * also has a helper that turns a server error code into a localized message.
 */
package com.draradex.solarmanpro.migration.constant;

import android.content.Context;

import com.draradex.solarmanpro.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @describe 迁移模块常量
 */
public class MigrationConsts {
    //未通知用户狀態
    public static final int NO_NOTIFY = 0;
    // 已通知用户狀態
    public static final int HAVE_NOTIFIED = 1;
    // 未迁移状态
    public static final int NO_MIGRATION = 2;
    // 迁移中状态
    public static final int MIGRATIONING = 3;
    // 迁移成功状态
    public static final int MIGRATION_SUCCESS = 4;
    // 迁移失败状态
    public static final int MIGRATION_FAILED = 5;
    // 自动提示迁移时间选择
    public static final String PROMPT_MIGRATION = "promptMigration";
    //是否提示迁移中
    public static final String PROMPT_MIGRATIONIN = "promptMigrationing";
    //是否提示迁移结果
    public static final String PROMPT_MIGRATION_RESULT = "promptMigrationResult";

    /**
     * 错误信息转化
     * @param context
     * @param msg
     * @return
     */
    public static String getErrorMessage(Context context, String msg){
        // Matching ignores case. A null msg throws NullPointerException, because equalsIgnoreCase
        // is called on it.
        if(msg.equalsIgnoreCase("INVALID_TIME_ERROR")){
            return context.getString(R.string.migration_response_error_0);
        }else if(msg.equalsIgnoreCase("USER_NUM_OVERSTEP_ERROR") || msg.equalsIgnoreCase("PLANT_NUM_OVERSTEP_ERROR") || msg.equalsIgnoreCase("DEVICE_NUM_OVERSTEP_ERROR")){
            // Exceeding the user, plant or device limit all map to one shared message.
            return context.getString(R.string.migration_response_error_1);
        }else if(msg.equalsIgnoreCase("ALREADY_APPLIED_ERROR")){
            return context.getString(R.string.migration_response_error_2);
        }else if(msg.equalsIgnoreCase("NO_PERMISSION_ERROR")){
            return context.getString(R.string.migration_response_error_3);
        }
        // Any unrecognised code, including an empty one, falls back to the generic request-failed
        // text.
        return context.getString(R.string.request_failed);
    }

    /**
     * SOURCE retention drops this annotation from compiled classes, so only source-level tools can
     * see it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MigrationStatus{}
}
