package cn.zalvetec.xiot.spec.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cn.zalvetec.xiot.spec.time.between.Between;
import cn.zalvetec.xiot.spec.time.clock.Clock;
import org.junit.Test;

public class TimeExpressionTest {

    @Test
    public void clockAndBetweenValidateAndCheck() {
        Clock clock = Clock.of("0 0,30 8-10");
        assertTrue(clock.check(0, 30, 9));
        assertFalse(clock.check(0, 15, 9));
        assertFalse(clock.check(0, 30, 11));
        assertEquals(clock.toString(), Clock.of(clock.toString()).toString());
        assertThrows(IllegalArgumentException.class, () -> Clock.of("0 30"));

        Between night = Between.of("22:00-06:00");
        assertTrue(night.validate(23 * 60));
        assertTrue(night.validate(5 * 60));
        assertFalse(night.validate(12 * 60));
        assertThrows(IllegalArgumentException.class, () -> Between.of("25:00-06:00"));
    }
}
