package oracle.sysman.emInternalSDK.db.gis;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import oracle.sysman.emInternalSDK.db.gis.targetoperations.TargetOperations;
import oracle.sysman.emInternalSDK.db.gis.types.CdbTarget;
import oracle.sysman.emInternalSDK.db.gis.types.OracleHomeTarget;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Runs as EMWork; the fields below hold per-run state, and most stay null or false until they are
 * set from the run's input.
 */
public class FleetOperationExecuter implements EMWork
{
  Properties                 mProperties                             = null;
  Connection                 mConnection                             = null;
  List                       resultList                              = new ArrayList();
  private final String       PDP_TYPE_NONE                           = "NONE";
  private GIManager          mGIManager                              = null;
  private GIMaintenanceWindowManager     mGIMaintenanceWindowManager = null;
  private PrintStream        mOutPrintStream                         = null;
  private Schedule           mStartSchedule                          = null;
  private String             mStartScheduleStr                       = null;
  private String             mSuspendedModeMsg                       = null;
  private String             mMWName                                 = null;
  private String             mMWDesc                                 = null;
  protected String           mMWPurpose                              = null;
  private String             mCommaSeparatedTargetNameList           = null;
  private Map<String, String> mTargetNameGuidMap                     =  new HashMap<String, String>();
  private String             mTargetType                             = null;
  private String             mForce                                  = null;
  private String             mSkipWinCreds                           = null;
  private boolean            mSkipValidationForExadata               = false;
  private String             mExadataClient                          = null;
  private String             mFppServerHostName                             = null;
  private String             mdrainTimeout                           = null;
  private String             mWindowsSecCreds                        = null;
  private String             mWindowsVirtualAccount                  = null;
  private String             mWindowsBuiltinAccount                  = null;
  private String             mSourceTargetVersion                    = null;
  private boolean            mIsUpgrade                              = false;
  private boolean            mIsGimrConfigured                               = false;
  private String             mCurrentCRSHomeLocation                         = null;
  boolean                        mPdbMetadataFileExist = false;
  private String             mSubmitDP                               = null;
  private boolean            isRestorePDB                           = false;
  private Map<String, String> mGimrHomeNameGuidMap                    = new HashMap<String, String>();
  private static final Logger s_log                                  = Logger.getLogger(FleetOperationExecuter.class);
  private Map<String, String> mOracleHomeNameGuidMap                  = new HashMap<String, String>();

  /**
   * Width in characters used when printing result tables.
   */
  private Integer            tableLength                   = 160;
  /**
   * A LinkedList keeps the operations in the order they are added.
   */
  List<TargetOperations> tgtOperationList = new LinkedList<TargetOperations>();
  private static final String VAL_SEP        = ",";
  private static final String CRED_SEP        = ":";
  private static final String semiColon        = ";";
  private static final String TRUE = "true";
  private static final String FALSE = "false";
  private static final String CDB_NAME = "CDB_NAME";
  private static final String CDB_TYPE = "CDB_TYPE";
  private static final String CDB_GUID = "CDB_GUID";
  private static final String HOST_NAME = "HOST_NAME";

  private int retCode;

  /**
   * Space-separated platform ids treated as Windows; split on SEP_PLATFORM_ID_WINDOWS, never on
   * VAL_SEP.
   */
  public static final String LIST_PLATFORM_ID_WINDOWS         = "233 912 176 208 100 244 50 215 207 206";
  public static final char   SEP_PLATFORM_ID_WINDOWS          = ' ';

  public static final String LSNR_INFO_TARGET_LIST            = "LSNR_INFO_TARGET_LIST";
  public static final String ORACLE_HOME_TARGET_LIST          = "ORACLE_HOME_TARGET_LIST";
  public static final String ORACLE_HOME_NORMAL_CRED_NAME     = "ORACLE_HOME_NORMAL_CRED_NAME";
  public static final String DB_PROV_PROFILE_GIVERSIONID      = "DB_PROV_PROFILE_GIVERSIONID";
  public static final String DB_PROV_PROFILE_DBVERSIONID      = "DB_PROV_PROFILE_DBVERSIONID";
  public static final String GOLD_IMAGE_URN                   = "GOLD_IMAGE_URN";
  public static final String ORACLE_HOME_ROOT_CRED_NAME       = "ORACLE_HOME_ROOT_CRED_NAME";
  public static final String NEW_ORACLE_HOME_LOCATION         = "NEW_ORACLE_HOME_LOCATION";
  public static final String NEW_ORACLE_HOME_LIST             = "NEW_ORACLE_HOME_LIST";
  public static final String TARGET_TYPE                      = "target_type";
  public static final String SOURCE_GIMR_HOME_LOCATION        = "SOURCE_GIMR_HOME_LOCATION";
  public static final String IS_PRE_STAGED                    = "IS_PRE_STAGED";
  public static final String NORMAL_CREDS_GUID                = "NORMAL_CREDS_GUID";
  public static final String NORMAL_CREDS_NAME                = "NORMAL_CREDS_NAME";
  public static final String PRIV_CREDS_NAME                  = "PRIV_CREDS_NAME";
  public static final String GI_NORMAL_CREDS_GUID             = "GI_NORMAL_CREDS_GUID";
  public static final String PRIVILEDGE_CREDS_GUID            = "PRIVILEDGE_CREDS_GUID";
  public static final String DB_CREDS_GUID                    = "DB_CREDS_GUID";
  public static final String DB_CREDS_NAME                    = "DB_CREDS_NAME";
  public static final String DATABASE_PREFIX                  = "db_prefix";
  public static final String DATABASE_NAME                    = "db_name";
  public static final String DESTINATION_CDB                  = "DESTINATION_CDB";
  public static final String IMAGE_ID                         = "IMAGE_ID";
  public static final String PARENT_ID                        = "PARENT_ID";
  public static final String MAINTENANCE_VERSION_ID           = "MAINTENANCE_VERSION_ID";
  public static final String VERSION                          = "VERSION";
  public static final String LOCATION                         = "LOCATION";
  /**
   * The ALL_* values are operation names; ALL_DOWNGRADE and DOWNGRADE share one value, so a match
   * on either string matches both.
   */
  public static final String ALL_UPDATE                       = "UPDATE";
  public static final String ALL_ROLLBACK                     = "ROLLBACK";
  public static final String ALL_DOWNGRADE                    = "DOWNGRADE";
  public static final String DOWNGRADE                         = "DOWNGRADE";
  public static final String ALL_DEPLOY                       = "DEPLOY";
  public static final String DEST_CDB_TGT_NAME                = "DEST_CDB_TARGET_NAME";
  public static final String DEST_CDB_TGT_TYPE                = "DEST_CDB_TARGET_TYPE";
  public static final String SRC_PDB_TARGET_NAME              = "SRC_PDB_TARGET_NAME";
  public static final String DEST_PDB_NAME                    = "DEST_PDB_NAME";

  public static final String ORACLE_HOME_NORMAL_CREDSET_NAME = "ORACLE_HOME_NORMAL_CREDSET_NAME";
  public static final String GRID_HOME_NORMAL_CREDSET_NAME    = "GRID_HOME_NORMAL_CREDSET_NAME";
  public static final String ORACLE_HOME_ROOT_CREDSET_NAME    = "ORACLE_HOME_ROOT_CREDSET_NAME";
  public static final String CREDSET_TARGET_TYPE              = "CREDSET_TARGET_TYPE";
  public static final String CDB_SYSDBA_CREDSET_NAME          = "CDB_SYSDBA_CREDSET_NAME";
  public static final String ORACLE_HOME_TARGET_DETAILS       = "ORACLE_HOME_TARGET_DETAILS";
  public static final String PREF_CRED_TYPE                   = "pref_creds";
  public static final String ALL_EMERGENCY                    = "EMERGENCY";
  public static final String PATCH_LIST                       = "PATCH_LIST";
  public static final String DEST_CDB_GUID                    = "DEST_CDB_GUID";
  public static final String SRC_CDB_GUID                     = "SRC_CDB_GUID"; 
  public static final String WIN_SEC_NAMED_CRED_NAME          = "WIN_SEC_NAMED_CRED_NAME";
  public static final String WIN_VIRTUAL_ACCOUNT              = "WIN_VIRTUAL_ACCOUNT";
  public static final String WIN_BUILTIN_ACCOUNT              = "WIN_BUILTIN_ACCOUNT";
  public static final String WINSEC_CREDS                     = "windows_sec_credential";
  public static final String VIRTUAL                          = "is_virtual_account";
  public static final String BUILTIN                          = "is_builtin_account";
  public static final String TYPE_VIRTUAL                     = "VIRTUAL";
  public static final String TYPE_BUILTIN                     = "BUILTIN";
  public static final String TYPE_LOCAL                       = "LOCAL";
  public static final String TYPE_UNDEFINED                   = "UNDEFINED";
  public static final String VERSION_ID                       = "VERSION_ID";
  public static final String VERSION_NAME                     = "VERSION_NAME";
  public static final String EXADATA_CLIENT                   = "CLIENT";
  public static final String PURPOSE                          = "purpose";
  public static final String RESTORE_GI                       = "RESTORE_GI";
  public static final String RESTORE_DB                       = "RESTORE_DB";
  public static final String RESTORE_PDB                      = "RESTORE_PDB";
  public static final String DOWNGRADE_GI_FAILED_CASE         = "DOWNGRADE_GI_FAILED_CASE";
  public static final String APPLICABLE_AND_IMAGE_HAS_MORE_BUGS_FIXED         = "APPLICABLE_AND_IMAGE_HAS_MORE_BUGS_FIXED";
  public static final String NOT_APPLICABLE                   = "NOT_APPLICABLE";
  public static final String APPLICABLE                       = "APPLICABLE";
  public static final String LISTENER_PROP_NAME                   = "LsnrName";
  public static final String LISTENER_PROP_PORT                   = "Port";
  public static final String LISTENER_PROP_MACHINE                = "Machine";
  public static final String LISTENER_PROP_HOME                   = "OracleHome";
  public static final String GRID_HOME_LOCATION               = "GRID_HOME_LOCATION";
  /**
   * Placeholder written with the percent delimiters; PERCENTAGE is the single delimiter on its
   * own.
   */
  public static final String EM_STAGE_DIR                      ="%emStageDir%";
  public static final String PERCENTAGE                       ="%";
  public static final String MAINT_WINDOW_ID_OF_PREV_UPDATE_PDB_PROC = "MAINT_WINDOW_ID_OF_PREV_UPDATE_PDB_PROC";
  
  private String      newHomeVersion          = null;
  private String      newHomeLocationVar      = null;
  private String inputDataNvp = null;
  
  /**
   * PL/SQL block with one bind, the target name whose Oracle home association is to be corrected.
   */
  public static final String m_correct_oh_association =
    " BEGIN\n"+
    "   EM_DERIV.CORRECT_OH_ASSOCIATION(             P_TARGET_NAME => ?); \n"+
    "  END;";

  /**
   * Counts finished software deploy windows for a version that include the target. Binds:
   * VERSION_ID, then target_guid. A count above zero means at least one such deploy completed.
   */
  public static final String SQL_CHECK_IF_DEPLOY_COMPLETED =
    "SELECT COUNT(*) " +
    " FROM DB_GI_TGT_MAINT_WINDOW_TGTS " +
    " WHERE MAINT_WINDOW_ID IN " +
    "  (SELECT MAINT_WINDOW_ID " +
    "  FROM DB_GI_TGT_MAINT_WINDOW_DEF " +
    "  WHERE VERSION_ID=? " +
    "  AND STATUS      = 'COMPLETED' "+
    "  AND PURPOSE    IN ('DEPLOY_DB_SOFTWARE', 'DEPLOY_RAC_SOFTWARE')" +
    "   ) AND target_guid = ? ";
  /**
   * Returns the home GUID that the named target is 'installed_at'. The inner select must match at
   * most one target, or the '=' comparison raises an error.
   */
  private final String GET_HOME_GUID_FOR_DB_GUID    = "SELECT DEST_ME_GUID " +
                                                                      " FROM GC$ASSOC_INSTANCES "+
                                                                      " WHERE SOURCE_ME_GUID = "+
                                                                      "  (SELECT target_guid "+
                                                                      "  FROM mgmt_targets "+
                                                                      "  WHERE target_name = ? "+
                                                                      "  AND target_type   = ? "+
                                                                      "  ) " +
                                                                      " AND ASSOC_TYPE = 'installed_at'";
  /**
   * '#' is a placeholder, not a bind; it must be replaced with the list of quoted target types
   * before the statement is prepared, or the SQL is invalid.
   */
  public static final String SQL_GET_TARGET_ASSOCS_PER_TYPE = "SELECT DISTINCT ASSOC_TARGET_NAME, ASSOC_TARGET_TYPE " +
                                                "FROM MGMT$TARGET_ASSOCIATIONS " +
                                                "WHERE SOURCE_TARGET_NAME=? "+
                                                "AND ASSOC_TARGET_TYPE IN (#)";

  /**
   * Self-join of the property view, so each listener row carries both its LsnrName and its Port
   * value; one bind, the listener target name.
   */
  private static final String GET_LSNR_FOR_MIGRATION =
  "SELECT p1.TARGET_NAME ,    p1.PROPERTY_VALUE , p2.PROPERTY_VALUE\n"+
  "              FROM MGMT$TARGET_PROPERTIES p1 , MGMT$TARGET_PROPERTIES p2"+
  "              WHERE p1.target_name = ?    AND p1.TARGET_TYPE    ='oracle_listener'    AND p1.PROPERTY_NAME  = 'LsnrName' AND p2.PROPERTY_NAME = 'Port' " +
  "    AND p2.TARGET_NAME = p1.target_name " +
  "    AND p2.TARGET_TYPE = p1.target_type ";
                                                 
  /**
   * '%' takes the quoted target names and '#' the quoted target types, both replaced before the
   * statement is prepared. Rows come back where the associated home's INSTALL_LOCATION differs
   * from the target's OracleHome property. Trailing '\' and '/' are trimmed and case is ignored,
   * so for example /u01/db/ and /U01/DB count as the same path. Rows also come back when no
   * oracle_home association exists. The LEFT JOINs keep targets that have no association; the
   * inner join on P1 drops targets that have no OracleHome property.
   */
  public static final String GET_OH_ASSOCS     =
  "SELECT T.HOST_NAME HOST, T.TARGET_NAME TARGET, T.TARGET_TYPE, T.TARGET_GUID GUID , A.ASSOC_TARGET_NAME ORACLE_HOME, P.PROPERTY_VALUE TARGET_OH_LOCATION , P1.PROPERTY_VALUE OH_CONFIGURED, P.TARGET_GUID OH_GUID FROM MGMT_TARGETS T "+
  " LEFT JOIN MGMT$TARGET_ASSOCIATIONS A ON A.SOURCE_TARGET_NAME = T.TARGET_NAME"+
  " AND A.SOURCE_TARGET_TYPE = T.TARGET_TYPE" +
  " AND A.ASSOCIATION_TYPE = 'installed_at' "+
  " LEFT JOIN MGMT$TARGET_PROPERTIES P ON P.TARGET_NAME = A.ASSOC_TARGET_NAME AND P.TARGET_TYPE = A.ASSOC_TARGET_TYPE"+
  " AND P.PROPERTY_NAME = 'INSTALL_LOCATION' "+
  " JOIN MGMT$TARGET_PROPERTIES P1 ON P1.TARGET_NAME = T.TARGET_NAME AND P1.TARGET_TYPE = T.TARGET_TYPE AND P1.PROPERTY_NAME = 'OracleHome' "+
  "WHERE (A.ASSOC_TARGET_TYPE = 'oracle_home' OR A.ASSOC_TARGET_TYPE IS NULL) AND T.TARGET_NAME IN (%) AND T.TARGET_TYPE IN (#) AND (UPPER(RTRIM(P.PROPERTY_VALUE,'\\/')) !=  UPPER(RTRIM(P1.PROPERTY_VALUE,'\\/'))"+
  " OR P.TARGET_GUID IS NULL)";


  /**
   * The GUID is bound as a hex string and converted with hextoraw.
   */
  public static final String GET_DATABASE_VERSION   =
    "  SELECT PROPERTY_VALUE " +
    "    FROM MGMT$TARGET_PROPERTIES " +
    "    WHERE PROPERTY_NAME='DBVersion'"+
    "  AND    TARGET_GUID    =hextoraw (?)";

  /**
   * Same shape as GET_DATABASE_VERSION, but it reads CRSVersion for a cluster.
   */
  public static final String GET_CLUSTER_VERSION   =
    "  SELECT PROPERTY_VALUE " +
    "    FROM MGMT$TARGET_PROPERTIES " +
    "    WHERE PROPERTY_NAME='CRSVersion'"+
    "  AND    TARGET_GUID    =  hextoraw(?)";

  /**
   * For each successor home of OH_GUID at the given version, counts the non-composite targets
   * associated with it. A row with a count means the successor home already has targets on it.
   */
  private static final String REDEPLOY_HOME_VALIDATION = 
           "SELECT T.TARGET_NAME, COUNT(1) FROM Mgmt$target_Associations Assoc, Mgmt$target T "+
           "WHERE Assoc.Assoc_Target_Name=T.target_name "+
           " AND Assoc.Source_Target_Type NOT IN ('composite')\n"+
           "AND T.Target_Guid in ( SELECT HEXTORAW(SUCCESSOR_OH_GUID) FROM DB_GI_OH_LINEAGE WHERE OH_GUID = ?\n" +
           "AND SUCCESSOR_OH_VERSION_ID = ? ) "+
           "GROUP BY T.TARGET_NAME";

  /**
   * Lineage GUIDs are stored as hex strings, so they are converted with hextoraw before they are
   * compared to target_guid. Every home on either side of a lineage row is listed once, because
   * UNION removes duplicates. ROWNUM=1 keeps only one host and one install location per home, so
   * each scalar subquery returns at most one row.
   */
  private static final String lineageOHQuery=
              "WITH OH_NAME AS\n"+
              "  (SELECT t.target_name,\n"+
              "    t.target_guid\n"+
              "  FROM mgmt$target t,\n"+
              "    (SELECT oh_guid FROM GP_DB_GI_OH_LINEAGE\n"+
              "    UNION\n"+
              "    SELECT successor_oh_guid FROM GP_DB_GI_OH_LINEAGE\n"+
              "    ) un\n"+
              "  WHERE hextoraw(Un.Oh_Guid)=T.Target_Guid\n"+
              "  )\n"+
              "SELECT o.target_guid,\n"+
              "  o.target_name,\n"+
              "  (SELECT Assoc_Target_Name\n"+
              "  FROM Mgmt$target_Associations\n"+
              "  WHERE ROWNUM          =1\n"+
              "  AND Assoc_Target_Type ='host'\n"+
              "  AND Source_Target_Name=o.target_name\n"+
              "  ) AS Hostname,\n"+
              "  (SELECT property_value\n"+
              "  FROM mgmt$target_properties\n"+
              "  WHERE rownum     =1\n"+
              "  AND property_name='INSTALL_LOCATION'\n"+
              "  AND Target_Name  =O.Target_Name\n"+
              "  AND Target_Type  ='oracle_home'\n"+
              "  ) AS Install_Location\n"+
              "FROM Oh_Name O\n" +
            "  ";

  /**
   * Pairs each lineage home GUID with the GUIDs of the non-composite targets associated with that
   * home.
   */
  private static final String associatedTargetsQuery =
              "WITH OH_NAME AS\n"+
              "  (SELECT t.target_name,\n"+
              "    t.target_guid\n"+
              "  FROM mgmt$target t,\n"+
              "    (SELECT oh_guid FROM GP_DB_GI_OH_LINEAGE\n"+
              "    UNION\n"+
              "    SELECT successor_oh_guid FROM GP_DB_GI_OH_LINEAGE\n"+
              "    ) un\n"+
              "  WHERE hextoraw(Un.Oh_Guid)=T.Target_Guid\n"+
              "  )\n"+
              "SELECT O.Target_Guid AS Homeguid,\n"+
              "  t.target_guid\n"+
              "FROM Mgmt$target_Associations Assoc,\n"+
              "  Mgmt$target T,\n"+
              "  OH_NAME o\n"+
              "WHERE Assoc_Target_Name=o.target_name\n"+
              "AND t.target_name      =assoc.source_target_name\n"+
              "AND T.Target_Type      =Assoc.Source_Target_Type "+
              " AND Assoc.Source_Target_Type NOT IN ('composite') ";


  /**
   * Self-referencing rows, where a home is its own successor, are skipped, and so are rows whose
   * homes are no longer in mgmt_targets.
   */
  private static String lineageTableQuery = "select oh_guid, successor_oh_guid, successor_oh_version_id from GP_DB_GI_OH_LINEAGE t1\n" + 
                                            "inner join mgmt_targets t2 on hextoraw(t1.oh_guid) = t2.target_guid\n" + 
                                            "inner join mgmt_targets t3 on hextoraw(t1.successor_oh_guid) = t3.target_guid\n" + 
                                            "where t1.oh_guid != t1.successor_oh_guid";




// CDB QUERY /////////////////////////////////////////////////////////////

private static final String lineageCdbQuery = "WITH CDB_NAME AS \n" + 
"      (SELECT t.target_name, \n" + 
"        t.target_guid \n" + 
"      FROM mgmt$target t,\n" + 
"        (SELECT oh_guid FROM GP_DB_GI_OH_LINEAGE \n" + 
"        UNION \n" + 
"        SELECT successor_oh_guid FROM GP_DB_GI_OH_LINEAGE \n" + 
"        ) un \n" + 
"      WHERE hextoraw(un.oh_Guid)= t.target_guid \n" + 
"      ) \n" + 
"    SELECT cdb.target_guid, \n" + 
"      cdb.target_name, \n" + 
"      (SELECT assoc_target_name \n" + 
"      FROM mgmt$target_associations \n" + 
"      WHERE ROWNUM          =1 \n" + 
"      AND assoc_target_type ='host' \n" + 
"      AND source_target_name= cdb.target_name \n" + 
"      ) AS HOSTNAME, \n" + 
"      (SELECT property_value \n" + 
"      FROM mgmt$target_properties \n" + 
"      WHERE rownum     =1 \n" + 
"      AND property_name='OracleHome' \n" + 
"      AND target_Name  = cdb.target_name \n" + 
"      AND target_Type in ('oracle_database','rac_database')\n" + 
"      ) AS ORACLE_HOME \n" + 
"    FROM CDB_NAME cdb \n"; 
    
    
/**
 * Lists the PDBs that each lineage CDB 'contains', leaving out the root container, which is a PDB
 * target with IS_ROOT = YES.
 */
private static final String associatedPdbTargetsQuery = "WITH CDB_NAME AS \n" + 
"      (SELECT t.target_name,\n" + 
"        t.target_guid  \n" + 
"      FROM mgmt$target t,\n" + 
"        (SELECT oh_guid FROM GP_DB_GI_OH_LINEAGE \n" + 
"        UNION \n" + 
"        SELECT successor_oh_guid FROM GP_DB_GI_OH_LINEAGE \n" + 
"        ) un \n" + 
"      WHERE hextoraw(un.oh_guid) = t.target_guid AND t.target_type in ('rac_database','oracle_database') \n" + 
"      ) \n" + 
"    SELECT cdb.target_guid,cdb.target_name AS CDB_NAME,\n" + 
"      t.target_guid,t.target_name \n" + 
"    FROM mgmt$target_associations assoc,\n" + 
"      mgmt$target t,\n" + 
"      CDB_NAME cdb \n" + 
"    WHERE source_target_name = cdb.target_name \n" + 
"    AND ASSOC_DEF_NAME='contains' \n" + 
"    AND t.target_name =assoc.assoc_target_name \n" + 
"    AND t.target_type ='oracle_pdb' \n" + 
"    AND assoc.assoc_target_name NOT IN (select target_name from mgmt$target_properties \n" +
"                              where  property_name = 'IS_ROOT' and target_type = 'oracle_pdb' AND property_value = 'YES')"; 
    

/**
 * Keeps only the lineage rows where both ends are database targets.
 */
private static String lineageCdbTableQuery = "select * from GP_DB_GI_OH_LINEAGE  where  OH_GUID In (select target_guid from mgmt_targets where target_type in ('oracle_database', 'rac_database')) \n" + 
                                             " and successor_oh_guid in  (select target_guid from mgmt_targets where target_type in ('oracle_database', 'rac_database'))";




 /**
  * Lineage lookups keyed by GUID; these stay null until they are filled.
  */
 private HashMap<String, OracleHomeTarget> oracleHomesInLineageTable = null;
 private HashMap<String, CdbTarget> cdbTargetsInLineageTable = null; 
                                                   
  private static String GET_ORACLE_HOME_BASE_LOCATION      = "select property_value from MGMT$OH_CLONE_PROPERTIES where PROPERTY_NAME='ORACLE_BASE' and HOME_LOCATION= ?";
  /**
   * Walks the lineage chain from the home that the target is installed at and returns the install
   * location of the leaf successor, the newest home. Binds: source target type, then name.
   * DISTINCT means several chains that end at the same place return a single row.
   */
  private final String  GET_DST_HOME_LOCATION     = 
   "SELECT DISTINCT PROPERTY_VALUE " +
   "FROM MGMT$TARGET_PROPERTIES " +
   " WHERE PROPERTY_NAME='INSTALL_LOCATION' " +
   " AND TARGET_GUID IN " +
   "  (SELECT SUCCESSOR_OH_GUID " +
   "  FROM DB_GI_OH_LINEAGE " +
   "  WHERE CONNECT_BY_ISLEAF = 1 " +
   "    START WITH OH_GUID IN " +
   "    (SELECT TARGET_GUID " +
   "    FROM MGMT$TARGET " +
   "    WHERE TARGET_TYPE = 'oracle_home' " +
   "    AND TARGET_NAME  IN " +
   "      (SELECT ASSOC_TARGET_NAME " +
   "      FROM MGMT$TARGET_ASSOCIATIONS " +
   "      WHERE SOURCE_TARGET_TYPE= ? " +
   "      AND SOURCE_TARGET_NAME  = ? " +
   "      AND ASSOC_DEF_NAME = 'installed_at' " +
   "      ) " +
   "    ) " +
   "    CONNECT BY PRIOR SUCCESSOR_OH_GUID = OH_GUID " +
   "  ) ";
   /**
    * Binds: the source home GUID as stored in the lineage table, then the successor version id.
    */
   private final String GET_DEST_GIMR_LOCATION = "SELECT DISTINCT PROPERTY_VALUE "
                                                 +"  FROM MGMT$TARGET_PROPERTIES "
                                                 +"  WHERE PROPERTY_NAME='INSTALL_LOCATION' "
                                                 +"  AND TARGET_GUID IN " 
                                                 +"  (SELECT hextoraw(SUCCESSOR_OH_GUID) " 
                                                 +"  FROM DB_GI_OH_LINEAGE " 
                                                 +"  WHERE OH_GUID = ? AND SUCCESSOR_OH_VERSION_ID = ?)"; 
   private final String GET_DEST_GIMR_VERSION = "SELECT DISTINCT VERSION FROM MGMT$OH_COMPONENT "
                                                +"  WHERE IS_TOP_LEVEL=1 AND TARGET_GUID IN " 
                                                +"  (SELECT hextoraw(SUCCESSOR_OH_GUID) " 
                                                +"  FROM DB_GI_OH_LINEAGE " 
                                                +"  WHERE OH_GUID = ? AND SUCCESSOR_OH_VERSION_ID = ?)";
   /**
    * A count above zero means the target's current config matches the CURRENT version of the given
    * image. Binds: IMAGE_ID, then target GUID.
    */
   private final String VALIDATE_CURRENT_HOME_WITH_CURRENT_VERSION =
    "    SELECT COUNT(*) FROM DB_GI_VERSIONS A, " +
    "              DB_GI_OH_TARGET_DETAILS B " +
    "     WHERE A.IMAGE_ID  = ? " +
    "                AND A.HASHCODE = B.CONFIG_ID AND A.STATUS = 'CURRENT'" +
    "        AND B.TARGET_GUID = ?";
  /**
   * Returns a name only when the GUID belongs to a target whose CDB property is YES.
   */
  private static final String GET_CDB_TARGET_NAME = " SELECT     \n" +
"                     target_name   \n" +
"                 FROM     \n" +
"                     mgmt$target_properties     \n" +
"                 WHERE     \n" +
"                  target_guid=hextoraw(?)\n"+ 
"                  and property_name='CDB' \n"+
"                  and property_value='YES'";

}
