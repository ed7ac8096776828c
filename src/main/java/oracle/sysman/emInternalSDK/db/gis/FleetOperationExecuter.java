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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpTargetValidationBean;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpValidationBean;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIListenerInfo;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import java.util.Arrays;
import oracle.sysman.emInternalSDK.db.gis.validator.FleetCommonValidations;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import java.util.ResourceBundle;
import oracle.sysman.emInternalSDK.db.gis.rb.GISMsg;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emInternalSDK.db.gis.util.EMRepoSQLOperation;
import java.util.HashSet;
import oracle.sysman.emInternalSDK.db.gis.beans.BugInfo;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.types.GIPatchInfoObject;
import java.util.Set;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import java.util.stream.Collectors;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import java.util.LinkedHashMap;
import oracle.sysman.emSDK.core.provision.common.model.TablePrinter;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import java.util.Collections;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import oracle.sysman.emInternalSDK.db.gis.targetoperations.AbstractAutoScheduleTargetOperations;
import oracle.sysman.emInternalSDK.db.gis.targetoperations.AttachDeployOperation;
import oracle.sysman.emInternalSDK.db.gis.targetoperations.AttachOperation;
import oracle.sysman.emInternalSDK.db.gis.targetoperations.AutoScheduleTargetOperationsFactory;
import oracle.sysman.emInternalSDK.db.gis.targetoperations.DeployExadataOperation;
import oracle.sysman.emInternalSDK.db.gis.targetoperations.DeployOperation;
import oracle.sysman.emInternalSDK.db.gis.targetoperations.MigrateOperation;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;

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
  /**
   * Walks the home lineage from every Oracle home installed at the target, following PRIOR
   * SUCCESSOR_OH_GUID = OH_GUID; CONNECT_BY_ISLEAF = 1 keeps only the last successor of each
   * chain. Binds are the source target type, then the source target name.
   */
  private final String GET_DST_HOME_VERSION = 
  "SELECT DISTINCT VERSION "+
  "  FROM MGMT$OH_COMPONENT "+
  "    WHERE IS_TOP_LEVEL=1 AND TARGET_GUID IN "+
  "  (SELECT SUCCESSOR_OH_GUID "+
  "  FROM DB_GI_OH_LINEAGE "+
  "  WHERE CONNECT_BY_ISLEAF = 1 "+
  "    START WITH OH_GUID IN "+
  "    (SELECT TARGET_GUID "+
  "    FROM MGMT$TARGET "+
  "    WHERE TARGET_TYPE = 'oracle_home' "+
  "    AND TARGET_NAME IN "+
  "      (SELECT ASSOC_TARGET_NAME "+
  "      FROM MGMT$TARGET_ASSOCIATIONS "+
  "      WHERE SOURCE_TARGET_TYPE= ? "+
  "      AND SOURCE_TARGET_NAME  = ? "+
  "      AND ASSOC_DEF_NAME      = 'installed_at' "+
  "      ) "+
  "    ) "+
  "    CONNECT BY PRIOR SUCCESSOR_OH_GUID = OH_GUID "+
  "  ) ";
  /**
   * Finds the install location of the home the target left in its most recent lifecycle history
   * entry. Both binds are the same target GUID.
   */
  private final String GET_DST_HOME_LOCATION_FOR_ROLLBACK = 
    "SELECT DISTINCT PROPERTY_VALUE "+
    " FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='INSTALL_LOCATION' AND TARGET_GUID  IN "+
    " (SELECT hextoraw(OLD_ORACLE_HOME_GUID) " +
    " FROM DB_GI_TGT_LCM_HISTORY " +
    " WHERE TARGET_GUID = ? " +
    " AND  ACTION_DATE = (SELECT MAX(ACTION_DATE) " +
    " FROM DB_GI_TGT_LCM_HISTORY " +
    " WHERE TARGET_GUID = ?) " +
    " )";
  
  /**
   * ACTION_TYPE is tested only in the outer query while MAX(ACTION_DATE) spans all action types,
   * so a row comes back only when the newest history entry for the target is an UPDATE_GIMR one.
   */
  private final String GET_DST_HOME_LOCATION_FOR_ROLLBACK_GIMR = 
      "SELECT DISTINCT PROPERTY_VALUE "+
      " FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='INSTALL_LOCATION' AND TARGET_GUID  IN "+
      " (SELECT hextoraw(OLD_ORACLE_HOME_GUID) " +
      " FROM DB_GI_TGT_LCM_HISTORY " +
      " WHERE TARGET_GUID = ? AND ACTION_TYPE='UPDATE_GIMR'  " +
      " AND  ACTION_DATE = (SELECT MAX(ACTION_DATE) " +
      " FROM DB_GI_TGT_LCM_HISTORY " +
      " WHERE TARGET_GUID = ?) " +
      " )";
  
  /**
   * Returns the window ID only when the newest window for this target and purpose has status
   * FAILED; an older failure followed by a newer window gives no row. Binds in order: hex GUID,
   * purpose, hex GUID, purpose.
   */
  private final String CHECK_LATEST_FAILED_UPDATE_GI_SIHA_DB = 
      "select ID from DB_GI_TGT_MAINT_WINDOW_DEF_E mwd ,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwt  "+
      " where mwd.id = mwt.MAINT_WINDOW_ID AND mwt.target_guid = hextoraw(?) AND mwd.purpose = ?  "+
      " AND mwd.DATE_CREATED = (select MAX(date_created) from  DB_GI_TGT_MAINT_WINDOW_DEF_E mwdd,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwtt where  mwtt.target_guid = hextoraw(?)  "+
      " AND  mwdd.purpose = ? AND mwdd.id = mwtt.MAINT_WINDOW_ID) AND mwd.status='FAILED'";

  /**
   * INPUT_DATA_NVP is matched as lines ending in CHR(10), so each pattern must match a whole line
   * up to its newline. The two binds are given twice, once for the outer row and once for the
   * MAX(date_created) subquery, so all four must be set.
   */
  private final String CHECK_LATEST_FAILED_UPDATE_PDB = 
      "select ID, INPUT_DATA_NVP from DB_GI_TGT_MAINT_WINDOW_DEF_E mwd ,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwt "+
      "       where mwd.id = mwt.MAINT_WINDOW_ID AND mwt.INPUT_DATA_NVP like '%purpose=UPDATE_PDB' || chr(10) || '%' "+
      "       AND mwt.INPUT_DATA_NVP like ? || CHR(10) || '%' AND mwt.INPUT_DATA_NVP like ? || CHR(10) || '%' AND mwd.purpose = 'UPDATE_PDB' "+
      "       AND mwd.DATE_CREATED = (select MAX(date_created) from  DB_GI_TGT_MAINT_WINDOW_DEF_E mwdd,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwtt "+
      "       where mwdd.id = mwtt.MAINT_WINDOW_ID AND mwtt.INPUT_DATA_NVP like '%purpose=UPDATE_PDB' || chr(10) || '%' "+
      "       AND mwtt.INPUT_DATA_NVP like ?  || CHR(10) || '%' AND mwtt.INPUT_DATA_NVP like ? || CHR(10) || '%'  AND mwdd.purpose = 'UPDATE_PDB' ) AND mwd.status='FAILED'";
  
  private String mImageId = null;
  private String mImageType = null;
  private String mVersionId = null;
  private String mGoldImageExternalId = null;
  private String mNormalUserCredName = "";
  private String mNormalUserCredUserName = "";
  private String mNormalUserCredGUID = null;
  private String mPrivUserCredName = "";
  private String mPrivUserCredUserName = "";
  private String mPrivUserCredGUID = null;
  private String mDbSysDbaUserCredName = "";
  private String mDbSysDbaUserCredUserName = "";
  private String mDbSysDbaUserCredGUID = null;
  private String mNormalCredentialNameOwnerStr = null;
  private String mPrivilegeCredentialNameOwnerStr = null;
  private boolean forcedVersionID = false;
  private String mDbSysDbaCredentialNameOwnerStr = null; 
  private String dbPrefix = "";
  private String dbName = "";
  private String destCDB = "";
  private Map<String,Properties> tgtGuidProperties;
  private String prefCredSetname = "";
  private String giPrivCredSetname = "";
  private String prefCredSetTargetType = "";
  private String privCredSetname = "";
  private String cdbPrivCredSetname = "";
  private String oracleHomeTargetDetails = "";
  private String mAttachHome = "";
  private boolean isRedeploy = false;
  private String targetHostName = "";
  private String mPatchList = null;
  private String mdestinationOH = null;
  private String mdestinationCDB = null;
  private String location = null;
  private boolean skipValidationChecks = false;
  private boolean skipValidations = false;
  private String mSkipSwitchDatabase = null;
  private boolean isRestApi = false;
  private String imageType = null;
  private FleetOpTargetValidationBean fleetOpTgtValidationBean = null;  
  private List<FleetOpValidationBean> validationsList = new ArrayList<FleetOpValidationBean>();
  private List<String> errors = new ArrayList<String>();
  /**
   * The bind is the source home GUID; a home with several successors yields one row for each.
   */
  public final static  String GET_SUCCESSOR_CDB_FOR_SOURCE_CDB = "select t.target_name,t.target_type "+
                                                        "    from mgmt$target t, GP_DB_GI_OH_LINEAGE o where " +
                                                        "  o.successor_oh_guid=t.target_guid and " +
                                                        "  o.oh_guid= ?";
  
  public final static  String GET_PREDECESSOR_CDB_FOR_SOURCE_CDB = "select t.target_name,t.target_type "+
                                                          " from mgmt$target t, GP_DB_GI_OH_LINEAGE o where " +
                                                          "  o.oh_guid=t.target_guid and " +
                                                          "  o.successor_oh_guid= ?";
  
  /**
   * The bind is the target GUID, given twice; the name comes from the most recent lifecycle
   * history entry.
   */
  public final static  String GET_PREDECESSOR_CDB_FOR_DEST_CDB = 
      "SELECT target_name FROM MGMT$TARGET WHERE TARGET_GUID  = \n" +
      "(SELECT OLD_ORACLE_HOME_GUID "+
      " FROM DB_GI_TGT_LCM_HISTORY "+
      " WHERE TARGET_GUID = ?\n" +
      "AND  ACTION_DATE = (SELECT MAX(ACTION_DATE) "+
      " FROM DB_GI_TGT_LCM_HISTORY "+
      " WHERE TARGET_GUID = ?) )";
  
  /**
   * Binds are the target name and type. Rows are ordered by listener GUID so the four properties
   * of one listener come back next to each other.
   */
  public final static  String GET_DB_LSNR_PROPS = "SELECT p1.property_name ,  p1.property_value "+
      " FROM mgmt$target_properties p1 "+
      " WHERE TARGET_GUID in " +
      "  (SELECT DEST_ME_GUID "+
      " FROM GC_ASSOC_INSTANCES "+
      " WHERE SOURCE_ME_GUID = " +
      "   (SELECT target_guid FROM mgmt_targets WHERE target_name = ? and target_type = ? " +
      "    )  AND ASSOC_TYPE = 'exposed_by' " +
      " )AND p1.PROPERTY_NAME IN ('Machine','OracleHome','LsnrName','Port') ORDER BY p1.target_guid";
  /**
   * Binds are the source target name and type. The rownum <= 1 limit picks a single listener
   * running from a home used by a cluster or has target on the same host, so at most one
   * listener's properties are returned.
   */
  public final static  String GET_LISTENER_PROPS = 
  "select PROPERTY_NAME, PROPERTY_VALUE from MGMT$TARGET_PROPERTIES " +
  "where target_name IN "+
  "(select TARGET_NAME "+
  " from MGMT$TARGET_PROPERTIES "+
  "where PROPERTY_NAME = 'OracleHome' " +
  "and PROPERTY_VALUE IN "+
  "(select PROPERTY_VALUE " +
  "from MGMT$TARGET_PROPERTIES "+
  "where TARGET_NAME IN (select SOURCE_TARGET_NAME "+
  "from MGMT$TARGET_ASSOCIATIONS "+
  "where ASSOC_TARGET_NAME IN(select ASSOC_TARGET_NAME "+
  "from MGMT$TARGET_ASSOCIATIONS "+
  "where SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? and ASSOC_TARGET_TYPE='host' and ASSOC_DEF_NAME='hosted_by') "+
  "and ASSOC_TARGET_TYPE='host' and SOURCE_TARGET_TYPE in ('has', 'cluster') and ASSOC_DEF_NAME='hosted_by') and PROPERTY_NAME='OracleHome') "+
        "and TARGET_TYPE='oracle_listener' and rownum <= 1) "+
  "and TARGET_TYPE='oracle_listener' " +
  "and PROPERTY_NAME in ('Machine','OracleHome','LsnrName','Port')";
  
  /**
   * Same lineage walk as GET_DST_HOME_VERSION, but reads ORACLE_BASE of the leaf homes and accepts
   * only cluster or has sources.
   */
  public final static  String GET_NEW_HOME_ORACLE_BASE_LOCATION = 
      "SELECT DISTINCT PROPERTY_VALUE FROM MGMT$OH_CLONE_PROPERTIES WHERE  "+
      "PROPERTY_NAME='ORACLE_BASE' AND TARGET_GUID IN "+
      "(SELECT SUCCESSOR_OH_GUID FROM GP_DB_GI_OH_LINEAGE WHERE "+
      "CONNECT_BY_ISLEAF = 1 START WITH OH_GUID IN "+
      "(SELECT TARGET_GUID FROM MGMT$TARGET WHERE "+
      "TARGET_TYPE = 'oracle_home' AND TARGET_NAME IN "+
      "(SELECT ASSOC_TARGET_NAME  FROM MGMT$TARGET_ASSOCIATIONS WHERE "+ 
      "SOURCE_TARGET_TYPE IN ('cluster','has') AND SOURCE_TARGET_NAME=? AND "+
      "ASSOC_DEF_NAME = 'installed_at')) CONNECT BY PRIOR "+
      "SUCCESSOR_OH_GUID = OH_GUID)";
  
  public final static  String GET_IMAGE_TYPE = 
      "select dgd.type from db_gi_definitions dgd,DB_GI_SUBSCRIPTIONS dgs where dgs.target_guid = ? and "+
      "dgs.image_id = dgd.id";
  /**
   * The listener GUID is bound as a hex string and converted with hextoraw.
   */
  private final static String GET_DB_FOR_LSNR = "SELECT SOURCE_ME_GUID " +
    " FROM GC_ASSOC_INSTANCES " +
    " WHERE DEST_ME_GUID = hextoraw(?) " +
    " AND ASSOC_TYPE = 'exposed_by'";
  public final static String GET_DB_MACHINE_NAME =  "SELECT ASSOC_TARGET_NAME "
      +"from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME = ? and "
      +"ASSOC_DEF_NAME='hosted_by' AND SOURCE_TARGET_TYPE=?  and  ASSOC_TARGET_TYPE='host' ";

  /**
   * Both managers are built on the same connection, so they share its transaction.
   */
  public FleetOperationExecuter(Properties props, Connection conn, PrintStream out)
  {
    mProperties       = props;
    mConnection       = conn;
    this.mOutPrintStream = out;
    this.mGIMaintenanceWindowManager = new GIMaintenanceWindowManager(mConnection);
    this.mGIManager = new GIManager(mConnection);
    fleetOpTgtValidationBean = new FleetOpTargetValidationBean();
  }

  /**
   * Same as the other constructor, but also records whether the call came through the REST API.
   */
  public FleetOperationExecuter(Properties props, Connection conn, PrintStream out, boolean isRestCall)
  {
    mProperties       = props;
    mConnection       = conn;
    this.mOutPrintStream = out;
    isRestApi = isRestCall;
    this.mGIMaintenanceWindowManager = new GIMaintenanceWindowManager(mConnection);
    this.mGIManager = new GIManager(mConnection);
    fleetOpTgtValidationBean = new FleetOpTargetValidationBean();
  }

  // Runs the operation and copies collected validations and errors into the validation bean.
  @Override
  public void doWork() throws Exception
  {
    // retCode stays 0 until doWork has run.
    retCode = performOperation();
    // The setters are called only for non-empty lists, so the bean keeps its own defaults when
    // nothing was collected.
    if(!validationsList.isEmpty()){
      fleetOpTgtValidationBean.setValidations(validationsList);      
    }

    if(!errors.isEmpty())
    fleetOpTgtValidationBean.setErrorMessages(errors);
  }
  
  /**
   * Holds the value returned by the last performOperation call made from doWork.
   */
  public int getRetCode()
  {
    return retCode;
  }

  // Returns the GUID of the Oracle home the given target is installed at, or null if none.
  protected String getHomeGuidForDB(String dbTargetName, String targetType) throws ProcedureException
  {
    String homeGuid = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try
    {
      // The inner select must find at most one target; it is compared with =, not IN.
      stmt = mConnection.prepareStatement(
          "SELECT DEST_ME_GUID "+
              " FROM GC$ASSOC_INSTANCES "+
              " WHERE SOURCE_ME_GUID = "+
              "  (SELECT target_guid "+
              "  FROM mgmt_targets "+
              "  WHERE target_name = ? "+
              "  AND target_type   = ? "+
              "  ) "+
              " AND ASSOC_TYPE = 'installed_at'");
      stmt.clearParameters();
      stmt.setString(1, dbTargetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      // Only the first association is used when a target is installed at several homes.
      if (rs.next()) {
        homeGuid = rs.getString(1);
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
      return homeGuid;
    }
    catch (SQLException se)
    {
      s_log.severe("Unable to get  Version ID: " + se.getMessage());
      // The SQL error text is carried in the ProcedureException message.
      throw new ProcedureException("Unable to get  home guid: " + se.getMessage());
    }
  }




    /**
     * Perform Fleet operation
     * @return 0 on success, otherwise an error code
     */
    private int performOperation()
    {
        //Determine if validations for each request needs to be validated or skipped
        skipValidations = Boolean.valueOf((String)mProperties.get("SKIP_VALIDATIONS"));
        int retVal = 0;
        //Load variables
        try
        {
            // A non-zero result from loadVariables is returned unchanged, and an exception maps to
            // -48.
            retVal = loadVariables();
        }
        catch (ProcedureException e)
        {
            s_log.severe("Exception in loading variables" + e.getMessage());
            writeMessage("Exception in loading variables" + e.getMessage());
            return -48;
        }
        if(retVal != 0)
        {
            return retVal;
        }

        //Validate the automatic schedule when no start schedule is given, unless in prerequisites-only mode
        if (isNullOrEmpty(mStartScheduleStr)) {
            String prereqsOnlyMode = (String) mProperties.get("PREREQS_ONLY");
            if (!"true".equalsIgnoreCase(prereqsOnlyMode)) {
                validateAutoScheduleOperation();
            }
        }

        retVal = validateTargets();
        if(retVal != 0)
        {
            return retVal;
        }

        //Initialize variables for deploy
        if (mMWPurpose.contains("DEPLOY") && !mMWPurpose.equalsIgnoreCase("DEPLOY_CDB") && !mMWPurpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE") && !mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") && !mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE") && !mMWPurpose.contains("EMERGENCY"))
        {
            try {
                initDeploy();
            } catch (Exception e) {
                s_log.severe("Exception in intializing Deploy operation" + e.getMessage());
                writeMessage("Exception in intializing Deploy operation" + e.getMessage());
                return -40;
            }
        }
        //Initialize variables for emergency deploy
        else if (mMWPurpose.contains("EMERGENCY"))
        {
            try {
                initEmergencyDeploy();
            }  catch (Exception e) {
                s_log.severe("Exception in intializing Deploy operation" + e.getMessage());
                writeMessage("Exception in intializing Deploy operation" + e.getMessage());
                return -40;
            }
        }
        //Validate versions and initialize variables for GIMR upgrade or update
        else if(mMWPurpose.equalsIgnoreCase("UPGRADE_GIMR") || mMWPurpose.equalsIgnoreCase("UPDATE_GIMR"))
        {
            String destGimrHomeVersion = null;
            String destGimrHomeLocation = null;
            String currentGimrHomeLocation = null;
            try
            {
                if(mIsUpgrade)
                {
                    // Validate the destination home location
                    if (validateHomeLocation() < 0)
                    return -40;
                    // Get the destination home version from the first target.
                    Iterator iterator = mTargetNameGuidMap.entrySet().iterator();
                    if (iterator.hasNext())
                    {
                       Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
                       String targetGuid = entry.getValue();
                       destGimrHomeVersion = getDestinationHomeProperty(targetGuid,"VERSION",mImageId);
                    }
                }
                else
                {
                    // Validate the destination GIMR home location
                    if (validateGimrHomeLocation() < 0)
                    return -40;
                    // Get the destination GIMR home version and location from the first GIMR home.
                    String targetGuid = null;
                    String targetName = null;
                    // An empty GIMR map leaves both version and location null, so the method
                    // returns -50 after the CRS location checks.
                    Iterator iterator = mGimrHomeNameGuidMap.entrySet().iterator();
                    if (iterator.hasNext())
                    {
                       Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
                       targetGuid = entry.getValue();
                       targetName = entry.getKey();
                       destGimrHomeVersion = getDestinationGimrHomeProperty(targetGuid,"VERSION",mVersionId);
                       destGimrHomeLocation = getDestinationGimrHomeProperty(targetGuid,"LOCATION",mVersionId);
                    }

                    // Get the current CRS home location and set it as property
                    if (isNullOrEmpty(mCurrentCRSHomeLocation)){
                        mCurrentCRSHomeLocation = ConfigUtil.getOracleHomeLocationByGuid(mConnection,getFirstTargetGuid());
                    }
                    writeLogAndMessages("Current CRS Location: " + mCurrentCRSHomeLocation);
                    if(isNullOrEmpty(mCurrentCRSHomeLocation)){
                        writeMessage("Could not find CRS Home Location.");
                        return -52;
                    }
                    setProperty("GRID_HOME_LOCATION", mCurrentCRSHomeLocation,true);
                }

                //check Destination GIMR version
                writeLogAndMessages("Destination GIMR Home Version: " + destGimrHomeVersion);
                if(isNullOrEmpty(destGimrHomeVersion)){
                    return -50;
                }
                // Get the Major Version
                String majorDestGimrHomeVersion = destGimrHomeVersion.substring(0, destGimrHomeVersion.lastIndexOf("."));
                StringTokenizer strToken = new StringTokenizer(majorDestGimrHomeVersion, ".");
                //get the first token of major version
                Integer destGimrHomeBaseVersion = Integer.parseInt(strToken.nextToken());

                //Get current CRS Version
                String currentCRSVersion = getRDBMSVersion(getFirstTargetGuid());
                writeLogAndMessages("Current CRS Version: " + currentCRSVersion);
                if(isNullOrEmpty(currentCRSVersion)){
                    return -50;
                }

                // Get the Major Version
                String majorCRSVersion = currentCRSVersion.substring(0, currentCRSVersion.lastIndexOf("."));
                StringTokenizer strToken1 = new StringTokenizer(majorCRSVersion, ".");
                //get the first token of major version
                Integer currentCRSBaseVersion = Integer.parseInt(strToken1.nextToken());

                //Current CRS version must not be lower than the destination GIMR home version
                if(currentCRSBaseVersion < destGimrHomeBaseVersion)
                {
                    writeMessage("Current CRS Version should be greater than or equal to Destination GIMR home verson..");
                    return -51;
                }
            }catch (Exception e)
            {

            }
            retCode = initUpdateRollback();
            if (retCode < 0) {
                return retCode;
            }

        }
        else if(mMWPurpose.contains("ROLLBACK_GIMR")){
            //Validate the destination GIMR home location
            if (validateGimrHomeLocation() < 0)
                return -40;

            retCode = initUpdateRollback();
            if (retCode < 0) {
                return retCode;
            }
        }
        else if (!mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") && (mMWPurpose.contains("UPDATE") || mMWPurpose.equalsIgnoreCase("UPGRADE_PDB") || mMWPurpose.equalsIgnoreCase("UPGRADE_DB") || mMWPurpose.equalsIgnoreCase("UPGRADE_RACDB") || mMWPurpose.equalsIgnoreCase("DEPLOY_CDB") || mMWPurpose.contains("DOWNGRADE") || (mMWPurpose.contains("ROLLBACK") && (!mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER") && !mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE")))))
        {

            boolean skipSwitchDatabase = (mProperties.get("skipSwitch") != null) && ("true").equalsIgnoreCase((String)mProperties.get("skipSwitch"));

            // For FPP images only a "batches" option is read: the text inside the first pair of
            // parentheses, with "%" appended, is looked up as a host pattern and the resulting
            // long names become node_list. A lookup failure leaves the list empty, so node_list is
            // then set to whatever implodeList makes of an empty list.
            if("FPP".equals(imageType))
            {
                String fppAdditionalOptions = mProperties.getProperty("FPP_OPTIONS");
                Map<String,String> FPPVariables = FPPUtil.deriveFPPOptions(fppAdditionalOptions);
                if(FPPVariables == null){
                    FPPVariables = new HashMap<String,String>();
                }

                String Lus = null;
                for (Map.Entry<String, String> entry : FPPVariables.entrySet())
                {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    String nodeList = null;
                    List<String> hostName = new ArrayList<String>();
                    if(key.equals("batches"))
                    {
                        Pattern regex = Pattern.compile("\\((.*?)\\)");
                        Matcher regexMatcher = regex.matcher(value);
                        if (regexMatcher.find()) {
                        try
                        {
                            hostName = FPPUtil.getLongHostName(regexMatcher.group(1)+"%");
                        }
                        catch (ProcedureException e)
                        {
                           //Do Nothing
                        }
                            nodeList = ConfigUtil.implodeList(hostName, ",");
                            mProperties.setProperty("node_list", nodeList);

                        }}
                }
            }


            if (!skipValidations) {
                boolean isRestoreGI = false;
                // A ROLLBACK_GI with a non-empty node_list never restores the grid, and RESTORE_DB
                // is left unset on this path.
                if (mMWPurpose.equalsIgnoreCase("ROLLBACK_GI") && mProperties.containsKey("node_list") && !isNullOrEmpty((String)mProperties.get("node_list"))) {
                    setProperty("RESTORE_GI", "false");
                } else if((mMWPurpose.equalsIgnoreCase("ROLLBACK_GI")
                        || mMWPurpose.equalsIgnoreCase("ROLLBACK_SIHA")
                        || mMWPurpose.equalsIgnoreCase("DOWNGRADE_GI")
                        || mMWPurpose.equalsIgnoreCase("DOWNGRADE_SIHA")
                        || mMWPurpose.equalsIgnoreCase("ROLLBACK_DB")
                        || mMWPurpose.equalsIgnoreCase("ROLLBACK_RACDB")) && isNullOrEmpty(mdestinationOH))
                {
                    try {


                        // If the last update was submitted with node_list, the rollback must name
                        // nodes too, so a rollback without node_list is refused with -40.
                        if (mMWPurpose.equalsIgnoreCase("ROLLBACK_GI") && !mProperties.containsKey("node_list")) {
                            String nodeList = FleetOperationsUtil.fetchRecentUpdateProcNvpData(mConnection,getFirstTargetGuid(),mMWPurpose,"node_list",false);
                            if (!isNullOrEmpty(nodeList))
                            {
                                writeMessage("\n Add the \"-node_list\" argument to the \"ROLLBACK_GI\" verb, as the previous patching was submitted with this argument. Please follow below recommendation.");
                                writeMessage("\n * Rollback the cluster starting with failed nodes followed by succeeded nodes.");
                                writeMessage("\n * Specify only failed and succeeded nodes for the rollback process.");
                                writeMessage("\n * Including unpatched cluster nodes in the -node_list argument will result in unnecessary downtime for those nodes.");
                                return -40;
                            }
                        }

                        // Check if the last Grid Update operation is failed. If yes then restore the db and grid both.
                        isRestoreGI = isRestoreGI(getFirstTargetGuid());
                        if (!isRestoreGI) {
                            setProperty("RESTORE_GI", "false");
                            setProperty("RESTORE_DB", "false");
                        } else {
                            // Restoring after a failed update needs force=true; otherwise the
                            // operation stops with -40 before anything is submitted.
                            if (!Boolean.parseBoolean(mForce)) {
                                if (mMWPurpose.equalsIgnoreCase("DOWNGRADE_GI")) {
                                    writeMessage("\n Latest grid upgrade failed.Use -force=true flag to proceed with restoring grid infrastructure.");
                                } else if (mMWPurpose.equalsIgnoreCase("DOWNGRADE_SIHA")) {
                                    writeMessage("\n Latest Oracle Restart upgrade failed.Use -force=true flag to proceed with restoring grid infrastructure.");
                                } else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_GI")) {
                                    writeMessage("\n Latest grid patching failed.Use -force=true flag to proceed with restoring grid infrastructure.");
                                } else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_SIHA")) {
                                    writeMessage("\n Latest Oracle Restart patching failed.Use -force=true flag to proceed with restoring grid infrastructure.");
                                } else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_DB")) {
                                    writeMessage("\n Latest database patching failed.Use -force=true flag to proceed with restoring database.");
                                } else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_RACDB")) {
                                    writeMessage("\n Latest RAC Database patching failed.Use -force=true flag to proceed with restoring RAC database.");
                                }
                                return -40;
                            }
                            if (mMWPurpose.equalsIgnoreCase("DOWNGRADE_GI")) {
                                writeMessage("\nLatest grid upgrade failed.Restoring grid infrastucture upgrade.");
                            } else if (mMWPurpose.equalsIgnoreCase("DOWNGRADE_SIHA")) {
                                writeMessage("\nLatest Oracle Restart upgrade failed.Restoring Oracle Restart infrastucture upgrade.");
                            } else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_GI")) {
                                writeMessage("\nLatest grid patching failed.Restoring grid infrastucture update.");
                            } else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_SIHA")) {
                                writeMessage("\nLatest Oracle Restart patching failed.Restoring Oracle Restart infrastucture update.");
                            } else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_DB")) {
                                writeMessage("\nLatest database patching failed.Restoring database update.");
                            } else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_RACDB")) {
                                writeMessage("\nLatest RAC database patching failed.Restoring RAC database update.");
                            }
                            setProperty("RESTORE_GI", "true");
                            setProperty("RESTORE_DB", "true");
                        }
                    } catch (ProcedureException e) {
                        s_log.severe("Exception while checking if the last grid update operation is failed or not.", e);
                    }
                }

                if ("ROLLBACK_PDB".equalsIgnoreCase(mMWPurpose)) {

                    try {
                        // Check if the last pdb Update operation is failed. If yes then restore the pdb
                        isRestorePDB = isRestorePDB(getFirstTargetGuid());
                        if (!isRestorePDB) {
                            setProperty("RESTORE_PDB", "false");
                        } else {
                            if (!Boolean.parseBoolean(mForce)) {
                                writeMessage("\nLatest pluggable database patching failed. Use -force=true flag to proceed with restoring pluggable database.");
                                return -40;
                            }
                            writeMessage("\nLatest pluggable database patching failed. Restoring pluggable database update.");
                            setProperty("RESTORE_PDB", "true");
                        }
                    } catch (ProcedureException e) {
                        s_log.severe("Exception while checking if the last grid update operation is failed or not.", e);
                    }
                }


                if(!skipSwitchDatabase) {
                    // The destination home is not validated when restoring, since the restore does
                    // not move to a new home.
                    if (!(isRestoreGI || isRestorePDB)) {
                        // Validate the destination home location
                        if (validateHomeLocation() < 0)
                            return -40;
                    }
                }
            }

            retCode = initUpdateRollback();
            if (retCode < 0) {
                return retCode;
            }
        }

        else if(mMWPurpose.equalsIgnoreCase("MIGRATE_LISTENER") || mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER"))
        {
            if(!skipValidations){
                //Validate the destination home location
                if (validateHomeLocation() < 0){
                    writeMessage("Already running on the same Oracle Home.");
                    return -25;
                } 
            }
            retCode = initMigrateListener();
            if (retCode < 0) {
                return retCode;
            }
        }

        //Add credentials to property list incase of pluggable database operation.
        if(mMWPurpose.equalsIgnoreCase("ATTACH_CDB"))
        {
            if(isNullOrEmpty(destCDB))
            {
                writeMessage("Destination CDB target is mandatory");
                return -48;
            }
            setProperty("NORMAL_CREDS_GUID", mNormalUserCredGUID);
            setProperty("GI_NORMAL_CREDS_GUID", mNormalUserCredGUID);
            setProperty("PRIVILEDGE_CREDS_GUID", mPrivUserCredGUID);
            setProperty("NORMAL_CREDS_NAME", mNormalCredentialNameOwnerStr);
            setProperty("PRIV_CREDS_NAME", mPrivilegeCredentialNameOwnerStr);
            if(null != mDbSysDbaUserCredGUID)
                setProperty("DB_CREDS_GUID", mDbSysDbaUserCredGUID);
            if(null != mDbSysDbaCredentialNameOwnerStr)
                setProperty("DB_CREDS_NAME", mDbSysDbaCredentialNameOwnerStr);

        }

        boolean prereqsOnlyMode = false;
        if (mProperties.containsKey("PREREQS_ONLY")) {
            prereqsOnlyMode = Boolean.valueOf((String) mProperties.get("PREREQS_ONLY"));
        }
        boolean skipRemoteHostValidations = false;
        if (mProperties.containsKey("SKIP_REMOTE_HOST_VALIDATIONS")) {
            skipRemoteHostValidations = Boolean.valueOf((String) mProperties.get("SKIP_REMOTE_HOST_VALIDATIONS"));
        }

        // Do not submit the DP only when the operation is in prerequisites-only mode and user indicates
        // SKIP_REMOTE_HOST_VALIDATIONS=true. In rest of the cases, submit the DP.
        if ((prereqsOnlyMode) && (skipRemoteHostValidations)) {

            // Write to metadata and log that the fleet maintenance DP is not going to be submitted.
            writeMessage("Metadata validations complete. Remote host validations will be skipped.\n");
            s_log.info("Fleet maintenance DP in prerequisites-only mode will not be submitted as the user has indicated SKIP_REMOTE_HOST_VALIDATIONS=true");
        } else {
            // Submit the DP unless submission is turned off.
            if (isNullOrEmpty(mSubmitDP) || !("false").equals(mSubmitDP)) {
                retVal = submitOperation();
            }

            if(retVal != 0)
            {
               return retVal;
    	    }
        }
        return 0;
    }

    /**
     * Collects OH location data for the target
     * @param OHGuid
     * @return OH location of the target
     * @throws ProcedureException
     */
    public String getOHLocation(String OHGuid) throws ProcedureException
    {
        // Null or empty GUID returns null without querying; a target with no INSTALL_LOCATION row
        // also yields null.
        if ((OHGuid == null) || (OHGuid.isEmpty())) {
            return null;
        }

        String OHLocation = null;
        PreparedStatement stmt = null;
        ResultSet     rs   = null;

        try {
            stmt = mConnection.prepareStatement("SELECT Property_value\n" +
                    "From Mgmt$target_Properties\n" +
                    "WHERE target_guid= hextoraw(?) \n" +
                    "AND PROPERTY_NAME='INSTALL_LOCATION'");
            stmt.clearParameters();
            stmt.setString(1, OHGuid);

            rs = stmt.executeQuery();

            if (rs.next()){
                OHLocation = rs.getString(1);
            }


            // Result set and statement are closed only on success; on SQLException they stay open.
            JDBCUtil.close(rs);
            JDBCUtil.close( stmt );

            return OHLocation;
        }
        catch (SQLException se) {
            throw new ProcedureException("Unable to get  OH location data for the target: " + se.getMessage());
        }
    }

    /**
     * Initialize variables for migrating listener.
     *
     * @returns      int - errorCode or 0
     */
    private int initMigrateListener() {
        try {
            String lsnrTargetName = (String) mProperties.get("lsnr_target_name");
            
            // The listener details and the guid lookup both use the lsnr_target_name property; any
            // failure here returns -43.
            GIListenerInfo lsnrInfo = getLsnrInfo(lsnrTargetName);
            
            setProperty("NORMAL_CREDS_GUID", mNormalUserCredGUID);
            setProperty("PRIVILEDGE_CREDS_GUID", mPrivUserCredGUID);

            String lsnrInfoString = getLsnrCSString(lsnrInfo);
            setProperty("LSNR_INFO_TARGET_LIST", lsnrInfoString, true);
            String targetGuid = getTargetGuid((String) mProperties.get("lsnr_target_name"), "oracle_listener");
            if (!isNullOrEmpty(mWindowsSecCreds))
                setProperty("WIN_SEC_NAMED_CRED_NAME", mWindowsSecCreds);
            // The new home location is resolved from the image only when validations are on.
            if (!skipValidations) {
                setProperty("NEW_ORACLE_HOME_LOCATION", getDestinationHomeProperty(targetGuid, "LOCATION", mImageId));
            }
        } catch (Exception e) {
            writeMessage("Error in oracle home details. Check OMS logs for more details.");
            s_log.severe("Error in oracle home details." + e.getMessage());
            return -43;
        }
        return 0;
    }

    /**
     * Method to return the delimited String of listener info.
     *
     * @param lsnrInfo
     * @return semicolon-delimited host, Oracle home, target name, listener name and port
     */
    private String getLsnrCSString(GIListenerInfo lsnrInfo) {
        // The order host;home;target name;listener name;port forms the LSNR_INFO_TARGET_LIST
        // value, so readers of that property depend on it; a ";" inside a field would shift the
        // positions.
        String semiColon = ";";
        return lsnrInfo.getHostName() + semiColon + lsnrInfo.getOracleHome() + semiColon + lsnrInfo.getLsnrTargetName() + semiColon + lsnrInfo.getLsnrName() + semiColon + lsnrInfo.getPort();
    }
	
	
	private int validateTargets()
	{
		int retVal = 0;
		// Emergency runs, and forced runs that name a destination home or CDB, skip the
		// image-version lookup and subscription checks; the flag is only ever set here, never
		// cleared.
		if(this.mMWPurpose.contains("EMERGENCY") || (( !isNullOrEmpty(this.mdestinationOH) ||  !isNullOrEmpty(this.mdestinationCDB) ) &&  Boolean.parseBoolean(this.mForce))){
			skipValidationChecks = true;
		}
		// Oracle home association checks run only when METADATA_CHECK_CORRECTION is present and
		// not "ignore"; this happens before the skip flag is consulted, so even emergency runs can
		// stop here.
		if (mProperties.containsKey("METADATA_CHECK_CORRECTION") && !mProperties.getProperty("METADATA_CHECK_CORRECTION").equalsIgnoreCase("ignore") ){
			retVal = validateOHAssocs();
			if (retVal != 0)
				return retVal;
		}
		if (!skipValidationChecks) {
			retVal = setImageVersionExternalId();
			if (retVal != 0)
				return retVal;
		}


		// Only the string "true", in any case, disables the switch checks; a missing or non-String
		// value leaves them on.
		boolean skipSwitchDatabase = mProperties.get("skipSwitch") != null && ((String)(mProperties.get("skipSwitch"))).equalsIgnoreCase("true") ? true : false;
		// Both blocks below require a destination home; with none, neither check runs and
		// mVersionId stays as set earlier.
		if ((mMWPurpose.contains("UPDATE") || mMWPurpose.equals("DEPLOY_CDB") || mMWPurpose.contains("ROLLBACK"))  && !skipSwitchDatabase && !isNullOrEmpty(this.mdestinationOH)){
			retVal = validateIfTargetIsRunningFormDestinationLocation();
			// The version is forced to "NA" even when the running-location check fails, because
			// the return follows the assignment.
			mVersionId = "NA";
		}
		// This return covers only the running-location result; retVal is still zero here whenever
		// that block was skipped.
		if (retVal != 0)
		  return retVal;
		
		if ((mMWPurpose.contains("UPDATE") || mMWPurpose.equals("DEPLOY_CDB") || mMWPurpose.contains("ROLLBACK")) && !skipSwitchDatabase && !isNullOrEmpty(this.mdestinationOH)){
				retVal = validateIfOracleHomeTargetExistsInEM();
				if (retVal != 0)
					return retVal;
		}

		if (this.mMWPurpose.equals("DEPLOY_DB_SOFTWARE") || this.mMWPurpose.equals("DEPLOY_RAC_SOFTWARE")){
			if (!"oracle_home".equalsIgnoreCase(mTargetType)){
				// The result of this validation is discarded, so it cannot stop the run.
				validateSrcOracleHome();
			}
		}
		else if (this.mMWPurpose.equals("UPDATE_DB") || this.mMWPurpose.equals("UPDATE_RACDB")){
			// Only the first target in the list is checked for the home association.
			String dbTargetName = getFirstTargetName();
			// Starts true so that a SQL failure still enters the success branch below and
			// overwrites the ERROR status set in the catch.
			boolean ohTgtAssociated = true;

			// Check that the database has an Oracle home association
			FleetOpValidationBean ohAssocValidationBean = new FleetOpValidationBean();
			ohAssocValidationBean.setId("OH_TARGET_ASSOC_VALIDATION");
			ohAssocValidationBean.setName("Oracle home target association validation");
			try{
			   ohTgtAssociated = FleetCommonValidations.isOHAssocWithRefTgt(mConnection, dbTargetName, this.mTargetType);
			} catch(SQLException e){
			   String errMsg = "Error while checking if Oracle home is associated with the target '" + dbTargetName + "': " + e.getMessage();
			   if (!this.isRestApi){
                              this.writeMessage(errMsg);
                           }
			   s_log.severe(errMsg, e);
			   ohAssocValidationBean.setDescription(errMsg);
                           ohAssocValidationBean.setStatus("ERROR");
			}

			if (ohTgtAssociated){
				ohAssocValidationBean.setDescription("Oracle home is associated with the target.");
                                ohAssocValidationBean.setStatus("SUCCESS");
				if (this.mMWPurpose.equals("UPDATE_RACDB")) {
					// A RAC database needs a home whose binaries are RAC linked
					FleetOpValidationBean ohRACBinLinkedValidationBean = new FleetOpValidationBean();
					ohRACBinLinkedValidationBean.setId("OH_RAC_BINARY_LINKED_VALIDATION");
					ohRACBinLinkedValidationBean.setName("Oracle Home Validation");
					boolean isRacLinked = true;
					try {
					  String ohTgtGuid = FleetOperationsUtil.getOHTgtGuidAssocWithRefTgt(mConnection, dbTargetName, this.mTargetType);
					  // Any exception from the lookup or the RAC check is only logged, and no RAC
					  // bean is added in that case.
					  isRacLinked = isOracleHomeRACLinked(ohTgtGuid);
					  if (isRacLinked) {
						  ohRACBinLinkedValidationBean.setDescription("Home is RAC enabled");
						  ohRACBinLinkedValidationBean.setStatus("SUCCESS");
					  } else {
						  String racErrMsg = "Home is not RAC enabled";
						  s_log.severe("Home is not RAC enabled");
						  ohRACBinLinkedValidationBean.setDescription("Home is not RAC enabled");
						  ohRACBinLinkedValidationBean.setStatus("ERROR");
						  // The RAC bean is added only on failure; a RAC-linked home leaves no
						  // entry in validationsList.
						  validationsList.add(ohRACBinLinkedValidationBean);
						  if (!this.isRestApi) {
							 this.writeMessage("Home is not RAC enabled");
						  }

					  }
					} catch (Exception e){
					   s_log.severe("Exception while doing validation for RAC Binary Linked", e);
					}
				}
			} else {
				String errMsg = "There is no Oracle home associated with the target '" + dbTargetName + "'. Check OMS logs for more details.";
				if (!this.isRestApi){
			                this.writeMessage(errMsg);
			        }

				s_log.severe("The 'installed_at' association is missing for the target '" + dbTargetName + "'.");
				ohAssocValidationBean.setDescription(errMsg);
				ohAssocValidationBean.setStatus("ERROR");
			}
		    	// One association bean is always added for UPDATE_DB and UPDATE_RACDB, whatever
		    	// its status.
		    	validationsList.add(ohAssocValidationBean);	
		}

		if (this.mMWPurpose.equals("UPDATE_DB") || this.mMWPurpose.equals("UPDATE_RACDB") || this.mMWPurpose.equals("UPDATE_SIHA") || this.mMWPurpose.equals("UPDATE_GI")) {
                        String targetName = getFirstTargetName();
			FleetOpValidationBean validationBean = new FleetOpValidationBean();
			validationBean.setId("CONFIG_TARGET_USER_PRIV_VALIDATION");
                        validationBean.setName("Configure target privilege validation");	
			// A missing privilege is recorded as ERROR but does not change retVal, so the run
			// continues.
			boolean userPermission = FleetCommonValidations.isUserConfigTargetPermissionOnTarget(targetName, this.mTargetType);
        		if(userPermission) {
								validationBean.setDescription("Verfied that EM user has 'configure target' privileges on the target.");
                                validationBean.setStatus("SUCCESS");
			} else {
        			    String errMsg="EM user does not have 'configure target' privileges on the target: "+targetName+" ("+mTargetType+").";
                if (!this.isRestApi)
                 	this.writeMessage(errMsg);

                 s_log.severe(errMsg);
								validationBean.setDescription(errMsg);
                                validationBean.setStatus("ERROR");
            }	
		 	validationsList.add(validationBean);	
        }

		if (this.mMWPurpose.equals("UPDATE_SIHA")) 
		{
		 String targetName = getFirstTargetName();
			FleetOpValidationBean validationBean = new FleetOpValidationBean();
			validationBean.setId("NON_HIGH_AVAILABLITY_MANAGED_ASM_DB_VALIDATION");
                    validationBean.setName("Non high availability managed ASM DB validation");
					try{
					    // This local shadows the targetHostName field, so the field is never set
					    // here.
					    String targetHostName = getCurrentDatabaseMachineName(targetName);
						if (isNullOrEmpty(targetHostName)){
							validationBean.setDescription("Unable to find SIHA target host name.");
							validationBean.setStatus("ERROR");
							this.writeMessage("Could not find SIHA target host name.");
							// This is the only SIHA outcome that stops validation; the ERROR bean
							// built just above is not added to the list.
							return -52;
						}
						List<String> dbTargets = ConfigUtil.getDbList(mConnection, targetHostName, "ALL");
						// With no databases on the host, no bean is recorded and the SIHA check
						// passes silently.
						if (dbTargets != null && dbTargets.size() > 0)
						{
							s_log.info("\nRunning databases on the SIHA host: "+Arrays.toString(dbTargets.toArray())+"\n");
							/*SIHA not managed*/
							List<String> nonHASManagedDbs = ConfigUtil.getNonHASManagedSihaDbs(EMExecutionContext.getExecutionContext().getConnection(), dbTargets, "oracle_database");
							if (nonHASManagedDbs != null && nonHASManagedDbs.size() > 0){
								s_log.info("\nDatabase(s) which is/are not managed by high availability: "+Arrays.toString(nonHASManagedDbs.toArray())+"\n");
							}else{
								s_log.info("\n All the running databases on the SIHA are managed by high availability. \n");
							}
							
							List<String> asmDbTargets = ConfigUtil.getAsmDbList(mConnection, dbTargets, "oracle_database");
							if (asmDbTargets != null && asmDbTargets.size() > 0){
								s_log.info("\nDatabases which are using ASM as storage"+Arrays.toString(asmDbTargets.toArray())+"\n");
							}else{
								s_log.info("\n All the running databases on the SIHA are not using ASM as storage. \n");
							}
								if (nonHASManagedDbs != null && nonHASManagedDbs.size() > 0){
									List<String> nonHAManagedAsmDbs = new ArrayList<String>();
									for(int i =0 ; i < dbTargets.size() ; i++){
										String tgtName= dbTargets.get(i);
										// A database is flagged only when it is both outside
										// high-availability management and using ASM; for example,
										// with [a, b, c], non-HA [a, b] and ASM [b, c], only b is
										// reported.
										if(!isNullOrEmpty(tgtName) && nonHASManagedDbs.contains(tgtName) && (asmDbTargets != null && asmDbTargets.contains(tgtName))){
											nonHAManagedAsmDbs.add(tgtName);
										}
									}
							
									String warnMsg = null;
									if (nonHAManagedAsmDbs != null && nonHAManagedAsmDbs.size() > 0){
										// Singular and plural wording are chosen from the count of
										// flagged databases.
										if(nonHAManagedAsmDbs.size() == 1){
											warnMsg= "The database "+Arrays.toString(nonHAManagedAsmDbs.toArray())+" is not high availability managed ASM database.\n SIHA patching will impact this database. Stop this database and start it back after SIHA patching.";
											this.writeMessage("\nWARNING: The database "+Arrays.toString(nonHAManagedAsmDbs.toArray())+" is not high availability managed ASM database.\nSIHA patching will impact this database. Start this database manually after SIHA patching.");
									}else{
											warnMsg= "The databases "+Arrays.toString(nonHAManagedAsmDbs.toArray())+" are not high availability managed ASM databases.\n SIHA patching will impact these databases. Stop these databases and start them back after SIHA patching.";
											this.writeMessage("\nWARNING: The database "+Arrays.toString(nonHAManagedAsmDbs.toArray())+ " is not high availability managed ASM databases.\nSIHA patching will impact these databases'. Start these databases manually after SIHA patching.");
										}
										validationBean.setDescription(warnMsg);
			                            // A WARNING status does not change retVal; SIHA patching
			                            // proceeds.
			                            validationBean.setStatus("WARNING");
								}else
								{
									warnMsg= "All the databases on SIHA host are managed by high availability.";									
									validationBean.setDescription(warnMsg);
                                    validationBean.setStatus("SUCCESS");
								}
			 	                validationsList.add(validationBean);	
							}

					}
					}
					catch(Exception e){
						// On an exception the ERROR bean is not added to validationsList and
						// validation continues.
						s_log.severe("Unable to validate SIHA database whether it is managed by high availability", e.getMessage());
						validationBean.setDescription("Unable to validate SIHA database whether it is managed by high availability.");
                        validationBean.setStatus("ERROR");
					}
		}

		if (this.mMWPurpose.equals("DEPLOY_CDB") && !skipSwitchDatabase && !isNullOrEmpty(this.mdestinationOH)){
			retVal = validateIfTargetisCDB();
			if (retVal != 0)
				return retVal;
		}
		
		if (this.mMWPurpose.contains("UPDATE_PDB") && !skipSwitchDatabase   && !isNullOrEmpty(this.mdestinationCDB) ){
			retVal = validateIfDestCDBTargetExistsInEM();
			mVersionId = "NA";
			if (retVal != 0)
				return retVal;
		}
		
		// Exadata software updates skip the current-version check, and so do runs with the
		// database switch disabled.
		if (this.mMWPurpose.contains("UPDATE") && !skipSwitchDatabase && !(this.mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE")))
		{
                  if (mTargetType.equalsIgnoreCase("oracle_pdb")) 
                  {
                    // The PDB result is discarded; only non-PDB targets can stop the run here.
                    validateIfPDBTargetIsAlreadyOnCurrentVersion();
                  } else {
                    retVal = validateIfTargetIsAlreadyOnCurrentVersion();
                    }
		}
		else if (this.mMWPurpose.equalsIgnoreCase("MIGRATE_LISTENER") || this.mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER")){
			retVal = validateIfListenerIsAlreadyOnCurrentVersion();
		}
			
	       // Subscription validation is skipped when a location is passed.
	        if (retVal != 0)
		  return retVal;
        // Because && binds tighter than ||, a rollback to a destination home always validates the
        // subscription, even when checks are skipped or a location is given.
        if (!skipValidationChecks && isNullOrEmpty(this.location) && isNullOrEmpty(this.mdestinationOH) && isNullOrEmpty(this.mdestinationCDB) && !"oracle_home".equalsIgnoreCase(mTargetType) || ( !isNullOrEmpty(this.mdestinationOH) && this.mMWPurpose.contains("ROLLBACK") )){
        		retVal = validateSubscription();
        		if (retVal != 0)
        			return retVal;
        }

	if (!"DEPLOY_EXADATA_SOFTWARE".equalsIgnoreCase(mMWPurpose) && (!"UPDATE_EXADATA_SOFTWARE".equalsIgnoreCase(mMWPurpose)) && !"ROLLBACK_EXADATA_SOFTWARE".equalsIgnoreCase(mMWPurpose)){
			// All targets in the comma-separated list are checked here, unlike the first-target
			// checks above, and any failure returns -59.
			List<String> targetNameList = explodeString(mCommaSeparatedTargetNameList, ",");
			if(!validateDBVersion(targetNameList, mTargetType)){
			return -59;
		}
	}

                // Skip the listener-inside-OH validation for Exadata software
		if(!( mMWPurpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE") ||  mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") || mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE"))){
                // This overwrites retVal, so any nonzero value from the version checks was already
                // returned above.
                retVal = validateIfListenerIsInsideOH();
		}
		
		if (retVal != 0)
			return retVal;
		
		retVal = validatePlatform();
		
		if (retVal != 0)
			return retVal;
	
		
		if(mMWPurpose.equalsIgnoreCase("UPDATE_DB")){
			// Standby options are checked only for UPDATE_DB with the "standby" role, in any case,
			// and the result is ignored.
			if (mProperties.containsKey("dataguard_role") && !isNullOrEmpty((String)mProperties.get("dataguard_role")) && 
				((String)mProperties.get("dataguard_role")).equalsIgnoreCase("standby"))
					validateStandbyOptions();
		}
		
		// Emergency runs use a separate check for an already-deployed home, below, so this block
		// excludes them.
		if(!mMWPurpose.contains("EMERGENCY") && mMWPurpose.contains("DEPLOY") && !mMWPurpose.equalsIgnoreCase("DEPLOY_CDB") && !mMWPurpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE") && !mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") && !mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE"))	
		{	
			String targetName = null;
			retVal = checkIfOracleHomeAlreadyDeployed();
			if (retVal != 0)
				return retVal;
		
			retVal = validateCVUFlages();
			if (retVal != 0)
				return retVal;
		}	
	       
		if(mMWPurpose.contains("EMERGENCY"))
		{	
			String targetName = null;
		
			retVal = checkIfEmergencyOracleHomeAlreadyDeployed();
			if(retVal != 0)
				return retVal;			
		}
		if (!mMWPurpose.equalsIgnoreCase("ATTACH_CDB") && !mMWPurpose.equalsIgnoreCase("DEPLOY_CDB") && !mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") && !mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE")){
			// Attach and deploy of a CDB, and Exadata updates and rollbacks, skip this check.
			retVal = verifyIfImageVersionAlreadyDeployed();
		}
		if(retVal != 0)
			return retVal;		
		// REST API calls skip the check for an already-updated Exadata image.
		if((mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") || mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE")) && !isRestApi) {
					retVal = checkImageisAlreadyUpdated();
		}

		if(retVal != 0)
			return retVal;
		// The maintenance check is skipped only for UPDATE_EXADATA_SOFTWARE when skipValidations
		// is set; every other purpose always runs it.
		if ((!mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE")) || (!skipValidations)) {
		    retVal = checkMaintenanceActivity();
		}
		if(retVal != 0)
			return retVal;
		return 0;
	}

	/**
	 * This method submits the operation as a maintenance window.
	 *
	 * @return 0 on success or when there are no targets, -14 on failure
	 */
	protected int submitOperation()
	{
	    int flag = 0;
	    List<GIMaintenanceWindowsDefObj> maintDefList = new ArrayList<GIMaintenanceWindowsDefObj>();
	    List<GIMaintenanceWindowTarget> maintTargets = null;
	    String maintWindowId = null;

	    // With no targets nothing is submitted and the method reports success (0), not failure.
	    if (mTargetNameGuidMap.size() < 1) {
	        return flag;
	    }

	    maintTargets = new ArrayList<GIMaintenanceWindowTarget>();
	    try {
	        Map<String, String> targetMapToUse = null;
	        // Software deployment purposes other than CDB and Exadata software windows are keyed
	        // by Oracle home, so the home map is used instead of the target map.
	        if ((mMWPurpose.contains("DEPLOY")
	            && !mMWPurpose.equalsIgnoreCase("DEPLOY_CDB")
	            && !mMWPurpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE")
	            && !mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE")
	            && !mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE"))) {
	            targetMapToUse = mOracleHomeNameGuidMap;
	        } else if (mMWPurpose.equalsIgnoreCase("MIGRATE_LISTENER")
	            || mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER")) {
	            // Listener migration and rollback target only the listener named in the
	            // lsnr_target_name property, looked up as an oracle_listener target.
	            targetMapToUse = new HashMap();
	            String lsnrTargetName = (String) mProperties.get("lsnr_target_name");
	            String lsnrTargetGuid = getTargetGuid(lsnrTargetName, "oracle_listener");
	            targetMapToUse.put(lsnrTargetName, lsnrTargetGuid);
	        } else {
	            targetMapToUse = mTargetNameGuidMap;
	        }
	        for (Map.Entry<String, String> entry : targetMapToUse.entrySet()) {

	            String submissionData = getSubmissionData();
	            String targetGuid = entry.getValue();
	            // PDB update, upgrade and rollback use per-target properties when they exist for
	            // the GUID; other targets keep the shared submission data.
	            if ((mMWPurpose.equalsIgnoreCase("UPDATE_PDB")
	                || mMWPurpose.equalsIgnoreCase("UPGRADE_PDB")
	                || mMWPurpose.equalsIgnoreCase("ROLLBACK_PDB"))
	                && null != tgtGuidProperties && tgtGuidProperties.containsKey(targetGuid)) {

	                submissionData = getSubmissionData(tgtGuidProperties.get(targetGuid));
	            }
	            maintTargets.add(new GIMaintenanceWindowTarget("", "1",
	                "", "1", targetGuid, submissionData, ""));
	        }
	        maintDefList.add(new GIMaintenanceWindowsDefObj("", "1",
	            mVersionId, getFormattedDateCurrentDate(), "1", "1",
	            mStartScheduleStr, mStartScheduleStr, "none",
	            EMExecutionContext.getExecutionContext().getEMUser(), mMWName, mMWDesc, mMWPurpose));
	        try {
	            String procPurpose = null;
	            String procName =
	                (String) mProperties.get("procedure_name_prefix");
	            String prereqsOnlyMode = (String) mProperties
	                .get("PREREQS_ONLY");
	            if (null != prereqsOnlyMode
	                && "true".equalsIgnoreCase(prereqsOnlyMode)) {
	                // Prerequisite-only runs get a "_Prereqs" suffix, or just "Prereqs" when no
	                // prefix was given.
	                procName =
	                    (isNullOrEmpty(procName)) ? ("Prereqs") : (procName + "_Prereqs");
	            }
	            // Purposes starting with "PS_" map to "Upgrade"; the named CDB and Exadata
	            // purposes keep their full text; any other purpose uses the text before its first
	            // underscore, e.g. "UPDATE_PDB" gives "UPDATE".
	            if (mMWPurpose.contains("DEPLOY_CDB")) {
	                procPurpose = "DEPLOY_CDB";
	            } else if (mMWPurpose.startsWith("PS_")) {
	                procPurpose = "Upgrade";
	            } else if (mMWPurpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE")) {
	                procPurpose = "DEPLOY_EXADATA_SOFTWARE";
	            } else if (mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE")) {
	                procPurpose = "UPDATE_EXADATA_SOFTWARE";
	            } else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE")) {
	                procPurpose = "ROLLBACK_EXADATA_SOFTWARE";
	            } else {
	                procPurpose = mMWPurpose.split("_")[0];
	            }
	            // Targets whose procedure instance name is rejected are dropped before the window
	            // is created, so one bad name does not fail the whole operation.
	            removeInvalidInstanceNames(maintTargets,
	                getInvalidInstanceNames(maintTargets, procName, procPurpose));

	            // If every target was dropped there is nothing to schedule, so -14 is returned
	            // before any timezone check or window creation.
	            if (maintTargets.size() <= 0) {
	                String errMsg = "No valid targets to create maintenance window";
	                writeMessage(errMsg);
	                errors.add(errMsg);
	                return -14;
	            } else {
	                // The window's instance name is built from the first target name up to its
	                // first dot, e.g. "db1.example" gives "db1".
	                mGIMaintenanceWindowManager.setProcedureInstanceName(
	                    getDefaultInstanceName(getFirstTargetName().split("\\.")[0], procName,
	                        procPurpose));
	            }
	        } catch (Exception e) {
				// A failure while naming the procedure is recorded but does not stop creation of
				// the window.
				s_log.severe("Exception in setting procedure name", e);
				String errMsg = "Exception while setting the procedure name: " + e.getLocalizedMessage();
				errors.add(errMsg);
	        }
	        // Only go on when each target and its agent are on the same timezone.
	        List<String> targetNameList = explodeString(mCommaSeparatedTargetNameList, ",");
	        for (String targetName : targetNameList) {
	            // The target type is passed with a leading "%" wildcard. Result 1 means same
	            // timezone, 2 aborts the whole submission, 3 means a remote agent, and any other
	            // value is only logged.
	            int tz_check_result = mGIManager.validateAgentTimezone(mConnection, targetName,
	                "%" + mTargetType);
	            String tz_check_msg = "Target " + targetName;
	            if (tz_check_result == 1) {
	                tz_check_msg = tz_check_msg + " and it's agent are on same timezone";
	            } else if (tz_check_result == 2) {
	                tz_check_msg =
	                    tz_check_msg
	                        + " and it's agent are on different timezones. Please ensure they both are on same timezone";
	                throw new Exception(tz_check_msg);
	            } else if (tz_check_result == 3) {
	                tz_check_msg = tz_check_msg + " is managed by a remote agent";
	            } else {
	                tz_check_msg = tz_check_msg + "'s agent timezone could not be checked";
	            }
	            s_log.info(tz_check_msg);
	        }
	  
	        // This call is reached only when no target reported a timezone mismatch.
	        maintWindowId = mGIMaintenanceWindowManager.createMaintenanceWindow(maintDefList,
	            mStartSchedule, null, true, maintTargets, tgtOperationList);

	        // A suspended-mode message, when set, replaces the usual success message.
	        if (!isNullOrEmpty(mSuspendedModeMsg)) {
	            writeMessage(mSuspendedModeMsg);
	        } else {
	            writeMessage("Operation '" + mMWName
	                + "' created successfully. ");
	        }
	        // It gives information about the targets of a maintenance window
	        if (null != maintWindowId) {
	            mGIMaintenanceWindowManager
	                .getMaintenanceWindowTargets(maintWindowId, 0);
	        }
	        return 0;
	    } catch (Exception e) {
	        // Any failure, including a timezone mismatch, is reported to the user, added to the
	        // error list and returned as -14.
	        writeMessage("Unable to create maintenance window, check the OMS log for details:" + e.getMessage());
			String errMsg = "Exception while creating maintenance window: " + e.getLocalizedMessage();
            errors.add(errMsg);
	        return -14;
	    }
	}

	private boolean validateDBVersion(List<String> targetNameList, String targetType) {
		// Oracle home targets skip version validation.
		if ("oracle_home".equalsIgnoreCase(targetType)) {
			return true;
		}
		// The first target with an invalid version, or whose version cannot be read, makes the
		// whole check return false.
		for (String targetName : targetNameList) {
			try {
				String targetVersion =
						TargetUtil.getTargetProperty(targetName, targetType,
								"orcl_gtp_target_version");
				if (!ConfigUtil.versionValidate(targetVersion)) {
					writeMessage("Target: " + targetName + " has invalid version: " + targetVersion);
					return false;
				}
			} catch (Exception e) {
				writeMessage("Could not fetch version. Check OMS logs for more details");
				s_log.severe("Could not fetch version: " + e.getMessage());
				return false;
			}
		}
		return true;
	}

	private void removeInvalidInstanceNames(
			List<GIMaintenanceWindowTarget> targets,
			List<GIMaintenanceWindowTarget> toRemove) {
		// Relies on equals() of GIMaintenanceWindowTarget to match the entries that were collected
		// as invalid.
		targets.removeAll(toRemove);
	}

	private List<GIMaintenanceWindowTarget> getInvalidInstanceNames(List<GIMaintenanceWindowTarget> targets,
			String procName, String procPurpose) {
		List<GIMaintenanceWindowTarget> toRemove = new ArrayList<GIMaintenanceWindowTarget>();
		String mTargetGuid = null;
		String mTargetName = null;
		String instanceName = null;
		String tgtName = null;
		for (GIMaintenanceWindowTarget obj : targets) {
			mTargetGuid = obj.getmTargetGuid();
			mTargetName = getTargetNameByGuid(mTargetGuid);
			// A GUID missing from the target map gives a null name, which is passed on unchanged
			// and ends up as the text "null" in the instance name.
			tgtName =  ( (!isNullOrEmpty(mTargetName)) ? mTargetName.split("\\.")[0] : mTargetName);
			instanceName = getDefaultInstanceName(tgtName, procName, procPurpose);
			if (!mGIMaintenanceWindowManager.isValidInstanceName(instanceName)) {
				writeMessage("Target " + mTargetName + " will be removed from this operation. Check log for details.");
				toRemove.add(obj);
			}
		}
		return toRemove;
	}

	private String getTargetNameByGuid(String guid) {
		// Linear reverse lookup; if several names share a GUID, whichever entry the map yields
		// first wins.
		for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {
			if (guid.equals(entry.getValue())) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * This method generates default instance name.
	 */
	private String getDefaultInstanceName(String targetName, String procName,
			String procPurpose) {
		// With prefix "P", purpose "UPDATE" and target "db1" this gives "P_UPDATE_db1"; without a
		// prefix, "Fleet_UPDATE_db1".
		String instanceName =
				((isNullOrEmpty(procName)) ? ("Fleet" + "_" + procPurpose + "_" + targetName)
						: (procName + "_" + procPurpose + "_" + targetName));
		// If the full name is not a valid instance name, fall back to the shorter name.
		if (!mGIMaintenanceWindowManager.isValidInstanceName(instanceName)
				&& !isNullOrEmpty(procName)) {
			// The shorter fallback "P_UPDATE" is not re-validated here; callers check it with
			// isValidInstanceName.
			instanceName = procName + "_" + procPurpose;
		}
		return instanceName;
	}

	public boolean isValidInstanceName(String targetName, String procName, String procPurpose) {
		String instanceName = getDefaultInstanceName(targetName, procName, procPurpose);
		return mGIMaintenanceWindowManager.isValidInstanceName(instanceName);
	}
	
	/**
	 * Reads the operation's input properties into fields and staged job properties, validating
	 * them on the way. Returns 0 on success, -48 for invalid input or a failed lookup, -52 when a
	 * grid home or cluster host cannot be resolved, otherwise whatever initializeDerivedData
	 * returns. Validation failures return early, so later properties are never staged for a
	 * rejected request.
	 */
	private int loadVariables() throws ProcedureException
	{
		int retVal = 0;

		mMWName = mProperties.getProperty("name");
		mMWDesc = mProperties.getProperty("description");
		mStartScheduleStr = mProperties.getProperty("start_schedule");
		mMWPurpose = mProperties.getProperty("purpose");
		if (mMWPurpose != null && !mMWPurpose.isEmpty())
			mMWPurpose = mMWPurpose.toUpperCase();
		mNormalCredentialNameOwnerStr = mProperties.getProperty("normal_credential");
		mPrivilegeCredentialNameOwnerStr = mProperties.getProperty("privilege_credential");
		mDbSysDbaCredentialNameOwnerStr = mProperties.getProperty("database_credential");
		mImageId = mProperties.getProperty("image_id");
		mAttachHome = mProperties.getProperty("attach_home");
		isRedeploy = Boolean.valueOf(mProperties.getProperty("is_redeploy"));
		
		mForce = mProperties.getProperty("force");
		
		mSkipWinCreds = mProperties.getProperty("skip_win_creds");
		
		mdrainTimeout =  mProperties.getProperty("drain_timeout");
		
		mPatchList = mProperties.getProperty("PATCH_LIST");

		// mMWPurpose has already been upper-cased, so these contains/equals checks are
		// case-sensitive against upper-case names. If "purpose" is absent, mMWPurpose is null and
		// this dereference throws once the key is present; the purpose checks further down
		// dereference it unconditionally.
		if(mProperties.containsKey("DESTINATION_ORACLE_HOME_LOCATION") && 
				(this.mMWPurpose.contains("UPDATE") || (mMWPurpose.equals("DEPLOY_CDB")) || this.mMWPurpose.contains("ROLLBACK") )){
			mdestinationOH = mProperties.getProperty("DESTINATION_ORACLE_HOME_LOCATION");
		}
		
		if(mProperties.containsKey("destinationCDBName") && this.mMWPurpose.contains("UPDATE_PDB")){
			mdestinationCDB = mProperties.getProperty("destinationCDBName");
		}
		
		mSubmitDP = mProperties.getProperty("SUBMIT_DP");
		
		mWindowsSecCreds = mProperties.getProperty("windows_sec_credential");
		mWindowsVirtualAccount = mProperties.getProperty("is_virtual_account");
		mWindowsBuiltinAccount = mProperties.getProperty("is_builtin_account");

		if(mProperties.containsKey("skipSwitchDatabase")) {
			mSkipSwitchDatabase = mProperties.getProperty("skipSwitchDatabase");
			this.setProperty("skipSwitch", mSkipSwitchDatabase, true);
		}

		// The schedule is parsed as given first; the Exadata purposes below re-parse it with a
		// "start_time:" prefix, so for those purposes the second parse replaces this result.
		mStartSchedule = this.strToSchedule(mStartScheduleStr);
		
		if (mMWPurpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE") ||
			mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") ||
			mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE")) {
			if (!isNullOrEmpty(mStartScheduleStr)) {
				mStartSchedule = strToSchedule("start_time:" + mStartScheduleStr);
			}
			
			mExadataClient = mProperties.getProperty("CLIENT");
		}

		mTargetType = mProperties.getProperty("target_type");
		mCommaSeparatedTargetNameList = mProperties.getProperty("target_list");

		/*******************************************************************************
		 * Populate target name, type of bean for target-level validations.
		 ******************************************************************************/
		this.fleetOpTgtValidationBean.setTargetName(mCommaSeparatedTargetNameList);
		this.fleetOpTgtValidationBean.setTargetType(mTargetType);

		if (mProperties.containsKey("versionId")) {
			mVersionId = mProperties.getProperty("versionId");
			forcedVersionID = true;
		}

		// image_id was already read above, so this first branch runs whenever it is non-empty; the
		// else branch only sees a present but empty value, which after trimming stays empty and
		// stages nothing.
		if(!this.isNullOrEmpty(mImageId)) { //Overriding image-id value.
			this.setProperty("IMAGE_ID", mImageId);
		} else if(mProperties.containsKey("image_id")) {
			mImageId = (String) mProperties.get("image_id");
			mImageId = (mImageId != null) ? mImageId.trim() : mImageId;
			if(!this.isNullOrEmpty(mImageId)) {
			this.setProperty("IMAGE_ID", mImageId);
			}
		}

		// An explicit workingDir wins; a value containing '%' is resolved as a staging-directory
		// pattern first. Without the key, the agent staging directory is used, falling back to
		// "/tmp" when none is known.
		if(mProperties.containsKey("workingDir")) {
			String workDir = ((String) mProperties.get("workingDir"));
			workDir = (workDir != null) ? workDir.trim() : workDir;
			if(!this.isNullOrEmpty(workDir)) {
			if(workDir.contains("%")) {
				workDir = this.resolveStagingDirectory(workDir);
			}
			this.setProperty("WORK_DIR_LOC", workDir, true);
			}
		} else {
			String stageDir = this.getAgentStagingDirectory();
			if(this.isNullOrEmpty(stageDir)) {
				stageDir = "/tmp";
			}
			this.setProperty("WORK_DIR_LOC", stageDir, true);
		}

		if(mProperties.containsKey("dispatchLoc")) {
			this.setProperty("DISPATCHER_LOC", (String) mProperties.get("dispatchLoc"));
		}

		if(mProperties.containsKey("newHomeLocation")) {
			String newHomeLocation = ((String) mProperties.get("newHomeLocation"));
			this.setProperty("NEW_ORACLE_HOME_LOCATION", newHomeLocation);
		}
		
		if(mProperties.containsKey("isRootPreStaged")) {
			String isRootPreStaged = ((String) mProperties.get("isRootPreStaged"));
			this.setProperty("IS_PRE_STAGED", isRootPreStaged);
		}
		
		
		this.dbPrefix = mProperties.getProperty("db_prefix");
		if (null != dbPrefix && !dbPrefix.isEmpty())
		{
			// Limit is 5 characters, e.g. "prod1" passes and "prod12" returns -48. A length check
			// alone; no other content is checked here.
			if(dbPrefix.length() > 5) {
				String errMsg = "The db_prefix can only be of 5 characters in length.";
				
				this.writeMessage("The db_prefix can only be of 5 characters in length.");
				errors.add( "The db_prefix can only be of 5 characters in length.");
				
				s_log.severe("The db_prefix is more than 5 characters");
				
				return -48;
			}
			this.setProperty("db_prefix", dbPrefix);
		}
		
		if(mProperties.containsKey("destinationCDB")) {
			this.destCDB = ((String) mProperties.get("destinationCDB"));
			this.setProperty("DESTINATION_CDB", destCDB);
		}

		
		this.dbName = mProperties.getProperty("db_name");
		if (!this.isNullOrEmpty(dbName))
		{
			// Limit is 8 characters. An explicit db_name is checked in order: length, then that no
			// target of this name and type already exists, then that exactly one target is listed.
			if(dbName.length() > 8) {
				String errMsg = "The db_name can only be of 8 characters in length.";
				
				this.writeMessage("The db_name can only be of 8 characters in length.");
				errors.add( "The db_name can only be of 8 characters in length.");
				
				s_log.severe("The db_name is more than 8 characters");
				
				return -48;
			}
			try {
				boolean targetDetils = FleetCommonValidations.isTargetExists(this.dbName, this.mTargetType, this.mConnection);

				if (targetDetils) {
					String errMsg = "The destination database name " + this.dbName + "  : Target Type :" + this.mTargetType + " already exists in EM.";
					this.writeMessage(errMsg);
					errors.add(errMsg);
					s_log.severe("The destination database name " + this.dbName + " already exists in EM.");
					return -48;
				}
			}
			catch (SQLException se)
			{
				this.writeMessage("Error while validation destination CDB Name.");
				s_log.severe("Error while validation destination CDB Name." + se.getMessage());
			}

			List<String> targetNameList = this.explodeString(mCommaSeparatedTargetNameList, ",");
			
			// A null or single-entry list passes. With "db1,db2" the request is rejected, since
			// one explicit name cannot be given to several new databases.
			if (null != targetNameList && targetNameList.size() > 1)
			{
				String errMsg = "The db_name can be specified only if the target list has one target specified.";
				
				this.writeMessage("The db_name can be specified only if the target list has one target specified.");
				errors.add("The db_name can be specified only if the target list has one target specified.");
				
				s_log.severe("The db_name can be specified only if the target list has one target specified");
				
				return -48;
			}
			
			// An explicit db_name overrides any db_prefix staged above, which is reset to the
			// empty string.
			this.setProperty("db_name", dbName);
			this.setProperty("db_prefix", "");
		}
		
		// DEPLOY_CDB needs one of the two naming inputs; if neither is given, nothing naming the
		// new database can be derived.
		if (this.mMWPurpose.equalsIgnoreCase("DEPLOY_CDB") && this.isNullOrEmpty(this.dbPrefix) && this.isNullOrEmpty(this.dbName))
		{
			String errMsg = "Please specify either db_name or db_prefix as the input parameter";

			this.writeMessage("Please specify either db_name or db_prefix as the input parameter");
			errors.add("Please specify either db_name or db_prefix as the input parameter");

			s_log.severe("The db_name can be specified only if the target list has one target specified");

			return -48;
		}

		if(mProperties.containsKey("srcWalletPassword")) {
			this.setProperty("SRC_WALLET_PWD", (String) mProperties.get("srcWalletPassword"));
		}
		
		if(mProperties.containsKey("destWalletPassword")) {
			this.setProperty("DEST_WALLET_PWD", (String) mProperties.get("destWalletPassword"));
		}
		
		if (mMWPurpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE") ||
			mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") ||
			mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE")) {
			
			this.setProperty("FPP_OPTIONS", mProperties.getProperty("FPP_OPTIONS"));
		}
		
		/*************************************************************************************
		 *  	GIMR is not supported on 23ai and later grid infrastructure: for UPDATE_GI,
		 *		find the image version of the targets' subscriptions and reject GIMR operations.
		 *************************************************************************************/
		FleetOpValidationBean validationBean = new FleetOpValidationBean();
		validationBean.setId("GIMR_OBSOLETE_VALIDATION");
		validationBean.setName("GIMR obsoleted from 23ai and above grid infrastructure.");

		boolean isImageVersionGreaterThan23c = false;
		String imageVersion = null;
		// For UPDATE_GI, each listed target's subscriptions are searched for an image version.
		// imageVersion is overwritten per target, so the value checked below comes from the last
		// target that yielded one.
		if("UPDATE_GI".equalsIgnoreCase(mMWPurpose)) {
			List<String> targetNameList = this.explodeString(mCommaSeparatedTargetNameList, ",");

			if (targetNameList != null && targetNameList.size() > 0) {
				for(String targetName : targetNameList) {
					String targetGuid =  this.getTargetGuid(targetName, this.mTargetType);
					List<GISubscriptionObject> subscriptionList = null;
					try {
						subscriptionList = this.mGIManager.getTargetSubscriptions(targetGuid, mTargetType);

					} catch (SQLException e) {
						writeMessage("Exception while fetcing target subscription.");
						return -48;
					}
					// No subscription under the given type is retried under the other database
					// type, rac_database for oracle_database and the reverse. Other types are
					// retried with a null type.
					if ((subscriptionList == null) || (subscriptionList.size() == 0)) {
						String alterImageType = null;
						if (mTargetType.equalsIgnoreCase("oracle_database")) {
							alterImageType = "rac_database";
						}
						else if (mTargetType.equalsIgnoreCase("rac_database")) {
							alterImageType = "oracle_database";
						}

						try {
							subscriptionList = this.mGIManager.getTargetSubscriptions(targetGuid, alterImageType);

						} catch (SQLException e) {
							writeMessage("Exception while fetcing target subscription.");
							return -48;
						}

					}
					
					String imgId = null;
					
					// Takes the first subscription that carries a non-empty image id. If the retry
					// still yields null, this loop throws NullPointerException.
					for(GISubscriptionObject subscriptionObj : subscriptionList) {
						imgId = subscriptionObj.getmImageId();
						GIObject giObject = null;
						
						if(!this.isNullOrEmpty(imgId)) {
							try {
								giObject = this.mGIManager.getImage(imgId);
							} catch (SQLException e) {
								writeMessage("Exception while retrieving image for the given image id.");
								return -48;
							}
						
							imageVersion = giObject.getmVersion();
							break;
						}
					}
				}

				try{
					// Every target lacking an image version is an error, because the 23ai
					// comparison below needs a version string.
					if (this.isNullOrEmpty(imageVersion)) {
						writeMessage("Unable to find image version using image id.");
						return -48;
					}

					isImageVersionGreaterThan23c = ConfigUtil.isDbVersion23cOrGreater(imageVersion);
				} catch (Exception e) {
					writeMessage("Exception while checking image version is greater than 23ai or not.");
					return -48;
				}

				// Only purposes whose name contains "GIMR" are rejected here; a plain UPDATE_GI on
				// 23ai or later continues into the per-target GIMR check below.
				if(isImageVersionGreaterThan23c && mMWPurpose.contains("GIMR")) {
					String errMsg = "GIMR is de-supported from 23ai cluster onwards. " + mMWPurpose + " fleet operation is not valid.";

					validationBean.setDescription(errMsg);
					validationBean.setStatus("ERROR");

					validationsList.add(validationBean);

					this.writeMessage("\nGIMR is de-supported from 23ai cluster onwards. " + mMWPurpose + " fleet operation is not valid.");

					return -48;
				}
			}
		}

		// Entered for GIMR purposes, DOWNGRADE_GI, and UPDATE_GI moving to 23ai or later. The
		// source home version is taken from the first target only and is used for every target's
		// GIMR check.
		if (mMWPurpose.contains("GIMR") || mMWPurpose.equalsIgnoreCase("DOWNGRADE_GI") || (isImageVersionGreaterThan23c && "UPDATE_GI".equalsIgnoreCase(mMWPurpose))) {
			String gimrHomeLocation = null;

			List<String> targetNameList = this.explodeString(mCommaSeparatedTargetNameList, ",");

			if (targetNameList != null && targetNameList.size() > 0) {
			try {
				this.writeMessage("Before retriving Source Target version...");
				mSourceTargetVersion = ConfigUtil.getRdbmsVersionForHome(this.mConnection, targetNameList.get(0), mTargetType);

				this.writeMessage("Source Target oracle home version:"+mSourceTargetVersion);

				if(!this.isNullOrEmpty(mSourceTargetVersion)) {
					this.setProperty("SOURCE_TARGET_ORACLE_HOME_VERSION", mSourceTargetVersion);
					this.writeMessage("Source Target Oracle Home version is set to " + mSourceTargetVersion);
				}

				// Staged as "false" first and switched to "true" as soon as any target has GIMR
				// configured, so the final value means "at least one target".
				this.setProperty("GIMR_CONFIGURED", "false");
				
				for(String targetName : targetNameList){
					mCurrentCRSHomeLocation = ConfigUtil.getOracleHomeLocationByGuid(this.mConnection, this.getTargetGuid(targetName, mTargetType));	

					this.writeLogAndMessages("Current CRS Location: "+ mCurrentCRSHomeLocation);		
					if (this.isNullOrEmpty(mCurrentCRSHomeLocation))
					{
						writeMessage("Could not find Grid Home location.");
						return -52;
					}

					// Overwritten on each iteration, so after the loop it holds the last target's
					// grid home.
					this.setProperty("GRID_HOME_LOCATION", mCurrentCRSHomeLocation, true);
					
					String targetHostName = this.getCurrentDatabaseMachineName(targetName);

					if (this.isNullOrEmpty(targetHostName)) 
					{
						writeMessage("Could not find cluster target host name.");
						return -52;
					}
					
					mIsGimrConfigured = ConfigUtil.checkIfGIMRConfigured(mCurrentCRSHomeLocation, targetHostName, mNormalCredentialNameOwnerStr, mSourceTargetVersion);

					// Upgrading to 23ai or later is blocked while GIMR still exists on any target,
					// as the message tells the user to export CHA models and remove GIMR first.
					if (mIsGimrConfigured && isImageVersionGreaterThan23c && "UPDATE_GI".equalsIgnoreCase(mMWPurpose)) {
						String errMsg = "GIMR is configured for this cluster. Run the reposcript to export CHA models and delete the GIMR before proceeding fleet operation.\n";

						validationBean.setDescription(errMsg);
						validationBean.setStatus("ERROR");

						validationsList.add(validationBean);

						s_log.severe("\nGIMR is configured for this cluster. \nRun the reposcript to export CHA models and delete the GIMR before proceeding this operation.\n");
						this.writeMessage("\n GIMR is configured for this cluster. \nRun the reposcript to export CHA models and delete the GIMR before proceeding this operation.\n");

						return -48;
					}

					if (!mIsGimrConfigured) {
						s_log.severe("GIMR is not configured for the target " + targetName);
						this.writeMessage("GIMR is not configured for the target " + targetName);

						// Missing GIMR is fatal only for GIMR operations; for DOWNGRADE_GI and
						// UPDATE_GI it is only reported.
						if (mMWPurpose.contains("GIMR"))
							return -48;
					} else {
							this.setProperty("GIMR_CONFIGURED", "true", true);
							this.writeMessage("GIMR is configured for the target " + targetName);
					}

					gimrHomeLocation = ConfigUtil.getGIMRHomeLocation(mCurrentCRSHomeLocation, targetHostName, mNormalCredentialNameOwnerStr);
					// Either GIMR configured with no home of its own, or a home reported as the
					// literal "<CRS home>", marks the deployment as an upgrade. Once set, it stays
					// true for the remaining targets.
					if(mIsGimrConfigured && this.isNullOrEmpty(gimrHomeLocation)) {
						this.writeMessage("GIMR home location is not yet configured for the target " + targetName); 
						mIsUpgrade = true;
					}
					if(!this.isNullOrEmpty(gimrHomeLocation) && "<CRS home>".equalsIgnoreCase(gimrHomeLocation)) {
						mIsUpgrade	= true;
					}
				} 
				// A GIMR software deploy in upgrade mode needs all seven OS group properties. They
				// are checked in order, and the first missing one stops the operation with -48,
				// leaving the earlier groups already staged.
				if("DEPLOY_GIMR_SOFTWARE".equalsIgnoreCase(mMWPurpose)) {	
					if(mIsUpgrade) {
						String osdba_grp = (String)mProperties.get("OSDBA_GROUP_GIMR");
						if(this.isNullOrEmpty(osdba_grp)) {
							this.writeMessage("OSDBA_GROUP_GIMR is not set.");
							return -48;
						} else {
							this.setProperty("OSDBA_GROUP_GIMR", osdba_grp);
						}
						String osoper_grp = (String)mProperties.get("OSOPER_GROUP_GIMR");
						if(this.isNullOrEmpty(osoper_grp)) {
							this.writeMessage("OSOPER_GROUP_GIMR is not set.");
							return -48;
						} else {
							this.setProperty("OSOPER_GROUP_GIMR", osoper_grp);
						}
						String osbackupdba_grp = (String)mProperties.get("OSBACKUPDBA_GROUP_GIMR");
						if(this.isNullOrEmpty(osbackupdba_grp)) {
							this.writeMessage("OSBACKUPDBA_GROUP_GIMR is not set.");
							return -48;
						} else {

							this.setProperty("OSBACKUPDBA_GROUP_GIMR", osbackupdba_grp);
						}
						String osdgdba_grp = (String)mProperties.get("OSDGDBA_GROUP_GIMR");
						if(this.isNullOrEmpty(osdgdba_grp)) {
							this.writeMessage("OSDGDBA_GROUP_GIMR is not set.");
							return -48;
						} else {
							this.setProperty("OSDGDBA_GROUP_GIMR", osdgdba_grp);
						}
						String oskmdba_grp = (String)mProperties.get("OSKMDBA_GROUP_GIMR");
						if(this.isNullOrEmpty(oskmdba_grp)) {
							this.writeMessage("OSKMDBA_GROUP_GIMR is not set.");
							return -48;
						} else {
							this.setProperty("OSKMDBA_GROUP_GIMR", oskmdba_grp);
						}
						String osracdba_grp = (String)mProperties.get("OSRACDBA_GROUP_GIMR");
						if(this.isNullOrEmpty(osracdba_grp)) {
							this.writeMessage("OSRACDBA_GROUP_GIMR is not set.");
							return -48;
						} else {
							this.setProperty("OSRACDBA_GROUP_GIMR", osracdba_grp);
						}
						String osinstall_grp = (String)mProperties.get("OSINSTALL_GROUP_GIMR");
						if(this.isNullOrEmpty(osinstall_grp)) {
							this.writeMessage("OSINSTALL_GROUP_GIMR is not set.");
							return -48;
						} else {
							this.setProperty("OSINSTALL_GROUP_GIMR", osinstall_grp);
						}
					} 
				} 
			}catch (ProcedureException e) {
				this.writeMessage("Unable to find source target oracle home version.");
				s_log.severe("Unable to find source target oracle home version.");
				throw new ProcedureException("Unable to find source target oracle home version.");
			} catch(Exception e) {
				this.writeMessage("Unable to find source target oracle home version whether it is greater than or equal to 21.");
				s_log.severe("Unable to find source target oracle home version whether it is greater than or equal to 21.");
				throw new ProcedureException("Unable to find source target oracle home version whether it is greater than or equal to 21.");
			}
			}
		}
		// Derived data is built only after every input check above has passed; a non-zero result
		// is passed straight back to the caller.
		retVal = this.initializeDerivedData();
		if(retVal!=0)
			return retVal;
		return 0;
	}
  
  private int initializeDerivedData()
  {
    int retVal=0;
    
    try {
     retVal = loadTargetNameGuidMap();
    } catch (ProcedureException e) {
      
    }

    // A nonzero code from target lookup, such as -4 when a name is not in MGMT$TARGET, ends
    // initialization before any home, GIMR or credential data is gathered.
    if(retVal !=0)
      return retVal;
	
    // The image type is taken only from the first target in the map, so a mixed list of targets is
    // described by that one target.
    imageType=getImageType(this.getFirstTargetGuid());
    setProperty("IMAGE_TYPE", imageType);
    
    // PDB and Exadata purposes skip building the Oracle home map, so later steps that read
    // mOracleHomeNameGuidMap see it empty for those purposes.
    if(! (mMWPurpose.equalsIgnoreCase("UPDATE_PDB") || mMWPurpose.equalsIgnoreCase("UPGRADE_PDB") || mMWPurpose.equalsIgnoreCase("ROLLBACK_PDB")
       || mMWPurpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE") || mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") || mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE")))
    {
    
        retVal = setOracleNameGuidHomeMap();
        if(retVal !=0)
          return retVal;
    }

    // This is a substring match, so any purpose whose name contains GIMR rebuilds the home map
    // from GIMR homes after the regular home map is filled.
    if(mMWPurpose.contains("GIMR")){
      retVal = setGimrHomeNameGuidMap();
      if(retVal !=0)
        return retVal;
    }

    if(!mMWPurpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE") || !mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") || !mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE"))
    {

      retCode = setCredentials();
    }

    // Credential setup reports failure as a negative retCode, which takes priority over retVal
    // here.
    if(retCode < 0)
      return retCode;
    return retVal;
  }

  /**
   * Returns an empty Schedule for null or empty input, a parsed Schedule otherwise, and null when
   * parsing throws, so callers must tell "no schedule" apart from "bad schedule".
   */
  private Schedule strToSchedule(String str) 
  {
        Schedule sch = new Schedule();
    if ((str != null) && !str.isEmpty()) {
      try {
          s_log.info("DEBUG: is it trying to parse it ? ");
          sch =  ScheduleParser.parseSchedule(str, ResourceBundle.getBundle(GISMsg.class.getName(), EMExecutionContext.getExecutionContext().getLocale()), mOutPrintStream, s_log);
                
          } catch (Exception e) {
                s_log.severe("Exception occured while constructing schedule. " + e.getMessage(), e);
                s_log.info("DEBUG:" + e.getMessage());
                return null;
          }
    }
    return sch;
  }
  
  
  /**
   * Returns null when no row matches or the query fails; if several rows match, the last row read
   * wins.
   */
  private String getTargetGuid(String targetName, String targetType)
  {
    String sql    = "SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_NAME=? and TARGET_TYPE=?";
    String targetGuid = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try{
    	stmt = mConnection.prepareStatement (sql);
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        
        rs = stmt.executeQuery ();
              
        while(rs.next())
        {
          targetGuid   = rs.getString   (1);
        }
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
    }
    catch(SQLException se)
    {
    	writeMessage("Error in target guid. Check OMS logs for more details.");
        s_log.severe("Error in target guid." + se.getMessage());
        return targetGuid;
    }
    catch(Exception se)             
    {
    	writeMessage("Error in target guid. Check OMS logs for more details.");
        s_log.severe("Error in target guid." + se.getMessage());
        return targetGuid;
    }
    finally
    {  //clean all resources
       JDBCUtil.close(rs);
         JDBCUtil.close(stmt);
    }
    return targetGuid;
  }

  /**
   * Messages go to the job output stream only when one is set; with no stream they are silently
   * dropped.
   */
  private void writeMessage(String str)
  {
	  
	  if(null != mOutPrintStream ){
		  mOutPrintStream.println( str );
	  }
  }
  
  private int validateImageSubsription()
  {
	  return 0;
  }
  /**
   * Fills mOracleHomeNameGuidMap and appends "host:home;" entries to oracleHomeTargetDetails, for
   * example "node1:OraDB19Home1;". Returns -40 on a lookup failure and -48 when no home query
   * exists for the target type.
   */
  private int setOracleNameGuidHomeMap()
  {
	int retVal = 0;

	for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {

      String targetName = entry.getKey();
      String targetGuid = entry.getValue();

      // For oracle_home targets the target itself is the home, so no lookup query is needed.
      if("oracle_home".equalsIgnoreCase(mTargetType))
      {
        String oracleHomeName = targetName;
        String oracleHomeGuid = getTargetGuid(oracleHomeName, "oracle_home");

        // The first GUID seen for a home name is kept; later duplicates do not overwrite it.
        if (mOracleHomeNameGuidMap.get(oracleHomeName) == null) {
          mOracleHomeNameGuidMap.put(oracleHomeName, oracleHomeGuid);
        }

        String hostName=null;

        try{
          hostName = getRefTargetHostName(mConnection,oracleHomeName,"oracle_home");
        }catch(SQLException e){
          s_log.severe("Unable to retrieve the host name for the given oracle home.",e);
          return -40;
        }

        // The details string only grows, so calling this method twice repeats every entry.
        oracleHomeTargetDetails += hostName;
        oracleHomeTargetDetails += ":" + oracleHomeName + ";";

        continue;
      }

      // The query depends only on the target type, yet it is fetched on each pass of the loop.
      String fetchOracleHomeSql = FleetOperationsUtil.getOracleHomeRetrievalQuery(mTargetType);
	  if(isNullOrEmpty(fetchOracleHomeSql))
	  {
		  return -48;
	  }
	  		PreparedStatement pStmt = null;
      		ResultSet rs = null;
      try {

        pStmt = mConnection.prepareStatement(fetchOracleHomeSql);
        pStmt.setString(1, targetName);

        rs = pStmt.executeQuery();

        // One target can map to several homes, and each is added to both the map and the details
        // string.
        while(rs.next())
        {
          String oracleHomeName = rs.getString(1);
          String oracleHomeGuid = getTargetGuid(oracleHomeName, "oracle_home");

          if (mOracleHomeNameGuidMap.get(oracleHomeName) == null) {
            mOracleHomeNameGuidMap.put(oracleHomeName, oracleHomeGuid);
          }

          String hostName = getRefTargetHostName(mConnection,oracleHomeName,"oracle_home");

          oracleHomeTargetDetails += hostName;
          oracleHomeTargetDetails += ":" + oracleHomeName + ";";
        }

      } catch (SQLException se) {
        s_log.severe("Unable to retrieve the Oracle home name for the given target.", se);
        return -40;
      } finally {
        // clean all resources

        JDBCUtil.close(pStmt, rs);
      }
    }
    return retVal;
  }

  /**
   * Finds the GIMR home for each target and, unless this is an upgrade, replaces the Oracle home
   * map with the GIMR homes. Returns -52 when the CRS home or host is missing, -48 when the GIMR
   * home is not discovered in EM, and -40 on any exception.
   */
  private int setGimrHomeNameGuidMap(){
    int retVal = 0;
    try{
      for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet())
      {
        String targetName = entry.getKey();
        String targetGuid = entry.getValue();

        // The source version and the CRS location are resolved once, from the first target that
        // yields a value, and reused for all later targets.
        if(isNullOrEmpty(mSourceTargetVersion))
          mSourceTargetVersion = ConfigUtil.getRdbmsVersionForHome(mConnection, targetName, mTargetType);
        
        if(!isNullOrEmpty(mSourceTargetVersion))
          setProperty("SOURCE_TARGET_ORACLE_HOME_VERSION",mSourceTargetVersion);

        String gimrHomeLocation=null;
      
        // The CRS location comes from the first target's GUID, not from the target in the current
        // pass.
        if(isNullOrEmpty(mCurrentCRSHomeLocation))
          mCurrentCRSHomeLocation = ConfigUtil.getOracleHomeLocationByGuid(mConnection,getFirstTargetGuid());
        
    	writeLogAndMessages( "Current CRS Location: " + mCurrentCRSHomeLocation);
          
        if(isNullOrEmpty(mCurrentCRSHomeLocation))
          return -52;
        
        setProperty("GRID_HOME_LOCATION", mCurrentCRSHomeLocation, true);
        
        String targetHostName = getCurrentDatabaseMachineName(targetName);
        
        if(isNullOrEmpty(targetHostName))
        {
        	writeMessage("Could not find cluster target host name.");
        	return -52;
        }
        
        if(!isNullOrEmpty(targetHostName))
        	gimrHomeLocation = ConfigUtil.getGIMRHomeLocation(mCurrentCRSHomeLocation,targetHostName,mNormalCredentialNameOwnerStr); 
        
        // With no separate GIMR home, the CRS home itself is used.
        if(isNullOrEmpty(gimrHomeLocation)){
          gimrHomeLocation = mCurrentCRSHomeLocation;
        }
        
        // The literal "<CRS home>" marks GIMR living inside the CRS home. The target's own home
        // location is then used, and the run is flagged as an upgrade, which skips the EM
        // discovery check and keeps the existing home map.
        if(!isNullOrEmpty(gimrHomeLocation) && ("<CRS home>".equalsIgnoreCase(gimrHomeLocation))){
          mIsUpgrade=true;
          gimrHomeLocation = ConfigUtil.getOracleHomeLocationByGuid(mConnection,targetGuid);
        }

        Map<String, String> gimrHomeNameGuidMap = new HashMap<String, String>();

        writeLogAndMessages( "Current GIMR Location: " + gimrHomeLocation);

        // TODO: Need to check for targetName as the home might be discoverd on nodes other than target host
        if(!mIsUpgrade && !ConfigUtil.isHomeDiscoveredInEM(EMSecurityContext.getConnection(),gimrHomeLocation))
        {
        	writeMessage("GIMR home is not discovered in EM.");
        	return -48;
        }
        
        gimrHomeNameGuidMap = ConfigUtil.getGimrHomeNameGuidFromLocation(mConnection,gimrHomeLocation);

        for(Map.Entry<String, String> gimrEntry : gimrHomeNameGuidMap.entrySet())
        {
          if(mGimrHomeNameGuidMap.get(gimrEntry.getKey()) == null)
            mGimrHomeNameGuidMap.put(gimrEntry.getKey(),gimrEntry.getValue());
        }
        if(!mIsUpgrade)
        {
          // The Oracle home map is cleared so that later deploy steps act on GIMR homes only. The
          // clear runs on every pass, but mGimrHomeNameGuidMap collects entries across passes, so
          // the final map holds all of them.
          mOracleHomeNameGuidMap.clear();
          for(Map.Entry<String, String> gimrEntry : mGimrHomeNameGuidMap.entrySet())
          {
            if(mOracleHomeNameGuidMap.get(gimrEntry.getKey()) == null)
              mOracleHomeNameGuidMap.put(gimrEntry.getKey(),gimrEntry.getValue());
          }
        }
      }
    }catch(SQLException e){
      s_log.severe("Unable to retrieve the GIMR home name for the given target.",e);
      return -40;
    }catch(ProcedureException e){
      s_log.severe("Unable to retrieve the GIMR home name for the given target.",e);
      return -40;
    }catch(Exception e){
      s_log.severe("Unable to retrieve the GIMR home name for the given target.",e);
      return -40;
    }

    return retVal;
  }

  /**
   * Resolves each comma-separated target name to its GUID. It stops at the first unknown name with
   * -4, after recording the error; names resolved before that remain in the map.
   */
  private int loadTargetNameGuidMap() throws ProcedureException
  {
      //Iterate through and get all the target guids
      List<String> targetNameList= explodeString(mCommaSeparatedTargetNameList,",");
      Properties p;
      for( String targetName: targetNameList)
      {
          s_log.info("DEBUG: The target name  set it :"+ targetName + " and the target type is "+ mTargetType);
          String targetGuid   = getTargetGuid(targetName,mTargetType);
          if(targetGuid==null)
          {
              String errMsg="Target '"+targetName+"' is not found in EM. Check the target name.";
                s_log.severe( errMsg);
                  writeMessage(errMsg);
                  errors.add(errMsg);
                return -4;
          }
          mTargetNameGuidMap.put(targetName, targetGuid);
          // For PDB purposes on oracle_pdb targets, each target gets per-GUID properties whose
          // source and destination PDB names are both the target name.
          if( (mMWPurpose.equalsIgnoreCase("UPDATE_PDB") || mMWPurpose.equalsIgnoreCase("UPGRADE_PDB") || mMWPurpose.equalsIgnoreCase("ROLLBACK_PDB")) && (mTargetType.equalsIgnoreCase("oracle_pdb")))
          {
        	  p=new Properties();
              p.put("SRC_PDB_TARGET_NAME",targetName);
              p.put("DEST_PDB_NAME",targetName);
              if(null == tgtGuidProperties)
          	  {
          		  tgtGuidProperties = new HashMap<String, Properties>();
          	  }
              tgtGuidProperties.put(targetGuid, p);
          }
      }
      return 0;
  }

  /**
   * Adds cluster-associated homes that are missing from the map, publishes the home list and
   * credential properties, then applies platform-specific settings.
   */
  private void initDeploy() throws SQLException, TargetException, ProcedureException {

    String homeGuidTargetList = getCSTargetList(mOracleHomeNameGuidMap,"value");

    s_log.info("Assoc home(s) from Assoc tables ["+ homeGuidTargetList +"]");

    List<String> assocOhGuidsList = new ArrayList<String>();

    // This assumes the home list is comma-separated GUIDs; an empty map yields one empty element
    // passed to the lookup.
    for (String homeGuid: homeGuidTargetList.split(","))
    {
      String assocGuids = mGIManager.getAssociateClusterOracleHomes(homeGuid);

      if(!isNullOrEmpty(assocGuids))
      {
        for (String assocGuid : assocGuids.split(",")) {
          s_log.info("Associated home found "+ assocGuid);
          // Homes already in the map are skipped by GUID, so the extra list holds only new homes.
          if(!isNullOrEmpty(assocGuid) && !mOracleHomeNameGuidMap.containsValue(assocGuid))
            assocOhGuidsList.add(assocGuid);
        }
      }
    }

    if (assocOhGuidsList.size() > 0) {
      // For a DB deploy, extra homes are added only when the homes are RAC-linked, and the purpose
      // is then switched to a RAC deploy, which later checks and the caller see.
      if ("DEPLOY_DB_SOFTWARE".equalsIgnoreCase(mMWPurpose)) {
        s_log.info(" Extra assoc home(s)  from RAC membership table  ["
            + implodeList(assocOhGuidsList, ",") + "]");

        // When the homes are not RAC-linked, the extra homes are logged but left out of the target
        // list.
        if(isOracleHomeRACLinked(homeGuidTargetList)) {
          mMWPurpose="DEPLOY_RAC_SOFTWARE";

          homeGuidTargetList += "," + implodeList(assocOhGuidsList, ",");

          for (String assocGuid : assocOhGuidsList) {
            String ohName = FleetOperationExecuter.getTargetInstance(assocGuid).getName();
            mOracleHomeNameGuidMap.put(ohName, assocGuid);
          }
        }
      } else {

        homeGuidTargetList += "," + implodeList(assocOhGuidsList, ",");

        for(String assocGuid : assocOhGuidsList)
        {
          String ohName = FleetOperationExecuter.getTargetInstance(assocGuid).getName();
          mOracleHomeNameGuidMap.put(ohName, assocGuid);
        }
      }

      // throw Error. if the purpose of deployment is as DEPLOY_GI_SOFTWARE or
      // DEPLOY_SIHA_SOFTWARE
      if("DEPLOY_GI_SOFTWARE".equalsIgnoreCase(mMWPurpose)
          || "DEPLOY_SIHA_SOFTWARE".equalsIgnoreCase(mMWPurpose))
      {
        writeMessage("Associations are not correct in the repository. Please run the collections and try again.");
        s_log.severe("Associations are not correct in the repository");
        throw new ProcedureException(
            "Associations are not correct in the repository, Extra assoc found in RAC membership tables : ["
                + implodeList(assocOhGuidsList, ",") + "]");
      }
    }
    writeMessage("Oracle home target list is "+ homeGuidTargetList);
    setProperty("ORACLE_HOME_TARGET_LIST", homeGuidTargetList,true);

    
    if(!isNullOrEmpty(mNormalUserCredName))
      setProperty("ORACLE_HOME_NORMAL_CRED_NAME", mNormalUserCredName+":"+mNormalUserCredUserName);

    setProperty("DB_PROV_PROFILE_DBVERSIONID", mVersionId);

    if(!isNullOrEmpty(mPrivUserCredName))
      setProperty("ORACLE_HOME_ROOT_CRED_NAME", mPrivUserCredName+":"+mPrivUserCredUserName);

    setProperty("GOLD_IMAGE_URN", mGoldImageExternalId);

    // Properties for credential sets

    setProperty("CREDSET_TARGET_TYPE",  prefCredSetTargetType);
    setProperty("ORACLE_HOME_NORMAL_CREDSET_NAME",  prefCredSetname);
    setProperty("GRID_HOME_NORMAL_CREDSET_NAME",  giPrivCredSetname);
    setProperty("ORACLE_HOME_ROOT_CREDSET_NAME",  privCredSetname);
    setProperty("CDB_SYSDBA_CREDSET_NAME",  cdbPrivCredSetname);
    setProperty("ORACLE_HOME_TARGET_DETAILS",  oracleHomeTargetDetails, true);
    s_log.info("DEBUG: ORACLE_HOME_NORMAL_CREDSET_NAME: " + prefCredSetname +"\n");
    s_log.info("DEBUG: ORACLE_HOME_ROOT_CREDSET_NAME: " + privCredSetname + "\n");
    s_log.info("DEBUG: CDB_SYSDBA_CREDSET_NAME: " + cdbPrivCredSetname + "\n");
    s_log.info("DEBUG: ORACLE_HOME_TARGET_DETAILS:  " + oracleHomeTargetDetails + "\n");
    
    //Updating for windows - start
    
    setPlatformSpecificPaths();

	
    // A missing IS_NOT_WINDOWS property parses as false, so the platform is treated as Windows.
    // This must follow setPlatformSpecificPaths, which may set that property.
    Boolean isWindows = !Boolean.valueOf(mProperties.getProperty("IS_NOT_WINDOWS"));

    
    if(isWindows)
    {
    	setWindowsTypeAccount();
    }
    
    //Updating for windows - end
  }

  /**
   * The emergency variant always adds extra associated homes to the map as they are found, with no
   * RAC-link check, and never rejects GI or SIHA purposes.
   */
  private void initEmergencyDeploy() throws SQLException, TargetException, ProcedureException {

	    String homeGuidTargetList = getCSTargetList(mOracleHomeNameGuidMap,"value");

	    s_log.info("Assoc home(s) from Assoc tables ["+ homeGuidTargetList +"]");

	    List<String> assocOhGuidsList = new ArrayList<String>();

	    for (String homeGuid: homeGuidTargetList.split(","))
	    {
	      String assocGuids = mGIManager.getAssociateClusterOracleHomes(homeGuid);

	      if(!isNullOrEmpty(assocGuids))
	      {
	        for (String assocGuid : assocGuids.split(",")) {
	          s_log.info("Associated home found "+ assocGuid);
	          if(!isNullOrEmpty(assocGuid) && !mOracleHomeNameGuidMap.containsValue(assocGuid))
	          {
	            assocOhGuidsList.add(assocGuid);
	            String ohName = FleetOperationExecuter.getTargetInstance(assocGuid).getName();
	            mOracleHomeNameGuidMap.put(ohName, assocGuid);
	          }
	        }
	      }
	    }

	    if (assocOhGuidsList.size() > 0) {
	        homeGuidTargetList += "," + implodeList(assocOhGuidsList, ",");
	        s_log.info(" Extra assoc home(s)  from RAC membership table  ["
		            + implodeList(assocOhGuidsList, ",") + "]");

    	  // Only the emergency DB purpose is switched to its RAC form; other purposes keep their
    	  // name.
    	  if("EMERGENCY_DEPLOY_DB_SOFTWARE".equalsIgnoreCase(mMWPurpose))
    	  {
    		   this.mMWPurpose = "EMERGENCY_DEPLOY_RAC_SOFTWARE";
    	  }
    }
    writeMessage("Oracle home target list is "+ homeGuidTargetList);
    setProperty("ORACLE_HOME_TARGET_LIST", homeGuidTargetList,true);

    
    if(!isNullOrEmpty(mNormalUserCredName))
      setProperty("ORACLE_HOME_NORMAL_CRED_NAME", mNormalUserCredName+":"+mNormalUserCredUserName);

    if(!isNullOrEmpty(mPrivUserCredName))
      setProperty("ORACLE_HOME_ROOT_CRED_NAME", mPrivUserCredName+":"+mPrivUserCredUserName);

    // The version id is set to "NA" here but is not published as a property on this path.
    mVersionId = "NA";
    if(!isNullOrEmpty(mGoldImageExternalId))
        setProperty("GOLD_IMAGE_URN", mGoldImageExternalId);

    // Properties for credential sets
    if(!isNullOrEmpty(prefCredSetTargetType))
    	setProperty("CREDSET_TARGET_TYPE",  prefCredSetTargetType);
    if(!isNullOrEmpty(prefCredSetname))
    	setProperty("ORACLE_HOME_NORMAL_CREDSET_NAME",  prefCredSetname);
    if(!isNullOrEmpty(giPrivCredSetname))
    	setProperty("GRID_HOME_NORMAL_CREDSET_NAME",  giPrivCredSetname);
    if(!isNullOrEmpty(privCredSetname));
    	setProperty("ORACLE_HOME_ROOT_CREDSET_NAME",  privCredSetname);
    if(!isNullOrEmpty(cdbPrivCredSetname));
    	setProperty("CDB_SYSDBA_CREDSET_NAME",  cdbPrivCredSetname);
    if(!isNullOrEmpty(oracleHomeTargetDetails));
    	setProperty("ORACLE_HOME_TARGET_DETAILS",  oracleHomeTargetDetails, true);
    if(!isNullOrEmpty(mPatchList));
        setProperty("PATCH_LIST",  mPatchList);
    s_log.info("DEBUG: ORACLE_HOME_NORMAL_CREDSET_NAME: " + prefCredSetname +"\n");
    s_log.info("DEBUG: ORACLE_HOME_ROOT_CREDSET_NAME: " + privCredSetname + "\n");
    s_log.info("DEBUG: CDB_SYSDBA_CREDSET_NAME: " + cdbPrivCredSetname + "\n");
    s_log.info("DEBUG: ORACLE_HOME_TARGET_DETAILS:  " + oracleHomeTargetDetails + "\n");
    
    //Updating for windows - start
    
    setPlatformSpecificPaths();
    
    //Updating for windows - end
  }
	

	/**
	 * Resolves the image id (from the target subscriptions if not given), the image type,
	 * the version id and the gold image external id, and validates them.
	 * @return 0 on success, a negative error code otherwise.
	 */
	private int setImageVersionExternalId() {
		try 
		{
		        List<GISubscriptionObject> subscriptionList = null;
				// If image id is not provided, subscriptions of the targets associated with 
				// this flow are queried for a same image.
				if (isNullOrEmpty(mImageId)) {
                    String targetGuid = null;
                    String targetType  = null;
                    if (mTargetType.equalsIgnoreCase("oracle_pdb")) {
                        Map<String, String> cdbDetails = getCDBDetailsForPDBTarget(getFirstTargetGuid(), mConnection);
                        if (null != cdbDetails) {
                            targetGuid = cdbDetails.get("CDB_GUID");
                            targetType = cdbDetails.get("CDB_TYPE");
                        }
                    }else if(mMWPurpose.contains("GIMR")){
						targetGuid = getFirstTargetGuid();
						targetType = "rac_database";
					} 
                    else {
                        targetGuid = getFirstTargetGuid();
                        targetType = mTargetType;
                    }					
                    
                    subscriptionList = mGIManager.getTargetSubscriptions(targetGuid, targetType);
					
                    // For a target registered as oracle_database but subscribed under
                    // rac_database, or the reverse, the other type is tried once. Any other type
                    // retries with a null image type.
                    if (subscriptionList == null || subscriptionList.size() == 0)
                        {
							//scenario in case of GIMR(the target is oracle_database, but subscribed to image_type = rac_database)
                            String alterImageType = null;
                            if (targetType.equalsIgnoreCase("oracle_database")) {
                                alterImageType = "rac_database";
                            } else if (targetType.equalsIgnoreCase("rac_database")) {
                                alterImageType = "oracle_database";
                            }
								subscriptionList = mGIManager.getTargetSubscriptions(targetGuid,
									alterImageType);
                        }

					// If both lookups returned no rows, the iterator is empty and mImageId stays
					// unset. The later checks then report that the target is not subscribed to any
					// image.
					Iterator iterator = subscriptionList.iterator();
					if((iterator.hasNext())) {
						GISubscriptionObject subscriptionObj = ((GISubscriptionObject) iterator.next());
						mImageId  = subscriptionObj.getmImageId();
						GIObject giObject = null;
						giObject = mGIManager.getImage(mImageId);
                        mImageType = giObject.getmTargetType();
						
                        if (!isNullOrEmpty(mImageId)) {
                            setProperty("IMAGE_ID", mImageId);
                        }
					}
				}
				else if ("oracle_home".equalsIgnoreCase(mTargetType)) {
                    GIObject giObject = null;
                    giObject = mGIManager.getImage(mImageId);
                    mImageType = giObject.getmTargetType();
                } else {
                	mImageType=mTargetType;
                }
                
                if (isNullOrEmpty(mVersionId)) {
					if (!isNullOrEmpty(mImageId)) {
						List<GIVersionObject> versions = mGIManager.getVersions(mImageId,
							GIVersionObject.CURRENT);

						// Every current version is visited, so the external id and version id left
						// behind are those of the last entry in the list.
						for (GIVersionObject version : versions) {
							mGoldImageExternalId = version.getmExternalId();
							mVersionId = version.getmVersionId();
							// Only the Exadata software purposes copy the version into the
							// submission properties. ISOREPO is added only when DBNODES is already
							// present.
							if (mMWPurpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE") || 
									 mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") ||
									 mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE")) {
								mProperties.setProperty("VERSION_ID", mVersionId);
								mProperties.setProperty("VERSION_NAME", version.getmName());
								if (mProperties.containsKey("DBNODES")) {
									mProperties.setProperty("ISOREPO", FPPUtil.getIsoRepository(mVersionId));
								}
							}
						}
					}
				} else {
					if (!isNullOrEmpty(mImageId)) {
						List<GIVersionObject> versions = mGIManager.getVersions(mImageId, null);
						for (GIVersionObject version: versions) {
							// The external id is taken from the first version whose id matches,
							// ignoring case. If none matches, mGoldImageExternalId stays unset and
							// the version check below fails with -7.
							if (version.getmVersionId().equalsIgnoreCase(mVersionId)) {
								mGoldImageExternalId = version.getmExternalId();
								break;
							}
						}
					}
				}
				
				// Rollback and downgrade flows with no image fall back to the destination home
				// location. "NA" marks the version as not applicable, so the empty-version check
				// does not fail.
				if (isNullOrEmpty(mImageId) && (mMWPurpose.contains("ROLLBACK") || mMWPurpose.contains("DOWNGRADE")) && !mMWPurpose.equals("ROLLBACK_EXADATA_SOFTWARE")){
					location = getDestinationHomeProperty(getFirstTargetGuid(), "LOCATION",mImageId);
					if(!isNullOrEmpty(location)){
						mVersionId = "NA";
					}
				}

				if (isNullOrEmpty(mImageId) && mMWPurpose.equals("ROLLBACK_PDB")) {
					mdestinationCDB = getPredessorCDB();
					if (!isNullOrEmpty(mdestinationCDB))
						mVersionId = "NA";
				}

				// These conflict checks run before the early return below. This way a subscribed
				// target cannot be moved to an explicit destination home or CDB.
				if(!isNullOrEmpty(mImageId) && !isNullOrEmpty(mdestinationOH) && mMWPurpose.equals("UPDATE")){
					writeMessage("Database cannot be updated as to destination location "+ mdestinationOH + " as the target is already subscribed to an image.\n  Use the force flag for the emergency deployment");
					s_log.severe("The emergency deployment cannot be performed since the target is already subscribed to an image.\n Use the force flag for the emergency deployment.", new Object[0]);
					return -8;
				}

				if(!isNullOrEmpty(mImageId) && !isNullOrEmpty(mdestinationCDB)){
					writeMessage("PDB  cannot be updated since  source CDB is already subscribed to an image.\n  Use the force flag for emergency update");
					s_log.severe("PDB cannot be performed since source CDB is already subscribed to an image.\n Use the force flag for emergency update.", new Object[0]);
					return -8;
				}

				// Cleanup, and flows with a resolved location, destination home or destination
				// CDB, succeed here without needing an image or version.
				if (mMWPurpose.equalsIgnoreCase("CLEANUP_SOFTWARE") || !isNullOrEmpty(location) || !isNullOrEmpty(mdestinationOH) || !isNullOrEmpty(mdestinationCDB)) {
					return 0;
				}
				//Check if imageId is valid or not.
				if (isNullOrEmpty(mImageId)) {
					// Target is not subscribed to any image.
					String errMsg = "The given target is not subscribed to any image.";
					writeMessage(errMsg);
					s_log.severe(errMsg, new Object[0]);
					errors.add(errMsg);
					return -8;
				}
				//Check if versionId is valid or not.
				else if (isNullOrEmpty(mGoldImageExternalId) || isNullOrEmpty(mVersionId)) {
	                // A missing version is tolerated when a location is set or the purpose is
	                // ACTIVATE_OH. In that case execution falls through to return 0.
	                if (isNullOrEmpty(location) && !mMWPurpose.equalsIgnoreCase("ACTIVATE_OH")) {
                    String errMsg = "The given image does not have any version with status current.";
	                    writeMessage(errMsg);
	                    s_log.severe(errMsg, new Object[0]);
	                    errors.add(errMsg);
	                    return -7;
	                }
                }
			
	}
		catch (Exception e) {

			// Any runtime failure, including a null image or null purpose, is reported as -41
			// instead of being rethrown.
			String errMsg = "A generic error occurred while retrieving or validating image ID and version ID: " +  e.getLocalizedMessage();
			s_log.severe(errMsg, new Object[0]);
			errors.add(errMsg);
			return -41;
		}

		return 0;
	}
						
    /** Get the ARU id.
     * @param targetName
     * @param targetType
     */
    
    private String getARU_ID(String targetName, String targetType) {
		String retVal = null;
		PreparedStatement stmt= null;
		ResultSet rs= null;
		try {
			
			// For an Oracle Home the ARU_ID property is read directly from its own guid. For other
			// target types it is read from the homes the target is installed_at.
			if(targetType.equalsIgnoreCase("oracle_home")){
				
				stmt=mConnection.prepareStatement("select PROPERTY_VALUE"+ 
						" from MGMT$TARGET_PROPERTIES"+
						" where TARGET_GUID =hextoraw(?) and PROPERTY_NAME='ARU_ID'");
				
				stmt.clearParameters();
				stmt.setString(1,getTargetGuid(targetName,targetType));
				rs=stmt.executeQuery();
				
                // If several rows are returned, the last one wins.
                while(rs.next()) {
                    retVal = rs.getString(1);
                }

				
			}else{
				stmt=mConnection.prepareStatement("select DISTINCT PROPERTY_VALUE"+ 
						" from MGMT$TARGET_PROPERTIES"+
						" where  PROPERTY_NAME='ARU_ID' and TARGET_TYPE = 'oracle_home' AND TARGET_NAME IN"+
						" (select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? and ASSOC_DEF_NAME = 'installed_at')");
				
				stmt.clearParameters();
				stmt.setString(1,targetName);
				stmt.setString(2,targetType);
				
				rs=stmt.executeQuery();
				while(rs.next()){
					retVal = rs.getString(1);					
				}				
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
	
		} catch(Exception se) {
            writeMessage("Error in ARU ID details. Check OMS logs for more details.");
            s_log.severe("Error in ARU ID home details."+   se.getMessage(), new Object[0]);
		} finally{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
        return retVal;
    }

    /**
     * Returns true only if platId appears in the space-separated list as a whole id. A null, empty
     * or all-blank id always gives false.
     */
    public static boolean isWindows(String platId) {
        if (null != platId && ( (null == platId) || (platId.trim().length() != 0) )) {
            // Space separated ARU platform ids of Windows platforms.
            String platformIds = "233 912 176 208 100 244 50 215 207 206";
            int platformIndex = platformIds.indexOf(platId);
            if (platformIndex != -1) {
                // If the match ends before the end of the list, the next character must be a
                // space. For example "23" matches inside "233", but the following character is
                // '3', so the result is false.
                if ((platformIndex + platId.length()) < platformIds.length()) {
                    if (platformIds.charAt(platformIndex + platId.length()) == ' ') {
                        return true;
                    }else{
                        return false;
                    }
                }else{
                    // If the match runs to the end of the list, the character before it must be a
                    // space. This check is only on the preceding side, so the check is one-sided.
                    if (platformIds.charAt(platformIndex - 1) == ' ') {
                        return true;
                    }else{
                        return false;
                    }
                    
                }
            }else{
                return false;
            }
        }else{
            return false;
        }
                
    }

	/**
	 * Platform defaults are chosen by the ARU id of the first target. setProperty never overwrites
	 * a non-empty value, so WORK_DIR_LOC given by the caller is kept. The working, destination and
	 * temp directories then follow WORK_DIR_LOC.
	 */
	private void setPlatformSpecificPaths() {
		String aru_id = null ;
		aru_id = getARU_ID(getFirstTargetName(),mTargetType);
		if(isWindows(aru_id)){
			setProperty("NOT_WINDOWS", "false");
			if (!mProperties.containsKey("WORK_DIR_LOC") || (!mProperties.containsValue("WORK_DIR_LOC"))) {
				setProperty("WORK_DIR_LOC", "c:\\temp");
			}
			if (!mProperties.containsKey("DISPATCHER_LOC") || (!mProperties.containsValue("DISPATCHER_LOC"))) {
				setProperty("DISPATCHER_LOC", (String) mProperties.get("WORK_DIR_LOC"));
			}
			setProperty("IS_NOT_WINDOWS", "false");
		}else{
			setProperty("NOT_WINDOWS", "true");
			
			if (!mProperties.containsKey("WORK_DIR_LOC") || (!mProperties.containsValue("WORK_DIR_LOC"))) {
				setProperty("WORK_DIR_LOC", "/tmp");
			}
			if (!mProperties.containsKey("DISPATCHER_LOC") || (!mProperties.containsValue("DISPATCHER_LOC"))) {
				setProperty("DISPATCHER_LOC", (String) mProperties.get("WORK_DIR_LOC"));
			}
			setProperty("IS_NOT_WINDOWS", "true");
		}
		// This must run after WORK_DIR_LOC is defaulted above, so the derived directories are
		// never left null.
		setProperty("DEST_WORKING_DIRECTORY", (String) mProperties.get("WORK_DIR_LOC"));
		setProperty("TMP_DIR_LOC", (String) mProperties.get("WORK_DIR_LOC"));

	}
	
    private void setProperty(String name, String value) {
        setProperty(name, value, false);
    }

    /**
     * Sets the property in the submission.
     *
     * @param name  name of the property.
     * @param value If value is null, property will not be set.
     * @param force if force is true override any existing property.
     */
    private void setProperty(String name, String value, boolean force)
    {
        // A non-empty existing value is kept unless force is true. A null value is never written.
        if ((FleetOperationExecuter.isNullOrEmpty(mProperties.getProperty(name))
             || force)
            && value != null)
            {
                mProperties.setProperty(name, value);
            }
    }

	/**
	 * Validates the ARU Id of the platform.
	 * @return the result of the ARU id validation.
	 */
	private int validatePlatform() {

        int retVal = 0;
		retVal = validateARU_ID();
        if (retVal != 0) {
            return retVal;
        }
		return retVal;
	}
    
    private int checkMaintenanceActivity(){
        
        FleetOpValidationBean validationBean = new FleetOpValidationBean();
        
        validationBean.setId("MAINTENANCE_ACTIVITY_VALIDATION");
        validationBean.setName("Maintenance activity validation");
        
        Map<String, String> targetMapToUse = null;
        // Deploy purposes, except DEPLOY_CDB and DEPLOY_EXADATA_SOFTWARE, check the Oracle Home
        // targets. MIGRATE_LISTENER checks only the listener named in lsnr_target_name. All other
        // purposes check the flow targets.
        if(mMWPurpose.contains("DEPLOY") && !mMWPurpose.equalsIgnoreCase("DEPLOY_CDB") && !mMWPurpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE")){
            targetMapToUse = mOracleHomeNameGuidMap;
        }else if(mMWPurpose.equalsIgnoreCase("MIGRATE_LISTENER")){
        	String lsnrTargetName = (String) mProperties.get("lsnr_target_name");
			String lsnrTargetGuid = getTargetGuid(lsnrTargetName, "oracle_listener");
        	targetMapToUse = new HashMap<String, String>();
            targetMapToUse.put(lsnrTargetName, lsnrTargetGuid);
        }else{
            targetMapToUse = mTargetNameGuidMap;
        }
        int index = 0;
        boolean errorFlag = false;
        for (Map.Entry<String, String> entry : targetMapToUse.entrySet()) {
       String targetGuid = entry.getValue();
			String targetName = entry.getKey();

            PreparedStatement stmt = null;
            ResultSet rs = null;
			try {
				stmt = mConnection.prepareStatement(
					"SELECT count(*) FROM DB_GI_TGT_MAINT_WINDOW_TGTS WHERE TARGET_GUID = hextoraw(?) AND STATUS in ('RUNNING','SCHEDULED','SUSPENDED') AND INPUT_DATA_NVP not like '%purpose=ATTACH_CDB%'");
                stmt.setString(1, targetGuid);
                
                rs=stmt.executeQuery();
                while(rs.next()) {                    
					int runningActivityCount = rs.getInt(1);
					if (runningActivityCount > 0) {
						// The header message and ERROR status are set once, on the first busy
						// target. index numbers the targets listed after it.
						if (index == 0) {
							if (!isRestApi) {
								writeMessage("Some of the given target are already in the maintenance activity. Below is the list of targets:");
							}
							String errMsg = "The target is currently under maintenance.";
							validationBean.setDescription("The target is currently under maintenance.");
							validationBean.setStatus("ERROR");
							errorFlag = true;
						}
						index++;
						
						if (!isRestApi) {
							writeMessage("\t"+ index +". "+ targetName);
						}
                    }
                }
				JDBCUtil.close(rs);
				JDBCUtil.close(stmt);

				// errorFlag persists across targets, so once any target is busy, later targets
				// cannot reset the bean to SUCCESS. A SQL error on one target sets ERROR in the
				// bean, but it does not set errorFlag. A later clean target can then overwrite
				// that status with SUCCESS, and the method still returns 0.
				if (!errorFlag) {
					validationBean.setDescription("Verified that the target is not under maintenance.");
					validationBean.setStatus("SUCCESS");
				}
			} catch (SQLException se) {
				if (!isRestApi) {
					writeMessage("Error in target guid. Check OMS logs for more details.");
				}
				s_log.severe("Error in target guid." + se.getMessage(), new Object[0]);
				String errMsg = "Error while checking if target is under maintenance: " + se.getLocalizedMessage();
				validationBean.setDescription(errMsg);
				validationBean.setStatus("ERROR");

			} catch (Exception se) {
				if (!isRestApi) {
					writeMessage("Error in target guid. Check OMS logs for more details.");
				}
				s_log.severe("Error in target guid." + se.getMessage(), new Object[0]);
				String errMsg = "Error while checking if target is under maintenance: " + se.getLocalizedMessage();
				validationBean.setDescription(errMsg);
				validationBean.setStatus("ERROR");
                
            }finally{
                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);      
            }
        }

        // A single bean summarises all targets, and it is added to the list even on error.
        validationsList.add(validationBean);
        if (errorFlag) {
            return -47;
        }
        return 0;
        
    }
	
	/** Check if the image version is already deployed or updated on the targets.
     */
 
	private int checkImageisAlreadyUpdated(){
        
       	FleetOpValidationBean validationBean = new FleetOpValidationBean();
			validationBean.setId("IMAGE_VERSION_UPDATE_VALIDATION");
			validationBean.setName("Image update validation");

			if (!isRestApi) {
				writeMessage("Cheking if image is deployed/updated...");
			}
			int index1 = 0, index2 = 0, index3 = 0;
			boolean errorFlag = false;
			StringBuffer errMsg = new StringBuffer();
			String errMsg1 = null;
			String errMsg2 = null;
			String errMsg3 = null;
	        /* Skip the rest of the validations if it is set to true */
			boolean skipValidations = Boolean.valueOf((String) mProperties.get("SKIP_VALIDATIONS"));
			if (skipValidations) {
				return 0;
	        }
		try {
			if (mTargetNameGuidMap != null) {
				for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {
          String targetGuid = entry.getValue();
					String targetName = entry.getKey();

					// Three independent checks per target, each one building its own
					// comma-separated list. The first target name is appended directly after the
					// colon with no separator.
					if (mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") &&
						!FPPUtil.checkDPCompleted(mVersionId, targetGuid, "DEPLOY_EXADATA_SOFTWARE")) {
						if (index1 == 0) {
							errMsg1 = "Some of the given targets, deploy operation is not completed. Below is the list of targets:";
							errMsg1 = errMsg1 + targetName;
							validationBean.setDescription(errMsg1);
							validationBean.setStatus("ERROR");
							errorFlag = true;
						} else {
							errMsg1 = errMsg1 + "," + targetName;
						}
						index1++;
					}

					if (mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") &&
						FPPUtil.checkDPCompleted(mVersionId, targetGuid, "UPDATE_EXADATA_SOFTWARE")) {
						if (index2 == 0) {
							errMsg2 = "Some of the given targets are already updated with same image version. Below is the list of targets:";
							errMsg2 = errMsg2 + targetName;
							validationBean.setDescription(errMsg2);
							validationBean.setStatus("ERROR");
							errorFlag = true;
						} else {
							errMsg2 = errMsg2 + "," + targetName;
						}
						index2++;
					}
					if (mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE") &&
						!FPPUtil.checkDPCompleted(mVersionId, targetGuid, "UPDATE_EXADATA_SOFTWARE")) {
						if (index3 == 0) {
							errMsg3 = "Some of the given targets, update operation is not completed. Below is the list of targets:";
							errMsg3 = errMsg3 + targetName;
							validationBean.setDescription(errMsg3);
							validationBean.setStatus("ERROR");
							errorFlag = true;
						} else {
							errMsg3 = errMsg3 + "," + targetName;
						}
						index3++;
					}
                }
            }
		// The combined description replaces the description of whichever list was set first.
		if ((errMsg1 != null) || (errMsg2 != null) || (errMsg3 != null)) {
			if (errMsg1 != null) {
				errMsg.append(errMsg1).append("  ");
			}

			if (errMsg2 != null) {
				errMsg.append(errMsg2).append("  ");
            }

			if (errMsg3 != null) {
				errMsg.append(errMsg3);
            }
			validationBean.setDescription(errMsg.toString());
			if (!isRestApi) {
				writeMessage(errMsg.toString());
            }
		}

		} catch (Exception e) {
			s_log.severe("Error in checkImageisAlreadyUpdated : " + e.getMessage(), new Object[0]);

			errMsg.append("Error while checking if target is already updated :  ").append(
				e.getLocalizedMessage());
			validationBean.setDescription(errMsg.toString());
			validationBean.setStatus("ERROR");
			errorFlag = true;
			if (!isRestApi) {
				writeMessage(errMsg.toString());
            }
		}

			if (!errorFlag) {
				validationBean.setDescription("Verified that the target is not updated with same image version.");
				validationBean.setStatus("SUCCESS");
				if (!isRestApi) {
					writeMessage("Check image deployed/updated passed.");
            }
			}
			validationsList.add(validationBean);
			if (errorFlag) {
				return -57;
			}
			return 0;

        
    }
    
	/**
	 * Returns name of first target associated with this flow.
	 * @return name of the target.
	 */
	private String getFirstTargetName() {
		// The order of the HashMap is unspecified, so "first" is whichever entry iteration yields
		// first. An empty map gives null.
		for (Iterator iterator = mTargetNameGuidMap.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
			return entry.getKey();
		}
		return null;
	}
	
	/**
	 * Returns target guid of first target associated with this flow.
	 * @return target guid of the target.
	 */
	private String getFirstTargetGuid() {
		for (Iterator iterator = mTargetNameGuidMap.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
			return entry.getValue();
		}
		return null;
	}


	/**
	 * An empty map makes substring(0, -1) throw StringIndexOutOfBoundsException. For a non-empty
	 * map the trailing comma is removed, for example {a=1,b=2} with "key" gives "a,b" in iteration
	 * order. Any value other than "key" selects the values.
	 */
	private String getCSTargetList(Map<String, String> map,String required){
		String strTargetList = "";
		
		for ( Map.Entry<String, String> entry : map.entrySet()) {
			if(required.equalsIgnoreCase("key")) {
				strTargetList  = strTargetList +  entry.getKey() + ","	;
			} else {
				strTargetList  = strTargetList +  entry.getValue() + ","	;
			}
		}
		strTargetList  = strTargetList.substring(0, strTargetList.length() -1 );
		
		return strTargetList;
		
		
		
	}
	
	/**
	 * Produces one "key=value" line per property, including defaults reachable through
	 * propertyNames.
	 */
	protected String getSubmissionData() {
		StringBuffer buffer = new StringBuffer(100);
		for (Enumeration e = mProperties.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			buffer.append(key + "=" + mProperties.getProperty(key) + "\n");
		}
		return buffer.toString();
	}
	
	private String getFormattedDateCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS");
        Date now = new Date();
        return dateFormat.format(now);
    }
  
  /*
   * read input arguments and set the instance variables
   */
  private int setCredentials()
  {
    String aru_id = null;
    aru_id = getARU_ID(getFirstTargetName(), mTargetType);
    try
    {
      // Set credentials
      if (!isNullOrEmpty(mNormalCredentialNameOwnerStr))
      {
        // Only the first two colon-separated parts are used, so extra parts are ignored. A name
        // containing ':' would be split wrongly.
        String instr[] = mNormalCredentialNameOwnerStr.split(":");
        if (instr == null || instr.length < 2)
        {
          writeMessage("Invalid credentials provided: " +mNormalCredentialNameOwnerStr);
          writeMessage("Specify credentials in the format: <cred_name:cred_owner>");
          return -42;
        }
        
        mNormalUserCredName = instr[0];
        mNormalUserCredUserName = instr[1];
        mNormalUserCredGUID = EMSecurityContext.getCredentialService().getCredentialId(mNormalUserCredUserName,
            mNormalUserCredName);

        // Make sure user has provided normal credentials for normal user, Root credential
        // should never be used for CRS/DB powerUser credentials.
        EMCredentialReference normalEmcredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(
            mNormalUserCredUserName, mNormalUserCredName, null, EMCredentialObjectFactory.createDefaultActivity());
        
        boolean isCredNotForRootUser = isCredNotForRootUser(normalEmcredRef);
        // Normal credentials must not map to root; this is checked only when named normal
        // credentials are supplied.
        if (!isCredNotForRootUser)
        {
          String errMsg = "\n Root credentials passed for Normal Credentials, Do not use root privilege credentials for normal credentials";
          writeMessage("Invalid Normal credentials provided: " + mNormalCredentialNameOwnerStr + errMsg);
          return -42;
        }

      }
      else
      {
        writeMessage("Normal Credentials not passed. Make sure preferred creds are set for respective target and host.");
        mNormalUserCredGUID = "pref_creds";
        // pref_creds means preferred credentials are used, hence we need to make sure
        // that the pref creds are available for the respective target

        validatePreferredCreds("HostCredsNormal");

        prefCredSetname = "HostCredsNormal";
        giPrivCredSetname = "HostCredsNormal";
        prefCredSetTargetType = "OracleHome";

      }
      if (!isNullOrEmpty(mPrivilegeCredentialNameOwnerStr))
      {
        String instr[] = mPrivilegeCredentialNameOwnerStr.split(":");
        if (instr == null || instr.length < 2)
        {
          writeMessage("Invalid credentials provided: " + mPrivilegeCredentialNameOwnerStr);
          writeMessage("Specify credentials in the format: <cred_name:cred_owner>");
          return -42;
        }
        mPrivUserCredName = instr[0];
        mPrivUserCredUserName = instr[1];
        mPrivUserCredGUID = EMSecurityContext.getCredentialService().getCredentialId(mPrivUserCredUserName,
            mPrivUserCredName);
      }
      else
      {
        // if the privileged credentials are not specified, then check if there are Privileged Host
        // credentials
        // specified on the target
        if (!mMWPurpose.equalsIgnoreCase("UPDATE_RACDB") && !mMWPurpose.equalsIgnoreCase("UPDATE_DB")
            && !mMWPurpose.equalsIgnoreCase("ROLLBACK_RACDB") && !mMWPurpose.equalsIgnoreCase("ROLLBACK_DB")
            && !isWindows(aru_id))
        {
          writeMessage(
              "Privileged credentials not specified. Make sure preferred credentials (Privileged Host Credentials) are set for the respective host.");
        }
        if(!isWindows(aru_id))
        {
          validatePreferredCreds("HostCredsPriv");
        }
        mPrivUserCredGUID = "pref_creds";
        privCredSetname = "HostCredsPriv";

      }
      if (null != mDbSysDbaCredentialNameOwnerStr && !mDbSysDbaCredentialNameOwnerStr.isEmpty())
      {
        String instr[] = mDbSysDbaCredentialNameOwnerStr.split(":");
        if (instr == null || instr.length < 2)
        {
          writeMessage("Invalid credentials provided: " + mDbSysDbaCredentialNameOwnerStr);
          writeMessage("Specify credentials in the format: <cred_name:cred_owner>");
          return -42;
        }
        mDbSysDbaUserCredName = instr[0];
        mDbSysDbaUserCredUserName = instr[1];
        mDbSysDbaUserCredGUID = EMSecurityContext.getCredentialService().getCredentialId(mDbSysDbaUserCredUserName,
            mDbSysDbaUserCredName);
      }
      else
      {
        cdbPrivCredSetname = "DBCredsSYSDBA";
      }
      return 0;
    }
    catch (EMCredentialException e)
    {
      // Any credential lookup failure in the three blocks above ends here with -42, and the
      // message is also kept in errors.
      String errMsg = "Unable to catch credential ID for the given credential name and user: " + e.getMessage();
      s_log.severe(errMsg, e);
      writeMessage(errMsg);
      errors.add(errMsg);
      return -42;
    }
  }
  
  /*
   * validate to make sure all the tagrets are being updated to different
   * location.
   */
  private int validateHomeLocation()
  {
    List<String> homeAlreadyPresent = new ArrayList<String>();
    FleetOpValidationBean validationBean = new FleetOpValidationBean();
    validationBean.setId("DEST_OH_VALIDATION");
    validationBean.setName("Destination Oracle home validation");

    // Iterate through the targetNameGuidMap
    for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet())
    {
      String targetGuid = entry.getValue();
      String destHomeLocation = null;
      try
      {
        // Look up the destination home unless destinationoh or destinationcdb was given as input
        if (isNullOrEmpty(mdestinationOH)
            && isNullOrEmpty(mdestinationCDB))
        {
          if (mMWPurpose.equalsIgnoreCase("MIGRATE_LISTENER")
              || mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER"))
          {
            // For listener purposes the home is looked up with the listener named in
            // lsnr_target_name, not with the map entry's guid.
            targetGuid = getTargetGuid((String) mProperties.get("lsnr_target_name"), "oracle_listener");
          }
          
          // For PDB upgrade and update, we use CDB Guid to get destination home value
          String tgtGuid = null;
          if(mMWPurpose.equalsIgnoreCase("UPGRADE_PDB") || mMWPurpose.equalsIgnoreCase("UPDATE_PDB")) {
              Map<String, String> cdbDetails = getCDBDetailsForPDBTarget(getFirstTargetGuid(), mConnection);
              if(null != cdbDetails)
              {
                tgtGuid = cdbDetails.get("CDB_GUID");
              }
          }
          else {
            tgtGuid = targetGuid;
          }
          if(!isNullOrEmpty(mImageId)) {
         	  destHomeLocation = getDestinationHomeProperty(tgtGuid, "LOCATION", mImageId);
          }
          else {
        	  // Without an image id the lookup uses targetGuid, not the CDB guid resolved above,
        	  // so for PDB purposes the CDB substitution applies only when an image id is given.
        	  destHomeLocation = getDestinationHomeProperty(targetGuid, "LOCATION", null);
          }
        }
        else
        {
          // When destinationOH was given it takes precedence over destinationCDB.
          destHomeLocation = !isNullOrEmpty(mdestinationOH) ? mdestinationOH : mdestinationCDB;
        }
        
        if (isNullOrEmpty(destHomeLocation))
        {
            if(!isRestApi)
            	writeMessage("Destination home not found. Possible causes are "+
                " \n (a) the Oracle home was not deployed in case you're trying to do a update. \n (b)" +
                " In case the Oracle home has been cleaned up in case you're trying to do a cleanup. \n (c)" +
                " Upgrade database is incomplete in case of rollback rac database. \n"+
                "(d) the target collections have not run.");
            String errMsg = "Destination home not found. Possible causes are either the Oracle home was not deployed" +
                " in case you're trying to do an update or the Oracle home has been cleaned up in case you're trying"+
                " to do a cleanup or the target collections have not run.";
            s_log.severe(errMsg);
            validationBean.setDescription(errMsg);
            validationBean.setStatus("ERROR");
            validationsList.add(validationBean);
            return -46;
        }
      } 
      catch (Exception e)
      {
    	  if(!isRestApi)
        	  writeMessage("Error in oracle home details. Check OMS logs for more details.");
    	  
        s_log.severe("Error in oracle home details." + e.getMessage());
        String errMsg = "Error while getting Oracle home details: "+e.getLocalizedMessage();
        validationBean.setDescription(errMsg);
        validationBean.setStatus("ERROR");
        validationsList.add(validationBean);
        return -43;
      }
      String retVal = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;

      try
      {
        String instInfoGuid = null;
        if (mProperties.containsKey("node_list")
            && (mMWPurpose.equalsIgnoreCase("UPDATE_RACDB") || mMWPurpose
                .equalsIgnoreCase("ROLLBACK_RACDB")))
        {
          String nodelist = (String) mProperties.get("node_list");
          if (nodelist != null && !nodelist.isEmpty())
          {
            // get all instanme names
            List<String> targetNameList = explodeString(mCommaSeparatedTargetNameList, ",");
            List<String> nodes = explodeString(nodelist, ",");
            // Takes the instance whose host is the first match in node_list. The map's iteration
            // order decides which instance wins when several hosts are listed.
            Map<String, String> instanceInfo = getInstanceInfo(mConnection, targetNameList.get(0));
            outerloop: for (Map.Entry<String, String> instanceName : instanceInfo.entrySet())
            {
              if (nodes.contains(instanceName.getValue()))
              {
                instInfoGuid = getTargetGuid(instanceName.getKey(), "oracle_database");
                // to avoid unnecessary looping
                break outerloop;
              }
            }
          }
        }
        else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER"))
        {
          instInfoGuid = getTargetGuid((String) mProperties.get("lsnr_target_name"), "oracle_listener");
        }
        String nodelist = (String) mProperties.get("node_list");
        if (mMWPurpose.equalsIgnoreCase("ROLLBACK_RACDB") && isNullOrEmpty(nodelist))
        {
          // Set only when some instance runs from a home other than the destination. If the
          // instance list is empty or the query fails, it stays false and the target is counted as
          // already on the destination home.
          boolean isRollbackTrue = false;
          try{
	          List<String> instanceGUIDList = mGIManager.getInstanceInfo(mConnection, targetGuid);
	          // In case of rollback, at least one instance must run from an oracle home other than
	          // the destination home, otherwise the target is already on the destination home.
	          
	          // get instance oracle home for each instance guids
	          for (String guid : instanceGUIDList)
	          {
	            stmt = mConnection
	                .prepareStatement("SELECT UNIQUE(PROPERTY_VALUE) FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='OracleHome' AND TARGET_GUID =hextoraw (?)");
	            stmt.clearParameters();
	            stmt.setString(1, guid);
	            rs = stmt.executeQuery();
	            while (rs.next())
	            {
	              retVal = rs.getString(1);
	              // A null OracleHome property value would throw here; the SQLException handler
	              // does not catch that, so it reaches the outer catch and gives -43.
	              if (!retVal.equalsIgnoreCase(destHomeLocation))
	            	  isRollbackTrue = true;
	              if(isRollbackTrue)
	            	  break;
	            }
	            JDBCUtil.close(rs);
	            JDBCUtil.close(stmt);
	          }
          }catch(SQLException se)
          {
        	  s_log.severe("Unable to getinstance Guid List: "+se.getMessage());
          }
          finally{
        	  JDBCUtil.close(rs);
              JDBCUtil.close(stmt);
          }

          if (!isRollbackTrue)
          {
            homeAlreadyPresent.add(targetGuid);
          }

        }

        else
        {
          // In case of rollback GI, the oracle home of the respective host is verified.
          if (mMWPurpose.equalsIgnoreCase("ROLLBACK_GI") && !isNullOrEmpty(nodelist))
          {
              // parse the host:oracleHome list provided for GI rollback
              List<String> targetNameList = explodeString(oracleHomeTargetDetails, ";");
              List<String> nodesList = explodeString(nodelist, ",");
              // Only the first node of node_list is checked. oracleHomeTargetDetails entries have
              // the form host:homeTargetName, separated by ';', and ohGuid stays null when no
              // entry matches that host.
              String hostName = nodesList.get(0);//always get the first node to verify against the new oracle home list
              String ohGuid = null;
              for (String str : targetNameList)
              {
                List<String> splitString = explodeString(str, ":");
                if(splitString.get(0).equals(hostName))
                {
                    ohGuid = getTargetGuid(splitString.get(1), "oracle_home");
                    break;
                }
              }
              
              // check the oracle home of the host being rolled back
              
             try{  
              stmt = mConnection
                      .prepareStatement("SELECT UNIQUE(PROPERTY_VALUE) FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='OracleHome' AND TARGET_GUID =hextoraw (?)");
                  stmt.clearParameters();
                  stmt.setString(1, ohGuid);
                  rs = stmt.executeQuery();
                  while (rs.next())
                  {
                    retVal = rs.getString(1);
                    if(retVal.equalsIgnoreCase(destHomeLocation))
                        homeAlreadyPresent.add(targetGuid);
                    
                   }
             }
             finally{
                 JDBCUtil.close(rs);
                 JDBCUtil.close(stmt);
             }
              
              // Skips the generic OracleHome query below, since for GI rollback the host's home
              // target has already been checked.
              continue;
          }
          // Fallback query for every purpose except RAC rollback with no node list and GI rollback
          // with a node list: it checks the current home of the instance picked from node_list, or
          // the listener for ROLLBACK_LISTENER, else of the target itself. Any row equal to the
          // destination, ignoring case, marks the target as already on it.
          stmt = mConnection.prepareStatement("SELECT UNIQUE(PROPERTY_VALUE) FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='OracleHome' AND TARGET_GUID =hextoraw (?)");
          stmt.clearParameters();
          stmt.setString(1, instInfoGuid == null ? targetGuid : instInfoGuid);
          rs = stmt.executeQuery();
          while (rs.next())
            {
              retVal = rs.getString(1);
              if(retVal.equalsIgnoreCase(destHomeLocation))
                homeAlreadyPresent.add(targetGuid);
            }
          JDBCUtil.close(rs);
          JDBCUtil.close(stmt);
        }

      }
      catch (Exception se)
      {
    	  if(!isRestApi)
        	  writeMessage("Error in oracle home details. Check OMS logs for more details."+se.getMessage());
    	  
        s_log.severe("Error in oracle home details." + se.getMessage());
        String errMsg ="Error while getting Oracle home details. Check OMS logs for details.";
        validationBean.setDescription("Error while getting Oracle home details. Check OMS logs for details.");
        validationBean.setStatus("ERROR");
        validationsList.add(validationBean);
        return -43;
      }
      finally
      {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
    }

    if (homeAlreadyPresent.size() > 0)
    {
      String errMsg = homeAlreadyPresent.size() + " members are already on the latest home location.";
      if(!isRestApi) 
          writeMessage(errMsg);
      
      validationBean.setDescription("The target is already running from the destination Oracle home.");
      validationBean.setStatus("ERROR");
      validationsList.add(validationBean);
      return -10;
    }
    validationBean.setDescription("Verified that the target is not running from destination Oracle home.");
    validationBean.setStatus("SUCCESS");
    validationsList.add(validationBean);
    return 0;
  }
  
  private String getDestinationHomeProperty(String tgtGuid, String property, String imageId) throws ProcedureException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    // For ROLLBACK/DOWNGRADE, we need to get previous home
    String sql = null;
    String destHomeProp = null;
    if (mMWPurpose.toUpperCase().contains("ROLLBACK")
        || mMWPurpose.toUpperCase().contains("DOWNGRADE"))
    {
        try
        { // For a PDB target, the CDB's target guid is needed.
          ManageableEntity me = getManageableEntity(tgtGuid, mConnection);
          String tgtType = me.getType();
          // A PDB is resolved to its CDB because the lifecycle history is kept against the CDB.
          // The CDB details come from the first target, not from tgtGuid.
          if(tgtType != null && "oracle_pdb".equalsIgnoreCase(tgtType))
          {
              Map<String, String> cdbDetails = getCDBDetailsForPDBTarget(getFirstTargetGuid(), mConnection);
              if(null != cdbDetails)
              {
                String cdbGuid = cdbDetails.get("CDB_GUID");
                if(cdbGuid != null)
                  tgtGuid = cdbGuid;
              }
          }
        }
      catch (SQLException e)
      {
        s_log.severe("Unable to get target name and type: " + e.getMessage());
        throw new ProcedureException("Unable to get target name and type: " + e.getMessage());
      }
      // Reads the install location of the old home recorded in the latest lifecycle-history row
      // for the target, so rollback and downgrade resolve to the previous home. ORA-01422 is
      // handled below when several rows match.
      sql = "SELECT DISTINCT PROPERTY_VALUE  FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='INSTALL_LOCATION' AND TARGET_GUID  IN  (SELECT hextoraw(OLD_ORACLE_HOME_GUID)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?  AND  ACTION_DATE = (SELECT MAX(ACTION_DATE)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?)  )";
    }
    try
    {
      // Forward operations return here from GIManager, so sql stays null and is never prepared.
      // Only ROLLBACK or DOWNGRADE purposes, or properties other than LOCATION and VERSION, go on
      // to the history query.
      if ((property.equalsIgnoreCase("LOCATION") || property
          .equalsIgnoreCase("VERSION"))
          && !mMWPurpose.toUpperCase().contains("ROLLBACK")
          && !mMWPurpose.toUpperCase().contains("DOWNGRADE"))
      {
        String targetName = null, targetType = null;
        // For RAC UPDATE in multinode mode, we must get the destination home for the instance on
        // the host on which we are doing the update.
        String nodelist = (String) mProperties.get("node_list");
        // For multinode RAC update, the home is resolved for the first instance whose host is in
        // node_list. When none matches, targetName and targetType stay null and only tgtGuid is
        // passed.
        if (mProperties.containsKey("node_list")
            && mMWPurpose.equalsIgnoreCase("UPDATE_RACDB")
            && nodelist != null && !nodelist.isEmpty())
        {
          List<String> nodes = explodeString(nodelist, ",");
          Map<String, String> instanceNames = getInstanceInfo(mConnection, getFirstTargetName());
          outerloop:
          for (Map.Entry<String, String> instEntry : instanceNames.entrySet())
          {
            String instanceTargetName = instEntry.getKey();
            String hostname = instEntry.getValue();
            if(nodes.contains(hostname))
            {
                targetName = instanceTargetName;
                targetType = "oracle_database";
                break outerloop;
            }
          }
        }
        destHomeProp = mGIManager.getDestHomeProp(tgtGuid, targetName, targetType, property, imageId);
        return destHomeProp;
      }

      // getting the previous installation location from the lifecycle history
      if (mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER"))
      {
        tgtGuid = getTargetGuid((String) mProperties.get("lsnr_target_name"), "oracle_listener");
      }

      // If the purpose is neither rollback nor downgrade and the property is not LOCATION or
      // VERSION, sql is still null at this point.
      stmt = mConnection.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, tgtGuid);
      stmt.setString(2, tgtGuid);
      rs = stmt.executeQuery();

      if (rs.next())
      {
        return rs.getString(1);
      }
      else
        return null;

    }
    catch (SQLException se)
    {
      // 1422 is the Oracle error raised when a single-row fetch returns more than one row; here it
      // means duplicate home entries in the metadata.
      if (se.getErrorCode() == 1422)
      {
        String errMsg = "There are multiple entries for the deployed Oracle home in the Fleet Maintenance metadata table. "
                        + "Cannot proceed with the operation due to this discrepancy.";
        s_log.severe(errMsg + se.getMessage());
        throw new ProcedureException(errMsg);
      }
      else
      {
        s_log.severe("Unable to retreive destination home location: " + se.getMessage());
        throw new ProcedureException("Unable to retreive destination home location: " + se.getMessage());
      }
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
  }

  private String getRDBMSVersion(String targetGuid) throws ProcedureException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    String sql = "  SELECT PROPERTY_VALUE     FROM MGMT$TARGET_PROPERTIES     WHERE PROPERTY_NAME='DBVersion'  AND    TARGET_GUID    =hextoraw (?)";
    if ("cluster".equalsIgnoreCase(mTargetType)
        || "has".equalsIgnoreCase(mTargetType))
    {
      sql = "  SELECT PROPERTY_VALUE     FROM MGMT$TARGET_PROPERTIES     WHERE PROPERTY_NAME='CRSVersion'  AND    TARGET_GUID    =  hextoraw(?)";
    }

    try
    {
      stmt = mConnection.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();

      if (rs.next())
      {
        return rs.getString(1);
      }
      else
        return null;
    }
    catch (SQLException se)
    {
      s_log.severe("Unable to retreive destination version: " + se.getMessage());
      throw new ProcedureException("Unable to retreive destination version: " + se.getMessage());
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
  }

  // Sets the credential, home location and version properties for update, upgrade and rollback operations
  private int initUpdateRollback()
  {
    int retCode = 0;
    boolean isDBVersion18c = false;

    setProperty("NORMAL_CREDS_GUID",mNormalUserCredGUID);
    setProperty("GI_NORMAL_CREDS_GUID",mNormalUserCredGUID);
    setProperty("PRIVILEDGE_CREDS_GUID",mPrivUserCredGUID);
    setProperty("NORMAL_CREDS_NAME",mNormalCredentialNameOwnerStr);
    // PRIV_CREDS_NAME is written only when a name is present.
    if(!isNullOrEmpty(mPrivilegeCredentialNameOwnerStr))
      setProperty("PRIV_CREDS_NAME",mPrivilegeCredentialNameOwnerStr);
    setProperty("CREDSET_TARGET_TYPE",prefCredSetTargetType );
    setProperty("ORACLE_HOME_NORMAL_CREDSET_NAME", prefCredSetname );
    setProperty("ORACLE_HOME_ROOT_CREDSET_NAME", privCredSetname  );
    setProperty("CDB_SYSDBA_CREDSET_NAME", cdbPrivCredSetname);
    setProperty("GRID_HOME_NORMAL_CREDSET_NAME", giPrivCredSetname );
    setProperty("ORACLE_HOME_TARGET_DETAILS", oracleHomeTargetDetails,true);
    if(!isNullOrEmpty(mWindowsSecCreds)) {
        setProperty("WIN_SEC_NAMED_CRED_NAME", mWindowsSecCreds);
    }

    s_log.info("DEBUG: ORACLE_HOME_NORMAL_CREDSET_NAME: " + prefCredSetname+"\n");
    s_log.info("DEBUG: ORACLE_HOME_ROOT_CREDSET_NAME: " + privCredSetname+"\n");
    s_log.info("DEBUG: CDB_SYSDBA_CREDSET_NAME: " + cdbPrivCredSetname+"\n");
    s_log.info("DEBUG: ORACLE_HOME_TARGET_DETAILS:  " + oracleHomeTargetDetails +"\n");
    
    // The SYSDBA credential properties are set only when non-null, unlike the unconditional ones
    // above.
    if(null != mDbSysDbaUserCredGUID)
      setProperty("DB_CREDS_GUID",mDbSysDbaUserCredGUID);

    if(null != mDbSysDbaCredentialNameOwnerStr)
      setProperty("DB_CREDS_NAME",mDbSysDbaCredentialNameOwnerStr);

    String destHomeVersion = null;
    String currentHomeVersion = null;
    String destHomeLocation = null;
    String currentHomeLocation = null;
    String currentCRSHomeLocation = null;
    String gridBaseLocation = null;
    String pdbMedataLoc = null;
    String gimrPdbMetadataExist = null;
    String targetHostName = null;
    List <String> targetNameList = null;
    List <String> hostList = null;
    String targetName = null;
    String targetGuid = null;
    String currentVersion = null;
    String destVersion = null;
    String majordestHomeVersion = null;
    String majorCurrHomeVersion = null;
    boolean isLogicalStdbyDataguard = true;

    //Fetch Source version and destination version for UPDATE_DB
    boolean skipSwitchDatabase = false;
    // skipSwitch must be the string "true", in any case, to take effect. A missing or other value
    // keeps the switch.
    if(mProperties.get("skipSwitch") != null && ((String)mProperties.get("skipSwitch")).equalsIgnoreCase("true"))
    {
      skipSwitchDatabase = true;
    }
    // These purposes all resolve a source and destination home version, then compare major
    // versions to decide whether the run is a plain update or a patchset or upgrade.
    if (mMWPurpose.equalsIgnoreCase("UPDATE_DB")
        || mMWPurpose.equalsIgnoreCase("UPDATE_RACDB")
        || mMWPurpose.equalsIgnoreCase("UPGRADE_RACDB")
        || mMWPurpose.equalsIgnoreCase("UPGRADE_GIMR")
        || mMWPurpose.equalsIgnoreCase("UPDATE_GIMR")
        || mMWPurpose.equalsIgnoreCase("UPGRADE_DB")
        || mMWPurpose.equalsIgnoreCase("UPDATE_GI")
        || mMWPurpose.equalsIgnoreCase("UPDATE_SIHA")
        || mMWPurpose.equalsIgnoreCase("DEPLOY_CDB"))
    {
      //Fetch old Home version, destination home version . If we fail to get new home version we should fail.

      try
      {
        // For emergency update (mdestinationOH set), the destination version comes from the given home.
        if(!skipValidations)
        {
          // An emergency update takes the destination version from the home given in the job
          // instead of from the image.
          if(!isNullOrEmpty(mdestinationOH))
          {
            destHomeVersion = getHomeVersionbyHomeLocandHostName();
            currentHomeVersion = getRDBMSVersion(getFirstTargetGuid());

          }
          else
          {
            //Get destination and current home versions
            if (!mMWPurpose.equalsIgnoreCase("UPGRADE_GIMR") && !mMWPurpose.equalsIgnoreCase("UPDATE_GIMR"))
            {
              try {
                // A failure here returns -43 at once, so the outer catch is never reached for the
                // non-GIMR path.
                destHomeVersion = getDestinationHomeProperty(getFirstTargetGuid(), "VERSION",mImageId);
                currentHomeVersion = getRDBMSVersion(getFirstTargetGuid());
              } catch (ProcedureException e){
                writeMessage("Error getting current / destination home version. Check OMS logs for more details.");
                s_log.severe("Error getting current / destination home version." + e.getMessage());
                return -43;
              }
            }
            else
            {
              // Only the first entry of the map is used.
              if (mIsUpgrade) {
                // HashMap order is not defined, so with more than one target the entry used here
                // is arbitrary.
                Iterator<Map.Entry<String, String>> iterator = mTargetNameGuidMap.entrySet().iterator();
                if (iterator.hasNext()) {
                  Map.Entry<String, String> entry = iterator.next();
                  targetGuid = entry.getValue();
                  destHomeVersion = getDestinationHomeProperty(targetGuid, "VERSION",mImageId);
                  destHomeLocation = getDestinationHomeProperty(targetGuid, "LOCATION",mImageId);
                }
                currentHomeVersion = getRDBMSVersion(getFirstTargetGuid());
                // The GIMR upgrade reads its current home from the first target guid, while the
                // GIMR update below reads it from the GIMR home map.
                currentHomeLocation = ConfigUtil.getOracleHomeLocationByGuid(mConnection,getFirstTargetGuid());
              } else {
                Iterator<Map.Entry<String, String>> iterator = mGimrHomeNameGuidMap.entrySet().iterator();
                if (iterator.hasNext()) {
                  Map.Entry<String, String> entry = iterator.next();
                  targetGuid = entry.getValue();
                  targetName = entry.getKey();
                  destHomeVersion = getDestinationGimrHomeProperty(targetGuid, "VERSION", mVersionId);
                  destHomeLocation = getDestinationGimrHomeProperty(targetGuid, "LOCATION", mVersionId);
                  currentHomeVersion = ConfigUtil.getRdbmsVersionForHome(mConnection, targetName, "oracle_home");
                  currentHomeLocation = ConfigUtil.getOracleHomeLocationByHomeGuid(mConnection, targetGuid);
                }
              }
               //Get current CRS home location
              currentCRSHomeLocation = ConfigUtil.getOracleHomeLocationByGuid(mConnection,getFirstTargetGuid());
              writeLogAndMessages("Current CRS Location: "+currentCRSHomeLocation);
              // A GIMR operation cannot continue without the CRS home, so an empty location
              // returns -52.
              if(isNullOrEmpty(currentCRSHomeLocation))
                return -52;
              setProperty("GRID_HOME_LOCATION",currentCRSHomeLocation, true);
              if (mIsUpgrade) {
                  //Find hostname from the collection
                  targetNameList = explodeString(mCommaSeparatedTargetNameList, ",");
                  if (targetNameList == null || targetNameList.size() == 0)
                  {
                     writeMessage("Could not find target name.");
                     return -52;
                  }
                  targetHostName =  getCurrentDatabaseMachineName(targetNameList.get(0));
                  if(isNullOrEmpty(targetHostName))
                  {
                     writeMessage("Could not find target host name.");
                     return -52;
                  }
                   //Find out where is GI Base
                  gridBaseLocation =  ConfigUtil.getOracleBaseLocation(EMExecutionContext.getExecutionContext()
                                                                                   .getConnection(), 
                          currentCRSHomeLocation, targetHostName);
                  if(isNullOrEmpty(gridBaseLocation))
                  {
                     writeMessage("Could not find GRID Base location.");
                     return -52;
                  }
                  // Cluster nodes are checked for PDB backup metadata under the GI base.
                  pdbMedataLoc = gridBaseLocation+"/admin/mgmtdb/pdbbackup";
   
                  // Check the cluster nodes for the MGMTDB PDB metadata files
                  hostList = null;
                  hostList = ConfigUtil.getClusterHostList(EMExecutionContext.getExecutionContext()
                                                                       .getConnection(), 
                          targetNameList.get(0),mTargetType);
                   // The first node holding the metadata files becomes the only TARGET_HOST_LIST
                   // entry. Nodes where the directory is missing are skipped. If no node has the
                   // files, TARGET_HOST_LIST is not set and the default node is used.
                   if ((hostList != null) && (hostList.size() > 0)) {
                      for (int i = 0; i < hostList.size(); i++) {
                         // Check if the PDB metadata file exist in the host 
                         gimrPdbMetadataExist =  ConfigUtil.checkIfGIMRPDBMetadataExist(pdbMedataLoc, 
                                                                                                               hostList.get(i), mNormalCredentialNameOwnerStr);
                         if (!isNullOrEmpty(gimrPdbMetadataExist) && "dirnotexist".equalsIgnoreCase(gimrPdbMetadataExist)) {
                            s_log.severe("GIMR PDB metadata directory does not exist in " + hostList.get(i) + " node\n");
                            continue;
                         }
                         if (!isNullOrEmpty(gimrPdbMetadataExist) && "fileexist".equalsIgnoreCase(gimrPdbMetadataExist)) {
                            s_log.severe("GIMR PDB metadata files exist in " + hostList.get(i) + " node. \n ");
                            s_log.severe("Setting this host as TARGET_HOST_LIST for running GIMR upgrade command. \n");
                            setProperty("TARGET_HOST_LIST", hostList.get(i), true);

                            mPdbMetadataFileExist = true;
                            break;
                         }
                         s_log.severe("GIMR PDB metadata files do not exist in " + hostList.get(i) + " node\n");
                     }
                      if (!mPdbMetadataFileExist) {
                         s_log.severe("GIMR PDB metadata files do not exist in any of the node. \n" + 
                             " So the default cluster hosted node will be taken to run GIMR upgrade script \n");
                      }
                   } else {
                     s_log.severe("Could not find the cluster nodes to check the MGMTDB PDB metadata files.\n" + 
                         " So the default cluster hosted node will be taken to run GIMR upgrade script \n");
                  }
              }
            }
          }

          s_log.info("Current Home Version: "+currentHomeVersion);
          // A missing current version fails with -50 before any destination checks run.
          if(isNullOrEmpty(currentHomeVersion))
          {
            return -50;
          }

          //If skipSwitchDatabase is true, there is no destination home version collected. Hence, skip the check.
          s_log.info("Destination Home Version: "+destHomeVersion);
          // When the switch is skipped, no destination version is collected, so only the current
          // version is required.
          if(!skipSwitchDatabase && isNullOrEmpty(destHomeVersion))
          {
            return -50;
          }

          s_log.info("Destination Home Location: "+destHomeLocation);

          if(!isNullOrEmpty(destHomeLocation))
          {
            setProperty("NEW_ORACLE_HOME_LOCATION", destHomeLocation,true);
          }

          s_log.info("Current Home Location: "+currentHomeLocation);

          if(!isNullOrEmpty(currentHomeLocation))
          {
            setProperty("SOURCE_GIMR_HOME_LOCATION", currentHomeLocation,true);
            setProperty("SOURCE_ORACLE_HOME_LIST", currentHomeLocation,true);
          }
        }
        else
        {
          // Destination home version comes from the image.
           destHomeVersion = mGIManager.getRdbmsVersionForImage(mConnection, mImageId) ;
           if(isNullOrEmpty(destHomeVersion))
           {
             destHomeVersion =  currentHomeVersion;
           }
           currentHomeVersion = getRDBMSVersion(getFirstTargetGuid());
        }
        //When the switch is skipped, the source version is used as dest version.
        if (skipSwitchDatabase)
          destHomeVersion = currentHomeVersion;
        newHomeVersion = destHomeVersion;
      }
      catch (Exception e){
        writeMessage("Error in oracle home details. Check OMS logs for more details.");
        s_log.severe("Error in oracle home details." + e.getMessage());
        return -43;
      }

      try
      {
        if(!skipValidations)
        {
          if(!skipSwitchDatabase)
          {
            /* For emergency operation, the destination Oracle home location comes from
             * job parameters.
             */
            if(!isNullOrEmpty(mdestinationOH))
              setProperty("NEW_ORACLE_HOME_LOCATION", mdestinationOH);
             else if (!mMWPurpose.equalsIgnoreCase("UPGRADE_GIMR") && !mMWPurpose.equalsIgnoreCase("UPDATE_GIMR")) // Do not set for GIMR
                setProperty("NEW_ORACLE_HOME_LOCATION",getDestinationHomeProperty(getFirstTargetGuid(),"LOCATION",mImageId),true);
          }
          else
          {
            // When the switch is skipped, the new home location is the database's existing home.
            String homeGuid = getHomeGuidForDB(mCommaSeparatedTargetNameList,mTargetType);
            setProperty("NEW_ORACLE_HOME_LOCATION", getOHLocation(homeGuid));
          }

          // Holds whatever was last stored, which can be the value set earlier with the override
          // flag.
          newHomeLocationVar = (String) mProperties.get("NEW_ORACLE_HOME_LOCATION");
        }
      }
      catch (Exception ex){
        writeMessage("Error in oracle home details. Check OMS logs for more details.");
        s_log.severe("Error in oracle home details." + ex.getMessage());
        return -43;
      }

      // Both versions are needed for the substring parsing that follows, so either one missing
      // returns -45.
      if(isNullOrEmpty(destHomeVersion) || isNullOrEmpty(currentHomeVersion))
      {
        writeMessage("Not able to fetch Source/Destination home version. Please run the collections and try again.");
        s_log.severe("Not able to fetch Source/Destination home version, Source Home Version:"+currentHomeVersion +", Dest Home Version:"+ destHomeVersion);
        return -45;
      }

      majordestHomeVersion = destHomeVersion.substring(0,destHomeVersion.lastIndexOf("."));
      majorCurrHomeVersion = currentHomeVersion.substring(0,currentHomeVersion.lastIndexOf("."));

      s_log.info("\n Major dest versions is :"+ majordestHomeVersion);
      s_log.info("\n Major current versions is :"+ majorCurrHomeVersion);

      boolean isUpgrade = false;
      boolean isDowngrade = false;

      try
      {
        isDBVersion18c = ConfigUtil.isDbVersion18cOrGreater(majorCurrHomeVersion);
        if(isDBVersion18c)
        {
          StringTokenizer strToken = new StringTokenizer(majordestHomeVersion,".");
          Integer destBaseVersion = Integer.parseInt(strToken.nextToken());

          StringTokenizer strCurrHomeVersionToken = new StringTokenizer(majorCurrHomeVersion,".");
          Integer currBaseVersion = Integer.parseInt(strCurrHomeVersionToken.nextToken());

          // mIsUpgrade forces the upgrade path even when both base versions are equal.
          if(destBaseVersion > currBaseVersion || mIsUpgrade)
            isUpgrade = true;
          if(!isNullOrEmpty(mdestinationOH) &&  destBaseVersion < currBaseVersion)
             isDowngrade = true;
        }
      }
      catch(Exception e)
      {
        s_log.severe("Exception while checking if the database versionis greater than or equal to 18c.", e);
      }
      // With a destination home given in the job, the major version must not move: on 18c and
      // later any base-version change fails, and before 18c the whole major string must match
      // exactly.
      if(!isNullOrEmpty(mdestinationOH) && (    (isDBVersion18c && isUpgrade) ||    (isDBVersion18c && isDowngrade)   || 
          !isDBVersion18c && !majordestHomeVersion.equalsIgnoreCase(majorCurrHomeVersion) )  )
      {
        writeMessage("\nDestination Oracle Home version "+majordestHomeVersion+" should be same as Source Home Version "+ majorCurrHomeVersion);
        s_log.severe("\nDestination Oracle Home version "+majordestHomeVersion+" should be same as Source Home Version "+ majorCurrHomeVersion);
        return -45;
      }
     boolean isDataGuardOn = mProperties.containsKey("dataguard_role") && !isNullOrEmpty((String)mProperties.get("dataguard_role"));
       // An upgrade, a pre-18c major change or any GIMR purpose takes the patchset path below. A
       // plain same-release update skips it and keeps its original purpose.
       if((isDBVersion18c && isUpgrade) || (!isDBVersion18c && !majordestHomeVersion.equalsIgnoreCase(majorCurrHomeVersion)) || mMWPurpose.equalsIgnoreCase("UPGRADE_GIMR") || mMWPurpose.equalsIgnoreCase("UPDATE_GIMR")) {

         try {
             // Only the first target is checked for the standby role.
             targetGuid = null;
             Iterator<Map.Entry<String, String>> iterator = mTargetNameGuidMap.entrySet().iterator();
             if (iterator.hasNext()) {
                 Map.Entry<String, String> entry = iterator.next();
                 targetGuid = entry.getValue();
             }
             // If the lookup throws, isLogicalStdbyDataguard stays true from its initial value, so
             // the Data Guard block below does not fire. With an empty map, targetGuid is passed
             // as null.
             isLogicalStdbyDataguard = ConfigUtil.isStandbyDBRole(mConnection, targetGuid);
         } catch (Exception e) {
             s_log.severe("Exception while checking dataguard for standby database", e);
         }

         // A Data Guard role set on a non-standby target blocks the upgrade, except for FPP
         // images.
         if( isDataGuardOn && !"FPP".equals(imageType) && !isLogicalStdbyDataguard)
        {
           writeMessage("\n Upgrade of Primary/Standby databases is not supported. Please use Rolling upgrade from standby DB home page from.");
           return -43;
        }
         // Any node list fails this check or the next one, depending on whether the image type is
         // FPP. Either way, upgrades never accept a node list.
         if (mProperties.containsKey("node_list") &&  !isNullOrEmpty((String)mProperties.get("node_list")) && !"FPP".equals(imageType) )
         {
            writeMessage("\n Node list is not supported for upgrade usecases. Please try the operation without node list parameter.");
            return -43;
         }
        if (mProperties.containsKey("node_list") &&  !isNullOrEmpty((String)mProperties.get("node_list")) && "FPP".equals(imageType) )
         {
            writeMessage("\n Batches option is not supported for upgrade usecases. Please try the operation without batches parameter.");
            return -43;
         }

        /* Delegate logic for patch set update to a seperate function. This is done to make the code management for patchset update operations easy and save */

        if(mMWPurpose.equalsIgnoreCase("UPDATE_DB"))
          mMWPurpose = "PS_UPDATE_DB";
        else if(mMWPurpose.equalsIgnoreCase("UPDATE_RACDB"))
          mMWPurpose = "PS_UPDATE_RACDB";
        else if(mMWPurpose.equalsIgnoreCase("UPDATE_GI"))
          mMWPurpose = "PS_UPDATE_GI";
        else if(mMWPurpose.equalsIgnoreCase("UPDATE_SIHA"))
          mMWPurpose = "PS_UPDATE_SIHA"; 

        try
        {
          retCode = setPatchsetVariables();
        }
        catch(ProcedureException ex)
        {
          writeMessage("\n Error in setting patchset update variables : "+ex.getMessage());
          retCode = -1;
        }

        if(retCode < 0)
        {
          return retCode;
        }
      }
       
     
    }
    else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_GI") || mMWPurpose.equalsIgnoreCase("DOWNGRADE_GI"))
    {
      try
      {
        // destHomeLocation is always null here because it is only assigned in other branches, so
        // the old CRS home is always looked up.
        if (isNullOrEmpty(destHomeLocation)) {
          //To get oldGI home location logic.
          destHomeLocation = getOldCRSHomeLocation(getFirstTargetGuid()) ;
          setProperty("NEW_ORACLE_HOME_LOCATION", destHomeLocation) ;
          setProperty("NEW_ORACLE_HOME_LIST", destHomeLocation) ;
        }
        currentHomeLocation = ConfigUtil.getOracleHomeLocationByGuid(mConnection,getFirstTargetGuid());
        setProperty("SOURCE_ORACLE_HOME_LIST", currentHomeLocation ,true) ;
         currentVersion = null;
         destVersion = null;
      }
      catch (Exception e){
        writeMessage("Unable to get locations of source and destination Oracle home");
        s_log.severe("Unable to get locations of source and destination Oracle home", e);
        return -43;
      }

      try{
        currentVersion = getRDBMSVersion(getFirstTargetGuid());
        destVersion = getOldHomeVersion(getFirstTargetGuid());
        newHomeVersion = destVersion;
        newHomeLocationVar = (String) mProperties.get("NEW_ORACLE_HOME_LOCATION");
      }
      catch (Exception e){
        writeMessage("Unable to get versions of source and destination Oracle home");
        s_log.severe("Unable to get versions of source and destination Oracle home", e);
        return -43;
      }

      // No null check comes before this line, so a null or dotless version throws an exception
      // that no catch here handles.
      majordestHomeVersion = destVersion.substring(0,destVersion.lastIndexOf("."));
      s_log.info("\n Major dest versions is :"+ majordestHomeVersion);
      majorCurrHomeVersion = currentVersion.substring(0,currentVersion.lastIndexOf("."));
      s_log.info("\n Major current versions is : "+ majorCurrHomeVersion);

      boolean isDowngrade = false;

      StringTokenizer strToken = new StringTokenizer(majordestHomeVersion,".");
      Integer destBaseVersion = Integer.parseInt(strToken.nextToken());

      StringTokenizer strCurrHomeVersionToken = new StringTokenizer(majorCurrHomeVersion,".");
      Integer currBaseVersion = Integer.parseInt(strCurrHomeVersionToken.nextToken());


      try
      {
        isDBVersion18c = ConfigUtil.isDbVersion18cOrGreater(majorCurrHomeVersion);
        if(isDBVersion18c)
        {
          if(destBaseVersion < currBaseVersion)
            isDowngrade = true;
        }
      }
      catch(Exception e)
      {
        s_log.severe("Exception while checking if the database versionis greater than or equal to 18c.", e);
      }

     if((!isDBVersion18c && !majordestHomeVersion.equalsIgnoreCase(majorCurrHomeVersion)) || (isDBVersion18c && isDowngrade))
      {
        writeMessage("\nDowngrading grid infrastructure..");
        // Downgrade to an 11 base release is refused with its own code, -55.
        if(destBaseVersion == 11)
        {
          // GI downgrade is not supported to 11g.
          writeMessage("\n Downgrade operations are not supported to 11g releases using Fleet Maintenance.");
          return -55;

        }
        // A detected version drop turns a GI rollback into a GI downgrade, which then uses the
        // patchset path.
        mMWPurpose = "DOWNGRADE_GI";
      }

      if (mMWPurpose.equalsIgnoreCase("DOWNGRADE_GI"))
      {
        /* Delegate logic for downgrade to a seperate function. This is done to make the code safe and manage it better */
        try
        {
          retCode = setPatchsetVariables();
        }
        catch(ProcedureException ex)
        {
          writeMessage("\n Error in setting patchset update variables : "+ex.getMessage());
          retCode = -1;
        }

        if(retCode < 0)
        {
          return retCode;
        }
      }
    }
    else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_GIMR")) {
      if(isNullOrEmpty(destHomeLocation)) {
        try {
          if (isNullOrEmpty(mSourceTargetVersion))
            mSourceTargetVersion = ConfigUtil.getRdbmsVersionForHome(mConnection, getFirstTargetName(), mTargetType);

          // GIMR downgrade is refused for upgrade jobs.
          if (mIsUpgrade) {
            writeMessage("\n GIMR Downgrade operations are not supported for lessar than 21c clusters.");
            return -43;
          }
          // Each target overwrites the same properties, so the last target in map iteration order
          // determines the final values.
          for (Map.Entry<String, String> entry :
               mTargetNameGuidMap.entrySet()) {
            targetName = entry.getKey();
            targetGuid = entry.getValue();
            //Get current CRS home location
            currentCRSHomeLocation = ConfigUtil.getOracleHomeLocationByGuid(mConnection, targetGuid);
            writeLogAndMessages("Current CRS Location: " + currentCRSHomeLocation);
            if (isNullOrEmpty(currentCRSHomeLocation)) {
              writeMessage("Could not find CRS homr location.");
              return -52;
            }
            setProperty("GRID_HOME_LOCATION",currentCRSHomeLocation, true);
            //Find hostname from the target name
            targetHostName = getCurrentDatabaseMachineName(targetName);
            if (isNullOrEmpty(targetHostName)) {
              writeMessage("Could not find target host name.");
              return -52;
            }

            //find the current GIMR home location
            currentHomeLocation =
                ConfigUtil.getGIMRHomeLocation(currentCRSHomeLocation, targetHostName, mNormalCredentialNameOwnerStr);
            //fetch destination GIMR home location
            String destGimrHomeLocation = null;
            if (!isNullOrEmpty(mVersionId)) {
              destGimrHomeLocation = getDestinationGimrHomeProperty(targetGuid, "LOCATION", mVersionId);
            }
            else {
              destGimrHomeLocation = getDestinationGimrHomeProperty(targetGuid, "LOCATION", null);
            }
            setProperty("NEW_ORACLE_HOME_LOCATION", destGimrHomeLocation, true);

            try {
              currentVersion =
                  ConfigUtil.getHomeVersionbyHomeLocandHostName(EMSecurityContext.getConnection(), targetHostName,
                                                                currentHomeLocation);
              destVersion =
                  ConfigUtil.getHomeVersionbyHomeLocandHostName(EMSecurityContext.getConnection(), targetHostName,
                                                                destGimrHomeLocation);
            } catch (Exception e) {
              writeMessage("Unable to get versions of source and destination Oracle home");
              s_log.severe("Unable to get versions of source and destination Oracle home", e);
              return -43;
            }

            // Both versions must be present before the substring parsing that follows.
            if (isNullOrEmpty(currentVersion))
              return -50;

            if (isNullOrEmpty(destVersion))
              return -50;

            majordestHomeVersion = destVersion.substring(0, destVersion.lastIndexOf("."));
            s_log.info("\n Major dest versions is :" + majordestHomeVersion);
            majorCurrHomeVersion = currentVersion.substring(0, currentVersion.lastIndexOf("."));
            s_log.info("\n Major curent versions is : " + majorCurrHomeVersion);

            boolean isDBVersion21c = false;
            boolean isDowngrade = false;

            try {
              isDBVersion21c = ConfigUtil.isDbVersion21cOrGreater(majorCurrHomeVersion);
              if (isDBVersion21c) {
               StringTokenizer strToken = new StringTokenizer(majordestHomeVersion, ".");
               Integer destBaseVersion = Integer.parseInt(strToken.nextToken());
               StringTokenizer strCurrHomeVersionToken = new StringTokenizer(majorCurrHomeVersion, ".");
               Integer currBaseVersion = Integer.parseInt(strCurrHomeVersionToken.nextToken());
               if (destBaseVersion < currBaseVersion)
                 isDowngrade = true;
              }
            } catch (Exception e) {
              s_log.severe("Exception while checking if the database versionis greater than or equal to 18c.",
                           e);
            }
            if (isDBVersion21c && isDowngrade) {
              // GIMR downgrade is not supported.
             writeMessage("\n Downgrade operations are not supported using Fleet Maintenance.");
              return -43;
            }
            s_log.info("Destination Home Location: " + destGimrHomeLocation);
            if (!isNullOrEmpty(destGimrHomeLocation))
              setProperty("NEW_ORACLE_HOME_LOCATION", destGimrHomeLocation, true);
            s_log.info("Current Home Location: " + currentHomeLocation);
            if (!isNullOrEmpty(currentHomeLocation)) {
              setProperty("SOURCE_GIMR_HOME_LOCATION", currentHomeLocation, true);
              setProperty("SOURCE_ORACLE_HOME_LIST", currentHomeLocation, true);
            }
            // currentHomeVersion is never assigned on this path, so this line stores null.
            // newHomeVersion is taken from destVersion instead.
            if (skipSwitchDatabase)
              destHomeVersion = currentHomeVersion;
            newHomeVersion = destVersion;
            newHomeLocationVar = (String)mProperties.get("NEW_ORACLE_HOME_LOCATION");
          }
        } catch (Exception e) {
          writeMessage("Error in oracle home details. Check OMS logs for more details.");
          s_log.severe("Error in oracle home details." + e.getMessage());
          return -43;
        }
      } //ends destHomeLocation NULL
      // setPatchsetVariables always runs for a GIMR rollback, whether or not the downgrade check
      // passed.
      try {
        retCode = setPatchsetVariables();
      } catch (ProcedureException ex) {
        writeMessage("\n Error in setting patchset update variables : " + ex.getMessage());
        retCode = -1;
      }

      if (retCode < 0) {
        return retCode;
      }
    }
    else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_DB") || mMWPurpose.equalsIgnoreCase("ROLLBACK_RACDB") || mMWPurpose.equalsIgnoreCase("ROLLBACK_SIHA") || mMWPurpose.equalsIgnoreCase("DOWNGRADE_SIHA"))
    {
      
      if (isNullOrEmpty(destHomeLocation)) {
        try {
          if (skipSwitchDatabase) {
            String homeGuid = getHomeGuidForDB(mCommaSeparatedTargetNameList, mTargetType);
            setProperty("NEW_ORACLE_HOME_LOCATION", getOHLocation(homeGuid));
          } else {
            String isRestoreDB = mProperties.getProperty("RESTORE_DB");
            // A restore reuses the home locations stored by the most recent failed update of the
            // first target.
            if(!isNullOrEmpty(isRestoreDB) && "true".equalsIgnoreCase(isRestoreDB) &&
              (mMWPurpose.equalsIgnoreCase("ROLLBACK_DB") || mMWPurpose.equalsIgnoreCase("ROLLBACK_RACDB"))) {
              //For a database restore, the Oracle Home locations are taken from the
              //data of the most recent failed update procedure.

              currentHomeLocation =
                  FleetOperationsUtil.fetchRecentFailedUpdateProcNvpData(mConnection, getFirstTargetGuid(), mMWPurpose,
                                                                         "NEW_ORACLE_HOME_LOCATION");
              writeMessage("Higher Version Home location: " + currentHomeLocation);
              if (isNullOrEmpty(currentHomeLocation)) {
                writeMessage("Unable to fecth higher version home location for restoring the database\n");
                s_log.severe("Unable to fecth higher version home location for restoring the database\n");
                return -43;
              }

              //The lower Oracle Home details come from ORACLE_HOME_TARGET_DETAILS of the failed update.
              String oracleHomeTargetDetails =
                FleetOperationsUtil.fetchRecentFailedUpdateProcNvpData(mConnection, getFirstTargetGuid(), mMWPurpose,
                                                                       "ORACLE_HOME_TARGET_DETAILS") ;
              writeMessage("Oracle Home target details:" + oracleHomeTargetDetails);
             
              String oracleHomeName = null;
              //ORACLE_HOME_TARGET_DETAILS looks like below:
              //home_name:home_target_name:/path/to/home;OH_Type:oracle_home;
              String[] oracleHomeDetailsArray = oracleHomeTargetDetails.split(";");
              if(oracleHomeDetailsArray != null && oracleHomeDetailsArray.length > 0) {
                String oracleHomeTargetDetail = oracleHomeDetailsArray[0];
                if(oracleHomeTargetDetail != null && !oracleHomeTargetDetail.isEmpty()) {
                  if (oracleHomeTargetDetail.endsWith(";")){
                      oracleHomeTargetDetail = oracleHomeTargetDetail.substring(0, oracleHomeTargetDetail.length()-1);
                  }

                  String[] homeDetailArray = oracleHomeTargetDetail.split(":");
                  if(homeDetailArray != null && homeDetailArray.length > 1) {
                    oracleHomeName = homeDetailArray[1];
                    destHomeLocation =
                        ConfigUtil.getOracleHomeLocationByHomeGuid(mConnection, getTargetGuid(oracleHomeName,
                                                                                              "oracle_home"));
                  }
                }
              }

              if (isNullOrEmpty(destHomeLocation)) {
                writeMessage("Unable to fecth lower version home location for restoring the database\n");
                s_log.severe("Unable to fecth lower version home location for restoring the database\n");
                return -43;
              }

              //Record the source and destination locations.
              setProperty("SOURCE_ORACLE_HOME_LIST", currentHomeLocation,true);
              setProperty("NEW_ORACLE_HOME_LOCATION", destHomeLocation,true);
              setProperty("NEW_ORACLE_HOME_LIST", destHomeLocation,true);
              writeMessage("\n Source Home location:"+currentHomeLocation);
              writeMessage("\n Destination Home location:"+destHomeLocation);

              // Versions are filled in only when the host name is found. Otherwise they stay null
              // and the check below returns -43.
              String databaseTargetHostName = getRefTargetHostName(mConnection, mCommaSeparatedTargetNameList, mTargetType);
              if(!isNullOrEmpty(databaseTargetHostName)){
                currentVersion = ConfigUtil.getHomeFullVersionbyGUID(mConnection, ConfigUtil.getOHGuid(mConnection, currentHomeLocation, databaseTargetHostName));
                destVersion = ConfigUtil.getHomeFullVersionbyGUID(mConnection, ConfigUtil.getOHGuid(mConnection, destHomeLocation, databaseTargetHostName));
                newHomeVersion = destVersion;
                newHomeLocationVar = (String) mProperties.get("NEW_ORACLE_HOME_LOCATION");
                writeMessage("\n Source Home Version:"+currentVersion);
                writeMessage("\n Destination Home Version:"+destVersion);
              }
            } else {

              destHomeLocation = getDestinationHomeProperty(getFirstTargetGuid(), "LOCATION",mImageId);

              // The home given in the job is the fallback when the image gives no location.
              if (isNullOrEmpty(destHomeLocation) && !isNullOrEmpty(mdestinationOH)) {
                destHomeLocation = mdestinationOH;
              }

              setProperty("NEW_ORACLE_HOME_LOCATION", destHomeLocation,true);
              setProperty("NEW_ORACLE_HOME_LIST", destHomeLocation,true);

              currentHomeLocation = ConfigUtil.getOracleHomeLocationByGuid(mConnection,  getFirstTargetGuid());
              setProperty("SOURCE_ORACLE_HOME_LIST", currentHomeLocation,true);

              try {
                currentVersion = getRDBMSVersion(getFirstTargetGuid());
                destVersion = getOldHomeVersion(getFirstTargetGuid());
                // If the destination home version is not found, take it from the destination home given in the job.
                if (isNullOrEmpty(destVersion) && !isNullOrEmpty(mdestinationOH)) {
                  destVersion = getHomeVersionbyHomeLocandHostName();
                }
                newHomeVersion = destVersion;
                newHomeLocationVar = (String) mProperties.get("NEW_ORACLE_HOME_LOCATION");
              } catch (Exception e) {
                writeMessage("Unable to get versions of source and destination Oracle home");
                s_log.severe("Unable to get versions of source and destination Oracle home", e);
                return -43;
              }
            }

            if (isNullOrEmpty(currentVersion) || isNullOrEmpty(destVersion)) {
              writeMessage("Unable to get versions of source and destination Oracle home");
              s_log.severe("Unable to get versions of source and destination Oracle home");
              return -43;
            }

            majordestHomeVersion = destVersion.substring(0, destVersion.lastIndexOf("."));
            s_log.info("\n Major dest versions is :" + majordestHomeVersion);

            majorCurrHomeVersion = currentVersion.substring(0, currentVersion.lastIndexOf("."));
            s_log.info("\n Major curent versions is : " + majorCurrHomeVersion);

            boolean isDowngrade = false;

              StringTokenizer strToken = new StringTokenizer(majordestHomeVersion, ".");
              Integer destBaseVersion = Integer.parseInt(strToken.nextToken());

              StringTokenizer strCurrHomeVersionToken = new StringTokenizer(majorCurrHomeVersion, ".");
              Integer currBaseVersion = Integer.parseInt(strCurrHomeVersionToken.nextToken());

              try
              {
                isDBVersion18c = ConfigUtil.isDbVersion18cOrGreater(majorCurrHomeVersion);
                if(isDBVersion18c)
                {
                  if(destBaseVersion < currBaseVersion)
                    isDowngrade = true;
                }
              }
              catch(Exception e)
              {
                s_log.severe("Exception while checking if the database versionis greater than or equal to 18c.",e);
              }

              //There is a change in version
              if((!isDBVersion18c && !majordestHomeVersion.equalsIgnoreCase(majorCurrHomeVersion)) || (isDBVersion18c && isDowngrade))
              {
                if (!mMWPurpose.equalsIgnoreCase("ROLLBACK_SIHA") && !mMWPurpose.equalsIgnoreCase("DOWNGRADE_SIHA")) {
                  // Database downgrade is not supported.
                  writeMessage("\n Downgrade database operations are not supported using Fleet Maintenance.");      
                      return -43;
                }
                writeMessage("\nDowngrading oracle restart..");
                if (destBaseVersion == 11) {
                  writeMessage("\n Downgrade operations are not supported to 11g releases using Fleet Maintenance.");      
                  return -55;
                }
                mMWPurpose = "DOWNGRADE_SIHA";
              }
            }
        }
        catch (Exception e){
          writeMessage("Error in oracle home details. Check OMS logs for more details.");
          s_log.severe("Error in oracle home details." + e.getMessage());
          return -43;
        }
      }
       // Delegate logic for downgrade to a seperate function. This is done to make the code safe and manage it better
      if (mMWPurpose.equalsIgnoreCase("DOWNGRADE_SIHA"))
      {
        try
        {
          retCode = setPatchsetVariables();
        }
        catch(ProcedureException ex)
        {
          writeMessage("\n Error in setting patchset update variables : "+ex.getMessage());
          retCode = -1;
        }

        if(retCode < 0)
        {
          return retCode;
        }
      }
    }
    else if ((mMWPurpose.equalsIgnoreCase("UPDATE_PDB")) || (mMWPurpose.equalsIgnoreCase("UPGRADE_PDB")) || (mMWPurpose.equalsIgnoreCase("ROLLBACK_PDB")))
    {
      // With validations skipped, PDB inputs are not processed at all.
      if(!skipValidations)
      {
        try
        {
          // A destination CDB marks an emergency PDB update.
          if (!isNullOrEmpty(mdestinationCDB))
          {
            processInputPDBsForEmergencyUpdate();
          }
          else
          {
            processInputPDBs();
          }
         }
        catch (SQLException e)
        {
          writeMessage("Error in extracting PDB Details. Check OMS logs for more details.");
          s_log.severe("Error in extracting PDB Details." + e.getMessage());
          return -43;
        }
        catch (PDBException | ProcedureException pdbEx)
        {
          s_log.severe(pdbEx.getMessage());
          return -43;
        }
      }
    }

    // give unique parent ID
    setProperty("PARENT_ID","1");
    if (!isNullOrEmpty(mImageId))
      setProperty("IMAGE_ID",mImageId);
    if (!isNullOrEmpty(mVersionId))
      setProperty("MAINTENANCE_VERSION_ID",mVersionId);

    setPlatformSpecificPaths();
    // A missing IS_NOT_WINDOWS parses as false, so the run is treated as Windows.
    Boolean isWindows= !Boolean.valueOf(mProperties.getProperty("IS_NOT_WINDOWS"));
    if(isWindows){
        setWindowsTypeAccount();
    }
    // Returns 0 on success or the negative code of the first failing step.
    return retCode;

  }

  /**
   * Returns the install location of the previous Oracle home, or null when no history exists or
   * the query fails. Failures are reported, not thrown.
   */
  private String getOldCRSHomeLocation(String crsTargetGuid)
  {
    String retVal = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Picks the old home recorded in the most recent LCM history row for this target. If two rows
    // share the latest ACTION_DATE, the scalar subquery returns more than one row and the error
    // path below is taken.
    String query="SELECT PROPERTY_VALUE FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='INSTALL_LOCATION' AND TARGET_GUID  =  (SELECT hextoraw(OLD_ORACLE_HOME_GUID)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID =?  AND  ACTION_DATE = (SELECT MAX(ACTION_DATE)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?)  )";
    try
    {
      stmt = mConnection.prepareStatement(query);
      stmt.clearParameters();
      stmt.setString(1, crsTargetGuid);
      stmt.setString(2, crsTargetGuid);
      rs = stmt.executeQuery();
      if(rs.next())
        retVal = rs.getString(1);
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch(Exception se)
    {
      writeMessage("Error in oracle home details. Check OMS logs for more details.");
      s_log.severe("Error in oracle home details."+se.getMessage());
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return retVal;
  }

  /**
   * Same lookup as getOldCRSHomeLocation, but returns the top-level component version of the
   * previous home. Null on no row or error.
   */
  private String getOldHomeVersion(String targetGuid)
  {
    String retVal = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String query="SELECT VERSION FROM MGMT$OH_COMPONENT WHERE IS_TOP_LEVEL=1 AND TARGET_GUID  =  (SELECT hextoraw(OLD_ORACLE_HOME_GUID)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?  AND  ACTION_DATE = (SELECT MAX(ACTION_DATE)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?)  )";
    try
    {
      stmt = mConnection.prepareStatement(query);
      stmt.clearParameters();
      stmt.setString(1, targetGuid);
      stmt.setString(2, targetGuid);
      rs = stmt.executeQuery();
      if(rs.next())
        retVal = rs.getString(1);
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch(Exception se)
    {
      writeMessage("Error in oracle home details. Check OMS logs for more details.");
      s_log.severe("Error in oracle home details."+se.getMessage());
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return retVal;
  }

  /**
   * Builds the listener registration string for the database. Returns null, after writing a
   * message, when no complete listener detail can be found.
   */
  private String getListenerString(String databaseTargetName, String dbTargetType)
  {
    String retVal = null;
    String port = null;
    String listenerName = null;
    String machineName = null;
    String oracleHome = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    PreparedStatement stmt1 = null;
    ResultSet rs1 = null;
    try
    {
      // Rows are ordered by target guid, so when several listeners expose the database, the values
      // read last win for each property. A mix from different listeners is possible.
      stmt = mConnection.prepareStatement("SELECT p1.property_name ,  p1.property_value  FROM mgmt$target_properties p1  WHERE TARGET_GUID in   (SELECT DEST_ME_GUID  FROM GC_ASSOC_INSTANCES  WHERE SOURCE_ME_GUID =    (SELECT target_guid FROM mgmt_targets WHERE target_name = ? and target_type = ?     )  AND ASSOC_TYPE = 'exposed_by'  )AND p1.PROPERTY_NAME IN ('Machine','OracleHome','LsnrName','Port') ORDER BY p1.target_guid");
      stmt.clearParameters();
      stmt.setString(1, databaseTargetName);
      stmt.setString(2, dbTargetType);
      rs = stmt.executeQuery();
      while(rs.next())
      {
        String propName = rs.getString(1);
        String propValue = rs.getString(2);
        if(propName.equalsIgnoreCase("OracleHome"))
          oracleHome = propValue;
        else if(propName.equalsIgnoreCase("Port"))
          port = propValue;
        else if(propName.equalsIgnoreCase("Machine"))
          machineName = propValue;
        else if(propName.equalsIgnoreCase("LsnrName"))
          listenerName = propValue;
      }
      // fall back to a listener running from the CRS/SIHA home on the same host
      if( isNullOrEmpty(listenerName) || isNullOrEmpty(port) || isNullOrEmpty(oracleHome) || !oracleHome.equalsIgnoreCase(newHomeLocationVar))
      {
        // The inner rownum <= 1 picks a single listener whose OracleHome matches a has or cluster
        // target on the same host as the database. Its four properties are read the same way as in
        // the first query.
        stmt1 = mConnection.prepareStatement("select PROPERTY_NAME, PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where target_name IN (select TARGET_NAME  from MGMT$TARGET_PROPERTIES where PROPERTY_NAME = 'OracleHome' and PROPERTY_VALUE IN (select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where TARGET_NAME IN (select SOURCE_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where ASSOC_TARGET_NAME IN(select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=?"
          + " and ASSOC_TARGET_TYPE='host' and ASSOC_DEF_NAME='hosted_by') and ASSOC_TARGET_TYPE='host' and SOURCE_TARGET_TYPE in ('has', 'cluster') and ASSOC_DEF_NAME='hosted_by') and PROPERTY_NAME='OracleHome') and TARGET_TYPE='oracle_listener' and rownum <= 1) and TARGET_TYPE='oracle_listener' and PROPERTY_NAME in ('Machine','OracleHome','LsnrName','Port')");
        stmt1.clearParameters();
        stmt1.setString(1, databaseTargetName);
        // Binds mTargetType, not the dbTargetType parameter, so the fallback always uses the
        // executer's own target type.
        stmt1.setString(2, mTargetType);
        rs1 = stmt1.executeQuery();

        while(rs1.next())
        {
          String propName = rs1.getString(1);
          String propValue = rs1.getString(2);
          if(propName.equalsIgnoreCase("OracleHome"))
            oracleHome = propValue;
          else if(propName.equalsIgnoreCase("Port"))
            port = propValue;
          else if(propName.equalsIgnoreCase("Machine"))
            machineName = propValue;
          else if(propName.equalsIgnoreCase("LsnrName"))
            listenerName = propValue;
        }
      }
      // All three of name, port and home must be non-blank. Machine name is collected but never
      // checked or used in the result.
      if(  isNullOrEmpty(listenerName) || isNullOrEmpty(port) || isNullOrEmpty(oracleHome))
      {
        writeMessage("Error in getting listener  details. Make sure that listener are discovered in EM and running from new DB Home or CRS/SIHA home");
        s_log.severe("Error in getting listener  details. Make sure that listener are discovered in EM and running from new DB Home or CRS/SIHA home");
        return null;
      }
      // Result has the form "name=LISTENER,port=1521,home=/u01/db,action=register".
      retVal = ("name="+listenerName+",port="+port+",home="+oracleHome+",action=register");
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch(Exception se)
    {
      writeMessage("Error in getting listener  details. Check OMS logs for more details.");
      s_log.severe("Error in listener  details."+se.getMessage());
      return null;
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
      JDBCUtil.close(rs1);
      JDBCUtil.close(stmt1);
    }
    return retVal;
  }

  /**
   * Follows the home lineage from the cluster or has installed_at homes to its leaf successor
   * homes. Returns their ORACLE_BASE. With several distinct values, the last row read wins, in no
   * set order. Null when none or on error.
   */
  private String getDestinationHomeBaseLocation()
  {
    String retVal = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = mConnection.prepareStatement("SELECT DISTINCT PROPERTY_VALUE FROM MGMT$OH_CLONE_PROPERTIES WHERE  PROPERTY_NAME='ORACLE_BASE' AND TARGET_GUID IN (SELECT SUCCESSOR_OH_GUID FROM GP_DB_GI_OH_LINEAGE WHERE CONNECT_BY_ISLEAF = 1 START WITH OH_GUID IN (SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_TYPE = 'oracle_home' AND TARGET_NAME IN (SELECT ASSOC_TARGET_NAME  FROM MGMT$TARGET_ASSOCIATIONS WHERE SOURCE_TARGET_TYPE IN ('cluster','has') AND SOURCE_TARGET_NAME=? AND ASSOC_DEF_NAME = 'installed_at')) CONNECT BY PRIOR SUCCESSOR_OH_GUID = OH_GUID)");
      stmt.clearParameters();
      // Binds the whole list as one target name, so this matches only when the list holds a single
      // name.
      stmt.setString(1, mCommaSeparatedTargetNameList);
      rs = stmt.executeQuery();
      while(rs.next())
        retVal = rs.getString(1);
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch(Exception se)
    {
      writeMessage("Error in oracle new home base details. Check OMS logs for more details.");
      s_log.severe("getDestinationHomeBaseLocation: Error in oracle new home base details."+se.getMessage());
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return retVal;
  }

  /**
   * Builds a credential-set reference for the target. Factory failures are logged and rethrown.
   */
  private static EMCredentialReferenceForCredSet getCredentialCredSet(String targetName,String targetType, String prefCredSetName) throws EMCredentialException
  {
    EMCredentialReferenceForCredSet credRefForCredSet = null;
    try
    {
      credRefForCredSet =  EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,  prefCredSetName, null,  EMCredentialObjectFactory.createDefaultActivity());
      credRefForCredSet.setTargetName(targetName);
    }
    catch(EMCredentialException emCredentialException)
    {
      s_log.severe(emCredentialException.getMessage());
      throw emCredentialException;

    }
    return credRefForCredSet;
  }

  /**
   * Returns "credName:credOwner" for the named credential behind the preferred set, or null if no
   * reference was built.
   */
  public static String getCredentialNameOwner(String targetName,String targetType, String prefCredSetName) throws EMCredentialException
  {
    s_log.info("Retrieving credentail name and owner from EMSecurityContext");
    String dbCredStr = null;
    try
    {
      EMCredentialReferenceForCredSet credRefForCredSet = getCredentialCredSet(targetName, targetType, prefCredSetName);
      if(null!=credRefForCredSet)
      {
        // Throws NullPointerException if no named credential is associated with the target; it is
        // not caught here.
        dbCredStr = credRefForCredSet.getAssociatedNamedCredentialReference(targetName).getCredName() +":"+credRefForCredSet.getAssociatedNamedCredentialReference(targetName).getCredOwner();
        s_log.info("DB credentials : "+dbCredStr);
      }
    }
    catch(EMCredentialException emCredentialException)
    {
      s_log.severe(emCredentialException.getMessage());
      throw emCredentialException;
    }
    return dbCredStr;
  }

  // set the procedure properties for the operation given by mMWPurpose
  private int setPatchsetVariables() throws ProcedureException
  {
    if(mMWPurpose.equalsIgnoreCase("PS_UPDATE_DB"))
    {
      setProperty("DATABASE_TYPE","SINGLE_INSTANCE_DATABASE");
    }
    else if(mMWPurpose.equalsIgnoreCase("PS_UPDATE_RACDB"))
    {
      setProperty("DATABASE_TYPE","RAC_DATABASE");
    }
    else if(mMWPurpose.equalsIgnoreCase("UPDATE_GIMR"))
      setProperty("DATABASE_TYPE","GIMR_UPDATE");
    else if(mMWPurpose.equalsIgnoreCase("UPGRADE_GIMR"))
      setProperty("DATABASE_TYPE","GIMR_UPGRADE");
    else if(mMWPurpose.equalsIgnoreCase("ROLLBACK_GIMR"))
      setProperty("DATABASE_TYPE","GIMR_ROLLBACK");
    else if (mMWPurpose.equalsIgnoreCase("PS_UPDATE_GI") || mMWPurpose.equalsIgnoreCase("DOWNGRADE_GI"))
      setProperty("DATABASE_TYPE","GRID_INFRASTRUCTURE");
    else if(mMWPurpose.equalsIgnoreCase("PS_UPDATE_SIHA") || mMWPurpose.equalsIgnoreCase("DOWNGRADE_SIHA"))
      setProperty("DATABASE_TYPE","SIHA");

    setProperty("DESTINATION_VERSION",newHomeVersion);
    if( !skipValidations )
      setProperty("DEST_ORACLE_HOME_LIST",newHomeLocationVar);

    setProperty("ORACLE_HOME_PREF_CRED_TYPE", "");
    // Host list is skipped when a PDB metadata file exists.
    if (!mPdbMetadataFileExist)
      setProperty("TARGET_HOST_LIST",getHostList(), true);
    String homeGuid = getHomeGuidForDB(mCommaSeparatedTargetNameList,mTargetType);

    // Source home list is left unset when GIMR is configured.
    if(!mIsGimrConfigured)
    {
      String prevHomeLocation = getOHLocation(homeGuid);
      setProperty("SOURCE_ORACLE_HOME_LIST",prevHomeLocation);
    }

    setProperty("ORACLE_HOME_NAMED_CRED_LIST", mNormalCredentialNameOwnerStr);
    setProperty("ORACLE_HOME_NAMED_ROOT_CRED_LIST",mPrivilegeCredentialNameOwnerStr);

    setProperty("CREDSET_TARGET_TYPE",prefCredSetTargetType);
    setProperty("ORACLE_HOME_NORMAL_CREDSET_NAME",prefCredSetname);
    setProperty("GRID_HOME_NORMAL_CREDSET_NAME",giPrivCredSetname);
    setProperty("ORACLE_HOME_ROOT_CREDSET_NAME",privCredSetname);
    setProperty("ORACLE_HOME_TARGET_DETAILS", oracleHomeTargetDetails, true);
    s_log.info("DEBUG: ORACLE_HOME_NORMAL_CREDSET_NAME: "+prefCredSetname+"\n");
    s_log.info("DEBUG: ORACLE_HOME_ROOT_CREDSET_NAME: "+privCredSetname+"\n");
    s_log.info("DEBUG: ORACLE_HOME_TARGET_DETAILS:  "+oracleHomeTargetDetails+"\n");
    // UPGRADE_DB and UPGRADE_RACDB get the database properties here, though no DATABASE_TYPE is
    // set for them above.
    if(mMWPurpose.equalsIgnoreCase("PS_UPDATE_DB") || mMWPurpose.equalsIgnoreCase("PS_UPDATE_RACDB") || mMWPurpose.equalsIgnoreCase("UPGRADE_DB") || mMWPurpose.equalsIgnoreCase("UPGRADE_RACDB"))
    {
      // FPP images skip credential lookup and leave DATABASE_NAMED_CRED_LIST unset.
      if(!"FPP".equals(imageType))
      {
        String dbCredsName = (String)mProperties.get("database_credential");
        if(isNullOrEmpty(dbCredsName))
        {
          try
          {
            // May throw EMCredentialException, which is turned into the -16 return together with
            // the lookup below.
            validatePreferredCreds("DBCredsSYSDBA");
            dbCredsName = getCredentialNameOwner(mCommaSeparatedTargetNameList,mTargetType,"DBCredsSYSDBA");
          }
          catch(EMCredentialException e)
          {
            writeMessage("\n Error in getting database credential. Please set preferred credential for the target.");
            return -16;
          }
        }
        setProperty("DATABASE_NAMED_CRED_LIST",dbCredsName,true);

      }

      String lsnrString = getListenerString(mCommaSeparatedTargetNameList,mTargetType);
      if(isNullOrEmpty(lsnrString))
        return -16;
      setProperty("DB_TARGETS_LISTENER_LIST",lsnrString,true);
      setProperty("DATABASE_LIST",mCommaSeparatedTargetNameList,true);

      setProperty("RECOMPILE_OBJECTS", "true");
      setProperty("DISABLE_DETAILED_LOGGING", "true");
      setProperty("TURN_OFF_ARCHIVING", "true");
      setProperty("UPGRADE_TIME_ZONE","true");
      setProperty("GATHER_STAT","false");
      setProperty("BACK_UP_OPTION","NO_BACKUP_REQUIRED");
      setProperty("DATABASE_PREF_CRED_TYPE","");
      setProperty("WIN_SEC_PREF_CRED_SET_NAME","");
      setProperty("WIN_SEC_NAMED_CRED","");
    }
    else if (mMWPurpose.equalsIgnoreCase("PS_UPDATE_GI") || mMWPurpose.equalsIgnoreCase("PS_UPDATE_SIHA") || mMWPurpose.equalsIgnoreCase("DOWNGRADE_GI") || mMWPurpose.equalsIgnoreCase("DOWNGRADE_SIHA"))
    {
      setProperty("CLUSTER_NAME_LIST", mCommaSeparatedTargetNameList, true);
      if( !skipValidations )
      {
        String newHomeLocation = (String)mProperties.get("NEW_ORACLE_HOME_LIST");
        // An explicit NEW_ORACLE_HOME_LIST takes precedence over the base derived from home
        // lineage.
        if( !isNullOrEmpty(newHomeLocation) )
          setProperty("DEST_ORACLE_BASE_LIST", getOracleHomeBaseLocation(newHomeLocation),true);
        else
          setProperty("DEST_ORACLE_BASE_LIST", getDestinationHomeBaseLocation(),true);
      }
      setProperty("ORACLE_HOME_ROOT_PREF_CRED_TYPE", "");
      setProperty("GI_HOME_SHARED_LIST", "false");
      setProperty("SKIP_ROOT", "false");
    }
    else if (mMWPurpose.equalsIgnoreCase("UPDATE_GIMR") || mMWPurpose.equalsIgnoreCase("UPGRADE_GIMR") || mMWPurpose.equalsIgnoreCase("ROLLBACK_GIMR"))
    {
      setProperty("CLUSTER_NAME_LIST", mCommaSeparatedTargetNameList);
      setProperty("ORACLE_HOME_ROOT_PREF_CRED_TYPE", "");
      setProperty("GI_HOME_SHARED_LIST", "false");
      setProperty("SKIP_ROOT", "false");
    }
    return 0;
  }

  /**
   * Splits on a literal delimiter, a single space when it is null or empty, and trims each piece.
   * Empty pieces between adjacent delimiters are kept, but a trailing delimiter adds none: "a,
   * b,,c," with "," gives [a, b, "", c]. Null or empty input gives an empty list.
   */
  public static final List<String> explodeString(String str, String sDele)
    {
        String v_sDelim = sDele != null && !sDele.equals("")?sDele:" ";
        int v_iDelimLen = v_sDelim.length();
        List<String> v = new ArrayList<String>();
        int index = -1;
        String sOne;
        String v_str = null != str ? str:"";

        while (0 < v_str.length())
        {
            index = v_str.indexOf(v_sDelim,0);
            sOne = -1 == index ? v_str:v_str.substring(0,index);
            sOne = sOne.trim();
            v.add(sOne);
            v_str = -1 == index?"":v_str.substring(index+v_iDelimLen);
        }
        return v;
    }

    /**
     * Whitespace-only strings count as empty.
     */
    public static final boolean isNullOrEmpty(String str) {
      if(str == null || "".equals(str.trim())) {
        return true;
      }  else {
        return false;
      }
    }

 /*********************************************************************
     *
     * This method checks if Oracle Home already exists and
     * validates the destination Oracle home location.
     *
     **********************************************************************/
    private int checkIfOracleHomeAlreadyDeployed()
    {
        boolean atLeastOneOHFound = false;
        String newHomeGuid = null;
        PreparedStatement stmt = null;
        ResultSet         rset = null;
        String currentVersionId = null;
        FleetOpValidationBean validationBean = new FleetOpValidationBean();
        validationBean.setId("OH_DEPLOYMENT_VALIDATION");
        validationBean.setName("Oracle home deployment validation");
        for (Map.Entry<String,String> entry : mOracleHomeNameGuidMap.entrySet())
        {
            String targetGuid = entry.getValue();
            String targetName = entry.getKey();
            try
            {
                // The current version is looked up once, on the first target, and reused for the
                // rest. If the image has no current version, the downgrade check is skipped for
                // every target.
                if(currentVersionId == null){
                    List<GIVersionObject> versions = mGIManager.getVersions(mImageId, GIVersionObject.CURRENT);
                    if(versions!=null && versions.size() > 0){
                        currentVersionId = versions.get(0).getmVersionId();
                    }
                }
                if(currentVersionId!=null && !currentVersionId.equalsIgnoreCase(mVersionId)){
                    String currVersionHomeGuid = mGIManager.checkIfVersionIsDeployed(targetGuid, currentVersionId);
                    boolean isCurrentVersionDeployed = !isNullOrEmpty(currVersionHomeGuid);
                    if(isCurrentVersionDeployed){
                        //get versionId of tobeDeployed and current version.
                        GIVersionObject currentVersion = mGIManager.getVersion(currentVersionId);
                        GIVersionObject tobeDeployedVersion = mGIManager.getVersion(mVersionId);
                        // Order between versions comes from their position values, parsed as
                        // integers. A lower position than the current version's is refused, but
                        // only where the current version is already deployed on that target.
                        if(Integer.parseInt(tobeDeployedVersion.getmPosition())<Integer.parseInt(currentVersion.getmPosition())){
                            String errMsg = "Current version of the gold image is already deployed for the target ["+
                                    getFirstTargetName()+"]. A version lower than current version cannot be deployed.";
                            if(!isRestApi)
                                writeMessage("\t"+errMsg);
                            validationBean.setDescription(errMsg);
                            validationBean.setStatus("ERROR");
                            // Sets the found flag so the final check returns -44 and records this
                            // ERROR bean. A redeploy skips that check, so this bean is then
                            // overwritten with SUCCESS.
                            atLeastOneOHFound = true;
                            break;
                        }
                    }
                }
                if(mMWPurpose.contains("DEPLOY")){
                    // A lineage successor whose target no longer exists means the home was removed
                    // after it was provisioned. The whole check ends here with a WARNING and 0, so
                    // the remaining targets are not checked.
                    String successorGuid = mGIManager.checkIfLinegaeGuidExist(targetGuid, mVersionId);
                    String tgtName = null;
                    if (!isNullOrEmpty(successorGuid)) {
                        tgtName = mGIManager.checkIfTargetExist(successorGuid);
                    }
                    if (!isNullOrEmpty(successorGuid) && isNullOrEmpty(tgtName)) {
                        // The previously provisioned Oracle home target no longer exists, so the
                        // Oracle home is allowed to be redeployed.
                        String message = "Oracle home provisioned for the target ["+getFirstTargetName()+"] has been removed. The Oracle home will be redeployed.";
                        if(!isRestApi)
                            writeMessage("\t" + message);
                        validationBean.setDescription(message);
                        validationBean.setStatus("WARNING");
                        validationsList.add(validationBean);
                        return 0;
                    }
                }
                // Location checks apply only when a new home path is given and the home is not
                // being attached. Each target is checked against the same single path on its own
                // host.
                if(mProperties.containsKey("NEW_ORACLE_HOME_LIST") && !"true".equalsIgnoreCase(mAttachHome)){
                    String OhHomeLoc = (String) mProperties.get("NEW_ORACLE_HOME_LIST");
                    String hostName = getTargetInstance(targetGuid).getHost();
                    if (isNullOrEmpty(OhHomeLoc)) {
                        String errMsg = "Destination OH location can not be empty.";
                        writeMessage("Destination OH location can not be empty.");
                        return -48;
                    }
                    // On redeploy, the successor home of the current version must have no
                    // associated non-composite targets. Exactly one row with name and count means
                    // it is still in use, and the check returns -44.
                    if(isRedeploy){
                        EMRepoSQLOperation sqlOperation = EMRepoSQLOperation.getInstance();
                        List<List<Object>> sqlOutput = sqlOperation.executeSelectQuery("SELECT T.TARGET_NAME, COUNT(1) FROM Mgmt$target_Associations Assoc, Mgmt$target T WHERE Assoc.Assoc_Target_Name=T.target_name "+
                                " AND Assoc.Source_Target_Type NOT IN ('composite')\n"+
                                "AND T.Target_Guid in ( SELECT HEXTORAW(SUCCESSOR_OH_GUID) FROM DB_GI_OH_LINEAGE WHERE OH_GUID = ?\n"+
                                "AND SUCCESSOR_OH_VERSION_ID = ? ) GROUP BY T.TARGET_NAME", targetGuid, currentVersionId);

                        if(null != sqlOutput && sqlOutput.size() == 1 && null !=sqlOutput.get(0) && sqlOutput.get(0).size() == 2){
                            String errMsg = "Failed redeploying Oracle Home, since "+sqlOutput.get(0).get(0).toString()+" has associated with "+sqlOutput.get(0).get(1).toString()+" targets.";
                            if(!isRestApi)
                                writeMessage("\t" + errMsg);
                            validationBean.setDescription(errMsg);
                            validationBean.setStatus("ERROR");
                            validationsList.add(validationBean);
                            return -44;
                        }
                    } 
                    String aru_id = null;
                    aru_id= getARU_ID(getFirstTargetName(),mTargetType);
                    // The platform is taken from the first target's ARU ID, not from each target's
                    // own, so mixed platforms rely on validateARU_ID having passed.
                    if(isWindows(aru_id)&& (OhHomeLoc.contains("/"))){
                        String errMsg =
                                "In case of Windows, give '\\' as the directory separator for OH location.";
                        writeMessage("In case of Windows, give '\\' as the directory separator for OH location.");
                        return -48;
                    }

                    int count = getOHLocationExist(hostName, OhHomeLoc);
                    if(count != 0){
                        String errMsg =
                                "Oracle home location already exists ["+OhHomeLoc+"].";
                        if(!isRestApi)
                            writeMessage("\t" + errMsg);
                        validationBean.setDescription(errMsg);
                        validationBean.setStatus("ERROR");
                        validationsList.add(validationBean);
                        return -44;
                    } 
               
                    String validlocation = null;
                    if(isWindows(aru_id)){
                        // Backslashes are doubled before the path goes to the host check on
                        // Windows. For example, C:\app\oh becomes C:\\app\\oh.
                        String OhHomeLocWin = OhHomeLoc.replace("\\","\\\\");
                        validlocation = verifyOracleHomeLocationOnHost(OhHomeLocWin, hostName);
                    }
                    else{
                        validlocation = verifyOracleHomeLocationOnHost(OhHomeLoc, hostName);
                    }
                    s_log.info("Home check result is"+validlocation+"\n", new Object[0]);
                    // Only the exact string "false" counts as a non-empty directory. Any other
                    // result, null included, lets the location pass.
                    if("false".equals(validlocation)){
                        String errMsg =
                                "Given location for Oracle home '"+OhHomeLoc+"' is not empty on the host "+hostName+".";
                        if(!isRestApi)
                            writeMessage(errMsg);
                        validationBean.setDescription(errMsg);
                        validationBean.setStatus("ERROR");
                        validationsList.add(validationBean);
                        return -48;
                    }
                }
                // FPP images look first for a lineage successor, then for an FPP-specific
                // deployment. The continue skips the generic version check below, which would
                // otherwise replace the found flag for this target.
                if("FPP".equals(imageType)){
                    String successorGuid = mGIManager.checkIfLinegaeGuidExist(targetGuid, mVersionId);
                    boolean isSuchomeProvisioned = false;
                    String tgtName = null;
                    if(isNullOrEmpty(successorGuid)){
                        newHomeGuid = mGIManager.checkIfFPPVersionIsDeployed(targetGuid, mVersionId);
                        // The found flag is reassigned for each target, so a later target with no
                        // home can clear an earlier find unless the loop has already stopped.
                        atLeastOneOHFound = !isNullOrEmpty(newHomeGuid);
                        if(atLeastOneOHFound){
                            isSuchomeProvisioned=true;
                        }
                    }else{
                        isSuchomeProvisioned=true;
                        atLeastOneOHFound=true;
                    }
                    if(isSuchomeProvisioned){
                        if(!isRedeploy){
                            // Prefers the lineage successor's GUID for the location message and
                            // falls back to the deployed home's GUID.
                            successorGuid = !isNullOrEmpty(successorGuid) ? successorGuid : newHomeGuid;
                            String homeLoc = getOHLocation(successorGuid);
                            String errMsg =
                                    "Oracle home is already provisioned for the target ["+getFirstTargetName()+"] for given gold image version at location '"+homeLoc+"'.";
                            if(!isRestApi)
                                writeMessage("\t" + errMsg);
                            validationBean.setDescription(errMsg);
                            validationBean.setStatus("ERROR");
                            break;
                        } 
                    }
                    continue;
                }
                // If gold image is FPP image ends here.
                newHomeGuid = mGIManager.checkIfVersionIsDeployed(targetGuid, mVersionId);
                atLeastOneOHFound = !isNullOrEmpty(newHomeGuid);
                if(atLeastOneOHFound){
                    if(!isRedeploy){
                        String homeLoc = getOHLocation(newHomeGuid);
                        String errMsg =
                                "Oracle home is already provisioned for the target ["+getFirstTargetName()+"] for given gold image version at location '"+homeLoc+"'.";
                        if(!isRestApi)
                            writeMessage("\t" + errMsg);
                        validationBean.setDescription(errMsg);
                        validationBean.setStatus("ERROR");
                        break;
                    }                   
                }
               
            }
            catch (Exception e)
            {
                if(!isRestApi)
                    writeMessage("Error in oracle home details. Check OMS logs for more details.");
                s_log.severe("Error in oracle home details." + e.getMessage(), new Object[0]);
                String errMsg = "Error while fetching Oracle home details: "+e.getLocalizedMessage();
                if(!isRestApi)
                    writeMessage(errMsg);
                validationBean.setDescription(errMsg);
                validationBean.setStatus("ERROR");
                // The bean is filled in but not added to validationsList on this path, unlike the
                // other error returns.
                return -43;
            }
            finally
            {
                JDBCUtil.close(stmt, rset);
            }
        }
        // A redeploy ignores already-deployed homes and reports SUCCESS.
        if(atLeastOneOHFound && !isRedeploy){
            validationsList.add(validationBean);
            return -44;
        }
        validationBean.setDescription("Verified that the current image version has not been already deployed. "+
                "Also, the destination Oracle home location has been validated.");
        validationBean.setStatus("SUCCESS");
        validationsList.add(validationBean);
        return 0;
    }

    /**
     * Same location checks as the normal deployment check, without the version, lineage, platform
     * and Windows-separator rules. The found flag is never set here, so the -44 branch after the
     * loop is never reached.
     */
    private int checkIfEmergencyOracleHomeAlreadyDeployed()
    {
        boolean atLeastOneOHFound = false;
        String newHomeGuid = null;
        PreparedStatement stmt = null;
        ResultSet         rset = null;
        String currentVersionId = null;
        FleetOpValidationBean validationBean = new FleetOpValidationBean();
        validationBean.setId("EMERGENCY_OH_DEPLOYMENT_VALIDATION");
        validationBean.setName("Emergency Oracle home deployment validation");
        for (Map.Entry<String,String> entry : mOracleHomeNameGuidMap.entrySet())
        {
            String targetGuid = entry.getValue();
            String targetName = entry.getKey();
            try
            {
                if(mProperties.containsKey("NEW_ORACLE_HOME_LIST")){
                    String OhHomeLoc = (String) mProperties.get("NEW_ORACLE_HOME_LIST");
                    String hostName = getTargetInstance(targetGuid).getHost();
                    int count = getOHLocationExist(hostName, OhHomeLoc);
                    if(count != 0){
                        String errMsg =
                                "Oracle home location already exists '"+OhHomeLoc+"'.";
                        if(!isRestApi)
                            writeMessage("\t" + errMsg);
                        validationBean.setDescription(errMsg);
                        validationBean.setStatus("ERROR");
                        validationsList.add(validationBean);
                        return -44;
                    } 
                    String validlocation = verifyOracleHomeLocationOnHost(OhHomeLoc, hostName);
                    s_log.info("Home check result is"+validlocation+"\n", new Object[0]);
                    if("false".equals(validlocation)){
                        String errMsg =
                                "Given location for Oracle home '"+OhHomeLoc+"' is not empty on the host "+hostName+".";
                        if(!isRestApi)
                            writeMessage(errMsg);
                        validationBean.setDescription(errMsg);
                        validationBean.setStatus("ERROR");
                        validationsList.add(validationBean);
                        return -48;
                    }
                }
            }
            catch (Exception e)
            {
                if(!isRestApi)
                    writeMessage("Error in oracle home details. Check OMS logs for more details.");
                s_log.severe("Error in oracle home details." + e.getMessage(), new Object[0]);
                String errMsg = "Error while fetching Oracle home details: "+e.getLocalizedMessage();
                validationBean.setDescription(errMsg);
                validationBean.setStatus("ERROR");
                validationsList.add(validationBean);
                return -43;
            }
            finally
            {
                JDBCUtil.close(stmt, rset);
            }
        }
        if(atLeastOneOHFound){
            validationsList.add(validationBean);
            return -44;
        }
        validationBean.setDescription("Emergency Oracle home deployment verified.");
        validationBean.setStatus("SUCCESS");
        validationsList.add(validationBean);
        return 0;
    }

    private int validateSubscription()
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        FleetOpValidationBean validationBean = new FleetOpValidationBean();
        validationBean.setId("IMAGE_SUBSCRIPTION_VALIDATION");
        validationBean.setName("Image subscription validation");
        if(!isRestApi)
            writeMessage("Checking image subscription...");
        try{
            String sql =
                "  SELECT COUNT(*)  FROM DB_GI_SUBSCRIPTIONS  WHERE IMAGE_ID = ?  " + 
                        "AND  target_guid IN (";

            for (Map.Entry<String,String> entry : mTargetNameGuidMap.entrySet())
            {
                String targetGuid = entry.getValue();
                sql += "?,";
            }
            // Drops the trailing comma left by the placeholder loop. With an empty target map
            // there is no comma, so the "(" is cut instead and the statement text is invalid; the
            // failure is caught below and recorded as an ERROR bean.
            sql = sql.substring(0, sql.length() - 1);
            sql += ")";
            stmt = mConnection.prepareStatement(sql);
            int index = 1;
            stmt.setString(index++, mImageId);
            for (Map.Entry<String,String> entry : mTargetNameGuidMap.entrySet())
            {
                String targetGuid = entry.getValue();
                // A PDB target is checked by its container database's GUID, so the subscription
                // row is expected against the CDB, not the PDB itself.
                if(mTargetType.equalsIgnoreCase("oracle_pdb")){
                    Map<String, String> cdbDetails =
                        getCDBDetailsForPDBTarget(targetGuid, mConnection); 
                    stmt.setString(index++, cdbDetails.get("CDB_GUID"));
                }
                else
                    stmt.setString(index++, targetGuid);
            }
            rs = stmt.executeQuery();
            int count;
            while (rs.next())
            {
                count = rs.getInt(1);
                // One row comes back holding the number of subscribed targets among those given.
                // Only a count equal to the map size passes, so one target missing from the image
                // is enough to fail.
                if(count == mTargetNameGuidMap.size()){
                    continue;
                }else{
                    if(!isRestApi)
                        writeMessage("All the given target are not described to the same image. Ensure that all targets are subscribed to the same image.");
                    String errMsg = "Ensure that all targets are subscribed to the same image.";
                    validationBean.setStatus("ERROR");
                    validationBean.setDescription("Ensure that all targets are subscribed to the same image.");
                    validationsList.add(validationBean);
                    return -1;
                }
            }
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
            if(!isRestApi)
                writeMessage("Check image subscription passed.");
            validationBean.setStatus("SUCCESS");
            validationBean.setDescription("Verified that the target is subscribed to the correct image.");
        }catch (SQLException se)
        {
            if(!isRestApi)
                writeMessage("Error in target guid. Check OMS logs for more details.");
            s_log.severe("Error in target guid." + se.getMessage(), new Object[0]);
            String errMsg = "Error while validating image subscription: "+se.getLocalizedMessage();
            validationBean.setStatus("ERROR");
            validationBean.setDescription(errMsg);
        }
        catch (Exception se)
        {
            if(!isRestApi)
                writeMessage("Error in target guid. Check OMS logs for more details.");
            s_log.severe("Error in target guid." + se.getMessage(), new Object[0]);
            String errMsg = "Error while validating image subscription: "+se.getLocalizedMessage();
            validationBean.setStatus("ERROR");
            validationBean.setDescription(errMsg);
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        // Both catch blocks fall through to here, so a query failure is recorded as an ERROR bean
        // while the method still returns 0. Only a count mismatch returns -1.
        validationsList.add(validationBean);
        return 0;
    }

    private int validateARU_ID()
    {
        PreparedStatement stmt = null;
        ResultSet         rs = null;
        String currentARU_ID = null;
        String prevARU_ID = null;
        FleetOpValidationBean validationBean = new FleetOpValidationBean();
        validationBean.setId("TARGETS_PLATFORM_VALIDATION");
        validationBean.setName("Platform validation");
        // Every target's ARU ID must match the previous one, compared ignoring case. A null or
        // empty previous value resets the chain, so an empty ARU ID is not compared with its
        // neighbours.
        for (Map.Entry<String,String> entry : mTargetNameGuidMap.entrySet())
        {
            String targetName = entry.getKey();
            String targetGuid = entry.getValue();
            try{
                // Oracle home targets carry the ARU ID as a property of their own. Other target
                // types take it from the oracle_home they are installed at.
                if(mTargetType.equalsIgnoreCase("oracle_home")){
                    stmt = mConnection.prepareStatement("select PROPERTY_VALUE from " + 
                            "MGMT$TARGET_PROPERTIES where TARGET_GUID =hextoraw(?)" + 
                            " and PROPERTY_NAME='ARU_ID'");
                    stmt.clearParameters();
                    stmt.setString(1, targetGuid);
                    rs = stmt.executeQuery();
                    while (rs.next())
                    {
                        currentARU_ID = rs.getString(1);
                        if(!isNullOrEmpty(prevARU_ID)){
                            if(!currentARU_ID.equalsIgnoreCase(prevARU_ID)){
                                String errMsg = "ARU ID for the given targets is not same. Ensure that all targets are from the same platform.";
                                validationBean.setDescription("ARU ID for the given targets is not same. Ensure that all targets are from the same platform.");
                                validationBean.setStatus("ERROR");
                                validationsList.add(validationBean);
                                if(!isRestApi)
                                    writeMessage("ARU ID for the given targets is not same. Ensure that all targets are from the same platform.");
                                return -1;
                            }
                        }
                        prevARU_ID = currentARU_ID; 
                    }
                }else{
                    stmt = mConnection.prepareStatement("select DISTINCT PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where  PROPERTY_NAME='ARU_ID' and TARGET_TYPE = 'oracle_home' AND TARGET_NAME IN (select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where " + 
                            "SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? and ASSOC_DEF_NAME = 'installed_at')");
                
                    stmt.clearParameters();
                    stmt.setString(1, targetName);
                    stmt.setString(2, mTargetType);
                    rs = stmt.executeQuery();
                    while (rs.next())
                    {
                        currentARU_ID = rs.getString(1);
                        if(!isNullOrEmpty(prevARU_ID)){
                            if(!currentARU_ID.equalsIgnoreCase(prevARU_ID)){
                                String errMsg = "ARU ID for the given targets is not same. Ensure that all targets are from the same platform.";
                                validationBean.setDescription("ARU ID for the given targets is not same. Ensure that all targets are from the same platform.");
                                validationBean.setStatus("ERROR");
                                validationsList.add(validationBean);
                                // This mismatch path writes no console message, unlike the
                                // oracle_home path above.
                                return -1;
                            }
                        }
                        prevARU_ID = currentARU_ID; 
                    }
                }
                // SUCCESS is set after each target, so an error recorded for an earlier target can
                // be overwritten by a later success. Errors are caught and the loop goes on, so
                // the method still returns 0.
                validationBean.setDescription("All the targets are on the same platform");
                validationBean.setStatus("SUCCESS");
                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);
            }catch (Exception se)
            {
                if(!isRestApi)
                    writeMessage("Error in ARU ID details. Check OMS logs for more details.");
                s_log.severe("Error in ARU ID home details." + se.getMessage(), new Object[0]);
                String errMsg = "Error while getting ARU ID details: "+se.getLocalizedMessage();
                validationBean.setDescription(errMsg);
                validationBean.setStatus("ERROR");
            }
            finally
            {
                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);
            }
        }
        validationsList.add(validationBean);
        return 0;
    }
  
    /**
     * Checks that every target, and the targets associated with it, has an Oracle Home association
     * matching its configured OracleHome. Returns 0 on success. On failure it returns -1, but when
     * PREREQS_ONLY is "true" it returns 0 and records a WARNING bean instead, so a
     * prerequisite-only run continues. One bean is created and added exactly once on every path.
     */
    private int validateOHAssocs() {
		PreparedStatement stmt = null;            
		ResultSet rs = null;         
		HashMap<String, String> analyzeTargets = new HashMap<>();
		HashMap<String, String> failedTargets = new HashMap<>();
		FleetOpValidationBean validationBean = new FleetOpValidationBean();
		validationBean.setId("METADATA_VALIDATIONS");
		validationBean.setName("Metadata validation");
		String prereqsOnlyMode = "false";
		if(mProperties.containsKey("PREREQS_ONLY"))
                    prereqsOnlyMode = (String) mProperties.get("PREREQS_ONLY");
                // Boolean.valueOf is true only for a case-insensitive "true"; any other value
                // counts as false.
                boolean prereqsOnly = Boolean.valueOf(prereqsOnlyMode);	
		if(!isRestApi)
                    writeMessage("Checking OH Associations...");
		for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {            
                    String targetName = entry.getKey();            
                    String targetGuid = entry.getValue();	    
                    // The checked set is keyed by target name, so an associated target whose name
                    // is already present replaces the stored type.
                    analyzeTargets.put(targetName, mTargetType);	    
                    String repQry = null;            
                    try {                
                        String target_type_toassoc = "";                
                        // Picks which associated target types also get their Oracle Home checked.
                        // For example, a rac_database also pulls in its listeners and member
                        // databases, and a cluster pulls in has, listener and osm targets.
                        switch (mTargetType.toLowerCase()) {                    
                            case "oracle_database":                        
                                target_type_toassoc = "'oracle_listener'";                        
                                break;                    
                            case "rac_database":                        
                                target_type_toassoc = "'oracle_listener','oracle_database'";                        
                                break;                    
                            case "has":                        
                                target_type_toassoc = "'oracle_listener'";                        
                                break;                    
                            case "cluster":                        
                                target_type_toassoc = "'has','oracle_listener','osm_instance','osm_cluster','osm_proxy'";                        
                                break;
                            case "oracle_pdb":                        
                                target_type_toassoc = "'oracle_listener'";                        
                                break;              
                        }                
                        // The type list is pasted into the IN clause as ready-quoted literals, for
                        // example IN ('oracle_listener','oracle_database'). Only the target name
                        // is a bind parameter.
                        repQry = "SELECT DISTINCT ASSOC_TARGET_NAME, ASSOC_TARGET_TYPE FROM MGMT$TARGET_ASSOCIATIONS "
                                + "WHERE SOURCE_TARGET_NAME=? AND ASSOC_TARGET_TYPE IN (#)".replace("#", target_type_toassoc);                
                        stmt = mConnection.prepareStatement(repQry);                
                        stmt.clearParameters();                
                        stmt.setString(1, targetName);                                
                        rs = stmt.executeQuery();                                                                
                        if (rs != null && rs.isBeforeFirst()) {                    
                            while (rs.next()) { 
                                String assocTarg = rs.getString(1);
                                String assocTargType = rs.getString(2);
				analyzeTargets.put(assocTarg, assocTargType);                    
                            }                
                        }            
                    }  
                    catch (Exception se) {
                        if(!isRestApi)
                            writeMessage("Error in Oracle Home Association details. Check OMS logs for more details.");                      
                        String errMsg = "Error while checking Oracle home association details: " + se.getMessage();
			s_log.severe(errMsg + se.getMessage() + se);
			validationBean.setDescription(errMsg);
			validationBean.setStatus("WARNING");
			validationsList.add(validationBean);
			// The first query failure stops the loop, and the remaining targets are not checked.
			return prereqsOnly? 0 : -1;            
                    } 
                    finally {                        
                        JDBCUtil.close(rs);
                        JDBCUtil.close(stmt);            
                    }        
		}        				
		try { 	    
                    failedTargets = getOhWrongAssoc(analyzeTargets);	    
                    // Correction runs only when METADATA_CHECK_CORRECTION is "true", compared
                    // case-insensitively, and something actually failed.
                    if (mProperties.containsKey("METADATA_CHECK_CORRECTION") && mProperties.getProperty("METADATA_CHECK_CORRECTION").equalsIgnoreCase("true") && failedTargets.size() > 0) { 
			for (Map.Entry<String, String> entry : failedTargets.entrySet()) { 
                            // Asks the repository procedure to repair each failing target's
                            // association, one call per target name.
                            stmt = mConnection.prepareCall(" BEGIN\n"
                                    + "   EM_DERIV.CORRECT_OH_ASSOCIATION( "
                                    + "            P_TARGET_NAME => ?); \n "
                                    + " END;");
                            stmt.clearParameters();
                            stmt.setString(1, entry.getKey());
                            stmt.execute();  
			} 
			// Rechecks the same set after correcting. Anything still wrong returns -1 even in
			// PREREQS_ONLY mode.
			failedTargets = getOhWrongAssoc(analyzeTargets);
			if (failedTargets.size() != 0) {
                            writeMessage("ERROR: The following targets where not able to correct their Oracle Home associations");
                            for (Map.Entry<String, String> entry : failedTargets.entrySet()) {
                                writeMessage(entry.getKey()+ ", " + entry.getValue());
                            }
                            return -1;	    
			}	    
			else {
                            writeLogAndMessages("Associations with were Oracle Home fully corrected");
			}	    
                    }
                    else if (failedTargets.size() > 0) {
                        // In PREREQS_ONLY mode the failing names go into the bean's description,
                        // comma-separated with a trailing comma, for example "...: db1,lsnr1,".
                        if(prereqsOnly) {
                            StringBuilder errMsgBuilder = new StringBuilder("The following targets have issues with Oracle home associations: ");
                            for(String iterString : failedTargets.keySet()) {
                                errMsgBuilder.append(iterString).append(",");
                            }
                            validationBean.setDescription(errMsgBuilder.toString());
                            validationBean.setStatus("WARNING");
                            validationsList.add(validationBean);
                        }
                        writeMessage("ERROR: The following targets have issues with Oracle Home associations");
                        for (Map.Entry<String, String> entry : failedTargets.entrySet()) {
                            writeMessage(entry.getKey()+ ", " + entry.getValue());
                        }
                        writeMessage("Setup the flag METADATA_CHECK_CORRECTION to true and retry the command to try to fix it");
                        return prereqsOnly? 0 : -1;
                    }    
		}							
		catch (Exception se) {
                    if(!isRestApi)
                        writeMessage("Error in Oracle Home Association details. Check OMS logs for more details.");
                    String errMsg = "Error while verifying Oracle home association details: " + se.getMessage();
                    s_log.severe(errMsg);
                    validationBean.setDescription(errMsg);
                    validationBean.setStatus("WARNING");
                    validationsList.add(validationBean);
                    return prereqsOnly? 0 : -1;
		} 
		finally {                
                    JDBCUtil.close(rs);        
                    JDBCUtil.close(stmt);
		}		
                validationBean.setDescription("Oracle home associations verified for targets.");
                validationBean.setStatus("SUCCESS");                
                validationsList.add(validationBean);
                return 0;    
	}

	/**
	 * Returns the targets, from the given name-to-type map, whose installed_at Oracle Home is
	 * missing or differs from their OracleHome property. The result maps target name to target
	 * type, so several rows for one target collapse into one entry.
	 */
	private HashMap <String, String> getOhWrongAssoc(HashMap<String, String> analyzeTargets) throws Exception {	    
            String anaTargNames ="";	    
            String anaTargTypes= "";	    
            PreparedStatement stmt = null;            
            HashMap <String, String> failedTargets = new HashMap<String, String>();
            ResultSet rs = null;	    	    
            // Single quotes are doubled so the values stay inside their SQL string literals
            for (Map.Entry<String, String> entry : analyzeTargets.entrySet()) {	    
		// Builds the two IN lists. For example, {db1=oracle_database, lsnr=oracle_listener} gives
		// 'db1','lsnr' and 'oracle_database','oracle_listener'.
		anaTargNames = anaTargNames + "'" + String.valueOf(entry.getKey()).replace("'", "''") + "',";
		anaTargTypes = anaTargTypes + "'" + String.valueOf(entry.getValue()).replace("'", "''") + "',";	    
            }	    
            // Drops the single trailing comma left by the loop above.
            anaTargNames = anaTargNames.replaceAll(",$", "");	    
            anaTargTypes = anaTargTypes.replaceAll(",$", "");

            try {                
                // Names and types are matched independently, so any listed name with any listed
                // type is checked. The comparison ignores case and trailing slashes or
                // backslashes, so /u01/db/ and /U01/DB match. A target with no oracle_home
                // association gives null P.TARGET_GUID and is reported. The inner JOIN on P1 skips
                // targets that have no OracleHome property at all.
                String repQry = ("SELECT T.HOST_NAME HOST, " 
                        + "T.TARGET_NAME TARGET, " 
                        + "T.TARGET_TYPE, " 
                        + "T.TARGET_GUID GUID , "							
                        + "A.ASSOC_TARGET_NAME ORACLE_HOME, "                                         
                        + "P.PROPERTY_VALUE TARGET_OH_LOCATION , " 
                        + "P1.PROPERTY_VALUE OH_CONFIGURED, "                                            
                        + "P.TARGET_GUID OH_GUID "                                                                                                    
                        + "FROM MGMT_TARGETS T  "                                          
                        + "LEFT JOIN MGMT$TARGET_ASSOCIATIONS A "
                        + "ON A.SOURCE_TARGET_NAME = T.TARGET_NAME "                                           
                        + "AND A.SOURCE_TARGET_TYPE = T.TARGET_TYPE "                                             
                        + "AND A.ASSOCIATION_TYPE = 'installed_at'  " 
                        + "LEFT JOIN MGMT$TARGET_PROPERTIES P "                                         
                        + "ON P.TARGET_NAME = A.ASSOC_TARGET_NAME "                                   
                        + "AND P.TARGET_TYPE = A.ASSOC_TARGET_TYPE "                                            
                        + "AND P.PROPERTY_NAME = 'INSTALL_LOCATION'  " 
                        + "JOIN MGMT$TARGET_PROPERTIES P1"                                         
                        + " ON P1.TARGET_NAME = T.TARGET_NAME "                                   
                        + "AND P1.TARGET_TYPE = T.TARGET_TYPE "                                            
                        + "AND P1.PROPERTY_NAME = 'OracleHome' "
                        + "WHERE (A.ASSOC_TARGET_TYPE = 'oracle_home' " 
                        + "OR A.ASSOC_TARGET_TYPE IS NULL) "                                              
                        + "AND T.TARGET_NAME IN (%) " 
                        + "AND T.TARGET_TYPE IN (#) "                                        
                        + "AND (UPPER(RTRIM(P.PROPERTY_VALUE,'\\/')) != " 
                        + " UPPER(RTRIM(P1.PROPERTY_VALUE,'\\/'))" 
                        + " OR P.TARGET_GUID IS NULL)").replace("#", anaTargTypes);                
                // Names are substituted after types, through a separate placeholder character.
                repQry = repQry.replace("%", anaTargNames);                
                stmt = mConnection.prepareStatement(repQry);                
                stmt.clearParameters();                
                rs = stmt.executeQuery();                
                if (rs != null && rs.isBeforeFirst()) {                    
                    while (rs.next()) {                        
                        failedTargets.put(rs.getString(2), rs.getString(3));  
                        String OHConfPath = rs.getString(6);
                        String OHTargetAssoc = rs.getString(5);
                        s_log.info("The target has an Oracle Home associated missing/different/extra from the one configured:" + rs.getString(2));
                        s_log.info("Oracle Home Configured: " +  OHConfPath);
                        s_log.info("Oracle Home Target Associated: " + OHTargetAssoc);                
                    }                								
                }            
            }								
            catch (Exception e) {
                writeMessage("Error in Oracle Home Association details. Check OMS logs for more details.");
                s_log.severe("Error in Oracle Home Association details." + e.getMessage());                
                writeMessage(e.getMessage());                
                // Rethrows so the caller can record the failure in its own validation bean.
                throw e;                
            } 						
            finally { 
                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);                          
            }				          	
            return failedTargets;		
    }
    
    /**
     * Fails with -45 if any target is already subscribed to the image's CURRENT version. All
     * targets share one bean, so its description reflects the last target that hit an error or a
     * match.
     */
    private int validateIfTargetIsAlreadyOnCurrentVersion() {  
        if (!isRestApi) {
            writeMessage("Checking if target is already running from the current version of the image...");
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;      
        String currentARU_ID = null;  
        String prevARU_ID = null;
        boolean errorFlag = false;
        FleetOpValidationBean validationBean = new FleetOpValidationBean();
        validationBean.setId("TARGET_ON_IMAGE_VALIDATION");
        validationBean.setName("Target on current image version validation");
        for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {
            String targetName = entry.getKey();
            String targetGuid = entry.getValue();
            try {
                // The GUID is passed as hex text and converted with hextoraw to compare against
                // the raw column.
                stmt = mConnection.prepareStatement("SELECT COUNT(*) " 
                + " FROM DB_GI_SUBSCRIPTIONS "
                + " WHERE target_guid = hextoraw(?) "
                + " AND version_id =   (SELECT id "
                + " FROM db_gi_versions  "
                + " WHERE IMAGE_ID = ?  "
                + " AND status     = 'CURRENT' " 
                + " )");                                                                                                                         
                stmt.clearParameters();
                stmt.setString(1, targetGuid);
                stmt.setString(2, mImageId);
                rs = stmt.executeQuery();
                while (rs.next()) {  
                    int count = rs.getInt(1);
                    if (count > 0) {
                        String errMsg = "Target [" + targetName + "] already on the latest version. Remove this target from the target list and retry.";
                        if(!isRestApi)
                            writeMessage(errMsg);
			s_log.severe(errMsg);
                        validationBean.setDescription("The target is already on the latest image version. No update required.");
                        validationBean.setStatus("ERROR");
                        errorFlag = true;
                    }			
                }            
                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);        
            } 
            catch (Exception se) {      			
                if(!isRestApi)
                    writeMessage("Error in ARU ID details. Check OMS logs for more details.");			
                s_log.severe("Error in ARU ID home details." + se.getMessage());                
                String errMsg = "Error while checking if target is already running from the current version of the image: " + se.getLocalizedMessage();
                validationBean.setDescription(errMsg);
                validationBean.setStatus("ERROR");                
            }  
            finally {                
                JDBCUtil.close(rs);                
                JDBCUtil.close(stmt);            
            }				
        }  		
        int returnVal = 0;	      
        if (errorFlag) {	        
            writeMessage("Check Failed");	        
            returnVal = -45;
        } 	      
        else {
            if(!isRestApi)
                writeMessage("Check Passed.");
            validationBean.setDescription("Verified that the target is already not running from the current image version.");
            validationBean.setStatus("SUCCESS");                
        } 
	validationsList.add(validationBean);
        return returnVal;    
    }
    
    /**
     * PDB variant of the version check. A PDB is compared through its container's GUID, taken from
     * its CDBTargetGuid property, against the successor Oracle Home lineage for mVersionId rather
     * than against subscriptions. Return codes match the non-PDB check: 0 or -45.
     */
    private int validateIfPDBTargetIsAlreadyOnCurrentVersion() {  
        if (!isRestApi) {
            writeMessage("Checking if target is already running from the current version of the image...");
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;      
        boolean errorFlag = false;
        FleetOpValidationBean validationBean = new FleetOpValidationBean();
        validationBean.setId("TARGET_ON_IMAGE_VALIDATION");
        validationBean.setName("Target on current image version validation");
        for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {
            String targetName = entry.getKey();
            String targetGuid = entry.getValue();
            try {
                stmt = mConnection.prepareStatement("select COUNT(*) "
                + "from db_gi_oh_lineage "
                + " where hextoraw(successor_oh_guid) = " 
                + " (select property_value from mgmt$target_properties where target_guid = hextoraw(?) and property_name = 'CDBTargetGuid') " 
                + " AND  successor_oh_version_id = ? ");                                                             
                stmt.clearParameters();
                stmt.setString(1, targetGuid);
                stmt.setString(2, mVersionId);
                rs = stmt.executeQuery();
                while (rs.next()) {  
                    int count = rs.getInt(1);
                    if (count > 0) {
                        String errMsg = "Target [" + targetName + "] already on the latest version. Remove this target from the target list and retry.";
                        if(!isRestApi)
                            writeMessage(errMsg);
                        s_log.severe(errMsg);
                        validationBean.setDescription("The target is already on the latest image version. No update required.");
                        validationBean.setStatus("ERROR");
                        errorFlag = true;
                    }			
                }            
                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);        
            } 
            catch (Exception se) {      			
                if(!isRestApi)
                    writeMessage("Error in ARU ID details. Check OMS logs for more details.");			
                s_log.severe("Error in ARU ID home details." + se.getMessage());                
                String errMsg = "Error while checking if target is already running from the current version of the image: " + se.getLocalizedMessage();
                validationBean.setDescription(errMsg);
                validationBean.setStatus("ERROR");                
            }  
            finally {                
                JDBCUtil.close(rs);                
                JDBCUtil.close(stmt);            
            }				
        }  		
        int returnVal = 0;	      
        if (errorFlag) {	        
            writeMessage("Check Failed");	        
            returnVal = -45;
        } 	      
        else {
            if(!isRestApi)
                writeMessage("Check Passed.");
            validationBean.setDescription("Verified that the target is already not running from the current image version.");
            validationBean.setStatus("SUCCESS");                
        } 
	validationsList.add(validationBean);
        return returnVal;    
    }
    
    /**
     * Sets mImageId before comparing, because compareOHTargets looks up the CURRENT version of
     * that image.
     */
    public String compareTargetWithImage(String targetName, String targetType, 
                                                        String imageID, 
                                                        Map<String, BugInfo> bugInfoOHTargets, 
                                                        Map<String, BugInfo> bugInfoOHImage, 
                                                        HashSet<String> bugSetOHTargets, 
                                                        HashSet<String> bugSetOHImage, 
                                                        HashSet<String> diffSet) throws SQLException {
        mImageId = imageID;
        if(!isRestApi)
            writeMessage("\nComparing target versus image: " + imageID);
        return compareOHTargets(getOHTargetGuid(targetName, targetType), getOHTargetGuid(imageID),
                                    bugInfoOHTargets, bugInfoOHImage, bugSetOHTargets, bugSetOHImage, diffSet);
    }
    
    /**
     * Unlike compareTargetWithImage, this leaves mImageId unchanged, so the CURRENT version comes
     * from whatever image was last set.
     */
    public String compareOHWithImage(String ohTargetGuid, String imageID, 
                                                        Map<String, BugInfo> bugInfoOHTargets, 
                                                        Map<String, BugInfo> bugInfoOHImage, 
                                                        HashSet<String> bugSetOHTargets, 
                                                        HashSet<String> bugSetOHImage,
                                                        HashSet<String> diffSet) throws SQLException {
        if(!isRestApi)
            writeMessage("\nComparing OH versus image: " + imageID);
        return compareOHTargets(ohTargetGuid, getOHTargetGuid(imageID),
                                    bugInfoOHTargets, bugInfoOHImage, bugSetOHTargets, bugSetOHImage, diffSet);
    }
    
    /**
     * Adds the bug numbers, which are the map keys, into the caller's set and returns that same
     * set. Existing entries are kept.
     */
    private HashSet<String> loadBugSet(Map<String, BugInfo> bugInfo, HashSet<String> bugSet) {
        
        for (Map.Entry<String, BugInfo> entry : bugInfo.entrySet()) {
            String bugNum = entry.getKey();
            bugSet.add(bugNum);
        }
        
        return bugSet;
    }
    
    /**
     * Compares fixed-bug sets. An equal set is APPLICABLE. An image fixing a superset adds the
     * extra bugs to diffSet: target {1,2} and image {1,2,3} give {3}. Otherwise the result is
     * NOT_APPLICABLE, and diffSet gets the bugs fixed in the target but missing from the image:
     * target {1,4} and image {1,2} give {4}. diffSet is only added to, never cleared.
     */
    public String isImageApplicable(HashSet<String> targetSet, HashSet<String> imageSet, HashSet<String> diffSet){
        HashSet<String> unionSet = new HashSet<String>(targetSet);
        unionSet.addAll(imageSet);
        
        if(imageSet.equals(targetSet)){
            return "APPLICABLE";
        }
        
        if(imageSet.containsAll(targetSet) ){
            diffSet.addAll(imageSet);
            diffSet.removeAll(targetSet);
            return "APPLICABLE_AND_IMAGE_HAS_MORE_BUGS_FIXED";
        }
        
        diffSet.addAll(unionSet);
        diffSet.removeAll(imageSet);
        return "NOT_APPLICABLE";
    }

    /**
     * Fills the caller's maps and sets with bug data for the target home and the image, then
     * classifies applicability. Besides the three isImageApplicable results, it can return a plain
     * message when image bug data or the current version is unavailable.
     */
    public String compareOHTargets(String targetOHTargetGuid, String imageOHTargetGuid, 
                                                        Map<String, BugInfo> bugInfoOHTargets, 
                                                        Map<String, BugInfo> bugInfoOHImage, 
                                                        HashSet<String> bugSetOHTargets, 
                                                        HashSet<String> bugSetOHImage,
                                                        HashSet<String> deltaSet) throws SQLException
    {   
        if(!isRestApi)
            writeMessage("\nLoading bug information...");
        loadBugInformation(targetOHTargetGuid, bugInfoOHTargets);
        
        String currentVersionID = "";
        
        try {
            // Takes the first CURRENT version of mImageId.
            currentVersionID = mGIManager.getVersions(mImageId, "CURRENT").get(0).getmVersionId();
            } catch (SQLException e) {
                s_log.severe(e.getMessage(), e);
                writeMessage("\nError getting current image version." + e.getMessage());
                throw e; 
            }
        
        if(currentVersionID != null)
        {   //GI image
            writeLogAndMessages("currentVersionID: "+ currentVersionID);
            String bugInfoProp = "";
            try {
                bugInfoProp = mGIManager.getImageVersionPropertyValue(currentVersionID, GIPropEnum.VERSION_BUG_INFO_AVAIL);
                } catch (SQLException e) {
                    s_log.severe(e.getMessage(), e);
                    writeMessage("\nError getting bug version." + e.getMessage());
                    throw e; 
                    }
            
            // Image bug data comes from the GI model when the version property
            // VERSION_BUG_INFO_AVAIL is "true". Otherwise it comes from the patch inventory of the
            // image's reference Oracle Home target, which must then exist.
            if(bugInfoProp != null && bugInfoProp.equalsIgnoreCase("true")){ 
                if(!isRestApi)
                    writeMessage("\nLoading bug information from GIModel...");
                loadBugInformationFromGIModel(currentVersionID, bugInfoOHImage);
            }else{
                if(imageOHTargetGuid == null || imageOHTargetGuid.isEmpty()){
                    writeMessage("\nCould not find the bug list for the image");
                    return "Could not find the bug list for the image";
                }
                if(!isRestApi)
                    writeMessage("\nLoading bug information from GIModel...");
                loadBugInformation(imageOHTargetGuid, bugInfoOHImage);
            }
            
            if(!isRestApi)
                writeMessage("\nLoading bugs to analyze...");
            loadBugSet(bugInfoOHTargets, bugSetOHTargets);
            loadBugSet(bugInfoOHImage, bugSetOHImage);
            
            return isImageApplicable(bugSetOHTargets, bugSetOHImage,deltaSet);
        }else{
            writeMessage("\nCannot calculate applicability as current version is not available.");
            return "Cannot calculate applicability as current version is not available.";
        }
                
    }

    /**
     * Maps bug number to BugInfo from the version's patch list. The patch UPI is not available
     * here and is stored as null. A bug listed in several patches keeps the last one.
     */
    private void loadBugInformationFromGIModel(String versionID, Map<String, BugInfo> bugInfo) throws SQLException {
        
        List<GIPatchInfoObject> patchInfo = new ArrayList<GIPatchInfoObject>();
        try {
            patchInfo = mGIManager.getVersionPatchInfo(versionID);
            } catch (SQLException e) {
                s_log.severe(e.getMessage(), e);
                writeMessage("\nError getting patch information." + e.getMessage());
                throw e; 
                }
        
        for(GIPatchInfoObject patch: patchInfo){
           bugInfo.put(patch.getMBugNumber(), new BugInfo(patch.getMPatchId(),null,patch.getMBugDescription()));
        }
    }
    
    /**
     * Loads the fixed bugs of one Oracle Home target into bugInfo, keyed by bug number, with later
     * rows replacing earlier ones for the same bug. It uses the security-context connection, not
     * mConnection. SQL errors are reported and rethrown.
     */
    public void loadBugInformation(String targetGuid, Map<String, BugInfo> bugInfo) throws SQLException {

        String query = "  SELECT UNIQUE(BUG_NUMBER) BUG_NUMBER, "
                     + "     PATCH_ID, "
                     + "     PATCH_UPI, "
                     + "     BUG_DESC "
                     + "   FROM MGMT$OH_PATCH_FIXED_BUG "
                     + "   WHERE TARGET_GUID = ?";

        PreparedStatement pStmt = null;
        ResultSet rs = null;

        try {
            pStmt = EMSecurityContext.getConnection().prepareStatement(query);
            pStmt.setString(1, targetGuid);
            rs = pStmt.executeQuery();

            while (rs.next()) {
                String bugNum = rs.getString(1);
                String patchID = rs.getString(2);
                String patchUPI = rs.getString(3);
                String bugDesc = rs.getString(4);

                bugInfo.put(bugNum, new BugInfo(patchID, patchUPI, bugDesc));
            }
        } 
        catch (SQLException e) {
            s_log.severe(e.getMessage(), e);
            writeMessage("\nError getting bug information." + e.getMessage());
            throw e;
        }
        finally {
            JDBCUtil.close(pStmt, rs);
        }
    }
	
	/**
	 * Finds the Oracle home target for the image's CURRENT version. Returns null if no row
	 * matches, and only the first row when several do.
	 */
	public String getOHTargetGuid(String imageID) throws SQLException {
		String ohTargetGuid = null;
		String query = "SELECT A.TARGET_GUID, " + 
		"   A.SOURCE_ID " +
		" FROM DB_GI_OH_TARGET_DETAILS A, " +
		"   MGMT$TARGET B, " +
		"   DB_GI_VERSIONS C " + 
		" WHERE A.TARGET_GUID = B.TARGET_GUID " + 
		" AND A.CONFIG_ID     = " +
		"   (SELECT HASHCODE " + 
		"   FROM DB_GI_VERSIONS " + 
		"   WHERE IMAGE_ID = hextoraw(?) " + 
		"   AND STATUS     = 'CURRENT' " + 
		"   )";
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try
		{
			// Runs on the security-context connection, not on mConnection.
			pStmt = EMSecurityContext.getConnection().prepareStatement(query);
			pStmt.setString(1, imageID);
			rs = pStmt.executeQuery();
			if (rs.next())
			{
				ohTargetGuid = rs.getString(1);
			}
		}
		catch (SQLException e)
		{
			s_log.severe(e.getMessage(), e);
			writeMessage("\nError getting Target ID." + e.getMessage());
			throw e;
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return ohTargetGuid;
	}
	
	/**
	 * ROWNUM <= 1 keeps one arbitrary Oracle home when the target is installed in several.
	 */
	public String getOHTargetGuid(String targetName, String targetType) throws SQLException {
		String ohTargetGuid = null;
		String query = "  SELECT OH_TARGET_GUID " + 
		"   FROM MGMT$OH_INSTALLED_TARGETS " + 
		"   WHERE INST_TARGET_NAME = ? " + 
		"     AND INST_TARGET_TYPE   = ? " + 
		"     AND ROWNUM            <= 1";
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try
		{
			pStmt = EMSecurityContext.getConnection().prepareStatement(query);
			pStmt.setString(1, targetName);
			pStmt.setString(2, targetType);
			rs = pStmt.executeQuery();
			if (rs.next())
			{
				ohTargetGuid = rs.getString(1);
			}
		}
		catch (SQLException e)
		{
			s_log.severe(e.getMessage(), e);
			writeMessage("\nError getting OH Target ID." + e.getMessage());
			throw e;
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return ohTargetGuid;
	}
	private GIListenerInfo getLsnrInfo(String lsnrTargetName) throws Exception
	{
		GIListenerInfo listInfo = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		String hostName = null;
		try
		{
			hostName = TargetManager.getInstance().getTargetInstance(lsnrTargetName, "oracle_listener").getHost();
			String oracleHomeGuid = getHomeGuidForDB(lsnrTargetName, "oracle_listener");
			String oracleHomePath = getOHLocation(oracleHomeGuid);
			stmt = mConnection.prepareStatement("SELECT p1.TARGET_NAME , " + "   p1.PROPERTY_VALUE , p2.PROPERTY_VALUE\n" + "              FROM MGMT$TARGET_PROPERTIES p1 , MGMT$TARGET_PROPERTIES p2"
					+ "              WHERE p1.target_name = ? " + "   AND p1.TARGET_TYPE    ='oracle_listener' " + "   AND p1.PROPERTY_NAME  = 'LsnrName' AND p2.PROPERTY_NAME = 'Port'  "
					+ "   AND p2.TARGET_NAME = p1.target_name  " + "   AND p2.TARGET_TYPE = p1.target_type ");
			stmt.setString(1, lsnrTargetName);
			result = stmt.executeQuery();
			// With several matching rows, the last one wins; with none, the result is null.
			while (result.next())
			{
				listInfo = new GIListenerInfo(result.getString(1), result.getString(3), hostName, oracleHomePath, result.getString(2));
			}
		}
		catch (Exception e)
		{
			// Any failure, including a missing listener target, is wrapped as a
			// ProcedureException.
			throw new ProcedureException("Cannot calculate host name for listener target", e);
		}
		finally
		{
			JDBCUtil.close(result);
			JDBCUtil.close(stmt);
		}

		return listInfo;
	}
	/**
	 * Joins the list with the delimiter. A null element adds nothing but still gets its delimiter,
	 * so ["a", null, "c"] with "," gives "a,,c". A null list returns null, an empty list returns
	 * "", and a null delimiter counts as "".
	 */
	public static String implodeList(List<String> arrList , String sDele)
	{
		String v_sRetVal = ((null!=arrList) ? "" : null); // only do when
		// non-null list
		if (arrList != null)
		{
			int numElems = arrList.size();
			if (numElems > 0)
			{
				StringBuffer sOneString = new StringBuffer();
				if (sDele == null) sDele = "";
				for (int i = 0; i < numElems - 1; i++)
				{
					if (null != arrList.get(i))
						sOneString.append(arrList.get(i));
					sOneString.append(sDele);
				}
				if (null != arrList.get(numElems - 1))
					sOneString.append(arrList.get(numElems - 1));
				v_sRetVal = sOneString.toString();
			}
		}
		return v_sRetVal;
	}


	/**
	 * On SQL failure or no match, this returns an entity with empty name and type instead of
	 * throwing.
	 */
	private static ManageableEntity getManageableEntity(String tragetGuid , Connection conn)
	{
		ResultSet resultSet = null;
		PreparedStatement pStmt = null;

		String name = "";
		String type = "";
		try
		{
			pStmt = conn.prepareCall(" SELECT target_name, target_type " + " FROM MGMT$TARGET " + " WHERE target_guid = hextoraw(?) ");

			pStmt.clearParameters();
			pStmt.setString(1, tragetGuid);

			resultSet = pStmt.executeQuery();
			while (resultSet.next())
			{
				name = resultSet.getString(1);
				type = resultSet.getString(2);
			}
		}
		catch (SQLException e)
		{
			s_log.severe("Error fetching the target details. " + e.getMessage() + "\n", e);
		}
		finally
		{
			JDBCUtil.close(pStmt, resultSet);
		}

		return new ManageableEntity(type, name);
	}

	public static TargetInstance getTargetInstance(String guid) throws SQLException, TargetException
	{
		ManageableEntity me = getManageableEntity(guid, EMExecutionContext.getExecutionContext().getConnection());
		TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(me.getName(), me.getType());
		return tgtInst;
	}

	private static List<String> getDatabasesForListener(String lsnrTargetGuid) throws SQLException, TargetException
	{
		List<String> dbTargets = new ArrayList<String>();
		PreparedStatement stmt = null;
		ResultSet rset = null;
		// The cast assumes the execution context always supplies an EMConnection.
		EMConnection reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();

		try
		{
			// Lists the GUIDs of targets exposed by this listener through 'exposed_by'
			// associations.
			stmt = reposConn.prepareStatement("SELECT SOURCE_ME_GUID " + " FROM GC_ASSOC_INSTANCES " + " WHERE DEST_ME_GUID = hextoraw(?) " + " AND ASSOC_TYPE = 'exposed_by'");

			stmt.clearParameters();
			stmt.setString(1, lsnrTargetGuid);
			rset = stmt.executeQuery();
			while (rset.next())
			{
				dbTargets.add(rset.getString(1));
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
		return dbTargets;
	}

	public void setResultList(List resultList)
	{
		this.resultList = resultList;
	}

	public List getResultList()
	{
		return resultList;
	}
	
	/**
	 * Fails with -49 when the listener.ora directory lies inside the Oracle home but not at
	 * <home>/network/admin, unless the force flag is "true". Query errors are recorded as ERROR
	 * and still return 0.
	 */
	private int validateIfListenerIsInsideOH()
	{
		if (!isRestApi)
			writeMessage("Checking if target is in non-default location inside the Oracle Home...");
		String lsnrTargeName = mProperties.getProperty("lsnr_target_name");
		
		String lsnrLocQuery = "Select property_name, property_value " 
			+ "    FROM mgmt$target_properties "
			+ "    WHERE target_name = ? "
			+ "    AND target_type = ? "
			+ "    AND property_name in ('ListenerOraDir', 'OracleHome') ";
		
		FleetOpValidationBean validationBean = new FleetOpValidationBean();
		validationBean.setId("LISTENER_LOCATION_VALIDATION");
		validationBean.setName("Listener configuration file location validation");
		
		PreparedStatement stmt = null;
		Connection conn = null;
		ResultSet rset = null;
		boolean isError = false;
		
		try 
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(lsnrLocQuery);
			stmt.clearParameters();
			stmt.setString(1, lsnrTargeName);
			stmt.setString(2, "oracle_listener");
			rset = stmt.executeQuery();
			String lsnrLoc = null;
			String ohLoc = null;
			while(rset.next()) {
				if ("ListenerOraDir".equals(rset.getString(1))) {
					lsnrLoc = rset.getString(2);
				}
				else if ("OracleHome".equals(rset.getString(1))) {
					ohLoc = rset.getString(2);
				}
			}
			if (lsnrLoc != null && ohLoc != null) {
				// A plain prefix test, so a home whose path merely begins with the same characters
				// as the listener directory also matches.
				if (lsnrLoc.startsWith(ohLoc)) {
					// Listener configuration present inside Oracle home
					if (lsnrLoc.endsWith("/") || lsnrLoc.endsWith("\\"))
						lsnrLoc = lsnrLoc.substring(0, lsnrLoc.length()-1);
					if (ohLoc.endsWith("/") || ohLoc.endsWith("\\"))
						ohLoc = ohLoc.substring(0, ohLoc.length()-1);
					String defaultPath = "";
					String aru_id = null;
					aru_id = getARU_ID(getFirstTargetName(), mTargetType);
					// The platform comes from the first target's ARU id and decides whether the
					// default path uses backslashes.
					if (isWindows(aru_id))
						defaultPath = ohLoc + "\\network\\admin";
					else
						defaultPath = ohLoc + "/network/admin";
					if (!lsnrLoc.equals(defaultPath)) {
						String message = "The listener configuration file is present in a non-default location (" + lsnrLoc + "). This configuration is not recommended.";
						if (!isRestApi)
							writeMessage(message);
						validationBean.setDescription("The listener configuration file is present in a non-default location ("
								+ lsnrLoc + "). This configuration is not recommended.");
						// The ERROR bean is added before the early return, because the shared add
						// at the end is skipped.
						if (!Boolean.parseBoolean(mForce)) {
							if (!isRestApi)
								writeMessage("Stopping listener migration. To ignore this validation, use -force=true");
							isError = true;
							validationBean.setStatus("ERROR");
							validationsList.add(validationBean);
							return -49;
						}
						else {
							if (!isRestApi)
								writeMessage("Force flag is true, continuing the migration");
							validationBean.setStatus("WARNING");
							validationBean.setDescription("Force flag is true, continuing the migration");
						}
						
					}
				}
			}
		}
		catch (Exception e) 
		{
			s_log.severe(e.getMessage(), e);
			if (!isRestApi)
				writeMessage("Error in validation for Migrate listener");
			isError = true;
			String errMsg = "Error during validation of listener migration: " + e.getLocalizedMessage();
			validationBean.setDescription(errMsg);
			validationBean.setStatus("ERROR");
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
		
		// When the location rows are missing or outside the home, the check is still reported as
		// SUCCESS.
		if (!isError) {
			validationBean.setDescription("Verified that the listener configuration file is present inside the Oracle home.");
			validationBean.setStatus("SUCCESS");
		}
		
		validationsList.add(validationBean);
		
		return 0;
	}
	
	/**
	 * Returns -45 if the listener already runs from the image's destination home or from a home
	 * unrelated to the database, and -54 if the new home is missing from the home components view.
	 * Otherwise it returns 0, even after recording an ERROR.
	 */
	private int validateIfListenerIsAlreadyOnCurrentVersion()
	{
		if (!isRestApi)
			writeMessage("Checking if target is already running from the current version of the image...");
		String lsnrTargeName = mProperties.getProperty("lsnr_target_name");
		String homeInfoQuery = "select distinct HOME_LOCATION, HOST_NAME from MGMT$OH_CLONE_PROPERTIES where target_name IN "
				+ "( SELECT ASSOC_TARGET_NAME FROM MGMT$TARGET_ASSOCIATIONS WHERE SOURCE_TARGET_TYPE = ? AND ASSOC_DEF_NAME       = 'installed_at' AND ASSOC_TARGET_TYPE    = 'oracle_home' AND source_target_name   = ?)  ";
		// Walks DB_GI_OH_LINEAGE from the database's current home toward its leaf entry and
		// returns that home's install location.
		String homePrevInfoQuery  = "SELECT DISTINCT PROPERTY_VALUE " +
		 " FROM MGMT$TARGET_PROPERTIES  " + 
		 " WHERE PROPERTY_NAME='INSTALL_LOCATION'  " + 
		 " AND TARGET_GUID IN  " + 
		 "  (SELECT HEXTORAW(OH_GUID)  " + 
		 "   FROM DB_GI_OH_LINEAGE  " + 
		 "   WHERE CONNECT_BY_ISLEAF = 1  " + 
		 "   START WITH SUCCESSOR_OH_GUID IN  " + 
		 "     (SELECT RAWTOHEX(TARGET_GUID)  " + 
		 "     FROM MGMT$TARGET  " + 
		 "     WHERE TARGET_TYPE = 'oracle_home'  " + 
		 "     AND TARGET_NAME  IN  " + 
		 "       (SELECT ASSOC_TARGET_NAME  " + 
		 "       FROM MGMT$TARGET_ASSOCIATIONS  " + 
		 "     WHERE SOURCE_TARGET_TYPE= ?  " +
		 "       AND SOURCE_TARGET_NAME  = ?  " + 
		 "       AND ASSOC_DEF_NAME = 'installed_at'  " + 
		 "       )  " + 
		 "     )  " + 
		 "     CONNECT BY PRIOR SUCCESSOR_OH_GUID = OH_GUID  " + 
		 ")";
		PreparedStatement stmt = null;
		Connection conn = null;
		ResultSet rset = null;
		boolean isError = false;

		FleetOpValidationBean validationBean = new FleetOpValidationBean();
		validationBean.setId("LISTENER_TARGET_VALIDATIONS");
		validationBean.setName("Listener validations");

		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();

			stmt = conn.prepareStatement(homeInfoQuery);
			stmt.clearParameters();
			stmt.setString(1, "oracle_listener");
			stmt.setString(2, lsnrTargeName);
			rset = stmt.executeQuery();
			String homeLocation = null;
			String hostName = null;
			// If several rows come back, only the last home and host are kept.
			while (rset.next())
			{
				homeLocation = rset.getString(1);
				hostName = rset.getString(2);
			}
			// homeLocation is still null here if the listener has no installed_at home row, and
			// the equalsIgnoreCase below then throws; the outer catch records that as an ERROR.
			String newLocation = getDestinationHomeProperty(getFirstTargetGuid(), "LOCATION", mImageId);
			if (homeLocation.equalsIgnoreCase(newLocation))
			{
				String errMsg = "Listener is already on current version Oracle home. Migration not needed.";
				if (!isRestApi)
					writeMessage("\n " + errMsg);
				
				// Only the message changes for a rollback; the status and return code stay the
				// same as for migration.
				if (mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER")) {
					errMsg = "Database needs to be rolled back first before proceeding with the listener rollback.";
					if (!isRestApi)
						writeMessage("\n " + errMsg);
				}
				validationBean.setDescription(errMsg);
				validationBean.setStatus("ERROR");
				validationsList.add(validationBean);
				return -45;
			}

			// Failures in this block are recorded as ERROR but do not return, so the checks below
			// still run; isError keeps the SUCCESS status from being set afterwards.
			try
			{
				TargetInstance srcTgtInst = TargetManager.getInstance().getTargetInstance(getFirstTargetName(), mTargetType);
				TargetInstance lstTgtInst = TargetManager.getInstance().getTargetInstance(lsnrTargeName, "oracle_listener");

				String hostname = srcTgtInst.getHost();
				newLocation = getDestinationHomeProperty(lstTgtInst.getGUID(), "LOCATION", mImageId);

				boolean targetGuidInOHCompView = FleetCommonValidations.isEntryInOHComponentView(mConnection, hostname, newLocation);
				if(!targetGuidInOHCompView)
				{
					String errMsg = "Details of the new Oracle home target not available in EM repository. Check OMS logs for more details.";
					if (!isRestApi)
						writeMessage("Details of the new Oracle home target not available in EM repository. Check OMS logs for more details.");
					s_log.severe("New Oracle home target details are missing from the Oracle home components view ;mgmt$oh_component' in EM repository." , new Object[]{});
					validationBean.setDescription("Details of the new Oracle home target not available in EM repository. Check OMS logs for more details.");
					validationBean.setStatus("ERROR");
					validationsList.add(validationBean);
					return -54;
				}
			}
			catch(Exception e)
			{
				String errMsg = "Error while validating listener target details: " + e.getMessage();
				s_log.severe(errMsg , new Object[]{});
				isError = true;
				validationBean.setDescription(errMsg);
				validationBean.setStatus("ERROR");
				validationsList.add(validationBean);
			}
			
			//get the dbcurrent version home
			JDBCUtil.close(stmt, rset);

			stmt = conn.prepareStatement(homeInfoQuery);
			stmt.clearParameters();
			stmt.setString(1, mTargetType);
			stmt.setString(2, getFirstTargetName());
			rset = stmt.executeQuery();
			String dbhomeLocation = null;
			String dbhostName = null;
			while (rset.next())
			{
				dbhomeLocation = rset.getString(1);
				dbhostName = rset.getString(2);
			}

			JDBCUtil.close(stmt, rset);
			
			//Get the db prev version home
			stmt = conn.prepareStatement(homePrevInfoQuery);
			stmt.clearParameters();
			stmt.setString(1, mTargetType);
			stmt.setString(2, getFirstTargetName());
			rset = stmt.executeQuery();
			String dbPrevhomeLocation = null;
			while (rset.next())
			{
				dbPrevhomeLocation = rset.getString(1);
			}			
			s_log.info("\n DEBUG: Db home location" + dbhomeLocation, new Object[]{});
			s_log.info("\n DEBUG: Db home prev location" + dbPrevhomeLocation, new Object[]{});
			s_log.info("\n DEBUG: Listener home location" + homeLocation, new Object[]{});

			// The listener passes if it shares the database's current home or the start of that
			// home's lineage; otherwise only a rollback is allowed through.
			if (!homeLocation.equalsIgnoreCase(dbhomeLocation))
			{
				if(!homeLocation.equalsIgnoreCase(dbPrevhomeLocation))
				{	
					if(!mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER"))
					{	
						String errMsg = "The listener for this target is not running from the same Oracle home. Migration cannot be done.";
						if (!isRestApi)
							writeMessage("\n " + errMsg);
						validationBean.setDescription(errMsg);
						validationBean.setStatus("ERROR");
						validationsList.add(validationBean);
						return -45;
					}
				}
			}
		}
		catch (Exception e)
		{
			s_log.severe(e.getMessage(), e);
			if (!isRestApi)
				writeMessage("Error in validation for Migrate listener");
			isError = true;
			String errMsg = "Error during validation of listener migration: " + e.getLocalizedMessage();
			validationBean.setDescription(errMsg);
			validationBean.setStatus("ERROR");
			validationsList.add(validationBean);
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
		// On error the bean has already been recorded with its error status
		if (!isError) {
			validationBean.setDescription("Verified that the listener is not running from the destination Oracle home.");
			validationBean.setStatus("SUCCESS");
			validationsList.add(validationBean);
		}

		return 0;
	}


	/**
	 * Maps each member instance of the RAC database to its host. Host lookups use mConnection
	 * rather than conn.
	 */
	private Map<String, String> getInstanceInfo(Connection conn, String dbTargetName) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rset = null;
		Map<String, String> instanceInfo = new HashMap<String, String>();
		String sql = "SELECT distinct MEMBER_TARGET_NAME from MGMT_TARGET_MEMBERSHIPS WHERE " + "composite_target_name = ? AND composite_target_type = 'rac_database' "
				+ " AND MEMBER_TARGET_TYPE = 'oracle_database'";

		try
		{
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, dbTargetName);
			rset = stmt.executeQuery();
			while (rset.next())
			{
				String instanceName = rset.getString(1);
				String hostName = getRefTargetHostName(mConnection, instanceName, "oracle_database");
				instanceInfo.put(instanceName, hostName);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
		return instanceInfo;

	}

	private String getRefTargetHostName(Connection conn, String tgtName, String tgtType) throws SQLException
	{
		PreparedStatement pSmt = null;
		ResultSet rs = null;
		String sql = "SELECT host_name FROM mgmt_targets WHERE target_name = ? and target_type= ?";
		String refHostName = null;
		try
		{
			pSmt = conn.prepareStatement(sql);
			pSmt.clearParameters();
			pSmt.setString(1, tgtName);
			pSmt.setString(2, tgtType);
			rs = pSmt.executeQuery();
			// Only the first row is used; an unknown target gives null.
			if (rs.next())
			{
				refHostName = rs.getString(1);
			}
		}
		finally
		{
			JDBCUtil.close(pSmt, rs);
			pSmt = null;
		}
		return refHostName;
	}
	
	/**
	 * Walks the map as a chain: appends map[key], then recurses on that value, so {A->B, B->C}
	 * from A gives [B, C]. A cycle in the map never ends and overflows the stack; a null map
	 * returns null rather than the list.
	 */
	private LinkedList<String> buildRecursiveLineage(HashMap<String, String> map, String key, LinkedList<String> list) {
		if (null == map)
			return null;			
		String value = map.get(key);
		if(null != value)
			list.add(value);
		
		if(null != key && map.containsKey(key))
			list = buildRecursiveLineage(map, value, list);
		return list;
	}
	
	/**
	 * Follows values back to their keys until no entry maps to the current key, giving the head of
	 * the chain; {A->B, B->C} from C returns A. A cycle loops forever, and a null value in the map
	 * throws NullPointerException.
	 */
	private String findStartOfLineage(HashMap<String, String> map, String key) 
	{
		boolean cont = true;
	    do 
	    {
	      Set keySets = map.keySet();
	      Iterator it = keySets.iterator();
	      cont = true;
	      while (it.hasNext()) 
	      {
	        String mapKey = (String)it.next();
	        String value = map.get(mapKey);
	        // An empty map leaves cont true from the line above, so the outer loop never exits.
	        if(value.equals(key)) 
	        {
	          key = mapKey;
	          cont = true;
	          break;
	        }
	        // Set after every non-matching entry, so the loop stops only when a full pass finds no
	        // entry whose value is the key.
	        cont = false;
	      }
	    } 
	    while (cont);
	    return key;
	}

  /*
   * This showLineages method accepts the map of GUIDs and
   * returns the list of Lists
   * Each LinkedList contains the Target GUIDs in a sequence.
   * Input is processed to find the root Target for a given
   * Target. Thus, multiple targets following from a single
   * target are also handled as an output.
   */
  private LinkedList<LinkedList<String>> showLineages(HashMap<String, String> map, HashMap<String, ArrayList<String>> duplicateGuidMap)
  {
    if (map
        == null)
    {
      return null;
    }

    LinkedList<LinkedList<String>> returnList = new LinkedList<LinkedList<String>>();

    Set set = map.keySet();
    Iterator it = set.iterator();
    HashSet<String> visitedKeys = new HashSet<String>();

    new LinkedList<String>();
    String prev = null;

    while (it.hasNext())
    {
      String key = (String) it.next();
      // Keys already placed in an earlier lineage are skipped, so each chain is returned once even
      // though iteration starts from arbitrary keys.
      if (visitedKeys.contains(key))
      {
        continue;
      }

      LinkedList<String> list = new LinkedList<String>();

      if (key
          != null)
      {
        // The walk starts from the start of the lineage found for this key rather than from the
        // key itself, so a key met mid-chain still yields the whole chain.
        key = findStartOfLineage(map, key);
        list.add(key);

        list = buildRecursiveLineage(map, key, list);

        for (int i = 0; i < list.size(); i++)
        {
          visitedKeys.add(list.get(i));
        }
      }

      // A null key still adds an empty list to the result.
      returnList.add(list);

        /*
         * For node in a linked list visited for 1st time, check for duplicate entries
         * store result in a hash-set and then retain the common elements.
         * If common element is leaf node then clone entire list. If its intermediate
         * node then branch off from that node.
         */

      if (null
          != duplicateGuidMap
          && duplicateGuidMap.size() > 0)
      {
        Set<String> commonOhGuid = new HashSet<String>(duplicateGuidMap.keySet());
        // Only duplicated homes that appear in this lineage produce branches.
        commonOhGuid.retainAll(list);
        if (null
            != commonOhGuid
            && commonOhGuid.size() > 0)
        {
          for (String guid : commonOhGuid)
          {
            LinkedList<String> sublist = null;
            // A duplicated home at the end of the lineage copies the whole list. A home in the
            // middle copies the prefix up to and including that home, and each of its extra
            // successors then starts a new branch from there.
            if (list.indexOf(guid)
                == list.size() - 1)
            {
              sublist = new LinkedList<String>(list);
            }
            else
            {
              sublist = new LinkedList<String>(list.subList(0, list.indexOf(guid) + 1));
            }

            // Each successor in the duplicate map adds one more lineage, so a home with 3 extra
            // successors adds 3 lists beside the main one.
            for (String successorGuid : duplicateGuidMap.get(guid))
            {
              LinkedList<String> listToAdd = new LinkedList<String>(sublist);
              listToAdd.add(successorGuid);
              returnList.add(listToAdd);
            }
          }
        }
      }
    }
    return returnList;
  }

  /*
   * Converting target map to guid map
   */
  private HashMap<String, String> buildOhToGuidMap(HashMap<OracleHomeTarget, OracleHomeTarget> map)
  {
    if (map
        == null)
    {
      return null;
    }
    HashMap<String, String> newMap = new HashMap<String, String>();
    Set set = map.keySet();
    Iterator it = set.iterator();

    while (it.hasNext())
    {
      OracleHomeTarget key = (OracleHomeTarget) it.next();
      String value = map.get(key)
          .getOhGuid();
      newMap.put(key.getOhGuid(), value);
    }

    return newMap;
  }

  private HashMap<String, String> buildCdbToGuidMap(HashMap<CdbTarget, CdbTarget> map)
  {
    if (map
        == null)
    {
      return null;
    }
    HashMap<String, String> newMap = new HashMap<String, String>();
    Set set = map.keySet();
    Iterator it = set.iterator();

    while (it.hasNext())
    {
      CdbTarget key = (CdbTarget) it.next();
      String value = map.get(key)
          .getCdbTargetGuid();
      newMap.put(key.getCdbTargetGuid(), value);

    }

    return newMap;
  }

  /*
   * Converting duplicateTargetList to duplicateGuid List.
   * This is used in building duplicate listed on a single oh guid.
   */
  private HashMap<String, ArrayList<String>> buildOhToGuidListMap(HashMap<OracleHomeTarget, ArrayList<OracleHomeTarget>> map)
  {
    // An empty duplicate map is reported as null, which makes showLineages add no branches.
    if (map
        == null || map.size()
            < 1)
    {
      return null;
    }
    HashMap<String, ArrayList<String>> newMap = new HashMap<String, ArrayList<String>>();
    Set set = map.keySet();
    Iterator it = set.iterator();

    while (it.hasNext())
    {
      ArrayList<String> ohGuidList = new ArrayList<String>();
      OracleHomeTarget key = (OracleHomeTarget) it.next();
      ArrayList<OracleHomeTarget> value = map.get(key);
      for (OracleHomeTarget oh : value)
      {
        ohGuidList.add(oh.getOhGuid());
      }
      newMap.put(key.getOhGuid(), ohGuidList);

    }

    return newMap;
  }

  private LinkedList<LinkedList<OracleHomeTarget>> buildGuidListToOhList(LinkedList<LinkedList<String>> lists, ArrayList<HashMap> mapList)
  {
    HashMap<String, OracleHomeTarget> guidToOhMap = new HashMap<String, OracleHomeTarget>();
    // mapList must hold the home-to-successor map at index 0 and the duplicate successor map at
    // index 1.
    HashMap<OracleHomeTarget, OracleHomeTarget> map = mapList.get(0);
    HashMap<OracleHomeTarget, ArrayList<OracleHomeTarget>> DuplicateMap = mapList.get(1);
    Set set = map.keySet();
    Iterator mapIterator = set.iterator();

    while (mapIterator.hasNext())
    {
      OracleHomeTarget target = (OracleHomeTarget) mapIterator.next();
      // Both the home and its successor are registered, so a final successor that is never a key
      // can still be resolved from its GUID.
      OracleHomeTarget val = map.get(target);
      guidToOhMap.put(target.getOhGuid(), target);
      guidToOhMap.put(val.getOhGuid(), val);
    }

    if (DuplicateMap.size()
        > 0)
    {
      Set set1 = DuplicateMap.keySet();
      Iterator mapIterator1 = set1.iterator();
      while (mapIterator1.hasNext())
      {
        OracleHomeTarget target = (OracleHomeTarget) mapIterator1.next();
        ArrayList<OracleHomeTarget> homeList = DuplicateMap.get(target);
        // Homes reached only as duplicate successors are registered too, so the branch lists from
        // showLineages resolve to targets.
        for (OracleHomeTarget ohTraget : homeList)
        {
          guidToOhMap.put(ohTraget.getOhGuid(), ohTraget);
        }
      }
    }

    LinkedList<LinkedList<OracleHomeTarget>> targetLists = new LinkedList<LinkedList<OracleHomeTarget>>();
    LinkedList<OracleHomeTarget> ohTargetList = new LinkedList<OracleHomeTarget>();

    for (int i = 0; i
        < lists.size(); i++)
    {
      ohTargetList = new LinkedList<OracleHomeTarget>();
      LinkedList<String> ohGuidList = lists.get(i);

      for (int j = 0; j
          < ohGuidList.size(); j++)
      {
        OracleHomeTarget tgt = guidToOhMap.get(ohGuidList.get(j));
        // GUIDs with no known target are dropped, so a resolved list can be shorter than its GUID
        // list.
        if (null
            != tgt)
        {
          ohTargetList.add(tgt);
        }
      }
      targetLists.add(ohTargetList);
    }

    return targetLists;

  }

  private LinkedList<LinkedList<CdbTarget>> buildGuidListToCdbList(LinkedList<LinkedList<String>> lists, HashMap<CdbTarget, CdbTarget> map)
  {
    HashMap<String, CdbTarget> guidToCdbMap = new HashMap<String, CdbTarget>();

    Set set = map.keySet();
    Iterator mapIterator = set.iterator();

    while (mapIterator.hasNext())
    {
      CdbTarget target = (CdbTarget) mapIterator.next();
      CdbTarget val = map.get(target);
      guidToCdbMap.put(target.getCdbTargetGuid(), target);
      guidToCdbMap.put(val.getCdbTargetGuid(), val);
    }

    LinkedList<LinkedList<CdbTarget>> targetLists = new LinkedList<LinkedList<CdbTarget>>();
    LinkedList<CdbTarget> cdbTargetList = new LinkedList<CdbTarget>();

    for (int i = 0; i
        < lists.size(); i++)
    {
      cdbTargetList = new LinkedList<CdbTarget>();
      LinkedList<String> cdbGuidList = lists.get(i);

      for (int j = 0; j
          < cdbGuidList.size(); j++)
      {
        CdbTarget tgt = guidToCdbMap.get(cdbGuidList.get(j));
        if (null
            != tgt)
        {
          cdbTargetList.add(tgt);
        }
      }
      targetLists.add(cdbTargetList);
    }

    return targetLists;

  }

  /**
   * Builds the Oracle home lineages, i.e. OH:->OH, including
   * branches for homes with several successors.
   * 
   * @param mapList the home-to-successor map and the duplicate successor map
   * @return the lineages as lists of Oracle home targets
   */
  public LinkedList<LinkedList<OracleHomeTarget>> ohTargetLineage(ArrayList<HashMap> mapList)
  {
    if (mapList
        == null)
    {
      return null;
    }
    HashMap<String, String> guidMap = buildOhToGuidMap(mapList.get(0));
    HashMap<String, ArrayList<String>> duplicateGuidmap = buildOhToGuidListMap(mapList.get(1));
    if (guidMap
        == null)
    {
      return null;
    }
    LinkedList<LinkedList<String>> guidLists = showLineages(guidMap, duplicateGuidmap);
    LinkedList<LinkedList<OracleHomeTarget>> returnLists = buildGuidListToOhList(guidLists, mapList);
    return returnLists;
  }

  /*
   * Builds the CDB->CDB lineages from the CDB-to-successor map.
   */
  public LinkedList<LinkedList<CdbTarget>> cdbTargetLineage(HashMap<CdbTarget, CdbTarget> map)
  {
    if (map
        == null)
    {
      return null;
    }

    HashMap<String, String> guidMap = buildCdbToGuidMap(map);
    // CDB lineages have no duplicate successor map, so they never branch.
    HashMap<String, ArrayList<String>> duplicateGuidmap = null;

    if (guidMap
        == null)
    {
      return null;
    }
    LinkedList<LinkedList<String>> guidLists = showLineages(guidMap, duplicateGuidmap);
    LinkedList<LinkedList<CdbTarget>> returnLists = buildGuidListToCdbList(guidLists, map);
    return returnLists;
  }

  /**
   * Drops the lineages that do not match targetGuids. The rest of each lineage, minus its last
   * `length` entries, is then split into homes with no associated targets (index 0, eligible) and
   * homes with some (index 1, ineligible). A negative length returns null. A null or empty
   * targetGuids keeps every lineage.
   */
  public LinkedList<LinkedList<OracleHomeTarget>> getEligibleOracleHomesForCleanup(LinkedList<String> targetGuids, LinkedList<LinkedList<OracleHomeTarget>> allTargets,
      int length)
  {
    boolean unwantedList = true;
    int i;
    int j;
    if (length
        < 0)
    {
      return null;
    }
    LinkedList<LinkedList<OracleHomeTarget>> clonedNewLists = new LinkedList<LinkedList<OracleHomeTarget>>();
    LinkedList<Integer> noInterestTargetList = new LinkedList<Integer>();
    if (null
        != targetGuids
        && targetGuids.size()
            > 0)
    {
      for (j = 0; j
          < allTargets.size(); j++)
      {
        LinkedList<OracleHomeTarget> homes = allTargets.get(j);
        for (int homeIndex = 0; homeIndex
            < homes.size(); homeIndex++)
        {
          for (i = 0; i
              < targetGuids.size(); i++)
          {
            boolean skipDbCheck = false;
            // A lineage is kept when any home's own GUID equals a requested GUID. Its associated
            // target GUIDs are checked only when the home GUID does not match.
            if (targetGuids.get(i)
                .equals(homes.get(homeIndex)
                    .getOhGuid()))
            {
              unwantedList = false;
              skipDbCheck = true;
            }
            if (skipDbCheck)
            {
              continue;
            }
            LinkedList<String> databases = homes.get(homeIndex)
                .getAssociatedTargetGuid();
            int dbIndex = 0;
            for (dbIndex = 0; dbIndex
                < databases.size(); dbIndex++)
            {
              if (databases.get(dbIndex)
                  .equals(targetGuids.get(i)))
              {
                unwantedList = false;
                break;
              }
            }
            // The first match is enough, so the remaining requested GUIDs and homes are not
            // scanned.
            if (!unwantedList)
            {
              break;
            }
            else
            {
              continue;
            }
          }
          if (!unwantedList)
          {
            break;
          }
        }
        if (unwantedList)
        {
          noInterestTargetList.add(j);
        }
        // The flag is reset so each lineage is judged on its own.
        unwantedList = true;
      }
      // This removes lists from the caller's allTargets, so the caller sees the filtered list
      // after the call.
      for (i = 0; i
          < noInterestTargetList.size(); i++)
      {
        int index = noInterestTargetList.get(i);
        // Indices in noInterestTargetList were added in ascending order, and each earlier removal
        // shifts later lists down by one, so the i-th index is reduced by i. For example, to drop
        // lists 1 and 3, list 1 is removed first and the old list 3 is then at index 2.
        index -= i;
        if (index
                >= 0
            && index
                < allTargets.size())
          allTargets.remove(index);

      }
    }
    for (i = 0; i
        < allTargets.size(); i++)
    {
      LinkedList<OracleHomeTarget> targetList = allTargets.get(i);
      LinkedList<OracleHomeTarget> newList = new LinkedList<OracleHomeTarget>();
      newList = (LinkedList) targetList.clone();
      if (length
              > 0
          && newList.size()
              > length)
      {
        // Keeps all but the last `length` entries of the lineage. For example, a lineage of 5
        // homes with length 2 leaves the first 3 as cleanup candidates.
        newList = new LinkedList(newList.subList(0, newList.size()
            - length));
      }
      else
      {
        newList = new LinkedList();
      }
      clonedNewLists.add(newList);

    }

    LinkedList<LinkedList<OracleHomeTarget>> returnVal = new LinkedList<LinkedList<OracleHomeTarget>>();
    LinkedList<OracleHomeTarget> removeEligible = new LinkedList<OracleHomeTarget>();
    LinkedList<OracleHomeTarget> removeInEligible = new LinkedList<OracleHomeTarget>();
    for (i = 0; i
        < clonedNewLists.size(); i++)
    {
      LinkedList<OracleHomeTarget> targetList = clonedNewLists.get(i);

      for (j = 0; j
          < targetList.size(); j++)
      {
        OracleHomeTarget target = targetList.get(j);

        // A home with a null or empty association list counts as eligible for removal.
        if (null
                == target.getAssociatedTargetGuid()
            || target.getAssociatedTargetGuid()
                .size()
                == 0)
        {
          removeEligible.add(target);
        }
        else
        {
          removeInEligible.add(target);
        }
      }

    }

    returnVal.add(removeEligible);
    returnVal.add(removeInEligible);

    return returnVal;
  }

  /**
   * Same filtering, trimming and split as for Oracle homes, but matching CDB GUIDs and their
   * associated PDB targets.
   */
  public LinkedList<LinkedList<CdbTarget>> getEligibleCdbsForCleanup(LinkedList<String> targetGuids, LinkedList<LinkedList<CdbTarget>> allTargets, int length)
  {
    boolean unwantedList = true;
    int i;
    int j;
    if (length
        < 0)
    {
      return null;
    }
    LinkedList<LinkedList<CdbTarget>> clonedNewLists = new LinkedList<LinkedList<CdbTarget>>();
    LinkedList<Integer> noInterestTargetList = new LinkedList<Integer>();
    if (null
        != targetGuids
        && targetGuids.size()
            > 0)
    {
      for (j = 0; j
          < allTargets.size(); j++)
      {
        LinkedList<CdbTarget> cdbs = allTargets.get(j);
        for (int cdbIndex = 0; cdbIndex
            < cdbs.size(); cdbIndex++)
        {
          for (i = 0; i
              < targetGuids.size(); i++)
          {
            boolean skipDbCheck = false;
            // A CDB whose own GUID is requested keeps its lineage without its PDB list being
            // checked.
            if (targetGuids.get(i)
                .equals(cdbs.get(cdbIndex)
                    .getCdbTargetGuid()))
            {
              unwantedList = false;
              skipDbCheck = true;
            }
            if (skipDbCheck)
            {
              continue;
            }
            LinkedList<String> databases = cdbs.get(cdbIndex)
                .getAssociatedPdbTarget();
            int dbIndex = 0;
            for (dbIndex = 0; dbIndex
                < databases.size(); dbIndex++)
            {
              if (databases.get(dbIndex)
                  .equals(targetGuids.get(i)))
              {
                unwantedList = false;
                break;
              }
            }
            if (!unwantedList)
            {
              break;
            }
            else
            {
              continue;
            }
          }
          if (!unwantedList)
          {
            break;
          }
        }
        if (unwantedList)
        {
          noInterestTargetList.add(j);
        }
        unwantedList = true;
      }
      for (i = 0; i
          < noInterestTargetList.size(); i++)
      {
        int index = noInterestTargetList.get(i);
        index -= i;
        // The index shifts by i as earlier removals move later lists down, as in the Oracle home
        // variant.
        if (index
                >= 0
            && index
                < allTargets.size())
          allTargets.remove(index);

      }
    }

    for (i = 0; i
        < allTargets.size(); i++)
    {
      LinkedList<CdbTarget> targetList = allTargets.get(i);
      LinkedList<CdbTarget> newList = new LinkedList<CdbTarget>();
      newList = (LinkedList) targetList.clone();
      if (length
              > 0
          && newList.size()
              > length)
      {
        newList = new LinkedList(newList.subList(0, newList.size()
            - length));
      }
      else
      {
        newList = new LinkedList();
      }
      clonedNewLists.add(newList);

    }

    LinkedList<LinkedList<CdbTarget>> returnVal = new LinkedList<LinkedList<CdbTarget>>();
    LinkedList<CdbTarget> removeEligible = new LinkedList<CdbTarget>();
    LinkedList<CdbTarget> removeInEligible = new LinkedList<CdbTarget>();
    for (i = 0; i
        < clonedNewLists.size(); i++)
    {
      LinkedList<CdbTarget> targetList = clonedNewLists.get(i);

      for (j = 0; j
          < targetList.size(); j++)
      {
        CdbTarget target = targetList.get(j);

        // A CDB with a null or empty PDB list is eligible for removal.
        if (null
                == target.getAssociatedPdbTarget()
            || target.getAssociatedPdbTarget()
                .size()
                == 0)
        {
          removeEligible.add(target);
        }
        else
        {
          removeInEligible.add(target);
        }
      }

    }

    returnVal.add(removeEligible);
    returnVal.add(removeInEligible);

    return returnVal;
  }

  /* Loads the Oracle homes of the lineage table with their associated targets and caches them. */
  private HashMap<String, OracleHomeTarget> getOracleHomesInLineageTable()
  {
    if (oracleHomesInLineageTable
        != null)
    {
      return oracleHomesInLineageTable;
    }
    // The cache is assigned before querying, so a failed load leaves an empty or partial map
    // cached.
    oracleHomesInLineageTable = new HashMap<String, OracleHomeTarget>();
    {
      PreparedStatement stmt = null;
      ResultSet rset = null;

      try
      {
        EMConnection reposConn = (EMConnection) EMExecutionContext.getExecutionContext()
            .getConnection();

        // Loads every home that appears on either side of the lineage table, with one host name
        // and one install location per home.
        String QUERY = "WITH OH_NAME AS\n"
            + "  (SELECT t.target_name,\n"
            + "    t.target_guid\n"
            + "  FROM mgmt$target t,\n"
            + "    (SELECT oh_guid FROM GP_DB_GI_OH_LINEAGE\n"
            + "    UNION\n"
            + "    SELECT successor_oh_guid FROM GP_DB_GI_OH_LINEAGE\n"
            + "    ) un\n"
            + "  WHERE hextoraw(Un.Oh_Guid)=T.Target_Guid\n"
            + "  )\n"
            + "SELECT o.target_guid,\n"
            + "  o.target_name,\n"
            + "  (SELECT Assoc_Target_Name\n"
            + "  FROM Mgmt$target_Associations\n"
            + "  WHERE ROWNUM          =1\n"
            + "  AND Assoc_Target_Type ='host'\n"
            + "  AND Source_Target_Name=o.target_name\n"
            + "  ) AS Hostname,\n"
            + "  (SELECT property_value\n"
            + "  FROM mgmt$target_properties\n"
            + "  WHERE rownum     =1\n"
            + "  AND property_name='INSTALL_LOCATION'\n"
            + "  AND Target_Name  =O.Target_Name\n"
            + "  AND Target_Type  ='oracle_home'\n"
            + "  ) AS Install_Location\n"
            + "FROM Oh_Name O\n" + "  ";

        stmt = reposConn.prepareStatement(QUERY);

        stmt.clearParameters();
        rset = stmt.executeQuery();

        while (rset.next())
        {
          String homeGuid = rset.getString(1);
          String homeName = rset.getString(2);
          String hostName = rset.getString(3);
          String installLocation = rset.getString(4);

          OracleHomeTarget home = new OracleHomeTarget();
          home.setOhGuid(homeGuid);
          home.setOhTargetName(homeName);
          home.setHostName(hostName);
          home.setPath(installLocation);

          LinkedList<String> assocTargets = new LinkedList<String>();
          // Each home starts with an empty association list so the second query can append to it.
          home.setAssociatedTargetGuid(assocTargets);

          oracleHomesInLineageTable.put(homeGuid, home);
        }

        // The first statement is closed here because its variables are reused for the second
        // query. The finally block closes the second one.
        JDBCUtil.close(stmt, rset);

        // Now for each home add the targets associated with it.
        QUERY = "WITH OH_NAME AS\n"
            + "  (SELECT t.target_name,\n"
            + "    t.target_guid\n"
            + "  FROM mgmt$target t,\n"
            + "    (SELECT oh_guid FROM GP_DB_GI_OH_LINEAGE\n"
            + "    UNION\n"
            + "    SELECT successor_oh_guid FROM GP_DB_GI_OH_LINEAGE\n"
            + "    ) un\n"
            + "  WHERE hextoraw(Un.Oh_Guid)=T.Target_Guid\n"
            + "  )\n"
            + "SELECT O.Target_Guid AS Homeguid,\n"
            + "  t.target_guid\n"
            + "FROM Mgmt$target_Associations Assoc,\n"
            + "  Mgmt$target T,\n"
            + "  OH_NAME o\n"
            + "WHERE Assoc_Target_Name=o.target_name\n"
            + "AND t.target_name      =assoc.source_target_name\n"
            + "AND T.Target_Type      =Assoc.Source_Target_Type" + "  AND Assoc.Source_Target_Type NOT IN ('composite') ";

        stmt = reposConn.prepareStatement(QUERY);
        stmt.clearParameters();
        rset = stmt.executeQuery();

        while (rset.next())
        {
          String homeGuid = rset.getString(1);
          String associatedTargetGuid = rset.getString(2);
          // The home GUID from this query must match a key loaded by the first query, because the
          // lookup result is used directly.
          OracleHomeTarget tgt = oracleHomesInLineageTable.get(homeGuid);
          LinkedList<String> assocTargets = tgt.getAssociatedTargetGuid();
          assocTargets.add(associatedTargetGuid);
          oracleHomesInLineageTable.put(homeGuid, tgt);
        }
      }
      catch (SQLException e)
      {
        // Errors are only logged. The caller then receives whatever was loaded before the failure.
        s_log.severe(e.getMessage());
      }
      catch (Exception e)
      {
        s_log.severe(e.getMessage());
      }
      finally
      {
        JDBCUtil.close(stmt, rset);
      }
    }
    return oracleHomesInLineageTable;
  }
	
	/**
	 * Loads every database on either side of the lineage table once and caches it. A failure still
	 * keeps the partly filled map in the cache, so later calls do not retry.
	 */
	private HashMap<String,CdbTarget> getCdbsInLineageTable()
	{
		if(cdbTargetsInLineageTable!=null)
		{
			return cdbTargetsInLineageTable;
		}
		cdbTargetsInLineageTable = new HashMap<String, CdbTarget>();
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try{
			EMConnection reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
			String query = "WITH CDB_NAME AS \n" +
							"      (SELECT t.target_name, \n"+
							"        t.target_guid \n"+
							"      FROM mgmt$target t,\n"+
							"        (SELECT oh_guid FROM GP_DB_GI_OH_LINEAGE \n"+
							"        UNION \n"+
							"        SELECT successor_oh_guid FROM GP_DB_GI_OH_LINEAGE \n"+
							"        ) un \n"+
							"      WHERE hextoraw(un.oh_Guid)= t.target_guid \n"+
							"      ) \n"+
							"    SELECT cdb.target_guid, \n"+
							"      cdb.target_name, \n"+
							"      (SELECT assoc_target_name \n"+
							"      FROM mgmt$target_associations \n"+
							"      WHERE ROWNUM          =1 \n"+
							"      AND assoc_target_type ='host' \n"+
							"      AND source_target_name= cdb.target_name \n"+
							"      ) AS HOSTNAME, \n"+
							"      (SELECT property_value \n"+
							"      FROM mgmt$target_properties \n"+
							"      WHERE rownum     =1 \n"+
							"      AND property_name='OracleHome' \n"+
							"      AND target_Name  = cdb.target_name \n"+
							"      AND target_Type in ('oracle_database','rac_database')\n"+
							"      ) AS ORACLE_HOME \n"+
							"    FROM CDB_NAME cdb \n"+
							"";
			stmt = reposConn.prepareStatement(query);
			stmt.clearParameters();
			rset = stmt.executeQuery();
			// Each database starts with an empty pdb list so the second query can append to it.
			while (rset.next()){
				String cdbGuid = rset.getString(1);
				String cdbName = rset.getString(2);
				String hostName = rset.getString(3);
				String HomeLocation = rset.getString(4);
				CdbTarget cdb = new CdbTarget();
				cdb.setCdbTargetGuid(cdbGuid);
				cdb.setCdbTargetName(cdbName);
				cdb.setHostName(hostName);
				cdb.setPath(HomeLocation);
				LinkedList<String> assocTargets = new LinkedList<String>();
				cdb.setAssociatedPdbTarget(assocTargets);
				cdbTargetsInLineageTable.put(cdbGuid, cdb);
			}
			// Releases the first statement before the same variables are reused; the finally block
			// closes only the second.
			JDBCUtil.close(stmt, rset);
			query = "WITH CDB_NAME AS \n" + 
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
			stmt = reposConn.prepareStatement(query);
			stmt.clearParameters();
			rset = stmt.executeQuery();
			while (rset.next()){
				String cdbGuid = rset.getString(1);
				String associatedPdbTargetGuid = rset.getString(3);
				// Rows here come from the same lineage union as the first query but keep only
				// database targets, so each cdb guid is expected to be in the map already. A miss
				// would throw and end loading.
				CdbTarget tgt = cdbTargetsInLineageTable.get(cdbGuid);
				LinkedList<String> assocTargets = tgt.getAssociatedPdbTarget();
				assocTargets.add(associatedPdbTargetGuid);
				cdbTargetsInLineageTable.put(cdbGuid, tgt);
			}
			
		}
		catch (SQLException e){
			s_log.severe(e.getMessage());
		} catch (Exception e){
			s_log.severe(e.getMessage());
		}finally{
			JDBCUtil.close(stmt, rset);
		}
		return cdbTargetsInLineageTable;
	}

	/**
	 * Returns a list of three maps in fixed order: first successor per home, extra successors per
	 * home, and homes on a cycle. On any error the list may hold fewer than three, so callers must
	 * not index it blindly.
	 */
	public ArrayList<HashMap> buildLineageTable()
	{

		HashMap<String, OracleHomeTarget> guidToHomeTargets = this.getOracleHomesInLineageTable();
		HashMap<OracleHomeTarget,OracleHomeTarget> allHomeTargets = new HashMap<OracleHomeTarget, OracleHomeTarget>();
		HashMap<OracleHomeTarget,ArrayList<OracleHomeTarget>> duplicateHomeTargets = new HashMap<OracleHomeTarget, ArrayList<OracleHomeTarget>>();
		HashMap<String,Integer> circularReferencesOH = new HashMap<String, Integer>();
		ArrayList<Lineage> generalLineage = new ArrayList<Lineage>();
		ArrayList<HashMap> homeTargetsList = new ArrayList<HashMap>();

		PreparedStatement stmt = null;
		ResultSet rset = null;
		try{
			EMConnection reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();

			stmt = reposConn.prepareStatement(lineageTableQuery);
			stmt.clearParameters();
			rset = stmt.executeQuery();

			while (rset.next()){
		
				String homeGuid = rset.getString(1);
				String successorHomeGuid = rset.getString(2);
				
				// A guid with no matching home yields null, and the cycle count below then fails
				// with a NullPointerException that is logged, leaving the result list empty.
				OracleHomeTarget home = guidToHomeTargets.get(homeGuid);
				OracleHomeTarget successor = guidToHomeTargets.get(successorHomeGuid);
				
				generalLineage.add(new Lineage(home,successor));
				
				// The first successor seen for a home goes to the main map. Any later successor of
				// the same home goes to the duplicate list, so a home with two successors shows up
				// in both maps.
				if(allHomeTargets.containsKey(home))
				{
					if(duplicateHomeTargets.containsKey(home))
					{
						ArrayList<OracleHomeTarget> successorHomes = duplicateHomeTargets.get(home);
						successorHomes.add(successor);
						duplicateHomeTargets.put(home, successorHomes);
					}
					else
					{
						ArrayList<OracleHomeTarget> successorHomes = new ArrayList<OracleHomeTarget>();
						successorHomes.add(successor);
						duplicateHomeTargets.put(home, successorHomes);
					}
				}
				else
				{	
					allHomeTargets.put(home, successor);
				}
			} 
			
			for(Lineage tmp: generalLineage) {
				// Counts how often each home appears at either end of an edge. A plain chain
				// A->B->C gives B a count of 2, so a count above one only marks homes worth
				// walking; the cycle check decides.
				circularReferencesOH.merge(tmp.getOhGuid().getOhGuid(), 1, (count,add2) -> count + add2);
				circularReferencesOH.merge(tmp.getSuccesorOhGuid().getOhGuid(), 1, (count,add2) -> count + add2);
			}
			Map<String,Integer> lineageProblem  = circularReferencesOH.entrySet().stream()
																			.filter(count -> count.getValue() > 1)
																			.collect(Collectors.toMap(
																                    Map.Entry::getKey, Map.Entry::getValue));	
		
			HashMap<OracleHomeTarget, Integer> circularRef = validateLinageOh(lineageProblem, generalLineage);
			
			homeTargetsList.add(allHomeTargets);
			homeTargetsList.add(duplicateHomeTargets);
			homeTargetsList.add(circularRef);

		}
		catch (SQLException e){
			s_log.severe(e.getMessage());
			return homeTargetsList;
		} catch (Exception e){
			s_log.severe(e.getMessage());
			return homeTargetsList;
		}finally{
			JDBCUtil.close(stmt, rset);
		}
		return homeTargetsList;



	}

	/**
	 * Runs the cycle walk from each suspect home with a fresh state map and gathers every home
	 * found on a cycle, repeats included.
	 */
	private HashMap<OracleHomeTarget, Integer> validateLinageOh(Map<String, Integer> lineageProblem,
			ArrayList<Lineage> generalLineage) {
		ArrayList<String> circularRef = new ArrayList<String>();
		Map<String,ArrayList<String>> OHcircularRef;
		for (Map.Entry<String, Integer> entry : lineageProblem.entrySet())
		{
			Map<String,ArrayList<String>> validation = new HashMap<String, ArrayList<String>>();
			validation.put("lineage", new ArrayList<String>());
			validation.put("cir_ref", new ArrayList<String>());
			validation.put("predecessors", new ArrayList<String>());
			OHcircularRef = validateCircularReferences(validation,entry.getKey() ,generalLineage);
			ArrayList<String> cirRef = OHcircularRef.get("cir_ref");
			circularRef.addAll(cirRef);
		}
		HashMap<OracleHomeTarget, Integer> resultsCirRefOH = new HashMap<OracleHomeTarget, Integer>();
		// Every edge whose source home sits in a cycle is marked with 1 in the result, keyed by
		// the home object.
		circularRef.forEach(tmp ->{
			generalLineage.stream()
			.filter(lineage -> lineage.getOhGuid().getOhGuid().equals(tmp))
			.forEachOrdered(lineage -> resultsCirRefOH.put(lineage.getOhGuid(), 1));
		});
		return resultsCirRefOH;
	}

	// Walks the lineage backwards from the given home; a home met twice on the current path is recorded under "cir_ref"
	private Map<String,ArrayList<String>> validateCircularReferences(Map<String,ArrayList<String>> predecessors,String succesor,ArrayList<Lineage> lineage) {
		ArrayList<Lineage> nodes = getLineageSuccesors(succesor,lineage);


		// A home already on the current path closes a cycle; it is recorded and the branch ends
		// with no root, which stops the recursion.
		if(predecessors.get("lineage").contains(succesor)) 
		{
			ArrayList<String> circularList = predecessors.get("cir_ref");
			circularList.add(succesor);
			predecessors.put("cir_ref", circularList);
			ArrayList<String> returnVal = new ArrayList<String>();

			predecessors.put("predecessors", returnVal);

			return predecessors;
		}

		if(!nodes.isEmpty())
		{

			ArrayList<String> lineageList = predecessors.get("lineage");
			lineageList.add(succesor);
			predecessors.put("lineage", lineageList);
		}

		// No edge leads into this home, so it is a root and is returned as the single predecessor.
		if(nodes.isEmpty()) {


			ArrayList<String> returnVal = new ArrayList<String>();
			returnVal.add(succesor);
			predecessors.put("predecessors", returnVal);

			return predecessors;
		}

		for (Lineage tmp : nodes) {

			// This names the same map, not a copy, so each branch starts with an empty
			// "predecessors" list and can clear what an earlier sibling found.
			Map<String,ArrayList<String>> tmp_proccesors = predecessors;
			tmp_proccesors.put("predecessors", new ArrayList<String>());
			Map<String,ArrayList<String>> aux = validateCircularReferences(tmp_proccesors,tmp.getOhGuid().getOhGuid(),lineage);
			// A branch that reached a root drops its home from the path so later siblings do not
			// count it as a repeat.
			if(!aux.get("predecessors").isEmpty())
			{
				predecessors.put("predecessors", aux.get("predecessors"));
				ArrayList<String> lineageList = predecessors.get("lineage");
				lineageList.remove(tmp.getOhGuid().getOhGuid());
				predecessors.put("lineage", lineageList);
			}

		}



		return predecessors;



	}

	private ArrayList<Lineage> getLineageSuccesors(String target,ArrayList<Lineage> lineage){
		ArrayList<Lineage> lineages = new ArrayList<Lineage>();

		lineage.stream()
		.filter(tmp -> tmp.getSuccesorOhGuid().getOhGuid().equals(target))
		.forEachOrdered(tmp -> lineages.add(tmp));

		return lineages;
	}

	class Lineage{

		private OracleHomeTarget ohGuid;
		private OracleHomeTarget succesorOhGuid;

		public Lineage(OracleHomeTarget ohGuid, OracleHomeTarget succesorOhGuid) {

			this.ohGuid = ohGuid;
			this.succesorOhGuid = succesorOhGuid;
		}

		public OracleHomeTarget getOhGuid() {
			return ohGuid;
		}

		public OracleHomeTarget getSuccesorOhGuid() {
			return succesorOhGuid;
		}


	}
	
	/**
	 * Maps each database to its successor. A later row for the same source replaces the earlier
	 * successor, and guids missing from the cache turn into null keys or values.
	 */
	public HashMap<CdbTarget,CdbTarget> buildCdbLineageTable()
	{
		HashMap<String, CdbTarget> guidToCdbTargets = this.getCdbsInLineageTable();
		HashMap<CdbTarget,CdbTarget> allCdbTargets = new HashMap<CdbTarget, CdbTarget>();

		PreparedStatement stmt = null;
		ResultSet rset = null;
		try{
			EMConnection reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
			stmt = reposConn.prepareStatement(lineageCdbTableQuery);
			stmt.clearParameters();
			rset = stmt.executeQuery();

			while (rset.next()){
		
				String cdbGuid = rset.getString(1);
				String successorCdbGuid = rset.getString(2);
				
				CdbTarget home = guidToCdbTargets.get(cdbGuid);
				CdbTarget successor = guidToCdbTargets.get(successorCdbGuid);
				
				// A row with a guid outside the cache adds an entry under null.
				allCdbTargets.put(home, successor);
			} 
	
		}
		catch (SQLException e){
			s_log.severe(e.getMessage());
			return allCdbTargets;
		} catch (Exception e){
			s_log.severe(e.getMessage());
			return allCdbTargets;
		}finally{
			JDBCUtil.close(stmt, rset);
		}
		return allCdbTargets;
	}
	
	/**
	 * Returns null when the agent lookup fails or the agent reports no environment; failures are
	 * logged, not thrown.
	 */
	public static String getStageDirectory(String targetHostName)  {
	    String tempStagingLoc = null;
            try {
	        String emdURL = TargetManager.getInstance().getAgentEmdUrl(targetHostName, "host", EMSecurityContext.getConnection());
	        TMClient tmClient = TMClientFactory.getTMClient(emdURL);
	        TMEnvironment env = tmClient.getPluginEnvironment(null);
	        if (env != null)
	            tempStagingLoc = env.get("emStageDir");
            } catch (TargetException e) {
                s_log.severe("Unable to fetch target instance: " + e.getMessage(), e);
            } catch (Exception e) {
    	        s_log.severe("Unable to fetch TM client agent properties: " + e.getMessage(), e);
            }
	    
	    return tempStagingLoc;
	}


	private void processInputPDBs() throws SQLException, PDBException, ProcedureException {
		// For each input pdb whose cdb property resolves, the cdb name and guid are recorded; pdbs
		// that do not resolve are skipped silently.
		if (null != mTargetNameGuidMap && !mTargetNameGuidMap.isEmpty()) {
			Set<Map.Entry<String, String>> meSet = mTargetNameGuidMap.entrySet();
			for (Map.Entry<String, String> me : meSet) {
				String pdbTgtGuid = me.getValue();
				Map<String,String> cdbDets = getCDBDetailsForPDBTarget(pdbTgtGuid,mConnection);
				if(null != cdbDets) {
				updateTargetCDBName(cdbDets.get("CDB_GUID"), pdbTgtGuid,cdbDets.get("CDB_NAME"),mConnection);
				}
			}
		}
	}
	
	
	private void processInputPDBsForEmergencyUpdate() throws SQLException {
		if (null != mTargetNameGuidMap && !mTargetNameGuidMap.isEmpty()) {
			Set<Map.Entry<String, String>> meSet = mTargetNameGuidMap.entrySet();
			for (Map.Entry<String, String> me : meSet) {
				String pdbTgtGuid = me.getValue();
				Map<String,String> cdbDets = getCDBDetailsForPDBTarget(pdbTgtGuid,mConnection);
				if(null != cdbDets) {
					// Compare srcCDB and DestCDB versions; a non-zero result aborts the update
					int retVal = compSrcCDBDestCDBVersions(cdbDets.get("CDB_TYPE"),cdbDets.get("CDB_NAME"));
					// The emergency update runs only when the versions compare equal. Pdbs handled
					// before a mismatch stay updated, because the exception stops the loop
					// partway.
					if (retVal == 0)
					{
						emergencyupdateTargetCDBName(cdbDets.get("CDB_GUID"), pdbTgtGuid,cdbDets.get("CDB_TYPE"),cdbDets.get("CDB_NAME"),mConnection);
					}
					else {
						throw new SQLException("Exception while comparing Srcn and Dest CDB version ");
					}
				}
			}
		}
	}
	
	/**
	 * Returns null when the pdb has no resolvable CDBTargetGuid property. With several rows, the
	 * last one wins.
	 */
	private Map<String,String> getCDBDetailsForPDBTarget(String pdbTargetGuid, Connection conn) throws SQLException {
		String sql = " SELECT "+
				"    entity_name cdb_name, "+
				"    entity_guid cdb_guid, "+
				"    entity_type cdb_type "+
				"FROM "+
				"    gc_manageable_entities "+
				"WHERE "+
				"    entity_guid = ( "+
				"        SELECT "+
				"            property_value "+
				"        FROM "+
				"            mgmt$target_properties "+
				"        WHERE "+
				"            target_guid=hextoraw(?) "+
				"        AND "+
				"            property_name = 'CDBTargetGuid' "+
				"    )";
		ResultSet rs = null;
		PreparedStatement stmt = null;
		Map<String,String>  result = null;
		try {
		stmt = conn.prepareStatement(sql);
		stmt.setString(1, pdbTargetGuid);
		rs = stmt.executeQuery();
		while(rs.next())
		{
			if(null == result) {
				result = new HashMap<String, String>();
			}
			result.put("CDB_NAME", rs.getString("cdb_name"));
			result.put("CDB_TYPE", rs.getString("cdb_type"));
			result.put("CDB_GUID", rs.getString("cdb_guid"));
		}
		}  finally {
               JDBCUtil.close(stmt, rs);
           }
		return result;
	}


    private void updateTargetCDBName(String srcCDBTargetGuid, String  pdbTargetGuid, String srcCDBTargetName, Connection conn) throws SQLException,PDBException,ProcedureException
    {
        ResultSet rs=null;
        PreparedStatement stmt=null;
        String sql=null;

        try
        {

            // Three branches: any purpose other than ROLLBACK_PDB asks mGIManager for the
            // destination CDB. ROLLBACK_PDB with isRestorePDB reads it from the input name/value
            // data. A plain ROLLBACK_PDB looks up the predecessor home through the lineage table.
            if (!(mMWPurpose.equalsIgnoreCase("ROLLBACK_PDB"))) {
                LinkedList<String> destCDBDetails = mGIManager.getDestCDB(pdbTargetGuid, srcCDBTargetGuid);
                // getDestCDB is expected to return the name at index 0 and the type at index 1. A
                // shorter list throws IndexOutOfBoundsException here.
                String cdbTargetName = destCDBDetails.get(0);
                String cdbTargetType = destCDBDetails.get(1);
                // tgtGuidProperties must already hold an entry for pdbTargetGuid; otherwise this
                // throws NullPointerException. Only the lineage branch below checks for the key.
                tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_NAME", cdbTargetName);
                tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_TYPE", cdbTargetType);
            } else if ((mMWPurpose.equalsIgnoreCase("ROLLBACK_PDB")) && (isRestorePDB)) {
                String propertyValue = null;
                // inputDataNvp holds one "name=value" pair per line. An empty string skips the
                // lookup and leaves the destination CDB keys unset.
                if (inputDataNvp.length() > 0) {
                    String[] nvpDataArray = inputDataNvp.split("\n");
                    if (nvpDataArray != null && nvpDataArray.length > 0) {
                        for (int i = 0; i < nvpDataArray.length; i++) {
                            String nameValuePair = nvpDataArray[i];
                            // split("=") cuts at every '=', so only the text between the first and
                            // second '=' is used as the value. For example,
                            // "SRC_PDB_TARGET_NAME=a=b" yields "a".
                            String[] nameValuePairArray = nameValuePair.split("=");
                            if (nameValuePairArray != null && nameValuePairArray.length > 1 && nameValuePairArray[0] != null && nameValuePairArray[0].equalsIgnoreCase("SRC_PDB_TARGET_NAME")) {
                                propertyValue = nameValuePairArray[1];
                                if (propertyValue != null) {
                                    propertyValue = propertyValue.trim();
                                    Map<String, String> cdbDets = getCDBDetailsForPDBTarget(getTargetGuid(propertyValue, "oracle_pdb"), mConnection);
                                    if (null != cdbDets) {
                                        String cdbTargetName = cdbDets.get("CDB_NAME");
                                        String cdbTargetType = cdbDets.get("CDB_TYPE");
                                        tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_NAME", cdbTargetName);
                                        tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_TYPE", cdbTargetType);
                                        // The first SRC_PDB_TARGET_NAME whose CDB details resolve
                                        // wins. Later lines are ignored.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else {
                //Get the information pertaining to destination CDB
                sql = "select t.target_name,t.target_type "+
                        " from mgmt$target t, GP_DB_GI_OH_LINEAGE o "+
                        "where   o.oh_guid=t.target_guid and   o.successor_oh_guid= ?";
                stmt=conn.prepareStatement(sql);

                stmt.setString(1, srcCDBTargetGuid);
                rs=stmt.executeQuery();

                // If the lineage query returns several predecessor homes, each row overwrites the
                // last, so the final row decides the destination CDB.
                while (rs.next()) {
                    if (null != tgtGuidProperties && tgtGuidProperties.containsKey(pdbTargetGuid)) {
                        String cdbTargetName = rs.getString(1);
                        String cdbTargetType = rs.getString(2);
                        tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_NAME", cdbTargetName);
                        tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_TYPE", cdbTargetType);
                    }
                }
            }


            // A user-supplied DEST_PDB_NAME takes priority over the derived name.
            String sourcePDBName = mProperties.getProperty("DEST_PDB_NAME");
            String updatedPDBName = null;
            /*
             * Use the PDB name given by the user if any, else derive it from the source PDB name
             * by removing the source CDB name prefix.
             */
            if (isNullOrEmpty(sourcePDBName)) {
                sourcePDBName = (String) tgtGuidProperties.get(pdbTargetGuid).get("SRC_PDB_TARGET_NAME");
                // replaceAll treats srcCDBTargetName + "_" as a regular expression and removes
                // every match, not just a leading prefix. For example, CDB "cdb1" and PDB target
                // "cdb1_SALES" give "SALES". Regex metacharacters in the CDB name change what is
                // matched.
                updatedPDBName = sourcePDBName.replaceAll(srcCDBTargetName + "_", "");
                updatedPDBName = updatedPDBName.trim();
            } else
                updatedPDBName = sourcePDBName.trim();

            tgtGuidProperties.get(pdbTargetGuid).put("DEST_PDB_NAME", updatedPDBName);

            if (mMWPurpose.equalsIgnoreCase("UPDATE_PDB")) {
                String destPdbName = updatedPDBName;
                String destCdbTargetName = (String) tgtGuidProperties.get(pdbTargetGuid).get("DEST_CDB_TARGET_NAME");
                String destCdbTargetType = (String) tgtGuidProperties.get(pdbTargetGuid).get("DEST_CDB_TARGET_TYPE");
                // The existence check is skipped when the destination CDB name or type was never
                // set, so an unresolved destination is not caught here.
                if (!isNullOrEmpty(destCdbTargetName) && !isNullOrEmpty(destCdbTargetType) && !isNullOrEmpty(destPdbName)) {
                    if (TargetUtils.getPluggableDB(destCdbTargetName, destCdbTargetType, destPdbName) != null) {
                        // pdb already exists
                        String msg = "The PDB with the name  " + destPdbName + " already exists in destination CDB " + destCdbTargetName + ".\n (a) This PDB may or may not be created by the previous failed UPDATE_PDB. \n (b) If it is created by previous failed UPDATE_PDB of this same target PDB, rollback the destination PDB \n";
                        writeMessage(msg);
                        throw new ProcedureException(msg);
                    }
                }
            }
            if (mMWPurpose.equalsIgnoreCase("UPGRADE_PDB")) {
                tgtGuidProperties.get(pdbTargetGuid).put("UPGRADE_PDB", "Y");
            }
        }
        finally
        {
            JDBCUtil.close(stmt,rs);
        }

    }

    /**
     * Sets the destination CDB details and destination PDB name of the given PDB,
     * using mdestinationCDB as destination CDB.
     */
    private void emergencyupdateTargetCDBName(String srcCDBTargetGuid, String  pdbTargetGuid, String srcCDBTargetType, String srcCDBTargetName, Connection conn) throws SQLException
    {
        ResultSet rs=null;
        PreparedStatement stmt=null;

        try
        {
            // Unlike updateTargetCDBName, this method does nothing when no entry exists for
            // pdbTargetGuid. It also records both CDB GUIDs, which the normal path does not set
            // here.
            if (null != tgtGuidProperties && tgtGuidProperties.containsKey(pdbTargetGuid)) {
                String cdbTargetName = mdestinationCDB;
                // The destination CDB is assumed to have the same target type as the source CDB.
                String cdbTargetType = srcCDBTargetType;

                tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_NAME", cdbTargetName);
                tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_TYPE", cdbTargetType);
                String destCDBargetGuid = getTargetGuid(cdbTargetName, cdbTargetType);
                tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_GUID", destCDBargetGuid);
                tgtGuidProperties.get(pdbTargetGuid).put("SRC_CDB_GUID", srcCDBTargetGuid);

                String sourcePDBName = (String) tgtGuidProperties.get(pdbTargetGuid).get("SRC_PDB_TARGET_NAME");
                // Same regex-based prefix removal as in updateTargetCDBName. Here a user-supplied
                // DEST_PDB_NAME is not consulted.
                String updatedPDBName = sourcePDBName.replaceAll(srcCDBTargetName + "_", "");
                updatedPDBName = updatedPDBName.trim();
                tgtGuidProperties.get(pdbTargetGuid).put("DEST_PDB_NAME", updatedPDBName);
            }
        }
        finally
        {
            JDBCUtil.close(stmt,rs);
        }

    }

    /**
     * Get the Submission Data
     */
    private String getSubmissionData(Properties p)
    {
        StringBuffer buffer = new StringBuffer(100);
        Enumeration e =  mProperties.propertyNames();
        while (e.hasMoreElements()) {
            String key = (String)e.nextElement();
            buffer.append(key + "=" + mProperties.getProperty(key)+"\n");
        }

        if(null != p){
            Enumeration e1 =  p.propertyNames();
            while (e1.hasMoreElements()) {
                String key = (String)e1.nextElement();
                buffer.append(key + "=" + p.getProperty(key)+"\n");
            }
        }
        return buffer.toString();
    }


    /**
     * Get the Current Database Machine Name
     */
    private String getCurrentDatabaseMachineName(String databaseTargetName)
    {
        String   retVal = null;

        PreparedStatement stmt = null;
        ResultSet rs =  null;
        try {
            stmt= mConnection.prepareStatement("SELECT ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME = ? and ASSOC_DEF_NAME='hosted_by' AND SOURCE_TARGET_TYPE=?  and  ASSOC_TARGET_TYPE='host' ");
            stmt.clearParameters();

            stmt.setString(1, databaseTargetName);
            stmt.setString(2, mTargetType);
            rs= stmt.executeQuery();

            while(rs.next())
            {
                retVal = rs.getString(1);

            }
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);

        } catch (Exception se)
        {
            writeMessage("Error in getting database machine details. Check OMS logs for more details.");
            s_log.severe("Error in oracle home details."+se.getMessage());
            return retVal;
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return retVal;
    }


    String getHostList() {

        // The whole comma-separated list is bound as a single target name, so a host is found only
        // when the list names exactly one target.
        return   getCurrentDatabaseMachineName(mCommaSeparatedTargetNameList);

    }

        /**
         * Asks the lineage for each Oracle home in mOracleHomeNameGuidMap and returns the result
         * for the last home visited. A failure for one home is reported and the loop moves on,
         * keeping the previous value.
         */
        private String checkIfOracleHomeLineageExists()
    {
        String newHomeTgtName = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String currentVersionId = null;
        for (Map.Entry<String, String> entry : mOracleHomeNameGuidMap.entrySet()) {
            String targetGuid = entry.getValue();
            String targetName = entry.getKey();
            try {
                newHomeTgtName = mGIManager.checkIfLinegaeGuidExist(targetGuid);

            } catch (Exception e) {
                writeMessage("Error in oracle home details. Check OMS logs for more details.");
                s_log.severe("Error in oracle home details." + e.getMessage());
            }
            finally {
                JDBCUtil.close(stmt, rset);
            }
        }

        return newHomeTgtName;

    }

    /**
     * validate if same image version is already deployed on the target
     */
    private int verifyIfImageVersionAlreadyDeployed() {
        FleetOpValidationBean validationBean = new FleetOpValidationBean();
        validationBean.setId("IMAGE_VERSION_DEPLOYMENT_VALIDATION");
        validationBean.setName("Image version deployment validation");
        if ((mMWPurpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE") ||
                mMWPurpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE") ||
                mMWPurpose.equalsIgnoreCase("DEPLOY_GIMR_SOFTWARE")) && deployPathWithoutVariable()) {
            try {
                // Sets the targetHostName field, which the deploy status and version lookups below
                // may rely on, so it must come first.
                targetHostName = getRefTargetHostName(mConnection, mCommaSeparatedTargetNameList, mTargetType);
            } catch (SQLException e) {
                String errMsg = "Error in getting host name " + e.getMessage();
                s_log.severe(errMsg);
                validationBean.setDescription(errMsg);
                validationBean.setStatus("ERROR");
                validationsList.add(validationBean);
                return -43;
            }
            String deployStaus = getDeployStatusforLoc();
            s_log.info("If deploy home is already running for same location on the same host: " + deployStaus);
            if (!isNullOrEmpty(deployStaus) && ("RUNNING".equalsIgnoreCase(deployStaus) || "SCHEDULED".equalsIgnoreCase(deployStaus))) {
                String errMsg = "A deploy operation is already in progress for the given location on the same host.";
                if (!isRestApi)
                    writeMessage("A deploy operation is already in progress for the given location on the same host.");
                validationBean.setDescription("A deploy operation is already in progress for the given location on the same host.");
                validationBean.setStatus("ERROR");
                validationsList.add(validationBean);
                return -43;
            }
            String deployedVersion = getDeployedVersionForLoc();
            s_log.info("If same version is already deployed on the given location: " + deployedVersion);
            // attach_home is reset to false before the version checks and becomes true only when
            // the same version is already deployed and attaching was requested.
            setProperty("attach_home", "false");
            if ((!isNullOrEmpty(deployedVersion)) && (!isNullOrEmpty(mVersionId))) {
                // If either version is unknown, this comparison is skipped entirely and the flow
                // falls through to the attach check below.
                if (!deployedVersion.equalsIgnoreCase(mVersionId)) {
                    String errMsg = "A different version is deployed at the given location. Do the cleanup first or provide another location";
                    if (!isRestApi)
                        writeMessage("A different version is deployed at the given location. Do the cleanup first or provide another location");
                    validationBean.setDescription("An Oracle home of different image version is already deployed at the specified location. Either cleanup this location or specify a different location.");
                    validationBean.setStatus("ERROR");
                    validationsList.add(validationBean);
                    return -44;
                } else {
                    s_log.info("subscribed image version and already deployed home version are same");
                    if (!("true".equalsIgnoreCase(mAttachHome))) {
                        String errMsg = "Same Version of image is already deployed on the given location. Use the flag <attach_home=true> to attach to the already deployed home.";
                        if (!isRestApi)
                            writeMessage("Same Version of image is already deployed on the given location. Use the flag <attach_home=true> to attach to the already deployed home.");
                        validationBean.setDescription("An Oracle home of the same image version is already deployed at the given location.");
                        validationBean.setStatus("ERROR");
                        validationsList.add(validationBean);
                        return -44;
                    } else {
                        setProperty("attach_home", "true");
                    }
                }
            }
            // Attaching requires an existing deployment. Asking to attach where nothing is
            // deployed is rejected.
            if ((isNullOrEmpty(deployedVersion)) && ("true".equalsIgnoreCase(mAttachHome))) {
                String errMsg = "You can attach to the same version of deployed home at given location.";

                if (!isRestApi)
                    writeMessage("You can attach to the same version of deployed home at given location.");
                validationBean.setDescription("You can attach to the same version of deployed home at given location.");
                validationBean.setStatus("ERROR");
                validationsList.add(validationBean);
                return -46;
            }
        } else if ("true".equalsIgnoreCase(mAttachHome)) {
            String errMsg = "You can use <attach_home> with purpose DEPLOY_DB_SOFTWARE or DEPLOY_RAC_SOFTWARE.";
            if (!isRestApi)
                writeMessage("You can use <attach_home> with purpose DEPLOY_DB_SOFTWARE or DEPLOY_RAC_SOFTWARE.");
            validationBean.setDescription("You can use <attach_home> with purpose DEPLOY_DB_SOFTWARE or DEPLOY_RAC_SOFTWARE.");
            validationBean.setStatus("ERROR");
            validationsList.add(validationBean);
            return -48;
        }
        if (mMWPurpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE")) {
            List<String> unDeployedGuidTargetList= new ArrayList<String>();
            // A non-empty maintenance window id means this image version is already deployed for
            // the Exadata client. The targets that lack its details are then added to that window
            // instead of deploying again.
            String maintenanceWindowsId = getDeployedVersionForExadata(mVersionId, mExadataClient);
            if (!isNullOrEmpty(maintenanceWindowsId)) {
                for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {
                    String targetGuid = entry.getValue();
                    if (!isDeployedVersionOnExadataComponent(targetGuid, mVersionId, mExadataClient)) {
                        unDeployedGuidTargetList.add(targetGuid);
                    }
                }
                if ( (unDeployedGuidTargetList!=null) && (!unDeployedGuidTargetList.isEmpty()) && (unDeployedGuidTargetList.size()>0)) {// some targets do not have details of the image version being deployed
                    List<GIMaintenanceWindowTarget> giMaintenanceWindowTargets= new ArrayList<GIMaintenanceWindowTarget>();
                    for (String targetGuid : unDeployedGuidTargetList) {
                        // Each missing target receives a fresh copy of the window details with its
                        // own GUID set.
                        GIMaintenanceWindowTarget gIMaintWindowTarget= getDeployedVersionDetailsForExadataComponent(maintenanceWindowsId, mVersionId, mExadataClient);
                        gIMaintWindowTarget.setmTargetGuid(targetGuid);
                        giMaintenanceWindowTargets.add(gIMaintWindowTarget);
                    }
                    addExadataComponentToMaintenanceWindow(giMaintenanceWindowTargets);
                    s_log.info("Same Image Version is already deployed. Updating list of targets [ " + mCommaSeparatedTargetNameList + "] with image details.");
                    String errMsg = "Same Image Version is already deployed. Updating list of targets [ " + mCommaSeparatedTargetNameList + "] with image details.";
                    if (!isRestApi)
                        writeMessage(errMsg);
                    validationBean.setDescription("Same Image Version is already deployed. Updating list of targets [ " + mCommaSeparatedTargetNameList + "] with image details.");
                    validationBean.setStatus("WARNING");
                    validationsList.add(validationBean);
                    // -56 is returned with WARNING status in both branches. Callers treat it as
                    // "already deployed", not as a hard error.
                    return -56;
                } else {
                    s_log.info("Same Image Version is already deployed for targets [ " + mCommaSeparatedTargetNameList + " ]");
                    String errMsg = "Same Image Version is already deployed for targets [ " + mCommaSeparatedTargetNameList + " ]";
                    if (!isRestApi)
                        writeMessage(errMsg);
                    validationBean.setDescription("Same Image Version is already deployed for targets [ " + mCommaSeparatedTargetNameList + " ]");
                    validationBean.setStatus("WARNING");
                    validationsList.add(validationBean);
                    return -56;
                }
            }
            else {
                validationBean.setDescription("Verified that there are currently no deployment operations running for the specified targets." +
                        "Also, image version is not already deployed for the specified targets.");
                validationBean.setStatus("SUCCESS");
                validationsList.add(validationBean);
                return 0;
            }
        }
        validationBean.setDescription("Verified that there are  currently no deployment operations running for the destination Oracle home location." +
                "Also, there is no other image already deployed at the given location.");
        validationBean.setStatus("SUCCESS");
        validationsList.add(validationBean);
        return 0;
    }

    /**
     * Counts targets on hostName whose INSTALL_LOCATION property equals OHLoc exactly. Zero means
     * no registered home uses that path. SQL errors are rethrown as ProcedureException.
     */
    private int getOHLocationExist(String hostName, String OHLoc) throws ProcedureException {
        int OHLocCount = 0;
        PreparedStatement stmt = null;
        ResultSet rs = null;


        try {
            stmt = mConnection.prepareStatement("SELECT count(1) FROM mgmt_target_properties\n"+
                    "WHERE property_name = 'INSTALL_LOCATION'\n"+
                    "AND   target_guid in (select target_guid from mgmt_targets where host_name = ?)\n"+
                    "AND   PROPERTY_VALUE = ?");
            stmt.clearParameters();
            stmt.setString(1, hostName);
            stmt.setString(2, OHLoc);

            rs = stmt.executeQuery();
            if(rs.next()) {
                OHLocCount = rs.getInt(1);
            }

            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);

        } catch (SQLException se) {

            throw new ProcedureException("Unable to get OH Location exist count: " + se.getMessage());
        } finally {
            JDBCUtil.close(rs);

            JDBCUtil.close(stmt);
        }

        return OHLocCount;

    }

    /**
     * Each value in failedOhAssoc must be "configuredHome,associatedHome". A value without a comma
     * throws ArrayIndexOutOfBoundsException, and text after a second comma is dropped.
     */
    public void printAssocInfo(Map<String, String> failedOhAssoc, String spacer)throws SQLException{

        mOutPrintStream.println("Following are targets with Oracle Home issues:");
        List<String> colHeaders = new ArrayList<String>();
        List<String> rowHeaders = new ArrayList<String>();
        colHeaders.add("#");
        colHeaders.add("Target Name");
        colHeaders.add("Oracle Home Configured");
        colHeaders.add("Oracle Home Associated");
        // LinkedHashMap keeps the column order as inserted, and each column list is filled in the
        // same loop, so rows stay aligned.
        LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<String, LinkedList<String>>();
        LinkedList<String> columnIndex = new LinkedList<String>();
        LinkedList<String> columnTargetname = new LinkedList<String>();
        LinkedList<String> columnConfiguredOh = new LinkedList<String>();
        LinkedList<String> columnAssocTargetName = new LinkedList<String>();
        int index = 1;
        for (Map.Entry<String, String> entry : failedOhAssoc.entrySet()) {
            String targetname = entry.getKey();
            String confOh = entry.getValue().split(",")[0];
            String assocOh = entry.getValue().split(",")[1];

            columnIndex.add("" + index++);
            columnTargetname.add(targetname);
            columnConfiguredOh.add(confOh);
            columnAssocTargetName.add(assocOh);
        }
        table.put("#", columnIndex);
        table.put("Target Name", columnTargetname);
        table.put("Oracle Home Configured", columnConfiguredOh);
        table.put("Oracle Home Associated", columnAssocTargetName);

        TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);
        mOutPrintStream.println("\n");
    }

    /**
     * Returns the maintenance window id from the last row read, or null when nothing matches or
     * the query fails. Errors are logged and not rethrown.
     */
    private String getDeployedVersionForExadata(String versionId, String clientName) {
        String maintenanceWindowsId = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = "SELECT DISTINCT(maint_window_id) FROM DB_GI_TGT_MAINT_WINDOW_TGTS WHERE input_data_nvp LIKE ?" +
            " AND input_data_nvp LIKE ? " +
            " AND input_data_nvp LIKE '%DEPLOY_EXADATA_SOFTWARE%' AND status = 'COMPLETED'";
        try {
            stmt = mConnection.prepareStatement(sql);
            // The values are wrapped in % for a substring match inside input_data_nvp. Any % or _
            // inside versionId or clientName also acts as a LIKE wildcard.
            stmt.setString(1, "%"+versionId+"%");
            stmt.setString(2, "%"+clientName+"%");
            rs = stmt.executeQuery();
            while (rs.next()) {
                maintenanceWindowsId = rs.getString(1);
            }
        } catch (Exception se) {
            writeMessage("Error in getting deployed exadata image version");
            s_log.severe("Error in oracle home details." + se.getStackTrace());
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return maintenanceWindowsId;
    }

    /**
     * Counts COMPLETED exadata deploy rows for this target whose input data mentions both the
     * version and the client name.
     */
    private boolean isDeployedVersionOnExadataComponent(String targetGuid, String versionId, String clientName) {
        Integer isDeployed = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = "SELECT count(*) FROM DB_GI_TGT_MAINT_WINDOW_TGTS WHERE target_guid in (hextoraw(?))" +
            "AND  input_data_nvp LIKE ? AND input_data_nvp LIKE ? AND input_data_nvp LIKE '%DEPLOY_EXADATA_SOFTWARE%' AND status = 'COMPLETED'";
        try {
            stmt = mConnection.prepareStatement(sql);
            stmt.setString(1, targetGuid);
            stmt.setString(2, "%"+versionId+"%");
            stmt.setString(3, "%"+clientName+"%");
            rs = stmt.executeQuery();
            while (rs.next()) {
                isDeployed = rs.getInt(1);
            }
        } catch (Exception se) {
            writeMessage("Error in getting deployed exadata image version");
            s_log.severe("Error in oracle home details." + se.getStackTrace());
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        if (isDeployed > 0) {
            return true;
        }
        return false;
    }

    /**
     * Turns the targets into an Oracle array, one STRUCT per target in list order, and hands it to
     * the PL/SQL procedure in a single call. Failures are only logged and reported as a message,
     * and the caller gets no signal.
     */
    private void addExadataComponentToMaintenanceWindow(List<GIMaintenanceWindowTarget> targets) {
        OracleCallableStatement cstmt    = null;
        try {
            // The descriptor is looked up by SQL type name on this connection. The name must match
            // the database collection type the procedure expects.
            oracle.sql.ArrayDescriptor typeArrayDesc = oracle.sql.ArrayDescriptor.createDescriptor("DB_GI_MAINT_TGTS_OBJ_ARRAY", mConnection);
            STRUCT maintTargetStructs[] = new STRUCT[targets.size()];
            int idx = 0;
            for (GIMaintenanceWindowTarget obj : targets) {
                maintTargetStructs[idx++] = GIMaintenanceWindowTarget.toStruct(mConnection, obj);
            }

            ARRAY array = new ARRAY(typeArrayDesc,mConnection, maintTargetStructs);

            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.add_tgts_to_maint_window(?); END;");
            cstmt.setARRAY(1, array);
            cstmt.execute();
        }catch (Exception se) {
            writeMessage("Error in Adding targets to the maintenance window. ");
            s_log.severe("Error in Adding targets to the maintenance window. "+ se.getMessage());
        } finally {
            JDBCUtil.close(cstmt);
        }
    }

    /**
     * Always returns a bean, never null. When no row matches, its fields are left unset.
     */
    private GIMaintenanceWindowTarget getDeployedVersionDetailsForExadataComponent(String maintenanceWindowId, String versionId, String clientName) {
        GIMaintenanceWindowTarget gIMaintenanceWindowTarget = new GIMaintenanceWindowTarget();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "SELECT * FROM DB_GI_TGT_MAINT_WINDOW_TGTS WHERE MAINT_WINDOW_ID = hextoraw(?) AND input_data_nvp LIKE ? " +
            "AND input_data_nvp LIKE ? FETCH FIRST 1 ROWS ONLY";
        try {
            stmt = mConnection.prepareStatement(sql);
            stmt.setString(1, maintenanceWindowId);
            stmt.setString(2, "%"+versionId+"%");
            stmt.setString(3, "%"+clientName+"%");
            rs = stmt.executeQuery();
            while (rs.next()) {
                // SELECT * is read by column position, so indexes 1 to 7 rely on the table's
                // column order.
                gIMaintenanceWindowTarget.setmMaintenanceWindowId(rs.getString(1));
                gIMaintenanceWindowTarget.setmSlotNumber(rs.getString(2));
                gIMaintenanceWindowTarget.setmStatus(rs.getString(3));
                gIMaintenanceWindowTarget.setmParentTargetGuid(rs.getString(4));
                gIMaintenanceWindowTarget.setmTargetGuid(rs.getString(5));
                gIMaintenanceWindowTarget.setmInputDataNVP(rs.getString(6));
                gIMaintenanceWindowTarget.setmJobId(rs.getString(7));
            }
        } catch (Exception se) {
            writeMessage("Error in getting deployed iamge version details.");
            s_log.severe("Error in oracle home details." + se.getMessage());
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return gIMaintenanceWindowTarget;
    }

    /**
     * Picks the version of the newest UPDATE_EXADATA_SOFTWARE window among COMPLETED windows for
     * the bound guid. If DATE_CREATED ties, rank() returns several rows and the last one read
     * wins. Returns "" when there is none.
     */
    private String getUpdatedVersionForExadataComponent() {
        String updatedImageVersionId = "";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql= "SELECT VERSION_ID from( SELECT VERSION_ID,DATE_CREATED, rank() over (order by DATE_CREATED desc) rnk from DB_GI_TGT_MAINT_WINDOW_DEF where PURPOSE in ('UPDATE_EXADATA_SOFTWARE') " +
            "AND ID in ( SELECT MAINT_WINDOW_ID from DB_GI_TGT_MAINT_WINDOW_TGTS where  target_guid = hextoraw(?) AND STATUS='COMPLETED'))  WHERE rnk =1" ;

        try {
            stmt = mConnection.prepareStatement(sql);
            stmt.clearParameters();
            stmt.setString(1, mTargetType);

            rs = stmt.executeQuery();
            while (rs.next()) {
                updatedImageVersionId= rs.getString(1);

            }
            JDBCUtil.close (rs);
            JDBCUtil.close (stmt);

        }
        catch (Exception se) {
            writeMessage("Error in getting updated home version on the same location");
            s_log.severe("Error in oracle home details." + se.getMessage());
        }finally
        {
            JDBCUtil.close (rs);
            JDBCUtil.close (stmt);
        } return updatedImageVersionId;
    }

    /**
     * Finds the version from the newest completed DB, RAC or GIMR deploy whose window targeted a
     * predecessor home. That home's lineage successor must be installed at the requested location
     * on this host. Without NEW_ORACLE_HOME_LIST no query runs and "" is returned.
     */
    private String getDeployedVersionForLoc() {
        String deployedImageVersionId = "";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql= "SELECT VERSION_ID from (SELECT VERSION_ID,DATE_CREATED, rank() over (order by DATE_CREATED desc) rnk from DB_GI_TGT_MAINT_WINDOW_DEF  where" +
            " PURPOSE in ('DEPLOY_DB_SOFTWARE','DEPLOY_RAC_SOFTWARE', 'DEPLOY_GIMR_SOFTWARE') " +
            "AND ID in (SELECT WT.MAINT_WINDOW_ID from DB_GI_TGT_MAINT_WINDOW_TGTS WT,MGMT$TARGET MT,DB_GI_OH_LINEAGE GL,MGMT$TARGET_PROPERTIES MTP where  WT.TARGET_GUID=hextoraw(GL.OH_GUID) AND " +
            "hextoraw(GL.SUCCESSOR_OH_GUID)=MT.TARGET_GUID AND hextoraw(GL.SUCCESSOR_OH_GUID)=MTP.TARGET_GUID  AND WT.INPUT_DATA_NVP like ? " +
            " AND MT.HOST_NAME = ? AND MTP.PROPERTY_NAME='INSTALL_LOCATION' AND MTP.PROPERTY_VALUE=? " +
            "AND WT.STATUS='COMPLETED')) WHERE rnk =1" ;
        String newHomeLocation = (String) mProperties.get("NEW_ORACLE_HOME_LIST");
        if (! isNullOrEmpty(newHomeLocation)){
            // For example, "/u01/app/db" becomes "%NEW_ORACLE_HOME_LIST=/u01/app/db%". That
            // matches the name=value pair inside input_data_nvp, and also any longer path starting
            // with the same text.
            String homeLoc = "%NEW_ORACLE_HOME_LIST=" + newHomeLocation+"%";
            try {
                stmt = mConnection.prepareStatement(sql);
                stmt.clearParameters();
                stmt.setString(1, homeLoc);
                stmt.setString(2, targetHostName);
                stmt.setString(3, newHomeLocation);
                rs = stmt.executeQuery();
                while (rs.next()) {
                    deployedImageVersionId= rs.getString(1);

                }
                JDBCUtil.close (rs);
                JDBCUtil.close (stmt);

            }
            catch (Exception se) {
                writeMessage("Error in getting deployed home version on the same location");
                s_log.severe("Error in oracle home details." + se.getMessage());
            }finally
            {
                JDBCUtil.close (rs);
                JDBCUtil.close (stmt);
            }
        }
        return deployedImageVersionId;
    }

    /**
     * Returns "RUNNING" while a deploy window targeting this location on this host is still
     * running, otherwise "". Both the window and its target row must be RUNNING.
     */
    private String getDeployStatusforLoc() {
        String deployStatus = "";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql= "SELECT STATUS from DB_GI_TGT_MAINT_WINDOW_DEF where ID in ( SELECT WT.MAINT_WINDOW_ID from DB_GI_TGT_MAINT_WINDOW_TGTS WT,MGMT$TARGET MT where WT.TARGET_GUID=MT.TARGET_GUID " +
            " AND WT.INPUT_DATA_NVP like ?  AND MT.HOST_NAME = ? AND WT.STATUS='RUNNING') and STATUS='RUNNING' and PURPOSE in ('DEPLOY_DB_SOFTWARE','DEPLOY_RAC_SOFTWARE','DEPLOY_GIMR_SOFTWARE')" ;
        String newHomeLocation = (String) mProperties.get("NEW_ORACLE_HOME_LIST");
        if (! isNullOrEmpty(newHomeLocation)){
            String homeLoc = "%NEW_ORACLE_HOME_LIST=" + newHomeLocation+"%";
            try {
                stmt = mConnection.prepareStatement(sql);
                stmt.clearParameters();
                stmt.setString(1, homeLoc);
                stmt.setString(2, targetHostName);
                rs = stmt.executeQuery();
                while (rs.next()) {
                    deployStatus= rs.getString(1);

                }
                JDBCUtil.close (rs);
                JDBCUtil.close (stmt);

            }
            catch (Exception se) {
                writeMessage("Error in getting deployed home version on the same location");
                s_log.severe("Error in oracle home details." + se.getMessage());
            }finally
            {
                JDBCUtil.close (rs);
                JDBCUtil.close (stmt);
            }
        }
        return deployStatus;
    }

    /**
     * Returns whatever the remote script printed ("true" or "false"), or "" when the remote call
     * produced no result.
     */
    private String verifyOracleHomeLocationOnHost(String location, String host) {
        // escape the location for use inside a Perl double-quoted string
        String safeLocation = location == null ? null : location.replace("\\", "\\\\").replace("\"", "\\\"")
            .replace("$", "\\$").replace("@", "\\@");
        // The Perl snippet prints "true" when the location does not exist yet, or is an existing,
        // writable directory with no entries matched by the glob. It prints "false" when the path
        // exists but is not a directory, is not writable, or already has entries.
        String checkHome = "my $oracleHome=\""+ safeLocation+ "\";if(-e \"$oracleHome\" && -d \"$oracleHome\" && -w \"$oracleHome\"){" +
            "my @dir_files=<$oracleHome/*>;if(@dir_files){print \"false\";}else{print \"true\";}}elsif(! -e \"$oracleHome\"){print \"true\";}else{print \"false\";}";
        EMCredentialReferenceForCredSet credRefForCredSet =null;
        Object o = null;
        RemoteOperationResult homeResult =null;
        String output = "";
        try {
            // A named credential is used only when both the credential name and its user name are
            // set. Otherwise the host's preferred credential set is looked up instead.
            if (!isNullOrEmpty (mNormalUserCredName) && !isNullOrEmpty (mNormalUserCredUserName)) {
                o = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(mNormalUserCredUserName, mNormalUserCredName, null, EMCredentialObjectFactory.createDefaultActivity ());

            } else {
                credRefForCredSet = getCredentialCredSet(host, "host",prefCredSetname);
                o = credRefForCredSet;
            }
        }catch(EMCredentialException e) {
            s_log.severe ("Failed to get credential, verify the credential passed or preffered creds set for host in case named creds not passed", e);
        }
        try {
            // This still runs if the credential lookup above threw. In that case o is still null
            // when it is passed here.
            homeResult = ConfigUtil.executePerlScript(host, "host", (EMCredentialReference) o, checkHome, new String[0]);
        } catch (Exception e) {
            s_log.severe ("Error while connecting to remote host " + host+" to verify given location", e);

        }
        // A failed remote call leaves homeResult null, so the method returns "" rather than a
        // verdict.
        if(homeResult !=null) {
            output = homeResult.getOutput ();
        }
        return output;
    }


    /**
     * Fails when CUSTOM_CVU_COMPONENT is set unless RUN_CVU_FROM_OH is explicitly "false",
     * compared case-insensitively. An absent RUN_CVU_FROM_OH counts as not false. Each call
     * appends one bean to validationsList.
     */
    private int validateCVUFlages() {
        String runCVUFromOH = null;
        String customCVUComponent = null;
        FleetOpValidationBean validationBean = new FleetOpValidationBean();

        validationBean.setId("CVU_FLAGS_VALIDATION");
        validationBean.setName("CVU flags validation");

        runCVUFromOH = (String)mProperties.get("RUN_CVU_FROM_OH");
        customCVUComponent = (String)mProperties.get("CUSTOM_CVU_COMPONENT");
        if(!"false".equalsIgnoreCase(runCVUFromOH) && !(isNullOrEmpty(customCVUComponent)))
        {
            String errMsg = "To use Custom CVU Component, you need to pass the flag RUN_CVU_FROM_OH as <false>.";
            if(!isRestApi) {
                writeMessage(errMsg);
            }
            validationBean.setDescription("To use Custom CVU Component, you need to pass the flag RUN_CVU_FROM_OH as <false>.");
            validationBean.setStatus("ERROR");
            validationsList.add(validationBean);
            // -45 is the failure code every validation here returns, and 0 means passed.
            return -45;
        }
        validationBean.setDescription("The CVU flags have been verified.");
        validationBean.setStatus("SUCCESS");
        validationsList.add(validationBean);
        return 0;
    }

    /**
     * Uses a single bean for all targets, so when several targets fail, the description holds the
     * last target's message.
     */
    private int validateIfTargetIsRunningFormDestinationLocation() {
        if (!isRestApi) {
            writeMessage("Checking if target is already running from the destination oracle home ...");
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String currentOracleHomeLocation = null;
        String prevARU_ID= null;
        FleetOpValidationBean validationBean = new FleetOpValidationBean();

        validationBean.setId("TARGET_ON_DEST_OH_VALIDATION");
        validationBean.setName("Target on destination Oracle home validation");

        boolean errorFlag = false;

        for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {
            String targetName = entry.getKey();
            String targetGuid = entry.getValue();
            try {
                stmt = mConnection.prepareStatement("select property_value from mgmt$target_properties where "
                    + " target_guid=hextoraw(?) and property_name='OracleHome' "
                    + "    ");
                stmt.clearParameters();
                stmt.setString(1, targetGuid);
                rs = stmt.executeQuery();
                while (rs.next()) {
                    currentOracleHomeLocation = rs.getString(1);
                }

                // Plain string equality, so the same directory written differently (a trailing
                // slash or different case) is not detected.
                if( (! isNullOrEmpty(currentOracleHomeLocation)) && currentOracleHomeLocation.equals(mdestinationOH) )
                {
                    String errMsg = "Target ["+ targetName +"] is already running from the destination Oracle home location '"
                        + mdestinationOH +"'. Provide a different Oracle home destination location and retry.";
                    if(!isRestApi) {
                        writeMessage(errMsg);
                    }
                    validationBean.setDescription(errMsg);
                    validationBean.setStatus("ERROR");

                    errorFlag = true;

                }
                JDBCUtil.close (rs);
                JDBCUtil.close (stmt);
            } catch (Exception se) {
                String errMsg = "Error in getting current Oracle home location: " + se.getMessage();
                if(!isRestApi) {
                    writeMessage("Error in getting current Oracle home location. Check OMS logs for more details.");
                }
                s_log.severe (errMsg);
                validationBean.setDescription(errMsg);
                validationBean.setStatus("ERROR");
            } finally {
                JDBCUtil.close (rs);
                JDBCUtil.close (stmt);
            }

        }
        // Only the destination-home match sets errorFlag and turns the result into -45.
        int returnValue =0;
        if(errorFlag)
        {
            writeMessage("Check Failed");
            returnValue = -45;
        }
        else {
            if(!isRestApi) {
                writeMessage("Check Passed.");
            }
            validationBean.setStatus("SUCCESS");
            validationBean.setDescription("The target is not running from the destination Oracle home.");
        }
        // Exactly one bean is added per call, whatever the outcome.
        validationsList.add(validationBean);
        return returnValue;

    }

    /**
     * Looks for an oracle_home entity whose INSTALL_LOCATION equals the destination on the host of
     * the first target in the map.
     */
    private int validateIfOracleHomeTargetExistsInEM(){
        if(!isRestApi) {
            writeMessage("Checking if Oracle home target is discovered in EM ...");
        }
        FleetOpValidationBean validationBean = new FleetOpValidationBean();

        validationBean.setId("OH_TARGET_VALIDATION");
        validationBean.setName("Destination Oracle home target validation");

        String ohTargetName = "";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        boolean errorFlag = false;
        String hostName=null;

        try
        {
            hostName =  getRefTargetHostName (mConnection, getFirstTargetName(), mTargetType);
            writeLogAndMessages ("HostName="+hostName);
            writeLogAndMessages("\nDestination Oracle Home location "+ mdestinationOH+"\n");
            pStmt = mConnection.prepareStatement("SELECT gme.entity_name  FROM mgmt_target_properties mtp, gc_manageable_entities gme " +
                " WHERE mtp.property_name='INSTALL_LOCATION' "
                + " AND mtp.property_value=? " + " AND mtp.target_guid = gme.entity_guid "
                + " AND gme.host_name=? " + " AND gme.entity_type='oracle_home' " );

            pStmt.setString(1, mdestinationOH);
            pStmt.setString(2, hostName);
            rs = pStmt.executeQuery();
            // Only the first matching row is used. If no row matches, ohTargetName stays "" and
            // the check fails.
            if(rs.next())
            {
                ohTargetName = rs.getString(1);
            }

            if(isNullOrEmpty(ohTargetName)){
                String errMsg = "Target Oracle home for the oracle home location " + mdestinationOH
                    + " running on host " + hostName + " has not been discovered in EM.";
                if(!isRestApi) {
                    writeMessage(errMsg);
                }
                validationBean.setDescription(errMsg);
                validationBean.setStatus("ERROR");
                errorFlag = true;
            }
        }catch(Exception se) {
            String errMsg = "Error while fetching Oracle home target details." + se.getMessage();
            if(!isRestApi) {
                writeMessage("Error while fetching Oracle home target details. Check OMS logs for more details.");
            }
            s_log.severe (errMsg);
            validationBean.setDescription(errMsg);
            validationBean.setStatus("ERROR");
        }finally
        {
            JDBCUtil.close (pStmt,rs);
        }

        int returnCode = 0;
        if(errorFlag){
            writeMessage("Check Failed");
            returnCode =  -45;
        }else{
            if(!isRestApi)
                writeMessage("Check Passed.");
            validationBean.setDescription("Destination Oracle home is discovered as a target in EM.");
            validationBean.setStatus("SUCCESS");
        }
        validationsList.add(validationBean);
        return returnCode;

    }

    /**
     * Reads the component version installed at the destination home on the first target's host.
     * Returns null when there is no inventory row or the query fails. With several rows, the last
     * one read wins.
     */
    public String getHomeVersionbyHomeLocandHostName()
    {
        String version=null;
        if (!isRestApi) {
            writeMessage("Get the Destination Oracle Home Version ");
        }
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String query= "select COMP_VERSION COMP_VERSION from mgmt$oh_inv_summary"
            + " where host_name=?"
            + " and home_location=?";
        String hostName=null;
        try
        {
            hostName =  getRefTargetHostName (mConnection, getFirstTargetName(), mTargetType);
            pStmt = mConnection.prepareStatement(query);
            pStmt.clearParameters();
            pStmt.setString(1, hostName);
            pStmt.setString(2, mdestinationOH);
            rs = pStmt.executeQuery();
            while (rs.next()) {
                version  = rs.getString("COMP_VERSION");
            }
        }catch (Exception se) {
            writeMessage("Error while fetching Oracle Home Target version . Check OMS logs for more details.");
            s_log.severe("Error while fetching Oracle Home Target version ." + se.getMessage());
        } finally {
            JDBCUtil.close (pStmt, rs);
            pStmt = null;
        }
        writeLogAndMessages("\nDestination oracle Home version="+version);
        return version;
    }
    
    /**
       * Validates if the destination container database is a
       * target that exists in EM and is not the source CDB, then
       * checks that both CDBs run on the same hosts.
       *
       * @return 0 if the checks pass, -45 otherwise.
       */

      private int validateIfDestCDBTargetExistsInEM()
      {
       //shows messages on screen only if the request is not coming from the REST API
       if(!isRestApi){       
         writeMessage("\nChecking if Destination CDB target exists in EM ...\n");
        }
        FleetOpValidationBean validationBean = new FleetOpValidationBean();
        validationBean.setId("CDB_TARGET_DISCOVERY_VALIDATION");
        validationBean.setName("Destination CDB target validation");
        String destCDBTargetGUID = "";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        boolean errorFlag = false;
        String hostName=null;
        String cdbtype = null;
        String cdbName = null;
        
          try
        {
          Map<String, String> cdbDetails = getSrcCDBDetailsForPDBTarget(getFirstTargetGuid(), mConnection); //fetching the source CDB details (name, type and host name) of the first target
          if(null != cdbDetails)
          {
            cdbtype = cdbDetails.get("CDB_TYPE");
            cdbName = cdbDetails.get("CDB_NAME");
            hostName = cdbDetails.get("HOST_NAME");
          }
           writeLogAndMessages("Source CDB target type="+cdbtype);
           writeLogAndMessages("HostName="+hostName);
          pStmt = mConnection.prepareStatement(" SELECT     \n" +
                                                                     "        target_guid   \n" +
                                                                     "        FROM     \n" +
                                                                     "        mgmt$target_properties     \n" +
                                                                     "        WHERE     \n" +
                                                                     "        target_name=?\n" +
                                                                     "        and target_type=?\n" +
                                                                     "        and property_name='CDB' \n" +
                                                                     "        and property_value='YES'");
          
          pStmt.setString(1, mdestinationCDB);
          // The destination is looked up under the source CDB's target type. A destination of a
          // different type, such as a single-instance CDB versus a cluster CDB, is therefore
          // reported as not discovered.
          pStmt.setString(2, cdbtype);
          rs = pStmt.executeQuery();
  
          if (rs.next())
          {
            destCDBTargetGUID = rs.getString(1);
          }
             String errMsg;
          // destCDBTargetGUID starts as "" rather than null, so isNullOrEmpty covers both the
          // no-row case and a null column value.
          if (isNullOrEmpty(destCDBTargetGUID))
          {
            errMsg = "Destination target " + mdestinationCDB + " is either not " +
            "discovered in EM or is not a Container database.";
           
           if(!isRestApi){  
            writeMessage("\n" + errMsg);
           }
            
            validationBean.setDescription(errMsg);
            validationBean.setStatus("ERROR");
            errorFlag = true;
          }
          
          // cdbDetails may be null when the first PDB has no CDBTargetGuid property. cdbName then
          // stays null and this call throws, which the catch below records as a fetch error.
          if(cdbName.equalsIgnoreCase(mdestinationCDB))
          {
            errMsg = "Destination target " + mdestinationCDB + " cannot be same " +
              "as source CDB "+cdbName+".";
            if(!isRestApi){
                writeMessage("\n" + errMsg);
            }
            
            // If both checks fail, this description overwrites the first one, so only the
            // same-as-source message is kept.
            validationBean.setDescription(errMsg);
            validationBean.setStatus("ERROR");
            errorFlag = true;
          }
          

          
        }
        catch (Exception se)
        {
            if(!isRestApi){
                writeMessage("\nError while fetching Destination CDB details. Check OMS logs for more details.");
            } 
          String errMsg = "Error while fetching destination CDB details: " + se.getMessage();
          validationBean.setDescription(errMsg);
          validationBean.setStatus("ERROR");
          errorFlag = true;
          s_log.severe(errMsg);
        }
        finally
        {
          JDBCUtil.close(pStmt, rs);
        }
         int returnCode;
        // The host check runs only after the existence checks pass. Its result becomes the return
        // code, but the bean is still marked SUCCESS even when the host check returns -45.
        if (errorFlag)
        {
            // Unlike the other messages, this one is written even for REST API requests.
            writeMessage("Check Failed");
            returnCode = -45;
        }
        else
        {
           if(!isRestApi){
                writeMessage("Check Passed.");
           }
               
            validationBean.setDescription("Destination CDB target exists in EM.");
            validationBean.setStatus("SUCCESS");
          returnCode =validateDestandSecCDBonSameHost(cdbName, cdbtype);
        }  
        // The bean is added on every path, including after an exception, so the validation list
        // always gets one entry from this check.
        validationsList.add(validationBean);
        return returnCode;
      }
    
    
      /**
       * Get CDB info for PDB target guid
       * @param pdbTargetGuid
       * @param conn
       * @return map with CDB_NAME, CDB_TYPE, CDB_GUID and HOST_NAME, or null if no CDB is found
       * @throws SQLException
       */
      private Map<String, String> getSrcCDBDetailsForPDBTarget(
      String  pdbTargetGuid, Connection conn) throws SQLException
      {
        // The PDB's CDBTargetGuid property holds the parent CDB's entity GUID as text. hextoraw
        // turns the bound string into the RAW form used for target_guid.
        String sql = " SELECT " +
                     "    entity_name cdb_name, " +
                     "    entity_guid cdb_guid, " +
                     "    entity_type cdb_type, " +
                     "    host_name host_name " +
                     "FROM " +
                     "    gc_manageable_entities " +
                     "WHERE " +
                     "    entity_guid = (" +
                     "        SELECT " + 
                     "            property_value " +
                     "        FROM " + 
                     "            mgmt$target_properties " + 
                     "        WHERE " + 
                     "            target_guid=hextoraw(?) " + 
                     "        AND " +
                     "            property_name = 'CDBTargetGuid' " + 
                     "    )";
        
        ResultSet rs = null;
        PreparedStatement stmt = null;
        
        Map<String, String> result = null;
        try
        {
          stmt = conn.prepareStatement(sql);
          stmt.setString(1, pdbTargetGuid);
          rs = stmt.executeQuery();
          // Any row fills the map; if the subquery matched more than one property row, Oracle
          // would raise an error rather than return several rows. Keys are fixed upper-case names
          // that callers read back by these exact strings.
          while(rs.next())
          {
            if(null == result)
            {
              result = new HashMap<String,String>();
            }
            result.put("CDB_NAME", rs.getString("cdb_name"));
            result.put("CDB_TYPE", rs.getString("cdb_type"));
            result.put("CDB_GUID", rs.getString("cdb_guid"));
            result.put("HOST_NAME", rs.getString("host_name"));
          }
          
        }
        finally
        {
          JDBCUtil.close(stmt, rs);
          
        }
        return result;
      }
      
      
      
      /**
       * Returns the name of the old Oracle home target recorded in the
       * latest LCM history entry of the PDB targets; the last one found wins.
       */
      private String getPredessorCDB() throws SQLException
      {
        String predessorCDB = null;
        if(null !=  mTargetNameGuidMap && !mTargetNameGuidMap.isEmpty())
        {

          // Each PDB runs its own query, and the old Oracle home of its most recent LCM action is
          // read. The map's iteration order is unspecified, so with several PDBs the returned name
          // comes from whichever entry is visited last.
          Set<Map.Entry<String, String>> meSet = mTargetNameGuidMap.entrySet();
          ResultSet rs = null;
          PreparedStatement stmt = null;
          for(Map.Entry<String, String> me:meSet)
          {

            String pdbTgtGuid = me.getValue();

            // If two history rows share the latest ACTION_DATE, the inner subquery returns more
            // than one row and the query fails.
            String sql = "SELECT target_name FROM MGMT$TARGET WHERE TARGET_GUID  = \n" +
            "(SELECT OLD_ORACLE_HOME_GUID  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?\n" +

            "AND  ACTION_DATE = (SELECT MAX(ACTION_DATE)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?) )";
            // A new statement and result set are opened on each pass, but only the local variables
            // are reassigned, so the earlier ones are not closed here.
            stmt = mConnection.prepareStatement(sql);

            stmt.setString(1, pdbTgtGuid);
            stmt.setString(2, pdbTgtGuid);
            rs = stmt.executeQuery();
            while(rs.next())
            {
              predessorCDB = rs.getString(1);
            }


          }
          
        }
        return predessorCDB;
      }

  /**
    * check whether the target is a valid CDB or not
    *
    * @return 0 if the target is a CDB, -45 otherwise.
    */

   private int validateIfTargetisCDB()
   {
       
       //shows messages on screen only if the request is not coming from the REST API
        if(!isRestApi){
            writeMessage("Checking if  CDB target exists in EM ...");
       }
       String srcCDBTargetName = "";
       PreparedStatement pStmt = null;
       ResultSet rs = null;
       boolean errorFlag = false;
       String hostName=null;
       FleetOpValidationBean validationBean = new FleetOpValidationBean();
       validationBean.setId("TARGET_CDB_VALIDATION");
       validationBean.setName("Target CDB validation");
         try
       {
         //Fetching source CDB name
         pStmt = mConnection.prepareStatement(" SELECT     \n" +
                                                                    "        target_name   \n" +
                                                                    "        FROM     \n" +
                                                                    "        mgmt$target_properties     \n" +
                                                                    "        WHERE     \n" +
                                                                    "         target_guid=hextoraw(?)\n" +
                                                                    "         and property_name='CDB' \n" +
                                                                    "         and property_value='YES'");
         // Only the first PDB target's GUID is checked. The query matches only when that GUID's
         // own properties mark it as a CDB.
         pStmt.setString(1, getFirstTargetGuid());
         rs = pStmt.executeQuery();

         if (rs.next())
         {
           srcCDBTargetName = rs.getString(1);
         }
         String errMsg;
         // Leaving the value as "" means an absent row and a null name are handled alike. Because
         // of this, the message prints an empty target name.
         if (isNullOrEmpty(srcCDBTargetName))
         {
           if(!isRestApi){
            writeMessage("\n" + "  Target  "+ srcCDBTargetName+"is not a container database."+"\n Deploy CDB operation cannot be performed for a non-CDB target. Cannot proceed further.");
           }
           errMsg = "Target " + srcCDBTargetName + " is not a container database. Deploy CDB operation cannot be performed for a non-CDB target.";

           validationBean.setDescription(errMsg);
           validationBean.setStatus("ERROR");
           errorFlag = true;
         }

         
       }
       catch (Exception se)
       {
           if(!isRestApi){
            writeMessage("Error while fetching source CDB details. Check OMS logs for more details.");
           }
         String errMsg = "Error while fetching source CDB details: " + se.getMessage();
         s_log.severe(errMsg);

         validationBean.setDescription(errMsg);
           
         validationBean.setStatus("ERROR");
         errorFlag = true;
       }
       finally
       {
         JDBCUtil.close(pStmt, rs);
       }
       
         
      // Unlike the destination check, this method never adds its bean to validationsList, so the
      // result is visible only through the return code.
      int returnCode = 0;
       if (errorFlag)
       {
          writeMessage("\nCheck Failed\n");
          returnCode = -45;
       } 
       else
       {  
           if(!isRestApi){
                writeMessage("Check Passed.");
           }
              
          validationBean.setDescription(srcCDBTargetName + " is a container database target.");
         validationBean.setStatus("SUCCESS");

       }  
       return returnCode;
       
  }
    
    /**
     * Collects the host of every member that the destination CDB and the source CDB each reach
     * through a "cluster_contains" association. Returns 0 only when both sorted host lists are
     * equal, and -45 otherwise. A single-instance CDB with no such associations gives an empty
     * list.
     */
    private int validateDestandSecCDBonSameHost(String cdbName,String  cdbType)
    {
      if(!isRestApi){
        writeMessage("\n"+".....Checking whether the Destination CDB is running on the same host as the Source CDB....... "+"\n"); 
      }
        List<String> destHostList=new ArrayList<String> ();
        List<String> srcHostList=new ArrayList<String>();
        try
          {
          
           ManageableEntity destMe =
             new ManageableEntity(cdbType, mdestinationCDB);
            List <AssocInstance> assocInstances =
              EntityManager.instance().getAssociations(mConnection, destMe, "cluster_contains");
              if (assocInstances!=null)
              {
                writeLogAndMessages("Destination Host List:\n");
                for (AssocInstance assocInstance : assocInstances) 
                {
                  
                  ManageableEntity assocEntity = assocInstance.getDestination();
                  try
                  {                                                               
                    TargetInstance instance = TargetManager.getInstance().getTargetInstance(assocEntity.getName(), assocEntity.getType());                
                    writeLogAndMessages(instance.getHost()+
                                           "\n");
                    destHostList.add(instance.getHost());                           
                  }
                  catch (TargetException e)
                  {
                      writeMessage("Error while fetching Destination CDB Instance details.Check OMS logs for more details."+e.getMessage()+e);
                  }
                                                        
                }
               }  
           ManageableEntity srcMe =
            new ManageableEntity(cdbType, cdbName);
             List <AssocInstance> srcAssocInstances =
             EntityManager.instance().getAssociations(mConnection, srcMe, "cluster_contains"); 
             if (srcAssocInstances!=null)
             {
               writeLogAndMessages("Source Host List:\n");
               for (AssocInstance assocInstance: srcAssocInstances)
               {
                 ManageableEntity assocEntity = assocInstance.getDestination();
                 try
                 {   
                   TargetInstance instance = TargetManager.getInstance().getTargetInstance(assocEntity.getName(), assocEntity.getType());   
                   writeLogAndMessages(instance.getHost() +"\n");
                   srcHostList.add(instance.getHost());
                 }
                 catch (TargetException e)
                 {
                   writeMessage("Error while fetching source CDB Instance details . Check OMS logs for more details."+e.getMessage()+e);
                 }
               }
            }
        }
         catch (Exception se)
         {
           writeMessage("Entity Exception . Check OMS logs for more details.");
           s_log.severe("Entity Exception ."+se.getMessage());
         }
        
        // Both lists are sorted so the comparison ignores the order in which associations come
        // back, while duplicate hosts still count. If either lookup fails, its list stays empty or
        // partial. Two empty lists compare equal and return 0.
        Collections.sort(destHostList);
        Collections.sort(srcHostList);

        //Comparing destination and source CDB host lists
        if(destHostList.equals(srcHostList))
        {
          return 0;
        }
        else
        {
          writeMessage("\nSource CDB and Destination CDB's are not running on the same host");
          writeMessage("\nCheck Failed\n");
            return -45;
        }
    }
    
    
    private int compSrcCDBDestCDBVersions(String srcCDBTargetType,
                                          String srcCDBTargetName)
    {
        TargetManager targetMgr = TargetManager.getInstance();
        boolean isUpgrade = false;
        boolean isDowngrade = false;
         String destDbVersion = null;
         String srcDbVersion = null;
         String majordestHomeVersion = null;
         String majorCurrHomeVersion = null;
         boolean isDBVersion18c = false;
        try
        {
          // The destination instance is looked up under the source CDB's type. The same variable
          // is then reused for the source instance, so the destination version must be read before
          // it is reassigned.
          TargetInstance destTargetInst =
            targetMgr.getTargetInstance(mdestinationCDB, srcCDBTargetType);
           
            destDbVersion =
              destTargetInst.getProperty("DBVersion");
            
          destTargetInst =
            targetMgr.getTargetInstance(srcCDBTargetName, srcCDBTargetType);
          
          srcDbVersion =
            destTargetInst.getProperty("DBVersion");

          // A missing DBVersion property on either side fails the check before any parsing is
          // done.
          if (isNullOrEmpty(destDbVersion) || isNullOrEmpty(srcDbVersion))
          {

            writeMessage("Not able to fetch Source/Destination CDB version. Please run the collections and try again.");
            s_log.severe("Not able to fetch Source/Destination CDB version, " + "Source CDB Version:" + srcDbVersion +", Dest Home Version:" + destDbVersion );

            return -45;
          }

          majordestHomeVersion = destDbVersion.substring(0, destDbVersion.lastIndexOf("."));
          majorCurrHomeVersion =  srcDbVersion.substring(0,srcDbVersion.lastIndexOf("."));
          s_log.info("\n Major dest versions is :" +
                     majordestHomeVersion);
          s_log.info("\n Major current versions is :" +
                     majorCurrHomeVersion);

        }
        catch (TargetException e)
        {
          writeMessage("Exception while fetching target instance details.");
          s_log.info("\n Exception while fetching target instance" + e.getMessage() + e);
          return -45;
        }
        try
                {
                 // The 18c test uses the source version only; the destination version decides
                 // nothing about which comparison rule applies.
                 isDBVersion18c = ConfigUtil.isDbVersion18cOrGreater(majorCurrHomeVersion);
                  if(isDBVersion18c){
                                 
                        StringTokenizer strToken= new StringTokenizer(majordestHomeVersion,".");
                        // Only the leading field of each version is parsed. A non-numeric field
                        // throws NumberFormatException, which the catch below turns into -45.
                        Integer destBaseVersion = Integer.parseInt(strToken.nextToken());
                        
                        StringTokenizer strCurrHomeVersionToken=new StringTokenizer(majorCurrHomeVersion,".");
                        Integer  currBaseVersion = Integer.parseInt(strCurrHomeVersionToken.nextToken());
                        
                        if(destBaseVersion >  currBaseVersion){
                                isUpgrade = true;
                        }else if(destBaseVersion < currBaseVersion){
                                isDowngrade= true;
                        }
                        
                  }
                }catch(Exception e)
                {
                  writeMessage("Exception while checking if the database versionis greater than or equal to 18c.");
                  s_log.severe("Exception while checking if the database versionis greater than or equal to 18c.",e);
                  return -45;
                }
        if ((isDBVersion18c && isUpgrade) || (isDBVersion18c && isDowngrade) || (!isDBVersion18c && !majordestHomeVersion.equalsIgnoreCase(majorCurrHomeVersion)))
          {
          writeMessage("\nDestination CDB version " + majordestHomeVersion +
                       " should be same as Source CDB Version " +
                       majorCurrHomeVersion);
          s_log.severe("\nDestination CDBversion " + majordestHomeVersion +
                       " should be same as Source CDB Version " +
                       majorCurrHomeVersion);
          return -45;
        }
        return 0;
      }

  /**
   * Validates if the source oracle home target of a DB is valid.
   * It validates the user's privilege to view the oracle home target (if existing) and source oracle home target's existence and its associated properties.
   * @return 0 on no validation failure and a negative error code on validation failure.
   */
  private int validateSrcOracleHome()
  {
    // One bean is built per call and added to validationsList exactly once at the end, so each
    // call contributes a single entry whatever path it takes.
    FleetOpValidationBean validationBean = new FleetOpValidationBean();
    validationBean.setId("SRC_OH_TARGET_VALIDATION");
    validationBean.setName("Source Oracle home target validation");
    int retVal = 0;
    // Only the first target is checked, even when more targets were supplied.
    String targetName = getFirstTargetName();
    String oracleHomeLoc = null;
    try
    {
      // This association lookup runs for every target type. The type-specific checks below run
      // regardless of its result and can replace its error code.
      String oracleHomeGuid = FleetOperationsUtil.getOHTgtGuidAssocWithRefTgt(mConnection, targetName, mTargetType);
      /*
       * If oracle home properties of a target cannot be found from mgmt$target_properties view
       * fail the operation and ask user to wait for collections to be run on the target.
       */
      if(FleetOperationsUtil.isNullOrEmpty(oracleHomeGuid))
      {
        String errMsg = "No Oracle home found associated with the target '" + targetName + "'. Ensure that the Oracle home is discovered in EM and collections are run on database targets.";
        if(!this.isRestApi)
          writeMessage(errMsg);
        
        s_log.severe(errMsg);
        validationBean.setDescription(errMsg);
        validationBean.setStatus("ERROR");
        retVal = -52;
      }
      else
      {
        TargetInstance oracleHomeTargetInst = FleetOperationsUtil.getTargetInstanceFromGuid(mConnection, oracleHomeGuid);
        // The permission check is made against the associated home's target name, with type
        // "oracle_home", not against the database target itself.
        boolean userPermission = FleetCommonValidations.isUserViewPermissionOnTarget(oracleHomeTargetInst.getName(), "oracle_home");
        if(!userPermission)
        {
          String errMsg = "The logged in user does not have view privileges on the source Oracle home target.";
          if(!this.isRestApi)
            writeMessage("The logged in user does not have view privileges on the source Oracle home target.");
          s_log.severe("The logged in user does not have view privileges on the source Oracle home target.");
          validationBean.setDescription("The logged in user does not have view privileges on the source Oracle home target.");
          validationBean.setStatus("ERROR");
          retVal = -54;
        }
      }
    }
    catch(SQLException sqle)
    {
      String errMsg = "Error while validating source Oracle home target: " + sqle.getMessage();
      if(!this.isRestApi)
        writeMessage(errMsg);
      s_log.severe(errMsg);
      validationBean.setDescription(errMsg);
      validationBean.setStatus("ERROR");
      retVal = -52;
    }
    catch(TargetException te) 
    {
      String errMsg = "Error while validating source Oracle home target: " + te.getMessage();
      if(!this.isRestApi)
        writeMessage(errMsg);
      s_log.severe(errMsg);
      validationBean.setDescription(errMsg);
      validationBean.setStatus("ERROR");
      retVal = -52;
    }

    // Only "oracle_database" and "rac_database" get the location, GUID and component-version
    // checks. Any other type is judged by the association check above alone.
    if("oracle_database".equals(mTargetType))
    {
      //check if oracle home property of a target exists. 
      try
      {
        oracleHomeLoc = FleetOperationsUtil.getOracleHomeLocation(mConnection, targetName, mTargetType);
        /*
         * If oracle home properties of a target cannot be found from mgmt$target_properties view
         * fail the operation and ask user to wait for collections to be run on the target.
         */
        if(isNullOrEmpty(oracleHomeLoc))
        {
          String errMsg = "Oracle home target property not set for '" + targetName + "'. Run target collections and retry the operation.";
          if(!this.isRestApi)
            writeMessage(errMsg);
          s_log.severe("The 'OracleHome' property in MGMT$TARGET_PROPERTIES view for the target '" + targetName + "' is empty. Run target collections and retry the operation.");
          validationBean.setDescription(errMsg);
          validationBean.setStatus("ERROR");
          retVal = -51;
        }
      }
      catch (SQLException e)
      {
        String errMsg = "Error while fetching Oracle home location: " + e.getLocalizedMessage();
        if(!this.isRestApi)
          writeMessage(errMsg);
        s_log.severe(errMsg);
        validationBean.setDescription(errMsg);
        validationBean.setStatus("ERROR");
        retVal = -51;
      }
     
      // Each later step runs only while retVal is still 0, so a failed step stops the remaining
      // checks in this branch.
      if(retVal == 0)
      {
        //check if source oh target exists
        String srcHostname = null;
        TargetInstance srcDbTgt = null;
        try
        {
          srcDbTgt = TargetManager.getInstance().getTargetInstance(targetName, mTargetType);
          srcHostname = srcDbTgt.getHost();
        }
        catch (TargetException e)
        {
          String errMsg = "Error while getting source DB target instance: " + e.getLocalizedMessage();
          if(!this.isRestApi)
            writeMessage(errMsg);
          s_log.severe(errMsg);
          validationBean.setDescription(errMsg);
          validationBean.setStatus("ERROR");
          retVal = -1;
        }
        
        // If the target lookup failed, srcDbTgt is null and retVal is already -1. A target with no
        // host skips the GUID and version checks without setting an error.
        if(srcDbTgt != null && !isNullOrEmpty(srcHostname))
        {
          //get the oracle home target guid associated with the database's properties
          try
          {
            // The home target is matched by host plus install path, so the location fetched above
            // must be non-empty before this query runs.
            String srcOhTgtGuid = FleetOperationsUtil.getOracleHomeTargetGuid(mConnection, srcHostname, oracleHomeLoc);
            if(isNullOrEmpty(srcOhTgtGuid))
            {
              String errMsg = "No Oracle home target found for '" + targetName + "'.";
              if(!this.isRestApi)
                writeMessage(errMsg);
              s_log.severe("Oracle home target GUID not found for host '" + srcHostname + "' and Oracle home path '" + oracleHomeLoc + "' in the mgmt$oh_inv_summary view.");
              validationBean.setDescription(errMsg);
              validationBean.setStatus("ERROR");
              retVal = -52;
            }
          }
          catch (SQLException e)
          {
            String errMsg = "Error while fetching Oracle home target GUID: " + e.getLocalizedMessage();
            if(!this.isRestApi)
              writeMessage(errMsg);
            s_log.severe(errMsg);
            validationBean.setDescription(errMsg);
            validationBean.setStatus("ERROR");
            retVal = -52;
          }
          
          //check if oh component has version property
          if(retVal == 0)
          {
            try
            {
              // The version check runs only after the GUID check passed. A -53 therefore means the
              // home target exists but has no component version.
              String compVersion = FleetOperationsUtil.getOracleHomeComponentVersion(mConnection, srcHostname, oracleHomeLoc);
              if(isNullOrEmpty(compVersion))
              {
                String errMsg = "No component version found for Oracle home associated with the target '" + targetName + "'.";
                if(!this.isRestApi)
                  writeMessage(errMsg);
                s_log.severe("Oracle home component version not found for host '" + srcHostname + "' and Oracle home path '" + oracleHomeLoc + "' in the mgmt$oh_inv_summary view.");
                validationBean.setDescription(errMsg);
                validationBean.setStatus("ERROR");
                retVal = -53;
              }
            }
            catch (SQLException e)
            {
              String errMsg = "Error while fetching Oracle home component version: " + e.getLocalizedMessage();
              if(!this.isRestApi)
                writeMessage(errMsg);
              s_log.severe(errMsg);
              validationBean.setDescription(errMsg);
              validationBean.setStatus("ERROR");
              retVal = -53;
            }
          }
        }
      }
    }
    else if("rac_database".equals(mTargetType))
    {
      //check if oracle_home property of the RAC database exists 
      try
      {
        // RAC databases use the same location property as single-instance databases. The
        // difference is that every node hosting an instance is checked below.
        oracleHomeLoc = FleetOperationsUtil.getOracleHomeLocation(mConnection, targetName, mTargetType);
        /*
         * If oracle home properties of a target cannot be found from mgmt$target_properties view
         * fail the operation and ask user to wait for collections to be run on the target.
         */
        if(isNullOrEmpty(oracleHomeLoc))
        {
          String errMsg = "Oracle home target property not set for '" + targetName + "'. Run target collections and retry the operation.";
          if(!this.isRestApi)
            writeMessage(errMsg);
          s_log.severe("The 'OracleHome' property in MGMT$TARGET_PROPERTIES view for the target '" + targetName + "' is empty. Run target collections and retry the operation.");
          validationBean.setDescription(errMsg);
          validationBean.setStatus("ERROR");
          retVal = -51;
        }
      }
      catch (SQLException e)
      {
        String errMsg = "Error while fetching Oracle home location: " + e.getLocalizedMessage();
        if(!this.isRestApi)
          writeMessage(errMsg);
        s_log.severe(errMsg);
        validationBean.setDescription(errMsg);
        validationBean.setStatus("ERROR");
        retVal = -51;
      }
     
      if(retVal == 0)
      {
        Set<String> hosts = null;
        try
        {
          // getFirstTargetName() is called again here and returns the same name as targetName.
          hosts = FleetOperationsUtil.getNodesOfRacInstances(mConnection, getFirstTargetName());
        }
        catch(TargetException e)
        {
          String errMsg = "Error while getting the list of nodes on which the RAC instances are running: " + e.getLocalizedMessage();
          if(!this.isRestApi)
            writeMessage(errMsg);
          s_log.severe(errMsg);
          validationBean.setDescription(errMsg);
          validationBean.setStatus("ERROR");
          retVal = -1;
        }
        
        // hosts stays null when the node lookup failed
        Iterator<String> hostItr = (hosts == null) ? null : hosts.iterator();
        // Every node must have a matching home target and component version. The loop stops at the
        // first node that fails, so only that node is reported. An empty host set passes with no
        // per-node check.
        while(hostItr != null && hostItr.hasNext())
        {
          String iterHostname = hostItr.next();
  
          //get the oracle home target guid associated with the database's properties
          try
          {
            String srcOhTgtGuid = FleetOperationsUtil.getOracleHomeTargetGuid(mConnection, iterHostname, oracleHomeLoc);
            if(isNullOrEmpty(srcOhTgtGuid))
            {
              String errMsg = "Oracle home target property not found for '" + targetName + "'.";
              if(!this.isRestApi)
                writeMessage(errMsg);
              s_log.severe("Oracle home target GUID not found for host '" + iterHostname + "' and Oracle home path '" + oracleHomeLoc + "' in the mgmt$oh_inv_summary view.");
              validationBean.setDescription(errMsg);
              validationBean.setStatus("ERROR");
              retVal = -52;
              break;
            }
          }
          catch (SQLException e)
          {
            String errMsg = "Error while fetching Oracle home target GUID: " + e.getLocalizedMessage();
            if(!this.isRestApi)
              writeMessage(errMsg);
            s_log.severe(errMsg);
            validationBean.setDescription(errMsg);
            validationBean.setStatus("ERROR");
            retVal = -52;
            break;
          }
          
          //check if oh component has version property
          if(retVal == 0)
          {
            try
            {
              String compVersion = FleetOperationsUtil.getOracleHomeComponentVersion(mConnection, iterHostname, oracleHomeLoc);
              if(isNullOrEmpty(compVersion))
              {
                String errMsg = "No component version found for Oracle home associated with the target '" + targetName + "'.";
                if(!this.isRestApi)
                  writeMessage(errMsg);
                s_log.severe("Oracle home component version not found for host '" + iterHostname + "' and Oracle home path '" + oracleHomeLoc + "' in the mgmt$oh_inv_summary view.");
                validationBean.setDescription(errMsg);
                validationBean.setStatus("ERROR");
                retVal = -53;
                break;
              }
            }
            catch (SQLException e)
            {
              String errMsg = "Error while fetching Oracle home component version: " + e.getLocalizedMessage();
              if(!this.isRestApi)
                writeMessage(errMsg);
              s_log.severe(errMsg);
              validationBean.setDescription(errMsg);
              validationBean.setStatus("ERROR");
              retVal = -53;
              break;
            }
          }
        }
      }
    }
    
    // SUCCESS is recorded only when no step set a code. Otherwise the bean keeps the description
    // and status of the last failure written to it.
    if(retVal == 0)
    {
      validationBean.setDescription("Source Oracle home target validated successfully.");
      validationBean.setStatus("SUCCESS");
    }
    
    validationsList.add(validationBean);
    
    return retVal;
  }

  public List<FleetOpValidationBean> getValidationsList()
  {
    return validationsList;
  }
  
  public FleetOpTargetValidationBean getFleetOpTgtValidationBean()
  {
    return this.fleetOpTgtValidationBean;
  }

  /**
   * Returns the first row of the query, null when no row matches, or null when no query applies to
   * this purpose/property pair. A database error is logged and rethrown as ProcedureException, so
   * callers must tell null apart from a failure.
   */
  private String getDestinationGimrHomeProperty(String targetGuid, String property, String versionId)
      throws ProcedureException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = null;
    String destHomeProp = null;

    try
    {
      // mMWPurpose must be non-null here. Purposes other than the three GIMR ones leave sql null.
      if (mMWPurpose.equalsIgnoreCase("ROLLBACK_GIMR"))
      {
        if (property.equalsIgnoreCase("LOCATION"))
        {
          // For rollback, the previous home is taken from the most recent history row of the
          // target. The inner MAX(ACTION_DATE) is not limited to UPDATE_GIMR rows, so a later
          // action of another type makes this query return nothing.
          sql = "SELECT DISTINCT PROPERTY_VALUE  FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='INSTALL_LOCATION' AND TARGET_GUID  IN "
              + " (SELECT hextoraw(OLD_ORACLE_HOME_GUID)"
              + "  FROM DB_GI_TGT_LCM_HISTORY"
              + "  WHERE TARGET_GUID = ? AND ACTION_TYPE='UPDATE_GIMR'" + "   AND  ACTION_DATE ="
              + " (SELECT MAX(ACTION_DATE)" + "  FROM DB_GI_TGT_LCM_HISTORY"
              + "  WHERE TARGET_GUID = ?)" + "  )";
        }
        else if (property.equalsIgnoreCase("VERSION"))
        {
          // no query is defined for the version on rollback
        }
      }
      else if (mMWPurpose.equalsIgnoreCase("UPDATE_GIMR") || mMWPurpose.equalsIgnoreCase("UPGRADE_GIMR")) 
      {
        if (property.equalsIgnoreCase("LOCATION"))
        {
          // For update and upgrade, the destination is the successor of the given home at the
          // requested version in the lineage table. Here the first argument is a home GUID, not a
          // target GUID.
          sql = "SELECT DISTINCT PROPERTY_VALUE  "
              + " FROM MGMT$TARGET_PROPERTIES  "
              + " WHERE PROPERTY_NAME='INSTALL_LOCATION'  "
              + " AND TARGET_GUID IN  "
              + " (SELECT hextoraw(SUCCESSOR_OH_GUID)  "
              + " FROM DB_GI_OH_LINEAGE  "
              + " WHERE OH_GUID = ? AND SUCCESSOR_OH_VERSION_ID = ?)";
        }
        else if (property.equalsIgnoreCase("VERSION"))
        {
          sql = "SELECT DISTINCT VERSION "
              + "FROM MGMT$OH_COMPONENT   "
              + "WHERE IS_TOP_LEVEL=1"
              + " AND TARGET_GUID IN   "
              + "(SELECT hextoraw(SUCCESSOR_OH_GUID)  "
              + " FROM DB_GI_OH_LINEAGE   "
              + "WHERE OH_GUID = ? AND SUCCESSOR_OH_VERSION_ID = ?)";
        }
      }

      // Rollback with "VERSION", or any unrecognised property, ends here with a message and a null
      // result.
      if (isNullOrEmpty(sql))
      {
        writeMessage("Could not get the query for finding destination property. \n");
        return null;
      }

      stmt = mConnection.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, targetGuid);
      // Bind positions must match the placeholders. Both rollback placeholders take the target
      // GUID, while the lineage queries take the home GUID and then versionId. versionId may be
      // null, and then the second placeholder is bound to SQL NULL.
      if(mMWPurpose.equalsIgnoreCase("ROLLBACK_GIMR"))
        // the rollback query binds the same target guid twice: for the history rows and for the latest action date
        stmt.setString(2, targetGuid);
      else
        stmt.setString(2, versionId);
      
      rs = stmt.executeQuery();

      if (rs.next())
      {
        destHomeProp = rs.getString(1);
      } else
      {
        return null;
      }

    } catch (SQLException se)
    {
      s_log.severe("Unable to retreive destination home location: " + se.getMessage());
      throw new ProcedureException(
          "Unable to retreive destination home location: " + se.getMessage());
    }

    finally
    {
      // Result set and statement are closed on every path, including the early null return after
      // the query ran.
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return destHomeProp;
  }
  
  /**
   * Returns 0 when every target can move, -52 when a current home or host is missing, -46 when no
   * destination home is found, -10 when any target is already on its destination, and -43 on any
   * exception, including a ProcedureException from the property lookup. The first failing target
   * ends the whole check.
   */
  private int validateGimrHomeLocation()
  {
    List<String> homeAlreadyPresent = new ArrayList<String>();
    try
    {
      // mTargetNameGuidMap is a HashMap, so targets are visited in no fixed order. Which target's
      // failure gets reported may therefore vary between runs.
      for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet())
      {
        String targetName = entry.getKey();
        String targetGuid = entry.getValue();

        String currentCRSHomeLocation = ConfigUtil.getOracleHomeLocationByGuid(mConnection,
            targetGuid);

        writeLogAndMessages("Current CRS Location: " + currentCRSHomeLocation);
        if (isNullOrEmpty(currentCRSHomeLocation))
        {
          return -52;
        }

        String targetHostName = getCurrentDatabaseMachineName(targetName);
        if (isNullOrEmpty(targetHostName))
        {
          writeMessage("Could not find target host name.");
          return -52;
        }

        // The GIMR home path is derived from the current cluster home on the target's host using
        // the normal credential owner string.
        String gimrHomeLocation = ConfigUtil.getGIMRHomeLocation(currentCRSHomeLocation,
            targetHostName, mNormalCredentialNameOwnerStr);

        HashMap<String, String> gimrHomeNameGuidMap = new HashMap<String, String>();
        gimrHomeNameGuidMap = ConfigUtil.getGimrHomeNameGuidFromLocation(mConnection,
            gimrHomeLocation);
        String destGimrHomeLocation = null;

        // Rollback looks up the previous home by the cluster target's GUID. Update and upgrade
        // look up the successor of the current GIMR home's GUID instead.
        if (mMWPurpose.equalsIgnoreCase("ROLLBACK_GIMR"))
        {
          // Both arms pass the same value, because mVersionId is either non-empty or passed as
          // null when empty.
          if (!isNullOrEmpty(mVersionId))
          {
            destGimrHomeLocation = getDestinationGimrHomeProperty(targetGuid, "LOCATION", mVersionId);
          }
          else
            destGimrHomeLocation = getDestinationGimrHomeProperty(targetGuid, "LOCATION", null);
        }

        else
        {
          // Only one entry of the GIMR name/GUID map is used. With several entries, which one is
          // used is not defined. With no entries, the destination stays null and the method
          // returns -46.
          Iterator iterator = gimrHomeNameGuidMap.entrySet().iterator();
          if (iterator.hasNext())
          {
            Map.Entry<String, String> gimrEntry = (Map.Entry) iterator.next();
            String gimrHomeGuid = gimrEntry.getValue();
            if (!isNullOrEmpty(mVersionId))
            {
              destGimrHomeLocation = getDestinationGimrHomeProperty(gimrHomeGuid, "LOCATION", mVersionId);
            }
            else
              destGimrHomeLocation = getDestinationGimrHomeProperty(gimrHomeGuid, "LOCATION", null);

          }
        }

        if (isNullOrEmpty(destGimrHomeLocation))
        {
          writeMessage("Destination home not found. Possible causes are  \n" +
              " (a) the Oracle home was not deployed in case you're trying to do a update.  \n" + 
              " (b) In case the Oracle home has been cleaned up in case you're trying to do a cleanup. \n" +
              " (c) Upgrade database is incomplete in case of rollback rac database.");
          s_log.severe("Destination home not found. Possible causes are either the Oracle home was not deployed in case you're trying to do a update or the Oracle home has been cleaned up in case you're trying to do a cleanup.");
          return -46; 
        }

        // A target whose GIMR home already equals the destination is not treated as an error yet.
        // All targets are checked first, and then -10 is returned if any matched.
        if (!isNullOrEmpty(gimrHomeLocation) && !isNullOrEmpty(destGimrHomeLocation) &&
            gimrHomeLocation.equalsIgnoreCase(destGimrHomeLocation))
        {
          homeAlreadyPresent.add(targetGuid);
        } 
      }
    } catch (Exception se)
    {
      writeMessage("Error in oracle home details. Check OMS logs for more details.");
      s_log.severe("Error in oracle home details." + se.getMessage());
      return -43;
    }

    if (homeAlreadyPresent.size() > 0)
    {
      writeMessage(
          homeAlreadyPresent.size() + " members are already on the latest home location.");
      return -10;
    }

    return 0;
  }

  /**
   * The account properties are still set even when -48 is returned, so the caller must check the
   * return value.
   */
  private int setWindowsTypeAccount()
  {
    int retVal = 0;
    // The type is "UNDEFINED" whenever none of the three account values is set, for any purpose.
    // The DEPLOY check inside only decides whether the guidance messages are written.
    if(getWindowsAccounType().equals("UNDEFINED"))
     retVal = -48;
    
    if(!isNullOrEmpty(mWindowsSecCreds)) 
      setProperty("WIN_SEC_NAMED_CRED_NAME", mWindowsSecCreds);
    
      if(!isNullOrEmpty(mWindowsVirtualAccount)) 
        setProperty("WIN_VIRTUAL_ACCOUNT", mWindowsVirtualAccount);
      if(!isNullOrEmpty(mWindowsBuiltinAccount)) 
        setProperty("WIN_BUILTIN_ACCOUNT", mWindowsBuiltinAccount);
    
    return retVal;
  }

  private String getWindowsAccounType()
  {
    String type = "UNDEFINED";
    // mMWPurpose is dereferenced only when all three account values are empty, and must be
    // non-null then.
    if (isNullOrEmpty(mWindowsSecCreds) && isNullOrEmpty(mWindowsVirtualAccount)
        && isNullOrEmpty(mWindowsBuiltinAccount)  && mMWPurpose.contains("DEPLOY"))
    {
      s_log.severe("\n There is no Home account type specified for deploy.\n");
      writeMessage("\n There is no Home account type specified for deploy.\n");
      writeMessage("\n Specify a Home account type for deploy with one of the following parameters: \n");
      writeMessage("\n [windows_sec_credential] \n");
      writeMessage("\n [is_virtual_account] \n");
      writeMessage("\n [is_builtin_account] \n");
      return type;   }

    // When several account values are given, virtual wins over built-in, and built-in wins over
    // the secure credential. For example, a credential plus the virtual flag gives "VIRTUAL".
    if (!isNullOrEmpty(mWindowsVirtualAccount))
    {
      type = "VIRTUAL";
    } else if (!isNullOrEmpty(mWindowsBuiltinAccount))
    {
      type = "BUILTIN";
    } else if (!isNullOrEmpty(mWindowsSecCreds))
    {
      type = "LOCAL";
    } 
    
    return type;
  }

	
	/**
	 * Resets skipValidations and the suspended message on each call, so a previous suspension does
	 * not carry over.
	 */
	private void validateAutoScheduleOperation() {
		skipValidations = false;
		mSuspendedModeMsg=null;
		List<AbstractAutoScheduleTargetOperations> validatorList=new LinkedList<AbstractAutoScheduleTargetOperations>();
		// Database, RAC, SIHA, GI and CDB updates are checked for a pending deploy;
		// single-instance databases are also checked for a pending migrate.
		if("UPDATE_DB".equalsIgnoreCase(mMWPurpose) || "UPDATE_RACDB".equalsIgnoreCase(mMWPurpose) ||
		   "UPDATE_SIHA".equalsIgnoreCase(mMWPurpose) || "UPDATE_GI".equalsIgnoreCase(mMWPurpose) ||
		   "DEPLOY_CDB".equalsIgnoreCase(mMWPurpose)) {
			validatorList.add(new DeployOperation(mCommaSeparatedTargetNameList,mTargetType));
			if ("oracle_database".equalsIgnoreCase(mTargetType))
				validatorList.add(new MigrateOperation(mCommaSeparatedTargetNameList,mTargetType));
		}
		if ("UPDATE_PDB".equalsIgnoreCase(mMWPurpose) || "UPGRADE_PDB".equalsIgnoreCase(mMWPurpose)) {
			validatorList.add(new AttachDeployOperation(mCommaSeparatedTargetNameList,mTargetType));
		}
		if("MIGRATE_LISTENER".equalsIgnoreCase(mMWPurpose))
			validatorList.add(new DeployOperation(mCommaSeparatedTargetNameList,mTargetType));
		if ("UPGRADE_DB".equalsIgnoreCase(mMWPurpose) || "UPGRADE_RACDB".equalsIgnoreCase(mMWPurpose)) {
			validatorList.add(new AttachOperation(mCommaSeparatedTargetNameList,mTargetType));
		}
		if("UPDATE_EXADATA_SOFTWARE".equalsIgnoreCase(mMWPurpose)) {
			validatorList.add(new DeployExadataOperation(mCommaSeparatedTargetNameList,mTargetType));
		}
		// The factory fills tgtOperationList from the validators chosen above, so the in-progress
		// checks below see only operations relevant to this purpose.
		AutoScheduleTargetOperationsFactory.instance().validateAutoSchedupeOperationTargetNodes(validatorList,tgtOperationList);
		// If any target still has a deploy, attach or migrate step running, the start is moved to
		// one minute from now, validations are skipped and a suspended-mode message is recorded;
		// the loop does not stop at the first match, so later targets redo the same reschedule.
		for(TargetOperations targetOperation: tgtOperationList){
			if(targetOperation.isDeployOpInProgress() || targetOperation.isAttachOpInProgress() || targetOperation.isMigrateOpInProgress()){
				//remove the schedule and set the thread to suspended mode
				mStartScheduleStr=null;
				mStartSchedule=strToSchedule(mStartScheduleStr);
				//reschedule to start one minute from now
				Calendar cal = Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale());
				cal.setTime(new Date());
				cal.add(Calendar.MINUTE, 1);
				String pattern = "yyyy/MM/dd hh24:ss";
				SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
				format.format(cal.getTime());
				// The schedule string is built as "start_time:yyyy/MM/dd HH:mm:ss" in the
				// execution locale, e.g. "start_time:2024/01/05 14:31:00" when run at 14:30.
				SimpleDateFormat sdFormat= new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", EMExecutionContext.getExecutionContext().getLocale());
				String date1 = sdFormat.format(cal.getTime());
				mStartSchedule = strToSchedule("start_time:"+date1);
				mStartScheduleStr=mStartSchedule.getStartTime().toString();
				skipValidations = true;
				mSuspendedModeMsg="Operation "+ mMWName +" is waiting on the previous operation to complete. It will remain in suspended mode until the previous operation completes. ";
			}
		}
	}

	
	
private boolean isRestoreGI(String targetGuid) throws ProcedureException {
	boolean isRestoreGI = false;
	PreparedStatement stmt = null;
	ResultSet rs = null;
	try{
	    // Only rollback and downgrade purposes can restore; any other purpose returns false
	    // without touching the database.
	    if (!mMWPurpose.equalsIgnoreCase("ROLLBACK_GI") && !mMWPurpose.equalsIgnoreCase("DOWNGRADE_GI")  && !mMWPurpose.equalsIgnoreCase("ROLLBACK_SIHA") && !mMWPurpose.equalsIgnoreCase("DOWNGRADE_SIHA") && !mMWPurpose.equalsIgnoreCase("ROLLBACK_DB") && !mMWPurpose.equalsIgnoreCase("ROLLBACK_RACDB")) {
	       return false;
	    }
		
		stmt = mConnection.prepareStatement("select ID from DB_GI_TGT_MAINT_WINDOW_DEF_E mwd ,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwt   " +
											 "where mwd.id = mwt.MAINT_WINDOW_ID AND mwt.target_guid = hextoraw(?) AND mwd.purpose = ?   " +
											 "AND mwd.DATE_CREATED = (select MAX(date_created) from  DB_GI_TGT_MAINT_WINDOW_DEF_E mwdd,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwtt where  mwtt.target_guid = hextoraw(?)   " +
											 "AND  mwdd.purpose = ? AND mwdd.id = mwtt.MAINT_WINDOW_ID) AND mwd.status='FAILED'");
		stmt.clearParameters();
		stmt.setString(1, targetGuid);
		String purpose = null;
		// A rollback or downgrade purpose is mapped to the forward purpose whose failure it
		// restores, e.g. ROLLBACK_GI looks for a failed UPDATE_GI and DOWNGRADE_GI for a failed
		// PS_UPDATE_GI.
		if (mMWPurpose.equalsIgnoreCase("ROLLBACK_GI")) {
			purpose = "UPDATE_GI";
		} else if (mMWPurpose.equalsIgnoreCase("DOWNGRADE_GI")) {
			purpose = "PS_UPDATE_GI";
		} else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_SIHA")) {
			purpose = "UPDATE_SIHA";
		} else if (mMWPurpose.equalsIgnoreCase("DOWNGRADE_SIHA")) {
			purpose = "PS_UPDATE_SIHA";
		} else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_DB")) {
			purpose = "UPDATE_DB";
		} else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_RACDB")) {
			purpose = "UPDATE_RACDB";
		} else {
			throw new ProcedureException("Invalid purpose for checking the previous update/upgrade GI/SIHA status.");
		}

		stmt.setString(2, purpose);
		
		stmt.setString(3, targetGuid);
		stmt.setString(4, purpose);
		
		rs = stmt.executeQuery();
		// Any returned row is enough to report a restore; the row contents are not read.
		while(rs.next()) {
			isRestoreGI=true;
		}
	}catch(SQLException se){
		s_log.severe("Unable to retreive destination home location: "+se.getMessage());
		throw new ProcedureException("Unable to retreive destination home location: "+se.getMessage());
	}finally{
		JDBCUtil.close(rs);
		JDBCUtil.close(stmt);
	}
	
	return isRestoreGI;
}

	
	private boolean isRestorePDB(String pdbTargetGuid) throws ProcedureException{
		boolean isRestorePDB = false;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		String srcCdbName = null;
		String srcCdbTargetGuid = null;
		String srcPdbName = null;
		String destCdbTargetName = null;
		String destPdbTargetName = null;
		
		try{
		   // Only ROLLBACK_PDB can restore a PDB; other purposes return false before any lookup.
		   if (!"ROLLBACK_PDB".equalsIgnoreCase(mMWPurpose)) {return false;}
			// Requires tgtGuidProperties to hold an entry for this GUID carrying
			// SRC_PDB_TARGET_NAME.
			String srcPdbTargetName = (String)tgtGuidProperties.get(pdbTargetGuid).get("SRC_PDB_TARGET_NAME");
			
			Map<String,String> cdbDets = getCDBDetailsForPDBTarget(pdbTargetGuid,mConnection);
			if(null == cdbDets){
				s_log.severe("Unable to retreive CDB name");
				throw new ProcedureException("Unable to retreive CDB name");
			}
			srcCdbName = cdbDets.get("CDB_NAME");
			srcCdbTargetGuid = cdbDets.get("CDB_GUID");
			//get the PDB name from PDB Target name
			srcPdbName = srcPdbTargetName.replaceAll(srcCdbName+"_", "");
			// The replaceAll pattern is the CDB name plus "_" used as a regex, so every occurrence
			// is removed, not just a leading prefix; e.g. target "CDB1_SALES" with CDB "CDB1"
			// yields "SALES".
			srcPdbName = srcPdbName.trim();
			
			// Each condition is matched as "%KEY=value" followed by a newline, so the value must
			// end a line of the stored name-value text; a longer value that merely starts with it
			// does not match.
			String queryCondition1="%DEST_CDB_TARGET_NAME="+srcCdbName;
			String queryCondition2="%DEST_PDB_NAME="+srcPdbName;
			
		
			//Find the latest update PDB operation whose destination CDB and PDB are this PDB's source CDB and PDB, if it failed.
			
			stmt = mConnection.prepareStatement("select ID, INPUT_DATA_NVP from DB_GI_TGT_MAINT_WINDOW_DEF_E mwd ,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwt        " +
												"where mwd.id = mwt.MAINT_WINDOW_ID AND mwt.INPUT_DATA_NVP like '%purpose=UPDATE_PDB' || chr(10) || '%'        " +
												"AND mwt.INPUT_DATA_NVP like ? || CHR(10) || '%' AND mwt.INPUT_DATA_NVP like ? || CHR(10) || '%' AND mwd.purpose = 'UPDATE_PDB'        " +
												"AND mwd.DATE_CREATED = (select MAX(date_created) from  DB_GI_TGT_MAINT_WINDOW_DEF_E mwdd,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwtt        " +
												"where mwdd.id = mwtt.MAINT_WINDOW_ID AND mwtt.INPUT_DATA_NVP like '%purpose=UPDATE_PDB' || chr(10) || '%'        " +
												"AND mwtt.INPUT_DATA_NVP like ?  || CHR(10) || '%' AND mwtt.INPUT_DATA_NVP like ? || CHR(10) || '%'  AND mwdd.purpose = 'UPDATE_PDB' ) AND mwd.status='FAILED'");
			stmt.setString(1, queryCondition1);
			stmt.setString(2, queryCondition2);
			stmt.setString(3, queryCondition1);
			stmt.setString(4, queryCondition2);
			
			rs = stmt.executeQuery();
			// If several rows share the latest creation date, the window id and INPUT_DATA_NVP of
			// the last row read are the ones kept.
			while(rs.next()) {
				isRestorePDB=true;
				String maintWindowId=  rs.getString(1);
				if (!isNullOrEmpty(maintWindowId))
					setProperty("MAINT_WINDOW_ID_OF_PREV_UPDATE_PDB_PROC", maintWindowId);
				inputDataNvp = rs.getString(2);
			}
			stmt.clearParameters();
		}catch(SQLException se){
			s_log.severe("Unable to retreive destination home location: "+se.getMessage());
			throw new ProcedureException("Unable to retreive destination home location: "+se.getMessage());
		}finally{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		
		return isRestorePDB;
	}
	
	private void validateStandbyOptions() {
		FleetOpValidationBean validationBean = new FleetOpValidationBean();
		validationBean.setId("STARTUP_STANDYOPTION_VALIDATION");
		validationBean.setName("Startup standby option validation");
		String startupAfterSwitch = mProperties.getProperty("startupAfterSwitch");
		 String standbyStartupOptions = mProperties.getProperty("STANDBY_START_OPTION");
		 String startupDatabase = mProperties.getProperty("startupDatabase");
		 // Start-option checks run only when STANDBY_START_OPTION is non-blank;
		 // startupAfterSwitch=false takes precedence over startupDatabase=false, and each adds one
		 // WARNING entry. A passing check adds nothing to validationsList.
		 if (standbyStartupOptions!=null && !standbyStartupOptions.trim().isEmpty()) {
			 // REST callers get results only through validationsList, so progress text is written
			 // only for non-REST runs.
			 if(!isRestApi)
				 writeMessage("Checking for StandbyStartup options validation ");
			 if ("false".equalsIgnoreCase(startupAfterSwitch))
			 {
				 if(!isRestApi)
					 writeMessage("The parameter 'startupAfterswitch' is set to false. Standby Database will not be started and will continue to be in blackout.");
				 
				 //Set the error in the warning DVB for display.
				 validationBean.setStatus("WARNING");
				 validationBean.setDescription("The parameter 'startupAfterswitch' is set to false. Standby Database will not be started and will continue to be in blackout.");
				 validationsList.add(validationBean);
			 }
			 else if ("false".equalsIgnoreCase(startupDatabase))
			 {
				 if(!isRestApi) {
					 writeMessage("The parameter 'startupDatabase' is set to false. Standby Database will not be started and will continue to be in blackout.");
				 }
				 
				 //Set the error in the warning DVB for display.
				 validationBean.setStatus("WARNING");
				 validationBean.setDescription("The parameter 'startupDatabase' is set to false. Standby Database will not be started and will continue to be in blackout.");
				 validationsList.add(validationBean);
			 }
			 else
			 {
				 if(!isRestApi)
					 writeMessage("Check Passed ");
			 }
		 }
	}
	
	/**
	 * Returns the type of the image the target subscribes to, or null when none is found or the
	 * query fails; with several subscriptions the last row wins.
	 */
	private String getImageType(String targetGuid) {

		String imageType=null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = mConnection.prepareStatement("select dgd.type from db_gi_definitions dgd,DB_GI_SUBSCRIPTIONS dgs where dgs.target_guid = ? and dgs.image_id = dgd.id");
			stmt.clearParameters();
			stmt.setString(1, targetGuid);
			rs = stmt.executeQuery();
			while(rs.next()) {
				imageType=rs.getString(1);
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		} catch(Exception se) {
			writeMessage("Error in getting subscribed image type");
			s_log.severe("Error in getting subscribed image type."+se.getMessage());
		}finally{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return imageType;
	}
	
	private void writeLogAndMessages(String msg){
		s_log.severe(msg);
		if(! isRestApi)
			writeMessage(msg);
	}
	
	/**
	 * Returns null when the reference host cannot be found; a lookup error is recorded in errors
	 * instead of being thrown.
	 */
	private String getAgentStagingDirectory(){
		String host =null;
		try {
			host = getRefTargetHostName(mConnection, mCommaSeparatedTargetNameList, mTargetType);
		} catch (SQLException e) {
			String errMsg = "Error while getting host name: "+e.getMessage();
			s_log.severe(errMsg);
			errors.add(errMsg);
		}
		String stageDir = null;
		if(!isNullOrEmpty(host))
			stageDir=getStageDirectory(host);
		return stageDir;
	}
	
	/**
	 * Replaces %emStageDir% with the agent stage directory, canonicalizes the path, and rejects
	 * any path still holding a % variable afterwards.
	 */
	private String resolveStagingDirectory(String workDir) throws ProcedureException{
		if (workDir.contains("%emStageDir%")){
			String stageLoc =getAgentStagingDirectory();
			// Both pattern and replacement are quoted, so characters such as $ or \ in the stage
			// path are taken literally.
			workDir=workDir.replaceAll(Pattern.quote("%emStageDir%"),Matcher.quoteReplacement(stageLoc));
		}
		try {
			workDir = new File(workDir).getCanonicalPath();
		} catch (IOException e) {
			throw new ProcedureException("Invalid temp directory path or Invalid variable(s) in the given path "+e);
		}
		if (workDir.contains("%")){
			throw new ProcedureException("Invalid temp directory path or Invalid variable(s) in the given path "+workDir);
		}
		return workDir;
	}
	
	/**
	 * Returns false when the new home location, taken from NEW_ORACLE_HOME_LOCATION or else
	 * NEW_ORACLE_HOME_LIST, still contains a % variable.
	 */
	private boolean deployPathWithoutVariable() {
		String homeLocation = mProperties.getProperty("NEW_ORACLE_HOME_LOCATION");
		if(homeLocation==null)
			homeLocation = mProperties.getProperty("NEW_ORACLE_HOME_LIST");
		if(homeLocation.contains("%"))
			return false;
		else
			return true;
	}
	
	/**
	 * Returns the ORACLE_BASE recorded for the given home location, or null if none is stored or
	 * the lookup fails.
	 */
	private String getOracleHomeBaseLocation(String homeLocation){
	    String retVal = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = mConnection.prepareStatement(GET_ORACLE_HOME_BASE_LOCATION);
			stmt.clearParameters();
			stmt.setString(1, homeLocation);
			rs = stmt.executeQuery();
			if (rs.next()) {
				retVal = rs.getString(1);
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		} catch(Exception se) {
			writeMessage("Error fetching oracle new home base details. Check OMS logs for more details.");
			s_log.severe("getOracleHomeBaseLocation: Error fetching oracle new home base details."+se.getMessage());
		}finally{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return retVal;
	}

	/**
	 * Adds one validation entry for the named credential set; SQL errors leave it marked ERROR. An
	 * unrecognized name still adds an entry with no id or status.
	 */
	private void validatePreferredCreds(String preferredCredSetname)
	{
		FleetOpValidationBean validationBean = new FleetOpValidationBean();
		boolean isPrefCredSet = false;
		if (preferredCredSetname.equalsIgnoreCase("HostCredsNormal")) {
			validationBean.setId("NORMAL_PREFERRED_CRED_VALIDATION");
			validationBean.setName(FleetOperationsUtil.getMessage("NORMAL_PREFERRED_CRED_VALIDATION", null));
			try {
				// GI deploys and updates check HostCreds on the host's HAS target instead of each
				// Oracle home.
				if (mMWPurpose.equalsIgnoreCase("DEPLOY_GI_SOFTWARE") || mMWPurpose.equalsIgnoreCase("UPDATE_GI")) {
					String hasTarget = FleetOperationsUtil.getHASTargetName(
							mConnection,
							FleetOperationsUtil.getTargetHostName(mConnection, mCommaSeparatedTargetNameList, mTargetType));
					isPrefCredSet = FleetOperationsUtil.validatePreferredCreds(
							hasTarget,
							"has",
							"HostCreds");
				} else {
					Set<String> oracleHomeSet=FleetOperationsUtil.getOracleHomeTargetNames(mConnection, mCommaSeparatedTargetNameList,mTargetType);
					for (String oracleHome : oracleHomeSet) {
						isPrefCredSet = FleetOperationsUtil.validatePreferredCreds(
								oracleHome,
								"oracle_home",
								"HostCredsNormal");
						// All Oracle homes must have the credential; the first missing one ends
						// the loop with ERROR. An empty set leaves the result false.
						if(!isPrefCredSet) {
							break;
						}
					}

				}
			} catch (SQLException se) {
				writeMessage("Error while getting oracle homes for the target");
				s_log.severe("Error while getting oracle homes for the target"+se.getMessage());
			}
			
			if (isPrefCredSet)
			{
				validationBean.setDescription(FleetOperationsUtil.getMessage("NORMAL_PREFERRED_CRED_VALIDATION_SUCCESS", null));
				validationBean.setStatus("SUCCESS");
			}
			else
			{
				validationBean.setDescription(FleetOperationsUtil.getMessage("NORMAL_PREFERRED_CRED_VALIDATION_FAIL", null));
				validationBean.setStatus("ERROR");
			}
			
		} else if (preferredCredSetname.equalsIgnoreCase("HostCredsPriv")) {
			validationBean.setId("PRIVILEGE_PREFERRED_CRED_VALIDATION");
			validationBean.setName(FleetOperationsUtil.getMessage("PRIVILEGE_PREFERRED_CRED_VALIDATION", null));
			try {
				isPrefCredSet = FleetOperationsUtil.validatePreferredCreds(
						FleetOperationsUtil.getTargetHostName(mConnection, mCommaSeparatedTargetNameList, mTargetType),
						"host", "HostCredsPriv");
			} catch (SQLException se) {
				writeMessage("Error while getting host for the target");
				s_log.severe("Error while getting host for the target"+se.getMessage());
			}
			if (isPrefCredSet)
			{
				validationBean.setDescription(FleetOperationsUtil.getMessage("PRIVILEGE_PREFERRED_CRED_VALIDATION_SUCCESS", null));
				validationBean.setStatus("SUCCESS");
			}
			else
			{
				validationBean.setDescription(FleetOperationsUtil.getMessage("PRIVILEGE_PREFERRED_CRED_VALIDATION_FAIL", null));
				validationBean.setStatus("ERROR");
			}
		} else if (preferredCredSetname.equalsIgnoreCase("DBCredsSYSDBA")) 
		{
			validationBean.setId("DATABASE_PREFERRED_CRED_VALIDATION");
			validationBean.setName(FleetOperationsUtil.getMessage("DATABASE_PREFERRED_CRED_VALIDATION", null));
			isPrefCredSet = FleetOperationsUtil.validatePreferredCreds(mCommaSeparatedTargetNameList, mTargetType, "DBCredsSYSDBA");
			if (isPrefCredSet)
			{
				validationBean.setDescription(FleetOperationsUtil.getMessage("DATABASE_PREFERRED_CRED_VALIDATION_SUCCESS", null));
				validationBean.setStatus("SUCCESS");
			}
			else
			{
				validationBean.setDescription(FleetOperationsUtil.getMessage("DATABASE_PREFERRED_CRED_VALIDATION_FAIL", null));
				validationBean.setStatus("ERROR");
			}
		}
		
		validationsList.add(validationBean);
	}

 /**
  * Returns true when the credential cannot act as root. The user name is matched case-sensitively
  * on "root" or "ROOT" anywhere in it, so names like "myroot" count as root users.
  */
 public boolean isCredNotForRootUser(EMCredentialReference emCredRef) throws EMCredentialException
  {

    EMCredential emc = emCredRef.getCredential();

    String runasData = null;
    char[] runas = emc.getAttributeValue("RUNAS");
    if (runas != null)
    {
      runasData = new String(runas);
    }

    String pdpType = null;
    char[] pdp = emc.getAttributeValue("PDPTYPE");
    if (pdp != null)
    {
      pdpType = new String(pdp);
    }

    String username = null;
    // Prefers the host user name attribute and falls back to USERNAME only when the former is
    // absent.
    char[] hostUserName = emc.getAttributeValue("HostUserName") == null ? emc.getAttributeValue("USERNAME") : emc.getAttributeValue("HostUserName");

    if (hostUserName != null)
    {
      username = new String(hostUserName);
    }

    s_log.fine("Username : " + username + " PDP Type : " + pdpType + " RUN AS " + runasData);
    boolean noRootAccess = false;

    // A non-root user lacks root access unless a privilege delegation runs it as root;
    // a root user lacks it only when a delegation runs it as someone else.
    if (!username.contains("root") && !username.contains("ROOT"))
    {
      // A null, empty or "NONE" PDP type means no delegation, and a RUNAS other than "root"
      // delegates away from root.
      if (pdpType == null || pdpType.length() == 0 || pdpType.equals("NONE") || (runasData != null && !runasData.equals("root")))
      {
        noRootAccess = true;
      }
    }
    else
    {
      if (pdpType != null && pdpType.length() != 0 && !pdpType.equals("NONE") && (runasData != null && !runasData.equals("root")))
      {
        noRootAccess = true;
      }
    }
    s_log.fine("\n No root access  : " + noRootAccess);

    return noRootAccess;
  }

private boolean isOracleHomeRACLinked(String homeGuidTargetList)
  {
    // Starts as true, so a null list, a Windows ARU id or an early exception all report the home
    // as RAC linked.
    boolean isRACEnabled = true;
    // Every non-AIX platform is checked as LINUX.
    String platformType = "LINUX";
    String aru_id = null;
    try
    {
      aru_id = getARU_ID(getFirstTargetName(), mTargetType);
      if (homeGuidTargetList != null && !isWindows(aru_id) )
      {
        if ( FleetOperationsUtil.isAIX(aru_id))
        {
          platformType = "AIX";
        }
        // The list is comma separated, and checking stops at the first home that is not RAC
        // linked.
        for (String homeGuid : homeGuidTargetList.split(","))
        {
          isRACEnabled = FleetOperationsUtil.isOracleHomeRACLinked(homeGuid, mConnection, platformType, mNormalCredentialNameOwnerStr);
          s_log.info("Is RAC Binary linked with oracle home  " + homeGuid + " : " + isRACEnabled);
          if (!isRACEnabled)
          {
            return isRACEnabled;
          }
        }
      }
    }
    catch (Exception e)
    {
      // Errors are only logged, and the last value computed is returned.
      s_log.severe("Error while verifying RAC linked with oracle home " + e.getMessage());
    }
    return isRACEnabled;
  }

}
