/*
 * Groups the app's fixed choices into nested enums, so other code compares named constants instead
 * of raw numbers. Many of the enums carry an int code that the constructor sets and a single
 * getter returns, whether named getNum, toNum, toStatus, getType or getIndex. In several enums the
 * code differs from ordinal(), so a code must always be read through that getter. PlantChartItem,
 * PlantChartDate and DeviceChartDate also store Android resource ids from R, which ties each
 * constant to string and drawable resources that must exist at build time. Each stored field is
 * assigned only in its enum's constructor.
 */
package com.draradex.solarmanpro.constant;

import com.draradex.solarmanpro.R;

public class Type {

    public enum AccountType {
        PRODUCER,
        DISTRIBUTOR,
        INSTALL,
        UNKNOW
    }

    public enum LoggerChipType {
        LPB, A11
    }

    public enum CollectorType {
        OUTSIDE_GPRS,//外置GPRS
        INNER_GPRS,//内置GPRS
        OUTSIDE_WIFI,//外置WIFI-STATION
        OUT_WIFI_WIRED, // 有线模式的 Wifi
        OUT_WIFI_WIRELESS, // 无线模式的 Wifi
        INNER_WIFI,//内置WIFI-STATION
        INNER_WCDMA,//内置WCDMA
        INNER_NET,//嵌入式有线
        UNKNOW,
    }
    /**
     * The codes rise in declaration order: SECONDARY is 1, IMPORTANT is 2 and SERIOUS is 3. Each
     * code is one more than its ordinal().
     */
    public enum AlarmLevel {
        SECONDARY(1),IMPORTANT(2),SERIOUS(3);

        private int num;

        AlarmLevel(int num){
            this.num = num;
        }

        public int getNum() {
            return num;
        }

    }

    /**
     * The codes run against declaration order: WARN is 2 and ERROR is 1. So ordinal() and getNum()
     * differ for both constants.
     */
    public enum AlarmType {
        WARN(2),ERROR(1);

        private int num;

        AlarmType(int num){
            this.num = num;
        }

        public int getNum() {
            return num;
        }

    }

    public enum ConfigStatus {
        SUCCESS, FAILED, UNKOWN,DEVICE_COMMUNICATION
    }

    public enum ConfigFlow{
        CONFIG_LOGGER_IN_PLANT,//已有电站，在电站管理中配置采集器
        CONFIG_LOGGER_IN_ACCOUNT//未创建电站，在此步骤后补创建电站
    }
    public enum WifiKitMode {
        AP(0), AP_STA(1), AP_LINE(2), STA(3), LINE(4);

        private int num;

        WifiKitMode(int num) {
            this.num = num;
        }
    }

    public enum MsgType {
        MSG_ALL,
        MSG_FEEDBACK,//获取反馈信息
        MSG_NOTICE,//服务器消息还有各类提醒
        MSG_WARNING,  //消息通知里面的警告信息
        MSG_CONFIG_RESULT // 消息通知里面的配置结果
    }

    public enum MsgCheckStatusType {
        CHECKED,//已查看
        UNCHECKED,//未查看
        ALL//所有消息
    }

    /**
     * Declaration order does not follow the codes: OFF_LINE comes first but maps to 2, and NORMAL
     * maps to 1. ALL (-1) and NONE (0) fall outside the 1 to 4 range that the other four constants
     * use.
     */
    public enum PlantStatus {
        OFF_LINE(2),                //离线
        ALARM(3),                   //告警
        NORMAL(1),                  //正常
        NO_DEVCIE_CONNECTED(4),     //无设备接入
        ALL(-1),
        NONE(0)
        ;
        private int status;
        PlantStatus(int status){
            this.status = status;
        }
        public int toStatus(){
            return status;
        }
    }

    public enum CollectorStatus{
        NORMAL,
        OFF_LINE,
        ALARM,
        CONFIG_WAIT_TO_NET,//等待网关将信息发送至彩云
        CONFIG_WAIT_FOR_RESULT,//等待nemo对于彩云结果
        CONFIG_SUCCESS,//成功不用轮询新建采集器刷新采集器信息
        CONFIG_FAILED,
        UNDEFINE,
    }

    public enum InverterStatus{
        NORMAL, OFF_LINE, ALARM,UNKNOW
    }

    /**
     * GROUND is declared fourth but maps to 1. The other concrete types map to 2 to 4, and ALL
     * uses -1 as a value outside that range.
     */
    public enum PlantType{
        DOMESTIC(2),//居民
        COMMERCIAL(3),//商业
        INDUSTRIAL(4),//工业
        GROUND(1),//地面
        ALL(-1);
        private int num;
        PlantType(int num){
            this.num = num;
        }

        public int toNum(){
            return num;
        }
    }

    /**
     * The codes 1 to 4 are declared out of order (4, 3, 1, 2). UNKNOW uses -1, so a code can map
     * back to a constant only through getType(), never through its position.
     */
    public enum PlantOwnerType{
        OWNER_IS_INSTALLER(4),      //  安装商创建  属于你的电站
        OWNER_NAMED_BY_INSTALL(3),  //  安装商指定  请补全信息，直接显示信息输入界面
        OWNER_BOUND_BY_CID(1),      //  Cid绑定
        OWNER_BOUND_BY_INSTALL_CREATE_ACCOUNT(2),     // 安装工创建 请补全信息，直接显示信息输入界面
        UNKNOW(-1);

        private int type;

        PlantOwnerType(int type){
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Apart from ALL at -1, each code equals the constant's ordinal(): ALL_IN_DISTRIBUTED is
     * ordinal 1 with code 1, and ALL_IN_GROUND is ordinal 5 with code 5. Moving ALL or reordering
     * the constants would break that match.
     */
    public enum InstallationType{
        ALL(-1),ALL_IN_DISTRIBUTED(1), REMAIN_IN(2), NO_IN(3),STORAGE(4),ALL_IN_GROUND(5);
        private int num;
        InstallationType(int num){
            this.num = num;
        }

        public int toNum(){
            return num;
        }
    }

    public enum Repay{
        AverageCapital(1),FixedPaymentMortgage(2);
        private int num;
        Repay(int num){
            this.num = num;
        }

        public int toNum(){
            return num;
        }
    }


    /**
     * STATIC is declared third but maps to 0. UNKNOW uses 99, well past the 0 to 4 range of the
     * other states.
     */
    public enum BatteryStatus{
        CHARGING(1), DISCHARGING(2), STATIC(0), ERROR(3), NONE(4), UNKNOW(99);
        private int num;
        BatteryStatus(int num){
            this.num = num;
        }

        public int toNum(){
            return num;
        }
    }

    /**
     * ERROR takes the only negative code (-1), and STATAIC takes 0, even though STATAIC is
     * declared first.
     */
    public enum GridStatus{
        STATAIC(0), IN(1), BUY_FROM(2), UNKNOW(3), ERROR(-1);
        private int num;
        GridStatus(int num){
            this.num = num;
        }

        public int toNum(){
            return num;
        }
    }

    /**
     * With one constant for each of the codes 1 and 0, declaration order reverses them: LIVE is
     * ordinal 0 but code 1.
     */
    public enum PowerGridWorkStatus{
        LIVE(1), OUTAGE(0);
        private int num;
        PowerGridWorkStatus(int num){
            this.num = num;
        }
        public int toNum(){
            return num;
        }
    }

    /**
     * As in PowerGridWorkStatus, WORK_ING is ordinal 0 but code 1, so only toNum() gives the
     * stored code.
     */
    public enum AlternatorWorkStatus{
        WORK_ING(1), WORK_NOT(0);
        private int num;
        AlternatorWorkStatus(int num){
            this.num = num;
        }
        public int toNum(){
            return num;
        }
    }



    /**
     * The index equals ordinal() for every constant, from AN_HONG at 0 to ZI_SE at 7. Inserting or
     * reordering constants would make getIndexRes() and ordinal() differ.
     */
    public enum ChartItemResource {
        AN_HONG(0),
        FEN_SE(1),
        HUANG_SE(2),
        JU_SE(3),
        LAN_SE(4),
        LV_SE(5),
        QIAN_LAN(6),
        ZI_SE(7);

        private int indexRes;

        ChartItemResource(int indexRes) {
            this.indexRes = indexRes;
        }

        public int getIndexRes() {
            return indexRes;
        }
    }

    /**
     * Each constant bundles four string resource ids, one drawable selector id and two int codes,
     * all returned unchanged by the getters. SELF_CONSUME_PERCENT and SELF_CONSUME share the same
     * drawable. Their codes differ: 13 and 13 for the first, 14 and 15 for the second.
     */
    public enum PlantChartItem{
        INCOME(R.string.plant_chart_item_income_1,R.string.plant_chart_item_income_2,R.string.plant_chart_item_income_3,R.string.plant_chart_item_income_4,R.drawable.selector_rg_tubiao_fense,8,8),//粉色
        PRODUCT(R.string.plant_chart_item_production_1,R.string.plant_chart_item_production_2,R.string.plant_chart_item_production_3,R.string.plant_chart_item_production_4,R.drawable.selector_rg_tubiao_gen,9,1),//跟
        CONSUME(R.string.plant_chart_item_consume_1,R.string.plant_chart_item_consume_2,R.string.plant_chart_item_consume_3,R.string.plant_chart_item_consume_4,R.drawable.selector_rg_tubiao_lvse,12,5),//绿
        IN_GRID(R.string.plant_chart_item_in_grid_1,R.string.plant_chart_item_in_grid_2,R.string.plant_chart_item_in_grid_3,R.string.plant_chart_item_in_grid_4,R.drawable.selector_rg_tubiao_zise,11,3),//紫
        FROM_GRID(R.string.plant_chart_item_from_grid_1,R.string.plant_chart_item_from_grid_2,R.string.plant_chart_item_from_grid_3,R.string.plant_chart_item_from_grid_4,R.drawable.selector_rg_tubiao_lanse,10,2),//蓝
        CHARGE_BATTERY(R.string.plant_chart_item_charge_1,R.string.plant_chart_item_charge_2,R.string.plant_chart_item_charge_3,R.string.plant_chart_item_charge_4,R.drawable.selector_rg_tubiao_huangse,6,6),//黄
        DISCHARGE_BATTERY(R.string.plant_chart_item_discharge_1,R.string.plant_chart_item_discharge_2,R.string.plant_chart_item_discharge_3,R.string.plant_chart_item_discharge_4,R.drawable.selector_rg_tubiao_qianlanse,7,7),//淡蓝
        SELF_CONSUME_PERCENT(R.string.plant_chart_item_percent_1,R.string.plant_chart_item_percent_2,R.string.plant_chart_item_percent_3,R.string.plant_chart_item_percent_4,R.drawable.selector_rg_tubiao_anhongse,13,13),//暗红
        SELF_CONSUME(R.string.plant_chart_item_self_consume_1,R.string.plant_chart_item_self_consume_2,R.string.plant_chart_item_self_consume_3,R.string.plant_chart_item_self_consume_4,R.drawable.selector_rg_tubiao_anhongse,14,15),//暗红
        ;

        private int textRes1;
        private int textRes2;
        private int textRes3;
        private int textRes4;
        private int drawableRes;
        /**
         * Across the items, item1 runs from 6 to 14 and item2 from 1 to 15, in no declaration
         * order. The two codes are equal for INCOME (8), CHARGE_BATTERY (6), DISCHARGE_BATTERY (7)
         * and SELF_CONSUME_PERCENT (13), but differ elsewhere. For example, PRODUCT has item1 9
         * and item2 1.
         */
        private int item1;
        private int item2;

        PlantChartItem(int textRes1, int textRes2, int textRes3, int textRes4, int drawableRes, int item1, int item2) {
            this.textRes1 = textRes1;
            this.textRes2 = textRes2;
            this.textRes3 = textRes3;
            this.textRes4 = textRes4;
            this.drawableRes = drawableRes;
            this.item1 = item1;
            this.item2 = item2;
        }

        public int getItem1() {
            return item1;
        }

        public int getItem2() {
            return item2;
        }

        public int getTextRes1() {
            return textRes1;
        }

        public int getTextRes2() {
            return textRes2;
        }

        public int getTextRes3() {
            return textRes3;
        }

        public int getTextRes4() {
            return textRes4;
        }

        public int getDrawableRes() {
            return drawableRes;
        }
    }

    /**
     * The index follows neither declaration order nor resource numbering. MONTH uses picker_5 with
     * index 2, and WEEK, declared third, uses picker_2 with index 5. YEAR is 3 and TOTAL is 4.
     */
    public enum PlantChartDate{
        DAY(R.string.station_chart_param_picker_1,1),
        MONTH(R.string.station_chart_param_picker_5,2),
        WEEK(R.string.station_chart_param_picker_2,5),
        YEAR(R.string.station_chart_param_picker_3,3),
        TOTAL(R.string.station_chart_param_picker_4,4);

        private int textRes;
        private int index;

        PlantChartDate(int textRes,int index){
            this.textRes = textRes;
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public int getTextRes() {
            return textRes;
        }
    }

    /**
     * Uses the same string resources and index values as PlantChartDate's DAY (1) and WEEK (5), so
     * the two enums give equal indices for constants of the same name.
     */
    public enum DeviceChartDate{
        DAY(R.string.station_chart_param_picker_1,1),
        WEEK(R.string.station_chart_param_picker_2,5);

        private int textRes;
        private int index;

        DeviceChartDate(int textRes,int index){
            this.textRes = textRes;
            this.index = index;
        }

        public int getTextRes() {
            return textRes;
        }

        public int getIndex() {
            return index;
        }
    }



    /**
     * The codes 0 to 3 match ordinal(). They are a different numbering from PlantChartDate, where
     * WEEK is 5 rather than 1, so indices from the two enums cannot be swapped.
     */
    public enum ChartDate{
        DAY(0),
        WEEK(1),
        YEAR(2),
        TOTAL(3);
        private int num;
        ChartDate(int num){
            this.num = num;
        }

        public int getNum() {
            return num;
        }
    }

    public enum ScreenOrientation{
        LADNSCAPE,PORTRIAT
    }
    public enum ViewPagerDirection{
        TO_RIGHT,TO_LEFT
    }

    // 地图的类型  高德地图还是谷歌地图
    public enum MapType{
        AMAP,
        GMAP
    }

    public enum AccountRelationshipInPlant {
        OWNER,//拥有者
        GUEST,//游客
        AUTHORIZED_USER//授权账户
    }

    /**
     * The codes 0 to 4 match declaration order, so toNum() equals ordinal() for each constant.
     */
    public enum InverterWorkStatus {
        STANDBY(0),
        CHARGING(1),
        DISCHARGING(2),
        LONELY(3),
        CONDUCTION(4);

        private int num;

        InverterWorkStatus(int num) {
            this.num = num;
        }

        public int toNum() {
            return num;
        }
    }

    /** Why a plant screen was opened: to create a plant or to edit one. */
    public enum PlantAction {
        CREATE_STATION, EDIT_STATION
    }
}
