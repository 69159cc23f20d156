/*
 * Holds the status record of a device or group: its type Urn, online flag, current protocol,
 * parent, root and cloud ids, an ordered list of member ids, and its last online and offline
 * times. Instances are built by the constructors or by chained setters that return this; a plain
 * type string is wrapped in a Urn built with the GROUP and DEVICE kinds. change(other) merges
 * another summary into this one field by field and reports whether anything differed. Times can be
 * read and written as Date, epoch milliseconds or text in the shared FORMAT pattern. equals and
 * hashCode cover every field.
 */
package cn.zalvetec.xiot.spec.summary;

import cn.zalvetec.xiot.spec.definition.urn.Urn;
import cn.zalvetec.xiot.spec.definition.urn.UrnType;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * 对象摘要标准定义
 */
@SuppressWarnings("CanBeFinal")
public class Summary {
    /**
     * One formatter is the template for the String getters, which format with a copy of it, and
     * the String setters, which parse with a copy of it; the setters first turn every "T" into a
     * space, so a value with a T between date and time parses the same as one with a space.
     */
    private static final DateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * 类型urn
     */
    protected Urn type;
    /**
     * 是否在线
     */
    protected Boolean online;
    /**
     * 当前连接的协议
     */
    protected String protocol;
    /**
     * 父设备的id
     */
    protected String parentId;
    /**
     * 根设备id
     */
    protected String rootId;
    /**
     * 云端id
     */
    protected String cloudId;
    /**
     * 成员id列表
     */
    protected final List<String> members = new ArrayList<>();
    /**
     * 最后上线时间
     */
    protected Date lastOnline = new Date();
    /**
     * 最后下线时间
     */
    protected Date lastOffline = new Date();

    /**
     * Leaves type, online, protocol and the ids null; only members and the two times have values.
     */
    public Summary() {
    }

    public Summary(Urn type, boolean online) {
        this.type = type;
        this.online = online;
    }

    /**
     * Members are copied into this summary's own list, so later edits to the caller's list do not
     * show here; a null list leaves it empty.
     */
    public Summary(Urn type, boolean online, String protocol, String parentId, String rootId, List<String> members) {
        this.type = type;
        this.online = online;
        this.protocol = protocol;
        this.parentId = parentId;
        this.rootId = rootId;
        if (members != null) {
            this.members.addAll(members);
        }
    }

    /**
     * The member list is copied, but the two Date objects are the same instances as in the source
     * summary.
     */
    public Summary(Summary summary) {
        this.type = summary.type;
        this.online = summary.online;
        this.cloudId = summary.cloudId;
        this.protocol = summary.protocol;
        this.parentId = summary.parentId;
        this.rootId = summary.rootId;
        this.members.addAll(summary.members);
        this.lastOnline = summary.lastOnline;
        this.lastOffline = summary.lastOffline;
    }

    public Summary(String type) {
        this(type, false);
    }

    public Summary(Urn type) {
        this(type, false);
    }

    public Summary(String type, boolean online) {
        this(new Urn(Arrays.asList(UrnType.GROUP, UrnType.DEVICE), type), online);
    }

    public Summary(String type, boolean online, String protocol, String parentId, String rootId) {
        this(type, online, protocol, parentId, rootId, new ArrayList<>());
    }

    /**
     * A null array becomes a null list, which the main constructor treats as no members.
     */
    public Summary(String type, boolean online, String protocol, String parentId, String rootId, String[] members) {
        this(type, online, protocol, parentId, rootId, members == null ? null : Arrays.asList(members));
    }

    public Summary(String type, boolean online, String protocol, String parentId, String rootId, List<String> members) {
        this(new Urn(Arrays.asList(UrnType.GROUP, UrnType.DEVICE), type), online, protocol, parentId, rootId, members);
    }

    public Summary(Urn type, boolean online, String protocol, String parentId, String rootId, String[] members) {
        this(type, online, protocol, parentId, rootId, members == null ? null : Arrays.asList(members));
    }

    public Urn type() {
        return type;
    }

    public Summary type(String type) {
        this.type = new Urn(Arrays.asList(UrnType.DEVICE, UrnType.GROUP), type);
        return this;
    }

    public Summary type(Urn type) {
        this.type = type;
        return this;
    }

    public Boolean online() {
        return online;
    }

    public Summary online(Boolean online) {
        this.online = online;
        return this;
    }

    public String parentId() {
        return parentId;
    }

    public Summary parentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public String rootId() {
        return rootId;
    }

    public Summary rootId(String rootId) {
        this.rootId = rootId;
        return this;
    }

    /**
     * Returns the live internal list; changes made through it change this summary and its equals
     * and hashCode results.
     */
    public List<String> members() {
        return members;
    }

    /**
     * Clears first and then copies, so a null argument empties the list instead of keeping the old
     * members.
     */
    public Summary members(List<String> members) {
        this.members.clear();
        if (members != null) {
            this.members.addAll(members);
        }
        return this;
    }

    public String protocol() {
        return protocol;
    }

    public Summary protocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    public String cloudId() {
        return cloudId;
    }

    public Summary cloudId(String cloudId) {
        this.cloudId = cloudId;
        return this;
    }

    public Date lastOnline() {
        return lastOnline;
    }

    /**
     * A null time reads as 0; change() passes this value on, and changeLastOnline ignores 0, so a
     * missing time in the incoming summary never overwrites this one.
     */
    public long lastOnlineTime() {
        return Objects.isNull(lastOnline) ? 0 : lastOnline.getTime();
    }

    public String lastOnlineString() {
        return Objects.isNull(lastOnline) ? null : ((DateFormat) FORMAT.clone()).format(lastOnline);
    }

    public Summary lastOnline(Date lastOnline) {
        this.lastOnline = lastOnline;
        return this;
    }

    public Summary lastOnline(long timestamp) {
        this.lastOnline = new Date(timestamp);
        return this;
    }

    /**
     * A null string leaves the time unchanged, but text that fails to parse sets the time to null,
     * which lastOnlineTime then reports as 0.
     */
    public Summary lastOnline(String lastOnline) {
        if (lastOnline != null) {
            try {
                this.lastOnline = ((DateFormat) FORMAT.clone()).parse(lastOnline.replace("T", " "));
            } catch (ParseException e) {
                System.out.println("lastOnline parser failed: " + e.getMessage());
                this.lastOnline = null;
            }
        }
        return this;
    }

    public Date lastOffline() {
        return lastOffline;
    }

    public long lastOfflineTime() {
        return Objects.isNull(lastOffline) ? 0 : lastOffline.getTime();
    }

    public String lastOfflineString() {
        return Objects.isNull(lastOffline) ? null : ((DateFormat) FORMAT.clone()).format(lastOffline);
    }

    public Summary lastOffline(Date lastOffline) {
        this.lastOffline = lastOffline;
        return this;
    }

    public Summary lastOffline(long timestamp) {
        this.lastOffline = new Date(timestamp);
        return this;
    }

    /**
     * Same rules as the lastOnline(String) setter: null input is ignored and unparseable text
     * clears the time to null.
     */
    public Summary lastOffline(String lastOffline) {
        if (lastOffline != null) {
            try {
                this.lastOffline = ((DateFormat) FORMAT.clone()).parse(lastOffline.replace("T", " "));
            } catch (ParseException e) {
                System.out.println("lastOffline parser failed: " + e.getMessage());
                this.lastOffline = null;
            }
        }
        return this;
    }

    /**
     * Each change call is stored in its own variable before the results are combined, so every
     * field is merged; folding the calls into one || chain would stop at the first change and
     * leave the later fields unmerged. Comparing a summary with itself returns false right away.
     */
    public boolean change(Summary summary) {
        if (this == summary) {
            return false;
        }
        boolean isTypeChanged = changeType(summary.type);
        boolean isOnlineChanged = summary.online != null && changeOnline(summary.online);
        boolean isRootIdChanged = changeRootId(summary.rootId);
        boolean isParentIdChanged = changeParentId(summary.parentId);
        boolean isCloudIdChanged = changeCloudId(summary.cloudId);
        boolean isProtocolChanged = changeProtocol(summary.protocol);
        boolean isMembersChanged = changeMembers(summary.members);
        boolean isLastOnlineChanged = changeLastOnline(summary.lastOnlineTime());
        boolean isLastOfflineChanged = changeLastOffline(summary.lastOfflineTime());
        return isTypeChanged ||
                isOnlineChanged ||
                isRootIdChanged ||
                isParentIdChanged ||
                isCloudIdChanged ||
                isProtocolChanged ||
                isMembersChanged ||
                isLastOnlineChanged ||
                isLastOfflineChanged;
    }

    protected boolean changeType(Urn type) {
        if (Objects.equals(this.type, type)) {
            return false;
        }
        this.type = type;
        return true;
    }

    /**
     * The primitive argument is boxed for the comparison, so a null current value counts as
     * different and is replaced.
     */
    protected boolean changeOnline(boolean online) {
        if (Objects.equals(this.online, online)) {
            return false;
        }
        this.online = online;
        return true;
    }

    protected boolean changeRootId(String rootId) {
        if (Objects.equals(this.rootId, rootId)) {
            return false;
        }
        this.rootId = rootId;
        return true;
    }

    protected boolean changeParentId(String parentId) {
        if (Objects.equals(this.parentId, parentId)) {
            return false;
        }
        this.parentId = parentId;
        return true;
    }

    protected boolean changeCloudId(String cloudId) {
        if (Objects.equals(this.cloudId, cloudId)) {
            return false;
        }
        this.cloudId = cloudId;
        return true;
    }

    protected boolean changeProtocol(String protocol) {
        if (Objects.equals(this.protocol, protocol)) {
            return false;
        }
        this.protocol = protocol;
        return true;
    }

    /**
     * A different size replaces the whole list. At equal size, positions are compared one by one
     * and only the ones that differ are overwritten, so order counts: current [a, b] and incoming
     * [b, a] rewrite both slots and return true. The argument must not be null; change() always
     * passes the other summary's final list.
     */
    protected boolean changeMembers(List<String> members) {
        if (members.size() != this.members.size()) {
            this.members(members);
            return true;
        }
        boolean isChanged = false;
        for (int i = 0; i < this.members.size(); i++) {
            if (!this.members.get(i).equals(members.get(i))) {
                this.members.set(i, members.get(i));
                isChanged = true;
            }
        }
        return isChanged;
    }

    /**
     * A null Date means no value and is ignored; otherwise it delegates to the millisecond
     * overload.
     */
    protected boolean changeLastOnline(Date lastOnline) {
        if (lastOnline == null) {
            return false;
        }
        return changeLastOnline(lastOnline.getTime());
    }

    /**
     * 0 is treated as no value, and an equal value is no change; otherwise a fresh Date is stored,
     * so no Date instance is shared with the caller.
     */
    protected boolean changeLastOnline(long timestamp) {
        if (timestamp == 0) {
            return false;
        }
        if (lastOnlineTime() == timestamp) {
            return false;
        }
        this.lastOnline = new Date(timestamp);
        return true;
    }

    protected boolean changeLastOffline(Date lastOffline) {
        if (lastOffline == null) {
            return false;
        }
        return changeLastOffline(lastOffline.getTime());
    }

    protected boolean changeLastOffline(long timestamp) {
        if (timestamp == 0) {
            return false;
        }
        if (lastOfflineTime() == timestamp) {
            return false;
        }
        this.lastOffline = new Date(timestamp);
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Summary)) {
            return false;
        }
        Summary summary = (Summary) obj;
        // Members are compared in order and dates by their millisecond values through Date.equals.
        return this.online == summary.online &&
                Objects.equals(this.type, summary.type) &&
                Objects.equals(this.cloudId, summary.cloudId) &&
                Objects.equals(this.protocol, summary.protocol) &&
                Objects.equals(this.parentId, summary.parentId) &&
                Objects.equals(this.rootId, summary.rootId) &&
                Objects.equals(this.members, summary.members) &&
                Objects.equals(this.lastOnline, summary.lastOnline) &&
                Objects.equals(this.lastOffline, summary.lastOffline);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so changing a summary that sits in a hash-based
        // collection changes its hash code.
        return Objects.hash(type, online, cloudId, protocol, parentId, rootId, members, lastOnline, lastOffline);
    }
}
