package cc.eltevel.matrix.data.repository

/** One property with its access flags, format, unit, allowed values and kind. */
data class ControlProp(
    val siid: Int,
    val iid: Int,
    val key: String,
    val name: String,
    val format: String,
    val writable: Boolean,
    val readable: Boolean,
    val identify: Boolean,
    val unit: String?,
    val list: List<EnumValue>?,
    val range: ValueRange?,
    val kind: ControlKind?,
)
