/*
 * The kinds of reachability, each paired with the lower-case text used to read and write it.
 */
package cn.zalvetec.xiot.spec.where;

/**
 * 某地
 */
public enum Where
{
    LOCAL("local"),
    CLUSTER("cluster"),
    CLOUD("cloud"),
    LOCAL_AND_CLOUD("local-and-cloud");

    final String value;

    Where(String value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        return value;
    }

    /**
     * Matches the text exactly and case-sensitively; unknown or null input returns null rather
     * than throwing.
     */
    public static Where of(String v)
    {
        for (Where where : values())
        {
            if (where.value.equals(v))
            {
                return where;
            }
        }
        return null;
    }
}
