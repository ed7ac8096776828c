package oracle.sysman.emai.model.gc.osb.common;

/**
 * A label shown on the heat map pages and the value (a metric column, a group attribute or a
 * time period) that it stands for.
 */
public class LabelValue
{
    private final String label;
    private final String value;

    public LabelValue(String label, String value)
    {
        this.label = label;
        this.value = value;
    }

    public String getLabel()
    {
        return label;
    }

    public String getValue()
    {
        return value;
    }
}
