/*
 * Turns rule text into RuleContent. Text starting with "IF" is tokenized and split into two
 * condition token queues and one action queue, and each queue is handed to its own parser. Any
 * other text is parsed entirely as operations with a null condition.
 */
package cn.zalvetec.xiot.spec.rule.parser.rdl;

import cn.zalvetec.xiot.spec.rule.RuleContent;
import cn.zalvetec.xiot.spec.rule.condition.AbstractCondition;
import cn.zalvetec.xiot.spec.rule.parser.rdl.condition.ConditionParser;
import cn.zalvetec.xiot.spec.rule.parser.rdl.operation.OperationParser;
import cn.zalvetec.xiot.spec.rule.parser.rdl.token.Token;
import cn.zalvetec.xiot.spec.rule.parser.rdl.token.Tokenizer;

import java.util.LinkedList;
import java.util.Queue;

public final class RuleContentRdlParser {

    public RuleContent parse(String content) {
        // The prefix test is case-sensitive and sees leading whitespace, so " IF" or "if" is sent
        // down the manual path.
        if (content.startsWith("IF")) {
            return parseAutomationRule(content);
        }
        return parseManualRule(content);
    }

    private RuleContent parseManualRule(String content) {
        return new RuleContent(null, new OperationParser().parse(content));
    }

    private RuleContent parseAutomationRule(String content) {
        Queue<Token> tokensQueue = new Tokenizer().parse(content);
        Queue<Token> if1Tokens = new LinkedList<>();
        Queue<Token> if2Tokens = new LinkedList<>();
        Queue<Token> then1Tokens = new LinkedList<>();
        // 分离 if1, if2, then 语句的 Token 队列。
        while (tokensQueue.size() > 0) {
            Token token = tokensQueue.poll();
            Token.Type type = token.type();
            // 如果读取到 if 语句。
            if (type == Token.Type.KEY_IF) {
                // 刚开始默认添加 if1
                boolean isIf1 = true;
                while (tokensQueue.size() > 0) {
                    token = tokensQueue.poll();
                    // 如果读取到 then 语句，跳出循环处理 then 语句。
                    if (token.type() == Token.Type.KEY_THEN) {
                        break;
                    } else if (token.type() == Token.Type.KEY_AND) {
                        // 如果读取到 and 语句，
                        isIf1 = false;
                    }
                    // 如果为 true，添加到 if1Tokens, 否则添加到 if2Tokens;
                    if (isIf1) {
                        // From the first AND onward every token goes to if2, the AND itself
                        // included, and a later AND does not switch back. So A AND B THEN gives
                        // if1 [A] and if2 [AND, B].
                        if1Tokens.offer(token);
                    } else {
                        if2Tokens.offer(token);
                    }
                }

                while (tokensQueue.size() > 0) {
                    token = tokensQueue.poll();
                    // 如果读取到 end if 语句，跳出循环。
                    if (token.type() == Token.Type.KEY_ENDIF) {
                        break;
                    }
                    // Everything up to ENDIF becomes the action, or everything up to the end of
                    // input when ENDIF is missing.
                    then1Tokens.offer(token);
                }
            }
        }
        RuleContent one = parse(if1Tokens, if2Tokens, then1Tokens);
        return one;
    }

    private RuleContent parse(Queue<Token> if1, Queue<Token> if2, Queue<Token> then1) {
        ConditionParser conditionParser1 = new ConditionParser();
        ConditionParser conditionParser2 = new ConditionParser();
        OperationParser operationParser = new OperationParser();
        AbstractCondition condition1 = conditionParser1.parse(if1);
        AbstractCondition condition2 = conditionParser2.parse(if2);
        return new RuleContent(condition1, condition2, operationParser.parse(then1));
    }
}//end-of-class
