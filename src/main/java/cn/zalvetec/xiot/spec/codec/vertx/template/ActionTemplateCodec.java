/*
 * Converts ActionTemplate values to and from Vert.x JSON. A template object carries x-required,
 * iid, a type string parsed by ActionType, a description handled by DescriptionCodec, and optional
 * "in" and "out" argument arrays handled by ArgumentCodec. Array decode passes each JSON object
 * element to the single-object decode, and collection encode maps each template through the
 * single-object encode. ServiceTemplateCodec uses these methods for a service's actions.
 */
package cn.zalvetec.xiot.spec.codec.vertx.template;

import cn.zalvetec.xiot.spec.codec.vertx.definition.DescriptionCodec;
import cn.zalvetec.xiot.spec.codec.vertx.instance.ArgumentCodec;
import cn.zalvetec.xiot.spec.definition.urn.ActionType;
import cn.zalvetec.xiot.spec.instance.Argument;
import cn.zalvetec.xiot.spec.template.ActionTemplate;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class ActionTemplateCodec {
    private ActionTemplateCodec() {
        //nop
    }

    /**
     * Non-object elements are skipped, and a null array yields an empty list.
     */
    public static List<ActionTemplate> decode(JsonArray jsonArray) {
        List<ActionTemplate> actions = new ArrayList<>();
        if (jsonArray != null) {
            for (Object o : jsonArray) {
                if (o instanceof JsonObject) {
                    actions.add(decode((JsonObject) o));
                }
            }
        }
        return actions;
    }

    public static JsonArray encode(Collection<ActionTemplate> actions) {
        return new JsonArray(actions.stream().map(ActionTemplateCodec::encode).collect(Collectors.toList()));
    }

    /**
     * A missing x-required decodes as false and a missing iid as 0. The description is read
     * without a type so that DescriptionCodec decides which forms it accepts.
     */
    public static ActionTemplate decode(JsonObject jsonObject) {
        boolean required = jsonObject.getBoolean("x-required", false);
        int iid = jsonObject.getInteger("iid", 0);
        ActionType type = ActionType.parse(jsonObject.getString("type"));
        Map<String, String> description = DescriptionCodec.decode(jsonObject.getValue("description"));
        // When the "in" or "out" key is absent, null is passed on to ArgumentCodec.decode.
        List<Argument> inArguments = ArgumentCodec.decode(jsonObject.getJsonArray("in", null));
        List<Argument> outArguments = ArgumentCodec.decode(jsonObject.getJsonArray("out", null));
        return new ActionTemplate(required, iid, type, description, inArguments, outArguments);
    }

    public static JsonObject encode(ActionTemplate actionTemplate) {
        JsonObject jsonObject = new JsonObject().put("x-required", actionTemplate.required())
            .put("iid", actionTemplate.iid())
            .put("type", actionTemplate.type().toString())
            .put("description", DescriptionCodec.encode(actionTemplate.description()));
        // Only the values of in() and out() are encoded, and an empty one leaves its key out. An
        // action with no arguments therefore has neither "in" nor "out" in its JSON.
        if (actionTemplate.in().size() > 0) {
            jsonObject.put("in", ArgumentCodec.encode(actionTemplate.in().values()));
        }
        if (actionTemplate.out().size() > 0) {
            jsonObject.put("out", ArgumentCodec.encode(actionTemplate.out().values()));
        }
        return jsonObject;
    }
}
