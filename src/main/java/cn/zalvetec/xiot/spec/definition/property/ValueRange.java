/*
 * Limits a numeric value to an inclusive range [min, max], optionally on a grid of step from min.
 * It is built from the JSON "value-range" array, [min, max] or [min, max, step], whose elements
 * are turned into values of the property's format. validate hands the check to the value itself.
 */
package cn.zalvetec.xiot.spec.definition.property;

import cn.zalvetec.xiot.spec.definition.property.data.DataFormat;
import cn.zalvetec.xiot.spec.definition.property.data.DataValue;

import java.util.List;

public class ValueRange<T> implements ConstraintValue<T> {
    private final List<T> list;
    private final DataValue<T> minValue;
    private final DataValue<T> maxValue;
    private final DataValue<T> stepValue;

    /**
     * The list is kept as given, so toList returns the same elements that were decoded. Like
     * ValueDefinition, it throws when the format cannot hold min or max.
     */
    public ValueRange(DataFormat format, List<T> list) {
        this.list = list;
        this.minValue = list.size() > 0 ? format.<T>createValue(list.get(0)) : null;
        this.maxValue = list.size() > 1 ? format.<T>createValue(list.get(1)) : null;
        this.stepValue = list.size() > 2 ? format.<T>createValue(list.get(2)) : null;
        if (minValue == null || maxValue == null) {
            throw new IllegalArgumentException("value-range invalid: " + list);
        }
    }

    @Override
    public boolean validate(DataValue<T> value) {
        if (stepValue == null) {
            return value.validate(minValue, maxValue);
        }
        return value.validate(minValue, maxValue, stepValue);
    }

    public DataValue<T> minValue() {
        return minValue;
    }

    public DataValue<T> maxValue() {
        return maxValue;
    }

    public List<T> toList() {
        return list;
    }
}
