/*
 * Binds a device id and a service id to an operator, so a property can be set by its number and
 * value. call wraps them in a PropertyOperation and reduces the operator's reply to a bare success
 * or failure.
 */
package cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.operator;

import cn.zalvetec.xiot.spec.operation.PropertyOperation;

import io.vertx.core.Future;
import io.vertx.core.Promise;

import java.util.function.Function;

public class PropertySetterWrapper {
    private final String did;
    private final int siid;
    private final Function<PropertyOperation, Future<PropertyOperation>> operator;

    public PropertySetterWrapper(String did, int siid, Function<PropertyOperation, Future<PropertyOperation>> operator) {
        this.did = did;
        this.siid = siid;
        this.operator = operator;
    }

    public Future<Void> call(int piid, Object value) {
        Promise<Void> promise = Promise.promise();
        operator.apply(new PropertyOperation(did, siid, piid, value)).onSuccess(msg -> {
            // An error reply fails with its description, and a failed operator future passes its
            // cause through unchanged.
            if (msg.isNotError())
                promise.complete();
            else
                promise.fail(msg.description());
        }).onFailure(promise::fail);
        return promise.future();
    }
}
