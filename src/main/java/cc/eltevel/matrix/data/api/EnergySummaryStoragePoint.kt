/*
 * One entry of the series storage list, giving soc, power, charge and discharge alongside at and
 * samples; as with EnergySummaryPoint, an absent key leaves null.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class EnergySummaryStoragePoint(
    @SerializedName("at")
    val at: Long? = null,
    @SerializedName("soc")
    val soc: Double? = null,
    @SerializedName("power")
    val power: Double? = null,
    @SerializedName("charge")
    val charge: Double? = null,
    @SerializedName("discharge")
    val discharge: Double? = null,
    @SerializedName("samples")
    val samples: Int? = null
)
