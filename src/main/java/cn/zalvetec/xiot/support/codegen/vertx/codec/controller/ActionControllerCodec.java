/*
 * Turns a JSON array of action definitions into ActionController objects, one per element, in
 * array order. Each element's iid, type, description and in/out argument lists are decoded by the
 * shared spec codecs, and a missing iid becomes -1.
 */
package cn.zalvetec.xiot.support.codegen.vertx.codec.controller;

import cn.zalvetec.xiot.spec.codec.vertx.definition.DescriptionCodec;
import cn.zalvetec.xiot.spec.codec.vertx.instance.ArgumentCodec;
import cn.zalvetec.xiot.spec.definition.urn.ActionType;
import cn.zalvetec.xiot.spec.instance.Argument;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.ActionController;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActionControllerCodec {
  private ActionControllerCodec() {
  }

  /**
   * Each element must be a non-null JSON object, because a JSON null element arrives here as null
   * and fails at the first getInteger call.
   */
  private static ActionController decode(final JsonObject obj) {
    final int iid = obj.getInteger("iid", -1);
    final ActionType type = ActionType.parse(obj.getString("type", ""));
    final Map<String, String> description = DescriptionCodec.decode(obj.getValue("description"));
    final List<Argument> inArguments = ArgumentCodec.decode(obj.getJsonArray("in"));
    final List<Argument> outArguments = ArgumentCodec.decode(obj.getJsonArray("out"));
    return new ActionController(iid, type, description, inArguments, outArguments);
  }

  public static List<ActionController> decode(final JsonArray arr) {
    final List<ActionController> result = new ArrayList<>();
    // A missing array yields an empty list rather than null, so callers such as
    // ServiceControllerCodec can pass an absent key straight through.
    if (arr != null) {
      for (int i = 0; i < arr.size(); i++) {
        result.add(decode(arr.getJsonObject(i)));
      }
    }
    return result;
  }
}
