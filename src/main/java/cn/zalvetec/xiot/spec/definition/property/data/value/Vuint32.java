/*
 * Holds its number in a long, so the whole range 0 to 4294967295 fits, but nothing rejects
 * negative or larger values. It checks against min, max and step values of the same class, and,
 * unlike the other numeric classes, its range and step checks return false without printing
 * anything.
 */
package cn.zalvetec.xiot.spec.definition.property.data.value;

import cn.zalvetec.xiot.spec.definition.property.data.DataValue;

import java.util.Objects;

public class Vuint32 extends DataValue<Long> {
    private final long value;

    public Vuint32() {
        this.value = 0;
    }

    /**
     * The int is sign-extended, so -1 becomes -1 rather than 4294967295.
     */
    public Vuint32(int value) {
        this.value = value;
    }

    public Vuint32(long value) {
        this.value = value;
    }

    @Override
    public <E extends DataValue<?>> boolean lessEquals(E value) {
        if (value.getClass() != this.getClass()) {
            return false;
        }
        Vuint32 other = (Vuint32) value;
        return this.value <= other.value;
    }

    @Override
    public <E extends DataValue<?>> boolean validate(E min, E max) {
        if (min.getClass() != this.getClass() || max.getClass() != this.getClass()) {
            return false;
        }
        Vuint32 minValue = (Vuint32) min;
        Vuint32 maxValue = (Vuint32) max;
        // Inclusive on both ends, and the result is returned with no logging.
        return this.value >= minValue.value && this.value <= maxValue.value;
    }

    @Override
    public <E extends DataValue<?>> boolean validate(E min, E max, E step) {
        if (min.getClass() != this.getClass() || max.getClass() != this.getClass() || step.getClass() != this.getClass()) {
            return false;
        }
        Vuint32 minValue = (Vuint32) min;
        Vuint32 maxValue = (Vuint32) max;
        Vuint32 stepValue = (Vuint32) step;
        // Uses a long counter, so grids past the int range work. Min 0, max 4294967295 and step 1
        // can take billions of passes. The step must be positive for the loop to end.
        for (long i = minValue.value; i <= maxValue.value; i += stepValue.value) {
            if (i == this.value) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Long rawValue() {
        return value;
    }

    public static Vuint32 valueOf(Object value) {
        // Byte, Short and Integer are widened with sign extension and Long is kept as it is. Any
        // other type gives null.
        if (value instanceof Byte) {
            return new Vuint32((Byte) value);
        }
        if (value instanceof Short) {
            return new Vuint32((Short) value);
        }
        if (value instanceof Integer) {
            return new Vuint32((Integer) value);
        }
        if (value instanceof Long) {
            return new Vuint32((Long) value);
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
        Vuint32 vuint32 = (Vuint32) o;
        return value == vuint32.value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }
}
