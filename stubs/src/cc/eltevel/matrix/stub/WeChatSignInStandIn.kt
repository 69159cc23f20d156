/*
 * Stands in for WeChat sign-in, which is not rebuilt here (no WeChat SDK, app id or WeChat app).
 * The real sign-in opens WeChat and hands back an authorization code; this stand-in returns a
 * fresh random code on each call and nothing else. The server decides what the code is worth.
 */
package cc.eltevel.matrix.stub

import java.util.UUID

object WeChatSignInStandIn {
    /** A new authorization code, different on every call. */
    fun requestAuthorizationCode(): String = UUID.randomUUID().toString()
}
