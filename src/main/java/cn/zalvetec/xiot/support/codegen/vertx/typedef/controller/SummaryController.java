/*
 * Summary wrapper with one listener slot. update passes the new summary to change and notifies the
 * listener only when change reports a difference.
 */
package cn.zalvetec.xiot.support.codegen.vertx.typedef.controller;

import cn.zalvetec.xiot.spec.summary.Summary;

import java.util.function.Consumer;

public class SummaryController extends Summary {

  private Consumer<Summary> listener;

  public SummaryController(final Summary from) {
    super(from);
  }

  /**
   * Replaces the previous listener; passing null disables notification.
   */
  public void listener(final Consumer<Summary> listener) {
    this.listener = listener;
  }

  public boolean update(final Summary newSummary) {
    final boolean isChange = this.change(newSummary);
    if (isChange && this.listener != null) {
      this.listener.accept(this);
    }
    return isChange;
  }

}
