// Part of the replacement backend (stubs/server): the learning circle (逛逛): posts in their groups
// (tags: 2 'tutor', 1 'msmart'), with pictures, replies, likes (supports) and hearts (praise), and
// the banners of its entrance.
package tutorserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Circle {
    final List<Map<String, Object>> posts = new ArrayList<>();
    final List<Map<String, Object>> replies = new ArrayList<>();
    final Map<String, Set<String>> supporters = new LinkedHashMap<>();
    final List<Map<String, Object>> banners = new ArrayList<>();
    int nextId = 1;

    Circle(JsonObject seed) {
        long time = System.currentTimeMillis() - 48 * 3600_000L;
        for (JsonElement e : seed.getAsJsonArray("circle_posts")) {
            JsonObject o = e.getAsJsonObject();
            List<String> images = new ArrayList<>();
            if (o.has("image_urls")) for (JsonElement i : o.getAsJsonArray("image_urls")) images.add(i.getAsString());
            Map<String, Object> p = post(o.get("author_id").getAsString(), o.get("content").getAsString(), images,
                    o.get("tag_id").getAsInt(), false, time += 1800_000L);
            if (o.has("title")) p.put("title", o.get("title").getAsString());
            if (o.has("isbest")) p.put("isbest", o.get("isbest").getAsBoolean());
            if (o.has("top_type")) p.put("top_type", o.get("top_type").getAsInt());
            if (o.has("praise_count")) p.put("praise_count", o.get("praise_count").getAsLong());
            if (o.has("supporters")) for (JsonElement s : o.getAsJsonArray("supporters")) supporters(p).add(s.getAsString());
            if (o.has("replies")) {
                for (JsonElement r : o.getAsJsonArray("replies")) {
                    JsonObject x = r.getAsJsonObject();
                    reply(p, x.get("author_id").getAsString(), x.get("content").getAsString(), "", "", time += 60_000L);
                }
            }
        }
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            Map<String, Object> b = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) b.put(f.getKey(), f.getValue().getAsString());
            banners.add(b);
        }
    }

    Map<String, Object> post(String authorId, String content, List<String> images, int tagId, boolean anonymous, long time) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("_id", "ct" + nextId++);
        p.put("author_id", authorId);
        p.put("content", content);
        p.put("title", "");
        p.put("image_url", images.isEmpty() ? "" : images.get(0));
        p.put("image_urls", images);
        p.put("type", 2);
        p.put("sourcetype", 1);
        p.put("tag_id", tagId);
        p.put("top_type", 0);
        p.put("isbest", false);
        p.put("anonymous", anonymous);
        p.put("praise_count", 0L);
        p.put("createtime", time);
        p.put("lastmodify", time);
        posts.add(p);
        return p;
    }

    Map<String, Object> reply(Map<String, Object> post, String authorId, String content, String imageUrl, String replyTo,
            long time) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("_id", "cr" + nextId++);
        r.put("topic_id", post.get("_id"));
        r.put("author_id", authorId);
        r.put("content", content);
        r.put("image_url", imageUrl);
        r.put("reply_id", replyTo);
        r.put("createtime", time);
        r.put("lastmodify", time);
        replies.add(r);
        post.put("lastmodify", time);
        return r;
    }

    Map<String, Object> post(String id) {
        for (Map<String, Object> p : posts) if (p.get("_id").equals(id)) return p;
        return null;
    }

    Set<String> supporters(Map<String, Object> post) {
        return supporters.computeIfAbsent((String) post.get("_id"), k -> new LinkedHashSet<>());
    }

    /** The post's replies, newest first. */
    List<Map<String, Object>> repliesOf(String postId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : replies) if (r.get("topic_id").equals(postId)) list.add(0, r);
        return list;
    }
}
