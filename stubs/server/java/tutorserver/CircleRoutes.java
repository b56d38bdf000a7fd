// Part of the replacement backend (stubs/server): the learning circle's calls (api/entertopic/*,
// api/enterreply/*, api/circle/config, api/ops/banners, api/report/list, api/topic/report): the
// groups' posts hot (recently active), latest or best first, a user's posts, the ones they replied
// to or liked, a post's replies, writing and deleting posts and replies, likes and hearts, reports.
package tutorserver;

import static tutorserver.TutorServer.circle;
import static tutorserver.TutorServer.error;
import static tutorserver.TutorServer.fail;
import static tutorserver.TutorServer.json;
import static tutorserver.TutorServer.ok;
import static tutorserver.TutorServer.store;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class CircleRoutes {
    private CircleRoutes() {
    }

    static void register(Map<String, TutorServer.Route> routes) {
        routes.put("/api/entertopic/list_v2", r -> list(r, p -> matches(r.param("tag_id"), p.get("tag_id"))
                && (!"5".equals(r.param("order_type")) || Boolean.TRUE.equals(p.get("isbest")))));
        routes.put("/api/entertopic/my", r -> {
            String me = TutorServer.requireUser(r).id;
            return list(r, p -> me.equals(p.get("author_id")));
        });
        routes.put("/api/entertopic/ofUser", r -> {
            String author = r.param("author_id").isEmpty() ? TutorServer.requireUser(r).id : r.param("author_id");
            return list(r, p -> author.equals(p.get("author_id")) && !Boolean.TRUE.equals(p.get("anonymous")));
        });
        routes.put("/api/entertopic/my_support_list", r -> {
            String me = TutorServer.requireUser(r).id;
            return list(r, p -> circle.supporters(p).contains(me));
        });
        routes.put("/api/entertopic/my_reply_list", r -> {
            String me = TutorServer.requireUser(r).id;
            return list(r, p -> myReply(p, me) != null);
        });
        routes.put("/api/enterreply/list", CircleRoutes::replies);
        routes.put("/api/enterreply/create", CircleRoutes::reply);
        routes.put("/api/enterreply/delete", CircleRoutes::deleteReply);
        routes.put("/api/entertopic/create_v3", CircleRoutes::create);
        routes.put("/api/entertopic/delete", CircleRoutes::delete);
        routes.put("/api/entertopic/support", CircleRoutes::support);
        routes.put("/api/entertopic/praise", CircleRoutes::praise);
        routes.put("/api/circle/config", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("source", "1"); // the sourcetype of posts written in the app (create_v3 sends 1)
            return ok(m);
        });
        routes.put("/api/ops/banners", r -> {
            Map<String, Object> m = fail(0, "");
            m.put("banners", circle.banners);
            return json(m);
        });
        // a banner's page (stubs/server/app/activity-<name>.html)
        routes.put("/activity/*", r -> TeacherRoutes.page("activity-" + r.path.substring(r.path.lastIndexOf('/') + 1) + ".html"));
        routes.put("/api/report/list", r -> ok(Arrays.asList(report(1, "广告"), report(2, "色情低俗"), report(3, "人身攻击"), report(4, "其他"))));
        routes.put("/api/topic/report", r -> {
            TutorServer.requireUser(r);
            if (circle.post(r.param("topicid")) == null) return error(1, "帖子不存在");
            return json(fail(0, "举报成功"));
        });
    }

    /**
     * The posts that pass, newest activity first (latest, order_type 2, and a user's own lists:
     * newest written first), count at a time: page N, or those before time.
     */
    static TutorServer.Reply list(Request r, Predicate<Map<String, Object>> filter) {
        Store.User viewer = viewer(r);
        boolean byCreation = "2".equals(r.param("order_type")) || !r.path.endsWith("list_v2");
        String key = byCreation ? "createtime" : "lastmodify";
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> p : circle.posts) if (filter.test(p)) all.add(p);
        all.sort((a, b) -> Long.compare((Long) b.get(key), (Long) a.get(key)));
        int count = TeachingRoutes.size(r, 10);
        int skip = r.param("page").isEmpty() ? 0 : (Integer.parseInt(r.param("page")) - 1) * count;
        long before = r.param("time").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.param("time"));
        List<Object> topics = new ArrayList<>();
        for (Map<String, Object> p : all) {
            if ((Long) p.get(key) >= before || skip-- > 0) continue;
            if (topics.size() == count) break;
            Map<String, Object> item = item(p, viewer);
            if (viewer != null && r.path.endsWith("my_reply_list")) item.put("reply", fields(myReply(p, viewer.id)));
            topics.add(item);
        }
        return page(all.size(), topics, null);
    }

    /** The post (topics[0]) and its replies, newest first: the latest count, or those before time (type 2). */
    static TutorServer.Reply replies(Request r) {
        Map<String, Object> p = circle.post(r.param("topic_id"));
        if (p == null) return error(1, "帖子已被删除");
        long before = "2".equals(r.param("type")) && !r.param("time").isEmpty() ? Long.parseLong(r.param("time")) : Long.MAX_VALUE;
        List<Map<String, Object>> all = circle.repliesOf((String) p.get("_id"));
        int count = TeachingRoutes.size(r, 10);
        List<Object> replies = new ArrayList<>();
        for (Map<String, Object> x : all) {
            if ((Long) x.get("createtime") < before && replies.size() < count) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("reply", fields(x));
                item.put("author", author((String) x.get("author_id"), false));
                replies.add(item);
            }
        }
        return page(all.size(), Arrays.asList(item(p, viewer(r))), replies);
    }

    /** A reply with text and/or a picture, to the post or (reply_id) to one of its replies. */
    static TutorServer.Reply reply(Request r) {
        Store.User u = TutorServer.requireUser(r);
        Map<String, Object> p = circle.post(r.param("topic_id"));
        if (p == null) return error(1, "帖子已被删除");
        if (r.param("content").trim().isEmpty() && r.param("image_url").isEmpty()) return error(1, "回复内容不能为空");
        Map<String, Object> x = circle.reply(p, u.id, r.param("content"), r.param("image_url"), r.param("reply_id"),
                System.currentTimeMillis());
        String author = String.valueOf(p.get("author_id"));
        if (!author.equals(u.id)) {
            // the post's author hears of it: a circle message (section 3) and a push
            Map<String, String> topic = new LinkedHashMap<>();
            topic.put("_id", String.valueOf(p.get("_id")));
            topic.put("content", String.valueOf(p.get("content")));
            topic.put("image_url", String.valueOf(p.get("image_url")));
            topic.put("score", "0");
            StudyRoutes.message(author, "3", u, topic, "回复了你的帖子：" + r.param("content"), "1010");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("reply_id", x.get("_id"));
        return ok("回复成功", m);
    }

    static TutorServer.Reply deleteReply(Request r) {
        Store.User u = TutorServer.requireUser(r);
        for (Map<String, Object> x : circle.replies) {
            if (!x.get("_id").equals(r.param("reply_id"))) continue;
            if (!u.id.equals(x.get("author_id"))) return error(1, "只能删除自己的回复");
            circle.replies.remove(x);
            return ok("删除成功", null);
        }
        return error(1, "回复已被删除");
    }

    /** A post of the signed-in user (publish_trend 1: anonymous) in the 'tutor' group, with the pictures uploaded for it. */
    static TutorServer.Reply create(Request r) {
        Store.User u = TutorServer.requireUser(r);
        List<String> images = new ArrayList<>();
        for (String url : r.param("image_urls").split(",")) if (!url.trim().isEmpty()) images.add(url.trim());
        if (r.param("content").trim().isEmpty() && images.isEmpty()) return error(2, "帖子内容不能为空");
        Map<String, Object> p = circle.post(u.id, r.param("content"), images, 2, "1".equals(r.param("publish_trend")),
                System.currentTimeMillis());
        if (!r.param("sourcetype").isEmpty()) p.put("sourcetype", Integer.parseInt(r.param("sourcetype")));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("topic_id", p.get("_id"));
        return ok("发帖成功", m);
    }

    static TutorServer.Reply delete(Request r) {
        Store.User u = TutorServer.requireUser(r);
        Map<String, Object> p = circle.post(r.param("topic_id"));
        if (p == null) return error(1, "帖子已被删除");
        if (!u.id.equals(p.get("author_id"))) return error(1, "只能删除自己的帖子");
        circle.posts.remove(p);
        circle.replies.removeIf(x -> p.get("_id").equals(x.get("topic_id")));
        return ok("删除成功", null);
    }

    /** type 1 likes the post, 2 takes the like back. */
    static TutorServer.Reply support(Request r) {
        Store.User u = TutorServer.requireUser(r);
        Map<String, Object> p = circle.post(r.param("topic_id"));
        if (p == null) return error(1, "帖子已被删除");
        if ("2".equals(r.param("type"))) circle.supporters(p).remove(u.id);
        else circle.supporters(p).add(u.id);
        return ok(null);
    }

    /** The hearts tapped on posts since the last batch (topic_counts: [{topic_id, count}]); result: the last post's total. */
    static TutorServer.Reply praise(Request r) {
        TutorServer.requireUser(r);
        long total = 0;
        for (JsonElement e : new JsonParser().parse(r.param("topic_counts")).getAsJsonArray()) {
            Map<String, Object> p = circle.post(e.getAsJsonObject().get("topic_id").getAsString());
            if (p == null) continue;
            total = (Long) p.get("praise_count") + Math.max(0, e.getAsJsonObject().get("count").getAsInt());
            p.put("praise_count", total);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("praise_count", total);
        return ok(m);
    }

    /** A post as PostItem reads it: the post with its counts, its author (hidden when anonymous), whether the viewer likes it. */
    static Map<String, Object> item(Map<String, Object> p, Store.User viewer) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("topic", fields(p));
        item.put("author", author((String) p.get("author_id"), Boolean.TRUE.equals(p.get("anonymous"))));
        item.put("support", viewer != null && circle.supporters(p).contains(viewer.id));
        return item;
    }

    /** A post with its counts, or a reply, as Post reads them. */
    static Map<String, Object> fields(Map<String, Object> x) {
        Map<String, Object> f = new LinkedHashMap<>(x);
        f.remove("anonymous");
        if (!x.containsKey("topic_id")) {
            f.put("reply_count", circle.repliesOf((String) x.get("_id")).size());
            f.put("support_count", circle.supporters(x).size());
        }
        return f;
    }

    static Map<String, Object> author(String userId, boolean anonymous) {
        Map<String, Object> a = StudyRoutes.author(userId);
        Store.User u = store.usersById.get(userId);
        a.put("edu_school", u == null || anonymous ? "" : String.valueOf(u.profile.get("edu_school")));
        if (anonymous) {
            for (String k : new String[] {"loginname", "name", "edu_grade", "profile_image_url"}) a.put(k, k.endsWith("name") ? "匿名同学" : "");
            a.put("gender", "0");
        }
        a.put("is_friend", "false");
        return a;
    }

    /** The user's latest reply on the post, or null. */
    static Map<String, Object> myReply(Map<String, Object> p, String userId) {
        for (Map<String, Object> x : circle.repliesOf((String) p.get("_id"))) if (userId.equals(x.get("author_id"))) return x;
        return null;
    }

    static Store.User viewer(Request r) {
        Store.Session s = TutorServer.session(r);
        return s == null || s.state != Store.LIVE || s.userId == null ? null : store.usersById.get(s.userId);
    }

    static TutorServer.Reply page(int total, List<Object> topics, List<Object> replies) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("total", total);
        result.put("topics", topics);
        if (replies != null) result.put("replies", replies);
        return ok(result);
    }

    static boolean matches(String wanted, Object value) {
        return wanted.isEmpty() || wanted.equals(String.valueOf(value));
    }

    static Map<String, Object> report(int id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("_id", id);
        m.put("name", name);
        return m;
    }
}
