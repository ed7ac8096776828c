/*
 * Builds and runs paged Oracle SQL queries that report compliance evaluation scores and violation
 * counts, grouped by framework (compliance group), by standard or by target, and turns each row
 * into a JSONObject. Every public static method follows the same path. It assembles the SQL text
 * in a StringBuilder and adds optional filters, an ORDER BY and an OFFSET/FETCH page clause
 * through ComplianceUtil. It then takes a connection from DBHelper, binds parameters in
 * placeholder order, reads rows by column position and closes everything in a finally block. No
 * state is shared between calls, since each call owns its connection, statement and result set.
 * The violation methods splice a severity-specific column name from
 * ComplianceUtil.getSeverityColumnName directly into the SQL text.
 */
package oracle.sysman.core.compliance.services.helper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.compliance.services.util.ComplianceUtil;
import oracle.sysman.core.ecm.common.utils.DBHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Holds only static methods and a static logger, and nothing is kept between calls, so callers use
 * it without creating an instance.
 */
public class ComplianceResultsDetailHelper
{
  /**
   * Shared by every method to log the generated SQL at INFO and failures at SEVERE before they are
   * rethrown.
   */
  private static final Logger s_logger = Logger.getLogger(ComplianceResultsDetailHelper.class);

  public ComplianceResultsDetailHelper()
  {
  }
  /**
   * Retrieves a list of Framework Evaluation Results detail for the targets evaluated against the standards of a given framework.
   * @param csgGuid
   * @param scoreLevel
   * @param targetNames
   * @param csNames
   * @param targetGuids
   * @return list of JSONObjects with framework evaluation details.
   * @throws JSONException
   * @throws SQLException 
   */
  public static List<JSONObject> getFrameworkEvalDetail(String csgGuid, List<Integer> scoreLevel, List<String> targetNames, 
      List<String> csNames, List<String> targetGuids, List<String> targetTypes, String orderBy, 
      int offset, int limit) throws JSONException, SQLException
  {
    // Rows are collected here. The list is returned empty, not null, when the query yields no rows
    // or DBHelper hands back no result set.
    List<JSONObject> results = new ArrayList<JSONObject>();

    //DB artefacts
    OracleConnection conn = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;

    StringBuilder stringBuffer = new StringBuilder();

    // Inline view s self-joins em_cs_score. A row a is kept only when some row b for the same root
    // standard and root target has a valid score and is the root requirement row (b.rqs_guid =
    // b.root_cs_guid). View cs walks em_csg_hierarchy with CONNECT BY from the requested group
    // down through its descendants and keeps child_type 1 entries, which must equal
    // s.root_cs_guid. The outer filter s.root_cs_guid = s.cs_guid keeps standard-level score rows,
    // and rqs_hierarchy_valid != 2 drops standards carrying that value.
    stringBuffer.append(
        "select csg_guid, conf.CS_DNAME as CS_DNAME, target_name, t.target_type as type_display_name, "
            + "compliance_score, last_evaluation_date, conf.CS_DNAME_NLSID \n"
            + " from (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliance_score_level, \n"
            + "       a.compliance_score, a.last_evaluation_date\n"
            + "      from em_cs_score a, em_cs_score b\n"
            + "      where a.root_cs_guid = b.root_cs_guid \n"
            + "            and a.root_target_guid = b.root_target_guid\n"
            + "      and b.is_score_valid = 1 \n"
            + "      and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t,\n"
            + "     em_compliance_group csg, mgmt_cs_config_standard conf,\n "
            + "(select child_guid from em_csg_hierarchy\n"
            + " where child_type = 1\n"
            + " start with child_guid = ? and parent_guid = '00000000000000000000000000000000'\n"
            + " connect by prior child_guid = parent_guid) cs\n"
            + " where s.root_cs_guid = s.cs_guid\n"
            + " and cs.child_guid = s.root_cs_guid\n"
            + " and s.root_target_guid = t.target_guid\n"
            + " and s.cs_guid = conf.cs_guid\n"
            + " and conf.rqs_hierarchy_valid != 2 \n");

    //Add parameters
    stringBuffer = ComplianceUtil.appendScoreLevel(stringBuffer, "compliance_score_level", scoreLevel);
    // em_compliance_group has no join condition to the other tables, so this test only requires a
    // group row with that GUID. If none exists, the whole result is empty.
    stringBuffer.append(" and csg.csg_guid = ? ");
    stringBuffer = ComplianceUtil.appendFilterForNames(stringBuffer, "target_name", targetNames);
    stringBuffer = ComplianceUtil.appendFilterForNames(stringBuffer, "CS_DNAME", csNames);

    //Filter target guid and type
    if (targetGuids != null && !targetGuids.isEmpty()) {
      stringBuffer = ComplianceUtil.appendFilterWithStringArray(stringBuffer, "t.target_guid", targetGuids);
    }
    if (targetTypes != null && !targetTypes.isEmpty()) {
      stringBuffer = ComplianceUtil.appendFilterWithStringArray(stringBuffer, "t.target_type", targetTypes);
    }

    //Apply ordering on valid columns
    List<String> validColumns = new ArrayList<String>();
    // Whitelist handed to getOrderBy. The entries must match names the query exposes; for example,
    // type_display_name is the alias given to t.target_type in the select list.
    validColumns.add("CS_DNAME");
    validColumns.add("target_name");
    validColumns.add("type_display_name");
    validColumns.add("compliance_score");
    validColumns.add("last_evaluation_date");
    stringBuffer = ComplianceUtil.getOrderBy(stringBuffer, orderBy, validColumns);
    // Oracle row-limiting clause. With offset 20 and limit 10, the first 20 rows of the ordered
    // result are skipped and at most the next 10 are returned.
    stringBuffer.append(" OFFSET ").append(offset).append(" ROWS FETCH NEXT ").append(limit).append(" ROWS ONLY");

    try {
      s_logger.info("getFrameworkEvalDetail - query: " + stringBuffer.toString());

      conn = DBHelper.getDBConnection();
      stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
      stmt.clearParameters();

      // Placeholders are numbered from 1 in the order they appear in the SQL text. index is
      // advanced after each bind so that the optional array binds land in the next free slot.
      int index = 1;
      // In text order, the two slots are the CONNECT BY starting GUID in view cs and the
      // csg.csg_guid test appended after the score-level filter.
      stmt.setString(index++, csgGuid); //double binding on CSG GUID because used for rootGuID and userCSGGuid  
      stmt.setString(index++, csgGuid);
      //bind array
      if (targetGuids != null && !targetGuids.isEmpty() && targetGuids.size() > 1) {
        stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", (targetGuids.toArray(new String[0]))));
      }
      if (targetTypes != null && !targetTypes.isEmpty() && targetTypes.size() > 1) {
        stmt.setArray(index++,
            JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", (targetTypes.toArray(new String[0]))));
      }

      result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getFrameworkEvalDetail");
      // A null result set is treated as no data, not as an error, and leaves the list empty.
      if (result == null) {
        s_logger.info("getFrameworkEvalDetail - no result back. ");
      }
      else {
        s_logger.info("getFrameworkEvalDetail - Have result back.  ");

        // ID is a zero-based counter local to this call, so it restarts on every page. With offset
        // 20, the first returned row still gets ID 0.
        int id = 0;
        while (result.next()) {
          JSONObject jsonresult = new JSONObject();
          jsonresult.put("ID", id++);
          // Columns are read by position, so any change to the select list requires updating these
          // indexes.
          jsonresult.put("CsgGuid", result.getString(1));
          jsonresult.put("CsName", result.getString(2));
          jsonresult.put("TargetName", result.getString(3));
          jsonresult.put("TargetType", result.getString(4));
          // getInt yields 0 when the score is NULL.
          jsonresult.put("ComplianceScore", result.getInt(5));
          // The value is stored as a java.sql.Date object rather than a formatted string.
          jsonresult.put("LastEvalDate", result.getDate(6));
          jsonresult.put("CsDnameNLSID", result.getString(7));
          results.add(jsonresult);
        }
      }
    }
    catch (JSONException | SQLException je) {
      s_logger.log(Level.SEVERE, "Error  getFrameworkEvalDetail:", je);
      throw je;
    }
    finally {
      // Runs on success, on an empty result and on failure alike. Variables never assigned before
      // an exception are still null when passed here.
      JDBCUtil.close(conn, stmt, result);
    }
    return results;
  }
  
  /**
   * Retrieves a list of Standard Evaluation Results detail for the targets evaluated against a given standard.
   * @param rootGuid
   * @param scoreLevel
   * @param targetNames
   * @param csNames
   * @param targetGuids
   * @return list of JSONObjects with standard evaluation details.
   * @throws JSONException
   * @throws SQLException 
   */
  public static List<JSONObject> getStandardEvalDetail(String rootGuid, List<Integer> scoreLevel,
      List<String> targetNames, List<String> csNames, List<String> targetGuids, String orderBy, 
      int offset, int limit) throws JSONException, SQLException
  {
    List<JSONObject> results = new ArrayList<JSONObject>();

    //DB artefacts
    OracleConnection conn = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;

    StringBuilder stringBuffer = new StringBuilder();
    // Both placeholders take rootGuid through hextoraw, which turns the hex string into a RAW
    // value. The first feeds the isdbsat CASE, which yields 1 when EM_CS_KEYWORD marks the
    // standard with DBSAT and 0 otherwise. The second restricts scores to that root standard. Only
    // valid, standard-level scores (root_cs_guid = cs_guid) of standards whose rqs_hierarchy_valid
    // is not 2 are selected.
    stringBuffer.append("select s.root_cs_guid, t.target_name, s.compliance_score, s.last_evaluation_date, t.target_guid, "
        + " CASE WHEN EXISTS (SELECT 1 FROM EM_CS_KEYWORD WHERE keyword_name = 'DBSAT' and cs_guid=hextoraw(?)) THEN 1 ELSE 0 END AS isdbsat "
        + "  from em_cs_score s, mgmt_targets t, mgmt_cs_config_standard cs"
        + " where s.root_target_guid = t.target_guid" + " and s.root_cs_guid = s.cs_guid"
        + " and s.root_cs_guid = cs.cs_guid" + " and s.is_score_valid = 1" + " and cs.rqs_hierarchy_valid != 2 "
        + " and s.root_cs_guid=hextoraw(?) ");


    //Add parameters
    stringBuffer = ComplianceUtil.appendScoreLevel(stringBuffer, "s.compliance_score_level", scoreLevel);
    stringBuffer = ComplianceUtil.appendFilterForNames(stringBuffer, "t.target_name", targetNames);

    //Filter target guid 
    if (targetGuids != null && !targetGuids.isEmpty()) {
      stringBuffer = ComplianceUtil.appendFilterWithStringArray(stringBuffer, "t.target_guid", targetGuids);
    }

    //Apply ordering on valid columns
    List<String> validColumns = new ArrayList<String>();
    validColumns.add("s.target_name");
    validColumns.add("s.compliance_score");
    validColumns.add("s.last_evaluation_date");
    stringBuffer = ComplianceUtil.getOrderBy(stringBuffer, orderBy, validColumns);
    // Same paging clause as the framework query, placed after the ordering text so that Oracle
    // pages the sorted rows.
    stringBuffer.append(" OFFSET ").append(offset).append(" ROWS FETCH NEXT ").append(limit).append(" ROWS ONLY");

    try {
      s_logger.info("getStandardEvalDetail - query: " + stringBuffer.toString());

      conn = DBHelper.getDBConnection();
      stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
      stmt.clearParameters();

      int index = 1;
      // In text order, the two binds fill the DBSAT keyword check and the root_cs_guid filter.
      stmt.setString(index++, rootGuid);
      stmt.setString(index++, rootGuid);

      //bind array
      if (targetGuids != null && !targetGuids.isEmpty() && targetGuids.size() > 1) {
        stmt.setArray(index, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", (targetGuids.toArray(new String[0]))));
      }

      result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getStandardEvalDetail");

      if (result == null) {
        s_logger.info("getStandardEvalDetail - no result back. ");
      }
      else {
        s_logger.info("getStandardEvalDetail - Have result back.  ");
        // Zero-based and restarted per call, as in the other methods.
        int id = 0;
        while (result.next()) {
          JSONObject jsonresult = new JSONObject();
          jsonresult.put("ID", id++);
          jsonresult.put("RootCSGuid", result.getString(1));
          jsonresult.put("TargetName", result.getString(2));
          jsonresult.put("ComplianceScore", result.getInt(3));
          jsonresult.put("LastEvalDate", result.getDate(4));
          jsonresult.put("TargetGuid", result.getString(5));
          // Column 6 is the 0/1 isdbsat flag computed by the CASE expression.
          jsonresult.put("IsDBSAT", result.getInt(6));

          results.add(jsonresult);
        }
      }
    }
    catch (JSONException | SQLException je) {
      s_logger.log(Level.SEVERE, "Error  getStandardEvalDetail:", je);
      throw je;
    }
    finally {
      JDBCUtil.close(conn, stmt, result);
    }
    return results;
  }

  /**
   * Returns JSON array of Target Evaluation.  This shows for all Standards are evaluated against the target.
   * @param targetGuid
   * @param scoreLevel
   * @param targetNames
   * @param csNames
   * @param orderBy
   * @return JSONObject representation of Target Evaluation Results.
   * @throws JSONException
   * @throws SQLException 
   */
  public static List<JSONObject> getTargetEvalDetail(String targetGuid, List<Integer> scoreLevel,
      List<String> targetNames, List<String> csNames, String orderBy, int offset, 
      int limit) throws JSONException, SQLException
  {
    List<JSONObject> results = new ArrayList<JSONObject>();

    //DB artefacts
    OracleConnection conn = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;

    StringBuilder stringBuffer = new StringBuilder();
    // Lists the standards evaluated against one target. View s keeps valid scores at the root
    // standard and root requirement level, and view t narrows mgmt_targets to the single target
    // whose GUID matches hextoraw(?). Only target_guid comes from t, so no target name or type is
    // selected. isdbsat is 1 when an EM_CS_KEYWORD row marks the standard with DBSAT.
    stringBuffer.append(
        "select cs.CS_DNAME as CS_DNAME , t.TARGET_GUID, cs.author, cs.CS_DNAME_NLSID, cs.CS_GUID,\n"
            + "        CASE WHEN EXISTS (SELECT 1 FROM EM_CS_KEYWORD WHERE keyword_name = 'DBSAT' and cs_guid=cs.CS_GUID) THEN 1 ELSE 0 END AS isdbsat \n"
            + " from (select root_cs_guid, cs_guid, rqs_guid, target_guid, root_target_guid, compliance_score_level\n"
            + "      from em_cs_score \n"
            + "      where is_score_valid = 1 and root_cs_guid = cs_guid and root_cs_guid = rqs_guid) s , \n"
            + "      (select target_guid from mgmt_targets where target_guid = hextoraw(?)) t, mgmt_cs_config_standard cs\n"
            + " where s.ROOT_CS_GUID = s.CS_GUID\n"
            + "      and s.CS_GUID = cs.CS_GUID\n"
            + "      and s.ROOT_CS_GUID = s.RQS_GUID\n"
            + "      and s.ROOT_TARGET_GUID = t.TARGET_GUID\n");
    // The score-level text sits between the join conditions and the standard-state conditions. The
    // text that follows begins with "and", so it depends on the WHERE clause already holding
    // conditions.
    stringBuffer = ComplianceUtil.appendScoreLevel(stringBuffer, "compliance_score_level", scoreLevel);
    // Standards that are deleted, hidden or have rqs_hierarchy_valid = 2 are left out.
    stringBuffer.append(
        "           and cs.rqs_hierarchy_valid != 2 \n"
            + "      and cs.IS_DELETED = 0\n"
            + "      and cs.IS_HIDDEN = 0 ");

    //Add filter on standard names 
    stringBuffer = ComplianceUtil.appendFilterForNames(stringBuffer, "CS_DNAME", csNames);

    //Order by allowed columns and append pagination
    List<String> validColumns = new ArrayList<String>();
    // Only the standard name and its author can serve as sort keys here.
    validColumns.add("CS_DNAME");
    validColumns.add("cs.author");
    stringBuffer = ComplianceUtil.getOrderBy(stringBuffer, orderBy, validColumns);
    stringBuffer.append(" OFFSET ").append(offset).append(" ROWS FETCH NEXT ").append(limit).append(" ROWS ONLY");

    try {
      s_logger.info("getTargetEvalDetail - query: " + stringBuffer.toString());
      conn = DBHelper.getDBConnection();
      stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
      stmt.clearParameters();
      // The only bind is the target GUID used by subquery t.
      stmt.setString(1, targetGuid);
      
      result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getTargetEvalDetail");

      if (result == null) {
        s_logger.info("getTargetEvalDetail - no result back. ");
      }
      else {
        s_logger.info("getTargetEvalDetail - Have result back.  ");

        // Zero-based and restarted per call, as in the other methods.
        int id = 0;
        while (result.next()) {
          JSONObject jsonresult = new JSONObject();
          jsonresult.put("ID", id++);
          jsonresult.put("CsName", result.getString(1));
          jsonresult.put("TargetGuid", result.getString(2));
          jsonresult.put("Author", result.getString(3));
          jsonresult.put("CsDnameNLSID", result.getString(4));
          // Column 5 is cs.CS_GUID, the GUID of the standard itself.
          jsonresult.put("RootCSGuid", result.getString(5));
          jsonresult.put("IsDBSAT", result.getInt(6));
          results.add(jsonresult);
        }
      }
    }
    catch (JSONException je) {
      s_logger.log(Level.SEVERE, "Error  getTargetEvalDetail:", je);
      throw je;
    } 
    catch (SQLException ex) {
      s_logger.log(Level.SEVERE, "Error getTargetEvalDetail:", ex);
      throw ex;
    }
    finally {
      JDBCUtil.close(conn, stmt, result);
    }
    return results;
  }

  /**
   * Retrieves a list of Framework Violations detail for the targets evaluated against the standards of a given framework.
   * @param csgGuid
   * @param severity
   * @param targetNames
   * @param csNames
   * @param targetGuids
   * @return list of JSONObjects with framework violation details.
   * @throws JSONException
   * @throws SQLException 
   */
  public static List<JSONObject> getFrameworkViolationDetail(String csgGuid, String severity, List<String> targetNames,
      List<String> csNames, List<String> targetGuids, List<String> targetTypes, String orderBy,
      int offset, int limit) throws JSONException, SQLException
  {

    List<JSONObject> results = new ArrayList<JSONObject>();

    //DB artefacts
    OracleConnection conn = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;

    StringBuilder stringBuffer = new StringBuilder();
    stringBuffer.append(
        "select csg_guid, conf.CS_DNAME as CS_DNAME, target_name, type_display_name, ");

    // The severity argument selects which count column of em_cs_score is used. That name is
    // spliced into the text three times (outer select, inner select of s and the > 0 filter), so
    // it must name a column that exists in em_cs_score.
    String severityColumnName = ComplianceUtil.getSeverityColumnName(severity);
    stringBuffer.append(severityColumnName);
    // The severity column becomes sum_total_violations, which is both a sort key and the value
    // read as SumTotalViolations. target_name is selected a second time under the alias
    // root_target_name.
    stringBuffer.append(" as sum_total_violations,target_name as root_target_name, conf.cs_guid, "
        + " s.rqs_guid, s.root_target_guid as target_guid, t.target_type as root_target_type, "
        + " conf.CS_DNAME_NLSID, t.type_display_name as targetTypeDisplayName\n"
        + " from (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.");
    stringBuffer.append(severityColumnName);
    // Same em_cs_score self-join and hierarchy walk as the evaluation query, except that the outer
    // filters also require cs.child_guid = s.cs_guid. Standard state is then checked through conf
    // joined on root_cs_guid.
    stringBuffer.append("  from em_cs_score a, em_cs_score b\n"
        + "      where a.root_cs_guid = b.root_cs_guid \n"
        + "      and a.root_target_guid = b.root_target_guid\n"
        + "      and b.is_score_valid = 1 \n"
        + "      and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t,\n"
        + " em_compliance_group csg, mgmt_cs_config_standard conf,\n"
        + " (select child_guid\n"
        + " from em_csg_hierarchy\n"
        + " where child_type = 1\n"
        + " start with child_guid = ? and parent_guid = '00000000000000000000000000000000'\n"
        + " connect by prior child_guid = parent_guid) cs \n"
        + " where s.root_target_guid = t.target_guid\n"
        + " and cs.child_guid = s.root_cs_guid\n"
        + " and cs.child_guid = s.cs_guid\n"
        + " and s.root_cs_guid = conf.cs_guid\n"
        + " and conf.rqs_hierarchy_valid != 2 \n"
        + " and ");
    // Rows whose count for the chosen severity is 0 or NULL are excluded, because NULL > 0 is not
    // true.
    stringBuffer.append(severityColumnName);
    // This placeholder comes after the START WITH placeholder in the hierarchy walk, and both
    // receive csgGuid.
    stringBuffer.append(" > 0 and csg.csg_guid = ? ");
    stringBuffer = ComplianceUtil.appendFilterForNames(stringBuffer, "target_name", targetNames);
    stringBuffer = ComplianceUtil.appendFilterForNames(stringBuffer, "CS_DNAME", csNames);

    //Filter target guid and type
    if (targetGuids != null && !targetGuids.isEmpty()) {
      stringBuffer = ComplianceUtil.appendFilterWithStringArray(stringBuffer, "t.target_guid", targetGuids);
    }
    if (targetTypes != null && !targetTypes.isEmpty()) {
      stringBuffer = ComplianceUtil.appendFilterWithStringArray(stringBuffer, "t.target_type", targetTypes);
    }

    //Apply ordering on valid columns
    List<String> validColumns = new ArrayList<String>();
    // root_target_type and sum_total_violations are aliases defined in the select list.
    validColumns.add("CS_DNAME");
    validColumns.add("target_name");
    validColumns.add("root_target_type");
    validColumns.add("sum_total_violations");
    stringBuffer = ComplianceUtil.getOrderBy(stringBuffer, orderBy, validColumns);
    stringBuffer.append(" OFFSET ").append(offset).append(" ROWS FETCH NEXT ").append(limit).append(" ROWS ONLY");

    try {
      s_logger.info("getFrameworkViolationDetail query: " + stringBuffer.toString());
      conn = DBHelper.getDBConnection();
      stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
      stmt.clearParameters();

      int index = 1;
      // In text order, the slots are the hierarchy starting GUID and then the csg.csg_guid test.
      stmt.setString(index++, csgGuid); //double binding on CSG GUID because used for rootGuID and userCSGGuid  
      stmt.setString(index++, csgGuid);
      //bind array
      if (targetGuids != null && !targetGuids.isEmpty() && targetGuids.size() > 1) {
        stmt.setArray(index++,
            JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", (targetGuids.toArray(new String[0]))));
      }
      if (targetTypes != null && !targetTypes.isEmpty() && targetTypes.size() > 1) {
        stmt.setArray(index++,
            JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", (targetTypes.toArray(new String[0]))));
      }

      result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getFrameworkViolationDetail");

      if (result == null) {
        s_logger.info("getFrameworkViolationDetail - no result back. ");
      }
      else {
        s_logger.info("getFrameworkViolationDetail - Have result back.  ");
        // Zero-based and restarted per call, as in the other methods.
        int id = 0;
        while (result.next()) {
          JSONObject jsonresult = new JSONObject();
          jsonresult.put("ID", id++);
          jsonresult.put("CsgGuid", result.getString(1));
          jsonresult.put("CsName", result.getString(2));
          jsonresult.put("TargetName", result.getString(3));
          // Column 10 is t.target_type (alias root_target_type). It fills both TargetType and
          // RootTargetType and is the key for the localized label. Columns 4 and 12 are not read.
          String tgtType = result.getString(10);
          jsonresult.put("TargetType", tgtType);
          // Column 5 is the count for the chosen severity, and getInt yields 0 for NULL.
          jsonresult.put("SumTotalViolations", result.getInt(5));
          jsonresult.put("RootTargetName", result.getString(6));
          jsonresult.put("CsGuid", result.getString(7));
          jsonresult.put("RqsGuid", result.getString(8));
          jsonresult.put("RootTargetGuid", result.getString(9));
          jsonresult.put("RootTargetType", result.getString(10));
          // The value comes from the severity argument through getSeverityCode, not from the row,
          // so every row of one call carries the same code.
          jsonresult.put("Severity", ComplianceUtil.getSeverityCode(severity));
          jsonresult.put("CsDnameNLSID", result.getString(11));
          // The raw target type is turned into a localized display label by TargetMetricUtil.
          jsonresult.put("TargetDisplayType", TargetMetricUtil.getLocalizedTargetTypeLabel(tgtType));

          results.add(jsonresult);
        }
      }
    }
    catch (JSONException | SQLException je) {
      s_logger.log(Level.SEVERE, "Error getFrameworkViolationDetail:", je);
      throw je;
    }
    finally {
      JDBCUtil.close(conn, stmt, result);
    }

    return results;
  }
  
  /**
   * Returns JSON array of Target Violations.  This shows the violations of all Standards evaluated against the target.
   * @param targetGuid
   * @param severity
   * @param targetNames
   * @param csNames
   * @param orderBy
   * @return JSONObject representation of Target Violation Results.
   * @throws JSONException
   * @throws SQLException
   */
  @SuppressWarnings("PMD.ExcessiveMethodLength")
  public static List<JSONObject> getTargetViolationDetail(String targetGuid, String severity, List<String> targetNames,
      List<String> csNames, String orderBy, int offset, int limit) throws JSONException, SQLException
  {
    List<JSONObject> results = new ArrayList<JSONObject>();

    //DB artefacts
    OracleConnection conn = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;

    StringBuilder stringBuffer = new StringBuilder();
    // Resolved once here, then spliced into the outer select, the inner select of s and the > 0
    // filter.
    String severityColumnName = ComplianceUtil.getSeverityColumnName(severity);

    stringBuffer.append(
        "select cs.CS_DNAME as CS_DNAME , t.TARGET_GUID, s.");

    stringBuffer.append(severityColumnName);
    // Column 8 is a literal 25 named severity. The reader below skips it and builds Severity from
    // the argument instead.
    stringBuffer.append(
        " as sum_total_violations, t.target_type as root_target_type, t.target_name as root_target_name, "
            + "s.cs_guid, s.rqs_guid, 25 as severity, cs.CS_DNAME_NLSID,t.type_display_name as targetTypeDisplayName \n"
            + "from (select root_cs_guid, cs_guid, rqs_guid, target_guid, root_target_guid, ");
    stringBuffer.append(severityColumnName);
    // Besides the conditions of the target evaluation query, this query lists only standards with
    // lifecycle_status = 2 and only rows with a positive count for the chosen severity.
    stringBuffer.append(
        " from em_cs_score \n"
            + "      where is_score_valid = 1 and root_cs_guid = cs_guid and root_cs_guid = rqs_guid) s , \n"
            + "      (select target_guid,target_name, target_type,type_display_name from mgmt_targets t1 where target_guid = HEXTORAW(?)) t, mgmt_cs_config_standard cs\n"
            + " where s.ROOT_CS_GUID = s.CS_GUID\n"
            + "      and s.CS_GUID = cs.CS_GUID\n"
            + "      and s.ROOT_CS_GUID = s.RQS_GUID\n"
            + "      and s.ROOT_TARGET_GUID = t.TARGET_GUID\n"
            + "      and cs.lifecycle_status = 2\n"
            + "      and cs.rqs_hierarchy_valid != 2 \n"
            + "      and cs.IS_DELETED = 0\n"
            + "      and cs.IS_HIDDEN = 0\n"
            + "and s.");
    stringBuffer.append(severityColumnName);
    stringBuffer.append(" > 0 ");

    //Valid columns for ordering and ordering
    List<String> validColumns = new ArrayList<String>();
    // Oracle folds unquoted identifiers to upper case, so the lower-case cs_dname names the same
    // column as CS_DNAME.
    validColumns.add("cs_dname");
    validColumns.add("root_target_name");
    validColumns.add("root_target_type");
    validColumns.add("sum_total_violations");
    // The standard-name filter is appended after the severity > 0 condition and before the ORDER
    // BY, so it stays inside the WHERE clause.
    stringBuffer = ComplianceUtil.appendFilterForNames(stringBuffer, "cs_dname", csNames);
    stringBuffer = ComplianceUtil.getOrderBy(stringBuffer, orderBy, validColumns);
    
    //Append pagination 
    stringBuffer.append(" OFFSET ").append(offset).append(" ROWS FETCH NEXT ").append(limit).append(" ROWS ONLY");

    try {
      s_logger.info("getTargetViolationDetail - query: " + stringBuffer.toString());
      conn = DBHelper.getDBConnection();
      stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
      stmt.clearParameters();

      // The only placeholder is the target GUID, converted by HEXTORAW inside subquery t.
      stmt.setString(1, targetGuid);
      result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getTargetViolationDetail");

      if (result == null) {
        s_logger.info("getTargetViolationDetail - no result back. ");
      }
      else {
        s_logger.info("getTargetViolationDetail - Have result back.  ");

        int id = 0;
        while (result.next()) {
          JSONObject jsonresult = new JSONObject();
          jsonresult.put("ID", id++);
          jsonresult.put("CsName", result.getString(1));
          jsonresult.put("TargetGuid", result.getString(2));
          // Column 4 is t.target_type. It is used both as RootTargetType and as the key for the
          // localized label.
          String tgtType = result.getString(4);
          // Column 3 is the severity count, published here as TotalViolations, not as
          // SumTotalViolations as in the framework method.
          jsonresult.put("TotalViolations", result.getInt(3));
          jsonresult.put("RootTargetType", result.getString(4));
          jsonresult.put("RootTargetName", result.getString(5));
          jsonresult.put("CsGuid", result.getString(6));
          jsonresult.put("RqsGuid", result.getString(7));
          jsonresult.put("Severity", ComplianceUtil.getSeverityCode(severity));
          // Column 9 is CS_DNAME_NLSID. Columns 8 and 10 are not read.
          jsonresult.put("CsDnameNLSID", result.getString(9));
          jsonresult.put("TargetDisplayType", TargetMetricUtil.getLocalizedTargetTypeLabel(tgtType));
          results.add(jsonresult);
        }
      }
    }
    catch (JSONException | SQLException je) {
      s_logger.log(Level.SEVERE, "Error getTargetViolationDetail:", je);
      throw je;
    }
    finally {
      JDBCUtil.close(conn, stmt, result);
    }

    return results;
  }

  /**
   * Retrieves a list of Standard Violations detail for the targets evaluated against a given standard.
   * @param rootGuid
   * @param severity
   * @param targetNames
   * @param csNames
   * @param targetGuids
   * @return list of JSONObjects with standard violation details.
   * @throws JSONException
   * @throws SQLException
   */  
  @SuppressWarnings("PMD.ExcessiveMethodLength")
  public static List<JSONObject> getStandardViolationDetail(String rootGuid, String severity,
      List<String> targetNames, List<String> csNames, List<String> targetGuids, String orderBy,
      int offset, int limit) throws JSONException, SQLException
  {
    List<JSONObject> results = new ArrayList<JSONObject>();

    //DB artefacts
    OracleConnection conn = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;

    StringBuilder stringBuffer = new StringBuilder();
    stringBuffer.append(
        "select cs.cs_guid, cs.target_name,  cs.target_type,cs.");

    // Spliced twice: once as the selected count column and once in the > 0 filter.
    String severityColumnName = ComplianceUtil.getSeverityColumnName(severity);
    stringBuffer.append(severityColumnName);
    // Reads the mgmt$Cs_eval_summary view joined to mgmt_targets for the type display name. The
    // only fixed placeholder compares cs_guid with the given string directly, without hextoraw.
    // Several columns are repeated under other aliases, and a literal 20 named severity ends the
    // select list.
    stringBuffer.append(" as sum_total_violations, cs.target_guid, cs.target_type as root_target_type, cs.target_guid as target_guid2,"
        + "cs.target_name as root_target_name, cs.cs_guid as cs_guid2, cs.cs_guid as rqs_guid, mgmt_targets.type_display_name as "
        + "targetTypeDisplayName, 20 as severity\n"
        + " from  mgmt$Cs_eval_summary cs INNER JOIN mgmt_targets on cs.target_guid=mgmt_targets.target_guid \n"
        + " where  cs_guid = ? and ");

    stringBuffer.append(severityColumnName);
    stringBuffer.append(" > 0  ");

    //Add filters if they exist
    stringBuffer = ComplianceUtil.appendFilterForNames(stringBuffer, "cs.target_name", targetNames);
    // Uses appendFilterWithGuidsArray, not the string-array variant, and the matching bind below
    // builds a MGMT_TARGET_GUID_ARRAY.
    if (targetGuids != null && !targetGuids.isEmpty()) {
      stringBuffer = ComplianceUtil.appendFilterWithGuidsArray(stringBuffer, "cs.target_guid", targetGuids);
    }

    //Apply ordering on valid columns
    List<String> validColumns = new ArrayList<String>();
    validColumns.add("target_name");
    validColumns.add("target_type");
    validColumns.add("sum_total_violations");
    stringBuffer = ComplianceUtil.getOrderBy(stringBuffer, orderBy, validColumns);
    stringBuffer.append(" OFFSET ").append(offset).append(" ROWS FETCH NEXT ").append(limit).append(" ROWS ONLY");

    try {
      conn = DBHelper.getDBConnection();
      stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
      stmt.clearParameters();
      
      int index = 1;
      // The first slot is the standard GUID. For more than one target GUID, the array fills the
      // second slot.
      stmt.setString(index++, rootGuid);
      
      if (targetGuids != null && !targetGuids.isEmpty() && targetGuids.size() > 1) {
        stmt.setArray(index++,
            JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", (targetGuids.toArray(new String[0]))));
      }

      result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getStandardViolationDetail");
      if (result == null) {
        s_logger.info("getStandardViolationDetail - no result back. ");
      }
      else {
        s_logger.info("getStandardViolationDetail - Have result back.  ");

        // Zero-based and restarted per call, as in the other methods.
        int id = 0;
        while (result.next()) {
          JSONObject jsonresult = new JSONObject();
          jsonresult.put("ID", id++);
          jsonresult.put("RootCsGuid", result.getString(1));
          jsonresult.put("TargetName", result.getString(2));
          jsonresult.put("TargetType", result.getString(3));
          // Column 4 is the count for the chosen severity, and getInt yields 0 for NULL.
          jsonresult.put("TotalViolations", result.getInt(4));
          jsonresult.put("RootTargetGuid", result.getString(5));
          // Column 6 is cs.target_type again, under alias root_target_type. It feeds both
          // RootTargetType and the localized label.
          String tgtType = result.getString(6);
          jsonresult.put("RootTargetType", tgtType);
          jsonresult.put("TargetGuid", result.getString(7));
          jsonresult.put("RootTargetName", result.getString(8));
          jsonresult.put("Severity", ComplianceUtil.getSeverityCode(severity));
          // Columns 9 and 10 are both cs.cs_guid under other aliases, so CsGuid and RqsGuid hold
          // the same GUID as RootCsGuid.
          jsonresult.put("CsGuid", result.getString(9));
          jsonresult.put("RqsGuid", result.getString(10));
          jsonresult.put("TargetDisplayType", TargetMetricUtil.getLocalizedTargetTypeLabel(tgtType));
          results.add(jsonresult);
        }
      }
    }
    catch (JSONException | SQLException je) {
      s_logger.log(Level.SEVERE, "Error getStandardViolationDetail:", je);
      throw je;
    }
    finally {
      JDBCUtil.close(conn, stmt, result);
    }
    return results;
  }  
  
}
