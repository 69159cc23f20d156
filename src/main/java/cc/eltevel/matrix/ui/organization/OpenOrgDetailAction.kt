/*
 * Opens detail for the organization by its id; when the id is null, the click does nothing.
 */
package cc.eltevel.matrix.ui.organization

import cc.eltevel.matrix.data.api.Organization

internal class OpenOrgDetailAction(
    private val org: Organization,
    private val onNavigateToDetail: (String) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        org.id?.let { onNavigateToDetail(it) }
    }
}
