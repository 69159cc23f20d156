/*
 * Shell state: the projects of the user. The home tab shows the first project the server lists;
 * each project's edit right goes into SessionState.canEditById.
 */
package cc.eltevel.matrix.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cc.eltevel.matrix.data.repository.SpaceRepository
import cc.eltevel.matrix.ui.core.SessionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** [rootId]：当前项目（根 Space）；项目列表未取到时为 null。 */
data class MainUiState(val rootId: String? = null)

class MainViewModel(
    private val spaceRepository: SpaceRepository = SpaceRepository(),
) : ViewModel() {

    private val _uiState = MutableStateFlow(MainUiState())
    val uiState: StateFlow<MainUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            spaceRepository.getRootSpaces().onSuccess { spaces ->
                SessionState.canEditById = spaces.associate { it.id to it.canEdit }
                _uiState.value = MainUiState(rootId = spaces.firstOrNull()?.id)
            }
        }
    }
}
