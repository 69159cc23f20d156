/*
 * Describes an app release that an update check found: its version, where to get it, the checksum
 * and size of the download, and what changed.
 */
package cc.eltevel.matrix.data.repository

data class UpdateInfo(
    val versionCode: Int,
    val versionName: String,
    val url: String,
    val sha256: String?,
    val size: Long?,
    val notes: String?,
)
