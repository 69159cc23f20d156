/*
 * Converts a JSON array of strings to ServiceType values by parsing each one, and converts the
 * values back to strings with toString.
 */
package cn.zalvetec.xiot.spec.codec.vertx.definition.type;

import cn.zalvetec.xiot.spec.definition.urn.ServiceType;

import io.vertx.core.json.JsonArray;

import java.util.List;
import java.util.stream.Collectors;

public final class ServiceTypeCodec {
    private ServiceTypeCodec() {
    }

    /**
     * A null array yields null. Any element that is not a string is silently removed.
     */
    public static List<ServiceType> decode(JsonArray array) {
        return array == null
                ? null
                : array.stream().filter(obj -> (obj instanceof String))
                .map(obj -> ServiceType.parse((String) obj))
                .collect(Collectors.toList());
    }

    /**
     * The list is streamed directly and must not be null.
     */
    public static JsonArray encode(List<ServiceType> list) {
        return new JsonArray(list.stream()
                .map(ServiceType::toString)
                .collect(Collectors.toList()));
    }
}
