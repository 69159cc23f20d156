/*
 * Common type for an application's authorization settings; type() names the concrete variant.
 */
package cn.zalvetec.xiot.spec.app.authorization;

public interface Authorization {

  AuthorizationType type();
}
