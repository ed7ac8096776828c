/*
 * Implements a deployment step that installs a plugin archive into a middleware home and can
 * remove it again. Constructors either read the archive's jar manifest for its ID, version,
 * archive type and service flag, or take these values from a plugin object, and then create a
 * per-plugin stage directory under .gcinstall_temp. execute checks the archive type and the target
 * directory, hands the archive to ComponentInstaller, copies a sibling plugin.xml into the plugin
 * root and deletes the stage. undoStep asks ComponentInstaller to remove the featureset from
 * m_oracleHome, so both paths depend on which fields the chosen constructor filled in.
 */
package oracle.sysman.core.common.extensibility.deploy.unzip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import oracle.sysman.core.common.extensibility.deploy.Step;
import oracle.sysman.core.common.extensibility.deploy.StepException;
import oracle.sysman.core.common.extensibility.plugin.EMPluginInt;
import oracle.sysman.core.common.extensibility.plugin.EMPluginUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.extensibility.ngoui.ComponentInstallException;
import oracle.sysman.extensibility.ngoui.ComponentInstaller;

import org.xml.sax.SAXException;

public class PluginUnzip extends Step
{

  /**
   * Static, yet assigned by every constructor, so all instances log through the logger passed to
   * the most recently built one.
   */
  private static Logger       m_log                  = null;
  private String              m_pluginArchiveLoc     = null;
  private String              m_pluginArchiveType    = null;
  private String              m_pluginArchiveID      = null;
  private String              m_pluginArchiveVersion = null;
  private String              m_pluginType           = null;
  /**
   * Root directory the plugin is installed into; prepareBits refuses to install when it already
   * exists, and copyLatestRevPluginXml writes plugin.xml there.
   */
  private File                m_pluginDeploymentLoc  = null;
  private String              m_mwHome               = null;
  /**
   * Set only by the constructors that take an oracleHome argument; uninstall builds both its home
   * path and its inventory pointer from it.
   */
  private File                m_oracleHome           = null;

  /**
   * Per-plugin scratch directory created during construction and deleted by cleanup once
   * installation has succeeded.
   */
  private File                m_tmpStage             = null;
  /**
   * Opened only to read the manifest and closed again in init; afterwards its name still gives the
   * archive path whose parent directory is searched for plugin.xml.
   */
  private JarFile             m_pluginArchive        = null;
  private File                m_installerLog         = null;
  private boolean             m_isService            = false;

  private static String       ouiMemSetting          = null;

  private static String       s_mwHome               = System.getProperty("MW_HOME");
  private static String       s_oracleHome           = System.getProperty("ORACLE_HOME");
  /**
   * Computed once when the class loads, so later changes to the MW_HOME or ORACLE_HOME system
   * properties are not seen.
   */
  private static boolean      s_propsSet             = s_mwHome != null && s_oracleHome != null;

  private static final String STEP_NAME              = " Plugin Installation (Bits Copy) and Inventory Update ";

  /**
   * @deprecated
   */
  @Deprecated
  public PluginUnzip(Logger log, String pluginArchiveLoc) throws StepException
  {
    // If either system property is missing, both homes are passed as null and the three-argument
    // constructor fails with a StepException because mwHome is null.
    this(new File(pluginArchiveLoc), s_propsSet ? new File(s_mwHome) : null, s_propsSet ? new File(s_oracleHome) : null, log);
  }

  public PluginUnzip(File pluginArchive, File mwHome, File oracleHome, Logger log) throws StepException
  {
    // The archive is read and the stage directory is created before oracleHome is checked, so a
    // missing oracleHome still leaves that directory behind.
    this(pluginArchive, mwHome, log);

    if (oracleHome != null && oracleHome.exists())
    {
      this.m_oracleHome = oracleHome;
    }
    else
    {
      // A null oracleHome produces the message "null does not exist".
      throw new StepException(oracleHome + " does not exist");
    }

  }

  public PluginUnzip(EMPluginInt pluginObj, File mwHome, File oracleHome, Logger log) throws StepException
  {
    // As in the archive form, the stage directory already exists by the time the oracleHome check
    // can fail.
    this(pluginObj, mwHome, log);
    if (oracleHome != null && oracleHome.exists())
    {
      this.m_oracleHome = oracleHome;
    }
    else
    {
      throw new StepException(oracleHome + " does not exist");
    }
  }

  public PluginUnzip(File pluginArchive, File mwHome, File oracleHome, Logger log, File installerLogFile) throws StepException
  {
    this(pluginArchive, mwHome, oracleHome, log);

    this.m_installerLog = installerLogFile;
  }

  public PluginUnzip(EMPluginInt pluginObj, File mwHome, File oracleHome, Logger log, File installerLogFile) throws StepException
  {
    this(pluginObj, mwHome, oracleHome, log);

    this.m_installerLog = installerLogFile;
  }

  public PluginUnzip(File pluginArchive, File mwHome, Logger log) throws StepException
  {
    File l_tmpDir = null;
    // Both the archive and mwHome must exist; mwHome's absolute path becomes the parent of the
    // .gcinstall_temp staging root.
    if (!pluginArchive.exists())
      throw new StepException(pluginArchive + " doesnt exist.");
    if (mwHome == null || !mwHome.exists())
      throw new StepException(mwHome + " doesnt exist.");
    m_log = log;
    m_pluginArchiveLoc = pluginArchive.getAbsolutePath();
    m_mwHome = mwHome.getAbsolutePath();
    l_tmpDir = new File(m_mwHome, ".gcinstall_temp");

    // init reads the manifest first, because the stage directory name needs the plugin ID and
    // version taken from it.
    init(l_tmpDir);
  }

  public PluginUnzip(EMPluginInt pluginObj, File mwHome, Logger log) throws StepException
  {
    File l_tmpDir = null;
    if (mwHome == null || !mwHome.exists())
      throw new StepException(mwHome + " doesnt exist.");
    m_log = log;
    m_mwHome = mwHome.getAbsolutePath();
    // ID, version, root and service flag come from the plugin object, so no archive is opened and
    // no manifest is read here.
    m_pluginArchiveID = pluginObj.getPluginId().toString();
    m_pluginArchiveVersion = pluginObj.getPluginVersion().toString();
    m_pluginDeploymentLoc = pluginObj.getPluginRoot();
    m_isService = pluginObj.isService();
    l_tmpDir = new File(m_mwHome, ".gcinstall_temp");

    initTmpDir(l_tmpDir);
  }

  private void init(File tmpDir) throws StepException
  {
    try
    {
      m_pluginArchive = new JarFile(m_pluginArchiveLoc);
      Manifest mf = m_pluginArchive.getManifest();
      if (mf == null)
        throw new StepException("No manifest file found in the archive " + m_pluginArchiveLoc);
      Attributes ats = mf.getMainAttributes();
      m_pluginArchiveType = ats.getValue("EMPLUGINARCHIVETYPE");
      m_pluginArchiveID = ats.getValue("EMPLUGINID");
      m_pluginArchiveVersion = ats.getValue("EMPLUGINVERSION");
      m_pluginType = ats.getValue("EMPLUGINTYPE");
      // Only these three attributes are required; a missing EMPLUGINTYPE is accepted and simply
      // leaves m_isService false.
      if (this.m_pluginArchiveType == null || this.m_pluginArchiveID == null || this.m_pluginArchiveVersion == null)
        throw new StepException("EMPLUGINARCHIVETYPE,EMPLUGINID,EMPLUGINVERSION must be provided in the manifest file of the archive " + m_pluginArchive);
      // Calling equals on the literal tolerates a null type, and any value other than exactly
      // "PLATFORM_SERVICE" marks a regular plugin.
      m_isService = "PLATFORM_SERVICE".equals(m_pluginType);
      // retrieve default plugin root for later use
      m_pluginDeploymentLoc = EMPluginUtil.getDefaultPluginRoot(new EMPluginId(this.m_pluginArchiveID), new EMPluginVersion(
          this.m_pluginArchiveVersion), new File(this.m_mwHome), m_isService);
    }
    catch (IOException ioe)
    {
      throw new StepException(ioe.toString(), "Error reading Manifest file from archive " + m_pluginArchiveLoc);
    }
    finally
    {
      // Runs on success and failure alike, so the jar is closed before the stage directory is
      // made; a failed close is only logged and does not abort construction.
      if (m_pluginArchive != null)
      {
        try
        {
          m_pluginArchive.close();
        }
        catch (IOException cioe)
        {
          m_log.warning("Could not close archive " + m_pluginArchiveLoc, cioe);
        }
      }
    }

    initTmpDir(tmpDir);
  }

  private void initTmpDir(File tmpDir) throws StepException
  {
    // For example, ID "demo.plugin" and version "13.1.0" give
    // <mwHome>/.gcinstall_temp/demo.plugin_13.1.0_stage. An existing directory is reused as it is,
    // and mkdirs also creates missing parents.
    m_tmpStage = new File(tmpDir, m_pluginArchiveID + "_" + m_pluginArchiveVersion + "_stage");
    if (!m_tmpStage.exists())
      if (!m_tmpStage.mkdirs())
        throw new StepException("Could not create temporary stage directory " + m_tmpStage.getAbsolutePath());
  }

  public boolean execute() throws StepException
  {
    return installPlugin();
  }

  public boolean undoStep() throws StepException
  {
    return deinstallPlugin();
  }

  private boolean installPlugin() throws StepException
  {
    // Short-circuit evaluation runs each stage only if the previous one returned true. A false
    // from runInstaller therefore skips the plugin.xml copy and leaves the stage in place, while a
    // false from cleanup fails the step even though the plugin is installed. prepareBits reports
    // problems only by throwing.
    if ((prepareBits() && runInstaller()) && copyLatestRevPluginXml() && cleanup())
      return true;
    else
      return false;
  }

  private boolean copyLatestRevPluginXml() throws StepException
  {
    File l_archivesDir = null;
    File l_latestPluginXml = null;
    File l_destPluginXml = null;

    try
    {
      // plugin.xml is expected beside the archive, e.g. /stage/archives/p.zip leads to
      // /stage/archives/plugin.xml. If that file is absent, nothing is copied and the method still
      // returns true.
      l_archivesDir = new File(m_pluginArchive.getName()).getParentFile();
      l_latestPluginXml = new File(l_archivesDir, "plugin.xml");
      l_destPluginXml = new File(m_pluginDeploymentLoc, "plugin.xml");
      if (l_latestPluginXml.exists())
      {
        EMPluginUtil.copyFile(l_latestPluginXml, l_destPluginXml);
      }
    }
    catch (IOException ioe)
    {
      throw new StepException("Error while copying plugin.xml from " + l_latestPluginXml.getAbsolutePath() + " to "
          + l_destPluginXml.getAbsolutePath(), ioe);
    }
    return true;
  }

  private boolean cleanup() throws StepException
  {
    // The deletion result is returned as the step's outcome, so a stage directory that cannot be
    // removed turns a finished install into a failed step.
    boolean l_deleteSuccessful = EMPluginUtil.deleteDirectory(m_tmpStage);
    if (!l_deleteSuccessful)
      m_log.warning("Could not clean up temporary stage " + m_tmpStage.getAbsolutePath());
    return l_deleteSuccessful;
  }

  private boolean deinstallPlugin() throws StepException
  {
    if (uninstall())
    {
      return true;
    }
    return false;
  }

  private boolean prepareBits() throws StepException
  {
    // The comparison ignores case, so "oms" also passes; for archive-built instances init has
    // already guaranteed that the type is non-null.
    if (!m_pluginArchiveType.equalsIgnoreCase("OMS"))
    {
      throw new StepException("Only OMS archive types are supported");
    }
    else
    {
      // Refuses to overwrite an existing plugin root, so installing the same ID and version a
      // second time fails until the earlier copy is removed.
      if (m_pluginDeploymentLoc.exists())
      {
        throw new StepException(m_pluginDeploymentLoc.getAbsolutePath() + " already exists. Plugin cannot be installed.");
      }
    }
    return true;
  }

  private boolean runInstaller() throws StepException
  {
    boolean suc = false;
    Logger log = null;
    try
    {
      // The inventory pointer sits directly under the middleware home, as <mwHome>/oraInst.loc.
      String inventoryPtr = m_mwHome + "/" + "oraInst.loc";
      m_log.info("Params to the install API : Plugin Archive Location = " + m_pluginArchiveLoc + ", Plugin Home =" + m_mwHome
          + ", InventoryPtr = " + inventoryPtr + ", PluginID = " + m_pluginArchiveID);

      try
      {
        //This call will ask Farb to perform the component installation
        suc = ComponentInstaller.installComponent(m_pluginArchiveLoc, m_mwHome, inventoryPtr, m_pluginArchiveID, null, m_isService);

      }
      catch (ComponentInstallException cie)
      {
        // The StepException thrown here is itself caught by the outer catch below, logged a second
        // time and wrapped again.
        m_log.warning("Exception during installFarb ", cie);
        throw new StepException("Error occurred while installing Plugin Archive ", cie);
      }

      m_log.info("installFarb completes");
    }
    catch (Exception ngie)
    {
      m_log.warning("Exception during installFarb ", ngie);
      throw new StepException("Error occurred while Installing Plugin Archive ", ngie);
    }
    // A false result from the installer is returned without an exception, and installPlugin then
    // skips the remaining stages.
    return suc;
  }

  /*Adds "ContentType" property to oracle_home.properties file.*/
  private boolean addOracleHomeProperty() throws StepException
  {
    try
    {
      EMPluginUtil.addOrUpdateOracleHomeProperty(
      // properties file is in m_pluginDeploymentLoc
          this.m_pluginDeploymentLoc,
          // the property name
          "ContentType",
          // the property value
          EMPluginContentType.OMS_NOCONFIG.getInstallerContentType());
    }
    catch (ParserConfigurationException pce)
    {
      m_log.warning("Invalid parser configuration while attempting to insert oracle home property for oracle home "
          + m_pluginDeploymentLoc.getAbsolutePath(), pce);
      throw new StepException("Invalid parser configuration", pce);
    }
    catch (FileNotFoundException fnfe)
    {
      m_log.warning("Oracle home properties file not found in oracle home: " + m_pluginDeploymentLoc.getAbsolutePath(), fnfe);
      throw new StepException("File not found: " + m_pluginDeploymentLoc.getAbsolutePath(), fnfe);
    }
    catch (SAXException se)
    {
      m_log.warning("Parsing error while attempting to insert oracle home property for oracle home "
          + m_pluginDeploymentLoc.getAbsolutePath(), se);
      throw new StepException("Parser error", se);
    }
    catch (IOException ioe)
    {
      m_log.warning("I/O error while attempting to insert oracle home property in oracle home " + m_pluginDeploymentLoc.getAbsolutePath(),
          ioe);
      throw new StepException("I/O error", ioe);
    }
    catch (TransformerException te)
    {
      m_log.warning("Error transforming XML to string while attempting to insert oracle home property in oracle home "
          + m_pluginDeploymentLoc.getAbsolutePath(), te);
      throw new StepException("Transformation Error", te);
    }
    return true;
  }

  private boolean uninstall() throws StepException
  {
    boolean success = false;
    // For example, a service plugin "demo.plugin" at version "13.1.0" is removed as featureset
    // "demo.plugin.oms.service" with version "13.1.0".
    String pluginType = m_isService ? "service" : "plugin";

    String featuresetName = m_pluginArchiveID + ".oms." + pluginType; //Format: <plugin_id>.oms.plugin or <plugin_id>.oms.service
    String featuresetVersion = m_pluginArchiveVersion;
    // Removal works against m_oracleHome rather than the m_mwHome used for installation, for both
    // the home and oraInst.loc; m_oracleHome is set only by the constructors that take oracleHome.
    String oracleHome = m_oracleHome.getAbsolutePath();
    String inventoryPtr = m_oracleHome.getAbsolutePath() + "/" + "oraInst.loc";

    m_log.info("About to call Farb deinstall API....");
    m_log.info("Params to the deinstall API: featuresetName = " + featuresetName + ", featuresetVersion = " + featuresetVersion
        + ", OracleHome = " + oracleHome + ", InventoryPtr = " + inventoryPtr);
    try
    {
      //This call will ask Framework to perform the component uninstallation
      success = ComponentInstaller.deinstallComponent(featuresetName, featuresetVersion, oracleHome, inventoryPtr, null);
    }
    catch (ComponentInstallException e1)
    {
      // Both catches rethrow, so the method returns normally only with the installer's own true or
      // false.
      success = false;
      m_log.warning("Deinstall of plugin featureset failed", e1);
      throw new StepException("Error: Plugin featureset deinstallation failed for " + featuresetName + ":" + featuresetVersion, e1);
    }
    catch (Exception e)
    {
      success = false;
      m_log.warning("Deinstall of plugin featureset failed", e);
      throw new StepException("Error: Plugin featureset deinstallation failed for " + featuresetName + ":" + featuresetVersion, e);
    }
    m_log.info("Exiting uninstall with success=" + success);
    return success;
  }

  public int getWeight()
  {
    return 10;
  }

  public boolean isParallel()
  {
    return false;
  }

  public boolean isBlocking()
  {
    return true;
  }

  /**
   * STEP_NAME keeps its leading and trailing spaces.
   */
  public String getName()
  {
    return STEP_NAME;
  }

  /**
   * Null unless a constructor with installerLogFile or setInstallerLogFile supplied it; nothing in
   * this class writes to the file.
   */
  public File getInstallerLog()
  {
    return m_installerLog;
  }

  // Getters/Setters

  public String getPluginArchiveType()
  {
    return m_pluginArchiveType;
  }

  /**
   * Comes from the manifest's EMPLUGINTYPE or from the plugin object, depending on the
   * constructor, and decides both the default root and the ".service" or ".plugin" featureset
   * suffix.
   */
  public boolean isService()
  {
    return m_isService;
  }

  public String getPluginArchiveID()
  {
    return m_pluginArchiveID;
  }

  public String getPluginArchiveVersion()
  {
    return m_pluginArchiveVersion;
  }

  public String getPluginArchiveLoc()
  {
    return m_pluginArchiveLoc;
  }

  /**
   * For archive-built instances this is the default root computed in init, which must not exist
   * yet for prepareBits to pass.
   */
  public File getPluginDeploymentLoc()
  {
    return m_pluginDeploymentLoc;
  }

  public void setInstallerLogFile(File installerLogFile)
  {
    m_installerLog = installerLogFile;
  }

  @SuppressWarnings("unused")
  private String getOUIMemoryOption(String oracle_home)
  {
    if (ouiMemSetting != null)
    {
      return ouiMemSetting;
    }
    ouiMemSetting = "-J-Xmx512m";
    File oraparamIniFile = new File(oracle_home + "/" + "install" + "/" + "installer" + "/" + "oraparam.ini");
    try
    {
      if (oraparamIniFile.exists())
      {
        Properties props = new Properties();
        props.load(new FileInputStream(oraparamIniFile));
        String memOptionsVal = props.getProperty("JRE_MEMORY_OPTIONS");
        if (memOptionsVal != null && memOptionsVal.length() > 0)
        {
          m_log.info("Found JRE_MEMORY_OPTIONS=" + memOptionsVal + " from " + oraparamIniFile.getAbsolutePath());
          String[] split = memOptionsVal.split(" ");
          for (String eachOpt : split)
          {
            if (eachOpt.startsWith("-mx"))
            {
              ouiMemSetting = eachOpt;
              ouiMemSetting = ouiMemSetting.replace("-mx", "-J-Xmx");
              m_log.info("Memory option from oraparam.ini file is " + ouiMemSetting);
              break;
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      m_log.info("Exception occurred while attempting to read " + oraparamIniFile.getAbsolutePath()
          + " for OUI memory setting. Defaulting to 512m");
    }
    m_log.info("Returning memory option as " + ouiMemSetting);
    return ouiMemSetting;
  }
}
