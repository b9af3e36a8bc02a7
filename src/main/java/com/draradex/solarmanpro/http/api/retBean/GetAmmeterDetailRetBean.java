/*
 * Holds a tree of plain values behind getters and setters, with no logic of its own. The top-level
 * object points to a datalogger wrapper that nests one DataloggerBean, a config object that nests
 * one DeviceBean, and a device wrapper carrying fifteen lists of five-string rows. Values go in
 * through setters and come out through getters. No method parses, checks or converts anything, so
 * a getter returns the field exactly as it was last stored. Parts are linked by plain references,
 * so one instance can sit under two parents, and nothing keeps the repeated serial-number fields
 * in step.
 */
package com.draradex.solarmanpro.http.api.retBean;

import java.util.List;

/**
 * Adds three references to what BaseRetBean provides, and no constructor fills them, so a new
 * instance holds null in each. Every chained read needs a null check at each level. For example,
 * getAmmConfig().getDevice().getSn() throws NullPointerException when either the config or its
 * device was never set. It returns null, not empty text, when only the serial number is missing.
 */
public class GetAmmeterDetailRetBean extends BaseRetBean {

    /**
     * Spelled with a capital first letter, unlike ammConfig. Its setter's parameter carries the
     * very same name, which is why that setter must write through this.
     */
    private DataloggerWapperBean DataloggerWapper;
    private AmmConfigBean ammConfig;
    /**
     * Also capitalized, but its setter takes a lowercase parameter. Inside that setter the bare
     * name DeviceWapper therefore refers to this field.
     */
    private DeviceWapperBean DeviceWapper;

    /**
     * Returns the stored reference itself, not a copy, so a change made through the result, such
     * as setPlantName, also shows up inside this response object. Returns null when nothing was
     * set.
     */
    public DataloggerWapperBean getDataloggerWapper() {
        return DataloggerWapper;
    }

    /**
     * The parameter shadows the field of the same name, and the this qualifier is what makes the
     * assignment reach the field. Without it the line would assign the parameter to itself and the
     * field would stay null.
     */
    public void setDataloggerWapper(DataloggerWapperBean DataloggerWapper) {
        this.DataloggerWapper = DataloggerWapper;
    }

    /**
     * Returns null until setAmmConfig has been called. A caller reading getAmmConfig().isEmpty()
     * must check for that first, because the empty flag lives inside the nested object, not on
     * this class.
     */
    public AmmConfigBean getAmmConfig() {
        return ammConfig;
    }

    /**
     * Replaces any earlier config outright. Null is accepted and simply drops the reference held
     * before.
     */
    public void setAmmConfig(AmmConfigBean ammConfig) {
        this.ammConfig = ammConfig;
    }

    public DeviceWapperBean getDeviceWapper() {
        return DeviceWapper;
    }

    /**
     * Needs no this qualifier only because the parameter differs from the field in case. Renaming
     * the parameter to DeviceWapper would turn the line into a self-assignment that leaves the
     * field unchanged.
     */
    public void setDeviceWapper(DeviceWapperBean deviceWapper) {
        DeviceWapper = deviceWapper;
    }

    /**
     * Static nested type, so it can be created with new
     * GetAmmeterDetailRetBean.DataloggerWapperBean() without an outer instance. Nearly every field
     * is a String; the two coordinates are doubles, and datalogger is the only nested object.
     * Setters store exactly what they receive, with no trimming, range check or parsing.
     */
    public static class DataloggerWapperBean {

        /**
         * Kept as text, so any numeric comparison needs parsing by the caller.
         * Integer.parseInt("8") gives 8, while both a null and a blank value make it throw
         * NumberFormatException.
         */
        private String maxDevice;
        private String gprsBaseStationId;
        private String powerOnTime;
        private String workTime;
        private String macAddr;
        private String hardwareVersion;
        private String command;
        private String plantId;
        private String lac;
        private String gprsCcid;
        private String numWapper;
        private String state;
        private String version;
        /**
         * Independent of the nested datalogger's sn and of the dataloggerSn fields in DeviceBean
         * and DeviceWapperBean. Nothing here copies or compares them, so they can disagree when
         * set apart.
         */
        private String dataloggerSn;
        private String dataloggerName;
        /**
         * The same name appears as separate fields in DataloggerBean and DeviceWapperBean. Setting
         * one of them never changes the others.
         */
        private String minllis;
        private String nid;
        private String pic;

        /**
         * A primitive, so it cannot be null. A wrapper whose position was never set reads 0.0
         * here, the same as a real reading of 0.0, and a fresh object reports the point (0.0,
         * 0.0). This field alone cannot tell a missing value from zero.
         */
        private double lat;
        /**
         * Same default of 0.0 as lat. setLon stores any double untouched, including NaN or numbers
         * outside ±180.
         */
        private double lon;
        private String ip;
        private String gprsOperator;
        /**
         * heartPeriod, sendPeriod and readPeriod are three separate strings with no unit stored
         * alongside them. Any timing arithmetic must parse them and settle the unit elsewhere.
         */
        private String heartPeriod;
        private String grantCompanyId;
        /**
         * The only nested object in this wrapper, and null until setDatalogger runs. Its fields
         * are separate from the like-named ones declared here.
         */
        private DataloggerBean datalogger;
        private String grantCompanyName;
        private String sensor;
        private String updateDate;
        private String sid;
        private String extend;
        private String dataloggerType;
        private String sendPeriod;
        /**
         * The three frame counters are separate strings. A difference such as 120 sent minus 118
         * received giving 2 must be computed by the caller after parsing each one.
         */
        private String serverReceiveFrameNum;
        private String sendFrameNum;
        private String receiveFrameNum;
        private String firmwareVersion;
        private String productModel;
        private String address;
        private String receiveTimestamps;
        private String signalQuality;
        private String resumingDataNum;
        private String wifiKitMode;
        private String productType;
        private String readPeriod;
        private String offsetTime;
        private String alarmWapper;
        private String sensorNum;
        /**
         * Distinct from DataloggerBean.commandType. The two strings live apart and nothing copies
         * one into the other.
         */
        private String commandType;
        /**
         * Kept as a String rather than a boolean. Any test on it must use equals, not ==, and must
         * allow for null.
         */
        private String isDel;
        private String plantName;


        /**
         * Accessor pairs come in a different order from the field list. Order has no effect, and
         * each pair reads or writes only its own field.
         */
        public String getProductModel() {
            return productModel;
        }

        public void setProductModel(String productModel) {
            this.productModel = productModel;
        }

        public String getDataloggerSn() {
            return dataloggerSn;
        }

        public void setDataloggerSn(String dataloggerSn) {
            this.dataloggerSn = dataloggerSn;
        }

        public String getMinllis() {
            return minllis;
        }

        public void setMinllis(String minllis) {
            this.minllis = minllis;
        }

        public String getNid() {
            return nid;
        }

        public void setNid(String nid) {
            this.nid = nid;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getDataloggerType() {
            return dataloggerType;
        }

        public void setDataloggerType(String dataloggerType) {
            this.dataloggerType = dataloggerType;
        }

        public String getLac() {
            return lac;
        }

        public void setLac(String lac) {
            this.lac = lac;
        }

        public String getGrantCompanyId() {
            return grantCompanyId;
        }

        public void setGrantCompanyId(String grantCompanyId) {
            this.grantCompanyId = grantCompanyId;
        }

        public String getHeartPeriod() {
            return heartPeriod;
        }

        public void setHeartPeriod(String heartPeriod) {
            this.heartPeriod = heartPeriod;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getFirmwareVersion() {
            return firmwareVersion;
        }

        public void setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
        }

        /**
         * Returns the primitive by value, so changing the result cannot alter this object. The
         * default 0.0 comes back when setLat was never called.
         */
        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public String getSendFrameNum() {
            return sendFrameNum;
        }

        public void setSendFrameNum(String sendFrameNum) {
            this.sendFrameNum = sendFrameNum;
        }

        public String getSendPeriod() {
            return sendPeriod;
        }

        public void setSendPeriod(String sendPeriod) {
            this.sendPeriod = sendPeriod;
        }

        public String getOffsetTime() {
            return offsetTime;
        }

        public void setOffsetTime(String offsetTime) {
            this.offsetTime = offsetTime;
        }

        public String getPowerOnTime() {
            return powerOnTime;
        }

        public void setPowerOnTime(String powerOnTime) {
            this.powerOnTime = powerOnTime;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getExtend() {
            return extend;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }

        public String getReceiveFrameNum() {
            return receiveFrameNum;
        }

        public void setReceiveFrameNum(String receiveFrameNum) {
            this.receiveFrameNum = receiveFrameNum;
        }

        public String getGrantCompanyName() {
            return grantCompanyName;
        }

        public void setGrantCompanyName(String grantCompanyName) {
            this.grantCompanyName = grantCompanyName;
        }

        public String getSensor() {
            return sensor;
        }

        public void setSensor(String sensor) {
            this.sensor = sensor;
        }

        public String getServerReceiveFrameNum() {
            return serverReceiveFrameNum;
        }

        public void setServerReceiveFrameNum(String serverReceiveFrameNum) {
            this.serverReceiveFrameNum = serverReceiveFrameNum;
        }

        /**
         * May return null, so callers that go on to getSn() or getStatus() on the result must
         * check it first.
         */
        public DataloggerBean getDatalogger() {
            return datalogger;
        }

        /**
         * Stores the caller's object by reference. Putting one DataloggerBean on two wrappers
         * makes both of them see later changes to it.
         */
        public void setDatalogger(DataloggerBean datalogger) {
            this.datalogger = datalogger;
        }

        public String getCommandType() {
            return commandType;
        }

        public void setCommandType(String commandType) {
            this.commandType = commandType;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getNumWapper() {
            return numWapper;
        }

        public void setNumWapper(String numWapper) {
            this.numWapper = numWapper;
        }

        public String getGprsCcid() {
            return gprsCcid;
        }

        public void setGprsCcid(String gprsCcid) {
            this.gprsCcid = gprsCcid;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public String getReadPeriod() {
            return readPeriod;
        }

        public void setReadPeriod(String readPeriod) {
            this.readPeriod = readPeriod;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getGprsOperator() {
            return gprsOperator;
        }

        public void setGprsOperator(String gprsOperator) {
            this.gprsOperator = gprsOperator;
        }

        public String getHardwareVersion() {
            return hardwareVersion;
        }

        public void setHardwareVersion(String hardwareVersion) {
            this.hardwareVersion = hardwareVersion;
        }

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getGprsBaseStationId() {
            return gprsBaseStationId;
        }

        public void setGprsBaseStationId(String gprsBaseStationId) {
            this.gprsBaseStationId = gprsBaseStationId;
        }

        public String getPlantId() {
            return plantId;
        }

        public void setPlantId(String plantId) {
            this.plantId = plantId;
        }

        public String getMaxDevice() {
            return maxDevice;
        }

        public void setMaxDevice(String maxDevice) {
            this.maxDevice = maxDevice;
        }

        public String getWorkTime() {
            return workTime;
        }

        public void setWorkTime(String workTime) {
            this.workTime = workTime;
        }

        public String getCommand() {
            return command;

        }

        public void setCommand(String command) {
            this.command = command;
        }

        public String getWifiKitMode() {
            return wifiKitMode;
        }

        public void setWifiKitMode(String wifiKitMode) {
            this.wifiKitMode = wifiKitMode;
        }

        public String getResumingDataNum() {
            return resumingDataNum;
        }

        public void setResumingDataNum(String resumingDataNum) {
            this.resumingDataNum = resumingDataNum;
        }

        public String getDataloggerName() {
            return dataloggerName;
        }

        public void setDataloggerName(String dataloggerName) {
            this.dataloggerName = dataloggerName;
        }

        public String getReceiveTimestamps() {
            return receiveTimestamps;
        }

        public void setReceiveTimestamps(String receiveTimestamps) {
            this.receiveTimestamps = receiveTimestamps;
        }

        public String getSignalQuality() {
            return signalQuality;
        }

        public void setSignalQuality(String signalQuality) {
            this.signalQuality = signalQuality;
        }

        public String getAlarmWapper() {
            return alarmWapper;
        }

        public void setAlarmWapper(String alarmWapper) {
            this.alarmWapper = alarmWapper;
        }

        public String getSensorNum() {
            return sensorNum;
        }

        public void setSensorNum(String sensorNum) {
            this.sensorNum = sensorNum;
        }

        /**
         * Named getIsDel because the field is a String. The is-prefix accessor form applies only
         * to boolean properties, as with isEmpty further down.
         */
        public String getIsDel() {
            return isDel;
        }

        public void setIsDel(String isDel) {
            this.isDel = isDel;
        }

        public String getPlantName() {
            return plantName;
        }

        public void setPlantName(String plantName) {
            this.plantName = plantName;
        }

        public String getMacAddr() {
            return macAddr;
        }

        public void setMacAddr(String macAddr) {
            this.macAddr = macAddr;
        }

        /**
         * Reached through getDatalogger(). All of its fields are Strings, declared in alphabetical
         * order. It has no methods beyond plain accessors, so it never checks one field against
         * another.
         */
        public static class DataloggerBean {

            private String activationDate;
            private String basicData;
            private String clusterNo;
            private String commandType;
            /**
             * commandTypeIN and commandTypeNOTIN are two more independent strings beside
             * commandType. Nothing here keeps the three consistent.
             */
            private String commandTypeIN;
            private String commandTypeNOTIN;
            private String configStatus;
            private String createDate;
            private String deviceNum;
            private String extend;
            private String factoryDate;
            private String firmwareDeveloperVersion;
            private String gatewayModel;
            private String hardwareVersion;
            private String id;
            private String materialNum;
            /**
             * The major and minor parts are stored apart as text, and comparing them as strings
             * misorders multi-digit values: "10".compareTo("9") is negative. A correct numeric
             * ordering needs Integer.parseInt on each part.
             */
            private String mcuMajorVersion;
            private String mcuMinorVersion;
            private String minllis;
            private String receiveNum;
            private String registDate;
            private String sensor;
            /**
             * This nested object's own serial number, stored apart from the wrapper's
             * dataloggerSn.
             */
            private String sn;
            private String status;
            private String type;
            private String updateDate;
            private String upgradeVersion;
            private String uploadDate;
            private String wifiVersion;

            public String getCommandType() {
                return commandType;
            }

            public void setCommandType(String commandType) {
                this.commandType = commandType;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public String getMinllis() {
                return minllis;
            }

            public void setMinllis(String minllis) {
                this.minllis = minllis;
            }

            public String getUpgradeVersion() {
                return upgradeVersion;
            }

            public void setUpgradeVersion(String upgradeVersion) {
                this.upgradeVersion = upgradeVersion;
            }

            public String getBasicData() {
                return basicData;
            }

            public void setBasicData(String basicData) {
                this.basicData = basicData;
            }

            public String getConfigStatus() {
                return configStatus;
            }

            public void setConfigStatus(String configStatus) {
                this.configStatus = configStatus;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getFactoryDate() {
                return factoryDate;
            }

            public void setFactoryDate(String factoryDate) {
                this.factoryDate = factoryDate;
            }

            public String getDeviceNum() {
                return deviceNum;
            }

            public void setDeviceNum(String deviceNum) {
                this.deviceNum = deviceNum;
            }

            public String getMaterialNum() {
                return materialNum;
            }

            public void setMaterialNum(String materialNum) {
                this.materialNum = materialNum;
            }

            public String getHardwareVersion() {
                return hardwareVersion;
            }

            public void setHardwareVersion(String hardwareVersion) {
                this.hardwareVersion = hardwareVersion;
            }

            /**
             * Returns the id text unchanged. Since nothing parses it, leading zeros in a value
             * such as "007" are kept.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getReceiveNum() {
                return receiveNum;
            }

            public void setReceiveNum(String receiveNum) {
                this.receiveNum = receiveNum;
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getFirmwareDeveloperVersion() {
                return firmwareDeveloperVersion;
            }

            public void setFirmwareDeveloperVersion(String firmwareDeveloperVersion) {
                this.firmwareDeveloperVersion = firmwareDeveloperVersion;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getMcuMinorVersion() {
                return mcuMinorVersion;
            }

            public void setMcuMinorVersion(String mcuMinorVersion) {
                this.mcuMinorVersion = mcuMinorVersion;
            }

            /**
             * Returns the field as stored. It is not derived from commandType or commandTypeNOTIN.
             */
            public String getCommandTypeIN() {
                return commandTypeIN;
            }

            public void setCommandTypeIN(String commandTypeIN) {
                this.commandTypeIN = commandTypeIN;
            }

            public String getClusterNo() {
                return clusterNo;
            }

            public void setClusterNo(String clusterNo) {
                this.clusterNo = clusterNo;
            }

            public String getMcuMajorVersion() {
                return mcuMajorVersion;
            }

            public void setMcuMajorVersion(String mcuMajorVersion) {
                this.mcuMajorVersion = mcuMajorVersion;
            }

            public String getExtend() {
                return extend;
            }

            public void setExtend(String extend) {
                this.extend = extend;
            }

            public String getUploadDate() {
                return uploadDate;
            }

            public void setUploadDate(String uploadDate) {
                this.uploadDate = uploadDate;
            }

            public String getWifiVersion() {
                return wifiVersion;
            }

            public void setWifiVersion(String wifiVersion) {
                this.wifiVersion = wifiVersion;
            }

            public String getGatewayModel() {
                return gatewayModel;
            }

            public void setGatewayModel(String gatewayModel) {
                this.gatewayModel = gatewayModel;
            }

            public String getSensor() {
                return sensor;
            }

            public void setSensor(String sensor) {
                this.sensor = sensor;
            }

            public String getActivationDate() {
                return activationDate;
            }

            public void setActivationDate(String activationDate) {
                this.activationDate = activationDate;
            }

            public String getCommandTypeNOTIN() {
                return commandTypeNOTIN;
            }

            public void setCommandTypeNOTIN(String commandTypeNOTIN) {
                this.commandTypeNOTIN = commandTypeNOTIN;
            }

            public String getRegistDate() {
                return registDate;
            }

            public void setRegistDate(String registDate) {
                this.registDate = registDate;
            }

            /**
             * Status is text, so test it with equals, and allow for null when setStatus was never
             * called.
             */
            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }

    /**
     * Static nested config holder reached through getAmmConfig(). It holds eight Strings, one
     * nested DeviceBean and one boolean. None of its methods reads more than one field.
     */
    public static class AmmConfigBean {
        private String deviceProfile;
        /**
         * A String flag, unrelated to the boolean empty below. The two can disagree because no
         * method sets one from the other.
         */
        private String isConfig;
        private String createTime;
        /**
         * Paired in name with currentSystemValue, yet the two are set and read separately.
         * Changing one leaves the other as it was.
         */
        private String currentSystem;
        private String updateTime;
        private String id;
        private String currentSystemValue;
        /**
         * Null until setDevice runs. DeviceBean is a different type from DeviceWapperBean even
         * though both hold sn and dataloggerSn, so neither can be assigned where the other is
         * expected.
         */
        private DeviceBean device;
        private String isDel;
        /**
         * Primitive boolean, so an object built with new starts at false and reads as not empty
         * until setEmpty(true) is called.
         */
        private boolean empty;


        public String getDeviceProfile() {
            return deviceProfile;
        }

        public void setDeviceProfile(String deviceProfile) {
            this.deviceProfile = deviceProfile;
        }

        public String getIsConfig() {
            return isConfig;
        }

        public void setIsConfig(String isConfig) {
            this.isConfig = isConfig;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCurrentSystem() {
            return currentSystem;
        }

        public void setCurrentSystem(String currentSystem) {
            this.currentSystem = currentSystem;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCurrentSystemValue() {
            return currentSystemValue;
        }

        public void setCurrentSystemValue(String currentSystemValue) {
            this.currentSystemValue = currentSystemValue;
        }

        public DeviceBean getDevice() {
            return device;
        }

        public void setDevice(DeviceBean device) {
            this.device = device;
        }

        public String getIsDel() {
            return isDel;
        }

        public void setIsDel(String isDel) {
            this.isDel = isDel;
        }

        /**
         * The is prefix is the bean convention for a boolean property, here named empty. It
         * returns a primitive, so there is no null case to handle.
         */
        public boolean isEmpty() {
            return empty;
        }

        /**
         * Stores only the flag. Setting or clearing device does not update it, and this call does
         * not touch device.
         */
        public void setEmpty(boolean empty) {
            this.empty = empty;
        }

        /**
         * Fifteen String fields and no logic; in this file it is reached through
         * AmmConfigBean.getDevice().
         */
        public static class DeviceBean {

            private String sensor;
            private String addr;
            private String ip;
            private String activationDate;
            /**
             * data, info and basicInfo are separate strings that nothing here parses. Any
             * structure inside them is for the reader to decode.
             */
            private String data;
            private String type;
            private String updateDate;
            private String deviceId;
            private String registDate;
            private String basicInfo;
            private String sn;
            private String uploadDate;
            private String status;
            /**
             * Not checked against DataloggerWapperBean.getDataloggerSn(). A caller matching a
             * device to a datalogger must compare the two with equals and allow for either being
             * null.
             */
            private String dataloggerSn;
            private String info;

            /**
             * Returns the date as text with no format enforced. Sorting rows by it gives time
             * order only if every value shares one fixed-width layout with the largest unit first.
             */
            public String getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public String getDataloggerSn() {
                return dataloggerSn;
            }

            public void setDataloggerSn(String dataloggerSn) {
                this.dataloggerSn = dataloggerSn;
            }

            public String getIp() {
                return ip;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public String getBasicInfo() {
                return basicInfo;
            }

            public void setBasicInfo(String basicInfo) {
                this.basicInfo = basicInfo;
            }

            public String getUploadDate() {
                return uploadDate;
            }

            public void setUploadDate(String uploadDate) {
                this.uploadDate = uploadDate;
            }

            public String getSensor() {
                return sensor;
            }

            public void setSensor(String sensor) {
                this.sensor = sensor;
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getActivationDate() {
                return activationDate;
            }

            public void setActivationDate(String activationDate) {
                this.activationDate = activationDate;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getRegistDate() {
                return registDate;
            }

            public void setRegistDate(String registDate) {
                this.registDate = registDate;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }

    /**
     * Static nested holder of device-level text fields, two double coordinates and fifteen lists
     * of rows. These lists are the only collections anywhere in the tree.
     */
    public static class DeviceWapperBean {

        private String companyName;
        private String dataloggerSn;
        private String minllis;
        private String pic;
        private String deviceId;
        private String deviceName;
        private String sensor;
        private String modelId;
        /**
         * Several realTimeData fields are single Strings, while the CT, State, Other and Total
         * ones are lists of row objects. The two kinds are not interchangeable without changing
         * their types.
         */
        private String realTimeDataAircraft;
        private String realTimeDataAlternator;
        private String realTimeDataCar;
        private String realTimeDataImp;
        private String realTimeDataPower;
        private String state;
        /**
         * stateDisplay is stored apart from state, and nothing derives the display text from it,
         * so the two can disagree.
         */
        private String stateDisplay;
        /**
         * brand, brandEn and brandCn are three independent strings. Setting one does not fill in
         * the others.
         */
        private String brand;
        /**
         * A primitive like the datalogger wrapper's lat, but a separate field. The two positions
         * can differ and nothing reconciles them.
         */
        private double lat;
        private String info;
        private String deviceType;
        private String brandEn;
        private String deviceBasicInfo;
        private String extend;
        /**
         * The four param...Selectors fields are single strings, not lists. Splitting them into
         * items is left to whoever reads them.
         */
        private String paramDaySelectors;
        private String realTimeDataDeviceInfo;
        private String electricMeterTransformers;
        private String realTimeDataAlarm;
        private String electricMeterSensors;
        private String basicInfo;

        private double lon;
        private String deviceVersionInfo;
        private String paramYearSelectors;
        private String electricMeterConfig;
        private String sn;
        private String updateDate;
        private String address;
        private String brandCn;
        private String isDel;
        private String realTimeDataBats1;
        private String realTimeDataBMS;
        private String realTimeDataBats2;
        /**
         * data and dataJSON are independent strings; neither is computed from the other. Updating
         * one leaves the other as it was.
         */
        private String data;
        private String dataJSON;
        private String plantId;
        private String modelName;
        private String paramMonthSelectors;
        private String receiveTimestamps;
        private String signalQuality;
        private String realTimeDataBats3;
        private String alarmWapper;
        private String realTimeDataBypass;
        private String realTimeDataBats4;
        private String realTimeDataTemp;
        private String dataloggerName;
        private String realTimeDataBattery;
        private String realTimeDataElect;
        private String realTimeDataElectricMeter;
        private String realTimeDataUseElect;
        private String paramAllSelectors;
        private String gprsOperator;
        private String plantName;

        /**
         * Each list is null until its setter runs, which is different from an empty list. For
         * example, looping over getRealTimeDataCT4() throws NullPointerException in the first case
         * and runs zero times in the second.
         */
        private List<RealTimeDataCT4Bean> realTimeDataCT4;
        private List<RealTimeDataCT5Bean> realTimeDataCT5;
        private List<RealTimeDataCT6Bean> realTimeDataCT6;
        private List<RealTimeDataCT7Bean> realTimeDataCT7;
        private List<RealTimeDataCT8Bean> realTimeDataCT8;
        private List<RealTimeDataCT9Bean> realTimeDataCT9;
        private List<RealTimeDataCT10Bean> realTimeDataCT10;
        private List<RealTimeDataCT11Bean> realTimeDataCT11;
        private List<RealTimeDataCT12Bean> realTimeDataCT12;

        /**
         * Declared out of CT numbering order, with CT4 to CT12 first and CT1 to CT3 last.
         * Declaration order plays no part in how these accessors behave.
         */
        private List<RealTimeDataStateBean> realTimeDataState;
        private List<RealTimeDataOtherBean> realTimeDataOther;
        private List<RealTimeDataTotalBean> realTimeDataTotal;
        private List<RealTimeDataCT2Bean> realTimeDataCT2;
        private List<RealTimeDataCT3Bean> realTimeDataCT3;
        private List<RealTimeDataCT1Bean> realTimeDataCT1;

        /**
         * Returns the stored list itself, not a copy. add or remove on the result changes this
         * object's data directly.
         */
        public List<RealTimeDataCT4Bean> getRealTimeDataCT4() {
            return realTimeDataCT4;
        }

        /**
         * Keeps the caller's list by reference, so later changes the caller makes to that list
         * show through the getter. Passing null clears the field.
         */
        public void setRealTimeDataCT4(List<RealTimeDataCT4Bean> realTimeDataCT4) {
            this.realTimeDataCT4 = realTimeDataCT4;
        }

        public List<RealTimeDataCT5Bean> getRealTimeDataCT5() {
            return realTimeDataCT5;
        }

        public void setRealTimeDataCT5(List<RealTimeDataCT5Bean> realTimeDataCT5) {
            this.realTimeDataCT5 = realTimeDataCT5;
        }

        public List<RealTimeDataCT6Bean> getRealTimeDataCT6() {
            return realTimeDataCT6;
        }

        public void setRealTimeDataCT6(List<RealTimeDataCT6Bean> realTimeDataCT6) {
            this.realTimeDataCT6 = realTimeDataCT6;
        }

        public List<RealTimeDataCT7Bean> getRealTimeDataCT7() {
            return realTimeDataCT7;
        }

        public void setRealTimeDataCT7(List<RealTimeDataCT7Bean> realTimeDataCT7) {
            this.realTimeDataCT7 = realTimeDataCT7;
        }

        public List<RealTimeDataCT8Bean> getRealTimeDataCT8() {
            return realTimeDataCT8;
        }

        public void setRealTimeDataCT8(List<RealTimeDataCT8Bean> realTimeDataCT8) {
            this.realTimeDataCT8 = realTimeDataCT8;
        }

        public List<RealTimeDataCT9Bean> getRealTimeDataCT9() {
            return realTimeDataCT9;
        }

        public void setRealTimeDataCT9(List<RealTimeDataCT9Bean> realTimeDataCT9) {
            this.realTimeDataCT9 = realTimeDataCT9;
        }

        public List<RealTimeDataCT10Bean> getRealTimeDataCT10() {
            return realTimeDataCT10;
        }

        public void setRealTimeDataCT10(List<RealTimeDataCT10Bean> realTimeDataCT10) {
            this.realTimeDataCT10 = realTimeDataCT10;
        }

        public List<RealTimeDataCT11Bean> getRealTimeDataCT11() {
            return realTimeDataCT11;
        }

        public void setRealTimeDataCT11(List<RealTimeDataCT11Bean> realTimeDataCT11) {
            this.realTimeDataCT11 = realTimeDataCT11;
        }

        public List<RealTimeDataCT12Bean> getRealTimeDataCT12() {
            return realTimeDataCT12;
        }

        public void setRealTimeDataCT12(List<RealTimeDataCT12Bean> realTimeDataCT12) {
            this.realTimeDataCT12 = realTimeDataCT12;
        }

        /**
         * Rows here are RealTimeDataStateBean. That type has the same five fields as the CT rows
         * but cannot be mixed with them in one typed list.
         */
        public List<RealTimeDataStateBean> getRealTimeDataState() {
            return realTimeDataState;
        }

        public void setRealTimeDataState(List<RealTimeDataStateBean> realTimeDataState) {
            this.realTimeDataState = realTimeDataState;
        }

        /**
         * Each row holds its reading as text in value. Summing the rows means parsing each value
         * and skipping any that are null.
         */
        public List<RealTimeDataOtherBean> getRealTimeDataOther() {
            return realTimeDataOther;
        }

        public void setRealTimeDataOther(List<RealTimeDataOtherBean> realTimeDataOther) {
            this.realTimeDataOther = realTimeDataOther;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getModelId() {
            return modelId;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        public String getRealTimeDataAircraft() {
            return realTimeDataAircraft;
        }

        public void setRealTimeDataAircraft(String realTimeDataAircraft) {
            this.realTimeDataAircraft = realTimeDataAircraft;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getDataloggerSn() {
            return dataloggerSn;
        }

        public void setDataloggerSn(String dataloggerSn) {
            this.dataloggerSn = dataloggerSn;
        }

        public String getMinllis() {
            return minllis;
        }

        public void setMinllis(String minllis) {
            this.minllis = minllis;
        }

        public String getStateDisplay() {
            return stateDisplay;
        }

        public void setStateDisplay(String stateDisplay) {
            this.stateDisplay = stateDisplay;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getElectricMeterSensors() {
            return electricMeterSensors;
        }

        public void setElectricMeterSensors(String electricMeterSensors) {
            this.electricMeterSensors = electricMeterSensors;
        }

        /**
         * Returns the text as set, with no parsing or validation on the way in or out, so
         * malformed content comes back unchanged.
         */
        public String getDataJSON() {
            return dataJSON;
        }

        public void setDataJSON(String dataJSON) {
            this.dataJSON = dataJSON;
        }

        public String getRealTimeDataAlternator() {
            return realTimeDataAlternator;
        }

        public void setRealTimeDataAlternator(String realTimeDataAlternator) {
            this.realTimeDataAlternator = realTimeDataAlternator;
        }

        public String getRealTimeDataCar() {
            return realTimeDataCar;
        }

        public void setRealTimeDataCar(String realTimeDataCar) {
            this.realTimeDataCar = realTimeDataCar;
        }

        public String getRealTimeDataImp() {
            return realTimeDataImp;
        }

        public void setRealTimeDataImp(String realTimeDataImp) {
            this.realTimeDataImp = realTimeDataImp;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getBrandEn() {
            return brandEn;
        }

        public void setBrandEn(String brandEn) {
            this.brandEn = brandEn;
        }

        public String getExtend() {
            return extend;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }

        public String getParamDaySelectors() {
            return paramDaySelectors;
        }

        public void setParamDaySelectors(String paramDaySelectors) {
            this.paramDaySelectors = paramDaySelectors;
        }

        public String getSensor() {
            return sensor;
        }

        public void setSensor(String sensor) {
            this.sensor = sensor;
        }

        public String getRealTimeDataDeviceInfo() {
            return realTimeDataDeviceInfo;
        }

        public void setRealTimeDataDeviceInfo(String realTimeDataDeviceInfo) {
            this.realTimeDataDeviceInfo = realTimeDataDeviceInfo;
        }

        public String getElectricMeterTransformers() {
            return electricMeterTransformers;
        }

        public void setElectricMeterTransformers(String electricMeterTransformers) {
            this.electricMeterTransformers = electricMeterTransformers;
        }

        public String getRealTimeDataPower() {
            return realTimeDataPower;
        }

        public void setRealTimeDataPower(String realTimeDataPower) {
            this.realTimeDataPower = realTimeDataPower;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getRealTimeDataAlarm() {
            return realTimeDataAlarm;
        }

        public void setRealTimeDataAlarm(String realTimeDataAlarm) {
            this.realTimeDataAlarm = realTimeDataAlarm;
        }

        public String getRealTimeDataElectricMeter() {
            return realTimeDataElectricMeter;
        }

        public void setRealTimeDataElectricMeter(String realTimeDataElectricMeter) {
            this.realTimeDataElectricMeter = realTimeDataElectricMeter;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public String getDeviceVersionInfo() {
            return deviceVersionInfo;
        }

        public void setDeviceVersionInfo(String deviceVersionInfo) {
            this.deviceVersionInfo = deviceVersionInfo;
        }

        public String getParamYearSelectors() {
            return paramYearSelectors;
        }

        public void setParamYearSelectors(String paramYearSelectors) {
            this.paramYearSelectors = paramYearSelectors;
        }

        public String getRealTimeDataElect() {
            return realTimeDataElect;
        }

        public void setRealTimeDataElect(String realTimeDataElect) {
            this.realTimeDataElect = realTimeDataElect;
        }

        public String getDeviceBasicInfo() {
            return deviceBasicInfo;
        }

        public void setDeviceBasicInfo(String deviceBasicInfo) {
            this.deviceBasicInfo = deviceBasicInfo;
        }

        public String getBasicInfo() {
            return basicInfo;
        }

        public void setBasicInfo(String basicInfo) {
            this.basicInfo = basicInfo;
        }

        public String getGprsOperator() {
            return gprsOperator;
        }

        public void setGprsOperator(String gprsOperator) {
            this.gprsOperator = gprsOperator;
        }

        public String getElectricMeterConfig() {
            return electricMeterConfig;
        }

        public void setElectricMeterConfig(String electricMeterConfig) {
            this.electricMeterConfig = electricMeterConfig;
        }

        public String getParamAllSelectors() {
            return paramAllSelectors;
        }

        public void setParamAllSelectors(String paramAllSelectors) {
            this.paramAllSelectors = paramAllSelectors;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getRealTimeDataBats1() {
            return realTimeDataBats1;
        }

        public void setRealTimeDataBats1(String realTimeDataBats1) {
            this.realTimeDataBats1 = realTimeDataBats1;
        }

        public String getRealTimeDataBMS() {
            return realTimeDataBMS;
        }

        public void setRealTimeDataBMS(String realTimeDataBMS) {
            this.realTimeDataBMS = realTimeDataBMS;
        }

        public String getRealTimeDataBats2() {
            return realTimeDataBats2;
        }

        public void setRealTimeDataBats2(String realTimeDataBats2) {
            this.realTimeDataBats2 = realTimeDataBats2;
        }

        public String getParamMonthSelectors() {
            return paramMonthSelectors;
        }

        public void setParamMonthSelectors(String paramMonthSelectors) {
            this.paramMonthSelectors = paramMonthSelectors;
        }

        public String getRealTimeDataBats3() {
            return realTimeDataBats3;
        }

        public void setRealTimeDataBats3(String realTimeDataBats3) {
            this.realTimeDataBats3 = realTimeDataBats3;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getRealTimeDataBats4() {
            return realTimeDataBats4;
        }

        public void setRealTimeDataBats4(String realTimeDataBats4) {
            this.realTimeDataBats4 = realTimeDataBats4;
        }

        public String getRealTimeDataTemp() {
            return realTimeDataTemp;
        }

        public void setRealTimeDataTemp(String realTimeDataTemp) {
            this.realTimeDataTemp = realTimeDataTemp;
        }

        public String getBrandCn() {
            return brandCn;
        }

        public void setBrandCn(String brandCn) {
            this.brandCn = brandCn;
        }

        public String getPlantId() {
            return plantId;
        }

        public void setPlantId(String plantId) {
            this.plantId = plantId;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getRealTimeDataUseElect() {
            return realTimeDataUseElect;
        }

        public void setRealTimeDataUseElect(String realTimeDataUseElect) {
            this.realTimeDataUseElect = realTimeDataUseElect;
        }

        public String getDataloggerName() {
            return dataloggerName;
        }

        public void setDataloggerName(String dataloggerName) {
            this.dataloggerName = dataloggerName;
        }

        public String getRealTimeDataBattery() {
            return realTimeDataBattery;
        }

        public void setRealTimeDataBattery(String realTimeDataBattery) {
            this.realTimeDataBattery = realTimeDataBattery;
        }

        public String getReceiveTimestamps() {
            return receiveTimestamps;
        }

        public void setReceiveTimestamps(String receiveTimestamps) {
            this.receiveTimestamps = receiveTimestamps;
        }

        public String getSignalQuality() {
            return signalQuality;
        }

        public void setSignalQuality(String signalQuality) {
            this.signalQuality = signalQuality;
        }

        public String getAlarmWapper() {
            return alarmWapper;
        }

        public void setAlarmWapper(String alarmWapper) {
            this.alarmWapper = alarmWapper;
        }

        public String getRealTimeDataBypass() {
            return realTimeDataBypass;
        }

        public void setRealTimeDataBypass(String realTimeDataBypass) {
            this.realTimeDataBypass = realTimeDataBypass;
        }

        public String getIsDel() {
            return isDel;
        }

        public void setIsDel(String isDel) {
            this.isDel = isDel;
        }

        public String getPlantName() {
            return plantName;
        }

        public void setPlantName(String plantName) {
            this.plantName = plantName;
        }

        /**
         * Finding a row by key means a linear scan. Duplicate keys are not prevented, so whichever
         * match the scan meets first wins.
         */
        public List<RealTimeDataTotalBean> getRealTimeDataTotal() {
            return realTimeDataTotal;
        }

        public void setRealTimeDataTotal(List<RealTimeDataTotalBean> realTimeDataTotal) {
            this.realTimeDataTotal = realTimeDataTotal;
        }

        /**
         * The CT2, CT3 and CT1 accessors sit after the others, out of numeric order. Nothing
         * depends on where they appear.
         */
        public List<RealTimeDataCT2Bean> getRealTimeDataCT2() {
            return realTimeDataCT2;
        }

        public void setRealTimeDataCT2(List<RealTimeDataCT2Bean> realTimeDataCT2) {
            this.realTimeDataCT2 = realTimeDataCT2;
        }

        public List<RealTimeDataCT3Bean> getRealTimeDataCT3() {
            return realTimeDataCT3;
        }

        public void setRealTimeDataCT3(List<RealTimeDataCT3Bean> realTimeDataCT3) {
            this.realTimeDataCT3 = realTimeDataCT3;
        }

        public List<RealTimeDataCT1Bean> getRealTimeDataCT1() {
            return realTimeDataCT1;
        }

        public void setRealTimeDataCT1(List<RealTimeDataCT1Bean> realTimeDataCT1) {
            this.realTimeDataCT1 = realTimeDataCT1;
        }

        /**
         * Five Strings and plain accessors. The same shape repeats in fourteen other row classes,
         * but each is a distinct type: a List<RealTimeDataOtherBean> cannot be passed to
         * setRealTimeDataState, so moving rows between lists means copying them field by field.
         */
        public static class RealTimeDataOtherBean {

            /**
             * baseUnit and unit are stored side by side with no conversion between them. Turning a
             * value from one unit into the other is left to the caller.
             */
            private String baseUnit;
            private String unit;
            private String name;
            private String value;
            private String key;

            public String getBaseUnit() {
                return baseUnit;
            }

            public void setBaseUnit(String baseUnit) {
                this.baseUnit = baseUnit;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Double.parseDouble("12.5") on this text gives 12.5. A null value makes it throw
             * NullPointerException, and text such as "abc" makes it throw NumberFormatException.
             */
            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            /**
             * Nothing enforces unique keys within a list, and rows in different lists may share a
             * key.
             */
            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }

        /**
         * Same five fields as RealTimeDataOtherBean, but a separate class. A helper written for
         * one row type needs an overload or a copy for each of the others.
         */
        public static class RealTimeDataStateBean {

            private String baseUnit;
            private String unit;
            private String name;
            private String value;
            private String key;

            public String getBaseUnit() {
                return baseUnit;
            }

            public void setBaseUnit(String baseUnit) {
                this.baseUnit = baseUnit;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * The type does not restrict value to numbers. Code that parses it must catch
             * NumberFormatException.
             */
            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }

        /**
         * Used only by the realTimeDataCT12 list. It does not override equals or hashCode, so two
         * rows holding the same five strings are still unequal, and List.contains with a freshly
         * built row returns false.
         */
        public static class RealTimeDataCT12Bean {

            private String baseUnit;
            private String unit;
            private String name;
            private String value;
            private String key;

            public String getBaseUnit() {
                return baseUnit;
            }

            public void setBaseUnit(String baseUnit) {
                this.baseUnit = baseUnit;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }

        /**
         * A default-constructed row holds null in all five fields. Display code must substitute
         * its own text for a null name or unit.
         */
        public static class RealTimeDataCT11Bean {

            private String baseUnit;
            private String unit;
            private String name;
            private String value;
            private String key;

            public String getBaseUnit() {
                return baseUnit;
            }

            public void setBaseUnit(String baseUnit) {
                this.baseUnit = baseUnit;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }

        /**
         * Shares no supertype with the other row classes besides Object. Java generics do not let
         * a method taking List<RealTimeDataCT10Bean> accept a List<RealTimeDataCT9Bean>.
         */
        public static class RealTimeDataCT10Bean {

            private String baseUnit;
            private String unit;
            private String name;
            private String value;
            private String key;

            public String getBaseUnit() {
                return baseUnit;
            }

            public void setBaseUnit(String baseUnit) {
                this.baseUnit = baseUnit;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }

        /**
         * Setters store strings as given, so a value with a leading space such as " 5" keeps it.
         * Integer.parseInt rejects that text with NumberFormatException, so trimming is up to the
         * reader.
         */
        public static class RealTimeDataCT9Bean {

            private String baseUnit;
            private String unit;
            private String name;
            private String value;
            private String key;

            public String getBaseUnit() {
                return baseUnit;
            }

            public void setBaseUnit(String baseUnit) {
                this.baseUnit = baseUnit;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }

        /**
         * Rows stay mutable after being added. A reader that keeps a row and later calls setValue
         * also changes the row inside the list, since the list holds the same reference.
         */
        public static class RealTimeDataCT8Bean {

            private String baseUnit;
            private String unit;
            private String name;
            private String value;
            private String key;

            public String getBaseUnit() {
                return baseUnit;
            }

            public void setBaseUnit(String baseUnit) {
                this.baseUnit = baseUnit;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }

        /**
         * hashCode comes from Object, so rows used as HashMap keys match by identity. Keying a map
         * by getKey() instead groups rows that share the same key text.
         */
        public static class RealTimeDataCT7Bean {

            private String baseUnit;
            private String unit;
            private String name;
            private String value;
            private String key;

            public String getBaseUnit() {
                return baseUnit;
            }

            public void setBaseUnit(String baseUnit) {
                this.baseUnit = baseUnit;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }

        /**
         * No constructor is declared, so the implicit no-argument one is the only way to build a
         * row, followed by the setters. A partly filled row keeps null in every field not set.
         */
        public static class RealTimeDataCT6Bean {

            private String baseUnit;
            private String unit;
            private String name;
            private String value;
            private String key;

            public String getBaseUnit() {
                return baseUnit;
            }

            public void setBaseUnit(String baseUnit) {
                this.baseUnit = baseUnit;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }

        /**
         * Does not implement Comparable, so sorting a list of these rows needs an explicit
         * Comparator. Sorting by value text puts "100" before "20".
         */
        public static class RealTimeDataCT5Bean {

            private String baseUnit;
            private String unit;
            private String name;
            private String value;
            private String key;

            public String getBaseUnit() {
                return baseUnit;
            }

            public void setBaseUnit(String baseUnit) {
                this.baseUnit = baseUnit;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }

        /**
         * toString is not overridden, so logging a row prints the class name and an identity hash
         * rather than its fields.
         */
        public static class RealTimeDataCT4Bean {

            private String baseUnit;
            private String unit;
            private String name;
            private String value;
            private String key;

            public String getBaseUnit() {
                return baseUnit;
            }

            public void setBaseUnit(String baseUnit) {
                this.baseUnit = baseUnit;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }

        /**
         * Public and static, so code anywhere can build rows with new
         * GetAmmeterDetailRetBean.DeviceWapperBean.RealTimeDataCT1Bean() and hand a list of them
         * to setRealTimeDataCT1.
         */
        public static class RealTimeDataCT1Bean {

            private String baseUnit;
            private String unit;
            private String name;
            private String value;
            private String key;

            public String getBaseUnit() {
                return baseUnit;
            }

            public void setBaseUnit(String baseUnit) {
                this.baseUnit = baseUnit;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }

        /**
         * No field is final, so anyone holding a row can change it at any time. A value parsed and
         * cached earlier goes stale after such a change.
         */
        public static class RealTimeDataCT3Bean {

            private String baseUnit;
            private String unit;
            private String name;
            private String value;
            private String key;

            public String getBaseUnit() {
                return baseUnit;
            }

            public void setBaseUnit(String baseUnit) {
                this.baseUnit = baseUnit;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }

        /**
         * No shared constructor or copy method exists, so copying a row into another row type,
         * such as CT2 into CT3, takes five get and set calls, one per field.
         */
        public static class RealTimeDataCT2Bean {

            private String baseUnit;
            private String unit;
            private String name;
            private String value;
            private String key;

            public String getBaseUnit() {
                return baseUnit;
            }

            public void setBaseUnit(String baseUnit) {
                this.baseUnit = baseUnit;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            /**
             * Stores the reference, and since Java strings are immutable, nothing done elsewhere
             * can alter the stored text afterwards.
             */
            public void setValue(String value) {
                this.value = value;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }

        /**
         * Has no field naming the list it came from. A caller merging rows from several lists must
         * record each row's origin itself.
         */
        public static class RealTimeDataTotalBean {

            private String baseUnit;
            private String unit;
            private String name;
            private String value;
            private String key;

            public String getBaseUnit() {
                return baseUnit;
            }

            public void setBaseUnit(String baseUnit) {
                this.baseUnit = baseUnit;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Returns null for a row whose value was never set. Code totalling these rows should
             * skip such rows or give them a default rather than parse them.
             */
            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getKey() {
                return key;
            }

            /**
             * Accepts any string, including null or a key already used by another row in the same
             * list.
             */
            public void setKey(String key) {
                this.key = key;
            }
        }
    }
}
