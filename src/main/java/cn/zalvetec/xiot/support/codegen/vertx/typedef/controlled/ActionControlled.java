/*
 * An action instance that forwards invocation requests to a handler supplied at run time. There
 * are two handler slots, set by invoker and by setOperator. invoke prefers the first and falls
 * back to the second. When neither is set, it answers with the operation itself, marked -500 and
 * "not implemented", as a succeeded future.
 */
package cn.zalvetec.xiot.support.codegen.vertx.typedef.controlled;

import cn.zalvetec.xiot.spec.definition.urn.ActionType;
import cn.zalvetec.xiot.spec.error.IotError;
import cn.zalvetec.xiot.spec.instance.Action;
import cn.zalvetec.xiot.spec.instance.Argument;
import cn.zalvetec.xiot.spec.operation.ActionOperation;

import io.vertx.core.Future;
import io.vertx.core.impl.logging.Logger;
import io.vertx.core.impl.logging.LoggerFactory;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ActionControlled extends Action {
  private static final String TAG = ActionControlled.class.getSimpleName();

  private final Logger logger = LoggerFactory.getLogger(TAG);

  private Function<ActionOperation, Future<ActionOperation>> invoker = null;

  /**
   * This is the second slot, filled by setOperator and used only when the invoker field is null.
   */
  private Function<ActionOperation, Future<ActionOperation>> _invoker;

  public ActionControlled(final int iid, ActionType type) {
    super(iid, type);
  }

  public ActionControlled(final int iid,
      ActionType type,
      Map<String, String> description,
      List<Argument> in,
      List<Argument> out) {
    super(iid, type, description, in, out);
  }

  public void invoker(final Function<ActionOperation, Future<ActionOperation>> invoker) {
    this.invoker = invoker;
  }

  public void setOperator(final Function<ActionOperation, Future<ActionOperation>> invoker) {
    this._invoker = invoker;
  }

  public Future<ActionOperation> invoke(final ActionOperation operation) throws IotError {
    logger.debug("invoke: " + operation);
    if (invoker != null) {
      return invoker.apply(operation);
    } else if (_invoker != null) {
      return _invoker.apply(operation);
    } else {
      logger.error("invoke failed, invoker not implemented");
      operation.status(IotError.INTERNAL_ERROR.status()).description("not implemented");
      return Future.succeededFuture(operation);
    }
  }
}
