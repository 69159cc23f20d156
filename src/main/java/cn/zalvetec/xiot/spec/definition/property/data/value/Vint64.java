/*
 * Holds a long data value and checks it against min, max and step values of the same class,
 * printing failures to standard output. Comparisons use the long field directly, and the step
 * check walks a long counter from min to max. Equality requires the exact same class as well as
 * the same number.
 */
package cn.zalvetec.xiot.spec.definition.property.data.value;

import cn.zalvetec.xiot.spec.definition.property.data.DataValue;

import java.util.Objects;

public class Vint64 extends DataValue<Long> {
    private final long value;

    public Vint64() {
        this.value = 0;
    }

    public Vint64(int value) {
        // The int is widened without change, so -1 stays -1.
        this.value = value;
    }

    public Vint64(long value) {
        this.value = value;
    }

    @Override
    public <E extends DataValue<?>> boolean lessEquals(E value) {
        if (value.getClass() != this.getClass()) {
            return false;
        }
        Vint64 other = (Vint64) value;
        return this.value <= other.value;
    }

    @Override
    public <E extends DataValue<?>> boolean validate(E min, E max) {
        if (min.getClass() != this.getClass() || max.getClass() != this.getClass()) {
            return false;
        }
        Vint64 minValue = (Vint64) min;
        Vint64 maxValue = (Vint64) max;
        // Both bounds are inclusive.
        if (this.value < minValue.value || this.value > maxValue.value) {
            System.out.println("Vint64.validate failed: " + value + " min: " + min + " max: " + max);
            return false;
        }
        return true;
    }

    @Override
    public <E extends DataValue<?>> boolean validate(E min, E max, E step) {
        if (min.getClass() != this.getClass() || max.getClass() != this.getClass() || step.getClass() != this.getClass()) {
            return false;
        }
        Vint64 minValue = (Vint64) min;
        Vint64 maxValue = (Vint64) max;
        Vint64 stepValue = (Vint64) step;
        // Counts with a long, so the grid can span beyond the int range. Min 0, max 100 and step
        // 25 visit 0, 25, 50, 75 and 100. The running time grows with (max - min) / step, and a
        // non-positive step keeps the loop from advancing past min.
        for (long i = minValue.value; i <= maxValue.value && i >= minValue.value; i += stepValue.value) {
            if (i == this.value) {
                return true;
            }
        }
        System.out.println("Vint64.validate failed: " + value + " min: " + minValue.value + " max: " + maxValue.value + " step: " + step);
        return false;
    }

    @Override
    public Long rawValue() {
        return value;
    }

    /**
     * Only Integer and Long are accepted. A boxed Byte or Short gives null here, unlike in the
     * int-based classes.
     */
    public static Vint64 valueOf(Object value) {
        if (value instanceof Integer) {
            return new Vint64((Integer) value);
        }
        if (value instanceof Long) {
            return new Vint64((Long) value);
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
        Vint64 vint64 = (Vint64) o;
        return value == vint64.value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }
}
