/*
 * Renders the UiText at each lazy-list index as a NoticeCard, with no callback involved. Compose
 * calls the boxed invoke, which unboxes its arguments and delegates to the int overload; that
 * overload records scope and index changes in dirty and either runs the body or skips the group.
 * The text is resolved to a string within the current composition before it reaches the card.
 */
package cc.eltevel.matrix.ui.history;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import cc.eltevel.matrix.ui.core.UiText;
import cc.eltevel.matrix.ui.core.UiTextKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class HistoryScreenNoticeItem implements Function4<LazyItemScope, Integer, Composer, Integer, Unit> {
    final List<UiText> items;

    public HistoryScreenNoticeItem(List<UiText> items) {
        this.items = items;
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
        // The composer is asked only when changed leaves a field's bits at zero; for example
        // changed 0 with scope and index both unchanged gives 2 | 16 = 18.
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
            UiText text = items.get(index);
            composer.startReplaceGroup(1485527374);
            ComposerKt.sourceInformation(composer, "CN(message)*170@7128L10,170@7102L52:HistoryScreen.kt#b1vozr");
            // asString takes the composer because the UiText is resolved during composition;
            // NoticeCard then gets that string and the flag true.
            HistoryScreenKt.NoticeCard(UiTextKt.asString(text, composer, 0), true, composer, 48);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
