/*
 * Serves configuration-management summary data as JAX-RS responses whose bodies are JSON text,
 * read straight from the repository database over JDBC. Public entry points take filters (target
 * types, a target name, and target properties resolved to GUIDs), build SQL text, bind the
 * placeholders in the order they were appended, and map the rows into Jettison JSON objects. The
 * drift and consistency methods share getDriftResult and getConsistencyResult. Each of these
 * returns a list of three maps: compliant counts by target type, non-compliant counts by target
 * type (both with an "all" total), and a map holding an "errors" count. Every method that queries
 * opens its own connection and closes the statement, result set and connection in finally.
 */
package oracle.sysman.core.config.services.library;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.config.services.pojo.ConfigComparePojo;
import oracle.sysman.core.ecm.common.pojo.TargetProperty;
import oracle.sysman.core.ecm.common.utils.DBHelper;
import oracle.sysman.core.ecm.common.utils.ECMUtil;
import oracle.sysman.core.ecm.common.utils.TargetUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.codehaus.jettison.json.JSONObject;

/**
 * Stateless holder of static methods; the only field is the shared logger.
 */
public class ConfigManagementHelper {
  private static Logger s_logger = Logger.getLogger(ConfigManagementHelper.class);

  /**
   * Builds three count queries joined by UNION ALL, each narrowed by the target type filter, and
   * runs them as a single statement. The rows are then turned into one JSON object keyed by
   * position.
   */
  public static Response getLibraryCounts(List<String> targetTypes) {
    OracleConnection conn = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    JSONObject result = new JSONObject();
    try {
      s_logger.info("In getLibraryCounts: filter values for targetTypes " + targetTypes);
      conn = DBHelper.getDBConnection();
      StringBuilder query = new StringBuilder();
      // The code reports cs_type 7 as DriftCount and cs_type 8 as ConsistencyCount. The same two
      // codes pick the standards in getDriftResult and getConsistencyResult.
      query.append("select count(*) as driftcount FROM mgmt_cs_config_standard t where cs_type = 7");
      ECMUtil.appendTargetTypeFilter(targetTypes, query, false);
      query.append("\n union all \n");
      query.append("select count(*) as consistencyCount FROM mgmt_cs_config_standard t where cs_type = 8");
      ECMUtil.appendTargetTypeFilter(targetTypes, query, false);
      query.append("\n union all \n");
      query.append("select count(*) from EM_ECM_CONFIG_TEMPLATE t");
      ECMUtil.appendTargetTypeFilter(targetTypes, query, true);
      // No bind values are set on this statement, so it runs with the SQL text exactly as built
      // above.
      stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString());

      Integer count = null;
      rs = DBHelper.executeQuery(stmt, query.toString(), "ConfigManagement : getLibraryCounts");
      // Rows map by position: the first row goes to DriftCount, the second to ConsistencyCount,
      // and the third or any later row to ConfigTemplates, overwriting that key. If fewer rows
      // come back, the missing keys are absent from the JSON.
      int index = 0;
      while (rs.next()) {
        count = rs.getInt(1);
        if (index == 0) {
          result.put("DriftCount", count);
        }
        else if (index == 1) {
          result.put("ConsistencyCount", count);
        }
        else {
          result.put("ConfigTemplates", count);
        }
        index++;
      }
      s_logger.info("ConfigManagement : getLibraryCounts Results " + result);
    }
    catch (Exception ex) {
      s_logger.severe("Exception occured in getLibraryCounts ", ex);
      // The early return still runs the finally block, so the statement, result set and connection
      // are closed on failure too.
      return ECMUtil.getErrorResponse(ex);
    }
    finally {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(conn);
    }

    return Response.ok(result.toString()).build();
  }

  /**
   * Counts how many targets appear as the second target of 'F'-type comparison summaries and how
   * many of them have any difference. The filters are target types, a target name, and
   * property-derived GUIDs.
   */
  public static Response getOneTimeComparisionResult(ConfigComparePojo configCompareFilter) {
    OracleConnection conn = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    JSONObject result = new JSONObject();
    StringBuilder query = new StringBuilder();
    try {
      List<String> targetTypes = configCompareFilter.getTargetTypes();
      String targetName = configCompareFilter.getTargetName();
      s_logger.info("In getOneTimeComparisionResult: filter values for targetTypes " + targetTypes + " targetName " + targetName);

      List<TargetProperty> propList = configCompareFilter.getPropList();
      s_logger.info("In getOneTimeComparisionResult: filter values for target properties " + propList);
      List<String> targetGuids = null;
      // A property filter that matches no target ends the call with an empty JSON object and
      // status 200, before any connection is opened; the other property-filtered methods below
      // follow the same pattern.
      if (propList != null && !propList.isEmpty()) {
        targetGuids = TargetUtil.getTargetGuidFromProperties(propList);
        if (targetGuids == null || targetGuids.isEmpty()) {
          // No Targets match the properties criteria. So far values return blank.
          return Response.ok(result.toString()).build();
        }
      }
      s_logger.info("In getOneTimeComparisionResult: target guids for properties filter " + targetGuids);

      boolean appendTargetType = false;
      boolean compositeTargetType = false;
      conn = DBHelper.getDBConnection();

      // The inline view sums six difference counters per second_target_guid, and the outer query
      // counts those groups and the nonzero ones. Example: targets with totals 0, 4 and 2 give
      // totalTargetsCompared 3 and targetsWithDifferences 2.
      query.append(
          "select count(*) AS totalTargetsCompared,NVL(SUM(CASE totalDifferences WHEN 0 THEN 0 ELSE 1 END),0) targetsWithDifferences from(select second_target_guid,SUM(attr_diff_count + attr_fo_count + attr_so_count +entry_fo_count+entry_so_count+ci_fo_so_count) totalDifferences from em$ecm_cmp_def_tgt_summary t ");
      // The composite path needs both a non-empty type list and a target name. Only the first
      // listed type is checked, and only that one is bound later.
      if (targetTypes != null && !targetTypes.isEmpty() && targetName != null) {
        compositeTargetType = "composite".equals(targetTypes.get(0)) || "generic_system".equals(targetTypes.get(0));
        if (compositeTargetType) {
          s_logger.info("The input target type is a composite target type ");
          // For a composite root, the compared targets are limited to members of the named root
          // target through mgmt_flat_target_assoc with is_membership = 1. The root's name and type
          // become the two placeholders.
          query.append(", mgmt_targets tgt, mgmt_flat_target_assoc fta, mgmt_targets rt ");
          query.append("where compare_def_type='F' and t.second_target_guid            = tgt.target_guid\n"
              + "and rt.target_guid            = fta.source_target_guid\n" + "and fta.assoc_target_guid     = tgt.target_guid\n"
              + "and fta.is_membership         = 1\n" + "and rt.target_name            = ? and rt.target_type            = ? ");
        }
        else {
          s_logger.info("The input target type is a simple target type and appending target name and target type filter ");
          // Simple target with a name: the target name placeholder comes first, then the array
          // filter on the target types, which matches the binding order below.
          query.append(" where compare_def_type='F' ");
          query.append(" and t.second_target_name = ?");
          if (targetTypes != null && !targetTypes.isEmpty()) {
            appendTargetType = true;
            ECMUtil.appendFilterWithStringArray(query, "target_type", targetTypes, "t", false);
          }
        }
      }
      else {
        s_logger.info("The input target type is a simple target type and appending target type filter ");
        // Reached when either the name or the type list is missing, so each filter is added only
        // if its own input is present.
        query.append(" where compare_def_type='F' ");
        if (targetName != null) {
          query.append(" and t.second_target_name = ?");
        }
        if (targetTypes != null && !targetTypes.isEmpty()) {
          appendTargetType = true;
          ECMUtil.appendFilterWithStringArray(query, "target_type", targetTypes, "t", false);
        }
      }
      // The GUID filter is appended last and is therefore bound last.
      if (targetGuids != null && !targetGuids.isEmpty()) {
        ECMUtil.appendFilterWithStringArray(query, "second_target_guid", targetGuids, "t", false);
      }
      // Closes the inline view opened in the FROM clause; the outer aggregate reads from it.
      query.append(" group by second_target_guid)");

      stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString());
      // Placeholders are filled in append order. Composite: the name, then the first type.
      // Otherwise: the name if given, then the type array. The GUID array comes last in both
      // cases. Each appendFilterWithStringArray call is bound here with one
      // MGMT_SHORT_STRING_ARRAY parameter.
      int index = 1;
      if (compositeTargetType) {
        stmt.setString(index++, targetName);
        stmt.setString(index++, targetTypes.get(0));
      }
      else {
        if (targetName != null) {
          stmt.setString(index++, targetName);
        }
        if (appendTargetType) {
          stmt.setArray(index++,
              oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY",(String[]) targetTypes.toArray(new String[0])));
        }
      }
      if (targetGuids != null && !targetGuids.isEmpty()) {
        stmt.setArray(index++,
            oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY",(String[]) targetGuids.toArray(new String[0])));
      }
      rs = DBHelper.executeQuery(stmt, query.toString(), "ConfigManagement : getOneTimeComparisionSummary");

      // An aggregate with no GROUP BY returns one row even when nothing matches (count 0, with the
      // NVL giving 0), so both keys are normally present.
      if (rs.next()) {
          result.put("totalTargetsCompared", rs.getInt(1));
          result.put("targetWithDiffs", rs.getInt(2));
      }
      s_logger.info("ConfigManagement : getOneTimeComparisionResult Results " + result);
    }
    catch (Exception ex) {
      s_logger.severe("Exception occured in getLibraryCounts ", ex);
      return ECMUtil.getErrorResponse(ex);
    }
    finally {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(conn);
    }

    return Response.ok(result.toString()).build();
  }

  /**
   * Reports drift totals for the filtered targets: managed targets, non-compliant targets and
   * targets with evaluation errors, all taken from getDriftResult.
   */
  public static Response getDriftOverview(ConfigComparePojo configCompareFilter) {
    JSONObject result = new JSONObject();
    try {

      List<String> targetTypes = configCompareFilter.getTargetTypes();
      String targetName = configCompareFilter.getTargetName();
      s_logger.info("In getDriftOverview: filter values for targetTypes " + targetTypes + " targetName " + targetName);

      List<TargetProperty> propList = configCompareFilter.getPropList();
      s_logger.info("In getDriftOverview: filter values for target properties " + propList);
      List<String> targetGuids = null;
      if (propList != null && !propList.isEmpty()) {
        targetGuids = TargetUtil.getTargetGuidFromProperties(propList);
        if (targetGuids == null || targetGuids.isEmpty()) {
          // No Targets match the properties criteria. So far values return blank.
          return Response.ok(result.toString()).build();
        }
      }
      s_logger.info("In getDriftOverview: target guids based on properties filter " + targetGuids);

      // getDriftResult catches its own exceptions and returns whatever maps it had added. Any list
      // other than exactly three maps is therefore reported as zeros, not as an error.
      List<Map<String, Long>> results = getDriftResult(targetTypes, targetName, targetGuids);
      if (results != null && results.size() == 3) {
        Map<String, Long> compData = results.get(0);
        Map<String, Long> noncompData = results.get(1);
        Map<String, Long> errorData = results.get(2);
        // Managed targets are the sum of the two "all" totals. Example: compliant all=5 and
        // non-compliant all=2 give driftManagedTargets 7 and nonComplianceTargets 2.
        result.put("driftManagedTargets", compData.get("all") + noncompData.get("all"));
        result.put("nonComplianceTargets", noncompData.get("all"));
        result.put("errors", errorData.get("errors"));
      }
      else {
        result.put("driftManagedTargets", 0);
        result.put("nonComplianceTargets", 0);
        result.put("errors", 0);
      }
      // Echoes the GUIDs resolved from the property filter back to the caller; this is null when
      // no property filter was given.
      result.put("targetGuids", targetGuids);
      s_logger.info("ConfigManagement : getDriftOverview Results " + result);
    }
    catch (Exception ex) {
      s_logger.severe("Exception occured in getting drift overview ", ex);
      return ECMUtil.getErrorResponse(ex);
    }

    return Response.ok(result.toString()).build();
  }

  /**
   * Returns one page of comparison error rows, grouped into one JSON entry per comparison
   * definition id. Each entry combines its messages and compared target names.
   */
  public static Response getErrorDetails(String targetType, List<String> targetGuids, String orderBy, int offset, int limit, String type) {
    List<JSONObject> jsonResults = new ArrayList<JSONObject>();
    Map<String, List<JSONObject>> resultMap = new HashMap<String, List<JSONObject>>();
    List<String> dtlDefInOrder = new ArrayList<String>();
    OracleConnection conn = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    StringBuilder query = new StringBuilder();

    // drift
    String condition = type.equals("drift") ?
                        "d.compare_type in ('S', 'L') AND d.compare_def_type != 'F'"
                        : "d.compare_type = 'C'";

    String condition2 = "";
    // One placeholder per GUID. Example: three GUIDs build "(?,?,?)", which keeps errors whose
    // compared target name belongs to one of those targets.
    if(targetGuids != null && targetGuids.size() > 0) {
        String idStr = "";
        for(int i = 0; i < targetGuids.size(); i++) {
            idStr += "?,";
        }
        idStr = "(" + idStr.substring(0, idStr.length() - 1) + ")";
        condition2 = " AND e.dtl_second_target_name in (select target_name from mgmt_targets where target_guid in " + idStr + ")";
    }

    String condition3 = "";
    // A null type or the value "all" leaves out the target type filter and its bind.
    if(targetType != null && !targetType.equals("all")) {
        condition3 = " AND e.target_type=?";
    }
    try {
      conn = DBHelper.getDBConnection();
      // get errors and messages
      query.append("SELECT e.error_date_utc,\n"
        + "       e.message,\n"
        + "       e.message_bundle,\n"
        + "       e.message_id,\n"
        + "       e.message_params,\n"
        + "       e.error_level,\n"
        + "       e.cmp_error_code,\n"
        + "       e.cmp_def_id,\n"
        + "       e.dtl_def_name,\n"
        + "       t.type_display_name,\n"
        + "       e.dtl_first_target_name AS refTarget, \n"
        + "       e.dtl_second_target_name AS comparedTarget,\n"
        + "       e.dtl_map_name AS map_name,\n"
        + "       e.svr_err_trace  AS error_trace,\n"
        + "       e.svr_stack_trace AS stack_trace\n"
        + "  FROM em_ecm_cmp_error e inner join mgmt_target_types t on e.target_type=t.target_type\n"
        + "                          inner join em_ecm_cmp_def d on e.cmp_def_id=d.cmp_def_id\n"
        + "  WHERE e.status != 'D' AND " + condition + condition2 + condition3);
      // order by is limited to column names, separators and sort directions
      if (orderBy != null && !orderBy.isEmpty() && orderBy.matches("[A-Za-z0-9_.,: ]+")) {
          // Colons act as separators between a column and its direction. Example:
          // "e.error_date_utc:DESC" becomes "e.error_date_utc DESC".
          query.append(" ORDER BY " + orderBy.replace(":", " "));
      } else {
          query.append(" ORDER BY dtl_def_name");
      }
      // The offset and limit count error rows before grouping, so the rows of one definition can
      // be split across pages. Both ints are written into the SQL text as literals.
      query.append(" OFFSET ").append(offset).append(" ROWS FETCH NEXT ").append(limit).append(" ROWS ONLY");
      stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString());
      // Bind order follows the text: all GUIDs first (condition2), then the target type
      // (condition3).
      int index = 1;
      if(targetGuids != null && targetGuids.size() > 0) {
          for(String targetGuid : targetGuids) {
              stmt.setString(index++, targetGuid);
          }
      }
      if(targetType != null && !targetType.equals("all")) {
          stmt.setString(index++, targetType);
      }
      rs = DBHelper.executeQuery(stmt, query.toString(), "ConfigManagement : getErrorDetails for " + type);
      // resultMap is a HashMap and does not keep order, so dtlDefInOrder records each definition
      // id when it is first seen. This keeps the ORDER BY sequence in the output.
      while (rs.next()) {
          JSONObject result = new JSONObject();
          String cmp_def_id = rs.getString("cmp_def_id");
          if(!dtlDefInOrder.contains(cmp_def_id)) {
              dtlDefInOrder.add(cmp_def_id);
          }
          result.put("dtl_def_name", rs.getString("dtl_def_name"));
          result.put("date", rs.getTimestamp("error_date_utc"));
          result.put("message", rs.getString("message"));
          result.put("targetType", rs.getString("type_display_name"));
          // A missing reference target becomes an empty string, while a missing compared target is
          // stored as returned.
          result.put("refTarget", rs.getString("refTarget") == null ? "" : rs.getString("refTarget"));
          result.put("comparedTarget", rs.getString("comparedTarget"));
          if(resultMap.get(cmp_def_id) == null) {
                List<JSONObject> list = new ArrayList<JSONObject>();
                list.add(result);
                resultMap.put(cmp_def_id, list);
          } else {
            resultMap.get(cmp_def_id).add(result);
          }
      }
      // Every list here has at least one entry, because a list is created only when its first row
      // is added.
      for(String cmp_def_id : dtlDefInOrder) {
        List<JSONObject> list = resultMap.get(cmp_def_id);
        JSONObject jsonObj = new JSONObject();
        JSONObject firstObj = list.get(0);
        jsonObj.put("id", cmp_def_id);
        jsonObj.put("dtl_def_name", firstObj.get("dtl_def_name"));
        // Date, name, type and reference target come from the group's first row in query order; a
        // null date becomes an empty string.
        jsonObj.put("date", firstObj.get("date") == null ? "" : firstObj.get("date").toString());
        jsonObj.put("message", getCombinedValue(list, "message"));
        jsonObj.put("targetType", firstObj.get("targetType"));
        jsonObj.put("refTarget", firstObj.get("refTarget"));
        jsonObj.put("comparedTargets", getCombinedValue(list, "comparedTarget"));
        jsonResults.add(jsonObj);
      }
    }
    catch (Exception ex) {
      // Errors are logged here and turned into an error response.
      s_logger.severe("Exception occured in getErrorDetails ", ex);
      return ECMUtil.getErrorResponse(ex);
    }
    finally {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(conn);
    }

    return Response.ok(jsonResults.toString()).build();
  }

  /**
   * Merges one field across the error rows of a definition. When field is "message" it merges the
   * messages; any other value merges the compared target names.
   */
  private static String getCombinedValue(List<JSONObject> list, String field) {
    String value = "";
    // A single row returns its raw value with no prefix or separator. If either key is missing,
    // get throws, and the catch returns an empty string.
    if(list.size() == 1) {
      try {
            JSONObject json = list.get(0);
            String comparedTarget = (String) json.get("comparedTarget");
            String message = (String) json.get("message");
            return field.equals("message") ? message : comparedTarget;
        } catch (Exception e){
            s_logger.severe("Exception occured in getCombinedValue ", e);
            return value;
        }
    }

    // Several rows are joined. Example: rows (A, "x") and (B, "y") give "A: x; B: y" for messages
    // and "A, B" for targets. Rows with a blank message are skipped in message mode.
    try {
      for(JSONObject json : list) {
            // opt returns null for an absent key, and a null compared target is concatenated as
            // the text "null".
            String comparedTarget = (String) json.opt("comparedTarget");
            String message = (String) json.opt("message");
            if(field.equals("message")) {
                if (message != null && !message.trim().isEmpty())
                    value += comparedTarget + ": " + message + "; ";
            } else {
                value += comparedTarget + ", ";
            }
        }
    } catch (Exception e) {
        // An exception partway through keeps the text built so far, which is still trimmed below.
        s_logger.severe("Exception occured in getCombinedValue ", e);
    }
    // Both separators are two characters long, so this strips exactly the trailing "; " or ", ".
    // If every message was blank, the result stays empty.
    if (value.length()>0){
        value = value.substring(0, value.length() - 2);
    }
    return value;
  }

  /**
   * Lists compliant and drifted target counts per target type, each with a localized label, from
   * getDriftResult.
   */
  public static Response getDriftResults(ConfigComparePojo configCompareFilter) {
    List<JSONObject> jsonResults = new ArrayList<JSONObject>();
    try {
      List<String> targetTypes = configCompareFilter.getTargetTypes();
      String targetName = configCompareFilter.getTargetName();
      s_logger.info("In getDriftResults: filter values for targetTypes " + targetTypes + " targetName " + targetName);

      List<TargetProperty> propList = configCompareFilter.getPropList();
      s_logger.info("In getDriftResults: filter values for target properties " + propList);
      List<String> targetGuids = null;
      if (propList != null && !propList.isEmpty()) {
        targetGuids = TargetUtil.getTargetGuidFromProperties(propList);
        if (targetGuids == null || targetGuids.isEmpty()) {
          // No Targets match the properties criteria. So far values return blank.
          return Response.ok(jsonResults.toString()).build();
        }
      }
      s_logger.info("In getDriftResults: target guids based on properties filter " + targetGuids);

      List<Map<String, Long>> results = getDriftResult(targetTypes, targetName, targetGuids);
      if (results != null && results.size() == 3) {
        Map<String, Long> compData = results.get(0);
        Map<String, Long> noncompData = results.get(1);
        // Both maps receive the same keys on every row, so noncompData has an entry for each key
        // here. The "all" total is skipped. Output order follows HashMap iteration and is not
        // fixed.
        for(String tgtTypeKey : compData.keySet()) {
          JSONObject result = new JSONObject();
          String tgtType = tgtTypeKey;
          if("all".equals(tgtTypeKey)) {
            continue;
          } else {
            // The raw type key is still returned as targetTypeKey; only targetType carries the
            // localized label.
            tgtType = TargetMetricUtil.getLocalizedTargetTypeLabel(tgtTypeKey);
          }

          result.put("targetTypeKey", tgtTypeKey);
          result.put("targetType", tgtType);
          result.put("compliant", compData.get(tgtTypeKey));
          result.put("drifted", noncompData.get(tgtTypeKey));
          jsonResults.add(result);
        }
      }
      s_logger.info("ConfigManagement : getDriftResults Results " + results);
    }
    catch (Exception ex) {
      s_logger.severe("Exception occured in getting drift results ", ex);
      return ECMUtil.getErrorResponse(ex);
    }

    return Response.ok(jsonResults.toString()).build();
  }

  /**
   * Consistency version of getDriftOverview: it reads getConsistencyResult and uses consistency
   * key names in the same layout.
   */
  public static Response getConsistencyOverview(ConfigComparePojo configCompareFilter) {
    JSONObject result = new JSONObject();
    try {
      List<String> targetTypes = configCompareFilter.getTargetTypes();
      String targetName = configCompareFilter.getTargetName();
      s_logger.info("In getConsistencyOverview: filter values for targetTypes " + targetTypes + " targetName " + targetName);

      List<TargetProperty> propList = configCompareFilter.getPropList();
      s_logger.info("In getConsistencyOverview: filter values for target properties " + propList);
      List<String> targetGuids = null;
      if (propList != null && !propList.isEmpty()) {
        targetGuids = TargetUtil.getTargetGuidFromProperties(propList);
        if (targetGuids == null || targetGuids.isEmpty()) {
          // No Targets match the properties criteria. So far values return blank.
          return Response.ok(result.toString()).build();
        }
      }
      s_logger.info("In getConsistencyOverview: target guids based on properties filter " + targetGuids);

      List<Map<String, Long>> results = getConsistencyResult(targetTypes, targetName, targetGuids);
      if (results != null && results.size() == 3) {
        Map<String, Long> compData = results.get(0);
        Map<String, Long> noncompData = results.get(1);
        Map<String, Long> errorData = results.get(2);
        // Example: consistent all=3 and inconsistent all=1 give consistencyManagedTargets 4 and
        // inconsistentTargets 1.
        result.put("consistencyManagedTargets", compData.get("all") + noncompData.get("all"));
        result.put("inconsistentTargets", noncompData.get("all"));
        result.put("errors", errorData.get("errors"));
      }
      else {
        result.put("consistencyManagedTargets", 0);
        result.put("inconsistentTargets", 0);
        result.put("errors", 0);
      }
      result.put("targetGuids", targetGuids);
      s_logger.info("ConfigManagement : getConsistencyOverview Results " + result);
    }
    catch (Exception ex) {
      s_logger.severe("Exception occured in getting consistency overview ", ex);
      return ECMUtil.getErrorResponse(ex);
    }

    return Response.ok(result.toString()).build();
  }

  /**
   * Lists consistent and inconsistent target counts per target type from getConsistencyResult,
   * skipping the "all" total.
   */
  public static Response getConsistencyResults(ConfigComparePojo configCompareFilter) {
    List<JSONObject> jsonResults = new ArrayList<JSONObject>();
    try {
      List<String> targetTypes = configCompareFilter.getTargetTypes();
      String targetName = configCompareFilter.getTargetName();
      s_logger.info("In getConsistencyResults: filter values for targetTypes " + targetTypes + " targetName " + targetName);

      List<TargetProperty> propList = configCompareFilter.getPropList();
      s_logger.info("In getConsistencyResults: filter values for target properties " + propList);
      List<String> targetGuids = null;
      if (propList != null && !propList.isEmpty()) {
        targetGuids = TargetUtil.getTargetGuidFromProperties(propList);
        if (targetGuids == null || targetGuids.isEmpty()) {
          // No Targets match the properties criteria. So far values return blank.
          return Response.ok(jsonResults.toString()).build();
        }
      }
      s_logger.info("In getConsistencyResults: target guids based on properties filter " + targetGuids);

      List<Map<String, Long>> results = getConsistencyResult(targetTypes, targetName, targetGuids);
      if (results != null && results.size() == 3) {
        Map<String, Long> compData = results.get(0);
        Map<String, Long> noncompData = results.get(1);
        // Key order comes from the HashMap, so entries are not sorted by type or label.
        for(String tgtTypeKey : compData.keySet()) {
          JSONObject result = new JSONObject();
          String tgtType = tgtTypeKey;
          if("all".equals(tgtTypeKey)) {
            continue;
          } else {
            tgtType = TargetMetricUtil.getLocalizedTargetTypeLabel(tgtTypeKey);
          }

          result.put("targetTypeKey", tgtTypeKey);
          result.put("targetType", tgtType);
          result.put("consistent", compData.get(tgtTypeKey));
          result.put("inconsistent", noncompData.get(tgtTypeKey));
          jsonResults.add(result);
        }
      }
    }
    catch (Exception ex) {
      s_logger.severe("Exception occured in getting consistency results ", ex);
      return ECMUtil.getErrorResponse(ex);
    }

    return Response.ok(jsonResults.toString()).build();
  }

  /**
   * Runs two queries with the same filters on one connection. The first counts compliant and
   * non-compliant targets per type; the second counts targets with error-level evaluations.
   * Failures are logged, and the maps built so far are returned.
   */
  public static List<Map<String, Long>> getConsistencyResult(List<String> targetTypes, String targetName, List<String> targetGuids)
      throws SQLException {
    OracleConnection conn = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    StringBuilder query = new StringBuilder();
    StringBuilder query2 = new StringBuilder();
    List<Map<String, Long>> results = new ArrayList<Map<String, Long>>();
    try {
      boolean appendTargetType = false;
      boolean compositeTargetType = false;
      conn = DBHelper.getDBConnection();
      // The outer select turns each target's evaluation counts into 0/1 flags. Example:
      // non_compliant_evals 3 gives (1, 0), and 0 gives (0, 1). Each target counts once however
      // many evaluations it has.
      query.append("select target_type, NVL((CASE non_compliant_evals WHEN 0 THEN 0 ELSE 1 END),0) non_compliant_targets,\n"
          + "          NVL((CASE non_compliant_evals WHEN 0 THEN 1 ELSE 0 END),0) compliant_targets\n" + "          from(");
      // Per target, evaluations with compliance_score_level 1 or 2 are summed as non-compliant and
      // level 0 as compliant. Only valid root-level scores, where root, cs and rqs guids are
      // equal, are read.
      query.append(
          "select tgt.target_guid, tgt.target_type, sum(decode(t3.compliance_score_level, 1, 1, 0) + decode(t3.compliance_score_level, 2, 1, 0)) as non_compliant_evals,\n"
              + " sum(decode(t3.compliance_score_level, 0, 1, 0)) as compliant_evals\n"
              + " from em_cs_rule_cmp_def_map t1,\n"
              + " em_ecm_cmp_def t2,\n"
              + " (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid,\n"
              + "   a.root_target_guid,a.compliance_score, a.crit_violations,\n"
              + "   a.warn_violations, a.mwarn_violations, a.last_evaluation_date,\n"
              + "   a.compliance_score_level\n"
              + "   from em_cs_score a\n"
              + "   where is_score_valid = 1\n"
              + "   and a.root_cs_guid = a.cs_guid\n"
              + "   and a.root_cs_guid = a.rqs_guid) t3,\n"
              + " (select root_cs_guid, rule_guid from em_csr_target_assoc where object_type=1) t4,\n"
              + " mgmt_cs_config_standard t5,\n"
              + " EM_ECM_CMP_DEF_TARGET t6,\n"
              + " em_cs_cmp_target_map t7,\n"
              + " mgmt_targets tgt\n");
      // The error query sums level-3 evaluations per target, limited to targets named as compared
      // targets in em_ecm_cmp_error. Its outer select yields 1 for each target with any such
      // evaluation.
      query2.append(
          "select NVL((CASE error_evals WHEN 0 THEN 0 ELSE 1 END),0) errors from ( select sum(decode(t3.compliance_score_level, 3, 1, 0)) as error_evals\n"
              + " from em_cs_rule_cmp_def_map t1,\n"
              + " em_ecm_cmp_def t2,\n"
              + "  (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid,\n"
              + " a.root_target_guid,a.compliance_score, a.crit_violations,\n"
              + " a.warn_violations, a.mwarn_violations, a.last_evaluation_date,\n"
              + " a.compliance_score_level \n"
              + " from em_cs_score a\n"
              + "  where is_score_valid = 1 \n"
              + "  and a.root_cs_guid = a.cs_guid \n"
              + "  and a.root_cs_guid = a.rqs_guid \n"
              + "  and a.target_guid in \n"
              + "  (select t.target_guid from mgmt_targets t, em_ecm_cmp_error e where t.target_name=e.dtl_second_target_name) ) t3,\n"
              + "  (select root_cs_guid, rule_guid from em_csr_target_assoc where object_type=1) t4,\n"
              + "  mgmt_cs_config_standard t5,\n"
              + "  EM_ECM_CMP_DEF_TARGET t6,\n"
              + "  em_cs_cmp_target_map t7,\n"
              + "  mgmt_targets tgt");
      // Same composite rule as the one-time comparison: both queries get the membership join, and
      // later the root name and first type as their two placeholders.
      if (targetTypes != null && !targetTypes.isEmpty() && targetName != null) {
        compositeTargetType = "composite".equals(targetTypes.get(0)) || "generic_system".equals(targetTypes.get(0));
        if (compositeTargetType) {
          String compositeCondition = ", mgmt_flat_target_assoc fta, \n"
              + " mgmt_targets rt \n"
              + " where t7.target_guid          = tgt.target_guid\n"
              + " and rt.target_guid            = fta.source_target_guid\n"
              + " and fta.assoc_target_guid     = tgt.target_guid\n"
              + " and fta.is_membership         = 1\n"
              + " and rt.target_name            = ? and rt.target_type            = ?";
          query.append(compositeCondition);
          query2.append(compositeCondition);
        }
      }
      // The simple path starts each WHERE clause with the t7-to-target join. The target name and
      // type-array filters are then added to both queries in the same order.
      if(!compositeTargetType) {
        query.append(" where t7.target_guid            = tgt.target_guid \n");
        query2.append(" where t7.target_guid            = tgt.target_guid \n");
        if (targetName != null) {
          query.append("  and tgt.target_name            = ?");
          query2.append("  and tgt.target_name            = ?");
         }
        if (targetTypes != null && !targetTypes.isEmpty()) {
          ECMUtil.appendFilterWithStringArray(query, "target_type", targetTypes, "tgt", false);
          ECMUtil.appendFilterWithStringArray(query2, "target_type", targetTypes, "tgt", false);
          appendTargetType = true;
        }
      }
      // Begins with " and", so it relies on one of the two WHERE clauses above having been
      // appended. Here cs_type 8 and compare type 'C' select consistency standards.
      String condition = " and t1.cmp_def_id         = t2.cmp_def_id\n"
          + " and t4.root_cs_guid       = t3.root_cS_guid\n"
          + " and t5.cs_guid            = t4.root_cs_guid\n"
          + " and t4.rule_guid          = t1.rule_guid\n"
          + " and t5.cs_type            = 8\n"
          + " and t5.is_deleted         = 0\n"
          + " and t5.is_hidden          = 0\n"
          + " and t5.rqs_hierarchy_valid != 2\n"
          + " and t7.is_test            = 0\n"
          + " and t2.COMPARE_TYPE       = 'C'\n"
          + " and t3.root_cs_guid       = t7.cs_guid\n"
          + " and t3.root_target_guid   = t7.target_guid\n"
          + " and t6.cmp_def_id(+)  = t1.cmp_def_id\n"
          + " and t7.cmp_def_target_id  = t6.cmp_def_target_id\n"
          + " and (t6.total_diffs is not null and t6.total_diffs != -1) \n";
      query.append(condition);
      query2.append(condition);
      // Appended to both queries last, so the GUID array is the final bind in each.
      if (targetGuids != null && !targetGuids.isEmpty()) {
        ECMUtil.appendFilterWithStringArray(query, "target_guid", targetGuids, "tgt", false);
        ECMUtil.appendFilterWithStringArray(query2, "target_guid", targetGuids, "tgt", false);
      }
      query.append(" group by tgt.target_guid, tgt.target_type)");
      query2.append(" group by tgt.target_guid, tgt.target_type)");

      // Placeholders are bound in append order: the composite name and type, or the optional name
      // and type array, then the GUID array.
      stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString());
      int index = 1;
      if (compositeTargetType) {
        stmt.setString(index++, targetName);
        stmt.setString(index++, targetTypes.get(0));
      }
      else {
        if (targetName != null) {
          stmt.setString(index++, targetName);
        }
        if (appendTargetType) {
          stmt.setArray(index++,
          oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY",(String[]) targetTypes.toArray(new String[0])));
        }
      }
      if (targetGuids != null && !targetGuids.isEmpty()) {
        stmt.setArray(index++,
          oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY",(String[]) targetGuids.toArray(new String[0])));
      }
      rs = DBHelper.executeQuery(stmt, query.toString(), "ConfigManagement : getConsistencyOverview");

      Long compEvals = null;
      Long nonCompEvals = null;
      Long totalCompEvals = 0L;
      Long totalNonCompEvals = 0L;
      Map<String, Long> compData = new HashMap<String, Long>();
      Map<String, Long> noncompData = new HashMap<String, Long>();
      // Each row is one target. Example: rows (host,0,1), (host,1,0) and (db,0,1) give compliant
      // {host:1, db:1, all:2} and non-compliant {host:1, db:0, all:1}.
      while (rs.next()) {
          String rowTgtType = rs.getString(1);
          Long rowNoncomEvals = rs.getLong(2);
          Long rowComEvals = rs.getLong(3);
          totalNonCompEvals += rowNoncomEvals;
          totalCompEvals += rowComEvals;
          compEvals = compData.get(rowTgtType);
          nonCompEvals = noncompData.get(rowTgtType);
          if (compEvals != null && nonCompEvals != null) {
              compEvals += rowComEvals;
              nonCompEvals += rowNoncomEvals;
          } else {
              compEvals = rowComEvals;
              nonCompEvals = rowNoncomEvals;
          }
          compData.put(rowTgtType, compEvals);
          noncompData.put(rowTgtType, nonCompEvals);
      }
      // The totals are stored under "all" after the loop; the per-type listing methods skip this
      // key.
      compData.put("all", totalCompEvals);
      noncompData.put("all", totalNonCompEvals);
      results.add(compData);
      results.add(noncompData);
      // The first statement and result set are closed here because both variables are reused for
      // the second query. The finally block closes only the second pair.
      JDBCUtil.close(stmt, rs);

      // query2 has the same placeholders in the same order as query, so the bindings are repeated
      // exactly.
      stmt = (OraclePreparedStatement) conn.prepareStatement(query2.toString());
      index = 1;
      if (compositeTargetType) {
        stmt.setString(index++, targetName);
        stmt.setString(index++, targetTypes.get(0));
      }
      else {
        if (targetName != null) {
          stmt.setString(index++, targetName);
        }
        if (appendTargetType) {
          stmt.setArray(index++,
            oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY",(String[]) targetTypes.toArray(new String[0])));
        }
      }
      if (targetGuids != null && !targetGuids.isEmpty()) {
        stmt.setArray(index++,
            oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY",(String[]) targetGuids.toArray(new String[0])));
      }
      rs = DBHelper.executeQuery(stmt, query2.toString(), "ConfigManagement : getConsistencyOverview - error count");

      Long totalErrors = 0L;
      Map<String, Long> errorData = new HashMap<String, Long>();
      // Each row is a 0/1 flag for one target, so the sum is the number of targets with
      // error-level evaluations.
      while (rs.next()) {
        totalErrors += rs.getLong(1);
      }
      errorData.put("errors", totalErrors);
      results.add(errorData);
      s_logger.info("Consistency results " + results);
      return results;
    }
    catch (Exception ex) {
      s_logger.severe("Exception occured in getConsistencyResult ", ex);
      // On failure the partial list (zero to two maps, or three if only logging failed) goes back
      // to callers, which treat any size but three as no data.
      return results;
    }
    finally {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(conn);
    }
  }

  /**
   * Drift version of getConsistencyResult, with the same two-query flow, binding order and result
   * shape. Only the standard type and compare types in the join condition differ.
   */
  private static List<Map<String, Long>> getDriftResult(List<String> targetTypes, String targetName, List<String> targetGuids)
      throws SQLException {
    OracleConnection conn = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    StringBuilder query = new StringBuilder();
    StringBuilder query2 = new StringBuilder();
    List<Map<String, Long>> results = new ArrayList<Map<String, Long>>();
    try {
      boolean appendTargetType = false;
      boolean compositeTargetType = false;
      conn = DBHelper.getDBConnection();
      query.append("select target_type, NVL((CASE non_compliant_evals WHEN 0 THEN 0 ELSE 1 END),0) non_compliant_targets,\n"
          + "          NVL((CASE non_compliant_evals WHEN 0 THEN 1 ELSE 0 END),0) compliant_targets\n" + "          from(");
      query.append(
          "select tgt.target_guid, tgt.target_type, sum(decode(t3.compliance_score_level, 1, 1, 0) + decode(t3.compliance_score_level, 2, 1, 0)) as non_compliant_evals,\n"
              + "   sum(decode(t3.compliance_score_level, 0, 1, 0)) as compliant_evals\n"
              + " from em_cs_rule_cmp_def_map t1,\n"
              + " em_ecm_cmp_def t2,\n"
              + "  (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid,\n"
              + " a.root_target_guid,a.compliance_score, a.crit_violations,\n"
              + " a.warn_violations, a.mwarn_violations, a.last_evaluation_date,\n"
              + " a.compliance_score_level \n"
              + " from em_cs_score a\n"
              + "  where is_score_valid = 1 \n"
              + "  and a.root_cs_guid = a.cs_guid \n"
              + "  and a.root_cs_guid = a.rqs_guid) t3,\n"
              + "  (select root_cs_guid, rule_guid from em_csr_target_assoc where object_type=1) t4,\n"
              + "  mgmt_cs_config_standard t5,\n"
              + "  EM_ECM_CMP_DEF_TARGET t6,\n"
              + "  em_cs_cmp_target_map t7,\n"
              + "  mgmt_targets tgt");
      query2.append(
          "select NVL((CASE error_evals WHEN 0 THEN 0 ELSE 1 END),0) errors from ( select sum(decode(t3.compliance_score_level, 3, 1, 0)) as error_evals\n"
              + " from em_cs_rule_cmp_def_map t1,\n"
              + " em_ecm_cmp_def t2,\n"
              + "  (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid,\n"
              + " a.root_target_guid,a.compliance_score, a.crit_violations,\n"
              + " a.warn_violations, a.mwarn_violations, a.last_evaluation_date,\n"
              + " a.compliance_score_level \n"
              + " from em_cs_score a\n"
              + "  where is_score_valid = 1 \n"
              + "  and a.root_cs_guid = a.cs_guid \n"
              + "  and a.root_cs_guid = a.rqs_guid \n"
              + "  and a.target_guid in \n"
              + "  (select t.target_guid from mgmt_targets t, em_ecm_cmp_error e where t.target_name=e.dtl_second_target_name) ) t3,\n"
              + "  (select root_cs_guid, rule_guid from em_csr_target_assoc where object_type=1) t4,\n"
              + "  mgmt_cs_config_standard t5,\n"
              + "  EM_ECM_CMP_DEF_TARGET t6,\n"
              + "  em_cs_cmp_target_map t7,\n"
              + "  mgmt_targets tgt");
      if (targetTypes != null && !targetTypes.isEmpty() && targetName != null) {
        compositeTargetType = "composite".equals(targetTypes.get(0)) || "generic_system".equals(targetTypes.get(0));
        if (compositeTargetType) {
          String compositeCondition = ", mgmt_flat_target_assoc fta, \n"
              + " mgmt_targets rt \n"
              + " where t7.target_guid          = tgt.target_guid\n"
              + " and rt.target_guid            = fta.source_target_guid\n"
              + " and fta.assoc_target_guid     = tgt.target_guid\n"
              + " and fta.is_membership         = 1\n"
              + " and rt.target_name            = ? and rt.target_type            = ?";
          query.append(compositeCondition);
          query2.append(compositeCondition);
        }
      }
      if(!compositeTargetType) {
        query.append(" where t7.target_guid            = tgt.target_guid \n");
        query2.append(" where t7.target_guid            = tgt.target_guid \n");
        if (targetName != null) {
          query.append("  and tgt.target_name            = ?");
          query2.append("  and tgt.target_name            = ?");
         }
        if (targetTypes != null && !targetTypes.isEmpty()) {
          appendTargetType = true;
          ECMUtil.appendFilterWithStringArray(query, "target_type", targetTypes, "tgt", false);
          ECMUtil.appendFilterWithStringArray(query2, "target_type", targetTypes, "tgt", false);
        }
      }
      // cs_type 7 and compare types 'S' or 'L' select drift standards. Unlike the consistency
      // version, t6 is joined without the outer-join marker.
      String condition = " and t1.cmp_def_id     = t2.cmp_def_id \n"
          + "and t4.root_cs_guid           = t3.root_cS_guid \n"
          + "and t5.cs_guid                = t4.root_cs_guid \n"
          + "and t4.rule_guid              = t1.rule_guid\n"
          + "and t5.cs_type                = 7\n"
          + "and t5.is_deleted             = 0\n"
          + "and t5.is_hidden              = 0\n"
          + "and t5.rqs_hierarchy_valid    != 2\n"
          + "and t7.is_test                = 0\n"
          + "and (t2.COMPARE_TYPE = 'S' OR t2.COMPARE_TYPE = 'L')\n"
          + "and t3.root_cs_guid           = t7.cs_guid \n"
          + "and t3.root_target_guid       = t7.target_guid \n"
          + "and t6.cmp_def_id             = t1.cmp_def_id\n"
          + "and t7.cmp_def_target_id      = t6.cmp_def_target_id\n"
          + "and (t6.total_diffs is not null and t6.total_diffs != -1)\n";
      query.append(condition);
      query2.append(condition);
      if (targetGuids != null && !targetGuids.isEmpty()) {
        ECMUtil.appendFilterWithStringArray(query, "target_guid", targetGuids, "tgt", false);
        ECMUtil.appendFilterWithStringArray(query2, "target_guid", targetGuids, "tgt", false);
      }
      // Logged before the GROUP BY and closing parenthesis are appended, so the logged text is not
      // the exact statement that runs.
      s_logger.info("drift query " + query.toString());
      query.append(" group by tgt.target_guid, tgt.target_type)");
      query2.append(" group by tgt.target_guid, tgt.target_type)");

      stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString());
      int index = 1;
      if (compositeTargetType) {
        stmt.setString(index++, targetName);
        stmt.setString(index++, targetTypes.get(0));
      }
      else {
        if (targetName != null) {
          stmt.setString(index++, targetName);
        }
        if (appendTargetType) {
          stmt.setArray(index++,
          oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY",(String[]) targetTypes.toArray(new String[0])));
        }
      }
      if (targetGuids != null && !targetGuids.isEmpty()) {
        stmt.setArray(index++,
          oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY",(String[]) targetGuids.toArray(new String[0])));
      }
      // Runs the per-target flag query; the loop below builds the per-type and "all" totals as in
      // getConsistencyResult.
      rs = DBHelper.executeQuery(stmt, query.toString(), "ConfigManagement : getDriftOverview");

      Long compEvals = null;
      Long nonCompEvals = null;
      Long totalCompEvals = 0L;
      Long totalNonCompEvals = 0L;
      Map<String, Long> compData = new HashMap<String, Long>();
      Map<String, Long> noncompData = new HashMap<String, Long>();
      while (rs.next()) {
          String rowTgtType = rs.getString(1);
          Long rowNoncomEvals = rs.getLong(2);
          Long rowComEvals = rs.getLong(3);
          totalNonCompEvals += rowNoncomEvals;
          totalCompEvals += rowComEvals;
          compEvals = compData.get(rowTgtType);
          nonCompEvals = noncompData.get(rowTgtType);
          if (compEvals != null && nonCompEvals != null) {
              compEvals += rowComEvals;
              nonCompEvals += rowNoncomEvals;
          } else {
              compEvals = rowComEvals;
              nonCompEvals = rowNoncomEvals;
          }
          compData.put(rowTgtType, compEvals);
          noncompData.put(rowTgtType, nonCompEvals);
      }
      compData.put("all", totalCompEvals);
      noncompData.put("all", totalNonCompEvals);
      results.add(compData);
      results.add(noncompData);
      // Closed before the variables are reused for the error query; the finally block handles only
      // the second statement.
      JDBCUtil.close(stmt, rs);

      // The same bind sequence as the first query, because query2 received identical filter
      // clauses in the same order.
      stmt = (OraclePreparedStatement) conn.prepareStatement(query2.toString());
      index = 1;
      if (compositeTargetType) {
        stmt.setString(index++, targetName);
        stmt.setString(index++, targetTypes.get(0));
      }
      else {
        if (targetName != null) {
          stmt.setString(index++, targetName);
        }
        if (appendTargetType) {
          stmt.setArray(index++,
            oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY",(String[]) targetTypes.toArray(new String[0])));
        }
      }
      if (targetGuids != null && !targetGuids.isEmpty()) {
        stmt.setArray(index++,
            oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY",(String[]) targetGuids.toArray(new String[0])));
      }
      rs = DBHelper.executeQuery(stmt, query2.toString(), "ConfigManagement : getDriftOverview - error count");
      Map<String, Long> errorData = new HashMap<String, Long>();
      Long totalErrors = 0L;
      // The sum of the per-target 0/1 flags gives the number of drift targets with error-level
      // evaluations.
      while (rs.next()) {
        totalErrors += rs.getLong(1);
      }
      errorData.put("errors", totalErrors);
      results.add(errorData);

      return results;
    }
    catch (Exception ex) {
      s_logger.severe("Exception occured in getDriftResult ", ex);
      // Returns the maps collected so far; getDriftOverview and getDriftResults fall back to zeros
      // or an empty list when there are not three.
      return results;
    }
    finally {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(conn);
    }
  }
}
