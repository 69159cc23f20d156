package cc.eltevel.matrix.ui.history

import cc.eltevel.matrix.data.api.FieldDeviceBrief
import cc.eltevel.matrix.data.api.ModbusShadowRegister
import cc.eltevel.matrix.ui.core.UiText

/** 一台现场设备的汇总 */
data class FieldDeviceOverview(
        val fd: FieldDeviceBrief,
        val registers: List<ModbusShadowRegister>?,
        val currentError: UiText?,
)
