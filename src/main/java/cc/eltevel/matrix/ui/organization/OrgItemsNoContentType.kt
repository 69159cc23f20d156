/*
 * Content-type function that returns null for every organization, so all items get the same type.
 */
package cc.eltevel.matrix.ui.organization

import cc.eltevel.matrix.data.api.Organization

object OrgItemsNoContentType : Function1<Organization, Void?> {
    override fun invoke(org: Organization): Void? {
        return null
    }
}
