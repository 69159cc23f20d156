/*
 * Rescales a numeric value from one device property's declared value range onto another's and
 * stores the result. Two Context objects describe the source (trigger) and sink (executed)
 * properties. Each Context finds its property through a DeviceImage, which must be set with
 * image(...) before compute() because neither constructor sets it. compute() reads the source
 * Context's value, checks that both properties carry a ValueRange constraint, and maps the value
 * linearly. It then writes the result into the sink Context's value as an int or a float,
 * depending on the sink's format.
 */
package cn.zalvetec.xiot.spec.rule.execute.autoscaling;

import cn.zalvetec.xiot.spec.definition.property.ValueRange;
import cn.zalvetec.xiot.spec.device.Device;
import cn.zalvetec.xiot.spec.error.IotError;
import cn.zalvetec.xiot.spec.image.DeviceImage;
import cn.zalvetec.xiot.spec.instance.Property;
import cn.zalvetec.xiot.spec.instance.Service;
import cn.zalvetec.xiot.spec.xid.PropertyID;

public class Autoscaling {
    private Context source;
    private Context sink;

    public Autoscaling(Context source, Context sink) {
        this.source = source;
        this.sink = sink;
    }

    public Context sink() {
        return sink;
    }

    public void sink(Context sink) {
        this.sink = sink;
    }

    public Context source() {
        return source;
    }

    public void source(Context source) {
        this.source = source;
    }

    /**
     * Every failed check raises IotError -426. The range bounds come from rawValue() of each
     * ValueRange and are passed on as plain objects; the arithmetic only needs their toString() to
     * be a parseable number. The sink's format alone decides whether the result is an int or a
     * float, so a fractional result for an integer sink is truncated.
     */
    public void compute() throws IotError {
        // trigger
        Property<?> sourceProperty = source.property();
        if (sourceProperty == null || sourceProperty.constraintValue() == null) {
            throw new IotError(IotError.PROPERTY_VALUE_ERROR.status(), "触发属性的取值没有约束值");
        } else if (!(sourceProperty.constraintValue() instanceof ValueRange)) {
            throw new IotError(IotError.PROPERTY_VALUE_ERROR.status(), "触发属性的取值约束不是ValueRange");
        }
        // sink
        Property<?> sinkProperty = sink.property();
        if (sinkProperty == null || sinkProperty.constraintValue() == null) {
            throw new IotError(IotError.PROPERTY_VALUE_ERROR.status(), "执行属性的取值没有约束值");
        } else if (!(sinkProperty.constraintValue() instanceof ValueRange)) {
            throw new IotError(IotError.PROPERTY_VALUE_ERROR.status(), "执行属性的取值约束不是ValueRange");
        }
        Object sourceMinValue = ((ValueRange<?>) sourceProperty.constraintValue()).minValue().rawValue();
        Object sourceMaxValue = ((ValueRange<?>) sourceProperty.constraintValue()).maxValue().rawValue();
        Object sinkMinValue = ((ValueRange<?>) sinkProperty.constraintValue()).minValue().rawValue();
        Object sinkMaxValue = ((ValueRange<?>) sinkProperty.constraintValue()).maxValue().rawValue();
        switch (sinkProperty.format()) {
            case UINT8:
            case UINT16:
            case UINT32:
            case INT8:
            case INT16:
            case INT32:
            case INT64:
                sink.value(getAutoscalingIntegerValue(sourceMinValue, sourceMaxValue, sinkMinValue, sinkMaxValue, source.value()));
                break;
            case FLOAT:
                sink.value(getAutoscalingFloatValue(sourceMinValue, sourceMaxValue, sinkMinValue, sinkMaxValue, source.value()));
                break;
            default:
                throw new IotError(IotError.PROPERTY_VALUE_ERROR.status(), "执行属性的格式不是数值类型！");
        }
    }

    private int getAutoscalingIntegerValue(Object sourceMinValue, Object sourceMaxValue, Object sinkMinValue, Object sinkMaxValue, Object sourceValue) {
        // The (int) cast truncates toward zero: mapping 50 from 0..100 onto 0..255 gives 127.5,
        // which is stored as 127.
        return (int) getAutoscalingValue(sourceMinValue, sourceMaxValue, sinkMinValue, sinkMaxValue, sourceValue);
    }

    private float getAutoscalingFloatValue(Object sourceMinValue, Object sourceMaxValue, Object sinkMinValue, Object sinkMaxValue, Object sourceValue) {
        return (float) getAutoscalingValue(sourceMinValue, sourceMaxValue, sinkMinValue, sinkMaxValue, sourceValue);
    }

    // Linearly maps the source value from the source range onto the sink range.
    private double getAutoscalingValue(Object sourceMinValue, Object sourceMaxValue, Object sinkMinValue, Object sinkMaxValue, Object sourceValue) {
        // Every bound and the source value pass through toString() and Double.parseDouble, so any
        // non-numeric text raises NumberFormatException.
        double minValueSource = Double.parseDouble(sourceMinValue.toString());
        double maxValueSource = Double.parseDouble(sourceMaxValue.toString());
        double minValueSink = Double.parseDouble(sinkMinValue.toString());
        double maxValueSink = Double.parseDouble(sinkMaxValue.toString());
        // Computes sinkMin + (sinkMax - sinkMin) / (sourceMax - sourceMin) * (value - sourceMin),
        // with no clamping, so a value outside the source range lands outside the sink range.
        // Example: source 10..30, sink 0..1 and value 20 give 0 + (1/20) * 10 = 0.5.
        return minValueSink + ((maxValueSink - minValueSink) / (maxValueSource - minValueSource)) * (Double.parseDouble(sourceValue.toString()) - minValueSource);
    }

    /**
     * Names one property of one device by PropertyID and carries the value read from it or written
     * to it; image is the device snapshot used to find the property.
     */
    public static class Context {
        private DeviceImage image;
        private Device device;
        private PropertyID pid;
        private Object value;

        public Context(Device device, PropertyID pid) {
            this.device = device;
            this.pid = pid;
        }

        public Context(Device device, PropertyID pid, Object value) {
            this.device = device;
            this.pid = pid;
            this.value = value;
        }

        public Device device() {
            return device;
        }

        public void device(Device device) {
            this.device = device;
        }

        public DeviceImage image() {
            return image;
        }

        public void image(DeviceImage image) {
            this.image = image;
        }

        public PropertyID pid() {
            return pid;
        }

        public void pid(PropertyID pid) {
            this.pid = pid;
        }

        public Object value() {
            return value;
        }

        public void value(Object value) {
            this.value = value;
        }

        public Property<?> property() {
            // Looks up pid.siid() among the image's services and then pid.iid() among that
            // service's properties; returns null when the service is absent, and needs image to be
            // set first.
            Service service = image.services().get(pid.siid());
            if (service == null) {
                return null;
            }
            return service.properties().get(pid.iid());
        }
    }
}
