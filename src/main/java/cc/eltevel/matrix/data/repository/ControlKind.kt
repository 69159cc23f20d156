/*
 * Fixed set of kinds a ControlProp can carry, though ControlProp.kind may be null.
 */
package cc.eltevel.matrix.data.repository

enum class ControlKind { SWITCH, SEG, SEL, STEP, NUMBER, TEXT, HEX }
