/*
 * Drives the energy summary screen. Callers set a root space with load and then change the range
 * with setPreset or setCustomRange; each of these writes the new state and then calls refresh.
 * refresh resolves the window from that state, bumps a sequence counter and fetches in
 * viewModelScope, applying the result only if no later refresh has begun. A ticker started by load
 * re-stamps now every minute and calls refresh too, so all entry points share rootId, requestSeq
 * and the one state flow. Nothing is fetched until load has set a root id.
 */
package cc.eltevel.matrix.ui.energy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.repository.EnergyRepository
import cc.eltevel.matrix.ui.core.toUiText
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Loads the energy summary for a root space over the selected range and keeps it
 * refreshed with a 1-minute poll.
 */
class EnergySummaryViewModel : ViewModel() {

    private val repository = EnergyRepository()

    /**
     * Starts from defaults, so the preset is TODAY and now is the instant the view model was
     * built, until load stamps a fresh time.
     */
    private val _uiState = MutableStateFlow(EnergySummaryUiState())
    val uiState: StateFlow<EnergySummaryUiState> = _uiState.asStateFlow()

    /**
     * Null until load runs; refresh returns early while it is null, so range changes made before
     * load only update the state.
     */
    private var rootId: String? = null
    /** Monotonic guard so a superseded in-flight request can't overwrite newer state. */
    private var requestSeq = 0
    /** 1-minute poll that refreshes the summary. */
    private var ticker: Job? = null

    /**
     * Sets the root space, clears the previous result, fetches the current range and
     * starts the 1-minute ticker.
     */
    fun load(rootId: String) {
        // Calling load again with another id switches roots; an already running ticker keeps going
        // and simply fetches for the new id.
        this.rootId = rootId
        // Capture the current instant so the initial range begins "right now"
        // even before any poll fires.
        _uiState.value = _uiState.value.copy(
            error = null,
            summary = null,
            now = System.currentTimeMillis(),
        )
        // refresh runs before the ticker starts, so the first fetch is immediate rather than a
        // full interval away.
        refresh()
        // A repeated load does not add a second ticker, because startTicker returns while the
        // existing one is active.
        startTicker()
    }

    /** User pull-to-refresh. Keeps the selected range and advances `now` to a fresh value. */
    fun refreshFromUser() {
        _uiState.value = _uiState.value.copy(now = System.currentTimeMillis())
        refresh()
    }

    /**
     * User selected a preset: commit it, advance `now` so the range re-anchors to the
     * current time, and fetch. The ticker is not restarted here.
     */
    fun setPreset(preset: EnergyRangePreset) {
        _uiState.value = _uiState.value.copy(
            preset = preset,
            now = System.currentTimeMillis(),
        )
        refresh()
    }

    /**
     * Switches to CUSTOM with the given epoch-millis bounds and fetches; if the window then
     * resolves to null, refresh clears the summary instead of fetching.
     */
    fun setCustomRange(from: Long, to: Long) {
        _uiState.value = _uiState.value.copy(
            preset = EnergyRangePreset.CUSTOM,
            customFrom = from,
            customTo = to,
            now = System.currentTimeMillis(),
        )
        refresh()
    }

    /**
     * Fetch over the committed range. A response whose `token` no longer matches
     * [requestSeq] is dropped.
     */
    private fun refresh() {
        val id = rootId ?: return
        // Read after the callers have written the new preset and now, so the window reflects the
        // latest choice.
        val range = _uiState.value.window
        if (range == null) {
            // No valid window: invalidate any in-flight request and clear the result.
            requestSeq++
            _uiState.value = _uiState.value.copy(isLoading = false, error = null, summary = null)
            return
        }
        // Example: two quick preset taps produce tokens 1 and 2. When request 1 returns,
        // requestSeq is already 2, so its result is discarded and only request 2 updates the
        // state.
        val token = ++requestSeq
        // The previous summary stays in place while loading; only the error is cleared.
        _uiState.value = _uiState.value.copy(isLoading = true, error = null)
        viewModelScope.launch {
            val result = repository.summary(id, range.first, range.second)
            // Staleness guard: ignore if a newer fetch superseded this one.
            if (token != requestSeq) return@launch
            // Success replaces the summary. Failure keeps the last summary and sets only the
            // error, so older data can remain beside the message.
            result
                .onSuccess { summary ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = null,
                        summary = summary,
                    )
                }
                .onFailure { e ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = toUiText(e, R.string.err_energy),
                    )
                }
        }
    }

    /**
     * Start the 1-minute polling tick unless one is still active. Every tick re-anchors
     * `now` and refetches over whatever range is then committed.
     */
    private fun startTicker() {
        // A ticker that has finished or been cancelled fails this check, so a later load starts a
        // new one.
        if (ticker?.isActive == true) return
        ticker = viewModelScope.launch {
            // The loop ends once viewModelScope is cancelled when the view model is cleared; delay
            // also stops on cancellation.
            while (isActive) {
                // The delay comes first, so the first tick fires one full interval after load's
                // own fetch.
                delay(POLL_INTERVAL_MS)
                // Re-stamping now before refresh lets the window move forward with the clock; the
                // refetch happens every minute whatever preset is committed.
                _uiState.value = _uiState.value.copy(now = System.currentTimeMillis())
                refresh()
            }
        }
    }

    private companion object {
        /**
         * 60,000 ms is one minute.
         */
        const val POLL_INTERVAL_MS = 60_000L
    }
}
