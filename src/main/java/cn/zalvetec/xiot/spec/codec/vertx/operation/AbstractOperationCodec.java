/*
 * Base for the operation codecs: it turns JSON arrays into lists of operations and back, while
 * subclasses convert one element at a time. A subclass marks an element it will not convert by
 * returning null, and both bulk methods drop those nulls.
 */
package cn.zalvetec.xiot.spec.codec.vertx.operation;

import io.vertx.core.json.JsonArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public abstract class AbstractOperationCodec<T, K> {

    public List<T> decode(JsonArray array) {
        // A null array, or a null collection below, gives an empty result instead of an exception.
        if (array == null) return new ArrayList<>();
        // For [obj, 5, obj] with a decoder that accepts only objects, the list holds two
        // operations.
        return array.stream().map(this::decode).filter(Objects::nonNull).collect(Collectors.toList());
    }

    public JsonArray encode(Collection<T> collection) {
        if (collection == null) return new JsonArray();
        List<K> list = collection.stream().map(this::encode).filter(Objects::nonNull).collect(Collectors.toList());
        return new JsonArray(list);
    }

    public abstract T decode(Object o);

    public abstract K encode(T operation);
}
