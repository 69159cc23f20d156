/*
 * The kind of batch an OperationIntent holds: reading properties, writing properties or invoking
 * actions.
 */
package cn.zalvetec.xiot.spec.intent;

/**
 * Operation intent type.
 */
public enum OperationIntentType {

    GET_PROPERTIES,

    SET_PROPERTIES,

    INVOKE_ACTIONS,
    ;
}
