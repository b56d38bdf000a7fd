// Part of the replacement backend (stubs/server): the knowledge tree of the videos
// (webapi.tutor-service.example api/knowledge/grade|subject|press|book|chapter|video): grades, their
// subjects, presses, a press's books, a book's chapters and their sections, and a section's videos,
// as seed.json's video_tree holds them; and the ratings of courseware (webapi.tutorapp.example
// api/course_ware/comment|comment_list).
package tutorserver;

import static tutorserver.TutorServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MediaRoutes {
    static void register(Map<String, TutorServer.Route> routes) {
        routes.put("/api/knowledge/grade", r -> ok(pick("grades", null, null)));
        routes.put("/api/knowledge/subject", r -> ok(pick("subjects", "grade", r.param("grade_id"))));
        routes.put("/api/knowledge/press", r -> ok(pick("presses", null, null)));
        routes.put("/api/knowledge/book", r -> {
            List<Object> books = new ArrayList<>();
            for (JsonElement e : tree().getAsJsonArray("books")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("grade").getAsString().equals(r.param("grade_id")) && b.get("subject").getAsString().equals(r.param("subject_id"))
                        && b.get("press").getAsString().equals(r.param("press_id"))) books.add(b);
            }
            return ok(books);
        });
        routes.put("/api/knowledge/chapter", r -> {
            String parent = r.param("pid").isEmpty() ? "0" : r.param("pid");
            List<Object> chapters = new ArrayList<>();
            for (JsonElement e : tree().getAsJsonArray("chapters")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("book").getAsString().equals(r.param("book_id")) && c.get("pid").getAsString().equals(parent)) chapters.add(c);
            }
            return ok(chapters);
        });
        routes.put("/api/knowledge/video", r -> ok(pick("videos", "chapter", r.param("chapter_id"))));
        routes.put("/api/course_ware/comment", r -> {
            Store.User me = TutorServer.requireUser(r);
            if (!r.param("star").matches("[1-5]")) return TutorServer.error(1, "请选择星级");
            if (r.param("content").isEmpty()) return TutorServer.error(1, "请写下评价");
            Map<String, Object> c = new java.util.LinkedHashMap<>();
            c.put("course_ware_id", r.param("course_ware_id"));
            c.put("user_id", me.id);
            c.put("user_loginname", String.valueOf(me.profile.get("loginname")));
            c.put("star", r.param("star"));
            c.put("content", r.param("content"));
            c.put("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            TutorServer.board.coursewareRatings.add(0, c);
            return TutorServer.error(0, "评价成功");
        });
        routes.put("/api/course_ware/comment_list", r -> {
            TutorServer.requireUser(r);
            List<Object> list = new ArrayList<>();
            int count = TeachingRoutes.size(r, 10);
            for (Map<String, Object> c : TutorServer.board.coursewareRatings) {
                if (c.get("course_ware_id").equals(r.param("course_ware_id")) && list.size() < count) list.add(c);
            }
            return ok(list);
        });
    }

    static JsonObject tree() {
        return TutorServer.seedJson.getAsJsonObject("video_tree");
    }

    /** The entries of a list of the tree, those whose field has the value (all when field is null). */
    static List<Object> pick(String list, String field, String value) {
        List<Object> found = new ArrayList<>();
        for (JsonElement e : tree().getAsJsonArray(list)) {
            if (field == null || e.getAsJsonObject().get(field).getAsString().equals(value)) found.add(e.getAsJsonObject());
        }
        return found;
    }
}
