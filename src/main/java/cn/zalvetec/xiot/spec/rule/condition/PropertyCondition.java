/*
 * Compares the current value of one device property, identified by PropertyID, against an expected
 * value with a ComparisonOperator. check reads the value from the supplied property map and hands
 * the comparison to Comparator. getPropertyIDs lets a ComplexCondition tree report which
 * properties it depends on.
 */
package cn.zalvetec.xiot.spec.rule.condition;

import cn.zalvetec.xiot.spec.operation.EventOperation;
import cn.zalvetec.xiot.spec.rule.condition.operator.ComparisonOperator;
import cn.zalvetec.xiot.spec.rule.condition.operator.compare.Comparator;
import cn.zalvetec.xiot.spec.time.service.DayService;
import cn.zalvetec.xiot.spec.xid.PropertyID;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用于描述该属性 满足条件
 */

public class PropertyCondition extends AbstractCondition {

    /**
     * Used as the logger name instead of the class name.
     */
    private static final String TAG = "PropertyCondition";
    private static final Logger logger = LoggerFactory.getLogger(TAG);

    private PropertyID pid;
    private ComparisonOperator operator;
    private Object value;

    public PropertyCondition() {

    }

    public PropertyCondition(PropertyID pid, ComparisonOperator operator, Object value) {
        this.pid = pid;
        this.operator = operator;
        this.value = value;
    }

    public PropertyID pid() {
        return pid;
    }

    public PropertyCondition pid(PropertyID pid) {
        this.pid = pid;
        return this;
    }

    public ComparisonOperator operator() {
        return operator;
    }

    public PropertyCondition operator(ComparisonOperator operator) {
        this.operator = operator;
        return this;
    }

    public Object value() {
        return value;
    }

    public PropertyCondition value(Object value) {
        this.value = value;
        return this;
    }

    @Override
    public String toString() {
        // String values are wrapped in double quotes and other values printed through their
        // toString, so a property compared with "on" renders with quotes while a number does not.
        // pid, operator and value must be non-null.
        boolean string = value instanceof String;
        if (string) {
            return pid.toString() + " " + operator.toString() + " " + "\"" + value.toString() + "\"";
        } else {
            return pid.toString() + " " + operator.toString() + " " + value.toString();
        }
    }

    @Override
    public boolean check(Map<String, Object> externalValues, Map<PropertyID, Object> propertyValues, EventOperation event, DayService dayService) {
        // A missing property, or one mapped to null, fails the condition without reaching the
        // comparator.
        Object dst = propertyValues.get(pid);
        if (dst == null) {
            logger.debug("check [" + this + "] failed, propertyValue not found: " + pid);
            return false;
        }

        // The actual value goes first and the expected value second.
        boolean result = Comparator.compare(operator, dst, value);
        logger.debug("[" + this + "] check (" + dst + ") => " + result);
        return result;
    }

    @Override
    public List<PropertyID> getPropertyIDs() {
        List<PropertyID> pids = new ArrayList<>();
        pids.add(pid);
        return pids;
    }
}
