// Part of the replacement backend (stubs/server): friends and popularity (webapi.study.example
// api/friend/*, api/rank/topTen, api/user/getNearUsers*; teachers nearby and followed; a friend's
// exercise books; webapi.learnhub.example api/user/invited_code): friend lists and rankings,
// requests and their acceptance, cheers, a user's card and page, unfriending, people nearby.
package tutorserver;

import static tutorserver.TutorServer.error;
import static tutorserver.TutorServer.json;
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

final class FriendRoutes {
    private FriendRoutes() {
    }

    static void register(Map<String, TutorServer.Route> routes) {
        routes.put("/api/friend/list", r -> {
            Store.User me = TutorServer.requireUser(r);
            List<String> ids = new ArrayList<>();
            ids.add(me.id);
            ids.addAll(social.friendsOf(me.id));
            return rankList(page(ids, r.param("page_no"), 10), me);
        });
        routes.put("/api/friend/rankList", r -> {
            Store.User me = TutorServer.requireUser(r);
            List<String> ids = social.friendsOf(me.id);
            ids.add(me.id);
            ids.sort(Comparator.comparing(id -> -social.supports(id)));
            return rankList(page(ids, r.param("pageNo"), 10), me);
        });
        routes.put("/api/rank/topTen", r -> {
            Store.User me = TutorServer.requireUser(r);
            List<String> ids = new ArrayList<>(store.usersById.keySet());
            ids.sort(Comparator.comparing(id -> -social.supports(id)));
            return rankList(ids.subList(0, Math.min(10, ids.size())), me);
        });
        routes.put("/api/friend/getToMeRequestList", r -> {
            Store.User me = TutorServer.requireUser(r);
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> fr : page(pending(me.id), r.param("pageNo"), TeachingRoutes.size(r, 10))) {
                Map<String, Object> item = card((String) fr.get("from"), me);
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("request_id", requestId(fr));
                detail.put("time", String.valueOf(fr.getOrDefault("time", "")));
                item.put("request_detail", detail);
                items.add(item);
            }
            return result(items);
        });
        routes.put("/api/friend/receiveRequest", r -> {
            Store.User me = TutorServer.requireUser(r);
            for (Map<String, Object> fr : pending(me.id)) {
                if (requestId(fr).equals(r.param("request_id"))) {
                    fr.put("handled", true);
                    social.befriend(me.id, (String) fr.get("from"));
                    return json(status("0", "你们已经是好友了"));
                }
            }
            return json(status("1", "这个好友请求已经处理过了"));
        });
        routes.put("/api/friend/request", r -> {
            Store.User me = TutorServer.requireUser(r);
            String to = r.param("friend_id");
            if (me.id.equals(to) || !store.usersById.containsKey(to)) return json(status("1", "不能添加这位同学"));
            if (social.friends(me.id, to)) return json(status("1", "你们已经是好友了"));
            if (request(me.id, to) != null) return json(status("1", "已经发送过好友请求了"));
            Map<String, Object> fr = new LinkedHashMap<>();
            fr.put("from", me.id);
            fr.put("to", to);
            fr.put("time", System.currentTimeMillis());
            store.friendRequests.add(fr);
            return json(status("0", "好友请求已发送"));
        });
        routes.put("/api/friend/getSupportMeCount", r -> {
            Store.User me = TutorServer.requireUser(r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("count", String.valueOf(unseenCheers(me.id)));
            return result(m);
        });
        routes.put("/api/friend/getSupportMeList", r -> {
            Store.User me = TutorServer.requireUser(r);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> c : social.cheers) if (me.id.equals(c.get("to"))) mine.add(0, c);
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> c : page(mine, r.param("pageNo"), TeachingRoutes.size(r, 10))) {
                c.put("seen", true);
                Map<String, Object> item = card((String) c.get("from"), me);
                item.put("supportTime", String.valueOf(c.get("time")));
                items.add(item);
            }
            return result(items);
        });
        routes.put("/api/friend/getSupportDetailV2", r -> {
            Store.User me = TutorServer.requireUser(r);
            if (!store.usersById.containsKey(r.param("user_id"))) return json(status("1", "这位同学不存在"));
            return result(card(r.param("user_id"), me));
        });
        routes.put("/api/friend/support", r -> {
            Store.User me = TutorServer.requireUser(r);
            String to = r.param("support_user");
            if (!store.usersById.containsKey(to) || !social.canCheer(me.id, to)) return json(status("1", "今天已经给TA加过人气了"));
            social.cheer(me.id, to, System.currentTimeMillis());
            return json(status("0", "加人气成功"));
        });
        routes.put("/api/friend/detail", r -> {
            Store.User me = TutorServer.requireUser(r);
            String id = r.param("friend_id");
            if (!store.usersById.containsKey(id)) return json(status("1", "这位同学不存在"));
            Map<String, Object> card = card(id, me);
            card.remove("from_request");
            card.remove("to_request");
            card.put("followCount", String.valueOf(Teaching.of(teaching.follows, id).size()));
            return result(card);
        });
        routes.put("/api/friend/delete", r -> {
            Store.User me = TutorServer.requireUser(r);
            if (!social.friendships.remove(Social.pair(me.id, r.param("friend_id")))) return json(status("1", "你们还不是好友"));
            return json(status("0", "删除成功"));
        });
        routes.put("/api/user/getNearUsers", r -> {
            Store.User me = TutorServer.requireUser(r);
            List<Object> items = new ArrayList<>();
            for (String id : near(r, me)) {
                Map<String, Object> item = card(id, me);
                item.put("distance", String.valueOf((int) Social.distance(here(r), social.positions.get(id))));
                items.add(item);
            }
            return result(page(items, "1", TeachingRoutes.size(r, 10)));
        });
        routes.put("/api/user/getNearUsersCount", r -> {
            Store.User me = TutorServer.requireUser(r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("count", String.valueOf(near(r, me).size()));
            m.put("requestCount", 0);
            m.put("supportCount", 0);
            m.put("message", "");
            return result(m);
        });
        routes.put("/teacher/api/student/nearbyTeachers", FriendRoutes::nearbyTeachers);
        routes.put("/teacher/api/student/followedTeachers", r -> {
            Store.User me = TutorServer.requireUser(r);
            List<JsonObject> list = new ArrayList<>();
            for (String id : Teaching.of(teaching.follows, r.param("studentId"))) list.add(questions.teachers.get(id));
            int page = r.param("pageNo").isEmpty() ? 1 : Integer.parseInt(r.param("pageNo"));
            return TeachingRoutes.teacherPage(list, me, page, r.param("count").isEmpty() ? 20 : Integer.parseInt(r.param("count")));
        });
        routes.put("/payment/api/exercises/friendExercisesList", r -> {
            Store.User me = TutorServer.requireUser(r);
            List<Object> data = new ArrayList<>();
            for (String id : Teaching.of(social.bought, r.param("friendId"))) data.add(book(social.book(id), me));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("totalcount", String.valueOf(data.size()));
            List<Object> pageOf = page(data, r.param("pageno"), TeachingRoutes.size(r, 10));
            // An empty first page has no data: the screen then shows its fixed rows only.
            m.put("data", pageOf.isEmpty() ? null : pageOf);
            return result(m);
        });
        routes.put("/api/user/invited_code", FriendRoutes::invitedCode);
    }

    /** Teachers with a place, nearest first, farther than minDistance (the last one shown); nearbyOnly "1": within 10 km. */
    static TutorServer.Reply nearbyTeachers(Request r) {
        Store.User me = TutorServer.requireUser(r);
        double[] here = here(r);
        List<Map<String, Object>> items = new ArrayList<>();
        int near = 0;
        for (JsonObject t : questions.teachers.values()) {
            double[] at = social.positions.get(t.get("teacherId").getAsString());
            if (here == null || at == null) continue;
            double d = Social.distance(here, at);
            if (d <= 10_000) near++;
            double min = r.param("minDistance").isEmpty() ? 0 : Double.parseDouble(r.param("minDistance"));
            if (min > 0 && d <= min || "1".equals(r.param("nearbyOnly")) && d > 10_000) continue;
            Map<String, Object> item = TeachingRoutes.teacherItem(t, me);
            item.put("distance", d);
            items.add(item);
        }
        items.sort(Comparator.comparing(i -> (Double) i.get("distance")));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 0);
        m.put("msg", "");
        m.put("nearbyTeacherCount", near);
        m.put("result", page(items, "1", TeachingRoutes.size(r, 10)));
        return json(m);
    }

    /** A code from another user's invite: kept on the profile once; one's own, an unknown or a second code is refused. */
    static TutorServer.Reply invitedCode(Request r) {
        Store.User me = TutorServer.requireUser(r);
        String code = r.param("code").trim();
        Store.User owner = null;
        for (Store.User u : store.usersById.values()) if (code.equalsIgnoreCase(String.valueOf(u.profile.get("invite_code")))) owner = u;
        if (owner == null) return error(1, "邀请码不存在");
        if (owner == me) return error(2, "不能填写自己的邀请码");
        if (!String.valueOf(me.profile.get("invited_code")).isEmpty()) return error(3, "你已经填写过邀请码了");
        me.profile.put("invited_code", owner.profile.get("invite_code"));
        return json(TutorServer.fail(0, "填写成功"));
    }

    /** The users with a place within maxDistance of the fix sent (none without one); friend "1": friends only. */
    static List<String> near(Request r, Store.User me) {
        double[] here = here(r);
        List<String> ids = new ArrayList<>();
        if (here == null) return ids;
        double max = r.param("maxDistance").isEmpty() ? 10_000 : Double.parseDouble(r.param("maxDistance"));
        for (Map.Entry<String, double[]> p : social.positions.entrySet()) {
            String id = p.getKey();
            if (!store.usersById.containsKey(id) || id.equals(me.id) || Social.distance(here, p.getValue()) > max
                    || "1".equals(r.param("friend")) && !social.friends(me.id, id)) continue;
            ids.add(id);
        }
        ids.sort(Comparator.comparing(id -> Social.distance(here, social.positions.get(id))));
        return ids;
    }

    static double[] here(Request r) {
        try {
            return new double[] {Double.parseDouble(r.param("latitude")), Double.parseDouble(r.param("longitude"))};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A user as the rank lists show them. */
    static Map<String, Object> rankItem(String id, Store.User viewer) {
        Map<String, Object> item = new LinkedHashMap<>(student(id, viewer));
        item.put("user_id", id);
        item.remove("_id");
        item.put("follow_count", String.valueOf(Teaching.of(teaching.follows, id).size()));
        item.put("buy_exersize_count", String.valueOf(Teaching.of(social.bought, id).size()));
        int posts = 0;
        for (Map<String, Object> p : TutorServer.circle.posts) if (id.equals(p.get("author_id"))) posts++;
        item.put("enter_topic_count", String.valueOf(posts));
        return item;
    }

    /** A student as the feeds and lists show them (all strings). */
    static Map<String, Object> student(String id, Store.User viewer) {
        Store.User u = store.usersById.get(id);
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("_id", id);
        s.put("profile_image_url", u == null ? "" : String.valueOf(u.profile.get("profile_image_url")));
        s.put("loginname", u == null ? "" : String.valueOf(u.profile.get("loginname")));
        s.put("gender", u == null ? "0" : String.valueOf(u.profile.get("gender")));
        s.put("edu_school", u == null ? "" : String.valueOf(u.profile.get("edu_school")));
        s.put("edu_grade", u == null ? "" : String.valueOf(u.profile.get("edu_grade")));
        s.put("is_friend", String.valueOf(viewer != null && social.friends(viewer.id, id)));
        s.put("friends_count", String.valueOf(social.friendsOf(id).size()));
        s.put("supports_count", String.valueOf(social.supports(id)));
        return s;
    }

    /** A user's card as the profile dialog reads it: who they are, their counts, cheering, requests either way. */
    static Map<String, Object> card(String id, Store.User viewer) {
        Map<String, Object> s = student(id, viewer);
        Map<String, Object> info = new LinkedHashMap<>(s);
        info.put("user_id", id);
        info.remove("_id");
        info.remove("friends_count");
        info.remove("supports_count");
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("friends_count", s.get("friends_count"));
        counts.put("supports_count", s.get("supports_count"));
        Map<String, Object> support = new LinkedHashMap<>();
        support.put("can_support", String.valueOf(social.canCheer(viewer.id, id)));
        long last = 0;
        for (Map<String, Object> c : social.cheers) if (c.get("from").equals(viewer.id) && c.get("to").equals(id)) last = (Long) c.get("time");
        support.put("last_support_time", last == 0 ? "" : String.valueOf(last));
        Map<String, Object> from = new LinkedHashMap<>();
        Map<String, Object> theirs = request(id, viewer.id);
        from.put("request_id", theirs == null ? "" : requestId(theirs));
        from.put("has_quest", String.valueOf(theirs != null));
        Map<String, Object> to = new LinkedHashMap<>();
        to.put("has_quest", String.valueOf(request(viewer.id, id) != null));
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("user_info", info);
        card.put("user_count", counts);
        card.put("support", support);
        card.put("from_request", from);
        card.put("to_request", to);
        return card;
    }

    /** An exercise book as the lists read it (price in cents, isBuy for the viewer). */
    static Map<String, Object> book(JsonObject b, Store.User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> f : b.entrySet()) {
            if (!f.getValue().isJsonPrimitive()) continue;
            m.put(f.getKey(), f.getValue().getAsJsonPrimitive().isNumber() ? (Object) f.getValue().getAsInt() : f.getValue().getAsString());
        }
        m.put("price", String.valueOf(b.get("price").getAsInt()));
        m.put("isBuy", String.valueOf(Teaching.of(social.bought, viewer.id).contains(b.get("id").getAsString())));
        return m;
    }

    static List<Map<String, Object>> pending(String to) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> fr : store.friendRequests) {
            if (to.equals(fr.get("to")) && !Boolean.TRUE.equals(fr.get("handled"))) list.add(fr);
        }
        return list;
    }

    static Map<String, Object> request(String from, String to) {
        for (Map<String, Object> fr : pending(to)) if (from.equals(fr.get("from"))) return fr;
        return null;
    }

    static String requestId(Map<String, Object> fr) {
        return "fr" + (store.friendRequests.indexOf(fr) + 1);
    }

    static int unseenCheers(String id) {
        int n = 0;
        for (Map<String, Object> c : social.cheers) if (id.equals(c.get("to")) && !Boolean.TRUE.equals(c.get("seen"))) n++;
        return n;
    }

    static TutorServer.Reply rankList(List<String> ids, Store.User viewer) {
        List<Object> items = new ArrayList<>();
        for (String id : ids) items.add(rankItem(id, viewer));
        Map<String, Object> m = status("0", "");
        m.put("result", items);
        m.put("updateTime", String.valueOf(System.currentTimeMillis() / 3_600_000L * 3_600_000L));
        return json(m);
    }

    static <T> List<T> page(List<T> list, String page, int size) {
        int p = page.isEmpty() ? 1 : Integer.parseInt(page);
        return new ArrayList<>(list.subList(Math.min(list.size(), (p - 1) * size), Math.min(list.size(), p * size)));
    }

    /** These replies carry their status as a string. */
    static Map<String, Object> status(String status, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        return m;
    }

    static TutorServer.Reply result(Object result) {
        Map<String, Object> m = status("0", "");
        m.put("result", result);
        return json(m);
    }
}
