/*
 * Holds an agent target's properties as plain fields: each setter stores its value unchanged, each
 * getter returns it, and toString joins all five fields into one bracketed line.
 */
package oracle.sysman.core.goldagentimage.metadata;

/**
 * What the gold image operations read of an agent target: its GUID, URL, homes and current
 * availability (1: up).
 */
public class AgentProperties
{
  private String m_agentGuid;
  private String m_agentEmdUrl;
  private String m_oracleHome;
  private String m_instanceHome;
  /**
   * Starts at -1 until setAvailabilityStatusCode is called, so a bean whose availability was never
   * filled in never reads as 1 (up).
   */
  private int m_availabilityStatusCode = -1;

  public String getAgentGuid() { return m_agentGuid; }
  public void setAgentGuid(String agentGuid) { m_agentGuid = agentGuid; }
  public String getAgentEmdUrl() { return m_agentEmdUrl; }
  public void setAgentEmdUrl(String agentEmdUrl) { m_agentEmdUrl = agentEmdUrl; }
  public String getOracleHome() { return m_oracleHome; }
  public void setOracleHome(String oracleHome) { m_oracleHome = oracleHome; }
  public String getInstanceHome() { return m_instanceHome; }
  public void setInstanceHome(String instanceHome) { m_instanceHome = instanceHome; }
  public int getAvailabilityStatusCode() { return m_availabilityStatusCode; }
  public void setAvailabilityStatusCode(int code) { m_availabilityStatusCode = code; }

  public String toString()
  {
    // Null fields print as "null", so an unfilled bean gives [guid=null, emdUrl=null,
    // oracleHome=null, instanceHome=null, availability=-1].
    return "[guid=" + m_agentGuid + ", emdUrl=" + m_agentEmdUrl + ", oracleHome=" + m_oracleHome +
      ", instanceHome=" + m_instanceHome + ", availability=" + m_availabilityStatusCode + "]";
  }
}
