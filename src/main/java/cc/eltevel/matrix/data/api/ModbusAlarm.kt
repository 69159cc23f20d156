/*
 * One alarm raised by a registry alarm rule of a field device, which Gson fills by key. It is open
 * while the condition lasts (endedAt null) and handled once someone has acknowledged it.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null. compare and threshold are the rule that fired
 * (as in ModbusRegistryAlarm); value is the current value, typed Any, so its runtime type follows
 * the incoming JSON. closeReason tells why a closed alarm ended (value, definition, superseded);
 * handler holds who handled the alarm and when.
 */
data class ModbusAlarm(
    @SerializedName("id") val id: String? = null,
    @SerializedName("fdid") val fdid: String? = null,
    @SerializedName("pollIndex") val pollIndex: Int? = null,
    @SerializedName("field") val field: String? = null,
    @SerializedName("level") val level: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("compare") val compare: String? = null,
    @SerializedName("threshold") val threshold: Double? = null,
    @SerializedName("value") val value: Any? = null,
    @SerializedName("startedAt") val startedAt: Long? = null,
    @SerializedName("endedAt") val endedAt: Long? = null,
    @SerializedName("open") val open: Boolean? = null,
    @SerializedName("closeReason") val closeReason: String? = null,
    @SerializedName("handled") val handled: Boolean? = null,
    @SerializedName("handler") val handler: ModbusPerson? = null,
)
