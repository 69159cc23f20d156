/*
 * Marker value whose only behavior is printing itself as ANY.
 */
package cn.zalvetec.xiot.spec.operation.value;

public class AnyValue {

    @Override
    public String toString() {
        return "ANY";
    }
}
