/*
 * Holds one lexical token of the rule language: its Type, its start offset and length in the
 * source bytes, and its own copy of those bytes. The classification methods sort types into
 * values, operands, operators and parentheses for the parsers. getInteger, getString and getValue
 * turn the bytes into Java values. EVENT_VALUE tokens keep their content in the arguments map,
 * which toString prints in braces.
 */
package cn.zalvetec.xiot.spec.rule.parser.rdl.token;

import cn.zalvetec.xiot.spec.operation.ArgumentOperation;
import cn.zalvetec.xiot.spec.operation.value.AnyValue;
import cn.zalvetec.xiot.spec.operation.value.AutoscalingValue;
import cn.zalvetec.xiot.spec.operation.value.ReverseValue;

import java.util.HashMap;
import java.util.Map;

public class Token {
    /**
     * arguments() returns this map itself, and toString reads it only for EVENT_VALUE tokens.
     */
    private final Map<Integer, ArgumentOperation> arguments = new HashMap<>();
    private Type type;
    private int offset; // 标识该Token在原表达式中的起始位置（字节索引）
    private int length; // 标识该Token在原表达式中的长度
    /**
     * Stays null with the first constructor, and toString then prints "null".
     */
    private byte[] bytes;

    public Token(Type type, int offset, int length) {
        this.type = type;
        this.offset = offset;
        this.length = length;
    }

    /**
     * Copies bytes[offset, offset + length) into a new array, e.g. offset 3 and length 2 copy
     * source bytes 3 and 4. System.arraycopy throws IndexOutOfBoundsException if the slice runs
     * past the source.
     */
    public Token(Type type, byte[] bytes, int offset, int length) {
        this.type = type;
        this.bytes = new byte[length];
        this.offset = offset;
        this.length = length;
        System.arraycopy(bytes, offset, this.bytes, 0, length);
    }

    public Type type() {
        return this.type;
    }

    public Token type(Type type) {
        this.type = type;
        return this;
    }

    public int offset() {
        return this.offset;
    }

    /**
     * offset(...) and length(...) change only the recorded position, and the copied bytes stay as
     * they were.
     */
    public Token offset(int offset) {
        this.offset = offset;
        return this;
    }

    public int length() {
        return length;
    }

    public Token length(int length) {
        this.length = length;
        return this;
    }

    public Map<Integer, ArgumentOperation> arguments() {
        return this.arguments;
    }

    @Override
    public String toString() {
        // Arguments print in the HashMap's iteration order, joined by ', ' with no trailing
        // separator, e.g. two arguments give {a, b}.
        if (type == Type.EVENT_VALUE) {
            StringBuilder builder = new StringBuilder();
            builder.append("{");
            int size = arguments.size(), index = 1;
            for (ArgumentOperation argument : arguments.values()) {
                builder.append(argument);
                if (index < size) {
                    builder.append(", ");
                }
                index++;
            }
            builder.append("}");
            return builder.toString();
        } else {
            // new String decodes with the platform default charset.
            return bytes != null ? new String(this.bytes) : "null";
        }
    }

    /**
     * These are the types OperationParser accepts after '=>', '=' or ','; isOperand adds XID3,
     * EXID and EVENT_VALUE to them.
     */
    public boolean isValue() {
        switch (type) {
            case NUMBER:
            case STRING:
            case TRUE:
            case FALSE:
            case KEY_ANY:
            case KEY_REVERSE:
            case KEY_AUTOSCALING:
                return true;
            default:
                return false;
        }
    }

    /**
     * Parentheses rank 4, comparisons 2, && and || 1, and every other type 0, so comparisons rank
     * above logical operators.
     */
    public int priority() {
        switch (type) {
            case LEFT_PARENTHESES:
            case RIGHT_PARENTHESES: // 优先级4
                return 4;
            case OP_EQUAL:
            case OP_NOT_EQUAL:
            case OP_GREATER:
            case OP_GREATER_OR_EQUAL:
            case OP_LESS:
            case OP_LESS_OR_EQUAL: // 优先级2
                return 2;
            case OP_AND:
            case OP_OR: // 优先级1
                return 1;
            default: // 其他都不是运算符
                return 0;
        }
    }

    /**
     * Matches exactly the union of isComparisonOperator and isLogicalOperator; parentheses are
     * excluded even though priority() ranks them.
     */
    public boolean isOperator() {
        switch (type) {
            case OP_EQUAL:
            case OP_NOT_EQUAL:
            case OP_GREATER:
            case OP_GREATER_OR_EQUAL:
            case OP_LESS:
            case OP_LESS_OR_EQUAL:
            case OP_AND:
            case OP_OR:
                return true;
            default:
                return false;
        }
    }

    public boolean isOperand() {
        switch (type) {
            case XID3:
            case EXID:
            case NUMBER:
            case STRING:
            case TRUE:
            case FALSE:
            case KEY_ANY:
            case KEY_REVERSE:
            case KEY_AUTOSCALING:
            case EVENT_VALUE:
                return true;
            default:
                return false;
        }
    }

    public boolean isLogicalOperator() {
        switch (type) {
            case OP_AND:
            case OP_OR:
                return true;
            default:
                return false;
        }
    }

    public boolean isComparisonOperator() {
        switch (type) {
            case OP_EQUAL:
            case OP_NOT_EQUAL:
            case OP_GREATER:
            case OP_GREATER_OR_EQUAL:
            case OP_LESS:
            case OP_LESS_OR_EQUAL:
                return true;
            default:
                return false;
        }
    }

    public boolean isParentheses() {
        switch (type) {
            case LEFT_PARENTHESES:
            case RIGHT_PARENTHESES:
                return true;
            default:
                return false;
        }
    }

    /**
     * Accepts only NUMBER text without '.', e.g. "42" gives 42 and "4.2" throws; Integer.parseInt
     * still throws NumberFormatException for text outside the int range.
     */
    public int getInteger() {
        String str = new String(bytes);
        if (type == Type.NUMBER) {
            if (str.contains(".")) {
                throw new IllegalArgumentException("表达式错误，token不是整数: " + str);
            }
            return Integer.parseInt(str);
        } else {
            throw new IllegalArgumentException("表达式错误，token不是数值: " + str);
        }
    }

    public String getString() {
        return new String(bytes);
    }

    /**
     * Numbers containing '.' become Float and others Integer, e.g. "2.5" gives 2.5f and "7" gives
     * 7. The value keywords give new AnyValue, ReverseValue or AutoscalingValue objects, and
     * non-value types throw.
     */
    public Object getValue() {
        String str = new String(bytes);
        switch (type) {
            case NUMBER:
                if (str.contains(".")) {
                    return Float.parseFloat(str);
                } else {
                    return Integer.parseInt(str);
                }
            case STRING:
                return new String(bytes);
            case TRUE:
                return true;
            case FALSE:
                return false;
            case KEY_ANY:
                return new AnyValue();
            case KEY_REVERSE:
                return new ReverseValue();
            case KEY_AUTOSCALING:
                return new AutoscalingValue();
            default:
                throw new IllegalArgumentException("表达式错误，token不是合法的属性值: " + str);
        }

    }

    /**
     * KEY_ANY, KEY_REVERSE and KEY_AUTOSCALING count as values in isValue and isOperand, and
     * getValue maps each to its own value object.
     */
    public enum Type {
        KEY_IF, // if
        KEY_THEN, // then
        KEY_ENDIF, // endif

        KEY_AND, // and
        KEY_SLEEP, // sleep
        KEY_REMIND, // remind
        KEY_ANY,
        KEY_REVERSE,
        KEY_AUTOSCALING,

        XID3, // XID
        EXID, // 场景的名字

        OPERATE, // 操作符 =>

        NUMBER, // 数字
        STRING, // 字符串
        TRUE, // true TRUE
        FALSE, // false FALSE

        LEFT_PARENTHESES, // (
        RIGHT_PARENTHESES, // )

        OP_AND, // &&
        OP_OR, // ||
        OP_EQUAL, // ==
        OP_NOT_EQUAL, // !=
        OP_GREATER, // >
        OP_GREATER_OR_EQUAL, // >=
        OP_LESS, // <
        OP_LESS_OR_EQUAL, // <=

        LEFT_BRACE,// {
        RIGHT_BRACE,// }
        HASH, // #
        ASSIGNMENT, // =
        SEMICOLON, // ;
        COMMA, // ,

        EVENT_VALUE, // 带参数的事件
    }
}
