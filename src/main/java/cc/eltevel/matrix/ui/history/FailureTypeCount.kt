/*
 * Pairs a failure type string with its count as an immutable value.
 */
package cc.eltevel.matrix.ui.history

data class FailureTypeCount(
    val type: String,
    val count: Int,
)
