package oracle.sysman.core.infiniband.uimodel.admin.pojo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A target of an InfiniBand network that an admin command can run on: a switch, a compute host
 * or an Exadata cell, with its address, agent and ports. Switches are reached with the switch
 * credentials, hosts and cells with the host credentials.
 */
public class IBTargetData
{
  private static final String IB_SWITCH_TARGET_TYPE = "oracle_ibswitch";

  private final String targetType;
  private String targetName;
  private String hostName;
  private String firmwareVersion;
  private String emdUrl;
  // Ports by display name, in the order they are added.
  private final Map<String, PortProperty> portPropertiesMap = new LinkedHashMap<String, PortProperty>();

  public IBTargetData(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getHostName()
  {
    return hostName;
  }

  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  public void setFirmwareVersion(String firmwareVersion)
  {
    this.firmwareVersion = firmwareVersion;
  }

  public String getFirmwareVersion()
  {
    return firmwareVersion;
  }

  public String getEmdUrl()
  {
    return emdUrl;
  }

  public void setEmdUrl(String emdUrl)
  {
    this.emdUrl = emdUrl;
  }

  /**
   * The ports as a command's parameter options: each port's display name and the value that a
   * command takes for it, in the order of the port properties.
   */
  public Map<String, String> getPortsMap()
  {
    Map<String, String> portsMap = new LinkedHashMap<String, String>();
    for (Map.Entry<String, PortProperty> port : portPropertiesMap.entrySet())
      portsMap.put(port.getKey(), port.getValue().getValue());
    return portsMap;
  }

  public Map<String, PortProperty> getPortPropertiesMap()
  {
    return portPropertiesMap;
  }

  /** The credential attribute that holds the user name for this kind of target. */
  public String getUserNameColumn()
  {
    return IB_SWITCH_TARGET_TYPE.equals(targetType) ? "IBSwitchUserName" : "HostUserName";
  }

  /** The credential attribute that holds the password for this kind of target. */
  public String getPasswordColumn()
  {
    return IB_SWITCH_TARGET_TYPE.equals(targetType) ? "IBSwitchPassword" : "HostPassword";
  }
}
