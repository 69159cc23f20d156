/*
 * A named version ordered only by its integer code; the name plays no part in comparison.
 */
package cn.zalvetec.xiot.spec.version;

public class GenericVersion implements Comparable<GenericVersion>
{
    private String name;
    private int    code;

    public String name()
    {
        return name;
    }

    public GenericVersion name(String name)
    {
        this.name = name;
        return this;
    }

    public int code()
    {
        return code;
    }

    public GenericVersion code(int code)
    {
        this.code = code;
        return this;
    }

    @Override
    public int compareTo(GenericVersion o)
    {
        // Returns the difference of the codes: code 5 against code 3 gives 2, so higher codes sort
        // later.
        return code - o.code;
    }
}
