package oracle.sysman.eml.ip.bip.gcha;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.omsproperties.ManagePropertyInstance;
import oracle.sysman.emSDK.core.gcha.integration.HAImportException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.secure.oms.SecureWLSCmd;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.emctl.util.passwd.PasswordException;
import oracle.sysman.eml.ip.bip.credstore.BIPCredInfo;
import oracle.sysman.eml.ip.bip.credstore.JMXCredentialStoreUtil;
import oracle.sysman.eml.ip.bip.props.BIPProperties;
import oracle.sysman.omsca.util.CoreOMSConfigAssistantUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** utility code for creating emgc high availability configuration files
 *
 */
public class BIPHAUtils
{
  // Submits the WLS domain refresh job for the 'GC Domain' target,
  // adding or removing it according to the operation
  private static final String REFRESH_WLS_DOMAIN_JOB_BIP_PLSQL_QUERY =
    "begin mgmt_bip.SUBMIT_GC12_WLS_JOB(?,?); end;";

  private static final String GC_DOMAIN_CHECK_QUERY =
    "select target_name from mgmt_targets where target_name = ? and target_type = ?";

  // XML config file for BI Publisher directory configuration on the host
  public static final String BIENV_CONFIG_TMPL = "bi-environment.xml";
  public static final String BIENV_CONFIG = "bi-environment.xml";
  // XML tag name of the BI singleton data directory
  public static final String BIENV_NODE = "bi:singleton-data-directory";
  public static final String BIENV_NODE_NONS = "singleton-data-directory";
  public static final String DB_DSNAME_NODE = "datasource";
  // XML config file for BI Publisher XML server configuration
  public static final String XMLP_SERVER_CONFIG = "xmlp-server-config.xml";
  public static final String XMLP_SERVER_CONFIG_OAM_TMPL =
    XMLP_SERVER_CONFIG + ".oam.template";
  public static final String XMLP_SERVER_CONFIG_OSSO_TMPL =
    XMLP_SERVER_CONFIG + ".osso.template";
  public static final String XMLP_SERVER_CONFIG_NOSSO_TMPL =
    XMLP_SERVER_CONFIG + ".nosso.template";
  public static final String XMLP_SERVER_CONFIG_IN_REPOS =
    XMLP_SERVER_CONFIG;

  // Property name for shared storage volume config
  public static final String PROP_CONFIG_VOLUME =
    "oracle.sysman.core.eml.ip.bip.SharedStorageConfigVolume";
  // Property name for shared storage volume cluster directory 
  public static final String PROP_CLUSTER_VOLUME =
    "oracle.sysman.core.eml.ip.bip.SharedStorageClusterVolume";
  public static final String PROP_BIP_HTTP_SLBPORT =
    "oracle.sysman.core.eml.ip.bip.gcha.SLBEMBIPConsoleHTTPPort";
  // BI Publisher WLS Cluster name
  public static final String BIP_CLUSTER = "BIP_cluster";
  public static final String BIP_CLUSTER_DIR = "BIP_cluster";
  public static final String JMS_DIR = "jms";
  public static final String TLOGS_DIR = "tlogs";

  public static final String BIP_LOGFILE_BACKUP_SUBDIR = "bipLogs";

  // BI Publisher WLS Datasource name
  public static final String BIP_DATASOURCE = "biplatform_datasource";
  // BI Publisher WLS Datasource JNDI name
  public static final String BIP_JDBC = "jdbc/BIPlatformDatasource";

  public static final String MGMT_VIEW_DATASOURCE = "emgc-mgmt_view-pool";
  public static final String MGMT_VIEW_JDBC = "jdbc/" + MGMT_VIEW_DATASOURCE;

  public static final String BIP_ORACLE_HOME = "bi";
  public static final String BIP_LCM_API_JAR = "bi-base-lcm-api.jar";
  public static final String WLS_API_JAR = "wls-api.jar";
  public static final String EM_CORE_CONSOLE_API_JAR ="emCoreConsole.jar";
  public static final String EM_CORE_SDKIMPL_API_JAR = "emCoreSDKImpl.jar";
  public static final String EM_AGENT_SDK_API_JAR="emagentSDK.jar";
  public static final String EM_CONFIG_JAR="emConfig.jar";
  public static final String LIB = "lib";
  public static final String SERVER = "server";
  public static final String SYSMAN = "sysman";
  public static final String JLIB = "jlib";

  public static final String REFRESH_WLS_DOMAIN_ADD_OP = "A";
  public static final String REFRESH_WLS_DOMAIN_DELETE_OP = "R";
  
  // get the logger
  private static final Logger s_log = Logger.getLogger(BIPHAUtils.class);

  // replace the host in the BI Publisher credential map of the
  // WLS domain with newHost, if the map still holds oldHost
    protected static void updateWLSCredentialMap(Logger log,
                                                 String instanceHome,
                                                 String oldHost,
                                                 String newHost)
            throws HAImportException, Exception
    {
        log.info("updating EM_BIP credential map, conditionally");
        MBeanServerConnection mbeanConn = null;
        BIPCredInfo bipci = null;
 
        try
        {
            // connect to the WLS, and get the mbean connection
            mbeanConn =
                    EmctlUtil.getMBeanServerConn(instanceHome,
                      "weblogic.management.mbeanservers.domainruntime");
            bipci = JMXCredentialStoreUtil.getBIPCredInfo(mbeanConn);
            if (bipci == null)
            {
                throw new HAImportException("Cannot retrieve BI Publisher credential map from WebLogic");
            }
            
            // The trimmed host from the map must equal oldHost exactly, case included. The map is
            // rewritten only on a match, otherwise it is left alone. bipci.getBipHost() must not
            // return null.
            String credMapHost = bipci.getBipHost().trim();
            log.info("Credential MAP contains the hostname '"+credMapHost+"'");
            log.info("BI Publisher properties from old host contained the hostname '"+oldHost+"'");
            if (credMapHost.equals(oldHost))
            {
                log.info("Credential Map and BI Publisher properties were identical");
                bipci.setBipHost(newHost);
                JMXCredentialStoreUtil.storeBIPCredInfo(mbeanConn, bipci);
                log.info("successfully updated credential map with new host '"+newHost+"'");
            }
        }
        catch (JMException je)
        {
            throw new HAImportException("Cannot retrieve BI Publisher credential map from WebLogic: "+je);
        }
    }


  // Configure the jms_cluster_config and the quartz_config.
  // if using shared storage, configure for shared storage,
  // otherwise remove shared storage
  public static int configureBIPScheduler(Logger log,
                                          String  storageConfig,
                                          boolean inSharedStorage,
                                          String  msg)
    throws Exception
  {
    // A null temp directory means no shared storage. The JMS temp property is then left as it is,
    // and Quartz clustering is turned off.
    String schedulerTempDirectory = null;
    if (inSharedStorage)
    {
      schedulerTempDirectory = getBIPRoot(storageConfig)+File.separator+"temp";
    }

    log.info(msg+ ": Scheduler temp directory '"+
                    ( (schedulerTempDirectory==null)?"NULL (no shared storage)":schedulerTempDirectory)+"'");

    int ret = BIPHAUtils.updateJMSClusterConfig(log, storageConfig, schedulerTempDirectory, msg);
    // Quartz is updated only when the JMS update returned 0. In practice failures throw, so ret is
    // 0 whenever this point is reached.
    if (ret==0)
    {
      ret = BIPHAUtils.updateQuartzConfig(log, storageConfig, schedulerTempDirectory, !inSharedStorage, msg);
    }
    return ret;
  }

  // update Properties file used by JMS scheduler in
  // BI Publisher
  public static int updateJMSClusterConfig(Logger log,
                                           String  storageConfig,
                                           String  msg)
    throws Exception
  {
    return updateJMSClusterConfig(log, storageConfig, null, msg);
  }

  // update Properties file used by JMS scheduler in
  // BI Publisher
  public static int updateJMSClusterConfig(Logger log,
                                                  String  storageConfig,
                                                  String  tempDirectory,
                                                  String  msg)
    throws Exception
  {
    log.info(msg+": Updating JMS Cluster Config: storageConfig = '"+storageConfig+"' tempDirectory = '"+
             ((tempDirectory==null)?"NULL":tempDirectory)+"'");
    int ret = 0;

    FileInputStream is = null;
    Properties jmsProps = new Properties();
    // Reads, changes and rewrites the whole properties file. Comments and key order of the
    // original are lost on store, and a date line is written as the header.
    String jmsConfig = BIPHAUtils.getBIPJMSClusterConfig(storageConfig);

    File jmsPropsFile = new File(jmsConfig);
    try
    {
      if (!jmsPropsFile.exists())
      {
        // The missing-file throw is caught just below, so the caller always receives code 7 and
        // the "cannot read" message, never 18.
        msg = "cannot find BI Publisher scheduler configuration file '" + jmsConfig + "'";
        ret = 18;
        log.warning(msg);
        throw new Exception(msg);
      }

      is = new FileInputStream(jmsPropsFile);
      log.info("Updating jms property file '"+jmsPropsFile+"'");
      jmsProps.load(is);
    }
    catch (Exception e)
    {
      msg = "Cannot read BI Publisher scheduler configuration file '" + jmsConfig + "': "+e.getMessage();
      ret = 7;
      log.severe(msg, e);
    }
    finally
    {
      if (is!=null)
      {
        is.close();
      }
      // The exception is rethrown from finally, after the stream is closed, so the close happens
      // first.
      if (ret==7)
      {
        throw new Exception(msg);
      }
    }


    // modify the properties
    if (tempDirectory!=null)
    {
      // Without shared storage, the JMS temp directory is left unchanged rather than removed.
      jmsProps.setProperty("JMS_Shared_Temp_Directory", tempDirectory);	
      log.info("Setting JMS temp directory to '"+tempDirectory+"'");
    }
    log.info("setting JMS_WEBLOGIC_JNDI_URL to 'cluster:t3s://"+BIP_CLUSTER+"'");
    // The JNDI URL always points at the fixed cluster name BIP_CLUSTER over t3s, whatever the
    // storage mode.
    jmsProps.setProperty("JMS_WEBLOGIC_JNDI_URL", "cluster:t3s://"+BIP_CLUSTER);
    log.info("setting BIP_DELIVERY_WCC_QUEUE_NAME to 'BIP.Delivery.WCC.Q'");
    jmsProps.setProperty("BIP_DELIVERY_WCC_QUEUE_NAME", "BIP.Delivery.WCC.Q");
    log.info("setting_JMS_AQ_JNDI_NAME to 'BIP_AQ_CF'") ;
    jmsProps.setProperty("JMS_AQ_JNDI_NAME", "BIP_AQ_CF");

    // store the properties
    FileOutputStream os = null;
    try
    {
      os = new FileOutputStream(jmsPropsFile);
      String dt = (new java.util.Date()).toString();
      jmsProps.store(os, dt);
    }
    catch(Exception e)
    {
      msg = "Failed writing scheduler configuration: "+e.getMessage();
      ret = 17;
      log.severe(msg, e);
      throw new Exception(msg);
    }
    finally
    {
      if (os!=null)
      {
        os.close();
      }
    }
    return ret;
  }

  // check whether admin server is up
  public static boolean isAdminServerUp(String instanceHome) 
  {
    MBeanServerConnection  wlsMBConn = null;
    boolean retvalue = false;
    try {
      wlsMBConn = EmctlUtil.getMBeanServerConn(instanceHome,
                                "weblogic.management.mbeanservers.domainruntime");
      if( wlsMBConn != null) {
        retvalue = true;
      }
    }
    catch (Exception e) { // Any exception means that the Admin is broken!!.
    }
    return retvalue;
  }

  // update the Quartz config (scheduler) with the clustered flag
  public static int updateQuartzConfig(Logger log,
                                       String  storageConfig,
                                       String  tempDirectory,
                                       boolean revert,
                                       String  msg)
    throws Exception
  {
    int ret = 0;

    // read the config file
    FileInputStream is = null;
    Properties quartzProps = new Properties() ;
    String quartzConfig = BIPHAUtils.getBIPQuartzConfig(storageConfig);

    File quartzPropsFile = new File(quartzConfig);
    try
    {
      // As in updateJMSClusterConfig, the missing-file throw is caught below and comes out as code
      // 7.
      if (!quartzPropsFile.exists())
      {
        msg = "cannot find BI Publisher quartz configuration file '" + quartzConfig + "'";
        ret = 18;
        log.warning(msg);
        throw new Exception(msg);
      }

      is = new FileInputStream(quartzPropsFile);
      quartzProps.load(is);
    }
    catch(Exception e)
    {
      msg = "Cannot read BI Publisher quartz configuration file '" + quartzConfig + "': "+e.getMessage();
      ret = 7;
      log.severe(msg, e);
    }
    finally
    {
      if (is!=null)
      {
        is.close();
      }
      if (ret==7)
      {
        throw new Exception(msg);
      }
    }

    // modify the properties
    String trueOrFalse = (revert)?"false":"true";
    quartzProps.setProperty("org.quartz.jobStore.isClustered", trueOrFalse);
    log.info("Setting org.quartz.jobStore.isClustered to'"+trueOrFalse+"'");
    quartzProps.setProperty("org.quartz.dataSource.myDS.jndiURL",BIP_JDBC);
    log.info("Setting org.quartz.dataSource.myDS.jndiURL to'"+BIP_JDBC+"'");

    // store the properties
    FileOutputStream os = null;
    try
    {
      os = new FileOutputStream(quartzPropsFile);
      String dt = (new java.util.Date()).toString();
      quartzProps.store(os, dt);
    }
    catch(Exception e)
    {
      msg = "Failed writing Quartz configuration: "+e.getMessage();
      ret = 17;
      log.severe(msg, e);
      throw new Exception(msg);
    }
    finally
    {
      if (os!=null)
      {
        os.close();
      }
    }
    return ret;
  }

  // determine if there is anything inside dir
  public static boolean isEmptyDirectory(File dir)
    throws IllegalArgumentException
  {
    boolean isEmpty = true;

    if (dir.isDirectory())
    {
      // list() can return null on an I/O error even for a directory, which throws
      // NullPointerException here.
      if ((dir.list()).length > 0)
      {
	isEmpty = false;
      }

      return isEmpty;
    }
    else
    {
      throw new IllegalArgumentException("Argument '" + dir.getName() + "'is not a directory");
    }
  }

  // determine if we can write onto directory
  public static boolean isWriteableDirectory(File dir)
    throws IllegalArgumentException
  {
    boolean isWritable = true;

    if (dir.isDirectory())
    {
      try
      {
        // create a 'dummy' file, and write to it
        File dummyFile = new File(dir, "dummy.test");
        // Only an IOException counts as not writable. createNewFile returning false (file already
        // exists) still counts as writable, and a failed delete is ignored.
        dummyFile.createNewFile();
        dummyFile.delete();
      }
      catch(IOException e)
      {
        isWritable = false;
      }

      return isWritable;
    }
    else
    {
      throw new IllegalArgumentException("Argument '" + dir.getName() + "'is not a directory");
    }
  }

  // Save Demo Certificate for the BI managed server into the repository
  public static boolean saveDemoCertBIP(Logger log,
                           Password reposPW,
                           String instanceHome,
                           String bipServerName)
  {
    // Returns false and rolls back when the save reports failure or anything throws, including a
    // failed commit. reposPW must not be null.
    boolean saveCertStatus = false;
    Connection reposConn = null;

    try
    {
      reposConn = EmctlUtil.getReposConn(instanceHome, reposPW.getPassword());
      saveCertStatus = SecureWLSCmd.saveDemoCertForWls(reposConn, instanceHome, bipServerName);
      reposConn.commit();
      log.info("Saved demo certificate for BI Publisher managed server '"+bipServerName+"'");
    }
    catch (Exception e)
    {
      log.severe("Exception caught when storing demo cert of "+
                 bipServerName + " in repos: "+ e.getMessage(), e);
    }
    finally
    {
      if (saveCertStatus == false)
      {
        JDBCUtil.forceTransactionRollback(reposConn);
      }
    }
    return saveCertStatus;
  }

  // copy all files, recursively, below this point

  public static String copyFilesRecursively(Logger log,
                                            File sourceRootDir,
                                            File sourceFile,
                                            File destFile,
                                            String[] ignoreDirRoot,
                                            String copyException)
    throws IOException
  {
    // Copying an entry onto itself is refused and reported as an error string. This also stops the
    // remaining entries.
    if (sourceFile.equals(destFile))
    {
      return "source file '"+sourceFile+"' and destination file '"+destFile+"' are identical!";
    }

    // once an error has been recorded, stop copying;
    // at the root of the copy, raise it as an exception
    if (copyException != null)
    {
      if ((sourceFile.getPath()).equals(sourceRootDir.getPath()))
      {
        throw new IOException(copyException);
      }
      else
      {
        return copyException;
      }
    }

    try
    {
      if (sourceFile.isDirectory())
      {
        boolean skip = false;
        if (ignoreDirRoot!=null)
        {
          for(String ignore:ignoreDirRoot)
          {
            if (sourceFile.getPath().equals(ignore))
            {
              skip = true;
            }
          }
        }

        if (!skip)
        {
          if (!destFile.exists())
          {
            boolean ok = destFile.mkdir();
            if (!ok)
            {
              throw new IOException("Failed to crate directory: "+destFile.getPath());
            }
          }
          // Permissions are set even on an existing destination directory, making it owner-only.
          setPerms(destFile, true);
          File []  fileList = sourceFile.listFiles();

          if (fileList != null)
          {
            for (File subEntry : fileList)
            {
              File subDestFile = new File(destFile.getPath() + File.separator + subEntry.getName());
              // The returned error is passed along to each following sibling, so they return
              // immediately once any sibling fails.
              copyException = copyFilesRecursively(log, sourceRootDir, subEntry, subDestFile, ignoreDirRoot, copyException);
            }
          }
        }
      }
      else if (sourceFile.isFile())
      {
        CoreOMSConfigAssistantUtil.copyFile(sourceFile.getPath(), destFile.getPath());
        setPerms(destFile, false);
      }
    }
    catch(IOException ie)
    {
      // record the failure so the remaining entries are skipped
      copyException = "Error copying file/directory FROM \"" + sourceFile.getPath() +
            "\" TO \"" + destFile.getPath() + "\": " + ie;
    }

    return copyException;
  }

  /**
   * Removes all access for everyone, then grants owner read/write, plus owner execute for
   * directories. The result is owner-only: 0700 for directories, 0600 for files. The individual
   * results are ignored.
   */
  private static void setPerms(File file, boolean isDir)
  {
    boolean ret = false;
    ret = file.setWritable(false, false);
    ret = file.setReadable(false, false);
    ret = file.setExecutable(false, false);
    ret = file.setWritable(true, true);
    ret = file.setReadable(true, true);
    if (isDir) 
    {
      ret = file.setExecutable(true, true);
    }
  }

  // store the shared storage volumes as OMS properties
  public static void updateOMSProperties(OracleConnection conn,
                                         ManagePropertyInstance mpi,
                                         String storageConfig,
                                         String storageCluster)
    throws Exception
  {
    // Both volume paths are stored under the "EMOMS" property set. The meaning of -9999 is not
    // shown.
    mpi.setProperty(conn, PROP_CONFIG_VOLUME, storageConfig, "EMOMS", -9999);
    mpi.setProperty(conn, PROP_CLUSTER_VOLUME, storageCluster, "EMOMS", -9999);
  }

  // point the bi:singleton-data-directory node of bi-environment.xml
  // to the shared bidata folder
  public static void updateBIEnvConfFile(String emBIPSharedStorageConfig,
                                         String domainHome,
                                         String oracleHome,
                                         Logger log)
    throws Exception
  {
    String stdLine = null;
    // The file is changed by writing a ".new" copy and then copying it over the original. A
    // timestamped backup is taken first.
    String confFilePath = BIPHAUtils.getBIEnvConfLoc(domainHome);
    log.info("Updating BI Publisher repository location, for shared storage location, using bienv file named '"+confFilePath+"'");
    String confFileOutPath = (confFilePath + ".new");
    String newSharedStorageLoc = BIPHAUtils.getBISingletonDataDir(emBIPSharedStorageConfig);

    // check if config file exist
    File confFile    = new File(confFilePath);
    File confFileOut = new File(confFileOutPath);
    if (confFile.exists())
    {
      // DOM Implementation of updating an XML file.
      //  Parse XML file -> Create a Document Object Model -> Manipulate Node -> Write out a new File.
      DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
      dbFactory.setValidating(false);
      dbFactory.setNamespaceAware(true);
      dbFactory.setIgnoringElementContentWhitespace(true);

      try
      {
        // backup the file
        log.info("Backing up '"+confFile.getAbsolutePath()+"'");
        BIPHAUtils.createBackup(confFilePath, null);

        // parse the XML file and return the Document object
        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
        Document doc = dBuilder.parse(confFile);

        // Set the Document to be normalized, just to be safe.
        doc.getDocumentElement().normalize();

        // Find and Modify the node
        log.info("Document URI = '"+doc.getDocumentURI()+"'. Trying to find Node with tage named '"+BIENV_NODE+"'");
        // The node is searched for with the prefixed name first, then the local name, then both
        // again. createAttributeNS only builds a detached attribute and does not change the
        // document, so the last two lookups repeat the first two.
        NodeList sddNodes = doc.getElementsByTagName(BIENV_NODE);
        if (sddNodes==null || sddNodes.getLength()==0)
        {
          log.warning("Failed, now Searching without namespace '"+BIENV_NODE_NONS+"'");
          sddNodes = doc.getElementsByTagName(BIENV_NODE_NONS);
          if (sddNodes==null || sddNodes.getLength()==0)
          {
            log.warning("Failed again, Setting namespace, and searching again for '"+BIENV_NODE+"'");
            doc.createAttributeNS("http://bi.oracle.com/lcm", "bi");
            sddNodes = doc.getElementsByTagName(BIENV_NODE);
            if (sddNodes==null || sddNodes.getLength()==0)
            {
              log.warning("Failed again, searching again without namespace for '"+BIENV_NODE_NONS+"'");
              sddNodes = doc.getElementsByTagName(BIENV_NODE_NONS);
            }
          }
        }
        if (sddNodes != null && sddNodes.getLength() > 0)
        {
          // Only the first match is changed; any further matching nodes keep their old value.
          Node myNode = sddNodes.item(0);  // There should be only one of these nodes.

          String myNodeName = myNode.getNodeName();
          String myOldStorageLoc = myNode.getTextContent();
          int myNodeType = myNode.getNodeType();
          log.info(String.format("Replacing value of Node named '%s' (type = %d), current value is '%s'. Setting value to '%s'",
                                 myNodeName, myNodeType, myOldStorageLoc, newSharedStorageLoc));
          myNode.setTextContent(newSharedStorageLoc);
        }
        else
        {
          String msg =String.format("Could not find proper XML node '%s' in file '%s'. Node List Length = '%d'",
                                    BIENV_NODE, confFile.getAbsolutePath(),
                                    sddNodes!=null?sddNodes.getLength():-1);
          log.severe(msg);
          throw new Exception(msg);
        }

        // Create a TransformerFactory object.  This is a facility for implementations obtain XSL Transformers from template objects.
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        // Use the TransformerFactory to create an instance of a Transformer that can perform transformations.
        Transformer transformer = transformerFactory.newTransformer();
        // Set up datasource for the Transformer with the Document object we parsed earlier.
        DOMSource source = new DOMSource(doc);
        // Create a Stream at TemporaryFile location.
        StreamResult result = new StreamResult(confFileOut);
        // Transforms the source to result (Temporary File) using the Transformation rules from the Transformer object.
        transformer.transform(source, result);
      }
      catch(Exception e)
      {
        String msg = "Error configuring BI Publisher to point to shared storage volume."+
              "BI Publisher continues to point to original location. Operation aborted: "+e.getMessage();
        log.severe(msg, e);
        throw new Exception(msg);
      }
      finally
      {
        // copy the working file over the original, and make sure we delete that working file
        CoreOMSConfigAssistantUtil.copyFile(confFileOut.getAbsolutePath(), confFile.getAbsolutePath());
        try {confFileOut.delete();} catch(Exception e) {}
      }
    }
    else
    {
      String msg =String.format("File '%s' does not exist", confFile.getAbsolutePath());
      log.warning(msg);
      throw new Exception(msg);
    }
  }

  // point the datasource node of the scheduler database config file
  // to the BI Publisher JNDI name (BIP_JDBC)
  public static int updateDatabaseConfig(Logger log, String emBIPSharedStorageConfig)
    throws Exception
  {
    int rc = 0;
    // Same write-then-copy scheme as updateBIEnvConfFile, but failures are reported as return
    // codes: 68 when the file is missing, 69 when the node is missing or an error occurs.
    String dbConfigConfFilePath = BIPHAUtils.getBIPDatabaseConfig(emBIPSharedStorageConfig);
    String dbConfigConfFileOutPath = (dbConfigConfFilePath + ".new");
    log.info("Updating BIP Scheduler Config file, for database config, in file named '"+dbConfigConfFilePath+"'");
    String stdLine = null;
    String newJDBCName = BIP_JDBC;

    File confFile    = new File(dbConfigConfFilePath);
    File confFileOut = new File(dbConfigConfFileOutPath);
    if (confFile.exists())
    {
      // DOM Implementation of updating an XML file.
      //  Parse XML file -> Create a Document Object Model -> Manipulate Node -> Write out a new File.
      DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
      dbFactory.setValidating(false);
      dbFactory.setNamespaceAware(true);
      dbFactory.setIgnoringElementContentWhitespace(true);

      try
      {
        // backup the file
        log.info("Backing up '"+confFile.getAbsolutePath()+"'");
        BIPHAUtils.createBackup(dbConfigConfFilePath, null);

        // parse the XML file and return the Document object
        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
        Document doc = dBuilder.parse(confFile);

        // Set the Document to be normalized, just to be safe.
        doc.getDocumentElement().normalize();

        // Find and Modify the node
        log.info("Document URI = '"+doc.getDocumentURI()+"'. Trying to find node with tag named '"+DB_DSNAME_NODE+"'");
        NodeList sddNodes = doc.getElementsByTagName(DB_DSNAME_NODE);
        if (sddNodes != null && sddNodes.getLength() > 0)
        {
          // There should be only one of these nodes.
          Node myNode = sddNodes.item(0);

          String myNodeName = myNode.getNodeName();
          String myOldJDBCName = myNode.getTextContent();
          int myNodeType = myNode.getNodeType();
          log.info(String.format("Replacing value of Node named '%s' (type = %d), current value is '%s'. Setting value to '%s'",
                                 myNodeName, myNodeType, myOldJDBCName, newJDBCName));
          myNode.setTextContent(newJDBCName);
        }
        else
        {
          String msg =String.format("Could not find proper XML node '%s' in file '%s'. Node List Length = '%d'",
                                    DB_DSNAME_NODE, confFile.getAbsolutePath(), (sddNodes!=null?sddNodes.getLength():-1));
          log.severe(msg);
          rc=69;
        }


        // When the node is missing, no ".new" file is written, yet finally still tries to copy it
        // over the original.
        if (rc==0)
        {
          // Create a TransformerFactory object.  This is a facility for implementations obtain XSL Transformers from template objects.
          TransformerFactory transformerFactory = TransformerFactory.newInstance();
          // Use the TransformerFactory to create an instance of a Transformer that can perform transformations.
          Transformer transformer = transformerFactory.newTransformer();
          // Set up datasource for the Transformer with the Document object we parsed earlier.
          DOMSource source = new DOMSource(doc);
          // Create a Stream at TemporaryFile location.
          StreamResult result = new StreamResult(confFileOut);
          // Transforms the source to result (Temporary File) using the Transformation rules from the Transformer object.
          transformer.transform(source, result);
        }
      }
      catch(Exception e)
      {
        String msg = "Error configuring BI Publisher scheduler JNDI datasource: "+e.getMessage();
        log.severe(msg);
        rc=69;
      }
      finally
      {
        // copy the working file over the original, and make sure we delete that working file
        CoreOMSConfigAssistantUtil.copyFile(confFileOut.getAbsolutePath(), confFile.getAbsolutePath());
        try {confFileOut.delete();} catch(Exception e) {}
      }
    }
    else
    {
      String msg =String.format("File '%s' does not exist", confFile.getAbsolutePath());
      log.severe(msg);
      rc=68;
    }
    return rc;
  }

  /**
   * Returns false both when the target is absent and when the query fails, so a database error
   * looks like a missing domain.
   */
  private static boolean isDomainAlreadyPresent(Connection conn, Logger log, String domainTargetName) {
    boolean isDomainAlreadyPresent = false;
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try 
    {
      // First check is domain is already present then only refresh 
      pstmt = conn.prepareStatement(GC_DOMAIN_CHECK_QUERY);
      pstmt.setString(1, domainTargetName);
      pstmt.setString(2, "weblogic_domain");
      rs = pstmt.executeQuery();
      if (rs.next()) 
      {
        isDomainAlreadyPresent = true;
      }
    }
    catch(Exception ex) 
    {
      log.severe("BIPHAUtils: Failed in checking if gc domain is already created: "+ex.getMessage(), ex);
    }
    finally 
    {
      JDBCUtil.close(pstmt, rs);
    }
    return isDomainAlreadyPresent;
  }


  // refresh the WLS domain for GC in the Repository

    public static void refreshWLSDomain(Logger log, Connection conn,
                                        String domainName, String operation) 
    {

        final String debugPrefix = "BIPHAUtils: ";

        boolean flag = false; // status flag
        // The target name has the form "/EMGC_<domain>/<domain>", e.g. domain "GCDomain" gives
        // "/EMGC_GCDomain/GCDomain".
        final String domainTargetName = "/EMGC_" + domainName + "/" + domainName;
        log.info(debugPrefix + "checking if GC WLS domain target '" + domainTargetName + "' is already created before refresh");
        boolean isDomainAlreadyPresent = isDomainAlreadyPresent(conn, log, domainTargetName);

        if (isDomainAlreadyPresent)
        {
            CallableStatement callableStmt = null;
            try 
            {
                log.info(debugPrefix + "refreshing WLS for domain target '" + domainTargetName + "'");
                callableStmt = conn.prepareCall(REFRESH_WLS_DOMAIN_JOB_BIP_PLSQL_QUERY);
                callableStmt.clearParameters();
                callableStmt.setString(1, domainTargetName);
                // A null or empty operation defaults to add ("A").
                if (operation == null || "".equals(operation))
                {
                    operation = REFRESH_WLS_DOMAIN_ADD_OP;
                }
                callableStmt.setString(2, operation);
                callableStmt.execute();
                flag = true; // mark the flag on successful execution of refresh call
            } 
            catch(Exception ex) 
            {
                log.severe(debugPrefix + "Exception in calling: " + REFRESH_WLS_DOMAIN_JOB_BIP_PLSQL_QUERY + " " +ex.getMessage(), ex);
                flag = false;
            }
            finally 
            {
                // The statement is closed before the commit or rollback. A refresh failure rolls
                // back the whole connection transaction, including any earlier uncommitted work by
                // the caller.
                JDBCUtil.close(callableStmt);
                if (flag) 
                {
                    try 
                    {
                        // commit the WLS refresh job submit call
                        conn.commit();
                        log.info(debugPrefix + "COMPLETED refresh of WLS for domain target '" + domainTargetName + "'");
                    }
                    catch(Exception ei) 
                    {
                        log.severe(debugPrefix + "Error committing WLS refresh job, peform manually: ", ei);
                    }
                }
                else 
                {
                    log.severe(debugPrefix + "ERROR performing refresh of WLS for domain target '" + domainTargetName + "'");
                    JDBCUtil.forceTransactionRollback(conn);
                }
            }
        }
        else
        {
            log.severe(debugPrefix + "GC WLS domain target '" + domainTargetName + "' doesn't exist and cannot be refreshed");
        }
    }


    public static void refreshWLSDomain(Logger log, Connection conn, String domainName) 
    {
        refreshWLSDomain(log, conn, domainName, null);
    }



  // <configHome>/bidata/components/bipublisher is the BI Publisher
  // root directory. return it
  public static String getBIPRoot(String configHome)
  {
    // The leading "" turns a null result into "null" text. The path is
    // <configHome>/bidata/components/bipublisher.
    return "" + getBaseBIPConfig(configHome) + File.separator+"bipublisher";
  }
  // <configHome>/bidata/components/bipublisher/repository is the base bi
  // repository directory. return it
  public static String getBIPRepository(String configHome)
  {
    return getBIPRoot(configHome) + File.separator+"repository";
  }
  public static String getBaseBIPRepository(String domainHome)
  {
    return BIPHAUtils.getBaseBIPConfig(domainHome)+File.separator+
           "bipublisher"+File.separator+
             "repository";
  }

  public static String getBISingletonDataDir(String configHome)
  {
    return configHome+File.separator+"bidata"; 
  }

  // return the root of where all the bi configs lie
  public static String getBaseBIPConfig(String domainHome)
  {
    return domainHome + File.separator + "bidata" + File.separator +"components";
  }
  
  // <domainHome>/bidata/components/bipublisher/CLUSTER is the base directory for the bi cluster
  public static String getBaseBIPCluster(String domainHome)
  {
    return getBIPRoot(domainHome) + File.separator+"CLUSTER";
  }

  // strip off the trailing slashes
  public static String stripTrailingSlashes(String inString)
  {
    if (inString == null) return null;

    String outString = inString;
    // Removes every trailing separator, so a lone "/" becomes "".
    while (outString.endsWith(File.separator))
    {
      outString = outString.substring(0, (outString.length() - 1));
    }

    return outString;
  }

  // location of bi env config xml file
  public static String getBIEnvConfLoc(String domainHome)
  {
    return (new StringBuilder())
    .append(domainHome).append(File.separator)
    .append("config").append(File.separator)
    .append("fmwconfig")
    .append(File.separator)
    .append("bienv").append(File.separator)
    .append("core").append(File.separator)
    .append("bi-environment.xml")
    .toString();
  }

  // get the server number - the number associated with the name of the wls server
  // ie, given EMGC_OMS2, return 2
  public static int getServerNumber(Logger log, String emgcName)
  {
    // Assumes the name starts with the 8-character "EMGC_OMS" prefix; the rest must parse as an
    // integer. For example, "EMGC_OMS2" gives 2. A shorter name throws
    // StringIndexOutOfBoundsException, and a non-numeric suffix throws NumberFormatException. The
    // prefix itself is not checked.
    int offset = ("EMGC_OMS").length();
    int num = (new Integer(emgcName.substring(offset))).intValue();
    log.info("operating on server number '"+num+"'");
    return num;
  }

  // get security directory of bip
  public static String getBIPSecurityDir(String configHome)
  {
    return getBIPRepository(configHome) + File.separator+"Admin"+File.separator+"Security";
  }

  // get name of security xml file
  public static String getBIPSecurityXML(String configHome)
  {
    return getBIPSecurityDir(configHome) + File.separator+"security.xml";
  }

  // get bip xml server config file
  public static String getBIPXMLPConfInRepos(String configHome)
  {
    return BIPHAUtils.getBIPRepository(configHome) + File.separator + "Admin" + File.separator +
         "Configuration" + File.separator + BIPHAUtils.XMLP_SERVER_CONFIG_IN_REPOS;
  }

  // get templates of xmlp-server-config.xml
  public static String getBIPXMLPConfNOSSOTmpl(String oh)
  {
    return oh + File.separator + SYSMAN + File.separator + "config" + File.separator + BIPHAUtils.XMLP_SERVER_CONFIG_NOSSO_TMPL;
  }
  public static String getBIPXMLPConfOAMTmpl(String oh)
  {
    return oh + File.separator + SYSMAN + File.separator + "config" + File.separator + BIPHAUtils.XMLP_SERVER_CONFIG_OAM_TMPL;
  }
  public static String getBIPXMLPConfOSSOTmpl(String oh)
  {
    return oh + File.separator + SYSMAN + File.separator + "config" + File.separator + BIPHAUtils.XMLP_SERVER_CONFIG_OSSO_TMPL;
  }

  // get shared storage dir for cluster of bip
  public static String getBIPClusterRoot(String storageCluster) {
    return storageCluster + File.separator+BIP_CLUSTER_DIR;
  }
  // transaction commit log files should be put here
  public static String getBIPClusterTlogs(String storageCluster) 
  {
    return getBIPClusterRoot(storageCluster) + File.separator+TLOGS_DIR;
  }

  // get location of jms dir for cluster
  public static String getBIPClusterJms(String storageCluster) 
  {
    return getBIPClusterRoot(storageCluster) + File.separator+JMS_DIR;
  }

  // get location of jms cluster config properties
  public static String getBIPJMSClusterConfig(String configHome)
  {
    return getBIPRepository(configHome) + File.separator+"Admin"+File.separator+"Scheduler"+File.separator+"jms_cluster_config.properties";
  }

  // get location of database config in shared storage of bip
  public static String getBIPDatabaseConfig(String configHome)
  {
    return getBIPRepository(configHome) + File.separator+"Admin"+File.separator+"Scheduler"+File.separator+"database-config.xml";
  }

  // get location of quartz config (scheduler)
  public static String getBIPQuartzConfig(String configHome)
  {
    return getBIPRepository(configHome) + File.separator+"Admin"+File.separator+"Scheduler"+File.separator+"quartz-config.properties";
  }

  // execute a command wrapped through emctl/exec
  protected static int execCmd(Logger log,
                               String cmd,
                               String sensitiveArgs,
                               String instanceHome,
                               String oracleHome,
                               String wlsHome,
                               String classPathSep,
                               boolean addJarsClasspath)
    throws Exception
  {
    ArrayList<String> prop = new ArrayList<String>();
    // add environment properties for connection (and wlst itself)
    String wlsProp = EmctlUtil.getTrustSysProps(instanceHome);
    Map<String,String> envs = System.getenv();
    String envProp = System.getenv("WLST_PROPERTIES");
    if (envProp!=null)
    {
      // A WLST_PROPERTIES value already set in the environment is appended after the trust
      // properties rather than replacing them.
      wlsProp = wlsProp + " " + envProp;
    }
    // The child process receives the whole current environment. Variables added later with the
    // same name (WLST_PROPERTIES, CLASSPATH) appear after the inherited ones in the array.
    for (String key : envs.keySet())
    {
      prop.add(key + "=" + envs.get(key));
    }
    prop.add("WLST_PROPERTIES="+wlsProp);

    // build the classpath for the command
    String classPath = System.getProperty("CLASSPATH");
    if (classPath==null || ("".equals(classPath)))
    {
      classPath = System.getProperty("java.class.path");
    }
   
    // the wls api jar and the BI lifecycle api jar
    String wlsApiJarLoc = wlsHome+"/"+SERVER+"/"+LIB+"/"+WLS_API_JAR;
    String biLCMapiJarLoc = oracleHome+"/"+BIP_ORACLE_HOME+"/"+LIB+"/"+BIP_LCM_API_JAR;
    
    // The existing classpath appears twice, once after the WLS API jar and once after the BI LCM
    // jar. The EM jars added below are prepended ahead of all of these.
    classPath = wlsApiJarLoc + classPathSep + classPath + classPathSep + biLCMapiJarLoc + classPathSep + classPath;
    
    if (addJarsClasspath)
    {
      String emCoreSDKImpleJarLoc = oracleHome+"/"+SYSMAN+"/"+JLIB+"/"+EM_CORE_SDKIMPL_API_JAR;
      String emCoreConsoleJarLoc = oracleHome+"/"+SYSMAN+"/"+JLIB+"/"+EM_CORE_CONSOLE_API_JAR;
      String emagentSDKJarLoc = oracleHome+"/"+SYSMAN+"/"+JLIB+"/"+EM_AGENT_SDK_API_JAR;
      classPath = emCoreConsoleJarLoc + classPathSep + emagentSDKJarLoc + classPathSep + emCoreSDKImpleJarLoc + classPathSep + classPath;
    }
    
    // Backslashes are turned into '/' so the classpath handed to WLST uses forward slashes on
    // every platform.
    String replacedClassPath = classPath.replaceAll(Pattern.quote("\\"), "/");
    // set the class path
    log.info("Setting CLASSPATH to: "+replacedClassPath);
    log.info("WLST_EXT_CLASSPATH: "+replacedClassPath);
    prop.add("CLASSPATH="+replacedClassPath);
    prop.add("WLST_EXT_CLASSPATH="+replacedClassPath);
    
    prop.add("INSTANCE_HOME="+instanceHome);
    prop.add("IH="+instanceHome);

    // get the exit code
    prop.add("NEED_EXIT_CODE=TRUE");

    // run it
    log.info("Executing command '"+cmd+"'");
    return EmctlUtil.execCommand(cmd,
                     sensitiveArgs,
                     prop.toArray(new String[0]));
  }




    protected static String getCmd(String commonHome, String jythonFile) {

        final String os = System.getProperty("os.name");
        String cmd = null;

        final File orclHome = new File(commonHome);
        final String wlst = orclHome.getAbsolutePath();

        // Any os.name containing "Window" selects wlst.cmd; every other platform gets wlst.sh. The
        // jython file is appended after a single space, so a path with spaces is not quoted.
        if (os.indexOf("Window") != -1) {
            cmd = wlst + File.separator + "common" + File.separator + "bin"
                    + File.separator + "wlst.cmd " + jythonFile;
        }
        else {
            cmd = wlst + File.separator + "common" + File.separator + "bin"
                    + File.separator + "wlst.sh " + jythonFile;
        }
        return cmd;

    }


  // Returns true if BI Publisher high availability is supported on this
  // platform and BI Publisher is configured.
  public static boolean isBIPSharedStorageSupported(Logger log, Connection conn, String instanceHome)
  {
    // Requires both HA platform support and a readable BI Publisher credential map. conn is not
    // used.
    if (isBIPHASupported(log, instanceHome) && isBIPConfigured(log, instanceHome))
    {
      return true;
    }

    if (log.isFineEnabled())
    {
      log.fine("BI Publisher shared storage is not supported");
    }
    return false;
  }



  // Checks if shared storage provided is available.
  // Returns true if it isn't supported on this platform or BI Publisher isn't configured,
  // throws an exception if a storage location is missing
  public static boolean isBIPSharedStorageAvailable(Logger log, Connection conn, String instanceHome, 
                                                    String storageConfig, String storageCluster)
    throws Exception
  {
    // True only when the diagnostic code is 0, which also covers the unsupported and
    // not-configured cases.
    int ret = isBIPSharedStorageAvailableWithDiagnostics(log, conn, instanceHome,
                                                         storageConfig, storageCluster);
    return (ret==0);
  }


  // Checks if shared storage provided is available.
  // Returns 0 if available, or if it isn't supported on this platform or BI Publisher
  // isn't configured, otherwise an error code;
  // throws an exception if a storage location is missing
  public static int isBIPSharedStorageAvailableWithDiagnostics(Logger log, Connection conn, String instanceHome, 
                                                               String storageConfig, String storageCluster)
    throws Exception
  {
    // Platforms without HA support always pass with 0, before the arguments are checked, so null
    // storage is accepted there.
    if (!isBIPHASupported(log, instanceHome)) 
    {
      return 0;
    }

    if ((storageConfig!=null) && !("".equals(storageConfig)) &&
        (storageCluster!=null) && !("".equals(storageCluster)))
    {
      // The configured check comes after the argument check, so empty storage paths throw even
      // when BI Publisher is not configured.
      if (!isBIPConfigured(log, instanceHome)) 
      {
        // allow for shared storage even if BI Publisher isn't configured.
        log.info("BI Publisher not configured, pre-req test for bip shared storage skipped");
        return 0;
      }
      // check the directories
      File storageConfigFile    = new File(storageConfig);
      File storageClusterFile  = new File(storageCluster);

      if (!storageConfigFile.exists() || !storageConfigFile.isDirectory())
      {
        String errMsg = "Storage for BI Publisher configuration does not exist '"+storageConfig+"'";
        log.severe(errMsg);
        return 66;
      }
      if (!storageClusterFile.exists() || !storageClusterFile.isDirectory())
      {
        String errMsg = "Storage for BI Publisher cluster configuration does not exist '"+storageCluster+"'";
        log.severe(errMsg);
        return 66;
      }
      // 9 means the directories exist but lack the BI repository files (security.xml and the xmlp
      // server config) or the cluster tlogs/jms directories.
      if (!(new File(BIPHAUtils.getBIPSecurityXML(storageConfig))).exists() ||
          !(new File(BIPHAUtils.getBIPXMLPConfInRepos(storageConfig))).exists())
      {
        String errMsg = "BI Publisher is not configured with a repository in the directory '"+storageConfig+"'";
        log.severe(errMsg);
        return 9;
      }
      if (!(new File(BIPHAUtils.getBIPClusterTlogs(storageCluster))).exists() ||
          !(new File(BIPHAUtils.getBIPClusterJms(storageCluster))).exists())
      {
        String errMsg = "BI Publisher is not configured for a WebLogic Cluster in the directory '"+storageCluster+"'";
        log.severe(errMsg);
        return 9;
      }

      String[] dirs = {storageConfig, storageCluster};
      for (String dir : dirs)
      {
        PrintWriter pw = null;
        File tempFile = null;
        try
        {
          // A file named "testing" is created and written in each directory, then deleted in
          // finally. The first failure returns 41.
          tempFile = new File(dir, "testing");
          tempFile.createNewFile();
          pw = new PrintWriter(tempFile, Charset.defaultCharset().toString());
          pw.println("this is a test of the shared storage directory '"+dir+"'");
        }
        catch(Exception e)
        {
          String errMsg = "Cannot create test file in BIP shared storage directory '"+
            dir+"': "+e;
          log.severe(errMsg);
          return 41;
        }
        finally
        {
          if (pw!=null) pw.close();
          if (tempFile!=null) tempFile.delete();
        }
      }

      // ok!!!
      return 0;
    }
    else
    {
      String errMsg = "Null value passed to isBIPSharedStorageAvailable";
      log.severe(errMsg);
      throw new Exception(errMsg);
    }
  }

  // fill in the storageConfig and clusterConfig with values from
  // the OMS properties table
  // return true if properties values exist (and themselves are
  // not "none")
  public static boolean getBIPSharedStorageProperties(Logger log, Connection conn, String instanceHome,
                                                      StringBuffer storageConfig, StringBuffer clusterConfig)
    throws Exception
  {
    // Both buffers receive text in every successful case. On the unsupported and not-configured
    // paths they get a message, not a path, and the method still returns true. Callers must check
    // those conditions before treating the text as a directory.
    if ((storageConfig!=null) &&  (clusterConfig!=null))
    {
      if (!isBIPHASupported(log, instanceHome)) 
      {
        storageConfig.append("BI Publisher shared storage is not supported on this platform");
        clusterConfig.append("BI Publisher shared storage is not supported on this platform");
        return true;
      }

      if (!isBIPConfigured(log, instanceHome)) 
      {
        // allow for shared storage even if BI Publisher isn't configured.
        log.info("BI Publisher not configured, pre-req test for bip shared storage skipped");
        storageConfig.append("BI Publisher is not configured.");
        clusterConfig.append("BI Publisher is not configured.");
        return true;
      }

      // get oms property
      ManagePropertyInstance mpi = ManagePropertyInstance.getInstance();
      if (mpi==null)
      {
        String errMsg = "Cannot retrieve Enterprise Manager Properties!";
        log.severe(errMsg);
        throw new Exception(errMsg);
      }

      // The property values are appended to whatever the buffers already hold, so a non-empty
      // buffer on entry corrupts the value checked below.
      storageConfig.append(mpi.getProperty(conn, instanceHome, PROP_CONFIG_VOLUME));
      clusterConfig.append(mpi.getProperty(conn, instanceHome, PROP_CLUSTER_VOLUME));

      String storageConfigString = storageConfig.toString();
      String clusterConfigString = clusterConfig.toString();

      // "none" = old way to specify this
      if ("none".equals(storageConfigString) || "".equals(storageConfigString))
      {
        storageConfig.setLength(0);
        storageConfigString="";
      }
      // "none" = old way to specify this
      if ("none".equals(clusterConfigString) || "".equals(clusterConfigString))
      {
        clusterConfig.setLength(0);
        clusterConfigString="";
      }

      // The result is all or nothing: if either value is missing, both buffers are cleared and
      // false is returned.
      if (("".equals(storageConfigString)) ||
          ("".equals(clusterConfigString)))
      {
        storageConfig.setLength(0);
        clusterConfig.setLength(0);
        return false;
      }

      return true;
    }
    else
    {
      String errMsg = "null value passed to getBIPSharedStorageProperties";
      log.severe(errMsg);
      throw new Exception(errMsg);
    }
  }



  // this method returns whether bip can be configured or not to use it in a high availability setup
  public static boolean isBIPHASupported(Logger log,
                                         String instanceHome)
  {
    String os = (System.getProperty("os.name")).toUpperCase();
    // Any os.name containing "WIN" after upper-casing disables HA, which would include names like
    // "Darwin". isWindows below uses a stricter startsWith("windows").
    if (os.indexOf("WIN") >= 0)
    {
      log.info("BI Publisher High Avalability is not supported on this platform: "+os);
      return false;
    }
    return true;
  }

  // is bip configured?
  // if it can't find MBean for it, assume not, and return false, otherwise true
  public static boolean isBIPConfigured(Logger log, String instanceHome)
  {
    // Returns true only when the credential map can be read and is not null. Any error, including
    // the admin server being unreachable, counts as not configured.
    try
    {
      MBeanServerConnection mbeanConn =
                EmctlUtil.getMBeanServerConn(instanceHome,
                                             "weblogic.management.mbeanservers.domainruntime");
      BIPCredInfo bipCredInfo = JMXCredentialStoreUtil.getBIPCredInfo(mbeanConn);
      if (bipCredInfo!=null)
      {
        return true;
      }
    }
    catch(Exception e)
    {
      // if the call to getBIPCredInfo fails it could do so with an exception,
      //  or it could do it by returning a null value.
      // Either way we can't/should't really run the test
      log.info("Cannot determine if BI Publisher is configured with Enterprise Manager: "+e.getMessage());
    }
    return false;
  }


  // is bip configured?
  // if it can't find MBean for it, assume not, and return false, otherwise true
  public static boolean isBIPConfigured(PrintStream out, String instanceHome)
  {
    try
    {
      MBeanServerConnection mbeanConn =
                EmctlUtil.getMBeanServerConn(instanceHome,
                                             "weblogic.management.mbeanservers.domainruntime");
      BIPCredInfo bipCredInfo = JMXCredentialStoreUtil.getBIPCredInfo(mbeanConn);
      if (bipCredInfo!=null)
      {
        return true;
      }
    }
    catch(Exception e)
    {
      // if the call to getBIPCredInfo fails it could do so with an exception,
      //  or it could do it by returning a null value.
      // Either way we can't/should't really run the test
      out.println("Cannot determine if BI Publisher is configured with Enterprise Manager: "+e.getMessage());
    }
    return false;
  }

  // look up a server with the given name in the WLS domain;
  // returns its listen address, or null if there is none
  public static String checkDupManagedName(Logger log, String instanceHome, String bkServerName)
    throws Exception
  {
    MBeanServerConnection conn = null;
    ObjectName service = null;
    String retHost = null;
  
    try
    {
      log.info("Inside checkDupManagedName");
      conn = EmctlUtil.getMBeanServerConn(instanceHome,
                                          "weblogic.management.mbeanservers.edit");
      service = new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean");
      ObjectName domainConfig =
        (ObjectName)conn.getAttribute(service,
                                      "DomainConfiguration");
      ObjectName [] servers = null;
      // Returns the ListenAddress of the first server whose name matches case-insensitively. That
      // address may itself be null or empty, which callers cannot tell apart from "not found". Any
      // JMX failure is rethrown as a plain Exception.
      servers = (ObjectName [])conn.getAttribute(domainConfig,
                                                                 "Servers");
      log.info("The length of servers object is .."+servers.length);
      for (int i = 0; i < servers.length; i++)
      {
        String serverName = (String)conn.getAttribute(servers[i],
                                                      "Name");
        log.info("The server name is .."+serverName);
        if (bkServerName.equalsIgnoreCase(serverName)) 
        {
          retHost = (String)conn.getAttribute(servers[i],"ListenAddress");
          return retHost;
        }
      }
      return retHost;
    } 
    catch(Exception e)
    {
      String errMsg = "Exception occured in CheckDupManagedName: "+e;
      log.severe(errMsg,e);
      throw new Exception(errMsg);
    }
  }

  // create a directory
  public static void createDir(Logger log, String dir)
    throws Exception
  {
    File dirFile = new File(dir);
    // mkdir creates only the last path element. It fails if the directory exists or the parent is
    // missing.
    if (!dirFile.mkdir())
    {
      throw new Exception("could not create directory '"+dir+"'. Did it already exist?");
    }
  }



  // stop bip
  private static int stopBIP(Logger log, String oracleHome, String instanceHome)
    throws Exception
  {
    int retCode = 0;
    String fs = File.separator;
    ArrayList<String> prop = EmctlUtil.getEnvProps(instanceHome);
    String cmd = "";
    if(BIPHAUtils.isWindows()) {
      // On Windows, NEED_EXIT_CODE is set inside the cmd shell so that emctl.bat reports an exit
      // code. The return code of the command is returned, but bounceBIP ignores it.
      cmd = "cmd /c set NEED_EXIT_CODE=1&&"+ oracleHome+fs+"bin"+fs+"emctl.bat stop oms -bip_only"+" -debug";
    } else {
      cmd = oracleHome+fs+"bin"+fs+"emctl stop oms -bip_only"+" -debug";
    }

    log.info("Stopping BI Publisher");

    // run it
    retCode = EmctlUtil.execCommand(cmd, "", prop.toArray(new String[0]));
    log.info("Stopping BI Publisher completed");
    return retCode;
  }


  // start bip
  private static int startBIP(Logger log, String oracleHome, String instanceHome)
    throws Exception
  {
    int retCode = 0;
    String fs = File.separator;
    ArrayList<String> prop = EmctlUtil.getEnvProps(instanceHome);

    String cmd = "";
    if(BIPHAUtils.isWindows()) 
    {
      cmd = "cmd /c set NEED_EXIT_CODE=1&&"+ oracleHome+fs+"bin"+fs+"emctl.bat start oms -bip_only"+" -debug";
    }
    else 
    {
      cmd = oracleHome+fs+"bin"+fs+"emctl start oms -bip_only"+" -debug";
    }

    log.info("Starting BI Publisher...");

    // run it
    retCode = EmctlUtil.execCommand(cmd, "", prop.toArray(new String[0]));
    log.info("Starting BI Publisher completed");
    return retCode;
  }


  // stop and then start BI Publisher
  public static void bounceBIP(Logger log, String oracleHome, String instanceHome)
  {
    // Start is attempted even if stop threw, and neither failure is thrown to the caller.
    log.info("Bouncing BI Publisher...");

    // stop it
    try {stopBIP(log, oracleHome, instanceHome);}
    catch(Exception e) {log.severe("Error stopping BI Publisher", e);}
    // start it
    try {startBIP(log, oracleHome, instanceHome);}
    catch(Exception e) {log.severe("Error starting BI Publisher", e);}
  }


  // recursively copy all files in the logfile directory
  public static void backupBIPLogFiles(Logger log, String instanceHome, File backupDir)
  {
    String copyException = null;
    BIPProperties bipProps = null;

    try { bipProps = BIPProperties.getBIPProperties(instanceHome); }
    catch(Exception e)
    {
      log.severe("Cannot retrieve BI Publisher properties file", e);
      return;
    }
    if (bipProps==null)
    {
      return;
    }

    // The logs directory is both the copy root and the starting point, so a copy error is thrown
    // at the root and caught below. Errors returned as strings are logged afterwards.
    File bipLogFileDir  = new File(bipProps.getBipMSHome(), "logs");
    String errMsg = "Cannot backup BIP logfiles from location '"+bipLogFileDir.getAbsolutePath()+
                      "' to the  location at '"+backupDir.getAbsolutePath()+"': ";
    File backupDirSubDirFile = new File(backupDir, BIP_LOGFILE_BACKUP_SUBDIR);
    try
    {
      // make sure we make the sub-dir
      backupDirSubDirFile.mkdirs();
      copyException = BIPHAUtils.copyFilesRecursively(log, bipLogFileDir, bipLogFileDir,
                                                        backupDirSubDirFile, null, copyException);
    }
    catch(Exception e)
    {
      log.severe(errMsg + e.getMessage(), e);
    }

    if ((copyException != null) && !("".equals(copyException)))
    {
      log.severe(errMsg+": "+copyException);
    }
  }
  private static boolean isWindows() 
    {
	   String osName = System.getProperty("os.name", "generic").toLowerCase();
	   return osName.startsWith("windows");
    }


  // get the name of bip from the name of the server
  public static String getBIPServerName(Logger log,
                                        String omsName)
  {
    // Server 1 maps to "BIP"; server n > 1 maps to "BIPn", e.g. EMGC_OMS3 -> BIP3. This is the
    // inverse of getBIPServerNumber.
    int serverNumber = BIPHAUtils.getServerNumber(log, omsName);
    String bipServerName = null;
    if (serverNumber == 1)
      bipServerName = "BIP";
    else
      bipServerName = "BIP" + serverNumber;
    return bipServerName;
  }


  // get the number of the bip managed server
  public static int getBIPServerNumber(Logger log,
                                       String bipName) throws Exception
  {
    // Returns -1 for null and 1 for "BIP". For "BIPn" it returns n. A non-numeric suffix throws
    // NumberFormatException, and n <= 0 throws. For example, "BIP0" fails.
    int serverNumber = -1;
    if (bipName == null)
    {
      return serverNumber;
    }

    if ("BIP".equals(bipName))
        serverNumber = 1;
    else
    {
        int offset = ("BIP").length();
        serverNumber = (new Integer(bipName.substring(offset))).intValue();
        log.info("operating on server number '"+serverNumber+"'");
        if (serverNumber <= 0)
        {
            String errMsg = "Illegal server name '"+bipName+"'";
            log.severe(errMsg);
            throw new Exception(errMsg);
        }
    }
    return serverNumber;
  }


  // get properties file
  public static File getInstanceMappingFile(Logger log, 
                                            String oracleHome)
  {
    return new File(oracleHome+File.separator+"sysman"+File.separator+"config"+File.separator+
                    "emInstanceMapping.properties");
  }


  // get the bip name from the properties file
  public static String getBIPNameFromInstanceProperties(Logger log,
                                                        File instanceMappingFile)
  {
    // If no OMS name is found, omsName is null and getServerNumber throws NullPointerException.
    String omsName = getOMSNameFromInstanceProperties(log, instanceMappingFile);
    return getBIPServerName(log, omsName);
  }


  // get the oms name from the properties file
  public static String getOMSNameFromInstanceProperties(Logger log,
                                                        File instanceMappingFile)
  {
    // Expects the mapping file to hold exactly one property. Its key is taken as the OMS name.
    // With zero or several entries, or a read error, the result is null.
    Properties prop = new Properties();
    String omsName = null;
  
    if (instanceMappingFile.exists())
    {
      try {
        // The input stream is never closed on any path.
        FileInputStream fis = new FileInputStream(instanceMappingFile);
        prop.load(fis);
        if (prop!=null && prop.size()==1)
        {
          try
          {
            for(String propertyFilePathKey : prop.stringPropertyNames())
            {
              omsName = propertyFilePathKey;
            }
          }
          catch(Exception e)
          {
            log.warning("Cannot read instance mapping file '"+instanceMappingFile.getAbsolutePath()+"'");
          }
        }
      }
      catch(Exception e)
      {
        log.info("Invalid EM Instance Mapping file '"+instanceMappingFile.getAbsolutePath()+"': "+e);
      }
    }
    return omsName;
  }


  // use the template and the properties file to instantiate the config file 
  public static void instantiateConfFile(String confFilename,
                                         String confFileTmpl,
                                         Properties confProp) throws Exception
  {
    String stdLine = null;

    File confFile = new File(confFilename);
    File confTmpl = new File(confFileTmpl);

    // check if config file exist
    if (confFile.exists())
    {
      // create backup if any
      BIPHAUtils.createBackup(confFilename, null);
    }

    // The template is read line by line. Every property key is applied to every line as a regular
    // expression through replaceAll. Keys containing regex metacharacters match as patterns, and
    // '$' or '\' in the value is read as a group reference. Backslashes in values are first turned
    // into '/', so Windows paths do not trigger escapes.
    FileReader tmplReader = new FileReader(confTmpl);
    FileWriter  confWriter = new FileWriter(confFile);
    BufferedReader fbrd = new BufferedReader(tmplReader);
    BufferedWriter fbrw = new BufferedWriter(confWriter);
    try
    {
      while ((stdLine = fbrd.readLine()) != null)
      {
        // Keys are applied in the Hashtable's unspecified order. A value that contains another key
        // may or may not be replaced again.
        Enumeration e = confProp.keys();
        while (e.hasMoreElements())
        {
          String propKey   = (String)e.nextElement();
          String propValue = confProp.getProperty(propKey);
          propValue = propValue.replace('\\', '/');
          stdLine  = stdLine.replaceAll(propKey, propValue);
        }
        // Lines are always written with "\n", whatever the template's line endings were.
        fbrw.write(stdLine+"\n");
      }
      fbrw.flush();
    }
    finally
    {
      if (fbrd!=null) fbrd.close();
      if (fbrw!=null) fbrw.close();
    }
  }

  // determine if these two files are pointing to the same location
  // (on some systems ie: case insensitive, upper vs. lower case, and
  // unix vs. windows symbolic links, this could be tricky
  public static boolean areFilesTheSame(Logger log, File file1, File file2)
  {
    // Both canonical paths must resolve to the same string. A null argument or a failure to
    // resolve counts as "not the same".
    if ((file1 == null) || (file2 == null))
    {
      return false;
    }

    try
    {
      if (!file1.getCanonicalPath().equals(file2.getCanonicalPath()))
      {
        return false;
      }
    }
    catch(Exception e)
    {
      log.severe("Cannot determine if two files are same: "+e);
      return false;
    }
    return true;
  }


  // Creates a backup of the file specified by
  // <srcFileLoc> at <bakFileLoc>, or, if that is null, in the same
  // directory with a .<currdate> extension
  public static void createBackup(String srcFileLoc, String bakFileLoc)
                                  throws IOException
  {
    // Copies the source byte for byte to the backup. When bakFileLoc is null, the backup gets a
    // timestamp suffix, e.g. "x.xml.2024_01_31_03_15_09". The pattern uses 12-hour "hh" with no
    // AM/PM marker, so backups taken 12 hours apart in the same second get the same name and the
    // later one overwrites the earlier.
    File srcFile    = null;
    File bakFile    = null;
    FileInputStream  in  = null;
    FileOutputStream out = null;
    byte[] buf   = new byte[1024];

    try
    {
      String         pattern  = "yyyy_MM_dd_hh_mm_ss";
      SimpleDateFormat   df   = new SimpleDateFormat(pattern);
      Date        currDate    = new Date();

      if (bakFileLoc == null)
      {
        bakFileLoc = srcFileLoc + "." + df.format(currDate);
      }
      srcFile = new File(srcFileLoc);
      bakFile = new File(bakFileLoc);

      // Transfer bytes from in to out
      in   = new FileInputStream(srcFile);
      out  = new FileOutputStream(bakFile);
      int len;
      // read returns -1 at end of stream, so the test "> 0" ends the loop there. A zero return
      // only happens for an empty buffer, and buf is 1024 bytes.
      while ((len = in.read(buf)) > 0)
      {
        out.write(buf, 0, len);
      }

      out.flush();
    }
    finally
    {
      // if wrong, then don't complain,
      // because were about to get a bigger problem anyway.
      if (in  != null) try { in.close();  } catch(IOException ie) {}
      if (out != null) try { out.close(); } catch(IOException ie) {}
    }
  }


  //Verify shared storage from the remote host. that it exists, is a directory and that it is readable&writeable
  public static int verifyRemoteSharedStorage(Logger log,
                                              Connection conn,
                                              EMCredentialReference credRef,
                                              String remoteHost,
                                              String basePath,
                                              String remoteDirToVerify)
    throws Exception
  {
    // Verifies a remote shared-storage path over the host credential: the directory test, then a
    // write, a read-back, and deletion of a temp file. Returns 0 on success, or 10, 41, 62, 63, 64
    // or 9 for the first check that fails. Setup errors are thrown.
    boolean isDir = false;
    boolean isDir2 = false;
    String errorDetails = null;
    StringBuffer outputBuf = new StringBuffer();
    StringBuffer outputBuf2 = new StringBuffer();
    int returnCode = 0;
    int ret = 0;

    // remoteDirToVerify may be null, which skips the sub-directory check. The other arguments are
    // required.
    if (conn==null ||
        basePath==null ||
        credRef==null ||
        remoteHost==null)
    {
      throw new IllegalArgumentException("verifyRemoteSharedStorage called with null argument: '"+
                                          conn+"' , '"+credRef+"' , '"+remoteHost+"' , '"+basePath+"'");
    }

    // first test that it is even a directory
    try
    {
      // The sub-directory is probed only when the base path is a directory. Otherwise isDir2 stays
      // false, but the method returns 10 before isDir2 is looked at.
      isDir = BIPHARemoteUtil.isDirectory(log,
                                          remoteHost,
                                          basePath,
                                          credRef,
                                          outputBuf);
      if (isDir && remoteDirToVerify!=null)
      {
        isDir2 = BIPHARemoteUtil.isDirectory(log,
                                            remoteHost,
                                            remoteDirToVerify,
                                            credRef,
                                            outputBuf2);
      }
    }
    catch(Exception e)
    {

      errorDetails = "Cannot determine if The BI Publisher shared storage location '"+basePath+
        ((remoteDirToVerify!=null)?"' or remote directory '":"")+((remoteDirToVerify!=null)?remoteDirToVerify:"")+
          ((remoteDirToVerify!=null)?"' are valid directories on the remote system '":"is a valid directory on the remote system '")+
                           remoteHost +"': "+e.getMessage();
      log.warning(errorDetails+": "+e);
      throw new Exception(errorDetails);
    }
    if (!isDir)
    {
      errorDetails = "The BI Publisher shared storage location '"+basePath+"' on the remote system '"+
                       remoteHost +"' is not a valid directory";
      if (log.isFineEnabled())
      {
        log.fine(errorDetails+"': Result from remote host is '"+outputBuf+"'");
      }
      return 10;
    }
    if (log.isFineEnabled())
    {
      log.fine("The BI Publisher shared storage location '"+basePath+"' on the remote system '"+
                       remoteHost +"' IS a valid directory");
    }

    // it is a directory! cool! Test if we can create a file on it
    String tempFileName = "TEMPFILE-"+System.currentTimeMillis();
    String tempFilePath = basePath + "/" + tempFileName;
    // make sure it fits the system's directory structure
    tempFilePath = BIPHARemoteUtil.prepareTargetPath(log, conn, remoteHost, "host", tempFilePath);

    String credName = null;
    String userName = null;
    String[] credDet;
    try
    {
      //get a pointer to the username/password combination stored in the 
      //repository, which is to be used with this remote copy
      credDet = BIPHARemoteUtil.getCredDetails(log,
                                               credRef,
                                               remoteHost,
                                               "host");
    }
    catch (EMCredentialException e)
    {
      errorDetails = "Error getting remote host's credentials: "+e.getMessage();
      log.warning(errorDetails+e);
      throw new Exception(errorDetails);
    }    
    // credDet holds the credential name at index 0 and the user name at index 2. Both are used
    // only for messages and for the temp-file cleanup.
    userName = credDet[2];
    credName = credDet[0];

    String fileContent = new String("temporary file created for accessibility check");
    try
    {
      //create the file
      BIPHARemoteUtil.createRemoteFile(log,
                                       remoteHost,
                                       credRef,
                                       tempFilePath,
                                       fileContent);
      log.fine("Successfully created remote File '"+tempFilePath+
               "' on the host '"+remoteHost+"' with a byte length of '"+fileContent.length()+"'");
    }
    catch(Exception e)
    {
      errorDetails = "The BI Publisher shared storage location '"+basePath+
                     "' is not writable by '"+userName+"' on the remote host '"+remoteHost+"': "+e.getMessage();
      log.warning(errorDetails+e);
      ret = 41;
    }
    finally
    {
      // Returning from finally ends the method here with 41 after a failed create. The cleanup is
      // still attempted, because the file may have been partly created.
      if (ret!=0)
      {
        // can't do anything with a writability failure - still try to remove temp file
        removeTempFileFromRemoteSystem(log, remoteHost, credRef, tempFilePath, credName, userName);

        return ret;
      }
    }

    // get the remote file
    InputStream is = null;
    try
    {
      is = BIPHARemoteUtil.getRemoteFile(log,
                                         remoteHost,
                                         credRef,
                                         tempFilePath);
    }
    catch(Exception e)
    {
      errorDetails = "The BI Publisher shared storage location '"+basePath+
                      "' is not readable by '"+userName+"' on the remote host '"+remoteHost+"' :"+e.getMessage();
      log.warning(errorDetails+e);
      ret = 62;
    }
    finally
    {
      if (is!=null) is.close();
      // This returns 62 when fetching the file failed. is was already closed above, so the stream
      // is not used again.
      if (ret!=0)
      {
        // can't do anything with a readability failure - still try to remove temp file
        removeTempFileFromRemoteSystem(log, remoteHost, credRef, tempFilePath, credName, userName);

        return ret;
      }
    }

    if (is!=null)
    {
      try
      {
        // count the bytes read back
        int byteCount=0;
        // The file is read back one byte at a time and counted. The check compares lengths only,
        // not content.
        while (is.read() != -1)
        {
          byteCount++;
        }

        // fileContent is ASCII, so its char length equals its byte length in any ASCII-compatible
        // encoding, for example 46 chars and 46 bytes.
        int expectedLen = fileContent.length();
        if (log.isFineEnabled())
        {
          log.fine("Read '"+expectedLen+"' bytes from the  remote system");
        }

        // make sure we got what we expected to get!
        if (expectedLen != byteCount)
        {
          errorDetails = "Error reading file from the BI Publisher shared storage location '"+basePath+
                         "' on the remote host '"+remoteHost+"'. Length of file ["+tempFilePath+
                         "] does not match expected value. Excpected ["+expectedLen+
                         "] but got ["+byteCount+"]!";
          log.warning(errorDetails);
          ret = 63;
        }
      }
      catch(Exception e)
      {
        errorDetails = "Error reading file from the BI Publisher shared storage location '"+basePath+
                       "' on the remote host '"+remoteHost+"'. "+
                       "Unexpcted Error reading file stream! "+e.getMessage();
        log.warning(errorDetails+e);
        ret = 62;
      }
      finally
      {
        if (is!=null) is.close();
        // Cleanup runs on every path through this block. A cleanup failure (64) is reported only
        // when the read-back itself succeeded, so an earlier error code takes priority.
        int newRet = removeTempFileFromRemoteSystem(log, remoteHost, credRef, tempFilePath, credName, userName);
        if (ret==0 && newRet!=0)
        {
          return newRet;
        }
        if (ret!=0)
        {
          return ret;
        }
      }
    }
    else
    {
      errorDetails = "The BI Publisher shared storage location '"+basePath+
                      "' is not readable by '"+userName+"' on the remote host '"+remoteHost+"'";
      log.warning(errorDetails);
      removeTempFileFromRemoteSystem(log, remoteHost, credRef, tempFilePath, credName, userName);
      return 62;
    }

    // isDir2 was computed before the write test, so a bad sub-directory is reported only after the
    // base path passed write and read.
    if (remoteDirToVerify!=null)
    {
      if (!isDir2)
      {
        errorDetails = "The BI Publisher supplied remote sub-directory to verify '"+
                       remoteDirToVerify+
                         "' on the remote system '"+
                         remoteHost +"' is not a valid directory";
        if (log.isFineEnabled())
        {
          log.fine(errorDetails+"': Result from remote host is '"+outputBuf2+"'");
        }
        return 9;
      }
      if (log.isFineEnabled())
      {
        log.fine("The BI Publisher supplied remote sub-directory to verify '"+
                 remoteDirToVerify+
                 "' on the remote system '"+remoteHost +"' IS a valid directory");
      }
    }

    // yes! It worked!
    return 0;
  }


  /**
   * Deletes one file on the remote host. Returns 1 when a required argument is null, 64 when the
   * delete throws or reports a nonzero code, and 0 on success. credName is only used in log
   * messages.
   */
  public static int removeTempFileFromRemoteSystem(Logger log,
                                                   String remoteHost,
                                                   EMCredentialReference credRef,
                                                   String filename,
                                                   String credName,
                                                   String userName)
  {
    StringBuffer outputBuf = new StringBuffer(100);
    int returnCode = 0;
    String errorDetails=null;

    if (remoteHost==null||
        credRef==null ||
        filename==null ||
        userName==null)
    {
      return 1;
    }

    try
    {
      ArrayList<String> fileList = new ArrayList<String>(1);
      fileList.add(filename);
      //delete the shared storage copied file from the remote host
      returnCode = BIPHARemoteUtil.deleteRemoteFiles(log,
                                                     remoteHost,
                                                     credRef,
                                                     fileList,
                                                     outputBuf);
    }
    catch(Exception e)
    {
      errorDetails = "Unable to clean up temp file '"+
                      remoteHost+":"+filename+"' after accessibility check for BI Publisher Shared storage location using credential '"+
                      credName+"("+userName+")': "+e.getMessage();
      log.warning(errorDetails+e);
      return 64;
    }
    if (returnCode!=0)
    {
      if (log.isFineEnabled())
      {
        log.fine("Failure cleaning up temp file on '"+remoteHost+"' filename '"+filename+
                 "' using credential '"+credName+"("+userName+")': output of remote command is '"+
                 outputBuf+"'");
      }
      return 64;
    }
    if (log.isFineEnabled())
    {
      log.fine("Successfully cleaned up temp file on '"+remoteHost+"' filename '"+filename+
               "' using credential '"+credName+"("+userName+")': output of remote command is '"+
               outputBuf+"'");
    }
    return 0;
  }

    /**
     * Connection and credential errors become BIPHANotAvailableException. A null credential map
     * becomes BIPHAMBeanException. Otherwise the result is the enabled flag of the map.
     */
    public static boolean isBIPRegistered(Logger log, String instanceHome) throws BIPHANotAvailableException, BIPHAMBeanException {
        boolean isBIPRegistered = false;
        String errMsg = null;

        BIPCredInfo bipci=null;
        try
        {
            MBeanServerConnection mbeanConn = EmctlUtil.getMBeanServerConn(instanceHome,"weblogic.management.mbeanservers.domainruntime");
            bipci = JMXCredentialStoreUtil.getBIPCredInfo(mbeanConn);
        }
        catch (PasswordException | JMException | IOException me) {
            errMsg = "Exception trying to get bip configurations details :" + me;
            log.warning(errMsg);
            throw new BIPHANotAvailableException("BI Publisher is not available in Enterprise Manager: " + errMsg);
        }
        catch (Exception e) {
            errMsg = "Exception trying to get bip connection :" + e;
            log.warning(errMsg);
            throw new BIPHANotAvailableException("BI Publisher is not available in Enterprise Manager: " + errMsg);
        }

        if (bipci == null) {
            throw new BIPHAMBeanException("The admin server might be down");
        }

        if (bipci.getBipEnabled()) {
            isBIPRegistered = true;
        }
        return isBIPRegistered;
    }

    /**
     * Returns the BI Publisher home from the BI Publisher properties of the
     * instance home, or 'bi' if it is not set or cannot be read.
     * @param instanceHome 
     */
    public static String getBIPOracleHome(String instanceHome)
    {
        // Falls back to BIP_ORACLE_HOME ("bi") when the properties are missing, unreadable, or
        // hold no home value.
        String bipHome=null;
        try{
            BIPProperties bipProps = BIPProperties.getBIPProperties(instanceHome);
            if (bipProps == null)
            {
                return BIP_ORACLE_HOME;
            }
            bipHome = bipProps.getBipHome();
            if(bipHome == null || bipHome.equals(""))
            {
                return BIP_ORACLE_HOME;
            }
        }catch(Exception e)
        {
            return BIP_ORACLE_HOME;
        }


        return bipHome;
    }

}
