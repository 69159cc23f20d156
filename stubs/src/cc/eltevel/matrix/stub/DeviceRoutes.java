/*
 * Device control routes (MatrixService, "Device control"): reading and writing a device's property
 * values and invoking its actions, checked against the product spec the way a device would. Values
 * live in the seed device's "properties" object, keyed "siid.piid"; a write that passes replaces the
 * value there, so later reads show it, and an action sets the properties its in arguments name.
 * Each property or action answers with an XIoT status (IotError in the spec library): 0 done,
 * -400 device offline, -410 no such service, -421 / -431 no such property / action, -422 / -423 not
 * readable / writable, -425 value refused, -433 arguments refused.
 */
package cc.eltevel.matrix.stub;

import cn.zalvetec.xiot.spec.error.IotError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class DeviceRoutes {
    private DeviceRoutes() {
    }

    static void register(Router r) {
        r.get("api/spaces/{spaceId}/devices/{did}/properties", DeviceRoutes::read);
        r.put("api/spaces/{spaceId}/devices/{did}/properties", DeviceRoutes::write);
        r.post("api/spaces/{spaceId}/devices/{did}/actions", DeviceRoutes::invoke);
    }

    /** The device [did] if it stands under the space of the call, which the caller may reach. */
    private static JsonObject device(Call c) {
        c.store.scope(c, c.path("spaceId"));
        for (JsonObject d : c.store.devicesIn(c.path("spaceId"))) if (c.path("did").equals(J.str(d, "did"))) return d;
        throw new Fail("设备不存在: " + c.path("did"));
    }

    private static JsonObject values(JsonObject device) {
        if (J.obj(device, "properties") == null) device.add("properties", new JsonObject());
        return J.obj(device, "properties");
    }

    private static JsonArray read(Call c) {
        JsonObject d = device(c);
        JsonObject spec = ProductRoutes.spec(c.store, J.str(d, "type"));
        JsonArray out = new JsonArray();
        for (String pid : c.qAll("pid")) {
            String[] ids = pid.split("\\.");
            if (ids.length != 2 || !ids[0].matches("\\d+") || !ids[1].matches("\\d+")) throw new Fail("pid 应为 siid.piid: " + pid);
            int siid = Integer.parseInt(ids[0]), piid = Integer.parseInt(ids[1]);
            JsonObject prop = property(spec, siid, piid);
            int status = !J.bool(d, "online") ? IotError.DEVICE_OFFLINE.status() : prop == null ? missing(spec, siid, IotError.PROPERTY_NOT_FOUND.status())
                    : !access(prop, "read") ? IotError.PROPERTY_CANNOT_READ.status() : 0;
            out.add(J.o("siid", siid, "piid", piid, "value", status == 0 ? values(d).get(pid) : null, "status", status));
        }
        return out;
    }

    private static JsonArray write(Call c) {
        JsonObject d = device(c);
        JsonObject spec = ProductRoutes.spec(c.store, J.str(d, "type"));
        if (c.body == null || !c.body.isJsonArray()) throw new Fail("请求体应为属性数组");
        JsonArray out = new JsonArray();
        for (JsonObject w : J.objects(c.body.getAsJsonArray())) {
            Integer siid = J.integer(w, "siid"), piid = J.integer(w, "piid");
            if (siid == null || piid == null) throw new Fail("缺少 siid 或 piid");
            JsonObject prop = property(spec, siid, piid);
            int status = !J.bool(d, "online") ? IotError.DEVICE_OFFLINE.status() : prop == null ? missing(spec, siid, IotError.PROPERTY_NOT_FOUND.status())
                    : !access(prop, "write") ? IotError.PROPERTY_CANNOT_WRITE.status() : !valid(prop, w.get("value")) ? IotError.PROPERTY_VALUE_INVALID.status() : 0;
            if (status == 0) values(d).add(siid + "." + piid, w.get("value"));
            out.add(J.o("siid", siid, "piid", piid, "status", status));
        }
        return out;
    }

    private static JsonObject invoke(Call c) {
        JsonObject d = device(c);
        JsonObject spec = ProductRoutes.spec(c.store, J.str(d, "type"));
        JsonObject body = c.bodyObject();
        Integer siid = J.integer(body, "siid"), aiid = J.integer(body, "aiid");
        if (siid == null || aiid == null) throw new Fail("缺少 siid 或 aiid");
        JsonObject action = null;
        for (JsonObject a : J.objects(J.arr(service(spec, siid), "actions"))) if (aiid.equals(J.integer(a, "iid"))) action = a;
        JsonArray args = J.arr(body, "in");
        int status = !J.bool(d, "online") ? IotError.DEVICE_OFFLINE.status() : action == null ? missing(spec, siid, IotError.ACTION_NOT_FOUND.status()) : 0;
        if (status == 0) {
            JsonArray in = J.arr(action, "in");
            if (args.size() != in.size()) status = IotError.ACTION_IN_VALUE_INVALID.status();
            for (int i = 0; status == 0 && i < in.size(); i++) {
                if (!valid(property(spec, siid, J.integer(in.get(i).getAsJsonObject(), "piid")), args.get(i))) status = IotError.ACTION_IN_VALUE_INVALID.status();
            }
            for (int i = 0; status == 0 && i < in.size(); i++) {
                values(d).add(siid + "." + J.integer(in.get(i).getAsJsonObject(), "piid"), args.get(i));
            }
        }
        return J.o("siid", siid, "aiid", aiid, "status", status);
    }

    private static JsonObject service(JsonObject spec, int siid) {
        for (JsonObject s : J.objects(J.arr(spec, "services"))) if (Integer.valueOf(siid).equals(J.integer(s, "iid"))) return s;
        return null;
    }

    static JsonObject property(JsonObject spec, int siid, Integer piid) {
        for (JsonObject p : J.objects(J.arr(service(spec, siid), "properties"))) if (piid != null && piid.equals(J.integer(p, "iid"))) return p;
        return null;
    }

    /** -410 when the service itself is missing, else [status]. */
    private static int missing(JsonObject spec, int siid, int status) {
        return service(spec, siid) == null ? IotError.SERVICE_NOT_FOUND.status() : status;
    }

    private static boolean access(JsonObject prop, String what) {
        for (JsonElement a : J.arr(prop, "access")) if (what.equals(a.getAsString())) return true;
        return false;
    }

    /** Whether [v] fits the property's format, value list and value range. */
    static boolean valid(JsonObject prop, JsonElement v) {
        if (prop == null || v == null || !v.isJsonPrimitive()) return false;
        String format = String.valueOf(J.str(prop, "format"));
        if (format.equals("bool")) return v.getAsJsonPrimitive().isBoolean();
        if (format.equals("string") || format.equals("hex")) return v.getAsJsonPrimitive().isString();
        if (!J.isNumber(v)) return false;
        double x = v.getAsDouble();
        boolean integer = format.startsWith("int") || format.startsWith("uint");
        if (integer && x != Math.rint(x) || format.startsWith("uint") && x < 0) return false;
        JsonArray list = J.arr(prop, "value-list");
        if (list.size() > 0) {
            for (JsonObject item : J.objects(list)) if (Double.valueOf(x).equals(J.num(item, "value"))) return true;
            return false;
        }
        JsonArray range = J.arr(prop, "value-range");
        if (range.size() >= 2) {
            double min = range.get(0).getAsDouble(), max = range.get(1).getAsDouble();
            double step = range.size() > 2 ? range.get(2).getAsDouble() : 0;
            if (x < min || x > max) return false;
            if (step > 0 && Math.abs((x - min) / step - Math.rint((x - min) / step)) > 1e-9) return false;
        }
        return true;
    }
}
