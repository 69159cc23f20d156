/*
 * Mobile dashboard routes (MatrixService, "Mobile dashboard"): the card catalog, the saved layout
 * of a space (success with no data while none was saved, so the app falls back to the preset), the
 * preset, saving (the version counts up; a save based on an older version is refused), and render,
 * which computes each card's data from the project's devices, readings, alarms and failures.
 *
 * Card types and their config keys (numbers may come as 2 or 2.0); every window is from+to, else
 * the last days or hours up to now (default 24 hours):
 *  - STAT: metric = devices_total | devices_online | services_total | alarms_today | alarms_window |
 *    failures_total (the last two over the window). Data: {metric, value, total (devices_online:
 *    all devices), from, to}.
 *  - LINE: source = service_field (fdid, pollIndex, registryIndex, showFailures) | alarm_curve
 *    (optional fdid, level); window; maxPoints (default 48). Data: {source, name, unit, from, to,
 *    downsampled, total, points: [{at, value}], failures: [{at, type, message}]}; alarm_curve
 *    points count the alarms raised in each of maxPoints equal steps.
 *  - DEVICE: did, prop ("siid.piid", optional). Data: {value, unit (the prop's; value is the label
 *    of an enum value), did, name, type, productName, online, lastOnlineAt, lastOfflineAt, spaceId,
 *    spaceName, prop: {key, name, format, unit, value, valueLabel}}.
 *  - SERVICE: fdid, pollIndex (optional: that read function's registers only), registryIndex
 *    (optional: the register shown, default the first). Data: {value, unit, recordedAt, field (the
 *    shown register's name), fdid, name, configName, online, pollIndex, functionName, registers:
 *    [{index, name, unit, value, valueLabel, recordedAt, status (ok | error | none), pollIndex}]}.
 *  - DISTRIBUTION: dimension = device_type | service_type | alarm_type | failure_type (the last two
 *    over the window). Data: {dimension, total, slices: [{key, label, count}] most first}; the app
 *    folds slices past the card's sliceLimit.
 * A card that cannot be rendered gets a message instead of data.
 */
package cc.eltevel.matrix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static cc.eltevel.matrix.stub.Store.HOUR;

/**
 * Serves a space's dashboard from the shared Store through five routes that register() binds to
 * this class's handlers, and each handler first passes the space id to store.scope. save() checks
 * the caller's role, compares the body's version with the stored one (0 when nothing was saved),
 * and checks each card against the catalog's types before storing a rebuilt copy at the next
 * version. render() sends each card by its type to stat, line, device, service or distribution.
 * Those read devices, field devices, alarms and failures through Store and ModbusRoutes. A Fail
 * thrown for one card goes into messages under that card's id, and the other cards still render.
 */
final class DashboardRoutes {
    private static final int MAX_WIDGETS = 50;

    private DashboardRoutes() {
    }

    static void register(Router r) {
        r.get("api/spaces/{spaceId}/dashboard/catalog", c -> {
            c.store.scope(c, c.path("spaceId"));
            return J.o("widgets", J.arr(c.store.data(), "catalog").deepCopy());
        });
        r.get("api/spaces/{spaceId}/dashboard/layout", DashboardRoutes::layout);
        r.get("api/spaces/{spaceId}/dashboard/layout/preset", DashboardRoutes::preset);
        r.put("api/spaces/{spaceId}/dashboard/layout", DashboardRoutes::save);
        r.post("api/spaces/{spaceId}/dashboard/render", DashboardRoutes::render);
    }

    private static JsonElement layout(Call c) {
        c.store.scope(c, c.path("spaceId"));
        JsonObject saved = J.obj(J.obj(c.store.data(), "layouts"), c.path("spaceId"));
        return saved != null ? saved.deepCopy() : null;
    }

    private static JsonObject preset(Call c) {
        c.store.scope(c, c.path("spaceId"));
        JsonObject preset = J.obj(J.obj(c.store.data(), "presets"), c.path("spaceId"));
        if (preset == null) throw new Fail("该空间没有默认布局");
        return preset.deepCopy();
    }

    private static JsonObject save(Call c) {
        String spaceId = c.path("spaceId");
        c.store.scope(c, spaceId);
        if (!Store.canEdit(c.store.role(c.userId, spaceId))) throw new Fail("无权编辑该项目的看板");
        JsonObject body = c.bodyObject();
        JsonObject layouts = J.obj(c.store.data(), "layouts");
        if (layouts == null) c.store.data().add("layouts", layouts = new JsonObject());
        JsonObject saved = J.obj(layouts, spaceId);
        long current = saved == null ? 0 : J.lng(saved, "version");
        Long version = J.lng(body, "version");
        if (version == null || version != current) throw new Fail("看板已在别处修改（当前版本 " + current + "），请刷新后再保存");
        JsonArray widgets = J.arr(body, "widgets");
        if (widgets.size() > MAX_WIDGETS) throw new Fail("卡片不能超过 " + MAX_WIDGETS + " 张");
        Set<String> types = new HashSet<>(), ids = new HashSet<>();
        for (JsonObject t : J.objects(J.arr(c.store.data(), "catalog"))) types.add(J.str(t, "type"));
        JsonArray clean = new JsonArray();
        for (JsonElement e : widgets) {
            if (!e.isJsonObject()) throw new Fail("卡片应为 JSON 对象");
            JsonObject w = e.getAsJsonObject();
            String id = J.str(w, "id"), type = J.str(w, "type"), size = J.str(w, "size"), side = J.str(w, "side");
            if (id == null || id.isBlank() || !ids.add(id)) throw new Fail("卡片 id 为空或重复: " + id);
            if (!types.contains(type)) throw new Fail("未知卡片类型: " + type);
            if (size == null) size = "FULL";
            if (!size.equals("FULL") && !size.equals("HALF")) throw new Fail("卡片宽度无效: " + size);
            if (side != null && !side.equals("LEFT") && !side.equals("RIGHT")) throw new Fail("卡片位置无效: " + side);
            JsonElement config = w.get("config");
            if (config != null && !config.isJsonNull() && !config.isJsonObject()) throw new Fail("卡片配置应为 JSON 对象");
            clean.add(J.o("id", id, "type", type, "title", J.str(w, "title"), "size", size, "side", side,
                    "config", config == null || config.isJsonNull() ? new JsonObject() : config.deepCopy()));
        }
        JsonObject stored = J.o("version", current + 1, "widgets", clean);
        layouts.add(spaceId, stored);
        return stored.deepCopy();
    }

    // -- Render --

    private static JsonObject render(Call c) {
        String spaceId = c.path("spaceId");
        c.store.scope(c, spaceId);
        JsonElement widgets = c.bodyObject().get("widgets");
        if (widgets == null || !widgets.isJsonArray()) throw new Fail("缺少 widgets");
        JsonObject data = new JsonObject(), messages = new JsonObject();
        for (JsonObject w : J.objects(widgets.getAsJsonArray())) {
            String id = J.str(w, "id");
            if (id == null || id.isBlank()) throw new Fail("卡片缺少 id");
            JsonObject cfg = J.obj(w, "config") != null ? J.obj(w, "config") : new JsonObject();
            try {
                String type = String.valueOf(J.str(w, "type"));
                data.add(id, switch (type) {
                    case "STAT" -> stat(c.store, spaceId, cfg);
                    case "LINE" -> line(c.store, spaceId, cfg);
                    case "DEVICE" -> device(c.store, spaceId, cfg);
                    case "SERVICE" -> service(c.store, spaceId, cfg);
                    case "DISTRIBUTION" -> distribution(c.store, spaceId, cfg);
                    default -> throw new Fail("未知卡片类型: " + type);
                });
            } catch (Fail f) {
                messages.addProperty(id, f.getMessage());
            }
        }
        return J.o("data", data, "messages", messages);
    }

    /** The card's window: from+to, else the last days or hours (default 24 hours) up to now. */
    private static long[] window(JsonObject cfg) {
        long now = System.currentTimeMillis();
        Long from = J.lng(cfg, "from"), to = J.lng(cfg, "to");
        if (from != null && to != null) {
            if (from >= to) throw new Fail("时间范围无效");
            return new long[]{from, to};
        }
        Double hours = J.num(cfg, "days") != null ? J.num(cfg, "days") * 24 : J.num(cfg, "hours");
        if (hours == null) hours = 24.0;
        if (hours <= 0 || hours > 24 * 366) throw new Fail("时间窗口无效: " + hours + " 小时");
        return new long[]{now - Math.round(hours * HOUR), now};
    }

    private static String need(JsonObject cfg, String key) {
        String v = J.str(cfg, key);
        if (v == null || v.isBlank()) throw new Fail("卡片未配置 " + key);
        return v;
    }

    private static int needInt(JsonObject cfg, String key) {
        Integer v = J.integer(cfg, key);
        if (v == null) throw new Fail("卡片未配置 " + key);
        return v;
    }

    private static JsonObject stat(Store store, String spaceId, JsonObject cfg) {
        String metric = need(cfg, "metric");
        List<JsonObject> devices = store.devicesIn(store.rootOf(spaceId));
        switch (metric) {
            case "devices_total":
                return J.o("metric", metric, "value", devices.size());
            case "devices_online":
                return J.o("metric", metric, "value", devices.stream().filter(d -> J.bool(d, "online")).count(), "total", devices.size());
            case "services_total":
                return J.o("metric", metric, "value", store.fieldDevicesOfProject(spaceId).size());
            case "alarms_today": {
                long now = System.currentTimeMillis();
                long midnight = Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault()).truncatedTo(ChronoUnit.DAYS).toInstant().toEpochMilli();
                return J.o("metric", metric, "value", started(ModbusRoutes.alarmsIn(store, spaceId, midnight, now), midnight), "from", midnight, "to", now);
            }
            case "alarms_window": {
                long[] w = window(cfg);
                return J.o("metric", metric, "value", started(ModbusRoutes.alarmsIn(store, spaceId, w[0], w[1]), w[0]), "from", w[0], "to", w[1]);
            }
            case "failures_total": {
                long[] w = window(cfg);
                return J.o("metric", metric, "value", ModbusRoutes.failuresIn(store, spaceId, w[0], w[1]).size(), "from", w[0], "to", w[1]);
            }
            default:
                throw new Fail("未知指标: " + metric);
        }
    }

    /** How many of [alarms] were raised at or after [from]. */
    private static long started(List<JsonObject> alarms, long from) {
        return alarms.stream().filter(a -> J.lng(a, "startedAt") >= from).count();
    }

    private static JsonObject line(Store store, String spaceId, JsonObject cfg) {
        String source = need(cfg, "source");
        long[] w = window(cfg);
        Integer max = J.integer(cfg, "maxPoints");
        int maxPoints = max == null ? 48 : max;
        if (maxPoints < 2 || maxPoints > 500) throw new Fail("点数应在 2 到 500 之间");
        if (source.equals("alarm_curve")) {
            long step = (w[1] - w[0] + maxPoints - 1) / maxPoints;
            long[] counts = new long[maxPoints];
            int total = 0;
            for (JsonObject a : ModbusRoutes.alarmsIn(store, spaceId, w[0], w[1])) {
                long at = J.lng(a, "startedAt");
                if (at < w[0] || (J.str(cfg, "fdid") != null && !J.str(cfg, "fdid").equals(J.str(a, "fdid")))) continue;
                if (J.str(cfg, "level") != null && !J.str(cfg, "level").equals(J.str(a, "level"))) continue;
                counts[(int) Math.min(maxPoints - 1, (at - w[0]) / step)]++;
                total++;
            }
            JsonArray points = new JsonArray();
            for (int i = 0; i < maxPoints; i++) points.add(J.o("at", w[0] + i * step, "value", counts[i]));
            return J.o("source", source, "from", w[0], "to", w[1], "step", step, "total", total, "points", points);
        }
        if (!source.equals("service_field")) throw new Fail("未知数据来源: " + source);
        JsonObject fd = store.fieldDevice(spaceId, need(cfg, "fdid"));
        int pollIndex = needInt(cfg, "pollIndex"), registryIndex = needInt(cfg, "registryIndex");
        JsonObject range = ModbusRoutes.range(store, fd, pollIndex, registryIndex, w[0], w[1], maxPoints);
        JsonObject reg = Store.registry(fd, registryIndex);
        JsonArray points = new JsonArray();
        for (JsonObject p : J.objects(J.arr(range, "points"))) points.add(J.o("at", p.get("at"), "value", p.get("value")));
        JsonObject out = J.o("source", source, "fdid", J.str(fd, "id"), "pollIndex", pollIndex, "registryIndex", registryIndex,
                "name", J.str(reg, "name"), "unit", J.str(reg, "unit"), "from", w[0], "to", w[1],
                "downsampled", range.get("downsampled"), "total", range.get("total"), "points", points);
        if (J.bool(cfg, "showFailures")) {
            JsonArray failures = new JsonArray();
            for (JsonObject f : ModbusRoutes.failuresIn(store, spaceId, w[0], w[1])) {
                if (J.str(fd, "id").equals(J.str(f, "fdid")) && J.integer(f, "pollIndex") == pollIndex) {
                    failures.add(J.o("at", f.get("at"), "type", f.get("type"), "message", f.get("message")));
                }
            }
            out.add("failures", failures);
        }
        return out;
    }

    private static JsonObject device(Store store, String spaceId, JsonObject cfg) {
        String did = need(cfg, "did");
        JsonObject d = store.device(did);
        if (d == null || !store.subtreeIds(store.rootOf(spaceId)).contains(J.str(d, "spaceId"))) throw new Fail("设备不存在: " + did);
        JsonObject product = ProductRoutes.product(store, J.str(d, "type"));
        JsonObject space = store.space(J.str(d, "spaceId"));
        JsonObject out = J.o("did", did, "name", J.str(d, "name"), "type", J.str(d, "type"), "productName", J.str(product, "name"),
                "online", J.bool(d, "online"), "lastOnlineAt", J.lng(d, "lastOnlineAt"), "lastOfflineAt", J.lng(d, "lastOfflineAt"),
                "spaceId", J.str(d, "spaceId"), "spaceName", J.str(space, "name"));
        String key = J.str(cfg, "prop");
        if (key == null || key.isBlank()) return out;
        JsonObject prop = specProperty(store, J.str(d, "type"), key);
        if (prop == null) throw new Fail("设备没有属性 " + key);
        JsonElement value = J.obj(d, "properties") == null ? null : J.obj(d, "properties").get(key);
        String label = null;
        for (JsonObject v : J.objects(J.arr(prop, "value-list"))) {
            if (value != null && J.isNumber(value) && v.get("value").getAsDouble() == value.getAsDouble()) label = text(v.get("description"));
        }
        String unit = unit(J.str(prop, "unit"));
        out.add("prop", J.o("key", key, "name", text(prop.get("description")), "format", J.str(prop, "format"),
                "unit", unit, "value", value, "valueLabel", label));
        return J.merge(J.o("value", label != null ? label : value, "unit", unit), out);
    }

    /** A spec unit as shown (celsius is °C); none for a unit of "none". */
    private static String unit(String specUnit) {
        if (specUnit == null || specUnit.equals("none")) return null;
        return switch (specUnit) {
            case "celsius" -> "°C";
            case "percentage" -> "%";
            default -> specUnit;
        };
    }

    private static JsonObject specProperty(Store store, String type, String key) {
        if (!key.matches("\\d+\\.\\d+") || ProductRoutes.product(store, type) == null) return null;
        String[] ids = key.split("\\.");
        return DeviceRoutes.property(ProductRoutes.spec(store, type), Integer.parseInt(ids[0]), Integer.parseInt(ids[1]));
    }

    /** A spec description: a plain string, or the zh-CN (else en-US, else any) text of a locale map. */
    private static String text(JsonElement d) {
        if (d == null || d.isJsonNull()) return null;
        if (d.isJsonPrimitive()) return d.getAsString();
        JsonObject m = d.getAsJsonObject();
        for (String l : new String[]{"zh-CN", "en-US"}) if (m.has(l)) return m.get(l).getAsString();
        return m.entrySet().isEmpty() ? null : m.entrySet().iterator().next().getValue().getAsString();
    }

    private static JsonObject service(Store store, String spaceId, JsonObject cfg) {
        JsonObject fd = store.fieldDevice(spaceId, need(cfg, "fdid"));
        Integer pollIndex = J.integer(cfg, "pollIndex");
        JsonObject poll = pollIndex == null ? null : Store.poll(fd, pollIndex);
        if (pollIndex != null && (poll == null || Store.isWrite(poll))) throw new Fail("读取功能不存在: " + pollIndex);
        Integer shown = J.integer(cfg, "registryIndex");
        JsonArray registers = new JsonArray();
        JsonObject main = null;
        for (JsonObject r : J.objects(ModbusRoutes.registers(store, fd, pollIndex))) {
            JsonObject reg = Store.registry(fd, J.integer(r, "index"));
            JsonObject enumMap = J.obj(reg, "enumMap");
            JsonElement v = r.get("value");
            String label = enumMap != null && J.isNumber(v) ? J.str(enumMap, String.valueOf(v.getAsLong())) : null;
            JsonObject o = J.o("index", r.get("index"), "name", r.get("name"), "unit", r.get("unit"), "value", v, "valueLabel", label,
                    "recordedAt", r.get("recordedAt"), "status", r.get("status"), "pollIndex", r.get("pollIndex"));
            registers.add(o);
            if (main == null && (shown == null || shown.equals(J.integer(o, "index")))) main = o;
        }
        if (main == null) throw new Fail(shown == null ? "现场设备没有可读寄存器" : "功能不读取寄存器 " + shown);
        JsonObject gateway = store.device(J.str(J.obj(fd, "device"), "did"));
        return J.o("value", main.has("valueLabel") ? main.get("valueLabel") : main.get("value"), "unit", main.get("unit"),
                "recordedAt", main.get("recordedAt"), "field", main.get("name"), "fdid", J.str(fd, "id"), "name", J.str(fd, "name"),
                "configName", J.str(J.obj(fd, "configSnapshot"), "displayName"), "online", J.bool(gateway, "online"),
                "pollIndex", pollIndex, "functionName", J.str(poll, "name"), "registers", registers);
    }

    private static JsonObject distribution(Store store, String spaceId, JsonObject cfg) {
        String dimension = need(cfg, "dimension");
        JsonArray counts;
        switch (dimension) {
            case "device_type" -> counts = ModbusRoutes.counts(store.devicesIn(store.rootOf(spaceId)), d -> J.str(d, "type"), "key", null);
            case "service_type" -> counts = ModbusRoutes.counts(store.fieldDevicesOfProject(spaceId), fd -> J.str(fd, "configId"), "key", null);
            case "alarm_type" -> {
                long[] w = window(cfg);
                List<JsonObject> alarms = ModbusRoutes.alarmsIn(store, spaceId, w[0], w[1]);
                alarms.removeIf(a -> J.lng(a, "startedAt") < w[0]);
                counts = ModbusRoutes.counts(alarms, a -> J.str(a, "text"), "key", "startedAt");
            }
            case "failure_type" -> {
                long[] w = window(cfg);
                counts = ModbusRoutes.counts(ModbusRoutes.failuresIn(store, spaceId, w[0], w[1]), f -> J.str(f, "type"), "key", "at");
            }
            default -> throw new Fail("未知维度: " + dimension);
        }
        JsonArray slices = new JsonArray();
        long total = 0;
        for (JsonObject s : J.objects(counts)) {
            String key = J.str(s, "key");
            String label = switch (dimension) {
                case "device_type" -> ProductRoutes.product(store, key) != null ? J.str(ProductRoutes.product(store, key), "name") : key;
                case "service_type" -> store.config(key) != null ? J.str(store.config(key), "displayName") : key;
                default -> key;
            };
            slices.add(J.o("key", key, "label", label, "count", J.lng(s, "count")));
            total += J.lng(s, "count");
        }
        return J.o("dimension", dimension, "total", total, "slices", slices);
    }
}
