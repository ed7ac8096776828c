/*
 * Holds the status details of one agent as strings, flags and counts, each in its own private
 * field behind a getter and setter pair, with no logic between them. Some values have companion
 * fields: a link string beside the host name, availability and restart count, and a text label
 * beside the secure, collecting and purging flags. Nothing ties a companion to its value. Setters
 * may be called in any order, and a getter called before its setter returns the field's initial
 * value.
 */
package oracle.sysman.core.agentmgmt.ui;

public class AgntHomeGeneralData
{

  /**
   * Every String field is only stored and returned, never parsed or checked, so status,
   * availability, response time and upload interval keep whatever text the caller formatted.
   */
  private String status = null;
  private boolean agntUp = false;
  private String hostName = null;
  private String hostURL = null;
  private String availPct = null;
  private String availPctURL = null;
  private boolean isSecure = false;
  private String secureLabel = null;
  /**
   * Starts at -1 rather than the int default 0, so a restart count never set can be told apart
   * from a set count of zero; the two heartbeat interval fields start at -1 the same way.
   */
  private int numRestart = -1;
  private String numRestartURL = null;
  private String msName = null;
  private String agntMSReponseTime = null;
  private String version = null;
  private String OSUserName = null;
  private String agentType = null;
  private String OracleHome = null;
  private String agntStateDir = null;
  /**
   * Independent of hBInterval below: each has its own setter and getter, so setting one leaves the
   * other unchanged, at -1 if it was never set.
   */
  private int agntHrtBeatIntrvl = -1;
  private String lastSuccessfulUpld = null;
  private boolean agntColleting = false;
  private String agntColletingLabel = null;
  private boolean agntPurging = false;
  private String agntPurgingLabel = null;
  private boolean agntBackoff = false;
  private boolean agntBlocked = false;
  /**
   * Package-private, unlike the other fields, so classes in this package can write it directly
   * without going through setHBInterval.
   */
  int hBInterval = -1;
  /**
   * Has no initializer, so it is null until setMetricBrowserUrl runs, just like the fields set to
   * null explicitly.
   */
  private String metricBrowserUrl;
  private String uploadInterval = null;
  private String heartBeatUrl = null;
  private String agentUnderUpgrade = null;
  private boolean showHostPingStatus = false;
  /**
   * Starts as an empty string, as lastHpSuccessTS does, so both getters return empty text rather
   * than null before any setter runs; passing null to the setter still stores null.
   */
  private String hostPingErrMsg = "";
  private boolean showLastHpSuccessTS = false;
  private String lastHpSuccessTS = "";
  private String monitoredBy = null;

  /**
   * Leaves every field at its initializer; since no constructor takes values, an instance is
   * filled only through the setters.
   */
  public AgntHomeGeneralData()
  {
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  public String getHostName()
  {
    return hostName;
  }

  public void setAvailPct(String availPct)
  {
    this.availPct = availPct;
  }

  public String getAvailPct()
  {
    return availPct;
  }

  /**
   * Under JavaBeans naming, setIsSecure and isIsSecure together form the property isSecure.
   */
  public void setIsSecure(boolean isSecure)
  {
    this.isSecure = isSecure;
  }

  public boolean isIsSecure()
  {
    return isSecure;
  }

  public void setNumRestart(int numRestart)
  {
    this.numRestart = numRestart;
  }

  public int getNumRestart()
  {
    return numRestart;
  }

  public void setMsName(String msName)
  {
    this.msName = msName;
  }

  public String getMsName()
  {
    return msName;
  }

  public void setAgntMSReponseTime(String agntMSReponseTime)
  {
    this.agntMSReponseTime = agntMSReponseTime;
  }

  public String getAgntMSReponseTime()
  {
    return agntMSReponseTime;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public String getVersion()
  {
    return version;
  }

  public void setOSUserName(String OSUserName)
  {
    this.OSUserName = OSUserName;
  }

  public String getOSUserName()
  {
    return OSUserName;
  }

  public void setAgentType(String agentType)
  {
    this.agentType = agentType;
  }

  public String getAgentType()
  {
    return agentType;
  }

  public void setOracleHome(String OracleHome)
  {
    this.OracleHome = OracleHome;
  }

  public String getOracleHome()
  {
    return OracleHome;
  }

  public void setAgntStateDir(String agntStateDir)
  {
    this.agntStateDir = agntStateDir;
  }

  public String getAgntStateDir()
  {
    return agntStateDir;
  }

  public void setAgntHrtBeatIntrvl(int agntHrtBeatIntrvl)
  {
    this.agntHrtBeatIntrvl = agntHrtBeatIntrvl;
  }

  public int getAgntHrtBeatIntrvl()
  {
    return agntHrtBeatIntrvl;
  }

  public void setHostURL(String hostURL)
  {
    this.hostURL = hostURL;
  }

  public String getHostURL()
  {
    return hostURL;
  }

  /**
   * Link companion of availPct; the two have separate setters, so both must be called to keep the
   * value and its link in step, as with hostURL and numRestartURL.
   */
  public void setAvailPctURL(String availPctURL)
  {
    this.availPctURL = availPctURL;
  }

  public String getAvailPctURL()
  {
    return availPctURL;
  }

  public void setNumRestartURL(String numRestartURL)
  {
    this.numRestartURL = numRestartURL;
  }

  public String getNumRestartURL()
  {
    return numRestartURL;
  }

  public void setLastSuccessfulUpld(String lastSuccessfulUpld)
  {
    this.lastSuccessfulUpld = lastSuccessfulUpld;
  }

  public String getLastSuccessfulUpld()
  {
    return lastSuccessfulUpld;
  }

  public void setAgntPurging(boolean agntPurging)
  {
    this.agntPurging = agntPurging;
  }

  public boolean isAgntPurging()
  {
    return agntPurging;
  }

  public void setAgntBackoff(boolean agntBackoff)
  {
    this.agntBackoff = agntBackoff;
  }

  public boolean isAgntBackoff()
  {
    return agntBackoff;
  }

  public void setHBInterval(int hBInterval)
  {
    this.hBInterval = hBInterval;
  }

  public int getHBInterval()
  {
    return hBInterval;
  }

  public void setMetricBrowserUrl(String metricBrowserUrl)
  {
    this.metricBrowserUrl = metricBrowserUrl;
  }

  public String getMetricBrowserUrl()
  {
    return metricBrowserUrl;
  }

  /**
   * Stored apart from the isSecure flag: setIsSecure never touches it, so a caller that changes
   * the flag must also set a matching label, and the same holds for the collecting and purging
   * labels.
   */
  public void setSecureLabel(String secureLabel)
  {
    this.secureLabel = secureLabel;
  }

  public String getSecureLabel()
  {
    return secureLabel;
  }

  public void setAgntColleting(boolean agntColleting)
  {
    this.agntColleting = agntColleting;
  }

  public boolean isAgntColleting()
  {
    return agntColleting;
  }

  public void setAgntBlocked(boolean agntBlocked)
  {
    this.agntBlocked = agntBlocked;
  }

  public boolean isAgntBlocked()
  {
    return agntBlocked;
  }

  public void setAgntColletingLabel(String agntColletingLabel)
  {
    this.agntColletingLabel = agntColletingLabel;
  }

  public String getAgntColletingLabel()
  {
    return agntColletingLabel;
  }

  public void setAgntPurgingLabel(String agntPurgingLabel)
  {
    this.agntPurgingLabel = agntPurgingLabel;
  }

  public String getAgntPurgingLabel()
  {
    return agntPurgingLabel;
  }   

  public void setAgntUp(boolean agntUp)
  {
    this.agntUp = agntUp;
  }

  public boolean isAgntUp()
  {
    return agntUp;
  }
  public void setUploadInterval(String uploadInterval)
  {
    this.uploadInterval = uploadInterval;
  }

  public String getUploadInterval()
  {
    return uploadInterval;
  }

   public void setHeartBeatUrl(String heartBeatUrl)
   {
     this.heartBeatUrl = heartBeatUrl;
   }

   public String getHeartBeatUrl()
   {
     return heartBeatUrl;
   }

   public void setAgentUnderUpgrade(String agentUnderUpgrade)
   {
     this.agentUnderUpgrade = agentUnderUpgrade;
   }

   public String getAgentUnderUpgrade()
   {
     return agentUnderUpgrade;
   }   

  public void setShowHostPingStatus( boolean showHostPingStatus )
  {
    this.showHostPingStatus = showHostPingStatus;
  }
  /**
   * Uses the get prefix although the value is a boolean; JavaBeans accepts get for booleans too,
   * so the property name is still showHostPingStatus.
   */
  public boolean getShowHostPingStatus()
  {
    return showHostPingStatus;
  }

  public void setHostPingErrMsg( String hostPingErrMsg )
  {
    this.hostPingErrMsg = hostPingErrMsg;
  }

  public String getHostPingErrMsg()
  {
    return hostPingErrMsg;
  }

  public void setShowLastHpSuccessTS( boolean showLastHpSuccessTS )
  {
    this.showLastHpSuccessTS = showLastHpSuccessTS;
  }

  public boolean getShowLastHpSuccessTS()
  {
    return showLastHpSuccessTS;
  }
  public void setLastHpSuccessTS( String lastHpSuccessTS )
  {
    this.lastHpSuccessTS = lastHpSuccessTS;
  }
  public String getLastHpSuccessTS()
  {
    return lastHpSuccessTS;  
  }

   public void setMonitoredBy( String monitoredBy )
   {
     this.monitoredBy = monitoredBy;
   }
   
   public String getMonitoredBy()
   {
     return monitoredBy;
   }

}
