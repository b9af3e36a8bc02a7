/*
 * Stand-in for the app's cloud server: the server's state. It is loaded from cloud-seed.json at
 * start and changed only by requests: accounts, sessions, verification codes, companies, plants,
 * loggers and devices (with their recycle bin), alarms, orders, ads and the account migration.
 * It also derives the figures the answers need (energy, power, status) from the devices' history
 * points.
 */
package com.draradex.server;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The in-memory state of the stand-in server and the figures computed from it. All times are UTC.
 * Callers synchronize on the instance (CloudServer handles one request at a time).
 */
class CloudState {

    static final long MINUTE = 60_000L;
    static final long HOUR = 60 * MINUTE;
    static final long DAY = 24 * HOUR;

    // ---- model (public fields, filled by fastjson from the seed) ----

    public static class Company {
        public long companyId;
        public String name;
        public String address;
        public int type;
        public String regNo;
        public String businessScope;
        public int timezoneId;
        public String isSolarman;
        public String licencePic;
        public long licenceBytes;
    }

    public static class User {
        public long uid;
        public String name;
        public String email;
        public String mobile;
        public String password;
        public int role;
        public long companyId;
        public int localeId;
        public int emailNotice;
        public int smsNotice;
        public String pic;
        public String lastLoginTime;
        /** False while a registration waits for its code. */
        public boolean verified = true;
    }

    public static class Timezone {
        public int id;
        public String displayName;
        public String zone;
    }

    public static class City {
        public int cityId;
        public int stateId;
        public int countryId;
        public String name;
        public String nameEn;
        public double lat;
        public double lon;
        public int timezoneId;
        public String weatherId;
        public String weatherData;
    }

    public static class Plant {
        public long plantId;
        public long companyId;
        public String name;
        public String address;
        public double lat;
        public double lon;
        /** kWp. */
        public double capacity;
        public int type;
        public int gridType;
        public int energyType = 1;
        public String phone;
        public int timezoneId;
        public int cityId;
        public int stateId;
        public int countryId;
        public String direction;
        public String angle;
        public String area;
        public String rectangle;
        public long createdBy;
        public int createDaysAgo;
        public int runDaysAgo;
        public long createDate;
        public long runDate;
        public long ownerUid;
        public String ownerName;
        public int bindRelation;
        public Map<String, Object> currency = new LinkedHashMap<>();
        /** The money and loan figures, named as GetPlantInfoRetBean.PlantDetailEntity names them. */
        public Map<String, String> detail = new LinkedHashMap<>();
        /** Picture slots 1..5 (null = empty), as "pic_1".."pic_5" of PicRetBean. */
        public List<String> pics = new ArrayList<>();
        public String cover;
        /** Chosen data source per data type (1 generation, 2 grid, 3 consumption, 4 battery). */
        public Map<Integer, String> sources = new HashMap<>();
        public Map<Integer, String> sourceSelectIds = new HashMap<>();
        public boolean deleted;
    }

    public static class Logger {
        public String sn;
        public long plantId;
        public String name;
        public String type;
        public String version;
        public String dataloggerVersion;
        public String signal;
        public int state;
        public int lastFrameMinutesAgo;
        public String lastFrame;
        public double lat;
        public double lon;
        public String address;
        public Map<String, String> params = new LinkedHashMap<>();
        /** Recycle group holding this logger, 0 when not in the recycle bin. */
        public int recycled;
    }

    public static class Series {
        public String name;
        public String unit;
        public double[] profile;
    }

    public static class Day {
        public int day;
        public double scale;
    }

    public static class Ct {
        public String emsId;
        public String transformer;
        public int position;
        public int direction;
    }

    public static class Device {
        public long deviceId;
        /** 1 inverter, 4 weather station, 5 meter. */
        public int deviceType;
        public String sn;
        public String loggerSn;
        public String name;
        public String model;
        public int state;
        public Map<String, Series> series = new LinkedHashMap<>();
        public List<Day> days = new ArrayList<>();
        // meters only
        public int ctNum;
        public String supportSystemValue;
        public int isConfig;
        public int currentSystem;
        public List<Ct> sensors = new ArrayList<>();
        public List<Ct> config = new ArrayList<>();
        public int recycled;
    }

    public static class Alarm {
        public long alarmId;
        public long plantId;
        /** 1 inverter, 4 weather station, 5 meter, 99 data logger. */
        public int deviceType;
        public String deviceSn;
        public int level;
        public int type;
        public String code;
        public String context;
        public String contextEn;
        public String dealMethod;
        public String dealMethodEn;
        public int minutesAgo;
        public String createTime;
        public boolean resolved;
    }

    public static class Order {
        public long orderId;
        public long companyId;
        public long plantId;
        public int status;
        public long creatorUid;
        public long handlerUid;
        /** 1 fault repair, 2 maintenance, 3 installation, 4 other. */
        public int type;
        public String title;
        public String description;
        /** 1 urgent, 2 high, 3 normal. */
        public int grade = 3;
        /** "yyyy-MM-dd", or null. */
        public String deadline;
        public int createdDaysAgo;
        public String createTime;
        /** The linked device (0 = none; 99 data logger) and alarm (0 = none). */
        public int deviceType;
        public String deviceSn;
        public long alarmId;
        /** The order's time axis, oldest first; the creation record is made on first use. */
        public List<OrderRecord> records = new ArrayList<>();
    }

    /** One step of an order's time axis. */
    public static class OrderRecord {
        public long uid;
        /** 1 created, 2 edited, 3 status changed. */
        public int actionType;
        /** 0 none, 1 status change (old/new status), 2 edit (reason, old/new values). */
        public int replyType;
        public String description;
        public String modifyReason;
        public String oldDesc;
        public String newDesc;
        public int equipmentType = -1;
        public String equipmentName;
        public String createTime;
        /** Attachments: original name and stored name (served under pic/). */
        public List<String[]> files = new ArrayList<>();
    }

    public static class Ad {
        public String name;
        public String pic;
        public String picEn;
        public String url;
        public List<Integer> positions = new ArrayList<>();
        public List<Integer> platforms = new ArrayList<>();
    }

    public static class Subsidy {
        public int cityId;
        public String subsidy;
        public String subsidyYears;
        public String subsidyCity;
        public String subsidyCityYears;
        public String benchmarkPrice;
    }

    public static class Transfer {
        public long id;
        public long uid;
        public int state;
        public String startTime = "";
        public String endTime = "";
    }

    public static class Slot {
        public long transferId;
        public int inDays;
        public int hours;
        public int usernum;
        public int plantnum;
        public int devicenum;
        public int maxUsers;
        public int maxPlants;
        public int maxDevices;
        public long start;
    }

    public static class Migration {
        public List<Transfer> transfers = new ArrayList<>();
        public List<Slot> slots = new ArrayList<>();
    }

    /** A recycle bin entry: a deleted logger (entityType 99) or device with what went with it. */
    static class RecycleGroup {
        int id;
        long plantId;
        int entityType;
        String entityId;
        String entitySn;
        String updateTime;
        List<String> sns = new ArrayList<>();
    }

    static class Session {
        long uid;
        String token;
        boolean live = true;
    }

    static class Code {
        String code;
        long issued;
    }

    /** An uploaded file kept by the server (plant pictures, company licences). */
    static class Pic {
        byte[] bytes;
    }

    /** The seed file's layout. */
    public static class Seed {
        public List<Company> companies = new ArrayList<>();
        public List<User> users = new ArrayList<>();
        public List<Timezone> timezones = new ArrayList<>();
        public List<City> cities = new ArrayList<>();
        public List<Subsidy> subsidies = new ArrayList<>();
        public List<Plant> plants = new ArrayList<>();
        public List<Logger> loggers = new ArrayList<>();
        public List<Device> devices = new ArrayList<>();
        public List<Alarm> alarms = new ArrayList<>();
        public List<Order> orders = new ArrayList<>();
        public List<Ad> ads = new ArrayList<>();
        public Migration migration = new Migration();
    }

    // ---- state ----

    final Seed data;
    final List<RecycleGroup> recycle = new ArrayList<>();
    final Map<String, Session> sessionsByToken = new HashMap<>();
    final Map<Long, Session> liveSession = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, String> lastCode = new HashMap<>();
    final Map<String, Pic> files = new HashMap<>();
    /** Midnight (UTC) of the day the server started; seed day offsets count from it. */
    final long today;
    private final SecureRandom random = new SecureRandom();
    private long nextId = 10_000;
    private int nextRecycleId = 1;

    private CloudState(Seed data) {
        this.data = data;
        long now = System.currentTimeMillis();
        today = now - now % DAY;
        for (User u : data.users) {
            nextId = Math.max(nextId, u.uid + 1);
        }
        for (Plant p : data.plants) {
            nextId = Math.max(nextId, p.plantId + 1);
            p.createDate = today - p.createDaysAgo * DAY;
            p.runDate = today - p.runDaysAgo * DAY;
            if (p.cover != null && p.cover.isEmpty()) {
                p.cover = null;
            }
            while (p.pics.size() < 5) {
                p.pics.add(null);
            }
        }
        for (Logger l : data.loggers) {
            l.lastFrame = l.lastFrameMinutesAgo < 0 ? null : time(now - l.lastFrameMinutesAgo * MINUTE);
        }
        for (Alarm a : data.alarms) {
            a.createTime = time(now - a.minutesAgo * MINUTE);
            nextId = Math.max(nextId, a.alarmId + 1);
        }
        for (Device d : data.devices) {
            nextId = Math.max(nextId, d.deviceId + 1);
        }
        for (Company c : data.companies) {
            nextId = Math.max(nextId, c.companyId + 1);
        }
        for (Slot s : data.migration.slots) {
            s.start = today + s.inDays * DAY + 2 * HOUR;
        }
    }

    /**
     * Reads the seed: the system property "cloudSeed" if set, else stubs/server/cloud-seed.json
     * looked up from the working directory upwards; and the pictures in the pic folder beside it.
     */
    static CloudState load() {
        String path = System.getProperty("cloudSeed");
        File file = path != null ? new File(path) : null;
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); file == null && dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/cloud-seed.json");
            if (f.isFile()) {
                file = f;
            }
        }
        if (file == null) {
            throw new IllegalStateException("cloud-seed.json not found (set -DcloudSeed=...)");
        }
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            CloudState state = new CloudState(JSON.parseObject(text, Seed.class));
            // The pictures the seed names (ads, plant photos, portraits, licences): plain
            // one-colour placeholders in pic/ beside the seed.
            File[] pics = new File(file.getAbsoluteFile().getParentFile(), "pic").listFiles();
            for (File f : pics == null ? new File[0] : pics) {
                Pic pic = new Pic();
                pic.bytes = Files.readAllBytes(f.toPath());
                state.files.put(f.getName(), pic);
            }
            return state;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    long newId() {
        return nextId++;
    }

    int newRecycleId() {
        return nextRecycleId++;
    }

    String randomToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    String randomCode() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    // ---- time ----

    static String time(long ms) {
        return fmt("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static SimpleDateFormat fmt(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    /** Midnight (UTC) of a "yyyy-MM-dd" date (extra text after the date is ignored), or -1. */
    static long parseDay(String date) {
        if (date == null || date.length() < 10) {
            return -1;
        }
        try {
            return fmt("yyyy-MM-dd").parse(date.substring(0, 10)).getTime();
        } catch (java.text.ParseException e) {
            return -1;
        }
    }

    static Calendar utc(long ms) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        c.setTimeInMillis(ms);
        return c;
    }

    // ---- look-ups ----

    User userByAccount(String account) {
        for (User u : data.users) {
            if (account.equalsIgnoreCase(u.email) || account.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    User user(long uid) {
        for (User u : data.users) {
            if (u.uid == uid) {
                return u;
            }
        }
        return null;
    }

    Company company(long id) {
        for (Company c : data.companies) {
            if (c.companyId == id) {
                return c;
            }
        }
        return null;
    }

    Plant plant(long id) {
        for (Plant p : data.plants) {
            if (p.plantId == id && !p.deleted) {
                return p;
            }
        }
        return null;
    }

    Logger logger(String sn) {
        for (Logger l : data.loggers) {
            if (l.sn.equals(sn)) {
                return l;
            }
        }
        return null;
    }

    Device device(long id) {
        for (Device d : data.devices) {
            if (d.deviceId == id) {
                return d;
            }
        }
        return null;
    }

    Device deviceBySn(String sn) {
        for (Device d : data.devices) {
            if (d.sn.equals(sn)) {
                return d;
            }
        }
        return null;
    }

    Timezone timezone(int id) {
        for (Timezone t : data.timezones) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    City city(int id) {
        for (City c : data.cities) {
            if (c.cityId == id) {
                return c;
            }
        }
        return null;
    }

    City nearestCity(double lat, double lon) {
        City best = null;
        double bestD = Double.MAX_VALUE;
        for (City c : data.cities) {
            double d = (c.lat - lat) * (c.lat - lat) + (c.lon - lon) * (c.lon - lon);
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        return best;
    }

    /** The company's plants, in id order. */
    List<Plant> plantsOf(long companyId) {
        List<Plant> list = new ArrayList<>();
        for (Plant p : data.plants) {
            if (p.companyId == companyId && !p.deleted) {
                list.add(p);
            }
        }
        return list;
    }

    /** Loggers bound to a plant and not in its recycle bin. */
    List<Logger> loggersOf(long plantId) {
        List<Logger> list = new ArrayList<>();
        for (Logger l : data.loggers) {
            if (l.plantId == plantId && plantId != 0 && l.recycled == 0) {
                list.add(l);
            }
        }
        return list;
    }

    /** Devices under a logger, not in a recycle bin. */
    List<Device> devicesOf(Logger l) {
        List<Device> list = new ArrayList<>();
        for (Device d : data.devices) {
            if (d.loggerSn.equals(l.sn) && d.recycled == 0) {
                list.add(d);
            }
        }
        return list;
    }

    /** Working devices of a plant of one type (0 = any). */
    List<Device> devicesOf(long plantId, int type) {
        List<Device> list = new ArrayList<>();
        for (Logger l : loggersOf(plantId)) {
            for (Device d : devicesOf(l)) {
                if (type == 0 || d.deviceType == type) {
                    list.add(d);
                }
            }
        }
        return list;
    }

    /** The plant a device currently works in, or null. */
    Plant plantOf(Device d) {
        Logger l = logger(d.loggerSn);
        return l == null || l.recycled != 0 || d.recycled != 0 ? null : plant(l.plantId);
    }

    // ---- derived figures ----

    /** 1 normal, 2 offline, 3 alarm, 4 no device (Type.PlantStatus). */
    int plantStatus(Plant p) {
        List<Logger> loggers = loggersOf(p.plantId);
        if (loggers.isEmpty()) {
            return 4;
        }
        for (Alarm a : data.alarms) {
            if (a.plantId == p.plantId && !a.resolved) {
                return 3;
            }
        }
        boolean allOffline = true;
        for (Logger l : loggers) {
            if (l.state == 3) {
                return 3;
            }
            for (Device d : devicesOf(l)) {
                if (d.state == 3) {
                    return 3;
                }
            }
            allOffline &= l.state == 2;
        }
        return allOffline ? 2 : 1;
    }

    /**
     * A device's 24 hourly values of one series on the day starting at dayStart, with NaN for
     * hours without a point (no data that day, or later than now); null if the device has no such
     * series.
     */
    double[] hourly(Device d, String key, long dayStart) {
        Series s = d.series.get(key);
        if (s == null) {
            return null;
        }
        double[] v = new double[24];
        java.util.Arrays.fill(v, Double.NaN);
        long now = System.currentTimeMillis();
        for (Day day : d.days) {
            if (today + day.day * DAY == dayStart) {
                for (int h = 0; h < 24 && dayStart + h * HOUR <= now; h++) {
                    v[h] = s.profile[h] * day.scale;
                }
            }
        }
        return v;
    }

    /** The first series of a device (its main measurement). */
    static String mainKey(Device d) {
        return d.series.isEmpty() ? null : d.series.keySet().iterator().next();
    }

    /** Days (midnights) on which a device has points, in order. */
    List<Long> daysWithData(Device d) {
        List<Long> list = new ArrayList<>();
        for (Day day : d.days) {
            long start = today + day.day * DAY;
            if (start <= System.currentTimeMillis() && !list.contains(start)) {
                list.add(start);
            }
        }
        java.util.Collections.sort(list);
        return list;
    }

    /** Time of a device's latest point, or -1. */
    long lastPoint(Device d) {
        long last = -1;
        String key = mainKey(d);
        for (Long day : daysWithData(d)) {
            double[] v = hourly(d, key, day);
            for (int h = 0; h < 24; h++) {
                if (!Double.isNaN(v[h])) {
                    last = Math.max(last, day + h * HOUR);
                }
            }
        }
        return last;
    }

    /** A series' present value: its latest point if that is under two hours old, else 0. */
    double current(Device d, String key) {
        long last = lastPoint(d);
        if (last < 0 || System.currentTimeMillis() - last > 2 * HOUR) {
            return 0;
        }
        double[] v = hourly(d, key, last - last % DAY);
        return v == null || Double.isNaN(v[(int) ((last % DAY) / HOUR)]) ? 0 : v[(int) ((last % DAY) / HOUR)];
    }

    /**
     * Sum of a device series over the days in [from, to) (hourly values times one hour); divide by
     * 1000 for kWh from W.
     */
    double sum(Device d, String key, long from, long to) {
        double total = 0;
        for (Long day : daysWithData(d)) {
            if (day >= from && day < to) {
                double[] v = hourly(d, key, day);
                for (double x : v) {
                    if (!Double.isNaN(x)) {
                        total += x;
                    }
                }
            }
        }
        return total;
    }

    /**
     * A plant's hourly flows on one day: [0] generation (W, inverters), [1] consumption (W,
     * meters; NaN without a meter). Hours without any point are NaN in [0].
     */
    double[][] plantHourly(Plant p, long dayStart) {
        double[][] r = new double[2][24];
        java.util.Arrays.fill(r[0], Double.NaN);
        java.util.Arrays.fill(r[1], Double.NaN);
        for (Device d : devicesOf(p.plantId, 0)) {
            int row = d.deviceType == 1 ? 0 : d.deviceType == 5 ? 1 : -1;
            if (row < 0) {
                continue;
            }
            double[] v = hourly(d, mainKey(d), dayStart);
            for (int h = 0; h < 24; h++) {
                if (!Double.isNaN(v[h])) {
                    r[row][h] = (Double.isNaN(r[row][h]) ? 0 : r[row][h]) + v[h];
                }
            }
        }
        return r;
    }

    /** Days on which any working device of the plant has points. */
    List<Long> plantDays(Plant p) {
        List<Long> list = new ArrayList<>();
        for (Device d : devicesOf(p.plantId, 0)) {
            for (Long day : daysWithData(d)) {
                if (!list.contains(day)) {
                    list.add(day);
                }
            }
        }
        java.util.Collections.sort(list);
        return list;
    }

    /**
     * A plant's energy flows over the days in [from, to), in Wh (the unit the app's energy
     * figures and charts read): [0] generation, [1] consumption,
     * [2] sold to the grid, [3] bought, [4] generation used on site; [5] 1 if a meter reported.
     */
    double[] plantEnergy(Plant p, long from, long to) {
        double[] e = new double[6];
        for (Long day : plantDays(p)) {
            if (day < from || day >= to) {
                continue;
            }
            double[][] r = plantHourly(p, day);
            for (int h = 0; h < 24; h++) {
                double[] f = flows(r[0][h], r[1][h]);
                if (f == null) {
                    continue;
                }
                for (int i = 0; i < 5; i++) {
                    e[i] += f[i];
                }
                if (!Double.isNaN(r[1][h])) {
                    e[5] = 1;
                }
            }
        }
        return e;
    }

    /**
     * One hour's flows from generation and consumption (W): generation, consumption, sold,
     * bought, used on site. Without a meter all generation counts as sold. Null when no point.
     */
    static double[] flows(double gen, double use) {
        if (Double.isNaN(gen) && Double.isNaN(use)) {
            return null;
        }
        double g = Double.isNaN(gen) ? 0 : gen;
        if (Double.isNaN(use)) {
            return new double[]{g, 0, g, 0, 0};
        }
        double self = Math.min(g, use);
        return new double[]{g, use, g - self, use - self, self};
    }

    /** A plant's present generation and consumption (W); consumption NaN without a meter. */
    double[] plantNow(Plant p) {
        double gen = 0;
        double use = Double.NaN;
        for (Device d : devicesOf(p.plantId, 0)) {
            if (d.deviceType == 1) {
                gen += current(d, mainKey(d));
            } else if (d.deviceType == 5) {
                use = (Double.isNaN(use) ? 0 : use) + current(d, mainKey(d));
            }
        }
        return new double[]{gen, use};
    }

    /** The plant's feed-in price (money per kWh) from its details, 0 if none. */
    static double price(Plant p) {
        try {
            return Double.parseDouble(p.detail.get("price"));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Midnight of the first day of the month / year containing the day. */
    static long monthStart(long day) {
        Calendar c = utc(day);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    static long yearStart(long day) {
        Calendar c = utc(day);
        c.set(Calendar.DAY_OF_YEAR, 1);
        return c.getTimeInMillis();
    }

    static long addMonths(long day, int n) {
        Calendar c = utc(day);
        c.add(Calendar.MONTH, n);
        return c.getTimeInMillis();
    }

    /** Midnight of the Monday of the week containing the day. */
    static long weekStart(long day) {
        Calendar c = utc(day);
        int dow = c.get(Calendar.DAY_OF_WEEK);
        return day - ((dow + 5) % 7) * DAY;
    }

    static String num(double v) {
        return new java.math.BigDecimal(v).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
