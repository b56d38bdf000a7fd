// Part of the replacement backend (stubs/server): what is written about teachers: the message board
// of each teacher (留言, floors with their replies), the comments on a teacher's doings (动态), and
// the teachers' pictures, and the ratings of courseware, seeded from seed.json.
package tutorserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Board {
    /** Board messages in the order written: id, teacherId, author, byTeacher, content, time, parentId ("" for a floor), floor. */
    final List<Map<String, Object>> messages = new ArrayList<>();
    /** Comments on doings: id (a number), trendId, author, content, time, parentId. */
    final List<Map<String, Object>> comments = new ArrayList<>();
    final Map<String, List<String>> images = new LinkedHashMap<>();
    /** Ratings of courseware: course_ware_id, user_id, star, content, time. */
    final List<Map<String, Object>> coursewareRatings = new ArrayList<>();
    long nextId = 1;

    Board(JsonObject seed) {
        long time = System.currentTimeMillis() - 48 * 3600_000L;
        for (JsonElement e : seed.getAsJsonArray("teacher_messages")) {
            JsonObject o = e.getAsJsonObject();
            String parent = o.has("parent") ? String.valueOf(messages.get(o.get("parent").getAsInt()).get("id")) : "";
            add(o.get("teacher").getAsString(), o.get("author").getAsString(), o.get("content").getAsString(), parent, time += 600_000L);
        }
        for (JsonElement e : seed.getAsJsonArray("trend_comments")) {
            JsonObject o = e.getAsJsonObject();
            comment(o.get("trend").getAsString(), o.get("author").getAsString(), o.get("content").getAsString(), "", time += 600_000L);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("teacher_images").entrySet()) {
            List<String> urls = new ArrayList<>();
            for (JsonElement u : e.getValue().getAsJsonArray()) urls.add(u.getAsString());
            images.put(e.getKey(), urls);
        }
    }

    /** A message on a teacher's board by a student or the teacher (author the teacher's id), or a reply to one. */
    Map<String, Object> add(String teacherId, String author, String content, String parentId, long time) {
        int floor = 1;
        for (Map<String, Object> m : messages) {
            if (m.get("teacherId").equals(teacherId) && m.get("parentId").equals(parentId)) floor++;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(nextId++));
        m.put("teacherId", teacherId);
        m.put("author", author);
        m.put("byTeacher", author.equals(teacherId));
        m.put("content", content);
        m.put("time", time);
        m.put("parentId", parentId);
        m.put("floor", floor);
        messages.add(m);
        return m;
    }

    Map<String, Object> message(String id) {
        for (Map<String, Object> m : messages) if (m.get("id").equals(id)) return m;
        return null;
    }

    /** The floors of a teacher's board (parentId "") or the replies of a floor, oldest first. */
    List<Map<String, Object>> thread(String teacherId, String parentId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : messages) {
            if (m.get("teacherId").equals(teacherId) && m.get("parentId").equals(parentId)) list.add(m);
        }
        return list;
    }

    int replies(String messageId) {
        int n = 0;
        for (Map<String, Object> m : messages) if (m.get("parentId").equals(messageId)) n++;
        return n;
    }

    /** Removes a message and its replies. */
    void remove(Map<String, Object> m) {
        messages.removeIf(x -> x == m || x.get("parentId").equals(m.get("id")));
    }

    Map<String, Object> comment(String trendId, String author, String content, String parentId, long time) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", nextId++);
        c.put("trendId", trendId);
        c.put("author", author);
        c.put("content", content);
        c.put("time", time);
        c.put("parentId", parentId);
        comments.add(c);
        return c;
    }

    List<Map<String, Object>> commentsOf(String trendId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : comments) if (c.get("trendId").equals(trendId)) list.add(c);
        return list;
    }
}
