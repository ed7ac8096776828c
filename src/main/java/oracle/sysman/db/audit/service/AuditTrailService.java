/*
 * Reads and changes the audit trail settings of one target database. Each instance holds a target
 * name and type and a set of Sql statements built in the constructor. Most public methods run one
 * of those statements through DbUtil and turn the rows into strings, numbers or beans. The reads
 * cover the audit mode, the last archive and purge times, audit tablespace usage, and audit record
 * counts by component or by policy over a window of days; one of them reads a metric from the
 * repository rather than from the target. The writes move an audit trail to a tablespace, load
 * unified audit files, and check or start audit cleanup through DBMS_AUDIT_MGMT, where
 * caller-supplied PL/SQL constants must match a pattern before they are spliced into a block.
 */
package oracle.sysman.db.audit.service;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import oracle.sysman.db.audit.DbUtil;
import oracle.sysman.db.audit.Sql;
import oracle.sysman.db.audit.bean.BaseBean;
import oracle.sysman.db.audit.bean.LastArchiveTimestamp;
import oracle.sysman.db.audit.bean.Tablespace;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.StopWatch;
import org.apache.log4j.Category;

public class AuditTrailService extends BaseService {
    private static final Category s_log =
        Category.getInstance("db.auditSettings");

    /**
     * Accepts either a letter-led identifier, optionally qualified with dots (such as
     * DBMS_AUDIT_MGMT.AUDIT_TRAIL_UNIFIED), or an optionally negative integer such as -1 or 12.
     * Any text with spaces, quotes, semicolons or parentheses fails the match, so only a bare name
     * or number is concatenated into the cleanup blocks.
     */
    private static final Pattern PLSQL_OPERAND =
        Pattern.compile("[A-Za-z][A-Za-z0-9_$#]*(\\.[A-Za-z][A-Za-z0-9_$#]*)*|-?[0-9]+");

    /**
     * Statements are held per instance and created in the constructor; the parameterised ones
     * receive their bind values only when the matching method is called.
     */
    private Sql auditTypeSql = null;
    private Sql lastUnifiedArchiveSql = null;
    private Sql lastUnifiedPurgeSql = null;
    private Sql noUnifiedAuditfilesSql = null;
    private Sql tableSpaceSql = null;
    private Sql tableSpacePctUsedSql = null;
    private Sql auditTrailByComponentSql = null;
    private Sql auditTrailByPolicySql = null;
    private Sql lastArchiveSql = null;
    private Sql tableSpacesSql = null;
    private Sql setAuditTrailLocationSql = null;
    private Sql loadUnifiedAuditFilesSql = null;
    private Sql lastPurgeSql = null;

    /**
     * Private, so instances come only from getInstance. Each query text is assembled first and
     * then wrapped in a Sql that records where it runs (target database or repository) and whether
     * it is a query or a PL/SQL block.
     */
    private AuditTrailService() {

        // Yields 'Unified' when the Unified Auditing option is TRUE. When the option is FALSE, it
        // yields 'Unified + Traditional' if at least one unified policy is enabled, and
        // 'Traditional' otherwise. If v$option has no matching row, the result is 'NA'.
        final String temp_auditTypeSql =
            "SELECT   " +
                "CASE " +
                "    WHEN ((SELECT COUNT(*) " +
                "      FROM v$option " +
                "      WHERE parameter  ='Unified Auditing' " +
                "      AND UPPER(value) = 'TRUE' ) = 1) " +
                "    THEN 'Unified' " +
                "    WHEN ((SELECT COUNT(*) " +
                "      FROM v$option " +
                "      WHERE parameter  ='Unified Auditing' " +
                "      AND UPPER(value) = 'FALSE') = 1) " +
                "    THEN " +
                "      CASE " +
                "        WHEN ((SELECT COUNT(*) FROM AUDIT_UNIFIED_ENABLED_POLICIES) > 0) " +
                "        THEN 'Unified + Traditional' " +
                "        ELSE 'Traditional' " +
                "      END " +
                "    ELSE 'NA' " +
                "  END AS  value " +
                "FROM dual";

        // Binds the entity name first and the entity type second, matching the order in which
        // getNoOfUnifiedOSAuditFiles adds its parameters.
        final String temp_noUnifiedAuditfilesSql =
            "SELECT VALUE " +
                "FROM SYSMAN.GC_METRIC_VALUES_LATEST " +
                "WHERE ENTITY_NAME = ? " +
                " AND ENTITY_TYPE = ? " +
                "AND METRIC_GROUP_NAME = 'sizeOfOSAuditFiles' " +
                " and METRIC_COLUMN_NAME = 'BIN_FILE_SIZE'";

        final String temp_lastUnifiedArchiveSql =
            "SELECT TO_CHAR(LAST_ARCHIVE_TS, 'YYYY-MM-DD HH24:MI:SS TZH:TZM') AS value " +
                "FROM DBA_AUDIT_MGMT_LAST_ARCH_TS " +
                "WHERE AUDIT_TRAIL='UNIFIED AUDIT TRAIL'";

        // Treats the most recent unified audit record of a SYS call to
        // DBMS_AUDIT_MGMT.CLEAN_AUDIT_TRAIL as the last purge. The ordered inner query followed by
        // rownum < 2 keeps only that newest row.
        final String temp_lastUnifiedPurgeSql =
            "SELECT value FROM (SELECT TO_CHAR(EVENT_TIMESTAMP, 'YYYY-MM-DD HH24:MI:SS TZD') AS value " +
                "FROM UNIFIED_AUDIT_TRAIL " +
                "WHERE OBJECT_NAME='DBMS_AUDIT_MGMT' " +
                "AND OBJECT_SCHEMA ='SYS' " +
                "AND SQL_TEXT LIKE '%DBMS_AUDIT_MGMT.CLEAN_AUDIT_TRAIL%' " +
                "ORDER BY EVENT_TIMESTAMP DESC) " +
                "WHERE rownum < 2"
        ;

        // Combines the recorded cleanup events with unified trail purges taken from the audit
        // records, which are labelled 'UNIFIED AUDIT TRAIL' with RAC instance 0. UNION drops
        // duplicate rows. The final sort is on the formatted text, whose YYYY-MM-DD HH24:MI:SS
        // prefix sorts in time order.
        final String temp_lastPurgeSql =
            "SELECT AUDIT_TRAIL, " +
                "  RAC_INSTANCE, " +
                "  CLEANUP_TIME " +
                "FROM " +
                "  (SELECT AUDIT_TRAIL                                  AS AUDIT_TRAIL, " +
                "    RAC_INSTANCE                                       AS RAC_INSTANCE, " +
                "    TO_CHAR(CLEANUP_TIME, 'YYYY-MM-DD HH24:MI:SS TZD') AS CLEANUP_TIME " +
                "  FROM DBA_AUDIT_MGMT_CLEAN_EVENTS " +
                "  UNION " +
                "  SELECT AUDIT_TRAIL, " +
                "    RAC_INSTANCE, " +
                "    CLEANUP_TIME " +
                "  FROM " +
                "    (SELECT 'UNIFIED AUDIT TRAIL'                           AS AUDIT_TRAIL, " +
                "      0                                                     AS RAC_INSTANCE, " +
                "      TO_CHAR(EVENT_TIMESTAMP, 'YYYY-MM-DD HH24:MI:SS TZD') AS CLEANUP_TIME " +
                "    FROM UNIFIED_AUDIT_TRAIL " +
                "    WHERE OBJECT_NAME='DBMS_AUDIT_MGMT' " +
                "    AND OBJECT_SCHEMA ='SYS' " +
                "    AND SQL_TEXT LIKE '%DBMS_AUDIT_MGMT.CLEAN_AUDIT_TRAIL%' " +
                "    ORDER BY EVENT_TIMESTAMP DESC " +
                "    ) " +
                "  ) " +
                "ORDER BY CLEANUP_TIME";

        final String temp_tableSpaceSql =
            "SELECT PARAMETER_VALUE AS value " +
                " FROM DBA_AUDIT_MGMT_CONFIG_PARAMS " +
                "WHERE AUDIT_TRAIL ='UNIFIED AUDIT TRAIL' " +
                "  AND PARAMETER_NAME='DB AUDIT TABLESPACE'";

        // Gives the used share of the audit tablespace as a percentage of its maximum size. For
        // example, 50 MB used of 200 MB maximum gives 25. NULLIF turns a zero total into null
        // instead of a divide error, and NVL then turns a null ratio, including a tablespace with
        // no used row under the outer join, into 0.
        final String temp_tableSpacePctUsedSql =
            "SELECT ROUND(NVL((b.USED/NULLIF(a.TOTAL,0))*100,0),2) AS value " +
                "FROM " +
                "  (SELECT TABLESPACE_NAME, " +
                "    SUM(MAXBYTES)/(1024*1024) TOTAL " +
                "  FROM SYS.DBA_DATA_FILES " +
                "  GROUP BY TABLESPACE_NAME " +
                "  ) a, " +
                "  ( SELECT TABLESPACE_NAME,BYTES/(1024*1024) USED FROM SYS.SM$TS_USED " +
                "  ) b " +
                "WHERE a.TABLESPACE_NAME      =b.TABLESPACE_NAME(+) " +
                "AND UPPER(a.TABLESPACE_NAME) = " +
                "  (SELECT UPPER(PARAMETER_VALUE) AS value " +
                "  FROM DBA_AUDIT_MGMT_CONFIG_PARAMS " +
                "  WHERE AUDIT_TRAIL ='UNIFIED AUDIT TRAIL' " +
                "  AND PARAMETER_NAME='DB AUDIT TABLESPACE' " +
                "  )";

        // decode maps internal audit type codes to display names and passes other codes through
        // unchanged. The single bind value is the number of days before SYSDATE that the window
        // covers.
        final String temp_auditTrailByComponentSql =
            "SELECT " +
                "decode(AUDIT_TYPE,'XS','Real Application Security','RMAN_AUDIT','RMAN','FineGrainedAudit','Fine Grained Audit','AppContext','Application Context',AUDIT_TYPE) AS component, " +
                "COUNT(AUDIT_TYPE) AS count " +
                "FROM UNIFIED_AUDIT_TRAIL " +
                "WHERE EVENT_TIMESTAMP BETWEEN SYSDATE - ? AND SYSDATE " +
                "group by AUDIT_TYPE " +
                "ORDER BY count ";

        // Records with no unified policy are counted under 'Mandatory Audit'. A group key may
        // still hold several comma-separated policy names, which getAuditTrailByPolicySql splits
        // apart.
        final String temp_auditTrailByPolicySql =
            "SELECT * " +
                "FROM " +
                " ( SELECT NVL(UAT.UNIFIED_AUDIT_POLICIES,'Mandatory Audit') AS policy, " +
                "  COUNT(*) AS count " +
                "FROM UNIFIED_AUDIT_TRAIL UAT " +
                "WHERE UAT.EVENT_TIMESTAMP BETWEEN SYSDATE - ? AND SYSDATE " +
                "GROUP BY UAT.UNIFIED_AUDIT_POLICIES " +
                ")  " +
                "ORDER BY count";

        final String temp_lastArchiveSql =
            "SELECT AUDIT_TRAIL, " +
                "RAC_INSTANCE, " +
                "TO_CHAR(LAST_ARCHIVE_TS, 'YYYY-MM-DD HH24:MI:SS TZH:TZM') AS value " +
                "FROM DBA_AUDIT_MGMT_LAST_ARCH_TS "
        ;

        // The HAVING clause drops tablespaces whose MAXBYTES sum to zero, so b.USED/a.TOTAL never
        // divides by zero. The outer join keeps tablespaces that have no used row and reports them
        // as 0.
        final String temp_tableSpacesSql =

            " SELECT a.TABLESPACE_NAME, ROUND(NVL((b.USED/a.TOTAL)*100,0),2) AS value " +
                " FROM " +
                "  (SELECT TABLESPACE_NAME, " +
                "    SUM(MAXBYTES)/(1024*1024) TOTAL " +
                "  FROM SYS.DBA_DATA_FILES " +
                "  GROUP BY TABLESPACE_NAME " +
                " HAVING SUM(MAXBYTES) > 0 " +
                " ) a, " +
                "  ( SELECT TABLESPACE_NAME,BYTES/(1024*1024) USED FROM SYS.SM$TS_USED " +
                "  ) b " +
                " WHERE a.TABLESPACE_NAME      =b.TABLESPACE_NAME(+) ";

        // setTablespace replaces this statement with text it builds on each call, so this template
        // is not what runs when a location is set.
        final String temp_setAuditTrailLocationSql =
            "BEGIN " +
                "DBMS_AUDIT_MGMT.SET_AUDIT_TRAIL_LOCATION  ( " +
                " audit_trail_type => ? " +
                " audit_trail_location_value  => AUDIT_TRAIL_CONSTANT " +
                " ) " +
                "END;";

        final String temp_loadUnifiedAuditFilesSql =
            "BEGIN DBMS_AUDIT_MGMT.LOAD_UNIFIED_AUDIT_FILES; END;";

        auditTypeSql =
                new Sql(temp_auditTypeSql, Sql.RunsAgainst.TargetDatabase,
                        Sql.SqlType.SQL);

        lastUnifiedArchiveSql =
                new Sql(temp_lastUnifiedArchiveSql, Sql.RunsAgainst.TargetDatabase,
                        Sql.SqlType.SQL);

        lastUnifiedPurgeSql =
                new Sql(temp_lastUnifiedPurgeSql, Sql.RunsAgainst.TargetDatabase,
                        Sql.SqlType.SQL);

        // The only statement run against the repository rather than the target; it reads the
        // latest collected metric value for this target.
        noUnifiedAuditfilesSql =
                new Sql(temp_noUnifiedAuditfilesSql, Sql.RunsAgainst.Repository,
                        Sql.SqlType.SQL);

        tableSpaceSql =
                new Sql(temp_tableSpaceSql, Sql.RunsAgainst.TargetDatabase,
                        Sql.SqlType.SQL);

        tableSpacePctUsedSql =
                new Sql(temp_tableSpacePctUsedSql, Sql.RunsAgainst.TargetDatabase,
                        Sql.SqlType.SQL);

        auditTrailByComponentSql =
                new Sql(temp_auditTrailByComponentSql, Sql.RunsAgainst.TargetDatabase,
                        Sql.SqlType.SQL);
        auditTrailByPolicySql =
                new Sql(temp_auditTrailByPolicySql, Sql.RunsAgainst.TargetDatabase,
                        Sql.SqlType.SQL);

        lastArchiveSql =
                new Sql(temp_lastArchiveSql, Sql.RunsAgainst.TargetDatabase,
                        Sql.SqlType.SQL);

        tableSpacesSql =
                new Sql(temp_tableSpacesSql, Sql.RunsAgainst.TargetDatabase,
                        Sql.SqlType.SQL);

        setAuditTrailLocationSql =
                new Sql(temp_setAuditTrailLocationSql, Sql.RunsAgainst.TargetDatabase,
                        Sql.SqlType.PLSQL);

        loadUnifiedAuditFilesSql =
                new Sql(temp_loadUnifiedAuditFilesSql, Sql.RunsAgainst.TargetDatabase,
                        Sql.SqlType.PLSQL);
        lastPurgeSql =
                new Sql(temp_lastPurgeSql, Sql.RunsAgainst.TargetDatabase,
                        Sql.SqlType.SQL);

    }

    /**
     * Creates a new instance on every call, with its own statements, and sets the target that each
     * later query runs against.
     */
    public static AuditTrailService getInstance(String targetName,
                                                String targetType) {
        AuditTrailService aps = new AuditTrailService();
        aps.setTargetName(targetName);
        aps.setTargetType(targetType);
        return aps;
    }

    public String getAuditTrailType() throws SQLException {
        // Returns the CASE label from the single row of the audit type query, for example
        // 'Unified'.
        return String.valueOf(DbUtil.executeSql(getTargetName(), getTargetType(), auditTypeSql).get(FIRST_ROW).get("value"));
    }

    /**
     * The result is the text "null" when the target has no archive timestamp row for the unified
     * trail.
     */
    public String getLastUnifiedArchivedDate() throws SQLException {
        List<DynaBean> dynaBeans =
            DbUtil.executeSql(getTargetName(), getTargetType(),
                              lastUnifiedArchiveSql);
        Object obj = DbUtil.getFirstValueOrNull(dynaBeans);
        return String.valueOf(obj);
    }

    /**
     * rownum < 2 takes the latest matching row by event timestamp. An absent row becomes
     * the text "null".
     */
    public String getLastUnifiedPurgedDate() throws SQLException {
        List<DynaBean> dynaBeans =
            DbUtil.executeSql(getTargetName(), getTargetType(),
                              lastUnifiedPurgeSql);
        Object obj = DbUtil.getFirstValueOrNull(dynaBeans);
        return String.valueOf(obj);
    }

    /**
     * Binds the target name and then the target type as entity name and type. It passes no target
     * to executeSql because the query runs on the repository. A missing metric row becomes 0.0.
     */
    public Double getNoOfUnifiedOSAuditFiles() throws SQLException {
        noUnifiedAuditfilesSql.addParameter(Sql.InputDataType.STRING,
                                            getTargetName());
        noUnifiedAuditfilesSql.addParameter(Sql.InputDataType.STRING,
                                            getTargetType());
        List<DynaBean> dynaBeans =
            DbUtil.executeSql(null, null, noUnifiedAuditfilesSql);
        BigDecimal bdNoOfOSFiles =
            (BigDecimal)DbUtil.getFirstValueOrNull(dynaBeans);
        if (bdNoOfOSFiles == null) {
            bdNoOfOSFiles = BigDecimal.ZERO;
        }
        return bdNoOfOSFiles.doubleValue();
    }

    public String getTableSpace() throws SQLException {
        List<DynaBean> dynaBeans =
            DbUtil.executeSql(getTargetName(), getTargetType(), tableSpaceSql);
        // Returns null when no DB AUDIT TABLESPACE parameter is configured for the unified trail.
        return (String)DbUtil.getFirstValueOrNull(dynaBeans);
    }

    /**
     * Returns null only when the query finds no row, for example when the configured audit
     * tablespace has no data files; otherwise the rounded percentage is returned as a float.
     */
    public Float getTableSpacePctUsed() throws SQLException {
        List<DynaBean> dynaBeans =
            DbUtil.executeSql(getTargetName(), getTargetType(),
                              tableSpacePctUsedSql);
        BigDecimal bdTblSpcPct =
            (BigDecimal)DbUtil.getFirstValueOrNull(dynaBeans);
        if (bdTblSpcPct == null) {
            return null;
        }
        return bdTblSpcPct.floatValue();
    }

    public List<Object[]> getAuditTrailByComponentSql() throws SQLException {
        // Defaults the window to one day.
        return getAuditTrailByComponentSql((byte)1);
    }

    /**
     * The window is a Byte, so it cannot exceed 127 days. Each row becomes an array of length
     * three holding the component name and its count as a Double; the third slot stays null. Rows
     * keep the SQL order, ascending by count. With no rows, an empty list comes back and no timing
     * is logged.
     */
    public List<Object[]> getAuditTrailByComponentSql(Byte noOfDays) throws SQLException {
        StopWatch timer = new StopWatch();
        timer.start();
        auditTrailByComponentSql.addParameter(Sql.InputDataType.BYTE,
                                              noOfDays);
        List<DynaBean> dynaBeans =
            DbUtil.executeSql(getTargetName(), getTargetType(),
                              auditTrailByComponentSql);
        List<Object[]> auditTrailCountByComponent = null;
        if (dynaBeans != null && !dynaBeans.isEmpty()) {
            auditTrailCountByComponent =
                    new ArrayList<Object[]>(dynaBeans.size());
            String component = null;
            Double count = null;
            Object[] rowItems = null;
            for (DynaBean dynaBean : dynaBeans) {
                component = String.valueOf(dynaBean.get("component"));
                // Goes through the string form so that any numeric type returned for COUNT
                // converts to Double.
                count =
                        Double.valueOf(String.valueOf(dynaBean.get("count")));
                rowItems = new Object[3];
                rowItems[0] = component;
                rowItems[1] = count;
                s_log.debug("AuditTrailService.getAuditTrailByComponentSql(): component - " +
                            component + ", count - " + count);
                auditTrailCountByComponent.add(rowItems);
            }
            timer.stop();
            s_log.debug("AuditTrailService.getAuditTrailByComponentSql(): Method execution time - " +
                        timer);
            return auditTrailCountByComponent;
        }
        return new ArrayList<Object[]>(0);
    }

    public List<Object[]> getAuditTrailByPolicySql() throws SQLException {
        // Defaults the window to one day.
        return getAuditTrailByPolicySql((byte)1);
    }

    /**
     * The SQL groups by the raw policy list, so a policy can appear in several rows. The counts
     * are re-aggregated per single policy name. For example, rows "P1, P2"=3 and "P1"=2 produce
     * P1=5 and P2=3. Each result array holds the name and its total.
     */
    public List<Object[]> getAuditTrailByPolicySql(Byte noOfDays) throws SQLException {
        StopWatch timer = new StopWatch();
        timer.start();
        auditTrailByPolicySql.addParameter(Sql.InputDataType.BYTE,
                                           noOfDays);
        List<DynaBean> dynaBeans =
            DbUtil.executeSql(getTargetName(), getTargetType(),
                              auditTrailByPolicySql);

        List<Object[]> auditTrailCountByPolicy = null;
        HashMap<String, Double> atcbp = new HashMap<String, Double>();

        if (dynaBeans != null && !dynaBeans.isEmpty()) {
            auditTrailCountByPolicy =
                    new ArrayList<Object[]>(dynaBeans.size());
            String policy = null;
            Double count = null;
            Object[] rowItems = null;
            for (DynaBean dynaBean : dynaBeans) {
                policy = String.valueOf(dynaBean.get("policy"));
                count =
                        Double.valueOf(String.valueOf(dynaBean.get("count")));
                // A row may list several comma-separated policies; sum the count per policy
                String[] policies = StringUtils.split(policy, ',');
                for (String policy1 : policies) {
                    policy1 = StringUtils.trim(policy1);
                    if (!atcbp.containsKey(policy1)) {
                        atcbp.put(policy1, count);
                    } else {
                        Double count1 = atcbp.get(policy1);
                        atcbp.put(policy1, count + count1);
                    }
                }
            }
            // Get a set of the entries
            Set<Map.Entry<String, Double>> set = atcbp.entrySet();
            Iterator<Map.Entry<String, Double>> iterator = set.iterator();
            Map.Entry<String, Double> mEntry = null;
            while (iterator.hasNext()) {
                mEntry = iterator.next();
                String key = mEntry.getKey();
                Double value = mEntry.getValue();
                rowItems = new Object[2];
                rowItems[0] = key;
                rowItems[1] = value;
                s_log.debug("AuditTrailService.getAuditTrailByPolicySql(): policy - " +
                            key + ", count - " + value);
                auditTrailCountByPolicy.add(rowItems);
            }
            timer.stop();
            s_log.debug("AuditTrailService.getAuditTrailByPolicySql(): Method execution time - " +
                        timer);
            return auditTrailCountByPolicy;
        }
        return new ArrayList<Object[]>(0);
    }

    /**
     * Opens a connection to the target and asks whether the connected user has the AUDIT_ADMIN
     * role.
     */
    public boolean isAuditFeatureAccessible() throws SQLException {
        EMConnection conn =
            (EMConnection)DbUtil.getTargetConnection(getTargetName(),
                                                     getTargetType());
        final String auditAdminRole[] = { "AUDIT_ADMIN" };
        return conn.hasRole(auditAdminRole, 0);
    }

    /**
     * Produces one bean per audit trail and RAC instance row. The column keys are read in lower
     * case. The instance number is parsed from its text form, so a value such as 0 becomes Integer
     * 0. With no rows, an empty list is returned.
     */
    public List<LastArchiveTimestamp> getLastArchiveTimestamps() throws SQLException {
        List<DynaBean> dynaBeans =
            DbUtil.executeSql(getTargetName(), getTargetType(),
                              lastArchiveSql);
        List<LastArchiveTimestamp> lastArchiveTimestamps = null;
        if (dynaBeans != null && !dynaBeans.isEmpty()) {
            lastArchiveTimestamps =
                    new ArrayList<LastArchiveTimestamp>(dynaBeans.size());
            for (DynaBean dynaBean : dynaBeans) {
                String auditTrail =
                    String.valueOf(dynaBean.get("audit_trail"));
                Integer racInstance =
                    Integer.valueOf(String.valueOf(dynaBean.get("rac_instance")));
                String lastArchiveTimesamp1 =
                    String.valueOf(dynaBean.get("value"));
                LastArchiveTimestamp lastArchiveTimestamp =
                    new LastArchiveTimestamp(auditTrail, racInstance,
                                             lastArchiveTimesamp1);
                s_log.debug("AuditTrailService.getLastArchiveTimestamps(): lastArchiveTimestamps - " +
                            lastArchiveTimestamps);
                lastArchiveTimestamps.add(lastArchiveTimestamp);
            }
            return lastArchiveTimestamps;
        }
        return new ArrayList<LastArchiveTimestamp>(0);
    }

    /**
     * Reuses LastArchiveTimestamp to carry purge times, taking the time from cleanup_time. Unified
     * trail entries arrive with instance 0 from the query's constant.
     */
    public List<LastArchiveTimestamp> getLastPurge() throws SQLException {
        List<DynaBean> dynaBeans =
            DbUtil.executeSql(getTargetName(), getTargetType(), lastPurgeSql);
        List<LastArchiveTimestamp> purgeLst = null;
        if (dynaBeans != null && !dynaBeans.isEmpty()) {
            purgeLst =
                    new ArrayList<LastArchiveTimestamp>(dynaBeans.size());
            for (DynaBean dynaBean : dynaBeans) {
                String auditTrail =
                    String.valueOf(dynaBean.get("audit_trail"));
                Integer racInstance =
                    Integer.valueOf(String.valueOf(dynaBean.get("rac_instance")));
                String lastArchiveTimesamp1 =
                    String.valueOf(dynaBean.get("cleanup_time"));
                LastArchiveTimestamp lastArchiveTimestamp =
                    new LastArchiveTimestamp(auditTrail, racInstance,
                                             lastArchiveTimesamp1);
                s_log.debug("AuditTrailService.getLastPurge(): getLastPurge - " +
                            purgeLst);
                purgeLst.add(lastArchiveTimestamp);
            }
            return purgeLst;
        }
        return new ArrayList<LastArchiveTimestamp>(0);
    }

    /**
     * The configured audit tablespace name is fetched only when at least one tablespace row
     * exists. At most one row is flagged as used by audit: the first whose name matches ignoring
     * case. When no name is configured, the found flag starts true, so no row is flagged.
     */
    public List<Tablespace> getTablespaces() throws SQLException {
        List<DynaBean> dynaBeans =
            DbUtil.executeSql(getTargetName(), getTargetType(),
                              tableSpacesSql);
        List<Tablespace> tablespaces = null;
        if (dynaBeans != null && !dynaBeans.isEmpty()) {
            tablespaces =
                    new ArrayList<Tablespace>(dynaBeans.size());
            String tablespaceUsedByAudit = getTableSpace();
            Boolean auditTablespaceFound = false;
            if (StringUtils.isEmpty(tablespaceUsedByAudit))
                auditTablespaceFound = true;
            for (DynaBean dynaBean : dynaBeans) {
                Tablespace tablespace = null;
                String tablespace_name = null;
                BigDecimal bdTblSpcPct = null;
                Boolean usedByAudit = false;
                tablespace_name =
                        String.valueOf(dynaBean.get("tablespace_name"));
                // Never null, because the query wraps the ratio in NVL and ROUND, so floatValue
                // can be called directly.
                bdTblSpcPct = (BigDecimal)dynaBean.get("value");
                if (!auditTablespaceFound && StringUtils.equalsIgnoreCase(tablespaceUsedByAudit,
                                                                          tablespace_name)) {
                    usedByAudit = true;
                    auditTablespaceFound = true;
                }
                tablespace = new Tablespace(tablespace_name, usedByAudit, bdTblSpcPct.floatValue());
                s_log.debug("AuditTrailService.getTablespaces(): tablespace - " +
                            tablespace);
                tablespaces.add(tablespace);
            }
            return tablespaces;
        }
        return new ArrayList<Tablespace>(0);
    }

    /**
     * Builds a fresh block on every call. The placeholder AUDIT_TRAIL_CONSTANT is swapped for the
     * package constant of the chosen trail type (unified, standard AUD$ or FGA), while the
     * tablespace name is bound as the only parameter. The new Sql replaces the instance field that
     * was built in the constructor.
     */
    public void setTablespace(String tablespace, BaseBean.DbAuditTrailType dbAuditTrailType) throws SQLException {
        String temp_setAuditTrailLocationSql =
            "BEGIN " +
                "DBMS_AUDIT_MGMT.SET_AUDIT_TRAIL_LOCATION  ( " +
                " audit_trail_type => AUDIT_TRAIL_CONSTANT , " +
                "audit_trail_location_value  => ? " +
                " ); END;";

        // replaceOnce is enough because the template contains the placeholder exactly once.
        switch (dbAuditTrailType) {
        case Unified:
            temp_setAuditTrailLocationSql =
                    StringUtils.replaceOnce(temp_setAuditTrailLocationSql,
                                            "AUDIT_TRAIL_CONSTANT",
                                            "DBMS_AUDIT_MGMT.AUDIT_TRAIL_UNIFIED");
            break;
        case AUD$:
            temp_setAuditTrailLocationSql =
                    StringUtils.replaceOnce(temp_setAuditTrailLocationSql,
                                            "AUDIT_TRAIL_CONSTANT",
                                            "DBMS_AUDIT_MGMT.AUDIT_TRAIL_AUD_STD");
            break;
        case FGA:
            temp_setAuditTrailLocationSql =
                    StringUtils.replaceOnce(temp_setAuditTrailLocationSql,
                                            "AUDIT_TRAIL_CONSTANT",
                                            "DBMS_AUDIT_MGMT.AUDIT_TRAIL_FGA_STD");
            break;
        // Any other trail type is only logged as an error; no constant is substituted.
        default:
            s_log.error("AuditTrailService.setTablespace(): dbAuditTrailType - " +
                        dbAuditTrailType);
        }
        setAuditTrailLocationSql =
                new Sql(temp_setAuditTrailLocationSql, Sql.RunsAgainst.TargetDatabase,
                        Sql.SqlType.PLSQL);

        setAuditTrailLocationSql.addParameter(Sql.InputDataType.STRING,
                                              tablespace);

        List<DynaBean> dynaBeans =
            DbUtil.executeSql(getTargetName(), getTargetType(),
                              setAuditTrailLocationSql);

        s_log.debug("AuditTrailService.setTablespace(): result - " +
                    DbUtil.getFirstValueOrNull(dynaBeans));
    }

    /**
     * Runs the LOAD_UNIFIED_AUDIT_FILES block on the target and logs how long it took.
     */
    public void loadUnifiedAuditFiles() throws SQLException {
        StopWatch timer = new StopWatch();
        timer.start();
        DbUtil.executeSql(getTargetName(), getTargetType(),
                          loadUnifiedAuditFilesSql);
        timer.stop();
        s_log.debug("AuditTrailService.loadUnifiedAuditFiles(): Method execution time - " +
                    timer);
    }

    /**
     * Returns false whenever anything raises SQLException, including an operand that fails the
     * pattern check, because such errors are caught and logged only at debug level.
     * containerOption is used only when cdb is true.
     */
    public boolean isAuditCleanUpInitialized(String auditType,
                                             String containerOption,
                                             boolean cdb) {

        boolean output = false;
        // A PL/SQL BOOLEAN cannot be read back as a VARCHAR out parameter, so the block copies the
        // result into y as 'TRUE' or 'FALSE' and assigns y to the only placeholder, index 1.
        String sql =
            " DECLARE x BOOLEAN; y varchar2(200);" + "BEGIN x:= DBMS_AUDIT_MGMT.IS_CLEANUP_INITIALIZED( ";

        sql = sql + "audit_trail_type =>  " + auditType;
        if (cdb) {
            sql = sql + " , container=> " + containerOption;
        }
        sql =
                sql + "); IF x THEN y := 'TRUE'; ELSE y :='FALSE'; END IF; ? := y;" +
                "END;";

        CallableStatement callStmt = null;
        try {
            // The text is spliced into the block above and checked here, before prepareCall, so a
            // value that fails the pattern is never executed.
            plsqlOperand(auditType);
            if (cdb) {
                plsqlOperand(containerOption);
            }
            EMConnection conn =
                (EMConnection)DbUtil.getTargetConnection(getTargetName(),
                                                         getTargetType());
            callStmt = conn.prepareCall(sql);
            callStmt.registerOutParameter(1, Types.VARCHAR);
            callStmt.execute();

            String initialized = callStmt.getString(1);
            output = initialized.equalsIgnoreCase("TRUE");
        } catch (SQLException e) {
            s_log.debug("Error in isAuditCleanUpInitialized() " +
                        e.getMessage());
        } finally {
            // Closes the statement on both the success and the error path.
            JDBCUtil.close(callStmt);
        }
        return output;
    }

    /**
     * Initializes cleanup only if IS_CLEANUP_INITIALIZED reports false, so calling it again
     * changes nothing. With auditType DBMS_AUDIT_MGMT.AUDIT_TRAIL_UNIFIED and cdb false, the block
     * reads "IF NOT ...(audit_trail_type => DBMS_AUDIT_MGMT.AUDIT_TRAIL_UNIFIED) THEN
     * DBMS_AUDIT_MGMT.INIT_CLEANUP(audit_trail_type => DBMS_AUDIT_MGMT.AUDIT_TRAIL_UNIFIED,
     * default_cleanup_interval=> ?)". When cdb is true, the container argument is added to both
     * calls.
     */
    public void initAuditCleanUp(String auditType, String containerOption,
                                 String cleanUpInterval,
                                 boolean cdb) throws SQLException {

        // Validation happens before any SQL text is built, so a bad operand raises SQLException to
        // the caller and nothing runs.
        plsqlOperand(auditType);
        if (cdb) {
            plsqlOperand(containerOption);
        }
        String sql =
            "BEGIN IF    NOT DBMS_AUDIT_MGMT.IS_CLEANUP_INITIALIZED(audit_trail_type => " +
            auditType;
        if (cdb) {
            sql = sql + " , container => " + containerOption;
        }
        sql = sql + ")  THEN DBMS_AUDIT_MGMT.INIT_CLEANUP(audit_trail_type => " + auditType +
            " , ";
        sql = sql + " default_cleanup_interval=> ? ";
        if (cdb) {
            sql = sql + " , container => " + containerOption;
        }
        sql = sql + ");  END IF; END;";

        Sql initAuditCleanupSql =
            new Sql(sql, Sql.RunsAgainst.TargetDatabase, Sql.SqlType.PLSQL);
        // The interval is the only bound value. Text that is not an integer raises
        // NumberFormatException rather than SQLException.
        initAuditCleanupSql.addParameter(Sql.InputDataType.INT,
                                         new Integer(cleanUpInterval).intValue());
        DbUtil.executeSql(getTargetName(), getTargetType(),
                          initAuditCleanupSql);
    }

    /**
     * Throws SQLException for null or for any text not fully matched by PLSQL_OPERAND; otherwise
     * returns the value unchanged.
     */
    private static String plsqlOperand(String value) throws SQLException {
        if (value == null || !PLSQL_OPERAND.matcher(value).matches()) {
            throw new SQLException("Invalid PL/SQL operand: " + value);
        }
        return value;
    }
}
