package oracle.sysman.db.spa.ui.oneclick;

/**
 * One SQL Performance Analyzer default parameter shown by name on the settings page: its label,
 * its value (a placeholder until the database gives one) and its advisor parameter type.
 */
public class DefaultParameterUiBean
{
    private String name;
    private String label;
    private String value;
    private String type;

    public DefaultParameterUiBean( String name, String label, String value )
    {
        this.name = name;
        this.label = label;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getLabel()
    {
        return label;
    }

    public void setValue( String value )
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    public void setType( String type )
    {
        this.type = type;
    }

    public String getType()
    {
        return type;
    }

    /**
     * True for the advisor's NUMBER parameters, whose values are saved as integers.
     */
    public boolean isNumericType()
    {
        return "NUMBER".equals(type);
    }
}
