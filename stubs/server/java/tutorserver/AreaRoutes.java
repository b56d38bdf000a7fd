// Part of the replacement backend (stubs/server): the seeded lists: provinces/cities/districts
// (api/area/{adcode}), schools per area (api/area/school/list), grades and subjects.
package tutorserver;

import static tutorserver.TutorServer.error;
import static tutorserver.TutorServer.ok;
import static tutorserver.TutorServer.store;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class AreaRoutes {
    private AreaRoutes() {
    }

    static void register(Map<String, TutorServer.Route> routes) {
        routes.put("/api/area/*", AreaRoutes::children);
        routes.put("/api/area/school/list", AreaRoutes::schools);
        // The start-up grade lists (MessageSender.request(type): 0 the grades, 1 the school stages) and subjects.
        routes.put("/api/config/gradeList", r -> ok("1".equals(r.param("type")) ? store.stages : store.grades));
        routes.put("/api/config/subjectList", r -> ok(store.subjects));
    }

    /** GET /api/area/0 gives the provinces, /api/area/{id} the cities or districts under id. */
    static TutorServer.Reply children(Request r) {
        int parent;
        try {
            parent = Integer.parseInt(r.path.substring("/api/area/".length()));
        } catch (NumberFormatException e) {
            return error(-1, "地区编码不正确");
        }
        if (parent != 0 && !store.areas.containsKey(parent)) return error(-1, "地区不存在");
        List<Object> list = new ArrayList<>();
        for (JsonObject a : store.areas.values()) {
            if (Store.intOf(a, "parent") == parent) list.add(store.areaItem(a));
        }
        return ok(list);
    }

    /**
     * Schools of the district area_id; without one, of the area adcode names (a district, city or
     * province id, or a city's phone code as the location service gives it). Each school carries
     * its type (3 primary, 2 secondary) and level (1 primary, 2 junior, 3 senior high).
     */
    static TutorServer.Reply schools(Request r) {
        JsonObject area = find(r.param("area_id"));
        if (area == null) area = find(r.param("adcode"));
        if (area == null) return error(-1, "地区不存在");
        Set<Integer> under = new HashSet<>();
        under.add(area.get("_id").getAsInt());
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonObject a : store.areas.values()) {
                if (under.contains(Store.intOf(a, "parent")) && under.add(a.get("_id").getAsInt())) grew = true;
            }
        }
        List<Object> list = new ArrayList<>();
        for (JsonObject s : store.schools.values()) {
            if (under.contains(Store.intOf(s, "area"))) list.add(store.areaItem(s));
        }
        return ok(list);
    }

    private static JsonObject find(String code) {
        if (code.isEmpty() || "0".equals(code)) return null;
        try {
            JsonObject a = store.areas.get(Integer.parseInt(code));
            if (a != null) return a;
        } catch (NumberFormatException e) {
            // not an id; may be a phone code
        }
        for (JsonObject a : store.areas.values()) {
            if (a.has("citycode") && a.get("citycode").getAsString().equals(code)) return a;
        }
        return null;
    }
}
