/*
 * Combines child conditions under one LogicalOperator, forming a tree whose leaves are the other
 * condition types. check evaluates every child and hands the list of results to Logic.check.
 * contains, get and the id collectors walk the children recursively, so RuleContent can find
 * conditions anywhere in the tree.
 */
package cn.zalvetec.xiot.spec.rule.condition;

import cn.zalvetec.xiot.spec.operation.EventOperation;
import cn.zalvetec.xiot.spec.rule.condition.operator.LogicalOperator;
import cn.zalvetec.xiot.spec.rule.condition.operator.logical.Logic;
import cn.zalvetec.xiot.spec.time.service.DayService;
import cn.zalvetec.xiot.spec.xid.PropertyID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ComplexCondition extends AbstractCondition {

    private List<AbstractCondition> conditions = new ArrayList<>();
    private LogicalOperator operator;

    public ComplexCondition(LogicalOperator relation) {
        this.operator = relation;
    }

    public ComplexCondition(LogicalOperator relation, List<AbstractCondition> conditions) {
        this.operator = relation;
        this.conditions = conditions;
    }

    public ComplexCondition(LogicalOperator relation, AbstractCondition... conditions) {
        this.operator = relation;
        // Arrays.asList gives a fixed-size list backed by the array, so adding to conditions()
        // afterwards throws UnsupportedOperationException.
        this.conditions = Arrays.asList(conditions);
    }

    public List<AbstractCondition> conditions() {
        return conditions;
    }

    public ComplexCondition conditions(List<AbstractCondition> conditions) {
        this.conditions = conditions;
        return this;
    }

    public LogicalOperator operator() {
        return this.operator;
    }

    public ComplexCondition operator(LogicalOperator relation) {
        this.operator = relation;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("(");
        // Children are written from last to first, joined by the operator: children A and B with
        // an operator rendering as OR give (B OR A), and an empty list gives (). The operator must
        // be non-null once there are two or more children.
        for (int i = conditions.size() - 1; i >= 0; i--) {
            AbstractCondition condition = conditions.get(i);
            builder.append(condition.toString());
            if (i != 0) {
                builder.append(" ");
                builder.append(operator.toString());
                builder.append(" ");
            }
        }
        builder.append(")");
        return builder.toString();
    }

    @Override
    public boolean contains(Class<?> clazz) {
        // Checks only the children, each recursively, never this node's own class.
        for (AbstractCondition condition : conditions) {
            if (condition.contains(clazz)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public AbstractCondition get(Class<?> clazz) {
        AbstractCondition condition = null;
        // Returns the first match in depth-first, list order, or null when no child matches or the
        // list is empty.
        for (AbstractCondition c : conditions) {
            condition = c.get(clazz);
            if (condition != null) {
                break;
            }
        }
        return condition;
    }

    @Override
    public boolean check(Map<String, Object> externalValues, Map<PropertyID, Object> propertyValues, EventOperation event, DayService dayService) {
        // Every child is evaluated with no short-circuit, and the results keep child order before
        // Logic.check combines them under the operator.
        List<Boolean> results = new ArrayList<>();
        for (AbstractCondition condition : conditions) {
            results.add(condition.check(externalValues, propertyValues, event, dayService));
        }
        return Logic.check(operator, results);
    }

    @Override
    public List<PropertyID> getPropertyIDs() {
        // Concatenates the children's ids in order; duplicates across children are kept.
        List<PropertyID> pids = new ArrayList<>();
        for (AbstractCondition condition : conditions) {
            pids.addAll(condition.getPropertyIDs());
        }
        return pids;
    }

    @Override
    public List<String> getExternalIDs() {
        List<String> ids = new ArrayList<>();
        for (AbstractCondition condition : conditions) {
            ids.addAll(condition.getExternalIDs());
        }
        return ids;
    }
}
