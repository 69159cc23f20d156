/*
 * The home dashboard's editor: the project's cards in the rows the home tab shows. A tap on a card
 * opens the card editor; a long press picks the card up and a drag moves it (a half card takes the
 * side it is dropped on); the "add card" card at the end opens the catalog. Save sends the draft
 * with its layout version; Back with unsaved changes asks first. Every capture-free block of this
 * screen is in ComposableSingletons$DashboardEditScreenKt, so none may be written here.
 */
package cc.eltevel.matrix.ui.home

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.MobileDashboardWidget
import cc.eltevel.matrix.ui.core.asString
import cc.eltevel.matrix.util.cellComesFirst
import cc.eltevel.matrix.util.physicalOrder
import kotlin.math.roundToInt

/**
 * The screen's fixed content blocks (back icon, toolbar labels, top spacer, empty-dashboard item
 * and add-card contents) all come from this one holder.
 */
private val singletons = `ComposableSingletons$DashboardEditScreenKt`

/**
 * 看板编辑页。
 *
 * 点卡片打开卡片编辑器；长按后拖动调整位置（半宽卡片按落点分左右）；末尾“添加卡片”打开目录。
 * 保存成功后调 [onBack]；有未保存的修改时返回先确认放弃（草稿在主页下次加载时丢弃）。
 */
@Composable
fun DashboardEditScreen(
    rootId: String,
    onBack: () -> Unit,
    dashboardViewModel: MobileDashboardViewModel = viewModel(),
) {
    // Collected with the lifecycle, so the screen stops reading updates while stopped.
    val state by dashboardViewModel.uiState.collectAsStateWithLifecycle()
    // An unsaved draft takes precedence over the saved widgets. Its presence is also what makes
    // Back ask before leaving.
    val widgets = state.draft ?: state.widgets
    // Rows are regrouped by pack only when the widget list changes. Each row holds one or two
    // cards.
    val rows = remember(widgets) { pack(widgets) }
    // Remembered per view model, so the same callback object is reused across recompositions.
    val onOpen = remember(dashboardViewModel) { OpenEditorReference(dashboardViewModel) }
    val applyReorder = remember(dashboardViewModel) { ApplyReorderReference(dashboardViewModel) }
    val showPicker = remember(dashboardViewModel) { ShowPickerReference(dashboardViewModel) }
    // The card being dragged, the finger's place in the list, and each card's last size.
    val dragId = remember { mutableStateOf<String?>(null) }
    // Replaced as a whole map on each report, so readers of .value see the change.
    val cardSizes = remember { mutableStateOf(emptyMap<String, IntSize>()) }
    // Kept in the LazyColumn's own pointer coordinates, which is also the space the floating copy
    // below is offset in.
    var dragAt by remember { mutableStateOf(Offset.Zero) }
    // When true, the discard confirmation is shown.
    var discarding by remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    val density = LocalDensity.current
    // The dragged card's slot keeps its height, so the rows below stay put.
    val dragMarkerH = with(density) { (cardSizes.value[dragId.value]?.height ?: 0).toDp() }
    val snackbar = remember { SnackbarHostState() }
    // Resolved to a string here, so the effect below keys on the text itself.
    val message = state.editMessage?.asString()
    val title = stringResource(R.string.home_edit_layout_title)
    // With a draft pending, Back opens the discard dialog instead of leaving. The same lambda
    // serves the toolbar icon and the system Back.
    val back = { if (state.draft != null) discarding = true else onBack() }

    // 通常主页已加载过该项目；直接进入时先加载。
    LaunchedEffect(rootId) { if (dashboardViewModel.uiState.value.rootId != rootId) dashboardViewModel.load(rootId) }
    // Runs again only when the text changes, so the same message twice in a row shows once.
    LaunchedEffect(message) { if (message != null) snackbar.showSnackbar(message) }
    BackHandler(onBack = back)

    // Reset only asks the view model to restore the default layout. Save is disabled while a save
    // runs and calls onBack only after it succeeds.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = { IconButton(onClick = back, content = singletons.backIcon) },
                actions = {
                    TextButton(onClick = { dashboardViewModel.restoreDefault() }, content = singletons.resetLayoutLabel)
                    TextButton(
                        onClick = { dashboardViewModel.save(onSaved = onBack) },
                        enabled = !state.saving,
                        content = singletons.saveLayoutLabel,
                    )
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbar) },
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            LazyColumn(
                state = listState,
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(rows) {
                        // A long press over a card starts a drag. Over a non-card item, cardAt
                        // finds nothing, dragId stays null and the later events do nothing.
                        detectDragGesturesAfterLongPress(
                            onDragStart = { at ->
                                dragAt = at
                                dragId.value = cardAt(listState, rows, at, size.width)?.first?.id
                            },
                            onDrag = { change, amount ->
                                if (dragId.value != null) {
                                    // The pointer is consumed only while a card is being dragged,
                                    // so it does not also scroll the list.
                                    change.consume()
                                    // Accumulating the deltas keeps dragAt at the finger's
                                    // position in the list.
                                    dragAt += amount
                                    // Near the top or bottom edge the list scrolls along.
                                    val edge = 48.dp.toPx()
                                    // The list scrolls a quarter of the edge band per move event,
                                    // and only while the finger moves. At density 3, the band is
                                    // 144 px and each step is 36 px.
                                    if (dragAt.y < edge) listState.dispatchRawDelta(-edge / 4)
                                    if (dragAt.y > size.height - edge) listState.dispatchRawDelta(edge / 4)
                                }
                            },
                            onDragEnd = {
                                val id = dragId.value
                                val target = cardAt(listState, rows, dragAt, size.width)
                                if (id != null && target != null) {
                                    // Side depends on which half of the full list width the finger
                                    // is in. With width 1080, x = 700 gives "RIGHT".
                                    val side = if (dragAt.x > size.width / 2f) "RIGHT" else "LEFT"
                                    // dropWidget receives the target card, whether the drop is on
                                    // its lower half, and the side. It returns the new order,
                                    // which is handed to the view model.
                                    applyReorder(dropWidget(widgets, id, target.first.id, target.second, side))
                                }
                                dragId.value = null
                            },
                            onDragCancel = { dragId.value = null },
                        )
                    }
                    .padding(horizontal = 16.dp),
            ) {
                // The top spacer item has no row key, so cardAt never treats it as a card.
                item(content = singletons.spacerItem)
                // With no rows, an empty-state item shows, and the add-card item still follows it.
                if (rows.isEmpty()) item(content = singletons.emptyDashboardItem)
                val content = ItemsIndexedContent(rows, state, onOpen, dragMarkerH, dragId, cardSizes)
                // The key is the row's first card id. cardAt relies on this to map a visible item
                // back to its row.
                @Suppress("UNCHECKED_CAST")
                items(
                    count = rows.size,
                    key = ItemsIndexedKeyLambda({ _, row -> (row as List<MobileDashboardWidget>).first().id }, rows) as (Int) -> Any,
                    contentType = ItemsIndexedContentTypeLambda(rows),
                ) { index -> content(this, index) }
                // The add-card item is last and not keyed by a card, so drops on it are ignored.
                item {
                    OutlinedCard(
                        onClick = showPicker,
                        modifier = Modifier.fillMaxWidth().height(72.dp),
                        content = singletons.addCardContent,
                    )
                }
            }
            // The card under the finger follows it, drawn at its last size.
            val dragging = widgets.firstOrNull { it.id == dragId.value }
            // The floating copy is drawn over the list while its slot in the row shows only an
            // outline.
            if (dragging != null) {
                // Uses the size the card last reported. If it was never measured, the size is zero
                // and the copy has no size.
                val size = cardSizes.value[dragging.id] ?: IntSize.Zero
                // Centred on the finger. For a 400×200 card with the finger at (500, 300), the
                // copy's top-left is at (300, 200).
                DashboardWidgetHost(
                    dragging,
                    state.dataById[dragging.id],
                    state.messageById[dragging.id]?.asString(),
                    modifier = Modifier
                        .offset { IntOffset((dragAt.x - size.width / 2f).roundToInt(), (dragAt.y - size.height / 2f).roundToInt()) }
                        .size(with(density) { size.width.toDp() }, with(density) { size.height.toDp() })
                        .alpha(0.85f),
                )
            }
        }
    }

    // The catalog shows while the view model's flag is set; picking and dismissing both go back
    // through the view model.
    if (state.pickerVisible) {
        CatalogPicker(
            catalog = state.catalog,
            onPick = remember(dashboardViewModel) { AddWidgetReference(dashboardViewModel) },
            onDismiss = remember(dashboardViewModel) { HidePickerReference(dashboardViewModel) },
        )
    }
    // A card is new when its id is not among the current widgets, as for one just picked from the
    // catalog.
    state.editingCard?.let { card ->
        CardEditor(
            card = card,
            isNew = widgets.none { it.id == card.id },
            rootId = rootId,
            onCommit = remember(dashboardViewModel) { CommitCardReference(dashboardViewModel) },
            onRemove = remember(dashboardViewModel) { RemoveWidgetReference(dashboardViewModel) },
            onDismiss = remember(dashboardViewModel) { CloseEditorReference(dashboardViewModel) },
        )
    }
    // Discarding only clears the flag and leaves; the draft itself stays in the view model.
    if (discarding) DiscardDialog(onDiscard = { discarding = false; onBack() }, onDismiss = { discarding = false })
}

/**
 * 编辑页的一行卡片，排法同主页：两个一行各占一半，单个半宽按 side 占一侧，其余占满。
 * 正在拖动的卡片留出 [dragMarkerH] 高的占位框；其余卡片点击打开编辑器，并报告自身尺寸。
 */
@Composable
internal fun RowContent(
    row: List<MobileDashboardWidget>,
    state: MobileDashboardUiState,
    draggingId: String?,
    onOpen: (String) -> Unit,
    dragMarkerH: Dp,
    reportCardSize: (String, IntSize) -> Unit,
) {
    // Read so that drawing order can follow the layout direction.
    val direction = LocalLayoutDirection.current
    // Left to right as drawn; null is the free half beside a lone half card.
    val cells: List<MobileDashboardWidget?> = when {
        // Two cards are ordered for drawing by physicalOrder under the current direction.
        row.size == 2 -> physicalOrder(row, direction)
        // A lone card that is not "HALF" fills the whole row.
        row[0].size != "HALF" -> row
        // For a lone half card, cellComesFirst decides from its side and the layout direction
        // whether it is drawn before the empty half.
        cellComesFirst(row[0].side == "RIGHT", direction) -> listOf(row[0], null)
        else -> listOf(null, row[0])
    }
    // Minimum intrinsic height, together with each card's fillMaxHeight, makes both cards in a row
    // as tall as the taller one.
    Row(
        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min).padding(bottom = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Every cell has weight 1, so two cells split the row and a lone full card takes all of
        // it.
        for (w in cells) {
            when {
                // The empty half keeps a lone half card at half width.
                w == null -> Spacer(modifier = Modifier.weight(1f))
                // The dragged card's slot becomes an outline of its last height; it is zero if the
                // card was never measured.
                w.id == draggingId -> Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(dragMarkerH)
                        .border(1.dp, MaterialTheme.colorScheme.outline, CardDefaults.shape),
                )
                else -> DashboardWidgetHost(
                    w,
                    state.dataById[w.id],
                    state.messageById[w.id]?.asString(),
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .onSizeChanged { reportCardSize(w.id, it) }
                        .clickable { onOpen(w.id) },
                )
            }
        }
    }
}

/** [at]（列表坐标）下的卡片，以及落点是否在其所在行的下半部；不在卡片行上时为 null。 */
private fun cardAt(
    list: LazyListState,
    rows: List<List<MobileDashboardWidget>>,
    at: Offset,
    width: Int,
): Pair<MobileDashboardWidget, Boolean>? {
    // Finds the visible item whose vertical span contains the point. Touches between items, or
    // outside all of them, give null.
    val item = list.layoutInfo.visibleItemsInfo.firstOrNull { at.y >= it.offset && at.y < it.offset + it.size } ?: return null
    // Maps the item back through its key (the first card id). The spacer, empty-state and add-card
    // items match no row and give null.
    val row = rows.firstOrNull { it.first().id == item.key } ?: return null
    // A row's cards are listed left to right (pack puts the left one first).
    val w = if (row.size == 2 && at.x > width / 2f) row[1] else row[0]
    // True when the point is below the item's midpoint. For an item at offset 100 with size 200, y
    // = 250 gives true and y = 150 gives false.
    return w to (at.y > item.offset + item.size / 2f)
}
