/*
 * Base for notices addressed to an owner. Every subclass reports the main type "owner" and carries
 * appId, ownerId and userId beside the time passed to Notice. Subclasses supply subType() from
 * OwnerNoticeType. The three ids may be set through the constructor or later through the chained
 * setters.
 */
package cn.zalvetec.xiot.spec.notice.owner;

import cn.zalvetec.xiot.spec.notice.Notice;

public abstract class OwnerNotice extends Notice {
    private String appId;
    private String ownerId;
    private String userId;


    /**
     * Leaves appId, ownerId and userId null. Callers fill them afterwards through the fluent
     * setters.
     */
    public OwnerNotice() {
        super(System.currentTimeMillis());
    }

    public OwnerNotice(String appId, String ownerId, String userId) {
        this(System.currentTimeMillis(), appId, ownerId, userId);
    }

    public OwnerNotice(Long time, String appId, String ownerId, String userId) {
        super(time);
        this.appId = appId;
        this.ownerId = ownerId;
        this.userId = userId;
    }

    @Override
    public String mainType() {
        return "owner";
    }

    public String appId() {
        return this.appId;
    }

    public String ownerId() {
        return this.ownerId;
    }

    public String userId() {
        return this.userId;
    }

    /**
     * These setters return OwnerNotice rather than the subclass, so a chain that needs subclass
     * methods must call those first or cast.
     */
    public OwnerNotice appId(String appId) {
        this.appId = appId;
        return this;
    }

    public OwnerNotice ownerId(String ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public OwnerNotice userId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public OwnerNotice status(int status) {
        super.status(status);
        return this;
    }

    @Override
    public OwnerNotice description(String description) {
        super.description(description);
        return this;
    }
}
