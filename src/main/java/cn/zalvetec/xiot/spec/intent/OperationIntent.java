/*
 * Groups a batch of property or action operations for one device, together with the kind of batch
 * it is. Because it extends GetSummaryIntent, it also carries a summary next to the inherited ids
 * and status. OperationIntentHelper builds these per device and reads the operations back.
 * OperationIntentHandler writes failure results into the operations held here.
 */
package cn.zalvetec.xiot.spec.intent;

import cn.zalvetec.xiot.spec.operation.AbstractOperation;
import cn.zalvetec.xiot.spec.status.AbstractStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Operation intent.
 */
public class OperationIntent<T extends AbstractOperation> extends GetSummaryIntent {

    private final List<T> operations = new ArrayList<>();

    /**
     * Null unless set through the type constructor or the setter; no other constructor sets it.
     */
    private OperationIntentType type;

    public OperationIntent(String did) {
        super(did);
    }

    public OperationIntent(String did, int status, String description) {
        super(did, status, description);
    }

    public OperationIntent(String did, OperationIntentType type) {
        super(did);
        this.type = type;
    }

    public OperationIntent(String did, AbstractStatus status) {
        super(did, status);
    }

    public OperationIntent(String did, String token, String cloudId) {
        super(did, token, cloudId);
    }

    /**
     * Unlike the cloud-id constructor, this one leaves the cloud id null, so the intent counts as
     * self-platform.
     */
    public OperationIntent(String did, String token, Collection<T> operations) {
        super(did, token);
        if (operations != null) {
            this.operations.addAll(operations);
        }
    }

    public OperationIntent(String did, Collection<T> operations) {
        super(did);
        if (operations != null) {
            this.operations.addAll(operations);
        }
    }

    public OperationIntentType type() {
        return type;
    }

    public OperationIntent<T> type(OperationIntentType type) {
        this.type = type;
        return this;
    }

    /**
     * Returns the live list; the helper adds to it directly when grouping.
     */
    public List<T> operations() {
        return operations;
    }

    public OperationIntent<T> operations(Collection<T> operations) {
        this.operations.clear();
        if (operations != null) {
            this.operations.addAll(operations);
        }
        return this;
    }

    /**
     * These getter overrides only delegate to the parent and change nothing.
     */
    @Override
    public int status() {
        return super.status();
    }

    @Override
    public OperationIntent<T> status(int status) {
        super.status(status);
        return this;
    }

    @Override
    public String description() {
        return super.description();
    }

    @Override
    public OperationIntent<T> description(String description) {
        super.description(description);
        return this;
    }
}
