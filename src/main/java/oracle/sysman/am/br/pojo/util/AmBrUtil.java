/*
 * Static helpers behind the console pages for appliance (oracle_dblra) targets: they look up
 * appliance versions, labels, perf view levels and user roles, gate features by version, name and
 * find copy-to-tape data procedure executions, and format numbers, intervals, durations and times
 * for display. Most lookups check the per-session cache in SessionConnectionInfoUtils first, then
 * query the EM repository through the execution context's connection, then fall back to the
 * appliance's own database, and write what they find back into the session. Version gates turn a
 * dotted version into a comparable double with getDoubleMajorMinor and compare it with a threshold
 * written the same way. Copy-to-tape lookups regenerate a procedure name with
 * generateProcedureName and match executions on that name without its timestamp suffix. Methods
 * without a target argument act on the session's current target, and methods that build URLs or
 * read requests need an active JSF request.
 */
package oracle.sysman.am.br.pojo.util;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.SystemDAO;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.emInternalSDK.db.EngSysMgmtLicenseUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReports;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsException;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionBIPNotConfigured;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionGetFolderContentsFailed;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionLoginFailed;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionLoginValidationFailed;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionLogoutFailed;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionReportNotFound;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmBrUtil {
    /** The setting that releases the Recovery Appliance's Management Pack for Engineered Systems features. */
    public static final String MGMT_SYS_PACK_FEATURE_FLAG = "oracle.sysman.am.MgmtSysPack_Features";

    /**
     * Marker inside a target name: getRacInstName returns everything after its first occurrence as
     * the instance name, so "db_[INST]inst2" yields "inst2".
     */
    public static final String RAC_INST_PATTERN = "_[INST]";
    public static final String RAC_CONN_PATTERN = "_[CONN]";

    /**
     * Lifetime handed to the cache manager for entries stored by getRacInstName: 15 × 60 × 1000 =
     * 900000 milliseconds.
     */
    public static final long CACHE_TIME = 15 * 60 * 1000; // 15 Mins in milliseconds

    // The maximum length for the name of the Data Procedure.
    public static final int MAX_DP_NAME_LENGTH = 64;
    /**
     * Path prefix that getTargetStatusUrl removes from the front of generated availability URLs.
     */
    public static final String URL_EM_LEAF = "/em";
    public static final double N_A = -1.0;

    /**
     * Lowest appliance version that isBackupAnywhereSupported accepts; the comparison itself is
     * delegated to VersionUtil.compareVersion.
     */
    public static final String BACKUP_ANYWHERE_VERSION = "19.2.1.1.2";

    /**
     * Display names, procedure names and operation keys for the protected database, protection
     * policy, replication and archival backup actions; none of them is read inside this class.
     */
    public static final String ADD_PROTECTED_DB_DISPLAYNAME = "ADD_PROTECTED_DB";
    public static final String REMOVE_PROTECTED_DB_DISPLAYNAME = "REMOVE_PROTECTED_DB";
    public static final String UPDATE_PROTECTED_DB_DISPLAYNAME = "UPDATE_PROTECTED_DB";
    public static final String SUSPEND_PROTECTED_DB_DISPLAYNAME = "SUSPEND_PROTECTED_DB";
    public static final String RESUME_PROTECTED_DB_DISPLAYNAME = "RESUME_PROTECTED_DB";
    public static final String CREATE_PROTECTION_POLICY_DISPLAYNAME = "CREATE_PROTECTION_POLICY";
    public static final String DELETE_PROTECTION_POLICY_DISPLAYNAME = "DELETE_PROTECTION_POLICY";
    public static final String EDIT_PROTECTION_POLICY_DISPLAYNAME = "UPDATE_PROTECTION_POLICY";

    public static final String FLEET_MANAGE_PROTECTED_DB_PROCEDURENAME = "AmManageWrapperDP";

    public static final String PROTECTED_DB_DP_NAME = "AmManageProtectedDB";
    public static final String UPDATE_PROTECTED_DB_DP_NAME = "AmUpdateProtectDB";
    public static final String SUSPEND_PROTECTED_DB_DP_NAME = "AmSuspendProtectDB";
    public static final String RESUME_PROTECTED_DB_DP_NAME = "AmResumeProtectDB";
    public static final String REMOVE_PROTECTED_DB_DP_NAME = "AmRemoveProtectDB";
    public static final String PROTECTION_POLICY_DP_NAME = "AmManageProtectionPolicy";
    public static final String DELETE_PROTECTION_POLICY_DP_NAME = "AmDeleteProtectionPolicy";
    public static final String EDIT_PROTECTION_POLICY_DP_NAME = "AmEditProtectionPolicy";

    public static final String CREATE_PROTECTION_POLICY = "createProtectionPolicy";
    public static final String DELETE_PROTECTION_POLICY = "deleteProtectionPolicy";
    public static final String EDIT_PROTECTION_POLICY = "editProtectionPolicy";

    // Replication Actions
    public static final String ADD_REPLICATION_PROTECTION_POLICY_DISPLAYNAME = "ADD_PROTECTION_POLICY_REPL";

    public static final String ADD_REPL_PROTECTION_POLICY_DP_NAME = "AmReplicationAddProtectionPolicy";

    public static final String REPLICATION_ADD_PP_WRAPPER = "AmReplicationAddPPUpRAWrapper";

    public static final String CREATE_ARCHIVAL_BACKUP = "createArchivalBackup";
    public static final String CREATE_ARCHIVAL_BKUP_DP_NAME = "AmCreateArchivalBackup";
    public static final String CREATE_ARCHIVAL_BKUP_DP_DISPLAYNAME = "CREATE_ARCHIVAL_BKUP";

    /**
     * Repository query for the 'Version' property of one target; bind 1 is the target name and
     * bind 2 its type, and getDbVersion returns the first row's value.
     */
    public static final String getDbVersion = "select property_value FROM mgmt_targets, mgmt_target_properties WHERE "
            + "mgmt_targets.TARGET_GUID=mgmt_target_properties.TARGET_GUID and target_name = ? AND target_type = ? AND property_name = 'Version'";

    /**
     * Reads the RAVersion and RALabel properties of the oracle_dblra target linked to the given
     * target through gc$assoc_instances, where the appliance is the association source and the
     * given target the destination; getVraVersionMap turns the rows into a name-to-value map.
     */
    private static final String getVraVersion = "SELECT unique r.property_name\n"
            + "     , r.property_value\n"
            + "  FROM gc$assoc_instances m\n"
            + "     , mgmt$target_properties r\n"
            + "     , mgmt_targets v\n"
            + " WHERE v.target_name = ?\n"
            + "   AND v.target_type = ?\n"
            + "   AND r.target_type = 'oracle_dblra'\n"
            + "   AND m.source_me_guid = r.target_guid \n"
            + "   AND m.dest_me_guid = v.target_guid\n"
            + "   AND r.property_name IN ('RAVersion', 'RALabel')";

    /**
     * Fetches one named property of one target; binds are target name, target type and property
     * name, in that order. It serves the PerfViews, RALabel and RAVersion lookups.
     */
    private static final String getAmProp = "SELECT property_value\n" + "  FROM mgmt_targets\n" + "     , mgmt_target_properties\n"
            + " WHERE mgmt_targets.target_guid  = mgmt_target_properties.target_guid\n" + "   AND target_name = ?\n"
            + "   AND target_type = ?\n" + "   AND property_name = ?";
    private static final String RA_VERSION = "RAVersion";
    private static final String RA_LABEL = "RALabel";
    /**
     * Lists every property name and value of one target; getPropValues loads all rows into a table
     * keyed by property name.
     */
    public static final String getPropValue = "SELECT prop.property_name     "
            + ", prop.property_value  FROM mgmt_target_properties prop     , mgmt_targets tgt"
            + "   WHERE tgt.target_name = ?    AND tgt.target_type = ?    AND tgt.target_guid=prop.target_guid";
    /**
     * Finds RAC composite membership rows for a member target; binds are member name, member type
     * and composite type.
     */
    public static final String memberShipSql = "select composite_target_name, composite_target_type, composite_target_guid, member_target_name, member_target_type, member_target_guid from mgmt$rac_memberships where member_target_name=? and member_target_type=? and composite_target_type=?";

    public static final String GET_TARGET_HOST = "select host_name from mgmt_targets where target_Name=? and target_type=?";
    public static final String GET_TARGET_BY_HOST = "select target_Name from mgmt_targets where host_name=? and target_type=?";

    /**
     * Maps a procedure execution GUID to the GUID of the submission that produced it, which is the
     * key the procedure manager's getConfiguration takes.
     */
    public static final String GET_DP_SUBMISSION_ID_BASED_EXECUTION_ID = "select submission_guid from gc_paf_executions where execution_guid = ?";
    /**
     * Prefix handed to generateProcedureName for copy-to-tape procedures; every copy-to-tape
     * lookup regenerates a name with it and compares the result without its timestamp.
     */
    public static final String COPY_TO_TAPE_JOB_PREFIX = "COPY_TO_MEDIA";

    /**
     * Finds a database or RAC database target by its DBName property, compared case-insensitively:
     * the caller lowercases the bind value and the query lowercases the column.
     */
    public static final String getDatabaseTargetNameFromUniqueName = "select t.target_name from mgmt$target_properties t where (t.target_type='oracle_database' OR t.target_type='rac_database') and t.property_name='DBName' and lower(t.PROPERTY_VALUE)=?";
    /**
     * Lists single-instance and RAC database targets that are members of a group, whose Version
     * property is at or above '10.2' by string comparison, with current availability (-1 when none
     * is recorded). Instance members of RAC databases inside the same group are excluded by the
     * nested subquery, so the group is bound twice: binds 1 and 2 match case-insensitively, binds
     * 3 and 4 exactly.
     */
    public static final String GET_DETAIL_DB_LIST_TARGET_CONTEXT = "select t.TARGET_GUID, t.TARGET_NAME, h.PROPERTY_VALUE VERSION, t.TARGET_TYPE, t.TIMEZONE_REGION, t.DISPLAY_NAME, t.TYPE_DISPLAY_NAME, t.HOST_NAME, t.EMD_URL, t.TYPE_META_VER, NVL(a.current_status, -1) CUR_STATUS from mgmt_flat_target_assoc f, mgmt_targets g, mgmt_targets t, mgmt_current_availability a, mgmt_target_properties h where f.is_membership=1 and upper(g.target_name)=upper(?) and upper(g.target_type)=upper(?) and (t.target_type='oracle_database' OR t.target_type='rac_database') and t.target_guid not in (select member_target_guid from mgmt$rac_memberships where composite_target_guid in (select assoc_target_guid from mgmt_flat_target_assoc where is_membership=1 and source_target_guid=(select target_guid from mgmt_targets where target_name=? and  target_type=?))) and h.property_name='Version' and h.property_value>='10.2' and f.source_target_guid=g.target_guid and f.assoc_target_guid=t.target_guid and f.assoc_target_guid=h.target_guid and a.target_guid=h.target_guid";
    /**
     * Time zone region column of one target, read by getTargetTimeZone.
     */
    private static final String GET_TIMEZONE_REGION = "SELECT timezone_region FROM mgmt_targets WHERE target_name = ? AND target_type = ?";

    /**
     * Column labels by which searchDBTargetInGroup reads each result row.
     */
    public static final String TARGET_NAME = "TARGET_NAME";
    public static final String TARGET_TYPE = "TARGET_TYPE";

    /**
     * Type token that makes searchDBTarget expand group entries; it is matched as a substring
     * anywhere in the target list.
     */
    public static final String GROUP_TARGET_TYPE = "composite";

    /**
     * Separators of the target list read by searchDBTarget: each pair ends with ';' and name and
     * type are split by ',', as in 'DB1,oracle_database;GRP,composite;'.
     */
    public static final String TARGET_NAME_TYPE_PAIR_SEPERATOR = ";";
    public static final String TARGET_NAME_TYPE_SEPERATOR = ",";

    public static final String EM_JOB_SCHEDULED = "EMSCHEDULED";
    public static final String EM_JOB_ERROR = "EMERROR";

    /**
     * Folder, output format and report name handed to BIPReports by getReportURL; only
     * REPORT_PRODB_DETAILS gets the P_DBLRA and P_DB parameters.
     */
    private static final String BIP_REPORT_FOLDER = "Recovery Appliance Reports";
    private static final String BIP_REPORT_FORMAT = "html";
    public static final String REPORT_PRODB_DETAILS = "Protected Database Details";
    /**
     * Added after doubling in getDefaultReservedSpace: a size of 50 becomes 2 × 50 + 100 = 200.
     */
    private static final int DEFAULT_RESERVED_SPACE_INCREMENT = 100;

    private static String m_resource_bundle = "oracle.sysman.am.br.pojo.AmBrPojoMsg";
    /**
     * Loaded once, when the class is initialized, with the client locale current at that moment;
     * convertToDouble and convertIntervalSecondToTime instead load the bundle again on each call
     * with the current client locale.
     */
    public static final ResourceBundle mBundle = ResourceBundle.getBundle(m_resource_bundle, NLSUtil.getClientLocale());

    public AmBrUtil() {
        super();
    }

    /**
     * Gives the same answer as isPerfViewsVersion1, including its session caching.
     */
    public static boolean isPerfVersionEqlOrAbove1() {
        return isPerfViewsVersion1();
    }

    /**
     * Checks the perf views level of the session's current target against 1. A cached level of 1
     * or more answers true and a cached 0 answers false without a query; any other cached value,
     * or none, falls through to fetchPerfVersion, which stores what it reads. With no current
     * target the answer is false.
     */
    public static boolean isPerfViewsVersion1() {
        String target = SessionConnectionInfoUtils.getTargetName();

        if (target == null) {
            return false;
        }

        Integer perfViewsVersion = SessionConnectionInfoUtils.getPerfViews(target);

        if (perfViewsVersion != null && perfViewsVersion >= 1) {
            return true;
        }
        else if (perfViewsVersion != null && perfViewsVersion == 0) {
            return false;
        }

        if (fetchPerfVersion(target) >= 1)
            return true;
        else
            return false;
    }

    /**
     * Same pattern with threshold 2, except that any cached value below 2, not only 0, answers
     * false without a query. A cached 1 therefore gives true for level 1 and false here.
     */
    public static boolean isPerfVersionEqlOrAbove2() {
        String target = SessionConnectionInfoUtils.getTargetName();

        if (target == null) {
            return false;
        }

        Integer perfViewsVersion = SessionConnectionInfoUtils.getPerfViews(target);

        if (perfViewsVersion != null && perfViewsVersion >= 2) {
            return true;
        }
        else if (perfViewsVersion != null && perfViewsVersion < 2) {
            return false;
        }

        if (fetchPerfVersion(target) >= 2)
            return true;
        else
            return false;
    }

    /**
     * Reads the PerfViews property of the oracle_dblra target from the repository and records it
     * in the session for later calls. The level stays 0 when no row exists, when the value is SQL
     * NULL (getInt returns 0) or when an exception is logged, and that 0 is cached too, so callers
     * then answer false from the session without querying again.
     */
    private static int fetchPerfVersion(String target) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Integer perfViewsVersion = new Integer(0);

        try {
            Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = repConn.prepareStatement(getAmProp);
            stmt.setString(1, target);
            stmt.setString(2, "oracle_dblra");
            stmt.setString(3, "PerfViews");

            rs = stmt.executeQuery();

            if (rs.next()) {
                perfViewsVersion = rs.getInt(1);
            }
        }

        catch (Exception e) {
            Logger.getLogger(AmBrUtil.class).severe(
                    "AmBrUtil:usePerfViews:\t" + target + ":" + "oracle_dblra" + "\nException " + e);
        }
        finally {
            // Closes statement and result set whether or not the query failed; the repository
            // connection itself is not closed here.
            JDBCUtil.close(stmt, rs);
        }
        SessionConnectionInfoUtils.setPerfViews(target, perfViewsVersion);

        return perfViewsVersion;
    }

    /**
     * Label lookup that both reads and fills the session cache.
     */
    public static String getDevelopmentLabel(String target, String type) {
        return getDevelopmentLabel(target, type, true);

    }

    /**
     * Finds the appliance label in up to three places. With useSession,
     * getDevelopmentLabelFromSession tries the session cache and then the repository RALabel
     * property; if that gives nothing, or useSession is false, the label is read through SystemDAO
     * on the target database connection. A DAO failure is logged and leaves null.
     */
    public static String getDevelopmentLabel(String target, String type, boolean useSession) {

        String label = null;
        if (useSession) {
            label = getDevelopmentLabelFromSession(target, type, useSession);
        }
        if (label == null) {
            try {
                Connection connection = SessionConnectionInfoUtils.getTargetDbConnection(target);
                // With no target database connection the DAO is not called and the label stays
                // null.
                if (connection != null) {
                    label = SystemDAO.getZDLRALabel(SessionConnectionInfoUtils.getTargetDbConnection(target));
                }

            }
            catch (DAOException e) {
                Logger.getLogger(AmBrUtil.class).severe("AmBrUtil:getDevelopmentLabel:\t" + target + ":" + type + "\nDAOException " + e);
            }
        }
        // A non-null label is stored in the session only when useSession is set, whatever its
        // source, so a label already stored by getDevelopmentLabelFromSession is stored again.
        if (useSession && label != null) {
            SessionConnectionInfoUtils.setZDLRALabel(label);
        }

        return label;
    }

    /**
     * Returns the session-cached label when useSession is set and one exists; otherwise reads the
     * RALabel property of the given target and type from the repository, caching it in the session
     * when useSession is set. With useSession false the repository is queried every time. A SQL
     * error is logged and gives null.
     */
    public static String getDevelopmentLabelFromSession(String target, String type, boolean useSession) {
        String label = null;
        if (useSession) {

            label = SessionConnectionInfoUtils.getZDLRALabel(target);
            if (label != null) {
                return label;
            }
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = repConn.prepareStatement(getAmProp);
            stmt.setString(1, target);
            stmt.setString(2, type);
            stmt.setString(3, "RALabel");

            rs = stmt.executeQuery();

            if (rs.next()) {
                label = rs.getString(1);
                if (useSession) {
                    SessionConnectionInfoUtils.setZDLRALabel(label);
                }
            }
            stmt.close();
            rs.close();

        }

        catch (SQLException e) {
            Logger.getLogger(AmBrUtil.class).severe("AmBrUtil:getAmVersion:\t" + target + "\nSQLException: " + e);
        }
        return label;
    }

    /**
     * Builds a map from property name to value, with keys RAVersion and RALabel when present, for
     * the appliance linked to the given target. A missing association gives an empty map; a SQL
     * error is logged and returns whatever the map held by then.
     */
    public static Map<String, String> getVraVersionMap(String target, String type) {
        Map<String, String> vraAttibuteMap = new HashMap<String, String>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = repConn.prepareStatement(getVraVersion);
            stmt.setString(1, target);
            stmt.setString(2, type);
            rs = stmt.executeQuery();
            while (rs.next()) {
                vraAttibuteMap.put(rs.getString(1), rs.getString(2));

            }

        }

        catch (SQLException e) {
            Logger.getLogger(AmBrUtil.class).severe("AmBrUtil:getVraVersion:\t" + target + ":" + type + "\nSQLException: " + e);
            return vraAttibuteMap;
        }
        finally {
            JDBCUtil.close(stmt, rs);
        }

        return vraAttibuteMap;
    }

    /**
     * Reads the boolean configuration property oracle.sysman.am.enable_vra, defaulting to false
     * when it is unset.
     */
    public static boolean isVraEnabled() {

        return ConfigManager.getInstance().getBooleanProperty("oracle.sysman.am.enable_vra", false);

    }

    /**
     * Returns true only for appliances at 21.1 or later whose current user holds RA$MON but
     * neither RA$ADMIN nor RECOVERY_CATALOG_OWNER. A user with both RA$MON and RA$ADMIN is not a
     * monitor user here, and null roles give false.
     */
    public static boolean isMonitorUser() {
        // When version is less than 21, none of ZDLRA users are monitor users.
        // For these users should continue to work as it is.
        if (!isVerEqlOrAbove21_1()) {
            return false;
        }

        EnumSet<RaUserRoles.ra_user_roles> userRoles = getZDLRAUserRoles();
        if (userRoles != null && (userRoles.contains(RaUserRoles.ra_user_roles.RA$MON))
                && (!userRoles.contains(RaUserRoles.ra_user_roles.RA$ADMIN))
                && (!userRoles.contains(RaUserRoles.ra_user_roles.RECOVERY_CATALOG_OWNER))) {
            return true;
        }

        return false;
    }

    /**
     * Grants every operation on appliances older than 21.1. From 21.1 on, an operation is allowed
     * when the user has RA$MON and it is in the monitor operation set, or has RA$ADMIN or
     * RECOVERY_CATALOG_OWNER and it is in the admin operation set; null roles give false.
     */
    public static boolean isRAOperationPermitted(RaUserRoles.ra_operation_types ra_operation) {
        // When version is less than 21, none of ZDLRA users are monitor users.
        // For these users should continue to work as it is.
        if (!isVerEqlOrAbove21_1()) {
            return true;
        }

        EnumSet<RaUserRoles.ra_user_roles> userRoles = getZDLRAUserRoles();
        if (userRoles != null && ((userRoles.contains(RaUserRoles.ra_user_roles.RA$MON))
                && RaUserRoles.ra_user_roles.getMonitorOperations().contains(ra_operation))) {
            return true;

        }
        if (userRoles != null && ((userRoles.contains(RaUserRoles.ra_user_roles.RA$ADMIN))
                || (userRoles.contains(RaUserRoles.ra_user_roles.RECOVERY_CATALOG_OWNER)))
                && RaUserRoles.ra_user_roles.getAdminOperations().contains(ra_operation)) {
            return true;
        }

        return false;
    }

    /**
     * Roles for the session's current target, taken from the session cache or else read through
     * SystemDAO on the target database connection and then cached per target name. Null when there
     * is no current target, no connection or a DAO error, and null is never cached, so the next
     * call tries the database again.
     */
    private static EnumSet<RaUserRoles.ra_user_roles> getZDLRAUserRoles() {
        String targetName = SessionConnectionInfoUtils.getTargetName();
        EnumSet<RaUserRoles.ra_user_roles> userRoles = null;
        if (targetName != null) {
            userRoles = SessionConnectionInfoUtils.getZDLRAUserRoles(targetName);
            if (userRoles != null) {
                return userRoles;
            }
            try {
                Connection connection = SessionConnectionInfoUtils.getTargetDbConnection(targetName);
                if (connection != null) {

                    userRoles = SystemDAO.getZDLRAUserRoles(SessionConnectionInfoUtils.getTargetDbConnection(targetName));
                }

            }
            catch (DAOException e) {
                Logger.getLogger(AmBrUtil.class).severe("AmBrUtil:getZDLRAUserRoles:\t" + targetName + ":\nDAOException " + e);
            }
        }
        if (userRoles != null) {
            SessionConnectionInfoUtils.setZDLRAUserRoles(targetName, userRoles);
        }
        return userRoles;
    }

    /**
     * Version of the session's current appliance, looked up as type oracle_dblra with session
     * caching.
     */
    public static String getAmVersion() {
        String version = getAmVersion(SessionConnectionInfoUtils.getTargetName(), "oracle_dblra");
        return version;
    }

    public static String getAmVersion(String target, String type) {
        return getAmVersion(target, type, true);
    }

    /**
     * Resolves the appliance version in stages. The session value is used only when it exists and
     * is not '12.1'; otherwise the repository RAVersion property is read, and if that is missing
     * or '12.1' the version is read through SystemDAO on the target database. If that also gives
     * nothing, the user's roles decide: RA$MON gives '21.1' and anything else '12.1'. Because
     * '12.1' is never taken from session or repository, such targets are re-read on every call. A
     * DAO error keeps the repository value, possibly null.
     */
    public static String getAmVersion(String target, String type, boolean useSession) {

        String version = null;

        if (useSession) {
            version = SessionConnectionInfoUtils.getZDLRAVersion(target);

            if (version != null && !version.equals("12.1")) {
                return version;
            }
        }

        version = getVersionFromTargetProperty(target, type);

        if (version == null || version.equals("12.1")) {
            try {
                Connection connection = SessionConnectionInfoUtils.getTargetDbConnection(target);

                if (connection != null) {
                    version = SystemDAO.getZDLRAVersion(SessionConnectionInfoUtils.getTargetDbConnection(target));

                }
                // When the version can't be read, RA$MON users are treated as 21.1 and everyone else as 12.1
                if (version == null) {

                    EnumSet<RaUserRoles.ra_user_roles> userRoles = SystemDAO.getZDLRAUserRoles(SessionConnectionInfoUtils.getTargetDbConnection(target));
                    Logger.getLogger(AmBrUtil.class).fine("getAmVersion:userRoles:\t" + userRoles);

                    if (userRoles != null && userRoles.contains(RaUserRoles.ra_user_roles.RA$MON)) {
                        version = "21.1";

                    }
                    else {
                        version = "12.1";

                    }

                }
            }
            catch (DAOException e) {
                Logger.getLogger(AmBrUtil.class).severe("AmBrUtil:getAmVersion:\t" + target + ":" + type + "\nDAOException " + e);
            }
        }
        // Stores the result for this target even when it came from the role fallback; a stored
        // '21.1' is served from the session next time, while a stored '12.1' is skipped by the
        // session check above.
        if (useSession && version != null) {
            SessionConnectionInfoUtils.setZDLRAVersion(target, version);
        }

        return version;
    }

    /**
     * Single RAVersion property read for the given target; null when absent or after a logged SQL
     * error.
     */
    private static String getVersionFromTargetProperty(String target, String type) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String version = null;
        try {
            Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = repConn.prepareStatement(getAmProp);
            stmt.setString(1, target);
            stmt.setString(2, type);
            stmt.setString(3, RA_VERSION);

            rs = stmt.executeQuery();
            if (rs.next()) {
                version = rs.getString(1);
            }
        }

        catch (SQLException e) {
            Logger.getLogger(AmBrUtil.class).severe(
                    "AmBrUtil:getVersionFromTargetProperty:\t" + target + ":" + type + "\nSQLException: " + e);
            return version;
        }
        finally {
            JDBCUtil.close(stmt, rs);
        }

        return version;
    }

    /**
     * Gets the 'Version' target property of the given target from the repository.
     *
     * @return The version as a String, or null if it is not found.
     */
    public static String getDbVersion(String target, String type) {
        String version = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = repConn.prepareStatement(getDbVersion);

            stmt.setString(1, target);
            stmt.setString(2, type);

            rs = stmt.executeQuery();
            if (rs.next()) {
                version = rs.getString(1);
            }

        }

        catch (SQLException e) {
            Logger.getLogger(AmBrUtil.class).severe(
                    "AmBrUtil:getDbVersion:\tselect property_value FROM mgmt_targets, mgmt_target_properties WHERE mgmt_targets.TARGET_GUID=mgmt_target_properties.TARGET_GUID and target_name = ? AND target_type = ? AND property_name = 'Version'\nSQLException: "
                            + e);

            return version;
        }
        finally {
            JDBCUtil.close(stmt, rs);
        }

        return version;
    }

    /**
     * @return true if the current appliance manager version is greater than or equal to 12.1.1.1.7 or is MAIN_LINUX.
     */
    public static boolean isVerEqlOrAbove12_1_1_1_7(String targeName) {
        double doubleMajorMinor = 0D;
        // With useSession false the version is read from the repository or target database on
        // every call and the result is not stored in the session.
        String ra_version = getAmVersion(targeName, "oracle_dblra", false);
        try {
            // A development build label counts as newer than any release.
            if ("MAIN_LINUX".equals(ra_version))
                return true;

            // Keeps the first component as the integer part and concatenates up to four more as
            // decimal digits: '12.1.1.1.7' becomes '12.1117' and '19.2.1.1.2' becomes '19.2112'. A
            // null version or one without a dot throws inside the try and is treated as 0, which
            // fails the check.
            String[] arrVer = ra_version.split("[.]");
            String major_minor = (arrVer.length == 5) ? (arrVer[0] + '.' + arrVer[1] + arrVer[2] + arrVer[3] + arrVer[4])
                    : (arrVer.length == 4) ? (arrVer[0] + '.' + arrVer[1] + arrVer[2] + arrVer[3])
                            : (arrVer.length == 3) ? (arrVer[0] + '.' + arrVer[1] + arrVer[2]) : (arrVer[0] + '.' + arrVer[1]);
            doubleMajorMinor = Double.parseDouble(major_minor);
        }
        catch (Exception e) {
            Logger.getLogger(AmBrUtil.class).fine("isVerEqlOrAbove12_1_1_1_7: ra_version: " + ra_version + "\n DAOException: " + e);
            doubleMajorMinor = 0D;
        }
        if (doubleMajorMinor >= 12.1117)
            return true;
        return false;
    }

    /**
     * @return true if the current appliance manager version is greater than or equal to 12.1.1.1.7 or is MAIN_LINUX.
     */
    public static boolean isVerEqlOrAbove12_1_1_1_7() {
        double doubleMajorMinor = 0D;
        // Same parsing as the overload above, but the version comes from getAmVersion with session
        // caching for the session's current target.
        String ra_version = AmBrUtil.getAmVersion(SessionConnectionInfoUtils.getTargetName(), "oracle_dblra");
        try {
            if ("MAIN_LINUX".equals(ra_version))
                return true;

            String[] arrVer = ra_version.split("[.]");
            String major_minor = (arrVer.length == 5) ? (arrVer[0] + '.' + arrVer[1] + arrVer[2] + arrVer[3] + arrVer[4])
                    : (arrVer.length == 4) ? (arrVer[0] + '.' + arrVer[1] + arrVer[2] + arrVer[3])
                            : (arrVer.length == 3) ? (arrVer[0] + '.' + arrVer[1] + arrVer[2]) : (arrVer[0] + '.' + arrVer[1]);
            doubleMajorMinor = Double.parseDouble(major_minor);
        }
        catch (Exception e) {
            Logger.getLogger(AmBrUtil.class).fine("isVerEqlOrAbove12_1_1_1_7: ra_version: " + ra_version + "\n DAOException: " + e);
            doubleMajorMinor = 0D;
        }
        if (doubleMajorMinor >= 12.1117)
            return true;
        return false;
    }

    public static double getDoubleMajorMinor(String version) {
        double doubleMajorMinor = 0D;
        Logger.getLogger(AmBrUtil.class).fine("getDoubleMajorMinor: version: " + version);
        try {
            if ("MAIN_LINUX".equals(version))
                return Double.MAX_VALUE;

            String[] arrVer = version.split("[.]");
            String major_minor = (arrVer.length == 6)
                    ? (arrVer[0] + '.' + arrVer[1] + arrVer[2] + arrVer[3] + arrVer[4] + arrVer[5])
                    : (arrVer.length == 5) ? (arrVer[0] + '.' + arrVer[1] + arrVer[2] + arrVer[3] + arrVer[4])
                            : (arrVer.length == 4) ? (arrVer[0] + '.' + arrVer[1] + arrVer[2] + arrVer[3])
                                    : (arrVer.length == 3) ? (arrVer[0] + '.' + arrVer[1] + arrVer[2]) : (arrVer[0] + '.' + arrVer[1]);
            doubleMajorMinor = Double.parseDouble(major_minor);
        }
        catch (Exception e) {
            Logger.getLogger(AmBrUtil.class).fine("getDoubleMajorMinor: ra_version: " + version + "\n Exception: " + e);
            doubleMajorMinor = 0D;
        }
        Logger.getLogger(AmBrUtil.class).fine("getDoubleMajorMinor: doubleMajorMinor: " + doubleMajorMinor);
        return doubleMajorMinor;
    }

    /**
     * Same conversion for the session's current appliance, whose version comes from getAmVersion
     * with session caching.
     */
    public static double getDoubleMajorMinor() {
        return getDoubleMajorMinor(AmBrUtil.getAmVersion(SessionConnectionInfoUtils.getTargetName(), "oracle_dblra"));
    }

    /**
     * @return true if the current appliance manager version is greater than or equal to 19.2.1.1.1.
     */
    public static boolean isVerEqlOrAbove19_2_1_1_1() {
        double doubleMajorMinor = getDoubleMajorMinor();
        if (doubleMajorMinor >= 19.2111)
            return true;
        return false;
    }

    /**
     * Thresholds here are written in the getDoubleMajorMinor form, so 19.2112 stands for
     * 19.2.1.1.2; useSession decides whether getAmVersion may read and fill the session cache.
     */
    public static boolean isVerEqlOrAbove19_2_1_1_2(String targetName, boolean useSession) {
        double doubleMajorMinor = getDoubleMajorMinor(getAmVersion(targetName, "oracle_dblra", useSession));
        if (doubleMajorMinor >= 19.2112)
            return true;
        return false;
    }

    public static boolean isVerEqlOrAbove19_2_1_1_1(String targetName, boolean useSession) {
        double doubleMajorMinor = getDoubleMajorMinor(getAmVersion(targetName, "oracle_dblra", useSession));
        if (doubleMajorMinor >= 19.2111)
            return true;
        return false;
    }

    /**
     * @return true if the current appliance manager version is greater than or equal to 19.2.1.1.2.
     */
    public static boolean isVerEqlOrAbove19_2_1_1_2() {
        double doubleMajorMinor = getDoubleMajorMinor();
        if (doubleMajorMinor >= 19.2112)
            return true;
        return false;
    }

    /**
     * @return true if the appliance manager version of the given target is greater than or equal to 21.1.
     */
    public static boolean isVerEqlOrAbove21_1(String targetName, boolean useSession) {
        double doubleMajorMinor = getDoubleMajorMinor(getAmVersion(targetName, "oracle_dblra", useSession));
        if (doubleMajorMinor >= 21.1)
            return true;
        return false;
    }

    /**
     * @return true if the appliance manager version of the given target is greater than or equal to 23.1.
     */
    public static boolean isVerEqlOrAbove23_1(String targetName, boolean useSession) {
        double doubleMajorMinor = getDoubleMajorMinor(getAmVersion(targetName, "oracle_dblra", useSession));
        if (doubleMajorMinor >= 23.1)
            return true;
        return false;
    }

    /**
     * @return true if the Management Pack for Engineered Systems features of the Recovery Appliance
     *         are released: the setting MGMT_SYS_PACK_FEATURE_FLAG is true.
     */
    public static boolean isMgmtSysPackFeaturesReleased() {
        return EngSysMgmtLicenseUtil.isMgmtSysPackFeaturesReleased(MGMT_SYS_PACK_FEATURE_FLAG);
    }

    /**
     * @return true if the given Recovery Appliance target is licensed for the Management Pack for
     *         Engineered Systems.
     */
    public static boolean isMgmtSysPackLicenseSubscribed(String raTargetName) {
        // Delegates the license check to EngSysMgmtLicenseUtil with the target type fixed to
        // oracle_dblra.
        return EngSysMgmtLicenseUtil.isMgmtSysPackLicenseSubscribed(raTargetName, "oracle_dblra");
    }

    /**
     * @return true if the current appliance manager version is greater than or equal to 21.1.
     */
    public static boolean isVerEqlOrAbove21_1() {
        double doubleMajorMinor = getDoubleMajorMinor();
        if (doubleMajorMinor >= 21.1)
            return true;
        return false;
    }

    /**
     * Compares the given version with BACKUP_ANYWHERE_VERSION through VersionUtil; a
     * NumberFormatException during the comparison leaves the default true, so an unparsable
     * version counts as supported.
     */
    public static boolean isBackupAnywhereSupported(String version) {
        boolean isBaSupported = true;
        try {
            isBaSupported = (VersionUtil.compareVersion(version, BACKUP_ANYWHERE_VERSION) >= 0);
        }
        catch (NumberFormatException nfe) {

        }
        return isBaSupported;
    }

    /**
     * @return true if the current appliance manager version is greater than or equal to 12.1.1.1.8.
     */
    public static boolean isVerEqlOrAbove12_1_1_1_8() {
        double doubleMajorMinor = getDoubleMajorMinor();
        if (doubleMajorMinor >= 12.1118)
            return true;
        return false;
    }

    public static boolean isVerEqlOrAbove12_1_1_1_8(String targetName, boolean useSession) {
        double doubleMajorMinor = getDoubleMajorMinor(getAmVersion(targetName, "oracle_dblra", useSession));
        if (doubleMajorMinor >= 12.1118)
            return true;
        return false;
    }

    /**
     * @return true if the current appliance manager version is greater than or equal to 12.2.1.1.2.
     */
    public static boolean isVerEqlOrAbove12_2_1_1_2() {
        double doubleMajorMinor = getDoubleMajorMinor();
        if (doubleMajorMinor >= 12.2112)
            return true;
        return false;
    }
    /**
     * Returns the EM target URL for the given target and type, without its leading "/em" part.
     *
     * @param target
     * @param type
     * @return the target URL
     */
    public static String getTargetUrl(String target, String type) {
        // Needs an active JSF request, since both the servlet context and the request come from
        // the current FacesContext.
        ServletContext context = (ServletContext) FacesContext.getCurrentInstance().getExternalContext().getContext();
        ServletRequest request = (ServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();

        IntegrationManager im = IntegrationManager.getInstance(context);

        URLGenerator ug = im.getTargetURLGenerator(type);

        HashMap<String, String> paramsMap = new HashMap<String, String>(2);
        paramsMap.put("target", target);
        paramsMap.put("type", type);

        String dest = ug.getURL(context, request, paramsMap);
        // Drops the first three characters when 'em/' appears after position 0: '/em/faces/x'
        // (index 1) becomes '/faces/x'. A URL without that text is returned unchanged.
        if (dest.indexOf("em/") > 0)
            return dest.substring(3);

        return dest;
    }

    /**
     * Builds a link to the am-br-homepage faces page with target, type and the outcome
     * 'goto_availmachine_home' as parameters.
     */
    public static String getAmTargetUrl(String target, String type) {
        Hashtable params = new Hashtable();
        params.put("type", type);
        params.put("target", target);
        params.put("outcome", "goto_availmachine_home");

        String dest = URLUtil.getURL("/faces/am-br-homepage", params);

        return dest;
    }

    /**
     * Returns the URL of the availability page of the given target, without its leading "/em" part.
     *
     * @param target
     * @param type
     * @return a URL for the availability page of the input target
     */
    public static String getTargetStatusUrl(String target, String type) {
        ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
        final HttpServletRequest request = (HttpServletRequest) ectx.getRequest();

        /* Obtain URLGenerators and encode parameters into URLs */
        IntegrationManager im = IntegrationManager.getInstance();
        URLGenerator availPageURLG = null;

        HashMap availURLMap = new HashMap();
        availURLMap.put("target", target);
        availURLMap.put("type", type);
        // The availability page is requested with a daily time period.
        availURLMap.put("timePeriod", "byDay");

        availPageURLG = im.getPageURLGenerator(request.getSession().getServletContext(), request, "AVAILABILITY",
                availURLMap);
        String availDest = availPageURLG.getURL(request.getSession().getServletContext(), request, availURLMap);

        // Removes the leading '/em' so '/em/faces/avail' becomes '/faces/avail'; other URLs pass
        // unchanged and a null URL stays null.
        if (availDest != null && availDest.startsWith(URL_EM_LEAF)) {
            availDest = availDest.substring(URL_EM_LEAF.length());
        }

        return availDest;
    }

    /**
     * @return current JSF request
     */
    public static HttpServletRequest getCurrentRequest() {
        ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
        HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
        return request;
    }
    /*
     * Converts String with decimal delimiter '.' into Double
     */

    public static Double getDoubleFromString(String numberString) {
        Number number = null;
        // Null or empty input returns null without parsing.
        if ((numberString != null) && (!numberString.isEmpty())) {
            try {
                // The US locale makes '.' the decimal point and ',' grouping, so '1,234.5' gives
                // 1234.5 whatever the client locale. NumberFormat.parse reads the longest leading
                // number, so '12abc' gives 12, while text with no leading number throws
                // ParseException, which is logged and gives null.
                NumberFormat format = NumberFormat.getInstance(Locale.US);
                number = format.parse(numberString);
            }
            catch (ParseException e) {
                Logger.getLogger(AmBrUtil.class).fine("getDoubleFromString(" + numberString + ") - " + e.toString(), e);
            }
            if (number != null) {
                return number.doubleValue();
            }
            else {
                return null;
            }
        }
        else {
            return null;
        }
    }
    /*
     * Converts String with locale delimiter into Double. If value String not parsable it throws NumberFormatException in
     * order to handle exceptions
     */

    public static Double convertToDouble(String numberString) throws NumberFormatException {
        Number number = null;
        try {
            // Parses with the client locale's separators, so under a locale that uses ',' as
            // decimal point '1,5' gives 1.5. Any failure, including text with no leading number,
            // is rethrown as NumberFormatException carrying the original message.
            NumberFormat format = NumberFormat.getInstance(NLSUtil.getClientLocale());
            number = format.parse(numberString);
        }
        catch (Exception e) {
            throw new NumberFormatException(e.getLocalizedMessage());
        }
        if (number == null) {
            ResourceBundle resourceBundle = ResourceBundle.getBundle(m_resource_bundle, NLSUtil.getClientLocale());
            throw new NumberFormatException(resourceBundle.getString("NOT_VALID_VALUE"));
        }
        else {
            return number.doubleValue();
        }
    }

    /**
     * Casts the client-locale number format to DecimalFormat so callers such as
     * getDoubleLocaleFormat can apply a pattern while keeping the locale's separators.
     */
    public static DecimalFormat getLocalizedDecimalFormat() {
        NumberFormat numberFormat = NumberFormat.getInstance(NLSUtil.getClientLocale());
        return (DecimalFormat) numberFormat;
    }

    /**
     * Scales, rounds half up with Math.round and scales back: 2.345 becomes 23.45, then 23, then
     * 2.3. A null argument fails on unboxing.
     */
    public static Double roundDoubleToOneDecimal(Double num) {

        return Math.round(num * 10.0) / 10.0;
    }

    public static Double roundDoubleToTwoDecimal(Double num) {

        // Same steps with a factor of 100: 3.14159 becomes 314.159, then 314, then 3.14.
        return Math.round(num * 100.0) / 100.0;
    }

    public static Double covertToDays(int seconds) {
        return covertToDays(new Double(seconds));
    }

    /**
     * Divides by 86400 seconds per day: 43200 gives 0.5. Zero is returned as given, without
     * dividing.
     */
    public static Double covertToDays(Double seconds) {
        if (seconds == 0) {
            return seconds;
        }
        else {
            return (seconds / (24 * 60 * 60));
        }
    }

    /**
     * Named-user mode applies only from 21.1 on and means the monitor user configured for the
     * oracle_dblra target is neither DBSNMP nor orsadmin, compared ignoring case. A null monitor
     * user or an older appliance gives false.
     */
    public static boolean isNamedUserMode(String targetName) {
        if (isVerEqlOrAbove21_1()) {

            String monitorUser = EmGenericUtils.getMonitorUser(targetName, "oracle_dblra");
            if ((monitorUser != null) && (!monitorUser.toUpperCase().equals("DBSNMP")) && (!monitorUser.toLowerCase().equals("orsadmin"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the db machine for the appliance, preferring the session value; otherwise the first
     * associated oracle_dbmachine target is used and stored in the session. No machine gives
     * false. The decision itself is made by the (target, type) overload on that machine.
     */
    public static boolean isDevelopmentView(String raTargetName) {
        ArrayList ar = null;
        String dbMachine = SessionConnectionInfoUtils.getDbMachineName();
        if (dbMachine == null) {
            AmBrTargetData amTargetData = new AmBrTargetData();
            ar = amTargetData.getAmAssociatedTargetsByType(raTargetName, "oracle_dblra", "oracle_dbmachine");
            if (!isEmpty(ar)) {
                dbMachine = (String) ar.get(0);
            }
            if (dbMachine == null) {
                return false;
            }
            SessionConnectionInfoUtils.setDbMachineName(raTargetName, dbMachine);
        }

        return isDevelopmentView(dbMachine, "oracle_dbmachine");
    }

    /*
     * Helper function to test if this is Development View
     */
    public static boolean isDevelopmentView(String target, String type) {

        boolean status = false;

        try {
            // Uses the execution context's repository connection; any exception, including one
            // while getting the connection, is logged and gives false.
            status = isDevelopmentView(EMExecutionContext.getExecutionContext().getConnection(), target, type);
        }
        catch (Exception e) {
            Logger.getLogger(AmBrUtil.class).severe(e.toString());
        }

        return status;
    }

    /*
     * Helper function to test if this is Development View
     */
    public static boolean isDevelopmentView(Connection connection, String target, String type) {

        boolean status = false;

        try {
            TargetDAO targetDAO = new TargetDAO();
            // A target with no associated targets, or a null association list, counts as a
            // development view; a failure while reading associations is logged and counts as not
            // one.
            ArrayList associations = targetDAO.getAmAssociatedTargets(connection, target, type);

            if (isEmpty(associations)) {
                status = true;
            }
        }
        catch (Exception e) {
            Logger.getLogger(AmBrUtil.class).severe(e.toString());
        }
        return status;
    }

    /**
     * Returns the EM user of the current security context.
     */
    public static String getCurrentLoginUser() {
        EMSecurityContext cs = EMSecurityContext.getSecurityContext();
        return cs.getEMUser();
    }

    /**
     * Finds a RAC instance name and caches it per target for CACHE_TIME under the key name + type
     * + 'racInstName'. A name containing RAC_INST_PATTERN yields the text after it; otherwise, for
     * a non-null type other than rac_database, the InstanceName repository property is read. A
     * rac_database without the pattern, or a failed lookup, gives null, and null is not cached, so
     * it is looked up again next call.
     */
    public static String getRacInstName(ServletContext context, HttpServletRequest request, String targetName, String targetType,
            boolean login) {
        CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
        String key = targetName + targetType + "racInstName";

        String instName = (String) cacheManager.getCachedObject(key);

        if (instName == null) {

            int ind = targetName.indexOf(RAC_INST_PATTERN);
            if (ind != -1) {
                instName = targetName.substring(ind + RAC_INST_PATTERN.length(), targetName.length());
            }
            else if (targetType != null && !targetType.equals("rac_database")) {
                try {
                    Connection conn = EMExecutionContext.getExecutionContext().getConnection();
                    if (conn != null) {
                        instName = AmBrUtil.getPropValue(conn, targetName, targetType, "InstanceName");
                    }
                }
                catch (SQLException e) {
                    Logger.getLogger(AmBrUtil.class).severe(e.toString());
                }
            }

            if (instName != null) {
                cacheManager.setCachedObject(key, instName, CACHE_TIME);
            }
        }

        return instName;
    }

    /* Helper function to retrieve the property value */
    public static String getPropValue(Connection conn, String target, String type, String propName) {
        // Reads all properties of the target and picks one: an absent property gives null, while
        // one stored as NULL gives the empty string because getPropValues replaces nulls.
        Hashtable props = getPropValues(conn, target, type);
        if (props == null)
            return null;
        String value = (String) props.get(propName);
        return value;
    }

    /* Helper function to retrieve the property values */
    public static Hashtable getPropValues(Connection conn, String target, String type) {
        // Never returns null: a null connection or a SQL error gives an empty table, and on error
        // the rows read before the failure stay in it. Duplicate property names keep the last
        // row's value.
        Hashtable<String, String> props = new Hashtable<String, String>();
        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            if (conn == null)
                return props;

            String sql = getPropValue;
            stmt = conn.prepareCall(sql);

            // Statements can be reused: clear parameters to avoid side effects
            // from previous usage
            stmt.clearParameters();
            stmt.setString(1, target);
            stmt.setString(2, type);

            result = stmt.executeQuery();

            while (result != null && result.next()) {
                String val = result.getString(2);
                // make sure we don't set any null values hashtable does not
                // allow it
                if (val == null)
                    val = "";
                // set the properties
                props.put(result.getString(1), val);
            }
        }

        catch (SQLException e) {
            Logger.getLogger(AmBrUtil.class).severe(e.toString());
            return props;
        }
        finally {
            JDBCUtil.close(stmt, result);
        }
        return props;
    }

    /**
     * Maps a member type to its container type: oracle_database to rac_database and host to
     * cluster; other types come back unchanged, and null throws.
     */
    public static String getParentType(String type) {
        if (type.equals("oracle_database")) // if instance then first try parent type i.e. is there RAC DB
            type = "rac_database";
        else if (type.equals("host"))
            type = "cluster";
        return type;
    }

    /**
     * Joins with commas and strips the trailing one: ['a','b'] gives 'a,b'. Null or empty input
     * gives null, and null elements appear as 'null'.
     */
    public static String convertArrayToCommaSepString(String[] array) {
        if (array == null || array.length <= 0)
            return null;
        StringBuffer returnStringBuf = new StringBuffer();
        for (int i = 0; i < array.length; i++) {
            returnStringBuf.append(array[i] + ",");
        }
        String returnString = returnStringBuf.toString();
        return returnString.substring(0, returnString.length() - 1);
    }

    /**
     * Trims and single-quotes each element and joins them, giving text for an SQL IN list: ['
     * a','b '] gives 'a','b' with each name in single quotes. Null or empty input gives null; a
     * null element throws on trim.
     */
    public static String convertListToCommaSepSingleQuoteString(List<String> list) {
        if (list == null || list.size() <= 0)
            return null;
        StringBuffer returnStringBuf = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            returnStringBuf.append("'" + list.get(i).trim() + "'" + ",");
        }
        String returnString = returnStringBuf.toString();
        return returnString.substring(0, returnString.length() - 1);
    }

    /**
     * Array form of the same trimming and single quoting, with the same null and empty rules.
     */
    public static String convertArrayToCommaSepSingleQuoteString(String[] array) {
        if (array == null || array.length <= 0)
            return null;
        StringBuffer returnStringBuf = new StringBuffer();
        for (int i = 0; i < array.length; i++) {
            returnStringBuf.append("'" + array[i].trim() + "'" + ",");
        }
        String returnString = returnStringBuf.toString();
        return returnString.substring(0, returnString.length() - 1);
    }

    /**
     * Splits on commas, skipping empty pieces, then quotes each trimmed piece: 'a, b' gives
     * 'a','b' with each piece in single quotes. Null or empty input gives null.
     */
    public static String convertCommaSepStringToSingleQuoteString(String inputString) {
        if (inputString == null || inputString.length() <= 0)
            return null;
        String[] array = convertCommaSepStringToArray(inputString);
        StringBuffer returnStringBuf = new StringBuffer();
        for (int i = 0; i < array.length; i++) {
            returnStringBuf.append("'" + array[i].trim() + "'" + ",");
        }
        String returnString = returnStringBuf.toString();
        return returnString.substring(0, returnString.length() - 1);
    }

    /**
     * Joins list elements with commas as the array form does; null or empty gives null.
     */
    public static String convertListToCommaSepString(List<String> list) {
        if (list == null || list.size() <= 0)
            return null;
        StringBuffer returnStringBuf = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            returnStringBuf.append(list.get(i) + ",");
        }
        String returnString = returnStringBuf.toString();
        return returnString.substring(0, returnString.length() - 1);
    }

    /**
     * Null or empty input throws IllegalArgumentException. StringTokenizer treats consecutive
     * commas as one delimiter and drops empty tokens, so 'a,,b' gives ['a','b'], and pieces are
     * not trimmed. The array is sized by countTokens before the loop, so every slot is filled.
     */
    public static String[] convertCommaSepStringToArray(String str) {
        if (str == null || str.length() <= 0)
            throw new IllegalArgumentException("Invalid input: " + str);

        StringTokenizer tokens = new StringTokenizer(str, ",");

        String[] returnStringArr = new String[tokens.countTokens()];
        int i = 0;
        do {
            if (!tokens.hasMoreTokens()) {
                break;
            }
            else {
                returnStringArr[i++] = tokens.nextToken();
            }
        }
        while (true);
        return returnStringArr;
    }

    /**
     * Host name of the first matching target row; null when none matches or after a logged SQL
     * error.
     */
    public static String getTargetHost(String target, String type) {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String host = null;
        try {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            pstmt = conn.prepareStatement(GET_TARGET_HOST);
            pstmt.setString(1, target);
            pstmt.setString(2, type);
            rs = pstmt.executeQuery();

            if (rs.next()) {
                host = rs.getString(1);
                Logger.getLogger(AmBrUtil.class)
                        .finest(new StringBuffer("HAUiUtil.getTargetHost: Host for target : ").append(target).append(" is ").append(host).toString());
            }
        }
        catch (SQLException e) {
            Logger.getLogger(AmBrUtil.class).severe("HAUiUtil.getTargetHost: SQLException", e);
        }
        finally {
            JDBCUtil.close(pstmt, rs);
        }

        return host;
    }

    /*
     * Verify whether Software Library directories are configured.
     */
    public static boolean isSoftwareLibraryDirectoriesConfigured() {
        EMConnection conn = null;
        StorageManager smgr = null;
        SwlibProvisionContext ctx = null;
        boolean configured = false;

        try {
            // Each stage that fails returns false: no repository connection, no provisioning
            // context, or an exception or missing storage manager during the storage check.
            conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
        }
        catch (Exception se) {
            Logger.getLogger(AmBrUtil.class)
                    .severe("AmBrUtil.isSoftwareLibraryDirectoriesConfigured: exception while getting em repos connection " + se);
            return false;
        }

        try {
            // The constructor switches the repository connection to manual commit, and the context
            // is registered with ProvisioningRequest before the storage manager is looked up.
            ctx = new SwlibProvisionContext(conn);
            ProvisioningRequest.setContext(ctx);
        }
        catch (Exception e) {
            Logger.getLogger(AmBrUtil.class).severe("AmBrUtil.isSoftwareLibraryDirectoriesConfigured: exception while setting swlib context " + e);
            return false;
        }

        try {
            smgr = StorageManagerFactory.getInstance().getStorageManager();
            // True only when a storage manager exists and reports writable storage as configured.
            if ((null != smgr) && (smgr.isWriteableStorageConfigured())) {
                configured = true;
            }
        }
        catch (Exception e) {
            Logger.getLogger(AmBrUtil.class)
                    .severe("AmBrUtil.isSoftwareLibraryDirectoriesConfigured: exception while checking if storage is configured " + e);
        }

        return configured;
    }

    /*
     * @return the Procedure Tracking URL of the Job from which the user can view the execution status.
     */
    public static String getDPUrl(String exeID) throws SQLException {

        // An empty or null execution ID gives null. Otherwise the tracking URL comes from the
        // procedure UI manager, built on the security context's connection and the servlet context
        // of the current JSF session, so an active faces request is required.
        if (!isEmpty(exeID)) {

            Connection conn = null;
            EMSecurityContext.getSecurityContext();
            conn = EMSecurityContext.getConnection();
            ProcedureUIManager pUIManager = ProcedureManagerFactory.instance(conn).getUIManager();
            HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();

            return (pUIManager.getExecutionTrackingURL(exeID, request.getSession().getServletContext()));

        }

        return null;

    }

    /*
     * @return true is the argument string is number, false otherwise
     */
    public static boolean isNumeric(String str) {
        // Accepts only when every character passes Character.isDigit, which also accepts non-ASCII
        // digits. An empty string has no character to reject and gives true; null throws. Signs
        // and decimal points give false.
        for (char c : str.toCharArray()) {
            if (!Character.isDigit(c))
                return false;
        }
        return true;
    }

    /*
     * @param dpName
     * 
     * @return the ArrayList containing all execution GUID for the DB copy to tape job dpName prefix.
     */
    public static ArrayList<String> getAllDPExecutionsForCopyToTapeJob(String dpName, List<ProcedureExecutionInfo> procedureExcecutionInfos)
            throws PAFException {
        // Collects GUIDs of executions whose name equals dpName ignoring case, or whose name
        // without its last '_' suffix equals a freshly generated copy-to-tape name for the session
        // target without its timestamp. For target 'RA1' and dpName 'NIGHTLY' the generated stem
        // is 'COPY_TO_MEDIA_RA1_NIGHTLY', so an execution named
        // 'COPY_TO_MEDIA_RA1_NIGHTLY_<timestamp>' matches. The asserts only run when assertions
        // are enabled.
        assert (dpName != null);
        ArrayList<String> execGuid = new ArrayList<String>();
        assert procedureExcecutionInfos != null;
        for (ProcedureExecutionInfo executionInfo : procedureExcecutionInfos) {

            String exeDPName = executionInfo.getName();
            if (exeDPName != null) {
                if (exeDPName.equalsIgnoreCase(dpName)) {
                    Logger.getLogger(AmBrUtil.class).fine("Found matching copy to tape DP name: " + exeDPName);
                    execGuid.add(executionInfo.getGUID());
                }
                else {
                    // The name is regenerated for each execution; its timestamp differs each time
                    // but is cut off before comparing, so only the prefix, target and dpName parts
                    // count.
                    String generateDPName = generateProcedureName(AmBrUtil.COPY_TO_TAPE_JOB_PREFIX, dpName,
                            SessionConnectionInfoUtils.getTargetName());

                    // Strip the timestamp suffix from the DP names before comparing.
                    int i = exeDPName.lastIndexOf("_");
                    if (i >= 0) {
                        exeDPName = exeDPName.substring(0, i);
                        if ((generateDPName != null) && (generateDPName.lastIndexOf("_") > 0)) {
                            generateDPName = generateDPName.substring(0, generateDPName.lastIndexOf("_"));
                            if (exeDPName.equalsIgnoreCase(generateDPName)) {
                                Logger.getLogger(AmBrUtil.class).fine("Found matching copy to tape DP name: " + exeDPName);
                                execGuid.add(executionInfo.getGUID());
                            }
                        }
                    }
                }
            }
        }
        return execGuid;
    }

    /**
     * @param dpName
     * @return The date/time the latest DP executable was executed.
     * @throws SQLException
     */
    public static Date getMaxLatestUpdateTimeForDP(String dpName) throws SQLException, PAFException {
        // Queries AM procedure executions once per status in this list and keeps the latest date
        // among those whose name, minus its last '_' suffix, equals the generated copy-to-tape
        // stem for the session target. Each match contributes its completion time, or its last
        // update time when not completed; matches with neither are skipped. Null or empty dpName
        // gives null, as does finding no match.
        ArrayList<Status> statusList = new ArrayList<Status>();
        statusList.add(Status.EXECUTING);
        statusList.add(Status.SCHEDULED);
        statusList.add(Status.STOPPED);
        statusList.add(Status.COMPLETED);
        statusList.add(Status.STOPPED);
        statusList.add(Status.COMPLETED_WITH_ERRORS);
        statusList.add(Status.FAILED);

        if ((dpName == null) || (dpName.length() == 0))
            return null;

        EMExecutionContext context = EMExecutionContext.getExecutionContext();
        ProcedureManager procedureManager = ProcedureManagerFactory.instance(context.getConnection()).getManager();

        ProcedureType procedureType = procedureManager.getProcedureType("AM");
        String generateDPName = generateProcedureName(AmBrUtil.COPY_TO_TAPE_JOB_PREFIX, dpName, SessionConnectionInfoUtils.getTargetName());

        // Strip the timestamp suffix from the DP name before comparing.
        if ((generateDPName != null) && (generateDPName.lastIndexOf("_") > 0)) {
            generateDPName = generateDPName.substring(0, generateDPName.lastIndexOf("_"));
        }

        Date maxLastUpdated = null;
        for (Status status : statusList) {
            List<ProcedureExecutionInfo> procedureExcecutionInfos = procedureManager.getProcedureExecutionInfos(procedureType, null, null, null,
                    status);
            if (procedureExcecutionInfos != null) {
                for (ProcedureExecutionInfo executionInfo : procedureExcecutionInfos) {
                    String exeDPName = executionInfo.getName();
                    // Strip the timestamp suffix from the DP name before comparing.

                    if ((exeDPName != null) && (exeDPName.lastIndexOf("_") > 0)) {
                        exeDPName = exeDPName.substring(0, exeDPName.lastIndexOf("_"));
                    }

                    if (exeDPName == null || !exeDPName.equalsIgnoreCase(generateDPName)) {
                        continue;
                    }
                    Date lastUpdated = null;
                    if (executionInfo.getCompleted() != null) {
                        lastUpdated = executionInfo.getCompleted();
                    }
                    else {
                        lastUpdated = executionInfo.getLastUpdated();
                    }

                    if (lastUpdated == null) {
                        continue;
                    }

                    if ((maxLastUpdated == null) || lastUpdated.compareTo(maxLastUpdated) > 0) {
                        maxLastUpdated = lastUpdated;
                    }
                }

            }
        }

        return maxLastUpdated;
    }

    /*
     * Generate a Procedure Name from the given prefix, dpName, targetName and the current timestamp. The generated
     * string is kept within MAX_DP_NAME_LENGTH.
     */
    public static String generateProcedureName(String prefix, String dpName, String targetName) {
        // Builds prefix_target_dpName_timestamp within MAX_DP_NAME_LENGTH, with a 15-character
        // timestamp from pattern MMddyyHHmmssSSS in the client locale. allowSize counts the
        // characters left after the prefix, its '_' and the timestamp; a part that does not fit is
        // cut and the later parts are dropped. With prefix COPY_TO_MEDIA (13 characters) allowSize
        // is 64 − 13 − 15 − 1 = 35; a 10-character dpName leaves 35 − 10 − 1 = 24, and an
        // 8-character target fits, giving 13+1+8+1+10+1+15 = 49 characters.
        StringBuffer buf = new StringBuffer();
        SimpleDateFormat formatter = new SimpleDateFormat("MMddyyHHmmssSSS", NLSUtil.getClientLocale());
        String dateString = formatter.format(new Date());

        int allowSize = 0;

        if (prefix == null || prefix.length() == 0) {
            prefix = "";
            allowSize = MAX_DP_NAME_LENGTH - dateString.length();
        }
        else {
            allowSize = MAX_DP_NAME_LENGTH - prefix.length() - dateString.length() - 1;

            // Prefix alone too long: the overflow is cut from it, which always leaves 48
            // characters, so prefix, '_' and timestamp make exactly 48 + 1 + 15 = 64.
            if (allowSize <= 0) {
                buf.append(prefix.substring(0, (prefix.length() - Math.abs(allowSize)))).append("_").append(dateString);
                return buf.toString();
            }
            else {
                buf.append(prefix).append("_");
            }

        }

        if (dpName == null || dpName.length() == 0) {
            dpName = "";
        }
        else {

            // dpName too long for the remaining room: it is cut to allowSize − 1 characters and
            // the target name is left out; with allowSize 35 and a 40-character dpName the result
            // is 14 + 34 + 1 + 15 = 64 characters.
            if ((allowSize - 1 - dpName.length()) <= 0) {
                dpName = dpName.substring(0, allowSize - 1);
                buf.append(dpName).append("_").append(dateString);
                return buf.toString();
            }
            else {
                allowSize = allowSize - dpName.length() - 1;
                dpName += "_";
            }

        }

        if (targetName == null || targetName.length() == 0) {
            targetName = "";
        }
        else {
            // A target that does not fit is cut to allowSize − 1 characters and placed before
            // dpName, which already carries its '_'; with 24 left that is 14 + 23 + 1 + 11 + 15 =
            // 64.
            if ((allowSize - 1 - targetName.length()) <= 0) {
                targetName = targetName.substring(0, allowSize - 1);
                buf.append(targetName).append("_").append(dpName).append(dateString);
                return buf.toString();
            }
            else {
                targetName = targetName + "_";
            }
        }

        buf.append(targetName).append(dpName).append(dateString);
        return buf.toString();
    }

    /**
     * Provisioning context backed by the given repository connection.
     */
    public static class SwlibProvisionContext implements ProvisionContext {
        private Connection _conn;
        /**
         * Captured at construction from the execution context's EM user and passed to
         * setCallerUsername by the constructor.
         */
        private String _user = EMExecutionContext.getExecutionContext().getEMUser();
        private String m_user;

        public SwlibProvisionContext(Connection conn) throws Exception {
            setCallerUsername(_user);
            _conn = conn;
            // Disables auto-commit on the connection passed in; nothing in this class commits,
            // rolls back or restores the previous mode.
            _conn.setAutoCommit(false);
        }

        @Override
        public Connection getRepositoryConnection() throws ProvisionContextException {
            return _conn;
        }

        @Override
        public String getCallerUsername() {
            return m_user;
        }

        public void setCallerUsername(String user) {
            m_user = user;
        }

        // Pointedly not used:
        @Override
        public void setRollbackOnly() {

        }
    }

    /**
     * The class lock serializes every call, and since DateFormat instances are not thread-safe, a
     * format shared between threads is used by one caller at a time within this method. Null time
     * gives null.
     */
    public static synchronized String formatTimeStamp(java.sql.Timestamp time, DateFormat df) {

        if (time == null)
            return null;
        else
            return df.format(time);
    }

    public static Throwable getRootCause(Throwable t) {
        if (t != null && t.getCause() != null) {
            getRootCause(t.getCause());
            t = t.getCause();
        }

        return t;
    }

    public static String getSingleLineExceptionMessage(Throwable t) {

        // The localized EXCEPTION_ERROR text is returned when there is no throwable, when
        // getRootCause yields null, or when the chosen throwable has no message.
        if (t == null) {
            return mBundle.getString("EXCEPTION_ERROR");
        }

        Throwable root = getRootCause(t);

        if (root == null) {
            return mBundle.getString("EXCEPTION_ERROR");
        }

        String cause = root.getLocalizedMessage();

        if (cause == null) {
            return mBundle.getString("EXCEPTION_ERROR");
        }

        Logger.getLogger(AmBrUtil.class).fine("The exception string: " + cause);

        // When the message holds a line separator, looks for a split point where the text before
        // and after are equal once trimmed and keeps one copy: 'Disk full', separator, 'Disk full'
        // becomes 'Disk full'. Messages whose lines differ keep all their lines.
        if (cause.contains(System.getProperty("line.separator"))) {
            int index = cause.indexOf(System.getProperty("line.separator"));
            String p1 = null;
            String p2 = null;
            while (index != -1) {
                if (index < cause.length()) {
                    p1 = cause.substring(0, index);
                    // index + 1 skips one character, enough for a one-character separator; with a
                    // two-character separator the leftover character is removed by trim before
                    // comparing.
                    p2 = cause.substring(index + 1);

                    if (p1.trim().equals(p2.trim())) {
                        cause = p1.trim();
                        break;
                    }
                }

                index = cause.indexOf(System.getProperty("line.separator"), index + 1);
            }

        }

        // Drops a leading class-name prefix: text before the first ':' that contains '.' but not
        // 'ORA-' is removed, so 'java.io.IOException: disk full' becomes 'disk full', while a
        // prefix holding 'ORA-' is kept.
        if (cause.contains(":") && (cause.substring(0, cause.indexOf(":"))).contains(".")
                && !(cause.substring(0, cause.indexOf(":"))).contains("ORA-")) {
            int st = cause.indexOf(":");
            st += 1;

            Logger.getLogger(AmBrUtil.class).fine("The start index: " + st);
            cause = cause.substring(st);
        }

        return cause.trim();
    }

    /**
     * Null or empty name throws IllegalArgumentException. The name is lowercased with the US
     * locale to match lower(PROPERTY_VALUE) in the query; the first row's target name is returned,
     * or null when none matches or after a logged SQL error.
     */
    public static String getDatabaseTargetNameFromDatabaseUniqueName(String dbname) {
        if ((dbname == null) || (dbname.length() <= 0)) {
            throw new IllegalArgumentException("Illegal Arg: dbName:" + dbname);
        }

        PreparedStatement stmt = null;
        ResultSet rs = null;

        String name = null;
        try {
            Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = repConn.prepareStatement(getDatabaseTargetNameFromUniqueName);
            stmt.setString(1, dbname.toLowerCase(Locale.US));
            rs = stmt.executeQuery();
            if (rs.next()) {
                name = rs.getString(1);
            }
        }
        catch (SQLException e) {
            Logger.getLogger(AmBrUtil.class).severe("AmBrUtil:getDatabaseTargetNameFromDatabaseUniqueName:" + "SQLException: " + e);
        }
        finally {
            JDBCUtil.close(stmt);
            JDBCUtil.close(rs);
        }

        return name;
    }

    /*
     * @return the submission ID of a Data Procedure based on the given execution ID.
     */
    public static String getSubmissionIDBasedExecutionID(String exeID) throws SQLException {
        // Null or empty execution ID, or no repository connection, gives null without a query. If
        // several rows come back the last one read wins. SQL errors reach the caller after
        // statement and result set are closed, and the cast expects the driver to hand out
        // OraclePreparedStatement instances.
        EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();
        Connection repConn = exeContext.getConnection();

        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        String submissionID = null;
        try {
            if (repConn != null && !isEmpty(exeID)) {
                stmt = (OraclePreparedStatement) repConn.prepareStatement(GET_DP_SUBMISSION_ID_BASED_EXECUTION_ID);
                stmt.setString(1, exeID);

                rs = stmt.executeQuery();
                while (rs.next()) {
                    submissionID = rs.getString(1);
                }
            }
        }
        finally {
            JDBCUtil.close(stmt);
            JDBCUtil.close(rs);
        }
        return submissionID;
    }

    /**
     * Lists AM-type executions with the given status and returns the first GUID that
     * getAllDPExecutionsForCopyToTapeJob matches, in the order the procedure manager returned
     * them; null when none match.
     */
    public static String getFirstExeGUIDForCopyToTapeDPBasedOnStatus(String dpName, Status status) throws SQLException, PAFException {

        EMExecutionContext context = EMExecutionContext.getExecutionContext();
        ProcedureManager procedureManager = ProcedureManagerFactory.instance(context.getConnection()).getManager();

        ProcedureType procedureType = procedureManager.getProcedureType("AM");
        List<ProcedureExecutionInfo> procedureExcecutionInfos = procedureManager.getProcedureExecutionInfos(procedureType, null, null, null, status);
        ArrayList<String> execGuids = getAllDPExecutionsForCopyToTapeJob(dpName, procedureExcecutionInfos);

        if (!isEmpty(execGuids)) {
            return execGuids.get(0);
        }
        return null;
    }

    // Returns [format_str, auto_backup_prefix, tag] of the latest copy to tape execution
    public static Object[] getValuesFromLatestCopyToTapeDP(String dpName) throws SQLException, PAFException {

        // Takes the first matching GUID among all AM executions (status filter null), maps it to
        // its submission, and reads the variables format_str, auto_backup_prefix and tag from that
        // submission's configuration. The result always has three slots in that order; a step that
        // finds nothing leaves the remaining slots null.
        EMExecutionContext context = EMExecutionContext.getExecutionContext();
        ProcedureManager procedureManager = ProcedureManagerFactory.instance(context.getConnection()).getManager();

        ProcedureType procedureType = procedureManager.getProcedureType("AM");
        List<ProcedureExecutionInfo> procedureExcecutionInfos = procedureManager.getProcedureExecutionInfos(procedureType, null, null, null, null);
        ArrayList<String> execGuids = getAllDPExecutionsForCopyToTapeJob(dpName, procedureExcecutionInfos);
        String lastExecGuid = null;
        String format = null;
        String autobackup_Prefix = null;
        String tag = null;

        if (execGuids != null && execGuids.size() > 0) {
            lastExecGuid = execGuids.get(0);
        }

        if (lastExecGuid != null) {
            String submissionId = AmBrUtil.getSubmissionIDBasedExecutionID(lastExecGuid);
            if ((submissionId != null) && !submissionId.isEmpty()) {
                ProcedureConfiguration procedureConfig = procedureManager.getConfiguration(submissionId);
                if (procedureConfig != null) {
                    ConfigData configData = procedureConfig.getConfigData();
                    if (configData != null) {
                        Variable<ScalarValue> var = configData.getVar("format_str");
                        if (var != null && var.getValue() != null) {
                            format = var.getValue().getActualValue();
                        }
                        Variable<ScalarValue> var2 = configData.getVar("auto_backup_prefix");
                        if (var2 != null && var2.getValue() != null) {
                            autobackup_Prefix = var2.getValue().getActualValue();
                        }

                        Variable<ScalarValue> var3 = configData.getVar("tag");
                        if (var3 != null && var3.getValue() != null) {
                            tag = var3.getValue().getActualValue();
                        }

                    }
                }
            }
        }

        return new Object[] { format, autobackup_Prefix, tag };
    }

    /**
     * Maps each matching execution GUID to the numeric code of the status it was listed under,
     * querying once per status in list order; a GUID found under two statuses keeps the later one.
     * Returns null only when the job name is empty and the status list is empty too; a null status
     * list throws.
     */
    public static Hashtable getAllExeGUIDAndStatusForCopyToTapeDPBasedOnStatusArray(String jobName, ArrayList<Status> statusList)
            throws PAFException, SQLException {

        if (((jobName == null) || (jobName.length() == 0)) && (statusList.size() == 0))
            return null;

        EMExecutionContext context = EMExecutionContext.getExecutionContext();
        ProcedureManager procedureManager = ProcedureManagerFactory.instance(context.getConnection()).getManager();

        ProcedureType procedureType = procedureManager.getProcedureType("AM");

        Hashtable execGuidList = new Hashtable();
        for (Status status : statusList) {
            List<ProcedureExecutionInfo> procedureExcecutionInfos = procedureManager.getProcedureExecutionInfos(procedureType, null, null, null,
                    status);
            ArrayList<String> execGuids = getAllDPExecutionsForCopyToTapeJob(jobName, procedureExcecutionInfos);
            for (String guid : execGuids) {

                execGuidList.put(guid, new Integer(status.getCode()));
            }
        }
        return execGuidList;
    }

    // Get the Schedule Object of the given DP Execution Guid
    public static Schedule getEMSchedule(String execGuid) throws SQLException, PAFException {
        // Follows execution GUID to submission GUID and then to the stored procedure
        // configuration, whose schedule is returned; an empty GUID or any missing step gives null.
        if (!isEmpty(execGuid)) {
            String submissionId = getSubmissionIDBasedExecutionID(execGuid);
            if (!isEmpty(submissionId)) {
                EMExecutionContext context = EMExecutionContext.getExecutionContext();
                ProcedureManager procedureManager = ProcedureManagerFactory.instance(context.getConnection()).getManager();
                ProcedureConfiguration procedureConfig = procedureManager.getConfiguration(submissionId);
                if (procedureConfig != null) {
                    return procedureConfig.getSchedule();
                }
            }
        }

        return null;
    }

    public static String getDPNameFromExecID(String execGuid) throws SQLException, PAFException {
        // Same chain as getEMSchedule, returning the configuration's name instead of its schedule.
        if (!isEmpty(execGuid)) {

            String submissionId = getSubmissionIDBasedExecutionID(execGuid);
            if (!isEmpty(submissionId)) {
                EMExecutionContext context = EMExecutionContext.getExecutionContext();
                ProcedureManager procedureManager = ProcedureManagerFactory.instance(context.getConnection()).getManager();
                ProcedureConfiguration procedureConfig = procedureManager.getConfiguration(submissionId);
                if (procedureConfig != null) {
                    return procedureConfig.getName();
                }
            }
        }

        return null;

    }

    /**
     * Returns the input string with quatation marks padded around if it contains a space or a single quote.
     *
     * @param input
     * @return the quoted string
     */
    public static String addQuotationForNameWithSpace(String input) {

        // Null and empty strings come back unchanged.
        if ((input == null) || input.isEmpty())
            return input;

        // Adds a double quote at each end that lacks one when the name holds a space or a single
        // quote: my db becomes "my db", and a name that already starts with a quote gets only the
        // closing one. Other names are unchanged.
        if ((input.contains(" ")) || (input.contains("'"))) {
            if (!input.startsWith("\""))
                input = "\"" + input;
            if (!input.endsWith("\""))
                input = input + "\"";
        }

        return input;

    }

    /**
     * Returns the input string array with quatation marks padded around each entry that contains a space or a single
     * quote.
     *
     * @param input
     * @return the input array with quoted entries
     */
    public static String[] addQuotationForNameWithSpace(String[] input) {

        // Quotes entries in place, so the caller's array is modified and the same array is
        // returned; null entries stay null.
        if (input == null)
            return input;

        for (int i = 0; i < input.length; i++) {
            input[i] = addQuotationForNameWithSpace(input[i]);
        }
        return input;

    }

    /**
     * Builds an html BIP report URL from the appliance report folder using the security context's
     * connection, which is closed in the finally block. Only the protected database details report
     * gets the P_DBLRA and P_DB parameters; other reports get an empty map.
     */
    public static String getReportURL(String reportType, String dblraTarget, String protDbName) throws Exception, SQLException {

        Connection repConn = null;
        HashMap params = new HashMap();
        String url = null;
        try {
            repConn = EMSecurityContext.getConnection();

            if (REPORT_PRODB_DETAILS.equals(reportType)) {

                params.put("P_DBLRA", dblraTarget);
                params.put("P_DB", protDbName);
            }
            url = BIPReports.getBIPReportURL(repConn, BIP_REPORT_FOLDER, reportType, reportType, BIP_REPORT_FORMAT, params);
        }
        catch (BIPReportsExceptionBIPNotConfigured bip) {
            // BI Publisher is not configured; this is not an error worth alerting on.
            Logger.getLogger(AmBrUtil.class).fine("AmBrUtil.getReportURL(): Exception getting BIP URL: " + bip);
            // BIP not configured, login failure and logout failure are logged at fine level and
            // give null; missing folder contents, login validation failure, a missing report and
            // any other BIPReportsException are rethrown as a plain Exception with the same
            // message.
            return null;
        }
        catch (BIPReportsExceptionGetFolderContentsFailed fcf) {
            Logger.getLogger(AmBrUtil.class).severe("AmBrUtil.getReportURL(): Exception getting BIP URL: " + fcf);
            throw new Exception(fcf.getMessage());
        }
        catch (BIPReportsExceptionLoginFailed e) {
            Logger.getLogger(AmBrUtil.class).fine("AmBrUtil.getReportURL(): Exception getting BIP URL: " + e);
            return null;
        }
        catch (BIPReportsExceptionLoginValidationFailed e) {
            Logger.getLogger(AmBrUtil.class).severe("AmBrUtil.getReportURL(): Exception getting BIP URL: " + e);
            throw new Exception(e.getMessage());
        }
        catch (BIPReportsExceptionLogoutFailed e) {
            Logger.getLogger(AmBrUtil.class).fine("AmBrUtil.getReportURL(): Exception getting BIP URL: " + e);
            return null;
        }
        catch (BIPReportsExceptionReportNotFound e) {
            Logger.getLogger(AmBrUtil.class).severe("AmBrUtil.getReportURL(): Exception getting BIP URL: " + e);
            throw new Exception(e.getMessage());
        }
        catch (BIPReportsException e) {
            Logger.getLogger(AmBrUtil.class).severe("AmBrUtil.getReportURL(): Exception getting BIP URL: " + e);
            throw new Exception(e.getMessage());
        }

        finally {
            JDBCUtil.close(repConn);
        }

        return url;

    }

    /**
     * Walks the scheduled HA executions of the SystemBackup procedure, keeps those whose
     * db_target_list variable names the target directly or through a group, and compares their
     * schedule start times, returning the chosen start time and its execution GUID. Both are null
     * when nothing matches or no match has a start time.
     */
    public static Object[] findLatestScheduledSystemBackupDPForDB(String targetName, String targetType) throws PAFException, SQLException {

        Timestamp latestTime = null;
        String lastExecGuid = null;

        EMExecutionContext context = EMExecutionContext.getExecutionContext();
        ProcedureManager procedureManager = ProcedureManagerFactory.instance(context.getConnection()).getManager();

        ProcedureType procedureTypeObj = procedureManager.getProcedureType("HA");
        String procedureName = "SystemBackup";

        List<ProcedureExecutionInfo> procedureExcecutionInfos = procedureManager.getProcedureExecutionInfos(procedureTypeObj, null, null,
                procedureName, Status.SCHEDULED);

        if (procedureExcecutionInfos != null) {

            for (ProcedureExecutionInfo execInfo : procedureExcecutionInfos) {
                String execGUID = execInfo.getGUID();

                if (execGUID != null) {

                    ProcedureExecution procedureExecution = procedureManager.getProcedureExecution(execGUID);
                    if (procedureExecution != null) {

                        ExecutionData execData = procedureExecution.getExecutionData();
                        if (execData != null) {

                            Variable<ScalarValue> var = execData.getVar("db_target_list");
                            if (var != null && var.getValue() != null) {

                                String targetlist = var.getValue().getActualValue();
                                // searchDBTarget may query the repository once per group entry in
                                // the list.
                                if (searchDBTarget(targetlist, targetName, targetType)) {
                                    Schedule schedule = getEMSchedule(execGUID);
                                    if (schedule != null && schedule.getStartTime() != null) {

                                        if (latestTime == null) {
                                            latestTime = schedule.getStartTime();
                                            lastExecGuid = execGUID;
                                        }
                                        else if (latestTime.compareTo(schedule.getStartTime()) > 0) {
                                            latestTime = schedule.getStartTime();
                                            lastExecGuid = execGUID;
                                        }

                                    }
                                }

                            }
                        }
                    }
                }
            }

        }

        return new Object[] { latestTime, lastExecGuid };

    }

    /**
     * Example targetList : TARGET_NAME1,oracle_database;TARGET_NAME2,rac_database;GROUP_NAME,composite;
     **/
    public static boolean searchDBTarget(String targetList, String targetName, String targetType) throws SQLException {
        // Any null or empty argument is logged and gives false.
        if (targetList == null || targetList.length() == 0 || targetName == null || targetName.length() == 0 || targetType == null
                || targetType.length() == 0) {
            Object[] args = { "AmBrUtil.searchDBTarget",
                    "targetList --> " + targetList + "; targetName -->" + targetName + "; targetType -->" + targetType };
            String msg = MessageFormat.format("The {0} method has been passed illegal or inappropriate arguments.  Argument: {1}", args);
            Logger.getLogger(AmBrUtil.class).severe(msg);
            return false;
        }

        // Direct match looks for 'name,type;' as a substring: for DB1 of type oracle_database and
        // list 'DB1,oracle_database;GRP,composite;' it finds 'DB1,oracle_database;'. The trailing
        // ';' is part of the pattern, so a last pair without one can only match through a group.
        String targetNamePair = targetName + TARGET_NAME_TYPE_SEPERATOR + targetType + TARGET_NAME_TYPE_PAIR_SEPERATOR;
        if (targetList.indexOf(targetNamePair) >= 0) {
            return true;
        }

        // Group expansion: each ';'-separated entry containing 'composite' is split at its first
        // ',' into group name and type and checked with searchDBTargetInGroup; the first group
        // holding the target returns true.
        if (targetList.indexOf(GROUP_TARGET_TYPE) >= 0) {
            StringTokenizer strToken = new StringTokenizer(targetList, TARGET_NAME_TYPE_PAIR_SEPERATOR);
            while (strToken.hasMoreTokens()) {
                String ntToken = strToken.nextToken();
                if (ntToken.indexOf(GROUP_TARGET_TYPE) >= 0) {
                    int sep = ntToken.indexOf(TARGET_NAME_TYPE_SEPERATOR);
                    if (sep >= 0) {
                        if (searchDBTargetInGroup(ntToken.substring(0, sep), ntToken.substring(sep + 1), targetName, targetType)) {
                            return true;
                        }
                    }
                }
            }

        }

        return false;
    }

    /**
     * Returns true when the group's database list from GET_DETAIL_DB_LIST_TARGET_CONTEXT has a row
     * with exactly this name and type. Empty group name or type, or null target name or type, are
     * logged and give false. SQL errors propagate, and statement and result set are closed in
     * every case.
     */
    public static boolean searchDBTargetInGroup(String groupName, String groupType, String targetName, String targetType) throws SQLException {

        if (groupName == null || groupName.length() == 0 || groupType == null || groupType.length() == 0 || targetName == null
                || targetType == null) {
            Object[] args = { "AmBrUtil.searchDBTargetInGroup",
                    "groupName --> " + groupName + "; groupType -->" + groupType + "; targetName -->" + targetName + "; targetType -->"
                            + targetType };
            String msg = MessageFormat.format("The {0} method has been passed illegal or inappropriate arguments.  Argument: {1}", args);
            Logger.getLogger(AmBrUtil.class).severe(msg);
            return false;
        }

        PreparedStatement stmt = null;
        ResultSet resultSet = null;

        Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
        try {
            stmt = repConn.prepareStatement(GET_DETAIL_DB_LIST_TARGET_CONTEXT);
            stmt.setString(1, groupName);
            stmt.setString(2, groupType);
            stmt.setString(3, groupName);
            stmt.setString(4, groupType);

            resultSet = stmt.executeQuery();

            if (resultSet != null) {
                while (resultSet.next()) {
                    if (targetName.equals(resultSet.getString(TARGET_NAME)) && targetType.equals(resultSet.getString(TARGET_TYPE))) {
                        return true;
                    }
                }
            }
            return false;
        }

        finally {
            JDBCUtil.close(stmt, resultSet);
        }

    }

    /**
     * Turns a short interval into an ISO-8601 duration after trimming and uppercasing: '1d' gives
     * 'P1D', '2H' gives 'PT2H', '30M' gives 'PT30M', and '45S' or a bare '45' give 'PT45S'. Text
     * with ':' after its first character is returned as is, uppercased. Anything
     * isValidIntervalStr rejects, and null or empty input, gives the empty string.
     */
    public static String getIntervalStr(String value) {
        String sIntervalStr = "";
        String sValue = "";
        int iUnitIndex = -1;

        if (!isEmpty(value)) {
            sValue = value.trim().toUpperCase();

            if (sValue.indexOf(":") > 0) {
                sIntervalStr = sValue;

            }
            else if (isValidIntervalStr(sValue)) {

                if ((iUnitIndex = sValue.indexOf("D")) > 0) {
                    sIntervalStr = getIntervalStr(sValue.substring(0, iUnitIndex), "DAY");

                }
                else if ((iUnitIndex = sValue.indexOf("H")) > 0) {
                    sIntervalStr = getIntervalStr(sValue.substring(0, iUnitIndex), "HOUR");

                }
                else if ((iUnitIndex = sValue.indexOf("M")) > 0) {
                    sIntervalStr = getIntervalStr(sValue.substring(0, iUnitIndex), "MINUTE");

                }
                else if ((iUnitIndex = sValue.indexOf("S")) > 0) {
                    sIntervalStr = getIntervalStr(sValue.substring(0, iUnitIndex), "SECOND");

                }
                else if (isNumeric(sValue)) {
                    sIntervalStr = getIntervalStr(sValue, "SECOND");

                }

            }

        }

        return sIntervalStr;
    }

    /**
     * Valid means digits followed by one unit letter D, H, M or S at the very end, or digits
     * alone. The first occurrence of each letter is tried in the order D, H, M, S: '12H' passes,
     * 'H' alone fails because its unit sits at index 0, and '1D2H' fails since its D is not last
     * and the H branch sees '1D2' as the number. Null or empty gives false.
     */
    public static boolean isValidIntervalStr(String value) {
        boolean bResult = false;
        String sValue = "";
        int iUnitIndex = -1;
        int iLastCharIndex = -1;

        if (!isEmpty(value)) {
            sValue = value.trim().toUpperCase();
            iLastCharIndex = sValue.length() - 1;

            if (((iUnitIndex = sValue.indexOf("D")) > 0) && (iUnitIndex == iLastCharIndex)) {
                bResult = isNumeric(sValue.substring(0, iUnitIndex));
            }
            else if (((iUnitIndex = sValue.indexOf("H")) > 0) && (iUnitIndex == iLastCharIndex)) {
                bResult = isNumeric(sValue.substring(0, iUnitIndex));
            }
            else if (((iUnitIndex = sValue.indexOf("M")) > 0) && (iUnitIndex == iLastCharIndex)) {
                bResult = isNumeric(sValue.substring(0, iUnitIndex));
            }
            else if (((iUnitIndex = sValue.indexOf("S")) > 0) && (iUnitIndex == iLastCharIndex)) {
                bResult = isNumeric(sValue.substring(0, iUnitIndex));
            }
            else {
                bResult = isNumeric(sValue);
            }

        }

        return bResult;
    }

    /*
     * Converts an ISO-8601 duration (e.g. P1DT1H2M3S) into the form "days hours:minutes:seconds.millis", e.g.
     * "1 1:2:3.0".
     */
    public static String formatDuration(String period) {
        // Splits a parsed ISO-8601 duration into days, hours, minutes, seconds and milliseconds by
        // subtracting each unit before reading the next. Zero fields print as '00' (or '0' for
        // days and millis) and others without padding: 'PT5M0.25S' gives '0 00:5:00.250'. Null or
        // empty gives null; text Duration.parse rejects throws DateTimeParseException.
        if (isEmpty(period))
            return null;

        Duration d = Duration.parse(period);
        long days = d.toDays();
        d = d.minusDays(days);
        long hours = d.toHours();
        d = d.minusHours(hours);
        long minutes = d.toMinutes();
        d = d.minusMinutes(minutes);
        long seconds = d.getSeconds();
        d = d.minusSeconds(seconds);
        long mill = d.toMillis();

        return ((days == 0) ? "0 " : days + " ") + ((hours == 0) ? "00:" : hours + ":") + ((minutes == 0) ? "00:" : minutes + ":")
                + ((seconds == 0) ? "00." : seconds + ".") + (mill == 0 ? "0" : mill);
    }

    /**
     * @param dValue
     * @return from double '10' returns string "PT10S"
     */
    public static String getDurationInSeconds(Double dValue) {
        // intValue truncates toward zero: 10.7 gives 'PT10S'. Null throws.
        return "PT" + dValue.intValue() + "S";
    }

    /**
     * unit must be non-null, since equals is called on it before the isEmpty check. DAY produces a
     * date-based 'P<n>D'; the other units use the time section 'PT'. An unknown unit or an empty
     * value gives the empty string.
     */
    public static String getIntervalStr(String value, String unit) {
        String outString = "";

        if (!isEmpty(value)) {

            if (unit.equals("DAY")) {
                outString = "P" + value + "D";

            }
            else if (unit.equals("HOUR")) {
                outString = "PT" + value + "H";

            }
            else if (unit.equals("MINUTE")) {
                outString = "PT" + value + "M";

            }
            else if (unit.equals("SECOND") || isEmpty(unit)) {
                outString = "PT" + value + "S";

            }

        }

        return outString;
    }

    /**
     * DecimalFormat patterns: '0' digits always print and '#' digits only when non-zero, so 3
     * prints as '3.0' here and '3' with getOneOrZeroDecimalFormat, and 2.46 prints as '2.5' here.
     * The leading '#' run does not limit the integer digits.
     */
    public static String getOneDecimalFormat() {
        return "########0.0";
    }

    public static String getOneOrZeroDecimalFormat() {
        return "########0.#";
    }

    public static String getTwoDecimalFormat() {
        return "########0.0#";
    }

    public static String getThreeDecimalFormat() {
        return "########0.00#";
    }

    public static String getFourDecimalFormat() {
        return "########0.000#";
    }

    /**
     * Default form: seconds shown and no days-only shortcut.
     */
    public static String convertIntervalSecondToTime(double dval) {
        return convertIntervalSecondToTime(dval, true, false);
    }

    /**
     * Splits whole seconds into days, hours, minutes and seconds, padding all but days to two
     * digits: 90654 gives 1 day with 4254 left, 1 hour with 654 left, 10 minutes and 54 seconds,
     * printed as '1', the DAY label, '01:10:54'. Negative input gives the N_A text and values
     * below 1 the PDL_LESS_SEC text; fractions are dropped by the int cast. With hoursmin and zero
     * hours and minutes only days print, as for 86400; without seconds the ':ss' part is left off.
     */
    public static String convertIntervalSecondToTime(double dval, boolean seconds, boolean hoursmin) {
        ResourceBundle resourceBundle = ResourceBundle.getBundle(m_resource_bundle, NLSUtil.getClientLocale());

        if (dval < 0) {
            return resourceBundle.getString("N_A");
        }

        if (dval < 1) {

            return resourceBundle.getString("PDL_LESS_SEC");
        }

        // [dayVal] day [hourVal]:[minVal]:[minLeft] EXAMPLE 1 DAY 01:10:54
        int dayVal = ((int) dval) / 86400;
        int dayLeft = ((int) dval) % 86400;
        int hourVal = dayLeft / 3600;

        int hourLeft = dayLeft % 3600;
        int minVal = hourLeft / 60;
        int minLeft = hourLeft % 60;

        String hourValStr = "";
        String minValStr = "";
        String secValStr = "";

        if (hourVal < 10) {
            hourValStr = "0" + String.valueOf(hourVal);
        }
        else {
            hourValStr = String.valueOf(hourVal);
        }

        if (minVal < 10) {
            minValStr = "0" + String.valueOf(minVal);
        }
        else {
            minValStr = String.valueOf(minVal);
        }

        if (minLeft < 10) {
            secValStr = "0" + String.valueOf(minLeft);
        }
        else {
            secValStr = String.valueOf(minLeft);
        }

        // The singular label is used only for exactly one day; 0 and 2 days both use DAYS.
        String dayKey;
        if (dayVal == 1) {
            dayKey = resourceBundle.getString("DAY");
        }
        else {
            dayKey = resourceBundle.getString("DAYS");
        }

        if (hoursmin) {
            if ((hourVal == 0) && (minVal == 0)) {
                return String.valueOf(dayVal) + " " + dayKey;
            }
        }

        if (seconds) {
            return String.valueOf(dayVal) + " " + dayKey + " " + hourValStr + ":" + minValStr + ":" + secValStr;
        }

        return String.valueOf(dayVal) + " " + dayKey + " " + hourValStr + ":" + minValStr;
    }

    /**
     * Resolves the script path from the servlet context of the current faces request.
     */
    public static String getOMSPerlPath() {
        FacesContext facesCtx = FacesContext.getCurrentInstance();
        return getOMSPerlPathFromSC((ServletContext) facesCtx.getExternalContext().getContext());
    }

    public static String getOMSPerlPath(ServletContext servletContext) {
        return getOMSPerlPathFromSC(servletContext);
    }

    // Resolves the absolute file path of WEB-INF/perl/am/br/dblra.pl in the given servlet context.
    public static String getOMSPerlPathFromSC(ServletContext servletContext) {
        String OMSPerlPath = null;
        if (servletContext == null) {
            return null;
        }
        StringBuffer path = new StringBuffer("/");
        path.append("WEB-INF");
        path.append("/");
        path.append("perl");
        path.append("/");
        path.append("am");
        path.append("/");
        path.append("br");
        path.append("/");
        path.append("dblra.pl");

        // getResourcePath gives null when the context has no such resource or the lookup throws;
        // that case is logged here and the method returns null.
        URL furl = getResourcePath(servletContext, path.toString());
        if (furl != null) {

            File f = null;
            try {
                f = new File(furl.toURI());
            }
            catch (URISyntaxException e) {
                // Fall back to the raw path when the URL is not a valid URI.
                f = new File(furl.getPath());
            }

            if (f != null) {
                OMSPerlPath = f.getAbsolutePath();
                Logger.getLogger(AmBrUtil.class).fine("AmBrUtil.getOMSPerlPath(): " + OMSPerlPath);
            }
            else {
                Logger.getLogger(AmBrUtil.class).severe("AmBrUtil.getOMSPerlPath(): null f: path: " + path.toString());
            }
        }
        else {
            Logger.getLogger(AmBrUtil.class).severe("AmBrUtil.getOMSPerlPath(): null furl: eth: " + path.toString());
        }

        return OMSPerlPath;
    }

    /**
     * ServletContext.getResource expects a path starting with '/' and returns null when nothing is
     * mapped there; exceptions such as a malformed path are logged and give null.
     */
    public static URL getResourcePath(ServletContext context, String path) {

        try {
            URL rsrcURL = context.getResource(path);
            return rsrcURL;
        }
        catch (Exception e) {
            Logger.getLogger(AmBrUtil.class).severe("AmBrUtil.getOMSPerlPath(): failed, path: " + path + " - e: " + e.getMessage());
        }

        return null;
    }

    /**
     * Writes target and type into the parameter map of the current InterPageMessageBean and sets
     * the map back on it; with no current bean nothing happens.
     */
    public static void setIPM(String target, String type) {

        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();

        if (ipmBean != null) {
            Map ipmMap = (Map) ipmBean.getParams();
            ipmMap.put("target", target);
            ipmMap.put("type", type);
            ipmBean.setParams(ipmMap);

        }
    }

    /**
     * @param str string instance or null
     * @return true is str is null or empty string
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * @param m map instance or null
     * @return true if m is null or empty
     */
    public static boolean isEmpty(Map m) {
        return m == null || m.isEmpty();
    }

    /**
     * @param c collection instance or null
     * @return true if c is null or empty
     */
    public static boolean isEmpty(Collection c) {
        return c == null || c.isEmpty();
    }

    /*
     * Helper funciton to check if Object array is null or having zero elements
     */
    public static boolean isEmpty(Object[] a) {
        return (a == null) || (a.length == 0);
    }

    /**
     * Doubles the size and adds DEFAULT_RESERVED_SPACE_INCREMENT: 50 gives 200. Null gives null.
     */
    public static Double getDefaultReservedSpace(Double dbSize) {
        if (null == dbSize) {
            return null;
        }
        dbSize = (2.0 * dbSize) + DEFAULT_RESERVED_SPACE_INCREMENT;
        return dbSize;
    }

    // Returns no. of gigabytes
    public static double getReservedSpaceFromString(String reservedSpace) {
        // Expects a number followed by a one-character unit: the last character is always removed
        // before parsing, so '2T' is read as 2 and '100' as 10. The whole original string is then
        // passed as the unit, giving 2 × 1024 = 2048 gigabytes for '2T'. Null or empty gives 0,
        // and a non-numeric remainder throws NumberFormatException.
        double reservedSpaceInDouble = 0;

        if (isEmpty(reservedSpace)) {
            return reservedSpaceInDouble;
        }

        // Strip the unit suffix
        String reservedSpaceStr = reservedSpace.substring(0, reservedSpace.length() - 1);
        reservedSpaceInDouble = convertReservedSpace(Double.valueOf(reservedSpaceStr), reservedSpace);
        return reservedSpaceInDouble;
    }

    // Returns no. of gigabytes
    public static double convertReservedSpace(double reservedSpace, String unit) {
        // Converts to gigabytes by searching the unit text for uppercase letters in the order T,
        // P, M: T multiplies by 1024, P by 1048576 and M divides by 1024, so 512 with 'M' gives
        // 0.5. Any other unit, including 'G', or null leaves the value as it is.
        if (unit != null) {
            if (unit.contains("T")) {
                reservedSpace = (1024 * reservedSpace);
            }
            // Ideally Peta or above are not expected
            else if (unit.contains("P")) {
                reservedSpace = (1024 * 1024) * reservedSpace;
            }
            else if (unit.contains("M")) {
                reservedSpace = reservedSpace / 1024;
            }
        }
        return reservedSpace;
    }

    /**
     * Check if the current user has permission to do a particular operation say, view on any target. E.g
     * hasTargetPermission(TargetTypePermissions.OPERATION_VIEW_TARGET);
     *
     * @param permission Ex: TargetTypePermissions.OPERATION_VIEW_TARGET
     * @return true if the user has the permission
     */
    public static boolean hasTargetPermission(String permission) {

        // Any exception while checking, including a missing security context, is logged at fine
        // level and gives false.
        boolean hasOperationTargetPermission = false;

        try {
            EMSecurityContext ct = EMSecurityContext.getSecurityContext();

            ct.getEMAuthzService();

            hasOperationTargetPermission = EMAuthzService.checkEMTargetPermission(permission);

        }
        catch (Exception e) {
            Logger.getLogger(AmBrUtil.class).fine("Exception checking for target permission: " + permission, e);
        }

        return hasOperationTargetPermission;
    }

    /**
     * Checks whether the login user has the permission on the specified target.
     *
     * @param permission Ex: TargetTypePermissions.OPERATION_VIEW_TARGET
     * @param targetName
     * @param targetType
     * @return true if the user has the permission
     */
    public static boolean hasTargetPermission(String permission, String targetName, String targetType) {
        // Target-specific form of the same check; failures are logged with the target name and
        // type and give false.
        boolean hasOperationTargetPermission = false;

        try {
            EMSecurityContext ct = EMSecurityContext.getSecurityContext();

            ct.getEMAuthzService();

            hasOperationTargetPermission = EMAuthzService.checkEMTargetPermission(permission, targetName, targetType);

        }
        catch (Exception e) {
            Logger.getLogger(AmBrUtil.class)
                    .fine("Exception checking for target permission: " + permission + " for target name: " + targetName + " target type: " + targetType,
                            e);
        }

        return hasOperationTargetPermission;
    }

    /**
     * Converts input String to Boolean
     *
     * @param value
     * @return [false] input String is empty or different from "YES" and "TRUE" [true] input String is "YES" or "TRUE"
     */
    public static boolean stringToBoolean(String value) {
        // Only 'yes' or 'true' in any case give true; null, empty and all other text give false.
        if (isEmpty(value)) {
            return false;
        }

        if ("YES".equalsIgnoreCase(value)) {
            return true;
        }
        else if ("True".equalsIgnoreCase(value)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Converts Strings that have different values to "YES" or "NO"
     *
     * @param value
     * @return [NO] input String is left empty or different from "YES, TRUE, 1" [YES] input String is "YES, TRUE or 1"
     */
    public static String stringToYesOrNo(String value) {
        // Returns 'YES' for 'yes' or 'true' in any case or exactly '1', and 'NO' for everything
        // else, including null.
        if (!isEmpty(value)) {
            if ("YES".equalsIgnoreCase(value) || "TRUE".equalsIgnoreCase(value) || "1".equals(value)) {
                return "YES";
            }
        }

        return "NO";
    }

    /*
     * formats stting parameter and its value
     */
    public static String stringParameterValue(String sParameter, String sValue) {
        // Formats a named argument: ('p','v') gives p => 'v', ('p','') gives p => null, ('','v')
        // gives => 'v' with a leading space, and two empty arguments give the empty string.
        String sResult = "";

        if (!isEmpty(sParameter) || !isEmpty(sValue)) {
            sResult = ((isEmpty(sParameter)) ? "" : sParameter) + " => ";
            if (isEmpty(sValue)) {
                sResult += "null";
            }
            else {
                sResult += "'" + sValue + "'";
            }

        }

        return sResult;
    }

    /*
     * fetchs target_guid from repository for given target_name and target_type combination
     */
    public static String getGuidFromTargetNameAndType(String targetName, String targetType) {
        // First matching GUID, or null when none matches or after any logged exception.
        String guid = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = repConn.prepareStatement("SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type = ?");
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();

            if (rs.next()) {
                guid = rs.getString("target_guid");
            }
        }
        catch (Exception e) {
            Logger.getLogger(AmBrUtil.class).severe("AmBrUtil:getGuidFromTargetNameAndType: " + targetName + ": " + targetType + " Exception " + e, e);
        }

        finally {
            JDBCUtil.close(stmt, rs);
        }

        return guid;
    }

    /*
     * Returns the particular credential name associated with the particular credential guid for the given target
     */
    public static String getCredNameFromGuid(String raTargetName, String credentialGuid) {
        // Null or empty inputs give null. Otherwise the named credentials of the oracle_dblra
        // target are searched for the GUID; with no match, the value of the first preferred
        // credential set for the oracle_dblra type is used. When that list is empty too, or an
        // exception is logged first, the result is the empty string.
        if (isEmpty(credentialGuid) || isEmpty(raTargetName)) {
            return null;
        }

        String credName = "";
        try {
            EMCredentialService credSvc = EMSecurityContext.getCredentialService();

            List<EMCredentialInfo> credList = credSvc.searchNamedCredentials("TARGETS", raTargetName,
                    "oracle_dblra", null, null);

            for (EMCredentialInfo credInfo : credList) {
                if (credentialGuid.equals(credInfo.getCredentialGuid())) {
                    credName = credInfo.getCredName();
                    break;
                }
            }

            // No named credential matched: fall back to the first preferred credential set.
            if (isEmpty(credName)) {

                List<NVPair> credSetList = credSvc.findCredSetNamesNLS("oracle_dblra",
                        "oracle_dblra", EMCredentialService.CredSetType.Preferred);

                if (!isEmpty(credSetList)) {
                    NVPair credSet = credSetList.get(0);
                    credName = credSet.getValue();
                }
            }

        }
        catch (Exception e) {
            Logger.getLogger(AmBrUtil.class).fine("Error getting credential name for credential guid: " + credentialGuid, e);
        }
        return credName;
    }

    /**
     * One fixed decimal in the client locale.
     */
    public static String getDoubleLocaleOneDecimal(double dValue) {
        return getDoubleLocaleFormat(dValue, getOneDecimalFormat());
    }

    public static String getDoubleLocaleTwoDecimal(double dValue) {
        return getDoubleLocaleFormat(dValue, getTwoDecimalFormat());
    }

    /**
     * applyPattern keeps the locale's symbols, so the '.' in the pattern prints as the locale's
     * decimal separator: under a locale using ',' 1234.5 with '########0.0' gives '1234,5'. The
     * patterns carry no grouping separator, so no grouping is printed, and an empty pattern falls
     * back to one decimal.
     */
    public static String getDoubleLocaleFormat(double dValue, String sDecimalFormat) {
        String sResult = "";

        // create DecimalFormat for percentage, to get local number delimiter
        DecimalFormat percentageFomratter = getLocalizedDecimalFormat();
        percentageFomratter.applyPattern((isEmpty(sDecimalFormat)) ? getOneDecimalFormat() : sDecimalFormat);

        sResult = percentageFomratter.format(dValue);

        return sResult;
    }

    /**
     * The message url string comes from Script Side, it has incorect escape of special charactors like \" represents ",
     * no need to keep extra \ in URL, not good for URL. We need remove it.
     *
     * @param sMessageUrl
     * @return the URL without the extra backslashes
     */
    public static String getMessageUrl(String sMessageUrl) {
        // Replaces every backslash followed by a double quote with a plain double quote, so
        // a=\"b\" becomes a="b". Null, empty or strings without the pair are returned as given.
        String sExtraBackslash = "\\\"";
        String sResult = sMessageUrl;

        if (!isEmpty(sMessageUrl) && (sMessageUrl.contains(sExtraBackslash))) {
            sResult = sMessageUrl.replace(sExtraBackslash, "\"");
        }
        return sResult;
    }

    /**
     * Fetch its locale equivalent of database states
     *
     * @param sDbState -> database state
     */
    public static String getDbStateLocale(String sDbState) {
        // Looks up key DB_STATE_ plus the trimmed state in the class bundle; a missing key throws
        // inside the try and the original state text is returned instead. Null or empty gives the
        // empty string.
        String sResult = "";

        if (!isEmpty(sDbState)) {
            try {
                String s = "DB_STATE_" + sDbState.trim();
                sResult = mBundle.getString(s);

            }

            catch (Exception e) {
                Logger.getLogger(AmBrUtil.class).fine("AmBrUtil.getDbStateLocale: " + sDbState, e);
            }

            if (isEmpty(sResult)) {
                sResult = sDbState;
            }

        }

        return sResult;
    }

    public static String getDbStateShortDesc(String sDbState) {
        // Same lookup with key prefix DB_STATE_DESC_ and the same fallback to the raw state text.
        String sResult = "";

        if (!isEmpty(sDbState)) {
            try {
                String s = "DB_STATE_DESC_" + sDbState.trim();
                sResult = mBundle.getString(s);

            }

            catch (Exception e) {
                Logger.getLogger(AmBrUtil.class).fine("AmBrUtil.getDbStateShortDesc: " + sDbState, e);
            }

            if (isEmpty(sResult)) {
                sResult = sDbState;
            }

        }

        return sResult;
    }

    /**
     * The current offset of the OMS's time zone from UTC, such as +05:30 (Z for UTC).
     */
    public static String getOMSTimezoneOffset() {
        // Offset of the JVM default time zone at the current instant, so it follows daylight
        // saving changes: UTC gives 'Z' and a zone five and a half hours ahead gives '+05:30'.
        return TimeZone.getDefault().toZoneId().getRules().getOffset(java.time.Instant.now()).getId();
    }

    /**
     * Method to fetch TimeZone of a given target
     *
     * @param targetName
     * @param targetType
     * @return Timezone for the given target
     */
    public static TimeZone getTargetTimeZone(String targetName, String targetType) {
        // Reads the target's timezone_region; no row, a NULL column or a logged SQL error falls
        // back to the JVM default zone. TimeZone.getTimeZone returns GMT for an ID it does not
        // recognize.
        PreparedStatement stmt = null;
        ResultSet rs = null;

        String timeZoneRegion = null;

        try {
            Connection repConn = EMExecutionContext.getExecutionContext().getConnection();

            stmt = repConn.prepareStatement(GET_TIMEZONE_REGION);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);

            rs = stmt.executeQuery();

            if (rs.next()) {
                timeZoneRegion = rs.getString("timezone_region");
            }
        }

        catch (SQLException e) {
            Logger.getLogger(AmBrUtil.class).severe("Error getting timezone_region for target: " + targetName + " (" + targetType + ")", e);
        }
        finally {
            JDBCUtil.close(stmt, rs);
        }

        if (timeZoneRegion == null) {
            return TimeZone.getDefault();
        }
        else {
            return TimeZone.getTimeZone(timeZoneRegion);
        }

    }

    /**
     * Method to convert DB host target directly from OMS target specific timezone to ISO format (eg.
     * "2022-09-26T21:32:52") in UTC timezone.
     *
     * @param dateString    - oms time as string format.
     * @param inputZoneId   - The OMS target timezone.
     *
     * @return "2022-09-26T21:32:52Z" in UTC or returns null.
     */
    public static String convertOmsTimestampToUtcIsoStr(String dateString, ZoneId inputZoneId) {
        // Null or empty input gives null. The input needs at least 19 characters in 'yyyy-MM-dd
        // HH:mm:ss' layout; anything after the seconds, such as '.0', is cut off, and shorter text
        // throws. The local time is placed in inputZoneId and shifted to UTC, so 10:00:00 in a
        // +05:30 zone becomes 04:30:00, printed with a trailing 'Z'.
        String formattedZdt = null;
        if (!isEmpty(dateString)) {
            // Define formatter without timezone
            String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
            String trunDate = dateString.substring(0, 19); // Truncate anything after the seconds, e.g. a trailing ".0".
            // Parse dateString as LocalDateTime (without timezone)
            LocalDateTime ldt = LocalDateTime.parse(trunDate, DateTimeFormatter.ofPattern(DATE_FORMAT));
            // Add timezone
            ZonedDateTime inputZonedDateTime = ldt.atZone(inputZoneId);

            // Convert to UTC timezone
            ZoneId utcZoneId = ZoneId.of("UTC");
            ZonedDateTime utcDateTime = inputZonedDateTime.withZoneSameInstant(utcZoneId);

            // Format to yyyy-MM-ddTHH:mm:ssZ
            formattedZdt = utcDateTime.format(DateTimeFormatter.ISO_INSTANT);
        }

        return formattedZdt;
    }

}
