/*
 * Request/result for validating a device token; it adds no state, only constructors and status
 * setters that keep the concrete type when chained.
 */
package cn.zalvetec.xiot.spec.intent;

import cn.zalvetec.xiot.spec.status.AbstractStatus;

/**
 * Check token intent.
 */
public class CheckTokenIntent extends AbstractIntent {

    public CheckTokenIntent() {
    }

    public CheckTokenIntent(String did) {
        super(did);
    }

    public CheckTokenIntent(String did, String token) {
        super(did, token);
    }

    public CheckTokenIntent(String did, AbstractStatus status) {
        super(did, status);
    }

    public CheckTokenIntent(String did, int status, String description) {
        super(did, status, description);
    }

    /**
     * Status and description go through the status-taking parent constructor. The token is set
     * afterwards because no parent constructor takes a token and a status together.
     */
    public CheckTokenIntent(String did, String token, int status, String description) {
        super(did, status, description);
        super.token(token);
    }

    @Override
    public CheckTokenIntent status(int status) {
        super.status(status);
        return this;
    }

    @Override
    public CheckTokenIntent description(String description) {
        super.description(description);
        return this;
    }
}
