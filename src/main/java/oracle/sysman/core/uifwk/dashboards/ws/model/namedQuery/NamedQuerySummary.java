/*
 * Describes one named query for listing: its name, display name and description in raw and
 * localized forms, data source, provider, SQL type and a management-view flag. When Jackson writes
 * it, queryName, displayName and description come first in that order, and the remaining
 * properties follow.
 */
package oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonPropertyOrder;

@JsonPropertyOrder(
{"queryName", "displayName", "description"})
public class NamedQuerySummary
{
    private String queryName;
    private String displayName;
    // The Nls fields hold localized text separately from displayName and description, and nothing
    // in this class keeps the two in step.
    private String displayNameNls;
    private String description;
    private String descriptionNls;
    private String dataSource;
    // Boxed, so it can hold null as well as true and false; a caller that unboxes it must check
    // for null first.
    private Boolean mgmtViewQuery;
    private String providerId;
    private NamedQuery.QueryType sqlType;
    // The resource bundle name and the two NLS ids are ignored by Jackson, so they are neither
    // written to JSON nor read from it. Java code can still set and read them through the public
    // accessors below.
    @JsonIgnore
    private String resourceBundleName;
    @JsonIgnore
    private String displayNameNlsId;
    @JsonIgnore
    private String descriptionNlsId;


    public String getQueryName()
    {
        return queryName;
    }

    public void setQueryName( String queryName )
    {
        this.queryName = queryName;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName( String displayName )
    {
        this.displayName = displayName;
    }

    public String getDisplayNameNls()
    {
        return displayNameNls;
    }

    public void setDisplayNameNls( String displayNameNls )
    {
        this.displayNameNls = displayNameNls;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription( String description )
    {
        this.description = description;
    }

    public String getDescriptionNls()
    {
        return descriptionNls;
    }

    public void setDescriptionNls( String descriptionNls )
    {
        this.descriptionNls = descriptionNls;
    }

    public String getDataSource()
    {
        return dataSource;
    }

    public void setDataSource( String dataSource )
    {
        this.dataSource = dataSource;
    }

    public Boolean getMgmtViewQuery()
    {
        return mgmtViewQuery;
    }

    public void setMgmtViewQuery( Boolean mgmtViewQuery )
    {
        this.mgmtViewQuery = mgmtViewQuery;
    }

    public String getProviderId()
    {
        return this.providerId;
    }

    public void setProviderId( String providerId )
    {
        this.providerId = providerId;
    }

    public NamedQuery.QueryType getSqlType()
    {
        return sqlType;
    }

    public void setSqlType( NamedQuery.QueryType sqlType )
    {
        this.sqlType = sqlType;
    }

    public String getResourceBundleName()
    {
        return resourceBundleName;
    }

    public void setResourceBundleName( String resourceBundleName )
    {
        this.resourceBundleName = resourceBundleName;
    }

    public String getDisplayNameNlsId()
    {
        return displayNameNlsId;
    }

    public void setDisplayNameNlsId( String displayNameNlsId )
    {
        this.displayNameNlsId = displayNameNlsId;
    }

    public String getDescriptionNlsId()
    {
        return descriptionNlsId;
    }

    public void setDescriptionNlsId( String descriptionNlsId )
    {
        this.descriptionNlsId = descriptionNlsId;
    }
}
