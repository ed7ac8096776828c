/*
 * Supplies English text for discovery error keys as a ListResourceBundle, where getContents
 * returns the shared static table of key and message pairs.
 */
package oracle.sysman.emSDK.core.discovery.rb;

import java.util.ListResourceBundle;

public class DiscoverTargetsMsg extends ListResourceBundle
{
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each first element is a lookup key matching a constant in the MsgID classes.
   */
  static final Object[][] contents =
	  {
		{ "NO_DISCOVERY_HOME_FOR_PLUGIN", "Discovery home is not found on the agent for the specified plug-in." },
        { "AGENT_IS_DOWN", "Unable to contact the agent." },
        { "UNABLE_TO_DEPLOY_DISC_CONTENT", "Unable to transfer discovery content to perform discovery on the given agent." }
    };
}
