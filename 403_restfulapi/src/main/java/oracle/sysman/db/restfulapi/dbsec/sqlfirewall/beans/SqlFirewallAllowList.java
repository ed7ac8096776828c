/*
 * Holds one SQL Firewall allow list row, keyed by user name, and carries it between a JDBC result
 * row and JSON. fromResultSet fills it from the current row: the Y/N and ENABLED text columns
 * become booleans, timestamps become Instants, and the ENFORCE text becomes an EnforceType.
 * Jackson writes the two times as ISO-8601 strings and reads them back through the String setters.
 * The SqlColumn annotations tie each JSON property to its column and type, and getResourceId
 * returns the user name as the id.
 */
package oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;

import oracle.sysman.db.restfulapi.common.BaseResource;
import oracle.sysman.db.restfulapi.common.bean.SpecificType;

public class SqlFirewallAllowList extends BaseResource
{
    /**
     * USERNAME is both the id column and the column the allow lists collection sorts on by
     * default.
     */
    public static final String ID_SQL_COLUMN = "USERNAME";

    /* User Name. */
    @SqlColumn(ID_SQL_COLUMN)
    @JsonProperty("userName")
    private String userName;

    /* Time allow list generated */
    @SqlColumn(value = "GENERATED_ON", specificType = SpecificType.DATETIME)
    @JsonProperty("timeGenerated")
    private Instant timeGenerated;

    /* Time list status updated */
    @SqlColumn(value = "STATUS_UPDATED_ON", specificType = SpecificType.DATETIME)
    @JsonProperty("timeUpdated")
    private Instant timeUpdated;

    /* Allowed SQL created by top level SQL only */
    @SqlColumn(value = "TOP_LEVEL_ONLY", specificType = SpecificType.BOOLEAN)
    @JsonProperty("isTopLevelOnly")
    private boolean topLevelOnly;

    /* Status  */
    @SqlColumn(value = "STATUS", specificType = SpecificType.BOOLEAN)
    @JsonProperty("isEnabled")
    private boolean enabled;

    /* Enforcement  */
    @SqlColumn("ENFORCE")
    @JsonProperty("enforcementType")
    private EnforceType enforcementType;
    
    /* Block unauthorized SQL. */
    @SqlColumn(value = "BLOCK", specificType = SpecificType.BOOLEAN)
    @JsonProperty("isBlocked")
    private boolean blocked;

    /**
     * The accepted ENFORCE values; fromString maps the column text onto them.
     */
    enum EnforceType {
        ENFORCE_CONTEXT,
        ENFORCE_SQL,
        ENFORCE_ALL;

        /**
         * Compares names ignoring case, so "enforce_sql" gives ENFORCE_SQL; a null or unknown
         * string matches no constant and yields null.
         */
        public static EnforceType fromString(String str) {
            for (EnforceType i : EnforceType.values()) {
                if (i.name().equalsIgnoreCase(str))
                    return i;
            }

            return null;
        }  
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    
    public String getUserName() {
        return userName;
    }

    /**
     * Used for JDBC timestamps; a null column leaves the field null instead of failing on
     * toInstant.
     */
    public void setTimeGenerated(Timestamp timeGenerated) {
        if (timeGenerated != null) {
            this.timeGenerated = timeGenerated.toInstant();
        } else {
            this.timeGenerated = null;
        }
    }

    public void setTimeGenerated(Instant timeGenerated) {
        this.timeGenerated = timeGenerated;
    }

    /**
     * Jackson reads JSON through this String overload; the text must be an ISO-8601 instant like
     * the one the getter writes, or Instant.parse throws.
     */
    @JsonSetter
    public void setTimeGenerated(String timeGenerated) {
        this.timeGenerated = Instant.parse(timeGenerated);
    }
    
    /**
     * The JSON form: Instant.toString gives ISO-8601 in UTC ending in Z, or null when no time is
     * set.
     */
    public String getTimeGenerated() {
        if (this.timeGenerated != null) {
            return this.timeGenerated.toString();
        }
        return null;
    }

    /**
     * Kept out of JSON, where the time appears only as the string from getTimeGenerated; this
     * getter returns the raw Instant.
     */
    @JsonIgnore
    public Instant getInstantTimeGenerated() {
        return timeGenerated;
    }

    /**
     * Same null-safe Timestamp conversion as setTimeGenerated.
     */
    public void setTimeUpdated(Timestamp timeUpdated) {
        if (timeUpdated != null) {
            this.timeUpdated = timeUpdated.toInstant();
        } else {
            this.timeUpdated = null;
        }
    }

    public void setTimeUpdated(Instant timeUpdated) {
        this.timeUpdated = timeUpdated;
    }

    /**
     * Jackson's String overload for the update time, parsed with Instant.parse like the generated
     * time.
     */
    @JsonSetter
    public void setTimeUpdated(String timeUpdated) {
        this.timeUpdated = Instant.parse(timeUpdated);
    }

    public String getTimeUpdated() {
        if (this.timeUpdated != null) {
            return this.timeUpdated.toString();
        }
        return null;
    }

    @JsonIgnore
    public Instant getInstantTimeUpdated() {
        return timeUpdated;
    }

    public void setTopLevelOnly(boolean isTopLevelOnly) {
        this.topLevelOnly = isTopLevelOnly;
    }
    
    public boolean isTopLevelOnly() {
        return topLevelOnly;
    }

    public void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }
    
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Converts the text with EnforceType.fromString, so unrecognised text stores null.
     */
    public void setEnforcementType(String enforcementType) {
        this.enforcementType = EnforceType.fromString(enforcementType);
    }

    public String getEnforcementType() {
        return this.enforcementType.name();
    }
    
    public void setBlocked(boolean isBlocked) {
        this.blocked = isBlocked;
    }
    
    public boolean isBlocked() {
        return blocked;
    }

    /**
     * Creates an instance of {@link SqlFirewallAllowList} from the current row of the given
     * {@link ResultSet}, reading each column by name.
     * 
     * @param rs - {@link ResultSet} from which data retrieved
     * @return {@link SqlFirewallAllowList} or null if {@link ResultSet} is not initialized
     * @throws SQLException If error appears during retrieving data from {@link ResultSet}*/
    public static SqlFirewallAllowList fromResultSet(ResultSet rs) throws SQLException {
        // Reads only the current row; the caller positions the cursor. TOP_LEVEL_ONLY and BLOCK
        // are true only for "Y", in any case.
        if (rs != null) {
            SqlFirewallAllowList tmp = new SqlFirewallAllowList();
            tmp.setUserName(rs.getString("USERNAME"));
            tmp.setTopLevelOnly(rs.getString("TOP_LEVEL_ONLY").equalsIgnoreCase("Y"));
            // STATUS "ENABLED" or "enabled" gives true; "DISABLED" or any other text gives false.
            tmp.setEnabled(rs.getString("STATUS").equalsIgnoreCase("ENABLED"));
            tmp.setTimeUpdated(rs.getTimestamp("STATUS_UPDATED_ON"));
            tmp.setTimeGenerated(rs.getTimestamp("GENERATED_ON"));
            tmp.setEnforcementType(rs.getString("ENFORCE"));
            tmp.setBlocked(rs.getString("BLOCK").equalsIgnoreCase("Y"));
            return tmp;
        }
        return null;
    }

    /**
     * The resource id is the user name, the same column as ID_SQL_COLUMN.
     */
    @Override
    protected String getResourceId() {
        return userName;
    }
}
