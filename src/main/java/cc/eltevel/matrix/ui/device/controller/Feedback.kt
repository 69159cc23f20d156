package cc.eltevel.matrix.ui.device.controller

/**
 * 操作反馈的种类。
 */
internal enum class Feedback { UPDATED, READ, EXECUTED }
