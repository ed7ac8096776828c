package oracle.sysman.db.dg.util;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.ConvertBean;
import oracle.sysman.db.dg.RemoveBean;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.dblinks.DBLinkUtil;

import org.apache.log4j.Category;

public class StandbyUtil {

  public static final Category logger = Category.getInstance("em.dataguard");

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

}
