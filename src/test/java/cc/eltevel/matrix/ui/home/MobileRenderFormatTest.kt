/*
 * Checks that card value text rounds half up at two decimals, so 1.005 shows as 1.01.
 */
package cc.eltevel.matrix.ui.home

import org.junit.Assert.assertEquals
import org.junit.Test

class MobileRenderFormatTest {
    @Test
    fun cardValuesRoundHalfUpAtTheSecondDecimal() {
        assertEquals("1.01", MobileRenderFormat.valueText(1.005))
    }
}
