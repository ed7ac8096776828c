package oracle.sysman.emSDK.metrics;

import java.sql.Connection;
import java.util.Set;

/**
 * Default load balance repository update and status update API; every
 * operation does nothing.
 */

public class MultiAgentIntegrator
{
  
  /**
   * 
   * @param repositoryConn - Repository connection
   * @param serverTargetName - Name of the server target
   * @param serverTargetType - Type of the server target
   * @param enabledCollectionItems - Set of enabled collection items
   * @param disabledCollectionItems - Set of disabled collection items
   */

  public void updateCollectionsStatus(
    Connection repositoryConn,
    String serverTargetName,
    String serverTargetType,
    Set<String> enabledCollectionItems,
    Set<String> disabledCollectionItems )
  {
    // do nothing
  }

  // Load balance operation status 

public enum OperationStatus 
  {
    /**
     * The documented status codes 0, 1 and 2 match these ordinals. Reordering or inserting
     * constants changes the codes reported for existing names.
     */
    OPERATION_SUCCEEDED,
    OPERATION_FAILED,
    OPERATION_PARTIALLY_SUCCEEDED    
};
  
  /**
   * 
   * @param repositoryConn Repository connection
   * @param serverTargetname Name of the server target
   * @param serverTargetType Type of the server target
   * @param componentTargetName Name of the target
   * @param componentTargetType Type of the target
   * @param agentUrl Agent URL 
   * @param operStatus OperationStatus (0 - success, 1- failure, 2- partial success)
   * @param exception Exception due to which status was reported as failure
   */
  public void updateComponentOperationStatus(
    Connection repositoryConn,
    String serverTargetname,
    String serverTargetType,
    String componentTargetName,
    String componentTargetType,
    String agentUrl,
    OperationStatus operStatus,
    Exception exception)
  {
    // do nothing
  }
};
