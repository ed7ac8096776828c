/*
 * Wraps one OBJECT_TYPE value as a resource: fromResultSet reads that column of the current row,
 * the annotations tie the field to the objectType JSON property, and the type string also serves
 * as the resource id.
 */
package oracle.sysman.db.restfulapi.schema.resource;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.restfulapi.common.BaseResource;

/**
 * A type of the objects that a schema of the target database holds (TABLE, VIEW, ...).
 */
public class AuditPolicySchemaObjectType extends BaseResource
{
    @SqlColumn("OBJECT_TYPE")
    @JsonProperty("objectType")
    private String objectType;

    public AuditPolicySchemaObjectType(String objectType)
    {
        super();
        this.objectType = objectType;
    }

    public static AuditPolicySchemaObjectType fromResultSet(ResultSet rs) throws SQLException
    {
        return new AuditPolicySchemaObjectType(rs.getString("OBJECT_TYPE"));
    }

    @Override
    protected String getResourceId()
    {
        return objectType;
    }
}
