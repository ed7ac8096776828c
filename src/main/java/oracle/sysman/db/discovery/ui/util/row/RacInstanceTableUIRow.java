/*
 * Table row that exposes a RAC instance entity's name, host and listener properties as bean
 * getters and setters. Each accessor reads or writes straight through to the wrapped entity, so
 * edits made in the table change that entity directly.
 */
package oracle.sysman.db.discovery.ui.util.row;

import java.util.Locale;

import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.rac.util.Utils;

public class RacInstanceTableUIRow
{
  private RacInstanceTargetEntity racInstance;
  
  public RacInstanceTableUIRow(RacInstanceTargetEntity racInstance)
  {
    this.racInstance = racInstance;
  }
  
  public String getTargetName()
  {
    return racInstance.getTargetName();
  }
  
  public void setTargetName(String targetName)
  {
    racInstance.setTargetName(targetName);
  }
  
  public String getHostName()
  {
    return racInstance.getHostName();
  }
  
  public void setHostName(String hostName)
  {
    racInstance.setHostName(hostName);
  }
  
  public String getLsnrMachineName()
  {
    return racInstance.getPropertyValue("MachineName");
  }
  
  /**
   * Like most property setters here, this one expects the named property to exist on the entity;
   * setServiceName is the only setter that checks first.
   */
  public void setLsnrMachineName(String lsnrMachineName)
  {
    racInstance.getProperty("MachineName").setPropertyValue(lsnrMachineName);
  }
  
  public String getPort()
  {
    return racInstance.getPropertyValue("Port");
  }
  
  public void setPort(String port)
  {
    racInstance.getProperty("Port").setPropertyValue(port);
  }
  
  /**
   * Upper-cases a usable protocol in the US locale, e.g. "tcps" gives "TCPS". When
   * Utils.isValidStringValue rejects the value, "TCP" is returned.
   */
  public String getProtocol()
  {
    String protocol = racInstance.getPropertyValue("Protocol");
    
    if(Utils.isValidStringValue(protocol))
    {
      protocol = protocol.toUpperCase(Locale.US); 
    }
    else 
    {
      protocol = "TCP"; //$NON-NLS-1$
    }
    
    return protocol;
  }
  
  public void setProtocol(String protocol)
  {
    racInstance.getProperty("Protocol").setPropertyValue(protocol);
  }
  
  public String getSid()
  {
    return racInstance.getPropertyValue("SID");
  }
  
  public void setSid(String sid)
  {
    racInstance.getProperty("SID").setPropertyValue(sid);
  }
 
  public String getServiceName()
  {
    return racInstance.getPropertyValue("ServiceName");
  }
  
  /**
   * Does nothing when the entity has no ServiceName property.
   */
  public void setServiceName(String serviceName)
  {
    if(null != racInstance.getProperty("ServiceName"))
    {
      racInstance.getProperty("ServiceName").setPropertyValue(serviceName);
    }
  }

  /**
   * Returns the wrapped entity itself, which the setters of this row modify.
   */
  public RacInstanceTargetEntity getRacInstance()
  {
    return racInstance;
  }
  
  
  public String getPreferredConnectString()
  {
    return racInstance.getPropertyValue("PreferredConnectString");
  }
  public void setPreferredConnectString(String pcs)
  {
    racInstance.getProperty("PreferredConnectString").setPropertyValue(pcs);
  }
  
  public String getAgentPreferredConnectString()
  {
    return racInstance.getPropertyValue("AgentPreferredConnectString");
  }
  
  public void setAgentPreferredConnectString(String agentPCS)
  {
    racInstance.getProperty("AgentPreferredConnectString").setPropertyValue(agentPCS);
  }
}
