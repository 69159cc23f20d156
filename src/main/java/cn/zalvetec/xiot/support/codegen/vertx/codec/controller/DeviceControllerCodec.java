/*
 * Decodes a device definition from JSON into a DeviceController. The type is read as a URN that
 * may be either a device or a group, and the description and the services come from their own
 * codecs.
 */
package cn.zalvetec.xiot.support.codegen.vertx.codec.controller;

import cn.zalvetec.xiot.spec.codec.vertx.definition.DescriptionCodec;
import cn.zalvetec.xiot.spec.definition.urn.Urn;
import cn.zalvetec.xiot.spec.definition.urn.UrnType;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.DeviceController;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.ServiceController;

import io.vertx.core.json.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DeviceControllerCodec {
  private DeviceControllerCodec() {
  }

  public static DeviceController<?> decode(final JsonObject jsonObject) {
    final Urn urn = new Urn(Arrays.asList(UrnType.DEVICE, UrnType.GROUP), jsonObject.getString("type", ""));
    final Map<String, String> description = DescriptionCodec.decode(jsonObject.getValue("description"));
    // An absent services key gives an empty service list, since ServiceControllerCodec returns an
    // empty list for null.
    final List<ServiceController> services = ServiceControllerCodec.decode(jsonObject.getJsonArray("services"));
    return new DeviceController<>(urn, description, services);
  }
}
