package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent;

import java.sql.Connection;

/**
 * How the agent at a URL is installed. Shared (NFS) agents are set up by the agent deployment
 * tools, which are not part of this installation, so every agent that this server knows stands
 * alone and has no master agent.
 */
public class EMAgentDef
{
  private final String m_emdUrl;

  public EMAgentDef(String emdUrl, Connection conn)
  {
    m_emdUrl = emdUrl;
  }

  public String getEmdUrl()
  {
    return m_emdUrl;
  }

  public EMAgentCategory getAgtCat()
  {
    return EMAgentCategory.STAND_ALONE;
  }

  /** The URL of the master agent of a shared agent; null for one that stands alone. */
  public String getMasterEmdUrl()
  {
    return null;
  }
}
