/*
 * Pairs a cloud id with an Oauth2Authorization, so an authorization result travels together with
 * the cloud it belongs to; setters chain by returning this.
 */
package cn.zalvetec.xiot.spec.c2c;

public class CloudOauth2Authorization {

  private String cloudId;
  private Oauth2Authorization oauth2Authorization;

  public String cloudId() {
    return cloudId;
  }

  public CloudOauth2Authorization cloudId(String cloudId) {
    this.cloudId = cloudId;
    return this;
  }

  public Oauth2Authorization oauth2Authorization() {
    return oauth2Authorization;
  }

  public CloudOauth2Authorization oauth2Authorization(Oauth2Authorization oauth2Authorization) {
    this.oauth2Authorization = oauth2Authorization;
    return this;
  }
}
