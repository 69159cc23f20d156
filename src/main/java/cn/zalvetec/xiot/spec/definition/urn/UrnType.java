/*
 * Lists the kinds of spec URN by the lowercase word that stands in their third part, as in
 * urn:homekit-spec:service:accessory-information:0000003e:loach:g1:1.
 */
package cn.zalvetec.xiot.spec.definition.urn;

public enum UrnType {
    DEVICE("device"),
    GROUP("group"),
    SERVICE("service"),
    PROPERTY("property"),
    ACTION("action"),
    EVENT("event"),
    FORMAT("format"),
    UNIT("unit");

    private final String value;

    UrnType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
