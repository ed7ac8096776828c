/*
 * Static helpers for the patching code. They read Enterprise Manager repository tables through
 * JDBC: target GUIDs, names, versions, platforms, Oracle homes, agents, privileges and licenses.
 * They also load and format resource-bundle messages, scan patch zip streams taken from the
 * software library, run commands on a target's agent through RemoteCtrl, compare dotted versions,
 * build path variants and URLs, and format sizes and timings. The query helpers mostly take a
 * caller-owned Connection, prepare one statement per call and close the statement and result set
 * in a finally block through JDBCUtil, leaving the connection open. A few helpers take their
 * connection from PCHelper instead. Many lookups return a fallback (the input itself, an empty
 * string, null or a fixed id) when no row matches, so callers must check for that value rather
 * than expect an exception.
 */
package oracle.sysman.emInternalSDK.core.patch;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Format;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.RAW;
import oracle.sysman.core.patch.PCDataAccessLayer;
import oracle.sysman.emInternalSDK.core.patch.common.OracleHome;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.common.SystemPatchDeploy;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureNotFoundException;
import oracle.sysman.emInternalSDK.core.patch.exception.DBOperationFailedException;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.MissingDataException;
import oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceMsg;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreHelper;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.diag.EMDiag;
import oracle.sysman.emSDK.diag.EMDiagFactory;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Node;

/**
 * This class contains the utility methods used by Patch Advisor related API
 * 
 */
public class PAUtils 
{

  /**
   * Logger whose message keys resolve against the PatchAdvisorLogResourceMsg bundle, which is why
   * keys such as "EM-01915" can be passed in place of literal text.
   */
  private static final Logger LOGGER = Logger.getLogger(PAUtils.class, PatchAdvisorLogResourceMsg.class.getName());

  /**
   * Binds are target name, property name and target type, in that order. getDefaultTgtVersion
   * builds the same query text inline.
   */
  private static final String TARGET_VERSION_FROM_NAME_TYPE = " SELECT property_value " +
                                                              " FROM MGMT_TARGET_PROPERTIES PROP, " +
                                                              "MGMT_TARGETS TGT " + " WHERE PROP.TARGET_GUID=TGT.TARGET_GUID " +
                                                              " AND TGT.TARGET_NAME=? " +
                                                              " AND PROP.PROPERTY_NAME=? " + "AND TGT.TARGET_TYPE=?";

  /**
   * Resolves a target's ARU platform id. It goes from the target to the property holding its home
   * path (the property name is bound by the caller), then to the host target of the same host,
   * then to the home record at that exact location. A home path stored in a different form from
   * home_location gives no row.
   */
  private static final String PLATFORM_ID_QUERY =
    "SELECT " +
    "   oh.aru_id " +
    "FROM " +
    "   MGMT_TARGETS tgt, " +
    "   MGMT_TARGET_PROPERTIES tgt_prop, " +
    "   MGMT_TARGETS host_tgt, " +
    "   MGMT$OH_HOME_INFO oh " +
    "WHERE " +
    "   tgt.target_name = ? AND " +
    "   tgt.target_type = ? AND " +
    "   tgt_prop.target_guid = tgt.target_guid AND " +
    "   tgt_prop.property_name = ? AND " +
    "   host_tgt.target_name = tgt.host_name AND " +
    "   host_tgt.target_type = 'host' AND " +
    "   oh.host_name = host_tgt.target_name AND " +
    "   oh.home_location = tgt_prop.PROPERTY_VALUE";

  /**
   * Has no bind variables and reads the patch id registered for OPatch updates; getOPatchID
   * supplies a fallback when this finds nothing.
   */
  private static final String OPATCH_ID_QUERY =
    "SELECT property_value " + "FROM MGMT_PATCHING_PROPERTIES " + "WHERE property_name='opatch_id' " + "AND property_type ='opatch_patch'";

  /**
   * Takes the host target name as its single bind and returns the host's OS property value.
   */
  private static final String HOST_OS_QUERY =
    "SELECT property_value " + " FROM MGMT_TARGET_PROPERTIES prop,MGMT_TARGETS tgt " + " WHERE TGT.TARGET_NAME=? " +
  " AND TGT.TARGET_TYPE= 'host' AND tgt.TARGET_GUID=PROP.TARGET_GUID " + " AND PROP.PROPERTY_NAME='OS'";

  /**
   * rownum = 1 keeps a single agent target row per host, so if several agents report from one
   * host, whichever row the database yields first is returned.
   */
  final private static String GET_TARGET_NAME_FOR_AGENT =
    "SELECT target_name FROM MGMT_TARGETS WHERE host_name = ? AND " + "target_type = 'oracle_emd' AND rownum = 1";
  
  /**
   * The three IN slots take the three spellings of one home path produced by getPathCombinations,
   * so a home recorded with or without a trailing '/' or '\' still matches.
   */
  final private static String GET_ORACLE_HOME_GUID_QUERY =
    "select   OUI_HOME_GUID from   MGMT$OH_HOME_INFO where   host_name = ?   and home_location IN (?,?,?)   and home_type = 'O'"; 
  
  /**
   * Family '10' is excluded here; getProductFamilybyProduct returns "10" itself when no other
   * family is mapped.
   */
  final public static String GET_PROD_FAMILY_BY_PROD = "SELECT family_id FROM mgmt_aru_family_product_map WHERE product_id = ? AND family_id != '10'";
  
  public static final String GET_PROD_NAME_BY_ID = "SELECT product_name FROM mgmt_aru_products WHERE product_id=?"; 

  /**
   * Five binds: target type, property name, property value, host target name, then target type
   * again for the inner select. Only targets with a hosted_by association to the named host are
   * returned.
   */
  private static final String GET_TARGET_NAME =
    "SELECT target_name " + " FROM mgmt$target_properties " + " WHERE target_type=? " + " AND property_name=? " +
  " AND property_value=? " + " AND target_name in " + " ( " + " SELECT source.target_name " +
  " FROM gc$assoc_instances assoc, mgmt_targets target, mgmt_targets source " +
  " WHERE assoc.assoc_type='hosted_by' " + " AND assoc.source_me_guid=source.target_guid " + " AND target.target_name=? " +
  " AND target.target_guid=assoc.dest_me_guid " + " AND source.target_type=? " + " ) ";
  
  /**
   * The GUID is passed as a hex string and turned into RAW by hextoraw, so callers must pass the
   * hex form, not raw bytes.
   */
  public static final String TARGET_NAME_FROM_GUID = "select target_name from mgmt_targets where target_guid=hextoraw(?)"; 
  public static final String TARGET_TYPE_FROM_GUID = "select target_type from mgmt_targets where target_guid=hextoraw(?)"; 
  private static final String EMPTY = "";
  
  /**
   * Binds host name, hex target GUID and home location; each row is one patch id recorded on that
   * home for that target.
   */
  public static final String GET_PATCH_APPLIED_ON_OH =
                    "SELECT patch_id FROM MGMT$OH_PATCH WHERE (host_name = ?) AND (target_guid = hextoraw(?)) AND (home_location = ?)";

  private static final String GET_HOME_TGT_GUID =
                  "select target_guid from mgmt$oh_home_info where host_name = ?  and home_location = ? ";

  /**
   * Returns name, type and Version property for an oracle_emd target by hex GUID; an agent with no
   * Version property yields no row at all.
   */
  private static final String GET_AGENT_INFO_BY_GUID =
                  "select t.target_name, t.target_type, tpver.property_value from mgmt_targets t, mgmt_target_properties tpver " +
                  "where t.target_guid = hextoraw(?) and t.target_type = 'oracle_emd' and t.target_guid = tpver.target_guid " +
                  "and tpver.property_name = 'Version' ";

  private static final String GET_TARGET_TYPE_DISP_NAME = "SELECT type_display_name " + " FROM mgmt_target_types " + " WHERE target_type=?";

  private static final String GET_PLATFORM_DISP_NAME = "SELECT platform_name " + " FROM mgmt$aru_platforms " + " WHERE platform_id=?";

  private static final String GET_REL_NAME_FRM_ID = "select RELEASE_NAME from mgmt_aru_releases where RELEASE_ID = ?";
  
  private static final String GET_LONG_REL_NAME_FRM_ID = "select REL_LONG_NAME from mgmt_aru_releases where RELEASE_ID = ?";

  private static final String getEmdURL = "SELECT emd_url FROM MGMT_TARGETS WHERE (target_name = ?) AND (target_type = ?) ";
  
  /**
   * Starts from an agent's emd_url, follows its installed_at association to the home the agent is
   * installed in, and returns that home's owner.
   */
  private static final String GET_AGENT_OWNER = "select oh.oh_owner from mgmt$oh_home_info oh, mgmt_targets agt, gc_assoc_instances ah where"+
                                                "   agt.emd_url = ? "+
                                                "    and agt.target_type = 'oracle_emd' "+
                                                "    and ah.source_me_guid = agt.target_guid "+
                                                "    and ah.assoc_type = 'installed_at' "+
                                                "    and oh.target_guid = ah.dest_me_guid";
  
  /**
   * For a non-home target, joins its properties to OPatch components on the same host where a
   * property value equals the component's home location. There is no property_name filter, so any
   * property whose value matches a home location qualifies.
   */
  private static final String GET_HOME_OPATCH_VERSION =
    "SELECT comp.version FROM mgmt_targets t, mgmt$target_properties tp, mgmt$oh_component comp WHERE t.target_name = ? AND t.target_type = ? AND t.target_guid =  tp.target_guid AND t.host_name = comp.host_name AND tp.property_value = comp.home_location AND comp.component_name  = 'oracle.swd.opatch' ";

  /**
   * Used for oracle_home targets, whose components can be looked up directly by the home target
   * name.
   */
  private static final String GET_HOME_OPATCH_VERSION_OH =
    "select version from mgmt$oh_component where target_name = ? and component_name = 'oracle.swd.opatch'";

  private static final String GET_OH_DETAILS = "SELECT OUI_HOME_NAME, ORACLE_BASE FROM mgmt$oh_home_info WHERE HOST_NAME=? AND HOME_LOCATION=?";

  /**
   * Counts distinct target names on a host whose OracleHome or INSTALL_LOCATION equals any of
   * three path spellings. Eight binds: host plus three paths, twice. UNION removes duplicates, so
   * a target carrying both properties counts once.
   */
  private static final String TARGET_COUNT_FOR_HOME =
    "SELECT count(1) FROM " + "( " + "SELECT tgt.target_name " + "FROM mgmt_targets tgt, mgmt$target_properties prop " +
  "WHERE tgt.host_name=? " + "AND tgt.target_guid = prop.target_guid " + "AND prop.property_name='OracleHome' " +
  "AND prop.property_value IN (?, ?, ?) " + "UNION " + "SELECT tgt.target_name " +
  "FROM mgmt_targets tgt, mgmt$target_properties prop " + "WHERE tgt.host_name=? " +
  "AND tgt.TARGET_GUID = prop.target_guid " + "AND prop.property_name='INSTALL_LOCATION' " +
  "AND prop.property_value IN (?,?,?)" + ")";

  private static final String HOME_NAME_COUNT = "SELECT count(1) FROM mgmt$oh_home_info WHERE HOST_NAME=? AND OUI_HOME_NAME=?";

  /**
   * Counts status rows for one patch, platform and release; isPatchDownloaded turns a zero count
   * into true.
   */
  private static final String GET_CURRENTLY_DOWNLOADING_PATCHES =
    "SELECT count(*) FROM mgmt_patch_download_status WHERE PATCH_ID=? and PLATFORM_ID=? and RELEASE_ID=?";

  /**
   * Anonymous PL/SQL block with one bind, which registerCallbackForExeInst fills with the
   * execution instance GUID as RAW.
   */
  private static final String REGISTER_EXE_INST_CALLBACK =
    "BEGIN " + "em_patch_central.register_exe_inst_callback(?)" + ";" + "END;";

  /**
   * Binds target type, host name and three spellings of one home path, and matches on the
   * OracleHome property only.
   */
  private static final String GET_EMTARGETS_BY_TYPE_HOST_HOME =
    " SELECT t.target_name " + "  FROM mgmt_targets t, mgmt_target_properties p " + " WHERE t.target_type = ? " +
  "  AND t.host_name = ? " + "  AND p.property_name = 'OracleHome' " + "  AND p.property_value IN (?,?,?) " +
  " AND t.target_guid = p.target_guid";

  private static final String GET_HOST_BY_TARGET = "SELECT host_name FROM mgmt_targets WHERE target_name = ? AND target_type = ?";

  private static final String GET_PLAN_NAME_BY_GUID = "SELECT name FROM gc_pc_plans WHERE plan_guid = hextoraw(?)";

  /**
   * Returns host_name, emd_url and current availability status code for one target; a target
   * without an availability row yields nothing.
   */
  private static final String SQL_CHECK_HOST_VALIDATE_UP =
    "select t.host_name, t.emd_url,s.availability_status_code"
      + " from mgmt_targets t, MGMT$AVAILABILITY_CURRENT s" + " where t.target_name=?"
      + " and t.target_type=? and s.target_name=t.target_name and s.target_type=t.target_type";

  /**
   * Matches only when the current availability status code is 1, so any other status counts as not
   * up.
   */
  private static final String SQL_CHECK_HOST_UP =
    "select 1 from MGMT$AVAILABILITY_CURRENT where target_name = ? and target_type = ? and availability_status_code = 1";
  
  private static final String OMS_PROP_CONSUMER = "oracle.sysman.core.patch.consumer";

  /**
   * A row exists only if a run of the given job type succeeded (status_internal 5) and ended
   * within one day of the repository's UTC sysdate.
   */
  private static final String HAS_SUCCEEDED_JOB_RUN_IN_LAST_DAY =
    "SELECT 1 FROM MGMT$JOB_EXECUTION_HISTORY " +
    " WHERE job_type = ? AND end_time IS not null " +
    " AND end_time > = (MGMT_GLOBAL.SYSDATE_UTC - 1) " +
    " AND status_internal = 5"; // Succeeded state.
  
  /**
   * Prefix stripped by getStepnameFromPasswordProperty to recover a step name from a property
   * name.
   */
  private static final String PASSWORD_PREFIX = "password_";
  
  /**
   * Matches a hex GUID against the PAF executions view; isJobExecution interprets the presence or
   * absence of a row.
   */
  private static final String CHECH_IF_PAF_EXECUTION =
    "select 1 from GC$PAF_EXECUTIONS where execution_guid = hextoraw(?)";

  public static final String PC_RB_CLASS = "oracle.sysman.emInternalSDK.core.patch.resource.PCResourceMsg";

  private static final String GET_TARGET_TYPE_FOR_PLUGIN_DISP_NAME =
    "SELECT type_display_name " + " FROM mgmt_target_types " + " WHERE target_type=? and plugin_id=?";

  /**
   * Returns the ARUID property of the host that the target with the given GUID lives on.
   */
  public static final String TARGET_PLATFORM_FROM_HOST =
    "select property_value from mgmt$target_properties where property_name='ARUID' and target_name in (select host_name from mgmt$target where target_guid = ?)";

  /**
   * Returns the display label of a pack only when the pack is defined for the target type and the
   * license view has no row for that pack, type and target name. A row therefore means a missing
   * license.
   */
  private static final String CHECK_LICENSE =
    "select distinct pack_display_label from MGMT_LICENSE_DEFINITIONS d where d.pack_label = ? and d.target_type = ? and not exists (select v.pack_name from MGMT_LICENSE_VIEW v where v.pack_name = d.pack_label and v.target_type = d.target_type and v.target_name = ?)";

  /**
   * Config property naming the directory used for extracting patches; getPatchingTempDirectory
   * falls back to java.io.tmpdir.
   */
  private static final String TMP = "oracle.sysman.core.patch.tmp_location";
  
  /**
   * Runs CHECH_IF_PAF_EXECUTION for the given hex id and returns true when no row matches and
   * false when a row exists.
   */
  public static boolean isJobExecution(Connection conn, String executionID) throws SQLException
  {
    
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      pStmt = conn.prepareStatement(CHECH_IF_PAF_EXECUTION);
      pStmt.setString(1, executionID);
      rs = pStmt.executeQuery();
      
      if(!rs.next())
      {
        return true;
      }
      else
      {
        return false;
      }

    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }

  }
  

  
  /**
   * This method is used to reqtrieve the messages from the log resource bundle.
   * 
   * @param msgKey
   * @return the message string.
   */
  public static String getAdvisorMessage(String msgKey)
  {
    // Resolves the key in the PatchAdvisorLogResourceMsg bundle using the current execution
    // context's locale; a missing key surfaces as MissingResourceException from getMessage.
    return getMessage(PatchAdvisorLogResourceMsg.class.getName(), msgKey);
  }

  /**
   * This is used for get the opatch Patch from swlib based on the parameters passed
   * 
   * @param conn
   *          DB connection
   * @param user
   *          EM user name
   * @param targetName
   *          name of the target whose opatch component we are searching
   * @param targetType
   *          type of the target whose opatch component we are searching
   * 
   * @return PatchInfo patch
   * 
   * @throws SQLException
   */
  public static PatchInfo getOPatchCompFromSwlib(Connection conn, String user, String targetName, String targetType)
    throws SQLException
  {

    String version;

    String platformID;
    PatchInfo patch = null;

    // Chains three lookups: the OPatch version installed in the target's home, the target's ARU
    // platform, then a software library search for that pair. Any exception, SQLException
    // included, is logged and the method returns null, so callers must treat null as "not found or
    // failed".
    try
    {

      version = getOPatchCompVersion(conn, targetName, targetType);
      platformID = getTargetPlatform(conn, targetName, targetType);
      patch = getOPatch(conn, user, version, platformID);
    }
    catch (Exception e)
    {
      LOGGER.severe("Error while searching opatch upgrade component", e);
    }

    return patch;
  }

  public static PatchInfo getOPatch(Connection conn, String user, String version, String platform)
    throws Exception
  {
    // Stays null when the software library has no OPatch entry for this version and platform, so
    // callers receive null rather than an empty PatchInfo.
    PatchInfo opatchInfo = null;

    PatchStoreHelper patchStoreHelper = PatchHelperFactory.getPatchStoreHelper();
    Patch opatch = patchStoreHelper.getOPatchFromSwlib(conn, version, platform);

    if (opatch != null)
    {
      opatchInfo = new PatchInfo();
      opatchInfo.setPatchID(opatch.getPatchID());
      // The patch data field carries the library URN in string form, which later code can parse
      // back with URN.fromString.
      opatchInfo.setPatchData(opatch.getUrn().toString());
      opatchInfo.setPatchPlatform(opatch.getPlatformID());
      opatchInfo.setPatchProduct(opatch.getProductID());
      opatchInfo.setPatchRelease(opatch.getReleaseID());
      opatchInfo.setPatchType(opatch.getType());
    }

    return opatchInfo;
  }

  public static URN getPatchURN(Patch patch, Connection conn, String emUser) 
    throws ComponentException, Exception
  {
    URN patchURN = null;

    String patchID = patch.getPatchID();

    // Without a patch id no search is attempted and null is returned.
    if (patchID == null || patchID.isEmpty())
    {
      return null;
    }

    String releaseID = patch.getReleaseID();
    // Blank release, platform and language ids are normalised to "" so the search criteria never
    // receive null or whitespace-only values.
    if (releaseID == null || EMPTY.equals(releaseID.trim()))
    {
      releaseID = "";
    }

    String platformID = patch.getPlatformID();
    if ((platformID == null) || (EMPTY.equals(platformID.trim())))
    {
      platformID = "";
    }

    String languageID = patch.getLanguageID();
    if (languageID == null || EMPTY.equals(languageID.trim()))
    {
      languageID = "";
    }

    PatchSearchCriteria patchSearchCriteria = new PatchSearchCriteria(patchID, releaseID, platformID, languageID);
    PatchStoreHelper patchStoreHelper = PatchHelperFactory.getPatchStoreHelper();
    String[] patchURNs = patchStoreHelper.getPatchURNs(conn, patchSearchCriteria);
    if ((patchURNs != null) && (patchURNs.length > 0))
    {
      // When the library holds several matching URNs, only the first one returned is used; an
      // empty or null result leaves the URN null.
      patchURN = URN.fromString(patchURNs[0]);
    }

    return patchURN;
  }

  public static String getTargetGuid(Connection conn, String tgtName, String tgtType)
    throws SQLException
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String retString = null;
    try
    {
      // mgmt$target_properties has one row per property, so the first row's GUID is taken. The
      // GUID comes back as hex via rawtohex, and a target with no property rows yields null.
      pStmt =
        conn.prepareStatement(" SELECT rawtohex(target_guid) " + " FROM mgmt$target_properties " + " WHERE target_name = ? " +
        " AND target_type = ?");
      pStmt.setString(1, tgtName);
      pStmt.setString(2, tgtType);
      rs = pStmt.executeQuery();

      if (rs.next())
      {
        retString = rs.getString(1);
      }

    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return retString;
  }

  public static String getTgtVersion(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    try
    {
      // Resolves the version in two stages. First it looks up the deploy class registered for the
      // target, creates it through its no-argument constructor and calls getTargetVersion
      // reflectively. If that class is missing or returns a blank version, it falls back to
      // getDefaultTgtVersion. SQLException is logged and rethrown; any other failure is logged and
      // null is returned.
      String targetGuid = getTargetGuid(conn, targetName, targetType);

      Target target = new Target(targetName, targetType, targetGuid, null, null);

      String deployClassName = new PCDataAccessLayer(conn).lookupDeployClass(target);
      if (deployClassName != null && !deployClassName.isEmpty())
      {
        Class deployClass = Class.forName(deployClassName);
        Object deployObj = deployClass.newInstance();

        // getMethod throws NoSuchMethodException instead of returning null when the method is
        // absent, and that exception ends in the final catch, which returns null.
        Method tgtVersionMethod = deployClass.getMethod("getTargetVersion", Connection.class, Class.forName("java.lang.String"), Class
            .forName("java.lang.String"));

        if (tgtVersionMethod != null)
        {
          // The reflective call passes the target type before the target name, matching the
          // parameter order that getTargetVersion is looked up with.
          Object tgtVersion = tgtVersionMethod.invoke(deployObj, conn, targetType, targetName);

          String version = (String) tgtVersion;

          if (version != null && !version.isEmpty())
          {
            return version;
          }
          else
          {
            return getDefaultTgtVersion(conn, targetName, targetType);
          }
        }
        else
        // tgtVersionMethod is null
        {
          return getDefaultTgtVersion(conn, targetName, targetType);
        }
      }
      else
      // deployClassName is null or empty
      {
        return getDefaultTgtVersion(conn, targetName, targetType);
      }
    }
    catch (SQLException e)
    {
      LOGGER.warning("Unable to get the System Target Integrator for patching the target - " + targetName, e);
      throw e;
    }
    catch (InvalidDataException e)
    {
      LOGGER.warning("Unable to get the System Target Integrator for patching the target - " + targetName, e);
    }
    catch (DBOperationFailedException e)
    {
      LOGGER.warning("Unable to get the System Target Integrator for patching the target - " + targetName, e);
    }
    catch (MissingDataException e)
    {
      LOGGER.warning("Unable to get the System Target Integrator for patching the target - " + targetName, e);
    }
    catch (ClassNotFoundException e)
    {
      LOGGER.warning("Unable to get the System Target Integrator for patching the target - " + targetName, e);
    }
    catch (IllegalAccessException | InstantiationException e)
    {
      LOGGER.warning("Unable to get the System Target Integrator for patching the target - " + targetName, e);
    }
    // catch all the other exceptions, e.g. from the reflective invocation
    catch (Exception e)
    {
      LOGGER.warning("Unable to get the System Target Integrator for patching the target - " + targetName, e);
    }

    return null;
  }

  private static String getDefaultTgtVersion(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    String targetVersion = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    // Oracle home targets take the version of their top-level installed component. Every other
    // type reads a target property whose name depends on the type.
    if (targetType.equalsIgnoreCase("oracle_home"))
    {
      pStmt =
        conn.prepareStatement("SELECT version " + " FROM mgmt$oh_component " + " WHERE target_name = ? "
          + " AND is_top_level = '1'");
      pStmt.setString(1, targetName);
    } 
    else
    {
      // Default property for types not listed below. For example "has" or "cluster" read
      // CRSVersion, "oracle_exadata" reads releaseVersion, and the four OMS-related types read
      // version. Type matching ignores case.
      String verPropName = "orcl_gtp_target_version";
      if ((targetType.equalsIgnoreCase("cluster")) || (targetType.equalsIgnoreCase("has")))
      {
        verPropName = "CRSVersion";
      } 
      else if (targetType.equalsIgnoreCase("osm_cluster"))
      {
        verPropName = "DBVersion";
      } 
      else if (targetType.equalsIgnoreCase("fusion_apps_instance"))
      {
        verPropName = "version";
      } 
      else if (targetType.equalsIgnoreCase("oracle_exadata"))
      {
        verPropName = "releaseVersion";
      } 
      else if ((targetType.equalsIgnoreCase("oracle_ibswitch")) || (targetType.equalsIgnoreCase("oracle_si_netswitch")))
      {
        verPropName = "ModelVersion";
      } 
      else if (isOMSTargetType(targetType))
      {
        verPropName = "version";
      }

      pStmt =
        conn.prepareStatement(" SELECT property_value " + " FROM MGMT_TARGET_PROPERTIES PROP, " + "MGMT_TARGETS TGT " +
        " WHERE PROP.TARGET_GUID=TGT.TARGET_GUID " + " AND TGT.TARGET_NAME=? " + " AND PROP.PROPERTY_NAME=? " +
        "AND TGT.TARGET_TYPE=?");
      pStmt.setString(1, targetName);
      pStmt.setString(2, verPropName);
      pStmt.setString(3, targetType);
    }

    // Only the first row is used, and null is returned when the target has no such component or
    // property.
    try
    {
      rs = pStmt.executeQuery();

      if (rs.next())
      {
        targetVersion = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return targetVersion;
  }

  private static boolean isOMSTargetType(String targetType)
  {
    // Case-insensitive test against the four OMS-side target types; getDefaultTgtVersion uses it
    // to choose the "version" property.
    if (!("oracle_oms".equalsIgnoreCase(targetType)) && !("oracle_oms_console".equalsIgnoreCase(targetType)) &&
        !("oracle_oms_pbs".equalsIgnoreCase(targetType)) && !("oracle_emrep".equalsIgnoreCase(targetType)))
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  public static boolean isOHLessTarget(Target t)
  {
    // A target counts as having no Oracle home exactly when getOracleHome returns null; t itself
    // must not be null.
    if (null == t.getOracleHome())
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public static String getTargetPlatform(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    String targetPlatform = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    // Home targets keep their own path in INSTALL_LOCATION, other targets keep their home path in
    // OracleHome; PLATFORM_ID_QUERY binds the chosen name. The comparison with "oracle_home" is
    // case-sensitive.
    String propName = targetType.equals("oracle_home") ? "INSTALL_LOCATION" : "OracleHome";

    try
    {
      pStmt = conn.prepareStatement(PLATFORM_ID_QUERY);
      pStmt.setString(1, targetName);
      pStmt.setString(2, targetType);
      pStmt.setString(3, propName);

      rs = pStmt.executeQuery();

      if (rs.next())
      {
        targetPlatform = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return targetPlatform;
  }

  public static String getPlatformFromHost(Connection conn, String targetGuid)
  {
    String platform = EMPTY;
    PreparedStatement ps = null;
    ResultSet rs = null;

    // The GUID is bound as a plain string with no hextoraw conversion.
    String sql =
      "select property_value from mgmt$target_properties where "
        + "property_name='ARUID' and target_name in " + "(select host_name from mgmt$target where target_guid = ?)";

    try
    {
      ps = conn.prepareStatement(sql);
      ps.setString(1, targetGuid);
      rs = ps.executeQuery();
      if (rs.next())
        platform = rs.getString(1);
    }
    catch (SQLException e)
    {
      // SQL failures are logged and turn into the empty-string default, as does a missing row, so
      // callers cannot tell "no platform" from "query failed".
      LOGGER.severe("Failed to get the platform for the target - ", targetGuid, e);
      return platform;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    return platform;
  }

  public static String getTargetName(Connection conn, String targetGuid)
    throws SQLException
  {
    String targetName = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try
    {
      // Returns the name for a hex GUID, or null when no target has that GUID.
      pStmt = conn.prepareStatement(TARGET_NAME_FROM_GUID);
      pStmt.setString(1, targetGuid);
      rs = pStmt.executeQuery();

      if (rs.next())
      {
        targetName = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return targetName;
  }

  public static String getTargetType(Connection conn, String targetGuid) throws SQLException
  {
    String targetType = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try
    {
      // Same lookup as getTargetName but returns the type column; null when the GUID is unknown.
      pStmt = conn.prepareStatement(TARGET_TYPE_FROM_GUID);
      pStmt.setString(1, targetGuid);
      rs = pStmt.executeQuery();

      if (rs.next())
      {
        targetType = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return targetType;
  }

  public static String getOPatchID(Connection conn) throws SQLException
  {
    String opatchID = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try
    {
      pStmt = conn.prepareStatement(OPATCH_ID_QUERY);
      rs = pStmt.executeQuery();
      if (rs.next())
      {
        opatchID = rs.getString(1);
      }

    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    // A null or empty repository value falls back to the fixed OPatch patch id on the next line.
    if (opatchID != null && !opatchID.isEmpty())
      return opatchID;
    return "6880880"; //Returned the base OPatch bug for opatch update.
  }

  public static String getReleaseName(Connection conn, String releaseID) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    String sql = GET_REL_NAME_FRM_ID;

    // Starts as the empty string, so an unknown release id yields "" rather than null.
    String relName = EMPTY;

    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, releaseID);

      rs = stmt.executeQuery();
      if (rs != null)
      {
        if (rs.next())
        {

          relName = rs.getString(1);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return relName;
  }
  
  public static String getLongReleaseName(String releaseID)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    String sql = GET_LONG_REL_NAME_FRM_ID;

    String retVal = EMPTY;
    
    Connection conn = null;
    try
    {
      // Takes its own connection from PCHelper rather than a caller's. A SQL error is swallowed
      // and turns into the empty-string result.
      conn = PCHelper.getConnection();
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, releaseID);

      rs = stmt.executeQuery();
      if (rs != null)
      {
        if (rs.next())
        {

          retVal = rs.getString(1);
        }
      }
    }
    catch (SQLException e)
    {
      return retVal;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return retVal;
  }

  private static long convertReleaseToLong(String relString)
  {
    String[] releases = relString.split("[^0-9]"); // split the whole string not by decimals but by non-numbers
    if (releases.length < 6)
    {
      // append '.0's at the end
      int noOfZerosToAppend = 6 - releases.length;
      StringBuffer sb = new StringBuffer(relString);
      for (int i = 0; i < noOfZerosToAppend; i++)
      {
        sb.append(".0");
      }
      relString = sb.toString();
    }
    String replacedString = relString.replaceAll("[^0-9]", "");
    return Long.parseLong(replacedString);
  }

  public static boolean isVersionLesser(String givenVersion, String reqdVersion)
  {
    // Delegates to PCUtilities.isPatchReleaseApplicable with the flag false; the comparison rules
    // live there.
    return PCUtilities.isPatchReleaseApplicable(givenVersion, reqdVersion, false);
  }

  public static String getHostOSName(Connection conn, String targetName)
    throws SQLException
  {
    String targetOS = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try
    {
      pStmt = conn.prepareStatement(HOST_OS_QUERY);
      pStmt.setString(1, targetName);

      rs = pStmt.executeQuery();

      if (rs.next())
      {
        targetOS = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return targetOS;
  }
  
  public static String getOHGuid(Connection conn, String host, String oh) throws SQLException
  {
    String ohGuid = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try
    {
      // The GUID is found under any of the three spellings of the home path on the given host,
      // restricted to home_type 'O'; null when none match.
      String[] paths = getPathCombinations(oh);

      pStmt = conn.prepareStatement(GET_ORACLE_HOME_GUID_QUERY);
      pStmt.setString(1, host);
      pStmt.setString(2, paths[0]);
      pStmt.setString(3, paths[1]);
      pStmt.setString(4, paths[2]);

      rs = pStmt.executeQuery();

      if (rs.next())
      {
        ohGuid = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return ohGuid;
  }

  /**
   * Return the combinations of a given path.
   * 
   * @param path
   * @return combinations
   *          - Includes the path without trailing separator + path with '/' and '\' at the end, after trimming all
   *          preceding and ending whitespaces of the path.
   */
  public static String[] getPathCombinations(String path)
  {
    // Index 0 is the path without a trailing separator, index 1 ends in '/', index 2 ends in '\'.
    // For example " /u01/oh/ " gives "/u01/oh", "/u01/oh/" and "/u01/oh\". Only one trailing
    // separator is removed, and a null path throws NullPointerException.
    String[] combinations = new String[3];

    // remove all whitespaces before and after the string
    path = path.trim();

    if (!(path.endsWith("/") || path.endsWith("\\")))
    {
      combinations[0] = path;
      combinations[1] = combinations[0] + "/";
      combinations[2] = combinations[0] + "\\";
    }
    else
    {
      combinations[0] = path.substring(0, path.length() - 1);
      if (path.endsWith("/"))
      {
        combinations[1] = path;
        combinations[2] = combinations[0] + "\\";
      }
      else if (path.endsWith("\\"))
      {
        combinations[2] = path;
        combinations[1] = combinations[0] + "/";
      }
    }

    return combinations;
  }

  /**
   * retrieves string from resource bundle for Patching Console use
   * 
   * @param key
   *          - resource bundle key
   * @return String resource
   */
  public static String getString(String key)
  {
    // Looks up the key in the PatchAdvisorResourceMsg bundle with the JVM default locale. A
    // missing bundle or key is logged and the key itself is returned, so this overload never
    // throws MissingResourceException.
    String str = key;
    try
    {
      str = getString("oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorResourceMsg", key);
    }
    catch (MissingResourceException ne)
    {
      LOGGER.warning("Invalid resource key", ne);
    }
    return str;
  }

  /**
   * retrieves string from resource bundle
   * 
   * @param key
   *          - resource bundle key
   * @param objs
   *          - array of formatting parameters
   * @return String resource
   */
  public static String getString(String key, Object[] objs)
  {
    String str = key;
    try
    {
      // Because getString(key) falls back to the key, a missing key is formatted as if it were the
      // pattern; a malformed pattern still throws IllegalArgumentException.
      str = MessageFormat.format(getString(key), objs);
    }
    catch (MissingResourceException e)
    {
      throw e;
    }
    catch (IllegalArgumentException e)
    {
      throw e;
    }
    return str;
  }

  /**
   * retrieves string from resource bundle
   * 
   * @param sRes
   *          - resource file
   * @param key
   *          - resource bundle key
   * @param objs
   *          - array of formatting parameters
   * @return String resource
   */
  public static String getString(String sRes, String key, Object[] objs)
  {
    String str = key;
    try
    {
      // Unlike the one-bundle overload, a missing bundle or key here propagates as
      // MissingResourceException to the caller.
      str = MessageFormat.format(getString(sRes, key), objs);
    }
    catch (MissingResourceException e)
    {
      throw e;
    }
    catch (IllegalArgumentException e)
    {
      throw e;
    }
    return str;
  }

  /**
   * retrieves string from resource bundle
   * 
   * @param sRes
   *          - resource file
   * @param key
   *          - resource bundle key
   * @return String resource
   */
  public static String getString(String sRes, String key)
  {
    try
    {
      ResourceBundle rb = null;
      try
      {
        // Uses the JVM default locale. Both catch blocks rethrow unchanged, so missing bundles and
        // keys reach the caller.
        rb = ResourceBundle.getBundle(sRes);
      }
      catch (MissingResourceException e)
      {
        throw e;
      }
      return rb.getString(key);
    }
    catch (MissingResourceException e)
    {
      throw e;
    }
  }

  /**
   * retrieves string from resource bundle
   * 
   * @param sRes
   *          - resource file
   * @param locale
   *          - locale
   * @param key
   *          - resource bundle key
   * @param objs
   *          - array of formatting parameters
   * @return String resource
   */
  public static String getString(String sRes, Locale locale, String key, Object[] objs)
  {
    String str = key;
    try
    {
      str = MessageFormat.format(getString(sRes, locale, key), objs);
    }
    catch (MissingResourceException e)
    {
      throw e;
    }
    catch (IllegalArgumentException e)
    {
      throw e;
    }
    return str;
  }

  /**
   * retrieves string from resource bundle
   * 
   * @param sRes
   *          - resource file
   * @param locale
   *          - locale
   * @param key
   *          - resource bundle key
   * @return String resource
   */
  public static String getString(String sRes, Locale locale, String key)
  {
    try
    {
      ResourceBundle rb = null;
      try
      {
        // Same as the two-argument form but resolves the bundle for the given locale, falling back
        // through the usual ResourceBundle candidate chain.
        rb = ResourceBundle.getBundle(sRes, locale);
      }
      catch (MissingResourceException e)
      {
        throw e;
      }
      return rb.getString(key);
    }
    catch (MissingResourceException e)
    {
      throw e;
    }
  }

  /**
   * retrieves message from resource bundle considering EM user's browser preferences
   * 
   * @param sRes
   *          - resource file
   * @param key
   *          - resource bundle key
   * @return String resource
   */
  public static String getMessage(String sRes, String key)
  {
    // The locale comes from the current EMExecutionContext, so the same key can resolve to
    // different text for different sessions.
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    return getString(sRes, locale, key);
  }

  /**
   * retrieves message from resource bundle considering EM user's browser preferences
   * 
   * @param sRes
   *          - resource file
   * @param key
   *          - resource bundle key
   * @param objs
   *          - array of formatting parameters
   * @return String resource
   */
  public static String getMessage(String sRes, String key, Object[] objs)
  {
    // Formats the localised pattern with MessageFormat; {0}, {1} and so on in the bundle text take
    // objs in order.
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    return getString(sRes, locale, key, objs);
  }

  /**
   * 
   * @param hostName
   * @return true if hostName is a Windows Host
   * @throws TargetException
   */
  public static boolean isHostOSWindows(String hostName) throws TargetException
  {

    TargetManager tgtMgr = TargetManager.getInstance();

    // Reads the host's OS property through TargetManager rather than the repository query used by
    // getHostOSName; only the exact value "Windows", ignoring case, counts.
    TargetInstance tgt = tgtMgr.getTargetInstance(hostName, "host");
    String os = tgt.getProperty("OS");

    return "Windows".equalsIgnoreCase(os);

  }

  /**
   * Method to build the output message for execution details table
   * 
   * @param outputBuild
   * @param msg
   */
  public static void appendOutputMsgWithTime(StringBuilder outputBuild, String msg)
  {
    if ((outputBuild != null) && (msg != null))
    {
      // Adds one line of the form "[dd_MM_yyyy_HH_mm_ss] msg" ending in a newline. A null builder
      // or message is silently skipped.
      outputBuild.append("[" + PAUtils.getTimeStamp() + "] " + msg + "\n");
    }
  }

  public static Vector processBOTargetVector(Vector sourceVector, String type)
  {
    int sizeVec = 0;
    // Each element becomes "element | type", for example "db1" with type "oracle_database" gives
    // "db1 | oracle_database". A null input yields an empty vector.
    Vector returnVector = new Vector();
    if (sourceVector != null)
    {
      sizeVec = sourceVector.size();
    }
    for (int i = 0; i < sizeVec; i++)
    {
      String blkTgt = sourceVector.get(i) + " | " + type;
      returnVector.add(blkTgt);
      if (LOGGER.isFineEnabled())
      {
        LOGGER.fine("Marking for Blackout =>" + blkTgt);
      }
    }
    return returnVector;
  }

  public static Vector processBOTargetListValue(List sourceVector, String type)
  {
    int sizeVec = 0;
    Vector returnVector = new Vector();
    if (sourceVector != null)
    {
      sizeVec = sourceVector.size();
    }
    for (int i = 0; i < sizeVec; i++)
    {
      // Elements must be ScalarValue; their actual values are paired with the type in the same
      // "value | type" form as processBOTargetVector.
      String blkTgt = ((ScalarValue) sourceVector.get(i)).getActualValue() + " | " + type;
      returnVector.add(blkTgt);
      if (LOGGER.isFineEnabled())
      {
        LOGGER.fine("Marking for Blackout =>" + blkTgt);
      }
    }
    return returnVector;
  }

  public static Vector getTargetNamesFromPropertyValues(Vector propertyValues, String propertyName, String targetType, Connection conn,
    String hostName) throws SQLException
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    // For each property value, every target of the given type on the host whose property equals it
    // is added, so one value can add several names or none. Names are not de-duplicated across
    // values.
    Vector targetNames = new Vector();
    if (propertyValues != null && !propertyValues.isEmpty())
    {
      for (int i = 0; i < propertyValues.size(); i++)
      {
        String propVal = (String) propertyValues.elementAt(i);

        try
        {
          if (LOGGER.isFineEnabled())
          {
            LOGGER
              .fine("SQL QUERY 'GET_TARGET_NAME'\n STATEMENT => " + GET_TARGET_NAME + "\n PARAMETER => " + targetType + " , " +
                    propertyName + " , " + propVal + " , " + hostName);
          }

          // The statement is prepared and closed once per property value; the finally block inside
          // the loop keeps the earlier statements from staying open.
          pStmt = conn.prepareStatement(GET_TARGET_NAME);
          pStmt.setString(1, targetType);
          pStmt.setString(2, propertyName);
          pStmt.setString(3, propVal);
          pStmt.setString(4, hostName);
          pStmt.setString(5, targetType);
          rs = pStmt.executeQuery();
          // The default is only ever overwritten inside the loop, so a value with no matching
          // target contributes nothing to the result.
          String tgtName = propVal; // defaulting to propVal
          while (rs.next())
          {
            tgtName = rs.getString(1);
            targetNames.add(tgtName);

            if (LOGGER.isFineEnabled())
            {
              LOGGER.fine("Storing the target name as : " + tgtName);
            }

          }
        }
        finally
        {
          JDBCUtil.close(pStmt, rs);
        }
      }
    }
    else
    {
      return targetNames;
    }

    return targetNames;
  }

  public static Vector getTargetNamesFromPropertyListValues(List propertyValues, String propertyName, String targetType, Connection conn,
    String hostName) throws SQLException
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    // Same as getTargetNamesFromPropertyValues, except the property values are read from
    // ScalarValue elements of a List.
    Vector targetNames = new Vector();
    if (propertyValues != null && !propertyValues.isEmpty())
    {
      for (int i = 0; i < propertyValues.size(); i++)
      {
        String propVal = ((ScalarValue) propertyValues.get(i)).getActualValue();

        try
        {
          if (LOGGER.isFineEnabled())
          {
            LOGGER
              .fine("SQL QUERY 'GET_TARGET_NAME'\n STATEMENT => " + GET_TARGET_NAME + "\n PARAMETER => " + targetType + " , " +
                    propertyName + " , " + propVal + " , " + hostName);
          }

          pStmt = conn.prepareStatement(GET_TARGET_NAME);
          pStmt.setString(1, targetType);
          pStmt.setString(2, propertyName);
          pStmt.setString(3, propVal);
          pStmt.setString(4, hostName);
          pStmt.setString(5, targetType);
          rs = pStmt.executeQuery();
          String tgtName = propVal; // defaulting to propVal
          while (rs.next())
          {
            tgtName = rs.getString(1);
            targetNames.add(tgtName);

            if (LOGGER.isFineEnabled())
            {
              LOGGER.fine("Storing the target name as : " + tgtName);
            }

          }
        }
        finally
        {
          JDBCUtil.close(pStmt, rs);
        }
      }
    }
    else
    {
      return targetNames;
    }

    return targetNames;
  }

  /**
   * Compares two release versions
   * 
   * @param input
   *          release version
   * @return true if release is > than homeVersion, false otherwise
   */
  public static boolean compareRelease(String release, String homeVersion)
  {
    // True only when compareReleaseDetail returns 1, meaning release is strictly newer than
    // homeVersion; equal, older or null inputs give false.
    int retCode = compareReleaseDetail(release, homeVersion);
    if (retCode > 0)
    {
      return true;
    }
    return false;
  }

  /**
   * Compares two release versions and return case based on comparison
   * 
   * @param input
   *          release version
   * @param homeVersion
   * @return 1 if homeVersion < release; 0 if homeVersion == release; -1 if homeVersion > release or either is null
   */
  public static int compareReleaseDetail(String release, String homeVersion)
  {
    if (release == null || homeVersion == null)
    {
      return -1;
    }
    StringTokenizer str = new StringTokenizer(release, ".");
    StringTokenizer sth = new StringTokenizer(homeVersion, ".");
    String str1 = null, str2 = null, str3 = null, str4 = null, sth1 = null, sth2 = null, sth3 = null, sth4 = null;
    //release
    if (str.hasMoreTokens())
      str1 = str.nextToken();
    if (str.hasMoreTokens())
      str2 = str.nextToken();
    if (str.hasMoreTokens())
      str3 = str.nextToken();
    if (str.hasMoreTokens())
      str4 = str.nextToken();
    //homeVersion
    if (sth.hasMoreTokens())
      sth1 = sth.nextToken();
    if (sth.hasMoreTokens())
      sth2 = sth.nextToken();
    if (sth.hasMoreTokens())
      sth3 = sth.nextToken();
    if (sth.hasMoreTokens())
      sth4 = sth.nextToken();

    if (str1 != null && sth1 != null)
    {
      if (Integer.parseInt(sth1) < Integer.parseInt(str1))
        return 1; //homeVersion < release
      else if (Integer.parseInt(sth1) > Integer.parseInt(str1))
        return -1; //homeVersion > release
      else if (str2 != null && sth2 != null)
      {
        if (Integer.parseInt(sth2) < Integer.parseInt(str2))
          return 1; //homeVersion < release
        else if (Integer.parseInt(sth2) > Integer.parseInt(str2))
          return -1; //homeVersion > release
        else if (str3 != null && sth3 != null)
        {
          if (Integer.parseInt(sth3) < Integer.parseInt(str3))
            return 1; //homeVersion < release
          else if (Integer.parseInt(sth3) > Integer.parseInt(str3))
            return -1; //homeVersion > release
          else if (str4 != null && sth4 != null)
          {
            if (Integer.parseInt(sth4) < Integer.parseInt(str4))
              return 1; //homeVersion < release
            else if (Integer.parseInt(sth4) > Integer.parseInt(str4))
              return -1; //homeVersion > release
            else
              return 0; //homeVersion == release
          }
          else
          {
            return 0; //homeVersion == release
          }
        }
        else
        {
          return 0;//homeVersion == release
        }
      }
      else
      {
        return 0;//homeVersion == release
      }
    }
    else
    {
      return 0;//homeVersion == release
    }
  }

  /**
   * Method to return a trimmed and Formatted path string without trailing "\" or "/".
   * 
   * @param path
   *          string
   * 
   * @return A trimmed path string without trailing "\" or "/".
   * 
   */
  public static String getTrimmedPath(String path)
  {
    if (path == null)
    {
      return path;
    }
    // Trims whitespace and removes at most one trailing '/' or '\'; null is returned unchanged.
    String trimmedPath = path.trim();

    if ((trimmedPath.endsWith("\\")) || (trimmedPath.endsWith("/")))
    {
      trimmedPath = trimmedPath.substring(0, trimmedPath.length() - 1);
    }

    return trimmedPath;
  }

  /**
   * gets the Timestamp appended for various processes to be created
   * 
   * @return String
   */
  public static String getTimeStamp()
  {

    // A new formatter is created on each call and uses the JVM default time zone; the pattern
    // joins day, month, year and 24-hour time with underscores.
    Format formatter = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss");
    Date date = new Date();
    String timestamp = formatter.format(date);


    return timestamp;

  }

  /**
   * gets the current EM user
   * 
   * @param conn
   * @return String
   * @throw SQLException
   */
  public static String getEMUser(Connection conn) throws SQLException
  {
    String retVal = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      // The current user comes from the repository session through a PL/SQL function, so the
      // result depends on the session state of the given connection; null if no row.
      pStmt = conn.prepareStatement("SELECT mgmt_user.get_current_em_user( ) FROM DUAL");
      pStmt.clearParameters();
      rs = pStmt.executeQuery();
      
      if (rs.next())
      {
        retVal = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return retVal;
  }

  /**
   * returns true if a Vector of given patches cantains anyone having post script file
   * 
   * @param p_urns
   *          p_urn of one or more given patches
   * @param conn
   *          database connection
   * @param user
   *          current EM user
   * @return string "true" if any of the patch xml cntains the tag "post_script" else false
   */
  public static String hasPostScript(Vector p_urns, Connection conn, String user)
  {
    try
    {
      // Returns "true" for the first patch zip that has an entry whose name contains psu_root.sh
      // or cpu_root.sh, or a patchmd.xml entry whose text contains "post_script". Zips are scanned
      // in order and the scan stops at the first hit. Any exception, including a null stream, is
      // logged and gives "false".
      for (int i = 0; i < p_urns.size(); i++)
      {
        String urn_string = (String) p_urns.get(i);
        InputStream patchIS = getPatchStreamFromSwlib(urn_string, conn, user);
        ZipInputStream patchZipIS = new ZipInputStream(patchIS);
        ZipEntry entry;
        try
        {
          while ((entry = patchZipIS.getNextEntry()) != null)
          {
            String fileName = entry.getName();
            if (fileName.indexOf("psu_root.sh") != -1)
            {
              return "true";
            }
            if (fileName.indexOf("cpu_root.sh") != -1)
            {
              return "true";
            }
            if (fileName.indexOf("patchmd.xml") != -1)
            {
              // Zip entries with unknown size report -1. In that case the whole entry is read with
              // readAllBytes and the copy loop below is skipped, because offset < size is false.
              int size = (int) entry.getSize();
              byte bytes[] = size < 0 ? patchZipIS.readAllBytes() : new byte[size];
              // read the entry contents into the buffer
              int offset = 0;
              int read;
              while (offset < size && (read = patchZipIS.read(bytes, offset, size - offset)) > 0)
              {
                offset += read;
              }
              // The entry bytes are decoded with the platform default charset before searching for
              // the marker text.
              String contents = new String(bytes);
              if (contents.indexOf("post_script") != -1)
              {
                return "true";
              }
            }
          }
        }
        finally
        {
          try
          {
            patchZipIS.close();
          }
          catch (IOException e)
          {
            // ignore
          }
        }
      }

      return "false";

    }
    catch (Exception e)
    {
      LOGGER.severe("Exception: Error in looking for post script. ", e);
      return "false";
    }
  }

  /**
   * returns true if a ListValue of given patches contains anyone having post script file
   * 
   * @param p_urns
   *          p_urn of one or more given patches
   * @param conn
   *          database connection
   * @param user
   *          current EM user
   * @return string "true" if any of the patch xml cntains the tag "post_script" else false
   */
  public static String hasPostScriptLSV(List<ScalarValue> p_urns, Connection conn, String user)
  {
    try
    {
      for (int i = 0; i < p_urns.size(); i++)
      {
        String urn_string = p_urns.get(i).getActualValue();
        InputStream patchIS = getPatchStreamFromSwlib(urn_string, conn, user);
        // A patch with no stream in the library ends the whole check with "false", without looking
        // at the URNs that follow.
        if (patchIS == null)
          return "false";
        ZipInputStream patchZipIS = new ZipInputStream(patchIS);
        ZipEntry entry;
        try
        {
          while ((entry = patchZipIS.getNextEntry()) != null)
          {
            String fileName = entry.getName();
            if (fileName.indexOf("psu_root.sh") != -1)
            {
              return "true";
            }
            if (fileName.indexOf("cpu_root.sh") != -1)
            {
              return "true";
            }
            if (fileName.indexOf("patchmd.xml") != -1)
            {
              int size = (int) entry.getSize();
              byte bytes[] = size < 0 ? patchZipIS.readAllBytes() : new byte[size];
              // read the entry contents into the buffer
              int offset = 0;
              int read;
              while (offset < size && (read = patchZipIS.read(bytes, offset, size - offset)) > 0)
              {
                offset += read;
              }
              String contents = new String(bytes);
              if (contents.indexOf("post_script") != -1)
              {
                return "true";
              }
            }
          }
        }
        finally
        {
          try
          {
            patchZipIS.close();
          }
          catch (IOException e)
          {
            // ignore
          }
        }
      }

      return "false";

    }
    catch (Exception e)
    {
      LOGGER.severe("Exception: Error in looking for post script. ", e);
      return "false";
    }
  }

  /**
   * gets the product name for the product ID.
   * 
   * @param conn
   *          Database connection.
   * @param productId
   *          Product ID.
   * @return Product Name.
   * 
   */
  public static String getProductName(Connection conn, String productId) throws SQLException
  {
    String productName = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try
    {
      // Returns null when the product id is unknown.
      pStmt = conn.prepareStatement(GET_PROD_NAME_BY_ID);
      pStmt.setString(1, productId);
      rs = pStmt.executeQuery();
      if (rs.next())
      {
        productName = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return productName;
  }
  
  public static String getProductFamilybyProduct(Connection conn, String productId) throws SQLException
  {
    String productFamilyId = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try
    {
      pStmt = conn.prepareStatement(PAUtils.GET_PROD_FAMILY_BY_PROD);
      pStmt.setString(1, productId);
      rs = pStmt.executeQuery();
      if (rs.next())
      {
        productFamilyId = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    // "10" is the fallback family when the product maps only to family 10, which the query
    // excludes, or to no family at all.
    if(productFamilyId == null)
    {
      productFamilyId = "10";
    }
    return productFamilyId;
  }

  /**
   * checks whether the agent for a particular host (involved in the rollback process) is up and
   * reachable
   * 
   * @param conn
   *          Database connection.
   * @param hostName
   *          host name.
   * @return truw if agent up and reachable, false if not.
   * 
   */
  public static boolean checkIfAgentForHostIsReachable(Connection conn, String hostName)
    throws SQLException, CommException
  {

    PreparedStatement ps = null;
    ResultSet rs = null;
    String emdUrl = null;
    try
    {
      if (LOGGER.isFineEnabled())
      {
        LOGGER
          .fine("Get Agent URL = \n Calling SQL Query 'GET_EMD_URL_FOR_HOST'\n STATEMENT = SELECT emd_url  FROM mgmt_targets  WHERE target_name=? AND target_type='host'\n PARAMETERS = " +
                hostName);
      }

      // Finds the agent URL of the host target; the client is built from whatever was found.
      ps =
        conn.prepareStatement("SELECT emd_url " + " FROM mgmt_targets " + " WHERE target_name=? AND target_type='host'");

      ps.setString(1, hostName);
      rs = ps.executeQuery();

      if (rs.next())
      {
        emdUrl = rs.getString(1);
      }
    }
    catch (SQLException e)
    {
      LOGGER.severe("SQLException while running GET_EMD_URL_FOR_HOST");
      throw e;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    EMDClient emdClient = EMDClient.createRemoteEMDClient(emdUrl);
    boolean result = false;
    try
    {
      // A CommException from ping is logged and reported as unreachable (false); only a
      // SQLException from the lookup propagates.
      result = emdClient.ping();
    }
    catch (CommException e)
    {
      LOGGER.warning(e.getMessage());
    }

    return result;
  }
  
  /**
   * 
   * @param conn
   * @param userName
   * @param targetGuid
   * @return
   * @throws SQLException
   */
  public static boolean checkIfUserHasManagePatchTargetPriv(Connection conn, String userName, String targetGuid)
          throws SQLException
  {
    CallableStatement callStmt = null;
    try
    {
      callStmt = conn.prepareCall("{? = call MGMT_USER.HAS_PRIV(?, ?, ?)}");
      if (LOGGER.isFineEnabled())
      {
        LOGGER.fine("[ checkIfUserHasManagePatchTargetPriv ] Calling Function \n Statement =: {? = call MGMT_USER.HAS_PRIV(?, ?, ?)}");
      }
      callStmt.registerOutParameter(1, java.sql.Types.INTEGER);
      callStmt.setString(2, userName);
      callStmt.setString(3, "MANAGE_TARGET_PATCH");

      if (LOGGER.isFineEnabled())
      {
        LOGGER.fine("[ checkIfUserHasManagePatchTargetPriv ] Parameter [ 1 . Types.INTEGER , 2 . userName =: " + userName
            + " , 3. MANAGE_TARGET_PATCH ]");
      }
      callStmt.setString(4, targetGuid);
      callStmt.execute();
      
      // MGMT_USER.HAS_PRIV returns an integer; any non-zero value counts as holding
      // MANAGE_TARGET_PATCH on the target GUID.
      return callStmt.getInt(1) != 0;
    }
    finally
    {
      JDBCUtil.close(callStmt);
    }
  }
  
  /**
   * 
   * @param perm
   * @return true if the check is successful
   */
  public static boolean checkIfUserHasPrivilege(EMPermission perm)
  {
    // Returns false when there is no security context, no authorisation service, or when the
    // permission check throws; true only when checkEMPermission says so.
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    if (sc == null)
    {
      if (LOGGER.isFineEnabled())
      {
        LOGGER.fine("No EMSecurityContext object found! Access granted.");
      }
      return false;
    }
    
    EMAuthzService as = sc.getEMAuthzService();
    if (as == null)
    {
      if (LOGGER.isFineEnabled())
      {
        LOGGER.fine("Checking user privilege \"" + perm.getPrivilege()
            + "\" - EMAuthzService object retrieved was null! Access denied.");

      }
      return false;
    }
    try
    {
      return as.checkEMPermission(perm);
    }
    catch (Exception e)
    {
      LOGGER.severe("Error while checking for user privilege \"" + perm.getPrivilege() + "\"", e);
    }
    return false;
  }

  @Deprecated
  public static boolean checkIfUserHasOperatorPrivOnTarget(Connection conn, String userName, String targetGuid)
    throws SQLException
  {
    // Kept as an alias that checks MANAGE_TARGET_PATCH through the single-GUID overload.
    return checkIfUserHasManagePatchTargetPriv(conn, userName, targetGuid);
  }

  /**
   * 
   * @param conn
   * @param userName
   * @param targetGuids
   * @return
   * @throws SQLException
   */
  @Deprecated
  public static String[] checkIfUserHasOperatorPrivOnTargets(Connection conn, String userName, String[] targetGuids)
    throws SQLException
  {
    // Alias for the array overload of checkIfUserHasManagePatchTargetPriv.
    return checkIfUserHasManagePatchTargetPriv(conn, userName, targetGuids);
  }
  public static String[] checkIfUserHasManagePatchTargetPriv(Connection conn, String userName, String[] targetGuids)
    throws SQLException
  {
    OracleCallableStatement callStmt = null;
    try
    {
      // The hex GUIDs are sent as one MGMT_USER_GUID_ARRAY collection. The PL/SQL function returns
      // the subset of GUIDs on which the user holds MANAGE_TARGET_PATCH.
      ARRAY targetGuidARRAY = JDBCUtil.getArray(conn, "MGMT_USER_GUID_ARRAY", targetGuids);
      callStmt = (OracleCallableStatement) conn.prepareCall("{? = call gc$user.filter_objects_by_priv(?, ?, ?)}");
      
      if (LOGGER.isFineEnabled())
      {
        LOGGER
          .fine("[ checkIfUserHasManagePatchTargetPriv ] Calling Function \n Statement =: {? = call gc$user.filter_objects_by_priv(?, ?, ?)}");
      }

      callStmt.registerOutParameter(1, OracleTypes.ARRAY, "MGMT_USER_GUID_ARRAY");
      callStmt.setString(2, userName);
      callStmt.setString(3, "MANAGE_TARGET_PATCH");
      
      if (LOGGER.isFineEnabled())
      {
        LOGGER.fine("[ checkIfUserHasManagePatchTargetPriv ] Parameter [ 1 . OracleTypes.ARRAY , 2 . userName =: " + userName
            + " , 3. MANAGE_TARGET_PATCH ]");
      }
      
      callStmt.setArray(4, targetGuidARRAY);
      
      
      callStmt.execute();
      
      ARRAY hasPrivTargetGuidArray = callStmt.getARRAY(1);
      
      if (hasPrivTargetGuidArray != null)
      {
        // Each returned element is RAW bytes, converted back to a hex string with RAW.stringValue
        // so callers get the same form they passed in. A null collection gives an empty array.
        Object[] tgtGuidRAWs = (Object[]) hasPrivTargetGuidArray.getArray();
        String[] strArray = new String[tgtGuidRAWs.length];
        for (int i = 0; i < tgtGuidRAWs.length; i++){
          byte[] guidBytes = (byte[]) tgtGuidRAWs[i];
          strArray[i] = new RAW(guidBytes).stringValue();
        }
        return strArray;
      }
    }
    finally
    {
      JDBCUtil.close(callStmt);
    }
    return new String[] {};
  }
  /**
   * 
   * @param conn
   * @param target
   * @param rollbackList
   * @return
   * @throws SQLException
   */
  public static Map<String,StringBuffer> getRollbackPatchesForEachOracleHome(Connection conn,
                                                                             Target target,
                                                                             String rollbackList) throws SQLException
  {

    // Maps each associated home path to a comma-separated list of patch ids recorded on that home
    // for this target and host that also occur in rollbackList.
    Map<String,StringBuffer> rollback_map = new HashMap<String,StringBuffer> ();


    // Loop through all the associated oracle homes of the target

    OracleHome oh = target.getOracleHome();
    // The target must have an Oracle home; getOracleHome returning null would stop here with
    // NullPointerException.
    List<OracleHome> assocOHList = oh.getAssociatedOracleHomes();

    Iterator<OracleHome> ohIterator = assocOHList.iterator();

    String hostName = target.getHostName();
    String targetGUID = target.getGUID();

    while (ohIterator.hasNext())
    {
      OracleHome latestOH = ohIterator.next();
      String ohPath = latestOH.getOracleHomePath();
      StringBuffer rollbackPatches = null;
      // Repeated home paths share one buffer, so their patch ids accumulate in a single list under
      // that path.
      if (!rollback_map.containsKey(ohPath))
      {
        rollbackPatches = new StringBuffer();
        rollback_map.put(ohPath, rollbackPatches);
      }
      else
      {
        rollbackPatches = rollback_map.get(ohPath);
      }



      ResultSet rs = null;
      PreparedStatement pStmt = null;
      try
      {

        pStmt = conn.prepareStatement(GET_PATCH_APPLIED_ON_OH);
        pStmt.clearParameters();
        pStmt.setString(1, hostName);
        pStmt.setString(2, targetGUID);
        pStmt.setString(3, ohPath);


        rs = pStmt.executeQuery();


        while (rs.next())
        {
          String cur_patch = rs.getString(1);
          // Membership is a substring test on rollbackList, not a comparison of whole ids.
          if (rollbackList.indexOf(cur_patch) > -1)
          {
            // The comma goes in only after the first id, so the list never starts or ends with a
            // separator.
            if (rollbackPatches.length()>0)
              rollbackPatches.append(",");
            rollbackPatches.append(cur_patch);

          }
        }
      }
      catch (SQLException e)
      {
        LOGGER.severe("SQLException while running GET_PATCH_APPLIED_ON_OH");
        throw e;
      }
      finally
      {
        JDBCUtil.close(pStmt, rs);
        pStmt = null;
      }

    }

    return rollback_map;

  }
  /**
   * 
   * @param agentGUID
   * @param conn
   * @return
   * @throws SQLException
   */
  public static String getAgentUrl(String agentGUID, Connection conn) throws SQLException
  {

    String url = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    // Returns the agent URL for an oracle_emd target given as a hex GUID; null when none.
    final String sql =
      "select emd_url from mgmt_targets" + " where target_type='oracle_emd' and target_guid= hextoraw(?) ";

    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, agentGUID);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        url = rs.getString(1); // get the first entry from result set
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    { JDBCUtil.close(stmt, rs); }

    return url;
  }
  /**
   * 
   * @param command
   * @param params
   * @param targetName
   * @param targetType
   * @param credRef
   * @param input
   * @param output
   * @param pluginId
   * @return
   * @throws RemoteOperationException
   * @throws CommException
   * @throws UnsupportedEncodingException
   */
  public static int executeRemoteCommand(String command,
                                         String[] params, 
                                         String targetName, 
                                         String targetType, 
                                         EMCredentialReference credRef,
                                         String input, 
                                         String[] output, 
                                         String pluginId)
    throws RemoteOperationException, CommException, UnsupportedEncodingException
  {

    RemoteOperationInputStream result = null;
    try
    {
      RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);

      ByteArrayInputStream ip = null;
      long available = -1;
      if (input != null)
      {
        // Input is encoded as UTF-8 and its byte count passed on as the available length; without
        // input the stream is null and the length -1.
        ip = new ByteArrayInputStream(input.getBytes("UTF8"));
        available = ip.available();
      }

      result =
        remoteCtrl.remoteOperation(credRef, pluginId, command, params, ip, true, 0, false, -1, true, true, available, false);
      
      // When an output array is given, its first slot receives the synchronous output, capped by
      // getSyncOutput; the array must have at least one element.
      if (output != null)
        output[0] = getSyncOutput(new InputStreamReader(result, "UTF8"));
      
      return result.getExitVal();
    }
    catch (IllegalArgumentException ex)
    {
      // Illegal arguments, I/O errors and credential failures are all rethrown as
      // RemoteOperationException with the original as cause, so callers handle a single remote
      // error type.
      throw createRemoteOpException(ex);
    }
    catch (IOException e)
    {
      throw createRemoteOpException(e);
    }
    catch (EMCredentialException e)
    {
      throw createRemoteOpException(e);
    }
    finally
    {
      // The remote stream is closed on every path, and close errors are ignored so they cannot
      // hide the exit value or the original exception.
      if (result != null)
      {
        try
        {
          result.close();
        }
        catch (IOException e)
        {
          // ignore
        }
      }
    }
  }

  /**
   * 
   * @param targetName
   * @param targetType
   * @param credRef
   * @param input
   * @param output
   * @return
   * @throws RemoteOperationException
   * @throws CommException
   * @throws UnsupportedEncodingException
   */
  public static int executePerlScriptByRemoteCtrl(String targetName,
                                                  String targetType,
                                                  EMCredentialReference credRef,
                                                  String input, 
                                                  String[] output)
    throws RemoteOperationException, CommException, UnsupportedEncodingException
  {

    // Runs the agent's perl with the agent's perl library on the include path. The placeholder
    // tokens are passed through as they stand, and the plugin id is empty.
    String command = "%perlbin%/perl";
    String[] params = { "-I", "%emd_root%/perl/lib" };
    String pluginId = "";
    return executeRemoteCommand(command,params,targetName,targetType,credRef,input,output,pluginId);

  }
  /**
   * 
   * @param reader
   * @return
   * @throws RemoteOperationException
   * @throws IOException
   */
  private static String getSyncOutput(Reader reader) throws RemoteOperationException, IOException
  {
    
    BufferedReader br = new BufferedReader(reader);
    // The cap is 50 * 1024 = 51200 characters of buffered text, not bytes. Once it is exceeded,
    // RemoteOperationException is thrown and the partial output is discarded.
    int MAX_SYNC_OUTPUT = 50 * 1024;
    
    StringBuilder s = new StringBuilder();
    String line = null;

    while ((line = br.readLine()) != null)
    {
      // readLine drops the original line endings, so every line is rejoined with "\n" whatever the
      // target platform used.
      s.append(line).append("\n");

      if (s.length() > MAX_SYNC_OUTPUT)
        throw new RemoteOperationException("***Output too large, use asynchronous remote operation instead***");
    }

    return s.toString();
  }

  /*
   * convert Exception to RemoteOperationException
   */
  private static RemoteOperationException createRemoteOpException(Exception e)
  {
    
    // Keeps the original message and attaches the exception as cause so the stack trace survives
    // the conversion.
    RemoteOperationException rme = new RemoteOperationException(e.getMessage());
    rme.initCause(e);
    return rme;
  }
  
  /**
   * 
   * @param conn
   * @param targetName
   * @param targetType
   * @return
   * @throws SQLException
   */
  public static String getEMDURL(Connection conn, String targetName, String targetType) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Looks up the emd_url of any target by name and type; null when the target is unknown.
    String sql = getEmdURL;
    String emd_url = null;

    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs != null)
      {
        if (rs.next())
        {
          emd_url = rs.getString(1);
        }
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return emd_url;
  }



  /**
   * 
   * @param conn
   * @param emdUrl
   * @return
   * @throws SQLException
   */
  public static String getAgentOwner(Connection conn, String emdUrl) throws SQLException
  {
    // Returns null for a missing agent URL without querying the repository.
    if (emdUrl == null || EMPTY.equals(emdUrl))
    {
      return null;
    }

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = PAUtils.GET_AGENT_OWNER;

    String agentOwner = null;

    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, emdUrl);
      rs = stmt.executeQuery();
      if (rs != null)
      {
        if (rs.next())
        {
          agentOwner = rs.getString(1);
        }
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return agentOwner;
  }

  /**
   * 
   * 
   * @param agentGUID
   * @param conn
   * @return
   * @throws SQLException
   */
  public static String getAgentStateDirectory(String agentGUID, Connection conn) throws SQLException
  {
    String stateDir = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    // Reads the AgentState property of the agent target given by hex GUID; null when it is not
    // recorded.
    final String sql =
      "select property_value from mgmt_target_properties" + " where target_guid = hextoraw(?) and property_name = 'AgentState' ";

    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, agentGUID);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        stateDir = rs.getString(1); // get the first entry from result set
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return stateDir;
  }
  /**
   * 
   * @param homePath
   * @return
   */
  public static String getFileSeparator(String homePath)
  {
    // Judges the separator by the path's first character only: a leading '/' means '/', anything
    // else, for example "C:\oh", means '\'. A null path throws NullPointerException.
    if (homePath.startsWith("/"))
      return "/";
    else
      return "\\";

  }
  
  /**
   * 
   * @param procName
   * @return
   * @throws ProcedureNotFoundException
   */
  public static Procedure getProcedure(String procName) throws ProcedureNotFoundException
  {
    Procedure procedure = null;
    try
    {
      // Asks the procedure library for the latest version with this name using a PCHelper
      // connection. Any failure is wrapped in ProcedureNotFoundException, but a null result from
      // the manager is returned as null.
      ProcedureManagerFactory procedureMgrFactory = ProcedureManagerFactory.instance(PCHelper.getConnection());
      ProcedureManager procedureMgr = procedureMgrFactory.getManager();
      procedure = procedureMgr.getLatestProcedureByName(procName);
    }
    catch(Exception e)
    {
      throw new ProcedureNotFoundException("Can not find the procedure \""+procName+"\"",
                                           e);
    }
    
    return procedure;
  }
  /**
   * 
   * @param oh
   * @param conn
   * @return
   * @throws SQLException
   */
  
  public static String getHomeTgtGUID(OracleHome oh, Connection conn) throws SQLException
  {
    String result = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      // Matches the home path exactly as given, unlike getOHGuid, which tries three
      // trailing-separator spellings.
      stmt = conn.prepareStatement(GET_HOME_TGT_GUID);
      stmt.setString(1, oh.getHostName());
      stmt.setString(2, oh.getOracleHomePath());

      rs = stmt.executeQuery();

      if (rs.next())
      {
        result = rs.getString(1);
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return result;
  }
  /**
   * 
   * @param agentGuidList
   * @param conn
   * @return
   * @throws SQLException
   */
  public static List<Target> getAgentTargets(String agentGuidList, Connection conn) throws SQLException
  {
    List<Target> agentTargetList = new ArrayList<Target>();
    // The list is split on commas without trimming, so "A1, B2" queries " B2" with a leading
    // space. GUIDs that match no agent are skipped.
    String[] guidArray = agentGuidList.split(",");
    for (String guid : guidArray)
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;


      try
      {
        stmt = conn.prepareStatement(GET_AGENT_INFO_BY_GUID);
        stmt.setString(1, guid);
        rs = stmt.executeQuery();
        String targetName = null;
        String targetType = null;
        String targetVersion = null;
        String targetPlatformID = null;
        if (rs.next())
        {
          targetName = rs.getString(1);
          targetType = rs.getString(2);
          targetVersion = rs.getString(3);
          // The platform for each agent is resolved through its OracleHome property in
          // getTargetPlatform, adding one more query per agent.
          targetPlatformID = PAUtils.getTargetPlatform(conn, targetName, targetType);
          Target sharedAgent = new Target(targetName, targetType, guid, targetVersion, targetPlatformID);
          agentTargetList.add(sharedAgent);
        }
      }
      catch (SQLException e)
      {
        throw e;
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }

    }

    return agentTargetList;
  }

  public static String getTargetTypeDisplayName(String targetType)
  {
    Connection conn = null;
    String typeDispName = targetType; // defaulting to self
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try
    {
      // Uses a PCHelper connection; an unknown type or a SQL error leaves the type name itself as
      // the result.
      conn = PCHelper.getConnection();
      pStmt = conn.prepareStatement(GET_TARGET_TYPE_DISP_NAME);
      pStmt.setString(1, targetType);
      rs = pStmt.executeQuery();
      if (rs.next())
      {
        typeDispName = rs.getString(1);
      }

    }
    catch (SQLException e)
    {
      // do nothing
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);

    }

    return typeDispName;
  }

  public static String getPlatformDisplayName(String platformID)
  {
    Connection conn = null;
    String platDispName = platformID; // defaulting to self
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try
    {
      // Same pattern as getTargetTypeDisplayName: the platform id itself is the fallback on no row
      // or SQL error.
      conn = PCHelper.getConnection();
      pStmt = conn.prepareStatement(GET_PLATFORM_DISP_NAME);
      pStmt.setString(1, platformID);
      rs = pStmt.executeQuery();
      if (rs.next())
      {
        platDispName = rs.getString(1);
      }
    }
    catch (SQLException e)
    {
      // do nothing
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return platDispName;
  }

  public static InputStream getPatchStreamFromSwlib(String patchURN, Connection conn, String user) throws Exception{

    PatchStoreHelper patchStoreHelper = PatchHelperFactory.getPatchStoreHelper();
    // Only the first zip stream is returned when the library yields several. The caller owns it
    // and must close it; null means no content was found.
    List<InputStream> patchStreamList = patchStoreHelper.getPatchZipStreamByURN(patchURN, conn);
    if((patchStreamList != null) && (!patchStreamList.isEmpty())){
      return patchStreamList.get(0);
    }
    
    return null;
  }

  public static String getJobTableURLByRFMJobName(HttpServletRequest request)
  {
    String jobTableURL = null;
    String consoleServletPath = EMServletUtil.getConsoleServletPath(request.getSession().getServletContext()) + "/";
    // The fixed filter values select RefreshFromMetalink jobs for all owners and types, starting
    // at row 1 with advanced search shown.
    Map viewJobProp = new HashMap(8);
    viewJobProp.put("filterTgtType", "0");
    viewJobProp.put("filterStatus", "-999");
    viewJobProp.put("filterTimeframe", "-100000");
    viewJobProp.put("runsOrExecutionsChoice", "default");
    viewJobProp.put("filterType", "RefreshFromMetalink");
    viewJobProp.put("startRow", "1");
    viewJobProp.put("filterOwner", "All Owners");
    viewJobProp.put("showAdvSearch", "true");
    jobTableURL = URLUtil.getURL(consoleServletPath + "jobs/jobsTable", viewJobProp, null);
    if (LOGGER.isFineEnabled())
    {
      LOGGER.fine("The job table URL filter by RFM job name returned from EM URL Helper is : " + jobTableURL);
    }
    return jobTableURL;
  }

  public static String getMOSCredentialsSettingPageURL(HttpServletRequest request)
  {

    String mosCredsSettingPageURL = null;
    String consoleServletPath = EMServletUtil.getConsoleServletPath(request.getSession().getServletContext()) + "/";
    // The preferences page path is appended to the console servlet path taken from the request's
    // servlet context.
    mosCredsSettingPageURL = consoleServletPath + "pref/mosCredentials";

    if (LOGGER.isFineEnabled())
    {
      LOGGER.fine("The MOS preferred credentials page URL returned from EM URL helper is : " +
                  mosCredsSettingPageURL);
    }
    return mosCredsSettingPageURL;
  }
  
  public static String convertDOMToString(Node doc, String docType)throws IOException {
    if(doc == null) {
      // A null node fails fast with NullPointerException before any transformer is built.
      throw new NullPointerException("Node cannot be null");
    }
    try {
    TransformerFactory tFactory = TransformerFactory.newInstance();
    Transformer transformer = tFactory.newTransformer();
    DOMSource source = new DOMSource(doc);
    StringWriter swriter = new StringWriter();
    StreamResult result = new StreamResult(swriter);
    // Output has no XML declaration, is indented, and carries a DOCTYPE system id only when one is
    // given. Any transformer failure is wrapped in IOException.
    transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    if(docType != null) {
      transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, docType);
    }
    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    transformer.transform(source, result);
    swriter.close();
    return swriter.toString();
    } catch (Exception e) {
      throw new IOException(e);
    }
  }
  
  public static Map<String,String> getOHDetails(Connection conn, String host, String path) throws SQLException
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    // An unknown home yields an empty map; a known home always gets both keys, with null columns
    // stored as "".
    Map<String,String> ohInfo = new HashMap<String, String>();
    try
    {
      pStmt = conn.prepareStatement(GET_OH_DETAILS);
      pStmt.setString(1, host);
      pStmt.setString(2, path);
      rs = pStmt.executeQuery();
      if(rs.next())
      {
        String ohName = rs.getString(1);
        String oBase = rs.getString(2);
        ohInfo.put("OUI_HOME_NAME", ohName!=null?ohName:EMPTY);
        ohInfo.put("ORACLE_BASE", oBase!=null?oBase:EMPTY);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    
    return ohInfo;
  }
  
  /**
   * 
   * @param conn
   * @param host
   * @param oh
   * @return
   * @throws SQLException
   */
  public static int getTargetCountForOH(Connection conn, String host, String oh) throws SQLException
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    int targetCount = 0;
    try
    {
      pStmt = conn.prepareStatement(TARGET_COUNT_FOR_HOME);
      // The same three spellings of the home path are bound twice, once for the OracleHome branch
      // of the query and once for the INSTALL_LOCATION branch.
      String[] pathCombinations = getPathCombinations(oh);
      pStmt.setString(1, host);
      pStmt.setString(2, pathCombinations[0]);
      pStmt.setString(3, pathCombinations[1]);
      pStmt.setString(4, pathCombinations[2]);
      pStmt.setString(5, host);
      pStmt.setString(6, pathCombinations[0]);
      pStmt.setString(7, pathCombinations[1]);
      pStmt.setString(8, pathCombinations[2]);
      rs = pStmt.executeQuery();
      if (rs.next())
      {
        targetCount = rs.getInt(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return targetCount;
  }
  
  /**
   * 
   * @param conn
   * @param host
   * @param name
   * @return
   * @throws SQLException
   */
  public static boolean isHomeNameUnique(Connection conn, String host, String name) throws SQLException
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    boolean isUnique = false;
    int count = 0;
    try
    {
      pStmt = conn.prepareStatement(HOME_NAME_COUNT);
      pStmt.setString(1, host);
      pStmt.setString(2, name);
      rs = pStmt.executeQuery();
      if (rs.next())
      {
        count = rs.getInt(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }

    // Unique means no home on the host already uses the name; any existing row makes it false.
    if (count == 0)
    {
      isUnique = true;
    }

    return isUnique;
  }
  
  /**
   * 
   * @param patchList
   * @return
   */
  public static String convertPatchListtoString(List<String> patchList)
  {
    // Joins with ", ", for example ["1", "2"] gives "1, 2"; an empty list gives "".
    StringBuffer patchStr = new StringBuffer();
    for (int i = 0; i < patchList.size(); i++)
    {
      if (i == 0)
        patchStr.append(patchList.get(i));
      else
        patchStr.append(", " + patchList.get(i));
    }
    return patchStr.toString();
  }
  
  /**
   * 
   * @param msgID
   * @param params
   * @param exceptionCaught
   */
  public static void raiseIncident(String msgID, Object[] params, Exception exceptionCaught)
  {
    // Diagnostic data is captured under the EMOMS component and the patch log bundle, so msgID
    // must be a key in PatchAdvisorLogResourceMsg.
    EMDiag emDiag =
      (EMDiagFactory.getInstance("EMOMS")).getEMDiagObject("oracle.sysman.core.patch",
                                                           PatchAdvisorLogResourceMsg.class.getName());
    emDiag.captureDiagData(msgID, params, exceptionCaught);
  }
  
  public static String getConnectionURL(Connection conn)
  {
    String connUrl = EMPTY;
    try
    {
      // Any failure reading metadata is logged and yields "".
      DatabaseMetaData dm = conn.getMetaData();
      connUrl = dm.getURL();
    }
    catch (Exception e)
    {
      LOGGER.severe("Exception occurred while getting database connection URL.",
                    e);
    }
    return connUrl;
  }
  public static String getConnectionStatus(Connection conn)
  {
    String connStatus = EMPTY;
    try
    {
      // Reports "Open" or "Closed"; an error while checking leaves "".
      connStatus = conn.isClosed() ? "Closed" : "Open";
    }
    catch (Exception e)
    {
      LOGGER.severe("Exception occurred while getting database status.",
                    e);
    }
    return connStatus;
  }
  
  public static String getOPatchCompVersion(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String version = null;

    try
    {
      // The query depends on whether the target is itself a home or a target living in one; the
      // first matching version wins and null means none.
      if ("oracle_home".equals(targetType))
      {
        pStmt = conn.prepareStatement(GET_HOME_OPATCH_VERSION_OH);
        pStmt.setString(1, targetName);
      }
      else
      {
        pStmt = conn.prepareStatement(GET_HOME_OPATCH_VERSION);
        pStmt.setString(1, targetName);
        pStmt.setString(2, targetType);
      }

      rs = pStmt.executeQuery();

      if (rs.next())
      {
        version = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }

    return version;

  }
  
  public static final boolean isPatchDownloaded(Connection conn, String patchId, String platformId, String releaseId)
    throws SQLException
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    boolean isDownloaded = false;
    int count = 0;

    try
    {
      // Counts status rows for the patch, platform and release triple; the method returns true
      // when the count is 0 and false otherwise.
      pStmt = conn.prepareStatement(GET_CURRENTLY_DOWNLOADING_PATCHES);
      pStmt.setString(1, patchId);
      pStmt.setString(2, platformId);
      pStmt.setString(3, releaseId);
      rs = pStmt.executeQuery();
      if (rs.next())
      {
        count = rs.getInt(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }

    if (count == 0)
    {
      isDownloaded = true;
    }

    return isDownloaded;
  }
  
  /**
   * 
   * @param conn
   * @param emUser
   * @return
   * @throws StorageException
   */
  public static boolean isSoftwareLibraryConfigured(Connection conn, String emUser) throws StorageException
  {

    // Sets the provisioning request context for this thread's caller and user, then asks the
    // storage manager whether a writeable location is configured.
    DeplContext ctx = new DeplContext(conn, emUser);
    ProvisioningRequest.setContext(ctx);

    // check whether writeable storage is configured
    StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
    return smgr.isWriteableStorageConfigured();

  }
  
  /**
   * 
   * @param sourceStr
   * @param subStr
   * @return
   */
  public static boolean containsPath(String sourceStr, String subStr) {
    // Matcher.quoteReplacement("\\") yields a regex that matches one backslash, so every '\'
    // becomes '/' before splitting.
    String sourceStrForSPlit = sourceStr.replaceAll(Matcher.quoteReplacement("\\"), "/");
    String subStrForSplit = subStr.replaceAll(Matcher.quoteReplacement("\\"), "/");
    
    String[] sourcePathComponents = sourceStrForSPlit.split("/");
    String[] subStrPathComponents = subStrForSplit.split("/");
    
    // True only when subStr has more path components than sourceStr and starts with all of them.
    // For example "/u01/app" and "/u01/app/oh" gives true, while equal paths give false. Trailing
    // separators are dropped by split, so "/u01/app/" behaves like "/u01/app".
    if(subStrPathComponents.length <= sourcePathComponents.length) {
      return false;
    }
    
    for(int i=0; i<sourcePathComponents.length; i++) {
      if(!sourcePathComponents[i].equals(subStrPathComponents[i])) {
        return false;
      }
    }
    
    return true;
  }
  
  public static String getPrereqComponentURN(String osName) throws ComponentException, ProcedureException{
    
    String componentPath = getPrereqCompPath(osName);
    
    URN compURN = null;
    
    ComponentManager mgr = ComponentManagerFactory.getInstance().getComponentManager();
    
    if(mgr != null){
      // Maps the fixed internal library path to a component URN; a missing component is logged
      // under EM-01915 and reported as ProcedureException.
      compURN = mgr.getURNForInternalPath(componentPath);
      
      if(compURN != null){
        return compURN.toString();
      } else {
        LOGGER.warning("EM-01915", componentPath);
        throw new ProcedureException("Missing component " + componentPath + ". Create the component and try again.");
      }
    } else {
      throw new ProcedureException("ComponentManager instance is null");
    }
    
  }
  
  public static String getPrereqCompPath(String osName){
    StringBuffer buff = new StringBuffer();
    buff.append("Patching/Oracle Patch Prerequisite Checker");
    buff.append("/");
    // For example "Linux" gives "Patching/Oracle Patch Prerequisite
    // Checker/linux/Components/OUI_OPATCH". Lower-casing uses the default locale.
    buff.append(osName.toLowerCase());
    buff.append("/");
    buff.append("Components");
    buff.append("/");
    buff.append("OUI_OPATCH");
    return buff.toString();
  }
  
  /**
   * 
   * @param instanceGuid
   * @throws SQLException
   */
  public static void registerCallbackForExeInst(String instanceGuid) throws SQLException
  {
    Connection conn = null;
    CallableStatement stmt = null;

    try
    {

      conn = PCHelper.getConnection();
      
      // The hex GUID is converted to RAW bytes because the PL/SQL procedure expects a RAW
      // argument; malformed hex fails here, before the call.
      RAW rInstanceGuid = new RAW(RAW.hexString2Bytes(instanceGuid));
      if (LOGGER.isFineEnabled())
      {
        LOGGER.fine("Registering callback for execution instance guid: " + instanceGuid);
      } // end if-block
      
      stmt = conn.prepareCall(REGISTER_EXE_INST_CALLBACK);
      stmt.setObject(1, rInstanceGuid);
      stmt.execute();
      if (LOGGER.isFineEnabled())
      {
        LOGGER.fine("Successfully registered callback for execution instance.");
      } // end if-block
    }
    catch (SQLException se)
    {
      LOGGER.severe("Error occurred while registering callback for execution instance guid: " + instanceGuid);
      throw se;
    }
    finally
    {
      JDBCUtil.close(stmt);
    } // end finally
  }

  public static Vector getTargetName(String targetType, String homePath, String hostName, Connection conn)
    throws SQLException
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    Vector targetNames = null;

    // Returns null, not an empty vector, when any argument is null or empty; otherwise the vector
    // may be empty.
    if (targetType != null && !targetType.isEmpty() && homePath != null && !homePath.isEmpty() && hostName != null &&
        !hostName.isEmpty())
    {

      targetNames = new Vector();

      try
      {
        if (LOGGER.isFineEnabled())
        {
          LOGGER
            .fine("SQL QUERY 'GET_EMTARGETS_BY_TYPE_HOST_HOME'\n STATEMENT =>  " + GET_EMTARGETS_BY_TYPE_HOST_HOME +
                  "\n TARGET TYPE  => " + targetType + " , \n HOST NAME => " + hostName + " , \n HOME PATH => " + homePath);
        }

        String[] homePaths = getPathCombinations(homePath);

        pStmt = conn.prepareStatement(GET_EMTARGETS_BY_TYPE_HOST_HOME);
        pStmt.setString(1, targetType);
        pStmt.setString(2, hostName);
        // All three spellings of the home path are bound so targets recorded with or without a
        // trailing separator are found.
        pStmt.setString(3, homePaths[0]);
        pStmt.setString(4, homePaths[1]);
        pStmt.setString(5, homePaths[2]);
        rs = pStmt.executeQuery();
        String tgtName = null;
        while (rs.next())
        {
          tgtName = rs.getString(1);
          targetNames.add(tgtName);

          if (LOGGER.isFineEnabled())
          {
            LOGGER.fine("Storing the target name as : " + tgtName);
          }

        }
      }
      finally
      {
        JDBCUtil.close(pStmt, rs);
      }

      return targetNames;

    }

    return targetNames;
  }

  public static String getHostName(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    String hostName = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try
    {
      // Returns the host_name column of the target; null when the target is unknown.
      pStmt = conn.prepareStatement(GET_HOST_BY_TARGET);
      pStmt.setString(1, targetName);
      pStmt.setString(2, targetType);

      rs = pStmt.executeQuery();

      if (rs.next())
      {
        hostName = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return hostName;
  }
  
  /**
   * Get length of sourceStr in bytes used for db column
   * @param conn
   * @param sourceStr
   * @return
   * @throws SQLException
   */
  public static int getLengthInBytes(Connection conn, String sourceStr) throws SQLException
  {
    if(sourceStr == null || sourceStr.isEmpty())
      return 0;
    
    // lengthb counts bytes in the database character set, which can exceed the Java character
    // count for multibyte text; null or empty input returns 0 without a query.
    final String GET_LENGTH_IN_BYTES = "select lengthb(?) from dual";
    
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    
    try
    {
      pStmt = conn.prepareStatement(GET_LENGTH_IN_BYTES);
      pStmt.setString(1, sourceStr);
      
      rs = pStmt.executeQuery();
      if(rs.next())
      {
        return rs.getInt(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    
    return 0;
  }

  public static String getPlanName(Connection conn, String planGuid) throws SQLException
  {

    PreparedStatement pStmt;
    ResultSet rs;

    String name;

    pStmt = null;
    rs = null;

    try
    {
      pStmt = conn.prepareStatement(GET_PLAN_NAME_BY_GUID);
      pStmt.setString(1, planGuid);

      rs = pStmt.executeQuery();

      // A plan GUID with no row returns null straight away; the finally block still closes the
      // statement.
      if(rs.next()){
        name = rs.getString(1);
      } else {
        return null;
      }

    }
    catch (SQLException e)
    {
        throw e;
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }

    return name;
  }
  
  /**
   * Prints the elapsed time for the specified action of a module
   * 
   * @param module
   * @param action
   * @param beginTimeMillis
   */
  public static void printPerformanceMetric(String module, String action, long beginTimeMillis)
  {
    if(LOGGER.isFineEnabled())
    {
      // The end time is read only when FINE logging is on, so the call costs nothing otherwise;
      // beginTimeMillis must come from System.currentTimeMillis.
      long endTimeMillis = System.currentTimeMillis();
      long elapsedTimeMillis = endTimeMillis - beginTimeMillis;
      LOGGER.fine("PATCH_PERFORMANCE: " + "<" + module + "> Times taken for " + action
                    + " (in Milliseconds): " + elapsedTimeMillis);
    }
  }

  public static String getConsumerName()
  {
    ConfigManager configManager = ConfigManager.getInstance();
    // Blank values are treated like an unset property: null is returned in both cases, otherwise
    // the trimmed value.
    String propValue = configManager.getProperty(OMS_PROP_CONSUMER); 
    if(propValue != null)
    {
      propValue = propValue.trim();
      if (!propValue.isEmpty())
      {
        return propValue;
      }
    }
    return null;
  }


  /**
   * Returns an instance of the class by the provided class name using the instance method as 
   * the default method for singleton classes
   * 
   * @param className
   * @return
   */
  public static Object instantiate(String className)
  {
    try
    {
      ClassLoader cl = Thread.currentThread().getContextClassLoader();

      // Loads without running static initialisers, through the context class loader. The class
      // must have a public static no-argument method named instance, whose invocation initialises
      // the class. Any failure is logged and gives null.
      Class c = Class.forName(className, false, cl);

      Method instanceMethod = c.getMethod("instance");
      
      return instanceMethod.invoke(null);
    }
    catch (Exception e)
    {
      LOGGER.severe("Error occurred when instantiating the given class \""+className+"\"", e);
    }
    
    return null;
  }


  /**
   * Checks if the input job has succeeded at least once in the last day
   * @param conn
   * @return
   */
  public static boolean hasJobSucceededInLastDay(Connection conn, String jobType) throws SQLException
  {
    boolean count = false;
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      stmt = conn.prepareStatement(HAS_SUCCEEDED_JOB_RUN_IN_LAST_DAY);
      stmt.setString(1, jobType);
      // The boolean is set only when at least one qualifying execution row exists.
      result = stmt.executeQuery();
      if (result != null)
      {
        if (result.next())
        {
          count = true;
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return count;
  }

  /**
   * Checks if the input host target exists or not
   * @param conn
   * @param targetName
   * @param targetType
   * @return List<String> The first argument in list is hostname, the second is emd_url.
   * The 3rd one is availability status
   */
  public static List<String> checkHostTargetValidateAndUp(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    List<String> result = new ArrayList<String>(3);

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = conn.prepareStatement(SQL_CHECK_HOST_VALIDATE_UP);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        // The list is filled positionally (host, emd_url, status) only when a row exists;
        // otherwise it stays empty, so callers must check its size before indexing.
        result.add(0, rs.getString(1));
        result.add(1, rs.getString(2));
        result.add(2, rs.getString(3));
      }
    }
    catch (SQLException e)
    {
      LOGGER.severe("Could not check if a specified target is up", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return result;
  }

  /**
   * Checks if the input target is up
   * @param conn
   * @param targetName
   * @param targetType
   * @return
   */

  public static boolean isTargetUp(Connection conn, String targetName, String targetType) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      // Availability status 1 is required, so an unknown target and a target in any other state
      // both give false.
      stmt = conn.prepareStatement(SQL_CHECK_HOST_UP);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();

      if (rs.next())
      {
        return true;
      }
    }
    catch (SQLException e)
    {
      LOGGER.severe("Could not check if a specified target is up", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return false;
  }
  
  /**
   * Gets the step name from password property of input step
   * @param propertyName
   * @return
   */
  public static String getStepnameFromPasswordProperty(String propertyName)
  {
    // Case-sensitive prefix test: "password_step1" gives "step1", while any name without the
    // prefix gives "".
    if(propertyName.startsWith(PAUtils.PASSWORD_PREFIX))
    {
      return propertyName.substring(PAUtils.PASSWORD_PREFIX.length());
    }
    else
    {
      return EMPTY;
    }
  }


  public static String getAgentTargetName(Connection conn, String hostName) throws SQLException
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try
    {
      // Returns "" rather than null when the host has no agent target.
      pStmt = conn.prepareStatement(GET_TARGET_NAME_FOR_AGENT);
      pStmt.setString(1, hostName);
      rs = pStmt.executeQuery();
      if(rs.next())
      {
        return rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return EMPTY;
  }
  
  /**
   * Returns true if the input patch is present
   * @param patchListValue
   * @param patchID
   * @return
   */
  public static boolean isPatchPresent(ListValue patchListValue, String patchID)
  {
    // Compares each entry's actual value to patchID with exact, case-sensitive equality and stops
    // at the first match; an empty or null list gives false.
    List patchList = patchListValue.getValues();
    boolean present = false;
    
    if(patchList == null || patchList.isEmpty())
    {
      return present;
    }
    
    Iterator patchListIter = patchList.iterator();
    ScalarValue entryInList = null;
    String aPatchID = null;

    while(patchListIter.hasNext())
    {
      entryInList = (ScalarValue)patchListIter.next();
      aPatchID = entryInList.getActualValue();
      if(aPatchID.equals(patchID))
      {
        present = true;
        break;
      }
    }
    return present;
  }


  /**
   * Method to derive the string to be assigned to the patch_data field
   * 
   * @param patch
   */
  public static String getPatchData(Patch patch)
  {
    // Produces "p<patchId>_<release>_<platform>_<language>_<family>"; null fields appear as the
    // text "null".
    StringBuffer patchData = new StringBuffer();
    patchData.append("p" + patch.getPatchID());
    patchData.append("_" + patch.getReleaseID());
    patchData.append("_" + patch.getPlatformID());
    patchData.append("_" + patch.getLanguageID());
    patchData.append("_" + patch.getProductFamilyID());
    
    return patchData.toString();
  }

  /**
   * Gets the target type display name for the given target type and plugin id
   * @param targetType
   * @param pluginID
   * @return Display name of the target type
   */
  public static String getTargetTypeDisplayName(String targetType, String pluginID)
  {
    Connection conn = null;
    String typeDispName = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    // Without a plugin id it falls back to the global lookup by type alone.
    if (pluginID == null || pluginID.isEmpty())
    {
      return getTargetTypeDisplayName(targetType);
    }

    try
    {
      conn = PCHelper.getConnection();
      pStmt = conn.prepareStatement(PAUtils.GET_TARGET_TYPE_FOR_PLUGIN_DISP_NAME);
      pStmt.setString(1, targetType);
      pStmt.setString(2, pluginID);
      rs = pStmt.executeQuery();
      if (rs.next())
      {
        typeDispName = rs.getString(1);
      }
    }
    catch (SQLException e)
    {
      // swallowing the exception
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }

    // If a valid disp value is returned then return it.
    if (typeDispName != null && !typeDispName.isEmpty())
    {
      return typeDispName;
    }

    // if typeDispName is not yet populated (perhaps a null or empty value is returned from DB), try getting
    // display value assuming the target type passed is a global target type.
    typeDispName = getTargetTypeDisplayName(targetType);

    // if typeDispName is still not yet populated, then defaulting it to targetType itself
    if (typeDispName == null || typeDispName.isEmpty())
    {
      typeDispName = targetType;
    }

    return typeDispName;
  }
  
  private static String checkLicense(Connection conn, String targetName, String targetType, String packName) throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      // Returns the missing pack's display label, or null when the target holds the license or the
      // pack is not defined for that type.
      stmt = conn.prepareStatement(CHECK_LICENSE);
      stmt.setString(1, packName);
      stmt.setString(2, targetType);
      stmt.setString(3, targetName);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        return rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return null;
  }

  public static boolean checkLicense(Connection conn, Map<String, List<Target>> packTargetMap, StringBuffer message) throws Exception
  {
    // if no packs are provided, no check needed.
    if (packTargetMap == null || packTargetMap.isEmpty())
    {
      return false;
    }

    String missing = null;
    // Gathers the labels of all missing pack and target pairs into one comma-separated string. For
    // example, pack A missing on one target and pack B on another give "A, B". A label repeats
    // when the same pack is missing on several targets.
    for (String pack : packTargetMap.keySet())
    {
      for (Target target : packTargetMap.get(pack))
      {
        String result = checkLicense(conn, target.getName(), target.getType(), pack);
        if (result != null)
        {
          if (missing == null)
          {
            missing = result;
          }
          else
          {
            missing += ", " + result;
          }
        }
      }
    }

    String error = null;
    try
    {
      String PATCH_RES_BUNDLE = "oracle.sysman.emInternalSDK.core.patch.rb.PatchResourceMsg";
      // The message is built and appended even when nothing is missing, with null filling the
      // slot. When the bundle lookup fails, a fixed English pattern is used instead.
      error = getMessage(PATCH_RES_BUNDLE, "MISSING_LICENSE_MSG", new Object[]
                                  { missing });
    }
    catch (Exception e)
    {
      error = MessageFormat.format("Missing licenses are \"{0}\"", new Object[]
                                   { missing });
    }
    message.append(error);

    // True only when no pack was found missing for any target.
    if (missing == null)
    {
      return true;
    }

    return false;
  }
  
  public static boolean checkMissingLicenseForSystemTarget(Target target, 
                                                           StringBuffer message)
  {
    // A null target, or a target whose system patch integrator lists no packs, counts as having no
    // missing licenses.
    if(target == null)
      return true;
        
    try
    {
      Connection conn = PCHelper.getConnection();
      SystemPatchDeploy spd = PCHelper.getSystemPatchDeploy(conn, target.getGUID());
      List<String> packs = spd.getLicensePacks(target);
      
      if(packs == null || packs.isEmpty())
        return true;
      
      // Every pack is checked against this single target by giving each one its own one-element
      // list.
      Map<String, List<Target>> input = new HashMap<String, List<Target>>();
      for(String pack : packs)
      {
        List<Target> list = new ArrayList<Target>();
        list.add(target);
        input.put(pack, list);
      }
      
      return checkLicense(conn, input, message);    
    }
    catch(Exception e)
    {
      // Any failure is logged, its message appended to the caller's buffer, and the method reports
      // the license check as failed.
      String emessage = "checkMissingLicenseForSystemTarget";
      LOGGER.severe(emessage + e.getMessage(), e);
      message.append(e.getMessage());
      return false;
    }
    
  }

  /**
   * This method gets the EM Config property value "oracle.sysman.core.patch.tmp_location" which is used to specify
   * the temp location for extracting the patches automatically. If the property is not set or incorrect, defaults to
   * using the JVM temp directory using system property "java.io.tmpdir"
   * @return tmpDirectory
   */
  public static String getPatchingTempDirectory()
  {
    String tmpDirectory = ConfigManager.getInstance().getProperty(TMP);
    // The configured value is used only if it names an existing directory; otherwise the JVM temp
    // directory is returned.
    if ((tmpDirectory == null) || tmpDirectory.isEmpty() || !new File(tmpDirectory).isDirectory()) {
      tmpDirectory = System.getProperty("java.io.tmpdir");
      if (LOGGER.isFineEnabled())
      {
        LOGGER.fine(
          MessageFormat.format(
            "EM Property ''{0}'' is not set or invalid. Defaulting to JVM tmp directory using system property ''{1}'' [{2}]", 
            TMP, "java.io.tmpdir", tmpDirectory));
      }
    }
    return tmpDirectory;
  }

  /**
   * Returns a least recently used cache of given size (LRU)
   */
  public static <K, V> Map<K, V> getLRUCache(final int size)
  {
    // The third constructor argument true makes the map keep access order, so get moves an entry
    // to the end. For example, with size 2: put a, put b, get a, put c evicts b.
    Map<K, V> cache = new LinkedHashMap<K, V>(size, 0.75f, true)
    {
      // put and get synchronise on this private lock; other map operations do not take it.
      private final Object lock = new Object();

      private static final long serialVersionUID = 1L;

      @Override
      protected boolean removeEldestEntry(Map.Entry<K, V> eldest)
      {
        // Called by LinkedHashMap after each insertion; returning true once the map holds more
        // than size entries removes the least recently accessed one.
        return size() > size;
      }

      @Override
      public V put(K key, V value)
      {
        synchronized (lock)
        {
          return super.put(key, value);
        }
      }

      @Override
      public V get(Object key)
      {
        synchronized (lock)
        {
          return super.get(key);
        }
      }
    };
    return cache;
  }


  /**
   * Gets the memory usage information of the JVM
   * @return memory usage info
   */
  public static String getMemoryUsageInfo()
  {
    // Free, total and max heap are divided by 1024 * 1024 with integer division, so fractions of a
    // megabyte are dropped.
    int MB = 1024 * 1024;
    String RB = "oracle.sysman.emInternalSDK.core.patch.rb.PatchResourceMsg";

    return getMessage(RB, "MEM_USAGE_INFO", new Object[]
                      { Runtime.getRuntime().freeMemory() / MB, Runtime.getRuntime().totalMemory() / MB, Runtime.getRuntime().maxMemory() / MB });
  }

  public static String getCountSize(double count)
  {
    final int MB = 1024 * 1024;
    final int KB = 1024;
    String size = null;
    // Counts of 1048576 or more are shown in MB, smaller ones in KB, with two decimals. For
    // example 1572864 gives "1.50 MB" and 512 gives "0.50 KB". The decimal separator follows the
    // default locale.
    if (count >= (MB))
      size = String.format("%.2f MB", count / MB);
    else
      size = String.format("%.2f KB", count / KB);

    return size;
  }


  public static String getFileSizeInfo(String fileSize, long time)
  {
    // The size string is parsed as a byte count, and an empty one counts as 0. The speed treats
    // time as milliseconds: bytes * 1000 / (ms * 1024 * 1024). For example 10485760 bytes in 2000
    // ms gives 5.000 MB/S, and a time of 0 or less gives 0.
    double count = LangUtil.isEmpty(fileSize) ? 0d : Double.parseDouble(fileSize);
    String speed = null;
    speed =
      String
        .format("%.3f MB/S", (time > 0 ? (count * 1000) / (time * 1024 * 1024) : (double) 0));

    String RB = "oracle.sysman.emInternalSDK.core.patch.rb.PatchResourceMsg";
    String info = getMessage(RB, "FILE_SIZE", new Object[]
                             { getCountSize(count), time, speed });
    return info;
  }
  
  public static String getCurrentTimeStamp()
  {
    // Uses the JVM default zone with millisecond precision and a 24-hour clock.
    return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS"));
  }
  
  public static String getTimeTakenInfo(Date start, Date end)
  {
    // Splits the elapsed milliseconds into whole minutes and leftover seconds. For example 125500
    // ms gives 2 minutes 5 seconds, and the remaining 500 ms is dropped.
    long time = end.getTime() - start.getTime();
    long minutes = ((time / 1000) / 60);
    long seconds = ((time / 1000) % 60);
    String RB = "oracle.sysman.emInternalSDK.core.patch.rb.PatchResourceMsg";
    String info = getMessage(RB, "TOTAL_TIME_TAKEN", new Object[] { minutes, seconds });
    return info;
  }


}
