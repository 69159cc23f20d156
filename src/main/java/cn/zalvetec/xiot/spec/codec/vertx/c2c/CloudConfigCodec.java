/*
 * Converts CloudConfig values to and from Vert.x JSON, and hands the nested oauth2Config and
 * oauth2Authorization objects to Oauth2ConfigCodec and Oauth2AuthorizationCodec. Decoding reads
 * every field with no defaults, so an absent key becomes null on the result. Encoding writes only
 * non-null fields, except id, which is always written. The list overloads loop over the
 * single-object methods, so a key name must change in decode and encode together or round trips
 * break.
 */
package cn.zalvetec.xiot.spec.codec.vertx.c2c;

import cn.zalvetec.xiot.spec.c2c.CloudConfig;
import cn.zalvetec.xiot.spec.c2c.Oauth2Authorization;
import cn.zalvetec.xiot.spec.c2c.Oauth2Config;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CloudConfigCodec {
    private CloudConfigCodec() {
    }

    public static CloudConfig decode(JsonObject object) {
        final String id = object.getString("id");
        final String name = object.getString("name");
        final String icon = object.getString("icon");
        final String introduction = object.getString("introduction");
        final String url = object.getString("url");
        final String eventUrl = object.getString("eventUrl");
        final String createBy = object.getString("createBy");
        // createAt is read as a boxed Long, so a missing key stays null instead of failing on
        // unboxing; encode checks it for null the same way.
        final Long createAt = object.getLong("createAt");

        final JsonObject oauth2ConfigJsonObject = object.getJsonObject("oauth2Config");
        // Oauth2ConfigCodec.decode returns null for null input, so a config with no oauth2Config
        // key decodes with that field null instead of throwing.
        final Oauth2Config oauth2Config = Oauth2ConfigCodec.decode(oauth2ConfigJsonObject);

        final JsonObject oauth2AuthorizationJsonObject = object.getJsonObject("oauth2Authorization");
        final Oauth2Authorization oauth2Authorization = Oauth2AuthorizationCodec.decode(oauth2AuthorizationJsonObject);

        return new CloudConfig()
                .id(id)
                .name(name)
                .icon(icon)
                .introduction(introduction)
                .url(url)
                .eventUrl(eventUrl)
                .createBy(createBy)
                .createAt(createAt)
                .oauth2Config(oauth2Config)
                .oauth2Authorization(oauth2Authorization);
    }

    public static JsonObject encode(CloudConfig config) {
        final JsonObject object = new JsonObject();
        // id is put with no null check, unlike every other field, so the "id" key is always
        // present in the output.
        object.put("id", config.id());
        if (config.name() != null) {
            object.put("name", config.name());
        }
        if (config.icon() != null) {
            object.put("icon", config.icon());
        }
        if (config.introduction() != null) {
            object.put("introduction", config.introduction());
        }
        if (config.url() != null) {
            object.put("url", config.url());
        }
        if (config.eventUrl() != null) {
            object.put("eventUrl", config.eventUrl());
        }
        if (config.createBy() != null) {
            object.put("createBy", config.createBy());
        }
        if (config.createAt() != null) {
            object.put("createAt", config.createAt());
        }
        if (config.oauth2Config() != null) {
            object.put("oauth2Config", Oauth2ConfigCodec.encode(config.oauth2Config()));
        }
        if (config.oauth2Authorization() != null) {
            object.put("oauth2Authorization", Oauth2AuthorizationCodec.encode(config.oauth2Authorization()));
        }
        return object;
    }

    /**
     * A null array yields an empty list, and entries that are not JsonObject are skipped; for
     * example [{"id":"a"}, 5] decodes to one CloudConfig.
     */
    public static List<CloudConfig> decode(JsonArray array) {
        final List<CloudConfig> list = new ArrayList<>();
        if (array != null) {
            for (Object o : array) {
                if (o instanceof JsonObject) {
                    list.add(decode((JsonObject) o));
                }
            }
        }
        return list;
    }

    /**
     * The list must be non-null because size() is called first; the ArrayList is presized to the
     * input length.
     */
    public static JsonArray encode(List<CloudConfig> list) {
        final List<JsonObject> objects = new ArrayList<>(list.size());
        for (CloudConfig config : list) {
            objects.add(encode(config));
        }
        return new JsonArray(objects);
    }
}
