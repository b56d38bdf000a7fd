// Part of the replacement backend (stubs/server): help requests (webapi.learnapp.example's
// api/studytopic/*): a student's request about a question's picture, and the list of their own.
package tutorserver;

import static tutorserver.TutorServer.json;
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
    }

    /** A help request: the question's picture, its grade and subject, what the student adds. */
    static TutorServer.Reply create(Request r) {
        Store.User u = TutorServer.requireUser(r);
        if (r.param("subject_id").isEmpty() || r.param("grade_id").isEmpty()) return TutorServer.error(1, "请选择学段和科目");
        long now = System.currentTimeMillis();
        Map<String, String> t = new LinkedHashMap<>();
        t.put("_id", "topic" + study.nextId++);
        t.put("author_id", u.id);
        t.put("content", r.param("content"));
        t.put("image_url", r.param("image_url"));
        t.put("image_id", r.param("image_id"));
        t.put("grade", r.param("grade_id"));
        t.put("subject", r.param("subject_id"));
        t.put("score", "0");
        t.put("createtime", String.valueOf(now));
        t.put("lastmodify", String.valueOf(now));
        t.put("outtime", String.valueOf(now + 7L * 24 * 3600 * 1000));
        t.put("is_accept", "false");
        t.put("reply_count", "0");
        t.put("reply_user_count", "0");
        t.put("best_reply_userid", "");
        t.put("top_type", "");
        t.put("url", "");
        study.topics.add(t);
        return TutorServer.ok("已发送求助", null);
    }

    /** The user's help requests, newest first, count at a time, older than time (a lastmodify). */
    static TutorServer.Reply myAskList(Request r) {
        Store.User u = TutorServer.requireUser(r);
        long before = r.param("time").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.param("time"));
        int count = r.param("count").isEmpty() ? 10 : Integer.parseInt(r.param("count"));
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> t : study.topics) {
            if (u.id.equals(t.get("author_id"))) mine.add(0, t);
        }
        List<Object> page = new ArrayList<>();
        for (Map<String, String> t : mine) {
            if (Long.parseLong(t.get("lastmodify")) < before && page.size() < count) {
                Map<String, String> topic = new LinkedHashMap<>(t);
                topic.put("isself", "true");
                page.add(topic);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("total", String.valueOf(mine.size()));
        result.put("topics", page);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "0");
        m.put("msg", "");
        m.put("result", result);
        return json(m);
    }
}
