/*
 * Pairs one typed data value with a map of descriptions, forming one entry of an allowed-value
 * list. The format-based constructor builds the value from a raw object and rejects the entry when
 * the format cannot.
 */
package cn.zalvetec.xiot.spec.definition.property;

import cn.zalvetec.xiot.spec.definition.property.data.DataFormat;
import cn.zalvetec.xiot.spec.definition.property.data.DataValue;

import java.util.Map;

/**
 * value definition
 * {
 * "value": 0,
 * "description": {Object string object}
 * },{
 * "value": 1,
 * "description": {Object string object}
 * }
 */
public class ValueDefinition<T> {
    private DataValue<T> value;
    private Map<String, String> description;

    public ValueDefinition() {}

    public ValueDefinition(DataValue<T> value, Map<String, String> description) {
        this.value = value;
        this.description = description;
    }

    public ValueDefinition(DataFormat format, Object value, Map<String, String> description) {
        this.description = description;
        // If createValue returns null, the raw object does not fit the format, so the constructor
        // throws instead of keeping an entry with no value.
        this.value = format.<T>createValue(value);
        if (this.value == null) {
            throw new IllegalArgumentException("value invalid");
        }
    }

    public DataValue<T> value() {
        return value;
    }

    public void setValue(DataValue<T> value) {
        this.value = value;
    }

    public Map<String, String> description() {
        return description;
    }

    public void description(Map<String, String> description) {
        this.description = description;
    }
}
