/*
 * Adapts a per-organization key function to index-based calls; an index outside items throws.
 */
package cc.eltevel.matrix.ui.organization

import cc.eltevel.matrix.data.api.Organization

class OrgItemsKey(private val key: Function1<Organization, Any?>, private val items: List<Organization>) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? {
        return key(items[i])
    }
}
