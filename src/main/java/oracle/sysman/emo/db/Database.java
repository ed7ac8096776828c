/*
 * Holds the attributes of one database target for configuration work, mostly as plain values that
 * callers set and read. Target name, type, GUID and credential reference are not stored here; they
 * pass through to the DBTarget that every constructor creates. The host and the ASM flag are
 * resolved from that DBTarget on first use and then cached in fields. clone makes a shallow copy,
 * so a clone shares its DBTarget, host and data file list with the original.
 */
package oracle.sysman.emo.db;

import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.DBTarget;

public class Database implements Cloneable
{
  private String                  m_dbName          = null;
  /**
   * isUp reads 1 and isDown reads 0; any other value is neither, and a new object starts at 0, so
   * it counts as down until setStatus is called.
   */
  private int                     m_status;
  private String                  m_dbHome          = null;
  private String                  m_dbSID           = null;
  private DBHost                  m_dbHost          = null;
  private DBTarget                m_dbTarget        = null;
  private String                  m_version         = null;
  private DBUser                  m_dbUser          = null;
  /**
   * These flags and strings are plain values that stay false or null until a setter runs; nothing
   * in this class fills them from the repository.
   */
  private boolean                 m_isDVEnabled               = false;
  private boolean                 m_isOLSEnabled              = false;
  private boolean                 m_isTableSpaceEncrypted     = false;
  private boolean                 m_usesOmf                  = false;
  /**
   * Cache for isASM: null until the first call, then YES or NO.
   */
  private String                  m_usesASM         = null;
  private String                 m_omfLocation               = null;
  private String                  m_endianess                 = null;
  private String                  m_walletStatus              = null;
  private ArrayList<String>       m_dataFileList              = null;
  private String                  m_charSet = null;
  private String                  m_nationalCharSet = null;
  private String                  m_dgRole = null;
  private String                  m_dgRoleDisplay = null;
  private String                  m_dgMode = null;
  
  
  private static final Log4jLogger s_log             = Log4jLogger.getInstance(Database.class);

  /**
   * Each constructor creates a DBTarget, so delegating methods such as getTargetName never meet a
   * null target; this one also sets home and SID, which the other constructors leave null.
   */
  public Database(String name, String type, String dbhome, String sid)
  {
    s_log.debug("Initializing new Database object with name ,type,home and sid");
    this.m_dbHome = dbhome;
    this.m_dbSID = sid;
    this.m_dbTarget = new DBTarget(name, type);
  }

  public Database(String name, String type)
  {
    s_log.debug("Initializing new Database object with name and type");
    this.m_dbTarget = new DBTarget(name, type);
  }

  public Database()
  {
    s_log.debug("Initializing new Database object");
    this.m_dbTarget = new DBTarget();
  }

  /**
   * Name and type live in the DBTarget, not in m_dbName, so setName and setTargetName change
   * different values.
   */
  public String getTargetName()
  {
    return this.m_dbTarget.getName();
  }

  public void setTargetName(String targetName)
  {
    this.m_dbTarget.setName(targetName);
  }

  public String getTargetType()
  {
    return this.m_dbTarget.getType();
  }

  public void setTargetType(String targetType)
  {
    this.m_dbTarget.setType(targetType);
  }

  public String getTargetGUID()
  {
    return this.m_dbTarget.getTargetGUID();
  }

  public String getName()
  {
    return m_dbName;
  }

  public void setName(String name)
  {
    this.m_dbName = name;
  }

  public int getStatus()
  {
    return m_status;
  }

  public void setStatus(int status)
  {
    m_status = status;
  }

  public boolean isUp()
  {
    return getStatus() == 1;
  }

  public boolean isDown()
  {
    return getStatus() == 0;
  }

  public void setDbHome(String dbHome)
  {
    this.m_dbHome = dbHome;
  }

  public String getDbHome()
  {
    return this.m_dbHome;
  }

  public void setDbSID(String dbSID)
  {
    this.m_dbSID = dbSID;
  }

  public String getDbSID()
  {
    return this.m_dbSID;
  }

  public void setDbHost(DBHost dbHost)
  {
    this.m_dbHost = dbHost;
  }

  public DBHost getDbHost()
  {
    // Lazily resolve the host name from the repository; an empty name is used on failure.
    if (m_dbHost == null)
    {
      this.m_dbHost = new DBHost();

      String hostname = null;
      try
      {
        hostname = this.m_dbTarget.getAbsoluteHostNamefromRepos();
      }
      catch (SQLException e)
      {
        hostname = "";
      }
      // The host object is created and cached before the lookup, so even a failed lookup is not
      // retried on later calls; only setDbHost replaces it.
      this.m_dbHost.setName(hostname);
    }
    return this.m_dbHost;
  }

  public void setVersion(String version)
  {
    this.m_version = version;
  }

  public String getVersion()
  {
    return this.m_version;
  }

  public EMCredentialReference getDbCredRef()
  {
    return this.m_dbTarget.getCredRef();
  }

  public void setDbCredRef(EMCredentialReference credRef)
  {
    this.m_dbTarget.setCredRef(credRef);
  }

  public void setDbUser(DBUser m_dbUser)
  {
    this.m_dbUser = m_dbUser;
  }

  public DBUser getDbUser()
  {
    return m_dbUser;
  }

  public void setIsDVEnabled(boolean m_isDVEnabled)
  {
    this.m_isDVEnabled = m_isDVEnabled;
  }

  public boolean isIsDVEnabled()
  {
    return m_isDVEnabled;
  }

  public void setIsOLSEnabled(boolean m_isOLSEnabled)
  {
    this.m_isOLSEnabled = m_isOLSEnabled;
  }

  public boolean isIsOLSEnabled()
  {
    return m_isOLSEnabled;
  }

  public void setEndianess(String m_endianess)
  {
    this.m_endianess = m_endianess;
  }

  public String getEndianess()
  {
    return m_endianess;
  }

  public void setIsTableSpaceEncrypted(boolean m_isTableSpaceEncrypted)
  {
    this.m_isTableSpaceEncrypted = m_isTableSpaceEncrypted;
  }

  public boolean isIsTableSpaceEncrypted()
  {
    return m_isTableSpaceEncrypted;
  }

  /**
   * The list is stored by reference, and clone copies that reference, so changes made through
   * either object show in both.
   */
  public void setDataFileList(ArrayList<String> m_dataFileList)
  {
    this.m_dataFileList = m_dataFileList;
  }

  public ArrayList<String> getDataFileList()
  {
    return m_dataFileList;
  }

  @Override
  public Database clone()
  {
    Database db = null;
    try
    {
      // Object.clone copies each field as is, so the copy shares m_dbTarget with the original:
      // setTargetName or setDbCredRef on the copy also changes the original. Strings stay
      // independent because they are immutable.
      db = (Database)super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      s_log.debug("Exception in cloning the Database object");
    }
    return db;
  }

  public void setWalletStatus(String m_walletStatus)
  {
    this.m_walletStatus = m_walletStatus;
  }

  public String getWalletStatus()
  {
    return m_walletStatus;
  }

  public void setUsesOmf(boolean m_usesOmf)
  {
    this.m_usesOmf = m_usesOmf;
  }

  public boolean isUsesOmf()
  {
    return m_usesOmf;
  }

  public boolean isASM()
  {
    boolean isASM = false;
    // The first call asks DBTarget whether the database uses ASM storage and records the answer as
    // YES or NO; later calls only read that value, ignoring case.
    if (m_usesASM == null)
    {
      isASM = m_dbTarget.usesASMStorage();
      if (isASM)
        m_usesASM = "YES";
      else
        m_usesASM = "NO";
    }
    else if (m_usesASM.equalsIgnoreCase("YES"))
      isASM = true;
    else
      isASM = false;

    return isASM;
  }

  public void setOmfLocation(String m_omfLocation)
  {
    this.m_omfLocation = m_omfLocation;
  }

  public String getOmfLocation()
  {
    return m_omfLocation;
  }

	public void setCharSet(String m_charSet)
	{
		this.m_charSet = m_charSet;
	}

	public String getCharSet()
	{
		return m_charSet;
	}

	public void setNationalCharSet(String m_NationalCharSet)
	{
		this.m_nationalCharSet = m_NationalCharSet;
	}

	public String getNationalCharSet()
	{
		return m_nationalCharSet;
	}

	public void setDgRole(String m_dgRole)
	{
		this.m_dgRole = m_dgRole;
	}

	public String getDgRole()
	{
		return m_dgRole;
	}

	/**
	 * @param m_dgRoleDisplay the m_dgRoleDisplay to set
	 */
	public void setDgRoleDisplay(String m_dgRoleDisplay)
	{
		this.m_dgRoleDisplay = m_dgRoleDisplay;
	}

	/**
	 * @return the m_dgRoleDisplay
	 */
	public String getDgRoleDisplay()
	{
		return m_dgRoleDisplay;
	}

	public void setDgMode(String m_dgMode){
		this.m_dgMode = m_dgMode;
	}
	
	public String getDgMode(){
		return m_dgMode;
	}
	
	/**
	 * True only when the mode equals DGPDB_PRIMARY exactly, case included; a null mode gives false
	 * because equals is called on the constant.
	 */
	public boolean isDgPdb(){
		if("DGPDB_PRIMARY".equals(m_dgMode))
			return true;
		return false;
	}
}
