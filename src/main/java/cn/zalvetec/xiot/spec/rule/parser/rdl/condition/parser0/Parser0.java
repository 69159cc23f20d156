/*
 * Rewrites a token queue so that each brace-delimited argument block becomes a single EVENT_VALUE
 * token, whose arguments map holds one ArgumentOperation per iid. Tokens outside braces pass
 * through in order. A state machine, with its State0 in state and the current iid in iid, walks
 * each block in the pattern #iid=value, value, ..., optionally followed by more #iid=value groups.
 * Any token out of pattern raises IllegalArgumentException. Both fields live on the instance and
 * are overwritten for each block, so one instance must not serve concurrent calls.
 */
package cn.zalvetec.xiot.spec.rule.parser.rdl.condition.parser0;

import cn.zalvetec.xiot.spec.operation.ArgumentOperation;
import cn.zalvetec.xiot.spec.rule.parser.rdl.token.Token;
import cn.zalvetec.xiot.spec.rule.parser.rdl.token.Tokenizer;

import java.util.LinkedList;
import java.util.Queue;

public class Parser0 {

    private State0 state;
    private int iid = 0;

    public Queue<Token> parse(String content) {
        return parse(new Tokenizer().parse(content));
    }

    public Queue<Token> parse(Queue<Token> tokens) {
        Queue<Token> resultTokens = new LinkedList<>();
        Queue<Token> blockTokens = new LinkedList<>();
        while (!tokens.isEmpty()) {
            Token token = tokens.poll();
            // 如果读取到不是 '{' 符号，原样存储
            if (token.type() != Token.Type.LEFT_BRACE) {
                resultTokens.offer(token);
            } else {
                // 如果读取到 '{' 符号，清空参数 Token 缓存
                blockTokens.clear();
                while (!tokens.isEmpty()) {
                    Token blockToken = tokens.poll();
                    // 如果读取到 right brace 字符
                    if (blockToken.type() == Token.Type.RIGHT_BRACE) {
                        break;
                    } else {
                        blockTokens.offer(blockToken);
                    }
                }//end-of-while
                // 将参数 Token 转换为一个 Token 后存储。
                resultTokens.offer(createTokenArguments(blockTokens));
            }
        }
        return resultTokens;
    }

    private Token createTokenArguments(Queue<Token> argumentTokens) {
        Token argumentToken = new Token(Token.Type.EVENT_VALUE, 0, 0);
        // Resetting to INIT for each block makes every block start with '#'. The state after the
        // last token is not checked, so a block such as {#1=} leaves iid 1 present with no values.
        state = State0.INIT;
        while (!argumentTokens.isEmpty()) {
            parse(argumentToken, argumentTokens.poll());
        }
        return argumentToken;
    }

    private void parse(Token argumentToken, Token token) {
        switch (state) {
            case INIT:
                handleStateInit(argumentToken, token);
                break;
            case HASH:
                handleStateHASH(argumentToken, token);
                break;
            case INTEGER:
                handleStateInteger(argumentToken, token);
                break;
            case ASSIGN:
                handleStateASSIGN(argumentToken, token);
                break;
            case COMMA:
                handleStateCOMMA(argumentToken, token);
                break;
            case VALUE:
                handleStateValue(argumentToken, token);
                break;
            default:
                throw new IllegalArgumentException("state undefined: " + state);
        }
    }

    private void handleStateInit(Token argumentToken, Token token) {
        if (token.type() != Token.Type.HASH) {
            throw new IllegalArgumentException("state is INIT, token expected is #, but token is " + token.type() + ": " + token);
        }
        state = State0.HASH;
    }

    private void handleStateHASH(Token argumentToken, Token token) {
        // The token after '#' is read as an integer without a type check. put replaces any earlier
        // ArgumentOperation for the same iid, so a repeated #1 drops its earlier values.
        iid = token.getInteger();
        argumentToken.arguments().put(iid, new ArgumentOperation(iid));
        state = State0.INTEGER;
    }

    private void handleStateInteger(Token argumentToken, Token token) {
        if (token.type() != Token.Type.ASSIGNMENT) {
            throw new IllegalArgumentException("state is Integer, token expected is '=', but token is " + token.type() + ": " + token);
        }
        state = State0.ASSIGN;
    }

    private void handleStateASSIGN(Token argumentToken, Token token) {
        if (!token.isValue()) {
            throw new IllegalArgumentException("state is NUMBER, token expected is ';', but token is " + token.type() + ": " + token);
        }
        // Values are appended to the ArgumentOperation created in the HASH step for the current
        // iid.
        ArgumentOperation argument = argumentToken.arguments().get(iid);
        argument.values().add(token.getValue());
        state = State0.VALUE;
    }

    private void handleStateCOMMA(Token argumentToken, Token token) {
        // After a comma, '#' starts a new iid group and a value extends the current one:
        // {#1=10,20,#2=5} gives {1: [10, 20], 2: [5]}.
        if (token.type() == Token.Type.HASH) {
            state = State0.HASH;
        } else {
            if (!token.isValue()) {
                throw new IllegalArgumentException("state is ',', token expected is # or value, but token is " + token.type() + ": " + token);
            }
            ArgumentOperation argument = argumentToken.arguments().get(iid);
            argument.values().add(token.getValue());
            state = State0.VALUE;
        }
    }

    private void handleStateValue(Token argumentToken, Token token) {
        if (token.type() != Token.Type.COMMA) {
            throw new IllegalArgumentException("state is ARGUMENT_VALUE, token expected is ',', but token is " + token.type() + ": " + token);
        }
        state = State0.COMMA;
    }
}//end-of-class
