/*
 * Holds the energy detail screen's state and reloads it whenever the root, role, type, range
 * preset, custom range or config changes. Every setter writes new inputs into the state flow first
 * and then calls refresh, which reads them back from that state. The report request, and for the
 * storage role a status request, run in parallel. A sequence counter lets only the newest request
 * write its results. A once-a-minute ticker started by load keeps refreshing.
 */
package cc.eltevel.matrix.ui.energy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.repository.EnergyRepository
import cc.eltevel.matrix.ui.core.toUiText
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class EnergyDetailViewModel : ViewModel() {
  private val repository = EnergyRepository()
  private val _uiState = MutableStateFlow(EnergyDetailUiState())
  val uiState: StateFlow<EnergyDetailUiState> = _uiState.asStateFlow()

  private var rootId: String? = null
  /**
   * Bumped on every refresh; a response is applied only if its captured id still equals this
   * value.
   */
  private var requestSeq: Int = 0
  private var ticker: Job? = null

  fun load(rootId: String, role: EnergyRole) {
    val prev = _uiState.value
    // Calling load again for the same root and role after a report has arrived is a no-op, so the
    // selected type, range and data are kept.
    if (this.rootId == rootId && prev.role == role && prev.report != null) return

    this.rootId = rootId
    // A new root or role resets the type to ELECTRICITY, the range to TODAY and the config, and
    // drops earlier results and errors.
    _uiState.value = prev.copy(
      role = role,
      type = EnergyType.ELECTRICITY,
      preset = EnergyRangePreset.TODAY,
      updatedAt = System.currentTimeMillis(),
      configId = null,
      from = null,
      to = null,
      error = null,
      report = null,
      status = null,
      statusError = null,
    )
    refresh()
    startTicker()
  }

  fun setType(type: EnergyType) {
    val prev = _uiState.value
    if (prev.type == type) return
    // Changing type clears the config choice and the old report and status.
    _uiState.value = prev.copy(
      type = type,
      configId = null,
      updatedAt = System.currentTimeMillis(),
      report = null,
      status = null,
      statusError = null,
    )
    refresh()
  }

  fun setPreset(preset: EnergyRangePreset) {
    _uiState.value = _uiState.value.copy(preset = preset, updatedAt = System.currentTimeMillis())
    refresh()
  }

  fun setCustomRange(from: Long, to: Long) {
    _uiState.value = _uiState.value.copy(
      preset = EnergyRangePreset.CUSTOM,
      from = from,
      to = to,
      updatedAt = System.currentTimeMillis(),
    )
    refresh()
  }

  fun setConfig(configId: String?) {
    val prev = _uiState.value
    if (prev.configId == configId) return
    _uiState.value = prev.copy(configId = configId)
    refresh()
  }

  fun refreshFromUser() {
    _uiState.value = _uiState.value.copy(updatedAt = System.currentTimeMillis())
    refresh()
  }

  private fun refresh() {
    val rootId = rootId ?: return
    val prev = _uiState.value
    val w = prev.window
    val requestId = requestSeq + 1

    // When the state yields no window, the counter is still bumped so any in-flight response is
    // discarded, and the report is cleared.
    if (w == null) {
      requestSeq = requestId
      _uiState.value = prev.copy(isLoading = false, error = null, report = null)
      return
    }

    requestSeq = requestId
    _uiState.value = prev.copy(isLoading = true, error = null, statusError = null)

    viewModelScope.launch {
      val role = prev.role
      val type = prev.type
      val configId = prev.configId

      val reportDeferred = async {
        repository.report(rootId, role.apiValue, type.apiValue, w.first, w.second, configId)
      }
      // Status is fetched only for STORAGE, alongside the report rather than after it.
      val statusDeferred = if (role == EnergyRole.STORAGE) {
        async { repository.status(rootId, type.apiValue) }
      } else {
        null
      }

      // Both results are awaited before either is applied, so the staleness check covers them
      // together.
      val reportResult = reportDeferred.await()
      val statusResult = statusDeferred?.await()

      // A newer request has started meanwhile; drop this stale response.
      if (requestId != requestSeq) return@launch

      reportResult
        .onSuccess { report ->
          _uiState.value = _uiState.value.copy(isLoading = false, error = null, report = report)
        }
        .onFailure { t ->
          _uiState.value = _uiState.value.copy(isLoading = false, error = t.toUiText(R.string.err_energy))
        }

      // A status failure clears status but leaves the report result in place; for non-storage
      // roles status is left unchanged.
      statusResult?.let { result ->
        result
          .onSuccess { status ->
            _uiState.value = _uiState.value.copy(status = status, statusError = null)
          }
          .onFailure { t ->
            _uiState.value = _uiState.value.copy(status = null, statusError = t.toUiText(R.string.err_energy))
          }
      }
    }
  }

  private fun startTicker() {
    // Keeps a single ticker across repeated load calls.
    if (ticker?.isActive == true) return
    ticker = viewModelScope.launch {
      while (isActive) {
        // Every 60 s the timestamp is refreshed and data is reloaded until viewModelScope is
        // cancelled.
        delay(60_000)
        _uiState.value = _uiState.value.copy(updatedAt = System.currentTimeMillis())
        refresh()
      }
    }
  }
}
