package cc.eltevel.matrix.data.repository

/** The allowed numeric span of a property: [min] to [max] in steps of [step]. */
data class ValueRange(
    val min: Double,
    val max: Double,
    val step: Double,
)
