package oracle.sysman.db.restfulapi.dbsec.audit.resource;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.restfulapi.common.BaseResource;

/**
 * An audited application context attribute (AUDIT_UNIFIED_CONTEXTS) with the users it is audited for,
 * comma-separated; the attribute is its id.
 */
public class AuditApplicationContext extends BaseResource
{
    public final static String NAMESPACE_JSON_PROPERTY = "namespace";
    public final static String ATTRIBUTE_JSON_PROPERTY = "attribute";
    public final static String USER_LIST_JSON_PROPERTY = "userList";

    @SqlColumn("NAMESPACE")
    @JsonProperty(NAMESPACE_JSON_PROPERTY)
    private String namespace;
    @SqlColumn("ATTRIBUTE")
    @JsonProperty(ATTRIBUTE_JSON_PROPERTY)
    private String attribute;
    @SqlColumn("USERLIST")
    @JsonProperty(USER_LIST_JSON_PROPERTY)
    private String userList;

    public AuditApplicationContext(String namespace, String attribute, String userList)
    {
        super();
        this.namespace = namespace;
        this.attribute = attribute;
        this.userList = userList;
    }

    /**
     * The resource of the current row (its columns as the SqlColumn annotations name them).
     */
    public static AuditApplicationContext fromResultSet(ResultSet rs) throws SQLException
    {
        return new AuditApplicationContext(rs.getString("NAMESPACE"), rs.getString("ATTRIBUTE"), rs.getString("USERLIST"));
    }

    @Override
    protected String getResourceId()
    {
        return attribute;
    }
}
