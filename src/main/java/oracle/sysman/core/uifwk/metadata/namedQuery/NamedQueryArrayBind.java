package oracle.sysman.core.uifwk.metadata.namedQuery;

/**
 * A named query's parameter that binds its values as one array of the database's collection type.
 */
public class NamedQueryArrayBind
{
    private String typeName;

    /** The name of the database's collection type that the values are bound as. */
    public String getTypeName()
    {
        return typeName;
    }

    public void setTypeName( String typeName )
    {
        this.typeName = typeName;
    }
}
