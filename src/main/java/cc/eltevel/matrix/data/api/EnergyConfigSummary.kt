package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

/** 能量配置摘要。 */
data class EnergyConfigSummary(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("role") val role: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("price") val price: Double? = null,
    @SerializedName("chargePrice") val chargePrice: Double? = null,
    @SerializedName("dischargePrice") val dischargePrice: Double? = null,
    @SerializedName("periodHours") val periodHours: Int? = null,
    @SerializedName("enabled") val enabled: Boolean? = null,
    @SerializedName("points") val points: Int? = null,
)
