package oracle.sysman.core.uifwk.metadata.namedQuery;

/**
 * One parameter of a named query's metadata: its alias, its bind position in the query (from 1),
 * whether the query reads it (IN) or returns it (OUT), its value, and the message ids of its
 * display name and description; its SQL type, the array type it binds as, the value that the
 * server binds for it or its default, and for a result the most rows that it returns.
 */
public class NamedQueryParameter
{
    public enum Mode
    {
        IN,
        OUT
    }

    private String alias;
    private Integer index;
    private Mode mode;
    private Object value;
    private String descriptionNlsId;
    private String displayNameNlsId;
    private ParameterType type;
    private NamedQueryArrayBind arrayBind;
    private ServerBindEnum serverBind;
    private String defaultValue;
    private Integer maxRowLimit;

    public String getAlias()
    {
        return alias;
    }

    public void setAlias( String alias )
    {
        this.alias = alias;
    }

    public Integer getIndex()
    {
        return index;
    }

    public void setIndex( Integer index )
    {
        this.index = index;
    }

    /**
     * The bind position, 0 for a parameter that has none, so that parameters sort before the
     * positioned ones instead of failing.
     */
    public int getSafeIndex()
    {
        return index == null ? 0 : index;
    }

    public Mode getMode()
    {
        return mode;
    }

    public void setMode( Mode mode )
    {
        this.mode = mode;
    }

    public Object getValue()
    {
        return value;
    }

    public void setValue( Object value )
    {
        this.value = value;
    }

    public String getDescriptionNlsId()
    {
        return descriptionNlsId;
    }

    public void setDescriptionNlsId( String nlsId )
    {
        this.descriptionNlsId = nlsId;
    }

    public String getDisplayNameNlsId()
    {
        return displayNameNlsId;
    }

    public void setDisplayNameNlsId( String nlsId )
    {
        this.displayNameNlsId = nlsId;
    }

    public ParameterType getType()
    {
        return type;
    }

    public void setType( ParameterType type )
    {
        this.type = type;
    }

    public NamedQueryArrayBind getArrayBind()
    {
        return arrayBind;
    }

    public void setArrayBind( NamedQueryArrayBind arrayBind )
    {
        this.arrayBind = arrayBind;
    }

    public ServerBindEnum getServerBind()
    {
        return serverBind;
    }

    public void setServerBind( ServerBindEnum serverBind )
    {
        this.serverBind = serverBind;
    }

    public String getDefaultValue()
    {
        return defaultValue;
    }

    public void setDefaultValue( String defaultValue )
    {
        this.defaultValue = defaultValue;
    }

    public Integer getMaxRowLimit()
    {
        return maxRowLimit;
    }

    public void setMaxRowLimit( Integer maxRowLimit )
    {
        this.maxRowLimit = maxRowLimit;
    }
}
