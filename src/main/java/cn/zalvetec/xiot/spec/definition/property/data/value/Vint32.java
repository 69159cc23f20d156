/*
 * Holds an int data value and checks it against min, max and step values of the same class,
 * printing any failure to standard output. Ordering and range checks compare the fields directly,
 * while step membership is found by stepping up from min until max. Equality requires the exact
 * same class, so a Vint32 and a Vint16 of equal number differ.
 */
package cn.zalvetec.xiot.spec.definition.property.data.value;

import cn.zalvetec.xiot.spec.definition.property.data.DataValue;

import java.util.Objects;

public class Vint32 extends DataValue<Integer> {
    private final int value;

    public Vint32() {
        this.value = 0;
    }

    public Vint32(int value) {
        this.value = value;
    }

    public Vint32(long value) {
        // The long is narrowed to its low 32 bits, so values outside the int range wrap, for
        // example 2147483648L becomes -2147483648.
        this.value = (int) value;
    }

    @Override
    public <E extends DataValue<?>> boolean lessEquals(E value) {
        // Returns false rather than throwing when the argument is another value class.
        if (value.getClass() != this.getClass()) {
            return false;
        }
        Vint32 other = (Vint32) value;
        return this.value <= other.value;
    }

    @Override
    public <E extends DataValue<?>> boolean validate(E min, E max) {
        if (min.getClass() != this.getClass() || max.getClass() != this.getClass()) {
            return false;
        }
        Vint32 minValue = (Vint32) min;
        Vint32 maxValue = (Vint32) max;
        // Both min and max are inclusive.
        if (this.value < minValue.value || this.value > maxValue.value) {
            System.out.println("Vint32.validate failed: " + value + " min: " + min + " max: " + max);
            return false;
        }
        return true;
    }

    @Override
    public <E extends DataValue<?>> boolean validate(E min, E max, E step) {
        if (min.getClass() != this.getClass() || max.getClass() != this.getClass() || step.getClass() != this.getClass()) {
            return false;
        }
        Vint32 minValue = (Vint32) min;
        Vint32 maxValue = (Vint32) max;
        Vint32 stepValue = (Vint32) step;
        // Visits every grid point from min to max. Min -4, max 4 and step 2 visit -4, -2, 0, 2 and
        // 4, so 3 is rejected. A non-positive step never advances past min.
        for (long i = minValue.value; i <= maxValue.value; i += stepValue.value) {
            if (i == this.value) {
                return true;
            }
        }
        System.out.println("Vint32.validate failed: " + value + " min: " + minValue.value + " max: " + maxValue.value + " step: " + step);
        return false;
    }

    @Override
    public Integer rawValue() {
        return this.value;
    }

    /**
     * Byte and Short are widened, Long is narrowed to int, and all other types give null.
     */
    public static Vint32 valueOf(Object value) {
        if (value instanceof Byte) {
            return new Vint32((Byte) value);
        }
        if (value instanceof Short) {
            return new Vint32((Short) value);
        }
        if (value instanceof Integer) {
            return new Vint32((Integer) value);
        }
        if (value instanceof Long) {
            return new Vint32((Long) value);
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
        Vint32 vint32 = (Vint32) o;
        return value == vint32.value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }
}
