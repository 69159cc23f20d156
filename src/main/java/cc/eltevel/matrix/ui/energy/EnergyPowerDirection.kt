/*
 * Direction of power flow: positive power is CHARGE, negative is DISCHARGE.
 */
package cc.eltevel.matrix.ui.energy

enum class EnergyPowerDirection { CHARGE, DISCHARGE }
