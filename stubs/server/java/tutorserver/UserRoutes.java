// Part of the replacement backend (stubs/server): account endpoints of webapi.learnhub.example and
// the image code of teacher.learnhub.example (sign in, register, reset password, profile, device).
package tutorserver;

import static tutorserver.TutorServer.error;
import static tutorserver.TutorServer.ok;
import static tutorserver.TutorServer.store;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(Map<String, TutorServer.Route> routes) {
        routes.put("/api/user/getUserByMobile_v2_0", UserRoutes::userByMobile);
        routes.put("/api/user/getSaltcodeByMobile", UserRoutes::saltCode);
        routes.put("/api/user/login_v2_0", UserRoutes::login);
        routes.put("/api/user/logout", UserRoutes::logout);
        routes.put("/smssec/verifyCodeService/genVerifyCodeImage", UserRoutes::codeImage);
        routes.put("/api/user/verifycode_image", UserRoutes::checkCodeAndSendSms);
        routes.put("/api/user/register_v2_0", UserRoutes::register);
        routes.put("/api/user/setpassword_v2.0", UserRoutes::setPassword);
        routes.put("/api/user/islogin", UserRoutes::isLogin);
        routes.put("/api/user/getPerInfo", r -> ok(store.profileOf(TutorServer.requireUser(r))));
        routes.put("/api/user/updatePerInfo_v2_0", UserRoutes::updateProfile);
        routes.put("/api/user/updatepassword_v2_0", UserRoutes::changePassword);
        routes.put("/api/user/userSysConfig", r -> {
            Store.User u = TutorServer.requireUser(r);
            String field = SYS_CONFIGS.get(r.param("sys_config_type"));
            if (field == null || !r.param("sys_config_value").matches("[01]")) return error(1, "设置项不存在");
            u.profile.put(field, r.param("sys_config_value"));
            return ok("设置成功", null);
        });
        routes.put("/api/account/question_v2", r -> {
            if (r.param("content").isEmpty()) return error(1, "反馈内容不能为空");
            Map<String, Object> q = new LinkedHashMap<>();
            q.put("dev_id", r.param("dev_id"));
            q.put("content", r.param("content"));
            q.put("contact", r.param("contact"));
            store.feedback.add(q);
            return ok("谢谢反馈", null);
        });
        routes.put("/api/device/bind", UserRoutes::bindDevice);
    }

    static boolean validMobile(String m) {
        return m.matches("1[3-9]\\d{9}");
    }

    static TutorServer.Reply userByMobile(Request r) {
        String mobile = r.param("mobile");
        if (!validMobile(mobile)) return error(-7, "手机号不合法，请重新输入");
        Store.User u = store.usersByMobile.get(mobile);
        if (u == null) return error(1, "该手机号还未注册");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("is_init_passwd", u.password != null);
        m.put("mobile", mobile);
        return ok(m);
    }

    /** type 1 register (number must be new), 2 login, 3 reset (number must exist). */
    static TutorServer.Reply saltCode(Request r) {
        String mobile = r.param("mobile");
        String type = r.param("type");
        if (!validMobile(mobile)) return error(-7, "手机号不合法，请重新输入");
        Store.User u = store.usersByMobile.get(mobile);
        String salt;
        if ("1".equals(type)) {
            if (u != null) return error(-8, "该手机号已注册");
            salt = store.pendingSalts.computeIfAbsent(mobile, k -> store.newSalt());
        } else if ("2".equals(type) || "3".equals(type)) {
            if (u == null) return error(1, "该手机号还未注册");
            if ("2".equals(type) && u.password == null) return error(2, "该账号还未设置密码");
            salt = u.salt;
        } else {
            return error(-1, "type 不正确");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("salt_code", salt);
        return ok(m);
    }

    static TutorServer.Reply login(Request r) {
        String mobile = r.param("mobile");
        if (!validMobile(mobile)) return error(-7, "手机号不合法，请重新输入");
        Store.User u = store.usersByMobile.get(mobile);
        if (u == null) return error(1, "该手机号还未注册");
        if (u.password == null) return error(2, "该账号还未设置密码");
        if (!u.password.equals(r.param("password"))) return error(-2, "密码错误");
        return signedIn(u, "登录成功", null);
    }

    /** Opens a session for the user: result.token plus the calsazo_club cookie. */
    private static TutorServer.Reply signedIn(Store.User u, String msg, String goldMsg) {
        Store.Session s = store.openSession(u.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", s.token);
        m.put("userid", u.id);
        m.put("islogin", true);
        m.put("is_init_passwd", u.password != null);
        if (goldMsg != null) m.put("add_gold_msg", goldMsg);
        TutorServer.Reply reply = ok(msg, m);
        reply.headers.put("Set-Cookie", "calsazo_club=" + s.token + "; Path=/");
        return reply;
    }

    /** Ends the caller's session (its token then gets 403) and hands out a guest token. */
    static TutorServer.Reply logout(Request r) {
        Store.Session s = TutorServer.session(r);
        if (s != null && s.state == Store.LIVE) s.state = Store.ENDED;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", store.openSession(null).token);
        return ok("已退出登录", m);
    }

    /** A PNG of a new 4-character code; its cipher id goes in the ciphered_code header and cookie. */
    static TutorServer.Reply codeImage(Request r) throws Exception {
        String cipher = TutorServer.captcha.create();
        TutorServer.Reply reply = new TutorServer.Reply();
        reply.type = "image/png";
        reply.body = TutorServer.captcha.png(TutorServer.captcha.codeFor(cipher));
        reply.headers.put("ciphered_code", cipher);
        reply.headers.put("Set-Cookie", "verify_code_token=" + cipher + "; Path=/");
        return reply;
    }

    /** Checks the image code; if right, the SMS gateway sends a 6-digit code for buz_type. */
    static TutorServer.Reply checkCodeAndSendSms(Request r) {
        String mobile = r.param("mobile_number");
        String buzType = r.param("buz_type");
        if (!validMobile(mobile)) return error(-7, "手机号不合法，请重新输入");
        Store.User u = store.usersByMobile.get(mobile);
        if ("1".equals(buzType) && u != null) return error(-8, "该手机号已注册");
        if ("3".equals(buzType) && u == null) return error(1, "该手机号还未注册");
        long expire = 0;
        try {
            expire = Long.parseLong(r.param("expireTime"));
        } catch (NumberFormatException e) {
            // no expiry given
        }
        String cipher = r.param("cipherCode");
        if (cipher.isEmpty()) cipher = r.cookies.getOrDefault("verify_code_token", "");
        if (!TutorServer.captcha.check(cipher, r.param("code"), !"false".equals(r.param("ignoreCase")), expire)) {
            return error(-3, "识别码错误，请重新输入");
        }
        TutorServer.sms.send(mobile, buzType, store.digits(6));
        return ok("验证码已发送", null);
    }

    static TutorServer.Reply register(Request r) {
        String mobile = r.param("mobile");
        if (!validMobile(mobile)) return error(-7, "手机号不合法，请重新输入");
        if (store.usersByMobile.containsKey(mobile)) return error(-8, "用户已存在");
        String salt = store.pendingSalts.get(mobile);
        if (salt == null) return error(-1, "请先获取验证码");
        String password = r.param("password");
        String bad = badPassword(password, salt);
        if (bad != null) return error(-1, bad);
        if (!TutorServer.sms.consume(mobile, "1", r.param("verify_code"))) return error(-4, "验证码错误");
        store.pendingSalts.remove(mobile);
        Store.User u = store.newUser(mobile, null);
        u.salt = salt;
        u.password = password;
        u.gold = store.registerGold;
        String goldMsg = store.registerGold > 0 ? "注册成功，获得" + store.registerGold + "金币" : "";
        return signedIn(u, "注册成功", goldMsg);
    }

    static TutorServer.Reply setPassword(Request r) {
        String mobile = r.param("mobile");
        if (!validMobile(mobile)) return error(-7, "手机号不合法，请重新输入");
        Store.User u = store.usersByMobile.get(mobile);
        if (u == null) return error(1, "该手机号还未注册");
        String password = r.param("password");
        String bad = badPassword(password, u.salt);
        if (bad != null) return error(-1, bad);
        String buzType = r.param("buz_type").isEmpty() ? "3" : r.param("buz_type");
        if (!TutorServer.sms.consume(mobile, buzType, r.param("verify_code"))) return error(-4, "验证码错误");
        u.password = password;
        return signedIn(u, "修改密码成功", null);
    }

    /** The notification settings by the type the app sends (2–8). */
    static final Map<String, String> SYS_CONFIGS = new LinkedHashMap<>();

    static {
        String[] fields = {"question_answer_voice_config", "operation_push_config", "hottopic_push_config",
                "my_entertopic_msg_config", "my_answer_msg_config", "my_ask_msg_config", "communication_msg_config"};
        for (int i = 0; i < fields.length; i++) SYS_CONFIGS.put(String.valueOf(i + 2), fields[i]);
    }

    /**
     * A signed-in user's new password. The app sends the old and new ones lower-cased (its Base64
     * loses its case) and the new one once more as it is, which is what is kept.
     */
    static TutorServer.Reply changePassword(Request r) {
        Store.User u = TutorServer.requireUser(r);
        if (u.password == null || !u.password.equalsIgnoreCase(r.param("oldPassword"))) return error(1, "原密码错误");
        String bad = badPassword(r.param("confirmPassword"), u.salt);
        if (bad != null) return error(-1, bad);
        if (!r.param("confirmPassword").equalsIgnoreCase(r.param("password"))) return error(-1, "两次输入的密码不一致");
        u.password = r.param("confirmPassword");
        return ok("修改成功", null);
    }

    /** Why a password (as sent, encrypted with salt) is refused, or null if it is fine. */
    private static String badPassword(String sent, String salt) {
        if (sent.isEmpty()) return "密码不能为空";
        String plain = Store.decrypt(sent, salt);
        if (plain == null) return "密码格式不正确";
        if (plain.length() < 6 || plain.length() > 16) return "密码请输入6-16位";
        return null;
    }

    static TutorServer.Reply isLogin(Request r) {
        Store.Session s = TutorServer.session(r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("is_login", s != null && s.state == Store.LIVE && s.userId != null);
        return ok(m);
    }

    /**
     * Changes only the fields sent. Grade, area and school names come from the seeded lists when
     * their ids are known there; a school also sets its district, city and province. A bad
     * nickname or grade answers -6 and changes nothing.
     */
    static TutorServer.Reply updateProfile(Request r) {
        Store.User u = TutorServer.requireUser(r);
        Map<String, String> set = new LinkedHashMap<>();
        if (r.has("loginname")) {
            String name = r.param("loginname");
            if (name.isEmpty()) return error(-6, "昵称不能为空");
            if (name.length() > 16) return error(-6, "昵称不能超过16个字");
            for (Store.User other : store.usersById.values()) {
                if (other != u && name.equals(other.profile.get("loginname"))) return error(-6, "该昵称已被使用");
            }
            set.put("loginname", name);
        }
        for (String k : new String[] {"gender", "profile_image_url"}) {
            if (r.has(k)) set.put(k, r.param(k));
        }
        if (r.has("edu_grade") || r.has("edu_grade_id")) {
            Map<String, Object> grade = null;
            for (Map<String, Object> g : store.grades) {
                if (g.get("name").equals(r.param("edu_grade"))) grade = g;
            }
            for (Map<String, Object> g : store.grades) {
                if (grade == null && g.get("_id").equals(r.param("edu_grade_id"))) grade = g;
            }
            if (grade == null) return error(-6, "年级不存在");
            set.put("edu_grade", (String) grade.get("name"));
            set.put("edu_grade_id", (String) grade.get("_id"));
        }
        area(r, set, "province_id", "edu_province");
        area(r, set, "city_id", "edu_city");
        area(r, set, "area_id", "edu_area");
        if (r.has("city_id") && r.has("area_id") && !r.param("city_id").equals(parentOf(r.param("area_id")))) {
            // the district sent is the old city's: the new city has none chosen yet
            set.put("area_id", "0");
            set.put("edu_area", "");
        }
        if (r.has("edu_school_id") || r.has("edu_school")) {
            set.put("edu_school_id", r.param("edu_school_id"));
            set.put("edu_school", r.param("edu_school"));
            JsonObject school = null;
            try {
                school = store.schools.get(Integer.parseInt(r.param("edu_school_id")));
            } catch (NumberFormatException e) {
                // not a seeded school: kept as sent
            }
            if (school != null && r.has("city_id") && r.param("edu_school_id").equals(String.valueOf(u.profile.get("edu_school_id")))
                    && !r.param("city_id").equals(parentOf(String.valueOf(Store.intOf(school, "area"))))) {
                // a new city with the school the user had in the old one: the city stays, the school goes
                set.put("edu_school_id", "");
                set.put("edu_school", "");
            } else if (school != null) {
                set.put("edu_school", school.get("name").getAsString());
                JsonObject a = store.areas.get(Store.intOf(school, "area"));
                String[][] levels = {{"area_id", "edu_area"}, {"city_id", "edu_city"}, {"province_id", "edu_province"}};
                for (int i = 0; a != null && i < levels.length; i++) {
                    set.put(levels[i][0], a.get("_id").getAsString());
                    set.put(levels[i][1], a.get("name").getAsString());
                    a = store.areas.get(Store.intOf(a, "parent"));
                }
            }
        }
        for (Map.Entry<String, String> e : set.entrySet()) store.setProfile(u, e.getKey(), e.getValue());
        return ok("修改成功", store.profileOf(u));
    }

    private static String parentOf(String areaId) {
        JsonObject a = areaId.matches("\\d+") ? store.areas.get(Integer.parseInt(areaId)) : null;
        return a == null ? null : a.get("parent").getAsString();
    }

    private static void area(Request r, Map<String, String> set, String idKey, String nameKey) {
        if (!r.has(idKey) && !r.has(nameKey)) return;
        if (r.has(idKey)) set.put(idKey, r.param(idKey));
        if (r.has(nameKey)) set.put(nameKey, r.param(nameKey));
        try {
            JsonObject a = store.areas.get(Integer.parseInt(r.param(idKey)));
            if (a != null) set.put(nameKey, a.get("name").getAsString());
        } catch (NumberFormatException e) {
            // not a seeded area: kept as sent
        }
    }

    static TutorServer.Reply bindDevice(Request r) {
        String devId = r.param("dev_id");
        if (devId.isEmpty()) return error(-1, "dev_id 不能为空");
        Map<String, Object> d = store.devices.computeIfAbsent(devId, k -> new LinkedHashMap<>());
        boolean known = !d.isEmpty();
        d.put("dev_id", devId);
        d.put("isnew", !known && "1".equals(r.param("isnew")) ? 1 : 0);
        Store.Session s = TutorServer.session(r);
        if (s != null && s.state == Store.LIVE && s.userId != null) {
            d.put("user_id", s.userId);
            store.setProfile(store.usersById.get(s.userId), "deviceid", devId);
        }
        d.put("bind_time", System.currentTimeMillis());
        return ok(d);
    }
}
