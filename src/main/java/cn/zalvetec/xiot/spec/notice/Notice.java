/*
 * An abstract base for notices that carry a timestamp and inherit AbstractStatus. Subclasses must
 * supply mainType() and subType(), and the boxed Long timestamp may be null.
 */
package cn.zalvetec.xiot.spec.notice;

import cn.zalvetec.xiot.spec.status.AbstractStatus;

abstract public class Notice extends AbstractStatus {

    private Long timestamp;

    public Notice(final Long timestamp) {
        this.timestamp = timestamp;
    }

    public abstract String mainType();

    public abstract String subType();

    public Long timestamp() {
        return timestamp;
    }

    public void timestamp(final Long timestamp) {
        this.timestamp = timestamp;
    }
}
