/*
 * Converts full OAuth2 platform settings between Oauth2Configuration records and Vert.x JSON in
 * both directions, including the redirect and authorize URLs, the icon and the availability flag.
 * The array decoder skips elements that are not JSON objects. The collection encoder runs each
 * element through the single-object encoder, and both directions use the same eleven key names, so
 * an encoded configuration decodes to the same field values.
 */
package cn.zalvetec.xiot.spec.codec.vertx.oauth2;

import cn.zalvetec.xiot.spec.oauth2.Oauth2Configuration;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public final class Oauth2ConfigurationCodec {
  private Oauth2ConfigurationCodec() {
  }

  public static List<Oauth2Configuration> decode(JsonArray array) {
    List<Oauth2Configuration> list = new ArrayList<>();
    array.forEach(o -> {
      if (o instanceof JsonObject) {
        list.add(decode((JsonObject) o));
      }
    });
    return list;
  }

  /**
   * String fields have no default here, so an absent key reaches the constructor as null. Only
   * available has a default, which is true when the key is missing.
   */
  public static Oauth2Configuration decode(JsonObject object) {
    return new Oauth2Configuration(object.getString("platformId"), object.getString("platformName"),
            object.getString("clientId"), object.getString("clientSecret"), object.getString("callbackUrl"),
            object.getString("accessTokenUrl"), object.getString("profileUrl"), object.getString("redirectUrl"),
            object.getString("authorizeUrl"), object.getString("icon"),
            object.getBoolean("available", Boolean.TRUE));
  }

  public static JsonArray encode(Collection<Oauth2Configuration> collection) {
    List<JsonObject> list = collection.stream().map(Oauth2ConfigurationCodec::encode).collect(Collectors.toList());
    return new JsonArray(list);
  }

  public static JsonObject encode(Oauth2Configuration configuration) {
    // Every field is written, nulls included, under the same keys decode() reads.
    return new JsonObject().put("platformId", configuration.platformId())
            .put("platformName", configuration.platformName()).put("clientId", configuration.clientId())
            .put("clientSecret", configuration.clientSecret()).put("callbackUrl", configuration.callbackUrl())
            .put("accessTokenUrl", configuration.accessTokenUrl()).put("profileUrl", configuration.profileUrl())
            .put("redirectUrl", configuration.redirectUrl()).put("authorizeUrl", configuration.authorizeUrl())
            .put("icon", configuration.icon()).put("available", configuration.available());
  }
}
