package oracle.sysman.db.dg.util;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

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
}
