/*
 * Rolls back PDBs by running the base handler's flow with ROLLBACK_PDB as the purpose, requiring a
 * name, target list and target type, and taking the targets from the request's list.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.pdbpatching;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.pdbpatching.PdbPatchingInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;

public class RollbackPdbOperationHandler extends PdbPatchingHandler
{
  private static final String  ROLLBACK_PDB = "ROLLBACK_PDB";

  public RollbackPdbOperationHandler(PdbPatchingInput input)
  {
    super(input, ROLLBACK_PDB);
  }
  
  @Override
  public FleetOperationResponse performOperation()
  {
    return super.performOperation();
  }

  
  @Override
  public List<String> validateMandatoryInputs()
  {
    List<String> errMsgs = new ArrayList<String>();
    // Fills mandatoryInputsNotSpecified; all missing fields go into one message, e.g. "[name,
    // targetType]".
    super.validatePdbOperationsMandatoryInputs();
    
    if(mandatoryInputsNotSpecified != null && !mandatoryInputsNotSpecified.isEmpty())
    {
      errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.MANDATORY_INPUT_NOT_SPECIFIED,
            Arrays.toString(mandatoryInputsNotSpecified.toArray())));
    }
    
    return errMsgs;
  }
  
  /**
   * This method only initializes the targets variable
   */
  @Override
  public void setTargets()
  {
    // Targets come from the request's list; it is empty when validation has passed.
    super.setPdbOperationsTargets();
  }
}
