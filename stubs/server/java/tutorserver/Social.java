// Part of the replacement backend (stubs/server): the learning circle's people: friendships, cheers
// (人气, once a day from one user to another), where users and teachers are, the feed of what
// students and teachers did (动态: follows, posts, purchases, new friends, brags), exercise books and
// who bought them, the recommended specials with their praises and comments, and knowledge points.
package tutorserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Social {
    final Set<String> friendships = new LinkedHashSet<>();
    final List<Map<String, Object>> cheers = new ArrayList<>();
    final Map<String, Integer> popularity = new LinkedHashMap<>();
    final Map<String, double[]> positions = new LinkedHashMap<>();
    final List<Map<String, Object>> trends = new ArrayList<>();
    final List<JsonObject> books = new ArrayList<>();
    final Map<String, Set<String>> bought = new LinkedHashMap<>();
    final List<JsonObject> specials = new ArrayList<>();
    final Map<String, Set<String>> praised = new LinkedHashMap<>();
    final List<Map<String, Object>> comments = new ArrayList<>();
    final List<JsonObject> knowledge = new ArrayList<>();
    int nextId = 1;

    Social(JsonObject seed) {
        JsonObject s = seed.getAsJsonObject("social");
        for (JsonElement e : s.getAsJsonArray("friendships")) {
            befriend(e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsString());
        }
        long time = System.currentTimeMillis() - 24 * 3600_000L;
        for (JsonElement e : s.getAsJsonArray("cheers")) {
            cheer(e.getAsJsonObject().get("from").getAsString(), e.getAsJsonObject().get("to").getAsString(), time += 600_000L);
        }
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("popularity").entrySet()) {
            popularity.put(e.getKey(), e.getValue().getAsInt());
        }
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("positions").entrySet()) {
            positions.put(e.getKey(), new double[] {e.getValue().getAsJsonArray().get(0).getAsDouble(),
                    e.getValue().getAsJsonArray().get(1).getAsDouble()});
        }
        for (JsonElement e : s.getAsJsonArray("trends")) {
            JsonObject o = e.getAsJsonObject();
            trend(o.get("type").getAsString(), o.get("host").getAsString(), o.get("ref").getAsString(),
                    o.has("content") ? o.get("content").getAsString() : "", time += 600_000L);
        }
        for (JsonElement e : seed.getAsJsonArray("exercise_books")) books.add(e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("bought").entrySet()) {
            for (JsonElement b : e.getValue().getAsJsonArray()) Teaching.of(bought, e.getKey()).add(b.getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("specials")) specials.add(e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("collected").entrySet()) {
            for (JsonElement id : e.getValue().getAsJsonArray()) Teaching.of(praised, "collect:" + e.getKey()).add(id.getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("knowledge")) knowledge.add(e.getAsJsonObject());
    }

    static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    void befriend(String a, String b) {
        friendships.add(pair(a, b));
    }

    boolean friends(String a, String b) {
        return a != null && b != null && friendships.contains(pair(a, b));
    }

    List<String> friendsOf(String id) {
        List<String> ids = new ArrayList<>();
        for (String p : friendships) {
            String[] ab = p.split("\\|");
            if (ab[0].equals(id)) ids.add(ab[1]);
            else if (ab[1].equals(id)) ids.add(ab[0]);
        }
        return ids;
    }

    void cheer(String from, String to, long time) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("from", from);
        c.put("to", to);
        c.put("time", time);
        cheers.add(c);
    }

    /** A user may cheer another once a day, never themself. */
    boolean canCheer(String from, String to) {
        if (from.equals(to)) return false;
        long dayStart = System.currentTimeMillis() / 86_400_000L * 86_400_000L;
        for (Map<String, Object> c : cheers) {
            if (c.get("from").equals(from) && c.get("to").equals(to) && (Long) c.get("time") >= dayStart) return false;
        }
        return true;
    }

    int supports(String id) {
        int n = popularity.getOrDefault(id, 0);
        for (Map<String, Object> c : cheers) if (c.get("to").equals(id)) n++;
        return n;
    }

    /**
     * A feed item: type is what the feed shows ("0".."8": 2 a student followed a teacher, 3 posted
     * in the circle, 4 bought an exercise book, 5 added a friend, 8 saved a special; 1 a teacher's
     * post), host the student's or teacher's id, ref what it is about.
     */
    Map<String, Object> trend(String type, String host, String ref, String content, long time) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", "d" + nextId++);
        t.put("type", type);
        t.put("host", host);
        t.put("ref", ref);
        t.put("content", content);
        t.put("time", time);
        t.put("upvotes", new LinkedHashSet<String>());
        trends.add(t);
        return t;
    }

    JsonObject book(String id) {
        for (JsonObject b : books) if (b.get("id").getAsString().equals(id)) return b;
        return null;
    }

    JsonObject special(String id) {
        for (JsonObject s : specials) if (s.get("special_id").getAsString().equals(id)) return s;
        return null;
    }

    /** Metres between two points (a sphere is close enough). */
    static double distance(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]), lat2 = Math.toRadians(b[0]);
        double dLat = lat2 - lat1, dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }
}
