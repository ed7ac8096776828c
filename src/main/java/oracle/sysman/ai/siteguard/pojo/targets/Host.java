/*
 * Extends Target with an agent home and a Credential, both null until set. The host name that the
 * other target classes read and write comes through the setName and getName inherited from Target.
 */
package oracle.sysman.ai.siteguard.pojo.targets;

import oracle.sysman.ai.siteguard.pojo.db.Credential;

public class Host extends Target
{
  private String agentHome=null;
  private Credential credential=null;

  public Host()
  {
    super();
  }

  public void setCredential(Credential credential)
  {
    this.credential = credential;
  }

  public Credential getCredential()
  {
    return credential;
  }

  public void setAgentHome(String agentHome)
  {
    this.agentHome = agentHome;
  }

  public String getAgentHome()
  {
    return agentHome;
  }
}
