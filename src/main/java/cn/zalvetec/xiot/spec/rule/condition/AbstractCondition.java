/*
 * Base for rule conditions: each subclass implements check, and the tree-walking helpers default
 * to treating the condition as a single leaf.
 */
package cn.zalvetec.xiot.spec.rule.condition;

import cn.zalvetec.xiot.spec.operation.EventOperation;
import cn.zalvetec.xiot.spec.time.service.DayService;
import cn.zalvetec.xiot.spec.xid.PropertyID;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractCondition {

    /**
     * Exact class match, so a subclass of clazz does not count.
     */
    public boolean contains(Class<?> clazz) {
        return this.getClass().equals(clazz);
    }

    public AbstractCondition get(Class<?> clazz) {
        if (this.getClass().equals(clazz)) {
            return this;
        }
        return null;
    }

    /**
     * By default a leaf references no property or external ids and returns a fresh empty list.
     */
    public List<PropertyID> getPropertyIDs() {
        return new ArrayList<>();
    }

    public List<String> getExternalIDs() {
        return new ArrayList<>();
    }

    public abstract boolean check(Map<String, Object> externalValues, Map<PropertyID, Object> propertyValues, EventOperation event, DayService dayService);
}
