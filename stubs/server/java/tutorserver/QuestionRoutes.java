// Part of the replacement backend (stubs/server): asking by photo (webapi.tutor-app.example's upload,
// answers, medias and exercise question), the question history of webapi.service.example, the
// photos themselves and the splash config with its image (webapi.app.example:3000).
package tutorserver;

import static tutorserver.TutorServer.error;
import static tutorserver.TutorServer.json;
import static tutorserver.TutorServer.ok;
import static tutorserver.TutorServer.questions;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class QuestionRoutes {
    /** The largest photo the upload takes. */
    static final int MAX_PHOTO = 4 << 20;

    private QuestionRoutes() {
    }

    static void register(Map<String, TutorServer.Route> routes) {
        routes.put("/api/file/uploadquestion_v2", QuestionRoutes::upload);
        routes.put("/api/question/answers_v2", QuestionRoutes::answers);
        routes.put("/api/question/list_v2", QuestionRoutes::list);
        routes.put("/api/question/delete", QuestionRoutes::delete);
        routes.put("/api/question/prompt", QuestionRoutes::prompt);
        routes.put("/api/question/mediasV2", QuestionRoutes::medias);
        routes.put("/api/question/questionChoose", r -> ok(null));
        routes.put("/api/question/audioExercises", QuestionRoutes::audioExercises);
        routes.put("/api/exercises/questionDetail", QuestionRoutes::exerciseQuestion);
        routes.put("/question_images/*", QuestionRoutes::photo);
        routes.put("/api/ops/splash", r -> ok(Arrays.asList(questions.splash)));
        routes.put("/public/images/*", QuestionRoutes::publicImage);
        routes.put("/bank/*", QuestionRoutes::bankPhoto);
    }

    /** Whose history a request belongs to: the signed-in user, else the (guest) token. */
    static String owner(Request r) {
        Store.Session s = TutorServer.session(r);
        if (s != null && s.state == Store.LIVE && s.userId != null) return "u:" + s.userId;
        String token = r.param("token");
        return token.isEmpty() ? "anonymous" : "t:" + token;
    }

    /** Reply {image_id, msg}: an empty image_id means the photo was refused. */
    static TutorServer.Reply upload(Request r) {
        byte[] photo = r.files.get("files[]");
        Map<String, Object> m = new LinkedHashMap<>();
        if (photo == null || photo.length == 0 || photo.length > MAX_PHOTO) {
            m.put("image_id", "");
            m.put("msg", "上传题目出错,请重拍");
        } else {
            Questions.Record rec = questions.add(owner(r), photo);
            m.put("image_id", rec.imageId);
            m.put("msg", "");
            if (rec.owner.startsWith("u:")) {
                // once recognised, the user's devices hear that its answers are ready
                Map<String, Object> push = new LinkedHashMap<>();
                push.put("type", 10);
                push.put("image_id", rec.imageId);
                Push.later(Questions.RECOGNITION_MILLIS, rec.owner.substring(2), push);
            }
        }
        return json(m);
    }

    /** status -1 with record 0 while the photo is still being recognised. */
    static TutorServer.Reply answers(Request r) {
        Questions.Record rec = questions.records.get(r.param("image_id"));
        if (rec == null) return error(1, "题目不存在");
        if (System.currentTimeMillis() < rec.readyAt) {
            Map<String, Object> pending = new LinkedHashMap<>();
            pending.put("record", 0);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", -1);
            m.put("msg", "正在识别");
            m.put("result", pending);
            return json(m);
        }
        if (rec.owner.equals(owner(r))) rec.seen = true;
        return ok(result(rec));
    }

    /** Ten at a time, newest first; id is the numeric id of the last question already shown. */
    static TutorServer.Reply list(Request r) {
        int before = r.param("id").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(r.param("id"));
        int size = r.param("pageSize").isEmpty() ? 10 : Integer.parseInt(r.param("pageSize"));
        String owner = owner(r);
        List<Object> page = new ArrayList<>();
        for (Questions.Record rec : questions.of(owner)) {
            if (rec.id < before && rec.readyAt <= System.currentTimeMillis() && page.size() < size) {
                page.add(result(rec));
            }
        }
        return ok(page);
    }

    static TutorServer.Reply delete(Request r) {
        String owner = owner(r);
        int deleted = 0;
        for (String id : r.param("image_ids").split(",")) {
            Questions.Record rec = questions.records.get(id.trim());
            if (rec != null && rec.owner.equals(owner)) {
                questions.records.remove(rec.imageId);
                deleted++;
            }
        }
        if (deleted == 0) return error(1, "没有可删除的题目");
        return ok("删除成功", null);
    }

    /** hasNew: a question of the user's was answered and they haven't read it yet. */
    static TutorServer.Reply prompt(Request r) {
        boolean hasNew = false;
        for (Questions.Record rec : questions.of(owner(r))) {
            hasNew |= !rec.seen && !rec.answers.isEmpty() && rec.readyAt <= System.currentTimeMillis();
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("hasNew", hasNew);
        return ok(m);
    }

    /** The teachers' explanations of a question, each with its teacher. */
    static TutorServer.Reply medias(Request r) {
        if (!questions.bank.containsKey(r.param("question_id"))) return error(1, "题目不存在");
        List<Object> audios = new ArrayList<>();
        for (Questions.Media media : questions.mediasOf(r.param("question_id"))) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", media.id);
            a.put("type", media.type);
            a.put("teachItem", questions.teachers.get(media.teacherId));
            audios.add(a);
        }
        Store.Session s = TutorServer.session(r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("audios", audios);
        m.put("hasQuest", s != null && s.userId != null
                && TutorServer.teaching.requests.getOrDefault(s.userId, new LinkedHashMap<>()).containsKey(r.param("question_id")));
        return ok(m);
    }

    /** The exercise sets that go with each audio explanation (none are kept yet). */
    static TutorServer.Reply audioExercises(Request r) {
        Map<String, Object> m = new LinkedHashMap<>();
        Store.Session session = TutorServer.session(r);
        Store.User me = session == null || session.userId == null ? null : TutorServer.store.usersById.get(session.userId);
        for (String id : r.param("audio_ids").split(",")) {
            if (questions.medias.containsKey(id.trim())) m.put(id.trim(), ExerciseRoutes.audioExercises(questions.medias.get(id.trim()), me));
        }
        return ok(m);
    }

    /** A question of an exercise book, with its teacher and explanations. */
    static TutorServer.Reply exerciseQuestion(Request r) {
        Questions.Question q = questions.bank.get(r.param("question_id"));
        JsonObject teacher = questions.teachers.get(r.param("teacher_id"));
        if (q == null || teacher == null) return error(1, "题目不存在");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("question_id", q.id);
        answer.put("subject", q.subject);
        answer.put("question_body_html", q.html);
        answer.put("question_answer", q.answer);
        answer.put("answer_analysis", q.analysis);
        answer.put("question_tag", q.tag);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", teacher.get("teacherId").getAsString());
        t.put("nickname", teacher.get("nickname").getAsString());
        t.put("star", teacher.get("star").getAsInt());
        List<Object> audios = new ArrayList<>();
        for (Questions.Media media : questions.mediasOf(q.id)) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", media.id);
            a.put("url", "");
            a.put("type", media.type);
            a.put("wb_type", media.type == 2 ? 1 : 0);
            a.put("gold", media.gold);
            a.put("duration", media.duration);
            a.put("hasCommentAudio", false);
            audios.add(a);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("answers", Arrays.asList(answer));
        m.put("audios", audios);
        m.put("teacher", Arrays.asList(t));
        m.put("isPay", false);
        return ok(m);
    }

    static TutorServer.Reply photo(Request r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        Questions.Record rec = questions.records.get(name.split("\\.")[0]);
        if (rec == null) throw new TutorServer.HttpError(404);
        return image(rec.photo);
    }

    /** The bank's own photo of a question (a suffix after its name, such as "v3", is ignored). */
    static TutorServer.Reply bankPhoto(Request r) throws Exception {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1).split("\\.")[0];
        Path file = Paths.get(System.getProperty("tutor.server.seed", "stubs/server/seed.json")).getParent().resolve("bank").resolve(name + ".png");
        if (!Files.isRegularFile(file)) throw new TutorServer.HttpError(404);
        return image(Files.readAllBytes(file));
    }

    static TutorServer.Reply publicImage(Request r) throws Exception {
        Path dir = Paths.get(System.getProperty("tutor.server.seed", "stubs/server/seed.json")).getParent().resolve("public");
        Path file = dir.resolve(thumbnailOf(r.path.substring(r.path.lastIndexOf('/') + 1)));
        if (!Files.isRegularFile(file)) throw new TutorServer.HttpError(404);
        return image(Files.readAllBytes(file));
    }

    /** The file a thumbnail's name asks for: the lists ask for a picture's URL with a size such as "v2" or "v5" after it. */
    static String thumbnailOf(String name) {
        return name.replaceFirst("(\\.\\w+)v\\d+$", "$1");
    }

    static TutorServer.Reply image(byte[] bytes) {
        TutorServer.Reply reply = new TutorServer.Reply();
        boolean png = bytes.length > 4 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        boolean gif = bytes.length > 4 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F';
        reply.type = png ? "image/png" : gif ? "image/gif" : "image/jpeg";
        reply.body = bytes;
        return reply;
    }

    /** A question with its answers as QuestionResult reads them. */
    static Map<String, Object> result(Questions.Record rec) {
        String url = Questions.PHOTO_URL + rec.imageId + ".jpg";
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("id", rec.id);
        q.put("image_id", rec.imageId);
        q.put("image_path", url);
        q.put("search_type", rec.answers.isEmpty() ? 400 : 200);
        q.put("from", "1");
        q.put("create_time", rec.createTime);
        q.put("update_time", rec.readyAt);
        q.put("hasAudio", false);
        q.put("isPay", false);
        q.put("hasNewAudio", false);
        q.put("isNew", !rec.seen);
        q.put("audioType", 0);
        q.put("newAudioQuestionId", "");
        q.put("reason", new ArrayList<>());
        List<Object> answers = new ArrayList<>();
        for (Questions.Question bank : rec.answers) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("question_id", bank.id);
            a.put("question_body", bank.body);
            a.put("question_body_html", bank.html);
            a.put("answer_analysis", bank.analysis);
            a.put("question_tag", bank.tag);
            a.put("question_answer", bank.answer);
            a.put("score", 1.0);
            a.put("subject", bank.subject);
            a.put("image_id", rec.imageId);
            a.put("image_url", url);
            a.put("audio", audio(bank, rec.owner.startsWith("u:") ? rec.owner.substring(2) : ""));
            answers.add(a);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("question", q);
        m.put("answers", answers);
        m.put("is_ask", false);
        return m;
    }

    /** The question's first audio explanation, with its price; its url only once the user bought it. */
    static Map<String, Object> audio(Questions.Question bank, String userId) {
        Map<String, Object> a = new LinkedHashMap<>();
        for (Questions.Media media : questions.mediasOf(bank.id)) {
            if (media.type != 1) continue;
            a.put("id", media.id);
            a.put("gold", media.gold);
            a.put("duration", media.duration);
            boolean bought = TutorServer.teaching.bought.getOrDefault(userId, java.util.Collections.emptySet()).contains(media.id);
            a.put("url", bought ? media.url : "");
            a.put("hasPay", bought);
            a.put("question_id", bank.id);
            break;
        }
        return a;
    }
}
