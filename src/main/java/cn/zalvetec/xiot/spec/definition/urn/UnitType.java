/*
 * A URN whose kind part is "unit"; parse never returns null, and a text of another kind gives
 * an instance whose invalid() is true.
 */
package cn.zalvetec.xiot.spec.definition.urn;

import java.util.Collections;

public class UnitType extends Urn {

    private UnitType(String text) {
        super(Collections.singletonList(UrnType.UNIT), text);
    }

    public static UnitType parse(String text) {
        return new UnitType(text);
    }
}
