package oracle.sysman.emSDK.core.swlib.pojo;

import java.util.Map;

/**
 * This interface needs to be implemented by the callers to allow for
 * the code to query on the state of all files and update the region
 * accordingly.
 */
public interface UIStateHandler
{
  /** the handler that updates the state variables and update the region */
   public void handle(Map fileToStateMap);
}
