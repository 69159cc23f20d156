/*
 * Locates, checks and reads files relative to the parent of the JVM working directory;
 * readJsonFile parses the trimmed text as a Vert.x JsonObject.
 */
package cn.zalvetec.xiot.utils.dir;

import io.vertx.core.json.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class UserDir {
    public static File getFile(String filename) {
        // resolved against the parent of the working directory
        String current = System.getProperty("user.dir");
        String baseDir = current.substring(0, current.lastIndexOf(File.separator));
        // The name is appended with no separator, so it should start with one: with user.dir
        // /srv/app/bin, "/conf.json" becomes /srv/app/conf.json.
        return new File(baseDir + filename);
    }

    public static boolean exist(String filename) {
        String current = System.getProperty("user.dir");
        String baseDir = current.substring(0, current.lastIndexOf(File.separator));
        return new File(baseDir + filename).exists();
    }

    public static String readFile(String filename) throws IOException {
        return new String(Files.readAllBytes(getFile(filename).toPath())).trim();
    }

    public static JsonObject readJsonFile(String filename) throws IOException {
        return new JsonObject(readFile(filename));
    }
}
