/*
 * Turns rule-action text into a list of operations using a token-driven state machine.
 * parse(String) tokenizes the text and parse(Queue) hands each token to parse(Token), which
 * dispatches on the current State to one handler. Each handler checks the token type, builds or
 * fills the operation in progress, picks the next state and throws IllegalArgumentException on an
 * unexpected token. Statements set a property or call an action on an XID3, or sleep, remind or
 * name a rule (EXID), and each ends with ';'. The state, the operation in progress, the last XID
 * and the argument id are instance fields, so concurrent calls on one instance would share them.
 */
package cn.zalvetec.xiot.spec.rule.parser.rdl.operation;

import cn.zalvetec.xiot.spec.operation.AbstractOperation;
import cn.zalvetec.xiot.spec.operation.ActionOperation;
import cn.zalvetec.xiot.spec.operation.ArgumentOperation;
import cn.zalvetec.xiot.spec.operation.PropertyOperation;
import cn.zalvetec.xiot.spec.operation.RemindOperation;
import cn.zalvetec.xiot.spec.operation.RuleOperation;
import cn.zalvetec.xiot.spec.operation.SleepOperation;
import cn.zalvetec.xiot.spec.rule.parser.rdl.token.Token;
import cn.zalvetec.xiot.spec.rule.parser.rdl.token.Tokenizer;
import cn.zalvetec.xiot.spec.xid.XID3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class OperationParser {
    private State state = State.INIT;
    /**
     * The operation being built for the current statement; handlers reached later in the same
     * statement cast it to the subtype they expect.
     */
    private AbstractOperation operation = null;
    /**
     * Set by parseXID when a statement starts with an XID3 token, and read when the property or
     * action object is created after '=>' or ';'.
     */
    private XID3 xid = null;
    /**
     * Argument id from the last '#n', so values after '=' and ',' go to that argument in the
     * action's in() map.
     */
    private int iid = 0;
    /**
     * Replaced on every parse(Queue) call, so a list returned earlier is not changed by a later
     * parse.
     */
    private List<AbstractOperation> operations;

    public OperationParser() {

    }

    public List<AbstractOperation> parse(String text) {
        Tokenizer tokenizer = new Tokenizer();
        Queue<Token> tokens = tokenizer.parse(text);
        return parse(tokens);
    }

    /**
     * Polls every token, leaving the caller's queue empty. Only the list and the state are reset,
     * but every statement overwrites operation, xid and iid before reading them. An operation is
     * added only at its closing ';', so a trailing statement without one is not returned, and an
     * empty queue gives an empty list.
     */
    public List<AbstractOperation> parse(Queue<Token> tokens) {
        operations = new ArrayList<>();
        state = State.INIT;
        while (tokens.size() > 0) {
            Token token = tokens.poll();
            parse(token);
        }
        return operations;
    }

    /**
     * Example for an XID3 token, '=>', '#', 1, '=', 10, ',', 20, ';': INIT goes to ID_XID3, OP_XID
     * creates an ActionOperation on '#', HASH registers argument 1, INTEGER then ASSIGN adds 10,
     * ARGUMENT_VALUE sees ',', COMMA appends 20 to argument 1, and ';' adds the action and moves
     * to SEMICOLON.
     */
    private void parse(Token token) {
        switch (state) {
            case INIT:
                handleStateInit(token);
                break;
            case ID_XID3:
                handleStateID_XID3(token);
                break;
            case ID_SLEEP:
                handleStateID_SLEEP(token);
                break;
            case ID_REMIND:
                handleStateID_REMIND(token);
                break;
            case ID_SCENE:
                handleStateID_SCENE(token);
                break;
            case OP_SLEEP:
                handleStateOP_SLEEP(token);
                break;
            case OP_REMIND:
                handleStateOP_REMIND(token);
                break;
            case OP_XID:
                handleStateOP_XID(token);
                break;
            case PROPERTY_VALUE:
                handleStateProperty_Value(token);
                break;
            case ARGUMENT_VALUE:
                handleStateArgument_Value(token);
                break;
            case SLEEP_VALUE:
                handleStateSleep_Value(token);
                break;
            case REMIND_VALUE:
                handleStateRemind_Value(token);
                break;
            case SEMICOLON:
                handleStateSEMICOLON(token);
                break;
            case HASH:
                handleStateHASH(token);
                break;
            case INTEGER:
                handleStateInteger(token);
                break;
            case ASSIGN:
                handleStateASSIGN(token);
                break;
            case COMMA:
                handleStateCOMMA(token);
                break;
            default:
                // Every State constant has a case, so this fires only if State gains a constant
                // without a handler.
                throw new IllegalArgumentException("state undefined: " + state);
        }
    }

    /**
     * Starts every statement: sleep, remind and EXID create their operation at once, and an EXID's
     * RuleOperation is named by the token text.
     */
    private void handleStateInit(Token token) {
        if (token.type() == Token.Type.XID3) {
            // parseXID throws on an invalid XID3 before the state changes.
            parseXID(token);
            state = State.ID_XID3;
        } else if (token.type() == Token.Type.KEY_SLEEP) {
            operation = new SleepOperation();
            state = State.ID_SLEEP;
        } else if (token.type() == Token.Type.KEY_REMIND) {
            operation = new RemindOperation();
            state = State.ID_REMIND;
        } else if (token.type() == Token.Type.EXID) {
            operation = new RuleOperation(token.getString());
            state = State.ID_SCENE;
        } else {
            throw new IllegalArgumentException("state is INIT, token expected is ID, but token is " + token.type() + ": " + token);
        }
    }

    private void handleStateID_XID3(Token token) {
        if (token.type() == Token.Type.OPERATE) {
            state = State.OP_XID;
        } else if (token.type() == Token.Type.SEMICOLON) {
            // 无参数的动作，结束
            ActionOperation operation = new ActionOperation(xid.did(), xid.siid(), xid.iid());
            this.operation = operation;
            operations.add(operation);
            state = State.SEMICOLON;
        } else {
            throw new IllegalArgumentException("state is ID_XID, token expected is '=>' or ';', but token is " + token.type() + ": " + token);
        }
    }

    private void handleStateID_SLEEP(Token token) {
        if (token.type() == Token.Type.OPERATE) {
            state = State.OP_SLEEP;
        } else {
            throw new IllegalArgumentException("state is ID_SLEEP, token expected is '=>', but token is " + token.type() + ": " + token);
        }
    }

    private void handleStateID_REMIND(Token token) {
        if (token.type() == Token.Type.OPERATE) {
            state = State.OP_REMIND;
        } else {
            throw new IllegalArgumentException("state is ID_REMIND, token expected is '=>', but token is " + token.type() + ": " + token);
        }
    }

    private void handleStateID_SCENE(Token token) {
        if (token.type() == Token.Type.SEMICOLON) {
            // The RuleOperation was created in handleStateInit, and a rule reference takes no '=>'
            // part.
            operations.add(operation);
            state = State.SEMICOLON;
        } else {
            throw new IllegalArgumentException("state is ID_SCENE, token expected is ';', but token is " + token.type() + ": " + token);
        }
    }

    private void handleStateOP_SLEEP(Token token) {
        // The value must be a NUMBER holding an integer, because getInteger throws for any other
        // value kind, such as true or 1.5.
        if (token.isValue()) {
            if (operation instanceof SleepOperation) {
                ((SleepOperation) operation).seconds(token.getInteger());
                state = State.SLEEP_VALUE;
            }
        } else {
            throw new IllegalArgumentException("state is OP_DELAY, token expected is Number, but token is " + token.type() + ": " + token);
        }
    }

    private void handleStateOP_REMIND(Token token) {
        // The text comes from getString, so any value token, including a number or true, is stored
        // as its raw text.
        if (token.isValue()) {
            if (operation instanceof RemindOperation) {
                ((RemindOperation) operation).text(token.getString());
                state = State.REMIND_VALUE;
            }
        } else {
            throw new IllegalArgumentException("state is OP_DELAY, token expected is Number, but token is " + token.type() + ": " + token);
        }
    }

    private void handleStateOP_XID(Token token) {
        if (token.isValue()) {
            // Token.getValue sets the value's Java type, e.g. 1.5 becomes a Float and 3 an
            // Integer.
            operation = new PropertyOperation(xid.did(), xid.siid(), xid.iid()).value(token.getValue());
            state = State.PROPERTY_VALUE;
        } else if (token.type() == Token.Type.HASH) {
            // '#' after '=>' marks an action with arguments, which the HASH state adds to its in()
            // map.
            operation = new ActionOperation(xid.did(), xid.siid(), xid.iid());
            state = State.HASH;
        } else {
            throw new IllegalArgumentException("state is OP_XID, token expected is value or #, but token is " + token.type() + ": " + token);
        }
    }

    private void handleStateProperty_Value(Token token) {
        if (token.type() == Token.Type.SEMICOLON) {
            operations.add(operation);
            state = State.SEMICOLON;
        } else {
            throw new IllegalArgumentException("state is DELAY_VALUE, token expected is ';', but token is " + token.type() + ": " + token);
        }
    }

    private void handleStateArgument_Value(Token token) {
        if (token.type() == Token.Type.SEMICOLON) {
            operations.add(operation);
            state = State.SEMICOLON;
        } else if (token.type() == Token.Type.COMMA) {
            state = State.COMMA;
        } else {
            throw new IllegalArgumentException("state is ARGUMENT_VALUE, token expected is ';' or ',', but token is " + token.type() + ": " + token);
        }
    }

    private void handleStateSleep_Value(Token token) {
        if (token.type() == Token.Type.SEMICOLON) {
            operations.add(operation);
            // Going straight to INIT acts the same as SEMICOLON, since that state only delegates
            // to handleStateInit.
            state = State.INIT;
        } else {
            throw new IllegalArgumentException("state is SLEEP_VALUE, token expected is ';', but token is " + token.type() + ": " + token);
        }
    }

    private void handleStateRemind_Value(Token token) {
        if (token.type() == Token.Type.SEMICOLON) {
            operations.add(operation);
            state = State.INIT;
        } else {
            throw new IllegalArgumentException("state is REMIND_VALUE, token expected is ';', but token is " + token.type() + ": " + token);
        }
    }

    /**
     * After ';' the next token must start a new statement, exactly as in INIT.
     */
    private void handleStateSEMICOLON(Token token) {
        handleStateInit(token);
    }

    /**
     * getInteger reads the token after '#' as the id and throws for non-NUMBER tokens. put
     * replaces any argument already under that id, so repeating '#1' in one action drops the
     * earlier values.
     */
    private void handleStateHASH(Token token) {
        if (operation instanceof ActionOperation) {
            ActionOperation operation = (ActionOperation) this.operation;
            iid = token.getInteger();
            operation.in().put(iid, new ArgumentOperation(iid));
            state = State.INTEGER;
        } else {
            throw new IllegalArgumentException("state is #, token expected is Integer, but token is " + token.type() + ": " + token);
        }
    }

    private void handleStateInteger(Token token) {
        if (token.type() == Token.Type.ASSIGNMENT) {
            state = State.ASSIGN;
        } else {
            throw new IllegalArgumentException("state is NUMBER, token expected is ';', but token is " + token.type() + ": " + token);
        }
    }

    /**
     * args.get(iid) always finds an entry here, because ASSIGN is reached only through HASH, which
     * put it.
     */
    private void handleStateASSIGN(Token token) {
        if (token.isValue()) {
            if (operation instanceof ActionOperation) {
                Map<Integer, ArgumentOperation> args = ((ActionOperation) operation).in();
                ArgumentOperation arg = args.get(iid);
                arg.values().add(token.getValue());
                state = State.ARGUMENT_VALUE;
            } else {
                throw new IllegalStateException("state is '=', but operation not ActionOperation");
            }
        } else {
            throw new IllegalArgumentException("state is NUMBER, token expected is ';', but token is " + token.type() + ": " + token);
        }
    }

    /**
     * A ',' either starts another '#n = ...' argument or adds one more value to the current
     * argument, so '#1 = 10, 20' gives argument 1 the values [10, 20].
     */
    private void handleStateCOMMA(Token token) {
        if (token.type() == Token.Type.HASH) {
            state = State.HASH;
        } else if (token.isValue()) {
            if (operation instanceof ActionOperation) {
                Map<Integer, ArgumentOperation> args = ((ActionOperation) operation).in();
                ArgumentOperation arg = args.get(iid);
                arg.values().add(token.getValue());
                state = State.ARGUMENT_VALUE;
            } else {
                throw new IllegalStateException("state is ',', but operation not ActionOperation");
            }
        } else {
            throw new IllegalArgumentException("state is ',', token expected is #, but token is " + token.type() + ": " + token);
        }
    }

    /**
     * The text handed to XID3 is the token's raw bytes as returned by toString.
     */
    private void parseXID(Token token) {
        String str = token.toString();
        if (token.type() == Token.Type.XID3) {
            xid = new XID3(str);
            if (xid.invalid()) {
                throw new IllegalArgumentException("表达式错误，XID不合法: " + str);
            }
        } else {
            throw new IllegalArgumentException("表达式错误，token不是合法的ID: " + str);
        }
    }

    public static String toString(List<AbstractOperation> operations) {
        return toString(operations, true, true);
    }

    /**
     * Separators go only between items: three operations give two separators and an empty list
     * gives an empty string. newLine chooses a line break over a space, and both flags are passed
     * on to each operation's own toString.
     */
    public static String toString(List<AbstractOperation> operations, boolean newLine, boolean indent) {
        StringBuilder builder = new StringBuilder();
        int size = operations.size(), index = 1;
        for (AbstractOperation operation : operations) {
            builder.append(operation.toString(newLine, indent));
            if (index < size) {
                if (newLine) {
                    builder.append("\n");
                } else {
                    builder.append(" ");
                }
            }
            index++;
        }
        return builder.toString();
    }

}
