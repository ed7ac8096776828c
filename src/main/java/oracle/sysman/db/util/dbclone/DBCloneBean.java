package oracle.sysman.db.util.dbclone;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.dbclone.DatabaseFileItem;

/**
 * The state of a database clone wizard: the source database and its host, the destination host,
 * Oracle home and SID, the backup that the clone is made from, the storage of the new database
 * and the job that makes it. A kind of clone (a standby database, ...) extends it and overrides
 * the hooks (the job's name, the log file table, the bundle of its messages).
 */
public class DBCloneBean
{
  public static final String BS_USAGE_NEW = "NEW_BS";
  public static final String BS_USAGE_EXISTING_SAVED = "EXISTING_SAVED_BS";
  public static final String BS_USAGE_EXISTING_RMAN = "EXISTING_RMAN_BS";
  public static final String FILE_SYSTEM_STORAGE = "FILE_SYSTEM_STORAGE";
  public static final String ASM_STORAGE = "ASM_STORAGE";
  public static final String ALL_DIR_OFA = "OFA";

  protected PageInfo m_pageInfo;
  protected boolean m_cloneContext = true;
  protected boolean m_isEMCLIJobStep;
  protected String m_racTarget;
  protected String m_srcDbName;
  protected String m_srcSID;
  protected String m_srcHostName;
  protected String m_srcOracleHome;
  protected String m_destHostName;
  protected String m_destOracleHome;
  protected String m_destSid;
  protected boolean m_isSameHost;
  protected boolean m_isSrcROOH;
  protected boolean m_isDestROOH;
  protected String m_jobName;
  protected boolean m_showNetConfig;
  protected boolean m_isDefaultSrcPropSet;
  protected DBCloneUIDataSource m_directoryObjListTable;
  protected DBCloneUIDataSource m_logfileListTable;
  protected Boolean isDestUnix;

  private OracleConnection m_repConn;
  private EMConnection m_beanConn;
  private OracleConnection m_asmConn;
  private Locale m_locale;
  private ResourceBundle m_convertBundle;
  private boolean m_registerDatabase = true;
  private String m_backupType;
  private String m_bsUsage = BS_USAGE_NEW;
  private String m_bsDelete = "DELETE_BS";
  private String m_storageType = FILE_SYSTEM_STORAGE;
  private boolean m_asmContext;
  private String m_allDir = ALL_DIR_OFA;
  private String m_mesgType;
  private String m_netConfigFileLocation;
  private String m_walletLocation;
  private String m_adminLocation;
  private String m_oracleBase;
  private String m_recoveryArea;
  private String m_databaseArea;
  private String m_diskGroupForDF;
  private String m_diskGroupForRF;
  private String m_dbVersion;
  private String m_compatibleDbVersion;
  private String m_srcDBUniqueName;
  private String m_srcSSHTunnelPort;
  private String m_newCloneType = "DUPLICATE";
  private boolean m_useRawDevice;
  private boolean m_useOMFRecArea;
  private boolean m_isRac;
  private boolean m_isCRSRunningOnDest;
  private boolean m_srcAndDestInSameCluster;
  private boolean m_treatROOHIssuesAsErrors;
  private String m_srcROOHErrMsg;
  private Hashtable<String, String> m_srcROOHConfig;
  private String m_scheduleType;
  private ArrayList m_logfileList = new ArrayList();
  private ArrayList m_tempfileList = new ArrayList();
  private String[] m_adminDumpDirs;
  private EMCredsSegmentBean m_srcHostCredsBean;
  private EMCredsSegmentBean m_destHostCredsBean;
  private EMCredsSegmentBean m_srcDBCredsBean;

  public void setRepConnection(OracleConnection conn)
  {
    m_repConn = conn;
  }

  public OracleConnection getRepConnection()
  {
    return m_repConn;
  }

  public void setBeanEMConnection(EMConnection conn)
  {
    m_beanConn = conn;
  }

  public OracleConnection getBeanEMConnection()
  {
    return m_beanConn;
  }

  /**
   * The connection to the ASM instance of the destination; the database's own connection when
   * none was given.
   */
  public OracleConnection getBeanASMConnection()
  {
    return m_asmConn != null ? m_asmConn : getBeanEMConnection();
  }

  public void setBeanASMConnection(OracleConnection conn)
  {
    m_asmConn = conn;
  }

  public PageInfo getPageInfo()
  {
    return m_pageInfo;
  }

  public boolean isEMCLIJobStep()
  {
    return m_isEMCLIJobStep;
  }

  /**
   * The locale that was set, else that of the page's request, else this server's.
   */
  public Locale getBeanLocale()
  {
    if (m_locale != null)
      return m_locale;
    if (m_pageInfo != null)
    {
      HttpServletRequest request = m_pageInfo.getServletRequest();
      if (request != null && request.getLocale() != null)
        return request.getLocale();
    }
    return Locale.getDefault();
  }

  public void setBeanLocale(Locale locale)
  {
    m_locale = locale;
  }

  public void initBundle()
  {
    m_convertBundle = initConvertBundle();
  }

  /**
   * The messages of the clone pages; a kind of clone merges its own into them.
   */
  protected ResourceBundle initConvertBundle()
  {
    return ResourceBundle.getBundle("oracle.sysman.db.rsc.clone.DBCloneCommonMsg", getBeanLocale());
  }

  public ResourceBundle getConvertBundle()
  {
    if (m_convertBundle == null)
      initBundle();
    return m_convertBundle;
  }

  public void setRegisterDatabase(boolean register)
  {
    m_registerDatabase = register;
  }

  public boolean getRegisterDatabase()
  {
    return m_registerDatabase;
  }

  public void setBackupType(String type)
  {
    m_backupType = type;
  }

  public String getBackupType()
  {
    return m_backupType;
  }

  /**
   * The job runs at once unless another schedule is chosen.
   */
  public void initScheduleBean()
  {
    m_scheduleType = "IMMEDIATE";
  }

  public String getScheduleType()
  {
    return m_scheduleType;
  }

  public String getBsUsage()
  {
    return m_bsUsage;
  }

  public void setBsUsage(String bsUsage)
  {
    m_bsUsage = bsUsage;
  }

  public boolean getIsNewBackupStaging()
  {
    return BS_USAGE_NEW.equals(m_bsUsage);
  }

  public boolean getIsExistingSavedBackup()
  {
    return BS_USAGE_EXISTING_SAVED.equals(m_bsUsage);
  }

  public boolean getIsExistingRMANBackup()
  {
    return BS_USAGE_EXISTING_RMAN.equals(m_bsUsage);
  }

  /**
   * Whether the clone is made from a backup that exists already, rather than one it takes.
   */
  public boolean useExistingBackup()
  {
    return getIsExistingSavedBackup() || getIsExistingRMANBackup();
  }

  public String getBsDelete()
  {
    return m_bsDelete;
  }

  public void setBsDelete(String bsDelete)
  {
    m_bsDelete = bsDelete;
  }

  public String getSrcHostName()
  {
    return m_srcHostName;
  }

  public void setSrcHostName(String hostName)
  {
    m_srcHostName = hostName;
    m_isSameHost = m_srcHostName != null && m_srcHostName.equalsIgnoreCase(m_destHostName);
  }

  public String getDestHostName()
  {
    return m_destHostName;
  }

  public void setDestHostName(String hostName)
  {
    m_destHostName = hostName;
    isDestUnix = null;
    m_isSameHost = m_destHostName != null && m_destHostName.equalsIgnoreCase(m_srcHostName);
  }

  public boolean getIsSameHost()
  {
    return m_isSameHost;
  }

  public String getSrcOracleHome()
  {
    return m_srcOracleHome;
  }

  public void setSrcOracleHome(String oracleHome)
  {
    m_srcOracleHome = DBCloneUtil.rmEndingSlash(oracleHome);
  }

  public String getDestOracleHome()
  {
    return m_destOracleHome;
  }

  public void setDestOracleHome(String oracleHome)
  {
    m_destOracleHome = DBCloneUtil.rmEndingSlash(oracleHome);
  }

  public String getDestSid()
  {
    return m_destSid;
  }

  public void setDestSid(String sid)
  {
    m_destSid = sid;
  }

  public String getSrcSID()
  {
    return m_srcSID;
  }

  protected void _setSrcSID(String sid)
  {
    m_srcSID = sid;
  }

  public String getSrcDbName()
  {
    return m_srcDbName;
  }

  public void setSrcDbName(String dbName)
  {
    m_srcDbName = dbName;
  }

  /**
   * The source database's name: the cluster database's when it is one, else the target's.
   */
  public String getSourceDBName()
  {
    return m_racTarget != null ? m_racTarget : m_srcDbName;
  }

  public String getSourceDBUniqueName()
  {
    return m_srcDBUniqueName != null ? m_srcDBUniqueName : getSourceDBName();
  }

  public void setSourceDBUniqueName(String name)
  {
    m_srcDBUniqueName = name;
  }

  public boolean getIsRac()
  {
    return m_isRac || m_racTarget != null;
  }

  public void setIsRac(boolean isRac)
  {
    m_isRac = isRac;
  }

  public boolean getIsDestUnix() throws SQLException
  {
    if (isDestUnix == null)
      isDestUnix = Boolean.valueOf(!isNT());
    return isDestUnix.booleanValue();
  }

  public void setIsDestUnix(boolean unix)
  {
    isDestUnix = Boolean.valueOf(unix);
  }

  /**
   * Whether the destination is a Windows host: told by the form of its Oracle home when the host
   * is not known to be a Unix host.
   */
  public boolean isNT()
  {
    if (isDestUnix != null)
      return !isDestUnix.booleanValue();
    String home = m_destOracleHome != null ? m_destOracleHome : m_srcOracleHome;
    return home != null && (home.indexOf('\\') >= 0 || (home.length() > 1 && home.charAt(1) == ':'));
  }

  public String getDirToken()
  {
    return isNT() ? "\\" : "/";
  }

  public String getOracleBase()
  {
    return m_oracleBase;
  }

  public void setOracleBase(String oracleBase)
  {
    m_oracleBase = DBCloneUtil.rmEndingSlash(oracleBase);
  }

  public EMCredentialReference getSrcHostCredRef() throws EMCredentialException
  {
    return m_srcHostCredsBean == null ? null : m_srcHostCredsBean.getCredentialReference();
  }

  public EMCredentialReference getDestHostCredRef() throws EMCredentialException
  {
    return m_destHostCredsBean == null ? null : m_destHostCredsBean.getCredentialReference();
  }

  /**
   * The source database's credential; null when none is chosen or it can't be read.
   */
  public EMCredentialReference getSrcDBCredRef()
  {
    try
    {
      return m_srcDBCredsBean == null ? null : m_srcDBCredsBean.getCredentialReference();
    }
    catch (EMCredentialException e)
    {
      return null;
    }
  }

  public void setSrcHostCredsBean(EMCredsSegmentBean bean)
  {
    m_srcHostCredsBean = bean;
  }

  public void setDestHostCredsBean(EMCredsSegmentBean bean)
  {
    m_destHostCredsBean = bean;
  }

  public void setSrcDBCredsBean(EMCredsSegmentBean bean)
  {
    m_srcDBCredsBean = bean;
  }

  /**
   * The credential region of the source's host, for the target given.
   */
  public EMCredsSegmentBean initSrcHostCredsBean(String targetName, String targetType)
  {
    if (m_srcHostCredsBean == null)
    {
      m_srcHostCredsBean = createCredsSegmentBean("srcHostCreds");
      m_srcHostCredsBean.setSupportedCredTypes(new String[] { "HostCreds" });
      initCommonCredsAttributes(m_srcHostCredsBean);
    }
    if (targetName != null && targetType != null)
      m_srcHostCredsBean.setTarget(targetName, targetType);
    return m_srcHostCredsBean;
  }

  public EMCredsSegmentBean createCredsSegmentBean(String instanceName)
  {
    return EMCredentialObjectFactory.createCredsSegmentBean(instanceName);
  }

  /**
   * The settings that every credential region of the wizard shares.
   */
  public Object initCommonCredsAttributes(EMCredsSegmentBean bean)
  {
    bean.setNewCredAllowed(true);
    bean.setSearchByCredName(true);
    return bean;
  }

  public boolean isSrcROOHConfigInitialized()
  {
    return m_srcROOHConfig != null;
  }

  /**
   * Takes the read-only Oracle home settings of the source; an error in them is kept as the
   * message that the pages show.
   */
  protected void _setSrcROOHConfig(Hashtable<String, String> errors)
  {
    m_srcROOHConfig = new Hashtable<String, String>();
    m_srcROOHErrMsg = null;
    if (errors != null && !errors.isEmpty())
      m_srcROOHErrMsg = errors.values().iterator().next();
    else
      m_isSrcROOH = false;
  }

  public String getSrcROOHErrMsg()
  {
    return m_srcROOHErrMsg;
  }

  public boolean treatROOHIssuesAsErrors()
  {
    return m_treatROOHIssuesAsErrors;
  }

  public void setMesgType(String type)
  {
    m_mesgType = type;
  }

  public String getMesgType()
  {
    return m_mesgType;
  }

  public String getNetConfigFileLocation()
  {
    return m_netConfigFileLocation;
  }

  public void setNetConfigFileLocation(String location)
  {
    m_netConfigFileLocation = location;
  }

  /**
   * The network settings of the new database go to its Oracle home's network/admin.
   */
  public void setDefaultNetConfigFileLocation()
  {
    if (m_destOracleHome != null)
      setNetConfigFileLocation(m_destOracleHome + getDirToken() + "network" + getDirToken() + "admin");
  }

  public void setWalletLocation(String walletLocation)
  {
    m_walletLocation = walletLocation;
  }

  public String getWalletLocation()
  {
    return m_walletLocation;
  }

  public void setAdminLocation(String adminLocation)
  {
    m_adminLocation = adminLocation;
  }

  /**
   * The dump directories of the new database below its admin location: adump, bdump, cdump,
   * udump.
   */
  public String[] getAdminDumpDirs()
  {
    if (m_adminLocation == null)
      return m_adminDumpDirs;
    String[] names = { "adump", "bdump", "cdump", "udump" };
    m_adminDumpDirs = new String[names.length];
    for (int i = 0; i < names.length; i++)
      m_adminDumpDirs[i] = m_adminLocation + getDirToken() + names[i];
    return m_adminDumpDirs;
  }

  public String getStorageType()
  {
    return m_storageType;
  }

  public void setStorageType(String storageType)
  {
    m_storageType = storageType;
  }

  public void setAsmContext(boolean asmContext)
  {
    m_asmContext = asmContext;
  }

  public boolean getConvertASMFlag()
  {
    return ASM_STORAGE.equalsIgnoreCase(m_storageType);
  }

  public boolean getFileSystemFlag()
  {
    return !ASM_STORAGE.equalsIgnoreCase(m_storageType);
  }

  public String getAllDir()
  {
    return m_allDir;
  }

  public void setAllDir(String allDir)
  {
    m_allDir = allDir;
  }

  public String getDbVersion()
  {
    return m_dbVersion;
  }

  public void setDbVersion(String version)
  {
    m_dbVersion = version;
  }

  public boolean getIs10gOrHigher()
  {
    if (m_dbVersion == null)
      return true;
    String major = m_dbVersion.split("\\.")[0].trim();
    return !major.matches("\\d+") || Integer.parseInt(major) >= 10;
  }

  public String getCompatibleDbVersion()
  {
    return m_compatibleDbVersion != null ? m_compatibleDbVersion : m_dbVersion;
  }

  public void setCompatibleDbVersion(String version)
  {
    m_compatibleDbVersion = version;
  }

  public boolean areSrcAndDestHostInSameCluster()
  {
    return m_srcAndDestInSameCluster;
  }

  public void setSrcAndDestHostInSameCluster(boolean same)
  {
    m_srcAndDestInSameCluster = same;
  }

  public boolean getIsCRSRunningOnDest()
  {
    return m_isCRSRunningOnDest;
  }

  public void setIsCRSRunningOnDest(boolean running)
  {
    m_isCRSRunningOnDest = running;
  }

  public String getRecoveryArea()
  {
    return m_recoveryArea;
  }

  public void setRecoveryArea(String area)
  {
    m_recoveryArea = area;
  }

  public String getRecoveryAreaForReview()
  {
    return getRecoveryArea();
  }

  public String getDatabaseArea()
  {
    return m_databaseArea;
  }

  public void setDatabaseArea(String area)
  {
    m_databaseArea = area;
  }

  public String getDiskGroupForDFForBackend()
  {
    return m_diskGroupForDF;
  }

  public void setDiskGroupForDF(String diskGroup)
  {
    m_diskGroupForDF = diskGroup;
  }

  public String getDiskGroupForRFForBackend()
  {
    return m_diskGroupForRF != null ? m_diskGroupForRF : m_diskGroupForDF;
  }

  public void setDiskGroupForRF(String diskGroup)
  {
    m_diskGroupForRF = diskGroup;
  }

  public boolean getUseOMFRecArea()
  {
    return m_useOMFRecArea;
  }

  public void setUseOMFRecArea(boolean use)
  {
    m_useOMFRecArea = use;
  }

  public boolean getUseRawDeviceFlag()
  {
    return m_useRawDevice;
  }

  public void setUseRawDeviceFlag(boolean use)
  {
    m_useRawDevice = use;
  }

  public String getNewCloneType()
  {
    return m_newCloneType;
  }

  public void setNewCloneType(String type)
  {
    m_newCloneType = type;
  }

  public String getSrcSSHTunnelPort()
  {
    return m_srcSSHTunnelPort;
  }

  public void setSrcSSHTunnelPort(String port)
  {
    m_srcSSHTunnelPort = port;
  }

  /**
   * Brings the wizard's settings back to their defaults for a new kind of clone: the backup
   * staging, the storage and the network file location.
   */
  public void setDefaultBeanProperties(Hashtable errors, String type)
  {
    if (!m_isDefaultSrcPropSet)
    {
      m_bsUsage = BS_USAGE_NEW;
      m_storageType = FILE_SYSTEM_STORAGE;
      m_allDir = ALL_DIR_OFA;
      setDefaultNetConfigFileLocation();
      m_isDefaultSrcPropSet = true;
    }
  }

  /**
   * The temporary files of the clone are named again on the next visit of the files page.
   */
  public void reInitTempFiles(Hashtable errors)
  {
    m_tempfileList = new ArrayList();
  }

  protected ArrayList getLogfileList()
  {
    return m_logfileList;
  }

  public DBCloneUIDataSource getLogfileListTable()
  {
    return m_logfileListTable;
  }

  /**
   * The log files of the clone and their new names on the destination; a kind of clone gives its
   * own table of them.
   */
  protected DBCloneUIDataSource getLogFileListTable(ArrayList list, Hashtable errors)
  {
    return null;
  }

  public void _initLogfileListTable(ArrayList list, Hashtable errors)
  {
    m_logfileList = list == null ? new ArrayList() : list;
    m_logfileListTable = getLogFileListTable(m_logfileList, errors);
  }

  /**
   * The tables of the files page start from the source's files and, on the destination, the
   * files named in the chosen directory layout.
   */
  public void setUpTableInitialSettings(Hashtable errors)
  {
    if (m_logfileListTable == null)
      _initLogfileListTable(m_logfileList, errors);
  }

  /**
   * The directory objects of the source with their paths on the destination.
   */
  public DBCloneUIDataSource getDirectoryObjListTable()
  {
    if (m_directoryObjListTable == null)
      m_directoryObjListTable = new DBCloneUIDataSource(new FileItemDataSource(new ArrayList()));
    return m_directoryObjListTable;
  }

  public boolean getShowOverrideDirObj()
  {
    return m_directoryObjListTable != null && m_directoryObjListTable.getRowCount() > 0;
  }

  public boolean getShowOverrideEfDir()
  {
    return !m_isSameHost;
  }

  protected void _setJobName(String sequence)
  {
    m_jobName = "DatabaseClone" + sequence;
  }

  public String getJobName()
  {
    return m_jobName;
  }

  /**
   * The files of a table: each row a file of the source and its new name, the new name editable.
   */
  public static class FileItemDataSource extends oracle.sysman.emSDK.data.AbstractTwoDDataSource
  {
    private final ArrayList m_items;

    public FileItemDataSource(ArrayList items)
    {
      m_items = items;
    }

    public int getColumnCount()
    {
      return 2;
    }

    public int getRowCount()
    {
      return m_items.size();
    }

    public Object getDataAt(int rowIndex, int columnIndex)
    {
      DatabaseFileItem item = (DatabaseFileItem) m_items.get(rowIndex);
      return columnIndex == 0 ? item.name : item.newName;
    }

    public void setDataAt(int rowIndex, int columnIndex, Object obj)
    {
      if (columnIndex == 1)
        ((DatabaseFileItem) m_items.get(rowIndex)).newName = (String) obj;
    }

    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
      return columnIndex != 1;
    }
  }
}
