package oracle.sysman.emSDK.agent.fetchlet;

import java.util.Properties;

/**
 * What the agent hands a fetchlet about the collection it runs: its environment, such as
 * COLLECTION_TIMEOUT, FETCHLET_STATE_DIR and PLUGIN_ROOT_DIR.
 */
public interface FetchletContext
{
  public Properties getEnvironment();
}
