/*
 * Holds the name and description for a copy request, read from the JSON keys "name" and
 * "description" through Jackson.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Request body for copying an AdM: the name and description of the new copy.
 */
public class CopyAdmDetails
{
    private static final String NAME_JSON_PROPERTY = "name";
    /**
     * The annotation, not the field name, sets the JSON key, so renaming the field keeps the wire
     * format.
     */
    @JsonProperty(value = NAME_JSON_PROPERTY)
    private String name;

    private static final String DESCRIPTION_JSON_PROPERTY = "description";
    @JsonProperty(value = DESCRIPTION_JSON_PROPERTY)
    private String description;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
}
