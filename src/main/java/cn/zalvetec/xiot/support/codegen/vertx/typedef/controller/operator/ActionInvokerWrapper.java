/*
 * Binds a device id and a service id to an operator function, so callers can invoke an action by
 * its number alone. call builds an ActionOperation, hands it to the operator, and turns the
 * returned operation into either its output arguments or a failed future.
 */
package cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.operator;

import cn.zalvetec.xiot.spec.operation.ActionOperation;
import cn.zalvetec.xiot.spec.operation.ArgumentOperation;

import io.vertx.core.Future;
import io.vertx.core.Promise;

import java.util.Map;
import java.util.function.Function;

public class ActionInvokerWrapper {
    private final String did;
    private final int siid;
    private final Function<ActionOperation, Future<ActionOperation>> operator;

    public ActionInvokerWrapper(String did, int siid, Function<ActionOperation, Future<ActionOperation>> operator) {
        this.did = did;
        this.siid = siid;
        this.operator = operator;
    }

    public Future<Map<Integer, ArgumentOperation>> call(int aiid, Map<Integer, ArgumentOperation> in) {
        Promise<Map<Integer, ArgumentOperation>> promise = Promise.promise();
        ActionOperation operation = new ActionOperation(did, siid, aiid);
        // Only the map's values are passed on; the integer keys are not used.
        operation.in(in.values());
        operator.apply(operation).onSuccess(msg -> {
            // An error reply fails with its description, and a failed operator future fails with
            // the same cause.
            if (msg.isNotError())
                promise.complete(msg.out());
            else
                promise.fail(msg.description());
        }).onFailure(promise::fail);
        return promise.future();
    }
}
