/*
 * Holds a user's identity tied to a home and an optional space, with a role, a role index and an
 * optional validity window from notBefore to notAfter. The shorter constructors all delegate to
 * the full one: unspecified ids and times become null, the role becomes an empty string and the
 * index becomes 0. Window times can be set as a Date, as epoch milliseconds or as "yyyy-MM-dd
 * HH:mm:ss" text. They read back as 0 or null when unset.
 */
package cn.zalvetec.xiot.spec.user;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用户基类
 *
 */
public class User
{
    /**
     * One static formatter, using the default time zone, parses and formats every window string.
     */
    private static final DateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * ID
     */
    private String id;

    /**
     * 主人ID，通常是当前家庭的所有者
     */
    private String homeId;

    /**
     * 空间ID
     */
    private String spaceId;

    /**
     * 角色
     */
    private   String role;
    /**
     * 开始时间
     */
    private   Date   notBefore;
    /**
     * 结束时间
     */
    private   Date   notAfter;
    /**
     * 角色索引
     */
    private   int    index;

    public User(String id)
    {
        // Only the id is given here; home, space and window stay null, the role is the empty
        // string and the index is 0.
        this(id, null, null, "", null, null, 0);
    }

    public User(String id, String homeId)
    {
        this(id, homeId, null, "", null, null, 0);
    }

    public User(String id,
                String homeId,
                String role)
    {
        // The space id stays null when only a home and a role are given.
        this(id, homeId, null, role, null, null, 0);
    }

    public User(String id,
                String homeId,
                String spaceId,
                String role)
    {
        this(id, homeId, spaceId, role, null, null, 0);
    }

    public User(String id,
                String homeId,
                String spaceId,
                String role,
                Date notBefore,
                Date notAfter,
                int index)
    {
        this.id = id;
        this.homeId = homeId;
        this.spaceId = spaceId;
        this.role = role;
        this.notBefore = notBefore;
        this.notAfter = notAfter;
        this.index = index;
    }

    public User(User user)
    {
        // Copies field values only, so both users hold the same two Date objects, and calling
        // setTime on one changes the other.
        this(user.id, user.homeId, user.spaceId, user.role,
                user.notBefore, user.notAfter, user.index);
    }

    public String id()
    {
        return id;
    }

    public User id(String id)
    {
        this.id = id;
        return this;
    }

    public int index()
    {
        return index;
    }

    public User index(int index)
    {
        this.index = index;
        return this;
    }

    public String role()
    {
        return role;
    }

    public User role(String role)
    {
        this.role = role;
        return this;
    }

    public String spaceId()
    {
        return spaceId;
    }

    public User spaceId(String spaceId)
    {
        this.spaceId = spaceId;
        return this;
    }

    public String homeId()
    {
        return homeId;
    }

    public User homeId(String homeId)
    {
        this.homeId = homeId;
        return this;
    }

    public Date notBefore()
    {
        return notBefore;
    }

    public User notBefore(Date notBefore)
    {
        this.notBefore = notBefore;
        return this;
    }

    public long notBeforeTime()
    {
        // An unset start reads as 0L, the same value an explicit epoch start would return.
        if (notBefore == null)
        {
            return 0L;
        }
        return notBefore.getTime();
    }

    public String notBeforeString()
    {
        // Returns null rather than an empty string when the start is unset.
        if (notBefore == null)
        {
            return null;
        }
        synchronized (FORMAT)
        {
            return FORMAT.format(notBefore);
        }
    }

    public Date notAfter()
    {
        return notAfter;
    }

    public User notAfter(Date notAfter)
    {
        this.notAfter = notAfter;
        return this;
    }

    public long notAfterTime()
    {
        if (notAfter == null)
        {
            return 0L;
        }
        return notAfter.getTime();
    }

    public String notAfterString()
    {
        if (notAfter == null)
        {
            return null;
        }
        synchronized (FORMAT)
        {
            return FORMAT.format(notAfter);
        }
    }

    /**
     * Unlike UpsertTime's setters, this one does not treat 0 as unset: notAfter(0) stores the
     * epoch instant.
     */
    public User notAfter(long ms)
    {
        notAfter = new Date(ms);
        return this;
    }

    public User notAfter(String s)
    {
        if (s != null)
        {
            try
            {
                // The "T" becomes a space so that ISO-style text parses. A parse failure prints a
                // message and clears the end time, while a null input keeps the current value.
                synchronized (FORMAT)
                {
                    notAfter = FORMAT.parse(s.replace("T", " "));
                }
            }
            catch (ParseException e)
            {
                System.out.println("notAfter parser failed: " + e.getMessage());
                notAfter = null;
            }
        }
        return this;
    }

    /**
     * Always stores a new Date, even for 0.
     */
    public User notBefore(long ms)
    {
        notBefore = new Date(ms);
        return this;
    }

    public User notBefore(String s)
    {
        if (s != null)
        {
            try
            {
                // Follows the same rules as notAfter(String): "T" becomes a space, bad text clears
                // notBefore and null changes nothing.
                synchronized (FORMAT)
                {
                    notBefore = FORMAT.parse(s.replace("T", " "));
                }
            }
            catch (ParseException e)
            {
                System.out.println("notBefore parser failed: " + e.getMessage());
                notBefore = null;
            }
        }
        return this;
    }
}
