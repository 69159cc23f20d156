/*
 * Asks for delete confirmation by writing the organization's id into shared state; a null id
 * writes null there.
 */
package cc.eltevel.matrix.ui.organization

import androidx.compose.runtime.MutableState

import cc.eltevel.matrix.data.api.Organization

internal class ConfirmDeleteAction(
    private val org: Organization,
    private val showDeleteConfirm: MutableState<String?>,
) : Function0<Unit> {
    override fun invoke() {
        showDeleteConfirm.value = org.id
    }
}
