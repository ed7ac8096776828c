package oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.sysman.db.restfulapi.common.BaseResource;
import oracle.sysman.db.restfulapi.common.bean.SpecificType;

/**
 * Per-grantee summary of a privilege analysis capture report. One instance may be built from
 * several result set rows: the first row sets the grantee, and later rows merge in counts and
 * roles through updateGranteeResource.
 */
public class PrivilegeAnalysisCaptureViewReportSummary extends BaseResource
{

  /**
   * Properties dictionary of the Grantee Summary Report.
   */

  /**
   * Grantee
   */
  public static final String GRANTEE_JSON_PROPERTY = "grantee";

  /**
   * Count of the used object privilege of the grantee
   */
  public static final String USED_GRANTEE_OBJECT_PRIVILEGES_COUNT_JSON_PROPERTY = "usedGranteeObjectPrivilegesCount";

  /**
   * Count of the unused object privilege of the grantee
   */
  public static final String UNUSED_GRANTEE_OBJECT_PRIVILEGES_COUNT_JSON_PROPERTY = "unusedGranteeObjectPrivilegesCount";

  /**
   * Count of the used object privilege(Indirectly Granted) of the grantee
   */
  public static final String USED_GRANTEE_GRANTED_OBJECT_PRIVILEGES_COUNT_JSON_PROPERTY = "usedGranteeGrantedObjectPrivilegesCount";

  /**
   * Count of the unused object privilege(Indirectly Granted) of the grantee
   */
  public static final String UNUSED_GRANTEE_GRANTED_OBJECT_PRIVILEGES_COUNT_JSON_PROPERTY = "unusedGranteeGrantedObjectPrivilegesCount";

  /**
   * Count of the used system privilege of the grantee
   */
  public static final String USED_GRANTEE_SYSTEM_PRIVILEGES_COUNT_JSON_PROPERTY = "usedGranteeSystemPrivielgesCount";

  /**
   * Count of the unused system privilege of the grantee
   */
  public static final String UNUSED_GRANTEE_SYSTEM_PRIVILEGES_COUNT_JSON_PROPERTY = "unusedGranteeSystemPrivielgesCount";

  /**
   * Count of the used system privilege(Indirectly Granted) of the grantee
   */
  public static final String USED_GRANTEE_GRANTED_SYSTEM_PRIVILEGES_COUNT_JSON_PROPERTY = "usedGranteeGrantedSystemPrivilegesCount";

  /**
   * Count of the unused system privilege(Indirectly Granted) of the grantee
   */
  public static final String UNUSED_GRANTEE_GRANTED_SYSTEM_PRIVILEGES_COUNT_JSON_PROPERTY = "unusedGranteeGrantedSystemPrivilegesCount";

  /**
   * Count of the used public privileges of the grantee
   */
  public static final String USED_GRANTEE_PUBLIC_PRIVILEGES_COUNT_JSON_PROPERTY = "usedGranteePublicPrivilegesCount";

  /**
   * Count of the used privileges of the grantee
   */
  public static final String USED_GRANTEE_PRIVILEGES_COUNT_JSON_PROPERTY = "usedGranteePrivilegesCount";

  /**
   * Count of the unused privileges of the grantee
   */
  public static final String UNUSED_GRANTEE_PRIVILEGES_COUNT_JSON_PROPERTY = "unusedGranteePrivilegesCount";

  
  /**
   * Roles of the grantee
   */
  public static final String GRANTEE_ROLES_JSON_PROPERTY = "granteeRoles";


  /**
   * Sql column names dictionary of the Grantee summary report
   */
  /**
   * Grantee
   */
  public static final String GRANTEE_SQL_COLUMN = "GRANTEE";

  /**
   * Count of the used object privilege of the grantee
   */
  public static final String USED_GRANTEE_OBJECT_PRIVILEGES_COUNT_SQL_COLUMN = "USED_GRANTEE_OBJECT_PRIVILEGES_COUNT";

  /**
   * Count of the unused object privilege of the grantee
   */
  public static final String UNUSED_GRANTEE_OBJECT_PRIVILEGES_COUNT_SQL_COLUMN = "UNUSED_GRANTEE_OBJECT_PRIVILEGES_COUNT";

  /**
   * Count of the used object privilege(Indirectly Granted) of the grantee
   */
  public static final String USED_GRANTEE_GRANTED_OBJECT_PRIVILEGES_COUNT_SQL_COLUMN = "USED_GRANTEE_GRANTED_OBJECT_PRIVILEGES_COUNT";

  /**
   * Count of the unused object privilege(Indirectly Granted) of the grantee
   */
  public static final String UNUSED_GRANTEE_GRANTED_OBJECT_PRIVILEGES_COUNT_SQL_COLUMN = "UNUSED_GRANTEE_GRANTED_OBJECT_PRIVILEGES_COUNT";

  /**
   * Count of the used system privilege of the grantee
   */
  public static final String USED_GRANTEE_SYSTEM_PRIVILEGES_COUNT_SQL_COLUMN = "USED_GRANTEE_SYSTEM_PRIVILEGES_COUNT";

  /**
   * Count of the unused system privilege of the grantee
   */
  public static final String UNUSED_GRANTEE_SYSTEM_PRIVILEGES_COUNT_SQL_COLUMN = "UNUSED_GRANTEE_SYSTEM_PRIVILEGES_COUNT";

  /**
   * Count of the used system privilege(Indirectly Granted) of the grantee
   */
  public static final String USED_GRANTEE_GRANTED_SYSTEM_PRIVILEGES_COUNT_SQL_COLUMN = "USED_GRANTEE_GRANTED_SYSTEM_PRIVILEGES_COUNT";

  /**
   * Count of the unused system privilege(Indirectly Granted) of the grantee
   */
  public static final String UNUSED_GRANTEE_GRANTED_SYSTEM_PRIVILEGES_COUNT_SQL_COLUMN = "UNUSED_GRANTEE_GRANTED_SYSTEM_PRIVILEGES_COUNT";

  /**
   * Count of the used public privileges count of the grantee
   */
  public static final String USED_GRANTEE_PUBLIC_PRIVILEGES_COUNT_SQL_COLUMN = "USED_GRANTEE_PUBLIC_PRIVILEGES_COUNT";

  /**
   * Count of the used privileges of the grantee
   */
  public static final String USED_GRANTEE_PRIVILEGES_COUNT_SQL_COLUMN = "USED_GRANTEE_PRIVILEGES_COUNT";

  /**
   * Count of the unused privileges of the grantee
   */
  public static final String UNUSED_GRANTEE_PRIVILEGES_COUNT_SQL_COLUMN = "UNUSED_GRANTEE_PRIVILEGES_COUNT";

  
  /**
   * Grantee
   */
  @SqlColumn(GRANTEE_SQL_COLUMN)
  @JsonProperty(GRANTEE_JSON_PROPERTY)
  private String grantee;

  /**
   * Count of the used object privilege of the grantee
   */
  @SqlColumn(value = USED_GRANTEE_OBJECT_PRIVILEGES_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
  @JsonProperty(USED_GRANTEE_OBJECT_PRIVILEGES_COUNT_JSON_PROPERTY)
  private Integer usedGranteeObjectPrivilegesCount = 0;

  /**
   * Count of the unused object privilege of the grantee
   */
  @SqlColumn(value = UNUSED_GRANTEE_OBJECT_PRIVILEGES_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
  @JsonProperty(UNUSED_GRANTEE_OBJECT_PRIVILEGES_COUNT_JSON_PROPERTY)
  private Integer unusedGranteeObjectPrivilegesCount = 0;

  /**
   * Count of the used object privilege(Indirectly Granted) of the grantee
   */
  @SqlColumn(value = USED_GRANTEE_GRANTED_OBJECT_PRIVILEGES_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
  @JsonProperty(USED_GRANTEE_GRANTED_OBJECT_PRIVILEGES_COUNT_JSON_PROPERTY)
  private Integer usedGranteeGrantedObjectPrivilegesCount = 0;

  /**
   * Count of the unused object privilege(Indirectly Granted) of the grantee
   */
  @SqlColumn(value = UNUSED_GRANTEE_GRANTED_OBJECT_PRIVILEGES_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
  @JsonProperty(UNUSED_GRANTEE_GRANTED_OBJECT_PRIVILEGES_COUNT_JSON_PROPERTY)
  private Integer unusedGranteeGrantedObjectPrivilegesCount = 0;

  /**
   * Count of the used system privilege of the grantee
   */
  @SqlColumn(value = USED_GRANTEE_SYSTEM_PRIVILEGES_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
  @JsonProperty(USED_GRANTEE_SYSTEM_PRIVILEGES_COUNT_JSON_PROPERTY)
  private Integer usedGranteeSystemPrivilegesCount = 0;

  /**
   * Count of the unused system privilege of the grantee
   */
  @SqlColumn(value = UNUSED_GRANTEE_SYSTEM_PRIVILEGES_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
  @JsonProperty(UNUSED_GRANTEE_SYSTEM_PRIVILEGES_COUNT_JSON_PROPERTY)
  private Integer unusedGranteeSystemPrivilegesCount = 0;

  /**
   * Count of the used system privilege(Indirectly Granted) of the grantee
   */
  @SqlColumn(value = USED_GRANTEE_GRANTED_SYSTEM_PRIVILEGES_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
  @JsonProperty(USED_GRANTEE_GRANTED_SYSTEM_PRIVILEGES_COUNT_JSON_PROPERTY)
  private Integer usedGranteeGrantedSystemPrivilegesCount = 0;

  /**
   * Count of the unused system privilege(Indirectly Granted) of the grantee
   */
  @SqlColumn(value = UNUSED_GRANTEE_GRANTED_SYSTEM_PRIVILEGES_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
  @JsonProperty(UNUSED_GRANTEE_GRANTED_SYSTEM_PRIVILEGES_COUNT_JSON_PROPERTY)
  private Integer unusedGranteeGrantedSystemPrivilegesCount = 0;

  /**
   * Count of the used public privileges of the grantee
   */
  @SqlColumn(value = USED_GRANTEE_PUBLIC_PRIVILEGES_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
  @JsonProperty(USED_GRANTEE_PUBLIC_PRIVILEGES_COUNT_JSON_PROPERTY)
  private Integer usedGranteePublicPrivilegesCount = 0;

  /**
   * Count of the used privileges of the grantee
   */
  @SqlColumn(value = USED_GRANTEE_PRIVILEGES_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
  @JsonProperty(USED_GRANTEE_PRIVILEGES_COUNT_JSON_PROPERTY)
  private Integer usedGranteePrivilegesCount = 0;

  /**
   * Count of the un-used privileges of the grantee
   */
  @SqlColumn(value = UNUSED_GRANTEE_PRIVILEGES_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
  @JsonProperty(UNUSED_GRANTEE_PRIVILEGES_COUNT_JSON_PROPERTY)
  private Integer unusedGranteePrivilegesCount = 0;

  /**
   * Serialized role list derived from granteeRolesMap; it is replaced, not appended to, on each
   * merged row.
   */
  @JsonProperty(GRANTEE_ROLES_JSON_PROPERTY)
  private List<PrivilegeAnalysisCaptureViewReportSummaryRoles> granteeRoles = new ArrayList<>();

  /**
   * Lookup index for granteeRoles, keyed by role name. It has no JSON property and is only
   * consulted while rows are being merged.
   */
  private Map<String, PrivilegeAnalysisCaptureViewReportSummaryRoles> granteeRolesMap = new HashMap<>();

  /**
   * Constructs {@code PrivilegeAnalysisCaptureViewReportSummary} from ResultSet
   * 
   * @param rs result set positioned on a grantee row
   * @return the summary, or null if the result set is null
   * @throws SQLException
   */
  public static PrivilegeAnalysisCaptureViewReportSummary fromResultSet(ResultSet rs)
    throws SQLException
  {

    // A null result set yields null rather than an empty summary, so callers must check the
    // result.
    if (isResultSetNull(rs)) {
      return null;
    }
    PrivilegeAnalysisCaptureViewReportSummary privilegeAnalysisCaptureViewReportSummary = new PrivilegeAnalysisCaptureViewReportSummary();
    // This path reads GRANTEE and then applies the same merge as later rows, so the first row is
    // handled like any other.
    privilegeAnalysisCaptureViewReportSummary.populateFromResultSet(rs);
    return privilegeAnalysisCaptureViewReportSummary;
  }

  /**
   * Merges another row into an existing summary without touching the grantee, so the caller must
   * only pass rows for the grantee this summary already holds. A null resource fails here before
   * any column is read.
   */
  public static PrivilegeAnalysisCaptureViewReportSummary updateGranteeResource(ResultSet resultSet, PrivilegeAnalysisCaptureViewReportSummary resource) throws SQLException{
    resource.updateGranteeResultSetValues(resultSet);
    return resource;
  }

  protected void populateFromResultSet(ResultSet resultSet)
    throws SQLException
  {
    // Returns quietly on null, leaving every count at its default of 0 and the grantee null.
    if (isResultSetNull(resultSet)) {
      return;
    }
    setResultSetValues(resultSet);
  }

  /**
   * Only this first-row path sets the grantee; updateGranteeResultSetValues never changes it.
   */
  private void setResultSetValues(ResultSet resultSet)
    throws SQLException
  {
    this.setGrantee(resultSet.getString(GRANTEE_SQL_COLUMN));
    updateGranteeResultSetValues(resultSet);
  }

  /**
   * Reads every count column and the ROLE column from the current row, so the query must supply
   * all of them, or getInt and getString throw SQLException.
   */
  protected void updateGranteeResultSetValues(ResultSet resultSet) throws SQLException{
    // A pair is overwritten only when at least one of its two columns is nonzero, so a row whose
    // pair reads 0/0 leaves the counts from an earlier row in place. This lets the same summary
    // absorb several rows for one grantee, for example one per role, without a later all-zero row
    // wiping counts set before. getInt returns 0 for SQL NULL, so a NULL column counts as zero
    // here.
    if (resultSet.getInt(USED_GRANTEE_OBJECT_PRIVILEGES_COUNT_SQL_COLUMN) != 0
      || resultSet.getInt(UNUSED_GRANTEE_OBJECT_PRIVILEGES_COUNT_SQL_COLUMN) != 0)
    {
      this.setUsedGranteeObjectPrivilegesCount(resultSet.getInt(USED_GRANTEE_OBJECT_PRIVILEGES_COUNT_SQL_COLUMN));
      this.setUnusedGranteeObjectPrivilegesCount(resultSet.getInt(UNUSED_GRANTEE_OBJECT_PRIVILEGES_COUNT_SQL_COLUMN));
    }
    if (resultSet.getInt(USED_GRANTEE_GRANTED_OBJECT_PRIVILEGES_COUNT_SQL_COLUMN) != 0
      || resultSet.getInt(UNUSED_GRANTEE_GRANTED_OBJECT_PRIVILEGES_COUNT_SQL_COLUMN) != 0)
    {
      this.setUsedGranteeGrantedObjectPrivilegesCount(resultSet
        .getInt(USED_GRANTEE_GRANTED_OBJECT_PRIVILEGES_COUNT_SQL_COLUMN));
      this.setUnusedGranteeGrantedObjectPrivilegesCount(resultSet
        .getInt(UNUSED_GRANTEE_GRANTED_OBJECT_PRIVILEGES_COUNT_SQL_COLUMN));
    }
    if (resultSet.getInt(USED_GRANTEE_SYSTEM_PRIVILEGES_COUNT_SQL_COLUMN) != 0
      || resultSet.getInt(UNUSED_GRANTEE_SYSTEM_PRIVILEGES_COUNT_SQL_COLUMN) != 0)
    {
      this.setUsedGranteeSystemPrivilegesCount(resultSet.getInt(USED_GRANTEE_SYSTEM_PRIVILEGES_COUNT_SQL_COLUMN));
      this.setUnusedGranteeSystemPrivilegesCount(resultSet.getInt(UNUSED_GRANTEE_SYSTEM_PRIVILEGES_COUNT_SQL_COLUMN));
    }
    if (resultSet.getInt(USED_GRANTEE_GRANTED_SYSTEM_PRIVILEGES_COUNT_SQL_COLUMN) != 0
      || resultSet.getInt(UNUSED_GRANTEE_GRANTED_SYSTEM_PRIVILEGES_COUNT_SQL_COLUMN) != 0)
    {
      this.setUsedGranteeGrantedSystemPrivilegesCount(resultSet
        .getInt(USED_GRANTEE_GRANTED_SYSTEM_PRIVILEGES_COUNT_SQL_COLUMN));
      this.setUnusedGranteeGrantedSystemPrivilegesCount(resultSet
        .getInt(UNUSED_GRANTEE_GRANTED_SYSTEM_PRIVILEGES_COUNT_SQL_COLUMN));
    }
    // Public privileges have only a used count, so this is the one single-column guard; a zero
    // value never replaces an earlier nonzero one.
    if (resultSet.getInt(USED_GRANTEE_PUBLIC_PRIVILEGES_COUNT_SQL_COLUMN) != 0) {
      this.setUsedGranteePublicPrivilegesCount(resultSet.getInt(USED_GRANTEE_PUBLIC_PRIVILEGES_COUNT_SQL_COLUMN));
    }
    // The totals follow the same rule as the other pairs: with rows reading 5/2 and then 0/0, the
    // summary keeps 5 used and 2 unused.
    if (resultSet.getInt(USED_GRANTEE_PRIVILEGES_COUNT_SQL_COLUMN) != 0
      || resultSet.getInt(UNUSED_GRANTEE_PRIVILEGES_COUNT_SQL_COLUMN) != 0)
    {

      this.setUsedGranteePrivilegesCount(resultSet.getInt(USED_GRANTEE_PRIVILEGES_COUNT_SQL_COLUMN));
      this.setUnusedGranteePrivilegesCount(resultSet.getInt(UNUSED_GRANTEE_PRIVILEGES_COUNT_SQL_COLUMN));
    }

    // Rows with a NULL ROLE add nothing to the role list but still go through the count guards
    // above.
    if (resultSet.getString("ROLE") != null) {
      // Roles are keyed by the ROLE column value, so repeated rows for the same role update one
      // entry instead of adding another.
      if (granteeRolesMap.containsKey(resultSet.getString("ROLE"))) {
        PrivilegeAnalysisCaptureViewReportSummaryRoles rolesResource = granteeRolesMap.get(resultSet.getString("ROLE"));
        rolesResource.updateRolesResource(resultSet);
        // Putting the same object back under the same key leaves the map unchanged; the entry was
        // already updated in place.
        granteeRolesMap.put(resultSet.getString("ROLE"), rolesResource);
      } else {
        PrivilegeAnalysisCaptureViewReportSummaryRoles rolesResource = new PrivilegeAnalysisCaptureViewReportSummaryRoles();
        rolesResource.setResultSetValues(resultSet);
        // The key here comes from the role resource rather than from the ROLE column read above;
        // the two must match, or a later row for this role would not find the entry and would add
        // a second one.
        granteeRolesMap.put(rolesResource.getRole(), rolesResource);
      }
    }

    // The list is rebuilt from the map after every row, so it always holds each role once. Its
    // order follows HashMap iteration, not the order in which rows arrived, and callers must not
    // rely on it.
    this.granteeRoles = granteeRolesMap.values().stream().collect(Collectors.toList());
  }

  private static boolean isResultSetNull(ResultSet resultSet)
  {
    return resultSet == null;
  }

  public String getGrantee()
  {
    return grantee;
  }

  public void setGrantee(String grantee)
  {
    this.grantee = grantee;
  }

  /**
   * The grantee name is the resource id, so it stays null until a row has been read.
   */
  @Override
  protected String getResourceId()
  {
    return getGrantee();
  }

  public void setUsedGranteeObjectPrivilegesCount(Integer usedGranteeObjectPrivilegesCount)
  {
    this.usedGranteeObjectPrivilegesCount = usedGranteeObjectPrivilegesCount;
  }

  public Integer getUsedGranteeObjectPrivilegesCount()
  {
    return usedGranteeObjectPrivilegesCount;
  }

  public void setUnusedGranteeObjectPrivilegesCount(Integer unusedGranteeObjectPrivilegesCount)
  {
    this.unusedGranteeObjectPrivilegesCount = unusedGranteeObjectPrivilegesCount;
  }

  public Integer getUnusedGranteeObjectPrivilegesCount()
  {
    return unusedGranteeObjectPrivilegesCount;
  }

  public void setUsedGranteeGrantedObjectPrivilegesCount(Integer usedGranteeGrantedObjectPrivilegesCount)
  {
    this.usedGranteeGrantedObjectPrivilegesCount = usedGranteeGrantedObjectPrivilegesCount;
  }

  public Integer getUsedGranteeGrantedObjectPrivilegesCount()
  {
    return usedGranteeGrantedObjectPrivilegesCount;
  }

  public void setUnusedGranteeGrantedObjectPrivilegesCount(Integer unusedGranteeGrantedObjectPrivilegesCount)
  {
    this.unusedGranteeGrantedObjectPrivilegesCount = unusedGranteeGrantedObjectPrivilegesCount;
  }

  public Integer getUnusedGranteeGrantedObjectPrivilegesCount()
  {
    return unusedGranteeGrantedObjectPrivilegesCount;
  }

  public void setUsedGranteeSystemPrivilegesCount(Integer usedGranteeSystemPrivilegesCount)
  {
    this.usedGranteeSystemPrivilegesCount = usedGranteeSystemPrivilegesCount;
  }

  public Integer getUsedGranteeSystemPrivilegesCount()
  {
    return usedGranteeSystemPrivilegesCount;
  }

  public void setUnusedGranteeSystemPrivilegesCount(Integer unusedGranteeSystemPrivilegesCount)
  {
    this.unusedGranteeSystemPrivilegesCount = unusedGranteeSystemPrivilegesCount;
  }

  public Integer getUnusedGranteeSystemPrivilegesCount()
  {
    return unusedGranteeSystemPrivilegesCount;
  }

  public void setUsedGranteeGrantedSystemPrivilegesCount(Integer usedGranteeGrantedSystemPrivilegesCount)
  {
    this.usedGranteeGrantedSystemPrivilegesCount = usedGranteeGrantedSystemPrivilegesCount;
  }

  public Integer getUsedGranteeGrantedSystemPrivilegesCount()
  {
    return usedGranteeGrantedSystemPrivilegesCount;
  }

  public void setUnusedGranteeGrantedSystemPrivilegesCount(Integer unusedGranteeGrantedSystemPrivilegesCount)
  {
    this.unusedGranteeGrantedSystemPrivilegesCount = unusedGranteeGrantedSystemPrivilegesCount;
  }

  public Integer getUnusedGranteeGrantedSystemPrivilegesCount()
  {
    return unusedGranteeGrantedSystemPrivilegesCount;
  }

  public void setUsedGranteePublicPrivilegesCount(Integer usedGranteePublicPrivilegesCount)
  {
    this.usedGranteePublicPrivilegesCount = usedGranteePublicPrivilegesCount;
  }

  public Integer getUsedGranteePublicPrivilegesCount()
  {
    return usedGranteePublicPrivilegesCount;
  }

  /**
   * Returns the live list field. It is replaced on each merged row, so a list obtained earlier
   * does not show roles added later.
   */
  public List<PrivilegeAnalysisCaptureViewReportSummaryRoles> getGranteeRoles()
  {
    return granteeRoles;
  }

  public void setUsedGranteePrivilegesCount(Integer usedGranteePrivilegesCount)
  {
    this.usedGranteePrivilegesCount = usedGranteePrivilegesCount;
  }

  public Integer getUsedGranteePrivilegesCount()
  {
    return usedGranteePrivilegesCount;
  }

  public void setUnusedGranteePrivilegesCount(Integer unusedGranteePrivilegesCount)
  {
    this.unusedGranteePrivilegesCount = unusedGranteePrivilegesCount;
  }

  public Integer getUnusedGranteePrivilegesCount()
  {
    return unusedGranteePrivilegesCount;
  }

}
