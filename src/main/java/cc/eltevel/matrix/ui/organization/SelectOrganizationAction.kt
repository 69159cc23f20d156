/*
 * Row click handler that first marks the organization as selected in the view model and then runs
 * onBack.
 */
package cc.eltevel.matrix.ui.organization

import cc.eltevel.matrix.data.api.Organization

internal class SelectOrganizationAction(
    private val viewModel: OrganizationViewModel,
    private val org: Organization,
    private val onBack: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.selectOrganization(org)
        onBack()
    }
}
