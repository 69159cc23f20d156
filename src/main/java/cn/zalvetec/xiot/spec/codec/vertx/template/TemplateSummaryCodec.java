/*
 * Converts TemplateSummary values to and from Vert.x JSON: a device type, a description and a
 * lifecycle, in the same layout DeviceTemplateCodec uses but without services. Decode reads only
 * lifecycle, type and description, so an object written by DeviceTemplateCodec also decodes here,
 * with its services ignored. The array and collection forms apply the single-object methods to
 * each element, and array decode skips entries that are not JSON objects.
 */
package cn.zalvetec.xiot.spec.codec.vertx.template;

import cn.zalvetec.xiot.spec.codec.vertx.definition.DescriptionCodec;
import cn.zalvetec.xiot.spec.definition.urn.DeviceType;
import cn.zalvetec.xiot.spec.lifecycle.Lifecycle;
import cn.zalvetec.xiot.spec.template.TemplateSummary;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class TemplateSummaryCodec {
    private TemplateSummaryCodec() {
    }

    /**
     * A null array yields an empty list.
     */
    public static List<TemplateSummary> decode(JsonArray jsonArray) {
        List<TemplateSummary> summaries = new ArrayList<>();
        if (jsonArray != null) {
            for (Object o : jsonArray) {
                if (o instanceof JsonObject) {
                    summaries.add(decode((JsonObject) o));
                }
            }
        }
        return summaries;
    }

    public static JsonArray encode(Collection<TemplateSummary> summaries) {
        return new JsonArray(summaries.stream().map(TemplateSummaryCodec::encode).collect(Collectors.toList()));
    }

    public static TemplateSummary decode(JsonObject jsonObject) {
        // A missing lifecycle reaches Lifecycle.of as an empty string.
        Lifecycle lifecycle = Lifecycle.of(jsonObject.getString("lifecycle", ""));
        DeviceType type = DeviceType.parse(jsonObject.getString("type"));
        Map<String, String> description = DescriptionCodec.decode(jsonObject.getValue("description"));
        TemplateSummary templateSummary = new TemplateSummary(type, description);
        // The lifecycle is set after construction because the constructor takes only type and
        // description.
        templateSummary.lifecycle(lifecycle);
        return templateSummary;
    }

    public static JsonObject encode(TemplateSummary templateSummary) {
        JsonObject jsonObject = new JsonObject()
                                    .put("type", templateSummary.type().toString())
                                    .put("description", DescriptionCodec.encode(templateSummary.description()));
        // An UNDEFINED lifecycle is omitted, so on decode its absence becomes an empty string
        // passed to Lifecycle.of.
        if (templateSummary.lifecycle() != Lifecycle.UNDEFINED) {
            jsonObject.put("lifecycle", templateSummary.lifecycle().toString());
        }
        return jsonObject;
    }
}
