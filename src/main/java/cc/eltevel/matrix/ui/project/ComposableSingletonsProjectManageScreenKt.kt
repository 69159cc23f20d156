/*
 * Holds fixed pieces of UI for the project management screen: a bold title, icons for back,
 * create, rename and delete, and the text used in the create and rename dialogs. Each piece is a
 * composable lambda stored in a property of one object, so the same lambda instance is reused
 * rather than built again on every recomposition. All strings come from `stringResource` when the
 * lambda runs, so they follow the current locale and configuration.
 */
package cc.eltevel.matrix.ui.project

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Business
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import cc.eltevel.matrix.R

internal object ComposableSingletonsProjectManageScreenKt {
  val manageTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.project_manage_title),
        fontWeight = FontWeight.Bold
    )
  }

  val backIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.common_back)
    )
  }

  val createIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Add,
        contentDescription = stringResource(R.string.project_create_title)
    )
  }

  /**
   * Adds 80 dp of blank height as a lazy list item. Because of its `LazyItemScope` receiver, it
   * can only be passed where a lazy item lambda is expected.
   */
  val itemSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(80.dp))
  }

  val createTitleText: @Composable () -> Unit = {
    Text(stringResource(R.string.project_create_title))
  }

  val nameLabelText: @Composable () -> Unit = {
    Text(stringResource(R.string.project_name_label))
  }

  val namePlaceholderText: @Composable () -> Unit = {
    Text(stringResource(R.string.project_name_placeholder))
  }

  /**
   * The `RowScope` receiver matches the content slot of Material3 buttons, which lay out their
   * content in a row.
   */
  val createButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_create))
  }

  val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_cancel))
  }

  val renameTitleText: @Composable () -> Unit = {
    Text(stringResource(R.string.project_rename_title))
  }

  /**
   * Shows the same string resource as `nameLabelText`, but as a separate lambda instance.
   */
  val renameNameLabelText: @Composable () -> Unit = {
    Text(stringResource(R.string.project_name_label))
  }

    val confirmButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_confirm))
    }

    /**
     * Duplicates `cancelButtonText`, resolving the same resource.
     */
    val cancelDialogText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_cancel))
    }

    val businessIconBox: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            // The null content description makes screen readers skip this icon, so it is
            // decorative only.
            Icon(
                imageVector = Icons.Default.Business,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.onPrimaryContainer
            )
        }
    }

    val editIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Edit,
            contentDescription = stringResource(R.string.project_rename_action)
        )
    }

    /**
     * The error colour tint marks deletion as a destructive action.
     */
    val deleteIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.DeleteOutline,
            contentDescription = stringResource(R.string.common_delete),
            tint = MaterialTheme.colorScheme.error
        )
    }
}
