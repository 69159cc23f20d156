/*
 * Gson-mapped space. A project is a root space (parentId null); the spaces under it come as a flat
 * list and are nested into children on the client.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

/**
 * [canEdit] tells whether the signed-in user may change the space; children is empty until the
 * tree is built.
 */
data class SpaceEntity(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String? = null,
    @SerializedName("parentId") val parentId: String? = null,
    @SerializedName("canEdit") val canEdit: Boolean = false,
    @SerializedName("children") val children: List<SpaceEntity> = emptyList(),
)
