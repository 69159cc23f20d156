/*
 * Stands in for WeChat sign-in, which is not rebuilt here (no WeChat SDK, app id or WeChat app).
 * The real sign-in opens WeChat with the app's WeChat app id and hands back an authorization code;
 * this stand-in takes the app id and returns a fresh random code on each call, and nothing else.
 * The server decides what the code is worth.
 */
package cc.eltevel.matrix.stub

import java.util.UUID

object WeChatSignInStandIn {
    /** A new authorization code for the app registered as [appId], different on every call. */
    fun requestAuthorizationCode(appId: String): String {
        require(appId.isNotBlank()) { "WeChat needs the app id" }
        return UUID.randomUUID().toString()
    }
}
