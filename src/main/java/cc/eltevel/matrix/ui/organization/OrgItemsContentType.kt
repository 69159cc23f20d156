/*
 * Adapts a per-organization content-type function to index-based calls through items[i], so the
 * index must lie within items.
 */
package cc.eltevel.matrix.ui.organization

import cc.eltevel.matrix.data.api.Organization

class OrgItemsContentType(private val contentType: Function1<Organization, Any?>, private val items: List<Organization>) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? {
        return contentType(items[i])
    }
}
