/*
 * Names the positions of OperationParser's state machine, mostly by the token kind just consumed.
 */
package cn.zalvetec.xiot.spec.rule.parser.rdl.operation;

public enum State {
    INIT,
    ID_XID3,
    ID_SLEEP,
    ID_REMIND,
    ID_SCENE,
    OP_XID,
    OP_SLEEP,
    OP_REMIND,
    SLEEP_VALUE,
    REMIND_VALUE,
    PROPERTY_VALUE,
    ARGUMENT_VALUE,
    HASH,
    INTEGER,
    ASSIGN,
    SEMICOLON,
    COMMA,
}
