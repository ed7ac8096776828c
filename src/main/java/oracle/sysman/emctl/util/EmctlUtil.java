/*
 * Static helpers for the emctl command line, built around an instance home directory that holds
 * emgc.properties. They read and rewrite that file, set WebLogic trust settings as JVM system
 * properties, and open a JMX connection to the Admin Server, trying t3s first and then t3. Data
 * source methods change WebLogic configuration inside an edit session: startEdit, the changes,
 * then save and activate, with the session undone when a step fails. Repository JDBC connections
 * come either from credentials held by the Admin Server or from emgc.properties, and feed
 * OMSSetupInfo, audit logging and other callers. The rest sets up log4j and java.util.logging,
 * builds environments for WLST and runs external commands with stdin input.
 */
package oracle.sysman.emctl.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.Level;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.common.util.JulLogHandler;
import oracle.sysman.core.sec.config.omr.SSOWalletCredentialStore;
import oracle.sysman.core.sec.config.omr.SecureDataSource;
import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.omsproperties.ManagePropertyInstance;
import oracle.sysman.emSDK.omsproperties.PropertyInstance;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.config.oms.EMKeyCmds;
import oracle.sysman.emctl.config.oms.OMSSetupInfo;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.emdrep.audit.AuditLogHandler;
import oracle.sysman.eml.sec.credstore.JMXCredentialStoreUtil;
import oracle.sysman.eml.sec.credstore.data.RepositoryCredInfo;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jmx.JMXUtil;

import org.apache.log4j.config.Log4j1ConfigurationFactory;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.ConfigurationSource;

/**
 * Every member is static. Apart from the logger, the class keeps no state of its own, but several
 * methods change JVM-wide settings (system properties, the log4j context, root java.util.logging
 * handlers) that stay in effect after the call returns.
 */
public class EmctlUtil
{
  private static final String JAVA_SECURITY_EGD = "java.security.egd";
  private static final String DEV_URANDOM = "file:///dev/./urandom";

  private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

  private static final String EMGC_PROPS = "emgc.properties";

  private static final String INVALID_ADMIN_SERVER_INFO_MSG = "Admin Server info is missing or invalid";

  private static final String INVALID_INPUT_MSG = "Invalid Input. Null input not allowed.";

  private static final String EMKEY_NOT_EXISTS_MSG = "EMKey doesn't exist in Credential Store & Repository.";

  public static final String REPOS_INFO_MISSING_IN_EMGC_PROPS_MSG = "Repository connect information is not present in " + EmctlUtil.EMGC_PROPS;

  private final static String UNAVAILABLE_PORT = "-1";

  private static final String GET_ACTIVE_CA_ID_SQL = "BEGIN ? := EM_SEC.GET_ACTIVE_CA_ID(); END;";

  private static final String EDITSERVER_OBJECT_NAME = "com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean";

  public static final String EDITSERVER_MBEAN_NAME = "weblogic.management.mbeanservers.edit";

  private static final String JDBC_THIN = "jdbc:oracle:thin:@";

  /**
   * One logger shared by all the static methods; progress and failures of the WebLogic and JDBC
   * steps are reported through it rather than returned.
   */
  private static Logger s_log = Logger.getLogger(EmctlUtil.class);

  /**
   * Picks the trust store for later SSL connections in this JVM: if CUSTOM_TRUST_STORE in
   * emgc.properties names a file that exists, custom trust is used, otherwise demo trust. A null
   * instance home, a missing properties file or a missing key only gets logged, and demo trust is
   * chosen unless the resulting path exists.
   */
  public static void setTrust(String instanceHome)
  {
    String customTrustStoreLoc = "";
    if (instanceHome != null)
    {
      try
      {
        Properties props = getProperties(instanceHome);
        customTrustStoreLoc = props.getProperty("CUSTOM_TRUST_STORE", "");
      }
      catch (Exception e)
      {
        s_log.info("Unable to get trust store loc. Ignoring: " + e.getMessage());
      }
    }

    // The choice depends on the file being present on disk, not merely on the key being set, so a
    // stale path in emgc.properties also leads to demo trust.
    if (new File(customTrustStoreLoc).exists())
      setCustomTrust(customTrustStoreLoc);
    else
      setDemoTrust();
  }

  /**
   * Same as the full overload with no cluster targets, so only the named servers are targeted.
   */
  public static void createDataSource(MBeanServerConnection mbsConn, String dsName, String jndiName, String connDesc, String userName, String pwd, ArrayList<String> targetTo)
    throws Exception
  {
    createDataSource(mbsConn, dsName, jndiName, connDesc, userName, pwd, targetTo, null);
  }

  /**
   * Creates a new JDBC system resource and targets it in one edit session. Order matters: the
   * resource must exist before its JDBCResource children can be set, and save must come before
   * activate. If any step throws, including the duplicate-name check, status stays false, so the
   * finally block calls abortMBeanEdit to undo the pending changes and release the edit lock, and
   * then the exception reaches the caller.
   */
  public static void createDataSource(MBeanServerConnection mbsConn, String dsName, String jndiName, String connDesc, String userName, String pwd, ArrayList<String> targetTo, ArrayList<String> clusterTargetsTo)
    throws Exception
  {
    s_log.info("Creating datasource " + dsName);
    boolean status = false;
    try
    {
      ObjectName editSvcMBean = new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean");
      ObjectName cfgMgr = (ObjectName)mbsConn.getAttribute(editSvcMBean, "ConfigurationManager");
      // startEdit gets the lock-wait value 600000 and the edit-timeout value 300000 as Integers
      // and returns the editable domain root that every later lookup and create call goes through.
      ObjectName domainConfigRoot = (ObjectName)mbsConn.invoke(cfgMgr, "startEdit", new Object[] { new Integer(600000), new Integer(300000) }, new String[] { "java.lang.Integer", "java.lang.Integer" });
      ObjectName jdbcSystemSource = (ObjectName)mbsConn.invoke(domainConfigRoot, "lookupJDBCSystemResource", new Object[] { dsName }, new String[] { "java.lang.String" });
      // An existing resource with this name is treated as an error, not updated;
      // configureDataSource is the path for changing one that already exists.
      if (jdbcSystemSource != null)
      {
        throw new Exception("createDataSource failed as datasource " + dsName + " already exists.");
      }
      mbsConn.invoke(domainConfigRoot, "createJDBCSystemResource", new Object[] { dsName }, new String[] { "java.lang.String" });
      jdbcSystemSource = (ObjectName)mbsConn.invoke(domainConfigRoot, "lookupJDBCSystemResource", new Object[] { dsName }, new String[] { "java.lang.String" });
      ObjectName dsJDBCResourceTemp = (ObjectName)mbsConn.getAttribute(jdbcSystemSource, "JDBCResource");
      mbsConn.setAttribute(dsJDBCResourceTemp, new Attribute("Name", dsName));
      ObjectName dsJDBCDataSourceParams = (ObjectName)mbsConn.getAttribute(dsJDBCResourceTemp, "JDBCDataSourceParams");
      mbsConn.invoke(dsJDBCDataSourceParams, "addJNDIName", new Object[] { jndiName }, new String[] { "java.lang.String" });
      ObjectName dsJDBCResource = (ObjectName)mbsConn.getAttribute(jdbcSystemSource, "JDBCResource");
      ObjectName dsJDBCDriverParams = (ObjectName)mbsConn.getAttribute(dsJDBCResource, "JDBCDriverParams");
      mbsConn.setAttribute(dsJDBCDriverParams, new Attribute("Password", pwd));
      mbsConn.setAttribute(dsJDBCDriverParams, new Attribute("DriverName", "oracle.jdbc.OracleDriver"));
      // The connect descriptor is appended as-is to the thin driver prefix, so "dbhost:1521/svc"
      // becomes "jdbc:oracle:thin:@dbhost:1521/svc".
      String url = "jdbc:oracle:thin:@" + connDesc;
      mbsConn.setAttribute(dsJDBCDriverParams, new Attribute("Url", url));
      ObjectName dsJDBCDriverParamsProperties = (ObjectName)mbsConn.getAttribute(dsJDBCDriverParams, "Properties");
      // The database user is stored as a driver property named "user" that has to be created and
      // then looked up again before its Name and Value can be set.
      mbsConn.invoke(dsJDBCDriverParamsProperties, "createProperty", new Object[] { "user" }, new String[] { "java.lang.String" });
      ObjectName dsJDBCDriverParamsPropertiesUser = (ObjectName)mbsConn.invoke(dsJDBCDriverParamsProperties, "lookupProperty", new Object[] { "user" }, new String[] { "java.lang.String" });
      mbsConn.setAttribute(dsJDBCDriverParamsPropertiesUser, new Attribute("Name", "user"));
      mbsConn.setAttribute(dsJDBCDriverParamsPropertiesUser, new Attribute("Value", userName));
      ObjectName dsJDBCConnectionPoolParams = (ObjectName)mbsConn.getAttribute(dsJDBCResource, "JDBCConnectionPoolParams");
      // An initial capacity of 0 makes the pool open no physical connections when it is deployed,
      // so activation does not depend on the database being reachable.
      mbsConn.setAttribute(dsJDBCConnectionPoolParams, new Attribute("InitialCapacity", Integer.valueOf(0)));
      s_log.info("Datasource created. Targetting to " + targetTo.size() + " servers.");

      // A server name that the domain does not know is logged and skipped; the data source is
      // still saved and activated for the other targets.
      for (int i = 0; i < targetTo.size(); i++)
      {
        String targetName = targetTo.get(i);
        s_log.info("Targeting to " + targetName);
        ObjectName targetServer = (ObjectName)mbsConn.invoke(domainConfigRoot, "lookupServer", new String[] { targetName }, new String[] { "java.lang.String" });
        if (targetServer != null)
        {
          mbsConn.invoke(jdbcSystemSource, "addTarget", new Object[] { targetServer }, new String[] { "javax.management.ObjectName" });
          s_log.info("Targeted to " + targetName);
        }
        else
        {
          s_log.info("Server " + targetName + " not found; not targeted to it");
        }
      }

      // Clusters may not exist yet, so an exception from lookupCluster is logged and that cluster
      // is skipped instead of failing the whole creation.
      if (clusterTargetsTo != null)
      {
        for (String clusterTargetTo : clusterTargetsTo)
        {
          s_log.info("Targeting to cluster " + clusterTargetTo);
          ObjectName targetClusterObject = null;
          try
          {
            targetClusterObject = (ObjectName)mbsConn.invoke(domainConfigRoot, "lookupCluster", new String[] { clusterTargetTo }, new String[] { "java.lang.String" });
          }
          catch (Exception e)
          {
            s_log.info("Cluster '" + clusterTargetTo + "' does not exist yet.");
          }
          if (targetClusterObject != null)
          {
            mbsConn.invoke(jdbcSystemSource, "addTarget", new Object[] { targetClusterObject }, new String[] { "javax.management.ObjectName" });
            s_log.info("Targeted to " + clusterTargetTo);
          }
        }
      }
      // save writes the pending changes and activate applies them with the value 300000 passed as
      // a Long; status is set true only after both return.
      mbsConn.invoke(cfgMgr, "save", null, null);
      mbsConn.invoke(cfgMgr, "activate", new Object[] { new Long(300000L) }, new String[] { "java.lang.Long" });

      status = true;
    }
    catch (Exception e)
    {
      s_log.severe("Exception happened in createDataSource : " + e.getMessage(), e);
      throw e;
    }
    finally
    {
      s_log.info("createDataSource completed with status = " + status);
      if (status != true) {
        abortMBeanEdit(mbsConn);
      }
    }
  }

  /**
   * Passing Optional.empty() makes the full overload call unsecure() on the data source whenever
   * the data source is found.
   */
  public static void configureDataSource(MBeanServerConnection mbsConn, String dsName, String connDesc, String userName, String pwd, boolean criticalDS) throws Exception
  {
    configureDataSource(mbsConn, dsName, connDesc, userName, pwd, Optional.empty(), criticalDS);
  }

  /**
   * Updates an existing data source in place, where each of connDesc, userName and pwd is left
   * unchanged when null. With criticalDS set, a locked edit session or a missing data source
   * throws; without it these cases are only logged and the method returns normally. Any exception
   * after startEdit triggers undoUnactivatedChanges before it is rethrown.
   */
  public static void configureDataSource(MBeanServerConnection mbsConn, String dsName, String connDesc, String userName, String pwd, Optional<SecureOMRConfig> secureOMRConfig, boolean criticalDS) throws Exception
  {
    String msg;
    s_log.info("Updating datasource : " + dsName);
    String url = null;

    // url stays null when no descriptor is given, which later skips both the Url and the
    // DriverName updates.
    if (connDesc != null)
    {
      url = "jdbc:oracle:thin:@" + connDesc;
      s_log.info("DataSource URL: " + url);
    }

    ObjectName service = new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean");
    ObjectName cfgMgr = (ObjectName)mbsConn.getAttribute(service, "ConfigurationManager");
    ObjectName domainConfigRoot = (ObjectName)mbsConn.invoke(cfgMgr, "startEdit", new Object[] { new Integer(600000), new Integer(300000) }, new String[] { "java.lang.Integer", "java.lang.Integer" });
    // A null domain root is treated as the edit lock being held by someone else, so nothing is
    // changed.
    if (domainConfigRoot == null)
    {
      msg = "Updating WLS datasource : Can not start a edit session on :" + dsName + ": Already locked";
      if (criticalDS) {
        s_log.severe(msg);
        throw new Exception(msg);
      }
      s_log.info(msg);
      return;
    }
    s_log.info("Updating WLS datasource :" + dsName + ": Done startEditSession()");
    try
    {
      ObjectName domainMBean = domainConfigRoot;
      ObjectName jdbcSystemSource = null;

      jdbcSystemSource = (ObjectName)mbsConn.invoke(domainMBean, "lookupJDBCSystemResource", new Object[] { dsName }, new String[] { "java.lang.String" });
      // When the data source is missing and the call is not critical, the method only logs; no
      // save or activate is attempted.
      if (jdbcSystemSource == null)
      {
        msg = "Updating WLS datasource : Cannot find DB datasource :" + dsName + ":";
        if (criticalDS) {
          s_log.severe(msg);
          throw new Exception(msg);
        }
        s_log.info(msg);
      }
      else
      {
        s_log.info("Updating WLS datasource : DB datasource :" + dsName + ": IS found");
        ObjectName jdbcResource = (ObjectName)mbsConn.getAttribute(jdbcSystemSource, "JDBCResource");
        ObjectName jdbcDriverParams = (ObjectName)mbsConn.getAttribute(jdbcResource, "JDBCDriverParams");

        if (url != null)
        {
          s_log.info("Updating URL");
          mbsConn.setAttribute(jdbcDriverParams, new Attribute("Url", url));
          mbsConn.setAttribute(jdbcDriverParams, new Attribute("DriverName", "oracle.jdbc.OracleDriver"));
        }

        if (pwd != null)
        {
          s_log.info("Updating password");
          mbsConn.setAttribute(jdbcDriverParams, new Attribute("Password", pwd));
        }

        if (userName != null)
        {
          s_log.info("Updating userName");
          ObjectName jdbcDriverPropertiesObj = (ObjectName)mbsConn.getAttribute(jdbcDriverParams, "Properties");

          ObjectName jdbcDriverUserObj = (ObjectName)mbsConn.invoke(jdbcDriverPropertiesObj, "lookupProperty", new Object[] { "user" }, new String[] { "java.lang.String" });

          // An older data source may lack the "user" property, so it is created first; afterwards
          // the same path sets Name and Value for both new and existing properties.
          if (jdbcDriverUserObj == null)
          {
            mbsConn.invoke(jdbcDriverPropertiesObj, "createProperty", new Object[] { "user" }, new String[] { "java.lang.String" });

            jdbcDriverUserObj = (ObjectName)mbsConn.invoke(jdbcDriverPropertiesObj, "lookupProperty", new Object[] { "user" }, new String[] { "java.lang.String" });
          }

          mbsConn.setAttribute(jdbcDriverUserObj, new Attribute("Name", "user"));
          mbsConn.setAttribute(jdbcDriverUserObj, new Attribute("Value", userName));
        }

        // Security settings are always rewritten for a found data source: a present config secures
        // it, an empty one removes the settings, so callers must pass the config every time they
        // want it kept.
        SecureDataSource dataSource = new SecureDataSource(mbsConn, jdbcSystemSource);
        if (secureOMRConfig.isPresent()) {
          dataSource.secure().with(secureOMRConfig.get());
        } else {
          dataSource.unsecure();
        }

        mbsConn.invoke(cfgMgr, "save", null, null);
        s_log.info("Updating WLS datasource :" + dsName + ": Invoked save");
        ObjectName task = (ObjectName)mbsConn.invoke(cfgMgr, "activate", new Object[] { new Long(300000L) }, new String[] { "java.lang.Long" });

        s_log.info("Updating WLS datasource :" + dsName + ": Done activate()");
      } 
    }
    catch (Exception e)
    {
      // Undoes unsaved changes of this edit session so a failed update leaves nothing pending
      // before the exception goes to the caller.
      if (cfgMgr != null) {
        mbsConn.invoke(cfgMgr, "undoUnactivatedChanges", null, null);
      }
      throw e;
    }
  }

  /**
   * Deletes a data source in its own edit session. Unlike the create and target methods, failures
   * here, including a data source that does not exist, are logged and not rethrown, so the caller
   * returns normally; only the status flag shows the outcome, and on failure abortMBeanEdit undoes
   * the session.
   */
  public static void destroyDataSource(MBeanServerConnection mbsConn, String dsName)
    throws Exception
  {
    s_log.info("Destroying datasource " + dsName);
    boolean status = false;
    try
    {
      ObjectName editSvcMBean = new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean");
      ObjectName cfgMgr = (ObjectName)mbsConn.getAttribute(editSvcMBean, "ConfigurationManager");
      ObjectName domainConfigRoot = (ObjectName)mbsConn.invoke(cfgMgr, "startEdit", new Object[] { new Integer(600000), new Integer(300000) }, new String[] { "java.lang.Integer", "java.lang.Integer" });

      ObjectName jdbcSystemSource = (ObjectName)mbsConn.invoke(domainConfigRoot, "lookupJDBCSystemResource", new Object[] { dsName }, new String[] { "java.lang.String" });
      if (jdbcSystemSource == null)
      {
        throw new Exception("destroyDataSource failed as datasource " + dsName + " doesn't exist.");
      }
      mbsConn.invoke(domainConfigRoot, "destroyJDBCSystemResource", new Object[] { jdbcSystemSource }, new String[] { "javax.management.ObjectName" });
      mbsConn.invoke(cfgMgr, "save", null, null);
      mbsConn.invoke(cfgMgr, "activate", new Object[] { new Long(300000L) }, new String[] { "java.lang.Long" });
      status = true;
    }
    catch (Exception e)
    {
      s_log.severe("Ignoring the exception happened in destroyDataSource : " + e.getMessage(), e);
    }
    finally
    {
      s_log.info("destroyDataSource completed with status = " + status);
      if (status != true)
        abortMBeanEdit(mbsConn);
    }
  }

  /**
   * Removes one server from a data source's targets. A missing data source or server throws, and
   * the finally block then aborts the edit session so no partial change stays pending; the
   * exception still reaches the caller.
   */
  public static void removeDataSourceTarget(MBeanServerConnection mbsConn, String dsName, String targetName)
    throws Exception
  {
    s_log.info("Removing target " + targetName + " from datasource " + dsName);
    boolean status = false;
    try
    {
      ObjectName editSvcMBean = new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean");
      ObjectName cfgMgr = (ObjectName)mbsConn.getAttribute(editSvcMBean, "ConfigurationManager");
      ObjectName domainConfigRoot = (ObjectName)mbsConn.invoke(cfgMgr, "startEdit", new Object[] { new Integer(600000), new Integer(300000) }, new String[] { "java.lang.Integer", "java.lang.Integer" });
      ObjectName jdbcSystemSource = (ObjectName)mbsConn.invoke(domainConfigRoot, "lookupJDBCSystemResource", new Object[] { dsName }, new String[] { "java.lang.String" });
      if (jdbcSystemSource == null)
      {
        throw new Exception("removeDataSourceTarget failed as couldn't find datasource " + dsName);
      }
      ObjectName targetServer = (ObjectName)mbsConn.invoke(domainConfigRoot, "lookupServer", new String[] { targetName }, new String[] { "java.lang.String" });
      if (targetServer != null)
        mbsConn.invoke(jdbcSystemSource, "removeTarget", new Object[] { targetServer }, new String[] { "javax.management.ObjectName" });
      else
        throw new Exception("Couldn't find targetted server");
      s_log.info("Removed target " + targetName);
      mbsConn.invoke(cfgMgr, "save", null, null);
      mbsConn.invoke(cfgMgr, "activate", new Object[] { new Long(300000L) }, new String[] { "java.lang.Long" });
      status = true;
    }
    catch (Exception e)
    {
      s_log.severe("Exception happened in removeDataSourceTarget : " + e.getMessage(), e);
      throw e;
    }
    finally
    {
      if (status != true)
      {
        s_log.info("Aborting changes as the operation failed");
        abortMBeanEdit(mbsConn);
      }
    }
  }

  /**
   * Mirror of removeDataSourceTarget: adds one server target, throws when either the data source
   * or the server is missing, and aborts the edit session whenever save and activate did not both
   * complete.
   */
  public static void addDataSourceTarget(MBeanServerConnection mbsConn, String dsName, String targetName)
    throws Exception
  {
    s_log.info("Adding target " + targetName + " to datasource " + dsName);
    boolean status = false;
    try
    {
      ObjectName editSvcMBean = new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean");
      ObjectName cfgMgr = (ObjectName)mbsConn.getAttribute(editSvcMBean, "ConfigurationManager");
      ObjectName domainConfigRoot = (ObjectName)mbsConn.invoke(cfgMgr, "startEdit", new Object[] { new Integer(600000), new Integer(300000) }, new String[] { "java.lang.Integer", "java.lang.Integer" });

      ObjectName jdbcSystemSource = (ObjectName)mbsConn.invoke(domainConfigRoot, "lookupJDBCSystemResource", new Object[] { dsName }, new String[] { "java.lang.String" });
      if (jdbcSystemSource == null)
      {
        throw new Exception("addDataSourceTarget failed as couldn't find datasource " + dsName);
      }
      ObjectName targetServer = (ObjectName)mbsConn.invoke(domainConfigRoot, "lookupServer", new String[] { targetName }, new String[] { "java.lang.String" });
      if (targetServer != null)
      {
        mbsConn.invoke(jdbcSystemSource, "addTarget", new Object[] { targetServer }, new String[] { "javax.management.ObjectName" });
        s_log.info("Successfully added target " + targetName + " to datasoure " + dsName);
      }
      else
      {
        throw new Exception("Couldn't find targetted server");
      }
      mbsConn.invoke(cfgMgr, "save", null, null);
      mbsConn.invoke(cfgMgr, "activate", new Object[] { new Long(300000L) }, new String[] { "java.lang.Long" });
      status = true;
    }
    catch (Exception e)
    {
      s_log.severe("Exception happened in addDataSourceTarget : " + e.getMessage(), e);
      throw e;
    }
    finally
    {
      if (status != true)
      {
        s_log.info("Aborting changes as the operation failed");
        abortMBeanEdit(mbsConn);
      }
    }
  }

  /**
   * Works on the runtime bean of one server, not on configuration, so no edit session is needed.
   * It calls resume only when the reported State equals "Suspended" ignoring case; any other
   * state, such as Running, leaves the data source alone. Errors are logged and rethrown.
   */
  public static void resumeDataSource(MBeanServerConnection mbsConn, String srvName, String dsName)
    throws Exception
  {
    s_log.info("Resuming datasoure : ", new Object[] { dsName });
    try
    {
      // For dsName "myDS" and srvName "srv1" this builds
      // com.bea:Name=myDS,ServerRuntime=srv1,Type=JDBCDataSourceRuntime; the names are inserted
      // unquoted, so they must be valid ObjectName values.
      ObjectName dsRuntmeObjNm = new ObjectName("com.bea:Name=" + dsName + "," + "ServerRuntime" + "=" + srvName + "," + 
        "Type" + "=" + "JDBCDataSourceRuntime");

      String state = (String)mbsConn.getAttribute(dsRuntmeObjNm, "State");
      s_log.info("State of data source is : " + state);

      if ("Suspended".equalsIgnoreCase(state))
      {
        mbsConn.invoke(dsRuntmeObjNm, "resume", null, null);
      }
    }
    catch (Exception ex)
    {
      s_log.severe("Coudn't resume datasource " + dsName, ex);
      throw ex;
    }
  }

  /**
   * Releases an edit session after a failed step: pending changes are undone first, then the lock
   * is dropped with stopEdit. Exceptions are logged and swallowed so this cleanup, run from
   * finally blocks, never hides the caller's original exception.
   */
  private static void abortMBeanEdit(MBeanServerConnection mbsConn)
    throws Exception
  {
    try
    {
      ObjectName editSvcMBean = new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean");
      ObjectName cfgMgr = (ObjectName)mbsConn.getAttribute(editSvcMBean, "ConfigurationManager");

      mbsConn.invoke(cfgMgr, "undoUnactivatedChanges", null, null);
      mbsConn.invoke(cfgMgr, "stopEdit", null, null);
    }
    catch (Exception e)
    {
      s_log.severe("Ignoring the exception caught while aborting mbean conn : " + e.getMessage(), e);
    }
  }

  /**
   * Reads the configured URL through the DomainRuntimeService bean's DomainConfiguration, so no
   * edit session is opened and nothing is locked. An unknown data source name returns "" rather
   * than null or an exception.
   */
  public static String getDataSourceUrl(MBeanServerConnection mbsConn, String dataSourceName)
    throws Exception
  {
    ObjectName drs = new ObjectName("com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");

    ObjectName domainconfig = (ObjectName)mbsConn.getAttribute(drs, "DomainConfiguration");

    ObjectName wlsJDBCSystemSource = null;

    wlsJDBCSystemSource = (ObjectName)mbsConn.invoke(domainconfig, "lookupJDBCSystemResource", new Object[] { dataSourceName }, new String[] { "java.lang.String" });

    if (wlsJDBCSystemSource == null)
    {
      return "";
    }
    ObjectName wlsJDBCResource = (ObjectName)mbsConn.getAttribute(wlsJDBCSystemSource, "JDBCResource");

    ObjectName wlsJDBCDriverParams = (ObjectName)mbsConn.getAttribute(wlsJDBCResource, "JDBCDriverParams");

    return (String)mbsConn.getAttribute(wlsJDBCDriverParams, "Url");
  }

  /**
   * Returns a new list without the names that start with the prefix; the input list is not
   * modified. For ["ms1","ms2","admin"] and prefix "ms" the result is ["admin"]. An empty prefix
   * matches every name and gives an empty list.
   */
  public static ArrayList<String> removeServersFromListWithPrefix(ArrayList<String> servList, String serverPrefix)
  {
    ArrayList<String> newServList = new ArrayList();
    for (String serverName : servList)
      if (!serverName.startsWith(serverPrefix))
        newServList.add(serverName);
    return newServList;
  }

  /**
   * Collects the Name attribute of every server bean in the domain configuration, in the order the
   * Servers attribute returns them, using the same DomainRuntimeService bean as getDataSourceUrl.
   */
  public static ArrayList<String> getAllServerNames(MBeanServerConnection mbsConn)
    throws Exception
  {
    ArrayList ret = new ArrayList();
    ObjectName drs = new ObjectName("com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");

    ObjectName domainConfig = (ObjectName)mbsConn.getAttribute(drs, "DomainConfiguration");

    ObjectName[] servers = null;
    servers = (ObjectName[])mbsConn.getAttribute(domainConfig, "Servers");

    for (int i = 0; i < servers.length; i++)
    {
      String serverName = (String)mbsConn.getAttribute(servers[i], "Name");
      ret.add(serverName);
    }
    return ret;
  }

  /**
   * Sets JVM-wide properties so later WebLogic SSL connections trust the given key store. They
   * must be set before the connection is opened, which is why getMBeanServerConn calls setTrust
   * first.
   */
  public static void setCustomTrust(String customTrustJKSLoc)
  {
    System.setProperty("weblogic.security.TrustKeyStore", "CustomTrust");
    System.setProperty("weblogic.security.CustomTrustKeyStoreFileName", customTrustJKSLoc);
    System.setProperty("java.security.egd", "file:///dev/./urandom");
    System.setProperty("weblogic.security.SSL.minimumProtocolVersion", "TLSv1");
  }

  /**
   * Same JVM-wide effect as setCustomTrust but selects demo trust and also sets hostname
   * verification to be ignored; whichever of the two runs last decides the settings for later
   * connections.
   */
  public static void setDemoTrust()
  {
    System.setProperty("weblogic.security.TrustKeyStore", "DemoTrust");
    System.setProperty("weblogic.security.SSL.ignoreHostnameVerification", "true");
    System.setProperty("java.security.egd", "file:///dev/./urandom");
    System.setProperty("weblogic.security.SSL.minimumProtocolVersion", "TLSv1");
  }

  /**
   * Makes the same custom-or-demo choice as setTrust, but returns the settings as a -D option
   * string for a child JVM instead of setting them in this one.
   */
  public static String getTrustSysProps(String instanceHome)
    throws Exception
  {
    String customTrustStoreLoc = "";
    String retStr = "";
    if (instanceHome != null)
    {
      try
      {
        Properties props = getProperties(instanceHome);
        customTrustStoreLoc = props.getProperty("CUSTOM_TRUST_STORE", "");
      }
      catch (Exception e)
      {
        s_log.info("Unable to get trust store loc. Ignoring: " + e.getMessage());
      }
    }

    if (new File(customTrustStoreLoc).exists())
    {
      retStr = getCustomTrustSysProps(customTrustStoreLoc);
    }
    else
    {
      retStr = getDemoTrustSysProps();
    }

    return retStr;
  }

  /**
   * Builds the custom trust options as one string that begins and ends with a space, so it can be
   * appended directly to other options, as getEnvProps does for WLST_PROPERTIES.
   */
  public static String getCustomTrustSysProps(String customTrustJKSLoc)
  {
    String osName = System.getProperty("os.name");
    if (osName.equalsIgnoreCase("aix"))
    {
      return "" + " -Dweblogic.security.TrustKeyStore=CustomTrust " + "-Dweblogic.security.CustomTrustKeyStoreFileName=" + customTrustJKSLoc + " " + "-D" + "java.security.egd" + "=" + "file:///dev/./urandom" + " ";
    }

    return "" + " -Dweblogic.security.TrustKeyStore=CustomTrust " + "-Dweblogic.security.CustomTrustKeyStoreFileName=" + customTrustJKSLoc + " " + "-D" + "java.security.egd" + "=" + "file:///dev/./urandom" + " ";
  }

  /**
   * Demo counterpart of getCustomTrustSysProps, also padded with spaces at both ends for
   * concatenation.
   */
  public static String getDemoTrustSysProps()
  {
    String osName = System.getProperty("os.name");
    if (osName.equalsIgnoreCase("aix"))
    {
      return " -Dweblogic.security.TrustKeyStore=DemoTrust -Dweblogic.security.SSL.ignoreHostnameVerification=true -Djava.security.egd=file:///dev/./urandom ";
    }
    return " -Dweblogic.security.TrustKeyStore=DemoTrust -Dweblogic.security.SSL.ignoreHostnameVerification=true -Djava.security.egd=file:///dev/./urandom ";
  }

  /**
   * Finds the instance home from oh/sysman/config/emInstanceMapping.properties. Returns null when
   * that file does not exist; otherwise the value is taken as the path of an emgc.properties file
   * and its parent directory is returned. The input stream is closed in finally even when loading
   * fails.
   */
  public static String getInstanceHome(String oh)
    throws IOException
  {
    String instHome = null;
    String emInstMappingFileLoc = null;
    File emInstMappingFile = null;
    FileInputStream fis = null;
    Properties prop = new Properties();
    String key = null;
    String val = null;
    try {
      emInstMappingFileLoc = oh + File.separator + "sysman" + File.separator + "config" + File.separator + "emInstanceMapping.properties";
      emInstMappingFile = new File(emInstMappingFileLoc);
      if (emInstMappingFile.exists())
      {
        fis = new FileInputStream(emInstMappingFile);
        prop.load(fis);
        // Each pass overwrites val, so only the last value enumerated is used; with several
        // entries, which one wins depends on the enumeration order of Properties, not on line
        // order in the file.
        Enumeration en = prop.propertyNames();
        while (en.hasMoreElements())
        {
          key = (String)en.nextElement();
          val = prop.getProperty(key);
        }
        String emgcPropsLoc = val;
        // A value of "/ih/emgc.properties" gives "/ih", while a bare file name with no directory
        // part gives null.
        instHome = new File(emgcPropsLoc).getParent();
      }
    }
    finally
    {
      if (fis != null)
        fis.close();
    }
    return instHome;
  }

  /**
   * Opens a JMX connection to the Admin Server described in emgc.properties (AS_HOST,
   * AS_HTTPS_PORT, AS_USERNAME), with the password read from the admin credentials wallet. Trust
   * properties are set first because the connection attempt reads them. t3s on the HTTPS port is
   * tried first; if that fails and AS_PORT is a positive number, t3 on that port is tried instead.
   */
  public static final MBeanServerConnection getMBeanServerConn(String instanceHome, String mbeanName)
    throws Exception
  {
    if ((instanceHome == null) || (mbeanName == null))
      throw new Exception("Invalid Input. Null input not allowed.");

    setTrust(instanceHome);

    Properties props = getProperties(instanceHome);
    String adminHost = props.getProperty("AS_HOST", "");
    String adminPort = props.getProperty("AS_HTTPS_PORT", "0");
    String adminUser = props.getProperty("AS_USERNAME", "");
    int adminPortInt = -1;
    try
    {
      // An AS_HTTPS_PORT that is not a number leaves the port at -1, and the t3s attempt is still
      // made with it and expected to fail into the t3 retry.
      adminPortInt = Integer.parseInt(adminPort);
    }
    catch (NumberFormatException e)
    {
    }

    // Host and user are required, but the port is not checked here.
    if ((adminHost.equals("")) || (adminUser.equals("")))
    {
      throw new Exception("Admin Server info is missing or invalid");
    }

    AdminCredsWalletUtil acwu = new AdminCredsWalletUtil();
    acwu.setInstanceHome(instanceHome);
    char[] adminPwd = acwu.getAdminPwd().getPassword();

    MBeanServerConnection mbeanConn = null;
    try
    {
      s_log.info("Connecting over t3s to: " + adminHost + "/" + adminPortInt + " using id: " + adminUser);
      mbeanConn = JMXUtil.getMBeanServerConn(adminHost, "t3s", adminPortInt, adminUser, adminPwd, mbeanName);
    }
    catch (Exception e)
    {
      // The fallback uses AS_PORT, which defaults to "0"; a value of 0 or less rethrows the
      // original t3s exception, while a non-numeric AS_PORT throws NumberFormatException in its
      // place.
      s_log.info("Unable to get mbean conn over t3s :" + e.getMessage());

      adminPort = props.getProperty("AS_PORT", "0");
      adminPortInt = Integer.parseInt(adminPort);

      if (adminPortInt <= 0) {
        throw e;
      }
      s_log.info("Retrying over t3.");
      s_log.info("Connecting over t3 to: " + adminHost + "/" + adminPortInt + " using id: " + adminUser);
      mbeanConn = JMXUtil.getMBeanServerConn(adminHost, "t3", adminPortInt, adminUser, adminPwd, mbeanName);
    }
    return mbeanConn;
  }

  /**
   * Same as the three-argument overload with the emgc.properties fallback enabled.
   */
  public static final OracleConnection getReposConn(String instanceHome, char[] reposPwd) throws Exception {
    return getReposConn(instanceHome, reposPwd, true);
  }

  /**
   * Tries the Admin Server route first and then, if allowed, emgc.properties. Failing to reach the
   * Admin Server is only logged. With the fallback disabled, a failure after connecting is
   * rethrown, but an unreachable Admin Server makes the method return null. The returned
   * connection has auto-commit off, so callers must commit and close it.
   */
  public static final OracleConnection getReposConn(String instanceHome, char[] reposPwd, boolean usePropertyFileFallback)
    throws Exception
  {
    OracleConnection reposConn = null;

    MBeanServerConnection mbeanConn = null;
    try
    {
      mbeanConn = getMBeanServerConn(instanceHome, "weblogic.management.mbeanservers.domainruntime");
    }
    catch (Exception e)
    {
      s_log.info("Unable to connect to AdminServer. Ignoring the exception: " + e.getMessage());
    }

    if (mbeanConn != null)
    {
      try
      {
        reposConn = getReposConnUsingAdminServer(mbeanConn, reposPwd, instanceHome);
      }
      catch (Exception e)
      {
        s_log.info("Failed to get repos connection using info from AdminServer. Ignoring the exception: " + e.getMessage());
        if (!usePropertyFileFallback) {
          throw e;
        }
      }
    }
    // The file route is used both when the Admin Server could not be reached and when the Admin
    // Server route failed.
    if ((reposConn == null) && (usePropertyFileFallback))
    {
      reposConn = getReposConnUsingFileSystem(instanceHome, reposPwd);
    }

    return reposConn;
  }

  /**
   * Variant without a caller-supplied password: user, password and descriptor all come from the
   * credential store through the Admin Server. Every failure is logged and swallowed, so null
   * means no connection, and unlike the password-taking route it does not put the EMKey into the
   * connection.
   */
  public static final OracleConnection getReposConn(String instanceHome)
    throws Exception
  {
    OracleConnection reposConn = null;

    MBeanServerConnection mbeanConn = null;
    try
    {
      mbeanConn = getMBeanServerConn(instanceHome, "weblogic.management.mbeanservers.domainruntime");
    }
    catch (Exception e)
    {
      s_log.info("Unable to connect to AdminServer. Ignoring the exception: " + e.getMessage());
    }

    if (mbeanConn != null)
    {
      try
      {
        RepositoryCredInfo rci = JMXCredentialStoreUtil.getRepositoryCredInfo(mbeanConn);
        String reposConnDescr = rci.getReposConnDesc();
        String reposUser = rci.getReposUser();
        char[] reposPwd = rci.getReposPwd().getPassword();

        // CONNECT_TIMEOUT is given as the string "30000" and v$session.program marks the database
        // session as coming from EMCTL.
        Properties prop = new Properties();
        prop.put("user", reposUser);
        prop.put("password", new String(reposPwd));
        prop.put("v$session.program", "EMCTL");
        prop.put("oracle.net.CONNECT_TIMEOUT", "30000");

        // Both suppliers resolve relative to the instance home: for "/a/ih" the config is read
        // from /a/ih/emgc.properties and the wallet from /a/omrWallets after normalize() removes
        // the "..". Extra JDBC properties are added only when load returns a config.
        SecureOMRConfig secureOMRConfig = SecureOMRConfig.load(() -> Paths.get(instanceHome, new String[] { "emgc.properties" }), () -> new SSOWalletCredentialStore(Paths.get(instanceHome, new String[] { "..", "omrWallets" }).normalize()));
        if (secureOMRConfig != null) {
          prop.putAll(secureOMRConfig.toJdbcProperties());
        }
        reposConn = (OracleConnection)DriverManager.getConnection("jdbc:oracle:thin:@" + reposConnDescr, prop);
        reposConn.setAutoCommit(false);
      }
      catch (Exception e)
      {
        s_log.info("Failed to get repos connection using info from AdminServer. Ignoring the exception: " + e.getMessage());
      }
    }

    return reposConn;
  }

  /**
   * Connects with the descriptor and user from the credential store and the caller's password,
   * then finds the EMKey and sets it on the connection. The key is first read from the credential
   * store and used to fetch the repository copy; if any part of that fails, the repository copy is
   * fetched without it. If both fail, the method throws.
   */
  private static final OracleConnection getReposConnUsingAdminServer(MBeanServerConnection mbeanConn, char[] reposPwd, String instanceHome)
    throws Exception
  {
    OracleConnection reposConn = null;

    RepositoryCredInfo rci = JMXCredentialStoreUtil.getRepositoryCredInfo(mbeanConn);
    String reposConnDescr = rci.getReposConnDesc();
    String reposUser = rci.getReposUser();

    Properties prop = new Properties();
    prop.put("user", reposUser);
    prop.put("password", new String(reposPwd));
    prop.put("v$session.program", "EMCTL");
    prop.put("oracle.net.CONNECT_TIMEOUT", "30000");

    SecureOMRConfig secureOMRConfig = SecureOMRConfig.load(() -> Paths.get(instanceHome, new String[] { "emgc.properties" }), () -> new SSOWalletCredentialStore(Paths.get(instanceHome, new String[] { "..", "omrWallets" }).normalize()));
    if (secureOMRConfig != null) {
      prop.putAll(secureOMRConfig.toJdbcProperties());
    }
    reposConn = (OracleConnection)DriverManager.getConnection("jdbc:oracle:thin:@" + reposConnDescr, prop);
    reposConn.setAutoCommit(false);

    Password emKeyInCredStore = null;
    Password emKeyInRepos = null;
    boolean emKeyObtained = false;
    try
    {
      emKeyInCredStore = EMKeyCmds.getEmKeyFromCredStore(mbeanConn);

      emKeyInRepos = EMKeyCmds.getEmKeyFromRepos(reposConn, emKeyInCredStore);
      emKeyObtained = true;
    } catch (Exception e) {
      s_log.severe("Failed to get EMKey from CredStore. Trying to get from repository.", e);
    }
    if (!emKeyObtained) {
      try
      {
        emKeyInRepos = EMKeyCmds.getEmKeyFromRepos(reposConn);
        emKeyObtained = true;
      } catch (Exception e) {
        s_log.severe("Failed to get EMKey from repository also.", e);
      }

    }

    if (!emKeyObtained) {
      throw new Exception("EMKey doesn't exist in Credential Store & Repository.");
    }
    // The key taken from the repository is the one put into the connection, whichever of the two
    // lookups produced it.
    ConfigManager.setEmKeyInConnection(reposConn, new String(emKeyInRepos.getPassword()));

    return reposConn;
  }

  /**
   * Uses EM_REPOS_CONNECTDESCRIPTOR and EM_REPOS_USER from emgc.properties with the caller's
   * password; if either key is missing, it throws before any connection attempt.
   */
  private static final OracleConnection getReposConnUsingFileSystem(String instanceHome, char[] reposPwd)
    throws Exception
  {
    OracleConnection reposConn;
    Properties emgcProps = getProperties(instanceHome);
    String reposConnDescr = emgcProps.getProperty("EM_REPOS_CONNECTDESCRIPTOR");
    String reposUser = emgcProps.getProperty("EM_REPOS_USER");
    if ((reposConnDescr == null) || (reposUser == null)) {
      throw new Exception("Repository connect information is not present in " + "emgc.properties");
    }

    Properties prop = new Properties();
    prop.put("user", reposUser);
    prop.put("password", new String(reposPwd));
    prop.put("v$session.program", "EMCTL");
    prop.put("oracle.net.CONNECT_TIMEOUT", "30000");

    SecureOMRConfig secureOMRConfig = SecureOMRConfig.load(() -> Paths.get(instanceHome, new String[] { "emgc.properties" }), () -> new SSOWalletCredentialStore(Paths.get(instanceHome, new String[] { "..", "omrWallets" }).normalize()));
    if (secureOMRConfig != null) {
      prop.putAll(secureOMRConfig.toJdbcProperties());
    }
    reposConn = (OracleConnection)DriverManager.getConnection("jdbc:oracle:thin:@" + reposConnDescr, prop);
    reposConn.setAutoCommit(false);

    return reposConn;
  }

  /**
   * Opens its own repository connection, builds the setup info, and closes the connection in
   * finally whether or not building succeeded.
   */
  public static final OMSSetupInfo getOMSSetupInfo(String instanceHome, char[] reposPwd)
    throws Exception
  {
    OracleConnection reposConn = null;
    OMSSetupInfo osi = null;
    try
    {
      reposConn = getReposConn(instanceHome, reposPwd);
      osi = getOMSSetupInfo(instanceHome, reposConn);
    }
    finally
    {
      JDBCUtil.close(reposConn);
    }
    return osi;
  }

  /**
   * Reads OMS properties from the repository and turns them into an OMSSetupInfo. It also stores
   * the active CA id through the static OMSSetupInfo.setCAID, so that value is shared and replaced
   * by every call, not kept per returned object.
   */
  public static final OMSSetupInfo getOMSSetupInfo(String instanceHome, OracleConnection reposConn)
    throws Exception
  {
    HashMap props = new HashMap();
    OMSSetupInfo osi = null;

    ManagePropertyInstance mpi = ManagePropertyInstance.getInstance();
    props = mpi.getAllProperties(reposConn, instanceHome);

    // These seven properties must be present: a missing one makes get return null and the cast
    // call throws NullPointerException, and a non-numeric port fails later in parseInt.
    String consoleHost = ((PropertyInstance)props.get("oracle.sysman.emSDK.svlt.ConsoleServerHost")).getPropertyValue();
    String consolePortStr = ((PropertyInstance)props.get("oracle.sysman.emSDK.svlt.EMConsoleServerPort")).getPropertyValue();
    String consoleHTTPSPortStr = ((PropertyInstance)props.get("oracle.sysman.emSDK.svlt.EMConsoleServerHTTPSPort")).getPropertyValue();
    String uploadPortStr = ((PropertyInstance)props.get("oracle.sysman.emSDK.svlt.ConsoleServerPort")).getPropertyValue();
    String uploadHTTPSPortStr = ((PropertyInstance)props.get("oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort")).getPropertyValue();
    String uploadLockedStr = ((PropertyInstance)props.get("oracle.sysman.secure.comm.UploadLocked")).getPropertyValue();
    String consoleLockedStr = ((PropertyInstance)props.get("oracle.sysman.secure.comm.EMConsoleLocked")).getPropertyValue();

    // The SLB properties are optional; absent ones keep "-1", which parses to port -1, and slbHost
    // stays null.
    String slbHost = null;
    String slbUploadPortStr = "-1";
    String slbConsolePortStr = "-1";
    String slbJvmdHttpPortStr = "-1";
    String slbJvmdHttpsPortStr = "-1";

    PropertyInstance slbHostProp = (PropertyInstance)props.get("oracle.sysman.emSDK.svlt.SLBHost");
    if (slbHostProp != null)
      slbHost = slbHostProp.getPropertyValue();
    PropertyInstance slbUploadPortProp = (PropertyInstance)props.get("oracle.sysman.emSDK.svlt.ConsoleSLBUploadHTTPSPort");
    if (slbUploadPortProp != null)
      slbUploadPortStr = slbUploadPortProp.getPropertyValue();
    PropertyInstance slbConsolePortProp = (PropertyInstance)props.get("oracle.sysman.emSDK.svlt.SLBEMConsoleHTTPSPort");
    if (slbConsolePortProp != null)
      slbConsolePortStr = slbConsolePortProp.getPropertyValue();
    PropertyInstance slbJvmdHttpPortProp = (PropertyInstance)props.get("oracle.sysman.emSDK.svlt.SLBJVMDHTTPPort");
    if (slbJvmdHttpPortProp != null)
      slbJvmdHttpPortStr = slbJvmdHttpPortProp.getPropertyValue();
    PropertyInstance slbJvmdHttpsPortProp = (PropertyInstance)props.get("oracle.sysman.emSDK.svlt.SLBJVMDHTTPSPort");
    if (slbJvmdHttpsPortProp != null)
      slbJvmdHttpsPortStr = slbJvmdHttpsPortProp.getPropertyValue();
    int consolePort = Integer.parseInt(consolePortStr);
    int consoleHTTPSPort = Integer.parseInt(consoleHTTPSPortStr);
    int uploadPort = Integer.parseInt(uploadPortStr);
    int uploadHTTPSPort = Integer.parseInt(uploadHTTPSPortStr);
    int slbUploadPort = Integer.parseInt(slbUploadPortStr);
    int slbConsolePort = Integer.parseInt(slbConsolePortStr);
    int slbJvmdHttpPort = Integer.parseInt(slbJvmdHttpPortStr);
    int slbJvmdHttpsPort = Integer.parseInt(slbJvmdHttpsPortStr);
    // Boolean.parseBoolean gives true only for "true" in any case; anything else, including null,
    // gives false.
    boolean uploadLocked = Boolean.parseBoolean(uploadLockedStr);
    boolean consoleLocked = Boolean.parseBoolean(consoleLockedStr);

    osi = new OMSSetupInfo(consoleHost, consolePort, consoleHTTPSPort, uploadPort, uploadHTTPSPort, slbHost, slbUploadPort, slbConsolePort, slbJvmdHttpPort, slbJvmdHttpsPort, uploadLocked, consoleLocked);

    int caID = getActiveCAID(reposConn);
    OMSSetupInfo.setCAID(caID);

    return osi;
  }

  /**
   * Calls EM_SEC.GET_ACTIVE_CA_ID through an anonymous PL/SQL block and returns the result as an
   * int. The statement is closed in finally; an SQL error propagates instead of returning the
   * initial 0.
   */
  private static final int getActiveCAID(OracleConnection conn)
    throws SQLException
  {
    OracleCallableStatement stmt = null;
    int caID = 0;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall("BEGIN ? := EM_SEC.GET_ACTIVE_CA_ID(); END;");

      stmt.clearParameters();
      // Type code 2 is java.sql.Types.NUMERIC, matching a numeric function result that getInt then
      // converts.
      stmt.registerOutParameter(1, 2);
      stmt.execute();
      caID = stmt.getInt(1);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return caID;
  }

  private static final String getPropsFileLoc(String instanceHome)
  {
    // For "/ih" this gives "/ih/emgc.properties" with the platform separator.
    return instanceHome + File.separator + "emgc.properties";
  }

  /**
   * Loads emgc.properties from the instance home. A missing file throws IOException before any
   * reading; the reader is closed in finally even when load fails.
   */
  public static final Properties getProperties(String instanceHome)
    throws IOException
  {
    String propsLoc = getPropsFileLoc(instanceHome);
    File propsFile = new File(propsLoc);
    if (!propsFile.exists()) {
      throw new IOException("INSTANCE_HOME directory doesn't exist");
    }
    FileReader fr = null;
    Properties props = new Properties();

    try
    {
      fr = new FileReader(propsFile);
      props.load(fr);
    }
    finally
    {
      if (fr != null) {
        fr.close();
      }
    }
    return props;
  }

  /**
   * Applies settings and removals to emgc.properties and writes the whole file back. Settings are
   * applied before removals, so a key that appears in both is removed. Returns true only after the
   * write; any failure throws instead of returning false.
   */
  public static final boolean editEmgcProperties(String instanceHome, Properties propsToSet, String[] propsToRemove)
    throws Exception
  {
    boolean status = false;
    Properties props = getProperties(instanceHome);

    if ((propsToSet != null) && (propsToSet.size() > 0)) {
      for (Object o : propsToSet.stringPropertyNames()) {
        String key = (String)o;
        String val = propsToSet.getProperty(key);
        props.setProperty(key, val);
      }
    }

    if ((propsToRemove != null) && (propsToRemove.length > 0)) {
      for (int i = 0; i < propsToRemove.length; i++) {
        props.remove(propsToRemove[i]);
      }

    }

    String propsLoc = getPropsFileLoc(instanceHome);
    FileOutputStream fos = null;
    try
    {
      // The file is overwritten from the in-memory Properties; Properties.store does not keep the
      // original comments or key order and writes its own timestamp comment line.
      fos = new FileOutputStream(propsLoc);
      props.store(fos, null);
    }
    finally
    {
      if (fos != null) {
        fos.close();
      }
    }
    status = true;

    return status;
  }

  /**
   * Like editEmgcProperties without removals. A null or empty set returns true without reading or
   * writing the file; otherwise a missing emgc.properties throws from getProperties.
   */
  public static final boolean setProperties(String instanceHome, Properties newProps)
    throws Exception
  {
    boolean status = false;
    if ((newProps == null) || (newProps.size() == 0)) {
      status = true;
      return status;
    }
    Properties props = getProperties(instanceHome);

    for (Object o : newProps.stringPropertyNames()) {
      String key = (String)o;
      String val = newProps.getProperty(key);
      props.setProperty(key, val);
    }

    String propsLoc = getPropsFileLoc(instanceHome);
    FileOutputStream fos = null;
    try
    {
      fos = new FileOutputStream(propsLoc);
      props.store(fos, null);
    }
    finally
    {
      if (fos != null) {
        fos.close();
      }
    }
    status = true;

    return status;
  }

  /**
   * For oh "/oh" this gives "/oh/sysman".
   */
  public static String getSysmanLoc(String oh)
  {
    return oh + File.separator + "sysman";
  }

  /**
   * For oh "/oh" this gives "/oh/sysman/config".
   */
  public static String getSysmanConfigLoc(String oh)
  {
    return getSysmanLoc(oh) + File.separator + "config";
  }

  /**
   * For oh "/oh" this gives "/oh/sysman/log/secure.log".
   */
  public static String getSysmanLogLoc(String oh)
  {
    return getSysmanLoc(oh) + File.separator + "log" + File.separator + "secure.log";
  }

  /**
   * Logs at INFO level; use the two-argument form for DEBUG.
   */
  public static void initLogging(String logLoc) {
    initLogging(logLoc, false);
  }

  /**
   * Builds a log4j 1.x style configuration in memory with one appending rolling file appender,
   * converts it with Log4j1ConfigurationFactory and starts the shared log4j 2 context with it,
   * replacing whatever configuration was active. java.util.logging is then routed too, so both
   * logging systems end up configured after this call.
   */
  public static void initLogging(String logLoc, boolean debugMode) {
    Properties logProp = new Properties();
    logProp.setProperty("log4j.appender.logAppender", "org.apache.log4j.RollingFileAppender");
    logProp.setProperty("log4j.appender.logAppender.File", logLoc);
    logProp.setProperty("log4j.appender.logAppender.Append", "true");
    logProp.setProperty("log4j.appender.logAppender.layout", "org.apache.log4j.PatternLayout");
    // Each line holds date, thread, level padded to five characters, the last two parts of the
    // logger name, method, line number, message and newline.
    logProp.setProperty("log4j.appender.logAppender.layout.ConversionPattern", "%d [%t] %-5p %c{2} %M.%L - %m%n");
    if (debugMode)
      logProp.put("log4j.rootCategory", "DEBUG, logAppender");
    else
      logProp.put("log4j.rootCategory", "INFO, logAppender");
    try
    {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      Throwable primaryExc = null;
      try {
        // The properties are serialized to bytes and read back because the factory takes a
        // ConfigurationSource stream, not a Properties object.
        logProp.store(bos, null);
        InputStream bis = new ByteArrayInputStream(bos.toByteArray());
        Log4j1ConfigurationFactory cf = new Log4j1ConfigurationFactory();
        LoggerContext loggerContext = (LoggerContext)LogManager.getContext(false);
        Configuration cfg = cf.getConfiguration(loggerContext, new ConfigurationSource(bis));
        loggerContext.start(cfg);
      }
      catch (Throwable t)
      {
        primaryExc = t; throw t;
      }
      finally
      {
        // The byte stream is closed even on failure; an error from closing is attached as
        // suppressed to the first exception rather than replacing it.
        if (bos != null) if (primaryExc != null) try { bos.close(); } catch (Throwable closeExc) { primaryExc.addSuppressed(closeExc); } else bos.close(); 
      }
    } catch (IOException ex) { ex.printStackTrace(); }

    // Runs even when building the log4j configuration threw an IOException, which is only printed.
    initJLogging();
  }

  /**
   * Silences every handler already on the root java.util.logging logger by setting it to OFF, then
   * adds a JulLogHandler at INFO, so root records at INFO and above go only to the new handler.
   * Each call adds one more handler.
   */
  private static void initJLogging()
  {
    Handler handler = new JulLogHandler();
    handler.setLevel(Level.INFO);
    java.util.logging.Logger rootLogger = java.util.logging.Logger.getLogger("");

    Arrays.stream(rootLogger.getHandlers()).forEach(x -> x.setLevel(Level.OFF));
    rootLogger.addHandler(handler);
  }

  /**
   * Copies the current environment as KEY=VALUE strings for a child process and appends the trust
   * options from getTrustSysProps to WLST_PROPERTIES. An existing WLST_PROPERTIES "-Dx=1" becomes
   * "-Dx=1" followed by the space-led trust options; without one, only the trust options are used.
   */
  public static ArrayList<String> getEnvProps(String ih)
    throws Exception
  {
    ArrayList props = new ArrayList();

    String wlstProperties = null;
    Map<String, String> envs = System.getenv();
    for (String key : envs.keySet())
    {
      // The name is compared ignoring case, and the variable is removed from the copied list and
      // added once at the end with the combined value.
      if (key.equalsIgnoreCase("WLST_PROPERTIES"))
      {
        wlstProperties = envs.get(key);
      }
      else
      {
        props.add(key + "=" + envs.get(key));
      }
    }
    if (wlstProperties == null)
    {
      wlstProperties = getTrustSysProps(ih);
    }
    else
    {
      wlstProperties = wlstProperties + getTrustSysProps(ih);
    }
    props.add("WLST_PROPERTIES=" + wlstProperties);

    return props;
  }

  /**
   * Turns every emgc.properties entry into a KEY=VALUE string and adds WLST_EXT_CLASSPATH,
   * INSTANCE_HOME and IH. A read failure is logged and rethrown. If EM_INSTANCE_HOME is missing,
   * string concatenation yields the text "null" for both INSTANCE_HOME and IH.
   */
  public static ArrayList<String> getWLSProps(String ih)
    throws Exception
  {
    ArrayList props = new ArrayList();

    String os = System.getProperty("os.name");
    Properties wlsProps = new Properties();

    Path propPath = Paths.get(ih, new String[] { "emgc.properties" });
    try
    {
      InputStream is = Files.newInputStream(propPath);
      Throwable primaryExc = null;
      try {
        wlsProps.load(is);
      }
      catch (Throwable t)
      {
        primaryExc = t; throw t;
      }
      finally
      {
        if (is != null) if (primaryExc != null) try { is.close(); } catch (Throwable closeExc) { primaryExc.addSuppressed(closeExc); } else is.close(); 
      }
    }
    catch (IOException ex) {
      s_log.severe("Error reading the properties", ex);
      throw ex;
    }
    Enumeration e = wlsProps.propertyNames();
    while (e.hasMoreElements())
    {
      String elem = (String)e.nextElement();
      String val = wlsProps.getProperty(elem);
      // Only when os.name contains "Window", each run of backslashes in EM_NODEMGR_HOME becomes
      // one forward slash, so "C:\em\\nm" becomes "C:/em/nm".
      if ((os.indexOf("Window") != -1) && (elem.equalsIgnoreCase("EM_NODEMGR_HOME")))
      {
        val = val.replaceAll("\\\\+", "/");
        s_log.info("nm home replaced : " + val);
      }
      props.add(elem + "=" + val);
    }

    // A CLASSPATH system property takes priority; when it is null or empty the JVM's own
    // java.class.path is used.
    String classpath = System.getProperty("CLASSPATH");
    if ((classpath == null) || ("".equals(classpath))) {
      classpath = System.getProperty("java.class.path");
    }
    s_log.info("WLST_EXT_CLASSPATH is : " + classpath);
    props.add("WLST_EXT_CLASSPATH=" + classpath);

    props.add("INSTANCE_HOME=" + wlsProps.getProperty("EM_INSTANCE_HOME"));
    props.add("IH=" + wlsProps.getProperty("EM_INSTANCE_HOME"));
    return props;
  }

  /**
   * Joins the input lines with a newline after each, so ["y","pwd"] becomes "y\npwd\n", and
   * delegates to the string form. Null or empty input sends an empty string.
   */
  public static int execCommand(String cmd, String[] inputArr, String[] env)
    throws Exception
  {
    String inputStr = null;
    StringBuffer buf = new StringBuffer();
    if ((inputArr != null) && (inputArr.length > 0))
    {
      for (int i = 0; i < inputArr.length; i++)
      {
        buf.append(inputArr[i]);
        buf.append("\n");
      }
    }
    return execCommand(cmd, buf.toString(), env);
  }

  /**
   * Runs a command, feeds it inputString on stdin and waits for it to finish, returning the exit
   * code. Output and errors are logged in finally, whether the run succeeded or not; if exec
   * itself fails, the logged exit code is -999 and the exception propagates.
   */
  public static int execCommand(String cmd, String inputString, String[] env)
    throws Exception
  {
    String outputMsg = "";
    String errorMsg = "";
    int exitCode = -999;
    try
    {
      // This Runtime.exec form splits cmd on whitespace, so arguments with spaces need the
      // String[] overload. A null env makes the child inherit this process's environment.
      Process proc = Runtime.getRuntime().exec(cmd, env);

      // Stdout and stderr are drained on separate threads so the child cannot block on a full pipe
      // while this thread writes input and waits.
      ProcessOutputReader outputReader = new ProcessOutputReader(proc.getInputStream());
      ProcessOutputReader errorReader = new ProcessOutputReader(proc.getErrorStream());

      Thread out = new Thread(outputReader);
      out.start();
      Thread error = new Thread(errorReader);
      error.start();

      // Input is flushed but the stream is not closed, so a child that reads until end of input
      // keeps waiting.
      PrintWriter pw = new PrintWriter(proc.getOutputStream());
      pw.print(inputString);
      pw.flush();

      proc.waitFor();
      exitCode = proc.exitValue();
      outputMsg = new String(outputReader.getOutputBytes());
      errorMsg = new String(errorReader.getOutputBytes());

      // A failure inside either reader thread is rethrown here, after the exit code is known, with
      // the stdout reader checked first.
      Exception threadExcep = null;
      if ((threadExcep = outputReader.getException()) != null)
      {
        throw threadExcep;
      }
      if ((threadExcep = errorReader.getException()) != null)
      {
        throw threadExcep;
      }
    }
    finally
    {
      s_log.info("Output messages of the command :\n" + outputMsg);
      s_log.info("Exit code: " + exitCode);

      if ((errorMsg != null) && (!"".equals(errorMsg.trim())))
        s_log.info("error messages of the command :\n" + errorMsg);
      else
        s_log.info("error messages of the command : " + "No messages" + "\n");
    }
    return exitCode;
  }

  /**
   * Array form of execCommand: each element of cmd is passed to the process as one argument with
   * no whitespace splitting. The input lines are joined with trailing newlines as in the first
   * overload, and draining, waiting, rethrowing and logging work the same as in the string form.
   */
  public static int execCommand(String[] cmd, String[] inputArr, String[] env)
    throws Exception
  {
    String inputString = null;
    String outputMsg = "";
    String errorMsg = "";
    int exitCode = -999;

    StringBuffer buf = new StringBuffer();
    if ((inputArr != null) && (inputArr.length > 0))
    {
      for (int i = 0; i < inputArr.length; i++)
      {
        buf.append(inputArr[i]);
        buf.append("\n");
      }
    }
    inputString = buf.toString();

    try
    {
      Process proc = Runtime.getRuntime().exec(cmd, env);

      ProcessOutputReader outputReader = new ProcessOutputReader(proc.getInputStream());
      ProcessOutputReader errorReader = new ProcessOutputReader(proc.getErrorStream());

      Thread out = new Thread(outputReader);
      out.start();
      Thread error = new Thread(errorReader);
      error.start();

      PrintWriter pw = new PrintWriter(proc.getOutputStream());
      pw.print(inputString);
      pw.flush();

      proc.waitFor();
      exitCode = proc.exitValue();
      outputMsg = new String(outputReader.getOutputBytes());
      errorMsg = new String(errorReader.getOutputBytes());

      Exception threadExcep = null;
      if ((threadExcep = outputReader.getException()) != null)
      {
        throw threadExcep;
      }
      if ((threadExcep = errorReader.getException()) != null)
      {
        throw threadExcep;
      }
    }
    finally
    {
      s_log.info("Output messages of the command :\n" + outputMsg);
      s_log.info("Exit code: " + exitCode);

      if ((errorMsg != null) && (!"".equals(errorMsg.trim())))
        s_log.info("error messages of the command :\n" + errorMsg);
      else
        s_log.info("error messages of the command : " + "No messages" + "\n");
    }
    return exitCode;
  }

  /**
   * Builds the OHS staging configuration path from EM_DOMAIN_HOME and OHS_COMP_NAME in
   * emgc.properties. Missing keys are not checked and appear as "null" in the path.
   */
  public static String getOHSConfStagingDir(String ih)
    throws IOException
  {
    Properties emgcProps = getProperties(ih);
    String domainHome = emgcProps.getProperty("EM_DOMAIN_HOME");
    String ohsCompName = emgcProps.getProperty("OHS_COMP_NAME");

    // For domain home "/u01/dom" and component "ohs1" this gives
    // "/u01/dom/config/fmwconfig/components/OHS/ohs1".
    String ohsConfStagingDir = domainHome + File.separator + "config" + File.separator + "fmwconfig" + File.separator + "components" + File.separator + "OHS" + File.separator + ohsCompName;

    return ohsConfStagingDir;
  }

  public static String getOHSConfRuntimeDir(String ih)
    throws IOException
  {
    Properties emgcProps = getProperties(ih);
    String domainHome = emgcProps.getProperty("EM_DOMAIN_HOME");
    String ohsCompName = emgcProps.getProperty("OHS_COMP_NAME");

    // Same inputs as the staging path with an extra "instances" level:
    // "/u01/dom/config/fmwconfig/components/OHS/instances/ohs1".
    String ohsConfRuntimeDir = domainHome + File.separator + "config" + File.separator + "fmwconfig" + File.separator + "components" + File.separator + "OHS" + File.separator + "instances" + File.separator + ohsCompName;

    return ohsConfRuntimeDir;
  }

  /**
   * Picks wlst.cmd when os.name contains "Window" and wlst.sh otherwise, both under
   * commonOH/common/bin.
   */
  public static String getWlstLoc(String commonOH)
  {
    String os = System.getProperty("os.name");
    String wlstLoc = null;
    if (os.indexOf("Window") != -1)
    {
      wlstLoc = commonOH + File.separator + "common" + File.separator + "bin" + File.separator + "wlst.cmd";
    }
    else
    {
      wlstLoc = commonOH + File.separator + "common" + File.separator + "bin" + File.separator + "wlst.sh";
    }
    return wlstLoc;
  }

  /**
   * Writes one audit record through AuditLogHandler, passing 1 when autonomous is set and 0
   * otherwise. A null connection skips the write silently, and failures are logged at info level
   * and not rethrown, so auditing never stops the calling command.
   */
  public static void auditLog(OracleConnection conn, AuditRecord ar, boolean autonomous)
  {
    if (conn != null) {
      try
      {
        if (autonomous)
          AuditLogHandler.auditLog(conn, null, ar, null, 1);
        else
          AuditLogHandler.auditLog(conn, null, ar, null, 0);
      }
      catch (Exception e)
      {
        s_log.info("Failed to log audit record", new Object[] { e });
      }
    }
  }

  /**
   * Formats with the 24-hour "yyyy-MM-dd HH:mm:ss" pattern in the default time zone. A new
   * SimpleDateFormat is created per call because instances are not safe to share across threads.
   */
  public static String convertToString(Date d)
  {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    return sdf.format(d).toString();
  }

  /**
   * Parses the same pattern as convertToString. The ParsePosition form returns null instead of
   * throwing when the text does not match, so callers must check for null.
   */
  public static Date convertToDate(String str)
  {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    return sdf.parse(str, new ParsePosition(0));
  }
}
