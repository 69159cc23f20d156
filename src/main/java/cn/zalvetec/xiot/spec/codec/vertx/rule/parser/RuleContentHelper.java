/*
 * Chooses how rule content is represented in JSON from the rule format. RDL content travels as a
 * string handled by the RDL parser, and JSON content travels as an object handled by the JSON
 * parser.
 */
package cn.zalvetec.xiot.spec.codec.vertx.rule.parser;

import cn.zalvetec.xiot.spec.codec.vertx.rule.parser.json.RuleContentJsonParser;
import cn.zalvetec.xiot.spec.rule.RuleContent;
import cn.zalvetec.xiot.spec.rule.RuleFormat;
import cn.zalvetec.xiot.spec.rule.parser.rdl.RuleContentRdlParser;

import io.vertx.core.json.JsonObject;

public class RuleContentHelper {
    /**
     * One instance of each parser is shared by every call.
     */
    private static final RuleContentJsonParser json = new RuleContentJsonParser();
    private static final RuleContentRdlParser rdl = new RuleContentRdlParser();

    public static RuleContent decode(RuleFormat format, Object object) {
        // The format and the runtime type of the value must agree; for example, an RDL rule whose
        // content is an object falls through to the IllegalArgumentException.
        if (format == RuleFormat.RDL && object instanceof String) {
            return rdl.parse((String) object);
        } else if (format == RuleFormat.JSON && object instanceof JsonObject) {
            return json.decode((JsonObject) object);
        } else {
            throw new IllegalArgumentException("format: " + format + " not matched: " + (object == null ? "null" : object.getClass().getSimpleName()));
        }
    }

    public static Object encode(RuleFormat format, RuleContent content) {
        if(format == RuleFormat.RDL) {
            // RDL content is encoded as whatever RuleContent.toString returns.
            return content.toString();
        } else if(format == RuleFormat.JSON) {
            return json.encode(content);
        } else {
            throw new IllegalArgumentException("format not supported: " + format);
        }
    }

}
