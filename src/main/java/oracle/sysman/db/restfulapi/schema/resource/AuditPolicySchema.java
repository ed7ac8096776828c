package oracle.sysman.db.restfulapi.schema.resource;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.restfulapi.common.BaseResource;
import oracle.sysman.db.restfulapi.common.bean.SpecificType;

/**
 * A schema (user) of the target database that an audit policy can name, and whether it still has
 * a default password ("true" or "false").
 */
public class AuditPolicySchema extends BaseResource
{
    @SqlColumn("USERNAME")
    @JsonProperty("schema")
    private String schema;
    @SqlColumn(value = "HAS_DEFAULT_PASSWORD", specificType = SpecificType.BOOLEAN)
    @JsonProperty("hasDefaultPassword")
    private String hasDefaultPassword;

    public AuditPolicySchema(String schema, String hasDefaultPassword)
    {
        super();
        this.schema = schema;
        this.hasDefaultPassword = hasDefaultPassword;
    }

    public static AuditPolicySchema fromResultSet(ResultSet rs) throws SQLException
    {
        return new AuditPolicySchema(rs.getString("USERNAME"), rs.getString("HAS_DEFAULT_PASSWORD"));
    }

    @Override
    protected String getResourceId()
    {
        return schema;
    }
}
