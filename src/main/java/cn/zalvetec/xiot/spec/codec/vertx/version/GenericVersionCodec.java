/*
 * Maps a GenericVersion to and from a JSON object with two keys, name and code, using only static
 * methods.
 */
package cn.zalvetec.xiot.spec.codec.vertx.version;

import cn.zalvetec.xiot.spec.version.GenericVersion;

import io.vertx.core.json.JsonObject;

/**
 * 通用版本编解码器。
 *
 * <p>职责：
 * <ul>
 *   <li>将 {@link GenericVersion} 编码为 {@link JsonObject}。</li>
 *   <li>将 {@link JsonObject} 解码为 {@link GenericVersion}。</li>
 * </ul>
 */
public class GenericVersionCodec {
    /**
     * The private constructor stops instances from being created, so all use goes through the
     * static methods.
     */
    private GenericVersionCodec() {
    }


    /**
     * 从 {@link JsonObject} 解码为 {@link GenericVersion}。
     *
     * <p>JSON 格式：
     * <pre>{@code
     * {
     *   "name": "1.0.0",
     *   "code": 100000
     * }
     * }</pre>
     *
     * @param jo 待解码的 JSON 对象
     * @return 解码后的 {@link GenericVersion} 实例
     */
    public static GenericVersion decode(JsonObject jo) {
        // No defaults are supplied here. A missing key is read as null and passed to the setter
        // unchanged.
        return new GenericVersion()
                .name(jo.getString("name"))
                .code(jo.getInteger("code"));
    }

    /**
     * 将 {@link GenericVersion} 编码为 {@link JsonObject}。
     *
     * <p>编码后的 JSON 格式：
     * <pre>{@code
     * {
     *   "name": "1.0.0",
     *   "code": 100000
     * }
     * }</pre>
     *
     * @param version 待编码的版本对象
     * @return 编码后的 JSON 对象
     */
    public static JsonObject encode(GenericVersion version) {
        // The keys written match the ones decode reads, so encoding and then decoding keeps both
        // name and code.
        return new JsonObject()
                .put("name", version.name())
                .put("code", version.code());
    }


}
