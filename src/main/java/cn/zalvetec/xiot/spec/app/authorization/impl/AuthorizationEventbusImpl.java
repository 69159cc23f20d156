/*
 * Authorization variant that carries a single event bus address and reports EVENTBUS as its type.
 */
package cn.zalvetec.xiot.spec.app.authorization.impl;

import cn.zalvetec.xiot.spec.app.authorization.Authorization;
import cn.zalvetec.xiot.spec.app.authorization.AuthorizationType;

public class AuthorizationEventbusImpl implements Authorization {

  private String address;

  public AuthorizationEventbusImpl(String address) {
    this.address = address;
  }

  public String address() {
    return address;
  }

  /**
   * Mutates this instance and returns it so calls can be chained; type() stays EVENTBUS whatever
   * address is set.
   */
  public AuthorizationEventbusImpl address(String address) {
    this.address = address;
    return this;
  }

  @Override
  public AuthorizationType type() {
    return AuthorizationType.EVENTBUS;
  }
}
