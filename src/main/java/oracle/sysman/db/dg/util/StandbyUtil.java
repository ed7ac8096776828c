package oracle.sysman.db.dg.util;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import javax.servlet.ServletContext;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerify;
import java.text.DateFormat;
import java.util.List;
import java.util.StringTokenizer;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.uix.DBCredentialsManager;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emo.util.DBJobObject;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import java.util.HashMap;
import java.util.Map;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emo.util.dbclone.DBCloneVerify;
import oracle.sysman.emo.util.rec.RecUtils;
import java.util.Collection;
import java.util.Set;
import oracle.sysman.db.dg.SwitchoverJobsDataSource;
import oracle.sysman.emInternalSDK.core.job.ui.JobUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.agent.client.TMTargetLocator;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emo.util.dbclone.xml.TemplateManager;
import oracle.sysman.db.dg.ConvertBean;
import oracle.sysman.db.dg.RemoveBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.dblinks.DBLinkUtil;
import java.util.Arrays;
import oracle.sysman.db.dg.DataProtectionTable;
import oracle.sysman.db.dg.xml.ConfigImpl;
import oracle.sysman.db.rsc.rconfig.RconfigMsg;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emo.util.EmoJDBCUtil;
import oracle.sysman.emo.util.rec.am.AMDatabaseData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.DBParamsObject;
import oracle.sysman.emo.util.rec.AmObject;
import oracle.sysman.db.util.convert.ConvertBeanValidator;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.util.convert.ConvertUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emo.config.util.validation.OracleHomeValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.util.dbclone.xml.TemplateUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import java.io.PrintStream;
import java.sql.CallableStatement;
import java.sql.Types;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import java.util.Iterator;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

/**
 * Constants, logger, mode flags and SQL statement strings used for Data Guard work.
 */
public class StandbyUtil {

  public static final int MAX_NAME_LEN = 30;

  public static final int WAIT_FOR_DATAGUARD_MASK    = 0x0D1F;
  public static final int WAIT_FOR_DATAGUARD_BIT = 1;

  public static final String EM_DG_STATIC_REG_MODE = "oracle.sysman.db.dg.staticRegMode";

  public static final Category logger = Category.getInstance("em.dataguard");

  /**
   * This formatter uses the JVM default locale captured when the class loads; later changes to the
   * default locale do not affect it.
   */
  private static final NumberFormat m_sizeFormatter = NumberFormat.getNumberInstance(Locale.getDefault()); 
  /**
   * These mode flags are static, so one setting applies to the whole JVM. All of them start false.
   */
  private static boolean devMode = false;
  private static boolean dgDemoMode = false;
  private static boolean dg9iMode = false;
  private static boolean dgRACMode = false;
  private static boolean dgTestMode = false;
  private static boolean debugMode = false;
  private static boolean testJobMode = false;
  private static boolean staticRegMode = false;
  
  /**
   * The bundle is loaded once, at class initialization, for the client locale at that moment. If
   * it is missing, MissingResourceException fails class initialization and every use of this class
   * fails.
   */
  private static ResourceBundle m_procMsgResourceBundle = ResourceBundle.getBundle("oracle.sysman.db.rsc.rec.ProcedureMsg", NLSUtil.getClientLocale());
  static final String PAGE_FORWARD_ATTR = "fwdRqd";
  private static final String DATAGUARD_ROLE_BOTH = "both";
//Global Constants for targets
  public static final String DB_CREATE_FILE_DEST = "db_create_file_dest";
  public static final String FSFO_TARGETS = "FastStartFailoverTarget";
  public static final String RAC_HOST_SQL =
    "select p3.property_value from mgmt$target_members p1, mgmt_targets p2, mgmt_target_properties p3 " +
            "where p1.aggregate_target_guid = p2.target_guid and p2.target_name = ? and " + 
            "p1.aggregate_target_type = 'rac_database' and p1.member_target_guid = p3.target_guid and " +
            "p3.property_name='MachineName'";
  public static final String ASM_DATAFILE_SQL =  "select name from v$datafile where name like '+%'";
  /**
   * A count of 0 means the restore point is absent; anything else means it exists.
   */
  public static final String IS_ROLLING_UPGRADE_RUNNING_SQL = "SELECT COUNT(1) AS RES_COUNT FROM V$RESTORE_POINT WHERE NAME='ROLLING_UPGRADE_1'"; 
  /**
   * The binds are target name, target type and property display name. The display-name subquery
   * must yield one property name. Rows with a null value are excluded.
   */
  public static final String GET_TARGET_PROP = "SELECT t.target_guid, tp.property_value FROM mgmt_targets t, mgmt_target_properties tp " + "WHERE t.target_name = ? AND " + 
         "t.target_type = ? AND t.target_guid = tp.target_guid AND tp.PROPERTY_NAME = " + 
         "(SELECT DISTINCT PROPERTY_NAME FROM mgmt_target_prop_defs WHERE PROPERTY_DISPLAY_NAME = ?) AND tp.property_value IS NOT NULL";
  /**
   * The binds are the parent target name, the parent target type, and the property display name.
   * Only members linked by the listed contains associations are returned.
   */
  public static final String GET_TARGET_ASSOC_PROP = "SELECT t.target_name, t.target_type, t.target_guid, tp.property_value FROM mgmt_targets t, mgmt_target_properties tp " + 
         "WHERE t.target_guid IN " + 
         "(select gc.dest_me_guid from gc$assoc_instances gc WHERE gc.source_me_guid = (select t.target_guid from mgmt_targets t WHERE t.target_name = ? AND t.target_type = ?) " + 
         "AND gc.assoc_type IN ('internal_contains', 'app_composite_contains', 'cluster_contains')) " + 
         "AND t.target_guid = tp.target_guid AND tp.PROPERTY_NAME = (SELECT DISTINCT PROPERTY_NAME " + 
         "FROM mgmt_target_prop_defs WHERE PROPERTY_DISPLAY_NAME = ?) AND tp.property_value IS NOT NULL";
  /**
   * The third bind is a SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY of target GUIDs, compared after
   * UPPER. The display-name subquery must resolve to a single property name, or the update fails
   * with a multi-row subquery error.
   */
  public static final String SET_TARGET_PROPERTY = "UPDATE mgmt_target_properties tp SET tp.PROPERTY_VALUE = ? " + "WHERE tp.PROPERTY_NAME = (SELECT DISTINCT PROPERTY_NAME FROM mgmt_target_prop_defs WHERE PROPERTY_DISPLAY_NAME = ?) " + "AND tp.target_guid IN (SELECT UPPER(column_value) FROM table (cast(? AS SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY)))";
  public static final String HA_INFO_TARGET = "SELECT TARGET_NAME, TARGET_TYPE, DATABASE_ROLE " + 
         "FROM MGMT$HA_INFO " + "WHERE TARGET_NAME = ? AND TARGET_TYPE = ?";
  /**
   * The third bind is a LIKE pattern matched against the upper-cased role, so it must be given in
   * upper case.
   */
  public static final String HA_INFO_ASSOC = "SELECT HA.TARGET_NAME, HA.TARGET_TYPE " + 
         "FROM MGMT$HA_INFO HA \n" + "WHERE TARGET_NAME IN " + 
         "(SELECT TARGET_NAME FROM MGMT_TARGETS \n" + "WHERE TARGET_GUID IN " + 
         "(SELECT DEST_ME_GUID FROM GC$ASSOC_INSTANCES GC \n" + "WHERE GC.SOURCE_ME_GUID = (SELECT T.TARGET_GUID FROM MGMT_TARGETS T WHERE T.TARGET_NAME = ? AND T.TARGET_TYPE = ?) \n" + 
          "AND GC.ASSOC_TYPE IN ('internal_contains', 'cluster_contains'))) " +
          "AND upper(HA.DATABASE_ROLE) NOT LIKE ?"; 
  /**
   * This counts destinations in ERROR status whose type is UNKNOWN; 0 means none.
   */
  public static final String DEST_STATUS_ERROR = "SELECT count(*) FROM V$ARCHIVE_DEST_STATUS WHERE STATUS='ERROR' AND TYPE='UNKNOWN'";
  public static final String GET_RACINST_TARGETS = "SELECT T.TARGET_NAME, T.TARGET_TYPE FROM MGMT_TARGETS T \n" +
          "WHERE T.TARGET_GUID IN (SELECT GC.DEST_ME_GUID FROM GC$ASSOC_INSTANCES GC \n" +
          "WHERE GC.SOURCE_ME_GUID = (SELECT T1.TARGET_GUID FROM MGMT_TARGETS T1 WHERE T1.TARGET_NAME = ? AND T1.TARGET_TYPE = ?) \n" +
          "AND GC.ASSOC_TYPE IN ('internal_contains', 'cluster_contains'))";
  public static final String IS_DBLRA_DISCOVERED = "SELECT COUNT(1) FROM MGMT_TARGETS WHERE LOWER(TARGET_TYPE)='oracle_dblra'";
  /**
   * The property name is compared case-insensitively, and members with a null value are skipped.
   */
  public static final String CHECK_PROPERTY_EMPTY_DATAGUARD_NON_RA = "SELECT MEMBER,VALUE FROM V$DG_BROKER_PROPERTY WHERE " + 
        "LOWER(PROPERTY) = LOWER(?) and DATAGUARD_ROLE NOT IN ('OAM', 'AVM', 'BACKUP APPLIANCE','RECOVERY APPLIANCE') and VALUE is not NULL";
  /**
   * The single bind is the DBName, matched case-insensitively. MetricScope 'DB' limits matches to
   * database-level targets.
   */
  public static final String GET_DBLRA = "WITH DB AS (\n" +  
        "        SELECT T.TARGET_GUID\n" + 
        "          FROM MGMT$TARGET_PROPERTIES T\n" + 
        "             , MGMT$TARGET_PROPERTIES TD\n" +  
        "         WHERE T.TARGET_GUID = TD.TARGET_GUID\n" +  
        "           AND T.TARGET_TYPE IN ('oracle_database', 'rac_database')\n" +  
        "           AND T.PROPERTY_NAME='DBName'\n" +  
        "           AND lower(T.PROPERTY_VALUE)=lower(?)\n" +  //DBName
        "           AND TD.property_name='MetricScope'\n" + 
        "           AND TD.property_value='DB'\n" +  
        "   )\n" +  
        "       SELECT TARGET.TARGET_NAME\n" + 
        "         FROM GC$ASSOC_INSTANCES DB_SYS\n" + 
        "            , GC$ASSOC_INSTANCES DBLRA\n" + 
        "            , DB\n" + 
        "            , MGMT_TARGETS TARGET\n" +  
        "        WHERE DB_SYS.DEST_ME_GUID=DB.TARGET_GUID\n" +  
        "          AND DB_SYS.SOURCE_ME_GUID=DBLRA.DEST_ME_GUID\n" +  
        "          AND DB_SYS.ASSOC_TYPE='relies_on_key_component'\n" +  
        "          AND DBLRA.ASSOC_TYPE='relies_on_key_component'\n" +  
        "          AND TARGET.TARGET_GUID=DBLRA.SOURCE_ME_GUID";
  /**
   * The comma list in stby_list becomes an XQuery sequence of strings. For example, 'a, B' becomes
   * "a"," B", which yields the rows a and b after TRIM and lower. A double quote inside a name
   * would break the sequence.
   */
  public static final String FETCH_STANDBY_DB_LIST_FROM_EM_REPOSITORY = 
        " WITH data AS ( " + 
        "     SELECT " +  
        "         stby_list str " +  
        "     FROM " +  
        "         mgmt$ha_dg_target_summary " +  
        "     WHERE " +  
        "         target_guid = (SELECT target_guid FROM mgmt_targets " +  
        "     WHERE target_name=  ? " +   //primary DB
        "     AND target_type  = ? "+      //primaryDB
        "         ) " +  
        " ) " +  
        " SELECT distinct lower(TRIM(column_value)) as stby_name "+  
        " FROM data, xmltable ( ( '\"'  || replace(str, ',', '\",\"')  || '\"' ) ) " ; 
  /**
   * This returns 0 when no summary row exists. The inner lookup must match at most one target.
   */
  public static final String IS_HADG_SNAPSHOT_COLLECTED = "SELECT COUNT(1)\n" +   
        "         FROM mgmt$ha_dg_target_summary\n" +  
        "         WHERE target_guid= (SELECT target_guid from MGMT_TARGETS where TARGET_NAME= ? "+
        "         AND target_type  = ?)";  //stdbyName, stdbyType
  
  /**
   * The binds are targetName, targetType and propertyName, in that order.
   */
  public static final String GET_TARGET_PROPERTY = "SELECT PROPERTY_VALUE FROM mgmt$target_properties WHERE target_name=?" +   
                  " AND target_type=? AND property_name=?";  //targetName, targetType, propertyName

  public static final String GET_TARGET_GUID = "SELECT target_guid FROM mgmt$target_properties WHERE " +
  "target_name=? AND target_type=? AND property_name='DBName'" ; //targetName, targetType
  /**
   * The binds are target name, then target type.
   */
  public static final String GET_DG_STATUS = "select value,key_value from MGMT$METRIC_CURRENT where metric_name='dataguard' and target_name=? and target_type=?"; //Target Name and Target Type 

  
  /**
   * The binds are primary name, then primary type.
   */
  public static final String FETCH_ZDLRA_TARGET_DETAILS_FROM_REPOSITORY = 
          "SELECT rc.RCVCAT_USERNAME,\n" +  
          "  rc.rcvcat_guid,\n" +  
          "  rc.RCVCAT_PASSWORD,\n" + 
          "  mt.target_name AS dblraDbTarNam,\n" + 
          "  TARGET.TARGET_NAME AS dblraTargetName\n" +  
          "FROM mgmt_rcvcat_config rc,\n" +  
          "  mgmt_targets mt,\n" +  
          "  GC$ASSOC_INSTANCES DB_SYS,\n" +  
          "  GC$ASSOC_INSTANCES DBLRA,\n" +  
          "  MGMT_TARGETS TARGET\n" +  
          "WHERE rc.target_guid = mt.target_guid\n" +  
          "AND RCVCAT_GUID     IN\n" +  
          "  (SELECT RCVCAT_GUID\n" +  
          "  FROM mgmt_rcvcat_repos\n" +  
          "  WHERE target_guid =\n" +  
          "    (SELECT target_guid\n" +  
          "    FROM mgmt_targets\n" +  
          "    WHERE target_name = ?\n" +    //PrimaryName                   
          "    AND target_type          =?\n" +//primaryType
          "    )\n" +  
          "  )\n" +  
          "AND DB_SYS.DEST_ME_GUID  =mt.TARGET_GUID\n" + 
          "AND DB_SYS.SOURCE_ME_GUID=DBLRA.DEST_ME_GUID\n" + 
          "AND DB_SYS.ASSOC_TYPE    ='relies_on_key_component'\n" +  
          "AND DBLRA.ASSOC_TYPE     ='relies_on_key_component'\n" + 
          "AND TARGET.TARGET_GUID   =DBLRA.SOURCE_ME_GUID";
  
  public static final String WARN_MESSAGE = "Warn";
  public static final String RESULT_MESSAGE = "Result";
  public static final String PRIMARY_ROLE = "Primary";
  public static final String STANDBY_ROLE = "Standby";
  public static final String ADMIN_GROUP_PROPERTY = "High Availability Role";
  public static final String DEFAULT_ROLE = "Unknown"; 
  /**
   * The lag value is an interval string that to_dsinterval turns into days when added to and
   * subtracted from trunc(sysdate); multiplying by 86400 gives seconds. For example, '+00
   * 00:01:30' gives 90/86400 days, which is 90 seconds.
   */
  public static final String GET_APPLY_LAG_DATUM_TIME_ON_STANDBY = "select DATUM_TIME ,(trunc(sysdate)+to_dsinterval(value)-trunc(sysdate))*86400 as lag from v$dataguard_stats where name = 'apply lag'";    
  public static final String ARCHIVE_LOGS_ON_PRIMARY = "alter system archive log current";

      /**	 
       * Selects the target name of a RAC instance by its instance SID.	 
       */	 
      public static final String GET_TARGET_NAME_FROM_RAC_INSTANCE_SID = "select TARGET_NAME from mgmt$target_properties where property_name='InstanceName' and property_value=? and target_type='oracle_database'";
       public static final String GET_BLACKOUT_TARGETS_DETAILS = "SELECT STATUS from GC$BLACKOUT_TARGETS where blackout_guid=HEXTORAW(?) and target_name=? and target_type=?";
       /**
        * Run this as a callable statement with the single ? registered as an OUT string. cname is
        * VARCHAR2(32), so a longer simple name raises a value error. retval is not returned.
        */
       public static final String GET_CONFIG_SIMPLE_NAME_SQL = "DECLARE \n" + 
                                "   cname VARCHAR2(32); \n" + 
                                "   retval NUMBER; \n" + 
                                "BEGIN \n" + 
                                "   retval := dbms_drs.get_configuration_property('ConfigurationSimpleName', cname); \n" + 
                                "   ? := cname; \n" + 
                                "END;";
       /**
        * ISMASTER DESC puts the 'YES' row first, so the first row is the master observer when one
        * is registered. Rows with a null name or host are dropped.
        */
       public static final String GET_OBSERVER_SQL = "SELECT name FROM V$FS_FAILOVER_OBSERVERS \n" +
                           " WHERE REGISTERED = 'YES' \n" + 
                           " AND name IS NOT NULL AND host IS NOT NULL \n" + 
                           " ORDER BY ISMASTER DESC";
       /**
        * This uses the same filter and order as GET_OBSERVER_SQL, so row n here is the host of row
        * n there.
        */
       public static final String GET_OBSERVER_HOST_SQL = "SELECT host FROM V$FS_FAILOVER_OBSERVERS \n" + 
                           " WHERE REGISTERED = 'YES' \n" + 
                           " AND name IS NOT NULL AND host IS NOT NULL \n" + 
                           " ORDER BY ISMASTER DESC"; 
       /**
        * This returns name and host together, with the master observer first.
        */
       public static final String GET_OBSERVER_DETAILS_SQL = "SELECT name, host FROM V$FS_FAILOVER_OBSERVERS \n" + 
                           " WHERE REGISTERED = 'YES' \n" + 
                           " AND name IS NOT NULL AND host IS NOT NULL \n" + 
                           " ORDER BY ISMASTER DESC";                                                                
      /**
       * The DBName is matched case-insensitively. Only database and far sync targets qualify.
       */
      private static String   getTargetDetails    =
              "SELECT t.target_name as TargetName\n"  +
              "             FROM mgmt$target t, mgmt$target_properties p\n" +
              "             WHERE t.target_guid = p.target_guid\n" +
              "             AND t.target_type IN ('rac_database', 'oracle_database', 'oracle_farsync')\n" +
              "             AND t.type_qualifier3 IN ('DB','Far Sync')\n" +
              "             AND p.property_name = 'DBName'\n" +
              "             AND UPPER(p.property_value) = UPPER(?)";
      public static final String GET_TARGET_HOST_NAME = "select HOST_NAME from mgmt_targets where target_name=? and target_type=?";                                          
      public static final String GET_FSFO_STATUS = "SELECT status FROM V$FAST_START_FAILOVER_CONFIG";
      public static final String GET_FSFO_ENABLED = "select fs_failover_status from v$database";
      public static final String GET_ACTIVE_FSFO_TARGET = "select fs_failover_current_target from v$database";
      /**
       * The bind is the db_unique_name whose FastStartFailoverTarget property is read.
       */
      public static final String GET_FSFO_TARGETS_SQL = "select dbms_drs.get_property(?,null,'FastStartFailoverTarget') as FSFO_TARGET from dual";
      /**
       * On a primary the lookup uses its own db_unique_name; on any other role it uses
       * primary_db_unique_name.
       */
      public static final String GET_FSFO_TARGETS_SQL_1 = "select \n" +
                                   "case\n" + 
                                   "\twhen (select database_role from v$database) = 'PRIMARY' \n" +
                                   "    then dbms_drs.get_property((select db_unique_name from v$database), null, 'FastStartFailoverTarget')\n" + 
                                   "\telse dbms_drs.get_property((select primary_db_unique_name from v$database), null, 'FastStartFailoverTarget')\n" + 
                                   "end as FAST_START_FAILOVER_TARGET\n" + 
                                   "from dual";
      public static final String GET_DB_UNIQUE_NAME = "select db_unique_name from v$database";
      
      /**
       * The bind is a comma-separated name list, split the same way as stby_list. The descending
       * type order returns rac_database first, then oracle_farsync, oracle_dblra, and
       * oracle_database last.
       */
      public static final String GET_TARGETS_FROM_DBNAMES_SQL = "select a.target_name as TARGET_NAME, a.target_type as TARGET_TYPE, \n" +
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
                                   "order by a.target_type desc";   
    public static final String DG_ADMIN = "dg_admin";
    /**
     * The binds are database target name and type. The cluster is reached through the database's
     * host and that host's cluster membership.
     */
    public static final String GET_CLUSTER_NAME = "select cls.target_name  FROM mgmt_targets cls, gc_assoc_instances clshost, mgmt_targets db," + 
                              "gc_assoc_instances dbhost,mgmt_target_properties dbprop where db.target_name = ? AND db.target_type = ? AND " + 
                              "db.target_guid = dbprop.target_guid AND dbprop.property_name = 'MetricScope' AND " +
                              "dbprop.property_value = 'DB' AND db.target_guid = dbhost.source_me_guid AND dbhost.assoc_type = 'hosted_by' AND " + 
                              "dbhost.dest_me_guid = clshost.dest_me_guid AND clshost.assoc_type = 'cluster_contains' AND " +
                              "clshost.source_me_guid = cls.target_guid AND cls.target_type = 'cluster'";
    /**
     * ORDER BY 2 DESC sorts on target_type, so rac_database rows come before oracle_database rows.
     * In LIKE, _ matches any single character, so any type ending in "database" with at least one
     * character before it qualifies.
     */
    public static final String GET_PRIMARY_TARGET_DETAILS = "select a.target_name, a.target_type from mgmt_targets a, mgmt_target_properties b " + 
                              "where a.target_guid=b.target_guid and a.target_type like '%_database' and b.PROPERTY_NAME='DBName' and " + 
                              "upper(b.property_value)=( select upper(value) from mgmt$metric_current where target_name  = ? and target_type = ? and " + 
                              "metric_name = 'DGPrimaryDBName' ) order by 2 desc" ;
    public static final String GET_WALLET_ROOT = "select value from v$parameter where name='wallet_root'";
    public static final String GET_BCT_CONFIG = "select status,filename from v$block_change_tracking";
    /**
     * The binds are keystore location first, then password. Each is quoted through DBMS_ASSERT
     * before being concatenated into the dynamic statement. enquote_name with FALSE keeps the
     * password's case.
     */
    private static final String CREATE_KEYSTORE = "BEGIN \n" + 
                             "EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE KEYSTORE ' \n" + 
                             "||SYS.DBMS_ASSERT.enquote_literal(?)  \n" + // KeystoreLoc 
                             "||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE); \n" + // pwd
                             "END; \n";
    public static String Key_DBName     = "DBName";
    public static String Key_MachineName= "MachineName";
    public static String Key_OracleHome = "OracleHome";
    public static String Key_Port       = "Port";
    public static String Key_SID        = "SID";
    public static String Key_orcl_gtp_os = "orcl_gtp_os";
    public static String Key_DBDomain = "DBDomain";
    public static String Key_HostName   = "HostName";  
    /**
     * con_id=0 selects the row for the whole database rather than a single container.
     */
    public static final String GET_DB_PASSWORDFILE_INFO = "select FILE_NAME,IS_ASM from V$PASSWORDFILE_INFO where con_id=0";
    /**
     * The block polls at most 18 times with a 10-second sleep, so it waits up to about 180 seconds
     * and then ends without raising an error even if the broker never reported started. The loop
     * stops only when the masked flags equal exactly 1. sqlstr is VARCHAR2(100), so the polling
     * query text must stay under 100 characters.
     */
    public static final String ENABLE_BROKER_SCRIPT = "DECLARE \n" +
                              "sqlstr varchar2(100); \n" + 
                              "flags integer; \n" + 
                              "BEGIN \n" + 
                              "EXECUTE IMMEDIATE 'ALTER SYSTEM SET DG_BROKER_START=TRUE SCOPE=BOTH'; \n" + 
                              "sqlstr := 'select BITAND(flags, bin_to_num(1,0,0,1,0,0,0,0,0,0,0,1)) from x$rfmp'; \n" + 
                              "execute immediate sqlstr into flags; \n" + 
                              "for i in 1..18 loop \n" + 
                              "if (flags != 1) then \n" + 
                              "dbms_output.put_line('Waiting for broker'); \n" + 
                              "dbms_drs.sleep(10); \n" + 
                              "execute immediate sqlstr into flags; \n" + 
                              "else \n" + 
                              "dbms_output.put_line('broker started'); \n" + 
                              "exit; \n" + 
                              "end if; \n" + 
                              "end loop; \n" + 
                              "END; \n";
    /**
     * This takes four binds: the primary name and type, then the same two again. The UNION adds
     * the primary's own db_unique_name to the standby list. Matching is done in lower case, but
     * the name is returned upper-cased.
     */
    public static final String GET_DB_UNIQUE_NAMES_OF_DBS_IN_DG_CONFIG = " WITH data AS ( " + 
                                               "     SELECT " +  
                                               "         stby_list str " +  
                                               "     FROM " +  
                                               "         mgmt$ha_dg_target_summary " +  
                                               "     WHERE  " +  
                                               "         target_guid = (SELECT target_guid FROM mgmt_targets " +  
                                               "     WHERE target_name=  ? " +   //primary DB
                                               "     AND target_type  = ? "+      //primaryDB
                                               "         ) " +  
                                               " )," +  
                                               " stbys as " +  
                                               " ( " +  
                                               " SELECT distinct lower(TRIM(column_value)) as stby " +  
                                               " FROM data, xmltable ( ( '\"'  || replace(str, ',', '\",\"')  || '\"' ) ) " +  
                                               ")" +  
                                               "SELECT distinct mt.target_name " +   
                                               " AS name,\n upper(hdts.db_unique_name) "+   
                                               " AS db_unique_name\n" +  
                                               "from MGMT$HA_DG_TARGET_SUMMARY HDTS,\n" +  
                                               "   mgmt_targets mt\n" +  
                                               "WHERE lower(hdts.db_unique_name) IN\n" +  // add in all standbys
                                               "  (SELECT * from stbys " +  
                                               "\n UNION\n " +  
                                               "SELECT lower(db_unique_name)\n" +  
                                               " FROM mgmt$ha_dg_target_summary\n" +  
                                               " WHERE target_guid=\n" +  
                                               "   (SELECT target_guid\n" +  
                                               "   from MGMT_TARGETS\n" +  
                                               "   where TARGET_NAME= ?"+
                                               "\n   AND target_type  = ?"+
                                               "\n   )" +  
                                               "\n )" +  
                                               "\nAND mt.target_guid = hdts.target_guid"; //primary DB, and primary Type again!
    public static final String IPADDRESS_PATTERN = 
          "^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$";
    public static final String GET_HOST_FOR_RAC_INSTANCE = "select t.host_name, t.emd_url from mgmt_targets t, mgmt$rac_memberships m where " +
                              "m.member_target_name = t.target_name and m.member_target_type= t.target_type and m.member_target_name = ? and m.member_target_type = ?"; //instance name, instance type
    /**
     * Both binds are the same host name. The first matches the target's host_name and the second
     * matches the snapshot's machine_name. Because of the left join, listeners without snapshot
     * data are kept; their name then falls back to the Port property and the protocol to 'TCP'.
     */
    public final static String GET_LISTENERS_LIST ="select  o1.target_name, nvl(o2.lsnrport ,o1.name) name  ,o1.status status ,\n" +  
                                         "         o1.oracleHome oracleHome ,o1.type type , \n" +  
                                         "         o1.lsnrName lsnrName ,nvl(o2.LsnrProtocol,'TCP') LsnrProtocol \n" +  
                                         "         from\n" + 
                                         "(\n" +  
                                         "SELECT  distinct tgt.target_name, mtp1.property_value name ,avail.current_status status ,\n" +  
                                         "         mtp2.property_value oracleHome ,mtp3.property_value type , tgt.host_name host_name,\n" +  
                                         "         mtp4.property_value lsnrName,tgt.target_guid  as target_guid \n" +  
                                         "         FROM mgmt_targets tgt ,mgmt_target_properties mtp, mgmt_target_properties mtp1, mgmt_target_properties mtp2 ,mgmt_target_properties mtp3 ,\n" +  
                                         "         mgmt_target_properties mtp4 , mgmt_current_Availability avail \n" +  
                                         "         WHERE tgt.target_type = 'oracle_listener' AND tgt.host_name=? AND tgt.target_guid = mtp.target_guid\n" + //input host name  
                                         "         and mtp1.property_name='Port' and mtp1.target_guid=tgt.target_guid and mtp2.target_guid = tgt.target_guid  and mtp2.property_name='OracleHome'\n" +  
                                         "         and mtp3.target_guid = tgt.target_guid  and mtp3.property_name='lsnr_type' and  mtp4.target_guid = tgt.target_guid  \n" +  
                                         "         and mtp4.property_name='LsnrName'  and avail.target_guid=tgt.target_guid)o1\n" + 
                                         "left join \n" + 
                                         "         \n" +  
                                         "       ( \n" +  
                                         "       select s1.target_guid target_guid,s1.target_name,upper(s1.listener_protocol) LsnrProtocol  ,s1.listener_port lsnrport,s1.machine_name from \n" +  
                                         "         (\n" +  
                                         "         select gc.snapshot_guid ,gc.target_name ,listener_protocol,target_guid,lp.listener_port,lp.machine_name from gc$ecm_gen_snapshot gc ,MGMT_LISTENER_PORTS_ECM lp \n" +  
                                         "         where lp.ecm_snapshot_id=gc.snapshot_guid and target_guid is not null and lp.machine_name=?) s1\n" + 
                                         "        \n" +  
                                         "      ) \n" + 
                                         "      o2\n" +  
                                         "      on   o1.target_guid = o2.target_guid       ";

  /**
   * The following method determines whether MRP is running on a physical standby database, i.e. whether
   * gv$managed_standby reports an MRP0 process on any instance.
   *
   * @param   dbTargetName    standby database target name
   * @param   dbTargetType    standby database target type
   * @param   sysDBACredRef   sysdba credential of the standby database
   */
  public static boolean isMRP_running (String dbTargetName, String dbTargetType, EMCredentialReference sysDBACredRef) throws SQLException
  {
    EMConnection conn = null;
    Statement   stmt = null;
    ResultSet   rs   = null;
    
    DBTarget dbTarget = new DBTarget(dbTargetName, dbTargetType);
    dbTarget.setCredRef(sysDBACredRef);
    
    try
    {
      conn = dbTarget.getConnection();
      stmt = conn.createStatement();
      // The aggregate always yields one row: 0 when no MRP0 process exists, else the highest
      // instance id reporting one, such as 2 on a RAC standby.
      rs = stmt.executeQuery ("select nvl(max(inst_id),0) as running_status from gv$managed_standby where process='MRP0'");

      if (!rs.next())
        return false;

      // Any instance id other than 0 counts as running.
      return !rs.getString ("running_status").equals ("0");
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }
  }

  /**
   * The following method starts broker MRP.. on the standby database..
   *
   * @param   repConn        repository connection
   * @param   srvContext     servlet context
   * @param   tns            tns string
   * @param   dbUniqueName   db unique name to target name
   * @param   hostName       host on which remote op is targetted
   * @param   hostCred       host credential
   * @param   dbCred         db credential
   */
  public static void startBrokerMRP (Connection repConn, ServletContext srvContext, String tns, String dbUniqueName, String hostName, EMCredentialReference hostCred, EMCredentialReference dbCred) throws SQLException, IOException, EMCredentialException
  {
    String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(srvContext, null);
    executeRemoteOpMRPScript (repConn, hostName, dbCred, tns, omsPerlPath, hostCred, "START", dbUniqueName);
  }

  /**
   * The following method stops broker MRP.. on the standby database..
   *
   * @param   repConn        repository connection
   * @param   srvContext     servlet context
   * @param   tns            tns string to which intended DGMGRL connection to be established
   * @param   dbUniqueName   db unique name to target name
   * @param   hostName       host on which remote op is targetted
   * @param   hostCred       host credential
   * @param   dbCred         db credential
   */
  public static void stopBrokerMRP (Connection repConn, ServletContext srvContext, String tns, String dbUniqueName, String hostName, EMCredentialReference hostCred, EMCredentialReference dbCred) throws SQLException, IOException, EMCredentialException
  {
    String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(srvContext, null);
    executeRemoteOpMRPScript (repConn, hostName, dbCred, tns, omsPerlPath, hostCred, "STOP", dbUniqueName);
  }

  /**
   * The following private method starts or stops broker MRP on the standby database via a remote perl script
   *
   * @param   repConn          repository connection
   * @param   hostName         host on which remote op is targetted
   * @param   dbCred           db credential for standby database
   * @param   tns              tns string for dgmrgl connection
   * @param   omsPerlPathAbs   absolute path on OMS
   * @param   hostCred         host credential of the standby database
   * @param   op               operation; START or STOP
   * @param   dbUniqueName     standby database unique name to be used in DGMGRL command
   */
  private static void executeRemoteOpMRPScript (Connection repConn, String hostName, EMCredentialReference dbCred, String tns, String omsPerlPathAbs, EMCredentialReference hostCred, String op, String dbUniqueName) throws IOException, EMCredentialException, SQLException
  {
    String dbUser = ConfigUtil.getDBUsername(dbCred);
    String dbPass = ConfigUtil.getDBPassword(dbCred);

    StringBuilder sb = new StringBuilder();
    // Embedded console mode builds the path with the local file separator; otherwise "/" is used.
    String seperator = EMServletUtil.isEmbeddedDBConsoleMode()?File.separator:"/";
    sb.append(DBVerifyRemoteOp.getFileContent(omsPerlPathAbs + seperator + "db" + seperator + "dg" + seperator + "dgutil_o.pl"));

    // The call is appended after the script body, so the file's contents plus this line run as one
    // Perl program. A null argument comes back null, and StringBuilder appends it as the text
    // null.
    sb.append("toggleBrokerMRP(").append("'").append(escapePerlSingleQuoted(op)).append("'").append(", '");
    sb.append(escapePerlSingleQuoted(dbUniqueName)).append("', '");
    sb.append(escapePerlSingleQuoted(dbUser)).append("', '");
    sb.append(escapePerlSingleQuoted(dbPass)).append("', '");
    sb.append(escapePerlSingleQuoted(tns)).append("');\n");

    try
    {
      // As logged below, element 0 is the exit value, 1 the severity, 2 the error message, and the
      // rest are output lines.
      ArrayList RemopMsgArray =  DBVerifyRemoteOp.runPerlScript(repConn, hostName, "host", hostCred, sb.toString(), null, "\n", Locale.getDefault());
      if (logger.isDebugEnabled())
      {
        logger.debug("StandbyUtil.executeRemoteOpMRPScript:");
        logger.debug("Exit Value: " + RemopMsgArray.get(0));
        logger.debug("Severity: " + RemopMsgArray.get(1));
        logger.debug("Error Message: " + RemopMsgArray.get(2));

        for (int i=3; i<(RemopMsgArray.size()); i++)
          logger.debug("" + RemopMsgArray.get(i));
      }
    }
    catch(Exception e)
    {
      logger.error("Exception Occurred while restarting MRP via remoteOp on host: " + hostName + " , Exception : ", e);
    }
  }

  /**
   * Escapes a value for use inside a Perl single-quoted string literal.
   */
  private static String escapePerlSingleQuoted(String value)
  {
    if (value == null)
      return null;
    // Backslashes are doubled before quotes are escaped; in the other order, the backslash added
    // before each quote would be doubled too. Examples: it's becomes it\'s, a\b becomes a\\b, and
    // a\' becomes a\\\'.
    return value.replace("\\", "\\\\").replace("'", "\\'");
  }

  /**
   * The following method starts MRP on the standby database.
   *
   * @param   dbTargetName   standby database target name
   * @param   dbTargetType   standby database target type
   * @param   cred           sysdba credential of the standby database
   */
  public static void startMRP (String dbTargetName, String dbTargetType, EMCredentialReference cred) throws SQLException
  {
    EMConnection conn = null;
    Statement stmt = null;
    
    // DISCONNECT runs recovery in the background, so the statement returns instead of blocking
    // while redo is applied.
    final String startMRPStmt = "ALTER DATABASE RECOVER MANAGED STANDBY DATABASE USING CURRENT LOGFILE DISCONNECT";
    DBTarget dbTarget = new DBTarget(dbTargetName, dbTargetType);
    dbTarget.setCredRef(cred);
    try
    {
      conn = dbTarget.getConnection();
      stmt = conn.createStatement();
      stmt.execute (startMRPStmt);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * The following method reads the apply lag (in seconds) and its datum time from v$dataguard_stats on a physical standby.
   * If no row is found, the lag is returned as 0 and the datum time as null.
   *
   * @param   dbTargetName   standby database target name
   * @param   dbTargetType   standby database target type
   * @param   cred           credential for standby database
   * @return  array of { apply lag, datum time }
   */
  public static String[] getApplyLagAndDatumTimeOnStandby (String dbTargetName, String dbTargetType, EMCredentialReference cred) throws SQLException
  {
    DBTarget dbTarget = new DBTarget(dbTargetName, dbTargetType);
    dbTarget.setCredRef(cred);

    EMConnection conn = null;
    Statement stmt = null;
    ResultSet rs   = null;
    int applyLag = 0;
    String datumTime = null;

    try
    {
      conn = dbTarget.getConnection();
      stmt = conn.createStatement();
      // Adding the interval to trunc(sysdate) and subtracting trunc(sysdate) again turns the
      // interval into a number of days, and 86400 turns days into seconds. For example, '+00
      // 00:01:30' gives 90/86400 days, which is 90 seconds.
      rs   = stmt.executeQuery ("select DATUM_TIME ,(trunc(sysdate)+to_dsinterval(value)-trunc(sysdate))*86400 as lag from v$dataguard_stats where name = 'apply lag'");

      if (rs.next())
      {
        applyLag = rs.getInt ("lag");
        datumTime = rs.getString ("DATUM_TIME") ;
      }

      // Element 0 is always a decimal integer string and never null or empty; when no row is found
      // the array is {"0", null}.
      return new String[] { String.valueOf(applyLag), datumTime };
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }
  }

  /**
   * This method compares two timestamps in string format "MM/dd/yyyy HH:mm:ss".
   *
   * @param   t1 time in string value to be compared.
   * @param   t2 time in string value to be compared
   * return zero if either is null or both are equal, a negative value if t1 is earlier, a positive value if t1 is later
   */
  public static int dateTimeGreaterThan(String t1, String t2) throws ParseException
  {
    if(t1 == null || t2 == null)
    {
      // With a null argument the result is 0, which callers read as "not later".
      return 0;
    }
    // A new formatter is created on each call because SimpleDateFormat is not thread-safe. Input
    // in any other format throws ParseException.
    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    Date date1 = df.parse(t1);
    Date date2 = df.parse(t2);
    return date1.compareTo(date2);
  }
  /**
   * The following method will switch a log on the primary database.  This is needed in certain cases
   * when apply time is not available.
   *
   * @param   primaryName   primary database target name
   * @param   primaryType   primary database target type
   * @param   cred          sysdba credential of the primary database
   */
  public static void switchALogOnPrimary (String primaryName, String primaryType, EMCredentialReference cred) throws SQLException
  {
    EMConnection conn = null;

    // Archiving the current log forces a log switch, sending new redo to the standby so the
    // statistics can refresh.
    final String switchLogOnPrimary = "alter system archive log current";
    PreparedStatement stmt = null;

    DBTarget prmyDBTarget = new DBTarget(primaryName, primaryType);
    prmyDBTarget.setCredRef(cred);
    try
    {
      conn = prmyDBTarget.getConnection();

      stmt = conn.prepareStatement (switchLogOnPrimary);
      stmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public static void synchronizeStandby (String stbyTargetName, String stbyTargetType, String primaryTargetName, String primaryTargetType, EMCredentialReference cred, CommandManager cm, ExecutionContext eCtx, ResourceBundle resourceBundle) throws VxxStandbyException
  {
    // Passes a null primary credential, so the standby credential is also used for the primary.
    synchronizeStandby (stbyTargetName, stbyTargetType, primaryTargetName, primaryTargetType, cred, null, cm, eCtx, resourceBundle);
  }

  /** This method polls the view v$dataguard_stats to see whether the standby database has been synchronized:
   *  1. Check if MRP is running. In case its not, just start it.
   *  2. Until a 10 minute timeout, read datum time and apply lag, wait 10 seconds and read them again.
   *     If the values are empty, switch a log on the primary once and retry.
   *  3. If the datum time has increased and the current apply lag is zero, redo is applying. Exit.
   *  4. If the datum time has increased and the apply lag has decreased in two cycles, redo is applying. Exit.
   *  5. Otherwise wait 50 seconds for the next cycle. After more than 5 errors, fail.
   *  6. On timeout, fail unless the datum time increased at least once.
   *
   * @param   stbyTargetName    standby database target name
   * @param   stbyTargetType    standby database target type
   * @param   prmyTargetName    primary database target name
   * @param   prmyTargetType    primary database target type
   * @param   stbySysDbaCreds   sysdba credential of the standby database
   * @param   prmySysDbaCreds   credential of the primary database; the standby credential is used when null
   */
  public static void synchronizeStandby(String stbyTargetName, String stbyTargetType, String prmyTargetName, String prmyTargetType,
                                        EMCredentialReference stbySysDbaCreds, EMCredentialReference prmySysDbaCreds,
                                        CommandManager cm, ExecutionContext eCtx, ResourceBundle resourceBundle)
    throws VxxStandbyException
  {
    /* check whether mrp is running on standby.*/
    try
    {
      if(!isMRP_running(stbyTargetName, stbyTargetType, stbySysDbaCreds))
      {
        writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_SYNC_MRP_NOT_RUNNING"),
                                                   stbyTargetName), cm, eCtx);
        writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_SYNC_MRP_STARTING"),
                                                   stbyTargetName), cm, eCtx);
        startMRP(stbyTargetName, stbyTargetType, stbySysDbaCreds);
        writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_SYNC_MRP_STARTED"),
                                                   stbyTargetName), cm, eCtx);
      }
    }
    catch(SQLException sqex)
    {
      logger.error("StandbyUtil.synchronizeStandby(): could not verify the MRP status on standby database. "+
                   sqex.getMessage());
      // A failure to check or start MRP ends synchronization before any polling starts.
      throw new VxxStandbyException(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_SYNC_OPERATION_MRP_STATUS_ERROR"),
                                                         stbyTargetName, sqex.getLocalizedMessage()));
    }

    boolean isSyncSuccessful = false;
    /** Whether the datum time was seen increasing while the apply lag was not decreasing. Used after the timeout
     *  to decide between a warning and a failure.
     */
    boolean isDatumTimeIncreasedAtLeastOnce = false;
    // 600000 ms is 10 minutes. The deadline is only checked at the top of the loop, and a normal
    // cycle is 10 s plus 50 s plus query time, so about ten cycles fit and the last one can run
    // past the deadline.
    final long timeOut = System.currentTimeMillis() + 600000;
    // This counts decreasing-lag cycles over the whole run and is never reset, so two decreases
    // need not be consecutive.
    int numOfSuccessCriteria = 0;
    int exception_counter = 0;
    // The log on the primary is switched at most once per run.
    boolean isLogSwitched = false;

    try
    {
      while(System.currentTimeMillis() < timeOut)
      {
        try
        {
          // Get the first trailing datum time and apply lag values.
          String[] applyLagAndDatumTime = getApplyLagAndDatumTimeOnStandby (stbyTargetName, stbyTargetType, stbySysDbaCreds);
          String datumTime1 = applyLagAndDatumTime[1];
          if (logger.isInfoEnabled ())
            logger.info("StandbyUtil.synchronizeStandby(): First Trial: DATUM_TIME: " + datumTime1 + " and Apply Lag was: " + applyLagAndDatumTime[0] + ".");

          // One of the marker variables is empty skip the sync process proceed for next cycle.
          if(datumTime1 ==  null || datumTime1.length() < 1 ||
             applyLagAndDatumTime[0] ==  null || applyLagAndDatumTime[0].length() < 1)
          {
            if (logger.isInfoEnabled())
              logger.info("StandbyUtil.synchronizeStandby(): DatumTime1 value is empty.");
            /* if the logs have not been switched yet, switch the logs on Primary. */
            try
            {
              // The log is switched at most once per run; later empty reads only wait and retry.
              if (!isLogSwitched)
              {
                if (logger.isInfoEnabled())
                  logger.info("StandbyUtil.synchronizeStandby(): DatumTime1 or apply lag values are empty, hence switching a log on the primary database.");
                writeDebugMsgToJobLog(resourceBundle.getString("DBRU_DP_DATUM_TIME_OR_APPLY_LAG_NULL"), cm, eCtx);
                // With no primary credential given, the standby credential is used to connect to
                // the primary.
                switchALogOnPrimary (prmyTargetName, prmyTargetType, (prmySysDbaCreds == null?stbySysDbaCreds : prmySysDbaCreds));
                writeDebugMsgToJobLog(resourceBundle.getString("DBRU_SWITCHED_LOG_SUCCESS"), cm, eCtx);
                isLogSwitched = true;
              }
            }
            catch(Exception ex)   // a failed log switch is only logged
            {
              logger.error ("StandbyUtil.synchronizeStandby(): Could not switch log on primary database. " + ex.getMessage());
            }
            /* wait for new redo logs to get applied */
            Thread.sleep(10000);
            writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_DATUM_TIME_OR_APPY_LAG_NULL_WAIT"),
                                                       datumTime1, applyLagAndDatumTime[0]), cm, eCtx);
            // Continuing skips the 50 second sleep at the bottom of the loop, so a cycle with
            // empty values takes about 10 seconds instead of 60.
            continue;
          }

          // This cannot fail, because element 0 always comes from String.valueOf of an int.
          int applyLag = Integer.parseInt (applyLagAndDatumTime[0]);


          /** wait for 10 sec and again check for increase in data time and decrease in time lag. Note: increasing data time
           *  means that the redo apply is sill running or we at-least can say some progress is being made.
           */
          Thread.sleep(10000);

          String[] applyLagAndDatumTime2 = getApplyLagAndDatumTimeOnStandby (stbyTargetName, stbyTargetType, stbySysDbaCreds);
          String datumTime2 = applyLagAndDatumTime2[1];

          if(datumTime2 ==  null || datumTime2.length() < 1 || applyLagAndDatumTime2[0] ==  null ||applyLagAndDatumTime2[0].length() < 1)
          {
            logger.error("StandbyUtil.synchronizeStandby(): Values 10 seconds ago: DATUM_TIME: " + datumTime1 + " and Apply Lag was: " + applyLag + ".");
            logger.error("StandbyUtil.synchronizeStandby(): Values Now: DATUM_TIME: " + datumTime2 + " and Apply Lag is: " + applyLagAndDatumTime2[0] + ".");
            // values that were present 10 seconds ago are now empty, so something is wrong in the system. Generate error.
            throw new VxxStandbyException(resourceBundle.getString("DBRU_DP_STANDBY_SYNC_DATUM_TIME_APPLY_LAG_2_NULL"));
          }

          if (logger.isInfoEnabled ())
            logger.info("StandbyUtil.synchronizeStandby(): Values 10 seconds ago: DATUM_TIME: " + datumTime1 + " and Apply Lag was: " + applyLag + ".");
          if (logger.isInfoEnabled ())
            logger.info("StandbyUtil.synchronizeStandby(): Values Now: DATUM_TIME: " + datumTime2 + " and Apply Lag is: " + applyLagAndDatumTime2[0] + ".");

          int applyLag2 = Integer.parseInt (applyLagAndDatumTime2[0]);

          /*
           * As soon as we know that datumTime is increasing, now find out what is the apply lag. If it is 0 then , we are done with success.
           * If it is not 0, then we will wait for a decrement in apply lag.
           */
          if (dateTimeGreaterThan(datumTime2,datumTime1)> 0)
          {
             // An increasing datum time with zero lag ends the loop immediately, without waiting
             // for the two-cycle rule.
             if (applyLag2 == 0)
             {
               // If we find datum time increasing, and the apply lag becomes 0, then we can say that the we are good. Get away.
               isSyncSuccessful = true;
               if (logger.isInfoEnabled ())
                 logger.info("SyncAndOpenStandby.synchronizeStandby(): DATUM_TIME increasing and current apply is 0. Redo apply functioning properly; exiting.." );
               writeDebugMsgToJobLog (MessageFormat.format (resourceBundle.getString("DBRU_DP_STANDBY_SYNCHRONIZED"), stbyTargetName, stbyTargetType), cm, eCtx);
               break;
             }
            if(applyLag2 < applyLag)
            {
              ++numOfSuccessCriteria;
              if(numOfSuccessCriteria > 1)
              {
                // If both values have increased and the the apply lag has decreased the apply is good
                if(logger.isInfoEnabled())
                {
                  logger.info("SyncAndOpenStandby.synchronizeStandby(): DATUM_TIME increasing and current apply lag is less than last value for 2 cycles. Redo apply functioning properly;exiting." );
                }
                writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_SYNCHRONIZED"), stbyTargetName,stbyTargetType), cm, eCtx);
                isSyncSuccessful = true;
                break;
              }
              if (logger.isInfoEnabled ())
                logger.info("SyncAndOpenStandby.synchronizeStandby(): DATUM_TIME increasing and current apply lag is less than last value. Checking for one more cycle." );
              // apply lag has decreased once, wait for another cycle.
               writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_APPLY_LAG"),stbyTargetName,applyLag2), cm, eCtx);
            }
            else // lag is not decreasing, wait for one more cycle.
            {
              if(logger.isInfoEnabled())
              {
                logger.info( "SyncAndOpenStandby.synchronizeStandby(): DATUM_TIME increasing but current apply lag is greater than last value. Waiting for apply lag to decrease.");
              }
              writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_APPLY_LAG"),stbyTargetName,applyLag2), cm, eCtx);
              isDatumTimeIncreasedAtLeastOnce =true;
            }
          }
          else //datum time has not increased since last read
          {
            if(logger.isInfoEnabled())
            {
              logger.info("SyncAndOpenStandby.synchronizeStandby(): DATUM_TIME is not increasing; apply lag data is stale. Waiting for data to be refreshed.");
            }
          }
        }
        catch(Exception ex)
        {
          // This catch also receives the VxxStandbyException thrown above when the second read
          // comes back empty, so that case counts as one error instead of ending the loop. Parse
          // failures from dateTimeGreaterThan land here too.
          logger.error("StandbyUtil.synchronizeStandby(): while loop exception :Could not fetch the sync status of the standby database "+
                       ex.getMessage());
          /* if there is exception don't continue the loop more than 5 times */
          if(++exception_counter > 5)
          {
            throw new VxxStandbyException(MessageFormat.format(resourceBundle.getString("DBRU_DP_ERROR_WHILE_STANDBY_SYNC_OPERATION"),
                                                               ex.getMessage()));
          }
        }

        // This wait also follows cycles that ended in an exception.
        Thread.sleep(50000);
      }

      // After the timeout, a seen datum time increase only writes a job log message and returns
      // normally; without one, the method throws.
      if(isDatumTimeIncreasedAtLeastOnce && !isSyncSuccessful)
      {
        // the datum is increasing so log it must be in apply phase.
        writeDebugMsgToJobLog(resourceBundle.getString("DBRU_DP_DATUM_TIME_INCREASED"), cm, eCtx);
      }

      if(!isDatumTimeIncreasedAtLeastOnce && !isSyncSuccessful)
      {
        throw new VxxStandbyException(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_SYNC_OPERATION_TIMEOUT"),stbyTargetName));
      }

      if(isSyncSuccessful)
      {
        // Sync was successful lets notify.
        writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_SYNC_STANDBY_SUCCESS"), stbyTargetName, stbyTargetType),
                              cm, eCtx);
      }

    }
    catch(InterruptedException iex)
    {
      logger.error("StandbyUtil.synchronizeStandby(): InterruptedException caught in Thread.sleep() "+ iex.getMessage());
      throw new VxxStandbyException(MessageFormat.format(resourceBundle.getString("DBRU_DP_ERROR_WHILE_STANDBY_SYNC_OPERATION"),
                                                         iex.getMessage()));
    }
    catch(Exception ex)
    {
      logger.error("StandbyUtil.synchronizeStandby(): Exception caught " + ex.getMessage());
      throw new VxxStandbyException(ex.getLocalizedMessage());
    }
  }

 /**
   * Looks up the target name that matches the given broker name.
   *
   * @return  the target name, or null if none is found or the query fails
   */
  public static String getTargetNameFromBrokerName  (OracleConnection conn, String brokerName)
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String targetName = null;
    try
    {
      // Only the first matching row is used when several targets match.
      pstmt = conn.prepareStatement(getTargetDetails);
      pstmt.setString(1,brokerName);
      rs = pstmt.executeQuery();
      if(rs.next())
      {
        targetName = rs.getString(1);
      }
    }
    catch(SQLException se)
    {
      // A query failure is logged and gives null, the same result as no match.
      logger.error("StandbyUtil.getTargetNameFromBrokerName : SQLException:",se);
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }
    return targetName;
  }

  public static void writeDebugMsgToJobLog(String msg, CommandManager cm, ExecutionContext eCtx)
  {
    // Without a command manager or execution context there is no job log, and the message is
    // dropped.
    if(cm == null && eCtx == null)
    {
      return;
    }
    Connection conn = null;
    Writer writer = null;
    try
    {
      // When both are given, the command manager is used.
      if(cm != null)
      {
        conn = cm.getJobOwnerConnection();
        writer = cm.getOutputWriter(conn);
      }
      else
      {
        conn = (OracleConnection)eCtx.getConnection();
        writer = eCtx.getOutputWriter(conn);
      }

      writer.write(msg + "\n");
    }
    catch(Throwable t)
    {
      return;
    }
    finally
    {
      // The writer is flushed and closed before commit, so whatever it wrote through this
      // connection is committed before the connection is closed.
      try
      {
        if(writer != null)
        {
          writer.flush();
          writer.close();
        }
      }
      catch(Throwable t2){}
      try
      {
        if(conn != null)
        {
          conn.commit();
        }
      }
      catch(Throwable t3){}
      JDBCUtil.close(conn);
    }
  }

  public static void startBrokerMRP(String dbTargetName, String dbTargetType, String dbVersion, EMCredential dbCreds, String dbUniqueName)
{
  String startMRP = getSqlToStartbrokerMrp(dbUniqueName, dbVersion);
  try
  {
    String output =  DBSQLUtil.executeSQLViaAgentSQLOP(dbTargetName, dbTargetType, dbCreds, startMRP, true);
    if (logger.isDebugEnabled())
      {
    logger.debug("Restarting MRP done , output: >>>" + output + "<<<");
      }
  }
  catch(SQLException e)
  {
    logger.error("Exception Occurred while restarting MRP while executing sql via agent , SQLException : ", e);
  }
}

  public static enum StandbyType
  {
    DBLRA,
    FARSYNC,
    REGULAR
  };

  public static enum MessageType
  {
    EDITHEADER,
    EDITDESC,
    EDITOVERVIEW,
    REMHEADER,
    REMDESC,
    REMOVERVIEW,
    REMSTEP,
    REMDGSTARTED,
    REMDGFAILED,
    REMDGCOMP
  };

  public static StandbyType getStbyType(DBInfo dbInfo)
  {
    // DBLRA is checked first, so a database that reports both DBLRA and far sync is classed as
    // DBLRA.
    if(dbInfo.isDBLRA())
    {
      return StandbyType.DBLRA;
    }
    if(dbInfo.isFarSyncStandby())
    {
      return StandbyType.FARSYNC;
    }
    return StandbyType.REGULAR;
  }

  /**
   * upper() makes these names match the upper-cased comparison in the EM queries below.
   */
  private static String GET_ALL_DB_UNIQ_NAMES = "select upper(database) as database from v$dg_broker_config";

  private static String GET_PRMY_DB_UNIQ_NAME_FROM_BROKER = "select upper(database) as database from v$dg_broker_config where upper(dataguard_role) = 'PRIMARY'";

  /**
   * The same comma-separated list is bound to both parameters. CONNECT BY with regexp_substr
   * splits it into one row per element; for example, "BOSTON,CHICAGO" gives BOSTON and CHICAGO,
   * and empty elements are skipped. Elements are compared against upper(property_value), so they
   * must be upper case, as the broker queries above return them.
   */
  private static String GET_ALL_DG_TARGET_GUIDS_FROM_EM = "SELECT mt.target_guid\n"+
    "FROM mgmt_target_properties mp ,\n"+
    "  mgmt_targets mt\n"+
    "WHERE property_name ='DBName'\n"+
    "AND upper(property_value) IN\n"+
    "  (SELECT regexp_substr(?,'[^,]+', 1, level) AS db_unique_name\n"+
    "  FROM dual\n"+
    "    CONNECT BY regexp_substr(?, '[^,]+', 1, level) IS NOT NULL\n"+
    "  )\n"+
    "AND mp.target_guid  = mt.target_guid\n"+
    "AND mt.target_type IN ('oracle_database', 'rac_database', 'oracle_farsync')";

    /**
     * Uses the same list splitting as above, bound twice, and returns each matching target name
     * with its unique name property.
     */
    private static String GET_ALL_TARGET_NAMES_UNIQ_NAMES_FROM_EM = "SELECT target_name AS name,\n"+
      "  property_value   AS db_unique_name\n"+
      "FROM mgmt_target_properties mp ,\n"+
      "  mgmt_targets mt\n"+
      "WHERE property_name ='DBName'\n"+
      "AND upper(property_value) IN\n"+
      "  (SELECT regexp_substr(?,'[^,]+', 1, level) AS db_unique_name\n"+
      "  FROM dual\n"+
      "    CONNECT BY regexp_substr(?, '[^,]+', 1, level) IS NOT NULL\n"+
      "  )\n"+
      "AND mp.target_guid  = mt.target_guid\n"+
      "AND mt.target_type IN ('oracle_database', 'rac_database', 'oracle_farsync')";

  public static final String PHYSICAL_STBY = "PHYSICAL STANDBY";
  public static final String SNAPSHOT_STBY = "SNAPSHOT STANDBY";
  public static final String LOGICAL_STBY = "LOGICAL STANDBY";

  /**
   * These flags are static, so a change made for one request affects every request in this JVM.
   */

  // Name of the OMS perl script that stops and starts database services.
  private static final String OMS_STOP_START_DBSERVICES_PL = "stopStartDBServices.pl";

 
  // Line separator passed to the OMS perl remote operations
  public static final String NEW_LINE = "\n";

  /**
   * Bind order is target name, target type, then DBName, which is compared case-insensitively.
   * This returns the relies_on_key_component destinations whose source is also data_protected_by a
   * physical or logical standby with that DBName.
   */
  public static final String GET_PRIMARY_VIA_ASSOCS = " select a1.dest_me_guid  "+
                                                                               " from GC$ASSOC_INSTANCES a1, GC$ASSOC_INSTANCES a2,"+
                                                                               " mgmt$target dt, mgmt$target_properties st ,"+
                                                                               " mgmt$target_properties mtp "+
                                                                               "   where a1.assoc_type = 'relies_on_key_component' " + 
                                                                               " and dt.target_name = ? "+
                                                                               " and dt.target_type = ? "+
                                                                               " and dt.target_guid = a1.dest_me_guid "+ 
                                                                               "    and st.property_name = 'DBName' " +
                                                                               "  and upper(st.property_value) = upper(?) " +
                                                                               " and a2.source_me_guid = a1.source_me_guid " +
                                                                               "  and a2.assoc_type = 'data_protected_by' " + 
                                                                               "  and st.target_guid = a2.dest_me_guid "+
                                                                               "   and mtp.target_guid=st.target_guid "+
                                                                               "  and mtp.property_name='DataGuardStatus' "+
                                                                               "  and lower(mtp.property_value) in ('physical standby','logical standby') ";
  
  /**
   * Bind order is standby target name, then target type.
   */
  private static final String GET_PRMY_TGT_FOR_STANDBY = "select distinct standby.prmy_db_unique_name "+
                          "from  mgmt$ha_dg_target_summary standby, mgmt_targets stbyt "+
                          "where standby.target_guid = stbyt.target_guid "+
                          "and stbyt.target_name = ? "+
                          "and stbyt.target_type = ? ";
  
  private static final String GET_OPEN_MODE = "SELECT OPEN_MODE FROM V$DATABASE";

  /**
   * The single bind is the target GUID as a hex string, converted with hextoraw.
   */
  private static final String getDBVersionForTargetDB = "select property_value from mgmt_target_properties "+
                          "where property_name  = 'Version' "+
                          "and target_guid = hextoraw(?)";

  static public String getStackTrace(Throwable t) {
       StringWriter sw = new StringWriter();
       PrintWriter pw = new PrintWriter(sw);
       t.printStackTrace(pw);
       return sw.toString();
  }

  /********************************************************************
   ** FUNCTION FormatString(String)
   **
   ** DESCRIPTION
   **   Converts the first letter of a string to uppercase and
   **   the rest to lowercase.
   **
   ** PARAMETERS
   **   String str           (IN)  - String to be formatted
   **
   ** RETURNS
   **   String               (OUT) - Formatted String
   ********************************************************************/
  public static String FormatString(String str)
  {
    String newStr;

    if (str == null || str.equals(""))
      return "";

    char ch = str.charAt(0);
    ch = Character.toUpperCase(ch);
    // Example: "sTANDBY" becomes "Standby". Null or empty input gives "".
    newStr = ch + str.toLowerCase().substring(1);
    return newStr;
  }

  public static boolean isAsciiAlphanumeric(char ch)
  {
    return DBCloneUtil.isAsciiAlphanumeric(ch);
  }

  /********************************************************************
   ** FUNCTION isDbnameValid(String)
   **
   ** DESCRIPTION
   **   Validates dbname param.
   **
   ** PARAMETERS
   **   String dbname        (IN)  - Database name
   **
   ** RETURNS
   **   boolean              (OUT) - true if the name is valid
   ********************************************************************/
  public static boolean isDbnameValid(String dbname)
  {
    return DBCloneUtil.isDbnameValid(dbname);
  }

  /********************************************************************
   ** FUNCTION isSiteNameUnique(ConfigInfo, String)
   **
   ** DESCRIPTION
   **   Checks that no database in the configuration uses the site name.
   **
   ** PARAMETERS
   **   ConfigInfo config    (IN)  - Data Guard Configuration Info
   **   String newSiteName   (IN)  - Site name to validate
   **
   ** RETURNS
   **   boolean              (OUT) - false if site name is already used.
   ********************************************************************/
  public static boolean isSiteNameUnique(ConfigInfo config, String newSiteName)
  {
    Enumeration e = config.getDBList().elements();

    while (e.hasMoreElements())
    {
      DBInfo siteInfo = (DBInfo)e.nextElement();
      String siteName = siteInfo.getBrokerName();
      // Null broker names are skipped, and the comparison is case-sensitive.
      if (siteName != null && siteName.equals(newSiteName))
        return false;
    }
    return true;
  }

  /********************************************************************
   ** FUNCTION isSiteAlreadyInConfig(ConfigInfo, StandbyTargetInfo)
   **
   ** DESCRIPTION
   **   Validates target param.
   **
   ** PARAMETERS
   **   ConfigInfo config          (IN)  - Data Guard Configuration Info
   **   StandbyTargetInfo newSite  (IN)  - Site target to validate
   **
   ** RETURNS
   **   boolean              (OUT) - true if the target matches a database
   **                                in the configuration
   ********************************************************************/
  public static boolean isSiteAlreadyInConfig(ConfigInfo config, StandbyTargetInfo newSite)
  {
    Enumeration e = config.getDBList().elements();

    while (e.hasMoreElements())
    {
      DBInfo siteInfo = (DBInfo)e.nextElement();
      // Null entries, or a null newSite, never count as a match.
      if (siteInfo != null && newSite != null && targetMatch(newSite, siteInfo))
      {
        return true;
      }
    }
    return false;
  }



  ////////////////////////////////////////////////////////////////////
  //////   isValidNumBytes()
  ////////////////////////////////////////////////////////////////////
  /**
        *  Check to see if the number of bytes for the given
        *  name in UTF8 is not more than 30, as per DB.
        */
  public static boolean isValidNumBytes(String s)    {
       boolean valid = true;
        try { 
            byte[] objectName = s.getBytes("UTF8");
      if(logger.isInfoEnabled()){
      logger.info("StandbyUtil:isValidNumBytes len="+objectName.length);
      }
        // The limit is on UTF-8 bytes, not characters. Fifteen two-byte characters (30 bytes)
        // pass, and sixteen (32 bytes) fail.
        if ( objectName.length > 30 ) 
        valid = false;
      } catch (UnsupportedEncodingException e) {
  //Nothing to do here because we are confident that the encoding type specified above is correct
    }
       return valid;
    }
  /**
        * Validate any user entered name like site name, cluster tns
        * service name etc. within the 30 byte limit, in UTF8 encoding.
        *
        * @param   String Input name to  be validated
        * @return  valid  String
        */
  public static String validateName(String inString)    {
      String retString = inString;
      // One character is dropped per pass until the UTF-8 form fits in 30 bytes. An empty or
      // already valid name comes back as it is. The input must not be null.
      while ( !isValidNumBytes(retString) )   {
      retString = retString.substring(0, retString.length() - 1);
    }
      return retString;
    }
  
    public static boolean isArchNT(String arch)
    {
    if(arch == null) return false;
    // Only "Windows" or "windows" is recognised. Other capitalisations return false.
    if (( arch.indexOf("Windows") == -1) && (arch.indexOf("windows") == -1)) return false;
    return true;
    }

  
  /**
   * @deprecated use {@link VersionUtil#compareVersion(String, String)}.
   */
  @Deprecated
  public static int compareVersion(String v1, String v2)
  {
    return VersionUtil.compareVersion(v1, v2);
  }

  /********************************************************************
   ** FUNCTION handleError(PageInfo, Exception, ResourceBundle)
   **
   ** DESCRIPTION
   **   Handles error using Hashtable according to the pageInfo instance
   **   passed.
   **
   ** PARAMETERS
   **   PageInfo pageInfo    (IN)  - PageInfo instance
   **   Exception e          (IN)  - Exception instance
   **   ResourceBundle bundle(IN)  - Resource Bundle
   **
   ********************************************************************/
  public static void handleError(PageInfo pageInfo, Exception e, ResourceBundle bundle)
  {
    handleError(pageInfo, e, null, bundle);
  }


   /********************************************************************
    ** FUNCTION handleError(PageInfo, Exception, String, ResourceBundle)
    **
    ** DESCRIPTION
    **   Handles error using Hashtable according to the pageInfo instance
    **   passed.
    **
    ** PARAMETERS
    **   PageInfo pageInfo    (IN)  - PageInfo instance
    **   Exception e          (IN)  - Exception instance
    **   String dbName        (IN)  - Database Name
    **   ResourceBundle bundle(IN)  - Resource Bundle
    **
    ********************************************************************/
   public static void handleError(PageInfo pageInfo, Exception e, String dbName, ResourceBundle bundle)
   {
      HttpServletRequest  request = pageInfo.getServletRequest();
      // An "errors" table already on the request is reused, so errors for several databases can
      // build up on one page.
      Hashtable errors = (Hashtable) request.getAttribute("errors");
      if(errors == null)
         errors = new Hashtable();

      errors.put("titleText", bundle.getString("ERROR"));
      errors.put("mainText",bundle.getString("ERROR_MAIN_TEXT"));

      String err = mapError(e, bundle);

      // With a database name, the mapped error is stored under that name and mainText keeps the
      // generic text. Without one, the mapped error replaces mainText.
      if(dbName != null)
         errors.put(dbName, err);
      else
         errors.put("mainText", err);

      request.setAttribute("errors", errors);
   }

  public static boolean isValidVersion(EMConnection conn)
  {
     if(conn.isVersionEqualOrHigher("9.2.0.0"))
       return true;
      else
       return false;
  }

  public static boolean isValidUser(String msg)
  {
    if(msg.indexOf("ORA-06550") != -1)
        return false;
    else
        return true;
  }

  public static boolean isNoBrokerMsg(Exception e)
  {
      String msg = e.getMessage();
      // Codes are matched anywhere in the message text. A VxxStandbyException with id 16532 also
      // counts when its message does not carry the code.
      if(msg.indexOf("ORA-16525") != -1 ||
         msg.indexOf("ORA-16596") != -1 ||
         msg.indexOf("ORA-16532") != -1)
      {
         return true;
      }
      else if (e instanceof VxxStandbyException && ((VxxStandbyException)e).exceptionId == 16532){
            return true;
      }
      return false;
   }

  /********************************************************************
   ** FUNCTION handleInfo(EMConnection conn, PageInfo, Exception, String)
   **
   ** DESCRIPTION
   **   Handles info msg according to the pageInfo instance passed.
   **
   ** PARAMETERS
   **   EMConnection conn      (IN)  - DB connection
   **   PageInfo pageInfo      (IN)  - PageInfo instance
   **   Exception e            (IN)  - Exception instance
   **   String dbName          (IN)  - Database Name
   **
   ********************************************************************/
  public static boolean handleInfo(EMConnection conn, PageInfo pageInfo, Exception e, String dbName)
  {
      String msg = e.getMessage();
      boolean handled = false;
      ResourceBundle bundle = NLSUtil.getBundle(DGMsg.class.getName(), pageInfo.getServletRequest());

      // The checks run in a fixed order and the first match wins: broker unavailable, then SYSOPER
      // role, then version below 9.2, then ORA-06550 in the message.
      if(isNoBrokerMsg(e))
      {
         msg = bundle.getString("DATA_GUARD_UNAVAILABLE");
         handled = true;
      }

      if(!handled)
      {
         if(conn.getConnectingRole().equalsIgnoreCase("SYSOPER"))
         {
             msg = bundle.getString("DATA_GUARD_NOT_ACCESSIBLE");
             handled = true;
         }
      }

      if(!handled)
      {
         if(!isValidVersion(conn)){
            msg = bundle.getString("DATA_GUARD_NOT_SUPPORTED");
            handled = true;
         }
      }

      if(!handled)
      {
         if(!isValidUser(msg))
         {
             msg = bundle.getString("DATA_GUARD_NOT_ACCESSIBLE"); 
             handled = true;
         }
      }


      if(handled)
      {
          HttpServletRequest  request = pageInfo.getServletRequest();
          // This always builds a new table, so it replaces any "info" attribute already on the
          // request. Nothing is set when no check matched.
          Hashtable info = new Hashtable();
          info.put("titleText", bundle.getString("INFORMATION"));
          info.put("mainText", msg);
          request.setAttribute("info", info);
          return handled;
      }
      else
      {
          return handled;
      }
  }



  public static String mapError(Exception e, ResourceBundle bundle)
  {
      String msg = e.getMessage();
      // Exceptions with no message fall back to toString(), so the result is never null.
      if(msg == null)
         msg = e.toString();

      // Both markers must appear. An ORA-06550 without SYS.DBMS_DRS is passed through unchanged.
      if(msg.indexOf("SYS.DBMS_DRS") != -1 && msg.indexOf("ORA-06550") != -1)
      {
          return bundle.getString("DATA_GUARD_NOT_ACCESSIBLE");
      }
      else
     {
          return msg;
      }
   }

   public static void waitForDR(EMConnection sess) throws SQLException
   {
      waitForDR(sess, 3359);
   }


   /**
       * Monitor X$RFMP for processes<br>
       * in DG mode. <br>
       * Wait seconds based on the state.
       *
       * @param sess connection to the database
       * @param mask flag bits to test
       */
   public static void waitForDR(EMConnection sess, int mask) throws SQLException {

      // Time to check for
      final int MAX_TRIES = 180;
      final String SQL = "SELECT FLAGS FROM X$RFMP";

      OraclePreparedStatement pstmt = null;
      OracleResultSet rset = null;

      try {
         // A one-second pause comes before the first poll, so even an immediate match takes at
         // least a second.
         Thread.sleep(1000); // sleep for a second
      }
      catch (InterruptedException ie) {
          // do nothing
      }

      try {
         pstmt = (OraclePreparedStatement)sess.prepareStatement(SQL);
      }
      catch (SQLException e) {
         logger.error("StandbyUtil:WaitForDataGuard: SQLException "+e.getMessage());
         return;
      }

      try {
         int count = 0;
         String value = null;

         // Polls about once a second for at most 180 tries, so the caller can be held for roughly
         // three minutes. Every exit path returns normally, so a timeout or a failed query looks
         // the same to the caller as a successful start.
         while (count < MAX_TRIES) {
            rset = (OracleResultSet)pstmt.executeQuery();

            int i = 0;
            while ( rset.next() ) {
               ++i;
               if (i == 1)
               {
                  value = rset.getString(1);
               }
            }

            // No row, several rows or a NULL FLAGS value ends the wait at once instead of polling
            // again.
            if (i != 1 || value == null)
            {
               return;
            }

            value.trim();
            if (value != null && value.length() > 0) {
               try {
                  int iValue = (Integer.valueOf(value)).intValue();
                  // Only the masked bits are compared, and the test passes only when, of those
                  // bits, exactly bit 0 is set. With mask 3359, flags 1 gives 1 & 3359 = 1 and the
                  // wait ends, while flags 3 gives 3 and polling continues.
                  if ((iValue & mask) == 1) {
                     if (logger.isInfoEnabled()) {
                        logger.info("Waited "+count+" seconds for Data Guard to start.");
                     }
                     return;
                  }
               }
               catch (NumberFormatException nfe) {
                  // A non-numeric FLAGS value stops the wait rather than retrying.
                  logger.error("StandbyUtil:WaitForDataGuard: NumberFormatException");
                  return;
               }
            }

            try {
               Thread.sleep(1000); // sleep for a second
            }
            catch (InterruptedException ie) {
                // do nothing
            }
            ++count;

            // The result set is closed on every pass because the statement is re-executed. The
            // finally block closes whatever is still open when the loop exits early.
            JDBCUtil.close(rset);
         }
         if (logger.isInfoEnabled()) {
            logger.info("Timed out after "+count+" seconds waiting for Data Guard to start.");
         }
         return;
      }
      catch (SQLException e) {
         logger.error("StandbyUtil:WaitForDataGuard: SQLException "+e.getMessage());
         return;
      }
      finally {
         JDBCUtil.close(pstmt, rset);
      }
   }
   
   /**
    * Waits for Data Guard to start on the database by running a perl
    * script on the host through a remote operation.
    */
    public static void waitForDR(Connection repConn, String hostName,
                                 EMCredentialReference hostCredRef,
                                 ServletContext srvContext,
                                 String tns, String dbUser, String dbPass)
   {
     
    // Without a host, a host credential or a repository connection there is nothing to run, so the
    // method returns without logging.
    if(hostCredRef == null || repConn == null || hostName == null || hostName.isEmpty()){
      return;
    }  
     
      ArrayList res;
      int wait = 3359;
      String dgutil_pl, dbstate_pl;
      StringBuffer input = null;

      try {
            String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(srvContext, null);

            // The literal text "null" is treated the same as a missing value for the TNS string,
            // user and password.
            if(dbUser == null || dbUser.equalsIgnoreCase("null") ||
               dbPass == null || dbPass.equalsIgnoreCase("null") ||
               tns == null || tns.equalsIgnoreCase("null")){
    
                logger.error("StandbyUtil.waitForDR: TNS string or DB credentials or Servelet "+
                             "Context could not be appropriately retrieved for RemoteOperation. "+
                              "Exiting waitForDR");
                return;
            }
            
            dgutil_pl = DBVerify.getFileContent(omsPerlPath +
                                            System.getProperty("file.separator") +
                                            "db" +
                                            System.getProperty("file.separator") +
                                            "dg" + System.getProperty("file.separator") +
                                            "dgutil_o.pl");
    
            dbstate_pl = DBVerify.getFileContent(DBStateUtil.getOMSDBStatePerlPath(omsPerlPath));
    
           input = new StringBuffer();
               
           // Both helper scripts are placed ahead of the generated variables and the DGWaitforDR
           // call, so the call can use subroutines they define.
           input.append(dgutil_pl);
           input.append(dbstate_pl);
             
           input.append("my $tns =\"" + quotePerlString(tns) + "\";\n");
           input.append("my $db_user =\"" + quotePerlString(dbUser) + "\";\n");
           input.append("my $db_pass =\"" + quotePerlString(dbPass) + "\";\n");
           // This uses the same mask as the single-argument waitForDR(EMConnection).
           input.append("my $dg_mask =\"" + wait + "\";\n");
               
           input.append("DGWaitforDR($tns, $db_user, $db_pass, $dg_mask);\n");
           input.append("exit(0);\n");
          
           res =
             DBVerifyRemoteOp.runPerlScript(repConn, hostName, "host", hostCredRef,
                                            input.toString(),
                                            null, NEW_LINE,
                                            Locale.getDefault());
          
            // Log the output of the remote script
           if (logger.isDebugEnabled()) {
              // Entries 0 to 2 of the result are logged as exit value, severity and error message.
              // Any remaining entries are the script's output lines.
              logger.debug("StandbyUtil.waitForDR:");
              logger.debug("Exit Value: " + res.get(0));
              logger.debug("Severity: " + res.get(1));
              logger.debug("Error Message: " + res.get(2));
            for (int i = 3; i < res.size(); i++) {
                logger.debug("" + res.get(i));
            }
         }
     
      } catch (Exception e) {
           // Failures are only logged, so the caller carries on as if the wait had finished.
           logger.error("StandbyUtil.waitForDR: Exception Occurred while trying to wait for DB open remotely: ", e);
      }

    }

   // Escapes a value for use inside a double-quoted perl string literal
   private static String quotePerlString(String value)
   {
      // Backslashes must be escaped first. Otherwise the backslashes added for quotes, "$" and "@"
      // would be doubled again. Example: a"b$c becomes a\"b\$c, so perl does not interpolate $c.
      return value.replace("\\", "\\\\").replace("\"", "\\\"")
                  .replace("$", "\\$").replace("@", "\\@");
   }
     
   

   //
   // Checks whether the exception message is already part of the instance error text
   //
   public static boolean alreadyHandledError(VxxStandbyException e, StandbyInfo inst) {
      if (e == null || inst == null || inst.error_text == null) {
         return false;
      }


      String msg = e.getMessage();
      if (msg == null) {
          return false;
      }

      // True when the exception message appears anywhere in the instance's error text.
      if (inst.error_text.indexOf(msg) != -1) {
         return true;
      }
      else {
          return false;
      }
   }

  public static String getMessage(String key, Object[] args, ResourceBundle bundle)
  {
     return MessageFormat.format(bundle.getString(key), args);
  }

  public static String getMessage(String key, ResourceBundle bundle)
  {
     return bundle.getString(key);
  }

   /********************************************************************
    ** FUNCTION getImagePath(PageInfo, String)
    **
    ** DESCRIPTION
    **   Appends image path to the pageInfo's context path.
    **
    ** PARAMETERS
    **   PageInfo pageInfo    (IN)  - PageInfo instance
    **   String image         (IN)  - Image filename and path. ex: cmt/images/bullet.gif
    **
    ** RETURNS
    **   String            - Complete image path
    ********************************************************************/
  public static String getImagePath(PageInfo pageInfo, String image)
  {
     HttpServletRequest request = pageInfo.getServletRequest();
     String url = request.getContextPath()+ "/" + image;
     return ParamUtil.appendParams(url, "target,type", request);
  }

  /**************************************************
   ** This version of the function returns the value
   ** of the devMode field.
   **************************************************/
  public static boolean getDevMode()
  {
     return devMode;
  }

  public static boolean getDemoMode()
  {
     return dgDemoMode;
  }

  public static boolean getDebugMode()
  {
     return debugMode;
  }

  public static boolean getTestJobMode()
  {
     return testJobMode;
  }
  /**
        * Cluster Admin mode flag; always enabled.
        *
        * @return boolean
        */
  public static boolean getEnableCAMode() {
      return true;
  }

  /**************************************************
   ** This version sets the field devMode
   **************************************************/
  public static void setDevMode(boolean val)
  {
     devMode = val;
  }

  /**
   * Turns on static registration mode when the
   * oracle.sysman.db.dg.staticRegMode property is set.
   */
  public static void setStaticRegMode(PageInfo pageinfo) {
    // The flag is OR-ed in, so once the property has turned it on, only setDGMode can turn it off
    // again.
    staticRegMode = staticRegMode || ConfigManager.getInstance(pageinfo.getServletContext()).getBooleanProperty("oracle.sysman.db.dg.staticRegMode",
                                                                                  new Boolean("false"));
  }

  /**
   * Static registration mode flag.
   *
   * @return boolean
   */
  public static boolean getStaticRegMode() {
      return staticRegMode;
  }

  public static boolean getDGMode(String mode)
  {
    if (mode == null)
      return false;

    if (mode.equals("9i"))
      return dg9iMode;
    else if (mode.equals("RAC"))
      return dgRACMode;
    else if (mode.equals("DGDevMode"))
      return devMode;
    else if (mode.equals("DGTestMode"))
      return dgTestMode;
    else if (mode.equals("staticReg"))
      return staticRegMode;
    else if (mode.equals("DGDebugMode"))
      return debugMode;
    else if (mode.equals("TestJobMode"))
      return testJobMode;
    else
      return false;
  }

  public static void setDGMode(String mode, boolean val)
  {
     if (mode == null) return;

     // "9i", "RAC" and "staticReg" take the value passed in. The ...ON and ...OFF names ignore val
     // and force true or false.
     if (mode.equals("9i"))
        dg9iMode = val;
     if (mode.equals("RAC"))
        dgRACMode = val;

     // Demo Mode flag
     if (mode.equals("DGDemoModeON"))
        dgDemoMode = true;
     if (mode.equals("DGDemoModeOFF"))
        dgDemoMode = false;

     if (mode.equals("DGDevModeON"))
        devMode = true;
     if (mode.equals("DGDevModeOFF"))
        devMode = false;

     if (mode.equals("DGTestModeON"))
        dgTestMode = true;
     if (mode.equals("DGTestModeOFF"))
        dgTestMode = false;

     if (mode.equals("staticReg"))
        staticRegMode = val;

     if (mode.equals("staticRegModeON"))
        staticRegMode = true;
     if (mode.equals("staticRegModeOFF"))
        staticRegMode = false;


    if (mode.equals("DGDebugModeON"))
       debugMode = true;
    if (mode.equals("DGDebugModeOFF"))
       debugMode = false;


     if (mode.equals("TestJobModeON"))
        testJobMode = true;
     if (mode.equals("TestJobModeOFF"))
        testJobMode = false;


  }

  public static void dumpDGModes()
  {
    if(logger.isInfoEnabled())
    {
    logger.info( "DumpDGModes: 9i="+dg9iMode+
        ", STATIC="+staticRegMode+
        ", RAC="+dgRACMode+
        ", DEMO="+dgDemoMode+
        ", DEV="+devMode+
        ", TEST="+dgTestMode+
                 ", DEBUG="+debugMode
               );
    }
  }

  public static String getDebugLevel() {
    // Dev mode reports level "2". Otherwise the level is "0".
    if (devMode) return "2";
    else return "0";
  }

  /**
  * doSubs is a function to replace all occurrences
  * of %s in a string
  * @param subs The list of Strings which can
  * replace all occurrences of %s
  * @param stmt the statement containing one or more
  * occurrences of %s
  * @return A new string with the modifications
  */
  public static String doSubs(Vector subs, String stmt)
  {
     int subPos, startPos, whichSub;
     String sqlStatement = new String(stmt);


     // With null subs the statement comes back unchanged.
     if(subs != null)
     {
        StringBuffer newStr = new StringBuffer();
        String tmpSubStr = new String();

        startPos = 0;
        subPos = sqlStatement.indexOf("%s", startPos);
        whichSub = 0;

        // Placeholders are filled in order, and any beyond the end of subs are removed. Example:
        // subs ["a","b"] with "x=%s,y=%s,z=%s" gives "x=a,y=b,z=". The inserted text is not
        // scanned again, so a "%s" inside a substitution stays.
        while(subPos != -1)
        {
           newStr.append(sqlStatement.substring(startPos, subPos));

           if(whichSub < subs.size()){
            newStr.append((String)subs.get(whichSub));
         }
           startPos = subPos + 2;
           subPos = sqlStatement.indexOf("%s", startPos);
           whichSub++;
        }
        newStr.append(sqlStatement.substring(startPos));
        sqlStatement = newStr.toString();
     }

     return sqlStatement;
  }



   /**
    * Generate a LockNameSpace.  <br> 
    * <br>
    * @param sid 
    *        database SID
    * @return
    *        String, constructed from db sid
    */
   public static String generateLockNameSpace(String sid) {
     // The cast gives 0 to 98. The prefix, an underscore and the SID are cut to 8 characters.
     // Example: 42 and "ORCLPROD" give "42_ORCLPROD", which becomes "42_ORCLP". Two calls with the
     // same SID can return different names.
     int count = (int)(Math.random()*99);

     String lns = Integer.toString(count) + "_" + sid;
     if (lns.length() > 8)
         lns = lns.substring(0, 8);

      return lns;
   }


  public static boolean targetMatch(String target, String type, StandbyTargetInfo info,
                                    PageInfo pageInfo, ResourceBundle bundle) throws SQLException
  {
     // This builds a one-instance DBInfo from the SID and host, marked as RAC only for
     // "rac_database".
     DBInfo dbinfo = new DBInfo(bundle);

     if(type.equals("rac_database"))
         dbinfo.setRAC(true);

     InstanceInfo instinfo =  new InstanceInfo();
     instinfo.setSid(info.SID);
     instinfo.setHostName(info.hostName);
     dbinfo.addInstance(instinfo);

     return targetMatch(target, dbinfo, pageInfo);
  }

  public static boolean targetMatch(String target, DBInfo dbInfo, PageInfo pageInfo) throws SQLException
  {
      return targetMatch(target, dbInfo, pageInfo, null);
  }
  
  public static boolean targetMatch(String target, DBInfo dbInfo,
                                    PageInfo pageInfo, OracleConnection conn) throws SQLException
  {
    boolean targetMatch = false;
    StandbyTargetInfo currinfo = null;
    // Match incoming dbInfo vs currinfo(target)
    //
    if (conn == null)
    {
        // With no connection given, the repository connection from pageInfo is used. If pageInfo
        // or dbInfo is null, no lookup happens and the result is false.
        if(pageInfo != null && dbInfo != null ){
          currinfo = StandbyTargetService.getDBTargetInfo(getRepConnection(pageInfo),
                                                       target, dbInfo.getTargetType());
        }
    }
    else
        currinfo = StandbyTargetService.getDBTargetInfo(conn, target, dbInfo.getTargetType());
      
    if(currinfo != null)
    {
       targetMatch =  targetMatch(currinfo, dbInfo);
    }

    // Try single instance db type
    //
    if(!targetMatch && dbInfo.isRAC())
    {
        if (conn == null)
        {
            if(pageInfo != null)
               currinfo = StandbyTargetService.getDBTargetInfo(getRepConnection(pageInfo),
                                                              target,"oracle_database");
        }
        else
          currinfo = StandbyTargetService.getDBTargetInfo(conn, target, "oracle_database");
      
        if(currinfo != null)
        {
           targetMatch =  targetMatch(currinfo, dbInfo);
        }
    }

    // Only the last lookup decides whether this is logged. A failed RAC lookup followed by a
    // successful single-instance lookup logs nothing.
    if(currinfo == null){
        logger.error( "StandbyUtil:targetMatch() Cannot get discovery info for target "+target );
    }

    return targetMatch;

  }

    /**
     * True when the SID and host of the site match the discovered target. For RAC, any one
     * instance matching is enough. Otherwise, falls back on a case-insensitive match of the site's
     * broker name against the target's db_unique_name. Any null SID or host on either side gives
     * false before any comparison.
     */
    public static boolean targetMatch(StandbyTargetInfo currinfo, DBInfo info) {
        boolean sidmatch = false;

        if (currinfo == null || info == null || currinfo.SID == null || 
            currinfo.hostName == null || info.getSid() == null || 
            info.getHostName() == null) {
            logger.error("StandbyUtil:targetMatch(): null target info");
            return false;
        }
            
        if (logger.isInfoEnabled()) {
            logger.info("StandbyUtil.targetMatch: discovered target sid: " + currinfo.SID);
            logger.info("StandbyUtil.targetMatch:              site sid: " + info.getSid());
            logger.info("StandbyUtil.targetMatch: discovered target host: " + currinfo.hostName);
            logger.info("StandbyUtil.targetMatch:              site host: " + info.getHostName());
        }

        if (info.isRAC()) {
            //
            // Check sid and host of each instance
            //
            Vector instlist = info.getInstanceList();

            for (int i = 0; i < instlist.size(); i++) {
                InstanceInfo instinfo = (InstanceInfo)instlist.elementAt(i);

                // An instance with no SID or host is skipped rather than failing the whole match,
                // so the remaining instances still get a chance.
                if (instinfo.getSid() == null || instinfo.getHostName() == null) {
                    logger.error("StandbyUtil:targetMatch(): null target info");
                    continue;
                }

                // SIDs on Windows targets are matched ignoring case; elsewhere case must agree
                // exactly.
                if (isArchNT(currinfo.OS))
                    sidmatch = currinfo.SID.equalsIgnoreCase(instinfo.getSid());
                else
                    sidmatch = currinfo.SID.equals(instinfo.getSid());

                String sitehost = instinfo.getHostName();
                String targethost = currinfo.hostName;

                // The domain is dropped from one side only when the other side has none. So
                // "node1.dom" against "node1" compares "node1" with "node1", while "node1.a"
                // against "node1.b" is compared in full and fails unless isSameHost says
                // otherwise.
                if (sitehost.indexOf(".") != -1 &&
                    targethost.indexOf(".") == -1) {
                    sitehost = 
                        sitehost.substring(0, sitehost.indexOf("."));
                    if (logger.isInfoEnabled())
                        logger.info("StandbyUtil.targetMatch: shortened site host: " + 
                                    sitehost);
                } else if (sitehost.indexOf(".") == -1 &&
                           targethost.indexOf(".") != -1) {
                    targethost = 
                        targethost.substring(0, targethost.indexOf("."));
                    if (logger.isInfoEnabled())
                        logger.info("StandbyUtil.targetMatch: shortened target host: " + 
                                    targethost);
                }
                
                if ((targethost.equalsIgnoreCase(sitehost) || isSameHost(targethost, sitehost)) &&
                    sidmatch) {
                    return true;
                }
            }
            
            // try using the db_unique_name alone
            if (logger.isInfoEnabled())
                logger.info("StandbyUtil.targetMatch: site db_unqiue_name: " + 
                            info.getBrokerName());
            if (logger.isInfoEnabled())
                logger.info("StandbyUtil.targetMatch: target db_unqiue_name: " + 
                            currinfo.DBUniqueName);
            // Reached only after no instance matched on SID and host. Empty or null names on
            // either side never match, so two unnamed databases are not treated as the same.
            if (!checkEmpty(info.getBrokerName()) &&
                !checkEmpty(currinfo.DBUniqueName) &&
                info.getBrokerName().toUpperCase().equals(currinfo.DBUniqueName.toUpperCase())) {
                if (logger.isInfoEnabled())
                    logger.info("StandbyUtil.targetMatch: got match for db_unique_name");
                return true;
            } else
                return false;

        } else { // single instance database
                
            if (isArchNT(currinfo.OS))
                sidmatch = currinfo.SID.equalsIgnoreCase(info.getSid());
            else
                sidmatch = currinfo.SID.equals(info.getSid());
            
            String sitehost = info.getHostName();
            String targethost = currinfo.hostName;
            if (sitehost.indexOf(".") != -1 &&
                targethost.indexOf(".") == -1) {
                sitehost = 
                    sitehost.substring(0, sitehost.indexOf("."));
                if (logger.isInfoEnabled())
                    logger.info("StandbyUtil.targetMatch: shortened site host: " + 
                                sitehost);
            } else if (sitehost.indexOf(".") == -1 &&
                       targethost.indexOf(".") != -1) {
                targethost = 
                    targethost.substring(0, targethost.indexOf("."));
                if (logger.isInfoEnabled())
                    logger.info("StandbyUtil.targetMatch: shortened target host: " + 
                                targethost);
            }
                
            // Either a host or a SID mismatch sends the check to the db_unique_name fallback, the
            // same rule the RAC branch uses.
            if (!(targethost.equalsIgnoreCase(sitehost) || isSameHost(targethost, sitehost)) ||
                !sidmatch) {
                
                // try using the db_unique_name alone
                if (logger.isInfoEnabled())
                    logger.info("StandbyUtil.targetMatch: site db_unqiue_name: " + 
                                info.getBrokerName());
                if (logger.isInfoEnabled())
                    logger.info("StandbyUtil.targetMatch: target db_unqiue_name: " + 
                                currinfo.DBUniqueName);
                if (!checkEmpty(info.getBrokerName()) &&
                    !checkEmpty(currinfo.DBUniqueName) &&
                    info.getBrokerName().toUpperCase().equals(currinfo.DBUniqueName.toUpperCase())) {
                    if (logger.isInfoEnabled())
                        logger.info("StandbyUtil.targetMatch: got match for db_unique_name");
                    return true;
                } else
                    return false;
            } else
                return true;
        }
    }


    /**
     * True only for a Unix target where a remote Perl run finds an executable rsync on PATH.
     * Non-Unix targets, null arguments and errors all give false.
     */
    public static boolean checkRsync(Connection repConn, String targetName, String targetType, EMCredentialReference hostCredRef) {
        String rSyncChkPl = "";
        
        //--- Perl script that looks for the rsync binary on the PATH and
        // prints where it was found, or dies if it is not there.
        rSyncChkPl = "my $tool_name = \"rsync\"; \n" + 
        "my $tool_path = \"\"; \n" + 
        "my $retVal = 0; \n" +
            "for my $path (split /:/, $ENV{PATH}){ \n " +
            "    if (-f \"$path/$tool_name\" && -x _ ){ \n " +
            "        print \"$tool_name found in $path \n\"; \n " +
            "        $tool_path = \"$path/$tool_name\"; \n " +
            "        $retVal = 1; \n " +
            "        last; \n " +
            "    } \n " +
        "} \n" +
        "die \"No $tool_name command available \n \" unless ( $tool_path ); \n" +
        "print \"$retVal\"; \n" +
        "`$exit`; \n" ;
        int exitVal = 0;

        boolean nullVals = repConn == null || targetName == null || targetType == null || hostCredRef == null; 
    
        try {
            //--- Request the OS type of the target
            boolean isUnix = ConfigUtil.isTargetOSUnix(repConn, targetName, targetType);
            if ( nullVals || !isUnix )
                return false;

            String command; // remote perl command executable
            command = "%perlbin%/perl";

            RemoteOperationResult result = DBVerify.remoteOp(targetName, targetType, hostCredRef, 
                                                             command, null, rSyncChkPl, true, null);
            exitVal = result.getExitVal();
            logger.debug("Check Rsync remote operation exited with value: " + exitVal);
            logger.debug("Result Output of perl to check RSync: " + result.getOutput());

            // Success is judged from the printed text, not the exit value. The script dies without
            // printing "rsync found" when the binary is not on PATH.
            if ( result.getOutput().contains("rsync found"))
                 return true;

            return false;
        }
        catch (Exception e) {
            logger.error("StandbyUtil: checkRsync: Exception ", e);
            return false;
        }
    }

    //
    // Compare two host names, dropping the domain part when only one of them has it
    //
    public static boolean hostMatch(String host1, String host2) {
        if (host1.indexOf(".") != -1 &&
            host2.indexOf(".") == -1) {
            host1 = host1.substring(0, host1.indexOf("."));
            if (logger.isInfoEnabled())
                logger.info("StandbyUtil.hostMatch: shortened host: " + host1);
        } else if (host1.indexOf(".") == -1 &&
                   host2.indexOf(".") != -1) {
            host2 = host2.substring(0, host2.indexOf("."));
            if (logger.isInfoEnabled())
                logger.info("StandbyUtil.hostMatch: shortened host: " + host2);
        }
        
        if (host1.equalsIgnoreCase(host2))
            return true; // host names are same
        else
            return false;
    }
    
    /**
     * Matches only the exact lowercase value "physical"; a null standby type throws
     * NullPointerException.
     */
    public static boolean isPhysical(DBInfo site) {
        return (site.getStandbyType().equals("physical"));
    }
    
    
    public static String[] getCredentials(PageInfo pageInfo, String target, String type) {
        String[] creds = 
            DBCredentialsManager.getCredentials(pageInfo.getServletRequest().getSession(true),
                                                target, type);
        return creds;
    }

    public static String getConnectString(PageInfo pageInfo, DBInfo dbInfo) throws SQLException, VxxStandbyException {
        return getConnectString(getRepConnection(pageInfo), dbInfo);
    }

    /**
     * Returns null when the site has no target info in the repository.
     */
    public static String getConnectString(OracleConnection repsess, DBInfo dbInfo) throws SQLException, VxxStandbyException {
        StandbyTargetInfo targetInfo = dbInfo.getDBTargetInfo(repsess);

        String connstring = null;

        if (targetInfo != null) {
            connstring = DBJobObject.getConnectDescriptor(targetInfo.getTargetName(), 
                                                          targetInfo.getTargetType(), 
                                                          repsess);
            // The anonymous class exists only to read the name of the current method for the log
            // entry.
            logConnectDescriptor(StandbyUtil.class.getName(), 
                                 new Object() {}.getClass().getEnclosingMethod().getName(), 
                                 connstring, " Constructed using DBJobObject.getConnectDescriptor API", 
                                 targetInfo.getTargetName()+" , "+targetInfo.getTargetType());                                 
        }
        
        return connstring;
    }

    //
    // Obsolete
    //
    @Deprecated
    public static String getConnectString(String tnsaddr) {
        return tnsaddr;
    }


    //
    // Compare 2 destinations to see if they are the same. Each 
    // destination is in the format: host:port:sid
    //
    public static boolean compareDestinations(String dest1, String dest2) {
        StringTokenizer dest1_t = new StringTokenizer(dest1, ":");
        StringTokenizer dest2_t = new StringTokenizer(dest2, ":");

        if (dest1_t.countTokens() != 3 || dest2_t.countTokens() != 3) {
            if (logger.isInfoEnabled())
                logger.info("StandbyUtil.compareDestinations: invalid destinations : " + dest1 +" " + dest2);
            return false;
        }

        String host1 = dest1_t.nextToken();
        String host2 = dest2_t.nextToken();

        if (!hostMatch(host1, host2))
            return false;

        String port1 = dest1_t.nextToken();
        String port2 = dest2_t.nextToken();
        
        if (!port1.equalsIgnoreCase(port2))
            return false;

        String sid1 = dest1_t.nextToken();
        String sid2 = dest2_t.nextToken();
        
        if (!sid1.equalsIgnoreCase(sid2))
            return false;

        // all tokens matched
        return true;
    }

    //Connect to supplied target and type with DB credentials
    public static EMConnection connectDB(String targetName, String targetType, OracleConnection repConn, String[] creds, EMCredential dbCreds) throws SQLException {
        EMConnection conn = null;
        try {
            if (!checkEmpty(targetName) && !checkEmpty(targetType)) 
                conn = (EMConnection)DBConnectionUtil.getConnection(targetName, targetType, dbCreds);  
        } catch (InvalidArgumentException | SQLException e) {
            logger.error("StandbyUtil.connectDB(): Exception occurred while establishing connection to DB target " + targetName + " and type " + targetType, e);
            // Try DB username/password
            try {
                if (!checkEmpty(targetName) && 
                    !checkEmpty(targetType) && 
                    !LangUtil.isEmpty(creds) && 
                    creds.length >= 3) 
                        conn = (EMConnection)DBConnectionUtil.getConnection(targetName, targetType, creds[0], creds[1], creds[2]);
            } catch (InvalidArgumentException | SQLException ex) {
                logger.error("StandbyUtil.connectDB(): Exception occurred while establishing connection to DB target " + targetName + " and type " + targetType, ex);
                // Only the message of the second failure is carried into the new SQLException; the
                // first failure is only logged.
                throw new SQLException(ex.getMessage());
            }
        }
        return conn;
    } 
    
    public static EMConnection connectDB(String targetName, String targetType, OracleConnection repConn, String[] creds) throws SQLException {
        EMConnection conn = null;
        try {
            if (!checkEmpty(targetName) && 
                !checkEmpty(targetType) && 
                !LangUtil.isEmpty(creds) && 
                creds.length >= 3) 
                    conn = (EMConnection)DBConnectionUtil.getConnection(targetName, targetType, creds[0], creds[1], creds[2]);
        } catch (InvalidArgumentException | SQLException e) {
            logger.error("StandbyUtil.connectDB(): Exception occurred while establishing connection to DB target " + targetName + " and type " + targetType, e);
            throw new SQLException(e.getMessage());
        }
        return conn;
    } 


    /**
     * Returns null when no connection service is registered for the servlet context.
     */
    public static OracleConnection getRepConnection(PageInfo pageinfo) throws SQLException {
        ConnectionService connSrv = 
            (ConnectionService)ServiceUtil.getService(pageinfo.getServletContext(), 
                                                      ConnectionService.class.getName());
        if (connSrv == null)
            return null;
        return (OracleConnection)connSrv.getConnection(pageinfo.getServletRequest());
    }

    public static OracleConnection getPrivateRepConnection(PageInfo pageinfo) throws SQLException {
        ConnectionService connSrv = 
            (ConnectionService)ServiceUtil.getService(pageinfo.getServletContext(), 
                                                      ConnectionService.class.getName());
        if (connSrv == null)
            return null;
        return (OracleConnection)connSrv.getPrivateConnection(pageinfo.getServletRequest());
    }

    /**
     * Returns null for a null context or a missing connection service. No request is involved in
     * getting this connection.
     */
    public static OracleConnection getPrivateRepConnection(ServletContext ctx) throws SQLException {
        if (ctx == null)
            return null;
        ConnectionService connSrv = 
            (ConnectionService)ServiceUtil.getService(ctx, 
                                                      ConnectionService.class.getName());
        if (connSrv == null)
            return null;

        return (OracleConnection)connSrv.getPrivateConnection();
    }

    /**
     * False for a null bean, a configuration without a primary, or a repository error during the
     * match.
     */
    public static boolean isConnectedToPrimary(ConfigBean bean) {
        if (bean == null)
            return false;

        DBInfo primary = bean.getConfig().getPrimary();
        
        if (primary == null)
            return false;

        try {
            return targetMatch(bean.getTargetName(), primary, 
                               bean.getPageInfo(), bean.getNormalRepConn());
        } catch (SQLException e) {
            if (logger.isInfoEnabled()) 
                logger.info("StandbyUtil.isConnectedToPrimary: SQLException " +
                            e.getMessage());
            return false;
        }
    }

    //
    // Get the oracle error string out of error message
    //
    public static String getOracleErrorFromString(String oerr) {
        int start, end;

        if (oerr == null)
            return "";

        start = oerr.indexOf("ORA-");
        
        if (start != -1) {
            end = oerr.indexOf(":", start);
            if (end != -1)
                return oerr.substring(start, end);
        }

        return "";
    }

    //
    // Get the page refeshed timestamp
    //
    public static String getPageRefreshTS(ResourceBundle bundle, Locale locale) {
        // The bundle's PAGE_REFRESHED text takes the long date and time in the given locale as its
        // single argument.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
        Object[] args = new Object[1];
        args[0] = dateFormat.format(new Date());
        return MessageFormat.format(bundle.getString("PAGE_REFRESHED"), args);
    }

    /**
     * formatOEMTitle utility method to consistently generate OEM page titles
     * @param request HttpServletRequest required to get the loged in user
     * @param msg String page title part
     * @return String OEM formated page title
     */
    public static String formatOEMTitle(HttpServletRequest request, String msg) {
        Object[] args = new Object[2];
        args[0] = LoginUtil.getUserName(request);
        args[1] = msg;

        // TITLE_WITH_USER takes the logged-in user as {0} and the page title part as {1}. It uses
        // the JVM default locale, not the request's.
        return MessageFormat.format(
                                    ResourceBundle.getBundle(SDKUIMsg.class.getName(), 
                                                             Locale.getDefault()).getString("TITLE_WITH_USER"), 
                                    args);

    }

    //
    // Process the exception
    //
    public static void processException(PageInfo pageInfo, Exception e, 
                                        ResourceBundle bundle) {
        Hashtable errors = null;
        
        if (e instanceof VxxStandbyException &&
            ((VxxStandbyException)e).errors != null) {
            errors = ((VxxStandbyException)e).errors;
        } else {
            errors = new Hashtable();
            errors.put(bundle.getString("ERROR"), 
                       mapError(e, bundle));
        }
        
        HttpServletRequest request = pageInfo.getServletRequest();
        request.setAttribute("errors", cleanUpErrors(errors, bundle));
    }


    /**
     * An exception carrying an errors table is returned as is. Otherwise one entry is keyed by
     * index. When the exception has no message, its full stack trace becomes the message and is
     * also logged.
     */
    public static Hashtable getErrors(String index, Exception e) {
        Hashtable errors = null;
        
        if (e instanceof VxxStandbyException &&
            ((VxxStandbyException)e).errors != null) {
            errors = ((VxxStandbyException)e).errors;
        } else {
            errors = new Hashtable();
            String msg = e.getMessage();
            if (msg == null) {
                StringWriter stack = new StringWriter(1000);
                e.printStackTrace(new PrintWriter(stack));
                msg = stack.toString();
                logger.error(stack.toString());
            }
            errors.put(index, msg);
        }
        
        return errors;
    }


    public static void printPropertiesFromRequest(HttpServletRequest request) {
        // Nothing is read from the request unless info logging is on.
        if (logger.isInfoEnabled()) {
            Enumeration theEnum = request.getParameterNames();
            
            while(theEnum.hasMoreElements()) {
                String paramName = (String)theEnum.nextElement();
                logger.info("paramName="+paramName);
                String[] paramValue = request.getParameterValues(paramName);
                for (int i = 0; i < paramValue.length; i++) {
                    logger.info("paramValue="+paramValue[i]);
                }   
            }
        }
    }
        
    public static void checkParam(Object param, String error) 
        throws VxxStandbyException {
        if (param == null)
            throw new VxxStandbyException(error);
    }


    /**
     * All property errors collected by BeanUtils are raised together as one exception.
     */
    public static void setPropertiesFromRequest(Object bean, 
                                                HttpServletRequest request) throws VxxStandbyException {
        Hashtable errors = new Hashtable();
        BeanUtils.setPropertiesFromRequest(bean, request, errors);
        if (errors != null && !errors.isEmpty())
            throw new VxxStandbyException(errors);
    }

        
    public static void checkErrors(Hashtable errors) throws VxxStandbyException {
        if (errors != null && !errors.isEmpty())
            throw new VxxStandbyException(errors);
    }

    /**
     * A null or empty table sets no attribute. Otherwise the table goes under "warnings" or
     * "infos" depending on the flag.
     */
    public static void checkHash(Hashtable hash, HttpServletRequest request, boolean warning) {
        if (hash != null && !hash.isEmpty()) {
            if (warning)
                request.setAttribute("warnings", hash);
            else 
                request.setAttribute("infos", hash);
        }
    }

    /**
     * Returns null and sets nothing when there is no warning to show. A non-table warning is
     * wrapped with the localized WARNING title.
     */
    public static String setWarning(HttpServletRequest request, Object warning) {
        if (warning == null)
            return null;
        if (warning instanceof Hashtable) {
            if (((Hashtable)warning).isEmpty())
                return null;

            checkHash((Hashtable)warning, request, true);
        } else {
            ResourceBundle bundle = 
                NLSUtil.getBundle(DGMsg.class.getName(), request);
            Hashtable newhash = new Hashtable();
            newhash.put("titleText", getMessage("WARNING", bundle));
            newhash.put("mainText", warning);
            request.setAttribute("warnings", newhash);
        }

        return mapHelpPage(request, "database/dataguard/createWarning");
    }

    /**
     * A null or empty info sets nothing. A non-table value is wrapped with the localized
     * INFORMATION title.
     */
    public static void setInfo(HttpServletRequest request, Object info) {
        if (info == null)
            return;
        if (info instanceof Hashtable) {
            if (((Hashtable)info).isEmpty())
                return;

            checkHash((Hashtable)info, request, false);
        } else {
            ResourceBundle bundle = 
                NLSUtil.getBundle(DGMsg.class.getName(), request);
            Hashtable newhash = new Hashtable();
            newhash.put("titleText", getMessage("INFORMATION", bundle));
            newhash.put("mainText", info);
            request.setAttribute("errors", newhash);
        }
    }
        
    //
    // Turn a single error entry into a titled error message
    //
    public static Hashtable cleanUpErrors(Hashtable errors, ResourceBundle bundle) {   
        if (errors == null || errors.isEmpty() || errors.size() != 1)
            return errors;

        String key = null;
        String error = null;
        
        //
        // errors will have only 1 entry
        //
        Enumeration theEnum = errors.keys();

        // Every key is cast to String, so a table with a non-String key throws ClassCastException
        // here.
        while (theEnum.hasMoreElements() && (key = (String)theEnum.nextElement()) != null) {
            if (!key.equals("mainText") && !key.equals("titleText")) {
                error = (String)errors.get(key);
                break;
            }
        }

        if (error == null) // if nothing matches original hashtable returned
            return errors;

        Hashtable newerr = new Hashtable();
        newerr.put("titleText", bundle.getString("ERROR"));
        newerr.put("mainText", error);
        return newerr;
    }

    /**
     * The last '/', '\\' or ']' ends the directory part. "/u01/a/f.dbf" gives "f.dbf"; with no
     * separator the index is -1 and the whole path is returned.
     */
    public static String getFileNameFromPath(String path) {
        int slash = path.lastIndexOf('/');
        int backslash = path.lastIndexOf('\\');
        int bracket = path.lastIndexOf(']');

        int index = Math.max(Math.max(slash, backslash), bracket);
            
        return path.substring(index+1);
    }

    /**
     * Returns -1 when the path has none of the three separators.
     */
    public static int findLastSeparator(String path) {
        int slash = path.lastIndexOf('/');
        int backslash = path.lastIndexOf('\\');
        int bracket = path.lastIndexOf(']');

        int index = Math.max(Math.max(slash, backslash), bracket);
            
        return(index);
    }

    //
    // Execute a query and return the first row
    //
    public static String[] executeQuery(EMConnection sess, String sql, int cols) 
        throws SQLException {
        List result = sess.executeQuery(sql, cols);
        String[] row = (String[])result.get(0);
        return row;
    }

    public static void executeStatement(Connection connection, String sql)              
        throws SQLException {
        // The statement is closed even when prepare or execute fails; any result is discarded.
        PreparedStatement stmt = null;
        try {
            stmt = connection.prepareStatement (sql);
            stmt.execute();
        } finally {
            JDBCUtil.close(stmt);
        }
    }
    

    /**
     * Returns the first column of every row, or an empty array when there are no rows.
     */
    public static String[] executeQuery(EMConnection sess, String sql) 
        throws SQLException {
        List result = sess.executeQuery(sql, 1);
        
        String[] ret = new String[result.size()];
        for (int i = 0; i < result.size(); i++)
            ret[i] = ((String[])result.get(i))[0];

        return ret;
    }

    public static String[][] executeMultiColQuery(EMConnection sess, String sql, int cols)
        throws SQLException {
        List result = sess.executeQuery(sql, cols);
        // The preallocated rows are replaced by the arrays from the result, so each row's length
        // is whatever the query returned.
        String [][] ret = new String[result.size()][cols];
        for (int i = 0; i < result.size(); i++) 
            ret[i] = (String[])result.get(i);
        return ret;
    }

  public static String convertSlashForwardToBack(final String fileNames)
  {
    final char[] charArray = fileNames.toCharArray();

    final StringBuffer buffer = new StringBuffer();

    for (int i = 0; i < charArray.length; i++)
    {
      if (charArray[i] == '/')
      {
        buffer.append('\\');
      }
      else
      {
        buffer.append(charArray[i]);
      }
    }

    return buffer.toString();
  }

  public static String getIPAddr(String hostname)
  {
    if (hostname == null)
      return null;

    hostname = hostname.trim().toLowerCase();

    try
    {
      final String iaddr = InetAddress.getByName(hostname).getHostAddress();
      return iaddr;
    }
    catch (final UnknownHostException e)
    {
      if (StandbyUtil.logger.isDebugEnabled())
      {
        StandbyUtil.logger.debug("StandbyUtil.getIPAddr: unknown host exception for " + hostname);
      }
      return null;
    }
  }

  public static String getPathNameFromPath(final String path)
  {

    if (StandbyUtil.logger.isInfoEnabled())
    {
      StandbyUtil.logger.info("\tchecking path = " + path);
    }

    final int slash = path.lastIndexOf('/');
    final int backslash = path.lastIndexOf('\\');
    final int bracket = path.lastIndexOf(']');

    final int index = Math.max(Math.max(slash, backslash), bracket);
    if (index == -1)
    {
      return path; // there is no separator in the path
    }

    return path.substring(0, index);
  }

  public static String rmTerminator(String path)
  {

    int slash = -1;
    int backslash = -1;

    if (path == null)
    {
      return null;
    }
    else if (path.equals(""))
    {
      return "";
    }

    slash = path.lastIndexOf('/');
    backslash = path.lastIndexOf('\\');

    if (slash == (path.length() - 1))
    {
      path = path.substring(0, slash);
    }
    else if (backslash == (path.length() - 1))
    {
      path = path.substring(0, backslash);
    }
    return path;
  }

  public static String addTerminator(final String tf)
  {
    final int slash = tf.lastIndexOf('/');
    final int backslash = tf.lastIndexOf('\\');
    final int bracket = tf.lastIndexOf(']');

    final int index = Math.max(Math.max(slash, backslash), bracket);
    if (index == tf.length() - 1)
    {
      return tf;
    }

    final StringBuffer path = new StringBuffer(tf);

    int index1 = tf.indexOf('/');
    if (index1 != -1)
    {
      path.append("/");
    }

    index1 = tf.indexOf('\\');
    if (index1 != -1)
    {
      path.append("\\");
    }

    index1 = tf.indexOf(']');
    if (index1 != -1)
    {
      path.append("]");
    }

    return path.toString();
  }

  public static String addTerminatorDefault(final String tf)
  {
    final String ret = addTerminator(tf);
    if (ret.equals(tf)) // addTerminator appended nothing
    {
      final StringBuffer path = new StringBuffer(tf);
      path.append("/");
      return path.toString();
    }
    return ret;
  }

  public static String buildRedirectURL(final HttpServletRequest request, final String eventName)
  {
    return buildRedirectURL(request, eventName, null, null);
  }

  public static String buildRedirectURL(final HttpServletRequest request, final String eventName, final String param1Name,
    final String param1Value)
  {
    String url = request.getContextPath() + buildURL(request, eventName, param1Name, param1Value);
    return url;
  }

  public static String buildRedirectURL(final HttpServletRequest request, final String eventName, final String param1Name,
    final String param1Value, final String param2Name, final String param2Value)
  {
    String url = request.getContextPath() + buildURL(request, eventName, param1Name, param1Value, param2Name, param2Value);
    return url;
  }

  public static String buildURL(final HttpServletRequest request, final String eventName)
  {
    return buildURL(request, eventName, null, null);
  }

  public static String buildURL(final HttpServletRequest request, final String eventName, final String param1Name,
    final String param1Value)
  {
    return buildURL(request, eventName, param1Name, param1Value, null, null);
  }

  public static String buildURL(final HttpServletRequest request, final String eventName, final String param1Name,
    final String param1Value, final String param2Name, final String param2Value)
  {
    // the base URL below already carries a query string
    boolean hasParams = true;

    StringBuffer urlBuf = new StringBuffer("/console/database/dataguard");
    urlBuf.append("?redirect=true&noADSPageRefresh=true");

    // eventName can be null
    if (eventName != null)
    {
      urlBuf.append("&event=").append(URLUtil.encode(eventName));
      hasParams = true;
    }

    if (param1Name != null && param1Value != null)
    {
      if (hasParams)
        urlBuf.append("&");
      else
      {
        urlBuf.append("?");
        hasParams = true;
      }

      urlBuf.append(param1Name).append("=").append(URLUtil.encode(param1Value));
    }

    if (param2Name != null && param2Value != null)
    {
      if (hasParams)
        urlBuf.append("&");
      else
      {
        urlBuf.append("?");
      }
      urlBuf.append(param2Name).append("=").append(URLUtil.encode(param2Value));
    }

    // Append the target and type request parameters
    String urlStr = ParamUtil.appendParams(urlBuf.toString(), "target,type", request);

    return urlStr;
  }

  public static String buildGenericURL(final HttpServletRequest request, final String url, final String[] params,
    final String[] values)
  {

    boolean hasParams = false;

    final StringBuffer urlBuf = new StringBuffer(url);

    if (params.length != values.length)
    {

      return null;

    }

    for (int i = 0; i < params.length; i++)
    {

      final String param = params[i];

      final String val = values[i];

      if (param != null && val != null)
      {

        if (hasParams)
        {

          urlBuf.append("&");

        }
        else
        {

          urlBuf.append("?");

          hasParams = true;

        }

        urlBuf.append(param).append("=").append(URLUtil.encode(val));

      }

    }

    return urlBuf.toString();

  }

  public static String getStatusIcon(final PageInfo pageInfo, final String status, final ResourceBundle bundle)
  {
    if (status.equalsIgnoreCase(bundle.getString("NORMAL")) || status.equalsIgnoreCase("Success"))
    {
      return getImagePath(pageInfo, "images/okind_status.gif");
    }
    else if (status.equalsIgnoreCase(bundle.getString("ERROR")) || status.equalsIgnoreCase("Failure"))
    {
      return getImagePath(pageInfo, "images/criticalind_status.gif");
    }
    else if (status.equalsIgnoreCase(bundle.getString("WARNING")) || status.equalsIgnoreCase("Warning"))
    {
      return getImagePath(pageInfo, "images/warning.gif");
    }
    else
    {
      return getImagePath(pageInfo, "images/unknown.gif");
    }
  }

  @Deprecated
  public static String formDescriptor(final String descriptor)
  {
    int index = 0;
    // remove service name
    if ((index = descriptor.indexOf("/")) == -1)
    {
      return descriptor;
    }

    final String service = descriptor.substring(index + 1);
    // separate host and port
    final StringTokenizer destTokenizer = new StringTokenizer(descriptor.substring(0, index), ":", false);
    if (destTokenizer.countTokens() < 2)
    {
      return descriptor;
    }

    final String host = destTokenizer.nextToken();
    final String port = destTokenizer.nextToken();
    final String protocol = DBJobObject.getProtocol(descriptor);

    final String ret = "(description=" + "(address=" + "(host=" + host + ")" + "(protocol=" + protocol + ") " + "(port=" + port + "))"
      + "(connect_data=" + "(service_name=" + service + ")" + "(server=dedicated)))";

    return ret;

  }

  public static void setPageForward(final PageInfo pageInfo, final PageForward pageFwd)
  {

    final HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("fwdRqd", pageFwd);

  }

  public static void checkSysdbaRole(final EMConnection conn, final ResourceBundle bundle, final boolean is12cOrHigher) throws VxxStandbyException
  {
    // For 12c or higher, SYSDG is accepted as well as SYSDBA
    if (is12cOrHigher)
    {
      if (!conn.getConnectingRole().equalsIgnoreCase("SYSDG") && !conn.getConnectingRole().equalsIgnoreCase("SYSDBA"))
      {
        throw new VxxStandbyException(bundle.getString("SYSDBA_OR_SYSDG_REQUIRED_ERROR"));
      }
    }
    // Before 12c, the connection must be as SYSDBA
    else if (!conn.getConnectingRole().equalsIgnoreCase("SYSDBA"))
    {
      throw new VxxStandbyException(bundle.getString("SYSDBA_REQUIRED_ERROR"));
    }
  }

  /** Maps the page name to the appropriate help ID */
  public static String mapHelpPage(final HttpServletRequest request, final String page)
  {
    return mapHelpPage(request, page, "");

  }

  public static String mapHelpPage(final HttpServletRequest request, final String page, final String helper)
  {
    String helpID = "oemdba_consens_data_guard_page"; // default

    if (page.equals("database/dataguard/dataguardConfig"))
    {
      helpID = "oemdba_consens_data_guard_page";
    }
    else if (page.equals("database/dataguard/dataguardPerf"))
    {
      helpID = "oemdba_consens_data_guard_performance_overview_page";
    }
    else if (page.equals("database/dataguard/dataguardPerfR2"))
    {
      helpID = "oemdba_consens_data_guard_performance_overview_10g_page";
    }
    else if (page.equals("database/dataguard/dataguardConfirm"))
    {
      helpID = "oemdba_consens_data_guard_page";
    }
    else if (page.equals("database/dataguard/removeObject"))
    {
      if (helper.equals("removeConfig"))
      {
        helpID = "oemdba_consens_data_guard_remove_configuration_confirmation_page";
      }
      else
      {
        helpID = "oemdba_consens_data_guard_remove_database_confirmation_page";
      }
    }
    else if (page.indexOf("database/dataguard/editDatabase") != -1)
    {
      helpID = "oemdba_consens_standby_database_general_page";
    }

    else if (page.indexOf("database/dataguard/editStandbyProps") != -1)
    {
      helpID = "oemdba_consens_standby_database_standby_role_properties_page";
    }
    else if (page.indexOf("database/dataguard/editCommonProps") != -1)
    {
      helpID = "oemdba_consens_standby_database_common_properties_page";
    }
    else if (page.equals("database/dataguard/editProtMode"))
    {
      helpID = "oemdba_consens_data_guard_edit_protection_mode_select_page";
    }
    else if (page.equals("database/dataguard/editProtSRL"))
    {
      if (helper.equals("editAfoPage"))
      {
        helpID = "oemdba_consens_automatic_failover_configure_page";
      }
      else
      {
        helpID = "oemdba_consens_data_guard_standby_redo_logs_page";
      }
    }
    else if (page.equals("database/dataguard/editProtConfirmUpgrade"))
    {
      if (helper.equals("editAfoPage"))
      {
        helpID = "oemdba_consens_automatic_failover_enable_confirmation_page";
      }
      else
      {
        helpID = "oemdba_consens_data_guard_edit_protection_mode_confirmation_page";
      }

    }
    else if (page.equals("database/dataguard/editProtConfirmDowngrade"))
    {
      if (helper.equals("editAfoPage"))
      {
        helpID = "oemdba_consens_automatic_failover_enable_confirmation_page";
      }
      else
      {
        helpID = "oemdba_consens_data_guard_edit_protection_mode_confirmation_page";
      }
    }
    else if (page.equals("database/dataguard/editAfoMode"))
    {
      helpID = "oemdba_consens_automatic_failover_change_mode_page";
    }
    else if (page.equals("database/dataguard/afoFlashback"))
    {
      helpID = "oemdba_consens_automatic_failover_flashback_page";
    }
    else if (page.equals("database/dataguard/afoObserver"))
    {
      helpID = "oemdba_consens_automatic_failover_observer_page";
    }
    else if (page.equals("database/dataguard/addLsbySkip"))
    {
      helpID = "oemdba_consens_data_guard_add_logical_skip_page";
    }
    else if (page.equals("database/dataguard/confirmVerify"))
    {
      helpID = "oemdba_consens_data_guard_verify_page";
    }
    else if (page.equals("database/dataguard/logSummary"))
    {
      helpID = "oemdba_consens_data_guard_log_file_details_page";
    }
    else if (page.equals("database/dataguard/failover"))
    {
      helpID = "oemdba_consens_data_guard_failover_confirmation_page";
    }
    else if (page.equals("database/dataguard/failoverRedirect"))
    {
      helpID = "oemdba_consens_data_guard_failover_redirect_page";
    }
    else if (page.equals("database/dataguard/switchover"))
    {
      helpID = "oemdba_consens_data_guard_switchover_confirmation_page";
    }
    else if (page.equals("database/dataguard/dglogin"))
    {
      if (helper.equals("applyCreds"))
      {
        helpID = "oemdba_consens_data_guard_host_login_page";
      }
      else
      {
        helpID = "oemdba_consens_data_guard_database_login_page";
      }
    }
    else if (page.equals("database/dataguard/dgRedirect"))
    {
      helpID = "oemdba_consens_data_guard_page";
    }
    else if (page.equals("/console/database/dataguard"))
    {
      helpID = "oemdba_consens_data_guard_page";
    }
    else if (page.equals("database/dataguard/processing"))
    {
      if (helper.equals("verifyPage"))
      {
        helpID = "oemdba_consens_data_guard_verify_page";
      }
      else if (helper.equals("switchoverProcPage"))
      {
        helpID = "oemdba_consens_data_guard_switchover_processing_page";
      }

      else if (helper.equals("failoverProcPage"))
      {
        helpID = "oemdba_consens_data_guard_failover_processing_page";
      }
      else if (helper.equals("editProtPage"))
      {
        helpID = "oemdba_consens_data_guard_edit_protection_mode_processing_page";
      }
      else if (helper.equals("createNewPage"))
      {
        helpID = "oemdba_consens_add_standby_database_wizard_processing_page";
      }
      else if (helper.equals("editAfoPage"))
      {
        helpID = "oemdba_consens_automatic_failover_processing_page";
      }
      else if (helper.equals("reinstateProcPage"))
      {
        helpID = "oemdba_consens_data_guard_reinstate_processing_page";
      }
      else if (helper.equals("convertPage"))
      {
        helpID = "oemdba_consens_data_guard_convert_processing_page";
      }
      else if (helper.equals("removeDBorConfig"))
      {
        helpID = "oemdba_consens_data_guard_remove_db_or_config_processing_page";
      }
    }
    else if (page.equals("database/dataguard/createName"))
    {
      helpID = "oemdba_consens_add_standby_database_wizard";

    }
    else if (page.equals("database/dataguard/createConnect"))
    {
      helpID = "oemdba_consens_add_standby_database_connect_page";
    }
    else if (page.equals("database/dataguard/createSource"))
    {
      helpID = "oemdba_consens_add_standby_database_wizard_backup_options_page";
    }
    else if (page.equals("database/dataguard/createBackup"))
    {
      helpID = "oemdba_consens_add_standby_database_wizard_backup_type_page";
    }
    else if (page.equals("database/dataguard/createAdvanced"))
    {
      helpID = "oemdba_consens_add_standby_database_wizard_file_locations_customize_page";
    }
    else if (page.equals("database/dataguard/createDest") || page.equals("database/dataguard/createDestDiffHost"))
    {
      helpID = "oemdba_consens_add_standby_database_wizard_file_locations_page";
    }
    else if (page.equals("database/dataguard/createSummary"))
    {
      helpID = "oemdba_consens_add_standby_database_wizard_review_page";
    }
    else if (page.equals("database/dataguard/createOptions"))
    {
      helpID = "oemdba_consens_add_standby_database_wizard_standby_configuration_page";
    }
    else if (page.equals("database/dataguard/createHome"))
    {
      helpID = "oemdba_consens_add_standby_database_wizard_standby_oracle_home_page";
    }
    else if (page.equals("database/dataguard/createWarning"))
    {
      helpID = "oemdba_consens_add_standby_database_wizard";
    }
    else if (page.equals("database/dataguard/createLogin"))
    {
      helpID = "oemdba_consens_data_guard_database_login_page";
    }
    else if (page.equals("database/dataguard/createMultiplexOMF"))
    {
      helpID = "oemdba_consens_add_standby_database_wizard_multiplex_page";
    }
    else if (page.equals("database/dataguard/createASMLogin"))
    {
      helpID = "oemdba_consens_clone_database_asm_instance_login_page";
    }
    else if (page.equals("database/dataguard/createASMAdd"))
    {
      helpID = "oemdba_consens_clone_database_select_destination_asm_instance_page";
    }
    else if (page.equals("database/dataguard/createASMAdvanced"))
    {
      helpID = "oemdba_consens_clone_database_customize_tablespace_storage_page";
    }
    else
    {
      if (!checkEmpty(page) && StandbyUtil.logger.isDebugEnabled())
      {
        StandbyUtil.logger.debug("StandbyUtil.mapHelpPage: dghelp for " + page + " not mapped to any help ID.. Defaulting to " + helpID);
      }
    }

    Help.setHelpTopic(request, helpID);

    return page;
  }

  /** * Error logging routine ** */
  public static void logError(final String error)
  {
    if (error == null) return;
    if ((error.indexOf("ORA-16548") != -1) || (error.indexOf("ORA-16525") != -1) || (error.indexOf("ORA-16541") != -1)
      || (error.indexOf("ORA-16757") != -1) || (error.indexOf("ORA-16532") != -1))
    {
      if (StandbyUtil.logger.isInfoEnabled())
      {
        StandbyUtil.logger.info(error);
      }
    }
    else
    {
      StandbyUtil.logger.error(error);
    }
  }

  /** * Checks if the string is empty. ** */
  public static boolean checkEmpty(final String val)
  {
    return ((null == val) || (0 == val.trim().length()));
  }

  /** * Checks if the character array is empty. ** */
  public static boolean checkEmpty(final char[] val)
  {
    if ((val == null) || (val.length == 0))
    {
      return true;
    }
    else
    {
      return false;
    }

  }

  /**
   * Returns True if the DB paths are the same. On Windows the compare ignores case and treats forward
   * slashes as backslashes; elsewhere the compare is case sensitive.
   * @param path1 - LhsDb path
   * @param path2 - Rhs Db Path
   * @param isWin - true if Win platform, false otherwise
   * @return - boolean
   */
  public static boolean pathMatch(final String path1, final String path2, final boolean isWin)
  {
    if (isWin)
    {
      return convertSlashForwardToBack(path1).equalsIgnoreCase(convertSlashForwardToBack(path2));
    }
    else
    {
      return (path1.equals(path2));
    }
  }

  /** * Sets system parameter in the SPFILE ** */
  public static void setParameterSpfile(final EMConnection conn, final String param, final String val) throws java.sql.SQLException
  {
    final String sql = "alter system set " + param + " = " + val + " scope=spfile";
    conn.executeDDL(sql);
  }

  /** *Sets the system parameter on memory and SPFile ** */
  public static void setParameterBoth(final EMConnection conn, final String param, final String val) throws java.sql.SQLException
  {
    final String sql = "alter system set " + param + " = " + val + " scope=both";
    conn.executeDDL(sql);
  }

  /** * Reset the system parameter ** */
  public static void resetParameter(final EMConnection conn, final String param, final String sid) throws java.sql.SQLException
  {
    final String sql = "alter system reset " + param + " sid='" + sid + "'";
    conn.executeDDL(sql);
  }

  /**
   * Deletes a file
   * @param filename  name of file with absolute path to delete
   * @return true if deleted, false if file not found or null or empty 
   */
  public static boolean deleteFile(final String filename)
  {
    if (filename == null || filename.equals(""))
    {
      return false;
    }
    File f = new File(filename);
    if (f.exists())
    {
      return f.delete();
    }
    else
    {
      return false;
    }
  }

  public static boolean isSameHost(String host1, String host2)
  {
    if (checkEmpty(host1) || checkEmpty(host2))
    {
      return false;
    }
    // *** First check with the hosts as is, if they match, then great
    if (host1.equalsIgnoreCase(host2))
    {
      return true;
    }
    else
    {
      // *** Compare the short host names unless one of them is an IP address
      if (!isHostDiscoveredByIP(host1) && !isHostDiscoveredByIP(host2))
      {
        String h1 = host1;
        String h2 = host2;
        if (h1.indexOf('.') != -1)
        {
          h1 = h1.substring(0, h1.indexOf('.'));
        }
        if (h2.indexOf('.') != -1)
        {
          h2 = h2.substring(0, h2.indexOf('.'));
        }
        if (h1.equalsIgnoreCase(h2))
        {
          return true;
        }
      }
    }

    // *** Check if domain is contained in host and strip
    if (host1.indexOf('\\') != -1)
    {
      host1 = host1.substring(host1.indexOf('\\') + 1);
    }
    if (host2.indexOf('\\') != -1)
    {
      host2 = host2.substring(host2.indexOf('\\') + 1);
    }

    // *** Compare the resolved IP addresses
    String ip1 = getIPAddr(host1);
    String ip2 = getIPAddr(host2);
    if (checkEmpty(ip1) || checkEmpty(ip2))
    {

      return false;
    }
    return (ip1.equals(ip2));
  }

  public static boolean isHostDiscoveredByIP(final String host)
  {
    if (checkEmpty(host))
    {
      return false;
    }

    final Pattern pattern = Pattern
      .compile("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." + "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." + "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\."
        + "([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");
    final Matcher matcher = pattern.matcher(host);
    return matcher.matches();
  }

  public static DBInfo getCurrentDBInfo(final ConfigBean configbean)
  {
    return getCurrentDBInfo(configbean, configbean.getTargetName());
  }

  public static DBInfo getCurrentDBInfo(final ConfigBean configbean, final String target)
  {
    if (configbean == null)
    {
      return null;
    }
    if (target == null)
    {
      return null;
    }
    try
    {
      Vector dbList = configbean.getConfig().getDBList();
      for (int i = 0; i < dbList.size(); i++)
      {
        final DBInfo dbInfo = (DBInfo) dbList.elementAt(i);
        final boolean match = StandbyUtil.targetMatch(target, dbInfo, configbean.getPageInfo());
        if (match)
        {
          return dbInfo;
        }
      }
    }
    catch (final SQLException e)
    {
      return null;
    }

    return null;
  }

  public static DBInfo getTargetDBInfo(final ConfigBean configbean, final String target)
  {
    if (LangUtil.isEmpty(target))
    {
      return null;
    }
    if (configbean == null || configbean.getConfig() == null || configbean.getDBs() == null)
    {
      return null;
    }
    try
    {
      final ConfigInfo configInfo = configbean.getConfig();
      DBInfo dbInfo = configInfo.getDB(target);
      if (dbInfo != null)
      {
        return dbInfo;
      }

      final Vector dbList = configInfo.getDBList();

      for (int i = 0; i < dbList.size(); i++)
      {
        dbInfo = (DBInfo) dbList.elementAt(i);
        final StandbyTargetInfo standbyInfo = StandbyTargetService.getDBTargetInfo(configbean.getNormalRepConn(), dbInfo);
        if (standbyInfo != null)
        {
          final String standby = standbyInfo.getTargetName();
          if (standby != null)
          {
            if (standby.equals(target))
            {
              return dbInfo;
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      StandbyUtil.logger.error("StandbyUtil.getTargetDBInfo() : Exception occured while fetching the DBInfo for target:" + target, e);
    }

    return null;
  }

	/**
	 * All helpers here log to the shared "em.dataguard" category.
	 */

	/**
	 * Returns the DB info of the database used for the super status: the first AFO
	 * target if there is one, otherwise the configuration's target.
	 * @return DBInfo
	 */
	public static DBInfo getStandbyDBInfoForSuperStatus(ConfigBean configbean)
	{
		// A null config bean or a null config yields null.
		if (configbean == null)
		{
			return null;
		} // end of if (configbean == null)

		ConfigInfo configinfo = configbean.getConfig();

		if (configinfo == null)
		{
			return null;
		} // end of if (configinfo == null)

		String afodbname = null;
		// The first AFO target is used only if the list is non-empty and its entries, joined, do
		// not form an empty string.
		if (!StandbyUtil.isNullOrEmpty(configinfo.getAfoTargets()) && !RecUtils.isNullOrEmpty(String.join(",", configinfo.getAfoTargets())))
		{
			afodbname = (String) configinfo.getAfoTargets().get(0);
		} // end of if (!StandbyUtil.isNullOrEmpty(configinfo.getAfoTargets()) && !RecUtils.isNullOrEmpty(String.join(",",configinfo.getAfoTargets())))

		// This falls back to the configuration's target name when no AFO target gives a name.
		if (StandbyUtil.checkEmpty(afodbname))
		{
			afodbname = configbean.getTargetName();
		} // end of if (StandbyUtil.checkEmpty (afodbname))

		// This is the EM target name.
		String[] emname = StandbyTargetService.getTargetFromDBUniqueName(configbean.getPageInfo(), afodbname);
		String dbemname = null;
		// When the unique name maps to no EM target, the name itself is used as the EM name.
		if (emname != null)
		{
			dbemname = emname[1]; // Index of the value is [1]
		} else
		{
			dbemname = afodbname;
		} // end of if (emname != null)
		if (logger.isDebugEnabled())
		{
			logger.debug("StandbyUtil: getStandbyDBInfoForSuperStatus: EM Target Name" + dbemname);
		} // end of if (logger.isDebugEnabled())

		return StandbyUtil.getCurrentDBInfo(configbean, dbemname);
	} // end of public static DBInfo getStandbyDBInfoForSuperStatus (ConfigBean configbean)

	/**
	 * Check if the conn is acting on ASM tablespace
	 * @param conn
	 * @return
	 * @throws SQLException
	 */
	public static boolean checkASM(EMConnection conn) throws SQLException
	{
		OraclePreparedStatement pstmt = null;
		OracleResultSet rset = null;
		boolean ret = false;

		try
		{
			String stmt = "select name from v$datafile where name like '+%'";
			pstmt = (OraclePreparedStatement) conn.prepareStatement(stmt);
			rset = (OracleResultSet) pstmt.executeQuery();
			// One datafile under an ASM path (a '+' prefix) is enough. Otherwise the default
			// create-file destination decides.
			if (rset.next())
			{
				ret = true;
			} // end of if (rset.next())
			else
			{
				String val = conn.getDatabaseParameter("db_create_file_dest");

				if (!checkEmpty(val))
				{
					if (val.startsWith("+"))
					{
						ret = true;
					} // end of if (val.startsWith("+"))
				} // end of if (!checkEmpty(val))
			} // end of if (rset.next())
		} // end of try
		finally
		{
			JDBCUtil.close(pstmt, rset);
		} // end of finally
		return ret;
	} // end of public static boolean checkASM (EMConnection conn) throws SQLException

	/**
	 * gets the disk group from the path
	 * @param file
	 * @return
	 */
	public static String getDiskgroupFromPath(String file)
	{
		if (file == null)
		{
			return file;
		} // end of if (file == null)

		if (!file.startsWith("+"))
		{
			return file;
		} // end of if (!file.startsWith("+"))
		// A forward slash wins over a backslash. For example, "+DATA/orcl/datafile" gives "DATA"
		// and "+FRA" gives "FRA". A null path or one not starting with '+' comes back unchanged.
		if (file.indexOf("/") != -1)
		{
			file = file.substring(0, file.indexOf("/"));
		} else if (file.indexOf("\\") != -1)
		{
			file = file.substring(0, file.indexOf("\\"));
		}
		file = file.substring(file.indexOf("+") + 1);
		return file;
	} // end of public static String getDiskgroupFromPath (String file)

	public static void getAgentVer(ConfigBean configBean, PageInfo pageInfo)
	{
		// These are reset first so that a failed or early-ended lookup leaves agentValid false.
		// agentVersion is not reset and keeps any earlier value.
		configBean.agentReason = null;
		configBean.agentValid = false;

		DBInfo primary = null;
		OracleConnection repSess = null;
		String exitVal = null;
		String severity = null;
		String errMsg = null;

		primary = configBean.getConfig().getPrimary();
		Locale locale = configBean.getLocale();
		ArrayList params = new ArrayList();

		String targName = null;
		String targType = null;

		try
		{
			repSess = configBean.getNormalRepConn();
			// Without a PageInfo the target is resolved through the repository session.
			StandbyTargetInfo standbyTargetInfo = (pageInfo != null) ? primary.getDBTargetInfo(pageInfo) : StandbyTargetService.getDBTargetInfo(
					repSess, primary);
			if(standbyTargetInfo == null)
			{
				targName = primary.getName();
				targType = primary.getTargetType();
			}
			else
			{
				targName = standbyTargetInfo.getTargetName();
				targType = standbyTargetInfo.getTargetType();
			}

			// Returning here skips the version read, so agentValid stays false.
			if (targName == null || targType == null)
			{
				return;
			} // end of if (targName == null || targType == null)

			params = DBVerifyRemoteOp.getAgentVersion(repSess, targName, targType, locale);
			// The remote result list holds exit value, severity and error message, then the
			// version at index 3 when one was found.
			exitVal = (String) params.get(0);
			severity = (String) params.get(1);
			errMsg = (String) params.get(2);

			if (errMsg.length() != 0)
			{
				logger.error("StandbyUtil.is102Agent: cannot determine agent version for " + targName + " : " + targType
						+ " REASON: " + errMsg);
				configBean.agentReason = errMsg;
			} // end of if (errMsg.length() != 0))
		} // end of try
		catch (SQLException e)
		{
			// Errors are logged and swallowed. params keeps the empty list from above, so the size
			// check below leaves agentValid false.
			logger.error("StandbyUtil.is102Agent.SQLException " + e.getMessage());
		} // end of catch (SQLException e)
		catch (VxxStandbyException e)
		{
			logger.error("StandbyUtil.is102Agent.SQLException " + e.getMessage());
		} // end of catch (VxxStandbyException e)

		// Only a fourth element marks the version as known.
		if (params.size() > 3)
		{
			configBean.agentVersion = (String) params.get(3);
			configBean.agentValid = true;
			if (logger.isInfoEnabled())
			{
				logger.info("StandbyUtil:getAgentVer " + configBean.agentVersion);
			}
		}

		return;
	} // end of public static void getAgentVer (ConfigBean configBean, PageInfo pageInfo)

	public static boolean is102Agent(ConfigBean configBean, PageInfo pageInfo)
	{
		// The version is fetched lazily. While the lookup keeps failing it stays null, and every
		// call retries it.
		if (configBean.agentVersion == null)
		{
			getAgentVer(configBean, pageInfo);
		} // end of if (configBean.agentVersion == null)

		if (configBean.agentVersion != null && configBean.agentVersion.startsWith("10.2"))
		{
			return true;
		} // end of if (configBean.agentVersion != null &&
		// configBean.agentVersion.startsWith ("10.2"))

		return false;
	} // end of public static boolean is102Agent (ConfigBean configBean, PageInfo pageInfo)

	public static boolean is10205OrHigherAgent(ConfigBean configBean, PageInfo pageInfo)
	{
		if (configBean.agentVersion == null)
		{
			getAgentVer(configBean, pageInfo);
		} // end of if (configBean.agentVersion == null)

		if (configBean.agentVersion != null && compareVersion(configBean.agentVersion, "10.2.0.5") >= 0)
		{
			return true;
		} // end of if (configBean.agentVersion != null &&
		// compareVersion (configBean.agentVersion, "10.2.0.5") >= 0)

		return false;
	} // end of public static boolean is10205OrHigherAgent (ConfigBean configBean, PageInfo pageInfo)

	public static boolean is102OrHigherAgent(ConfigBean configBean, PageInfo pageinfo)
	{
		if (configBean.agentVersion == null)
		{
			getAgentVer(configBean, pageinfo);
		} // end of if (configBean.agentVersion == null)

		if (configBean.agentVersion != null
				&& oracle.sysman.emSDK.util.jdk.VersionUtil.compareVersions(configBean.agentVersion, "10.2") >= 0)
		{
			return true;
		} // end of if (configBean.agentVersion != null &&
		// VersionUtil.compareVersions (configBean.agentVersion, "10.2") >= 0)

		return false;
	} // end of public static boolean is102OrHigherAgent (ConfigBean configBean,
	  // PageInfo pageinfo)

	static public Map createEmptyFile(String creatingDir, String srcTarget, String srcTargetType,
			EMCredentialReference credRef, Connection s_repConn, Locale locale)
	{
		Map result = new HashMap();

		ArrayList params = new ArrayList();
		String exitVal = null;
		String severity = null;
		String errMsg = null;

		params = DBCloneVerify.createEmptyFile(s_repConn, srcTarget, srcTargetType, credRef, creatingDir, locale);

		exitVal = (String) params.get(0);
		severity = (String) params.get(1);
		errMsg = (String) params.get(2);
		// An error message marks a warning, but "Result" always carries the raw list. Callers read
		// the error at index 2 and the file name at index 3.
		if (errMsg.length() != 0)
		{ // Some error in Job Execution
			result.put("Warn", new Boolean(true));

			if (logger.isDebugEnabled())
			{
				logger.debug("File Creation error = " + errMsg);
			} // end of if (logger.isDebugEnabled())
		} // end of if (errMsg.length() != 0)
		result.put("Result", params);
		return result;
	} // end of static public Map createEmptyFile (String creatingDir, String srcTarget,
	  // String srcTargetType, EMCredentialReference credRef, Connection s_repConn, Locale
	  // locale)

	public static Map createEmptyFile(String creatingDir, String srcTarget, EMCredentialReference credRef,
			PageInfo pageInfo, Locale locale)
	{
		Map result = new HashMap();
		ArrayList params = new ArrayList();

		Connection s_repConn = null;
		try
		{
			s_repConn = getRepConnection(pageInfo);
		} // end of try
		catch (SQLException e)
		{
			// On a connection failure the map holds only "Warn", with no "Result" entry.
			result.put("Warn", new Boolean(true));

			if (logger.isDebugEnabled())
			{
				logger.debug("Connection Error\nSQLException \n" + e.getMessage());
			} // end of if (logger.isDebugEnabled())
			return result;
		} // end of catch (SQLException e)

		// The file is always created on a host target.
		return createEmptyFile(creatingDir, srcTarget, "host", credRef, s_repConn, locale);
	} // end of public static Map createEmptyFile (String creatingDir, String
	  // srcTarget, EMCredentialReference credRef, PageInfo pageInfo, Locale locale)

	/**
	 * Checks whether fileName exists on the given host target.
	 * @param repConn
	 * @param target
	 * @param credRef
	 * @param fileName
	 * @param errors
	 * @param locale
	 * @return
	 */
	static public Map _isFileExists(Connection repConn, String target, EMCredentialReference credRef, String fileName,
			Hashtable errors, Locale locale)
	{
		Map result = new HashMap();
		boolean resultOK = false;

		ArrayList params = new ArrayList();
		String exitVal = null;
		String severity = null;
		String errMsg = null;
		String retVal = null;

		// The target type is always "host". Indexes 0 to 2 of the result hold exit value, severity
		// and error message.
		params = DBVerifyRemoteOp.fileExists(repConn, target, "host", credRef, fileName, locale);

		exitVal = (String) params.get(0);
		severity = (String) params.get(1);
		errMsg = (String) params.get(2);

		if (errMsg.length() != 0)
		{
			// Some error in Job Execution
			result.put("Warn", new Boolean(true));

			if (logger.isDebugEnabled())
			{
				logger.debug("_isFileExists Error: " + errMsg);
			} // end of if (logger.isDebugEnabled())
			// A failed remote job counts as "file present". Verification does not fail on it; it
			// only raises "Warn" for the caller.
			resultOK = true;
		} // end of if (errMsg.length() != 0)
		else
		{
			// That means, Job Executed Properly
			retVal = (String) params.get(3);
			// Index 3 is the job's answer, and only the exact string "OK" means the file is
			// present.
			if (retVal.equals("OK"))
			{
				if (logger.isDebugEnabled())
				{
					logger.debug("Inside file exists : file present = true");
				} // end of if (logger.isDebugEnabled())
				resultOK = true;
			} // end of if (retVal.equals ("OK"))
			else
			{
				if (logger.isDebugEnabled())
				{
					logger.debug("Inside file exists : file present = false");
				} // end of if (logger.isDebugEnabled())
			} // end of else
		} // end of else

		result.put("Result", new Boolean(resultOK));
		return result;
	} // end of static public Map _isFileExists (Connection repConn, String target,
	  // EMCredentialReference credRef,String fileName, Hashtable errors, Locale
	  // locale)

	public static Map checkForFile(ArrayList params, Connection s_repConn, Locale locale, String srcTarget,
			EMCredentialReference credRef, String targetName, String targetType)
	{
		// By default create a list of all hosts to check if files exist on.
		return checkForFile(params, s_repConn, locale, srcTarget, credRef, targetName, targetType, true, null);
	}

	/**
	 * Checks whether the temp file named in params is visible on every instance host,
	 * i.e. whether its location is shared across the instances. The temp file is
	 * removed afterwards.
	 *
	 * @param params
	 * @param s_repConn
	 * @param locale
	 * @param srcTarget
	 * @param credRef
	 * @param targetName
	 * @param targetType
	 * @param isRAC
	 * @param racHostList
	 * @return
	 */
	public static Map checkForFile(ArrayList params, Connection s_repConn, Locale locale, String srcTarget,
			EMCredentialReference credRef, String targetName, String targetType, boolean isRAC, List<String> racHostList)
	{
		Map result = new HashMap();
		Map operResult;

		boolean verified = true;
		boolean resultOK = false;
		// Index 3 of the creation result holds the created file's name. An empty name still yields
		// "Result" true, flagged with "Warn".
		String fileName = (String) params.get(3);
		if (fileName == null || fileName.equals(""))
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("Error while creating file");
			} // end of if (logger.isDebugEnabled())
			result.put("Warn", new Boolean(true));

			result.put("Result", new Boolean(verified));
			return result;
		} // end of if ((fileName == null) || (fileName.equals ("")))
		if (logger.isDebugEnabled())
		{
			logger.debug("File name = " + fileName);
		} // end of if (logger.isDebugEnabled())
		// With isRAC false, racHostList must be non-null, because copying null into a Vector
		// throws NullPointerException.
		Vector instList = null;

		// Get the list of hosts - if it is RAC
		if (isRAC)
		{
			instList = RacTargetUtil.getHost4Comps(s_repConn, targetName, "rac_database");
		} // end of if (isRAC)
		else
		{
			// Not RAC: the hosts to check are the ones passed in racHostList.
			instList = new Vector(racHostList);
		} // end of else

		if (instList == null)
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("Instance list is null");
			} // end of if (logger.isDebugEnabled())
				// That means, unable to get the list of hosts that are part of
				// the RAC db.
			result.put("Warn", new Boolean(true));

			result.put("Result", new Boolean(verified));
			return result;
		} // end of if (instList == null)

		if (logger.isDebugEnabled())
		{
			logger.debug("Instance List size = " + instList.size());
		} // end of if (logger.isDebugEnabled())

		String curHost = null;

		for (int i = 0; i < instList.size(); i++)
		{
			curHost = (String) instList.elementAt(i);
			if (logger.isDebugEnabled())
			{
				logger.debug("i = " + i + "\tCurHost = " + curHost);
			} // end of if (logger.isDebugEnabled())
			// The source host is skipped because the file was created there. Only the other hosts
			// show whether the location is shared.
			if (curHost.equalsIgnoreCase(srcTarget))
			{
				continue;
			} // end of if (curHost.equalsIgnoreCase(srcTarget))

			operResult = (HashMap) _isFileExists(s_repConn, curHost, credRef, fileName, new Hashtable(), locale);
			Boolean shouldWarn = (Boolean) operResult.get("Warn");
			if (shouldWarn != null)
			{
				// Each host's non-null "Warn" is copied through, so a warning from any checked
				// host reaches the caller.
				result.put("Warn", shouldWarn);
			} // end of if (shouldWarn != null)
			resultOK = ((Boolean) operResult.get("Result")).booleanValue();
			// The first host without the file ends the scan and makes "Result" false. Later hosts
			// are not checked.
			if (resultOK == false)
			{
				verified = false;
				break;
			} // end of if (resultOK == false)
		} // end of for (int i=0; i < instList.size(); i++)

		// Delete the temp file created. If deletion fails, just note so in
		// the log and move on. Non-critical.
		params = DBCloneVerify.removeFile(s_repConn, srcTarget, targetType, credRef, fileName, locale);

		// This point is reached only after the host scan, so the early returns above leave the
		// temp file on srcTarget. A removal error is only logged.
		String errMsg = (String) params.get(2);
		if (errMsg.length() != 0)
		{ // Some error in Job Execution
			if (logger.isDebugEnabled())
			{
				logger.debug("Error while deleting the temp file");
			} // end of if (logger.isDebugEnabled ())
		} // end of if (errMsg.length() != 0)

		result.put("Result", new Boolean(verified));
		return result;
	} // end of public static Map checkForFile (ArrayList params, Connection
	  // s_repConn, Locale locale,

	public static Map checkForFile(ArrayList params, PageInfo pageInfo, Locale locale, String srcTarget,
			EMCredentialReference credRef, String targetName)
	{
		Map result = new HashMap();
		Connection s_repConn = null;
		try
		{
			s_repConn = getRepConnection(pageInfo);
		} // end of try
		catch (SQLException e)
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("Connection Error\nSQLException\n" + e.getMessage());
			} // end of if (logger.isDebugEnabled())

			result.put("Warn", new Boolean(true));

			return result;
		} // end of catch (SQLException e)
		return checkForFile(params, s_repConn, locale, srcTarget, credRef, targetName, "host");
	} // end of public static Map checkForFile (ArrayList params, PageInfo
	  // pageInfo, Locale locale, String srcTarget,
	  // EMCredentialReference credRef, String targetName)

	static public Map isSharedLocationAcrossInstances(String creatingDir, String srcTarget,
			EMCredentialReference credRef, Connection s_repConn, Locale locale, String targetName, String targetType)
	{
		// By default we create a list of all hosts and check for existence of files on each
		// of them
		return isSharedLocationAcrossInstances(creatingDir, srcTarget, credRef, s_repConn, locale, targetName,
				targetType, true, null);
	} // end of static public Map isSharedLocationAcrossInstances (String creatingDir,
	  // String srcTarget,

	/**
	 * Checks if the new files location path is shared across all instances
	 * of primary and standby databases.
	 *
	 * For example, if primary and standby are two-node RAC databases, the new
	 * files location path should be shared across all four instances - i.e.
	 * accessible using the same path,
	 * or
	 * should have file system symlinks such that the new files location path exists
	 * and is writable locally on each node.
	 *
	 * @param creatingDir
	 * @param srcTarget
	 * @param credRef
	 * @param s_repConn
	 * @param locale
	 * @param targetName
	 * @param targetType
	 * @param isRAC
	 * @param racHostList
	 * @return a map with a Boolean under "Result" and, if some execution failed, a Boolean under "Warn"
	 */
	static public Map isSharedLocationAcrossInstances(String creatingDir, String srcTarget,
			EMCredentialReference credRef, Connection s_repConn, Locale locale, String targetName, String targetType,
			boolean isRAC, List<String> racHostList)
	{
		Boolean result;
		Map resultMap = new HashMap();

		Map operResult = new HashMap();

		// Names without a path separator pass isASMDiskgroup too, so they skip the check and
		// report true.
		if (LangUtil.isEmpty(creatingDir) || StandbyUtil.isASMDiskgroup(creatingDir) || creatingDir.trim().startsWith("@"))
		{
			// Either DG is left blank - we don't need to check for anything
			// Or it is an ASM diskgroup - no need to perform any checks here
			// Or it starts with @
			// We cannot perform any checks in this case - return it as OK
			result = new Boolean(true);
			resultMap.put("Result", result);
			return resultMap;
		}

		// "Result" defaults to true; only checkForFile can turn it false.
		result = new Boolean(true);
		operResult = createEmptyFile(creatingDir, srcTarget, targetType, credRef, s_repConn, locale);

		ArrayList params = (ArrayList) operResult.get("Result");
		if (operResult.get("Warn") != null)
		{
			resultMap.put("Warn", operResult.get("Warn"));
		} // end of if (operResult.get ("Warn") != null)

		// The host check runs only if creation reported no error. Otherwise "Result" stays true
		// and "Warn" is set.
		if ((params != null) && ((String) params.get(2)).length() == 0)
		{
			operResult = checkForFile(params, s_repConn, locale, srcTarget, credRef, targetName, targetType, isRAC,
					racHostList);
			if (operResult.get("Warn") != null)
			{
				resultMap.put("Warn", operResult.get("Warn"));
			} // end of if (operResult.get ("Warn") != null)
			if (operResult.get("Result") != null)
			{
				result = (Boolean) operResult.get("Result");
			} // end of if (operResult.get ("Result") != null)
		} // end of if ((params != null) && ((String) params.get(2)).length() == 0)
		else
		{
			resultMap.put("Warn", new Boolean(true));
		} // end of else

		resultMap.put("Result", result);
		return resultMap;
	} // end of static public Map isSharedLocationAcrossInstances (String creatingDir,
	  // String srcTarget,

	public static Map isSharedLocationAcrossInstances(String creatingDir, String srcTarget,
			EMCredentialReference credRef, PageInfo pageInfo, Locale locale, String targetName)
	{
		Connection s_repConn = null;
		Map result = new HashMap();
		try
		{
			s_repConn = getRepConnection(pageInfo);
		} // end of try
		catch (SQLException e)
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("Connection Error\nSQLException\n" + e.getMessage());
			} // end of if (logger.isDebugEnabled())

			// On a connection failure only "Warn" is set and there is no "Result" entry.
			result.put("Warn", new Boolean(true));

			return result;
		} // end of catch (SQLException e)
		return isSharedLocationAcrossInstances(creatingDir, srcTarget, credRef, s_repConn, locale, targetName, "host");
	} // end of public static Map isSharedLocationAcrossInstances (String creatingDir,
	  // String srcTarget,

	/**
	 * Internal util API for reconnecting through instance specified in apply instances <br> list
	 * in ConfigInfo if needed
	 *
	 * @param instinfo
	 * - InstanceInfo retrieved from apply instances list
	 * @param configBean
	 * - ConfigBean associated with current DG session transaction
	 * @param currSess
	 * - Current DB session
	 * @param repSess
	 * - Current repository session
	 * @param pageInfo
	 * - PageInfo of the current request
	 *
	 * @return EMConnection to DB instance which is in apply instances list in DG configuration
	 *
	 * @throws VxxStandbyException
	 * @throws SQLException
	 */
	public static EMConnection reConnectThruApplyInst(InstanceInfo instinfo, ConfigBean configBean, EMConnection currSess,
			EMConnection repSess, PageInfo pageInfo) throws VxxStandbyException, SQLException
	{
		// With no apply instance given, the current session is kept.
		if (instinfo == null)
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("StandbyUtil.reConnectThruApplyInst(): no apply inst specified");
			} // end of if (logger.isDebugEnabled())

			return currSess;
		} // end of if (instinfo == null)

		String instname = instinfo.getInstanceName();
		String query = "select instance_name from v$instance";
		// This reads the server type of this very session, since v$mystat lists only the current
		// session's statistics.
		String query2 = "select server from v$session s where s.sid = (select distinct sid from v$mystat)";
		String ret[] = executeQuery(currSess, query, 1);
		String ret2[] = executeQuery(currSess, query2, 1);
		boolean isDedicatedConn = false;

		if (ret2 != null && ret2[0] != null && ret2[0].equalsIgnoreCase("DEDICATED"))
		{
			isDedicatedConn = true;
		} // end of if (ret2 != null && ret2[0] != null && ret2[0].equalsIgnoreCase ("DEDICATED"))
		else if (logger.isDebugEnabled())
		{
			logger.debug("StandbyUtil.reConnectThruApplyInst(): need dedicated server connection for switchover. Forcing new connection...");
		}

		// The current session is reused only when it runs on the requested instance through a
		// dedicated server. A shared-server session is replaced even when it is on the right
		// instance.
		if (ret[0].equals(instname) && isDedicatedConn)
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("StandbyUtil.reConnectThruApplyInst(): already connected thru correct instance");
			} // end of if (logger.isDebugEnabled())

			return currSess;
		} // end of if (ret[0].equals(instname) && isDedicatedConn)

		Object args[] =
		{ instinfo.getInstanceName() };
		StandbyTargetInfo sinfo = StandbyTargetService.getDBTargetInfo(repSess, instinfo);
		if (sinfo == null)
		{
			throw new VxxStandbyException(getMessage("INSTANCE_NOT_DISCOVERED", args, configBean.getBundle()));
		} // end of if (sinfo == null)

		// args is reused. It first held the instance name for INSTANCE_NOT_DISCOVERED and now
		// holds the target name for the credential error.
		args[0] = sinfo.targetName;
		String connectDesc=null;
        try
        {
            // An invalid argument here is rethrown as VxxStandbyException, so callers handle a
            // single exception type.
            connectDesc =DBConnectionUtil.getConnectDescriptorOMS(sinfo.getTargetName(), sinfo.getTargetType(), repSess);
            logConnectDescriptor(StandbyUtil.class.getName(), new Object() {}.getClass().getEnclosingMethod().getName(), connectDesc, " Constructed using DBConnectionUtil.getConnectDescriptorOMS API", sinfo.getTargetName()+" , "+sinfo.getTargetType());
        } catch (InvalidArgumentException ex)
        {
            logger.error("StandbyUtil.reConnectThruApplyInst(): Exception occurred while fetching Connect Descriptor for DB target " +
                    sinfo.getTargetName() + " and type "+sinfo.getTargetType(),ex);
            throw new VxxStandbyException(ex.getMessage());
        }
		// A true result means no usable database credentials were found for the target.
		if (ConnectionUtil.needDBLogin(repSess, pageInfo, configBean, sinfo.targetName, sinfo.targetType, true, connectDesc))
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("StandbyUtil.reConnectThruApplyInst(): could not find DB Creds for " + instinfo.getName());
			} // end of if (logger.isDebugEnabled())

			throw new VxxStandbyException(getMessage("NO_DB_CREDENTIALS_ERROR", args, configBean.getBundle()));
		} // end of if (ConnectionUtil.needDBLogin(...))

		// The new session comes from the config bean's connection manager, keyed by target name
		// and type.
		EMConnection sess = configBean.getConnMgr().getConnection(sinfo.getTargetName(), sinfo.getTargetType());
		if (sess == null)
		{
			throw new VxxStandbyException(getMessage("RC_RECONNECT", configBean.getBundle()));
		} // end of if (sess == null)

		if (logger.isDebugEnabled())
		{
			logger.debug("StandbyUtil.reConnectThruApplyInst(): obtained session; returning");
		} // end of if (logger.isDebugEnabled())

		return sess;
	} // end of public static EMConnection reConnectThruApplyInst(InstanceInfo
	// instinfo,..)

	public static String getCacheKey(DBInfo dbinfo, StandbyTargetInfo stbyinfo)
	{
		// The single-instance key is the host name. The RAC key joins cluster and broker name; for
		// example, cluster "clu1" with broker "sales" gives "clu1_sales".
		if (!dbinfo.isRAC())
		{
			return stbyinfo.hostName;
		} // end of if (!dbinfo.isRAC())

		// Without a cluster name no RAC key can be built, and callers get null.
		if (stbyinfo.ClusterName == null)
		{
			logger.info("StandbyUtil.getCacheKey(): null ClusterName in StandbyTargetInfo for target "
					+ stbyinfo.targetName);

			return null;
		} // end of if (stbyinfo.ClusterName == null)

		StringBuffer key = new StringBuffer(stbyinfo.ClusterName).append("_").append(dbinfo.getBrokerName());
		if (logger.isDebugEnabled())
		{
			logger.debug("StandbyUtil.getCacheKey(): setting RAC cluster key to " + key.toString());
		} // end of if (logger.isDebugEnabled())

		return key.toString();
	} // end of public static String getCacheKey(DBInfo dbinfo, StandbyTargetInfo
	// stbyinfo)

	public static String getNewFilesLocation(EMConnection sess, boolean checkOnlyFRA)
	{
		String newFilesLocation = null;

		if (sess != null)
		{
			try
			{
				// With checkOnlyFRA only db_recovery_file_dest is read. Otherwise
				// db_recovery_file_dest is the fallback when db_create_file_dest is empty.
				if (!checkOnlyFRA)
				{
					newFilesLocation = sess.getDatabaseParameter("db_create_file_dest");
				} // end of if (!checkOnlyFRA)
				if (checkEmpty(newFilesLocation))
				{
					newFilesLocation = sess.getDatabaseParameter("db_recovery_file_dest");
				} // end of if (StandbyUtil.checkEmpty (newFilesLocation))
			} // end of try
			catch (SQLException e)
			{
				// do nothing
			} // end of catch (SQLException e)
			// A SQL error is ignored, leaving whatever was read so far, which may be null.
			if (logger.isDebugEnabled())
			{
				logger.debug("StandbyUtil.getNewFilesLocation(): Files Location: " + newFilesLocation);
			} // end of if (logger.isDebugEnabled())
		} // end of if (sess != null)

		return newFilesLocation;
	} // end of public static String getNewFilesLocation (EMConnection sess, boolean

	/**
	 * Method that returns the pathname of the default broker metadata files location for the
	 * database of the given session
	 *
	 * @param sess
	 * @return
	 */
	public static String getDefaultBrokerMetadataFilesLoc(EMConnection sess)
	{
		String defBrokerMetadataFilesLoc = null;
		// A null session or a SQL error yields null.
		if (sess != null)
		{
			try
			{
				defBrokerMetadataFilesLoc = getPathNameFromPath(sess.getDatabaseParameter("dg_broker_config_file1"));
			}
			catch (SQLException e)
			{
				// do nothing
			}
		}
		if (logger.isDebugEnabled())
			logger.debug("StandbyUtil.getDefaultPrmyBrokerMetadataFilesLoc(): Broker Metadata Files Location: "
					+ defBrokerMetadataFilesLoc);
		return defBrokerMetadataFilesLoc;
	}

	public static boolean isASMDiskgroup(String filename)
	{
		// A null filename throws NullPointerException at the trim below.
		char forwardSlash = '/';
		char backwardSlash = '\\';

		/* cheap checks to determine that this isn't a valid file (
		 * being used by ASM), but rather some diskgroup (as ASM
		 * always starts with '+', shortform
		 *...it has to be something of the form
		 * +<asm_diskgroup_name>/<loc_path> or
		 * +<asm_diskgroup_name>/<db_name_type>/<db_entity>/<loc_path>
		 */
		if (filename.trim().startsWith("+"))
		{
			return true;
		} // end of if (filename.trim().startsWith("+"))

		// Any name without a path separator also counts, so "DATA" and "mydir" give true while
		// "/u01/oradata" gives false.
		if (filename.indexOf(forwardSlash) < 0 && filename.indexOf(backwardSlash) < 0)
		{
			return true;
		} // end of if (filename.indexOf(forwardSlash) < 0 &&
		// filename.indexOf(backwardSlash) < 0)

		return false;
	} // end of public static boolean isASMDiskgroup(String filename)

	/**
	 * gets the TNS address for the given target name and type
	 * @param pageInfo
	 * @param targetname
	 * @param targetType
	 * @return
	 * @throws SQLException
	 */
	@Deprecated
	public static String getTNSAddress(PageInfo pageInfo, String targetname, String targetType) throws SQLException
	{
		// The PageInfo serves only to obtain a repository connection.
		Connection repconn = getRepConnection(pageInfo);
		return getTNSAddress(repconn, targetname, targetType);
	}

	public static String getTNSAddress(Connection repconn, String targetName, String targetType) throws SQLException
	{
		String tnsaddr = null;
		// A null name or type returns null without a lookup.
		if (targetName != null && targetType != null)
		{
			tnsaddr = DBJobObject.getConnectDescriptor(targetName, targetType, repconn);
		}
		return tnsaddr;
	}

    /**
     * Shared log category for the Data Guard helpers.
     */

    /*******************************************************************************/
    // The target, standbyTarget and primaryTarget will be used to remove the old targets
    // and replace with the new targets.
    public static void doJobSwap(Target primaryTarget, Target standbyTarget, SwitchoverJobsDataSource primaryJobsTable,
                                 SwitchoverJobsDataSource standbyJobsTable, OracleConnection repSession)
            throws SQLException
    {
        // 0 => standby, 1 => primary
        Target[] targets_stby = new Target[1];
        // Index 0 of targets holds the standby and index 1 the primary, while jobTables below
        // holds the primary table at 0 and the standby at 1. So a job picked from the primary
        // table is moved to the standby target, and the reverse. Changing either array's order
        // flips the direction of the swap.
        targets_stby[0] = standbyTarget;
        Target[] targets_prmy = new Target[1];
        targets_prmy[0] = primaryTarget;
        Object[] targets = new Object[2];

        targets[0] = targets_stby;
        targets[1] = targets_prmy;
        // We need to check the jobs tables only from the activated DB perspective. i.e. either
        // a) primary as activated
        // b) Standby as activated
        SwitchoverJobsDataSource[] jobTables = new SwitchoverJobsDataSource[2];
        jobTables[0] = primaryJobsTable;
        jobTables[1] = standbyJobsTable;
        String owner = null;
        String jobName = null;
        for (int i = 0; i < jobTables.length; i++)
        {
            if (jobTables[i] != null)
            {
                List selectedJobIndexList = jobTables[i].getTotalSelection();
                for (int index = 0; index < selectedJobIndexList.size(); index++)
                {
                    Map jobIndexSelectionMap = (HashMap)selectedJobIndexList.get(index);
                    // Every selection map needs a "selected" Boolean, or this cast and call throw.
                    // getJobTable always puts one.
                    if (((Boolean)jobIndexSelectionMap.get("selected")).equals(Boolean.TRUE))
                    {
                        // Row index in the data source must line up with the selection list index.
                        // Column 0 is read as the job name and column 2 as the owner.
                        jobName = (String)jobTables[i].getDataAt(index, 0);
                        owner = (String)jobTables[i].getDataAt(index, 2);
                        // Query failures inside the lookup are swallowed and show up as an empty
                        // or partial list.
                        List jobOrigTargetList = getJobTargetsList(jobName, owner, repSession);
                        Target[] finalTargets = null;
                        // A job with no targets, or whose target lookup failed (empty list), goes
                        // through the else branch. It ends up targeted only at the new side.
                        if (jobOrigTargetList.size() == 1)
                        {
                            // ONLY one so set this to primary or standby target.
                            finalTargets = (Target[])targets[i];
                        }
                        else
                        {
                            List finalTargetList = new ArrayList();
                            Target[] swapTarget = null;
                            // The target to drop is the one opposite the current side. For jobs
                            // from the primary table (i == 0) the primary entry is removed and the
                            // standby entry is added.
                            if (i == 0)
                                swapTarget = (Target[])targets[1];
                            else
                                swapTarget = (Target[])targets[0];
                            // Go thru jobOrigTargetList and replace the member from
                            // swapTarget with the target of the current side
                            for (int j = 0; j < jobOrigTargetList.size(); j++)
                            {
                                Target temp = (Target)jobOrigTargetList.get(j);
                                // Keeps every target that differs from the old side in name or
                                // type. Every entry matching both is dropped, including
                                // duplicates.
                                if (!temp.getName().equals(swapTarget[0].getName()) ||
                                        !temp.getType().equals(swapTarget[0].getType()))
                                    finalTargetList.add((Target)jobOrigTargetList.get(j));
                            }
                            // The current side's target is always appended last, after the kept
                            // targets.
                            finalTargetList.add(((Target[])targets[i])[0]);
                            finalTargets = new Target[finalTargetList.size()];
                            int p = 0;
                            while (p < finalTargetList.size())
                            {
                                finalTargets[p] = (Target)finalTargetList.get(p++);
                            }
                        }
                        Job newJob = Job.createForExisting(jobName, owner);
                        newJob.addTargets(finalTargets);

                        // Also add job credentials
                        try
                        {
                            // If the credentials cannot be read, the failure is only logged. The
                            // job is still edited with its new targets but without credentials
                            // added.
                            newJob.addJobCredentials(JobManager.instance().getJobCredentials(repSession, jobName, owner,
                                    false));
                        }
                        catch (CredentialException e)
                        {
                            if (logger.isDebugEnabled())
                            {
                                logger.debug("StandbyUtil: doJobSwap: CredentialException: " + e.getMessage());
                            }
                        } // End add job credentials

                        // Now edit the job!
                        JobManager.instance().editJob(repSession, newJob);
                    }
                }
            }
        }
    }

    /*******************************************************************************
     * Query the JOB_TARGETS view for the job name and owner given. The result set will
     * give all targets for the job
     *
     * @return List:     A list of Target objects. The List will be empty for any queries
     *                   not returning any rows or failing.
     */
    private static List getJobTargetsList(String jobName, String jobOwner, OracleConnection repSession)
    {
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        List targetList = new ArrayList();
        String query = "SELECT TARGET.TARGET_NAME, TARGET.TARGET_TYPE " +
                "FROM MGMT$JOB_TARGETS JT, " +
                " MGMT_TARGETS TARGET, MGMT$JOBS JOB " +
                "WHERE  JT.JOB_ID = JOB.JOB_ID " +
                "AND JT.TARGET_GUID = TARGET.TARGET_GUID " +
                "AND JOB.JOB_NAME = ? AND JOB.JOB_OWNER = ?";

        try
        {
            stmt = (OraclePreparedStatement)repSession.prepareStatement(query);
            stmt.setString(1, jobName);
            stmt.setString(2, jobOwner);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                // One Target is added per row, so duplicate rows give duplicate entries.
                targetList.add(new Target(rs.getString(1), rs.getString(2)));
            }
        }
        catch (SQLException e)
        {
            logger.error("SQLException", e);
        }
        catch (Exception ex)
        {
            logger.error("error in StandbyUtil:getJobTargetsList()", ex);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        // Never null; empty when the job has no targets or the query failed.
        return targetList;
    }


    /*******************************************************************************/
    public static SwitchoverJobsDataSource getJobTable(ResourceBundle rb, HttpServletRequest request, String targetName,
                                                       String targetType, String oppDBTargetName,
                                                       String oppDBTargetType, OracleConnection repConn, Locale locale)
    {
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        Vector jobNames = new Vector();
        Vector jobOwners = new Vector();
        Vector jobSchedules = new Vector();
        Vector jobTypes = new Vector();
        List selection = new ArrayList();

        String jobName = null;
        String jobOwner = null;
        StringBuilder getRunQuery =
                new StringBuilder("SELECT JOB.JOB_NAME, JOB.JOB_OWNER, EXEC.SCHEDULED_TIME, " +
                        "EXEC.TIMEZONE_REGION, JOB.JOB_TYPE " +
                        "FROM MGMT$JOBS JOB, " +
                        "MGMT$JOB_EXECUTION_HISTORY EXEC, " +
                        "MGMT$JOB_TARGETS JOB_TARGET, " +
                        "MGMT_TARGETS TARGET " +
                        "WHERE " +
                        "JOB.JOB_ID=EXEC.JOB_ID " +
                        "AND JOB_TARGET.JOB_ID = JOB.JOB_ID " +
                        "AND JOB_TARGET.TARGET_GUID = TARGET.TARGET_GUID " +
                        "AND EXEC.TARGET_GUID = TARGET.TARGET_GUID " +
                        "AND JOB.JOB_TYPE IN (");

        try
        {
            // We are now providing an option to either find only jobs implemented by the
            // DG UI job style only, or all other jobs that are not implemented by the DG UI job
            //  style.  We get the list of jobs implemented by the DG UI job style by calling the
            // method getJobTypeNames with the caller_namespace name set to "HighAvailability"
            // and caller_id name set to "DataGuardRole".
            List jobTypesList = JobManager.instance()
                    .getJobTypeNames(repConn, "HighAvailability", "DataGuardRole", "both");
            // With no job types, no query runs and an empty table is returned.
            if (jobTypesList != null && jobTypesList.size() > 0)
            {
                // Job type names are written into the IN list as quoted literals; only the later
                // values are bound. For types A and B this yields IN ('A','B').
                getRunQuery.append("'");
                int i = 0;
                while (i < jobTypesList.size() - 1)
                {
                    getRunQuery.append((String)jobTypesList.get(i++)).append("','");
                }
                getRunQuery.append((String)jobTypesList.get(jobTypesList.size() - 1))
                        .append("') AND EXEC.STATUS_INTERNAL = ? AND " +
                                "TARGET.TARGET_NAME = ? AND " +
                                "TARGET.TARGET_TYPE = ?");
                // The clause's second bind gets oppDBTargetType itself. When that is exactly
                // "oracle_database", the OR reduces to excluding rac_database jobs. A differing
                // case such as "ORACLE_DATABASE" passes this test but makes the OR true, so no
                // jobs are excluded. A null oppDBTargetType throws here; the exception is logged
                // and an empty table is returned.
                if (oppDBTargetType.equalsIgnoreCase("oracle_database") == true)
                {
                    // Then disregard jobs that run on same target DB which is running on cluster -> Target DB could be
                    // oracle_database, asm, cluster, rac_database etc.. Here we are already stopping the execution
                    // of job if the target is oracle_database and job is currently on rac target.
                    // In case of cluster target, it is not necessary that DB is running on the cluster.
                    // We can not include on JOB target type since the primary key for JOBs is JOBID, and one job can have
                    // multiple targets.
                    getRunQuery.append(" AND ((JOB.TARGET_TYPE != 'rac_database') OR  ('oracle_database' != ?))");
                }
                stmt = (OraclePreparedStatement)repConn.prepareStatement(getRunQuery.toString());
                // Bind order must match the placeholders: status, target name, target type, then
                // the optional fourth added below.
                stmt.setInt(1, 1);
                stmt.setString(2, targetName);
                stmt.setString(3, targetType);
                if (oppDBTargetType.equalsIgnoreCase("oracle_database") == true)
                {
                    stmt.setString(4, oppDBTargetType);
                }
                rs = stmt.executeQuery();
                // The join includes execution history, so one job adds one entry per matching
                // execution row. The same job name can therefore appear more than once.
                while (rs.next())
                {
                    int schIndex = rs.findColumn("scheduled_time");
                    int timezoneIndex = rs.findColumn("timezone_region");
                    int timezone_info = 0;

                    String scheduled_start = null;

                    if (timezone_info == 2)
                        scheduled_start = JobUtil.getFormattedReposDate(rs, schIndex, -1, request, locale);
                    else
                        scheduled_start =
                                JobUtil.getFormattedReposDate(rs, schIndex, timezoneIndex, request, locale);

                    jobName = rs.getString(1);
                    jobOwner = rs.getString(2);
                    jobNames.add(jobName);
                    jobOwners.add(jobOwner);
                    jobSchedules.add(scheduled_start);
                    jobTypes.add(rs.getString(5));
                    // Selection maps are added in the same order as the job vectors, so position i
                    // in each describes the same row. Rows that fail the credential check are
                    // shown unselected and disabled.
                    Map itemSelectionMap = new HashMap(2);
                    // We always submit jobs with global cred set. But in case of Standby for Multiple DG config we have scenario
                    // where target B might be managed by other EM and we have following scenarios
                    //     PRMY               STBY1             STBY2         . . .
                    //  Managed by EM   Not managed by EM     Managed by EM
                    // if we just submit job with global cred then job will fail becazue on STBY1 we can not preferred cred.
                    // if we submit job with set i.e. PRMY and STBY2 then while doing switchover PRMY may be removed from config and
                    // STBY2 is new PRMY and STBY1 is not managed by EM so we can not do switchover.
                    // so to recover this problem, we are disabling check box for jobs not submitted with only global credential from switch over page.
                    if (!isJobSubmittedWithGlobalCreds(repConn, jobName, jobOwner, targetName, targetType,
                            oppDBTargetName, oppDBTargetType))
                    {
                        itemSelectionMap.put("selected", Boolean.FALSE);
                        itemSelectionMap.put("disabled", Boolean.TRUE);
                    }
                    else
                    {
                        itemSelectionMap.put("selected", Boolean.TRUE);
                        itemSelectionMap.put("disabled", Boolean.FALSE);
                    }
                    selection.add(itemSelectionMap);
                }
            }
        }
        catch (SQLException e)
        {
            logger.error("SQLException", e);
        }
        catch (Exception ex)
        {
            logger.error("error in StandbyUtil:getJobTable()", ex);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        // Always returns a data source, empty when the query failed or found nothing.
        return new SwitchoverJobsDataSource(rb, jobNames, jobSchedules, jobOwners, jobTypes, selection);
    }

    /**
     * This function checks whether job is submitted with global credential for role based credential set(i.e. SYSDBA on PrimaryDB and NORMAL on StandbyDB)
     *
     * @param repConn
     * @param jobName
     * @param jobOwner
     * @param targetName
     * @param targetType
     * @param oppDBTargetName
     * @param oppDBTargetType
     * @return : true if job is submitted with only global credentials
     */
    public static boolean isJobSubmittedWithGlobalCreds(OracleConnection repConn, String jobName, String jobOwner,
                                                        String targetName, String targetType, String oppDBTargetName,
                                                        String oppDBTargetType)
    {
        try
        {
            CredentialData jobCredData = JobManager.instance().getJobCredentials(repConn, jobName, jobOwner, false);
            Set<oracle.sysman.emSDK.job.model.Target> targetList = jobCredData.getTargets();
            Collection<EMCredentialReference> c;
            for (oracle.sysman.emSDK.job.model.Target t : targetList)
            {
                // Find out the current target whose name and type is same as Activated target name and taget type
                if (null == t || StandbyUtil.checkEmpty(t.getName()) || !t.getName().equals(targetName) ||
                        StandbyUtil.checkEmpty(t.getType()) || !t.getType().equals(targetType))
                    continue;
                c = jobCredData.getTargetCredentials(t).values();
                EMCredentialReference.CredReferenceType credRefType = null;
                EMCredentialReferenceForCredName emCredRefForName = null;
                EMCredentialReferenceForCredSet emCredRefForSet = null;

                for (EMCredentialReference emCredRef : c)
                {
                    credRefType = emCredRef.getCredReferenceType();
                    // A named credential passes only with global scope. A credential set passes
                    // only if it holds an entry for the opposite database. Other reference types
                    // are not checked.
                    if (credRefType.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME))
                    {
                        emCredRefForName = (EMCredentialReferenceForCredName)emCredRef;
                        if (!emCredRefForName.getCredentialInfo().getCredScope()
                                .equals(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL))
                            return false;
                    }
                    else if (credRefType.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET))
                    {
                        emCredRefForSet = (EMCredentialReferenceForCredSet)emCredRef;

                        // Only for JOB_TYPES, Which runs virtual sqlplus, we need to check whether both this
                        // credentials are present, as we don't got with only preffered one
                        if (null == emCredRefForSet.getCredential(oppDBTargetName, oppDBTargetType))
                            return false;
                    }
                }
            }
        }
        catch (Exception e)
        {
            if (logger.isDebugEnabled())
                logger.debug("StandbyUtil.isJobSubmittedWithGlobalCreds: " + "Exception in checking whether the job " +
                        "(JobName:JobOwner) : " + jobName + ":" + jobOwner + " is submitted using global creds: " +
                        (null == e ? "NULL" : e.getMessage()));
            // Any failure while reading credentials counts as not global, which leaves the job's
            // row disabled in getJobTable.
            return false;
        }
        return true;
    }

    // Finds and removes the common jobs through primary and standby job tables. Internally it
    // calls removeJob() on both the job tables passed as an argument.
    public static void findAndRemoveCommonJobs(SwitchoverJobsDataSource prmyJobsTable,
                                               SwitchoverJobsDataSource stbyJobsTable)
    {
        Vector jobsScheduledOnPrmy = prmyJobsTable.getJobNames();
        Vector jobsScheduledOnStby = stbyJobsTable.getJobNames();
        List jobsToBeRemoved = new ArrayList();

        for (int i = 0; i < jobsScheduledOnPrmy.size(); i++)
        {
            String tempJobName = (String)jobsScheduledOnPrmy.get(i);
            for (int j = 0; j < jobsScheduledOnStby.size(); j++)
            {
                // Matching is by job name only, not owner. A name repeated in either table is
                // queued more than once, so removeJob is called for it repeatedly.
                if (((String)jobsScheduledOnStby.get(j)).equals(tempJobName))
                {
                    jobsToBeRemoved.add(tempJobName);
                }
            }
        }
        for (int i = 0; i < jobsToBeRemoved.size(); i++)
        {
            // Each common job is removed from both tables, so it is offered on neither side.
            prmyJobsTable.removeJob((String)jobsToBeRemoved.get(i));
            stbyJobsTable.removeJob((String)jobsToBeRemoved.get(i));
        }
    }


    /*******************************************************************************/
    public static int getDestID(EMConnection conn, String dbUniqueName, boolean isDestExactMatch)
            throws SQLException
    {
        if (null == conn)
        {
            return 0;
        }
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        int destID = 0;
        // Without an exact match, select the first valid archive dest which does an active
        // scheduled archival.
        String query = isDestExactMatch
                ? "select dest_id from V$ARCHIVE_DEST"
                + " where target in ('STANDBY','REMOTE')"
                + " and lower(db_unique_name) = lower(?)"
                : "select min(dest_id) from v$archive_dest"
                + " where target in ('STANDBY','REMOTE')"
                + " and status = ? AND schedule=?";
        try
        {
            pstmt = conn.prepareStatement(query);
            // Parameter 1 is the unique name in exact mode and the status value otherwise. Only
            // the non-exact query has a second placeholder.
            pstmt.setString(1, (isDestExactMatch ? dbUniqueName : "VALID"));
            if (!isDestExactMatch)
            {
                pstmt.setString(2, "ACTIVE");
            }
            rs = pstmt.executeQuery();
            // Returns 0 when conn is null or no row matches. In non-exact mode min() always
            // returns one row, and a NULL result also reads as 0. In exact mode, only the first
            // matching row is used.
            if (rs.next())
            {
                destID = rs.getInt(1);
            }
        }
        finally
        {
            JDBCUtil.close(pstmt, rs);
        }
        return destID;
    }

    /*******************************************************************************/
    public static boolean isRollingUpgradeRunning(String targetName, String targetType, EMConnection conn)
            throws SQLException, VxxStandbyException
    {
        Statement stmt = null;
        ResultSet set = null;
        int result = 0;

        if (targetName == null || targetType == null || conn == null)
            throw new VxxStandbyException(ResourceBundle.getBundle(DGMsg.class.getName(),
                    Locale.getDefault()).getString("INTERNAL_ERROR"));
        try
        {
            // A ROLLING_UPGRADE_1 restore point marks a rolling upgrade in progress
            stmt = conn.createStatement();
            // The count is taken on whatever database conn points to. targetName and targetType
            // are only checked for null.
            set = stmt.executeQuery("SELECT COUNT(1) AS RES_COUNT FROM V$RESTORE_POINT " +
                    "WHERE NAME='ROLLING_UPGRADE_1'");
            if (set.next()) result = set.getInt("RES_COUNT");
        }
        finally
        {
            JDBCUtil.close(stmt, set);
        }
        return result != 0;
    }
    /*******************************************************************************/
    /**
     * return true if roling upgrade is running at any of primary/statndby
     * combination which can make DG->switchover corrupt.
     *
     * @param bean
     * @param pageInfo
     * @param conn
     * @return true if a rolling upgrade is running on any database of the configuration
     */
    public static boolean isRollingUpgradeRunning(ConfigBean bean, PageInfo pageInfo, EMConnection conn)
    {
        DBInfo info = null;

        try
        {
            // Stops at the first database reporting a rolling upgrade and replaces any "errors"
            // attribute already on the request. Databases with no target info or with isDBLRA()
            // true are skipped.
            for (final Object o : bean.getDBs())
            {
                info = (DBInfo)o;
                // This condition is required, as we will be calling this method with null paramter some time

                if (info.getDBTargetInfo(pageInfo) != null)
                {
                    if ((info.isDBLRA() == false) &&
                            (isRollingUpgradeRunning(info.getName(), info.getTargetType(), conn) == true))
                    {

                        Hashtable errors = new Hashtable();
                        errors.put("mainText",
                                ResourceBundle.getBundle(DGMsg.class.getName(), Locale.getDefault())
                                        .getString("ROLLING_UPGRADE_STATUS"));
                        pageInfo.getServletRequest().setAttribute("errors", errors);
                        return true;
                    }
                }
            }
        }
        catch (Exception sqlexception)
        {
            // Any failure is logged and reported as no rolling upgrade.
            logger.error("Exception while determining rolling upgrade status.", sqlexception);
        }
        return false;
    }

    /*******************************************************************************/

    // Method to check if the specified feature can be supported with external credentials or not.
    // Usually called when credentials type is external
    public static boolean isFeatureNotSupportedWithExtAuthCreds(final HttpServletRequest request,
                                                                EMConnection dbConn)
    {
        ResourceBundle m_DGBundle = null;

        try
        {
            m_DGBundle = ResourceBundle.getBundle(DGMsg.class.getName(), Locale.getDefault());
            EMConnection sess = dbConn;

            String auth = "";

            // A null connection leaves auth empty, so the method returns false.
            if (sess != null)
            {
                auth = sess.getAuthenticationAdaptorName();
            }

            if (logger.isDebugEnabled())
                logger.debug("StandbyUtil.isFeatureNotSupportedWithExtAuthCreds," +
                        " Authentication adaptor = " + auth);

            // Any non-empty adaptor name is treated as external authentication. A null name
            // throws, which the catch turns into false.
            if (auth.equalsIgnoreCase(""))
                return false;
            else
            {
                // Add a page level error saying , the switchover feature is not supported with External ext auth creds
                Hashtable errors = (Hashtable)request.getAttribute("errors");

                // Unlike the rolling upgrade check, this merges into an existing "errors" map
                // instead of replacing it.
                if (errors == null)
                    errors = new Hashtable();

                errors.put("titleText", m_DGBundle.getString("ERROR"));
                errors.put("mainText", m_DGBundle.getString("UNSUPPORTED_EXTERNAL_AUTH_ERROR"));
                request.setAttribute("errors", errors);
                return true;
            }
        }
        catch (Exception ex)
        {
            logger.error("StandbyUtil.isFeatureNotSupportedWithExtAuthCreds, error while" +
                    " getting  Authentication adaptor", ex);
            return false;
        }
    }

    /*******************************************************************************/

    // Helper method to get the credential reference based on the 'key' passed
    public static EMCredentialReference getCredentialReference(CommandManager manager, String targetName,
                                                               String targetType, String credKey)
    {
        EMCredentialReference credRef = null;

        // If all input args are valid, then invoke commandmanager method to get the credential reference
        if (manager != null && targetName != null && targetType != null && credKey != null)
        {
            try
            {
                Target target = new Target(targetName, targetType);

                credRef = manager.getCredentialReference(credKey, target);
            }
            catch (SQLException sqlexp)
            {
                logger.error("StandbyUtil.getCredentialReference: SQLException: " + sqlexp);
                return null;
            }
            catch (CredentialException credexp)
            {
                logger.error("StandbyUtil.getCredentialReference: CredentialException: " + credexp);
                return null;
            }
        }

        return credRef;
    }


    /***
     *  This static method is used to prepare the ConfigBean for Population which is required by
     *  Credentials Wizard during Data Guard Configuration.
     *  @param targetName - Name of the Target
     *  @param targetType - Type of the Target
     *  @param dbCredRef  - Database Target Credential Reference
     *  @param dbHostCredRef - DB Host Credential Reference
     *  @param context - Servlet Context
     *  @param emReposConnection - Oracle Connection to EM DB
     *  @return the prepared ConfigBean
     *  @throws VxxStandbyException
     *  @throws SQLException
     *  @throws EMCredentialException
     */
    public static ConfigBean prepareConfigBean(final String targetName, final String targetType,
                                               EMCredentialReference dbCredRef, EMCredentialReference dbHostCredRef,
                                               final ServletContext context, OracleConnection emReposConnection)
            throws VxxStandbyException, SQLException, EMCredentialException

    {
        // Uses the client locale for the message bundle. The bean's locale is then taken from that
        // bundle.
        ResourceBundle bundle = ResourceBundle.getBundle(DGMsg.class.getName(), NLSUtil.getClientLocale());

        return prepareConfigBean(targetName, targetType, dbCredRef, dbHostCredRef, context, emReposConnection, bundle);
    }

    /***
     *  This static method is used to prepare the ConfigBean for Population which is required by
     *  Credentials Wizard during Data Guard Configuration.
     *  @param targetName - Name of the Target
     *  @param targetType - Type of the Target
     *  @param dbCredRef  - Database Target Credential Reference
     *  @param dbHostCredRef - DB Host Credential Reference
     *  @param context - Servlet Context
     *  @param emReposConnection - Oracle Connection to EM DB
     *  @param bundle - Resouce Bundle
     *  @return the prepared ConfigBean
     *  @throws VxxStandbyException
     *  @throws SQLException
     *  @throws EMCredentialException
     */
    public static ConfigBean prepareConfigBean(final String targetName, final String targetType,
                                               EMCredentialReference dbCredRef, EMCredentialReference dbHostCredRef,
                                               final ServletContext context, OracleConnection emReposConnection,
                                               ResourceBundle bundle)
            throws VxxStandbyException, SQLException, EMCredentialException

    {
        ConfigBean configBean = null;
        Connection targetConnection = null;

        // A target connection is opened only when name, type and credential reference are all
        // present. Otherwise the bean is built without a target EM connection.
        if (targetName != null && targetType != null && dbCredRef != null)
        {
            DBTarget dbTarget = new DBTarget(targetName, targetType);
            dbTarget.setCredRef(dbCredRef);

            targetConnection = dbTarget.getConnection();
        }

        final String omsPerlPath = DBVerify.getOMSPerlPath(context, null);

        configBean = new ConfigBean();
        configBean.setDGBundle(bundle);
        configBean.setDBStatePerlPath(omsPerlPath);
        configBean.setServletContext(context);
        configBean.setTargetName(targetName);
        configBean.setTargetType(targetType);
        configBean.setLocale(bundle.getLocale());

        if (targetConnection != null)
        {
            // The connection from DBTarget is cast to EMConnection. Any other implementation fails
            // here with ClassCastException.
            configBean.setEMConnection((EMConnection)targetConnection);
            configBean.getConnMgr().addConnection(targetName, targetType, (EMConnection)targetConnection);
        }

        // Runs after the target connection is registered, so initialization can use it.
        configBean.initializeConfig();

        ConfigInfo configInfo = configBean.getConfig();

        // Populate the Database Crdentials 
        Object[] dbCreds = new Object[3];
        dbCreds[0] = DBCloneUtil.getDBUserName(dbCredRef);
        dbCreds[1] = DBCloneUtil.getDBPassword(dbCredRef);
        dbCreds[2] = DBCloneUtil.getDBRole(dbCredRef);

        configBean.getDBCredMgr().addCredentials(targetName, dbCreds);

        // Normal repository connection for Cluter Host Credentials
        configBean.setNormalRepConn(emReposConnection);

        // Populate the Host Crdentials 
        Object[] hostCreds = new Object[1];
        hostCreds[0] = dbHostCredRef;

        // Populate the Cluster Host Credentials and database credential.
        DBInfo dbinfo = getTargetDBInfo(configBean, targetName);

        if (configInfo != null && dbinfo != null)
        {
            // For rac_database the key uses the primary's cluster name, otherwise its host name.
            // Host "h1" gives "h1_CLUSTER_HOME_CREDS".
            final String cacheKey =
                    (targetType.equals("rac_database") ? configInfo.getPrimary().getClusterName() :
                    configInfo.getPrimary().getHostName()) + "_" + "CLUSTER_HOME_CREDS";

            configBean.getHostCredMgr().addCredentials(cacheKey, hostCreds);

            // Populate the Host Crdentials-Target Host Name
            OracleConnection repsess = configBean.getNormalRepConn();
            String targethostname = dbinfo.getDBTargetInfo(repsess).hostName;
            logger.debug("Host name for the target : " + targetName + " is " + targethostname);
            // The same host credentials are also stored under the target's own host name.
            configBean.getHostCredMgr().addCredentials(targethostname, hostCreds);
        }

        // populate the database unique names.
        populateDbUniqueNames(emReposConnection, configInfo);

        List<DBInfo> dbsInConfig = configInfo.getDBList();
        for (final DBInfo dbInfo : dbsInConfig)
        {
            // The returned value is discarded; only the call's effect on each DBInfo matters here.
            dbInfo.getDBTargetInfo(emReposConnection);
        }

        return configBean;

    }//prepareConfigBean()


	/**
	 * Names are upper-cased so they can be compared with the upper-cased db_unique_name values
	 * used elsewhere.
	 */

	/**
	 *
	 * @param repConn : EM Repository connection
	 * @param configInfo : reference to ConfigInfo object
	 * @throws SQLException
	 */
	public static void populateDbUniqueNames(OracleConnection repConn,
			ConfigInfo configInfo) throws SQLException {

		if ( (configInfo == null) || (repConn == null)) {

			return;
		}

		DBInfo primary = configInfo.getPrimary();
		String targetName = primary.getConfigBean().getTargetName();
		String targetType = primary.getConfigBean().getTargetType();
		Connection prmryTgtConn = getTargetConnection(repConn, targetName,
				targetType);

		if ( (checkEmpty(targetName)) && (checkEmpty(targetType))) {

			throw new SQLException("Target Name and Type cannot be empty.");
		}

		PreparedStatement pstmt = null;
		ResultSet rset = null;
		PreparedStatement pstmt1 = null;
		ResultSet rset1 = null;
		StringBuilder dbUniqNames = new StringBuilder("");

		try {

			if (primary.is180()) {
				// if 180

				// issue query in primary target to get all its broker names
				pstmt = prmryTgtConn.prepareStatement(GET_ALL_DB_UNIQ_NAMES);
				rset = pstmt.executeQuery();

				while (rset.next()) {

					dbUniqNames.append(rset.getString(1) + ",");
				}

				// Drops the trailing comma, so rows DB1 and DB2 give "DB1,DB2" instead of
				// "DB1,DB2,". With no broker rows the builder is empty and deleteCharAt(-1) throws
				// StringIndexOutOfBoundsException.
				dbUniqNames.deleteCharAt(dbUniqNames.length() - 1);

				// to find target name from broker names run same query
				// in EM Repo to find corresponding targetnames
				pstmt1 = repConn
						.prepareStatement(GET_ALL_TARGET_NAMES_UNIQ_NAMES_FROM_EM);
				// The same comma separated list is bound to both parameters of the repository
				// query.
				pstmt1.setString(1, dbUniqNames.toString());
				pstmt1.setString(2, dbUniqNames.toString());
				rset1 = pstmt1.executeQuery();

			} else {
				// if not 180

				// from target name and target type to get their broker names
				pstmt1 = repConn
						.prepareStatement(
						" WITH data AS (      SELECT          stby_list str      FROM          mgmt$ha_dg_target_summary      WHERE           target_guid = (SELECT target_guid FROM mgmt_targets      WHERE target_name= " +
						" ?      AND target_type  = ?          )  ),  stbys as  (  SELECT distinct lower(TRIM(column_value)) as stby  FROM data, xmltable ( ( '\"'  || replace(str, ',', '\",\"')  || '\"' ) ) )" +
						"SELECT distinct mt.target_name  AS name,\n upper(hdts.db_unique_name)  AS db_unique_name\n" +
						"from MGMT$HA_DG_TARGET_SUMMARY HDTS,\n   mgmt_targets mt\nWHERE lower(hdts.db_unique_name) IN\n  (SELECT * from stbys \n UNION\n SELECT lower(db_unique_name)\n FROM mgmt$ha_dg_target_summary\n" +
						" WHERE target_guid=\n   (SELECT target_guid\n   from MGMT_TARGETS\n   where TARGET_NAME= ?\n   AND target_type  = ?\n   )\n )\nAND mt.target_guid = hdts.target_guid");

				// Bind order follows the text: 1 and 2 feed the subquery that reads the stby_list,
				// 3 and 4 feed the one that adds the target's own unique name. The xmltable step
				// turns a list such as "a,b" into '"a","b"', so each standby becomes a row.
				pstmt1.setString(1, targetName);
				pstmt1.setString(2, targetType);
				pstmt1.setString(3, targetName);
				pstmt1.setString(4, targetType);

				rset1 = pstmt1.executeQuery();
			}

			// Rows whose target name is not a member of configInfo are ignored, so only known
			// databases get a unique name.
			while (rset1.next()) {

				DBInfo db = configInfo.getDB(rset1.getString("name"));
				if (db != null) {
					db.setDbUniqueName(rset1.getString("db_unique_name"));
				}
			}

		} finally {

			// This method opened the primary target connection, so it closes it here together with
			// the primary statement. The repository connection belongs to the caller and stays
			// open.
			JDBCUtil.close(pstmt1, rset1);

			JDBCUtil.close(prmryTgtConn, pstmt, rset);
		}
	}

	/**
	 * This method finds if DG configuration exists for a given primary database.
	 *
	 * @param sourceDBCredTargetName
	 * @param sourceDBCredTargetType
	 * @param srcDBCredRef
	 * @param srcHostCredRef
	 * @param servletContext
	 * @param repConn
	 * @param dgBundle
	 * @return  true or false
	 * @throws   Exception
	 */
	public static boolean doesDGConfigExist(EMConnection sourceDBConn,
			String sourceDBCredTargetName, String sourceDBCredTargetType,
			EMCredentialReference srcDBCredRef,
			EMCredentialReference srcHostCredRef,
			ServletContext servletContext, OracleConnection repConn,
			ResourceBundle dgBundle) throws Exception {

		// for 11.2 databases and above check the broker table directly
		if (TemplateManager.compareVersion(sourceDBConn.getDBVersion(),
				"11.2.0.0.0") >= 0) {

			return doesDGConfigExistFor11gAbove(sourceDBConn);
		}

		// for source db is LT 112, we need to get database props from the DG broker
		// if database is not part of a DG config the prepareConfigBean method throws errors with one of the ORA-* numbers .


		try {

			// find database props
			ConfigBean configBean = prepareConfigBean(sourceDBCredTargetName,
					sourceDBCredTargetType, srcDBCredRef, srcHostCredRef,
					servletContext, repConn, dgBundle);

			// A non-broker configuration counts as no Data Guard configuration.
			if (configBean.isNonBrokerConfig()) {

				return false;

			} else {

				return true;
			}


		} catch (Exception ex) {
			String e = ex.getMessage();

			// These three ORA errors mean the database is not in a broker configuration, which is
			// reported as false. Any other error is rethrown.
			if (e.indexOf("ORA-16525") == -1 && e.indexOf("ORA-16532") == -1
					&& e.indexOf("ORA-16504") == -1) {

				throw ex;
			}

			return false;
		}
	}

	public static boolean doesDGConfigExistFor11gAbove(EMConnection sourceDBConn)
			throws SQLException {

		Statement stmt = null;
		ResultSet rs = null;
		try {

			stmt = sourceDBConn.createStatement();
			rs = stmt.executeQuery("SELECT COUNT(1) FROM X$DRC");
			// An empty result or a zero count both mean no configuration.
			return (rs.next() && (rs.getInt(1) > 0));

		} catch (SQLException e) {

			String ex = e.getMessage();

			if (ex.indexOf("ORA-16525") == -1 && ex.indexOf("ORA-16532") == -1
					&& ex.indexOf("ORA-16504") == -1) {

				throw e;
			}

			return false;

		} finally {

			JDBCUtil.close(stmt, rs);
		}

	}

	public static String getOpMsg(StandbyType stbyType, MessageType msgType) {

		// Passes opStatus false, so the overview message types resolve to their FAILED keys.
		return getOpMsg(false, stbyType, msgType);
	}

	/**
	 * Returns the message key for the given standby type and message type.
	 */
	public static String getOpMsg(boolean opStatus, StandbyType stbyType,
			MessageType msgType) {

		if (stbyType.equals(StandbyType.DBLRA)) {

			if (msgType.equals(MessageType.EDITOVERVIEW)) {

				if (opStatus) {

					return "EDIT_DBLRA_DONE";

				} else {

					return "EDIT_DBLRA_FAILED";
				}

			} else if (msgType.equals(MessageType.REMOVERVIEW)) {

				if (opStatus) {

					return "REMOVE_DBLRA_DONE";

				} else {

					return "REMOVE_DBLRA_FAILED";
				}

			} else if (msgType.equals(MessageType.EDITHEADER)) {

				return "EDIT_DBLRA_PROCESSING_HEADER";

			} else if (msgType.equals(MessageType.REMHEADER)) {

				return "REMOVE_DBLRA_PROCESSING_HEADER";

			} else if (msgType.equals(MessageType.EDITDESC)) {

				return "EDIT_DBLRA_DESC";

			} else if (msgType.equals(MessageType.REMDESC)) {

				return "REMOVE_DBLRA_DESC";

			} else if (msgType.equals(MessageType.REMSTEP)) {

				return "REMOVE_DBLRA_STEP";

			} else if (msgType.equals(MessageType.REMDGSTARTED)) {

				return "REMOVE_DBLRA_FROM_DG_STARTED";

			} else if (msgType.equals(MessageType.REMDGFAILED)) {

				return "REMOVE_DBLRA_FROM_DG_FAILED";

			} else if (msgType.equals(MessageType.REMDGCOMP)) {

				return "REMOVE_DBLRA_FROM_DG_COMPLETED";
			}

		} else if (stbyType.equals(StandbyType.FARSYNC)) {

			if (msgType.equals(MessageType.EDITOVERVIEW)) {

				if (opStatus) {

					return "EDIT_FARSYNC_DONE";

				} else {

					return "EDIT_FARSYNC_FAILED";
				}

			} else if (msgType.equals(MessageType.REMOVERVIEW)) {

				if (opStatus) {

					return "REMOVE_FARSYNC_DONE";

				} else {

					return "REMOVE_FARSYNC_FAILED";
				}

			} else if (msgType.equals(MessageType.EDITHEADER)) {

				return "EDIT_FARSYNC_PROCESSING_HEADER";

			} else if (msgType.equals(MessageType.REMHEADER)) {

				return "REMOVE_FARSYNC_PROCESSING_HEADER";

			} else if (msgType.equals(MessageType.EDITDESC)) {

				return "EDIT_FARSYNC_DESC";

			} else if (msgType.equals(MessageType.REMDESC)) {

				return "REMOVE_FARSYNC_DESC";

			} else if (msgType.equals(MessageType.REMSTEP)) {

				return "REMOVE_FARSYNC_STEP";

			} else if (msgType.equals(MessageType.REMDGSTARTED)) {

				return "REMOVE_FARSYNC_FROM_DG_STARTED";

			} else if (msgType.equals(MessageType.REMDGFAILED)) {

				return "REMOVE_FARSYNC_FROM_DG_FAILED";

			} else if (msgType.equals(MessageType.REMDGCOMP)) {

				return "REMOVE_FARSYNC_FROM_DG_COMPLETED";
			}

		} else if (stbyType.equals(StandbyType.REGULAR)) {

			if (msgType.equals(MessageType.EDITOVERVIEW)) {

				if (opStatus) {

					return "EDIT_DB_DONE";

				} else {

					return "EDIT_DB_FAILED";
				}

			} else if (msgType.equals(MessageType.REMOVERVIEW)) {

				if (opStatus) {

					return "REMOVE_DB_DONE";

				} else {

					return "REMOVE_DB_FAILED";
				}

			} else if (msgType.equals(MessageType.EDITHEADER)) {

				return "EDIT_DB_PROCESSING_HEADER";

			} else if (msgType.equals(MessageType.REMHEADER)) {

				return "REMOVE_DB_PROCESSING_HEADER";

			} else if (msgType.equals(MessageType.EDITDESC)) {

				return "EDIT_DB_DESC";

			} else if (msgType.equals(MessageType.REMDESC)) {

				return "REMOVE_DB_DESC";

			} else if (msgType.equals(MessageType.REMSTEP)) {

				return "REMOVE_DB_STEP";

			} else if (msgType.equals(MessageType.REMDGSTARTED)) {

				// Regular databases use the REMOVE_DATABASE prefix here, not REMOVE_DB as in the
				// other regular keys.
				return "REMOVE_DATABASE_FROM_DG_STARTED";

			} else if (msgType.equals(MessageType.REMDGFAILED)) {

				return "REMOVE_DATABASE_FROM_DG_FAILED";

			} else if (msgType.equals(MessageType.REMDGCOMP)) {

				return "REMOVE_DATABASE_FROM_DG_COMPLETED";
			}
		}

		// Returned for any type pair that is not matched above. Callers get an empty key, never
		// null.
		return "";
	}

	/**
	 * Resolves the password file location of a database target.
	 */
	public static String getPasswordFileLocation(String targetName,
			String targetType, EMCredentialReference DBCredRef,
			String hostName, String omsPerlPath,
			EMCredentialReference hostCredRef, String oracleHome,
			String dbUniqueName, boolean isWin, String sid, Connection conn,
			ResourceBundle dgBundle) throws Exception {

		String passwordFile = null;
		try {

			// get password file from database target saved DBCreds, preferred credential
			passwordFile = getDBPasswordFileDetails(targetName, targetType,
					DBCredRef);

			// Lookup order: saved database credentials first, then CRS (for rac_database only),
			// then a path built from the ROOH default directory or the Oracle home.
			if ((LangUtil.isEmpty(passwordFile))
					&& targetType.equals("rac_database")) {

				// for RAC database  check database password file from CRS
				passwordFile = DBCloneVerify.getPasswdFilePathFromCRS(conn,
						targetName, targetType, hostCredRef,
						NLSUtil.getClientLocale(), omsPerlPath, oracleHome,
						dbUniqueName);
			}

			if (LangUtil.isEmpty(passwordFile)) {

				String passwordFileDir = "";

				// get ROOH details for the Oracle home
				ROOHConfig roohConfig = ConfigUtil.getROOHConfig(
						(EMConnection) conn, hostName, hostCredRef,
						omsPerlPath, oracleHome);

				if (roohConfig == null) {

					logger.error(getMessage("FETCH_ROOH_POJO_FOR_OH_ERROR",
												new String[]{
													oracleHome, hostName},
												dgBundle));
				}

				if (roohConfig != null && roohConfig.isROOH()) {

					passwordFileDir = roohConfig.getDefaultPasswordFileDir();
				}

				if (checkEmpty(passwordFileDir)) {

					// A read-only Oracle home with no default password directory is an error. Only
					// a regular home falls back to the Oracle home itself.
					if (roohConfig != null && roohConfig.isROOH()) {

						throw new Exception(getMessage(
										"EMPTY_ORABASE_CONFIG",
										new String[]{oracleHome, hostName},
										dgBundle));
					} else {

						passwordFileDir = oracleHome;
					}
				}

				// May return null when the directory contains neither kind of separator.
				passwordFile = getPasswdFilePath(passwordFileDir, sid);
			}

			return passwordFile;

		} catch (Exception e) {

			logger.error(getMessage("PASSWORD_FILE_LOC_ERR", new String[] {
					targetName, targetType, e.getMessage()}, dgBundle));

			throw new Exception(getMessage("PASSWORD_FILE_FETCH_ERR",
					new String[] {e.getMessage()}, dgBundle));
		}
	}

	/**
	 * Builds the default password file path from the directory's path style.
	 */
	public static String getPasswdFilePath(String oracleHome, String oracleSid) {

		int slash = 0, backslash = 0;
		slash = oracleHome.lastIndexOf('/');
		backslash = oracleHome.lastIndexOf('\\');

		// The separator that appears last decides the style. "/u01/db" with SID "orcl" gives
		// "/u01/db/dbs/orapworcl", and "C:\db" gives "C:\db\database\pwdorcl.ora". With no
		// separator both indexes are -1 and the result is null.
		if (slash > backslash) {
			// UNIX

			return oracleHome + "/dbs/orapw" + oracleSid;

		} else if (backslash > slash) {
			// windows

			return oracleHome + "\\database\\pwd" + oracleSid + ".ora";

		} else {
			// we don't know the platform

			return null;
		}
	}

	/**
	 *  This method creates a temporary file on the remote host
	 * @param repConn
	 * @param targetName
	 * @param hostName
	 * @param credRef
	 * @param dgBundle
	 * @param filePermission
	 * @return
	 * @throws Exception
	 */
	public static String createTempFile(Connection repConn, String targetName,
			String hostName, EMCredentialReference credRef,
			ResourceBundle dgBundle, String filePermission) throws Exception {

		String tempFile = null;
		RemoteOperationResult result = null;

		// Create a temporary file on remote host
		StringBuilder script = new StringBuilder("use File::Temp; \n")
				.append("my $fileH = new File::Temp();\n")
				.append("$fileH->unlink_on_destroy(0);\n")
				.append("chmod " + filePermission + ",$fileH;\n")
				.append("print \"$fileH\\n\";");

		result = ConfigUtil.executePerlScript(repConn, hostName, credRef,
				new String[0], script.toString());

		if (result.getExitVal() == 0) {

			String output[] = result.getOutput().split("\n");
			// The script prints the path as its first output line.
			tempFile = output[0];

		} else {

			logger.error(getMessage("PASSWORD_TEMP_FILE_ERR", new String[] {
					hostName, targetName, result.getOutput()}, dgBundle));

			throw new Exception(result.getOutput());
		}

		return tempFile;
	}

	/**
	 *   This method copies passwordFile into ASM Disk Group
	 * @param repConn
	 * @param fromFile
	 * @param toFile
	 * @param omsPerlPath
	 * @param oracleHome
	 * @param hostName
	 * @param credRef
	 * @param dgBundle
	 * @throws Exception
	 */
	public static void asmCopy(Connection repConn, String fromFile,
			String toFile,
			String omsPerlPath, String oracleHome, String hostName,
			EMCredentialReference credRef, ResourceBundle dgBundle) throws

			Exception {

		String[] res = null;
		RemoteOperationResult result = null;

		StringBuilder script = new StringBuilder(getDgUtilContent(omsPerlPath));

		script.append("my $passFile = $ARGV[0];\n")
				.append("my $asmHome = $ARGV[1];\n")
				.append("my $asmSid = $ARGV[2];\n")
				.append("my $fileH = $ARGV[3];\n")
				.append("copyFileASM($passFile, $fileH, $asmHome, $asmSid);");

		res = ConfigUtil.getGridInrastructureHomeAndAsmSid(
				(EMConnection) repConn, hostName, credRef, omsPerlPath,
				oracleHome);

		// With "-" as the first argument the script is read from stdin, so the remaining values
		// become $ARGV[0..3]. Their order must match the assignments above: source file, grid
		// home, ASM SID, target file.
		result = ConfigUtil.executePerlScript(repConn, hostName, credRef,
				new String[] {"-", fromFile, res[0], res[1], toFile},
				script.toString());

		if (result.getExitVal() != 0) {

			throw new Exception(getMessage("COPY_PASSWORD_FILE_ERR",
					new String[] {fromFile, toFile, result.getOutput()},
					dgBundle));
		} else {

			logger.debug(getMessage("COPY_PASSWORD_FILE_SUCCESS",
					new String[] {fromFile, toFile}, dgBundle));
		}
	}


	/**
	 * This method return the utility script content
	 * @param omsPerlPath
	 * @return
	 * @throws IOException
	 */
	public static String getDgUtilContent(String omsPerlPath) throws

			IOException {

		// Only embedded console mode uses the platform separator. Otherwise "/" is always used.
		String fileSeparator = (EMServletUtil.isEmbeddedDBConsoleMode()) ?
				File.separator : "/";

		return DBVerifyRemoteOp
				.getFileContent(omsPerlPath + fileSeparator + "db" +
						fileSeparator + "dg" + fileSeparator + "dgutil_o.pl");
	}

	/**
	 *   This method copies a file from one host to another
	 * @param repConn
	 * @param primaryHost
	 * @param standbyHost
	 * @param primaryCredRef
	 * @param standbyCredRef
	 * @param primaryFile
	 * @param standbyFile
	 * @param dgBundle
	 */
	public static void copyFileFromPrimaryToStandby(OracleConnection repConn,
			String primaryHost, String standbyHost,
			EMCredentialReference primaryCredRef,
			EMCredentialReference standbyCredRef, String primaryFile,
			String standbyFile, ResourceBundle dgBundle) throws Exception {

		TMTargetLocator sourceTL = null;

		try {

			RemoteCtrl rctrlDest = new RemoteCtrl(standbyHost, "host");

			sourceTL = TMTargetLocator.createDefaultLocator("host", primaryHost);

			rctrlDest.fileFromRemoteEMD(standbyCredRef, standbyFile, sourceTL,
					primaryCredRef, primaryFile, 1L);
			logger.debug(getMessage("COPY_FILE_SUCCESS", new String[] {
					primaryFile, primaryHost, standbyFile, standbyHost},
					dgBundle));

		} catch (Exception e) {

			// The cause is logged here. The rethrown exception carries only the message.
			logger.error(getMessage("COPY_FILE_FAIL", new String[] {
					primaryFile, primaryHost, standbyFile, standbyHost},
					dgBundle), e);

			throw new Exception(getMessage("COPY_FILE_FAIL",
					new String[] {primaryFile, primaryHost, standbyFile,
					standbyHost}, dgBundle));
		}
	}

	/**
	 *HashMap  : representing each redo route entries for a database
	 * @param ruleToModify
	 * @return
	 */
	public static HashMap<String, String> getServiceMap(String ruleToModify) {

		HashMap<String, String> serviceMap = new HashMap<String, String>();

		// keep the part after ':' without the closing bracket
		ruleToModify = ruleToModify.substring(
				ruleToModify.indexOf(":") + 1,
				ruleToModify.length() - 1).trim();

		StringTokenizer str = new StringTokenizer(ruleToModify, ",");
		StringTokenizer str_new;
		String temp0 = null, temp1 = null;

		while (str.hasMoreElements()) {

			// Only the first two space separated tokens of an entry are kept. A later entry with
			// the same name replaces an earlier one. The result above is {S1=ASYNC, S2=null}.
			str_new = new StringTokenizer((String) str.nextElement(), " ");
			temp0 = (String) str_new.nextElement();
			temp1 = str_new.hasMoreElements() ?
					((String) str_new.nextElement()).trim() :
					null;

			// find ServiceName
			serviceMap.put(temp0.trim(), temp1);
		}

		return serviceMap;
	}

	/**
	 * Joins the map entries into a comma separated redo route list.
	 */
	public static String getRedoRoute(HashMap<String, String> map) {

		StringBuilder redoRoute = new StringBuilder("");
		if (map != null) {

			// Entries come out in HashMap key order, not in the order they were parsed. {S1=ASYNC,
			// S2=null} gives "S1 ASYNC,S2" or "S2,S1 ASYNC".
			List<String> dbNames = new ArrayList<String>(map.keySet());

			for (int i = 0; i < map.size(); i++) {

				if (i == map.size() - 1) {

					redoRoute.append(dbNames.get(i));

					if (map.get(dbNames.get(i)) != null) {

						redoRoute.append(" ").append(map.get(dbNames.get(i)));
					}

				} else {

					redoRoute.append(dbNames.get(i));

					if (map.get(dbNames.get(i)) != null) {

						redoRoute.append(" ").append(map.get(dbNames.get(i)));
					}

					redoRoute.append(",");
				}
			}
		}

		return redoRoute.toString();
	}

	public static String getConfig(HashMap<String, String> map, String primary) {

		String redoRoutes = getRedoRoute(map);
		StringBuilder config = new StringBuilder("");
		// An empty or null map yields "" rather than "(primary:)".
		if (!redoRoutes.isEmpty()) {
			config = new StringBuilder("(").append(primary).append(":")
					.append(redoRoutes).append(")");
		}
		return config.toString();
	}

	/**
	 * This function returns a PL/SQL script which is generated to modify RedoRoutes property for a database
	 * @param dbList
	 * @param redoRoutes
	 * @return
	 */
	public static String getModifyRedoRouteScript(List<DBInfo> dbList,
			List<String> redoRoutes) {

		StringBuilder modifyRedoRoutes = new StringBuilder("DECLARE \n")
				.append("dbhandle varchar2(15) := NULL; \n")
				.append("rid integer; \n")
				.append("indoc varchar2(1000); \n")
				.append("outdoc varchar2(4000); \n")
				.append("p integer; \n")
				.append("BEGIN \n");

		if (dbList != null && redoRoutes != null) {

			// redoRoutes is read by the same index as dbList, so it must be at least as long. A
			// null DBInfo skips its script but still uses up its route.
			for (int i = 0; i < dbList.size(); i++) {

				DBInfo info = dbList.get(i);

				if (info != null) {

					modifyRedoRoutes
							.append("select object_id into dbhandle from x$drc where upper(value) = upper('")
							.append(escapeLiteral(info.getBrokerName()))
							.append("') and attribute = 'DATABASE'; \n")
							.append("if (dbhandle IS NOT NULL) then \n")
							.append("dbms_output.put_line('Changing RedoRoutes property for database ")
							.append(escapeLiteral(info.getBrokerName())).append("'); \n")
							.append("indoc:='<DO_CONFIGURE_SITE><EDIT><RESOURCE_ID res_id=\"' || dbhandle || '\"/><EDIT_PROPERTY_LIST><VALUE name=\"redoroutes\" value=\"")
							.append(escapeLiteral(redoRoutes.get(i)))
							.append("\"/></EDIT_PROPERTY_LIST></EDIT> </DO_CONFIGURE_SITE>';  \n")
							.append("dbms_output.put_line(indoc); \n")
							.append("p := 1; \n")
							.append("dbms_drs.do_control(indoc,outdoc,rid,p); \n")
							.append("dbms_output.put_line('Changing RedoRoutes property Output: ' || outdoc); \n")
							.append("end if; \n");
				}
			}
		}

		modifyRedoRoutes.append("END; \n");

		return modifyRedoRoutes.toString();
	}

	/**
	 * Doubles single quotes so the value can be placed inside a PL/SQL string literal.
	 */
	private static String escapeLiteral(String value) {

		// "a'b" becomes "a''b". A null stays null, and StringBuilder then appends the text "null".
		return (value == null) ? null : value.replace("'", "''");
	}



  /**
   * This method return a complete configuration rule for the primary database.
   * 
   * @param primary
   *          String with the primary database name.
   * @param config
   *          String with the entire configuration.
   * @return the first rule that contains "primary:", "local:" or "LOCAL:",
   *         or an empty string if none matches.
   */
  public static String getPrimRule(String primary, String config) {
    // Splitting on ")" drops the parenthesis, so each trimmed token gets it added back. Example:
    // "a:(x) b:(y)" gives "a:(x)" and "b:(y)". Any text after the last ")" also becomes a rule
    // ending in ")".
    StringTokenizer str = new StringTokenizer(config, ")");
    ArrayList<String> rules = new ArrayList<String>();
    while (str.hasMoreElements()) {
      rules.add(((String) str.nextElement()).trim() + ")");
    }
    // Stays empty when no rule names the primary or local, including when config holds no ")".
    String ruleToModify = "";
    for (String rule : rules) {
      // Whitespace is removed only for matching, so "prim : (" still matches. The rule returned
      // keeps its original spacing. This is a plain substring test, and the first rule that
      // matches wins.
      String ruleWithoutSpace = rule.replaceAll("\\s", "");
      if (ruleWithoutSpace.contains(primary + ":")
          || ruleWithoutSpace.contains("local:") || ruleWithoutSpace.contains("LOCAL:")) {
        ruleToModify = rule;
        break;
      }
    }
    return ruleToModify;
  }
  
  /**
   * Returns the DBLRA target name for the corresponding database
   * 
   * @param dbUniqueName
   * @return dblraTargetName
   */
  public static String getDBLRA(String dbUniqueName) {
    return getDBLRA(null, dbUniqueName);
  }
  
 /**
   * This method returns the DBLRA target name for the corresponding database
   * 
   * @param conn
   *          Connection object
   * @param dbUniqueName
   * @return dblraTargetName
   */

  public static String getDBLRA(Connection conn, String dbUniqueName) {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    String dblraTargetName = null;
    try {
      // A null connection falls back to the execution context's connection. Only the statement and
      // result set are closed here, never the connection.
      if (conn == null) {
        conn = EMExecutionContext.getExecutionContext().getConnection();
      }
      // Finds database-level targets whose DBName matches without regard to case. It then follows
      // two relies_on_key_component links: from the database to the target that relies on it, and
      // from that target to the one that relies on it in turn, whose name is returned.
      stmt = (OraclePreparedStatement) conn
          .prepareStatement("WITH DB AS (\n"
              + "        SELECT T.TARGET_GUID\n"
              + "          FROM MGMT$TARGET_PROPERTIES T\n"
              + "             , MGMT$TARGET_PROPERTIES TD\n"
              + "         WHERE T.TARGET_GUID = TD.TARGET_GUID\n"
              + "           AND T.TARGET_TYPE IN ('oracle_database', 'rac_database')\n"
              + "           AND T.PROPERTY_NAME='DBName'\n"
              + "           AND lower(T.PROPERTY_VALUE)=lower(?)\n"
              + "           AND TD.property_name='MetricScope'\n"
              + "           AND TD.property_value='DB'\n" + "   )\n"
              + "       SELECT TARGET.TARGET_NAME\n"
              + "         FROM GC$ASSOC_INSTANCES DB_SYS\n"
              + "            , GC$ASSOC_INSTANCES DBLRA\n"
              + "            , DB\n"
              + "            , MGMT_TARGETS TARGET\n"
              + "        WHERE DB_SYS.DEST_ME_GUID=DB.TARGET_GUID\n"
              + "          AND DB_SYS.SOURCE_ME_GUID=DBLRA.DEST_ME_GUID\n"
              + "          AND DB_SYS.ASSOC_TYPE='relies_on_key_component'\n"
              + "          AND DBLRA.ASSOC_TYPE='relies_on_key_component'\n"
              + "          AND TARGET.TARGET_GUID=DBLRA.SOURCE_ME_GUID");
      stmt.setString(1, dbUniqueName);
      rs = stmt.executeQuery();
      // Only the first row is used. The result is null when nothing matches or when any exception
      // is logged.
      if (rs.next()) {
        dblraTargetName = rs.getString(1).trim();
      }
    } catch (Exception e) {
      logger.error(
          "StandbyUtil.getDBLRA(): Exception while retrieving EM DBLRA Target Name", e);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    logger.debug("StandbyUtil.getDBLRA(): DBLRA Target Name = " + dblraTargetName);
    return dblraTargetName;

  }
  
  /**
   * This method identifies whether DBLRA is discovered for given Enterprise Manager.
   * This method returns boolean flag
   * @return boolean isDbLRADiscovered
   */
public static boolean isDBLRADiscovered() {
    Connection conn = null;
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.createStatement();
      // Counts oracle_dblra targets without regard to case. Any error is logged and reported as
      // false.
      rs = stmt.executeQuery("SELECT COUNT(1) FROM MGMT_TARGETS WHERE LOWER(TARGET_TYPE)='oracle_dblra'");
      if (rs.next()) {
          return (rs.getInt(1) > 0);
      }
      return false;
    }catch (Exception e) {
      logger.error("StandbyUtil.getIsDBLRADiscovered(): Exception while retrieving discover DBLRA count ",e);
      return false;
    }finally {
      JDBCUtil.close(stmt, rs);   
    }
  }


  public static String getDatabaseRole(Connection repConn, String targetName,
      String targetType) throws SQLException, VxxStandbyException {
    ResourceBundle bundle = ResourceBundle.getBundle(DGMsg.class.getName(),
        NLSUtil.getClientLocale());
    TargetProperties props = StandbyTargetService.getTargetProperties(
        (OracleConnection) repConn, targetName, targetType, bundle);
    String role = props == null ? null : props.getValue("DataGuardStatus");
    // Returns "Unknown" when there are no properties, no DataGuardStatus, a single space, "None"
    // or "dblra_protected". Any other value is returned unchanged.
    return null == role || " ".equals(role) || "None".equalsIgnoreCase(role)
        || "dblra_protected".equalsIgnoreCase(role) ? "Unknown" : role;
  }

  /**
   * This method validate a database file name as an OMF based file.
   * 
   * @param fileName
   *          Full path of the file.
   * @return True or False
   */
  public static boolean isOMFFile(String fileName) {
    // Names rejected by checkEmpty return false without reaching the pattern.
    if (checkEmpty(fileName)) {
      return false;
    }

    // The whole name must match, so a path containing a space never matches. Example:
    // "/u01/o1_mf_users_abc123_.dbf" matches and "users01.dbf" does not. The "." before dbf is
    // unescaped, so any single character is accepted there.
    String regex = "^\\S*o1_mf_\\S*_\\S*_.dbf$";
    Pattern pattern = Pattern.compile(regex);
    Matcher matcher = pattern.matcher(fileName);
    return matcher.matches();
  }

  public static Connection createTargetConnFromMonCreds(String targetName, String targetType, EMConnection repConn) throws Exception {
    EMCredential creds = DBLinkUtil.getEMMonitoringCredential(repConn, targetName, targetType);
    EMConnection conn = null;
    try {
      // Connection failures are logged with their cause. They are rethrown as a SQLException that
      // carries only the message text.
      conn = (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, creds);
      return conn;
    }catch (InvalidArgumentException | SQLException e) {
      logger.error("StandbyUtil.createTargetConnFromMonCreds(): Exception occurred while establishing connection to DB target "+targetName+" and type "+targetType, e);
      throw new SQLException(e.getMessage());
    }
  }

  public static boolean isSoftwareLibraryConfigured() throws Exception {
    int retVal = 0;
    EMConnection conn = null;
    StorageManager smgr = null;
    SwlibProvisionContext ctx = null;
    boolean configured = false;
    conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
    ctx = new SwlibProvisionContext(conn);
    // The provisioning context must be set before the storage manager is fetched. The result is
    // false when there is no manager or no writable storage.
    ProvisioningRequest.setContext(ctx);
    smgr = StorageManagerFactory.getInstance().getStorageManager();
    if (smgr != null) {
      if (smgr.isWriteableStorageConfigured()) {
        configured = true;
      }
    }
    return configured;
  }
  
  /**
   * This methods perform prechecks for remove Database target
   * 
   * @param configBean
   * @param repConn
   * @param bundle
   * @param dbName
   * @throws VxxStandbyException
   */
  public static void removeDatabasePrechecks(ConfigBean configBean,
      OracleConnection repConn, ResourceBundle bundle, String dbName)
      throws VxxStandbyException {
    Hashtable info = null;
    // A null result means every precheck passed. Otherwise its "mainText" becomes the exception
    // message.
    info = removeDatabasePrechecks(configBean, repConn, bundle, dbName, info);
    if (info != null) {
      throw new VxxStandbyException((String) info.get("mainText"));
    }
  }



  /**
   * This methods perform various prechecks for remove Standby job
   * 
   * @param configBean
   * @param repConn
   * @param bundle
   * @param dbName
   * @throws VxxStandbyException
   * @return A hashtable containing the message to be displayed, or null
   */
  public static Hashtable removeDatabasePrechecks(ConfigBean configBean,
      OracleConnection repConn, ResourceBundle bundle, String dbName,
      Hashtable info) throws VxxStandbyException {
    if (logger.isDebugEnabled())
      logger.debug("StandbyUtil.removeDatabasePrechecks : Start");
    ConfigInfo configInfo = configBean.getConfig();
    // A missing configuration is treated as lower than 12c for the SYSDBA check.
    boolean is12cOrHigher = (configInfo != null ? configInfo.is120()
        : false);
    // The SYSDBA check runs before the fast-start failover and protection-mode checks, so its
    // exception is raised first.
    checkSysdbaRole(configBean.getEMConnection(), bundle, is12cOrHigher);
    configBean.setDBName(dbName);
    // check for FSFO
    if (!configInfo.getAfoMode().equalsIgnoreCase("DISABLED")) {
      for (String afoTarget : configInfo.getAfoTargets()) {
        String afoTargetEMName = null;
        boolean isEnterpriseMode = EMServletUtil.isEnterpriseMode();
        // In enterprise mode the failover target's unique name is mapped to its EM target name,
        // taken from element 1 of the lookup. A target that cannot be resolved is skipped.
        if (isEnterpriseMode) {
          String emname[];
            emname = StandbyTargetService.getTargetFromDBUniqueName(repConn, afoTarget);
            if(emname!=null)
              afoTargetEMName= emname[1];
        }
        else
          afoTargetEMName = afoTarget;
        if (logger.isDebugEnabled())
          logger.debug("StandbyUtil.removeDatabasePrechecks : Check FSFO: afoTargetName :"
              + afoTargetEMName + " dbname:" + dbName);

        // Removal is blocked only when the failover target is the database being removed. The
        // message names the unique name, not the EM name.
        if (null != afoTargetEMName && afoTargetEMName.equals(dbName)) {
          // get string to display the error message
          info = new Hashtable();
          Object args[] = { afoTarget };
          info.put("mainText",
              getMessage("REMOVE_AFO_DISABLE_ERROR", args, bundle));
          return info;
        }
      }

    }

    // check for protection Modes
    if (logger.isDebugEnabled())
      logger.debug("StandbyUtil.removeDatabasePrechecks : Check Prot Mode");
    // Reached only when no failover target matched. The protection-mode result, a message or null,
    // is returned as is.
    info = checksForProtMode(configBean, configInfo,
        configInfo.getDB(dbName), true, bundle);

    if (logger.isDebugEnabled())
      logger.debug("StandbyUtil.removeDatabasePrechecks :End");
    return info;

  }


  /**
   * this method performs various prechecks for remove Dataguard config
   * 
   * @param configBean
   * @param repConn
   * @param bundle
   * @param ship_redo
   * @throws VxxStandbyException
   */
  public static void removeDGConfigurationPrechecks(ConfigBean configBean,
      OracleConnection repConn, ResourceBundle bundle, boolean ship_redo)
      throws VxxStandbyException {
    Hashtable info = null;
    info = removeDGConfigurationPrechecks(configBean, repConn, bundle);
    if (info != null) {
      throw new VxxStandbyException((String) info.get("mainText"));
    }
    // When redo shipping is not kept, removal is allowed only with protection mode "3" or no known
    // mode.
    if (!ship_redo) {
      ConfigInfo configInfo = configBean.getConfig();
      String mode = configInfo.getCurProtectionMode();
      if (mode != null && !mode.equals("3"))
        throw new VxxStandbyException(bundle
            .getString("REMOVE_PROT_MODE_SUPPORT_ERRORREMOVE_DG_PROT_MODE_SUPPORT_ERROR"));

    }
  }

  /**
   * This methods perform various prechecks for remove Dataguard config
   * 
   * @param configBean
   * @param repConn
   * @param bundle
   * @throws VxxStandbyException
   * @return A hashtable containing the message to be displayed, or null
   */
  public static Hashtable removeDGConfigurationPrechecks(ConfigBean configBean,
      OracleConnection repConn, ResourceBundle bundle)
      throws VxxStandbyException {
    if (logger.isDebugEnabled())
      logger.debug("StandbyUtil.removeDGConfigurationPrechecks : Start");
    Hashtable info = null;
    ConfigInfo configInfo = configBean.getConfig();
    boolean is12cOrHigher = (configInfo != null ? configInfo.is120()
        : false);
    checkSysdbaRole(configBean.getEMConnection(), bundle, is12cOrHigher);

    // check for fast start failover target
    boolean isEnterpriseMode = EMServletUtil.isEnterpriseMode();
    logger.debug("StandbyUtil.removeDGConfigurationPrechecks: Checking for Fast-Start Failover Targets.");
    if (!configInfo.getAfoMode().equalsIgnoreCase("DISABLED")) {
      for (String afoTarget : configInfo.getAfoTargets()) {
        String afoTargetEMName = null;
        if (isEnterpriseMode) {
          String emname[] = StandbyTargetService.getTargetFromDBUniqueName(repConn,
              afoTarget);
          if (null != emname)
            afoTargetEMName = emname[1];
        } else
          afoTargetEMName = afoTarget;
        if (logger.isDebugEnabled())
          logger.debug("StandbyUtil.removeDGConfigurationPrechecks : Check FSFO : afoTargetEMName:"
              + afoTargetEMName);
        // Every failover target that resolves to a non-empty name blocks removal of the
        // configuration. The first one found is reported.
        if (null != afoTargetEMName && !afoTargetEMName.equals("")) {
          info = new Hashtable();
          Object args[] = { afoTarget };
          info.put("mainText",
              getMessage("REMOVE_AFO_DISABLE_ERROR", args, bundle));
          return info;
        }
      }
    }
    logger.debug("StanbyUtil.removeDGConfigurationPrechecks : End of check for Fast-Start Failover Targets.");


    if (logger.isDebugEnabled())
      logger.debug("StandbyUtil.removeDGConfigurationPrechecks : End");
    return info;
  }

  public static void removeDatabase(ConfigBean configBean,
      OracleConnection repConn, ServletContext context, ResourceBundle bundle,
      String dbName, boolean isContinueToShipRedo) throws VxxStandbyException {
    if (logger.isDebugEnabled())
      logger.debug("StandbyUtil.removeDatabase : Start ");
    if (logger.isDebugEnabled())
      logger.debug("StandbyUtil.removeDatabase : Target: " + dbName
          + " isContinueToShipRedo: " + isContinueToShipRedo);
    RemoveBean removeBean = new RemoveBean(bundle, context, configBean,
        configBean.getEMConnection(), repConn);
    ConfigInfo configInfo = configBean.getConfig();

    DBInfo stbyDBInfo = configInfo.getDB(dbName);
    DBInfo primaryDBInfo = configInfo.getPrimary();
    // Destinations are removed exactly when redo shipping is not continued.
    removeBean.removeDest = !isContinueToShipRedo;
    removeBean.setOtherParameters(stbyDBInfo, stbyDBInfo.getDBTargetInfo(),
        primaryDBInfo.getDBTargetInfo());
    configBean.setStateBean(removeBean);

    if (logger.isDebugEnabled())
      logger.debug("StandbyUtil.removeDatabase :Removing database");
    removeBean.setEvent("removeDatabase");
    // A job already in progress is not started again. This call then only waits for it to finish.
    if (!removeBean.processingInProg()) {
      removeBean.getPrivRepConn();
      removeBean.startProcessing();
    }

    // poll until done, more often once past halfway
    while (!removeBean.processingDone()) {
      int sleepTime = 5;
      if (removeBean.getPercentCompleteData() > 50)
        sleepTime = 2;
      if (logger.isDebugEnabled())
        logger.debug("StandbyUtil.removeDatabase : Progress :"
            + removeBean.getPercentCompleteData() + "%");
      removeBean.sleep(sleepTime);
    }
    // Errors are checked only after processing finishes and are rethrown with the bean's error
    // text.
    if (removeBean.processingError()) {
      logger.error("StandbyUtil.removeDatabase :processing error : "
          + removeBean.getError());
      throw new VxxStandbyException(removeBean.getError());
    }

    if (logger.isDebugEnabled())
      logger.debug("StandbyUtil.removeDatabase :End");
  }

  
  public static void removeDGConfiguration(ConfigBean configBean,
      OracleConnection repConn, ServletContext context, ResourceBundle bundle,
      boolean isContinueToShipRedo) throws VxxStandbyException {
    if (logger.isDebugEnabled())
      logger.debug("StandbyUtil.removeDGConfiguration : Start");
    if (logger.isDebugEnabled())
      logger.debug("StandbyUtil.removeDGConfiguration :isContinueToShipRedo :"
          + isContinueToShipRedo);
    RemoveBean removeBean = new RemoveBean(bundle, context, configBean,
        configBean.getEMConnection(), repConn);
    ConfigInfo configInfo = configBean.getConfig();
    DBInfo primaryDBInfo = configInfo.getPrimary();
    removeBean.removeDest = !isContinueToShipRedo;
    Vector allDBList = configBean.getStandbyDBList();
    // With no standby list, no standby targets are set on the bean.
    if (allDBList != null) {
      // collect the target infos of all standbys for the DG status reset
      List stbyTargetInfoList = new ArrayList(allDBList.size());
      // A lookup failure is logged, and the list keeps only the targets collected before it.
      try {
        for (int i = 0; i < allDBList.size(); i++) {
          stbyTargetInfoList.add(((DBInfo) allDBList.elementAt(i)).getDBTargetInfo(repConn));
        }
      } catch (SQLException e) {
        logger.error("StandbyUtil.removeDGConfiguration: DG status reset failed: "+e.getMessage());
      } catch (VxxStandbyException e) {
        logger.error("StandbyUtil.removeDGConfiguration: DG status reset failed: "+e.getMessage());
      }
      removeBean.setOtherParameters(stbyTargetInfoList,
          primaryDBInfo.getDBTargetInfo());
    }
    configBean.setStateBean(removeBean);
    removeBean.setEvent("removeConfig");
    if (logger.isDebugEnabled())
      logger.debug("StandbyUtil.removeDGConfiguration : Removing DG configuration");

    if (!removeBean.processingInProg()) {
      removeBean.getPrivRepConn();
      removeBean.startProcessing();
    }

    // Same polling rule as removeDatabase: 5 units, then 2 past 50 percent, with no timeout.
    while (!removeBean.processingDone()) {
      int sleepTime = 5;
      if (removeBean.getPercentCompleteData() > 50)
        sleepTime = 2;
      if (logger.isDebugEnabled())
        logger.debug("StandbyUtil.removeDGConfiguration : Progress: "
            + removeBean.getPercentCompleteData() + "%");
      removeBean.sleep(sleepTime);
    }
    if (removeBean.processingError()) {
      logger.error("StandbyUtil.removeDGConfiguration :processing error:"
          + removeBean.getError());
      throw new VxxStandbyException(removeBean.getError());
    }
    if (logger.isDebugEnabled())
      logger.debug("StandbyUtil.removeDGConfiguration :End");
  }

  public static void convertStandby(ConfigBean configBean,
      OracleConnection repConn, ServletContext context, ResourceBundle bundle,
      String standbyTargetName) throws SQLException, VxxStandbyException,
      Exception {
    // Passing a null role skips the role validation in the full overload.
    convertStandby(configBean, repConn, context, bundle, standbyTargetName,
        null);
  }
  public static void convertStandby(ConfigBean configBean,
      OracleConnection repConn, ServletContext context, ResourceBundle bundle,
      String standbyTargetName, String convertToDBRole) throws SQLException,
      VxxStandbyException, Exception {
    ConvertBean convertBean = new ConvertBean(bundle, context, configBean,
        configBean.getEMConnection(), repConn);
    ConfigInfo configInfo = configBean.getConfig();
    DBInfo dbInfo = configInfo.getDB(standbyTargetName);

    // Role checks run only when a target role is given.
    if (!checkEmpty(convertToDBRole)) {
      EMConnection sconn = configBean.getConnMgr().getConnection(
          standbyTargetName, dbInfo.getTargetType());
      String result[] = DBCloneUtil.isSrcStandbyAndIsReadOnly(sconn);
      String dbRole = null;
      // The role read from the live database is preferred. The repository's standby type is used
      // when the query returns nothing or an empty role.
      if (result == null || checkEmpty(result[0])) {
        dbRole = dbInfo.getStandbyType();
        if (logger.isDebugEnabled())
          logger.debug("StandbyUtil.convertStandby : Dbrole from repo" + dbRole);
      } else {
        dbRole = result[0];
        if (logger.isDebugEnabled())
          logger.debug("StandbyUtil.convertStandby : Dbrole from dbconn"
              + dbRole);
      }
      // Short and long role names are compared both ways. Example: current "physical" and
      // requested "PHYSICAL STANDBY" count as the same role. Roles other than physical or snapshot
      // map to "".
      String fullDBRole = "";
      if (dbRole.equalsIgnoreCase("physical"))
        fullDBRole = "PHYSICAL STANDBY";
      else if (dbRole.equalsIgnoreCase("snapshot"))
        fullDBRole = "SNAPSHOT STANDBY";
      String fullConvertRole = "";
      if (convertToDBRole.equalsIgnoreCase("physical"))
        fullConvertRole = "PHYSICAL STANDBY";
      else if (convertToDBRole.equalsIgnoreCase("snapshot"))
        fullConvertRole = "SNAPSHOT STANDBY";
      if (logger.isDebugEnabled())
        logger.debug("StandbyUtil.convertStandby : DbRole " + dbRole
            + " fullDBRole " + fullDBRole);

      if (convertToDBRole.equalsIgnoreCase(dbRole)
          || convertToDBRole.equalsIgnoreCase(fullDBRole)
          || fullConvertRole.equalsIgnoreCase(dbRole)
          || fullConvertRole.equalsIgnoreCase(fullDBRole)) {
        String msg = "The standby database is already a " + dbRole
            + " standby. Conversion is not required.";
        logger.error("StandbyUtil.convertStandby : processing error " + msg);
        throw new VxxStandbyException(msg);
      } else if (!(convertToDBRole.equalsIgnoreCase("physical")
          || convertToDBRole.equalsIgnoreCase("snapshot")
          || convertToDBRole.equalsIgnoreCase("PHYSICAL STANDBY") || convertToDBRole
            .equalsIgnoreCase("SNAPSHOT STANDBY"))) {
        String msg = "Conversion of standby database to " + convertToDBRole
            + " is not permitted.";
        logger.error("StandbyUtil.convertStandby : processing error " + msg);
        throw new VxxStandbyException(msg);
      }
    }
    if (logger.isDebugEnabled())
      logger.debug("StandbyUtil.convertStandby : Performing prerequisite checks for "
          + standbyTargetName);
    // The steps run in this order: prechecks, then the fast recovery area check, then proceed,
    // then agree. Polling starts only after the last step.
    convertBean.convertPreChecks(dbInfo, configBean);
    if (logger.isDebugEnabled())
      logger.debug("StandbyUtil.convertStandby : Check Fast Recovery Area");
    convertBean.handleConvert("checkFlashRecArea");
    if (logger.isDebugEnabled())
      logger.debug("StandbyUtil.convertStandby : Validate fra details");
    convertBean.handleConvert("proceedToConvert");
    if (logger.isDebugEnabled())
      logger.debug("StandbyUtil.convertStandby : Converting " + standbyTargetName);
    convertBean.handleConvert("agreeConvert");
    // Polls every 5 units and every 2 past 50 percent, until processing reports done.
    while (!convertBean.processingDone()) {
      int sleepTime = 5;
      if (convertBean.getPercentCompleteData() > 50)
        sleepTime = 2;
      if (logger.isDebugEnabled())
        logger.debug("StandbyUtil.convertStandby : progress "
            + convertBean.getPercentCompleteData() + "%");
      convertBean.sleep(sleepTime);
    }
    if (convertBean.processingError()) {
      logger.error("StandbyUtil.convertStandby : processing error "
          + convertBean.getError());
      throw new VxxStandbyException(convertBean.getError());
    }
    if (logger.isDebugEnabled())
      logger.debug("StandbyUtil.convertStandby :End ");
  }


  /**
   * Every helper logs to the "em.dataguard" category.
   */

  
  /**
   * Returns null when no rule blocks the operation. Otherwise the table holds a "mainText" message
   * from the bundle. Mode is compared as the strings "1" and "2".
   */
  public static Hashtable checksForProtMode(ConfigBean objBean, ConfigInfo configInfo, DBInfo dbInfo, boolean isRemoveDatabase, ResourceBundle bundle)
		  throws VxxStandbyException
  {
  
    Hashtable errors  = null;
    ConfigImpl configImpl = objBean.getConfigImpl();
    String mode = configInfo.getCurProtectionMode();

    // Mode "1" on a 10i configuration is blocked only when this member has DbIsCritical set to
    // exactly "TRUE".
    if((mode !=null && mode.equals("1")) && objBean.getIs10i())
    {

      String iscrit = configImpl.getMemberProperty("DbIsCritical",dbInfo, configImpl.getConnection());
      if("TRUE".equals(iscrit))
      {
        errors  = new Hashtable();
        if(isRemoveDatabase)
          errors.put("mainText",bundle.getString("REMOVE_PROT_MODE_SUPPORT_ERROR"));
        else
          errors.put("mainText",bundle.getString("STBY_PHY_IN_MAX_PROT_MODE"));
      }
    }

    else if((isRemoveDatabase) && (mode != null) && (mode.equals("2") || ((mode.equals("1") && !(objBean.getIs10i())))))
    {
      // check for transport mode....
      boolean allow = false;
      // Only this member's mode is compared case-sensitively to "SYNC". The other members below
      // are compared ignoring case.
      String prop = configImpl.getMemberProperty("LogXptMode",dbInfo, configImpl.getConnection());
      if(prop !=null && prop.equals("SYNC")) 
      {
        DataProtectionTable dpTable = objBean.getDataProtectionTable();
        if(dpTable !=null)
        {
          // The removal is allowed only if some other member, not this broker name, also ships
          // logs in SYNC mode.
          for(int i=0; i<dpTable.getRowCount();i++)
          {
            String dbName = (String) dpTable.getDataAt(i,0);
            if(!dbName.equals(dbInfo.getBrokerName()))
            {
              String sprop = configImpl.getMemberProperty("LogXptMode",configInfo.getDB(dbName), configImpl.getConnection());
              if(sprop != null && sprop.equalsIgnoreCase("SYNC"))
              {
                allow = true;
                break;
              }
            }
          }
          // An empty protection table also leaves allow false and yields the error. A null table
          // yields no error.
          if(!allow)
          {
            errors  = new Hashtable();
            errors.put("mainText",bundle.getString("REMOVE_PROT_MODE_SUPPORT_ERROR"));
          }
        }
     
      } //logXptMode
    }
    
    return errors;
  }

  public static boolean areTargetsPartOfAdminGroup ( String stbyTargetName, String stbyTargetType, String prmryTargetName, String prmryTargetType,
                                                   OracleConnection repConn)
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null ;
    // The OR subquery does not depend on the outer row. If the primary pair appears at least once,
    // every row of the view counts. So the result is positive when either the standby pair or the
    // primary pair is present.
    final String IS_TARGET_PART_OF_ADMIN_GRP = "select count(1) from  mgmt$view_mt_tc_report"
                                             + " where (target_name=? and target_type=?)"
                                             + " or (1<=(select count(1) from  mgmt$view_mt_tc_report where (target_name=? and target_type=?)))"; 
    try
    {
 
      pStmt = repConn.prepareStatement(IS_TARGET_PART_OF_ADMIN_GRP);
      pStmt.setString(1, stbyTargetName);
      pStmt.setString(2, stbyTargetType);
      pStmt.setString(3, prmryTargetName);
      pStmt.setString(4, prmryTargetType);
      rs = pStmt.executeQuery();
      // count(1) always returns one row, so this branch is defensive.
      if (!rs.next())
      {
        return false;
      }
      String count = rs.getString(1);
      return (Integer.parseInt(count)>0);
    } catch ( SQLException e )
    {
      // A repository error reads as "not in an admin group".
      logger.error("Error determining whether target is a member of Admin Group or not." , e);
      return false;
    } finally
    {
      JDBCUtil.close(pStmt, rs);
    }
  }

  /**
   * Fetches  target name,target type and role(primary/standby/none) for an input db-unique-name
   * @param dbName : String
   * @return target name,target type and role
   * @throws SQLException
   */
  public static String[] getTargetDetails(String dbName, Connection repConn)
    throws SQLException
  {
    // An empty name gives null without touching the repository.
    if (LangUtil.isEmpty(dbName))
    {
      return null;
    }
    List<String> dbNames = new ArrayList<String>(1);
    dbNames.add(dbName.toUpperCase());
    Map<String, String[]> result = getTargetDetails(dbNames, repConn, false);
    // The lookup key is upper-cased to match the keys built by the batch method.
    return ((null != result) ? result.get(dbName.toUpperCase()) : null); 
  }


  public static Map<String, String[]> getTargetDetails(List<String> dbNames, Connection repConn, boolean isBatch) throws SQLException
  {
    Map<String, String[]> resultDetails = new HashMap<String, String[]>();
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    // Only 'oracle_database' and 'rac_database' targets with MetricScope 'DB' are matched, and
    // targets in Blackout are skipped. Names are compared upper-cased on both sides.
    final String GET_TGT_NAME_TYPE_DGSTATUS_IN_BATCH = "WITH data_view1 AS ( "
        + "   SELECT "
        + "        upper(p1.property_value) as property_value, "
        + "        p1.target_name, "
        + "        p1.target_type, "
        + "        DECODE(TRIM(p2.property_value), NULL, 'NONE', '', 'NONE', 'None', 'NONE', p2.property_value) AS prop_value, "
        + "        p1.target_guid "
        + "    FROM "
        + "        mgmt$target_properties p1, "
        + "        mgmt$target_properties p2, "
        + "        mgmt$target_properties p3, "
        + "        mgmt$availability_current availability "
        + "    WHERE "
        + "        p1.target_guid = p2.target_guid "
        + "        AND p1.property_name = 'DBName' "
        + "        AND p2.property_name = 'DataGuardStatus' "
        + "        AND UPPER(p1.property_value) IN (SELECT UPPER(column_value) FROM TABLE (CAST(? AS SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY))) "
        + "        AND p2.target_type = p1.target_type "
        + "        AND p1.target_type IN ('oracle_database', 'rac_database') "
        + "        AND p3.property_name = 'MetricScope' "
        + "        AND p3.property_value = 'DB' "
        + "        AND p3.target_guid = p2.target_guid "
        + "        AND availability.target_guid = p3.target_guid "
        + "        AND availability.availability_status <> 'Blackout') "
        + "SELECT "
        + "    target_details.property_value, "
        + "    target_details.target_name, "
        + "    target_details.target_type, "
        + "    target_details.prop_value, "
        + "    target_details.target_guid, "
        + "    DECODE(rcvat.rcvcat_guid, NULL, 'NONE', '', 'NONE', rcvat.rcvcat_guid) AS rcvcat_guid "
        + "FROM "
        + "    data_view1 target_details "
        + "    LEFT OUTER JOIN mgmt_rcvcat_config rcvat ON target_details.target_guid = rcvat.target_guid "
        + "ORDER BY " + "    target_details.target_type DESC";

    if (logger.isDebugEnabled())
    {
      logger.debug("Query used to fetch target details from the EM Repository using DB Unique Name is : "
                   + GET_TGT_NAME_TYPE_DGSTATUS_IN_BATCH + "\n");
    }
    int count = 0;
    try
    {
      pStmt = repConn.prepareStatement(GET_TGT_NAME_TYPE_DGSTATUS_IN_BATCH);

      // Convert List<String> into String[]
      String[] dbNamesArray = Arrays.copyOf(dbNames.toArray(), dbNames.size(), String[].class);
      if (logger.isDebugEnabled())
      {
        logger.debug("The database unique names for which properties are to be fetched: ");
        Arrays.stream(dbNamesArray).forEach(logger::debug);
      }

      // The names are bound as one SQL collection, so a single statement serves any list size. An
      // empty list gives an empty map.
      EmoJDBCUtil.setArray(repConn, (OraclePreparedStatement) pStmt, 1, "SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY",
                           dbNamesArray);
      rs = pStmt.executeQuery();

      while (rs.next())
      {
        // We should not have more than one record fetched unless it's batch call.
        if ((++count) > 1 && !isBatch)
        {
          return null;
        }

        // Layout: [0] target name, [1] target type, [2] role or "", [3] target GUID, [4] recovery
        // catalog GUID or 'NONE'.
        String[] retVal = new String[5];
        String dbName = rs.getString(1).toUpperCase();
        retVal[0] = rs.getString(2); // Target Name
        retVal[1] = rs.getString(3); // Target Type
        String tmp = rs.getString(4); // Database Role

        // The query already maps null, empty and 'None' roles to 'NONE'. Here that becomes "", so
        // retVal[2] is never null or 'NONE'.
        if (tmp.equalsIgnoreCase("NONE"))
        {
          retVal[2] = "";
        }
        else
        {
          retVal[2] = tmp;
        }

        retVal[3] = rs.getString(5); // Target guid
        retVal[4] = rs.getString(6); // Rcvcat guid

        if (logger.isDebugEnabled())
        {
          logger.debug("Details fetched from the repository: " + "DBUN:" + dbName + " " + "Target " + retVal[0] + ":"
                       + retVal[1] + " Role:" + retVal[2] + " Target GUID:" + retVal[3] + " RCVCAT GUID:" + retVal[4]);
        }
        // Map keys are upper-cased. A repeated name overwrites the earlier entry. Rows come sorted
        // by target type descending, so an 'oracle_database' row replaces a 'rac_database' row for
        // the same name.
        resultDetails.put(dbName, retVal);
      }
      return resultDetails;
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
  }

  public static boolean isZDLRAinDGConfig(String primaryTargetName, String primaryTargetType,
                                           EMCredentialReference primaryDBCreds, Connection conn)
  {
     Connection primaryDBConn = null;
     try
     {
      primaryDBConn = DBConnectionUtil.getConnection(primaryTargetName, primaryTargetType, primaryDBCreds.getCredential(), conn);
      if (primaryDBConn == null)
      {
        if(logger.isDebugEnabled())
        {
         logger.debug("Connection for the primary database " + primaryTargetName + ":" + primaryTargetType + " is null.") ;
        }
        return false;
      }

      // Only the primary's view of the configuration is consulted.
      String standbyList[] = getAllStbysDBUnqNamesInDGConfig(primaryDBConn, true);
      for (String stby_name : standbyList)
      {
       if (getDBLRA(stby_name) != null)
       {
         return true;        //if one of the standby is having katalog db then we return true
       }               
       }
       return false;
     }
     catch(Exception e)
     {
       logger.error("StandbyUtil.isZDLRAinDGConfig(): Exception while retrieving EM standby db list", e);
       return false;
     }
     finally
     {
      // Runs on every return path, including the early return with a null connection.
      JDBCUtil.close(primaryDBConn );
     }
  }

/* Returns false if the connection to ZDLRA cannot be established*/
  public static boolean isRACatalogUp(Connection conn, String dblraTargetName, String dblraTargetType, EMCredentialReference amdbCredRef)
  {
    Connection RAConn = null;
    try
    {
      try
      {
        // The connection is opened only to test reachability and is closed in finally. Any
        // failure, including the cast of conn, gives false.
        RAConn = getDblraDbConnection(((EMConnection) conn), dblraTargetName, dblraTargetType, amdbCredRef);
        return (RAConn != null);
      }
      catch(Exception e)
      {
        logger.error("StandbyUtil.ZDLRAStatus() : Unable to connect to ZDLRA " + dblraTargetName);
        return false;
      }
    }
    finally
    {
      JDBCUtil.close(RAConn);
    }
  }

  public static Connection getDblraDbConnection(EMConnection conn, String targetName, String targetType, EMCredentialReference credRef) throws Exception
  {
    Connection connection = null;
    String connectDescriptor = null;
    try
    {
      // When checkEmpty holds for the name or the type, no connection is attempted and null is
      // returned.
      if(!(checkEmpty(targetName) || checkEmpty(targetType) ) )
      {
        connectDescriptor = DBJobObject.getConnectDescriptor(targetName, targetType, conn);
        // The anonymous class is only used to read this method's name for the log entry.
        logConnectDescriptor(StandbyUtil.class.getName(), new Object() { }.getClass().getEnclosingMethod().getName(), 
                             connectDescriptor, " Constructed using DBJobObject.getConnectDescriptor API" , targetName + " , " + targetType);
        connection = DBConnectionUtil.getConnection(connectDescriptor, credRef.getCredential(), false);
      }
    }
    catch(InvalidArgumentException | SQLException e)
    {
      logger.error("StandbyUtil.getDblraDbConnection(): Exception occurred while establishing connection to DB target " + targetName + 
          " and type " + targetType, e);
      // The error is logged and then rethrown. On success the caller owns the returned connection
      // and must close it.
      throw e;
    }
    return connection;
  }

  public static String[] doRelocateServices(Connection repConn, String omsPerlPath, String dbTargetName, String oracleHome,String sid, String instTargetName, Boolean isStop, EMCredentialReference dbHostCreds, String racDbUniqName) throws Exception
  {
    ResourceBundle rconfigBundle = NLSUtil.getBundle(RconfigMsg.class.getName(), null);
    String outputStr = "";    
    StringBuffer stdin = new StringBuffer(DBVerifyRemoteOp.getFileContent(getOmsPerlStopStartDBServices(omsPerlPath)));
    stdin.append("my $oraHome = $ARGV[0];\n");    
    stdin.append("my $dbSIDs = $ARGV[1];\n");
    stdin.append("my $stopService = $ARGV[2];\n");
    stdin.append("my $onRolling = $ARGV[3];\n"); 
       
    stdin.append("my $retVal = stopStartService($oraHome,$dbSIDs,$stopService,$onRolling);\n");
    // An empty result is printed as a single space, so the output is never empty.
    stdin.append("if($retVal eq \"\"){\n");
    stdin.append("  $retVal .= \" \";\n");
    stdin.append("}\n");
    stdin.append("print \"$retVal\";\n");
    stdin.append("exit 0;\n");
    

    if(logger.isDebugEnabled())
    {
      logger.debug("Input to the perl file:\n omsPerlPath: "+omsPerlPath+"  dbTargetName: "+dbTargetName+"  sid: "+sid);
    }
    // "-" makes the script body come from stdin. The rest become $ARGV[0..3]: the Oracle home,
    // racDbUniqName (read as $dbSIDs), the stop flag and a fixed "true" for $onRolling.
    String[] args = new String[] { "-", oracleHome, racDbUniqName, isStop ? "true" : "false", "true"};
    RemoteOperationResult result = ConfigUtil.executePerlScript(instTargetName, "oracle_database", dbHostCreds, stdin.toString(), args);
    // The exit code as a decimal string, e.g. 0 becomes "0". It is returned beside the output.
    String exitValue = String.format("%d", new Object[]{Integer.valueOf(result.getExitVal())});   
    if(result.getExitVal()==0)
    {    
      if(isStop)  
        outputStr = MessageFormat.format(rconfigBundle.getString("DATABASE_SERVICE_STOP_SUC"), new String[] { sid });          
      else
        outputStr = MessageFormat.format(rconfigBundle.getString("DATABASE_SERVICE_START_SUC"), new String[] { sid });
      // The returned text is the script output with a leading newline. The formatted success
      // message above is not part of it.
      outputStr = "\n"+result.getOutput();
      if(logger.isDebugEnabled())
      {
        logger.debug("Output of the perl file executed (stopStartServices.pl): \n"+outputStr);
      }      
    } else
    {
      String msg = "";
      if(isStop)
        msg = MessageFormat.format(rconfigBundle.getString("DATABASE_SERVICE_STOP_UNSUC"), new String[] { sid });
      else
        msg = MessageFormat.format(rconfigBundle.getString("DATABASE_SERVICE_START_UNSUC"), new String[] { sid });
      if(logger.isDebugEnabled())
      {
        logger.debug(msg);
      }  
      outputStr = "\n"+result.getOutput();
    }    
    // Element 0 is the output text and element 1 is the exit code string.
    String[] results = new String[]{outputStr, exitValue};
    return results;
  }

  public static String getOmsPerlStopStartDBServices(String omsPerlPath)
  {
    // Uses the OMS host's separator, e.g. "/p/perl" gives "/p/perl/stopStartDBServices.pl" on
    // Unix.
    return omsPerlPath + System.getProperty("file.separator") + "stopStartDBServices.pl";
  }

  /**
   * Gets the TARGET_NAME given database instance name from the repository.
   * 
   * @param repConn
   * @param instanceSid
   *          RAC instance name
   * @return returns the TARGET_NAME for given database instance name if query gives back any result else returns null
   */
  public static String getTargetNameFromRACInstanceSid(Connection repConn, String instanceSid)
  {
    PreparedStatement statement = null;
    ResultSet rset = null;
    try
    {
      statement = repConn
          .prepareStatement("select TARGET_NAME from mgmt$target_properties where property_name='InstanceName' and property_value=? and target_type='oracle_database'");
      statement.setString(1, instanceSid);
      rset = statement.executeQuery();
      // Only the first matching 'oracle_database' target is returned. Errors are logged and give
      // null.
      if (rset.next())
      {
        return rset.getString("TARGET_NAME");
      }
    }
    catch (Exception e)
    {
      logger.error("getTargetNameFromRACInstanceSid(): Exception while getting the target name", e);
    }
    finally
    {
      JDBCUtil.close(statement, rset);
    }
    return null;
  }

  /**
   * Gets the property value for target_name as String.
   * 
   * @param repConn
   * @param targetName
   * @param targetType
   * @param propertyName
   *          target property name
   * @return returns the property_value for given property if given query gives back any result else returns null
   */
  public static String getTargetPropertyAsString(Connection repConn, String targetName, String targetType,
                                                 String propertyName)
  {
    PreparedStatement statement = null;
    ResultSet rset = null;
    try
    {
      statement = repConn
          .prepareStatement("SELECT PROPERTY_VALUE FROM mgmt$target_properties WHERE target_name=? AND target_type=? AND property_name=?");
      statement.setString(1, targetName);
      statement.setString(2, targetType);
      statement.setString(3, propertyName);
      rset = statement.executeQuery();
      // Only the first row is used. Errors are logged and give null, as does no match.
      if (rset.next())
      {
        return rset.getString("PROPERTY_VALUE");
      }
    }
    catch (Exception e)
    {
      logger.error("StandbyUtil.getTargetPropertyAsString(): Exception while retrieving target property", e);
    }
    finally
    {
      JDBCUtil.close(statement, rset);
    }
    return null;
  }

  public static String getZDLRAHostName(Connection repConn, String zdlraTargetName)
  {
    if (checkEmpty(zdlraTargetName))
    {
      return null;
    }

    AMDatabaseData data = new AMDatabaseData();
    data.getAMDatabaseData(repConn, zdlraTargetName);

    // For single instance get "MachineName" for RAC, get "ClusterName"
    if (data.getTargetType().equals("rac_database"))
    {
      return getTargetPropertyAsString(repConn, data.getTargetName(), data.getTargetType(),
                                       "ClusterName");
    }
    else
    {
      return getTargetPropertyAsString(repConn, data.getTargetName(), data.getTargetType(),
                                       "MachineName");
    }
  }

  public static String getTargetGUID(String targetName, String targetType, Connection repConn) throws SQLException
  {
    PreparedStatement statement = null;
    ResultSet rset = null;
    try
    {
      // The 'DBName' property row anchors the lookup, so only targets that carry that property are
      // found.
      statement = repConn
          .prepareStatement("SELECT target_guid FROM mgmt$target_properties WHERE target_name=? AND target_type=? AND property_name='DBName'");
      statement.setString(1, targetName);
      statement.setString(2, targetType);
      rset = statement.executeQuery();
      if (rset.next())
      {
        String targetGuid = rset.getString("TARGET_GUID");
        if (targetGuid == null)
        {
          if (logger.isDebugEnabled())
          {
            logger.debug("StandbyUtil.getTargetGUID(): Target GUID is null");
          }
        }
        return targetGuid;
      }
    }
    catch (Exception e)
    {
      logger.error("StandbyUtil.getTargetGUID(): Exception while retrieving target guid", e);
    }
    finally
    {
      JDBCUtil.close(statement, rset);
    }
    return null;
  }

  public static String[] submitAddDblraDGDP(Connection repConn, String standbyTargetName, String primaryTargetName,
                                            String standbyTargetType, String primaryTargetType, String primarySID,
                                            String standbySID, String primaryUniqueName, String standbyUniqueName,
                                            String primaryHostName,  String standbyHostName, String primaryOracleHome,
                                            String standbyOracleHome, EMCredentialReference primaryHostCreds, EMCredentialReference standbyHostCreds,
                                            EMCredentialReference primaryDBCreds)
    throws SQLException, Exception, LockedVariableException, CredentialException
  {
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance(repConn);
    ProcedureConfiguration procConfiguration = RecUtils.getProcedureConfiguration((EMConnection) repConn, factory,
        "ADD_DBLRA_DG", null);
    ConfigData cData = procConfiguration.getConfigData();
    setConfigData(repConn, cData, primaryTargetName, standbyTargetName, primaryTargetType, standbyTargetType, primarySID, standbySID,
                  primaryUniqueName, standbyUniqueName, primaryHostName, standbyHostName, primaryOracleHome, standbyOracleHome,
                  primaryHostCreds, standbyHostCreds, primaryDBCreds);
    String submissionName = RecUtils.generateProcedureName("Configure_ZDLRA", null,
        standbyTargetName);
    String guid = factory.getManager().submitProcedure(procConfiguration, submissionName);
    
    ProcedureExecutionManager pem = factory.getExecutionManager();
    List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
    // Relies on the submission producing at least one execution. An empty list makes get(0) throw.
    ProcedureExecutionInfo execInfo = procInfoList.get(0);
    String execGUID = execInfo.getGUID();

    // Element 0 is the execution GUID and element 1 is the generated submission name.
    return new String[] { execGUID, submissionName };
  }



   /**
    * Fills the add-standby job: one primary and one standby target, global flags, the two DBLRA
    * PL/SQL blocks, and a nested backup configuration for the standby.
    */
   public static void setConfigData(Connection repConn,
                                    ConfigData cData,
                                    String primaryTargetName,
                                    String standbyTargetName,
                                    String primaryTargetType,
                                    String standbyTargetType,
                                    String primarySID,
                                    String standbySID,
                                    String primaryUniqueName,
                                    String standbyUniqueName,
                                    String primaryHostName,
                                    String standbyHostName,
                                    String primaryOracleHome,
                                    String standbyOracleHome,
                                    EMCredentialReference primaryHostCreds,
                                    EMCredentialReference standbyHostCreds,
                                    EMCredentialReference primaryDBCreds) throws Exception,
                                                                                 LockedVariableException,
                                                                                 SQLException,
                                                                                 CredentialException
   {
      /*Set up list of primary target instances */
      TargetList prmyDBTargetList = cData.getTargetList("primaryTarget");
      oracle.sysman.emSDK.core.job.procedure.configuration.Target prmyTarget = prmyDBTargetList.createTarget();
      setTargetVariables(repConn, prmyTarget, primaryTargetName, primaryTargetType, 
                         primarySID, primaryUniqueName, primaryHostName, 
                         primaryOracleHome,
                         primaryHostCreds, primaryDBCreds);

     // If the descriptor cannot be fetched, the error is logged and rethrown as a SQLException
     // carrying only the message. The original stack trace is kept only in the log.
     String connectId = null;
    
     try 
     { 
       connectId = DBConnectionUtil.getConnectDescriptorAgent(standbyTargetName, standbyTargetType, repConn);
       // The anonymous class is used only to get the enclosing method name for the log entry.
       logConnectDescriptor(StandbyUtil.class.getName(),  new Object(){}.getClass().getEnclosingMethod().getName(),connectId,
                                " Constructed using DBConnectionUtil.getConnectDescriptorAgent API",standbyTargetName + " , " + standbyTargetType);
     }
     catch(InvalidArgumentException | SQLException ex)
     { 
       logger.error("StandbyUtil.setConfigData:Exception occurred while fetching Connect Descriptor for DB target "+ 
                    standbyTargetName + " and type " + standbyTargetType ,  ex);
       throw new SQLException(ex.getMessage()); 
     }
      StringBuffer rmanScriptBuffer = new StringBuffer();
      // With standby unique name S and descriptor D, the script is "CONFIGURE DB_UNIQUE_NAME 'S'
      // CONNECT IDENTIFIER 'D';" followed by "RESYNC CATALOG FROM DB_UNIQUE_NAME 'S';". Each
      // statement ends in a newline.
      rmanScriptBuffer.append("CONFIGURE DB_UNIQUE_NAME ").append("'").append(standbyUniqueName).append("'")
                      .append(" CONNECT IDENTIFIER ").append("'").append(connectId).append("'").append(";\n")
                      .append("RESYNC CATALOG FROM DB_UNIQUE_NAME ")
                      .append("'").append(standbyUniqueName).append("'").append(";\n");

      // The script is attached to the primary target, so the catalog is configured and resynced
      // from the primary side.
      setScalarValue(prmyTarget, "RMAN_PERL_SCRIPT_CONFIGURE", rmanScriptBuffer.toString());

      prmyDBTargetList.add(prmyTarget);

      /* Set up list of standby database targets */
      TargetList stbyDBTargetList = cData.getTargetList("standbyTargets");
      oracle.sysman.emSDK.core.job.procedure.configuration.Target stbyTarget = stbyDBTargetList.createTarget();
      // The standby is given the primary's DB credentials but its own host credentials.
      setTargetVariables(repConn, stbyTarget, standbyTargetName, standbyTargetType,
                         standbySID, standbyUniqueName, standbyHostName, standbyOracleHome,
                         standbyHostCreds, primaryDBCreds);
      stbyDBTargetList.add(stbyTarget);

      /* are we going to sync password files */
      setGlobalVariable(cData, "COPY_PASSWORD_FILES", "true");

      /* mark that the job is run for adding a standby */
      setGlobalVariable(cData, "IS_CALLED_FOR_ADDING_STANDBY", "true");
      Map<String, String> zdlraDetails = AmObject.getZDLRADetails(repConn,primaryTargetName, primaryTargetType);
      // A missing appliance name is only logged. The lookups below still run and receive null for
      // it.
      if (zdlraDetails.get("RA_TARGET_NAME") == null)
      {
        if (logger.isDebugEnabled()) {
          logger.debug("Zdlra target name in zdlraDetails is null");
        }
      }

      getTargetGUID(primaryTargetName,primaryTargetType, repConn);
      String protocol = null;
      String raTlsMode = AmObject.getRAMode(zdlraDetails.get("RA_TARGET_NAME"), repConn);
      String trustedCert = AmObject.getTrustedCert(zdlraDetails.get("BASE_RCVCRED_GUID"));
      String targetVersion = AmObject.getTargetVersion(repConn, primaryTargetName, primaryTargetType);
      boolean isDB19orhigher =  DBParamsObject.isDB190orHigher(targetVersion);
      // protocol starts as null. Below release 19, it is chosen from the appliance TLS mode alone.
      // From 19 on, the trusted certificate is also considered.
      if(!isDB19orhigher)
      {
        protocol = AmObject.getProtocolForDBLowerThan19(protocol, raTlsMode);
      }
      else
      {
        protocol = AmObject.getValidProtocol(raTlsMode,protocol, trustedCert);
      }
      String walletAlias =  AmObject.getWalletAliasByProtocol(repConn,zdlraDetails.get("RA_TARGET_NAME"), primaryTargetName, primaryTargetType, protocol);

      EMConnection primaryDBConn = DBJobObject.createConnection(primaryTargetName, primaryTargetType,
                                    primaryDBCreds.getCredential());
      // The comparison result is passed as is12102 to addDblraToDGConfig, which checks only for
      // -1.
      int result = oracle.sysman.emSDK.util.jdk.VersionUtil.compareVersions(primaryDBConn.getDBVersion() , "12.1.0.2.0", 4);

      // The wallet alias, not the connect descriptor fetched above, becomes the connect attribute
      // of the added appliance.
      setGlobalVariable(cData, "ADD_DBLRA_DATA_GUARD_CONFIGURATION", addDblraToDGConfig(primaryUniqueName, walletAlias, result));

      // The appliance's target name, not a DB unique name, is what gets matched against the SITE
      // entries.
      setGlobalVariable(cData, "ENABLE_DBLRA_DATA_GUARD_CONFIGURATION", enableDblraInDGConfig(zdlraDetails.get("RA_TARGET_NAME")));

      /* set data for the backup configuration job of the standby */
      setStandbyConfig(repConn, cData, standbyTargetName,primaryTargetName, standbyTargetType, primaryTargetType,
                        standbySID, standbyUniqueName, standbyHostName, standbyOracleHome, standbyHostCreds,
                        primaryDBCreds, zdlraDetails);

   }


   /**
    * Builds a separate BackupConfigAM configuration for the standby and stores it in the
    * STANDBY_CONFIG variable of the outer job.
    */
   private static void setStandbyConfig(Connection repConn,
                                        ConfigData cData,
                                        String standbyTargetName,
                                        String primaryTargetName,
                                        String standbyTargetType,
                                        String primaryTargetType,
                                        String standbySID,
                                        String standbyUniqueName,
                                        String standbyHostName,
                                        String standbyOracleHome,
                                        EMCredentialReference standbyHostCreds,
                                        EMCredentialReference primaryDBCreds,
                                        Map<String, String> zdlraDetails)
                                throws Exception,
                                       LockedVariableException
  {
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance(repConn);
    ProcedureConfiguration pc = RecUtils.getProcedureConfiguration((EMConnection)repConn, factory,
                                                                   "BackupConfigAM", null);
    ConfigData bamStandby = pc.getConfigData();
    TargetList standbyTargetList = bamStandby.getTargetList("dbTarget");
    createTarget(repConn, standbyTargetList, standbyTargetName, standbyTargetType, primaryTargetName, 
                 primaryTargetType, standbySID, standbyUniqueName, standbyHostName, standbyOracleHome,
                 standbyHostCreds, 
                 primaryDBCreds, zdlraDetails);
    // The nested configuration is stored only after createTarget has added the standby target to
    // its dbTarget list.
    cData.getVar("STANDBY_CONFIG").setValue(bamStandby);
  }

  /**
   * Failures are logged and swallowed, and the target is returned partly filled. The steps after
   * the failing one are skipped, so later variables such as DB_SID can stay unset.
   */
  private static oracle.sysman.emSDK.core.job.procedure.configuration.Target setTargetVariables(Connection repConn,
                                           oracle.sysman.emSDK.core.job.procedure.configuration.Target target,
                                           String targetName,
                                           String targetType,
                                           String targetSID,
                                           String targetUniqueName,
                                           String targetHostName,
                                           String targetOracleHome,
                                           EMCredentialReference targetHostCreds,
                                           EMCredentialReference primaryDBCreds)
  {
    try
    {
      target.setName(targetName);
      target.setType(targetType);
      target.addCredential("dbCreds", primaryDBCreds);
      target.addCredential("dbHostCreds", targetHostCreds);
      setScalarValue(target, "HOST", targetHostName);

      /* set os type variable */
      String osType = getBasicDBTargetInfo((OracleConnection)repConn, targetName, targetType).get("orcl_gtp_os");
      setScalarValue(target, "OS_TYPE", osType);
      setScalarValue(target, "DB_UNIQUE_NAME", targetUniqueName);
      setScalarValue(target, "DB_ORACLE_HOME", targetOracleHome);
      setScalarValue(target, "DB_SID", targetSID);

    }
    catch(LockedVariableException e)
    {
      logger.error("Error while setting values on target :" + e);
    }
    catch(CredentialException e)
    {
      logger.error("Error while adding credentials on target :" + e);
    }
    catch(SQLException e)
    {
      logger.error("Error while retrieving os type :" + e);
    }
    return target;
  }

  public static String addDblraToDGConfig(String dbUniqueName,
                                          String connectDescriptor,
                                          int is12102) 
   {
      // the values are placed inside a PL/SQL string literal
      String quotedName = dbUniqueName == null ? null : dbUniqueName.replace("'", "''");
      // Single quotes are doubled so the value stays inside the indoc literal. For example, a'b
      // becomes a''b. A null value is concatenated as the text "null".
      String quotedDescriptor = connectDescriptor == null ? null : connectDescriptor.replace("'", "''");

      String cmd = "DECLARE rid integer; \n" + "indoc varchar2(4000); \n" +
      "outdoc varchar2(4000); \n" + "p integer; \n" + "BEGIN \n" + 
      "p := 1; \n" + "indoc:='<DO_CONFIGURE_DRC>";

      // Only a result of -1 (primary release below 12.1.0.2.0) adds the appliance as a DATABASE
      // element with role ORS. A result of 0 or 1 uses the DBLRA element.
      if(is12102 == -1 )
         cmd += "<ADD><DATABASE name=\"" + quotedName + "\" connect=\"" + 
         quotedDescriptor +"\" role=\"ORS\" /></ADD>";
      else
         cmd += "<ADD><DBLRA name=\"" + quotedName + "\" connect=\"" + 
         quotedDescriptor +"\"/></ADD>";

      // p is set to 1 before the call. The outdoc reply is only printed through dbms_output and
      // never returned to Java.
      cmd +="</DO_CONFIGURE_DRC>'; \n" + 
      "dbms_drs.do_control(indoc,outdoc,rid,p); \n" + 
      "dbms_output.put_line('Add DBLRA Result: ' || outdoc); \n" + 
      " END; \n";

      return cmd;
   }


   public static String enableDblraInDGConfig(String dbUniqueName)
   {
     // the name is placed inside PL/SQL string literals
     String quotedName = dbUniqueName == null ? null : dbUniqueName.replace("'", "''");
     // The site is looked up with a case-insensitive match on x$drc, so the name given need not
     // match the stored case. The Enable command is sent only when an object_id was found.
     return "DECLARE \n" +
            "dbhandle X$DRC.OBJECT_ID%TYPE := NULL; \n" +
            "rid integer; \n" +
            "indoc varchar2(1000); \n" +
            "outdoc varchar2(4000); \n" +
            "p integer; \n" +
            "BEGIN \n" +
            "select object_id into dbhandle from x$drc where " + 
            "upper(value) = upper(\'" + quotedName +"\') and attribute = \'SITE\'; \n" +
            "if (dbhandle IS NOT NULL) then \n" +
            "dbms_output.put_line(\'Enable " + "DBLRA database " + quotedName + "\'); \n" +
            "indoc:=\'<DO_CONTROL><DO_COMMAND type=\"Enable\" object_id=\"\' || dbhandle || \'\"/></DO_CONTROL>\'; \n" +
            "dbms_output.put_line(indoc); \n" +
            "p := 1; \n" +
            "dbms_drs.do_control(indoc,outdoc,rid,p); \n" +
            "dbms_output.put_line('Enable DBLRA database output: ' || outdoc); \n" +
            "end if; \n" +
            "END; \n";
   }

  /**
   * Builds the standby entry for the backup configuration. It is added to dbTargetList only as the
   * last step, so any exception leaves the list unchanged.
   */
  private static void createTarget(Connection repConn, TargetList dbTargetList, String targetName, String targetType,
                                   String primaryTargetName, String primaryTargetType, String targetSID, String targetUniqueName,
                                   String targetHostName, String targetOracleHome, EMCredentialReference targetHostCreds,
                                    EMCredentialReference primaryDBCreds, Map<String, String> zdlraDetails)
    throws Exception
  {
    oracle.sysman.emSDK.core.job.procedure.configuration.Target target = dbTargetList.createTarget();
    target.setName(targetName);
    target.setType(targetType);
    String targetGUID = getTargetGUID(targetName, targetType, repConn);
    String targetVersion = AmObject.getTargetVersion(repConn, targetName, targetType);
    
    target.addCredential("dbHostCreds", targetHostCreds);
    target.addCredential("dbCreds", primaryDBCreds);
    String protocol = null;
    String raTlsMode = AmObject.getRAMode(zdlraDetails.get("RA_TARGET_NAME"), repConn);
    String trustedCert = AmObject.getTrustedCert(zdlraDetails.get("BASE_RCVCRED_GUID"));
    boolean isDB19orhigher =  DBParamsObject.isDB190orHigher(targetVersion);
    // The protocol is chosen the same way as for the primary in setConfigData, but from this
    // target's own version.
    if(!isDB19orhigher)
    {
        protocol = AmObject.getProtocolForDBLowerThan19(protocol, raTlsMode);
    }
    else
    {
        protocol = AmObject.getValidProtocol(raTlsMode,protocol, trustedCert);
    }
    String walletAlias =  AmObject.getWalletAliasByProtocol(repConn,zdlraDetails.get("RA_TARGET_NAME"), targetName, targetType, protocol);
    setScalarValue(target, "WALLET_ALIAS", walletAlias);
    String osType = getBasicDBTargetInfo((OracleConnection)repConn, targetName, targetType).get("orcl_gtp_os");
    setScalarValue(target, "WALLET_DIR", AmObject.getWalletLocation(targetOracleHome,osType));
    // These three flags are always set to true for the standby backup job.
    setScalarValue(target, "SET_REDO_TRANSPORT_USER", "true");
    setScalarValue(target, "DO_RESTART_DB", "true");
    setScalarValue(target, "DO_SEND_REDO", "true");
    setScalarValue(target, "DB_ORACLE_HOME", targetOracleHome);
    setScalarValue(target, "DB_SID", targetSID);
    setScalarValue(target, "DB_UNIQUE_NAME", targetUniqueName);
    setScalarValue(target, "DB_TARGET_GUID", targetGUID);
    setScalarValue(target, "AM_SBT_LIBRARY", AmObject.getAMLibrary(targetOracleHome,osType));
    AMDatabaseData data = new AMDatabaseData();
    data.getAMDatabaseData(repConn, zdlraDetails.get("RA_TARGET_NAME"));
    setScalarValue(target, "RCVCAT_GUID", zdlraDetails.get("RCVCAT_GUID"));
    setScalarValue(target, "BASE_RCVCRED_GUID", zdlraDetails.get("BASE_RCVCRED_GUID"));
    setScalarValue(target, "PROTOCOL", protocol);

    // The EM user is taken from the security context of the current thread.
    String emUser = EMSecurityContext.getSecurityContext().getEMUser();
    setScalarValue(target, "EM_USER", emUser);
    setScalarValue(target, "AMDB_UNIQUE_NAME", data.getDBName());
    String role = getDatabaseRole(repConn, targetName, targetType);
    setScalarValue(target, "DB_ROLE", role);
    EMConnection targetDBConn = DBJobObject.createConnection(targetName, targetType, 
                                 primaryDBCreds.getCredential());
    setScalarValue(target, "DB_VERSION", targetDBConn.getDBVersion());
    setScalarValue(target,"AGENT_DB_PLUGIN_HOME", RecUtils.getAgentDBPluginHome(repConn, targetHostName));
    setScalarValue(target, "RMAN_PERL_SCRIPT_REGISTER", "REGISTER DATABASE;");
    // The instance list holds exactly one entry: the database target itself, with its type and
    // host credentials.
    List<String> instances = new ArrayList<String>();
    instances.add(targetName);
    TargetList instanceTargetList = (TargetList)target.getProperty("dbTargetInstances");
    oracle.sysman.emSDK.core.job.procedure.configuration.Target inst = instanceTargetList.createTarget();
    inst.setName(instances.get(0));
    inst.setType(targetType);
    inst.addCredential("dbHostCreds", targetHostCreds);
    instanceTargetList.add(inst);
    target.setProperty("dbTargetInstances", instanceTargetList);
    // Without the appliance catalog credential, neither the appliance target list nor the
    // registration check can be built, so the method stops here.
    EMCredentialReference amdbCredRef = AmObject.getCredRef(zdlraDetails.get("RCVCAT_PASSWORD"));
    if (amdbCredRef == null)
    {
      throw new Exception("Unable to fetch the DBLRA database credential");
    }

    target.setProperty("amdbTarget", RecUtils.createAmDbTargetList(target, data, amdbCredRef));
    // DO_REGISTER_DB is the inverse of the catalog check. It is "false" when the DBID is already
    // registered and "true" otherwise.
    setScalarValue(target, "DO_REGISTER_DB", RecUtils.isDbRegisteredinRC((EMConnection)repConn, 
                                              data.getTargetName(), data.getTargetType(), amdbCredRef, targetDBConn.getDBID()) ? "false" : "true");
    dbTargetList.add(target);
  }

  /**
   * The property must already exist on the target and be a ScalarValue. Otherwise the cast fails.
   */
  public static void setScalarValue(oracle.sysman.emSDK.core.job.procedure.configuration.Target target,
                                    String propertyName,
                                    String propertyValue) throws LockedVariableException
  {
    ((ScalarValue)target.getProperty(propertyName)).setActualValue(propertyValue);
  }

  /**
   * The variable must already exist in the configuration and hold a ScalarValue.
   */
  public static void setGlobalVariable(ConfigData cd, String name, String value) throws LockedVariableException
  {
     ((ScalarValue)cd.getVar(name).getValue()).setActualValue(value);
  }

  /**
   * Fetches the DB unique names of the standby databases registered in the archive destinations
   * of the primary database, leaving out destinations of Recovery Appliance and similar types.
   *  
   * @param primaryTargetConn connection to the primary database
   * @return the DB unique names of the standby databases
   * @throws SQLException
   */
  public static String[] getAllStbysDBUnqNamesInDGConfig(Connection primaryTargetConn)
                                                         throws SQLException 
  {

    return getAllStbysDBUnqNamesInDGConfig(primaryTargetConn, false);
  }

  /**
   * Fetches the DB unique names of the standby databases registered in the archive destinations
   * of the primary database. When checkZDLRA is false, destinations of type OAM, AVM,
   * BACKUP APPLIANCE, UNKNOWN and RECOVERY APPLIANCE are left out.
   *
   * @param primaryTargetConn connection to the primary database
   * @param checkZDLRA whether Recovery Appliance and similar destinations are included
   * @return the DB unique names of the standby databases
   * @throws SQLException 
   */
   public static String[] getAllStbysDBUnqNamesInDGConfig(Connection primaryTargetConn, boolean checkZDLRA)
                                                         throws SQLException 
   {
     PreparedStatement  pStmt1 = null;
     ResultSet  rs1 = null;
     
     String GET_STANDBYS_FROM_PRIMARY_FROM_ARCHIVE_DEST = "SELECT d.db_unique_name\n" +
       "      FROM v$archive_dest d,\n" +
       "        v$archive_dest_status s\n" +
       "      WHERE d.dest_id=s.dest_id\n" +
       "      AND d.target   ='STANDBY'\n" +
       "      AND d.register ='YES'\n";
     // When checkZDLRA is false, appliance-type destinations are excluded, so only ordinary
     // standbys remain.
     if (!checkZDLRA)
     {
       GET_STANDBYS_FROM_PRIMARY_FROM_ARCHIVE_DEST+= 
         "      AND (s.type   != 'OAM'\n" +
         "      AND s.type    != 'AVM'\n" +
         "      AND s.type    != 'BACKUP APPLIANCE'\n" +
         "      AND s.type    != 'UNKNOWN'\n" +
         "      AND s.type    != 'RECOVERY APPLIANCE')";
     }
     if (logger.isDebugEnabled()) {
       logger.debug("Query used to fetch the standby databases from archived dest log destinations (non ZDLRA) is: " +
                     GET_STANDBYS_FROM_PRIMARY_FROM_ARCHIVE_DEST + "\n");
     }
     // Duplicate names are kept if several destinations name the same standby.
     List retList = new ArrayList();
     try
     {
       pStmt1     = primaryTargetConn.prepareStatement(GET_STANDBYS_FROM_PRIMARY_FROM_ARCHIVE_DEST);
       rs1        = pStmt1.executeQuery();
       while(rs1.next())
       {
         retList.add(rs1.getString(1));
       }
     }
     finally
     {
       // The statement and result set are closed even when the query fails.
       JDBCUtil.close(pStmt1,rs1);
     }

     // When no destination matches, an empty array is returned, never null.
     String[] ret = new String[retList.size()];
     retList.toArray(ret);
     if (logger.isDebugEnabled()) {
       logger.debug("List of standby databases fetched from primary database is: " +Arrays.toString(ret) + "\n");
     }
      
     return ret;
   }


/**
 * Returns without doing anything when there is no servlet context, since the OMS Perl path cannot
 * be resolved without one.
 */
public static void openTDEWallet(String tdePassword, String primaryTargetName, String primaryTargetType, ServletContext srvContext,
                                    String prmryUniqName, String prmrySid, String prmryOH, boolean is120, boolean is112,
                                    Connection repConn,String prmryHostName, EMCredentialReference prmryHostCredRef) 
   {

      if (srvContext == null)
            return;

      String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(srvContext, null);

      openTDEWallet (tdePassword, primaryTargetName, primaryTargetType, omsPerlPath, prmryUniqName, prmrySid, prmryOH, is120, is112, repConn, prmryHostName, prmryHostCredRef);
   }


   
   /**
    * Same as the overload above, but the caller supplies isCDB directly instead of having it
    * looked up.
    */
   public static void openTDEWallet(String tdePassword, ServletContext srvContext,
                                    String prmryUniqName, String prmrySid,
                                    String prmryOH, boolean is120, boolean is112, boolean isCDB,
                                    Connection repConn,String prmryHostName,
                                    EMCredentialReference prmryHostCredRef) 
   {

      if (srvContext == null)
            return;

      String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(srvContext, null);

      openTDEWallet (tdePassword, omsPerlPath, prmryUniqName, prmrySid, prmryOH, is120, is112, isCDB, repConn, prmryHostName, prmryHostCredRef);
   }


   /**
    * isCDB stays false when the name or type is null, or when the lookup fails. In both cases the
    * wallet open still goes ahead.
    */
   public static void openTDEWallet(String tdePassword, String primaryTargetName, String primaryTargetType,
                                    String omsPerlPath, String prmryUniqName, String prmrySid, String prmryOH,
                                    boolean is120, boolean is112, Connection repConn, String prmryHostName, EMCredentialReference prmryHostCredRef) 
   {
     boolean isCDB = false;
     if (primaryTargetName != null && primaryTargetType != null)
     {
       try
       {
         isCDB = TargetUtils.isConsolidatedDB(primaryTargetName, primaryTargetType);
       }
       catch (PDBException e)
       {
         logger.error("Error determining whether target is a Consolidated Database: " + primaryTargetName + ":" + primaryTargetType);
       }
     }
     else
       logger.error("Either Primary Name or Primary Type is null. ");


     openTDEWallet (tdePassword, omsPerlPath, prmryUniqName, prmrySid, prmryOH, is120, is112, isCDB, repConn, prmryHostName, prmryHostCredRef);
   }


   public static void openTDEWallet(String tdeWalletPassword, String omsperlpath, String uniqueName,String sid, String db_home, boolean isp120hub, boolean isp112hub, boolean isPDBSecondary, Connection con, String hostname, EMCredentialReference hostCR)
   {   
      if(checkEmpty(tdeWalletPassword) || tdeWalletPassword.equalsIgnoreCase("null") || hostCR == null || con == null || hostname == null || hostname.isEmpty()) 
         return;
      
      try
      {
         String sql = "";
         
         if(isp120hub)
         {
            if(isPDBSecondary)
               sql = "ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY \"" + tdeWalletPassword + "\" CONTAINER = ALL";
            else
               sql = "ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY \"" + tdeWalletPassword + "\"";
         }
         else if(isp112hub)
            sql = "ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY \"" + tdeWalletPassword + "\"";
         
         if(checkEmpty(sql))
            return;
         
         String dgcreate_pl = DBVerify.getFileContent(omsperlpath + System.getProperty("file.separator") + "db" + System.getProperty("file.separator")
               + "dg" + System.getProperty("file.separator") + "dgcreate_o.pl");
         
         String dbstate_pl = DBVerify.getFileContent(DBStateUtil.getOMSDBStatePerlPath(omsperlpath));
         
         StringBuffer input = new StringBuffer();
         
         input.append(dgcreate_pl);
         input.append(dbstate_pl);
         
         input.append("my $uniqName = q'" + DBVerify.escapeSingleQuotes(uniqueName) + "';\n");
         input.append("my $sid = q'" + DBVerify.escapeSingleQuotes(sid) + "';\n");
         input.append("my $home = q'" + DBVerify.escapeSingleQuotes(oracle.sysman.emo.util.dbclone.DBCloneUtil.convertBackslash(db_home)) + "';\n");
         
         input.append("my $sql = q'"+ DBVerify.escapeSingleQuotes(sql)+"';\n");
         input.append("my $isCDB = \"" + ((isPDBSecondary) ? "true" : "false") + "\";\n");
         
         input.append("DGOpenWallet($uniqName, $sid, $home, $sql, $isCDB);\n");
         input.append("exit(0);\n");
         
         ArrayList res = DBVerifyRemoteOp.runPerlScript(con, hostname, "host", hostCR, input.toString(), null, "\n", Locale.getDefault(), true);
         
         /*
          *错误信息打印
          */
         if(logger.isInfoEnabled())
            logger.info("StandbyUtil.openTDEWallet(): TDE Wallet Perl run completed");
         
         if(logger.isDebugEnabled())
         {
            logger.debug("StandbyUtil.openTDEWallet():");
            logger.debug("Exit Value: " + res.get(0));
            logger.debug("Severity: " + res.get(1));
            logger.debug("Error Message: " + res.get(2));
            
            for(int i = 3; i < res.size(); i++)
               if(!(res.get(i) + "").contains(tdeWalletPassword))
                  logger.debug(res.get(i) + "");
         }         
      }
      catch(Exception e)
      {
         logger.error("Error while querying for the Primary TDE Wallet: " + e);
      }
      
   }
   
   /**
    * 打开或关闭TDE密钥库
    */
   public static void dgTDEWalletOperation(String tdePasswd, String targetName, String targetType, 
         ServletContext srvContext, String dbUniqueName, String oracleSid, String oracleHome,
         boolean isHub120, boolean isHub112, Connection repConn, String hostname, EMCredentialReference hostCreds,
         String tdewalletOperation, boolean isPDBSecondary)
   {
      if(logger.isDebugEnabled())
         logger.debug("dgTDEWalletOperation() targetName : " + targetName + ", tdeoperation : " + tdewalletOperation);
      if(srvContext == null)
      {
         logger.error("dgTDEWalletOperation: ServletContext is null.");
         return;
      }
      if(tdewalletOperation==null || !(tdewalletOperation.equals("OPEN")||tdewalletOperation.equals("CLOSE")))
      {
         logger.error("dgTDEWalletOperation: provided TDE operation is invalid.");
         return;
      }
      String omsperlpath = DBVerifyRemoteOp.getOMSPerlPath(srvContext, null);      
      if(checkEmpty(tdePasswd) || tdePasswd.equalsIgnoreCase("null"))
      {
         logger.error("dgTDEWalletOperation: provided TDE Password is empty or null.");
         return;
      }
      if(hostCreds == null || repConn == null || hostname == null || hostname.isEmpty()) 
      {
         logger.error("dgTDEWalletOperation: provided dbHostCredRef or repConn or dbHostName is empty or null.");
         return;
      }
      // 关闭或是打开TDE
      try
      {
         String sql = "";
         
         if(isHub120)
         {
            if(isPDBSecondary)
               sql = "ADMINISTER KEY MANAGEMENT SET KEYSTORE " + tdewalletOperation + " IDENTIFIED BY \"" + tdePasswd + "\" CONTAINER = ALL";
            else
               sql = "ADMINISTER KEY MANAGEMENT SET KEYSTORE " + tdewalletOperation + " IDENTIFIED BY \"" + tdePasswd + "\"";
         }
         else if(isHub112)
            sql = "ALTER SYSTEM SET ENCRYPTION WALLET " + tdewalletOperation + " IDENTIFIED BY \"" + tdePasswd + "\"";
         
         if(checkEmpty(sql))
            return;
         
         String dgcreate_pl = DBVerify.getFileContent(omsperlpath + System.getProperty("file.separator") + "db" + System.getProperty("file.separator")
         + "dg" + System.getProperty("file.separator") + "dgcreate_o.pl");
         
         String dbstate_pl = DBVerify.getFileContent(DBStateUtil.getOMSDBStatePerlPath(omsperlpath));
         
         StringBuffer input = new StringBuffer();
         
         input.append(dgcreate_pl);
         input.append(dbstate_pl);
         
         input.append("my $uniqName = q'" + DBVerify.escapeSingleQuotes(dbUniqueName) + "';\n");
         input.append("my $sid = q'" + DBVerify.escapeSingleQuotes(oracleSid) + "';\n");
         input.append("my $home = q'" + DBVerify.escapeSingleQuotes(oracle.sysman.emo.util.dbclone.DBCloneUtil.convertBackslash(oracleHome)) + "';\n");
         
         input.append("my $sql = q'"+ DBVerify.escapeSingleQuotes(sql)+"';\n");
         input.append("my $isCDB = \"" + ((isPDBSecondary) ? "true" : "false") + "\";\n");
         
         input.append("my $operation = \"" + tdewalletOperation + "\";\n");
         
         input.append("DGWalletOperation($uniqName, $sid, $home, $sql, $isCDB, $operation);\n");
         input.append("exit(0);\n");
         
         ArrayList res = DBVerifyRemoteOp.runPerlScript(repConn, hostname, "host", hostCreds, input.toString(), null, "\n", Locale.getDefault(), true);
         
         /*
          *错误信息打印
          */
         if(logger.isInfoEnabled())
            logger.info("StandbyUtil.dgTDEWalletOperation(): TDE Wallet Perl run completed");
         if(logger.isDebugEnabled())
         {
            logger.debug("StandbyUtil.dgTDEWalletOperation():");
            logger.debug("Exit Value: " + res.get(0));
            logger.debug("Severity: " + res.get(1));
            logger.debug("Error Message: " + res.get(2));
            
            for(int i = 3; i < res.size(); i++)
               if(!(res.get(i) + "").contains(tdePasswd))
                  logger.debug(res.get(i) + "");
         }         
      }
      catch(Exception e)
      {
         logger.error("Error while executing the TDE Wallet operation for the target " + targetName + ":" + targetType , e);
      }
      
   }
   
   /**
    * Description:判断DB是否RC
    */
   public static boolean isDatabaseARecCatalog(Connection conn) throws SQLException {
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      String IS_DB_RC = "SELECT owner      FROM dba_tables t     WHERE table_name = 'VPC_USERS'       AND (               2 = (                 SELECT COUNT(*)                   FROM dba_tab_columns c                  WHERE c.owner = t.owner                    AND c.table_name = t.table_name                    AND c.column_name IN ('FILTER_USER', 'FILTER_UID')               )           AND 2 = (                 SELECT COUNT(*)                   FROM dba_objects o                  WHERE o.owner = t.owner                    AND o.object_name = 'DBMS_RCVCAT'                    AND o.object_type IN ('PACKAGE', 'PACKAGE BODY')               )           AND 2 = (                 SELECT COUNT(*)                   FROM dba_objects o                  WHERE o.owner = t.owner                    AND o.object_name = 'DBMS_RCVMAN'                    AND o.object_type IN ('PACKAGE', 'PACKAGE BODY')               )           )";
      if (logger.isDebugEnabled()) {
         logger.debug("Query used to check whether the DB is RC DB or not is: " + IS_DB_RC + "\n");
      }
      try {
         pStmt = conn.prepareStatement(IS_DB_RC);
         rs = pStmt.executeQuery();
         if (rs.next()) {
            if (logger.isDebugEnabled())
               logger.debug("Database is a Recovery Catalog. Catalog Owner: " + rs.getString(1));
            return true;
         }
      } finally {
         JDBCUtil.close(pStmt, rs);
      }
      if (logger.isDebugEnabled())
         logger.debug("Not a Recovery Catalog.");
      return false;
   }
   
   
   /**
    * Description:根据目标名称返回HOST名字
    */
   public static String getHostForRACInstance(String targetName,String targetType, OracleConnection repConn) {
      ResultSet rs = null;
      PreparedStatement stmt = null;
      String targetVal = null;
      try {
         stmt = repConn.prepareStatement("select t.host_name, t.emd_url from mgmt_targets t, mgmt$rac_memberships m where m.member_target_name = t.target_name and m.member_target_type= t.target_type and m.member_target_name = ? and m.member_target_type = ?");
         stmt.clearParameters();
         stmt.setString( 1, targetName );
         stmt.setString( 2, targetType );
         rs = stmt.executeQuery();
         if (rs != null) {
            while (rs.next()) {
               targetVal = rs.getString(1);
               if (logger.isDebugEnabled())
                  logger.debug("Hostname for rac instance : Target name=" + targetVal);
            }
         }
      } catch (Exception e) {
         logger.error("Unable to get the hostname: " + e.getMessage());
      } finally {
         JDBCUtil.close(stmt, rs);
      }
      return targetVal;
   }
   
   
   
   /**
    * Description:生成创建ASM目录的SQL
    */
   public static String createASMDirectory(Connection conn, String targetRepresentation){
      String sql = new String();
      String diskGrpName = "";
      int endIndex=0;
      if(targetRepresentation!=null && !targetRepresentation.isEmpty()){
         endIndex = (targetRepresentation.indexOf('/') >= 0)
               ? targetRepresentation.indexOf('/')
               : targetRepresentation.indexOf('\\');
         
         diskGrpName = targetRepresentation.substring(1, endIndex);
         sql = new StringBuilder("ALTER DISKGROUP ").append(diskGrpName).append(" ADD DIRECTORY ")
                                .append("'").append(targetRepresentation).append("'")
                                .toString();
      }
      return sql;
   }
   
   
   /**
    * Description:为控制文件创建ASM目录
    */
   public static String createASMDirectoryForCtrlFile(String destValue, Connection destSAConnection) {
      if (destValue.indexOf(".") >= 0) {
         destValue = destValue.substring(0, destValue.indexOf("."));
      }
      String controlFileDir = oracle.sysman.emo.util.dbclone.DBCloneUtil.getDirAboveLeaf(destValue);
      String[] dirs = controlFileDir.split("/");
      StringBuffer sb = new StringBuffer(controlFileDir.substring(0, controlFileDir.indexOf("/")));
      Statement stmt = null;
      String sql = null;

      try {
         stmt = destSAConnection.createStatement();
         for (int i = 1; i < dirs.length; i++) {
            sb.append("/").append(dirs[i]);
            sql = createASMDirectory(destSAConnection, sb.toString());
            stmt.addBatch(sql);
            if (logger.isDebugEnabled())
               logger.debug(
                     "CreateFarSyncTrainViewBean.createDirectoryForCtrlFile: Created ASM directory: " + sb.toString());
         }
         stmt.executeBatch();
      } catch (Exception ex) {
         logger.error("CreateFarSyncTrainViewBean.createDirectoryForCtrlFile: Exception creating ASM directory "
               + sb.toString() + "Error: " + ex.getLocalizedMessage());
      } finally {
         JDBCUtil.close(stmt);
      }
      return destValue;
   }
   
   /**
    * Description:主机上的监听列表
    */
   public static List<ListenerDataBean> getListenersOnHost(String hostName, OracleConnection conConnection) {
      List<ListenerDataBean> listenerList = new ArrayList<ListenerDataBean>();
      PreparedStatement pstmt = null;
      ResultSet rSet = null;
      try {
         pstmt = conConnection.prepareStatement("select  o1.target_name, nvl(o2.lsnrport ,o1.name) name  ,o1.status status ,\n" + 
         		"         o1.oracleHome oracleHome ,o1.type type , \n" + 
         		"         o1.lsnrName lsnrName ,nvl(o2.LsnrProtocol,'TCP') LsnrProtocol \n" + 
         		"         from\n" + 
         		"(\n" + 
         		"SELECT  distinct tgt.target_name, mtp1.property_value name ,avail.current_status status ,\n" + 
         		"         mtp2.property_value oracleHome ,mtp3.property_value type , tgt.host_name host_name,\n" + 
         		"         mtp4.property_value lsnrName,tgt.target_guid  as target_guid \n" + 
         		"         FROM mgmt_targets tgt ,mgmt_target_properties mtp, mgmt_target_properties mtp1, mgmt_target_properties mtp2 ,mgmt_target_properties mtp3 ,\n" + 
         		"         mgmt_target_properties mtp4 , mgmt_current_Availability avail \n" + 
         		"         WHERE tgt.target_type = 'oracle_listener' AND tgt.host_name=? AND tgt.target_guid = mtp.target_guid\n" + 
         		"         and mtp1.property_name='Port' and mtp1.target_guid=tgt.target_guid and mtp2.target_guid = tgt.target_guid  and mtp2.property_name='OracleHome'\n" + 
         		"         and mtp3.target_guid = tgt.target_guid  and mtp3.property_name='lsnr_type' and  mtp4.target_guid = tgt.target_guid  \n" + 
         		"         and mtp4.property_name='LsnrName'  and avail.target_guid=tgt.target_guid)o1\n" + 
         		"left join \n" + 
         		"         \n" + 
         		"       ( \n" + 
         		"       select s1.target_guid target_guid,s1.target_name,upper(s1.listener_protocol) LsnrProtocol  ,s1.listener_port lsnrport,s1.machine_name from \n" + 
         		"         (\n" + 
         		"         select gc.snapshot_guid ,gc.target_name ,listener_protocol,target_guid,lp.listener_port,lp.machine_name from gc$ecm_gen_snapshot gc ,MGMT_LISTENER_PORTS_ECM lp \n" + 
         		"         where lp.ecm_snapshot_id=gc.snapshot_guid and target_guid is not null and lp.machine_name=?) s1\n" + 
         		"        \n" + 
         		"      ) \n" + 
         		"      o2\n" + 
         		"      on   o1.target_guid = o2.target_guid       ");

         pstmt.setString(1, hostName);
         pstmt.setString(2, hostName);
         rSet = pstmt.executeQuery();

         while (rSet.next()) {
            if (rSet.getInt(3) == 1) {
               ListenerDataBean lsnr = new ListenerDataBean(rSet.getString(6), rSet.getString(2), true,
                     rSet.getString(4), rSet.getString(5), rSet.getString(7));
               listenerList.add(lsnr);
            }
         }
      } catch (Exception e) {
         logger.error("Unable to get listener details: " + e.getMessage());
      } finally {
         JDBCUtil.close(pstmt, rSet);
      }
      return listenerList;
   }
   
   
   /**
    * Description:验证ASM存储空间
    * @throws SQLException 
    * @throws ValidationException 
    */
   public static void validateAsmStorage(String databaseArea, String recoveryArea, String recoveryAreaSize, OracleConnection sqlConn, ResourceBundle msgs) throws SQLException, ValidationException {
      String asmDGRecoveryArea = recoveryArea;
      String asmDGDatabaseArea = databaseArea;
      // Remove + prefix for each of the diskGroup Names
      if (asmDGDatabaseArea.startsWith("+"))
         asmDGDatabaseArea = databaseArea.substring(1);
      if (asmDGRecoveryArea.startsWith("+"))
         asmDGRecoveryArea = recoveryArea.substring(1);
      boolean[] isAreaValidMounted = {};
      // Validate if diskgroup mounted
      isAreaValidMounted = ConvertUtil.isDiskgroupMounted(asmDGDatabaseArea, sqlConn);
      if (!isAreaValidMounted[0] || !isAreaValidMounted[1])
         throw new ValidationException(MessageFormat.format(msgs.getString("NO_ASM_DISK_GROUP_FOUND_ON_DESTINATION_HOST_ERR"), 
               databaseArea));

      // Validate if diskgroup mounted
      isAreaValidMounted = ConvertUtil.isDiskgroupMounted(asmDGRecoveryArea, sqlConn);
      if (isAreaValidMounted[0] && isAreaValidMounted[1]) {
         // Validate Recovery Area Size
         if (!ConvertUtil.isDiskgroupSizeEnough(asmDGRecoveryArea, recoveryAreaSize, sqlConn)) {
            throw new ValidationException(MessageFormat.format(msgs.getString("ASM_DISK_SIZE_NOT_ENOUGH_FOR_RECOVERY_AREA"), recoveryArea));
         }
      } else {
         throw new ValidationException(MessageFormat.format(msgs.getString("NO_ASM_DISK_GROUP_FOUND_ON_DESTINATION_HOST_ERR"), 
               recoveryArea));
      }
   }
   
   /**
    * Description:验证文件系统路径和空间
    * @throws ValidationException
    * @throws IOException
    * @throws SQLException
    * @throws EMCredentialException 
    */
   public static void validateFileSystemStorage(String databaseArea, String recoveryArea, String recoveryAreaSize, String hostName, String sourceOracleHome, String targetOracleSID, String omsPerlPath,
         boolean isWin, Connection reposConn, EMCredentialReference hostCreds, EMCredentialReference dbCreds, ResourceBundle msgs, Locale locale) throws ValidationException, IOException, SQLException, EMCredentialException {
      // Database Area validation
      if (!DBCloneUtil.isPathValid(databaseArea, isWin) || DBCloneUtil.isReservedStringInPath(databaseArea)) {
         throw new ValidationException(MessageFormat.format(msgs.getString("DIR_PATH_INVALID_DBAREA"), databaseArea));
      }
      // Recovery Area validation
      if (!DBCloneUtil.isPathValid(recoveryArea, isWin) || DBCloneUtil.isReservedStringInPath(recoveryArea)) {
         throw new ValidationException(MessageFormat.format(msgs.getString("DIR_PATH_INVALID_RECAREA"), recoveryArea));
      }
      // RecoveryAreaSize validation
      if (recoveryAreaSize.startsWith("-") || recoveryAreaSize.indexOf(".") >= 0 || ConvertBeanValidator.isGreaterThanMaxBigInt(recoveryAreaSize)) {
         throw new ValidationException(MessageFormat.format(msgs.getString("INVALID_RECAREA_SIZE"), recoveryAreaSize));
      }

      ArrayList<String> dirPropVals = DBCloneVerify.verifySrcOptionsForNewBS(reposConn, hostName, "host", hostCreds,
            recoveryArea, null, locale, sourceOracleHome, Boolean.FALSE, targetOracleSID, "", Boolean.FALSE,
            DBCloneUtil.getDBUserName(dbCreds), DBCloneUtil.getDBPassword(dbCreds), null, omsPerlPath);
      if (dirPropVals != null && !dirPropVals.isEmpty()) {
         if (dirPropVals.size() >= 4) {
            String scriptErrMsg = dirPropVals.get(2);
            String existingDir = dirPropVals.get(3);
            if (scriptErrMsg.isEmpty() && !existingDir.isEmpty()) {
               if (dirPropVals.size() >= 6) {
                  String wPermission = dirPropVals.get(4);
                  String freeKB = dirPropVals.get(5);
                  
                  if (logger.isDebugEnabled())
                     logger.debug("StandbyUtil.validateFileSystemStorage(): wPermission is " + wPermission);
                  if (logger.isDebugEnabled())
                     logger.debug("StandbyUtil.validateFileSystemStorage(): freeKB is " + freeKB);
                  
                  if (wPermission == null || wPermission.equals("NOK")) {
                     String username = DBCloneUtil.getHostUserName(hostCreds);
                     throw new ValidationException(MessageFormat.format(msgs.getString("NO_WRITE_PERMISSION_FOR_USER_ERROR"), username, existingDir));
                  }
                  
                  if (freeKB != null && !freeKB.equals("-1")) {
                     float freeMB = 0, needMB = 0;
                     try
                     {
                        freeMB = Float.parseFloat(freeKB) / 1024; //Convert freeKB into MB
                        needMB = Float.parseFloat(recoveryAreaSize);
                     }
                     catch(NumberFormatException e)
                     {
                        logger.error("StandbyUtil.validateFileSystemStorage(): NumberFormatException " + e.getMessage());
                     }
                     if (freeMB < needMB) {
                        if (logger.isDebugEnabled())
                           logger.debug("StandbyUtil.validateFileSystemStorage(): Free space (MB) is " + freeMB);
                        throw new ValidationException(MessageFormat.format(msgs.getString("NO_REQUIRED_FREE_SPACE_ON_DIR_ERROR"), recoveryAreaSize, freeMB));
                     }
                  } else if ("-1".equals(freeKB)) {
                     if (logger.isDebugEnabled())
                        logger.debug("StandbyUtil.validateFileSystemStorage(): Free space is -1");
                     throw new ValidationException(MessageFormat.format(msgs.getString("NO_FREE_SPACE_ON_DESTINATION"), hostName, recoveryArea));
                  }
               }
            }
         }
      }
   }
   
   
    //Logger

    //Names as parameters

    public static String getOracleHomeVersion(String targetName, String targetType, String oracleHome,
                                              String omsPerlPath, String versionToCompareWith,
                                              EMCredentialReference hostCredRef,
                                              Locale locale) throws ValidationException {

        String retVal = null;

        //Construct validation context
        ValidationContext context = new ValidationContext();

        //Populate required parameters
        context.put("TARGET_NAME", targetName);
        context.put("TARGET_TYPE", targetType);
        context.put("EM_CRED_REF", hostCredRef);
        context.put("ORACLE_HOME", oracleHome);
        context.put("OMS_PERL_PATH", omsPerlPath);
        context.put("VERSION_TO_COMPARE_WITH", versionToCompareWith);

        //Validate oracle home
        OracleHomeValidator oracleHomeValidator = new OracleHomeValidator(locale);
        // validate throws ValidationException for a bad home, so the version is read only after
        // validation succeeds.
        oracleHomeValidator.validate(context);

        //Get oracle version on host
        retVal = oracleHomeValidator.getOracleVersionOnHost();

        return retVal;
    }
    /**
    * verifyTargetExists
    *
    * @param targetName
    * @param targetType
    * @param repConn - repository connection
    * @throws ValidationException
    *
    * Verifies that the given target name and type match
    * a target in the repository.
    */
    public static void verifyTargetExists(String targetName, String targetType,
                                          OracleConnection repConn,
                                          Locale locale) throws ValidationException {

        // Verify target type
        if (targetType == null || targetType.length() == 0) {
            // A null or empty target type is rejected before the target name is checked.
            throw new ValidationException((ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
                                                                   locale).getString("NO_TARGET_SPECIFIED")));
        }

        String targetTypeString =
            ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
                                     locale).getString("HOST_PROMPT");
        if (!targetType.equals("host")) {
            targetTypeString =
                    ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
                                             locale ).getString("DATABASE");
        }

        // Verify target name
        if (targetName == null || targetName.length() == 0) {
            throw new ValidationException((ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
                                                                   locale).getString("NO_TARGET_SPECIFIED")));
        }

        // Construct query string
        String sqlQuery =
            "\n" +
            "SELECT  target_name \n" +
            "FROM    mgmt_targets \n" +
            "WHERE   target_name = ? AND target_type = ? \n";

        // Set query parameters
        String[] bindVars = new String[2];
        bindVars[0] = targetName;
        bindVars[1] = targetType;

        // A SQLException from the query is rethrown as a ValidationException carrying only its
        // message.
        ArrayList list = null;
        try {
            // Execute query
            list = TemplateUtil.executeQuery(repConn, sqlQuery, bindVars);
        } catch (SQLException se) {
            throw new ValidationException(se.getMessage());
        }

        // Check for list object
        if (list == null) {
            throw new ValidationException((ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
                                                                   locale).getString("VERIFY_ERROR")));
        }

        // Check for target
        if (list.size() < 4) {
            logger.error("StandbyUtil.verifyTargetExists(): No target row!");
            throw new ValidationException((ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
                                                                   locale).getString("TARGET_NOT_FOUND")));
        }

        // Get first returned record
        String[] row = (String[])list.get(3);
        if (row == null || row.length == 0) {
            logger.error("StandbyUtil.verifyTargetExists(): NULL or empty row returned!");
            throw new ValidationException((ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
                                                                   locale).getString("TARGET_NOT_FOUND")));
        }

        // Get target name returned from query
        String tarName = row[0];

        // Verify returned target matches that specified
        if (tarName.equals(targetName)) {
            if (logger.isDebugEnabled()) {
                logger.debug("StandbyUtil.verifyTargetExists(): Target found!");
            }
        }
    }


    public static String [] validateOracleHomes(boolean isSrcTgtRac, Connection repConn, final String srcTgtName, 
            String srcHost, String srcOH, String omsPerlPath, final EMCredentialReference srcHostCredRef,
            String srcHostCredName, String destHost, String destOH, String destHostCredName, 
            final EMCredentialReference destHostCredRef, ResourceBundle messageBundle) 
        throws Exception, SQLException, ValidationException, EMCredentialException {

                // Holds the source home version at index 0 and the destination home version at
                // index 1.
                String [] src_dest_home_version = new String[2];
                String srcHomeVersion = null;

                String srcHostTargetName = null;
                String srcHostTargetType = null;

                // A RAC source is validated against its cluster target, not the single host passed
                // in.
                if(isSrcTgtRac) 
                {
                    srcHostTargetName = 
                        RacDatabaseUtil.getClusterTarget(repConn, srcTgtName);
                    srcHostTargetType="cluster";
                } else 
                {
                    srcHostTargetName = srcHost;
                    srcHostTargetType="host";
                }
                
                // "SKIP" is passed as the version to compare with, so only the installed version
                // is fetched here; the source and destination versions are compared further down.
                srcHomeVersion = getOracleHomeVersion(
                        srcHostTargetName, 
                        srcHostTargetType, 
                        srcOH, 
                        omsPerlPath, 
                        "SKIP", 
                        srcHostCredRef, 
                        NLSUtil.getClientLocale());

                if(logger.isDebugEnabled())
                    logger.debug("StandbyUtil.validateOracleHomes: src OH version: "+srcHomeVersion);


                if (srcHomeVersion == null || srcHomeVersion.length() == 0)
                {
                    if (logger.isDebugEnabled()) {
                        logger.debug("StandbyUtil.validateOracleHomes: Src OH version not found, invalid oracle home: "+srcOH);
                    }
                    throw new ValidationException(
                            MessageFormat.format(
                                messageBundle.getString("INVALID_ORACLE_HOME"),
                                srcOH
                                ));
                }


                src_dest_home_version[0] = srcHomeVersion;

                /**If src target, cluster, host, OH and cred is same as dest, skip validation of oracle home **/
                if( srcHostTargetName.equals(destHost) && 
                        srcOH.equals(destOH) &&
                        srcHostCredName.equals(destHostCredName) 
                  )
                {
                    src_dest_home_version[1] = srcHomeVersion;
                }
                else 
                {
                    /**
                      First confirm that the target exists, then that the
                      database plug-in is deployed on the host.
                      */
                    verifyTargetExists(destHost, "host", (OracleConnection) repConn, NLSUtil.getClientLocale());
                  
                    if( !CreateDBUtil.doesHostHaveDbMgmtPlugin(destHost) )
                    {
                        throw new ValidationException(
                                MessageFormat.format(
                                    messageBundle.getString("DB_PLUGIN_NOT_DEPLOYED_ON_TARGET_HOST"),
                                    destHost
                                    ));
                    }
                    
                    String destHomeVersion = null;
                    destHomeVersion = getOracleHomeVersion(destHost, 
                            "host", 
                            destOH, 
                            omsPerlPath, 
                            "SKIP",
                            destHostCredRef,
                            NLSUtil.getClientLocale());


                    if(logger.isDebugEnabled())
                        logger.debug("StandbyUtil.validateOracleHomes: dest OH version: "+destHomeVersion);

                    if (destHomeVersion == null || destHomeVersion.length() == 0)
                    {
                        if (logger.isDebugEnabled()) {
                            logger.debug("StandbyUtil.validateOracleHomes: Dest OH version not found, invalid oracle home: "+destOH);
                        }
                        throw new ValidationException(
                                MessageFormat.format(
                                    messageBundle.getString("INVALID_ORACLE_HOME"),
                                    destOH
                                    ));
                    }

                    src_dest_home_version[1] = destHomeVersion;

                    /** Check the versions to see if they are the same **/
                    if (!( oracle.sysman.emSDK.util.jdk.VersionUtil.compareVersions(srcHomeVersion, destHomeVersion)==0 ) )
                    {
                        throw new ValidationException(
                                MessageFormat.format(
                                    messageBundle.getString("ORACLE_HOME_VERSION_MISMATCH_ERR"),
                                    destHomeVersion, 
                                    destOH,
                                    srcHomeVersion
                                    ));
                    }
              }

              return src_dest_home_version;

        }



    public static boolean isDestSidOk(String targetHost,
                                  String sid,
                                  String oracleHome, String oracleBaseConfig,
                                  boolean isNT,
                                  OracleConnection repConn,
                                  EMCredentialReference credRef, 
                                  String ohVersion,
                                  String omsPerlPath,
                                  Locale locale,
                                  ResourceBundle messageBundle) throws
            ValidationException {

        // Instance names are capped at 12 characters off Windows and 64 on Windows, and may hold
        // neither '$' nor '_'. The sid must be non-null or this line throws a
        // NullPointerException.
        if ((!isNT && sid.length() > 12) ||
            (isNT && sid.length() > 64) ||
            sid.indexOf('$') != -1 ||
            sid.indexOf('_') != -1
                ) {
            if (isNT) {
                throw new ValidationException(
                    messageBundle.getString(
                        "INSTANCE_NAME_NOT_VALID_NT"));
            } else {
                throw new ValidationException(
                    messageBundle.getString("INSTANCE_NAME_NOT_VALID"));
            }
        }


        ArrayList params = new ArrayList();

        try {
            params = DBCloneVerify.verifySid(repConn, targetHost,
                                             "host",
                                             credRef,
                                             sid,
                                             oracleHome,
                                             oracleBaseConfig,
                    ohVersion,
                    locale,
                    omsPerlPath);
        } catch (IOException ie) {
            logger.error("StandbyUtil._isDestSidOK(): IOException " +
                         ie.getMessage());
            throw new ValidationException(ie.getMessage());
        }

        // Index 2 of the verifySid result carries an error message; any non-empty text aborts the
        // check.
        String errMsg = (String) params.get(2);

        // If the SID verification returned an error, abort
        if (errMsg.length() != 0) {
            throw new ValidationException(errMsg);
        }

        // Check if the dest sid failed the pre-req check.
        String[] destSidStatus = new String[4];
        // Index 4 holds the SID pre-requisite status. Only a non-null value other than "OK"
        // rejects the SID; a null status passes.
        destSidStatus[0] = (String) params.get(4);
        if ((destSidStatus[0] != null) && !destSidStatus[0].equals("OK")
                ) {
            // Abort if the destination sid is not usable.
            throw new ValidationException((ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
                                                                       locale).getString("DEST_SID_SERVICE")));
        }

        if ("OK".equals(destSidStatus[0])) {
            if (logger.isDebugEnabled()) {
                logger.debug("StandbyUtil._isDestSidOK(): " + sid + " is OK for process checking.");
            }
        }

        // Rejection is always reported by throwing, so a normal return is always true.
        return true;
    }


    public static void validateSpName(String spname, ResourceBundle messageBundle) throws ValidationException {

        // The name is trimmed before checking, so up to 30 characters remain after surrounding
        // blanks are removed. A null name is rejected too.
        if(spname == null || spname.trim().length()>30 || !DBCloneUtil.isDbnameValid(spname.trim())) {
            throw new ValidationException(messageBundle.getString("DB_UNIQUE_NAME_NOT_VALID"));
        }
    }

    /**
     * Check the given host has ASM target or not.
     * @param repConn database connection
     * @param targetHost host name
     * @return true - if host has an ASM instance or false otherwise
     * @throws SQLException
     */
    public static boolean isAsmTargetOnHost (OracleConnection repConn, String targetHost) throws SQLException{


        String row[] = null;
        boolean asmTargetExist = false;

        String query =
        "\n" +
        "SELECT    db.target_name, \n" +
        "          h.property_value, \n" +
        "          s.property_value,  \n" +
        "          p.property_value  \n" +
        "FROM      mgmt_targets db, \n" +
        "          mgmt_target_properties h, \n" +
        "          mgmt_target_properties s,  \n" +
        "          mgmt_target_properties p,   \n" +
        "          mgmt_current_availability a \n" +
        "WHERE     db.target_type   = 'osm_instance' AND \n" +
        "          s.target_guid    =  db.target_guid AND \n" +
        "          h.target_guid    =  db.target_guid AND \n" +
        "          p.target_guid    =  db.target_guid AND \n" +
        "          a.target_guid    =  db.target_guid AND \n" +
        "          h.property_name  = 'OracleHome' AND \n" +
        "          s.property_name  = 'SID' AND \n" +
        "          p.property_name  = 'Port' AND db.host_name = ? \n " +
        "ORDER BY  DECODE(a.current_status, 0, 9999, a.current_status) ";

        String bindList[] = new String[1];
        int i = 0;
        bindList[i++] = targetHost;
        
        ArrayList tempList = ConvertUtil.executeQuery(repConn, query, bindList);
        // As with the other repository queries, data rows start at index 3; with no row, row stays
        // null and the method returns false.
        if (tempList.size() > 3) {
        
            row = (String[]) tempList.get(3);
        }
        /* If row exists */
        if (row != null && row.length>=4) {
            asmTargetExist = true;
        }
        
        return asmTargetExist;
   
    }


        public static HashMap<String, String> getBasicDBTargetInfo(OracleConnection repConn, 
                String targetName, String targetType) throws SQLException
        {
            // Missing inputs are logged and return null instead of throwing; callers must check
            // for null.
            if(null==repConn)
            {
                logger.error("StandbyUtil.getBasicDBTargetInfo:Start: repConn is null");
                return null;
            }

            if(LangUtil.isEmpty(targetName))
            {
                logger.error("StandbyUtil.getBasicDBTargetInfo:Start: targetName is null");
                return null;

            }
            if(LangUtil.isEmpty(targetType))
            {
                logger.error("StandbyUtil.getBasicDBTargetInfo:Start: targetType is null");
                return null;
            }

            if(logger.isDebugEnabled())
                logger.debug("StandbyUtil.getBasicDBTargetInfo:Start: Target Name: "+targetName+":" +targetType);
            

            HashMap<String, String> dbInfoMap = new HashMap<String, String>();
            Hashtable<String, String> props = null;

            //If the target type is RAC_DATABASE, Get the instance target first and then the db properties
            if(targetType.equalsIgnoreCase("rac_database"))
            {
                String masterInstTargetName =
                        RacDatabaseUtil.getInstOnMasterAgent(repConn, targetName);

                props = ClusterUtil.getPropValues(repConn, masterInstTargetName, "oracle_database");
                dbInfoMap.put(Key_HostName, 
                        getHostNameFromTargetNameAndType(masterInstTargetName, "oracle_database", repConn));
            }
            else 
            {
                props = ClusterUtil.getPropValues(repConn, targetName, targetType);
                // The host name is looked up with type oracle_database whatever targetType was
                // passed.
                dbInfoMap.put(Key_HostName, getHostNameFromTargetNameAndType(targetName, "oracle_database", repConn));
            }

            // A property absent from the target leaves a null value under its key, so the map
            // always holds these seven keys plus HostName.
            dbInfoMap.put(Key_DBName, props.get(Key_DBName));
            dbInfoMap.put(Key_MachineName, props.get(Key_MachineName));
            dbInfoMap.put(Key_OracleHome, props.get(Key_OracleHome));
            dbInfoMap.put(Key_Port, props.get(Key_Port));
            dbInfoMap.put(Key_SID, props.get(Key_SID));
            dbInfoMap.put(Key_orcl_gtp_os, props.get(Key_orcl_gtp_os));
            dbInfoMap.put(Key_DBDomain, props.get(Key_DBDomain));


            if(logger.isDebugEnabled())
            {
                for(Map.Entry<String, String> entry: dbInfoMap.entrySet())
                {
                    logger.debug(entry.getKey()+": "+entry.getValue()+"\n");
                }
            }

            return dbInfoMap;
        }

        public static boolean getEMCTLEnableAltObsProp()
        {
            String val = ConfigManager.getInstance().getProperty("oracle.sysman.db.dg.enable_alt_obs_for_122");
            if(logger.isDebugEnabled()) { logger.debug("EMCTL Enable Alt Obs for 12.2 Property Value: "+val); }

            // The literal text "null" and an empty or missing value all mean false. Otherwise only
            // "true", in any case, turns the option on.
            if ("null".equals(val)) return false;
            else if(!checkEmpty(val)) {return (Boolean.parseBoolean(val));}
            else
                return false;
        }

        /**
         * Opens a connection using the target's DBCredsMonitoring monitoring credential.
         */
        public static Connection getTargetConnection(Connection repConn, String target, String type)
        {
            Connection targetConn = null;
            try 
            {
                EMCredentialService service = EMSecurityContext.getCredentialService();
                EMCredential creds = 
                        service.getMonitoringCredential(repConn, target, type, "DBCredsMonitoring");

                targetConn = DBConnectionUtil.getConnection(target, type,creds, repConn);

            } catch (Exception e)
            {
                // Any failure in the credential lookup or connect is logged only, and null is
                // returned; callers must check the result.
                logger.error("StandbyUtil: Exception occurred: ",e);
            }

            return targetConn;
        }


  /**
   * Returns a 12-slot array that is never null. The slots, in order, are: Data Guard status,
   * db_unique_name, primary_db_unique_name, the comma-joined standby list, the SBT channel
   * setting, the recovery area name, control_files, the archivelog deletion policy, log_mode,
   * dbid, redo_transport_user and wallet_root. A slot stays null if the query fails or returns no
   * row.
   */
  public static String[] getDatabaseDetails(Connection targetConn) throws SQLException {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    final String GET_DBROLE_AND_DBNAME_PRMY_DBUNQ_NAME_STBYDBUNS_PRE19C =
        "SELECT\n" + "    CASE\n" + "        WHEN ( (\n" + "            SELECT\n"
            + "                COUNT(*)\n" + "            FROM\n"
            + "                v$archive_dest        d,\n"
            + "                v$archive_dest_status s\n" + "            WHERE\n"
            + "                    d.dest_id = s.dest_id\n" + "                AND d.target = 'STANDBY'\n"
            + "                AND d.register = 'YES'\n" + "                AND ( s.type != 'OAM'\n"
            + "                      AND s.type != 'AVM'\n" + "                      AND s.type != 'BACKUP APPLIANCE'\n"
            + "                      AND s.type != 'UNKNOWN'\n"
            + "                      AND s.type != 'RECOVERY APPLIANCE' )\n"
            + "        ) > 0\n" + "               OR database_role LIKE '%STANDBY'\n"
            + "               OR ( database_role = 'PRIMARY'\n" + "                    AND fs_failover_status != 'DISABLED' )\n"
            + "               OR database_role = 'FAR SYNC') THEN \n" + "            initcap(database_role)\n"
            + "        WHEN ( (\n" + "            SELECT\n" + "                COUNT(*)\n" + "            FROM\n"
            + "                v$archive_dest_status\n" // to display dataguard status as "DBLRA protected" in case of DBLRA configuration
            + "            WHERE\n" + "                type IN ( 'OAM', 'AVM', 'BACKUP APPLIANCE', 'RECOVERY APPLIANCE' )\n"
            + "        ) > 0 ) THEN\n" + "            'DBLRA_PROTECTED'\n" + "        ELSE\n" + "            ' '\n"
            + "    END AS dataguardstatus,\n" + "    db_unique_name,\n" + "    primary_db_unique_name,\n" + "    (\n"
            + "        SELECT\n"
            + "            LISTAGG(d.db_unique_name, ',') WITHIN GROUP(\n" + "            ORDER BY\n"
            + "                d.db_unique_name\n" + "            )\n" + "        FROM\n"
            + "                 v$archive_dest d\n"
            + "            JOIN v$archive_dest_status s ON d.dest_id = s.dest_id\n" + "        WHERE\n"
            + "                d.target = 'STANDBY'\n" + "            AND d.register = 'YES'\n"
            + "            AND ( s.type != 'OAM'\n" + "                  AND s.type != 'AVM'\n"
            + "                  AND s.type != 'BACKUP APPLIANCE'\n"
            + "                  AND s.type != 'UNKNOWN'\n"
            + "                  AND s.type != 'RECOVERY APPLIANCE' )\n"
            + "    )   AS standby_list,\n" + "    (\n" + "        SELECT\n" + "            value\n"
            + "        FROM\n" + "            v$rman_configuration\n" + "        WHERE\n"
            + "                name = 'CHANNEL'\n" + "            AND value LIKE '%TYPE%SBT_TAPE%'\n"
            + "            AND ROWNUM = 1\n" + "    )   AS rman,\n" + "    (\n"
            + "        SELECT\n" + "            fra.name\n" + "        FROM\n"
            + "            v$recovery_file_dest fra\n" + "    )   AS fast_recovery_area,\n" + "    (\n"
            + "        SELECT\n" + "            cf.value\n" + "        FROM\n"
            + "            v$parameter cf\n" + "        WHERE\n"
            + "            cf.name = 'control_files'\n" + "    )   AS control_file_name,\n" + "    (\n"
            + "        SELECT\n" + "            value\n" + "        FROM\n"
            + "            v$rman_configuration\n" + "        WHERE\n"
            + "                name = 'ARCHIVELOG DELETION POLICY'\n" + "            AND ROWNUM = 1\n"
            + "    )   AS archive_policy,\n" + "    (SELECT log_mode FROM v$database) AS archive_log_mode,\n"
            + "    (SELECT dbid FROM v$database) AS dbid,\n"
            + "    (SELECT value FROM v$parameter WHERE name='redo_transport_user') AS redo_transport_user, \n"
            + "    (select value from v$parameter where lower(name) = 'wallet_root') as wallet_root\n" + "FROM\n"
            + "    v$database";

    final String GET_DBROLE_AND_DBNAME_PRMY_DBUNQ_NAME_STBYDBUNS_19 =
        "SELECT\n" + "    CASE\n" + "        WHEN ( (\n" + "            SELECT\n"
            + "                COUNT(*)\n" + "            FROM\n"
            + "                v$archive_dest        d,\n"
            + "                v$archive_dest_status s\n" + "            WHERE\n"
            + "                    d.dest_id = s.dest_id\n" + "                AND d.target = 'STANDBY'\n"
            + "                AND d.register = 'YES'\n"
            + "                AND ( s.type != 'UNKNOWN'\n"
            + "                      AND s.type != 'RECOVERY APPLIANCE'                       AND  s.type != 'BACKUP APPLIANCE' )\n"
            + "        ) > 0\n"
            + "               OR database_role LIKE '%STANDBY'\n"
            + "               OR ( database_role = 'PRIMARY'\n"
            + "                    AND fs_failover_status != 'DISABLED' )\n"
            + "               OR database_role = 'FAR SYNC' \n"
            + "               -- When there is only Primary in the broker managed Configuration, it is still a Data Guard configuration even if there are no standbys.\n"
            + "               OR (upper(dataguard_broker) = 'ENABLED' and upper(database_role) = 'PRIMARY' and (select count(1) from V$DG_BROKER_CONFIG) > 0)) THEN \n"
            + "            initcap(database_role)\n" + "        WHEN ( (\n" + "            SELECT\n" + "                COUNT(*)\n"
            + "            FROM\n" + "                v$archive_dest_status\n" // to display dataguard status as "DBLRA protected" in case of DBLRA configuration
            + "            WHERE\n" + "                type IN ('RECOVERY APPLIANCE','BACKUP APPLIANCE')\n" + "        ) > 0 ) THEN\n"
            + "            'DBLRA_PROTECTED'\n" + "        ELSE\n" + "            ' '\n" + "    END AS dataguardstatus,\n"
            + "    db_unique_name,\n" + "    primary_db_unique_name,\n" + "    (\n" + "        SELECT\n"
            + "            LISTAGG(d.db_unique_name, ',') WITHIN GROUP(\n" + "            ORDER BY\n"
            + "                d.db_unique_name\n" + "            )\n" + "        FROM\n"
            + "                 v$archive_dest d\n"
            + "            JOIN v$archive_dest_status s ON d.dest_id = s.dest_id\n" + "        WHERE\n"
            + "                d.target = 'STANDBY'\n" + "            AND d.register = 'YES'\n"
            + "            AND ( s.type != 'UNKNOWN'\n"
            + "                  AND s.type != 'RECOVERY APPLIANCE' AND s.type != 'BACKUP APPLIANCE' )\n"
            + "    )   AS standby_list,\n"
            + "    (\n" + "        SELECT\n" + "            value\n" + "        FROM\n"
            + "            v$rman_configuration\n" + "        WHERE\n" + "                name = 'CHANNEL'\n"
            + "            AND value LIKE '%TYPE%SBT_TAPE%'\n" + "            AND ROWNUM = 1\n"
            + "    )   AS rman,\n" + "    (\n" + "        SELECT\n" + "            fra.name\n"
            + "        FROM\n" + "            v$recovery_file_dest fra\n" + "    )   AS fast_recovery_area,\n"
            + "    (\n" + "        SELECT\n" + "            cf.value\n" + "        FROM\n"
            + "            v$parameter cf\n" + "        WHERE\n" + "            cf.name = 'control_files'\n"
            + "    )   AS control_file_name,\n" + "    (\n" + "        SELECT\n" + "            value\n"
            + "        FROM\n" + "            v$rman_configuration\n" + "        WHERE\n"
            + "                name = 'ARCHIVELOG DELETION POLICY'\n" + "            AND ROWNUM = 1\n"
            + "    )   AS archive_policy,\n" + "    (SELECT log_mode FROM v$database) AS archive_log_mode,\n"
            + "    (SELECT dbid FROM v$database) AS dbid,\n"
            + "    (SELECT value FROM v$parameter WHERE name='redo_transport_user') AS redo_transport_user, \n"
            + "    (select value from v$parameter where lower(name) = 'wallet_root') as wallet_root\n" + "FROM\n"
            + "    v$database";

    // DBLRA_PROTECTED is returned in place of the database role for a DBLRA configuration.

    final String GET_DBROLE_AND_DBNAME_PRMY_DBUNQ_NAME_STBYDBUNS_23AI =
        "SELECT\n" + "    CASE\n" + "        WHEN ( (\n" + "            SELECT\n"
            + "                COUNT(*)\n" + "            FROM\n"
            + "                v$archive_dest        d,\n"
            + "                v$archive_dest_status s\n" + "            WHERE\n"
            + "                    d.dest_id = s.dest_id\n" + "                AND d.target = 'STANDBY'\n"
            + "                AND d.register = 'YES'\n"
            + "                AND ( s.type != 'UNKNOWN'\n"
            + "                      AND s.type != 'RECOVERY APPLIANCE' AND s.type != 'BACKUP APPLIANCE' )\n"
            + "        ) > 0\n" + "               OR database_role LIKE '%STANDBY'\n"
            + "               OR ( database_role = 'PRIMARY'\n"
            + "                    AND EXISTS (SELECT 1 FROM V$FAST_START_FAILOVER_CONFIG WHERE STATUS != 'DISABLED' ) )\n"
            + "               OR database_role = 'FAR SYNC' \n"
            + "               -- When there is only Primary in the broker managed Configuration, it is still a Data Guard configuration even if there are no standbys.\n"
            + "               OR (upper(dataguard_broker) = 'ENABLED' and upper(database_role) = 'PRIMARY' and (select count(1) from V$DG_BROKER_CONFIG) > 0)) THEN \n"
            + "            initcap(database_role)\n" + "        WHEN ( (\n" + "            SELECT\n" + "                COUNT(*)\n"
            + "            FROM\n" + "                v$archive_dest_status\n" + // to display dataguard status as "DBLRA protected" in case of DBLRA configuration
            "            WHERE\n" + "                type IN ('RECOVERY APPLIANCE','BACKUP APPLIANCE')\n" + "        ) > 0 ) THEN\n"
            + "            'DBLRA_PROTECTED'\n" + "        ELSE\n" + "            ' '\n" + "    END AS dataguardstatus,\n"
            + "    db_unique_name,\n" + "    primary_db_unique_name,\n" + "    (\n" + "        SELECT\n"
            + "            LISTAGG(d.db_unique_name, ',') WITHIN GROUP(\n" + "            ORDER BY\n"
            + "                d.db_unique_name\n" + "            )\n" + "        FROM\n"
            + "                 v$archive_dest d\n"
            + "            JOIN v$archive_dest_status s ON d.dest_id = s.dest_id\n" + "        WHERE\n"
            + "                d.target = 'STANDBY'\n" + "            AND d.register = 'YES'\n"
            + "            AND ( s.type != 'UNKNOWN'\n"
            + "                  AND s.type != 'RECOVERY APPLIANCE' AND s.type != 'BACKUP APPLIANCE')\n"
            + "    )   AS standby_list,\n" + "    (\n" + "        SELECT\n" + "            value\n" + "        FROM\n"
            + "            v$rman_configuration\n" + "        WHERE\n" + "                name = 'CHANNEL'\n"
            + "            AND value LIKE '%TYPE%SBT_TAPE%'\n" + "            AND ROWNUM = 1\n"
            + "    )   AS rman,\n" + "    (\n" + "        SELECT\n" + "            fra.name\n" + "        FROM\n"
            + "            v$recovery_file_dest fra\n" + "    )   AS fast_recovery_area,\n" + "    (\n"
            + "        SELECT\n" + "            cf.value\n" + "        FROM\n" + "            v$parameter cf\n"
            + "        WHERE\n" + "            cf.name = 'control_files'\n" + "    )   AS control_file_name,\n"
            + "    (\n" + "        SELECT\n" + "            value\n" + "        FROM\n"
            + "            v$rman_configuration\n" + "        WHERE\n"
            + "                name = 'ARCHIVELOG DELETION POLICY'\n" + "            AND ROWNUM = 1\n"
            + "    )   AS archive_policy,\n" + "    (SELECT log_mode FROM v$database) AS archive_log_mode,\n"
            + "    (SELECT dbid FROM v$database) AS dbid,\n"
            + "    (SELECT value FROM v$parameter WHERE name='redo_transport_user') AS redo_transport_user, \n"
            + "    (select value from v$parameter where lower(name) = 'wallet_root') as wallet_root\n" + "FROM\n"
            + "    v$database";

    // DBLRA_PROTECTED is returned in place of the database role for a DBLRA configuration.

    String dbVersion = null;
    // A failed version lookup is only logged, so dbVersion stays null and the newest query is
    // chosen below.
    try {
      dbVersion = getDatabaseVersion(targetConn);
    } catch (SQLException e) {
      logger.error("StandbyUtil.getDatabaseDetails(): Failed to fetch target version using getDatabaseVersion() due to exception: " + e, e);
    }

    // If the database version can't be fetched, the 23ai query is used.
    String query = GET_DBROLE_AND_DBNAME_PRMY_DBUNQ_NAME_STBYDBUNS_23AI;
    // Version bands: 23 and above use the 23ai query, 19 up to 23 use the 19 query, and anything
    // older uses PRE19C. For example, "19.3.0.0.0" selects the 19 query and "12.2.0.1.0" selects
    // PRE19C.
    if (dbVersion != null) {
      // The 23ai text reads fast-start failover from V$FAST_START_FAILOVER_CONFIG instead of the
      // fs_failover_status column in v$database.
      if (TemplateManager.compareVersion(dbVersion, "23.0.0.0.0") >= 0) {
        query = GET_DBROLE_AND_DBNAME_PRMY_DBUNQ_NAME_STBYDBUNS_23AI;
      }
      else if (TemplateManager.compareVersion(dbVersion, "19.0.0.0.0") >= 0) {
        // From 19 on, a broker-enabled primary with a row in V$DG_BROKER_CONFIG counts as Data
        // Guard even with no standby destinations. OAM and AVM destinations are no longer
        // excluded.
        query = GET_DBROLE_AND_DBNAME_PRMY_DBUNQ_NAME_STBYDBUNS_19;
      }
      else {
        // Pre-19 treats OAM and AVM destinations like recovery appliances, both when excluding
        // standbys and when deciding DBLRA_PROTECTED.
        query = GET_DBROLE_AND_DBNAME_PRMY_DBUNQ_NAME_STBYDBUNS_PRE19C;
      }
    }

    // The size must match the 12 columns selected by every query variant. Adding a column means
    // growing this array and the copy below.
    String[] retVal = new String[12];
    try {
      pStmt = targetConn.prepareStatement(query);
      rs = pStmt.executeQuery();
      // The query selects from v$database, so only the first row is read.
      if (rs.next()) {
        retVal[0] = rs.getString(1);
        retVal[1] = rs.getString(2);
        retVal[2] = rs.getString(3);
        retVal[3] = rs.getString(4);
        // Only the fifth column, the SBT_TAPE channel value, passes through RecUtils.processMMV.
        // All other columns are stored as returned.
        String configStr = rs.getString(5);
        configStr = RecUtils.processMMV(configStr);
        retVal[4] = configStr;
        retVal[5] = rs.getString(6);
        retVal[6] = rs.getString(7);
        retVal[7] = rs.getString(8);
        retVal[8] = rs.getString(9);
        retVal[9] = rs.getString(10);
        retVal[10] = rs.getString(11);
        retVal[11] = rs.getString(12);
      }
      else {
        // The query text is logged in full so the variant that ran can be identified.
        logger.error("StandbyUtil.getDatabaseDetails(): The following query was executed successfully on target database, but it has resulted in 0 rows selected. " +
            "Query: " + query);
      }
    } catch (Exception e) {
      // Any failure, including SQLException, is logged here and not thrown. Callers get the array
      // with the remaining slots null.
      logger.error("StandbyUtil.getDatabaseDetails(): Failed to fetch target database details using query: "+query+" due to exception: "+e, e);
    } finally {
      // Runs on success, on an empty result and on failure alike, so the statement and result set
      // are always released.
      JDBCUtil.close(pStmt, rs);
    }
    return retVal;
  }


  /**
   * Checks if Data Guard Associations already exist for the database specified as "primary" of primaryTargetName, primaryTargetType and
   * and for the database with database unique name specified as standbyUniquename in the given DBSystem.
   * @param conn
   * @param primaryTargetName
   * @param primaryTargetType
   * @param standbyUniqueName
   * @return primaryTargetGuid as string if the primary and specified standby exist, else null
   */
  public static String verifyDGAssocsForPrimAndGivenStbyDBUN(Connection conn, String primaryTargetName,
      String primaryTargetType, String standbyUniqueName) {
    PreparedStatement statement = null;
    ResultSet rs = null;
// The three placeholders bind in order: primary target name, primary target type, then the standby
// name. The standby name is matched against the DBName property without regard to case. Only
// standbys whose DataGuardStatus is physical or logical standby count.
String query =" select a1.dest_me_guid "+
      "  from GC$ASSOC_INSTANCES a1, GC$ASSOC_INSTANCES a2, mgmt$target dt, mgmt$target_properties st , mgmt$target_properties mtp "+
      "   where a1.assoc_type = 'relies_on_key_component' "+
      " and dt.target_name = ? "+
      " and dt.target_type = ? "+
      " and dt.target_guid = a1.dest_me_guid "+
      "    and st.property_name = 'DBName' "+
      "  and upper(st.property_value) = upper(?) "+
      " and a2.source_me_guid = a1.source_me_guid "+
      "  and a2.assoc_type = 'data_protected_by' "+
      "  and st.target_guid = a2.dest_me_guid "+
  "   and mtp.target_guid=st.target_guid "+
   "  and mtp.property_name='DataGuardStatus' "+
   "  and lower(mtp.property_value) in ('physical standby','logical standby') ";
	  // Logs the query and all three arguments on every call.
	  logger.info("[verifyDGAssocsForPrimAndGivenStbyDBUN] Calling "+ query +" with args [" + primaryTargetName + ","+ primaryTargetType +"," + standbyUniqueName + "]");
    try {
      statement =
          conn.prepareStatement(query);
      statement.setString(1, primaryTargetName);
      statement.setString(2, primaryTargetType);
      statement.setString(3, standbyUniqueName);

      rs = statement.executeQuery();
      String primaryTargetGuid = null;

      // When several rows match, only the first row's guid is returned.
      if (rs.next()) {
        primaryTargetGuid = rs.getString(1);
      }
      logger.info("[verifyDGAssocsForPrimAndGivenStbyDBUN] primaryTargetGuid :"+primaryTargetGuid);
      return primaryTargetGuid;
    } catch (Exception e) {
      logger.error(MessageFormat.format("StandbyUtil.verifyDGAssocsForPrimAndGivenStbyDBUN(): Following exception occurred while checking " +
          "whether the Data Guard associations are created for the primary {0}:{1} and the standby with the database unique name:{2} " +
          "specified with the respective DBSystem: \n",
          new String[] {primaryTargetName, primaryTargetType, standbyUniqueName}), e);
    } finally {
      JDBCUtil.close(statement, rs);
    }
    // Reached only after an exception has been logged. A query with no matching row returns null
    // from inside the try.
    return null;
  }


  /**
   * True only when the repository's Data Guard summary holds at least one row for the target with
   * this name and type. Any exception gives false.
   */
  public static boolean isHADGSnapshotCollected(Connection conn, String targetName, String targetType) {
    PreparedStatement statement = null;
    ResultSet rs = null;
    try {
      statement =
          conn.prepareStatement("SELECT COUNT(1)\n" +
              "         FROM mgmt$ha_dg_target_summary\n" +
              "         WHERE target_guid= (SELECT target_guid from MGMT_TARGETS where TARGET_NAME= ? " +
              "         AND target_type  = ?)");
      statement.setString(1, targetName);
      statement.setString(2, targetType);

      rs = statement.executeQuery();

      // COUNT returns one row, so this guard only covers an unexpected empty result.
      if (!rs.next()) {
        return false;
      }
      return rs.getInt(1) > 0;
    } catch (Exception e) {
      // The error is logged and treated the same as "not collected".
      logger.error("StandbyUtil.isHADGSnapshotCollected(): Exception while retrieving discover Standby count ", e);
      return false;
    } finally {
      JDBCUtil.close(statement, rs);
    }
  }


  /**
   * Checks whether standbyUniqueName appears in the stby_list that the repository summary holds
   * for the primary. Any exception, including a null standbyUniqueName once a row is read, is
   * logged and gives false.
   */
  public static boolean isStandbyExistsInTargetsList(Connection conn, String primaryTargetName,
      String primaryTargetType, String standbyUniqueName) {

    PreparedStatement statement = null;
    ResultSet rset = null;
    boolean isStandbyExist = false;

    try {

      // The xmltable turns the comma list into rows. For example, stby_list "a, B" becomes the
      // XQuery sequence "a"," B", giving rows a and b after TRIM and lower.
      statement = conn.prepareStatement(" WITH data AS ( " +
          "     SELECT " +
          "         stby_list str " +
          "     FROM " +
          "         mgmt$ha_dg_target_summary " +
          "     WHERE " +
          "         target_guid = (SELECT target_guid FROM mgmt_targets " +
          "     WHERE target_name=  ? " +
          "     AND target_type  = ? " +
          "         ) " +
          " ) " +
          " SELECT distinct lower(TRIM(column_value)) as stby_name " +
          " FROM data, xmltable ( ( '\"' " +
          " || replace(str, ',', '\",\"') " +
          " || '\"' ) ) ");

      statement.setString(1, primaryTargetName);
      statement.setString(2, primaryTargetType);

      rset = statement.executeQuery();

      while (rset.next()) {
        final String dbUniqName = rset.getString("stby_name");
        // The comparison is case-sensitive against lower-cased names, so a caller passing mixed
        // case never matches.
        if (standbyUniqueName.equals(dbUniqName)) {
          isStandbyExist = true;
          break;
        }
      }

    } catch (Exception e) {
      logger.error("StandbyUtil.isStandbyExistsInTargetsList(): Exception while retrieving standby list  ", e);
    } finally {
      JDBCUtil.close(statement, rset);
    }
    // Stays false when the summary has no row for the primary or its list is empty.
    return isStandbyExist;
  }

  /**
   * @param dbUniqueName unique db name of target
   * @return dg broker script
   */
  public static String getSqlToStartbrokerMrp(String dbUniqueName, String dbVersion) {

    // Quotes are doubled so the name stays inside the PL/SQL string literal
    String quotedName = dbUniqueName == null ? null : dbUniqueName.replace("'", "''");
    // Both script variants poll x$rfmp up to 18 times, with a 10-second sleep between polls, about
    // 180 seconds at most. They wait until flags masked with binary 100100000001 (2305) equals
    // exactly 1. From 21 on, apply is switched on through dbms_drs.set_state_apply_on with the
    // quoted name. A null dbUniqueName is appended as the text null.
    if (VersionUtil.compareVersion(dbVersion, "21.0.0.0.0") >= 0) {
      return new StringBuilder("DECLARE ").append("\n")
          .append("p integer; ").append("\n")
          .append("sqlstr varchar2(100); ").append("\n")
          .append("flags integer; ").append("\n")
          .append("BEGIN ").append("\n")
          .append("sqlstr := 'select BITAND(flags, bin_to_num(1,0,0,1,0,0,0,0,0,0,0,1)) from x$rfmp'; ").append("\n")
          .append("execute immediate sqlstr into flags; ").append("\n")
          .append("for i in 1..18 loop ").append("\n")
          .append(" if (flags != 1) then ").append("\n")
          .append("  dbms_output.put_line('Waiting for broker'); ").append("\n")
          .append("  dbms_drs.sleep(10); ").append("\n")
          .append("  execute immediate sqlstr into flags; ").append("\n")
          .append(" else ").append("\n")
          .append("  p := dbms_drs.set_state_apply_on('").append(quotedName).append("'); ").append("\n")
          .append(" if ( p = 0 ) ").append("\n")
          .append("  then ").append("\n")
          .append("    dbms_output.put_line('Changing APPLY ON state Output: SUCCESS ');").append("\n")
          .append("  else ").append("\n")
          .append("  dbms_output.put_line('Changing APPLY ON state Output: FAILED Return value: ORA-' || p);")
          .append("\n")
          .append(" end if; ").append("\n")
          .append(" end if; ").append("\n")
          .append("end loop; ").append("\n")
          .append("END; ").append("\n").toString();
    }
    // Before 21, the name is looked up as a SITE in x$vinst, and its DBROOT is parsed from hex
    // into dbhandle. A GoOnline command with intended_state PHYSICAL-APPLY-ON is then sent through
    // dbms_drs.do_control. The loop exits only after a non-null dbhandle has been used.
    return new StringBuilder("DECLARE ").append("\n")
        .append("dbhandle varchar2(15):=NULL; ").append("\n")
        .append("rid integer; ").append("\n")
        .append("indoc varchar2(1000); ").append("\n")
        .append("outdoc varchar2(4000); ").append("\n")
        .append("p integer; ").append("\n")
        .append("sqlstr varchar2(100); ").append("\n")
        .append("flags integer; ").append("\n")
        .append("BEGIN ").append("\n")
        .append("sqlstr := 'select BITAND(flags, bin_to_num(1,0,0,1,0,0,0,0,0,0,0,1)) from x$rfmp'; ").append("\n")
        .append("execute immediate sqlstr into flags; ").append("\n")
        .append("for i in 1..18 loop ").append("\n")
        .append(" if (flags != 1) then ").append("\n")
        .append("  dbms_output.put_line('Waiting for broker'); ").append("\n")
        .append("  dbms_drs.sleep(10); ").append("\n")
        .append("  execute immediate sqlstr into flags; ").append("\n")
        .append(" else ").append("\n")
        .append("  select to_number(DBROOT, 'XXXXXXXX') into dbhandle from x$vinst where upper(NAME)=upper('")
        .append(quotedName)
        .append("')and TYPE='SITE'; ")
        .append("\n")
        .append("  if (dbhandle IS NOT NULL) then ").append("\n")
        .append("   indoc:='<DO_CONTROL><DO_COMMAND type=\"GoOnline\" object_id=\"' || dbhandle || '\" intended_state=\"PHYSICAL-APPLY-ON\"/></DO_CONTROL>'; ")
        .append("\n")
        .append("   dbms_output.put_line(indoc); ").append("\n")
        .append("   p := 1; ").append("\n")
        .append("   dbms_drs.do_control(indoc,outdoc,rid,p); ").append("\n")
        .append("   dbms_output.put_line('Changing APPLY ON state Output: ' || outdoc); ").append("\n")
        .append("   exit; ").append("\n")
        .append("  end if; ").append("\n")
        .append(" end if; ").append("\n")
        .append("end loop; ").append("\n")
        .append("END; ").append("\n").toString();

  }


  /**
   * Returns the string "YES" or "NO" rather than a boolean. An exception from the host lookup is
   * logged and yields "NO".
   */
  public static String isWindowsHost(String hostName, Connection repConn) throws SQLException {

    boolean winHost = false;
    PrintStream error = null;
    try {
      winHost = DBCloneUtil.isWindowsHost(hostName, repConn, error);
    } catch (Exception e) {
      logger.error("StandbyUtil.isWindowsHost : Exception while retrieving OS Type for given host", e);
    }
    if (winHost) {
      return "YES";
    }
    return "NO";
  }

  public static String convertForwardSlashToBackSlash(String fullPath) {
    // Null becomes an empty string, so callers can concatenate the result without a null check.
    if (fullPath == null) {
      return "";
    }

    // A path with no forward slash is returned as is, without calling DBCloneUtil.
    if (fullPath.indexOf("/") < 0) {
      return fullPath;
    }
    return DBCloneUtil.convertSlashFowardToBack(fullPath);
  }


       
    /**
     * Reads the Windows temp directory value from the environment of the given host.
     * 
     * @return the temp value, or null when the remote operation returned none
     * @throws VxxStandbyException if the remote operation reported an error
     * @throws SQLException
     */
    public static String getWinTempValueFromEnv(Connection repConn, String host,
                                                String targetType, EMCredentialReference ec,
                                                Locale locale) throws VxxStandbyException,
                                                                      SQLException
    {
        ArrayList params = new ArrayList();
        params = DBVerifyRemoteOp.getWinTempFromEnv(repConn, host, targetType,
                                                    ec, locale);
        // Result layout: index 0 exit value, 1 severity, 2 error message, and an optional index 3
        // holding the temp value.
        String exitVal = (String) params.get(0);
        String severity = (String) params.get(1);
        String errMsg = (String) params.get(2);
        // An empty error message means the remote call succeeded.
        if (errMsg.length() != 0)
        {
            logger.error("StandbyUtil.getWinTempValueFromEnv: Error: " + errMsg);
            throw new VxxStandbyException(errMsg);
        }
        else
        {
            // The value is present only when the list has a fourth entry; otherwise null is
            // returned.
            if (params.size() >= 4)
            {
                return (String) params.get(3);
            }
        }
        return null;
    }

    /**
     * Sets the HA Role Target Property value to the provided value, for all the targets that can be a member of the Data
     * Guard admin group.
     * 
     * @param repConn
     * @param targetName
     * @param targetType
     * @param propValue the value to which the property has to be set
     * @param bundle the resource bundle used to get correctly localized messages
     * @return a report of the targets that were updated, or an error message
     * @throws Exception
     */
    public static String setTargetPropForAdminGroupReconciliation(Connection repConn, String targetName, String targetType,
                                                                  String propValue, ResourceBundle bundle) throws Exception
    {
        PreparedStatement statement1 = null, statement2 = null;
        OraclePreparedStatement statement3 = null;
        ResultSet rset1 = null, rset2 = null;
        StringBuilder msg = new StringBuilder();

        try
        {
            ArrayList<ArrayList<String>> targetDetails = new ArrayList<>();
            ArrayList<String> targetGuids = new ArrayList<>();
            
            // The subquery is compared with "=", so if more than one distinct property name had
            // this display name the statement would raise an error, which ends in the catch below.
            final String getDBTargetSql = "SELECT t.target_guid, tp.property_value " +
                                          "FROM mgmt_targets t, mgmt_target_properties tp " +
                                            "WHERE t.target_name = ? AND t.target_type = ? " +
                                                "AND t.target_guid = tp.target_guid " +
                                                "AND tp.PROPERTY_NAME = " +
                                                    "(SELECT DISTINCT PROPERTY_NAME FROM mgmt_target_prop_defs " +
                                                        "WHERE PROPERTY_DISPLAY_NAME = ?) " +
                                                "AND tp.property_value IS NOT NULL";
            statement1 = repConn.prepareStatement(getDBTargetSql);
            statement1.setString(1, targetName);
            statement1.setString(2, targetType);
            statement1.setString(3, "High Availability Role");
            rset1 = statement1.executeQuery();

            while (rset1.next())
            {
                targetGuids.add(rset1.getString(1));
                targetDetails.add(new ArrayList<String>(Arrays.asList(targetName, targetType, rset1.getString(2))));
            }

            // Rac Instances and Rac Pdbs
            final String getRacInstancesSql = "SELECT t.target_name, t.target_type, t.target_guid, tp.property_value " +
                                                "FROM mgmt_targets t, mgmt_target_properties tp " +
                                                    "WHERE t.target_guid IN (select gc.dest_me_guid from gc$assoc_instances gc " +
                                                        "WHERE gc.source_me_guid = " +
                                                            "(select t.target_guid from mgmt_targets t " +
                                                                "WHERE t.target_name = ? AND t.target_type = ?) " +
                                                        "AND gc.assoc_type IN ('internal_contains', 'app_composite_contains', 'cluster_contains')) " +
                                                    "AND t.target_guid = tp.target_guid " +
                                                    "AND tp.PROPERTY_NAME = " +
                                                        "(SELECT DISTINCT PROPERTY_NAME FROM mgmt_target_prop_defs " +
                                                            "WHERE PROPERTY_DISPLAY_NAME = ?) " +
                                                    "AND tp.property_value IS NOT NULL";
            statement2 = repConn.prepareStatement(getRacInstancesSql);
            statement2.setString(1, targetName);
            statement2.setString(2, targetType);
            statement2.setString(3, "High Availability Role");
            rset2 = statement2.executeQuery();

            while (rset2.next())
            {
                targetGuids.add(rset2.getString(3));
                targetDetails.add(new ArrayList<String>(Arrays.asList(rset2.getString(1), rset2.getString(2), rset2.getString(4))));
            }
            
            // Remove all targets whose property already matches the requested value
            for(int i=0; i<targetDetails.size(); i++)
            {
                // The existing value is never null here because both queries filter on
                // property_value IS NOT NULL; the match ignores case, so "primary" and "PRIMARY"
                // count as already set.
                if(targetDetails.get(i).get(2).equalsIgnoreCase(propValue))
                {
                    targetDetails.remove(i);
                    targetGuids.remove(i);
                    i--;
                }
            }
            
            msg.append("High Availability Role property will be set to ").append(propValue).append("for the following targets -\n");
            msg.append("Target Name:Target Type:High Availability Role (Existing)\n");
            
            for(int i=0; i<targetDetails.size(); i++)
            {
                msg.append(String.join(":", targetDetails.get(i))).append("\n");
            }
            
            if (logger.isInfoEnabled())
            {
                logger.info(msg);
            }

            final String updHaPropSql;
            
            // Each guid from the bound array is upper-cased before it is compared with
            // tp.target_guid.
            updHaPropSql = "UPDATE mgmt_target_properties tp SET tp.PROPERTY_VALUE = ? " +
                                                "WHERE tp.PROPERTY_NAME = (SELECT DISTINCT PROPERTY_NAME FROM mgmt_target_prop_defs " +
                                                        "WHERE PROPERTY_DISPLAY_NAME = ?) " +
                                                    "AND tp.target_guid IN (SELECT UPPER(column_value) FROM table (cast(? AS SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY)))";
            
            // If the driver's statement is not an OraclePreparedStatement this cast throws
            // ClassCastException, which the catch below reports like any other failure.
            statement3 = (OraclePreparedStatement) repConn.prepareStatement(updHaPropSql);
            statement3.setString(1, propValue);
            statement3.setString(2, "High Availability Role");
            
            // Building the target guid array for the updHaPropSql
            String[] tgtGuids = Arrays.copyOf(targetGuids.toArray(), targetGuids.size(), String[].class);
            EmoJDBCUtil.setArray(repConn, statement3, 3, "SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY", tgtGuids);

            int numUpd = statement3.executeUpdate();
            // The update only touches guids that survived the removal loop, so a full success
            // updates exactly one row per remaining entry; with nothing left both sides are 0 and
            // this still reports success.
            if (numUpd == targetDetails.size())
            {
                if (logger.isInfoEnabled())
                {
                    logger.info("Successfully updated \"High Availability Role\" admin group property " + "for Database Instance and PDB targets" +
                                " that are associated with " + targetName + ":" + targetType + " and are part of the admin group.");
                }
                msg.append("Updation successful");
            }
            else
            {
                logger.error("Failed to update \"High Availability Role\" admin group property " + "for one or more targets that are" +
                             " associated with " + targetName + ":" + targetType);
                logger.error("Rows updated : " + numUpd);
                msg.append("Rows updated : ").append(numUpd).append("\n");
                msg.append(getMessage("HA_ROLE_UPDATE_FAIL", new String[] { targetName, targetType }, bundle));
            }//end-else

        }//try
        catch (Exception e)
        {
            logger.error("Failed to update \"High Availability Role\" admin group" +
                         " property for the databases target " + targetName + ":" + targetType +
                         " and its associations.", e);
            return getMessage("HA_ROLE_UPDATE_EXCEPTION", new String[] { targetName, targetType,
                                                                         e.getMessage() }, bundle);
        }
        finally
        {
            JDBCUtil.close(statement1, rset1);
            JDBCUtil.close(statement2, rset2);
            JDBCUtil.close(statement3);
        }//end-finally

        return msg.toString();

    }



    /**
     * Get all metric values of metric name "dataguard".
     * 
     * @param primaryDbTargetName Name of primary database target
     * @param primaryDbTargetType Type of primary database target
     * @param reposConn repository connection
     * @return Map containing metric data, keys are standbys on which metrics have been collected and values are status as
     *         returned by metric
     * @throws SQLException 
     */
    public static Map<String, String> getDataGuardMetricValues(String primaryDbTargetName, String primaryDbTargetType,
                                                               Connection reposConn) throws SQLException
    {
        final Map<String, String> standbysStatusMap = new HashMap<String, String>();
        ResultSet rSet = null;
        PreparedStatement stmt = null;
        String value = null, keyValue = null;

        try
        {
            final String metricSQL = "select value,key_value from MGMT$METRIC_CURRENT where " +
                                     "metric_name='dataguard' and target_name=? and target_type=?";

            stmt = reposConn.prepareStatement(metricSQL);
            stmt.setString(1, primaryDbTargetName);
            stmt.setString(2, primaryDbTargetType);
            rSet = stmt.executeQuery();
            while (rSet.next())
            {
                value = rSet.getString("value");
                keyValue = rSet.getString("key_value");
                // key_value names the standby. If two rows share a key, the later row overwrites
                // the earlier one.
                standbysStatusMap.put(keyValue, value);
            }
        }
        finally
        {
            // SQL errors propagate to the caller after the statement is closed.
            JDBCUtil.close(stmt, rSet);
        }

        return standbysStatusMap;
    }
    
    /**
     * Returns the distinct primary db unique names recorded for the standby target. On any error
     * it logs and returns the rows read so far, which may be empty or partial.
     */
    public static List<String> getPrimaryTargetForStandby(Connection conn, String targetName, String targetType)
    {
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        List<String> result = new ArrayList<String>();
        try
        {
            stmt = (OraclePreparedStatement)conn.prepareStatement("select distinct standby.prmy_db_unique_name from "
                    + " mgmt$ha_dg_target_summary standby, mgmt_targets stbyt where standby.target_guid = stbyt.target_guid and "
                    + "stbyt.target_name = ? and stbyt.target_type = ? ");

            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                result.add(rs.getString(1));
            }
           
        }
        catch(Exception e)
        {
            logger.error("StandbyUtil.getPrimaryTargetForStandby: Exception while retrieving Primary Target For Standby Target :"
                    + targetName + ":" + targetType, e);
            return result;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return result;


    }
    /**
     * Returns OPEN_MODE of the connected database, or null when no row comes back or the query
     * fails.
     */
    public static String getDBOpenMode(Connection conn)
    {
       
        String value = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {

            stmt = conn.prepareStatement("SELECT OPEN_MODE FROM V$DATABASE");
            rs = stmt.executeQuery();
            if( rs != null && rs.next() ){
                value = rs.getString(1);
            }

        }
        catch(SQLException e)
        {
            logger.error("Exception while getting open mode", e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return value;
    }

    /**
     * Builds a target that carries the credential reference; no connection is opened until
     * getConnection is called.
     */
    public static DBTarget createDBTarget(String dbTargetName, String dbTargetType, EMCredentialReference dbCredRef)
    {
        final DBTarget dbTarget = new DBTarget(dbTargetName, dbTargetType);
        dbTarget.setCredRef(dbCredRef);
        
        return dbTarget;
    }
    
    /**
     * Reads the ConfigurationSimpleName property of the Data Guard configuration.
     * 
     * @return the configuration simple name
     * @throws ProcedureException
     */
    public static String retrieveConfigSimpleName(String dbTargetName, String dbTargetType, EMCredentialReference dbCredRef)
            throws ProcedureException
    {
        EMConnection primCon = null;
        final DBTarget dbTarget = createDBTarget(dbTargetName, dbTargetType, dbCredRef);
        CallableStatement cstmt = null;
        ResourceBundle dgBundle = NLSUtil.getBundle(DGMsg.class.getName(), null);

        try
        {
            primCon = dbTarget.getConnection();
            if (primCon == null)
            {
                logger.error("ValidateAndSetCalloutParams: StandbyUtil.retrieveConfigSimpleName: Error fetching target database connection. Database connection is null.");
                throw new Exception(getMessage("NO_CONNECTION_ERROR2", new String[] { dbTargetName + ":" + dbTargetType}, dgBundle));
            }//if primCon null
            
            // cname is VARCHAR2(32), so a configuration name longer than 32 characters raises a
            // PL/SQL error, which surfaces as ProcedureException. The only bind is the output
            // parameter.
            cstmt = 
              primCon.prepareCall(
                      "DECLARE \n" +
                        "   cname VARCHAR2(32); \n" +
                        "   retval NUMBER; \n" +
                      "BEGIN \n" +
                          "   retval := dbms_drs.get_configuration_property('ConfigurationSimpleName', cname); \n" +
                          "   ? := cname; \n" +
                      "END;");
            cstmt.clearParameters();
            // The output parameter must be registered before execute, or reading index 1 fails.
            cstmt.registerOutParameter(1, Types.VARCHAR);
            cstmt.execute();
            return cstmt.getString(1);
          }//try
          catch (Exception e)
          {
              logger.error("ValidateAndSetCalloutParams: StandbyUtil.retrieveConfigName: Exception while fetching configuration name: ", e);
              throw new ProcedureException(getMessage("ERROR_FETCHING_CONFIGURATION_NAME", new String[] {dbTargetName + ":" + dbTargetType}, dgBundle));
          }//catch
          finally
          {
            JDBCUtil.close(cstmt);
          }//end-finally

        }

    /**
     * Find List of all observers running in Data Guard config
     * @param dbTargetName name of the database target to connect to
     * @param dbTargetType type of the database target to connect to
     * @param dbCredRef credentials for the database target
     * @param rb optional resource bundle for the error messages
     * @return the list of all running observers
     * @throws Exception 
     */
    public static List<String> getExistingObservers(String dbTargetName, String dbTargetType,
             EMCredentialReference dbCredRef, ResourceBundle rb) throws Exception
    {
        EMConnection primCon = null;
        final DBTarget dbTarget = createDBTarget(dbTargetName, dbTargetType, dbCredRef);
        PreparedStatement pstmt = null;

        ResultSet rset = null;

        ResourceBundle dgBundle = NLSUtil.getBundle(DGMsg.class.getName(), null);
        
        try
        {
            primCon = dbTarget.getConnection();
            if (primCon == null)
            {
                logger.error("StandbyUtil.getExistingObservers : " +
                             "Error while fetching target database connection. The database connection is null.");
                // When rb is given, messages come from it; otherwise they come from the DGMsg
                // bundle with target name and type joined by ":".
                if(rb == null)
                    throw new Exception(getMessage("NO_CONNECTION_ERROR2", new String[] { dbTargetName + ":" + dbTargetType}, dgBundle));
                else
                    throw new Exception(MessageFormat.format(rb.getString("ERR_DB_CONNECTION"), new String[]{dbTargetName, dbTargetType}));
            }//if primCon null
            
            return getExistingObservers(primCon);

        }//try
        catch (Exception e)
        {
            logger.error("StandbyUtil.getExistingObservers : Exception while fetching running observers. ", e);
            
            if(rb == null)
                throw new Exception(getMessage("ERROR_FETCHING_OBSERVER", new String[] { dbTargetName + ":" + dbTargetType}, dgBundle));
            else
                throw new Exception(rb.getString("ERR_FETCH_OBSERVERS"));
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }
    }

    /**
     * Find List of all observers running in Data Guard config
     * @param dbCon database connection
     * @return the names of all registered observers
     * @throws Exception
     */
    public static List<String> getExistingObservers(EMConnection dbCon) throws Exception
    {
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        final List<String> obs = new ArrayList<String>();

        ResourceBundle dgBundle = NLSUtil.getBundle(DGMsg.class.getName(), null);
        
        try
        {
            if (dbCon == null)
            {
                logger.error("Error while fetching target database connection. The database connection is null.");
                throw new Exception(getMessage("NO_CONNECTION_ERROR", new String[]{}, dgBundle));
            }//if dbCon null
            
            // Only registered observers with both name and host set are listed. ISMASTER is 'YES'
            // or 'NO', and descending order puts the master first.
            final String obsQuery = "SELECT name FROM V$FS_FAILOVER_OBSERVERS \n" +
                                    " WHERE REGISTERED = 'YES' \n" +
                                    " AND name IS NOT NULL AND host IS NOT NULL \n" +
                                    " ORDER BY ISMASTER DESC";

            pstmt = dbCon.prepareStatement(obsQuery);
            rset = pstmt.executeQuery();

            while (rset.next())
            {
                obs.add(rset.getString(1));
            }
            return obs;

        }//try
        catch (Exception e)
        {
            logger.error("StandbyUtil.getExistingObservers: Exception while fetching running observers. ", e);
            throw new Exception(getMessage("ERROR_FETCHING_OBSERVER_2", new String[]{}, dgBundle));
        }//catch
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }//end finally
    }
    
    /**
     * Find the hosts of all observers running in Data Guard config
     * @param primCon - database connection
     * @return the hosts of all registered observers
     * @throws Exception 
     */
    public static List<String> getExistingObserverHosts(EMConnection primCon) throws Exception
    {
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        final List<String> obs = new ArrayList<String>();

        ResourceBundle dgBundle = NLSUtil.getBundle(DGMsg.class.getName(), null);
        
        try
        {
            if (primCon == null)
            {
                logger.error("Error while fetching target database connection. The database connection is null.");
                throw new Exception(getMessage("NO_CONNECTION_ERROR", new String[]{}, dgBundle));
            }//if primCon null
            
            // Same filter and order as the observer-name query. Only the master's position is
            // fixed, and ties among the rest have no defined order, so this list cannot be paired
            // by index with the name list.
            final String obsQuery = "SELECT host FROM V$FS_FAILOVER_OBSERVERS \n" +
                                    " WHERE REGISTERED = 'YES' \n" +
                                    " AND name IS NOT NULL AND host IS NOT NULL \n" +
                                    " ORDER BY ISMASTER DESC";

            pstmt = primCon.prepareStatement(obsQuery);
            rset = pstmt.executeQuery();

            while (rset.next())
            {
                obs.add(rset.getString(1));
            }
            return obs;

        }//try
        catch (Exception e)
        {
            logger.error("Exception while fetching observer hosts. ", e);
            throw new Exception(getMessage("ERROR_FETCHING_OBSERVER_3", new String[]{}, dgBundle));
        }//catch
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }//end finally
    }

    /**
     * Connects to the given database target and reads its fast-start failover targets.
     * 
     * @return the fast-start failover targets
     * @throws Exception
     */
    public static List<String> getFastStartFailoverTargets(String dbUniqueName, String dbTargetName,
                                                           String dbTargetType, EMCredentialReference dbCredRef) throws Exception
    {
        EMConnection primCon = null;
        final DBTarget dbTarget = createDBTarget(dbTargetName, dbTargetType, dbCredRef);
        PreparedStatement pstmt = null;
        ResultSet rset = null;

        ResourceBundle dgBundle = NLSUtil.getBundle(DGMsg.class.getName(), null);
       
        try
        {
            primCon = dbTarget.getConnection();
            if (primCon == null)
            {
                logger.error("StandbyUtil.getFastStartFailoverTargets: " +
                             "Error while fetching target database connection. The database connection " +
                             "is null.");
                throw new Exception(getMessage("NO_CONNECTION_ERROR2", new String[] { dbTargetName + ":" + dbTargetType}, dgBundle));
            }//if primCon null
           
            // dbUniqueName is passed on only for the error message of the overload; the property
            // is read from whatever database the connection reaches.
            return getFastStartFailoverTargets(primCon, dbUniqueName);

        }//try
        catch (Exception e)
        {
            logger.error("StandbyUtil.getFastStartFailoverTargets: " +
                         "Exception while fetching FSFO Targets.", e);
            throw new Exception(getMessage("ERROR_FETCHING_FSFO_TARGETS",
                                            new String[] { dbTargetName + ":" + dbTargetType}, dgBundle));
        }//catch
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }//end finally
    }

    /**
     * Reads the FastStartFailoverTarget property of the primary database and splits it into its targets.
     * 
     * @return the fast-start failover targets, empty if the property is not set
     * @throws Exception
     */
    public static List<String> getFastStartFailoverTargets(EMConnection dbConn, String dbUniqueName) throws Exception
    {
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        ResourceBundle dgBundle = NLSUtil.getBundle(DGMsg.class.getName(), null);

        String fsfoTargetString = "";
        final List<String> fsfoTargets = new ArrayList<String>();
        
        try
          {
            if (dbConn == null)
            {
                logger.error("StandbyUtil.getFastStartFailoverTargets: " +
                             "Error while fetching target database connection. The database connection " +
                             "is null.");
                throw new Exception(getMessage("NO_CONNECTION_ERROR", new String[]{}, dgBundle));
            }//if dbCon null
            
            // On a primary the property is read under its own db_unique_name; on any other role it
            // is read under the primary's name, so a standby connection gives the same answer.
            final String fstTargetQuery = "select \n" + 
                                            "case\n" +
                                            "\twhen (select database_role from v$database) = 'PRIMARY' \n" +
                                            "    then dbms_drs.get_property((select db_unique_name from v$database), null, 'FastStartFailoverTarget')\n" +
                                            "\telse dbms_drs.get_property((select primary_db_unique_name from v$database), null, 'FastStartFailoverTarget')\n" +
                                            "end as FAST_START_FAILOVER_TARGET\n" +
                                          "from dual";

            pstmt = dbConn.prepareStatement(fstTargetQuery);
            rset = pstmt.executeQuery();

            // With no row, or a value checkEmpty rejects, the returned list is empty.
            if (rset.next())
            {
                fsfoTargetString = rset.getString(1);
                if (checkEmpty(fsfoTargetString))
                {
                    if(logger.isDebugEnabled())
                    {
                        logger.debug("FastStartFailoverTarget property is null or empty. Value : " + fsfoTargetString);
                    }
                }//if checkEmpty
                else
                {
                    // The split does not trim, and trailing empty pieces are dropped. For example
                    // "stby1,stby2" gives [stby1, stby2], while "stby1, stby2" gives "stby1" and "
                    // stby2" with a leading space.
                    for (String target : fsfoTargetString.split(","))
                    {
                        fsfoTargets.add(target);
                    }//loop through fsfoTargetString
                }//else
            }//if rset next

            return fsfoTargets;

        }//try
        catch (Exception e)
        {
            logger.error("StandbyUtil.getFastStartFailoverTargets: " +
                         "Exception while fetching FSFO Targets.", e);
            throw new Exception(getMessage("ERROR_FETCHING_FSFO_TARGETS",
                                            new String[] { dbUniqueName }, dgBundle));
        }//catch
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }//end finally
    }

    /**
     * Returns the db unique name of the connected database.
     * @param primCon
     * @return the db unique name, or an empty string if it could not be read
     */
    public static String getDbUniqueName(EMConnection primCon)
    {
        // The default "" is returned when no row comes back or any exception occurs, including a
        // null primCon.
        String dbUniqueName = "";
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        
        try
        {
            pstmt = primCon.prepareStatement("select db_unique_name from v$database");
            rset = pstmt.executeQuery();
            
            if (rset.next())
            {
                dbUniqueName = rset.getString(1);
                // An empty or null value is only logged and is still returned as read.
                if(checkEmpty(dbUniqueName))
                {
                    logger.error("DB Unique Name is null");
                }
            }
            
            return dbUniqueName;
        }
        catch (Exception e)
        {
            logger.error("Exception while fetching DB Unique Name from primary database.", e);
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }

        return dbUniqueName;
    }

    /**
     * Checks whether val equals any of vals, ignoring case.
     */
    public static boolean stringEqualsAny(String val, String... vals)
    {
        // val must not be null, or equalsIgnoreCase throws. With no vals the result is false, and
        // null entries in vals never match.
        for(String v : vals)
        {
            if(val.equalsIgnoreCase(v))
            {
                return true;
            }
        }
        return false;
    }

  /**
   * Broker views are read on the target database. Names are upper-cased so later matching does not
   * depend on case.
   */
  

  /**
   * Finds the database target and, for a RAC database, its instance targets
   * whose HA_INFO does not match the current role. If HA_INFO is not populated
   * for the database target, the database and all its instances are returned.
   * Each entry holds the target name, the target type and "DB" or "RACINST".
   *
   * @param conn Repository connection
   * @param targetName
   * @param targetType
   * @param currentRole
   * @return list of targets whose HA_INFO needs to be collected again
   * @throws Exception
   */
  public static ArrayList<ArrayList<String>> fetchDBAndInstTgtsWithIncorrectHAInfo(Connection conn, String targetName,
                                                                                  String targetType, String currentRole) throws Exception {
    PreparedStatement statement1 = null;
    PreparedStatement statement2 = null;
    ResultSet rset1 = null;
    ResultSet rset2 = null;
    // Rows are added as they are found, so on an exception the caller gets whatever was collected
    // so far, possibly a partial list.
    ArrayList<ArrayList<String>> result = new ArrayList<>();
    String tempTgtName = null;
    String tempTgtType = null;
    try {
      if (logger.isDebugEnabled()) {
        logger.debug("StandbyUtil.fetchDBAndInstTgtsWithIncorrectHAInfo(): Checking whether HA_INFO is incorrectly populated for " //$NON-NLS-1$
            + targetName + ":" + targetType + " with role: " + currentRole); //$NON-NLS-1$ //$NON-NLS-2$
      }
      statement1 = conn.prepareStatement("SELECT TARGET_NAME, TARGET_TYPE, DATABASE_ROLE FROM MGMT$HA_INFO WHERE TARGET_NAME = ? AND TARGET_TYPE = ?"); //$NON-NLS-1$
      statement1.setString(1, targetName);
      statement1.setString(2, targetType);
      rset1 = statement1.executeQuery();
      if (rset1.next()) {
        tempTgtName = rset1.getString("TARGET_NAME"); //$NON-NLS-1$
        tempTgtType = rset1.getString("TARGET_TYPE"); //$NON-NLS-1$
        String role = rset1.getString("DATABASE_ROLE"); //$NON-NLS-1$
        // Only the first HA_INFO row for the target is compared, and the role check ignores case.
        if (!role.equalsIgnoreCase(currentRole)) {
          if (logger.isDebugEnabled()) {
            logger.debug("StandbyUtil.fetchDBAndInstTgtsWithIncorrectHAInfo(): Recollecting HA_INFO for TargetName: " //$NON-NLS-1$
                + tempTgtName + ", TargetType: " + tempTgtType); //$NON-NLS-1$
          }
          result.add(new ArrayList(Arrays.asList(new String[]{tempTgtName, tempTgtType, "DB"}))); //$NON-NLS-1$
        }
        // RAC instances are checked even when the database row's role already matches, because
        // instance rows can be stale on their own.
        if (targetType.equalsIgnoreCase("rac_database")) { //$NON-NLS-1$
          if (logger.isDebugEnabled()) {
            logger.debug("StandbyUtil.fetchDBAndInstTgtsWithIncorrectHAInfo(): Checking whether HA_INFO is incorrectly populated for the instances of " //$NON-NLS-1$
                + targetName + ":" + targetType + " with role: " + currentRole); //$NON-NLS-1$ //$NON-NLS-2$
          }
          // Instances of the RAC database whose role does not end with the current role
          statement2 = conn.prepareStatement("SELECT HA.TARGET_NAME, HA.TARGET_TYPE FROM MGMT$HA_INFO HA \n" //$NON-NLS-1$
              + "WHERE TARGET_NAME IN (SELECT TARGET_NAME FROM MGMT_TARGETS \n" //$NON-NLS-1$
              + "WHERE TARGET_GUID IN (SELECT DEST_ME_GUID FROM GC$ASSOC_INSTANCES GC \n" //$NON-NLS-1$
              + "WHERE GC.SOURCE_ME_GUID = (SELECT T.TARGET_GUID FROM MGMT_TARGETS T WHERE T.TARGET_NAME = ? AND T.TARGET_TYPE = ?) \n" //$NON-NLS-1$
              + "AND GC.ASSOC_TYPE IN ('internal_contains', 'cluster_contains'))) AND upper(HA.DATABASE_ROLE) NOT LIKE ?"); //$NON-NLS-1$
          statement2.setString(1, targetName);
          statement2.setString(2, targetType);
          // The LIKE pattern becomes "%" plus the role, so it matches any stored role that ends
          // with it. For example "STANDBY" matches "PHYSICAL STANDBY". The column side is
          // upper-cased but this value is not, so currentRole must already be upper case for
          // anything to match.
          statement2.setString(3, "%" + currentRole); //$NON-NLS-1$
          rset2 = statement2.executeQuery();
          while (rset2.next()) {
            tempTgtName = rset2.getString("TARGET_NAME"); //$NON-NLS-1$
            tempTgtType = rset2.getString("TARGET_TYPE"); //$NON-NLS-1$
            if (logger.isDebugEnabled()) {
              logger.debug("StandbyUtil.fetchDBAndInstTgtsWithIncorrectHAInfo(): Recollecting HA_INFO for TargetName: " //$NON-NLS-1$
                  + tempTgtName + ", TargetType: " + tempTgtType); //$NON-NLS-1$
            }
            result.add(new ArrayList(Arrays.asList(new String[]{tempTgtName, tempTgtType, "RACINST"}))); //$NON-NLS-1$
          }
        }
      } else {
        // With no HA_INFO row at all, the database and, for RAC, every instance are added without
        // any role check.
        tempTgtName = targetName;
        tempTgtType = targetType;
        if (logger.isDebugEnabled()) {
          logger.debug("StandbyUtil.fetchDBAndInstTgtsWithIncorrectHAInfo(): HA_INFO was not populated. Collecting HA_INFO for TargetName: " //$NON-NLS-1$
              + tempTgtName + ", TargetType: " + tempTgtType); //$NON-NLS-1$
        }
        result.add(new ArrayList(Arrays.asList(new String[]{tempTgtName, tempTgtType, "DB"}))); //$NON-NLS-1$
        if (targetType.equalsIgnoreCase("rac_database")) { //$NON-NLS-1$
          if (logger.isDebugEnabled()) {
            logger.debug("StandbyUtil.fetchDBAndInstTgtsWithIncorrectHAInfo(): Finding the instances of " //$NON-NLS-1$
                + targetName + ":" + targetType + " with role: " + currentRole //$NON-NLS-1$ //$NON-NLS-2$
                + " to add them to the incorrect HA_INFO target list since HA_INFO was not populated at the database target level so assuming that the same would be the case at the instance level as well."); //$NON-NLS-1$
          }
          // All instances of the RAC database
          statement2 = conn.prepareStatement("SELECT T.TARGET_NAME, T.TARGET_TYPE FROM MGMT_TARGETS T \n" //$NON-NLS-1$
              + "WHERE T.TARGET_GUID IN (SELECT GC.DEST_ME_GUID FROM GC$ASSOC_INSTANCES GC \n" //$NON-NLS-1$
              + "WHERE GC.SOURCE_ME_GUID = (SELECT T1.TARGET_GUID FROM MGMT_TARGETS T1 WHERE T1.TARGET_NAME = ? AND T1.TARGET_TYPE = ?) \n" //$NON-NLS-1$
              + "AND GC.ASSOC_TYPE IN ('internal_contains', 'cluster_contains'))"); //$NON-NLS-1$
          statement2.setString(1, targetName);
          statement2.setString(2, targetType);
          rset2 = statement2.executeQuery();
          while (rset2.next()) {
            tempTgtName = rset2.getString("TARGET_NAME"); //$NON-NLS-1$
            tempTgtType = rset2.getString("TARGET_TYPE"); //$NON-NLS-1$
            if (logger.isDebugEnabled()) {
              logger.debug("StandbyUtil.fetchDBAndInstTgtsWithIncorrectHAInfo(): Recollecting HA_INFO for TargetName: " //$NON-NLS-1$
                  + tempTgtName + ", TargetType: " + tempTgtType); //$NON-NLS-1$
            }
            result.add(new ArrayList(Arrays.asList(new String[]{tempTgtName, tempTgtType, "RACINST"}))); //$NON-NLS-1$
          }
        }
      }
    } catch (Exception e) {
      logger.error("StandbyUtil.fetchDBAndInstTgtsWithIncorrectHAInfo(): Exception while trying to fetch the targets which have incorrect HA_INFO after a rolechange ", e); //$NON-NLS-1$
      return result;
    } finally {
      // statement2 and rset2 stay null for non-RAC targets. Both pairs are closed on every path.
      JDBCUtil.close(statement1, rset1);
      JDBCUtil.close(statement2, rset2);
    }
    return result;
  }

  /**
   * Get the host name of a target from the repository
   *
   * @param targetName
   * @param targetType
   * @param repConn
   * @return host name, or null if not found or on error
   * @throws SQLException
   */
  public static String getHostNameFromTargetNameAndType(String targetName, String targetType,
                                                        OracleConnection repConn) throws SQLException {
    PreparedStatement statement = null;
    ResultSet rset = null;
    try {
      statement = repConn.prepareStatement("select HOST_NAME from mgmt_targets where target_name=? and target_type=?"); //$NON-NLS-1$
      statement.setString(1, targetName);
      statement.setString(2, targetType);
      rset = statement.executeQuery();
      // A missing row, a null HOST_NAME and a query failure all come back as null, so callers
      // cannot tell them apart.
      if (!rset.next()) {
        return null;
      }
      String hostName = rset.getString("HOST_NAME"); //$NON-NLS-1$
      if (hostName == null && logger.isDebugEnabled()) {
        logger.debug("StandbyUtil.getHostNameFromTargetNameAndType(): Host Name is null"); //$NON-NLS-1$
      }
      return hostName;
    } catch (Exception e) {
      logger.error("StandbyUtil.getHostNameFromTargetNameAndType(): Exception while retrieving host name", e); //$NON-NLS-1$
      return null;
    } finally {
      JDBCUtil.close(statement, rset);
    }
  }

  /**
   * This method runs query against the repository for the primary database of a
   * standby database and returns an array of two values picked up from the query
   * result containing the target name and target type of the primary database
   * 
   * @param stbyTargetName
   * @param stbyTargetType
   * @param m_repConn
   * @return
   * @throws Exception
   */

  public static List<String> getPrimaryTargetNameAndType(String stbyTargetName,
                                                         String stbyTargetType,
                                                         Connection m_repConn) throws Exception {
    List<String> result = new ArrayList<String>();
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      // Uses the metric DGPrimaryDBName to match with the DBName prop in
      // mgmt_target_props of the target.
      stmt = (OraclePreparedStatement)m_repConn
          .prepareStatement("select a.target_name, a.target_type from mgmt_targets a, mgmt_target_properties b " //$NON-NLS-1$
              + "where a.target_guid=b.target_guid and a.target_type like '%_database' and b.PROPERTY_NAME='DBName' and upper(b.property_value)=( " //$NON-NLS-1$
              + "select upper(value) from mgmt$metric_current " //$NON-NLS-1$
              + "where target_name  = ? and target_type = ? and metric_name = 'DGPrimaryDBName' ) " //$NON-NLS-1$
              + "order by 2 desc"); //$NON-NLS-1$
      stmt.setString(1, stbyTargetName);
      stmt.setString(2, stbyTargetType);
      rs = stmt.executeQuery();
      // We should find only one database target with the DBName in our case
      if (rs.next()) {
        result.add(rs.getString(1));
        result.add(rs.getString(2));
      }
    } catch (Exception e) {
      logger.error("StandbyUtil:getPrimaryTargetNameAndType: Exception while fetching target name and type of the primary database", e); //$NON-NLS-1$
      // Only the log keeps the cause. The thrown SQLException carries no message or cause.
      throw new SQLException();
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return result;
  }

  /**
   * This method runs query against the repository for the cluster name of a database target
   * and returns a string value of the cluster name
   * 
   * @param dbTargetName
   * @param dbTargetType
   * @param repConn
   * @return
   * @throws SQLException
   */
    public static String getClusterName(String dbTargetName, String dbTargetType,
                                        Connection repConn) throws SQLException {
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        String result = null;

        try {
            stmt = (OraclePreparedStatement) repConn.prepareStatement(
                "select cls.target_name  " +
                "FROM mgmt_targets cls, gc_assoc_instances clshost, mgmt_targets db," +
                "gc_assoc_instances dbhost,mgmt_target_properties dbprop " +
                "where db.target_name = ? AND db.target_type = ? " +
                "AND db.target_guid = dbprop.target_guid " +
                "AND dbprop.property_name = 'MetricScope' " +
                "AND dbprop.property_value = 'DB' " +
                "AND db.target_guid = dbhost.source_me_guid " +
                "AND dbhost.assoc_type = 'hosted_by' " +
                "AND dbhost.dest_me_guid = clshost.dest_me_guid " +
                "AND clshost.assoc_type = 'cluster_contains' " +
                "AND clshost.source_me_guid = cls.target_guid " +
                "AND cls.target_type = 'cluster'");
            stmt.setString(1, dbTargetName);
            stmt.setString(2, dbTargetType);
            rs = stmt.executeQuery();
            // If several clusters match, the last row read wins. With no ORDER BY, which row that
            // is depends on the database.
            while (rs.next()) {
                result = rs.getString(1);
            }
        } catch (SQLException e) {
            logger.error("StandbyUtil.getClusterName: Exception while fetching cluster name", e); //$NON-NLS-1$
            // The rethrown exception drops the original message and cause, which are only logged.
            throw new SQLException();
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return result;
    }


    /**
     * Get target guids of all the members in the Data Guard configuration
     * 
     * @param repConn  Repository connection
     * @param targetName  Name of the Database target 
     * @param targetType  Type of the Database Target
     * @return List of target guids of all the members of the Data Guard configuration
     * @throws SQLException
     */
    public static List<String> getDGMembersTargetGuids(OracleConnection repConn, String targetName, String targetType) throws SQLException {
      Connection tgtConn = getTargetConnection(repConn, targetName, targetType);
      // This returns null, not an empty list, when there is no target connection or no broker
      // members. Callers have to tell null apart from an empty result.
      if (tgtConn == null){
        logger.error("StandbyUtil.getDGMembersTargetGuids: Target connection is null for " + targetName + ":" + targetType); //$NON-NLS-1$ //$NON-NLS-2$
        return null;
      }
      
      logger.info("StandbyUtil.getDGMembersTargetGuids: Finding the target guids of all the members in the Data Guard configuration that contains " //$NON-NLS-1$
          + targetName +":" + targetType); //$NON-NLS-1$
      
      PreparedStatement pstmt = null, pstmt1=null;
      ResultSet rset = null, rset1=null;
      String dbUniqNames = "";
      List<String> result = new ArrayList<String>();
      try{
          // Get all the db unique names from the database
          pstmt = tgtConn.prepareStatement(GET_ALL_DB_UNIQ_NAMES);
          rset = pstmt.executeQuery();
          while (rset.next()){
              // This builds a comma-terminated list. For example, names PRIM and STBY give
              // "PRIM,STBY,", and the trailing comma is cut off before binding.
              dbUniqNames += rset.getString(1) + ","; //$NON-NLS-1$
          }
          logger.info("StandbyUtil.getDGMembersTargetGuids: DB Unique Names of members of Data Guard configuration are: " //$NON-NLS-1$
              + (LangUtil.isEmpty(dbUniqNames)?null:dbUniqNames));

          if(LangUtil.isEmpty(dbUniqNames))
            return null;
              
          // This trim relies on the emptiness check above, since substring on an empty string with
          // length - 1 would throw.
          dbUniqNames = dbUniqNames.substring(0, dbUniqNames.length() - 1);
          // Query OMS repository with the db unique names to get the target guids of the Data Guard members
          pstmt1 = repConn.prepareStatement(GET_ALL_DG_TARGET_GUIDS_FROM_EM); 
          // The same comma-joined list is bound to both placeholders of the repository query.
          pstmt1.setString(1, dbUniqNames);
          pstmt1.setString(2, dbUniqNames);
          rset1 = pstmt1.executeQuery();
          while (rset1.next()){
             result.add(rset1.getString(1));
              logger.info("StandbyUtil.getDGMembersTargetGuids: Target guid of Data Guard member obtained: " //$NON-NLS-1$
               + rset1.getString(1));
          }
      }
       finally{
          JDBCUtil.close(pstmt1, rset1);
          // This method opened tgtConn, so it closes it here. repConn belongs to the caller and is
          // left open.
          JDBCUtil.close(tgtConn, pstmt, rset);
      }
        
      return result;
    }
    
    /**
     * Returns null when the broker reports no PRIMARY row. tgtConn belongs to the caller and stays
     * open.
     */
    public static String getPrimaryDBUniqueNameFromBroker(Connection tgtConn) throws SQLException {
          logger.info("StandbyUtil.getPrimaryDBUniqueName: Finding the DB Unique Name of primary database."); //$NON-NLS-1$
          PreparedStatement pstmt = null;
          ResultSet rset = null;
          String result = null;
          try{
              pstmt = tgtConn.prepareStatement(GET_PRMY_DB_UNIQ_NAME_FROM_BROKER);
              rset = pstmt.executeQuery();
              if (rset.next()){
                  result = rset.getString(1);
                  logger.info("StandbyUtil.getPrimaryDBUniqueName: DB Unique Names of the primary database is : " + result); //$NON-NLS-1$
              }
          }
          finally{
              JDBCUtil.close(pstmt, rset);
          }
            
          return result;
    }
    
 /**
   * Check if FSFO is enabled in the target
   * @param dbTargetName
   * @param dbTargetType
   * @param dbCredRef
   * @param repConn
   * @return
   * @throws EMCredentialException
   * @throws SQLException
   */
  public static boolean isFSFOEnabled(String dbTargetName, String dbTargetType, EMCredentialReference dbCredRef, Connection repConn)
      throws EMCredentialException, SQLException {
    EMConnection targetConn = null;
    
    try {
      // Exceptions here, including credential errors, are logged and turned into false rather than
      // thrown.
      DBTarget dbTarget = createDBTarget(dbTargetName, dbTargetType, dbCredRef);
      targetConn = dbTarget.getConnection();
      
      return isFSFOEnabled(targetConn);
    } catch (Exception e) {
      logger.error("StandbyUtil.isFSFOEnabled: Error while fetching FSFO status :,", e); //$NON-NLS-1$
      return false;
    } finally {
      // targetConn can still be null here if building the target or opening its connection failed.
      JDBCUtil.close(targetConn);
    }
  }

  /** Check if FSFO is enabled in the target, using a connection to the target database.
   * 
   * @param targetConn
   * @return
   * @throws EMCredentialException
   * @throws SQLException
   */
  public static boolean isFSFOEnabled(EMConnection targetConn)
      throws EMCredentialException, SQLException {
    String fsfoStatus = "";
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    
    try {
      String databaseVersion = getDatabaseVersion(targetConn);
      if (databaseVersion == null) return false;
      // From version 23.0.0.0.0 on, the FSFO status is read from V$FAST_START_FAILOVER_CONFIG.
      // Older versions read it from v$database.
      if (TemplateManager.compareVersion(databaseVersion, "23.0.0.0.0") >= 0) 
      {
        pstmt = targetConn.prepareStatement("SELECT status FROM V$FAST_START_FAILOVER_CONFIG"); //$NON-NLS-1$
        rset = pstmt.executeQuery();
      
        // From 23 on, a missing row in V$FAST_START_FAILOVER_CONFIG leaves the status at DISABLED,
        // so the method returns false.
        fsfoStatus = "DISABLED"; //$NON-NLS-1$
        if (rset.next()) {
            fsfoStatus = rset.getString("STATUS"); //$NON-NLS-1$
          if (RecUtils.isNullOrEmpty(fsfoStatus)) {
            logger.error("StandbyUtil.isFSFOEnabled: Null or empty FSFO status from V$FAST_START_FAILOVER_CONFIG"); //$NON-NLS-1$
          }
        }
      }
      else
      {
        pstmt = targetConn.prepareStatement("select fs_failover_status from v$database"); //$NON-NLS-1$
        rset = pstmt.executeQuery();

        if (rset.next()) {
            fsfoStatus = rset.getString("FS_FAILOVER_STATUS"); //$NON-NLS-1$
          if (RecUtils.isNullOrEmpty(fsfoStatus)) {
            logger.error("StandbyUtil.isFSFOEnabled: Null or empty FSFO status from V$DATABASE"); //$NON-NLS-1$
          }
        }
      }
      
      // Any status other than DISABLED, compared ignoring case, counts as enabled.
      if (!fsfoStatus.equalsIgnoreCase("disabled")) { //$NON-NLS-1$
        return true;
      }
      return false;
    } catch (Exception e) {
      logger.error("StandbyUtil.isFSFOEnabled: Error while fetching FSFO status from database: ", e); //$NON-NLS-1$
      return false;
    } finally {
      JDBCUtil.close(pstmt, rset);
    }
  }
  
  /**
   * Get the Active FSFO Target from V$DATABASE
   * 
   * @param targetConn
   * @return Active FSFO Target otherwise empty string
   * @throws EMCredentialException 
   * @throws SQLException 
   */
  public static String getActiveFSFOTarget(EMConnection targetConn) throws EMCredentialException, SQLException {
      // Returns "" when v$database has no row or the query fails. A NULL column value comes back
      // as null.
      String activeFSFOTarget = "";
      PreparedStatement pstmt = null;
      ResultSet rset = null;
      
      try{        
          pstmt = targetConn.prepareStatement("select fs_failover_current_target from v$database"); //$NON-NLS-1$
          rset = pstmt.executeQuery();
          if(rset.next()){
          activeFSFOTarget = rset.getString("FS_FAILOVER_CURRENT_TARGET"); //$NON-NLS-1$
            if(RecUtils.isNullOrEmpty(activeFSFOTarget)){
                logger.error("StandbyUtil.isActiveFSFOTarget: Null or empty Active FSFO Target from V$DATABASE"); //$NON-NLS-1$
            }
          }    
      }
      catch(Exception e){
          logger.error("StandbyUtil.getActiveFSFOTarget: Error while fetching Active FSFO Target from V$DATABASE: ", e); //$NON-NLS-1$
      }
      finally{
          JDBCUtil.close(pstmt, rset);
      }
      
      return activeFSFOTarget;
  }

  /** Get the DB Version of the database the connection points to
   * 
   * @param conn
   * @return
   * @throws SQLException
   */
  public static String getDatabaseVersion(Connection conn) throws SQLException {
    String GET_DB_VERSION = "SELECT VERSION FROM V$INSTANCE"; //$NON-NLS-1$
    Statement stmt = null;
    ResultSet rset = null;
    String dbVersion = null;

    try {
      stmt = conn.createStatement();
      rset = stmt.executeQuery(GET_DB_VERSION);
      // Returns null if V$INSTANCE has no row. Unlike the other lookups, query errors propagate to
      // the caller.
      if (rset.next()) {
        dbVersion = rset.getString(1);
      }
    } finally {
      JDBCUtil.close(stmt, rset);
    }
    return dbVersion;
  }

  /**
   * Get the database version of a target from the repository
   * @param name
   * @param type
   * @param m_repConn
   * @return
   * @throws ProcedureException
   */
  public static String getDatabaseVersion(String name, String type, EMConnection m_repConn) throws ProcedureException {
    String version = null;

    try {
      // Returns null when the target is not found or has no Version property. Any failure is
      // rethrown as ProcedureException with only its message.
      EMTargetInfo info = EMTargetInfoHelper.getTargetInfo(name, type, m_repConn);
      if (info != null) {
        Map props = info.getTargetProperties();
        if (props != null)
        {
          version = (String)props.get("Version"); //$NON-NLS-1$
        }
      }

      return version;
    } catch (Exception e) {
      logger.error("Error in StandbyUtil.getDatabaseVersion ", e); //$NON-NLS-1$
      throw new ProcedureException(e.getLocalizedMessage());
    }
  }
  
  /** Get the Database Version of a target from the repository
   * 
   * @param repConn
   * @param databaseId
   * @return
   * @throws SQLException
   */
  public static String getDatabaseVersion(Connection repConn, String databaseId) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      stmt = repConn
          .prepareStatement("select property_value from mgmt_target_properties where property_name  = 'Version' and target_guid = hextoraw(?)"); //$NON-NLS-1$
      stmt.setString(1, databaseId);
      rs = stmt.executeQuery();

      if (rs != null && rs.next()) {
        String dbVersion = rs.getString(1);
        return dbVersion;
      } else {
        return null;
      }
    } catch (SQLException e) {
      logger.error("StandbyUtil.getDatabaseVersion() SQLException: ", e); //$NON-NLS-1$
      throw e;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  /**
   * Get the WALLET_ROOT init parameter from v$parameter
   * 
   * @param dbConn Database connection
   * @return WALLET_ROOT value
   */
  public static String getWalletRootFromInitParam(EMConnection dbConn) throws SQLException {
      
      String walletRoot = null;
      try {
          if (logger.isDebugEnabled()) {
              logger.debug("Executing the query to fetch the WALLET_ROOT of the database: " //$NON-NLS-1$
                      + "select value from v$parameter where name='wallet_root'"); //$NON-NLS-1$
          }
          // Only the first row of the result is read.
          List sqlResult = dbConn.executeQuery("select value from v$parameter where name='wallet_root'", 1); //$NON-NLS-1$
          
          String[] row = (String[]) sqlResult.get(0);
          
          walletRoot = row[0];
      } 
      catch (SQLException e) {
          logger.error("StandbyUtil.getWalletRootFromInitParam: Exception while fetching the WALLET_ROOT", e); //$NON-NLS-1$
          // The rethrown SQLException keeps the message but not the cause or SQL state.
          throw new SQLException(e.getMessage());
      }
      
      return walletRoot;
  }
  
  /**
   * Fetch the BCT status and BCT filename for the database
   * 
   * @param dbConn database connection
   * @param targetName
   * @param targetType
   * @return
   * @throws SQLException
   */
  public static Map<String, String> getBCTStatusAndLoc(EMConnection dbConn, String targetName, String targetType) throws SQLException {
      Map<String, String> bctConfig = new HashMap<String, String>();

      try {
          if (logger.isDebugEnabled()) {
              logger.debug("Fetching the block change tracking details for the database " + targetName +":" + targetType); //$NON-NLS-1$ //$NON-NLS-2$
              logger.debug("Executing the query to fetch the BCT config of the database: " //$NON-NLS-1$
                      + "select status,filename from v$block_change_tracking"); //$NON-NLS-1$
          }
          // Only the first row is used, and status and filename are read from its first two
          // columns.
          List sqlResult = dbConn.executeQuery("select status,filename from v$block_change_tracking", 2); //$NON-NLS-1$
          
          String[] row = (String[]) sqlResult.get(0);
          if (logger.isDebugEnabled()) {
              logger.debug("Values fetched from the database - BCT Status:" + row[0] + " Filename:" + row[1]);  //$NON-NLS-1$//$NON-NLS-2$
          }
          // Callers read the map by the keys STATUS and FILENAME.
          bctConfig.put("STATUS", row[0]); //$NON-NLS-1$
          bctConfig.put("FILENAME", row[1]); //$NON-NLS-1$
      } catch (SQLException e) {
          logger.error("StandbyUtil.getBCTStatusAndLoc: Exception while fetching the BCT Config for the database "+ targetName + ":" + targetType, e); //$NON-NLS-1$ //$NON-NLS-2$
          throw new SQLException(e.getMessage());
      }
      return bctConfig;
  }
  
  
	/**
	 * Get the dg_admin directory. If the Oracle base home equals the Oracle
	 * home, the obsolete/oradata directory is used, otherwise the Oracle base
	 * home. The path separator follows the one used in obsOrabase.
	 * 
	 * @param obsOrabase
	 *            The directory where the configuration files were originally
	 *            placed.
	 * @param oracleHome
	 * 
	 * @param oracleBaseHome
	 * 
	 * @return The directory string for the location of the dg_admin directory.
	 */
	public static final String getDgAdmin(String obsOrabase, String oracleHome, String oracleBaseHome) {
		// The separator follows obsOrabase even when oracleBaseHome is used. For example, with
		// obsOrabase "C:\obs", oracleHome "C:\oh" and oracleBaseHome "C:\base", the result is
		// "C:\base\dg_admin".
		final String sep = obsOrabase.contains("\\") ? "\\" : "/"; //$NON-NLS-1$ //$NON-NLS-2$

		// When the base equals the home, obsOrabase is used. For example, "/u01/obs" gives
		// "/u01/obs/dg_admin". obsOrabase and oracleBaseHome must not be null.
		String dir = oracleBaseHome.equals(oracleHome) ? obsOrabase : oracleBaseHome;
		String dg_admin = dir + sep + "dg_admin"; //$NON-NLS-1$

		return dg_admin;
	}
  
    /**
     * Returns the value if the list is non-null and the index is
     * less than the size of the list and >=0, otherwise null
     * 
     * @param ls List from which to retrieve
     * @param idx Index at which to retrieve
     */
    public static <T> T get(List<T> ls, int idx) {
        // Negative, out-of-range and null-list cases all give null, the same as a stored null
        // element.
        if (ls != null && idx >= 0 && idx < ls.size()) {
            return ls.get(idx);
        }
        return null;
    }

    /**
     * Check if an iterable is null or empty
     * 
     * @param it the iterable
     * @return true or false
     */
    public static <T> boolean isNullOrEmpty(Iterable<T> it) {
        if (it == null) {
            return true;
        }
        // Only the first element is requested, so the iterable is not walked in full.
        return !it.iterator().hasNext();
    }

    /**
     * Represents a function that accepts one argument and
     * can possibly fail by throwing an exception of type E
     */
    @FunctionalInterface
    public static interface ThrowableFunction<T,R,E extends Throwable>
    {
      /**
       * The type parameter E lets a checked exception from the function pass through mapEach
       * unchanged.
       */
      public R apply(T val) throws E;
    }

    /**
     *
     * Applies the function f to each element of i
     * and produces the list after all elements
     *
     */
    public static <T,R,E extends Throwable> List<R> mapEach(Iterable<T> i, ThrowableFunction<T,R,E> f) throws E
    {
        List<R> ret = new ArrayList<>();
        // Results keep the iteration order. The first exception from f stops the loop and nothing
        // is returned.
        for (T t : i)
          ret.add(f.apply(t));
        return ret;
    }

	/**
	 * Loaded once when the class initialises, so every later message from this bundle uses the
	 * client locale in effect at that moment, not the locale of the current caller.
	 */

	/**
	 * Applies f pairwise to the elements of both iterables, stopping at the end of the shorter one.
	 */
	public static <T1,T2,R,E extends  Throwable> List<R> mapEach2(Iterable<T1> i1, Iterable<T2> i2,
																  ThrowableBiFunction<T1,T2,R,E> f) throws E{
		// Pairs elements by position. For lists [a, b, c] and [1, 2] the result is [f(a,1),
		// f(b,2)], and c is never passed to f. The first exception thrown by f stops the walk and
		// propagates unchanged.
		List<R> ret = new ArrayList<>();
		Iterator<T1>it1= i1.iterator();
		Iterator<T2>it2= i2.iterator();
		while(it1.hasNext()&&it2.hasNext()){
			ret.add(f.apply(it1.next(),it2.next()));
		}
		return ret;
	}

	/**
	 * Creates a keystore at walletLocation on the target database. Every failure, including the
	 * missing connection, reaches the caller as a WalletException carrying the
	 * EXCEPTION_CREATE_WALLET message. The connection opened here is closed before returning.
	 */
	public static void createKeystore(Connection repConn, String targetName, String targetType, EMCredentialReference dbCredRef, String walletLocation, String walletPwd) throws WalletException
	{

		if(logger.isDebugEnabled())
			logger.debug("Entered Create Keystore Method of StandbyUtil with target Name: " +targetName+", target Type: "+targetType + ", Wallet Location: "+walletLocation);

		Connection dbConn = null;
		CallableStatement callStmt = null;
		ResourceBundle m_bundle = ResourceBundle.getBundle(DGMsg.class.getName(), NLSUtil.getClientLocale());
			
		try
		{			
			dbConn = DBConnectionUtil.getConnection(targetName, targetType, dbCredRef.getCredential(), repConn);		
			if(null == dbConn)
			{
				String errMsg = getMessage("NO_CONNECTION_ERROR", m_bundle);
				logger.error("Error occurred while getting DB Connection: "+errMsg);			
			    throw new WalletException(errMsg);
			}	

			if(null != dbConn)
			{
				// Both values are bound, not concatenated. DBMS_ASSERT quotes them inside the
				// PL/SQL block: the location as a string literal, and the password as a quoted
				// name. The FALSE argument keeps the password's letter case as given.
				callStmt = dbConn.prepareCall("BEGIN \n"+
						"EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE KEYSTORE ' \n"+
						"||SYS.DBMS_ASSERT.enquote_literal(?)  \n"+
						"||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE); \n"+
						"END; \n");
				callStmt.setString(1, walletLocation);
				callStmt.setString(2, walletPwd);
				callStmt.execute();
			}
			
			if(logger.isDebugEnabled())
				logger.debug("Inside Create Keystore Method of StandbyUtil, Successfully created wallet.");
		}
		catch(Exception ex)
		{
			String errMsg = getMessage("EXCEPTION_CREATE_WALLET", new String[]{ex.getLocalizedMessage()}, m_bundle);							
			logger.error("Error occurred while creating the wallet:",ex);
			throw new WalletException(errMsg);
		}
		finally
		{
			JDBCUtil.close(dbConn, callStmt);
		}
		
	}
	/**
	 * Resolves the named database credential behind the target connection of the current security
	 * context. Any failure is logged and swallowed, so callers get null when no connection or
	 * reference could be obtained.
	 */
	public static String getNamedCredsForDbTarget(String targetName, String targetType) throws Exception
	{	
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String dbCredName = null;

		try	
		{

			EMSecurityContext em = EMSecurityContext.getSecurityContext();
			EMConnection repConn = (EMConnection)EMSecurityContext.getConnection();

			logger.warn("StandbyUtil.getNamedCredsForDbTarget: Fetching target conn for target name: " + targetName );
			logger.warn("StandbyUtil.getNamedCredsForDbTarget: Fetching target conn for target type: " + targetType );

			EMTargetConnection targetConn = em.getTargetConnection(targetName, targetType);
			if(targetConn==null)
			{
				throw new Exception("Target connection is null.");
			}
			logger.warn("StandbyUtil.getNamedCredsForDbTarget:: Fetched target conn");

			DBMetaConnection metaConn = (DBMetaConnection)targetConn;
			EMCredentialReference dbCredRef = metaConn.getCredentialReference();
			logger.warn("StandbyUtil.getNamedCredsForDbTarget: Fetched target cred ref");
			// A credential-set reference needs the target name and type set before the credential
			// name can be derived from it.
			if( dbCredRef instanceof EMCredentialReferenceForCredSet ){
				EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet)dbCredRef;
				refset.setTargetName(targetName, targetType);
			}
			
			dbCredName = RecUtils.getCredName(dbCredRef, targetName);
			logger.warn("StandbyUtil.getNamedCredsForDbTarget: DB Cred name: " + dbCredName);

			if( RecUtils.isNullOrEmpty(dbCredName) )
			{
				ResourceBundle m_bundle = ResourceBundle.getBundle(DGMsg.class.getName(), NLSUtil.getClientLocale());
				getMessage("NAMED_DB_CRED_ERROR", new String[]{targetName,targetType}, m_bundle);				
				throw new Exception("Named DB Cred is null for the supplied target.");
			}
		}
		catch( Exception e )
		{
			logger.error( "StandbyUtil.getNamedCredsForDbTarget: Exception: "+e);
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		// If the lookup returned an empty name, that empty value is returned as-is, because the
		// exception above is caught here.
		return dbCredName;

	}

	/**
	 * Copies a file to or from Exascale by running xsh cp through a Perl script on hostName with
	 * the host credential. Any failure is rethrown as a plain Exception with the
	 * EXASCALE_COPY_ERROR message.
	 */
	public static void exascaleCopy(Connection repConn, String fromFile, String toFile, String oracleHome, String hostName, EMCredentialReference credRef) throws Exception {
		if(logger.isDebugEnabled())
			logger.debug("Entered exascaleCopy Method of StandbyUtil, Having params Repository Connection: " +repConn+", From File: "+fromFile + ", To File: "+toFile+", oracle Home: "+oracleHome+", Host Name: "+hostName);

		ResourceBundle m_bundle = ResourceBundle.getBundle(DGMsg.class.getName(), NLSUtil.getClientLocale());

		StringBuffer script = new StringBuffer();
		script.append("my $sourceFile = " + toPerlLiteral(exascaleFileValue(fromFile)) + ";\n");
		script.append("my $destinationFile = " + toPerlLiteral(exascaleFileValue(toFile)) + ";\n");	
		// The list form of Perl's system runs xsh without a shell, so each file name reaches xsh
		// as one argument even if it holds spaces or shell characters.
		script.append("system('xsh', 'cp', $sourceFile, $destinationFile) == 0 or die \"Failed to copy file from/to Exascale.\";\n");

		if(logger.isDebugEnabled())
			logger.debug("Script:" + script.toString());

		String arguments[] = {"-"};

		try {

			// The result list holds the exit value at index 0, the severity at 1 and the error
			// message at 2. The script output lines follow from index 3.
			ArrayList res = DBVerifyRemoteOp.runPerlScript(repConn, hostName, "host", credRef, script.toString(), arguments, "\n", Locale.getDefault());

			if(logger.isDebugEnabled())
			{
				logger.debug("StandbyUtil.exascaleCopy:");
				logger.debug("Exit Value: "+ res.get(0));
				logger.debug("Severity: "+ res.get(1));						
				logger.debug("Error Message: "+ res.get(2));	

				for(int i=3;i<res.size();i++)
				{
					logger.debug("" + res.get(i));
				}
			}
		}
		catch (Exception e) {
			String errMsg = getMessage("EXASCALE_COPY_ERROR", new String[]{fromFile, toFile, e.getMessage()} , m_bundle);
			logger.error("Exception Occurred while coping file from/to Exascale",e);		
			throw new Exception(errMsg);
		}
	}

	/**
	 * Returns the file name as handed to xsh; an escaped @ in an exascale path stands for a plain @.
	 */
	private static String exascaleFileValue(String fileName) {
		// Only names that begin with @ are unescaped. For example, @data\@x becomes @data@x.
		if (!LangUtil.isEmpty(fileName) && fileName.startsWith("@")) {
			return fileName.replace("\\@", "@");
		}
		// A null name becomes the text "null" here, so toPerlLiteral never sees null.
		return String.valueOf(fileName);
	}

	/**
	 * Returns the value as a single-quoted Perl string literal.
	 */
	private static String toPerlLiteral(String value) {
		StringBuilder sb = new StringBuilder("'");
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' || c == '\'') {
				sb.append('\\');
			}
			sb.append(c);
		}
		return sb.append('\'').toString();
	}

	/**
	 * The exascale path might have @ in it; each unescaped @ is escaped with a backslash.
	 */
	public static String convertExascalePath(String fileName) {
		// Names not starting with @, including null and empty, are returned unchanged.
		if(logger.isDebugEnabled())
			logger.debug("Entered convertExascalePath Method of StandbyUtil, Having param FileName: " +fileName);

		//If @ present in beginning, then its exascale path
		if(!LangUtil.isEmpty(fileName) && fileName.startsWith("@")) {
			// Every @ not already preceded by a backslash gets one. For example, @dg/a@b becomes
			// \@dg/a\@b, while @dg/a\@b becomes \@dg/a\@b.
			char[] charArray = fileName.toCharArray();
			StringBuffer buffer = new StringBuffer();
			//Traverse through file name till end
			for (int i = 0; i < charArray.length; i++) {
				//Check if current char is @
				if (charArray[i] == '@') {
					//if first then add \
					if (i == 0) {
						// Index 0 has no previous character to inspect, so the leading @ is always
						// escaped.
						buffer.append('\\');
					} else {
						//If previous char is not \ then add \  to escape @
						if (charArray[i - 1] != '\\') {
							buffer.append('\\');
						}
					}
				}
				//Append current char
				buffer.append(charArray[i]);
			}
			if(logger.isDebugEnabled())
				logger.debug("Exiting convertExascalePath Method, Returning FileName: " +buffer.toString());

			return buffer.toString();
		} else {
			if(logger.isDebugEnabled())
				logger.debug("Exiting convertExascalePath Method, Returning FileName: " +fileName);

			return fileName;
		}
	}

	/**
	 * Fetches the password file name of the database from V$PASSWORDFILE_INFO.
	 *
	 * @param targetName
	 * @param targetType
	 * @param dbCredRef
	 * @return the password file name, or null if it could not be fetched
	 */
	public static String getDBPasswordFileDetails(String targetName, String targetType, EMCredentialReference dbCredRef)
	{
		// Returns null when no connection could be made, when the query fails, or when the view
		// has no matching row.
		if(logger.isDebugEnabled())
			logger.debug("Entered getDBPasswordFileDetails Method of StandbyUtil, Having params Target name: " + targetName+", Target type: "+targetType);

		EMConnection targetConn = null;	
		PreparedStatement pstmt = null;
		ResultSet rset   = null;
		String passwordFilename = null;
		Boolean isPasswordFileinASM = false;
		ResourceBundle m_bundle = ResourceBundle.getBundle(DGMsg.class.getName(), NLSUtil.getClientLocale());

		try {		
			DBTarget dbTarget = createDBTarget(targetName, targetType, dbCredRef);
			targetConn = dbTarget.getConnection();

			if(null == targetConn)
			{
				String errMsg = getMessage("NO_CONNECTION_ERROR", m_bundle);							
				logger.warn("Error occurred while getting DB Connection: "+errMsg);
				throw new SQLException(errMsg);
			}

			if(null != targetConn){
				// con_id=0 selects the row describing the whole database rather than a single
				// container.
				pstmt = targetConn.prepareStatement("select FILE_NAME,IS_ASM from V$PASSWORDFILE_INFO where con_id=0");		 
				rset = pstmt.executeQuery();

				if (rset.next()){
					passwordFilename = rset.getString("FILE_NAME");

					if(logger.isDebugEnabled())
						logger.debug("Inside getDBPasswordFileDetails,  password file is "+passwordFilename);

					// Read only for the debug log; the method returns just the file name.
					isPasswordFileinASM = rset.getBoolean("IS_ASM");

					if(logger.isDebugEnabled())
						logger.debug("Inside getDBPasswordFileDetails, is password file in ASM:"+isPasswordFileinASM);
				}
			}

			if(logger.isDebugEnabled())
				logger.debug("Exiting getDBPasswordFileDetails, Successfully fetched the password file details.");
		} 
		catch(Exception ex){
			logger.error("Error occurred while quering fetching password file path from v$PASSWORDFILE_INFO:",ex);	
		}
		finally{
			JDBCUtil.close(pstmt, rset);
		}
		return passwordFilename;
	}

	/**
	 * Validates Exascale location passed
	 * 
	 * @param dbArea
	 * @param fraArea
	 * @param messageBundle
	 * @throws ValidationException if a non-empty location does not start with @
	 */
	public static void validateExascaleStorage(String dbArea,String fraArea,ResourceBundle messageBundle) throws ValidationException
	{
		// Empty or null locations pass. The database area is checked first, so if both are invalid
		// only its error is reported.
		if((!LangUtil.isEmpty(dbArea)&&(!dbArea.startsWith("@"))) )
		{
			throw new ValidationException(MessageFormat.format(messageBundle.getString("INVALID_EXASCALE_LOCATION"),dbArea));
		}
		if(!LangUtil.isEmpty(fraArea)&&(!fraArea.startsWith("@")))
		{
			throw new ValidationException(MessageFormat.format(messageBundle.getString("INVALID_EXASCALE_LOCATION"),fraArea));		
		}
	}

	/**
	 * Returns true only when at least one destination has STATUS ERROR and TYPE UNKNOWN. Any query
	 * failure is logged and reported as false.
	 */
	public static boolean isArchiveDestStatusError(Connection primaryTargetConn, String targetName, String targetType)
	{
		PreparedStatement pStmt1 = null;
		ResultSet rs1 = null;

		if (logger.isDebugEnabled()) 
			logger.debug("Trying to check if there is any row in v$archive_dest_status where the status is ERROR for " + targetName + ":" + targetType + "\n");
		try {
			pStmt1 = primaryTargetConn.prepareStatement("SELECT count(*) FROM V$ARCHIVE_DEST_STATUS WHERE STATUS='ERROR' AND TYPE='UNKNOWN'");
			rs1 = pStmt1.executeQuery();
			if (rs1.next()) {
				if (Integer.parseInt(rs1.getString(1)) > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			logger.error("An exception occurred while trying to find the archive dest status for " + targetName + ":" + targetType);
		} finally {
			JDBCUtil.close(pStmt1, rs1);
		} 
		return false;

	}

	public static String[] isRedoRoutesSetForAnyNonRAMemberInDG19c(String targetName, String targetType, EMCredentialReference dbCredRef, EMCredentialReference hostCredRef, Connection repConn, ServletContext servletContext, String redoRoutesPropertyName, ConfigBean configBean)
			throws ProcedureException
	{
		/*
		 * Returns the array having following elements:
		 * [0]: isRedoRouteEmpty
		 * [1]: exceptionsOccurred
		 * only when the Redo Route Property was set:
		 * [2]: dbBrokerName
		 * [3]: redoRoute
		 */

		String isRedoRouteEmpty = "true";
		// Slots 2 and 3 stay null unless some non-RA member has a redo route set.
		String[] isRedoRouteAndExceptions = new String[4];
		String exceptionsOccurred = "";

		// If the configuration cannot be built, the result still reports "true" in slot 0. Callers
		// must check slot 1 for error text before trusting slot 0.
		if (configBean == null)
		{
			try
			{
				configBean = prepareConfigBean(targetName, targetType, dbCredRef, hostCredRef, servletContext, (OracleConnection)repConn);
			}
			catch (Exception e)
			{
				logger.error("StandbyUtil:  isRedoRoutesSetForAnyNonRAMemberInDG19c(): An error occurred while obtaining the details of existing Data Guard configuration for primary database target " + targetName + ": " + targetType);
				exceptionsOccurred = MessageFormat.format(m_procMsgResourceBundle.getString("FETCH_EXISTING_DG_CONFIG_FAIL"), new String[]{targetName, targetType}) + "\n" + e;
			}
		}

		if (configBean != null)
		{
			ArrayList<DBInfo> DGConfigurationNonRADBs = configBean.getNonRAMembers();

			for (DBInfo memberOfDGConfiguration : DGConfigurationNonRADBs)
			{
				String redoRoute = null;
				String dbBrokerName = memberOfDGConfiguration.getBrokerName();
				try
				{
					if (configBean.getConfigImpl() != null)
						redoRoute = configBean.getConfigImpl().getMemberProperty(redoRoutesPropertyName, memberOfDGConfiguration, configBean.getConfigImpl().getConnection());
				}
				catch (VxxStandbyException vxxse)
				{
					logger.error("StandbyUtil: isRedoRoutesSetForAnyNonRAMemberInDG19c(): An error occurred obtaining the redo routes set for database with DB_UNIQUE_NAME " + dbBrokerName);
					// Each failure overwrites the previous one, so slot 1 carries only the last
					// error message.
					exceptionsOccurred = MessageFormat.format(m_procMsgResourceBundle.getString("FETCH_REDO_ROUTE_FAIL"), new String[]{dbBrokerName}) + "\n" + vxxse;
				}

				if (!(RecUtils.isNullOrEmpty(redoRoute)))
				{
					isRedoRouteEmpty = "false";
					isRedoRouteAndExceptions[2] = dbBrokerName;
					isRedoRouteAndExceptions[3] = redoRoute;
					logger.error("StandbyUtil: isRedoRoutesSetForAnyNonRAMemberInDG19c(): RedoRoutes property has been set for database: " + dbBrokerName + " as: " + redoRoute);
					// Stops at the first member with a non-empty route; later members are not
					// examined.
					break;
				}
			}
		}

		isRedoRouteAndExceptions[0] = isRedoRouteEmpty;
		isRedoRouteAndExceptions[1] = exceptionsOccurred;

		return isRedoRouteAndExceptions;

	}

	/**
	 * The name match ignores case. If the configuration cannot be built, the method returns false.
	 */
	public static boolean isRaMemberOfDGConfig(String prmryTargetName, String prmryTargetType, String raTargetName, EMCredentialReference dbCredRef, EMCredentialReference hostCredRef, Connection repConn, ServletContext servletContext, ConfigBean configBean) throws ProcedureException
	{

		if (configBean == null)
		{
			try
			{
				configBean = prepareConfigBean(prmryTargetName, prmryTargetType, dbCredRef, hostCredRef, servletContext, (OracleConnection)repConn);
			}
			catch (Exception e)
			{
				logger.error("StandbyUtil:  isRaMemberOfDGConfig(): An error occurred while obtaining the details of existing Data Guard configuration for primary database target " + prmryTargetName + ": " + prmryTargetType);
			}
		}

		if (configBean != null)
		{
			ArrayList<DBInfo> DGConfigurationRADBs = configBean.getRAs();

			for (DBInfo raInfo : DGConfigurationRADBs)
			{
				if (raTargetName.equalsIgnoreCase(raInfo.getDBTargetInfo().getTargetName()))
					return true;
			}
		}

		return false;

	}

	public static Map<String, String> getPropertyValueNotEmptyForAllNonRAMembersInDG21c(Connection targetDBConn, String propertyName)
	{
		PreparedStatement pStmt = null;
		ResultSet rs1 = null;

		if (logger.isDebugEnabled()) {
			logger.debug("StandbyUtil:getPropertyValueNotEmptyForAllNonRAMembersInDG21c() propertyName : " + propertyName);
			logger.debug("StandbyUtil:getPropertyValueNotEmptyForAllNonRAMembersInDG21c() Executing CHECK_PROPERTY_EMPTY_DATAGUARD_NON_RA SQL: SELECT MEMBER,VALUE FROM V$DG_BROKER_PROPERTY WHERE LOWER(PROPERTY) = LOWER(?) and DATAGUARD_ROLE NOT IN ('OAM', 'AVM', 'BACKUP APPLIANCE','RECOVERY APPLIANCE') and VALUE is not NULL");
		}

		Map<String, String> nonEmptyPropertyValues = new HashMap<>();

		try {
			// LOWER on both sides makes the property name match case-insensitive. Rows for
			// recovery appliance roles and null values are excluded.
			pStmt =  targetDBConn.prepareStatement("SELECT MEMBER,VALUE FROM V$DG_BROKER_PROPERTY WHERE LOWER(PROPERTY) = LOWER(?) and DATAGUARD_ROLE NOT IN ('OAM', 'AVM', 'BACKUP APPLIANCE','RECOVERY APPLIANCE') and VALUE is not NULL");
			pStmt.setString(1, propertyName);
			rs1 = pStmt.executeQuery();
			// Query will return list of Non RA Members which have the property value to be not Empty
			while (rs1.next()) {
				String databaseName = rs1.getString(1);
				String propertyValue = rs1.getString(2);
				logger.debug("StandbyUtil:getPropertyValueNotEmptyForAllNonRAMembersInDG21c() Database Name: " + databaseName + " Property Name: " + propertyName + " Non-Empty Property Value: " + propertyValue);
				// Keyed by member name, so a repeated member keeps the last value read. On
				// failure, whatever was collected before the error is returned.
				nonEmptyPropertyValues.put(databaseName, propertyValue);
			}
		}
		catch(Exception ex ) {
			logger.error("StandbyUtil: getPropertyValueNotEmptyForAllNonRAMembersInDG21c(): Failed to run the CHECK_PROPERTY_EMPTY_DATAGUARD_NON_RA SQL: " + ex.getMessage(), ex);
		}
		finally {
			JDBCUtil.close(pStmt, rs1);
		}

		return nonEmptyPropertyValues;
	}


	public static List<String> getAvailabilityForDBTargets(Connection repConn, List<String> targetNames,
			List<String> targetTypes)
	{
		return RecUtils.getAvailabilityForTargets(repConn, targetNames, targetTypes);
	}
	/**
	 * Polls up to 6 times, 30 s apart, which is at most about 3 minutes. It returns without any
	 * signal even if state was never reached. It then always waits a further second.
	 */
	public static void waitForBlackoutForState(Connection repConn, String blackoutguid, String targetName,
			String targetType, String state) {
		PreparedStatement stmt = null;
		ResultSet result = null;
		String SQL_STR = "SELECT STATUS from GC$BLACKOUT_TARGETS where blackout_guid=HEXTORAW(?) and target_name=? and target_type=?";
		for (int i = 0; i < 6; i++) {

			try {
				// The statement is prepared on each pass and closed in finally, so no cursor
				// outlives an iteration.
				stmt = repConn.prepareStatement(SQL_STR);
				stmt.clearParameters();
				stmt.setString(1, blackoutguid);
				stmt.setString(2, targetName);
				stmt.setString(3, targetType);
				result = stmt.executeQuery();
				// A missing row leaves status empty, so the loop keeps waiting until the attempts
				// run out.
				String status = "";

				if (result.next()) {

					status = result.getString("status");
					logger.debug("Blackout GUID " + blackoutguid + " Current Status: " + status + " wait for status "
							+ state);

				}
				if (status.equalsIgnoreCase(state)) {
					JDBCUtil.close(stmt, result);
					break;
				}

				try {
					Thread.sleep(30 * 1000); // sleep for 30 sec
				} catch (InterruptedException e) {
				}
			} catch (SQLException exception) {
				logger.error("Exception getting target guid " + exception.getMessage(), exception);
			} finally {
				JDBCUtil.close(stmt, result);
			}

		}

		try {
			Thread.sleep(1 * 1000); // sleep for 1 sec
		} catch (Exception e) {
		}

	}
	

	
	/**
	 * This method logs the Connect Descriptor to the log file only when showing the service name is enabled
	 *
	 * @param className
	 * @param methodName
	 * @param connectDescriptor
	 * @param apiName
	 * @param params
	 */
	public static void logConnectDescriptor(String className, String methodName, String connectDescriptor, String apiName, String params) {
		// Descriptors are logged only when showing service names is enabled and debug logging is
		// on.
		if (oracle.sysman.db.uix.DBUtil.showServiceName()) {
			if (logger.isDebugEnabled()) {
				logger.debug(new Date() + " , called from class " + className + ", inside method " + methodName + ", Connect descriptor " + connectDescriptor + " generated using " + apiName + " parameters passed " + params);
			}
		}
	}

	@FunctionalInterface
	public interface ThrowableBiFunction<T1,T2,R,E extends Throwable>{
		R apply(T1 t1,T2 t2) throws E;
	}

}
