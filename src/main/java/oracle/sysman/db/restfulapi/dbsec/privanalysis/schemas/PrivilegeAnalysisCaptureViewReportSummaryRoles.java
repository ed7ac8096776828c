package oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.restfulapi.common.BaseResource;
import oracle.sysman.db.restfulapi.common.bean.SpecificType;

/**
 * @Description : This class is used to hold the capture report summary roles values.
 *
 */
public class PrivilegeAnalysisCaptureViewReportSummaryRoles {

    /**
     * JSON keys below are the wire names clients see; the SQL column constants further down are
     * matched separately, so renaming one side does not rename the other.
     */
    public static final String ROLE_JSON_PROPERTY = "role";

    public static final String USED_ROLE_OBJECT_PRIVILEGES_COUNT_JSON_PROPERTY = "usedRoleObjectPrivilegesCount";
    public static final String UNUSED_ROLE_OBJECT_PRIVILEGES_COUNT_JSON_PROPERTY = "unusedRoleObjectPrivilegesCount";

    public static final String USED_ROLE_SYSTEM_PRIVILEGES_COUNT_JSON_PROPERTY = "usedRoleSystemPrivilegesCount";
    public static final String UNUSED_ROLE_SYSTEM_PRIVILEGES_COUNT_JSON_PROPERTY = "unusedRoleSystemPrivilegesCount";

    /**
     * Constants used to get the values as per columns names from the result set
     */
    public static final String ROLE_SQL_COLUMN = "ROLE";
    public static final String USED_ROLE_OBJECT_PRIVILEGES_COUNT_SQL_PROPERTY = "USED_ROLE_OBJECT_PRIVILEGES_COUNT";
    public static final String UNUSED_ROLE_OBJECT_PRIVILEGES_COUNT_SQL_PROPERTY = "UNUSED_ROLE_OBJECT_PRIVILEGES_COUNT";

    public static final String USED_ROLE_SYSTEM_PRIVILEGES_COUNT_SQL_PROPERTY = "USED_ROLE_SYSTEM_PRIVILEGES_COUNT";
    public static final String UNUSED_ROLE_SYSTEM_PRIVILEGES_COUNT_SQL_PROPERTY = "UNUSED_ROLE_SYSTEM_PRIVILEGES_COUNT";

    // Role
    @BaseResource.SqlColumn(value = ROLE_SQL_COLUMN)
    @JsonProperty(value = ROLE_JSON_PROPERTY)
    private String role;

    // Used Role Object Privileges Count
    @BaseResource.SqlColumn(
        value = USED_ROLE_OBJECT_PRIVILEGES_COUNT_SQL_PROPERTY,
        specificType = SpecificType.NON_NEGATIVE_INTEGER)
    @JsonProperty(value = USED_ROLE_OBJECT_PRIVILEGES_COUNT_JSON_PROPERTY)
    private Integer usedRoleObjectPrivilegesCount = 0;

    // Unused Role Object Privileges Count
    @BaseResource.SqlColumn(
        value = UNUSED_ROLE_OBJECT_PRIVILEGES_COUNT_SQL_PROPERTY,
        specificType = SpecificType.NON_NEGATIVE_INTEGER)
    @JsonProperty(value = UNUSED_ROLE_OBJECT_PRIVILEGES_COUNT_JSON_PROPERTY)
    private Integer unusedRoleObjectPrivilegesCount = 0;

    // Used Role System Privileges Count
    @BaseResource.SqlColumn(
        value = USED_ROLE_SYSTEM_PRIVILEGES_COUNT_SQL_PROPERTY,
        specificType = SpecificType.NON_NEGATIVE_INTEGER)
    @JsonProperty(value = USED_ROLE_SYSTEM_PRIVILEGES_COUNT_JSON_PROPERTY)
    private Integer usedRoleSystemPrivilegesCount = 0;

    // Unused Role System Privileges Count
    @BaseResource.SqlColumn(
        value = UNUSED_ROLE_SYSTEM_PRIVILEGES_COUNT_SQL_PROPERTY,
        specificType = SpecificType.NON_NEGATIVE_INTEGER)
    @JsonProperty(value = UNUSED_ROLE_SYSTEM_PRIVILEGES_COUNT_JSON_PROPERTY)
    private Integer unusedRoleSystemPrivilegesCount = 0;

    /**
     * Sets the result set values to the java bean object
     * 
     * @param resultSet
     * 
     * @throws SQLException
     */
    protected void setResultSetValues(
        ResultSet resultSet) throws SQLException {

        // set role
        this.setRole(resultSet.getString(ROLE_SQL_COLUMN));

        // Counts are read only after the role, and only through the zero-guarded path below, so
        // fields left untouched keep their initial value of 0.
        updateRolesResource(resultSet);
    }

    /**
     * @Description : Used to update the roles resource
     * 
     * @param resultSet
     * 
     * @throws SQLException
     */
    protected void updateRolesResource(
        ResultSet resultSet)
        throws SQLException {

        // implementation for summary details of Role object privileges 
        // Set values only if they are not zero in the result set object. 
        if (resultSet.getInt(USED_ROLE_OBJECT_PRIVILEGES_COUNT_SQL_PROPERTY) != 0
            || resultSet.getInt(UNUSED_ROLE_OBJECT_PRIVILEGES_COUNT_SQL_PROPERTY) != 0) {
            // Both counts of a pair are written together whenever either is non-zero, so a used
            // count of 0 with an unused count of 5 still stores 0 and 5 rather than leaving one at
            // its default.
            this.setUsedRoleObjectPrivilegesCount(resultSet
                .getInt(USED_ROLE_OBJECT_PRIVILEGES_COUNT_SQL_PROPERTY));
            this.setUnusedRoleObjectPrivilegesCount(resultSet
                .getInt(UNUSED_ROLE_OBJECT_PRIVILEGES_COUNT_SQL_PROPERTY));
        }

        // implementation for summary details of Role System Privileges
        // Set values only if they are not zero in the result set object. 
        if (resultSet.getInt(USED_ROLE_SYSTEM_PRIVILEGES_COUNT_SQL_PROPERTY) != 0
            || resultSet.getInt(UNUSED_ROLE_SYSTEM_PRIVILEGES_COUNT_SQL_PROPERTY) != 0) {
            // Same pairing rule as the object privilege counts: for example used 3 and unused 0
            // stores 3 and 0; both 0 leaves the defaults of 0 in place.
            this.setUsedRoleSystemPrivilegesCount(resultSet
                .getInt(USED_ROLE_SYSTEM_PRIVILEGES_COUNT_SQL_PROPERTY));
            this.setUnusedRoleSystemPrivilegesCount(resultSet
                .getInt(UNUSED_ROLE_SYSTEM_PRIVILEGES_COUNT_SQL_PROPERTY));
        }
    }

    /**
     * Plain accessors; the count setters accept null, which replaces the default of 0.
     */
    public String getRole() {
        return role;
    }

    public void setRole(
        String role) {
        this.role = role;
    }

    public void setUsedRoleObjectPrivilegesCount(
        Integer usedRoleObjectPrivilegesCount) {
        this.usedRoleObjectPrivilegesCount = usedRoleObjectPrivilegesCount;
    }

    public Integer getUsedRoleObjectPrivilegesCount() {
        return usedRoleObjectPrivilegesCount;
    }

    public void setUnusedRoleObjectPrivilegesCount(
        Integer unusedRoleObjectPrivilegesCount) {
        this.unusedRoleObjectPrivilegesCount = unusedRoleObjectPrivilegesCount;
    }

    public Integer getUnusedRoleObjectPrivilegesCount() {
        return unusedRoleObjectPrivilegesCount;
    }

    public void setUsedRoleSystemPrivilegesCount(
        Integer usedRoleSystemPrivilegesCount) {
        this.usedRoleSystemPrivilegesCount = usedRoleSystemPrivilegesCount;
    }

    public Integer getUsedRoleSystemPrivilegesCount() {
        return usedRoleSystemPrivilegesCount;
    }

    public void setUnusedRoleSystemPrivilegesCount(
        Integer unusedRoleSystemPrivilegesCount) {
        this.unusedRoleSystemPrivilegesCount = unusedRoleSystemPrivilegesCount;
    }

    public Integer getUnusedRoleSystemPrivilegesCount() {
        return unusedRoleSystemPrivilegesCount;
    }
}
