package oracle.sysman.emSDK.agent.fetchlet;

import java.util.Properties;

import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Runs another fetchlet of the agent, named by its id, with the given parameters.
 */
public interface ExecuteFetchlet
{
  public CollectionResult executeFetchlet(String fetchletId, Properties params) throws FetchletException;
}
