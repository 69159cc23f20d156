package cc.eltevel.matrix.ui.history

/** 一个可用于图表的字段引用（数值或布尔）。 */
data class FieldRef(
        /** 键 `functionIndex#registryIndex`。 */
        val key: String,
        val registryIndex: Int,
        val functionIndex: Int,
        val functionName: String,
        val field: String,
        val unit: String,
        /** true = 布尔量位面（coil/discrete）。 */
        val step: Boolean,
        val numeric: Boolean,
)
