/*
 * Groups several operations in one mutable list, which AbstractOperationUtils.toList expands back
 * into its members.
 */
package cn.zalvetec.xiot.spec.operation;

import java.util.ArrayList;
import java.util.List;

public class ArrayOperation extends AbstractOperation {
    /**
     * Starts as an empty list, so a fresh ArrayOperation has no members rather than a null list.
     */
    private List<AbstractOperation> operations = new ArrayList<>();

    public ArrayOperation() {
    }

    public ArrayOperation(List<AbstractOperation> operations) {
        // Keeps the caller's list itself, so later changes to that list show up here.
        this.operations = operations;
    }

    public List<AbstractOperation> operations() {
        return operations;
    }

    public ArrayOperation operations(List<AbstractOperation> operations) {
        this.operations = operations;
        return this;
    }

    @Override
    public String toString() {
        return toString(true, false);
    }

    @Override
    public String toString(boolean newline, boolean indent) {
        return "unimplemented";
    }
}
