/*
 * A URN whose kind part is "action"; parse never returns null, and a text of another kind gives
 * an instance whose invalid() is true.
 */
package cn.zalvetec.xiot.spec.definition.urn;

import java.util.Collections;

public class ActionType extends Urn {

    private ActionType(String text) {
        super(Collections.singletonList(UrnType.ACTION), text);
    }

    public static ActionType parse(String text) {
        return new ActionType(text);
    }
}
