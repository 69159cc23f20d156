/*
 * Holds an int data value and checks it against min, max and step values of the same class,
 * printing failures to standard output. No unsigned or 16-bit range is enforced, so negative
 * numbers and numbers above 65535 are stored and compared as ordinary signed ints. Equality
 * requires the exact same class.
 */
package cn.zalvetec.xiot.spec.definition.property.data.value;

import cn.zalvetec.xiot.spec.definition.property.data.DataValue;

import java.util.Objects;

public class Vuint16 extends DataValue<Integer> {
    private final int value;

    public Vuint16() {
        this.value = 0;
    }

    public Vuint16(int value) {
        this.value = value;
    }

    public Vuint16(long value) {
        // The long is narrowed to its low 32 bits, so 4294967296L becomes 0.
        this.value = (int) value;
    }

    @Override
    public <E extends DataValue<?>> boolean lessEquals(E value) {
        // Uses signed comparison, so -1 counts as less than 0 here.
        if (value.getClass() != this.getClass()) {
            return false;
        }
        Vuint16 other = (Vuint16) value;
        return this.value <= other.value;
    }

    @Override
    public <E extends DataValue<?>> boolean validate(E min, E max) {
        if (min.getClass() != this.getClass() || max.getClass() != this.getClass()) {
            return false;
        }
        Vuint16 minValue = (Vuint16) min;
        Vuint16 maxValue = (Vuint16) max;
        // Both bounds are inclusive. Example: min 0 and max 65535 reject -1 and print the failure.
        if (this.value < minValue.value || this.value > maxValue.value) {
            System.out.println("Vuint16.validate failed: " + value + " min: " + min + " max: " + max);
            return false;
        }
        return true;
    }

    @Override
    public <E extends DataValue<?>> boolean validate(E min, E max, E step) {
        if (min.getClass() != this.getClass() || max.getClass() != this.getClass() || step.getClass() != this.getClass()) {
            return false;
        }
        Vuint16 minValue = (Vuint16) min;
        Vuint16 maxValue = (Vuint16) max;
        Vuint16 stepValue = (Vuint16) step;
        // Steps from min to max inclusive until value is hit. Min 0, max 100 and step 10 accept 30
        // and reject 35. The step must be positive for the loop to finish when nothing matches.
        for (int i = minValue.value; i <= maxValue.value; i += stepValue.value) {
            if (i == this.value) {
                return true;
            }
        }
        System.out.println("Vuint16.validate failed: " + value + " min: " + minValue.value + " max: " + maxValue.value + " step: " + step);
        return false;
    }

    @Override
    public Integer rawValue() {
        return this.value;
    }

    /**
     * A Byte or Short is sign-extended, so a Byte of -1 becomes -1, not 255. Unsupported types
     * give null.
     */
    public static Vuint16 valueOf(Object value) {
        if (value instanceof Byte) {
            return new Vuint16((Byte) value);
        }
        if (value instanceof Short) {
            return new Vuint16((Short) value);
        }
        if (value instanceof Integer) {
            return new Vuint16((Integer) value);
        }
        if (value instanceof Long) {
            return new Vuint16((Long) value);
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
        Vuint16 vuint16 = (Vuint16) o;
        return value == vuint16.value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }
}
