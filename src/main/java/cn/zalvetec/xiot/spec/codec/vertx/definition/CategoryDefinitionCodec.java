/*
 * Converts category definitions, each a name plus a localized description, between Vert.x JSON and
 * CategoryDefinition. The list overloads map every element through the single-object methods.
 * Unlike the other definition codecs, decoding throws on bad input instead of tolerating it.
 */
package cn.zalvetec.xiot.spec.codec.vertx.definition;

import cn.zalvetec.xiot.spec.definition.CategoryDefinition;

import io.vertx.core.json.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class CategoryDefinitionCodec {
    private CategoryDefinitionCodec() {
    }

    public static List<CategoryDefinition> decode(List<JsonObject> list) {
        return list.stream().map(CategoryDefinitionCodec::decode).collect(Collectors.toList());
    }

    public static List<JsonObject> encode(List<CategoryDefinition> list) {
        return list.stream().map(CategoryDefinitionCodec::encode).collect(Collectors.toList());
    }

    public static CategoryDefinition decode(JsonObject object) {
        final String category = object.getString("name", "");
        // A missing "name" defaults to an empty string, so a missing and an empty name both raise
        // IllegalArgumentException; in the list overload one bad entry stops the whole stream.
        if (category.length() == 0) {
            throw new IllegalArgumentException("Category is empty");
        }
        final Map<String, String> description = DescriptionCodec.decode(object.getValue("description"));
        return new CategoryDefinition(category, description);
    }

    public static JsonObject encode(CategoryDefinition definition) {
        final JsonObject object = new JsonObject();
        object.put("name", definition.name());
        // The description is written as a bare string or as an object, as DescriptionCodec.encode
        // decides.
        object.put("description", DescriptionCodec.encode(definition.description()));
        return object;
    }
}
