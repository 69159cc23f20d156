package cc.eltevel.matrix.ui.devices

/** Default content type: every item gets null. */
internal val NullContentType: (Any?) -> Any? = { null }
