/*
 * Event receiver variant for Kafka delivery, holding a topic and a bootstrap servers string, both
 * passed to the constructor and replaceable through chained setters; type() is always KAFKA.
 */
package cn.zalvetec.xiot.spec.app.event.impl;

import cn.zalvetec.xiot.spec.app.event.EventReceiver;
import cn.zalvetec.xiot.spec.app.event.EventReceiverType;

public class EventReceiverKafkaImpl implements EventReceiver {

  private String topic;
  /**
   * Kept as one string exactly as given; nothing here splits or checks it.
   */
  private String bootstrapServers;

  /**
   * Topic comes first, then bootstrap servers; both are Strings, so swapped arguments still
   * compile.
   */
  public EventReceiverKafkaImpl(String topic, String bootstrapServers) {
    this.topic = topic;
    this.bootstrapServers = bootstrapServers;
  }

  public String topic() {
    return topic;
  }

  public EventReceiverKafkaImpl topic(String topic) {
    this.topic = topic;
    return this;
  }

  public String bootstrapServers() {
    return bootstrapServers;
  }

  public EventReceiverKafkaImpl bootstrapServers(String bootstrapServers) {
    this.bootstrapServers = bootstrapServers;
    return this;
  }

  @Override
  public EventReceiverType type() {
    return EventReceiverType.KAFKA;
  }
}
