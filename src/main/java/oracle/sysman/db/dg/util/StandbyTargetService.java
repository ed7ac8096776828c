/*
 * Maps the members of a standby configuration (single-instance and cluster databases, far sync
 * instances and their hosts) to the targets recorded in the management repository, and does the
 * repository and agent work those targets need after a role change. Each lookup runs the same
 * chain: squery1 turns a name and type into a GUID and host, squery2 with an appended property
 * list turns the GUID into name/value rows, and the pair is repeated for the host target to add OS
 * details, all copied into a StandbyTargetInfo. The maintenance methods clear open alerts and
 * collection errors, wait until a database answers, ask its agent to recompute properties and
 * rerun collections, swap monitoring credentials between primary and standby, and add or remove
 * targets. Every member is static and the class holds only query and name constants, so each call
 * works only on the connection, request or agent client it is given.
 */
package oracle.sysman.db.dg.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sql.TIMESTAMP;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.dg.crt.DGCloneAttributes;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emInternalSDK.db.SQL;
import oracle.sysman.emInternalSDK.db.conn.DBMgmt;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.TMCollectionItem;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.ExceptionTranslator;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * Static helpers only; callers pass a repository connection (or a request from which one is
 * taken), and the lookups return StandbyTargetInfo objects whose public fields are filled from
 * repository property rows.
 */
public class StandbyTargetService {

    /**
     * Metric collected on demand to find out whether a single-instance database answers;
     * isDatabaseUp and updateDynamicProperties search its result text for ORA-01034 and ORA-01033
     * rather than reading a value.
     */
    public static final String RESPONSE_METRIC         = "Response";

    /**
     * Metric name that clearMetrics keeps when asked to clear only standby-related alerts; it is
     * compared ignoring case.
     */
    public static final String DATAGUARD_METRIC        = "dataguard";
    /**
    * Metric name for Target High Availability (Data Guard) summary
    */
    public static final String HA_DATAGUARD_SUMMARY_METRIC = "ha_dg_target_summary";

    /**
     * Metric Collection name to refresh Target High Availability General Information
     */
    public static final String HA_INFO_COLLECTION          = "oracle_dbconfig";
    /**
     * Collection rerun for a target with wrong HA information whenever its type is not
     * oracle_database; oracle_database targets use HA_INFO_COLLECTION instead.
     */
    public static final String HA_INFO_RAC_COLLECTION      = "oracle_racconfig";

    public static final String DATABASES        = "Databases";
    /**
     * Lowest database version getTargets keeps: a target whose Version StandbyUtil.compareVersion
     * ranks below this string is dropped from the list.
     */
    public static final String DBVERSION        = "9.2";
    public static final String HOSTS            = "Hosts";
    /**
     * Target type strings exactly as stored in the repository's target_type column; they are bound
     * into queries and compared with type arguments.
     */
    public static final String DATABASE         = "oracle_database";
    public static final String RAC              = "rac_database";
    public static final String ZDLRA            = "oracle_dblra";
    public static final String STBY_INFO_ATTR   = "StandbyTargetInfo";
    /**
     * Role written into a monitoring credential's DBRole attribute when that attribute is empty,
     * and the standby role that lets checkMonitoringCreds take over the primary's credential.
     */
    public static final String NORMAL_ROLE      = "NORMAL";

    // for getting targets/hosts
    private static final String squery1         = "SELECT target_guid, host_name FROM MGMT_TARGETS " +
                                                  "WHERE target_name= ? AND target_type= ?";
    /**
     * Property query shared by every lookup; it ends right after the GUID bind because callers
     * append an "AND property_name IN (...)" clause to it. squery1 above supplies the GUID and
     * host for a target name and type, and this query then returns that GUID's name/value rows,
     * which callers copy field by field into StandbyTargetInfo.
     */
    private static final String squery2         = "SELECT property_name, property_value " +
                                                  "FROM MGMT_TARGET_PROPERTIES WHERE target_guid=?";

    /**
     * Returns the standard database properties plus one synthetic OracleHomeVersion row holding
     * the version of the rdbms component installed in that target's OracleHome on the given host.
     * Bind the target GUID first and the host name second. If no component row matches the home
     * and host, only the plain properties come back and getTargets then never sees an
     * OracleHomeVersion row to compare.
     */
    private static final String db_property_query = "WITH db_property AS\n" +
    "  (SELECT property_name,\n" +
    "    property_value\n" +
    "  FROM MGMT_TARGET_PROPERTIES\n" +
    "  WHERE target_guid  =?\n" +
    "  AND property_name IN ('InstanceName','SID','MachineName','ClusterName','Port','Protocol','OracleHome','DBName','DBDomain','Version')\n" +
    "  )\n" +
    "SELECT p.* FROM db_property p\n" +
    "UNION\n" +
    "SELECT 'OracleHomeVersion' AS property_name ,\n" +
    "  oh.version                 AS property_value\n" +
    "FROM mgmt$oh_component oh\n" +
    "WHERE home_location=\n" +
    "  (SELECT p.property_value FROM db_property p WHERE p.property_name='OracleHome'\n" +
    "  )\n" +
    "AND host_name      = ?\n" +
    "AND COMPONENT_NAME = 'oracle.rdbms'" ;

	/**
	 * Version of the rdbms component installed in one home on one host, bound as host then home;
	 * getTargets uses it, when a filter supplies both, to compare candidates by installed home
	 * version instead of database Version.
	 */
	public static final String get_oh_version = "select version from mgmt$oh_component where host_name=? and home_location=? and COMPONENT_NAME = 'oracle.rdbms'";

	/**
	 * Two-argument repository block used by removeTarget, bound as target name then target type.
	 */
	public static final String deleteCompTarget = "begin mgmt_admin.delete_target(?,?); end;";

    /**
     * Maps a host name to its host target name ignoring case; when it returns no row the callers
     * fall back to address comparison or prefix matching.
     */
    private static final String HOST_TARGET_SQL =
        "select TARGET_NAME from mgmt_targets where upper(host_name) = upper(?) and target_type = " +
        "'host'";

    /**
     * Prefix form used by getHostTargetInfo with a pattern such as "h1.%" when no address is known
     * for the short name.
     */
    private static final String HOST_TARGET_SQL_LIKE =
        "select TARGET_NAME from mgmt_targets where upper(host_name) LIKE upper(?) and target_type = 'host'";

    /**
     * Finds single-instance database targets with a given DBName (compared upper-cased) whose
     * InstanceName matches a LIKE pattern. The first bind is that pattern: an exact SID on the
     * first try and "%" on the retry that ignores the instance. Columns are read by position as
     * name, GUID, host.
     */
    private static final String GUID_DB_NAME_SQL =
        "select target_name, target_guid, host_name from " + 
        "mgmt_targets where target_type = 'oracle_database' and " +
        "target_guid IN (" + 
        "select a.target_guid from " + 
        "mgmt_target_properties a, mgmt_target_properties b " +
        "where a.property_name = 'InstanceName' " +
        "and a.property_value LIKE ? " +
        "and b.property_name = 'DBName' " +
        "and upper(b.property_value) = upper(?) " +
        "and a.target_guid = b.target_guid)";

    /**
     * Far sync version of the database lookup; its column order and binds must match
     * GUID_DB_NAME_SQL exactly, because getDBTargetInfo swaps only the SQL text and reads both the
     * same way.
     */
    private static final String GUID_FARSYNC_NAME_SQL =
        "select target_name, target_guid, host_name from " + 
        "mgmt_targets where target_type = 'oracle_farsync' and " +
        "target_guid IN (" + 
        "select a.target_guid from " + 
        "mgmt_target_properties a, mgmt_target_properties b " +
        "where a.property_name = 'InstanceName' " +
        "and a.property_value LIKE ? " +
        "and b.property_name = 'DBName' " +
        "and upper(b.property_value) = upper(?) " +
        "and a.target_guid = b.target_guid)";

    /**
     * Cluster form: finds member instances matching the pattern and DBName and returns each
     * aggregate target name and GUID once. The third column is a literal NULL so the reading loop
     * keeps the host null until the SID property row supplies a member host through
     * FIX_RAC_HOST_SQL.
     */
    private static final String GUID_DB_NAME_SQL_RAC =
        "select unique(aggregate_target_name), aggregate_target_guid, NULL from " + 
        "mgmt$target_members where aggregate_target_type = 'rac_database' and " +
        "member_target_guid IN (" + 
        "select a.target_guid from " + 
        "mgmt_target_properties a, mgmt_target_properties b " +
        "where a.property_name = 'InstanceName' " +
        "and a.property_value LIKE ? " +
        "and b.property_name = 'DBName' " +
        "and upper(b.property_value) = upper(?) " +
        "and a.target_guid = b.target_guid)";

    /**
     * Returns a row only when both named host targets belong to one and the same cluster;
     * getDBTargetInfo uses it to count far sync instances on hosts of one cluster as a single
     * match.
     */
    private static final String MATCH_CLUSTER_FROM_HOST = 
        "SELECT A.SOURCE_ME_GUID FROM GC$ASSOC_INSTANCES A, GC$ASSOC_INSTANCES B \n" +
        "WHERE A.ASSOC_TYPE='cluster_contains' \n" +
        "AND A.DEST_ME_GUID=(SELECT TARGET_GUID FROM MGMT_TARGETS WHERE UPPER(TARGET_NAME)=UPPER(?) AND TARGET_TYPE='host') \n" +
        "AND B.ASSOC_TYPE='cluster_contains' \n" +
        "AND B.DEST_ME_GUID=(SELECT TARGET_GUID FROM MGMT_TARGETS WHERE UPPER(TARGET_NAME)=UPPER(?) AND TARGET_TYPE='host') \n" +
        "AND A.SOURCE_ME_GUID=B.SOURCE_ME_GUID";

    /**
     * Exact host and exact SID lookup of an instance GUID, bound as target type, host name, SID;
     * only INSTANCE-typed SID properties count.
     */
    private static final String GUID_HOST_SID_SQL = 
        "select p1.target_guid from MGMT_TARGET_PROPERTIES p1, mgmt_targets p3 " +
        "WHERE p1.target_guid = p3.target_guid and p3.target_type = ? " +
        "and upper(p3.host_name) = upper(?) " +
        "and p1.property_name = 'SID' and p1.property_value = ? and p1.property_type = 'INSTANCE'";

    /**
     * Soft form: the host is matched with a LIKE pattern and the stored host name comes back in
     * column 2 so the caller can replace the broker's raw name with it.
     */
    private static final String GUID_HOST_SID_SOFT_SQL = 
        "select p1.target_guid, p3.host_name from MGMT_TARGET_PROPERTIES p1, mgmt_targets p3 " +
        "WHERE p1.target_guid = p3.target_guid and p3.target_type = ? " +
        "and upper(p3.host_name) LIKE upper(?) " +
        "and p1.property_name = 'SID' and p1.property_value = ? and p1.property_type = 'INSTANCE'";

    /**
     * Case-insensitive SID version of the exact lookup, picked when StandbyUtil.isArchNT accepts
     * the host's OS property.
     */
    private static final String GUID_HOST_SID_SQL_NT = 
        "select p1.target_guid from MGMT_TARGET_PROPERTIES p1, mgmt_targets p3 " +
        "WHERE p1.target_guid = p3.target_guid and p3.target_type = ? " +
        "and upper(p3.host_name) = upper(?) " +
        "and p1.property_name = 'SID' and upper(p1.property_value) = upper(?) and p1.property_type = 'INSTANCE'";

    /**
     * Case-insensitive SID version of the soft lookup, also returning the stored host name in
     * column 2.
     */
    private static final String GUID_HOST_SID_SOFT_SQL_NT = 
        "select p1.target_guid, p3.host_name from MGMT_TARGET_PROPERTIES p1, mgmt_targets p3 " +
        "WHERE p1.target_guid = p3.target_guid and p3.target_type = ? " +
        "and upper(p3.host_name) LIKE upper(?) " +
        "and p1.property_name = 'SID' and upper(p1.property_value) = upper(?) and p1.property_type = 'INSTANCE'";


    /**
     * Turns a GUID found by one of the SID lookups into the target name.
     */
    private static final String TARGET_NAME_SQL = 
        "select target_name from MGMT_TARGETS where target_guid = ?";

    /**
     * Lists the host_name column of every host target; getDBTargetInfo compares each one's address
     * with the broker host's address.
     */
    private static final String ALL_HOSTS_SQL =
        "select HOST_NAME from mgmt_targets where target_type = " +
        "'host'";

    /**
     * Lists the target name of every host target; getHostTargetInfo compares addresses the same
     * way but uses the result directly as a target name.
     */
    private static final String ALL_HOSTS_SQL2 =
        "select TARGET_NAME from mgmt_targets where target_type = " +
        "'host'";

    /**
     * Four columns read by position into StandbyTargetInfo in getTargets: name, type, display
     * name, type display name.
     */
    private static final String ALL_TARGETS_SQL = 
        "select target_name, target_type, display_name, type_display_name from " +
        "mgmt_targets where target_type = ?";

    /**
     * Search form of the listing; the second bind is a LIKE pattern prepared by
     * SearchKeyUtils.handleFileSearch, and rows come back ordered by name.
     */
    private static final String ALL_TARGETS_SEARCH_SQL = 
        "select target_name, target_type, display_name, type_display_name from " +
        "mgmt_targets where target_type = ? and target_name like ? order by target_name";

    /**
     * For one cluster target and one SID, gives the host of the member instance with that SID;
     * bound as cluster target name then SID.
     */
    private static final String FIX_RAC_HOST_SQL =
        "select a.host_name from mgmt_targets a, mgmt_target_properties b, mgmt$target_members c " + 
        "where a.target_guid = b.target_guid and a.target_guid = c.member_target_guid " +
        "and c.aggregate_target_name = ? and c.aggregate_target_type = 'rac_database' " +
        "and b.property_name = 'SID' and b.property_value = ?";

    // for getting metric alerts
    public static final String getAlertEntries ="select a.metric_group_name, a.metric_column_name, b.key_value, message, to_char(mgmt_global.sysdate_tzrgn(a.TIMEZONE_REGION), 'YYYY-MM-DD HH24:MI:SS') from gc_metric_columns_target a, mgmt_current_violation b, gc_metric_values_latest c where a.entity_guid = b.target_guid and a.metric_column_guid = b.policy_guid and b.policy_guid = c.metric_group_guid(+) and b.key_value = c.metric_key_value(+) and b.target_guid = c.entity_guid(+) and a.entity_name = ? and a.entity_type = ? and (violation_level = 25 or violation_level = 20)";


    // for marking metric alerts as resolved
    public static final String logViolation = "begin mgmt_violation.log_threshold_violation(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";

    /**
     * Clears open collection errors for one target GUID; the block commits on its own, so
     * clearMetricErrors issues no commit of its own.
     */
    public static final String clearMetricCollectionErrors="BEGIN GC_METRIC_COLLECTION.CLEAR_OPEN_METRIC_ERRORS(?,NULL,NULL,NULL,NULL,NULL); COMMIT; END;";

    /**
     * Credential set name under which database monitoring credentials are read and written, also
     * used as the key in the credential map given to new targets.
     */
    public static final String DBCredsMonitoring = "DBCredsMonitoring";

    /**
     * Current availability status of one target found by name and type; isDatabaseUp and
     * isFarsyncUp treat 1 as up, and a missing row means no such target in the repository.
     */
    private static final String CHECK_TARGET_AVAILABILITY = 
        "SELECT CURRENT_STATUS FROM MGMT_CURRENT_AVAILABILITY WHERE TARGET_GUID = " + 
    "(SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ? and TARGET_TYPE = ?)";

    /**
     * Unfiltered listing of every target of the given type; the four-argument form does the work
     * with a null filter.
     */
    public static StandbyTargetInfo[]  getTargets( ServletContext context,
                                                   HttpServletRequest request,
                                                   String type ) 
      throws SQLException
    {
        return getTargets(context, request, type, (StandbyTargetInfo)null);
    }

    /**
     * Lists targets of the given type, leaving out the filter's own target. For oracle_database
     * and rac_database it also drops cluster instances, versions below DBVERSION, versions that
     * differ from the filter, and targets whose host OS differs from the filter OS, while filling
     * instance, home and host details. Other types return only the four listing columns. A null
     * filter or a null filter field means no filtering on it.
     */
    public static StandbyTargetInfo[]  getTargets( ServletContext context,
                                                   HttpServletRequest request,
                                                   String type,
                                                   StandbyTargetInfo filtinfo ) 
      throws SQLException
    {
        // Connection comes from the service for this request; it is never closed here, only the
        // statements and result sets.
        ConnectionService connSrv = (ConnectionService)
         ServiceUtil.getService(context, ConnectionService.class.getName());
        
        OraclePreparedStatement pstmt = null;
        OracleResultSet rset = null;
        boolean compareOHVersion = false;
        String filtver = null;
        String filtos = null;
        String filttarget = null;
        String filttargettype = null;
        String filtsearchdb = null;
        String filtOH = null;
        String filtHost = null;
        // Copy the filter fields once; with a null filter every one of them stays null and no
        // filtering happens below.
        if (filtinfo != null)
        {
            filtver = filtinfo.Version;
            filtos = filtinfo.OS;
            filttarget = filtinfo.targetName;
            filttargettype = filtinfo.targetType;
            filtsearchdb = filtinfo.searchDatabase;
            filtOH = filtinfo.oHome;
            filtHost = filtinfo.hostName;
        }
        try {

            OracleConnection conn = (OracleConnection)connSrv.getConnection(request);
	    String ver = null;
	    // When both a home and host are given, the filter version is replaced by the rdbms version
	    // installed in that home, and pass one then compares each target's OracleHomeVersion row
	    // with it instead of its Version. If no installed version is found, the filter's own
	    // Version stays in force and compareOHVersion stays false.
	    if(!StandbyUtil.checkEmpty(filtOH) && !StandbyUtil.checkEmpty(filtHost))
	    {
		pstmt = (OraclePreparedStatement) conn.prepareStatement(get_oh_version);
		pstmt.setString(1, filtHost);
		pstmt.setString(2, filtOH);
		rset = (OracleResultSet) pstmt.executeQuery();
		if(rset.next())
		{
			ver = rset.getString(1);
		}
		// pstmt and rset are reused for every query in this method, so each pair is closed before
		// the next prepare; the finally block closes only the last pair.
		JDBCUtil.close(pstmt, rset);
	        if(!StandbyUtil.checkEmpty(ver))
		{
			compareOHVersion = true;
			filtver = ver; 
		}
	    }

            // A non-empty search string switches to the LIKE listing ordered by name; otherwise
            // every target of the type is listed in repository order.
            if (filtsearchdb !=  null && !filtsearchdb.equals(""))
            {
                pstmt = (OraclePreparedStatement) conn.prepareStatement(ALL_TARGETS_SEARCH_SQL);
                pstmt.setString(1, type);
                // handle file search to escape the searchstring
                filtsearchdb = SearchKeyUtils.handleFileSearch(filtsearchdb);
                pstmt.setString(2, filtsearchdb);
                if (StandbyUtil.logger.isDebugEnabled()) 
                  StandbyUtil.logger.debug(
                   "StandbyTargetService.getTargets(): executed ALL_TARGETS_SEARCH_SQL: filtsearchdb = " + filtsearchdb);
            }
            else
            {
                pstmt = (OraclePreparedStatement) conn.prepareStatement(ALL_TARGETS_SQL);
                pstmt.setString(1, type);
                if (StandbyUtil.logger.isDebugEnabled())
                  StandbyUtil.logger.debug(
                   "StandbyTargetService.getTargets(): executed ALL_TARGETS_SQL");
            }

            rset = (OracleResultSet)pstmt.executeQuery();

            // Collects every listed target except the filter target; the array built from it is
            // compacted later for database types.
            Vector infovec = new Vector();
            // Shared drop flag for both passes; it is reset for each candidate and read after the
            // row loops to decide whether the candidate survives.
            boolean skip = false;
            while (rset.next())
            {
                String name = rset.getString(1);
                // The filter target itself never appears in the result; compared by exact name.
                if (filttarget != null && name.equals(filttarget))
                {
                    // leave out the filtered target
                    continue;
                }

                String targettype = rset.getString(2);
                String displayname = rset.getString(3);
                String typedisplayname = rset.getString(4);
                
                StandbyTargetInfo ninfo = new StandbyTargetInfo(name, 
                                                              targettype,
                                                              displayname,
                                                              typedisplayname);
                infovec.add(ninfo);
            }

            // The array is as long as the raw list; for database types pass one compacts it in
            // place, with j counting kept entries, and the tail stays null.
            Object[] rawinfo = infovec.toArray();
            StandbyTargetInfo[] info = new StandbyTargetInfo[rawinfo.length];

            // Database types get two passes: pass one reads database properties and drops by
            // instance role and version, pass two reads host properties and drops by OS.
            if ((type.equals(DATABASE)) ||
                (type.equals(RAC))) {

                // Compaction trace: info[j] takes candidate i and j advances only when the
                // candidate is kept, so a dropped candidate is overwritten by the next one. With
                // candidates A, B (dropped), C the array ends as A, C, null; if the last candidate
                // is dropped its leftover copy stays at info[j] and is nulled after the loop.
                int j = 0;
                for (int i = 0; i < rawinfo.length; i++)
                {
                    skip = false;
                    info[j] = (StandbyTargetInfo)rawinfo[i];
                    // A non-empty value from RacTargetUtil.isRacInstance marks a member instance
                    // of a cluster database; such instances are dropped and the cluster target is
                    // listed instead.
                    String israc = RacTargetUtil.isRacInstance(conn, info[j].targetName, info[j].targetType);
                    if ((israc != null) && (!israc.equals("")))
                    {
                        // RAC instances are not listed on their own
                        skip = true;
                        continue;
                    }
                    // The result set from the listing is no longer needed once rawinfo holds every
                    // row, so closing it here is safe.
                    JDBCUtil.close(pstmt, rset);
                    pstmt = (OraclePreparedStatement)conn.prepareStatement(squery1);
                    pstmt.setString(1, info[j].targetName);
                    pstmt.setString(2, info[j].targetType);
                    rset = (OracleResultSet)pstmt.executeQuery();

                    // If squery1 finds no row the entry is still kept, with no GUID, host or
                    // properties, because j advances below.
                    if (rset.next())
                    {
                        RAW guid = rset.getRAW(1);
                        if (guid != null)
                            info[j].targetGuid = guid.stringValue();
                        info[j].hostName = rset.getString(2);
   
                        JDBCUtil.close(pstmt, rset);
                       	// Both property queries take the GUID as the first bind; the home-version
                       	// query also needs the host so it can find the installed component for
                       	// that host.
                       	if(compareOHVersion)
			{
				pstmt = (OraclePreparedStatement)
					conn.prepareStatement(db_property_query);
		       		pstmt.setRAW(1, guid);	
				pstmt.setString(2, info[j].hostName);
			}
			else
			{
				// Plain property rows for the database; no OracleHomeVersion row comes back in
				// this branch, so only the Version rule applies.
				String _squery2 = new StringBuffer(squery2)
					.append(" AND property_name IN ('InstanceName',")
						.append("'SID','MachineName',")
						.append("'ClusterName',")
						.append("'Port','Protocol',")
						.append("'OracleHome',")
						.append("'DBName','DBDomain','Version')")
					.toString();

                	        pstmt = (OraclePreparedStatement)
	                            conn.prepareStatement(_squery2);
        	                pstmt.setRAW(1, guid);
			}

	                       
                        rset = (OracleResultSet)pstmt.executeQuery();

                        if (StandbyUtil.logger.isDebugEnabled()) 
                        {
                            StandbyUtil.logger.debug("StandbyTargetService.getTargets(): executed squery2");
                        }

                        // Property rows arrive in no fixed order; each known name fills one field,
                        // and a version mismatch breaks out at once, leaving later fields unset on
                        // an entry that is dropped anyway.
                        while (rset.next()) {
                            if (StandbyUtil.logger.isDebugEnabled()) 
                            {
                                StandbyUtil.logger.debug("StandbyTargetService.getTargets(): processing row from squery2");
                            }
                    
                            String propname = rset.getString(1);
                            if (propname.equals("InstanceName")) {
                                String propval = rset.getString(2);
                                info[j].instanceName = propval;
                            }
                            else if (propname.equals("SID")) {
                                String propval = rset.getString(2);
                                info[j].SID = propval;
                            }
                            else if (propname.equals("MachineName")) {
                                String propval = rset.getString(2);
                                info[j].machineName = propval;
                            }
                            else if (propname.equals("ClusterName")) {
                                String propval = rset.getString(2);
                                info[j].ClusterName = propval;
                            }
                            else if (propname.equals("Port")) {
                                String propval = rset.getString(2);
                                info[j].port = propval;
                            }
                            else if (propname.equals("Protocol")) {
                                String propval = rset.getString(2);
                                info[j].protocol = propval;
                            }
                            else if (propname.equals("OracleHome")) {
                                String propval = rset.getString(2);
                                // convertToADE rewrites the home only in dev mode; otherwise the
                                // stored path is kept as is.
                                info[j].oHome = convertToADE(propval);
                            }
                            else if (propname.equals("DBName")) {
                                String propval = rset.getString(2);
                                info[j].DBUniqueName = propval;
                            }
                            else if (propname.equals("DBDomain")) {
                                String propval = rset.getString(2);
                                info[j].DBDomain = propval;
                            }
                            else if (propname.equals("Version")) {
                                String propval = rset.getString(2);
                                if (propval != null)
                                {
                                	if (!compareOHVersion && filtver != null && !propval.equalsIgnoreCase(filtver))
                                	{
                                    		skip = true;
                                    		break;
                                	}
                                	else if ((StandbyUtil.compareVersion(propval, DBVERSION)) < 0)
                                	{
                                    		skip = true;
                                    		break;
                                	}
                                }
                                info[j].Version = propval;
                            }
                            else if (compareOHVersion && propname.equals("OracleHomeVersion")) 
                            {
                                String propval = rset.getString(2);
				if (filtver != null && !filtver.equalsIgnoreCase(propval))
                                {
                                    skip = true;
                                    break;
                                }
                            }
                        }
                        if (StandbyUtil.logger.isDebugEnabled()) 
                        {
                            StandbyUtil.logger.debug("StandbyTargetService.getTargets(): done squery2");
                        }
                        // A dropped candidate skips the j++ below, so the next candidate
                        // overwrites its slot.
                        if (skip)
                          continue;
                    } // end if rset.next
                    // Reached for kept candidates, including those with no squery1 row.
                    j++; 
                } // end for i
    
                // Clears the leftover copy of a dropped last candidate so pass two does not return
                // it.
                if (skip)
                  info[j] = null;

                // Pass two rebuilds the list from scratch, taking only non-null entries that pass
                // the OS check.
                infovec = new Vector();
                for (int i = 0; i < info.length; i++)
                {
                    skip = false;
                    
                    if(info[i] != null)
                    {
                        JDBCUtil.close(pstmt, rset);
                        pstmt = (OraclePreparedStatement)
                            conn.prepareStatement(squery1);
                        // The database's host name is looked up as a host target name; with no row
                        // the entry is kept without OS details.
                        pstmt.setString(1, info[i].hostName);
                        pstmt.setString(2, "host");
                        rset = (OracleResultSet)pstmt.executeQuery();

                        if (rset.next())
                        {
                            RAW guid = rset.getRAW(1);
                            JDBCUtil.close(pstmt, rset);
                            String _squery2 = new StringBuffer(squery2)
                                .append(" AND property_name IN (")
                                    .append("'OS',")
                                    .append("'OS_patchlevel',")
                                    .append("'Version','Platform')")
                                .toString();

                            pstmt = (OraclePreparedStatement)
                                conn.prepareStatement(_squery2);
                            pstmt.setRAW(1, guid);

                            rset = (OracleResultSet)pstmt.executeQuery();

                            if (StandbyUtil.logger.isDebugEnabled()) 
                            {
                                StandbyUtil.logger.debug("StandbyTargetService.getTargets(): executed squery2");
                            }
                            while (rset.next()) {
                                if (StandbyUtil.logger.isDebugEnabled()) 
                                {
                                    StandbyUtil.logger.debug("StandbyTargetService.getTargets(): processing row from squery2");
                                }
                    
                                String propname = rset.getString(1);
                                if (propname.equals("OS")) {
                                    String propval = rset.getString(2);
                                    // The OS filter compares ignoring case and drops the entry on
                                    // any difference; the host's Version row is stored in
                                    // OS_version, not in the database Version.
                                    if (filtos != null && !propval.equalsIgnoreCase(filtos))
                                    {
                                        skip = true;
                                        break;
                                    }
                                    info[i].OS = propval;
                                }
                                else if (propname.equals("OS_patchlevel")) {
                                    String propval = rset.getString(2);
                                    info[i].OS_patchlevel = propval;
                                }
                                else if (propname.equals("Version")) {
                                    String propval = rset.getString(2);
                                    info[i].OS_version = propval;
                                }
                                else if (propname.equals("Platform")) {
                                    String propval = rset.getString(2);
                                    info[i].Platform = propval;
                                }
                            }
                            if (StandbyUtil.logger.isDebugEnabled()) 
                            {
                                StandbyUtil.logger.debug("StandbyTargetService.getTargets(): done squery2");
                            }
                            // A dropped entry is left out of the new vector; the others are added
                            // below.
                            if (skip)
                              continue;
                        } // end if rset.next
    
                        infovec.addElement(info[i]);
                    }
                }
    
                // Copies the kept entries into an exact-size array in their original listing
                // order.
                rawinfo = infovec.toArray();
                info = new StandbyTargetInfo[rawinfo.length];
                for (int i = 0; i < info.length; i++)
                  info[i] = (StandbyTargetInfo)rawinfo[i];
                if (StandbyUtil.logger.isDebugEnabled()) 
                {
                    StandbyUtil.logger.debug("StandbyTargetService.getTargets1 : " + info.toString());
                }
                return info;
            } // end if database

            // Other types get no property reads: the listing order is kept, minus the filter
            // target.
            for (int i = 0; i < info.length; i++)
              info[i] = (StandbyTargetInfo)rawinfo[i];
            if (StandbyUtil.logger.isDebugEnabled()) 
            {
                StandbyUtil.logger.debug("StandbyTargetService.getTargets2 : " + info.toString());
            }
            return info;
        }
        finally {
            JDBCUtil.close(pstmt, rset);
        }
    }

    /**
     * Resolves the repository target for a database known to the broker and stores the result on
     * the DBInfo; a stored non-null value is returned at once without any query. Newer releases
     * are looked up by db_unique_name and SID, older ones by target name with an address and SID
     * check, then by host and SID.
     */
    public static StandbyTargetInfo     getDBTargetInfo
                                        (OracleConnection conn, DBInfo info)
                                        throws SQLException,
                                               VxxStandbyException {

        // Cached result from an earlier call on the same DBInfo.
        StandbyTargetInfo ret = info.getDBTargetInfo();
        if (ret != null)
        {
            if (StandbyUtil.logger.isDebugEnabled())
            {
                StandbyUtil.logger.debug("StandbyTargetInfo.getDBTargetInfo::returning cached info for " + ret.getTargetName());
            }
            return ret;
        }


        // 10.1/10.2: we use the db_unique_name to lookup the database info
        // 9.x:       we use the hostname and SID to lookup the database info
        if (info.is10i())
        {
            // Taken when getTargetType() returns the RAC constant itself; each instance's SID is
            // tried in list order and the first that resolves wins. A non-unique name raises
            // VxxStandbyException, which stops the loop and reaches the caller.
            if (info.getTargetType() == RAC)
            {
                Vector instlist = info.getInstanceList();
                for (int i = 0; i < instlist.size(); i++) {
                    InstanceInfo instinfo = (InstanceInfo)instlist.elementAt(i);
                    String sid = instinfo.getSid();
                    
                    ret = getDBTargetInfo
                                    (conn, info.getBrokerName(), 
                                                 sid, RAC, info.m_DGBundle);
                    if (ret != null)
                        break;
                }
            }
            else
            {
                // Single database or far sync: the broker's own SID is used, and a non-unique name
                // again raises VxxStandbyException to the caller.
                ret = getDBTargetInfo
                                (conn, info.getBrokerName(), 
                                             info.getSid(), info.getTargetType(), info.m_DGBundle);
            }
            // A null result is only logged here; callers must handle the null return.
            if (ret == null)
                StandbyUtil.logger.error(
                      "StandbyTargetInfo.getDBTargetInfo():" +
                      " No target corresponding to database with DB_UNIQUE_NAME: " + 
                      info.getBrokerName() + " found to be discovered in Enterprise Manager.");

            // Recovery appliance: the found target keeps its properties but its name is replaced
            // by the DBInfo name and its type set to oracle_dblra.
            if (info.isDBLRA() && (ret != null))
            {
                ret.targetName = info.getName();
                ret.targetType = ZDLRA;
            }

            // A null result is stored too, so the next call repeats the queries.
            info.setDBTargetInfo(ret);
            return ret;
        }

        // Older-release path, step one: look up by the DBInfo's name and type, then check that it
        // is the same database.
        ret = getDBTargetInfo(conn, info.getName(), info.getTargetType());
        if (ret != null)
        {
            // use this target only if its host address and SID match the broker's
            String dgip = StandbyUtil.getIPAddr(info.getHostName());
            String repip = StandbyUtil.getIPAddr(ret.hostName);
            // Accepted only when both address strings and both SIDs are present and equal exactly;
            // for example broker host h1 with SID orcl and target host h1.dom with SID orcl match
            // when StandbyUtil.getIPAddr gives the same string for both. Otherwise a warning is
            // logged and step two follows.
            if (dgip != null && repip != null && info.getSid() != null && 
                             ret.SID != null && dgip.equals(repip) && info.getSid().equals(ret.SID))
            {
                info.setDBTargetInfo(ret);
                return ret;
            }
            else
            {
                StandbyUtil.logger.warn("StandbyTargetService:getDBTargetInfo: no match found for broker/EM host/SID " + 
                                      "target info: " + "info HOST: " + info.getHostName() + ", SID: " + info.getSid() + ", IP: " + dgip + " : " + 
                                      "target HOST: " + ret.hostName + ", SID: " + ret.SID + ", IP: " + repip);
            }
        }

        // Step two: host and SID lookup; its result, null or not, is stored and returned.
        ret = getDBTargetInfo(conn, info.getHostName(), info.getSid(), 
                               info.getTargetType());
        if (ret == null)
            StandbyUtil.logger.error(
                  "StandbyTargetService.getDBTargetInfo: null target info after host/SID match attempt; returning null");
        info.setDBTargetInfo(ret);
        return ret;
    }

    /**
     * Fills a StandbyTargetInfo for one target name and type: GUID and host from squery1, the
     * database properties, then OS, patch level and Platform of its host target. Returns null only
     * when no target of that name and type exists; a missing host target just leaves the OS fields
     * null. The host's Platform row is read last, so it replaces the database's Platform when both
     * exist.
     */
    public static StandbyTargetInfo     getDBTargetInfo
    (OracleConnection conn, String target,
                                        String target_type)
    throws SQLException
    {
        StandbyTargetInfo info = null;
        OraclePreparedStatement pstmt = null;
        OracleResultSet rset = null;

        // Display names are left null; only the listing in getTargets fills them.
        info = new StandbyTargetInfo(target, target_type, null, null);

        try {
            pstmt = (OraclePreparedStatement)
                conn.prepareStatement(squery1);
            pstmt.setString(1, target);
            pstmt.setString(2, target_type);

            rset = (OracleResultSet)pstmt.executeQuery();

            // No row means no target of that name and type, and the method returns null below.
            if (rset.next())
            {
                RAW guid = rset.getRAW(1);
                info.hostName = rset.getString(2);
                if (guid != null)
                    info.targetGuid = guid.stringValue();

                JDBCUtil.close(pstmt, rset);
                String _squery2 = new StringBuffer(squery2)
                    .append(" AND property_name IN ('InstanceName',")
                        .append("'SID','MachineName',")
                        .append("'Port','Protocol',")
                        .append("'OracleHome',")
                        .append("'Version','Platform',")
                        .append("'ClusterName',")
                        .append("'DBName','DBDomain')")
                    .toString();

                pstmt = (OraclePreparedStatement)
                    conn.prepareStatement(_squery2);

                pstmt.setRAW(1, guid);

                rset = (OracleResultSet)pstmt.executeQuery();

                if (StandbyUtil.logger.isDebugEnabled()) 
                {
                    StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo1(): executed squery2");
                }
                while (rset.next()) {
                    if (StandbyUtil.logger.isDebugEnabled()) 
                    {
                        StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo1(): processing row from squery2");
                    }
                    
                    String propname = rset.getString(1);
                    if (propname.equals("InstanceName")) {
                        String propval = rset.getString(2);
                        info.instanceName = propval;
                    }
                    else if (propname.equals("SID")) {
                        String propval = rset.getString(2);
                        info.SID = propval;

                        // For a cluster target the SID row also replaces the host with the host of
                        // the member holding that SID; with several SID rows the last one read
                        // decides, and the later host lookup uses that host.
                        if (target_type.equals(RAC))
                        {
                            // For RAC, use the SID to find the host of the instance
                            OraclePreparedStatement tstmt = (OraclePreparedStatement)conn.prepareStatement(FIX_RAC_HOST_SQL);
                            tstmt.setString(1, target);
                            tstmt.setString(2, propval);
                            OracleResultSet trset = (OracleResultSet)tstmt.executeQuery();
                            if (trset.next())
                            {
                                info.hostName = trset.getString(1);
                            }
                            JDBCUtil.close(tstmt, trset);
                        }
                    }
                    else if (propname.equals("MachineName")) {
                        String propval = rset.getString(2);
                        info.machineName = propval;
                    }
                    else if (propname.equals("Port")) {
                        String propval = rset.getString(2);
                        info.port = propval;
                    }
                    else if (propname.equals("Protocol")) {
                        String propval = rset.getString(2);
                        info.protocol = propval;
                    }
                    else if (propname.equals("OracleHome")) {
                        String propval = rset.getString(2);
                        info.oHome = convertToADE(propval);
                    }
                    else if (propname.equals("Version")) {
                        String propval = rset.getString(2);
                        info.Version = propval;
                    }
                    else if (propname.equals("Platform")) {
                        String propval = rset.getString(2);
                        info.Platform = propval;
                    }
                    else if (propname.equals("ClusterName")) {
                        String propval = rset.getString(2);
                        info.ClusterName = propval;
                    }
                    else if (propname.equals("DBName")) {
                        String propval = rset.getString(2);
                        info.DBUniqueName = propval;
                    }
                    else if (propname.equals("DBDomain")) {
                        String propval = rset.getString(2);
                        info.DBDomain = propval;
                    }
                }
                if (StandbyUtil.logger.isDebugEnabled()) 
                {
                    StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo1(): done squery2");
                }

                // The host found above is looked up as a host target to read its OS details.
                JDBCUtil.close(pstmt, rset);
                pstmt = (OraclePreparedStatement)
                    conn.prepareStatement(squery1);
                pstmt.setString(1, info.hostName);
                pstmt.setString(2, "host");
                rset = (OracleResultSet)pstmt.executeQuery();

                // No host target row: info is returned with database properties only.
                if (rset.next())
                {
                    guid = rset.getRAW(1);
                    JDBCUtil.close(pstmt, rset);

                    _squery2 = new StringBuffer(squery2)
                        .append(" AND property_name IN (")
                        .append("'OS',")
                        .append("'OS_patchlevel',")
                        .append("'Platform')")
                        .toString();
                    pstmt = (OraclePreparedStatement)
                        conn.prepareStatement(_squery2);
                    pstmt.setRAW(1, guid);
                    rset = (OracleResultSet)pstmt.executeQuery();

                    if (StandbyUtil.logger.isDebugEnabled()) 
                    {
                        StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo1(): processing row from squery2");
                    }
                    while (rset.next()) {
                        if (StandbyUtil.logger.isDebugEnabled()) 
                        {
                            StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo1(): processing row from squery2");
                        }
                    
                        String propname = rset.getString(1);
                        if (propname.equals("OS")) {
                            String propval = rset.getString(2);
                            info.OS = propval;
                        }
                        else if (propname.equals("OS_patchlevel")) {
                            String propval = rset.getString(2);
                            info.OS_patchlevel = propval;
                        }
                        else if (propname.equals("Platform")) {
                            String propval = rset.getString(2);
                            info.Platform = propval;
                        }
                    }
                    if (StandbyUtil.logger.isDebugEnabled()) 
                    {
                        StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo1(): done squery2");
                    }
                }
            }
            else
            {
                // Unknown target: nothing was filled, so null is returned rather than an empty
                // info.
                return null;
            }

            if (StandbyUtil.logger.isDebugEnabled()) 
            {
                StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo1 : " + info.toString());
            }

            return info;
        }
        finally {
            JDBCUtil.close(pstmt, rset);
        }
    }

    /**
     * Resolves one instance as a single-instance database by its parent's broker name and its own
     * SID; must_match_instance is true, so there is no retry that ignores the SID and a missing
     * match returns null.
     */
    public static StandbyTargetInfo     getDBTargetInfo
                                        (OracleConnection conn, 
                                        InstanceInfo info)
                                        throws SQLException,
                                               VxxStandbyException {

        return getDBTargetInfo(conn, 
                               info.getParent().getBrokerName(), 
                               info.getSid(), 
                               DATABASE, info.m_DGBundle, true);
    }

    // throw an exception if name is not unique on db_unique_name lookup,
    // indicating that additional checks should be performed.
    private static StandbyTargetInfo     getDBTargetInfo
                                        (OracleConnection conn, 
                                        String dbname, String SID,
                                        String target_type,
                                        ResourceBundle bundle)
                                        throws SQLException,
                                               VxxStandbyException {

        // Fixes must_match_instance to false, so a failed SID match is retried on the
        // db_unique_name alone.
        return getDBTargetInfo(conn, dbname, SID, target_type, bundle, false);
    }

    /**
     * Resolves a target by db_unique_name (dbname) and SID. The query is chosen by type; the SID
     * is tried as an InstanceName pattern first, then, unless must_match_instance is set, "%" is
     * tried. More than one match raises VxxStandbyException, except for far sync instances on
     * hosts of one cluster or when StandbyUtil.getDBLRA returns a value for the name. With several
     * rows the last one read fills the info; with none, null is returned.
     */
    public static StandbyTargetInfo     getDBTargetInfo
                                        (OracleConnection conn, 
                                        String dbname, String SID,
                                        String target_type,
                                        ResourceBundle bundle,
                                        boolean must_match_instance)
                                        throws SQLException,
                                               VxxStandbyException {

        StandbyTargetInfo info = null;
        OraclePreparedStatement pstmt = null;
        OracleResultSet rset = null;

        // error_info gathers the inputs, SQL and every row so the uniqueness error log shows the
        // whole lookup; targets_info lists (name:type) pairs for the message shown to the user.
        StringBuilder error_info = new StringBuilder();
        StringBuilder targets_info = new StringBuilder();
        error_info.append("dbname:" + dbname + "\n");
        error_info.append("SID:" + SID + "\n");
        error_info.append("target_type:" + target_type + "\n");
        error_info.append("must_match_instance:" + must_match_instance + "\n");

        // The info object is shared by both query loops, so fields from an earlier row stay unless
        // a later row overwrites them.
        info = new StandbyTargetInfo(null, target_type, null, null);

        try {

            // Default database query; far sync and cluster types replace it, and the same text is
            // reused for the retry below.
            String sql = GUID_DB_NAME_SQL;
            if (target_type.equals("oracle_farsync")) {
                sql = GUID_FARSYNC_NAME_SQL; 
            }
            if (target_type.equals(RAC)) {
                sql = GUID_DB_NAME_SQL_RAC; 
            }
            pstmt = (OraclePreparedStatement)
                conn.prepareStatement(sql);
            // The SID is bound as a LIKE pattern, so a SID containing % or _ can match more
            // instances than its exact name.
            pstmt.setString(1, SID);
            pstmt.setString(2, dbname);

	    error_info.append("sql:" + sql + "\n");

            rset = (OracleResultSet)pstmt.executeQuery();

            RAW guid = null;
            int count = 0;
			ArrayList<String> hostNames = new ArrayList<String>();
            // Each row overwrites name, GUID and host, so after the loop they describe the last
            // row, while count and hostNames record every row.
            while (rset.next())
            {
                info.targetName = rset.getString(1);
                guid = rset.getRAW(2);
                if (guid != null)
                    info.targetGuid = guid.stringValue();
                info.hostName = rset.getString(3);
                // The cluster query's third column is a literal NULL; wasNull keeps the host null
                // for it.
                if(rset.wasNull())
                {
                    info.hostName = null;
                }
				hostNames.add(info.hostName);
                count++;

                error_info.append("result[" + count + "] :\n");
                error_info.append("targetName" + ": " + info.targetName + "\n");
                error_info.append("targetGuid" + ": " + info.targetGuid + "\n");
				error_info.append("hostName" + ": " + info.hostName + "\n");
				
				targets_info.append("(" + info.targetName + ":" + target_type + ") ");
                
                // In dev mode the loop stops after the first row, so count stays at most 1 and the
                // uniqueness error never fires there.
                if (StandbyUtil.getDevMode()) // dev testing
                {
                    break;
                }
            }

            // The retry binds "%" so any instance name matches, reuses the same SQL text, and adds
            // to the same count and hostNames; with must_match_instance set an unmatched SID ends
            // in null instead.
            if (count == 0 && !must_match_instance)
            {
                /*
                 * Take SID off the list; try matching the db unique name
                 * and choose the first one as the SIDs sometimes differ.
                 */

                StandbyUtil.logger.info("StandbyTargetService.getDBTargetInfo : no match for " + 
                    "db_unique_name = " + dbname + ", sid = " + SID + " : trying match on db_unique_name only");
			
                error_info.append("no match for " + 
                    "db_unique_name = " + dbname + ", sid = " + SID  + " : trying match on db_unique_name only." + "\n");
			
                // Close the first query before reusing the statement variables for the retry.
                JDBCUtil.close(pstmt, rset);

                pstmt = (OraclePreparedStatement)
                    conn.prepareStatement(sql);
                pstmt.setString(1, "%");
                pstmt.setString(2, dbname);

                rset = (OracleResultSet)pstmt.executeQuery();

                while (rset.next())
                {
                    info.targetName = rset.getString(1);
                    guid = rset.getRAW(2);
                    if (guid != null)
                        info.targetGuid = guid.stringValue();
					info.hostName = rset.getString(3);
					if(rset.wasNull())
					{
						info.hostName = null;
					}
					hostNames.add(info.hostName);
					count++;

                error_info.append("result2[" + count + "] :\n");
                error_info.append("targetName" + ": " + info.targetName + "\n");
                error_info.append("targetGuid" + ": " + info.targetGuid + "\n");
				error_info.append("hostName" + ": " + info.hostName + "\n");
				
				targets_info.append("(" + info.targetName + ":" + target_type + ") ");
                
                    if (StandbyUtil.getDevMode()) // dev testing
                    {
                        break;
                    }
                }
            }

            // Far sync trace: hosts h1, h2, h3 give count 3; if h2 and h3 each share a cluster
            // with h1, count drops to 1 and no error follows. The loop compares only the first
            // host with each other one and stops at the first empty host name or the first host
            // outside h1's cluster, so h1, h4, h2 with h4 outside leaves count at 3.
            if (count > 1 && target_type.equals("oracle_farsync")) {
                // far sync instances whose hosts belong to the same cluster count once
                for (int i = 1; i < hostNames.size(); i++) {
                    // An empty host name on either side cannot be matched to a cluster, so
                    // counting stops and the remaining matches stay counted.
                    if (StandbyUtil.checkEmpty(hostNames.get(0)) || 
                            StandbyUtil.checkEmpty(hostNames.get(i))) {
                        break;
                    }
                    JDBCUtil.close(pstmt, rset);
                    sql = MATCH_CLUSTER_FROM_HOST;
                    pstmt = (OraclePreparedStatement) conn.prepareStatement(sql);
                    pstmt.setString(1, hostNames.get(0));
                    pstmt.setString(2, hostNames.get(i));
                    rset = (OracleResultSet)pstmt.executeQuery();
                    if (rset.next()) {
                        count--;
                    }
                    else {
				        break;
                    }
                }
            }

	    // Uniqueness rule: more than one remaining match is an error unless StandbyUtil.getDBLRA
	    // returns a non-empty value for the name. The message carries dbname and the (name:type)
	    // list, formatted with DB_UNIQUE_NAME_ERROR.
	    if (count > 1 && StandbyUtil.checkEmpty(StandbyUtil.getDBLRA(dbname)))
            {
                Object[] args = new Object[2];
                args[0] = dbname;
                args[1] = targets_info.toString();
                
                String reason = null;
                // Without a caller bundle the message bundle is loaded for the default locale; the
                // plain internal text is used only if that also gives null.
                if (bundle == null)
                    bundle = ResourceBundle.getBundle(oracle.sysman.db.dg.rsc.DGMsg.class.getName(), 
                                                      Locale.getDefault());
                    
                if (bundle != null)
                    reason = StandbyUtil.getMessage("DB_UNIQUE_NAME_ERROR", args, bundle);
                else
                    reason = "Internal Error: db_unique_name not unique: " + dbname;
                    
                StandbyUtil.logger.error("StandbyTargetService.getDBTargetInfo(): DB_UNIQUE_NAME_ERROR \n"+error_info);
                
                // A stack trace of this call is logged so the log shows which caller hit the
                // non-unique name; the exception itself carries only the message.
                StringWriter stack = new StringWriter(1000);
                new Throwable().printStackTrace(new PrintWriter(stack));
		StandbyUtil.logger.error("StandbyTargetService.getDBTargetInfo(): throwing exception from :" + stack.toString());
                throw new VxxStandbyException(reason);
            }
    
            // Close the last lookup before the property queries reuse the variables.
            JDBCUtil.close(pstmt, rset);
            // The GUID is that of the last row read; OpenMode is read only by this lookup among
            // the property readers.
            if (guid != null)
            {
                String _squery2 = new StringBuffer(squery2)
                    .append(" AND property_name IN ('InstanceName',")
                        .append("'SID','MachineName',")
                            .append("'Port','Protocol',")
                                .append("'OracleHome',")
                                    .append("'Version','Platform',")
                                        .append("'ClusterName',")
        									.append("'DBName','DBDomain',")
											.append("'OpenMode')")
                                 					.toString();
                pstmt = (OraclePreparedStatement)
                    conn.prepareStatement(_squery2);
    
                pstmt.setRAW(1, guid);
    
                rset = (OracleResultSet)pstmt.executeQuery();

                if (StandbyUtil.logger.isDebugEnabled()) 
                {
                     StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo2(): executed squery2");
                }
                while (rset.next()) {
                    if (StandbyUtil.logger.isDebugEnabled()) 
                    {
                        StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo2(): processing row from squery2");
                    }
                
                    String propname = rset.getString(1);
                    if (propname.equals("InstanceName")) {
                        String propval = rset.getString(2);
                        info.instanceName = propval;
                    }
                    else if (propname.equals("SID")) {
                        String propval = rset.getString(2);
                        info.SID = propval;
    
                        // Same cluster rule as above: the SID row moves the host to the member
                        // holding that SID, looked up by the target name from the match.
                        if (target_type.equals(RAC))
                        {
                            // For RAC, use the SID to find the host of the instance
                                OraclePreparedStatement tstmt = (OraclePreparedStatement)conn.prepareStatement(FIX_RAC_HOST_SQL);
                                tstmt.setString(1, info.targetName);
                                tstmt.setString(2, propval);
                                OracleResultSet trset = (OracleResultSet)tstmt.executeQuery();
                            if (trset.next())
                            {
                                info.hostName = trset.getString(1);
                            }
                                JDBCUtil.close(tstmt, trset);
                        }
                    }
                    else if (propname.equals("MachineName")) {
                        String propval = rset.getString(2);
                        info.machineName = propval;
                    }
                    else if (propname.equals("Port")) {
                        String propval = rset.getString(2);
                        info.port = propval;
                    }
                    else if (propname.equals("Protocol")) {
                        String propval = rset.getString(2);
                        info.protocol = propval;
                    }
                    else if (propname.equals("OracleHome")) {
                        String propval = rset.getString(2);
                        info.oHome = convertToADE(propval);
                    }
                    else if (propname.equals("Version")) {
                        String propval = rset.getString(2);
                        info.Version = propval;
                    }
                    else if (propname.equals("Platform")) {
                        String propval = rset.getString(2);
                        info.Platform = propval;
                    }
                    else if (propname.equals("ClusterName")) {
                        String propval = rset.getString(2);
                        info.ClusterName = propval;
                    }
                    else if (propname.equals("DBName")) {
                        String propval = rset.getString(2);
                        info.DBUniqueName = propval;
                    }
                    else if (propname.equals("DBDomain")) {
                        String propval = rset.getString(2);
                        info.DBDomain = propval;
                    }
                    else if (propname.equals("OpenMode")) {
                        String propval = rset.getString(2);
                        info.OpenMode = propval;
                    }
                }
                if (StandbyUtil.logger.isDebugEnabled()) 
                {
                     StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo2(): done squery2");
                }
    
                // Host details: for a cluster target whose host was never set from a SID row the
                // host stays null and this lookup finds no host target.
                JDBCUtil.close(pstmt, rset);
                pstmt = (OraclePreparedStatement)
                    conn.prepareStatement(squery1);
                pstmt.setString(1, info.hostName);
                pstmt.setString(2, "host");
                rset = (OracleResultSet)pstmt.executeQuery();
    
                // No host target row leaves OS, OS_patchlevel and Platform as the database rows
                // left them.
                if (rset.next())
                  {
                    guid = rset.getRAW(1);
                    JDBCUtil.close(pstmt, rset);
    
                    _squery2 = new StringBuffer(squery2)
                        .append(" AND property_name IN (")
                        .append("'OS',")
                        .append("'OS_patchlevel',")
                        .append("'Platform')")
                        .toString();
                    pstmt = (OraclePreparedStatement)
                        conn.prepareStatement(_squery2);
                    pstmt.setRAW(1, guid);
                    JDBCUtil.close(rset);
                    rset = (OracleResultSet)pstmt.executeQuery();

                    if (StandbyUtil.logger.isDebugEnabled()) 
                    {
                        StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo2(): executed squery2");
                    }

                    while (rset.next()) {
                        if (StandbyUtil.logger.isDebugEnabled()) 
                        {
                            StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo2(): processing row from squery2");
                        }
                    
                        String propname = rset.getString(1);
                        if (propname.equals("OS")) {
                            String propval = rset.getString(2);
                            info.OS = propval;
                        }
                        else if (propname.equals("OS_patchlevel")) {
                            String propval = rset.getString(2);
                            info.OS_patchlevel = propval;
                        }
                        else if (propname.equals("Platform")) {
                            String propval = rset.getString(2);
                            info.Platform = propval;
                        }
                    }
                    if (StandbyUtil.logger.isDebugEnabled()) 
                    {
                        StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo2(): done squery2");
                    }
                }
            }
            
            // Neither query matched, so targetName was never set and null is returned; only a
            // warning is logged.
            if (info.targetName == null)
            {
                 StandbyUtil.logger.warn("StandbyTargetService.getDBTargetInfo : no match for " + 
                    "db_unique_name = " + dbname + ", sid = " + SID);
                 StandbyUtil.logger.warn("StandbyTargetService.getDBTargetInfo : returning null");

                 return null;
            }

            if (StandbyUtil.logger.isDebugEnabled()) 
            {
                 StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo : " + info.toString());
            }

            return info;
        }
        finally {
            JDBCUtil.close(pstmt, rset);
        }
    }

    /**
     * Finds a database target from a broker host name and SID. The host is first mapped to a
     * repository host, then the instance GUID is found by SID, then the name, properties and host
     * OS details are read. Returns null when the host has no exact match and no address, or when
     * no instance matches the host and SID.
     */
    public static StandbyTargetInfo     getDBTargetInfo(
                                        OracleConnection conn, 
                                        String host, 
                                        String SID, String target_type) 
        throws SQLException
    {
        StandbyTargetInfo info = null;
        OraclePreparedStatement pstmt = null;
        OraclePreparedStatement pstmt2 = null;
        OracleResultSet rset = null;
        OracleResultSet rset2 = null;

        String hostname = null;

        // Starts with only the type; every other field is filled from the queries below.
        info = new StandbyTargetInfo(null, target_type, null, null);

        try {

            pstmt = (OraclePreparedStatement)
                conn.prepareStatement(HOST_TARGET_SQL);
            pstmt.setString(1, host);

            rset = (OracleResultSet)pstmt.executeQuery();

            // Exact case-insensitive match; the host target name becomes the host used in the SID
            // lookup.
            if (rset.next())
            {
                hostname = rset.getString(1);

                if (StandbyUtil.logger.isDebugEnabled()) 
                {
                     StandbyUtil.logger.debug("StandbyTargetService: broker hostname: = " + host +
                          " ; mapping to EM hostname: " + hostname);
                }
            }
            else
            {
                // try short<->long hostname conversion by matching
                // the IP address against the hosts discovered in EM
                String hostaddr = StandbyUtil.getIPAddr(host);
                // Without an address there is nothing to compare with the stored hosts, so the
                // lookup ends with null.
                if (hostaddr == null)
                {
                    return null;
                }

                // Close the exact-match query before listing all hosts with the same variables.
                JDBCUtil.close(pstmt, rset);
                pstmt = (OraclePreparedStatement)
                    conn.prepareStatement(ALL_HOSTS_SQL);
                rset = (OracleResultSet)pstmt.executeQuery();

		String dhost;
                // Every stored host_name is resolved and compared with the broker host's address,
                // and the first equal one wins; this costs one StandbyUtil.getIPAddr call per host
                // target until a match is found.
                while (rset.next())
                {
                     dhost = rset.getString(1);
                     if (hostaddr.equals(StandbyUtil.getIPAddr(dhost)))
                     {
                         hostname = dhost;
                         break;
                     }
                }
            }
	    // No host match: keep the broker's raw name and switch to prefix matching, so "h1" becomes
	    // the pattern "h1%", which matches "h1.dom" and also "h10".
	    boolean host_match = true;
	    if (hostname == null)
	    {
		host_match = false;
		hostname = host;
	    }

            // Provisional host; a soft match replaces it with the stored host name from column 2.
            info.hostName = hostname;

            JDBCUtil.close(pstmt, rset);
            // Default exact query; both branches below set sql again, choosing the exact or soft
            // form and the case rule for the SID.
            String sql = GUID_HOST_SID_SQL;

	    /*
             * Without a host match, we do a soft (prefix) match on the host name
			 */
            if (host_match)
            {
                sql = GUID_HOST_SID_SQL;

                // need to do case-insensitive match for SID on Windows
                StandbyTargetInfo hostinfo = getHostTargetInfo(conn, hostname);
                // OS is read through getHostTargetInfo; an OS that StandbyUtil.isArchNT accepts
                // selects the case-insensitive SID query, and a null OS keeps the exact one.
                if ((hostinfo != null) && (hostinfo.OS != null) && (StandbyUtil.isArchNT(hostinfo.OS)) )
                {
                    sql = GUID_HOST_SID_SQL_NT;
                    if (StandbyUtil.logger.isDebugEnabled()) 
                        StandbyUtil.logger.debug("StandbyTargetService: Windows platform");
                }

            }
            else
            {
                sql = GUID_HOST_SID_SOFT_SQL;

                // need to do case-insensitive match for SID on Windows
                StandbyTargetInfo hostinfo = getHostTargetInfo(conn, hostname);
                if ((hostinfo != null) && (hostinfo.OS != null) && (StandbyUtil.isArchNT(hostinfo.OS)) )
                {
                    sql = GUID_HOST_SID_SOFT_SQL_NT;
                    if (StandbyUtil.logger.isDebugEnabled()) 
                        StandbyUtil.logger.debug("StandbyTargetService: Windows platform");
                }
            }

            // Exact host for a host match, prefix pattern otherwise; for example "h1" becomes
            // "h1%".
            String hostparam = host_match?hostname:(hostname+"%"); 

            pstmt = (OraclePreparedStatement)
                conn.prepareStatement(sql);
            pstmt.setString(1, target_type);
            pstmt.setString(2, hostparam);
            pstmt.setString(3, SID);

            rset = (OracleResultSet)pstmt.executeQuery();

            // Only the first matching row is used, even when a prefix pattern matches instances on
            // several hosts.
            if (rset.next())
            {
                RAW guid = rset.getRAW(1);
                if (guid != null)
                    info.targetGuid = guid.stringValue();

		String real_host = null;
		// Column 2 exists only in the soft queries, which are the only ones read here; a read
		// failure is ignored and keeps the raw broker name.
		try 
                {
		    if (!host_match)
				real_host = rset.getString(2);
		} 

                catch(SQLException e){}
		
		if (real_host != null)
		    info.hostName = real_host;


                // pstmt2 and rset2 are used only for the name lookup and are closed in the finally
                // block.
                pstmt2 = (OraclePreparedStatement)
                    conn.prepareStatement(TARGET_NAME_SQL);
                pstmt2.setRAW(1, guid);
                rset2 = (OracleResultSet)pstmt2.executeQuery();
                if (rset2.next())
                {
                    info.targetName = rset2.getString(1);
                }

                // Close the SID lookup before reading the instance properties with the same
                // variables.
                JDBCUtil.close(pstmt, rset);
                String _squery2 = new StringBuffer(squery2)
                    .append(" AND property_name IN ('InstanceName',")
                        .append("'SID','MachineName',")
                        .append("'Port','Protocol',")
                        .append("'OracleHome',")
                        .append("'Version','Platform',")
                        .append("'ClusterName',")
                        .append("'DBName','DBDomain')")
                    .toString();

                pstmt = (OraclePreparedStatement)
                    conn.prepareStatement(_squery2);

                pstmt.setRAW(1, guid);

                rset = (OracleResultSet)pstmt.executeQuery();
                if (StandbyUtil.logger.isDebugEnabled()) 
                {
                    StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo3(): executed squery2");
                }
                while (rset.next()) {
                    if (StandbyUtil.logger.isDebugEnabled()) 
                    {
                        StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo3(): processing row from squery2");
                    }
                    String propname = rset.getString(1);
                    if (propname.equals("InstanceName")) {
                        String propval = rset.getString(2);
                        info.instanceName = propval;
                    }
                    else if (propname.equals("SID")) {
                        String propval = rset.getString(2);
                        info.SID = propval;
                    }
                    else if (propname.equals("MachineName")) {
                        String propval = rset.getString(2);
                        info.machineName = propval;
                    }
                    else if (propname.equals("Port")) {
                        String propval = rset.getString(2);
                        info.port = propval;
                    }
                    else if (propname.equals("Protocol")) {
                        String propval = rset.getString(2);
                        info.protocol = propval;
                    }
                    else if (propname.equals("OracleHome")) {
                        String propval = rset.getString(2);
                        info.oHome = convertToADE(propval);
                    }
                    else if (propname.equals("Version")) {
                        String propval = rset.getString(2);
                        info.Version = propval;
                    }
                    else if (propname.equals("Platform")) {
                        String propval = rset.getString(2);
                        info.Platform = propval;
                    }
                    else if (propname.equals("ClusterName")) {
                        String propval = rset.getString(2);
                        info.ClusterName = propval;
                    }
                    else if (propname.equals("DBName")) {
                        String propval = rset.getString(2);
                        info.DBUniqueName = propval;
                    }
                    else if (propname.equals("DBDomain")) {
                        String propval = rset.getString(2);
                        info.DBDomain = propval;
                    }
                }
                if (StandbyUtil.logger.isDebugEnabled()) 
                {
                    StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo3(): done squery2");
                }

                // Host details come from the host target whose name equals the host chosen above.
                JDBCUtil.close(pstmt, rset);
                pstmt = (OraclePreparedStatement)
                    conn.prepareStatement(squery1);
                pstmt.setString(1, info.hostName);
                pstmt.setString(2, "host");
                rset = (OracleResultSet)pstmt.executeQuery();

                if (rset.next())
                  {
                    guid = rset.getRAW(1);
                    JDBCUtil.close(pstmt, rset);

                    _squery2 = new StringBuffer(squery2)
                        .append(" AND property_name IN (")
                        .append("'OS',")
                        .append("'OS_patchlevel',")
                        .append("'Platform')")
                        .toString();
                    pstmt = (OraclePreparedStatement)   
                        conn.prepareStatement(_squery2);    

                    pstmt.setRAW(1, guid);  
                    JDBCUtil.close(rset);
                    rset = (OracleResultSet)pstmt.executeQuery();
                    if (StandbyUtil.logger.isDebugEnabled()) 
                    {
                        StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo3(): executed squery2");
                    }
                    while (rset.next()) {
                        if (StandbyUtil.logger.isDebugEnabled()) 
                        {
                            StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo3(): processing row from squery2");
                        }
                        String propname = rset.getString(1);
                        if (propname.equals("OS")) {
                            String propval = rset.getString(2);
                            info.OS = propval;
                        }   
                        else if (propname.equals("OS_patchlevel")) {
                            String propval = rset.getString(2);
                            info.OS_patchlevel = propval;
                        }
                        else if (propname.equals("Platform")) {
                            String propval = rset.getString(2);
                            info.Platform = propval;
                        }
                    }
                    if (StandbyUtil.logger.isDebugEnabled()) 
                    {
                        StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo3(): done squery2");
                    }
                }
            }

            // A GUID whose name query found no row still ends in null.
            if (info.targetName == null)
            {
                if (StandbyUtil.logger.isDebugEnabled()) 
                {
                    StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo2 : returning null");
                }
                return null;
            }

            if (StandbyUtil.logger.isDebugEnabled()) 
            {
                StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo2 : " + info.toString());
            }

            return info;
        }
        finally {
            JDBCUtil.close(pstmt);
            JDBCUtil.close(rset);
            JDBCUtil.close(pstmt2);
            JDBCUtil.close(rset2);
        }
    }

    /**
     * Finds a host target and its OS, OS_patchlevel and Platform. The name is matched in order:
     * exactly ignoring case, then by address against every host target name, then, when no address
     * exists, by a unique "name.%" prefix. Returns null when these find nothing; if the host
     * target then has no squery1 row, an info with only the name comes back.
     */
    public static StandbyTargetInfo     getHostTargetInfo(
                                        OracleConnection conn, 
                                        String host) throws SQLException
    {
        OraclePreparedStatement pstmt = null;
        OracleResultSet rset = null;

        StandbyTargetInfo info = 
          new StandbyTargetInfo(null, "host", null, null);

        try {
            pstmt = (OraclePreparedStatement)
                conn.prepareStatement(HOST_TARGET_SQL);
            pstmt.setString(1, host);

            rset = (OracleResultSet)pstmt.executeQuery();

            // Exact match: the stored target name is used as is.
            if (rset.next())
            {
                info.targetName = rset.getString(1);
            }
            else
            {
                // The exact query is closed before either fallback reuses the variables.
                String hostaddr = StandbyUtil.getIPAddr(host);
                JDBCUtil.close(pstmt, rset);

		// With an address, each host target name is resolved and the first equal address wins.
		if(hostaddr != null)
		{
	                pstmt = (OraclePreparedStatement)
        	            conn.prepareStatement(ALL_HOSTS_SQL2);
                	rset = (OracleResultSet)pstmt.executeQuery();

			String dhost;
	                while (rset.next())
        	        {
                	     dhost = rset.getString(1);

	                     if (hostaddr.equals(StandbyUtil.getIPAddr(dhost)))
        	             {
                	         info.targetName = dhost;
                        	 break;
	                    }
        	        }

	                // Address known but no host resolves to it: null, without trying the prefix
	                // match.
	                if (info.targetName == null) // no matching host
				return null;
		}

		else
		{
			// Used only when no address is known: "h1" becomes "h1.%" and must match exactly one
			// host, so "h1.a" alone succeeds while "h1.a" with "h1.b", or no match at all, returns
			// null.
			pstmt = (OraclePreparedStatement)
                            conn.prepareStatement(HOST_TARGET_SQL_LIKE);
                            pstmt.setString(1, host+".%");
                            rset = (OracleResultSet)pstmt.executeQuery();
			
			// try partial match for non DNS names

			int rsetCount = 0;
			String dhost = null;
                        while (rset.next())
                        {
				rsetCount++;
				dhost = rset.getString(1);
                        }
				
			if (rsetCount != 1)
				return null;
			else
				info.targetName = dhost;	

		}

            }

            // Host details are read for the matched name; with no squery1 row the info carries
            // only its name.
            JDBCUtil.close(pstmt, rset);
            pstmt = (OraclePreparedStatement)
                conn.prepareStatement(squery1);
            pstmt.setString(1, info.targetName);
            pstmt.setString(2, "host");
            rset = (OracleResultSet)pstmt.executeQuery();

            // OS fields are filled only when the host target row exists.
            if (rset.next())
            {
                RAW guid = rset.getRAW(1);
                JDBCUtil.close(pstmt, rset);
                String _squery2 = new StringBuffer(squery2)
                        .append(" AND property_name IN (")
                        .append("'OS',")
                        .append("'OS_patchlevel',")
                        .append("'Platform')")
                        .toString();
                pstmt = (OraclePreparedStatement)
                    conn.prepareStatement(_squery2);

                pstmt.setRAW(1, guid);

                rset = (OracleResultSet)pstmt.executeQuery();
                if (StandbyUtil.logger.isDebugEnabled()) 
                {
                    StandbyUtil.logger.debug("StandbyTargetService.getHostTargetInfo(): executed squery2");
                }
                while (rset.next()) {
                    if (StandbyUtil.logger.isDebugEnabled()) 
                    {
                        StandbyUtil.logger.debug("StandbyTargetService.getHostTargetInfo(): processing row from squery2");
                    }
                    String propname = rset.getString(1);
                    if (propname.equals("OS")) {
                        String propval = rset.getString(2);
                        info.OS = propval;
                    }   
                    else if (propname.equals("OS_patchlevel")) {
                        String propval = rset.getString(2);
                        info.OS_patchlevel = propval;
                    }
                    else if (propname.equals("Platform")) {
                        String propval = rset.getString(2);
                        info.Platform = propval;
                    }
                }
                if (StandbyUtil.logger.isDebugEnabled()) 
                {
                    StandbyUtil.logger.debug("StandbyTargetService.getHostTargetInfo(): done squery2");
                }
            }

            // OS fields stay null when the host has no such property rows.
            return info;
        }
        finally {
            JDBCUtil.close(pstmt, rset);
        }
    }

    /**
     * OracleHome property of a target found by name and type; getClusterHome binds the type
     * "cluster".
     */
    private static String CLUSTER_HOME_SQL =
        "select property_value from mgmt_target_properties where property_name='OracleHome'" +
        " and target_guid=" +
        "(select target_guid from mgmt_targets where target_name=? and target_type = ?)";

    /**
     * Returns the OracleHome property of a cluster target, or null when there is none; an SQL
     * error is logged and also gives null, never an exception.
     */
    public static String getClusterHome(OracleConnection conn, String clusterName)
    {
        OraclePreparedStatement pstmt = null;
        OracleResultSet rset = null;

        String clusterHome = null;

        try {
            pstmt = (OraclePreparedStatement)
                conn.prepareStatement(CLUSTER_HOME_SQL);
            pstmt.setString(1, clusterName);
            pstmt.setString(2, "cluster");

            rset = (OracleResultSet)pstmt.executeQuery();

            // Only the first row is read; a missing property or cluster gives null.
            if (rset.next())
                clusterHome = rset.getString(1);
        }
        catch (SQLException ex)
        {
            StandbyUtil.logger.error("StandbyTargetService:getClusterHome(): SQLException: " + ex);
        }
        finally {
            JDBCUtil.close(pstmt, rset);
        }

        return clusterHome;
    }

    /**
     * Lists distinct (home, host) pairs among all targets of the type from the unfiltered listing,
     * keeping the first target for each pair. Entries without a home are dropped. Example: A
     * (/u01, h1), B (/u01, h1), C (/u01, h2) gives A and C. A null host on either side of a
     * comparison counts as a duplicate.
     */
    public static StandbyTargetInfo[]  getOracleHomes( ServletContext context,
                                                       HttpServletRequest request,
                                                       String type ) 
      throws SQLException
    {

        // For database types this listing already excludes cluster instances and old versions, so
        // those never contribute homes.
        StandbyTargetInfo[] info = getTargets(context, request, type);

        Vector retvec = new Vector();

        for (int i = 0; i < info.length; i++)
        {
            boolean dup = false;
            // Entries with a null home are left out entirely.
            if (info[i].oHome != null)
            {
                for (Enumeration theEnum = retvec.elements(); theEnum.hasMoreElements();)
                {
                    StandbyTargetInfo linfo = 
                        (StandbyTargetInfo)theEnum.nextElement();

                    // Duplicate test against every pair kept so far; a null on either side also
                    // counts as a duplicate.
                    if ((linfo.oHome == null) ||
                        (info[i].oHome == null) ||
                        (linfo.hostName == null) ||
                        (info[i].hostName == null) ||
                        ((linfo.oHome.equals(info[i].oHome)) && 
                        (linfo.hostName.equals(info[i].hostName))))
                    {
                        dup = true;
                        break;
                    }
                }

                // First occurrence wins, so the order of the listing decides which target
                // represents a pair.
                if (!dup)
                {
                    retvec.add(info[i]);
                } 
            }
        }

        Object[] rawinfo = retvec.toArray();
        info = new StandbyTargetInfo[rawinfo.length];
        for (int i = 0; i < info.length; i++)
          info[i] = (StandbyTargetInfo)rawinfo[i];

        return info;
    }

    /**
     * Request form: takes the repository connection from the service for this request and clears
     * alerts on it.
     */
    public static void clearMetrics(ServletContext context, HttpServletRequest request, 
                                    String target, String type, 
                                    boolean onlyDG, String function, ResourceBundle bundle)
      throws SQLException, VxxStandbyException
    { 
      ConnectionService connSrv = (ConnectionService)
         ServiceUtil.getService(context, ConnectionService.class.getName());
        
      OracleConnection conn = (OracleConnection)connSrv.getConnection(request);
      clearMetrics(conn, target, type,onlyDG, function, bundle);
    }

    /**
     * Clears open alerts on one target by logging, for each, a threshold violation carrying a
     * reason built from CLEARED_BY_DG and the function name. With onlyDG only dataguard alerts are
     * touched. SQL errors are logged and never rethrown; an error inside the loop stops the
     * remaining rows, while rows already done stay committed.
     */
    public static void clearMetrics(OracleConnection conn, 
                                    String target, String type, 
                                    boolean onlyDG, String function, ResourceBundle bundle)
                                    throws SQLException, VxxStandbyException {

        OraclePreparedStatement stmt = null;
        OraclePreparedStatement stmt2 = null;
        OracleResultSet rset = null;

        Object[] args = new Object[1];
        args[0] = function;

        // If the CLEARED_BY_DG text holds {0}, it is replaced by the function text; the result
        // goes to every cleared alert as its message.
        String reason = MessageFormat.format
            (StandbyUtil.getMessage("CLEARED_BY_DG", bundle), args);

        try {
            // Binds target name then type; the query returns only violations whose level is 20 or
            // 25, with the repository's current time for the target's region as column 5.
            stmt = (OraclePreparedStatement)
                conn.prepareStatement(getAlertEntries);
            stmt.setString(1, target);
            stmt.setString(2, type);
    
            rset = (OracleResultSet)stmt.executeQuery();

            try {
                // Descriptors are looked up once by type name and reused for every row.
                ArrayDescriptor keyValObjDesc, keyValArrayDesc;
                keyValObjDesc =
                   ArrayDescriptor.createDescriptor("MGMT_KEY_VALUE_OBJ", conn);
                keyValArrayDesc =
                   ArrayDescriptor.createDescriptor("MGMT_KEY_VALUE_ARRAY", conn);

                while (rset.next()) {

                    // The callable statement is prepared on the first row and reused;
                    // clearParameters resets all 22 binds before the next row sets them.
                    if (stmt2 == null)
                        stmt2 = (OracleCallableStatement)conn.prepareCall(logViolation);
                    else
                        stmt2.clearParameters();

                    String metricName = rset.getString(1);
                    String metricCol = rset.getString(2);
                    String keyValue = rset.getString(3);
                    String message = rset.getString(4);
                    // curr date is with respect to timezone region
                    // of DB
                    Timestamp date = rset.getTimestamp(5);
    
                    // Single-element key array holding the row's key value.
                    String[] array_key_val = {keyValue};

                    ARRAY keyValObjArray = new ARRAY(keyValObjDesc, conn,
                        array_key_val);
                    ARRAY keyValArray = new ARRAY(keyValArrayDesc, conn,
                        null);
                    keyValArray.setObjArray(keyValObjArray);
    
                    // Rows with a null metric name are always skipped; with onlyDG set only the
                    // dataguard metric, compared ignoring case, is cleared.
                    if ((metricName != null) &&
                        ((!onlyDG) ||
                         metricName.equalsIgnoreCase(DATAGUARD_METRIC)))
                    {
                        if (StandbyUtil.logger.isInfoEnabled()) 
                        {
                            StandbyUtil.logger.info("StandbyTargetService.clearMetrics: clearing alert on " + target + 
                                                     " : " + metricName + " : " + message);
                        }

                        // Binds 1 to 6 identify the alert: type, name, metric, column, key and the
                        // time from column 5 of the query.
                        stmt2.setString(1, type);
                        stmt2.setString(2, target);
                        stmt2.setString(3, metricName);
                    
                        stmt2.setString(4, metricCol);
                        stmt2.setString(5, keyValue);
                        stmt2.setTIMESTAMP(6, new TIMESTAMP(date));
    
                        // Severity 15 and the reason message; positions 8, 9 and 11 to 22 are
                        // typed nulls, and position 20 needs the SQL type name because it is an
                        // object array.
                        stmt2.setInt(7, 15); // severity
                        stmt2.setNull(8, Types.INTEGER);
                        stmt2.setNull(9, Types.VARCHAR);
                        stmt2.setString(10, reason); // msg
    
                        // Positions 11 through 18.
                        for (int i = 11; i < 19; i++)
                           stmt2.setNull(i, Types.VARCHAR); // 8 optional string columns
    
                        stmt2.setNull(19, Types.INTEGER);
                        stmt2.setNull(20, Types.ARRAY, "MGMT_VIOL_NAME_VALUE_ARRAY");
                        stmt2.setNull(21, Types.INTEGER);
                        stmt2.setNull(22, Types.INTEGER);
    
                        stmt2.execute();
                        // Committed per row, so a later failure does not undo alerts already
                        // cleared.
                        conn.commit();
                    } // end if DG metric
                    else
                    {
                        if (StandbyUtil.logger.isInfoEnabled()) 
                        {
                            StandbyUtil.logger.info("StandbyTargetService.clearMetrics: skipping alert on " + target + 
                                         " : " + metricName + " : " + message);
                        }
                    }
                }
            }
            catch (SQLException ex)
            {
                // Any SQL error in the loop ends it here; remaining alerts stay open and the
                // caller sees no exception.
                StandbyUtil.logger.warn("StandbyTargetService:clearMetrics(): SQLException: " + ex);
            }
            finally {
                JDBCUtil.close(stmt2);
            }
        }
        catch (SQLException ex)
        {
            StandbyUtil.logger.error("StandbyTargetService:clearMetrics(): SQLException " + ex);
        }
        finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    // Clear any MCEs on metrics for the given target.
    public static void clearMetricErrors(OracleConnection conn, 
                                         String target, String type) throws SQLException, VxxStandbyException {

        OraclePreparedStatement pstmt = null;
        OracleResultSet rset = null;
        RAW guid = null;

        try 
        {
            if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.debug("StandbyTargetService.clearMetricErrors: Clearing MCEs on "
                                                          + target);

            // The GUID is looked up by name and type; no row only logs at debug level and clears
            // nothing.
            pstmt = (OraclePreparedStatement)
                      conn.prepareStatement(squery1);
            pstmt.setString(1, target);
            pstmt.setString(2, type);
            rset = (OracleResultSet)pstmt.executeQuery();

            if (rset.next())
            {
                 guid = rset.getRAW(1);
            }

            JDBCUtil.close(pstmt,rset);

            if (null != guid) 
            {
               // The block commits itself; an SQL error is logged as an error and not rethrown.
               pstmt = (OraclePreparedStatement) conn.prepareStatement(clearMetricCollectionErrors);
               pstmt.setRAW(1, guid);
               pstmt.execute();
            }
            else
            {
                if (StandbyUtil.logger.isDebugEnabled()) 
                    StandbyUtil.logger.debug("StandbyTargetService.clearMetricErrors: Could not fetch targetGuid for: "
                                                              + target);
            }
            if (StandbyUtil.logger.isDebugEnabled()) 
                StandbyUtil.logger.debug("StandbyTargetService.clearMetricErrors: Done clearing MCEs for target: "
                                                          + target);
        }
        catch (SQLException ex)
        {
            StandbyUtil.logger.error("StandbyTargetService:clearMetricErrors(): SQLException " + ex);
        }
        finally {
            JDBCUtil.close(pstmt, rset);
        }

        return;
    }

    /**
     * Decides whether a database target is up. Cluster targets use repository availability,
     * single-instance targets a live Response metric; any other type returns true. Types are
     * compared ignoring case.
     */
    public static boolean isDatabaseUp(OracleConnection conn, 
                                       String target, String type)
    {
        if(type.equalsIgnoreCase(RAC))
        {
            OraclePreparedStatement stmt = null;
            ResultSet rs = null;
            try 
            {
                // Up only when a status row exists and equals 1; an SQL error is logged and the
                // method goes on to the final return true.
                stmt = (OraclePreparedStatement)
                conn.prepareStatement(CHECK_TARGET_AVAILABILITY);
                stmt.setString(1, target);
                stmt.setString(2, type);
                rs = stmt.executeQuery();
                // if currently_up is 1, meaning there is no violation
                // return true. Otherwise, return false.
                return (rs.next()) && (rs.getInt(1) == 1);
            }
            catch (SQLException e)
            {
                StandbyUtil.logger.error("StandbyTargetService:isDatabaseUp(): SQLException " + e);
            }
            finally {
                JDBCUtil.close(stmt, rs);
            }
        }
        else if(type.equalsIgnoreCase(DATABASE))
        {
                // Passes isFromDatabaseUp true because reevaluateMetric would otherwise call back
                // into this method. A null result, from a missing agent client or a failed
                // collection, counts as up.
                String status = 
                        reevaluateMetric(conn, RESPONSE_METRIC, target, type, true);
                // metric value is null, meaning there is no corresponding
                // metric threshold, return true
                if (status == null)
                    return true;
                // it is up if there is no ORA-01034 (or ORA-01033) 
                // error, which is thrown when database is shutting down or starting up

                return !((status.indexOf("ORA-01034") != -1) || (status.indexOf("ORA-01033") != -1));
        }
        // Reached for other types and after a cluster-query SQL error.
        return true;
    }

    /**
     * Returns one of "UP", "DOWN", "NOT DISCOVERED" or "ERROR" for a far sync target; callers
     * compare these strings ignoring case.
     */
    public static String isFarsyncUp(OracleConnection conn, 
                                       String target) {
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        try 
        {
            stmt = (OraclePreparedStatement)
            conn.prepareStatement(CHECK_TARGET_AVAILABILITY);
            stmt.setString(1, target);
            stmt.setString(2, "oracle_farsync");
            rs = stmt.executeQuery();
            // current status 1 means up; no row means the target is not discovered
            if (rs.next()) {
                // Any status other than 1 is reported as DOWN.
                return rs.getInt(1) == 1 ? "UP" : "DOWN";
            }
            else {
                return "NOT DISCOVERED";
            }
        }
        catch (SQLException e)
        {
            StandbyUtil.logger.error("StandbyTargetService:isFarsyncDiscoveredAndUp(): SQLException ", e);
            return "ERROR";
        }
        finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    
    /**
     * Picks the far sync instance to redirect to. Each broker instance is resolved to a far sync
     * target and its status recorded. With no instance recorded the result is null; with none up,
     * the name of the last instance not up (null if it was not found). Otherwise the up instance
     * is asked which instance reported the latest transport lag, and that one is returned if it is
     * up, else the last up instance.
     */
    public static String getRedirectFSInstance(OracleConnection repsess, DBInfo dbInfo,
                                                String[] creds) {
        int upInstance = -1;
        int downInstance = -1;
        Vector instlist = dbInfo.getInstanceList();
        Vector<String> instanceTargetName = new Vector(instlist.size());
        Vector<String> instanceStatus = new Vector(instlist.size());
        // One lookup and one status check per instance; an exception for one instance is logged
        // and the loop goes on.
        for (int i = 0; i < instlist.size(); i++) {
            InstanceInfo instinfo = (InstanceInfo)instlist.elementAt(i);
            try 
            { 
                // A non-unique far sync name throws VxxStandbyException, caught below for this
                // instance only.
                StandbyTargetInfo ret = StandbyTargetService.getDBTargetInfo(repsess, dbInfo.getBrokerName(), instinfo.getSid(), 
                                                                             "oracle_farsync", dbInfo.m_DGBundle, false);
                // Both vectors get one element per resolved instance: the target name or null, and
                // the status or "NOT DISCOVERED".
                instanceTargetName.addElement((ret != null) ? ret.getTargetName() : null);
                instanceStatus.addElement((ret != null) ? StandbyTargetService.isFarsyncUp(repsess, ret.getTargetName()) : "NOT DISCOVERED");
                // Later indices overwrite earlier ones, so upInstance ends as the last UP instance
                // and downInstance as the last in any other state; states UP, DOWN, UP give up 2
                // and down 1.
                if (instanceStatus.elementAt(i).equalsIgnoreCase("UP")) {
                    upInstance = i; 
                }
                else {
                    downInstance = i;
                }
            }
            catch (Exception ex)
            {
                StandbyUtil.logger.error("StandbyTargetService.getRedirectFSInstance: SQLException: ", ex);
            }
        }

        // Nothing recorded: no instance could be looked up.
        if (upInstance == -1 && downInstance == -1)
            return null;
        else if (upInstance == -1) 
            return instanceTargetName.elementAt(downInstance);

        ResultSet rset = null;
        try {
            // Runs on the up far sync target with the three creds entries; the newest transport
            // lag row gives the instance number.
            String sql = "select inst_id from gv$dataguard_stats where name='transport lag' order by datum_time desc fetch first 1 rows only;";
            SQL sqlObject = new SQL(sql, SQL.RunsAgainst.TargetDatabase, 
                                    SQL.SQLType.SQL);
            rset =  DBMgmt.executeSQL(instanceTargetName.elementAt(upInstance), 
                    "oracle_farsync", 
                    creds[0], creds[1], creds[2], sqlObject);
            if (rset.next()) {
                // inst_id is turned into a vector index by subtracting one, so inst_id 2 reads
                // index 1; it is returned only when that instance is UP.
                int inst_no = rset.getInt(1)-1;
                if (instanceStatus.elementAt(inst_no).equalsIgnoreCase("UP")) {
                    return instanceTargetName.elementAt(inst_no);
                }
            }
        }
        catch (SQLException ex) {
            StandbyUtil.logger.error("StandbyTargetService.getRedirectFSInstance: SQLException: ", ex);
        }
        catch (Exception e) {
            StandbyUtil.logger.error("StandbyTargetService.getRedirectFSInstance: Exception: ", e);
        }
        finally {
            JDBCUtil.close(rset);            
        }
        // Fallback when the query fails, returns no row, or names an instance that is not up.
        return instanceTargetName.elementAt(upInstance);
    }

    
    /**
     * Checks that the database is up before collecting; see the five-argument form.
     */
    public static String reevaluateMetric( OracleConnection conn, 
                                          String metric, String target, String type)
    {
        return reevaluateMetric(conn, metric, target, type, false);
    }

    /**
     * Collects one metric now through the target's agent and returns its result as text. Returns
     * "" when the up-check says the database is down, and null when no agent client is found or
     * the collection fails. isFromDatabaseUp skips the up-check so isDatabaseUp can call this
     * without recursion.
     */
    public static String reevaluateMetric( OracleConnection conn, 
                                          String metric, String target, String type,
                                          boolean isFromDatabaseUp)
    {
        // check whether the database is in some restarting state. If it is in
        // restart, no sense to re-evaluate dynamic prop.
        if(!isFromDatabaseUp)
        {
            // A down database is not asked at all; "" lets callers tell this case apart from a
            // failed collection.
            if (!isDatabaseUp(conn, target, type))
            {
                return "";
            }
        }
        
        if (StandbyUtil.logger.isInfoEnabled()) 
        {
            StandbyUtil.logger.info("StandbyTargetService.reevaluating metric (" + metric + ") for " + target);
        }
        TMClient tmClient = null;
        try {            
            // Errors getting the client are logged; a null client then gives null below.
            tmClient = DBVerifyRemoteOp.getTMClient(target, type);
        }
        catch(Exception e) {
            StandbyUtil.logger.error("StandbyTargetService:reevaluateMetric(): target " + target + " metric: " +
                                      metric + " Exception: " + e.getMessage());
        }

        if (tmClient != null)  
        {
            MetricQuery metricQuery = new MetricQuery(type, target, metric);
		    try {
		        // The ID is built from the query's own type, name and metric so collect and result
		        // refer to the same metric.
		        MetricID metric_new = MetricID.generateID(TargetID.generateID(metricQuery.getTargetType(), metricQuery.getTargetName()), metricQuery.getMetricName());
                TMMetricInput input = metricQuery.toTMMetricInput();
                tmClient.collectMetric(metric_new, input);
		        // Collects first, then reads the result of that collection; any failure in either
		        // is logged and gives null.
		        return tmClient.getMetricCollectionResult(metric_new, input, false).toString();
		    }
		    catch (Exception e) {
	            StandbyUtil.logger.error("StandbyTargetService:reevaluateMetric(): collect Exception " + e.getMessage());
		        return null;
		    }
        }
        return null;
    }

    /**
     * Defaults to recomputing properties and then rerunning collections; see the seven-argument
     * form.
     */
    public static String updateDynamicProperties(OracleConnection conn, 
                                               String target, String type, 
                                               boolean isPrimary, ResourceBundle bundle) {
        return updateDynamicProperties(conn, target, type, isPrimary,
                                       bundle, false);
    }

    /**
     * Defaults to running both the property recompute and the collections.
     */
    public static String updateDynamicProperties(OracleConnection conn, 
                                               String target, String type, 
                                               boolean isPrimary, ResourceBundle bundle, boolean isOnlyRecomputeDynProps) {
        return updateDynamicProperties(conn, target, type, isPrimary,
                                       bundle, isOnlyRecomputeDynProps, false);
    }
    /**
     * Refreshes a database target after a role change and returns progress text for a job log. In
     * order: discard the agent's target state, wait up to 20 checks for the database to answer,
     * recompute target properties (and those of cluster members), rerun the standby summary
     * collection, then rerun HA collections for related targets whose HA information is wrong.
     * Failures append a message; some end the method early, others let it go on.
     */
    public static String updateDynamicProperties(OracleConnection conn, 
                                               String target, String type, 
                                               boolean isPrimary, ResourceBundle bundle, boolean isOnlyRecomputeDynProps,
                                               boolean collectMetricsOnly) {

        // Every step appends to this text, which is returned on all paths.
        final StringBuilder jobOutput = new StringBuilder();
        // Messages for the job text come from DGMsg in the default locale; the caller's bundle is
        // used only for getTMClient and the alert reason.
        ResourceBundle dgBundle = ResourceBundle.getBundle(DGMsg.class.getName(), Locale.getDefault());
        try {
            final boolean isRAC = type.equalsIgnoreCase(RAC);
            // getTMClient logs its own failures and returns null; the method then stops with
            // UNABLE_TO_FETCH_TMCLIENT.
            TMClient tmClient = getTMClient(conn, target, type, bundle);
            if (tmClient == null) {
                if (StandbyUtil.logger.isInfoEnabled()) {
                    StandbyUtil.logger.info("StandbyTargetService.updateDynamicProperties: can't get target " + target);
                }
                jobOutput.append(StandbyUtil.getMessage("UNABLE_TO_FETCH_TMCLIENT", new String[] { target, type}, dgBundle));
                return jobOutput.toString();
            }
    
            try {
                // discard target state
                if (StandbyUtil.logger.isInfoEnabled()) {
                    StandbyUtil.logger.info("StandbyTargetService.updateDynamicProperties: discarding state for " + target);
                }
                try {
                    TargetID targetId;
                    // A null target ID is built only when both type and target are null; a
                    // ClientException is translated by ExceptionTranslator, and any failure only
                    // appends ERROR_DISCARD_TARGET_STATE before going on.
                    if (type == null && target == null)
                        targetId = null;
                    else
                        targetId = TargetID.generateID(type, target);
                    java.util.Date date = null;
                    tmClient.discardState(targetId, false, true, date);
                }
                catch(ClientException x) {
                    (new ExceptionTranslator(x)).rethrowDiscardState();
                }
            }
            catch(Exception e) {
                StandbyUtil.logger.error("StandbyTargetService:updateDynamicProperties(): Exception " + e.getMessage());
                jobOutput.append(StandbyUtil.getMessage("ERROR_DISCARD_TARGET_STATE", new String[] { target, type}, dgBundle));
            }
    
            // wait until the database is up, checking up to 20 times
            // with 5 seconds between checks
    
            boolean isDBUp = false;
            // Reused after the loop as an argument to recomputeMetricCollections.
            MetricQuery metricQuery = null;
            int maxLoopCount = 20;
            metricQuery = new MetricQuery(type, target, RESPONSE_METRIC);
            // Up to 20 checks, the counter decremented in the test; the attempt number in messages
            // is 20 - maxLoopCount, so the first check shows 1 and the last shows 20. With 5
            // seconds between checks the wait lasts about 100 seconds at most.
            while (maxLoopCount-- > 0) {
                if (!isRAC) {
                    String dbUpStatus = null;
                    try {
                        // Same collect-then-read sequence as reevaluateMetric, done inline with
                        // this client.
                        MetricID metric = MetricID.generateID(TargetID.generateID(metricQuery.getTargetType(), 
                                                                                  metricQuery.getTargetName()), 
                                                              metricQuery.getMetricName());
                        TMMetricInput input = metricQuery.toTMMetricInput();
                        tmClient.collectMetric(metric, input);
                        dbUpStatus = (new MetricResult(tmClient.getMetricCollectionResult(metric, 
                                                                                          input, false))).toString();
                        // No result or neither code means up; ORA-01034 means down and ends the
                        // wait; ORA-01033 alone means not yet available, so the loop waits and
                        // checks again.
                        if (dbUpStatus == null ||
                            (dbUpStatus.indexOf("ORA-01034") == -1 && dbUpStatus.indexOf("ORA-01033") == -1)) {
                            isDBUp = true;
                            jobOutput.append("The database target " + target + ":" + type + " is currently up and running. " +
                                             "Proceeding with recomputation of target properties and recollection of required metrics.\n");
                            break;
                        }
                        else if (dbUpStatus.indexOf("ORA-01034") != -1) {
                            isDBUp = false;
                            jobOutput.append(StandbyUtil.getMessage("DB_TGT_DOWN", new String[] { target, type}, dgBundle));
                            break;
                        }
                        else {
                            jobOutput.append(StandbyUtil.getMessage("DB_NOT_AVAIL", new String[] {target, type, "" + (20-maxLoopCount)}, dgBundle));
                        }
                        if (StandbyUtil.logger.isDebugEnabled()) {
                            StandbyUtil.logger.debug("StandbyTargetService.updateDynamicProperties: The database: " + target + 
                                                      " is not yet available, will recheck in 5 seconds.");
                            StandbyUtil.logger.debug("StandbyTargetService.updateDynamicProperties: Current status of the database: " + target + 
                                                      " is :" + dbUpStatus);
                        }
                    } catch (Exception e) {
                        // A failed collection counts as one attempt and the loop continues.
                        StandbyUtil.logger.error("StandbyTargetService:updateDynamicProperties(): Exception evaluating response metric for database: "
                                                  + target + " : " + (e == null ? "null" : e.getMessage()));
                        jobOutput.append(StandbyUtil.getMessage("ERROR_RESPONSE_COMPUTE", new String[] { target, type}, dgBundle));
                    }
                } else if (isRAC) {
                    // Cluster targets use repository availability instead of a live metric.
                    isDBUp = isDatabaseUp(conn, target, type);
                    if (StandbyUtil.logger.isDebugEnabled()) {
                        StandbyUtil.logger.debug("StandbyTargetService.updateDynamicProperties():Cluster database: " + target + " is " + 
                                                  (isDBUp ? "up and running." : "currently unavailable. Will retry in 5 secs."));
                    }
                    if (isDBUp) {
                        jobOutput.append("The database target " + target + ":" + type + " is currently up and running. " +
                                "Proceeding with recomputation of target properties and recollection of required metrics.\n");
                        break;
                    }
                    else {
                        jobOutput.append(StandbyUtil.getMessage("DB_NOT_AVAIL", new String[] {target, type, "" + (20-maxLoopCount)}, dgBundle));
                    }
                }
                // Between checks, single-instance targets have all open alerts cleared, not only
                // dataguard ones, using the SWITCHOVER text as function name, then the thread
                // sleeps 5 seconds. An interrupt is logged and the next check follows without the
                // rest of the sleep.
                try {
                    if (! isRAC) {
                        clearMetrics(conn, target, type, false, StandbyUtil.getMessage("SWITCHOVER", bundle), bundle);
                    }
                    Thread.sleep(5000);
                } catch(InterruptedException e) {
                    StandbyUtil.logger.warn("StandbyTargetService.updateDynamicProperties: InterruptedException: " + (e != null ? e.getMessage(): "NULL"));
                }
            }
    
            // After 20 failed checks or an ORA-01034 stop, the method returns without recomputing
            // anything.
            if (!isDBUp) {
                jobOutput.append(StandbyUtil.getMessage("DB_TGT_CURR_DOWN", new String[] { target, type}, dgBundle));
                return jobOutput.toString();
            }
    
            try {
                if (StandbyUtil.logger.isInfoEnabled())
                    StandbyUtil.logger.info(
                      "StandbyTargetService.updateDynamicProperties: re-computing dynamic properties for " + target);
                // A one-element list of this target, turned into TargetIDs for
                // recomputeTargetProperties.
                Vector targets = new Vector();
                targets.addElement(new TargetInstance(type, target));
                List<TargetID> targetIDs = new ArrayList<TargetID>(targets.size());
                for (Object targetObj : targets)
                	if (targetObj instanceof TargetInstance) {
                	    TargetInstance target_new = (TargetInstance)targetObj;
                	    targetIDs.add(TargetID.generateID(target_new.getType(), target_new.getName()));
                	}
                // collectMetricsOnly skips the property recompute but the collections below still
                // run.
                if(!collectMetricsOnly)
                {
                    tmClient.recomputeTargetProperties(targetIDs);
                    // Cluster targets also recompute each member instance that is up.
                    if (isRAC) {
                        recomputeTargetPropertiesForRAC(conn,
                                                        target,
                                                        type);
                    }
                    jobOutput.append(StandbyUtil.getMessage("DB_PROPS_COMPUTED", new String[] { target, type}, dgBundle));
                }
                if (StandbyUtil.logger.isInfoEnabled()) {
                    StandbyUtil.logger.info("StandbyTargetService.updateDynamicProperties: done updating dynamic properties");
                }
            }
            catch(Exception e) {
                StandbyUtil.logger.error("StandbyTargetServies:updateDynamicProperties(): Exception in recomputeDynProps:" + e.getMessage());
                jobOutput.append(StandbyUtil.getMessage("ERROR_PROPS_COMPUTE", new String[] { target, type}, dgBundle));
                return jobOutput.toString();
            }
    
            // isOnlyRecomputeDynProps ends the work after the properties.
            if (isOnlyRecomputeDynProps)
                return jobOutput.toString();
            
            if (StandbyUtil.logger.isDebugEnabled())
            {
                StandbyUtil.logger.debug("StandbyTargetService.updateDynamicProperties: Recomputing HA_DG_TARGET_SUMMARY for - " +
                        target + ":" + type + ". isPrimary: " + isPrimary);
            }
            
            // Summary collection for the target itself; isRACInstance is false, so for a standby
            // the dgprimarydb_collection also runs.
            recomputeMetricCollections(target, type, isPrimary, 
                                       false, tmClient, 
                                       metricQuery, maxLoopCount, 
                                       HA_DATAGUARD_SUMMARY_METRIC);
            jobOutput.append(StandbyUtil.getMessage("ASYNC_COLL_COMPUTED", new String[] {target, type, "HA_DG_TARGET_SUMMARY"}, dgBundle));
            
            // Re-compute the HA information for the database and instance
            // targets whose HA information is incorrect.
            
            ArrayList<ArrayList<String>> incorrectHAInfo = 
                StandbyUtil.fetchDBAndInstTgtsWithIncorrectHAInfo
                              (conn, target, type, 
                                    isPrimary ? "PRIMARY" : "PHYSICAL STANDBY");
            // No targets with wrong HA information: the work is done.
            if (incorrectHAInfo == null || incorrectHAInfo.size() <= 0)
            {
                return jobOutput.toString();
            }
            
            for (int i = 0; i < incorrectHAInfo.size(); i++)
            {
                // Each row holds name, type and kind; a kind other than "DB" marks a cluster
                // member, which skips dgprimarydb_collection. A new client is fetched only when
                // the row names a different target, so the last fetched client carries over to
                // later rows.
                String tempTarget = incorrectHAInfo.get(i).get(0);
                String tempType = incorrectHAInfo.get(i).get(1);
                boolean isRACInstance = !("DB".equals(incorrectHAInfo.get(i).get(2)));  
                
                if (!target.equalsIgnoreCase(tempTarget) ||
                    !type.equalsIgnoreCase(tempType))
                {
                    tmClient = getTMClient(conn, tempTarget, tempType, bundle);
                    if (tmClient == null) {
                        if (StandbyUtil.logger.isInfoEnabled()) {
                            StandbyUtil.logger.info("StandbyTargetService.updateDynamicProperties: Can't get target " + tempTarget);
                        }
                        jobOutput.append(StandbyUtil.getMessage("UNABLE_TO_FETCH_TMCLIENT", new String[] { tempTarget, tempType}, dgBundle));
                        return jobOutput.toString();
                    }
                }
                if (StandbyUtil.logger.isDebugEnabled())
                {
                   StandbyUtil.logger.debug("StandbyTargetService.updateDynamicProperties: Recomputing HA_INFO for Target:Type:isRACInstance - " +
                            tempTarget + ":" + tempType + ":" + isRACInstance);
                }
                
                // oracle_database targets use oracle_dbconfig; every other type uses
                // oracle_racconfig.
                String haInfoCollectionItem = tempType.equalsIgnoreCase(DATABASE) ? HA_INFO_COLLECTION : HA_INFO_RAC_COLLECTION;
                recomputeMetricCollections(tempTarget, tempType, isPrimary, 
                        isRACInstance, tmClient, 
                        metricQuery, maxLoopCount, 
                        haInfoCollectionItem);
                jobOutput.append(StandbyUtil.getMessage("ASYNC_COLL_COMPUTED", new String[] {tempTarget, tempType, "High Availability (General Information)"}, dgBundle));
            }
            
        }
        catch(Exception e) {
            // Any other failure appends ERROR_PROPS_COMPUTE; the text gathered so far is still
            // returned.
            StandbyUtil.logger.warn("StandbyTargetService:updateDynamicProperties(): Exception " + e.getMessage());
            jobOutput.append(StandbyUtil.getMessage("ERROR_PROPS_COMPUTE", new String[] { target, type}, dgBundle));
        }
        return jobOutput.toString();
    }

    /**
     * Recomputes properties on each member instance of a cluster target that is up, through the
     * agent that owns that instance; down members are skipped with an info log.
     */
    private static void recomputeTargetPropertiesForRAC(OracleConnection conn, 
                                                        String target,
                                                        String type) throws Exception,
                                                                            TMCommException,
                                                                            TMExchangeException,
                                                                            NoSuchTargetException {
        
        // Member names from RacTargetUtil.getComps; a null or empty list does nothing.
        Vector mlist = RacTargetUtil.getComps(conn, target, type);
        
        if (mlist != null && 
            !mlist.isEmpty()) {
            for (int i = 0; i < mlist.size(); i++) {
                String inst = (String)mlist.elementAt(i);
                // The up-check uses the oracle_database type, so it runs the live Response metric
                // for each member.
                if (isDatabaseUp(conn, inst, DATABASE)) {
                    TargetID tid = 
                        TargetID.generateID(DATABASE, inst);
                    if (tid != null) {
                        // The client is found from the agent ID that owns the instance target, not
                        // from the cluster's client.
                        TMClient inst_emd = 
                            TMClientFactory.getTMClient(TMClientManager.getInstance().getPluginMetadata().getAgentId(tid));
                        inst_emd.recomputeTargetProperties(tid);
                        if (StandbyUtil.logger.isInfoEnabled())
                            StandbyUtil.logger.info(
                                    "StandbyTargetService.updateDynamicProperties: re-computing dynamic for rac instances " +
                                    inst + "is done");
                    }
                }
                else {
                    if (StandbyUtil.logger.isInfoEnabled())
                        StandbyUtil.logger.info(
                                "StandbyTargetService.updateDynamicProperties:re-computing dynamic rac instances is not done because the " +
                                inst + "  is down");
                }
            }
        }
    }
   
    /**
     * Reruns one collection on a target, preceded by dgprimarydb_collection for a standby target
     * that is not a cluster member. It first waits up to 10 times, 5 seconds apart, for the
     * collection item to exist on the agent, then submits the collections whether or not it
     * appeared.
     */
    private static void recomputeMetricCollections(String target, String type, 
                                                   boolean isPrimary,
                                                   boolean isRACInstance, 
                                                   TMClient tmClient, 
                                                   MetricQuery metricQuery,
                                                   int maxLoopCount, 
                                                   String metricCollectionItem) throws CommException, 
                                                                                       TMCommException, 
                                                                                       TMExchangeException {
        // Capacity hint only; the vector grows as needed.
        Vector<MetricQuery> queries = new Vector(isPrimary ? 1 : 2);
        // A standby target that is not a cluster member also gets dgprimarydb_collection, placed
        // first in the list.
        if (!isPrimary && !isRACInstance)
        {
            metricQuery = new MetricQuery(type, target, "dgprimarydb_collection"); 
            queries.add(metricQuery);
        }
        // before re-computing the metric collections, wait until the
        // collection item is available
        CollectionItem collItem = null;
        // At most 10 checks, about 50 seconds; the value passed by the caller is replaced.
        maxLoopCount = 10;
        while (maxLoopCount-- > 0) 
        {
            // A null collection item means the agent does not have it yet; the loop sleeps and
            // asks again.
            TMCollectionItem tmCollItem = 
                tmClient.getCollectionItem(TargetID.generateID(type, target), 
                                          metricCollectionItem);
            if (tmCollItem == null)
                collItem = null;
            else
                collItem = new CollectionItem(tmCollItem, type, target);
            if (collItem == null) 
            {
                try 
                {
                    if (StandbyUtil.logger.isDebugEnabled()) {
                        StandbyUtil.logger.debug("StandbyTargetService.updateDynamicProperties: Collection Item " + 
                                                  metricCollectionItem + 
                                                  " is not yet available, will recheck after 5 seconds.");
                    }

                    Thread.sleep(5000);
                } 
                catch(InterruptedException e) 
                {
                   StandbyUtil.logger.warn
                   ("StandbyTargetService.updateDynamicProperties: InterruptedException: " + (e != null ? e.getMessage(): "NULL"));
                }
            }
            else 
            {
                if (StandbyUtil.logger.isDebugEnabled()) {
                    StandbyUtil.logger.debug("StandbyTargetService.updateDynamicProperties: Collection Item " + 
                                             metricCollectionItem + 
                                              " is available now.");
                }
                break;
            }
        }
        
        // The requested collection is added after the optional standby one, so runCollections
        // receives them in that order in one call.
        metricQuery = new MetricQuery(type, target, metricCollectionItem);
        queries.add(metricQuery);
        List<CollectionID> collections = new ArrayList<CollectionID>();
        List<TMMetricInput> inputs = new ArrayList<TMMetricInput>();
        for (Object metricQueryObj : queries)
        {
            MetricQuery query = (MetricQuery)metricQueryObj;
            collections.add(new CollectionID(TargetID.generateID(query.getTargetType(), 
                                                                 query.getTargetName()), 
                                             query.getMetricName()));
            inputs.add(query.toTMMetricInput());
        }

        try {
            // A ClientException is translated by ExceptionTranslator and rethrown as one of the
            // declared exception types.
            tmClient.runCollections(collections, inputs);
        } catch (ClientException e) {
            (new ExceptionTranslator(e)).rethrowCollectDefinedColls();
        }
    }

    /**
     * Swaps in both directions; see the seven-argument form.
     */
    public static void checkMonitoringCreds(EMSecurityContext secCtx, Connection conn, String starget, String stype,
            String ptarget, String ptype) {
        checkMonitoringCreds(secCtx, conn, starget, stype, ptarget, ptype, false );
    }

    /**
     * compare the monitoring credentials role.
     * If standby is having NORMAL role, then check primary's monitoring creds role and take same role
     * for standby database.
     */
    public static void checkMonitoringCreds(EMSecurityContext secCtx, Connection conn, String starget, String stype,
            String ptarget, String ptype, boolean setCredstostandbyOnly) {
        // The given security context is installed before the credential service is read from it.
        try {
            EMSecurityContext.setSecurityContext(secCtx);

            // A null service only logs an error; nothing is changed.
            EMCredentialService credSrv = EMSecurityContext.getCredentialService();
            String prole = null;
            String srole = null;
            String NORMAL_ROLE = "NORMAL";
            if (credSrv != null) {

                // Both credentials are read before any check, with the same credential set name.
                EMCredential pMntrCred = credSrv.getMonitoringCredential(conn, ptarget, ptype, DBCredsMonitoring);
                EMCredential sMntrCred = credSrv.getMonitoringCredential(conn, starget, stype, DBCredsMonitoring);
                // No primary credential: nothing can be copied, so the method returns.
                if (pMntrCred == null) {
                    if (StandbyUtil.logger.isInfoEnabled()) {
                        StandbyUtil.logger.info(
                                "StandbyTargetService.checkMonitoringCreds: can't get Data Guard role for " +
                                 ptarget + ". Hence not swapping credentials.");
                    }
                    return;
                }

                if (StandbyUtil.logger.isInfoEnabled()) {
                    StandbyUtil.logger.info(
                            "StandbyTargetService.checkMonitoringCreds: getting monitoring cred role for target :" + ptarget);
                }
                // Get primary monitoring creds role and primary target name.
                // Use static method to get role
                prole = getDBCredsRole(prole, pMntrCred);

                // No standby credential: the method returns without changes.
                if (sMntrCred == null) {
                    if (StandbyUtil.logger.isInfoEnabled()) {
                        StandbyUtil.logger.info(
                                "StandbyTargetService.checkMonitoringCreds: can't get Data Guard role for " +
                                 starget + ". Assuming its role to be :" + NORMAL_ROLE);
                    }
                    return;
                }

                if (StandbyUtil.logger.isInfoEnabled()) {
                    StandbyUtil.logger.info(
                            "StandbyTargetService.checkMonitoringCreds: getting monitoring cred role for target :" + starget);
                }
                // Get standby monitoring creds and Role
                // Use static method to get role
                srole = getDBCredsRole(srole, sMntrCred);

                // Both roles must be non-empty before they are compared.
                if (StandbyUtil.checkEmpty(prole) ||
                    StandbyUtil.checkEmpty(srole)) {
                    if (StandbyUtil.logger.isInfoEnabled()) {
                        StandbyUtil.logger.info(
                                "StandbyTargetService.checkMonitoringCreds: can't set Data Guard roles for " +
                                 ptarget + " or " + starget);
                    }
                    return;
                }

                // If its standby monitoring role is N (normal), then check
                // primary monitoring role. If primary is having (sysdg, sysdba) role
                // then push the same role to starget : so that -- data guard cloud monitoring
                // can work.

                if (srole.equalsIgnoreCase(NORMAL_ROLE) && (prole.equalsIgnoreCase("SYSDBA") || prole.equalsIgnoreCase("SYSDG"))) {

                    if (StandbyUtil.logger.isInfoEnabled()) {
                        StandbyUtil.logger.info("StandbyTargetService.checkMonitoringCreds: Swapping Monitoring Credentials.");
                        StandbyUtil.logger.info("StandbyTargetService.checkMonitoringCreds: "+"srole = " + srole + ", of target starget = "
                                + starget + ", " + "prole = " + prole + ", of target ptarget = " + ptarget);
                    }

                    // Swap: the primary receives the standby's credential unless
                    // setCredstostandbyOnly is set, and the standby receives the primary's; each
                    // write is committed. Example: standby NORMAL and primary SYSDG leave the
                    // standby monitored with the primary's SYSDG credential.
                    if(!setCredstostandbyOnly)
                    {
                        credSrv.setMonitoringCredential(conn, ptarget, ptype, DBCredsMonitoring, sMntrCred);
                        conn.commit();
                    }
                    credSrv.setMonitoringCredential(conn, starget, stype, DBCredsMonitoring, pMntrCred);
                    conn.commit();
                }
            } else {
                StandbyUtil.logger.error("StandbyTargetService.checkMonitoringCreds: Exception CredentialService is NULL");
            }

        } catch (Exception e) {
            StandbyUtil.logger.error("StandbyTargetService.checkMonitoringCreds: Exception: " + (e == null ? "null" : e.getMessage()));
        }
    }

    /**
     * Returns the credential's DBRole attribute as text; the incoming credRole value is ignored.
     * An empty role becomes NORMAL_ROLE and is also written into the credential object; nothing
     * here saves that object.
     */
    public static String getDBCredsRole(String credRole, EMCredential mntrCred) throws EMCredentialException {
        if (StandbyUtil.logger.isInfoEnabled()) {
            StandbyUtil.logger.info("StandbyTargetService.getDBCredsRole: Monitoring Credentials user : " + mntrCred.getTargetUsername());
        }
        // an empty role is treated as NORMAL
        if (StandbyUtil.checkEmpty(mntrCred.getAttributeValue("DBRole"))) {
            // The class constant, "NORMAL", is written back so later readers of this credential
            // object see a role.
            credRole = NORMAL_ROLE;
            mntrCred.setAttributeValue("DBRole", credRole.toCharArray());
        } else
            credRole = String.valueOf(mntrCred.getAttributeValue("DBRole"));

        return credRole;
    }

    /**
     * Reads the agent's property set for one target. A missing agent client gives null; an empty
     * type or name becomes VxxStandbyException; any other failure is logged and gives null.
     */
    public static TargetProperties getTargetProperties(OracleConnection conn, 
                                                       String target, String type,
                                                       ResourceBundle bundle) throws SQLException,
                                                                                     VxxStandbyException {
        try {
            // The client is fetched before the name and type are checked.
            TMClient tmClient = getTMClient(conn, target, type, bundle);
            if (tmClient == null) {
                if (StandbyUtil.logger.isInfoEnabled()) {
                    StandbyUtil.logger.info("StandbyTargetService.getTargetProperties: can't get properties for " + target);
                }
                return null;
            }
            // get the target properties
            if (type == null || type.length() == 0 || target == null || target.length() == 0)
                throw new oracle.sysman.emSDK.emd.comm.NoSuchTargetException();
            // The agent's target instance is wrapped so its properties can be read.
            TargetInstance targetinst = new TargetInstance(tmClient.getTargetInstance(TargetID.generateID(type,  
                                                                       target), false));
            TargetProperties props = targetinst.getProperties();
            return props;
        } catch (oracle.sysman.emSDK.emd.comm.NoSuchTargetException e) {
            throw new VxxStandbyException(e.getMessage());
        } catch (Exception e) {
            StandbyUtil.logger.error("StandbyTargetServies:getTargetProperties(): Exception in getTargetProperties:" + e.getMessage());
            return null;
        }
    }

    /**
     * Returns one named property value, or null on any failure, including a null property set from
     * getTargetProperties.
     */
    public static String getTargetProperty(OracleConnection conn, 
                                           String target, String type, 
                                           ResourceBundle bundle, String prop) throws SQLException, VxxStandbyException {
        try {
            TargetProperties props = getTargetProperties(conn, target, type, bundle);
            // A null property set throws here and is caught below, giving null.
            String user = props.getValue(prop);
            return user;
        } catch (Exception e) {
            StandbyUtil.logger.error("StandbyTargetServies:getTargetProperty(): Exception in getTargetProperty:" + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the DBUserName attribute of the target's monitoring credential as text; null when
     * there is no credential service, no credential, or a credential error.
     */
    public static String getMonitoringUser(Connection conn,String target, String type)
    {
        try
        {
            EMSecurityContext.getSecurityContext();
            EMCredentialService credSrv=EMSecurityContext.getCredentialService();

            if (credSrv == null)
            {
                return null;
            }

            EMCredential emCred =
                credSrv.getMonitoringCredential(conn,target,
                                type, DBCredsMonitoring);

            if (emCred == null)
                return null;
            // String.valueOf turns the attribute value into text.
            return String.valueOf(emCred.getAttributeValue("DBUserName"));
        }
        catch (EMCredentialException e)
        {
            StandbyUtil.logger.error("StandbyTargetService.checkMonitoringCreds: EMCredentialException: " + (e == null ? "NULL" : e.getMessage()));
            return null;
        }
    }

    /**
     * Adds a database or far sync target to the repository, monitored by the agent on the
     * destination host. Properties are MachineName, Port, SID, OracleHome, plus ServiceName and
     * Protocol when given. Credentials: for a far sync, the source's monitoring credential when
     * its role is SYSDG; otherwise the source credential reference if given, else the source's
     * monitoring credential. A missing agent client returns quietly; any other failure becomes
     * VxxStandbyException with only the message.
     */
    public static void addDiscoveredDB(OracleConnection conn, 
                                       String target, String targetType,
                                       String srcTargetName, String srcTargetType,
                                       String destHostName, String destPort, 
                                       String destSid, String destProtocol,
                                       String destOracleHome, EMCredentialReference srcDBCredRef, 
                                       String serviceName,
                                       ResourceBundle bundle) throws SQLException,
                                                                     VxxStandbyException {
        try {
            // The destination host's client supplies the agent URL for the new target.
            TMClient tmClient = getTMClient(conn, destHostName, "host", bundle);
            if (tmClient == null) {
                if (StandbyUtil.logger.isInfoEnabled()) {
                    StandbyUtil.logger.info("StandbyTargetService.addDiscoveredDB: can't add discovered target " + target);
                }
                return;
            }

            EntityManager mgr = EntityManager.instance();  
            
            ArrayList newTargetProps = new ArrayList();
            TargetProperty prop = new TargetProperty("MachineName", destHostName);
            newTargetProps.add(prop);
            prop = new TargetProperty("Port", destPort);
            newTargetProps.add(prop);
            prop = new TargetProperty("SID", destSid);
            newTargetProps.add(prop);
            // ServiceName and Protocol are added only when non-empty, so the property array length
            // varies from four to six.
            if (!LangUtil.isEmpty(serviceName))
            {
                prop = new TargetProperty("ServiceName", serviceName);
                newTargetProps.add(prop);
            }
            prop = new TargetProperty("OracleHome", destOracleHome);
            newTargetProps.add(prop);
            if ((destProtocol != null) && (!destProtocol.trim().equals("")))
            {
                prop = new TargetProperty("Protocol", destProtocol);
                newTargetProps.add(prop);
            }
            
            // The list is copied into an exact-size array for setProperties.
            TargetProperty[] destTgtProps = new TargetProperty[newTargetProps.size()];
            newTargetProps.toArray(destTgtProps);
            
            ManageableEntity[] targetinst = new ManageableEntity[1];
            targetinst[0] = new ManageableEntity(targetType, target);
            targetinst[0].setHostName(destHostName);

            targetinst[0].setAgent(tmClient.getAgentURL());
            targetinst[0].setProperties(destTgtProps);
            HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
            EMCredential emCred = null;
            // Far sync targets reuse the source's monitoring credential only when its role is
            // SYSDG; getDBCredsRole may write NORMAL into an empty role on that object.
            if(targetType.equals("oracle_farsync")){
                EMCredential primMonitorCred = DBCloneUtil.getMonCreds(conn, srcTargetName, srcTargetType);
                    if (primMonitorCred != null) {
                        String credRole = getDBCredsRole(null, primMonitorCred);
                        if (credRole != null && credRole.equalsIgnoreCase("SYSDG")) {
                            if (StandbyUtil.logger.isInfoEnabled()) {
                                StandbyUtil.logger.info("StandbyTargetService.addDiscoveredDB: Using SYSDG monitoring creds of " + 
                                                        srcTargetName + " for discovering Far Sync: " + target);
                            }
                            emCred = primMonitorCred;
                        }
                    }
            }
            
            // Fallback order when no far sync credential was chosen: source credential reference,
            // then source monitoring credential.
            if(emCred == null)
            {
            	if(srcDBCredRef != null){
	               if (StandbyUtil.logger.isInfoEnabled()) {
		            StandbyUtil.logger.info("StandbyTargetService.addDiscoveredDB: Using Source DB credential for discovering " + target);
		        }
                emCred = srcDBCredRef.getCredential();	
            	}
                else{
                    if (StandbyUtil.logger.isInfoEnabled()) {
                        StandbyUtil.logger.info("StandbyTargetService.addDiscoveredDB: Using monitoring creds of " + srcTargetName + " for discovering " + target);
                    }
                    emCred = DBCloneUtil.getMonCreds(conn, srcTargetName, srcTargetType);
                }
            }
            
            credMap.put(DBCredsMonitoring, emCred);
            
            targetinst[0].setMonitoringCredentials(credMap);
            // Creates the target with its properties, agent and monitoring credential in one call.
            mgr.createEntities(conn, targetinst);
            if (StandbyUtil.logger.isInfoEnabled()) {
                StandbyUtil.logger.info("StandbyTargetService.addDiscoveredDB: added target " + target);
            }
        }
        catch(Exception e) {
            throw new VxxStandbyException(e.getMessage());
        }
    }

    /**
     * Adds a standby database target described by clone attributes, monitored by the agent on the
     * destination host. MachineName is the listener host when set, else the destination host. The
     * credential is the source credential reference when SYSDBA monitoring is asked for, otherwise
     * the source's monitoring credential. A missing agent client returns quietly; any other
     * failure becomes VxxStandbyException.
     */
    public static void addDiscoveredDB(OracleConnection conn, 
                                       String target, 
                                       String srcTargetName, String srcTargetType,
                                       DGCloneAttributes attr,
                                       ResourceBundle bundle) throws SQLException,
                                                                     VxxStandbyException 
    {
        try {
            // The destination host's client supplies the agent URL for the new target.
            TMClient tmClient = getTMClient(conn, attr.getDestHostName(), "host", bundle);
            if (tmClient == null) {
                if (StandbyUtil.logger.isInfoEnabled()) {
                    StandbyUtil.logger.info("StandbyTargetService.addDiscoveredDB: can't add discovered target " + target);
                }
                return;
            }

            ManageableEntity sourceTargetInst = new ManageableEntity(DATABASE, target);
            EntityManager mgr = EntityManager.instance();
            mgr.getProperties(conn, sourceTargetInst);
            
            ArrayList newTargetProps = new ArrayList();
            // A listener host, when set, replaces the destination host as MachineName; the
            // target's host name stays the destination host.
            TargetProperty prop = new TargetProperty("MachineName",
                    (StandbyUtil.checkEmpty(attr.getListenerHost())?attr.getDestHostName():attr.getListenerHost()));
            newTargetProps.add(prop);
            prop = new TargetProperty("Port", attr.getDestPort());
            newTargetProps.add(prop);
            prop = new TargetProperty("SID", attr.getDestSid());
            newTargetProps.add(prop);
            if (!LangUtil.isEmpty(attr.getDestServiceName()))
            {
                prop = new TargetProperty("ServiceName", attr.getDestServiceName());
                newTargetProps.add(prop);
            }
            prop = new TargetProperty("OracleHome", attr.getDestOracleHome());
            newTargetProps.add(prop);
            String destProtocol = attr.getDestProtocol();
            if ((destProtocol != null) && (!destProtocol.trim().equals("")))
            {
                prop = new TargetProperty("Protocol", destProtocol);
                newTargetProps.add(prop);
            }
            
            TargetProperty[] destTgtProps = new TargetProperty[newTargetProps.size()];
            newTargetProps.toArray(destTgtProps);
            
            ManageableEntity[] targetinst = new ManageableEntity[1];
            targetinst[0] = new ManageableEntity(DATABASE, target);
            targetinst[0].setHostName(attr.getDestHostName());

            targetinst[0].setAgent(tmClient.getAgentURL());
            targetinst[0].setProperties(destTgtProps);
            HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
            EMCredential emCred = null; 
            // With isUseSYSDBAMonCreds the source credential reference must be non-null.
            if (attr.isUseSYSDBAMonCreds())
            {
                emCred = attr.getSrcDBCredRef().getCredential();
            } 
            else
            {
                emCred = DBCloneUtil.getMonCreds(conn, srcTargetName, srcTargetType);
            }
            credMap.put(DBCredsMonitoring, emCred);
            targetinst[0].setMonitoringCredentials(credMap);
            // The new target's type is always oracle_database here.
            mgr.createEntities(conn, targetinst);
            if (StandbyUtil.logger.isInfoEnabled()) {
                StandbyUtil.logger.info("StandbyTargetService.addDiscoveredDB: added target " + target);
            }
        }
        catch(Exception e) {
            throw new VxxStandbyException(e.getMessage());
        }
    }

    /**
     * Deletes a target from the repository by name and type; an SQL error is logged and not
     * rethrown, and no commit is issued here.
     */
    public static void removeTarget(OracleConnection conn, 
                                    String target,
                                    String type) throws SQLException, VxxStandbyException {


        OracleCallableStatement stmt = null;
        try {
            stmt = (OracleCallableStatement)
                conn.prepareCall(deleteCompTarget);
            stmt.clearParameters();
            stmt.setString(1, target);
            stmt.setString(2, type);
            stmt.execute();
        }
        catch (SQLException ex)
        {
            StandbyUtil.logger.error("StandbyTargetService:removeTarget(): SQLException " + ex);
        }
        finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Asks the agent on the destination host to stop monitoring a database target. A missing
     * client returns quietly; agent communication errors become VxxStandbyException, and any other
     * failure is only logged, so an undiscovered target is not an error.
     */
    public static void removeDiscoveredDB(OracleConnection conn, 
                                          String target, DGCloneAttributes attr,
                                          ResourceBundle bundle) throws SQLException,
                                                                        VxxStandbyException {
        try {
            TMClient tmClient = getTMClient(conn, attr.getDestHostName(), "host", bundle);
            if (tmClient == null) {
                if (StandbyUtil.logger.isInfoEnabled()) {
                    StandbyUtil.logger.info("StandbyTargetService.removeDiscoveredDB: can't remove discovered targetr "+ target);
                }
                return;
            }
            
            // The target ID always uses the oracle_database type.
            tmClient.removeTarget(TargetID.generateID(DATABASE, target));
        }
        catch(TMCommException e) {
            throw new VxxStandbyException(e.getMessage());
        }
        catch(TMExchangeException e) {
            throw new VxxStandbyException(e.getMessage());
        }
        catch(Exception e) {
            // take it easy to allow non-discovered cases.
            StandbyUtil.logger.error("StandbyTargetServies:removeDiscoveredDB(): Exception in removeDiscoveredDB:"+e.getMessage());
        }
    }
    
    /**
     * Rewrites an Oracle home path only in dev mode and only when it contains "ade". It cuts at
     * the position StandbyUtil.findLastSeparator reports, twice; if that is the last separator,
     * "/a/b/ade/v/home" gives rem "/a/b/ade/v", the second cut is at "/v", and the result is
     * "/ade/v/home". Outside dev mode the path comes back unchanged.
     */
    public static String convertToADE(String ohome)
    {
        if (StandbyUtil.getDevMode())
        {
            if (ohome.indexOf("ade") != -1)
            {
                // Both cuts must find a separator; otherwise the path is returned unchanged.
                int index = StandbyUtil.findLastSeparator(ohome);
                if (index != -1)
                {
                    String rem = ohome.substring(0,index);
                    index = StandbyUtil.findLastSeparator(rem);
                    if (index != -1)
                    {
                        ohome = "/ade" + ohome.substring(index);
                    }
                }
            }
        }
        return ohome;
    }
    
    /*
     * Returns the target type and the target name given the db_unique_name
     * @param pageinfo - pageinfo object containing servletRequest
     * @param dbname - the db_unique_name to be matched with the dbunique name
     * 				   present in mgmt_target_properties
     * @return Array of String[2] containing target type and name, or null on error
     */
    public static String[] getTargetFromDBUniqueName(PageInfo pageinfo, String dbname)
    {
    	// Takes the repository connection for the page's request and resolves the name on it.
    	HttpServletRequest request = pageinfo.getServletRequest();
    	ServletContext context =  pageinfo.getServletContext();
    	ConnectionService connSrv = (ConnectionService) 
    		ServiceUtil.getService(context, ConnectionService.class.getName());
    	OracleConnection conn = null;
		try 
		{
			conn = (OracleConnection) connSrv.getConnection(request);
		} 
		catch (SQLException ex) 
		{
			StandbyUtil.logger.error("StandbyTargetService:getTargetFromDBUniqueName(): SQLException " + ex);
		}
		// A failed connection is logged and gives null instead of an exception.
		if(conn == null)
		{
			return null;
		}
		return getTargetFromDBUniqueName(conn, dbname);
    }

    /*
     * Returns the target type and the target name given the db_unique_name
     * @param conn - the OracleConnection from which to fetch the target details
     * @param dbname - the db_unique_name to be matched with the dbunique name
     * 				   present in mgmt_target_properties
     * @return Array of String[2] containing target type and name, or null on error
     */
    public static String[] getTargetFromDBUniqueName(OracleConnection conn, String dbname)
    {
    	// Resolves one or more db_unique_names to a single target and returns {type, name}, or
    	// null on no match or any error. Up to two matching targets are allowed: same name with
    	// different types, or a cluster, far sync or recovery appliance target plus an
    	// oracle_database target for which TargetUtil.getBlackoutGUID returns entries. Anything
    	// else raises the DB_UNIQUE_NAME_ERROR message, which is logged.
    	OraclePreparedStatement stmt = null;
    	OracleResultSet result = null;
    	// Keyed by the whole dbname argument, so it holds at most one entry, set by the first row.
    	Map<String, String[]> targetDetailsMap = new HashMap<String, String[]>();
    	try
    	{
    		ResourceBundle dgBundle = ResourceBundle.getBundle(DGMsg.class.getName(), Locale.getDefault());
    		// dbname may list several comma-separated names: each is wrapped in quotes for
    		// xmltable, trimmed and lowercased, then compared with the lowercased DBName. Only
    		// targets whose MetricScope is DB count. Descending type order puts rac_database
    		// first, then oracle_farsync, oracle_dblra and oracle_database, so a cluster target is
    		// mapped before a single-instance one.
    		stmt = 	(OracleCallableStatement)conn.prepareCall("select a.target_name as TARGET_NAME, a.target_type as TARGET_TYPE, \n" +
    				"b.property_value as DB_UNIQUE_NAME, b.target_guid as TARGET_GUID \n" +
    				"from mgmt$target_properties a, mgmt$target_properties b \n" +
    				"where a.target_guid=b.target_guid \n" + 
    				"and b.property_name='DBName' and lower(b.property_value) IN \n" +
    				"( \n" + 
                    "    SELECT distinct lower(TRIM(column_value)) token from \n" +
                    "    xmltable ( ( '\"'  || replace(?, ',', '\",\"')  || '\"' ) ) \n" + 
                    ") \n" +  
                    "and a.target_type in ('oracle_database','rac_database','oracle_farsync','oracle_dblra')\n" +
                    "and a.property_name='MetricScope' and a.property_value='DB'\n" + 
                    "order by a.target_type desc");
    		stmt.setString(1, dbname);
    		result = (OracleResultSet) stmt.executeQuery();
    		int count = 0;
            StringBuilder tgtDet = new StringBuilder("");
            // Rows are checked in order against the first one; tgtDet lists every row seen so far
            // for the error text.
            while(result.next())
    		{
    			String targetNameRst = result.getString("TARGET_NAME");
    			String targetTypeRst = result.getString("TARGET_TYPE");
    			result.getString("TARGET_GUID");
                tgtDet.append("(" + targetNameRst + ":" + targetTypeRst + ") ");
                // A third matching row is always an error.
                if(++count > 2)
    			{
    				throw new Exception(StandbyUtil.getMessage("DB_UNIQUE_NAME_ERROR", 
                            new String[] {dbname, tgtDet.toString()}, dgBundle));
    			}
                
    			// The first row, the highest type in the descending order, becomes the answer.
    			if(!targetDetailsMap.containsKey(dbname))
    			{
    				targetDetailsMap.put(dbname, new String[]{targetTypeRst, targetNameRst});
    			}
    			else
    			{
    				String[] mappedTgt = targetDetailsMap.get(dbname);
    				// Same type as the first row but a different name means two targets claim the
    				// name.
    				if(targetTypeRst.equalsIgnoreCase(mappedTgt[0]))
    				{
    					if(!targetNameRst.equals(mappedTgt[1]))
    					{
    						throw new Exception(StandbyUtil.getMessage("DB_UNIQUE_NAME_ERROR", 
    								new String[] {dbname, tgtDet.toString()}, dgBundle));
    					}
    				}
    				else if(!targetNameRst.equals(mappedTgt[1]))
                    {
                        // A second target with another name is allowed only when it is an
                        // oracle_database target.
                        if( !targetTypeRst.equalsIgnoreCase("oracle_database") )
                        {
                            throw new Exception(  StandbyUtil.getMessage("DB_UNIQUE_NAME_ERROR", 
                                    new String[] {dbname, tgtDet.toString()}, dgBundle)); 
                        }
                    	// That database is allowed only when TargetUtil.getBlackoutGUID returns a
                    	// non-empty list for it; otherwise the name is not unique.
                    	List<String> blackoutListRstTgt = TargetUtil.getBlackoutGUID(conn, targetNameRst, targetTypeRst, "");
                    	if(blackoutListRstTgt == null || blackoutListRstTgt.size() <= 0)
                    	{
                     		throw new Exception(StandbyUtil.getMessage("DB_UNIQUE_NAME_ERROR", 
                    				new String[] {dbname, tgtDet.toString()}, dgBundle));
                    	}
                    }
    			}
    		}
    		// Null when no row matched.
    		return targetDetailsMap.get(dbname);
    	}
    	catch(Exception ex)
    	{
    		StandbyUtil.logger.error("StandbyTargetService:getTargetFromDBUniqueName(): Exception while " +
                    "fetching target details for db unique name: " + dbname, ex);
    		// Every failure, including the uniqueness messages thrown above, ends in null; the
    		// message reaches only the log.
    		return null;
    	}
    	finally {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Returns the agent client for a target, or null. A null client from DBVerifyRemoteOp raises
     * the NO_EMD_ERROR message, which the catch below logs together with any other failure, so
     * callers must check for null.
     */
    public static TMClient getTMClient(Connection conn, 
                                       String targetName, String targetType,
                                       ResourceBundle bundle) throws VxxStandbyException {
        TMClient tmClient = null;
        try {
            tmClient = DBVerifyRemoteOp.getTMClient(targetName, targetType);
            if (tmClient == null) {
                Object[] args = new Object[2];
                args[0] = targetName;
                args[1] = targetType; 
                throw new VxxStandbyException(StandbyUtil.getMessage("NO_EMD_ERROR", args, bundle));
            }
        }
        catch(Exception e) {
            StandbyUtil.logger.error("StandbyTargetService:getTMClient(): target " + targetName + " Exception: " +
                              e.getMessage());
        }
        // Null on any failure; no exception leaves this method.
        return tmClient;
    }
}
