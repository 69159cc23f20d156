/*
 * One request as a route handler sees it: path parameters, query parameters (a name may repeat),
 * the JSON body, the signed-in user and the store. The readers of parameters refuse malformed
 * input with a Fail, which the server answers as success false with the message.
 */
package cc.eltevel.matrix.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public final class Call {
    public final String method;
    public final Map<String, String> path;
    public final Map<String, List<String>> query;
    public final JsonElement body;
    /** Id of the signed-in user; null on an open (sign-in) route called without a valid token. */
    public final String userId;
    public final Store store;

    Call(String method, Map<String, String> path, Map<String, List<String>> query, JsonElement body,
         String userId, Store store) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.body = body;
        this.userId = userId;
        this.store = store;
    }

    public String path(String name) {
        return path.get(name);
    }

    /** First value of the query parameter [name], or null. */
    public String q(String name) {
        List<String> v = query.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    public List<String> qAll(String name) {
        return query.getOrDefault(name, List.of());
    }

    public Long optLong(String name) {
        String v = q(name);
        if (v == null || v.isEmpty()) return null;
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw new Fail("参数 " + name + " 不是整数: " + v);
        }
    }

    public long reqLong(String name) {
        Long v = optLong(name);
        if (v == null) throw new Fail("缺少参数 " + name);
        return v;
    }

    public Integer optInt(String name) {
        Long v = optLong(name);
        if (v != null && (v > Integer.MAX_VALUE || v < Integer.MIN_VALUE)) throw new Fail("参数 " + name + " 超出范围");
        return v == null ? null : v.intValue();
    }

    public int reqInt(String name) {
        Integer v = optInt(name);
        if (v == null) throw new Fail("缺少参数 " + name);
        return v;
    }

    public Boolean optBool(String name) {
        String v = q(name);
        if (v == null || v.isEmpty()) return null;
        if (v.equals("true") || v.equals("false")) return Boolean.valueOf(v);
        throw new Fail("参数 " + name + " 应为 true 或 false: " + v);
    }

    /** The body as an object; a missing or non-object body is refused. */
    public JsonObject bodyObject() {
        if (body == null || !body.isJsonObject()) throw new Fail("请求体应为 JSON 对象");
        return body.getAsJsonObject();
    }
}
