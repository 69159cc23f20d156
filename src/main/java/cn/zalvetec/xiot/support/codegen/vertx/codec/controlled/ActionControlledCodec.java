/*
 * Turns a JSON array of action objects into ActionControlled instances, one per element in array
 * order. Each object supplies iid, type, description and the in and out argument lists, each read
 * through its own shared codec.
 */
package cn.zalvetec.xiot.support.codegen.vertx.codec.controlled;

import cn.zalvetec.xiot.spec.codec.vertx.definition.DescriptionCodec;
import cn.zalvetec.xiot.spec.codec.vertx.instance.ArgumentCodec;
import cn.zalvetec.xiot.spec.definition.urn.ActionType;
import cn.zalvetec.xiot.spec.instance.Action;
import cn.zalvetec.xiot.spec.instance.Argument;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controlled.ActionControlled;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActionControlledCodec {
    private ActionControlledCodec() {
    }

    private static Action decode(JsonObject object) {
        // A missing iid becomes -1 and a missing type becomes the empty string handed to
        // ActionType.parse.
        int iid = object.getInteger("iid", -1);
        ActionType actionType = ActionType.parse(object.getString("type", ""));
        Map<String, String> description = DescriptionCodec.decode(object.getValue("description"));
        List<Argument> in = ArgumentCodec.decode(object.getJsonArray("in"));
        List<Argument> out = ArgumentCodec.decode(object.getJsonArray("out"));
        return new ActionControlled(iid, actionType, description, in, out);
    }

    /**
     * A null array gives an empty list rather than null, so a service without actions still
     * decodes.
     */
    public static List<Action> decode(JsonArray array) {
        List<Action> actions = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JsonObject object = array.getJsonObject(i);
                actions.add(decode(object));
            }
        }
        return actions;
    }
}
