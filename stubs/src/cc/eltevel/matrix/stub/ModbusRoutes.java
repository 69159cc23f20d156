/*
 * Modbus routes (MatrixService, "Field devices", "Modbus alarms", "shadows & history", "point
 * tables"): field devices and a one-off run of their polling functions, the alarms raised by their
 * registry rules, the current register values (shadows), register history with downsampling, the
 * polling failures, and the point tables. A run reads values from the simulated device and records
 * them as new readings; a write run stores the values, so later reads show them.
 */
package cc.eltevel.matrix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class ModbusRoutes {
    static final Set<String> LEVELS = Set.of("critical", "warn", "info");
    private static final int DEFAULT_LIMIT = 200, MAX_LIMIT = 1000, DEFAULT_MAX_POINTS = 1000, MAX_POINTS = 5000;

    private ModbusRoutes() {
    }

    static void register(Router r) {
        r.get("api/spaces/{spaceId}/field-devices/{id}", c -> {
            c.store.scope(c, c.path("spaceId"));
            return c.store.fieldDevice(c.path("spaceId"), c.path("id")).deepCopy();
        });
        r.get("api/spaces/{spaceId}/devices/{did}/field-devices", ModbusRoutes::fieldDevicesOf);
        r.post("api/spaces/{spaceId}/field-devices/invoke", ModbusRoutes::invoke);
        r.get("api/spaces/{spaceId}/modbus/alarms", ModbusRoutes::alarms);
        r.post("api/spaces/{spaceId}/modbus/alarms/{id}/handle", ModbusRoutes::handle);
        r.get("api/spaces/{spaceId}/modbus/shadows", ModbusRoutes::shadows);
        r.get("api/spaces/{spaceId}/modbus/history/range", ModbusRoutes::range);
        r.get("api/spaces/{spaceId}/modbus/history/failures", ModbusRoutes::failures);
        r.get("api/modbus/configs", c -> configs(c, false));
        r.get("api/modbus/public/configs", c -> configs(c, true));
        r.get("api/modbus/configs/{id}", ModbusRoutes::config);
    }

    // -- Field devices --

    private static JsonArray fieldDevicesOf(Call c) {
        String spaceId = c.path("spaceId");
        c.store.scope(c, spaceId);
        JsonObject d = c.store.device(c.path("did"));
        if (d == null || !c.store.subtreeIds(spaceId).contains(J.str(d, "spaceId"))) throw new Fail("设备不存在: " + c.path("did"));
        JsonArray out = new JsonArray();
        for (JsonObject fd : c.store.fieldDevicesOfProject(spaceId)) {
            if (c.path("did").equals(J.str(J.obj(fd, "device"), "did"))) out.add(fd.deepCopy());
        }
        return out;
    }

    private static JsonObject invoke(Call c) {
        String spaceId = c.path("spaceId");
        c.store.scope(c, spaceId);
        JsonObject body = c.bodyObject();
        String fdid = J.str(body, "fdid");
        Integer index = J.integer(body, "functionIndex");
        if (fdid == null || index == null) throw new Fail("缺少 fdid 或 functionIndex");
        JsonObject fd = c.store.fieldDevice(spaceId, fdid);
        if (J.str(fd, "boundId") == null) throw new Fail("现场设备未绑定，不能调用");
        JsonObject gateway = c.store.device(J.str(J.obj(fd, "device"), "did"));
        if (gateway == null || !J.bool(gateway, "online")) throw new Fail("网关设备离线");
        JsonObject poll = Store.poll(fd, index);
        if (poll == null) throw new Fail("功能不存在: " + index);
        JsonObject values = J.obj(body, "values");
        long now = System.currentTimeMillis();
        JsonObject result = new JsonObject();
        if (!Store.isWrite(poll)) {
            if (values != null && !values.isEmpty()) throw new Fail("读取功能不接受写入值");
            for (int reg : Store.readIndexes(poll)) {
                JsonElement v = c.store.liveValue(fdid, reg, now);
                if (v == null) continue;
                c.store.record(fdid, index, reg, now, v);
                result.add(addressOf(fd, reg), v);
            }
            return result;
        }
        Map<String, Integer> fields = new LinkedHashMap<>();
        JsonObject preset = new JsonObject();
        for (JsonObject f : J.objects(J.arr(J.obj(poll, "request"), "fields"))) {
            fields.put(J.str(f, "field"), J.integer(f, "index"));
            if (f.has("value")) preset.add(J.str(f, "field"), f.get("value"));
        }
        // A write sent without values writes the ones its request presets.
        if (values == null || values.isEmpty()) values = preset;
        if (values.isEmpty()) throw new Fail("写入功能需要写入值");
        Map<Integer, JsonElement> checked = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : values.entrySet()) {
            Integer reg = fields.get(e.getKey());
            if (reg == null) throw new Fail("该功能没有字段: " + e.getKey());
            checked.put(reg, checkValue(Store.registry(fd, reg), e.getKey(), e.getValue()));
        }
        for (Map.Entry<Integer, JsonElement> e : checked.entrySet()) {
            int reg = e.getKey();
            c.store.written.put(Store.key(fdid, -1, reg), e.getValue());
            for (JsonObject p : J.objects(J.arr(fd, "polls"))) {
                if (Store.readIndexes(p).contains(reg)) c.store.record(fdid, J.integer(p, "index"), reg, now, e.getValue());
            }
            result.add(addressOf(fd, reg), e.getValue());
        }
        return result;
    }

    /** A result's key: the registry's address as text, which the app matches to the point table. */
    private static String addressOf(JsonObject fd, int reg) {
        return String.valueOf(J.integer(Store.registry(fd, reg), "address"));
    }

    /** A value to write to [reg], in the register's own kind; refused when it does not fit. */
    private static JsonElement checkValue(JsonObject reg, String field, JsonElement v) {
        String access = J.str(reg, "access");
        if (access == null || !access.contains("w")) throw new Fail("字段不可写: " + field);
        boolean isBool = "bool".equals(J.str(reg, "dataType")) || "coil".equals(J.str(reg, "area"));
        if (isBool) {
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean()) return v;
            if (J.isNumber(v) && (v.getAsDouble() == 0 || v.getAsDouble() == 1)) return new JsonPrimitive(v.getAsDouble() == 1);
            throw new Fail("字段 " + field + " 应为开关量");
        }
        if (!J.isNumber(v)) throw new Fail("字段 " + field + " 应为数值");
        JsonObject enumMap = J.obj(reg, "enumMap");
        if (enumMap != null && !enumMap.isEmpty() && !enumMap.has(String.valueOf(v.getAsLong()))) throw new Fail("字段 " + field + " 没有取值 " + v);
        double d = v.getAsDouble();
        return d == Math.rint(d) ? new JsonPrimitive((long) d) : new JsonPrimitive(d);
    }

    // -- Alarms --

    /** Alarms of the project's field devices overlapping [from, to], newest first. */
    static List<JsonObject> alarmsIn(Store store, String spaceId, long from, long to) {
        Set<String> fdids = fdids(store, spaceId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : J.objects(J.arr(store.data(), "alarms"))) {
            Long end = J.lng(a, "endedAt");
            if (fdids.contains(J.str(a, "fdid")) && J.lng(a, "startedAt") <= to && (end == null || end >= from)) out.add(a);
        }
        out.sort(Comparator.comparing((JsonObject a) -> J.lng(a, "startedAt")).reversed());
        return out;
    }

    private static Set<String> fdids(Store store, String spaceId) {
        Set<String> ids = new java.util.HashSet<>();
        for (JsonObject fd : store.fieldDevicesOfProject(spaceId)) ids.add(J.str(fd, "id"));
        return ids;
    }

    /** An alarm as ModbusAlarm: open while its condition lasts, handled defaults to false. */
    static JsonObject alarm(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.addProperty("open", J.lng(a, "endedAt") == null);
        o.addProperty("handled", J.bool(a, "handled"));
        return o;
    }

    private static JsonObject alarms(Call c) {
        String spaceId = c.path("spaceId");
        c.store.scope(c, spaceId);
        long[] w = window(c);
        String level = c.q("level");
        if (level != null && !LEVELS.contains(level)) throw new Fail("未知告警级别: " + level);
        int limit = limit(c);
        Integer pollIndex = c.optInt("pollIndex");
        Boolean open = c.optBool("open"), handled = c.optBool("handled");
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject a : alarmsIn(c.store, spaceId, w[0], w[1])) {
            JsonObject o = alarm(a);
            if (c.q("fdid") != null && !c.q("fdid").equals(J.str(o, "fdid"))) continue;
            if (pollIndex != null && !pollIndex.equals(J.integer(o, "pollIndex"))) continue;
            if (c.q("field") != null && !c.q("field").equals(J.str(o, "field"))) continue;
            if (level != null && !level.equals(J.str(o, "level"))) continue;
            if (open != null && open != J.bool(o, "open")) continue;
            if (handled != null && handled != J.bool(o, "handled")) continue;
            matched.add(o);
        }
        int openCount = 0, unhandled = 0;
        for (JsonObject o : matched) {
            if (J.bool(o, "open")) openCount++;
            if (!J.bool(o, "handled")) unhandled++;
        }
        JsonObject summary = J.o("total", matched.size(), "open", openCount, "unhandled", unhandled,
                "byLevel", counts(matched, o -> J.str(o, "level"), "level", "startedAt"),
                "byText", counts(matched, o -> J.str(o, "text"), "text", "startedAt"));
        return J.o("truncated", matched.size() > limit,
                "items", matched.subList(0, Math.min(limit, matched.size())), "summary", summary);
    }

    /** Counts of [items] by the key [by] gives, most first, each with the latest [atKey] (when given). */
    static JsonArray counts(List<JsonObject> items, Function<JsonObject, Object> by, String name, String atKey) {
        Map<Object, long[]> m = new LinkedHashMap<>();
        for (JsonObject o : items) {
            Object k = by.apply(o);
            if (k == null) continue;
            long[] countAndLast = m.computeIfAbsent(k, x -> new long[]{0, Long.MIN_VALUE});
            countAndLast[0]++;
            Long at = atKey == null ? null : J.lng(o, atKey);
            if (at != null) countAndLast[1] = Math.max(countAndLast[1], at);
        }
        List<Map.Entry<Object, long[]>> entries = new ArrayList<>(m.entrySet());
        entries.sort((a, b) -> Long.compare(b.getValue()[0], a.getValue()[0]));
        JsonArray out = new JsonArray();
        for (Map.Entry<Object, long[]> e : entries) {
            long last = e.getValue()[1];
            out.add(J.o(name, e.getKey(), "count", e.getValue()[0], "lastAt", last == Long.MIN_VALUE ? null : last));
        }
        return out;
    }

    private static JsonObject handle(Call c) {
        String spaceId = c.path("spaceId");
        c.store.scope(c, spaceId);
        Set<String> fdids = fdids(c.store, spaceId);
        for (JsonObject a : J.objects(J.arr(c.store.data(), "alarms"))) {
            if (!c.path("id").equals(J.str(a, "id")) || !fdids.contains(J.str(a, "fdid"))) continue;
            if (J.bool(a, "handled")) throw new Fail("告警已处理");
            JsonObject user = c.store.user(c.userId);
            a.addProperty("handled", true);
            a.add("handler", J.o("id", c.userId, "name", J.str(user, "name"), "timestamp", System.currentTimeMillis()));
            return alarm(a);
        }
        throw new Fail("告警不存在: " + c.path("id"));
    }

    // -- Shadows & history --

    private static JsonObject shadows(Call c) {
        String spaceId = c.path("spaceId");
        c.store.scope(c, spaceId);
        if (c.qAll("fdids").isEmpty()) throw new Fail("缺少参数 fdids");
        JsonObject shadows = new JsonObject();
        for (String fdid : c.qAll("fdids")) {
            JsonObject fd = c.store.fieldDevice(spaceId, fdid);
            shadows.add(fdid, J.o("fdid", fdid, "registers", registers(c.store, fd, null)));
        }
        return J.o("shadows", shadows);
    }

    /**
     * The current value of each register the read functions of [fd] sample (only [pollIndex]'s
     * when given): the last reading, and the last failure of its function when that came later.
     */
    static JsonArray registers(Store store, JsonObject fd, Integer pollIndex) {
        JsonArray out = new JsonArray();
        String fdid = J.str(fd, "id");
        List<Integer> seen = new ArrayList<>();
        for (JsonObject p : J.objects(J.arr(fd, "polls"))) {
            int pi = J.integer(p, "index");
            if (pollIndex != null && pollIndex != pi) continue;
            JsonObject failure = lastFailure(store, fdid, pi);
            for (int ri : Store.readIndexes(p)) {
                if (seen.contains(ri)) continue;
                seen.add(ri);
                JsonObject reg = Store.registry(fd, ri);
                List<Store.Reading> h = store.history.getOrDefault(Store.key(fdid, pi, ri), List.of());
                Store.Reading last = h.isEmpty() ? null : h.get(h.size() - 1);
                boolean failed = failure != null && (last == null || J.lng(failure, "at") > last.at());
                out.add(J.o("index", ri, "name", J.str(reg, "name"), "area", J.str(reg, "area"), "dataType", J.str(reg, "dataType"),
                        "unit", J.str(reg, "unit"), "access", J.str(reg, "access"), "pollIndex", pi,
                        "value", last == null ? null : last.value(), "recordedAt", last == null ? null : last.at(),
                        "status", failed ? "error" : last == null ? "none" : "ok",
                        "lastError", failed ? J.str(failure, "message") : null, "errorAt", failed ? J.lng(failure, "at") : null));
            }
        }
        return out;
    }

    private static JsonObject lastFailure(Store store, String fdid, int pollIndex) {
        JsonObject last = null;
        for (JsonObject f : J.objects(J.arr(store.data(), "failures"))) {
            if (fdid.equals(J.str(f, "fdid")) && J.integer(f, "pollIndex") == pollIndex
                    && (last == null || J.lng(f, "at") > J.lng(last, "at"))) last = f;
        }
        return last;
    }

    private static JsonObject range(Call c) {
        String spaceId = c.path("spaceId");
        c.store.scope(c, spaceId);
        String fdid = c.q("fdid");
        if (fdid == null) throw new Fail("缺少参数 fdid");
        long[] w = window(c);
        Integer maxPoints = c.optInt("maxPoints");
        if (maxPoints != null && (maxPoints < 2 || maxPoints > MAX_POINTS)) throw new Fail("maxPoints 应在 2 到 " + MAX_POINTS + " 之间");
        return range(c.store, c.store.fieldDevice(spaceId, fdid), c.reqInt("pollIndex"), c.reqInt("registryIndex"),
                w[0], w[1], maxPoints == null ? DEFAULT_MAX_POINTS : maxPoints);
    }

    /**
     * The readings of one register in [from, to]; past [maxPoints] they are merged into equal time
     * buckets (first, last, min, max, avg; value is the average, or the last for non-numbers).
     * carryIn is the last reading before [from].
     */
    static JsonObject range(Store store, JsonObject fd, int pollIndex, int registryIndex, long from, long to, int maxPoints) {
        JsonObject poll = Store.poll(fd, pollIndex);
        if (poll == null) throw new Fail("功能不存在: " + pollIndex);
        if (!Store.readIndexes(poll).contains(registryIndex)) throw new Fail("该功能不读取寄存器 " + registryIndex);
        String fdid = J.str(fd, "id");
        List<Store.Reading> in = new ArrayList<>();
        Store.Reading carry = null;
        for (Store.Reading r : store.history.getOrDefault(Store.key(fdid, pollIndex, registryIndex), List.of())) {
            if (r.at() < from) carry = r;
            else if (r.at() <= to) in.add(r);
        }
        JsonArray points = new JsonArray();
        boolean down = in.size() > maxPoints;
        if (!down) {
            for (Store.Reading r : in) points.add(J.o("at", r.at(), "value", r.value()));
        } else {
            long width = (to - from) / maxPoints + 1;
            for (int i = 0, j; i < in.size(); i = j) {
                long start = from + (in.get(i).at() - from) / width * width;
                for (j = i; j < in.size() && in.get(j).at() < start + width; ) j++;
                points.add(bucket(in.subList(i, j), start, width));
            }
        }
        return J.o("fdid", fdid, "pollIndex", pollIndex, "field", J.str(Store.registry(fd, registryIndex), "name"),
                "from", from, "to", to, "maxPoints", maxPoints, "downsampled", down, "total", in.size(), "points", points,
                "carryIn", carry == null ? null : J.o("at", carry.at(), "value", carry.value()));
    }

    private static JsonObject bucket(List<Store.Reading> rs, long start, long width) {
        JsonElement first = rs.get(0).value(), last = rs.get(rs.size() - 1).value();
        JsonObject o = J.o("at", start, "until", start + width, "count", rs.size(), "first", first, "last", last);
        if (rs.stream().allMatch(r -> J.isNumber(r.value()))) {
            double min = Double.MAX_VALUE, max = -Double.MAX_VALUE, sum = 0;
            for (Store.Reading r : rs) {
                double v = r.value().getAsDouble();
                min = Math.min(min, v);
                max = Math.max(max, v);
                sum += v;
            }
            double avg = J.round(sum / rs.size(), 3);
            o.addProperty("min", min);
            o.addProperty("max", max);
            o.addProperty("avg", avg);
            o.addProperty("value", avg);
        } else {
            o.add("value", last);
        }
        return o;
    }

    /** Failures of the project's field devices in [from, to], newest first. */
    static List<JsonObject> failuresIn(Store store, String spaceId, long from, long to) {
        Set<String> fdids = fdids(store, spaceId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : J.objects(J.arr(store.data(), "failures"))) {
            long at = J.lng(f, "at");
            if (fdids.contains(J.str(f, "fdid")) && at >= from && at <= to) out.add(f);
        }
        out.sort(Comparator.comparing((JsonObject f) -> J.lng(f, "at")).reversed());
        return out;
    }

    private static JsonObject failures(Call c) {
        String spaceId = c.path("spaceId");
        c.store.scope(c, spaceId);
        long[] w = window(c);
        String fdid = c.q("fdid");
        if (fdid != null) c.store.fieldDevice(spaceId, fdid);
        Integer pollIndex = c.optInt("pollIndex");
        int limit = limit(c);
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject f : failuresIn(c.store, spaceId, w[0], w[1])) {
            if (fdid != null && !fdid.equals(J.str(f, "fdid"))) continue;
            if (pollIndex != null && !pollIndex.equals(J.integer(f, "pollIndex"))) continue;
            if (c.q("type") != null && !c.q("type").equals(J.str(f, "type"))) continue;
            matched.add(f.deepCopy());
        }
        JsonObject summary = J.o("total", matched.size(), "byType", counts(matched, f -> J.str(f, "type"), "type", "at"),
                "byRemoteCode", counts(matched, f -> J.integer(f, "remoteCode"), "remoteCode", "at"));
        return J.o("fdid", fdid, "from", w[0], "to", w[1], "limit", limit, "truncated", matched.size() > limit,
                "items", matched.subList(0, Math.min(limit, matched.size())), "summary", summary);
    }

    /** The from/to query window; to defaults to now. */
    private static long[] window(Call c) {
        long from = c.reqLong("from");
        Long to = c.optLong("to");
        long t = to == null ? System.currentTimeMillis() : to;
        if (from >= t) throw new Fail("时间范围无效: from 应早于 to");
        return new long[]{from, t};
    }

    private static int limit(Call c) {
        Integer limit = c.optInt("limit");
        if (limit != null && (limit < 1 || limit > MAX_LIMIT)) throw new Fail("limit 应在 1 到 " + MAX_LIMIT + " 之间");
        return limit == null ? DEFAULT_LIMIT : limit;
    }

    // -- Point tables --

    /** Public tables, or those the user may use: their own and those shared with them. */
    private static JsonArray configs(Call c, boolean publicOnly) {
        JsonArray out = new JsonArray();
        for (JsonObject cfg : J.objects(J.arr(c.store.data(), "modbusConfigs"))) {
            if (publicOnly ? "public".equals(J.str(cfg, "visibility")) : usable(c, cfg)) out.add(configJson(cfg));
        }
        return out;
    }

    private static boolean usable(Call c, JsonObject cfg) {
        if (c.userId.equals(J.str(J.obj(cfg, "owner"), "id"))) return true;
        for (JsonElement e : J.arr(cfg, "sharedWith")) if (c.userId.equals(e.getAsString())) return true;
        return false;
    }

    private static JsonObject config(Call c) {
        JsonObject cfg = c.store.config(c.path("id"));
        if (cfg == null || !(usable(c, cfg) || "public".equals(J.str(cfg, "visibility")))) throw new Fail("点表不存在: " + c.path("id"));
        return configJson(cfg);
    }

    private static JsonObject configJson(JsonObject cfg) {
        JsonObject o = cfg.deepCopy();
        o.remove("sharedWith");
        return o;
    }
}
