/*
 * Stores the whole organization, not only its id, as the rename target in shared mutable state.
 */
package cc.eltevel.matrix.ui.organization

import androidx.compose.runtime.MutableState

import cc.eltevel.matrix.data.api.Organization

internal class RenameAction(
    private val org: Organization,
    private val renameTarget: MutableState<Organization?>,
) : Function0<Unit> {
    override fun invoke() {
        renameTarget.value = org
    }
}
