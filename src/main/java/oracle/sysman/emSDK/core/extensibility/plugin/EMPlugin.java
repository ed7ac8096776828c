package oracle.sysman.emSDK.core.extensibility.plugin;

import java.io.File;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.core.common.extensibility.metadata.EMMetadataServiceUtil;
import oracle.sysman.core.common.extensibility.plugin.EMPluginConstants;
import oracle.sysman.core.common.extensibility.plugin.EMPluginConstructionException;
import oracle.sysman.core.common.extensibility.plugin.EMPluginDoesNotExistException;
import oracle.sysman.core.common.extensibility.plugin.EMPluginInt;
import oracle.sysman.core.common.extensibility.plugin.EMPluginUtil;
import oracle.sysman.core.common.extensibility.plugin.jaxb.Plugin;
import oracle.sysman.core.common.extensibility.plugin.jaxb.PluginAttributesT;
import oracle.sysman.core.common.extensibility.plugin.jaxb.PluginJ2EEArtifactsT;
import oracle.sysman.core.common.extensibility.plugin.util.Predicate;
import oracle.sysman.emSDK.core.extensibility.metadata.EMConfigMode;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * Class representing a plugin identifier, with vendor id, version, name, type.
 * 
 * 
 */
public class EMPlugin implements Serializable, Cloneable
{
  private static final long  serialVersionUID = 4815162342L;
  protected EMPluginId       m_pluginId;
  protected EMPluginType     m_pluginType     = EMPluginType.PLATFORM;
  protected EMPluginVersion  m_pluginVersion;
  protected EMPluginRevision m_pluginRevision;
  protected File             m_pluginRoot     = null;
  protected String           m_edkBuildNumber = null;
  protected EMPluginInt      m_pluginInt      = null;

  private File               m_pluginMetadataRoot = null;
  private File               m_sdkRegistrationDir = null;
  private File               m_sqlDir             = null;
  private File               m_rscDir             = null;

  protected File             m_mwHome         = null;
  protected File             m_oracleHome     = null;

  private static Logger      s_log            = Logger.getLogger(EMPlugin.class);

  private EMConfigMode       configMode;

  /**
   * constructor
   * 
   * @deprecated Use {@link #EMPlugin(EMPluginId, EMPluginVersion, EMPluginRevision)}
   * @param id
   *          plugin id
   * @param version
   *          plugin version
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1.0")
  public EMPlugin(EMPluginId id, EMPluginVersion version)
  {
    this(id, version, (EMPluginRevision) null);
  }

  /**
   * constructor
   * 
   * @deprecated
   * @param id
   *          plugin id
   * @param version
   *          plugin version
   * @param revision
   *          plugin revision
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1.0")
  public EMPlugin(EMPluginId id, EMPluginVersion version, EMPluginRevision revision)
  {
    String mwHomeStr = System.getProperty("MW_HOME");
    String ohStr = System.getProperty("ORACLE_HOME");
    File mwHome = null;
    File oracleHome = null;

    if (mwHomeStr != null)
    {
      mwHome = new File(mwHomeStr);
    }

    if (ohStr != null)
    {
      oracleHome = new File(ohStr);
    }

    this.initFields(id, version, mwHome, oracleHome, revision);
  }

  /**
   * constructor
   * 
   * @param id
   *          plugin id
   * @param version
   *          plugin version
   * @param conn
   *          connection
   * @throws EMPluginException
   * @throws InvalidPluginException
   * @throws SQLException
   */
  public EMPlugin(EMPluginId id, EMPluginVersion version, Connection conn) throws EMPluginException, InvalidPluginException,
      SQLException
  {
    this(id, version, (EMPluginRevision) null, conn);
  }

  /**
   * constructor
   * 
   * @param id
   *          plugin id
   * @param version
   *          plugin version
   * @param rev
   *          plugin revision
   * @param conn
   *          connection
   * @throws EMPluginException
   * @throws InvalidPluginException
   * @throws SQLException
   */
  public EMPlugin(EMPluginId id, EMPluginVersion version, EMPluginRevision rev, Connection conn) throws EMPluginException,
      InvalidPluginException, SQLException
  {
    List<EMPlugin> l_tempList = null;
    File mwHome = null;
    File oracleHome = null;

    String mwHomeStr = System.getProperty("MW_HOME");
    String ohStr = System.getProperty("ORACLE_HOME");

    if (mwHomeStr != null)
    {
      mwHome = new File(mwHomeStr);
    }

    if (ohStr != null)
    {
      oracleHome = new File(ohStr);
    }

    this.initFields(id, version, mwHome, oracleHome, rev);

    if (conn != null)
    {
      // Core plugins skip the repository lookup and keep the type and root chosen in initFields.
      if (!EMPluginUtil.isCorePlugin(id))
      {
        try
        {
          String prev = null;
          if (rev != null)
            prev = rev.getRevision();
          m_pluginInt = new EMPluginInt(id, version, prev, conn, null);
          // Type is read from repository metadata once m_pluginInt exists, overriding the PLATFORM
          // default.
          m_pluginType = this.getPluginType(conn);
        }
        catch (EMPluginDoesNotExistException pdne)
        {
          throw new InvalidPluginException(this, pdne);
        }
        catch (EMPluginConstructionException pce)
        {
          throw new EMPluginException(EMPluginErrMsgID.EMS1085, pce, id, version, pce.getMessage());
        }

        // Replaces the root computed from MW_HOME with the one recorded in the repository, so the
        // build number is read again from that root.
        m_pluginRoot = m_pluginInt.getPluginRoot();

        setEdkBuildNum();
      }
    }
    else
    {
      // This constructor requires a connection; null is rejected only after the fields are already
      // set.
      throw new EMPluginException(EMPluginErrMsgID.EMS1001, id, version);
    }
  }

  private void setEdkBuildNum()
  {
    // Skips missing roots so a plugin not yet deployed builds without a manifest read.
    if (m_pluginRoot != null && m_pluginRoot.exists())
    {
      m_edkBuildNumber = EMPluginUtil.getBuildNumberFromManifest(new File(m_pluginRoot, "META-INF/MANIFEST.MF"));
    }
    else if (s_log.isFineEnabled())
    {
      s_log.fine(m_pluginRoot + " does not exist. Not considering getting the build number");
    }
  }

  /**
   * constructor
   * 
   * @deprecated Use {@link #EMPlugin(EMPluginId, EMPluginVersion, EMPluginRevision, File)}
   * @param id
   *          plugin id
   * @param version
   *          plugin version
   * @param middlewareHome
   *          root file of middleware home
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1.0")
  public EMPlugin(EMPluginId id, EMPluginVersion version, File middlewareHome)
  {
    this(id, version, (EMPluginRevision) null, middlewareHome);
  }

  /**
   * constructor
   * 
   * @param id
   *          plugin id
   * @param version
   *          plugin version
   * @param revision
   *          plugin revision
   * @param middlewareHome
   *          root file of middleware home
   */
  public EMPlugin(EMPluginId id, EMPluginVersion version, EMPluginRevision revision, File middlewareHome)
  {
    this.initFields(id, version, middlewareHome, null, revision);
  }

  /**
   * constructor
   * 
   * @deprecated Use {@link #EMPlugin(EMPluginId, EMPluginVersion, EMPluginRevision, File, File)}
   * @param id
   *          plugin id
   * @param version
   *          plugin version
   * @param middlewareHome
   *          root file of middleware home
   * @param oracleHome
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1.0")
  public EMPlugin(EMPluginId id, EMPluginVersion version, File middlewareHome, File oracleHome)
  {
    this(id, version, (EMPluginRevision) null, middlewareHome, oracleHome);
  }

  /**
   * constructor
   * 
   * @param id
   *          plugin id
   * @param version
   *          plugin version
   * @param revision
   *          plugin revision
   * @param middlewareHome
   *          root file of middleware home
   * @param oracleHome
   */
  public EMPlugin(EMPluginId id, EMPluginVersion version, EMPluginRevision revision, File middlewareHome, File oracleHome)
  {
    this.initFields(id, version, middlewareHome, oracleHome, revision);
  }

  /**
   * Simple utility method to calculate the directory at which plugins get deployed. <b>You should not use this method if
   * you have the accessors available. Constructing a File location of this type directly adds coupling to the directory
   * name to your code</b>
   * 
   * @deprecated
   * @param middlewareHome
   *          root location of the Middleware Home
   * @return base 'plugins' directory
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1.0")
  public static File getPluginBase(File middlewareHome)
  {
    // Does not check for null; a null middleware home throws NullPointerException.
    return new File(middlewareHome.getAbsolutePath() + "/" + "plugins");
  }

  /**
   * set the fields
   * 
   * @param id
   *          plugin id
   * @param version
   *          plugin version
   * @param mwHome
   *          root file of middleware home
   * @param oracleHome
   * @param revision
   *          plugin revision
   */
  private void initFields(EMPluginId id, EMPluginVersion version, File mwHome, File oracleHome, EMPluginRevision revision)
  {
    Logger log = Logger.getLogger(EMPlugin.class);
    if (id == null || version == null)
    {
      throw new IllegalArgumentException("Both ID and version should be non null");
    }
    // When only ORACLE_HOME is known it doubles as the middleware home, so plugin roots resolve
    // under it.
    if (mwHome == null && oracleHome != null)
    {
      mwHome = oracleHome.getAbsoluteFile();
      log.info("MW_HOME property not passed. Constructing it from ORACLE_HOME");

    }

    if (mwHome == null)
    {
      log.info("Neither ORACLE_HOME nor MW_HOME is passed as  property." + " Plugin root cannot be constructed.");
    }
    this.m_pluginId = id;
    this.m_pluginVersion = version;
    this.m_oracleHome = oracleHome;
    this.m_mwHome = mwHome;
    this.m_pluginRevision = revision;

    // Core plugins live directly in the Oracle home, so their root is m_oracleHome and may be null
    // when no home was given.
    if (EMPluginUtil.isCorePlugin(id))
    {
      m_pluginType = EMPluginType.PLATFORM;
      m_pluginRoot = getDefaultPlatformRoot();
      m_sdkRegistrationDir = getDefaultPlatformSDKRegDir();
    }
    else
    {
      m_pluginRoot = this.getDefaultPluginRoot();
      setEdkBuildNum();
    }
  }

  /**
   * Returns the plugin identifier
   * 
   * @return EMPluginIdentifier
   */
  public EMPluginIdentifier getPluginIdentifier()
  {
    return new EMPluginIdentifier.Builder(getPluginId(), getPluginVersion()).revision(getPluginRevision())
        .type(getPluginType()).build();
  }

  /**
   * Returns the plugin root
   * 
   * @return plugin root
   */
  public File getPluginRoot()
  {
    // Lazy fallback for objects built without a root, such as through the protected no-arg
    // constructor. Failures are printed and null is returned.
    if (m_pluginRoot == null)
    {
      try
      {
        if (m_pluginType == EMPluginType.PLATFORM)
          m_pluginRoot = getDefaultPlatformRoot();
        else
        {
          m_pluginRoot = getDefaultPluginRoot();

          setEdkBuildNum();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return m_pluginRoot;
  }

  /**
   * Returns the plugin version
   * 
   * @return EMPluginVersion
   */
  public EMPluginVersion getPluginVersion()
  {
    return m_pluginVersion;
  }

  /**
   * Set the plugin metadata root
   * 
   * @param pluginMetadataRoot
   */
  protected void setPluginMetadataRoot(File pluginMetadataRoot)
  {
    this.m_pluginMetadataRoot = pluginMetadataRoot;
  }

  /**
   * Returns the plugin metadata root
   * 
   * @return metadata plugin root
   */
  public File getPluginMetadataRoot()
  {
    if (m_pluginMetadataRoot == null)
    {
      File rootFile = this.getPluginRoot();

      if (rootFile != null)
      {
        String root = rootFile.getAbsolutePath();

        try
        {
          // Only the core platform plugin keeps its metadata under sysman/metadata; all others use
          // a plain metadata directory.
          if ((m_pluginType == EMPluginType.PLATFORM) && ("oracle.sysman.core".equals(m_pluginId.getId())))
          {
            String metaRoot = root + "/" + "sysman" + "/" + "metadata";
            m_pluginMetadataRoot = new File(metaRoot);
          }
          else
          {
            String metaRoot = root + "/" + "metadata";
            m_pluginMetadataRoot = new File(metaRoot);
          } // End of else block for (pluginType == PLATFORM)
        } // End of try block
        catch (Exception e)
        {
          e.printStackTrace();
        } // End of catch block for Exception
      }
    }
    return m_pluginMetadataRoot;
  }

  /**
   * @return the SDK registration directory for this plugin
   */
  public File getMetadataSDKRegistrationDir()
  {
    // Cached after first computation; stays null while no plugin root is known, and is retried on
    // the next call.
    if (m_sdkRegistrationDir == null && this.getPluginRoot() != null)
    {
      m_sdkRegistrationDir = new File(this.getPluginRoot(), "sdk_registration");
    }
    return m_sdkRegistrationDir;
  }

  /**
   * @deprecated use getMetadataSDKRegistrationDir
   * @return the SDK registration directory for this plugin
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1.0")
  public File getSDKRegistrationDir()
  {
    return getMetadataSDKRegistrationDir();
  }

  /**
   * @return the sdk metadata_instances.xmlp with the assumed root
   * 
   * 
   */
  public File getMetadataSDKRegistrationFile()
  {
    // Also caches the directory as a side effect.
    m_sdkRegistrationDir = getMetadataSDKRegistrationDir();
    if (m_sdkRegistrationDir != null)
      return new File(m_sdkRegistrationDir, "metadata_instances.xmlp");
    return null;
  }

  /**
   * @return the sdk metadata_instances.xmlp with the assumed root
   * 
   * @deprecated use getMetadataSDKRegistrationFile
   * 
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1.0")
  public File getSDKRegistrationFile()
  {
    return getMetadataSDKRegistrationFile();
  }

  /**
   * Returns the plugin id
   * 
   * @return EMPluginId
   */
  public EMPluginId getPluginId()
  {
    return m_pluginId;
  }

  /**
   * Returns the plugin revision
   * 
   * @return EMPluginRevision
   */
  public EMPluginRevision getPluginRevision()
  {
    // Precedence: explicit revision, then the repository revision, then "0".
    if (m_pluginRevision != null)
      return m_pluginRevision;
    else if (m_pluginInt != null)
      return m_pluginInt.getPluginRevision();
    else
      // no revision known: fall back to revision 0
      return new EMPluginRevision("0");
  }

  /**
   * Returns the plugin type
   * 
   * @deprecated
   * @return EMPluginType
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1.0")
  public EMPluginType getPluginType()
  {
    // Once repository data is loaded it decides the type, ignoring any value set through
    // setPluginType.
    if (m_pluginInt != null)
      return EMPluginUtil.getPluginType(m_pluginInt.getPluginMetaInfo());
    else
      return m_pluginType;
  }

  /**
   * Returns the plugin type
   * 
   * @deprecated
   * @param conn
   *          connection
   * @return EMPluginType
   * @throws InvalidPluginException
   * @throws SQLException
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1.0")
  public EMPluginType getPluginType(Connection conn) throws InvalidPluginException, SQLException
  {
    try
    {
      // Loaded lazily without a revision, unlike the revision-aware load in the constructor.
      if (m_pluginInt == null)
        m_pluginInt = new EMPluginInt(m_pluginId, m_pluginVersion, conn, Logger.getLogger(EMPlugin.class));
      return EMPluginUtil.getPluginType(m_pluginInt.getPluginMetaInfo());
    }
    catch (EMPluginDoesNotExistException e)
    {
      throw new InvalidPluginException(this, e);
    }
    catch (EMPluginConstructionException e)
    {
      throw new InvalidPluginException(this, e);
    }
  }

  /**
   * Returns the display name
   * 
   * @param conn
   *          connection
   * @return display name
   * @throws InvalidPluginException
   * @throws SQLException
   */
  public String getDisplayName(Connection conn) throws InvalidPluginException, SQLException
  {
    try
    {
      if (m_pluginInt == null)
        m_pluginInt = new EMPluginInt(m_pluginId, m_pluginVersion, conn, Logger.getLogger(EMPlugin.class));
      PluginAttributesT attributes = m_pluginInt.getPluginMetaInfo().getPluginAttributes();
      if (attributes == null)
        return null;
      return attributes.getDisplayName();
    }
    catch (EMPluginDoesNotExistException e)
    {
      throw new InvalidPluginException(EMPluginErrMsgID.EMS1080, this, e, m_pluginId, m_pluginVersion, e.getMessage());
    }
    catch (EMPluginConstructionException e)
    {
      throw new InvalidPluginException(EMPluginErrMsgID.EMS1080, this, e, m_pluginId, m_pluginVersion, e.getMessage());
    }
  }

  /**
   * Sets the plugin type
   * 
   * @deprecated
   * @param pluginType
   *          plugin type
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1.0")
  public void setPluginType(EMPluginType pluginType)
  {
    this.m_pluginType = pluginType;
  }

  /**
   * Set the plugin id
   * 
   * @param pluginId
   */
  protected void setPluginId(EMPluginId pluginId)
  {
    this.m_pluginId = pluginId;
  }

  /**
   * Set the plugin version
   * 
   * @param version
   */
  protected void setPluginVersion(EMPluginVersion version)
  {
    this.m_pluginVersion = version;
  }

  /**
   * Set the plugin revision
   * 
   * @param revision
   */
  protected void setPluginRevision(EMPluginRevision revision)
  {
    this.m_pluginRevision = revision;
  }

  @Deprecated
  @DeprecatedSince("11.1.0.1.0")
  protected EMPlugin(String pluginRootStr)
  {
    this(new File(pluginRootStr));
  }

  protected EMPlugin()
  {
  }

  protected EMPlugin(File pluginRoot)
  {
    this.m_pluginRoot = pluginRoot;
    setEdkBuildNum();
  }

  private File getDefaultPlatformRoot()
  {
    return m_oracleHome;
  }

  private File getDefaultPlatformSDKRegDir()
  {
    File oh = getDefaultPlatformRoot();

    if (oh != null)
    {
      return new File(new StringBuilder(oh.getAbsolutePath()).append("/").append("sysman").append("/").append(
          "sdk_registration").toString());
    }
    return null;
  }

  private File getDefaultPluginRoot()
  {
    if (m_mwHome != null)
      return EMPluginUtil.getDefaultPluginRoot(m_pluginId, m_pluginVersion, m_mwHome);
    else
      return null;
  }

  /**
   * @return the SQL files for this plugin are assumed to be under this hierarchy
   */
  public File getDefaultPluginSqlRoot()
  {
    if (this.m_sqlDir == null && this.getPluginRoot() != null)
    {
      String root = this.getPluginRoot().getAbsolutePath();

      if (m_pluginType == EMPluginType.PLATFORM)
      {
        m_sqlDir = new File(root, "sysman/admin/emdrep/sql");
      }
      else
        m_sqlDir = new File(root, "sql");
    }
    return m_sqlDir;
  }

  /**
   * @return true if plugin root for this plugin can have RCU components
   */
  public boolean hasAnyRcuComponent()
  {
    List<File> l_allFiles;
    List<File> l_components;

    final File l_sqlRoot = this.getDefaultPluginSqlRoot();
    l_allFiles = EMPluginUtil.getAllFiles(l_sqlRoot);
    Predicate<File> l_compFilePredicate = new Predicate<File>()
    {
      @Override
      public boolean isApplicable(File file)
      {
        // A component counts only when its component.xml sits exactly two levels below the SQL
        // root, e.g. sql/comp/component.xml.
        return "component.xml".equals(file.getName()) && (l_sqlRoot != null) && (file.getParentFile() != null)
            && (l_sqlRoot.equals(file.getParentFile().getParentFile()));
      }
    };
    l_components = EMPluginUtil.getApplicablePlugins(l_allFiles, l_compFilePredicate);

    // The size check on all files is redundant, since components are drawn from that list.
    if (l_allFiles.size() > 0 && l_components.size() > 0)
    {
      return true;
    }
    return false;
  }

  /**
   * 
   * @return the RSC files for this plugin are assumed to be under this hierarchy
   */
  public File getDefaultPluginRscRoot()
  {
    if (this.m_rscDir == null && this.getPluginRoot() != null)
    {
      String root = this.getPluginRoot().getAbsolutePath();

      if (m_pluginType == EMPluginType.PLATFORM)
      {
        m_rscDir = new File(root, "sysman/admin/emdrep/rsc");
      }
      else
        m_rscDir = new File(root, "rsc");
    }
    return m_rscDir;
  }

  /**
   * 
   * @return true if plugin is applicable for central agent only.
   */
  public boolean isApplicableforCentralAgentOnly()
  {
    return EMPluginConstants.pluginsForCntlAgtOnly.contains(this.getPluginId().getId());

  }

  /**
   * 
   * @param conn
   * @return whether the deployment of this plugin requires that the server be bounced or not.
   * @throws InvalidPluginException
   * @throws SQLException
   */
  public boolean doesDeploymentRequireBounce(Connection conn) throws InvalidPluginException, SQLException
  {
    PluginJ2EEArtifactsT l_j2eeArtifacts = null;
    boolean l_retVal = false;
    EMPluginType l_pluginType;
    Plugin l_jaxbObj;

    try
    {
      if (m_pluginInt == null)
      {
        if (conn == null)
        {
          s_log.warning("doesDeploymentRequireBounce: Connection is null");

          // Without a connection the answer is a guess from local state: bounce unless the type is
          // MP or MPP, but always bounce for vendor "oracle".
          l_retVal = (m_pluginType != EMPluginType.MP && m_pluginType != EMPluginType.MPP)
              || m_pluginId.getVendorId().equalsIgnoreCase("oracle");

          s_log.warning("doesDeploymentRequireBounce: Returning " + l_retVal);
          return l_retVal;
        }
        else
        {
          m_pluginInt = new EMPluginInt(m_pluginId, m_pluginVersion, (m_pluginRevision == null ? null : m_pluginRevision
              .getRevision()), conn, Logger.getLogger(EMPlugin.class));
        }
      }
    }
    catch (EMPluginDoesNotExistException e)
    {
      throw new InvalidPluginException(this, e);
    }
    catch (EMPluginConstructionException e)
    {
      throw new InvalidPluginException(this, e);
    }

    // Without a connection getPluginType(conn) is not reached here, because m_pluginInt is already
    // set or the method has returned.
    l_pluginType = getPluginType(conn);
    l_jaxbObj = m_pluginInt.getPluginMetaInfo();
    // The J2EE artifacts are fetched but not used in the result; only the plugin type decides it.
    l_j2eeArtifacts = l_jaxbObj.getPluginJ2EEArtifacts();

    l_retVal = (l_pluginType != EMPluginType.MP && l_pluginType != EMPluginType.MPP);

    s_log.info("doesDeploymentRequireBounce: Returning " + l_retVal);
    return l_retVal;
  }

  @Override
  public String toString()
  {
    // This string is the identity used by hashCode and equals, so changing its format changes
    // which plugins compare equal. Example: id, version, revision 3 gives "id:version:3"; a
    // revision of "-1" prints as 0.
    String retVal = this.getPluginId().toString() + ":" + this.getPluginVersion().toString();
    EMPluginRevision rev = this.getPluginRevision();
    // getPluginRevision never returns null; the check only guards against an override returning
    // null.
    if (rev != null && !rev.getRevision().equals("-1"))
    {
      retVal = retVal + ":" + rev.toString();
    }
    else
    {
      retVal = retVal + ":0";
    }

    return retVal;
  }

  @Override
  public int hashCode()
  {
    return this.toString().hashCode();
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    else if (!(obj instanceof EMPlugin))
    {
      return false;
    }

    EMPlugin plugin = (EMPlugin) obj;
    return this.toString().equals(plugin.toString());

  }

  @Override
  protected Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

  /**
   * Shallow clone: the copy drops repository data and cached directories, and recomputes its plugin
   * root for the new version.
   */
  public EMPlugin getClonedPluginForVersion(String pluginVer) throws CloneNotSupportedException
  {
    EMPlugin cloneObj = (EMPlugin) this.clone();
    cloneObj.setPluginVersion(new EMPluginVersion(pluginVer));
    cloneObj.m_pluginInt = null;
    cloneObj.m_edkBuildNumber = null;
    cloneObj.m_pluginMetadataRoot = null;
    cloneObj.m_sqlDir = null;
    cloneObj.m_rscDir = null;
    cloneObj.m_sdkRegistrationDir = null;
    if (EMPluginUtil.isCorePlugin(cloneObj.m_pluginId))
    {
      cloneObj.m_pluginRoot = cloneObj.getDefaultPlatformRoot();
      cloneObj.m_sdkRegistrationDir = cloneObj.getDefaultPlatformSDKRegDir();
    }
    else
    {
      cloneObj.m_pluginRoot = cloneObj.getDefaultPluginRoot();
      cloneObj.setEdkBuildNum();
    }
    return cloneObj;
  }

  public boolean isMetadataServiceProvider()
  {
    return EMMetadataServiceUtil.getPluginsWithMrs().contains(m_pluginId.getId());
  }

  public void setConfigMode(EMConfigMode configMode)
  {
    this.configMode = configMode;
  }

  public EMConfigMode getConfigMode()
  {
    return configMode;
  }
}
