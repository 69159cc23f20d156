/*
 * Deprecated string constraint whose validate answers false for every value passed to it.
 */
package cn.zalvetec.xiot.spec.definition.property;

import cn.zalvetec.xiot.spec.definition.property.data.DataValue;

/**
 * Regex for string
 */
@Deprecated
public class ValueRegex<T> implements ConstraintValue<T> {

    @Override
    public boolean validate(DataValue<T> value) {
        return false;
    }
}
