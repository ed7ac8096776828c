package oracle.sysman.core.probanalysis.uimodel;

/**
 * A saved chart set of problem analysis, as the chart set list shows it: its place in the list
 * and its name.
 */
public class ChartSet implements Comparable<ChartSet>
{
    private final int index;
    private final String name;

    public ChartSet(int index, String name)
    {
        this.index = index;
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    /** By place in the list, then by name. */
    public int compareTo(ChartSet other)
    {
        return index != other.index ? Integer.compare(index, other.index)
                                    : String.valueOf(name).compareTo(String.valueOf(other.name));
    }
}
