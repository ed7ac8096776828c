/*
 * Resource pairing a Database Vault component's name, which is also its resource id, with a list
 * of object names. Only the name carries a SqlColumn annotation; the list arrives solely through
 * the constructor and is kept as given, not copied.
 */
package oracle.sysman.db.restfulapi.dbsec.audit.resource;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import oracle.sysman.db.restfulapi.common.BaseResource;

/**
 * A Database Vault component (factor, realm or rule set) with the names of its objects.
 */
public class AuditDbVaultComponentObject extends BaseResource
{
    public final static String NAME_JSON_PROPERTY = "name";
    public final static String OBJECTS_JSON_PROPERTY = "objects";

    @SqlColumn("NAME")
    @JsonProperty(NAME_JSON_PROPERTY)
    private String name;
    @JsonProperty(OBJECTS_JSON_PROPERTY)
    private List<String> objects;

    public AuditDbVaultComponentObject(String name, List<String> objects)
    {
        super();
        this.name = name;
        this.objects = objects;
    }

    @Override
    protected String getResourceId()
    {
        return name;
    }
}
