/*
 * Base for per-device request/result objects: it adds a device id, a token and a cloud id to the
 * status and description held by AbstractStatus. Fields are set through the constructors or
 * through fluent setters that return this. The cloud id alone decides whether the intent targets
 * the local platform or a third-party one.
 */
package cn.zalvetec.xiot.spec.intent;

import cn.zalvetec.xiot.spec.status.AbstractStatus;

/**
 * Abstract intent.
 */
public abstract class AbstractIntent extends AbstractStatus {

    private String did;

    private String token;

    private String cloudId;

    public AbstractIntent() {
    }

    public AbstractIntent(String did) {
        this.did = did;
    }

    public AbstractIntent(String did, String token) {
        this.did = did;
        this.token = token;
    }

    public AbstractIntent(String did, String token, String cloudId) {
        this.did = did;
        this.token = token;
        this.cloudId = cloudId;
    }

    public AbstractIntent(String did, AbstractStatus status) {
        super(status);
        this.did = did;
    }

    public AbstractIntent(String did, int status, String description) {
        super(status, description);
        this.did = did;
    }

    public String did() {
        return did;
    }

    public AbstractIntent did(String did) {
        this.did = did;
        return this;
    }

    public String token() {
        return token;
    }

    public AbstractIntent token(String token) {
        this.token = token;
        return this;
    }

    public String cloudId() {
        return cloudId;
    }

    public AbstractIntent cloudId(String cloudId) {
        this.cloudId = cloudId;
        return this;
    }

    /**
     * A null cloud id and a zero-length one both count as empty, but a string of spaces has a
     * length and so does not.
     */
    public boolean cloudIdEmpty() {
        return cloudId == null ? true : cloudId.length() == 0;
    }

    /**
     * The two platform checks are exact opposites, so every intent is one or the other.
     */
    public boolean isSelfPlatform() {
        return cloudIdEmpty();
    }

    public boolean is3rdPartyPlatform() {
        return !cloudIdEmpty();
    }
}
