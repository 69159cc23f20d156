/*
 * Turns a JSON array of OAuth2 client settings into Oauth2ClientConfiguration values, reading
 * seven string fields from each object. Elements that are not JSON objects are skipped, and absent
 * fields become empty strings.
 */
package cn.zalvetec.xiot.spec.codec.vertx.oauth2;

import cn.zalvetec.xiot.spec.oauth2.Oauth2ClientConfiguration;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Oauth2ClientConfigurationCodec {
  private Oauth2ClientConfigurationCodec() {
  }

  /**
   * Input order is kept; for [obj, "x", obj] two configurations are returned.
   */
  public static List<Oauth2ClientConfiguration> decode(JsonArray array) {
    List<Oauth2ClientConfiguration> list = new ArrayList<>();
    array.forEach(o -> {
      if (o instanceof JsonObject) {
        list.add(decode((JsonObject) o));
      }
    });
    return list;
  }

  private static Oauth2ClientConfiguration decode(JsonObject object) {
    // Arguments must follow the constructor's parameter order, and each absent key yields an empty
    // string.
    return new Oauth2ClientConfiguration(object.getString("platformId", ""), object.getString("platformName", ""),
            object.getString("clientId", ""), object.getString("clientSecret", ""),
            object.getString("callbackUrl", ""), object.getString("accessTokenUrl", ""),
            object.getString("profileUrl", ""));
  }
}
