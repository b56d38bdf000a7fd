// Part of the replacement backend (stubs/server): teachers as students find and follow them
// (webapi.tutor-app.example teacher/api/student/searchTeachers|myTeachers|recommendTeachers|
// teacherRanking|teacherImages, teacher/api/follow/batchFollow, teacher/api/message/*;
// webapi.tutorapp.example teacher/api/student/queryTeacherWithFollow, api/exercises/list and the
// teachers' doings api/trend/teacherList|detail|messageList|addMessage|deleteMessage): search by name,
// the teachers I follow, the ranking by followers, a teacher's page, pictures and exercise books, the
// message boards with their replies, the comments on what a teacher posted, and the app's plain pages
// (app/*: the FAQ, what's new).
package tutorserver;

import static tutorserver.TutorServer.error;
import static tutorserver.TutorServer.json;
import static tutorserver.TutorServer.ok;
import static tutorserver.TutorServer.questions;
import static tutorserver.TutorServer.social;
import static tutorserver.TutorServer.store;
import static tutorserver.TutorServer.teaching;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TeacherRoutes {
    /** Board messages a page holds: a full page tells the app there are older ones. */
    static final int BOARD_PAGE = 10;

    static void register(Map<String, TutorServer.Route> routes) {
        routes.put("/teacher/api/student/searchTeachers", r -> {
            Store.User me = TutorServer.requireUser(r);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : questions.teachers.values()) {
                if (t.get("name").getAsString().contains(r.param("keyword")) || t.get("nickname").getAsString().contains(r.param("keyword"))) found.add(t);
            }
            return TeachingRoutes.teacherPage(found, me, TeachingRoutes.page(r), TeachingRoutes.size(r, 20));
        });
        routes.put("/teacher/api/student/myTeachers", r -> {
            Store.User me = TutorServer.requireUser(r);
            List<JsonObject> mine = new ArrayList<>();
            for (String id : Teaching.of(teaching.follows, me.id)) mine.add(questions.teachers.get(id));
            return TeachingRoutes.teacherPage(mine, me, TeachingRoutes.page(r), TeachingRoutes.size(r, 20));
        });
        routes.put("/teacher/api/student/recommendTeachers", r -> ranking(TutorServer.requireUser(r), 0, TeachingRoutes.size(r, 20)));
        routes.put("/teacher/api/student/teacherRanking", r -> ranking(TutorServer.requireUser(r),
                r.param("rid").isEmpty() ? 0 : Integer.parseInt(r.param("rid")), TeachingRoutes.size(r, 20)));
        routes.put("/teacher/api/follow/batchFollow", r -> {
            Store.User me = TutorServer.requireUser(r);
            for (String id : r.param("teacherIds").split(",")) {
                if (questions.teachers.containsKey(id)) Teaching.of(teaching.follows, me.id).add(id);
            }
            return error(0, "关注成功");
        });
        routes.put("/teacher/api/student/queryTeacherWithFollow", r -> {
            Store.User me = TutorServer.requireUser(r);
            JsonObject t = questions.teachers.get(r.param("teacherIds"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("success", String.valueOf(t != null));
            if (t != null) {
                Map<String, Object> item = TeachingRoutes.teacherItem(t, me);
                item.put("isFollowed", String.valueOf(item.get("isFollowed")));
                item.put("gender", String.valueOf(item.get("gender")));
                item.put("dynamicNum", teacherTrends(t.get("teacherId").getAsString()).size());
                List<Object> data = new ArrayList<>();
                data.add(item);
                m.put("data", data);
            }
            return json(m);
        });
        routes.put("/teacher/api/student/teacherImages", r -> {
            TutorServer.requireUser(r);
            List<Object> list = new ArrayList<>();
            int n = 1;
            for (String url : TutorServer.board.images.getOrDefault(r.param("teacherId"), new ArrayList<>())) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(n++));
                m.put("teacherId", r.param("teacherId"));
                m.put("imgUrl", url);
                list.add(m);
            }
            return ok(list);
        });
        routes.put("/api/exercises/list", r -> {
            Store.User me = TutorServer.requireUser(r);
            List<Object> books = new ArrayList<>();
            for (JsonObject b : social.books) {
                if (b.get("teacherId").getAsString().equals(r.param("teacher_id"))) books.add(FriendRoutes.book(b, me));
            }
            return ok(FriendRoutes.page(books, r.param("pageNo"), 30));
        });
        routes.put("/app/*", r -> page(r.path.substring(r.path.lastIndexOf('/') + 1)));
        // the outside home page the store fragment opens (its host is mapped here like every other)
        routes.put("/", r -> page("index.html"));
        routes.put("/teacher/api/message/list", r -> board(r, ""));
        routes.put("/teacher/api/message/replyList", r -> board(r, r.param("messageId")));
        routes.put("/teacher/api/message/latest", r -> {
            Store.User me = TutorServer.requireUser(r);
            List<Map<String, Object>> floors = TutorServer.board.thread(r.param("teacherId"), "");
            return ok(boardPage(floors.subList(Math.max(0, floors.size() - 3), floors.size()), r.param("teacherId"), me));
        });
        routes.put("/teacher/api/message/add", r -> {
            Store.User me = TutorServer.requireUser(r);
            if (!questions.teachers.containsKey(r.param("teacherId"))) return error(1, "老师不存在");
            if (r.param("content").isEmpty()) return error(1, "输入内容后才能留言");
            if (!r.param("parentId").isEmpty() && TutorServer.board.message(r.param("parentId")) == null) return error(1, "这条留言已被删除");
            Map<String, Object> m = TutorServer.board.add(r.param("teacherId"), me.id, r.param("content"), r.param("parentId"), System.currentTimeMillis());
            return ok(message(m, me));
        });
        routes.put("/teacher/api/message/delete", r -> {
            Store.User me = TutorServer.requireUser(r);
            Map<String, Object> m = TutorServer.board.message(r.param("messageId"));
            if (m == null) return error(1, "这条留言已被删除");
            if (!me.id.equals(m.get("author"))) return error(1, "只能删除自己的留言");
            TutorServer.board.remove(m);
            Map<String, Object> reply = TutorServer.fail(0, "删除成功");
            reply.put("result", "1");
            return json(reply);
        });
        routes.put("/api/trend/teacherList", r -> {
            Store.User me = TutorServer.requireUser(r);
            List<Object> items = new ArrayList<>();
            boolean after = r.param("last_id").isEmpty();
            List<Map<String, Object>> trends = teacherTrends(r.param("teacher_id"));
            for (int i = trends.size() - 1; i >= 0 && items.size() < TeachingRoutes.size(r, 30); i--) {
                if (after) items.add(TrendRoutes.item(trends.get(i), me));
                if (trends.get(i).get("id").equals(r.param("last_id"))) after = true;
            }
            return ok(items);
        });
        routes.put("/api/trend/detail", r -> {
            Store.User me = TutorServer.requireUser(r);
            Map<String, Object> t = TrendRoutes.trend(r.param("trend_id"));
            if (t == null) return error(1, "动态已被删除");
            Map<String, Object> item = TrendRoutes.item(t, me);
            @SuppressWarnings("unchecked")
            Map<String, Object> common = (Map<String, Object>) item.get("common");
            // The detail screen's own code for an exercise set is 2.
            if ("0".equals(common.get("type"))) common.put("type", "2");
            List<Object> list = new ArrayList<>();
            list.add(item);
            return ok(list);
        });
        routes.put("/api/trend/messageList", r -> {
            Store.User me = TutorServer.requireUser(r);
            List<Object> page = new ArrayList<>();
            boolean after = r.param("last_id").isEmpty() || "0".equals(r.param("last_id"));
            for (Map<String, Object> c : TutorServer.board.commentsOf(r.param("trend_id"))) {
                if (after && page.size() < BOARD_PAGE) page.add(comment(c, me));
                if (String.valueOf(c.get("id")).equals(r.param("last_id"))) after = true;
            }
            return ok(page);
        });
        routes.put("/api/trend/addMessage", r -> {
            Store.User me = TutorServer.requireUser(r);
            if (TrendRoutes.trend(r.param("trend_id")) == null) return error(1, "动态已被删除");
            if (r.param("content").isEmpty()) return error(1, "评论不能为空");
            Map<String, Object> c = TutorServer.board.comment(r.param("trend_id"), me.id, r.param("content"), r.param("parent_id"), System.currentTimeMillis());
            return ok(comment(c, me));
        });
        routes.put("/api/trend/deleteMessage", r -> {
            Store.User me = TutorServer.requireUser(r);
            for (Map<String, Object> c : TutorServer.board.comments) {
                if (String.valueOf(c.get("id")).equals(r.param("message_id"))) {
                    if (!me.id.equals(c.get("author"))) return error(1, "只能删除自己的评论");
                    TutorServer.board.comments.remove(c);
                    return error(0, "删除成功");
                }
            }
            return error(1, "评论已被删除");
        });
    }

    /** Teachers by followers (then stars), count of them from rank rid on, as RecommendTeachers reads them. */
    static TutorServer.Reply ranking(Store.User me, int rid, int count) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonObject t : questions.teachers.values()) all.add(TeachingRoutes.teacherItem(t, me));
        all.sort(Comparator.comparing((Map<String, Object> t) -> -((Number) t.get("totalFollowed")).longValue())
                .thenComparing(t -> -((Number) t.get("star")).longValue()));
        List<Object> items = new ArrayList<>();
        for (int i = rid; i < all.size() && i < rid + count; i++) {
            Map<String, Object> t = all.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("teacherId", t.get("teacherId"));
            m.put("id", i + 1);
            m.put("nick", t.get("nickname"));
            m.put("grades", t.get("grades"));
            m.put("subjects", t.get("subjects"));
            m.put("followedNum", t.get("totalFollowed"));
            m.put("isOrg", false);
            m.put("avatarUrl", "");
            m.put("isFollowed", t.get("isFollowed"));
            items.add(m);
        }
        return ok(items);
    }

    /** A plain page of stubs/server/app, beside the seed. */
    static TutorServer.Reply page(String name) throws java.io.IOException {
        java.nio.file.Path file = java.nio.file.Paths.get(System.getProperty("tutor.server.seed", "stubs/server/seed.json"))
                .getParent().resolve("app").resolve(name);
        if (!java.nio.file.Files.isRegularFile(file)) throw new TutorServer.HttpError(404);
        TutorServer.Reply page = new TutorServer.Reply();
        page.type = "text/html; charset=utf-8";
        page.body = java.nio.file.Files.readAllBytes(file);
        return page;
    }

    /** A board's first page (the latest floors, or a floor's latest replies with the floor) or, with version, the page before that message. */
    static TutorServer.Reply board(Request r, String parentId) {
        Store.User me = TutorServer.requireUser(r);
        String teacherId = r.param("teacherId");
        List<Map<String, Object>> thread = TutorServer.board.thread(teacherId, parentId);
        int end = thread.size();
        for (int i = 0; i < thread.size(); i++) if (thread.get(i).get("id").equals(r.param("version"))) end = i;
        List<Map<String, Object>> page = thread.subList(Math.max(0, end - BOARD_PAGE), end);
        if (!r.param("version").isEmpty()) {
            List<Object> older = new ArrayList<>();
            for (Map<String, Object> m : page) older.add(message(m, me));
            return ok(older);
        }
        Map<String, Object> result = boardPage(page, teacherId, me);
        if (!parentId.isEmpty()) {
            Map<String, Object> top = TutorServer.board.message(parentId);
            if (top == null) return error(1, "这条留言已被删除");
            result.put("topMessage", message(top, me));
        }
        return ok(result);
    }

    static Map<String, Object> boardPage(List<Map<String, Object>> page, String teacherId, Store.User me) {
        List<Object> messages = new ArrayList<>();
        for (Map<String, Object> m : page) messages.add(message(m, me));
        Set<Object> writers = new LinkedHashSet<>();
        int count = 0;
        for (Map<String, Object> m : TutorServer.board.messages) {
            if (m.get("teacherId").equals(teacherId)) {
                writers.add(m.get("author"));
                count++;
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("messages", messages);
        result.put("countMessage", count);
        result.put("countReplyer", writers.size());
        return result;
    }

    /** A board message as TeacherMessageListItem reads it: type 2 written by the teacher. */
    static Map<String, Object> message(Map<String, Object> m, Store.User me) {
        String teacherId = (String) m.get("teacherId");
        JsonObject t = questions.teachers.get(teacherId);
        Store.User student = store.usersById.get(m.get("author"));
        long time = (Long) m.get("time");
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", m.get("id"));
        item.put("teacherId", teacherId);
        item.put("studentId", Boolean.TRUE.equals(m.get("byTeacher")) ? "" : m.get("author"));
        item.put("type", Boolean.TRUE.equals(m.get("byTeacher")) ? 2 : 1);
        item.put("teacherName", t == null ? "" : t.get("nickname").getAsString());
        item.put("teacherImageUrl", "");
        item.put("teacherGender", t == null ? "0" : t.get("gender").getAsString());
        item.put("studentName", student == null ? "" : String.valueOf(student.profile.get("loginname")));
        item.put("studentImageUrl", "");
        item.put("studentGender", student == null ? "0" : String.valueOf(student.profile.get("gender")));
        item.put("emojiContent", m.get("content"));
        item.put("createTime", time);
        item.put("createTimeListStr", new SimpleDateFormat("MM-dd HH:mm").format(new Date(time)));
        item.put("createTimeDetailStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)));
        item.put("replyCount", TutorServer.board.replies((String) m.get("id")));
        item.put("floor", m.get("floor"));
        item.put("replyId", m.get("parentId"));
        item.put("canDelete", me.id.equals(m.get("author")));
        return item;
    }

    /** A comment on a doing as DynamicTeacherMessageMo reads it. */
    static Map<String, Object> comment(Map<String, Object> c, Store.User me) {
        long time = (Long) c.get("time");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", c.get("id"));
        data.put("content", c.get("content"));
        data.put("canDelete", me.id.equals(c.get("author")));
        data.put("createTime", time);
        data.put("createTimeListStr", new SimpleDateFormat("MM-dd HH:mm").format(new Date(time)));
        for (Map<String, Object> parent : TutorServer.board.comments) {
            if (String.valueOf(parent.get("id")).equals(c.get("parentId"))) data.put("repliedUserName", name((String) parent.get("author")));
        }
        Map<String, Object> author = new LinkedHashMap<>();
        author.put("id", c.get("author"));
        author.put("avatarUrl", "");
        author.put("nickname", name((String) c.get("author")));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.get("id"));
        m.put("type", 1);
        m.put("data", data);
        m.put("author", author);
        return m;
    }

    /** A student's login name or a teacher's nickname. */
    static String name(String id) {
        JsonObject t = questions.teachers.get(id);
        if (t != null) return t.get("nickname").getAsString();
        Store.User u = store.usersById.get(id);
        return u == null ? "" : String.valueOf(u.profile.get("loginname"));
    }

    /** A teacher's own doings (posts and exercise sets), oldest first. */
    static List<Map<String, Object>> teacherTrends(String teacherId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : social.trends) {
            if (teacherId.equals(t.get("host")) && ("0".equals(t.get("type")) || "1".equals(t.get("type")))) list.add(t);
        }
        return list;
    }
}
