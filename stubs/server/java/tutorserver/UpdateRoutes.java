// Part of the replacement backend (stubs/server): the app's latest release, as the replacement
// update SDK asks for it (update.service.example), that release's package, and a test hook that
// publishes a newer release.
package tutorserver;

import static tutorserver.TutorServer.ok;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class UpdateRoutes {
    /** version_code, version and update_log of the latest release (the seed's, until one is published). */
    static volatile JsonObject release;

    private UpdateRoutes() {
    }

    static void register(Map<String, TutorServer.Route> routes) {
        routes.put("/api/update/latest", r -> ok(release));
        routes.put("/api/update/package", r -> {
            JsonObject latest = release;
            if (!latest.get("version").getAsString().equals(r.param("version"))) throw new TutorServer.HttpError(404);
            TutorServer.Reply apk = new TutorServer.Reply();
            apk.type = "application/vnd.android.package-archive";
            apk.body = packageOf(latest);
            return apk;
        });
        routes.put("/__release", r -> {
            JsonObject next = new JsonObject();
            next.addProperty("version_code", Integer.parseInt(r.param("version_code")));
            next.addProperty("version", r.param("version"));
            next.addProperty("update_log", r.param("update_log"));
            release = next;
            return ok(null);
        });
    }

    /** The release's package: a zip, as an APK is, whose one entry describes the release. */
    private static byte[] packageOf(JsonObject latest) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("release.json"));
            zip.write(latest.toString().getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}
