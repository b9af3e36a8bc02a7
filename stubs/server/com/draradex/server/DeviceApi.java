/*
 * Stand-in for the app's cloud server: the device side. It answers "inverter/", "logger/",
 * "ammeter/" and "weatherstation/" (lists, details, renames, meter CT configuration and the
 * device history charts computed from the history points), "search/" (the global logger search),
 * "alarm/" (alarm detail) and "order/" (work order counts).
 */
package com.draradex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handlers of InverterService, LoggerService, AmmeterService, WeatherStationService,
 * SearchService, AlarmService and OrderService. A device history item is the key of one of the
 * device's series (as its detail's selectors list them); a day gives the hourly points, longer
 * periods per-day / per-month / per-year sums over 1000 (kWh from W, kWh/m2 from W/m2), or
 * averages for other units.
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
            boolean energy = "W".equals(series.unit) || "W/m2".equals(series.unit);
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
                                "data", Float.parseFloat(CloudState.num(energy ? total / 1000 : total / points)));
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
            list.add(obj("dataloggerSn", l.sn, "plantId", l.plantId, "dataloggerTypePage", l.type,
                    "plant", obj("name", s.plant(l.plantId).name)));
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
}
