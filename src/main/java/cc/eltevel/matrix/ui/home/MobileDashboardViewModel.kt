/*
 * Loads the home dashboard of a project: its saved layout, or the preset layout when the project
 * has none saved yet (the server answers the layout call with no data), then the data of every
 * card through one render call. A new load cancels the one still running; a cancelled load,
 * refresh or preview writes nothing (the repository's results also hold the cancellation).
 *
 * The dashboard editor works on a draft of the cards (add through the catalog and the card editor,
 * edit, remove, reorder, restore the preset) and saves it with the layout version it was loaded
 * at; the server refuses a save over a newer version. A load drops the draft.
 */
package cc.eltevel.matrix.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.AppException
import cc.eltevel.matrix.data.api.MobileDashboardLayout
import cc.eltevel.matrix.data.api.MobileDashboardWidget
import cc.eltevel.matrix.data.repository.MobileDashboardCatalogRepository
import cc.eltevel.matrix.data.repository.MobileDashboardRepository
import cc.eltevel.matrix.ui.core.UiText
import cc.eltevel.matrix.ui.core.toUiText
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Both repositories default to new instances, so the view model can be built without arguments.
 * All screen state lives in one immutable MobileDashboardUiState.
 */
class MobileDashboardViewModel(
    private val repository: MobileDashboardRepository = MobileDashboardRepository(),
    private val catalogRepository: MobileDashboardCatalogRepository = MobileDashboardCatalogRepository(),
) : ViewModel() {

    /**
     * Writes either replace the whole state (load, refresh) or copy the current one (editor
     * actions). A whole replace drops the draft, catalog and editor fields along with everything
     * else.
     */
    private val _uiState = MutableStateFlow(MobileDashboardUiState())
    val uiState: StateFlow<MobileDashboardUiState> = _uiState.asStateFlow()

    /**
     * Kept so the next load can cancel this one and refreshNow can wait for it.
     */
    private var loadJob: Job? = null
    /**
     * Only the newest draft preview may run. load cancels it too, so a preview started for the old
     * cards cannot overwrite the new project's data.
     */
    private var previewJob: Job? = null

    /**
     * 加载 [rootId] 的布局与数据。同一项目已有内容时静默重载（不显示转圈）；
     * rootId 为空时清空。
     */
    fun load(rootId: String?) {
        // Both jobs are cancelled first, so nothing started before this call can write after it,
        // whether or not rootId is empty.
        loadJob?.cancel()
        previewJob?.cancel()
        if (rootId.isNullOrEmpty()) {
            // A null or empty project resets to the default empty state.
            _uiState.value = MobileDashboardUiState()
            return
        }
        val current = _uiState.value
        // A quiet reload needs the same project, cards on screen and no error. The old cards stay
        // visible until the new state replaces them.
        val quiet = current.rootId == rootId && current.widgets.isNotEmpty() && current.error == null
        // Otherwise the screen switches to a spinner with no cards, which also drops any draft.
        if (!quiet) _uiState.value = MobileDashboardUiState(isLoading = true, rootId = rootId)
        loadJob = viewModelScope.launch {
            // On failure, ensureActive throws if this job was cancelled, so a superseded load
            // never writes its error.
            val layout = savedOrPreset(rootId).getOrElse { e ->
                ensureActive()
                // The error state keeps rootId but no cards, so the next load of the same project
                // is not quiet and shows the spinner again.
                _uiState.value = MobileDashboardUiState(rootId = rootId, error = e.toUiText(R.string.err_dashboard_layout))
                return@launch
            }
            // render builds a fresh state whose version is the default 0, hence the copy below.
            val rendered = render(rootId, layout.widgets)
            // A load cancelled while rendering stops here without writing.
            ensureActive()
            // The version comes from the loaded layout and is the one save sends back later.
            _uiState.value = rendered.copy(version = layout.version)
        }
    }

    /** 下拉刷新：重新渲染当前卡片的数据，布局不变。 */
    suspend fun refreshNow(rootId: String?) {
        if (rootId.isNullOrEmpty()) return
        val current = _uiState.value
        // A different project, or none loaded yet, turns the refresh into a full load. join keeps
        // this call suspended until that load ends.
        if (current.rootId != rootId) {
            load(rootId)
            loadJob?.join()
            return
        }
        // This re-renders the loaded cards, not the draft.
        val rendered = render(rootId, current.widgets)
        // A cancelled refresh stops here without writing.
        currentCoroutineContext().ensureActive()
        // The fresh state keeps the version but not the draft, catalog or editor fields. A failed
        // render shows the error with the cards still listed.
        _uiState.value = rendered.copy(version = current.version)
    }

    // ---- 编辑器 ----

    /** 编辑中的卡片：草稿，没有改动时为已加载的布局。 */
    private val editing: List<MobileDashboardWidget>
        get() = _uiState.value.let { it.draft ?: it.widgets }

    /** 打开卡片目录，并向服务端取目录。 */
    fun showPicker() {
        val s = _uiState.value
        // The picker opens at once and shows any earlier catalog until the request answers.
        _uiState.value = s.copy(pickerVisible = true, editMessage = null)
        // Without a loaded project, the picker opens but no catalog is fetched.
        val rootId = s.rootId ?: return
        viewModelScope.launch {
            // The results use update rather than value =, because the state may have changed while
            // the request ran. A failure closes the picker and shows the error in the editor.
            catalogRepository.catalog(rootId).fold(
                onSuccess = { c -> _uiState.update { it.copy(catalog = c.widgets) } },
                onFailure = { e ->
                    _uiState.update { it.copy(pickerVisible = false, editMessage = e.toUiText(R.string.err_dashboard_catalog)) }
                },
            )
        }
    }

    fun hidePicker() {
        _uiState.update { it.copy(pickerVisible = false) }
    }

    /**
     * 从目录选了 [type]：新卡片（目录给的尺寸）交给卡片编辑器，确认后才加入草稿。
     * 半宽卡片放在末尾那个单独半宽卡片的空侧，与它同行。
     */
    fun addWidget(type: String) {
        // The size comes from the catalog entry for this type; a type missing from the catalog
        // becomes FULL.
        val size = _uiState.value.catalog.firstOrNull { it.type == type }?.size ?: "FULL"
        // A random UUID keeps each new id apart from existing ones. A HALF card takes the side
        // freeSide picks, for example RIGHT when the last row is a lone LEFT half card.
        val card = MobileDashboardWidget(
            id = "w-" + UUID.randomUUID(),
            type = type,
            size = size,
            side = if (size == "HALF") freeSide(editing) else null,
        )
        // The new card sits only in editingCard; the draft stays untouched until commitCard.
        _uiState.update { it.copy(pickerVisible = false, editingCard = card, editMessage = null) }
    }

    /** 打开卡片编辑器编辑卡片 [id]。 */
    fun openEditor(id: String) {
        // Unknown ids are ignored.
        val card = editing.firstOrNull { it.id == id } ?: return
        _uiState.update { it.copy(editingCard = card, editMessage = null) }
    }

    fun closeEditor() {
        _uiState.update { it.copy(editingCard = null) }
    }

    /**
     * 卡片编辑器确认：标题（空白为无标题）、尺寸与配置写回卡片 [id]；新卡片加到末尾。
     * 然后重新渲染草稿，编辑页即显示新数据。
     */
    fun commitCard(id: String, title: String?, size: String, config: Map<String, Any?>) {
        val list = editing
        // The pending editingCard is used when its id matches, which is how a new card not yet in
        // the list is found. Otherwise the card in the list is used; if neither exists, nothing
        // changes.
        val base = _uiState.value.editingCard?.takeIf { it.id == id } ?: list.firstOrNull { it.id == id } ?: return
        // A blank title becomes null. A card that stays HALF keeps its side, and one turning HALF
        // gets a side from freeSide over the other cards. FULL clears the side.
        val card = base.copy(
            title = title?.trim()?.takeIf { it.isNotEmpty() },
            size = size,
            side = if (size == "HALF") base.side ?: freeSide(list.filter { it.id != id }) else null,
            config = config,
        )
        // An existing id is replaced in place, keeping its position; a new id is appended at the
        // end.
        val next = if (list.any { it.id == id }) list.map { if (it.id == id) card else it } else list + card
        _uiState.update { it.copy(draft = next, editingCard = null) }
        // The new draft is re-rendered so the edit page shows the card's new data.
        preview(next)
    }

    fun removeWidget(id: String) {
        // This also closes the editor. No preview runs, so the removed card's entries stay in the
        // data maps.
        val next = editing.filter { it.id != id }
        _uiState.update { it.copy(draft = next, editingCard = null) }
    }

    /** 拖放后的新顺序（半宽卡片的 side 已随落点改好）。 */
    fun applyReorder(widgets: List<MobileDashboardWidget>) {
        // The list is taken as given; dropWidget has already placed the cards and set the half
        // cards' sides.
        _uiState.update { it.copy(draft = widgets) }
    }

    /** 恢复默认：草稿换成服务端的默认布局，保存后才生效。 */
    fun restoreDefault() {
        // A loaded project is required, and the draft changes only once the preset arrives.
        val rootId = _uiState.value.rootId ?: return
        viewModelScope.launch {
            repository.getPreset(rootId).fold(
                onSuccess = { preset ->
                    _uiState.update { it.copy(draft = preset.widgets, editMessage = UiText.Res(R.string.home_default_layout_loaded)) }
                    preview(preset.widgets)
                },
                onFailure = { e -> _uiState.update { it.copy(editMessage = e.toUiText(R.string.err_dashboard_restore)) } },
            )
        }
    }

    /**
     * 保存草稿，带上加载时的布局版本；成功后草稿成为当前布局（含服务端给的新版本），再调 [onSaved]。
     * 没有改动时不发请求。
     */
    fun save(onSaved: () -> Unit) {
        val s = _uiState.value
        val rootId = s.rootId ?: return
        // No draft means no changes: onSaved runs at once and no request is sent.
        val draft = s.draft ?: return onSaved()
        // The saving flag is set synchronously, before the request starts.
        _uiState.value = s.copy(saving = true, editMessage = null)
        viewModelScope.launch {
            // Sends the version the layout was loaded at. On success, the server's returned cards
            // and version become the layout and the draft is cleared. On failure the draft stays,
            // so the save can be retried.
            repository.saveLayout(rootId, s.version, draft).fold(
                onSuccess = { layout ->
                    _uiState.update { it.copy(widgets = layout.widgets, version = layout.version, draft = null, saving = false) }
                    onSaved()
                },
                onFailure = { e ->
                    _uiState.update { it.copy(saving = false, editMessage = e.toUiText(R.string.err_dashboard_save)) }
                },
            )
        }
    }

    /** 渲染草稿的数据；失败时保留原有数据并提示。 */
    private fun preview(widgets: List<MobileDashboardWidget>) {
        val rootId = _uiState.value.rootId ?: return
        // The previous preview is cancelled before the empty check, so previewing an empty list
        // still stops an earlier preview.
        previewJob?.cancel()
        // An empty list sends no request and leaves the current data as it is.
        if (widgets.isEmpty()) return
        previewJob = viewModelScope.launch {
            // Success replaces both maps whole, so entries of cards no longer listed drop out. A
            // failure keeps the old data and writes only a message, unless the job was cancelled.
            repository.render(rootId, widgets).fold(
                onSuccess = { r ->
                    _uiState.update { s ->
                        s.copy(dataById = r.data, messageById = r.messages.mapValues { (_, m) -> UiText.Plain(m) })
                    }
                },
                onFailure = { e ->
                    ensureActive()
                    _uiState.update { it.copy(editMessage = e.toUiText(R.string.err_dashboard_data)) }
                },
            )
        }
    }

    private suspend fun savedOrPreset(rootId: String): Result<MobileDashboardLayout> {
        // Only a failure whose AppException carries err_dashboard_layout_empty counts as no saved
        // layout and switches to the preset. Any other failure, or a success, is returned
        // unchanged.
        val saved = repository.getLayout(rootId)
        val noneSaved = (saved.exceptionOrNull() as? AppException)?.resId == R.string.err_dashboard_layout_empty
        return if (noneSaved) repository.getPreset(rootId) else saved
    }

    private suspend fun render(rootId: String, widgets: List<MobileDashboardWidget>): MobileDashboardUiState {
        // With no cards, this returns an empty state for the project without a render call.
        if (widgets.isEmpty()) return MobileDashboardUiState(rootId = rootId)
        // A render failure keeps the cards alongside the error, so the screen can still list them.
        return repository.render(rootId, widgets).fold(
            onSuccess = { r ->
                MobileDashboardUiState(
                    rootId = rootId,
                    widgets = widgets,
                    dataById = r.data,
                    messageById = r.messages.mapValues { (_, m) -> UiText.Plain(m) },
                )
            },
            onFailure = { e ->
                MobileDashboardUiState(rootId = rootId, widgets = widgets, error = e.toUiText(R.string.err_dashboard_data))
            },
        )
    }
}
