/*
 * Limits the length of a string value to an inclusive range [minLength, maxLength]. The bounds are
 * checked when the object is built, and validate applies them only to Vstring values.
 */
package cn.zalvetec.xiot.spec.definition.property;

import cn.zalvetec.xiot.spec.definition.property.data.DataValue;
import cn.zalvetec.xiot.spec.definition.property.data.value.Vstring;

import java.util.ArrayList;
import java.util.List;

public class ValueLength<T> implements ConstraintValue<T> {
    private final Integer minLength;
    private final Integer maxLength;
    private Integer fixedLength;

    public ValueLength(Integer minLength, Integer maxLength) {
        if(minLength == null || minLength < 0) {
            throw new IllegalArgumentException("minLength invalid: " + minLength);
        }

        // maxLength must be at least 1, so the range 0 to 0 is rejected even though minLength may
        // be 0.
        if(maxLength == null || maxLength <= 0) {
            throw new IllegalArgumentException("maxLength invalid: " + maxLength);
        }

        if(minLength > maxLength) {
            throw new IllegalArgumentException("check(min, max) failed, min: " + minLength + " max: " + maxLength);
        }

        // When min equals max, fixedLength is set and validate compares against that single
        // length; otherwise fixedLength stays null.
        if(minLength.equals(maxLength)) {
            fixedLength = minLength;
        }

        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    @Override
    public boolean validate(DataValue<T> value) {
        // This is an exact class test, so any other DataValue type, including a subclass of
        // Vstring, fails instead of being cast.
        if(value.getClass() != Vstring.class) {
            return false;
        }
        final int length = ((Vstring) value).rawValue().length();
        if(fixedLength != null) {
            return length == fixedLength;
        }

        // Inclusive check: with min 2 and max 5, lengths 2 through 5 pass while 1 and 6 fail.
        return  length == minLength || length == maxLength || (length > minLength && length < maxLength);
    }

    public Integer maxLength() {
        return maxLength;
    }

    public Integer minLength() {
        return minLength;
    }

    public Integer fixedLength() {
        return fixedLength;
    }

    /**
     * Builds a new list [minLength, maxLength] on each call; fixedLength is not included.
     */
    public List<Integer> toList() {
        return new ArrayList<Integer>() {{
            add(minLength);
            add(maxLength);
        }};
    }
}
