// Part of the replacement backend (stubs/server): the in-memory state (users, sessions, salts,
// devices, grades, school stages, subjects, areas, schools, friend requests, messages, uploaded files), seeded from seed.json.
package tutorserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Store {
    static final int LIVE = 0, ENDED = 1, ELSEWHERE = 2;

    /** Profile fields the app's UserInfo holds as ints. */
    static final Set<String> INT_FIELDS = new HashSet<>(Arrays.asList(
            "province_id", "city_id", "area_id", "edu_grade_id", "gender", "gps_x", "gps_y",
            "topic_count", "accept_count", "question_count"));

    static final class User {
        String id;
        String mobile;
        String salt;
        String password; // as the app sends it (LoginUtil.encryptPassword(pwd, salt)); null = never set
        int gold;
        final Map<String, Object> profile = new LinkedHashMap<>();
    }

    static final class Session {
        String token;
        String userId; // null for a guest
        int state = LIVE;
    }

    final Map<String, User> usersById = new LinkedHashMap<>();
    final Map<String, User> usersByMobile = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Map<String, String> pendingSalts = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    final List<Map<String, Object>> grades = new ArrayList<>();
    final List<Map<String, Object>> stages = new ArrayList<>();
    final List<Map<String, Object>> subjects = new ArrayList<>();
    final Map<Integer, JsonObject> areas = new LinkedHashMap<>();
    final Map<Integer, JsonObject> schools = new LinkedHashMap<>();
    final List<Map<String, Object>> friendRequests = new ArrayList<>();
    /** What users wrote through 意见反馈. */
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Map<String, Object>> messages = new ArrayList<>();
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    int registerGold;
    private int nextUserId = 10001;
    private final SecureRandom random = new SecureRandom();

    Store(Path seedFile) throws IOException {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8))
                .getAsJsonObject();
        registerGold = seed.has("register_gold") ? seed.get("register_gold").getAsInt() : 0;
        for (JsonElement e : seed.getAsJsonArray("grades")) {
            JsonObject g = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("_id", g.get("_id").getAsString());
            m.put("id", g.get("_id").getAsString());
            m.put("name", g.get("name").getAsString());
            grades.add(m);
        }
        for (JsonElement e : seed.getAsJsonArray("stages")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("_id", e.getAsJsonObject().get("_id").getAsString());
            m.put("name", e.getAsJsonObject().get("name").getAsString());
            stages.add(m);
        }
        for (JsonElement e : seed.getAsJsonArray("subjects")) {
            JsonObject s = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("subjectId", s.get("subjectId").getAsString());
            m.put("name", s.get("name").getAsString());
            subjects.add(m);
        }
        for (JsonElement e : seed.getAsJsonArray("areas")) {
            JsonObject a = e.getAsJsonObject();
            areas.put(a.get("_id").getAsInt(), a);
        }
        for (JsonElement e : seed.getAsJsonArray("schools")) {
            JsonObject s = e.getAsJsonObject();
            schools.put(s.get("_id").getAsInt(), s);
        }
        for (String list : new String[] {"friend_requests", "messages"}) {
            if (!seed.has(list)) continue;
            for (JsonElement e : seed.getAsJsonArray(list)) {
                Map<String, Object> m = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                    JsonElement v = f.getValue();
                    m.put(f.getKey(), v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean() ? v.getAsBoolean() : v.getAsString());
                }
                ("messages".equals(list) ? messages : friendRequests).add(m);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = newUser(u.get("mobile").getAsString(), u.has("user_id") ? u.get("user_id").getAsString() : null);
            user.salt = u.has("salt") ? u.get("salt").getAsString() : newSalt();
            user.password = u.has("password") && !u.get("password").isJsonNull() ? u.get("password").getAsString() : null;
            user.gold = u.has("gold") ? u.get("gold").getAsInt() : 0;
            for (Map.Entry<String, JsonElement> f : u.entrySet()) {
                String k = f.getKey();
                if (Arrays.asList("user_id", "mobile", "salt", "password", "gold").contains(k) || k.startsWith("_")) continue;
                setProfile(user, k, f.getValue().getAsString());
            }
        }
    }

    User newUser(String mobile, String id) {
        User u = new User();
        if (id == null) {
            while (usersById.containsKey(String.valueOf(nextUserId))) nextUserId++;
            id = String.valueOf(nextUserId++);
        }
        u.id = id;
        u.mobile = mobile;
        Map<String, Object> p = u.profile;
        p.put("user_id", id);
        p.put("mobile", mobile);
        for (String k : new String[] {"loginname", "name", "profile_image_url", "edu_grade", "edu_province", "edu_city",
                "edu_area", "edu_school", "edu_school_id", "edu_class", "invite_code", "invited_code", "deviceid"}) {
            p.put(k, "");
        }
        for (String k : INT_FIELDS) p.put(k, 0);
        p.put("is_bind", false);
        p.put("is_mobilebind", true);
        p.put("user_status", "1");
        p.put("vip_type", "0");
        p.put("vip_expire_time", 0L);
        for (String k : new String[] {"score_push_config", "question_answer_voice_config", "operation_push_config",
                "hottopic_push_config", "my_entertopic_msg_config", "my_answer_msg_config", "my_ask_msg_config",
                "communication_msg_config"}) {
            p.put(k, true);
        }
        p.put("invite_code", id.length() > 4 ? "T" + id : "T0" + id);
        usersById.put(id, u);
        usersByMobile.put(mobile, u);
        return u;
    }

    void setProfile(User u, String field, String value) {
        if (INT_FIELDS.contains(field)) {
            try {
                u.profile.put(field, Integer.parseInt(value.trim()));
            } catch (NumberFormatException e) {
                // leaves the stored value as it was
            }
        } else {
            u.profile.put(field, value);
        }
    }

    /** The profile as the app's UserInfo reads it, with is_info_complete worked out. */
    Map<String, Object> profileOf(User u) {
        Map<String, Object> p = new LinkedHashMap<>(u.profile);
        p.put("is_info_complete", !isBlank(p.get("loginname")) && !isBlank(p.get("edu_grade"))
                && !isBlank(p.get("edu_school")));
        p.put("gold", u.gold);
        return p;
    }

    static boolean isBlank(Object o) {
        return o == null || o.toString().trim().isEmpty();
    }

    /**
     * The typed password inside what the app sends: LoginUtil.encryptPassword is AES/ECB/PKCS5
     * keyed with the bytes of md5(salt) as hex, then Base64. Null if it doesn't decrypt.
     */
    static String decrypt(String sent, String salt) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            StringBuilder key = new StringBuilder();
            for (byte b : md5.digest(salt.getBytes(StandardCharsets.UTF_8))) key.append(String.format("%02x", b & 0xff));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.toString().getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(sent)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    String newSalt() {
        return hex(4);
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    /** A new live session; a user's earlier live sessions become "signed in elsewhere". */
    Session openSession(String userId) {
        if (userId != null) {
            for (Session s : sessions.values()) {
                if (userId.equals(s.userId) && s.state == LIVE) s.state = ELSEWHERE;
            }
        }
        Session s = new Session();
        s.token = hex(16);
        s.userId = userId;
        sessions.put(s.token, s);
        return s;
    }

    Map<String, Object> areaItem(JsonObject a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("_id", a.get("_id").getAsInt());
        m.put("name", a.get("name").getAsString());
        m.put("level", a.has("level") ? a.get("level").getAsInt() : 0);
        m.put("type", a.has("type") ? a.get("type").getAsInt() : 0);
        m.put("sortLetters", a.has("sortLetters") ? a.get("sortLetters").getAsString() : "");
        return m;
    }

    static int intOf(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }
}
