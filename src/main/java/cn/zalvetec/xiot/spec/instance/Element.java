/*
 * The element of an ARRAY-format property: the iid of the property that describes one element,
 * and the allowed number of elements, from minSize to maxSize.
 */
package cn.zalvetec.xiot.spec.instance;

public class Element {
    private final int iid;
    private final int minSize;
    private final int maxSize;

    public Element(int iid, int minSize, int maxSize) {
        this.iid = iid;
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

    public int iid() {
        return iid;
    }

    public int minSize() {
        return minSize;
    }

    public int maxSize() {
        return maxSize;
    }
}
