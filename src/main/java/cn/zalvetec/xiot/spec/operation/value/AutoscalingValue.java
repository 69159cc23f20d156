/*
 * Marker value whose only behavior is printing itself as AUTOSCALING.
 */
package cn.zalvetec.xiot.spec.operation.value;

public class AutoscalingValue {

    @Override
    public String toString() {
        return "AUTOSCALING";
    }
}
