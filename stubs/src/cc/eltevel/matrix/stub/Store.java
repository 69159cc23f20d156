/*
 * The stand-in backend's data, held in memory: the seed file's JSON tree (spaces, devices, field
 * devices, alarms, layouts ...), which the routes read and change in place, plus the readings
 * that the seed's rules expand into at start (register history, hourly energy). Times in the seed
 * written as "now", "now-90m", "now-2d+20m" are taken relative to the moment the store is
 * (re)loaded. The server runs each request under the store's lock.
 */
package cc.eltevel.matrix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Store {

    /** One sampled value of a register. */
    public record Reading(long at, JsonElement value) {
    }

    private static final Pattern TIME = Pattern.compile("now((?:[+-]\\d+[smhd])*)");
    private static final Pattern TIME_PART = Pattern.compile("([+-])(\\d+)([smhd])");
    static final long MINUTE = 60_000L, HOUR = 3_600_000L, DAY = 86_400_000L;

    private final JsonObject seed;
    private JsonObject data;
    private long t0;
    /** Access token to user id; kept across reset so a signed-in app stays signed in. */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Register history by key(fdid, pollIndex, registryIndex), oldest first. */
    final Map<String, List<Reading>> history = new HashMap<>();
    /** Values written to registers by key(fdid, -1, registryIndex); they win over the seed's rules. */
    final Map<String, JsonElement> written = new HashMap<>();
    /** Hourly energy readings by energy config id, oldest first. */
    Map<String, List<EnergyRoutes.Hour>> energy = new HashMap<>();

    public Store(JsonObject seed) {
        this.seed = seed;
        reset();
    }

    public static JsonObject readSeed(Path file) throws IOException {
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    /** Back to the seed: all writes are dropped and the relative times start from now. */
    public synchronized void reset() {
        t0 = System.currentTimeMillis();
        data = expandTimes(seed.deepCopy(), t0).getAsJsonObject();
        history.clear();
        written.clear();
        snapshotConfigs();
        seedHistory();
        energy = EnergyRoutes.generate(this);
    }

    /** The live data tree; tests read the effect of the app's writes from it. */
    public synchronized JsonObject data() {
        return data;
    }

    /** Readings of one register, oldest first (empty when it has none). */
    public synchronized List<Reading> history(String fdid, int pollIndex, int registryIndex) {
        return new ArrayList<>(history.getOrDefault(key(fdid, pollIndex, registryIndex), List.of()));
    }

    long startedAt() {
        return t0;
    }

    static String key(String fdid, int pollIndex, int registryIndex) {
        return fdid + "#" + pollIndex + "#" + registryIndex;
    }

    private static JsonElement expandTimes(JsonElement e, long now) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(expandTimes(m.getValue(), now));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, expandTimes(a.get(i), now));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TIME.matcher(e.getAsString());
            if (m.matches()) {
                long t = now;
                Matcher p = TIME_PART.matcher(m.group(1));
                while (p.find()) {
                    long unit = switch (p.group(3)) {
                        case "s" -> 1000L;
                        case "m" -> MINUTE;
                        case "h" -> HOUR;
                        default -> DAY;
                    };
                    t += (p.group(1).equals("-") ? -1 : 1) * Long.parseLong(p.group(2)) * unit;
                }
                return new JsonPrimitive(t);
            }
        }
        return e;
    }

    /** Each field device carries the point table as it was when it was made, and its polls. */
    private void snapshotConfigs() {
        for (JsonObject fd : J.objects(J.arr(data, "fieldDevices"))) {
            JsonObject cfg = config(J.str(fd, "configId"));
            if (cfg == null) continue;
            JsonObject snap = cfg.deepCopy();
            snap.remove("sharedWith");
            fd.add("configSnapshot", snap);
            fd.add("polls", snap.get("polls").deepCopy());
        }
    }

    // -- Register history: the seed's rules, sampled every stepMin over the last hours --

    private void seedHistory() {
        Random rnd = new Random(42);
        for (JsonObject rule : J.objects(J.arr(data, "history"))) {
            long step = J.lng(rule, "stepMin") * MINUTE;
            long start = (t0 - J.lng(rule, "hours") * HOUR) / step * step;
            List<Reading> list = new ArrayList<>();
            for (long t = start; t <= t0; t += step) list.add(new Reading(t, ruleValue(rule, t, rnd)));
            history.put(key(J.str(rule, "fdid"), J.integer(rule, "pollIndex"), J.integer(rule, "registryIndex")), list);
        }
    }

    /**
     * The value a rule gives at [t]: a cycle through "values" (one per step), a counter rising by
     * "rate" an hour, or a daily wave around "base" with "amp" and random "noise".
     */
    private JsonElement ruleValue(JsonObject rule, long t, Random rnd) {
        JsonArray values = J.arr(rule, "values");
        if (!values.isEmpty()) {
            long step = J.lng(rule, "stepMin") * MINUTE;
            return values.get(Math.floorMod(t / step, values.size()));
        }
        double base = J.num(rule, "base");
        double v;
        Double rate = J.num(rule, "rate");
        if (rate != null) {
            v = base + rate * (t - (t0 - J.lng(rule, "hours") * HOUR)) / HOUR;
        } else {
            double amp = J.num(rule, "amp") != null ? J.num(rule, "amp") : 0;
            double noise = J.num(rule, "noise") != null ? J.num(rule, "noise") : 0;
            v = base + amp * Math.sin(2 * Math.PI * Math.floorMod(t, DAY) / DAY) + noise * rnd.nextGaussian();
        }
        Integer dec = J.integer(rule, "decimals");
        double r = J.round(v, dec == null ? 2 : dec);
        return dec != null && dec == 0 ? new JsonPrimitive((long) r) : new JsonPrimitive(r);
    }

    /**
     * What the device would answer for a register now: a value written to it, else its seed rule,
     * else its last reading; null when nothing is known.
     */
    JsonElement liveValue(String fdid, int registryIndex, long now) {
        JsonElement w = written.get(key(fdid, -1, registryIndex));
        if (w != null) return w;
        for (JsonObject rule : J.objects(J.arr(data, "history"))) {
            if (fdid.equals(J.str(rule, "fdid")) && J.integer(rule, "registryIndex") == registryIndex) {
                return ruleValue(rule, now, new Random(now));
            }
        }
        Reading last = null;
        for (Map.Entry<String, List<Reading>> e : history.entrySet()) {
            if (e.getKey().startsWith(fdid + "#") && e.getKey().endsWith("#" + registryIndex) && !e.getValue().isEmpty()) {
                Reading r = e.getValue().get(e.getValue().size() - 1);
                if (last == null || r.at() > last.at()) last = r;
            }
        }
        return last == null ? null : last.value();
    }

    void record(String fdid, int pollIndex, int registryIndex, long at, JsonElement value) {
        history.computeIfAbsent(key(fdid, pollIndex, registryIndex), k -> new ArrayList<>()).add(new Reading(at, value));
    }

    // -- Lookups --

    JsonObject user(String id) {
        return J.find(J.arr(data, "users"), "id", id);
    }

    JsonObject space(String id) {
        return J.find(J.arr(data, "spaces"), "id", id);
    }

    String rootOf(String spaceId) {
        JsonObject s = space(spaceId);
        while (s != null && J.str(s, "parentId") != null) s = space(J.str(s, "parentId"));
        return s == null ? null : s.get("id").getAsString();
    }

    /** The role of [userId] in the project of [spaceId], or null. */
    String role(String userId, String spaceId) {
        String root = rootOf(spaceId);
        JsonObject roles = J.obj(data, "roles");
        return root == null || roles == null || userId == null || !userId.equals(firstUserId()) ? null : J.str(roles, root);
    }

    /** Sign-in stands in for WeChat: every code signs in the seed's first user. */
    String firstUserId() {
        return J.objects(J.arr(data, "users")).get(0).get("id").getAsString();
    }

    static boolean canEdit(String role) {
        return "OWNER".equals(role) || "ADMIN".equals(role);
    }

    /** The space [spaceId] if the caller belongs to its project; refused otherwise. */
    JsonObject scope(Call c, String spaceId) {
        JsonObject s = space(spaceId);
        if (s == null || role(c.userId, spaceId) == null) throw new Fail("空间不存在或无权访问: " + spaceId);
        return s;
    }

    /** [spaceId] and the spaces under it, parents before children. */
    List<JsonObject> subtree(String spaceId) {
        List<JsonObject> out = new ArrayList<>();
        Deque<String> todo = new ArrayDeque<>(List.of(spaceId));
        while (!todo.isEmpty()) {
            String id = todo.poll();
            JsonObject s = space(id);
            if (s == null) continue;
            out.add(s);
            for (JsonObject c : J.objects(J.arr(data, "spaces"))) if (id.equals(J.str(c, "parentId"))) todo.add(J.str(c, "id"));
        }
        return out;
    }

    Set<String> subtreeIds(String spaceId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject s : subtree(spaceId)) ids.add(J.str(s, "id"));
        return ids;
    }

    List<JsonObject> devicesIn(String spaceId) {
        Set<String> ids = subtreeIds(spaceId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : J.objects(J.arr(data, "devices"))) if (ids.contains(J.str(d, "spaceId"))) out.add(d);
        return out;
    }

    JsonObject device(String did) {
        return J.find(J.arr(data, "devices"), "did", did);
    }

    /** Field devices hung on the devices of the whole project of [spaceId]. */
    List<JsonObject> fieldDevicesOfProject(String spaceId) {
        Set<String> dids = new LinkedHashSet<>();
        for (JsonObject d : devicesIn(rootOf(spaceId))) dids.add(J.str(d, "did"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject fd : J.objects(J.arr(data, "fieldDevices"))) if (dids.contains(J.str(J.obj(fd, "device"), "did"))) out.add(fd);
        return out;
    }

    JsonObject fieldDevice(String spaceId, String fdid) {
        for (JsonObject fd : fieldDevicesOfProject(spaceId)) if (fd.get("id").getAsString().equals(fdid)) return fd;
        throw new Fail("现场设备不存在: " + fdid);
    }

    JsonObject config(String id) {
        return J.find(J.arr(data, "modbusConfigs"), "id", id);
    }

    static JsonObject registry(JsonObject fd, int index) {
        for (JsonObject r : J.objects(J.arr(J.obj(fd, "configSnapshot"), "registries"))) {
            if (Integer.valueOf(index).equals(J.integer(r, "index"))) return r;
        }
        return null;
    }

    static JsonObject poll(JsonObject fd, int index) {
        for (JsonObject p : J.objects(J.arr(fd, "polls"))) if (Integer.valueOf(index).equals(J.integer(p, "index"))) return p;
        return null;
    }

    static boolean isWrite(JsonObject poll) {
        String fc = J.str(J.obj(poll, "request"), "fc");
        return fc != null && fc.startsWith("write");
    }

    /** Registry indexes a read poll answers with. */
    static List<Integer> readIndexes(JsonObject poll) {
        List<Integer> out = new ArrayList<>();
        if (isWrite(poll)) return out;
        for (JsonObject f : J.objects(J.arr(J.obj(poll, "response"), "fields"))) out.add(J.integer(f, "registryIndex"));
        return out;
    }
}
