/*
 * Holds a name with an integer level and orders instances so that higher levels come first, with
 * ties ordered by the name's natural string order.
 */
package cn.com.talvonia.bonde.commons.container.startup.impl;

class Pair implements Comparable
{
    private final String name;

    private final int level;

    public Pair(String name,int level)
    {
        this.name = name;
        this.level = level;
    }

    /**
     * Parses the level from text, so a non-numeric string fails construction with
     * NumberFormatException.
     */
    public Pair(String name,  String number) throws NumberFormatException
    {
        this.name = name;

        this.level = Integer.parseInt(number);
    }

    @Override
    public int compareTo(Object o)
    {
        if (o instanceof Pair)
        {
            // A positive result is flipped to -1 so the larger level sorts first: levels 5 and 2
            // give -1, putting 5 ahead.
            int cmp = Double.compare(this.level, ((Pair) o).level);
            if (cmp != 0)
                if(cmp>0)
                    return -1;
                else if(cmp<0)
                    return 1;
                else
                    return cmp;
            else
                return this.name.compareTo(((Pair) o).name);
        }
        throw new ClassCastException("Cannot compare Pair with " + o.getClass().getName());
    }

    public String toString()
    {
        return name;
    }
}
