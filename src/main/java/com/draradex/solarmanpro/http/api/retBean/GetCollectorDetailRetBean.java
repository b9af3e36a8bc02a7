/*
 * Holds a collector detail answer made of a result code, a version string and one nested record of
 * thirty-four text fields, and lets the whole tree travel through a Parcel. Writing goes from
 * outer to inner: the outer writeToParcel writes two strings and hands the nested record to
 * writeParcelable, which calls the nested writeToParcel. Reading mirrors this through the two
 * CREATORs and the protected Parcel constructors. Neither class converts or checks a value, so
 * parsing is left to whoever reads the getters. Only result, dataloggerVersion and the nested
 * record survive parcelling, and the base class's message does not.
 */
package com.draradex.solarmanpro.http.api.retBean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Detail of one collector (data logger). It is Parcelable because the scan screens pass it on in an
 * Intent.
 */
public class GetCollectorDetailRetBean extends BaseRetBean implements Parcelable {

    /**
     * "1" or empty means the collector sends no real-time data.
     */
    private String dataloggerVersion;
    /**
     * The field name starts with a capital D, while the accessors are getDataloggerWapper and
     * setDataloggerWapper. Any code that maps fields by their declared name sees DataloggerWapper,
     * so renaming the field changes that name even though the accessors stay the same.
     */
    private DataloggerWapperBean DataloggerWapper;

    /**
     * Public no-argument constructor for building the object with setters; parcelling uses the
     * protected constructor below instead.
     */
    public GetCollectorDetailRetBean() {
    }

    public String getDataloggerVersion() {
        return dataloggerVersion;
    }

    /**
     * Stores the version as given. A null and an empty string are both kept as they are, and
     * writeString and readString return either one unchanged.
     */
    public void setDataloggerVersion(String dataloggerVersion) {
        this.dataloggerVersion = dataloggerVersion;
    }

    /**
     * Returns the nested record as stored. It is null until set, and a Parcel round trip keeps it
     * null.
     */
    public DataloggerWapperBean getDataloggerWapper() {
        return DataloggerWapper;
    }

    /**
     * Stores the reference itself, so later changes to the passed record are seen through
     * getDataloggerWapper. A Parcel round trip yields a separate copy instead.
     */
    public void setDataloggerWapper(DataloggerWapperBean DataloggerWapper) {
        this.DataloggerWapper = DataloggerWapper;
    }

    @Override
    public int describeContents() {
        // 0 because neither this object nor the nested record holds a file descriptor.
        return 0;
    }

    /**
     * Writes the result code, the version and the wrapper; the Parcel constructor reads them in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // result lives in BaseRetBean and is private there, so it goes out through getResult here
        // and comes back in through setResult. message is not written, so a copy rebuilt from a
        // Parcel has a null message even when the original had one.
        dest.writeString(getResult());
        dest.writeString(this.dataloggerVersion);
        // writeParcelable records the nested record's class name before its fields, or a null
        // marker when there is no record, and passes flags on to its writeToParcel.
        dest.writeParcelable(this.DataloggerWapper, flags);
    }

    /**
     * Reads result, version and the nested record in the order writeToParcel wrote them. Because
     * the constructor is protected, subclasses can call it, but outside code goes through CREATOR.
     */
    protected GetCollectorDetailRetBean(Parcel in) {
        setResult(in.readString());
        this.dataloggerVersion = in.readString();
        // The class loader lets readParcelable find DataloggerWapperBean from the class name
        // written beside it, and a null written there comes back as null.
        this.DataloggerWapper = in.readParcelable(DataloggerWapperBean.class.getClassLoader());
    }

    /**
     * Android looks this up by the exact name CREATOR to rebuild the object, or an array of it,
     * from a Parcel, so it must stay public, static and final under that name.
     */
    public static final Creator<GetCollectorDetailRetBean> CREATOR = new Creator<GetCollectorDetailRetBean>() {
        @Override
        public GetCollectorDetailRetBean createFromParcel(Parcel source) {
            return new GetCollectorDetailRetBean(source);
        }

        @Override
        public GetCollectorDetailRetBean[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, which the framework then
            // fills.
            return new GetCollectorDetailRetBean[size];
        }
    };

    /**
     * The collector's own data. Every value is kept as the server's text, including counts, periods
     * (seconds; sendPeriod in minutes), coordinates and the state code, so readers parse them with
     * StringUtil. extend is a JSON text whose "-ie" entry is again JSON.
     */
    public static class DataloggerWapperBean implements Parcelable {

        /**
         * The fields are declared in alphabetical order, and the write and read lists below follow
         * that same order, which makes a missing or misplaced line easy to spot.
         */
        private String address;
        private String command;
        private String dataloggerName;
        private String dataloggerSn;
        private String dataloggerType;
        private String extend;
        private String gprsBaseStationId;
        private String gprsCcid;
        private String gprsOperator;
        private String heartPeriod;
        private String lac;
        private String lat;
        private String lon;
        private String maxDevice;
        private String nid;
        private String offsetTime;
        private String plantId;
        private String plantName;
        private String powerOnTime;
        private String readPeriod;
        private String receiveFrameNum;
        private String resumingDataNum;
        private String sendFrameNum;
        private String sendPeriod;
        private String sensor;
        private String sensorNum;
        private String serverReceiveFrameNum;
        private String sid;
        private String signalQuality;
        private String state;
        private String updateDate;
        private String version;
        private String wifiKitMode;
        private String workTime;

        /**
         * Public no-argument constructor for building the record with setters; the Parcel
         * constructor below is protected.
         */
        public DataloggerWapperBean() {
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCommand() {
            return command;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public String getDataloggerName() {
            return dataloggerName;
        }

        public void setDataloggerName(String dataloggerName) {
            this.dataloggerName = dataloggerName;
        }

        public String getDataloggerSn() {
            return dataloggerSn;
        }

        public void setDataloggerSn(String dataloggerSn) {
            this.dataloggerSn = dataloggerSn;
        }

        public String getDataloggerType() {
            return dataloggerType;
        }

        public void setDataloggerType(String dataloggerType) {
            this.dataloggerType = dataloggerType;
        }

        public String getExtend() {
            return extend;
        }

        /**
         * Stores the JSON text as given. Nothing here parses or checks it, so malformed JSON only
         * shows up when a reader parses it.
         */
        public void setExtend(String extend) {
            this.extend = extend;
        }

        public String getGprsBaseStationId() {
            return gprsBaseStationId;
        }

        public void setGprsBaseStationId(String gprsBaseStationId) {
            this.gprsBaseStationId = gprsBaseStationId;
        }

        public String getGprsCcid() {
            return gprsCcid;
        }

        public void setGprsCcid(String gprsCcid) {
            this.gprsCcid = gprsCcid;
        }

        public String getGprsOperator() {
            return gprsOperator;
        }

        public void setGprsOperator(String gprsOperator) {
            this.gprsOperator = gprsOperator;
        }

        public String getHeartPeriod() {
            return heartPeriod;
        }

        public void setHeartPeriod(String heartPeriod) {
            this.heartPeriod = heartPeriod;
        }

        public String getLac() {
            return lac;
        }

        public void setLac(String lac) {
            this.lac = lac;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getMaxDevice() {
            return maxDevice;
        }

        public void setMaxDevice(String maxDevice) {
            this.maxDevice = maxDevice;
        }

        public String getNid() {
            return nid;
        }

        public void setNid(String nid) {
            this.nid = nid;
        }

        public String getOffsetTime() {
            return offsetTime;
        }

        public void setOffsetTime(String offsetTime) {
            this.offsetTime = offsetTime;
        }

        public String getPlantId() {
            return plantId;
        }

        public void setPlantId(String plantId) {
            // plantId and plantName are set separately, and nothing keeps them consistent with
            // each other.
            this.plantId = plantId;
        }

        public String getPlantName() {
            return plantName;
        }

        public void setPlantName(String plantName) {
            this.plantName = plantName;
        }

        public String getPowerOnTime() {
            return powerOnTime;
        }

        public void setPowerOnTime(String powerOnTime) {
            this.powerOnTime = powerOnTime;
        }

        public String getReadPeriod() {
            return readPeriod;
        }

        public void setReadPeriod(String readPeriod) {
            this.readPeriod = readPeriod;
        }

        public String getReceiveFrameNum() {
            return receiveFrameNum;
        }

        public void setReceiveFrameNum(String receiveFrameNum) {
            this.receiveFrameNum = receiveFrameNum;
        }

        public String getResumingDataNum() {
            return resumingDataNum;
        }

        public void setResumingDataNum(String resumingDataNum) {
            this.resumingDataNum = resumingDataNum;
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

        public String getSensor() {
            return sensor;
        }

        public void setSensor(String sensor) {
            this.sensor = sensor;
        }

        public String getSensorNum() {
            return sensorNum;
        }

        public void setSensorNum(String sensorNum) {
            this.sensorNum = sensorNum;
        }

        public String getServerReceiveFrameNum() {
            return serverReceiveFrameNum;
        }

        public void setServerReceiveFrameNum(String serverReceiveFrameNum) {
            this.serverReceiveFrameNum = serverReceiveFrameNum;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getSignalQuality() {
            return signalQuality;
        }

        public void setSignalQuality(String signalQuality) {
            this.signalQuality = signalQuality;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            // The state code is stored as text, so a reader either compares it with string codes
            // or parses it first.
            this.state = state;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getWifiKitMode() {
            return wifiKitMode;
        }

        public void setWifiKitMode(String wifiKitMode) {
            this.wifiKitMode = wifiKitMode;
        }

        public String getWorkTime() {
            return workTime;
        }

        public void setWorkTime(String workTime) {
            this.workTime = workTime;
        }

        @Override
        public int describeContents() {
            // 0 because all thirty-four fields are strings and none holds a file descriptor.
            return 0;
        }

        /**
         * Field order here must match the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes all thirty-four fields, from address to workTime. If one write were dropped,
            // say heartPeriod, the reader would put lac's value into heartPeriod and shift every
            // later field by one, with no error because all of them are strings.
            dest.writeString(this.address);
            dest.writeString(this.command);
            dest.writeString(this.dataloggerName);
            dest.writeString(this.dataloggerSn);
            dest.writeString(this.dataloggerType);
            dest.writeString(this.extend);
            dest.writeString(this.gprsBaseStationId);
            dest.writeString(this.gprsCcid);
            dest.writeString(this.gprsOperator);
            dest.writeString(this.heartPeriod);
            dest.writeString(this.lac);
            dest.writeString(this.lat);
            dest.writeString(this.lon);
            dest.writeString(this.maxDevice);
            dest.writeString(this.nid);
            dest.writeString(this.offsetTime);
            dest.writeString(this.plantId);
            dest.writeString(this.plantName);
            dest.writeString(this.powerOnTime);
            dest.writeString(this.readPeriod);
            dest.writeString(this.receiveFrameNum);
            dest.writeString(this.resumingDataNum);
            dest.writeString(this.sendFrameNum);
            dest.writeString(this.sendPeriod);
            dest.writeString(this.sensor);
            dest.writeString(this.sensorNum);
            dest.writeString(this.serverReceiveFrameNum);
            dest.writeString(this.sid);
            dest.writeString(this.signalQuality);
            dest.writeString(this.state);
            dest.writeString(this.updateDate);
            dest.writeString(this.version);
            dest.writeString(this.wifiKitMode);
            dest.writeString(this.workTime);
        }

        /**
         * Protected, so only this class, its subclasses and code in the same package build the
         * record from a Parcel directly; CREATOR is the usual way in.
         */
        protected DataloggerWapperBean(Parcel in) {
            // Reads back the thirty-four strings in the order they were written, from address to
            // workTime. Each null written comes back as null, so an unset field stays unset after
            // a round trip.
            this.address = in.readString();
            this.command = in.readString();
            this.dataloggerName = in.readString();
            this.dataloggerSn = in.readString();
            this.dataloggerType = in.readString();
            this.extend = in.readString();
            this.gprsBaseStationId = in.readString();
            this.gprsCcid = in.readString();
            this.gprsOperator = in.readString();
            this.heartPeriod = in.readString();
            this.lac = in.readString();
            this.lat = in.readString();
            this.lon = in.readString();
            this.maxDevice = in.readString();
            this.nid = in.readString();
            this.offsetTime = in.readString();
            this.plantId = in.readString();
            this.plantName = in.readString();
            this.powerOnTime = in.readString();
            this.readPeriod = in.readString();
            this.receiveFrameNum = in.readString();
            this.resumingDataNum = in.readString();
            this.sendFrameNum = in.readString();
            this.sendPeriod = in.readString();
            this.sensor = in.readString();
            this.sensorNum = in.readString();
            this.serverReceiveFrameNum = in.readString();
            this.sid = in.readString();
            this.signalQuality = in.readString();
            this.state = in.readString();
            this.updateDate = in.readString();
            this.version = in.readString();
            this.wifiKitMode = in.readString();
            this.workTime = in.readString();
        }

        /**
         * Found by its exact name CREATOR when the outer class's readParcelable, or Android
         * itself, rebuilds the record, so it must stay public, static and final.
         */
        public static final Creator<DataloggerWapperBean> CREATOR = new Creator<DataloggerWapperBean>() {
            @Override
            public DataloggerWapperBean createFromParcel(Parcel source) {
                return new DataloggerWapperBean(source);
            }

            @Override
            public DataloggerWapperBean[] newArray(int size) {
                // Returns a null-filled array of the requested size.
                return new DataloggerWapperBean[size];
            }
        };
    }
}
