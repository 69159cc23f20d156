/*
 * Update routes: stand-in for the app's update server (BuildConfig.UPDATE_MANIFEST_URL), which is
 * not the platform: it serves plain files, not {success, data} replies, and needs no sign-in. GET
 * data/apps/android.json is the manifest of the seed's "release" (versionCode, versionName, notes)
 * with the url, sha256 and size of its APK; GET data/apps/matrix-<versionName>.apk is that APK, a
 * few KB of bytes generated from the version (not an installable app).
 */
package cc.eltevel.matrix.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Random;

final class UpdateRoutes {

    static final String MANIFEST_PATH = "data/apps/android.json";
    /** The app's setting that names the manifest (UpdateRepository.MANIFEST_URL_PROPERTY). */
    static final String MANIFEST_URL_PROPERTY = "matrix.updateManifestUrl";
    private static final int APK_SIZE = 6 * 1024;

    private UpdateRoutes() {
    }

    static void register(HttpServer http, Store store) {
        http.createContext("/data/apps/", ex -> serve(ex, store));
    }

    private static void serve(HttpExchange ex, Store store) throws IOException {
        JsonObject release = J.obj(store.data(), "release");
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        if (!ex.getRequestMethod().equals("GET")) {
            status = 405;
            body = new byte[0];
        } else if (release != null && path.equals(MANIFEST_PATH)) {
            byte[] apk = apk(release);
            String base = "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/";
            JsonObject m = release.deepCopy();
            m.addProperty("url", base + apkPath(release));
            m.addProperty("sha256", sha256(apk));
            m.addProperty("size", apk.length);
            body = m.toString().getBytes(StandardCharsets.UTF_8);
        } else if (release != null && path.equals(apkPath(release))) {
            type = "application/vnd.android.package-archive";
            body = apk(release);
        } else {
            status = 404;
            body = new byte[0];
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String apkPath(JsonObject release) {
        return "data/apps/matrix-" + J.str(release, "versionName") + ".apk";
    }

    /** The release's "APK": a zip signature and bytes fixed by the version code. */
    static byte[] apk(JsonObject release) {
        byte[] b = new byte[APK_SIZE];
        new Random(J.lng(release, "versionCode")).nextBytes(b);
        b[0] = 'P';
        b[1] = 'K';
        return b;
    }

    static String sha256(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
