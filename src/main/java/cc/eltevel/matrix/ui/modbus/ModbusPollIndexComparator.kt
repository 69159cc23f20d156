/*
 * Sorts items as ModbusPoll by ascending index and puts polls with no index last; an item that is
 * not a ModbusPoll throws ClassCastException.
 */
package cc.eltevel.matrix.ui.modbus

import cc.eltevel.matrix.data.api.ModbusPoll

class ModbusPollIndexComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues((a as ModbusPoll).index ?: Int.MAX_VALUE, (b as ModbusPoll).index ?: Int.MAX_VALUE)
}
