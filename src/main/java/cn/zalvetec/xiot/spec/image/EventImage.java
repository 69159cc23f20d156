/*
 * Checks the arguments reported with an event against the event's declared arguments.
 * tryEventOccurred sets the operation's status to 0, then for each declared argument finds the
 * supplied value by piid and checks it through the matching Property. Every failure, whether a
 * missing required argument or rejected values, gives the same -442 status and description, and
 * the check stops at the first one. Unlike ActionImage, the number of supplied values is not
 * compared with maxRepeat.
 */
package cn.zalvetec.xiot.spec.image;

import cn.zalvetec.xiot.spec.definition.urn.EventType;
import cn.zalvetec.xiot.spec.error.IotError;
import cn.zalvetec.xiot.spec.instance.Argument;
import cn.zalvetec.xiot.spec.instance.Event;
import cn.zalvetec.xiot.spec.instance.Property;
import cn.zalvetec.xiot.spec.operation.ArgumentOperation;
import cn.zalvetec.xiot.spec.operation.EventOperation;

import java.util.List;
import java.util.Map;

/**
 * event image, validates the arguments of an occurred event.
 */
public class EventImage extends Event {

    public EventImage(int iid, EventType type, Map<String, String> description, List<Argument> arguments) {
        super(iid, type, description, arguments);
    }

    /**
     * Expects properties to contain a Property for each piid that the event supplies.
     */
    public void tryEventOccurred(EventOperation eventOperation, Map<Integer, Property<?>> properties) {
        eventOperation.status(0);

        for (final Argument argument : arguments().values()) {
            ArgumentOperation argumentOperation = eventOperation.arguments().get(argument.piid());
            // An absent required argument (minRepeat above 0) fails.
            if (argument.minRepeat() > 0 && argumentOperation == null) {
                eventOperation.status(IotError.EVENT_ARGUMENTS_ERROR.status());
                eventOperation.description("event arguments error");
                break;
            }
            // optional argument not supplied
            if (argumentOperation == null) {
                continue;
            }

            Property<?> property = properties.get(argument.piid());
            // trySetValues decides whether the supplied values are acceptable. A rejection reuses
            // -442, so callers cannot tell it apart from a missing argument.
            if (!property.trySetValues(argumentOperation.values())) {
                eventOperation.status(IotError.EVENT_ARGUMENTS_ERROR.status());
                eventOperation.description("event arguments error");
                break;
            }
        }
    }
}
