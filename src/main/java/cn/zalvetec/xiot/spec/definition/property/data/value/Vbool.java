/*
 * Holds a boolean data value that can also be built from an int and read back as one, where 1
 * means true and 0 means false.
 */
package cn.zalvetec.xiot.spec.definition.property.data.value;

import cn.zalvetec.xiot.spec.definition.property.data.DataValue;

import java.util.Objects;

public final class Vbool extends DataValue<Boolean> {
    private final boolean value;

    public Vbool() {
        this.value = false;
    }

    public Vbool(boolean value) {
        this.value = value;
    }

    public Vbool(int value) {
        // Only exactly 1 counts as true; 2 and -1 both give false.
        this.value = value == 1;
    }

    @Override
    public Boolean rawValue() {
        return value;
    }

    public int intValue() {
        return value ? 1 : 0;
    }

    /**
     * Accepts Boolean and Integer, and any other type gives null. An Integer goes through the int
     * rule, so 5 becomes false.
     */
    public static Vbool valueOf(Object value) {
        if (value instanceof Boolean) {
            return new Vbool((Boolean) value);
        }
        if (value instanceof Integer) {
            return new Vbool((Integer) value);
        }
        return null;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Vbool vbool = (Vbool) o;
        return value == vbool.value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }
}
