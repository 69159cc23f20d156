/*
 * Parser2 states, named by what was read last: identifiers (ID1, ID2, EX_ID), a value (_V), a
 * finished condition (_C), or a logical operator (L).
 */
package cn.zalvetec.xiot.spec.rule.parser.rdl.condition.parser2;

public enum State2 {
    INIT,
    ID1,
    ID2,
    EX_ID,
    P_V,
    EX_V,
    EVENT_V,
    P_C,
    EX_C,
    EVENT_C,
    L,
}
