/*
 * Authorization variant that carries one URL and reports HTTP as its type.
 */
package cn.zalvetec.xiot.spec.app.authorization.impl;

import cn.zalvetec.xiot.spec.app.authorization.Authorization;
import cn.zalvetec.xiot.spec.app.authorization.AuthorizationType;

public class AuthorizationHttpImpl implements Authorization {

  private String url;

  public AuthorizationHttpImpl(String url) {
    this.url = url;
  }

  public String url() {
    return url;
  }

  /**
   * Replaces the URL in place and returns this instance so setter calls can be chained.
   */
  public AuthorizationHttpImpl url(String url) {
    this.url = url;
    return this;
  }

  @Override
  public AuthorizationType type() {
    return AuthorizationType.HTTP;
  }
}
