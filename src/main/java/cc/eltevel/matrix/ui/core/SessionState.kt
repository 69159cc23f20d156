/*
 * State of the signed-in session that several screens read. Held in Compose state, so a screen
 * that reads it redraws when it changes.
 */
package cc.eltevel.matrix.ui.core

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object SessionState {
    /** 项目（根 Space）id → 当前用户能否编辑；加载项目列表时整体替换。 */
    var canEditById: Map<String, Boolean> by mutableStateOf(emptyMap())

    /** 当前组织 id：项目列表只列这个组织的项目；未选择时为 null（列出用户的全部项目）。 */
    var currentOrgId: String? by mutableStateOf(null)
}
