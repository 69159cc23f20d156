/*
 * Reads the JSON "access" array of a property, such as ["read", "notify"], into an Access. The
 * array is written back from Access.toList.
 */
package cn.zalvetec.xiot.spec.codec.vertx.definition;

import cn.zalvetec.xiot.spec.definition.property.Access;

import io.vertx.core.json.JsonArray;

public final class AccessCodec {
    private AccessCodec() {
    }

    /**
     * Unknown words are ignored, and a missing array gives an Access with every flag false.
     */
    public static Access decode(JsonArray array) {
        Access access = new Access();
        if (array == null) {
            return access;
        }
        for (Object o : array) {
            if ("read".equals(o)) {
                access.setReadable(true);
            } else if ("write".equals(o)) {
                access.setWritable(true);
            } else if ("notify".equals(o)) {
                access.setNotifiable(true);
            }
        }
        return access;
    }
}
