/*
 * Drives the about screen: check asks the update server for the latest release, download fetches
 * the APK of a found release into the given folder with progress. A download that fails (a bad
 * checksum too) keeps the release, so the screen can offer to download again; a finished one hands
 * the file to the screen, which passes it to the system installer.
 */
package cc.eltevel.matrix.ui.about

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.repository.CheckOutcome
import cc.eltevel.matrix.data.repository.UpdateRepository
import cc.eltevel.matrix.ui.core.UiText
import cc.eltevel.matrix.ui.core.toUiText
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.io.File

/**
 * 关于页状态。[outcome] 为最近一次检查的结果；[downloading] 时 [percent] 为下载进度（大小未知时为 null）；
 * [apk] 为下载并校验完成的安装包。
 */
data class AboutUiState(
    val checking: Boolean = false,
    val outcome: CheckOutcome? = null,
    val error: UiText? = null,
    val downloading: Boolean = false,
    val percent: Int? = null,
    val downloadError: UiText? = null,
    val apk: File? = null,
)

/** 检查更新与下载安装包。 */
class AboutViewModel : ViewModel() {

    private val repository = UpdateRepository()

    private val _uiState = MutableStateFlow(AboutUiState())
    val uiState: StateFlow<AboutUiState> = _uiState.asStateFlow()

    fun check() {
        _uiState.value = AboutUiState(checking = true)
        viewModelScope.launch {
            repository.check()
                .onSuccess { _uiState.value = AboutUiState(outcome = it) }
                .onFailure { _uiState.value = AboutUiState(error = toUiText(it, R.string.err_update_check)) }
        }
    }

    /** Downloads the release that the last check found into [dir]. */
    fun download(dir: File) {
        val info = (_uiState.value.outcome as? CheckOutcome.Available)?.info ?: return
        _uiState.value = _uiState.value.copy(downloading = true, percent = null, downloadError = null, apk = null)
        viewModelScope.launch {
            val result = repository.download(info, dir) { percent ->
                _uiState.value = _uiState.value.copy(percent = percent)
            }
            result
                .onSuccess { _uiState.value = _uiState.value.copy(downloading = false, apk = it) }
                .onFailure {
                    _uiState.value = _uiState.value.copy(
                        downloading = false,
                        downloadError = toUiText(it, R.string.err_update_download),
                    )
                }
        }
    }
}
