/*
 * Action instance that only stores an ActionInvokerWrapper. DeviceController.setOperator assigns
 * the same per-service wrapper to every action of a service, and subclasses read it through the
 * protected invoker() accessor.
 */
package cn.zalvetec.xiot.support.codegen.vertx.typedef.controller;

import cn.zalvetec.xiot.spec.definition.urn.ActionType;
import cn.zalvetec.xiot.spec.instance.Action;
import cn.zalvetec.xiot.spec.instance.Argument;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.operator.ActionInvokerWrapper;

import java.util.List;
import java.util.Map;

public class ActionController extends Action {

  private ActionInvokerWrapper invoker;

  public ActionController(final int iid, final ActionType type) {
    super(iid, type);
  }

  public ActionController(final int iid, final ActionType type,
      final Map<String, String> description,
      final List<Argument> listIn,
      final List<Argument> listOut) {
    super(iid, type, description, listIn, listOut);
  }

  /**
   * Replaces any previously assigned invoker; until this is called, invoker() returns null.
   */
  public void invoker(final ActionInvokerWrapper invoker) {
    this.invoker = invoker;
  }

  protected ActionInvokerWrapper invoker() {
    return this.invoker;
  }

}
