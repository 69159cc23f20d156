package cc.eltevel.matrix.data.repository

/** A selectable value together with its display label. */
data class EnumValue(
    val value: Any?,
    val label: String,
)
