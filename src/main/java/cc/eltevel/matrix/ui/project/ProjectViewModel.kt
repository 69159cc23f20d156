/*
 * The projects of the user and the one in use. It lists the projects (root spaces) of the current
 * organization, keeps the current project that the home and device tabs show, loads a project's
 * space tree with its devices, and creates, renames and deletes projects and spaces and places
 * devices in them. One instance serves the whole activity. Results of actions come as messages.
 */
package cc.eltevel.matrix.ui.project

import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.DeviceEntity
import cc.eltevel.matrix.data.api.SpaceEntity
import cc.eltevel.matrix.data.repository.DeviceRepository
import cc.eltevel.matrix.data.repository.SpaceRepository
import cc.eltevel.matrix.ui.core.SessionState
import cc.eltevel.matrix.ui.core.UiText
import cc.eltevel.matrix.ui.core.toUiText
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 一个项目的空间树与设备。
 *
 * - [rootSpace]:已建好 children 的根 Space(见 buildTree),未加载时为 null
 * - [devices]:项目下全部设备;[expandedDeviceIds]:设备列表中展开的设备 did
 * - [isAddingDevice]:添加设备进行中
 */
data class SpaceTreeUiState(
    val isLoading: Boolean = false,
    val rootSpace: SpaceEntity? = null,
    val devices: List<DeviceEntity> = emptyList(),
    val expandedDeviceIds: Set<String> = emptySet(),
    val isAddingDevice: Boolean = false,
    val error: UiText? = null,
)

class ProjectViewModel(
    private val spaceRepository: SpaceRepository = SpaceRepository(),
    private val deviceRepository: DeviceRepository = DeviceRepository(),
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProjectUiState())
    val uiState: StateFlow<ProjectUiState> = _uiState.asStateFlow()

    private val _treeState = MutableStateFlow(SpaceTreeUiState())
    val treeState: StateFlow<SpaceTreeUiState> = _treeState.asStateFlow()

    private val _messages = Channel<UiText>(Channel.BUFFERED)

    /** 操作结果提示(成功或失败),每条显示一次。 */
    val messages: Flow<UiText> = _messages.receiveAsFlow()

    init {
        // The first value loads the list; each change of organization loads it again.
        viewModelScope.launch { snapshotFlow { SessionState.currentOrgId }.collect { loadRootSpaces() } }
    }

    /**
     * Lists the projects of the current organization. The current project stays when it is still
     * listed, else the first one becomes current (none for an empty list); its tree is then loaded.
     */
    fun loadRootSpaces() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            spaceRepository.getRootSpaces(SessionState.currentOrgId)
                .onSuccess { spaces ->
                    SessionState.canEditById = spaces.associate { it.id to it.canEdit }
                    val before = _uiState.value.currentRootId
                    val current = spaces.firstOrNull { it.id == before } ?: spaces.firstOrNull()
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            rootSpaces = spaces,
                            currentRootId = current?.id,
                            currentRootName = current?.name,
                        )
                    }
                    if (current == null) _treeState.value = SpaceTreeUiState()
                    else if (current.id != before || _treeState.value.rootSpace?.id != current.id) loadTree(current.id)
                }
                .onFailure { e ->
                    _uiState.update { it.copy(isLoading = false, error = e.toUiText(R.string.err_space_list)) }
                }
        }
    }

    /** Makes [space] the current project (the one the home and device tabs show). */
    fun selectRootSpace(space: SpaceEntity) {
        _uiState.update { it.copy(currentRootId = space.id, currentRootName = space.name) }
        if (_treeState.value.rootSpace?.id != space.id) loadTree(space.id)
    }

    private var treeJob: Job? = null

    /** Loads the space tree and the devices of the project [rootId] (the current one by default). */
    fun loadTree(rootId: String? = _uiState.value.currentRootId) {
        if (rootId == null) return
        treeJob?.cancel()
        treeJob = viewModelScope.launch {
            _treeState.update {
                // Another project's tree is dropped at once, so it is never shown under this one.
                val keep = it.rootSpace?.id == rootId
                it.copy(isLoading = true, error = null,
                    rootSpace = it.rootSpace.takeIf { keep }, devices = if (keep) it.devices else emptyList())
            }
            val spaces = spaceRepository.getSpaces(rootId)
            val devices = deviceRepository.getDevices(rootId)
            ensureActive()
            val failure = spaces.exceptionOrNull() ?: devices.exceptionOrNull()
            _treeState.update {
                if (failure != null) {
                    it.copy(isLoading = false, error = failure.toUiText(R.string.err_space_tree))
                } else {
                    it.copy(
                        isLoading = false,
                        rootSpace = spaces.getOrThrow().buildTree(),
                        devices = devices.getOrThrow(),
                    )
                }
            }
        }
    }

    fun clearTreeError() {
        _treeState.update { it.copy(error = null) }
    }

    /** Shows or hides the field devices under the device [did] in the device list. */
    fun toggleDeviceExpanded(did: String) {
        _treeState.update {
            val ids = it.expandedDeviceIds
            it.copy(expandedDeviceIds = if (did in ids) ids - did else ids + did)
        }
    }

    // -- Projects --

    /** Creates a project in the current organization. */
    fun createProject(name: String) = act(R.string.err_space_create, reloadProjects = true) {
        spaceRepository.create(name.trim(), parentId = null, orgId = SessionState.currentOrgId)
    }

    fun renameProject(spaceId: String, name: String) = act(R.string.err_space_update, reloadProjects = true) {
        spaceRepository.rename(spaceId, name.trim())
    }

    fun deleteProject(spaceId: String) = act(R.string.err_space_delete, reloadProjects = true) {
        spaceRepository.delete(spaceId)
    }

    // -- Spaces and devices of the tree on show --

    /** Adds a space named [name] under [parentId]. */
    fun addSpace(parentId: String, name: String) = act(R.string.err_space_create) {
        spaceRepository.create(name.trim(), parentId)
    }

    /** Deletes the space [spaceId] with the spaces under it. */
    fun deleteSpace(spaceId: String) = act(R.string.err_space_delete) {
        spaceRepository.delete(spaceId)
    }

    /**
     * Puts a device into the space [spaceId]. [input] is the device's did, or the 15-digit IMEI of
     * its cellular module, which is first looked up to a did.
     */
    fun addDevice(spaceId: String, input: String) {
        val code = input.trim()
        _treeState.update { it.copy(isAddingDevice = true) }
        act(R.string.err_project_device_add, done = R.string.project_device_added) {
            val did = if (IMEI_REGEX.matches(code)) spaceRepository.findDidByImei(code).getOrThrow() else code
            spaceRepository.addDevice(spaceId, did)
        }.invokeOnCompletion { _treeState.update { it.copy(isAddingDevice = false) } }
    }

    /** Moves the device [did] into the space [spaceId] of the same project. */
    fun moveDevice(did: String, spaceId: String) =
        act(R.string.err_project_device_move, done = R.string.project_device_moved) {
            spaceRepository.moveDevice(did, spaceId)
        }

    /**
     * Runs [call]; on success says [done] (if any) and reloads the project list or the tree on
     * show, on failure says the error ([fallback] when it has no text of its own).
     */
    private fun act(
        fallback: Int,
        done: Int? = null,
        reloadProjects: Boolean = false,
        call: suspend () -> Result<*>,
    ) = viewModelScope.launch {
        runCatching { call().getOrThrow() }
            .onSuccess {
                done?.let { _messages.send(UiText.Res(it)) }
                if (reloadProjects) loadRootSpaces() else loadTree(_treeState.value.rootSpace?.id)
            }
            .onFailure { _messages.send(it.toUiText(fallback)) }
    }
}
