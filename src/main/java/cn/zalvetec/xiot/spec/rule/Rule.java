/*
 * Holds one rule: identity, description map, format, the RuleContent with its trigger, constraint
 * and operations, plus enable flag, actuator, owner ids and timestamps. All setters are fluent and
 * return this, except createAt(Date). Timestamps can be set as a Date, as epoch milliseconds or as
 * text in the shared yyyy-MM-dd HH:mm:ss pattern, and read back in the same three forms. update
 * merges another Rule's fields into this one and reports whether anything changed. type()
 * classifies the rule by whether its content has a trigger.
 */
package cn.zalvetec.xiot.spec.rule;

import cn.zalvetec.xiot.spec.operation.AbstractOperation;
import cn.zalvetec.xiot.spec.rule.condition.AbstractCondition;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Rule {

    /**
     * Copied by every formatting and parsing method below, so the output of createAtString or
     * updateAtString parses back through the String setters.
     */
    private static final DateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private String id;
    private String name;

    /**
     * Starts as an empty map, and the description setter ignores null, so it stays non-null unless
     * update copies a null in.
     */
    private Map<String, String> description = new HashMap<>();

    private RuleFormat format = RuleFormat.RDL;
    private RuleContent content;

    private boolean enabled;
    private String actuator;

    private String appId;
    private String ownerId;

    /**
     * Both timestamps default to the construction time, but the full constructor overwrites them
     * with its arguments, even null.
     */
    private Date createAt = new Date();
    private Date updateAt = new Date();

    public Rule() {
    }

    /**
     * The condition becomes the content's trigger with no constraint, so type() reports AUTOMATION
     * when the condition is non-null.
     */
    public Rule(AbstractCondition condition, List<AbstractOperation> operations) {
        content = new RuleContent(condition, operations);
    }

    public Rule(String id, String name, RuleContent content, boolean enabled, String actuator, Date createAt, Date updateAt, String appId, String ownerId) {
        this.id = id;
        this.name = name;
        this.content = content;
        this.enabled = enabled;
        this.actuator = actuator;
        this.appId = appId;
        this.ownerId = ownerId;
        // Goes through the setters, so passing null clears the construction-time default; the
        // shorter constructors below pass null, which leaves both timestamps null.
        this.createAt(createAt);
        this.updateAt(updateAt);
    }

    /**
     * The content has no trigger, so type() reports MANUAL.
     */
    public Rule(List<AbstractOperation> operations) {
        content = new RuleContent(operations);
    }

    public Rule(String id, String name, RuleContent content, boolean enabled) {
        this(id, name, content, enabled, null, null, null, null, null);
    }

    public Rule(String id, String name, RuleContent content, boolean enabled, String actuator) {
        this(id, name, content, enabled, actuator, null, null, null, null);
    }

    public Rule(String id, String name, RuleContent content, boolean enabled, String actuator, Date createAt, Date updateAt) {
        this(id, name, content, enabled, actuator, createAt, updateAt, null, null);
    }


    /**
     * Returns true when at least one of name, content, timestamps, enabled, actuator, appId or
     * ownerId differed and was copied; id is never copied and must already be equal.
     */
    public boolean update(Rule rule) {
        boolean update = false;

        if (rule == this) {
            return false;
        }

        if (id == null) {
            return false;
        }

        if (!id.equals(rule.id())) {
            return false;
        }

        // Null-aware comparison: a null field only counts as changed when the incoming value is
        // non-null. The timestamps, actuator, appId and ownerId below use the same pattern.
        if (name == null) {
            if (rule.name() != null) {
                this.name = rule.name();
                update = true;
            }
        } else {
            if (!name.equals(rule.name())) {
                this.name = rule.name();
                update = true;
            }
        }

        // Description is always overwritten and never sets the change flag.
        this.description = rule.description();

        if (content == null) {
            if (rule.content() != null) {
                this.content = rule.content();
                update = true;
            }
        } else if (rule.content() != null) {
            // Contents are compared by their rendered text from RuleContent.toString, so two
            // different objects producing the same IF/THEN text count as unchanged.
            if (!content.toString().equals(rule.content().toString())) {
                this.content = rule.content();
                update = true;
            }
        } else {
            // The incoming content is null while ours is not: clear it and flag the change.
            this.content = rule.content();
            update = true;
        }

        if (createAt == null) {
            if (rule.createAt() != null) {
                this.createAt = rule.createAt();
                update = true;
            }
        } else if (!createAt.equals(rule.createAt())) {
            this.createAt = rule.createAt();
            update = true;
        }

        if (updateAt == null) {
            if (rule.updateAt() != null) {
                this.updateAt = rule.updateAt();
                update = true;
            }
        } else if (!updateAt.equals(rule.updateAt())) {
            this.updateAt = rule.updateAt();
            update = true;
        }

        if (this.enabled != rule.enabled()) {
            this.enabled = rule.enabled();
            update = true;
        }

        if (actuator == null) {
            if (rule.actuator() != null) {
                this.actuator = rule.actuator();
                update = true;
            }
        } else if (!actuator.equals(rule.actuator())) {
            this.actuator = rule.actuator();
            update = true;
        }

        if (appId == null) {
            if (rule.appId() != null) {
                this.appId = rule.appId();
                update = true;
            }
        } else if (!appId.equals(rule.appId())) {
            this.appId = rule.appId();
            update = true;
        }

        if (ownerId == null) {
            if (rule.ownerId() != null) {
                this.ownerId = rule.ownerId();
                update = true;
            }
        } else if (!ownerId.equals(rule.ownerId())) {
            this.ownerId = rule.ownerId();
            update = true;
        }
        return update;
    }

    public String id() {
        return id;
    }

    public Rule id(String id) {
        this.id = id;
        return this;
    }

    public String name() {
        return name;
    }

    public Rule name(String name) {
        this.name = name;
        return this;
    }

    public Map<String, String> description() {
        return description;
    }

    public Rule description(Map<String, String> description) {
        // Null is ignored and leaves the current map in place.
        if (description != null) {
            this.description = description;
        }
        return this;
    }

    /**
     * Gives MANUAL when the content has no trigger and AUTOMATION otherwise; the other RuleType
     * values are never returned here. Content must be non-null or a NullPointerException is
     * thrown.
     */
    public RuleType type() {
        if (content.trigger() == null) {
            return RuleType.MANUAL;
        }
        return RuleType.AUTOMATION;
    }

    public boolean enabled() {
        return enabled;
    }

    public Rule enabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public String actuator() {
        return actuator;
    }

    public Rule actuator(String actuator) {
        this.actuator = actuator;
        return this;
    }

    public Rule format(RuleFormat format) {
        this.format = format;
        return this;
    }

    public RuleFormat format() {
        return format;
    }

    public RuleContent content() {
        return content;
    }

    public Rule content(RuleContent content) {
        this.content = content;
        return this;
    }

    public String appId() {
        return appId;
    }

    public Rule appId(String appId) {
        this.appId = appId;
        return this;
    }

    public String ownerId() {
        return ownerId;
    }

    public Rule ownerId(String ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public Date updateAt() {
        return updateAt;
    }

    /**
     * Returns 0 for a null timestamp, the same value the long setter treats as no value.
     */
    public long updateAtTime() {
        return updateAt == null ? 0 : updateAt.getTime();
    }

    public String updateAtString() {
        return updateAt == null ? null : ((DateFormat) FORMAT.clone()).format(updateAt);
    }

    public Rule updateAt(Date updateAt) {
        this.updateAt = updateAt;
        return this;
    }

    public Rule updateAt(long time) {
        // 0 is treated as absent and leaves the current timestamp untouched, so
        // updateAt(updateAtTime()) on a rule with no timestamp keeps it null.
        if (time != 0) {
            this.updateAt = new Date(time);
        }
        return this;
    }

    public Rule updateAt(String arg) {
        if (arg != null) {
            try {
                // Replacing T with a space lets an ISO-style value with a T between date and time
                // match the space-separated pattern. Text that still fails to parse is printed to
                // stdout and clears the timestamp to null.
                this.updateAt = ((DateFormat) FORMAT.clone()).parse(arg.replace("T", " "));
            } catch (ParseException e) {
                System.out.println("updateAt parser failed: " + e.getMessage());
                this.updateAt = null;
            }
        }
        return this;
    }

    public Date createAt() {
        return createAt;
    }

    public long createAtTime() {
        return createAt == null ? 0 : createAt.getTime();
    }

    public String createAtString() {
        return createAt == null ? null : ((DateFormat) FORMAT.clone()).format(createAt);
    }

    /**
     * Unlike the other setters this returns nothing, and null is stored as given.
     */
    public void createAt(Date date) {
        this.createAt = date;
    }

    public Rule createAt(long time) {
        // Same zero-as-absent rule as updateAt(long).
        if (time != 0) {
            this.createAt = new Date(time);
        }
        return this;
    }

    public Rule createAt(String arg) {
        if (arg != null) {
            try {
                // Same T normalisation and null-on-failure behaviour as updateAt(String); a null
                // argument leaves the timestamp unchanged.
                this.createAt = ((DateFormat) FORMAT.clone()).parse(arg.replace("T", " "));
            } catch (ParseException e) {
                System.out.println("createAt parser failed: " + e.getMessage());
                this.createAt = null;
            }
        }
        return this;
    }

}
