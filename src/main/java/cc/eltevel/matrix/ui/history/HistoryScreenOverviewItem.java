/*
 * Renders the FieldDeviceOverview at each lazy-list index through FieldDeviceOverviewCard,
 * together with the current HistoryUiState and the navigation callback. The boxed invoke unboxes
 * its arguments and delegates to the int overload, which records scope and index changes in dirty
 * and then either runs the body or skips the group. The state is read through getValue on each run
 * rather than stored as a value, so each card composes with the state current at that moment.
 */
package cc.eltevel.matrix.ui.history;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class HistoryScreenOverviewItem implements Function4<LazyItemScope, Integer, Composer, Integer, Unit> {
    final List<FieldDeviceOverview> items;
    final Function1 onNavigateToFieldDeviceHistory;
    /**
     * Holder of the screen state, kept as State so its value is read at composition time rather
     * than at construction.
     */
    final State<HistoryUiState> state;

    public HistoryScreenOverviewItem(List<FieldDeviceOverview> items, Function1 onNavigateToFieldDeviceHistory,
            State<HistoryUiState> state) {
        this.items = items;
        this.onNavigateToFieldDeviceHistory = onNavigateToFieldDeviceHistory;
        this.state = state;
    }

    @Override
    public Unit invoke(LazyItemScope scope, Integer index, Composer composer, Integer changed) {
        invoke(scope, index.intValue(), composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope scope, int index, Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma");
        // Low bits track whether the scope changed, the next bits whether the index changed
        int dirty;
        // Scope and index checks are skipped when changed already carries their bits; with changed
        // 0 and nothing changed, dirty ends as 2 | 16 = 18.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(scope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, dirty, -1,
                        "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            FieldDeviceOverview overview = items.get(index);
            composer.startReplaceGroup(749358794);
            ComposerKt.sourceInformation(composer, "CN(row)*179@7585L228:HistoryScreen.kt#b1vozr");
            HistoryScreenKt.FieldDeviceOverviewCard(
                    overview,
                    state.getValue(),
                    onNavigateToFieldDeviceHistory,
                    composer,
                    FieldDeviceOverview.$stable | HistoryUiState.$stable << 3
            );
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
