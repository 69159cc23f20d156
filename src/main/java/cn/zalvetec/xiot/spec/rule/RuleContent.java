/*
 * Stores a rule body as an optional trigger condition, an optional constraint condition and a list
 * of operations. check evaluates the trigger and then the constraint against current external
 * values, property values, the incoming event and a day service. toString renders the body as rule
 * text, which Rule.update uses to detect content changes.
 */
package cn.zalvetec.xiot.spec.rule;

import cn.zalvetec.xiot.spec.operation.AbstractOperation;
import cn.zalvetec.xiot.spec.operation.EventOperation;
import cn.zalvetec.xiot.spec.rule.condition.AbstractCondition;
import cn.zalvetec.xiot.spec.rule.condition.ComplexCondition;
import cn.zalvetec.xiot.spec.rule.condition.time.CustomDayCondition;
import cn.zalvetec.xiot.spec.rule.parser.rdl.operation.OperationParser;
import cn.zalvetec.xiot.spec.time.service.DayService;
import cn.zalvetec.xiot.spec.xid.PropertyID;

import java.util.List;
import java.util.Map;

public class RuleContent {

    private AbstractCondition trigger;
    private AbstractCondition constraint;
    private List<AbstractOperation> operations;

    public RuleContent() {

    }

    public RuleContent(AbstractCondition condition, List<AbstractOperation> operations) {
        this.trigger = condition;
        this.operations = operations;
    }

    public RuleContent(AbstractCondition trigger, AbstractCondition constraint, List<AbstractOperation> operations) {
        this.trigger = trigger;
        this.constraint = constraint;
        this.operations = operations;
    }

    public RuleContent(List<AbstractOperation> operations) {
        this.operations = operations;
    }

    public AbstractCondition trigger() {
        return trigger;
    }

    public RuleContent trigger(AbstractCondition trigger) {
        this.trigger = trigger;
        return this;
    }

    public AbstractCondition constraint() {
        return constraint;
    }

    public RuleContent constraint(AbstractCondition condition) {
        this.constraint = condition;
        return this;
    }

    /**
     * Searches the constraint tree, not the trigger, and returns the first condition whose class
     * is exactly CustomDayCondition. Returns null when there is no constraint or no match. The
     * cast holds because AbstractCondition.get and ComplexCondition.get return only a condition of
     * the requested class.
     */
    public CustomDayCondition getCustomDayCondition() {
        if (constraint != null) {
            return (CustomDayCondition) constraint.get(CustomDayCondition.class);
        }
        return null;
    }

    public List<AbstractOperation> operations() {
        return operations;
    }

    public RuleContent operations(List<AbstractOperation> operations) {
        this.operations = operations;
        return this;
    }

    /**
     * The trigger is evaluated first, and the constraint only if the trigger passes, through &&
     * short-circuiting. The trigger must be non-null or check throws NullPointerException.
     */
    public boolean check(Map<String, Object> externalValues, Map<PropertyID, Object> propertyValues, EventOperation event, DayService dayService) {
        return checkTrigger(externalValues, propertyValues, event, dayService) && checkConstraint(externalValues, propertyValues, event, dayService);
    }

    private boolean checkTrigger(Map<String, Object> externalValues, Map<PropertyID, Object> propertyValues, EventOperation event, DayService dayService) {
        return trigger.check(externalValues, propertyValues, event, dayService);
    }

    private boolean checkConstraint(Map<String, Object> externalValues, Map<PropertyID, Object> propertyValues, EventOperation event, DayService dayService) {
        // A missing constraint places no restriction.
        if (constraint == null) {
            return true;
        }
        return constraint.check(externalValues, propertyValues, event, dayService);
    }

    public boolean containsTrigger(Class<?> clazz) {
        // Looks only at the trigger; a condition that appears only in the constraint gives false.
        return trigger != null && trigger.contains(clazz);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // With no operations the result is an empty string, whatever the conditions are.
        if (operations != null) {
            if (trigger == null) {
                // Without a trigger only the operations are rendered, with both OperationParser
                // flags false.
                builder.append(OperationParser.toString(operations, false, false));
            } else {
                // Produces IF (trigger) AND (constraint) THEN, a newline, the operations, a
                // newline and ENDIF; the AND part is left out when there is no constraint.
                builder.append("IF ");
                addCondition(builder, trigger);
                if (constraint != null) {
                    builder.append(" AND ");
                    addCondition(builder, constraint);
                }
                builder.append(" THEN\n");
                builder.append(OperationParser.toString(operations));
                builder.append("\nENDIF");
            }
        }
        return builder.toString();
    }

    private void addCondition(StringBuilder builder, AbstractCondition condition) {
        // ComplexCondition.toString already wraps itself in parentheses, so only leaf conditions
        // get an extra pair here, avoiding double brackets.
        if (condition instanceof ComplexCondition) {
            builder.append(condition);
        } else {
            builder.append("(");
            builder.append(condition);
            builder.append(")");
        }
    }

}
