package oracle.sysman.emSDK.agent.fetchlet;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * A fetchlet whose running collection the agent can interrupt, as when it times out.
 */
public interface InterruptableFetchlet extends Fetchlet
{
  /**
   * Asks the running collection to stop; true when the request was taken.
   */
  public boolean interruptFetchlet() throws FetchletException;
}
