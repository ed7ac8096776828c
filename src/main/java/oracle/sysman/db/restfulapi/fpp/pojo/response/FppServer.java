/*
 * Describes one FPP server target for a response: its id, name and type, plus three lists, each
 * with its own total, for the server's clients, REST users and properties. Each total is a
 * separate int set by its own setter and is never computed from its list, so whoever fills the
 * object must set both. The REST user and property lists reuse the request types
 * CreateRestUserDetails and PropertySummary as their elements.
 */
package oracle.sysman.db.restfulapi.fpp.pojo.response;

import java.util.List;
import oracle.sysman.db.restfulapi.fpp.pojo.request.CreateRestUserDetails;
import oracle.sysman.db.restfulapi.fpp.pojo.request.PropertySummary;

/**
 * FppServer
 * POJO Class to hold one registered FPP server with its clients, REST users and properties.
 */
public class FppServer
{
  private String targetId;
  private String targetName;
  private String targetType;
  /**
   * Each client is a Target entry that carries its own self link.
   */
  private List<Target> clients;
  /**
   * Not derived from clients.size(). If it is left unset it reads as 0, even when clients has
   * entries.
   */
  private int totalClients;
  private List<CreateRestUserDetails> restUsers;
  /**
   * Set apart from restUsers, in the same way as totalClients.
   */
  private int totalRestUsers;
  private List<PropertySummary> properties;
  /**
   * Set apart from properties, in the same way as totalClients.
   */
  private int totalProperties;

  public void setTargetId(String targetId)
  {
    this.targetId = targetId;
  }

  public String getTargetId()
  {
    return targetId;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setClients(List<Target> clients)
  {
    this.clients = clients;
  }

  public List<Target> getClients()
  {
    return clients;
  }

  public void setTotalClients(int totalClients)
  {
    this.totalClients = totalClients;
  }

  public int getTotalClients()
  {
    return totalClients;
  }

  public void setRestUsers(List<CreateRestUserDetails> restUsers)
  {
    this.restUsers = restUsers;
  }

  public List<CreateRestUserDetails> getRestUsers()
  {
    return restUsers;
  }

  public void setTotalRestUsers(int totalRestUsers)
  {
    this.totalRestUsers = totalRestUsers;
  }

  public int getTotalRestUsers()
  {
    return totalRestUsers;
  }

  public void setProperties(List<PropertySummary> properties)
  {
    this.properties = properties;
  }

  public List<PropertySummary> getProperties()
  {
    return properties;
  }

  public void setTotalProperties(int totalProperties)
  {
    this.totalProperties = totalProperties;
  }

  public int getTotalProperties()
  {
    return totalProperties;
  }
}
