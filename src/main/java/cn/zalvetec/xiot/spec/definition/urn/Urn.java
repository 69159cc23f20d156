/*
 * A spec URN such as urn:homekit-spec:service:accessory-information:0000003e:loach:g1:1. The text
 * is split at ':' into namespace, kind, name and value, followed by up to three optional parts:
 * organization, model and version. The URN is valid only when it starts with "urn", has five to
 * eight parts and its kind is one of the kinds the caller allows. toString gives the text again,
 * and equality and hash codes follow that text.
 */
package cn.zalvetec.xiot.spec.definition.urn;

import java.util.List;

public class Urn {
    private static final int MIN_PARTS = 5;
    private static final int MAX_PARTS = 8;

    private final String text;
    private boolean invalid = true;
    private String namespace;
    private UrnType urnType;
    private String name;
    private String value;
    private String organization;
    private String model;
    private String version;

    /**
     * A null text is taken as empty, and so gives an invalid URN.
     */
    public Urn(List<UrnType> types, String text) {
        this.text = text == null ? "" : text;
        parse(types);
    }

    private void parse(List<UrnType> types) {
        String[] parts = text.split(":", -1);
        if (parts.length < MIN_PARTS || parts.length > MAX_PARTS || !"urn".equals(parts[0])) {
            return;
        }
        UrnType type = null;
        for (UrnType t : types) {
            if (t.toString().equals(parts[2])) {
                type = t;
            }
        }
        if (type == null) {
            return;
        }
        this.namespace = parts[1];
        this.urnType = type;
        this.name = parts[3];
        this.value = parts[4];
        this.organization = parts.length > 5 ? parts[5] : null;
        this.model = parts.length > 6 ? parts[6] : null;
        this.version = parts.length > 7 ? parts[7] : null;
        this.invalid = false;
    }

    public boolean invalid() {
        return invalid;
    }

    public String namespace() {
        return namespace;
    }

    public UrnType urnType() {
        return urnType;
    }

    public String name() {
        return name;
    }

    public String value() {
        return value;
    }

    public String organization() {
        return organization;
    }

    public String model() {
        return model;
    }

    public String version() {
        return version;
    }

    /**
     * A valid URN is printed from its parts, which gives back the parsed text; an invalid one
     * prints the text it was given.
     */
    @Override
    public String toString() {
        if (invalid) {
            return text;
        }
        StringBuilder buf = new StringBuilder("urn:")
                .append(namespace).append(':')
                .append(urnType).append(':')
                .append(name).append(':')
                .append(value);
        for (String part : new String[]{organization, model, version}) {
            if (part != null) {
                buf.append(':').append(part);
            }
        }
        return buf.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Urn)) return false;
        return toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
