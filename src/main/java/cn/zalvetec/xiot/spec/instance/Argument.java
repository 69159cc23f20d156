/*
 * One argument of an action or event: the piid of the service property that gives its values,
 * and how often it may repeat, from minRepeat to maxRepeat values.
 */
package cn.zalvetec.xiot.spec.instance;

public class Argument {
    private final int piid;
    private final int minRepeat;
    private final int maxRepeat;

    public Argument(int piid, int minRepeat, int maxRepeat) {
        this.piid = piid;
        this.minRepeat = minRepeat;
        this.maxRepeat = maxRepeat;
    }

    public int piid() {
        return piid;
    }

    public int minRepeat() {
        return minRepeat;
    }

    public int maxRepeat() {
        return maxRepeat;
    }
}
