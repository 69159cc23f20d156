/*
 * Converts an infix condition into postfix order by the shunting-yard method. Parser0 first splits
 * the text into a token queue. Operands go straight to the output stack, while operators and left
 * parentheses wait on a holding stack until a priority or a closing parenthesis releases them. The
 * result is reversed so that pop() returns the first postfix token, which is the order Parser2
 * reads it in.
 */
package cn.zalvetec.xiot.spec.rule.parser.rdl.condition.parser1;

import cn.zalvetec.xiot.spec.rule.parser.rdl.condition.parser0.Parser0;
import cn.zalvetec.xiot.spec.rule.parser.rdl.token.Token;

import java.util.Collections;
import java.util.Queue;
import java.util.Stack;

/**
 * 语法分析层：将Parser0生成的Token进行重新排列，生成后缀表达式的Token栈
 */
public class Parser1 {
    public static Stack<Token> parse(String str) {
        Parser0 parser0 = new Parser0();
        Queue<Token> queue = parser0.parse(str);
        return parse(queue);
    }

    public static Stack<Token> parse(Queue<Token> queue) {
        var operatorStack = new Stack<Token>();
        var output = new Stack<Token>();
        outer:
        while (!queue.isEmpty()) {
            var token = queue.poll();
            if (token.isOperand()) {
                output.push(token);
            } else if (token.isOperator()) {
                //是运算符
                while (!operatorStack.empty() && operatorStack.peek().type() != Token.Type.LEFT_PARENTHESES) {
                    // Only a strictly higher priority is stacked on top of the waiting operator.
                    // Equal priority pops first, so operators of one level come out left to right:
                    // a op b op c gives a b op c op.
                    if (token.priority() > operatorStack.peek().priority()) {
                        operatorStack.push(token);
                        continue outer;
                    } else {
                        output.push(operatorStack.pop());
                    }
                }
                operatorStack.push(token);
            } else if (token.isParentheses()) {
                //是括号
                if (token.type() == Token.Type.LEFT_PARENTHESES) {
                    operatorStack.push(token);
                } else if (token.type() == Token.Type.RIGHT_PARENTHESES) {
                    // Pops back to the matching left parenthesis, which is dropped rather than
                    // output, so parentheses never reach the result.
                    while (!operatorStack.isEmpty()) {
                        var popped = operatorStack.pop();
                        if (popped.type() == Token.Type.LEFT_PARENTHESES) {
                            break;
                        } else {
                            output.push(popped);
                        }
                    }
                }

            }
        }
        while (!operatorStack.isEmpty()) {
            output.push(operatorStack.pop());
        }
        // Stack pops from its end, so without this reversal the last postfix token would come out
        // first.
        Collections.reverse(output);
        return output;
    }
}
