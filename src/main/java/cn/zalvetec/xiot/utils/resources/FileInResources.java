/*
 * Reads files packaged on the classpath as bytes, a Buffer, a String or JSON, and lists the
 * entries under a classpath folder whether the resources sit in a directory or inside a jar. Each
 * blocking method has an asynchronous twin that runs it on a Vert.x worker thread through
 * executeBlocking. The reading methods build on each other: JSON parsing uses the String form,
 * which decodes the bytes. Listing checks the protocol of the folder's URL, then either lists the
 * directory with java.io.File or scans every entry of the enclosing jar.
 */
package cn.zalvetec.xiot.utils.resources;

import io.vertx.core.Future;
import io.vertx.core.Promise;
import io.vertx.core.Vertx;
import io.vertx.core.buffer.Buffer;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;

public class FileInResources {
    /**
     * Lazily created single instance, read and written only under OBJECT's lock.
     */
    private static FileInResources INSTANCE;
    private static final Object OBJECT = new Object();

    public static FileInResources getInstance() {
        // Locking on every call keeps two threads from each creating an instance.
        synchronized (OBJECT) {
            if (Objects.isNull(INSTANCE)) {
                INSTANCE = new FileInResources();
            }
            return INSTANCE;
        }
    }

    private FileInResources() {
    }

    public Future<byte[]> getBytes(final Vertx vertx, final String filename) {
        final Promise<byte[]> promise = Promise.promise();
        // The promise doubles as the result handler, so the worker's outcome completes it; by
        // default executeBlocking runs the tasks of one context in order.
        vertx.executeBlocking(it -> {
            try {
                final byte[] data = getBytesBlocking(filename);
                it.complete(data);
            } catch (Exception e) {
                // Any exception becomes the failure cause of the returned future.
                it.fail(e);
            }
        }, promise);
        return promise.future();
    }

    public Buffer getBufferBlocking(final String filename) {
        return Buffer.buffer(getBytesBlocking(filename));
    }

    public byte[] getBytesBlocking(final String filename) {
        // Names starting with "/" resolve from the classpath root; other names are relative to
        // this class's package.
        try (final InputStream stream = getClass().getResourceAsStream(filename)) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] data = new byte[8192];
            int count;
            while ((count = stream.read(data)) != -1) {
                out.write(data, 0, count);
            }
            return out.toByteArray();
        } catch (IOException e) {
            // An IOException is printed and null is returned in place of an exception.
            e.printStackTrace();
            return null;
        }
    }

    public Future<String> getString(final Vertx vertx, final String filename) {
        final Promise<String> promise = Promise.promise();
        vertx.executeBlocking(it -> {
            try {
                final String content = getStringBlocking(filename);
                it.complete(content);
            } catch (Exception e) {
                it.fail(e);
            }
        }, promise);
        return promise.future();
    }

    public String getStringBlocking(final String filename) {
        // Decodes with the platform default charset.
        return new String(getBytesBlocking(filename));
    }

    public Future<JsonObject> getJsonObject(final Vertx vertx, final String filename) {
        final Promise<JsonObject> promise = Promise.promise();
        vertx.executeBlocking(it -> {
            try {
                final JsonObject jsonObject = getJsonObjectBlocking(filename);
                it.complete(jsonObject);
            } catch (Exception e) {
                it.fail(e);
            }
        }, promise);
        return promise.future();
    }

    public JsonObject getJsonObjectBlocking(final String filename) {
        // new JsonObject throws Vert.x DecodeException when the text is not a JSON object.
        return new JsonObject(getStringBlocking(filename));
    }

    public Future<JsonArray> getJsonArray(final Vertx vertx, final String filename) {
        final Promise<JsonArray> promise = Promise.promise();
        vertx.executeBlocking(it -> {
            try {
                final JsonArray jsonArray = getJsonArrayBlocking(filename);
                it.complete(jsonArray);
            } catch (Exception e) {
                it.fail(e);
            }
        }, promise);
        return promise.future();
    }

    public JsonArray getJsonArrayBlocking(final String filename) {
        return new JsonArray(getStringBlocking(filename));
    }

    public Future<List<String>> getFiles(final Vertx vertx, final String folder) {
        final Promise<List<String>> promise = Promise.promise();
        vertx.executeBlocking(it -> {
            try {
                final List<String> files = getFilesBlocking(folder);
                it.complete(files);
            } catch (Exception e) {
                it.fail(e);
            }
        }, promise);
        return promise.future();
    }

    public List<String> getFilesBlocking(final String folder) {
        final URL url = getClass().getResource(folder);
        if (Objects.nonNull(url)) {
            if (url.getProtocol().equals("file")) {
                return getFilesInFolderBlocking(url, folder);
            } else if (url.getProtocol().equals("jar")) {
                return getFilesInResourcesBlocking(url, folder);
            }
        }
        // A null URL, meaning no such resource, or any protocol other than file or jar, yields an
        // empty list.
        return new ArrayList<>();
    }

    public Future<List<String>> getFolders(final Vertx vertx, final String folder) {
        final Promise<List<String>> promise = Promise.promise();
        vertx.executeBlocking(it -> {
            try {
                final List<String> folders = getFoldersBlocking(folder);
                it.complete(folders);
            } catch (Exception e) {
                it.fail(e);
            }
        }, promise);
        return promise.future();
    }

    public List<String> getFoldersBlocking(final String folder) {
        final URL url = getClass().getResource(folder);
        if (Objects.nonNull(url)) {
            if (url.getProtocol().equals("file")) {
                // In directory form this reuses the file listing, so every child is returned,
                // files and subfolders alike.
                return getFilesInFolderBlocking(url, folder);
            } else if (url.getProtocol().equals("jar")) {
                return getFoldersInResourcesBlocking(url, folder);
            }
        }
        return new ArrayList<>();
    }

    public Future<List<String>> getFilesInFolder(final Vertx vertx, final URL url, final String rootDir) {
        final Promise<List<String>> promise = Promise.promise();
        vertx.executeBlocking(it -> {
            try {
                final List<String> files = getFilesInFolderBlocking(url, rootDir);
                it.complete(files);
            } catch (Exception e) {
                it.fail(e);
            }
        }, promise);
        return promise.future();
    }

    private List<String> getFilesInFolderBlocking(final URL url, final String rootDir) {
        final List<String> pathList = new ArrayList<>();
        final File file;
        try {
            file = new File(URLDecoder.decode(url.getFile(), "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            return pathList;
        }
        if (file.exists() && file.isDirectory()) {
            final String[] children = file.list();
            if (Objects.nonNull(children)) {
                // Only direct children are listed, in File.list order, each prefixed with rootDir
                // and a slash: rootDir "/config" and child "a.json" give "/config/a.json".
                return Arrays.stream(children).map(it -> rootDir + "/" + it).collect(Collectors.toList());
            }
        }
        // A missing path, a plain file or an unreadable directory gives an empty list.
        return pathList;
    }

    public Future<List<String>> getFilesInResources(final Vertx vertx, final URL url, final String rootDir) {
        final Promise<List<String>> promise = Promise.promise();
        vertx.executeBlocking(it -> {
            try {
                final List<String> files = getFilesInResourcesBlocking(url, rootDir);
                it.complete(files);
            } catch (Exception e) {
                it.fail(e);
            }
        }, promise);
        return promise.future();
    }

    private List<String> getFilesInResourcesBlocking(final URL url, final String rootDir) {
        final List<String> pathList = new ArrayList<>();
        final String path = url.getPath();
        // A jar resource URL path looks like file:/app/lib.jar!/config; taking it from the first
        // slash up to the bang gives /app/lib.jar, which is then URL-decoded, for example %20 back
        // to a space.
        final String jarFilepath = path.substring(path.indexOf("/"), url.getPath().indexOf("!"));
        // Depth counts split parts: "/config" splits into "" and "config", so rootDepth is 2.
        final int rootDepth = rootDir.split("/").length;
        try (final JarFile jar = new JarFile(URLDecoder.decode(jarFilepath, "UTF-8"))) {
            final Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                final JarEntry entry = entries.nextElement();
                if (entry.isDirectory()) continue;
                // Jar entry names lack the leading slash, so one is added before comparing against
                // rootDir.
                final String entryPath = "/" + entry.getName();
                final int depth = entryPath.split("/").length;
                // Keeps only direct children: "/config/a.json" has depth 3 = 2 + 1 and is kept,
                // while "/config/sub/b.json" has depth 4 and is skipped.
                if (entryPath.startsWith(rootDir.endsWith("/") ? rootDir : rootDir + "/") && depth == rootDepth + 1) {
                    pathList.add(entryPath);
                }
            }
        } catch (IOException e) {
            // A jar that cannot be opened is printed, and whatever was gathered so far is
            // returned, normally an empty list.
            e.printStackTrace();
        }
        return pathList;
    }

    public Future<List<String>> getFoldersInResources(final Vertx vertx, final URL url, final String rootDir) {
        final Promise<List<String>> promise = Promise.promise();
        vertx.executeBlocking(it -> {
            try {
                final List<String> folders = getFoldersInResourcesBlocking(url, rootDir);
                it.complete(folders);
            } catch (Exception e) {
                it.fail(e);
            }
        }, promise);
        return promise.future();
    }

    private List<String> getFoldersInResourcesBlocking(final URL url, final String rootDir) {
        final List<String> pathList = new ArrayList<>();
        final String path = url.getPath();
        final String jarFilepath = path.substring(path.indexOf("/"), url.getPath().indexOf("!"));
        final int rootDepth = rootDir.split("/").length;
        try (final JarFile jar = new JarFile(URLDecoder.decode(jarFilepath, "UTF-8"))) {
            final Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                final JarEntry entry = entries.nextElement();
                if (!entry.isDirectory()) continue;
                // Directory names end in a slash, but split drops the trailing empty part, so
                // "/config/sub/" has depth 3 and is kept with its trailing slash.
                final String entryPath = "/" + entry.getName();
                final int depth = entryPath.split("/").length;
                if (entryPath.startsWith(rootDir.endsWith("/") ? rootDir : rootDir + "/") && depth == rootDepth + 1) {
                    pathList.add(entryPath);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pathList;
    }
}
