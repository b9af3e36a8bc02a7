/*
 * Request codes grouped in blocks: 0 to 3 for images and notices, 1001 and 2000 for account edits,
 * 3000 to 3004 for plant settings, and 10 for permissions.
 */
package com.draradex.solarmanpro.constant;

/**
 * 各种StartActivity用到的RequestCode
 */
public class RequestCode {
    /*** 获取图片的操作*/
    public static final int SELECT_IMAGE = 0;
    public static final int TAKE_PHOTO = 1;
    public static final int CLIP_IMAGE = 2;

    /**
     * 1, 2 and 3 in this class also appear in ActivityRequestCode.
     */
    public static final int MQ_NOTICE = 3;

    /*** 电站设置界面**/
    public static final int REQUEST_PLANT_SET = 3000;
    /**
     * The plant-setting codes run from 3000 to 3004 without gaps.
     */
    public static final int REQUEST_PLANT_SET_ENERGY = 3001;
    public static final int REQUEST_PLANT_SET_DATA = 3002;
    public static final int REQUEST_PLANT_SET_DATA_CONFIG = 3003;
    public static final int REQUEST_PLANT_SET_DATA_PARAM = 3004;

    /*** 创建/编辑账户**/
    public static final int REQUEST_EDIT_USER_NAME = 1001;
    public static final int REQUEST_EDIT_USER_INFO = 2000;
    //Android6.0获取权限的requestCode
    public static final int REQUEST_CODE_ACQUIRE_PERMISSION_FORM_SET = 10;


}
