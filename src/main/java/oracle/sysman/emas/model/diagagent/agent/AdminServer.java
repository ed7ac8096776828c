package oracle.sysman.emas.model.diagagent.agent;

import java.util.HashMap;

/**
 * Keeps data about an ADMIN server instance and its properties.
 */

public class AdminServer
{
    private String adminServerName;
    private String adminDisplayName;
    private String adminTargetGuid;
    private String host;
    private String adminStatus;
    /**
     * Raw map read by getKey, which expects String values under the keys "Port" and
     * "ConfiguredHostName".
     */
    private HashMap properties;
    
    /** Constructor */
    public AdminServer()
    {

    }
    
    /**
     * Only this constructor creates the properties map; after the no-argument constructor it stays
     * null until setProperties is called, and getKey would then throw.
     */
    public AdminServer(String adminServerName)
    {
      this.adminServerName = adminServerName;
      properties           = new HashMap();
    }

    /*
    *   Sets the server instance name
    */
    public void setAdminServerName(String adminServerName)
    {
        this.adminServerName = adminServerName;
    }

    /**
    * Returns the server instance name
    *
    * @return  String  Server Instance Name
    */
    public String getAdminServerName()
    {
        return adminServerName;
    }

    public void setAdminTargetGuid(String adminTargetGuid)
    {
        this.adminTargetGuid = adminTargetGuid;
    }

    public String getAdminTargetGuid()
    {
        return adminTargetGuid;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public String getHost()
    {
        return host;
    }

    /*
    * Return the Properties Key in the format of CONFIGHOST:LISTENPORT,
    * or null if either part is missing or empty
    */
    public String getKey()
    {
        // A value stored under either key that is not a String fails this cast with a
        // ClassCastException.
        String listenPort = (String)properties.get("Port");
        String configHost = (String)properties.get("ConfiguredHostName");
        // Both parts must be present and non-empty, so a partial key such as "myhost:" is never
        // produced; for example "myhost" and "7001" give "myhost:7001".
        if (configHost != null && listenPort != null && !configHost.equals("") &&
            !listenPort.equals(""))
        {
            return configHost + ":" + listenPort;
        }
        else
        {
            return null;
        }
    }

    /**
   * Sets the display name
   *
   * @param   String  Display Name
   */
  public void setAdminDisplayName( String adminDisplayName )
  {
      this.adminDisplayName  = adminDisplayName;
  }


  /**
   * Returns the display name
   *
   * @return  String  Display Name
   */
  public String getAdminDisplayName()
  {
      return adminDisplayName;
  }

  public void setAdminStatus(String adminStatus)
  {
      this.adminStatus = adminStatus;
  }

  public String getAdminStatus()
  {
      return adminStatus;
  }

  /**
   * Stores the caller's map itself, so later changes the caller makes to it show up in getKey.
   */
  public void setProperties(HashMap properties)
  {
    this.properties = properties;
  }

  public HashMap getProperties()
  {
  return properties;
  }
}
