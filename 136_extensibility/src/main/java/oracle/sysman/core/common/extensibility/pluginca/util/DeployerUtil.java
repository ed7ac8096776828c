package oracle.sysman.core.common.extensibility.pluginca.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.core.common.extensibility.deploy.unzip.PluginUnzip;
import oracle.sysman.core.common.extensibility.plugin.EMPluginUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.core.common.extensibility.plugin.unziphelper.UnzipHelper;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Log4jConfigBuilder;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.util.AdminCredsWalletUtil;
import oracle.sysman.emctl.util.AppMetadata;
import oracle.sysman.emctl.util.AppMetadataManager;
import oracle.sysman.emctl.util.passwd.PasswordException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configuration;

/**
 * Utility class for Plugin Deployer Utility
 *
 */
public class DeployerUtil
{

  private static final Logger logger = Logger.getLogger(DeployerUtil.class.getName());

  private static final String SERVICE_FEATURESET = "services";
  private static final String SERVICE_OH_SUFFIX = ".oms.service";
  private static final String serviceAppMetadataSql =
        "SELECT pv.version app_version, app_id_int, app_name, app_internal_name, app_display_name," + "        app_type, app_user, app_status_url" + "   FROM em_plugin_version pv, em_current_deployed_plugin cdp, "
              + "em_plugin_apps_info apps" + "  WHERE pv.plugin_version_id = cdp.plugin_version_id" + "    AND cdp.dest_type = 2"
              + "    AND apps.plugin_id = pv.plugin_id";

  /**
   * Configures logging with the trace file also used as the info file.
   */
  public static void initLogging(File logLoc, File traceFile, Level logLevel)
  {
    initLogging(logLoc, traceFile, traceFile, logLevel);
  }


  /**
   * Configures log4j with rolling file appenders for the log, trace and (if distinct) info files.
   */
  public static void initLogging(File logFile, File traceFile, File infoFile, Level logLevel)
  {
    // WARN is the default, so any level not matched below (including null) logs at WARN.
    String logMode = "WARN";
    if ((logLevel == Level.FINE) || (logLevel == Level.FINER))
    {
      logMode = "DEBUG";
    }
    else if ((logLevel == Level.WARNING) || (logLevel == Level.WARNING_FINEST))
    {
      logMode = "WARN";
    }
    else if ((logLevel == Level.SEVERE) || (logLevel == Level.SEVERE_FINEST))
    {
      logMode = "FATAL";
    }
    else if ((logLevel == Level.FINEST) || (logLevel == Level.ALL))
    {
      logMode = "ALL";
    }
    else if (logLevel == Level.OFF)
    {
      logMode = "OFF";
    }
    else if ((logLevel == Level.CONFIG) || (logLevel == Level.INFO) || (logLevel == Level.INFO_FINEST))
    {
      logMode = "INFO";
    }

    Log4jConfigBuilder configBuilder = new Log4jConfigBuilder();
    configBuilder.name("serviceDeployer");
    // Each rolling appender uses the file path plus "%i" as its roll pattern, e.g. "deploy.log"
    // rolls to "deploy.log1", "deploy.log2"; the log appender filters at WARN, the trace appender
    // at ALL.
    configBuilder.addRollingFileAppender("logAppender", logFile.getAbsolutePath(), logFile.getAbsolutePath() + "%i",
          10, null, "WARN", "%d [%t] %-5p %c{2} - %m%n");
    configBuilder.addRollingFileAppender("traceAppender", traceFile.getAbsolutePath(), traceFile.getAbsolutePath()
          + "%i", 10, null, "ALL", "%d [%t] %-5p %c{2} - %m%n");

    // With no distinct info file, the root logger writes only to the log and trace appenders;
    // otherwise INFO and above also go to a separate info file.
    if ((infoFile == null) || infoFile.equals(traceFile))
    {
      configBuilder.addRootLogger(logMode, new String[]{"logAppender", "traceAppender"});
    }
    else
    {
      configBuilder.addRollingFileAppender("infoAppender", infoFile.getAbsolutePath(), infoFile.getAbsolutePath() + "%i", 10,
            null, "INFO", "%d [%t] %-5p %c{2} - %m%n");
      configBuilder.addRootLogger(logMode, new String[]{"logAppender", "traceAppender", "infoAppender"});
    }

    try
    {
      Configuration concfig = configBuilder.getConfiguration();
      concfig.initialize();
      // getContext(false) returns the current log4j context rather than one tied to the caller's
      // class loader, so the new configuration replaces the process-wide one.
      LoggerContext loggerContext = (LoggerContext) LogManager.getContext(false);
      loggerContext.start(concfig);
    }
    catch (Exception e)
    {
      // Logging setup failures go to stdout because the logger itself may not be configured at
      // this point.
      System.out.println("Failed to configure log4j. " + e.getMessage());
      e.printStackTrace();
    }
  }


  /**
   * Extracts the given opar at the specified location
   * 
   * @param oparPath
   * @param outputDirectory
   * @throws Exception
   */
  public static void extractOparInDirectory(String oparPath, String outputDirectory) throws Exception
  {
    if ((oparPath == null) || (outputDirectory == null))
    {
      throw new IllegalArgumentException("opar file or output directory should not be null");
    }
    File oparFile = new File(oparPath);
    if (!(oparFile.exists() && oparFile.canRead()))
    {
      throw new Exception(oparFile.getAbsolutePath() + " opar file does not exist");
    }
    File outputDirFile = new File(outputDirectory);
    if (!outputDirFile.exists())
    {
      // mkdir creates only the last path element, so a missing parent directory makes this fail.
      if (!outputDirFile.mkdir())
      {
        throw new Exception("Output directory cannot be created in " + outputDirectory);
      }
    }
    UnzipHelper unzip = new UnzipHelper();
    unzip.extract(oparFile, outputDirFile);
  }


  /**
  * Stage the farbPath in specified ORACLE_HOME using the middleware home specified. This method takes in the same arguments
  * as required for creating an instance of NGO UI, so changes in NGO UI must be reflected in this class
  * @param farbPath
  * @param mwhome
  * @param oracleHome
  * @param installLog
  * @throws Exception
  */
  public static File stageFarbInOracleHome(String farbPath, String mwhome, String oracleHome, String installLog)
        throws Exception
  {
    // validate args
    validateNGOUIArgs(farbPath, mwhome, oracleHome, installLog);

    File farb = new File(farbPath);
    File mwHomeFile = new File(mwhome);
    File oracleHomeFile = new File(oracleHome);
    File installerLog = new File(installLog);

    PluginUnzip installer = new PluginUnzip(farb, mwHomeFile, oracleHomeFile, logger, installerLog);
    // The service home path is derived from the archive's ID and version, so it must be computed
    // from the installer before execute() runs.
    File serviceRootDir = getServiceHomeDir(oracleHome, installer.getPluginArchiveID(), installer.getPluginArchiveVersion());

    logger.info("Checking if service exists in OH" + serviceRootDir);

    // An existing service home is uninstalled first; an uninstall failure is only logged, and the
    // directory is always deleted so the fresh install starts from an empty location.
    if (serviceRootDir.exists())
    {
      try
      {
        logger.info("Uninstalling service from " + serviceRootDir.getAbsolutePath());
        installer.undoStep();
      }
      catch (Exception ex)
      {
        logger.info("Error during service uninstall: " + ex.getMessage(), ex);
        logger.info("Continuing with service install in " + serviceRootDir.getAbsolutePath());
      }
      finally
      {
        EMPluginUtil.deleteDirectory(serviceRootDir);
      }

    }

    // Runs after any prior copy has been removed, so the install does not merge with stale files.
    installer.execute();

    return serviceRootDir;
  }


  /**
   * deinstall the farb from the specified ORACLE_HOME. This method takes in the same arguments as required for creating an
   * instance of NGO UI, so changes in NGO UI must be reflected in this class
   * @param farbPath
   * @param mwhome
   * @param oracleHome
   * @param installLog
   * @throws Exception
   */
  public static void deinstallFarbInOracleHome(String farbPath, String mwhome, String oracleHome, String installLog)
        throws Exception
  {
    // validate args
    validateNGOUIArgs(farbPath, mwhome, oracleHome, installLog);

    File farb = new File(farbPath);
    File mwHomeFile = new File(mwhome);
    File oracleHomeFile = new File(oracleHome);
    File installerLog = new File(installLog);

    PluginUnzip installer = new PluginUnzip(farb, mwHomeFile, oracleHomeFile, logger, installerLog);
    installer.undoStep();
  }


  private static void validateNGOUIArgs(String farbPath, String mwhome, String oracleHome, String installLog)
        throws FileNotFoundException
  {
    // All four arguments are required; an empty string is rejected the same as null.
    if (LangUtil.isEmpty(mwhome) || LangUtil.isEmpty(oracleHome) || LangUtil.isEmpty(installLog) || LangUtil.isEmpty(farbPath))
    {
      throw new IllegalArgumentException(
            "Middleware home, Oracle Home, install log , farbPath must not be null or empty");
    }

    File farb = new File(farbPath);
    // The archive must be a readable regular file; the homes only need to exist.
    if (!farb.exists() || !farb.isFile() || !farb.canRead())
    {
      throw new FileNotFoundException("Farb file does not exist or does not have read permission");
    }

    File mwHomeFile = new File(mwhome);
    File oracleHomeFile = new File(oracleHome);

    if (!mwHomeFile.exists() || !oracleHomeFile.exists())
    {
      throw new FileNotFoundException("Middleware home or Oracle Home cannot be found");
    }
  }


  /**
   * Load properties from emgc.properties in the instanceHome of the given Oracle Home.
   * @param oracleHome
   * @throws FileNotFoundException
   * @throws IOException
   */
  public static Map<String, String> getDomainProperties(File oracleHome) throws FileNotFoundException, IOException
  {
    if (oracleHome == null)
    {
      throw new IllegalArgumentException("Oracle Home argument is null");
    }
    if (!(oracleHome.exists() && oracleHome.canRead()))
    {
      throw new FileNotFoundException("Oracle Home directory " + oracleHome.getAbsolutePath()
            + " cannot be found or does not have read permission");
    }

    // emgc.properties is read from the instance home resolved for this Oracle Home, not from the
    // Oracle Home itself.
    String instanceHome = EMPluginDeploymentUtil.getInstanceHome(oracleHome.getAbsolutePath());
    File emgcProps = new File(instanceHome, "emgc.properties");
    if (!(emgcProps.exists() && emgcProps.canRead()))
    {
      throw new FileNotFoundException("emgc properties file " + emgcProps.getAbsolutePath()
            + " cannot be found or does not have read permission");
    }

    logger.info("Loading properties from " + emgcProps.getAbsolutePath());
    Properties retProp = new Properties();
    Map<String, String> domainMap = new HashMap<String, String>();
    try (FileInputStream propsStream = new FileInputStream(emgcProps))
    {
      retProp.load(propsStream);
    }

    // Keys and values are cast to String, so a Properties entry with a non-String key or value
    // would throw ClassCastException.
    retProp.forEach((k, v) -> {
      String s = domainMap.put((String) k, (String) v);
    });
    return domainMap;
  }


  /**
   * Decrypt the weblogic password from the instanceHome specified.
   * @param oracleHome
   * @return char []
   * @throws FileNotFoundException
   * @throws IOException
   * @throws PasswordException
   * @throws Exception
   */
  public static char[] getWeblogicPassword(String oracleHome) throws FileNotFoundException, IOException, PasswordException,
        Exception
  {

    String instanceHome = EMPluginDeploymentUtil.getInstanceHome(oracleHome);
    AdminCredsWalletUtil acwu = new AdminCredsWalletUtil();
    acwu.setInstanceHome(instanceHome);
    // The password is returned as a char array and only masked in the log, never printed.
    char[] adminPwd = acwu.getAdminPwd().getPassword();
    logger.fine("Returning weblogic password " + (adminPwd == null ? null : "***"));
    return adminPwd;
  }


  /**
   * utility method to get the service home directory
   * @param oracleHome
   * @param serviceName
   * @param serviceVersion
   * @return
   */
  public static File getServiceHomeDir(String oracleHome, String serviceName, String serviceVersion)
  {
    StringBuilder sb = new StringBuilder(oracleHome);
    // Example: oracleHome "/u01/oh", name "foo", version "1.0" gives
    // "/u01/oh/services/foo.oms.service_1.0" on a Unix separator.
    sb.append(File.separator).append(SERVICE_FEATURESET).append(File.separator).append(serviceName).append(SERVICE_OH_SUFFIX)
          .append("_").append(serviceVersion);
    return new File(sb.toString());
  }


  /**
   * Utility method to return temp directory based on system property java.io.tmpdir or using $ORACLE_HOME/tmp
   * @param createIfDoesntExist
   * @param oracleHome
   * @return
   */
  public static File getTempDirectory(boolean createIfDoesntExist, String oracleHome)
  {

    File tempDir = null;
    // java.io.tmpdir takes precedence; ORACLE_HOME/tmp is used only when that property is unset.
    if (System.getProperty("java.io.tmpdir") != null)
    {
      tempDir = new File(System.getProperty("java.io.tmpdir"));
    }
    else
    {
      if (oracleHome == null)
      {
        throw new IllegalStateException(
              "Temp directory cannot be obtained." + "At least one of ORACLE_HOME or java.io.tmpdir "
                    + " system property should be passed to the java process");
      }
      tempDir = new File(oracleHome + File.separator + "tmp");
    }
    if (createIfDoesntExist && !tempDir.exists())
    {
      // mkdirs creates any missing parents; failing to create them is a runtime error.
      if (!tempDir.mkdirs())
      {
        throw new RuntimeException("Unable to create temp directory(" + tempDir + ")");
      }
    }
    logger.fine("Returning temp directory " + tempDir);
    return tempDir;
  }


  /**
   * Utility method to write a string to a file. If the file is already present and not a directory then the file will be
   * overwritten. If the specified file is a directory the file creation will fail. Nothing is written if the content is
   * empty or the parent directory is not writable.
   * @param content
   * @param destFile
   * @throws Exception
   */
  public static void writeStringToFile(String content, File destFile) throws Exception
  {
    if (LangUtil.isEmpty(content))
    {
      return;
    }
    // Returns silently rather than failing when the parent is not writable, so callers cannot tell
    // this case from success.
    if (!destFile.getAbsoluteFile().getParentFile().canWrite())
    {
      return;
    }
    if (destFile.exists())
    {
      // The old file is removed first so createNewFile starts from an empty file; the delete
      // result is not checked.
      destFile.delete();
    }
    String errorMessage = "Could not create file at " + destFile.getAbsolutePath();
    try
    {
      destFile.createNewFile();
    }
    catch (IOException e)
    {
      // The original IOException is replaced by a generic message, so its cause is not propagated.
      throw new Exception(errorMessage);
    }

    try (FileOutputStream fos = new FileOutputStream(destFile);)
    {
      // getBytes() uses the platform default charset.
      fos.write(content.getBytes());
    }
    catch (IOException e)
    {
      throw new Exception(errorMessage);
    }
    logger.info("Created file at " + destFile.getAbsolutePath());
  }


  /**
   * Reads the lines of the given file, skipping lines that start with #
   * @param fileName
   * @throws Exception
   */
  public static List<String> getFileLinesAsList(String fileName) throws Exception
  {
    File artifactsFile = new File(fileName);

    String currentLine;

    List<String> artifacts = new LinkedList<>();

    Reader inputReader = null;
    try
    {
      inputReader = new FileReader(artifactsFile);

      try (BufferedReader reader = new BufferedReader(inputReader))
      {

        // Only lines whose first character is '#' are skipped; indented comments and blank lines
        // are kept.
        while ((currentLine = reader.readLine()) != null)
        {
          if (!currentLine.startsWith("#"))
          {
            artifacts.add(currentLine);
          }
        }
      }
    }
    catch (Exception e)
    {
      // Any read failure, including a missing file, surfaces as a plain Exception carrying the
      // file path and original message.
      String errMsg = artifactsFile + " load failed: " + e.getMessage();
      logger.fine(errMsg);
      throw new Exception(errMsg);
    }
    return artifacts;
  }


  /**
   * Delete the file and ignore exceptions with a log message
   * @param file
   */
  public static void deleteFile(File file)
  {
    try
    {
      // Missing files are ignored and delete failures are only logged, so callers never see an
      // exception from here.
      if (file.exists())
      {
        Files.delete(file.toPath());
        logger.info("File " + file.getAbsolutePath() + " deleted.");
      }
    }
    catch (Exception ex)
    {
      logger.info(" Could not delete file " + file.getAbsolutePath() + " : " + ex.getMessage());
    }

  }


  /**
   * Reads the metadata of the deployed service apps and writes it to services.json.
   * @param conn
   * @throws SQLException
   * @throws Exception
   */
  public static void updateServicesJSON(Connection conn) throws SQLException, Exception
  {
    logger.fine("Updating services.json");
    AppMetadata appMeta;
    List<AppMetadata> appsMetadataList = new ArrayList<AppMetadata>();

    // The query selects service apps whose currently deployed plugin version has dest_type 2.
    try (PreparedStatement statement = conn.prepareCall(serviceAppMetadataSql);
          ResultSet resultSet = statement.executeQuery();)
    {
      while (resultSet.next())
      {
        appMeta = new AppMetadata();
        appMeta.setAppName(resultSet.getString("app_name"));
        appMeta.setAppIdInt(resultSet.getInt("app_id_int"));
        appMeta.setAppDisplayName(resultSet.getString("app_display_name"));
        appMeta.setAppInternalName(resultSet.getString("app_internal_name"));
        appMeta.setAppStatusUrl(resultSet.getString("app_status_url"));
        appMeta.setAppType(resultSet.getString("app_type"));
        appMeta.setAppUser(resultSet.getString("app_user"));
        appMeta.setAppVersion(resultSet.getString("app_version"));
        appsMetadataList.add(appMeta);
      }
    }
    // Writes the full list each time, even when empty, so the stored metadata reflects only the
    // rows returned by this query.
    AppMetadataManager.writeAppMetadata(appsMetadataList.toArray(new AppMetadata[0]));
  }
}
