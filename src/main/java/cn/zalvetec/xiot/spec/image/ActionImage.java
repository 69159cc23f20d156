/*
 * Checks the input arguments of an action call against this action's declared in-arguments.
 * tryInvoke resets the operation's status to 0, then walks each declared argument, looks up the
 * supplied value by piid, and checks its count and values through the matching Property. The first
 * failure writes a negative status and a description onto the operation and ends the check; if
 * nothing fails, the status stays 0. Output arguments are not examined here.
 */
package cn.zalvetec.xiot.spec.image;

import cn.zalvetec.xiot.spec.definition.urn.ActionType;
import cn.zalvetec.xiot.spec.error.IotError;
import cn.zalvetec.xiot.spec.instance.Action;
import cn.zalvetec.xiot.spec.instance.Argument;
import cn.zalvetec.xiot.spec.instance.Property;
import cn.zalvetec.xiot.spec.operation.ActionOperation;
import cn.zalvetec.xiot.spec.operation.ArgumentOperation;

import java.util.List;
import java.util.Map;

/**
 * action image, validates the input arguments of an action invocation.
 */
public class ActionImage extends Action {

    public ActionImage(int iid, ActionType type) {
        super(iid, type);
    }

    public ActionImage(int iid, ActionType type, Map<String, String> description, List<Argument> in, List<Argument> out) {
        super(iid, type, description, in, out);
    }

    /**
     * Expects properties to hold a Property for every piid the operation supplies, since the
     * supplied values are checked through it.
     */
    public void tryInvoke(ActionOperation operation, Map<Integer, Property<?>> properties) {
        // 0 means the check passed; it is set first so a reused operation does not keep an earlier
        // failure.
        operation.status(0);
        for (Argument argument : in().values()) {
            ArgumentOperation inValue = operation.in().get(argument.piid());
            // A missing argument fails only when it is required (minRepeat above 0); optional
            // arguments are skipped.
            if (inValue == null) {
                if (argument.minRepeat() > 0) {
                    operation.status(IotError.ACTION_IN_ERROR.status());
                    operation.description("action in is null !");
                    break;
                }
                continue;
            }
            // Too many values also gives -432; for example, maxRepeat 2 with three values supplied
            // fails here.
            if (inValue.values().size() > argument.maxRepeat()) {
                operation.status(IotError.ACTION_IN_ERROR.status());
                operation.description("action in.size() > maxRepeat !");
                break;
            }
            if (inValue.values().size() < argument.minRepeat()) {
                operation.status(IotError.ACTION_IN_ERROR.status());
                operation.description("action in.size() < minRepeat !");
                break;
            }
            final Property property = properties.get(argument.piid());
            // trySetValues decides whether the supplied values are acceptable; a rejection puts
            // the piid in the description.
            if (!property.trySetValues(inValue.values())) {
                operation.status(IotError.ACTION_IN_VALUE_INVALID.status());
                operation.description("action in value invalid, piid: " + argument.piid());
                break;
            }
        }
    }
}
