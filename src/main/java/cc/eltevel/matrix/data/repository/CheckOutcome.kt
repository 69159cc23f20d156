/*
 * Models an update check as a sealed choice, so a when over outcomes needs no else branch.
 */
package cc.eltevel.matrix.data.repository

/**
 * The result of an update check. [Available] carries the info of the update that
 * was found; [UpToDate] means there is nothing to act on.
 */
sealed interface CheckOutcome {
    data class Available(val info: UpdateInfo) : CheckOutcome
    data object UpToDate : CheckOutcome
}
