// Part of the replacement backend (stubs/server): the peer Q&A (抢答赚积分): the help requests
// students post about a question (study topics, seeded ones by other users too), the replies
// classmates write, and which reply the asker accepted.
package tutorserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Study {
    final List<Map<String, String>> topics = new ArrayList<>();
    final List<Map<String, String>> replies = new ArrayList<>();
    int nextId = 1;

    Study(JsonObject seed) {
        long time = System.currentTimeMillis() - 24 * 3600_000L;
        for (JsonElement e : seed.getAsJsonArray("study_topics")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, String> t = topic(o.get("author_id").getAsString(), o.get("content").getAsString(),
                    o.get("image_url").getAsString(), o.get("grade").getAsString(), o.get("subject").getAsString(),
                    o.get("score").getAsString(), time += 600_000L);
            topics.add(t);
            if (o.has("replies")) {
                for (JsonElement r : o.getAsJsonArray("replies")) {
                    JsonObject x = r.getAsJsonObject();
                    reply(t, x.get("author_id").getAsString(), x.get("content").getAsString(), "", t.get("author_id"),
                            time += 60_000L);
                }
            }
        }
    }

    Map<String, String> topic(String authorId, String content, String imageUrl, String grade, String subject,
            String score, long time) {
        Map<String, String> t = new LinkedHashMap<>();
        t.put("_id", "topic" + nextId++);
        t.put("author_id", authorId);
        t.put("content", content);
        t.put("image_url", imageUrl);
        t.put("grade", grade);
        t.put("subject", subject);
        t.put("score", score);
        t.put("createtime", String.valueOf(time));
        t.put("lastmodify", String.valueOf(time));
        t.put("outtime", String.valueOf(time + 7L * 24 * 3600 * 1000));
        t.put("accepted", "false");
        t.put("best_reply_userid", "");
        t.put("accept_time", "");
        t.put("top_type", "");
        t.put("url", "");
        return t;
    }

    Map<String, String> reply(Map<String, String> topic, String authorId, String content, String imageUrl,
            String toUserId, long time) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("_id", "reply" + nextId++);
        r.put("topic_id", topic.get("_id"));
        r.put("author_id", authorId);
        r.put("reply_user_id", toUserId);
        r.put("content", content);
        r.put("image_url", imageUrl);
        r.put("createtime", String.valueOf(time));
        r.put("accepted", "false");
        replies.add(r);
        topic.put("lastmodify", String.valueOf(time));
        return r;
    }

    Map<String, String> topic(String id) {
        for (Map<String, String> t : topics) if (t.get("_id").equals(id)) return t;
        return null;
    }

    /** The topic's replies oldest first. */
    List<Map<String, String>> repliesOf(String topicId) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> r : replies) if (r.get("topic_id").equals(topicId)) list.add(r);
        return list;
    }

    /** Everyone but the asker who replied. */
    List<String> answerers(Map<String, String> topic) {
        List<String> ids = new ArrayList<>();
        for (Map<String, String> r : repliesOf(topic.get("_id"))) {
            if (!r.get("author_id").equals(topic.get("author_id")) && !ids.contains(r.get("author_id"))) ids.add(r.get("author_id"));
        }
        return ids;
    }
}
