/*
 * Upgrade handler that adds no behaviour of its own; it passes the input and operation name to
 * UpdateOperationHandler and hands performOperation straight to it.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.upgrade;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.update.UpdateOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.update.UpdateOperationHandler;

public class UpgradeOperationHandler extends UpdateOperationHandler
{
  public UpgradeOperationHandler (UpdateOperationInput input, String operation) 
  {
     super (input, operation);
  }

  /**
   * Any upgrade-specific work would go here; for now the update flow runs as-is.
   */
  @Override
  public FleetOperationResponse performOperation()
  {
      return super.performOperation();
  }
}
