/*
 * Authorization variant wrapping a Jwt and reporting JWT as its type.
 */
package cn.zalvetec.xiot.spec.app.authorization.impl;

import cn.zalvetec.xiot.spec.app.authorization.Authorization;
import cn.zalvetec.xiot.spec.app.authorization.AuthorizationType;
import cn.zalvetec.xiot.spec.jwt.Jwt;

public class AuthorizationJwtImpl implements Authorization {

  /**
   * Final and without a setter, so the Jwt given to the constructor is the only one this instance
   * holds.
   */
  private final Jwt jwt;

  public AuthorizationJwtImpl(Jwt jwt) {
    this.jwt = jwt;
  }

  public Jwt jwt() {
    return jwt;
  }

  @Override
  public AuthorizationType type() {
    return AuthorizationType.JWT;
  }
}
