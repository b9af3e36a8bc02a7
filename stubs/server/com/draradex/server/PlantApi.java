/*
 * Stand-in for the app's cloud server: the "plant/" requests. It answers the plant list and
 * detail, real-time and history figures (computed from the devices' history points), plant
 * settings and pictures, the plant's loggers and devices with their recycle bin, alarms, the
 * configuration check and the data sources, and applies the writes to the state.
 */
package com.draradex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Handlers of PlantService. Plant history items follow Type.PlantChartItem (item1 for a day,
 * item2 otherwise): 9/1 generation, 12/5 consumption, 11/3 fed in, 10/2 bought, 14/15 used on
 * site, 8 income, 13 share used on site (%); battery items (6, 7) have no points (no batteries).
 */
class PlantApi extends Api {

    private static final int GEN = 0, USE = 1, SELL = 2, BUY = 3, SELF = 4, INCOME = 5, PERCENT = 6;

    /** Plant figures the detail answer takes from the create/modify form, by their bean names. */
    private static final String[] DETAIL_KEYS = {"percent", "about", "annualYield", "cost", "interest",
            "monthElectricPrice", "price", "priceNet", "repay", "subsidy", "subsidyBuild", "subsidyCity",
            "subsidyCityYears", "subsidyCounty", "subsidyCountyYears", "subsidyLocal", "subsidyLocalYears",
            "subsidyYears", "years", "benchmarkPrice"};

    PlantApi(CloudState s, Map<String, Route> routes, String base) {
        super(s, routes, base);
        on("plant/getPlantList", Access.USER, this::plantList);
        on("plant/getPlantRunInfo", Access.USER, this::runInfo);
        on("plant/getPlantParamSelector", Access.USER, this::paramSelector);
        on("plant/getPlantDetail", Access.USER, this::detail);
        on("plant/getPlantData", Access.OPEN, this::realTime);
        on("plant/getPlantHistoryDay", Access.OPEN, r -> history(r, 1));
        on("plant/getPlantHistoryMonth", Access.OPEN, r -> history(r, 2));
        on("plant/getPlantHistoryYear", Access.OPEN, r -> history(r, 3));
        on("plant/getPlantHistoryTotal", Access.OPEN, r -> history(r, 4));
        on("plant/getPlantCountData", Access.OPEN, this::countData);

        on("plant/deletePlant", Access.USER, this::deletePlant);
        on("plant/isCanPlantDeleted", Access.USER, this::canDelete);
        on("plant/createOrModifyPlant", Access.USER, this::createOrModify);
        on("plant/updatePlantArea", Access.USER, this::updateArea);
        on("plant/updatePlantPhone", Access.USER, this::updatePhone);
        on("plant/changeEnergyType", Access.USER, this::changeEnergyType);
        on("plant/doForecastData", Access.OPEN, this::forecast);
        on("plant/doSubsidyData", Access.OPEN, this::subsidy);
        on("plant/doPlantBindUser", Access.USER, this::bindUser);

        on("plant/getPlantPic", Access.USER, this::pictures);
        on("plant/uploadPlantPic", Access.USER, this::uploadPicture);
        on("plant/deletePlantPic", Access.USER, this::deletePicture);
        on("plant/updatePlantPic", Access.USER, this::coverPicture);

        on("plant/checkCollector", Access.OPEN, this::checkCollector);
        on("plant/doDataloggerCheck", Access.TOURIST, this::loggerCheck);
        on("plant/doDataloggerCheck2", Access.FREE, this::loggerCheck);
        on("plant/addDevice", Access.USER, this::addDevice);
        on("plant/deleteLogger", Access.USER, this::deleteLogger);
        on("plant/deleteInverter", Access.USER, this::deleteDevice);
        on("plant/getInvertersOfPlant", Access.OPEN, this::inverters);
        on("plant/getLoggerOfPlant", Access.OPEN, this::loggers);
        on("plant/getAmmetersOfPlant", Access.USER, r -> meters(r, false));
        on("plant/getNonConfigAmmetersOfPlant", Access.USER, r -> meters(r, true));

        on("plant/getRecycleList", Access.OPEN, this::recycleList);
        on("plant/recoverDev", Access.USER, r -> recover(r, false));
        on("plant/recoverLogger", Access.USER, r -> recover(r, true));
        on("plant/deleteRecycleDev", Access.USER, this::deleteForGood);

        on("plant/getAlarmList", Access.USER, this::alarms);
        on("plant/checkIsNeedConfigAndIsDataRepeat", Access.USER, this::configCheck);
        on("plant/getPlantDataSourcesInfo", Access.USER, this::dataSources);
        on("plant/updatePlantDataSourcesInfo", Access.USER, this::updateDataSources);
    }

    // ---- helpers ----

    /** The picture slots as PicRetBean's JSON text ("pic_1".."pic_5"; empty slots left out). */
    private static String picJson(CloudState.Plant p) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < 5; i++) {
            if (p.pics.get(i) != null) {
                o.put("pic_" + (i + 1), p.pics.get(i));
            }
        }
        return o.toJSONString();
    }

    /** Time of the plant's latest point ("" without any). */
    private String updateTime(CloudState.Plant p) {
        long last = -1;
        for (CloudState.Device d : s.devicesOf(p.plantId, 0)) {
            last = Math.max(last, s.lastPoint(d));
        }
        return last < 0 ? "" : CloudState.time(last);
    }

    /** The plant as GetPlantInfoRetBean.PlantEntity names it (power is the capacity in kWp). */
    private JSONObject plantEntity(CloudState.Plant p) {
        return obj("plantId", String.valueOf(p.plantId), "name", p.name, "address", p.address,
                "lat", String.valueOf(p.lat), "lon", String.valueOf(p.lon), "power", CloudState.num(p.capacity),
                "type", String.valueOf(p.type), "gridType", String.valueOf(p.gridType), "status", String.valueOf(s.plantStatus(p)),
                "phone", p.phone, "area", p.area, "direction", p.direction, "angle", p.angle, "mapType", "1",
                "isDel", "0", "timezoneId", String.valueOf(p.timezoneId), "cityId", String.valueOf(p.cityId),
                "stateId", String.valueOf(p.stateId), "countryId", String.valueOf(p.countryId),
                "createDate", String.valueOf(p.createDate), "runDate", String.valueOf(p.runDate), "currency", p.currency);
    }

    /** Present and period figures, as GetPlantRTDataRetBean.PlantDataEntity names them. */
    private JSONObject plantData(CloudState.Plant p) {
        long day = s.today;
        long now = System.currentTimeMillis();
        double[] present = s.plantNow(p);
        double[] d = s.plantEnergy(p, day, day + CloudState.DAY);
        double[] m = s.plantEnergy(p, CloudState.monthStart(day), now + 1);
        double[] y = s.plantEnergy(p, CloudState.yearStart(day), now + 1);
        double[] t = s.plantEnergy(p, 0, now + 1);
        double price = CloudState.price(p);
        JSONObject o = obj("plantId", String.valueOf(p.plantId), "updateTime", updateTime(p),
                "power", CloudState.num(present[0]),
                "hoursEnergy", p.capacity > 0 ? CloudState.num(d[GEN] / 1000 / p.capacity) : "0",
                "energyToday", CloudState.num(d[GEN]), "energyMonth", CloudState.num(m[GEN]),
                "energyYear", CloudState.num(y[GEN]), "energyTotal", CloudState.num(t[GEN]),
                "energyTotalReal", CloudState.num(t[GEN]),
                "incomeToday", CloudState.num(d[GEN] / 1000 * price), "incomeMonth", CloudState.num(m[GEN] / 1000 * price),
                "incomeYear", CloudState.num(y[GEN] / 1000 * price), "incomeTotal", CloudState.num(t[GEN] / 1000 * price),
                "incomeTotalReal", CloudState.num(t[GEN] / 1000 * price),
                "energySellDay", CloudState.num(d[SELL]), "energySellMonth", CloudState.num(m[SELL]),
                "energySellYear", CloudState.num(y[SELL]), "energySellTotal", CloudState.num(t[SELL]));
        if (!Double.isNaN(present[1])) {
            double[] f = CloudState.flows(present[0], present[1]);
            double net = f[2] - f[3];
            o.put("powerUseage", CloudState.num(present[1]));
            o.put("powerGrid", CloudState.num(Math.abs(net)));
            o.put("powerGridState", net > 0 ? "1" : net < 0 ? "2" : "0");
            o.put("useselfPercent", percent(f[SELF], f[GEN]));
            o.put("energyUseageToday", CloudState.num(d[USE]));
            o.put("energyUseageMonth", CloudState.num(m[USE]));
            o.put("energyUseageYear", CloudState.num(y[USE]));
            o.put("energyUseageTotal", CloudState.num(t[USE]));
            o.put("energyBuyDay", CloudState.num(d[BUY]));
            o.put("energyBuyMonth", CloudState.num(m[BUY]));
            o.put("energyBuyYear", CloudState.num(y[BUY]));
            o.put("energyBuyTotal", CloudState.num(t[BUY]));
            o.put("useselfPercentDay", percent(d[SELF], d[GEN]));
            o.put("useselfPercentMonth", percent(m[SELF], m[GEN]));
            o.put("useselfPercentYear", percent(y[SELF], y[GEN]));
            o.put("useselfPercentTotal", percent(t[SELF], t[GEN]));
        } else {
            o.put("powerGrid", CloudState.num(present[0]));
            o.put("powerGridState", present[0] > 0 ? "1" : "0");
        }
        return o;
    }

    private static String percent(double part, double whole) {
        return whole > 0 ? CloudState.num(part / whole * 100) : "0";
    }

    private static String share(double part, double whole) {
        return new java.math.BigDecimal(part / whole).setScale(4, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    // ---- list and detail ----

    /** The session user's plants; sortType 10 puts the newest first, others by id. */
    private JSONObject plantList(Req r) {
        String search = r.str("searchStr");
        List<CloudState.Plant> plants = new ArrayList<>();
        for (CloudState.Plant p : s.plantsOf(r.me.companyId)) {
            if (search == null || search.isEmpty() || contains(p.name, search) || contains(p.address, search)) {
                plants.add(p);
            }
        }
        if (r.intv("sortType", 0) == 10) {
            plants.sort(Comparator.comparingLong((CloudState.Plant p) -> p.createDate).reversed());
        }
        JSONArray list = new JSONArray();
        for (CloudState.Plant p : page(plants, r.intv("pageNo", 1), r.intv("pageSize", 10))) {
            JSONObject e = plantEntity(p);
            e.put("pic", p.cover);
            e.put("plantData", plantData(p));
            list.add(e);
        }
        JSONObject o = ok();
        o.put("path", picPath());
        o.put("total", plants.size());
        o.put("list", list);
        return o;
    }

    /** How many of the user's plants are in each status. */
    private JSONObject runInfo(Req r) {
        int[] n = new int[5];
        for (CloudState.Plant p : s.plantsOf(r.me.companyId)) {
            n[s.plantStatus(p)]++;
        }
        JSONObject o = ok();
        o.put("totalNum", n[1] + n[2] + n[3] + n[4]);
        o.put("normalNum", n[1]);
        o.put("offlineNum", n[2]);
        o.put("alarmNum", n[3]);
        o.put("noDeviceNum", n[4]);
        return o;
    }

    /** The user's plants in one status (1 normal, 2 offline). */
    private JSONObject paramSelector(Req r) {
        int status = r.needInt("normalOrOffline");
        JSONArray list = new JSONArray();
        for (CloudState.Plant p : s.plantsOf(r.me.companyId)) {
            if (s.plantStatus(p) == status) {
                list.add(obj("plantId", String.valueOf(p.plantId), "name", p.name));
            }
        }
        JSONObject o = ok();
        o.put("list", list);
        return o;
    }

    private JSONObject detail(Req r) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        CloudState.Timezone tz = s.timezone(p.timezoneId);
        CloudState.User creator = s.user(p.createdBy);
        JSONObject detail = obj("plantId", String.valueOf(p.plantId), "pic", p.cover, "rectangle", p.rectangle);
        detail.putAll(p.detail);
        JSONObject o = ok();
        o.put("updateTime", updateTime(p));
        o.put("role", String.valueOf(r.me.role));
        o.put("createName", creator == null ? "" : creator.name);
        o.put("User", obj("nickName", p.ownerName, "bindRelation", p.bindRelation,
                "uid", p.ownerUid > 0 ? String.valueOf(p.ownerUid) : null));
        o.put("timezone", tz == null ? "UTC" : tz.zone);
        o.put("timezoneDisplayName", tz == null ? "" : tz.displayName);
        o.put("timezoneDisplayNameEn", tz == null ? "" : tz.displayName);
        o.put("plantDetail", detail);
        o.put("plant", plantEntity(p));
        return o;
    }

    /** Real-time figures of a plant (mode is not used: there is one kind of real-time data). */
    private JSONObject realTime(Req r) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        JSONObject o = ok();
        o.put("role", r.me == null ? "" : String.valueOf(r.me.role));
        o.put("pic", picJson(p));
        o.put("path", picPath());
        CloudState.User owner = s.user(p.ownerUid);
        if (owner != null) {
            o.put("user", obj("uid", String.valueOf(owner.uid), "nickName", owner.name, "username", owner.name,
                    "email", owner.email, "mobile", owner.mobile, "bindRelation", String.valueOf(p.bindRelation),
                    "localeId", String.valueOf(owner.localeId), "lastLogin", owner.lastLoginTime,
                    "isActived", "1", "isVerify", owner.verified ? "1" : "0"));
        }
        CloudState.City city = s.city(p.cityId);
        if (city == null) {
            city = s.nearestCity(p.lat, p.lon);
        }
        if (city != null) {
            o.put("plantWeather", obj("cityName", city.name, "cityNameEn", city.nameEn,
                    "weather", obj("date", s.today, "areaId", String.valueOf(city.cityId),
                            "weatherId", city.weatherId, "weatherData", city.weatherData)));
        }
        o.put("plantData", plantData(p));
        o.put("energyType", String.valueOf(p.energyType));
        return o;
    }

    // ---- history ----

    private static int kind(int item) {
        switch (item) {
            case 9: case 1: return GEN;
            case 12: case 5: return USE;
            case 11: case 3: return SELL;
            case 10: case 2: return BUY;
            case 14: case 15: return SELF;
            case 8: return INCOME;
            case 13: return PERCENT;
            default: return -1;
        }
    }

    /** One value of a kind from a flows array (W over an hour, or Wh); income is per kWh. */
    private static double value(int kind, double[] f, double price) {
        if (kind == INCOME) {
            return f[GEN] / 1000 * price;
        }
        if (kind == PERCENT) {
            return f[GEN] > 0 ? f[SELF] / f[GEN] * 100 : 0;
        }
        return f[kind];
    }

    /**
     * period 1 day (hourly points, W), 2 month (days, Wh), 3 year (months), 4 total (years) of the
     * item "finish" around "date". Consumption items need a meter.
     */
    private JSONObject history(Req r, int period) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        long day = CloudState.parseDay(r.need("date"));
        if (day < 0) {
            throw fail("8");
        }
        int kind = kind(r.needInt("finish"));
        boolean hasMeter = !s.devicesOf(p.plantId, 5).isEmpty();
        double price = CloudState.price(p);
        JSONArray list = new JSONArray();
        if (kind >= 0 && (hasMeter || kind == GEN || kind == SELL || kind == INCOME)) {
            if (period == 1) {
                double[][] hours = s.plantHourly(p, day);
                for (int h = 0; h < 24; h++) {
                    double[] f = CloudState.flows(hours[0][h], hours[1][h]);
                    if (f != null) {
                        list.add(point(CloudState.time(day + h * CloudState.HOUR), value(kind, f, price)));
                    }
                }
            } else {
                List<Long> days = s.plantDays(p);
                long from = period == 2 ? CloudState.monthStart(day) : period == 3 ? CloudState.yearStart(day) : days.isEmpty() ? 0 : CloudState.yearStart(days.get(0));
                long end = period == 2 ? CloudState.addMonths(from, 1) : period == 3 ? CloudState.addMonths(from, 12) : s.today + CloudState.DAY;
                String pattern = period == 2 ? "yyyy-MM-dd" : period == 3 ? "yyyy-MM" : "yyyy";
                for (long start = from; start < end; ) {
                    long next = period == 2 ? start + CloudState.DAY : CloudState.addMonths(start, period == 3 ? 1 : 12);
                    boolean any = false;
                    for (Long d : days) {
                        any |= d >= start && d < next;
                    }
                    if (any) {
                        list.add(point(CloudState.fmt(pattern).format(new java.util.Date(start)), value(kind, s.plantEnergy(p, start, next), price)));
                    }
                    start = next;
                }
            }
        }
        JSONObject o = ok();
        o.put("list", list);
        return o;
    }

    private static JSONObject point(String time, double v) {
        return obj("time", time, "data", Float.parseFloat(CloudState.num(v)));
    }

    /** The period of timeType (Type.PlantChartDate: 1 day, 5 week, 2 month, 3 year, 4 total). */
    private JSONObject countData(Req r) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        long day = CloudState.parseDay(r.need("date"));
        if (day < 0) {
            throw fail("8");
        }
        long from;
        long to;
        switch (r.needInt("timeType")) {
            case 1: from = day; to = day + CloudState.DAY; break;
            case 5: from = CloudState.weekStart(day); to = from + 7 * CloudState.DAY; break;
            case 2: from = CloudState.monthStart(day); to = CloudState.addMonths(from, 1); break;
            case 3: from = CloudState.yearStart(day); to = CloudState.addMonths(from, 12); break;
            case 4: from = 0; to = Long.MAX_VALUE; break;
            default: throw fail("8");
        }
        double[] e = s.plantEnergy(p, from, to);
        JSONObject data = obj("energy", CloudState.num(e[GEN]));
        if (e[GEN] > 0) {
            data.put("selfuseage", share(e[SELF], e[GEN]));
            data.put("self_energy_sell", share(e[SELL], e[GEN]));
        }
        if (!s.devicesOf(p.plantId, 5).isEmpty()) {
            data.put("energy_useage", CloudState.num(e[USE]));
            if (e[USE] > 0) {
                data.put("energy_useage_gen", share(e[SELF], e[USE]));
                data.put("energy_useage_buy", share(e[BUY], e[USE]));
            }
        }
        JSONObject o = ok();
        o.put("data", data);
        return o;
    }

    // ---- create, edit, delete ----

    private JSONObject deletePlant(Req r) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        if (r.me.role != 1) {
            throw fail("9");
        }
        p.deleted = true;
        for (CloudState.Logger l : s.data.loggers) {
            if (l.plantId == p.plantId) {
                l.plantId = 0;
                l.recycled = 0;
                for (CloudState.Device d : s.data.devices) {
                    if (d.loggerSn.equals(l.sn)) {
                        d.recycled = 0;
                    }
                }
            }
        }
        s.recycle.removeIf(g -> g.plantId == p.plantId);
        return ok();
    }

    /** role 1 (super admin) may delete the plant. */
    private JSONObject canDelete(Req r) {
        plantFor(r, r.needLong("plantId"));
        JSONObject o = ok();
        o.put("role", String.valueOf(r.me.role));
        return o;
    }

    /** "13" when another plant of the company has the name. */
    private void checkPlantName(String name, CloudState.Plant self, long companyId) {
        for (CloudState.Plant p : s.plantsOf(companyId)) {
            if (p != self && p.name.equalsIgnoreCase(name.trim())) {
                throw fail("13");
            }
        }
    }

    /** Currencies a plant may be given by code: id, code, symbol, English name. */
    private static final String[][] CURRENCIES = {{"1", "CNY", "¥", "Chinese Yuan"}, {"2", "USD", "$", "US Dollar"},
            {"3", "EUR", "€", "Euro"}, {"4", "GBP", "£", "British Pound"}, {"5", "JPY", "¥", "Japanese Yen"},
            {"6", "AUD", "A$", "Australian Dollar"}, {"7", "INR", "₹", "Indian Rupee"}};

    /** The currency a code names, as GetPlantInfoRetBean.CurrencyEntity names it; "8" when unknown. */
    private static Map<String, Object> currency(String code) {
        for (String[] c : CURRENCIES) {
            if (c[1].equalsIgnoreCase(code.trim())) {
                Map<String, Object> m = new java.util.LinkedHashMap<>();
                m.put("id", Integer.parseInt(c[0]));
                m.put("currencyCode", c[1]);
                m.put("symbol", c[2]);
                m.put("displayName", c[3]);
                m.put("displayName_en", c[3]);
                return m;
            }
        }
        throw fail("8");
    }

    /** Copies the given fields (GetPlantInfoRetBean names; "power" or "capacity" in kWp). */
    private static void fill(CloudState.Plant p, Req r) {
        if (r.str("currencyCode") != null) {
            p.currency = currency(r.str("currencyCode"));
        }
        if (r.str("name") != null) {
            p.name = r.str("name").trim();
        }
        if (r.str("address") != null) {
            p.address = r.str("address");
        }
        try {
            if (r.str("lat") != null) {
                p.lat = Double.parseDouble(r.str("lat"));
            }
            if (r.str("lon") != null) {
                p.lon = Double.parseDouble(r.str("lon"));
            }
            String capacity = r.str("power") != null ? r.str("power") : r.str("capacity");
            if (capacity != null) {
                p.capacity = Double.parseDouble(capacity);
            }
        } catch (NumberFormatException e) {
            throw fail("8");
        }
        p.type = r.intv("type", p.type);
        p.gridType = r.intv("gridType", p.gridType);
        p.timezoneId = r.intv("timezoneId", p.timezoneId);
        p.cityId = r.intv("cityId", p.cityId);
        p.stateId = r.intv("stateId", p.stateId);
        p.countryId = r.intv("countryId", p.countryId);
        for (String key : new String[]{"phone", "direction", "angle", "area", "rectangle"}) {
            String v = r.str(key);
            if (v != null) {
                switch (key) {
                    case "phone": p.phone = v; break;
                    case "direction": p.direction = v; break;
                    case "angle": p.angle = v; break;
                    case "area": p.area = v; break;
                    default: p.rectangle = v; break;
                }
            }
        }
        for (String key : DETAIL_KEYS) {
            if (r.str(key) != null) {
                p.detail.put(key, r.str(key));
            }
        }
    }

    /** With plantId: edits that plant; without: creates one (name required). */
    private JSONObject createOrModify(Req r) {
        CloudState.Plant p;
        if (r.str("plantId") != null && r.lng("plantId", 0) > 0) {
            p = plantFor(r, r.needLong("plantId"));
            if (r.str("name") != null) {
                checkPlantName(r.need("name"), p, p.companyId);
            }
            fill(p, r);
        } else {
            checkPlantName(r.need("name"), null, r.me.companyId);
            // A plant created from a scanned logger gets that logger: "11" unknown, "12" bound.
            CloudState.Logger logger = null;
            if (r.str("sn") != null && !r.str("sn").trim().isEmpty()) {
                logger = s.logger(r.str("sn").trim());
                if (logger == null) {
                    throw fail("11");
                }
                if (logger.plantId != 0) {
                    throw fail("12");
                }
            }
            p = new CloudState.Plant();
            p.plantId = s.newId();
            p.companyId = r.me.companyId;
            p.createdBy = r.me.uid;
            p.createDate = System.currentTimeMillis();
            p.runDate = p.createDate;
            p.bindRelation = 4;
            p.ownerName = "";
            p.phone = "";
            for (int i = 0; i < 5; i++) {
                p.pics.add(null);
            }
            for (CloudState.Plant other : s.plantsOf(r.me.companyId)) {
                p.currency = other.currency;
            }
            fill(p, r);
            s.data.plants.add(p);
            if (logger != null) {
                logger.plantId = p.plantId;
                logger.recycled = 0;
                logger.lat = p.lat;
                logger.lon = p.lon;
                logger.address = p.address;
            }
        }
        JSONObject o = ok();
        o.put("plantId", p.plantId);
        return o;
    }

    private JSONObject updateArea(Req r) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        if (r.str("name") != null) {
            checkPlantName(r.need("name"), p, p.companyId);
        }
        fill(p, r);
        // The plant's loggers stand at the plant: they move with it.
        for (CloudState.Logger l : s.loggersOf(p.plantId)) {
            l.lat = p.lat;
            l.lon = p.lon;
            l.address = p.address;
        }
        return ok();
    }

    private JSONObject updatePhone(Req r) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        if (r.str("phone") == null) {
            throw fail("8");
        }
        p.phone = r.str("phone");
        return ok();
    }

    private JSONObject changeEnergyType(Req r) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        int type = r.needInt("energyType");
        if (type < 1) {
            throw fail("8");
        }
        p.energyType = type;
        return ok();
    }

    /** The city nearest to the coordinates gives the area ids and time zone. */
    private JSONObject forecast(Req r) {
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(r.need("latitude"));
            lon = Double.parseDouble(r.need("longitude"));
        } catch (NumberFormatException e) {
            throw fail("8");
        }
        CloudState.City c = s.nearestCity(lat, lon);
        if (c == null) {
            throw fail("0");
        }
        return obj("result", "1", "cityId", c.cityId, "stateId", c.stateId, "countryId", c.countryId,
                "timezoneid", String.valueOf(c.timezoneId));
    }

    /** The subsidies of a city (cityId may also be a zip code, which matches none: zeros). */
    private JSONObject subsidy(Req r) {
        int cityId = r.intv("cityId", -1);
        JSONObject o = ok();
        o.put("cityId", cityId);
        o.put("subsidy", "0");
        o.put("subsidyYears", "0");
        o.put("subsidyCity", "0");
        o.put("subsidyCityYears", "0");
        for (CloudState.Subsidy x : s.data.subsidies) {
            if (x.cityId == cityId) {
                o.put("subsidy", x.subsidy);
                o.put("subsidyYears", x.subsidyYears);
                o.put("subsidyCity", x.subsidyCity);
                o.put("subsidyCityYears", x.subsidyCityYears);
                o.put("benchmarkPrice", x.benchmarkPrice);
            }
        }
        return o;
    }

    /**
     * Records who owns the plant. bindType 1: the installer (the session user) owns it; 2: the
     * existing account whose uid is "cid" ("4" when there is none); 3: a new account made from
     * nickName, account (e-mail or mobile) and password ("5" when the account exists); 4: an owner
     * known by nickName only. The plant keeps the relation as Type.PlantOwnerType codes (4, 1, 2,
     * 3 in that order).
     */
    private JSONObject bindUser(Req r) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        int type = r.needInt("bindType");
        switch (type) {
            case 1:
                p.bindRelation = 4;
                p.ownerUid = r.me.uid;
                p.ownerName = r.me.name;
                break;
            case 2: {
                CloudState.User owner = s.user(r.needLong("cid"));
                if (owner == null || !owner.verified) {
                    throw fail("4");
                }
                p.bindRelation = 1;
                p.ownerUid = owner.uid;
                p.ownerName = owner.name;
                break;
            }
            case 3: {
                String nick = r.need("nickName").trim();
                String account = r.need("account").trim();
                String password = r.need("password");
                if (s.userByAccount(account) != null) {
                    throw fail("5");
                }
                CloudState.User owner = new CloudState.User();
                owner.uid = s.newId();
                owner.name = nick;
                owner.password = password;
                owner.role = 3;
                owner.pic = "";
                owner.localeId = r.me.localeId;
                if (account.contains("@")) {
                    owner.email = account;
                } else {
                    owner.mobile = account;
                }
                s.data.users.add(owner);
                p.bindRelation = 2;
                p.ownerUid = owner.uid;
                p.ownerName = nick;
                break;
            }
            case 4:
                p.bindRelation = 3;
                p.ownerUid = 0;
                p.ownerName = r.need("nickName").trim();
                break;
            default:
                throw fail("8");
        }
        return ok();
    }

    // ---- pictures ----

    private JSONObject pictures(Req r) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        JSONObject o = ok();
        o.put("path", picPath());
        o.put("pic", picJson(p));
        return o;
    }

    /** Keeps the uploaded file in slot "picId" (1..5) or the first free one. */
    private JSONObject uploadPicture(Req r) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        if (r.files.isEmpty()) {
            throw fail("8");
        }
        Req.FilePart f = r.files.values().iterator().next();
        int slot = r.intv("picId", 0) - 1;
        if (slot < 0) {
            slot = p.pics.indexOf(null);
        }
        if (slot < 0 || slot > 4) {
            throw fail("0");
        }
        int dot = f.fileName.lastIndexOf('.');
        String name = "plant_" + p.plantId + "_" + s.newId() + (dot >= 0 ? f.fileName.substring(dot) : ".jpg");
        CloudState.Pic pic = new CloudState.Pic();
        pic.bytes = f.bytes;
        s.files.put(name, pic);
        p.pics.set(slot, name);
        if (p.cover == null) {
            p.cover = name;
        }
        return obj("result", "1", "picId", slot + 1, "pic", name, "path", picPath(), "size", f.bytes.length);
    }

    private JSONObject deletePicture(Req r) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        int slot = r.needInt("picId") - 1;
        if (slot < 0 || slot > 4) {
            throw fail("8");
        }
        String name = p.pics.get(slot);
        if (name == null) {
            throw fail("0");
        }
        p.pics.set(slot, null);
        s.files.remove(name);
        if (name.equals(p.cover)) {
            p.cover = null;
            for (String other : p.pics) {
                if (other != null && p.cover == null) {
                    p.cover = other;
                }
            }
        }
        return ok();
    }

    /** Makes one of the plant's pictures (name or full URL) its cover picture. */
    private JSONObject coverPicture(Req r) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        String url = r.need("picUrl");
        String name = url.startsWith(picPath()) ? url.substring(picPath().length()) : url;
        if (!p.pics.contains(name)) {
            throw fail("0");
        }
        p.cover = name;
        return ok();
    }

    // ---- loggers and devices ----

    /** Can this logger be added to a plant: "11" unknown, "12" already bound. */
    private JSONObject checkCollector(Req r) {
        CloudState.Logger l = s.logger(r.need("sn").trim());
        if (l == null) {
            throw fail("11");
        }
        if (l.plantId != 0) {
            throw fail("12");
        }
        return ok();
    }

    /** Does the logger exist (and may this user see it). */
    private JSONObject loggerCheck(Req r) {
        loggerFor(r, r.need("sn").trim());
        return ok();
    }

    /** Binds a data logger (deviceType 99) to the plant. */
    private JSONObject addDevice(Req r) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        String sn = r.need("sn").trim();
        CloudState.Logger l = s.logger(sn);
        if (l == null || r.intv("deviceType", 99) != 99) {
            throw fail("11");
        }
        if (l.plantId != 0) {
            throw fail("12");
        }
        l.plantId = p.plantId;
        l.recycled = 0;
        if (l.lat == 0 && l.lon == 0) {
            l.lat = p.lat;
            l.lon = p.lon;
            l.address = p.address;
        }
        return ok();
    }

    private CloudState.RecycleGroup newGroup(long plantId, int type, String id, String sn) {
        CloudState.RecycleGroup g = new CloudState.RecycleGroup();
        g.id = s.newRecycleId();
        g.plantId = plantId;
        g.entityType = type;
        g.entityId = id;
        g.entitySn = sn;
        g.updateTime = CloudState.time(System.currentTimeMillis());
        s.recycle.add(g);
        return g;
    }

    /** Moves a plant's logger, with its devices, to the plant's recycle bin. */
    private JSONObject deleteLogger(Req r) {
        CloudState.Logger l = loggerFor(r, r.need("loggerSn").trim());
        CloudState.Plant p = s.plant(l.plantId);
        long plantId = r.lng("loggerPn", l.plantId);
        if (p == null || l.recycled != 0 || plantId != l.plantId) {
            throw fail("11");
        }
        CloudState.RecycleGroup g = newGroup(p.plantId, 99, l.sn, l.sn);
        for (CloudState.Device d : s.devicesOf(l)) {
            d.recycled = g.id;
            g.sns.add(d.sn);
        }
        l.recycled = g.id;
        return ok();
    }

    /** Moves one working device to its plant's recycle bin. */
    private JSONObject deleteDevice(Req r) {
        String sn = r.need("deviceSn").trim();
        CloudState.Device d = deviceFor(r, sn, 0);
        CloudState.Plant p = s.plantOf(d);
        if (p == null || !d.sn.equals(sn)) {
            throw fail("11");
        }
        CloudState.RecycleGroup g = newGroup(p.plantId, d.deviceType, String.valueOf(d.deviceId), d.sn);
        g.sns.add(d.sn);
        d.recycled = g.id;
        return ok();
    }

    private JSONObject inverters(Req r) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        JSONArray list = new JSONArray();
        for (CloudState.Device d : page(s.devicesOf(p.plantId, 1), r.intv("pageNo", 1), r.intv("pageSize", 50))) {
            list.add(obj("deviceId", String.valueOf(d.deviceId), "sn", d.sn, "deviceName", d.name, "deviceState", d.state,
                    "dataloggerSn", d.loggerSn, "data", DeviceApi.inverterData(s, d)));
        }
        JSONObject o = ok();
        o.put("deviceCenterWapper", list);
        return o;
    }

    private JSONObject loggers(Req r) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        JSONArray list = new JSONArray();
        for (CloudState.Logger l : page(s.loggersOf(p.plantId), r.intv("pageNo", 1), r.intv("pageSize", 50))) {
            int alarm = 0;
            int offline = 0;
            List<CloudState.Device> devices = s.devicesOf(l);
            for (CloudState.Device d : devices) {
                alarm += d.state == 3 ? 1 : 0;
                offline += d.state == 2 ? 1 : 0;
            }
            list.add(obj("dataloggerSn", l.sn, "dataloggerName", l.name, "dataloggerState", l.state,
                    "dataloggerTypePage", l.type,
                    "numWapper", obj("totalNum", devices.size(), "alarmNum", alarm, "offlineNum", offline)));
        }
        JSONObject o = ok();
        o.put("dataloggerCenterWapper", list);
        return o;
    }

    private static JSONObject meterRow(CloudState.Device d) {
        return obj("deviceId", String.valueOf(d.deviceId), "sn", d.sn, "deviceName", d.name, "deviceState", d.state,
                "dataloggerSn", d.loggerSn, "isConfig", String.valueOf(d.isConfig));
    }

    private JSONObject meters(Req r, boolean onlyNotConfigured) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        List<CloudState.Device> meters = new ArrayList<>();
        for (CloudState.Device d : s.devicesOf(p.plantId, 5)) {
            if (!onlyNotConfigured || d.isConfig == 0) {
                meters.add(d);
            }
        }
        JSONArray list = new JSONArray();
        for (CloudState.Device d : onlyNotConfigured ? meters : page(meters, r.intv("pageNo", 1), r.intv("pageSize", 50))) {
            list.add(meterRow(d));
        }
        JSONObject o = ok();
        o.put("deviceCenterWapper", list);
        return o;
    }

    // ---- recycle bin ----

    private JSONObject recycleList(Req r) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        List<CloudState.RecycleGroup> groups = new ArrayList<>();
        for (CloudState.RecycleGroup g : s.recycle) {
            if (g.plantId == p.plantId) {
                groups.add(g);
            }
        }
        Collections.reverse(groups);
        JSONArray list = new JSONArray();
        for (CloudState.RecycleGroup g : page(groups, r.intv("pageNo", 1), r.intv("pageSize", 50))) {
            JSONArray sns = new JSONArray();
            for (String sn : g.sns) {
                sns.add(obj("sn", sn));
            }
            list.add(obj("groupEntity", obj("id", g.id, "entityId", g.entityId, "entitySn", g.entitySn,
                    "entityType", g.entityType, "updateTime", g.updateTime), "inverterList", sns));
        }
        JSONObject o = ok();
        o.put("groupEntityWrapper", list);
        return o;
    }

    /**
     * The recycle group a request names: companyId carries its id, loggerPn its entity id (or the
     * logger's serial), listType its entity type. "11" when they do not match a group.
     */
    private CloudState.RecycleGroup group(Req r, long plantId) {
        int id = r.needInt("companyId");
        String entity = r.need("loggerPn").trim();
        int type = r.needInt("listType");
        for (CloudState.RecycleGroup g : s.recycle) {
            if (g.id == id && g.plantId == plantId && g.entityType == type
                    && (entity.equals(g.entityId) || entity.equals(g.entitySn))) {
                return g;
            }
        }
        throw fail("11");
    }

    private JSONObject recover(Req r, boolean logger) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        CloudState.RecycleGroup g = group(r, p.plantId);
        if (logger != (g.entityType == 99)) {
            throw fail("11");
        }
        for (CloudState.Logger l : s.data.loggers) {
            if (l.recycled == g.id) {
                l.recycled = 0;
            }
        }
        for (CloudState.Device d : s.data.devices) {
            if (d.recycled == g.id) {
                d.recycled = 0;
            }
        }
        s.recycle.remove(g);
        return ok();
    }

    /** Empties a recycle group for good: a logger leaves the plant (unbound), a device is removed. */
    private JSONObject deleteForGood(Req r) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        CloudState.RecycleGroup g = group(r, p.plantId);
        for (CloudState.Logger l : s.data.loggers) {
            if (l.recycled == g.id) {
                l.recycled = 0;
                l.plantId = 0;
            }
        }
        if (g.entityType == 99) {
            for (CloudState.Device d : s.data.devices) {
                if (d.recycled == g.id) {
                    d.recycled = 0;
                }
            }
        } else {
            s.data.devices.removeIf(d -> d.recycled == g.id);
        }
        s.recycle.remove(g);
        return ok();
    }

    // ---- alarms, checks, data sources ----

    /**
     * The user's plants' alarms, newest first; alarmType 1 or 2 keeps that type (0: all), a
     * non-blank accountMask keeps those whose plant name, device serial or code contains it.
     */
    private JSONObject alarms(Req r) {
        int type = r.intv("alarmType", 0);
        String mask = r.str("accountMask") == null ? "" : r.str("accountMask").trim();
        List<CloudState.Alarm> alarms = new ArrayList<>();
        for (CloudState.Alarm a : s.data.alarms) {
            CloudState.Plant p = s.plant(a.plantId);
            if (p != null && p.companyId == r.me.companyId && (type <= 0 || a.type == type)
                    && (mask.isEmpty() || contains(p.name, mask) || contains(a.deviceSn, mask) || contains(a.code, mask))) {
                alarms.add(a);
            }
        }
        alarms.sort(Comparator.comparingInt((CloudState.Alarm a) -> a.minutesAgo));
        JSONArray list = new JSONArray();
        for (CloudState.Alarm a : page(alarms, r.intv("pageNo", 1), r.intv("pageSize", 50))) {
            list.add(DeviceApi.alarmJson(s, a, 2));
        }
        JSONObject o = ok();
        o.put("total", alarms.size());
        o.put("list", list);
        return o;
    }

    /**
     * eleConfig 1: a meter still needs its CT configuration; isInverter 1: the plant has no
     * meter; plantDSisDuplicate 1: one source is chosen for two data types.
     */
    private JSONObject configCheck(Req r) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        List<CloudState.Device> meters = s.devicesOf(p.plantId, 5);
        boolean needConfig = false;
        JSONArray eles = new JSONArray();
        for (CloudState.Device d : meters) {
            needConfig |= d.isConfig == 0;
            eles.add(obj("deviceId", String.valueOf(d.deviceId), "sn", d.sn, "name", d.name, "isConfig", String.valueOf(d.isConfig)));
        }
        boolean duplicate = new java.util.HashSet<>(p.sources.values()).size() < p.sources.size();
        JSONObject o = ok();
        o.put("plantDSisDuplicate", duplicate ? "1" : "0");
        o.put("eleConfig", needConfig ? "1" : "0");
        o.put("isInverter", meters.isEmpty() ? "1" : "0");
        o.put("eles", eles);
        return o;
    }

    /**
     * The sources a data type can take in this plant: id "OPTTYPE-deviceId" (0 for sums).
     * Generation: the inverters' sum or a configured meter with a CT on the local side (position
     * 1); grid, consumption and battery: a meter with a CT in position 2, 3 or 4; grid and
     * consumption also the algorithm (inverters and a meter).
     */
    private List<String[]> options(CloudState.Plant p, int dataType) {
        List<String[]> list = new ArrayList<>();
        boolean inverters = !s.devicesOf(p.plantId, 1).isEmpty();
        List<CloudState.Device> meters = s.devicesOf(p.plantId, 5);
        if (dataType == 1 && inverters) {
            list.add(new String[]{"INVERTERSUM-0", "INVERTERSUM", "0", "", ""});
        }
        for (CloudState.Device d : meters) {
            if (d.isConfig == 1) {
                for (CloudState.Ct ct : d.config) {
                    if (ct.position == dataType) {
                        list.add(new String[]{"ELECTRICMETER-" + d.deviceId, "ELECTRICMETER", String.valueOf(d.deviceId), d.sn, d.name});
                        break;
                    }
                }
            }
        }
        if ((dataType == 2 || dataType == 3) && inverters && !meters.isEmpty()) {
            list.add(new String[]{"ALGORITHM-0", "ALGORITHM", "0", "", ""});
        }
        return list;
    }

    private JSONObject dataSources(Req r) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        String[] names = {null, "powerGener", "powerGrid", "powerUtiliza", "battery"};
        JSONObject select = new JSONObject(true);
        for (int type = 1; type <= 4; type++) {
            List<String[]> options = options(p, type);
            String chosen = p.sources.get(type);
            boolean known = false;
            for (String[] o : options) {
                known |= o[0].equals(chosen);
            }
            if (!known) {
                chosen = options.isEmpty() ? null : options.get(0)[0];
            }
            JSONArray list = new JSONArray();
            for (String[] o : options) {
                boolean isChosen = o[0].equals(chosen);
                String selectId = p.sourceSelectIds.get(type);
                list.add(obj("dataSourceConfigId", o[0], "optType", o[1], "optionName", o[1].equals("ELECTRICMETER") ? o[4] : o[1],
                        "deviceId", o[2], "deviceSN", o[3], "deviceName", o[4], "electricOpt", o[1].equals("ELECTRICMETER"),
                        "exist", true, "isDefault", isChosen ? "1" : "0",
                        "plantDataSourceSelectId", isChosen ? (selectId != null ? selectId : p.plantId + "-" + type) : null));
            }
            select.put(names[type], list);
        }
        JSONObject o = ok();
        o.put("gridType", String.valueOf(p.gridType));
        o.put("select", select);
        return o;
    }

    /**
     * dataOriginType is the installation type (1..5); dataOriginSn the JSON list of choices, each
     * with plantDataType (1..4), dataSourceConfigId and optionally plantDataSourceSelectId.
     */
    private JSONObject updateDataSources(Req r) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        int gridType = r.needInt("dataOriginType");
        if (gridType < 1 || gridType > 5) {
            throw fail("8");
        }
        JSONArray choices;
        try {
            choices = JSON.parseArray(r.need("dataOriginSn"));
        } catch (RuntimeException e) {
            throw fail("8");
        }
        if (choices == null || choices.isEmpty()) {
            throw fail("8");
        }
        for (int i = 0; i < choices.size(); i++) {
            JSONObject c = choices.getJSONObject(i);
            int type = c.getIntValue("plantDataType");
            String id = c.getString("dataSourceConfigId");
            boolean known = false;
            for (String[] o : options(p, type)) {
                known |= o[0].equals(id);
            }
            if (!known) {
                throw fail("0");
            }
        }
        p.gridType = gridType;
        for (int i = 0; i < choices.size(); i++) {
            JSONObject c = choices.getJSONObject(i);
            int type = c.getIntValue("plantDataType");
            p.sources.put(type, c.getString("dataSourceConfigId"));
            String selectId = c.getString("plantDataSourceSelectId");
            p.sourceSelectIds.put(type, selectId != null && !selectId.isEmpty() ? selectId : p.plantId + "-" + type);
        }
        return ok();
    }
}
