/*
 * What every device card of the list reads besides its own row: product names and icons by
 * device type, and the project's space tree for the names of the spaces devices stand in.
 */
package cc.eltevel.matrix.ui.devices

import androidx.compose.ui.graphics.vector.ImageVector
import cc.eltevel.matrix.data.api.SpaceEntity

/** 设备列表的共享渲染状态。 */
data class DeviceTreeRenderState(
    val productNames: Map<String, String> = emptyMap(),
    val productIcons: Map<String, ImageVector> = emptyMap(),
    val rootSpace: SpaceEntity? = null,
)
