// Part of the replacement backend (stubs/server): what passes between students and teachers: who
// follows whom, the explanations each user bought, the explanation requests, the ratings, and the
// 1:1 conversations (互动学习) about a teacher's offer, seeded from seed.json.
package tutorserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Teaching {
    /** A conversation of a student with a teacher about one offer (an audio or whiteboard explanation). */
    static final class Talk {
        String studentId, teacherId, offerId, offerType, offerDesc, questionId, imageId;
        final List<Map<String, String>> messages = new ArrayList<>();
        int unread;
    }

    final Map<String, Set<String>> follows = new LinkedHashMap<>();
    final Map<String, Set<String>> bought = new LinkedHashMap<>();
    /** user → question → when it was requested. */
    final Map<String, Map<String, Long>> requests = new LinkedHashMap<>();
    final List<Map<String, Object>> ratings = new ArrayList<>();
    final List<Talk> talks = new ArrayList<>();

    Teaching(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("follows")) {
            JsonObject f = e.getAsJsonObject();
            of(follows, f.get("user_id").getAsString()).add(f.get("teacher_id").getAsString());
        }
        long rated = System.currentTimeMillis() - 72 * 3600_000L;
        for (JsonElement e : seed.getAsJsonArray("ratings")) {
            Map<String, Object> rating = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) rating.put(f.getKey(), f.getValue().getAsString());
            rating.put("time", rated += 3600_000L);
            ratings.add(rating);
        }
        for (JsonElement e : seed.getAsJsonArray("talks")) {
            JsonObject o = e.getAsJsonObject();
            Talk t = new Talk();
            t.studentId = o.get("student_id").getAsString();
            t.teacherId = o.get("teacher_id").getAsString();
            t.offerId = o.get("offer_id").getAsString();
            t.offerType = o.get("offer_type").getAsString();
            t.offerDesc = o.get("offer_desc").getAsString();
            t.questionId = o.get("question_id").getAsString();
            t.imageId = "";
            long time = System.currentTimeMillis() - 3600_000L;
            for (JsonElement m : o.getAsJsonArray("messages")) {
                add(t, "1", "1", m.getAsString(), time += 60_000L);
                t.unread++;
            }
            talks.add(t);
        }
    }

    static Set<String> of(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    /** sender "1" is the teacher, "2" the student; type "1" text, "2" an image's URL. */
    static void add(Talk t, String sender, String type, String content, long time) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("sendMsgUserType", sender);
        m.put("msgType", type);
        m.put("content", content);
        m.put("createTime", String.valueOf(time));
        t.messages.add(m);
    }

    Talk talk(String studentId, String teacherId, String offerId) {
        for (Talk t : talks) {
            if (t.studentId.equals(studentId) && t.teacherId.equals(teacherId) && t.offerId.equals(offerId)) return t;
        }
        return null;
    }
}
