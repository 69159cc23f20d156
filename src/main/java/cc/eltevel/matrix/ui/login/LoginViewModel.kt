/*
 * Sign-in: takes WeChat's app id from the server's platform list, gets a WeChat authorization code
 * (from the stand-in, as WeChat is not part of this build), exchanges it for a token through
 * AuthRepository and stores the token.
 */
package cc.eltevel.matrix.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cc.eltevel.matrix.MatrixApp
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.repository.AuthRepository
import cc.eltevel.matrix.stub.WeChatSignInStandIn
import cc.eltevel.matrix.ui.core.UiText
import cc.eltevel.matrix.ui.core.toUiText
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

data class LoginUiState(
    val isSigningIn: Boolean = false,
    val error: UiText? = null,
    val signedIn: Boolean = false,
)

class LoginViewModel : ViewModel() {
    private val authRepository = AuthRepository()

    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    /** 微信登录：取平台 app id → 取授权码 → 换 token → 保存。 */
    fun signInWithWeChat() {
        _uiState.value = LoginUiState(isSigningIn = true)
        viewModelScope.launch {
            // WeChat is asked for a code with the app id that the server lists for it.
            val platform = authRepository.getPlatforms()
                .getOrElse { e -> _uiState.value = LoginUiState(error = e.toUiText(R.string.err_auth_platform_list)); return@launch }
                .firstOrNull { it.id == "wechat" }
            if (platform?.clientId.isNullOrBlank()) {
                _uiState.value = LoginUiState(error = UiText.Res(R.string.login_err_wechat))
                return@launch
            }
            val code = WeChatSignInStandIn.requestAuthorizationCode(platform!!.clientId!!)
            authRepository.exchangeWeixinCode(code)
                .onSuccess { oauth ->
                    val token = oauth.accessToken
                    if (token.isNullOrBlank()) {
                        _uiState.value = LoginUiState(error = UiText.Res(R.string.login_err_no_token))
                    } else {
                        MatrixApp.instance.tokenManager.saveToken(token)
                        _uiState.value = LoginUiState(signedIn = true)
                    }
                }
                .onFailure { e -> _uiState.value = LoginUiState(error = e.toUiText(R.string.err_auth_login)) }
        }
    }
}
