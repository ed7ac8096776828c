/*
 * Holds the two server registration values, REST URL and agent credential, as plain strings
 * matching the REST_URL and AGENT_CREDENTIAL constants of RegistrationProperty; both are null
 * until set and nothing here checks them.
 */
package oracle.sysman.db.restfulapi.fpp.pojo.request;

/**
 * ServerRegistrationProperties
 * POJO Class to maintain required properties when registering/updating a fpp
 * server
 */
public class ServerRegistrationProperties
{
  private String restUrl;
  private String agentCredential;

  public ServerRegistrationProperties()
  {
    super();
  }

  public void setRestUrl(String restUrl)
  {
    this.restUrl = restUrl;
  }

  public String getRestUrl()
  {
    return restUrl;
  }

  public void setAgentCredential(String agentCredential)
  {
    this.agentCredential = agentCredential;
  }

  public String getAgentCredential()
  {
    return agentCredential;
  }
}
