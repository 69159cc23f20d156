/*
 * Request/result for attaching a device, carrying an optional root id next to the inherited device
 * id and token.
 */
package cn.zalvetec.xiot.spec.intent;

import cn.zalvetec.xiot.spec.status.AbstractStatus;

/**
 * Add device intent.
 */
public class AddDeviceIntent extends AbstractIntent {

    private String rootId;

    public AddDeviceIntent() {
    }

    public AddDeviceIntent(String did) {
        super(did);
    }

    public AddDeviceIntent(String did, String token) {
        super(did, token);
    }

    /**
     * This is the only constructor that sets rootId; the others leave it null, and no constructor
     * here takes a cloud id.
     */
    public AddDeviceIntent(String did, String token, String rootId) {
        super(did, token);
        this.rootId = rootId;
    }

    public AddDeviceIntent(String did, AbstractStatus status) {
        super(did, status);
    }

    public AddDeviceIntent(String did, int status, String description) {
        super(did, status, description);
    }

    /**
     * Overridden only to narrow the return type, so a chain such as status(...).rootId(...)
     * compiles without a cast.
     */
    @Override
    public AddDeviceIntent status(int status) {
        super.status(status);
        return this;
    }

    @Override
    public AddDeviceIntent description(String description) {
        super.description(description);
        return this;
    }

    public String rootId() {
        return rootId;
    }

    public AddDeviceIntent rootId(String rootId) {
        this.rootId = rootId;
        return this;
    }
}
