/*
 * Flattens an operation into a list of its leaf operations, expanding nested ArrayOperation
 * groups.
 */
package cn.zalvetec.xiot.spec.operation;

import java.util.ArrayList;
import java.util.List;

public class AbstractOperationUtils {
    public static List<AbstractOperation> toList(AbstractOperation operation) {
        List<AbstractOperation> operations = new ArrayList<>();
        // Recursion is depth first and keeps order: an array holding A and array(B, C) yields A,
        // B, C. Any non-array operation, including null, becomes a single element.
        if (operation instanceof ArrayOperation) {
            for (AbstractOperation o : ((ArrayOperation) operation).operations()) {
                operations.addAll(toList(o));
            }
            return operations;
        } else {
            operations.add(operation);
            return operations;
        }
    }
}
