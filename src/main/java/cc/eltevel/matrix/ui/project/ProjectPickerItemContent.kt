/*
 * Renders one project-list row as a swipeable card. It routes taps and swipes to the view model,
 * to the navigation callbacks, or into two shared mutable states that a caller reads to show
 * delete confirmation or rename.
 */
package cc.eltevel.matrix.ui.project

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue

import cc.eltevel.matrix.data.api.SpaceEntity

internal class ProjectPickerItemContent(
    private val items: List<SpaceEntity>,
    private val viewModel: ProjectViewModel,
    private val onBack: () -> Unit,
    private val onNavigateToDetail: (String) -> Unit,
    private val onNavigateToMembers: (String) -> Unit,
    private val state: State<ProjectUiState>,
    private val showDeleteConfirm: MutableState<String?>,
    private val renameTarget: MutableState<SpaceEntity?>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val space = items[index]
        // Reading the state through the delegate during composition makes this item recompose when
        // the UI state changes.
        val uiState by state
        // A space with a null id is never marked selected, even when currentRootId is also null.
        val isSelected = space.id != null && space.id == uiState.currentRootId
        // Selection is applied before onBack runs. For a null id, settings and members do nothing,
        // while delete writes null into the confirm state.
        ProjectSwipeCard(
            space = space,
            isSelected = isSelected,
            onClick = {
                viewModel.selectRootSpace(space)
                onBack()
            },
            onSettings = { space.id?.let { onNavigateToDetail(it) } },
            onMembers = { space.id?.let { onNavigateToMembers(it) } },
            onDelete = { showDeleteConfirm.value = space.id },
            onRename = { renameTarget.value = space },
        )
    }
}
