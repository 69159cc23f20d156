/*
 * Converts a whole device instance to and from JSON and sits at the top of the codec tree, handing
 * services to ServiceCodec and descriptions to DescriptionCodec. The lifecycle is not passed to
 * the constructor but set on the instance afterwards. Encoding omits the lifecycle when it is
 * UNDEFINED.
 */
package cn.zalvetec.xiot.spec.codec.vertx.instance;

import cn.zalvetec.xiot.spec.codec.vertx.definition.DescriptionCodec;
import cn.zalvetec.xiot.spec.definition.urn.Urn;
import cn.zalvetec.xiot.spec.definition.urn.UrnType;
import cn.zalvetec.xiot.spec.instance.DeviceInstance;
import cn.zalvetec.xiot.spec.instance.Service;
import cn.zalvetec.xiot.spec.lifecycle.Lifecycle;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class DeviceInstanceCodec
{
  private DeviceInstanceCodec()
  {
  }

  public static DeviceInstance decode(JsonObject object)
  {
    Lifecycle lifecycle = Lifecycle.of(object.getString("lifecycle", ""));
    // The type string is accepted as either a DEVICE or a GROUP urn.
    Urn urn = new Urn(Arrays.asList(UrnType.DEVICE, UrnType.GROUP), object.getString("type", ""));

    Map<String, String> description = DescriptionCodec.decode(object.getValue("description"));
    List<Service> services = ServiceCodec.decode(object.getJsonArray("services"));

    DeviceInstance instance = new DeviceInstance(urn, description, services);
    instance.lifecycle(lifecycle);

    return instance;
  }

  public static JsonObject encode(DeviceInstance instance)
  {
    JsonObject object = new JsonObject();

    object.put("type", instance.type().toString());
    if (!instance.description().isEmpty()) {
      object.put("description", DescriptionCodec.encode(instance.description()));
    }
    object.put(
        "services",
        new JsonArray(instance.services().values().stream().sorted().map(ServiceCodec::encode)
            .collect(Collectors.toList())));
    if (instance.lifecycle() != Lifecycle.UNDEFINED) {
      object.put("lifecycle", instance.lifecycle().toString());
    }
    return object;
  }
}
