/*
 * Sign of a change rate: UP above zero, DOWN below zero.
 */
package cc.eltevel.matrix.ui.energy

enum class EnergyRateDirection { UP, DOWN }
