/*
 * Draws one organization row for a list index. It looks the organization up, checks whether it is
 * the current one, and builds four click handlers for OrgSwipeCard. Each handler sits in a
 * remembered slot and is rebuilt only when the values it captures change. Delete and rename only
 * write into the caller's showDeleteConfirm and renameTarget states. The remember blocks are read
 * back in order, so keep them in the same sequence.
 */
@file:OptIn(InternalComposeApi::class)

package cc.eltevel.matrix.ui.organization

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.*

import cc.eltevel.matrix.data.api.Organization

class OrgItemsContent(
    private val items: List<Organization>,
    private val viewModel: OrganizationViewModel,
    private val onBack: () -> Unit,
    private val onNavigateToDetail: (String) -> Unit,
    private val uiState: State<OrganizationUiState>,
    private val showDeleteConfirm: MutableState<String?>,
    private val renameTarget: MutableState<Organization?>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty: Int = changed
        sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        // When the caller leaves the scope bits unset, ask the composer and record 4 if the scope
        // changed or 2 if it did not.
        if (changed and 6 == 0) {
            dirty =
                dirty or if (composer.changed(itemScope)) 4 else 2
        }
        // The same applies to the index: 0x20 when it changed, 0x10 when it is the same as last
        // time.
        if (changed and 0x30 == 0) {
            dirty =
                dirty or if (composer.changed(index)) 0x20 else 0x10
        }
        // Skip the item when neither the scope nor the index changed.
        if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)",
                )
            }
            // The index must be within items; an out-of-range index throws
            // IndexOutOfBoundsException.
            val org: Organization = items[index]
            composer.startReplaceGroup(-822854237)
            sourceInformation(
                composer,
                "CN(org)*122@5098L150,126@5303L35,127@5383L30,128@5458L22,119@4894L616:OrganizationPickerScreen.kt#fw344g",
            )
            // A row is current only when its id is non-null and equals currentOrgId, so a null id
            // never matches.
            val isCurrent: Boolean =
                org.id != null && org.id == uiState.value.currentOrgId
            sourceInformationMarkerStart(
                composer,
                1220388366,
                "CC(remember):OrganizationPickerScreen.kt#9igjgp",
            )
            // The select handler captures viewModel, org and onBack, so it is rebuilt if any of
            // them differs; the first pass finds Empty and always builds one.
            var selectChanged: Boolean = composer.changedInstance(viewModel)
            selectChanged = selectChanged or composer.changedInstance(org)
            selectChanged = selectChanged or composer.changed(onBack)
            var onSelect: Any? = composer.rememberedValue()
            if (selectChanged || onSelect === Composer.Companion.Empty) {
                onSelect = SelectOrganizationAction(viewModel, org, onBack).also {
                    composer.updateRememberedValue(it)
                }
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                1220394811,
                "CC(remember):OrganizationPickerScreen.kt#9igjgp",
            )
            // The detail handler depends only on org and onNavigateToDetail.
            var detailChanged: Boolean = composer.changedInstance(org)
            detailChanged = detailChanged or composer.changed(onNavigateToDetail)
            var onOpenDetail: Any? = composer.rememberedValue()
            if (detailChanged || onOpenDetail === Composer.Companion.Empty) {
                onOpenDetail = OpenOrgDetailAction(org, onNavigateToDetail).also {
                    composer.updateRememberedValue(it)
                }
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                1220397366,
                "CC(remember):OrganizationPickerScreen.kt#9igjgp",
            )
            // Only org is compared; the showDeleteConfirm object captured at build time is reused
            // until org changes.
            val deleteChanged: Boolean = composer.changedInstance(org)
            var onDelete: Any? = composer.rememberedValue()
            if (deleteChanged || onDelete === Composer.Companion.Empty) {
                onDelete = ConfirmDeleteAction(org, showDeleteConfirm).also {
                    composer.updateRememberedValue(it)
                }
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                1220399758,
                "CC(remember):OrganizationPickerScreen.kt#9igjgp",
            )
            // The rename handler is likewise rebuilt only when the org instance changes.
            val renameChanged: Boolean = composer.changedInstance(org)
            var onRename: Any? = composer.rememberedValue()
            if (renameChanged || onRename === Composer.Companion.Empty) {
                onRename = RenameAction(org, renameTarget).also {
                    composer.updateRememberedValue(it)
                }
            }
            sourceInformationMarkerEnd(composer)
            // These casts hold because each remembered slot here only ever receives one of the
            // Function0 action classes.
            OrgSwipeCard(
                org,
                isCurrent,
                onSelect as () -> Unit,
                onOpenDetail as () -> Unit,
                onDelete as () -> Unit,
                onRename as () -> Unit,
                composer,
                0,
            )
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping still moves the composer past this group so that later slots line up.
            composer.skipToGroupEnd()
        }
    }
}
