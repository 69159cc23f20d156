/*
 * Describes an app release that an update check found: its version, where to get it and what
 * changed.
 */
package cc.eltevel.matrix.data.repository

data class UpdateInfo(
    val versionCode: Int,
    val versionName: String,
    val url: String,
    val notes: String?,
)
