/*
 * Location wrapper that applies an incoming Somewhere and tells its single listener only when
 * something actually changed.
 */
package cn.zalvetec.xiot.support.codegen.vertx.typedef.controller;

import cn.zalvetec.xiot.spec.where.Somewhere;

import java.util.function.Consumer;

public class SomewhereController extends Somewhere {

  private Consumer<Somewhere> listener;

  public SomewhereController(final Somewhere from) {
    super(from);
  }

  public void listener(final Consumer<Somewhere> listener) {
    this.listener = listener;
  }

  /**
   * The listener receives this controller itself, not newSomewhere, and a null listener simply
   * skips notification.
   */
  public boolean update(final Somewhere newSomewhere) {
    final boolean isChange = this.change(newSomewhere);
    if (isChange && this.listener != null) {
      this.listener.accept(this);
    }
    return isChange;
  }
}
