/*
 * Exercises the time expressions: Clock with its second, minute and hour fields, Between over a
 * time-of-day range that may cross midnight, and CustomDay over day of month, month, weekday and
 * year, including last-day, nth-weekday and nearest-weekday tokens. Checks pass each field as a
 * separate number, and malformed expressions are expected to throw IllegalArgumentException.
 */
package cn.zalvetec.xiot.spec.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cn.zalvetec.xiot.spec.time.between.Between;
import cn.zalvetec.xiot.spec.time.clock.Clock;
import cn.zalvetec.xiot.spec.time.day.custom.CustomDay;
import org.junit.Test;

public class TimeExpressionTest {

    @Test
    public void clockAndBetweenValidateAndCheck() {
        // Second 0, minute 0 or 30, hour 8 to 10; check takes second, minute and hour in that
        // order.
        Clock clock = Clock.of("0 0,30 8-10");
        assertTrue(clock.check(0, 30, 9));
        assertFalse(clock.check(0, 15, 9));
        assertFalse(clock.check(0, 30, 11));
        // The printed form parses back to the same text.
        assertEquals(clock.toString(), Clock.of(clock.toString()).toString());
        // Two fields are too few for a clock.
        assertThrows(IllegalArgumentException.class, () -> Clock.of("0 30"));

        // The range wraps past midnight, so 23:00 and 05:00 fall inside it and noon does not;
        // validate takes minutes since midnight.
        Between night = Between.of("22:00-06:00");
        assertTrue(night.validate(23 * 60));
        assertTrue(night.validate(5 * 60));
        assertFalse(night.validate(12 * 60));
        // Hour 25 is out of range.
        assertThrows(IllegalArgumentException.class, () -> Between.of("25:00-06:00"));
    }

    @Test
    public void customDayTakesRealYearsAndOnlyWeekdaysOneToSeven() {
        // check takes day of month, month, weekday and year; weekday 4 lies in 2-6, and the year
        // field admits only 2027.
        assertTrue(CustomDay.of("? * 2-6 2027").check(12, 5, 4, 2027));
        assertFalse(CustomDay.of("? * 2-6 2027").check(12, 5, 4, 2028));
        // Year ranges and lists hold full years, so 2028 and 2029 match.
        assertTrue(CustomDay.of("? * ? 2026-2028").check(1, 1, 1, 2028));
        assertTrue(CustomDay.of("? * ? 2027,2029").check(1, 1, 1, 2029));
        // Weekday 9 is outside one to seven, alone or inside a list.
        assertThrows(IllegalArgumentException.class, () -> CustomDay.of("? * 9"));
        assertThrows(IllegalArgumentException.class, () -> CustomDay.of("? * 1,9"));
    }

    @Test
    public void lastDayOfMonthFollowsTheGivenMonthAndYear() {
        // L in the day field means the last day of the month passed to check.
        CustomDay last = CustomDay.of("L * ?");
        // 30 April is April's last day; 29 April is not.
        assertTrue(last.check(30, 4, 5, 2026));
        assertFalse(last.check(29, 4, 4, 2026));
        // 2028 is a leap year, so February ends on the 29th, not the 28th.
        assertFalse(last.check(28, 2, 2, 2028));
        assertTrue(last.check(29, 2, 3, 2028));
        assertFalse(last.check(20, 5, 4, 2026));
    }

    @Test
    public void stepsAndWeekdayTokensFollowTheGivenMonth() {
        // 30/15 in the minute field: 30 and 45, not 0 or 15.
        assertFalse(Clock.of("0 30/15 8").check(0, 15, 8));
        assertTrue(Clock.of("0 30/15 8").check(0, 45, 8));
        // 2#2, the second Monday: 1 Dec 2026 is a Tuesday, so the 14th; 1#5, the fifth Sunday of
        // November 2026, the 29th.
        assertTrue(CustomDay.of("? * 2#2").check(14, 12, 2, 2026));
        assertFalse(CustomDay.of("? * 2#2").check(7, 12, 2, 2026));
        assertTrue(CustomDay.of("? * 1#5").check(29, 11, 1, 2026));
        // 31 Jan 2027 is a Sunday, so LW and 31W are Friday the 29th; 15 Aug 2026 is a Saturday, so
        // 15W is Friday the 14th.
        assertTrue(CustomDay.of("LW * ?").check(29, 1, 6, 2027));
        assertFalse(CustomDay.of("LW * ?").check(31, 1, 1, 2027));
        assertTrue(CustomDay.of("31W * ?").check(29, 1, 6, 2027));
        assertTrue(CustomDay.of("15W * ?").check(14, 8, 6, 2026));
        assertFalse(CustomDay.of("15W * ?").check(15, 8, 7, 2026));
    }
}
