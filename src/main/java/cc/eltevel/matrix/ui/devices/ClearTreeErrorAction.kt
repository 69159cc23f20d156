/*
 * Wraps the tree-error reset as a suspend function object, usable wherever a coroutine block
 * taking a CoroutineScope is expected.
 */
package cc.eltevel.matrix.ui.devices

import cc.eltevel.matrix.ui.project.ProjectViewModel
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that clears the tree error of [ProjectViewModel]. */
internal class ClearTreeErrorAction(private val projectViewModel: ProjectViewModel) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; the call only delegates.
     */
    override suspend fun invoke(scope: CoroutineScope) = projectViewModel.clearTreeError()
}
