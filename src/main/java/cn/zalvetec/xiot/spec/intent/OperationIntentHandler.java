/*
 * Marks every operation of an intent that is still not in error as failed, using either a caught
 * throwable or a given status and description.
 */
package cn.zalvetec.xiot.spec.intent;

import cn.zalvetec.xiot.spec.error.IotError;
import cn.zalvetec.xiot.spec.operation.AbstractOperation;

/**
 * Operation intent handler.
 */
public final class OperationIntentHandler {

    private OperationIntentHandler() {
    }

    public static <T extends AbstractOperation> void failure(OperationIntent<T> operationIntent, Throwable t) {
        for (final T operation : operationIntent.operations()) {
            // Operations for which isNotError() is false keep their own status and description;
            // only the rest are overwritten.
            if (operation.isNotError()) {
                // The status is fixed at -500 and the message is prefixed, so a throwable with
                // message "timeout" gives "internal error: timeout".
                operation.status(IotError.INTERNAL_ERROR.status()).description("internal error: " + t.getMessage());
            }
        }
    }

    public static <T extends AbstractOperation> void failure(OperationIntent<T> operationIntent, int status, String description) {
        for (final T operation : operationIntent.operations()) {
            if (operation.isNotError()) {
                operation.status(status).description(description);
            }
        }
    }
}
