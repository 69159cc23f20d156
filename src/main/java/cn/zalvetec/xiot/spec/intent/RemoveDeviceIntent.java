/*
 * Request/result for detaching a device; it adds no state beyond the inherited device id, token
 * and status.
 */
package cn.zalvetec.xiot.spec.intent;

import cn.zalvetec.xiot.spec.status.AbstractStatus;

/**
 * Remove device intent.
 */
public class RemoveDeviceIntent extends AbstractIntent {

    public RemoveDeviceIntent() {
    }

    public RemoveDeviceIntent(String did) {
        super(did);
    }

    public RemoveDeviceIntent(String did, String token) {
        super(did, token);
    }

    public RemoveDeviceIntent(String did, AbstractStatus status) {
        super(did, status);
    }

    public RemoveDeviceIntent(String did, int status, String description) {
        super(did, status, description);
    }

    /**
     * Overridden only so chained setters return RemoveDeviceIntent instead of the parent type.
     */
    @Override
    public RemoveDeviceIntent status(int status) {
        super.status(status);
        return this;
    }

    @Override
    public RemoveDeviceIntent description(String description) {
        super.description(description);
        return this;
    }
}
