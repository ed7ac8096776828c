package oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.BaseResource;

/**
 * Bean for one allowed connection context (IP address, OS user or OS program) of a user; rows come
 * from the union query in SqlFirewallAllowedContextsCollection.
 */
public class SqlFirewallAllowedContext extends BaseResource
{
    public static final String ID_SQL_COLUMN  = "USERNAME";

    public static final String DEFAULT_SORT_COLUMN  = "USERNAME";
    
    public enum AllowedContextType {
        IP_ADDRESS,
        OS_USER,
        OS_PROGRAM;
    
        /**
         * Case-insensitive match of the enum name; unknown text or null gives null.
         */
        public static AllowedContextType fromString(String str) {
            for (AllowedContextType i : AllowedContextType.values()) {
                if (i.name().equalsIgnoreCase(str))
                    return i;
            }
    
            return null;
        }
    }

    /* User Name. */
    @SqlColumn(ID_SQL_COLUMN)
    @JsonProperty("userName")
    private String userName;

    /* Context  Value. */
    @SqlColumn("VALUE")
    @JsonProperty("value")
    private String value;

    /* Context  Type. */
    @SqlColumn("TYPE")
    @JsonProperty("type")
    private AllowedContextType type;
    
    public void setUserName(String userName) {
        this.userName = userName;
    }
    
    public String getUserName() {
        return userName;
    }

    public void setValue(String value) {
        this.value = value;
    }
    
    public String getValue() {
        return value;
    }
    
    /**
     * An unrecognised TYPE leaves the field null.
     */
    public void setType(String type) {
        this.type = AllowedContextType.fromString(type);
    }
    
    /**
     * Throws NullPointerException when the type is null.
     */
    public String getType() {
        return this.type.name();
    }

    /**
     * Creates an instance of {@link SqlFirewallAllowedContext} from the current row of the given
     * {@link ResultSet}, reading each column by name.
     * 
     * @param rs - {@link ResultSet} from which data retrieved
     * @return {@link SqlFirewallAllowedContext} or null if {@link ResultSet} is not initialized
     * @throws SQLException If error appears during retrieving data from {@link ResultSet}*/
    public static SqlFirewallAllowedContext fromResultSet(ResultSet rs) throws SQLException {
        if (rs == null) {
            return null;
        }

        SqlFirewallAllowedContext newResource = new SqlFirewallAllowedContext();
        newResource.setUserName(rs.getString("USERNAME"));
        newResource.setValue(rs.getString("VALUE"));
        // TYPE is the literal label the query selects, so it always matches an enum name when the
        // row comes from that query.
        newResource.setType(rs.getString("TYPE"));
        return newResource;
    }

    /**
     * Returns null because a context has no single id column of its own.
     */
    @Override
    protected String getResourceId() {
        return null;
    }

    /**
     * No links are built for contexts.
     */
    @Override
    public String addLinks(UriInfo uriInfo) {
        return null;
    }

}
