package oracle.sysman.db.restfulapi.dbsec.audit.resource;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.restfulapi.common.BaseResource;

/**
 * A role of the target database that an audit policy can audit (DBA_ROLES, less the global ones).
 */
public class AuditTargetRole extends BaseResource
{
    public final static String ROLE_JSON_PROPERTY = "role";
    public final static String PASSWORD_REQUIRED_JSON_PROPERTY = "passwordRequired";

    @SqlColumn("ROLE")
    @JsonProperty(ROLE_JSON_PROPERTY)
    private String role;
    @SqlColumn("PASSWORD_REQUIRED")
    @JsonProperty(PASSWORD_REQUIRED_JSON_PROPERTY)
    private String passwordRequired;

    public AuditTargetRole(String role, String passwordRequired)
    {
        super();
        this.role = role;
        this.passwordRequired = passwordRequired;
    }

    /**
     * The resource of the current row (its columns as the SqlColumn annotations name them).
     */
    public static AuditTargetRole fromResultSet(ResultSet rs) throws SQLException
    {
        return new AuditTargetRole(rs.getString("ROLE"), rs.getString("PASSWORD_REQUIRED"));
    }

    @Override
    protected String getResourceId()
    {
        return role;
    }
}
