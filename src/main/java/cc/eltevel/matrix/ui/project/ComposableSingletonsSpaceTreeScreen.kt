/*
 * Holds fixed icon and label contents as composable lambdas, each typed to fit a composable slot:
 * RowScope receivers match button content, the LazyItemScope receiver matches a lazy list item,
 * and the rest take no receiver. String resources are looked up when a lambda composes, not when
 * it is created, so labels follow the current locale and configuration.
 */
package cc.eltevel.matrix.ui.project

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AccountTree
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cc.eltevel.matrix.R

/**
 * SpaceTreeScreen 中不捕获外部状态的 composable lambda。
 *
 * 作为模块级 internal val 只创建一次，各处重组时复用同一实例。
 */

internal val backIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Default.ArrowBack,
        contentDescription = stringResource(R.string.common_back),
    )
}

/**
 * A null contentDescription marks the icon as decorative, so accessibility services skip it. At
 * 18.dp it is smaller than the 24.dp Material icon default.
 */
internal val devicesIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Devices,
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
}

/**
 * Decorative like devicesIcon, with the same 18.dp size and no accessibility label.
 */
internal val accountTreeIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.AccountTree,
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
}

/**
 * The LazyItemScope receiver lets this be passed directly as lazy list item content. It adds 80.dp
 * of empty vertical space.
 */
internal val itemSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(80.dp))
}

internal val addText: @Composable () -> Unit = {
    Text(stringResource(R.string.space_add))
}

internal val nameLabelText: @Composable () -> Unit = {
    Text(stringResource(R.string.space_name_label))
}

internal val namePlaceholderText: @Composable () -> Unit = {
    Text(stringResource(R.string.space_name_placeholder))
}

/**
 * The RowScope receiver matches the Material 3 button content parameter, so this can be passed to
 * a button unchanged.
 */
internal val addButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_add))
}

internal val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_cancel))
}

// 不绘制任何内容
internal val emptyContent: @Composable () -> Unit = {
}

internal val deviceAddingText: @Composable () -> Unit = {
    Text(text = stringResource(R.string.space_device_adding))
}

internal val moveTitleText: @Composable () -> Unit = {
    Text(stringResource(R.string.space_move_title))
}

internal val moveActionText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.space_move_action))
}

/**
 * Shows the same text as cancelButtonText but is a separate instance.
 */
internal val moveCancelText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_cancel))
}

/**
 * Unlike the decorative icons, this one has a content description, so screen readers announce it.
 */
internal val addChildIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Add,
        contentDescription = stringResource(R.string.space_add_child),
        modifier = Modifier.size(18.dp)
    )
}

/**
 * The tint reads the theme's error color each time the icon composes, so it follows theme changes.
 */
internal val deleteIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.DeleteOutline,
        contentDescription = stringResource(R.string.common_delete),
        modifier = Modifier.size(18.dp),
        tint = MaterialTheme.colorScheme.error
    )
}
