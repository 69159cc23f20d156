/*
 * Wraps a list of arbitrary elements as a data value. The constructors and valueOf copy the
 * elements into this object's own list, and equals, hashCode and toString all delegate to that
 * list.
 */
package cn.zalvetec.xiot.spec.definition.property.data.value;

import cn.zalvetec.xiot.spec.definition.property.data.DataValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Varray extends DataValue<List<Object>> {
    /**
     * Never null: a null constructor argument leaves it empty.
     */
    private final List<Object> value = new ArrayList<>();

    public Varray() {
    }

    public Varray(List<Object> value) {
        if (value != null) {
            this.value.addAll(value);
        }
    }

    /**
     * Returns the internal list itself, so a caller that adds to it changes this value's equals
     * and hashCode.
     */
    @Override
    public List<Object> rawValue() {
        return value;
    }

    /**
     * Any non-List input gives null. List elements are copied as they are, with no check on their
     * types.
     */
    public static Varray valueOf(Object value) {
        if (value instanceof List) {
            return new Varray((List<Object>) value);
        }
        return null;
    }

    @Override
    public String toString() {
        return value.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Varray varray = (Varray) o;
        return Objects.equals(value, varray.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }
}
