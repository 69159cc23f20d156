/*
 * Lists the authorization kinds, each tied to a lowercase string that toString returns and
 * fromString matches.
 */
package cn.zalvetec.xiot.spec.app.authorization;

public enum AuthorizationType {
  UNDEFINED("undefined"),
  EVENTBUS("eventbus"),
  HTTP("http"),
  JWT("jwt");

  private final String string;

  private AuthorizationType(String string) {
    this.string = string;
  }

  public String toString() {
    return this.string;
  }

  /**
   * Searches values() with exact, case-sensitive comparison, so null or unknown input such as
   * "JWT" yields UNDEFINED instead of throwing.
   */
  public static AuthorizationType fromString(String string) {
    if (string != null) {
      for (AuthorizationType type : AuthorizationType.values()) {
        if (type.toString().equals(string)) {
          return type;
        }
      }
    }
    return UNDEFINED;
  }
}
