/*
 * An event instance that keeps a map of observers. When the event occurs, it calls each observer
 * with the event id and the operation's argument values.
 */
package cn.zalvetec.xiot.support.codegen.vertx.typedef.controlled;

import cn.zalvetec.xiot.spec.definition.urn.EventType;
import cn.zalvetec.xiot.spec.instance.Argument;
import cn.zalvetec.xiot.spec.instance.Event;
import cn.zalvetec.xiot.spec.operation.ArgumentOperation;
import cn.zalvetec.xiot.spec.operation.EventOperation;
import cn.zalvetec.xiot.spec.xid.EventID;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public class EventControlled extends Event {
  protected Map<String, BiConsumer<EventID, Collection<ArgumentOperation>>> observers = new HashMap<>();

  public EventControlled(int iid, EventType type) {
    super(iid, type);
  }

  public EventControlled(final int iid,
      final EventType type,
      final Map<String, String> description,
      final List<Argument> arguments) {
    super(iid, type, description, arguments);
  }

  // setter
  public void observer(BiConsumer<EventID, Collection<ArgumentOperation>> observer) {
    // Observers are keyed by toString, so adding the same observer again replaces it instead of
    // duplicating it. A different observer whose toString collides also replaces it.
    observers.put(observer.toString(), observer);
  }

  public void doOccurred(EventOperation operation) {
    // Observers run synchronously in HashMap iteration order, which is unspecified.
    observers.forEach((k, v) -> v.accept(operation.eid(), operation.arguments().values()));
  }
}
