/*
 * Wraps a map of string keys to name strings. The no-argument constructor starts with an empty
 * HashMap. The map constructor and the setter store the given map itself, so later changes to it
 * show through value().
 */
package cn.zalvetec.xiot.spec.name;

import java.util.HashMap;
import java.util.Map;

public class LocalizedName {

    private Map<String, String> value = new HashMap<>();

    public LocalizedName() {
    }

    public LocalizedName(Map<String, String> value) {
        this.value = value;
    }

    public Map<String, String> value() {
        return this.value;
    }

    public void value(Map<String, String> value) {
        this.value = value;
    }
}
