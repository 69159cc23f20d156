/*
 * Parser0's argument-parsing states: INIT starts each brace block, and the rest name the last
 * token read.
 */
package cn.zalvetec.xiot.spec.rule.parser.rdl.condition.parser0;

public enum State0 {
    INIT,
    VALUE,
    HASH,
    INTEGER,
    ASSIGN,
    COMMA
}
