/*
 * Holds a double data value and checks it against min, max and step values that must also be
 * Vfloat, or every check returns false. Range checks compare the doubles directly. The step check
 * first scales each double to a fixed-point long with toLong and then tests divisibility, so a
 * decimal step such as 0.1 can still match.
 */
package cn.zalvetec.xiot.spec.definition.property.data.value;

import cn.zalvetec.xiot.spec.definition.property.data.DataValue;

import java.math.BigDecimal;
import java.util.Objects;

public class Vfloat extends DataValue<Double> {
    private final double value;

    public Vfloat() {
        this.value = 0d;
    }

    public Vfloat(float value) {
        this.value = value;
    }

    public Vfloat(double value) {
        this.value = value;
    }

    /**
     * The int is widened directly to double, so every int value is held exactly.
     */
    public Vfloat(int value) {
        this.value = value;
    }

    @Override
    public <E extends DataValue<?>> boolean lessEquals(E value) {
        if (value.getClass() != this.getClass()) {
            return false;
        }
        Vfloat other = (Vfloat) value;
        return this.rawValue() <= other.rawValue();
    }

    @Override
    public <E extends DataValue<?>> boolean validate(E min, E max) {
        if (min.getClass() != this.getClass() || max.getClass() != this.getClass()) {
            return false;
        }
        Vfloat minValue = (Vfloat) min;
        Vfloat maxValue = (Vfloat) max;
        // Both bounds are inclusive. A failure is printed to standard output before false is
        // returned.
        if (rawValue() < minValue.rawValue() || rawValue() > maxValue.rawValue()) {
            System.out.println("Vfloat.validate failed: " + value + " min: " + min + " max: " + max);
            return false;
        }

        return true;
    }

    @Override
    public <E extends DataValue<?>> boolean validate(E min, E max, E step) {
        if (min.getClass() != this.getClass() || max.getClass() != this.getClass() || step.getClass() != this.getClass()) {
            return false;
        }
        double minValue = ((Vfloat) min).rawValue();
        double maxValue = ((Vfloat) max).rawValue();
        double stepValue = ((Vfloat) step).rawValue();
        if (rawValue() < minValue || rawValue() > maxValue) {
            System.out.println("Vfloat.validate failed: " + value + " min: " + minValue + " max: " + maxValue);
            return false;
        }
        // Example: value 1.5, min 0 and step 0.5 scale to 15000000, 0 and 5000000, and 15000000 %
        // 5000000 is 0, so the value lies on the step grid. A step small enough that scaledStep is
        // 0 makes % throw ArithmeticException.
        long scaledMin = toLong(minValue);
        long scaledStep = toLong(stepValue);
        return (toLong(this.value) - scaledMin) % scaledStep == 0;
    }

    // Converts to a fixed-point long so step checks work on whole numbers
    private long toLong(double value) {
        // Scales by 10^7 and truncates. Adding 1 and then dropping the last digit lifts a product
        // truncated to ...9 back up, so 2999999 becomes 3000000, while an exact 3000000 stays
        // 3000000.
        long ret = (long) (value * 10000000);
        ret = ret + 1;
        ret = ret / 10 * 10;
        return ret;
    }

    @Override
    public Double rawValue() {
        return value;
    }

    public static Vfloat valueOf(Object value) {
        if (value instanceof Float) {
            return new Vfloat((Float) value);
        }
        if (value instanceof Double) {
            return new Vfloat((Double) value);
        }
        if (value instanceof Integer) {
            return new Vfloat((Integer) value);
        }
        if (value instanceof BigDecimal) {
            return new Vfloat(((BigDecimal) value).doubleValue());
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
        Vfloat vfloat = (Vfloat) o;
        return Double.compare(value, vfloat.value) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }
}
