package oracle.sysman.emInternalSDK.core.proxy;

import java.util.List;

import oracle.sysman.core.proxy.Helper;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.target.AvailState;

/**
 * Proxy settings together with the agents they apply to. Direction, Type and Protocol are stored
 * as their ordinals.
 */
public class AgentProxy
{
  /**
   * Unique ID
   * default = 0
   */
  private int id;

  /**
   * Friendly name
   */
  private String name;

  /**
   *  Host component of the target / ip address
   */
  private String hostname;

  /**
   * Port number of the target
   */
  private Integer port;

  /**
   * HTTP or HTTPS
   */
  private Protocol protocol;

  /**
   * Agent or Internet
   */
  private Type type;

  /**
   * Direction
   */
  private Direction direction;

  /**
   * Named credential id
   *
   */
  private long namedCredentialId;

  private String namedCredential;

  /**
   * List of ids of the agents this proxy is used for.
   */
  private List<Long> agentIds;

  /**
   * Comma separated pattern - similar to "agents" 
   */
  private String agentPatterns;

  /**
   * Comma separated pattern of agents to be excluded
   */
  private String excludedAgentPatterns;

  /**
   * Agent proxy monitoring status
   */
  private int statusId;

  /**
   * Agent proxy monitoring sub status
   */
  private int subStatusId;

  /**
   * List of agents for which this proxy will be used
   */
  private List<String> agents;

  /**
   * Named credential guid
   */
  private String namedCredentialGuid;

  /**
   * Named credential owner
   */
  private String namedCredentialOwner;

  /**
   * List of agent names and guid pairs
   */
  private List<NVPair> agentsAndGuids;

  /**
   * LAST UPDATED BY 
   */
  private String lastUpdatedBy;

  /**
   * LAST UPDATED TIME 
   */
  private String lastUpdatedTime;

  /**
   * Gets the id
   * @return int
   */
  public int getId()
  {
    return id;
  }

  /**
   * Sets he id
   * @param id int
   */
  public void setId(int id)
  {
    this.id = id;
  }

  /**
   * Gets the  name
   * @return String
   */
  public String getName()
  {
    return name;
  }

  /**
   * Sets the name
   * @param name String
   */
  public void setName(String name)
  {
    this.name = name;
  }

  /**
   * Gets the  hostname
   * @return String
   */
  public String getHostname()
  {
    return hostname;
  }

  /**
   * Sets the hostname
   * @param hostname String
   */
  public void setHostname(String hostname)
  {
    this.hostname = hostname;
  }

  /**
   * Gets the port
   * @return Integer
   */
  public Integer getPort()
  {
    return port;
  }

  /**
   * Sets the port
   * @param port Integer
   */
  public void setPort(Integer port)
  {
    this.port = port;
  }

  /**
   * Gets the protocol
   * @return Protocol
   */
  public Protocol getProtocol()
  {
    return protocol;
  }

  /**
   * Sets the protocol
   * @param protocol Protocol
   */
  public void setProtocol(Protocol protocol)
  {
    this.protocol = protocol;
  }

  /**
   * Gets the type
   * @return Type
   */
  public Type getType()
  {
    return type;
  }

  /**
   * Sets the type
   * @param type Type
   */
  public void setType(Type type)
  {
    this.type = type;
  }

  /**
   * Gets the direction
   * @return Direction
   */
  public Direction getDirection()
  {
    return direction;
  }

  /**
   *  Sets the  direction
   * @param direction Direction
   */
  public void setDirection(Direction direction)
  {
    this.direction = direction;
  }

  /**
   * Gets the named Credential ID
   * @return long
   */
  public long getNamedCredentialId()
  {
    return namedCredentialId;
  }

  /**
   * Sets the namedCredentialId
   * @param namedCredentialId long
   */
  public void setNamedCredentialId(long namedCredentialId)
  {
    this.namedCredentialId = namedCredentialId;
  }

  /**
   *  Gets the List agentId's     
   * @return List long
   */
  public List<Long> getAgentIds()
  {
    return agentIds;
  }

  /**
   * Sets the  agentIds
   * @param agentIds List long
   */
  public void setAgentIds(List<Long> agentIds)
  {
    this.agentIds = agentIds;
  }

  /**
   * Sets the  agents pattern 
   * @param agentPatterns comma separated 
   */
  public void setAgentPatterns(String agentPatterns)
  {
    this.agentPatterns = agentPatterns;
  }

  /**
   * Gets the  agents pattern
   * @return agentPatterns comma separated
   */
  public String getAgentPatterns()
  {
    return agentPatterns;
  }

  /**
   *  Sets the  excluded agents pattern 
   * @param excludedAgentPatterns
   */
  public void setExcludedAgentPatterns(String excludedAgentPatterns)
  {
    this.excludedAgentPatterns = excludedAgentPatterns;
  }

  /**
   * Gets the excluded agents pattern
   * @return excludedAgentPattern comma separated
   */
  public String getExcludedAgentPatterns()
  {
    return excludedAgentPatterns;
  }

  /**
   * Gets the status Id
   * @return int
   */
  public int getStatusId()
  {
    return statusId;
  }

  /**
   * Sets the statusId
   * @param status int
   */
  public void setStatusId(int status)
  {
    this.statusId = status;
  }

  /**
   * Gets the subStatusId
   * @return int
   */
  public int getSubStatusId()
  {
    return subStatusId;
  }

  /**
   * Sets the subStatusId
   * @param subStatus int
   */
  public void setSubStatusId(int subStatus)
  {
    this.subStatusId = subStatus;
  }

  /**
   * Gets the status name
   * @return String
   */
  public String getStatusName()
  {
    // An AvailState is looked up from statusId and subStatusId, whose defaults are 0 and 0.
    return AvailState.getAvailState(statusId, subStatusId)
        .getLocalizedStatus();
  }

  /**
   * Sets the named Credential
   * @param namedCredential String
   */
  public void setNamedCredential(String namedCredential)
  {
    this.namedCredential = namedCredential;
  }

  /**
   * Gets the named Credential
   * @return String
   */
  public String getNamedCredential()
  {
    return namedCredential;
  }

  /**
   * Gets the Agents proxy is being used for.
   * @return agents List string
   */
  public List<String> getAgents()
  {
    return agents;
  }

  /**
   * Sets the agents which proxy is being used for.
   * @param agents List string 
   */
  public void setAgents(List<String> agents)
  {
    this.agents = agents;
  }

  /**
   * Sets the namedCredentialGuid
   * @param namedCredentialGuid String
   */
  public void setNamedCredentialGuid(String namedCredentialGuid)
  {
    this.namedCredentialGuid = namedCredentialGuid;
  }

  /**
   * Gets the namedCredentialGuid
   * @return String
   */
  public String getNamedCredentialGuid()
  {
    return namedCredentialGuid;
  }

  /**
   * Sets the namedCredentialOwner
   * @param namedCredentialOwner String
   */
  public void setNamedCredentialOwner(String namedCredentialOwner)
  {
    this.namedCredentialOwner = namedCredentialOwner;
  }

  /**
   * Gets the namedCredentialOwner
   * @return String
   */
  public String getNamedCredentialOwner()
  {
    return this.namedCredentialOwner;
  }

  /**
   * Check if a proxy is a valid one
   * @param proxy 
   * @return true if the proxy host and port are set, false otherwise
   */
  public static boolean isValid(AgentProxy proxy)
  {
    // getPort() is an Integer and is null if the port was never set, so it is checked before
    // unboxing it for the comparison.
    if (proxy == null || proxy.getHostname() == null
        || proxy.getPort() == null || proxy.getPort() == 0)
    {
      return false;
    }

    return true;
  }

  public String getHostPort()
  {
    // Produces "host:port", for example "proxy1:3128". It throws if the port is unset.
    return getHostname() + ":" + Integer.toString(getPort());
  }

  /**
   * Sets the list of agent names and guid pairs which will be using this proxy.
   * @param agentsAndGuids 
   */
  public void setAgentsAndGuids(List<NVPair> agentsAndGuids)
  {
    this.agentsAndGuids = agentsAndGuids;
  }

  /**
   * Gets a list of agent names and guid pairs which will be using this proxy.
   * @return List NVPair 
   */
  public List<NVPair> getAgentsAndGuids()
  {
    return agentsAndGuids;
  }

  /**
   * Sets the lastUpdatedBy 
   * @param lastUpdatedBy
   */
  public void setLastUpdatedBy(String lastUpdatedBy)
  {
    this.lastUpdatedBy = lastUpdatedBy;
  }

  /**
   * Gets the lastUpdatedBy 
   * @return lastUpdatedBy String
   */
  public String getLastUpdatedBy()
  {
    return lastUpdatedBy;
  }

  /**
   * Sets the lastUpdatedTime 
   * @param lastUpdatedTime
   */
  public void setLastUpdatedTime(String lastUpdatedTime)
  {
    this.lastUpdatedTime = lastUpdatedTime;
  }

  /**
   * Gets the  lastUpdatedTime
   * @return lastUpdatedTime String 
   */
  public String getLastUpdatedTime()
  {
    return lastUpdatedTime;
  }

  public enum Direction
  {
    SEND_TO, RECEIVE_FROM, BI_DIRECTIONAL;

    public static boolean isValid(String name)
    {
      return Helper.isEnumConstantValid(name, Direction.class);
    }

    /**
     * The ids are the ordinals, so reordering the constants changes the ids that are stored and
     * read back.
     */
    public static Direction valueOf(int ordinalOrId)
    {
      return (Direction) Helper.getEnumConstant(ordinalOrId,
          Direction.class);
    }

    public int getId()
    {
      return ordinal();
    }
  }

  public enum Type
  {
    AGENT, INTERNET;

    public static boolean isValid(String name)
    {
      return Helper.isEnumConstantValid(name, Type.class);
    }

    public static Type valueOf(int ordinalOrId)
    {
      return (Type) Helper.getEnumConstant(ordinalOrId, Type.class);
    }

    public int getId()
    {
      return ordinal();
    }
  }

  public enum Protocol
  {
    HTTP, HTTPS;

    public static boolean isValid(String name)
    {
      return Helper.isEnumConstantValid(name, Protocol.class);
    }

    public static Protocol valueOf(int ordinalOrId)
    {
      return (Protocol) Helper.getEnumConstant(ordinalOrId,
          Protocol.class);
    }

    public int getId()
    {
      return ordinal();
    }
  }

}
