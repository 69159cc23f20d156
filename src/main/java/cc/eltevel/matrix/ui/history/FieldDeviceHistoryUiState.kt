/*
 * Holds the screen state for a field device's polling history and derives what the table, chart
 * and status views show. The device, its shadow registers, per-field loaded data and failure
 * records are stored as plain values. Every other property is recomputed on each access, with
 * nothing cached, so callers change state by copying it with new inputs. Field selection runs from
 * the chosen function index through the read polls to field references. Those references then
 * filter the chart selection and key the loaded data.
 */
package cc.eltevel.matrix.ui.history

import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.DeviceEntity
import cc.eltevel.matrix.data.api.FieldDevice
import cc.eltevel.matrix.data.api.ModbusPoll
import cc.eltevel.matrix.data.api.ModbusPollingHistoryFailures
import cc.eltevel.matrix.data.api.ModbusShadowRegister
import cc.eltevel.matrix.ui.core.UiText
import cc.eltevel.matrix.ui.modbus.RangePreset
import cc.eltevel.matrix.ui.modbus.historyPointText
import cc.eltevel.matrix.ui.modbus.historyTimeText
import cc.eltevel.matrix.ui.modbus.isBucket
import cc.eltevel.matrix.ui.modbus.isReadFunction
import cc.eltevel.matrix.ui.modbus.presetWindow

data class FieldDeviceHistoryUiState(
    val isLoadingFd: Boolean = true,
    val isLoading: Boolean = false,
    val fd: FieldDevice? = null,
    val fdError: UiText? = null,
    val device: DeviceEntity? = null,
    val registers: List<ModbusShadowRegister>? = null,
    val data: List<FieldData> = emptyList(),
    val failures: ModbusPollingHistoryFailures? = null,
    val failuresError: UiText? = null,
    val preset: RangePreset = RangePreset.HOUR_1,
    val customFrom: Long? = null,
    val customTo: Long? = null,
    val functionIndex: Int = 0,
    val view: HistoryView = HistoryView.TABLE,
    val chartFields: List<String> = emptyList(),
) {
    /**
     * presetWindow is evaluated against the current clock, so the result can differ between reads;
     * custom bounds are used only when it returns null and both ends are set.
     */
    val window: Pair<Long, Long>?
        get() = presetWindow(preset, System.currentTimeMillis()) ?: run {
            val f = customFrom; val t = customTo
            if (f != null && t != null) f to t else null
        }

    val functions: List<ModbusPoll>
        get() = fd?.polls ?: emptyList()

    val readFunctions: List<ModbusPoll>
        get() = functions.filter { it.isReadFunction() }

    /**
     * A functionIndex of 0 or less keeps every read poll, while a positive value such as 2 keeps
     * only the poll whose index is 2; fields for which fieldRef returns null are dropped.
     */
    val fields: List<FieldRef>
        get() {
            val fn = functionIndex
            val out = ArrayList<FieldRef>()
            val registries = fd?.configSnapshot?.registries ?: emptyList()
            for (f in readFunctions) {
                if (fn > 0 && f.index != fn) continue
                for (field in f.response?.fields ?: emptyList()) {
                    fieldRef(f, field, registries)?.let(out::add)
                }
            }
            return out
        }

    val numericFields: List<FieldRef>
        get() = fields.filter { it.numeric }

    /**
     * Keeps the order of numericFields, not of chartFields, and ignores selected keys that are not
     * numeric fields.
     */
    val chartRefs: List<FieldRef>
        get() {
            val selected = chartFields.toSet()
            return numericFields.filter { it.key in selected }
        }

    val rows: List<HistoryRow>
        get() {
            val out = ArrayList<HistoryRow>()
            for (fieldData in data) {
                // Entries with no range contribute no rows.
                val points = fieldData.range?.points ?: continue
                points.forEachIndexed { i, pt ->
                    out += HistoryRow(
                        key = "${pt.at}#${fieldData.ref.key}#$i",
                        at = pt.at,
                        time = historyTimeText(pt.at, pt.until),
                        functionIndex = fieldData.ref.functionIndex,
                        functionName = fieldData.ref.functionName,
                        field = fieldData.ref.field,
                        value = historyPointText(pt),
                        unit = fieldData.ref.unit,
                        note = if (pt.isBucket()) null else if (pt.keepalive == true) UiText.Res(R.string.service_history_keepalive) else null,
                    )
                }
            }
            // Rows from all fields are merged newest first.
            return out.sortedByDescending { it.at }
        }

    val failureTimes: Map<Int?, List<Long>>
        get() = buildMap<Int?, MutableList<Long>> {
            // Groups failure times by poll index, and items with a null index collect under the
            // null key.
            failures?.items?.forEach { getOrPut(it.pollIndex) { ArrayList() }.add(it.at) }
        }

    val charts: List<HistoryChart>
        get() = run {
            // associateBy keeps the last entry when keys repeat.
            val dataMap = data.associateBy { it.ref.key }
            chartRefs.map { ref ->
                val fieldData = dataMap[ref.key]
                // A selected field with no loaded data still gets a chart, with null error and
                // range.
                HistoryChart(
                    ref = ref,
                    error = fieldData?.error,
                    range = fieldData?.range,
                    title = if (ref.unit.isNotEmpty()) "${ref.field} (${ref.unit})" else ref.field,
                )
            }
        }

    val downsampled: Boolean
        get() = data.any { it.range?.downsampled == true }

    /**
     * Identical errors from several fields are shown once.
     */
    val loadErrors: List<UiText>
        get() = data.mapNotNull { it.error }.distinct()

    val lastRecordedAt: Long?
        get() = registers.orEmpty().mapNotNull { it.recordedAt }.maxOrNull()

    val sampledCount: Int
        get() = registers.orEmpty().count { it.recordedAt != null }

    /**
     * For example, 3 sampled registers against 5 read polls gives "3 / 5", and the text is "-"
     * until the device is loaded.
     */
    val functionCountText: String
        get() = if (fd == null) "-" else "$sampledCount / ${readFunctions.size}"

    fun functionLabel(func: ModbusPoll): String {
        // A poll with no index and no name yields "#0", because trim removes the trailing space.
        val idx = func.index ?: 0
        val name = func.name ?: ""
        return "#$idx $name".trim()
    }
}
