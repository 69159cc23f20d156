/*
 * The native device controller, shown when a product has no web controller: the services of the
 * product spec as a grid of cards over the device's current values, pulled down to read them all
 * again. An action that takes arguments asks for them in a dialog first; outcomes show as toasts.
 */
package cc.eltevel.matrix.ui.device.controller

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.repository.ControlAction
import cc.eltevel.matrix.data.repository.ControlService
import cc.eltevel.matrix.ui.components.EmptyState
import cc.eltevel.matrix.ui.components.ErrorMessage
import cc.eltevel.matrix.ui.components.LoadingIndicator

/** 每项以服务 iid 为键。 */
private val ServiceKey: (Any?) -> Any = { (it as ControlService).iid }

/** 设备信息服务独占一行，其余服务按列排布。 */
private val ServiceSpan: (LazyGridItemSpanScope, Any?) -> GridItemSpan =
    { scope, item -> GridItemSpan(if ((item as ControlService).isInfo) scope.maxLineSpan else 1) }

/**
 * 设备控制器：[deviceType] 的规格 + [deviceDid] 在 [spaceId] 中的属性值。
 */
@Composable
fun DeviceControllerScreen(
    deviceType: String,
    deviceDid: String,
    spaceId: String,
    modifier: Modifier = Modifier,
) {
    // The key joins space, device and type, so each combination gets its own view model and keeps
    // it, with its loaded state, across recompositions. The factory lambda runs only when no
    // instance is stored under that key yet.
    val viewModel: DeviceControllerViewModel = viewModel(key = "controller:$spaceId:$deviceDid:$deviceType") {
        DeviceControllerViewModel(deviceType, deviceDid, spaceId)
    }
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Keyed on the view model, this collector starts once per instance and is cancelled when the
    // screen leaves composition. Messages come from a buffered channel, so one sent while nothing
    // collects waits for the next collector instead of being lost.
    LaunchedEffect(viewModel) { viewModel.messages.collect(ToastCollector(context)) }
    // Holds the action whose argument dialog is open, and null while no dialog is shown. It is
    // only remembered, so it survives recomposition but not a configuration change.
    val pendingAction = remember { mutableStateOf<ControlAction?>(null) }

    when {
        // Branch order matters: loading wins over everything, a load error hides any services from
        // before, and isEmpty is only consulted once a load has succeeded.
        uiState.isLoading -> LoadingIndicator()
        // Retry calls load again, which clears loadError and sets isLoading before it fetches.
        uiState.loadError != null -> ErrorMessage(uiState.loadError!!, onRetry = viewModel::load)
        uiState.isEmpty -> EmptyState(stringResource(R.string.dc_no_data), modifier)
        else -> PullToRefreshBox(
            isRefreshing = uiState.isRefreshing,
            onRefresh = viewModel::refresh,
            modifier = modifier,
        ) {
            val services = uiState.services
            // The view model's method references and pendingAction are handed to ServiceGridItem,
            // and the items lambda below calls it with the item scope and index.
            val gridItem = ServiceGridItem(
                services, uiState.state,
                viewModel::setSwitch, viewModel::selectEnum, viewModel::step,
                viewModel::setNumber, viewModel::setText, viewModel::read,
                viewModel::identify, viewModel::invoke, pendingAction,
            )
            // Adaptive columns fit as many 320dp-wide cells as the width allows. For example, at
            // 700dp the 24dp of padding leaves 676dp, and two columns need 320 + 12 + 320 = 652dp,
            // so two columns are shown. A 360dp phone gets one.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(minSize = 320.dp),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Keys come from service iids, so each card keeps its identity across refreshes.
                // Lazy grids require unique keys, so two services with the same iid would fail
                // here.
                items(
                    count = services.size,
                    key = ItemKeyLookup(ServiceKey, services),
                    span = ItemSpanLookup(ServiceSpan, services),
                    contentType = ItemContentTypeLookup(DefaultItemContentType, services),
                ) { index -> gridItem(this, index) }
            }
        }
    }

    // The dialog sits outside the when, so it draws over whichever branch is showing. onConfirm
    // clears pendingAction before invoking, so the dialog closes while the call is still running.
    pendingAction.value?.let { action ->
        ActionArgsDialog(
            action = action,
            onDismiss = { pendingAction.value = null },
            onConfirm = { args ->
                pendingAction.value = null
                viewModel.invoke(action, args)
            },
        )
    }
}

/** 填写 [action] 的参数：取值列表的参数用下拉，布尔用开关，其余按格式输入。 */
@Composable
private fun ActionArgsDialog(
    action: ControlAction,
    onDismiss: () -> Unit,
    onConfirm: (List<Any?>) -> Unit,
) {
    // Keyed on the action, so each newly opened action starts fresh. Bool arguments start as
    // false, list arguments as null (nothing chosen) and all others as empty text.
    val inputs = remember(action) {
        mutableStateListOf<Any?>().apply {
            action.args.forEach { add(if (it.format == "bool") false else if (it.list != null) null else "") }
        }
    }
    // 取值列表参数存所选值，布尔参数存 Boolean，其余存原文，确认时按格式解析
    val values = action.args.mapIndexed { i, arg ->
        val input = inputs[i]
        // Recomputed on every recomposition. Text is parsed through parseInput, for example "12"
        // gives 12L for int32 while "1.5" gives null. A list argument stays null until something
        // is picked, so any null keeps Confirm disabled.
        if (arg.list != null || arg.format == "bool") input else parseInput(arg.format, input as String)
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(action.name) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                action.args.forEachIndexed { i, arg ->
                    when {
                        arg.list != null -> {
                            Text(arg.name)
                            // The menu reports an index, and the element's spec value is stored in
                            // its place, so invoke receives the value itself.
                            EnumMenu(arg.list, inputs[i], onSelect = { inputs[i] = arg.list[it].value })
                        }
                        arg.format == "bool" -> {
                            Text(arg.name)
                            Switch(checked = inputs[i] == true, onCheckedChange = { inputs[i] = it })
                        }
                        else -> OutlinedTextField(
                            value = inputs[i] as String,
                            onValueChange = { inputs[i] = it },
                            label = { Text(arg.name) },
                            singleLine = true,
                            isError = values[i] == null,
                        )
                    }
                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = { onConfirm(values) },
                enabled = values.none { it == null },
                content = DeviceControllerConfirmLabel,
            )
        },
        dismissButton = { TextButton(onClick = onDismiss, content = DeviceControllerCancelLabel) },
    )
}
