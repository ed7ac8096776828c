/*
 * Resource for one row of system privilege data: its name, privilege and property columns.
 * fromResultSet reads a row by those column names, and the name doubles as the resource id.
 */
package oracle.sysman.db.restfulapi.dbsec.audit.resource;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.restfulapi.common.BaseResource;

/**
 * A system privilege that an audit policy can audit (SYSTEM_PRIVILEGE_MAP).
 */
public class AuditSystemPrivilege extends BaseResource
{
    public final static String NAME_JSON_PROPERTY = "name";
    public final static String PRIVILEGE_JSON_PROPERTY = "privilege";
    public final static String PROPERTY_JSON_PROPERTY = "property";

    @SqlColumn("NAME")
    @JsonProperty(NAME_JSON_PROPERTY)
    private String name;
    @SqlColumn("PRIVILEGE")
    @JsonProperty(PRIVILEGE_JSON_PROPERTY)
    private String privilege;
    @SqlColumn("PROPERTY")
    @JsonProperty(PROPERTY_JSON_PROPERTY)
    private String property;

    /**
     * Values are stored as given with no checks, so a null column becomes a null field.
     */
    public AuditSystemPrivilege(String name, String privilege, String property)
    {
        super();
        this.name = name;
        this.privilege = privilege;
        this.property = property;
    }

    /**
     * The resource of the current row (its columns as the SqlColumn annotations name them).
     */
    public static AuditSystemPrivilege fromResultSet(ResultSet rs) throws SQLException
    {
        return new AuditSystemPrivilege(rs.getString("NAME"), rs.getString("PRIVILEGE"), rs.getString("PROPERTY"));
    }

    @Override
    protected String getResourceId()
    {
        // The name is the id, so two rows with the same name would get the same id.
        return name;
    }
}
