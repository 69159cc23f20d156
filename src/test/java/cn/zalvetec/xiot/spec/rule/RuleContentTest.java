/*
 * Checks that a rule written as JSON and the same rule written as RDL text parse to equal rules
 * and evaluate alike, that RDL comparisons hold at float bounds and on equality, and that
 * Rule.update takes over an edited copy's content and enabled flag. Each rule is evaluated through
 * RuleContent.check, given a map from property ids to current values; the first argument is an
 * empty map and the last two are null.
 */
package cn.zalvetec.xiot.spec.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.zalvetec.xiot.spec.codec.vertx.rule.parser.json.RuleContentJsonParser;
import cn.zalvetec.xiot.spec.rule.parser.rdl.RuleContentRdlParser;
import cn.zalvetec.xiot.spec.xid.PropertyID;
import io.vertx.core.json.JsonObject;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class RuleContentTest {

    /**
     * Trigger: ac1.2.14 above 28; constraint: ac1.2.13 not equal to 2; the operation sets ac1.2.13
     * to 2, so once it has run the constraint no longer holds.
     */
    static final String JSON = "{\"trigger\":{\"condition\":{\"type\":\"property-changed\","
            + "\"pid\":\"ac1.2.14\",\"operator\":\">\",\"value\":28}},"
            + "\"constraint\":{\"condition\":{\"type\":\"property-changed\","
            + "\"pid\":\"ac1.2.13\",\"operator\":\"!=\",\"value\":2}},"
            + "\"operations\":[{\"type\":\"set-property\",\"pid\":\"ac1.2.13\",\"value\":2}]}";

    static final String RDL = "IF (ac1.2.14 > 28) AND (ac1.2.13 != 2) THEN\nac1.2.13 => 2;\nENDIF";

    /**
     * Puts temperature under ac1.2.14 and mode under ac1.2.13 and returns whether the rule's
     * conditions are met for those values.
     */
    static boolean check(RuleContent rule, int temperature, int mode) {
        Map<PropertyID, Object> values = new HashMap<>();
        values.put(PropertyID.parse("ac1.2.14"), temperature);
        values.put(PropertyID.parse("ac1.2.13"), mode);
        return rule.check(new HashMap<>(), values, null, null);
    }

    @Test
    public void jsonAndRdlRulesCheckAlike() {
        RuleContent fromJson = new RuleContentJsonParser().decode(new JsonObject(JSON));
        RuleContent fromRdl = new RuleContentRdlParser().parse(RDL);
        assertEquals(fromJson.toString(), fromRdl.toString());
        for (RuleContent rule : new RuleContent[]{fromJson, fromRdl}) {
            // 30 > 28 and mode 1 != 2 both hold; 25 fails the trigger; mode 2 fails the
            // constraint.
            assertTrue(check(rule, 30, 1));
            assertFalse(check(rule, 25, 1));
            assertFalse(check(rule, 30, 2));
        }
    }

    @Test
    public void compactRuleTextFiresAtItsBounds() {
        // No spaces around the operators, and both bounds are 28.5, so only a value of exactly
        // 28.5 meets both.
        RuleContent rule = new RuleContentRdlParser().parse("IF (ac1.2.14>=28.5&&ac1.2.14<=28.5) THEN\nac1.2.13 => 2;\nENDIF");
        Map<PropertyID, Object> values = new HashMap<>();
        // 28.5 is exact in both float and double, so the Float value equals the parsed literal at
        // each bound.
        values.put(PropertyID.parse("ac1.2.14"), 28.5F);
        assertTrue(rule.check(new HashMap<>(), values, null, null));
    }

    @Test
    public void floatEqualityFiresOnTheSameValueAndInequalityOnAnother() {
        Map<PropertyID, Object> values = new HashMap<>();
        values.put(PropertyID.parse("ac1.2.14"), 28.5F);
        assertTrue(new RuleContentRdlParser().parse("IF (ac1.2.14 == 28.5) THEN\nac1.2.13 => 2;\nENDIF")
                .check(new HashMap<>(), values, null, null));
        // 28.5 differs from 28.0, so the inequality holds and the rule's condition is met.
        assertTrue(new RuleContentRdlParser().parse("IF (ac1.2.14 != 28.0) THEN\nac1.2.13 => 2;\nENDIF")
                .check(new HashMap<>(), values, null, null));
    }

    @Test
    public void anEditedCopyUpdatesTheRule() {
        Rule rule = new Rule("r1", "制冷", new RuleContentRdlParser().parse(RDL), true, "ac1");
        // Replacing "28" raises the trigger threshold to 30; this copy is also disabled.
        Rule edited = new Rule("r1", "制冷", new RuleContentRdlParser().parse(RDL.replace("28", "30")), false, "ac1");
        // update returns true here and carries over the copy's enabled flag and content, as the
        // next two assertions check.
        assertTrue(rule.update(edited));
        assertFalse(rule.enabled());
        assertEquals(edited.content().toString(), rule.content().toString());
    }
}
