/*
 * Describes one database user's SQL Firewall standing: the id and name, whether an allow-list and
 * a capture are enabled, and how many violations and allowed statements exist. fromResultSet reads
 * one row of SqlFirewallUsersCollection's grouped query. The ALLOWLIST and CAPTURE status texts
 * become booleans, and the two counts become ints. Annotations map each field to its JSON name and
 * to the column alias in that query.
 */
package oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.restfulapi.common.BaseResource;
import oracle.sysman.db.restfulapi.common.bean.SpecificType;

public class SqlFirewallUser extends BaseResource {
    /**
     * The id column; it backs getResourceId and is the default sort of SqlFirewallUsersCollection.
     */
    public static final String ID_SQL_COLUMN = "USER_ID";

    @SqlColumn(ID_SQL_COLUMN)
    @JsonProperty("userId")
    private String userId;

    @SqlColumn("USERNAME")
    @JsonProperty("userName")
    private String userName;

    /**
     * Filled from the allow-list status text; true only for "ENABLED" in any case.
     */
    @SqlColumn(value = "ALLOWLIST", specificType = SpecificType.BOOLEAN)
    @JsonProperty("isAllowlistEnabled")
    private boolean allowlistEnabled;

    @SqlColumn(value = "CAPTURE", specificType = SpecificType.BOOLEAN)
    @JsonProperty("isCaptureEnabled")
    private boolean captureEnabled;

    /**
     * Comes from the VIOLATIONS subquery count, and is 0 when the user has none.
     */
    @SqlColumn(value = "VIOLATIONS", specificType = SpecificType.NON_NEGATIVE_INTEGER)
    @JsonProperty("violationCount")
    private int violationCount;

    /**
     * The count of distinct allowed SQL ids, read from the ALLOWEDSQL alias.
     */
    @SqlColumn(value = "ALLOWEDSQL", specificType = SpecificType.NON_NEGATIVE_INTEGER)
    @JsonProperty("sqlCount")
    private int sqlCount;

    public SqlFirewallUser() {
    }

    @Override
    protected String getResourceId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setAllowlistEnabled(boolean isAllowlistEnabled) {
        this.allowlistEnabled = isAllowlistEnabled;
    }

    public boolean isAllowlistEnabled() {
        return allowlistEnabled;
    }

    public void setCaptureEnabled(boolean isCaptureEnabled) {
        this.captureEnabled = isCaptureEnabled;
    }

    public boolean isCaptureEnabled() {
        return captureEnabled;
    }

    public void setViolationCount(int violationCount) {
        this.violationCount = violationCount;
    }

    public int getViolationCount() {
        return violationCount;
    }

    public void setSqlCount(int sqlCount) {
        this.sqlCount = sqlCount;
    }

    public int getSqlCount() {
        return sqlCount;
    }

    public static SqlFirewallUser fromResultSet(ResultSet rs) throws SQLException {
        // A null result set yields null, not an exception.
        if (rs == null)
            return null;

        SqlFirewallUser tmp = new SqlFirewallUser();
        tmp.setUserId(rs.getString("USER_ID"));
        tmp.setUserName(rs.getString("USERNAME"));
        String allow = rs.getString("ALLOWLIST");
        String capture = rs.getString("CAPTURE");
        // getInt returns 0 for SQL NULL, so a missing count reads as 0.
        int violations = rs.getInt("VIOLATIONS");
        int ALLOWEDSQL = rs.getInt("ALLOWEDSQL");

        // A null status leaves the flag at its default, false. This happens when the LEFT JOIN
        // finds no allow-list row for the user.
        if (allow != null) {
            tmp.setAllowlistEnabled(allow.equalsIgnoreCase("ENABLED"));
        }
        if (capture != null) {
            // The same rule applies to capture: null or any text other than "ENABLED" leaves it
            // false.
            tmp.setCaptureEnabled(capture.equalsIgnoreCase("ENABLED"));
        }
        tmp.setViolationCount(violations);
        tmp.setSqlCount(ALLOWEDSQL);

        return tmp;
    }
}
