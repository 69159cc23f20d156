/*
 * A URN whose kind part is "property"; parse never returns null, and a text of another kind gives
 * an instance whose invalid() is true.
 */
package cn.zalvetec.xiot.spec.definition.urn;

import java.util.Collections;

public class PropertyType extends Urn {

    public PropertyType(String text) {
        super(Collections.singletonList(UrnType.PROPERTY), text);
    }

    public static PropertyType parse(String text) {
        return new PropertyType(text);
    }
}
