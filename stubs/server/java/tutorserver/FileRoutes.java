// Part of the replacement backend (stubs/server): the upload of a user's file (an avatar, a picture
// of a post or a conversation; multipart userfile) and the uploaded files themselves.
package tutorserver;

import static tutorserver.TutorServer.error;
import static tutorserver.TutorServer.ok;
import static tutorserver.TutorServer.store;

import java.util.LinkedHashMap;
import java.util.Map;

final class FileRoutes {
    static final String FILE_URL = "http://webapi.tutorapp.example/uploads/";

    private FileRoutes() {
    }

    static void register(Map<String, TutorServer.Route> routes) {
        routes.put("/api/file/uploadupy_v2", FileRoutes::upload);
        routes.put("/uploads/*", FileRoutes::file);
    }

    /** Reply result.url: where the file is served from now on. */
    static TutorServer.Reply upload(Request r) {
        TutorServer.requireUser(r);
        byte[] data = r.files.get("userfile");
        if (data == null || data.length == 0) return error(1, "上传失败，请重新选择图片");
        String name = "f" + (store.uploads.size() + 1) + "x" + store.hex(3) + ".jpg";
        store.uploads.put(name, data);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("url", FILE_URL + name);
        return ok(m);
    }

    static TutorServer.Reply file(Request r) {
        byte[] data = store.uploads.get(QuestionRoutes.thumbnailOf(r.path.substring(r.path.lastIndexOf('/') + 1)));
        if (data == null) throw new TutorServer.HttpError(404);
        return QuestionRoutes.image(data);
    }
}
