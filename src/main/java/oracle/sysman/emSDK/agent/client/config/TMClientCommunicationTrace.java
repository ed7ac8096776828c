package oracle.sysman.emSDK.agent.client.config;

/**
 * Told of each request the client makes to an agent.
 */
public interface TMClientCommunicationTrace
{
  public void onStart(String emdUrl);

  public void setRequestDetails(Object... rds);

  public void onFinish(String emdUrl);
}
