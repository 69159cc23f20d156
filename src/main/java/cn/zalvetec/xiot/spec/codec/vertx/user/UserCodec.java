/*
 * Converts User entities to and from Vert.x JSON objects and arrays. The array forms apply the
 * single-object encode or decode to each element in order. Decoding supplies defaults for missing
 * fields, and it treats a zero time as unset.
 */
package cn.zalvetec.xiot.spec.codec.vertx.user;

import cn.zalvetec.xiot.spec.user.User;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 用户编解码器。
 * <p>提供用户在 JSON 对象与 User 实体之间的相互转换。</p>
 */
@Deprecated
public class UserCodec {

    /**
     * 从 JSON 解码为用户。
     *
     * @param jsonObject JSON 对象
     * @return 用户
     */
    public static User decode(JsonObject jsonObject) {
        String id = jsonObject.getString("id", "");
        String role = jsonObject.getString("role", "");
        // A missing time defaults to 0, and the checks below treat 0 as "no value".
        long notBefore = jsonObject.getLong("notBefore", 0L);
        long notAfter = jsonObject.getLong("notAfter", 0L);
        int index = jsonObject.getInteger("index", 0);
        String homeId = jsonObject.getString("homeId", null);
        String spaceId = jsonObject.getString("spaceId", null);

        // A missing id or role becomes the empty string, a missing homeId or spaceId stays null,
        // and a missing index becomes 0.
        User user = new User(id, homeId, spaceId, role).index(index);
        // A notAfter of 0, whether absent or sent as 0, skips the setter instead of setting the
        // time to epoch 0. notBefore below follows the same rule.
        if (notAfter != 0) {
            user.notAfter(notAfter);
        }
        if (notBefore != 0) {
            user.notBefore(notBefore);
        }

        return user;
    }

    /**
     * 编码为 JSON。
     *
     * @param user 用户
     * @return JSON 对象
     */
    public static JsonObject encode(User user) {
        // Every key is written even when its value is null, and the key names match the ones
        // decode reads, so decoding this output gives back the same fields.
        return new JsonObject().put("id", user.id()).put("role", user.role()).put("notBefore", user.notBeforeTime())
                .put("notAfter", user.notAfterTime()).put("index", user.index()).put("spaceId", user.spaceId())
                .put("homeId", user.homeId());
    }

    /**
     * 编码为 JSON 数组。
     *
     * @param users 用户集合
     * @return JSON 数组
     */
    public static JsonArray encode(Collection<User> users) {
        JsonArray jsonArray = new JsonArray();
        // A null collection gives an empty array, not null.
        if (users != null) {
            users.forEach(v -> jsonArray.add(encode(v)));
        }
        return jsonArray;
    }

    /**
     * 从 JSON 数组解码为用户列表。
     *
     * @param jsonArray JSON 数组
     * @return 用户列表
     */
    public static List<User> decode(JsonArray jsonArray) {
        List<User> userList = new ArrayList<>();
        // A null array gives an empty list. Every element must be a JSON object, because each
        // index is read with getJsonObject and passed to the single-object decode.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                userList.add(decode(jsonArray.getJsonObject(i)));
            }
        }
        return userList;
    }

}
