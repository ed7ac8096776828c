/*
 * Counts incidents by severity for a REST caller and returns the counts as a JSON body with
 * critical, warning and minorwarning keys. getIncidentsSummary first turns composite target types
 * and property filters into target guids through TargetUtil, and returns all-zero counts when
 * those filters match nothing. It then builds one SQL string with ECMUtil's append helpers, binds
 * the array placeholders in the order they appear in that text, and maps the grouped rows onto
 * three counters. An exception becomes a 500 response through ECMUtil.getErrorResponse, and the
 * statement, result set and connection are closed in finally.
 */
package oracle.sysman.core.ecm.common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.core.Response;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.ecm.common.pojo.IncidentsFilters;
import oracle.sysman.core.ecm.common.pojo.TargetProperty;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONObject;

public class IncidentsUtil
{
  private static final Logger s_logger            = Logger.getLogger(IncidentsUtil.class);

  /**
   * Labels produced by the query's decode of the numeric severity; the result loop matches rows
   * against them, so they must equal the decode strings exactly.
   */
  public static final String  CRITICAL            = "Critical";
  public static final String  WARNING             = "Warning";
  public static final String MINOR_WARNING = "Advisory";
  /**
   * JSON keys of the response body; the early-return branch writes the same keys as string
   * literals.
   */
  public static final String CRITICAL_COUNT = "critical";
  public static final String WARNING_COUNT = "warning";
  public static final String MINOR_WARNING_COUNT = "minorwarning";

  /**
   * Method to get the summary of incidents count based on passed target types, status and
   * severity list
   * 
   * @param incidentsFilters The incidentsfilters include the list of target types, severities(Warning , Critical, Fatal), list of status
   * (Open, Closed) and list of properties for which incidents(alerts) to be fetched
   * @return Response with the critical, warning and minor warning incident counts
   */
  public static Response getIncidentsSummary(final IncidentsFilters incidentsFilters) {
    OracleConnection conn = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    
    
    JSONObject result = new JSONObject();

    try {
      List<String> targetTypes = incidentsFilters.getTargetTypes();
      List<String> severityList = incidentsFilters.getSeverityList();
      List<String> incidentTypeList = incidentsFilters.getIncidentTypeList();
      List<Integer> statusList = incidentsFilters.getStatusList();
      List<TargetProperty> propList = incidentsFilters.getPropList();
      s_logger.info("In getIncidentsSummary: " + "filter values for targetTypes "+ targetTypes + " severityList " + severityList + " incidentTypeList " +
                    incidentTypeList + " statusList " + statusList + " propList " + propList);

      /** Filtering targets based on targetProperties */
      List<String> compositeTargetTypes = TargetUtil.getCompositeTypes(targetTypes);
      List<String> targetGuids = TargetUtil.filterTargets(compositeTargetTypes, propList);
      // When a property or composite filter was requested but matched no guid, the query is
      // skipped and all counts are zero; otherwise an empty guid list would add no guid filter and
      // incidents of every target would be counted.
      if ( ((propList != null && !propList.isEmpty() ) || (compositeTargetTypes != null && !compositeTargetTypes.isEmpty() )) 
                 && (targetGuids == null || targetGuids.isEmpty()))
      {
        result.put("critical", 0);
        result.put("warning",0);
        result.put("minorwarning",0);
        return Response.ok(result.toString()).build();
      }
      
        /** Setting default status as open and type as security unless filtered by caller */
        if (statusList == null || statusList.isEmpty())
          statusList = Arrays.asList(1);

        if (incidentTypeList == null || incidentTypeList.isEmpty())
          incidentTypeList = Arrays.asList("Security");


      conn = DBHelper.getDBConnection();

      StringBuilder query = new StringBuilder();
      query.append("select severity, count from ( \n");
      // The inner query groups by the numeric severity and turns each code into a label, e.g. 16
      // becomes 'Critical'; a code outside the decode list gives a null label that no counter
      // picks up.
      query.append("select decode(severity,    0, 'Clear', 4, 'Advisory', 8, 'Warning',    \n" +
                   "                              16, 'Critical', 32, 'Fatal') severity, count(*) count from em_issues_internal inc, mgmt$incident_category catg ");
      // mgmt_targets is joined only when target types were given; the matching join condition is
      // added further down under the same test.
      if(targetTypes != null && targetTypes.size() >0){
        query.append(", mgmt_targets t\n");
      }
      query.append(" where inc.issue_id=catg.incident_id \n");      
      query.append(" AND inc.is_suppressed = 0 \n");


      // Composite types stand for their members' guids above, so only the other types filter
      // target_type.
      List<String> memberTypes = targetTypes == null ? null : new ArrayList<String>(targetTypes);
      if (memberTypes != null) {
        // Copying first keeps the caller's list intact; for types [host, C] where C is reported
        // composite, only host is bound as a target_type value.
        memberTypes.removeAll(compositeTargetTypes);
      }
      if (memberTypes != null && !memberTypes.isEmpty()) {
            // This placeholder comes before the guid placeholder in the query text, which fixes
            // the bind order below.
            ECMUtil.appendFilterWithStringArray(query, "target_type",memberTypes, "t", false);
      }
      
      // String values are inlined as quoted literals and status numbers are inlined bare, so
      // neither filter adds a bind parameter.
      ECMUtil.appendColumnFilter(incidentTypeList, query, "CATEGORY_NAME", "catg", false);          
      ECMUtil.appendIntColumnFilter(statusList, query, "OPEN_STATUS", "inc", false);
      
      if(targetTypes != null && targetTypes.size() >0){
        query.append(" AND inc.TARGET_GUID = t.TARGET_GUID\n");
      }
      
      if (targetGuids != null && !targetGuids.isEmpty()) {
        ECMUtil.appendFilterWithStringArray(query, "target_guid", targetGuids, "inc", false);
      }
    
      query.append(" group by inc.severity");
      query.append(" ) inccnt");
      
      // The severity filter sits on the outer inline view, where severity is already the decoded
      // label, so callers pass labels such as Critical rather than numeric codes; isFirst is true
      // because the outer select has no where clause yet.
      ECMUtil.appendColumnFilter(severityList, query, "SEVERITY", "inccnt", true);


      // Bind indexes follow placeholder order: member types first, then guids, each only when its
      // filter was appended, so with guids alone the guid array binds at index 1.
      int index = 1;
      stmt = (OraclePreparedStatement)conn.prepareStatement(query.toString());
            if (memberTypes != null && memberTypes.size() > 0) {
                stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY",
                                                                        memberTypes.toArray(new String[0])));
            }
         if (targetGuids != null && !targetGuids.isEmpty()) {
                stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY",
                                                                        targetGuids.toArray(new String[0])));
            }
      rs =
          DBHelper.executeQuery(stmt, query.toString(),
                                        "ConfigManagement : getIncidentsSummary");
      
      int critCount = 0;
      int warnCount = 0;
      int minWarnCount = 0;
      String severity = null;
      
      // Rows for Clear, Fatal or a null label are read but ignored; a severity absent from the
      // results leaves its counter at zero.
      while (rs.next()) {
        severity = rs.getString(1);
        if (CRITICAL.equals(severity)) {
          critCount = rs.getInt(2);
        } else if (WARNING.equals(severity)) {
          warnCount = rs.getInt(2);
        } else if (MINOR_WARNING.equals(severity)) {
          minWarnCount = rs.getInt(2);
        }
      }
      result.put(CRITICAL_COUNT, critCount);
      result.put(WARNING_COUNT, warnCount);
      result.put(MINOR_WARNING_COUNT, minWarnCount);
          
      s_logger.info("ECM : getIncidentsSummary Results " + result);

    } catch (Exception ex) {
          s_logger.severe("Exception occured in getIncidentsSummary ", ex);
          // The error is logged here and again inside getErrorResponse, then returned as a 500
          // response instead of being thrown.
          return ECMUtil.getErrorResponse(ex);
    }finally {
            // finally also runs on the early zero-count return, which happens before any
            // connection has been obtained.
            oracle.sysman.util.jdbc.JDBCUtil.close(stmt, rs);
            oracle.sysman.util.jdbc.JDBCUtil.close(conn);
    }
    return Response.ok(result.toString()).build();
  } // end of method getIncidentsSummary

} // end of class IncidentsUtil
