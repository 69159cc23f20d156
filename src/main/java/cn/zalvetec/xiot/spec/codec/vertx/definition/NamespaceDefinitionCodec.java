/*
 * Converts namespace definitions between Vert.x JsonObject form and NamespaceDefinition, one at a
 * time or as whole lists. Decoding reads the namespace, organization, visibility and description
 * keys and rejects a namespace that is missing or empty. Encoding always writes namespace and
 * description, and adds organization and visibility only when they hold a value. Description maps
 * pass through DescriptionCodec in both directions.
 */
package cn.zalvetec.xiot.spec.codec.vertx.definition;

import cn.zalvetec.xiot.spec.definition.NamespaceDefinition;
import cn.zalvetec.xiot.spec.visibility.Visibility;

import io.vertx.core.json.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class NamespaceDefinitionCodec {
    private NamespaceDefinitionCodec() {
    }

    /**
     * Each element goes through the single-object decode in order, so the first element without a
     * namespace throws and no partial list comes back.
     */
    public static List<NamespaceDefinition> decode(List<JsonObject> namespaceData) {
        return namespaceData.stream().map(json -> decode(json)).collect(Collectors.toList());
    }

    public static List<JsonObject> encode(List<NamespaceDefinition> namespaceDefinitions) {
        return namespaceDefinitions.stream().map(NamespaceDefinitionCodec::encode).collect(Collectors.toList());
    }

    public static NamespaceDefinition decode(JsonObject jsonDefinition) {
        // When a key is absent its default is used, so an absent organization or visibility
        // reaches the setters below as an empty string.
        String organization = jsonDefinition.getString("organization", "");
        String visibility = jsonDefinition.getString("visibility", "");
        String namespace = jsonDefinition.getString("namespace", "");
        // An absent namespace and an empty one both end here, so {"organization":"x"} fails with
        // IllegalArgumentException.
        if (namespace.isEmpty()) {
            throw new IllegalArgumentException("namespace is empty");
        } else {
            Map<String, String> description = DescriptionCodec.decode(jsonDefinition.getValue("description"));
            NamespaceDefinition namespaceDefinition = new NamespaceDefinition(namespace, description);
            namespaceDefinition.visibility(visibility);
            namespaceDefinition.organization(organization);
            return namespaceDefinition;
        }
    }

    public static JsonObject encode(NamespaceDefinition namespaceDefinition) {
        JsonObject json = new JsonObject();
        json.put("namespace", namespaceDefinition.namespace());
        json.put("description", DescriptionCodec.encode(namespaceDefinition.description()));
        // Only null is left out, so an empty organization decoded earlier is written back as an
        // empty string.
        if (namespaceDefinition.organization() != null) {
            json.put("organization", namespaceDefinition.organization());
        }
        // Visibility is written only when it is non-null and not UNDEFINED, so an undefined
        // visibility produces no key at all.
        if (namespaceDefinition.visibility() != null && namespaceDefinition.visibility() != Visibility.UNDEFINED) {
            json.put("visibility", namespaceDefinition.visibility().toString());
        }
        return json;
    }

}
