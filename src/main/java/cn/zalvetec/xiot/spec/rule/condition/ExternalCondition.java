/*
 * Compares a named external value, referenced by id, with an expected value through a
 * ComparisonOperator. In rule text it renders as @id followed by the operator and the value.
 */
package cn.zalvetec.xiot.spec.rule.condition;

import cn.zalvetec.xiot.spec.operation.EventOperation;
import cn.zalvetec.xiot.spec.rule.condition.operator.ComparisonOperator;
import cn.zalvetec.xiot.spec.time.service.DayService;
import cn.zalvetec.xiot.spec.xid.PropertyID;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExternalCondition extends AbstractCondition {

    private String id;
    private ComparisonOperator operator;
    private Object value;

    public ExternalCondition() {
    }

    public ExternalCondition(String id, ComparisonOperator operator, Object value) {
        this.id = id;
        this.operator = operator;
        this.value = value;
    }

    public String id() {
        return id;
    }

    public ExternalCondition id(String id) {
        this.id = id;
        return this;
    }

    public Object value() {
        return value;
    }

    public ExternalCondition value(Object value) {
        this.value = value;
        return this;
    }

    public ComparisonOperator operator() {
        return operator;
    }

    public ExternalCondition operator(ComparisonOperator operator) {
        this.operator = operator;
        return this;
    }

    @Override
    public List<String> getExternalIDs() {
        List<String> ids = new ArrayList<>();
        ids.add(id);
        return ids;
    }

    @Override
    public String toString() {
        // String values are quoted and others printed bare. For id x with a value of 5 the text is
        // @x, the operator text and 5, while a value of "on" appears in quotes. value and operator
        // must be non-null.
        boolean string = value instanceof String;
        if (string) {
            return "@" + id
                    + " " + operator.toString() + " " + "\"" + value.toString() + "\"";
        } else {
            return "@" + id
                    + " " + operator.toString() + " " + value.toString();
        }
    }

    @Override
    public boolean check(Map<String, Object> externalValues, Map<PropertyID, Object> propertyValues, EventOperation event, DayService dayService) {
        return false;
    }
}
