// Part of the replacement backend (stubs/server): the learning circle's feeds and recommendations
// (webapi.tutorapp.example api/trend/*, api/recommend/*, api/user/getUserGradeId, modifyUserGrade,
// getDefaultGradeAndSubject, api/special/*; webapi.service.example api/collection/*): what my
// teachers, my friends, a user and I did, brags (52 followed a teacher, 53 bought a book, 54 added a
// friend, 55 saved a special), likes of teachers' posts; the grade's subjects and knowledge points,
// the specials recommended for a grade, subject and knowledge point, their praises, shares and comments.
package tutorserver;

import static tutorserver.TutorServer.circle;
import static tutorserver.TutorServer.json;
import static tutorserver.TutorServer.ok;
import static tutorserver.TutorServer.questions;
import static tutorserver.TutorServer.social;
import static tutorserver.TutorServer.store;
import static tutorserver.TutorServer.teaching;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TrendRoutes {
    /** What a brag (publish type) becomes in the feed. */
    private static final Map<String, String> BRAGS = new LinkedHashMap<>();

    static {
        BRAGS.put("52", "2");
        BRAGS.put("53", "4");
        BRAGS.put("54", "5");
        BRAGS.put("55", "8");
    }

    private TrendRoutes() {
    }

    static void register(Map<String, TutorServer.Route> routes) {
        routes.put("/api/trend/initData", r -> simple(0, ""));
        routes.put("/api/trend/list", TrendRoutes::list);
        routes.put("/api/trend/publish", r -> brag(r, r.param("type"), r.param("item_id"), r.param("content")));
        routes.put("/api/trend/publishQuestion", r -> brag(r, r.param("question_id"), r.param("image_id"), r.param("content")));
        routes.put("/api/trend/delete", r -> {
            Store.User me = TutorServer.requireUser(r);
            Map<String, Object> t = trend(r.param("trend_id"));
            if (t == null || !me.id.equals(t.get("host"))) return simple(1, "只能删除自己的动态");
            social.trends.remove(t);
            return simple(0, "删除成功");
        });
        routes.put("/api/trend/upVote", r -> vote(r, true));
        routes.put("/api/trend/cancelUpVote", r -> vote(r, false));
        routes.put("/api/user/getUserGradeId", r -> ok(grade(TutorServer.requireUser(r))));
        routes.put("/api/user/modifyUserGrade", r -> {
            Store.User me = TutorServer.requireUser(r);
            String name = gradeName(r.param("edu_grade_id"));
            if (name.isEmpty()) return simple(1, "没有这个年级");
            store.setProfile(me, "edu_grade_id", r.param("edu_grade_id"));
            store.setProfile(me, "edu_grade", name);
            return ok(grade(me));
        });
        routes.put("/api/user/getDefaultGradeAndSubject", r -> {
            TutorServer.requireUser(r);
            JsonObject k = firstKnowledge(r.param("edu_grade_id"), "0");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", gradeName(r.param("edu_grade_id")));
            m.put("_id", Integer.parseInt(r.param("edu_grade_id")));
            m.put("subject_id", k == null ? 0 : k.get("subject").getAsInt());
            m.put("subject_name", k == null ? "全部学科" : subjectName(k.get("subject").getAsString()));
            return ok(m);
        });
        routes.put("/api/recommend/getDefaultSubjectAndKnowledge", r -> ok(defaultKnowledge(r.param("edu_grade_id"), "0")));
        routes.put("/api/recommend/getDefaultKnowledge", r -> ok(defaultKnowledge(r.param("edu_grade_id"), r.param("subject_id"))));
        routes.put("/api/recommend/getSubjectListByGradeId", r -> {
            List<Object> list = new ArrayList<>();
            list.add(subject(0, "全部学科"));
            for (Map<String, Object> s : store.subjects) list.add(subject(Integer.parseInt((String) s.get("subjectId")), (String) s.get("name")));
            return ok(list);
        });
        routes.put("/api/recommend/getKnowledgeList", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonObject k : social.knowledge) {
                if (k.get("grade").getAsString().equals(r.param("edu_grade_id")) && k.get("subject").getAsString().equals(r.param("subject_id"))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", k.get("id").getAsInt());
                    m.put("knowledge", k.get("name").getAsString());
                    list.add(m);
                }
            }
            return ok(FriendRoutes.page(list, r.param("page_no"), TeachingRoutes.size(r, 10)));
        });
        routes.put("/api/recommend/getSpecialList", TrendRoutes::specials);
        routes.put("/api/special/praise", r -> {
            Store.User me = TutorServer.requireUser(r);
            if (social.special(r.param("special_id")) == null) return simple(1, "专题不存在");
            Set<String> who = Teaching.of(social.praised, r.param("special_id"));
            if ("1".equals(r.param("type"))) who.add(me.id);
            else who.remove(me.id);
            return simple(0, "");
        });
        routes.put("/api/special/addShareCount", r -> {
            JsonObject s = social.special(r.param("special_id"));
            if (s == null) return simple(1, "专题不存在");
            s.addProperty("share_count", s.get("share_count").getAsLong() + 1);
            return simple(0, "");
        });
        routes.put("/api/special/commentList", r -> {
            TutorServer.requireUser(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : social.comments) {
                if (!c.get("special_id").equals(r.param("special_id"))) continue;
                Store.User u = store.usersById.get(c.get("user_id"));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("profileImageUrl", String.valueOf(u.profile.get("profile_image_url")));
                m.put("loginname", String.valueOf(u.profile.get("loginname")));
                m.put("replyTime", new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date((Long) c.get("time"))));
                m.put("content", c.get("content"));
                m.put("gender", u.profile.get("gender"));
                list.add(0, m);
            }
            return ok(FriendRoutes.page(list, r.param("page_no"), TeachingRoutes.size(r, 10)));
        });
        routes.put("/api/special/comment", r -> {
            Store.User me = TutorServer.requireUser(r);
            if (social.special(r.param("special_id")) == null) return simple(1, "专题不存在");
            if (r.param("content").trim().isEmpty()) return simple(1, "评论内容不能为空");
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("special_id", r.param("special_id"));
            c.put("user_id", me.id);
            c.put("content", r.param("content"));
            c.put("time", System.currentTimeMillis());
            social.comments.add(c);
            return simple(0, "评论成功");
        });
        routes.put("/api/special/getSpecialContent", TrendRoutes::specialPage);
        routes.put("/api/collection/hasCollect", r -> {
            Store.User me = TutorServer.requireUser(r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("special_id", Integer.parseInt(r.param("special_id")));
            m.put("collect", Teaching.of(social.praised, "collect:" + me.id).contains(r.param("special_id")));
            return ok(m);
        });
        routes.put("/api/collection/specialCollect", r -> {
            Store.User me = TutorServer.requireUser(r);
            Set<String> mine = Teaching.of(social.praised, "collect:" + me.id);
            if ("1".equals(r.param("collect_type"))) mine.add(r.param("special_id"));
            else mine.remove(r.param("special_id"));
            return simple(0, "");
        });
    }

    /**
     * A feed, newest first, count at a time after the item named by keyword: type 1 my teachers'
     * doings, 2 my friends', 4 a user's (user_id), 5 mine, 7 a friend's (friend_id).
     */
    static TutorServer.Reply list(Request r) {
        Store.User me = TutorServer.requireUser(r);
        String type = r.param("type");
        List<String> hosts = new ArrayList<>();
        if ("1".equals(type)) hosts.addAll(Teaching.of(teaching.follows, me.id));
        else if ("2".equals(type)) hosts.addAll(social.friendsOf(me.id));
        else if ("4".equals(type) || "7".equals(type)) hosts.add(r.param("7".equals(type) ? "friend_id" : "user_id"));
        else hosts.add(me.id);
        List<Object> items = new ArrayList<>();
        boolean after = r.param("keyword").isEmpty();
        int count = TeachingRoutes.size(r, 10);
        for (int i = social.trends.size() - 1; i >= 0 && items.size() < count; i--) {
            Map<String, Object> t = social.trends.get(i);
            if (after && hosts.contains(t.get("host"))) items.add(item(t, me));
            if (t.get("id").equals(r.param("keyword"))) after = true;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 0);
        m.put("msg", "");
        m.put("result", items);
        return json(m);
    }

    /** A brag of what the user just did (type 52–55, item the teacher, book, friend or special), with up to 60 characters. */
    static TutorServer.Reply brag(Request r, String type, String item, String content) {
        Store.User me = TutorServer.requireUser(r);
        String kind = BRAGS.get(type);
        if (kind == null || item.isEmpty()) return simple(1, "不能发布这条动态");
        if (content.codePointCount(0, content.length()) > 60) return simple(1, "最多60个字");
        social.trend(kind, me.id, item, content, System.currentTimeMillis());
        return simple(0, "发布成功");
    }

    static TutorServer.Reply vote(Request r, boolean up) {
        Store.User me = TutorServer.requireUser(r);
        Map<String, Object> t = trend(r.param("trend_id"));
        if (t == null) return simple(1, "动态已被删除");
        @SuppressWarnings("unchecked")
        Set<String> votes = (Set<String>) t.get("upvotes");
        if (up ? !votes.add(me.id) : !votes.remove(me.id)) return simple(1, up ? "已经赞过了" : "还没有赞过");
        return simple(0, "");
    }

    /** A feed item as DynamicListAdapter reads it: common, its host (student or teacher), and what it is about. */
    static Map<String, Object> item(Map<String, Object> t, Store.User me) {
        String type = (String) t.get("type");
        String host = (String) t.get("host");
        String ref = (String) t.get("ref");
        boolean byTeacher = "0".equals(type) || "1".equals(type);
        Map<String, Object> common = new LinkedHashMap<>();
        common.put("id", t.get("id"));
        common.put("type", type);
        common.put("title", Arrays.asList("发布了习题集", "发布了动态", "关注了老师", "发表了帖子", "购买了习题集", "添加了好友", "", "", "收藏了专题")
                .get(Integer.parseInt(type)));
        common.put("time", String.valueOf(t.get("time")));
        common.put("content", t.get("content"));
        common.put("canDelete", !byTeacher && me.id.equals(host));
        common.put("teacher_trend_id", t.get("id"));
        Map<String, Object> hostOf = new LinkedHashMap<>();
        hostOf.put(byTeacher ? "teacher" : "student", byTeacher ? teacher(host, me) : FriendRoutes.student(host, me));
        Map<String, Object> data = new LinkedHashMap<>();
        switch (type) {
            case "2": data.put("teacher", teacher(ref, me)); break;
            case "3": data.put("post", post(ref)); break;
            case "0":
            case "4": data.put("audioSet", audioSet(ref, me)); break;
            case "5": data.put("student", FriendRoutes.student(ref, me)); break;
            case "8": data.put("specialCollection", special(ref)); break;
            default: data.put("post", teacherPost(t, me));
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("common", common);
        item.put("host", hostOf);
        item.put("data", data);
        return item;
    }

    static Map<String, Object> teacher(String id, Store.User me) {
        JsonObject t = questions.teachers.get(id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("nickname", t == null ? "" : t.get("nickname").getAsString());
        m.put("avatarUrl", "");
        m.put("gender", t == null ? "0" : t.get("gender").getAsString());
        m.put("courseYear", t == null ? "0" : t.get("courseYear").getAsString());
        m.put("star", t == null ? 0 : t.get("star").getAsInt());
        m.put("grades", t == null ? "" : t.get("grades").getAsString());
        m.put("subjects", t == null ? "" : t.get("subjects").getAsString());
        m.put("messageNum", TutorServer.board.thread(id, "").size());
        m.put("isFollowed", String.valueOf(Teaching.of(teaching.follows, me.id).contains(id)));
        return m;
    }

    /** A student's circle post as the feed shows it. */
    static Map<String, Object> post(String topicId) {
        Map<String, Object> p = circle.post(topicId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", topicId);
        m.put("content", p == null ? "帖子已被删除" : p.get("content"));
        @SuppressWarnings("unchecked")
        List<String> images = p == null ? new ArrayList<>() : (List<String>) p.get("image_urls");
        m.put("image_urls", images.subList(0, Math.min(4, images.size())));
        m.put("reply_count", p == null ? 0 : circle.repliesOf(topicId).size());
        m.put("support_count", p == null ? 0 : circle.supporters(p).size());
        m.put("createTime", p == null ? "" : String.valueOf(p.get("createtime")));
        return m;
    }

    /** A teacher's own post: the item's text, with its likes. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> teacherPost(Map<String, Object> t, Store.User me) {
        Set<String> votes = (Set<String>) t.get("upvotes");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.get("id"));
        m.put("content", t.get("content"));
        m.put("image_urls", new ArrayList<String>());
        m.put("countComment", TutorServer.board.commentsOf((String) t.get("id")).size());
        m.put("countUpVote", votes.size());
        m.put("canUpVote", !votes.contains(me.id));
        m.put("createTime", String.valueOf(t.get("time")));
        m.put("createTimeDetailStr", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date((Long) t.get("time"))));
        return m;
    }

    static Map<String, Object> audioSet(String bookId, Store.User me) {
        JsonObject b = social.book(bookId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", bookId);
        m.put("name", b == null ? "" : b.get("name").getAsString());
        m.put("price", b == null ? 0 : b.get("price").getAsInt());
        m.put("isFree", b != null && b.get("isFree").getAsInt() == 1);
        m.put("buyStatus", Teaching.of(social.bought, me.id).contains(bookId));
        m.put("goodCounts", b == null ? "0" : b.get("goodCounts").getAsString());
        m.put("midCounts", b == null ? "0" : b.get("midCounts").getAsString());
        m.put("badCounts", b == null ? "0" : b.get("badCounts").getAsString());
        m.put("countAudio", b == null ? 0 : b.get("countAudio").getAsInt());
        m.put("description", b == null ? "" : b.get("description").getAsString());
        return m;
    }

    static Map<String, Object> special(String id) {
        JsonObject s = social.special(id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("title", s == null ? "" : s.get("special_title").getAsString());
        m.put("content", s == null ? "" : s.get("special_content").getAsString());
        m.put("titleUrl", s == null ? "" : s.get("special_title_url").getAsString());
        return m;
    }

    /** The specials for a grade (a special of grade 0 is for all), subject (0: all) and knowledge point (chapter_id, -1: all). */
    static TutorServer.Reply specials(Request r) {
        Store.User me = TutorServer.requireUser(r);
        List<Object> themes = new ArrayList<>();
        String subject = r.param("subject_id");
        String chapter = r.param("chapter_id");
        for (JsonObject s : social.specials) {
            String grade = s.get("grade").getAsString();
            if (!"0".equals(grade) && !grade.equals(r.param("edu_grade_id"))
                    || !subject.isEmpty() && !"0".equals(subject) && !subject.equals(s.get("subject").getAsString())
                    || !chapter.isEmpty() && !"-1".equals(chapter) && !chapter.equals(s.get("knowledge").getAsString())) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            String id = s.get("special_id").getAsString();
            m.put("special_id", id);
            m.put("special_title", s.get("special_title").getAsString());
            m.put("special_content", s.get("special_content").getAsString());
            m.put("special_title_url", s.get("special_title_url").getAsString());
            m.put("praise_count", s.get("praise_count").getAsLong() + Teaching.of(social.praised, id).size());
            m.put("share_count", s.get("share_count").getAsLong());
            long replies = 0;
            for (Map<String, Object> c : social.comments) if (c.get("special_id").equals(id)) replies++;
            m.put("reply_count", replies);
            m.put("can_praise", !Teaching.of(social.praised, id).contains(me.id));
            m.put("picture", new ArrayList<>());
            themes.add(m);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("themes", FriendRoutes.page(themes, r.param("page_no"), TeachingRoutes.size(r, 10)));
        Map<String, Object> m = FriendRoutes.status("0", "");
        m.put("result", result);
        return json(m);
    }

    /** The special's page for the app's web view: its title and text. */
    static TutorServer.Reply specialPage(Request r) {
        JsonObject s = social.special(r.param("specialId"));
        if (s == null) throw new TutorServer.HttpError(404);
        TutorServer.Reply reply = new TutorServer.Reply();
        reply.type = "text/html;charset=UTF-8";
        reply.body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + s.get("special_title").getAsString()
                + "</title></head><body><h1>" + s.get("special_title").getAsString() + "</h1><p>" + s.get("special_content").getAsString()
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    static Map<String, Object> grade(Store.User me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("_id", me.id);
        m.put("edu_grade", String.valueOf(me.profile.get("edu_grade")));
        Object id = me.profile.get("edu_grade_id");
        m.put("edu_grade_id", id instanceof Integer && (Integer) id > 0 ? id : -1);
        return m;
    }

    static String gradeName(String id) {
        for (Map<String, Object> g : store.grades) if (g.get("id").equals(id)) return (String) g.get("name");
        return "";
    }

    static String subjectName(String id) {
        for (Map<String, Object> s : store.subjects) if (s.get("subjectId").equals(id)) return (String) s.get("name");
        return "";
    }

    /** The grade's first knowledge point (of the subject, or of any subject for "0"), or null. */
    static JsonObject firstKnowledge(String grade, String subject) {
        for (JsonObject k : social.knowledge) {
            if (k.get("grade").getAsString().equals(grade) && ("0".equals(subject) || k.get("subject").getAsString().equals(subject))) return k;
        }
        return null;
    }

    static Map<String, Object> defaultKnowledge(String grade, String subject) {
        JsonObject k = firstKnowledge(grade, subject);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("gradeName", gradeName(grade));
        m.put("grade", grade.isEmpty() ? 0 : Integer.parseInt(grade));
        m.put("subject", k == null ? Integer.parseInt(subject.isEmpty() ? "0" : subject) : k.get("subject").getAsInt());
        m.put("subjectName", k == null ? "" : subjectName(k.get("subject").getAsString()));
        m.put("knowledge", k == null ? -1 : k.get("id").getAsInt());
        m.put("knowledgeName", k == null ? "" : k.get("name").getAsString());
        return m;
    }

    static Map<String, Object> subject(int id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("subject_id", id);
        m.put("name", name);
        return m;
    }

    static Map<String, Object> trend(String id) {
        for (Map<String, Object> t : social.trends) if (t.get("id").equals(id)) return t;
        return null;
    }

    static TutorServer.Reply simple(int status, String msg) {
        return json(TutorServer.fail(status, msg));
    }
}
