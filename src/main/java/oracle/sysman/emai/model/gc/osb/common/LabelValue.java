package oracle.sysman.emai.model.gc.osb.common;

/**
 * A label shown on the heat map pages and the value (a metric column, a group attribute or a
 * time period) that it stands for.
 */
public class LabelValue
{
    private final String label;
    private final String value;
    private Double number;

    public LabelValue(String label, String value)
    {
        this.label = label;
        this.value = value;
    }

    /** A label and a number (the value of a pie chart's slice), kept as its text. */
    public LabelValue(String label, double value)
    {
        this(label, String.valueOf(value));
    }

    /** A label, the metric column that it stands for and the column's value (a heat map pop-up's row). */
    public LabelValue(String label, String value, Double number)
    {
        this(label, value);
        this.number = number;
    }

    public Double getNumber()
    {
        return number;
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
