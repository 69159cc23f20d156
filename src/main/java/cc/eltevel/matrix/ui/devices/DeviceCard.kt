/*
 * One device of the device list: its product icon, name, product and space, its online state,
 * and buttons for the detail and, when field devices hang on it, for showing them below. A tap on
 * the card opens the device's operation.
 */
package cc.eltevel.matrix.ui.devices

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AcUnit
import androidx.compose.material.icons.filled.DevicesOther
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Sensors
import androidx.compose.material.icons.filled.WaterDrop
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.DeviceEntity
import cc.eltevel.matrix.data.api.SpaceEntity
import cc.eltevel.matrix.ui.components.InfoChip
import cc.eltevel.matrix.ui.theme.green

/**
 * 设备卡片。[productNames] / [productIcons] 以设备类型为键；[rootSpace] 用于查设备所在空间的名称；
 * [depth] 为缩进层级。回调为 null 时对应操作不可用。
 */
@Composable
fun DeviceCard(
    device: DeviceEntity,
    productNames: Map<String, String>,
    productIcons: Map<String, ImageVector>,
    rootSpace: SpaceEntity?,
    depth: Int,
    hasNested: Boolean,
    expanded: Boolean,
    toggle: (() -> Unit)?,
    operation: (() -> Unit)?,
    detail: (() -> Unit)?,
) {
    // A null type becomes "", which matches no key, so the default icon and the unknown-product
    // text are shown.
    val type = device.type.orEmpty()
    // With a null operation the card is disabled and taps do nothing.
    Card(
        onClick = { operation?.invoke() },
        enabled = operation != null,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp + 24.dp * depth, end = 16.dp, top = 4.dp, bottom = 4.dp),
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 12.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Icon(
                imageVector = productIcons[type] ?: Icons.Default.DevicesOther,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary,
                modifier = Modifier.size(32.dp),
            )
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(
                    text = device.name?.takeIf { it.isNotBlank() } ?: stringResource(R.string.devices_unknown),
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // If the device has no space, or its id is not in the tree, space is null and
                // listOfNotNull shows the product alone.
                val space = rootSpace?.findSpace(device.space?.spaceId)?.name
                Text(
                    text = listOfNotNull(productNames[type] ?: stringResource(R.string.common_unknown_product), space)
                        .joinToString(" · "),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // With a null online state the chip is left out.
            OnlineChip(device.online)
            if (detail != null) {
                IconButton(onClick = detail) {
                    Icon(Icons.Outlined.Info, contentDescription = stringResource(R.string.common_detail))
                }
            }
            // The expand button needs both nested devices and a toggle callback.
            if (hasNested && toggle != null) {
                IconButton(onClick = toggle) {
                    Icon(
                        imageVector = if (expanded) Icons.Default.ExpandLess else Icons.Default.ExpandMore,
                        contentDescription = stringResource(if (expanded) R.string.common_collapse else R.string.common_expand),
                    )
                }
            }
        }
    }
}

/** 在线 / 离线小标签；在线状态未知时不显示。 */
@Composable
internal fun OnlineChip(online: Boolean?) {
    when (online) {
        true -> InfoChip(stringResource(R.string.common_online), green)
        false -> InfoChip(stringResource(R.string.common_offline), Color.Gray)
        null -> Unit
    }
}

/** 在以本空间为根的树中找 [id]。 */
internal fun SpaceEntity.findSpace(id: String?): SpaceEntity? {
    if (id == null) return null
    // The tree is searched depth-first, checking this space before its children in their order,
    // and the first match is returned. The recursion goes as deep as the tree.
    if (this.id == id) return this
    return children.firstNotNullOfOrNull { it.findSpace(id) }
}

/**
 * 产品类型的图标，按类型 URN 中的设备类别（`urn:ns:device:<类别>:...`）选取；未知类别为 null。
 */
internal fun productIcon(type: String): ImageVector? = when (type.split(':').getOrNull(3)) {
    "air-conditioner" -> Icons.Default.AcUnit
    "sensor" -> Icons.Default.Sensors
    "sprinkler" -> Icons.Default.WaterDrop
    else -> null
}
