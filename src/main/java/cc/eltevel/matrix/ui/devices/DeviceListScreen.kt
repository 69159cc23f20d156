/*
 * The device tab: the devices of the current project, each with the field devices bound to it
 * listed below when expanded. The list is the project's tree state (ProjectViewModel), pulled
 * down to load it again. Product names come from the products' specs, loaded here ahead of need,
 * so that a device's controller then opens without waiting for its spec.
 */
package cc.eltevel.matrix.ui.devices

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.DeviceEntity
import cc.eltevel.matrix.data.repository.ProductSpecRepository
import cc.eltevel.matrix.ui.components.EmptyState
import cc.eltevel.matrix.ui.components.ErrorMessage
import cc.eltevel.matrix.ui.components.LoadingIndicator
import cc.eltevel.matrix.ui.core.asString
import cc.eltevel.matrix.ui.main.PageTitle
import cc.eltevel.matrix.ui.project.ProjectViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/** 行键：设备为 `d:did`，现场设备为 `f:id`（无 id 时退回名称）。 */
private val RowKey: (Any?) -> Any? = { row ->
    when (row) {
        is DeviceListRow.DeviceRow -> "d:${row.device.did}"
        is DeviceListRow.FieldDeviceRow -> "f:${row.fd.id ?: row.fd.name}"
        else -> null
    }
}

/**
 * 设备列表页。[onDeviceOperation] 收到 (did, 设备类型, 所在空间)，[onDeviceDetail] 收到 did，
 * [onFieldDeviceClick] 收到 (项目 id, 现场设备 id)。
 */
@Composable
fun DeviceListScreen(
    onDeviceOperation: ((String, String, String) -> Unit)?,
    onDeviceDetail: ((String) -> Unit)?,
    onFieldDeviceClick: ((String, String) -> Unit)?,
    projectViewModel: ProjectViewModel = viewModel(),
) {
    // Both flows are collected with the lifecycle, so collection pauses while the screen is
    // stopped and resumes with the latest values.
    val projectState by projectViewModel.uiState.collectAsStateWithLifecycle()
    val tree by projectViewModel.treeState.collectAsStateWithLifecycle()
    val rootId = projectState.currentRootId
    val devices = tree.devices

    // Holds the distinct non-blank device types; a device with a null or blank type adds nothing.
    // The set is rebuilt only when the device list changes by equality.
    val types = remember(devices) { devices.mapNotNull { it.type?.takeIf(String::isNotBlank) }.toSet() }
    // Starts as an empty map, so cards render before any name arrives. A change of types restarts
    // the producer and cancels a run that is still going.
    val productNames by produceState(emptyMap<String, String>(), types) {
        val specs = ProductSpecRepository()
        value = coroutineScope {
            // Loads every type's spec at once and waits for all of them. A type whose spec gives
            // no product name yields null, and filterNotNull drops it. For types {A, B} where only
            // A has a name, the result is {A to its name}.
            types.map { t -> async { specs.load(t); specs.productName(t)?.let { t to it } } }.awaitAll()
        }.filterNotNull().toMap()
    }
    // Icons are looked up directly, without loading. Types that have no icon are left out of the
    // map.
    val productIcons = remember(types) { types.mapNotNull { t -> productIcon(t)?.let { t to it } }.toMap() }
    // The holder takes a new value on every recomposition. Anything that reads it sees the product
    // names once they arrive, without the row content having to be rebuilt.
    val renderState = rememberUpdatedState(DeviceTreeRenderState(productNames, productIcons, tree.rootSpace))
    // Rebuilt only when the devices or the set of expanded ids change.
    val rows = remember(devices, tree.expandedDeviceIds) { deviceRows(devices, tree.expandedDeviceIds) }

    // 列表已在显示时，刷新失败只提示一次，不遮住列表
    val error = tree.error
    // This applies only when rows are already on screen. With no devices, the branch below shows
    // the error full-page instead.
    if (error != null && devices.isNotEmpty()) {
        val context = LocalContext.current
        // Resolved before the effect, so the toast shows the text of this composition.
        val text = error.asString()
        // Keyed on the error value, so one error gives one toast. Recomposing with the same error
        // does not show it again.
        LaunchedEffect(error) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
            // Clearing the error removes this effect. The same failure on a later refresh then
            // counts as new and shows its toast again.
            ClearTreeErrorAction(projectViewModel).invoke(this)
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        PageTitle(title = stringResource(R.string.tab_device)) {
            // The count shows only when a project is chosen and has devices. devices.size is
            // passed twice: once to pick the plural form and once as the number shown.
            if (rootId != null && devices.isNotEmpty()) {
                Text(
                    pluralStringResource(R.plurals.devices_count, devices.size, devices.size),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        when {
            // The order matters. No project comes first. Next, a load with nothing cached shows
            // the spinner, and an error with nothing cached shows retry. An empty result comes
            // only after those. Once rows exist, loading goes to the pull indicator and errors go
            // to the toast above.
            rootId == null -> EmptyState(stringResource(R.string.devices_select_project_first))
            tree.isLoading && devices.isEmpty() -> LoadingIndicator()
            // rootId cannot be null here, because the first branch caught null. Retry reloads the
            // same project's tree.
            error != null && devices.isEmpty() -> ErrorMessage(error, onRetry = { projectViewModel.loadTree(rootId) })
            devices.isEmpty() -> EmptyState(stringResource(R.string.devices_empty))
            else -> PullToRefreshBox(
                isRefreshing = tree.isLoading,
                onRefresh = { projectViewModel.loadTree(rootId) },
                modifier = Modifier.fillMaxSize(),
            ) {
                val content = DeviceListItemContent(
                    rows, onFieldDeviceClick, rootId, renderState, projectViewModel, onDeviceOperation, onDeviceDetail,
                )
                // A row with no key falls back to its index, so every item still gets a key.
                val key = ItemKeyFunction(RowKey, rows)
                LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(vertical = 8.dp)) {
                    // Rows of the same kind share a content type, so the list can reuse their
                    // composition while scrolling.
                    items(
                        count = rows.size,
                        key = { index -> key(index) ?: index },
                        contentType = ItemContentTypeFunction(NullContentType, rows),
                    ) { index -> content(this, index) }
                }
            }
        }
    }
}

/** 展开的设备之后紧跟其现场设备，缩进一级。 */
internal fun deviceRows(devices: List<DeviceEntity>, expanded: Set<String>): List<DeviceListRow> = buildList {
    // Flattens the devices in order. Example: A (did a, two field devices) and B (did b, none),
    // with expanded {a}, give A open at depth 0, then its two field devices at depth 1, then B
    // with hasNested false.
    for (device in devices) {
        val fds = device.fieldDevices.orEmpty()
        // A device with a null did is never open, whatever the expanded set holds.
        val open = device.did != null && device.did in expanded
        add(DeviceListRow.DeviceRow(device, depth = 0, hasNested = fds.isNotEmpty(), isExpanded = open))
        // A collapsed device still reports hasNested, so its card can offer to expand.
        if (open) fds.forEach { add(DeviceListRow.FieldDeviceRow(it, depth = 1)) }
    }
}
