/*
 * Holds an int data value and checks it against min, max and step values of the same class,
 * printing any failure to standard output. Ordering and range checks compare the int fields
 * directly, and step membership is found by walking the grid up from min. equals requires the
 * exact same class, so a Vint16 never equals a Vint32 holding the same number. No 16-bit range is
 * enforced: any int is stored as given.
 */
package cn.zalvetec.xiot.spec.definition.property.data.value;

import cn.zalvetec.xiot.spec.definition.property.data.DataValue;

import java.util.Objects;

public class Vint16 extends DataValue<Integer> {
    private final int value;

    public Vint16() {
        this.value = 0;
    }

    public Vint16(int value) {
        this.value = value;
    }

    public Vint16(long value) {
        // Keeps only the low 32 bits of the long, so 4294967297L becomes 1.
        this.value = (int) value;
    }

    @Override
    public <E extends DataValue<?>> boolean lessEquals(E value) {
        // An argument of a different class yields false rather than an exception.
        if (value.getClass() != this.getClass()) {
            return false;
        }
        Vint16 other = (Vint16) value;
        return this.value <= other.value;
    }

    @Override
    public <E extends DataValue<?>> boolean validate(E min, E max) {
        if (min.getClass() != this.getClass() || max.getClass() != this.getClass()) {
            return false;
        }
        Vint16 minValue = (Vint16) min;
        Vint16 maxValue = (Vint16) max;
        if (this.value < minValue.value || this.value > maxValue.value) {
            System.out.println("Vint16.validate failed: " + value + " min: " + min + " max: " + max);
            return false;
        }
        return true;
    }

    @Override
    public <E extends DataValue<?>> boolean validate(E min, E max, E step) {
        if (min.getClass() != this.getClass() || max.getClass() != this.getClass() || step.getClass() != this.getClass()) {
            return false;
        }
        Vint16 minValue = (Vint16) min;
        Vint16 maxValue = (Vint16) max;
        Vint16 stepValue = (Vint16) step;
        // Tries min, min+step and so on up to max inclusive, stopping at the first match. Min 0,
        // max 10 and step 5 accept 10 but reject 7. The step must be positive for the loop to stop
        // when nothing matches.
        for (int i = minValue.value; i <= maxValue.value; i += stepValue.value) {
            if (i == this.value) {
                return true;
            }
        }
        System.out.println("Vint16.validate failed: " + value + " min: " + minValue.value + " max: " + maxValue.value + " step: " + step);
        return false;
    }

    @Override
    public Integer rawValue() {
        return this.value;
    }

    /**
     * Byte, Short and Long are widened or narrowed to int. Any other type, including Float and
     * String, gives null.
     */
    public static Vint16 valueOf(Object value) {
        if (value instanceof Byte) {
            return new Vint16((Byte) value);
        }
        if (value instanceof Short) {
            return new Vint16((Short) value);
        }
        if (value instanceof Integer) {
            return new Vint16((Integer) value);
        }
        if (value instanceof Long) {
            return new Vint16((Long) value);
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
        Vint16 vint16 = (Vint16) o;
        return value == vint16.value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }
}
