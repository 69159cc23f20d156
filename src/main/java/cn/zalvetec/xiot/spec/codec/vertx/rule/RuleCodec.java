/*
 * Converts rules to and from Vert.x JSON, singly or as lists. Scalar fields are read and written
 * here, the description goes through DescriptionCodec, and the content goes through
 * RuleContentHelper, which picks the content representation from the rule's format. The format
 * must therefore be decoded before the content, and it must be non-null when encoding.
 */
package cn.zalvetec.xiot.spec.codec.vertx.rule;

import cn.zalvetec.xiot.spec.codec.vertx.definition.DescriptionCodec;
import cn.zalvetec.xiot.spec.codec.vertx.rule.parser.RuleContentHelper;
import cn.zalvetec.xiot.spec.rule.Rule;
import cn.zalvetec.xiot.spec.rule.RuleContent;
import cn.zalvetec.xiot.spec.rule.RuleFormat;
import cn.zalvetec.xiot.spec.rule.RuleType;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RuleCodec {

    public static Rule decode(JsonObject jsonObject) {
        // id and name have no defaults, so an absent key yields null; enabled defaults to true and
        // both timestamps default to 0.
        String id = jsonObject.getString("id");
        String name = jsonObject.getString("name");
        Map<String, String> description = DescriptionCodec.decode(jsonObject.getValue("description"));
        RuleFormat format = RuleFormat.of(jsonObject.getString("format"));
        RuleContent content = RuleContentHelper.decode(format, jsonObject.getValue("content"));
        String actuator = jsonObject.getString("actuator", null);
        boolean enabled = jsonObject.getBoolean("enabled", true);
        String appId = jsonObject.getString("appId", null);
        String ownerId = jsonObject.getString("ownerId", null);
        long createAt = jsonObject.getLong("createAt", 0L);
        long updateAt = jsonObject.getLong("updateAt", 0L);
        return new Rule().id(id)
                .name(name)
                .description(description)
                .format(format)
                .content(content)
                .createAt(createAt)
                .updateAt(updateAt)
                .enabled(enabled)
                .actuator(actuator)
                .appId(appId)
                .ownerId(ownerId);
    }

    public static JsonObject encode(Rule rule) {
        JsonObject jsonObject = new JsonObject();
        // id is written only when it is non-empty, so a rule whose id is "" or null encodes with
        // no id key.
        if(rule.id() != null && !rule.id().isEmpty()) {
            jsonObject.put("id", rule.id());
        }
        jsonObject.put("name", rule.name())
                .put("description", DescriptionCodec.encode(rule.description()))
                .put("format", rule.format().toString())
                .put("content", RuleContentHelper.encode(rule.format(), rule.content()));
        // enabled is left out for MANUAL rules, so decoding that JSON again gives enabled true by
        // default.
        if(rule.type() != RuleType.MANUAL) {
            jsonObject.put("enabled", rule.enabled());
        }
        if(rule.actuator() != null) {
            jsonObject.put("actuator", rule.actuator());
        }
        // The presence check is on createAt(), but the value written comes from createAtTime();
        // updateAt follows the same pattern.
        if(rule.createAt() != null) {
            jsonObject.put("createAt", rule.createAtTime());
        }
        if(rule.updateAt() != null) {
            jsonObject.put("updateAt", rule.updateAtTime());
        }
        if(rule.appId() != null) {
            jsonObject.put("appId", rule.appId());
        }
        if(rule.ownerId() != null) {
            jsonObject.put("ownerId", rule.ownerId());
        }
        return jsonObject;
    }

    /**
     * A null list encodes as an empty array.
     */
    public static JsonArray encode(List<Rule> rules) {
        JsonArray jsonArray = new JsonArray();
        if(rules != null) {
            for (Rule rule : rules) {
                jsonArray.add(encode(rule));
            }
        }
        return jsonArray;
    }

    public static List<Rule> decode(JsonArray jsonArray) {
        List<Rule> list = new ArrayList<>();
        if(jsonArray != null) {
            // Each element is read with getJsonObject, which casts in Vert.x, so a non-object
            // element throws ClassCastException instead of being skipped.
            for (int it = 0; it < jsonArray.size(); it++) {
                list.add(RuleCodec.decode(jsonArray.getJsonObject(it)));
            }
        }
        return list;
    }
}
