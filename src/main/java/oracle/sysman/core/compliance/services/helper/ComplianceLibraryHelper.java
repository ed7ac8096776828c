/*
 * Builds one SQL statement that stacks four one-row count queries (frameworks, standards, rules,
 * facets) with UNION ALL, runs it on the current execution context's connection, and returns a
 * JSONObject mapping each row's name column to its count. Each branch except the unfiltered
 * framework count passes the target-type list to ComplianceUtil.appendFilter with its own column.
 * The framework branch changes shape with that list. When the list is present, it counts distinct
 * groups that reach matching standards through the hierarchy table. Otherwise it counts groups
 * that are not deleted and not hidden. Failures are logged with the query text and rethrown, and
 * the connection, statement and result set are closed in every case.
 */
package oracle.sysman.core.compliance.services.helper;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.compliance.services.util.ComplianceUtil;
import oracle.sysman.core.ecm.common.utils.DBHelper;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Helper class to fetch various counts for the Library page.
 *
 */
public class ComplianceLibraryHelper
{

  /**
   * Log handler
   */
  private static final Logger s_logger = Logger
      .getLogger(ComplianceLibraryHelper.class);

  /**
   * Returns counts used on the library page.
   *
   * @return JSONObject containing the counts
   * @throws JSONException
   */
  public static JSONObject getLibraryCounts(List<String> argTargetType)
      throws JSONException, SQLException
  {
    // Keys come from the first result column; each UNION branch uses a different literal name, so
    // no row overwrites another.
    JSONObject jsonresult = new JSONObject();

    // Connect to the DB
    Connection conn = null;
    // Declared outside the try so the finally block can close whatever was opened before a
    // failure.
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;

    // build the SQL query
    StringBuilder query = new StringBuilder();
    // A null list and an empty list both fall through to the unfiltered framework count below.
    if ((argTargetType != null) && !argTargetType.isEmpty())
    {
      // The (+) outer joins link each hierarchy row to its parent group and child standard, so the
      // target-type filter on the standard side decides which groups survive; DISTINCT keeps a
      // group linked to several matching standards from being counted more than once.
      query.append("   select 'framework' as name,  count(*) as count from " + 
                   "    (select distinct EmComplianceGroupEO.CSG_GUID from   " + 
                   " EM_CSG_HIERARCHY EmCsgHierarchyEO ,  MGMT_CS_CONFIG_STANDARD CSConfigEO," + 
                   " EM_COMPLIANCE_GROUP EmComplianceGroupEO   "+
                   " WHERE       "+ 
                   " EmCsgHierarchyEO.PARENT_GUID = EmComplianceGroupEO.CSG_GUID(+)"+
                   " AND EmCsgHierarchyEO.CHILD_GUID = CSConfigEO.CS_GUID(+)"+
                   " and EmComplianceGroupEO.CSG_GUID <> 'null' ");
      // Called before the subquery's closing parenthesis, so whatever it appends lands inside the
      // derived table's WHERE clause rather than on the outer count.
      query = ComplianceUtil.appendFilter(query, argTargetType,
        "CSConfigEO.target_type");
      
      // Closes the derived table; the outer count(*) then counts the distinct group GUIDs it
      // holds.
      query.append(" ) ");
    }
    else
    {
      // Return total number of un-hidden and un-deleted compliance frameworks present in the CCC repository
      query.append("" +
          "SELECT 'framework' as name,  count(*) as count  " +
          " FROM em_compliance_group EmComplianceGroupEO  " +
          " WHERE EmComplianceGroupEO.IS_DELETED = 0  " +
          "   AND EmComplianceGroupEO.IS_HIDDEN = 0");
    }
    
    // UNION ALL keeps every branch's row even when two counts are equal; each branch is a count(*)
    // with no GROUP BY, so each yields exactly one row.
    query.append(" Union  all ");
    // Return total number of un-hidden and un-deleted compliance standards present in the CCC repository
    query.append("" +
        "SELECT 'standard' as name, count(*)   as count " +
        " FROM mgmt_cs_config_standard MgmtCsConfigStandardEO,  mgmt_target_types t " +
        " WHERE MgmtCsConfigStandardEO.target_type = t.target_type   " +
        " AND MgmtCsConfigStandardEO.IS_DELETED = 0 " +
        "   AND MgmtCsConfigStandardEO.IS_HIDDEN = 0");
    // Here the list is passed whether or not it was null or empty, unlike the framework branch,
    // which chooses between two queries.
    query = ComplianceUtil.appendFilter(query, argTargetType, "t.target_type");
    
    query.append(" Union  all ");
    // Return the total number of un-hidden and un-deleted rules present in the CCC repository
    query.append("" +
        "select 'rule' as name, count(*) as count " +
        " FROM em_rule t1 " +
        "  WHERE t1.IS_DELETED = 0 " +
        " AND t1.IS_HIDDEN = 0");
    query = ComplianceUtil.appendFilter(query, argTargetType, "t1.target_type");
    
    query.append(" Union  all ");
    query.append("" +
    		"select 'facet'  as name, count(*)  as count " + 
    		" FROM EM_CCC_FACET FacetEO,      EM_CCC_META_ENTITY_TYPE EntityTypeEO,     " + 
    		" MGMT_TARGET_TYPES TargetTypesEO      " + 
    		" WHERE FacetEO.FACET_ETYPE_INAME = EntityTypeEO.ETYPE_INAME " + 
    		" AND FacetEO.FACET_TARGET_TYPE = TargetTypesEO.TARGET_TYPE");
    // Facets are filtered on their own target-type column, and the inner joins drop facets whose
    // entity type or target type has no matching row.
    query = ComplianceUtil
        .appendFilter(query, argTargetType, "FacetEO.FACET_TARGET_TYPE");

    try
    {
      // Connect and create the query
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString());

      // Iterate over the result and build the return JSON
      stmt.clearParameters();
      // A null result is handled below and leaves the returned object empty rather than failing.
      result = DBHelper.executeQuery(stmt, query.toString(),
          "Compliance: getLibraryCounts");
      if (result == null)
      {
        s_logger.info("getLibraryCounts has no data return back. ");
      }
      else
      {
        s_logger.info("getLibraryCounts - Have result back. ");

        while (result.next())
        {
          // Column 1 is the name and column 2 the count, e.g. rows ('framework', 3) and ('rule',
          // 12) give {"framework":3,"rule":12}.
          jsonresult.put(result.getString(1), result.getInt(2));
        }

      }
    }
    catch (JSONException | SQLException je)
    {
      // The full SQL is logged first so a malformed filter can be seen; the same exception is then
      // rethrown so callers get the original type.
      s_logger.severe("getLibraryCounts - query: " + query);
      s_logger.log(Level.SEVERE, "Error getting library counts:", je);
      throw je;
    }
    finally
    {
      // Runs on success and on failure, releasing all three resources.
      JDBCUtil.close(conn, stmt, result);
    }

    return jsonresult;
  }

}
