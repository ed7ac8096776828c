package oracle.sysman.db.restfulapi.fleetmaint.service.handler;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;

/**
 * Interface used to handle operations
 * 
 * 
 */
public interface OperationsHandler
{
  /**
   * Performs the operation specific to the handler.
   */
  public FleetOperationResponse performOperation();
}
