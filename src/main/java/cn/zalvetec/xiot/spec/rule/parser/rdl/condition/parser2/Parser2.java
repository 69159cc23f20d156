/*
 * Turns the postfix token stack from Parser1 into a stack of Token2 items, each either a complete
 * condition or a logical operator. A state machine held in the state field reads one token at a
 * time. Because postfix puts the comparison operator after both operands, id1, id2 and value hold
 * those operands until the operator arrives and the condition can be built. Each finished
 * condition or logical operator is pushed at once, so logical operators keep their postfix place
 * after the conditions they join. The stack and state fields are reset at the start of each public
 * parse call, so one instance handles one expression at a time.
 */
package cn.zalvetec.xiot.spec.rule.parser.rdl.condition.parser2;

import cn.zalvetec.xiot.spec.rule.condition.EventCondition;
import cn.zalvetec.xiot.spec.rule.condition.ExternalCondition;
import cn.zalvetec.xiot.spec.rule.condition.PropertyCondition;
import cn.zalvetec.xiot.spec.rule.condition.operator.ComparisonOperator;
import cn.zalvetec.xiot.spec.rule.condition.time.BetweenCondition;
import cn.zalvetec.xiot.spec.rule.condition.time.ClockCondition;
import cn.zalvetec.xiot.spec.rule.condition.time.CustomDayCondition;
import cn.zalvetec.xiot.spec.rule.condition.time.LegalDayCondition;
import cn.zalvetec.xiot.spec.rule.parser.rdl.token.Token;
import cn.zalvetec.xiot.spec.xid.EventID;
import cn.zalvetec.xiot.spec.xid.PropertyID;

import java.util.Collections;
import java.util.Stack;

/**
 * 语法分析层：将Parser1生成的后缀表达式，转换为AbstractCondition的Token栈
 */
final public class Parser2 {
    /**
     * First operand of the pending condition: an XID3 identifier for property or event conditions,
     * or an EXID name for external ones. It is cleared once the condition is built.
     */
    private Token id1;
    /**
     * Second property ID, used only when a property is compared with another property.
     */
    private Token id2;
    /**
     * Literal or event value of the pending condition, cleared together with id1.
     */
    private Token value;
    private State2 state = State2.INIT;
    private Stack<Token2> stack;

    /**
     * Worked example: for the postfix sequence p1 1 == p2 2 > && the states run INIT, ID1, P_V,
     * P_C, ID1, P_V, P_C, L. This pushes two property conditions and then the logical operator.
     */
    public Stack<Token2> parse(Stack<Token> postfixTokens) {
        stack = new Stack<Token2>();
        state = State2.INIT;
        while (!postfixTokens.isEmpty()) {
            // The top of the input is the first postfix token, because Parser1 reversed its
            // output.
            var token = postfixTokens.pop();
            parse(token);
        }
        // Reversed so that pop() returns the first item built, matching the order of the input.
        Collections.reverse(stack);
        return stack;
    }

    /**
     * Dispatches on the current state. Each handler either stores the token and moves to the next
     * state, or throws IllegalArgumentException naming the state and the unexpected token.
     */
    private void parse(Token token) {
        switch (state) {
            case INIT:
                handleStateInit(token);
                break;
            case ID1:
                handleStateID1(token);
                break;
            case ID2:
                handleStateID2(token);
                break;
            case P_V:
                handleStateP_V(token);
                break;
            case EX_ID:
                handleStateEX_ID(token);
                break;
            case EX_V:
                handleStateEX_V(token);
                break;
            case EVENT_V:
                handleStateEVENT_V(token);
                break;
            case P_C:
                handleStateP_C(token);
                break;
            case EX_C:
                handleStateEX_C(token);
                break;
            case EVENT_C:
                handleStateEVENT_C(token);
                break;
            case L:
                handleStateL(token);
                break;
            default:
                throw new IllegalArgumentException("state undefined: " + state);
        }
    }

    /**
     * A condition must begin with an identifier: XID3 leads to property or event conditions, and
     * EXID to external ones.
     */
    private void handleStateInit(Token token) {
        if (token.type() == Token.Type.XID3) {
            id1 = token;
            state = State2.ID1;
            return;
        }
        if (token.type() == Token.Type.EXID) {
            id1 = token;
            state = State2.EX_ID;
            return;
        }
        throw new IllegalArgumentException("state is " + State2.INIT + ", token expected is ID, but token is " + token.type() + ": " + token);
    }

    /**
     * The token after an XID3 identifier decides the kind of condition. A second ID means property
     * versus property, a value means property versus literal, and an event value means an event
     * condition.
     */
    private void handleStateID1(Token token) {
        if (token.type() == Token.Type.XID3) {
            id2 = token;
            state = State2.ID2;
            return;
        }
        if (token.isValue()) {
            value = token;
            state = State2.P_V;
            return;
        }
        if (token.type() == Token.Type.EVENT_VALUE) {
            value = token;
            state = State2.EVENT_V;
            return;
        }
        throw new IllegalArgumentException("state is P1, token expected is ID or Value, but token is " + token.type() + ": " + token);
    }

    private void handleStateID2(Token token) {
        if (!token.isComparisonOperator()) {
            throw new IllegalArgumentException("state is P2, token expected is ComparisonOperator, but token is " + token.type() + ": " + token);
        }
        // Both identifiers must be valid property IDs. For example, postfix p1 p2 > yields
        // PropertyCondition(p1, >, p2).
        var op = ComparisonOperator.fromString(token.toString());
        stack.push(new Token2(new PropertyCondition(getPropertyId(id1), op, getPropertyId(id2))));
        state = State2.P_C;
        // Clearing the operands keeps one condition's values out of the next.
        id1 = null;
        id2 = null;
    }

    private void handleStateP_V(Token token) {
        if (!token.isComparisonOperator()) {
            throw new IllegalArgumentException("state is " + State2.P_V + ", token expected is ComparisonOperator, but token is " + token.type() + ": " + token);
        }
        // The operator arrives last in postfix, so only now can the property-versus-literal
        // condition be built, for example p1 1 == into PropertyCondition(p1, ==, 1).
        var op = ComparisonOperator.fromString(token.toString());
        stack.push(new Token2(new PropertyCondition(getPropertyId(id1), op, value.getValue())));
        state = State2.P_C;
        id1 = null;
        value = null;
    }

    private void handleStateEX_V(Token token) {
        if (!token.isComparisonOperator()) {
            throw new IllegalArgumentException("state is " + State2.EX_V + ", token expected is ComparisonOperator, but token is " + token.type() + ": " + token);
        }
        var op = ComparisonOperator.fromString(token.toString());
        ExternalCondition condition;
        // The external name chooses the condition class. The four named kinds are built from the
        // value text alone and are not given the parsed operator. Any other name becomes a generic
        // ExternalCondition that carries the name, the operator and the raw value.
        switch (id1.toString()) {
            case "clock":
                condition = new ClockCondition(value.getValue().toString());
                break;
            case "someday":
                condition = new LegalDayCondition(value.getValue().toString());
                break;
            case "day":
                condition = new CustomDayCondition(value.getValue().toString());
                break;
            case "between":
                condition = new BetweenCondition(value.getValue().toString());
                break;
            default:
                condition = new ExternalCondition(id1.toString(), op, value.getValue());
                break;
        }
        stack.push(new Token2(condition));
        state = State2.EX_C;
        id1 = null;
        value = null;
    }

    private void handleStateEVENT_V(Token token) {
        // Event conditions accept only the equality operator, and the event value token supplies
        // the arguments.
        if (token.type() != Token.Type.OP_EQUAL) {
            throw new IllegalArgumentException("state is " + State2.EVENT_V + ", token expected is '==', but token is " + token.type() + ": " + token);
        }
        stack.push(new Token2(new EventCondition(getEventId(id1), value.arguments())));
        state = State2.EVENT_C;
        id1 = null;
        value = null;
    }

    /**
     * After a finished condition, postfix allows two things. Either the next condition's first
     * identifier follows directly, as b does in a b &&, or a logical operator joins what came
     * before.
     */
    private void handleStateEVENT_C(Token token) {
        if (token.type() == Token.Type.XID3) {
            id1 = token;
            state = State2.ID1;
            return;
        }
        if (token.type() == Token.Type.EXID) {
            id1 = token;
            state = State2.EX_ID;
            return;
        }
        if (!token.isLogicalOperator()) {
            throw new IllegalArgumentException("state is " + State2.EX_C + ", token expected is ID or LogicalOperator, but token is " + token.type() + ": " + token);
        }
        stack.push(new Token2(Token2.Type.LOGICAL_OPERATOR, token.toString()));
        state = State2.L;
    }

    /**
     * Same transitions as after an event condition: start the next condition or take a logical
     * operator.
     */
    private void handleStateP_C(Token token) {
        if (token.type() == Token.Type.XID3) {
            id1 = token;
            state = State2.ID1;
            return;
        }
        if (token.type() == Token.Type.EXID) {
            id1 = token;
            state = State2.EX_ID;
            return;
        }
        if (!token.isLogicalOperator()) {
            throw new IllegalArgumentException("state is " + State2.P_C + ", token expected is ID or LogicalOperator, but token is " + token.type() + ": " + token);
        }
        stack.push(new Token2(Token2.Type.LOGICAL_OPERATOR, token.toString()));
        state = State2.L;
    }

    private void handleStateEX_ID(Token token) {
        // An external name accepts only a literal value as its second token.
        if (!token.isValue()) {
            throw new IllegalArgumentException("state is " + State2.EX_ID + ", token expected is " + State2.EX_V + ", but token is " + token.type() + ": " + token);
        }
        value = token;
        state = State2.EX_V;
    }

    /**
     * Same transitions as after the other finished conditions.
     */
    private void handleStateEX_C(Token token) {
        if (token.type() == Token.Type.XID3) {
            id1 = token;
            state = State2.ID1;
            return;
        }
        if (token.type() == Token.Type.EXID) {
            id1 = token;
            state = State2.EX_ID;
            return;
        }
        if (!token.isLogicalOperator()) {
            throw new IllegalArgumentException("state is " + State2.EX_C + ", token expected is ID or LogicalOperator, but token is " + token.type() + ": " + token);
        }
        stack.push(new Token2(Token2.Type.LOGICAL_OPERATOR, token.toString()));
        state = State2.L;
    }

    /**
     * Logical operators may follow one another. In a b c && ||, the || joins a with the result of
     * b && c.
     */
    private void handleStateL(Token token) {
        if (token.isLogicalOperator()) {
            stack.push(new Token2(Token2.Type.LOGICAL_OPERATOR, token.toString()));
            state = State2.L;
            return;
        }
        if (token.type() == Token.Type.XID3) {
            id1 = token;
            state = State2.ID1;
            return;
        }
        if (token.type() == Token.Type.EXID) {
            id1 = token;
            state = State2.EX_ID;
            return;
        }
        throw new IllegalArgumentException("state is " + State2.L + ", token expected is LogicalOperator or ID, but token is " + token.type() + ": " + token);
    }

    /**
     * Rejects tokens that are not XID3, and IDs whose EventID reports itself invalid, by throwing
     * IllegalArgumentException.
     */
    private static EventID getEventId(Token id1) {
        var eidStr = id1.toString();
        if (id1.type() != Token.Type.XID3) {
            throw new IllegalArgumentException("表达式错误，token不是合法的ID: " + eidStr);
        }
        var eid = new EventID(eidStr);
        if (eid.invalid()) {
            throw new IllegalArgumentException("表达式错误，EID不合法: " + eidStr);
        }
        return eid;
    }

    /**
     * Same checks as getEventId, but builds a PropertyID.
     */
    private static PropertyID getPropertyId(Token id1) {
        var pidStr = id1.toString();
        if (id1.type() != Token.Type.XID3) {
            throw new IllegalArgumentException("表达式错误，token不是合法的ID: " + pidStr);
        }
        var pid = new PropertyID(pidStr);
        if (pid.invalid()) {
            throw new IllegalArgumentException("表达式错误，PID不合法: " + pidStr);
        }
        return pid;
    }
}
