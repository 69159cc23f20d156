/*
 * Holds an application's identity (id, name, organization, creator) together with one
 * Authorization and one EventReceiver. Each of those two is an interface whose type() tells which
 * concrete variant was supplied. The constructor sets every field except createBy, and fluent
 * setters then change values in place and return the same instance, so calls can be chained.
 */
package cn.zalvetec.xiot.spec.app;

import cn.zalvetec.xiot.spec.app.authorization.Authorization;
import cn.zalvetec.xiot.spec.app.event.EventReceiver;
import cn.zalvetec.xiot.spec.timestamp.UpsertTime;

public class Application extends UpsertTime {

  private String appId;
  private String name;
  private String organization;
  /**
   * Not set by the constructor; stays null until createBy(String) is called.
   */
  private String createBy;
  private Authorization authorization;
  private EventReceiver eventReceiver;

  public Application(String appId, String name, String organization, EventReceiver eventReceiver,
                     Authorization authorization) {
    this.appId = appId;
    this.name = name;
    this.organization = organization;
    this.eventReceiver = eventReceiver;
    this.authorization = authorization;
  }

  public String organization() {
    return organization;
  }

  /**
   * Each setter here mutates this instance and returns it rather than a copy.
   */
  public Application organization(String organization) {
    this.organization = organization;
    return this;
  }

  public String appId() {
    return appId;
  }

  public Application appId(String appId) {
    this.appId = appId;
    return this;
  }

  public String name() {
    return name;
  }

  public Application name(String name) {
    this.name = name;
    return this;
  }

  public Authorization authorization() {
    return authorization;
  }

  public Application authorization(Authorization authorization) {
    this.authorization = authorization;
    return this;
  }

  public EventReceiver eventReceiver() {
    return eventReceiver;
  }

  public Application eventReceiver(EventReceiver eventReceiver) {
    this.eventReceiver = eventReceiver;
    return this;
  }

  public String createBy() {
    return createBy;
  }

  public Application createBy(String createBy) {
    this.createBy = createBy;
    return this;
  }
}
