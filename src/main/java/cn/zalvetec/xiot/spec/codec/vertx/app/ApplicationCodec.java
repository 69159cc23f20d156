/*
 * Converts Application objects to and from Vert.x JSON, handing the nested event receiver and
 * authorization to EventReceiverCodec and AuthorizationCodec. Decoding fills missing scalar fields
 * with empty strings or 0, while encoding writes the nested objects and timestamps only when they
 * are non-null.
 */
package cn.zalvetec.xiot.spec.codec.vertx.app;

import cn.zalvetec.xiot.spec.app.Application;
import cn.zalvetec.xiot.spec.codec.vertx.app.authorization.AuthorizationCodec;
import cn.zalvetec.xiot.spec.codec.vertx.app.event.EventReceiverCodec;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class ApplicationCodec {

    private ApplicationCodec() {
    }

    /**
     * A null array gives an empty list, and entries that are not JSON objects are skipped without
     * any error.
     */
    public static List<Application> decode(JsonArray jsonArray) {
        List<Application> list = new ArrayList<>();
        if (jsonArray != null) {
            for (Object o : jsonArray) {
                if (o instanceof JsonObject jsonObject) {
                    list.add(decode(jsonObject));
                }
            }
        }
        return list;
    }

    public static Application decode(JsonObject jsonObject) {
        // A missing "event" or "authorization" becomes an empty object; its absent "type" makes
        // the nested codec throw IllegalArgumentException, so both keys are effectively required.
        var app = new Application(jsonObject.getString("appId", ""), jsonObject.getString("name", ""),
                jsonObject.getString("organization", ""), EventReceiverCodec.decode(jsonObject.getJsonObject("event", new JsonObject())),
                AuthorizationCodec.decode(jsonObject.getJsonObject("authorization", new JsonObject())));
        // The audit fields are set after construction because the constructor takes only identity,
        // receiver and authorization; missing timestamps become 0.
        app.createBy(jsonObject.getString("createBy", ""));
        app.createAt(jsonObject.getLong("createAt", 0L));
        app.updateAt(jsonObject.getLong("updateAt", 0L));
        return app;
    }

    public static JsonObject encode(Application document) {
        var jsonObject = new JsonObject()
                .put("appId", document.appId())
                .put("name", document.name())
                .put("organization", document.organization())
                .put("createBy", document.createBy());

        if (document.authorization() != null) {
            jsonObject.put("authorization", AuthorizationCodec.encode(document.authorization()));
        }

        if (document.eventReceiver() != null) {
            jsonObject.put("event", EventReceiverCodec.encode(document.eventReceiver()));
        }

        // Timestamps are written as the createAtTime()/updateAtTime() values, which is the form
        // decode reads back with getLong.
        if (document.createAt() != null) {
            jsonObject.put("createAt", document.createAtTime());
        }

        if (document.updateAt() != null) {
            jsonObject.put("updateAt", document.updateAtTime());
        }

        return jsonObject;
    }

    public static JsonArray encode(List<Application> document) {
        return new JsonArray(document.stream().map(ApplicationCodec::encode).collect(Collectors.toList()));
    }
}
