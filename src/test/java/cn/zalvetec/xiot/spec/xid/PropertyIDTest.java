/*
 * Checks that an id of the form did.siid.piid parses into its three parts and prints back, that a
 * two-part id is invalid, and that a non-numeric siid throws.
 */
package cn.zalvetec.xiot.spec.xid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PropertyIDTest {

    @Test
    public void parsesAndPrintsBack() {
        PropertyID pid = PropertyID.parse("ac1.2.13");
        assertEquals("ac1", pid.did());
        assertEquals(2, pid.siid());
        assertEquals(13, pid.piid());
        assertEquals("ac1.2.13", pid.toString());
        assertTrue(new PropertyID("ac1.2").invalid());
        assertThrows(IllegalArgumentException.class, () -> PropertyID.parse("ac1.x.13"));
    }
}
