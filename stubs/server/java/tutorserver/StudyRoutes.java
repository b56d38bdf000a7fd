// Part of the replacement backend (stubs/server): the peer Q&A of webapi.learnapp.example
// (api/studytopic/*, api/studyreply/*, api/studymessage/count): help requests, the open ones by
// grade (school stage), subject and answer state, replies, and accepting one, which gives its
// author the request's points and tells them so; replies and acceptances become messages.
package tutorserver;

import static tutorserver.TutorServer.error;
import static tutorserver.TutorServer.json;
import static tutorserver.TutorServer.ok;
import static tutorserver.TutorServer.store;
import static tutorserver.TutorServer.study;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StudyRoutes {
    private StudyRoutes() {
    }

    static void register(Map<String, TutorServer.Route> routes) {
        routes.put("/api/studytopic/create", StudyRoutes::create);
        routes.put("/api/studytopic/myAskList", StudyRoutes::myAskList);
        routes.put("/api/studytopic/list", StudyRoutes::list);
        routes.put("/api/studytopic/myAnswerList", StudyRoutes::myAnswerList);
        routes.put("/api/studymessage/count", StudyRoutes::messageCount);
        routes.put("/api/studyreply/myaskauthorlist", StudyRoutes::answerers);
        routes.put("/api/studyreply/replylist", StudyRoutes::thread);
        routes.put("/api/studyreply/create", StudyRoutes::reply);
        routes.put("/api/studyreply/accept", StudyRoutes::accept);
    }

    /** A help request: the question's picture, its grade and subject, what the student adds. */
    static TutorServer.Reply create(Request r) {
        Store.User u = TutorServer.requireUser(r);
        if (r.param("subject_id").isEmpty() || r.param("grade_id").isEmpty()) return error(1, "请选择学段和科目");
        Map<String, String> t = study.topic(u.id, r.param("content"), r.param("image_url"), r.param("grade_id"),
                r.param("subject_id"), "0", System.currentTimeMillis());
        t.put("image_id", r.param("image_id"));
        study.topics.add(t);
        return ok("已发送求助", null);
    }

    /** The user's help requests, newest first, count at a time, older than time (a lastmodify). */
    static TutorServer.Reply myAskList(Request r) {
        Store.User u = TutorServer.requireUser(r);
        long before = r.param("time").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.param("time"));
        int count = TeachingRoutes.size(r, 10);
        List<Object> page = new ArrayList<>();
        int total = 0;
        for (Map<String, String> t : newestFirst(study.topics)) {
            if (!u.id.equals(t.get("author_id"))) continue;
            total++;
            if (Long.parseLong(t.get("lastmodify")) < before && page.size() < count) {
                Map<String, String> topic = topicFields(t, "true", "false");
                topic.put("isself", "true");
                page.add(topic);
            }
        }
        return postPage(total, page);
    }

    /** The open requests, by grade (school stage) and subject ("0": any) and reply_status (1 unanswered, 2 answered, not accepted), older than time (a createtime). */
    static TutorServer.Reply list(Request r) {
        Store.User u = TutorServer.requireUser(r);
        long before = r.param("time").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.param("time"));
        int count = TeachingRoutes.size(r, 10);
        List<Object> page = new ArrayList<>();
        int total = 0;
        for (Map<String, String> t : newestFirst(study.topics)) {
            boolean answered = !study.answerers(t).isEmpty();
            if (matches(r.param("grade"), t.get("grade")) && matches(r.param("subject"), t.get("subject"))
                    && ("1".equals(r.param("reply_status")) ? !answered
                    : !"2".equals(r.param("reply_status")) || answered && !"true".equals(t.get("accepted")))) {
                total++;
                if (Long.parseLong(t.get("createtime")) < before && page.size() < count) page.add(item(t, u));
            }
        }
        return postPage(total, page);
    }

    /** The requests the user replied to, newest first, a page (pageno) at a time. */
    static TutorServer.Reply myAnswerList(Request r) {
        Store.User u = TutorServer.requireUser(r);
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> t : newestFirst(study.topics)) {
            if (study.answerers(t).contains(u.id)) mine.add(t);
        }
        List<Object> items = new ArrayList<>();
        for (Map<String, String> t : FriendRoutes.page(mine, r.param("pageno"), TeachingRoutes.size(r, 10))) items.add(item(t, u));
        return postPage(mine.size(), items);
    }

    /** Unread messages about help requests (type 1: replies to mine) and discussions (2: on my replies). */
    static TutorServer.Reply messageCount(Request r) {
        Store.User u = TutorServer.requireUser(r);
        int count = 0;
        for (Map<String, Object> m : store.messages) {
            if (u.id.equals(m.get("user_id")) && r.param("type").equals(m.get("type")) && !Boolean.TRUE.equals(m.get("read"))) count++;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("count", count);
        return ok(result);
    }

    /** A request with each answerer's first reply (is_accept "1" / "0"). */
    static TutorServer.Reply answerers(Request r) {
        TutorServer.requireUser(r);
        Map<String, String> t = study.topic(r.param("topic_id"));
        if (t == null) return error(1, "该求助已被删除");
        List<Map<String, String>> first = new ArrayList<>();
        for (String id : study.answerers(t)) {
            for (Map<String, String> reply : study.repliesOf(t.get("_id"))) {
                if (reply.get("author_id").equals(id)) {
                    first.add(reply);
                    break;
                }
            }
        }
        List<Object> replies = new ArrayList<>();
        for (Map<String, String> reply : FriendRoutes.page(first, r.param("pageno"), TeachingRoutes.size(r, 10))) {
            replies.add(replyItem(reply, "1", "0"));
        }
        return detail(t, "1", "0", first.size(), replies);
    }

    /** The thread of a request with one answerer (user_id): their replies and the asker's to them, newest first. */
    static TutorServer.Reply thread(Request r) {
        TutorServer.requireUser(r);
        Map<String, String> t = study.topic(r.param("topic_id"));
        if (t == null) return error(1, "该求助已被删除");
        String answerer = r.param("user_id");
        long before = "2".equals(r.param("type")) && !r.param("time").isEmpty() ? Long.parseLong(r.param("time")) : Long.MAX_VALUE;
        int count = TeachingRoutes.size(r, 10);
        List<Object> replies = new ArrayList<>();
        for (Map<String, String> reply : newestFirst(study.repliesOf(t.get("_id")))) {
            boolean inThread = answerer.isEmpty() || reply.get("author_id").equals(answerer) || answerer.equals(reply.get("reply_user_id"));
            if (inThread && Long.parseLong(reply.get("createtime")) < before && replies.size() < count) {
                replies.add(replyItem(reply, "true", "false"));
            }
        }
        return detail(t, "true", "false", replies.size(), replies);
    }

    /** A reply with text and/or a picture; the one it goes to hears of it. */
    static TutorServer.Reply reply(Request r) {
        Store.User u = TutorServer.requireUser(r);
        Map<String, String> t = study.topic(r.param("topic_id"));
        if (t == null) return status("1", "该求助已被删除");
        if (r.param("content").isEmpty() && r.param("image_url").isEmpty()) return status("1", "回复内容不能为空");
        String to = u.id.equals(t.get("author_id")) ? r.param("reply_user_id") : t.get("author_id");
        study.reply(t, u.id, r.param("content"), r.param("image_url"), to, System.currentTimeMillis());
        message(to, u.id.equals(t.get("author_id")) ? "2" : "1", u, t, "回复了你：" + r.param("content"), "3010");
        return status("0", "回复成功");
    }

    /**
     * The asker accepts a reply (reply_id), or the answer of reply_user_id on a request (reply_id
     * the request's id, as the answer's own screen sends it); its author gets the request's points.
     */
    static TutorServer.Reply accept(Request r) {
        Store.User u = TutorServer.requireUser(r);
        Map<String, String> reply = null;
        for (Map<String, String> x : study.replies) if (x.get("_id").equals(r.param("reply_id"))) reply = x;
        if (reply == null && study.topic(r.param("reply_id")) != null) {
            for (Map<String, String> x : study.repliesOf(r.param("reply_id"))) {
                if (x.get("author_id").equals(r.param("reply_user_id"))) reply = x;
            }
        }
        if (reply == null) return error(1, "回答不存在");
        Map<String, String> t = study.topic(reply.get("topic_id"));
        if (!u.id.equals(t.get("author_id"))) return error(1, "只有提问的同学才能采纳回答");
        if (u.id.equals(reply.get("author_id"))) return error(1, "不能采纳自己的回答");
        if ("true".equals(t.get("accepted"))) return error(1, "这个求助已经采纳过回答了");
        t.put("accepted", "true");
        t.put("best_reply_userid", reply.get("author_id"));
        t.put("accept_time", String.valueOf(System.currentTimeMillis()));
        reply.put("accepted", "true");
        Store.User answerer = store.usersById.get(reply.get("author_id"));
        int score = Integer.parseInt(t.get("score"));
        answerer.gold += score;
        message(answerer.id, "2", u, t, "采纳了你的回答，获得" + score + "积分", "3030");
        return ok("采纳成功", null);
    }

    static void message(String userId, String type, Store.User from, Map<String, String> topic, String text, String kind) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("_id", "msg" + (store.messages.size() + 1));
        m.put("user_id", userId);
        m.put("type", type);
        m.put("from_user_id", from.id);
        m.put("loginname", String.valueOf(from.profile.get("loginname")));
        m.put("profile_image_url", String.valueOf(from.profile.get("profile_image_url")));
        m.put("image_url", topic.get("image_url"));
        m.put("text", text);
        m.put("contentid", topic.get("_id"));
        m.put("contenttype", kind);
        m.put("reply_text", topic.get("content"));
        m.put("status", "0");
        m.put("score", topic.get("score"));
        m.put("createtime", String.valueOf(System.currentTimeMillis()));
        m.put("tag_id", "");
        m.put("read", false);
        store.messages.add(m);
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("type", Integer.parseInt(kind));
        push.put("ud", from.id);
        push.put("td", topic.get("_id"));
        push.put("ct", text);
        Push.toUser(userId, push);
    }

    /** A request with its author, as PostWhole's items carry them. */
    static Map<String, Object> item(Map<String, String> t, Store.User viewer) {
        Map<String, String> topic = topicFields(t, "true", "false");
        topic.put("isself", String.valueOf(viewer.id.equals(t.get("author_id"))));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("topic", topic);
        m.put("author", author(t.get("author_id")));
        return m;
    }

    /** The stored request with is_accept spelled as the screen reading it expects, and its counts. */
    static Map<String, String> topicFields(Map<String, String> t, String yes, String no) {
        Map<String, String> topic = new LinkedHashMap<>(t);
        topic.remove("accepted");
        topic.put("is_accept", "true".equals(t.get("accepted")) ? yes : no);
        topic.put("reply_count", String.valueOf(study.repliesOf(t.get("_id")).size()));
        topic.put("reply_user_count", String.valueOf(study.answerers(t).size()));
        return topic;
    }

    static Map<String, Object> replyItem(Map<String, String> reply, String yes, String no) {
        Map<String, String> fields = new LinkedHashMap<>(reply);
        fields.remove("accepted");
        fields.put("is_accept", "true".equals(reply.get("accepted")) ? yes : no);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("reply", fields);
        m.put("author", author(reply.get("author_id")));
        return m;
    }

    static TutorServer.Reply detail(Map<String, String> t, String yes, String no, int total, List<Object> replies) {
        Map<String, Object> topic = new LinkedHashMap<>();
        topic.put("topic", topicFields(t, yes, no));
        topic.put("author", author(t.get("author_id")));
        List<Object> topics = new ArrayList<>();
        topics.add(topic);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("topics", topics);
        result.put("total", String.valueOf(total));
        result.put("replies", replies);
        return status("0", "", result);
    }

    static Map<String, Object> author(String userId) {
        Store.User u = store.usersById.get(userId);
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("_id", userId);
        a.put("loginname", u == null ? "" : String.valueOf(u.profile.get("loginname")));
        a.put("name", u == null ? "" : String.valueOf(u.profile.get("loginname")));
        a.put("edu_grade", u == null ? "" : String.valueOf(u.profile.get("edu_grade")));
        a.put("gender", u == null ? "0" : String.valueOf(u.profile.get("gender")));
        a.put("profile_image_url", u == null ? "" : String.valueOf(u.profile.get("profile_image_url")));
        return a;
    }

    static TutorServer.Reply postPage(int total, List<Object> topics) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("total", String.valueOf(total));
        result.put("topics", topics);
        return status("0", "", result);
    }

    /** These replies carry their status as a string. */
    static TutorServer.Reply status(String status, String msg, Object... result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        if (result.length > 0) m.put("result", result[0]);
        return json(m);
    }

    static List<Map<String, String>> newestFirst(List<Map<String, String>> list) {
        List<Map<String, String>> sorted = new ArrayList<>(list);
        sorted.sort((a, b) -> Long.compare(Long.parseLong(b.get("createtime")), Long.parseLong(a.get("createtime"))));
        return sorted;
    }

    static boolean matches(String wanted, String value) {
        return wanted.isEmpty() || "0".equals(wanted) || wanted.equals(value);
    }
}
