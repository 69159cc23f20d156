package cn.zalvetec.xiot.spec.definition.property;

import cn.zalvetec.xiot.spec.definition.property.data.DataValue;

/**
 * definition of constraint
 */
public interface ConstraintValue<T> {

    /**
     * validate value
     *
     * @param value value to validate
     * @return true if validate success
     */
    boolean validate(DataValue<T> value);
}
