package oracle.sysman.emSDK.agent.client;

import java.util.Map;

/**
 * A REST request that the agent sends to a cloud service for a client: its payload and its
 * arguments by name.
 */
public class TMUserOCIRestOperation extends TMOCIRestOperation
{
  private final String m_payload;
  private final Map<String, String> m_args;

  public TMUserOCIRestOperation(String payload, Map<String, String> args)
  {
    m_payload = payload;
    m_args = args;
  }

  public String getPayload()
  {
    return m_payload;
  }

  public Map<String, String> getArgs()
  {
    return m_args;
  }
}
