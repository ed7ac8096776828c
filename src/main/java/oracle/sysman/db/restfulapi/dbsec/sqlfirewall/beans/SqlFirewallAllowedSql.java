package oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.db.restfulapi.common.BaseResource;
import oracle.sysman.db.restfulapi.common.bean.SpecificType;

/**
 * Bean for one row of DBA_SQL_FIREWALL_ALLOWED_SQL; the id is a BigInteger because the column can
 * exceed the range of long.
 */
public class SqlFirewallAllowedSql extends BaseResource
{
    public static final String ID_SQL_COLUMN = "ALLOWED_SQL_ID";

    public static final String DEFAULT_SORT_COLUMN  = "ALLOWED_SQL_ID";

    /* Allow SQL ID. */
    @SqlColumn(value = ID_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
    @JsonProperty("allowedSqlID")
    private BigInteger allowedSqlID;
    
    /* User Name. */
    @SqlColumn("USERNAME")
    @JsonProperty("userName")
    private String userName;

    /* SQL signature. */
    @SqlColumn("SQL_SIGNATURE")
    @JsonProperty("sqlSignature")
    private String sqlSignature;

    /* SQL text. */
    @SqlColumn("SQL_TEXT")
    @JsonProperty("sqlText")
    private String sqlText;

    /* Accessed objects. */
    @JsonProperty("accessedObjects")
    private List<String> accessedObjects = new ArrayList<>();

    /* Execution user. */
    @SqlColumn("CURRENT_USER")
    @JsonProperty("executionUserName")
    private String executionUser;

    /* Top level. */
    @SqlColumn(value = "TOP_LEVEL", specificType = SpecificType.BOOLEAN)
    @JsonProperty("isTopLevel")
    private boolean topLevel;

    /* Pattern version. */
    @SqlColumn(value = "VERSION", specificType = SpecificType.NON_NEGATIVE_INTEGER)
    @JsonProperty("version")
    private int version;

    public void setAllowedSqlID(BigInteger allowedSqlID) {
        this.allowedSqlID = allowedSqlID;
    }

    public BigInteger getAllowedSqlID() {
        return this.allowedSqlID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setSqlSignature(String sqlSignature) {
        this.sqlSignature = sqlSignature;
    }

    public String getSqlSignature() {
        return this.sqlSignature;
    }

    public void setSqlText(String sqlText) {
        this.sqlText = sqlText;
    }

    public String getSqlText() {
        return this.sqlText;
    }

    public void setAccessedObjects(List<String> accessedObjects) {
        this.accessedObjects = accessedObjects;
    }

    public List<String> getAccessedObjects() {
        return this.accessedObjects;
    }

    public void setExecutionUser(String executionUser){
        this.executionUser = executionUser;
    }

    public String getExecutionUser() {
        return this.executionUser;
    }

    public void setTopLevel(boolean topLevel){
        this.topLevel = topLevel;
    }

    public boolean isTopLevel() {
        return this.topLevel;
    }

    public void setVersion(int version){
        this.version = version;
    }

    public int getVersion() {
        return this.version;
    }

    /**
     * Creates an instance of {@link SqlFirewallAllowedSql} from the current row of the given
     * {@link ResultSet}, reading each column by name.
     * 
     * @param rs - {@link ResultSet} from which data retrieved
     * @return {@link SqlFirewallAllowedSql} or null if {@link ResultSet} is not initialized
     * @throws SQLException If error appears during retrieving data from {@link ResultSet}*/
    public static SqlFirewallAllowedSql fromResultSet(ResultSet rs) throws SQLException {
        if (rs == null) {
            return null;
        }

        SqlFirewallAllowedSql tmp = new SqlFirewallAllowedSql();
        tmp.setUserName(rs.getString("USERNAME"));
        // The id is read as text and parsed; a null or non-numeric value throws.
        tmp.setAllowedSqlID(new BigInteger(rs.getString("ALLOWED_SQL_ID")));
        tmp.setSqlSignature(rs.getString("SQL_SIGNATURE"));
        tmp.setSqlText(rs.getString("SQL_TEXT"));
        String accessedObjects = rs.getString("ACCESSED_OBJECTS");
        // A null or empty column keeps the initial empty list, so the field is never null after
        // reading.
        if (accessedObjects != null && !accessedObjects.isEmpty()) {
            // Splits on a comma, e.g. "HR.EMPLOYEES,HR.DEPARTMENTS" gives ["HR.EMPLOYEES",
            // "HR.DEPARTMENTS"]. The list is fixed-size, so adding to it throws.
            tmp.setAccessedObjects(Arrays.asList(accessedObjects.split(",")));
        }
        tmp.setExecutionUser(rs.getString("CURRENT_USER"));
        // TOP_LEVEL holds "Y"/"N"; null throws.
        tmp.setTopLevel(rs.getString("TOP_LEVEL").equalsIgnoreCase("Y"));
        // getInt returns 0 for SQL NULL.
        tmp.setVersion(rs.getInt("VERSION"));
        return tmp;
    }

    @Override
    protected String getResourceId() {
        // Throws when the id was never set.
        return allowedSqlID.toString();
    }
}
