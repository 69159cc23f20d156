/*
 * Converts between flat operation lists and per-device OperationIntents. from() groups operations
 * by device id into intents of one type, and to() flattens intents back into operations.
 */
package cn.zalvetec.xiot.spec.intent;

import cn.zalvetec.xiot.spec.operation.AbstractOperation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Operation helper.
 */
public final class OperationIntentHelper {

    private OperationIntentHelper() {
    }

    public static <T extends AbstractOperation> Collection<OperationIntent<T>> from(Collection<T> operations, OperationIntentType type) {
        // Keyed by device id, so each device gets exactly one intent. HashMap iteration order, not
        // input order, decides the order of the returned intents.
        final Map<String, OperationIntent<T>> intentMap = new HashMap<>();
        for (final T operation : operations) {
            OperationIntent<T> intent = intentMap.get(operation.did());
            if (intent == null) {
                intent = new OperationIntent<>(operation.did(), type);
                intentMap.put(operation.did(), intent);
            }
            // Operations keep their input order within a device: inputs A1, B1, A2 for devices A
            // and B give A's intent [A1, A2] and B's intent [B1].
            intent.operations().add(operation);
        }
        // Returns the map's values view rather than a new list.
        return intentMap.values();
    }

    public static <T extends AbstractOperation> OperationIntent<T> from(T operation, OperationIntentType type) {
        final OperationIntent<T> deviceIntent = new OperationIntent<>(operation.did(), type);
        deviceIntent.operations().add(operation);
        return deviceIntent;
    }

    public static <T extends AbstractOperation> Collection<T> to(Collection<OperationIntent<T>> operationIntents) {
        final List<T> operations = new ArrayList<>();
        for (final OperationIntent<T> operationIntent : operationIntents) {
            // Intents for which isCompleted() is false contribute nothing, so their operations are
            // dropped from the result.
            if (operationIntent.isCompleted()) {
                operations.addAll(operationIntent.operations());
            }
        }
        return operations;
    }

    public static <T extends AbstractOperation> List<T> to(OperationIntent<T> operationIntent) {
        // Returns the intent's own list, so changes made through it reach the intent.
        return operationIntent.operations();
    }
}
