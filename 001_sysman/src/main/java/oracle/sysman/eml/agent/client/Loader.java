/*
 * Blocks until the postLoad job named by the caller finishes or a time budget in milliseconds runs
 * out, by delegating to the loader utility's status call. Success is signalled only by that call
 * returning normally. Every checked failure it raises is translated into the client exception
 * family. Receive errors are sorted by their numeric code into client or agent internal errors, an
 * exchange error, a timeout, or a collection-item failure.
 */
package oracle.sysman.eml.agent.client;

import java.sql.SQLException;

import oracle.sysman.core.pbs.gcloader.ReceiveException;
import oracle.sysman.core.pbs.gcloader.Util;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.exception.RunCollectionItemException;
import oracle.sysman.emSDK.agent.client.exception.TMInternalError;
import oracle.sysman.emSDK.agent.client.exception.TimeoutException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.gcagent.common.HardcodedMessage;

/**
 * This plugin allows for determining the postLoad status. If the PostLoad action 
 * fails, the RunCollectionItemException exception will be thrown with the message 
 * from the PostLoad action.
 */
public class Loader extends TMClientManager.LoaderBase
{
  public void waitForPostLoad(String postLoadId, long timeout) throws TMExchangeException
  {
    // Both arguments are checked before anything is logged, so a bad call fails at once; a timeout
    // of zero is rejected along with negative ones.
    if (postLoadId == null)
    {
      throw new IllegalArgumentException("postLoadId == null");
    }
    if (timeout <= 0)
    {
      throw new IllegalArgumentException("timeout <= 0");
    }
    final Logger log = oracle.sysman.emSDK.agent.logging.LoggerFactory.getLogger(Loader.class);
    if (log.isDebugEnabled())
    {
      log.debug(String.format("waiting %d ms for postLoad job with id \"%s\"", timeout, postLoadId));
    }
    try 
    {
      // Any result is discarded; getting past this call without an exception is what counts as the
      // job having finished in time.
      Util.getPostLoadStatus(postLoadId, timeout, null);
    }
    catch (InterruptedException ix)
    {
      throw  new TMExchangeException(new HardcodedMessage("The wait for postLoad was interrupted."), ix);
    }
    catch (SQLException sqlx)
    {
      throw new TMInternalError(TMInternalError.Tier.CLIENT, sqlx);
    }
    catch (ReceiveException rx)
    {
      // Codes 1 and 6 and any unlisted code all become client-tier internal errors; only code 3
      // blames the agent tier.
      switch (rx.getErrorCode())
      {
        case 1:
          throw new TMInternalError(TMInternalError.Tier.CLIENT, rx);

        case 2:
          throw new TMExchangeException(new HardcodedMessage("The postLoad job (id: {0}) is in an invalid state.", new Object[]{postLoadId}), rx);

        case 3:
          throw new TMInternalError(TMInternalError.Tier.AGENT, String.format("The postLoad job id \"%s\" returned by the agent is unknown.", postLoadId), rx);

        case 4:
          // report the postLoad failure as a failure of the collection item
          log.info("postLoad " + postLoadId + " failed", rx);
          // Unlike the other cases, this exception carries only the receive error's message text
          // and not the receive exception itself as a cause.
          throw new RunCollectionItemException("The postLoad has failed: " + rx.getErrorMessage());

        case 5:
          throw new TimeoutException(new HardcodedMessage("The postLoad job did not complete in time."), TMInternalError.Tier.CLIENT);

        case 6:
          throw new TMInternalError(TMInternalError.Tier.CLIENT, rx);

        default:
          throw new TMInternalError(TMInternalError.Tier.CLIENT, String.format("The receive exception cannot be understood: errorCode=%d", rx.getErrorCode()), rx);
      }
    }
    finally
    {
      // Runs on success and on every thrown path, so each "waiting" debug line is paired with a
      // "done" line.
      if (log.isDebugEnabled())
      {
        log.debug(String.format("done waiting for postLoad job with id \"%s\"", postLoadId));
      }
    }
  }
}
