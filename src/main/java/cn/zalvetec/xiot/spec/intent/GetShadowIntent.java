/*
 * Request/result for reading a device's shadows, kept in a list the intent owns. It mirrors the
 * children intent but adds a constructor with a cloud id, and it has no no-argument constructor,
 * so every constructor takes a device id argument.
 */
package cn.zalvetec.xiot.spec.intent;

import cn.zalvetec.xiot.spec.shadow.Shadow;
import cn.zalvetec.xiot.spec.status.AbstractStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Get shadow intent.
 */
public class GetShadowIntent extends AbstractIntent {

    private final List<Shadow> shadows = new ArrayList<>();

    public GetShadowIntent(String did) {
        super(did);
    }

    public GetShadowIntent(String did, int status, String description) {
        super(did, status, description);
    }

    public GetShadowIntent(String did, AbstractStatus status) {
        super(did, status);
    }

    public GetShadowIntent(String did, String token) {
        super(did, token);
    }

    public GetShadowIntent(String did, String token, String cloudId) {
        super(did, token, cloudId);
    }

    /**
     * Copies the given shadows into the internal list; a null collection leaves the list empty
     * instead of failing.
     */
    public GetShadowIntent(String did, Collection<Shadow> shadows) {
        super(did);
        if (shadows != null) {
            this.shadows.addAll(shadows);
        }
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<Shadow> shadows() {
        return shadows;
    }

    /**
     * Clears before copying, so passing two shadows when three were held leaves exactly two.
     */
    public GetShadowIntent shadows(Collection<Shadow> shadows) {
        this.shadows.clear();
        if (shadows != null) {
            this.shadows.addAll(shadows);
        }
        return this;
    }

    @Override
    public GetShadowIntent status(int status) {
        super.status(status);
        return this;
    }

    @Override
    public GetShadowIntent description(String description) {
        super.description(description);
        return this;
    }
}
