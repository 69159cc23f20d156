/*
 * String keys for kinds of external values; interface fields are implicitly public static final
 * constants.
 */
package cn.zalvetec.xiot.spec.rule.condition;

public interface ExternalType {

    String UNDEFINE = "undefine";
    String CLOCK = "clock";
    String CUSTOM_DAY = "day";
    String LEGAL_DAY = "someday";
    String BETWEEN = "between";
}
