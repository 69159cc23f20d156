/*
 * Dialogs used by the filter bars. The custom range dialog picks whole days: it returns the start
 * of the first day and the last millisecond of the last day (inclusive) in the device's time zone.
 */
package cc.eltevel.matrix.ui.components

import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset

/**
 * 自定义时间段对话框。
 *
 * @param initialFrom 起始时刻（epoch 毫秒），null 表示未选
 * @param initialTo 结束时刻（epoch 毫秒，含），null 表示未选
 * @param onConfirm 选好两端后回传 (起始日 0 点, 结束日最后一毫秒)
 */
@Composable
fun CustomRangeDialog(
    initialFrom: Long?,
    initialTo: Long?,
    onDismiss: () -> Unit,
    onConfirm: (Long, Long) -> Unit,
) {
    val zone = ZoneId.systemDefault()
    // The picker works on UTC midnights; local bounds are mapped to their local date first.
    val state = rememberDateRangePickerState(
        initialSelectedStartDateMillis = initialFrom?.let { localToPicker(it, zone) },
        initialSelectedEndDateMillis = initialTo?.let { localToPicker(it, zone) },
    )
    val start = state.selectedStartDateMillis
    val end = state.selectedEndDateMillis
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    if (start != null && end != null) {
                        val from = pickerToLocalDay(start, zone)
                        val to = pickerToLocalDay(end, zone, dayAfter = true) - 1
                        onConfirm(from, to)
                    }
                },
                enabled = start != null && end != null,
                content = filterConfirmButtonContent,
            )
        },
        dismissButton = { TextButton(onClick = onDismiss, content = filterCancelButtonContent) },
    ) {
        DateRangePicker(state = state, modifier = Modifier.weight(1f))
    }
}

private fun localToPicker(at: Long, zone: ZoneId): Long =
    Instant.ofEpochMilli(at).atZone(zone).toLocalDate().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

private fun pickerToLocalDay(utcMidnight: Long, zone: ZoneId, dayAfter: Boolean = false): Long {
    val date = Instant.ofEpochMilli(utcMidnight).atZone(ZoneOffset.UTC).toLocalDate()
    return (if (dayAfter) date.plusDays(1) else date).atStartOfDay(zone).toInstant().toEpochMilli()
}
