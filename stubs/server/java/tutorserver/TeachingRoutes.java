// Part of the replacement backend (stubs/server): asking teachers (webapi.tutor-app.example's
// explanations, teacher lists, follows and requests; pay.tutor-app.example's purchase of an
// explanation; the 1:1 conversations of webapi.tutorapp.example / webapi.learnapp.example) and the
// file upload the conversations and avatars use.
package tutorserver;

import static tutorserver.TutorServer.error;
import static tutorserver.TutorServer.json;
import static tutorserver.TutorServer.ok;
import static tutorserver.TutorServer.questions;
import static tutorserver.TutorServer.store;
import static tutorserver.TutorServer.teaching;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TeachingRoutes {
    private TeachingRoutes() {
    }

    static void register(Map<String, TutorServer.Route> routes) {
        routes.put("/api/question/moreMedias", TeachingRoutes::medias);
        routes.put("/api/question/teachersForQuestion", TeachingRoutes::medias);
        routes.put("/api/question/mediaDetail", TeachingRoutes::mediaDetail);
        routes.put("/api/question/requestTeacher", TeachingRoutes::requestTeacher);
        routes.put("/payment/api/buyAudio", TeachingRoutes::buy);
        routes.put("/api/audio/evaluate", r -> rate(r, "audio_id"));
        routes.put("/api/exercises/evaluate", r -> rate(r, "exercises_id"));
        routes.put("/teacher/api/follow/getTotalFollowedByUserId", r -> ok(
                Teaching.of(teaching.follows, TutorServer.requireUser(r).id).size()));
        routes.put("/teacher/api/follow/followTeacher", TeachingRoutes::follow);
        routes.put("/teacher/api/student/questionTeachers", TeachingRoutes::questionTeachers);
        routes.put("/teacher/api/student/teacherList", TeachingRoutes::teacherList);
        routes.put("/teacher/api/learnTalk/learnTalkStudentList", TeachingRoutes::talkList);
        routes.put("/teacher/api/learnTalk/learnTalkStudentUpdate", TeachingRoutes::talkRead);
        routes.put("/teacher/api/learnTalk/learnTalkStudentDetail", TeachingRoutes::talkDetail);
        routes.put("/teacher/api/learnTalk/studentSendMsgWithoutToken", TeachingRoutes::talkSend);
        routes.put("/teacher/api/learnTalk/getQuestionIdForStudent", TeachingRoutes::offerAudio);
        routes.put("/teacher/api/learnTalk/queryWbDownloadUrlsForStudent", TeachingRoutes::boardFiles);
    }

    /** A question's explanations, each with its teacher and rating, a page at a time (pageNo, count). */
    static TutorServer.Reply medias(Request r) {
        List<Questions.Media> all = questions.mediasOf(r.param("question_id"));
        return ok(mediaPage(all, page(r), size(r, 10)));
    }

    /** One explanation with the others of its question. */
    static TutorServer.Reply mediaDetail(Request r) {
        Questions.Media media = questions.medias.get(r.param("media_id"));
        if (media == null) return error(1, "该讲解己被下线");
        List<Questions.Media> all = new ArrayList<>(questions.mediasOf(media.questionId));
        all.remove(media);
        all.add(0, media);
        return ok(mediaPage(all, page(r), 20));
    }

    static Map<String, Object> mediaPage(List<Questions.Media> all, int page, int size) {
        List<Object> audios = new ArrayList<>();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            Questions.Media m = all.get(i);
            JsonObject teacher = questions.teachers.get(m.teacherId);
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", m.id);
            a.put("type", m.type);
            a.put("gold", m.gold);
            a.put("teacher_id", m.teacherId);
            a.put("teacher_name", teacher.get("name").getAsString());
            a.put("media_text", m.teacherId);
            int rated = 0, good = 0;
            for (Map<String, Object> rating : teaching.ratings) {
                if (m.id.equals(rating.get("id"))) {
                    rated++;
                    if ("1".equals(rating.get("type"))) good++;
                }
            }
            a.put("comment_rate", rated == 0 ? "" : (100 * good / rated) + "%");
            a.put("rate_type", rated == 0 ? "" : "好评");
            audios.add(a);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", all.size());
        m.put("audios", audios);
        return m;
    }

    /** Asks the teachers to explain a question; once per user and question. */
    static TutorServer.Reply requestTeacher(Request r) {
        Store.User u = TutorServer.requireUser(r);
        if (!questions.bank.containsKey(r.param("question_id"))) return error(1, "题目不存在");
        Map<String, Long> mine = teaching.requests.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
        if (mine.containsKey(r.param("question_id"))) return error(1, "已经请求过老师讲解这道题了");
        mine.put(r.param("question_id"), System.currentTimeMillis());
        return ok("请求已发出", null);
    }

    /** Buys an explanation with the wallet (its gold is in tenths of a yuan; type 2 is an exercise book); once bought it stays bought. */
    static TutorServer.Reply buy(Request r) {
        Store.User u = TutorServer.requireUser(r);
        if ("2".equals(r.param("type"))) return ExerciseRoutes.buy(r, u);
        Questions.Media media = questions.medias.get(r.param("audio_id"));
        if (media == null) return error(1, "该讲解己被下线");
        if (teaching.bought.containsKey(u.id) && teaching.bought.get(u.id).contains(media.id)) return bought("已购买");
        int price = media.gold / 10;
        if (u.gold < price) return error(2, "余额不足");
        u.gold -= price;
        Teaching.of(teaching.bought, u.id).add(media.id);
        PayRoutes.record(u, "购买讲解" + price + "元", price, 2);
        return bought("购买成功");
    }

    /** BuyModel's result is a string. */
    static TutorServer.Reply bought(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 0);
        m.put("msg", msg);
        m.put("result", msg);
        return json(m);
    }

    /** A rating (1 good, 2 fair, 3 bad) with a comment; a user's later rating of the same thing replaces the earlier. */
    static TutorServer.Reply rate(Request r, String idParam) {
        Store.User u = TutorServer.requireUser(r);
        String type = r.param("type");
        if (!type.matches("[123]")) return error(1, "请选择评价");
        teaching.ratings.removeIf(x -> u.id.equals(x.get("user_id")) && r.param(idParam).equals(x.get("id")));
        Map<String, Object> rating = new LinkedHashMap<>();
        rating.put("user_id", u.id);
        rating.put("id", r.param(idParam));
        rating.put("teacher_id", r.param("teacher_id"));
        rating.put("type", type);
        rating.put("comment", r.param("comment"));
        rating.put("time", System.currentTimeMillis());
        teaching.ratings.add(rating);
        return ok("评价成功", null);
    }

    /** type 1 follows, 0 unfollows; FollowModel's result is a string. */
    static TutorServer.Reply follow(Request r) {
        Store.User u = TutorServer.requireUser(r);
        if (!questions.teachers.containsKey(r.param("teacherId"))) return error(1, "老师不存在");
        boolean on = !"0".equals(r.param("type"));
        if (on) {
            Teaching.of(teaching.follows, u.id).add(r.param("teacherId"));
        } else {
            Teaching.of(teaching.follows, u.id).remove(r.param("teacherId"));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 0);
        m.put("msg", on ? "关注成功" : "已取消关注");
        m.put("result", on ? "1" : "0");
        return json(m);
    }

    /** The teachers of the question's subject, those the user follows first. */
    static TutorServer.Reply questionTeachers(Request r) {
        Store.User u = TutorServer.requireUser(r);
        Questions.Question q = questions.bank.get(r.param("questionId"));
        if (q == null) return error(1, "题目不存在");
        String subject = subjectName(String.valueOf(q.subject));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : questions.teachers.values()) {
            if (t.get("subjects").getAsString().contains(subject)) list.add(t);
        }
        list.sort(Comparator.comparing(t -> !Teaching.of(teaching.follows, u.id).contains(t.get("teacherId").getAsString())));
        return teacherPage(list, u, page(r), size(r, 20));
    }

    /** Teachers of a subject and grade (-1: any), sorted by name (1), messages (2) or stars (3). */
    static TutorServer.Reply teacherList(Request r) {
        Store.User u = TutorServer.requireUser(r);
        String subject = subjectName(r.param("subjectId"));
        String grade = gradeName(r.param("gradeId"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : questions.teachers.values()) {
            if ((subject == null || t.get("subjects").getAsString().contains(subject))
                    && (grade == null || t.get("grades").getAsString().contains(grade))) {
                list.add(t);
            }
        }
        if ("3".equals(r.param("sortType"))) {
            list.sort(Comparator.comparing((JsonObject t) -> -t.get("star").getAsInt()));
        } else if ("2".equals(r.param("sortType"))) {
            list.sort(Comparator.comparing((JsonObject t) -> -TutorServer.board.thread(t.get("teacherId").getAsString(), "").size()));
        } else {
            list.sort(Comparator.comparing((JsonObject t) -> t.get("name").getAsString()));
        }
        return teacherPage(list, u, page(r), size(r, 20));
    }

    static TutorServer.Reply teacherPage(List<JsonObject> list, Store.User u, int page, int size) {
        List<Object> items = new ArrayList<>();
        for (int i = (page - 1) * size; i < list.size() && i < page * size; i++) {
            items.add(teacherItem(list.get(i), u));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 0);
        m.put("msg", "");
        m.put("nearbyTeacherCount", 0);
        m.put("result", items);
        return json(m);
    }

    /** A teacher as TeacherItem reads it: the seed's fields and what follows from the state. */
    static Map<String, Object> teacherItem(JsonObject t, Store.User u) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> f : t.entrySet()) {
            item.put(f.getKey(), f.getValue().isJsonPrimitive() && f.getValue().getAsJsonPrimitive().isNumber()
                    ? (Object) f.getValue().getAsLong() : f.getValue().getAsString());
        }
        String id = t.get("teacherId").getAsString();
        int sets = 0;
        for (Questions.Media m : questions.medias.values()) if (m.teacherId.equals(id)) sets++;
        int followers = intOf(t, "totalFollowed");
        for (Map.Entry<String, java.util.Set<String>> f : teaching.follows.entrySet()) {
            if (f.getValue().contains(id)) followers++;
        }
        item.put("audioSetNum", sets);
        item.put("countAudio", sets);
        item.put("totalFollowed", followers);
        item.put("isFollowed", u != null && Teaching.of(teaching.follows, u.id).contains(id));
        item.put("messageNum", TutorServer.board.thread(id, "").size());
        item.put("avatarUrl", "");
        return item;
    }

    // ---- 互动学习: conversations about a teacher's offer

    static TutorServer.Reply talkList(Request r) {
        Store.User u = TutorServer.requireUser(r);
        int page = page(r);
        List<Object> items = new ArrayList<>();
        int i = 0;
        for (Teaching.Talk t : teaching.talks) {
            if (!t.studentId.equals(u.id) || i++ < (page - 1) * 10 || items.size() >= 10) continue;
            JsonObject teacher = questions.teachers.get(t.teacherId);
            Map<String, String> last = t.messages.get(t.messages.size() - 1);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("teacherId", t.teacherId);
            item.put("teacherName", teacher.get("name").getAsString());
            item.put("teacherAvatarUrl", "");
            item.put("teacherIdentify", 1);
            item.put("teacherStar", teacher.get("star").getAsInt());
            item.put("teacherOfferId", t.offerId);
            item.put("teacherOfferType", t.offerType);
            item.put("teacherOfferDesc", t.offerDesc);
            item.put("dialogType", "1");
            item.put("msgType", last.get("msgType"));
            item.put("content", last.get("content"));
            item.put("createTime", last.get("createTime"));
            item.put("unReadMessageNumber", String.valueOf(t.unread));
            items.add(item);
        }
        return talkReply(items);
    }

    /** The student has read the conversation. */
    static TutorServer.Reply talkRead(Request r) {
        Teaching.Talk t = talkOf(r);
        if (t == null) return talkError("对话不存在");
        t.unread = 0;
        return talkReply(null);
    }

    /** type 2: up to ten messages older than timestamp; type 1: those newer than it; oldest first. */
    static TutorServer.Reply talkDetail(Request r) {
        Store.User u = TutorServer.requireUser(r);
        Teaching.Talk t = talkOf(r);
        if (t == null) return talkError("对话不存在");
        long stamp = r.param("timestamp").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.param("timestamp"));
        boolean newer = "1".equals(r.param("type"));
        List<Map<String, String>> messages = new ArrayList<>();
        for (Map<String, String> m : t.messages) {
            long time = Long.parseLong(m.get("createTime"));
            if (newer ? time > stamp : time < stamp) messages.add(m);
        }
        if (!newer && messages.size() > 10) messages = messages.subList(messages.size() - 10, messages.size());
        JsonObject teacher = questions.teachers.get(t.teacherId);
        Map<String, Object> student = new LinkedHashMap<>();
        student.put("studentId", u.id);
        student.put("studentName", String.valueOf(u.profile.get("loginname")));
        student.put("studentImgUrl", String.valueOf(u.profile.get("profile_image_url")));
        Map<String, Object> teacherInfo = new LinkedHashMap<>();
        teacherInfo.put("teacherId", t.teacherId);
        teacherInfo.put("teacherName", teacher.get("nickname").getAsString().replace("老师", ""));
        teacherInfo.put("teacherImgUrl", "");
        Map<String, Object> offer = new LinkedHashMap<>();
        offer.put("questionId", t.questionId);
        offer.put("imageId", t.imageId);
        offer.put("teacherOfferDesc", t.offerDesc);
        offer.put("teacherOfferId", t.offerId);
        offer.put("teacherOfferType", t.offerType);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("student", student);
        result.put("teacher", teacherInfo);
        result.put("teacherOffer", offer);
        result.put("isFollowed", String.valueOf(Teaching.of(teaching.follows, u.id).contains(t.teacherId)));
        result.put("learnMessages", messages);
        return talkReply(result);
    }

    /** The student's text (msg) or picture (img, an uploaded file's URL) joins the conversation. */
    static TutorServer.Reply talkSend(Request r) {
        TutorServer.requireUser(r);
        Teaching.Talk t = talkOf(r);
        if (t == null) return talkError("对话不存在");
        if (r.param("msg").isEmpty() && r.param("img").isEmpty()) return talkError("发送内容不能为空");
        long last = Long.parseLong(t.messages.get(t.messages.size() - 1).get("createTime"));
        long now = Math.max(System.currentTimeMillis(), last + 1);
        if (!r.param("msg").isEmpty()) Teaching.add(t, "2", "1", r.param("msg"), now++);
        if (!r.param("img").isEmpty()) Teaching.add(t, "2", "2", r.param("img"), now);
        return talkReply(null);
    }

    /** The question and recording of an audio offer. */
    static TutorServer.Reply offerAudio(Request r) {
        Questions.Media media = questions.medias.get(r.param("audioId"));
        if (media == null) return talkError("讲解不存在");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("questionId", media.questionId);
        m.put("url", media.url);
        return talkReply(m);
    }

    /** A whiteboard explanation's files (WBDownLoadModel). */
    static TutorServer.Reply boardFiles(Request r) {
        Questions.Media media = questions.medias.get(r.param("wbId"));
        if (media == null || media.type != 2) return error(1, "获取数据失败");
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("wbId", media.id);
        file.put("teacherId", media.teacherId);
        file.put("fileType", "mp4");
        file.put("fileUrl", media.url);
        file.put("videoUrl", media.url);
        List<Object> files = new ArrayList<>();
        files.add(file);
        return ok(files);
    }

    static Teaching.Talk talkOf(Request r) {
        Store.User u = TutorServer.requireUser(r);
        return teaching.talk(u.id, r.param("teacherId"), r.param("teacherOfferId"));
    }

    /** The conversation replies carry their status as a string. */
    static TutorServer.Reply talkReply(Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "0");
        m.put("msg", "");
        m.put("result", result == null ? new LinkedHashMap<String, Object>() : result);
        return json(m);
    }

    static TutorServer.Reply talkError(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "1");
        m.put("msg", msg);
        return json(m);
    }

    static String subjectName(String id) {
        for (Map<String, Object> s : store.subjects) {
            if (s.get("subjectId").equals(id)) return (String) s.get("name");
        }
        return null;
    }

    static String gradeName(String id) {
        for (Map<String, Object> g : store.grades) {
            if (g.get("id").equals(id)) return (String) g.get("name");
        }
        return null;
    }

    static int page(Request r) {
        String p = r.param("pageNo");
        return p.isEmpty() ? 1 : Math.max(1, Integer.parseInt(p));
    }

    /** The page size a request asks for (count), or the fallback. */
    static int size(Request r, int fallback) {
        String c = r.param("count");
        return c.isEmpty() ? fallback : Integer.parseInt(c);
    }

    static int intOf(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }
}
