/*
 * Base for records that carry a creation time and a last-update time, both set to the current time
 * on construction. Each time can be set as a Date, as epoch milliseconds or as text. It can be
 * read back as a Date, as milliseconds with 0 for unset, or as "yyyy-MM-dd HH:mm:ss" text with
 * null for unset.
 */
package cn.zalvetec.xiot.spec.timestamp;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class UpsertTime
{
    /**
     * One static formatter does all parsing and formatting for every instance and uses the default
     * time zone.
     */
    private static final DateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    protected Date updateAt;
    protected Date createAt;

    /**
     * Both times start as the current time, each taken from its own clock read.
     */
    public UpsertTime()
    {
        updateAt = new Date();
        createAt = new Date();
    }

    public Date updateAt()
    {
        return updateAt;
    }

    public long updateAtTime()
    {
        if (updateAt == null)
        {
            return 0L;
        }
        return updateAt.getTime();
    }

    public String updateAtString()
    {
        if (updateAt == null)
        {
            return null;
        }
        synchronized (FORMAT)
        {
            return FORMAT.format(updateAt);
        }
    }

    public UpsertTime updateAt(Date updateAt)
    {
        this.updateAt = updateAt;
        return this;
    }

    public UpsertTime updateAt(long ms)
    {
        // Zero means no value here, so updateAt(0) keeps the earlier time rather than storing the
        // epoch; this mirrors updateAtTime returning 0 when the time is unset.
        if (ms != 0)
        {
            updateAt = new Date(ms);
        }
        return this;
    }

    public UpsertTime updateAt(String s)
    {
        if (s != null)
        {
            try
            {
                // Replacing "T" with a space lets ISO-style text, which has a T between date and
                // time, parse with the space-separated pattern.
                synchronized (FORMAT)
                {
                    updateAt = FORMAT.parse(s.replace("T", " "));
                }
            }
            catch (ParseException e)
            {
                // A failed parse clears the time instead of keeping the old one, so later reads
                // give null or 0; a null input leaves the time untouched.
                System.out.println("updateAt parser failed: " + e.getMessage());
                updateAt = null;
            }
        }
        return this;
    }

    public Date createAt()
    {
        return createAt;
    }

    public long createAtTime()
    {
        if (createAt == null)
        {
            return 0L;
        }
        return createAt.getTime();
    }

    public String createAtString()
    {
        if (createAt == null)
        {
            return null;
        }
        synchronized (FORMAT)
        {
            return FORMAT.format(createAt);
        }
    }

    /**
     * This setter returns nothing, unlike the other setters, so it cannot be chained.
     */
    public void createAt(Date createAt)
    {
        this.createAt = createAt;
    }

    public UpsertTime createAt(long ms)
    {
        // As with updateAt, 0 leaves createAt unchanged.
        if (ms != 0)
        {
            createAt = new Date(ms);
        }
        return this;
    }

    public UpsertTime createAt(String s)
    {
        if (s != null)
        {
            try
            {
                synchronized (FORMAT)
                {
                    createAt = FORMAT.parse(s.replace("T", " "));
                }
            }
            catch (ParseException e)
            {
                System.out.println("createAt parser failed: " + e.getMessage());
                createAt = null;
            }
        }
        return this;
    }
}
