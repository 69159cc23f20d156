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
        Queue<Token> triggerTokens = new LinkedList<>();
        Queue<Token> constraintTokens = new LinkedList<>();
        Queue<Token> actionTokens = new LinkedList<>();
        // 分离 trigger, constraint, action 语句的 Token 队列。
        while (tokensQueue.size() > 0) {
            Token token = tokensQueue.poll();
            Token.Type type = token.type();
            // 如果读取到 if 语句。
            if (type == Token.Type.KEY_IF) {
                // 刚开始默认添加 trigger
                boolean inTrigger = true;
                while (tokensQueue.size() > 0) {
                    token = tokensQueue.poll();
                    // 如果读取到 then 语句，跳出循环处理 then 语句。
                    if (token.type() == Token.Type.KEY_THEN) {
                        break;
                    } else if (token.type() == Token.Type.KEY_AND) {
                        // 如果读取到 and 语句，
                        inTrigger = false;
                    }
                    // 如果为 true，添加到 triggerTokens, 否则添加到 constraintTokens;
                    if (inTrigger) {
                        // From the first AND onward every token goes to constraint, the AND
                        // itself included, and a later AND does not switch back. So A AND B THEN
                        // gives trigger [A] and constraint [AND, B].
                        triggerTokens.offer(token);
                    } else {
                        constraintTokens.offer(token);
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
                    actionTokens.offer(token);
                }
            }
        }
        return parse(triggerTokens, constraintTokens, actionTokens);
    }

    private RuleContent parse(Queue<Token> trigger, Queue<Token> constraint, Queue<Token> actions) {
        ConditionParser triggerParser = new ConditionParser();
        ConditionParser constraintParser = new ConditionParser();
        OperationParser operationParser = new OperationParser();
        AbstractCondition triggerCondition = triggerParser.parse(trigger);
        AbstractCondition constraintCondition = constraintParser.parse(constraint);
        return new RuleContent(triggerCondition, constraintCondition, operationParser.parse(actions));
    }
}//end-of-class
