/*
 * Holds one item of Parser2's output. It is either a built condition, whose type is derived from
 * its class, or an operator string with an explicit type. Only the field that matches the type is
 * set, and the other stays null. toString renders whichever one is present.
 */
package cn.zalvetec.xiot.spec.rule.parser.rdl.condition.parser2;

import cn.zalvetec.xiot.spec.rule.condition.AbstractCondition;
import cn.zalvetec.xiot.spec.rule.condition.EventCondition;
import cn.zalvetec.xiot.spec.rule.condition.ExternalCondition;
import cn.zalvetec.xiot.spec.rule.condition.PropertyCondition;

public class Token2 {
    private Type type;
    private AbstractCondition condition;
    private String operator;

    /**
     * The instanceof checks run in this order, so a condition matching several classes takes the
     * first. A condition matching none leaves type null.
     */
    public Token2(AbstractCondition condition) {
        if (condition instanceof PropertyCondition) {
            this.type = Type.PROPERTY_CONDITION;
        } else if (condition instanceof EventCondition) {
            this.type = Type.EVENT_CONDITION;
        } else if (condition instanceof ExternalCondition) {
            this.type = Type.EXTERNAL_CONDITION;
        }
        this.condition = condition;
    }

    /**
     * Operator form: condition stays null, so only operator() carries content.
     */
    public Token2(Type type, String operator) {
        this.type = type;
        this.operator = operator;
    }

    public Type type() {
        return type;
    }

    public Token2 type(Type type) {
        this.type = type;
        return this;
    }

    public AbstractCondition condition() {
        return condition;
    }

    public Token2 condition(AbstractCondition condition) {
        this.condition = condition;
        return this;
    }

    public String operator() {
        return operator;
    }

    public Token2 operator(String operator) {
        this.operator = operator;
        return this;
    }

    @Override
    public String toString() {
        // External conditions get an '@' prefix to set them apart from property and event
        // conditions. A type not listed here renders as '?'.
        switch (type) {
            case PROPERTY_CONDITION:
            case EVENT_CONDITION:
                return condition.toString();
            case EXTERNAL_CONDITION:
                return "@" + condition.toString();
            case COMPARISON_OPERATOR:
            case LOGICAL_OPERATOR:
                return operator;
            default:
                return "?";
        }
    }

    public enum Type {
        PROPERTY_CONDITION,
        EXTERNAL_CONDITION,
        EVENT_CONDITION,
        COMPARISON_OPERATOR,
        LOGICAL_OPERATOR,
    }
}
