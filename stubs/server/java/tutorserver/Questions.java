// Part of the replacement backend (stubs/server): the question bank and the photographed questions.
// Recognising a photo is beyond the replacement: it compares the photo with the bank's own photos
// of its questions (a 32x32 average hash, so scale and compression don't matter) and takes the
// nearest one that is close enough, with the questions the bank lists as similar to it. A photo
// it can't read, a tiny one, a blank or dark one (no contrast) or one like no bank photo has no
// answer. Each photo is kept as a record of the user who sent it, which is their history.
package tutorserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class Questions {
    /** How long recognising a photo takes: answers_v2 asks the app to poll again until then. */
    static final long RECOGNITION_MILLIS = 1000;
    /** Photos whose hashes differ in more bits than this are not the same question. */
    static final int MAX_DISTANCE = 15;
    static final int MIN_SIDE = 64;
    static final double MIN_CONTRAST = 8;
    static final String PHOTO_URL = "http://webapi.tutor-app.example/question_images/";

    static final class Question {
        String id;
        int subject;
        String body, html, answer, analysis, tag;
        boolean[] hash;
        final List<String> similar = new ArrayList<>();
    }

    /** A teacher's audio (type 1) or whiteboard (type 2) explanation of a bank question. */
    static final class Media {
        String id, questionId, teacherId, url;
        int type, gold, duration;
    }

    static final class Record {
        String imageId, owner;
        int id;
        long createTime, readyAt;
        byte[] photo;
        List<Question> answers = new ArrayList<>();
        boolean seen;
    }

    final Map<String, Question> bank = new LinkedHashMap<>();
    final Map<String, Media> medias = new LinkedHashMap<>();
    final Map<String, JsonObject> teachers = new LinkedHashMap<>();
    final Map<String, Record> records = new LinkedHashMap<>();
    final JsonObject splash;
    private int nextId = 1;

    Questions(JsonObject seed, Path dir) throws IOException {
        for (JsonElement e : seed.getAsJsonArray("questions")) {
            JsonObject o = e.getAsJsonObject();
            Question q = new Question();
            q.id = o.get("id").getAsString();
            q.subject = o.get("subject").getAsInt();
            q.body = o.get("body").getAsString();
            q.html = o.has("html") ? o.get("html").getAsString() : "<p>" + q.body + "</p>";
            q.answer = o.get("answer").getAsString();
            q.analysis = o.get("analysis").getAsString();
            q.tag = o.get("tag").getAsString();
            if (o.has("similar")) o.getAsJsonArray("similar").forEach(s -> q.similar.add(s.getAsString()));
            BufferedImage photo = ImageIO.read(dir.resolve(o.get("photo").getAsString()).toFile());
            q.hash = hash(photo);
            bank.put(q.id, q);
        }
        for (JsonElement e : seed.getAsJsonArray("teachers")) {
            JsonObject t = e.getAsJsonObject();
            teachers.put(t.get("teacherId").getAsString(), t);
        }
        for (JsonElement e : seed.getAsJsonArray("medias")) {
            JsonObject o = e.getAsJsonObject();
            Media m = new Media();
            m.id = o.get("id").getAsString();
            m.questionId = o.get("question_id").getAsString();
            m.teacherId = o.get("teacher_id").getAsString();
            m.type = o.get("type").getAsInt();
            m.gold = o.get("gold").getAsInt();
            m.duration = o.get("duration").getAsInt();
            m.url = o.get("url").getAsString();
            medias.put(m.id, m);
        }
        splash = seed.getAsJsonObject("splash");
    }

    /** Keeps the photo as the owner's new question; it is recognised RECOGNITION_MILLIS later. */
    Record add(String owner, byte[] photo) {
        Record r = new Record();
        r.id = nextId++;
        r.imageId = "img" + r.id + "x" + Long.toHexString(System.nanoTime() & 0xffffff);
        r.owner = owner;
        r.photo = photo;
        r.createTime = System.currentTimeMillis();
        r.readyAt = r.createTime + RECOGNITION_MILLIS;
        r.answers = recognise(photo);
        records.put(r.imageId, r);
        return r;
    }

    List<Question> recognise(byte[] photo) {
        List<Question> found = new ArrayList<>();
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(photo));
        } catch (IOException e) {
            img = null;
        }
        if (img == null || img.getWidth() < MIN_SIDE || img.getHeight() < MIN_SIDE || contrast(img) < MIN_CONTRAST) {
            return found;
        }
        boolean[] h = hash(img);
        Question best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (Question q : bank.values()) {
            int d = distance(h, q.hash);
            if (d < bestDistance) {
                bestDistance = d;
                best = q;
            }
        }
        if (best == null || bestDistance > MAX_DISTANCE) return found;
        found.add(best);
        for (String id : best.similar) {
            if (bank.containsKey(id) && found.size() < 3) found.add(bank.get(id));
        }
        return found;
    }

    /** The owner's records, newest first. */
    List<Record> of(String owner) {
        List<Record> list = new ArrayList<>();
        for (Record r : records.values()) {
            if (r.owner.equals(owner)) list.add(0, r);
        }
        return list;
    }

    List<Media> mediasOf(String questionId) {
        List<Media> list = new ArrayList<>();
        for (Media m : medias.values()) {
            if (m.questionId.equals(questionId)) list.add(m);
        }
        return list;
    }

    private static int[][] gray(BufferedImage img, int side) {
        int[][] g = new int[side][side];
        int w = img.getWidth(), h = img.getHeight();
        for (int cy = 0; cy < side; cy++) {
            for (int cx = 0; cx < side; cx++) {
                long sum = 0;
                int n = 0;
                for (int y = cy * h / side; y < (cy + 1) * h / side; y++) {
                    for (int x = cx * w / side; x < (cx + 1) * w / side; x++) {
                        int rgb = img.getRGB(x, y);
                        sum += (((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000;
                        n++;
                    }
                }
                g[cy][cx] = n == 0 ? 0 : (int) (sum / n);
            }
        }
        return g;
    }

    static boolean[] hash(BufferedImage img) {
        int[][] g = gray(img, 32);
        long sum = 0;
        for (int[] row : g) for (int v : row) sum += v;
        double mean = sum / 1024.0;
        boolean[] bits = new boolean[1024];
        for (int i = 0; i < 1024; i++) bits[i] = g[i / 32][i % 32] < mean;
        return bits;
    }

    /** The standard deviation of the grey levels, on a 32x32 reduction. */
    static double contrast(BufferedImage img) {
        int[][] g = gray(img, 32);
        double sum = 0, sq = 0;
        for (int[] row : g) {
            for (int v : row) {
                sum += v;
                sq += (double) v * v;
            }
        }
        double mean = sum / 1024;
        return Math.sqrt(Math.max(0, sq / 1024 - mean * mean));
    }

    static int distance(boolean[] a, boolean[] b) {
        int d = 0;
        for (int i = 0; i < a.length; i++) if (a[i] != b[i]) d++;
        return d;
    }
}
