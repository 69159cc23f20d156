/*
 * Turns one field of a Modbus poll response into a FieldRef that a chart can use, by looking up
 * its register by index. It also holds the point limits for history charts and tables.
 */
package cc.eltevel.matrix.ui.history

import cc.eltevel.matrix.data.api.ModbusPoll
import cc.eltevel.matrix.data.api.ModbusRegistry
import cc.eltevel.matrix.data.api.ModbusResponseField

/**
 * Joins the function index and the register index with '#', so function 3 and register 7 give
 * "3#7".
 */
private fun refKey(functionIndex: Int, registryIndex: Int): String = "$functionIndex#$registryIndex"

/** 由响应字段解析出可引用的字段；无寄存器或名称为空时返回 null。 */
internal fun fieldRef(func: ModbusPoll, field: ModbusResponseField, registries: List<ModbusRegistry>): FieldRef? {
    // Returns null when the field has no register index or the index falls outside the list.
    val ri = field.registryIndex ?: return null
    val reg = registries.getOrNull(ri) ?: return null
    val name = reg.name ?: ""
    if (name.isBlank()) return null
    // Coil and discrete areas hold boolean values, so the line is drawn as steps.
    val step = reg.area == "coil" || reg.area == "discrete"
    // When the poll has no index, both the key and functionIndex use 0.
    return FieldRef(
            key = refKey(func.index ?: 0, ri),
            registryIndex = ri,
            functionIndex = func.index ?: 0,
            functionName = func.name ?: "",
            field = name,
            unit = reg.unit ?: "",
            step = step,
            // 字符串与枚举字段不按数值处理
            numeric = reg.dataType != "string" && reg.enumMap.isEmpty(),
    )
}

private const val DEFAULT_CHART_FIELDS = 12

/** 图表折线的最大点数。 */
private const val CHART_MAX_POINTS = 500

/** 表格最大点数。 */
private const val TABLE_MAX_POINTS = 2000

private const val FAILURE_LIMIT = 200
