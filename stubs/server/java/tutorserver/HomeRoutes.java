// Part of the replacement backend (stubs/server): what the home screen and its background ask on
// start (the teachers' grade list, the push server, the wallet's balance, the counts behind the
// red dots).
package tutorserver;

import static tutorserver.TutorServer.ok;
import static tutorserver.TutorServer.store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(Map<String, TutorServer.Route> routes) {
        routes.put("/teacher/api/student/gradeList", HomeRoutes::gradeList);
        routes.put("/api/push/server", HomeRoutes::pushServer);
        routes.put("/payment/api/student_total_gold", HomeRoutes::totalGold);
        routes.put("/api/friend/getToMeRequestCount", HomeRoutes::friendCounts);
        routes.put("/api/message/unreadCount", HomeRoutes::unreadCount);
        routes.put("/api/message/list", HomeRoutes::messages);
    }

    static TutorServer.Reply gradeList(Request r) {
        List<Object> grades = new ArrayList<>();
        for (Map<String, Object> g : store.grades) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", g.get("id"));
            item.put("name", g.get("name"));
            grades.add(item);
        }
        return ok(grades);
    }

    /** The XMPP server the app connects its push to. */
    static TutorServer.Reply pushServer(Request r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("serviceName", "push.tutor.example");
        m.put("serverHost", "push.tutor.example");
        m.put("serverPort", 5222);
        return ok(m);
    }

    /** The balance in tenths of a yuan (the app divides by ten). */
    static TutorServer.Reply totalGold(Request r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalGold", TutorServer.requireUser(r).gold * 10);
        return ok(m);
    }

    /** Friend requests sent to me and cheers I haven't seen (status is a string here). */
    static TutorServer.Reply friendCounts(Request r) {
        Store.User me = TutorServer.requireUser(r);
        int requests = 0;
        for (Map<String, Object> fr : store.friendRequests) {
            if (me.id.equals(fr.get("to")) && !Boolean.TRUE.equals(fr.get("handled"))) requests++;
        }
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("count", String.valueOf(requests));
        counts.put("requestCount", requests);
        counts.put("supportCount", FriendRoutes.unseenCheers(me.id));
        counts.put("message", "");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "0");
        m.put("msg", "");
        m.put("result", counts);
        return TutorServer.json(m);
    }

    /**
     * The user's messages of a section (1 help requests, 2 discussions, 3 system and circle), newest
     * first, count of them from before time (0: the newest); those listed are read from now on.
     */
    static TutorServer.Reply messages(Request r) {
        Store.User me = TutorServer.requireUser(r);
        long before = r.param("time").matches("\\d+") ? Long.parseLong(r.param("time")) : 0;
        int count = r.param("count").matches("\\d+") ? Integer.parseInt(r.param("count")) : 20;
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = store.messages.size() - 1; i >= 0 && page.size() < count; i--) {
            Map<String, Object> msg = store.messages.get(i);
            if (me.id.equals(msg.get("user_id")) && r.param("type").equals(msg.get("type"))
                    && (before == 0 || Long.parseLong((String) msg.get("createtime")) < before)) {
                msg.put("read", true);
                Map<String, Object> item = new LinkedHashMap<>(msg);
                item.remove("read");
                item.remove("user_id");
                page.add(item);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 0);
        m.put("msg", "");
        m.put("messages", page);
        return TutorServer.json(m);
    }

    /** Unread messages of a type (3: all). */
    static TutorServer.Reply unreadCount(Request r) {
        Store.User me = TutorServer.requireUser(r);
        String type = r.param("type");
        int count = 0;
        for (Map<String, Object> msg : store.messages) {
            if (me.id.equals(msg.get("user_id")) && !Boolean.TRUE.equals(msg.get("read"))
                    && ("3".equals(type) || type.equals(String.valueOf(msg.get("type"))))) {
                count++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("count", count);
        return ok(m);
    }
}
