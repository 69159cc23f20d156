/*
 * The access flags of a property: readable, writable and notifiable. In JSON they are the
 * "access" array of the words "read", "write" and "notify", which toList builds in that order.
 */
package cn.zalvetec.xiot.spec.definition.property;

import java.util.ArrayList;
import java.util.List;

public class Access {
    private boolean readable;
    private boolean writable;
    private boolean notifiable;

    /**
     * All three flags start false.
     */
    public Access() {
    }

    /**
     * Note the order: writable comes first. For example, new Access(false, true, true) is a
     * read-only property that notifies its changes.
     */
    public Access(boolean writable, boolean readable, boolean notifiable) {
        this.writable = writable;
        this.readable = readable;
        this.notifiable = notifiable;
    }

    public boolean isReadable() {
        return readable;
    }

    public void setReadable(boolean readable) {
        this.readable = readable;
    }

    public boolean isWritable() {
        return writable;
    }

    public void setWritable(boolean writable) {
        this.writable = writable;
    }

    public boolean isNotifiable() {
        return notifiable;
    }

    public void setNotifiable(boolean notifiable) {
        this.notifiable = notifiable;
    }

    public List<String> toList() {
        List<String> list = new ArrayList<>();
        if (readable) {
            list.add("read");
        }
        if (writable) {
            list.add("write");
        }
        if (notifiable) {
            list.add("notify");
        }
        return list;
    }
}
