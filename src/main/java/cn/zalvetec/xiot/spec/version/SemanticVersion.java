/*
 * An immutable major.minor.patch version that parses from and prints to dotted text and orders by
 * major, then minor, then patch.
 */
package cn.zalvetec.xiot.spec.version;

/**
 * 语义版本
 *
 */
public class SemanticVersion implements Comparable<SemanticVersion>
{
    private final int major;
    private final int minor;
    private final int patch;

    public SemanticVersion(int major, int minor, int patch)
    {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public int getMajor()
    {
        return major;
    }

    public int getMinor()
    {
        return minor;
    }

    public int getPatch()
    {
        return patch;
    }

    public static SemanticVersion fromString(String s)
    {
        String[] values = s.split("\\.");
        try
        {
            int major = Integer.parseInt(values[0]);
            int minor = Integer.parseInt(values[1]);
            int patch = Integer.parseInt(values[2]);
            return new SemanticVersion(major, minor, patch);
        }
        catch (NumberFormatException | ArrayIndexOutOfBoundsException e)
        {
            throw new IllegalArgumentException("invalid version '" + s + "'");
        }
    }

    @Override
    public boolean equals(Object anObject)
    {
        if (!(anObject instanceof SemanticVersion))
        {
            return false;
        }
        SemanticVersion v = (SemanticVersion) anObject;
        // Equality comes from compareTo, so 1.2.3 equals only another 1.2.3.
        return compareTo(v) == 0;
    }

    @Override
    public int hashCode()
    {
        return (major * 31 + minor) * 31 + patch;
    }

    @Override
    public int compareTo(SemanticVersion o)
    {
        // Each field difference decides as soon as it is nonzero: 2.0.0 against 1.9.9 gives 1 from
        // major alone.
        int result = major - o.major;
        if (result != 0)
        {
            return result;
        }
        result = minor - o.minor;
        if (result != 0)
        {
            return result;
        }
        if (patch != o.patch)
        {
            return patch - o.patch;
        }
        return 0;
    }

    @Override
    public String toString()
    {
        return major + "." + minor + "." + patch;
    }
}
