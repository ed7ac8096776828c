/*
 * Collects the console server's configuration from several sources into one live map from property
 * name to PropertyInstance, which getProperty and its typed variants read. init chooses property
 * files by console mode and loads them, parses integration XML into lists of attribute sets
 * grouped by element name, and works out the secure-upload flags. initReposConfig later writes the
 * loaded values to the repository and swaps the map for the repository's copy under m_lock; after
 * that, setPropertyInstance writes through to the repository. Static helpers resolve instance,
 * domain and home paths, read versions from emVersion.xml, and read, write and check an encrypted
 * em key. Static state such as jUnitMode, inContainer, m_OmsId and the rename and default maps is
 * shared by every caller and changes how loading behaves.
 */
package oracle.sysman.emSDK.conf;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.as.jmx.framework.PortableMBeanFactory;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.common.services.config.ConfigService;
import oracle.sysman.common.services.config.ConfigSource;
import oracle.sysman.core.common.extensibility.inventory.EMPluginInventory;
import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.core.common.extensibility.plugin.EMPluginConstructionException;
import oracle.sysman.core.common.extensibility.plugin.EMPluginDoesNotExistException;
import oracle.sysman.core.common.extensibility.plugin.EMPluginInt;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.core.common.extensibility.rolemgmt.ExtensibilityReposRolesMgmt;
import oracle.sysman.core.common.omsproperties.OMSPropertyUtil;
import oracle.sysman.core.common.server.StartUpLogger;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.sec.config.omr.SSOWalletCredentialStore;
import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.omsproperties.InvalidPropertyInstanceException;
import oracle.sysman.emSDK.omsproperties.ManagePropertyDefinition;
import oracle.sysman.emSDK.omsproperties.ManagePropertyInstance;
import oracle.sysman.emSDK.omsproperties.OMSPropertiesUtil;
import oracle.sysman.emSDK.omsproperties.PropertyDefinition;
import oracle.sysman.emSDK.omsproperties.PropertyInstance;
import oracle.sysman.emSDK.omsproperties.ScopeType;
import oracle.sysman.emSDK.omsproperties.XMLPropertyParser;
import oracle.sysman.emSDK.svc.EMService;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.EmdProperties;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.xml.ReaderFactory;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.eml.app.ContextInitializer;
import oracle.sysman.eml.app.LocalEMDHandshakeHost;
import oracle.sysman.eml.sec.credstore.EMCredentialStore;
import oracle.sysman.eml.sec.credstore.JMXCredentialStoreUtil;
import oracle.sysman.eml.sec.credstore.data.EMKeyInfo;
import oracle.sysman.eml.sec.credstore.data.RepositoryCredInfo;
import oracle.sysman.util.crypt.Crypt;
import oracle.sysman.util.crypt.Verifier;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * ConfigManager is registered as an EM service, and getInstance returns the registered object
 * instead of creating one. At the end of init it makes itself the ConfigService source, so other
 * code reads properties through this object.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ConfigManager
  implements Service, EMService, ConfigSource
{

  public static String INTEGRATION = "integration";
  public static String TARGET_HOMEPAGE_URL = "targetHomePageURL";
  public static String RELATED_LINK = "relatedLink";
  public static String TARGET_TYPE = "targetType";
  public static String PAGE_TYPE = "pageType";
  public static String TEXT = "text";
  public static String URL = "url";
  public static String ENCODE_CHARACTER = "encodeCharacter";
  public static String NAME = "name";
  public static String CLASS = "class";
  // Relative to INSTANCE_HOME and ending in a separator. createFileForOCM and copyFileForOCM
  // create the directory with mkdirs when it is missing.
  public static String OCM_PROP_DIR = "sysman" + File.separator + "ocm"
      + File.separator;
  // Values returned by getOMSState. The locked flag outranks the secured one, so 2 means upload is
  // locked as well as secured.
  public static final int OMS_STATE_UNSECURE = 0;
  public static final int OMS_STATE_SECURE = 1;
  public static final int OMS_STATE_SECURE_LOCK = 2;
  public static final String SLB_SECURE_UPLOAD_PORT = "slb_secure_upload_port";
  public static final String OMS_HOSTNAME = "oracle.sysman.emSDK.svlt.ConsoleServerHost";
  public static final String EMOMS_TRACE_FILE_LOCATION = 
      "log4j.appender.emtrcAppender.File";
  public static final String EMOMS_LOG_FILE_LOCATION = 
      "log4j.appender.emlogAppender.File";
  public static final String OMS_SECURE_STATUS = "oms_secure_status";
  public static final String WORKING_EDITION = "oracle.sysman.emSDK.conf.WorkingEdition";
  public static final String OMS_PROPS_MBEAN_OBJ_NAME = 
      "emoms.props:type=Properties,name=emoms.properties";
  public static final String OMS_LOGGING_MBEAN_OBJ_NAME = 
      "emomslogging.props:type=Properties,name=emomslogging.properties";
  public static final String PLUGIN_PROPS_PREFIX = "plugin.oracle.home";
  public static final String EM_STAGE_DIR = "em.stage_dir";
  // One monitor shared by readEmKeyFromFile and writeEmKeyToFile, so within this JVM a read cannot
  // overlap a write that is truncating and refilling the key file.
  private static Object m_syncEmKeyFile = new Object();
  // Element name mapped to an ArrayList of Properties, one per occurrence of that element.
  // ConfigXMLReader creates it on the first element it sees, and destroy sets it back to null.
  private Map types;
  // Directory that holds emoms.properties and the console integration file. When getConfigDir
  // derives it, it ends in a separator; a value from JNDI consoleConfigDir is used exactly as
  // given.
  private String configDir = null;
  public static String HTTP_CONFIG_FILE = "httpd_em.conf";
  // Sentinel port meaning no HTTPS port is configured. It is passed as the default to
  // getIntProperty and returned by getSecureOMSPort when neither port property is set.
  public static int NON_SECURE_MODE = -1;
  public static final String INSTANCE_HOME = "INSTANCE_HOME";
  public static final String ORACLE_HOME = "ORACLE_HOME";
  private static final String WEBLOGIC_NAME = "weblogic.Name";
  private static final String DOMAIN_HOME = "domain.home";
  private static final String DOMAIN_NAME = "domain.name";
  private static final String SERVERS = "servers";
  private static final String SYSMAN = "sysman";
  private static final String CONFIG = "config";
  private static final String STAGE = "stage";
  private static final String B64_LOCAL_CERT_TXT = "b64LocalCertificate.txt";
  // Set only by init(ServletContext). loadProperties uses it to take the in-server MBean and
  // credential-store path instead of the emctl JMX path.
  private static boolean inContainer = false;
  // getOMSSecureStatus only ever sets these two flags to 1, so a repeated call can raise them but
  // never clear them.
  private int m_isOMSSecured = 0;
  private int m_isOMSSecureLocked = 0;
  private ServletContext context = null;
  private String intgConfDir = null;
  private String virtualIntgDir = null;
  private ConnectionService m_connSrv = null;
  // Static, so setJUnitMode on any instance switches every instance and all static loaders to the
  // test-file path, and sends println output to stderr.
  private static boolean jUnitMode = false;
  // Key file that readEmKey reads only in jUnit mode; setKeyFile sets it.
  private static String m_keyFile = "";
  // Maps old property names to new ones. setOldNewPropMap loads it from the repository, and
  // getPropertyValue and setPropertiesInRepos use it to follow renamed properties.
  private static Map<String, String> m_oldNewProps = null;
  // Maps property names to default values. It is reloaded from the repository on every reload, and
  // getPropertyValue falls back to it when no value is set.
  private static Map<String, String> m_propDefaultValue = null;
  // Names the repository marks as hidden. populateHiddenProps caches them once, and
  // createPropertiesFileForOCM leaves them out of the OCM files.
  private static HashSet<String> m_hiddenProps = null;
  // emgc.properties, cached on first use by getMwhomeDir or getInstanceProperties. Changes made to
  // the file later are not seen.
  private static Properties s_emgcProperties = null;

  // Integration files are read from the web application's /WEB-INF/config/ resources. inContainer
  // and context must be set before init(): loadProperties, reached through setPropertyInstance,
  // branches on inContainer, and getResourceFiles returns null without a context.
  public void init(ServletContext context)
    throws Exception
  {
    setIntgDirectory(context.getRealPath("/WEB-INF/config/"));
    setVirtualDirectory("/WEB-INF/config/");
    inContainer = true;
    this.context = context;
    init();
    // On a first start s_isPropDefsInRepos is still false, so both property sources are null and
    // empty OCM property files are written. reload writes them again later with repository values.
    createPropertiesFileForOCM();
    return;
  }

  // The mode comes from JNDI first, then the system property, then the loaded emoms.properties. It
  // decides which property files load and which integration file name is read.
  public void init()
    throws Exception
  {
    String mode = null;
    // A missing JNDI environment is not an error; mode and configDir then fall back to the system
    // property and getConfigDir below.
    try {
      Context initCtx = new InitialContext();
      Object result = initCtx
        .lookup("java:comp/env/oracle.sysman.emSDK.svlt.ConsoleMode");
      if ((result instanceof String)) {
        mode = (String)result;
      }
      result = initCtx
        .lookup("java:comp/env/oracle/oem/consoleConfigDir");
      if ((result instanceof String))
        this.configDir = ((String)result);
    }
    catch (NamingException e)
    {
    }
    String propFile;
    propFile = null;

    if (mode == null) {
      mode = System
        .getProperty("oracle.sysman.emSDK.svlt.ConsoleMode");
    }
    // JMXMode loads no property files, so configDir stays null unless JNDI supplied one. The
    // integration-file and secure-status steps at the end are then skipped.
    if ((this.configDir == null) && (!"JMXMode".equalsIgnoreCase(mode)))
    {
      this.configDir = getConfigDir();
    }
    if ("JMXMode".equalsIgnoreCase(mode)) {
      // In JMXMode the mode is only recorded in the in-memory map through
      // setPropertyInstanceInMap; nothing is written to the repository.
      setProperty("oracle.sysman.emSDK.svlt.ConsoleMode", 
        "JMXMode");
    }
    else {
      if ("singleNode".equalsIgnoreCase(mode))
        propFile = "emiasconsole.properties";
      else {
        propFile = "emoms.properties";
      }
      // setPropertyInstance(String) reads through processProperties, which first tries
      // loadProperties. The values may therefore come from emgc.properties, an MBean or the
      // credential store instead of this file.
      setPropertyInstance(this.configDir + propFile);

      // When neither JNDI nor the system property named a mode, a mode set in the loaded
      // properties decides the branches below.
      if (mode == null)
      {
        mode = getProperty("oracle.sysman.emSDK.svlt.ConsoleMode");
      }

      if ("singleNode".equalsIgnoreCase(mode))
      {
        // singleNode also loads the agent's emd.properties and passes its EMD_URL, ORACLE_HOME and
        // the console version to EMDClient.
        propFile = "emd.properties";
        setPropertyInstance(this.configDir + propFile);

        String emdUrl = getProperty("EMD_URL");
        String emdWalletDir = getProperty("emdWalletDest");
        String oracleHome = System.getProperty("ORACLE_HOME");
        String consoleVer = VersionUtil
          .getVersion("oracle.sysman.eml.app");
        EMDClient.setEmdConnParams(emdUrl, oracleHome, consoleVer);

        // The local handshake host needs both ORACLE_HOME and a console version. Without either,
        // only the connection parameters above are set.
        if ((oracleHome != null) && (consoleVer != null))
        {
          EMDClient.
            setHandshakeHost(new LocalEMDHandshakeHost(oracleHome, 
            emdWalletDir, consoleVer));
        }
      }
      else if ("standalone".equalsIgnoreCase(mode)) {
        setPropertyInstance(this.configDir + "emd.properties");
      }
      else {
        // Any other mode, including none at all, also loads
        // INSTANCE_HOME/sysman/config/emoms.properties. This is the file loaded above unless
        // EMSTATE or JNDI pointed configDir somewhere else.
        String oracleHome = System
          .getProperty("INSTANCE_HOME");
        setPropertyInstance(oracleHome + File.separator + "sysman" + 
          File.separator + "config" + File.separator + 
          "emoms.properties");
      }
    }

    // The integration file kept in the config directory is parsed after the bundled ones, so its
    // elements come last in each type list.
    String configFile = null;
    if ("singleNode".equalsIgnoreCase(mode))
      configFile = "emiasconsoleintg.xml";
    else {
      configFile = "emomsintg.xml";
    }
    String[] fileNames = null;
    File dirFile = null;
    // In jUnit mode the integration files come from the intgConfDir folder on disk. Otherwise they
    // are web resources under virtualIntgDir ending in intg.xml, and there are none when no
    // ServletContext was set.
    if (jUnitMode)
    {
      if (this.intgConfDir != null)
      {
        dirFile = new File(this.intgConfDir);
      }

      if ((dirFile != null) && (dirFile.exists()) && (dirFile.isDirectory()))
      {
        FilenameFilter intgFilter = new IntgXMLFileFilter();
        fileNames = dirFile.list(intgFilter);
      }
    } else {
      fileNames = getResourceFiles(this.virtualIntgDir, "intg.xml");
    }
    if (fileNames != null)
    {
      // Files are parsed in the order the listing returns them. Each file appends to the shared
      // types map, so entries from every file accumulate.
      for (int i = 0; i < fileNames.length; i++) {
        if (jUnitMode)
          processIntgXML(this.intgConfDir, fileNames[i]);
        else {
          processIntgXML(fileNames[i]);
        }
      }
    }

    if (this.configDir != null)
    {
      processIntgXML(this.configDir, configFile);
    }

    if (this.configDir != null) {
      // Secure status reads the HTTPS port and upload-lock properties, so it must run after the
      // property files are loaded.
      getOMSSecureStatus(mode, this.configDir);
    }
    // The source is published only once properties and integration data are in place. The cleanup
    // that follows runs on every init, including JMXMode.
    ConfigService.getInstance().setSource(this);
    cleanupPartialEmgcWar();
  }

  // Removes a leftover exploded emgc application that still contains em.war.
  private static void cleanupPartialEmgcWar()
  {
    // EM_DOMAIN_HOME and OMSNAME are read from INSTANCE_HOME/emgc.properties to find this server's
    // applications/emgc folder. A read failure is only printed.
    Properties props = new Properties();
    String instanceHome = System.getProperty("INSTANCE_HOME");

    try (FileInputStream in = new FileInputStream(instanceHome + File.separator + "emgc.properties")) {
      props.load(in);
    }
    catch(FileNotFoundException ex)
    {
      ex.printStackTrace();
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    String domainHome = props.getProperty("EM_DOMAIN_HOME");
    String omsName = props.getProperty("OMSNAME");
    String emgcPath = domainHome + File.separator + "config/fmwconfig/servers" + File.separator + omsName + File.separator + "applications/emgc";
    File upEmgc = new File(emgcPath);
    // Deletion needs emgc to be a directory containing an em.war directory, for example
    // <domain>/config/fmwconfig/servers/<oms>/applications/emgc/em.war. The whole emgc tree is
    // then removed, not just em.war.
    if ((upEmgc.exists()) && (upEmgc.isDirectory()))
    {
      File warDir = new File(upEmgc, "em.war");
      if ((warDir.exists()) && (warDir.isDirectory()))
      {
        deleteFile(upEmgc);
      }
    }
  }

  // Depth-first: children are deleted before their directory because File.delete cannot remove a
  // non-empty directory. delete's result is not checked, so a file that stays also keeps its
  // parents.
  private static void deleteFile(File gcPath)
  {
    Path fpath = gcPath.toPath();
    try {
      // The attributes are read only for the IOException this may raise. The error is printed and
      // deletion continues either way.
      Files.readAttributes(fpath, BasicFileAttributes.class);
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    if (gcPath.isDirectory()) {
      for (File c : gcPath.listFiles()) {
        deleteFile(c);
      }
    }
    gcPath.delete();
  }

  // Value of the weblogic.Name system property; null when the process did not set it.
  public static String getServerName()
  {
    return System.getProperty("weblogic.Name");
  }

  public static String getDomainName() {
    return System.getProperty("domain.name");
  }

  /**
   * The kind of container this server runs in: MONOLITH (console and loader in one server, the
   * default), ZDT, or the name of a single application's container; set with -Doracle.sysman.containerType.
   */
  public static String getContainerType() {
    // The default MONOLITH applies when the system property is absent.
    return System.getProperty("oracle.sysman.containerType", "MONOLITH");
  }

  /**
   * The repository user this application connects as in place of the configured one, set with
   * -Doracle.sysman.applicationReposUser; null when none is set.
   */
  public static String getApplicationReposUser() {
    return System.getProperty("oracle.sysman.applicationReposUser");
  }

  // Example: domain d1, server s1 and release r1 give d1#s1#r1. A missing system property appears
  // as the text null. getAllPluginOracleHomes and getAllPluginsDeployed derive this server's
  // plug-in GUID from this value.
  public static String getOMSUniqueName()
  {
    return getDomainName() + "#" + getServerName() + "#" + 
      getReleaseVersion();
  }

  public static String getDomainDir()
  {
    return System.getProperty("domain.home");
  }

  // Example: domain.home /d and server s1 give /d/servers/s1/logs/s1.out.
  public static String getServerLogFile()
  {
    return getServerLogDir() + File.separator + getServerName() + ".out";
  }

  public static String getServerLogDir()
  {
    return getDomainDir() + File.separator + "servers" + File.separator + 
      getServerName() + File.separator + "logs";
  }

  // The result ends in a separator, so callers append names directly.
  public static String getSysmanDir(String oh)
  {
    return oh + File.separator + "sysman" + File.separator;
  }

  public static String getSysmanDir()
  {
    return getSysmanDir(getStateDir());
  }

  private static String getConfigDir(String oh)
  {
    return getSysmanDir(oh) + "config" + File.separator;
  }

  private static String getConfigDir()
    throws IllegalStateException
  {
    return getConfigDir(getStateDir());
  }

  // EMSTATE wins when it is non-empty; otherwise INSTANCE_HOME is used. Only a null result throws,
  // so an empty INSTANCE_HOME is returned as it is.
  private static String getStateDir()
    throws IllegalStateException
  {
    String ih = System.getProperty("EMSTATE", null);
    if ((ih == null) || (ih.length() <= 0))
    {
      ih = System.getProperty("INSTANCE_HOME");
    }

    if (ih == null) {
      throw new IllegalStateException(
        "Environment vairable em.instance.home is null.");
    }
    return ih;
  }

  // A valid key is exactly 64 uppercase hexadecimal characters, 32 bytes written in hex. Lowercase
  // letters, whitespace or any other length fail with code 6.
  private static void doBasicEmKeyValidation(String emKey)
    throws EmKeyException
  {
    if ((emKey == null) || (!Pattern.matches("[0-9A-F]{64}", emKey))) {
      throw new EmKeyException("Em key is null or invalid", 6);
    }
  }

  // Validation runs before encryption, so only well-formed keys are encrypted. Any failure inside
  // Verifier is reported as code 6.
  private static String cypherEmKey(String emKey)
    throws EmKeyException
  {
    String encEmKey = null;

    doBasicEmKeyValidation(emKey);
    try {
      encEmKey = Verifier.cypher(emKey);
    }
    catch (Exception e) {
      throw new EmKeyException("Em key is null or invalid", 6);
    }
    return encEmKey;
  }

  // The decrypted text is validated as well, so a file whose content does not decrypt to a
  // 64-character hex key is rejected with code 6.
  public static String decypherEmKey(String encEmKey)
    throws EmKeyException
  {
    String emKey = null;
    try {
      emKey = Verifier.decypher(encEmKey);
    }
    catch (Exception e) {
      throw new EmKeyException("Em key is null or invalid", 6);
    }
    doBasicEmKeyValidation(emKey);
    return emKey;
  }

  // The first line must look like KEY=<encrypted>, as writeEmKeyToFile writes it; the second field
  // of that line split on '=' is decrypted. A missing file and a read error both give code 4.
  public static String readEmKeyFromFile(String emKeyFile)
    throws EmKeyException
  {
    BufferedReader br = null;
    String emKey = null;
    try {
      synchronized (m_syncEmKeyFile)
      {
        br = new BufferedReader(new FileReader(emKeyFile));
        String dump = br.readLine();
        String encEmKey = null;
        String[] dump2 = dump.split("=");
        encEmKey = dump2[1];
        emKey = decypherEmKey(encEmKey);
        doBasicEmKeyValidation(emKey);
      }
    }
    catch (FileNotFoundException e) {
      throw new EmKeyException("Can't find file " + emKeyFile, 4);
    }
    catch (IOException e)
    {
      throw new EmKeyException("Error accessing file " + emKeyFile, 4);
    }
    finally {
      try {
        if (br != null)
          br.close();
      } catch (Exception ignored) {
      }
    }
    return emKey;
  }

  // The key is validated before the file is opened, so an invalid key leaves the existing file
  // alone. Otherwise the file is truncated and rewritten as KEY=<encrypted>, with no line ending,
  // in the platform default charset.
  public static void writeEmKeyToFile(String emKeyFile, String emKey)
    throws EmKeyException
  {
    FileOutputStream fos = null;

    doBasicEmKeyValidation(emKey);
    try {
      synchronized (m_syncEmKeyFile) {
        fos = new FileOutputStream(emKeyFile);
        String encEmKey = cypherEmKey(emKey);
        String dump = "KEY=" + encEmKey;
        fos.write(dump.getBytes());
      }
    } catch (FileNotFoundException e) {
      throw new EmKeyException("Can't find file " + emKeyFile, 4);
    }
    catch (IOException e)
    {
      throw new EmKeyException("Error accessing file " + emKeyFile, 4);
    }
    finally {
      try {
        if (fos != null)
          fos.close();
      } catch (Exception ignored) {
      }
    }
  }

  // Calls MGMT_TIME_SYNC.startupSync with the OMS key, or SQL NULL when there is none, and returns
  // the repository key from the RAW out parameter (type -2 is java.sql.Types.BINARY) as
  // RAW.stringValue gives it. Procedure errors 20248 and 20249 become EmKeyException codes 2 (no
  // key in repository) and 3 (mismatch); other SQL errors are rethrown.
  public static String startupEmKey(Connection conn, String omsEmKey)
    throws EmKeyException, SQLException
  {
    String SQL = 
      "BEGIN ? := MGMT_TIME_SYNC.startupSync(?); END;";
    OracleCallableStatement stmt = null;
    RAW rawEmKey = null;
    String reposEmKey = null;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(SQL);
      stmt.registerOutParameter(1, -2);
      if (omsEmKey == null)
        stmt.setNull(2, -2);
      else {
        stmt.setString(2, omsEmKey);
      }
      stmt.execute();
      rawEmKey = stmt.getRAW(1);
      reposEmKey = rawEmKey.stringValue();
    } catch (SQLException e) {
      if (e.getErrorCode() == 20248) {
        throw new EmKeyException("Em key not found in repository", 2);
      }
      if (e.getErrorCode() == 20249)
        throw new EmKeyException(
          "Em key does not match with repos verifier", 3);
      throw e;
    } finally {
      JDBCUtil.close(stmt);
    }return reposEmKey;
  }

  // Hands the key to MGMT_TIME_SYNC.setTimeCoff for this connection's session. A null key fails
  // with code 6 before any SQL runs, and procedure error 20249 becomes code 3.
  public static void setEmKeyInConnection(Connection conn, String emKey)
    throws EmKeyException, SQLException
  {
    if (emKey == null) {
      throw new EmKeyException("Em key is missing", 6);
    }
    String SQL = 
      "begin MGMT_TIME_SYNC.setTimeCoff(?); end;";
    OracleCallableStatement stmt = null;
    try {
      stmt = (OracleCallableStatement)conn.prepareCall(SQL);
      stmt.setString(1, emKey);
      stmt.execute();
    } catch (SQLException e) {
      if (e.getErrorCode() == 20249)
        throw new EmKeyException("Em key is invalid", 3);
      throw e;
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  // The key file comes from oracle.sysman.emkeyfile in the config directory's emoms.properties,
  // with emkey.ora in the same directory as the default. The default is merged into a reloaded
  // property set in memory only; the file is not rewritten.
  public static String readEmKeyFromProp()
    throws EmKeyException
  {
    String configDir = getConfigDir();
    String configFile = configDir + "emoms.properties";
    Properties props = processProperties(configFile);
    String emKeyFile = props.getProperty("oracle.sysman.emkeyfile");
    if (emKeyFile == null) {
      emKeyFile = configDir + "emkey.ora";
      Properties newProps = new Properties();
      newProps.setProperty("oracle.sysman.emkeyfile", emKeyFile);
      props = processProperties(configDir + "emoms.properties", 
        props, newProps);
    }
    return readEmKeyFromFile(emKeyFile);
  }

  // Runs MGMT_TIME_SYNC.lockTimeCoff. SQL errors are not translated and reach the caller as they
  // are.
  public static void removeEmKeyFromRepos(Connection conn)
    throws EmKeyException, SQLException
  {
    String SQL = 
      "begin MGMT_TIME_SYNC.lockTimeCoff; end;";
    OracleCallableStatement stmt = null;
    try {
      stmt = (OracleCallableStatement)conn.prepareCall(SQL);
      stmt.execute();
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  // Reads the key from the file named in emoms.properties and passes it to unlockTimeCoff, the
  // counterpart of removeEmKeyFromRepos. Procedure error 20249 becomes code 3.
  public static void copyEmKeyToReposFromFiles(Connection conn)
    throws EmKeyException, SQLException
  {
    String emKey = readEmKeyFromProp();

    String SQL = 
      "begin MGMT_TIME_SYNC.unlockTimeCoff(?); end;";
    OracleCallableStatement stmt = null;
    try {
      stmt = (OracleCallableStatement)conn.prepareCall(SQL);
      stmt.setString(1, emKey);
      stmt.execute();
    } catch (SQLException e) {
      if (e.getErrorCode() == 20249)
        throw new EmKeyException("Em key is invalid", 3);
      throw e;
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  private String getEmKeyFileInProp()
  {
    if (isEmpty()) {
      try {
        setPropertyInstance(this.configDir + "emoms.properties");
      }
      catch (InvalidPropertyInstanceException ipe)
      {
        ipe.printStackTrace();
      }
    }
    String emKeyFile = null;
    emKeyFile = getProperty("oracle.sysman.emkeyfile");
    if (emKeyFile == null) {
      emKeyFile = this.configDir + "emkey.ora";
      Properties newProps = new Properties();
      newProps.setProperty("oracle.sysman.emkeyfile", emKeyFile);
      try
      {
        setPropertyInstance(newProps);
      } catch (InvalidPropertyInstanceException e) {
        e.printStackTrace();
      }
    }
    return emKeyFile;
  }

  // Outside jUnit mode the key comes from the EM credential store; when no entry is stored the
  // result is null, not an error, and any failure there becomes code 6. In jUnit mode it is read
  // from m_keyFile, which setKeyFile must set first.
  public static String readEmKey()
    throws EmKeyException
  {
    String emKey = null;
    if (!jUnitMode)
    {
      try
      {
        EMKeyInfo omsEmKeyObj = EMCredentialStore.getEMKeyInfo();
        if (omsEmKeyObj != null) {
          Password emKeyPwd = omsEmKeyObj.getPassword();
          emKey = new String(emKeyPwd.getPassword());
        }
      } catch (Exception e) {
        throw new EmKeyException("Error occured while getting emkey from credstore: " + 
          e.getMessage(), 6);
      }
    }
    else {
      emKey = readEmKeyFromFile(m_keyFile);
    }
    return emKey;
  }

  public static void writeEmKey(String emKey)
    throws EmKeyException
  {
    println("ConfigManager.writeEmKey is deprecated");
	
  }

  // Returns 0 when the file key is readable and the repository accepts it. Otherwise it returns
  // the EmKeyException code, for example 4 for a missing file, 6 for a malformed key or 3 when the
  // repository rejects it. Other SQL errors are thrown.
  public static int statusEmKeyInFile(Connection conn)
    throws SQLException
  {
    String emKeyInFile = null;
    int emKeyStatusInFile = 0;
    try {
      emKeyInFile = readEmKeyFromProp();
      setEmKeyInConnection(conn, emKeyInFile);
    } catch (EmKeyException e) {
      emKeyStatusInFile = e.getErrorCode();
    }
    return emKeyStatusInFile;
  }

  // Returns 1 when startupSync succeeds without an OMS key; otherwise it returns the
  // EmKeyException code, 2 when the repository holds no key. Success here is 1, whereas
  // statusEmKeyInFile reports success as 0.
  public static int statusEmKeyInRepos(Connection conn)
    throws SQLException
  {
    String emKeyInRepos = null;
    int emKeyStatusInRepos = 1;
    try {
      emKeyInRepos = startupEmKey(conn, null);
    } catch (EmKeyException e) {
      emKeyStatusInRepos = e.getErrorCode();
    }
    return emKeyStatusInRepos;
  }

  // Scans an httpd config file: index 0 tells whether SSL is defined, index 1 whether upload is locked.
  private static Integer[] _getOMSSecureStatus(String confFile)
    throws IOException
  {
    String sslStart = "<IfDefine SSL>";
    String sslEnd = "</IfDefine>";
    String VHStart = "<VirtualHost";
    String VHEnd = "</VirtualHost>";
    String LocStart = "<Location /em/upload>";
    String LocEnd = "</Location>";
    String DenyStr = "Deny from ";
    String DenyNoneStr = "Deny from none";
    String DenyAllStr = "Deny from all";
    BufferedReader bir = null;
    String line = null;
    int isSecure = 0;
    int isSecureLock = 0;
    int inSSL = 0;
    int inVH = 0;
    int inLoc = 0;
    int denyLine = 0;
    Integer[] secStatus = { new Integer(0), new Integer(0) };
    if (confFile != null) {
      try {
        bir = new BufferedReader(new FileReader(confFile));
        while ((line = bir.readLine()) != null) {
          denyLine = 0;
          line = line.trim();
          if ((line.length() == 0) || (line.startsWith("#")))
            continue;
          if (line.startsWith(sslStart)) {
            inSSL = 1;
            isSecure = 1;
          }
          else if (line.startsWith(sslEnd)) {
            inSSL = 0;
            continue;
          }
          if (line.startsWith(VHStart)) {
            inVH = 1;
          }
          else if (line.startsWith(VHEnd)) {
            inVH = 0;
            continue;
          }
          if (line.startsWith(LocStart)) {
            inLoc = 1;
          }
          else if (line.startsWith(LocEnd)) {
            inLoc = 0;
            continue;
          }
          if (line.startsWith(DenyStr)) {
            denyLine = 1;
            if ((inSSL == 0) && (inLoc == 1) && 
              (line.startsWith(DenyAllStr)))
              isSecureLock = 1;
          }
        }
        bir.close();
        bir = null;
      } catch (FileNotFoundException fnfe) {
        throw new IOException("FileNotFoundException caught : " + 
          fnfe.toString());
      } catch (IOException ioe) {
        throw ioe;
      } finally {
        try {
          if (bir != null)
            bir.close();
        } catch (Exception ignored) {
        }
      }
    }
    if (isSecure == 0) {
      isSecureLock = 0;
    }
    secStatus[0] = new Integer(isSecure);
    secStatus[1] = new Integer(isSecureLock);
    return secStatus;
  }

  // singleNode and standalone treat any configured HTTPS port as both secured and locked. Other
  // modes are secured only with a positive HTTPS port and an existing b64LocalCertificate.txt, and
  // locked only if UploadLocked is also true. Any failure, such as INSTANCE_HOME being unset in
  // getCACertFileLoc, is printed and leaves the flags unchanged.
  public void getOMSSecureStatus(String mode, String confDir)
  {
    Integer[] secStatus = { new Integer(0), new Integer(0) };
    String confFile = null;
    int secPort = -1;

    try
    {
      if (("singleNode".equalsIgnoreCase(mode)) || 
        ("standalone".equalsIgnoreCase(mode))) {
        secPort = 
          getIntProperty("oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort", 
          -1);
        println("securePort = " + secPort);
        if (secPort != -1) {
          this.m_isOMSSecured = 1;
          this.m_isOMSSecureLocked = 1;
        }
      } else {
        secPort = 
          getIntProperty("oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort", 
          -1);
        String caCertFile = getCACertFileLoc();

        println("securePort = " + secPort);
        // Example: HTTPS port 4903 with the certificate file present sets the secured flag. The
        // locked flag also needs oracle.sysman.secure.comm.UploadLocked=true; a missing property
        // counts as false.
        if ((secPort > 0) && (new File(caCertFile).exists())) {
          this.m_isOMSSecured = 1;
          boolean uploadLocked = 
            getBooleanProperty("oracle.sysman.secure.comm.UploadLocked", 
            false);
          if (uploadLocked)
          {
            this.m_isOMSSecureLocked = 1;
          }
        }
      }
      println("<ConfigManager.getOMSSecureStatus> isOMSSecure = " + 
        this.m_isOMSSecured + " isOMSSecureLocked = " + 
        this.m_isOMSSecureLocked);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // The certificate is looked up under INSTANCE_HOME, not EMSTATE, so its location ignores any
  // EMSTATE override used for the config directory.
  public String getCACertFileLoc()
  {
    String instanceHome = getEMConfigHomeForInstance();
    return instanceHome + File.separator + "sysman" + File.separator + 
      "config" + File.separator + "b64LocalCertificate.txt";
  }

  public boolean isOMSSecured()
  {
    return this.m_isOMSSecured > 0;
  }

  public boolean isOMSSecureLocked()
  {
    return this.m_isOMSSecureLocked > 0;
  }

  // Locked is checked first, so locked gives 2 (OMS_STATE_SECURE_LOCK), secured only gives 1, and
  // neither gives 0.
  public int getOMSState()
  {
    int state = 0;
    if (this.m_isOMSSecureLocked > 0) {
      state = 2;
    }
    else if (this.m_isOMSSecured > 0) {
      state = 1;
    }

    return state;
  }

  // The SLB upload port wins over the console HTTPS port. Example: SLB 4900 with HTTPS 4903 gives
  // 4900; no SLB port gives 4903; neither gives -1 (NON_SECURE_MODE).
  public int getSecureOMSPort()
  {
    int ret = NON_SECURE_MODE;
    int secUploadPort = 
      getIntProperty("oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort", 
      NON_SECURE_MODE);
    int slbPort = 
      getIntProperty("oracle.sysman.emSDK.svlt.ConsoleSLBUploadHTTPSPort", 
      NON_SECURE_MODE);
    if (slbPort != NON_SECURE_MODE)
      ret = slbPort;
    else if (secUploadPort != NON_SECURE_MODE) {
      ret = secUploadPort;
    }
    return ret;
  }

  // Parses a web resource with a pooled SAX reader, and ConfigXMLReader appends every element to
  // types. Errors are printed and the file is skipped, so entries from earlier files stay. The
  // finally block returns the reader to the factory.
  private void processIntgXML(String configFile)
  {
    ReaderFactory rdrFactory = ReaderFactory.instance();
    XMLReader rdr = null;
    InputStream istream = null;
    try {
      istream = this.context.getResourceAsStream(configFile);
      rdr = rdrFactory.getReader();
      rdr.setContentHandler(new ConfigXMLReader());

      InputSource is = new InputSource(istream);
      rdr.parse(is);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if (istream != null)
          istream.close();
      } catch (Exception ignored) {
      }
      if (rdr != null)
        rdrFactory.returnReader(rdr);
    }
  }

  // Same as the resource variant but reads a file on disk. A missing file is logged and skipped
  // without an error.
  private void processIntgXML(String configDir, String configFile)
  {
    ReaderFactory rdrFactory = ReaderFactory.instance();
    XMLReader rdr = null;
    println("Loading integration file at " + configDir + ", " + configFile);
    File tmpFile = new File(configDir, configFile);
    if (!tmpFile.exists()) {
      println("intg.xml file does not exist at " + configFile);
      return;
    }
    try {
      rdr = rdrFactory.getReader();
      rdr.setContentHandler(new ConfigXMLReader());

      InputSource is = new InputSource(new FileReader(tmpFile));
      rdr.parse(is);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (rdr != null)
        rdrFactory.returnReader(rdr);
    }
  }

  // Copies only EMD_URL from the agent properties file into prop, which is created when null; no
  // other entry is kept. A missing file, a read error or a missing EMD_URL all surface as
  // IllegalStateException.
  public static Properties processEMDProperties(String propFile, Properties prop)
  {
    if (prop == null) {
      prop = new Properties();
    }
    BufferedInputStream bis = null;
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(propFile);
      bis = new BufferedInputStream(fis);
      Properties newProp = new EmdProperties();
      newProp.load(bis);
      String url = newProp.getProperty("EMD_URL");
      if (url == null) {
        throw new IllegalStateException(
          "Property EMD_URL not found in " + propFile);
      }
      prop.setProperty("EMD_URL", url);
    }
    catch (FileNotFoundException e) {
      throw new IllegalStateException("Can't find file " + propFile);
    }
    catch (IOException e)
    {
      throw new IllegalStateException("Error reading file " + propFile);
    }
    finally {
      try {
        if (bis != null)
          bis.close();
        if (fis != null)
          fis.close();
      }
      catch (Exception e) {
      }
    }
    return prop;
  }

  public static Properties processProperties(String propFile)
  {
    return processProperties(propFile, null, null);
  }

  public static Properties processProperties(String propFile, Properties prop)
  {
    return processProperties(propFile, prop, null);
  }

  // loadProperties is tried first. Only when it returns null is the file itself read, into the
  // caller's prop when one was passed. When loadProperties succeeds, a different object is
  // returned and the caller's prop is left unfilled. newProps are overlaid last, and proxy
  // credentials are processed after that.
  public static Properties processProperties(String propFile, Properties prop, Properties newProps)
  {
    Properties temp_prop = null;
    if (prop == null)
      prop = new Properties();
    else {
      temp_prop = prop;
    }
    BufferedInputStream bis = null;
    FileInputStream fis = null;
    File propertyFile = new File(propFile);
    try {
      prop = loadProperties(propFile);
      if (prop == null) {
        // The file needs to exist only on this fallback path; a missing file with no other source
        // is an IllegalStateException.
        if (!propertyFile.exists()) {
          throw new IllegalStateException(
            "Can't load props from MBean server and can't find file " + 
            propFile);
        }

        if (temp_prop == null)
          prop = new Properties();
        else {
          prop = temp_prop;
        }
        fis = new FileInputStream(propFile);
        bis = new BufferedInputStream(fis);
        prop.load(bis);
      }
      if (newProps != null) {
        prop.putAll(newProps);
      }
      // Runs on both paths, so proxy settings are handled whether the values came from the file or
      // from another source.
      processSensitiveProperties(propFile, prop);
    }
    catch (FileNotFoundException e) {
      throw new IllegalStateException("Can't find file " + propFile);
    }
    catch (IOException e)
    {
      throw new IllegalStateException("Error reading file " + propFile);
    }
    finally {
      try {
        if (bis != null)
          bis.close();
        if (fis != null)
          fis.close();
      }
      catch (Exception e) {
      }
    }
    return prop;
  }

  // Same fallback order as processProperties, but the fallback looks the path up as a servlet
  // resource, then on the thread's context class loader. Proxy credentials are not processed on
  // this path.
  public Properties processPropertiesVirtPath(String propFile, Properties prop, Properties newProps)
  {
    Properties temp_prop = null;
    if (prop == null)
      prop = new Properties();
    else {
      temp_prop = prop;
    }
    BufferedInputStream bis = null;
    InputStream is = null;
    try {
      prop = loadPropertiesVirtPath(propFile);
      if (prop == null)
      {
        // getResource returns null when no ServletContext is set, so the class loader is tried
        // next.
        URL propURL = getResource(propFile);
        if (propURL == null)
        {
          propURL = 
            Thread.currentThread().getContextClassLoader()
            .getResource(propFile);
        }
        if (propURL == null) {
          throw new IllegalStateException(
            "Can't load props from MBean server and can't find file " + 
            propFile);
        }

        if (temp_prop == null)
          prop = new Properties();
        else {
          prop = temp_prop;
        }

        is = propURL.openStream();
        bis = new BufferedInputStream(is);
        prop.load(bis);
      }

      if (newProps != null)
        prop.putAll(newProps);
    }
    catch (FileNotFoundException e)
    {
      throw new IllegalStateException("Can't find file " + propFile);
    }
    catch (IOException e)
    {
      throw new IllegalStateException("Error reading file " + propFile);
    }
    finally {
      try {
        if (bis != null)
          bis.close();
        if (is != null)
          is.close();
      }
      catch (Exception e) {
      }
    }
    return prop;
  }
  
  // Example: SLBHost lb1 with no positive SLB upload port and HTTPS port 4903 gives host lb1, port
  // 4903 and path /em/wallets/emd. Without SLBHost the console host and HTTPS port are used, and
  // an unset port appears as -1.
  public String getEmdWalletSrcUrl() {

	    String consoleHost = getProperty(OMS_HOSTNAME);
	    int uploadHTTPSPort = getIntProperty("oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort", -1);	    
	    String slbHost = getProperty("oracle.sysman.emSDK.svlt.SLBHost");
	    int slbUploadPort = getIntProperty("oracle.sysman.emSDK.svlt.ConsoleSLBUploadHTTPSPort", -1);
        String emdWalletSrcUrl = null;
	    if(slbHost != null) {
	    	if(slbUploadPort  <= 0 ) {
	    		slbUploadPort = uploadHTTPSPort;
	    	}	    	
	    	emdWalletSrcUrl = "https://" + slbHost + ":" + slbUploadPort + "/em/wallets/emd";
	    } else {	    	
	    	emdWalletSrcUrl = "https://" + consoleHost + ":" + uploadHTTPSPort + "/em/wallets/emd";
	    }
	    return emdWalletSrcUrl;
  }

  // Encrypts plain proxy credentials with a fresh seed, or decrypts already encrypted ones.
  private static synchronized void processSensitiveProperties(String repPropFileName, Properties repProp)
  {
    String proxyUser = repProp.getProperty("proxyUser");
    String encproxyUser = null;
    String proxyPwd = repProp.getProperty("proxyPwd");
    String encproxyPwd = null;
    boolean isRepPropChanged = false;
    boolean proxyPropsSpecified = false;

    // Without proxyUser nothing changes, so property sets without proxy settings pass through
    // unchanged.
    if (proxyUser == null) {
      return;
    }

    Crypt crypt = new Crypt();
    String encryptSeed = repProp.getProperty("oracle.sysman.eml.mntr.emdRepPwdSeed");

    String proxyPropsEncrypted = 
      repProp.getProperty("proxyPropsEncrypted", "FALSE");
    if ((proxyUser != null) && (proxyPwd != null))
    {
      proxyPropsSpecified = true;
    }
    // While the flag is missing or FALSE, a new random seed replaces any stored seed each time
    // this runs. Math.abs keeps the text a non-negative number except for Long.MIN_VALUE.
    if ("FALSE".equalsIgnoreCase(proxyPropsEncrypted)) {
      SecureRandom rndm = new SecureRandom();
      encryptSeed = Long.toString(Math.abs(rndm.nextLong()));
      repProp.setProperty("oracle.sysman.eml.mntr.emdRepPwdSeed", encryptSeed);
      isRepPropChanged = true;
    }

    if ("FALSE".equalsIgnoreCase(proxyPropsEncrypted)) {
      if ((proxyUser != null) && (proxyPwd != null)) {
        encproxyUser = crypt.encrypt(proxyUser, encryptSeed);
        encproxyPwd = crypt.encrypt(proxyPwd, encryptSeed);
        repProp.setProperty("proxyPropsEncrypted", "TRUE");
        isRepPropChanged = true;
      }
    }
    else if ((proxyUser != null) && (proxyPwd != null)) {
      encproxyUser = proxyUser;
      proxyUser = crypt.decrypt(proxyUser, encryptSeed);
      encproxyPwd = proxyPwd;
      proxyPwd = crypt.decrypt(proxyPwd, encryptSeed);
    }

    // The two entries are written back only when user and password were both present.
    if (proxyPropsSpecified) {
      repProp.setProperty("proxyUser", proxyUser);
      repProp.setProperty("proxyPwd", proxyPwd);
    }
  }

  // Only the property map and the integration data are dropped. Static state such as jUnitMode,
  // the rename and default maps, and m_OmsId stays.
  public void destroy()
  {
    if (!isEmpty()) {
      clear();
    }
    if (this.types != null)
      this.types = null;
  }

  public String getConfigDirectory()
  {
    return this.configDir;
  }

  // Values are trimmed. A null or empty name, which getPropertyValue rejects with an exception,
  // gives null here instead.
  public String getProperty(String name)
  {
    String value = null;
    try {
      value = getPropertyValue(name);
    } catch (InvalidPropertyInstanceException e) {
      value = null;
    }
    if (value != null) {
      value = value.trim();
    }
    return value;
  }

  public String getProperty(String name, String defaultValue)
  {
    String val = getProperty(name);
    return val == null ? defaultValue : val;
  }

  // Non-numeric text also falls back. For example, "4903 " trims to 4903, while "4903x" gives the
  // default.
  public int getIntProperty(String name, int defaultValue)
  {
    String val = getProperty(name);
    if (val == null) {
      return defaultValue;
    }
    try
    {
      return Integer.parseInt(val);
    } catch (NumberFormatException e) {
    }
    return defaultValue;
  }

  // Boolean.valueOf does not throw, so any present value other than true in any case gives false,
  // not the default.
  public Boolean getBooleanProperty(String name, Boolean defaultValue)
  {
    String val = getProperty(name);
    if (val == null) {
      return defaultValue;
    }
    try
    {
      return Boolean.valueOf(val);
    } catch (Exception e) {
    }
    return defaultValue;
  }

  // Example: a value of 500 with min 1 and max 100 gives 100. A null bound is not applied, and the
  // default value is clamped as well.
  public int getIntProperty(String name, int defaultValue, Integer min, Integer max)
  {
    int val = getIntProperty(name, defaultValue);

    if ((min != null) && (val < min.intValue())) {
      val = min.intValue();
    }

    if ((max != null) && (val > max.intValue())) {
      val = max.intValue();
    }
    return val;
  }

  // Changes only the in-memory map, even after properties have moved to the repository. An invalid
  // name is printed, not thrown.
  public void setProperty(String name, String value)
  {
    PropertyInstance l_propInst = new PropertyInstance(name, value);
    try {
      setPropertyInstanceInMap(l_propInst);
    }
    catch (InvalidPropertyInstanceException ipe) {
      ipe.printStackTrace();
    }
  }

  public Enumeration getPropertyNames() {
    return propertyNames();
  }

  // Null until some integration XML has been parsed; the order follows HashMap iteration.
  public String[] getConfigTypes()
  {
    if (this.types == null) {
      return null;
    }
    Object[] keys = this.types.keySet().toArray();
    String[] types = new String[keys.length];
    System.arraycopy(keys, 0, types, 0, keys.length);
    return types;
  }

  // One Properties per occurrence of the element, in parse order across files. An element name
  // never seen gives null.
  public Properties[] getConfigOfType(String type)
  {
    ArrayList list = (ArrayList)this.types.get(type);
    if (list == null) {
      return null;
    }
    Object[] objects = list.toArray();
    Properties[] props = new Properties[objects.length];
    System.arraycopy(objects, 0, props, 0, objects.length);
    return props;
  }

  /**
   * The application's metadata: its type, from the server's name, unless one was set already.
   */
  public void setAppMetadataFromRepos(String appName)
  {
    oracle.sysman.core.common.util.AboutApplicationUtil.validateStartupMode(appName);
  }

  /**
   * Puts the edition that a repository session works in on the context, under WORKING_EDITION.
   * Without a repository (repository_less mode, or no credentials) the context is left as it is.
   */
  public void setWorkingEditionFromRepos(ServletContext context)
    throws Exception
  {
    if (oracle.sysman.emSDK.svlt.EMServletUtil.isEMRepositoryless())
      return;
    Connection l_conn = getStandAloneConnection();
    if (l_conn == null)
      return;
    Statement l_stmt = null;
    ResultSet l_rs = null;
    try {
      l_stmt = l_conn.createStatement();
      // The query runs on a new standalone session and reports that session's edition in lower
      // case; the connection is closed in the finally block.
      l_rs = l_stmt.executeQuery("SELECT LOWER(SYS_CONTEXT('USERENV','SESSION_EDITION_NAME')) FROM DUAL");
      if (l_rs.next())
        context.setAttribute(WORKING_EDITION, l_rs.getString(1));
    } finally {
      JDBCUtil.close(l_conn, l_stmt, l_rs);
    }
  }

  // The context argument plays no part; both overloads return the registered service.
  public static ConfigManager getInstance(ServletContext context)
  {
    return getInstance();
  }

  public static ConfigManager getInstance() {
    return (ConfigManager)EMServiceUtil
      .getEMService(ConfigManager.class.getName());
  }

  // This writes a static flag, so it affects every instance and every static method. Set it before
  // init so loading takes the file-based test paths.
  public void setJUnitMode(boolean jUnitMode)
  {
    ConfigManager.jUnitMode = jUnitMode;
  }

  public boolean isJUnitMode()
  {
    return jUnitMode;
  }

  // Collects the attributes of every element, grouped by element name.
  private class ConfigXMLReader extends DefaultHandler
  {
    private ConfigXMLReader()
    {
    }

    public void startDocument()
    {
    }

    public void endDocument() {
    }

    /**
     * Elements are keyed by the name argument, the SAX local name. Nesting is flattened: a child
     * is listed under its own name with no link to its parent, and each occurrence adds one
     * attribute set.
     */
    public void startElement(String uri, String name, String qName, Attributes atts) {
      if (ConfigManager.this.types == null) {
        ConfigManager.this.types = new HashMap();
      }
      ArrayList elements = (ArrayList)ConfigManager.this.types.get(name);
      if (elements == null) {
        elements = new ArrayList();
        ConfigManager.this.types.put(name, elements);
      }

      Properties prop = new Properties();
      elements.add(prop);
      int length = atts.getLength();
      for (int i = 0; i < length; i++) {
        prop.setProperty(atts.getLocalName(i), atts.getValue(i));
      }
    }

    public void endElement(String uri, String name, String qName)
    {
    }
  }

  public void setIntgDirectory(String intgConfDir)
  {
    this.intgConfDir = intgConfDir;
  }

  public String getIntgDirectory()
  {
    return this.intgConfDir;
  }

  // A trailing slash is appended so that getResourcePaths lists the contents of the directory.
  public void setVirtualDirectory(String virtualDir)
  {
    if ((virtualDir != null) && (!virtualDir.endsWith("/"))) {
      virtualDir = virtualDir + "/";
    }
    this.virtualIntgDir = virtualDir;
  }

  public String getVirtualDirectory()
  {
    return this.virtualIntgDir;
  }

  public static void setEmConsolePwd(String oh, String newPwd)
  {
    println("setEmConsolePwd deprecated");
  }

  // Unlike getStateDir, EMSTATE is ignored here; only INSTANCE_HOME counts.
  public static String getEMConfigHomeForInstance()
  {
    String emConfigHome = System.getProperty("INSTANCE_HOME");
    if (emConfigHome == null)
      throw new IllegalStateException(
        "Environment vairable INSTANCE_HOME is null.");
    return emConfigHome;
  }

  // The MBean pattern is chosen by file-name suffix, and other files give null. The first name
  // queryNames returns is used. Its Properties attribute is converted by getPropertiesFromMap: a
  // null attribute gives an empty set, and a missing MBean gives null.
  private static Properties getPropsFromMBean(MBeanServerConnection mbsConn, String propFile)
    throws MalformedObjectNameException, IOException, MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException
  {
    Properties prop = new Properties();
    ObjectName oname = null;
    if (propFile.endsWith("emoms.properties"))
      oname = new ObjectName(OMS_PROPS_MBEAN_OBJ_NAME+",*");
    else if (propFile.endsWith("emomslogging.properties"))
      oname = new ObjectName(OMS_LOGGING_MBEAN_OBJ_NAME+",*");
    else {
      return (Properties)null;
    }
    println("Try to query mbean name for " + oname);

    Set onames = mbsConn.queryNames(oname, null);
    if ((onames != null) && (onames.size() != 0)) {
      Iterator iterator = onames.iterator();
      if (iterator.hasNext()) {
        ObjectName on = (ObjectName)iterator.next();
        oname = on;
      }

      println("Try to get the Properties Attribute Map from the ConfigMBean  " + 
        oname);
      Map mapProps = 
        Map.class.cast(mbsConn.getAttribute(oname, "Properties"));
      if (mapProps != null) {
        println("Got the Proprties Attribute Map from the ConfigMBean  " + 
          oname);
        println("The size of the property map is " + mapProps.size());
        prop = getPropertiesFromMap(mapProps);
      }
      return prop;
    }
    println("The em config mbean is not registered");
    return null;
  }

  // Puts the three repository connection entries on l_prop, which is created when null, from the
  // credential store. Without stored credentials, the descriptor and user come from
  // emgc.properties instead.
  public static Properties getReposPropFromCredStore(Properties l_prop) throws Exception
  {
    RepositoryCredInfo l_rci = EMCredentialStore.getRepositoryCredInfo();
    String l_reposConnDesc;
    String l_reposPwd;
    Properties emgcProps;
    if (l_rci != null)
    {
      l_reposConnDesc = l_rci.getReposConnDesc();
      String l_reposUser = l_rci.getReposUser();
      l_reposPwd = new String(l_rci.getReposPwd().getPassword());
      if (l_prop == null)
        l_prop = new Properties();
      l_prop.setProperty("oracle.sysman.eml.mntr.emdRepConnectDescriptor", 
        l_reposConnDesc);
      l_prop.setProperty("oracle.sysman.eml.mntr.emdRepUser", l_reposUser);
      l_prop.setProperty("oracle.sysman.eml.mntr.emdRepPwd", l_reposPwd);
      println("Fetched repository credentials from Credential Store");
    } else {
      println("<getReposPropFromCredStore> : Repository credentials are not available in Credential Store");

      emgcProps = 
        OMSPropertiesUtil.loadPropertiesFromFile(
        new File(getEmgcPropertiesFile()));
      l_reposConnDesc = emgcProps.getProperty("EM_REPOS_CONNECTDESCRIPTOR");
      String l_reposUser = emgcProps.getProperty("EM_REPOS_USER");
      l_reposPwd = "sysman";
      if (l_prop == null)
        l_prop = new Properties();
      l_prop.setProperty("oracle.sysman.eml.mntr.emdRepConnectDescriptor", 
        l_reposConnDesc);
      l_prop.setProperty("oracle.sysman.eml.mntr.emdRepUser", l_reposUser);
      l_prop.setProperty("oracle.sysman.eml.mntr.emdRepPwd", l_reposPwd);
      println("Fetched repository credentials from emgc.properties");
    }
    return l_prop;
  }

  // Outside jUnit mode, for the two OMS files, a repository mode other than repository_less builds
  // the set from local files plus credentials and returns early. Otherwise the properties MBean is
  // read: in the server, over JMX for command-line tools, or in jUnit mode from test files and the
  // repository. Any Throwable is printed and prop is returned as it stands, which may be null or
  // empty.
  public static Properties loadProperties(String propFile) { Properties prop = new Properties();
    RepositoryCredInfo rci = null;
    FileInputStream fis = null;
    try
    {
      if (!jUnitMode)
      {
        File l_propertyFile = null;
        Properties temp_prop = null;
        // Only emoms.properties and emomslogging.properties use the early file-based path. For
        // other files temp_prop stays null and the MBean path below runs.
        if ((propFile.endsWith("emoms.properties")) || 
          (propFile.endsWith("emomslogging.properties")))
        {
          l_propertyFile = new File(getEmgcPropertiesFile());
          // The seed entries in emgc.properties (server name and repository mode) decide the mode.
          // When emgc.properties is missing or holds neither, the local emoms.properties is used
          // instead.
          temp_prop = getOmsIdentifierPropsFromEmgcProps();
          if ((temp_prop == null) || (temp_prop.size() <= 0)) {
            l_propertyFile = 
              new File(getReposModeEmomsPropertiesFile());
            temp_prop = 
              OMSPropertiesUtil.loadPropertiesFromFile(l_propertyFile);
          }
        }
        if (temp_prop != null)
        {
          String l_mode = 
            temp_prop.getProperty("oracle.sysman.emRep.repositoryMode");

          // A missing repository mode counts as repository mode, not repository_less.
          if ((l_mode == null) || (!l_mode.equalsIgnoreCase("repository_less")))
          {
            // For the logging file, the local emomslogging.properties replaces the seed set when
            // it exists; otherwise only the seed entries are returned.
            if (propFile.endsWith("emomslogging.properties")) {
              File l_propLogFile = 
                new File(getReposModeEmomsloggingPropertiesFile());

              if (l_propLogFile.exists()) {
                println("In ConfigManager.loadProperties. Loaded properties from property file <" + 
                  l_propLogFile + ">");
                temp_prop = 
                  OMSPropertiesUtil.loadPropertiesFromFile(l_propLogFile);
              }
            }
            else {
              println("In ConfigManager.loadProperties. Loaded properties from property file <" + 
                l_propertyFile + ">");
              // When the seeds came from emgc.properties, the local emoms.properties is merged in
              // without the seed names. emgc.properties therefore decides server name and mode
              // even when both files set them.
              if (l_propertyFile.getName().endsWith("emgc.properties")) {
                File l_epf = new File(getReposModeEmomsPropertiesFile());
                if (l_epf.exists()) {
                  Properties l_emomsProps = 
                    OMSPropertiesUtil.loadPropertiesFromFile(new File(getReposModeEmomsPropertiesFile()));
                  if ((l_emomsProps != null) && (l_emomsProps.size() > 0))
                  {
                    for (String l_pName : EMOMS_SEED_PROPERITES) {
                      l_emomsProps.remove(l_pName);
                    }
                    temp_prop.putAll(l_emomsProps);
                  }
                }
              }
              // Inside the server the credential store is read directly. From the command line it
              // is reached through the domain runtime MBean server, and missing credentials leave
              // the set without connection entries.
              if (inContainer) {
                temp_prop = getReposPropFromCredStore(temp_prop);
              } else {
                MBeanServerConnection mbeanConn = 
                  EmctlUtil.getMBeanServerConn(
                  getEMConfigHomeForInstance(), 
                  "weblogic.management.mbeanservers.domainruntime");

                rci = 
                  JMXCredentialStoreUtil.getRepositoryCredInfo(mbeanConn);
                if (rci != null) {
                  String reposConnDesc = rci.getReposConnDesc();
                  String reposUser = rci.getReposUser();
                  String reposPwd = 
                    new String(rci.getReposPwd().getPassword());
                  temp_prop.setProperty(
                    "oracle.sysman.eml.mntr.emdRepConnectDescriptor", 
                    reposConnDesc);
                  temp_prop
                    .setProperty("oracle.sysman.eml.mntr.emdRepUser", 
                    reposUser);
                  temp_prop
                    .setProperty("oracle.sysman.eml.mntr.emdRepPwd", 
                    reposPwd);
                }
              }
            }

            return temp_prop;
          }
        }
      }

      // The properties MBeans are registered first if needed, using the servlet context event that
      // ContextInitializer keeps, so the query below can find them.
      if ((!jUnitMode) && (!MBeanInitializer.isInitialized())) {
        MBeanInitializer mbeanInit = new MBeanInitializer();
        mbeanInit.contextInitialized(ContextInitializer
          .getServletContextEvent());
      }
      println("In ConfigManager.loadProperties. propFile=" + propFile);
      if (inContainer)
      {
        println("Running inside container");
        PortableMBeanFactory portableMBeanFactory = 
          new PortableMBeanFactory();
        MBeanServer mbserv = portableMBeanFactory
          .getPrivilegedMBeanServer();
        // Returning null here makes processProperties fall back to reading the file itself.
        if (mbserv == null) {
          println("MBean Server is not running as part of the managed server");
          return null;
        }
        println("Getting props from mbean");
        // Repository credentials are added only when the MBean's properties are not in
        // repository_less mode.
        prop = getPropsFromMBean(mbserv, propFile);
        String l_mode = 
          prop.getProperty("oracle.sysman.emRep.repositoryMode");
        if (!l_mode.equalsIgnoreCase("repository_less"))
          prop = getReposPropFromCredStore(prop);
      }
      else if (jUnitMode)
      {
        // Seed values come from emgc.properties or the local emoms.properties, and credentials
        // from $T_WORK/test.properties.log. Without that log file only the seed values are
        // returned.
        println("Running in junit mode");
        File l_propertyFile = null;

        l_propertyFile = new File(getEmgcPropertiesFile());
        prop = getOmsIdentifierPropsFromEmgcProps();
        if ((prop == null) || (prop.size() <= 0)) {
          l_propertyFile = 
            new File(getReposModeEmomsPropertiesFile());
          prop = 
            OMSPropertiesUtil.loadPropertiesFromFile(l_propertyFile);
        }

        Properties propForPrint = new Properties();
        OracleConnection l_conn = null;
        String l_rConDes = null; String l_rUser = null; String l_rPwd = null;
        println("Loading props from : " + l_propertyFile);

        Properties testProps = new Properties();
        File testPropsLog = new File(System.getenv("T_WORK") + 
          File.separator + "test.properties.log");
        if (testPropsLog.exists()) {
          println("Getting repository credentials from : " + testPropsLog);
          testProps = 
            OMSPropertiesUtil.loadPropertiesFromFile(testPropsLog);
          l_rConDes = 
            testProps.getProperty("EM_REPOS_CONNECTDESCRIPTOR", "");
          l_rUser = testProps.getProperty("EM_REPOS_USER", "");
          l_rPwd = testProps.getProperty("EM_REPOS_PWD", "");

          String l_mode = 
            prop.getProperty("oracle.sysman.emRep.repositoryMode");
          String l_omsName = prop.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");

          if ((l_mode == null) || (!l_mode.equalsIgnoreCase("repository_less")))
          {
            String instanceHome = 
              System.getProperty("INSTANCE_HOME");
            // SecureOMRConfig is given the emgc.properties path and a wallet store in the
            // omrWallets directory next to INSTANCE_HOME. Any settings it returns are added to the
            // JDBC properties on top of user and password.
            SecureOMRConfig secureOMRConfig = SecureOMRConfig.load(() -> Paths.get(instanceHome, new String[] { "emgc.properties" }), 
              () -> new SSOWalletCredentialStore(
              Paths.get(instanceHome, new String[] { "..", "omrWallets" }).normalize()));
            Properties props = new Properties();
            props.put("user", l_rUser);
            props.put("password", l_rPwd);
            if (secureOMRConfig != null) {
              props.putAll(secureOMRConfig.toJdbcProperties());
            }

            try
            {
              Class.forName("oracle.jdbc.OracleDriver");
              l_conn = 
                ((OracleConnection)DriverManager.getConnection(
                "jdbc:oracle:thin:@" + l_rConDes, 
                props));
              l_conn.setAutoCommit(false);
            }
            catch (SQLException e)
            {
              throw e;
            }

            if (l_conn == null) {
              throw new Exception(
                "Failed to get connection to repository");
            }
            HashMap<String, PropertyInstance> l_pInsts = null;
            int l_omsid = OMSPropertiesUtil.getOmsIDForOmsName(l_conn, 
              l_omsName);

            // -9999 is the marker for no OMS id, the same value m_OmsId starts with. Repository
            // values are merged only when the server name maps to an id, and null values are
            // skipped.
            if (l_omsid != -9999) {
              l_pInsts = 
                ManagePropertyInstance.getInstance()
                .getAllProperties(l_conn, l_omsid);
              if ((l_pInsts != null) && (l_pInsts.keySet() != null)) {
                Iterator<String> l_it = l_pInsts.keySet().iterator();

                while (l_it.hasNext()) {
                  String l_pN = l_it.next();
                  PropertyInstance l_pI = 
                    l_pInsts.get(l_pN);
                  if ((l_pN != null) && 
                    (l_pI != null) && 
                    (l_pI.getPropertyValue() != null))
                  {
                    prop.setProperty(l_pN, l_pI.getPropertyValue());
                  }
                }
              }

            }

          }

          // The test credentials are stored under both the emgc.properties names and the
          // emoms.properties names, so lookups by either name find them.
          prop.setProperty("EM_REPOS_CONNECTDESCRIPTOR", l_rConDes);
          prop.setProperty("oracle.sysman.eml.mntr.emdRepConnectDescriptor", 
            l_rConDes);
          prop.setProperty("EM_REPOS_USER", l_rUser);
          prop.setProperty("oracle.sysman.eml.mntr.emdRepUser", 
            l_rUser);
          prop.setProperty("EM_REPOS_PWD", l_rPwd);
          prop.setProperty("oracle.sysman.eml.mntr.emdRepPwd", 
            l_rPwd);
        }
        // propForPrint is a copy, so masking the password for the stderr dump leaves prop with the
        // real value.
        propForPrint.putAll(prop);
        if ((l_rPwd == null) || (l_rPwd.isEmpty()))
        {
          propForPrint.setProperty("EM_REPOS_PWD", null);
          propForPrint.setProperty(
            "oracle.sysman.eml.mntr.emdRepPwd", 
            null);
        }
        else {
          propForPrint.setProperty("EM_REPOS_PWD", "******");
          propForPrint.setProperty(
            "oracle.sysman.eml.mntr.emdRepPwd", 
            "******");
        }
        println("Dumping the properties");
        propForPrint.list(System.err);
        println("Done dumping the properties");
      }
      else
      {
        // Command-line path: properties and credentials both come over JMX from the domain runtime
        // MBean server found from INSTANCE_HOME.
        println("Invoked from cmd line tool");

        println("Getting mbean conn");

        MBeanServerConnection mbeanConn = 
          EmctlUtil.getMBeanServerConn(
          getEMConfigHomeForInstance(), 
          "weblogic.management.mbeanservers.domainruntime");

        println("Getting props from mbean");
        prop = getPropsFromMBean(mbeanConn, propFile);

        println("Getting repository credentials from Credential Store");
        rci = JMXCredentialStoreUtil.getRepositoryCredInfo(mbeanConn);
        if (rci != null) {
          String reposConnDesc = rci.getReposConnDesc();
          String reposUser = rci.getReposUser();
          String reposPwd = new String(rci.getReposPwd().getPassword());

          prop.setProperty("oracle.sysman.eml.mntr.emdRepConnectDescriptor", 
            reposConnDesc);
          prop
            .setProperty("oracle.sysman.eml.mntr.emdRepUser", 
            reposUser);
          prop
            .setProperty("oracle.sysman.eml.mntr.emdRepPwd", 
            reposPwd);
          println("Fetched repository credentials from Credential Store");
        } else {
          println("Repository credentials are not available in Credential Store");
        }
      }
    }
    catch (Throwable th) {
      System.err
        .println("(Ignoreable in JUNIT) Throwable : " + th.getMessage());
      th.printStackTrace();
    }
    return prop;
  }

  // Queries the local MBean server the way getPropsFromMBean does, but without the privileged
  // server and without adding credentials. Every failure or absence gives null.
  public Properties loadPropertiesVirtPath(String propFile)
  {
    Properties prop = null;
    try {
      ObjectName oname = null;
      if (propFile.endsWith("emoms.properties"))
        oname = new ObjectName(OMS_PROPS_MBEAN_OBJ_NAME+",*");
      else if (propFile.endsWith("emomslogging.properties"))
        oname = new ObjectName(OMS_LOGGING_MBEAN_OBJ_NAME+",*");
      else {
        return (Properties)null;
      }
      PortableMBeanFactory portableMBeanFactory = 
        new PortableMBeanFactory();
      MBeanServer mbserv = portableMBeanFactory
        .getMBeanServer();
      if (mbserv == null) {
        return (Properties)null;
      }
      Set onames = mbserv.queryNames(oname, null);
      if ((onames == null) || (onames.size() == 0)) {
        return (Properties)null;
      }
      Iterator iterator = onames.iterator();
      if (iterator.hasNext()) {
        ObjectName on = (ObjectName)iterator.next();
        oname = on;
      }

      Map mapProps = 
        Map.class.cast(mbserv
        .getAttribute(oname, "Properties"));
      if (mapProps == null) {
        return prop;
      }

      return getPropertiesFromMap(mapProps); } catch (Throwable th) {
    
      System.err.println("Throwable : " + th.getMessage());
      th.printStackTrace();
    }
     return prop;
  }

  // The map's keys are ignored. Each value is a CompositeData row whose "key" and "value" items
  // become one property.
  private static Properties getPropertiesFromMap(Map m) {
    Properties p = new Properties();
    Iterator<Map.Entry> i = m.entrySet().iterator();

    CompositeData cd = null;
    String key = null;
    String value = null;
    while (i.hasNext()) {
      Map.Entry me = i.next();
      cd = (CompositeData)me.getValue();
      key = (String)cd.get("key");
      value = (String)cd.get("value");
      p.setProperty(key, value);
    }
    return p;
  }

  public static String getSysmanDirForInstance()
  {
    return getEMConfigHomeForInstance() + File.separator + "sysman" + 
      File.separator;
  }

  // Unlike getSysmanDirForInstance, the result has no trailing separator.
  public static String getSysmanMdsDirForInstance()
  {
    return getSysmanDirForInstance() + "mds";
  }

  // The default path contains a doubled separator because getSysmanDirForInstance already ends in
  // one; for example, INSTANCE_HOME /i gives /i/sysman//stage.
  public String getStageDir()
  {
    return getProperty("em.stage_dir", getSysmanDirForInstance() + 
      File.separator + "stage");
  }

  // Any exception, including a missing ServletContext, gives null, which lets
  // processPropertiesVirtPath fall back to the class loader.
  public URL getResource(String path)
  {
    try
    {
      URL rsrcURL = this.context.getResource(path);
      return rsrcURL;
    } catch (Exception e) {
    }
    return null;
  }

  public InputStream getResourceAsStream(String path)
  {
    return this.context.getResourceAsStream(path);
  }

  public Set getResourcePaths(String path)
  {
    return this.context.getResourcePaths(path);
  }

  // Lists only the direct entries under path, since getResourcePaths is not recursive, and drops
  // directories and names without the suffix. Suffix intg.xml keeps /WEB-INF/config/emomsintg.xml.
  // Null when there is no ServletContext or the path has no entries.
  public String[] getResourceFiles(String path, String suffix)
  {
    if (this.context == null) {
      return null;
    }

    ArrayList fileNames = getResourceFilesHelper(path);
    if (fileNames != null)
    {
      // After a removal the index steps back so the element that moved into slot i is checked too;
      // without this every other non-matching name would survive.
      for (int i = 0; i < fileNames.size(); i++) {
        String fName = (String)fileNames.get(i);
        if (!fName.endsWith(suffix))
        {
          fileNames.remove(i);
          i--;
        }
      }

      return (String[])fileNames.toArray(new String[fileNames.size()]);
    }
    return null;
  }

  public String[] getResourceFiles(String path)
  {
    if (this.context == null) {
      return null;
    }

    ArrayList fileNames = getResourceFilesHelper(path);
    return 
      (String[])fileNames.toArray(new String[fileNames.size()]);
  }

  // Lists the resource paths under the given path, leaving out directories.
  private ArrayList<String> getResourceFilesHelper(String path)
  {
    Set fileNamesSet = this.context.getResourcePaths(path);
    ArrayList fileNames = null;
    if (fileNamesSet != null) {
      fileNames = new ArrayList(fileNamesSet);
      for (int i = 0; i < fileNames.size(); i++) {
        String pName = (String)fileNames.get(i);
        if (pName.endsWith("/"))
        {
          fileNames.remove(i);
          i--;
        }
      }
    }
    return fileNames;
  }

  // Accepts any name ending in intg.xml; directories with such names are not excluded.
  private static class IntgXMLFileFilter
    implements FilenameFilter
  {
    public boolean accept(File dir, String name)
    {
      if ((name != null) && (name.endsWith("intg.xml"))) {
        return true;
      }
      return false;
    }
  }

  // The trailing separator is included. An unset ORACLE_HOME gives the text null followed by the
  // separator.
  public static String getOracleHomeDir()
  {
    return System.getProperty("ORACLE_HOME") + File.separator;
  }

  // Shares the cached emgc.properties with getInstanceProperties, so the file is read at most once
  // per JVM while the cache is set.
  public static String getMwhomeDir()
  {
    if (s_emgcProperties == null)
      s_emgcProperties = OMSPropertiesUtil
        .loadPropertiesFromFile((new File(
        getEmgcPropertiesFile())));
    return s_emgcProperties.getProperty("MW_HOME");
  }

  // The cached object itself is returned, so a caller's changes are seen by every later caller.
  public static Properties getInstanceProperties()
  {
    if (s_emgcProperties == null)
      s_emgcProperties = OMSPropertiesUtil
        .loadPropertiesFromFile((new File(
        getEmgcPropertiesFile())));
    return s_emgcProperties;
  }

  public static String getSysmanDirInOracleHome()
  {
    return getOracleHomeDir() + "sysman" + File.separator;
  }

  // Returns the OMS Oracle home plus the existing plug-in homes; plug-in property files pointing to missing homes are deleted.
  public static ArrayList<String> getOracleHomeList()
  {
    ArrayList OHList = new ArrayList();
    // The OMS home comes first, with its trailing separator; plug-in homes are added exactly as
    // written in their files.
    OHList.add(getOracleHomeDir());
    String pluginPropsPath = getSysmanDirForInstance() + File.separator + 
      "plugins";
    File pluginPropsDir = new File(pluginPropsPath);
    if (!pluginPropsDir.exists()) {
      return OHList;
    }
    File[] pluginProps = pluginPropsDir.listFiles();
    Properties p = new Properties();
    String pluginOHLoc = null;
    for (int i = 0; i < pluginProps.length; i++)
    {
      try {
        FileInputStream fis = new FileInputStream(pluginProps[i]);
        p.load(fis);
        pluginOHLoc = p.getProperty("plugin.oracle.home");
        fis.close();
        if (pluginOHLoc == null)
          continue;
        File pluginOH = new File(pluginOHLoc);
        if (pluginOH.exists())
        {
          // Duplicate plug-in homes are skipped by exact string comparison.
          if (OHList.indexOf(pluginOHLoc) != -1)
            continue;
          OHList.add(pluginOHLoc);
        }
        else {
          // When the home no longer exists, the plug-in's properties file is deleted, not the
          // home. An IOException on one file is printed and the loop continues.
          pluginProps[i].delete(); } 
      }
      catch (IOException e) { println("Error processing " + 
          pluginProps[i].toString());
        println(e.toString());
      }

    }

    return OHList;
  }

  // Host and ports come from emgc.properties: MSPORT with http when not secured, MS_HTTPS_PORT
  // with https otherwise. For example, host h1, secured, with MS_HTTPS_PORT 7301, gives scheme
  // https, host h1 and port 7301. A missing or non-numeric port throws NumberFormatException, and
  // the secured flag reflects the last getOMSSecureStatus.
  public static String getLocalConsoleAppUrl()
  {
    Properties props = getInstanceProperties();
    String omsHostName = props.getProperty("EM_INSTANCE_HOST");
    String protocol = null;
    int consolePort = 0;
    ConfigManager configManager = getInstance();
    if (configManager == null) {
      throw new IllegalStateException("ConfigManager not yet initialized");
    }
    if (configManager.isOMSSecured() == false) {
      protocol = "http";
      consolePort = Integer.parseInt(props.getProperty("MSPORT"));
    } else {
      protocol = "https";
      consolePort = Integer.parseInt(props.getProperty("MS_HTTPS_PORT"));
    }
    return protocol + "://" + omsHostName + ":" + consolePort;
  }

  // Asks the plug-in inventory for this OMS, identified by the GUID derived from getOMSUniqueName.
  // Returns null, not an empty list, when there is no connection service, the query fails or
  // nothing is found; a non-null list is fixed-size (Arrays.asList).
  public List<String> getAllPluginOracleHomes()
  {
    String[] pluginOHs = null;
    List pOHs = null;
    EMPluginInventoryManager pim = new EMPluginInventoryManager();

    ConnectionService connSrv = ConnectionService.getInstance();

    if (connSrv != null) {
      OracleConnection l_conn = null;
      try {
        l_conn = (OracleConnection)connSrv.getPrivateConnection();
        pluginOHs = pim.getAllPluginOracleHomes(

          EMPluginDeploymentUtil.getGuidFromOMSName(getOMSUniqueName()), l_conn);

      }
      catch (SQLException e)
      {
        println("Exception occured while retreiving all Plugin Oracle Homes : " + 
          e);
      }
      finally {
        JDBCUtil.close(l_conn);
      }
    } else {
      println("getAllPluginOracleHomes: ConnectionService is null");
    }
    if ((pluginOHs != null) && (pluginOHs.length > 0)) {
      pOHs = Arrays.asList(pluginOHs);
    }

    return pOHs;
  }

  public static String getConfigDirInOracleHome()
  {
    return getSysmanDirInOracleHome() + "config" + File.separator;
  }

  public static void setKeyFile(String file)
  {
    m_keyFile = file;
  }

  // The live map read by getProperty. reload builds a new map and assigns it here rather than
  // editing this one in place.
  private ConcurrentHashMap<String, PropertyInstance> m_pInstances = new ConcurrentHashMap();
  // Repository connection entries set aside by setPropertiesInRepos. reload adds them to each new
  // map because they are not written to the repository.
  private HashMap<String, PropertyInstance> m_secPropInstances = 
    new HashMap();
  // Guards the switch to repository properties in initReposConfig and the map swap in reload.
  private Object m_lock = new Object();

  private static final String JDBC_THIN = "jdbc:oracle:thin:@";
  public static final String PROP_MGR_PROPERTIES_EXT = ".properties";
  public static final String PROP_MGR_XML_EXT = ".xml";
  // initReposConfig sets this to true before writing properties to the repository and resets it on
  // failure. Once true, setPropertyInstance writes to the repository and getEmomsProperties and
  // getLoggingProperties return data instead of null.
  private static boolean s_isPropDefsInRepos = false;
  // This server's OMS id in the repository: -9999 until initReposConfig sets it, and again after a
  // failure. Global properties are also stored under -9999.
  private static int m_OmsId = -9999;

  // The entries taken from emgc.properties to identify the server and its repository mode.
  // loadProperties also keeps the local emoms.properties from overwriting them.
  public static final String[] EMOMS_SEED_PROPERITES = { "oracle.sysman.emSDK.svlt.ConsoleServerName", "oracle.sysman.emRep.repositoryMode" };

  // Connection entries that setPropertiesInRepos keeps in memory only, matched ignoring case.
  public static final String[] EMOMS_REPOS_PROPERTIES = { "oracle.sysman.eml.mntr.emdRepConnectDescriptor", "oracle.sysman.eml.mntr.emdRepUser", "oracle.sysman.eml.mntr.emdRepPwd" };

  public static final String EMOMSLOGGING_PROPS = "emomslogging.properties";

  // The same text that updatePropertiesFile writes in place of a local property file once the
  // values live in the repository.
  public static final String EMOMSPROPS_USAGE_MSG = "###########################################################################################################\n#####################################           README          ###########################################\n###########################################################################################################\n\n\n#NOTE\n#----\n#1. EMOMS(LOGGING).PROPERTIES FILE HAS BEEN REMOVED\n\n#2. OMS PROPERTIES / LOGGING PROPERTIES SHOULD BE MODIFIED USING EMCTL GET/SET/DELETE/LIST PROPERTY COMMANDS\n\n#3. The USAGE OF EMCTL GET/SET/DELETE/LIST PROPERTY IS PROVIDED BELOW, BUT \n#   FOR LATEST UPDATED COMMANDS PLEASE CHECK EMCTL HELP MESSAGE\n\n\n\n#USAGE\n#-----\n\n#Get Property Commands.\n#    emctl get property [-sysman_pwd \"sysman password\"] -name <property name>\n\n#Set Property Commands\n#    emctl set property [-sysman_pwd \"sysman password\"] -name <property name> -value <property value> [-module <emoms | logging> (default emoms)]\n#    emctl set property [-sysman_pwd \"sysman password\"] -file <absolute path of the file containing properties> [-module <emoms | logging> (default emoms)]\n\n#Delete Property Commands\n#    emctl delete property [-sysman_pwd \"sysman password\"] -name <property name>\n\n#List Property Commands\n#    emctl list properties [-sysman_pwd \"sysman password\"] [-module <emoms | logging>]\n";

  private static final String getAllPluginsSQL = 
    " BEGIN ? := em_plugin_inventory.get_plugins_deployed_on_oms (?)  ; END; ";
  private static final String GET_OMS_PROP_SCOPE_SQL = 
    " select scope from mgmt_oms_property where property_name = ? ";

  // Needs init to have loaded the local properties, because the server name is read from the map.
  // Steps: load definitions, resolve the OMS id, write local values to the repository, replace the
  // map with repository values, set thin logon, replace the local file with a README, recompute
  // secure status. On failure the repository flags are reset and the exception rethrown, leaving
  // the local map.
  public void initReposConfig(ConnectionService connSrv)
    throws Exception
  {
    println("<ConfigManager,initReposConfig>:Enter");
    this.m_connSrv = connSrv;

    if (this.m_connSrv != null) {
      Connection l_conn = null;
      try {
        l_conn = getStandAloneConnection();

        ManagePropertyDefinition.getInstance().init(l_conn);
        // Both the SDK and the core definition managers load their definitions from the same
        // connection.
        oracle.sysman.core.common.omsproperties.ManagePropertyDefinition.getInstance()
          .init(l_conn);
        synchronized (this.m_lock) {
          try {
            String l_omsName = getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
            setLocalOmsID(l_conn, l_omsName);
            println("Got OMS ID = " + m_OmsId);
            s_isPropDefsInRepos = true;
            setPropertiesInRepos(l_conn);
            println("Successfully set all read properties into repos.");
            reload(l_conn);

            // Runs after reload, so the capability flags are read from repository values.
            setThinLogonIfRequired();

            println("Successfully read all properties from repos.");
          } catch (Exception e) {
            s_isPropDefsInRepos = false;
            m_OmsId = -9999;
            println("Error occurred while initializing properties from repository.");
            e.printStackTrace();
            throw e;
          }
        }
        // Runs only once the repository holds the values, because updatePropertiesFile deletes the
        // local emoms.properties.
        updatePropertiesFile("emoms.properties");

        String l_mode = 
          getProperty("oracle.sysman.emRep.repositoryMode");
        // Recomputed with repository values; getOMSSecureStatus can only raise the flags set
        // during init.
        getOMSSecureStatus(l_mode, null);
      } finally {
        JDBCUtil.close(l_conn);
      }
    } else {
      println("<initReposConfig>:ConnectionService is null");
    }
  }

  // Older variant that only knows o3: EnterpriseUser directory authentication or
  // useo3capability=true enables it.
  @Deprecated
  public void setO3IfRequired()
  {
    boolean setO3 = false;
    String val = 
      getProperty("oracle.sysman.emSDK.sec.DirectoryAuthenticationType", "");

    if (val.equals("EnterpriseUser")) {
      setO3 = true;
    }
    else {
      String s = getProperty("oracle.sysman.useo3capability", 
        "false");
      if (s.equalsIgnoreCase("true")) {
        setO3 = true;
      }
    }
    if (setO3) {
      this.m_connSrv.enableO3();
      println("oracle.jdbc.thinLogonCapability set to o3");
    } else {
      println("oracle.jdbc.thinLogonCapability not set");
    }
  }

  // Thin logon is needed when directory authentication is EnterpriseUser or useo4capability is
  // true. useo3capability=true then picks o3, otherwise o4; EnterpriseUser without the o3 flag
  // enables o4. m_connSrv must already be set by initReposConfig.
  public void setThinLogonIfRequired()
  {
    boolean setThinLogon = false;
    String val = 
      getProperty("oracle.sysman.emSDK.sec.DirectoryAuthenticationType", "");

    if (val.equals("EnterpriseUser")) {
      setThinLogon = true;
      println("Setting oracle.jdbc.thinLogonCapability is required as oracle.sysman.emSDK.sec.DirectoryAuthenticationType property is set to: " + 
        val);
    }
    else {
      String s = 
        getProperty("oracle.sysman.useo4capability", "false");
      if (s.equalsIgnoreCase("true")) {
        setThinLogon = true;
        println("Setting oracle.jdbc.thinLogonCapability is required as oracle.sysman.useo4capability property is set to: true");
      }
    }
    if (setThinLogon) {
      String s3 = 
        getProperty("oracle.sysman.useo3capability", "false");
      if (s3.equalsIgnoreCase("true")) {
        this.m_connSrv.enableO3();
        println("oracle.jdbc.thinLogonCapability set to o3");
      }
      else {
        this.m_connSrv.enableO4();
        println("oracle.jdbc.thinLogonCapability set to o4");
      }
    }
    else
      println("oracle.jdbc.thinLogonCapability not set");
  }

  // Wraps a single instance in a Vector so it follows the same repository-or-map path as a batch.
  public void setPropertyInstance(PropertyInstance l_prop)
    throws InvalidPropertyInstanceException
  {
    if ((l_prop == null) || (l_prop.getPropertyName() == null)) {
      throw new InvalidPropertyInstanceException(5);
    }
    Vector l_vec = new Vector();
    l_vec.add(l_prop);
    setPropertyInstance(l_vec);
  }

  // Before repository mode every instance only goes into the map, blank values included. In
  // repository mode blank values are skipped, and each value is validated and written with the OMS
  // id its scope needs. All rows commit together, and an SQLException rolls back the batch and
  // becomes code 8. When m_connSrv is null nothing is stored.
  public void setPropertyInstance(Vector<PropertyInstance> l_props)
    throws InvalidPropertyInstanceException
  {
    if (l_props == null) {
      throw new InvalidPropertyInstanceException(5);
    }

    if (s_isPropDefsInRepos) {
      if (this.m_connSrv != null) {
        OracleConnection l_conn = null;
        try {
          l_conn = (OracleConnection)this.m_connSrv
            .getPrivateConnection();
          ManagePropertyInstance l_mpInst = 
            ManagePropertyInstance.getInstance();

          for (int i = 0; i < l_props.size(); i++) {
            PropertyInstance l_prop = l_props
              .elementAt(i);
            if ((l_prop == null) || 
              (l_prop.getPropertyName() == null) || 
              (l_prop.getPropertyName().length() == 0)) {
              throw new InvalidPropertyInstanceException(5);
            }
            String l_pName = l_prop.getPropertyName();
            String l_pVal = l_prop.getPropertyValue();
            if ((l_pVal == null) || (l_pVal.trim().length() == 0)) {
              continue;
            }

            int l_pOmsID = getPropOmsID(l_pName, l_conn);
            if (!l_mpInst.isValidPropertyValue(l_pName, l_pVal)) {
              throw new InvalidPropertyInstanceException(9, 
                l_pName);
            }
            l_mpInst.setProperty(l_conn, l_pName, l_pVal, 
              l_prop.getPropertyModule(), l_pOmsID);
            // The map entry is put right after its row is written, before the commit at the end of
            // the loop.
            this.m_pInstances.put(l_pName, l_prop);
          }
          l_conn.commit();

          // The OCM copies are regenerated only after a successful commit.
          createPropertiesFileForOCM();
        } catch (SQLException e) {
          JDBCUtil.forceTransactionRollback(l_conn);
          throw new InvalidPropertyInstanceException(8);
        }
        finally {
          JDBCUtil.close(l_conn);
        }
      } else {
        println("<setPropertyInstance> : ConnectionService is null");
      }
    } else
      for (int i = 0; i < l_props.size(); i++) {
        PropertyInstance l_prop = l_props
          .elementAt(i);
        setPropertyInstanceInMap(l_prop);
      }
  }

  // A later instance with the same name replaces the earlier one; a null or empty name gives code
  // 5.
  public void setPropertyInstanceInMap(PropertyInstance l_prop)
    throws InvalidPropertyInstanceException
  {
    if ((l_prop == null) || (l_prop.getPropertyName() == null) || 
      (l_prop.getPropertyName().length() == 0)) {
      throw new InvalidPropertyInstanceException(5);
    }
    String l_pName = l_prop.getPropertyName();
    this.m_pInstances.put(l_pName, l_prop);
  }

  public void removePropertyInstanceInMap(PropertyInstance l_prop)
    throws InvalidPropertyInstanceException
  {
    if ((l_prop == null) || (l_prop.getPropertyName() == null) || 
      (l_prop.getPropertyName().length() == 0)) {
      throw new InvalidPropertyInstanceException(5);
    }
    String l_pName = l_prop.getPropertyName();
    this.m_pInstances.remove(l_pName);
  }

  public void setPropertyInstance(Properties l_props)
    throws InvalidPropertyInstanceException
  {
    setPropertyInstance(l_props, "EMOMS");
  }

  // propertyNames includes l_props' defaults, and each name becomes one PropertyInstance in the
  // given module.
  public void setPropertyInstance(Properties l_props, String module)
    throws InvalidPropertyInstanceException
  {
    if (l_props == null) {
      throw new InvalidPropertyInstanceException(5);
    }
    Vector l_vec = new Vector();
    Enumeration l_en = l_props.propertyNames();
    while (l_en.hasMoreElements()) {
      String l_pName = (String)l_en.nextElement();
      String l_pVal = l_props.getProperty(l_pName);
      PropertyInstance l_pd = new PropertyInstance(l_pName, l_pVal, module);
      l_vec.add(l_pd);
    }
    setPropertyInstance(l_vec);
  }

  public void setPropertyInstance(String l_file)
    throws InvalidPropertyInstanceException
  {
    setPropertyInstance(l_file, "EMOMS");
  }

  // Names ending in .properties are loaded through processProperties. A null or empty name gives
  // code 7, and any other name code 5.
  public void setPropertyInstance(String l_file, String module)
    throws InvalidPropertyInstanceException
  {
    if ((l_file == null) || (l_file.length() <= 0)) {
      throw new InvalidPropertyInstanceException(7);
    }
    if (l_file.endsWith(".properties"))
    {
      Properties l_props = processProperties(l_file);
      setPropertyInstance(l_props, module);
    }
    else if (l_file.endsWith(".properties"))
    {
      try {
        XMLPropertyParser l_propParser = new XMLPropertyParser();
        l_propParser.parseXMLFile(l_file, module);
        setPropertyInstance(l_propParser.getPropertyInstances());
      }
      catch (SAXException se) {
        se.printStackTrace();
        throw new InvalidPropertyInstanceException(6);
      }
      catch (IOException ioe) {
        ioe.printStackTrace();
        throw new InvalidPropertyInstanceException(6);
      }
    }
    else {
      throw new InvalidPropertyInstanceException(5);
    }
  }

  // A direct lookup only, with no renamed-name or default fallback, unlike getPropertyValue.
  public PropertyInstance getPropertyInstance(String l_propName)
    throws InvalidPropertyInstanceException
  {
    PropertyInstance l_prop = null;
    if ((l_propName == null) || (l_propName.length() <= 0)) {
      throw new InvalidPropertyInstanceException(5);
    }
    l_prop = this.m_pInstances
      .get(l_propName);
    return l_prop;
  }

  public boolean isEmpty()
  {
    return this.m_pInstances.isEmpty(); }

  // Looks the name up directly, then under its renamed form, then falls back to the default value.
  public String getPropertyValue(String l_propName) throws InvalidPropertyInstanceException {
    String returnValue = null;
    PropertyInstance l_prop = null;

    if ((l_propName != null) && (l_propName.length() > 0))
    {
      String localProp = l_propName;

      l_prop = getPropertyInstance(l_propName);
      if (l_prop == null)
      {
        // Without a rename map the default lookup below still runs, for the original name.
        if (m_oldNewProps != null)
        {
          String propName = m_oldNewProps.get(l_propName);
          if (propName != null) {
            localProp = propName;
            l_prop = getPropertyInstance(propName);
            if (l_prop == null)
              returnValue = null;
            else {
              returnValue = l_prop.getPropertyValue();
            }
          }
        }
        else {
          returnValue = null;
        }
      }
      else {
        returnValue = l_prop.getPropertyValue();
      }
      // The default is looked up under the name tried last, which is the new name when a rename
      // exists. Example: old name a renamed to b, neither set, default of b is 10: the result is
      // 10.
      if ((returnValue == null) && (m_propDefaultValue != null)) {
        returnValue = m_propDefaultValue.get(localProp);
      }

      return returnValue;
    }

    throw new InvalidPropertyInstanceException(5);
  }

  // Applies the same rename before the default lookup. Returns null until defaults have been
  // loaded from the repository.
  public String getPropertyDefaultValue(String l_propName)
  {
    String returnValue = null;
    if ((m_propDefaultValue != null) && (l_propName != null))
    {
      String l_prop_name_new = 
        m_oldNewProps.get(l_propName);
      returnValue = 
        m_propDefaultValue.get(
        l_prop_name_new != null ? l_prop_name_new : l_propName);
    }

    return returnValue;
  }

  public void clear()
  {
    this.m_pInstances.clear();
  }

  // Copies the current keys into a Vector, so map changes after the call do not affect the
  // returned enumeration.
  public Enumeration propertyNames()
  {
    Set<String> l_keys = null;

    l_keys = this.m_pInstances.keySet();
    Iterator l_it = l_keys.iterator();

    Vector l_vec = new Vector();

    while (l_it.hasNext()) {
      l_vec.add((String)l_it.next());
    }

    return l_vec.elements();
  }

  // Writes the loaded properties to the repository; repository credentials are kept aside in memory only.
  private void setPropertiesInRepos(Connection l_conn)
  {
    Set<String> l_keys = this.m_pInstances.keySet();
    Iterator<String> l_it = l_keys.iterator();
    ManagePropertyInstance l_mpInst = 
      ManagePropertyInstance.getInstance();
    String l_pVal = null;
    String l_pName = null;
    try {
      // The rename map is needed first so old names from local files are written under their new
      // names. A failure is logged, and names are then written as they are.
      setOldNewPropMap(l_conn);
    } catch (SQLException ex) {
      StartUpLogger
        .getStartUpLogger()
        .severe(
        "SQL Exception in calling setOldNewPropMap :  Error message " + 
        ex.getMessage(), ex);
    }
    while (l_it.hasNext()) {
      PropertyInstance l_prop = 
        this.m_pInstances.get(l_it
        .next());
      try {
        l_pName = l_prop.getPropertyName();
        l_pVal = l_prop.getPropertyValue();
        boolean secureProp = false;

        for (String l_pn : EMOMS_REPOS_PROPERTIES) {
          if (l_pn.equalsIgnoreCase(l_pName)) {
            this.m_secPropInstances.put(l_pName, l_prop);
            secureProp = true;
            break;
          }
        }
        if (!secureProp) {
          String propName = l_pName;
          String newPropName = null;
          if (m_oldNewProps != null)
          {
            newPropName = m_oldNewProps.get(l_pName);
          }
          if ((newPropName != null) && (newPropName.length() > 0)) {
            propName = newPropName;
          }
          // An invalid value is logged and skipped, and the loop carries on with the next
          // property.
          if (!l_mpInst.isValidPropertyValue(propName, l_pVal)) {
            throw new InvalidPropertyInstanceException(9, l_pName);
          }
          int omsId = 0;
          // The definition's scope decides the OMS id: global properties are written under -9999,
          // the rest under this server's id.
          omsId = getPropOmsIDForExistingProps(propName, l_conn);
          l_mpInst.setProperty(l_conn, propName, 
            l_prop.getPropertyValue(), l_prop
            .getPropertyModule(), omsId);
        }
      } catch (InvalidPropertyInstanceException ipe) {
        StartUpLogger
          .getStartUpLogger()
          .severe(
          "InvalidPropertyInstanceException for property : " + 
          ipe.getPropertyName() + " Property value : " + 
          l_pVal + " Error message " + ipe.getMessage(), ipe);
      }
      catch (SQLException ex) {
        // An SQL error is printed for that property only; it does not stop the remaining writes.
        ex.printStackTrace();
      }
    }
  }

  // Always under INSTANCE_HOME/sysman/config, independent of EMSTATE or the JNDI config directory
  // that init may use.
  public static String getReposModeEmomsPropertiesFile()
  {
    return getEMConfigHomeForInstance() + File.separator + "sysman" + 
      File.separator + "config" + File.separator + "emoms.properties";
  }

  public static String getReposModeEmomsloggingPropertiesFile()
  {
    return getEMConfigHomeForInstance() + File.separator + "sysman" + 
      File.separator + "config" + File.separator + 
      "emomslogging.properties";
  }

  public static String getEmgcPropertiesFile()
  {
    return getEMConfigHomeForInstance() + File.separator + "emgc.properties";
  }

  public static Properties getOmsIdentifierPropsFromEmgcProps()
  {
    File l_pFile = new File(getEmgcPropertiesFile());
    return getOmsIdentifierPropsFromEmgcProps(l_pFile);
  }

  // Returns null when the file is missing and an empty set when it holds neither seed property.
  // Callers treat both as a reason to use the local emoms.properties.
  public static Properties getOmsIdentifierPropsFromEmgcProps(File l_pFile)
  {
    Properties retVal = null;
    if (l_pFile.exists()) {
      Properties l_emgcProps = 
        OMSPropertiesUtil
        .loadPropertiesFromFile(l_pFile);
      Properties l_omsIdProps = new Properties();
      for (String l_pName : EMOMS_SEED_PROPERITES) {
        String l_val = l_emgcProps.getProperty(l_pName);
        if (l_val != null) {
          l_omsIdProps.setProperty(l_pName, l_val);
        }
      }
      retVal = l_omsIdProps;
    }
    return retVal;
  }

  // Replaces the local properties file with a README explaining how to manage properties through emctl.
  public void updatePropertiesFile(String l_file)
    throws IOException
  {
    if (!s_isPropDefsInRepos) {
      return;
    }
    String l_propFile = null;
    if ((l_file == null) || (l_file.length() <= 0)) {
      return;
    }
    if (l_file.endsWith("emoms.properties"))
      l_propFile = getReposModeEmomsPropertiesFile();
    else if (l_file.endsWith("emomslogging.properties"))
      l_propFile = getReposModeEmomsloggingPropertiesFile();
    else {
      return;
    }
    File l_pf = new File(l_propFile);
    if (l_pf.exists()) {
      l_pf.delete();
    }
    if (l_pf.createNewFile()) {
      FileWriter l_fw = null;
      try {
        l_fw = new FileWriter(l_pf);
        l_fw.write("###########################################################################################################\n#####################################           README          ###########################################\n###########################################################################################################\n\n\n#NOTE\n#----\n#1. EMOMS(LOGGING).PROPERTIES FILE HAS BEEN REMOVED\n\n#2. OMS PROPERTIES / LOGGING PROPERTIES SHOULD BE MODIFIED USING EMCTL GET/SET/DELETE/LIST PROPERTY COMMANDS\n\n#3. The USAGE OF EMCTL GET/SET/DELETE/LIST PROPERTY IS PROVIDED BELOW, BUT \n#   FOR LATEST UPDATED COMMANDS PLEASE CHECK EMCTL HELP MESSAGE\n\n\n\n#USAGE\n#-----\n\n#Get Property Commands.\n#    emctl get property [-sysman_pwd \"sysman password\"] -name <property name>\n\n#Set Property Commands\n#    emctl set property [-sysman_pwd \"sysman password\"] -name <property name> -value <property value> [-module <emoms | logging> (default emoms)]\n#    emctl set property [-sysman_pwd \"sysman password\"] -file <absolute path of the file containing properties> [-module <emoms | logging> (default emoms)]\n\n#Delete Property Commands\n#    emctl delete property [-sysman_pwd \"sysman password\"] -name <property name>\n\n#List Property Commands\n#    emctl list properties [-sysman_pwd \"sysman password\"] [-module <emoms | logging>]\n");
      } catch (Exception ex) {
        println("ConfigManager.updatePropertiesFile: Error Occurred." + 
          ex.getMessage());
        ex.printStackTrace();
      } finally {
        l_fw.close();
      }
    }
  }

  // Reads every property for m_OmsId into a new map, swaps it in and re-adds the held-aside
  // connection entries; anything set only in the old map is dropped. The rename map is loaded only
  // while empty, but defaults are refreshed on every call, before the lookup.
  private void reload(Connection l_conn)
    throws SQLException
  {
    ManagePropertyInstance l_mpInst = 
      ManagePropertyInstance.getInstance();
    synchronized (this.m_lock)
    {
      ConcurrentHashMap l_pInsts = new ConcurrentHashMap();

      setOldNewPropMap(l_conn);
      setPropDefaultValueMap(l_conn);
      l_pInsts = l_mpInst.getAllConcurrentProperties(l_conn, m_OmsId);

      this.m_pInstances = l_pInsts;
      this.m_pInstances.putAll(this.m_secPropInstances);

      createPropertiesFileForOCM();
    }
  }

  // Writes copies of the non-hidden properties for OCM.
  private void createPropertiesFileForOCM()
  {
    // Skipped in jUnit mode. Before repository mode both sources are null, and empty files are
    // written.
    if (!jUnitMode) {
      Properties l_emomsProps = getEmomsProperties();
      Properties l_logProps = getLoggingProperties();
      Properties l_emomsPropsForOMC = new Properties();
      Properties l_logPropsForOMC = new Properties();
      try {
        String propName = null;
        String propValue = null;

        if (l_emomsProps != null) {
          // Hidden names are loaded on first use and cached. A query failure is printed, and both
          // files are still written with whatever was collected.
          populateHiddenProps();
          Enumeration enumEmomsProps = l_emomsProps.propertyNames();
          while (enumEmomsProps.hasMoreElements()) {
            propName = (String)enumEmomsProps.nextElement();
            propValue = l_emomsProps.getProperty(propName);
            if (!m_hiddenProps.contains(propName)) {
              l_emomsPropsForOMC.put(propName, 
                propValue);
            }
          }
        }
        if (l_logProps != null) {
          populateHiddenProps();
          Enumeration enumLogProps = l_logProps.propertyNames();
          while (enumLogProps.hasMoreElements()) {
            propName = (String)enumLogProps.nextElement();
            propValue = l_logProps.getProperty(propName);
            if (!m_hiddenProps.contains(propName))
              l_logPropsForOMC.put(propName, 
                propValue);
          }
        }
      } catch (Exception e) {
        println("Error in skipping properties when creating property files for OCM, Message=" + 
          e);
        e.printStackTrace();
      }
      createFileForOCM(l_logPropsForOMC, "emomslogging.properties");
      createFileForOCM(l_emomsPropsForOMC, "emoms.properties");
    }
  }

  private void populateHiddenProps()
    throws SQLException
  {
    if (m_hiddenProps == null) {
      m_hiddenProps = new HashSet();
      List hiddenPropList = getHiddenOmsProperties();
      m_hiddenProps.addAll(hiddenPropList);
    }
  }

  // Returns the live map itself. A caller keeps seeing changes only until reload swaps in a new
  // map.
  public ConcurrentHashMap<String, PropertyInstance> getProperties()
  {
    return this.m_pInstances;
  }

  public Properties getEmomsProperties()
  {
    if (!s_isPropDefsInRepos)
      return null;
    return getAllPropertiesForModule("EMOMS");
  }

  public Properties getLoggingProperties()
  {
    if (!s_isPropDefsInRepos)
      return null;
    return getAllPropertiesForModule("LOGGING");
  }

  public Properties getAllProperties()
  {
    return getAllPropertiesForModule(null);
  }

  // With a module, only properties whose definition's module matches ignoring case are kept, so
  // names without a definition are left out. Without one, every entry is returned. Null values
  // become empty strings because Properties refuses null.
  private Properties getAllPropertiesForModule(String l_module)
  {
    Properties l_props = new Properties();
    Set<String> l_keys = null;
    l_keys = this.m_pInstances.keySet();
    Iterator<String> l_it = l_keys.iterator();
    if ((l_module != null) && (l_module.trim().length() > 0)) {
      while (l_it.hasNext()) {
        PropertyInstance l_prop = 
          this.m_pInstances
          .get(l_it.next());
        if (l_prop != null) {
          String l_pName = l_prop.getPropertyName();
          String l_pVal = l_prop.getPropertyValue();
          PropertyDefinition l_pd = 
            ManagePropertyDefinition.getInstance()
            .getPropertyDefinition(l_pName);
          if (l_pd != null) {
            String l_pm = l_pd.getPropertyModule();
            if ((l_pm != null) && 
              (l_pm.equalsIgnoreCase(l_module)))
              l_props.put(l_pName, l_pVal == null ? "" : l_pVal);
          }
        }
      }
    } else {
      while (l_it.hasNext()) {
        PropertyInstance l_prop = this.m_pInstances
          .get(l_it.next());
        String l_pName = l_prop.getPropertyName();
        String l_pVal = l_prop.getPropertyValue();
        l_props.put(l_pName, l_pVal == null ? "" : l_pVal);
      }
    }
    return l_props;
  }

  // Global properties, and logging properties where the local value overrides the global one, are stored without an OMS id.
  private int getPropOmsIDForExistingProps(String pName, Connection conn)
    throws SQLException
  {
    int omsId = m_OmsId;
    PropertyDefinition pd = 
      ManagePropertyDefinition.getInstance()
      .getPropertyDefinition(conn, pName);
    // Example: a LOGGING property with LOCAL_OVERRIDE_GLOBAL scope is written under -9999, as are
    // global ones. A name with no definition keeps this server's id.
    if (pd != null) {
      if (pd.getPropertyScope() == ScopeType.GLOBAL)
        omsId = -9999;
      else if (("LOGGING".equals(pd.getPropertyModule())) && 
        (pd.getPropertyScope() == ScopeType.LOCAL_OVERRIDE_GLOBAL))
      {
        omsId = -9999;
      }
    }
    return omsId;
  }

  private int getPropOmsID(String l_pName, Connection conn)
    throws SQLException
  {
    return OMSPropertyUtil.getPropOmsID(l_pName, m_OmsId, conn);
  }

  // m_OmsId is static, so one id serves every instance in the JVM.
  private void setLocalOmsID(Connection l_conn, String l_omsName)
    throws SQLException
  {
    m_OmsId = OMSPropertiesUtil.setOmsIDForOmsName(l_conn, l_omsName);
  }

  // Copies in 4096-byte chunks into INSTANCE_HOME/sysman/ocm, creating that directory when needed;
  // an existing file of the same name is overwritten. Errors are printed, not thrown.
  public static void copyFileForOCM(File srcFile, String destFileName)
  {
    FileInputStream fis = null;
    FileOutputStream fos = null;

    byte[] buff = new byte[4096];
    try {
      String instanceHome = System.getProperty("INSTANCE_HOME");
      File ocmConfigDir = new File(instanceHome, OCM_PROP_DIR);
      if (!ocmConfigDir.exists()) {
        ocmConfigDir.mkdirs();
      }
      File destFile = new File(ocmConfigDir, destFileName);
      fis = new FileInputStream(srcFile);
      fos = new FileOutputStream(destFile);
      int size = 0;
      while ((size = fis.read(buff)) > 0)
        fos.write(buff, 0, size);
    }
    catch (Exception ex) {
      println("Error copying " + srcFile.getName() + " file for ocm. " + 
        ex.getMessage());
    } finally { try {
        if (fis != null) fis.close(); if (fos != null) fos.close(); 
      } catch (Exception ignored) {
      }
    }
  }

  // Stores the properties for OCM without the repository password.
  public static void createFileForOCM(Properties prop, String logPropFileName)
  {
    FileOutputStream f = null;
    if ((prop == null) || (logPropFileName == null) || 
      (logPropFileName.length() < 0))
    {
      return;
    }
    prop.remove("oracle.sysman.eml.mntr.emdRepPwd");
    try {
      String instanceHome = System.getProperty("INSTANCE_HOME");
      File ocmConfigDir = new File(instanceHome, OCM_PROP_DIR);
      if (!ocmConfigDir.exists()) {
        ocmConfigDir.mkdirs();
      }
      File ocmEmomsPropFile = new File(ocmConfigDir, logPropFileName);
      f = new FileOutputStream(ocmEmomsPropFile);
      prop.store(f, null);
    }
    catch (Exception ex) {
      println("Error copying " + logPropFileName + " file for ocm. " + 
        ex.getMessage());
    } finally { try {
        if (f != null) f.close(); } catch (Exception ignored) {
      }
    }
  }

  // Uses a private connection from the connection service, waiting until the service is valid; the
  // finally block closes connection, statement and result set.
  public List<String> getHiddenOmsProperties()
    throws SQLException
  {
    List hiddenProps = new ArrayList();
    Connection conn = null;
    Statement stmt = null;
    ResultSet rs = null;
    try {
      conn = getConnection();
      stmt = conn.createStatement();
      rs = stmt.executeQuery("SELECT PROPERTY_NAME FROM MGMT_OMS_PROPERTY_DEF WHERE IS_HIDDEN=1");
      while (rs.next())
        hiddenProps.add(rs.getString(1));
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
    return hiddenProps;
  }

  // Errors are printed and an empty list is returned, so a caller cannot tell a failure from
  // having no plug-ins.
  public List<EMPlugin> getAllPluginsDeployed()
  {
    List allPlugins = new ArrayList();
    Connection conn = null;

    try {
      conn = getConnection();
      allPlugins = getAllPluginsDeployed(conn);
    } catch (Exception e) {
      println("Exception occured while getting all the Plugins Deployed :" + 
        e.toString());

      e.printStackTrace();
    } finally {
      JDBCUtil.close(conn);
    }
    return allPlugins;
  }

  // Builds one EMPluginInt per inventory entry deployed on this OMS (GUID from getOMSUniqueName),
  // each using the same connection. On failure, the entries built before it are returned.
  public List<EMPlugin> getAllPluginsDeployed(Connection conn)
  {
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    List plugins = new ArrayList();
    EMPluginInventory empi = null;
    List retList = new ArrayList();
    try {
      EMPluginInventoryManager piv = new EMPluginInventoryManager();
      Vector pluginInv = piv
        .getAllPluginsDeployed(EMPluginDeploymentUtil.getGuidFromOMSName(getOMSUniqueName()), conn);

      EMPlugin emPlugin = null;
      if (pluginInv.size() > 0)
        for (int i = 0; i < pluginInv.size(); i++) {
          empi = (EMPluginInventory)pluginInv.get(i);
          retList.add(new EMPluginInt(new EMPluginId(empi
            .getPluginID()), new EMPluginVersion(empi
            .getPluginVersion()), conn, 
            null));
        }
    }
    catch (EMPluginDoesNotExistException pdne)
    {
      println("Exception occurred while getting all the plug-ins deployed: " + 
        pdne.toString());

      pdne.printStackTrace();
    } catch (EMPluginConstructionException pce) {
      println("Exception occurred while getting all the plug-ins deployed: " + 
        pce.toString());

      pce.printStackTrace();
    } catch (SQLException e) {
      println("Exception occured while getting all the Plugins Deployed :" + 
        e.toString());
      e.printStackTrace();
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return retList;
  }

  // Blocks until the connection service reports valid. Null without a connection service; the
  // caller must close what it gets.
  private static Connection getConnection() throws SQLException
  {
    ConnectionService connSrv = ConnectionService.getInstance();

    OracleConnection l_conn = null;
    if (connSrv != null)
    {
      connSrv.blockUntilValid();
      l_conn = (OracleConnection)connSrv.getPrivateConnection();
    }
    return l_conn;
  }

  public static boolean isInContainer()
  {
    return inContainer;
  }

  // jUnit mode logs to stderr, otherwise to stdout.
  private static void println(String message)
  {
    if (jUnitMode)
    {
      System.err.println(message);
    } else
      System.out.println(message);
  }

  public static String getOMSVersion()
    throws FileNotFoundException, SAXException, IOException, 
    ParserConfigurationException
  {
    return getOMSVersion(new File(getOracleHomeDir()));
  }

  // When the application type is above 0 the version comes from AboutApplicationUtil, not the
  // file. Otherwise coreVersion is read from the first Product element; a missing element or
  // attribute gives an empty string, since DOM getAttribute returns empty for an absent attribute.
  public static String getOMSVersion(File oh)
    throws FileNotFoundException, SAXException, IOException, 
    ParserConfigurationException
  {
    if (AboutApplicationUtil.getApplicationTypeInt() > 0)
      return AboutApplicationUtil.getCoreReleaseVersion(); 
    String verTag = "coreVersion";
    String version = "";
    Element el = getEMVersionProductElement(oh);
    String v1 = null;
    if ((el != null) && 
      ((v1 = el.getAttribute(verTag)) != null)) {
      version = v1;
    }
    return version;
  }

  // Same lookup as getOMSVersion, but it reads productVersion.
  public static String getProductVersion(File oh)
    throws FileNotFoundException, SAXException, IOException, 
    ParserConfigurationException
  {
    if (AboutApplicationUtil.getApplicationTypeInt() > 0)
      return AboutApplicationUtil.getProductVer(); 
    String verTag = "productVersion";
    String version = "";
    Element el = getEMVersionProductElement(oh);
    String v1 = null;
    if ((el != null) && 
      ((v1 = el.getAttribute(verTag)) != null)) {
      version = v1;
    }
    return version;
  }

  // Without ORACLE_HOME the result is empty unless the application type overrides it.
  public static String getReleaseVersion()
  {
    String ohd = System.getProperty("ORACLE_HOME");
    return getReleaseVersion(ohd == null ? null : new File(ohd));
  }

  // File and parse errors become IllegalStateException here, while getOMSVersion throws the
  // checked exceptions.
  public static String getReleaseVersion(File oracleHome)
  {
    if (AboutApplicationUtil.getApplicationTypeInt() > 0)
      return AboutApplicationUtil.getProductReleaseVersion(); 
    String version = "";
    if (oracleHome != null) {
      try {
        Element el = getEMVersionProductElement(oracleHome);
        String v1 = null;
        if ((el != null) && 
          ((v1 = el.getAttribute("releaseVersion")) != null)) {
          version = v1;
        }
      } catch (Exception e) {
        throw new IllegalStateException(
          "Error while retrieving release version: " + e, e);
      }
      finally {
      }
    }
    return version;
  }

  // External general and parameter entities are turned off where the parser supports the features;
  // otherwise its defaults stay. Returns the first Product element anywhere in the document, or
  // null when there is none.
  public static Element getEMVersionProductElement(File oracleHome)
    throws FileNotFoundException, SAXException, IOException, 
    ParserConfigurationException
  {
    File versionFile = getEmVersionFile(oracleHome);
    InputStream versionFileStream = new FileInputStream(versionFile);
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    try {
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    } catch (ParserConfigurationException e) {
      // the parser does not support these features; keep its defaults
    }
    DocumentBuilder db = dbf.newDocumentBuilder();
    Document doc = db.parse(versionFileStream);

    NodeList nodeLst = doc.getElementsByTagName("Product");
    Element el = (Element)nodeLst.item(0);
    return el;
  }

  public static File getEmVersionFile(File oracleHome)
  {
    return new File(oracleHome, 
      "sysman" + File.separator + "config" + File.separator + 
      "emVersion.xml");
  }

  // Outside jUnit mode credentials come from getReposPropFromCredStore. With repository isolation
  // enabled, the runtime user name replaces the stored user but the stored password is still sent.
  // In jUnit mode it follows loadProperties' test path and returns null when test.properties.log
  // is missing or the mode is repository_less. The caller closes the connection.
  private Connection getStandAloneConnection()
    throws Exception
  {
    if (!jUnitMode)
    {
      Properties l_prop = new Properties();
      l_prop = getReposPropFromCredStore(l_prop);
      if (l_prop.size() == 0)
      {
        return null;
      }
      String reposConnDescr = l_prop.getProperty("oracle.sysman.eml.mntr.emdRepConnectDescriptor");

      String reposUser = null;
      if (ExtensibilityReposRolesMgmt.isReposIsolationEnabled()) {
        reposUser = 
          ExtensibilityReposRolesMgmt.EM_RUNTIME_USER_NAME;
      }
      else {
        reposUser = l_prop.getProperty("oracle.sysman.eml.mntr.emdRepUser");
      }
      String reposPwd = l_prop.getProperty("oracle.sysman.eml.mntr.emdRepPwd");

      Properties connProp = new Properties();
      connProp.put("user", reposUser);

      connProp.put("password", reposPwd);

      return ConnectionFactory.getSharedFactory().createConnection(
        reposConnDescr, connProp, false);
    }
    Properties prop = new Properties();
    OracleConnection l_conn = null;
    String l_rConDes = null; String l_rUser = null; String l_rPwd = null;

    Properties testProps = new Properties();
    File testPropsLog = new File(System.getenv("T_WORK") + 
      File.separator + "test.properties.log");
    if (testPropsLog.exists()) {
      File l_propertyFile = null;

      l_propertyFile = new File(getEmgcPropertiesFile());
      prop = getOmsIdentifierPropsFromEmgcProps();
      if ((prop == null) || (prop.size() <= 0)) {
        l_propertyFile = new File(getReposModeEmomsPropertiesFile());
        prop = OMSPropertiesUtil.loadPropertiesFromFile(l_propertyFile);
      }

      println("Getting repository credentials from : " + testPropsLog);

      testProps = OMSPropertiesUtil.loadPropertiesFromFile(testPropsLog);
      l_rConDes = testProps.getProperty("EM_REPOS_CONNECTDESCRIPTOR", "");
      l_rUser = testProps.getProperty("EM_REPOS_USER", "");
      l_rPwd = testProps.getProperty("EM_REPOS_PWD", "");

      String l_mode = prop.getProperty("oracle.sysman.emRep.repositoryMode");
      String l_omsName = prop.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
      if ((l_mode == null) || (!l_mode.equalsIgnoreCase("repository_less")))
      {
        String instanceHome = System.getProperty("INSTANCE_HOME");
        SecureOMRConfig secureOMRConfig = SecureOMRConfig.load(() -> Paths.get(instanceHome, new String[] { "emgc.properties" }), 
          () -> new SSOWalletCredentialStore(
          Paths.get(instanceHome, new String[] { "..", "omrWallets" }).normalize()));
        Properties props = new Properties();
        props.put("user", l_rUser);
        props.put("password", l_rPwd);
        if (secureOMRConfig != null) {
          props.putAll(secureOMRConfig.toJdbcProperties());
        }

        try
        {
          Class.forName("oracle.jdbc.OracleDriver");
          l_conn = 
            ((OracleConnection)DriverManager.getConnection(
            "jdbc:oracle:thin:@" + l_rConDes, 
            props));
          l_conn.setAutoCommit(false);
        }
        catch (SQLException e)
        {
          throw e;
        }

        if (l_conn == null)
        {
          throw new Exception(
            "Failed to get connection to repository");
        }
        return l_conn;
      }
    }

    return null;
  }

  // Reads the emgc.properties file mapped to the given OMS name in emInstanceMapping.properties.
  private static Properties getEMGCProperties(String omsName)
  {
    Properties prop = null;
    String oracleHome = System.getProperty("ORACLE_HOME");
    // The mapping file is read from ORACLE_HOME/sysman/config, not from INSTANCE_HOME.
    File propMapFile = new File(oracleHome + File.separator + "sysman" + 
      File.separator + "config" + File.separator + 
      "emInstanceMapping.properties");
    if (!propMapFile.exists()) {
      System.out.println("OMSCA-ERR:Invalid value for Oracle Home location\n" + 
        propMapFile.getAbsolutePath());
      return prop;
    }
    Properties mappingProp = new Properties();
    String propertyFilePath = null;
    try {
      FileInputStream mapFileFIS = new FileInputStream(propMapFile);
      mappingProp.load(mapFileFIS);
      mapFileFIS.close();
    } catch (Exception e) {
      System.out.println("OMSCA-ERR:Invalid location for property file found in mapping file: emInstanceMapping.properties");
      return prop;
    }
    // The key match ignores case, and the first match found in the key set wins.
    for (String propertyFilePathKey : mappingProp.stringPropertyNames()) {
      if (propertyFilePathKey.equalsIgnoreCase(omsName)) {
        propertyFilePath = mappingProp.getProperty(propertyFilePathKey);
        break;
      }
    }
    // Every failure before the final load prints an OMSCA-ERR line and returns null, which
    // getIsAdminHost turns into an exception.
    if (propertyFilePath == null) {
      System.out.println("OMSCA-ERR:Invalid location for property file found in mapping file: emInstanceMapping.properties");
      return prop;
    }
    File propFile = new File(propertyFilePath);
    if (!propFile.exists()) {
      System.out.println("OMSCA-ERR:Invalid location for property file found in mapping file: emInstanceMapping.properties");
      return prop;
    }
    prop = new Properties();
    try {
      FileInputStream fis = new FileInputStream(propFile);
      prop.load(fis);
      fis.close();
    } catch (Exception e) {
      System.out.println("OMSCA-ERR:Error occured parsing file:" + 
        propertyFilePath);
      // A read error on the mapped file returns the partly filled set rather than null.
      return prop;
    }
    return prop;
  }

  // Returns TRUE or FALSE for the text true or false in any case, and null for any other value. A
  // missing mapping, missing file or missing IS_ADMIN_HOST throws.
  public static Boolean getIsAdminHost(String omsName)
    throws Exception
  {
    Properties prop = getEMGCProperties(omsName);
    if (prop == null) {
      throw new Exception("Error reading emgc.properties");
    }
    String isAdminHost = prop.getProperty("IS_ADMIN_HOST");
    if (isAdminHost == null) {
      System.out.println("OMSCA-ERR:Invalid value for property 'is admin host'\n");
      throw new Exception("Error reading emgc.properties");
    }
    if (isAdminHost.equalsIgnoreCase("true"))
      return Boolean.valueOf(true);
    if (isAdminHost.equalsIgnoreCase("false")) {
      return Boolean.valueOf(false);
    }
    return null;
  }

  // Loaded once: a non-empty map is never refreshed, and an empty one is fetched again on each
  // call.
  private static void setOldNewPropMap(Connection conn)
    throws SQLException
  {
    if ((m_oldNewProps == null) || (m_oldNewProps.size() == 0))
      m_oldNewProps = OMSPropertyUtil.getOldNewPropertyMapping(conn);
  }

  // Replaced on every call, so reload always picks up current defaults.
  private static void setPropDefaultValueMap(Connection conn)
    throws SQLException
  {
    m_propDefaultValue = OMSPropertyUtil.getPropertyDefaultValue(conn);
  }
  
  // Built from getOracleHomeDir and ends in a separator; ORACLE_HOME /oh gives /oh/metadata/.
  public static String getMetadataDirInRepolessOH() 
  {
	  return getOracleHomeDir() + "metadata" + File.separator;
  }
}
