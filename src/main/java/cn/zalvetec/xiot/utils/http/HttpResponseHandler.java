/*
 * Turns a Vert.x web client response into the outcome of a caller's promise, for a service that
 * wraps its results in a JSON body with msg, description and data fields. Every handler follows
 * the same steps. Any status but 200 fails the promise with the HTTP status message. A 200 body
 * whose msg is not "ok" fails it with description. Otherwise the promise completes with nothing,
 * the data array, the data object, or one string field of data, and the class holds no state
 * between calls.
 */
package cn.zalvetec.xiot.utils.http;

import io.netty.handler.codec.http.HttpResponseStatus;
import io.vertx.core.Promise;
import io.vertx.core.buffer.Buffer;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;
import io.vertx.ext.web.client.HttpResponse;

public final class HttpResponseHandler {

    /**
     * 处理无返回数据的响应, {"msg","description","data":{}}, data略去
     */
    public void handleResponse(final Promise<Void> promise, final HttpResponse<Buffer> response) {
        final int statusCode = response.statusCode();
        // Only exactly 200 counts as success, so a 201 or 204 still fails the promise with the
        // status message.
        if (statusCode == HttpResponseStatus.OK.code()) {
            final JsonObject body = response.bodyAsJsonObject();
            // A body without msg is treated as success, because the default is "ok".
            final String msg = body.getString("msg", "ok");
            if (msg.equals("ok")) {
                promise.complete();
            } else {
                // When description is absent, the failure message is the literal text "null".
                final String description = body.getString("description", "null");
                promise.fail(description);
            }
        } else {
            final String statusMessage = response.statusMessage();
            promise.fail(statusMessage);
        }
    }

    public void handleJsonArrayResponse(final Promise<JsonArray> promise, final HttpResponse<Buffer> response) {
        final int statusCode = response.statusCode();
        if (statusCode == HttpResponseStatus.OK.code()) {
            final JsonObject body = response.bodyAsJsonObject();
            final String msg = body.getString("msg", "ok");
            if (msg.equals("ok")) {
                // A missing data field completes the promise with an empty array rather than null.
                final JsonArray data = body.getJsonArray("data", new JsonArray());
                promise.complete(data);
            } else {
                final String description = body.getString("description", "null");
                promise.fail(description);
            }
        } else {
            final String statusMessage = response.statusMessage();
            promise.fail(statusMessage);
        }
    }

    public void handleJsonObjectResponse(final Promise<JsonObject> promise, final HttpResponse<Buffer> response) {
        final int statusCode = response.statusCode();
        if (statusCode == HttpResponseStatus.OK.code()) {
            final JsonObject body = response.bodyAsJsonObject();
            final String msg = body.getString("msg", "ok");
            if (msg.equals("ok")) {
                final JsonObject data = body.getJsonObject("data", new JsonObject());
                promise.complete(data);
            } else {
                final String description = body.getString("description", "null");
                promise.fail(description);
            }
        } else {
            final String statusMessage = response.statusMessage();
            promise.fail(statusMessage);
        }
    }

    public void handleStringResponse(final Promise<String> promise, final HttpResponse<Buffer> response, final String key, final String defValue) {
        final int statusCode = response.statusCode();
        if (statusCode == HttpResponseStatus.OK.code()) {
            final JsonObject body = response.bodyAsJsonObject();
            final String msg = body.getString("msg", "ok");
            // data is read before msg is checked, and an empty object stands in when it is absent,
            // so the key lookup below then falls back to defValue.
            final JsonObject data = body.getJsonObject("data", new JsonObject());
            if (msg.equals("ok")) {
                // Example: with data {"token":"t1"} and key "token" the promise completes with
                // "t1"; with key "id" and defValue "none" it completes with "none".
                final String result = data.getString(key, defValue);
                promise.complete(result);
            } else {
                final String description = body.getString("description", "null");
                promise.fail(description);
            }
        } else {
            final String statusMessage = response.statusMessage();
            promise.fail(statusMessage);
        }
    }
}
