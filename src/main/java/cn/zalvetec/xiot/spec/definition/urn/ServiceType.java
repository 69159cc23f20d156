/*
 * A URN whose kind part is "service"; parse never returns null, and a text of another kind gives
 * an instance whose invalid() is true.
 */
package cn.zalvetec.xiot.spec.definition.urn;

import java.util.Collections;

public class ServiceType extends Urn {

    public ServiceType(String text) {
        super(Collections.singletonList(UrnType.SERVICE), text);
    }

    public static ServiceType parse(String text) {
        return new ServiceType(text);
    }
}
