package oracle.sysman.emSDK.agent.client.config;

/**
 * Records the client's exchanges with agents in the application's audit trail.
 */
public interface TMClientAuditor
{
  public void logEvent(String eventName, String agentId, String eventStatus, String eventMessage,
                       String... eventAttributes);
}
