/*
 * Stand-in for the app's cloud server: the account side. It answers "user/" (log in, register,
 * verification codes, binding a mobile number or e-mail, profile), "common/" (time zones, token
 * refresh, banners, message settings), "company/" (the multipart company forms of registration),
 * the ad host's "ad/getAd" and the migration host's "transfer/" requests.
 */
package com.draradex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Handlers of the account, common, company, ad and migration endpoints. Verification codes are
 * six digits per (account, purpose), valid ten minutes, printed to the log and kept for
 * CloudServer.lastCode.
 */
class AccountApi extends Api {

    private static final long CODE_LIFE = 10 * CloudState.MINUTE;

    AccountApi(CloudState s, Map<String, Route> routes, String base) {
        super(s, routes, base);
        on("user/login", Access.FREE, this::login);
        on("user/reg", Access.FREE, this::reg);
        on("user/verfySmsCodeWhenReg", Access.FREE, this::verifyReg);
        on("user/sendVcode", Access.USER, this::sendVcode);
        on("user/sendVcode4RetPsw", Access.FREE, this::sendVcodeForPassword);
        on("user/sendVcodeWithPsw", Access.USER, this::sendVcodeWithPassword);
        on("user/bindEmailOrPhone", Access.USER, r -> bind(r, false));
        on("user/bindEmailOrPhoneWithPsw", Access.USER, r -> bind(r, true));
        on("user/editUserName", Access.USER, this::editUserName);
        on("user/unbindPlantFromCompany", Access.USER, this::unbindPlant);
        on("user/getUserInfo", Access.USER, this::userInfo);
        on("user/retPsw", Access.FREE, this::resetPassword);
        on("user/changePsw", Access.USER, this::changePassword);

        on("common/getTimezone", Access.OPEN, this::timezones);
        on("common/getToken", Access.FREE, this::token);
        on("common/getAd", Access.OPEN, this::commonAds);
        on("common/getMsgSetting", Access.USER, this::msgSetting);
        on("common/setMsgSetting", Access.USER, this::setMsgSetting);

        // Registration sends these before the new user has ever logged in, so no session.
        on("company/doAdd_CN", Access.FREE, r -> addCompany(r, true));
        on("company/doAdd_EN", Access.FREE, r -> addCompany(r, false));
        on("company/doEdit", Access.FREE, this::editCompany);

        on("ad/getAd", Access.FREE, this::ads);

        on("transfer/detail", Access.FREE, this::transferDetail);
        on("transfer/time/list", Access.FREE, this::transferSlots);
        on("transfer/update/time", Access.FREE, this::transferSubmit);
    }

    // ---- codes ----

    private void issueCode(String account, String purpose) {
        CloudState.Code c = new CloudState.Code();
        c.code = s.randomCode();
        c.issued = System.currentTimeMillis();
        s.codes.put(purpose + ":" + account.toLowerCase(), c);
        s.lastCode.put(account.toLowerCase(), c.code);
        System.out.println("[cloud] verification code " + c.code + " sent to " + account + " (" + purpose + ")");
    }

    /** "6" for a wrong code, "7" for an expired one; a good code is used up. */
    private void checkCode(String account, String purpose, String code) {
        String key = purpose + ":" + account.toLowerCase();
        CloudState.Code c = s.codes.get(key);
        if (c == null || !c.code.equals(code.trim())) {
            throw fail("6");
        }
        if (System.currentTimeMillis() - c.issued > CODE_LIFE) {
            throw fail("7");
        }
        s.codes.remove(key);
    }

    /** sendType 1 is e-mail, 2 mobile. */
    private static int sendType(Req r) {
        int t = r.needInt("sendType");
        if (t != 1 && t != 2) {
            throw fail("8");
        }
        return t;
    }

    /** "5" when another user already has this mobile number or e-mail. */
    private void checkFree(String value, CloudState.User me) {
        CloudState.User other = s.userByAccount(value);
        if (other != null && other != me && other.verified) {
            throw fail("5");
        }
    }

    // ---- user/ ----

    private JSONObject login(Req r) {
        String account = r.need("account");
        String password = r.need("password");
        CloudState.User u = s.userByAccount(account);
        if (u == null || !u.verified) {
            throw fail("4");
        }
        if (!u.password.equals(password)) {
            throw fail("3");
        }
        CloudState.Session old = s.liveSession.get(u.uid);
        if (old != null) {
            old.live = false;
        }
        CloudState.Session session = new CloudState.Session();
        session.uid = u.uid;
        session.token = s.randomToken();
        s.sessionsByToken.put(session.token, session);
        s.liveSession.put(u.uid, session);
        u.lastLoginTime = CloudState.time(System.currentTimeMillis());
        return obj("result", "1", "name", u.name, "uid", u.uid, "token", session.token, "companyId", u.companyId,
                "pushSn", "PSN-" + u.uid);
    }

    /** Forgotten password: the code sent by sendVcode4RetPsw sets a new one and ends every session. */
    private JSONObject resetPassword(Req r) {
        String value = r.need("value");
        String code = r.need("code");
        String password = r.need("password");
        CloudState.User u = s.userByAccount(value);
        if (u == null || !u.verified) {
            throw fail("4");
        }
        checkCode(value, "password", code);
        u.password = password;
        endSession(u);
        return ok();
    }

    /** "3" for a wrong old password; a change ends the user's session, so its tokens get "-3". */
    private JSONObject changePassword(Req r) {
        String oldPassword = r.need("oldPassword");
        String newPassword = r.need("newPassword");
        if (!r.me.password.equals(oldPassword)) {
            throw fail("3");
        }
        r.me.password = newPassword;
        endSession(r.me);
        return ok();
    }

    private void endSession(CloudState.User u) {
        CloudState.Session session = s.liveSession.remove(u.uid);
        if (session != null) {
            session.live = false;
        }
    }

    /** Creates (or, asked again, refreshes) a registration that waits for its code. */
    private JSONObject reg(Req r) {
        String nickName = r.need("nickName");
        String account = r.need("account");
        String password = r.need("password");
        CloudState.User u = s.userByAccount(account);
        if (u != null && u.verified) {
            throw fail("5");
        }
        if (u == null) {
            u = new CloudState.User();
            u.uid = s.newId();
            u.verified = false;
            u.role = 1;
            u.pic = "";
            u.localeId = r.intv("lan", 1);
            s.data.users.add(u);
        }
        u.name = nickName;
        u.password = password;
        if (account.contains("@")) {
            u.email = account;
        } else {
            u.mobile = account;
        }
        issueCode(account, "reg");
        return obj("result", "1", "bUserId", u.uid);
    }

    private JSONObject verifyReg(Req r) {
        String account = r.need("account");
        String code = r.need("code");
        CloudState.User u = s.userByAccount(account);
        if (u == null) {
            throw fail("4");
        }
        if (u.verified) {
            throw fail("5");
        }
        checkCode(account, "reg", code);
        u.verified = true;
        return ok();
    }

    private JSONObject sendVcode(Req r) {
        String value = r.need("value");
        sendType(r);
        checkFree(value, r.me);
        issueCode(value, "bind");
        return ok();
    }

    private JSONObject sendVcodeForPassword(Req r) {
        String value = r.need("value");
        CloudState.User u = s.userByAccount(value);
        if (u == null || !u.verified) {
            throw fail("4");
        }
        issueCode(value, "password");
        return ok();
    }

    private JSONObject sendVcodeWithPassword(Req r) {
        String value = r.need("value");
        String password = r.need("password");
        sendType(r);
        if (!r.me.password.equals(password)) {
            throw fail("3");
        }
        checkFree(value, r.me);
        issueCode(value, "bind");
        return ok();
    }

    /** Sets the user's e-mail (sendType 1) or mobile number (2) after checking the code. */
    private JSONObject bind(Req r, boolean withPassword) {
        String value = r.need("value");
        int type = sendType(r);
        String code = r.need("code");
        if (withPassword && !r.me.password.equals(r.need("password"))) {
            throw fail("3");
        }
        checkFree(value, r.me);
        checkCode(value, "bind", code);
        if (type == 1) {
            r.me.email = value;
        } else {
            r.me.mobile = value;
        }
        return ok();
    }

    private JSONObject editUserName(Req r) {
        r.me.name = r.need("name");
        return ok();
    }

    /** The plant leaves the company: its plant lists no longer show it. */
    private JSONObject unbindPlant(Req r) {
        CloudState.Plant p = plantFor(r, r.needLong("plantId"));
        p.companyId = 0;
        return ok();
    }

    /** The user's profile; type 1 adds the company. */
    private JSONObject userInfo(Req r) {
        CloudState.User u = r.me;
        JSONObject o = ok();
        o.put("path", picPath());
        o.put("buser", obj("name", u.name, "role", String.valueOf(u.role), "pic", u.pic, "email", u.email,
                "localeId", String.valueOf(u.localeId), "mobile", u.mobile, "companyId", String.valueOf(u.companyId),
                "lastLoginTime", u.lastLoginTime));
        CloudState.Company c = s.company(u.companyId);
        if (r.intv("type", 0) == 1 && c != null) {
            int members = 0;
            String admin = null;
            for (CloudState.User x : s.data.users) {
                if (x.companyId == c.companyId && x.verified) {
                    members++;
                    if (x.role == 1 && admin == null) {
                        admin = x.name;
                    }
                }
            }
            o.put("bCompany", obj("name", c.name, "address", c.address, "type", String.valueOf(c.type),
                    "members", String.valueOf(members), "supperAdmin", admin, "logo3", c.licencePic));
        }
        return o;
    }

    // ---- common/ ----

    private JSONObject timezones(Req r) {
        JSONArray list = new JSONArray();
        for (CloudState.Timezone t : s.data.timezones) {
            list.add(obj("id", t.id, "displayName", t.displayName));
        }
        JSONObject o = ok();
        o.put("list", list);
        return o;
    }

    /**
     * A fresh token for the live session of the user named by the "uid" header (or parameter);
     * "-3" when that user has no live session or the request carries an ended session's token.
     */
    private JSONObject token(Req r) {
        long uid = r.lng("uid", 0);
        try {
            uid = Long.parseLong(r.header("uid").trim());
        } catch (RuntimeException e) {
            // no usable header: the query's uid stands
        }
        String held = r.header("token");
        CloudState.Session heldSession = held == null ? null : s.sessionsByToken.get(held);
        if (heldSession != null && !heldSession.live) {
            throw fail("-3");
        }
        if (s.user(uid) == null) {
            throw fail("4");
        }
        CloudState.Session live = s.liveSession.get(uid);
        if (live == null) {
            throw fail("-3");
        }
        live.token = s.randomToken();
        s.sessionsByToken.put(live.token, live);
        return obj("result", "1", "token", live.token);
    }

    /** Home banners: each ad's Chinese and English picture (the app keeps one by language). */
    private JSONObject commonAds(Req r) {
        JSONArray list = new JSONArray();
        for (CloudState.Ad ad : s.data.ads) {
            list.add(obj("pic", ad.pic, "url", ad.url));
            list.add(obj("pic", ad.picEn, "url", ad.url));
        }
        JSONObject o = ok();
        o.put("path", picPath());
        o.put("list", list);
        return o;
    }

    private JSONObject msgSetting(Req r) {
        JSONObject o = ok();
        o.put("messages", obj("emailNotice", r.me.emailNotice, "smsNotice", r.me.smsNotice));
        return o;
    }

    /** Each given flag must be "0" or "1"; a notice needs its e-mail or mobile bound ("0"). */
    private JSONObject setMsgSetting(Req r) {
        String email = r.str("emailNotice");
        String sms = r.str("smsNotice");
        for (String flag : new String[]{email, sms}) {
            if (flag != null && !flag.equals("0") && !flag.equals("1")) {
                throw fail("8");
            }
        }
        // The screen asks the user to bind an address first on "802" (no e-mail) and "803" (no mobile).
        if ("1".equals(email) && isBlank(r.me.email)) {
            throw fail("802");
        }
        if ("1".equals(sms) && isBlank(r.me.mobile)) {
            throw fail("803");
        }
        if (email != null) {
            r.me.emailNotice = Integer.parseInt(email);
        }
        if (sms != null) {
            r.me.smsNotice = Integer.parseInt(sms);
        }
        return ok();
    }

    private static boolean isBlank(String v) {
        return v == null || v.trim().isEmpty();
    }

    // ---- company/ ----

    /** "13" when another company already has the name. */
    private void checkCompanyName(String name, CloudState.Company self) {
        for (CloudState.Company c : s.data.companies) {
            if (c != self && c.name.equalsIgnoreCase(name.trim())) {
                throw fail("13");
            }
        }
    }

    /** Copies the form's text parts that are given onto the company. */
    private static void fill(CloudState.Company c, Req r) {
        if (r.str("name") != null) {
            c.name = r.str("name").trim();
        }
        if (r.str("address") != null) {
            c.address = r.str("address");
        }
        c.type = r.intv("type", c.type);
        if (r.str("regNo") != null) {
            c.regNo = r.str("regNo");
        }
        if (r.str("businessScope") != null) {
            c.businessScope = r.str("businessScope");
        }
        c.timezoneId = r.intv("timezoneId", c.timezoneId);
        if (r.str("isSolarman") != null) {
            c.isSolarman = r.str("isSolarman");
        }
    }

    /** Keeps the licence picture part "picFile" under a new name. */
    private void keepLicence(CloudState.Company c, Req r) {
        Req.FilePart f = r.files.get("picFile");
        if (f == null) {
            return;
        }
        String ext = r.str("picExt") == null ? "jpg" : r.str("picExt");
        c.licencePic = "licence_" + c.companyId + "_" + s.newId() + "." + ext;
        c.licenceBytes = f.bytes.length;
        CloudState.Pic pic = new CloudState.Pic();
        pic.bytes = f.bytes;
        s.files.put(c.licencePic, pic);
    }

    private JSONObject companyAnswer(CloudState.Company c) {
        return obj("result", "1", "companyId", c.companyId, "path", picPath(), "pic", c.licencePic,
                "picSize", c.licenceBytes);
    }

    /** A new company for the registering user, who becomes its member with the given role. */
    private JSONObject addCompany(Req r, boolean withPicture) {
        CloudState.User u = s.user(r.needLong("uid"));
        if (u == null) {
            throw fail("4");
        }
        String name = r.need("name");
        if (withPicture && r.files.get("picFile") == null) {
            throw fail("8");
        }
        if (u.companyId != 0) {
            throw fail("0");
        }
        checkCompanyName(name, null);
        CloudState.Company c = new CloudState.Company();
        c.companyId = s.newId();
        fill(c, r);
        keepLicence(c, r);
        s.data.companies.add(c);
        u.companyId = c.companyId;
        u.role = r.intv("role", 1);
        return companyAnswer(c);
    }

    private JSONObject editCompany(Req r) {
        CloudState.User u = s.user(r.needLong("uid"));
        if (u == null) {
            throw fail("4");
        }
        CloudState.Company c = s.company(r.needLong("companyId"));
        if (c == null) {
            throw fail("0");
        }
        if (u.companyId != c.companyId) {
            throw fail("9");
        }
        if (r.str("name") != null) {
            checkCompanyName(r.str("name"), c);
        }
        fill(c, r);
        keepLicence(c, r);
        return companyAnswer(c);
    }

    // ---- ad/ ----

    /** Ads shown at a position for a platform; pictures as full URLs. */
    private JSONObject ads(Req r) {
        int position = r.needInt("position");
        int platform = r.intv("platform", 0);
        JSONArray list = new JSONArray();
        for (CloudState.Ad ad : s.data.ads) {
            if (ad.positions.contains(position) && (ad.platforms.isEmpty() || ad.platforms.contains(platform))) {
                list.add(obj("name", ad.name, "pic", picPath() + ad.pic, "url", ad.url));
            }
        }
        JSONObject o = ok();
        o.put("list", list);
        return o;
    }

    // ---- transfer/ (migration host; raw answers {code, data}) ----

    private static JSONObject code(String code) {
        return obj("code", code);
    }

    private JSONObject transferDetail(Req r) {
        JSONObject body;
        try {
            body = JSON.parseObject(r.bodyText);
        } catch (RuntimeException e) {
            body = null;
        }
        long uid = body == null ? 0 : body.getLongValue("uid");
        if (s.user(uid) == null) {
            return code("NO_PERMISSION_ERROR");
        }
        JSONObject data = obj("id", 0, "state", 0, "startTime", "", "endTime", "");
        for (CloudState.Transfer t : s.data.migration.transfers) {
            if (t.uid == uid) {
                data = obj("id", t.id, "state", t.state, "startTime", t.startTime, "endTime", t.endTime);
            }
        }
        JSONObject o = code("SUCCESS");
        o.put("data", data);
        return o;
    }

    /** Windows still ahead; state 1 when one is full. */
    private JSONObject transferSlots(Req r) {
        JSONArray list = new JSONArray();
        for (CloudState.Slot slot : s.data.migration.slots) {
            if (slot.start > System.currentTimeMillis()) {
                boolean full = slot.usernum >= slot.maxUsers || slot.plantnum >= slot.maxPlants || slot.devicenum >= slot.maxDevices;
                list.add(obj("transferId", String.valueOf(slot.transferId), "devicenum", slot.devicenum,
                        "plantnum", slot.plantnum, "usernum", slot.usernum,
                        "startTime", CloudState.time(slot.start),
                        "endTime", CloudState.time(slot.start + slot.hours * CloudState.HOUR), "state", full ? 1 : 0));
            }
        }
        JSONObject o = code("SUCCESS");
        o.put("data", list);
        return o;
    }

    /**
     * Books a window for the user's transfer. The window must lie ahead and hold the company's
     * users, plants and devices on top of what it already holds.
     */
    private JSONObject transferSubmit(Req r) {
        long id = r.lng("id", 0);
        long uid = r.lng("uid", 0);
        CloudState.Transfer transfer = null;
        for (CloudState.Transfer t : s.data.migration.transfers) {
            if (t.id == id) {
                transfer = t;
            }
        }
        CloudState.User u = s.user(uid);
        if (transfer == null || u == null || transfer.uid != uid) {
            return code("NO_PERMISSION_ERROR");
        }
        if (transfer.state >= 2) {
            return code("ALREADY_APPLIED_ERROR");
        }
        CloudState.Slot slot = null;
        for (CloudState.Slot x : s.data.migration.slots) {
            if (x.transferId == r.lng("transferId", -1)) {
                slot = x;
            }
        }
        if (slot == null || slot.start <= System.currentTimeMillis()) {
            return code("INVALID_TIME_ERROR");
        }
        int users = 0;
        int plants = 0;
        int devices = 0;
        for (CloudState.User x : s.data.users) {
            if (x.companyId == u.companyId && x.verified) {
                users++;
            }
        }
        for (CloudState.Plant p : s.plantsOf(u.companyId)) {
            plants++;
            for (CloudState.Logger l : s.loggersOf(p.plantId)) {
                devices += 1 + s.devicesOf(l).size();
            }
        }
        if (slot.usernum + users > slot.maxUsers) {
            return code("USER_NUM_OVERSTEP_ERROR");
        }
        if (slot.plantnum + plants > slot.maxPlants) {
            return code("PLANT_NUM_OVERSTEP_ERROR");
        }
        if (slot.devicenum + devices > slot.maxDevices) {
            return code("DEVICE_NUM_OVERSTEP_ERROR");
        }
        slot.usernum += users;
        slot.plantnum += plants;
        slot.devicenum += devices;
        transfer.state = 2;
        transfer.startTime = CloudState.time(slot.start);
        transfer.endTime = CloudState.time(slot.start + slot.hours * CloudState.HOUR);
        return code("SUCCESS");
    }
}
