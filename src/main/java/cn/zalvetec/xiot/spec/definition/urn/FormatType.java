/*
 * A URN whose kind part is "format"; parse never returns null, and a text of another kind gives
 * an instance whose invalid() is true.
 */
package cn.zalvetec.xiot.spec.definition.urn;

import java.util.Collections;

public class FormatType extends Urn {

    private FormatType(String text) {
        super(Collections.singletonList(UrnType.FORMAT), text);
    }

    public static FormatType parse(String text) {
        return new FormatType(text);
    }
}
