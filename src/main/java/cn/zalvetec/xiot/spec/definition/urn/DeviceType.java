/*
 * A URN whose kind part is "device"; parse never returns null, and a text of another kind gives
 * an instance whose invalid() is true.
 */
package cn.zalvetec.xiot.spec.definition.urn;

import java.util.Collections;

public class DeviceType extends Urn {

    public DeviceType(String text) {
        super(Collections.singletonList(UrnType.DEVICE), text);
    }

    public static DeviceType parse(String text) {
        return new DeviceType(text);
    }
}
