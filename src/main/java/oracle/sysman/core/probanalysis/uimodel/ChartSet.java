package oracle.sysman.core.probanalysis.uimodel;

/**
 * A saved chart set of problem analysis, as the chart set list shows it: its place in the list
 * and its name.
 */
public class ChartSet
{
    private final int index;
    private final String name;

    public ChartSet(int index, String name)
    {
        this.index = index;
        this.name = name;
    }
}
