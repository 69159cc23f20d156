/*
 * Enumerates OAuth2 authorization states with their lowercase string forms.
 */
package cn.zalvetec.xiot.spec.c2c;

public enum Oauth2AuthorizationState {
  UNDEFINED("undefined"),
  AUTHORIZED("authorized"),
  UNAUTHORIZED("unauthorized"),
  EXPIRED("expired");

  private final String string;

  private Oauth2AuthorizationState(String string) {
    this.string = string;
  }

  public String toString() {
    return this.string;
  }

  /**
   * Needs no null check: equals(null) is false for every constant, so null, like any unknown or
   * differently cased string, returns UNDEFINED.
   */
  public static Oauth2AuthorizationState fromString(String string) {
    for (Oauth2AuthorizationState state : Oauth2AuthorizationState.values()) {
      if (state.toString().equals(string)) {
        return state;
      }
    }
    return UNDEFINED;
  }

}
