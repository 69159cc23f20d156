package cc.eltevel.matrix.data.repository

/** A service with its properties and actions. */
data class ControlService(
    val iid: Int,
    val name: String,
    val isInfo: Boolean,
    val en: String,
    val props: List<ControlProp>,
    val actions: List<ControlAction>,
)
