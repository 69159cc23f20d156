/*
 * Converts DeviceTemplate values to and from Vert.x JSON. Each device has a type, a description, a
 * nested array of services handled by ServiceTemplateCodec, and an optional lifecycle. Decoding
 * builds the template from type, description and services, then sets the lifecycle afterwards.
 * Encoding always writes the services array but leaves out an UNDEFINED lifecycle. The array and
 * collection forms apply the single-object methods to each element, skipping non-object array
 * entries.
 */
package cn.zalvetec.xiot.spec.codec.vertx.template;

import cn.zalvetec.xiot.spec.codec.vertx.definition.DescriptionCodec;
import cn.zalvetec.xiot.spec.definition.urn.DeviceType;
import cn.zalvetec.xiot.spec.lifecycle.Lifecycle;
import cn.zalvetec.xiot.spec.template.DeviceTemplate;
import cn.zalvetec.xiot.spec.template.ServiceTemplate;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class DeviceTemplateCodec {
    private DeviceTemplateCodec() {
        //nop
    }

    public static List<DeviceTemplate> decode(JsonArray jsonArray) {
        List<DeviceTemplate> devices = new ArrayList<>();
        if (jsonArray != null) {
            for (Object o : jsonArray) {
                if (o instanceof JsonObject) {
                    devices.add(decode((JsonObject) o));
                }
            }
        }
        return devices;
    }

    public static JsonArray encode(Collection<DeviceTemplate> templates) {
        return new JsonArray(templates.stream().map(DeviceTemplateCodec::encode).collect(Collectors.toList()));
    }

    public static DeviceTemplate decode(JsonObject jsonObject) {
        // A missing lifecycle reaches Lifecycle.of as an empty string.
        Lifecycle lifecycle = Lifecycle.of(jsonObject.getString("lifecycle", ""));
        DeviceType type = DeviceType.parse(jsonObject.getString("type"));
        Map<String, String> description = DescriptionCodec.decode(jsonObject.getValue("description"));
        // Because the default is an empty array, a template without a services key decodes with no
        // services instead of passing null on.
        List<ServiceTemplate> services = ServiceTemplateCodec.decode(jsonObject.getJsonArray("services", new JsonArray()));
        DeviceTemplate deviceTemplate = new DeviceTemplate(type, description, services);
        // The lifecycle is set after construction because the constructor used here does not take
        // it.
        deviceTemplate.lifecycle(lifecycle);
        return deviceTemplate;
    }

    public static JsonObject encode(DeviceTemplate deviceTemplate) {
        JsonObject jsonObject = new JsonObject().put("type", deviceTemplate.type().toString())
            .put("description", DescriptionCodec.encode(deviceTemplate.description()))
            .put("services", ServiceTemplateCodec.encode(deviceTemplate.services().values()));
        // An UNDEFINED lifecycle is left out, so decoding this object hands Lifecycle.of an empty
        // string again.
        if (deviceTemplate.lifecycle() != Lifecycle.UNDEFINED) {
            jsonObject.put("lifecycle", deviceTemplate.lifecycle().toString());
        }
        return jsonObject;
    }
}
