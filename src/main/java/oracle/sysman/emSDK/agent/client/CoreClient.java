package oracle.sysman.emSDK.agent.client;

import java.util.concurrent.TimeUnit;

/**
 * The core of every agent client.
 */
public interface CoreClient
{
  /** The name the client gives the agent, for its audit. */
  public String getClientName();

  public void setClientName(String clientName);

  /** Frees what the client holds. */
  public void dispose();

  /** The time a request may take, in seconds. */
  public void setRequestTimeout(int seconds);

  public void setRequestTimeout(int value, TimeUnit units);
}
