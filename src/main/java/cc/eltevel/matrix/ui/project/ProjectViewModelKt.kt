/*
 * Holds a 15-digit IMEI pattern and a builder that nests a flat space list into one tree.
 */
package cc.eltevel.matrix.ui.project

import cc.eltevel.matrix.data.api.SpaceEntity

internal val IMEI_REGEX = Regex("^\\d{15}$")

internal fun List<SpaceEntity>.buildTree(): SpaceEntity? {
  if (isEmpty()) return null
  val byParent = groupBy { it.parentId }
  // The first element is the root whatever its parentId, so for [A, B(parent A), C(parent B)] the
  // result is A→B→C, and entries whose parent chain never reaches A are left out.
  val root = first()
  fun buildChildren(parentId: String): List<SpaceEntity> =
    byParent[parentId]?.map { it.copy(children = buildChildren(it.id)) } ?: emptyList()
  return root.copy(children = buildChildren(root.id))
}
