/*
 * Marker value whose only behavior is printing itself as REVERSE.
 */
package cn.zalvetec.xiot.spec.operation.value;

public class ReverseValue {

    @Override
    public String toString() {
        return "REVERSE";
    }
}
