/*
 * Renders the FailureRow at each lazy-list index through FailureCard, passing along the navigation
 * callback captured at construction. Compose calls the boxed invoke, which unboxes the index and
 * flags and delegates to the int overload. That overload records in dirty whether the scope and
 * index changed, then lets the composer either run the body or skip the whole group. The list must
 * hold an entry for every index requested, since List.get throws otherwise.
 */
package cc.eltevel.matrix.ui.history;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class HistoryScreenFailureRowItem implements Function4<LazyItemScope, Integer, Composer, Integer, Unit> {
    final List<FailureRow> items;
    final Function1 onNavigateToFieldDeviceHistory;

    public HistoryScreenFailureRowItem(List<FailureRow> items, Function1 onNavigateToFieldDeviceHistory) {
        this.items = items;
        this.onNavigateToFieldDeviceHistory = onNavigateToFieldDeviceHistory;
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
        // With changed 0, an unchanged scope gives dirty 2 and an unchanged index adds 16, making
        // 18; when the caller already set bits under 6 or 0x30, those bits pass through without
        // asking the composer.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(scope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // When the composer declines to execute, skipToGroupEnd below skips this item's content
        // instead of re-running it.
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, dirty, -1,
                        "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            FailureRow row = items.get(index);
            composer.startReplaceGroup(416774098);
            ComposerKt.sourceInformation(composer, "CN(row)*216@9252L69:HistoryScreen.kt#b1vozr");
            HistoryScreenKt.FailureCard(row, onNavigateToFieldDeviceHistory, composer, FailureRow.$stable);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
