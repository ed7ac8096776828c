package oracle.sysman.db.restfulapi.schema.resource;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.restfulapi.common.BaseResource;

/**
 * An object of a schema of the target database that an audit policy can name: its name and type.
 */
public class AuditPolicySchemaObject extends BaseResource
{
    @SqlColumn("OBJECT_NAME")
    @JsonProperty("objectName")
    private String objectName;
    @SqlColumn("OBJECT_TYPE")
    @JsonProperty("objectType")
    private String objectType;

    public AuditPolicySchemaObject(String objectName, String objectType)
    {
        super();
        this.objectName = objectName;
        this.objectType = objectType;
    }

    public static AuditPolicySchemaObject fromResultSet(ResultSet rs) throws SQLException
    {
        return new AuditPolicySchemaObject(rs.getString("OBJECT_NAME"), rs.getString("OBJECT_TYPE"));
    }

    @Override
    protected String getResourceId()
    {
        return objectName;
    }
}
