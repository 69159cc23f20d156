/*
 * Holds a hexadecimal string and compares it as a number, parsing it as a base-16 int on every
 * call. Ordering and range checks use the parsed numbers, but equals and hashCode use the raw
 * string, so "0A" and "0a" order the same yet are not equal. An argument of another class makes
 * each check return false.
 */
package cn.zalvetec.xiot.spec.definition.property.data.value;

import cn.zalvetec.xiot.spec.definition.property.data.DataValue;

import java.util.Objects;

public class Vhex extends DataValue<String> {
    private final String value;

    public Vhex() {
        this.value = "";
    }

    public Vhex(String value) {
        this.value = value;
    }

    /**
     * Text that is not base-16, or that exceeds the int range such as "80000000", throws
     * NumberFormatException.
     */
    public int getIntegerValue() {
        return Integer.valueOf(value, 16);
    }

    @Override
    public String rawValue() {
        return value;
    }

    public static Vhex valueOf(Object value) {
        if (value instanceof String) {
            return new Vhex((String) value);
        }
        return null;
    }

    @Override
    public <E extends DataValue<?>> boolean lessEquals(E value) {
        if (value.getClass() != this.getClass()) {
            return false;
        }
        Vhex other = (Vhex) value;
        return getIntegerValue() <= other.getIntegerValue();
    }

    @Override
    public <E extends DataValue<?>> boolean validate(E min, E max) {
        if (min.getClass() != this.getClass() || max.getClass() != this.getClass()) {
            return false;
        }
        Vhex minValue = (Vhex) min;
        Vhex maxValue = (Vhex) max;
        // Both bounds are inclusive: with min "00" and max "ff", "ff" (255) passes.
        if (getIntegerValue() >= minValue.getIntegerValue() && getIntegerValue() <= maxValue.getIntegerValue()) {
            return true;
        }
        System.out.println("Vhex.validate failed: " + value + " min: " + min + " max: " + max);
        return false;
    }

    @Override
    public <E extends DataValue<?>> boolean validate(E min, E max, E step) {
        if (min.getClass() != this.getClass() || max.getClass() != this.getClass() || step.getClass() != this.getClass()) {
            return false;
        }
        Vhex minValue = (Vhex) min;
        Vhex maxValue = (Vhex) max;
        Vhex stepValue = (Vhex) step;
        // Walks from min up to max in steps, one pass per step. Min "00", max "0a" and step "02"
        // visit 0, 2, 4, 6, 8 and 10, so "06" is accepted. The step must be positive for the loop
        // to end when nothing matches.
        for (long i = minValue.getIntegerValue(); i <= maxValue.getIntegerValue(); i += stepValue.getIntegerValue()) {
            if (i == getIntegerValue()) {
                return true;
            }
        }
        System.out.println("Vhex.validate failed: " + value + " min: " + min + " max: " + max + " step: " + step);
        return false;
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
        Vhex vhex = (Vhex) o;
        return Objects.equals(value, vhex.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }
}
