/*
 * Extends the named-query parameter with resolved description and display-name text, and uses
 * Jackson annotations to reverse which member of each pair is serialized.
 */
package oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery;

import oracle.sysman.core.uifwk.metadata.namedQuery.NamedQueryParameter;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class NamedQueryParameterDetails extends NamedQueryParameter
{
    private String descriptionNls;
    private String displayNameNls;


    /**
     * The resolved text is written to JSON but not read from it, because only the getter is an
     * explicit property.
     */
    @JsonIgnore
    public void setDescriptionNls( String descriptionNls )
    {
        this.descriptionNls = descriptionNls;
    }

    @JsonProperty
    public String getDescriptionNls()
    {
        return descriptionNls;
    }

    /**
     * The inherited NLS id works the other way: it is read from JSON but left out when writing,
     * while its value stays in the parent.
     */
    @JsonIgnore
    @Override
    public String getDescriptionNlsId()
    {
        return super.getDescriptionNlsId();
    }

    @JsonProperty
    @Override
    public void setDescriptionNlsId( String nlsId )
    {
        super.setDescriptionNlsId( nlsId );
    }

    @JsonIgnore
    public void setDisplayNameNls( String displayNameNls )
    {
        this.displayNameNls = displayNameNls;
    }

    @JsonProperty
    public String getDisplayNameNls()
    {
        return displayNameNls;
    }

    @JsonIgnore
    @Override
    public String getDisplayNameNlsId()
    {
        return super.getDisplayNameNlsId();
    }

    @JsonProperty
    @Override
    public void setDisplayNameNlsId( String nlsId )
    {
        super.setDisplayNameNlsId( nlsId );
    }
}
