/*
 * Decodes the top-level device JSON object, the entry point that walks down to services and then
 * to their properties, actions and events.
 */
package cn.zalvetec.xiot.support.codegen.vertx.codec.controlled;

import cn.zalvetec.xiot.spec.codec.vertx.definition.DescriptionCodec;
import cn.zalvetec.xiot.spec.definition.urn.Urn;
import cn.zalvetec.xiot.spec.definition.urn.UrnType;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controlled.DeviceControlled;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controlled.ServiceControlled;

import io.vertx.core.json.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DeviceControlledCodec {
    private DeviceControlledCodec() {
    }

    public static DeviceControlled decode(JsonObject object) {
        // The type URN may be of device or group kind; a missing type is passed on as "".
        Urn type = new Urn(Arrays.asList(UrnType.DEVICE, UrnType.GROUP), object.getString("type", ""));
        Map<String, String> description = DescriptionCodec.decode(object.getValue("description"));
        // A missing services array yields an empty list.
        List<ServiceControlled> services = ServiceControlledCodec.decode(object.getJsonArray("services"));
        return new DeviceControlled(type, description, services);
    }
}
