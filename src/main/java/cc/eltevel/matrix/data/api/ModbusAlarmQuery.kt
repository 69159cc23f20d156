/*
 * Filters of an alarm listing; each null filter is left out of the request.
 */
package cc.eltevel.matrix.data.api

/**
 * [open] keeps alarms whose condition still lasts (or, false, those that ended); [handled] keeps
 * handled (or unhandled) ones; [limit] caps the number of items the server returns.
 */
data class ModbusAlarmQuery(
    val fdid: String? = null,
    val pollIndex: Int? = null,
    val field: String? = null,
    val level: String? = null,
    val open: Boolean? = null,
    val handled: Boolean? = null,
    val limit: Int? = null,
)
