/*
 * Holds fixed values shared by pluggable-database pages: target type and association names, target
 * property keys, scope and error markers, picker and navigation parameters, page paths, open-mode
 * and Data Guard role text, and metric column names. It also has small enums for picker style,
 * render mode and list filters, and one prebuilt list of supported target types. Nothing here
 * keeps state or has behavior beyond these values.
 */
package oracle.sysman.emo.db.pdb.util;

import java.util.Arrays;
import java.util.List;

public class PDBConstants
{

  /**
   * The same text is written directly into the repository queries in PDBSQLList, so changing it
   * here does not change them.
   */
  public final static String PDB_TARGET_TYPE = "oracle_pdb";
  public final static String ORACLE_DATABASE_TARGET_TYPE = "oracle_database";
  public final static String RAC_DATABASE_TARGET_TYPE = "rac_database";
  public final static String ASM_TARGET_TYPE = "osm_instance";
  public final static String CLUSTER_ASM_TARGET_TYPE = "osm_cluster";
  public final static String ORACLE_CLOUD_ATP_TARGET_TYPE = "oracle_cloud_atp";
  public final static String ORACLE_CLOUD_ADW_TARGET_TYPE = "oracle_cloud_adw";
  public final static String ORACLE_CLOUD_ATPD_TARGET_TYPE = "oracle_cloud_atpd";
  public final static String ORACLE_TRUE_CACHE_CDB = "oracle_true_cache_cdb";
  public final static String ORACLE_TRUE_CACHE_PDB = "oracle_true_cache_pdb";
  public final static String IOSERVER_TARGET_TYPE = "osm_ioserver";
  public final static String ASMPROXY_TARGET_TYPE = "osm_proxy";
  /**
   * GET_PDBS_WITH_STATUS in PDBSQLList writes this association name directly; in it the CDB is the
   * source and the PDB is the destination.
   */
  public final static String CDB_TO_PDB_ASSOC_NAME = "app_composite_contains";
  public final static String PDB_TO_CDB_ASSOC_NAME = "member_of_composite_app";
  /**
   * Mixed case, unlike YES further down; GET_PDBS_WITH_STATUS tests IS_ROOT with upper(), so
   * either spelling passes that query.
   */
  public final static String PDB_IS_ROOT_TRUE = "Yes";

  /**
   * Target property keys; GET_PDBS_WITH_STATUS in PDBSQLList selects properties by the same
   * literal names, such as 'Name', 'ServiceName', 'IS_ROOT', 'PDBGuid', 'container_name' and
   * 'PDB_Status'.
   */
  public final static String PDB_NAME        = "Name";
  public final static String CDB_NAME        = "DBName";
  public final static String CDB_ORACLE_HOME = "OracleHome";
  public final static String CDB_MACHINE_NAME = "MachineName";
  public final static String CDB_SID        = "SID";
  public final static String CDB_PORT        = "Port";
  public final static String CDB_VERSION     = "Version";
  
  public final static String PDB_IS_ROOT     = "IS_ROOT";   
  public final static String PDB_CON_UID     = "CON_UID";
  public final static String PDB_SERVICE_NAME= "ServiceName";
  public final static String PDB_GUID        = "PDBGuid";
  public final static String CDB_TARGET_GUID = "CDBTargetGuid";
  public final static String PDB_PLUGGED_IN  = "PLUGGED_IN";
  /**
   * Same text as CDB_VERSION, so both constants name the one property "Version".
   */
  public final static String VERSION_PROP               = "Version";
  
  /**
   * Scope markers compared as plain strings; SKIP and UNSUPPORTED sit beside the three real scopes
   * as extra outcomes.
   */
  public final static String CDB_SCOPE    = "CDB";
  public final static String PDB_SCOPE    = "PDB";
  public final static String BOTH_SCOPE   = "BOTH";
  public final static String UNSUPPORTED  = "UNSUPPORTED";
  public final static String SKIP         = "SKIP";
  /**
   * Held as a string rather than an int, so comparing it with a numeric container id needs a
   * conversion first.
   */
  public final static String ROOT_CON_ID  = "1";
  /**
   * Built with Arrays.asList, so it is fixed-size: contains and get work, but add or remove throw
   * UnsupportedOperationException. Besides the named constants it holds the literal
   * "oracle_farsync".
   */
  public static final List SUPPORTED_TYPES = Arrays.asList(ORACLE_CLOUD_ATP_TARGET_TYPE,ORACLE_CLOUD_ADW_TARGET_TYPE,PDB_TARGET_TYPE,ORACLE_DATABASE_TARGET_TYPE, RAC_DATABASE_TARGET_TYPE,
      ASM_TARGET_TYPE,CLUSTER_ASM_TARGET_TYPE, IOSERVER_TARGET_TYPE,ASMPROXY_TARGET_TYPE, "oracle_farsync",ORACLE_TRUE_CACHE_CDB,ORACLE_TRUE_CACHE_PDB);
 
  public final static String ECM_METRIC_NAME          = "oracle_pdb_list";
  
  public final static String CME_TARGET                 = "cmeTarget";
  public final static String CME_TYPE                   = "cmeType";

  public final static String PME_TARGET                 = "pmeTarget";
  public final static String PME_TYPE                   = "pmeType";
  public final static String PDBA_USER                  = "PDBA";
  public final static String CDBA_USER                  = "CDBA";
  public final static String PDB_SELECTION_PAGE_PARAM       = "PDB_SELECTION";
  public final static String PDB_SELECTION_PAGE_PARAM_VALUE = "yes";
  public final static String PDB_ERROR_PARAM                = "PDB_ERROR";
  public final static String ERROR_UNSUPPORTED_FEATURE      = "ERROR_UNSUPPORTED_FEATURE";
  public final static String ERROR_NOT_AUTHORIZED_FOR_SCOPE = "ERROR_NOT_AUTHORIZED_FOR_SCOPE";
  
  
  /**
   * Enum constants get ordinals in the order declared here, so reordering them changes any
   * ordinal-based use.
   */
  public enum PDBPickerType  {LOV,SELECTION_PAGE,SWITCHER}
  public enum FeatureRenderMode  {ENTIRE_CDB,SINGLE_PDB}
  public enum PDBStatusFilter  {OPEN,CLOSED,ALL}
  public enum PDBTargetStatusFilter  {UP,DOWN,OTHERS,ALL}
  public enum PDBCategoryFilter  {CDB_ROOT,APPLICATION_ROOT,APPLICATION_PDB,STANDALONE_PDB,ALL}
  
  public final static String CDB_TARGET_PROPERTY       = "CDB";
  
  //UIX PDB picker constants
  public final static String UIX_PDB_LAUNCH_EVENT      = "pdbPickerLaunch";
  /**
   * "pdbPickerListUI" + TB_COLON + TB_SELECTED rebuilds UIX_SEL_PDB_IDX_PARAM further down, which
   * shows how the TB_ pieces join into table field names.
   */
  public final static String UIX_PDB_RETURN_EVENT      = "pdbPickerReturn";
  public final static String UIX_PDB_SELECTOR          = "database/pdb/pdbLov";
  
  /**
   * Starts with EM_FACES, like the other faces page paths below.
   */
  public final static String ADF_PDB_SELECTOR_PAGE     = "/em/faces/db-pdb-pdbselector";
  public final static String PDB_TARGET_SWITCHER_TASK_FLOW_ID     = "WEB-INF/db/pdb/common/pdb-target-switcher-menu-task-flow-definition#pdb-target-switcher-menu-task-flow-definition";
  public final static String UIX_SEL_PDB_IDX_PARAM     = "pdbPickerListUI:selected";
  /**
   * The container queries in PDBSQLList leave out only PDB$SEED, so rows for this root name show
   * up in their results.
   */
  public final static String ROOT_PDB_NAME             = "CDB$ROOT";
  
  
  public final static String SECURITY_CLASS_TARGET      = "TARGET";
  public final static String TARGET_OWNER               = "owner";
  public final static String TARGET_GUID                = "targetGuid";

  /**
   * Parts for building table field names: a table id, then TB_COLON, then a suffix such as
   * TB_SELECTED, or TB_LENGTH, which already carries its colon.
   */
  public final static String TB_SELECTED = "selected";
  public final static String TB_LENGTH = ":length";
  public final static String TB_COLON = ":";
  public final static String UIX_PDB_FORM_FIELD_SELECTED = "Selected";



  public final static String EM_CONSOLE = "/em/console";    
  public final static String EM_FACES = "/em/faces";
  public final static String NON_FACES_WRAPPER = "/sdk/nonFacesWrapper";
  public final static String CHECK_MARK_ICON_PATH = "/images/status_check.png";
  public final static String SWITCHER_MENU_IMAGE  = "/images/database/pdb/ContextualActionArrow.png";
  public final static String PDB_PICKER_RESULT_KEY = "pdbPickerResultKey";
  public final static String PDB_PICKER_REGION_SELECTED_KEY = "pdbPickerRegionSelectedKey";
  /**
   * Response states read back through GET_PDB_RESPONSE_STATE_METRIC are strings, so they are
   * compared with these as text.
   */
  public final static String PDB_RESPONSE_STATE_UNKNOWN = "UNKNOWN";
  public final static String PDB_RESPONSE_STATE_CLOSED = "CLOSED";
  /**
   * The only int constant here; it sets how many PDBs the switcher lists by default.
   */
  public final static int    DEFAULT_SWITCHER_PDB_LIST_MAX_SIZE = 20;
  public final static String SDK_NAVI_PARAM_ACTIVITY_TYPE = "sdk_navi_param_activity_type";
  public final static String SDK_NAVI_PARAM_OLDPAGE_PATH = "sdk_navi_param_oldpage_path";
  public final static String SDK_NAVI_PARAM_PAGE_ENCODING = "sdk_navi_param_page_encoding";
  public final static String NAVIGATE_TO_LOGICAL_ACTIVITY = "navigateToLogicalActivity";
  public final static String OLD_PAGE = "OLD_PAGE";
  public final static String TARGET = "target";
  public final static String TYPE = "type";
  public final static String TARGET_HOME_IDENTIFIER = "TARGET_HOME";
  public final static String ALL_TARGET_PAGE = "core-uifwk-targetSearch-home";
  public final static String TARGET_SITEMAP_PAGE = "core-uifwk-target-sitemap-home";
  /**
   * Open-mode text keeps the space of the database's own spelling, so "READ WRITE" matches and
   * "READ_WRITE" would not.
   */
  public final static String PDB_STATE_MOUNTED = "MOUNTED";
  public final static String PDB_STATE_READ_WRITE = "READ WRITE";
  public final static String PDB_STATE_READ_ONLY = "READ ONLY";
  public final static String PDB_STATE_NOT_AVAILABLE = "N/A";
  public final static String PREREQCHECK_PARAM = "prereqcheck";
  public final static String CDB_FEATURE_INACCESSIBLE_PAGE = "/em/faces/db-pdb-feature-inaccessible";
  public final static String IS_APPLICATION_PDB = "is_app_pdb";
  public final static String IS_APPLICATION_ROOT = "is_app_root";
  public final static String CONTAINER_NAME = "container_name";
  public final static String APP_PDB_TO_ROOT_ASSOC = "composite_contains";
  /**
   * Upper case, matching the literal 'NO' that the non-application queries in PDBSQLList return
   * for is_application_root and is_application_pdb.
   */
  public final static String YES = "YES";
  /**
   * A five-part dotted version held as a String; string order is lexical, so "12.10..." sorts
   * before "12.2...", and a numeric comparison needs each part parsed.
   */
  public final static String VERSION_12_2_0_0_3 = "12.2.0.0.3";
  public final static String PDB_TARGET_SOURCE = "TargetSource";
  public final static String REWIRED_TARGET = "Rewired";
  public final static String CHILD_PDB       = "child_pdb";
  public final static String NO                  = "NO";
  public final static String SLASH               = "/";
  public final static String JSP                 = "JSP";
  /**
   * Page ids; EM_FACES + SLASH + ORACLE_PDB_HOME gives ORACLE_PDB_HOME_PAGE, and the RAC pair is
   * built the same way.
   */
  public final static String ORACLE_PDB_HOME     = "db-pdb-home";
  public final static String RAC_PDB_HOME        = "db-rac-pdb-home";
  public final static String ORACLE_PDB_HOME_PAGE     = "/em/faces/db-pdb-home";
  public final static String RAC_PDB_HOME_PAGE    = "/em/faces/db-rac-pdb-home";
  public final static String DATAGUARD_STATUS    = "DataGuardStatus";
  /**
   * Role text with an embedded space for the standby role, which exact string comparison has to
   * respect.
   */
  public final static String DGROLE_PRIMARY      = "PRIMARY";
  public final static String DGROLE_PHYSICAL_STANDBY = "PHYSICAL STANDBY";
  public final static String DGROLE_DGPDB_PRIMARY = "DGPDB_PRIMARY";
  /**
   * Metric column names; the redo-rate column name carries its KB unit suffix.
   */
  public final static String DGPDB_APPLY_LAG_METRIC_COLUMN = "dg_applylag";
  public final static String DGPDB_TRANSPORT_LAG_METRIC_COLUMN = "dg_transport_lag";
  public final static String DGPDB_REDO_RATE_LAG_METRIC_COLUMN = "dg_redo_rate_KB";
  public static final String RELOCATED_STATUS = "RELOCATED";
  public static final String PDB_STATUS_TARGET_PROPERTY = "PDB_Status";
  public static final String NO_STORAGE_CRED_KEY_REGISTERED = "No Storage/Cred Key registered";
  
}
