/*
 * Wraps a string data value. equals, hashCode and toString all use that string, and valueOf
 * accepts only a String, returning null otherwise.
 */
package cn.zalvetec.xiot.spec.definition.property.data.value;

import cn.zalvetec.xiot.spec.definition.property.data.DataValue;

import java.util.Objects;

public class Vstring extends DataValue<String> {
    private final String value;

    public Vstring() {
        this.value = "";
    }

    public Vstring(String value) {
        // A null argument is kept, so toString then returns null and equals matches only another
        // Vstring holding null.
        this.value = value;
    }

    @Override
    public String rawValue() {
        return value;
    }

    public static Vstring valueOf(Object value) {
        if (value instanceof String) {
            return new Vstring((String) value);
        }
        return null;
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Vstring vstring = (Vstring) o;
        return Objects.equals(value, vstring.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }
}
