/*
 * Renders the dashboard tab for the project identified by rootId, drawing from
 * MobileDashboardViewModel and redrawing whenever its uiState emits. HomeScreen triggers loads on
 * first composition, on a rootId change and on every resume, then chooses between an error, an
 * empty notice, a spinner or the content. ReadOnlyContent groups the widgets into rows with pack
 * and lays out each row by width and layout direction. ReadOnlyHost looks up each widget's data
 * and message by id in the same state object before handing them to DashboardWidgetHost. Widget
 * size and side are compared as the plain strings "HALF" and "RIGHT".
 */
package cc.eltevel.matrix.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.MobileDashboardWidget
import cc.eltevel.matrix.ui.components.EmptyState
import cc.eltevel.matrix.ui.components.ErrorMessage
import cc.eltevel.matrix.ui.components.LoadingIndicator
import cc.eltevel.matrix.ui.core.SessionState
import cc.eltevel.matrix.ui.core.asString
import cc.eltevel.matrix.ui.main.PageTitle
import cc.eltevel.matrix.util.cellComesFirst
import cc.eltevel.matrix.util.physicalOrder
import kotlinx.coroutines.launch

/**
 * 主页 tab：展示当前项目的 dashboard。
 *
 *  - rootId 为空 → 显示空状态提示
 *  - 首次进入 / rootId 变化会调一次 [MobileDashboardViewModel.load]
 *
 * 内容用 [DashboardWidgetHost] 直接渲染；当前项目可编辑时标题栏显示编辑入口。
 */
@Composable
fun HomeScreen(
    rootId: String?,
    onEditDashboard: () -> Unit = {},
    dashboardViewModel: MobileDashboardViewModel = viewModel(),
) {
    // Collection runs only while the lifecycle is at least STARTED, so the state stops updating
    // while the screen is in the background.
    val state by dashboardViewModel.uiState.collectAsStateWithLifecycle()
    // A rootId with no entry in canEditById counts as not editable, which hides the edit button.
    val canEdit = SessionState.canEditById[rootId] ?: false
    // The scope is tied to this composition, so a running pull-to-refresh coroutine is cancelled
    // if the screen leaves composition.
    val scope = rememberCoroutineScope()
    // This flag drives only the pull indicator and is kept outside the view model state.
    var refreshing by remember { mutableStateOf(false) }

    LaunchedEffect(rootId) { dashboardViewModel.load(rootId) }

    // rootId 不变时 LaunchedEffect 不会重跑；每次回到前台（onResume）再加载一次。
    LifecycleResumeEffect(rootId) {
        dashboardViewModel.load(rootId)
        // Nothing needs undoing on pause, but the effect block must still end with this callback.
        onPauseOrDispose { }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PageTitle(
            title = stringResource(R.string.tab_home),
            action = {
                // 仅在当前项目可编辑时显示编辑入口。
                if (canEdit && rootId != null) {
                    TextButton(onClick = onEditDashboard) { Text(stringResource(R.string.home_action_edit_dashboard)) }
                }
            },
        )
        // Branch order matters: an error wins even when rootId is null or a load is running, and
        // the empty notice wins over loading, so a null or empty rootId never shows a spinner.
        when {
            // Retry reloads the same rootId that produced the error.
            state.error != null -> ErrorMessage(
                message = state.error!!,
                onRetry = { dashboardViewModel.load(rootId) },
            )

            rootId.isNullOrEmpty() -> EmptyState(
                message = stringResource(R.string.home_no_project),
            )

            state.isLoading -> LoadingIndicator()

            else -> Box(modifier = Modifier.fillMaxSize()) {
                PullToRefreshBox(
                    isRefreshing = refreshing,
                    onRefresh = {
                        scope.launch {
                            // The indicator stays on until refreshNow returns inside this
                            // coroutine, then clears.
                            refreshing = true
                            // 只刷新当前 rootId。
                            dashboardViewModel.refreshNow(rootId)
                            refreshing = false
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                ) {
                    ReadOnlyContent(state, modifier = Modifier.fillMaxSize())
                }
            }
        }
    }
}

/**
 * 只读渲染：按 [pack] 分好的行排列 widget。两个一行时各占等宽；单个 HALF 按 side 占半行，
 * 其余占满宽。整体可纵向滚动。
 */
@Composable
private fun ReadOnlyContent(
    state: MobileDashboardUiState,
    modifier: Modifier = Modifier,
) {
    // pack runs again only when state.widgets changes, not when a data or message update
    // recomposes the screen.
    val rows = remember(state.widgets) { pack(state.widgets) }
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Any row that is not exactly two widgets is drawn from its first widget alone.
        for (row in rows) {
            if (row.size == 2) {
                // IntrinsicSize.Min：一行两个 widget 同高。
                Row(
                    modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // 按当前布局方向取物理顺序；两列等宽。
                    for (w in physicalOrder(row, LocalLayoutDirection.current)) {
                        // Equal weight gives each cell half the width minus the 12 dp gap, and
                        // fillMaxHeight stretches the shorter widget to the row height.
                        ReadOnlyHost(w, state, modifier = Modifier.weight(1f).fillMaxHeight())
                    }
                }
            } else {
                val w = row[0]
                // Any other size value falls through to the full-width branch.
                if (w.size == "HALF") {
                    // 单个半宽 widget：按 side 与布局方向决定放在哪一侧，另一侧用 Spacer 占位。
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // A side other than "RIGHT" is passed as false; the widget and the Spacer
                        // take one weight each, so the widget fills the first half when
                        // cellComesFirst returns true and the second half otherwise.
                        if (cellComesFirst(w.side == "RIGHT", LocalLayoutDirection.current)) {
                            ReadOnlyHost(w, state, modifier = Modifier.weight(1f))
                            Spacer(modifier = Modifier.weight(1f))
                        } else {
                            Spacer(modifier = Modifier.weight(1f))
                            ReadOnlyHost(w, state, modifier = Modifier.weight(1f))
                        }
                    }
                } else {
                    // A lone widget that is not HALF spans the full padded width.
                    ReadOnlyHost(w, state, modifier = Modifier.fillMaxWidth())
                }
            }
        }
    }
}

/**
 * 只读渲染 widget：直接用 state 里的 dataById + messageById 喂给 [DashboardWidgetHost]。
 */
@Composable
private fun ReadOnlyHost(
    w: MobileDashboardWidget,
    state: MobileDashboardUiState,
    modifier: Modifier = Modifier,
) {
    // A widget id missing from dataById or messageById yields null here, and that null is passed
    // to DashboardWidgetHost unchanged.
    val raw = state.dataById[w.id]
    val msg = state.messageById[w.id]?.asString()
    DashboardWidgetHost(w, raw, msg, modifier = modifier)
}
