package oracle.sysman.emSDK.agent.client;

/**
 * The core of every agent client.
 */
public interface CoreClient
{
  /**
   * @param seconds how long the client waits for the agent to answer a request
   */
  public void setRequestTimeout(int seconds);

  /**
   * Releases what the client holds to talk to its agent; the client is not used afterwards.
   */
  public void dispose();
}
