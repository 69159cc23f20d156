/*
 * Lists the event delivery kinds, each tied to a lowercase string that toString returns and
 * fromString matches.
 */
package cn.zalvetec.xiot.spec.app.event;

public enum EventReceiverType {

  UNDEFINED("undefined"),
  EVENTBUS("eventbus"),
  HTTP("http"),
  KAFKA("kafka");

  private final String string;

  private EventReceiverType(String string) {
    this.string = string;
  }

  public String toString() {
    return this.string;
  }

  /**
   * Exact, case-sensitive match against each constant's string; null or unrecognised input such as
   * "Kafka" falls back to UNDEFINED.
   */
  public static EventReceiverType fromString(String string) {
    if (string != null) {
      for (EventReceiverType type : EventReceiverType.values()) {
        if (type.toString().equals(string)) {
          return type;
        }
      }
    }
    return UNDEFINED;
  }
}
