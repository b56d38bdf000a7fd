// Part of the replacement backend (stubs/server): exercise books, the sets of questions that teachers
// explain (讲解宝典): the subjects a grade has books in, a subject's books by the sort chosen, a
// book with its comments, buying one with the wallet (payment/api/buyAudio type 2), my books, the
// books members read, the questions of a set, the books a question's explanations belong to, the
// students' comments and changing mine, and the saved specials (api/collection/specialFilter).
package tutorserver;

import static tutorserver.TutorServer.error;
import static tutorserver.TutorServer.json;
import static tutorserver.TutorServer.ok;
import static tutorserver.TutorServer.questions;
import static tutorserver.TutorServer.social;
import static tutorserver.TutorServer.store;
import static tutorserver.TutorServer.teaching;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ExerciseRoutes {
    static void register(Map<String, TutorServer.Route> routes) {
        routes.put("/teacher/api/audioset/getSubjectListByGradeId", r -> {
            TutorServer.requireUser(r);
            List<Object> subjects = new ArrayList<>();
            for (Map<String, Object> s : store.subjects) {
                for (JsonObject b : social.books) {
                    if (b.get("grade").getAsString().equals(r.param("edu_grade_id")) && b.get("subject").getAsString().equals(s.get("subjectId"))) {
                        subjects.add(TrendRoutes.subject(Integer.parseInt((String) s.get("subjectId")), (String) s.get("name")));
                        break;
                    }
                }
            }
            return ok(subjects);
        });
        routes.put("/teacher/api/student/queryAudioSetBySortType", r -> {
            Store.User me = TutorServer.requireUser(r);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject b : social.books) {
                if ((r.param("subjectIds").isEmpty() || b.get("subject").getAsString().equals(r.param("subjectIds")))
                        && (r.param("gradeIds").isEmpty() || b.get("grade").getAsString().equals(r.param("gradeIds")))) found.add(b);
            }
            // 1 overall (most bought), 2 the teacher's stars, 3 price high to low, 4 low to high.
            Comparator<JsonObject> order = "3".equals(r.param("type")) ? Comparator.comparing(b -> -b.get("price").getAsInt())
                    : "4".equals(r.param("type")) ? Comparator.comparing(b -> b.get("price").getAsInt())
                    : "2".equals(r.param("type")) ? Comparator.comparing(b -> -questions.teachers.get(b.get("teacherId").getAsString()).get("star").getAsInt())
                    : Comparator.comparing(b -> -buyers(b.get("id").getAsString()));
            found.sort(order);
            List<Object> data = new ArrayList<>();
            for (JsonObject b : FriendRoutes.page(found, r.param("pageno"), TeachingRoutes.size(r, 20))) data.add(item(b, me));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("data", data);
            return ok(result);
        });
        routes.put("/teacher/api/student/exercisesDetail", r -> {
            Store.User me = TutorServer.requireUser(r);
            JsonObject b = social.book(r.param("exercises_id"));
            if (b == null) return error(1, "习题集已下线");
            String id = b.get("id").getAsString();
            Map<String, Object> book = new LinkedHashMap<>();
            book.put("exercises_id", id);
            book.put("teacher_id", b.get("teacherId").getAsString());
            book.put("name", b.get("name").getAsString());
            book.put("price", b.get("price").getAsInt());
            book.put("isFree", b.get("isFree").getAsInt());
            book.put("description", b.get("description").getAsString());
            book.put("difficulty", b.get("difficulty").getAsString());
            book.put("progress", b.get("countAudio").getAsInt() + "道题");
            List<Object> knowledges = new ArrayList<>();
            for (JsonObject k : social.knowledge) {
                if (k.get("id").getAsString().equals(b.get("knowledge").getAsString())) {
                    Map<String, Object> point = new LinkedHashMap<>();
                    point.put("id", k.get("id").getAsString());
                    point.put("knowledge", k.get("name").getAsString());
                    Map<String, Object> holder = new LinkedHashMap<>();
                    holder.put("knowlegeId", k.get("id").getAsString());
                    holder.put("knowlege", point);
                    knowledges.add(holder);
                }
            }
            book.put("knowledges", knowledges);
            Map<String, Object> board = new LinkedHashMap<>();
            board.put("videoUrl", b.get("videoUrl").getAsString());
            book.put("whiteboard", board);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("exercises", book);
            boolean mine = bought(me, id);
            result.put("isPay", mine);
            result.put("isConsumer", mine);
            Map<String, Object> counts = new LinkedHashMap<>();
            counts.put("exercisesId", id);
            for (int type = 1; type <= 3; type++) counts.put(new String[] {"goodCounts", "midCounts", "badCounts"}[type - 1], comments(id, String.valueOf(type), null).size());
            result.put("comment", counts);
            Map<String, Object> my = rating(me.id, id);
            if (my != null) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("type", Integer.parseInt((String) my.get("type")));
                c.put("comment", my.get("comment"));
                c.put("exercises_id", id);
                c.put("user_id", me.id);
                result.put("myComment", c);
            }
            return ok(result);
        });
        routes.put("/api/question/mySubjectBooks", r -> {
            Store.User me = TutorServer.requireUser(r);
            List<Object> data = new ArrayList<>();
            for (JsonObject b : social.books) {
                if (!bought(me, b.get("id").getAsString())) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", b.get("id").getAsString());
                m.put("name", b.get("name").getAsString());
                m.put("description", b.get("description").getAsString());
                m.put("teacherId", b.get("teacherId").getAsString());
                m.put("countAudio", b.get("countAudio").getAsInt());
                Map<String, Object> my = rating(me.id, b.get("id").getAsString());
                if (my != null) {
                    Map<String, Object> c = new LinkedHashMap<>();
                    c.put("type", Integer.parseInt((String) my.get("type")));
                    c.put("comment", my.get("comment"));
                    c.put("createTime", my.get("time"));
                    m.put("studentComment", c);
                }
                data.add(m);
            }
            return ok(bookPage(FriendRoutes.page(data, r.param("pageno"), TeachingRoutes.size(r, 10)), data.size(), r.param("pageno")));
        });
        routes.put("/payment/api/member/exercises", r -> {
            Store.User me = TutorServer.requireUser(r);
            List<Object> data = new ArrayList<>();
            for (JsonObject b : social.books) data.add(FriendRoutes.book(b, me));
            return ok(bookPage(FriendRoutes.page(data, r.param("pageno"), TeachingRoutes.size(r, 20)), data.size(), r.param("pageno")));
        });
        routes.put("/api/question/myQuestions", r -> {
            TutorServer.requireUser(r);
            List<Object> list = new ArrayList<>();
            JsonObject sets = TutorServer.seedJson.getAsJsonObject("question_sets");
            if (sets.has(r.param("id"))) {
                for (JsonElement q : sets.getAsJsonArray(r.param("id"))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("questionId", q.getAsString());
                    for (Questions.Media media : questions.medias.values()) {
                        if (media.questionId.equals(q.getAsString())) m.put("audioId", media.id);
                    }
                    m.put("latex", questions.bank.get(q.getAsString()).html);
                    list.add(m);
                }
            }
            return ok(list);
        });
        routes.put("/api/question/audioExercisesByQuestion", r -> {
            Store.User me = TutorServer.requireUser(r);
            Map<String, Object> m = new LinkedHashMap<>();
            for (Questions.Media media : questions.medias.values()) {
                if (media.questionId.equals(r.param("question_id"))) m.put(media.id, audioExercises(media, me));
            }
            return ok(m);
        });
        routes.put("/api/exercises/getStudentExercisesComments", r -> {
            Store.User me = TutorServer.requireUser(r);
            // The tabs: 0 good, 1 fair, 2 bad, 3 with a video (none here), 4 the user's own.
            String tab = r.param("type");
            String type = "0".equals(tab) ? "1" : "1".equals(tab) ? "2" : "2".equals(tab) ? "3" : "3".equals(tab) ? "video" : null;
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> c : comments(r.param("exercisesId"), type, "4".equals(tab) ? me.id : null)) {
                Store.User u = store.usersById.get(c.get("user_id"));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", c.get("user_id") + ":" + c.get("id"));
                item.put("user_id", c.get("user_id"));
                item.put("profile_image_url", "");
                item.put("name", u == null ? "" : String.valueOf(u.profile.get("loginname")));
                item.put("gender", u == null ? "0" : String.valueOf(u.profile.get("gender")));
                item.put("type", Integer.parseInt((String) c.get("type")));
                item.put("comment", c.get("comment"));
                item.put("createTime", c.get("time"));
                data.add(item);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("data", FriendRoutes.page(data, r.param("pageNo"), TeachingRoutes.size(r, 10)));
            result.put("totalNum", data.size());
            return ok(result);
        });
        routes.put("/api/exercises/modifyComment", r -> {
            Store.User me = TutorServer.requireUser(r);
            Map<String, Object> my = rating(me.id, r.param("exercises_id"));
            if (my == null) return error(-1, "你还没有评价过这本习题集");
            if (r.param("comment").isEmpty()) return error(-1, "评语不能为空");
            my.put("comment", r.param("comment"));
            return ok("修改成功", null);
        });
        routes.put("/api/collection/specialFilter", r -> {
            Store.User me = TutorServer.requireUser(r);
            List<Object> saved = new ArrayList<>();
            for (JsonObject s : social.specials) {
                if (!Teaching.of(social.praised, "collect:" + me.id).contains(s.get("special_id").getAsString())) continue;
                if (!r.param("subject_id").isEmpty() && !s.get("subject").getAsString().equals(r.param("subject_id"))) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", s.get("special_id").getAsInt());
                m.put("title", s.get("special_title").getAsString());
                m.put("content", s.get("special_content").getAsString());
                m.put("type", 1);
                m.put("status", 2); // on line
                m.put("title_url", s.get("special_title_url").getAsString());
                m.put("update_time", System.currentTimeMillis());
                saved.add(m);
            }
            return ok(FriendRoutes.page(saved, r.param("page_no"), 10));
        });
        // The pay button of the purchase page pays through an outside service that isn't here: never paid.
        routes.put("/api/trend/pay", r -> {
            TutorServer.requireUser(r);
            return error(1, "支付未完成");
        });
    }

    /** Buys a book with the wallet (prices in fen, the wallet in yuan); a free or bought one isn't sold again. */
    static TutorServer.Reply buy(Request r, Store.User me) {
        JsonObject b = social.book(r.param("audio_id"));
        if (b == null) return error(1, "习题集已下线");
        if (bought(me, b.get("id").getAsString())) return error(1, "你已经购买过这本习题集");
        if (b.get("isFree").getAsInt() == 1) return error(1, "这本习题集免费，不用购买");
        int price = b.get("price").getAsInt() / 100;
        if (me.gold < price) return error(2, "余额不足");
        me.gold -= price;
        Teaching.of(social.bought, me.id).add(b.get("id").getAsString());
        PayRoutes.record(me, "购买习题集《" + b.get("name").getAsString() + "》" + price + "元", price, 2);
        return TeachingRoutes.bought("购买成功");
    }

    static boolean bought(Store.User me, String bookId) {
        return me != null && Teaching.of(social.bought, me.id).contains(bookId);
    }

    static int buyers(String bookId) {
        int n = 0;
        for (java.util.Set<String> books : social.bought.values()) if (books.contains(bookId)) n++;
        return n;
    }

    /** A book as ExerciseBookItem reads it. */
    static Map<String, Object> item(JsonObject b, Store.User me) {
        JsonObject t = questions.teachers.get(b.get("teacherId").getAsString());
        String id = b.get("id").getAsString();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("teacherId", b.get("teacherId").getAsString());
        m.put("nickname", t.get("nickname").getAsString());
        m.put("name", b.get("name").getAsString());
        m.put("description", b.get("description").getAsString());
        m.put("price", b.get("price").getAsInt());
        m.put("isFree", b.get("isFree").getAsInt());
        m.put("star", t.get("star").getAsInt());
        m.put("countAudio", b.get("countAudio").getAsInt());
        m.put("countSales", buyers(id));
        m.put("buyStatus", bought(me, id));
        return m;
    }

    static Map<String, Object> bookPage(List<Object> data, int total, String page) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("data", data);
        result.put("totalcount", total);
        result.put("pageno", page.isEmpty() ? 1 : Integer.parseInt(page));
        return result;
    }

    /** The books whose questions this explanation explains, as AudioExercise reads them. */
    static List<Object> audioExercises(Questions.Media media, Store.User me) {
        List<Object> list = new ArrayList<>();
        for (JsonObject b : social.books) {
            for (JsonElement q : b.getAsJsonArray("questions")) {
                if (!q.getAsString().equals(media.questionId)) continue;
                JsonObject t = questions.teachers.get(b.get("teacherId").getAsString());
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("audioId", media.id);
                m.put("setId", b.get("id").getAsString());
                m.put("name", b.get("name").getAsString());
                m.put("teacherId", b.get("teacherId").getAsString());
                m.put("teacherName", t.get("name").getAsString());
                m.put("teacherNickname", t.get("nickname").getAsString());
                m.put("price", b.get("price").getAsInt());
                m.put("is_pay", bought(me, b.get("id").getAsString()));
                list.add(m);
            }
        }
        return list;
    }

    /** Ratings of a book, of one type (null: any) and by one user (null: anyone), newest first. */
    static List<Map<String, Object>> comments(String bookId, String type, String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : teaching.ratings) {
            if (bookId.equals(c.get("id")) && (type == null || type.equals(c.get("type")))
                    && (userId == null || userId.equals(c.get("user_id")))) list.add(0, c);
        }
        return list;
    }

    static Map<String, Object> rating(String userId, String bookId) {
        List<Map<String, Object>> mine = comments(bookId, null, userId);
        return mine.isEmpty() ? null : mine.get(0);
    }
}
