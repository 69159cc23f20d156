package cc.eltevel.matrix.ui.project

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cc.eltevel.matrix.R

/**
 * Holds the `@Composable` singleton lambda instances used by
 * [ProjectMemberScreen] and its sub-composables.
 */
internal object ComposableSingletonsProjectMemberScreen {

    /** Back-arrow navigation icon. */
    val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.common_back),
        )
    }

    /** PersonAdd icon for the add-member action. */
    val addMemberIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.PersonAdd,
            contentDescription = stringResource(R.string.common_member_add),
        )
    }

    /** 80dp spacer item at the end of the list. */
    val spacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(80.dp))
    }

    /** Add button text. */
    val addText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.common_add))
    }

    /** Cancel button text. */
    val addCancelText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.common_cancel))
    }

    /** Confirm button text. */
    val roleConfirmText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.common_confirm))
    }

    /** Cancel button text. */
    val roleCancelText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.common_cancel))
    }

    /** Add-member label text. */
    val addMemberText: @Composable () -> Unit = {
        Text(text = stringResource(R.string.common_member_add))
    }

    /** User id field label. */
    val userIdText: @Composable () -> Unit = {
        Text(text = stringResource(R.string.project_user_id))
    }

    /** User id field placeholder. */
    val userIdPlaceholderText: @Composable () -> Unit = {
        Text(text = stringResource(R.string.project_user_id_placeholder))
    }

    /** Confirm button text. */
    val remarkConfirmText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.common_confirm))
    }

    /** Cancel button text. */
    val remarkCancelText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.common_cancel))
    }

    /** Remark field label. */
    val remarkLabel: @Composable () -> Unit = {
        Text(text = stringResource(R.string.project_remark_label))
    }
}
