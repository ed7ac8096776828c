package oracle.sysman.core.agentpush.ui.view.pageModel;

/**
 * Holds one target picked in the agent selector. Every field starts as null or 0 and is set only
 * through its setter.
 */
public class TargetBean
{
  private String          targetName       = null;
  private String          displayName      = null;
  private String          targetType       = null;
  private String          host             = null;

  private String          oracleHome       = null;
  private int             platformCode     = 0;
  private String          platformDirName  = null;
  private String          platformDisplayName  = null;
  private String          version          = null;
  private String          guid             = null;
  private String          status           = null;
  private String          os               = null;
  private String          emdURL           = null;
  private String          pluginRSPFile    = null;

  /**
   * These are the possible values for agentType. setAgentType stores any int and does not check it
   * against them.
   */
  public final static int NORM             = 0;
  public final static int HOME             = 1;
  public final static int HOST             = 2;
  public final static int WRITE            = 3;
  public final static int READ             = 4;

  /**
   * The default of 0 is the same value as NORM.
   */
  private int             agentType        = 0;



  public TargetBean()
  {
  }

  /**
   * @param targetName the targetName to set
   */
  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  /**
   * @return the targetName
   */
  public String getTargetName()
  {
    return targetName;
  }

  /**
   * @param targetType the targetType to set
   */
  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  /**
   * @return the targetType
   */
  public String getTargetType()
  {
    return targetType;
  }

  /**
   * @param oracleHome the oracleHome to set
   */
  public void setOracleHome(String oracleHome)
  {
    this.oracleHome = oracleHome;
  }

  /**
   * @return the oracleHome
   */
  public String getOracleHome()
  {
    return oracleHome;
  }

  /**
   * @param platformCode the platformCode to set
   */
  public void setPlatformCode(int platformCode)
  {
    this.platformCode = platformCode;
  }

  /**
   * @return the platformCode
   */
  public int getPlatformCode()
  {
    return platformCode;
  }

  /**
   * @param platformDirName the platformDirName to set
   */
  public void setPlatformDirName(String platformDirName)
  {
    this.platformDirName = platformDirName;
  }

  /**
   * @return the platformDirName
   */
  public String getPlatformDirName()
  {
    return platformDirName;
  }

  
  /**
   * @param platformDisplayName the platformDisplayName to set
   */
  public void setPlatformDisplayName(String platformDisplayName)
  {
    this.platformDisplayName = platformDisplayName;
  }

  /**
   * @return the platformDisplayName
   */
  public String getPlatformDisplayName()
  {
    return platformDisplayName;
  }

  /**
   * @param host the host to set
   */
  public void setHost(String host)
  {
    this.host = host;
  }

  /**
   * @return the host
   */
  public String getHost()
  {
    return host;
  }

  /**
   * @param displayName the displayName to set
   */
  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  /**
   * @return the displayName
   */
  public String getDisplayName()
  {
    return displayName;
  }

  /**
   * @param version the version to set
   */
  public void setVersion(String version)
  {
    this.version = version;
  }

  /**
   * @return the version
   */
  public String getVersion()
  {
    return version;
  }

  /**
   * @param guid the guid to set
   */
  public void setGuid(String guid)
  {
    this.guid = guid;
  }

  /**
   * @return the guid
   */
  public String getGuid()
  {
    return guid;
  }

  /**
   * @param type the agentType to set
   */
  public void setAgentType(int type)
  {
    this.agentType = type;
  }

  /**
   * @return the agentType
   */
  public int getAgentType()
  {
    return agentType;
  }

  /**
   * Writes each field as a label followed by its value, and a null field prints as "null". The
   * label "type = " appears twice: first for targetType, then for agentType. os and pluginRSPFile
   * are not written.
   */
  @Override
  public String toString()
  {
    StringBuffer str = new StringBuffer(500);
    str.append("name = ");
    str.append(targetName);
    str.append("displayName = ");
    str.append(displayName);
    str.append("type = ");
    str.append(targetType);
    str.append("host = ");
    str.append(host);
    str.append("oracleHome = ");
    str.append(oracleHome);
    str.append("platformCode = ");
    str.append(platformCode);
    str.append("platformDirName = ");
    str.append(platformDirName);
    str.append("platformDisplayName = ");
    str.append(this.platformDisplayName);
    str.append("version = ");
    str.append(version);
    str.append("guid = ");
    str.append(guid);
    str.append("status = ");
    str.append(status);
    str.append("type = ");
    str.append(agentType);
    str.append("emdURL = ");
    str.append(emdURL);

    return str.toString();
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setOs(String os)
  {
    this.os = os;
  }

  public String getOs()
  {
    return os;
  }
  
  
  /**
   * Two beans are equal when both target names are non-null and equal. If either name is null,
   * they are equal when this host equals the other's non-null host. For example, names null and
   * "a" with both hosts "h1" are equal. Names "a" and "b" on the same host are not equal.
   */
  @Override
  public boolean equals(Object obj)
  {
    boolean retValue = false;
    if (obj != null && (obj instanceof TargetBean))
    {
      TargetBean targetBean = (TargetBean) obj;
      if (targetName != null && targetBean.getTargetName() != null)
      {
        retValue = targetName.equals(targetBean.getTargetName());
      }
      else 
      {
        // Fall back to comparing hosts when either target name is missing
        if (targetBean.getHost() != null && targetBean.getHost().equals(this.getHost()))
        {
          retValue = true;
        }
      }
    }
    
    return retValue;
  }


  /**
   * equals may match beans on target name or on host, so no field can feed the hash without
   * breaking the equals/hashCode contract; every bean shares one hash value.
   */
  @Override
  public int hashCode()
  {
    return 0;
  }


  /**
   * @param emdURL the emdURL to set
   */
  public void setEmdURL(String emdURL)
  {
    this.emdURL = emdURL;
  }


  /**
   * @return the emdURL
   */
  public String getEmdURL()
  {
    return emdURL;
  }


  /**
   * @param pluginRSPFile the pluginRSPFile to set
   */
  public void setPluginRSPFile(String pluginRSPFile)
  {
    this.pluginRSPFile = pluginRSPFile;
  }


  /**
   * @return the pluginRSPFile
   */
  public String getPluginRSPFile()
  {
    return pluginRSPFile;
  }
  
}
