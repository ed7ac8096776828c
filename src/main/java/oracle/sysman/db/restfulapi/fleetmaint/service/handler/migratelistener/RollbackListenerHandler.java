package oracle.sysman.db.restfulapi.fleetmaint.service.handler.migratelistener;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.migratelistener.MigrateListenerOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;

/**
 * The type Rollback listener handler.
 */
public class RollbackListenerHandler extends MigrateListenerHandler
{

    String purpose = "ROLLBACK_LISTENER";
    /**
     * @param input the input to the operations
     */
    public RollbackListenerHandler(final MigrateListenerOperationInput input, String purpose)
    {
        // The purpose argument is what reaches the parent; the purpose field declared above is not
        // passed here.
        super(input, purpose);
    }

    /**
     * Performs Rollback Listener Operation
     *
     * @return FleetOperationResponse
     */
    @Override
    public FleetOperationResponse performOperation()
    {
        FleetOperationResponse response = null;

        response = super.performOperation();

        return response;
    }

}
