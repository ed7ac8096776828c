package oracle.sysman.emSDK.agent.internal;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Lets a collection see that the agent cancelled it: the agent interrupts the collection's thread.
 */
public final class CancellationChecker
{
  private CancellationChecker()
  {
  }

  /**
   * @throws FetchletException when the current collection was cancelled
   */
  public static void checkCancellation() throws FetchletException
  {
    if (Thread.currentThread().isInterrupted())
      throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                                  "The collection was cancelled by the agent");
  }
}
