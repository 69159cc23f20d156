/*
 * Records where something can be reached, which space it belongs to and its sort position. change
 * copies all three values from another instance and reports whether any of them differed,
 * comparing each field by its own rule. local and cloud read the Where value as access flags.
 */
package cn.zalvetec.xiot.spec.where;

import java.util.Objects;

/**
 * 某地
 */
public class Somewhere
{
    private Where  where;   // local 表示可以在本地访问，cloud 表示可以在云端访问，local-and-cloud 表示可以在本地和云端同时访问。
    private String spaceId; // 空间ID，在哪个空间
    private int    index;   // 顺序，按照该顺序排序

    public Somewhere()
    {
    }

    public Somewhere(Where where)
    {
        this.where = where;
    }

    public Somewhere(Where where, String spaceId, int index)
    {
        this.where = where;
        this.spaceId = spaceId;
        this.index = index;
    }

    /**
     * Leaves where null, so local and cloud both return false until where is set.
     */
    public Somewhere(String spaceId, int index)
    {
        this.spaceId = spaceId;
        this.index = index;
    }

    /**
     * A null argument throws NullPointerException.
     */
    public Somewhere(Somewhere somewhere)
    {
        this.where = somewhere.where;
        this.spaceId = somewhere.spaceId;
        this.index = somewhere.index;
    }

    public Where where()
    {
        return where;
    }

    public Somewhere where(Where where)
    {
        this.where = where;
        return this;
    }

    public Somewhere where(String s)
    {
        if (s != null)
        {
            // An unknown string makes Where.of return null, which clears where; only a null input
            // keeps the current value.
            this.where = Where.of(s);
        }
        return this;
    }

    public boolean local()
    {
        // CLUSTER counts as neither local nor cloud, while LOCAL_AND_CLOUD makes both true.
        return where != null &&
                (where == Where.LOCAL || where == Where.LOCAL_AND_CLOUD);
    }

    public boolean cloud()
    {
        return where != null &&
                (where == Where.CLOUD || where == Where.LOCAL_AND_CLOUD);
    }

    public String spaceId()
    {
        return spaceId;
    }

    public Somewhere spaceId(String spaceId)
    {
        this.spaceId = spaceId;
        return this;
    }

    public int index()
    {
        return index;
    }

    public Somewhere index(int index)
    {
        this.index = index;
        return this;
    }

    public boolean change(Somewhere somewhere)
    {
        // Passing this same instance returns false at once, since nothing can change.
        if (this == somewhere)
        {
            return false;
        }
        // All three helpers run into separate variables so that every field is copied; putting the
        // calls directly into || would skip the later updates once an earlier one returned true.
        boolean whereChanged = changeWhere(somewhere.where());
        boolean spaceIdChanged = changeSpaceId(somewhere.spaceId());
        boolean indexChanged = changeIndex(somewhere.index());
        return whereChanged || spaceIdChanged || indexChanged;
    }

    protected boolean changeWhere(Where where)
    {
        // Enum constants are singletons, so identity comparison is enough and also handles null.
        if (this.where == where)
        {
            return false;
        }
        this.where = where;
        return true;
    }

    protected boolean changeSpaceId(String spaceId)
    {
        // Objects.equals treats two nulls as equal, so going from null to null reports no change.
        if (Objects.equals(this.spaceId, spaceId))
        {
            return false;
        }
        this.spaceId = spaceId;
        return true;
    }

    protected boolean changeIndex(int index)
    {
        if (this.index == index)
        {
            return false;
        }
        this.index = index;
        return true;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) { return true; }
        if (!(o instanceof Somewhere)) { return false; }
        Somewhere somewhere = (Somewhere) o;
        return index == somewhere.index &&
                where == somewhere.where &&
                Objects.equals(spaceId, somewhere.spaceId);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same three fields that equals compares, so equal objects give equal hashes.
        return Objects.hash(where, spaceId, index);
    }
}
