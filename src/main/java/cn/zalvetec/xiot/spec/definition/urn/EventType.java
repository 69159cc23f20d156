/*
 * A URN whose kind part is "event"; parse never returns null, and a text of another kind gives
 * an instance whose invalid() is true.
 */
package cn.zalvetec.xiot.spec.definition.urn;

import java.util.Collections;

public class EventType extends Urn {

    private EventType(String text) {
        super(Collections.singletonList(UrnType.EVENT), text);
    }

    public static EventType parse(String text) {
        return new EventType(text);
    }
}
