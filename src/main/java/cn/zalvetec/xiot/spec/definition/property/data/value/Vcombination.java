/*
 * Wraps the value of a COMBINATION property, a map of member values keyed by piid, as a data
 * value. The constructors and valueOf copy the entries into this object's own map.
 */
package cn.zalvetec.xiot.spec.definition.property.data.value;

import cn.zalvetec.xiot.spec.definition.property.data.DataValue;

import java.util.HashMap;
import java.util.Map;

public class Vcombination extends DataValue<Map<Integer, Object>> {
    /**
     * Never null: the default value is an empty map.
     */
    private final Map<Integer, Object> value = new HashMap<>();

    public Vcombination() {
    }

    public Vcombination(Map<Integer, Object> value) {
        this.value.putAll(value);
    }

    @Override
    public Map<Integer, Object> rawValue() {
        return value;
    }

    /**
     * Any non-Map input gives null.
     */
    @SuppressWarnings("unchecked")
    public static Vcombination valueOf(Object value) {
        if (value instanceof Map) {
            return new Vcombination((Map<Integer, Object>) value);
        }
        return null;
    }
}
