/*
 * Holds an int data value built from a byte, short, int or long, and checks it against min, max
 * and step values of the same class, printing failures to standard output. No 8-bit range is
 * enforced: 300 is stored as 300. Ordering, range and step checks all compare the int field, and
 * equality requires the exact same class.
 */
package cn.zalvetec.xiot.spec.definition.property.data.value;

import cn.zalvetec.xiot.spec.definition.property.data.DataValue;

import java.util.Objects;

public class Vint8 extends DataValue<Integer> {
    private final int value;

    public Vint8() {
        this.value = 0;
    }

    public Vint8(byte value) {
        this.value = value;
    }

    public Vint8(short value) {
        this.value = value;
    }

    public Vint8(int value) {
        this.value = value;
    }

    public Vint8(long value) {
        // Keeps only the low 32 bits of the long, so 4294967297L becomes 1.
        this.value = (int) value;
    }

    @Override
    public <E extends DataValue<?>> boolean lessEquals(E value) {
        // A value of another class compares as false instead of throwing.
        if (value.getClass() != this.getClass()) {
            return false;
        }
        Vint8 other = (Vint8) value;
        return this.value <= other.value;
    }

    @Override
    public <E extends DataValue<?>> boolean validate(E min, E max) {
        if (min.getClass() != this.getClass() || max.getClass() != this.getClass()) {
            return false;
        }
        Vint8 minValue = (Vint8) min;
        Vint8 maxValue = (Vint8) max;
        // Inclusive on both ends: min 0 and max 255 accept both 0 and 255.
        if (this.value < minValue.value || this.value > maxValue.value) {
            System.out.println("Vint8.validate failed: " + value + " min: " + min + " max: " + max);
            return false;
        }
        return true;
    }

    @Override
    public <E extends DataValue<?>> boolean validate(E min, E max, E step) {
        if (min.getClass() != this.getClass() || max.getClass() != this.getClass() || step.getClass() != this.getClass()) {
            return false;
        }
        Vint8 minValue = (Vint8) min;
        Vint8 maxValue = (Vint8) max;
        Vint8 stepValue = (Vint8) step;
        // Checks every grid point from min to max. Min 0, max 255 and step 1 may take up to 256
        // passes, while step 16 visits 0, 16, ..., 240 and rejects 255. The step must be positive
        // for the loop to end.
        for (int i = minValue.value; i <= maxValue.value; i += stepValue.value) {
            if (i == this.value) {
                return true;
            }
        }
        System.out.println("Vint8.validate failed: " + value + " min: " + minValue.value + " max: " + maxValue.value + " step: " + step);
        return false;
    }

    @Override
    public Integer rawValue() {
        return value;
    }

    /**
     * Boxed Byte and Short are unboxed and matched to their own constructors, so -1 stays -1.
     * Unsupported types give null.
     */
    public static Vint8 valueOf(Object value) {
        if (value instanceof Byte) {
            return new Vint8((Byte) value);
        }
        if (value instanceof Short) {
            return new Vint8((Short) value);
        }
        if (value instanceof Integer) {
            return new Vint8((Integer) value);
        }
        if (value instanceof Long) {
            return new Vint8((Long) value);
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
        Vint8 vint8 = (Vint8) o;
        return value == vint8.value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }
}
