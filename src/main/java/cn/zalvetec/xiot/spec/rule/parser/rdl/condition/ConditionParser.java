/*
 * Builds a condition tree from RDL condition text or tokens by chaining Parser0, Parser1 and
 * Parser2 and then folding the Token2 stack they yield. The stack field is rebuilt on each fold
 * call, so one instance can be reused for calls one after another but must not serve concurrent
 * calls.
 */
package cn.zalvetec.xiot.spec.rule.parser.rdl.condition;

import cn.zalvetec.xiot.spec.rule.condition.AbstractCondition;
import cn.zalvetec.xiot.spec.rule.condition.ComplexCondition;
import cn.zalvetec.xiot.spec.rule.condition.operator.LogicalOperator;
import cn.zalvetec.xiot.spec.rule.parser.rdl.condition.parser0.Parser0;
import cn.zalvetec.xiot.spec.rule.parser.rdl.condition.parser1.Parser1;
import cn.zalvetec.xiot.spec.rule.parser.rdl.condition.parser2.Parser2;
import cn.zalvetec.xiot.spec.rule.parser.rdl.condition.parser2.Token2;
import cn.zalvetec.xiot.spec.rule.parser.rdl.token.Token;

import java.util.Queue;
import java.util.Stack;

public final class ConditionParser {

    private Stack<AbstractCondition> stack;

    public AbstractCondition parse(String s) {
        return parse(new Parser2().parse(Parser1.parse(s)));
    }

    public AbstractCondition parse(Queue<Token> tokens) {
        return parse(new Parser2().parse(Parser1.parse(new Parser0().parse(tokens))));
    }

    public AbstractCondition parse(Stack<Token2> stack) {
        this.stack = new Stack<>();
        // Each condition token is pushed, and each logical operator replaces the top two
        // conditions with one ComplexCondition, as in a postfix evaluation.
        while (!stack.isEmpty()) {
            Token2 token = stack.pop();
            switch (token.type()) {
                case PROPERTY_CONDITION:
                case EVENT_CONDITION:
                case EXTERNAL_CONDITION:
                    this.stack.push(token.condition());
                    break;
                case LOGICAL_OPERATOR:
                    handleLogicalOperator(LogicalOperator.fromString(token.operator()));
                    break;
                default:
                    throw new IllegalArgumentException("invalid token2: " + token.type());
            }
        }
        // Having no conditions at all gives null; more than one condition left over means
        // operators were missing, and the parse fails.
        if (this.stack.size() == 0) {
            return null;
        }
        if (this.stack.size() != 1) {
            throw new IllegalArgumentException("解析失败，堆栈中剩余条件: " + this.stack.size());
        }
        return this.stack.pop();
    }

    private void handleLogicalOperator(LogicalOperator operator) {
        ComplexCondition condition = new ComplexCondition(operator);
        if (stack.size() < 2) {
            throw new IllegalArgumentException("逻辑运算符的操作数少于2个: " + operator.toString());
        }
        // Operands are added top-first, so with A pushed before B the ComplexCondition holds [B,
        // A].
        condition.conditions().add(stack.pop());
        condition.conditions().add(stack.pop());
        stack.push(condition);
    }
}//end-of-class
