/*
 * Provides fixed composable lambdas that each draw one icon, text label or empty-state message
 * taken from string resources. The organization detail screen can pass the same instance to a slot
 * instead of building a new lambda on each recomposition. Text is read through stringResource when
 * the lambda composes, so it follows the current locale. The receiver type decides where a lambda
 * can go: RowScope ones fit row slots, the LazyItemScope one must run inside a lazy list item, and
 * plain ones fit slots with no receiver.
 */
package cc.eltevel.matrix.ui.organization

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cc.eltevel.matrix.R
import cc.eltevel.matrix.ui.components.EmptyState

// Shared, state-free composable slots used by the organization detail screen.
object `ComposableSingletons$OrganizationDetailScreenKt` {
    /**
     * The content description is the localized back label, so screen readers can announce this
     * icon, which has no visible text.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.common_back)
        )
    }

    /**
     * This uses the same string as the plain text lambda for adding a member, so the icon and the
     * title read alike.
     */
    internal val addMemberIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.PersonAdd,
            contentDescription = stringResource(R.string.common_member_add)
        )
    }

    /**
     * This can only be invoked inside a lazy list item scope, so it is meant to be placed as an
     * item when there are no members.
     */
    internal val emptyMembersItem: @Composable LazyItemScope.() -> Unit = {
        EmptyState(
            message = stringResource(R.string.org_members_empty)
        )
    }

    internal val addButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.common_add)
        )
    }

    /**
     * This shows the same cancel string as the last lambda, but each is its own instance.
     */
    internal val addCancelText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.common_cancel)
        )
    }

    internal val addMemberTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.common_member_add)
        )
    }

    /**
     * This label and the next placeholder go with the developer id input.
     */
    internal val developerIdLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.org_member_developer_id)
        )
    }

    internal val developerIdPlaceholder: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.org_member_developer_id_placeholder)
        )
    }

    /**
     * This label and the next placeholder go with the member name input.
     */
    internal val memberNameLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.org_member_name_label)
        )
    }

    internal val memberNamePlaceholder: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.org_member_name_placeholder)
        )
    }

    internal val confirmButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.common_confirm)
        )
    }

    internal val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.common_cancel)
        )
    }
}
