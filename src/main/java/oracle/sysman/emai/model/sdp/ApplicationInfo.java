/*
 * Mutable bean carrying one application's naming fields, status flags and send/receive timing and
 * count statistics, with a plain getter and setter per field. No method validates or derives
 * anything, so each value reads back exactly as it was last set, and fields never set keep their
 * defaults.
 */
package oracle.sysman.emai.model.sdp;

public class ApplicationInfo
{
  /**
   * String fields start as null, so callers that read them before any setter runs must handle
   * null.
   */
  private String appName = null;
  private String appType  = null;
  private String appTypeLabel  = null;
  private String appURL  = null;
  private String appShortName  = null;
  private String driverType  = null;
  /**
   * Stays at the int default of 0 until setStatus is called; no range of codes is checked here.
   */
  private int status;
  private boolean invalid = false;
  private boolean configAvailable = false;
  
  /**
   * Timing fields default to 0.0 and counters to 0. No unit, range or relation between them is
   * enforced, such as a fail count staying at or below its send count.
   */
  private double respTime;
  private double sendTime;
  private double recvTime;
  private int sendCount;
  private int recvCount;
  private int sendFailCount;
  private int recvFailCount;
  
  
  /**
   * Default constructor
   */
  public ApplicationInfo()
  {
    
  }

  public void setAppName(String appName)
  {
    this.appName = appName;
  }
  
  public String getAppName()
  {
    return appName;
  }
  
  public void setAppType(String appType)
  {
    this.appType = appType;
  }
  
  public String getAppType()
  {
    return appType;
  }
  
  public void setAppTypeLabel(String appTypeLabel)
  {
    this.appTypeLabel = appTypeLabel;
  }
  
  public String getAppTypeLabel()
  {
    return appTypeLabel;
  }
  
  public void setAppURL(String appURL)
  {
   this.appURL = appURL; 
  }
  
  public String getAppURL()
  {
    return appURL;
  }
  
  public void setStatus(int status)
  {
    this.status = status;
  }
  
  public int getStatus()
  {
    return status;
  }
  
  /**
   * Both boolean flags use get-prefixed accessors and default to false.
   */
  public void setInvalid(boolean invalid)
  {
    this.invalid = invalid;
  }
  
  public boolean getInvalid()
  {
    return invalid;
  }
  
  public void setConfigAvailable(boolean configAvailable)
  {
    this.configAvailable = configAvailable;
  }
  
  public boolean getConfigAvailable()
  {
    return configAvailable;
  }
  
  public void setRespTime(double respTime)
  {
    this.respTime = respTime;
  }
  
  public double getRespTime()
  {
    return respTime;
  }
  
  public void setSendCount(int sendCount)
  {
    this.sendCount = sendCount;
  }
  
  public int getSendCount()
  {
    return sendCount;
  }

  public void setRecvCount(int recvCount)
  {
    this.recvCount = recvCount;
  }
  
  public int getRecvCount()
  {
    return recvCount;
  }
  
  public void setSendFailCount(int sendFailCount)
  {
    this.sendFailCount = sendFailCount;
  }
  
  public int getSendFailCount()
  {
    return sendFailCount;
  }
  
  public void setRecvFailCount(int recvFailCount)
  {
    this.recvFailCount = recvFailCount;
  }
  
  public int getRecvFailCount()
  {
    return recvFailCount;
  }
  
  /**
   * sendTime and recvTime are set separately from respTime; nothing here combines them.
   */
  public void setSendTime(double sendTime)
  {
    this.sendTime = sendTime;
  }
  
  public double getSendTime()
  {
    return sendTime;
  }
  
  public void setRecvTime(double recvTime)
  {
    this.recvTime = recvTime;
  }
  
  public double getRecvTime()
  {
    return recvTime;
  }
  
  public void setAppShortName(String appShortName)
  {
    this.appShortName = appShortName;
  }
  
  public String getAppShortName()
  {
    return appShortName;
  }

  public void setDriverType(String driverType)
  {
    this.driverType = driverType;
  }
  
  public String getDriverType()
  {
    return driverType;
  }
}
