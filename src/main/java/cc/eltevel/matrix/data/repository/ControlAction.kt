/*
 * Holds one action: its ids, key, name and ordered ControlArg list.
 */
package cc.eltevel.matrix.data.repository

data class ControlAction(
    val siid: Int, val iid: Int, val key: String,
    val name: String, val args: List<ControlArg>
)
