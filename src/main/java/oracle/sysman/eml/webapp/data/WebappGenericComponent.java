package oracle.sysman.eml.webapp.data;

import java.util.Date;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.eml.webapp.WebappUtil;

/**
 *    Holds information about a component target of a Generic Service
 */
public class WebappGenericComponent
    implements WebappComponent, WebappConstants
{
  public WebappGenericComponent(Webapp   app,
                                String   n,
                                String   t)
  {
    // set the fields
    type = t;
    name = n;
    // set the link to the webapp
    webapp = app;
  }

  public void setGuid(String newGuid)
  {
    guid = newGuid;
  }

  public String getGuid()
  {
    String guidCopy = guid;
    return guidCopy;
  }

  public void setName(String newName)
  {
    name = newName;
  }

  public String getName()
  {
    String nameCopy = name;
    return nameCopy;
  }

  public void setType(String newType)
  {
    type = newType;
  }

  public String getType()
  {
    return type;
  }
  
  // the Webapp this component belongs to
  public Webapp getWebapp()
  {
    return webapp;
  }

  public void setDisplayLabels(String newName, String newType)
  {
    displayName = newName;
    displayType = newType;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public String getDisplayType()
  {
    return displayType;
  }

  public void setCurrentStatus(String stat)
  {
    // save the string
    currentStatusString = stat;
    // try to convert to integer value
    currentStatus = -1;
    // A status that is null or not an integer is stored as -1 while the original string is kept.
    try
    {
      // attempt to create integer object
      currentStatus = Integer.parseInt(currentStatusString);
    }
    catch(Exception e)
    {
      currentStatus = -1;
    }
  }

  public int getCurrentStatus()
  {
    return currentStatus;
  }

  public void setLoadTime(Date loadTime)
  {
    loaded = loadTime;
  }

  public Date getLoadTime()
  {
    return loaded;
  }

  public void setAlertCounts(int warn,
                             int crit,
                             int fatal,
                             int esc)
  {
    warningCount  = warn;
    criticalCount = crit;
    fatalCount    = fatal;
    escCount      = esc;
  }

  public int getWarningCount()
  {
    return warningCount;
  }

  public int getCriticalCount()
  {
    return criticalCount;
  }

  public int getFatalCount()
  {
    return fatalCount;
  }

  public int getEscCount()
  {
    return escCount;
  }

  // any non-zero value marks the component as a group
  public void setGroup(int group)
  {
    // Any non-zero value, negative included, marks the component as a group.
    if (group == 0)
      this.isGroup = false;
    else
      this.isGroup = true;
  }


  public boolean isGroup()
  {
    return isGroup;
  }

  /**
   *  Set the availability percentage for the component
   *
   *  Percentages below zero are considered "not applicable"
   */
  public void setAvailabilityPercentage(
                   double percentage)
  {
    availabilityPercentage = percentage;
  }

  public String getAvailabilityPercentage(PageInfo info)
  {
    // if NA
    if (availabilityPercentage < 0)
      return
        WebappStr.getMessage(info,
                             "NOT_APPLICABLE");
    else
      return
        WebappUtil.formatNumber(info,
                                availabilityPercentage,
                                0);
  }

  public String getComponentId()
  {
    // The id joins name and type with a dot, for example "db1.oracle_database".
    return getName() + "." + getType();
  }

  /**
   *  Set the name of the host machine the service is running on
   */
  public void setHostName(String newHostName)
  {
    hostName = newHostName;
    host = null;
  }

  /**
   *  Return the name of the host machine the service is running on
   */
  public String getHostName()
  {
    return hostName;
  }
  
  /**
   *  Return the host component the service is running on
   */
  public WebappGenericComponent getHost()
  {
    // if already cached
    if (host != null)
      return host;
    // else get it
    host = webapp.getComponentByNameType(
                    hostName, "host");
    return host;
  }
  
  private int              currentStatus = -1;
  private String           currentStatusString;
  private String           name;
  private String           type;
  private int              warningCount = 0;
  private int              criticalCount = 0;
  private int              fatalCount = 0;
  private int              escCount = 0;
  private boolean          isGroup = false;
  private double           availabilityPercentage;
  private String           displayName;
  private String           displayType;
  private Date             loaded;
  private String           guid;
  private Webapp           webapp;
  private String           hostName;
  private WebappGenericComponent host;
}
