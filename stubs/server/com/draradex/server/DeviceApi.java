/*
 * Stand-in for the app's cloud server: the device side. It answers "inverter/", "logger/",
 * "ammeter/" and "weatherstation/" (lists, details, renames, meter CT configuration and the
 * device history charts computed from the history points), "search/" (the global logger search),
 * "alarm/" (alarm detail and the plant's or a device's alarms) and "order/" (work orders: counts,
 * lists, detail with its time axis, create with attachments, edit, delete, status steps).
 */
package com.draradex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Handlers of InverterService, LoggerService, AmmeterService, WeatherStationService,
 * SearchService, AlarmService and OrderService. A device history item is the key of one of the
 * device's series (as its detail's selectors list them); a day gives the hourly points, longer
 * periods per-day / per-month / per-year sums (Wh from W, as the app's energy charts read them;
 * over 1000 for kWh/m2 from W/m2), or averages for other units.
 */
class DeviceApi extends Api {

    DeviceApi(CloudState s, Map<String, Route> routes, String base) {
        super(s, routes, base);
        on("inverter/getInverterList", Access.USER, r -> inverterList(r, null));
        on("inverter/searchInverterList", Access.USER, r -> inverterList(r, r.need("text")));
        on("inverter/getInverterDetail", Access.USER, this::inverterDetail);
        on("inverter/doUpdateDevice", Access.USER, this::rename);
        on("inverter/getInverterHistoryDay", Access.OPEN, r -> history(r, 1, "dId", "dateBegin", "dateEnd"));
        on("inverter/getInverterHistoryWeek", Access.OPEN, r -> history(r, 5, "dId", "dateBegin", "dateEnd"));
        on("inverter/getInverterHistoryMonth", Access.OPEN, r -> history(r, 2, "dId", "dateBegin", "dateEnd"));
        on("inverter/getInverterHistoryYear", Access.OPEN, r -> history(r, 3, "dId", "dateBegin", "dateEnd"));
        on("inverter/getInverterHistoryTotal", Access.OPEN, r -> history(r, 4, "dId", "dateBegin", "dateEnd"));

        on("logger/getCollectorList", Access.USER, r -> collectorList(r, null));
        on("logger/searchCollectorList", Access.USER, r -> collectorList(r, r.need("text")));
        on("logger/getCollectorDetail", Access.TOURIST, this::collectorDetail);
        on("logger/getCollectorDeviceList", Access.TOURIST, this::collectorDevices);
        on("logger/getLastFrame", Access.OPEN, this::lastFrame);

        on("ammeter/getAmmeterDetail", Access.USER, this::meterDetail);
        on("ammeter/getInitAmmeterConfig", Access.USER, this::meterConfig);
        on("ammeter/updateAmmeterConfig", Access.USER, this::updateMeterConfig);
        on("ammeter/getAmmeterHistoryDay", Access.OPEN, r -> history(r, 1, "dId", "date", "dateEnd"));
        on("ammeter/getAmmeterHistoryWeek", Access.OPEN, r -> history(r, 5, "dId", "date", "dateEnd"));
        on("ammeter/getAmmeterHistoryMonth", Access.OPEN, r -> history(r, 2, "dId", "date", "dateEnd"));
        on("ammeter/getAmmeterHistoryYear", Access.OPEN, r -> history(r, 3, "dId", "date", "dateEnd"));
        on("ammeter/getAmmeterHistoryTotal", Access.OPEN, r -> history(r, 4, "dId", "date", "dateEnd"));

        on("weatherstation/getWeatherStationsOfPlant", Access.OPEN, this::weatherStations);
        on("weatherstation/getWeatherStationDetail", Access.OPEN, this::weatherDetail);
        on("weatherstation/getWeatherStationChartOfDay", Access.OPEN, r -> history(r, 1, "id", "date", "item"));
        on("weatherstation/getWeatherStationChartOfWeek", Access.OPEN, r -> history(r, 5, "id", "date", "item"));

        on("search/togetherSearchCollector", Access.USER, this::search);
        on("alarm/getWarningDetail", Access.USER, this::warningDetail);
        on("order/getOrderStatusCount", Access.USER, this::orderStatusCount);
        on("order/getOrderGroupStatusCount", Access.USER, this::orderGroupCount);
        on("alarm/getPlantAlarmList", Access.USER, this::plantAlarms);
        on("alarm/getDeviceAlarmList", Access.USER, this::deviceAlarms);
        on("order/getPersonalOrderList", Access.USER, r -> orderList(r, r.needInt("status"), 0));
        on("order/getAllOrderList", Access.USER, r -> orderList(r, 0, r.needInt("group")));
        on("order/getOrderDetail", Access.USER, this::orderDetail);
        on("order/getOrderHandlerList", Access.USER, this::orderHandlers);
        on("order/getOrderDeviceList", Access.USER, this::orderDevices);
        on("order/createOrder", Access.USER, this::createOrder);
        on("order/editOrder", Access.USER, this::editOrder);
        on("order/deleteOrder", Access.USER, this::deleteOrder);
        on("order/updateOrderStatus", Access.USER, this::updateOrderStatus);
    }

    // ---- shared pieces ----

    private String plantName(CloudState.Device d) {
        CloudState.Plant p = s.plantOf(d);
        return p == null ? "" : p.name;
    }

    private String lastUpdate(CloudState.Device d) {
        long last = s.lastPoint(d);
        return last < 0 ? "" : CloudState.time(last);
    }

    /** Present values of all series. */
    private double[] currents(CloudState.Device d) {
        double[] v = new double[d.series.size()];
        int i = 0;
        for (String key : d.series.keySet()) {
            v[i++] = s.current(d, key);
        }
        return v;
    }

    /** The series' present values as {key, name, value, unit} rows. */
    private JSONArray realTime(CloudState.Device d) {
        JSONArray a = new JSONArray();
        for (Map.Entry<String, CloudState.Series> e : d.series.entrySet()) {
            a.add(obj("key", e.getKey(), "name", e.getValue().name, "value", CloudState.num(s.current(d, e.getKey())),
                    "unit", e.getValue().unit));
        }
        return a;
    }

    /** The four chart selector lists of a device's detail. */
    private void putSelectors(JSONObject o, CloudState.Device d) {
        o.put("paramDaySelectors", selectors(d, false, currents(d)));
        o.put("paramMonthSelectors", selectors(d, true, null));
        o.put("paramYearSelectors", selectors(d, true, null));
        o.put("paramAllSelectors", selectors(d, true, null));
    }

    /** An inverter's last record as the JSON text InverterEntity reads. */
    static String inverterData(CloudState s, CloudState.Device d) {
        return obj("acOutTotalPower", CloudState.num(s.current(d, CloudState.mainKey(d))),
                "inverterStatus", String.valueOf(d.state)).toJSONString();
    }

    /** The working devices and loggers of the session user's plants. */
    private List<CloudState.Device> myDevices(Req r, int type) {
        List<CloudState.Device> list = new ArrayList<>();
        for (CloudState.Plant p : s.plantsOf(r.me.companyId)) {
            list.addAll(s.devicesOf(p.plantId, type));
        }
        return list;
    }

    // ---- inverter/ ----

    private JSONObject inverterList(Req r, String text) {
        List<CloudState.Device> found = new ArrayList<>();
        for (CloudState.Device d : myDevices(r, 1)) {
            if (text == null || contains(d.sn, text) || contains(d.name, text) || contains(plantName(d), text)) {
                found.add(d);
            }
        }
        JSONArray list = new JSONArray();
        for (CloudState.Device d : page(found, r.intv("pageNo", 1), r.intv("pageSize", 10))) {
            CloudState.Plant p = s.plantOf(d);
            list.add(obj("deviceId", String.valueOf(d.deviceId), "sn", d.sn, "deviceName", d.name, "deviceState", d.state,
                    "dataloggerSn", d.loggerSn, "plantId", String.valueOf(p.plantId), "plantName", p.name, "data", inverterData(s, d)));
        }
        JSONObject o = ok();
        o.put("total", found.size());
        o.put("deviceCenterWapper", list);
        return o;
    }

    /** An inverter's detail, shaped like the meter detail's deviceWapper. */
    private JSONObject inverterDetail(Req r) {
        CloudState.Device d = deviceFor(r, r.need("dId"), 1);
        CloudState.Plant p = s.plantOf(d);
        long now = System.currentTimeMillis();
        String key = CloudState.mainKey(d);
        JSONObject w = obj("deviceId", String.valueOf(d.deviceId), "sn", d.sn, "deviceName", d.name, "deviceType", "1",
                "state", String.valueOf(d.state), "modelName", d.model, "dataloggerSn", d.loggerSn,
                "plantId", p == null ? "" : String.valueOf(p.plantId), "plantName", plantName(d),
                "updateDate", lastUpdate(d), "data", inverterData(s, d), "realTimeDataPower", realTime(d),
                "energyToday", CloudState.num(s.sum(d, key, s.today, s.today + CloudState.DAY) / 1000),
                "energyTotal", CloudState.num(s.sum(d, key, 0, now + 1) / 1000));
        putSelectors(w, d);
        JSONObject o = ok();
        o.put("deviceWapper", w);
        return o;
    }

    /**
     * Renames a device as SingleEditTextActivity sends it: dType the device type, dSn the device
     * id, dParentSn the new name, dId the logger's serial (when given, it must be the device's).
     */
    private JSONObject rename(Req r) {
        CloudState.Device d = deviceFor(r, r.need("dSn"), r.needInt("dType"));
        String name = r.need("dParentSn").trim();
        String logger = r.str("dId");
        if (logger != null && !logger.isEmpty() && !logger.equals(d.loggerSn)) {
            throw fail("11");
        }
        d.name = name;
        return ok();
    }

    // ---- history (inverter, meter, weather station) ----

    /** period 1 day, 5 week (Monday to Sunday), 2 month, 3 year, 4 total. */
    private JSONObject history(Req r, int period, String idParam, String dateParam, String itemParam) {
        CloudState.Device d = deviceFor(r, r.need(idParam), 0);
        long day = CloudState.parseDay(r.need(dateParam));
        if (day < 0) {
            throw fail("8");
        }
        String key = r.need(itemParam);
        CloudState.Series series = d.series.get(key);
        JSONArray list = new JSONArray();
        if (series != null) {
            double energy = "W".equals(series.unit) ? 1 : "W/m2".equals(series.unit) ? 1000 : 0;
            if (period == 1) {
                double[] v = s.hourly(d, key, day);
                for (int h = 0; h < 24; h++) {
                    if (!Double.isNaN(v[h])) {
                        list.add(obj("time", CloudState.time(day + h * CloudState.HOUR), "data", (float) v[h]));
                    }
                }
            } else {
                long from;
                long end;
                String pattern;
                switch (period) {
                    case 5: from = CloudState.weekStart(day); end = from + 7 * CloudState.DAY; pattern = "yyyy-MM-dd"; break;
                    case 2: from = CloudState.monthStart(day); end = CloudState.addMonths(from, 1); pattern = "yyyy-MM-dd"; break;
                    case 3: from = CloudState.yearStart(day); end = CloudState.addMonths(from, 12); pattern = "yyyy-MM"; break;
                    default:
                        List<Long> days = s.daysWithData(d);
                        from = days.isEmpty() ? s.today : CloudState.yearStart(days.get(0));
                        end = s.today + CloudState.DAY;
                        pattern = "yyyy";
                }
                int index = 0;
                for (long start = from; start < end; ) {
                    long next = period == 5 || period == 2 ? start + CloudState.DAY : CloudState.addMonths(start, period == 3 ? 1 : 12);
                    double total = 0;
                    int points = 0;
                    for (Long x : s.daysWithData(d)) {
                        if (x >= start && x < next) {
                            for (double v : s.hourly(d, key, x)) {
                                if (!Double.isNaN(v)) {
                                    total += v;
                                    points++;
                                }
                            }
                        }
                    }
                    if (points > 0) {
                        JSONObject pt = obj("time", CloudState.fmt(pattern).format(new java.util.Date(start)),
                                "data", Float.parseFloat(CloudState.num(energy > 0 ? total / energy : total / points)));
                        if (period == 4) {
                            pt.put("index", index);
                        }
                        list.add(pt);
                    }
                    index++;
                    start = next;
                }
            }
        }
        JSONObject o = ok();
        o.put("updateTime", lastUpdate(d));
        o.put("list", list);
        return o;
    }

    // ---- logger/ ----

    private JSONObject collectorList(Req r, String text) {
        List<CloudState.Logger> found = new ArrayList<>();
        for (CloudState.Plant p : s.plantsOf(r.me.companyId)) {
            for (CloudState.Logger l : s.loggersOf(p.plantId)) {
                if (text == null || contains(l.sn, text) || contains(l.name, text) || contains(p.name, text)) {
                    found.add(l);
                }
            }
        }
        JSONArray list = new JSONArray();
        for (CloudState.Logger l : page(found, r.intv("pageNo", 1), r.intv("pageSize", 10))) {
            list.add(obj("dataloggerSn", l.sn, "dataloggerName", l.name, "state", String.valueOf(l.state),
                    "plantId", l.plantId, "dataloggerTypePage", l.type, "plant", obj("name", s.plant(l.plantId).name)));
        }
        JSONObject o = ok();
        o.put("total", found.size());
        o.put("deviceCenterWapper", list);
        return o;
    }

    /** A logger's fields, as the detail beans' DataloggerWapperBean names them. */
    private JSONObject loggerJson(CloudState.Logger l) {
        CloudState.Plant p = l.recycled == 0 ? s.plant(l.plantId) : null;
        JSONObject w = obj("dataloggerSn", l.sn, "dataloggerName", l.name, "dataloggerType", l.type,
                "state", String.valueOf(l.state), "version", l.version, "signalQuality", l.signal,
                "updateDate", l.lastFrame, "plantId", p == null ? "" : String.valueOf(p.plantId),
                "plantName", p == null ? "" : p.name, "lat", String.valueOf(l.lat), "lon", String.valueOf(l.lon),
                "address", l.address, "sensorNum", String.valueOf(s.devicesOf(l).size()));
        if (l.lat != 0 || l.lon != 0) {
            // The logger's own GPS fix as it reports it: "-ie" holds degrees (fn latitude, fp
            // longitude) with their hemispheres (fm N/S, fo E/W), as JSON text.
            w.put("extend", obj("-ie", obj("fn", String.valueOf(Math.abs(l.lat)), "fm", l.lat < 0 ? "S" : "N",
                    "fp", String.valueOf(Math.abs(l.lon)), "fo", l.lon < 0 ? "W" : "E").toJSONString()).toJSONString());
        }
        w.putAll(l.params);
        return w;
    }

    private JSONObject collectorDetail(Req r) {
        CloudState.Logger l = loggerFor(r, r.need("sn").trim());
        JSONObject o = ok();
        o.put("dataloggerVersion", l.dataloggerVersion);
        o.put("dataloggerWapper", loggerJson(l));
        return o;
    }

    private JSONObject collectorDevices(Req r) {
        CloudState.Logger l = loggerFor(r, r.need("sn").trim());
        JSONArray list = new JSONArray();
        for (CloudState.Device d : s.devicesOf(l)) {
            list.add(obj("deviceId", String.valueOf(d.deviceId), "sn", d.sn, "name", d.name,
                    "deviceType", String.valueOf(d.deviceType), "state", String.valueOf(d.state),
                    "dataloggerSn", l.sn, "data", d.deviceType == 1 ? inverterData(s, d) : ""));
        }
        JSONObject o = ok();
        o.put("list", list);
        return o;
    }

    /** The time of the logger's last data frame (absent when it never sent one). */
    private JSONObject lastFrame(Req r) {
        CloudState.Logger l = s.logger(r.need("sn").trim());
        if (l == null) {
            throw fail("11");
        }
        JSONObject o = ok();
        o.put("lastDate", l.lastFrame);
        return o;
    }

    // ---- ammeter/ ----

    /** The CTs a meter reports on: its configuration once configured, else its sensors. */
    private static List<CloudState.Ct> cts(CloudState.Device d) {
        return d.isConfig == 1 ? d.config : d.sensors;
    }

    /**
     * A CT's present power by where it sits: 1 local (the plant's generation), 2 grid (export
     * positive), 3 load (the meter's consumption), 4 battery (none).
     */
    private double ctPower(CloudState.Device meter, CloudState.Ct ct) {
        CloudState.Plant p = s.plantOf(meter);
        double use = s.current(meter, CloudState.mainKey(meter));
        double gen = p == null ? 0 : s.plantNow(p)[0];
        switch (ct.position) {
            case 1: return gen;
            case 2: return gen - use;
            case 3: return use;
            default: return 0;
        }
    }

    private static JSONObject row(String key, String name, String value, String unit) {
        return obj("key", key, "name", name, "value", value, "unit", unit, "baseUnit", unit);
    }

    private JSONObject meterDetail(Req r) {
        CloudState.Device d = deviceFor(r, r.need("dId"), 5);
        CloudState.Plant p = s.plantOf(d);
        CloudState.Logger l = s.logger(d.loggerSn);
        String key = CloudState.mainKey(d);
        JSONObject w = obj("deviceId", String.valueOf(d.deviceId), "sn", d.sn, "deviceName", d.name, "deviceType", "5",
                "state", String.valueOf(d.state), "modelName", d.model, "dataloggerSn", d.loggerSn,
                "dataloggerName", l == null ? "" : l.name, "plantId", p == null ? "" : String.valueOf(p.plantId),
                "plantName", plantName(d), "updateDate", lastUpdate(d));
        List<CloudState.Ct> cts = cts(d);
        for (int i = 0; i < cts.size() && i < 12; i++) {
            CloudState.Ct ct = cts.get(i);
            JSONArray a = new JSONArray();
            a.add(row("ct" + (i + 1) + "Power", ct.transformer, CloudState.num(ctPower(d, ct)), "W"));
            a.add(row("ct" + (i + 1) + "Position", ct.transformer, String.valueOf(ct.position), ""));
            w.put("realTimeDataCT" + (i + 1), a);
        }
        JSONArray total = new JSONArray();
        total.add(row(key, d.series.get(key).name, CloudState.num(s.current(d, key)), d.series.get(key).unit));
        total.add(row("totalEnergy", "Total Energy", CloudState.num(s.sum(d, key, 0, System.currentTimeMillis() + 1) / 1000), "kWh"));
        w.put("realTimeDataTotal", total);
        JSONArray state = new JSONArray();
        state.add(row("state", "State", String.valueOf(d.state), ""));
        w.put("realTimeDataState", state);
        JSONArray other = new JSONArray();
        other.add(row("ctNum", "CT Number", String.valueOf(d.ctNum), ""));
        w.put("realTimeDataOther", other);
        putSelectors(w, d);
        JSONObject o = ok();
        o.put("deviceWapper", w);
        o.put("ammConfig", obj("id", String.valueOf(d.deviceId), "isConfig", String.valueOf(d.isConfig),
                "currentSystemValue", String.valueOf(d.currentSystem), "isDel", "0"));
        if (l != null) {
            o.put("dataloggerWapper", loggerJson(l));
        }
        return o;
    }

    private static JSONArray defaults(CloudState.Device d) {
        JSONArray a = new JSONArray();
        for (CloudState.Ct ct : d.sensors) {
            a.add(obj("emsId", ct.emsId, "transformer", ct.transformer, "defaultPosition", String.valueOf(ct.position),
                    "defaultDirection", String.valueOf(ct.direction)));
        }
        return a;
    }

    private JSONObject meterConfig(Req r) {
        CloudState.Device d = deviceFor(r, r.need("deviceId"), 5);
        JSONArray current = new JSONArray();
        for (CloudState.Ct ct : d.config) {
            current.add(obj("electricMeterSensor", obj("id", ct.emsId), "transformer", ct.transformer,
                    "positionValue", String.valueOf(ct.position), "directionValue", String.valueOf(ct.direction)));
        }
        JSONObject data = obj("ammConfig", obj("isConfig", String.valueOf(d.isConfig), "currentSystemValue", String.valueOf(d.currentSystem)),
                "ammCurrentConfig", current,
                "ammeter", obj("deviceId", String.valueOf(d.deviceId), "sn", d.sn),
                "ammSensor", obj("ctNum", String.valueOf(d.ctNum), "supportSystemValue", d.supportSystemValue),
                "ammDefaultConfig", obj("singlePhase", defaults(d), "threePhase", defaults(d)));
        JSONObject o = ok();
        o.put("data", data);
        return o;
    }

    /**
     * Saves a meter's CT configuration as AmmeterConfigActivity sends it: dSn the JSON list of
     * {emsId, direction, position, transformer}, dType the plant id, dParentId the meter id, dId
     * the system (1 single, 2 three phase). "901" when every CT is unplaced (position 0).
     */
    private JSONObject updateMeterConfig(Req r) {
        CloudState.Device d = deviceFor(r, String.valueOf(r.needLong("dParentId")), 5);
        CloudState.Plant p = s.plantOf(d);
        long plantId = r.lng("dType", -1);
        if (plantId > 0 && (p == null || p.plantId != plantId)) {
            throw fail("10");
        }
        int system = r.needInt("dId");
        if (system != 1 && system != 2) {
            throw fail("8");
        }
        List<CloudState.Ct> config;
        try {
            config = JSON.parseArray(r.need("dSn"), CloudState.Ct.class);
        } catch (RuntimeException e) {
            throw fail("8");
        }
        if (config == null || config.isEmpty()) {
            throw fail("8");
        }
        boolean placed = false;
        for (CloudState.Ct ct : config) {
            boolean known = false;
            for (CloudState.Ct sensor : d.sensors) {
                known |= sensor.emsId.equals(ct.emsId);
            }
            if (!known) {
                throw fail("0");
            }
            placed |= ct.position != 0;
        }
        if (!placed) {
            throw fail("901");
        }
        d.config = config;
        d.isConfig = 1;
        d.currentSystem = system;
        return ok();
    }

    // ---- weatherstation/ ----

    /** A plant's weather stations, 50 to a page. */
    private JSONObject weatherStations(Req r) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        JSONArray list = new JSONArray();
        for (CloudState.Device d : page(s.devicesOf(p.plantId, 4), r.intv("page", 1), 50)) {
            CloudState.Series irradiance = d.series.get("irradiance");
            list.add(obj("deviceId", String.valueOf(d.deviceId), "sn", d.sn, "deviceName", d.name, "deviceState", d.state,
                    "dataloggerSn", d.loggerSn, "updateDate", lastUpdate(d),
                    "irradiance", irradiance == null ? null : CloudState.num(s.current(d, "irradiance")),
                    "irradianceUnit", irradiance == null ? null : irradiance.unit));
        }
        JSONObject o = ok();
        o.put("deviceCenterWapper", list);
        return o;
    }

    private JSONObject weatherDetail(Req r) {
        CloudState.Device d = deviceFor(r, r.need("deviceId"), 4);
        JSONObject w = obj("deviceId", String.valueOf(d.deviceId), "updateDate", lastUpdate(d),
                "paramDaySelectors", selectors(d, false, currents(d)), "realTimeDataPower", realTime(d));
        JSONObject o = ok();
        o.put("deviceWapper", w);
        return o;
    }

    // ---- search/, alarm/, order/ ----

    /** Loggers of the user's plants whose serial or plant name holds the keywords. */
    private JSONObject search(Req r) {
        String keywords = r.str("keywords") == null ? "" : r.str("keywords").trim();
        List<JSONObject> found = new ArrayList<>();
        for (CloudState.Plant p : s.plantsOf(r.me.companyId)) {
            for (CloudState.Logger l : s.loggersOf(p.plantId)) {
                if (keywords.isEmpty() || contains(l.sn, keywords) || contains(p.name, keywords)) {
                    found.add(obj("dataLoggerSn", l.sn, "powerStation", p.name));
                }
            }
        }
        JSONObject o = ok();
        o.put("total", found.size());
        o.put("list", array(page(found, r.intv("pageIndex", 1), r.intv("pageSize", 10))));
        return o;
    }

    /** An alarm with what it concerns; language 1 gives the Chinese texts, others English. */
    static JSONObject alarmJson(CloudState s, CloudState.Alarm a, int language) {
        CloudState.Plant p = s.plant(a.plantId);
        CloudState.Device d = a.deviceType == 99 ? null : s.deviceBySn(a.deviceSn);
        CloudState.Logger l = a.deviceType == 99 ? s.logger(a.deviceSn) : d == null ? null : s.logger(d.loggerSn);
        boolean zh = language == 1;
        return obj("alarmId", String.valueOf(a.alarmId), "plantId", String.valueOf(a.plantId),
                "deviceType", String.valueOf(a.deviceType), "deviceSn", a.deviceSn,
                "deviceId", d == null ? "" : String.valueOf(d.deviceId), "deviceName", d == null ? (l == null ? "" : l.name) : d.name,
                "dataloggerSn", l == null ? "" : l.sn, "dataloggerName", l == null ? "" : l.name,
                "plantName", p == null ? "" : p.name, "plantAddr", p == null ? "" : p.address,
                "level", String.valueOf(a.level), "type", String.valueOf(a.type), "code", a.code,
                "alarmContext", zh ? a.context : a.contextEn, "dealMethod", zh ? a.dealMethod : a.dealMethodEn,
                "createTime", a.createTime, "updateTime", a.createTime, "status", a.resolved ? "1" : "0");
    }

    private JSONObject warningDetail(Req r) {
        long id = r.needLong("alarmId");
        for (CloudState.Alarm a : s.data.alarms) {
            if (a.alarmId == id) {
                plantFor(r, a.plantId);
                if (r.str("deviceType") != null && r.intv("deviceType", -1) != a.deviceType) {
                    throw fail("0");
                }
                JSONObject o = ok();
                o.put("alarmWapper", alarmJson(s, a, r.intv("language", 2)));
                return o;
            }
        }
        throw fail("0");
    }

    /** The user's own orders (as handler) per status 1..5. */
    private JSONObject orderStatusCount(Req r) {
        int[] n = new int[6];
        for (CloudState.Order order : s.data.orders) {
            if (order.companyId == r.me.companyId && order.handlerUid == r.me.uid && order.status >= 1 && order.status <= 5) {
                n[order.status]++;
            }
        }
        JSONArray data = new JSONArray();
        for (int status = 1; status <= 5; status++) {
            data.add(obj("id", String.valueOf(status), "statusCount", String.valueOf(n[status])));
        }
        JSONObject o = ok();
        o.put("data", data);
        return o;
    }

    /** Group 1: orders the user created or handles; group 2: all orders of the company. */
    private JSONObject orderGroupCount(Req r) {
        int mine = 0;
        int company = 0;
        for (CloudState.Order order : s.data.orders) {
            if (order.companyId == r.me.companyId) {
                company++;
                if (order.creatorUid == r.me.uid || order.handlerUid == r.me.uid) {
                    mine++;
                }
            }
        }
        JSONArray data = new JSONArray();
        data.add(obj("group", "1", "groupCount", String.valueOf(mine)));
        data.add(obj("group", "2", "groupCount", String.valueOf(company)));
        JSONObject o = ok();
        o.put("data", data);
        return o;
    }

    // ---- alarm lists ----

    /** One page (newest first) of the alarms whose type passes alarmType (1 or 2; 0 keeps all). */
    private JSONObject alarmPage(Req r, List<CloudState.Alarm> all) {
        int type = r.intv("alarmType", 0);
        List<CloudState.Alarm> alarms = new ArrayList<>();
        for (CloudState.Alarm a : all) {
            if (type <= 0 || a.type == type) {
                alarms.add(a);
            }
        }
        alarms.sort(Comparator.comparingInt((CloudState.Alarm a) -> a.minutesAgo));
        JSONArray list = new JSONArray();
        for (CloudState.Alarm a : page(alarms, r.intv("pageNo", 1), r.intv("pageSize", 50))) {
            list.add(alarmJson(s, a, 2));
        }
        JSONObject o = ok();
        o.put("total", alarms.size());
        o.put("list", list);
        return o;
    }

    private JSONObject plantAlarms(Req r) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        List<CloudState.Alarm> alarms = new ArrayList<>();
        for (CloudState.Alarm a : s.data.alarms) {
            if (a.plantId == p.plantId) {
                alarms.add(a);
            }
        }
        return alarmPage(r, alarms);
    }

    /** The own alarms of a data logger (deviceType 99) or of a device, by serial. */
    private JSONObject deviceAlarms(Req r) {
        String sn = r.need("deviceSn").trim();
        int type = r.needInt("deviceType");
        if (type == 99) {
            loggerFor(r, sn);
        } else {
            deviceFor(r, sn, type);
        }
        List<CloudState.Alarm> alarms = new ArrayList<>();
        for (CloudState.Alarm a : s.data.alarms) {
            if (a.deviceType == type && sn.equals(a.deviceSn)) {
                alarms.add(a);
            }
        }
        return alarmPage(r, alarms);
    }

    // ---- orders ----

    /** The order a request names: "0" when unknown, "9" when another company's. */
    private CloudState.Order order(Req r) {
        long id = r.needLong("orderId");
        for (CloudState.Order o : s.data.orders) {
            if (o.orderId == id) {
                if (o.companyId != r.me.companyId) {
                    throw fail("9");
                }
                started(o);
                return o;
            }
        }
        throw fail("0");
    }

    /** Gives a seed order its creation time and creation record the first time it is used. */
    private void started(CloudState.Order o) {
        if (o.createTime == null) {
            o.createTime = CloudState.time(s.today - o.createdDaysAgo * CloudState.DAY + 9 * CloudState.HOUR);
        }
        if (o.records.isEmpty()) {
            CloudState.OrderRecord rec = new CloudState.OrderRecord();
            rec.uid = o.creatorUid;
            rec.actionType = 1;
            rec.description = o.description;
            rec.createTime = o.createTime;
            o.records.add(rec);
        }
    }

    private static String text(Object v) {
        return v == null ? "" : String.valueOf(v);
    }

    private String userName(long uid) {
        CloudState.User u = s.user(uid);
        return u == null ? "" : u.name;
    }

    /** Id and name of a linked logger (99) or device, or nulls. */
    private String[] linkedDevice(int type, String sn) {
        if (sn == null || type == 0) {
            return new String[]{null, null};
        }
        if (type == 99) {
            CloudState.Logger l = s.logger(sn);
            return new String[]{sn, l == null ? null : l.name};
        }
        CloudState.Device d = s.deviceBySn(sn);
        return d == null ? new String[]{null, null} : new String[]{String.valueOf(d.deviceId), d.name};
    }

    private JSONObject orderJson(CloudState.Order o) {
        started(o);
        CloudState.Plant p = o.plantId == 0 ? null : s.plant(o.plantId);
        String[] device = linkedDevice(o.deviceType, o.deviceSn);
        CloudState.Alarm alarm = null;
        for (CloudState.Alarm a : s.data.alarms) {
            if (a.alarmId == o.alarmId) {
                alarm = a;
            }
        }
        return obj("orderId", text(o.orderId), "title", o.title, "type", text(o.type), "status", text(o.status),
                "grade", text(o.grade), "description", text(o.description),
                "creatorUid", text(o.creatorUid), "creatorName", userName(o.creatorUid),
                "handlerUid", text(o.handlerUid), "handlerName", userName(o.handlerUid),
                "createTime", o.createTime, "deadline", text(o.deadline),
                "plantId", p == null ? "" : text(p.plantId), "plantName", p == null ? "" : p.name,
                "plantAddr", p == null ? "" : text(p.address),
                "deviceType", o.deviceSn == null ? "" : text(o.deviceType), "deviceId", text(device[0]),
                "deviceSn", text(o.deviceSn), "deviceName", text(device[1]),
                "alarmId", alarm == null ? "" : text(alarm.alarmId), "alarmDeviceType", alarm == null ? "" : text(alarm.deviceType),
                "alarmContext", alarm == null ? "" : alarm.contextEn);
    }

    private JSONObject recordJson(CloudState.OrderRecord rec) {
        CloudState.User u = s.user(rec.uid);
        JSONArray files = new JSONArray();
        for (String[] f : rec.files) {
            files.add(obj("name", f[0], "path", picPath() + f[1]));
        }
        boolean portrait = u != null && u.pic != null && s.files.containsKey(u.pic);
        return obj("userName", u == null ? "" : u.name, "userUrl", portrait ? picPath() + u.pic : "",
                "createTime", rec.createTime, "actionType", rec.actionType, "replyType", rec.replyType,
                "descInfo", text(rec.description), "modifyReason", text(rec.modifyReason),
                "oldDesc", text(rec.oldDesc), "newDesc", text(rec.newDesc),
                "equipmentType", rec.equipmentType, "equipmentName", text(rec.equipmentName), "location", "",
                "files", files);
    }

    /**
     * status 1..5: the user's orders as handler in that status; otherwise group 1: orders the user
     * created or handles, group 2: all of the company's. Newest first.
     */
    private JSONObject orderList(Req r, int status, int group) {
        List<CloudState.Order> found = new ArrayList<>();
        for (CloudState.Order o : s.data.orders) {
            boolean mine = o.creatorUid == r.me.uid || o.handlerUid == r.me.uid;
            if (o.companyId == r.me.companyId
                    && (status > 0 ? o.handlerUid == r.me.uid && o.status == status : group != 1 || mine)) {
                found.add(o);
            }
        }
        found.sort(Comparator.comparingLong((CloudState.Order o) -> -o.orderId));
        JSONArray list = new JSONArray();
        for (CloudState.Order o : page(found, r.intv("pageNo", 1), r.intv("pageSize", 20))) {
            list.add(orderJson(o));
        }
        JSONObject o = ok();
        o.put("total", found.size());
        o.put("list", list);
        return o;
    }

    private JSONObject orderDetail(Req r) {
        CloudState.Order order = order(r);
        JSONArray records = new JSONArray();
        for (CloudState.OrderRecord rec : order.records) {
            records.add(recordJson(rec));
        }
        JSONObject o = ok();
        o.put("order", orderJson(order));
        o.put("records", records);
        return o;
    }

    /** The company's users, who may handle its orders. */
    private JSONObject orderHandlers(Req r) {
        JSONArray list = new JSONArray();
        for (CloudState.User u : s.data.users) {
            if (u.companyId == r.me.companyId && u.verified) {
                list.add(obj("uid", text(u.uid), "name", u.name));
            }
        }
        JSONObject o = ok();
        o.put("list", list);
        return o;
    }

    /** A plant's loggers and the devices behind them, as an order can name them. */
    private JSONObject orderDevices(Req r) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        JSONArray list = new JSONArray();
        for (CloudState.Logger l : s.loggersOf(p.plantId)) {
            list.add(obj("deviceType", "99", "deviceId", l.sn, "deviceSn", l.sn, "deviceName", text(l.name)));
            for (CloudState.Device d : s.devicesOf(l)) {
                list.add(obj("deviceType", text(d.deviceType), "deviceId", text(d.deviceId), "deviceSn", d.sn,
                        "deviceName", text(d.name)));
            }
        }
        JSONObject o = ok();
        o.put("list", list);
        return o;
    }

    /** handlerUid: "4" when no such user, "9" when of another company. */
    private long handler(Req r) {
        CloudState.User u = s.user(r.needLong("handlerUid"));
        if (u == null) {
            throw fail("4");
        }
        if (u.companyId != r.me.companyId) {
            throw fail("9");
        }
        return u.uid;
    }

    private static String blankToNull(String v) {
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    /** Sets the plant, device and alarm an order names (each optional; unknown ones are refused). */
    private void links(Req r, CloudState.Order o) {
        long plantId = r.lng("plantId", 0);
        o.plantId = plantId > 0 ? plantFor(r, plantId).plantId : 0;
        String sn = blankToNull(r.str("deviceSn"));
        int type = r.intv("deviceType", 0);
        if (sn == null || type == 0) {
            sn = null;
            type = 0;
        } else if (type == 99) {
            loggerFor(r, sn);
        } else {
            deviceFor(r, sn, type);
        }
        o.deviceSn = sn;
        o.deviceType = type;
        o.alarmId = r.lng("alarmId", 0);
    }

    /** A new time axis record by the session user, from the client named by equipmentType/Name. */
    private CloudState.OrderRecord record(Req r, CloudState.Order o, int actionType) {
        CloudState.OrderRecord rec = new CloudState.OrderRecord();
        rec.uid = r.me.uid;
        rec.actionType = actionType;
        rec.equipmentType = r.intv("equipmentType", -1);
        rec.equipmentName = r.str("equipmentName");
        rec.createTime = CloudState.time(System.currentTimeMillis());
        o.records.add(rec);
        return rec;
    }

    /** Multipart: the fields as parts, attachments as parts file1, file2, ... */
    private JSONObject createOrder(Req r) {
        CloudState.Order o = new CloudState.Order();
        o.type = r.needInt("type");
        o.title = r.need("title").trim();
        o.description = text(r.str("description")).trim();
        o.handlerUid = handler(r);
        o.grade = r.intv("grade", 3);
        o.deadline = blankToNull(r.str("deadline"));
        links(r, o);
        o.orderId = s.newId();
        o.companyId = r.me.companyId;
        o.creatorUid = r.me.uid;
        o.status = 1;
        o.createTime = CloudState.time(System.currentTimeMillis());
        CloudState.OrderRecord rec = record(r, o, 1);
        rec.description = o.description;
        for (Map.Entry<String, Req.FilePart> e : new java.util.TreeMap<>(r.files).entrySet()) {
            String name = e.getValue().fileName;
            int dot = name.lastIndexOf('.');
            String stored = "order_" + o.orderId + "_" + (rec.files.size() + 1) + (dot < 0 ? "" : name.substring(dot));
            CloudState.Pic pic = new CloudState.Pic();
            pic.bytes = e.getValue().bytes;
            s.files.put(stored, pic);
            rec.files.add(new String[]{name, stored});
        }
        s.data.orders.add(o);
        JSONObject answer = ok();
        answer.put("orderId", text(o.orderId));
        return answer;
    }

    /** The shown values of an order that an edit may change. */
    private List<String> editable(CloudState.Order o) {
        CloudState.Plant p = o.plantId == 0 ? null : s.plant(o.plantId);
        String[] device = linkedDevice(o.deviceType, o.deviceSn);
        List<String> v = new ArrayList<>();
        v.add(o.title);
        v.add(userName(o.handlerUid));
        v.add(text(o.deadline));
        v.add(p == null ? "" : p.name);
        v.add(device[1] == null ? text(o.deviceSn) : device[1]);
        v.add(o.alarmId == 0 ? "" : "#" + o.alarmId);
        return v;
    }

    /**
     * Only the creator edits, before the order is completed; the record keeps the reason and the
     * changed values (old / new, joined by "; ").
     */
    private JSONObject editOrder(Req r) {
        CloudState.Order o = order(r);
        if (o.creatorUid != r.me.uid) {
            throw fail("9");
        }
        if (o.status >= 4) {
            throw fail("0");
        }
        String title = r.need("title").trim();
        String reason = r.need("modifyReason").trim();
        long handlerUid = handler(r);
        List<String> before = editable(o);
        o.title = title;
        o.handlerUid = handlerUid;
        o.grade = r.intv("grade", o.grade);
        o.deadline = blankToNull(r.str("deadline"));
        links(r, o);
        List<String> after = editable(o);
        List<String> oldValues = new ArrayList<>();
        List<String> newValues = new ArrayList<>();
        for (int i = 0; i < before.size(); i++) {
            if (!before.get(i).equals(after.get(i))) {
                oldValues.add(before.get(i));
                newValues.add(after.get(i));
            }
        }
        CloudState.OrderRecord rec = record(r, o, 2);
        rec.replyType = 2;
        rec.modifyReason = reason;
        rec.oldDesc = String.join("; ", oldValues);
        rec.newDesc = String.join("; ", newValues);
        return ok();
    }

    /** Only the creator deletes, while the order waits for its handler. */
    private JSONObject deleteOrder(Req r) {
        CloudState.Order o = order(r);
        if (o.creatorUid != r.me.uid) {
            throw fail("9");
        }
        if (o.status != 1) {
            throw fail("0");
        }
        s.data.orders.remove(o);
        return ok();
    }

    /**
     * One step on: the handler receives (2), starts (3) and completes (4) the order, the creator
     * finishes it (5). Other steps are refused.
     */
    private JSONObject updateOrderStatus(Req r) {
        CloudState.Order o = order(r);
        int to = r.needInt("status");
        if (to != o.status + 1 || to > 5) {
            throw fail("0");
        }
        if ((to <= 4 ? o.handlerUid : o.creatorUid) != r.me.uid) {
            throw fail("9");
        }
        CloudState.OrderRecord rec = record(r, o, 3);
        rec.replyType = 1;
        rec.oldDesc = text(o.status);
        rec.newDesc = text(to);
        o.status = to;
        return ok();
    }
}
