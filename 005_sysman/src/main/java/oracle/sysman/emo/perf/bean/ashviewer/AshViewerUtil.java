/*
 * Builds the address and query string for performance pages embedded as iframes, plus a few
 * report-call helpers. The main path is getPerfhubIframeSrc into getIframeSrc: the first settles
 * tab selection, central-AWR, repository and standby ids, then delegates. getIframeSrc adds the
 * instance, the feature-config JSON from buildFeatureConfig, the two timezone offsets and the
 * kill-session flag. It then URL-encodes every value and joins them through
 * createQueryParamsFromMap. Timezone lookups are cached per HTTP session under a key built from
 * the query key and the target. Privilege and pack checks decide which actions and tabs the
 * embedded page exposes.
 */
package oracle.sysman.emo.perf.bean.ashviewer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;

/**
 *
 *
 * This helper class contains methods used span the AshViewerBean, ActivityChartBean, etc.
 *
 *
 */
public class AshViewerUtil
{
    private static final Logger s_log = Logger.getLogger(AshViewerUtil.class);

    public static String ACTIVITY_CHART = "ACTIVITY_CHART";
    public static String ACTIVITY_CHART_REFLINES = "ACTIVITY_CHART_REFLINES";
    public static String ACTIVITY_TABLE = "ACTIVITY_TABLE";
    public static String ENTIRE_REPORT = "ENTIRE_REPORT";
    public static String INITIAL_PASS = "INITIAL_PASS";
    public static String DIMENSION_SELECTOR = "DIMENSION_SELECTOR";
    public static String TREEMAP = "TREEMAP";
    public static String TIMEPICKER = "TIMEPICKER";
    public static String STATISTICS = "STATISTICS";

    public static String REPORT_KEY_ACTIVITY_CHART_DIM_SELECTOR = "REPORT_KEY_ACTIVITY_CHART_DIM_SELECTOR";
    public static String REPORT_KEY_ACTIVITY_TABLE_LEFT = "REPORT_KEY_ACTIVITY_TABLE_LEFT";
    public static String REPORT_KEY_ACTIVITY_TABLE_LEFT_DIM_SELECTOR = "REPORT_KEY_ACTIVITY_TABLE_LEFT_DIM_SELECTOR";
    public static String REPORT_KEY_ACTIVITY_TABLE_RIGHT = "REPORT_KEY_ACTIVITY_TABLE_RIGHT";
    public static String REPORT_KEY_ACTIVITY_TABLE_RIGHT_DIM_SELECTOR = "REPORT_KEY_ACTIVITY_TABLE_RIGHT_DIM_SELECTOR";
    public static String REPORT_KEY_TREEMAP_DIM_1 = "REPORT_KEY_TREEMAP_DIM_1";
    public static String REPORT_KEY_TREEMAP_DIM_2 = "REPORT_KEY_TREEMAP_DIM_2";
    public static String REPORT_KEY_TREEMAP_DIM_3 = "REPORT_KEY_TREEMAP_DIM_3";
    public static final String STANDBY_DB_ID_PARAM = "standbyDbId";
    

    /**
     * Reads the pack-access parameter; isTuningPackAvailable treats a returned value as available
     * only when it equals DIAGNOSTIC_AND_TUNING_PACK, ignoring case.
     */
    private static final String SELECT_PACK_ACCESS =
        "SELECT value FROM v$parameter WHERE name = 'control_management_pack_access'";

    private static final String DIAGNOSTIC_AND_TUNING_PACK = "DIAGNOSTIC+TUNING";

    private static final String IS_CENTRAL_AWR = "isCentralAwr";

    /**
     * Property name read through ConfigManager in getIframeSrc; only the text "true" (any case)
     * switches on the extra disabled-module entries in the feature config.
     */
    private static final String UIX_SQL_SESSION_PAGE =
        "oracle.sysman.db.perf.use_uix_sql_session_details";

    public static final String PERFHUB_SELECTED_TAB_KEY = "perfhub_seltab";
    private static final String DBTZ_PARAM = "dbtz";
    private static final String DB_REPORT_TZ_PARAM = "db_report_tz";
    private static final String DB_INSTID_PARAM = "instId";
    private static final String DB_FEATURECONFIG_PARAM = "featureconfig";
    private static final String DISABLED_TABS_PARAM = "DISABLED_TABS_PARAM";
    private static final String DATABASE_ID_PARAM = "dbid";
    private static final String EM_REPOS_DATABASE_ID_PARAM = "em_dbid";
    private static final String KILL_SESSION_PARAM = "kill_session";
    
    private static final String DB_SYSTEM_TIMEZONE_KEY = "_DB_SYSTEM_TIMEZONE_KEY_";
    /**
     * Produces the database system offset as sign-hours, a colon and minutes, which
     * getTimezoneOffset splits on the colon and converts to decimal hours.
     */
    private static final String DB_SYSTEM_TIMEZONE = "SELECT TO_CHAR(SYSTIMESTAMP, 'TZH')||':'||TO_CHAR(SYSTIMESTAMP, 'TZM') FROM DUAL";

    private static final String DB_PROCESS_TIMEZONE_KEY = "_DB_PROCESS_TIMEZONE_KEY_";
    /**
     * Takes the newest ASH sample and formats SAMPLE_TIME minus SAMPLE_TIME_UTC as signed hours, a
     * colon and absolute minutes, so it parses the same way as the system offset.
     */
    private static final String DB_PROCESS_TIMEZONE = "SELECT * FROM(SELECT TO_CHAR(ROUND(EXTRACT(HOUR from (SAMPLE_TIME - SAMPLE_TIME_UTC))),'fms00')||':'|| TO_CHAR(ABS(ROUND(EXTRACT(MINUTE from (SAMPLE_TIME - SAMPLE_TIME_UTC)))),'fm00') FROM V$ACTIVE_SESSION_HISTORY ORDER BY SAMPLE_TIME DESC) WHERE ROWNUM = 1";

    public static final String SQL_MONITORING_TAB = "monitoredSQLTab";
    public static final String ASH_ANALYTICS_TAB = "activityTab";
    public static final String EXADATA_TAB = "exadataTab";
    public static final String WORKLOAD_TAB = "workloadOverviewTab";
    public static final String BLOCKSESS_TAB = "blockingSessionsTab";
    public static final String SQLHISTORY_TAB = "sqlHistoryTab";
    public static final String ADDM_TAB = "addmTab";
    /**
     * Tab ids accepted by isValidTabId; any other selected tab falls back to ASH_ANALYTICS_TAB in
     * getPerfhubIframeSrc.
     */
    private static final Set<String> setTabId;

    static {
        setTabId = new HashSet<>(Arrays.asList(ASH_ANALYTICS_TAB, SQL_MONITORING_TAB, WORKLOAD_TAB, BLOCKSESS_TAB, ADDM_TAB, EXADATA_TAB, SQLHISTORY_TAB));
    }

    private static final String DB_SESSION_ADMIN_PRIV = "DB_SESSION_ADMIN";

    private static final String EMCDBMS_JET_ASH_URL_PREFIX =
            "/database/jet/emsaasui/emcdbms-dbcsperf/performance-hub/html/performance-hub-emcc.html"; 

    private static final String EMCDBMS_JET_EXPLAIN_PLAN_URL_PREFIX =
        "/em/database/jet/emsaasui/emcdbms-dbcsperf/performance-hub/html/perfHub-sql-plan-emcc.html";
    private static final String EMCDBMS_JET_SESSION_ACIVITY_URL_PREFIX =
        "/em/database/jet/emsaasui/emcdbms-dbcsperf/performance-hub/html/activity-chart-details-emcc.html";
    private static final String EMCDBMS_JET_SQLMONITOR_LIST_URL_PREFIX =
        "/em/database/jet/emsaasui/emcdbms-dbcsperf/sql-monitor/html/sql-monitor-list-standalone-emcc.html";
    private static final String EMCDBMS_JET_PERF_HOME_URL_PREFIX =
        "/em/database/jet/emsaasui/emcdbms-dbcsperf/performance-home/html/performance-home-emcc.html";
    private static final String EMCDBMS_JET_CDB_RESOURCE_PLAN_URL_PREFIX =
        "/em/database/jet/emsaasui/emcdbms-dbcsperf/performance-hub/html/cdb-resource-plan-emcc.html";
    private static final String EMCDBMS_JET_EXADATA_URL_PREFIX =
            "/em/database/jet/emsaasui/emcdbms-dbcsperf/performance-hub/html/exa-ui-emcc.html";
    
    /**
     * JSON templates filled with String.format; the %s slots receive the comma-joined inner
     * sections built in buildFeatureConfig.
     */
    private static final String baseEMCCConfigFeature = "{\"EMCC\":{%s}}";
    private static final String defaultConfigFeature =
        "\"DEFAULT\":{" + 
            "\"AWR_ADG\":{}," +
            "\"SQL_HISTORY\":{\"EnabledEntities\":[{\"MinVersion\":\"23\"}]}" +
        "}";
    private static final String perfHubConfigFeature = "\"PERF_HUB\":{%s}";
     
	private final static String perfHubSubsectionsFeature = ""; 
    private final static String sqlDetailsConfigFeature = "\"SQL_DETAILS_MODULE_EMCC\":{\"Disabled\":true}";
    private final static String sessionDetailsConfigFeature = "\"SESSION_DETAILS_MODULE_EMCC\":{\"Disabled\":true}";

    /**
     * Assembles the feature-config JSON passed as the featureconfig query parameter. The PERF_HUB
     * section is emitted only when it has content, and the DEFAULT block comes first inside EMCC.
     * With addedLogic true, the SQL-details and session-details modules are added with Disabled
     * set to true.
     */
    public static String buildFeatureConfig(boolean addedLogic)
    {
        StringBuilder perfHubContent = new StringBuilder();

        if (!perfHubSubsectionsFeature.isEmpty()) {
            perfHubContent.append(perfHubSubsectionsFeature);
        }

        // Commas go only between entries that exist, so the result stays valid JSON whichever
        // parts are present.
        if (addedLogic) {
            if (perfHubContent.length() > 0) {
                perfHubContent.append(",");
            }
            perfHubContent.append(sqlDetailsConfigFeature);
            perfHubContent.append(",");
            perfHubContent.append(sessionDetailsConfigFeature);
        }

        String perfHubSection = "";
        if (perfHubContent.length() > 0) {
            // The PERF_HUB wrapper is skipped entirely when empty, rather than emitting
            // "PERF_HUB":{}.
            perfHubSection = String.format(perfHubConfigFeature, perfHubContent);
        }

        StringBuilder emccContent = new StringBuilder();
        if (!defaultConfigFeature.isEmpty()) {
            emccContent.append(defaultConfigFeature);
        }
        if (!perfHubSection.isEmpty()) {
            if (emccContent.length() > 0) {
                emccContent.append(",");
            }
            emccContent.append(perfHubSection);
        }

        String result = String.format(baseEMCCConfigFeature, emccContent);
        return result;
    }

    public static String getExplainPlanURLPrefix()
    {
        return EMCDBMS_JET_EXPLAIN_PLAN_URL_PREFIX;
    }

    public static String getPerfHubURLPrefix()
    {
        return EMCDBMS_JET_ASH_URL_PREFIX;
    }

    public static String getSessionActivityURLPrefix()
    {
        return EMCDBMS_JET_SESSION_ACIVITY_URL_PREFIX;
    }

    public static String getSQLMonitorListURLPrefix()
    {
        return EMCDBMS_JET_SQLMONITOR_LIST_URL_PREFIX;
    }
    
    public static String getPerfHomeURLPrefix()
    {
        return EMCDBMS_JET_PERF_HOME_URL_PREFIX;
    }
    
    public static String getCDBResourcePlanURLPrefix()
    {
        return EMCDBMS_JET_CDB_RESOURCE_PLAN_URL_PREFIX;
    }

    public static String getExadataURLPrefix()
    {
        return EMCDBMS_JET_EXADATA_URL_PREFIX;
    }

    /**
     * Returns space-separated name="value" pairs for a report element: locale, target, gc_version
     * in enterprise mode, and db_version only when the connection reports a version below 11.2.
     * Any exception ends the build silently and returns whatever was appended so far.
     */
    public static String getReportAttributes(HttpServletRequest request, EMConnection conn)
    {
        StringBuffer attr = new StringBuffer();
        try {
            attr.append("em_locale");
            attr.append("=\"");
            attr.append(request.getLocale());
            attr.append("\" ");

            attr.append("target");
            attr.append("=\"");
            // Only the request-supplied target is escaped, because it is the value that can carry
            // quotes or angle brackets into the attribute text.
            attr.append(escapeAttributeValue(request.getParameter("target")));
            attr.append("\" ");

            if (EMServletUtil.isEnterpriseMode())
            {
                attr.append("gc_version");
                attr.append("=\"");
                attr.append(VersionUtil.getVersion("oracle.sysman.eml.app"));
                attr.append("\" ");
            }
            if(conn != null){
                // First determine if db version is 11.2 or greater
                boolean b112 = conn.isVersionEqualOrHigher("11.2");
                if (!b112) {
                    attr.append("db_version");
                    attr.append("=\"");
                    attr.append(conn.getDBVersion());
                    attr.append("\" ");
                }
            }

        } catch (Exception e) {}

        return attr.toString();
    }

    /**
     * Escapes text for use inside a quoted XML or HTML attribute and passes null through
     * unchanged.
     */
    private static String escapeAttributeValue(String value)
    {
        if (value == null) {
            return null;
        }
        // Ampersand is replaced first; otherwise the entities produced by the later replacements
        // would be escaped a second time. For example, a"b becomes a&quot;b, not a&amp;quot;b.
        return value.replace("&", "&amp;")
                    .replace("<", "&lt;")
                    .replace(">", "&gt;")
                    .replace("\"", "&quot;")
                    .replace("'", "&apos;");
    }

    /**
     * Prepares the report call for the connection's version. Any failure, including a null
     * connection, returns null, so callers must check the result before binding parameters.
     */
    public static OracleCallableStatement getReportStatement(EMConnection conn){
        OracleCallableStatement stmt = null;
        try{
            // 11.2.0.4 and later use the runReport11 call
            if(conn.isVersionEqualOrHigher("11.2.0.4")){
                stmt = (OracleCallableStatement)conn.prepareCall(AshViewerSQLList.runReport11);
            }else{
                stmt = (OracleCallableStatement)conn.prepareCall(AshViewerSQLList.runReport);
            }
        }catch(Exception e){}
        return stmt;
    }

    /**
     * Defaults to true when the parameter query returns no row. A SQL error propagates to the
     * caller, which treats it as not disabled.
     */
    private boolean isTuningPackAvailable(EMConnection conn) throws SQLException {
        boolean isAvailable = true;
        try (PreparedStatement stmt = conn.prepareStatement(SELECT_PACK_ACCESS)) {
            try (ResultSet rs = stmt.executeQuery()) {
                if (rs.next()) {
                    String value = rs.getString("value");
                    // For example, a value of DIAGNOSTIC alone gives false, which later disables
                    // the SQL monitoring tab.
                    isAvailable = DIAGNOSTIC_AND_TUNING_PACK.equalsIgnoreCase(value);
                }
            }
        }
        return isAvailable;
    }

    /**
     * Turns a map into "?k1=v1&k2=v2" in the map's iteration order; an empty map gives "" with no
     * question mark. Keys and values are inserted as given, so callers must encode values first,
     * as getIframeSrc does.
     */
    public String createQueryParamsFromMap(Map<String, String> additionalParams) {
        String jetQueryParameters = additionalParams.entrySet().stream()
            .map(this::createOneQueryParamFrom)
            .reduce(this::joinTwoQueryParams)
            .map(this::includeOptionalHook)
            .orElse("");

        return jetQueryParameters;
    }
    private String createOneQueryParamFrom(Map.Entry<String, String> entryParam)
    {
        return entryParam.getKey() + '=' + entryParam.getValue();
    }

    private String joinTwoQueryParams(String param1, String param2)
    {
        return param1 + '&' + param2;
    }

    private String includeOptionalHook(String queryParams)
    {
        return '?' + queryParams;
    }

    /**
     * Asks the EM authorization service whether the current user holds the privilege on the
     * target. Any exception is logged and counts as not granted.
     */
    private boolean checkEMPriv(final String targetName, final String targetType, final String privilege)
    {
        boolean hasPrivilege = false;

        try{
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            TargetPermission targetConfigPriv = new TargetPermission(targetType, targetName,
                                                                                 privilege);
            EMAuthzService authzSvc = sc.getEMAuthzService();
            hasPrivilege = authzSvc.checkEMPermission(targetConfigPriv);
        } catch (Exception e) {
            s_log.severe("Error determining if user has em privilege.", e);
        }

        return hasPrivilege;
    }

    /**
     * When the request names a pluggable database through cmeTarget and cmeType, the privilege is
     * checked against that PDB instead of the passed target.
     */
    private boolean isEMUserDBSessionAdmin(HttpServletRequest request, String targetName, String targetType)
    {
        // check for front panel target parameters incase of pdb
        String cmeTarget = request.getParameter("cmeTarget");
        String cmeType = request.getParameter("cmeType");
        if(cmeTarget != null && !cmeTarget.isEmpty() && cmeType != null && "oracle_pdb".equals(cmeType))
        {
            targetName = cmeTarget;
            targetType = cmeType;
        }
      
        return checkEMPriv(targetName, targetType, DB_SESSION_ADMIN_PRIV);
    }

    /**
     * Returns the offset as decimal hours, such as "5.5" or "-5", or null when no value can be
     * read or parsed. The raw "hh:mm" text is cached in the HTTP session so each target queries
     * once per session. SQL errors are logged and yield null. A null connection with no cached
     * value, or an unparseable value, throws to the caller.
     */
    private String getTimezoneOffset(EMConnection conn, HttpServletRequest request, String targetName, String targetType, String query, String queryKey)
      throws SQLException, Exception
    {
        String tz  = null;
        String tzOffset = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        HttpSession session = request.getSession(true);
        // The key includes the class, the query key and the target, so system and process offsets
        // for different targets never share a cache entry.
        String key=this.getClass().getName() + queryKey + targetType + ":" + targetName;
        tz  = (String)session.getAttribute(key);
        if(tz == null)
        {
          try{
            stmt = conn.prepareStatement(query);
            rs = stmt.executeQuery();
            // If several rows come back, the last one wins.
            while(rs.next()) {
                 tz = rs.getString(1);
            }   
            // Storing null is equivalent to removing the attribute in the servlet API, so a lookup
            // that found nothing is retried on the next call.
            session.setAttribute(key,tz);
          }catch(SQLException e){
              s_log.severe(MessageFormat.format("SQLException getting timezone offset for target {0} : {1} - {2}", targetName, targetType, e.getMessage()));
              SqlUtil.printCurrentConnectionInfo("AshViewerUtil.getTimezoneOffset", conn, request);
          }finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
          }
        }
        if(tz != null)
        {
           String[] hrMin = tz.split(":");
           // Values that do not split into exactly two parts are ignored and give a null offset.
           if(hrMin.length == 2)
            {
              // Integer.parseInt accepts a leading plus or minus sign, so "+05" and "-04" parse
              // directly.
              int hr = Integer.parseInt(hrMin[0]);
              float min = Float.parseFloat(hrMin[1]);
              // Round minutes to the nearest whole, half or three-quarter hour
              if(!(min == 0 || min == 30 || min == 45)){
                  if(min >= 25 && min <=35 )
                    min = 30;
                  else if (min >= 40 && min <= 50)
                    min = 45;
                  else if (min >= 51 && min <= 59) {
                    min = 0;
                    // Rounding 51 to 59 minutes up carries into the hour away from zero. For
                    // example, "-04:55" becomes hr -5, min 0, giving "-5".
                    hr = hr<0?--hr:++hr;
                  }
                  else if(min > 0 && min <= 10)
                    min = 0;
              }   
              // Minutes become a fraction of an hour and take the hour's sign. For example,
              // "-03:30" gives -3 + -0.5, which is "-3.5". Minutes in 11 to 24 or 36 to 39 are
              // kept as read, so 20 gives about 0.333.
              min = min/60;           
              min = hr<0?(-1*min):min;
              tzOffset = min==0?String.valueOf(hr):(String.valueOf(hr + min));
           }
        }
        if(s_log.isFineEnabled()){
            s_log.fine("timezone offset for db target: " + tzOffset +", targetName: " + targetName + ", targetType: " + targetType);           
        }

        return tzOffset;
    }

    /**
     * The process offset is queried only on 12.2 or later and is null on older versions. The
     * connection is dereferenced before any cache lookup, so a null connection throws here.
     */
    private String getDbProcessTimezoneOffset(EMConnection conn, HttpServletRequest request, String targetName, String targetType, String query, String queryKey)
      throws SQLException, Exception
    {
        String tzOffset = null;
        if (conn.isVersionEqualOrHigher("12.2"))
        {
           tzOffset = getTimezoneOffset(conn, request, targetName, targetType, query, queryKey);
        }
        if(s_log.isFineEnabled()){
            s_log.fine("db processs timezone offset for db target: " + tzOffset +", targetName: " + targetName + ", targetType: " + targetType + ", DBVersion: " + conn.getDBVersion());           
        }

        return tzOffset;
    }

    /**
     * Convenience overload that always includes the featureconfig parameter.
     */
    public String getIframeSrc(final EMConnection conn, HttpServletRequest request, final String urlPrefix, final String targetName, final String targetType, String instId, Map<String, String> additionalParams)
    {
        return getIframeSrc(conn, request, urlPrefix, targetName, targetType, instId, additionalParams, true);
    }
    
    /**
     * Adds the standard parameters to additionalParams and appends the encoded query string to
     * urlPrefix. A caller's non-null map is modified in place. Timezone and privilege failures are
     * logged and only leave their parameter out, so a URL is always returned. If encoding any
     * value fails, including a null value, the query string stays empty and urlPrefix is returned
     * alone.
     */
    public String getIframeSrc(final EMConnection conn, HttpServletRequest request, final String urlPrefix, final String targetName, final String targetType, String instId, Map<String, String> additionalParams, boolean addFeatureConfigParam)
    {
        String iframeSrc = urlPrefix;

        if(additionalParams == null)
            additionalParams = new HashMap<String, String>();

        // The central-AWR flag arrives through the map itself; getPerfhubIframeSrc puts it there.
        // It only suppresses the null-connection log, since central AWR pages run without a target
        // connection.
        final boolean isCentralAWR = additionalParams.containsKey(IS_CENTRAL_AWR)?Boolean.parseBoolean(additionalParams.get(IS_CENTRAL_AWR)):false;
        if(!isCentralAWR && conn == null) {
            s_log.severe(MessageFormat.format("EMConnection is null in getIframeSrc for target {0} : {1}", targetName, targetType));
        }
        if (instId != null) {
            additionalParams.put(DB_INSTID_PARAM, instId);
        }

        ///Add feature Flag 
        ServletContext sc = request.getServletContext();
        boolean updateFeature = false;
        if (sc != null) {
          ConfigManager mgr = ConfigManager.getInstance(sc);
          String propVal = mgr.getProperty(UIX_SQL_SESSION_PAGE);
          if (propVal != null) {
            if (propVal.equalsIgnoreCase("true")) {
              updateFeature = true;
            }
          }
        }
        // updateFeature comes from the ConfigManager property and controls whether
        // buildFeatureConfig disables the SQL and session detail modules.
        String updatedFeatureConfig = buildFeatureConfig(updateFeature);
        if (addFeatureConfigParam && updatedFeatureConfig != null && updatedFeatureConfig.length() > 0) {
            additionalParams.put(DB_FEATURECONFIG_PARAM, updatedFeatureConfig);
        }

        // Pass the db system timezone offset as a query parameter
        String dbtz = null;
        try{
	    // Uses the session-cached value when present, so a later call can still supply dbtz after
	    // the connection is gone.
	    dbtz = getTimezoneOffset(conn, request, targetName, targetType, DB_SYSTEM_TIMEZONE, DB_SYSTEM_TIMEZONE_KEY);
            if(dbtz != null){
              additionalParams.put(DBTZ_PARAM, dbtz);
            }
        }catch(SQLException e1){
            s_log.severe(MessageFormat.format("SQLException getting db timezone offset for target {0} : {1} - {2}", targetName, targetType, e1.getMessage()));
            SqlUtil.printCurrentConnectionInfo("AshViewerUtil.getIframeSrc", conn, request);
        }catch(Exception e2){
            s_log.severe(MessageFormat.format("Unexpected Exception getting db timezone offset for target {0} : {1} - {2}", targetName, targetType, e2.getMessage()));
        }
        /* Pass the db process timezone offset (DB 12.2 and later) as a query parameter;
         * otherwise fall back to the db system timezone offset, or empty for the perf hub page.
         */
        String dbprocesstz = null;
        try{
        /*  AshViewerUtil methods: getTimezoneOffset/getDbProcessTimezoneOffset counts on conn not being null,
            as they call SQLs below on low level EMConnection object*/
            dbprocesstz = getDbProcessTimezoneOffset(conn, request, targetName, targetType, DB_PROCESS_TIMEZONE, DB_PROCESS_TIMEZONE_KEY);
            if(dbprocesstz!=null)
              additionalParams.put(DB_REPORT_TZ_PARAM, dbprocesstz);
            else {
              // db_report_tz falls back to the system offset when the process offset is
              // unavailable. The perf hub page always gets an empty value instead. If the lookup
              // throws, db_report_tz is not set at all.
              boolean isPerfhubURL = urlPrefix.endsWith(getPerfHubURLPrefix());
              if(dbtz==null || isPerfhubURL)
                additionalParams.put(DB_REPORT_TZ_PARAM, "");
              else
                additionalParams.put(DB_REPORT_TZ_PARAM, dbtz);
            }
        }catch(SQLException e1){
            s_log.severe(MessageFormat.format("SQLException getting db process timezone offset for target {0} : {1} - {2}", targetName, targetType, e1.getMessage()));
            SqlUtil.printCurrentConnectionInfo("AshViewerUtil.getIframeSrc", conn, request);
        }catch(Exception e2){
            s_log.severe(MessageFormat.format("Unexpected Exception getting db process timezone offset for target {0} : {1} - {2}", targetName, targetType, e2.getMessage()));
        }

        // If EM user is not DB session admin, then we must hide the kill session actions in ASH UI.  Do this by just passing a query parameter
        // specifying so.
        if(!isEMUserDBSessionAdmin(request, targetName, targetType))
        {
          // Any failure in the privilege check also lands here, so the page hides kill-session
          // actions unless the privilege is positively confirmed.
          additionalParams.put(KILL_SESSION_PARAM, "false");
        }

        String queryParams = "";
        if(additionalParams != null && !additionalParams.isEmpty())
        {
          try{
            Map<String, String> additionalParamsEncoded = new HashMap<String, String>();
            for(Map.Entry<String, String> entry : additionalParams.entrySet())
            {
               // Values are encoded as UTF-8 so the feature-config JSON, with its quotes and
               // braces, and signed offsets such as "+5.5" survive as query values. Keys are left
               // as is.
               additionalParamsEncoded.put(entry.getKey(), URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8.toString()));
            }

            queryParams = createQueryParamsFromMap(additionalParamsEncoded);
          }catch(UnsupportedEncodingException e1){
            s_log.severe(MessageFormat.format("UnsupportedEncodingException getting perfhub featureconfig  for target {0} : {1} - {2}", targetName, targetType, e1.getMessage()));
          }catch(Exception e2){
            s_log.severe(MessageFormat.format("Unexpected Exception getting perfhub featureconfig  for target {0} : {1} - {2}", targetName, targetType, e2.getMessage()));
          }
          iframeSrc +=  queryParams;
        }
        if(s_log.isFineEnabled()){
          s_log.fine("perfhub iframe src attr in getIframeSrc: " + iframeSrc);
        }
        return iframeSrc;
    }

    /**
     * Returns true only when a target connection exists, the call is not central AWR, and the pack
     * check succeeds but reports no diagnostic-plus-tuning access. A SQL error leaves the tab
     * enabled.
     */
    private boolean isSQLMonitoringTabDisabled(EMConnection conn, HttpServletRequest request, String targetName, String targetType, boolean isCentralAWR) {
        boolean disabled = false;
        if(!isCentralAWR && conn == null) {
            s_log.severe(MessageFormat.format("EMConnection is null in getPerfhubIframeSrc for target {0} : {1}", targetName, targetType));
        }

        if (!isCentralAWR && conn != null) {
            try {
                disabled = !isTuningPackAvailable(conn);
            } catch (SQLException e1) {
                s_log.severe(MessageFormat.format("SQLException determining if sql monitoring tab should be enabled  for target {0} : {1} - {2}", targetName, targetType, e1.getMessage()));
                SqlUtil.printCurrentConnectionInfo("AshViewerUtil.getIframeSrc", conn, request);
            }
        }

        return disabled;
    }

    /**
     * Rejects the Exadata tab for pluggable databases, then accepts only ids in setTabId; a null
     * tab id is invalid.
     */
    private boolean isValidTabId(String tabId, String targetType) {
        if (EXADATA_TAB.equals(tabId) && targetType.equals("oracle_pdb"))
        {
            return false;
        }
        return tabId != null && setTabId.contains(tabId);
    }

    /**
     * Resolves the active tab and the repository and standby identifiers, then delegates to
     * getIframeSrc with the feature config included. The tab checks run in a set order: a disabled
     * SQL monitoring tab moves focus to ASH analytics first, then any remaining invalid id also
     * falls back to ASH analytics.
     */
    public String getPerfhubIframeSrc(final EMConnection conn, HttpServletRequest request, final String urlPrefix, final String targetName, final String targetType, String selectedTab, String instId, boolean isCentralAWR, String dbId, String emDbId, Map<String, String> additionalParams)
    {
        String iframeSrc = urlPrefix;
        if (additionalParams == null) {
            additionalParams = new HashMap<String, String>();
        }

        if (isSQLMonitoringTabDisabled(conn, request, targetName, targetType, isCentralAWR)) {
            additionalParams.put(DISABLED_TABS_PARAM, SQL_MONITORING_TAB);
            if (SQL_MONITORING_TAB.equals(selectedTab)) { //move focus away if we're disabling and it is currently active
                selectedTab = ASH_ANALYTICS_TAB;
            }
        }

        if (!isValidTabId(selectedTab, targetType)) {
            selectedTab = ASH_ANALYTICS_TAB; //Default active tab to ASH_ANALYTICS_TAB
        }

        additionalParams.put(PERFHUB_SELECTED_TAB_KEY, selectedTab);

        if (s_log.isFineEnabled()) {
            s_log.fine("perfhub selected tab id from menu.xmlc: " + selectedTab);
        }

        // Putting the central-AWR flag into the map tells getIframeSrc not to expect a target
        // connection; dbid is passed only in that mode.
        if (isCentralAWR) {
            additionalParams.put(IS_CENTRAL_AWR, "true");
            if (dbId != null) {
                additionalParams.put(DATABASE_ID_PARAM, dbId);
            }
        }

        if (emDbId != null) {
            additionalParams.put(EM_REPOS_DATABASE_ID_PARAM, emDbId);
        }
        
        // conn may be null, for central AWR too; getStandbyDbId then returns null.
        String standByDbId = getStandbyDbId(conn, targetName, targetType);
        // Standby id is added only when getStandbyDbId finds an AWR-enabled standby.
        if (standByDbId != null ) {
            additionalParams.put(STANDBY_DB_ID_PARAM, standByDbId);
        }

        iframeSrc = getIframeSrc(conn, request, urlPrefix, targetName, targetType, instId, additionalParams);

        if(s_log.isFineEnabled()){
            s_log.fine("perfhub iframe src attr in getPerfhubIframeSrc: " + iframeSrc);
        }
        return iframeSrc;
    }

    /**
     * Passes no connection, so a cluster instance opens one through LoginController when needed.
     */
    public String getInstanceNumber(HttpServletRequest request, String targetName, String targetType)
    {
        return getInstanceNumber(null, request, targetName, targetType);
    }

    /**
     * Returns the instance number only for RAC cluster instances and null otherwise. It uses the
     * live connection when possible and otherwise reads the RACInstNum target property from the
     * repository. Every failure is logged and results in null.
     */
    public String getInstanceNumber(EMConnection conn, HttpServletRequest request, String targetName, String targetType)
    {
        String instanceNumber = null;
        try {
            // Connect to repository to determine if cluster instance.
            EMConnection reposConn = null;
            try{
              reposConn = (EMConnection)Utils.getReposConnection();
              if(reposConn == null){
                 s_log.severe(MessageFormat.format("Unable to establish repository connection getting instance number for target {0} : {1}", targetName, targetType));
              }
            }catch(Exception e){
               s_log.severe(MessageFormat.format("Unexpected Exception getting repository connection for target {0} : {1} - {2}", targetName, targetType, e.getMessage()));
               // Rethrown so the outer catch logs it and skips the cluster check; the method still
               // returns null instead of throwing.
               throw e;
            }            

            if (RacTargetUtil.isClusterInstance(reposConn, targetName)) {

              if(s_log.isFineEnabled()){
                 s_log.fine(MessageFormat.format("getting RAC Instance Number for target {0} : {1}", targetName, targetType));
              }

              // A connection is opened only after the target is confirmed to be a cluster
              // instance, which avoids a login for single-instance targets.
              if(conn == null)
                conn = LoginController.getEMConnection(request, targetName, targetType);

              if(conn != null) {
                 try{
                   instanceNumber = String.valueOf(conn.getInstanceNumber());
                 }catch(SQLException e){
                    s_log.severe(MessageFormat.format("SQLException getting instance number for target {0} : {1} - {2}", targetName, targetType, e.getMessage()));
                    SqlUtil.printCurrentConnectionInfo("AshViewerUtil.getInstanceNumber", conn, request);
                 }
              }else{
                 s_log.severe(MessageFormat.format("Unable to get db connection in getInstanceNumber for target {0} : {1}. Attempting to retrieve value from target properites instead.", targetName, targetType));
                 instanceNumber = ClusterUtil.getPropValue(reposConn, targetName, targetType, "RACInstNum");
              }

              if(instanceNumber == null){
                 s_log.severe(MessageFormat.format("Unable to determine instance number for target {0} : {1}", targetName, targetType));
              }
            }
        } catch (Exception e0) {
            s_log.severe(MessageFormat.format("Unexpected Exception getting instance number for target {0} : {1} - {2}", targetName, targetType, e0.getMessage()));
            SqlUtil.printCurrentConnectionInfo("AshViewerUtil.getInstanceNumber", conn, request);
        }
        if(s_log.isFineEnabled()){
           s_log.fine(MessageFormat.format("getInstanceNumber result for target {0} : {1} - {2}", targetName, targetType, instanceNumber));
        }
        return instanceNumber;
    }

    /**
     * Looks up an AWR-enabled standby database id only when a connection exists and the standby
     * version check passes; otherwise returns null. The id is returned as a decimal string.
     */
    public String getStandbyDbId(EMConnection con, String targetName, String targetType) {
        Long dbId = null;
        boolean isPDB = false;
        if (con != null && TargetUtils.isStandbyVersionGTDB23(targetName, targetType, con)) {
            try {
                // A target counts as a PDB only when it is a pluggable database and not the CDB
                // root. If the check throws, isPDB stays false and the lookup proceeds as for a
                // non-PDB.
                isPDB = (TargetUtils.isPDB(targetName, targetType, targetName, targetType) && TargetUtils.isNotCDBRoot(targetName, targetType));
            } catch (Exception e) {
                s_log.severe("Exception calling TargetUtils.isPDB ", e);
            }
            dbId = TargetUtils.getAWREnabledStandbyDBId(con, isPDB);
        }

        return (dbId!=null)? String.valueOf(dbId): null;
    }

}
