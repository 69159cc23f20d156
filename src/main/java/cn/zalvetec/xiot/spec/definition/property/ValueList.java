/*
 * Accepts a value only when it equals the value of one of the listed definitions. validate scans
 * the list in order and stops at the first match.
 */
package cn.zalvetec.xiot.spec.definition.property;

import cn.zalvetec.xiot.spec.definition.property.data.DataValue;

import java.util.List;

/**
 * Define valueList
 *
 * valueList: This field is a list of values accepted.
 * [
 * 	{
 *                "value": 0,
 * 		"description": {"en": "off", "cn": "关", "desc": "xxx"}
 * 	},
 * 	{
 * 		"value": 1,
 * 		"description": {"en": "low", "cn": "低"}
 * 	},
 * 	{
 * 		"value": 2,
 * 		"description": {"en": "mid", "cn": "中"}
 * 	},
 * 	{
 * 		"value": 3,
 * 		"description": {"en": "high", "cn": "高"}
 * 	}
 * ]
 */
public class ValueList<T> implements ConstraintValue<T> {
    private final List<ValueDefinition<T>> values;

    public ValueList(List<ValueDefinition<T>> values) {
        // The list is stored as given, so later changes to it change what validate accepts.
        this.values = values;
    }

    @Override
    public boolean validate(DataValue<T> value) {
        for (ValueDefinition<T> item : values) {
            // Matching relies on the DataValue subclass's equals; an empty list rejects every
            // value.
            if (item.value().equals(value)) {
                return true;
            }
        }
        return false;
    }

    public List<ValueDefinition<T>> values() {
        return values;
    }
}
