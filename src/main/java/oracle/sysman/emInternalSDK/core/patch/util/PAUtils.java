package oracle.sysman.emInternalSDK.core.patch.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreHelper;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.eml.ecm.patch.ARUOrionService;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Utility class for Patch Advisor.
 */
public class PAUtils
{

  private static final Category s_log = Category.getInstance("eml.ecm.patch"); //$NON-NLS-1$

  // Query used for getting the target version
  private static final String TARGET_VERSION_QUERY = "SELECT property_value from" //$NON-NLS-1$
                                                     + " MGMT_TARGET_PROPERTIES PROP,MGMT_TARGETS TGT" //$NON-NLS-1$
                                                     + " WHERE  PROP.TARGET_GUID=TGT.TARGET_GUID "
                                                     + "AND TGT.TARGET_NAME=? and PROP.PROPERTY_NAME=?"; //$NON-NLS-1$

  private static final String REFRESHFROMMETALINK_COUNT =
    "begin MGMT_CRITICALPATCH_JOB.get_refreshfrommetalink_count(?, ?); end;";

  private static final String REFRESHFROMMETALINK_EXIST =
    "begin MGMT_CRITICALPATCH_JOB.get_refreshfrommetalink_exist(?, ?); end;";

  private static final String RFM_JOB_SCHEDULED_TIME =
    "begin MGMT_CRITICALPATCH_JOB.get_latest_rfm_scheduled_time(?, ?); end;";

  /**
   * Picks the highest version of the Oracle-supplied ('Y') procedure with the given name under the
   * PatchOracleSoftware application.
   */
  private static final String DEPLOYMENT_PROCEDURE_INFO_QUERY =
    "SELECT procs.procedure_guid, procs.name, procs.description " +
    " FROM mgmt_paf_procedures procs, " +
    "(SELECT name, application_name, MAX(version) AS max_version FROM mgmt_paf_procedures " +
    "WHERE application_name = 'PatchOracleSoftware' AND name = ? AND is_oracle = 'Y' " +
    "GROUP BY name, application_name) max_ver " +
    "WHERE procs.application_name = 'PatchOracleSoftware' AND " +
    "procs.name = max_ver.name AND " +
    "procs.version = max_ver.max_version AND " +
    "procs.is_oracle = 'Y'";

  /**
   * Picks the highest-version user copy ('N') of each procedure whose source is the named
   * Oracle-supplied procedure.
   */
  private static final String CUSTOM_PROCEDURE_INFO_QUERY =
    "SELECT procs.procedure_guid, procs.name, procs.description FROM mgmt_paf_procedures procs, " +
    "(SELECT name, application_name, max(version) as max_version FROM mgmt_paf_procedures " +
    "WHERE source_guid in (SELECT procedure_guid FROM mgmt_paf_procedures WHERE application_name = " +
    "'PatchOracleSoftware' AND name = ? AND is_oracle = 'Y') AND is_oracle = 'N' " +
    "GROUP BY name,application_name) max_ver " +
    "WHERE procs.application_name = 'PatchOracleSoftware' AND " +
    "procs.name = max_ver.name AND " +
    "procs.version = max_ver.max_version AND " +
    "procs.is_oracle = 'N'";

  // The PatchAdvisorResourceBundle class file holds the localized strings
  // required for PatchAdvisor
  private static final String PA_RB_CLASS = "oracle.sysman.pp.pa.rb.PatchAdvisorResourceBundle"; //$NON-NLS-1$


  // Apply critical patch deployment procedure types
  public static final String PATCH_STANDALONE_DB_DP_TYPE = "PATCH_STANDALONE_DB";
  public static final String PATCH_RAC_DB_ROLLING_DP_TYPE = "PATCH_RAC_DB_ROLLING";
  public static final String PATCH_RAC_DB_ALL_NODES_DP_TYPE = "PATCH_RAC_DB_ALL_NODES";
  public static final String PATCH_CRS_ROLLING_DP_TYPE = "PATCH_CRS_ROLLING";
  public static final String PATCH_CRS_ALL_NODES_DP_TYPE = "PATCH_CRS_ALL_NODES";
  public static final String PATCH_STANDALONE_ASM_DP_TYPE = "PATCH_STANDALONE_ASM";
  public static final String PATCH_APPLICATION_SERVER_DP_TYPE = "PATCH_APPLICATION_SERVER";

  // Platform Type values
  private static final String S_PLATFORM_TYPE_UNIX = "unix"; 
  private static final String S_PLATFORM_TYPE_WINDOWS = "windows"; 
  private static final String S_PLATFORM_TYPE_AIX = "aix";
  private static final String S_PLATFORM_TYPE_HDR_WINDOWS = "Windows"; 
  private static final String S_PLATFORM_TYPE_HDR_AIX = "AIX";

  // Query used for getting the ARU platform id of a target's Oracle home
  public static final String PLATFORM_ID_QUERY =
    "SELECT home_con_prop.property_value FROM MGMT_TARGETS tgt, MGMT_TARGET_PROPERTIES tgt_prop, " +
    "MGMT_TARGETS host_tgt, MGMT_ECM_SNAPSHOT snap, MGMT_INV_CONTAINER home, " +
    "MGMT_TARGET_PROPERTIES home_prop, MGMT_INV_CONTAINER_PROPERTY home_con_prop " +
    "WHERE tgt.target_name = ? AND tgt.target_guid = tgt_prop.target_guid " +
    "AND tgt.host_name=host_tgt.target_name AND host_tgt.target_type = 'host' " +
    "AND host_tgt.target_name = snap.target_name AND snap.target_type = 'host' " +
    "AND tgt.target_guid = home_prop.target_guid AND home_prop.property_name ='OracleHome' " +
    "AND home.snapshot_guid = snap.snapshot_guid AND home.container_guid = home_con_prop.container_guid " +
    "AND 'ARU_PLATFORM_ID' = home_con_prop.property_name";

  /**
   * This method gets the release version for a target
   *
   * @param conn
   * @param targetName
   * @return
   * @throws SQLException
   */
  public static String getTargetVersion(Connection conn, String targetName, String verPropName) throws SQLException
  {
    // Stays null when no row matches, so callers must handle a missing property.
    String targetVersion = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      pStmt = conn.prepareStatement(TARGET_VERSION_QUERY);
      pStmt.setString(1, targetName);
      pStmt.setString(2, verPropName);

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

  /**
   * This method can be used to convert a Version String in the "n.n.n.n.n.n" format
   * BEWARE:: releases like 10.2.0.4.0, 10.2.0.4 are equal
   *
   * @param relString
   * @return long value of the release
   */
  private static long convertReleaseToLong(String relString)
  {
    long releaseNO = 0L;

    String[] releases = relString.split("[^0-9]");

    // Padding to six fields lines up shorter versions with six-part ones: "10.2" becomes
    // "10.2.0.0.0.0" and is read as 1020000. Fields are not padded to a fixed width, so "10.10"
    // and "101.0" give the same number.
    if(releases.length < 6) {
         int noOfZerosToAppend = 6 - releases.length;
         StringBuffer sb = new StringBuffer(relString);
       for (int i=0;i< noOfZerosToAppend;i++) {
        sb.append(".0");
       }
       relString = sb.toString();
    }

    // Remove the . from between
    String replacedString = relString.replaceAll("[^0-9]", "");

    releaseNO = Long.parseLong(replacedString);

    return releaseNO;

  }

  /**
   * This method is used to check whether a given version X is lesser than
   * required version Y
   *
   * @param givenVersion
   * @param reqdVersion
   * @return true - if givenVersion is lesser than reqdVersion
   */
  public static boolean isVersionLesser(String givenVersion, String reqdVersion)
  {

    String[] givenFields = givenVersion.split("[^0-9]");
    String[] reqdFields = reqdVersion.split("[^0-9]");
    int fieldCount = Math.max(givenFields.length, reqdFields.length);
    for (int i = 0; i < fieldCount; i++)
    {
      long givenField = releaseField(givenFields, i);
      long reqdField = releaseField(reqdFields, i);
      if (givenField != reqdField)
      {
        return givenField < reqdField;
      }
    }

    return false;

  }

  private static long releaseField(String[] fields, int i)
  {
    return (i < fields.length && fields[i].length() > 0) ? Long.parseLong(fields[i]) : 0L;
  }
  
  /**
   * This method will fetch the opatch version from swlib store
   * @param conn
   * @param platformId
   * @param version - Base version
   * @param user
   * @return
   */

  public static URN getOpatchOCMComponent(Connection conn, String platformId,
                                          String version, String user) {

    // Any exception, including a null OPatch from the store, is swallowed, so the method returns
    // null instead of throwing.
    try {
      PatchStoreHelper patchStoreHelper =
        PatchHelperFactory.getPatchStoreHelper();
      Patch opatch =
        patchStoreHelper.getOPatchFromSwlib(conn, version, platformId);
      
      return opatch.getUrn();
      
    } catch (Exception e) {
      // any failure means no OPatch component is available
    }
    return null;
  }

  /**
   * This will return ARU Platform ID
   *
   * @param conn
   * @param targetName
   * @return
   * @throws SQLException
   */
  public static String getTargetPlatform(Connection conn, String targetName) throws SQLException
  {
    // Null when the join finds no platform row. When there are several rows, only the first one is
    // used.
    String targetPlatform = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      pStmt = conn.prepareStatement(PLATFORM_ID_QUERY);
      pStmt.setString(1, targetName);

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


/**
 * This returns connection object from connecion data service
 * @param request
 * @return
 * @throws SQLException
 */
  public static Connection getConnection(HttpServletRequest request) throws SQLException
  {
    Connection conn = null;

    // getSession() creates a session if none exists, so the servlet context can always be reached.
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    String serviceName = ConnectionService.class.getName();
    ConnectionService connDataSrv = (ConnectionService)
      ServiceUtil.getService(context, serviceName);
    
    conn = connDataSrv.getConnection(request);
    
    return conn;
  }


  /**
   * @param conn
   * @throws SQLException
   */
  public static boolean isMOSCredentialsSet(Connection conn) throws SQLException
  {
    // Check whether the MOS credentials is set by calling MOS APIs
    boolean isSet = false;

    try
    {
      Object[] credentials = ARUOrionService.getMOSCredentials(conn);
      // Any non-null array counts as set, even one with empty entries.
      if (credentials != null) isSet = true;
    }
    catch (SQLException e)
    {
      s_log.error("Failed to check whether the MOS credentials is set by calling MOS APIs.", e);
      throw e;
    }

    return isSet;
  }


  public static boolean isRefreshFromMetalinkJobCurrent(Connection conn, String trueUserName) throws SQLException
  {
    // The statement is closed whether or not execute throws.
    OracleCallableStatement callableStmt =
      (OracleCallableStatement)conn.prepareCall(REFRESHFROMMETALINK_COUNT);

    int count;
    try
    {
      // OUT count of refresh jobs for the given user. The job counts as current when the count is
      // positive.
      callableStmt.registerOutParameter(1, Types.INTEGER);
      callableStmt.setString(2, trueUserName);
      callableStmt.execute();
      count = callableStmt.getInt(1);
    }
    finally
    {
      JDBCUtil.close(callableStmt);
    }


    return count > 0;
  }

  public static boolean isRefreshFromMetalinkJobStale(Connection conn, String trueUserName) throws SQLException
  {
    OracleCallableStatement callableStmt =
      (OracleCallableStatement)conn.prepareCall(REFRESHFROMMETALINK_EXIST);

    int count;
    try
    {
      callableStmt.registerOutParameter(1, Types.INTEGER);
      callableStmt.setString(2, trueUserName);
      callableStmt.execute();
      count = callableStmt.getInt(1);
    }
    finally
    {
      JDBCUtil.close(callableStmt);
    }

    return count > 0;
  }

  /**
   * @param conn
   * @return the scheduled time (java.util.Date) and whether it is today (Boolean)
   * @throws SQLException
   */
  public static Object[] getRFMJobScheduledTime(Connection conn) throws SQLException
  {
    // Slot 0 holds the Date (possibly null) and slot 1 holds a Boolean. Callers depend on this
    // order.
    Object[] results = new Object[2];

    OracleCallableStatement callableStmt = (OracleCallableStatement) conn.prepareCall(RFM_JOB_SCHEDULED_TIME);

    Date scheduledTime;
    int isToday;
    try
    {
      callableStmt.registerOutParameter(1, Types.DATE);

      // 1=today, 0=before today
      callableStmt.registerOutParameter(2, Types.NUMERIC);
      callableStmt.execute();

      // java.sql.Date extends java.util.Date
      scheduledTime = callableStmt.getDate(1);

      isToday = callableStmt.getInt(2);
    }
    finally
    {
      JDBCUtil.close(callableStmt);
    }

    results[0] = scheduledTime;
    // Only 1 means today. Any other value, including a SQL NULL read as 0, gives false.
    results[1] = isToday==1;

    return results;
  }

  /**
   * for Locale selection
   *
   * @param locale
   * @param key
   * @return
   */
  public static String getString(Locale locale,
                                 String key)
  {
    // Starts as the key, so a missing bundle or key returns the key unchanged instead of throwing.
    String str = key;

    try
    {
      str =
      getString(locale, PA_RB_CLASS, key);
    }

    catch (MissingResourceException e)
    {
      // fall back to the key itself
    }

    return str;
  }

  /**
   * for Locale selection.
   *
   * @param locale
   * @param sRes
   * @param key
   * @return
   */
  private static String getString(Locale locale,
                                  String sRes,
                                  String key)
  {
    try
    {


      ResourceBundle rb = null;
      try
      {

        // Throws MissingResourceException when no bundle is found. The public overload catches it.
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
     * Called from Patch Advisor code to get the Platform Type of the host
     * 
     * @param conn
     * @param hostName - hostName of the target
     * @return Platform Type of the host (windows/unix/aix)
     */
    public static String getPlatformType(Connection conn, String hostName)
    {
        // The host's platform text is passed to the single-argument overload to be mapped to a
        // type.
        String platform = TargetsSql.getPlatformType(conn, hostName);

        return getPlatformType( platform );
    }

    /**
     * Called from Patch Advisor code to get the Platform Type of the host
     * 
     * @param platform - Platform (Ovals) of the host
     * @return Platform Type of the host (windows/unix/aix)
     */
    public static String getPlatformType(String platform)
    {
        String platformType = null;
        // A null platform stays null. Otherwise the order matters: Windows is checked, then AIX,
        // and any other prefix counts as unix. The checks are case-sensitive.
        if ( platform != null )
        {
            if ( platform.startsWith( S_PLATFORM_TYPE_HDR_WINDOWS ) )
            {
                platformType = S_PLATFORM_TYPE_WINDOWS;
            }
            else if ( platform.startsWith( S_PLATFORM_TYPE_HDR_AIX ) )
            {
                platformType = S_PLATFORM_TYPE_AIX;
            }
            else
            {
                platformType = S_PLATFORM_TYPE_UNIX;
            }
        }
        return platformType;    
    }


    public static String getNotifyEmailPageURL(){
       return "/em/console/pref/userPreferences";
    }

    public static String getNotificationMethodsPageURL(){
       return "/em/console/admin/rep/notifDevicesSetup";
    }

}
