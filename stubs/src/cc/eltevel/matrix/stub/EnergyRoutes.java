/*
 * Energy routes (MatrixService, "Energy"): summary, report and live status of the energy configs
 * (meters) standing under a space. The seed gives each config a 24-hour profile (storage: its
 * charge and discharge hours); at start they expand into hourly readings over the last "days",
 * varied from day to day. Every answer aggregates those readings over the asked window, in buckets
 * of an hour, a day or a month of the asked time zone.
 */
package cc.eltevel.matrix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static cc.eltevel.matrix.stub.Store.DAY;
import static cc.eltevel.matrix.stub.Store.HOUR;

final class EnergyRoutes {

    /** One hour of a config: energy for meters; charge, discharge and the battery state for storage. */
    record Hour(long at, double energy, double charge, double discharge, double soc, double temperature,
                double soh, double cycles, double capacity) {
    }

    private static final Set<String> ROLES = Set.of("CONSUMPTION", "PRODUCTION", "STORAGE");
    private static final Set<String> TYPES = Set.of("ELECTRICITY", "GAS", "WATER");
    private static final long MAX_SPAN = 3 * 366 * DAY;

    private EnergyRoutes() {
    }

    static void register(Router r) {
        r.get("api/spaces/{spaceId}/energy/summary", EnergyRoutes::summary);
        r.get("api/spaces/{spaceId}/energy/report", EnergyRoutes::report);
        r.get("api/spaces/{spaceId}/energy/status", EnergyRoutes::status);
    }

    // -- Readings --

    static Map<String, List<Hour>> generate(Store store) {
        Map<String, List<Hour>> out = new HashMap<>();
        JsonObject energy = J.obj(store.data(), "energy");
        if (energy == null) return out;
        long end = store.startedAt() / HOUR * HOUR;
        long start = end - J.lng(energy, "days") * DAY;
        ZoneId zone = ZoneId.systemDefault();
        for (JsonObject cfg : J.objects(J.arr(energy, "configs"))) {
            List<Hour> hours = new ArrayList<>();
            Random rnd = new Random(J.str(cfg, "id").hashCode());
            if ("STORAGE".equals(J.str(cfg, "role"))) {
                double cap = J.num(cfg, "capacity"), power = J.num(cfg, "power"), soc = J.num(cfg, "soc");
                double cycles = J.num(cfg, "cycles"), soh = J.num(cfg, "soh");
                Set<Integer> charge = ints(J.arr(cfg, "charge")), discharge = ints(J.arr(cfg, "discharge"));
                for (long t = start; t <= end; t += HOUR) {
                    int h = Instant.ofEpochMilli(t).atZone(zone).getHour();
                    double ch = charge.contains(h) ? Math.max(0, Math.min(power, (95 - soc) / 100 * cap)) : 0;
                    double dis = discharge.contains(h) ? Math.max(0, Math.min(power, (soc - 10) / 100 * cap)) : 0;
                    soc += (ch - dis) / cap * 100;
                    cycles += dis / cap;
                    double temp = 23 + 0.25 * Math.max(ch, dis) + 0.3 * rnd.nextGaussian();
                    hours.add(new Hour(t, 0, J.round(ch, 3), J.round(dis, 3), J.round(soc, 1), J.round(temp, 1), soh, J.round(cycles, 2), cap));
                }
            } else {
                JsonArray profile = J.arr(cfg, "profile");
                boolean solar = "PRODUCTION".equals(J.str(cfg, "role"));
                for (long t = start; t <= end; t += HOUR) {
                    ZonedDateTime z = Instant.ofEpochMilli(t).atZone(zone);
                    Random day = new Random(z.toLocalDate().toEpochDay() * 31 + J.str(cfg, "id").hashCode());
                    double factor = solar ? 0.45 + 0.6 * day.nextDouble() : 1 + 0.12 * Math.sin(z.toLocalDate().toEpochDay() * 1.7);
                    double e = profile.get(z.getHour()).getAsDouble() * factor * (1 + 0.04 * rnd.nextGaussian());
                    hours.add(new Hour(t, J.round(Math.max(0, e), 3), 0, 0, 0, 0, 0, 0, 0));
                }
            }
            out.put(J.str(cfg, "id"), hours);
        }
        return out;
    }

    private static Set<Integer> ints(JsonArray a) {
        Set<Integer> s = new HashSet<>();
        a.forEach(e -> s.add(e.getAsInt()));
        return s;
    }

    // -- Aggregation --

    /** Sums of readings: energy with its cost or revenue, and the storage figures. */
    private static final class Agg {
        double energy, cost, revenue, charge, discharge, socSum, socMin = Double.MAX_VALUE, socMax = -Double.MAX_VALUE;
        double tempSum, sohSum, cycles, capacity;
        int samples, meterSamples, storeSamples;
        long cyclesAt = Long.MIN_VALUE;
        boolean priced;
        final Map<Long, double[]> byHour = new HashMap<>();
        final Set<String> storages = new HashSet<>();

        void add(JsonObject cfg, Hour h) {
            samples++;
            double[] hour = byHour.computeIfAbsent(h.at(), k -> new double[3]);
            if ("STORAGE".equals(J.str(cfg, "role"))) {
                storeSamples++;
                charge += h.charge();
                discharge += h.discharge();
                hour[1] += h.charge();
                hour[2] += h.discharge();
                socSum += h.soc();
                socMin = Math.min(socMin, h.soc());
                socMax = Math.max(socMax, h.soc());
                tempSum += h.temperature();
                sohSum += h.soh();
                if (storages.add(J.str(cfg, "id"))) capacity += h.capacity();
                if (h.at() >= cyclesAt) {
                    cyclesAt = h.at();
                    cycles = h.cycles();
                }
                Double cp = J.num(cfg, "chargePrice"), dp = J.num(cfg, "dischargePrice");
                if (cp != null) cost += h.charge() * cp;
                if (dp != null) revenue += h.discharge() * dp;
                priced |= cp != null || dp != null;
            } else {
                meterSamples++;
                energy += h.energy();
                hour[0] += h.energy();
                Double price = J.num(cfg, "price");
                if (price != null) {
                    if ("PRODUCTION".equals(J.str(cfg, "role"))) revenue += h.energy() * price;
                    else cost += h.energy() * price;
                    priced = true;
                }
            }
        }

        /** An EnergyBucket: figures with no reading behind them stay out. */
        JsonObject bucket(Long at, double hours) {
            JsonObject o = J.o("at", at, "samples", samples);
            if (meterSamples > 0) {
                double max = 0;
                for (double[] h : byHour.values()) max = Math.max(max, h[0]);
                o = J.merge(o, J.o("energy", round3(energy), "power", round3(energy / hours), "powerMax", round3(max)));
            }
            if (storeSamples > 0) {
                double chMax = 0, disMax = 0;
                for (double[] h : byHour.values()) {
                    chMax = Math.max(chMax, h[1]);
                    disMax = Math.max(disMax, h[2]);
                }
                o = J.merge(o, J.o("charge", round3(charge), "discharge", round3(discharge), "net", round3(charge - discharge),
                        "chargePowerMax", round3(chMax), "dischargePowerMax", round3(disMax), "soc", J.round(socSum / storeSamples, 1),
                        "socMin", socMin, "socMax", socMax, "capacity", capacity, "soh", J.round(sohSum / storeSamples, 1),
                        "temperature", J.round(tempSum / storeSamples, 1), "cycles", cycles));
                if (meterSamples == 0) o.addProperty("power", round3((charge - discharge) / hours));
            }
            if (priced) o = J.merge(o, J.o("cost", J.round(cost, 2), "revenue", J.round(revenue, 2)));
            return o;
        }
    }

    private static double round3(double v) {
        return J.round(v, 3);
    }

    private static Agg aggregate(Store store, List<JsonObject> cfgs, long from, long to) {
        Agg a = new Agg();
        for (JsonObject cfg : cfgs) {
            for (Hour h : store.energy.getOrDefault(J.str(cfg, "id"), List.of())) if (h.at() >= from && h.at() < to) a.add(cfg, h);
        }
        return a;
    }

    /** Configs under [spaceId] of [role] and [type] (null: any), only the enabled ones when [enabledOnly]. */
    private static List<JsonObject> configs(Store store, String spaceId, String role, String type, boolean enabledOnly) {
        Set<String> spaces = store.subtreeIds(spaceId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cfg : J.objects(J.arr(J.obj(store.data(), "energy"), "configs"))) {
            if (!spaces.contains(J.str(cfg, "spaceId")) || (enabledOnly && !J.bool(cfg, "enabled"))) continue;
            if ((role == null || role.equals(J.str(cfg, "role"))) && (type == null || type.equals(J.str(cfg, "type")))) out.add(cfg);
        }
        return out;
    }

    private static String granularity(long from, long to) {
        long span = to - from;
        return span <= 2 * DAY ? "HOUR" : span <= 92 * DAY ? "DAY" : "MONTH";
    }

    /** Bucket starts covering [from, to): whole hours, days or months of [zone]. */
    private static List<Long> buckets(long from, long to, String granularity, ZoneId zone) {
        List<Long> out = new ArrayList<>();
        ZonedDateTime z = Instant.ofEpochMilli(from).atZone(zone);
        z = switch (granularity) {
            case "HOUR" -> z.truncatedTo(ChronoUnit.HOURS);
            case "DAY" -> z.truncatedTo(ChronoUnit.DAYS);
            default -> z.truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1);
        };
        for (; z.toInstant().toEpochMilli() < to; z = next(z, granularity)) out.add(z.toInstant().toEpochMilli());
        return out;
    }

    private static ZonedDateTime next(ZonedDateTime z, String granularity) {
        return switch (granularity) {
            case "HOUR" -> z.plusHours(1);
            case "DAY" -> z.plusDays(1);
            default -> z.plusMonths(1);
        };
    }

    private static ZoneId zone(Call c) {
        String zone = c.q("zone");
        if (zone == null || zone.isBlank()) return ZoneId.systemDefault();
        try {
            return ZoneId.of(zone);
        } catch (DateTimeException e) {
            throw new Fail("时区无效: " + zone);
        }
    }

    private static long[] window(Call c) {
        long from = c.reqLong("from"), to = c.reqLong("to");
        if (from >= to) throw new Fail("时间范围无效: from 应早于 to");
        if (to - from > MAX_SPAN) throw new Fail("时间范围过大");
        return new long[]{from, to};
    }

    private static String oneOf(Call c, String name, Set<String> allowed) {
        String v = c.q(name);
        if (v != null && !allowed.contains(v)) throw new Fail("参数 " + name + " 无效: " + v);
        return v;
    }

    // -- Routes --

    private static JsonObject summary(Call c) {
        String spaceId = c.path("spaceId");
        c.store.scope(c, spaceId);
        long[] w = window(c);
        ZoneId zone = zone(c);
        String gran = granularity(w[0], w[1]);
        List<Long> starts = buckets(w[0], w[1], gran, zone);
        JsonArray totals = new JsonArray();
        JsonObject series = new JsonObject();
        String[][] kinds = {{"consumption", "CONSUMPTION", "ELECTRICITY", "GRID"}, {"production", "PRODUCTION", "ELECTRICITY", "SOLAR"},
                {"gas", "CONSUMPTION", "GAS", "GAS"}, {"water", "CONSUMPTION", "WATER", "WATER"}, {"storage", "STORAGE", "ELECTRICITY", "BATTERY"}};
        JsonObject out = J.o("spaceId", spaceId, "from", w[0], "to", w[1], "zone", zone.getId(), "granularity", gran);
        for (String[] k : kinds) {
            List<JsonObject> cfgs = configs(c.store, spaceId, k[1], k[2], true);
            if (cfgs.isEmpty()) continue;
            JsonArray points = new JsonArray();
            for (int i = 0; i < starts.size(); i++) {
                long s = Math.max(starts.get(i), w[0]), e = i + 1 < starts.size() ? starts.get(i + 1) : w[1];
                Agg a = aggregate(c.store, cfgs, s, e);
                points.add(k[1].equals("STORAGE")
                        ? J.o("at", starts.get(i), "soc", a.storeSamples > 0 ? J.round(a.socSum / a.storeSamples, 1) : null,
                        "power", a.storeSamples > 0 ? round3((a.charge - a.discharge) / a.storeSamples) : null,
                        "charge", round3(a.charge), "discharge", round3(a.discharge), "samples", a.samples)
                        : J.o("at", starts.get(i), "energy", a.samples > 0 ? round3(a.energy) : null, "samples", a.samples));
            }
            series.add(k[0], points);
            Agg all = aggregate(c.store, cfgs, w[0], w[1]);
            totals.add(J.o("key", k[3], "type", k[2], "value", round3(k[1].equals("STORAGE") ? all.discharge : all.energy)));
            if (k[1].equals("STORAGE")) {
                out = J.merge(out, J.o("charge", round3(all.charge), "discharge", round3(all.discharge)));
                JsonObject st = state(c.store, cfgs, System.currentTimeMillis());
                if (st != null) out.add("storage", J.o("soc", st.get("soc"), "available", st.get("available"),
                        "capacity", st.get("capacity"), "power", st.get("power")));
            }
        }
        return J.merge(out, J.o("totals", totals, "series", series));
    }

    private static JsonObject report(Call c) {
        String spaceId = c.path("spaceId");
        c.store.scope(c, spaceId);
        long[] w = window(c);
        ZoneId zone = zone(c);
        String role = oneOf(c, "role", ROLES), type = oneOf(c, "type", TYPES);
        List<JsonObject> all = configs(c.store, spaceId, role, type, false);
        List<JsonObject> cfgs = new ArrayList<>();
        for (JsonObject cfg : all) {
            if (J.bool(cfg, "enabled") && (c.q("configId") == null || c.q("configId").equals(J.str(cfg, "id")))) cfgs.add(cfg);
        }
        if (c.q("configId") != null && cfgs.isEmpty()) throw new Fail("能源配置不存在或未启用: " + c.q("configId"));
        String gran = granularity(w[0], w[1]);
        List<Long> starts = buckets(w[0], w[1], gran, zone);
        JsonArray buckets = new JsonArray();
        for (int i = 0; i < starts.size(); i++) {
            long s = Math.max(starts.get(i), w[0]), e = i + 1 < starts.size() ? starts.get(i + 1) : w[1];
            buckets.add(aggregate(c.store, cfgs, s, e).bucket(starts.get(i), (double) (e - s) / HOUR));
        }
        long span = w[1] - w[0];
        long yearFrom = Instant.ofEpochMilli(w[0]).atZone(zone).minusYears(1).toInstant().toEpochMilli();
        long yearTo = Instant.ofEpochMilli(w[1]).atZone(zone).minusYears(1).toInstant().toEpochMilli();
        JsonArray summaries = new JsonArray();
        for (JsonObject cfg : all) {
            summaries.add(J.o("id", J.str(cfg, "id"), "name", J.str(cfg, "name"), "role", J.str(cfg, "role"), "type", J.str(cfg, "type"),
                    "price", J.num(cfg, "price"), "chargePrice", J.num(cfg, "chargePrice"), "dischargePrice", J.num(cfg, "dischargePrice"),
                    "periodHours", J.integer(cfg, "periodHours"), "enabled", J.bool(cfg, "enabled"), "points", J.integer(cfg, "points")));
        }
        return J.o("spaceId", spaceId, "role", role, "type", type, "from", w[0], "to", w[1], "granularity", gran, "buckets", buckets,
                "totals", aggregate(c.store, cfgs, w[0], w[1]).bucket(null, (double) span / HOUR),
                "previous", aggregate(c.store, cfgs, w[0] - span, w[0]).bucket(w[0] - span, (double) span / HOUR),
                "lastYear", aggregate(c.store, cfgs, yearFrom, yearTo).bucket(yearFrom, (double) (yearTo - yearFrom) / HOUR),
                "configs", summaries);
    }

    private static JsonObject status(Call c) {
        String spaceId = c.path("spaceId");
        c.store.scope(c, spaceId);
        ZoneId zone = zone(c);
        String type = oneOf(c, "type", TYPES);
        long now = System.currentTimeMillis();
        JsonArray groups = new JsonArray();
        List<JsonObject> cfgs = configs(c.store, spaceId, "STORAGE", type, true);
        for (JsonObject cfg : cfgs) {
            JsonObject g = state(c.store, List.of(cfg), now);
            if (g != null) groups.add(J.merge(J.o("configId", J.str(cfg, "id"), "name", J.str(cfg, "name")), today(c.store, List.of(cfg), now, zone, g)));
        }
        JsonObject total = state(c.store, cfgs, now);
        return J.o("spaceId", spaceId, "type", type, "groups", groups, "total", total == null ? null : today(c.store, cfgs, now, zone, total));
    }

    /** Charge and discharge since the start of today in [zone]. */
    private static JsonObject today(Store store, List<JsonObject> cfgs, long now, ZoneId zone, JsonObject into) {
        long midnight = Instant.ofEpochMilli(now).atZone(zone).truncatedTo(ChronoUnit.DAYS).toInstant().toEpochMilli();
        Agg a = aggregate(store, cfgs, midnight, now + 1);
        return J.merge(into, J.o("charge", round3(a.charge), "discharge", round3(a.discharge)));
    }

    /**
     * The battery state at [at] of the storage configs [cfgs] together: their last readings, soc
     * weighted by capacity, power positive while charging.
     */
    private static JsonObject state(Store store, List<JsonObject> cfgs, long at) {
        double cap = 0, avail = 0, power = 0, soh = 0, temp = 0, cycles = 0;
        long updated = 0;
        int n = 0;
        for (JsonObject cfg : cfgs) {
            Hour last = null;
            for (Hour h : store.energy.getOrDefault(J.str(cfg, "id"), List.of())) if (h.at() <= at) last = h;
            if (last == null) continue;
            n++;
            cap += last.capacity();
            avail += last.soc() / 100 * last.capacity();
            power += last.charge() - last.discharge();
            soh += last.soh();
            temp += last.temperature();
            cycles += last.cycles();
            updated = Math.max(updated, last.at());
        }
        if (n == 0) return null;
        return J.o("soc", J.round(avail / cap * 100, 1), "capacity", cap, "available", round3(avail), "power", round3(power),
                "soh", J.round(soh / n, 1), "temperature", J.round(temp / n, 1), "cycles", J.round(cycles, 2), "updatedAt", updated);
    }
}
