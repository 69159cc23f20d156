/*
 * Holds the point-table screens' state: the tables the user can see (`list`) and one table with
 * its commands (`detail`). Each load runs in viewModelScope and writes a new copy of its state.
 */
package cc.eltevel.matrix.ui.modbus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.repository.ModbusRepository
import cc.eltevel.matrix.ui.core.toUiText
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Modbus 点表：列表与详情。 */
class ModbusViewModel : ViewModel() {

    private val repository = ModbusRepository()

    private val _list = MutableStateFlow(ModbusListUiState())
    internal val list: StateFlow<ModbusListUiState> = _list.asStateFlow()

    private val _detail = MutableStateFlow(ModbusDetailUiState())
    internal val detail: StateFlow<ModbusDetailUiState> = _detail.asStateFlow()

    /** 拉取可见点表与公开点表（同一点表只列一次）；刷新时保留已有列表。 */
    fun loadList() {
        _list.value = _list.value.copy(isLoading = true, error = null)
        viewModelScope.launch {
            repository.getVisibleConfigs()
                .onSuccess { configs ->
                    repository.getPublicConfigs()
                        .onSuccess { publicConfigs ->
                            val all = (configs + publicConfigs).distinctBy { it.id }
                            _list.value = ModbusListUiState(isLoading = false, configs = all)
                        }
                        .onFailure { e ->
                            _list.value = _list.value.copy(isLoading = false, error = e.toUiText(R.string.err_modbus_point_table_public))
                        }
                }
                .onFailure { e ->
                    _list.value = _list.value.copy(isLoading = false, error = e.toUiText(R.string.err_modbus_point_table))
                }
        }
    }

    /** 拉取单个点表；换了点表时先清掉上一个。 */
    fun loadDetail(id: String) {
        val keep = _detail.value.config?.takeIf { it.id == id }
        _detail.value = ModbusDetailUiState(isLoading = true, config = keep)
        viewModelScope.launch {
            repository.getConfig(id)
                .onSuccess { config -> _detail.value = ModbusDetailUiState(isLoading = false, config = config) }
                .onFailure { e ->
                    _detail.value = ModbusDetailUiState(
                        isLoading = false,
                        config = keep,
                        error = e.toUiText(R.string.err_modbus_point_table),
                    )
                }
        }
    }
}
