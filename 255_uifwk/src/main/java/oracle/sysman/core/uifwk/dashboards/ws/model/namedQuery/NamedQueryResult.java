/*
 * Holds the outcome of one named query as a mutable bean: an alias, an untyped value, flags for
 * whether the value is a result set and whether its data was truncated, and optional metadata.
 */
package oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery;

import java.util.List;
import java.util.Map;

public class NamedQueryResult
{
    private String alias;
    private Object value;
    private boolean isResultSet;
    private NamedQueryMetadata metadata;
    private boolean isDataTruncated;

    public String getAlias()
    {
        return alias;
    }

    public void setAlias( String alias )
    {
        this.alias = alias;
    }

    public Object getValue()
    {
        return value;
    }

    public void setValue( Object value )
    {
        this.value = value;
    }

    public boolean getIsResultSet()
    {
        return isResultSet;
    }

    public void setIsResultSet( boolean isResultSet )
    {
        this.isResultSet = isResultSet;
    }

    public void setMetadata( NamedQueryMetadata metadata )
    {
        this.metadata = metadata;
    }

    public NamedQueryMetadata getMetadata()
    {
        return metadata;
    }

    /**
     * Creates the metadata holder on first use, so column types can be set without calling
     * setMetadata first. A later setMetadata replaces the holder, and any column types set this
     * way are lost with it.
     */
    public void setColumnTypes( List<Map<String, String>> columnTypes )
    {
        if (metadata == null) {
            metadata = new NamedQueryMetadata();
        }
        metadata.setColumnTypes( columnTypes );
    }

    public boolean getIsDataTruncated()
    {
        return isDataTruncated;
    }

    public void setIsDataTruncated( boolean isDataTruncated )
    {
        this.isDataTruncated = isDataTruncated;
    }

}
