/*
 * Extends the client settings with redirect and authorize URLs, an icon string and an availability
 * flag. It keeps the same getter and chainable-setter pattern as its parent.
 */
package cn.zalvetec.xiot.spec.oauth2;

public class Oauth2Configuration extends Oauth2ClientConfiguration {
    private String redirectUrl;
    private String authorizeUrl;
    private String icon;
    private boolean available;

    /**
     * providerId and providerName are stored as the inherited platformId and platformName.
     */
    public Oauth2Configuration(String providerId, String providerName, String clientId, String clientSecret, String callbackUrl, String accessTokenUrl, String profileUrl, String redirectUrl, String authorizeUrl, String icon, boolean available) {
        super(providerId, providerName, clientId, clientSecret, callbackUrl, accessTokenUrl, profileUrl);
        this.redirectUrl = redirectUrl;
        this.authorizeUrl = authorizeUrl;
        this.icon = icon;
        this.available = available;
    }

    public String redirectUrl() {
        return redirectUrl;
    }

    /**
     * Returns Oauth2Configuration, while the inherited setters return the parent type. In a chain,
     * call these subclass setters before inherited ones such as clientId, or the later calls will
     * no longer see them.
     */
    public Oauth2Configuration redirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
        return this;
    }

    public String authorizeUrl() {
        return authorizeUrl;
    }

    public Oauth2Configuration authorizeUrl(String authorizeUrl) {
        this.authorizeUrl = authorizeUrl;
        return this;
    }

    public String icon() {
        return icon;
    }

    public Oauth2Configuration icon(String icon) {
        this.icon = icon;
        return this;
    }

    public boolean available() {
        return available;
    }

    public Oauth2Configuration available(boolean available) {
        this.available = available;
        return this;
    }
}
